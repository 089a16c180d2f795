package COM.zenvenix.ui.fields;

import java.text.DateFormat;
import java.text.Format;
import java.util.Calendar;
import java.util.Locale;

/**
  * Class NdDateTimeField allows dates and times to be safely displayed and
  * edited.
  */
public class NdDateTimeField extends NdFormatField
{
	public static final String VERSION_ID = "$Revision: 1.5.2.6 $";

	private NdChoiceFieldPart choiceFieldPart;
	private boolean localeSensitive;
	private CalendarFieldControl calendarFieldControl;

	//Only one thread at a time can execute this routine.
	//This routine must be synchronized in case a different
	//thread modifies the choice field part while we are
	//working here.
	synchronized void applyChoiceChange()
	{
		//Retrieve new choice value from field part and
		//apply its difference to the last confirmed value.
		double choice = ((NdChoiceFieldPartValue) (this.choiceFieldPart.getFieldPartValue())).getChoice();

		//Retrieve choice value from last confirmed value.
		double lastChoice = ((NdChoiceFieldPartValue) (getLastConfirmedFieldPartValue(this.choiceFieldPart))).getChoice();

		//If delta is nonzero, set object value to the previous value
		//plus the delta in days.
		int delta = (int) choice - (int) lastChoice;
		// Both choices are cut to int before subtracting, so choice 3.0 against last 5.0 gives
		// delta -2, moving the date back two days. The shift starts from the last confirmed date,
		// not from the current unconfirmed one.
		if (delta != 0)
		{
			// A null last confirmed value means there is no date to shift, so the choice change is
			// dropped.
			Calendar calendar = (Calendar) getLastConfirmedObjectValue();
			if (calendar != null)
			{
				// Calendar.add() carries into month and year, so January 31 plus 1 becomes
				// February 1.
				calendar.add(Calendar.DAY_OF_MONTH, delta);
				setUnconfirmedObjectValue(calendar);
			}
		}
	}

	//Changes the format.  If the formatter is locale sensitive, installs
	//a calendar field editor control, otherwise removes it.
	protected void setFormat(Format format, Locale locale)
	{
		//Set the format in the normal fashion.
		//
		super.setFormat(format, locale);

		// The cast requires the formatter to be the DateTimeFieldModel the constructor installs.
		this.localeSensitive = ((DateTimeFieldModel) (getFieldPartFormatter())).isLocaleSensitive();
		if (this.localeSensitive)
		{
			// A new control is built on each format change, bound to the new locale.
			setDefaultFieldEditorControl(new CalendarFieldControl(this, locale));
		}
		else
		{
			setDefaultFieldEditorControl(null);
		}
	}

	//Retrieve the choice field part (if it exists), and
	//add an event listener object for choice field part events
	//if it does.
	//The routine is synchronized in case another thread
	//restructures the field parts while the choice field part is being extracted.
	protected void customizeFieldPartAttributes(NdFieldPart[] fieldParts)
	{
		synchronized (this)
		{
			// Cleared first, so a part from an earlier structure is not kept when the new parts
			// have no day-of-week part.
			this.choiceFieldPart = null;

			// Part IDs carry this offset. Subtracting it gives the DateFormat field constant, so
			// with offset 100 a part ID of 109 matches 9.
			int idOffset = getFieldPartFormatter().getIdOffset();

			int fieldPartCount = fieldParts.length;
			for (int i = 0; i < fieldPartCount; i++)
			{
				if (fieldParts[i].getID() - idOffset == 9)	//DateFormat.DAY_OF_WEEK_FIELD
				{
					//Get the choice field part (if it exists).
					//
					this.choiceFieldPart = (NdChoiceFieldPart) fieldParts[i];
					break;
				}
			}

			if (this.choiceFieldPart != null)
			{
				//Create a choice field listener for the field that can be used to detect
				//changes that occur.
				//
				this.choiceFieldPart.addNdChoiceFieldListener(new DateTimeChoiceListener());
			}
		}
	}

