package COM.zenvenix.ui.fields;

/**
 * A confirmable object which can check its unconfirmed entry before it is
 * confirmed, and report an entry found invalid.
 */
public interface NdValidatable extends NdConfirmable
{
	/**
	 * Returns true if the unconfirmed entry is valid, and may be confirmed.
	 */
	boolean checkValidity();

	/**
	 * Called when the unconfirmed entry was found invalid, to report it.
	 */
	void processInvalidEntry();
}
