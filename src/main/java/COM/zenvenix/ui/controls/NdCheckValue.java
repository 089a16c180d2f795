package COM.zenvenix.ui.controls;

import java.awt.Image;

/**
 * NdCheckValue is used for "value" management of NdCheck objects.  Only the
 * value related data fields are saved into this object. The properties stored in
 * this object are restored to default settings using the setDefault() method.
 * <BR>Both NdControlValue and NdCheckValue are used when assigning values to
 * an NdCheck object.
 *
 * @see NdCheck NdCheck
 */

public class NdCheckValue extends NdControlValue
{
	/**
	 * Revision identifier of this class.
	 */

	public static final String VERSION_ID = "$Revision: 1.11.8.1 $" ;
	/**
	 * May be null, which is also the default. NdCheck treats a null label as having no text.
	 */
	public String label;
	public Image image;
	/**
	 * Checked flag, stored into the control's selected state by NdCheck.setValue.
	 */
	public boolean state;



	/**
	 * Constructs a NdCheckValue object.
	 * @see #setDefault()
	 */

	public NdCheckValue () {}




	/**
	 * Constructs a NdCheckValue object with the input state value.
	 * @param check the check state associated with the NdCheckValue object
	 */

	public NdCheckValue (boolean check)
	{
		this ();
		// Label and image are left as the no-argument constructor set them.
		state = check;
	}




	/**
	 * Constructs a NdCheckValue object with the input label and state value.
	 *
	 * @param lbl the label associated with the NdCheckValue object
	 *
	 * @param check the check state associated with the NdCheckValue object
	 */

	public NdCheckValue (String lbl, boolean check)
	{
		this ();
		label = lbl;
		state = check;
	}




	/**
	 * Constructs a NdCheckValue object with the input image, label and state value.
	 *
	 * @param im the Image associated with the NdCheckValue object
	 *
	 * @param lbl the label associated with the NdCheckValue object
	 *
	 * @param check the check state associated with the NdCheckValue object
	 */

	public NdCheckValue (Image im, String lbl, boolean check)
	{
		this ();
		label = lbl;
		image = im;
		state = check;
	}




	/**
	 * Sets default values for this NdCheckValue object
	 */

	public void setDefault ()
	{
		// The base defaults are reset first; then there is no label or image and the box is
		// unchecked.
		super.setDefault ();

		label = null;
		image = null;
		state = false;
	}

}
