/*
 * Receives AWT events tagged with the tree-graph node they concern; implementations must be
 * Serializable.
 */
package COM.zenvenix.ui.graphs;

import java.awt.AWTEvent;
import java.io.Serializable;
import java.util.EventListener;

public interface NdTreeGraphNodeListener extends EventListener, Serializable {

    public void onNodeEvent(Object node, AWTEvent evt);
}
