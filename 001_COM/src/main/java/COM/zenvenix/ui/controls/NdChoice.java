package COM.zenvenix.ui.controls;

import COM.zenvenix.ui.base.ItemRenderer;
import COM.zenvenix.ui.base.NdComponent;
import COM.zenvenix.ui.util.NdImageMaker;

import java.awt.AWTEvent;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Shows the current choice in an NdLabel and brings up an AWT Choice only while editing. A virtual
 * control puts the Choice in its container instead of in this panel.
 */
public class NdChoice extends NdControl implements NdControlEditable, NdVirtualContainer {

	public final static String VERSION_ID =
		"$Revision: 1.37.2.2 $";

	/**
	 * Used to display the current choice
	 */
	private NdLabel label;

	/**
	 * The Choice of the selection rectangle
	 */
	private Choice choice;

	/**
	 * True when the rectangle has been pressed and the system is waiting
	 * for the selection
	 */
	private boolean editing;

	// The default choice's height.
	private int choiceHeight;

	private Image arrowImage;

	// ItemRenderer used to draw the drop-down arrow.
	private ItemRenderer arrowRenderer = new ItemRenderer(this);

	private NdLabelStyle labelStyle = new NdLabelStyle();

	private Image createArrowImage() {

	    NdImageMaker imageMaker = new NdImageMaker();

		imageMaker.setColor('A',new Color(0x808080));
		imageMaker.setColor('B',new Color(0xC0C0C0));
		imageMaker.setColor('C',new Color(0x404040));
		imageMaker.setColor('D',new Color(0x000000));
		imageMaker.setDimensions(15,17);
		imageMaker.setPixels("AAAAAAAAAAAAAAC");
		imageMaker.setPixels("ABBBBBBBBBBBBBC");
		imageMaker.setPixels("AB            C");
		imageMaker.setPixels("AB            C");
		imageMaker.setPixels("AB            C");
		imageMaker.setPixels("AB            C");
		imageMaker.setPixels("AB            C");
		imageMaker.setPixels("AB  DDDDDDD   C");
		imageMaker.setPixels("AB   DDDDD    C");
		imageMaker.setPixels("AB\t   DDD     C");
		imageMaker.setPixels("AB     D      C");
		imageMaker.setPixels("AB            C");
		imageMaker.setPixels("AB            C");
		imageMaker.setPixels("AB            C");
		imageMaker.setPixels("AB            C");
		imageMaker.setPixels("AB            C");
		imageMaker.setPixels("CCCCCCCCCCCCCCC");

		return imageMaker.createImage(this);

	}

	public NdChoice() {
		super();
		editing = false;
		model = new ChoiceModel();

		choiceHeight = 24;

		// With a null layout, layout() and reshape place the label and the Choice by hand.
		setLayout(null);

		label = new NdLabel();
		label.setStyle(labelStyleFor(getStyle()));
		label.setValue(toLabelValue(getValue()));
		add(label);

        // setChoices must come before setCurrentChoice. For a non-virtual control, setChoices
        // creates the Choice that setCurrentChoice then selects into.
        String[] tmpChoices = new String[2];
		tmpChoices[0] = "First";
		tmpChoices[1] = "Second";
        setChoices( tmpChoices );
		setCurrentChoice( "First" );
		// Runs once more unconditionally, so the Choice exists even when the control is virtual.
		rebuildChoice();

		// Create the drop-down arrow image
		arrowImage = createArrowImage();

		// Enable events
		setActionCommand("ChoiceItemSelected");
		// Enables key and mouse events so processKeyEvent and processMouseEvent receive them
		// without registered listeners.
		enableEvents(AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK);

	}

	/**
	 *
	 * Set the font for both the non-editing mode and the editing mode
	 *
	 * @param newFont the new font for the control
	 *
	 */
	public void setChoiceFont(Font newFont) {
		setFont(newFont);
		stateChanged();
	}

	public Font getChoiceFont() {
		return getFont();
	}

	public void setChoiceBackground(Color newColor) {
		setBackground(newColor);
		stateChanged();
	}

	public Color getChoiceBackground() {
		return getBackground();
	}

	public void setChoiceForeground(Color newColor) {
		setForeground(newColor);
		stateChanged();
	}

	public Color getChoiceForeground() {
		return getForeground();
	}

