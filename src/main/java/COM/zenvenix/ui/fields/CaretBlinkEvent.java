/*
 * Defines a caret-blink event that is always built with CARET_BLINK_TYPE, and names it in
 * paramString when its id matches CARET_BLINK_EVENT.
 */
package COM.zenvenix.ui.fields;

import COM.zenvenix.ui.base.NdAWTEvent;

class CaretBlinkEvent extends NdAWTEvent {

  public static final String REVISION = "$Revision: 1.5 $";

  static final int CARET_BLINK_ID = 2000;

  static final int CARET_BLINK_TYPE = 0x7d0;

  static final int CARET_BLINK_EVENT = 2000 ;


  CaretBlinkEvent(final Object obj) {
    super(obj, CARET_BLINK_TYPE);
  }

  public String paramString() {
    String s;

    // id comes from the superclass, and any other value is reported as unknown.
    switch (id) {
      case CARET_BLINK_EVENT:
        s = "CARET_BLINK";
        break;

      default:
        s = "unknown type";
        break;
    }

    return s;

  }
}
