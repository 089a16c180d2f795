package COM.zenvenix.ui.fields;

import java.util.EventListener;

/**
 * This interface defines an interface for an object to be notified about changes 
 * in the confirmation state of an NdConfirmable
 * 
 * @see NdConfirmable
 */

public interface NdConfirmableListener extends EventListener
{
  /**
   * Called when an NdConfirmable has been confirmed.
   *
   * @param event NdConfirmableEvent describing event.
   */
  public void confirmableConfirmed(NdConfirmableEvent event);
  /**
   * Called when a confirmable has been canceled. It is expected that a field will
   * return it to its initial state enabling the user to re-attempt confirming it.
   *
   * @param event NdConfirmableEvent describing event.
   */
  public void confirmableCanceled(NdConfirmableEvent event);
}
