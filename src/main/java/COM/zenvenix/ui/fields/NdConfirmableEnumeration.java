package COM.zenvenix.ui.fields;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Class NdConfirmableEnumeration wraps an Enumeration
 * for the purpose of returning NdConfirmable objects.
 * This <b>declared</b> return value is often useful when NdConfirmable values
 * are being maintained in a non-confirmable container (e.g. a Hashtable).
 *
 */
public class NdConfirmableEnumeration
{
    public static final String VERSION_ID = "$Revision: 1.5 $";

	private Enumeration enumeration;

	/**
	 * NdConfirmableHashtable builds these from its keys() and elements(). The wrapper adds no
	 * checks of its own.
	 */
	NdConfirmableEnumeration(Enumeration enumeration)
	{
		super();

		this.enumeration = enumeration;
	}

	/**
	 * Returns the next confirmable element.  This function is similar to the
	 * Enumeration method nextElement()  The only difference is that it has
	 * a declared return type of NdConfirmable, meaning the elements returned
	 * by nextConfirmableElement() are guaranteed to be NdConfirmable objects.
	 *
	 * @return An NdConfirmable object.
	 * @exception NoSuchElementException 	if no more elements exist.
	 */
	public NdConfirmable nextConfirmableElement() throws NoSuchElementException
	{
		// The cast is the only type check. An element that is not an NdConfirmable throws
		// ClassCastException here, not when it was stored.
		return (NdConfirmable) enumeration.nextElement();
	}

	/**
	 * Tests if this enumeration contains more elements.  This function
	 * essentially mirrors directly the Enumeration method hasMoreElements().
	 *
	 * @return  true if this enumeration contains more elements;
	 * false otherwise.
	 * @see     NdConfirmableEnumeration#nextConfirmableElement
	 */
	public boolean hasMoreElements()
	{
		return enumeration.hasMoreElements();
	}
}
