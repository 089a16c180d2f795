package COM.zenvenix.ui.fields;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParseException;

/**
 * NdDecimalFieldPart is an field part that allows the user to enter
 * the value in decimal format.
 */
public class NdDecimalFieldPart extends NdNumberFieldPart {
  /** The format for this field part. */
  private DecimalFormat baseFormat;

  /** The format used to display and parse the value of this field part. */
  private DecimalFormat displayFormat;

  public static final String VERSION_ID = "$Revision: 1.6.2.3 $";

   /**
  * Adds each character in the string to the group of allowable inserted
  * characters.
  */
  private void addInsertableString(String s) {

    int l = s.length();
    for (int i = 0; i < l; i++) {
      addInsertableChar(s.charAt(i));
    }

  }

  /**
  * Removes each character in the string from the group of allowable
  * inserted characters.
  */
  private void removeInsertableString(String s) {

    int l = s.length();
    for (int i = 0; i < l; i++) {
      removeInsertableChar(s.charAt(i));
    }

  }

  /**
  * Regenerates the groups of insertable/allowable characters based on the
  * given format.
  *
  */
  private void updateInsertableChars(DecimalFormat fmt) {

    // Affixes, separators and the zero digit are read from the format passed in, so a format whose
    // prefix or suffix was blanked adds no affix characters here.
    StringBuffer s = new StringBuffer(fmt.getPositivePrefix());
    s.append(fmt.getPositiveSuffix());
    s.append(fmt.getNegativePrefix());
    s.append(fmt.getNegativeSuffix());

    DecimalFormatSymbols dfs = fmt.getDecimalFormatSymbols();
    // The decimal separator is offered only when a fraction can be both parsed and shown: the
    // format must not parse integers only, and either the separator is always shown or at least
    // one fraction digit is allowed.
    if (!fmt.isParseIntegerOnly() &&
        (fmt.isDecimalSeparatorAlwaysShown() ||
         fmt.getMaximumFractionDigits() > 0)) {
      s.append(dfs.getDecimalSeparator());
    }
    if (fmt.isGroupingUsed()) {
      s.append(dfs.getGroupingSeparator());
    }
    s.append(dfs.getZeroDigit());
    char[] c = new char[s.length()];
    s.getChars(0, s.length(), c, 0);
    setInsertableChars(c);

  }

   private synchronized String formatDouble(double value) {

    // format the display value
    StringBuffer buf = new StringBuffer();
    // Field 0 is the integer field, so its begin index marks where the integer digits start after
    // any prefix. With 6 characters wanted and "-12" formatted, begin is 1 and three zeros go in
    // there, giving "-00012".
    FieldPosition fp = new FieldPosition(0);
    displayFormat.format(value, buf, fp);

    // see if we need to pad the left side with zeros
    int numChars = getNumChars();
    // A count of -1 means no width is set. Text already at or above the width is left as it is and
    // never cut.
    if (numChars != -1 && buf.length() < numChars) {
      char zero = displayFormat.getDecimalFormatSymbols().getZeroDigit();
      int pos = fp.getBeginIndex();
      // A negative begin index means the integer field was not found. In that case the text
      // is formatted again and the end index of field 1 is used as the insertion point instead.
      if (pos < 0) {
        // didn't find anything, so we'll try again and get the end position
        FieldPosition fp2 = new FieldPosition(1);
        // The buffer is cleared so the second format call does not append to the first result.
        buf.setLength(0);
        displayFormat.format(value, buf, fp2);
        pos = fp2.getEndIndex();
      }
      // if that didn't work either, then just insert it at the start
      if (pos < 0) {
        pos = 0;
      }
      // insert the zeros
      int n = numChars - buf.length();
      for (int i = 0; i < n; i++) {
        buf.insert(pos, zero);
      }
    }

    // create and return the string
    return (buf.toString());

   }

   /**
    * Pads the same way as formatDouble, but for long values.
    */
   private synchronized String formatLong(long value) {

    // format the display value
    StringBuffer buf = new StringBuffer();
    FieldPosition fp = new FieldPosition(0);
    displayFormat.format(value, buf, fp);

    // see if we need to pad the left side with zeros
    int numChars = getNumChars();
    if (numChars != -1 && buf.length() < numChars) {
      char zero = displayFormat.getDecimalFormatSymbols().getZeroDigit();
      int pos = fp.getBeginIndex();
      if (pos < 0) {
        // didn't find anything, so we'll try again and get the end position
        FieldPosition fp2 = new FieldPosition(1);
        buf.setLength(0);
        displayFormat.format(value, buf, fp2);
        pos = fp2.getEndIndex();
      }
      // if that didn't work either, then just insert it at the start
      if (pos < 0) {
        pos = 0;
      }
      // insert the zeros
      int n = numChars - buf.length();
      for (int i = 0; i < n; i++) {
        buf.insert(pos, zero);
      }
    }

    // create and return the string
    return (buf.toString());

   }

