package COM.zenvenix.ui.fields;

import java.text.ParseException;
import java.util.Calendar;

/**
 * Class NdDateTimeFieldPartValue extends the functionality of the base Object base class
 * to manage date-time field part values.
 *
 */
public class NdDateTimeFieldPartValue implements NdFieldPartValue
{
  public static final String VERSION_ID = "$Revision: 1.2 $";

	//----------------------------------
	//NdDateTimeFieldPartValue members
	//----------------------------------
	private String text;
	private Calendar calendar;
	/**
	 * getDateTimeValue() tests this, not calendar. A non-null exception is rethrown; otherwise
	 * calendar is cloned.
	 */
	private ParseException parseException;	//Set when the calendar value is not available.

	//----------------------------------
	//Constructors and other member utility functions.
	//----------------------------------
	/**
	 * Initializes the date/time field object.
	 *
	 * @param calendar A Calendar.
	 * @param text A text String to set for the field value.
	 */
	public NdDateTimeFieldPartValue(Calendar calendar, String text)
	{
		super();

		//Store the string value and a copy of the calendar value.
		this.text = text;
		// calendar must not be null. The clone keeps later changes to the caller's Calendar out of
		// this value.
		this.calendar = (Calendar) calendar.clone();
	}

	/**
	 * Initializes the date/time field object using a text String that
	 * represents the value for the field.	The Calendar value
	 * will be explicitly left unspecified and a ParseException thrown
	 * from getDateTimeValue().
	 *
	 * @param text A text String to set for the field value.
	 */
	public NdDateTimeFieldPartValue(String text)
	{
		super();

		//Set the field up with an unconfirmed string value.
		this.text = text;
		this.calendar = null;
		// The error offset is 0 because no text was parsed.
		this.parseException = new ParseException("DateTime value not specified.", 0);
	}

	/**
	 * Initializes the date/time field part object using an
	 * NdDateTimeField object.
	 *
	 * @param field An NdDateTimeField to initialize the field with
	 * DateTime and text values.  If the current values are not
	 * available, the error is stored internally with an
	 * indicator that the date/time could not be parsed.
	 * @see NdDateTimeField#checkValidity
	 */
	public NdDateTimeFieldPartValue(NdDateTimeField field)
	{
		super();

		//Get unconfirmed values from the field and copy to the
		//NdDateTimeFieldPartValue instance.  Any exception during parsing
		//is reflected in the internal objects.
		this.text = field.getUnconfirmedStringValue();
		try
		{
			// If this throws, calendar stays null and the stored exception is what
			// getDateTimeValue() throws.
			this.calendar = field.getDateTimeValue();
		}
		catch (NdUnconfirmedValueException e)
		{
			this.parseException = new ParseException("Error parsing date/time value\n" + e.toString(), 0);
		}
	}

	/**
	 * Constructs an NdDateTimeFieldPartValue having the specified values.
	 *
	 * @param value A value to copy to the field part value instance.
	 */
	public NdDateTimeFieldPartValue(NdDateTimeFieldPartValue value)
	{
		super();

		this.text = value.text;
		// A null calendar is allowed. The exception object is shared, not copied.
		if (value.calendar != null)
			this.calendar = (Calendar) value.calendar.clone();
		this.parseException = value.parseException;
	}

	public String toString()
	{
		// Returns text as stored, which is null if constructed with null text.
		return this.text;
	}

	/**
	 * Returns a copy of the calendar value for the field, or throws a
	 * ParseException if the value is invalid.
	 *
	 * @return A Calendar value associated with this NdFieldPartValue object,
	 * assuming that one exists.
	 * @exception ParseException If the calendar value is invalid (i.e.
	 * if the value is not an actual date and time to which a Calendar value could
	 * be successfully assigned).
	 */
	public Calendar getDateTimeValue() throws ParseException
	{
		Calendar calendar;

		// The same exception instance is thrown on every call. On success each caller gets its own
		// clone of the calendar.
		if (this.parseException == null)
		{
			calendar = (Calendar) this.calendar.clone();
		}
		else
			throw this.parseException;

		return calendar;
	}

	/**
	 * Creates and returns a copy of this object.
	 *
	 * @return A clone of this instance.
	 */
	public Object clone()
	{
		return new NdDateTimeFieldPartValue(this);
	}
}
