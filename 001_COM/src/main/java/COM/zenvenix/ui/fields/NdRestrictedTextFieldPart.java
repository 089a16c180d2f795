/*
 * Text part that filters each typed or inserted character against a set of allowed characters.
 * Both insertChar and acceptChar ask isAllowedChar first. A rejected character is dropped, and it
 * also triggers processInvalidCharacter, which beeps, but only when processing has been enabled.
 * Subclasses widen isAllowedChar; for example, NdNumberFieldPart always allows digits.
 */
package COM.zenvenix.ui.fields;

import java.util.Enumeration;
import java.util.Hashtable;

public class NdRestrictedTextFieldPart extends NdTextFieldPart

{
    /**
     * Defaults to false, so rejected characters are dropped silently until
     * enableProcessInvalidCharacter is called.
     */
    private boolean       processInvalidCharacters;
    /**
     * Used as a set: each Character is stored as both key and value.
     */
    private Hashtable     insertableChars;
    public static final String  VERSION_ID =
        "$Revision: 1.4.2.1 $";

    //
    //Start of protected methods
    //

    protected void processInvalidCharacter(char c)

    {
        // Beeps through the component's toolkit; subclasses may override this to react
        // differently.
        getToolkit().beep();
    }

    //
    //Start of public methods
    //

    public synchronized void removeInsertableChar(char c)

    {
        Character ch = new Character(c);
        insertableChars.remove(ch);
    }

    public synchronized void addInsertableChar(char c)

    {
        Character ch = new Character(c);

        // A character already present is left alone, so adding it twice has no effect.
        if (!insertableChars.containsKey(ch))
            insertableChars.put(ch, ch);
    }

    boolean isAllowedChar(char c)

    {
        boolean ok = true;

        // With an empty set, every character is rejected at this level.
        if (!insertableChars.containsKey(new Character(c)))
            ok = false;

        return ok;
    }

    public NdRestrictedTextFieldPart()

    {
        super();
        // Both constructors create the set, because isAllowedChar relies on it being non-null.
        initInsertableChars();
    }

    void insertChar(char c)

    {
        if (isAllowedChar(c))
            super.insertChar(c);

        else

            if (processInvalidCharacters)
                processInvalidCharacter(c);
    }

    public NdRestrictedTextFieldPart(String nstr)

    {
        super(nstr);
        initInsertableChars();
    }

    boolean acceptChar(char c)

    {
        boolean changed = false;

        // A rejected character returns false, so no change is reported.
        if (isAllowedChar(c))
            changed = super.acceptChar(c);

        else

            if (processInvalidCharacters)
                processInvalidCharacter(c);

        return changed;
    }

    public synchronized void enableProcessInvalidCharacter()

    {
        processInvalidCharacters = true;
    }

    public synchronized void disableProcessInvalidCharacter()

    {
        processInvalidCharacters = false;
    }

    public synchronized char[] getInsertableChars()

    {
        char[] charArray = null;
        int numChars = insertableChars.size();

        // Returns null when the set is empty; otherwise the characters come in Hashtable
        // enumeration order, not the order they were added.
        if (numChars > 0)

        {
            charArray = new char[numChars];
            Enumeration e = insertableChars.keys();

            for (int i = 0; i < numChars; i++)
                charArray[i] = ((Character)e.nextElement()).charValue();
        }

        return charArray;
    }

    private void initInsertableChars()

    {
        insertableChars = new Hashtable();
    }

    public synchronized void setInsertableChars(char[] chars)

    {
        // The whole set is replaced; repeated characters in the array collapse into one entry.
        insertableChars.clear();

        Character c;

        for (int i = 0; i < chars.length; i++)

        {
            c = new Character(chars[i]);
            insertableChars.put(c, c);
        }
    }
}
