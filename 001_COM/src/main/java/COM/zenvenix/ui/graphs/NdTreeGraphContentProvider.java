package COM.zenvenix.ui.graphs;

import java.awt.Component;

/**
 * Data source interface for the NdTreeGraph. This interface defines
 * the logical information about a tree structure. It functions as
 * the required data source for the NdTreeGraph.
 *
 * This interface provides the logical information about the nodes and links used
 * to fill the tree graph. The getNodeComponent and getLinkComponent methods
 * define the link and node component for the node indicated by the node
 * data element.
 *
 * See Also:
 * COM.zenvenix.ui.graphs.NdTreeGraph
 */

public interface NdTreeGraphContentProvider {
   /**
    * Returns the component that draws the link to the node represented by nodeKey.
    */
   public Component getLinkComponent(Object nodeKey, NdTreeGraphLinkInfo info);

   /**
    * Returns the Node (nodeData) that is the logical root of tree graph.
    */
   public Object getFirstRootNode();

   /**
    * Sets whether the children of the node are included into the logical
    * structure of the tree.
    */
   public void setNodeExpanded(Object nodeData, boolean expanded);

   /**
    * Returns the set flag that indicates if a node's children are being included
    * into the logical structure of the tree.
    */
   public boolean isNodeExpanded(Object nodeData);
 
   /**
    * Returns the component that represents the node nodeKey in the tree graph.
    */
   public Component getNodeComponent(Object nodeKey, NdTreeGraphNodeInfo info);

   /**
    * Returns true if the node indicated by nodeData doesn't have any child nodes.
    */
   public boolean isNodeLeaf(Object nodeData);

   /**
    * Returns the first child of the node indicated by the nodeData argument.
    */
   public Object getFirstChildOfNode(Object nodeData);

   /**
    * Get the next sibling node of the supplied node.
    */
   public Object getNextSiblingOfNode(Object nodeData);
}
