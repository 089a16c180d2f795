package COM.zenvenix.ui.fields;

import java.text.DateFormat;
import java.text.Format;
import java.util.Calendar;
import java.util.Locale;

/**
 * Supports entry of dates and times using standard DateFormat objects.
 */

public class NdDateTimeField extends NdFormatField 
{
  static public final String VERSION_ID = "$Revision: 1.5.2.6 $";

  private boolean hasFieldEditor;

  private NdChoiceFieldPart choicePart;

  private NdDateTimeFieldEditorControl editorControl;

  protected void customizeFieldPartAttributes(NdFieldPart[] fieldParts)
  {
    synchronized (this)
    {
      // Cleared first, so that after a format without the matching part onChoiceChanged is not
      // driven by a stale part.
      this.choicePart = null;

      int firstPartId = 
        this.getFieldPartFormatter().getFirstPartId();

      int fieldPartCount = fieldParts.length;

      for (int fieldPartIndex = 0; 
        fieldPartIndex < fieldPartCount; 
        ++fieldPartIndex)
      {
        //index 9 relative to the first part is the day part
        if ((fieldParts[fieldPartIndex].getID() - firstPartId) == 9)
        {
          // Throws ClassCastException if the part at that offset is not a choice part.
          this.choicePart = 
            (NdChoiceFieldPart) fieldParts[fieldPartIndex];
          break;
        }//if found day part
      }//for each field part

      if (this.choicePart != null)
      {
        this.choicePart.addNdChoiceFieldListener(new PartChoiceListener());
      }//if choice part was found
    }//synchronized
  }

  public void setDateTimeValue(Calendar value)
  {
    this.setObjectValue(value);
  }

  public Calendar getDateTimeValue() 
    throws NdUnconfirmedValueException
  {
    return (Calendar) this.getObjectValue();
  }


  protected void setFormat(Format value, Locale locale)
  {
    super.setFormat(value,locale);

    // Requires the formatter to be an NdDateTimeFieldFormatter. The editor control is rebuilt on
    // every format change.
    this.hasFieldEditor = 
      ((NdDateTimeFieldFormatter) this.getFieldPartFormatter()).
      hasFieldEditor();

    if (this.hasFieldEditor)
    {
      this.setDefaultFieldEditorControl(new NdDateTimeFieldEditorControl(this,
        locale));
    }//if has field editor
    else
    {
      this.setDefaultFieldEditorControl(null);
    }//else does not have field editor
  }

  public synchronized boolean checkValidity()
  {
    boolean result = true;

    // A null unconfirmed value means the entered parts could not be turned into a Calendar.
    if (this.getUnconfirmedObjectValue() == null)
    {
      result = false;
    }//if date/time object is null

    return result;
  }

  public void setDateFormat(DateFormat dateFormat, Locale locale)
  {
    this.setFormat(dateFormat,locale);
  }

  public DateFormat getDateFormat()
  {
    DateFormat result = null;
    
    Format format = this.getFormat();

    if (format != null)
    {
      //return a copy so that it doesn't get modified
      result = (DateFormat) format.clone();
    }//if a format exists
    
    return result;
  }

  public synchronized void processInvalidEntry()
  {
    StringBuffer messageStringBuffer = 
      new StringBuffer();

    messageStringBuffer.append("Invalid date/time.");

    String exceptionMessage = this.getLastCreateValueExceptionMessage();

    // The message must be non-null. An empty message means there is no extra detail to show.
    if (exceptionMessage.length() > 0)
    {
      messageStringBuffer.append("\n");
      messageStringBuffer.append(exceptionMessage);
    }//if error message not empty

    NdErrorReporter.showError(this,messageStringBuffer.toString());
  }

  public NdDateTimeField()
  {
    //init to default format and locale
    this(DateFormat.getDateTimeInstance(),Locale.getDefault());
  }

  public NdDateTimeField(DateFormat dateFormat, Locale locale)
  {
    this.setFieldPartFormatter(new NdDateTimeFieldFormatter(dateFormat,locale));

    this.setConfirmerControl(new NdStdConfirmerControl());

    //init to default date and time
    this.setObjectValue(Calendar.getInstance(dateFormat.getTimeZone(),locale));
  }

  synchronized void onChoiceChanged()
  {
    NdChoiceFieldPartValue choicePartValue = 
      (NdChoiceFieldPartValue) this.choicePart.getFieldPartValue();

    NdChoiceFieldPartValue confirmedValue = 
      (NdChoiceFieldPartValue)
      this.getLastConfirmedFieldPartValue(this.choicePart);

    // The change in choice index is applied as days to the last confirmed date. For example,
    // confirmed choice 2 and new choice 5 add 3 days. Calendar.add carries across month and year
    // boundaries.
    int addValue = 
      ((int) choicePartValue.getChoice()) - 
      ((int) confirmedValue.getChoice());

    if (addValue != 0)
    {
      Calendar confirmedObjectValue = 
	(Calendar) this.getLastConfirmedObjectValue();

      // No confirmed date means there is no base to shift, so the choice change is ignored.
      if (confirmedObjectValue != null)
      {
	confirmedObjectValue.add(Calendar.DATE,addValue);

	this.setUnconfirmedObjectValue(confirmedObjectValue);
      }//if  confirmed object value is not null
    }//if day changed
  }

  class PartChoiceListener implements NdChoiceFieldListener
  {
    public void choiceValueChanged(NdChoiceFieldEvent event)
    {
      NdDateTimeField.this.onChoiceChanged();
    }
  }
}
