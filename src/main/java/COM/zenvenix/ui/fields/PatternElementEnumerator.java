package COM.zenvenix.ui.fields;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class PatternElementEnumerator {
	public static final String REVISION = "$Revision: 1.1 $";
    private Enumeration enumeration;
/**
 * @param enumeration enumeration of PatternElement objects.
 */
	PatternElementEnumerator(Enumeration enumeration) {
		this.enumeration = enumeration;
	}

	public PatternElement next() throws NoSuchElementException {
		// Throws NoSuchElementException when exhausted, and ClassCastException if an element is
		// not a PatternElement.
		return (PatternElement)enumeration.nextElement();
	}
	public boolean hasNext() {
		return enumeration.hasMoreElements();
	}
}