	public void setShowDropDownButton(boolean newValue) {
		((ChoiceModel) model).showDropDownButton = newValue;
		stateChanged();
	}
	public boolean getShowDropDownButton() {
		return ((ChoiceModel) model).showDropDownButton;
	}

	/**
	 * Updates only the model and the label, leaving the Choice untouched. The item listener uses
	 * this because the Choice already shows the selection.
	 */
	void setCurrentChoiceValue(String str) {
		((ChoiceModel) model).currentChoice = str;

		label.setValue( new NdLabelValue( ((ChoiceModel) model).currentChoice ) );
		stateChanged();
	}

	public void setCurrentChoice(String str) {

		setCurrentChoiceValue(str);
  		// Only a non-virtual control keeps the Choice selection in step here. A virtual one is
  		// refilled by rebuildChoice on startEdit.
  		if (!isVirtual()) {

			choice.select( getCurrentChoice() );
		}
	}

	public String getCurrentChoice() {
		return ((ChoiceModel) model).currentChoice;
	}

	public String[] getChoices() {
		return ((ChoiceModel) model).choices;
	}

	public void setChoices(String[] choices) {
		((ChoiceModel) model).choices = choices;
		stateChanged();

		if (!isVirtual()) {
			rebuildChoice();
		}
	}

	/**
	 * While editing, the Choice is shown and hidden with the control. layout() runs first so that
	 * it appears at the current bounds.
	 */
	public void setVisible(boolean b) {

		if (editing) {
			if (b) {
				layout();
			}
			choice.setVisible(b);
		}
		super.setVisible(b);
	}

	private void rebuildChoice() {

		boolean first;
		String [] choices;

		Rectangle bounds;

		// Colors and font are copied only when the Choice is created. Later calls just refill the
		// items.
		if (choice == null) {
			choice = new Choice();
			choice.addItemListener(new ChoiceItemListener());

			choice.setBackground(getBackground());
			choice.setForeground(getForeground());
			choice.setFont(getFont());

			first = true;
		}
		else {
			choice.removeAll();    // Remove all the previous items
			first = false;
		}


		// fill the choice with the existing choices
		choices = getChoices();
		if (choices != null) {
			int i;
			for (i=0; i<choices.length; i++) {
				choice.addItem( choices[i] );
			}
		}

		choice.select( getCurrentChoice() );

		bounds = choiceBounds(getBounds());

		// if the choice need to be re-created add it to the
		// NdChoice panel
		if (first) {

			// A virtual control adds the Choice to its container, so choiceBounds keeps the
			// control's x and y. Otherwise the Choice sits at 0,0 inside this panel.
			if (isVirtual()) {
				getContainer().add(choice);
			}
			else {
				add(choice);
			}
		}
        choice.setBounds(bounds.x,bounds.y,bounds.width,bounds.height);

	}

	/**
	 * The Choice is refilled before it is shown, so it reflects the current model. The editing
	 * flag is set last.
	 */
	public void startEdit() {

		// hides the label and show the Choice
		label.setVisible(false);

		// Reset the label. (re-fill the choice)
		rebuildChoice();

		choice.setVisible(true);
		choice.requestFocus();
		editing = true;

	}

	public void validateEdit() {
    }

	public void endEdit() {

		choice.setVisible(false);    // hides the Choice
		editing = false;
		label.setVisible(true);

	}

	public NdLabel getLabel() {
		return label;
	}

	/**
	 * Losing focus in the middle of an edit asks for the edit to end.
	 */
	public void setSiteFocus(boolean isInFocus)
	{
		// If it is not in focus anymore, cancel the editing
		if (editing && !isInFocus) requestEndEdit();
	}

	// Default empty implementation.
	public synchronized void startCurrentControlEdit()  {};
	public synchronized void endCurrentControlEdit()   {};
	public synchronized boolean isControlInFocus(Component isd)  {
		return isControlInFocus();
	}
	public synchronized boolean isControlInSelection(Component isd)   {
		return isControlInSelection();
	}
	public synchronized boolean isControlInEdit(Component isd)   {
		return false;
	}

	/**
	 * Forwards the event to the virtual container, if any.
	 */
	public void processCurrentControlEvent(AWTEvent e) {

		// The container is read under the lock but called after it is released, so its handling
		// never runs while this control is locked.
		NdVirtualContainer vc = null;

		synchronized(this) {
			if (isVirtual()) {
				vc = getVirtualContainer();
			}
		}

		if (vc != null) {
			vc.processCurrentControlEvent(e);
		}

	}

