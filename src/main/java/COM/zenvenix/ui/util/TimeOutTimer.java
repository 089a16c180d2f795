package COM.zenvenix.ui.util;

import java.awt.Point;

/**
 * Simple class for adding timeout listeners to timers.
 *
 * The start, cancel and setDelay methods control the firing mechanism,
 * by creating a thread which fires timeout events to the listeners.
 */

public class TimeOutTimer
{
  public static final String REVISION_ID = "$Revision: 1.14 $";

  /**
   * Shared by every timer created without an explicit id.
   */
  private static int defaultId = 0xf000;

  private TimeOutThread thread;
  private Object source;
  private long delay;
  private long lastStartTime;
  private int id;
  private boolean stopped;
  private boolean repeats;
  private TimeOutListener listener;

  /**
   * Constructor
   *
   * @param source the object which generated the timeout thread
   * @param delay length of time to delay before firing the action listener
   */
  public TimeOutTimer( Object source, long delay )
  {
    // Timers built without a repeats argument repeat.
    this( source, delay, defaultId, true );
  }

  /**
   * Constructor
   *
   * @param source the object which generated the timeout thread
   * @param delay length of time to delay before firing the action listener
   * @param id id of the object
   */
  public TimeOutTimer( Object source, long delay, int id )
  {
    this( source, delay, id, true );
  }

  /**
   * Constructor
   *
   * @param source the object which generated the timeout thread
   * @param delay length of time to delay before firing the action listener
   * @param id id of the object
   * @param repeats boolean which indicates if the action should be repeated or not
   */
  public TimeOutTimer( Object source, long delay, int id, boolean repeats  )
  {
    this.source = source;
    this.delay = delay;
    this.id = id;
    this.lastStartTime = 0L;
    this.stopped = false;
    this.repeats = repeats;
  }

  /**
   * Notifies the listeners of a timeout
   *
   * @param event the event to fire
   * @return void
   * @see TimeOutEvent
   */
  public void fireTimeOut( TimeOutEvent event )
  {
    // Read once into a local. add and remove replace the chain rather than change it, so dispatch
    // sees one consistent chain. Called on the timer thread.
    TimeOutListener current = listener;

    if ( current != null )
    {
      current.onTimeOut( event );
    }
  }

  /**
   * Adds a listener to the timeout timer
   *
   * @param l Listener to be added
   * @return void
   * @see TimeOutListener
   */
  public synchronized void addListener( TimeOutListener l )
  {
    // Multicaster nodes are never modified; add and remove return new chains.
    listener = TimeOutMulticaster.add( listener, l );
  }

  /**
   * Removes a listener of the timeout timer
   *
   * @param l, the listener to be removed
   * @return void
   * @see TimeOutListener
   */
  public synchronized void removeListener( TimeOutListener l )
  {
    listener = TimeOutMulticaster.remove( listener, l );
  }

  /**
   * Set a new timeout id
   *
   * @param id, new timeout id
   * @return void
   */
  public synchronized void setId( int id )
  {
    this.id = id;

    if ( thread != null )
    {
      // Has no effect on events after the thread has fired once, because the thread reuses its
      // first event.
      thread.setTimerId( id );
    }
  }

  /**
   * Get the timeout id
   *
   * @return int, timeout id
   */
  public int getId()
  {
    return( id );
  }

  /**
   * Set a new timeout delay setting
   *
   * @param delay, new timeout delay setting
   * @return void
   */
  public synchronized void setDelay( long delay )
  {
    this.delay = delay;

    if ( thread != null )
    {
      // The running thread uses the new delay from its next sleep.
      thread.setDelay( delay );
    }
  }

  /**
   * Get the current timeout delay setting
   *
   * @return long, timeout delay setting
   */
  public synchronized long getDelay()
  {
    return( delay );
  }

  /**
   * Get the time the timer was last started
   *
   * @return long, the last timeout start time
   */
  public synchronized long getLastStartTime()
  {
    return( lastStartTime );
  }


  /**
   * Start a new timeout thread
   *
   * @return void
   */
  public void start()
  {
    if ( thread != null )
    {
      // The old thread may still fire once after this, if it is mid-sleep.
      cancel();
    }

    // The thread takes a snapshot of the source, delay, id and repeats values.
    thread = new TimeOutThread( this, source, delay, id, repeats );
    lastStartTime = System.currentTimeMillis();
    stopped = false;
    thread.start();
  }

  /**
   * Start a new timeout thread specifying a location
   *
   * @param x x location of point
   * @param y y location of point
   * @return void
   */
  public void startAt( int x, int y )
  {
    Point location = new Point( x, y );
    start();
    // Set after the thread has started, so the x and y in the event depend on whether this runs
    // before the first fire.
    thread.setLocation( location );
  }

  /**
   * Cancel the current timeout thread
   *
   * @return void
   */
  public void cancel()
  {
    if ( thread != null )
    {
      thread.requestStop();
      thread = null;
      // Only cancel sets this. A non-repeating timer that has already fired still reports false.
      stopped = true;
    }
  }

  /**
   * Determine if the timer is stopped
   *
   * @return boolean, true if stopped, false if not
   */
  public boolean isStopped()
  {
    return( stopped );
  }
}
