/*
 * Listener interface with one method, onCalendarEvent, that receives an NdCalendarEvent; it
 * extends java.util.EventListener.
 */
package COM.zenvenix.ui.fields;

import java.util.EventListener;

public interface  NdCalendarListener
    extends  EventListener
{

    //********************************************************************
    //
    //                  Public API
    //
    //********************************************************************
    
    public void onCalendarEvent( NdCalendarEvent e );
        
}
