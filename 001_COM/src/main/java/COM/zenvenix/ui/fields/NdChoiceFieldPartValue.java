package COM.zenvenix.ui.fields;

/**
 * The NdChoiceFieldPartValue class holds a choice value and its
 * string. An NdChoiceField uses an NdChoiceFieldPart
 * to make this selection.
 * 
 */
public class NdChoiceFieldPartValue implements NdFieldPartValue
{
    public static final String VERSION_ID = "$Revision: 1.4 $";

    private double choice;

    private String choiceString;

    /**
     * Constructs an NdChoiceFieldPartValue object.
     * @param choice the selection of a choice
     * @param choiceString the string of the choice
     * 
     */
    public NdChoiceFieldPartValue(double choice, String choiceString)
    {
	this.choice = choice;
	this.choiceString = choiceString;
    }

    /**
     * Constructs an NdChoiceFieldPartValue object.
     */
    public NdChoiceFieldPartValue(NdChoiceFieldPart fieldPart)
    {
	choice = fieldPart.getChoice();
	// getChoice returns a limit, so findChoiceIndex yields the current index and its string.
	choiceString =
	    fieldPart.getStringAt(fieldPart.findChoiceIndex(choice));
    }

    /**
     * Constructs an NdChoiceFieldPartValue object.
     */
    public NdChoiceFieldPartValue(NdChoiceFieldPartValue val)
    {
	choice = val.choice;
	choiceString = val.choiceString;
    }

    /**
     * Returns a String suitable for an initial value for an editing control.
     * @return the choiceString, or an empty string if there is none
     */
    public synchronized String toString()
    {
	String str = choiceString;
	if (str == null) {
	    // A null string becomes empty, so editing controls always get text.
	    str = new String();
	}
	return str;
    }

    /**
     * Returns the current choice value.
     * @return the current choice value.
     */
    public double getChoice()
    {
	return choice;
    }

    public Object clone()
    {
	// Copies both fields; the String is shared, which is harmless because it is immutable.
	return new NdChoiceFieldPartValue(this);
    }
}
