/*
 * Snapshot of a browser node's appearance: border colour, orientation, child label and button
 * styles, and an optional size.
 */
package COM.zenvenix.ui.controls;

import COM.zenvenix.ui.util.NdOrientStyle;

import java.awt.Color;
import java.awt.Dimension;

/**
*  Browser Node Style Class
*/
public class NdBrowserNodeStyle extends NdControlStyle implements NdOrientStyle
{
	public static final String VERSION_ID = "$Revision: 1.13.2.1 $";

	public Color			borderColor;
	public int			 	orientation;
	public NdLabelStyle  	labelStyle;
	public NdButtonStyle 	buttonStyle;

	public Dimension size;

	//--------------------------------------------------------------------------
	//									Constructors
	//--------------------------------------------------------------------------
	public NdBrowserNodeStyle() {}

	public void setDefault()
	{
		super.setDefault();
		// New child styles are created here, so defaulted snapshots never share child style
		// objects.
		labelStyle = new NdLabelStyle();
		buttonStyle = new NdButtonStyle();
		borderColor = Color.black;
		orientation = 0;
		// A null size makes NdBrowserNode.setStyle use its 85 by 25 fallback.
		size = null;
	}
}
