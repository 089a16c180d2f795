package COM.zenvenix.ui.controls;

import COM.zenvenix.ui.base.NdComponent;
import COM.zenvenix.ui.base.TextImageItem;
import COM.zenvenix.ui.util.NdImageMaker;

import java.awt.AWTEvent;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Class used to create choice controls.
 * NdChoice uses a {@link COM.zenvenix.ui.controls.NdLabel NdLabel} to display
 * the current choice, and an AWT Choice as drop-down list while editing.
 * <br>
 * In a virtual container, a key typed or a mouse release starts editing.
 * In virtual mode, a drop-down button image can be drawn next to the label.
 *
 * @see NdControl NdControl
 */

public class NdChoice extends NdControl
	implements NdControlEditable, NdVirtualContainer
{
	/**
	 * Revision identifier of this class.
	 */

	public static final String VERSION_ID = "$Revision: 1.37.2.14 $" ;


	/**
	 * Shows the current choice while not editing. dropDown is the AWT Choice shown only while
	 * editing.
	 */
	private  NdLabel label;
	 Choice dropDown;
	private boolean	editing = false;
	private int	rowHeight;
	private transient Image arrowImage;

	/**
	 * Sizes and draws the drop-down button image, both in getDefaultPreferredSize and in draw.
	 */
	private TextImageItem boxRenderer = new TextImageItem(this);

	/**
	 * getLabelStyle returns this same object, and fillStyle stores it into styles, so changes made
	 * through either reach the control.
	 */
	private NdLabelStyle currentLabelStyle = new NdLabelStyle();


	// create image for the drop-down button
	private Image createArrowImage ()
	{
		NdImageMaker maker = new NdImageMaker();

		// A is the outer top/left edge
		maker.setColor ('A', new Color (0x80, 0x80, 0x80));

		// B is the inner top/left highlight
		maker.setColor ('B', new Color (0xc0, 0xc0, 0xc0));

		// C is the bottom/right shadow
		maker.setColor ('C', new Color (0x40, 0x40, 0x40));

		// D is the arrow
		maker.setColor ('D', new Color (0, 0, 0));

		// 17 rows of pixels follow, one setPixels call per row.
		maker.setDimensions (15, 17);
		maker.setPixels ("AAAAAAAAAAAAAAC");
		maker.setPixels ("ABBBBBBBBBBBBBC");
		maker.setPixels ("AB            C");
		maker.setPixels ("AB            C");
		maker.setPixels ("AB            C");
		maker.setPixels ("AB            C");
		maker.setPixels ("AB            C");
		maker.setPixels ("AB  DDDDDDD   C");
		maker.setPixels ("AB   DDDDD    C");
		maker.setPixels ("AB\t   DDD     C");
		maker.setPixels ("AB     D      C");
		maker.setPixels ("AB            C");
		maker.setPixels ("AB            C");
		maker.setPixels ("AB            C");
		maker.setPixels ("AB            C");
		maker.setPixels ("AB            C");
		maker.setPixels ("CCCCCCCCCCCCCCC");

		return maker.createImage(this);
	}


	/**
	 * Constructs a NdChoice object, with default
	 * Style and Value specifications and the choices "First" and "Second"
	 */

	public NdChoice ()
	{
		super ();

		editing = false;
		// ItemControlState holds the current choice in label, the choice list in items, and the
		// drop-down button flag in checked.
		activeState = new ItemControlState();
		rowHeight	= 24;

		// children are placed by layout(), not by a layout manager

		super.setLayout (null);

		// The label must exist before setChoices and setCurrentChoice, because updateChoice writes
		// to it.
		label = new NdLabel();

		label.setStyle (toLabelStyle (getStyle ()));
		label.setValue (toLabelValue (getValue ()));

		add (label);
		
		String[] items = new String [2];
		items [0] = "First";
		items [1] = "Second";

		// Must come before setCurrentChoice. When not virtual, setChoices creates the drop down
		// that setCurrentChoice then selects into.
		setChoices (items);
		setCurrentChoice("First");

		// Makes sure the drop down exists with the current list and selection in either mode.
		rebuildDropDown ();

		arrowImage = createArrowImage ();


		// command of the action events posted on selection

		setActionCommand ("ChoiceItemSelected");

		// Without this, processKeyEvent and processMouseEvent would get no events unless a
		// listener were registered.
		enableEvents (AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK);
	}



	// layout managers are ignored

	public void setLayout (LayoutManager mgr)
	{
	}



	/**
	 * Updates the font of the current NdChoice object with the input Font object.
	 * @param f Font object applied to the NdChoice object
	 * @see Font
	 */

	public void setChoiceFont (Font f)
	{
		setFont (f);
		stateChanged();
	}


	/**
	 * Gets the Font object corresponding to the current NdChoice object
	 * @return Font object corresponding to the NdChoice object
	 * @see Font
	 */

	public Font getChoiceFont ()
	{
		return getFont ();
	}



	/**
	 * Updates the background color of the NdChoice object with the input Color object.
	 * @param c Color object applied (tied) to the background of the NdChoice object.
	 * @see Color
	 */

	public void setChoiceBackground (Color c)
	{

		setBackground (c);
		stateChanged();
	}



	/**
	 * Gets the background color of the NdChoice object.
	 * @return Color object tied to the background of the NdChoice object.
	 * @see Color
	 */

	public Color getChoiceBackground ()
	{
		return getBackground ();
	}



	/**
	 * Updates the foreground color of the NdChoice object with the input Color object
	 * @param c Color object applied (tied) to the foreground of the NdChoice object
	 * @see Color
	 */

	public void setChoiceForeground (Color c)
	{
		setForeground (c);
		stateChanged();
	}




	/**
	 * Gets the foreground color of the NdChoice object.
	 * @return Color object tied to the foreground of the NdChoice object
	 * @see Color
	 */

	public Color getChoiceForeground ()
	{
		return getForeground ();
	}



	/**
	 * Specifies whether or not to
	 * show a drop down button next to the current choice.
	 * Only used in virtual mode.
	 * @param state boolean state value indicating whether to show a drop down button.
	 */

	public void setShowDropDownButton (boolean state)
	{
		((ItemControlState)activeState).checked = state;
		stateChanged();
	}





	/**
	 * Gets a value indicating whether a drop down button is shown.
	 * Only used in virtual mode.
	 */

	public boolean getShowDropDownButton ()
	{
		return ((ItemControlState)activeState).checked;
	}



	/**
	 * Updates only the state and the label. The drop down is not reselected, which is what the
	 * item listener needs, since the drop down already shows that choice.
	 */
	void updateChoice (String choice)
	{
		((ItemControlState)activeState).label = choice;
		label.setValue (new NdLabelValue(((ItemControlState)activeState).label));
		stateChanged();
	}




	/**
	 * Sets the	current string choice to be displayed in the NdChoice object
	 * @param choice current String choice of the NdChoice object
	 * @see Choice
	 */

	public void setCurrentChoice (String choice)
	{
		updateChoice (choice);

		// In virtual mode the drop down is brought up to date by rebuildDropDown when editing
		// starts.
		if (!isVirtual())
			dropDown.select (getCurrentChoice());
	}




	/**
	 * Gets the current choice of the NdChoice object
	 * @return String object, which represents the current choice of the NdChoice object
	 * @see Choice
	 */

	public String getCurrentChoice()
	{
		return ((ItemControlState)activeState).label;
	}



	/**
	 * Gets a string array containing
	 * the list of valid choices for the NdChoice object
	 * @return String array of valid choices of the NdChoice object
	 * @see Choice
	 */

	public String[] getChoices ()
	{
		// Returns the stored array itself. setChoices also keeps the caller's array, so later
		// changes to it show up here.
		return ((ItemControlState)activeState).items;
	}



	/**
	 * Sets the list of valid choices for the NdChoice object via the input String array
	 * @param choices String array of valid choices to be displayed within the NdChoice object
	 * @see Choice
	 */

	public void setChoices (String[] choices)
	{
		((ItemControlState)activeState).items = choices;
		stateChanged();

		if (!isVirtual())
			rebuildDropDown ();
	}



	public void setVisible (boolean b)
	{
		// The drop down follows visibility only while editing. layout runs before showing so its
		// bounds match the current size.
		if (editing)
		{
			if (b)
			{
				layout ();
			}

			dropDown.setVisible (b);
		}

		super.setVisible (b);
	}


	// create the drop down if needed, fill it with the current choices
	// and place it at the current bounds

	private void rebuildDropDown ()
	{
		boolean createPending = false;

		// The drop down is created once. Background, foreground and font are copied only here, so
		// later changes to the control do not reach an existing drop down.
		if (dropDown == null)
		{
			dropDown = new Choice ();
			dropDown.addItemListener(new ChoiceItemListener());
			createPending = true;

			dropDown.setBackground(getBackground());
			dropDown.setForeground(getForeground());
			dropDown.setFont(getFont());
		}
		else
		{
			dropDown.removeAll();
		}

		String[] choices = getChoices();

		// A null choice list leaves the drop down empty.
		if (choices != null)
		for (int x = 0; x < choices.length; x++)
			dropDown.addItem(choices [x]);

		dropDown.select (getCurrentChoice());
		Rectangle box = getBounds();
		Rectangle drop = box == null ? null : computeDropDownBounds (box);

		// Added only when newly created. In virtual mode it goes into the container, which is why
		// computeDropDownBounds keeps the control's position there.
		if (createPending)
		{
			// a virtual choice puts its drop down into its container
			if (isVirtual())
			{
				getContainer().add(dropDown);
			}
			else
			{
				add(dropDown);
			}
		}

		if (drop != null)
		{
			dropDown.setBounds (drop.x, drop.y, drop.width, drop.height);
		}
	}





	/**
	 * Called to start edit of a NdChoice object.
	 * The method function includes hiding the label to be displayed and showing the drop down.
	 */

	public void startEdit ()
	{
		// The label is hidden and the drop down refilled before it is shown, so it always offers
		// the current choices.
		label.setVisible (false);

		rebuildDropDown ();

		dropDown.setVisible (true);
		dropDown.requestFocus ();

		editing = true;
	}


	/**
	 * Called to validate editing of a NdChoice object
	 * No-op method
	 */

	public void validateEdit()
	{
	}





	/**
	 * Called to end edit of a NdChoice.
	 * The method function includes showing the label to be displayed and hiding the drop down.
	 */

	public void endEdit ()
	{
		// The drop down is hidden first; then the label is shown again.
		dropDown.setVisible (false);

		editing = false;
		label.setVisible (true);
	}




	/**
	 * Get the NdLabel object within a NdChoice object.
	 * @return NdLabel object
	 * @see NdLabel
	 */
	
	public NdLabel getLabel ()
	{
		return label;
	}


	// ends editing when the site loses focus

	public void setSiteFocus (boolean state)
	{
		// Only a loss of focus during editing ends the edit.
		if (editing && !state)
		{
			requestEndEdit ();
		}
	}



	/**
	 * Called to start edit of the NdChoice object, when it is in controlled current mode.
	 * No-op method
	 */
	
	public synchronized void startCurrentControlEdit ()
	{
	}


	/**
	 * Called to end edit of the NdChoice object, when it is in controlled current mode
	 * No-op method
	 */
	
	public synchronized void endCurrentControlEdit ()
	{
	}

	// always returns isControlInFocus()

	public synchronized boolean isControlInFocus(Component comp)
	{
		return isControlInFocus();
	}

	// always returns isControlInSelection()

	public synchronized boolean isControlInSelection(Component comp)
	{
		return isControlInSelection();
	}

	// always returns false

	public synchronized boolean isControlInEdit(Component comp)
	{
		return false;
	}


	/**
	 * Process the current control event.
	 * In virtual mode, the event is forwarded to the virtual container.
	 * @param event AWTEvent of the NdChoice object
	 */
	
	public void processCurrentControlEvent (AWTEvent event)
	{
		NdVirtualContainer mgr = null;

		// The container is looked up under the lock but called outside it, so its handling does
		// not run while this control's monitor is held.
		synchronized (this)
		{
			if (isVirtual())
			{
				mgr = getVirtualContainer();
			}
		}

		if (mgr != null)
		{
			mgr.processCurrentControlEvent (event);
		}
	}



	/**
	 * Process the current controlled unused event.
	 * A TAB key press is passed on to dispatchUnusedKeyEvent.
	 * @param event AWTEvent identifying an unused event in a NdChoice
	 */
	
	public void processCurrentControlUnusedEvent (AWTEvent event)
	{
		// Only a TAB press is passed on; every other unused event is dropped.
		if (event instanceof KeyEvent)
			if (((KeyEvent)event).getID() == KeyEvent.KEY_PRESSED)
				if (((KeyEvent)event).getKeyCode() == KeyEvent.VK_TAB)
					dispatchUnusedKeyEvent ((KeyEvent)event);
	}





	protected void processKeyEvent (KeyEvent event)
	{
		// Editing starts on a typed key only inside a virtual container. The event always
		// continues to the superclass.
		if (getVirtualContainer() != null)
		{
			if (event.getID() == KeyEvent.KEY_TYPED)
			{
				if (!editing)
				{
					requestStartEdit ();
				}
			}
		}

		super.processKeyEvent (event);
	}






	protected void processMouseEvent (MouseEvent event)
	{
		if (getVirtualContainer() != null)
		{
			// Editing starts on release, not press.
			if (event.getID() == MouseEvent.MOUSE_RELEASED)
			{
				if (!editing)
				{
					requestStartEdit ();
				}
			}
		}

		super.processMouseEvent (event);
	}





	// bounds of the drop down: at the given location when virtual, else at 0,0;
	// at least rowHeight high

	private Rectangle computeDropDownBounds (Rectangle box)
	{
		Rectangle drop;

		if (isVirtual())
		{
			// For example, a virtual box of 10,20 sized 120 x 18 gives 10,20 sized 120 x 24; with
			// a height of 30 the drop down is 30 high.
			drop = new Rectangle(box.x, box.y, box.width, rowHeight);
		}
		else
		{
			drop = new Rectangle (0, 0, box.width, rowHeight);
		}

		if (rowHeight < box.height)
		{
			drop.height = box.height;
		}

		return drop;
	}



	// size of the label plus the drop-down button image

	public Dimension getDefaultPreferredSize ()
	{
		boxRenderer.setProperties (arrowImage, 3);
		Dimension arrowSize = boxRenderer.getItemUsedSize();
		// Without a label only the arrow size counts. With a label of 80 x 20 and an arrow of 15 x
		// 17 the result is 95 x 20.
		Dimension size = arrowSize;

		if (label != null) {
			size = label.preferredSize();
			size.width += arrowSize.width;
			size.height = Math.max (size.height, arrowSize.height);
		}
		return size;
	}



	public void layout ()
	{
		Rectangle box = getBounds();
		Rectangle drop;

		if (dropDown != null)
		{
			box = getBounds();
			drop = computeDropDownBounds (box);
			dropDown.setBounds (drop.x, drop.y, drop.width, drop.height);
		}

		// the label covers the whole control
		box.x = 0;
		box.y = 0;

		// Child coordinates are relative to this control, so the label sits at 0,0 and covers its
		// full size.
		label.setBounds (box.x, box.y, box.width, box.height);
	}


	// the label always covers the whole control

	public void reshape (int x, int y, int width, int height)
	{
		super.reshape (x, y, width, height);
		// Keeps the label at 0,0 with the new size whenever the control is reshaped.
		label.reshape (0, 0, width, height);
	}




	public boolean isFocusTraversable()
	{
		return true;
	}



	public void draw (Graphics g, Rectangle box)
	{
		NdChoiceStyle style = getStyle ();


	// render a border when not inside a virtual container

		if (getVirtualContainer() == null)
		{
			NdComponent.drawBorder (g, box.x, box.y, box.width, box.height,
					4, 2, Color.lightGray);
		}


		boxRenderer.setProperties (arrowImage, 3);
		Dimension arrowBounds = boxRenderer.getItemUsedSize();


	// while editing a non-virtual choice, the drop down covers the control

		if (isVirtual() || !editing)
		{
			// While editing a non-virtual choice, only the border is drawn here.
			Rectangle label2 = box;

			if (isVirtual() && (getShowDropDownButton()))
			{
				// clear the area, then leave room for the button

				g.setColor (toLabelStyle(style).background);
				g.fillRect (label2.x, label2.y, label2.width, label2.height);

				// label2 is the same Rectangle as box. The width taken here is added back before
				// the button is drawn, so the box ends at its original width.
				label2.width -= arrowBounds.width;
			}

			label.draw (g, label2);

			if (isVirtual() && getShowDropDownButton())
			{
				g.setColor (toLabelStyle(style).background);

				// restore the full width and draw the button image in it

				box.width += arrowBounds.width;

				boxRenderer.setAllocatedBox (box);
				boxRenderer.draw (g);
			}
		}
	}



	/**
	 * Notify the NdChoice object of the container's add notification.
	 * In virtual mode, the drop down is recreated in the container and hidden.
	 */
	
	public void addNotify ()
	{
		super.addNotify ();

		if (isVirtual())
		{
			// In virtual mode the drop down is dropped and recreated, so the new one is added to
			// the container instead of to this control.
			if (dropDown.getParent() != null)
				dropDown.getParent().remove (dropDown);
			dropDown = null;
			rebuildDropDown ();
			// Stays hidden until startEdit.
			dropDown.setVisible (false);
		}
	}



	// label value showing the current choice

	private NdLabelValue toLabelValue (NdChoiceValue value)
	{
		NdLabelValue ret = new NdLabelValue ();
		ret.label = value.curChoice;
		return ret;
	}



	private NdLabelStyle toLabelStyle (NdChoiceStyle style)
	{
		NdLabelStyle ret = getLabelStyle();

		return ret;
	}


	/**
	 * Get the NdChoice styles' objects.  This method can be used to
	 * retrieve styles, for example, for saving to a style database.
	 *
	 * @return a NdChoiceStyle object containing the style properties of this object
	 */

	public NdChoiceStyle getStyle ()
	{
		NdChoiceStyle style = new NdChoiceStyle ();
		fillStyle (style);
		return style;
	}





	/**
	 * Get the NdChoice values objects.  This method can be used to
	 * retrieve values, for example, for saving to a value database.
	 *
	 * @return a NdChoiceValue object containing the value properties of this object
	 */

	public NdChoiceValue getValue ()
	{
		NdChoiceValue value = new NdChoiceValue ();
		fillValue (value);
		return value;
	}






	/**
	 * Performs default assignment using the input NdChoiceStyle object.
	 * This method can be used to apply stored style properties.
	 *
	 * @param in NdChoiceStyle object containing style properties
	 */

	public  synchronized void setStyle (NdControlStyle in)
	{
		NdChoiceStyle style = (NdChoiceStyle)in;
		ItemControlState ox = (ItemControlState)activeState;

		super.setStyle (in);

		// The label style is kept by reference and also applied to the existing label.
		currentLabelStyle = style.labelStyle;
		ox.checked = style.showDropDownButton;

		// update the existing label's style

		label.setStyle (style.labelStyle);

		stateChanged();
	}




	/**
	 * Performs default assignment using the input NdChoiceValue object.
	 * This method can be used to apply stored value properties.
	 *
	 * @param in	NdChoiceValue object containing value properties
	 */

	public  synchronized void setValue (NdControlValue in)
	{
		super.setValue (in);

		NdChoiceValue value = (NdChoiceValue)in;
		ItemControlState ox = (ItemControlState)activeState;

		ox.label = value.curChoice;
		// The array is stored without copying and the drop down is not refilled. It is refreshed
		// on the next setChoices or startEdit.
		ox.items = value.choices;

		// the label shows the current choice

		label.setValue (new NdLabelValue(ox.label));
		stateChanged();
	}






	/**
	 * Sets the style of the label object inside the NdChoice.
	 *
	 * @param in NdLabelStyle object containing style properties
	 */

	public void setLabelStyle (NdLabelStyle in)
	{
		currentLabelStyle = in;
		label.setStyle (in);
		stateChanged();
	}







	/**
	 * Get the style of the label object inside the NdChoice.
	 *
	 * @return NdLabelStyle object containing style properties
	 */

	public NdLabelStyle getLabelStyle ()
	{
		return currentLabelStyle;
	}





	// update the style by filling in info from instance vars
	void fillStyle (NdChoiceStyle style)
	{
		super.fillStyle (style);

		ItemControlState ox = (ItemControlState)activeState;

		style.labelStyle = currentLabelStyle;
		style.showDropDownButton = ox.checked;
	}




	// update the value by filling in info from instance vars
	void fillValue (NdChoiceValue value)
	{
		super.fillValue (value);

		ItemControlState ox = (ItemControlState)activeState;

		value.curChoice = ox.label;
		// Shares the stored array with the value object rather than copying it.
		value.choices = ox.items;
		value.isEnabled = isEnabled();
	}





	class ChoiceItemListener implements ItemListener
	{

	// take over a selected item, then post an action event

		public void itemStateChanged(ItemEvent event)
		{
			// Only SELECTED changes the choice, but an action event is posted for every item
			// event.
			if (event.getStateChange() == ItemEvent.SELECTED)
			{
				updateChoice (dropDown.getSelectedItem());
			}

			postActionEvent ();
		}

	}
}
