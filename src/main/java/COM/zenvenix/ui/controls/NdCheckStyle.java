package COM.zenvenix.ui.controls;

import java.awt.Color;

/**
 * NdCheckStyle is used for "style" management of NdCheck objects.  Only the
 * style related data fields are saved into this object. The properties stored in
 * this object are restored to default settings using the setDefault() method.
 * <BR>Both NdControlStyle and NdCheckStyle are used when styling (formatting)
 * the appearance of an NdCheck object.
 *
 * @see NdCheck NdCheck
 */

public class NdCheckStyle extends NdControlStyle
{
	/**
	 * Revision identifier of this class.
	 */

	public static final String VERSION_ID = "$Revision: 1.12.2.1 $" ;


	/**
	 * Text alignment inside NdCheck object
	 */

	public int	alignment;



	/**
	 * Constructs a NdCheckStyle object.
	 * @see #setDefault()
	 */

	public NdCheckStyle () {}




	/**
	 * Constructs a NdCheckStyle object with the input values for foreground
	 * color, background color and alignment.
	 *
	 * @param fore the foreground color of the NdCheck object
	 *
	 * @param back the background color of the NdCheck object
	 *
	 * @param aligned the text alignment of the NdCheck object
	 *
	 * @see Color
	 */

	public NdCheckStyle (Color fore, Color back, int aligned)
	{
		// The arguments are assigned after the no-argument constructor, so they override anything
		// it sets.
		this ();
		foreground = fore;
		background = back;
		alignment = aligned;
	}




	/**
	 * Returns a clone of this NdCheckStyle object
	 * @return Object clone of this NdCheckStyle object
	 */

	public Object clone ()
	{
		NdCheckStyle copy = (NdCheckStyle)super.clone ();

		// Copied after super.clone, so the copy's alignment always matches this object.
		copy.alignment	 = alignment;

		return copy;
	}



	/**
	 * Sets default values for this NdCheckStyle object
	 */

	public void setDefault ()
	{
		// Base defaults first; only then is alignment set to 1.
		super.setDefault ();

		alignment	= 1;
	}

}
