/*
 * Receiver for AWT events on a tree node; TreeNodeListenerChain combines several into one.
 */
package COM.zenvenix.ui.grids;

import java.awt.AWTEvent;
import java.io.Serializable;
import java.util.EventListener;

public interface NdTreeNodeListener extends EventListener, Serializable {

    void onNodeEvent(Object node, AWTEvent evt);
}
