/*
 * Abstract base for editor controls that stores the owning field and a parent component;
 * subclasses supply the AWT component and the selection syncing.
 */
package COM.zenvenix.ui.fields;

import java.awt.Component;

public abstract class NdFieldEditorControlImpl
        implements NdFieldEditorControl
{

  public abstract Component getUIImplementation();

  public abstract void synchronizeSelection();

  protected final synchronized void deactivate()
  {
    // Needs setField to have been called with a non-null field first, otherwise this throws
    // NullPointerException.
    field.deactivateFieldEditorControl();
  }

  public NdField getField()
  {
    return field;
  }

  public synchronized void setField(NdField field)
  {
    this.field = field;
  }

  protected NdFieldEditorControlImpl()
  {
  }

  private NdField field;
  private Component parentComponent;

  public synchronized Component getParentComponent()
  {
    return parentComponent;
  }

  public void setParentComponent(Component component)
  {
    parentComponent = component;
  }
}
