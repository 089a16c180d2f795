/*
 * Receiver for NdTreeEvent notifications; TreeListenerChain combines several into one.
 */
package COM.zenvenix.ui.grids;

import java.io.Serializable;
import java.util.EventListener;

public interface NdTreeListener extends EventListener, Serializable {

    void onTreeEvent(NdTreeEvent evt);
}
