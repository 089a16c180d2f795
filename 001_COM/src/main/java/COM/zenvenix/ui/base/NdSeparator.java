package COM.zenvenix.ui.base;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Separator line drawn as two half-thickness bands, light and dark, centred across the canvas.
 */
public class NdSeparator extends Canvas
{
	public final static String VERSION_ID = "$Revision: 1.10.8.8 $";
	
	/**
	 * AUTOMATIC picks horizontal only when strictly wider than high; a square draws vertically.
	 */
	static public final int AUTOMATIC = 0;		// default -- horiz if wide, vert if high
   	static public final int HORIZONTAL = 1;
   	static public final int VERTICAL = 2;
	
	static public final int LINE_ETCHED_IN = 0;
	static public final int LINE_ETCHED_OUT = 1;
	static public final int LINE_FLAT = 2;
	static public final int LINE_NONE = 3;

	/** Default style for lines. */
	private static int defaultLineStyle = LINE_ETCHED_IN;
	/** Default thickness for lines. */
	private static int defaultLineThickness = 2;
	
	// Specify the orientation.
   	private int lineOrientation;
	private int lineStyle;
	private int lineThickness;
	private boolean breaker;
	
/**
 * set Line Orientation
 */
public void setLineOrientation(int i) 
{ 
	// Orientation and thickness setters do not repaint; the value applies at the next paint. An
	// orientation outside the constants makes paint throw.
	lineOrientation = i;  
}
/**
 * set Breaker
 */
public void setBreaker(boolean v) 
{
	breaker = v;  
}
/**
 * set Line Thickness
 */
public void setLineThickness(int i) 
{ 
	lineThickness = i;  
}
/**
 * get Line Thickness
 */
public int getLineThickness() 
{ 
	return lineThickness;  
}
/**
 * paint
 */
public void paint(Graphics g)
{
	int ls = lineStyle;
	int lor = lineOrientation;
	int lt = lineThickness;
	
	// A breaker keeps its size but paints nothing.
	if (breaker) return;
	
	Dimension size = getSize();
	// Both colours come from the background, so a background change alters the line.
	Color shadowColor = getBackground().darker().darker();
	Color reflectColor = getBackground().brighter().brighter();
	Color hiliteColor;
	Color shadowColor2;
	switch(ls)
	{
		case LINE_ETCHED_IN:
			// Etched in puts the dark band first (left or top), etched out the light one.
			hiliteColor = shadowColor;
			shadowColor2 = reflectColor;
			break;
		case LINE_ETCHED_OUT:
			hiliteColor = reflectColor;
			shadowColor2 = shadowColor;
			break;
		case LINE_FLAT:
			hiliteColor = shadowColor;
			shadowColor2 = shadowColor;
			break;
		case LINE_NONE:
		default:
			hiliteColor = shadowColor2 = getBackground();
			break;
	}
	
	switch(lor)
	{
	case HORIZONTAL:
		drawHorizontalLine(g, size, hiliteColor, shadowColor2, lt);
		break;
	case VERTICAL:
		drawVerticalLine(g, size, hiliteColor, shadowColor2, lt);
		break;
	case AUTOMATIC:
		if (size.width > size.height) 
			drawHorizontalLine(g, size, hiliteColor, shadowColor2, lt);
		else 
			drawVerticalLine(g, size, hiliteColor, shadowColor2, lt);
		break;
	default:
	    throw new RuntimeException("Unknown orientation");
	}
}
/**
 * set Line Style
 * @param lineStyle int
 */
public synchronized void setLineStyle(int lineStyle) 
{
	if (this.lineStyle != lineStyle) 
	{
		this.lineStyle = lineStyle;
		repaint();
	}
}
/**
 * get Line Style
 */
public int getLineStyle() 
{
	return lineStyle;
}
/**
 * is Breaker
 */
public boolean isBreaker()
{
	return breaker;
}
/**
 * constructor
 * uses default style and thickness, automatic orientation.
 */
public NdSeparator() 
{
	this(defaultLineStyle, defaultLineThickness, AUTOMATIC);
}
/**
 * constructor
 */
public NdSeparator(boolean t) 
{
	this(defaultLineStyle, defaultLineThickness, AUTOMATIC);
	breaker = t;
	if (breaker) 
	{
		// A breaker has style LINE_NONE and thickness 0, so its preferred size is 0x0.
		lineStyle = LINE_NONE;
		lineThickness = 0;
	}
}
/**
* uses automatic orientation.
 */
public NdSeparator(int lineStyle) 
{
	this(lineStyle, defaultLineThickness, AUTOMATIC);
}
/**
 * Allow an explicit orientation
 */
public NdSeparator(int lineStyle, int lineThickness, int lineOrientation) 
{
	super();
	this.lineStyle = lineStyle;
	this.lineThickness = lineThickness;
	this.lineOrientation = lineOrientation;
	// Square of the thickness; the layout or the caller must stretch it along the line.
	setSize(lineThickness, lineThickness);
}
/**
 * get Minimum Size
 */
public Dimension getMinimumSize() 
{
	return getPreferredSize();
}
/**
 * get Preferred Size
 */
public Dimension getPreferredSize() 
{
	int size = lineThickness;
	return new Dimension(size, size);
}
/**
 * draw Vertical Line
 * @param g Graphics
 * @param size Dimension
 * @param color1 Color
 * @param color2 Color
 * @param thickness int
 */
private void drawVerticalLine(Graphics g, Dimension size, Color color1, Color color2, int thickness) 
{
	g.setColor(color1);
	// First half starts at (width - thickness)/2 and the second at width/2. Width 10, thickness 2:
	// columns 4 and 5.
	g.fillRect((size.width - thickness)/2, 0, thickness/2, size.height);
	g.setColor(color2);
	g.fillRect(size.width/2, 0, thickness/2, size.height);
}
/**
 * draw Horizontal Line
 * 
 * @param g Graphics
 * @param size Dimension
 * @param color1 Color
 * @param color2 Color
 * @param thickness int
 */
private void drawHorizontalLine(Graphics g, Dimension size, Color color1, Color color2, int thickness) 
{
	g.setColor(color1);
	g.fillRect(0, (size.height - thickness)/2, size.width, thickness/2);
	g.setColor(color2);
	g.fillRect(0, size.height/2, size.width, thickness/2);
}
/**
 * get Line Orientation
 */
public int getLineOrientation() 
{
	return lineOrientation;
}
}
