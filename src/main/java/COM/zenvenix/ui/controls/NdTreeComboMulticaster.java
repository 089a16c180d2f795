/*
 * Chains NdTreeComboListeners as a tree of pairs whose branches never change once built.
 * NdTreeCombo keeps the chain in one field and replaces it with the result of each add or remove.
 * Dispatch calls the first branch, then the second, so listeners run in the order they were added.
 */
package COM.zenvenix.ui.controls;

/**
 * Chains NdTreeComboListeners so that several listeners can be held in a
 * single field and all receive each event.
 */

public class NdTreeComboMulticaster implements NdTreeComboListener
{

public static final String VERSION_ID = "$Revision:";

private NdTreeComboListener first;
private NdTreeComboListener second;

private NdTreeComboMulticaster(NdTreeComboListener first, NdTreeComboListener second)
{
    this.first=first;
    this.second=second;
}

public static NdTreeComboListener add(NdTreeComboListener a, NdTreeComboListener b)
{
    // Adding to an empty chain returns the listener itself. Adding null returns the chain
    // unchanged.
    if (a == null) {
        return b;
    } else if (b == null) {
        return a;
    } else {
        return new NdTreeComboMulticaster(a, b);
    }
}

/*
 * Returns the chain that remains after the listener is removed.
 */

private NdTreeComboListener removeListener(NdTreeComboListener listener)
{
    // When the listener is a direct branch, the other branch is returned. For example, removing A
    // from (A, B) gives B.
    if (listener == this.first) {
        return this.second;
    }
    if (listener == this.second) {
        return this.first;
    }
    NdTreeComboListener a2 = excludeListener(this.first, listener);
    NdTreeComboListener b2 = excludeListener(this.second, listener);
    // Only branches that actually changed are rebuilt, via add, which also collapses a branch that
    // became null.
    if (a2 == this.first && b2 == this.second) {
        return this;
    } else {
        return add(a2, b2);
    }
}

protected static
    NdTreeComboListener excludeListener(NdTreeComboListener l,
                                          NdTreeComboListener oldl)
{
    // A null chain, or a chain that is the listener itself, reduces to null.
    if ((l == oldl) || (l == null)) {
        return null;
    } else if (l instanceof NdTreeComboMulticaster) {
        return (((NdTreeComboMulticaster)l)).removeListener(oldl);
    } else {
        return l;   // it's a simple listener
    }
}

public static NdTreeComboListener remove(NdTreeComboListener l, NdTreeComboListener oldl)
{
    return excludeListener(l, oldl);
}

@Override
public void onTreeComboEvent(NdTreeComboEvent event)
{
    // Each event reaches every listener in the tree, first branch before second.
    this.first.onTreeComboEvent(event);
    this.second.onTreeComboEvent(event);
}

}
