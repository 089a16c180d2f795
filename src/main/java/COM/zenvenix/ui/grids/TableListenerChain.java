/*
 * Combines table listeners into a binary tree of pairs, so a single field can hold any number of
 * them. add and remove return the new head, which the caller stores in place of the old one.
 * onTableEvent passes each event to the left side, then the right.
 */
package COM.zenvenix.ui.grids;

public class TableListenerChain implements NdTableListener {

    static final public String VERSION_ID = "$Revision: 1.4 $";

    private NdTableListener first;
    private NdTableListener second;

    private TableListenerChain(NdTableListener l1, NdTableListener l2) {
        first  = l1;
        second = l2;
    }

    public static NdTableListener add(NdTableListener l1, NdTableListener l2) {
        if (l1 == null) {
            return l2;
        }
        if (l2 == null) {
            return l1;
        }
        return new TableListenerChain(l1, l2);
    }

    /**
     * Matching is by reference, not equals. A null tree or an exact match gives null, and a plain
     * listener that differs comes back unchanged.
     */
    protected static NdTableListener removeImpl(NdTableListener l, NdTableListener oldl) {
        if ((l == oldl) || (l == null)) {
            return null;
        }
        if (l instanceof TableListenerChain) {
            return ((TableListenerChain)l).removeFrom(oldl);
        }
        return l;
    }

    public static NdTableListener remove(NdTableListener l1, NdTableListener oldl) {
        return removeImpl(l1, oldl);
    }

    // Returns this chain without oldl, or this itself if oldl is not in it.
    private NdTableListener removeFrom(NdTableListener oldl) {
        if (oldl == first) {
            return second;
        }
        if (oldl == second) {
            return first;
        }
        NdTableListener a2 = removeImpl(first, oldl);
        NdTableListener b2 = removeImpl(second, oldl);
        // Returning this when nothing changed lets the parent call reuse the old subtree instead
        // of building a new pair.
        if ((a2 == first) && (b2 == second)) {
            return this;
        }
        return add(a2, b2);
    }

    public void onTableEvent(NdTableEvent evt) {
        first.onTableEvent(evt);
        second.onTableEvent(evt);
    }
}
