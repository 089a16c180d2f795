package COM.zenvenix.ui.fields;

/**
 * Class NdChoiceFieldPartValue extends the functionality of the base Object class
 * to manage choice field part values.  NdChoiceFieldPartValue provides streamlined
 * encapsulation for a choice and a text display value.
 *
 */
public class NdChoiceFieldPartValue implements NdFieldPartValue
{
   public static final String VERSION_ID = "$Revision: 1.4 $";

	//**********
	//*private members
	//******
	private double choice;	//the current choice.  Normally obtained from
										//the associated choice field part.
	private String displayText;	//this stores the text to be displayed.

	//**********
	//*public constructors.
	//******
	/**
	 * Constructs an NdChoiceFieldPartValue having the specified values.
	 *
	 * @param choice The choice.
	 * @param displayText The text to be displayed.
	 */
	public NdChoiceFieldPartValue(double choice, String displayText)
	{
		super();

		this.choice = choice;
		this.displayText = displayText;
	}

	/**
	 * Constructs an NdChoiceFieldPartValue with values from an NdChoiceFieldPart.
	 *
	 * @param part An NdChoiceFieldPart to obtain values from.
	 */
	public NdChoiceFieldPartValue(NdChoiceFieldPart part)
	{
		super();

		this.choice = part.getChoice();
		// The choice passed here is the field assigned on the line above, so this line must stay
		// after it. The display text is the part's string at the index of that choice.
		this.displayText = part.getStringAt(part.findChoiceIndex(choice));
	}

	/**
	 * Constructs an NdChoiceFieldPartValue with values from a specifed NdChoiceFieldPartValue.
	 *
	 * @param value An existing NdChoiceFieldPartValue.
	 */
	public NdChoiceFieldPartValue(NdChoiceFieldPartValue value)
	{
		super();

		this.choice = value.choice;
		this.displayText = value.displayText;
	}

	//**********
	//*public methods.
	//******
  public synchronized String toString()
  {
    // Works on a local copy, so the null check and the return see the same reference. A null
    // display text yields an empty string, so toString() never returns null.
    String displayText = this.displayText;
    if (displayText == null)
      displayText = new String();
    return displayText;
  }

	public double getChoice(){
		return choice;
	}

	/**
	 * Creates and returns a copy of this object.
	 *
	 * @return A clone of this instance.
	 */
	public Object clone()
	{
		// Goes through the copy constructor rather than Object.clone(), so no
		// CloneNotSupportedException can arise. The copy shares the same display String.
		return new NdChoiceFieldPartValue(this);
	}
}
