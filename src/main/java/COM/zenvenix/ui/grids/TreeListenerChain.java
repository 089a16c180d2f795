/*
 * Merges tree listeners into one NdTreeListener built as a binary tree of pairs. Each add or
 * remove returns a new head and leaves existing chains untouched. onTreeEvent delivers each event
 * depth-first, left side first.
 */
package COM.zenvenix.ui.grids;

public class TreeListenerChain implements NdTreeListener {


    static final public String VERSION_ID = "$Revision: 1.4 $";

    private NdTreeListener first;
    private NdTreeListener second;

    private TreeListenerChain(NdTreeListener l1, NdTreeListener l2) {
        first  = l1;
        second = l2;
    }

    public static NdTreeListener add(NdTreeListener l1, NdTreeListener l2) {
        if (l1 == null) {
            return l2;
        }
        if (l2 == null) {
            return l1;
        }
        // Both sides are non-null here, so onTreeEvent can call them without checks.
        return new TreeListenerChain(l1, l2);
    }

    protected static NdTreeListener removeImpl(NdTreeListener l, NdTreeListener oldl) {
        if ((l == oldl) || (l == null)) {
            return null;
        }
        if (l instanceof TreeListenerChain) {
            return ((TreeListenerChain)l).removeFrom(oldl);
        }
        return l;
    }

    public static NdTreeListener remove(NdTreeListener l1, NdTreeListener oldl) {
        return removeImpl(l1, oldl);
    }

    // Returns this chain without oldl, or this itself if oldl is not in it.
    private NdTreeListener removeFrom(NdTreeListener oldl) {
        if (oldl == first) {
            return second;
        }
        if (oldl == second) {
            return first;
        }
        // For example, removing B from (A,(B,C)) recurses into (B,C), which yields C, so the
        // result is the new pair (A,C).
        NdTreeListener a2 = removeImpl(first, oldl);
        NdTreeListener b2 = removeImpl(second, oldl);
        if ((a2 == first) && (b2 == second)) {
            return this;
        }
        return add(a2, b2);
    }

    public void onTreeEvent(NdTreeEvent evt) {
        first.onTreeEvent(evt);
        second.onTreeEvent(evt);
    }
}
