/*
 * Shows or hides one AWT component according to the confirmation state computed by
 * NdConfirmerImpl: the component is visible while any registered confirmable is unconfirmed and
 * hidden otherwise.
 */
package COM.zenvenix.ui.fields;

import java.awt.Component;

public abstract class NdConfirmerControlImpl extends NdConfirmerImpl implements NdConfirmerControl
{
  static public final String VERSION_ID = "$Revision: 1.2 $";

  private Component uiImplementation;

  public Component getUIImplementation()
  {
    return this.uiImplementation;
  }

  synchronized protected void setUIImplementation(Component value)
  {
    this.uiImplementation = value;
    
    // Hides the new component at once, so it starts in the confirmed state until
    // processConfirmableChanged reports otherwise.
    this.update(false);
  }

  protected NdConfirmerControlImpl()
  {
    super();
  }

  protected NdConfirmerControlImpl(Component uiImplementation)
  {
    this();
    
    this.setUIImplementation(uiImplementation);
  }

  public abstract void setControlParent(NdFieldControlParent parent);

  @Override
	synchronized protected void update(boolean isUnconfirmed)
  {
    if (isUnconfirmed)
    {
      this.uiImplementation.setVisible(true);
    }//true if is unconfirmed
    else
    {
      this.uiImplementation.setVisible(false);
    }//else
  }
}
