/*
 * A graph node built from a button and a label. It reads and writes its appearance and content as
 * NdBrowserNodeStyle and NdBrowserNodeValue snapshots. The getters build a new snapshot and fill
 * it, with the parent's fields first and this class's fields after. The setters apply the parent's
 * part first, then cast and apply this class's fields, and call stateChanged once at the end.
 */
package COM.zenvenix.ui.controls;

import java.awt.Dimension;

/**
*  Browser Node Class
*
*/
public class NdBrowserNode extends NdGraphNode
{
	public static final String VERSION_ID = "$Revision: 1.25.2.1 $";

  //--------------------------------------------------------------------------
  //										 Style
  //--------------------------------------------------------------------------
  public     NdButtonStyle    getButtonStyle()                 { return getButton().getStyle();
  																															}
  /**
   * Style and value accessors pass straight through to the child button or label and keep no copy
   * of their own.
   */
  public     void             setButtonStyle(NdButtonStyle s)  { getButton().setStyle(s);
  																															}
  public     NdLabelStyle     getLabelStyle()                  { return getLabel().getStyle();
  																															}
  public     void             setLabelStyle(NdLabelStyle s)    { getLabel().setStyle(s);
  																															}
  //--------------------------------------------------------------------------
  //										 Value
  //--------------------------------------------------------------------------
  public     NdButtonValue    getButtonValue()                 { return getButton().getValue();
  																															}
  public     void             setButtonValue(NdButtonValue v)  { getButton().setValue(v);
  																															}
  public     NdLabelValue     getLabelValue()                  { return getLabel().getValue();
  																															}
  public     void             setLabelValue(NdLabelValue v)    { getLabel().setValue(v);
  																															}
	//--------------------------------------------------------------------------
	//											Fill
	//--------------------------------------------------------------------------
	void fillStyle(NdBrowserNodeStyle s)
	{
  		// The parent fills its shared fields first, and then the browser-specific fields are added
  		// on top.
  		super.fillStyle(s);
  		s.borderColor 	 	= getBorderColor();
  		s.orientation 	 	= getOrientation();
  		s.labelStyle 	 		= getLabel().getStyle();
  		s.buttonStyle 	 	= getButton().getStyle();
  		// The preferred size is captured here, and setStyle applies it back as the preferred size.
  		s.size 				 			= getPreferredSize();
	}

	void fillValue(NdBrowserNodeValue v)
	{
  		super.fillValue(v);
  		v.labelValue 	 		= getLabel().getValue();
  		v.buttonValue 	 	= getButton().getValue();
  		v.expandImage 	 	= getExpandImage();
  		v.contractImage 	= getContractImage();
  		v.isExpanded 	 		= isExpanded();
	}

	//--------------------------------------------------------------------------
	//											Get
	//--------------------------------------------------------------------------
  public NdBrowserNodeStyle getStyle()
  {
  		// Each call returns a new object, so changing it has no effect until it is passed to
  		// setStyle.
  		NdBrowserNodeStyle s = new NdBrowserNodeStyle();
  		fillStyle(s);
  		return s;
  }

  public NdBrowserNodeValue getValue()
  {
  		NdBrowserNodeValue v = new NdBrowserNodeValue();
  		fillValue(v);
  		return v;
  }

	//--------------------------------------------------------------------------
	//										Set
	//--------------------------------------------------------------------------
  public synchronized void setStyle(NdControlStyle style)
  {
  		super.setStyle(style);
  		// The argument must be an NdBrowserNodeStyle, or this cast throws ClassCastException after
  		// super.setStyle has already run.
  		NdBrowserNodeStyle s = (NdBrowserNodeStyle) style;
  		Dimension d					   	 = s.size;

  		setBorderColor	 	(s.borderColor);
  		setOrientation	 	(s.orientation);
  		setLabelStyle 	 	(s.labelStyle);
  		setButtonStyle 	 	(s.buttonStyle);
  		// A null size falls back to a preferred size of 85 by 25.
  		setPreferredSize 	(d != null ? d :  new Dimension(85, 25));

  		// Called once, after every field has been applied.
  		stateChanged();
  }

  public synchronized void setValue(NdControlValue value)
  {
  		super.setValue(value);
  		// The argument must be an NdBrowserNodeValue, or the cast throws after super.setValue has
  		// already run.
  		NdBrowserNodeValue v = (NdBrowserNodeValue) value;

  		setLabelValue 	 	(v.labelValue);
  		setButtonValue   	(v.buttonValue);
			setExpandImage 	 	(v.expandImage);
  		setContractImage 	(v.contractImage);
  		setExpanded			 	(v.isExpanded);

  		stateChanged();
  }
}
