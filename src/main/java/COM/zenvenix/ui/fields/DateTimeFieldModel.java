/*
 * Builds editable field parts from the fields of a DateFormat and converts between a Calendar and
 * the list of part values. The constructor hands the format, locale, the field table and the
 * current Date to the superclass. createFieldPart turns each DateFormat field position into a
 * number, choice or text part. rebuildParts clears the localeSensitive flag, which createFieldPart
 * raises for locale-dependent fields, before delegating to the superclass. createPartValues goes
 * from a Calendar to part values. parseValues and parseValuesAt go back the other way, wrapping
 * the superclass's Date result in a clone of the format's calendar.
 */
package COM.zenvenix.ui.fields;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.FieldPosition;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The model for date/time field.
 * <p>
 * Allows the client to parse/create the list of parts from an arbitrary
 * instance of a {@link DateFormat} class and a {@link Locale} instance.
 * <p>
 * This class can also take a {@link Calendar} instance and parse it into a valid
 * list of field part values for the parts of the field.
 * 
 * @version $Revision: 1.3.2.3 $
 * @see DateFormat
 * @see DateFormatSymbols 
 * @see java.util.Calendar
 * @see java.util.Locale
 * @see NdDateTimeField
 */
public class DateTimeFieldModel extends FormattedFieldParts {
    /**
     * The DateFormat field identifiers passed to the superclass, listed in alphabetical order of
     * their names. These are the same 18 fields that createFieldPart handles.
     */
    private static final int[] calendarFieldOrder = {DateFormat.AM_PM_FIELD, DateFormat.DATE_FIELD, DateFormat.DAY_OF_WEEK_FIELD, DateFormat.DAY_OF_WEEK_IN_MONTH_FIELD, DateFormat.DAY_OF_YEAR_FIELD, DateFormat.ERA_FIELD, DateFormat.HOUR0_FIELD, DateFormat.HOUR1_FIELD, DateFormat.HOUR_OF_DAY0_FIELD, DateFormat.HOUR_OF_DAY1_FIELD, DateFormat.MILLISECOND_FIELD, DateFormat.MINUTE_FIELD, DateFormat.MONTH_FIELD, DateFormat.SECOND_FIELD, DateFormat.TIMEZONE_FIELD, DateFormat.WEEK_OF_MONTH_FIELD, DateFormat.WEEK_OF_YEAR_FIELD, DateFormat.YEAR_FIELD};
    public static final String REVISION = "$Revision: 1.3.2.3 $";
    /**
     * Set by createFieldPart for the year, month, date, week and day fields. Era, AM/PM, hour,
     * minute, second, millisecond and time zone parts leave it as it was.
     */
    private boolean localeSensitive;
	/**
	 * Number parts take their text from extractText for the given DateFormat field, not from a
	 * Calendar field value.
	 */
	private NdNumberFieldPartValue formatNumberPart (Date aDate, int aField) {
        String numText = extractText(aDate, aField);
    	NdNumberFieldPartValue retVal = new NdNumberFieldPartValue (numText);
    	return retVal;
    }
	/**
	 * The choice index is the calendar value minus the field's minimum, which lines up with label
	 * arrays that start at that minimum. For example, a Gregorian DAY_OF_WEEK has minimum 1, so
	 * Sunday (1) becomes index 0, while MONTH with minimum 0 maps January to 0.
	 */
	private NdChoiceFieldPartValue choicePartValue (Calendar aCal, NdChoiceFieldPart fld, int field) {
		int minVal = aCal.getMinimum (field);
		int intVal = aCal.get (field) - minVal;
		NdChoiceFieldPartValue retVal = new NdChoiceFieldPartValue (intVal, fld.getStringAt (intVal));
		return retVal;
	}
    protected NdFieldPart createFieldPart (String typeCode, FieldPosition pos, Locale aLocale) {
        NdFieldPart retPart = null;
        DateFormatSymbols formatSymbols = new DateFormatSymbols (aLocale);
        // The length of the field's span in pos selects the label width. A span of three
        // characters or fewer takes short names; a longer one takes full names.
        int charLength = pos.getEndIndex() - pos.getBeginIndex();
        int width = DateFormat.LONG;
        if (charLength <= 3)
        	width = DateFormat.SHORT;
        String labels_short[] = null;
        String labels_long[] = null;
        switch (pos.getField()) {
			case DateFormat.ERA_FIELD :
			    labels_long = formatSymbols.getEras();
		   		retPart = new NdChoiceFieldPart (labels_long);
		   		break;    
			case DateFormat.YEAR_FIELD : {
				localeSensitive = true;
		   		NdNumberFieldPart nfp = new NdNumberFieldPart ();
		   		nfp.setPartiallySelectable (false);
		   		retPart = nfp;
		   		break;
			}
			case DateFormat.MONTH_FIELD : {
				localeSensitive = true;
				// A month span of at most two characters becomes a two-digit number part. Wider
				// spans become a choice among month names.
				if (charLength <= 2) {
					NdNumberFieldPart monthPart = new NdNumberFieldPart ();
					monthPart.setPartiallySelectable (false);
					monthPart.setMaximumChars (2);
					retPart = monthPart;
				}
				else {
		    		if (width == DateFormat.SHORT)
		    			labels_short = formatSymbols.getShortMonths();
		    		else
		    			labels_short = formatSymbols.getMonths();
				   	// The name array can hold more entries than the calendar uses, so only indices
				   	// from the calendar's minimum to maximum MONTH are copied. For a Gregorian
				   	// calendar that is 0..11, giving 12 names.
				   	Calendar refCal = ((DateFormat) getFormat()).getCalendar();
				   	int minMonth = refCal.getMinimum (Calendar.MONTH);
				   	int monthCnt = (refCal.getMaximum (Calendar.MONTH)-minMonth) + 1;
					String valueData[] = new String[monthCnt];
					System.arraycopy (labels_short, minMonth, valueData, 0, monthCnt);
					retPart = new NdChoiceFieldPart (valueData);
				}
		   		break;
			}
			// DATE and WEEK_OF_YEAR mark the model locale-sensitive and then fall through to share
			// the non-partially-selectable two-digit number part used for hours, minutes and
			// seconds.
			case DateFormat.DATE_FIELD :
			case DateFormat.WEEK_OF_YEAR_FIELD :
				localeSensitive = true;
			case DateFormat.HOUR_OF_DAY1_FIELD :
			case DateFormat.HOUR_OF_DAY0_FIELD :
			case DateFormat.MINUTE_FIELD :
			case DateFormat.SECOND_FIELD :
			case DateFormat.HOUR1_FIELD :
			case DateFormat.HOUR0_FIELD : {
		   		NdNumberFieldPart nfp = new NdNumberFieldPart ();
		   		nfp.setPartiallySelectable (false);
		   		nfp.setMaximumChars (2);
		   		retPart = nfp;
		   		break;
			}
			case DateFormat.MILLISECOND_FIELD : {
				NdNumberFieldPart nfp = new NdNumberFieldPart ();
				nfp.setPartiallySelectable (false);
				nfp.setMaximumChars (3);
				retPart = nfp;
		   		break;
			}
			case DateFormat.DAY_OF_WEEK_FIELD : {
				localeSensitive = true;
	    		if (width == DateFormat.SHORT)
	    			labels_short = formatSymbols.getShortWeekdays();
	    		else
	    			labels_short = formatSymbols.getWeekdays();
			   	// Weekday name arrays are indexed by Calendar.DAY_OF_WEEK, so copying from the
			   	// minimum to the maximum skips unused slots. For a Gregorian calendar this copies
			   	// indices 1..7, giving seven names starting with Sunday, which matches the offset
			   	// that choicePartValue subtracts.
			   	Calendar refCal = ((DateFormat) getFormat()).getCalendar();
			   	int minDay = refCal.getMinimum (Calendar.DAY_OF_WEEK);
			   	int dayCnt = (refCal.getMaximum (Calendar.DAY_OF_WEEK)-minDay) + 1;
				String valueData[] = new String[dayCnt];
				System.arraycopy (labels_short, minDay, valueData, 0, dayCnt);
				retPart = new NdChoiceFieldPart (valueData);
		   		break;
			}
			// Day of year can reach 366, so three characters are allowed.
			case DateFormat.DAY_OF_YEAR_FIELD : {
				localeSensitive = true;
				NdNumberFieldPart nfp = new NdNumberFieldPart ();
				nfp.setPartiallySelectable (false);
				nfp.setMaximumChars (3);
				retPart = nfp;
		   		break;
			}
			// These week counts stay below ten, so one character is enough.
			case DateFormat.DAY_OF_WEEK_IN_MONTH_FIELD : 
			case DateFormat.WEEK_OF_MONTH_FIELD : {
				localeSensitive = true;
				NdNumberFieldPart nfp = new NdNumberFieldPart ();
				nfp.setPartiallySelectable (false);
				nfp.setMaximumChars (1);
				retPart = nfp;
		   		break;
			}
			case DateFormat.AM_PM_FIELD : {
			    labels_long = formatSymbols.getAmPmStrings();
			   	retPart = new NdChoiceFieldPart (labels_long);
		   		break;
			}
			// The time zone is free text rather than a number or a choice.
			case DateFormat.TIMEZONE_FIELD : {
				retPart = new NdTextFieldPart ();
				break;
			}
        }
        // A field not covered by the switch yields null. Only real parts get the locale applied to
        // their UI component.
        if (retPart != null)
        	retPart.getUIImplementation().setLocale (aLocale);
        return retPart;
    }
	public DateTimeFieldModel (DateFormat aFormat, Locale aLocale) {
		super (aFormat, aLocale, calendarFieldOrder, new Date());
	}
	public synchronized NdFieldPart[] rebuildParts () {
		localeSensitive = false;
		return super.rebuildParts();
	}
	public boolean isLocaleSensitive () {
		return localeSensitive;
	}
    /**
     * The superclass's Date is set on a clone of the format's calendar. The result therefore
     * carries that calendar's time zone and settings without changing the format's own Calendar.
     */
    public Object parseValues (NdFieldPartValue values[]) throws ParseException {
    	Date baseVal = (Date) super.parseValues (values);
    	Calendar retVal = (Calendar) ((DateFormat) getFormat()).getCalendar().clone();
    	retVal.setTime(baseVal);
    	return retVal;
    }
	/**
	 * Unlike parseValues, a failed parse yields null here instead of a ParseException. Updating
	 * pos is left to the superclass.
	 */
	public Object parseValuesAt (NdFieldPartValue values[], ParsePosition pos) {
		Calendar out = null;
		Object val = super.parseValuesAt (values, pos);
		if (val != null) {
			Date finalVal = (Date) val;
			out = (Calendar) ((DateFormat) getFormat()).getCalendar().clone();
			out.setTime (finalVal);
		}
		return out;
	}
    /**
     * The value must be a Calendar. Each part's ID minus getIdOffset gives back its DateFormat
     * field constant, which picks the conversion: choice parts get indices from Calendar fields,
     * number and time zone parts get text from the Date, and any other part keeps its current
     * value.
     */
    public NdFieldPartValue[] createPartValues (Object value) {
		Calendar aCal = (Calendar) value;
		Date dateValue = aCal.getTime();
	    NdFieldPart parts[] = getParts();
	    int numVals = parts.length;
	    NdFieldPartValue retVal[] = new NdFieldPartValue[numVals];
	    int offsetID = getIdOffset();
	    String strVal = null;
	    for (int i = 0; i < numVals; i++) {
			NdFieldPartValue fpValue;
	    	int valID = parts[i].getID() - offsetID;
    		switch (valID) {
				case DateFormat.ERA_FIELD:
					fpValue = choicePartValue (aCal, (NdChoiceFieldPart) parts[i], Calendar.ERA);
					break;
				case DateFormat.MONTH_FIELD:
					// A month can be numeric or named, depending on the part createFieldPart
					// built, so the part's type decides which conversion applies.
					if (parts[i] instanceof NdChoiceFieldPart)
						fpValue = choicePartValue (aCal, (NdChoiceFieldPart) parts[i], Calendar.MONTH);
					else
				    	fpValue = formatNumberPart (dateValue, valID);
					break;
				case DateFormat.DAY_OF_WEEK_FIELD:
					fpValue = choicePartValue (aCal, (NdChoiceFieldPart) parts[i], Calendar.DAY_OF_WEEK);
					break;
				case DateFormat.AM_PM_FIELD:
					fpValue = choicePartValue (aCal, (NdChoiceFieldPart) parts[i], Calendar.AM_PM);
					break;
				case DateFormat.YEAR_FIELD:
				case DateFormat.DATE_FIELD:
				case DateFormat.HOUR_OF_DAY1_FIELD:
				case DateFormat.HOUR_OF_DAY0_FIELD:
				case DateFormat.MINUTE_FIELD:
				case DateFormat.SECOND_FIELD:
				case DateFormat.MILLISECOND_FIELD:
				case DateFormat.DAY_OF_YEAR_FIELD:
				case DateFormat.DAY_OF_WEEK_IN_MONTH_FIELD:
				case DateFormat.HOUR1_FIELD: 
				case DateFormat.HOUR0_FIELD: {
					fpValue = formatNumberPart (dateValue, valID);
					break;
				}
				case DateFormat.WEEK_OF_YEAR_FIELD :
				case DateFormat.WEEK_OF_MONTH_FIELD : {
					fpValue = formatNumberPart (dateValue, valID);
					break;
				}
				case DateFormat.TIMEZONE_FIELD : {
					strVal = extractText (dateValue, valID);
					fpValue = new NdTextFieldPartValue (strVal);
					break;
				}
				// A part whose ID maps to none of the handled fields keeps its existing value, so
				// the returned array has no null entries for it.
				default:
					fpValue = parts[i].getFieldPartValue();
    		}
    		retVal[i] = fpValue;
    	}
    	return retVal;
	}
}
