/*
 * Holds mutable flags for a cell's selected, focused and editing state.
 */
package COM.zenvenix.ui.grids;

public class NdGridCellInfo
{
  public boolean isSelected;
  public boolean isInFocus;
  public boolean isInEdit;
}
