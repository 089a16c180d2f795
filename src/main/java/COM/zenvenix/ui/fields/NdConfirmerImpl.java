package COM.zenvenix.ui.fields;

/**
 * Class NdConfirmerImpl provides a partial implementation of a thread-safe
 * instance of an NdConfirmer implementation.
 *
 */
public abstract class NdConfirmerImpl implements NdConfirmer
{
  public static final String VERSION_ID = "$Revision: 1.3 $";

	private NdConfirmableHashtable confirmables;	//List of registered confirmable objects.
	/**
	 * True while notifyTryConfirmEntry() or notifyCancelEntry() loops over the confirmables.
	 * processConfirmableChanged() then returns early, and the state is recomputed once after the
	 * loop.
	 */
	private boolean notifying;
	private boolean hasUnconfirmed;	//True if one or more confirmables are required to be confirmed.

	/**
	 * Calls the processConfirmerChanged() method for each confirmable that is registered
	 * with the NdConfirmerImpl.
	 *
	 * @param unconfirmedState The desired unconfirmed state.
	 */
	private void notifyConfirmablesChanged(boolean unconfirmedState)
	{
		// Called only from processConfirmableChanged(), so this object's lock is already held.
		NdConfirmableEnumeration e = confirmables.confirmableElements();

		//Notify all registered confirmable objects that the locked
		//state of this confirmer has changed.
		while (e.hasMoreElements())
		{
			NdConfirmable confirmable = (NdConfirmable) e.nextConfirmableElement();
			confirmable.processConfirmerChanged(unconfirmedState);
		}
	}

	protected NdConfirmerImpl()
	{
		super();

		this.confirmables = new NdConfirmableHashtable();
	}

	/**
	 * Requests that each of the unconfirmed NdConfirmables maintained by the NdConfirmerImpl
	 * try to confirm (i.e. unlock) themselves, and returns the result.
	 *
	 * @return True if the NdConfirmerImpl was able to unlock all previously locked objects
	 * and False otherwise.
	 */
	protected synchronized boolean notifyTryConfirmEntry()
	{
		boolean success = true;
		boolean notifyChanged = false;
		// Set before the loop, so a confirmable that calls back into processConfirmableChanged()
		// from tryConfirmEntry() re-enters the lock and returns at once.
		notifying = true;

		//Notify any unconfirmed confirmables to try to confirm themselves.
		NdConfirmableEnumeration e = confirmables.confirmableElements();
		while (e.hasMoreElements())
		{
			NdConfirmable confirmable = (NdConfirmable) e.nextConfirmableElement();
			// Only unconfirmed entries are asked. The loop continues after a refusal, so every
			// unconfirmed entry gets its try, and one refusal makes the result false.
			if (!confirmable.isConfirmed())
				if (confirmable.tryConfirmEntry())
					notifyChanged = true;
				else
					success = false;
		}
		notifying = false;

		// The state is recomputed only if at least one entry confirmed. With no change, update()
		// and the notifications are skipped.
		if (notifyChanged)
			processConfirmableChanged();

		return success;
	}

	/**
	 * Requests that each of the unconfirmed NdConfirmables maintained by the NdConfirmerImpl
	 * cancel their entries.
	 */
	protected synchronized void notifyCancelEntry()
	{
		boolean notifyChanged = false;
		notifying = true;

		//Notify any unconfirmed confirmables to cancel their entries.
		NdConfirmableEnumeration e = confirmables.confirmableElements();
		while (e.hasMoreElements())
		{
			NdConfirmable confirmable = (NdConfirmable) e.nextConfirmableElement();
			if (!confirmable.isConfirmed())
			{
				confirmable.cancelEntry();
				notifyChanged = true;
			}
		}
		notifying = false;

		if (notifyChanged)
			processConfirmableChanged();
	}

	/**
	 * Sets the state of the NdConfirmerImpl.
	 *
	 * @param locked True if the NdConfirmerImpl is locked (i.e. if at least one
	 * NdConfirmable is unconfirmed), and False if all NdConfirmables maintained by
	 * the object are confirmed.
	 */
	protected abstract void update(boolean locked);

	public synchronized void addConfirmable(NdConfirmable confirmable)
	{
		// The confirmable is both key and value, so the table acts as a set. Adding the same
		// object twice keeps one entry, and null throws NullPointerException.
		confirmables.putConfirmable(confirmable, confirmable);

		processConfirmableChanged();
	}

	public synchronized void removeConfirmable(NdConfirmable confirmable)
	{
		confirmables.removeConfirmable(confirmable);

		processConfirmableChanged();
	}

	public synchronized void removeAllConfirmables()
	{
		confirmables.clear();

		processConfirmableChanged();
	}

	/**
	 * Goes through each of the maintained NdConfirmables to determine if at least one of them is
	 * unconfirmed, and if at least one is unconfirmed, locks the
	 * NdConfirmerImpl.  Does nothing while the confirmables are being
	 * asked to confirm or cancel their entries.
	 */
	public final synchronized void processConfirmableChanged()
	{
		// Set during the notify loops, which recompute once when they finish.
		if (notifying) return;

		boolean newHasUnconfirmed = false;
		boolean contChk = true;

		NdConfirmableEnumeration e = confirmables.confirmableElements();
		// Stops at the first unconfirmed entry. An empty table leaves newHasUnconfirmed false,
		// which means unlocked.
		while (contChk && e.hasMoreElements())
		{
			NdConfirmable confirmable = (NdConfirmable) e.nextConfirmableElement();
			newHasUnconfirmed = !confirmable.isConfirmed();
			if (newHasUnconfirmed) contChk = false;
		}

		//If the unconfirmed state has changed, update this confirmer
		//and notify all registered confirmables.
		if (newHasUnconfirmed != hasUnconfirmed)
		{
			hasUnconfirmed = newHasUnconfirmed;

			// The control updates before the confirmables hear of the new state.
			update(hasUnconfirmed);
			notifyConfirmablesChanged(hasUnconfirmed);
		}
	}
}
