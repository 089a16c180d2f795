package COM.zenvenix.ui.controls;

/**
 * NdChoiceValue is used for "value" management of NdChoice objects.  Only the
 * value related data fields are saved into this object.  The properties stored in
 * this object are restored to default settings using the setDefault() method.
 * <BR>Both NdControlValue and NdChoiceValue are used when assigning values to
 * a NdChoice object.
 *
 * @see NdChoice NdChoice
 * @see NdChoiceStyle NdChoiceStyle
 */

public class NdChoiceValue extends NdControlValue
{

	/**
	 * Revision identifier of this class.
	 */

	public static final String VERSION_ID = "$Revision: 1.11.8.1 $" ;

	public String curChoice;
	/**
	 * May be null, as after setDefault. NdChoice then shows an empty drop-down list.
	 */
	public String[] choices;


	/**
	 * Constructs a NdChoiceValue object.
	 * @see #setDefault()
	 */

	public NdChoiceValue () {}






	/**
	 * Constructs a NdChoiceValue object with the input values for current
	 * choice and choice items.
	 *
	 * @param curChoice the current choice associated with the NdChoice object
	 *
	 * @param choices the item choices associated with the NdChoice object
	 */

	public NdChoiceValue (String curChoice, String[] choices)
	{
		this ();
		this.curChoice = curChoice;
		// The array is copied so later changes to the caller's array do not reach this value. A
		// null array throws NullPointerException.
		this.choices = new String [choices.length];

	// copy the array

		for (int x = 0; x < choices.length; x++)
			this.choices [x] = choices [x];
	}






	/**
	 * Get the current choice value for the NdChoice object
	 * @return String value of the NdChoice object
	 */
	public String getCurrentChoice ()
	{
		return curChoice;
	}



	/**
	 * Specifies the choice value for the NdChoice object
	 * @param choice String value of the NdChoice object
	 */
	public void setCurrentChoice (String choice)
	{
		this.curChoice = choice;
	}





	/**
	 * Sets default settings for the NdChoiceValue object
	 */

	public void setDefault ()
	{
		super.setDefault();

		// Defaults: an empty current choice and no choice list.
		curChoice = "";
		choices = null;
	}

}
