/*
 * Receives a requested width for a typed column.
 */
package COM.zenvenix.ui.grids;

public interface NdGridColResizeHandler
{
  public void setColWidth(NdGridColPos colPos, int width);
}
