package COM.zenvenix.ui.controls;

import COM.zenvenix.ui.base.ItemRenderer;
import COM.zenvenix.ui.base.NdComponent;
import COM.zenvenix.ui.util.NdImageMaker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Check box control. All state lives in a CheckModel held in model, so every accessor casts model
 * and needs that type to be in place.
 */
public class NdCheck extends NdControl {

	public final static String VERSION_ID =
		"$Revision: 1.31.2.10 $";

	/**
	 * Horizontal space reserved for the check box. draw and getDefaultPreferredSize both offset
	 * the label by this amount, so the two must stay in step.
	 */
	private final static int BOX_WIDTH = 18;

	// images indicating whether the component is checked or not
    private transient Image checkedImage;
	private transient Image uncheckedImage;

	private transient Image auxImage;

	// minimum height of the check box
	private int minHeight;


	// ItemRenderer to handle the text and the image.
	private ItemRenderer textRenderer = new ItemRenderer(this);

	/**
	 * Indicates if the Control is focusable by the system focus manager.
	 * @see NdControl#isFocusTraversable
	 */
	public boolean isFocusTraversable() {
		return true;
	}

	/**
	 * Returns the position of the image relative to the text.
	 * @return
	 * one of IMAGE_ABOVE_TEXT, IMAGE_LEFT_TEXT, IMAGE_BELOW_TEXT, IMAGE_RIGHT_TEXT
	 */
	public int getImagePlacement() {
		return ((CheckModel) model).imagePlacement;
	}

	/**
	 * Sets the position of the image relative to the text.
	 * @param align
	 * one of IMAGE_ABOVE_TEXT, IMAGE_LEFT_TEXT, IMAGE_BELOW_TEXT, IMAGE_RIGHT_TEXT
	 */
    public synchronized void setImagePlacement(int align) {
        ((CheckModel) model).imagePlacement = align;
        stateChanged();
    }

	/**
	 * Turns the check box on or off.
	 * @param val determines whether the component is on (true) or off (false)
	 */
	public synchronized void setChecked(boolean val) {
		((CheckModel) model).checked = val;
		stateChanged();
	}

	public NdCheckValue getValue() {
		NdCheckValue ret = new NdCheckValue();
		fillValue(ret);
		return ret;
	}

	/**
	 * Renders the component.
	 * @param g the graphic context
	 * @param b the available space
	 */
	public void draw(Graphics g, Rectangle b) {

		ItemRenderer box;

		Rectangle remaining;

		Image img;

		int labelPlacement;

		Color bkColor, fgColor;

		// -1- paint the area not occuped by the check box with the appropiate background color
		remaining = new Rectangle(this.getSize());

		// The selection colors replace the normal colors for both the background fill and the
		// label text.
		if (isControlInSelection()) {
			bkColor = getSelectBackground();
			fgColor = getSelectForeground();
		}
		else {
			bkColor = getBackground();
			fgColor = getForeground();
		}
		g.setColor(bkColor);
		g.fillRect(remaining.x, remaining.y, remaining.width,remaining.height);

		// -2- draw the check box
		remaining.x++;
		// With the x shift above, this leaves a one-pixel left margin. A control narrower than 2
		// pixels paints only its background and gets no focus marquee.
		remaining.width--;
		if (remaining.width<=0) return;

		img = selectImage(isChecked());

		// 2: image only, 1: image and text
		if ((getImage() == null) &&
			(getLabel() == null)) labelPlacement = 2;
		else labelPlacement = 1;

		box = new ItemRenderer(this);
		box.setProperties(img,labelPlacement);
		box.setAllocatedBox(remaining);
		box.draw(g);

		// Calculate remaining area
		remaining = new Rectangle(remaining.x + BOX_WIDTH,remaining.y,remaining.width -  BOX_WIDTH,remaining.height);

		// -3- draw label and image if there is enough space left
		if (remaining.width >0) {

			// Reached only when the control is wider than BOX_WIDTH + 1. For example, a 20-pixel
			// control leaves 20 - 1 - 18 = 1 pixel for the label.
			g.setColor(fgColor);
			// under the lock that the preferred size holds over the shared renderer
			synchronized (this) {
				textRenderer.setProperties(getLabel(),
						getFont(),
						getImage(),
						getAlignment(),
						getImagePlacement(),
						getInternalGap(),
						getDrawingStyle());

				textRenderer.setAllocatedBox(remaining);
				textRenderer.draw(g);
			}

		}

		// -4- if component has the focus, draw the marquee (outside the control's area).
		if (isControlInFocus()) {

			// check whether we have an image, a text or both
			String labelTxt = getLabel();
			Rectangle rect;

			// An empty string counts as no label. With no label text, or no room for it, the
			// marquee goes around the box image instead of the text.
			if (
				(labelTxt == null) ||
				(labelTxt.length()==0) ||
				(remaining.width <= 0)
			   ) {
				// we have an image only.
				rect = box.getImageBounds();
				// Grows the image bounds by one pixel on every side, so the marquee surrounds the
				// box rather than covering its edge.
				rect.x--;    rect.width+=2;
				rect.y--;    rect.height+=2;
			}
			else {
				// we have a text
				rect = textRenderer.getTextBounds();
				// Text bounds are widened only horizontally.
				rect.x--;    rect.width+=2;
			}

    		NdComponent.drawMarquee(g,rect.x,rect.y,rect.width,rect.height,Color.black,Color.white);
		}



	}


