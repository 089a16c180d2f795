/*
 * Combines node listeners into an immutable pairwise tree so that one reference can fan a (node,
 * event) pair out to many. add skips nulls instead of wrapping them. remove matches by identity,
 * rebuilds only the branch that held the listener, and returns the same instance when nothing
 * matched. onNodeEvent calls first before second.
 */
package COM.zenvenix.ui.graphs;

import java.awt.AWTEvent;

public class NdTreeGraphNodeMulticaster implements NdTreeGraphNodeListener {
    
    public static final String VERSION_ID = "$Revision: 1.3 $";
    private NdTreeGraphNodeListener first, second;

    private NdTreeGraphNodeMulticaster(
        NdTreeGraphNodeListener first, NdTreeGraphNodeListener second) {
        this.first = first;
        this.second = second;
    }

    public static NdTreeGraphNodeListener add(NdTreeGraphNodeListener a, NdTreeGraphNodeListener b) {
        if(a == null)
            return b;
        else if(b == null)
            return a;
        else
            return new NdTreeGraphNodeMulticaster(a, b);
    }

    protected static NdTreeGraphNodeListener removeListenerFrom(
        NdTreeGraphNodeListener fromListener, NdTreeGraphNodeListener removeListener) {
        // Removing from null, or removing the chain itself, yields null.
        if((fromListener == removeListener) || (fromListener == null))
            return null;
        else if(fromListener instanceof NdTreeGraphNodeMulticaster)
            return ((NdTreeGraphNodeMulticaster)fromListener).
                removeListener(removeListener);
        else
            return fromListener;
    }

    public static NdTreeGraphNodeListener remove(NdTreeGraphNodeListener listener, NdTreeGraphNodeListener l) {
        return removeListenerFrom(listener, l);
    }

    /**
     * If first and second are the same listener, only one copy goes per call: (X, X) minus X
     * leaves X.
     */
    private NdTreeGraphNodeListener removeListener(NdTreeGraphNodeListener removeListener) {
        if(removeListener == first)
            return second;
        else if(removeListener == second)
            return first;
        else {
            NdTreeGraphNodeListener newFirst =
                removeListenerFrom(first, removeListener);
            NdTreeGraphNodeListener newSecond =
                removeListenerFrom(second, removeListener);
            if((newFirst == first) && (newSecond == second))
                return this;
            else
                return add(newFirst, newSecond);
        }
    }

    /**
     * Neither field is null, because the private constructor is only reached from add after its
     * null checks.
     */
    public void onNodeEvent(Object node, AWTEvent evt) {
        first.onNodeEvent(node, evt);
        second.onNodeEvent(node, evt);
    }
}
