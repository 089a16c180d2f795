package COM.zenvenix.ui.controls;

import COM.zenvenix.ui.base.NdComponent;
import COM.zenvenix.ui.base.TextImageItem;
import COM.zenvenix.ui.util.NdImageMaker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Checkbox control.
 * NdCheck draws a check box image followed by an optional label and image.
 * Pressing the mouse, or the ENTER or SPACE key, toggles the checked state
 * and posts an action event.
 *
 * @see COM.zenvenix.ui.controls.NdCheckStyle
 * @see COM.zenvenix.ui.controls.NdCheckValue
 * @see NdControl NdControl
 */
public class NdCheck extends NdControl
{
	/**
	 * Revision identifier of this class.
	 */
	public static final String VERSION_ID = "$Revision: 1.31.2.10 $" ;

	private transient Image checkedImage;
	private transient Image uncheckedImage;
	private transient Image extraImage;
	private int minHeight;

	/**
	 * Shared by getDefaultPreferredSize and draw. Each use calls setProperties first, so values
	 * left over from the other caller never take effect.
	 */
	private TextImageItem textRenderer = new TextImageItem(this);


	/**
	 * Constructs an uninitialized NdCheck object, with default
	 * Style and Value specifications.
	 */
	public NdCheck ()
	{
		super();

		// The properties of this control are kept in TextControlState fields whose names differ
		// from the property names. Alignment is stored in mode, drawing style in align, image
		// placement in gap, internal gap in index, and the checked flag in selected.
		activeState = new TextControlState();

		checkedImage = NdImageMaker.createImage (9, this);
		uncheckedImage = NdImageMaker.createImage (10, this);
		extraImage = NdImageMaker.createImage (11, this);
		// Minimum preferred height. getDefaultPreferredSize raises any shorter height to this
		// value.
		minHeight = 13;
	}


	/**
	 * Constructs a NdCheck object with the input string label and checked state
	 * @param label String label to display in the control
	 * @param checked boolean checked state of the control
	 */
	public NdCheck (String label, boolean checked)
	{
		// Runs first so the state object and the box images exist before the label and checked
		// state are stored.
		this();

		setLabel (label);
		setChecked (checked);
	}



	/**
	 * Gets the justification that is used when displaying a NdCheck object
	 * @return int value of the justification scheme.
	 */
	public int getAlignment ()
	{
		return ((TextControlState)activeState).mode;
	}


	/**
	 * Specifies the justification that is used when displaying a NdCheck object
	 * @param alignment int value of the justification scheme
	 */
	public synchronized void setAlignment (int alignment)
	{
		((TextControlState)activeState).mode = alignment;
		// Every setter ends with stateChanged so the new value is picked up.
		stateChanged ();
	}


	/**
	 * Gets the label that is displayed with the NdCheck object
	 * @return String value of the the label
	 * @see #getImagePlacement ()
	 */
	public String getLabel ()
	{
		return ((TextControlState)activeState).text;
	}


	/**
	 * Specifies the label that is displayed with the NdCheck object
	 * @param label String value of the the label
	 * @see #setImagePlacement (int)
	 */
	public synchronized void setLabel (String label)
	{
		((TextControlState)activeState).text = label;
		stateChanged ();
	}



	/**
	 * Get the drawing style used in rendering the NdCheck object
	 * @return int value of the drawing style
	 * @see #setDrawingStyle (int)
	 */
	public int getDrawingStyle()
	{
		return ((TextControlState)activeState).align;
	}


	/**
	 * Set the drawing style used in drawing the NdCheck object
	 * @param drawingStyle int value of the drawing style
	 */
	public synchronized void setDrawingStyle(int drawingStyle)
	{
		((TextControlState)activeState).align = drawingStyle;
		stateChanged ();
	}




	/**
	 * Get the image that is displayed with the NdCheck object
	 * @return Image object which is displayed with the NdCheck object
	 * @see #getLabel ()
	 * @see #getImagePlacement ()
	 */
	public Image getImage ()
	{
		return ((TextControlState)activeState).image;
	}



