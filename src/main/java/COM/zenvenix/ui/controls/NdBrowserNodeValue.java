/*
 * Snapshot of a browser node's content: the button and label values, the expand and contract
 * images, and the expanded flag.
 */
package COM.zenvenix.ui.controls;

import java.awt.Image;

/**
*  Browser Node Value Class
*
*/
public class NdBrowserNodeValue extends NdControlValue
{
	public static final String VERSION_ID = "$Revision: 1.13.8.1 $";

	public NdButtonValue		buttonValue;
	public NdLabelValue	 		labelValue;
	public Image		 					expandImage;
	public Image		 					contractImage;
	public boolean		 				isExpanded;

	//--------------------------------------------------------------------------
	//									 Constructors
	//--------------------------------------------------------------------------

	public NdBrowserNodeValue() 
	{

	}

	public NdBrowserNodeValue(NdButtonValue buttonValue)
	{
		// The no-argument constructor sets nothing, so any field not given here stays null or
		// false unless setDefault is called.
		this();
		this.buttonValue = buttonValue;
	}

	public NdBrowserNodeValue(NdLabelValue labelValue)
	{
		this();
		this.labelValue = labelValue;
	}
	
	public NdBrowserNodeValue(NdLabelValue labelValue, NdButtonValue buttonValue)
	{
		this();
		this.labelValue = labelValue;
		this.buttonValue = buttonValue;
	}

	public void setDefault()
	{
		super.setDefault();
		expandImage = null;
		contractImage = null;
		isExpanded = false;
		// New child values replace any earlier ones, and both images are cleared.
		labelValue = new NdLabelValue();
		buttonValue = new NdButtonValue();
	}
}
