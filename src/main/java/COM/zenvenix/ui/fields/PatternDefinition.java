/*
 * Turns pattern segments into field parts in two stages. fillText takes five segment buffers
 * (prefix text, argument number, type name, style, attributes), builds a java.text Format for the
 * type and style, and records a PatternElement in fieldParts. buildFieldPart later expands one
 * PatternElement into a read-only prefix part, if there is one, plus a part of the matching kind,
 * and applies that part's attributes. It writes a type code into fieldPartTypes at the same index
 * as the part in fieldPartsVector. Attributes are name@value entries separated by '|', dispatched
 * by name through a static table of AttributeSetter objects.
 */
package COM.zenvenix.ui.fields;

import java.text.ChoiceFormat;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Locale;

public class PatternDefinition extends FieldFormat {

  /**
   * Each name's position is its setter code: the static block stores an AttributeSetter holding
   * that position, so this order must match the constants below (preferredwidth is 0, doublevalue
   * is 30). All names are lower case because parseAttributes lowercases names before lookup.
   */
  private static String[] ATTRIBUTE_NAMES = { "preferredwidth", "preferredheight",
                                              "columns", "textborderenabled",
                                              "focustextborderenabled",
                                              "nofocustextborderenabled",
                                              "contentsalignment",
                                              "imageplacement", "enabled",
                                              "selectable",
                                              "partiallyselectable",
                                              "editable", "selectionstart",
                                              "selectionend", "caretposition",
                                              "echochar", "numchars",
                                              "resetchar", "maximumchars",
                                              "insertablechars", "longvalue",
                                              "positiveprefixallowed",
                                              "positivesuffixallowed",
                                              "positiveallowed",
                                              "negativeprefixallowed",
                                              "negativesuffixallowed",
                                              "negativeallowed", "signallowed",
                                              "groupingallowed",
                                              "decimalallowed", "doublevalue" };

  /**
   * Setter codes that AttributeSetter.apply switches on, each equal to its name's index in
   * ATTRIBUTE_NAMES.
   */
  private static final int PREFERRED_WIDTH = 0;

  private static final int PREFERRED_HEIGHT = 1;

  private static final int COLUMNS = 2;

  private static final int TEXT_BORDER_ENABLED = 3;

  private static final int FOCUS_TEXT_BORDER_ENABLED = 4;

  private static final int NO_FOCUS_TEXT_BORDER_ENABLED = 5;

  private static final int CONTENTS_ALIGNMENT = 6;

  private static final int IMAGE_PLACEMENT = 7;

  private static final int ENABLED = 8;

  private static final int SELECTABLE = 9;

  private static final int PARTIALLY_SELECTABLE = 10;

  private static final int EDITABLE = 11;

  private static final int SELECTION_START = 12;

  private static final int SELECTION_END = 13;

  private static final int CARET_POSITION = 14;

  private static final int ECHO_CHAR = 15;

  private static final int NUM_CHARS = 16;

  private static final int RESET_CHAR = 17;

  private static final int MAXIMUM_CHARS = 18;

  private static final int INSERTABLE_CHARS = 19;

  private static final int LONG_VALUE = 20;

  private static final int POSITIVE_PREFIX_ALLOWED = 21;

  private static final int POSITIVE_SUFFIX_ALLOWED = 22;

  private static final int POSITIVE_ALLOWED = 23;

  private static final int NEGATIVE_PREFIX_ALLOWED = 24;

  private static final int NEGATIVE_SUFFIX_ALLOWED = 25;

  private static final int NEGATIVE_ALLOWED = 26;

  private static final int SIGN_ALLOWED = 27;

  private static final int GROUPING_ALLOWED = 28;

  private static final int DECIMAL_ALLOWED = 29;

  private static final int DOUBLE_VALUE = 30;

  /**
   * Maps each lower-case attribute name to its AttributeSetter. It is filled once in the static
   * block below and only read by applyAttributes.
   */
  private static Hashtable ATTRIBUTE_SETTERS = new Hashtable();