	/**
	 * Set the image that is displayed with the NdCheck object
	 * @param image Image object which is displayed with the NdCheck object
	 * @see #setLabel (String)
	 * @see #setImagePlacement (int)
	 */
	public synchronized void setImage (
		Image image)
	{
		((TextControlState)activeState).image = image;
		stateChanged ();
	}




	/**
	 * Get the image placement relative to the label of the NdCheck object
	 * @return int Image placement value
	 * @see COM.zenvenix.ui.controls.NdCheck#setImagePlacement(int)
	 * @see COM.zenvenix.ui.controls.NdCheck#getImage()
	 * @see COM.zenvenix.ui.controls.NdCheck#getLabel ()
	 * @see COM.zenvenix.ui.controls.NdCheck#setImage (Image)
	 * @see COM.zenvenix.ui.controls.NdCheck#setLabel (String)
	 */
	public int getImagePlacement ()
	{
		return ((TextControlState)activeState).gap;
	}




	/**
	 * Set the image placement relative to the label of the NdCheck object
	 * @param placement int image placement value
	 * @see COM.zenvenix.ui.controls.NdCheck#getImagePlacement()
	 * @see COM.zenvenix.ui.controls.NdCheck#getImage()
	 * @see COM.zenvenix.ui.controls.NdCheck#getLabel ()
	 * @see COM.zenvenix.ui.controls.NdCheck#setImage (Image)
	 * @see COM.zenvenix.ui.controls.NdCheck#setLabel (String)
	 */
	public synchronized void setImagePlacement (int placement)
	{
		((TextControlState)activeState).gap = placement;
		stateChanged ();
	}



	/**
	 * Get the internal gap, in pixels,
	 * that separates the image from the label of the NdCheck object
	 * @return int value which represents the gap which exists between the image/label
	 * @see COM.zenvenix.ui.controls.NdCheck#setInternalGap(int)
	 */
	public int getInternalGap ()
	{
		return ((TextControlState)activeState).index;
	}




 	/**
	 * Set the internal gap, in pixels,
	 * that separates the image from the label of the NdCheck object
	 * @see COM.zenvenix.ui.controls.NdCheck#getInternalGap()
	 * @param gap int value which represents the gap which exists between the image/label
	 */
	public synchronized void setInternalGap (int gap)
	{
		((TextControlState)activeState).index = gap;
		stateChanged ();
	}




	/**
	 * Gets a value indicating whether or not
	 * the control is in a checked state
	 * @return boolean flag indicating whether the control is checked
	 * @see #setChecked (boolean)
	 */
	public boolean isChecked ()
	{
		return ((TextControlState)activeState).selected;
	}




	/**
	 * Specifies whether or not
	 * the control would check or uncheck
	 * @param checked boolean flag indicating whether to check or uncheck the control
	 * @see #isChecked ()
	 */
	public synchronized void setChecked (boolean checked)
	{
		((TextControlState)activeState).selected = checked;
		stateChanged ();
	}



	/**
	 * Toggles the checked state on ENTER or SPACE key press.
	 * @param event KeyEvent to process
	 * @see java.awt.Component#processKeyEvent
	 */
	protected void processKeyEvent(KeyEvent event)
	{
	// toggle on ENTER or SPACE key press

		if (event.getID() == KeyEvent.KEY_PRESSED)
		{
			// Only a KEY_PRESSED of ENTER or SPACE toggles; every other key goes to the superclass
			// unchanged.
			if ((event.getKeyCode() == KeyEvent.VK_ENTER) ||
				(event.getKeyCode() == KeyEvent.VK_SPACE))
			{
				((TextControlState)activeState).selected = !((TextControlState)activeState).selected;

				// The state is flipped directly rather than through setChecked, so stateChanged is
				// not called. Listeners see the new state when the action event arrives, and only
				// redraw follows.
				postActionEvent();

				redraw();
			}
		}
		// Reached for every key event, handled or not, so normal key processing still happens.
		super.processKeyEvent (event);
	}




