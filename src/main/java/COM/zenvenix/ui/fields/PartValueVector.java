/*
 * A synchronized Vector of PartState objects. Its typed methods delegate to the matching Vector
 * methods and cast results to PartState. Elements added through inherited methods are not
 * type-checked, so a wrong type surfaces only as a ClassCastException when it is read back.
 */
package COM.zenvenix.ui.fields;

import java.util.NoSuchElementException;
import java.util.Vector;

/* package */ class PartValueVector extends Vector {
	public static final String REVISION = "$Revision: 1.2 $";
	private PartValueVector (Vector v) {}
	public PartValueVector () {}
	public PartValueVector (int someCapacity) {
		super (someCapacity);
	}
	public PartValueVector (int someCapacity, int capacityIncrement) {
		super (someCapacity, capacityIncrement);
	}
	public synchronized void copyValuesTo (PartState array[]) {
		copyInto (array);
	}
	/**
	 * The enumeration is backed by this vector, so it sees later changes in the same way
	 * Vector.elements does.
	 */
	public synchronized PartStateEnumeration enumerateValues () {
		PartStateEnumeration retVal = new PartStateEnumeration (elements());
		return retVal;
	}
	public synchronized boolean containsValue (PartState state) {
		return contains (state);
	}
	public synchronized int indexOfValue (PartState state) {
		return indexOf (state);
	}
	/**
	 * aValue is the start index for a forward search; the result is -1 if no equal state is found
	 * from there.
	 */
	public synchronized int indexOfValueFrom (PartState state, int aValue) {
		return indexOf (state, aValue);
	}
	public synchronized int lastIndexOfValue (PartState state) {
		return lastIndexOf (state);
	}
	/**
	 * Searches backward from aValue toward 0 and returns -1 when nothing matches.
	 */
	public synchronized int lastIndexOfValueFrom (PartState state, int aValue) {
		return lastIndexOf (state, aValue);
	}
	/**
	 * Throws ArrayIndexOutOfBoundsException for a negative index or one at or beyond the size.
	 */
	public synchronized PartState valueAt (int idx) throws ArrayIndexOutOfBoundsException {
		return (PartState) elementAt (idx);
	}
	/**
	 * firstValue and lastValue throw NoSuchElementException on an empty vector.
	 */
	public synchronized PartState firstValue () throws NoSuchElementException {
		return (PartState) firstElement();
	}
	public synchronized PartState lastValue () throws NoSuchElementException {
		return (PartState) lastElement();
	}
	/**
	 * Replaces an existing slot; the index must be below the current size.
	 */
	public synchronized void setValueAt (PartState state, int idx) throws ArrayIndexOutOfBoundsException {
		setElementAt (state, idx);
	}
	public synchronized void removeValueAt (int idx) throws ArrayIndexOutOfBoundsException {
		removeElementAt (idx);
	}
	public synchronized void insertValueAt (PartState state, int idx) throws ArrayIndexOutOfBoundsException {
		insertElementAt (state, idx);
	}
	public synchronized void addValue (PartState state) {
		addElement (state);
	}
	/**
	 * Drops only the first equal state and returns false if none was present.
	 */
	public synchronized boolean removeValue (PartState state) {
		return removeElement (state);
	}
}
