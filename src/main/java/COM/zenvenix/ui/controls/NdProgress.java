package COM.zenvenix.ui.controls;

import COM.zenvenix.ui.base.NdComponent;
import COM.zenvenix.ui.util.UiFonts;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * NdProgress displays data in meter or bar chart style. It graphically
 * depicts how much of a total has been completed.
 *
 * @see #setStyle
 * @see #setValue
 * @see NdProgressStyle
 * @see NdProgressValue
 */
public class NdProgress extends NdControl {

   // class version number ...

	public static final String VERSION_ID = "$Revision: 1.21.2.9 $";

   // legal meter styles ...

   /** Specifies the meter to be drawn as a solid bar 
    * reflecting level of completion.
    */
	public static final int METER_BAR = 0;

   /** Specifies the meter to be drawn as separate boxes
    * that build to reflect level of completion.
    */
	public static final int METER_BOXES = 1;

/**
 * Progress settings reuse RangeState fields: maximum is the complete value, minimum the meter
 * style, value the meter value, pageSize the box count, enabled the percentage flag and step the
 * shadow thickness.
 */
public NdProgress ()
   {
   super ();
   activeState = new RangeState ();

   }
/**
 * Set the controls associated complete value.
 */
synchronized public void setCompleteValue (int completeValue)
	{
	RangeState state = (RangeState) activeState;
	state.maximum = completeValue;
	stateChanged ();
	}
/**
 * Get the controls associated complete value.
 */
public int getCompleteValue ()
	{
	return ((RangeState) activeState).maximum;
	}
/**
 * Set the controls meter style.
 */
synchronized public void setMeterStyle (int meterStyle)
	{
	RangeState state = (RangeState) activeState;
	// The meter style is kept in the range minimum, not in a separate field.
	state.minimum = meterStyle;
	stateChanged ();
	}
/**
 * Get the controls associated meter style.
 */
public int getMeterStyle ()
	{
	return ((RangeState) activeState).minimum;
	}
/**
 * Set the controls meter value.
 */
synchronized public void setMeterValue (int meterValue)
	{
	RangeState state = (RangeState) activeState;
	state.value = meterValue;
	stateChanged ();
	}
/**
 * Get the controls associated meter value.
 */
public int getMeterValue ()
	{
	return ((RangeState) activeState).value;
	}
/**
 * Get the number of boxes which make up the display.
 */
public int getNumBoxes ()
	{
	return ((RangeState) activeState).pageSize;
	}
/**
 * Set the number of boxes which make up the display.
 */
synchronized public void setNumBoxes (int nboxes)
	{
	RangeState state = (RangeState) activeState;
	// A count of 0 draws no boxes.
	state.pageSize = nboxes;
	stateChanged ();
	}
/**
 * Get whether to display percentatge of completion.
 */
public boolean getShowPercentage ()
	{
	return ((RangeState) activeState).enabled;
	}
/**
 * Set whether to display percentatge of completion.
 */
synchronized public void setShowPercentage (boolean showPercent)
	{
	RangeState state = (RangeState) activeState;
	state.enabled = showPercent;
	stateChanged ();
	}
/**
 * Get the countrols associated shadow border thickness.
 */
public int getShadowThickness ()
	{
	return ((RangeState) activeState).step;
	}
/**
 * Sets the controls associated shadow border thickness.
 */
synchronized public void setShadowThickness (int thick)
	{
	RangeState state = (RangeState) activeState;
	state.step = thick;
	stateChanged ();
	}
   /**
    * Get the font used by the control by default.
    *
    * @return the font
    */
	protected Font getDefaultFont ()
		{
		return UiFonts.getBoldFont ();
		}
public Dimension getDefaultPreferredSize()
	{
	// By default the control is 120 pixels wide and 20 pixels tall.
	return new Dimension (120, 20);
	}

/**
 * The text is drawn twice, each time clipped to one region. Over the filled part it uses the
 * background color, and over the empty part the foreground color, so every glyph contrasts with
 * what lies under it.
 */
private void drawClippedText (Graphics g, String text, int x, int y, 
														  Rectangle leftBox, Rectangle rightBox)
	{
	if (text == null)
		return;
	FontMetrics fm = g.getFontMetrics (getFont ());
	if (leftBox.width > 0 && leftBox.height > 0)
		{
		g.setColor (getBackground ());
		Graphics g2 = g.create ();
		g2.clipRect (leftBox.x, leftBox.y, leftBox.width, leftBox.height);
		g2.drawString (text, x, y + fm.getAscent ());
		g2.dispose ();
		}
	if (rightBox.width > 0 && rightBox.height > 0)
		{
		g.setColor (getForeground ());
		Graphics g2 = g.create ();
		g2.clipRect (rightBox.x, rightBox.y, rightBox.width, rightBox.height);
		g2.drawString (text, x, y + fm.getAscent ());
		g2.dispose ();
		}
	}
private Dimension	measureText(Graphics g, Font f, String text) 
  {
  // Returns null when there is no font or text, and the caller then draws no label.
  if ((f == null) || (text == null))
    return null;
	Dimension dim = new Dimension ();
	FontMetrics fm = g.getFontMetrics (f);
	dim.width = fm.stringWidth (text);
	dim.height = fm.getHeight ();
	return dim;
	}
private void drawBoxMeter (Graphics g, Rectangle r)
	{
	int borderSize = 1;
	int count = getNumBoxes ();
	long meter = getMeterValue ();
	long complete = getCompleteValue ();
	int fill;
	// Each box needs a 1-pixel border on both sides. If the boxes cannot fit in the width, nothing
	// is drawn.
	if (count * borderSize * 2 > r.width)
		{
		return;
		}
	if (getCompleteValue () > 0)
		fill = (int) (count * meter / complete);
	else fill = 0;
	int last = 0;
	for (int i = 0; i < count; i++)
		{
		if (i < fill)
			g.setColor (getForeground ());
		else g.setColor (getBackground ());
		int current;
		// The last box ends exactly at r.width so rounding never leaves a gap. Example: width 103
		// and 4 boxes gives edges 25, 51, 77, 103.
		if (i == count - 1)
			current = r.width;
		else 
			{
			current = r.width * (i + 1) / count;
			}
		g.fillRect (r.x + last + borderSize, 
									r.y + borderSize, 
									(current - last) - 2 * borderSize, 
									r.height - 2 * borderSize);
		// Box outlines use the background color, which separates adjacent filled boxes.
		g.setColor (getBackground ());
		NdComponent.drawRectangle (g, r.x + last, r.y, current - last, r.height, borderSize);
		last = current;
		}
	}
private void drawBarMeter (Graphics g, Rectangle r)
	{
	long meter = getMeterValue ();
	long complete = getCompleteValue ();

	int width;
	
	if (getCompleteValue () > 0)
		width = (int) (r.width * meter / complete);
	else width = 0;

	Rectangle leftPad = new Rectangle ();
	leftPad.x = r.x;
	leftPad.y = r.y;
	leftPad.width = width;
	leftPad.height = r.height;

	g.setColor (getForeground ());
	g.fillRect (leftPad.x, leftPad.y, leftPad.width, leftPad.height);

	Rectangle rightPad = new Rectangle ();
	rightPad.x = r.x + width;
	rightPad.y = r.y;
	rightPad.width = r.width - width;
	rightPad.height = r.height;

	g.setColor (getBackground ());
	g.fillRect (rightPad.x, rightPad.y, rightPad.width, rightPad.height);

	int perc;
	if (getCompleteValue () > 0)
		perc = (int) (meter * 100 / complete);
	else perc = 0;
	// The label is built and measured even when the percentage is hidden. It is drawn only if
	// getShowPercentage is true.
	String label = perc + "%";
	Dimension textDim = measureText (g, getFont (), label);
	if (textDim == null)
		return;
	int textWidth = textDim.width;
	int textHeight = textDim.height;

	// Now draw the label
	if (getShowPercentage ())
		drawClippedText (g, label, r.x + (r.width / 2) - (textWidth / 2), 
										 r.y + (r.height / 2) - (textHeight / 2), leftPad, rightPad);
	}
/**
 * Display the control on the screen.
 * This method is overridden by subclasses.
 */
public void draw (Graphics g, Rectangle r)
	{
	if (r == null)
		return;
	int shadowBorder = getShadowThickness ();
	// The meter area is inset by the shadow thickness on every side, and the border is drawn in
	// that margin.
	Rectangle work = new Rectangle (r.x + shadowBorder, 
									r.y + shadowBorder, 
									r.width - 2 * shadowBorder, 
									r.height - 2 * shadowBorder);
	// A meter style other than METER_BAR or METER_BOXES draws only the focus marquee and the
	// border.
	if (getMeterStyle () == NdProgress.METER_BAR)
		drawBarMeter (g, work);
	else if (getMeterStyle () == NdProgress.METER_BOXES)
		drawBoxMeter (g, work);
	if (isControlInFocus ())
		{
		NdComponent.drawMarquee (g, work.x, work.y, work.width, work.height, Color.black, Color.lightGray);
		}

	NdComponent.drawBorder (g, r, 4, shadowBorder, Color.lightGray);
	}
/**
 * Validate the contents on the screen.
 */
public void updateDisplay ()
   {
   // This paints at once through the component's own Graphics, not through a queued repaint. It
   // does nothing while hidden or when no Graphics is available.
   if (! isShowing ())
      return;

   Graphics g = getGraphics ();
   if (g == null)
      return;
   
   paint (g);
   g.dispose ();
   }
   /**
    * Get the control's current attributes. 
    * This method is overridden by subclasses.
    *
    * @return the immutable state
    * @see #setStyle
    */
	public NdProgressStyle getStyle ()
	{
		// Each call returns a new object. Changing it has no effect until it is passed back to
		// setStyle.
		NdProgressStyle style = new NdProgressStyle ();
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
	public NdProgressValue getValue ()
	{
		NdProgressValue value = new NdProgressValue ();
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
	// Any other style class fails this cast with ClassCastException. The shadow thickness is not
	// taken from the style.
	NdProgressStyle s = (NdProgressStyle) style;
	RangeState state = (RangeState) activeState;
	super.setStyle (s);
	state.minimum = s.meterStyle;
	state.pageSize = s.numBoxes;
	state.enabled = s.showPercentage;
	stateChanged ();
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
	// The base value is applied before the casted progress fields.
	super.setValue (value);
	NdProgressValue v = (NdProgressValue) value;
	RangeState state = (RangeState) activeState;
	state.maximum = v.completeValue;
	state.value = v.meterValue;
	stateChanged ();
	}

	void fillStyle (NdProgressStyle style)
		{
		super.fillStyle (style);
		RangeState state = (RangeState) activeState;
		style.meterStyle = state.minimum;
		style.numBoxes = state.pageSize;
		style.showPercentage = state.enabled;
		}
	void fillValue (NdProgressValue value)
		{
		super.fillValue (value);
		RangeState state = (RangeState) activeState;
		value.completeValue = state.maximum;
		value.meterValue = state.value;
		}
}
