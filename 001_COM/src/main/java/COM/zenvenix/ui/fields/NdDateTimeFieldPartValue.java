/*
 * Holds a field part's entered text together with either a parsed calendar or the ParseException
 * explaining why there is none. getDateTimeValue hands out a clone of the calendar or rethrows the
 * stored exception, and clone copies both through the template constructor.
 */
package COM.zenvenix.ui.fields;

import java.text.ParseException;
import java.util.Calendar;

public class NdDateTimeFieldPartValue implements NdFieldPartValue
{
  static public final String VERSION_ID = "$Revision: 1.2 $";

  private String text;
  private Calendar dateTimeValue;
  private ParseException parseException;

  public NdDateTimeFieldPartValue(Calendar dateTime, String text)
  {
    this.text = text;
    this.dateTimeValue = (Calendar) dateTime.clone();
  }

  public NdDateTimeFieldPartValue(String text)
  {
    this.text = text;
    // Text without a calendar is marked unparsed, so getDateTimeValue throws and
    // NdDateTimeFieldPart.setFieldPartValue falls back to parsing the text.
    this.parseException = new ParseException("DateTime value not specified.",0);
  }

  public NdDateTimeFieldPartValue(NdDateTimeField dateTimeField)
  {
    //initialize text value
    this.text = dateTimeField.getUnconfirmedStringValue();

    try
    {
      this.dateTimeValue = dateTimeField.getDateTimeValue();
    }//attempted to initialize date/time
    catch (NdUnconfirmedValueException e)
    {
      this.parseException = 
        new ParseException("Error parsing date/time value\n"+e.toString(),
        0);
    }//catch attempted to access unconfirmed date/time value
  }

  public NdDateTimeFieldPartValue(NdDateTimeFieldPartValue template)
  {
    this.text = template.text;
    if (template.dateTimeValue != null)
    {
      this.dateTimeValue = (Calendar) template.dateTimeValue.clone();
    }
    // The exception object is shared rather than copied, since it is only ever rethrown.
    this.parseException = template.parseException;
  }

  public String toString() { return this.text; }

  public Calendar getDateTimeValue() throws ParseException
  {
    if (this.parseException == null)
    {
      return (Calendar) this.dateTimeValue.clone();
    }//if a parsable value was entered

    throw this.parseException;
  }    

  public Object clone()
  {
    return new NdDateTimeFieldPartValue(this);
  }
}