  /**
  * Creates a new <CODE>NdDecimalFieldPart</CODE> with no text in it,
  * formatted according to the default locale.
  */
  public NdDecimalFieldPart() {
    // The cast needs the default locale's NumberFormat to be a DecimalFormat; any other class
    // fails with a ClassCastException here.
    setFormat((DecimalFormat)NumberFormat.getInstance());
  }

  /**
  * Creates a new <CODE>NdDecimalFieldPart</CODE> with the given
  * initial value.
  */
  public NdDecimalFieldPart(double value) {
    // this() runs first so a format exists before the value is formatted.
    this();
    setDoubleValue(value);
  }

  /**
  * Creates a new <CODE>NdDecimalFieldPart</CODE> with the given
  * initial number of characters.
  */
  public NdDecimalFieldPart(String numChars) {
    // The superclass gets the character count before the format is set, so the padding in the
    // format methods can see it.
    super (numChars);
    setFormat((DecimalFormat)NumberFormat.getInstance());
  }

  /**
  * Creates a new <CODE>NdDecimalFieldPart</CODE> with no text in it,
  * formatted according to the given format.
  */
  public NdDecimalFieldPart(DecimalFormat fmt) {
    setFormat(fmt);
  }

    /**
  * Creates a new <CODE>NdDecimalFieldPart</CODE> with the given
  * initial number of characters, formatted according to the given format.
  */
  public NdDecimalFieldPart(String numChars, DecimalFormat fmt) {
    super(numChars);
    setFormat(fmt);
  }

  /**
  * Sets the output format for this field part.  If the number of allowable
  * displayable characters is defined for this part, when the value
  * is displayed its format will be changed to include enough leading
  * zeros to pad the value to that number of chacters.
  *
  * @param fmt The format to be set
  */
  public synchronized void setFormat (DecimalFormat fmt) {

    // Both formats are clones. Later changes to the caller's format do not reach this part.
    // baseFormat keeps the original affixes and settings so the allow setters can restore them
    // after they were blanked in displayFormat.
    baseFormat = (DecimalFormat)fmt.clone();
    displayFormat = (DecimalFormat)fmt.clone();
    updateInsertableChars(displayFormat);

  }

  /**
  * Sets whether or not the positive prefix is displayed.
  */
  public synchronized void setPositivePrefixAllowed(boolean b) {

    // The characters come from baseFormat, so allowing a prefix again restores the original one.
    // Removal works per character, so a character that is also in another affix still allowed is
    // removed too.
    String baseString = baseFormat.getPositivePrefix();
    if (b) {
      addInsertableString(baseString);
      displayFormat.setPositivePrefix(baseString);
    }
    else {
      removeInsertableString(baseString);
      displayFormat.setPositivePrefix("");
    }

  }

  /**
* Sets whether or not the positive suffix is displayed.
  */
  public synchronized void setPositiveSuffixAllowed(boolean b) {

    String baseString = baseFormat.getPositiveSuffix();
    if (b) {
      addInsertableString(baseString);
      displayFormat.setPositiveSuffix(baseString);
    }
    else {
      removeInsertableString(baseString);
      displayFormat.setPositiveSuffix("");
    }

  }

  /**
  * Sets whether or not the positive prefix and suffix are displayed.
  */
  public synchronized void setPositiveAllowed(boolean b) {
    setPositivePrefixAllowed(b);
    setPositiveSuffixAllowed(b);
  }

  /**
  * Sets whether or not the negative prefix is displayed.
  */
  public synchronized void setNegativePrefixAllowed(boolean b) {

    String baseString = baseFormat.getNegativePrefix();
    if (b) {
      addInsertableString(baseString);
      displayFormat.setNegativePrefix(baseString);
    }
    else {
      removeInsertableString(baseString);
      displayFormat.setNegativePrefix("");
    }

  }

  /**
  * Sets whether or not the negative suffix is displayed.
  */
  public synchronized void setNegativeSuffixAllowed(boolean b) {

    String baseString = baseFormat.getNegativeSuffix();
    if (b) {
      addInsertableString(baseString);
      displayFormat.setNegativeSuffix(baseString);
    }
    else {
      removeInsertableString(baseString);
      displayFormat.setNegativeSuffix("");
    }

  }

