/*
 * Contract a field fulfils toward its parts and editor control. NdFieldPartProxy passes each focus
 * and key event here together with the originating part, and NdFieldEditorControlImpl.deactivate
 * calls deactivateFieldEditorControl. getObjectValue may throw NdUnconfirmedValueException, while
 * getUnconfirmedObjectValue declares no exception.
 */
package COM.zenvenix.ui.fields;

import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

public interface NdField
  extends NdValidatable
{
  void deactivateFieldEditorControl();

  Object getUnconfirmedObjectValue();

  boolean isConfirmed();

  void fieldPartSizeChanged(NdFieldPart fieldPart);

  abstract void processFieldPartFocusEvent(NdFieldPart fieldPart,
                                           FocusEvent fe);

  void processConfirmerChanged(boolean found);

  boolean checkValidity();

  Object getObjectValue() throws NdUnconfirmedValueException;

  void fieldPartValueChanged(NdFieldPart fieldPart);

  abstract void processFieldPartKeyEvent(NdFieldPart fieldPart,
                                         KeyEvent ke);

  boolean tryConfirmEntry();

  void processInvalidEntry();

  void setFieldEditorControlAvailable(
      NdFieldPart fieldPart, boolean value);

  NdFieldPart getFocusFieldPart();

  boolean getHasFieldEditorControl();

  NdFieldEditorControl getFieldEditorControl();
  
  void cancelEntry();
}
