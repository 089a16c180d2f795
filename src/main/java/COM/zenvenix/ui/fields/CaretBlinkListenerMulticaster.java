/*
 * Chains caret-blink listeners into nested pairs so that one reference passes each blinkCaret
 * event to all of them, first branch before second. add and remove return the new head, which the
 * caller stores in place of the old one.
 */
package COM.zenvenix.ui.fields;

/* package */ class CaretBlinkListenerMulticaster implements CaretBlinkListener {
	public static final String REVISION = "$Revision: 1.3 $";
    private CaretBlinkListener first, second;
    private CaretBlinkListenerMulticaster (CaretBlinkListener a, CaretBlinkListener b) {
		first = a;
		second = b;
    }
    public static CaretBlinkListener add (CaretBlinkListener a, CaretBlinkListener b) {
		if (a == null)
			return b;
		if (b == null)
			return a;
		return new CaretBlinkListenerMulticaster (a, b);
    }
    protected static CaretBlinkListener removeOne (CaretBlinkListener a, CaretBlinkListener b) {
	// Removal compares by identity, so a plain listener other than b comes back unchanged.
	if ((a == b) || (a == null))
	    return null;
	else if (a instanceof CaretBlinkListenerMulticaster)
	    return ((CaretBlinkListenerMulticaster) a).removeFromPair (b);
	else
	    return a;
    }
    public static CaretBlinkListener remove (CaretBlinkListener a, CaretBlinkListener b) {
	return removeOne (a, b);
    }
    private CaretBlinkListener removeFromPair (CaretBlinkListener whatToRemove) {
	CaretBlinkListener newFirst, newSecond;
	
	if (whatToRemove == first)
	    return second;
	if (whatToRemove == second)
	    return first;
		
	// When b sits deeper in the tree, both branches are pruned recursively. The pair is rebuilt
	// only if a branch changed, so removing an absent listener returns this same object.
	newFirst = removeOne (first, whatToRemove);
	newSecond = removeOne (second, whatToRemove);
	
	if ((newFirst == first) && (newSecond == second))
	    return this;
	else
	    return add (newFirst, newSecond);
    }
    public void blinkCaret (CaretBlinkEvent evt) {
	first.blinkCaret (evt);
	second.blinkCaret (evt);
    }
}