	/**
	 *
	 * The user pressed the mouse button.
	 *
	 * @param e MouseEvent containing details of the press.

	 */
	protected void processMouseEvent(MouseEvent e) {

   		// Only the press toggles, so one click flips the state once. The toggle comes before
   		// postActionEvent so that listeners reading isChecked see the new state.
   		if (e.getID() == MouseEvent.MOUSE_PRESSED) {
        	((CheckModel) model).checked = !((CheckModel) model).checked;    // toggle the state of the NdCheck
        	postActionEvent();
        	redraw();
    	}

		super.processMouseEvent(e);
	}

	/**
	 * Queries the state of the specified NdCheck.
	 * @return true if the component is on, false otherwise
	 */
	public boolean isChecked() {
		return ((CheckModel) model).checked;
	}

	/**
	 * The argument must be an NdCheckValue. Label, image and checked state are copied into the
	 * model after the base values are set.
	 */
	public synchronized void setValue(NdControlValue value) {

		super.setValue(value);
		CheckModel s = (CheckModel)model;
		NdCheckValue t = (NdCheckValue)value;

		s.label = t.label;
		s.image = t.image;
		s.checked = t.state;
	}

	public void setState(boolean state) {
		setChecked(state);
	}

	public boolean getState() {
		return isChecked();
	}

	public boolean getChecked() {
		return isChecked();
	}

	public NdCheckStyle getStyle() {
		NdCheckStyle ret = new NdCheckStyle();
		fillStyle(ret);
		return ret;
	}

	public synchronized void setStyle(NdControlStyle style) {

		// The cast comes before super.setStyle, so a style of the wrong type fails before any base
		// style is changed.
		NdCheckStyle in = (NdCheckStyle) style;
		CheckModel s = (CheckModel) model;
		super.setStyle(style);
		s.alignment = in.alignment;
	}

	/**
	 * Fills the base fields first, then the check-specific ones. getValue relies on this.
	 */
	void fillValue(NdCheckValue value) {

		super.fillBaseValue(value);

		CheckModel s = (CheckModel) model;
		value.label = s.label;
		value.image = s.image;
		value.state = s.checked;
		value.isEnabled = isEnabled();
	}

	protected void processKeyEvent(KeyEvent ke) {
		if (ke.getID() == KeyEvent.KEY_PRESSED) {
			// Enter and Space act like a mouse press. Only KEY_PRESSED is handled, so typed and
			// released events do not toggle again.
			if ((ke.getKeyCode() == KeyEvent.VK_ENTER) ||
				(ke.getKeyCode() == KeyEvent.VK_SPACE)) {
				((CheckModel) model).checked = !((CheckModel) model).checked; // toggle the state of the NdCheck
				postActionEvent();
				redraw();
			}
		}
		super.processKeyEvent(ke);
	}

	void fillStyle(NdCheckStyle style) {

		super.fillBaseStyle(style);
		CheckModel s = (CheckModel)model;

		style.alignment = s.alignment;
	}