  /**
  * Sets whether or not the negative prefix and suffix are displayed.
  */
  public synchronized void setNegativeAllowed(boolean b) {
    setNegativePrefixAllowed(b);
    setNegativeSuffixAllowed(b);
  }

  /**
  * Sets whether or not the positive and negative prefixes and suffixes
  * are displayed.
  */
  public synchronized void setSignAllowed(boolean b) {
    setPositiveAllowed(b);
    setNegativeAllowed(b);
  }

  /**
  * Sets whether or not the grouping character are displayed.
  */
  public synchronized void setGroupingAllowed(boolean b) {

    // Allowing grouping restores the base format's setting rather than forcing grouping on. The
    // separator character is added even if the base format does not group.
    DecimalFormatSymbols dfs = baseFormat.getDecimalFormatSymbols();
    if (b) {
      addInsertableChar(dfs.getGroupingSeparator());
      displayFormat.setGroupingUsed(baseFormat.isGroupingUsed());
    }
    else {
      removeInsertableChar(dfs.getGroupingSeparator());
      displayFormat.setGroupingUsed(false);
    }

  }

  /**
  * Sets whether or not the decimal points are displayed.  If true,
  * then fractional values are allowed as the format allows.  If false,
  * then only integer values are allowed.
  */
  public synchronized void setDecimalAllowed(boolean b) {

    DecimalFormatSymbols dfs = baseFormat.getDecimalFormatSymbols();
    if (b) {
      addInsertableChar(dfs.getDecimalSeparator());
      displayFormat.setMaximumFractionDigits(baseFormat.getMaximumFractionDigits());
      displayFormat.setMinimumFractionDigits(baseFormat.getMinimumFractionDigits());
      displayFormat.setDecimalSeparatorAlwaysShown(baseFormat.isDecimalSeparatorAlwaysShown());
      displayFormat.setParseIntegerOnly(baseFormat.isParseIntegerOnly());
    }
    else {
      // Disabling also makes parsing integer-only, so parsing stops at a typed separator and any
      // fraction after it is dropped.
      removeInsertableChar(dfs.getDecimalSeparator());
      displayFormat.setMinimumFractionDigits(0);
      displayFormat.setMaximumFractionDigits(0);
      displayFormat.setDecimalSeparatorAlwaysShown(false);
      displayFormat.setParseIntegerOnly(true);
    }

  }

  /**
  * Returns the value displayed in the field part, as a number.
  *
  * @exception ParseException Thrown if the displayed text cannot be parsed.
  * @return The value displayed in the field part.
  */
  public synchronized double getDoubleValue() throws ParseException {

    // Parsing uses displayFormat, so text must match the currently shown affixes.
    // NumberFormat.parse fails only when no number can be read at the start; trailing text is
    // ignored.
    String s = getText();
    try {
      return ((displayFormat.parse(s)).doubleValue());
    }
    catch (ParseException e) {
      throw e;
    }

  }

  /**
  * Sets the double value displayed by the field part.
  */
  public void setDoubleValue(double value) {
    setText (formatDouble(value));
  }

  /**
  * Sets the double value displayed by the field part, without notifying
  * the field of a change in value.
  */
  public void setDoubleValueNoNotify(double value) {
    setTextNoNotify (formatDouble(value));
  }

  /**
  * Returns the long value displayed in the field part.
  *
  * @exception ParseException Thrown if the displayed text cannot be parsed.
  * @return The value displayed in the field part.
  */
  public synchronized long getLongValue() throws ParseException {

    String s = getText();
    try {
      // A fractional result is cut toward zero by longValue, so "12.7" gives 12.
      return ((displayFormat.parse(s)).longValue());
    }
    catch (ParseException e) {
      throw e;
    }

  }

  /**
  * Sets the long value represented by the field part.
  */
  public void setLongValue(long value) {
    setText (formatLong(value));
  }

  /**
  * Sets the long value represented by the field part, without notifying
  * the field of a change in value.
  */
  public void setLongValueNoNotify(long value) {
    setTextNoNotify (formatLong(value));
  }

  /**
   * Parse errors are not thrown here; they are stored in the returned value and reported by its
   * getDoubleValue.
   */
  public synchronized NdFieldPartValue getFieldPartValue() {
    return new NdDecimalFieldPartValue(this);
  }

  /**
   * The argument must be an NdDecimalFieldPartValue or the cast throws. When the value holds a
   * parse error, its text is shown as is, without formatting.
   */
  public synchronized void setFieldPartValue(NdFieldPartValue value) {
    try {
      setDoubleValueNoNotify (((NdDecimalFieldPartValue)value).getDoubleValue());
    }
    catch (ParseException e) {
      setTextNoNotify(((NdDecimalFieldPartValue)value).toString());
    }
  }

}
