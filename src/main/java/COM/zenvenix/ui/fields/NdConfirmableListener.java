package COM.zenvenix.ui.fields;

import java.util.EventListener;

/**
 * Interface NdConfirmableListener must be supported by
 * classes that need to be notified when an NdConfirmable object confirms
 * or cancels an entry.
 * To know which NdConfirmable object sent the notification,
 * the source property of the event must be checked.
 *
 */
public interface NdConfirmableListener extends EventListener
{
	/**
	 * Called when the confirmable object confirmed its entry.
	 *
	 * @param confirmableNdAWTEvent The confirmable event.
	 */
	void confirmableConfirmed(NdConfirmableEvent confirmableNdAWTEvent);
	/**
	 * Called when the confirmable object canceled its entry.
	 *
	 * @param confirmableNdAWTEvent The confirmable event.
	 */
	void confirmableCanceled(NdConfirmableEvent confirmableNdAWTEvent);
}
