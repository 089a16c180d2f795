package COM.zenvenix.ui.base;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
	This simple component draws separator lines which are used to divide areas of a panel or window.
*/

public class NdSeparator extends Canvas {

	public static final String VERSION_ID = "$Revision: 1.10.8.8 $";
	
	/**
		Indicates that the line orientation will be chosen from the separator's current shape.
	*/

	public static final int AUTOMATIC = 0;
	
	/**
		Indicates that the line orientation will be horizontal.
	*/
	
	public static final int HORIZONTAL = 1;
	
	/**
		Indicate that the line orientation will be vertical
	*/
	
	public static final int VERTICAL = 2;

	/**
		Indicates that the line style will be drawn as etched in.
	*/

	public final static int LINE_ETCHED_IN = 0;
	
	/**
		Indicates that the line style will be drawn as etched out.
	*/
	
	public final static int LINE_ETCHED_OUT = 1;
	
	/**
		Indicates that the line style will be drawn as flat.
	*/
	
	public final static int LINE_FLAT = 2;

	/**
		Indicates that no line style will be drawn ie. make the separator invisible.
	*/
	
	public final static int LINE_NONE = 3;
	

	/**
	 * These defaults are shared by the no-argument, breaker and orientation constructors, and
	 * nothing shown changes them.
	 */
	private static int defaultLineStyle = LINE_ETCHED_IN;
	private static int defaultLineThickness = 2;

	private int
		lineOrientation,
		lineStyle,
		lineThickness;

	private boolean breaker;
	
	/**
		Draws a horizontal line.
		@param g the graphics object to draw on.
		@param r the region to draw.
		@param c1 dark/hi the dark color of the line or hilite of a solid line.
		@param c2 lo/background the bright color of the line or background of a solid line.
		@param localLineThickness the thickness of the line, in pixels.
	*/
	
	private void drawHorizontalLine (Graphics g, Dimension r, Color c1, Color c2, int localLineThickness) {
		g.setColor (c1);
		// The line is two bands, each lineThickness / 2 pixels rounded down. With even thickness
		// the first band ends where the second starts at the midpoint. Height 10 and thickness 2
		// put c1 on row 4 and c2 on row 5.
		g.fillRect (0, (r.height - localLineThickness) / 2, r.width, localLineThickness / 2);
		g.setColor (c2);
		g.fillRect (0, r.height / 2, r.width, localLineThickness / 2);
	}

	/**
		Draws a vertical line.
		@param g the graphics object to draw on.
		@param r the region to draw.
		@param c1 dark/hi the dark color of the line or hilite of a solid line.
		@param c2 lo/background the bright color of the line or background of a solid line.
		@param localLineThickness the thickness of the line, in pixels.
	*/
	
	private void drawVerticalLine (Graphics g, Dimension r, Color c1, Color c2, int localLineThickness) {
		g.setColor (c1);
		// Same layout across the width: width 10 and thickness 2 put c1 in column 4 and c2 in
		// column 5.
		g.fillRect ((r.width - localLineThickness) / 2, 0, localLineThickness / 2, r.height);
		g.setColor (c2);
		g.fillRect (r.width / 2, 0, localLineThickness / 2, r.height);
	}
	
	/**
		Creates an NdSeparator with default properties.
	*/
	
	public NdSeparator() {
		this (defaultLineStyle, defaultLineThickness, AUTOMATIC);
	}
	
    /**
		Creates an NdSeparator with default properties that optionally acts as a breaker.
    */
    
    public NdSeparator(boolean breaker) {
        // The chained constructor has already sized the component to the default thickness. It
        // therefore starts at 2x2 while its preferred size becomes 0x0.
        this (defaultLineStyle, defaultLineThickness, AUTOMATIC);
		this.breaker = breaker;
		if (breaker) {
			this.lineStyle = LINE_NONE;
			this.lineThickness = 0;
		}
    }

	/**
		Creates a NdSeparator with default properties.
		@param lineOrientation either HORIZONTAL or VERTICAL
	*/
	
	public NdSeparator (int lineOrientation) {
		this (defaultLineStyle, defaultLineThickness, lineOrientation);
	}
	
	/**
		Creates a separator with the specified properties.
		@param lineStyle either <tt>LINE_ETCHED_IN</tt>, <tt>LINE_ETCHED_OUT</tt>, <tt>
			LINE_FLAT</tt> or <tt>LINE_NONE</tt>.
		@param lineThickness the thickness of the line in pixels.
		@param lineOrientation either <tt>HORIZONTAL</tt> or <tt>VERTICAL</tt>.  To decide
			automatically between a horizontal or vertical orientation based on its
			dimensions, use <tt>AUTOMATIC</tt>.
	*/
	
	public NdSeparator (int lineStyle, int lineThickness, int lineOrientation) {
		this.lineStyle = lineStyle;
		this.lineThickness = lineThickness;
		this.lineOrientation = lineOrientation;
		// The initial size is a square of the line thickness, matching getPreferredSize.
		setSize (lineThickness, lineThickness);
	}
	
