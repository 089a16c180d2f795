/*
 * Acts as a date/time field part by forwarding identity, value, format and size calls to an
 * NdDateTimeFieldPartDelegate created in the constructor. The size setters also call
 * fieldPartSizeChanged on the owning field when one is attached. Values are read as
 * NdDateTimeFieldPartValue snapshots built from the delegate and written back either as a ready
 * calendar or by parsing the value's text with the delegate's DateFormat.
 */
package COM.zenvenix.ui.fields;

import java.awt.Component;
import java.awt.Dimension;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Locale;

public class NdDateTimeFieldPart implements NdFieldPart
{
  static public final String VERSION_ID = "$Revision: 1.7 $";

  private NdDateTimeFieldPartDelegate delegate; 

  public synchronized Component getUIImplementation() { return this.delegate.getUIImplementation(); }

  public synchronized int getID() { return this.delegate.getID(); }
  public synchronized void setID(int id) { this.delegate.setID(id); }

  public synchronized NdFieldPartValue getFieldPartValue()
  {
    return new NdDateTimeFieldPartValue(this.delegate);
  }

  public synchronized void setFieldPartValue(NdFieldPartValue value)
  {
    try
    {
      // The value must be an NdDateTimeFieldPartValue; one built from text alone throws
      // ParseException here, which switches to parsing its text instead.
      Calendar dateTimeValue =
        ((NdDateTimeFieldPartValue) value).getDateTimeValue();
      this.delegate.setDateTimeValue(dateTimeValue);
    }//try to use direct date/time field part value
    catch (ParseException e)
    {
      DateFormat dateFormat = this.delegate.getDateFormat();
      // A clone of the format's calendar carries its time zone and settings into the result while
      // leaving the format's own calendar unchanged.
      Calendar calendar = (Calendar) dateFormat.getCalendar().clone();

      try
      {
	calendar.setTime(dateFormat.parse(value.toString()));
      }
      catch (ParseException e2)
      {
	// Text the delegate's format cannot parse is reported as an unchecked IllegalArgumentException
	// rather than a ParseException.
	throw new IllegalArgumentException("Error parsing date/time field part value string: "+e2.toString());
      }
    
      this.delegate.setDateTimeValue(calendar);
    }//catch parse exception
  }

  /**
   * Does nothing when no field is attached, so sizes can be set before the part belongs to a
   * field.
   */
  private void notifyFieldPartSizeChanged()
  {
    NdField field = this.getField();

    if (field != null)
    {
      field.fieldPartSizeChanged(this);
    }//if a field is associated with the field part
  }

  public void setDateFormat(DateFormat newFormat, Locale locale) { this.delegate.setDateFormat(newFormat, locale); }

  public DateFormat getDateFormat() { return this.delegate.getDateFormat(); }

  public synchronized void setPreferredWidth(int value)
  {
    this.delegate.setPreferredWidth(value);
    notifyFieldPartSizeChanged();
  }

  public NdDateTimeFieldPart()
  {
    this.initDelegate();
  }

  public NdField getField()
  {
    NdField result = null;

    // With no delegate the method returns null instead of throwing.
    if (this.delegate != null)
    {
      result = this.delegate.getField();
    }//if has a delegate
  
    return result;
  }

  public synchronized void setField(NdField field)
  {
    this.delegate.setField(field);
  }

  public NdDateTimeFieldPart(DateFormat format, Locale locale)
  {
    this.initDelegate(format,locale);
  }

  public synchronized void setPreferredSize(Dimension value)
  {
    this.delegate.setPreferredSize(value);
    notifyFieldPartSizeChanged();
  }

  public synchronized void setPreferredHeight(int value)
  {
    this.delegate.setPreferredHeight(value);
    notifyFieldPartSizeChanged();
  }

  public synchronized Dimension getPreferredSize() { return this.delegate.getPreferredSize(); }

  public boolean getHasFieldEditorControl() { return this.delegate.getHasFieldEditorControl(); }

  public NdFieldEditorControl getFieldEditorControl() { return this.delegate.getFieldEditorControl(); }

  public synchronized Dimension getDefaultPreferredSize() { return this.delegate.getDefaultPreferredSize(); }

  private void initDelegate()
  {
    this.delegate = new NdDateTimeFieldPartDelegate(this);
  }

  private void initDelegate(DateFormat format, Locale locale)
  {
    this.delegate = new NdDateTimeFieldPartDelegate(this, format, locale);
  }

  public java.awt.Dimension getMinimumSize() { return this.delegate.getMinimumSize(); }
  public java.awt.Dimension getMaximumSize() { return this.delegate.getMaximumSize(); }
}
