/*
 * Supplies a tree as linked nodes, walked from the first root through first-child and next-sibling
 * links, with each node's expansion state, leaf flag and display component.
 */
package COM.zenvenix.ui.grids;

import java.awt.Component;

public interface NdTreeContentProvider 
{
   void
   setNodeExpanded(Object node, boolean expand);

   boolean
   isNodeExpanded(Object node);   

   boolean
   isNodeLeaf(Object node);     

   Component
   getNodeComponent(Object node, NdTreeNodeInfo info);  

   Object
   getFirstRootNode();  

   Object
   getFirstChildOfNode(Object node);

   Object
   getNextSiblingOfNode(Object node);
}
