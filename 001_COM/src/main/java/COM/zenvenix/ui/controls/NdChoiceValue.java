/*
 * Carries a choice control's selected item and its item list as public fields, filled directly, by
 * the copying constructor, or reset by setDefault.
 */
package COM.zenvenix.ui.controls;

public class NdChoiceValue extends NdControlValue {

	public final static String VERSION_ID =
	    "$Revision: 1.11.8.1 $";

	public String curChoice;
	public String[] choices;

	public String getCurrentChoice() {
		return curChoice;
	}

	public void setCurrentChoice(String curChoice) {
		this.curChoice = curChoice;
	}

	public NdChoiceValue() {
	}

	public NdChoiceValue(String curChoice, String[] choices) {
		this();
		this.curChoice = curChoice;
		// Copies into a new array, so later changes to the caller's array don't reach this value;
		// a null array throws NullPointerException here.
		this.choices = new String[choices.length];
		for (int i = 0; i < choices.length; i++) {
			this.choices[i] = choices[i];
		}
	}

	public void setDefault() {
		super.setDefault();
		this.curChoice = "";
		this.choices = null;
	}
}
