/*
 * The model side of a tree grid. Nodes are opaque objects reached from getRootNode, columns are
 * indexed by int, and each cell supplies its own control, style and value. The grid reports column
 * resizes and control events back through the two on methods.
 */
package COM.zenvenix.ui.grids;

import COM.zenvenix.ui.base.NdEvent;
import COM.zenvenix.ui.controls.NdColHeaderStyle;
import COM.zenvenix.ui.controls.NdColHeaderValue;
import COM.zenvenix.ui.controls.NdControlStyle;
import COM.zenvenix.ui.controls.NdControlValue;
import COM.zenvenix.ui.controls.NdVirtualControl;

public interface NdTreeInterface {

    Object getRootNode();
    int getColCount();
    int getColWidth(int col);
    /**
     * Children are walked as a linked list: the first child, then each next sibling.
     */
    Object getFirstChildOfNode(Object node);
    Object getNextSiblingOfNode(Object node);
    void setNodeExpanded(Object node, boolean expanded);
    boolean getNodeIsExpanded(Object node);
    boolean getNodeIsLeaf(Object node);
    NdColHeaderStyle getColHeaderStyle(int col);
    NdColHeaderValue getColHeaderValue(int col);
    NdVirtualControl getControl(Object node, int col);
    NdControlStyle getControlStyle(Object node, int col);
    NdControlValue getControlValue(Object node, int col);
    void onColResize(int col, int width);
    void onControlEvent(Object node, int col, NdEvent event);
}
