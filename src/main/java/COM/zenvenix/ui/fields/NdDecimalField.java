package COM.zenvenix.ui.fields;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Class NdDecimalField contains a decimal number field part.
 *
 */
public class NdDecimalField extends NdNumberField
{
	public static final String VERSION_ID = "$Revision: 1.8.2.6 $";

	private NdDecimalFieldPart getDecimalFieldPart()
	{
		NdDecimalFieldPart fld = null;

		// The text component is cast to NdDecimalFieldPart, and the result is null when there is
		// none. The setters below dereference the result without a check, so they require a text
		// component.
		NdTextComponent tc = getTextComponent();
		if (tc != null)
			fld = (NdDecimalFieldPart) tc;

		return fld;
	}

	protected NdFieldPart createFieldPart()
	{
		//Create the field part.
		//
		return new NdDecimalFieldPart();
	}

	/**
	 * The field has a single part, so only the first part value is read.
	 */
	protected synchronized Object createFieldValue(NdFieldPartValue[] fieldPartValues)
	{
		NdDecimalFieldPartValue decValue = (NdDecimalFieldPartValue) fieldPartValues[0];
		Double decObj = null;

		// Cleared first, so an exception from an earlier attempt does not outlive a successful
		// conversion.
		setLastCreateValueException(null);
		try
		{
			// Any exception from getDoubleValue() is recorded instead of thrown, and the method
			// then returns null.
			decObj = new Double(decValue.getDoubleValue());
		}
		catch (Exception e)
		{
			setLastCreateValueException(e);
		}

		return decObj;
	}

	protected synchronized NdFieldPartValue[] createFieldPartValues(Object value)
	{
		// One slot, matching the single decimal field part.
		NdFieldPartValue[] fieldPartValues = new NdFieldPartValue[1];
		// value must be a Double. Another type throws ClassCastException, and null throws
		// NullPointerException.
		double val = ((Double) value).doubleValue();
		fieldPartValues[0] = new NdDecimalFieldPartValue(val);

		return fieldPartValues;
	}

	/**
	 * Creates an NdDecimalField with a default value (0.0), and a default Java format.
	 */
	public NdDecimalField()
	{
		// The default value is 0.0.
		this(0.0);
	}

	/**
	 * Creates an NdDecimalField with the specified double value, and a default Java format.
	 *
	 * @param value The initial value for the field (a double).
	 */
	public NdDecimalField(double value)
	{
		//Create the external component object.
		//
		super(null);

		//Set the format we are going to use.
		//
		setFormat((DecimalFormat) NumberFormat.getInstance());

		//Sets the object value of the field.
		//
		setDoubleValue(value);
	}

	/**
	 * Creates an NdDecimalField with the specified string value as an initial value, and a default Java format.
	 *
	 * @param value The initial value for the field (a string representing a decimal number).
	 */
	public NdDecimalField(String value)
	{
		//Create the external component object.
		//
		super(null);

		//Set the format we are going to use.
		//
		setFormat((DecimalFormat) NumberFormat.getInstance());

		// A null string leaves the field without an initial value, while the format set above
		// still applies.
		if (value != null)
		{
			//Create a single field part value and add it to the array to be sent to the
			//field.
			//
			NdFieldPartValue[] fieldPartValues = new NdFieldPartValue[1];
			// The string goes in as a field part value rather than being converted to a double
			// here.
			fieldPartValues[0] = new NdDecimalFieldPartValue(value);
			setFieldPartValues(fieldPartValues);
		}
	}

	/**
	 * Creates an NdDecimalField with the specified format.
	 *
	 * @param format A DecimalFormat.
	 */
	public NdDecimalField(DecimalFormat format)
	{
		//Create the external component object.
		//
		super(null);

		//Set the format we are going to use.
		//
		setFormat(format);
	}

	/**
	 * Creates an NdDecimalField object with the specified string value and format.
	 *
	 * @param value The initial field entry to assign to the NdDecimalField object, in string form.
	 * @param format The DecimalFormat object.
	 */
	public NdDecimalField(String value, DecimalFormat format)
	{
		//Create the external component object.
		//
		super(null);

		//Create a single field part value and add it to the array to be sent to the
		//field.
		//
		NdFieldPartValue[] fieldPartValues = new NdFieldPartValue[1];
		// Here the value is installed before setFormat(), the reverse of the order in
		// NdDecimalField(String). The value is not checked for null.
		fieldPartValues[0] = new NdDecimalFieldPartValue(value);
		setFieldPartValues(fieldPartValues);

		//Set the format we are going to use.
		//
		setFormat(format);
	}

