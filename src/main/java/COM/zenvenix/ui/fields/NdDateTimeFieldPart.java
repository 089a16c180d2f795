package COM.zenvenix.ui.fields;

import java.awt.Component;
import java.awt.Dimension;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Locale;

/**
 * Class NdDateTimeFieldPart provides a date-time field part
 * for NdRecordField objects.
 *
 */
public class NdDateTimeFieldPart implements NdFieldPart
{
  public static final String VERSION_ID = "$Revision: 1.7 $";

	private DateTimeFieldPart impl;

	private void initDefaultImpl()
	{
		// Passes this part, so the implementation can refer back to its wrapper.
		this.impl = new DateTimeFieldPart(this);
	}

	private void initImpl(DateFormat format, Locale locale)
	{
		this.impl = new DateTimeFieldPart(this, format, locale);
	}

	private void notifyFieldPartSizeChanged()
	{
		NdField field = getField();
		if (field != null)
		{
			//The owning field needs to recalculate its size.
			//
			field.fieldPartSizeChanged(this);
		}
	}

	/**
	 * Initializes a DateTimeFieldPart.
	 */
	public NdDateTimeFieldPart()
	{
		initDefaultImpl();
	}


	/**
	 * Initializes a DateTimeFieldPart with the specified format DateFormat and locale Locale.
	 *
	 * @param format A DateFormat.
	 * @param locale A Locale.
	 */
	public NdDateTimeFieldPart(DateFormat format, Locale locale)
	{
		initImpl(format, locale);
	}

	/**
	 * Sets the preferred size of the field part.
	 *
	 * @param preferredSize The preferred size of the field part.
	 */
	public synchronized void setPreferredSize(Dimension preferredSize)
	{
		this.impl.setPreferredSize(preferredSize);
		notifyFieldPartSizeChanged();
	}

	/**
	 * Sets the preferred width of the field part.
	 *
	 * @param preferredWidth The desired width of the field part.
	 */
	public synchronized void setPreferredWidth(int preferredWidth)
	{
		this.impl.setPreferredWidth(preferredWidth);
		notifyFieldPartSizeChanged();
	}

	/**
	 * Sets the preferred height of the field part.
	 *
	 * @param preferredHeight The desired height of the field part.
	 */
	public synchronized void setPreferredHeight(int preferredHeight)
	{
		this.impl.setPreferredHeight(preferredHeight);
		notifyFieldPartSizeChanged();
	}

	/**
	 * Gets the preferred size of the field part.
	 *
	 * @return An object of class Dimension that represents the
	 * preferred size of the field part.
	 */
	public synchronized Dimension getPreferredSize()
	{
		return this.impl.getPreferredSize();
	}

	/**
	 * Gets the default preferred size of the field part.
	 *
	 * @return An object of class Dimension that represents the
	 * default preferred size of the field part.
	 */
	public synchronized Dimension getDefaultPreferredSize()
	{
		return this.impl.getDefaultPreferredSize();
	}

	/**
	 * Sets the format for the NdDateTimeFieldPart, using the specified format and locale.
	 *
	 * @param dateFormat A DateFormat object of the class java.text.DateFormat that
	 * specifies the display format for the DateTimeFieldPart.
	 * @param locale A Locale object that specifies the locale for the DateTimeFieldPart.
	 */
	public void setDateFormat(DateFormat dateFormat, Locale locale)
	{
		//This sets the field part's actual format.
		this.impl.setDateFormat(dateFormat, locale);
	}

	/**
	 * Returns a copy of the format that the DateTimeFieldPart uses to display date-time quantities.
	 *
	 * @return A copy of the format of the class java.text.DateFormat that
	 * is being used to display the current date-time quantity.
	 */
	public DateFormat getDateFormat()
	{
		return this.impl.getDateFormat();
	}

	/**
	 * Returns as an object the field for which the NdFieldPart is formatting
	 * information.
	 *
	 * @return The field for which the NdFieldPart is to format information.
	 */
	public NdField getField()
	{
		NdField field = null;

		// impl is null until the DateTimeFieldPart constructor returns. Here getField() returns
		// null if it is called during that construction.
		if (this.impl != null)
		{
			field = this.impl.getOwner();
		}

		return field;
	}

