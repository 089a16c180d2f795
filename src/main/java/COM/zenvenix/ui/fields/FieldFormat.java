package COM.zenvenix.ui.fields;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Splits a pattern into literal and brace-delimited argument elements and hands each one to
 * fillText(); subclasses turn the elements into field parts.
 */
abstract public class FieldFormat implements TextEditor {
	public static final int MAX_FIELD_PARTS = 20;

	/**
	 * Type codes are even indexes into FORMAT_TYPE_NAMES, so the index findTypeIndex returns for a
	 * type name equals its TYPE_ code, e.g. "date" gives 4.
	 */
	protected static final int TYPE_LITERAL = 0;
	protected static final int TYPE_ARGUMENT = 1;
	protected static final int TYPE_NUMBER = 2;
	protected static final int TYPE_NUMBER_STYLE = 3;
	protected static final int TYPE_DATE = 4;
	protected static final int TYPE_DATE_STYLE = 5;

	protected static final int TYPE_DATE_ALT = 4;
	protected static final int TYPE_NONE = 0;
	protected static final int TYPE_NUMBER_ALT = 2;
	protected static final int TYPE_DATE_SHORT = 4;

	protected static final int TYPE_TIME = 6;
	protected static final int TYPE_CHOICE = 8;
	protected static final int TYPE_ND_TEXT = 10;
	protected static final int TYPE_ND_RTEXT = 12;
	protected static final int TYPE_ND_NUMBER = 14;
	protected static final int TYPE_ND_INTEGER = 16;

/**
 * Known FieldFormat types.
 */
	protected static final String FORMAT_TYPE_NAMES[] = {
		"",
		"",
		"number",
		"",
		"date",
		"",
		"time",
		"",
		"choice",
		"",
		"nd_text",
		"",
		"nd_rtext",
		"",
		"nd_number",
		"",
		"nd_integer"
	};

/**
 * Known FieldFormat number styles.
 */
	protected static final String NUMBER_STYLE_NAMES[] = {
		"",
		"",
		"currency",
		"",
		"percent",
		"",
		"integer"
	};

/**
 * Known FieldFormat date styles.
 */
	protected static final String DATE_STYLE_NAMES[] = {
		"",
		"",
		"short",
		"",
		"medium",
		"",
		"long",
		"",
		"full"
	};

	public static final int STYLE_DEFAULT = 1;
	//number styles
	public static final int STYLE_NUMBER = 1;
	public static final int STYLE_CURRENCY = 2;
	public static final int STYLE_PERCENT = 3;
	public static final int STYLE_INTEGER = 4;
	//date styles
	public static final int STYLE_SHORT = 5;
	public static final int STYLE_MEDIUM = 6;
	public static final int STYLE_LONG = 7;
	public static final int STYLE_FULL = 7;

	private static final int DEFAULT_CAPACITY = 5;
	private static final int MAX_ARGUMENTS = 5;
/**
 * Substitution strings pattern.
 */
	protected String pattern;
/**
 * The number of argument elements found in the pattern.
 */
	protected int elementCount;
/**
 * The number of field parts in this format.
 */
	protected int fieldPartCount;
/**
 * Descriptors of the pattern elements, in the order they appear in the pattern.
 */
	protected FieldPartVector2 fieldParts = new FieldPartVector2(DEFAULT_CAPACITY, DEFAULT_CAPACITY);
/**
 * Field parts built from the element descriptors.
 */
	protected FieldPartVector fieldPartsVector = new FieldPartVector(DEFAULT_CAPACITY, DEFAULT_CAPACITY);
/**
 * Data types of the field parts.
 */
	protected int fieldPartTypes[];

	/**
	 * Taken when the format is created; later changes to the default locale do not reach it.
	 */
	private Locale locale = Locale.getDefault();
/**
 * Index in the pattern just past the last closed argument.
 */
	private int patternStart;
/**
 * Number of arguments in the pattern.
 */
	private int argumentCount;
/**
 * Number of parsed elements that are not arguments.
 */
	private int trailingCount;

