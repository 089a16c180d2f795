/*
 * Feeds a tree graph: nodes are walked via first root, first child and next sibling, and AWT
 * components for each node and link are built from the passed info.
 */
package COM.zenvenix.ui.graphs;

import java.awt.Component;

public interface NdTreeGraphContentProvider {

    public Object getFirstRootNode();

    public Object getFirstChildOfNode(Object node);

    public Object getNextSiblingOfNode(Object node);

    public boolean isNodeLeaf(Object node);

    public boolean isNodeExpanded(Object node);

    public void setNodeExpanded(Object node, boolean expandedState);

    public Component getNodeComponent(Object node, NdTreeGraphNodeInfo info);

    public Component getLinkComponent(Object node, NdTreeGraphLinkInfo info);

}
