package COM.zenvenix.ui.fields;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * The NdConfirmableEnumeration class enumerates confirmable values.
 * 
 */
public class NdConfirmableEnumeration
{
    public static final String VERSION_ID = "$Revision: 1.5 $";

    private Enumeration enumeration;

    /**
     * Returns the next element of the enumerator.
     * @return the next element of the enumerator.
     * @see #hasMoreElements
     * 
     */
    public NdConfirmable nextConfirmableElement() throws NoSuchElementException
    {
	// Throws ClassCastException for an element that is not NdConfirmable, and
	// NoSuchElementException once exhausted.
	return (NdConfirmable) enumeration.nextElement();
    }

    /**
     * Verifies whether there are more elements.
     * @return true if there are more elements to be returned from this
     * enumeration.
     * @see #nextConfirmableElement
     * 
     */
    public boolean hasMoreElements()
    {
	return enumeration.hasMoreElements();
    }

    NdConfirmableEnumeration(Enumeration enumeration)
    {
	// Keeps the given enumeration itself, so it advances with the source.
	this.enumeration = enumeration;
    }
}
