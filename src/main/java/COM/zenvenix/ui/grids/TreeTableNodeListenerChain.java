/*
 * Keeps listeners as a binary tree of pairs, built by add and pruned by remove, with each chain
 * holding exactly two members. A chain is never built around a null, so a single listener is
 * stored without any wrapper. Removal matches by identity and rebuilds only the branches that lost
 * a member. Each event goes to the first subtree before the second.
 */
package COM.zenvenix.ui.grids;

import java.awt.AWTEvent;

/**
 * Fans one tree-table node event out to two listeners; longer lists nest, as in
 * TreeNodeListenerChain.
 */
public class TreeTableNodeListenerChain implements NdTreeTableNodeListener {

    private NdTreeTableNodeListener first;
    private NdTreeTableNodeListener second;

    private TreeTableNodeListenerChain(NdTreeTableNodeListener l1, NdTreeTableNodeListener l2) {
        first  = l1;
        second = l2;
    }

    public static NdTreeTableNodeListener add(NdTreeTableNodeListener l1, NdTreeTableNodeListener l2) {
        // Either side null returns the other, so add(null, null) gives null.
        if (l1 == null) {
            return l2;
        }
        if (l2 == null) {
            return l1;
        }
        return new TreeTableNodeListenerChain(l1, l2);
    }

    protected static NdTreeTableNodeListener removeImpl(NdTreeTableNodeListener l, NdTreeTableNodeListener oldl) {
        // Uses == rather than equals; removing from null yields null.
        if ((l == oldl) || (l == null)) {
            return null;
        }
        if (l instanceof TreeTableNodeListenerChain) {
            return ((TreeTableNodeListenerChain)l).removeFrom(oldl);
        }
        return l;
    }

    public static NdTreeTableNodeListener remove(NdTreeTableNodeListener l1, NdTreeTableNodeListener oldl) {
        return removeImpl(l1, oldl);
    }

    // Returns this chain without oldl, or this itself if oldl is not in it.
    private NdTreeTableNodeListener removeFrom(NdTreeTableNodeListener oldl) {
        // A direct match keeps the other side whole, so a duplicate of oldl there stays.
        if (oldl == first) {
            return second;
        }
        if (oldl == second) {
            return first;
        }
        NdTreeTableNodeListener a2 = removeImpl(first, oldl);
        NdTreeTableNodeListener b2 = removeImpl(second, oldl);
        // Example: chain(A, chain(B, C)) minus C gives A unchanged and B, then add(A, B) builds
        // chain(A, B); an unchanged chain comes back as the same object.
        if ((a2 == first) && (b2 == second)) {
            return this;
        }
        return add(a2, b2);
    }

    public void onNodeCellEvent(Object node, int col, AWTEvent evt) {
        // An exception thrown by first stops delivery to second.
        first.onNodeCellEvent(node, col, evt);
        second.onNodeCellEvent(node, col, evt);
    }

    public void onColHeaderEvent(int col, AWTEvent evt) {
        first.onColHeaderEvent(col, evt);
        second.onColHeaderEvent(col, evt);
    }
}
