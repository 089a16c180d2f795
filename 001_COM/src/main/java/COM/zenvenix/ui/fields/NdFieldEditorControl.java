package COM.zenvenix.ui.fields;

import java.awt.Component;

/**
 * An editing control attached to one field. getUIImplementation returns the AWT component that is
 * shown.
 */
public interface NdFieldEditorControl
{

  Component getUIImplementation();

  /**
   * The field editor control is responsible for synchronizing its
   * selected character positions with those of the field part to which
   * it is attached.
   */
  void synchronizeSelection();

  NdField getField();
  void setField(NdField field);

  Component getParentComponent();

  void setParentComponent(Component component);
}