  static {
    // One setter per name, 31 in all, keyed by the name itself.
    for (int i = 0; i < ATTRIBUTE_NAMES.length; i++) {
      ATTRIBUTE_SETTERS.put(ATTRIBUTE_NAMES[i], new AttributeSetter(i));
    }
  }

  // Parses attributes written as "name@value|name@value"; spaces are ignored.
  private AttributeEntryVector parseAttributes(final String attributes,
      final boolean onlyScanFirst) {

    // Null or empty input gives null rather than an empty list, and applyAttributes treats null as
    // nothing to apply.
    if ((attributes == null) || (attributes.length() == 0)) {
      return null;
    }

    final AttributeEntryVector attributelist = new AttributeEntryVector();
    // Buffer 0 collects the current name and buffer 1 the current value; section says which one is
    // being filled.
    final StringBuffer stringbuffer[] = new StringBuffer[2];

    for (int i = 0; i < stringbuffer.length; i++) {
      stringbuffer[i] = new StringBuffer();
    }

    int section = 0;
    final int length = attributes.length();

    AttributeEntry attributeentry = null;

    // Example: for "Columns@10|editable@false", '@' stores the name "columns", '|' stores the
    // value "10" and adds that entry, and the final value "false" is added after the loop.
    for (int pos = 0; pos < length; pos++) {
      if (attributeentry == null) {
        attributeentry = new AttributeEntry();
      }

      // The check runs before each character is read, so first-only mode returns as soon as one
      // entry has been closed by '|'. An entry closed by the end of the string is still added
      // after the loop.
      if (onlyScanFirst && attributelist.size() == 1) {
        return attributelist;
      }

      final char c = attributes.charAt(pos);

      if (c == '@') {
        // An empty name throws. This also rejects a second '@' inside one entry, because the first
        // '@' emptied buffer 0.
        if (stringbuffer[0].length() == 0) {
          throw new IllegalArgumentException("No attribute name found");
        }

        try {
          // Lowercasing makes the lookup in ATTRIBUTE_SETTERS ignore the case of the name.
          attributeentry.setNameString(stringbuffer[0].toString().toLowerCase());
        } catch (final Exception ex) {
          throw new IllegalArgumentException();
        }

        stringbuffer[0].setLength(0);
        section = 1;
      } else if (c == '|') {
        // A '|' before any '@' means the entry has no value, so "columns|" throws, and so does a
        // leading '|'.
        if (section == 0) {
          throw new IllegalArgumentException(
              "Missing attribute value for: "
                  + stringbuffer[0].toString());
        }

        // Empty values are accepted: "editable@|" stores an empty string.
        attributeentry.setValueString(stringbuffer[1].toString());
        attributelist.add(attributeentry);
        attributeentry = null;
        stringbuffer[1].setLength(0);
        section = 0;
      } else if (c != ' ') {
        stringbuffer[section].append(c);
      }
    }

    // A final entry without a closing '|' is kept. A final name with no '@' ("columns") is not
    // added, and a trailing '|' leaves section 0, so nothing more is added.
    if (section == 1) {
      attributeentry.setValueString(stringbuffer[1].toString());
      attributelist.add(attributeentry);
    }

    return attributelist;
  }

  private void applyAttributes(final NdTextFieldPart fieldpart,
      final AttributeEntryVector attributelist) {

    // Null comes from parseAttributes when the attribute string is absent or empty.
    if (attributelist == null) {
      return;
    }

    final int n = attributelist.size();

    // Entries are applied in list order, so a repeated name is applied again and its later value
    // is set last.
    for (int i = 0; i < n; i++) {
      final AttributeEntry attributeentry = attributelist.getAt(i);
      final String s1 = attributeentry.getNameString();
      final String s2 = attributeentry.getValueString();

      final AttributeSetter attributesetter = (AttributeSetter) ATTRIBUTE_SETTERS
          .get(s1);

      // An unknown name throws only when it is reached, after the earlier entries have already
      // been set on the part.
      if (attributesetter == null) {
        throw new IllegalArgumentException(
            "Unknown attribute name: " + s1);
      }

      attributesetter.apply(fieldpart, s2);
    }
  }

