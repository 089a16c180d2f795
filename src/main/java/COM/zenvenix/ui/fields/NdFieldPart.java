package COM.zenvenix.ui.fields;

import java.awt.Component;

/**
 * NdFieldPart is the basic interface which all field parts implement.
 * Field parts are the individual fields which comprise a NdField.
 * A part may carry an optional ID number by which it can be referenced.
 */
public interface NdFieldPart {

  /**
   * Integer.MIN_VALUE marks a part that has no ID, so real IDs must not use it.
   * NdFieldPartProxy.resetId uses the same value.
   */
  static final int ID_UNSPECIFIED = Integer.MIN_VALUE;

  /**
  * Returns the field to which this part belongs.
  */
  NdField getField();

  /**
  * Sets the field to which this part belongs.
  */
  void setField(NdField part);

  /**
  * Returns the UIImplementation.
  */
  Component getUIImplementation();

  /**
  * Returns true if this field part type has a field editor control.
  */
  boolean getHasFieldEditorControl();

  /**
  * Returns a newly created editor control on demand.
  */
  NdFieldEditorControl getFieldEditorControl();

  /**
  * Returns a NdFieldPartValue representing the current state of the field.
  */
  NdFieldPartValue getFieldPartValue();

  /**
  * Sets the new value of the field.
  */
  void setFieldPartValue(NdFieldPartValue value);

  /**
  * Returns the component's id.
  */
  int getID();

  /**
  * Sets the field parts ID.
  */
  void setID(int idArg);

}
