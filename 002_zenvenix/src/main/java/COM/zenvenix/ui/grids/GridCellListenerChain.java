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

	// Returns this chain without oldl, or this itself if oldl is not in it.
	private NdGridCellListener removeFrom(NdGridCellListener oldl) {
		if (oldl == first) {
			return second;
		}
		if (oldl == second) {
			return first;
		}
		// Neither side is oldl itself, so search both; add then drops whichever side became null.
		NdGridCellListener a2 = removeImpl(first,  oldl);
		NdGridCellListener b2 = removeImpl(second, oldl);
		if ((a2 == first) && (b2 == second)) {
			return this; // it's not here
		}
		return add(a2, b2);
	}

	protected static NdGridCellListener removeImpl(NdGridCellListener l, NdGridCellListener oldl) {
		if ((l == oldl) || (l == null)) {
			return null;
		}
		else if (l instanceof GridCellListenerChain) {
			return ((GridCellListenerChain)l).removeFrom(oldl);
		}
		return l;
	}

	public static NdGridCellListener remove(NdGridCellListener l1, NdGridCellListener oldl) {
		return removeImpl(l1, oldl);
	}


    public void onCellEvent(NdGridCellPos cellPos, AWTEvent evt) {
        first.onCellEvent(cellPos, evt);
        second.onCellEvent(cellPos, evt);
    }
}
