package COM.zenvenix.ui.fields;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Enumerates AttributeEntries from an underlying Enumeration.
 *
 * @see AttributeEntry
 */
public class FieldEnumerator
{
    public final static String revision = "$Revision: 1.1 $";

    /**
     * A plain Enumeration can be walked only once, so this enumerator can too.
     */
    private Enumeration enume;


    /*
     * Creates a FieldEnumerator instance.
     *
     * @param enume an Enumeration over a collection of
     * AttributeEntries.
     */
    FieldEnumerator( Enumeration enume )
    {
        this.enume = enume;
    }


    /**
     * Gets the next element (AttributeEntry) of the
     * Enumeration.
     *
     * @return the next AttributeEntry
     * @exception NoSuchElementException if there are no more
     * AttributeEntries.
     */
    public AttributeEntry nextElement() throws NoSuchElementException
    {
        // An element that is not an AttributeEntry raises ClassCastException.
        // NoSuchElementException comes from the wrapped Enumeration.
        return (AttributeEntry)this.enume.nextElement();
    }


    /**
     * Determines whether there are more elements (AttributeEntries)
     * in the enumeration.
     *
     * @return true, if at least one more element is available via
     * a call to nextElement().
     */
    public boolean hasMore()
    {
        return this.enume.hasMoreElements();
    }
}
