package COM.zenvenix.ui.fields;

import java.awt.Component;

/**
 * This interface specifies the methods necessary to perate a NdFieldEditorControl
 * as managed by a NdField.  Such components are used as direct-manipulation
 * uis for editing the values of the internal fields.
 *
 */
public interface NdFieldEditorControl {

  /**
  * Returns the parent field.
  */
  NdField getField();

  /**
  * Sets the current field.
  */
  void setField(NdField field);

  /**
  * Returns the actual component to be placed in the parent component.
  */
  Component getUIImplementation();

  /**
  * Forces the editor control to synchronize its selection with that of its
  * parent field.
  */
  void synchronizeSelection();

  /**
  * Returns the parent component.
  */
  Component getParentComponent();

  /**
  * Sets the current parent component.
  */
  void setParentComponent(Component comp);

}
