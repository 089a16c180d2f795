/*
 * Callback interface that receives each caret-blink event passed to it.
 */
package COM.zenvenix.ui.fields;

import java.util.EventListener;

public interface CaretBlinkListener extends EventListener {

  public void blinkCaret(CaretBlinkEvent caretblinkevent);

}
