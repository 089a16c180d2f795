/*
 * Wraps an Enumeration so callers receive PartState elements directly. nextState casts each
 * element, so a non-PartState element raises ClassCastException and an exhausted enumeration
 * raises NoSuchElementException.
 */
package COM.zenvenix.ui.fields;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/* package */ class PartStateEnumeration {
	public static final String REVISION = "$Revision: 1.2 $";
	private Enumeration elements;
	PartStateEnumeration (Enumeration someElements) {
		elements = someElements;
	}
	public PartState nextState () throws NoSuchElementException {
		return (PartState) elements.nextElement();
	}
	public boolean hasMoreStates () {
		return elements.hasMoreElements();
	}
}
