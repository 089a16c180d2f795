/*
 * Combines confirmable listeners into nested pairs so that a single reference delivers both
 * confirmed and canceled events to all of them, first branch before second. add with a null side
 * returns the other side as is. remove returns the reduced chain, or null once the last listener
 * is gone.
 */
package COM.zenvenix.ui.fields;

/* package */ class ConfirmableListenerMulticaster
			  implements NdConfirmableListener
{
	public static final String REVISION = "$Revision: 1.4 $";
    private NdConfirmableListener first, second;

    private ConfirmableListenerMulticaster (NdConfirmableListener a, NdConfirmableListener b)
	{
		first = a;
		second = b;
    }
    public static NdConfirmableListener add (NdConfirmableListener a, NdConfirmableListener b)
	{
		if (a == null)
			return b;
		if (b == null)
			return a;
		return new ConfirmableListenerMulticaster (a, b);
    }
    protected static NdConfirmableListener removeOne (NdConfirmableListener a,
														NdConfirmableListener b)
	{
		if ((a == b) || (a == null))
			return null;
		else if (a instanceof ConfirmableListenerMulticaster)
			return ((ConfirmableListenerMulticaster) a).removeFromPair (b);
		else
			return a;
    }
    public static NdConfirmableListener remove (NdConfirmableListener a, NdConfirmableListener b)
	{
		return removeOne (a, b);
    }
    private NdConfirmableListener removeFromPair (NdConfirmableListener whatToRemove) {
		NdConfirmableListener newFirst, newSecond;
		
		// When the listener is a direct child, only that occurrence is dropped and the sibling is
		// returned untouched, even if the sibling holds another copy.
		if (whatToRemove == first)
			return second;
		if (whatToRemove == second)
			return first;
			
		// Otherwise both branches are searched recursively, and a new pair is built only when one
		// of them changed.
		newFirst = removeOne (first, whatToRemove);
		newSecond = removeOne (second, whatToRemove);
		
		if ((newFirst == first) && (newSecond == second))
			return this;
		else
			return add (newFirst, newSecond);
    }
    public void confirmableConfirmed (NdConfirmableEvent evt) {
		first.confirmableConfirmed (evt);
		second.confirmableConfirmed (evt);
    }
    public void confirmableCanceled (NdConfirmableEvent evt) {
		first.confirmableCanceled (evt);
		second.confirmableCanceled (evt);
    }
}
