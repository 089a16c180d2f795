/*
 * Snapshot of a straight link's appearance: line thickness and an optional size, plus the
 * inherited control style fields.
 */
package COM.zenvenix.ui.controls;

import java.awt.Color;
import java.awt.Dimension;

/**
*  Browser Straight Link Style Class
*
*/
public class NdBrowserStraightLinkStyle extends NdControlStyle
{
	public static final String VERSION_ID = "$Revision: 1.12.2.1 $";

	public int	 thickness;

	public Dimension size;

	//--------------------------------------------------------------------------
	//									Constructors
	//--------------------------------------------------------------------------
	public NdBrowserStraightLinkStyle() {}

	public void setDefault()
	{
			super.setDefault();
			// This overrides the inherited foreground default with black, after the parent's
			// defaults have been set.
			foreground = Color.black;
			thickness = 1;
			// A null size makes the link's setStyle use 30 by 30.
			size = null;
	}
}
