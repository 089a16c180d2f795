/*
 * Combines tree-graph listeners into an immutable pairwise tree so that one reference can fan an
 * event out to many. add returns the other argument when one is null and otherwise wraps both.
 * remove walks the tree by identity, rebuilds only the branch that held the listener, and returns
 * the same instance when nothing matched. Events reach first before second, so chains built as
 * add(existing, newer) notify in registration order.
 */
package COM.zenvenix.ui.graphs;

public class NdTreeGraphMulticaster implements NdTreeGraphListener {
    
    public static final String VERSION_ID = "$Revision: 1.3 $";
    private NdTreeGraphListener first;
    private NdTreeGraphListener second;

    private NdTreeGraphMulticaster(
        NdTreeGraphListener first,
        NdTreeGraphListener second) {
        this.first = first;
        this.second = second;
    }

    public static NdTreeGraphListener add(NdTreeGraphListener a, NdTreeGraphListener b) {
        if (a == null) {
            return b;
        } else if (b == null) {
            return a;
        } else {
            return new NdTreeGraphMulticaster(a, b);
        }
    }

    protected static NdTreeGraphListener removeListenerFrom(
        NdTreeGraphListener fromListener,
        NdTreeGraphListener removeListener) {
        // Matching is by identity; removing from null, or removing the whole chain, gives null.
        if ((fromListener == removeListener) || (fromListener == null)) {
            return null;
        } else if (fromListener instanceof NdTreeGraphMulticaster) {
            NdTreeGraphMulticaster multicaster = (NdTreeGraphMulticaster)fromListener;
            return multicaster.removeListener(removeListener);
        } else {
            return fromListener;
        }
    }

    public static NdTreeGraphListener remove(NdTreeGraphListener listener,
                                             NdTreeGraphListener l) {
        return removeListenerFrom(listener, l);
    }

    private NdTreeGraphListener removeListener(NdTreeGraphListener removeListener) {
        if (removeListener == first) {
            return second;
        } else if (removeListener == second) {
            return first;
        } else {

            // Example: removing B from ((A, B), C) turns the inner pair into A, so the result is
            // add(A, C).
            NdTreeGraphListener newFirst = removeListenerFrom(first, removeListener);
            NdTreeGraphListener newSecond = removeListenerFrom(second, removeListener);
            if ((newFirst == first) && (newSecond == second)) {
                return this;
            } else {
                return add(newFirst, newSecond);
            }
        }

    }

    public void onTreeGraphEvent(NdTreeGraphEvent evt) {
        first.onTreeGraphEvent(evt);
        second.onTreeGraphEvent(evt);
    }
}
