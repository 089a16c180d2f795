/*
 * Draws a single line of text in a bordered window whose size follows the text's font metrics.
 * Colors are kept in this class's own fields, and paint fills and outlines the window with them.
 * paint measures the text and resizes the window before drawing, so a new text from setText fits
 * at the next paint.
 */
package COM.zenvenix.ui.controls;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Window;

public class NdTooltip extends Window {
	
   public static final String VERSION_ID = 	
      "$Revision: 6.10.2.3 $";

	private String text;
	private Component owner;
	private Color foregroundColor;
	private Color backgroundColor;
	private static final int TEXT_INSET = 2;
    private static final Color DEFAULT_FOREGROUND = Color.black; 
    private static final Color DEFAULT_BACKGROUND = new Color(255, 255, 208);


	public void setBackground (Color c) {
		backgroundColor = c;
	}
	
	public Color getBackground () {
		return backgroundColor;
	}
	
	public void paint (Graphics g) {
	
		Color saved = g.getColor();

		// A window with no graphics context measures as 0 by 0.
		Dimension size = computeSize();
		setSize(size);
		
		setBackground(backgroundColor);
		
		int width = size.width-1;
		int height = size.height-1;
		
		g.setColor(backgroundColor);
		g.fillRect(0,0,width,height);
		
		g.setColor(foregroundColor);
		g.drawRect(0,0,width,height);		

		// The baseline is 5 pixels above the window's bottom edge: a 14-pixel font gives size 18,
		// height 17 and baseline 13.
		g.drawString(text, TEXT_INSET, height-4);
		
		g.setColor(saved);
	}

	public java.awt.Dimension getPreferredSize() {
		return computeSize();
	}
	
	private Dimension computeSize () {
		
		Graphics g = getGraphics();
		if ( g == null ) {
			// getPreferredSize and getMinimumSize also report this zero size until a graphics
			// context exists.
			return new Dimension(0,0);
		}
		
		Dimension size = new Dimension();
		
		FontMetrics metrics = g.getFontMetrics();
		size.width = metrics.stringWidth(text);
		size.height = metrics.getMaxAscent() + metrics.getMaxDescent();
		g.dispose();
		
		// The 4 extra pixels leave room for the 2-pixel text inset on each side.
		size.height += 4;
		size.width += 4;
		return size;
	}

    public java.awt.Dimension getMinimumSize() {
    	return getPreferredSize();
    }

	public NdTooltip(Frame frame, Component owner, String text) {
		
		super (frame);
		this.owner = owner;
		this.text = text;
		
		foregroundColor = DEFAULT_FOREGROUND;
		backgroundColor = DEFAULT_BACKGROUND;
	}

	public void setForeground (Color color) {
		foregroundColor = color;
	}
	
	public Color getForeground () {	
		return foregroundColor;
	}
	
	public String getText () {
		return text;
	}
	
	public void setText (String text) {
		this.text = text;
	}
}
