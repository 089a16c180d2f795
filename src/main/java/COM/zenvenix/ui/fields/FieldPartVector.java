package COM.zenvenix.ui.fields;

/**
 * Vector that holds NdFieldPart entries, the sibling of FieldPartVector2 which holds
 * PatternElement entries. Each method is synchronized and passes straight to the inherited Vector
 * method.
 */
public class FieldPartVector extends java.util.Vector  {
	public static final String REVISION = "$Revision$";
	public FieldPartVector () {}
	public FieldPartVector (int initialCapacity, int capacityIncrement) {
		super (initialCapacity, capacityIncrement);
	}

	public synchronized void copyPartsInto (NdFieldPart anArray[]) {
		copyInto (anArray);
	}
	/**
	 * Throws when index is outside 0 to size()-1.
	 */
	public synchronized NdFieldPart partAt (int index)
		throws ArrayIndexOutOfBoundsException {
		return (NdFieldPart) elementAt (index);
	}
	public synchronized void insertPartAt (NdFieldPart elem, int index)
		throws ArrayIndexOutOfBoundsException {
		insertElementAt (elem, index);
	}
	public synchronized boolean removePart (NdFieldPart elem) {
		return removeElement (elem);
	}
}
