package COM.zenvenix.ui.fields;

import COM.zenvenix.ui.util.NdArray;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Locale;
import java.util.Vector;

/**
 * Builds the field parts of a field from a {@link Format}: the format is applied to a sample
 * value, each of the given format fields found in the result becomes a part made by
 * createFieldPart, and the text between them becomes read-only literal parts.
 * <p>
 * A part made for a format field has the ID getIdOffset() plus the format field constant;
 * literal parts have the ID Integer.MIN_VALUE.  Part values are turned back into a value by
 * joining their strings and parsing the result with the format.
 *
 * @see DateTimeFieldModel
 */
public abstract class FormattedFieldParts {
	public static final String REVISION = "$Revision$";
	/**
	 * Added to the format field constant to give the ID of a part.
	 */
	private static final int ID_OFFSET = 100;
	/**
	 * ID of the literal parts, as PatternDefinition gives its prefix parts.
	 */
	private static final int LITERAL_ID = Integer.MIN_VALUE;

	private Format format;
	private Locale locale;
	private int fieldOrder[];
	private Object sampleValue;
	private NdFieldPart parts[] = new NdFieldPart[0];

	/**
	 * @param format the format the parts are built from.
	 * @param locale the locale of the parts.
	 * @param fieldOrder the format field constants that may become parts.
	 * @param sampleValue a value the format is applied to, to find where its fields stand.
	 */
	public FormattedFieldParts (Format format, Locale locale, int fieldOrder[], Object sampleValue) {
		this.format = format;
		this.locale = locale;
		this.fieldOrder = fieldOrder;
		this.sampleValue = sampleValue;
	}

	/**
	 * Creates the part for a format field found in the formatted sample value.
	 * @param typeCode the text the format produced for the field.
	 * @param pos the field and where it stands in the formatted sample value.
	 * @param aLocale the locale of the part.
	 * @return the part, or null if the field is not shown as a part.
	 */
	protected abstract NdFieldPart createFieldPart (String typeCode, FieldPosition pos, Locale aLocale);

	/**
	 * Creates the part values that show the given value in the current parts.
	 */
	public abstract NdFieldPartValue[] createPartValues (Object value);

	public Format getFormat () {
		return format;
	}

	public Locale getLocale () {
		return locale;
	}

	/**
	 * Sets the format and locale; rebuildParts builds the parts for them.
	 */
	public synchronized void setFormatAndLocale (Format format, Locale locale) {
		this.format = format;
		this.locale = locale;
	}

	public int getIdOffset () {
		return ID_OFFSET;
	}

	/**
	 * Returns the parts built by the last rebuildParts.
	 */
	public synchronized NdFieldPart[] getParts () {
		return parts;
	}

	/**
	 * Returns the text the format produces for the given field of the value, or an empty string
	 * if the field does not show.
	 */
	protected String extractText (Object value, int field) {
		FieldPosition pos = new FieldPosition (field);
		String text = format.format (value, new StringBuffer(), pos).toString();
		return text.substring (pos.getBeginIndex(), pos.getEndIndex());
	}

	/**
	 * Builds the parts for the current format and locale, in the order their text stands in the
	 * formatted sample value.
	 */
	public synchronized NdFieldPart[] rebuildParts () {
		String text = format.format (sampleValue, new StringBuffer(), new FieldPosition (0)).toString();
		// positions of the fields found, sorted by where they begin
		NdArray found = new NdArray();
		for (int i = 0; i < fieldOrder.length; i++) {
			OrderedFieldPosition pos = new OrderedFieldPosition (fieldOrder[i]);
			format.format (sampleValue, new StringBuffer(), pos);
			if (pos.getEndIndex() <= pos.getBeginIndex())
				continue;
			found.addSorted (pos);
		}
		Vector newParts = new Vector();
		int textAt = 0;
		for (int i = 0; i < found.count(); i++) {
			FieldPosition pos = (FieldPosition) found.get (i);
			NdFieldPart part = createFieldPart (text.substring (pos.getBeginIndex(), pos.getEndIndex()), pos, locale);
			// A field that gets no part stays in the literal text around it.
			if (part == null)
				continue;
			if (pos.getBeginIndex() > textAt)
				newParts.addElement (createLiteralPart (text.substring (textAt, pos.getBeginIndex())));
			part.setID (ID_OFFSET + pos.getField());
			newParts.addElement (part);
			textAt = pos.getEndIndex();
		}
		if (textAt < text.length())
			newParts.addElement (createLiteralPart (text.substring (textAt)));
		parts = new NdFieldPart[newParts.size()];
		newParts.copyInto (parts);
		return parts;
	}

	private NdFieldPart createLiteralPart (String text) {
		NdTextFieldPart part = new NdTextFieldPart (text);
		part.setEditable (false);
		part.setSelectable (false);
		part.setLocale (locale);
		part.setID (LITERAL_ID);
		return part;
	}

	/**
	 * Parses the joined strings of the part values with the format.
	 * @exception ParseException if the text cannot be parsed.
	 */
	public Object parseValues (NdFieldPartValue values[]) throws ParseException {
		return format.parseObject (NdFieldImpl.createFieldStringValue (values));
	}

	/**
	 * Parses the joined strings of the part values with the format, from the given position.
	 * @return the value, or null if the text cannot be parsed.
	 */
	public Object parseValuesAt (NdFieldPartValue values[], ParsePosition pos) {
		return format.parseObject (NdFieldImpl.createFieldStringValue (values), pos);
	}
}