	/**
	 * Sets the format for the field part.
	 *
	 * @param format A DecimalFormat value.
	 */
	public synchronized void setFormat(DecimalFormat format)
	{
		//Set the format in the normal fashion.
		//
		getDecimalFieldPart().setFormat(format);
	}

	/**
	 * Indicates whether prefixes of positive numbers should be allowed.
	 *
	 * @param positivePrefixAllowed true when positive prefixes are allowed, and false otherwise.
	 */
	public synchronized void setPositivePrefixAllowed(boolean positivePrefixAllowed)
	{
		getDecimalFieldPart().setPositivePrefixAllowed(positivePrefixAllowed);
	}

	/**
	 * Indicates whether suffixes of positive numbers should be allowed.
	 *
	 * @param positiveSuffixAllowed true when positive suffixes are allowed, and false otherwise.
	 */
	public synchronized void setPositiveSuffixAllowed(boolean positiveSuffixAllowed)
	{
		getDecimalFieldPart().setPositiveSuffixAllowed(positiveSuffixAllowed);
	}

	/**
	 * Indicates whether positive numbers should be allowed.
	 *
	 * @param positiveAllowed true when positive numbers are allowed, and false otherwise.
	 */
	public synchronized void setPositiveAllowed(boolean positiveAllowed)
	{
		getDecimalFieldPart().setPositiveAllowed(positiveAllowed);
	}

	/**
	 * Indicates whether prefixes of negative numbers should be allowed.
	 *
	 * @param negativePrefixAllowed true when negative prefixes are allowed, and false otherwise.
	 */
	public synchronized void setNegativePrefixAllowed(boolean negativePrefixAllowed)
	{
		getDecimalFieldPart().setNegativePrefixAllowed(negativePrefixAllowed);
	}

	/**
	 * Indicates whether suffixes of negative numbers should be allowed.
	 *
	 * @param negativeSuffixAllowed true when negative suffixes are allowed, and false otherwise.
	 */
	public synchronized void setNegativeSuffixAllowed(boolean negativeSuffixAllowed)
	{
		getDecimalFieldPart().setNegativeSuffixAllowed(negativeSuffixAllowed);
	}

	/**
	 * Indicates whether negative numbers should be allowed.
	 *
	 * @param negativeAllowed true when negative numbers are allowed, and false otherwise.
	 */
	public synchronized void setNegativeAllowed(boolean negativeAllowed)
	{
		getDecimalFieldPart().setNegativeAllowed(negativeAllowed);
	}

	/**
	 * Indicates whether signs should be allowed.
	 *
	 * @param signAllowed true when signs are allowed (signs include either positive or negative prefixes or suffixes),
	 * and false otherwise.
	 */

	public synchronized void setSignAllowed(boolean signAllowed)
	{
		// This only forwards to the field part, which decides how signAllowed combines with the
		// positive and negative flags.
		getDecimalFieldPart().setSignAllowed(signAllowed);
	}

	/**
	 * Indicates whether grouping separators should be allowed.
	 *
	 * @param groupingAllowed true when grouping separators are allowed, and false otherwise.
	 */
	public synchronized void setGroupingAllowed(boolean groupingAllowed)
	{
		getDecimalFieldPart().setGroupingAllowed(groupingAllowed);
	}

	/**
	 * Indicates whether decimal separators should be allowed.
	 *
	 * @param decimalAllowed true when decimal separators are allowed, and false otherwise.
	 */
	public synchronized void setDecimalAllowed(boolean decimalAllowed)
	{
		getDecimalFieldPart().setDecimalAllowed(decimalAllowed);
	}

	/**
	 * Returns a Double value associated with the field.
	 *
	 * @return A double, or throws NdUnconfirmedValueException if the value of the field
	 * could not be retrieved.
	 * @exception NdUnconfirmedValueException	If the current data value could not be
	 * 							retrieved.
	 */
	public double getDoubleValue() throws NdUnconfirmedValueException
	{
		// Object values of this field are Doubles, as built by createFieldValue() and
		// setDoubleValue().
		return ((Double) getObjectValue()).doubleValue();
	}

	/**
	 * Sets the Double value to be associated with the field.
	 *
	 * @param value The new double value.
	 */
	public void setDoubleValue(double value)
	{
		setObjectValue(new Double(value));
	}
}
