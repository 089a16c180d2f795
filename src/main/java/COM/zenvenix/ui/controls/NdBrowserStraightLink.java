/*
 * A straight graph link whose style carries a thickness and a size. It fills and applies snapshots
 * in the same way as the other controls, with the parent's part first. The value snapshot adds
 * nothing beyond what the parent stores.
 */
package COM.zenvenix.ui.controls;

import java.awt.Dimension;

/**
*  Browser Straight Link Class
*
*/
public class NdBrowserStraightLink extends NdGraphLink
{
	public static final String VERSION_ID = "$Revision: 1.18.2.1 $";

  //--------------------------------------------------------------------------
  //										Fill
  //--------------------------------------------------------------------------
	void fillStyle(NdBrowserStraightLinkStyle s)
	{
		super.fillStyle(s);
		s.thickness						= getThickness();
		// The current size is captured here, not the preferred size, but setStyle applies it as
		// the preferred size.
		s.size								= getSize();
  }

	void fillValue(NdBrowserStraightLinkValue v)
	{
  		// Only the parent's fields are filled; this class adds no value fields of its own.
  		super.fillValue(v);
	}
	
  //--------------------------------------------------------------------------
  //										Get
  //--------------------------------------------------------------------------
  public NdBrowserStraightLinkStyle getStyle()
  {
  		NdBrowserStraightLinkStyle s = new NdBrowserStraightLinkStyle();
  		fillStyle(s);
  		return s;
  }

  public NdBrowserStraightLinkValue getValue()
  {
  		NdBrowserStraightLinkValue v = new NdBrowserStraightLinkValue();
  		fillValue(v);
  		return v;
  }

  //--------------------------------------------------------------------------
  //									Set
  //--------------------------------------------------------------------------
  public synchronized void setStyle(NdControlStyle style)
  {
  		super.setStyle(style);
  		NdBrowserStraightLinkStyle s = (NdBrowserStraightLinkStyle) style;
  		Dimension d				 = s.size;

  		setThickness		(s.thickness);
  		// A null size falls back to a preferred size of 30 by 30.
  		setPreferredSize	(d != null ? d : new Dimension(30, 30));
  		stateChanged();
  }

  public synchronized void setValue(NdControlValue value)
  {
  		super.setValue(value);
  		// Only the parent's value is applied before stateChanged is called.
  		stateChanged();
  }
}
