package COM.zenvenix.ui.util;

import java.util.EventObject;

/**
 * Event fired by TimeOutTimer when a timeout occurs.
 *
 */
public class TimeOutEvent extends EventObject
{
  public static final String REVISION_ID = "$Revision: 1.6 $";

  private int id;
  private int x;
  private int y;
  private long timeStamp;

  /**
   * Constructor
   */
  public TimeOutEvent( Object source, // The object the timer was created for.
                       int id,        // The id of the timer.
                       int x,         // Horizontal screen location if specified.
                       int y,         // Vertical screen location if specified.
                       long ts )      // System time when timeout occurred.
  {
    // A repeating TimeOutThread builds this once and reuses it, so id, x, y and the time stamp
    // stay those of the first timeout on every later fire.
    super(source);
    this.id = id;
    this.x = x;
    this.y = y;
    this.timeStamp = ts;
  }

  /**
   * Get the TimeOutTimer id.
   *
   * @return int Unique identifier for the TimeOutTimer
   */
  public int getId()
  {
    return( id );
  }

  /**
   * Get the x screen value for the TimeOutTimer.
   *
   * @return int X screen coordinate
   */
  public int getX()
  {
    return( x );
  }

  /**
   * Get the y screen value for the TimeOutTimer.
   *
   * @return int Y screen coordinate
   */
  public int getY()
  {
    return( y );
  }

  /**
   * Get the TimeOutTimer's time stamp
   *
   * @return long time stamp
   */
  public long getTimeStamp()
  {
    return( timeStamp );
  }
}
