package COM.zenvenix.ui.fields;

/**
 * An object which needs to associate itself with the confirmation state of 
 * multiple NdConfirmables. Examples include the apply button for a set of test 
 * boxes or a field which wants to change color based on whether it has 
 * unconfirmed sub fields.
 */

public interface NdConfirmer
{
  /**
   * Re-evaluates whether any associated confirmable is still unconfirmed.
   */
  public void processConfirmableChanged();
  public void removeAllConfirmables();
  public void removeConfirmable(NdConfirmable confirmable);
  public void addConfirmable(NdConfirmable confirmable);
}
