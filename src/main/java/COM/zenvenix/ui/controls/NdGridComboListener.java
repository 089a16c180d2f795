package COM.zenvenix.ui.controls;

import java.io.Serializable;
import java.util.EventListener;

/**
 * Listens for events from the NdGridCombo.
 */
public interface NdGridComboListener extends EventListener, Serializable {
   /**
    * Receive notice that something occurred in the NdGridCombo.
    *
    * @param evt
    *           the event being received.
    */
   public void onGridComboEvent(NdGridComboEvent evt);
}
