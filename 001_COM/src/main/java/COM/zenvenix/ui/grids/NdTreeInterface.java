/*
 * Models a tree table: nodes are reached from a single root through first-child and next-sibling
 * links, and each node is a row. Cell controls, values and styles are therefore looked up by node
 * object and column. Expansion state is read and set per node, and column resizes and control
 * events are reported back.
 */
package COM.zenvenix.ui.grids;

import COM.zenvenix.ui.base.NdEvent;
import COM.zenvenix.ui.controls.NdColHeaderStyle;
import COM.zenvenix.ui.controls.NdColHeaderValue;
import COM.zenvenix.ui.controls.NdControlStyle;
import COM.zenvenix.ui.controls.NdControlValue;
import COM.zenvenix.ui.controls.NdVirtualControl;

public interface NdTreeInterface 
{
   int
   getColCount(); 

   int
   getColWidth(int col);

   Object
   getRootNode();

   Object
   getFirstChildOfNode(Object node);

   Object
   getNextSiblingOfNode(Object node);

   boolean
   getNodeIsExpanded(Object node);

   void
   setNodeExpanded(Object node, boolean expand);

   boolean
   getNodeIsLeaf(Object node);

   NdColHeaderValue
   getColHeaderValue(int col);

   NdColHeaderStyle
   getColHeaderStyle(int col);

   NdVirtualControl
   getControl(Object row, int col);

   NdControlValue
   getControlValue(Object row, int col);

   NdControlStyle
   getControlStyle(Object row, int col);

   void 
   onControlEvent(Object rowInfo, int col, NdEvent ce);

   void
   onColResize(int col, int width);
}
