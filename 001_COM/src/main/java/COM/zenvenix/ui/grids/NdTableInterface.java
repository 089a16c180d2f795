/*
 * The table model an NdTable reads through its adapter: row and column counts, column widths,
 * header value and style, and a control, value and style for each cell. It also takes callbacks
 * for control events, column sorts and column resizes.
 */
package COM.zenvenix.ui.grids;

import COM.zenvenix.ui.base.NdEvent;
import COM.zenvenix.ui.controls.NdColHeaderStyle;
import COM.zenvenix.ui.controls.NdColHeaderValue;
import COM.zenvenix.ui.controls.NdControlStyle;
import COM.zenvenix.ui.controls.NdControlValue;
import COM.zenvenix.ui.controls.NdVirtualControl;

public interface NdTableInterface 
{
   NdColHeaderValue
   getColHeaderValue(int col);

   int
   getColCount(); 

   int
   getRowCount();

   int
   getColWidth(int col);

   NdColHeaderStyle
   getColHeaderStyle(int col);

   NdVirtualControl
   getControl(int row, int col);

   NdControlValue
   getControlValue(int row, int col);

   NdControlStyle
   getControlStyle(int row, int col);

   void 
   onControlEvent(int row, int col, NdEvent ce);

   void
   onColSort(int col, boolean sortIsAscending);

   void
   onColResize(int col, int width);
}
