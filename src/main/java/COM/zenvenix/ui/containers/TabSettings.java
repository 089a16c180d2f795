/*
 * Plain holder of a tab set's display settings, with public fields read and written directly. The
 * constructor fills the defaults through setDefaults, which can be called again to reset them.
 */
package COM.zenvenix.ui.containers;

import COM.zenvenix.ui.base.NdComponent;
import COM.zenvenix.ui.base.NdGfxConstants;
import COM.zenvenix.ui.util.UiFonts;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.io.Serializable;

// Settings of a tab set, for internal use only.
class TabSettings implements NdTabConstants, NdGfxConstants, Serializable 
{	
    public static final String VERSION_ID = "$Revision: 1.11.2.1 $";
    public boolean highlighted;
	public boolean hideWhenClipped;
	public boolean filled;
	public int position;
    public Insets insets;
    public int drawStyle;
    public int stretch;
    public int rowCount;
    public Font font;
    public Color background;
    public Color foreground;
    public Color activeBackground;
    public NdComponent component;
    
    public void setDefaults() 
    {
    	// Only these fields are reset; hideWhenClipped and stretch keep their current values,
    	// which are false and 0 on a new object.
    	rowCount = 0;
		insets = new Insets(5,5,5,5);
		font = UiFonts.getPlainFont();
		background = Color.lightGray;
		foreground = Color.black;
		activeBackground = Color.lightGray;
        highlighted = false;
		filled = false;
		// Position 0 is the top, matching NdTabPanel's numbering.
		position = 0;
		drawStyle = 3;
        component = null;
	}
    
    public TabSettings() 
    {
    	setDefaults();
    }
}