	/**
		Gets the minimum size of the separator.  Currently just returns the preferred size.
		@return the minimum size of the separator.
	*/
	
    public Dimension getMinimumSize() {
		return getPreferredSize();
    }
    
    /**
		Returns the preferred (default) size of the separator.  Currently just returns a square with
		dimensions equal to the line thickness.
		@return the preferred size of the separator.
    */
    
	public Dimension getPreferredSize() { 
        return new Dimension(lineThickness, lineThickness);
    }

	/**
		Paints the separator line.  The separator line is properly shaded for the line orientation,
		line style and line thickness.
		@param g the graphics object to paint on.
	*/	
	
    public void paint (Graphics g) {
    	
    	// Copy instance fields to local variables for proper synchronization:
    	
    	int ls = lineStyle;
    	int orientation = lineOrientation;
    	int lt = lineThickness;
    	
        // Draw nothing if this is a breaker

        if (breaker)
            return;

    	Dimension d = getSize();
	    // Shades are two darker() or brighter() steps from the background, so they follow
	    // setBackground. A breaker never reaches this point and paints nothing.
	    Color c1 = getBackground().darker().darker();
	    Color c2 = getBackground().brighter().brighter();
	    Color c3 = c1;
	    
	    // Decide the shading to use based on the line style:
	    
	    Color hi, lo;
	    switch (ls) {
	    	case LINE_ETCHED_IN:
	    		hi = c1;
	    		lo = c2;
	    		break;
	    	case LINE_ETCHED_OUT:
	    		hi = c2;
	    		lo = c1;
	    		break;
	    	case LINE_FLAT:
	    		hi = lo = c3;
	    		break;
	    	default:
                // LINE_NONE and any unknown style still fill both bands, in the background color.
                hi = lo = getBackground();
	    		break;
	    }
	    
	    // Now draw the line decided by the orientation:
	    
	    switch (orientation) {
	    	case AUTOMATIC:
				// The line is horizontal only when strictly wider than tall, so a square
				// separator, such as the initial thickness square, draws vertically.
				if (d.width > d.height)
					drawHorizontalLine (g, d, hi, lo, lt);
				else
					drawVerticalLine (g, d, hi, lo, lt);
				break;
			case HORIZONTAL:
				drawHorizontalLine (g, d, hi, lo, lt);
				break;
			case VERTICAL:
				drawVerticalLine (g, d, hi, lo, lt);
				break;
			default:
				// An unknown orientation is detected only here, at paint time.
				throw new RuntimeException ("Unknown orientation");
	    }
	}
	
	/**
		Sets the line style.
		@param x the line style, either <tt>LINE_ETCHED_IN</tt>, <tt>LINE_ETCHED_OUT</tt>, <tt>LINE_FLAT</tt> or <tt>LINE_NONE</tt>.
	*/
	
	public synchronized void setLineStyle (int x) {
		// Repaints only on a change. The other setters here neither lock nor repaint.
		boolean modified = lineStyle != x;
		lineStyle = x;
		if (modified)
			repaint();
	}
	
	/**
		Gets the line style.
		@return the style of the line, either <tt>LINE_ETCHED_IN</tt>, <tt>LINE_ETCHED_OUT</tt>, <tt>LINE_FLAT</tt> or <tt>LINE_NONE</tt>.
	*/
	
	public int getLineStyle() {
		return lineStyle;
	}
	
	/**
		Sets the line thickness of a separator.<p>
		This call does not force a new layout.  Some layout managers may not notice that a component has
		just changed its size.
		@param x the line thickness in pixels.
	*/
	
	public void setLineThickness (int x) {
		// getPreferredSize reports the new value at once, but nothing here resizes or repaints.
		lineThickness = x;
	}
	
	/**
		Gets the line thickness of the line.
		@return the line thickness.
	*/
	
	public int getLineThickness() {
		return lineThickness;
	}

    /**
        Indicates the breaker state.  If this is set to true, then the separator will not be
        drawn.
    
        @return the breaker state.
    */
    
    public boolean isBreaker() {
        return breaker;
    }

    /**
        Sets the breaker state.
        @param x set to <tt>true</tt> to make this a breaker.
    */
    
    public void setBreaker (boolean x) {
        // Takes effect at the next paint, and no repaint is requested. Clearing it does not
        // restore the style and thickness the breaker constructor set.
        breaker = x;
    }
	
	/**
		Gets the line orientation.
		@return the line orientation, either <tt>AUTOMATIC</tt>, <tt>HORIZONTAL</tt> or <tt>VERTICAL</tt>.
	*/
	
	public int getLineOrientation() {
		return lineOrientation;
	}
	
	/**
		Sets the orientation of the line.  Note that this change of orientation may or may not have an
		effect on layouts and you will have to force a layout change to make the layout manager notice
		the new active size of your separator.
		@param x the new orientation of the line, either <tt>AUTOMATIC</tt>, <tt>HORIZONTAL</tt>, or <tt>VERTICAL</tt>.
	*/
	
	public void setLineOrientation (int x) {
		// No repaint is requested.
		lineOrientation = x;
	}

}
