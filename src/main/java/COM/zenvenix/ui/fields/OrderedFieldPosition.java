/*
 * Orders field positions by where they begin, returning -1, 0 or 1, so positions beginning at 3
 * and 7 sort 3 first. The argument is cast to FieldPosition, so other NdComparable objects throw
 * ClassCastException.
 */
package COM.zenvenix.ui.fields;

import COM.zenvenix.ui.util.NdComparable;

import java.text.FieldPosition;

/**
 * A field position ordered by its begin index.
 */
class OrderedFieldPosition extends FieldPosition implements NdComparable {
	public static final String REVISION = "$Revision: 1.1 $";

	public OrderedFieldPosition(int field) {
		super(field);
	}

	public int compareTo(NdComparable object) {
		int index_1 = getBeginIndex();
		int index_2 = ((FieldPosition)object).getBeginIndex();
		if(index_1 < index_2)
			return -1;
		else if(index_1 > index_2)
			return 1;
		return 0;
	}
}
