package COM.zenvenix.ui.grids;

import java.awt.Component;

/**
 * Provides the content of a row/column grid: the height of the rows, the
 * width of the columns, the component of each cell and the grid dimensions
 */
public interface NdGridContentProvider {
	/**
	 * Retrieve the height of the specified row.
	 * 
	 * @param rowPos
	 *            The row position to get the height for
	 */
	public int getRowHeight(NdGridRowPos rowPos);

	/**
	 * Retrieve the width of the specified column.
	 * 
	 * @param colPos
	 *            The column position to get the width for
	 */
	public int getColWidth(NdGridColPos colPos);

	/**
	 * Retrieve the component contained by the cell at a (row,col) position
	 * within the grid.
	 * 
	 * @param cellPos
	 *            The position of the cell
	 * @param cellInfo
	 *            Information about the cell
	 */
	public Component getCellComponent(NdGridCellPos cellPos,
			NdGridCellInfo cellInfo);

	/**
	 * Get the dimensions of the grid
	 * 
	 * @return the row/column dimensions of the grid
	 */
	public NdGridDimension getGridDimension();
}
