package COM.zenvenix.ui.grids;

import java.awt.AWTEvent;

/**
 * Pairs two cell listeners, as GridListenerChain pairs grid listeners; both fields are non-null
 * because chains are only built through add.
 */
public class GridCellListenerChain implements NdGridCellListener {

	private NdGridCellListener first;
	private NdGridCellListener second;

	private GridCellListenerChain(NdGridCellListener l1, NdGridCellListener l2) {
		first  = l1;
		second = l2;
	}

	public static NdGridCellListener add(NdGridCellListener l1, NdGridCellListener l2) {
		if (l1 == null) {
			return l2;
		}
		if (l2 == null) {
			return l1;
		}
		return new GridCellListenerChain(l1, l2);
	}

    public void onCellEvent(NdGridCellPos cellPos, AWTEvent evt) {
        first.onCellEvent(cellPos, evt);
        second.onCellEvent(cellPos, evt);
    }
}
