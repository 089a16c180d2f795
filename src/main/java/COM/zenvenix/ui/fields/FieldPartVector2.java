/*
 * A synchronized Vector of PatternElement objects. Its typed methods delegate to the matching
 * Vector methods and cast results back to PatternElement. Because the inherited Vector methods
 * still accept any Object, a stored element of another type causes a ClassCastException only when
 * it is read through partAt, firstPart or lastPart.
 */
package COM.zenvenix.ui.fields;

import java.util.NoSuchElementException;
import java.util.Vector;

public class FieldPartVector2 extends java.util.Vector  {
	public static final String REVISION = "$Revision: 1.1 $";
	private FieldPartVector2 (java.util.Vector aVector) {}
	public FieldPartVector2 () {}
	public FieldPartVector2 (int initialCapacity) {
		super (initialCapacity);
	}
	public FieldPartVector2 (int initialCapacity, int capacityIncrement) {
		super (initialCapacity, capacityIncrement);
	}
	
	public synchronized void copyPartsInto (PatternElement anArray[]) {
		copyInto (anArray);
	}
	/**
	 * Wraps the plain element enumeration, so the returned enumerator reflects later changes to
	 * this vector in the same way Vector.elements does.
	 */
	public synchronized PatternElementEnumerator enumerateParts () {
		return new PatternElementEnumerator (super.elements());
	}
	public synchronized boolean containsPart (PatternElement anObject) {
		return contains (anObject);
	}
	public synchronized int indexOfPart (PatternElement elem) {
		return indexOf (elem);
	}
	/**
	 * Searches forward starting at index and returns -1 if no equal element is found from there
	 * on.
	 */
	public synchronized int indexOfPartFrom (PatternElement elem, int index) {
		return indexOf (elem, index);
	}
	public synchronized int lastIndexOfPart (PatternElement elem) {
		return lastIndexOf (elem);
	}
	/**
	 * Searches backward starting at index toward 0 and returns -1 if nothing matches.
	 */
	public synchronized int lastIndexOfPartFrom (PatternElement elem, int index) {
		return lastIndexOf (elem, index);
	}
	public synchronized PatternElement partAt (int index)
		throws ArrayIndexOutOfBoundsException {
		return (PatternElement) elementAt (index);
	}
	/**
	 * Throws NoSuchElementException when the vector is empty; lastPart behaves the same way.
	 */
	public synchronized PatternElement firstPart ()
		throws NoSuchElementException {
		return (PatternElement) firstElement();
	}
	public synchronized PatternElement lastPart ()
		throws NoSuchElementException {
		return (PatternElement) lastElement();
	}
	/**
	 * Takes the element first and the index second, following Vector.setElementAt. The index must
	 * already exist.
	 */
	public synchronized void setPartAt (PatternElement elem, int index)
		throws ArrayIndexOutOfBoundsException {
		setElementAt (elem, index);
	}
	public synchronized void removePartAt (int index)
		throws ArrayIndexOutOfBoundsException {
		removeElementAt (index);
	}
	public synchronized void insertPartAt (PatternElement elem, int index)
		throws ArrayIndexOutOfBoundsException {
		// Index may equal the current size, which appends; larger values throw.
		insertElementAt (elem, index);
	}
	public synchronized void addPart (PatternElement elem) {
		addElement (elem);
	}
	/**
	 * Removes only the first element equal to elem and reports false when none was present.
	 */
	public synchronized boolean removePart (PatternElement elem) {
		return removeElement (elem);
	}
}
