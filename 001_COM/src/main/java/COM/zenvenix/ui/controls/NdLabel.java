package COM.zenvenix.ui.controls;

import COM.zenvenix.ui.base.NdComponent;
import COM.zenvenix.ui.base.LabelItem;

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
	The NdLabel class represents a label control,
	which can display a text string.
	It is optionally editable, allowing a user
	to edit the label value at runtime.
	<P>
	The text inside a label may be aligned either left,
	center, or right.
	<P>
	In addition to text, a label may display an image.
	<P>
	The appearance and position of a label's margins, border, gap between image and text, and the background can be customized using style properties.
	<P>
	Here is an example that uses the NdLabel class :
	<BLOCKQUOTE><PRE>
	String s[][] = { { "ND Controls", "BHIS Applet" }, 
&nbsp				 { " ", "Classes not JAR'd" } };
	TBoxGrid tbg;
	NdLabel label;
	NdComboBox combo;

	setLayout( new BorderLayout(5, 5) );
	TBoxObjectList teams = new TBoxObjectList(s);

	tbg = new TBoxGrid(teams);
	tbg.arrangeCols(0, 0, new Item[] { new TBoxText(), new TBoxRow(),
		new TBoxText() });
	add( "Center", tbg );

	label = new NdLabel("Project members");
	label.setBackground( SystemColor.activeCaption );
	label.setForeground( SystemColor.activeCaptionText );
	label.setLeftBorderType(NdLabel.BORDER_LINE);
	label.setBottomBorderType(NdLabel.BORDER_LINE);
	label.setBottomBorderColor(SystemColor.window);
	add( "North", label);
	
	NdLabelStyle ls = label.getStyle();
	ls.resetStyle();
	ls.alignment = Item.ALIGN_HORIZ_CENTER | Item.ALIGN_VERT_MIDDLE;
	ls.useBackgroundUnderImage = !ls.useBackgroundUnderImage;
	ls.topBorderType = NdControl.BORDER_DASH;
	ls.topBorderColor = Color.red;
	ls.leftBorderType = NdControl.BORDER_DASH;
	ls.leftBorderColor = Color.blue;
	ls.bottomBorderType = NdControl.BORDER_DASH;
	ls.bottomBorderColor = Color.magenta;
	ls.rightBorderType = NdControl.BORDER_DASH;
	ls.rightBorderColor = Color.green;
	label.setStyle( ls );
	
	ls.resetStyle();
	ls.editable = true;
	label.setStyle( ls );

	label.addActionListener( new ActionListener() {
		public void actionPerformed( ActionEvent evt ) {
			System.out.println( " new label value is " + evt.getActionCommand() );
		}
	} );

	combo = new NdComboBox(this, false);
	for ( int i = 0; i < tbg.getCols(); i++ ) {
		combo.addItem( tbg.getColTitle(i) );
		tbg.removeCol( i );
	}

	combo.addActionListener( new ActionListener() {
		public void actionPerformed( ActionEvent evt ) {
			combo = (NdComboBox) evt.getSource();
			System.out.println(" " + tbg.getColTitle( combo.getChoice() ) + 
					" => " + evt.getActionCommand());
		}
	} );

	add( "South", combo );
	</PRE></BLOCKQUOTE>
	@see NdControl
	@see NdBounds
	@see NdControlStyle 
	@see NdControlValue
	@see NdPushButton
 */
