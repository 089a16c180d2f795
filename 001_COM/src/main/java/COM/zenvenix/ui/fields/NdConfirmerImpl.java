/*
 * Tracks a set of confirmables and keeps one aggregate flag saying whether any of them is
 * unconfirmed. Each add, remove or clear recomputes the flag through processConfirmableChanged,
 * and only a change of the flag calls the subclass's update and then processConfirmerChanged on
 * every confirmable. The try-confirm and cancel sweeps set notifying so callbacks made during the
 * sweep are ignored, then recompute once at the end.
 */
package COM.zenvenix.ui.fields;

public abstract class NdConfirmerImpl implements NdConfirmer
{
  static public final String VERSION_ID = "$Revision: 1.3 $";

  /**
   * Each confirmable is stored as both key and value, so the table acts as a set and adding the
   * same one twice keeps a single entry.
   */
  private NdConfirmableHashtable confirmables;
  private boolean notifying;
	private boolean unconfirmedState;//true if there is an unconfirmed input

  protected NdConfirmerImpl()
  {
    super();
    
    this.confirmables = new NdConfirmableHashtable();
  }

  public final synchronized void processConfirmableChanged()
  {
    if (this.notifying) { return; }

    boolean isUnconfirmedState = false;

    NdConfirmableEnumeration confirmableEnum;
    confirmableEnum = this.confirmables.confirmableElements();

    while (confirmableEnum.hasMoreElements())
    {
      if (!confirmableEnum.nextConfirmableElement().isConfirmed())
      {
        isUnconfirmedState = true;
        break;
      }//if confirmable is not confirmed
    }//while there are more confirmables

    // Because unconfirmedState starts false, an empty or all-confirmed set causes no update;
    // adding one unconfirmed entry flips false to true and calls update(true) once, while adding a
    // second unconfirmed one calls nothing.
    if (isUnconfirmedState != this.unconfirmedState)
    {
      this.unconfirmedState = isUnconfirmedState;

      this.update(this.unconfirmedState);

      this.notifyConfirmerChanged(this.unconfirmedState);
    }//if state changed
  }

  private void notifyConfirmerChanged(boolean isUnconfirmedState)
  {
    NdConfirmableEnumeration confirmableEnum;
    confirmableEnum = this.confirmables.confirmableElements();

    while (confirmableEnum.hasMoreElements())
    {
      confirmableEnum.nextConfirmableElement().
        processConfirmerChanged(isUnconfirmedState);
    }//while there are more confirmables
  }

  public synchronized void removeAllConfirmables()
  {
    this.confirmables.clear();

    this.processConfirmableChanged();
  }

  protected abstract void update(boolean isUnconfirmed);

  /**
   * Asks every unconfirmed entry to confirm and returns false if at least one refused; it returns
   * true when all succeeded, when all were already confirmed or when the set is empty.
   */
  synchronized protected boolean notifyTryConfirmEntry()
  {
    boolean result = true;
    boolean changed = false;

    this.notifying = true;

    NdConfirmableEnumeration confirmableEnum;
    confirmableEnum = this.confirmables.confirmableElements();

    while (confirmableEnum.hasMoreElements())
    {
      NdConfirmable confirmable = confirmableEnum.nextConfirmableElement();

      if (!confirmable.isConfirmed())
      {
        if (!confirmable.tryConfirmEntry())
        {
          result = false;
        }//if confirmable failed
        else
        {
          changed = true;
        }//else confirmable succeeded
      }//if confirmable is not confirmed
    }//while there are more confirmables

    this.notifying = false;

    // One recompute here stands in for the per-entry callbacks that notifying suppressed during
    // the sweep.
    if (changed == true)
    {
      this.processConfirmableChanged();
    }//if a confirmable changed

    return result;
  }

  synchronized protected void notifyCancelEntry()
  {
    boolean changed = false;

    this.notifying = true;

    NdConfirmableEnumeration confirmableEnum;
    confirmableEnum = this.confirmables.confirmableElements();

    while (confirmableEnum.hasMoreElements())
    {
      NdConfirmable confirmable = confirmableEnum.nextConfirmableElement();

      if (!confirmable.isConfirmed())
      {
        confirmable.cancelEntry();

        changed = true;
      }//if confirmable is not confirmed
    }//while there are more confirmables

    this.notifying = false;

    if (changed == true)
    {
      this.processConfirmableChanged();
    }//if a confirmable changed
  }

  public synchronized void removeConfirmable(NdConfirmable confirmable)
  {
    this.confirmables.removeConfirmable(confirmable);

    this.processConfirmableChanged();
  }

  public synchronized void addConfirmable(NdConfirmable confirmable)
  {
    this.confirmables.putConfirmable(confirmable,confirmable);

    this.processConfirmableChanged();
  }
}
