package COM.zenvenix.ui.fields;

import java.awt.Component;

/**
 * One editable piece of a field. Its ID stays ID_UNSPECIFIED until setID assigns one.
 */
public interface NdFieldPart
{

  /**
   * Invalid ID value marking a field part whose ID has not yet
   * been set.
   */
  public static final int ID_UNSPECIFIED =
              Integer.MIN_VALUE;

  Component getUIImplementation();

  int getID();

  void setID(int id);

  NdFieldPartValue getFieldPartValue();

  void setFieldPartValue(NdFieldPartValue fieldPartValue);

  NdField getField();

  void setField(NdField field);

  boolean getHasFieldEditorControl();

  NdFieldEditorControl getFieldEditorControl();
}