	private void resetParts() {
		fieldParts.removeAllElements();
		fieldPartCount = 0;
		elementCount = 0;
	}

/**
 * Finds the index of the given name in a list of names, ignoring surrounding blanks and case.
 * @param arg the name to look up.
 * @param list the known names.
 * @return index of the name in the list, or -1 if it is not found.
 */
	static final int findTypeIndex(String arg, String list[]) {
		// A null name throws NullPointerException here. Surrounding blanks and case are ignored,
		// so " Number " finds "number".
		String argument = arg.trim().toLowerCase();
		for(int i = 0; i < list.length; i++)
			if(argument.equals(list[i]))
				return i;
		return -1;
	}

/**
 * Creates a number format of the given locale that formats and parses whole numbers only.
 * @param locale a locale
 * @return the number format.
 */
	NumberFormat createIntegerFormat(Locale locale) {
		NumberFormat format = NumberFormat.getInstance(locale);
		// Only a DecimalFormat is adjusted; any other format comes back unchanged.
		if(format instanceof DecimalFormat) {
			DecimalFormat decimalFormat = (DecimalFormat)format;
			// Formatting rounds to whole numbers, e.g. 3.7 prints as "4". Parsing stops at the
			// decimal separator, so "12.5" parses as 12.
			decimalFormat.setMaximumFractionDigits(0);
			decimalFormat.setDecimalSeparatorAlwaysShown(false);
			decimalFormat.setParseIntegerOnly(true);
		}
		return format;
	}

/**
 * Builds the format of a part of the pattern.  Does nothing by default.
 * @param offset offset of the part.
 * @param length length of the part.
 * @param subFormat the part's parameters.
 */
	public void buildFormat(int offset, int length, StringBuffer subFormat[]) {
	}

/**
 * Builds the field part for the given element descriptor.  Does nothing by default.
 * @param parameters the element descriptor.
 */
	public void buildFieldPart(PatternElement parameters) {
	}
//***************************************************************************
//************************** Public Specifiers ******************************
//***************************************************************************

/**
 * Returns the number of argument elements found in the pattern.
 *
 * @return number of elements in the pattern.
 */
	public int getElementsCount() {
		return elementCount;
	}

/**
 * Returns the number of field parts of this format.
 *
 * @return number of field parts.
 */
	public int getFieldPartsCount() {
		return fieldPartCount;
	}

/**
 * Returns the vector of field parts built by buildFieldParts().
 *
 * @return vector of field parts.
 */
	public FieldPartVector getFieldPartsVector() {
		return fieldPartsVector;
	}

/**
 * Returns the data types of the field parts.
 *
 * @return array of type's IDs.
 */
	public int[] getFieldPartTypes() {
		return fieldPartTypes;
	}

/**
 * Specifies the pattern of substitution arguments.
 *
 * @param pattern the pattern of substitution arguments.
 */
	public void setText(String pattern) {
		this.pattern = pattern;
	}

/**
 * Returns the pattern of substitution arguments.
 *
 * @return the pattern of substitution arguments.
 */
	public String getText() {
		return pattern;
	}

/**
 * Sets the locale of this format.
 *
 * @param locale a locale
*/
	public void setLocale(Locale locale) {
		this.locale = locale;
	}
/**
 * Returns the locale of this format.
 *
 * @return a locale
*/
	public Locale getLocale() {
		return locale;
	}

