/*
 * Joins node listeners so one reference can stand for many. add pairs two non-null listeners, and
 * remove rebuilds only the pairs on the path to the removed one. onNodeEvent forwards the node and
 * event to the left side, then the right.
 */
package COM.zenvenix.ui.grids;

import java.awt.AWTEvent;

public class TreeNodeListenerChain implements NdTreeNodeListener {

    static final public String VERSION_ID = "$Revision: 1.4 $";

    private NdTreeNodeListener first;
    private NdTreeNodeListener second;

    private TreeNodeListenerChain(NdTreeNodeListener l1, NdTreeNodeListener l2) {
        first  = l1;
        second = l2;
    }

    public static NdTreeNodeListener add(NdTreeNodeListener l1, NdTreeNodeListener l2) {
        if (l1 == null) {
            return l2;
        }
        if (l2 == null) {
            return l1;
        }
        return new TreeNodeListenerChain(l1, l2);
    }

    protected static NdTreeNodeListener removeImpl(NdTreeNodeListener l, NdTreeNodeListener oldl) {
        // The tree is compared by identity at each level, so a listener that is equal to oldl but
        // not the same object stays.
        if ((l == oldl) || (l == null)) {
            return null;
        }
        if (l instanceof TreeNodeListenerChain) {
            return ((TreeNodeListenerChain)l).removeFrom(oldl);
        }
        return l;
    }

    public static NdTreeNodeListener remove(NdTreeNodeListener l1, NdTreeNodeListener oldl) {
        return removeImpl(l1, oldl);
    }

    // Returns this chain without oldl, or this itself if oldl is not in it.
    private NdTreeNodeListener removeFrom(NdTreeNodeListener oldl) {
        // Only one copy is dropped here; a listener added twice still sits in the other side.
        if (oldl == first) {
            return second;
        }
        if (oldl == second) {
            return first;
        }
        NdTreeNodeListener a2 = removeImpl(first, oldl);
        NdTreeNodeListener b2 = removeImpl(second, oldl);
        if ((a2 == first) && (b2 == second)) {
            return this;
        }
        return add(a2, b2);
    }

    public void onNodeEvent(Object node, AWTEvent evt) {
        first.onNodeEvent(node, evt);
        second.onNodeEvent(node, evt);
    }
}
