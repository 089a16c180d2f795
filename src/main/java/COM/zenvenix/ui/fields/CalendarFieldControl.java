/*
 * Uses a pop-up calendar as the editor for a date/time field. synchronizeSelection copies the
 * field's unconfirmed Calendar value into the calendar. When the calendar fires an ACTIVATE event,
 * the inner listener writes the first selected date back as the field's unconfirmed value and then
 * deactivates this control.
 */
package COM.zenvenix.ui.fields;

import java.awt.Component;
import java.util.Calendar;
import java.util.Locale;

public class CalendarFieldControl extends NdFieldEditorControlImpl {
    NdDateTimeField dateField;
	private NdCalendar calendar;
	public CalendarFieldControl (NdDateTimeField fld, Locale loc) {
	    dateField = fld;
		calendar = new NdCalendar (loc);
		setParentComponent (dateField);
		calendar.addNdCalendarListener (new CalendarSelectionListener());
	}
	public synchronized void applyLocale (Locale loc) {
		calendar.setLocale (loc);
	}
	public CalendarFieldControl (NdDateTimeField fld) {
		this (fld, Locale.getDefault());
	}
	public Component getUIImplementation () {
		return calendar;
	}
	public synchronized void synchronizeSelection () {
		Object dateValue = dateField.getUnconfirmedObjectValue();
		// A null unconfirmed value leaves the calendar showing whatever date it had before.
		if (dateValue == null) return;
		Calendar aCal = (Calendar) dateValue;
		calendar.setCalendar (aCal);
	}
	class CalendarSelectionListener implements NdCalendarListener {
		public void onCalendarEvent (NdCalendarEvent evt) {
			NdFieldImpl field = dateField;
		    switch (evt.getID()) {
				// event carrying the date picked in the calendar
				case NdCalendarEvent.ACTIVATE : {
					field.setUnconfirmedObjectValue (evt.getNthSelectedDate (0));
					// The date is stored before deactivating, so the field already holds the pick
					// when the editor closes.
					deactivate();
					break;
				}
			}
		}
	}

}
