package COM.zenvenix.ui.controls;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Window;

/**
 * NdTooltip displays a tooltip or help text. It is displayed
 * when the user pauses over a component, and is used to provide
 * additional information and hints about the semantics of a
 * component in the user interface.
 */
public class NdTooltip extends Window {
	public static final String	VERSION_ID = "$Revision: 6.10.2.3 $";

   // padding between the text and the border ...

   private static final int textPadding = 2;

   // variable to store the default foreground color ...

	private static final Color defaultForeground = Color.black;

   // variable to store the default background color ...

	private static final Color defaultBackground = new Color (255, 255, 208);

   // variable to store the text that is to be displayed ...

	private String text;

   // variable to store the owner of the tooltip ...

	private Component owner;

   // variable to store the base text color ...

	private Color foreground;

   // variable to store the background color ...

	private Color background;

/**
 * Compute the size just big enough to wrap the text of the tooltip.
 */
private Dimension computeSize ()
	{
	// Before the window has a Graphics, the size is 0 by 0.
	Graphics g = getGraphics ();
	if (g == null)
		return new Dimension (0, 0);
	Dimension d = new Dimension ();
	FontMetrics fm = g.getFontMetrics ();
	d.width = fm.stringWidth (text);
	// Example: text 60 pixels wide, max ascent 11, max descent 3 gives a 64 by 18 window.
	d.height = fm.getMaxAscent () + fm.getMaxDescent ();
	d.height += textPadding * 2;
	d.width += textPadding * 2;
	g.dispose ();
	return d;
	}
/**
 * Create a Tooltip with specified text.
 */
public NdTooltip (Frame parent, Component owner, String text)
	{
	// The text and colors are kept in this class's own fields. The overridden color getters and
	// setters read and write them rather than the window's.
	super (parent);
	this.owner = owner;
	this.text = text;
	foreground = defaultForeground;
	background = defaultBackground;
	}
/**
 * Get the Tooltips text string.
 */
public String getText ()
	{
	return text;
	}
/**
 * Set the Tooltips text string.
 */
public void setText (String text)
	{
	this.text = text;
	}
/**
 * Set the Tooltips text color.
 */
public void setForeground (Color fg)
	{
	this.foreground = fg;
	}
/**
 * Get the Tooltips text color.
 */
public Color getForeground ()
	{
	return foreground;
	}
/**
 * Set the Tooltips background color.
 */
public void setBackground (Color bg)
	{
	this.background = bg;
	}
/**
 * Get the Tooltips background color.
 */
public Color getBackground ()
	{
	return background;
	}
/**
 * Return the Tooltips prefered size.
 */
public Dimension getPreferredSize ()
	{
	return computeSize ();
	}
/**
 * Return the Tooltips minimum size.
 */
public Dimension getMinimumSize ()
	{
	return getPreferredSize ();
	}
/**
 * This method is called when the frame is painted.
 */
public void paint (Graphics g)
	{
	Color saveColor = g.getColor ();
	Dimension d = computeSize ();
	// Each paint resizes the window to fit the current text, so setText takes effect on the next
	// paint.
	setSize (d);
	setBackground (background);
	// One pixel is subtracted so the outline drawn by drawRect stays inside the window.
	int width = d.width - 1;
	int height = d.height - 1;
	g.setColor (background);
	g.fillRect (0, 0, width, height);
	g.setColor (foreground);
	g.drawRect (0, 0, width, height);
	// The text starts at the padding offset and its baseline sits 4 pixels above the bottom
	// outline.
	g.drawString (text, 2, height - 4);
	g.setColor (saveColor);
	}
}