public class NdLabel 
	extends NdControl
	implements NdControlEditable
{
	/**
		The RCS revision of this class.
	 */
	static public final String VERSION_ID =
		  "$Revision: 1.53.2.12 $";	
	/**
		The border type is "none".
		   @see	#setLeftBorderType( int borderType )
	   */
	static public final int BORDER_NONE = 0x00;
	/**
		The border is drawn using a single line.
		   @see	#setLeftBorderType( int borderType )
	   */
	static public final int BORDER_LINE = 0x01;
	/**
		The border is drawn using a dashed line.
		   @see	#setLeftBorderType( int borderType )
	   */
	static public final int BORDER_DASH = 0x02;
	/**
		Private copies of the three border types.
	  */
	private static final int NO_BORDER = 0;
	/**
	 * These have the same values as BORDER_NONE, BORDER_LINE and BORDER_DASH.
	 */
	private static final int LINE_BORDER = 1;
	private static final int DASH_BORDER = 2;
	/**
		The edit mode is "edit Excel", where a user can start editing
		by pressing F2 or by starting to type a key.
		If the user starts typing a key,
		the value before editing is discarded,
		the key is used as the first keystroke,
		and the caret appears after the key.
		If the user presses <B>F2</B>,
		the value before editing is kept.
		<br>
		<br>
		   @see	#setEditMode( int editMode )
		*/
	public static final int EDIT_EXCEL = 0;
	/**
		The edit mode is "standard", where editing starts
		with the current text of the label.
		<br>
		<br>
		   @see	#setEditMode( int editMode )
		*/
	public static final int EDIT_STANDARD = 1;

	/////////////////////////////
	//	    NdLabel members                  /////
//	/////////////////////////////

	private boolean editing;
	private Panel panel;
	private TextField textField;
	/**
	 * Starting text for an EDIT_EXCEL edit, set by F2 or a typed key.
	 */
	private String pendingText;
	/**
	 * Measures and draws the text and image. It must be kept in step with data by every setter.
	 */
	private LabelItem textItem;

	/**
		Returns the right border type.
		   @return the right border type.
		   @see   #setRightBorderType( int borderType )
	   */
	public int getRightBorderType() {
		return ((LabelData)data).rightBorderType;
	}
	/**
		Sets the right border type.
		   @param borderType new border type to set
		   @see	#getRightBorderType() 
	   */
	public synchronized void setRightBorderType(int borderType) {
		((LabelData)data).rightBorderType = borderType;
		stateChanged();
	}
	/**
		Returns the text displayed by the label.
		   @return the text displayed by the label.
		   @see	#setText( String text )
	   */
	public String getText() {
		return ((LabelData)data).text;
	}
	/**
		Returns the left border type.
		   @return the left border type.
		   @see   #setLeftBorderType( int borderType )
	   */
	public int getLeftBorderType() {
		return ((LabelData)data).leftBorderType;
	}
	/**
		Returns an object, similar to a struct in the C programming language,
		whose fields are input settings to be applied to the label.
		The settings of the returned object are the same as those
		of the label's current style properties.
		   @return the current style of the label.
		   @see	#setStyle( NdControlStyle style )
		   @see	NdLabelStyle
	   */
	public NdLabelStyle getStyle() {
		// Each call returns a new object. Changing it has no effect on the label until it is
		// passed to setStyle.
		NdLabelStyle style = new NdLabelStyle();
		copyStyle(style);
		return style;
	}
	/**
		Sets the style of the label
		to the argument's settings.
		   @param ctlStyle new style settings to set
		   @see	#getStyle()
	   */
	public synchronized void setStyle(NdControlStyle ctlStyle) {
		// The base class applies the common settings first. The label-specific fields are then
		// copied, and alignment and image placement are also pushed into textItem so the next draw
		// uses them.
		super.setStyle(ctlStyle);
		NdLabelStyle style = (NdLabelStyle)ctlStyle;
		LabelData myData = (LabelData)data;
		myData.alignment = style.alignment;
		textItem.setAlignment(style.alignment);
		myData.allowCancel = style.allowCancel;
		myData.topBorderColor = style.topBorderColor;
		myData.leftBorderColor = style.leftBorderColor;
		myData.bottomBorderColor = style.bottomBorderColor;
		myData.rightBorderColor = style.rightBorderColor;
		myData.topBorderType = style.topBorderType;
		myData.leftBorderType = style.leftBorderType;
		myData.bottomBorderType = style.bottomBorderType;
		myData.rightBorderType = style.rightBorderType;
		myData.editable = style.editable;
		myData.highlightTight = style.highlightTight;
		myData.imagePlacement = style.imagePlacement;
		textItem.setImagePlacement(style.imagePlacement);
		myData.showShadow = style.showShadow;
	}
	/**
		Determines whether the whole label area, rather than only
		the text area, is filled with the background color.
		   @return true if the whole label area is filled.
		   @see   #setUseBackgroundUnderImage( boolean background )
		*/
	public boolean getUseBackgroundUnderImage() {
		return ((LabelData)data).useBackgroundUnderImage;
	}
	/**
		Sets whether the whole label area, rather than only
		the text area, is filled with the background color.
		   @param background If true, the whole label area is filled.
		   @see   #getUseBackgroundUnderImage()
		*/
	public synchronized void setUseBackgroundUnderImage(boolean background) {
		((LabelData)data).useBackgroundUnderImage = background;
		stateChanged();
	}
	/**
		Returns true if the label draws a shadow border
		instead of its individual borders.
		<br>
		<br>
		   @see	#setShowShadow( boolean showShadow )
	   */
	public boolean getShowShadow() {
		return ((LabelData)data).showShadow;
	}
	/**
		If this flag is true, the label draws a shadow border
		instead of its individual borders.
		<br>
		<br>
		   @param showShadow flag indicating whether the label draws a shadow border
		   @see	#getShowShadow()
	   */
	public synchronized void setShowShadow(boolean showShadow) {
		((LabelData)data).showShadow = showShadow;
		stateChanged();
		}
	/**
		Processes key events occurring on this component.
		For an editable label in a virtual container, F2 or a typed key
		starts editing, Tab or Enter commits the edit, Escape ends it
		and Delete clears the text.
		<br>
		<br>
		   @param event the key event
		<br>
		<br>
	   */

	public void processKeyEvent(KeyEvent event) {
		// Non-virtual labels edit directly in their permanent text field, and read-only labels
		// need no edit handling, so both get default key processing.
		if (getVirtualContainer() == null || !isEditable()) {
			super.processKeyEvent(event);
		}
		else {
			boolean dispatch = false;
			// Every key event on an editable virtual label resets pendingText, so a later
			// startEdit in EDIT_EXCEL mode starts empty unless this event sets it below.
			pendingText = "";
			if (event.getID() == KeyEvent.KEY_PRESSED) {
				switch (event.getKeyCode()) {
				
				// Tab and Enter commit and end only during an edit. Otherwise they fall through to
				// super unchanged.
				case KeyEvent.VK_TAB:
				case KeyEvent.VK_ENTER:
					if (editing) {
						commitEdit();
						requestEndEdit();
					}
					break;

				case KeyEvent.VK_ESCAPE:
					if (editing)
						requestEndEdit();
					break;
				case KeyEvent.VK_F2:
					// F2 keeps the current value: it becomes the pending text, so in EDIT_EXCEL
					// mode editing starts from the existing label.
					pendingText = getLabel();
					dispatch = true;
					break;
				case KeyEvent.VK_DELETE:
					// Delete clears the text and posts an action event, even when no edit is in
					// progress.
					clearText();
					break;
				default:
					if (isTypedKey(event.getKeyCode()) && 
                                               event.getKeyCode() != KeyEvent.VK_ESCAPE) {
						// A typed key discards the old value. Its character becomes the whole
						// starting text, for example "q" from pressing Q.
						pendingText = event.getKeyChar() + "";
						dispatch = true;
					}
					break;
				}
			}
			// The starting keystroke is already carried in pendingText. The event is consumed
			// before editing is requested, and it is still passed to super below.
			if (dispatch) {
				event.consume();
				requestStartEdit();
			}
			super.processKeyEvent(event);
		}
		
	}
	/**
		Returns the color of the left border.
		<br>
		<br>
		   @return the color of the left border.
		   @see	#setLeftBorderColor(Color leftBorderColor ) 
	   */
	public Color getLeftBorderColor() {
		// A null left color falls back to a darker background, as does top. Right and bottom fall
		// back to a brighter background, giving a sunken look.
		return ((LabelData)data).leftBorderColor != null ? 
				((LabelData)data).leftBorderColor : getBackground().darker(); 
	}
	/**
		Sets the color of the left border.
		<br>
		<br>
		   @param leftBorderColor new border color to set.
		   @see	#getLeftBorderColor() 
	   */
	public synchronized void setLeftBorderColor(Color leftBorderColor) {
		((LabelData)data).leftBorderColor = leftBorderColor;
		stateChanged();
	}
	/**
		Returns the color of the right border.
		<br>
		<br>
		   @return the color of the right border.
		   @see	#setRightBorderColor(Color borderColor ) 
	   */
	public Color getRightBorderColor() {
		return ((LabelData)data).rightBorderColor != null ? 
				((LabelData)data).rightBorderColor : getBackground().brighter(); 
	}
	/**
		Sets the color of the right border.
		<br>
		<br>
		   @param rightBorderColor new border color to set.
		   @see	#getRightBorderColor() 
	   */
	public synchronized void setRightBorderColor(Color rightBorderColor) {
		((LabelData)data).rightBorderColor = rightBorderColor;
		stateChanged();
	}
	/**
		Returns the color of the bottom border.
		<br>
		<br>
		   @return the color of the bottom border.
		   @see	#setBottomBorderColor(Color bottomBorderColor ) 
	   */
	public Color getBottomBorderColor() {
		return ((LabelData)data).bottomBorderColor != null ? 
				((LabelData)data).bottomBorderColor : getBackground().brighter(); 
	}
	/**
		Sets the color of the bottom border.
		<br>
		<br>
		   @param bottomBorderColor new border color to set.
		   @see	#getBottomBorderColor() 
	 */
	public synchronized void setBottomBorderColor(Color bottomBorderColor) {
		((LabelData)data).bottomBorderColor = bottomBorderColor;
		stateChanged();
	}
	/**
		Returns whether or not the label has an editable display.
		<P>
		If a label has an editable display, users can edit the label's text.
		   @return the editable display state.
		   @see   #setEditable( boolean canEdit )
	*/
	public boolean isEditable() {
		return ((LabelData)data).editable;
	}
	/** 
		Default layout for this label.
	*/

	public void layout() {
		// A virtual label's panel was moved to the container in addNotify, so its bounds are taken
		// from the label's bounds in container coordinates. Margins are removed, and one pixel is
		// removed for each side whose border type is nonzero.
		if (isVirtual()) {
			Rectangle ctlBounds = getBounds();
			LabelData ld = (LabelData)data; 
			ctlBounds.x += ld.leftMargin;
			ctlBounds.y += ld.topMargin;
			ctlBounds.width -= (ld.leftMargin + ld.rightMargin);
			ctlBounds.height -= (ld.topMargin + ld.bottomMargin);
			if (getLeftBorderType() != 0) {
				++ctlBounds.x;
				--ctlBounds.width;
			}
			if (getRightBorderType() != 0)
				--ctlBounds.width;				
			if (getTopBorderType() != 0) {
				++ctlBounds.y;
				--ctlBounds.height;
			}
			if (getBottomBorderType() != 0)
				--ctlBounds.height;
			Rectangle textFieldBounds = ctlBounds;
			// With toolkit type 1, a text field taller than the area is grown equally above and
			// below. For example, a preferred height of 24 in an 18-pixel area gives yAdjust 6,
			// halved to 3, so the field gets y - 3 and height 24.
			if (NdComponent.getToolkitType() == 1) {
				int yAdjust = textField.preferredSize().height -
						textFieldBounds.height; 
				if (yAdjust > 0) {
					yAdjust /= 2;
					textFieldBounds = new Rectangle(
						textFieldBounds.x,
						textFieldBounds.y - yAdjust,
						textFieldBounds.width,
						textFieldBounds.height + 2 * yAdjust);
				}
			}
			panel.setBounds(textFieldBounds.x, textFieldBounds.y, textFieldBounds.width, textFieldBounds.height);
			// In EDIT_EXCEL mode the field sits 2 pixels up and left and is 4 pixels wider and
			// taller than the panel, so its own 2-pixel edge lies outside the panel. For example,
			// a 100-pixel panel gets a 104-pixel field at x = -2.
			if (getEditMode() == EDIT_EXCEL)
				textField.setBounds(-2, -2, textFieldBounds.width + 4, textFieldBounds.height + 4);
			else
				textField.setBounds(0, 0, textFieldBounds.width, textFieldBounds.height);
		}
		else {
			Rectangle ctlBounds = getBounds();
			if (isEditable()) {
				panel.setBounds(0, 0, ctlBounds.width, ctlBounds.height);
				textField.setBounds(0, 0, ctlBounds.width, ctlBounds.height);
			}
			else {
				panel.setBounds(ctlBounds.x, ctlBounds.y, ctlBounds.width, ctlBounds.height);
				textField.setBounds(-2, -2, ctlBounds.width + 4, ctlBounds.height + 4);
			}				
		}

	}
	/**
		Reduces the rectangle so that all border
		areas fall outside the rectangle. 
	*/
	private void clipToBorders(Rectangle r) {
		// Only LINE and DASH take a pixel here. Each side with such a border shrinks the box by
		// one pixel on that side.
		switch (getLeftBorderType()) {
		case BORDER_LINE:
		case BORDER_DASH:
			++r.x;
			--r.width;
			break;
		default:
			break;
		}
		switch (getRightBorderType()) {
		case BORDER_LINE:
		case BORDER_DASH:
			--r.width;
			break;
		default:
			break;
		}
		switch (getTopBorderType()) {
		case BORDER_LINE:
		case BORDER_DASH:
			++r.y;
			--r.height;
			break;
		default:
			break;
		}
		switch (getBottomBorderType()) {
		case BORDER_LINE:
		case BORDER_DASH:
			--r.height;
			break;
		default:
			break;
		}
	} 
	/**
		Returns an object, similar to a struct in the C programming language,
		whose fields are state variable values.
		The state of the returned object is the same as the
		label's current state.
		The value is never <b>null</b>.
		   @return the current state values of the control.
		   @see	#setValue( NdControlValue value )
		   @see NdLabelValue
	   */
	public NdLabelValue getValue() {
		// Each call returns a new object. Changing it has no effect until it is passed to
		// setValue.
		NdLabelValue value = new NdLabelValue();
		copyValue(value);
		return value;
	}
	/**
		Sets the label to have
		the argument's state values.
		   @param ctlValue the NdControlValue object containing the new state values
		   @see	#getValue()
	   */
	public synchronized void setValue(NdControlValue ctlValue) {
		super.setValue(ctlValue);
		NdLabelValue value = (NdLabelValue) ctlValue;
		LabelData myData = (LabelData)data;
		myData.text = value.label;
		myData.image = value.image;
		// textItem is updated together with data because drawing and size measurement read
		// textItem.
		textItem.setText(value.label);
		textItem.setImage(value.image);
		if (!isVirtual())
			textField.setText(value.label);
	}
	/**
		Override Component.addNotify to move the
		edit panel to the container of a virtual label.
	*/
	public void addNotify() {
		super.addNotify();
		if (isVirtual())  {
			// A virtual label edits through a panel placed in its container, not inside the label.
			// The panel is hidden until startEdit shows it.
			remove(panel);
			getContainer().add(panel);
			panel.setVisible(false);
		}
	}
	/**
		Returns the bottom border type.
		   @return the bottom border type.
		   @see   #setBottomBorderType( int borderType )
	   */
	public int getBottomBorderType() {
		return ((LabelData)data).bottomBorderType;
	}
	/**
		Sets the bottom border type.
		   @param borderType new border type to set
		   @see	#getBottomBorderType() 
	   */
	public synchronized void setBottomBorderType(int borderType) {
		((LabelData)data).bottomBorderType = borderType;
		stateChanged();
	}
	void copyStyle(NdLabelStyle style) {
		super.fillStyle(style);
		LabelData myData = (LabelData)data;
		style.alignment = myData.alignment;
		style.allowCancel = myData.allowCancel;
		style.topBorderColor = myData.topBorderColor;
		style.leftBorderColor = myData.leftBorderColor;
		style.bottomBorderColor = myData.bottomBorderColor;
		style.rightBorderColor = myData.rightBorderColor;
		style.topBorderType = myData.topBorderType;
		style.leftBorderType = myData.leftBorderType;
		style.bottomBorderType = myData.bottomBorderType;
		style.rightBorderType = myData.rightBorderType;
		// Margins come from getMargins rather than from data.
		Insets margins = getMargins();
		style.leftMargin = margins.left;
		style.rightMargin = margins.right;
		style.topMargin = margins.top;
		style.bottomMargin = margins.bottom;
		style.editable = myData.editable;
		style.highlightTight = myData.highlightTight;
		style.imagePlacement = myData.imagePlacement;
		style.showShadow = myData.showShadow;
	}
	/**
	    Returns the gap between the image and the text. 
		<br>
		<br>
		   @return the internal gap distance.
		   @see   #setInternalGap( int gap)

	*/
	public int getInternalGap() {
		return ((LabelData)data).internalGap;
	}
	/**
		Sets the gap between the image and the text. 
		<br>
		<br>
		   @param  gap the distance in number of pixels between the image and text.
		   @see   #getInternalGap()

	*/
	public synchronized void setInternalGap(int gap) {
		((LabelData)data).internalGap = gap;
		// textItem holds its own copy of the gap, so both are updated.
		textItem.setInternalGap(gap);
		stateChanged();
	}
	/**
		Returns the alignment for this label.
		<br>
		<br>
		   @return the current alignment value.
		   @see	#setAlignment(int alignment) 
	   */
	public int getAlignment() {
		return ((LabelData)data).alignment;
	}
	/**
		Sets the alignment value for this label.
		<br>
		<br>
		   @param alignment new text alignment value to set.
		   @see	#getAlignment() 
		   <br>
		<br>
	   */
	public synchronized void setAlignment(int alignment) {
		((LabelData)data).alignment = alignment;
		textItem.setAlignment(alignment);
		stateChanged();
	}
	/**
		Returns the default foreground color.
		This value depends on whether or not the component is enabled.
		<br>
		<br>
		   @return the default foreground color.
		   @see	NdComponent#getForeground() 
		   @see NdComponent#setForeground(Color fgcolor)
	   */
	protected Color getDefaultForeground() {
		if (isEnabled())
			return SystemColor.textText;
		else
			return SystemColor.textInactiveText;
	}
	/**
		Requests the focus when the mouse is pressed
		on an editable label that is not virtual.
	   */

	protected void preProcessInputEvent(InputEvent event) {
		// A mouse press gives focus only to an editable non-virtual label, which edits in its own
		// field.
		if (event instanceof MouseEvent) {
			MouseEvent mev = (MouseEvent)event;
			if (
				mev.getID() == MouseEvent.MOUSE_PRESSED &&
					!isVirtual() && isEditable())
				requestFocus();
		}
	}
	/**
		Sets the color of the top border.
		<br>
		<br>
		   @param topBorderColor new border color to set.
		   @see	#getTopBorderColor() 
	   */
	public synchronized void setTopBorderColor(Color topBorderColor) {
		((LabelData)data).topBorderColor = topBorderColor;
		stateChanged();
	}
	/**
	    Default constructor
	    <br>
	    <br>
		Creates a label
	    that has no text displayed.
	 */
	public NdLabel() {
		// data must exist first, because isEditable, getText and the other getters used below all
		// read it.
		data = new LabelData();
		editing = false;
		panel = new Panel();
		panel.setLayout(null);
		textField = new TextField();
		textField.addKeyListener(new EditKeyListener(this));
		textField.setFont(getFont());
		panel.add(textField);
		add(panel);
		if (!isEditable())
			panel.setVisible(false);
		// textItem is created after data so it starts from the label's current text, font, image,
		// alignment, placement, gap and drawing style.
		textItem = new LabelItem(this);
		textItem.setProperties(getText(), getFont(), getImage(), getAlignment(), 
				getImagePlacement(), getInternalGap(), getDrawingStyle());
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | 
					AWTEvent.KEY_EVENT_MASK);
	}
	/**
		Constructs a new
		label initialized to the
		specified string.
		   @param text the text displayed by the label.
	*/
	public NdLabel(String text) {
		this();
		setText(text);
	}
	/**
		Returns the color of the top border.
		<br>
		<br>
		   @return the color of the top border.
		   @see	#setTopBorderColor(Color borderColor ) 
	   */
	public Color getTopBorderColor() {
		return ((LabelData)data).topBorderColor != null ? 
				((LabelData)data).topBorderColor : getBackground().darker(); 
	}
	/**
		Sets the text displayed by the label.
		   @param text the text displayed by the label.
		   @see	#getText()
	   */
	public void setLabel(String text) {
		setText(text);
	}	
	/**
		Returns the text displayed by the label.
		   @return the text displayed by the label.
		   @see	#setText( String text )
	   */
	public String getLabel() {
		return getText();
	}	
	/**
		Method called internally to start editing and display
		the text field which the user types into.
	*/
	public void startEdit() {
		// Only virtual labels switch to the edit panel. Non-virtual editable labels already show
		// their field.
		if (!isVirtual())
			return;
		panel.setVisible(true);
		String text = "";
		switch (getEditMode()) {
		case EDIT_EXCEL :
			// pendingText stays null until the first key event, so starting an edit without a key
			// gives an empty field.
			if (pendingText != null) {
				text = pendingText;
			}
			else
				text = "";
			break;
		case EDIT_STANDARD :
			text = getText();
			break;
		}
		textField.setText(text);
		layout();
		panel.show();
		textField.setVisible(true);
		textField.requestFocus();
		switch (getEditMode()) {
		case EDIT_EXCEL :
			// In EDIT_EXCEL mode the selection is placed at the end of the text. In EDIT_STANDARD
			// mode it covers the text. The caret is then moved after the last character, for
			// example to 1 after a typed "q".
			textField.select(text.length() - 1, text.length() - 1);
			break;
		case EDIT_STANDARD :
			textField.select(0, text.length() - 1);
			break;
		}
		textField.setCaretPosition(text.length());
		// editing is set only after the field is filled, laid out and focused. commitEdit,
		// setVisible and setSiteFocus all test this flag.
		editing = true;
	}
	/**
	    Returns the position of the image relative to the label's text.
	    <br>
		<br>
		   @return the label's image placement value.
		   @see   #setImagePlacement(int placement)

	*/
	public int getImagePlacement() {
		return ((LabelData)data).imagePlacement;
	}
	/**
		Sets the image placement value for this label.
		<br>
		<br>
		   @param placement new image placement value to set.
		   @see	#getImagePlacement() 
	   */
	public synchronized void setImagePlacement(int placement) {
		((LabelData)data).imagePlacement = placement;
		textItem.setImagePlacement(placement);
		stateChanged();
	}
	/**
	 * Right and bottom edges are inclusive pixel positions. For example, x 0 and width 100 give
	 * rightX 99.
	 */
	private void drawBorders(Graphics g, Rectangle c) {
		int leftX = c.x;
		int rightX = c.x + c.width - 1;
		int topY = c.y;
		int bottomY = c.y + c.height - 1;

		Component container = getContainer();
		// Dashed lines alternate with the container's background so the gaps match what surrounds
		// the label. The label's own background is used only when there is no container.
		Color background = container != null
					? container.getBackground() : getBackground();
		if (getRightBorderType() == BORDER_LINE) {
			g.setColor(getRightBorderColor());
			g.drawLine(rightX, topY, rightX, bottomY);
		}
		else if (getRightBorderType() == BORDER_DASH) {
			NdComponent.drawVertDashedLine(g, rightX, topY, c.height, getRightBorderColor(), background);
		}
		if (getBottomBorderType() == BORDER_LINE) {
			g.setColor(getBottomBorderColor());
			g.drawLine(leftX, bottomY, rightX, bottomY);
		}
		else if (getBottomBorderType() == BORDER_DASH) {
			NdComponent.drawHorizDashedLine(g, leftX, bottomY, c.width, getBottomBorderColor(), background);
		}
		if (getTopBorderType() == BORDER_LINE) {
			g.setColor(getTopBorderColor());
			g.drawLine(leftX, topY, rightX, topY);
		}
		else if (getTopBorderType() == BORDER_DASH) {
			NdComponent.drawHorizDashedLine(g, leftX, topY, c.width, getTopBorderColor(), background);
		}
		if (getLeftBorderType() == BORDER_LINE) {
			g.setColor(getLeftBorderColor());
			g.drawLine(leftX, topY, leftX, bottomY);
		}
		else if (getLeftBorderType() == BORDER_DASH) {
			NdComponent.drawVertDashedLine(g, leftX, topY, c.height, getLeftBorderColor(), background);
		}
	}
	/**
		Method called internally to end editing
		and hide the control used to display
		the label's editable display.
	*/
	public void endEdit() {
		if (!isVirtual())
			return;
		// Ending an edit does not copy the field back to the label. Only commitEdit, called on
		// Tab, Enter, loss of site focus or validateEdit, keeps the typed value, so Escape
		// cancels.
		pendingText = "";
		panel.setVisible(false);
		editing = false;
	}

	/**
		Returns the top border type.
		   @return the top border type.
		   @see   #setTopBorderType( int borderType )
	   */
	public int getTopBorderType() {
		return ((LabelData)data).topBorderType;
	}
	/**
		Sets the top border type.
		   @param borderType new border type to set
		   @see	#getTopBorderType() 
	   */
	public synchronized void setTopBorderType(int borderType) {
		((LabelData)data).topBorderType = borderType;
		stateChanged();
	}
	void copyValue(NdLabelValue value) {
		super.fillValue(value);
		LabelData myData = (LabelData)data;
		value.label = myData.text;
		value.image = myData.image;
	}
	/**
		Returns the image currently displayed
		by the label.
		   @return the current image displayed by the label.
		   @see	#setImage(Image image)
	*/
	public Image getImage() {
		return ((LabelData)data).image;
	}
	/**
		Sets the image to display in the label.
		   @param image new image to set
		   @see	#getImage()
	*/
	public synchronized void setImage(Image image) {
		((LabelData)data).image = image;
		textItem.setImage(image);
		stateChanged();
	}
	/**
	    Returns the style of the data
	    drawn in the label's default
	    display.
	    <P>
	    @return the current drawing style.
	    @see   #setDrawingStyle( int style )
	*/
	public int getDrawingStyle() {
		return ((LabelData)data).drawingStyle;
	}
	/**
	    Sets the style of the data
	    drawn in the label's default
	    display.
	    <P>
	    @param style new drawing style to set.
		@see   #getDrawingStyle() 
	*/
	public synchronized void setDrawingStyle(int style) {
		((LabelData)data).drawingStyle = style;
		textItem.setDrawingStyle(style);
		stateChanged();
	}
	/**
	 * Virtual labels always take focus so keystrokes can start an edit. Non-virtual ones take
	 * focus only when editable.
	 */
	public boolean isFocusTraversable() {
		if (isVirtual())
			return true;
		else
			return isEditable(); 
	}
	/**
		Determines whether this control has become the site focus.
		Losing the site focus while editing commits and ends the edit.
		@param focus  If this flag is true, then the control has become the site focus.
	*/
	public void setSiteFocus(boolean focus) {
		// Losing site focus mid-edit keeps what was typed. Commit runs before the end request,
		// because endEdit would reset editing and commitEdit would then do nothing.
		if (editing && !focus) {
			commitEdit();
			requestEndEdit();
		}
	}
	private void clearText() {
		setText("");
		postActionEvent();
	}
	/**
		Returns the default background color of the label.
		An editable label uses the window color;
		otherwise the parent's background is used,
		or the text color if there is no parent.
		<br>
		<br>
		   @return the default background color.
		   @see	NdComponent#getBackground() 
		   @see NdComponent#setBackground(Color bgcolor)
	   */
	protected Color getDefaultBackground() {
		// An editable label defaults to the window color. A read-only one blends with its parent.
		if (isEditable())
			return SystemColor.window;
		else
			if (getParent() != null)
				return getParent().getBackground();
			else
				return SystemColor.text;
	}
	/**
		Draws the object to the specified graphics output.
		<br>
		<br>
		   @param g a specified graphics output.
		   @param c a rectangle.
		*/
	public void draw(Graphics g, Rectangle c) {
		// The area comes from getSize, so it always starts at 0,0 in the label's own coordinates.
		Rectangle area = new Rectangle(getSize());
		Insets margins = getMargins();
		Rectangle itemBox =
			new Rectangle(
				area.x + margins.left,
				area.y + margins.top,
				area.width - margins.left - margins.right,
				area.height - margins.top - margins.bottom);
		// A shadow label insets the item box by one pixel on each side instead of applying the
		// per-side border types.
		if (getShowShadow()) {  
			++itemBox.x;
			itemBox.width -= 2;
			++itemBox.y;
			itemBox.height -= 2;
		}
		else
			clipToBorders(itemBox);
		textItem.setFont(getFont());
		textItem.setAllocatedBox(itemBox);
		
		Color foreground;
		Color background;
		if (isControlInSelection()) {
			background = getSelectBackground();
			foreground = getSelectForeground();
		}
		else {
			background = getBackground();
			foreground = getForeground();
		}
		// Without useBackgroundUnderImage only the text rectangle is filled. Otherwise the whole
		// label area is filled, including under the image.
		if (!getUseBackgroundUnderImage()) {  
			g.setColor(background);
			g.fillRect(textItem.getTextX(),
					   textItem.getTextY(), 
					   textItem.getTextWidth(),
					   textItem.getTextHeight());
		}
		else {
			g.setColor(background);
			g.fillRect(area.x, area.y, area.width, area.height);
		}
		// Borders are drawn after the background fill so the fill cannot cover them, and the text
		// is drawn after both.
		if (getShowShadow())
			NdComponent.drawBorder(g, area, 4, 1, Color.lightGray);
		else
			drawBorders(g, area);
		g.setColor(foreground);
		textItem.draw(g);
		int markeeTreatment = 0;
		if (isControlInFocus()) {
			// With focus, a label that has both text and an image gets its marquee around the text
			// only (1). Otherwise the marquee goes around the whole area (2), and 0 means no
			// marquee.
			markeeTreatment = (getLabel() != null) && (getImage() != null) ? 1 : 2;
		}
		if (markeeTreatment == 1)
			NdComponent.drawMarquee(g, textItem.getTextX(),
					   textItem.getTextY(), 
					   textItem.getTextWidth(),
					   textItem.getTextHeight(), foreground, background);
		else if (markeeTreatment != 0)
			NdComponent.drawMarquee(g, area.x, area.y, 
				area.width, area.height, foreground, background);
	}	
	/**
		Returns the type of behavior the label will
		have when the user is editing contents.
		The value is <b>EDIT_EXCEL</b> or <b>EDIT_STANDARD</b>.
		   @return the edit mode of the label.
		   @see	#setEditMode(int mode)
	   */
	public int getEditMode() {
		return ((LabelData)data).editMode;
	}
	/**
		Sets the type of behavior the label will
		have when the user is editing contents.
		The value can be <b>EDIT_EXCEL</b> or <b>EDIT_STANDARD</b>.

		   @param mode new edit mode to set.
		   @see	#getEditMode() 
	   */
	public synchronized void setEditMode(int mode) {
		((LabelData)data).editMode = mode;
	}
	/**
		Determines if the label has an editable display.
		<P>
		If a label has an editable display, users can edit the label's text.
		<br>
		<br>
		   @param canEdit true if the label has an editable display.
		   @see   #isEditable()
	   */
	public synchronized void setEditable(boolean canEdit) {
		// Acts only on a real change. For a non-virtual label the panel's visibility follows the
		// editable flag, since that panel is the editor itself.
		if (((LabelData)data).editable != canEdit) {
			((LabelData)data).editable = canEdit;
			stateChanged();
			if (!isVirtual()) {
				if (canEdit)
					panel.setVisible(true);
				else
					panel.setVisible(false);
			}
		}
	}
	/**
	    Shows or hides the component depending on the value of the
	    parameter. While editing, the edit panel is shown or hidden as well.
	    <br>
		<br>
		   @param visible Component is hidden if visible is <b>false</b>, else the component is shown.
	*/
	public void setVisible(boolean visible) {
		// While editing, the panel in the container is shown and hidden along with the label. It
		// is laid out again first because the label may have moved.
		if (editing) {
			if (visible)
				layout();
			panel.setVisible(visible);
		}
		super.setVisible(visible);
	}
	/**	
		Returns the minimum size of this label.
		<br>
		<br>
		   @return the minimum size of this component.
		   @see	#preferredSize() 
	   */
	public Dimension minimumSize() {
		// The minimum size is the same as the preferred size.
		return preferredSize();
	}
	/**
		Validates the existing value of the label.
	*/
	public void validateEdit() {
		if (!isVirtual())
			return;
		commitEdit();
	}
	private void commitEdit() {
		if (editing) {
			// Commits only while editing. The field text replaces the label text and an action
			// event is posted, so listeners see the new value.
			setText(textField.getText());
			postActionEvent();
		}
	}
	/**
		Inserts the given string text at the current location of the caret within the label.
		The location of the caret is then set to be just after the inserted text.
		If the label is not editing, or if the string is <B>null</B>, this method has no effect.
		@param text the text to insert.
		@see NdControl#requestStartEdit
		@see NdControl#requestEndEdit
	*/
	public void insertText(String text) {
		if (editing && text != null) {
			int caretPosition = textField.getCaretPosition();
			String current = textField.getText();
			// Splices the text in at the caret and moves the caret past it. For example, "abcd"
			// with the caret at 2 and "XY" inserted gives "abXYcd" with the caret at 4.
			textField.setText(current.substring(0, caretPosition) + text + current.substring(caretPosition));
			textField.setCaretPosition(caretPosition + text.length()); 
		}
	}
	/**
		Returns the default preferred size of the label based on the size used by its text and image, and the margins.
		<br>
		<br>
		   @return the default preferred size of the label.
		   @see	preferredSize
	   */
	public Dimension getDefaultPreferredSize() {
		textItem.setFont(getFont());
		Dimension d = textItem.getItemUsedSize();
		Insets margins = getMargins();
		d.width += (margins.left + margins.right);
		d.height += (margins.top + margins.bottom);
		// Allows one border pixel on each side. For example, an item of 50x14 with margins of 2
		// gives 56x20.
		d.width += 2;//for the border
		d.height += 2;//for the border
		return d;
	}
	/**
	 * Returns false for control, navigation, function and lock keys, and also for space, back
	 * quote and quote, so none of these can start an EDIT_EXCEL edit. Any other key code counts as
	 * typed.
	 */
	private boolean isTypedKey(int keyCode) {
		switch (keyCode) {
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
			return false;
		default:
			return true;
		} 
	}
	/**
		Enables or disables the component depending
		on the value of the argument.
		The enabled state only changes if the label is editable.
		<br>
		<br>
		   @param enable a flag indicating whether the object should be enabled.
	*/
	public void setEnabled(boolean enable) {
		// The enabled state changes only for an editable label, but a repaint is requested either
		// way.
		if (isEditable())
			super.setEnabled(enable);
		stateChanged();
	}
	/**
		Sets the text displayed by the label.
		   @param text the text displayed by the label.
		   @see	#getText()
	 */
	public synchronized void setText(String text) {
		((LabelData)data).text = text;
		textItem.setText(text);
		stateChanged();
		// A non-virtual label shows its text field permanently, so the field is kept in step with
		// the text. A virtual label loads the field in startEdit instead.
		if (!isVirtual())
			textField.setText(text);
	}
	/**
		Sets the left border type.
		   @param borderType new border type to set
		   @see	#getLeftBorderType() 
	   */
	public synchronized void setLeftBorderType(int borderType) {
		((LabelData)data).leftBorderType = borderType;
		stateChanged();
	}

	/**
		Key listener of the edit field: Escape ends editing,
		navigation keys are passed back to the label.
	 */
	static class EditKeyListener extends KeyAdapter {
		/**
		 * Being a static class, the listener reaches the label only through this reference.
		 */
		final NdLabel owner;

		EditKeyListener(NdLabel sl) {
			owner = sl;
		}

		public void keyPressed(KeyEvent event) { 	
			switch (event.getKeyCode()) {

			case KeyEvent.VK_ESCAPE:
				// Escape in the field ends editing without a commit.
				owner.requestEndEdit();
				break;

			case KeyEvent.VK_UP:
			case KeyEvent.VK_DOWN:
			case KeyEvent.VK_TAB:
			case KeyEvent.VK_ENTER:

				// Up, Down, Tab and Enter are not handled by the field. They are handed to the
				// owning label's dispatchUnusedKeyEvent.
				owner.dispatchUnusedKeyEvent(event);
				break;

			default:
				super.keyPressed(event);
				break;

			}
		}
	}

} //end class NdLabel
