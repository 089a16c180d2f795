package COM.zenvenix.ui.util;

import java.awt.Point;

/**
 * This class is the working thread for TimeOutTimer.
 *
 */

public class TimeOutThread extends Thread
{
  public final static String REVISION_ID = "$Revision: 1.11.2.1 $";

  private TimeOutTimer owner;
  private Object source;
  private int id;
  private long delay;
  private volatile boolean stopped;
  private int x;
  private int y;
  private boolean repeats;

  /**
   * Constructor
   *
   * @param owner the parent object the thread belongs to
   * @param source the object which generated the timeout thread
   * @param delay length of time to delay before firing the action listener
   * @param id id of the object
   * @param repeats boolean which indicates if the action should be repeated or not
   */
  public TimeOutThread( TimeOutTimer  owner,
                        Object        source,
                        long          delay,
                        int           id,
                        boolean       repeats )
  {
    this.owner = owner;
    this.source = source;
    this.id = id;
    this.delay = delay;
    this.stopped = false;
    this.x = 0;
    this.y = 0;
    this.repeats = repeats;
  }

  /**
   * The method which runs the time out thread
   *
   * @return void
   */
  public void run()
  {
    while ( true )
    {
      // stop() ends this thread by throwing ThreadDeath, so nothing past this point runs once
      // stopped.
      if ( stopped )
      {
        source = null;
        stop();
      }

      try
      {
        // An interruption is ignored and simply cuts the wait short, so the fire below happens
        // early.
        sleep( delay );
      }
      catch ( Exception e ) {}

      // A null source makes the thread stop at the top of the next pass.
      if ( source != null && !stopped )
      {
        // Built on every fire, so listeners see the current id, x, y and time.
        TimeOutEvent event =
          new TimeOutEvent( source, id, x, y, System.currentTimeMillis() );

        // Listeners run on this thread, not on the AWT event thread.
        owner.fireTimeOut( event );
      }
      else
      {
        stopped = true;
      }

      // A non-repeating thread fires once, then exits at the top of the next pass.
      if ( !repeats )
      {
        stopped = true;
      }
    }
  }

  /**
   * Set the x and y location coordinates of the thread
   *
   * @param location point organisation of the thread
   * @return void
   */
  public synchronized void setLocation( Point location )
  {
    // Takes effect from the next fire that builds the event.
    x = location.x;
    y = location.y;
  }

  /**
   * Returns the location of the thread
   *
   * @return point
   * @see Point
   */
  public Point getLocation()
  {
    return( new Point( x, y ) );
  }

  /**
   * Set a new timeout id
   *
   * @param id, new timeout id
   * @return void
   */
  public void setTimerId( int id )
  {
    this.id = id;
  }

  /**
   * Get the timeout id
   *
   * @return int, timeout id
   */
  public int getTimerId()
  {
    return( id );
  }

  /**
   * Set the timeout delay value
   *
   * @param delay, new timeout delay value
   * @return void
   */
  public synchronized void setDelay( long delay )
  {
    this.delay = delay;
  }

  /**
   * Return the timeout delay value
   *
   * @return long, timeout delay value
   */
  public synchronized long getDelay()
  {
    return( delay );
  }

  /**
   * Makes a request to stop the thread
   *
   * @return void
   */
  public void requestStop()
  {
    // Checked after the sleep and at the top of the loop, so a request made during the sleep
    // prevents the fire that follows it.
    stopped = true;
  }
}
