/*
 * Combines grid listeners into a binary tree of pairs that are never changed after creation, so
 * one reference can stand for any number of listeners. add builds a pair only when both sides are
 * non-null. remove matches by reference and rebuilds just the pairs on the path to the removed
 * listener. onGridEvent hands each event to the left side first, then the right.
 */
package COM.zenvenix.ui.grids;

public class GridListenerChain implements NdGridListener {

	static final public String VERSION_ID = "$Revision: 1.5 $";

	private NdGridListener first;
	private NdGridListener second;

	private GridListenerChain(NdGridListener l1, NdGridListener l2) {
		first  = l1;
		second = l2;
	}

	/**
	 * A null side returns the other side, so adding to an empty slot gives back the bare listener
	 * and no chain.
	 */
	public static NdGridListener add(NdGridListener l1, NdGridListener l2) {
		if (l1 == null) {
			return l2;
		}
		if (l2 == null) {
			return l1;
		}
		return new GridListenerChain(l1, l2);
	}

	// Returns this chain without oldl, or this itself if oldl is not in it.
	private NdGridListener removeFrom(NdGridListener oldl) {
		if (oldl == first) {
			return second;
		}
		if (oldl == second) {
			return first;
		}
		NdGridListener a2 = removeImpl(first,  oldl);
		NdGridListener b2 = removeImpl(second, oldl);
		if ((a2 == first) && (b2 == second)) {
			return this; // it's not here
		}
		return add(a2, b2);
	}

	protected static NdGridListener removeImpl(NdGridListener l, NdGridListener oldl) {
		if ((l == oldl) || (l == null)) {
			return null;
		}
		else if (l instanceof GridListenerChain) {
			return ((GridListenerChain)l).removeFrom(oldl);
		}
		return l;
	}

	public static NdGridListener remove(NdGridListener l1, NdGridListener oldl) {
		return removeImpl(l1, oldl);
	}


    public void onGridEvent(NdGridEvent evt) {
        first.onGridEvent(evt);
        second.onGridEvent(evt);
    }
}
