/*
 * Adds columns to a tree content provider: a width per column, plus an AWT component for each cell
 * and each header, given the node's state flags.
 */
package COM.zenvenix.ui.grids;

import java.awt.Component;

public interface NdTreeTableContentProvider extends NdTreeContentProvider {


    int getColCount();
    int getColWidth(int col);
    Component getNodeCellComponent(Object node, int col, NdTreeNodeInfo nodeInfo);
    Component getColHeaderComponent(int col, NdTreeNodeInfo nodeInfo);

}