	/**
	 * Only Tab presses are redispatched. Other unused events are dropped.
	 */
	public void processCurrentControlUnusedEvent(AWTEvent e) {
		if (e instanceof KeyEvent) {
			if (((KeyEvent) e).getID() == KeyEvent.KEY_PRESSED) {
				if (((KeyEvent) e).getKeyCode() == KeyEvent.VK_TAB) {
					dispatchUnusedKeyEvent((KeyEvent) e);
				}
			}
		}
	}

	/**
	 * Receives key events
	 * @param e - KeyEvent that triggers method invocation
	 */
	protected void processKeyEvent(KeyEvent e) {
		// Inside a virtual container, a typed key starts editing. The event still goes on to
		// super.
		if (getVirtualContainer() != null) {
			if (e.getID() == KeyEvent.KEY_TYPED) {
				if (!editing) {
					requestStartEdit();
				}
			}
		}
		super.processKeyEvent(e);
	}

	/**
	 * Receives mouse events
	 * @param e - MouseEvent that triggers method invocation
	 */
	protected void processMouseEvent(MouseEvent e) {
		// Inside a virtual container, a mouse release starts editing. The event still goes on to
		// super.
		if (getVirtualContainer() != null) {
			if (e.getID() == MouseEvent.MOUSE_RELEASED) {
				if (!editing) {
					requestStartEdit();
				}
			}
		}
		super.processMouseEvent(e);
	}

	/**
	 * Obtains the bounds of the Choice.
	 * Doesn't make assumptions about whether this is a virtual control or not.
	 *
	 * @param components_size the bounds of the component
	 * @return the bounds for the Choice
	 */
	private Rectangle choiceBounds(Rectangle components_size) {

		Rectangle ret;

		if (isVirtual()) {
			ret = new Rectangle(components_size.x,components_size.y,components_size.width,choiceHeight);
		}
		else {
			ret = new Rectangle(0,0,components_size.width,choiceHeight);
		}

		if (choiceHeight < components_size.height) {
			ret.height = components_size.height;
		}

		return ret;
	}

	/**
	 * Width is the label's preferred width plus the arrow width. Height is the larger of the two.
	 * Without a label, the arrow size alone is used.
	 */
	public Dimension getDefaultPreferredSize() {
		// The minimum size is the label's size + the arrow image's size.
		Dimension dim1, dim2;
		arrowRenderer.setProperties(arrowImage, 3);
        dim2 = arrowRenderer.getItemUsedSize();
		if (label != null) {
			dim1 = label.preferredSize();
			dim1.width  = dim1.width  + dim2.width;
			dim1.height = Math.max(dim1.height, dim2.height );
		}
		else {
			dim1 = dim2;
		}
		return dim1;
	}

	// layout method for the NdChoice, puts the Choice and the label
	// to be aligned with one another and starts the sub-components with
	// and offset of 0
	public void layout() {

		Rectangle bounds = getBounds();

		if (choice!=null) {

			Rectangle rect;

			rect = getBounds();
			rect = choiceBounds(rect);
			choice.setBounds(rect.x,rect.y,rect.width,rect.height);
		}

		bounds.x = 0;    // Several components cannot be placed in the
		bounds.y = 0;    // original x,y since the layout is absolute
		label.setBounds(bounds.x,bounds.y,bounds.width,bounds.height);

	}

	/**
	 * The label always fills the control from its own origin.
	 */
	public void reshape(int x, int y, int width, int height) {
		super.reshape(x,y,width,height);
		label.reshape(0,0,width,height);
	}

	/**
	 * Indicates if the Control is focusable by the system focus manager.
	 * @see NdControl#isFocusTraversable
	 */
	public boolean isFocusTraversable() {
		return true;
	}


