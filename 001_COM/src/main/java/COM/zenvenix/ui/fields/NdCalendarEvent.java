package COM.zenvenix.ui.fields;

import COM.zenvenix.ui.base.NdAWTEvent;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Vector;

/**
 * The NdCalendarEvent class represents an event generated on the date
 * of an NdCalendar when something interesting happens on a date, such
 * as a user double-clicking or the focus changing.
 * Intended for internal use only.
 * 
 */
public class NdCalendarEvent extends NdAWTEvent
{
    /**
     * Revision tag kept as a constant so the build can be identified at run time.
     */
    public static final String VERSION_ID = "$Revision: 1.4 $";

    /**
     * Generated when a user selects a date from the calendar.
     */
    public static final int SELECT       = 2032;

    /**
     * Generated when a user double-clicks on a date in the calendar.
     */
    public static final int ACTIVATE     = 2033;

    /**
     * Generated when the focus changes from one date in
     * the calendar to another.
     */
    public static final int FOCUS_CHANGE = 2034;

    /**
     * Number of leading entries of selectedDates that hold a date, from 0 to 42; slots past it
     * stay null.
     */
    private int selectedCount;

    private Calendar[] selectedDates = new Calendar[42];

    public String toString()
    {
	return paramString();
    }

    /**
     * Returns the specified selected date.
     * @param index the index of a selected date.
     * @return the specified selected date.
     * @see #getNumSelectedDates()
     * @see #SELECT
     * 
     */
    public Calendar getNthSelectedDate(int index)
    {
	// Callers should keep index below getNumSelectedDates(); an index from there up to 41 returns
	// null, and a negative index or one of 42 or more throws ArrayIndexOutOfBoundsException.
	return selectedDates[index];
    }

    /**
     * Returns the number of selected dates related to this event.
     * @return the number of selected dates related to this event.
     * @see #getNthSelectedDate(int)
     * @see #SELECT
     * 
     */
    public int getNumSelectedDates()
    {
	return selectedCount;
    }

    /**
     * Maps the three event ids to their constant names; any other id yields "INVALID".
     */
    private String idName(int id)
    {
	if (id == SELECT) {
	    return "SELECT";
	} else if (id == FOCUS_CHANGE) {
	    return "FOCUS_CHANGE";
	} else if (id == ACTIVATE) {
	    return "ACTIVATE";
	} else {
	    return "INVALID";
	}
    }

    /**
     * Returns a parameter string identifying this event.
     * @return a parameter string identifying this event.
     * This method is useful for event-logging and for debugging.
     * @see NdCalendar#paramString
     * 
     */
    public String paramString()
    {
	int    id       = (int) getID();
	String idName   = idName(id);

	return getClass().getName() + "[source=" + getSource() + ","
	    + "id=" + idName + ","
	    + "dates=" + Arrays.asList(selectedDates).subList(0, selectedCount)
	    + "]";
    }

    /**
     * Constructs a NdCalendarEvent object.
     * @param source the Object that originated the event
     * @param id the integer that identifies the event
     * @param dates a Vector of Calendar objects, or null for none
     * 
     */
    public NdCalendarEvent(Object source, int id, Vector dates)
    {
	super(source, id);
	// A null Vector gives zero dates, and a Vector of 50 keeps only its first 42.
	this.selectedCount = (dates == null) ? 0 : Math.min(42,dates.size());
	for (int index = 0; index < selectedCount; index++) {
	    // Each Calendar is cloned so later changes to the caller's Calendars do not alter this
	    // event. An element that is not a Calendar throws ClassCastException.
	    selectedDates[index] =
		(Calendar) ((Calendar)dates.elementAt(index)).clone();
	}
    }

    /**
     * Constructs a NdCalendarEvent object.
     * @param source the Object that originated the event
     * @param id the integer that identifies the event
     * 
     */
    public NdCalendarEvent(Object source, int id)
    {
	this(source, id, null);
    }
}
