package COM.zenvenix.ui.fields;

/**
 * Interface NdConfirmer defines the minimum functionality that an
 * NdConfirmable container must implement.  This interface allows
 * NdConfirmables to be registered (and de-registered) in a container,
 * so that the container can coordinate between registered NdConfirmables.
 * It also allows a container to be notified when something has
 * changed in an NdConfirmable.
 *
 */
public interface NdConfirmer
{
	/**
	 * Adds an object that implements the NdConfirmable to the list
	 * of NdConfirmables maintained by the container.
	 *
	 * @param confirmable An NdConfirmable to add.
	 */

	void addConfirmable(NdConfirmable confirmable);

	/**
	 * Removes an NdConfirmable from the list of NdConfirmables maintained
	 * by the container.
	 *
	 * @param confirmable The NdConfirmable to remove.
	 */
	void removeConfirmable(NdConfirmable confirmable);

	/**
	 * Removes all NdConfirmable object from the list of NdConfirmables
	 * maintained by the container.
	 */
	void removeAllConfirmables();

	/**
	 * Notifies the container that an NdConfirmable has changed.  This
	 * method may need to be called if a currently confirmed NdConfirmable
	 * has suddenly become unconfirmed.
	 */
	void processConfirmableChanged();
}
