/*
 * Per-node state flags for selected, focused and being edited, all public and mutable.
 */
package COM.zenvenix.ui.grids;

public class NdTreeNodeInfo {

    public boolean isSelected;
    public boolean isInFocus;
    public boolean isInEdit;
}
