package COM.zenvenix.ui.controls;

import java.awt.Color;
import java.awt.Font;

/**
 * NdChoiceStyle is used for "Style" management of NdChoice objects.  Only the
 * style related data fields are saved into this object. The properties stored in
 * this object are restored to default settings using the setDefault() method.
 * <BR>Both NdControlStyle and NdChoiceStyle are used when styling (formatting)
 * the appearance of a NdChoice object.<BR>
 *
 * @see NdChoice NdChoice
 * @see NdChoiceValue NdChoiceValue
 */

public class NdChoiceStyle extends NdControlStyle
{

	/**
	 * Revision identifier of this class.
	 */

	public static final String VERSION_ID = "$Revision: 1.12.2.1 $" ;



	/**
	 * Label style for the label interior to the NdChoice object
	 */

	public NdLabelStyle labelStyle;



	/**
	 * The choice background color
	 */

	public Color choiceBackground;



	/**
	 * The choice foreground color
	 */

	public Color choiceForeground;


	/**
	 * The choice font
	 */

	public Font choiceFont;




	/**
	 * Controls whether to show or not, the drop down button.
	 * The default value is false.
	 */

	public boolean showDropDownButton;




	/**
	 * Constructs a NdChoiceStyle object.
	 * @see #setDefault()
	 */

	public NdChoiceStyle () {}



	/**
	 * Constructs a NdChoiceStyle object with the input label style.
	 *
	 * @see NdLabelStyle
	 *
	 * @param lsp NdLabelStyle object related to NdChoiceStyle object.
	 */

	public NdChoiceStyle (NdLabelStyle lsp)
	{
		this ();
		// Cloned so later changes to the caller's style do not reach this one. A null lsp throws
		// NullPointerException.
		labelStyle = (NdLabelStyle)lsp.clone();
	}







	/**
	 * Constructs a NdChoiceStyle object with the input:
	 * foreground color, background color, and label style.
	 *
	 * @see Color
	 *
	 * @param f the foreground color associated with the NdChoice object
	 *
	 * @param b the background color associated with the NdChoice object
	 *
	 * @param lsp NdLabelStyle object related to NdChoiceStyle object.
	 */

	public NdChoiceStyle (Color f, Color b, NdLabelStyle lsp)
	{
		this ();

		foreground = f;
		background = b;
		// Same cloning as the single-argument constructor, after the colors are set.
		labelStyle = (NdLabelStyle)lsp.clone();
	}




	/**
	 * Sets default values for this NdChoiceStyle object
	 */

	public void setDefault ()
	{
		super.setDefault();

		// A fresh label style, so styles reset this way never share one.
		labelStyle = new NdLabelStyle();

		// Matches the documented default of false.
		showDropDownButton = false;
	}

}
