package COM.zenvenix.ui.base;

import java.awt.event.InputEvent;

/**
 * Class providing chaining of NdInputListeners.
 */
public class InputListenerChain implements NdInputListener {
    /**
     * Listeners are matched by identity (==), not equals().
     */
    public static final String REVISION_ID =
    "$Revision: 6.4 $";

    /* The first listener in the chain. */
    private NdInputListener first;

    /* The second listener in the chain. */
    private NdInputListener second;

    /**
     * Creates a listener combining the two specified listeners.  Neither
     * listener can be null.
     * @param a first listener to be in the chain.
     * @param b second listener to be in the chain.
     */
    private InputListenerChain(NdInputListener a,
			        NdInputListener b) {
	first = a;
	second = b;
    }

    /**
     * Adds the listener b into the chain of listeners represented by a
     * and returns the new chain.
     * @param a The head of the chain of listeners to add b to.
     * @param b The listener to add.
     * @return The new head of the modified chain.
     */
    public static NdInputListener add(NdInputListener a, NdInputListener b) {
	// A null side returns the other listener itself, so a single listener is never wrapped and
	// add(null, null) returns null.
	if (a == null) {
	    return b;
	}
	if (b == null) {
	    return a;
	}
	// There is no duplicate check, so adding the same listener twice gives two entries and two
	// calls per event.
	return new InputListenerChain(a, b);
    }

    /**
     * Removes a listener, oldl, from the specified chain of listeners, a.  If
     * oldl appears more than once, then all references of oldl are removed.
     * @param a A chain of listeners.
     * @param oldl A listener to be removed from the chain of listeners.
     * @return The head of the modified chain.
     */
    protected static NdInputListener removeFrom(NdInputListener a,
					         NdInputListener oldl) {
	// Removing the only remaining listener leaves null.
	if (a == oldl || a == null) {
	    return null;
	}
	if (a instanceof InputListenerChain) {
	    return ((InputListenerChain)a).removeFromChain(oldl);
	}
	return a;
    }

    /**
     * Removes a listener, oldl, from the specified chain of listeners, a.  If
     * oldl appears more than once, then all references of oldl are removed.
     * @param a A chain of listeners.
     * @param oldl A listener to be removed from the chain of listeners.
     * @return The head of the modified chain.
     */
    public static NdInputListener remove(NdInputListener a,
				          NdInputListener oldl) {
	return removeFrom(a, oldl);
    }

    /**
     * Removes a listener, oldl, from the chain of listeners.  If
     * oldl appears more than once, then all references of oldl are removed.
     * @param oldl A listener to be removed from the chain of listeners.
     * @return The head of the modified chain.
     */
    private NdInputListener removeFromChain(NdInputListener oldl) {
	// When oldl is a direct child, the other branch is returned as it is, without searching it.
	if (oldl == first) {
	    return second;
	}
	if (oldl == second) {
	    return first;
	}
	NdInputListener a2 = removeFrom(first, oldl);
	NdInputListener b2 = removeFrom(second, oldl);
	// Returning this when nothing was removed keeps the chain's identity, so callers see the same
	// object.
	if (a2 == first && b2 == second) {
	    return this;     // Optimization...
	}
	// Either side may now be null; add collapses it so no chain ever holds a null child.
	return add(a2, b2);
    }


    /**
     * Fires the inputOccured event consecutively to each listener in the chain.
     * @param inpt The event to be fired.
     */
    public void inputOccured(InputEvent inpt) {
	// Listeners run in the order they were added. An exception from the first stops the second.
	first.inputOccured(inpt);
	second.inputOccured(inpt);
    }
}
