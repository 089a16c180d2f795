package COM.zenvenix.ui.fields;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class PatternElementEnumerator {
	public static final String REVISION = "$Revision: 1.1 $";
    private Enumeration enumeration;
/**
 * @param enumeration enumeration of FieldPartDescriptor objects.
 */
	PatternElementEnumerator(Enumeration enumeration) {
		this.enumeration = enumeration;
	}

	public FieldPartDescriptor next() throws NoSuchElementException {
		// Throws NoSuchElementException when exhausted, and ClassCastException if an element is
		// not a FieldPartDescriptor.
		return (FieldPartDescriptor)enumeration.nextElement();
	}
	public boolean hasNext() {
		return enumeration.hasMoreElements();
	}
}