  private boolean hasAttributes(final String s,
      final String as[]) {

    // A string with no '@' cannot hold an entry.
    if (s.lastIndexOf('@') < 0) {
      return false;
    }

    // s contains '@' here, so it is not empty and parseAttributes returns a list, not null. Only
    // the first entry is parsed, and malformed input such as an empty name throws
    // IllegalArgumentException.
    final AttributeEntryVector attributelist = parseAttributes(s, true);

    if (attributelist.size() > 0) {
      return true;
    }

    return false;
  }

  // Moves the attribute part of the style segment into segment 4; a style
  // given together with attributes is separated from them by "&&".
  private void splitSuffixAttribute(final StringBuffer [] stringbuffer) {

    // Segment 3 holds the style text and segment 4 the attribute text, the same buffer layout
    // fillText reads.
    final String s = stringbuffer[3].toString();

    // Style text without an attribute entry is left as it is.
    if (!hasAttributes(s, ATTRIBUTE_NAMES)) {
      return;
    }

    // Example: "columns@10&&currency" keeps "currency" as the style and moves "columns@10" to
    // segment 4. If the last '&' is single, nothing moves.
    final int i = s.lastIndexOf('&');

    // i is 0 when '&' is the first character and -1 when there is none; both skip this block and
    // move the whole string to segment 4.
    if (i > 0) {
      if (s.charAt(i - 1) == '&') {
        stringbuffer[4].append(s.substring(0, i - 1));
        stringbuffer[3].setLength(0);

        // The text after "&&" becomes the new style.
        stringbuffer[3].append(s.substring(i + 1));

        return;
      } else {
        return;
      }
    }

    // With no "&&" separator the whole segment is treated as attributes, leaving the style empty;
    // "columns@10" moves entirely.
    stringbuffer[4].append(s);
    stringbuffer[3].setLength(0);

  }

  /**
   * pattern is inherited from FieldFormat; this form starts with an empty pattern.
   */
  public PatternDefinition() {
    pattern = "";
  }

  public PatternDefinition(final String s) {
    pattern = s;
  }

