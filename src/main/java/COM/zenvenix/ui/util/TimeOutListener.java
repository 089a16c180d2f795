package COM.zenvenix.ui.util;

import java.util.EventListener;

/**
 * Listener interface for receiving timeout events from a TimeOutTimer.
 *
 */

public interface TimeOutListener extends EventListener
{
  /**
   * Called when the timer the listener is added to times out.
   *
   * @param event the timeout event
   * @see TimeOutEvent
   */
  public void onTimeOut( TimeOutEvent event );
}
