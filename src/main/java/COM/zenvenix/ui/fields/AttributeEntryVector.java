package COM.zenvenix.ui.fields;

import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Vector restricted to AttributeEntry elements by typed wrappers. The inherited Object methods
 * stay public, so an element of another type can still be added, and the typed getters then throw
 * ClassCastException.
 */
public class AttributeEntryVector extends Vector {
	public static final String REVISION = "$Revision: 1.1 $";

/******************************** Disallowed constructors *******************************/

	private AttributeEntryVector(Vector b) { }

/**
 * Default constructor.
 */
	public AttributeEntryVector() { }

/**
 * Constructs a vector with initial capacity n.
 * @param n initial capacity.
 */
	public AttributeEntryVector(int n) {
		// Initial capacity n; when full, the capacity doubles, as Vector does by default.
		super(n);
	}

/**
 * Constructs a vector with initial capacity n and capacity increment a.
 * @param n capacity.
 * @param a capacity increment.
 */
	public AttributeEntryVector(int n, int a) {
		// With a > 0 the capacity grows by a each time it fills, e.g. n=5, a=5 gives 5, 10, 15.
		// With a <= 0 it doubles.
		super(n, a);
	}

/**
 * Copies the components of this vector into the specified array.
 * @param f the array into which the components get copied.
 */
	public synchronized void copyTo(AttributeEntry f[]) {
		// The array must hold at least size() entries and every element must be an AttributeEntry,
		// otherwise the copy throws.
		copyInto(f);
	}

/**
 * Return an enumeration of the components of this vector.
 * @return an AttributeEntry enumeration of this vector's components.
 */
	public synchronized FieldEnumerator enumerate() {
		return new FieldEnumerator(elements());
	}

/**
 * Tests if the specified object is a component in this vector.
 * @param f the specified object to find in this vector
 * @return true if the specified object is in this vector, false otherwise.
 */
	public synchronized boolean contains(AttributeEntry f) {
		// The cast to Object selects the inherited Vector method; without it this call would
		// resolve to this method again and recurse without end.
		return contains((Object)f);
	}

/**
 * Searches for the first occurence of the given argument testing for equality using the equals method.
 * @param f an AttributeEntry object.
 * @return the index of the first occurence of the argument in this vector; returns -1 if the object is not
 * found.
 */
	public synchronized int indexOf(AttributeEntry f) {
		// Cast to Object for the same reason as in contains: it picks Vector's overload instead of
		// recursing.
		return indexOf((Object)f);
	}

/**
 * Searches for the first occurence of the given argument, beginning the search at index, and testing for
 * equality using the equal method.
 * @param f an AttributeEntry object.
 * @param i the non-negative index to start searching from.
 * @return the index of the first occurence of the object argument in this vector at position index or later
 * in the vector; returns -1 if the object is not found.
 */
	public synchronized int indexOf(AttributeEntry f, int i) {
		// Same Object cast as above; a negative start index throws.
		return indexOf((Object)f, i);
	}

/**
 * Returns the index of the last occurence of the specified object in this vector.
 * @param f an AttributeEntry object.
 * @return the index of the last occurence of the AttributeEntry object in this vector; returns -1 if the
 * object is not found.
 */
	public synchronized int lastIndexOf(AttributeEntry f) {
		// Same Object cast, to reach Vector's method rather than this one.
		return lastIndexOf((Object)f);
	}

/**
 * Searches backwards for the specified object, starting from the specified index, and returns an index to it.
 * @param f an AttributeEntry object.
 * @param i the non-negative index to start searching from.
 * @return the index of the last occurence of the specified object in this vector at position less than or
 * equal to index in the vector; -1 if the object is not found.
 */
	public synchronized int lastIndexOf(AttributeEntry f, int i) {
		return lastIndexOf((Object)f, i);
	}

/**
 * Returns the component at the specified index.
 * @param i an index into this vector.
 * @return  The component at the specified index.
 * @exception ArrayIndexOutOfBoundsException if the index is negative or not less
 *            than the current size of this vector.
 */
	public synchronized AttributeEntry getAt(int i) throws ArrayIndexOutOfBoundsException {
		// Throws ClassCastException if the slot holds an element added through the untyped Vector
		// methods.
		return (AttributeEntry) elementAt(i);
	}

/**
 * Returns the first component (the item at index 0) of this vector.
 * @return The first component (the item at index 0) of this vector.
 * @exception NoSuchElementException if this vector is empty.
 */
	public synchronized AttributeEntry first() throws NoSuchElementException {
		return (AttributeEntry) firstElement();
	}

/**
 * Returns the last component of the vector.
 * @return The last component of the vector.
 * @exception NoSuchElementException if this vector is empty.
 */
	public synchronized AttributeEntry last() throws NoSuchElementException {
		return (AttributeEntry) lastElement();
	}

/**
 * Sets the component at the specified index of this vector to be the specified object.
 * @param f what the component is to be set to.
 * @param i the specified index.
 * @exception ArrayIndexOutOfBoundsException if the index is negative or not less than the current size of 
 * this vector.
 */
	public synchronized void setAt(AttributeEntry f, int i) throws ArrayIndexOutOfBoundsException {
		// Argument order is object then index, as in Vector.setElementAt.
		setElementAt(f, i);
	}

/**
 * Deletes the component at the specified index.
 * @param i the specified index.
 * @exception ArrayIndexOutOfBoundsException if the index is negative or not less than the current size of 
 * this vector.
 */
	public synchronized void removeAt(int i) throws ArrayIndexOutOfBoundsException {
		removeElementAt(i);
	}

/**
 * Inserts the specified object as a component in this vector at the specified index.
 * @param f what the component is to be set to.
 * @param i the specified index.
 * @exception ArrayIndexOutOfBoundsException if the index is negative or greater than the current size of 
 * this vector.
 */
	public synchronized void insertAt(AttributeEntry f, int i) throws ArrayIndexOutOfBoundsException {
		// An index equal to size() is allowed and appends.
		insertElementAt(f, i);
	}

/**
 * Add the specified object at the end of this vector.
 * @param f the specified object to be added.
 */
	public synchronized void add(AttributeEntry f) {
		// Overloads rather than overrides Vector.add(Object); the static type of the argument
		// decides which one runs.
		addElement(f);
	}

/**
 * Removes the first occurence of the specified object in this vector. If the object is found in this vector,
 * each component in the vector with an index greater or equal to the object's index is shifted downward to
 * have an index one smaller than the value it had previously.
 * @param f the specified object to be removed.
 * @return true if the argument was a component of this vector; false otherwise.
 */
	public synchronized boolean remove(AttributeEntry f) {
		// Same overload rule as add. Matching uses equals, and only the first match is removed.
		return removeElement(f);
	}
}