	/**
	 * Constructs a DateTimeField having the default date-time format
	 * and the default locale.
	 */
	public NdDateTimeField()
	{
		this(DateFormat.getDateTimeInstance(), Locale.getDefault());
	}

	/**
	 * Constructs a DateTimeField having the specified date format and
	 * locale.
	 *
	 * @param format A DateFormat object of the class java.text.DateFormat that
	 * specifies the display format for the DateTimeField.
	 * @param locale A Locale object that specifies the locale for the field.
	 */
	public NdDateTimeField(DateFormat format, Locale locale)
	{
		// The formatter is installed, then the confirmer control, then the initial value, which is
		// the current time in the format's time zone and the given locale.
		super();

		//Create the field part formatter using the specified format and locale.
		//
		setFieldPartFormatter(new DateTimeFieldModel(format, locale));

		//Create the confirmer control.
		setConfirmerControl(new NdStdConfirmerControl());

		//Sets the current value as the current datetime.
		//
		setObjectValue(Calendar.getInstance(format.getTimeZone(), locale));
	}

	/**
	 * Sets the format for the DateTimeField, using the specified format and locale.
	 *
	 * @param dateFormat A DateFormat object of the class java.text.DateFormat that
	 * specifies the display format for the DateTimeField.
	 * @param locale A Locale object that specifies the locale for the DateTimeField.
	 */
	public void setDateFormat(DateFormat dateFormat, Locale locale)
	{
		setFormat((Format) dateFormat, locale);
	}

	/**
	 * Returns a copy of the format that the DateTimeField
	 * uses to display date-time quantities.
	 *
	 * @return A copy of the format of the class java.text.DateFormat that
	 * is being used to display date-time quantities in the DateTimeField.
	 */
	public DateFormat getDateFormat()
	{
		DateFormat dateFormat = null;

		Format format = getFormat();
		if (format != null)
		{
			// Hands out a clone, so changes by the caller do not reach this field's formatting.
			// The result is null when no format is set.
			dateFormat = (DateFormat) format.clone();
		}

		return dateFormat;
	}

	/**
	 * Sets the date-time value of the field.
	 *
	 * @param dateTime A Calendar.
	 */
	public void setDateTimeValue(Calendar dateTime)
	{
		setObjectValue(dateTime);
	}

	/**
	 * Gets the date-time value of the DateTimeField.
	 *
	 * @return The Calendar value of the DateTimeField.
	 * @exception NdUnconfirmedValueException	If the current unconfirmed member could not be
	 * 							retrieved.
	 */
	public Calendar getDateTimeValue() throws NdUnconfirmedValueException
	{
		return (Calendar) getObjectValue();
	}

	/**
	 * Determines if the user has entered a valid unconfirmed value for
	 * the DateTimeField.
	 *
	 * @return True if a valid unconfirmed value exists for the field.
	 */
	public synchronized boolean checkValidity()
	{
		// Validity here means only that a non-null unconfirmed value exists.
		boolean isValid = true;

		//We have a null internal object value if the value is in an invalid
		//state.
		if (getUnconfirmedObjectValue() == null)
			isValid = false;

		return isValid;
	}

	/**
	 * Indicates an invalid date/time entry condition has occurred by
	 * showing a message to the user.
	 */
	public synchronized void processInvalidEntry()
	{
		StringBuffer msg = new StringBuffer();
		msg.append("Invalid date/time.");
		String errStr = getLastCreateValueExceptionMessage();
		// An empty message adds nothing. Otherwise it goes on a second line, under "Invalid
		// date/time.".
		if (errStr.length() > 0)
		{
			msg.append('\n');
			msg.append(errStr);
		}

		InformPopup.showInform(this, msg.toString());
	}

	//----------------------------------
	//Custom event listener classes.
	//
	//----ChoiceFieldListener (used for monitoring changes in a choice field)
	class DateTimeChoiceListener implements NdChoiceFieldListener
	{
	 public void choiceValueChanged(NdChoiceFieldEvent choiceNdAWTEvent)
		{
			// Runs under the outer field's lock, because applyChoiceChange() is synchronized.
			applyChoiceChange();
		}
	}
}
