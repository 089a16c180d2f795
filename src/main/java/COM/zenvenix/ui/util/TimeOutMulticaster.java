/*
 * Chains timeout listeners into a binary tree of immutable nodes, so one field can reach many
 * listeners. add returns whichever argument is non-null, or a new node holding both. remove
 * rebuilds only the nodes on the path to the removed listener. onTimeOut walks the tree left
 * first.
 */
package COM.zenvenix.ui.util;

/**
 * Combines other listeners.
 *
 */

class TimeOutMulticaster implements TimeOutListener
{
  public final static String REVISION_ID = "$Revision: 6.3 $";

  private TimeOutListener first;
  private TimeOutListener second;

  /**
      Creates a caster.
   */
  private TimeOutMulticaster( TimeOutListener a, TimeOutListener b )
  {
    first = a;
    second = b;
  }

  public static TimeOutListener add( TimeOutListener a, TimeOutListener b )
  {
    if( a == null )
    {
      return( b );
    }

    if( b == null )
    {
      return( a );
    }

    return( new TimeOutMulticaster( a, b ) );
  }

  /**
   * Matches by reference, not equals; if a is b the result is null, and a plain listener other
   * than b is returned unchanged.
   */
  protected static TimeOutListener removeFrom
    ( TimeOutListener a, TimeOutListener b )
  {
    if( a == b || a == null )
    {
      return( null );
    }

    if( a instanceof TimeOutMulticaster )
    {
      return( ( ( TimeOutMulticaster )a ).without( b ) );
    }
    else
    {
      return( a );
    }
  }

  public static TimeOutListener remove( TimeOutListener a, TimeOutListener b )
  {
    return( removeFrom( a, b ) );
  }

  /**
   * Removing a direct child returns the other child, collapsing this node: removing C from
   * ((A,B),C) yields (A,B).
   */
  private TimeOutListener without( TimeOutListener x )
  {
    if( x == first )
    {
      return( second );
    }

    if( x == second )
    {
      return( first );
    }

    TimeOutListener a2 = removeFrom( first, x );
    TimeOutListener b2 = removeFrom( second, x );

    if( a2 == first && b2 == second )
    {
      return( this );
    }

    return( add( a2, b2 ) );
  }

  /**
   * Because add puts the existing chain first, listeners are called in the order they were added.
   */
  public void onTimeOut( TimeOutEvent event )
  {
    first.onTimeOut( event );
    second.onTimeOut( event );
  }
}
