package COM.zenvenix.ui.fields;

import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

/**
 * NdField is the interface through which the field parts and editor
 * controls of a field report their events and changes to the field.
 */
public interface NdField extends NdValidatable {

  /**
  * Returns the current value of the field, as an Object.
  */
  Object getObjectValue() throws NdUnconfirmedValueException;

  /**
  * This event is called when the size of the internal field parts has changed.
  * The field must update it's entire display.
  */
  void fieldPartSizeChanged (NdFieldPart part);

  /**
  * This event is caled when the value of a part has changed, initiated
  * by the actions of the part or its editor.
  */
  void fieldPartValueChanged (NdFieldPart part);

  /**
  * Called by an internal field part to pass a key event to the field for processing.
  */
  void processFieldPartKeyEvent (NdFieldPart part, KeyEvent evt);

  /**
  * Called by an internal field part to pass a focus event to the field for processing.
  */
  void processFieldPartFocusEvent (NdFieldPart part, FocusEvent evt);

  /**
  * Called by the field part to signal whether a field editing control is available or not.
  */
  void setFieldEditorControlAvailable (NdFieldPart part, boolean available);

  /**
  * Returns true if the field has an editor control, either active or not.
  */
  boolean getHasFieldEditorControl();

  /**
  * Returns the field editor control of the focused field part, or null if
  * there is no focused field part or the focused field part has no field
  * editor control.
  */
  NdFieldEditorControl getFieldEditorControl();

  /**
  * Removes the focused field editor control from the field.
  */
  void deactivateFieldEditorControl();

  /**
  * Returns the field part that currently has focus, or null.
  */
  NdFieldPart getFocusFieldPart();

}
