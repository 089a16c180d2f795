package COM.zenvenix.ui.controls;

import COM.zenvenix.ui.base.NdComponent;
import COM.zenvenix.ui.util.NdImageMaker;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * An NdRowHeader is a pressable header cell showing a label, an image
 * and an optional arrow graphic.
 *
 * @see #setStyle
 * @see #setValue
 * @see NdRowHeaderStyle
 * @see NdRowHeaderValue
 */
public class NdRowHeader extends NdControl { 

   // class version number ...

	public static final String VERSION_ID = "$Revision: 1.22.2.3 $";

   // legal graphic values ...

   /** No grpahic is shown. */
	public static final int GRAPHIC_NONE = 0;

   /** Draws an arrow. */
	public static final int GRAPHIC_ARROW = 1;

/**
 * Header settings reuse ImageControlState fields: borderStyle holds the alignment, gap holds the
 * graphic, pressedImage holds the arrow image and selected marks the pressed look.
 */
public NdRowHeader ()
   {
   super ();

   activeState = new ImageControlState ();

   ImageControlState state = (ImageControlState) activeState;
   state.selected = false;
   
 	// The built-in arrow image is made once per header and can be replaced with setArrowImage.
 	state.pressedImage = NdImageMaker.createImage (8, this);
	}
/**
 * Create a header with the given label text.
 */
public NdRowHeader (String s)
   {
   this ();
   setLabel (s);
   }
   /**
    * Get the (immutable) background color to use by default.
    *
    * @return the background color
    */
	protected Color getDefaultBackground ()
		{
		// With no parent yet, the system control color is used. After that the header follows its
		// parent's background.
		if (getParent () != null)
			return getParent ().getBackground ();
		else return SystemColor.control;
		}
   /**
    * Get the (immutable) foreground color to use by default.
    *
    * @return the foreground color
    */
	protected Color getDefaultForeground ()
		{
		return SystemColor.controlText;
		}
/**
 * Get the headers associated alignment.
 */
public int getAlignment ()
	{
	return ((ImageControlState) activeState).borderStyle;
	}
/**
 * Set the headers associated alignment.
 */
synchronized public void setAlignment (int align)
	{
	ImageControlState state = (ImageControlState) activeState;
	state.borderStyle = align;
	stateChanged ();
	}
/**
 * Get the headers associated label text.
 */
public String getLabel ()
	{
	return ((ImageControlState) activeState).text;
	}

/**
 * Set the headers associated label text.
 */
synchronized public void setLabel (String text)
	{
	ImageControlState state = (ImageControlState) activeState;
	state.text = text;
	stateChanged ();
	}

/**
 * Get the headers associated image.
 */
public Image getImage ()
	{
	return ((ImageControlState) activeState).image;
	}

/**
 * Set the headers associated image.
 */
synchronized public void setImage (Image image)
	{
	ImageControlState state = (ImageControlState) activeState;
	state.image = image;
	stateChanged ();
	}

/**
 * Get the headers associated arrow image.
 */
public Image getArrowImage ()
	{
	return ((ImageControlState) activeState).pressedImage;
	}

/**
 * Set the headers associated arrow image.
 */
synchronized public void setArrowImage (Image image)
	{
	ImageControlState state = (ImageControlState) activeState;
	state.pressedImage = image;
	stateChanged ();
	}

/**
 * Get the headers associated graphic.
 */
public int getGraphic ()
	{
	return ((ImageControlState) activeState).gap;
	}
/**
 * Set the headers associated graphic.
 */
synchronized public void setGraphic (int icon)
	{
	ImageControlState state = (ImageControlState) activeState;
	state.gap = icon;
	stateChanged ();
	}
protected void processKeyEvent (KeyEvent e)
	{
	int eid = e.getID ();
	int key = e.getKeyCode ();
	ImageControlState state = (ImageControlState) activeState;
	if (eid == KeyEvent.KEY_PRESSED)
		{
		// Enter or Space gives the same press-and-release behaviour as the mouse. The action fires
		// on release, not on press.
		if (key == KeyEvent.VK_ENTER || key == KeyEvent.VK_SPACE)
			{
			state.selected = true;
			redraw ();
			}
		}
	else if (eid == KeyEvent.KEY_RELEASED)
		{
		if (key == KeyEvent.VK_ENTER || key == KeyEvent.VK_SPACE)
			{
			state.selected = false;
			postActionEvent ();
			redraw ();
			}
		}
	super.processKeyEvent (e);
	}
private boolean isPointInside (int x, int y)
	{
	Rectangle r = getBounds ();
	// The coordinates are relative to the component, so only the width and height of the bounds
	// matter.
	if (x >= 0 && x < r.width && y >= 0 && y < r.height)
		return true;
	else return false;
	}
protected void processMouseEvent (MouseEvent e)
	{
	int eid = e.getID ();
	ImageControlState state = (ImageControlState) activeState;
	if (eid == MouseEvent.MOUSE_PRESSED)
		{
		state.selected = true;
		redraw ();
		}
	else if (eid == MouseEvent.MOUSE_RELEASED)
		{
		state.selected = false;
		// Releasing outside the header restores the unpressed look without firing an action, so
		// the user can cancel by dragging away.
		if (isPointInside (e.getX (), e.getY ()))
			postActionEvent ();
		redraw ();
		}
	super.processMouseEvent (e);
	}
/**
 * Display the control on the screen.
 * This method is overridden by subclasses.
 */
public void draw (Graphics g, Rectangle r)
   {
   Color bg = getBackground ();
   Color fg = getForeground ();
   ImageControlState state = (ImageControlState) activeState;
   // Drawing always covers the whole component from getSize. The rectangle r is not used.
   Rectangle row = new Rectangle (getSize ());

	// A border style of 4 shows the pressed look and 3 the raised look. Both are 2 pixels thick,
	// which is why the work area is inset by 2 on each side.
	if (state.selected)
		NdComponent.drawBorder (g, row, 4, 2, bg);
	else NdComponent.drawBorder (g, row, 3, 2, bg);

	Rectangle work = new Rectangle (row.x + 2, row.y + 2, row.width - 4, row.height - 4);
	g.setColor (bg);
	g.fillRect (work.x, work.y, work.width, work.height);

	// The graphic takes a 14-pixel strip at the right edge and is skipped when the area is
	// narrower than that. Only GRAPHIC_ARROW draws an image, and any other non-zero value just
	// reserves the strip.
	if (getGraphic () != GRAPHIC_NONE && work.width >= 14)
		{
		Rectangle icon = new Rectangle ();
		icon.x = work.x + work.width - 14;
		icon.width = 14;
		icon.y = work.y;
		icon.height = work.height;
		if (getGraphic () == GRAPHIC_ARROW)
			drawImage (g, getArrowImage (), icon, 2, 0);
		work.width -= 14;
		if (work.width < 0)
			return;
		}
	if (isControlInFocus ())
		{
		NdComponent.drawMarquee (g, work.x + 1, work.y + 1, work.width - 2, work.height - 2, Color.black, bg);
		}

	g.setColor (fg);
	drawIcon (g, getImage (), getLabel (), work, getFont (), getAlignment (), 
						3, 0);
	}
   /**
    * Get the control's current attributes. 
    * This method is overridden by subclasses.
    *
    * @return the immutable state
    * @see #setStyle
    */
	public NdRowHeaderStyle getStyle ()
	{
		NdRowHeaderStyle style = new NdRowHeaderStyle ();
		fillStyle (style);
		return style;
	}
   /**
    * Get the control's current value. The value state may be changed 
		* at any time by the user
    * or by the application. It provides access to this current information.
    *
    * @return the value data
    * @see #setValue
    */
	public NdRowHeaderValue getValue ()
	{
		NdRowHeaderValue value = new NdRowHeaderValue ();
		fillValue (value);
		return value;
	}
   /**
    * Set the control's current attributes. Note that the 
    * value attribute will not be updated by this call.
    *
    * @param style the style
    * @see #getStyle
    */
public synchronized void setStyle (NdControlStyle style)
	{
	// Only the alignment is taken from the style, and no stateChanged call follows.
	NdRowHeaderStyle s = (NdRowHeaderStyle) style;
	ImageControlState state = (ImageControlState) activeState;
	super.setStyle (s);
	state.borderStyle = s.alignment;
	}

   /**
    * Set the control's current value. Note that the 
    * style attribute will not be updated by this call.
    *
    * @param value the data 
    * @see #getValue
    */
public synchronized void setValue (NdControlValue value)
	{
	super.setValue (value);
	NdRowHeaderValue v = (NdRowHeaderValue) value;
	ImageControlState state = (ImageControlState) activeState;
	// The label, image and graphic are replaced together, so null fields clear the text and image.
	state.text = v.label;
	state.image = v.image;
	state.gap = v.graphic;
	}

	void fillStyle (NdRowHeaderStyle style)
		{
		super.fillStyle (style);
		style.alignment = ((ImageControlState) activeState).borderStyle;
		}
	void fillValue (NdRowHeaderValue value)
		{
		super.fillValue (value);
		ImageControlState state = (ImageControlState) activeState;
		value.label = state.text;
		value.image = state.image;
		value.graphic = state.gap;
		}
}
