/*
 * Formats and parses decimal numbers for one field part through a DecimalFormat, and keeps two
 * copies of it: an untouched template and a working copy that the allow-setters change. Each
 * allow-setter reads its affix, separator or fraction settings from the template. It then writes
 * them into the working copy or blanks them out, and adds or removes the matching characters in
 * the part's insertable set. Values go in as text built by the working copy, padded with zero
 * digits at the start of the integer field up to getNumChars. Values come out by parsing the
 * current text with the same copy. setFormat must run before the other methods, which every
 * constructor ensures.
 */
package COM.zenvenix.ui.fields;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParseException;

public class NdDecimalFieldPart
  extends NdNumberFieldPart
{

    //// PRIVATE METHODS ////

  private synchronized String formatLong(long l)
  {
    StringBuffer buf = new StringBuffer();
    FieldPosition fp = new FieldPosition(NumberFormat.
                                         INTEGER_FIELD);
    format.format(l, buf, fp);
    int chRuns = getNumChars();
    if (chRuns != -1 && buf.length() < (int) chRuns)
    {
      DecimalFormatSymbols symbolsTemp = format.
          getDecimalFormatSymbols();
      char cTemp = symbolsTemp.getZeroDigit();
      int insertionIndex = fp.getBeginIndex();
      if (insertionIndex < 0)
      {
	//Fall back to the end of the fraction field.
	FieldPosition fpTemp =
	    new FieldPosition(NumberFormat.FRACTION_FIELD);
	// format appends to the buffer, so it must be emptied first or the number would appear twice
	// in the result.
	buf.setLength(0);
	format.format(l, buf, fpTemp);
	insertionIndex = fpTemp.getEndIndex();
      }
      // If neither field position gave an index, the padding goes at the very front of the text.
      if (insertionIndex < 0)
      {
	insertionIndex = 0;
      }

      // n is fixed before the loop starts, so the growing buffer does not change how many digits
      // are inserted.
      for (int i = 0, n = chRuns - buf.length(); i < n; i++)
      {
	buf.insert(insertionIndex, cTemp);
      }
    }
    return buf.toString();
  }

    //// PUBLIC METHODS ////

  /**
   * Returns an NdFieldPartValue object initialized with whatever
   * field part value is presently contained in this field part.
   * This could also be thought of as a copy constructor.
   */
  public synchronized NdFieldPartValue getFieldPartValue()
  {
    // Captures the current text and the result of parsing it; a parse failure is stored in the
    // value rather than thrown.
    return new NdDecimalFieldPartValue(this);
  }

  /**
   * Specifies whether or not a positive suffix should be allowed to
   * appear in the field part.
   */
  public synchronized void setPositiveSuffixAllowed(boolean allowed)
  {
    // The affix is read from the template, not from the working copy, so allowing it again after
    // blanking restores the original text. An empty affix changes no insertable characters.
    String s = sourceFormat.getPositiveSuffix();
    if (allowed)
    {
      addInsertableChars(s);
      format.setPositiveSuffix(s);
    }
    else
    {
      removeInsertableChars(s);
      format.setPositiveSuffix("");
    }
  }

  /**
   * Specifies whether or not a negative prefix should be allowed to
   * appear in the field part.
   */
  public synchronized void setNegativePrefixAllowed(boolean allowed)
  {
    String s = sourceFormat.getNegativePrefix();
    if (allowed)
    {
      addInsertableChars(s);
      format.setNegativePrefix(s);
    }
    else
    {
      removeInsertableChars(s);
      format.setNegativePrefix("");
    }
  }

  /**
   * Specifies whether or not to allow either a positive or negative
   * sign to appear in the field part.
   */
  public synchronized void setSignAllowed(boolean allowed)
  {
    // Goes through setPositiveAllowed and setNegativeAllowed, so all four affixes of the template
    // are allowed or blanked together.
    setPositiveAllowed(allowed);
    setNegativeAllowed(allowed);
  }

  private void addInsertableChars(String s)
  {
    for (int i = 0, n = s.length(); i < n; i++)
    {
      addInsertableChar(s.charAt(i));
    }
  }

  public synchronized void setFormat(DecimalFormat format)
  {
    // These are two independent clones. sourceFormat stays as passed and is what the allow-setters
    // restore from, while this.format is the copy they modify; later changes to the caller's
    // object reach neither.
    sourceFormat = (DecimalFormat) format.clone();
    this.format = (DecimalFormat) format.clone();
    // Insertable characters are derived from the working copy, so it has to be assigned first.
    setInsertableCharsFrom(this.format);
  }

  /**
   * Specifies whether or not a positive prefix should be allowed to
   * appear in the field part.
   */
  public synchronized void setPositivePrefixAllowed(boolean allowed)
  {
    String s = sourceFormat.getPositivePrefix();
    if (allowed)
    {
      addInsertableChars(s);
      format.setPositivePrefix(s);
    }
    else
    {
      removeInsertableChars(s);
      format.setPositivePrefix("");
    }
  }

  public synchronized void setGroupingAllowed(boolean allowed)
  {
    DecimalFormatSymbols dfs =
        sourceFormat.getDecimalFormatSymbols();
    if (allowed)
    {
      addInsertableChar(dfs.getGroupingSeparator());
      // Allowing grouping restores the template's setting rather than forcing it on. A template
      // without grouping still prints no separators, although its separator becomes insertable.
      this.format.setGroupingUsed(sourceFormat.isGroupingUsed());
    }
    else
    {
      removeInsertableChar(dfs.getGroupingSeparator());
      this.format.setGroupingUsed(false);
    }
  }

  public synchronized void setFieldPartValue(
      NdFieldPartValue fieldPartValue)
  {
    try
    {
      // The cast requires an NdDecimalFieldPartValue. If that value holds a parse error instead of
      // a number, its stored text is shown without reformatting.
      setDoubleValueNoNotify(((NdDecimalFieldPartValue) fieldPartValue).
                             getDoubleValue());
    }
    catch (ParseException exception)
    {
      setTextNoNotify(((NdDecimalFieldPartValue) fieldPartValue).
                      toString());
    }
  }

  public void setDoubleValueNoNotify(double d)
  {
    setTextNoNotify(formatDouble(d));
  }

  public synchronized double getDoubleValue() throws ParseException
  {
    String textTemp = getText();
    // DecimalFormat.parse reads from the start of the text and throws ParseException when no
    // number is found there. The Long or Double it returns is widened to double.
    return format.parse(textTemp).doubleValue();
  }

  public void setDoubleValue(double d)
  {
    setText(formatDouble(d));
  }

  public synchronized void setNegativeAllowed(boolean allowed)
  {
    setNegativePrefixAllowed(allowed);
    setNegativeSuffixAllowed(allowed);
  }

  public synchronized long getLongValue() throws ParseException
  {
    String textTemp = getText();
    // longValue drops any fractional part, so the text "3.7" yields 3.
    return format.parse(textTemp).longValue();
  }

  public void setLongValue(long l)
  {
    setText(formatLong(l));
  }

  public void setLongValueNoNotify(long l)
  {
    setTextNoNotify(formatLong(l));
  }

  public NdDecimalFieldPart()
  {
    super();
    // NumberFormat.getInstance uses the default locale, and its result is cast to DecimalFormat.
    setFormat((DecimalFormat) NumberFormat.getInstance());
  }

  public NdDecimalFieldPart(double d)
  {
    this();
    setDoubleValue(d);
  }

  public NdDecimalFieldPart(String str)
  {
    super(str);
    setFormat((DecimalFormat) NumberFormat.getInstance());
  }

  public NdDecimalFieldPart(DecimalFormat format)
  {
    super();
    setFormat(format);
  }

  public NdDecimalFieldPart(String str, DecimalFormat format)
  {
    super(str);
    setFormat(format);
  }

  /**
   * Template copy of the format given to setFormat; the allow-setters only read from it.
   */
  private DecimalFormat sourceFormat;
  /**
   * Working copy used for all formatting and parsing; the allow-setters change it.
   */
  private DecimalFormat format;

  /**
   * Specifies whether or not a positive sign should be allowed to
   * appear in the field part.
   */
  public synchronized void setPositiveAllowed(boolean allowed)
  {
    setPositivePrefixAllowed(allowed);
    setPositiveSuffixAllowed(allowed);
  }

  /**
   * Specifies whether or not a negative suffix should be allowed to
   * appear in the field part.
   */
  public synchronized void setNegativeSuffixAllowed(boolean allowed)
  {
    String s = sourceFormat.getNegativeSuffix();
    if (allowed)
    {
      addInsertableChars(s);
      format.setNegativeSuffix(s);
    }
    else
    {
      removeInsertableChars(s);
      format.setNegativeSuffix("");
    }
  }

  public synchronized void setDecimalAllowed(boolean allowed)
  {
    DecimalFormatSymbols dfs =
        sourceFormat.getDecimalFormatSymbols();
    if (allowed)
    {
      addInsertableChar(dfs.getDecimalSeparator());
      // Enabling copies all four fraction-related settings back from the template.
      format.setMaximumFractionDigits(sourceFormat.
                                      getMaximumFractionDigits());
      format.setMinimumFractionDigits(sourceFormat.
                                      getMinimumFractionDigits());
      format.setDecimalSeparatorAlwaysShown(sourceFormat.
                                            isDecimalSeparatorAlwaysShown());
      format.setParseIntegerOnly(sourceFormat.isParseIntegerOnly());
    }
    else
    {
      removeInsertableChar(dfs.getDecimalSeparator());
      // Disabling turns on integer-only parsing and sets fraction digits to zero. Text such as
      // "3.5" then parses as 3, and values print rounded to whole numbers.
      format.setMinimumFractionDigits(0);
      format.setMaximumFractionDigits(0);
      format.setDecimalSeparatorAlwaysShown(false);
      format.setParseIntegerOnly(true);
    }
  }

  private void removeInsertableChars(String s)
  {
    for (int i = 0, n = s.length(); i < n; i++)
    {
      removeInsertableChar(s.charAt(i));
    }
  }

  private void setInsertableCharsFrom(DecimalFormat format)
  {
    // Collects all four affixes, then the separators the working copy can actually emit, then the
    // zero digit; any duplicates are passed along as collected.
    StringBuffer sb = new StringBuffer(format.getPositivePrefix());
    sb.append(format.getPositiveSuffix());
    sb.append(format.getNegativePrefix());
    sb.append(format.getNegativeSuffix());
    DecimalFormatSymbols dfs = format.getDecimalFormatSymbols();
    // The decimal separator counts only when parsing accepts fractions and the format can print
    // one, for example when the maximum is two fraction digits.
    if (!format.isParseIntegerOnly() &&
        (format.isDecimalSeparatorAlwaysShown() ||
         format.getMaximumFractionDigits() > 0))
    {
      sb.append(dfs.getDecimalSeparator());
    }
    if (format.isGroupingUsed())
    {
      sb.append(dfs.getGroupingSeparator());
    }
    sb.append(dfs.getZeroDigit());
    char[] chars = new char[sb.length()];
    sb.getChars(0, sb.length(), chars, 0);
    setInsertableChars(chars);
  }

  private synchronized String formatDouble(double d)
  {
    // Applies the same padding steps as formatLong to a double. Example with getNumChars 6 and no
    // prefix: 3.5 formats as "3.5", the integer field starts at 0, and three zero digits go there,
    // giving "0003.5". The fraction and any affixes count toward the length.
    StringBuffer buf = new StringBuffer();
    FieldPosition fp = new FieldPosition(NumberFormat.
                                         INTEGER_FIELD);
    format.format(d, buf, fp);
    int chRuns = getNumChars();
    if (chRuns != -1 && buf.length() < (int) chRuns)
    {
      DecimalFormatSymbols symbolsTemp = format.
          getDecimalFormatSymbols();
      char cTemp = symbolsTemp.getZeroDigit();
      int insertionIndex = fp.getBeginIndex();
      if (insertionIndex < 0)
      {
	//Fall back to the end of the fraction field.
	FieldPosition fpTemp =
	    new FieldPosition(NumberFormat.FRACTION_FIELD);
	buf.setLength(0);
	format.format(d, buf, fpTemp);
	insertionIndex = fpTemp.getEndIndex();
      }
      if (insertionIndex < 0)
      {
	insertionIndex = 0;
      }

      for (int i = 0, n = chRuns - buf.length(); i < n; i++)
      {
	buf.insert(insertionIndex, cTemp);
      }
    }
    return buf.toString();
  }
  public static final String VERSION_ID =
      "$Revision: 1.6.2.3 $";
}
