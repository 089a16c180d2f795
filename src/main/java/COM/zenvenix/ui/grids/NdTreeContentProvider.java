package COM.zenvenix.ui.grids;

import java.awt.Component;

/**
Provides the tree with nodes for display, keeping the node objects
themselves hidden from the tree.
*/
public interface NdTreeContentProvider {
	/**
	Asked by the tree for the first root node in the hierarchy.
	Further root nodes are reached as siblings via
	<code>getNextSiblingOfNode</code>.
	@return the first root node for the tree
	*/
	public abstract Object getFirstRootNode();

	/**
	Asked by the tree for the first child of a node.
	@param treeNode the node whose first child is returned
	@return the first child of treeNode, or null if the treeNode
	has no children
	*/
	public abstract Object getFirstChildOfNode(Object treeNode);

	/**
	Asked by the tree for the next sibling of the specified node.
	@param treeNode the node whose next sibling is returned
	@return the next sibling, or null if there is none
	*/
	public abstract Object getNextSiblingOfNode(Object treeNode);

	/**
	Asked by the tree whether a node is a leaf.
	*/
	public abstract boolean isNodeLeaf(Object treeNode);

	/**
	Asked by the tree for the expansion state of a node.
	*/
	public abstract boolean isNodeExpanded(Object treeNode);

	/**
	Tells the provider that a node has been expanded or collapsed.
	@param treeNode the node being affected
	@param expand true if the node is being expanded,
	false if it is being collapsed
	*/
	public abstract void setNodeExpanded(Object treeNode, boolean expand);

	/**
	Asks the node provider for the Component associated with a node.
	@param treeNode the node the Component is required for
	@param treeNodeInfo a <code>NdTreeNodeInfo</code> object with
	information on the node
	@return the Component for the node
	*/
	public Component getNodeComponent(Object treeNode, NdTreeNodeInfo treeNodeInfo);
}
