/*
 * Callback that NdTabPage implements to receive events from the tab sets it is registered with.
 */
package COM.zenvenix.ui.containers;

import java.io.Serializable;
import java.util.EventListener;

public interface NdTabSetListener extends EventListener, Serializable {
    void onTabSetEvent(NdTabSetEvent tabSetEvent);
}
