package COM.zenvenix.ui.fields;

/**
 * Chains listeners as a binary tree of pairs, so any number of listeners fit behind one reference.
 */
class ListenerSupport implements NdTextListener {
	public static final String REVISION = "$Revision: 1.4 $";
	private NdTextListener first;
	private NdTextListener second;

	private ListenerSupport(NdTextListener first, NdTextListener second) {
		this.first = first;
		this.second = second;
	}
/**
 * Creates a listener chain consisting of the specified listeners. If
 * <code>l</code> is <code>null</code>, returns <code>r</code>; if
 * <code>r</code> is <code>null</code>, returns <code>l</code>. Otherwise,
 * returns a <code>ListenerSupport</code> instance with <code>l</code> as the
 * first listener and <code>r</code> as the second listener.
 *
 * @param l	the first listener.
 * @param r	the second listener.
 * @return	the resulting collection of listeners.
 */
	public static NdTextListener add(NdTextListener l, NdTextListener r) {
		if(l == null)
			return r;
		if(r == null)
			return l;
		// Adding to a chain wraps it one level deeper, and the new listener is called last.
		return new ListenerSupport(l, r);
	}
/**
 * Removes the listener <code>r</code> from the listener chain <code>l</code>
 * and returns the resulting listener chain.
 *
 * <p>Returns <code>null</code> if <code>l</code> is <code>null</code> or
 * is <code>r</code> itself. If <code>r</code> is not found in the
 * listener chain <code>l</code>, <code>l</code> is returned.
 *
 * @param l	the listener chain.
 * @param r	the listener to be removed from <code>l</code>.
 * @return	the resulting collection of listeners.
**/
	protected static NdTextListener without(NdTextListener l, NdTextListener r) {
		// Compares by identity, not equals. A single listener that is not r is returned unchanged.
		if(l == r || l == null)
			return null;
		else if(l instanceof ListenerSupport)
			return ((ListenerSupport)l).removeListener(r);
		else return l;
	}

/**
 * Removes the listener <code>r</code> from the listener chain <code>l</code>
 * and returns the resulting listener chain.
 *
 * @param l	the listener chain.
 * @param r	the listener to be removed from <code>l</code>.
 * @return	the resulting collection of listeners.
**/
	public static NdTextListener remove(NdTextListener l, NdTextListener r) {
		return without(l, r);
	}
/**
 * Returns this listener chain without the given listener, or this chain
 * itself if the listener is not found in it.
 *
 * @param oldl	the listener to be removed.
 * @return the resulting listener chain.
 */
	private NdTextListener removeListener(NdTextListener oldl) {
		// A direct child is dropped without searching the other side, which is returned as it is.
		if(oldl == first)
			return second;
		if(oldl == second)
			return first;
		NdTextListener newFirst = without(first, oldl);
		NdTextListener newSecond = without(second, oldl);
		// When oldl is not in the chain, the same instance comes back.
		if(newFirst == first && newSecond == second)
			return this;
		return add(newFirst, newSecond);
	}

	public void textValueChanged(NdTextEvent evt) {
		// First, then second, so listeners run in the order they were added.
		first.textValueChanged(evt);
		second.textValueChanged(evt);
	}

}