	/**
	 * Toggles the checked state on mouse press.
	 * @param event MouseEvent to process
	 * @see java.awt.Component#processMouseEvent
	 */
	protected void processMouseEvent(MouseEvent event)
	{
	// toggle on mouse press
	// generate actionEvent to listeners that the checkbox state has changed

		if (event.getID() == MouseEvent.MOUSE_PRESSED)
		{
			((TextControlState)activeState).selected = !((TextControlState)activeState).selected;

			// Every MOUSE_PRESSED toggles, whatever the button or position. The action event is
			// posted before the repaint.
			postActionEvent();

			redraw();
		}
		super.processMouseEvent (event);
	}



	/**
	 * A check control is focus traversable.
	 * @return boolean always true
	 */
	public boolean isFocusTraversable()
	{
			return true;
	}



	// add up the size needed for the check box, the image and the label

	/**
	 * Returns the default preferred size of the NdCheck object.
	 * @return Dimension object idealized for this object
	 */
	public Dimension getDefaultPreferredSize ()
	{
		Dimension itemUsedSize;
		synchronized (this) {
			textRenderer.setProperties (getLabel (), getFont (), getImage (), getAlignment (),
														getImagePlacement (), getInternalGap (), getDrawingStyle ());

			// The renderer size covers only the label and image. The check box column and the
			// minimum height are added afterwards. For example, a renderer size of 40 x 11 gives
			// 58 x 13.
			itemUsedSize = textRenderer.getItemUsedSize();

			itemUsedSize.width += BOX_WIDTH;
			if (itemUsedSize.height < minHeight)
				itemUsedSize.height = minHeight;
		}
		return itemUsedSize;
	}



	// get the image that should be used to render at this moment
	private Image selectImage (boolean checked)
	{
		if (checked)
		{
			return checkedImage;
		}

		return uncheckedImage;
	}



	public void draw (Graphics g, Rectangle box)
	{

		// A separate renderer is used for the box image so the label properties held by
		// textRenderer are not overwritten during the draw.
		TextImageItem imageRenderer = new TextImageItem(this);
		// Built from getSize, so drawing starts at 0,0 of this component.
		Rectangle bounds = new Rectangle (getSize());

		// first, the background

		Color bkgnd;
		Color fgnd;

		if (isControlInSelection ()) {
			bkgnd = getSelectBackground ();
			fgnd = getSelectForeground ();
		}
		else {
			bkgnd = getBackground ();
			fgnd = getForeground ();
		}

		g.setColor (bkgnd);
		g.fillRect (bounds.x, bounds.y, bounds.width, bounds.height);



		// One-pixel inset on the left; the right edge stays in place. A control 1 pixel wide or
		// narrower gets only its background.
		bounds.x++;
		bounds.width--;

		if (bounds.width <= 0)
		{
			return;
		}



		// then, the check box image

		Image img = selectImage (isChecked ());

		// placement of the check box image: 2 when there is neither image nor label, else 1
		int gap;

		// Only when both the image and the label are null. An empty label still counts as present
		// and gives 1.
		if (getImage () == null && (getLabel () == null))
		{
			gap = 2;
		}
		else
		{
			gap = 1;
		}

		imageRenderer.setProperties (img, gap);
		imageRenderer.setAllocatedBox (bounds);
		imageRenderer.draw (g);

		// then, the label

		Rectangle box2 = new Rectangle (bounds.x + BOX_WIDTH, bounds.y,
											bounds.width - BOX_WIDTH, bounds.height);

		// With 19 pixels or less in total there is no room for a label, and only the box is drawn.
		if (box2.width > 0)
		{
			g.setColor (fgnd);

			// under the lock that getDefaultPreferredSize holds over the shared renderer
			synchronized (this) {
				textRenderer.setProperties (getLabel (), getFont (), getImage (), getAlignment (),
												getImagePlacement (), getInternalGap (), getDrawingStyle ());
				textRenderer.setAllocatedBox (box2);
				textRenderer.draw (g);
			}
		}

		// finally, the marquee

		if (isControlInFocus())
		{
			// The focus frame goes around the box image when the label is null, empty or has no
			// room. It is grown by one pixel on every side.
			if (getLabel () == null || getLabel ().length () == 0 || box2.width <= 0)
			{
				// no visible label: frame the check box image
				box2 = imageRenderer.getImageBounds();
				box2.x--;
				box2.width += 2;
				box2.y--;
				box2.height += 2;
			}
			else
			{
				// Around the label text the frame is widened by one pixel on the left and right
				// only.
				box2 = textRenderer.getTextBounds();
				
				// bounds of label text, with little border on sides
				box2.x--;
				box2.width += 2;
			}


			NdComponent.drawMarquee (g, box2.x, box2.y, box2.width, box2.height,
						Color.black, Color.white);
		}
	}