  /**
   * Expands one PatternElement from fillText into one or two entries of fieldPartsVector.
   */
  public void buildFieldPart(final PatternElement field) {

    final String prefixText = field.getPrefixText();
    final Format format = field.getFormat();
    final int id = field.getOffsetID();
    final String typeName = field.getTypeString();

    // Attributes are parsed before any part is created, so a malformed string throws before
    // anything is added.
    final AttributeEntryVector attributelist = parseAttributes(
        field.getAttributes(), false);

    // A non-empty prefix becomes its own non-editable, non-selectable text part with ID
    // Integer.MIN_VALUE and type code 1, placed before the argument's part. fillText counted it by
    // raising fieldPartCount a second time.
    if ((prefixText != null) && (prefixText.length() != 0)) {
      final NdTextFieldPart fieldpart = new NdTextFieldPart(prefixText);
      fieldpart.setEditable(false);
      fieldpart.setSelectable(false);
      fieldpart.setLocale(getLocale());
      fieldpart.setID(Integer.MIN_VALUE);
      // The code is written at index size() before add, so fieldPartTypes[k] describes element k
      // of fieldPartsVector.
      fieldPartTypes[fieldPartsVector.size()] = 1;
      fieldPartsVector.add(fieldpart);

    }

    // fillText stores only the names at index 0, 2, 4 and so on up to 16. Index 0 matches none of
    // these branches, so for it only a prefix part, if any, is added.
    if (typeName.equals(FORMAT_TYPE_NAMES[2])) {
      final DecimalFormat decimalformat = (DecimalFormat) format;
      final NdDecimalFieldPart fieldpart1 = new NdDecimalFieldPart(
          decimalformat);
      fieldpart1.setLocale(getLocale());
      // The decimal-only attributes, such as signallowed and doublevalue, cast to
      // NdDecimalFieldPart, and this part satisfies that cast.
      applyAttributes(fieldpart1, attributelist);
      fieldpart1.setID(id);
      fieldPartTypes[fieldPartsVector.size()] = 5;
      fieldPartsVector.add(fieldpart1);

    } else if (typeName.equals(FORMAT_TYPE_NAMES[4])) {
      // Date and time parts get the locale through the constructor, are given no attributes, and
      // share type code 7.
      final DateFormat fieldpart = (DateFormat) format;
      final NdDateTimeFieldPart fieldpart2 = new NdDateTimeFieldPart(
          fieldpart, getLocale());
      fieldpart2.setID(id);
      fieldPartTypes[fieldPartsVector.size()] = 7;
      fieldPartsVector.add(fieldpart2);

   } else if (typeName.equals(FORMAT_TYPE_NAMES[6])) {
      final DateFormat fieldpart = (DateFormat) format;
      final NdDateTimeFieldPart fieldpart2 = new NdDateTimeFieldPart(
          fieldpart, getLocale());
      fieldpart2.setID(id);
      fieldPartTypes[fieldPartsVector.size()] = 7;
      fieldPartsVector.add(fieldpart2);

   } else if (typeName.equals(FORMAT_TYPE_NAMES[8])) {
      // The ChoiceFormat built by fillText drives this part; no attributes are applied.
      final NdChoiceFieldPart fieldpart3 = new NdChoiceFieldPart(
          (ChoiceFormat) format);
      fieldpart3.setLocale(getLocale());
      fieldpart3.setID(id);
      fieldPartTypes[fieldPartsVector.size()] = 2;
      fieldPartsVector.add(fieldpart3);

    } else if (typeName.equals(FORMAT_TYPE_NAMES[10])) {
      // Plain text parts share type code 1 with prefix parts.
      final NdTextFieldPart fieldpart4 = new NdTextFieldPart();
      fieldpart4.setLocale(getLocale());
      applyAttributes(fieldpart4, attributelist);
      fieldpart4.setID(id);
      fieldPartTypes[fieldPartsVector.size()] = 1;
      fieldPartsVector.add(fieldpart4);

    } else if (typeName.equals(FORMAT_TYPE_NAMES[12])) {
      // insertablechars needs this part kind, because its setter casts to
      // NdRestrictedTextFieldPart.
      final NdRestrictedTextFieldPart fieldpart5 = new NdRestrictedTextFieldPart();
      fieldpart5.setLocale(getLocale());
      applyAttributes(fieldpart5, attributelist);
      fieldpart5.setID(id);
      fieldPartTypes[fieldPartsVector.size()] = 3;
      fieldPartsVector.add(fieldpart5);

    } else if (typeName.equals(FORMAT_TYPE_NAMES[14])) {
      // longvalue needs a part that is an NdNumberFieldPart, because its setter casts to that
      // type.
      final NdNumberFieldPart fieldpart6 = new NdNumberFieldPart();
      fieldpart6.setLocale(getLocale());
      applyAttributes(fieldpart6, attributelist);
      fieldpart6.setID(id);
      fieldPartTypes[fieldPartsVector.size()] = 4;
      fieldPartsVector.add(fieldpart6);

    } else if (typeName.equals(FORMAT_TYPE_NAMES[16])) {
      final NdIntegerFieldPart fieldpart7 = new NdIntegerFieldPart();
      fieldpart7.setLocale(getLocale());
      applyAttributes(fieldpart7, attributelist);
      fieldpart7.setID(id);
      fieldPartTypes[fieldPartsVector.size()] = 6;
      fieldPartsVector.add(fieldpart7);

    }

  }

