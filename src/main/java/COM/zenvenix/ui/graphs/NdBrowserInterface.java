/*
 * Data-source contract for NdBrowser: a tree is exposed as a root node with first-child and
 * sibling links, expansion and leaf state, and per-node controls, styles and values for both the
 * node and its link, plus a hook for control events on a node. Nodes are plain Objects chosen by
 * the implementer.
 */
package COM.zenvenix.ui.graphs;

import COM.zenvenix.ui.base.NdEvent;
import COM.zenvenix.ui.controls.NdControlStyle;
import COM.zenvenix.ui.controls.NdControlValue;
import COM.zenvenix.ui.controls.NdVirtualControl;

public interface NdBrowserInterface {

    public Object getRootNode();

    public Object getFirstChildOfNode(Object node);

    public Object getSiblingOfNode(Object node);

    public void setNodeExpanded(Object node, boolean newState);

    public boolean getNodeIsExpanded(Object node);

    public boolean getNodeIsLeaf(Object node);

    public NdVirtualControl getNodeControl(Object node);

    public NdControlStyle getNodeStyle(Object node);

    public NdControlValue getNodeValue(Object node);

    public NdVirtualControl getNodeLinkControl(Object node);

    public NdControlStyle getNodeLinkStyle(Object node);

    public NdControlValue getNodeLinkValue(Object node);

    public void onControlEvent(Object node, NdEvent evt);
    
}
