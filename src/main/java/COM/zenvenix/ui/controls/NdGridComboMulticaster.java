/*
 * Combines NdGridComboListeners into a binary tree of pairs held in a single field. A pair's
 * branches never change after construction. add and remove therefore return a new chain, and the
 * caller must store it. An event goes to the first branch and then the second.
 */
package COM.zenvenix.ui.controls;

/**
 * Chains NdGridComboListeners so that several listeners can be held in a
 * single field and all receive each event.
 */

class NdGridComboMulticaster implements NdGridComboListener
{

public static final String VERSION_ID = "$Revision:";

private NdGridComboListener first;
private NdGridComboListener second;

private NdGridComboMulticaster(NdGridComboListener first, NdGridComboListener second)
{
    this.first=first;
    this.second=second;
}

/**
 * If either side is null the other argument is returned as is, so a single listener is stored
 * without a wrapper.
 */
public static NdGridComboListener add(NdGridComboListener a, NdGridComboListener b)
{
    if (a == null) {
        return b;
    } else if (b == null) {
        return a;
    } else {
        return new NdGridComboMulticaster(a, b);
    }
}

/*
 * Returns the chain that remains after the listener is removed.
 */

private NdGridComboListener removeListener(NdGridComboListener listener)
{
    // Matching is by identity. Removing B from the pair (A, B) returns just A.
    if (listener == this.first) {
        return this.second;
    }
    if (listener == this.second) {
        return this.first;
    }
    NdGridComboListener a2 = excludeListener(this.first, listener);
    NdGridComboListener b2 = excludeListener(this.second, listener);
    // If neither branch held the listener, this same object is returned, so removing an unknown
    // listener leaves the field unchanged.
    if (a2 == this.first && b2 == this.second) {
        return this;
    } else {
        return add(a2, b2);
    }
}

protected static
    NdGridComboListener excludeListener(NdGridComboListener l,
                                          NdGridComboListener oldl)
{
    if ((l == oldl) || (l == null)) {
        return null;
    } else if (l instanceof NdGridComboMulticaster) {
        return (((NdGridComboMulticaster)l)).removeListener(oldl);
    } else {
        return l;   // it's a simple listener
    }
}

public static NdGridComboListener remove(NdGridComboListener l, NdGridComboListener oldl)
{
    return excludeListener(l, oldl);
}

@Override
public void onGridComboEvent(NdGridComboEvent event)
{
    // Neither branch is null here, because only add creates pairs and it never pairs a null.
    this.first.onGridComboEvent(event);
    this.second.onGridComboEvent(event);
}

}