	/**
	 * Returns a NdCheckStyle object with the "Style" properties of the NdCheck object
	 * This method can be used to save/store Style properties
	 * @return NdCheckStyle object that contains the Style properties of the NdCheck object
	 */
	public NdCheckStyle getStyle ()
	{
		// A new object is built on every call, so changing it does not affect the control until it
		// is passed to setStyle.
		NdCheckStyle style = new NdCheckStyle();
		fillStyle (style);
		return style;
	}




	/**
	 * Returns a NdCheckValue object with the "Value" properties of the NdCheck object
	 * This method can be used to save/store Value properties
	 * @return NdCheckValue object that contains the Value properties of the NdCheck object
	 */
	public NdCheckValue getValue ()
	{
		NdCheckValue value = new NdCheckValue();
		fillValue (value);
		return value;
	}




	/**
	 * Performs default assignment of the NdCheck object using the input NdCheckStyle object
	 * This method can be used to apply stored Style properties
	 * @param in NdCheckStyle object
	 */
	public synchronized void setStyle (NdControlStyle in)
	{
		// Any style that is not an NdCheckStyle fails here with ClassCastException. The alignment
		// is applied after the superclass has applied its part.
		NdCheckStyle style = (NdCheckStyle)in;
		TextControlState pv = (TextControlState)activeState;
		super.setStyle (in);

		pv.mode = style.alignment;
	}
	
	


	/**
	 * Performs default assignment of the NdCheck object using the input NdCheckValue object.
	 * This method can be used to apply stored Value properties.
	 * @param in NdCheckValue object.
	 */
	public synchronized void setValue (NdControlValue in)
	{
		super.setValue (in);

		// Label, image and checked state are taken over directly without calling stateChanged.
		NdCheckValue value = (NdCheckValue)in;
		TextControlState pv = (TextControlState)activeState;

		pv.text = value.label;
		pv.image = value.image;
		pv.selected = value.state;
	}


	public void setState (boolean state)
	{
		// Alias for setChecked. getState and getChecked likewise read isChecked.
		setChecked (state);
	}


	public boolean getState ()
	{
		return isChecked ();
	}



	// update the style by filling in info from instance variables
	void fillStyle (NdCheckStyle style)
	{
		super.fillStyle (style);
		style.alignment = ((TextControlState)activeState).mode;
	}



	// update the value by filling in info from instance vars
	void fillValue (NdCheckValue value)
	{
		super.fillValue (value);
		
		TextControlState pv = (TextControlState)activeState;
		
		value.label = pv.text;
		value.image = pv.image;
		value.state = pv.selected;
		// The enabled flag is read from the component, not from the state object.
		value.isEnabled = isEnabled();
	}


	public	boolean		getChecked () { return isChecked (); }



	// width reserved for the check box image in front of the label
	private static final int BOX_WIDTH = 18;

}