	/**
	 * Preferred size is the label and image size plus BOX_WIDTH, with the height raised to at
	 * least minHeight. For example, text measuring 40x11 gives 58x13.
	 */
	public Dimension getDefaultPreferredSize() {

		Dimension dim;

		// Holds the lock so that setProperties and getItemUsedSize on the shared textRenderer stay
		// paired against the synchronized setters.
		synchronized (this) {

			textRenderer.setProperties(getLabel(), getFont(), getImage(), getAlignment(), getImagePlacement(),getInternalGap(),getDrawingStyle());
			dim = textRenderer.getItemUsedSize();

			dim.width += BOX_WIDTH;

			if (dim.height < minHeight) {
				dim.height = minHeight;
			}
		}

		return dim;
	}

	/**
	 * Gets the image of the specified component.
	 * @return the image of the component
	 */
	public Image getImage() {
		return ((CheckModel) model).image;
	}

	/**
	 * Sets the image of the component.
	 * @param img the final image to be displayed in the component
	 */
	public synchronized void setImage(Image img) {
		((CheckModel) model).image = img;
		stateChanged();
	}


	private Image selectImage(boolean isChecked) {

		Image ret;

		if (isChecked) {
			ret = this.checkedImage;
		}
		else {
			ret = this.uncheckedImage;
		}

		return ret;
	}

	/**
	 * Gets the gap between the image and the text.
	 * @return
	 * the value of the gap between the image and the text
	 */
	public int getInternalGap() {
		return ((CheckModel) model).internalGap;
	}


	/**
	 * Constructs a check box with a CheckModel holding the default
	 * properties.
	 */
	public NdCheck() {

		super();

		// The model must be assigned before anything below runs, because every accessor casts it.
		model = new CheckModel();
		checkedImage   = NdImageMaker.createImage(9, this);
		uncheckedImage = NdImageMaker.createImage(10, this);
		auxImage = NdImageMaker.createImage(11, this);

		// Floor for the height returned by getDefaultPreferredSize.
		minHeight = 13;

	}

	/**
	 * Constructs a new NdCheck using the given string, with the check state
	 * set by the given Boolean.
	 * @param label a text which will be used as the label
	 * @param option a boolean which represents whether or not the check will
	 * initially be checked
	 */
	public NdCheck(String label, boolean option) {

		// this() must run first so the model exists before setLabel and setChecked cast it.
		this();

		setLabel(label);
		setChecked(option);
	}

	/**
	 * Gets the alignment of a label with respect to the check.
	 * @return the alignment of a label
	 */
	public int getAlignment() {
		return ((CheckModel) model).alignment;
	}

	/**
	 * Sets the alignment of the check box.  This is where the label will be
	 * places on the check box.
	 * @param val the new NdCheck's new alignment
	 */
	public synchronized void setAlignment(int val) {
		((CheckModel) model).alignment = val;
		stateChanged();
	}

	/**
	 * Sets the gap between the image and the text.
	 * @param gap the size of the gap between the image and the text
	 */
	public synchronized void setInternalGap(int gap) {
		((CheckModel) model).internalGap = gap;
		stateChanged();
	}

	/**
	 * Gets the label of the NdCheck.
	 * @return the label of the check box
	 */
	public String getLabel() {
		return ((CheckModel) model).label;
	}

	/**
	 * Sets the label of the NdCheck to the given value.
	 * @param lbl the label to be set to the string
	 */
	public synchronized void setLabel(String lbl) {
		((CheckModel) model).label = lbl;
		stateChanged();
	}

	/**
	 * Gets the drawing style.
	 * @return
	 * one of DRAW_IMAGE_NORMAL, DRAW_IMAGE_SCALED
	 */
	public int getDrawingStyle() {
		return ((CheckModel) model).drawingStyle;
	}

	/**
	 * Sets the drawing style.
	 * @param isScaled
	 * one of DRAW_IMAGE_NORMAL, DRAW_IMAGE_SCALED
	 */
	public synchronized void setDrawingStyle(int isScaled) {
		((CheckModel) model).drawingStyle = isScaled;
		stateChanged();
	}

}
