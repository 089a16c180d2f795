package COM.zenvenix.ui.controls;

import COM.zenvenix.ui.base.TextImageItem;
import COM.zenvenix.ui.base.NdComponent;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * This virtual control draws static text or an image into a rectangular
 * area. It can also draw a border or drop shadow around the
 * control.
 *
 * <p>It has a single state that contains a text label or an image, and
 * optionally both.
 */

public class NdLabel extends NdControl implements NdControlEditable
{

    /**
     * $Revision: 1.53.2.12 $
     */
     public static final String VERSION_ID = "$Revision: 1.53.2.12 $";
// Border types
/**
 * No border is drawn.
 */
public		static final int	BORDER_NONE = 0;
/**
 * The border is drawn as a solid line.
 */
public		static final int	BORDER_LINE = 1;
/**
 * The border is drawn as a dashed line.
 */
public		static final int	BORDER_DASH = 2;

private		static final int	SYNC_IDLE = 0;
private		static final int	SYNC_PENDING = 1;
private		static final int	SYNC_DONE = 2;


/**
 * Typing a key starts the edit with that key as the new text.
 * @see #setEditMode
 */
public		static final int	EDIT_EXCEL = 0;
/**
 * The edit starts with the current text of the control.
 * @see #setEditMode
 */
public		static final int	EDIT_STANDARD = 1;

// True while the control is being edited
private		boolean		editing;
// Container for the edit text field
private		Panel		editPanel;
// Edit text field
private		TextField	editField;
// Text typed before edit is setup
private		String		pendingText;
// Key whose typed key the edit field drops if it comes there: the key that started an EDIT_EXCEL
// edit, or one put into the field before the focus reached it
private		char		seedKey;

// Lays out and draws the text and image
private		TextImageItem	labelLayout;


/**
 * Constructs an empty Label.
 */
public NdLabel()
{
	super();

        // activeState is a FrameControlState whose fields are reused for label properties: columns
        // holds alignment, rows image placement, focusable editability, pressed the shadow flag,
        // editable the paint-behind flag, state the edit mode, title the text and backgroundImage
        // the image.
        this.activeState = new FrameControlState();
        this.editing = false;

	// The panel has a null layout, so layout() places the text field by hand. For a virtual
	// control addNotify later moves the panel from this control to getContainer().
	editPanel = new Panel();
	editPanel.setLayout(null);
	editField = new TextField();
	editField.addKeyListener(new KeyHandler(this));
	editField.setFont(this.getFont());
	editPanel.add(editField);
	add(editPanel);

	if (!this.isEditable())
		editPanel.setVisible(false);

        // This must come after activeState is created, because the getters read it. It must also
        // come before any setter runs, since every layout setter forwards to labelLayout; that is
        // why NdLabel(String) calls setText only after this().
        labelLayout = new TextImageItem(this);
        labelLayout.setProperties(
               	getText(), 
		getFont(), 
		getImage(), 
               	getAlignment(), 
               	getImagePlacement(),
               	getInternalGap(),
               	getDrawingStyle()
        );

	// Key and mouse events are enabled so processKeyEvent runs even when no listener is
	// registered.
	enableEvents(AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK);
}
/**
 * Constructs a Label with the given text.
 * @param	text	text to be show into the control
 */
public NdLabel(String text)
{
	this();
        this.setText(text);
}
/**
 * Retrieves the alignment of the text inside the control.
 * @return	alignment of the label.
 */
 public int getAlignment()
{
        return(((FrameControlState) this.activeState).columns);
}
/**
 * Sets the alignment of the text inside the control.
 * @param	align	new alignment
 */
public synchronized void setAlignment(int align)
{
	((FrameControlState) this.activeState).columns = align;
        labelLayout.setAlignment(align);

	stateChanged();
}

public boolean isEditable()
{
	return(((FrameControlState) this.activeState).focusable);
}

/**
 * Only an actual change does anything. The panel is shown or hidden here only for a non-virtual
 * control; a virtual one shows it in startEdit.
 */
public synchronized void setEditable(boolean flag)
{
	if (((FrameControlState) this.activeState).focusable != flag) {
		((FrameControlState) this.activeState).focusable = flag;
		stateChanged();
		if (!this.isVirtual()) {
			if (flag) {
				editPanel.setVisible(true);
			}
			else {
				editPanel.setVisible(false);
			}
		}
	}
}
/**
 * Retrieves the image associated with this Label.
 * @return	image interpreted by the control
 * @see #setImage
 */
public Image getImage()
{
	return(((FrameControlState) this.activeState).backgroundImage);
}
/**
 * Sets an image to be drawn into the label.
 * @param	image	image to display
 */
public synchronized void setImage(Image image)
{
	((FrameControlState) this.activeState).backgroundImage = image;
        labelLayout.setImage(image);
	stateChanged();
}
/**
 * Retrieves the text associated with this Label.
 * @return	text interpreted by the control
 * @see #setText
 */
public String getText()
{
	return(((FrameControlState) this.activeState).title);
}
/**
 * Sets a text to be shown into this Label.
 * @param	text	text to display
 */
public synchronized void setText(String text)
{
	((FrameControlState) this.activeState).title = text;
        labelLayout.setText(text);
	stateChanged();

	if (!this.isVirtual()) {
		// A non-virtual control keeps the field text in step with the label. A virtual one loads
		// the text at startEdit instead.
		editField.setText(text);
	}
}
/**
 * Inserts some text in the contents of the label at the current position of the cursor.
 * @param	text	text to insert
 */
 public void insertText(String text)
{
	// No effect unless editing. For example, with text "abc", caret 1 and insert "X", the result
	// is "aXbc" with the caret at 2.
	if (this.editing && text != null) {
		int	p;
		String	origText, newText;

		p = editField.getCaretPosition();
		origText = editField.getText();
		newText = origText.substring(0, p) + text + origText.substring(p);

		editField.setText(newText);
		editField.setCaretPosition(p + text.length());
	}
}
/**
 * Determines the placement of the text with respect to the image
 * inside the control, when both are visible.
 *
 * @return	placement of the text with respect to the image
 */
public int getDrawingStyle()
{
	return(((FrameControlState) this.activeState).titleStyle);
}
/*
 * Sets the placement of the text with respect to the image inside the control.
 * @param	style	placement of text
 * @see #getDrawingStyle
 */
public synchronized void setDrawingStyle(int style)
{
	((FrameControlState) this.activeState).titleStyle = style;
        labelLayout.setDrawingStyle(style);
	stateChanged();
}

/**
 * Determines whether a drop shadow should be drawn around the control.
 * @return true if the drop shadow is to be drawn
 * @see	#setShowShadow
 */
public boolean getShowShadow()
{
	return(((FrameControlState) this.activeState).pressed);
}
/**
 * Turns on/off the display of a drop shadow around the control.
 * @param	newVal	flag to turn on drop shadow
 */
public synchronized void setShowShadow(boolean newVal)
{
	((FrameControlState) this.activeState).pressed = newVal;
        stateChanged();
}

// Borders for this control
/**
 * Returns how the top border of this control is drawn.
 * @return	border style (one of NdLabel BORDER_NONE,
 *			NdLabel BORDER_LINE or NdLabel BORDER_DASH)
 * @see #setTopBorderType
 */
public int getTopBorderType()
{
	return(((FrameControlState) this.activeState).topBorderType);
}
/**
 * Specifies how the top border of this control is drawn.
 * @param	newVal	new border style
 */
public synchronized void setTopBorderType(int newVal)
{
	((FrameControlState) this.activeState).topBorderType = newVal;
	stateChanged();
}
/**
 * Returns how the left border of this control is drawn.
 * @return	border style (one of NdLabel BORDER_NONE,
 *			NdLabel BORDER_LINE or NdLabel BORDER_DASH)
 * @see #setLeftBorderType
 */
public int getLeftBorderType()
{
	return(((FrameControlState) this.activeState).leftBorderType);
}
/**
 * Specifies how the left border of this control is drawn.
 * @param	newVal	new border style
 */
public synchronized void setLeftBorderType(int newVal)
{
	((FrameControlState) this.activeState).leftBorderType = newVal;
	stateChanged();
}
/**
 * Returns how the bottom border of this control is drawn.
 * @return	border style (one of NdLabel BORDER_NONE,
 *			NdLabel BORDER_LINE or NdLabel BORDER_DASH)
 * @see #setBottomBorderType
 */
public int getBottomBorderType()
{
	return(((FrameControlState) this.activeState).bottomBorderType);
}
/**
 * Specifies how the bottom border of this control is drawn.
 * @param	newVal	new border style
 */
public synchronized void setBottomBorderType(int newVal)
{
	((FrameControlState) this.activeState).bottomBorderType = newVal;
	stateChanged();
}
/**
 * Returns how the right border of this control is drawn.
 * @return	border style (one of NdLabel BORDER_NONE,
 *			NdLabel BORDER_LINE or NdLabel BORDER_DASH)
 * @see #setRightBorderType
 */
public int getRightBorderType()
{
	return(((FrameControlState) this.activeState).rightBorderType);
}
/**
 * Specifies how the right border of this control is drawn.
 * @param	newVal	new border style
 */
public synchronized void setRightBorderType(int newVal)
{
	((FrameControlState) this.activeState).rightBorderType = newVal;
	stateChanged();
}
/**
 * Determines the placement of the image inside the control.
 * @return	placement of the image inside the control
 */
public int getImagePlacement()
{
	return(((FrameControlState) this.activeState).rows);
}
/**
 * Sets the placement of the image inside the control.
 * @param	newVal	placement of the image
 * @see #getImagePlacement
 */
public synchronized void setImagePlacement(int newVal)
{
	((FrameControlState) this.activeState).rows = newVal;
        labelLayout.setImagePlacement(newVal);
	stateChanged();
}
/**
 * Determines the internal gap in the control between image and text.
 * @return	size of the internal gap in pixels
 */
public int getInternalGap()
{
	return(((FrameControlState) this.activeState).gap);
}
/**
 * Sets the internal gap in the control between image and text.
 * 
 * @param     newVal          new internal gap  
 */
public synchronized void setInternalGap(int newVal)
{
	((FrameControlState) this.activeState).gap = newVal;
        labelLayout.setInternalGap(newVal);
	stateChanged();
}
/**
 * Returns the state of the "paint behind image" flag. When true, the control's
 * background color is painted to the full size of the control, but when false
 * the background is painted only underneath the image and/or text.
 * @return	"paint behind image" flag
 */
public boolean getUseBackgroundUnderImage()
{
	// This is the editable field of the state, which is distinct from focusable; focusable is what
	// holds the label's editability.
	return(((FrameControlState) this.activeState).editable);
}
/**
 * Sets the state of the "paint behind image" flag. When true, the control's
 * background color is painted to the full size of the control, but when false
 * the background is painted only underneath the image and/or text.
 * @param	useBackgroundUnderImage		how the background of the image
 *		should be painted onto (when true the background will be painted
 *		the full size of the control, when false it will only be painted
 *		under the image and/or text)
 *
 */
public synchronized void setUseBackgroundUnderImage(boolean useBackgroundUnderImage)
{
	((FrameControlState) this.activeState).editable = useBackgroundUnderImage;
	stateChanged();
}

public void setEnabled(boolean flag)
{
	// The enabled state is forwarded only when the label is editable, but a state change is
	// signalled either way.
	if (this.isEditable()) {
		super.setEnabled(flag);
	}
	stateChanged();
}

/**
 * An editable label uses the window color. Otherwise it takes the parent's background, and falls
 * back to the text color when there is no parent.
 */
protected Color getDefaultBackground()
{
	if (this.isEditable()) {
	    return SystemColor.window;
	}
	else if (this.getParent() != null) {
		return(this.getParent().getBackground());
	}
	else {
		return(SystemColor.text);
	}
}

protected Color getDefaultForeground()
{
	if (this.isEnabled()) {
	    return SystemColor.textText;
	}
	else {
	    return SystemColor.textInactiveText;
	}
}
/**
 * Returns the custom color for the top border of this control.
 * @return	custom color, or a darker version of the control's
 *			background color.
 */
public Color getTopBorderColor()
{
	if (((FrameControlState) this.activeState).topBorderColor != null) {
		return(((FrameControlState) this.activeState).topBorderColor);
	}
	else {
		return(this.getBackground().darker());
	}
}
/**
 * Sets the color of the top border of this control.
 * @param	newVal	new color of border
 */
public synchronized void setTopBorderColor(Color newVal)
{
	((FrameControlState) this.activeState).topBorderColor = newVal;
	stateChanged();
}
/**
 * Returns the custom color for the left border of this control.
 * @return	custom color, or a darker version of the control's
 *			background color.
 */
public Color getLeftBorderColor()
{
	if (((FrameControlState) this.activeState).leftBorderColor != null) {
		return(((FrameControlState) this.activeState).leftBorderColor);
	}
	else {
		return(this.getBackground().darker());
	}
}
/**
 * Sets the color of the left border of this control.
 * @param	newVal	new color of border
 */
public synchronized void setLeftBorderColor(Color newVal)
{
	((FrameControlState) this.activeState).leftBorderColor = newVal;
	stateChanged();
}
/**
 * Returns the custom color for the bottom border of this control.
 * @return	custom color, or a brighter version of the control's
 *			background color.
 */
public Color getBottomBorderColor()
{
	if (((FrameControlState) this.activeState).bottomBorderColor != null) {
		return(((FrameControlState) this.activeState).bottomBorderColor);
	}
	else {
		return(this.getBackground().brighter());
	}
}
/**
 * Sets the color of the bottom border of this control.
 * @param	newVal	new color of border
 */
public synchronized void setBottomBorderColor(Color newVal)
{
	((FrameControlState) this.activeState).bottomBorderColor = newVal;
	stateChanged();
}
/**
 * Returns the custom color for the right border of this control.
 * @return	custom color, or a brighter version of the control's
 *			background color.
 */
public Color getRightBorderColor()
{
	// The right border color is kept in the leftColor field, not in a field of its own.
	// setRightBorderColor, setStyle and fillLabelStyle all use that same field.
	if (((FrameControlState) this.activeState).leftColor != null) {
		return(((FrameControlState) this.activeState).leftColor);
	}
	else {
		return(this.getBackground().brighter());
	}
}
/**
 * Sets the color of the right border of this control.
 * @param	newVal	new color of border
 */
public synchronized void setRightBorderColor(Color newVal)
{
	((FrameControlState) this.activeState).leftColor = newVal;
	stateChanged();
}

// Editing modes
/**
 * Returns the style of editing used to switch in edit mode.
 * @return	style of editing, one of:
 *             <ul>
 *	<li>	EDIT_STANDARD</li>
 *	<li>	EDIT_EXCEL</li>
 </ul>
 * @see #setEditMode
 */
public int getEditMode()
{
	// Setting the mode does not call stateChanged. The new mode is read at the next startEdit or
	// layout.
	return(((FrameControlState) this.activeState).state);
}
/**
 * Specifies the style of editing used to switch in edit mode.
 * @param	mode	one of:
 *             <ul>
 *	<li>	EDIT_STANDARD</li>
 *	<li>	EDIT_EXCEL</li>
 </ul>
 * @see #getEditMode
 */
public synchronized void setEditMode(int mode)
{
	((FrameControlState) this.activeState).state = mode;
}

/*-----------------------------------+
 |   Overriders                      |
 +-----------------------------------*/

public void setSiteFocus(boolean flag)
{
	// Losing the focus while editing commits the edit
	if (this.editing && !flag) {
            // The commit has to come first: commitEdit does nothing unless editing is still true,
            // and ending the edit is what clears that flag.
            this.commitEdit();
            this.requestEndEdit();
	}
}

/**
 * Puts the control in edit mode.
 * This method can only be called on a virtual control.
 * @see #validateEdit
 */
public void startEdit()
{
	if (!this.isVirtual()) {
		return;
	}

	String	text;

	editPanel.setVisible(true);
	// EDIT_EXCEL starts from pendingText, which is either the typed key or the label after F2.
	// EDIT_STANDARD starts from the current text, and an unknown mode starts empty.
	switch (this.getEditMode()) {
	case EDIT_EXCEL:
		if (this.pendingText != null) {
			text = pendingText;
		}
		else {
			text = "";
		}
		break;
	case EDIT_STANDARD:
		text = this.getText();
		break;
	default:
		text = "";
		break;
	}

	editField.setText(text);
	// The panel and field are positioned before being shown and focused.
	this.layout();

	editPanel.show();
	editField.setVisible(true);
	editField.requestFocus();

	switch (this.getEditMode()) {
	case EDIT_EXCEL:
		editField.select(text.length() - 1, text.length() - 1);
		break;
	case EDIT_STANDARD:
		editField.select(0, text.length() - 1);
		break;
	}

        // The caret is put at the end of the text. The editing flag is set last, after the field
        // is ready.
        editField.setCaretPosition(text.length());
	this.editing = true;
}
/*
 * Commits the contents of edit to the label's text.
 */
private void commitEdit()
{
	// Has no effect outside an edit, so calling validateEdit while not editing changes nothing.
	if (this.editing) {
		this.setText(editField.getText());
		postActionEvent();
	}
}
/**
 * Tells the control to validate any edit in progress.
 * This method can only be called on a virtual control.
 * @see #startEdit
 */
public void validateEdit()
{
	if (!this.isVirtual()) {
		return;
	}
	this.commitEdit();
}
/**
 * Tells the label to end any edit in progress.
 * This method can only be called on a virtual control.
 * @see #startEdit
 */
public void endEdit()
{
	if (!this.isVirtual()) {
		return;
	}

	// The field text is not copied back here; ending the edit without a prior commit, as Escape
	// does, discards the typing.
	this.pendingText = "";
	editPanel.setVisible(false);
	this.editing = false;
}
/*
 * Shows or hides the edit panel along with the control while editing.
 */
public void setVisible(boolean flag)
{
	// While editing, the panel's visibility follows the control. It is laid out again before it is
	// shown, because its bounds may be out of date.
	if (editing) {
		if (flag) {
			this.layout();
		}
		editPanel.setVisible(flag);
	}
	super.setVisible(flag);
}
/*
 * A mouse press on a non-virtual editable label takes the focus.
 */
protected void preProcessInputEvent(InputEvent ev)
{
	if (ev instanceof MouseEvent) {
		MouseEvent	mev = (MouseEvent) ev;

		if (mev.getID() == MouseEvent.MOUSE_PRESSED && !this.isVirtual() && this.isEditable()) {
			this.requestFocus();
		}
	}
}

private void clearText()
{
	this.setText("");
	postActionEvent();
}

/**
 * Returns false for control, navigation and function keys, and also for space, back quote and
 * quote, so none of these start an edit. Any other key code counts as typing.
 */
private boolean isTypingKey(int key)
{
	switch (key) {
        case KeyEvent.VK_CANCEL:
        case KeyEvent.VK_BACK_SPACE:
        case KeyEvent.VK_TAB:
        case KeyEvent.VK_ENTER:
        case KeyEvent.VK_CLEAR:
        case KeyEvent.VK_SHIFT:
        case KeyEvent.VK_CONTROL:
        case KeyEvent.VK_ALT:
        case KeyEvent.VK_PAUSE:
        case KeyEvent.VK_CAPS_LOCK:
        case KeyEvent.VK_KANA:
        case KeyEvent.VK_FINAL:
        case KeyEvent.VK_KANJI:
        case KeyEvent.VK_ESCAPE:
        case KeyEvent.VK_CONVERT:
        case KeyEvent.VK_NONCONVERT:
        case KeyEvent.VK_ACCEPT:
        case KeyEvent.VK_MODECHANGE:
        case KeyEvent.VK_SPACE:
        case KeyEvent.VK_PAGE_UP:
        case KeyEvent.VK_PAGE_DOWN:
        case KeyEvent.VK_END:
        case KeyEvent.VK_HOME: 
        case KeyEvent.VK_LEFT:
        case KeyEvent.VK_UP:
        case KeyEvent.VK_RIGHT:
        case KeyEvent.VK_DOWN:
        case KeyEvent.VK_F1:
        case KeyEvent.VK_F2:
        case KeyEvent.VK_F3:
        case KeyEvent.VK_F4:
        case KeyEvent.VK_F5:
        case KeyEvent.VK_F6:
        case KeyEvent.VK_F7:
        case KeyEvent.VK_F8:
        case KeyEvent.VK_F9:
        case KeyEvent.VK_F10:
        case KeyEvent.VK_F11:
        case KeyEvent.VK_F12:
        case KeyEvent.VK_DELETE:
        case KeyEvent.VK_NUM_LOCK:
        case KeyEvent.VK_SCROLL_LOCK:
        case KeyEvent.VK_PRINTSCREEN:
        case KeyEvent.VK_INSERT:
        case KeyEvent.VK_HELP:
        case KeyEvent.VK_META:
        case KeyEvent.VK_BACK_QUOTE:
        case KeyEvent.VK_QUOTE:
		break;
	default:
		return(true);
	}

        return(false);
}

	
/**
 * Handles text editing.
 * Text editing is like what Excel does; if a displayable key is pressed
 * the control enters edit mode and the key becomes the new title.
 * Pressing enter or tab will commit the changes. Pressing the delete key
 * will clear the text. 
 */
public void processKeyEvent(KeyEvent ev)
{
	Object	parentComponent;
	boolean	editableValue;
	boolean	editTrigger = false;

	// Key editing applies only inside a virtual container and only when the label is editable.
	// Otherwise the event gets default handling.
	parentComponent = this.getVirtualContainer();
	editableValue = this.isEditable();

	if (parentComponent == null || !editableValue) {
		super.processKeyEvent(ev);
		return;
	}
	else {
		// pendingText is reset on every event, including key typed and key released. Only a press
		// that sets editTrigger leaves a value behind for startEdit to use.
		this.pendingText = "";
		if (ev.getID() == KeyEvent.KEY_TYPED) {
			this.seedKey = 0;
		}

		if (ev.getID() == KeyEvent.KEY_PRESSED) {
			switch (ev.getKeyCode()) {
			case KeyEvent.VK_ENTER:
			case KeyEvent.VK_TAB:
				if (this.editing) {
					this.commitEdit();
					this.requestEndEdit();
				}
				break;
			case KeyEvent.VK_F2:
				// F2 seeds pendingText with the current label, so in EDIT_EXCEL mode the edit
				// starts from the existing text instead of from a typed key.
				this.pendingText = this.getLabel();
				editTrigger = true;
				break;
			case KeyEvent.VK_ESCAPE:
				if (this.editing) {
					this.requestEndEdit();
				}
				break;
			case KeyEvent.VK_DELETE:
				// Delete clears the text and posts an action event even when no edit is in
				// progress.
				this.clearText();
				break;
			default:
				if (this.isTypingKey(ev.getKeyCode()) && ev.getKeyCode() != KeyEvent.VK_ESCAPE) {
					if (this.editing) {
						// A key that comes here before the focus has reached the edit field
						// goes into the field instead of starting the edit again.
						this.insertText(String.valueOf(ev.getKeyChar()));
						this.seedKey = ev.getKeyChar();
						break;
					}
					this.pendingText = String.valueOf(ev.getKeyChar());
					if (this.getEditMode() == EDIT_EXCEL) {
						this.seedKey = ev.getKeyChar();
					}
					editTrigger = true;
				}
				break;
			}
		}
		if (editTrigger) {
			// The event is consumed before the edit is requested, but it is still passed to super
			// below.
			ev.consume();
			this.requestStartEdit();
		}

		super.processKeyEvent(ev);
	}
}

// Sizing methods
// layout() and getDefaultPreferredSize() calculate the bounds of the item text (image or title)
public Dimension getDefaultPreferredSize()
{
    Dimension d;
    Insets in;


    // The font is pushed again before measuring, because it may have changed since the last
    // setFont on the layout.
    labelLayout.setFont(this.getFont());
    d = labelLayout.getItemUsedSize();

    in = this.getMargins();
    // Example: an item size of 40x12 with margins of 2 on every side gives 44x16, and with the
    // border pixels 46x18.
    d.width += in.left + in.right;
    d.height += in.top + in.bottom;

    // Add another two points for the border
    d.width += 2;
    d.height += 2;

    return(d);
}

public Dimension minimumSize()
{
	// The minimum size is the same as the preferred size, so the label is never sized below its
	// content.
	return(preferredSize());
}

public void layout()
{
	Rectangle	r;

	// The panel of a virtual control lives in the container, so its bounds come from getBounds().
	// The margins are taken off, and each bordered side takes one more pixel.
	if (this.isVirtual()) {
		Insets m = this.getMargins();
		r = this.getBounds();
		r.x += m.left;
		r.y += m.top;
		r.width -= m.left + m.right;
		r.height -= m.top + m.bottom;
		if (this.getLeftBorderType() != BORDER_NONE) {
			r.x++;
			r.width--;
		}
		if (this.getRightBorderType() != BORDER_NONE) {
			r.width--;
		}
		if (this.getTopBorderType() != BORDER_NONE) {
			r.y++;
			r.height--;
		}
		if (this.getBottomBorderType() != BORDER_NONE) {
			r.height--;
		}
		/*
		 * On toolkit type 1 the edit area grows to fit the text field's height
		 */
		if (NdComponent.getToolkitType() == 1) {
			int	diff;

			// Constant centering of text
			diff = editField.preferredSize().height - r.height;
			// Example: a preferred height of 24 against r.height 20 gives diff 4 and halfDiff 2,
			// so y moves up 2 and the height becomes 24. An odd diff of 5 grows the height by only
			// 4.
			if (diff > 0) {
				int	halfDiff = diff / 2;

				r = new Rectangle(r.x, r.y - halfDiff, r.width, r.height + 2 * halfDiff);
			}
		}
		editPanel.setBounds(r.x, r.y, r.width, r.height);

		/*
		 * In Excel mode the text field's own border is moved outside the panel
		 */
		if (this.getEditMode() == EDIT_EXCEL) {
			// Example: a 100x20 panel gets a 104x24 field at (-2,-2), so a 2-pixel edge of the
			// field falls outside the panel on every side.
			editField.setBounds(-2, -2, r.width + 4, r.height + 4);
		}
		else {
			editField.setBounds(0, 0, r.width, r.height);
		}
	}
	else {
		r = this.getBounds();
		if (!this.isEditable()) {
			editPanel.setBounds(r.x, r.y, r.width, r.height);
			editField.setBounds(-2, -2, r.width + 4, r.height + 4);
		}
		else {
			// An editable non-virtual panel is a child of this control, so it uses local
			// coordinates.
			editPanel.setBounds(0, 0, r.width, r.height);
			editField.setBounds(0, 0, r.width, r.height);
		}
	}
}

public boolean isFocusTraversable()
{
	// A virtual label is always focus traversable; a non-virtual one only when it is editable.
	if (this.isVirtual()) {
		return(true);
	}
	else	return(this.isEditable());
}

/*-----------------+
 | Draw            |
 +-----------------*/

/*
 * Draws each side's border as a solid or dashed line.
 */
private void drawBorders(Graphics g, Rectangle r)
{
	int	left = r.x;
	// right and bottom are the last pixel inside the rectangle. With x 0 and width 50, right is
	// 49.
	int	right = left + r.width - 1;
	int	top = r.y;
	int	bottom = top + r.height - 1;
	Component	cont;
	Color		inColor;

	/*
	 * Color between the dashes
	 */
	cont = this.getContainer();
	if (cont != null) {
		inColor = cont.getBackground();
	}
	else {
		inColor = this.getBackground();
	}

	// The sides are drawn right, bottom, top, left, so top and left paint over the shared corner
	// pixels.
	if (this.getRightBorderType() == BORDER_LINE) {
		g.setColor(this.getRightBorderColor());
		g.drawLine(right, top, right, bottom);
	}
	else if (this.getRightBorderType() == BORDER_DASH) {
		NdComponent.drawVertDashedLine(g, 
			right, top, 
			r.height,
			this.getRightBorderColor(), inColor
		);
	}
	if (this.getBottomBorderType() == BORDER_LINE) {
		g.setColor(this.getBottomBorderColor());
		g.drawLine(left, bottom, right, bottom);
	}
	else if (this.getBottomBorderType() == BORDER_DASH) {
		NdComponent.drawHorizDashedLine(g, left, bottom, 
			r.width, 
			this.getBottomBorderColor(), inColor
		);
	}
	if (this.getTopBorderType() == BORDER_LINE) {
		g.setColor(this.getTopBorderColor());
		g.drawLine(left, top, right, top);
	}
	else if (this.getTopBorderType() == BORDER_DASH) {
		NdComponent.drawHorizDashedLine(g, left, top, 
			r.width, 
			this.getTopBorderColor(), inColor
		);
	}
	if (this.getLeftBorderType() == BORDER_LINE) {
		g.setColor(this.getLeftBorderColor());
		g.drawLine(left, top, left, bottom);
	}
	else if (this.getLeftBorderType() == BORDER_DASH) {
		NdComponent.drawVertDashedLine(g, 
			left, top, 
			r.height,
			this.getLeftBorderColor(), inColor
		);
	}
}

/*
 * Shrinks the rectangle by one pixel on each side that has a border.
 */
private void insetForBorders(Rectangle r)
{
	switch (this.getLeftBorderType()) {
	case BORDER_LINE:
	case BORDER_DASH:
		r.x++;
		r.width--;
		break;
	}
	switch (this.getRightBorderType()) {
	case BORDER_LINE:
	case BORDER_DASH:
		r.width--;
		break;
	}
	switch (this.getTopBorderType()) {
	case BORDER_LINE:
	case BORDER_DASH:
		r.y++;
		r.height--;
		break;
	}
	switch (this.getBottomBorderType()) {
	case BORDER_LINE:
	case BORDER_DASH:
		r.height--;
		break;
	}
}

/**
 * Draws this Label.
 * @param	g		graphics context used for drawing
 * @param	clipRect	rectangle describing the portion of the control
 *				to be drawn (not normally used)
 */
public void draw(Graphics g, Rectangle clipRect)
{
	Color		selFg, selBg;
	Rectangle	allb;
	Rectangle	r;
	boolean		maybeOutline;
	boolean		tightOutline;
	Insets		in;

	allb = new Rectangle(this.getSize());
	// Area inside the margins
	in = this.getMargins();
	r = new Rectangle(allb.x + in.left, allb.y + in.top, allb.width - in.left - in.right, allb.height - in.top - in.bottom);

	// The shadow replaces the per-side borders. It always takes one pixel from each side, whatever
	// border types are set.
	if (this.getShowShadow()) {
		// subtract off shadow offset
		r.x++;
		r.width -= 2;
		r.y++;
		r.height -= 2;
	}
	else {
		this.insetForBorders(r);
	}
        // The allocated box must be set before the fill below, because getTextX and the related
        // getters depend on it.
        labelLayout.setFont(this.getFont());
        labelLayout.setAllocatedBox(r);

	if (this.isControlInSelection()) {
		selBg = this.getSelectBackground();
		selFg = this.getSelectForeground();
	}
	else {
		selBg = this.getBackground();
		selFg = this.getForeground();
	}

        // Painting only behind the text box leaves the rest of the control unpainted.
        if (!this.getUseBackgroundUnderImage()) // Fill only behind the text and image
        {
		g.setColor(selBg);
		g.fillRect(
                        labelLayout.getTextX(),
                        labelLayout.getTextY(),
                        labelLayout.getTextWidth(),
                        labelLayout.getTextHeight()
                );	
        }
        else // Fill the whole control
        {	
                g.setColor(selBg);
		g.fillRect(allb.x, allb.y, allb.width, allb.height);
        }

	if (this.getShowShadow()) {
		NdComponent.drawBorder(g, allb, 4, 1, Color.lightGray);
	}
	else {
		this.drawBorders(g, allb);
	}

	g.setColor(selFg);
        labelLayout.draw(g);

	// Outline around the text when there is both a label and an image,
	// else around the whole control
	if (this.isControlInFocus()) {
		maybeOutline = true;
		// The focus marquee hugs the text only when both a label and an image are present;
		// otherwise it surrounds the whole control.
		if (this.getLabel() != null && this.getImage() != null) {
			tightOutline = true;
		}
		else {
			tightOutline = false;
		}
	}
	else {
		maybeOutline = false;
		tightOutline = false;
	}

	// Draw focus outline
	if (maybeOutline && tightOutline) {
		NdComponent.drawMarquee(g, labelLayout.getTextX(), labelLayout.getTextY(), labelLayout.getTextWidth(), labelLayout.getTextHeight(), selFg, selBg);
	}
	else if (maybeOutline) {
		NdComponent.drawMarquee(g, allb.x, allb.y, allb.width, allb.height, selFg, selBg);
	}
}

public void addNotify()
{
	super.addNotify();

	// This moves the panel into the real container. getContainer() must be non-null at this point.
	if (this.isVirtual()) {
		this.remove(editPanel);
		this.getContainer().add(editPanel);
		editPanel.setVisible(false);
	}
}

/*-----------------+
 | Users Style     |
 +-----------------*/
public NdLabelStyle getStyle()
{
	NdLabelStyle	s = new NdLabelStyle();

	this.fillLabelStyle(s);
	return(s);
}
/*-----------------+
 | Values          |
 +-----------------*/
public NdLabelValue getValue()
{
	NdLabelValue	v = new NdLabelValue();

	this.fillLabelValue(v);
	return(v);
}
/*-----------------+
 | Styling         |
 +-----------------*/
public synchronized void setStyle(NdControlStyle style)
{
	super.setStyle(style);

	// Throws ClassCastException unless the style is an NdLabelStyle. allowCancel is kept in the
	// enabled field and highlightTight in hovered.
	NdLabelStyle s = (NdLabelStyle) style;
	FrameControlState m = (FrameControlState) this.activeState ; 

	m.columns = s.alignment;
	labelLayout.setAlignment(s.alignment);
	m.enabled = s.allowCancel;
        m.topBorderColor = s.topBorderColor;
        m.leftBorderColor = s.leftBorderColor;
        m.bottomBorderColor = s.bottomBorderColor;
        m.leftColor = s.rightBorderColor;
	m.topBorderType = s.topBorderType;
	m.leftBorderType = s.leftBorderType;
	m.bottomBorderType = s.bottomBorderType;
	m.rightBorderType = s.rightBorderType;
	m.focusable = s.editable;

	m.hovered = s.highlightTight;
	m.rows = s.imagePlacement;
        labelLayout.setImagePlacement(s.imagePlacement);
	m.pressed = s.showShadow;
}
public synchronized void setValue(NdControlValue value)
{
	super.setValue(value);

	NdLabelValue v = (NdLabelValue) value;
	FrameControlState m = (FrameControlState) this.activeState ;

	// Text and image go to the state and to labelLayout, the text also to the edit field of a
	// non-virtual label as setText does, and no stateChanged is called.
	m.title = v.label;

	m.backgroundImage = v.image;

        labelLayout.setText(v.label);
        labelLayout.setImage(v.image);
	if (!this.isVirtual()) {
		editField.setText(v.label);
	}

}

/*--------------------------+
 | Fillers                  |
 +--------------------------*/

void fillLabelStyle(NdLabelStyle s)
{
	super.fillStyle(s);

	FrameControlState m = (FrameControlState) this.activeState ;
	Insets		in;

	// These fields mirror the mapping in setStyle. The margins are read from getMargins() rather
	// than from the state.
	s.alignment = m.columns;
	s.allowCancel = m.enabled;
	s.topBorderColor = m.topBorderColor;
	s.leftBorderColor = m.leftBorderColor;
	s.bottomBorderColor = m.bottomBorderColor;
	s.rightBorderColor = m.leftColor;
	s.topBorderType = m.topBorderType;
	s.leftBorderType = m.leftBorderType;
	s.bottomBorderType = m.bottomBorderType;
	s.rightBorderType = m.rightBorderType;
	in = this.getMargins();
	s.leftMargin = in.left;
	s.rightMargin = in.right;
	s.topMargin = in.top;
	s.bottomMargin = in.bottom;
	s.editable = m.focusable;
	s.highlightTight = m.hovered;
	s.imagePlacement = m.rows;
	s.showShadow = m.pressed;
}

void fillLabelValue(NdLabelValue v)
{
	super.fillValue(v);

	FrameControlState m = (FrameControlState) this.activeState ;

	v.label = m.title;

	v.image = m.backgroundImage;

}

/*-----------------------------------+
 | Backward Compatibility            |
 +-----------------------------------*/
public void setLabel(String text)
{
	this.setText(text);
}

public String getLabel()
{
	return(this.getText());
}


/**************************************
 KeyHandler
 *****************************************/

static class KeyHandler extends KeyAdapter
{
	private	NdLabel		owner;

public void keyPressed(KeyEvent ev)
{
	this.owner.seedKey = 0;
	switch (ev.getKeyCode()) {
	case KeyEvent.VK_ENTER:
	case KeyEvent.VK_TAB:
	case KeyEvent.VK_UP:
	case KeyEvent.VK_DOWN:
		// Enter, Tab, Up and Down typed in the field are handed back to the owner. Escape ends the
		// edit without committing.
		this.owner.dispatchUnusedKeyEvent(ev);
		break;
	case KeyEvent.VK_ESCAPE:
		this.owner.requestEndEdit();
		break;
	default:
		// Other keys fall through to KeyAdapter's empty handler, so the TextField processes them
		// normally.
		super.keyPressed(ev);
		break;
	}
}

/*
 * The typed key of a press that the label put into the field is already there.
 */
public void keyTyped(KeyEvent ev)
{
	if (ev.getKeyChar() == this.owner.seedKey) {
		ev.consume();
	}
	this.owner.seedKey = 0;
}

KeyHandler(NdLabel me)
{
        super();
        this.owner = me;
}

}

}
