/*
 * Supplies a grid's section sizes, row heights, column widths, and a component for each cell.
 */
package COM.zenvenix.ui.grids;

import java.awt.Component;

public interface NdGridContentProvider
{
  public NdGridDimension getGridDimension();
  public int getRowHeight(NdGridRowPos rowPos);
  public int getColWidth(NdGridColPos colPos);
  public Component getCellComponent(NdGridCellPos cellPos,
				    NdGridCellInfo gridInfo);
}
