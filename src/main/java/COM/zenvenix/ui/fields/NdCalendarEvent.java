/*
 * Holds an event id and a snapshot of up to 42 selected dates. The dates are copied from the
 * caller's Vector when the event is built, so later edits to that list do not reach the event. The
 * count and nth-date accessors read from that copy. paramString builds a text form with the
 * source, the id name and the held dates.
 */
package COM.zenvenix.ui.fields;

import COM.zenvenix.ui.base.NdAWTEvent;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Vector;

public class  NdCalendarEvent 
    extends  NdAWTEvent
{
    /**
    *  Version and date string in the form of:  
    *    $Revision: 1.4 $
    */
    public final static String VERSION_ID = "$Revision: 1.4 $";
    
    
    //---------------------------------------------------------------------
    //                      Event Constants
    //---------------------------------------------------------------------
    
    public final static int SELECT = 2032;
    public final static int ACTIVATE = 2033;
    public final static int FOCUS_CHANGE = 2034;
    
    //---------------------------------------------------------------------
    //                      Private Data
    //---------------------------------------------------------------------
    
    private int numSelectedDates;
    /**
     * Fixed capacity of 42 slots. Only the first numSelectedDates slots hold clones; the rest stay
     * null.
     */
    private Calendar[] selectedDates = new Calendar[42];
    
    //---------------------------------------------------------------------
    //                      Public API
    //---------------------------------------------------------------------
    
    
    public  NdCalendarEvent( Object source, int id, Vector selectedDateList )
    {
        super( source, id );
        
        // keep the parameters; a null list means no selected dates
        numSelectedDates = ( selectedDateList == null )
            ? 0
            : Math.min( 42, selectedDateList.size() );
        // Each element is cast to Calendar and cloned, so later edits to the caller's Calendar
        // objects leave this event unchanged. A non-Calendar element throws ClassCastException. A
        // list of 50 dates copies only the first 42, because Math.min capped the count.
        for( int i=0; i < numSelectedDates; i++ ) {

            selectedDates[i] = (Calendar) 
                ( (Calendar) selectedDateList.elementAt(i) ).clone();
        }
    }
    
    
    public  NdCalendarEvent( Object source, int id )
    {   this( source, id, null );
    } 

    public int getNumSelectedDates()
    {   return numSelectedDates; 
    } 
                    
    /**
     * Returns the stored clone itself, not a copy. The index is not checked against the count: an
     * index from the count up to 41 yields null, and anything outside 0 to 41 throws
     * ArrayIndexOutOfBoundsException.
     */
    public Calendar getNthSelectedDate( int index )
    {   return selectedDates[index]; 
    }
    
    //---------------------------------------------------------------------
    //                      Internal Methods
    //---------------------------------------------------------------------
    
    private String idName( int id )
    {   String name;
        
        // Maps the three event constants to their names; any other id yields INVALID.
        if( id == SELECT )
        {   name = "SELECT";
        }
        else if( id == FOCUS_CHANGE )
        {   name = "FOCUS_CHANGE";
        }
        else if( id == ACTIVATE )
        {   name = "ACTIVATE";
        }
        else
        {   name = "INVALID";
        }   
        return( name );
    }
    
    public String toString()
    {   return paramString();
    } 
    
    public String paramString()
    {   int id;
        
        id = getID();
        // subList trims the array to the filled slots so the null tail is not printed; for
        // example, two dates print as a list of two.
        return( getClass().getName()+
            "[source="+getSource()+",id="+
            idName(id)+",dates="+
            Arrays.asList(selectedDates).subList(0, numSelectedDates)+"]" );
    } 
    
}
