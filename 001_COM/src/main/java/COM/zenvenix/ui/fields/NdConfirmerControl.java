package COM.zenvenix.ui.fields;

import java.awt.Component;

/**
 * Implemented by controls which provide visual feedback about the confirmation
 * state of one or more NdConfirmables.
 */
public interface NdConfirmerControl extends NdConfirmer,NdFieldControlChild
{
  /**
   * The component that gives visual feedback, and whose state can follow the confirmation state.
   */
  public Component getUIImplementation();
  public void processConfirmableChanged();
  public void removeAllConfirmables();
  public void setControlParent(NdFieldControlParent value);
  public void removeConfirmable(NdConfirmable confirmable);
  public void addConfirmable(NdConfirmable confirmable);
}
