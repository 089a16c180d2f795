/*
 * Callback that takes a column index and a new width for that column.
 */
package COM.zenvenix.ui.grids;

public interface NdTreeTableColResizeHandler {

    public abstract void setColWidth(int col, int w);
}
