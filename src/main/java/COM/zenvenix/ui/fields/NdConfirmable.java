package COM.zenvenix.ui.fields;

/**
 * Interface NdConfirmable defines the interface that an object must support
 * to be considered a confirmable object.  A confirmable object holds an
 * unconfirmed value that has to be confirmed or canceled before it is
 * fully operated on by the program to which the object belongs.  While in a
 * nonconfirmed (i.e. "locked") state, the object's value is not yet confirmed.
 * <p>
 * NdConfirmable objects are typically registered with an NdConfirmer-implementing
 * container, which asks them to confirm or cancel their entries and notifies them
 * when its own locked state changes.
 *
 */
public interface NdConfirmable
{
	/**
	 * Called when the NdConfirmable is requested to try to confirm its value
	 * (i.e. release the locked state).
	 *
	 * @return False if the value failed to be confirmed, true otherwise.
	 */
	boolean tryConfirmEntry();
	/**
	 * Called when the NdConfirmable is requested to cancel its entry (i.e.
	 * return to its last confirmed internal state) so that the locked state
	 * may be released.
	 */
	void cancelEntry();

	/**
	 * Returns true if the NdConfirmable is confirmed (i.e. unlocked), and false otherwise.
	 *
	 * @return True if the NdConfirmable is confirmed.
	 */
	boolean isConfirmed();

	/**
	 * Returns the unconfirmed value for which the NdConfirmable should be confirmed.
	 *
	 * @return The unconfirmed value for which the NdConfirmable should be confirmed.
	 */
	Object getUnconfirmedObjectValue();

	/**
	 * Notifies the NdConfirmable that the locked state of its NdConfirmer has changed.
	 *
	 * @param locked True if the confirmer is locked (i.e. at least one of its
	 * NdConfirmables is unconfirmed), and false otherwise.
	 */
	void processConfirmerChanged(boolean locked);
}
