/*
 * Receiver for AWT events on a single tree-table cell, or on a column header.
 */
package COM.zenvenix.ui.grids;

import java.awt.AWTEvent;
import java.io.Serializable;
import java.util.EventListener;

public interface NdTreeTableNodeListener extends EventListener, Serializable {

    void onNodeCellEvent(Object node, int col, AWTEvent evt);
    void onColHeaderEvent(int col, AWTEvent evt);
}