	/**
	 * Draw the choice
	 * @param g - graphic to draw on
	 * @param r1 - the available space
	 */
	public void draw(Graphics g, Rectangle r1) {

		NdChoiceStyle style = getStyle();

		if (getVirtualContainer() == null) {
			// Draw border
			NdComponent.drawBorder(g,r1.x,r1.y,r1.width,r1.height,4,2,Color.lightGray);
		}

		arrowRenderer.setProperties(arrowImage, 3);
		Dimension arrowSize = arrowRenderer.getItemUsedSize();

		// The label is drawn when the control is virtual or not editing.
		if (isVirtual() || !editing) {

			Rectangle rlabel = r1;

			if (isVirtual() && getShowDropDownButton()) {

				// Clear the label's area
				g.setColor(labelStyleFor(style).background);
				g.fillRect(rlabel.x, rlabel.y, rlabel.width, rlabel.height);

				// Leaves the arrow's width free at the right edge for the drop-down button.
				rlabel.width  = rlabel.width  - arrowSize.width;
			}

			label.draw(g, rlabel);

			if (isVirtual() && getShowDropDownButton()) {

				// draw arrow
				g.setColor( labelStyleFor(style).background );
				// rlabel and r1 are the same object, so this restores the full width narrowed
				// above before the arrow is drawn.
				r1.width  = r1.width + arrowSize.width;
				arrowRenderer.setAllocatedBox(r1);
				arrowRenderer.draw(g);

			}
		}

	}

	/**
	 * Once the peer exists, a virtual control discards its Choice and rebuilds it. The first-time
	 * path then adds it to the container, hidden until startEdit.
	 */
	public void addNotify() {

		super.addNotify();

		if (isVirtual()) {

			if (choice.getParent() != null)
				choice.getParent().remove(choice);
			choice = null;

			rebuildChoice();
			choice.setVisible(false);
		}
	}

	private NdLabelValue toLabelValue(NdChoiceValue value) {

		NdLabelValue ret = new NdLabelValue();
		ret.label = value.curChoice;

		return ret;
	}

	/**
	 * Returns the control's own label style whatever style is passed in.
	 */
	private NdLabelStyle labelStyleFor(NdChoiceStyle style) {

		NdLabelStyle ret;

		ret = this.getLabelStyle();
		return ret;
	}

	public NdChoiceStyle getStyle() {

		NdChoiceStyle ret = new NdChoiceStyle();

		fillStyle(ret);

		return ret;
	}

	public NdChoiceValue getValue() {

		NdChoiceValue ret = new NdChoiceValue();

		fillValue(ret);

		return ret;
	}

	public synchronized void setStyle(NdControlStyle st) {

		NdChoiceStyle style = (NdChoiceStyle) st;
		ChoiceModel mod = (ChoiceModel) model;

		super.setStyle(style);

		// The label style is kept by reference, shared with the style object.
		labelStyle = style.labelStyle;
		mod.showDropDownButton = style.showDropDownButton;

		label.setStyle( style.labelStyle );

		stateChanged();

	}

	/**
	 * The argument must be an NdChoiceValue. The choices array is stored by reference.
	 */
	public synchronized void setValue(NdControlValue va) {

		super.setValue(va);
		NdChoiceValue value = (NdChoiceValue) va;
		ChoiceModel mod = (ChoiceModel) model;

		mod.currentChoice = value.curChoice;
		mod.choices  	  = value.choices;

		label.setValue( new NdLabelValue(mod.currentChoice) );

		stateChanged();

	}

    /**
     * Sets the style for the label
	 *
     * @param style new label style
     */
	public void setLabelStyle(NdLabelStyle style) {
        labelStyle = style;
        label.setStyle(style);
        stateChanged();
    }

    /**
     * Gets the label's style
	 *
     * @return style
     */
	public NdLabelStyle getLabelStyle() {
        return labelStyle;
    }

	void fillStyle(NdChoiceStyle style) {

		super.fillBaseStyle(style);

		ChoiceModel model = (ChoiceModel)this.model;
		style.labelStyle 	   = labelStyle;
		style.showDropDownButton = model.showDropDownButton;

	}

	void fillValue(NdChoiceValue value) {

		super.fillBaseValue(value);

		ChoiceModel model = (ChoiceModel)this.model;
		value.curChoice = model.currentChoice;
		value.choices   = model.choices;

		value.isEnabled = isEnabled();
	}

	/**
	 * Listens to change to the state of the Choice
	 *
	 */
	class ChoiceItemListener implements ItemListener {

		public void itemStateChanged(ItemEvent ie) {

			// The model changes only on SELECTED, but an action event is posted for every item
			// event.
			if (ie.getStateChange() == ItemEvent.SELECTED) {
				setCurrentChoiceValue(choice.getSelectedItem());
		    }

			postActionEvent();

		}

	}

}
