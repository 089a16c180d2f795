/*
 * Value snapshot for a straight link, with no fields beyond those of NdControlValue.
 */
package COM.zenvenix.ui.controls;

/**
*  Browser Straight Link Value Class
*
*/
public class NdBrowserStraightLinkValue extends NdControlValue
{
	public static final String VERSION_ID = "$Revision: 1.10.8.1 $";

  //--------------------------------------------------------------------------
  //										 Constructors
  //--------------------------------------------------------------------------
	public NdBrowserStraightLinkValue() {}

  public void setDefault()
  {
  		// Only the parent's defaults are applied.
  		super.setDefault();
  }
}
