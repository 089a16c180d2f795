/*
 * Extends the tree content provider with columns. It redeclares the tree-walking and expansion
 * methods and adds a column count and widths, a component for each node's cell by column, and a
 * column header component.
 */
package COM.zenvenix.ui.grids;

import java.awt.Component;

public interface NdTreeTableContentProvider extends NdTreeContentProvider
{
   int
   getColCount(); 

   int
   getColWidth(int col);

   Object
   getFirstRootNode();

   Object
   getFirstChildOfNode(Object node);

   Object
   getNextSiblingOfNode(Object node);

   boolean
   isNodeExpanded(Object node);

   void
   setNodeExpanded(Object node, boolean expand);

   boolean
   isNodeLeaf(Object node);

   Component
   getNodeComponent(Object node, NdTreeNodeInfo info);

   Component
   getNodeCellComponent(Object node, int col, NdTreeNodeInfo info);

   Component
   getColHeaderComponent(int col, NdTreeNodeInfo nodeInfo);
}
