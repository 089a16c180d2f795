package COM.zenvenix.ui.fields;

import java.util.Hashtable;

/**
 * Maps each field part of a field to its PartState.
 */
class FieldPartMap extends Hashtable {
	public static final String REVISION = "$Revision$";
	FieldPartMap () {}

	/**
	 * Returns the state of the part, or null if the part has none.
	 */
	public synchronized PartState getEntry (NdFieldPart part) {
		return (PartState) get (part);
	}
	public synchronized PartState putEntry (NdFieldPart part, PartState state) {
		return (PartState) put (part, state);
	}
	/**
	 * Returns the state that was removed, or null if the part had none.
	 */
	public synchronized PartState removeEntry (NdFieldPart part) {
		return (PartState) remove (part);
	}
}