  /**
   * Reads five buffers: 0 prefix text, 1 argument number, 2 type name, 3 style, 4 attributes. It
   * records one PatternElement and then clears all five buffers.
   */
  public void fillText(final int index,
      final StringBuffer [] str) {
    int as1;
    Format format;
    final Locale locale = getLocale();
    try {
      // A negative or unparsable argument number, or an index of 20 or more, all end in the same
      // IllegalArgumentException.
      as1 = Integer.parseInt(str[1].toString());
      if (as1 < 0 || index >= 20) {
        throw new NumberFormatException();
      }
    } catch (final Exception exception) {
      throw new IllegalArgumentException("argument number too large at ");
    }

    // Must run before the switches below, because it moves attribute text out of segment 3, which
    // they read as a style name or pattern.
    splitSuffixAttribute(str);

    format = null;
    final PatternElement desc = new PatternElement();

    // Cases come in pairs that store the same even-indexed name, which is the name buildFieldPart
    // compares against. A result outside 0 to 16 throws at the default.
    switch (findTypeIndex(str[2].toString(), FORMAT_TYPE_NAMES)) {
      case 0:
        // This type keeps a null format.
        desc.setTypeString(FORMAT_TYPE_NAMES[0]);
        break;

      case 1:
      case 2:
        desc.setTypeString(FORMAT_TYPE_NAMES[2]);

        // Number styles: 0 plain, 1 or 2 currency, 3 or 4 percent, 5 or 6 integer. Any other style
        // text is tried as a DecimalFormat pattern.
        switch (findTypeIndex(str[3].toString(), NUMBER_STYLE_NAMES)) {
          case 0:
            format = NumberFormat.getInstance(locale);
            break;

          case 1:
          case 2:
            format = NumberFormat.getCurrencyInstance(locale);
            break;

          case 3:
          case 4:
            format = NumberFormat.getPercentInstance(locale);
            break;

          case 5:
          case 6:
            format = createIntegerFormat(locale);
            break;

          default:
            format = NumberFormat.getInstance(locale);
            // The cast and applyPattern share one try, so an instance that is not a DecimalFormat
            // and a bad pattern both end in IllegalArgumentException.
            try {
              ((DecimalFormat) format).applyPattern(str[3].toString());
            } catch (final Exception exception) {
              throw new IllegalArgumentException(
                  "Incorrect pattern or locale does not support at  ");
            }
            break;
        }
        break;

      case 3:
      case 4:
        desc.setTypeString(FORMAT_TYPE_NAMES[4]);
        // Date styles: 0, 3 and 4 give MEDIUM, 1 or 2 SHORT, 5 or 6 LONG, 7 or 8 FULL. Other text
        // is applied as a SimpleDateFormat pattern over a MEDIUM instance.
        switch (findTypeIndex(str[3].toString(), DATE_STYLE_NAMES)) {

          case 0:
          case 3:
          case 4:
            format = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
            break;

          case 1:
          case 2:
            format = DateFormat.getDateInstance(DateFormat.SHORT, locale);
            break;

          case 5:
          case 6:
            format = DateFormat.getDateInstance(DateFormat.LONG, locale);
            break;

          case 7:
          case 8:
            format = DateFormat.getDateInstance(DateFormat.FULL, locale);
            break;

          default:
            format = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
            try {
              ((SimpleDateFormat) format).applyPattern(str[3].toString());
            } catch (final Exception exception) {
              throw new IllegalArgumentException(
                  "Incorrect pattern or locale does not support "
                      + "for: " + str[3].toString());
            }
            break;
        }
        break;

      case 5:
      case 6:
        desc.setTypeString(FORMAT_TYPE_NAMES[6]);
        // Same style table as for dates, but it builds time formats.
        switch (findTypeIndex(str[3].toString(), DATE_STYLE_NAMES)) {

          case 0:
          case 3:
          case 4:
            format = DateFormat.getTimeInstance(DateFormat.MEDIUM, locale);
            break;

          case 1:
          case 2:
            format = DateFormat.getTimeInstance(DateFormat.SHORT, locale);
            break;

          case 5:
          case 6:
            format = DateFormat.getTimeInstance(DateFormat.LONG, locale);
            break;

          case 7:
          case 8:
            format = DateFormat.getTimeInstance(DateFormat.FULL, locale);
            break;

          default:
            format = DateFormat.getTimeInstance(DateFormat.MEDIUM, locale);
            try {
              ((SimpleDateFormat) format).applyPattern(str[3].toString());
            } catch (final Exception exception) {
              throw new IllegalArgumentException(
                  "Incorrect pattern or locale does not support at: " + 
                      str[3].toString());
            }
            break;
        }
        break;

      case 7:
      case 8:
        desc.setTypeString(FORMAT_TYPE_NAMES[8]);
        try {
          // The style segment is the ChoiceFormat pattern itself, for example
          // "0#none|1#one|1<many".
          format = new ChoiceFormat(str[3].toString());
        } catch (final Exception exception2) {
          throw new IllegalArgumentException(
              "Incorrect choice pattern at: " +
                  str[3].toString());
        }
        break;

      case 9:
      case 10:
        // Text, restricted-text, number and integer types keep a null format; their behaviour
        // comes from the part class and its attributes.
        desc.setTypeString(FORMAT_TYPE_NAMES[10]);
        break;

      case 11:
      case 12:
        desc.setTypeString(FORMAT_TYPE_NAMES[12]);
        break;

      case 13:
      case 14:
        desc.setTypeString(FORMAT_TYPE_NAMES[14]);
        break;

      case 15:
      case 16:
        desc.setTypeString(FORMAT_TYPE_NAMES[16]);
        break;

      default:
        throw new IllegalArgumentException(
            "Unknown element type: " + str[2].toString());
    }

    // Attributes are stored raw and parsed only in buildFieldPart, so attribute errors show up
    // there, not here.
    desc.setAttributes(str[4].toString());
    desc.setFormat(format);
    desc.setOffsetID(as1);
    final String s = str[0].toString();

    desc.setPrefixText(s);
    fieldParts.add(desc);
    // Counts the parts buildFieldPart will create: one for the argument and one more for a
    // non-empty prefix.
    fieldPartCount++;
    if (s != null && s.length() != 0) {
      fieldPartCount++;
    }

    // Clearing lets the caller reuse the same buffers for the next argument.
    str[0].setLength(0);
    str[1].setLength(0);
    str[2].setLength(0);
    str[3].setLength(0);
    str[4].setLength(0);

  }

