/*
 * Lets a component query and notify its owning grid using plain int type and index pairs instead
 * of position objects. The queries return row and column counts, sizes, and a cell's control,
 * value, style and span. The on methods report column and row resizes and control events back to
 * the grid.
 */
package COM.zenvenix.ui.grids;

import COM.zenvenix.ui.base.NdEvent;
import COM.zenvenix.ui.controls.NdControlStyle;
import COM.zenvenix.ui.controls.NdControlValue;
import COM.zenvenix.ui.controls.NdVirtualControl;

/**
 * Interface that allows component to refer to a NdGrid object
 */
public interface NdGridInterface {
	public void onColResize(int nColType, int nColIndex, int nColWidth);

	public void onRowResize(int nRowType, int nRowIndex, int nRowHeight);

	public int getColCount(int nColType);

	public int getColWidth(int nColType, int nColIndex);

	/**
	 * Every per-cell method takes rowType, rowIndex, colType, colIndex in that order, which
	 * matches the order of NdGridCellPos's four-argument constructor.
	 */
	public NdControlValue getControlValue(int rowType, int rowIndex,
			int colType, int colIndex);

	public NdControlStyle getControlStyle(int rowType, int rowIndex,
			int colType, int colIndex);

	public NdCellSpan getCellSpan(int nRowType, int nRowIndex, int nColType,
			int nColIndex);

	public NdVirtualControl getControl(int rowType, int rowIndex, int colType,
			int colIndex);

	public void onControlEvent(int rowType, int rowIndex, int colType,
			int colIndex, NdEvent evt);

	public int getRowHeight(int rowType, int rowIndex);

	public int getRowCount(int rowType);
}
