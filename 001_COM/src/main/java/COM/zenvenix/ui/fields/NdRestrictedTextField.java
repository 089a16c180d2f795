/*
 * Text field whose single part is an NdRestrictedTextFieldPart. Each character-set and
 * invalid-character method takes the synchronized field lock and then forwards to that part.
 */
package COM.zenvenix.ui.fields;

public class NdRestrictedTextField extends NdTextField

{
    public static final String  VERSION_ID =
        "$Revision: 1.4.2.3 $";

    //
    //Start of protected methods
    //

    protected NdFieldPart createFieldPart()

    {
        // Subclasses replace this to supply a more specific restricted part, whose type the
        // accessor casts back to.
        return new NdRestrictedTextFieldPart();
    }

    //
    //Start of public methods
    //

    public synchronized void removeInsertableChar(char c)

    {
        getRestrictedPart().removeInsertableChar(c);
    }

    public synchronized void addInsertableChar(char c)

    {
        getRestrictedPart().addInsertableChar(c);
    }

    public NdRestrictedTextField()

    {
        super();
    }

    public NdRestrictedTextField(String nstr)

    {
        super(nstr);
    }

    public synchronized void enableProcessInvalidCharacter()

    {
        getRestrictedPart().enableProcessInvalidCharacter();
    }

    public synchronized void disableProcessInvalidCharacter()

    {
        getRestrictedPart().disableProcessInvalidCharacter();
    }

    public synchronized char[] getInsertableChars()

    {
        // Returns null, not an empty array, when no characters are set.
        return getRestrictedPart().getInsertableChars();
    }

    public synchronized void setInsertableChars(char[] chars)

    {
        getRestrictedPart().setInsertableChars(chars);
    }

    //
    //Start of field components accessors
    //

    private NdRestrictedTextFieldPart getRestrictedPart()

    {
        NdRestrictedTextFieldPart part = null;

        NdTextComponent comp = getTextComponent();
        // The cast assumes the component is the restricted part made by createFieldPart; null is
        // returned when there is no component.
        if (comp != null) part = (NdRestrictedTextFieldPart)comp;
        return part;
    }
}