	/**
	 * Sets the field for which the NdFieldPart is to format information.
	 *
	 * @param field The field for which the NdFieldPart is to format information.
	 */
	public synchronized void setField(NdField field)
	{
		this.impl.setOwner(field);
	}

	/**
	 * Returns the UI implementation for the field part.
	 *
	 * @return The UI implementation for the field part.
	 */
	public synchronized Component getUIImplementation()
	{
		return this.impl.getComponent();
	}

	/**
	 * Gets the field part ID.
	 *
	 * @return An integer corresponding to a particular ID.
	 */
	public synchronized int getID()
	{
		return this.impl.getPartID();
	}

	/**
	 * Sets the fieldPart ID to the ID requested.  See getID() for
	 * more information.
	 *
	 * @param ID An integer corresponding to a particular ID.
	 */
	public synchronized void setID(int ID)
	{
		this.impl.setPartID(ID);
	}

	/**
	 * Gets the minimum size of the field part.
	 *
	 * @return An object of class Dimension that represents the minimum size of the field part.
	 */
	public Dimension getMinimumSize()
	{
		return this.impl.getMinimumSize();
	}

	/**
	 * Gets the maximum size of the field part.
	 *
	 * @return An object of class Dimension that represents the maximum size of the field part.
	 */
	public Dimension getMaximumSize()
	{
		return this.impl.getMaximumSize();
	}

	/**
	 * Returns true if the field part has its own editor control.
	 *
	 * @return True if the field part has a field editor control and
	 * false otherwise.
	 */
	public boolean getHasFieldEditorControl()
	{
		return this.impl.getHasFieldEditorControl();
	}

	/**
	 * Returns the field editor control associated with the field part (if any).
	 *
	 * @return The field editor control associated with the field part (if any).
	 */
	public NdFieldEditorControl getFieldEditorControl()
	{
		return this.impl.getFieldEditorControl();
	}

	/**
	 * Retrieves the actual internal data value stored by the field part.	The object
	 * returned by this method is unique to this field part, and opaque to
	 * an NdField object.
	 *
	 * @return An object implementing the NdFieldPartValue class that
	 * represents the field part data.
	 */
	public synchronized NdFieldPartValue getFieldPartValue()
	{
		// Each call builds a new value object from the current state of impl.
		return new NdDateTimeFieldPartValue(this.impl);
	}

	/**
	 * Fills the field part with data.
	 *
	 * @param value The data value to fill the field part with.
	 */
	public synchronized void setFieldPartValue(NdFieldPartValue value)
	{
		// value must be an NdDateTimeFieldPartValue, or the cast below throws ClassCastException.
		try
		{
			//First, try to set the calendar value directly.	If this is not possible,
			//parse the string value instead.
			Calendar calendar = ((NdDateTimeFieldPartValue) value).getDateTimeValue();
			// getDateTimeValue() throws ParseException when the value holds only text or failed to
			// parse, which sends control to the text fallback.
			this.impl.setDateTimeValue(calendar);
		}
		catch (ParseException e)
		{
			//Parse the string value using a copy of the format's calendar.
			//
			DateFormat df = this.impl.getDateFormat();
			// The clone keeps the format's time zone and calendar settings, while setTime() below
			// leaves the format's own calendar untouched.
			Calendar calendar = (Calendar) (df.getCalendar().clone());
			try
			{
				// DateFormat.parse(String) throws ParseException when the start of the text cannot
				// be parsed.
				calendar.setTime(df.parse(value.toString()));
			}
			catch (ParseException e1)
			{
				// Rethrown unchecked. setDateTimeValue() is not reached, so the part keeps its
				// previous value.
				throw new IllegalArgumentException("Error parsing date/time field part value string: " + e1.toString());
			}
			this.impl.setDateTimeValue(calendar);
		}
	}
}
