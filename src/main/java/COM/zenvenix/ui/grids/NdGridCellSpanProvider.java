/*
 * Gives the span flags for a typed cell position.
 */
package COM.zenvenix.ui.grids;

public interface NdGridCellSpanProvider
{
  public NdGridCellSpan getCellSpan(NdGridCellPos cellPos);
}
