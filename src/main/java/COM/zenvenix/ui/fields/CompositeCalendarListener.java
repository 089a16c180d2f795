package COM.zenvenix.ui.fields;

/**
 *
 * A listener that simply calls on other NdCalendarListeners in order.
 */
public class CompositeCalendarListener implements NdCalendarListener
{
    public final static String revision = "$Revision: 1.1 $";

    private NdCalendarListener first;
    private NdCalendarListener second;


    /**
     * Constructs a calendar listener that calls on two other
     * listeners in order.
     *
     * @param first a calendar listener which will be called first
     * @param second a calendar listener which will be called second,
     * immediately thereafter.
     */
    private CompositeCalendarListener(NdCalendarListener first,
        NdCalendarListener second)
    {
        this.first = first;
        this.second = second;
    }


    /**
     * Creates a calendar listener that calls on two other
     * listeners in order.
     *
     * Either first or second may be null. If both first and second exist,
     * a CompositeCalendarListener that calls them will be returned
     * instead of the two listeners themselves.
     *
     * @param first the first NdCalendarListener to call on; may be null
     * @param second the second NdCalendarListener to call on; may be null
     */
    public static NdCalendarListener add(NdCalendarListener first, NdCalendarListener second)
    {
        if (first == null)
        {
            return second;
        }
        else if( second == null )
        {
            return first;
        }
        else
        {
            return new CompositeCalendarListener(first, second);
        }
    }


    /**
     * Matches by ==. A null chain, or a chain identical to the listener, yields null. A plain
     * listener that differs is kept.
     */
    protected static NdCalendarListener removeFromChain( NdCalendarListener chain, NdCalendarListener first )
    {
        NdCalendarListener result;
        if( chain == first || chain == null )
        {
            result = null;
        }
        else if( chain instanceof CompositeCalendarListener )
        {
            result = ( (CompositeCalendarListener)chain ).withoutListener( first );
        }
        else
        {
            result = chain;
        }
        return result;
    }


    /**
     * Removes a listener for NdCalendarListeners.
     * Has no effect if the listener to remove is not present.
     * If the NdCalendarListener to remove appears more than once, only
     * one occurrence will be removed.
     *
     * Either a or b may be null.
     *
     * @param a the listener chain or single listener to search through for the NdCalendarListener
     * @param b the NdCalendarListener to remove
     * @return a new chain of calendar listeners with b removed   
     */
    public static NdCalendarListener remove( NdCalendarListener a, NdCalendarListener b )
    {
        return removeFromChain( a, b );
    }


    /**
     * The direct halves are checked first. Only if neither matches does the search descend into
     * both sides.
     */
    private NdCalendarListener withoutListener( NdCalendarListener first )
    {
        if( first == this.first )
        {
            return second;
        }
        else if( first == second )
        {
            return this.first;
        }
        else
        {
            NdCalendarListener newFirst = removeFromChain( this.first, first );
            NdCalendarListener newSecond = removeFromChain( this.second, first );
            // Unchanged halves return this node itself, so a removal that finds nothing keeps the
            // chain's identity.
            if( newFirst == this.first && newSecond == this.second )
            {
                return this;
            }
            else
            {
                // add drops a half that became null, so the result is never a node with a null
                // half.
                return add( newFirst, newSecond );
            }
        }
    }


    /**
     * Forwards the calendar event to both listeners in order.
     */
    public void onCalendarEvent(NdCalendarEvent evt)
    {
        // Halves are non-null because nodes are only made by add. If first throws, second is not
        // called.
        this.first.onCalendarEvent( evt );
        this.second.onCalendarEvent( evt );
    }
}
