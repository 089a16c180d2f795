package COM.zenvenix.ui.fields;

import java.awt.Component;

/**
 * NdFieldEditorControlImpl is an abstract implementation of a NdFieldEditorControl.
 * Subclasses must provide the editor component themselves as well as the
 * synchronizeSelection() method.
 *
 */
public abstract class NdFieldEditorControlImpl extends Object implements NdFieldEditorControl {

  /**
   * The field is null until setField is called, so deactivate fails before then.
   */
  private NdField field;
  private Component parentComponent;

/**
* Constructs a NdFieldEditorControlImpl.
*/
  protected NdFieldEditorControlImpl() {
  }

  /**
  * Calls the appropriate method on the parent field to remove the editor
  * control from the field it is attached to.
  */
  protected final synchronized void deactivate() {
    // Removal is done by the field itself, so a field must be set first. This method is final, so
    // subclasses cannot skip that step.
    field.deactivateFieldEditorControl();
  }

  /**
  * Returns the parent field of this editor control.
  *
  * @return The parent field of this editor control.
  */
  public NdField getField() {
    return (field);
  }

  /**
  * Sets the parent field of this editor control.
  */
  public synchronized void setField(NdField field) {
    this.field = field;
  }

  /**
  * Returns the parent <CODE>Component> for this editor control.
  *
  * @return The parent <CODE>Component> for this editor control.
  */
  public synchronized Component getParentComponent() {
    return parentComponent;
  }

  /**
  * Sets the parent component for this editor control.
  */
  public void setParentComponent(Component comp) {
    // The component is stored as given, and null is accepted.
    parentComponent = comp;
  }

  /**
  * Returns the actual component which implements the edit control.
  *
  * @return The <CODE>Component> which implements the edit control.
  */
  public abstract Component getUIImplementation();

  /**
  * Synchronizes the state of the control with the field.
  */
  public abstract void synchronizeSelection();

}