	public void setModel(FieldPartVector2 fieldParts) {
		try {
			// A clone is stored; if cloning throws, the current model stays.
			this.fieldParts = (FieldPartVector2)fieldParts.clone();
		} catch (Exception e) {}
	}
	public FieldPartVector2 getModel() {
		try {
			return (FieldPartVector2)fieldParts.clone();
		} catch (Exception e) {
			// Falls back to the internal vector itself when cloning throws, so the caller then
			// shares it.
			return fieldParts;
		}
	}

/**
 * Parses the pattern into literal and argument elements and passes each of them to fillText().
 */
	public void reset() {
		// index of the argument buffer being filled; 0 while outside braces
		int start  = 0;
		int braces = 0;
		boolean singleQuote = false;

		char ch;
		// A null pattern leaves the results of the previous parse in place.
		if(pattern == null)
			return;
		argumentCount = trailingCount = patternStart = 0;
		int length = pattern.length();
		resetParts();
		// Slot 0 holds literal text and slots 1 to 3 the comma-separated parts of an argument.
		// start never passes 3, so slot 4 stays empty.
		StringBuffer buffer[] = new StringBuffer[MAX_ARGUMENTS];
		for(int i = 0; i < buffer.length; i++)
			buffer[i] = new StringBuffer();
		for(int i = 0; i < length; i++) {
			ch = pattern.charAt(i);
			if(start == 0) {
				// At the last character outside braces, the trailing literal element is closed and
				// given "0" as its argument part. A closing quote in that position is dropped.
				if(i + 1 >= length) {
					if(ch != '\'' || !singleQuote)
						buffer[start].append(ch);
					buffer[1].append(Integer.toString(0));
					fillText(elementCount, buffer);
					elementCount++;
					break;
				}
				if(ch == '\'') {
					// Two quotes in a row give one literal quote, e.g. "it''s" reads as "it's".
					if(i + 1 < length && pattern.charAt(i + 1) == '\'') {	//doubled quote
						buffer[start].append(ch);
						i++;
						if(i + 1 >= length) {
							buffer[1].append(Integer.toString(0));
							fillText(elementCount, buffer);
							elementCount++;
							break;
						}
					} else singleQuote = !singleQuote;
				} else if(ch == '{' && !singleQuote)
					start = 1;
				else buffer[start].append(ch);
			} else if(singleQuote) {
				// Inside an argument, quoted text is copied with its quotes. Commas and braces
				// within it neither split nor close the argument.
				buffer[start].append(ch);
				if(ch == '\'')	//closing quote
					singleQuote = false;
			} else {
				// If an argument is still open at the last character, all text after the last
				// closed argument becomes one literal element.
				if(i + 1 >= length && ch != '}') {
					// unterminated argument: the rest of the pattern becomes a literal
					for(int j = 0; j <= start; j++)
						buffer[j].setLength(0);
					buffer[0].append(pattern.substring(patternStart));
					buffer[1].append(Integer.toString(0));
					fillText(elementCount, buffer);
					elementCount++;
					break;
				}
				switch(ch) {
				case '\'':
					singleQuote = true;
					break;
				case ',':
					// Commas split at most three parts; later commas stay in the third, e.g.
					// "{0,number,#,##0}" gives "0", "number" and "#,##0".
					if(start < 3) {
						start++;
						continue;
					}
					buffer[start].append(ch);
					continue;
				case '{':
					// Nested braces are counted, so only the brace matching the opening one ends
					// the argument.
					braces++;
					buffer[start].append(ch);
					continue;
				case '}':
					if(braces == 0) {
						// The element passed here carries the literal text that preceded the
						// opening brace as well as the argument parts.
						start = 0;
						fillText(elementCount, buffer);
						argumentCount++;
						elementCount++;
						// Marks where the unterminated-argument fallback starts copying.
						patternStart = i + 1;
						continue;
					}
					braces--;
					buffer[start].append(ch);
					continue;
				default:
					break;
				}
				buffer[start].append(ch);
			}
		}
		// From here on elementCount counts arguments only and trailingCount the rest. E.g. "a{0}b"
		// gives two elements and one argument, so elementCount 1 and trailingCount 1.
		trailingCount = elementCount - argumentCount;
		elementCount = argumentCount;
	}

	public void buildFieldParts() {
		fieldPartsVector.removeAllElements();
		// Sized from fieldPartCount, which reset() sets to 0; the array has a nonzero length only
		// if something raises that count in between.
		fieldPartTypes = new int[fieldPartCount];
		// Visits every element of the last parse, arguments and trailing ones alike, so fieldParts
		// must hold that many descriptors.
		for(int i = 0; i < elementCount + trailingCount; i++)
			buildFieldPart(fieldParts.partAt(i));
	}
/**
 * Receives an element parsed from the pattern.
 * @param index index of the element.
 * @param parameters the element's text and argument parts.
 */
	public abstract void fillText(int index, StringBuffer parameters[]);
}