  /**
   * Holds one setter code from ATTRIBUTE_NAMES. apply converts the string value and calls the
   * matching setter on the part.
   */
  private static class AttributeSetter {

    int index;

    public AttributeSetter(final int index) {
      this.index = index;
    }

    public void apply(final NdTextFieldPart component,
        final String s) {

      // Integers go through Integer.parseInt. Booleans use new Boolean(s), which is true only for
      // "true" in any case, so other text such as "yes" sets false.
      try {
        switch (index) {
  
          case PREFERRED_WIDTH:
            component.setPreferredWidth(Integer.parseInt(s));
            break;
  
          case PREFERRED_HEIGHT:
            component.setPreferredHeight(Integer.parseInt(s));
            break;
  
          case COLUMNS:
            component.setColumns(Integer.parseInt(s));
            break;
  
          case TEXT_BORDER_ENABLED:
            component.setTextBorderEnabled(new Boolean(s).booleanValue());
            break;
  
          case FOCUS_TEXT_BORDER_ENABLED:
            component.setFocusTextBorderEnabled(new Boolean(s)
                .booleanValue());
            break;
  
          case NO_FOCUS_TEXT_BORDER_ENABLED:
            component.setNoFocusTextBorderEnabled(new Boolean(s)
                .booleanValue());
            break;
  
          case CONTENTS_ALIGNMENT:
            component.setContentsAlignment(Integer.parseInt(s));
            break;
  
          case IMAGE_PLACEMENT:
            component.setImagePlacement(Integer.parseInt(s));
            break;
  
          case ENABLED:
            component.setEnabled(new Boolean(s).booleanValue());
            break;
  
          case SELECTABLE:
            component.setSelectable(new Boolean(s).booleanValue());
            break;
  
          case PARTIALLY_SELECTABLE:
            component.setPartiallySelectable(new Boolean(s)
                .booleanValue());
            break;
  
          case EDITABLE:
            component.setEditable(new Boolean(s).booleanValue());
            break;
  
          case SELECTION_START:
            component.setSelectionStart(Integer.parseInt(s));
            break;
  
          case SELECTION_END:
            component.setSelectionEnd(Integer.parseInt(s));
            break;
  
          case CARET_POSITION:
            component.setCaretPosition(Integer.parseInt(s));
            break;
  
          // Only the first character of the value is used. An empty value makes getChars throw an
          // index exception, which is not a NumberFormatException, so it propagates.
          case ECHO_CHAR:
            final char[] ac = new char[2];
            s.getChars(0, 1, ac, 0);
            component.setEchoChar(ac[0]);
            break;
  
          case NUM_CHARS:
            component.setNumChars(Integer.parseInt(s));
            break;
  
          case RESET_CHAR:
            final char[] ac1 = new char[2];
            s.getChars(0, 1, ac1, 0);
            component.setResetChar(ac1[0]);
            break;
  
          case MAXIMUM_CHARS:
            component.setMaximumChars(Integer.parseInt(s));
            break;
  
          // Every character of the value joins the insertable set. On a part that is not an
          // NdRestrictedTextFieldPart the cast throws ClassCastException.
          case INSERTABLE_CHARS:
            final char[] ac2 = new char[s.length()];
            s.getChars(0, s.length(), ac2, 0);
            ((NdRestrictedTextFieldPart) component).setInsertableChars(ac2);
            break;
  
          // Long.parseLong failures are caught below, but a part that is not an NdNumberFieldPart
          // makes the cast throw.
          case LONG_VALUE:
            ((NdNumberFieldPart) component).setLongValue(Long.parseLong(s));
            break;
  
          // This code and the cases after it, up to doublevalue, all cast to NdDecimalFieldPart,
          // so they work only on decimal parts.
          case POSITIVE_PREFIX_ALLOWED:
            ((NdDecimalFieldPart) component)
                .setPositivePrefixAllowed((new Boolean(s)).booleanValue());
            break;
  
          case POSITIVE_SUFFIX_ALLOWED:
            ((NdDecimalFieldPart) component)
                .setPositiveSuffixAllowed((new Boolean(s)).booleanValue());
            break;
  
          case POSITIVE_ALLOWED:
            ((NdDecimalFieldPart) component).setPositiveAllowed((new Boolean(
                s)).booleanValue());
            break;
  
          case NEGATIVE_PREFIX_ALLOWED:
            ((NdDecimalFieldPart) component)
                .setNegativePrefixAllowed((new Boolean(s)).booleanValue());
            break;
  
          case NEGATIVE_SUFFIX_ALLOWED:
            ((NdDecimalFieldPart) component)
                .setNegativeSuffixAllowed((new Boolean(s)).booleanValue());
            break;
  
          case NEGATIVE_ALLOWED:
            ((NdDecimalFieldPart) component).setNegativeAllowed((new Boolean(
                s)).booleanValue());
            break;
  
          case SIGN_ALLOWED:
            ((NdDecimalFieldPart) component).setSignAllowed((new Boolean(s)).
                booleanValue());
            break;
  
          case GROUPING_ALLOWED:
            ((NdDecimalFieldPart) component).setGroupingAllowed((new Boolean(
                s)).booleanValue());
            break;
  
          case DECIMAL_ALLOWED:
            ((NdDecimalFieldPart) component)
                .setDecimalAllowed((new Boolean(s)).booleanValue());
            break;
  
          case DOUBLE_VALUE:
            ((NdDecimalFieldPart) component).setDoubleValue(
                (new Double(s)).doubleValue());
            break;
            
          // Not reached through ATTRIBUTE_SETTERS, since each index it stores has a case above.
          default:
            throw new IllegalArgumentException(
                "Unknown attribute name " + s);
        }
      } catch (final NumberFormatException numberformatexception) {
        // an unparsable number leaves the part unchanged
      }
    }
  }

}
