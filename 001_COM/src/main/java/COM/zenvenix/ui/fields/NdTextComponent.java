package COM.zenvenix.ui.fields;

import COM.zenvenix.ui.base.NdComponent;

import java.awt.AWTEvent;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**************************************************************************
   Class: NdTextComponent

   Synopsis:  Component which renders a string of text, with an optional
			  image and text border.

   Static Constants: CTRL_MASK - the value for the control key modifier
					 AUTOSIZE_COLUMNS - a value for columns which indicates that the preferred width is determined from the contents.
					 NUMCHARS_UNSPECIFIED - a value for the required number of characters which indicates that no exact number of characters is enforced.

   Instance Attributes: text - the char string which is being displayed by this component.
						image - the image which may be displayed in conjunction with the text  (defaults to null)
						echoEnabled - indicates if echoing (of each char in the string as an echo) is enabled (defaults to NO)
						echoChar - the char which forms a string for echoing the displayed text.
						layout - object responsible for positioning and scaling of the image and text.
						columns - column width to be used in autosizing the component instance.
						contentsAlignment - desired alignment of the text/image/border
						imagePlacement - desired placement of the image with respect to the text
						highlightBgColor - the background color of the highlighted text region.
						textHighlightColor - the color for highlighted text.
						cursor - mouse pointer to use while the mouse is over the text component when it is not focused. (defaults to null)
						focusCursor - mouse pointer to use while the mouse is over the text component when it is focused. (defaults to null)
						focusTextBorderEnabled - specifies whether to use the border when in focus
						noFocusTextBorderEnabled - specifies whether to use the border when out of focus
						borderSuppressed - prevents flashing of borders while the text is replaced.
						textBorderStyle - the border to use in drawing the text
						selectable - indicates whether the text is in or out of selectable mode.
						hasSelection - indicates whether the text has a selection (defaults to NO)
						selectOnDrag - indicates whether drags on the text should select
						editable - indicates whether the text is editable or not (defaults to NO)
						focused - current focus state (defaults to NO)
						dragging - current dragging state (defaults to NO)
						dragAnchor - location of the initial point for a drag (defaults to 0)
						extending - current extending state
						selectionAnchor - anchor for extending a selected region.
						lastMouseTime - tracking for stale mouse events
						mouseDown - tracking mouse button pressed state
						selStart - start position for a selection.
						selEnd - end position for a selection.
						caret - the index of the current caret position within the displayed text.
						caretWidth - the width of the caret.
						caretColor - the color for the caret when painted.
						caretOn - indicates whether the the caret is on or off
						caretTimer - the timer used for blinking the caret.
						textField - indicates whether the text field is a text field or text label
						padChar - character used to pad the text contents up to the required number of characters.
						requiredChars - the exact number of characters to be displayed
						maxChars - the maximum number of characters to be displayed
						ndTextEnabled - indicates if the text component is enabled with Nd events
						textListener - the text listener.
						UNSPECIFIED - a value to represent an unspecified width
						preferredSize - the preferred size (default is null).

   Inherits from: <NdComponent>
**************************************************************************/

public abstract class NdTextComponent extends NdComponent
{
	public static final String VERSION_ID = "$Revision: 1.20.2.7 $";

	private static final char CHAR_BACKSPACE = '\u0008';
	private static final char CHAR_DELETE = '\u007f';
	private static final char CHAR_TAB = '\t';
	private static final char CHAR_CR = '\r';
	private static final char CHAR_LF = '\n';
	private static final char CHAR_ESCAPE = '\u001b';
	private static final char CHAR_SUB = '\u001a';
	private static final int CTRL_MASK = 2;
	private static final char DEFAULT_PAD_CHAR = ' ';

	private static final boolean DEFAULT_TEXT_FIELD = true;

	private String text;
	private java.awt.Image image;
	private boolean echoEnabled;
	private char echoChar;
	private TextLayout layout;
	private int columns;
	private int contentsAlignment;
	private int imagePlacement;
	private int gap;
	private java.awt.Color highlightBgColor;
	private java.awt.Color textHighlightColor;
	private java.awt.Cursor cursor;
	private java.awt.Cursor focusCursor;
	private boolean focusTextBorderEnabled;
	private boolean noFocusTextBorderEnabled;
	private boolean borderSuppressed;
	private NdTextBorderStyle textBorderStyle;
	private boolean selectable;
	private boolean hasSelection;
	private boolean selectOnDrag;
	private boolean editable;
	private boolean focused;
	private boolean dragging;
	private int dragAnchor;
	private boolean extending;
	private int selectionAnchor;
	private long lastMouseTime;
	private boolean mouseDown;
	private int selStart;
	private int selEnd;
	private int caret;
	private int caretWidth;
	private java.awt.Color caretColor;
	private boolean caretOn;
	private transient CaretTimer caretTimer;
	private boolean textField;
	private char padChar;
	private int requiredChars;
	private int maxChars;
	private boolean ndTextEnabled;
	private NdTextListener textListener;
	private static final int UNSPECIFIED = -1;
	private java.awt.Dimension preferredSize;

	public static final int AUTOSIZE_COLUMNS = UNSPECIFIED;
	public static final int NUMCHARS_UNSPECIFIED = UNSPECIFIED;

	/********************************************************************
	Function: isEchoEnabled

	Synopsis: Returns true if echo display is enabled.
	********************************************************************/

	boolean isEchoEnabled()
	{
		return echoEnabled;
	}

	/********************************************************************
	Function: redrawCaret

	Synopsis: Redraws the entire caret region.
	********************************************************************/

	private void redrawCaret()
	{
		redraw(getCaretRect(layout.getTextRect()));
	}

	/********************************************************************
	Function: processKeyCommand

	Synopsis: Processes key commands. This will handle key codes needed
		for character editing and/or selection.

	Arguments: KeyEvent evt - the <KeyEvent> to be processed

	Returns: true if the text was modified, false otherwise
	********************************************************************/

	private synchronized boolean processKeyCommand(KeyEvent evt)
	{
		boolean modified;
		char keyChar;
		int keyCode;

		modified = false;
		if (evt.isConsumed())
		{
			return modified;
		}
		if (!isEnabled())
		{
			return modified;
		}

		switch (evt.getID())
		{
			case KeyEvent.KEY_TYPED:

				keyChar = evt.getKeyChar();

				switch (translateKey(keyChar))
				{
					case KeyEvent.VK_BACK_SPACE:

						if (editable && ((evt.getModifiers() & CTRL_MASK) != 0))
						{
							modified = backspace();
						}
						evt.consume();
						break;

					case KeyEvent.VK_TAB:
					case KeyEvent.VK_ENTER:
					case KeyEvent.VK_ESCAPE:
						break;

					default:

						if (editable)
						{
							if ((evt.getModifiers() & CTRL_MASK) == 0)
							{
								modified = insertChar(keyChar);
								evt.consume();
							}
							else
							{
								beep(keyChar);
							}
						}
				}
				break;

			case KeyEvent.KEY_PRESSED:

				if ((evt.getModifiers() & CTRL_MASK) != 0)
				{
					break;
				}
				keyCode = evt.getKeyCode();

				if (editable == true)
				{
					switch (keyCode)
					{
						case KeyEvent.VK_BACK_SPACE:

							modified = backspace();
							evt.consume();
							break;

						case KeyEvent.VK_DELETE:

							modified = deleteForward();
							evt.consume();
							break;
					}
				}
				if (selectable)
				{
					switch (keyCode)
					{
						case KeyEvent.VK_SHIFT:

							if (!extending)
							{
								extending = true;
								if (hasSelection)
								{
									selectionAnchor = dragAnchor;
								}
								else
								{
									selectionAnchor = caret;
								}
							}
							break;

						case KeyEvent.VK_DOWN:
						case KeyEvent.VK_RIGHT:

							if (caret < text.length())
							{
								moveCaret(caret + 1, evt.getModifiers());
							}
							evt.consume();
							break;

						case KeyEvent.VK_UP:
						case KeyEvent.VK_LEFT:

							if (caret > 0)
							{
								moveCaret(caret - 1, evt.getModifiers());
							}
							evt.consume();
							break;

						case KeyEvent.VK_HOME:

							if (caret > 0)
							{
								moveCaret(0, evt.getModifiers());
							}
							evt.consume();
							break;

						case KeyEvent.VK_END:

							if (caret < text.length())
							{
								moveCaret(text.length(), evt.getModifiers());
							}
							evt.consume();
							break;

						default:
							extending = false;
							break;
					}
				}
		}
		return modified;
	}

	/********************************************************************
	Function: fireTextValueChanged

	Synopsis: Fires a text value changed event.
	********************************************************************/

	private void fireTextValueChanged()
	{
		dispatchEvent(new NdTextEvent(this, 2001));
	}

	/********************************************************************
	Function: relayoutQuietly

	Synopsis: Lays out the parent without repainting on reshape.
	   Repaints will occur, but not as a result of this function.
	********************************************************************/

	void relayoutQuietly()
	{
		boolean oldState = getRepaintOnReshape();
		setRepaintOnReshape(false);
		layoutParent();
		setRepaintOnReshape(oldState);
	}

	/********************************************************************
	Function: processNdTextEvent

	Synopsis: Processes any text events this component is interested in,
		passing text value changes to the text listener.

	Arguments: textEvent - the <NdTextEvent> to process.
	********************************************************************/

	protected void processNdTextEvent(NdTextEvent textEvent)
	{
		if (textListener != null)
		{
			switch (textEvent.getID())
			{
				case 2001:	//Text value changed
					textListener.textValueChanged(textEvent);
					break;
			}
		}
	}

	/********************************************************************
	Function: processMouseMotionEvent

	Synopsis: Handles mouse drags to extend the selection. Stale events,
			  which were queued while earlier events were processed, are
			  ignored so that they do not throw off the selection.

	Arguments: e - the <MouseEvent> to process.
	********************************************************************/

	protected synchronized void processMouseMotionEvent(MouseEvent e)
	{
		super.processMouseMotionEvent(e);
		if (!isEnabled())
		{
			return;
		}
		switch (e.getID())
		{
			case MouseEvent.MOUSE_DRAGGED:

				if (isStaleEvent(e))
				{
					break;
				}
				if (dragging)
				{
					int anchor = dragAnchor;
					int position = getCharIndexAt(e.getX());

					int start = anchor;
					int end = position;

					if (end < start)
					{

						int tmp = end;
						end = start;
						start = tmp;
					}
					setCaretPosition(position);			  //Move the caret
					setSelection(start, end);				//Set the current selection
				}
				break;
		}

	}

	/********************************************************************
	Function: processKeyEvent

	Synopsis: Processes any key events (key typed, key pressed, key
		released) this component is interested in. Overridden to insure
		modifications of the text are reported via <NdTextEvent>s.

	Arguments: e - the <KeyEvent> to process.
	********************************************************************/

	protected void processKeyEvent(KeyEvent e)
	{
		boolean modified;

		modified = processKeyCommand(e);
		super.processKeyEvent(e);
		if (modified)
		{
			fireTextValueChanged();
		}
	}

	/********************************************************************
	Function: isSelectOnDrag

	Synopsis: Returns true if the text component is in select on drag
		mode.
	********************************************************************/

	boolean isSelectOnDrag()
	{
		return selectOnDrag;
	}

	/********************************************************************
	Function: isEditable

	Synopsis: Returns true if the text component is editable.
	********************************************************************/

	boolean isEditable()
	{
		return editable;
	}

	/********************************************************************
	Function: getSelectedText

	Synopsis: Returns the currently selected text.
	********************************************************************/

	String getSelectedText()
	{
		return text.substring(getSelStart(), getSelEnd());
	}

	private void stopCaretTimer()
	{
		if (caretTimer != null)
		{
			caretTimer.stop();
			caretTimer = null;
		}
	}

	/********************************************************************
	Function: setTextBorderEnabled

	Synopsis: Sets whether the text border is enabled (true) or not
			  (false) both in and out of focus. If both state changes from
			  one state to the other, the border visibility state also
			  changes.

	Arguments: enabled - indicates whether or not to enable the border
	********************************************************************/

	public synchronized void setTextBorderEnabled(boolean enabled)
	{
		if ((focusTextBorderEnabled != enabled) || (noFocusTextBorderEnabled != enabled))
		{
			focusTextBorderEnabled = enabled;
			noFocusTextBorderEnabled = enabled;

			updateLayout();
			relayoutQuietly();
			redraw();
		}
	}

	/********************************************************************
	Function: setFocusTextBorderEnabled

	Synopsis: Sets whether the focus text border is enabled (true) or not
			  (false) when in focus. If the focus state changes the
			  visibility state also changes.

	Arguments: enabled - indicates whether or not to enable focus
		   the border
	********************************************************************/

	public synchronized void setFocusTextBorderEnabled(boolean enabled)
	{
		if (focusTextBorderEnabled != enabled)
		{
			focusTextBorderEnabled = enabled;

			if (focused)
			{
				updateLayout();
				relayoutQuietly();
				redraw();
			}
		}
	}

	/********************************************************************
	Function: getIsNoFocusTextBorderEnabled

	Synopsis: Returns whether the no focus text border is enabled (true)
			  or not (false) when component is out of focus. If the focus
			  state changes the visibility state also changes.
	********************************************************************/

	public boolean getIsNoFocusTextBorderEnabled()
	{
		return isNoFocusTextBorderEnabled();
	}

	/********************************************************************
	Function: setIsNoFocusTextBorderEnabled

	Synopsis: Sets whether the no focus text border is enabled (true)
			  or not (false) when component is out of focus.
			  If the focus state changes the visibility state also changes.

	Arguments: enabled - indicates whether or not to enable out of focus
	   the border
	********************************************************************/

	public void setIsNoFocusTextBorderEnabled(boolean enabled)
	{
		setNoFocusTextBorderEnabled(enabled);
	}


	/********************************************************************
	Function: setPreferredWidth

	Synopsis: Sets the preferred width.
	********************************************************************/

	public synchronized void setPreferredWidth(int width)
	{
		if (preferredSize != null)
		{
			preferredSize.width = width;
		}
		else
		{
			preferredSize = new java.awt.Dimension(width, UNSPECIFIED);
		}
		relayoutQuietly();
		redraw();
	}

	/********************************************************************
	Function: getDisplayFlags

	Synopsis: Returns the display flags for the layout; the grayed flag
		(4) is set while the component is disabled.
	********************************************************************/

	private int getDisplayFlags()
	{
		int displayFlags;

		displayFlags = 0;
		if (!isEnabled())
		{
			displayFlags = 4;
		}
		return displayFlags;
	}

	/********************************************************************
	Function: updateBorderState

	Synopsis: Lifts the border suppression and repaints the border if it
		becomes visible again.
	********************************************************************/

	private void updateBorderState()
	{
		if ((focusTextBorderEnabled == false) && (noFocusTextBorderEnabled == false))
		{

			return;
		}

		if (!isBorderVisible())
		{
			borderSuppressed = false;

			if (isBorderVisible())
			{
				repaintBorder();
			}
		}
	}

	/********************************************************************
	Function: drawTextBorder

	Synopsis: Draws the text border.
	********************************************************************/

	private void drawTextBorder(java.awt.Graphics g, java.awt.Rectangle rect, NdTextBorderStyle style)
	{
		drawBorder(g, rect, style.getStyle(), style.getThickness(), style.getColor());
	}

	/********************************************************************
	Function: selectAll

	Synopsis: Selects all of the text within the component.
	********************************************************************/

	void selectAll()
	{
		setSelection(0, text.length());
	}

	/********************************************************************
	Function: addNdTextListener

	Synopsis: Adds the specified text listener to receive text events
			  from this component.

	Arguments: textListener - the text listener to add.
	********************************************************************/

	void addNdTextListener(NdTextListener textListener)
	{
		this.textListener = NdTextListenerMulticaster.add(this.textListener, textListener);
	}

	/********************************************************************
	Function: enableNdTextEvents

	Synopsis: Enables Nd text events. By default, text events are
		disabled.
	********************************************************************/

	void enableNdTextEvents()
	{
		ndTextEnabled = true;
	}

	/********************************************************************
	Function: disableNdTextEvents

	Synopsis: Disables Nd text events. By default, text events are
		disabled.
	********************************************************************/

	void disableNdTextEvents()
	{
		ndTextEnabled = false;
	}

	/********************************************************************
	Function: initDefaults

	Synopsis: Initializes the default state for this text component:
		   empty text, caret width 2, black caret, space pad char,
		   AUTOSIZE_COLUMNS, no required chars, no maximum chars and the
		   default style attributes.
	********************************************************************/

	private void initDefaults()
	{
		text = new String();
		caretWidth = 2;
		caretColor = java.awt.Color.black;
		padChar = DEFAULT_PAD_CHAR;
		columns = AUTOSIZE_COLUMNS;
		requiredChars = NUMCHARS_UNSPECIFIED;
		maxChars = java.lang.Integer.MAX_VALUE;
		updateCursor();
		applyStyle(createDefaultStyle());

		updateEventMask();
	}

	/********************************************************************
	Constructor: NdTextComponent

	Synopsis: The constructor for the NdTextComponent.

	Arguments: textField - whether the text component to be applied
		should be a label or a field.

	********************************************************************/

	NdTextComponent(boolean textField)
	{
		this.textField = textField;
		initDefaults();
	}

	/********************************************************************
	Constructor: NdTextComponent

	Synopsis: The constructor for the NdTextComponent.

	Arguments: text - String of text that is to be held in the display
					  space of the component.
			   textField - whether the text component to be applied
			   should be a label or a field.

	********************************************************************/

	NdTextComponent(String text, boolean textField)
	{
		this(textField);
		storeText(text);

		updateLayout();
	}

	/********************************************************************
	Constructor: NdTextComponent

	Synopsis: The constructor for the NdTextComponent.
	********************************************************************/

	public NdTextComponent()
	{
		this(DEFAULT_TEXT_FIELD);
	}

	/********************************************************************
	Constructor: NdTextComponent

	Synopsis: The constructor for the NdTextComponent.

	Arguments: text - String of text that is to be held in the display
					  space of the component.
	********************************************************************/

	public NdTextComponent(String text)
	{
		this(text, DEFAULT_TEXT_FIELD);
	}

	private void repaintSelection(int oldSelStart, int oldSelEnd)
	{
		int start, end;

		start = 0;
		end = 0;
		if ((oldSelStart != selStart) && (oldSelEnd != selEnd))
		{
			start = oldSelStart;
			if (selStart < start)
			{
				start = selStart;
			}
			end = oldSelEnd;
			if (selEnd > end)
			{
				end = selEnd;
			}
		}
		else if (oldSelStart != selStart)
		{
			start = oldSelStart;
			end = selStart;
		}
		else if (oldSelEnd != selEnd)
		{
			start = selEnd;
			end = oldSelEnd;
		}
		if (start != end)
		{
			int tmp;
			int selX;
			int selWidth;
			Rectangle dirtyRect;

			if (end < start)
			{
				tmp = start;
				start = end;
				end = tmp;
			}
			selX = layout.stringWidth(text.substring(0, start));
			selWidth = layout.stringWidth(text.substring(0, end)) - selX;
			dirtyRect = layout.getTextRect();
			dirtyRect.x += selX;
			dirtyRect.width = selWidth;

			redraw(dirtyRect);
		}
	}

	private void moveCaret(int newCaretPos, int modifiers)
	{

		if ((modifiers & java.awt.Event.SHIFT_MASK) == 0)
		{
			extending = false;					  //Turn off extension
		}
		if (!extending && hasSelection)
		{
			clearSelection();					  //Deselect characters
		}
		setCaretPosition(newCaretPos);			  //Move the caret
		if (extending)
		{
			if (selectOnDrag)
			{
				setSelection(selectionAnchor, caret);
			}
			else
			{
				selectAll();
			}
		}
	}

	/********************************************************************
	Function: getEchoChar

	Synopsis: Returns the echo char.
	********************************************************************/

	char getEchoChar()
	{
		return echoChar;
	}

	/********************************************************************
	Function: setEchoChar

	Synopsis: Sets the echo char and enables echoing.

	Arguments: echoChar - the char which forms a string for echoing the displayed text.
	********************************************************************/

	void setEchoChar(char echoChar)
	{
		this.echoChar = echoChar;
		echoEnabled = true;

		updateLayout();
		relayoutQuietly();
		redraw();
	}

	/********************************************************************
	Function: getFocusCursor

	Synopsis: Returns the cursor to be displayed when the text component
		is owner of the current focus. If none is set, returns the text
		cursor in select on drag mode and the default cursor otherwise.

	Returns: the <java.awt.Cursor> focus cursor to use.
	********************************************************************/

	java.awt.Cursor getFocusCursor()
	{
		java.awt.Cursor newFocusCursor;

		newFocusCursor = focusCursor;

		if (newFocusCursor == null)
		{
			if (selectOnDrag)
			{
				newFocusCursor = java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.TEXT_CURSOR);
			}
			else
			{
				newFocusCursor = java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR);
			}
		}
		return newFocusCursor;
	}

	/********************************************************************
	Function: setFocusCursor

	Synopsis: Sets the cursor to be displayed when the text component
		is owner of the current focus.

	Arguments: newFocusCursor - the <java.awt.Cursor> focus cursor to
		use.
	********************************************************************/

	void setFocusCursor(java.awt.Cursor newFocusCursor)
	{
		focusCursor = newFocusCursor;
		updateCursor();
	}

	private boolean shouldShowCaret()
	{
		boolean shouldShow;

		shouldShow = false;
		if ((textField) && (editable) && (focused) && isEnabled())
		{
			shouldShow = true;
		}
		return shouldShow;
	}

	/********************************************************************
	Function: isTextBorderEnabled

	Synopsis: Returns whether the text border is enabled (true) or not
			  (false) both in and out of focus.
	********************************************************************/

	public synchronized boolean isTextBorderEnabled()
	{

		return (focusTextBorderEnabled && noFocusTextBorderEnabled);
	}

	/********************************************************************
	Function: isFocusTextBorderEnabled

	Synopsis: Returns whether the focus text border is enabled (true) or not
			  (false) when in focus. If the focus state changes the
			  visibility state also changes.
	********************************************************************/

	public synchronized boolean isFocusTextBorderEnabled()
	{
		return focusTextBorderEnabled;
	}

	/********************************************************************
	Function: backspace

	Synopsis: Performs a backspace operation. Will delete the selected,
		text (if selected), or the character before the caret (if any).

	Returns: true if the text changed, false otherwise
	********************************************************************/

	boolean backspace()
	{
		StringBuffer buffer;
		boolean modified;
		int newCaret;
		String newText;

		buffer = null;
		newCaret = 0;
		modified = false;
		if (hasSelection)
		{
			modified = deleteSelection();
		}
		else if (caret > 0)
		{
			if (requiredChars == NUMCHARS_UNSPECIFIED)
			{
				newText = text.substring(0, caret - 1);
				if (caret < text.length())
				{
					newText += text.substring(caret, text.length());
				}
			}
			else
			{
				buffer = new StringBuffer(text);
				buffer.setCharAt(caret - 1, padChar);
				newText = buffer.toString();
			}
			newCaret = caret - 1;
			modified |= applyText(newText, newCaret, false);
			setCaretPosition(newCaret);
		}
		return modified;
	}

	private void startCaretTimer()
	{
		if (caretTimer == null)
		{
			caretTimer = new CaretTimer(this);
			caretTimer.start();
		}
	}

	/********************************************************************
	Function: deleteForward

	Synopsis: Performs a delete operation. Will delete the selected,
		text (if selected), or the character after the caret (if there
		is one).

	Returns: true if the text changed, false otherwise
	********************************************************************/

	boolean deleteForward()
	{
		int newCaret;
		boolean modified;
		String newText;

		modified = false;
		if (hasSelection)
		{
			modified = deleteSelection();
		}
		else if (caret < text.length())
		{
			newText = new String();
			newCaret = caret;
			if (requiredChars == NUMCHARS_UNSPECIFIED)
			{
				if (caret > 0)
				{
					newText = text.substring(0, caret);
				}
				if (caret < text.length() - 1)
				{
					newText += text.substring(caret + 1, text.length());
				}
			}
			else
			{
				StringBuffer buffer;
				buffer = new StringBuffer(text);
				buffer.setCharAt(caret, padChar);
				newText = buffer.toString();
				newCaret = caret + 1;
			}
			modified |= applyText(newText, (caret + 1), false);

			setCaretPosition(newCaret);
		}
		return modified;

	}

	/********************************************************************
	Function: getImage

	Synopsis: Returns the image being displayed... can be NULL  if there
		is no image
	********************************************************************/

	java.awt.Image getImage()
	{
		return image;
	}

	private int getCharIndexAt(int mouseX)
	{
		java.awt.Rectangle textRect;
		double charWidth;		  //Average character width
		int offset;
		int guess;
		int direction;		//Set to -1 or 1 when direction has
		//been established, 0 otherwise
		String tmpText;
		int len;

		direction = 0;
		offset = 0;
		textRect = layout.getTextRect();
		len = text.length();

		if (mouseX <= textRect.x)
		{
			offset = 0;
		}
		else if (mouseX >= (textRect.x + textRect.width))
		{
			offset = len;
		}
		else if (len > 0)
		{
			charWidth = ((double) textRect.width) / len;

			offset = guess = (int) java.lang.Math.floor((mouseX - textRect.x) / charWidth);

			for (; (guess >= 0) && (guess < len); guess += direction)
			{
				tmpText = text.substring(0, guess + 1);
				if (mouseX < (textRect.x + layout.stringWidth(tmpText)))
				{
					offset = guess;
					if (direction == 0)
					{
						direction = -1;
					}
					else if (direction == 1)
					{
						break;
					}
				}
				else
				{
					offset = guess + 1;
					if (direction == 0)
					{
						direction = 1;
					}
					else if (direction == -1)
					{
						break;
					}
				}
			}
		}
		return offset;
	}

	/********************************************************************
	Function: setImage

	Synopsis: Sets the image being displayed. Will cause a relayout and
		a repaint.

	Arguments: image - the <java.awt.Image> to set as the image.
	********************************************************************/

	void setImage(java.awt.Image image)
	{
		this.image = image;

		updateLayout();
		relayoutQuietly();
		redraw();
	}

	private java.awt.Rectangle getCaretRect(java.awt.Rectangle textRect)
	{
		int caretX;				  //X position of the caret
		int caretY;

		caretX = layout.stringWidth(text.substring(0, caret)) + textRect.x;
		caretY = textRect.y;
		return new java.awt.Rectangle(caretX, caretY, caretWidth, textRect.height);
	}

	/********************************************************************
	Function: processKeyEventSuper

	Synopsis: Passes key events straight to the superclass handling,
		bypassing this component's key commands.

	Arguments: evt - the <KeyEvent> to be processed
	********************************************************************/

	void processKeyEventSuper(KeyEvent evt)
	{
		super.processKeyEvent(evt);
	}

	/********************************************************************
	Function: processMouseEvent

	Synopsis: Handles mouse presses, releases and clicks for focusing,
		caret placement and selection.

	Arguments: e - the <MouseEvent> to process.
	********************************************************************/

	protected synchronized void processMouseEvent(MouseEvent e)
	{
		super.processMouseEvent(e);
		if (!isEnabled())
		{
			return;
		}
		switch (e.getID())
		{
			case MouseEvent.MOUSE_PRESSED:

				if (!mouseDown)
				{
					mouseDown = true;
					if (selectable)
					{
						extending = false;
						if (!focused)
						{
							requestFocus();
						}
						if (!selectOnDrag)
						{
							setCaretPosition(text.length());
							selectAll();
						}
						else
						{
							if (hasSelection)
							{
								clearSelection();
							}
							dragging = true;
							dragAnchor = getCharIndexAt(e.getX());
							setCaretPosition(dragAnchor);
						}
					}
				}
				break;

			case MouseEvent.MOUSE_RELEASED:

				mouseDown = false;
				if (selectable)
				{
					dragging = false;
				}
				break;

			case MouseEvent.MOUSE_CLICKED:

				if (selectable && (e.getClickCount() > 1))
				{
					setCaretPosition(text.length());
					selectAll();
				}
				break;
		}
	}

	/********************************************************************
	Function: setSelectOnDrag

	Synopsis: Specifies whether or not the text component should support
			  selection on drag. When turned on, selectable is turned on
			  as well and the event mask is updated. If the value is
			  unchanged, this is a NO-OP.

	Arguments: selectOnDrag - indicates if selectOnDrag can occur.
	********************************************************************/

	void setSelectOnDrag(boolean selectOnDrag)
	{
		if (this.selectOnDrag == selectOnDrag)
		{
			return;
		}
		this.selectOnDrag = selectOnDrag;
		if (this.selectOnDrag)
		{
			if (!selectable)
			{
				relayoutQuietly();
				selectable = true;
			}
			updateEventMask();
		}
		updateCursor();
		redraw();
	}

	/********************************************************************
	Function: setEditable

	Synopsis: Sets whether or not the text component is editable.
		If it's in this mode, selectable is turned on. Starts or stops
		the caret timer, and displays or hides the caret (this can't
		happen until the component has focus).

	Arguments: editable - indicates if the component is to be editable or not.
	********************************************************************/

	void setEditable(boolean editable)
	{
		if (this.editable == editable)
		{
			return;
		}
		this.editable = editable;
		relayoutQuietly();
		if (this.editable)
		{
			setSelectable(true);
			if (textField)
			{
				startCaretTimer();
			}
			if (shouldShowCaret())
			{
				showCaret();
				caretTimer.resume();
			}
		}
		else
		{
			stopCaretTimer();
			hideCaret();
			updateCursor();
			redraw();
		}
	}

	/********************************************************************
	Function: isTextFieldMode

	Synopsis: Returns whether the component is in text field mode.

	Returns: boolean indicating if in text field mode.
	********************************************************************/

	boolean isTextFieldMode()
	{
		return isTextField();
	}

	/********************************************************************
	Function: isSelectableMode

	Synopsis: Returns whether the component is in selectable mode

	Returns: boolean indicating if the comp is in selectable mode
	********************************************************************/

	boolean isSelectableMode()
	{
		return isSelectable();
	}

	/********************************************************************
	Function: setSelectableMode

	Synopsis: Sets whether the component is in selectable mode

	Arguments: enabled - indicates if in selectable mode or not
	********************************************************************/

	void setSelectableMode(boolean enabled)
	{
		setSelectable(enabled);
	}

	/********************************************************************
	Function: translateKeyChar

	Synopsis: Translates the specified key char to a key code.

	Arguments: keyChar - the key char.
			   locale - the locale.

	Returns: keyCode - the key code.
	********************************************************************/

	static int translateKeyChar(char keyChar, java.util.Locale locale)
	{
		int keyCode;

		keyCode = 0;
		switch (keyChar)
		{
			case CHAR_BACKSPACE:
			case CHAR_DELETE:
				keyCode = KeyEvent.VK_BACK_SPACE;
				break;

			case CHAR_TAB:
				keyCode = KeyEvent.VK_TAB;
				break;

			case CHAR_CR:
			case CHAR_LF:
				keyCode = KeyEvent.VK_ENTER;
				break;

			case CHAR_ESCAPE:
				keyCode = KeyEvent.VK_ESCAPE;
				break;

			case CHAR_SUB:
				keyCode = KeyEvent.VK_Z;
				break;
		}

		return keyCode;
	}

	int translateKey(char key)
	{
		java.util.Locale locale;

		locale = getLocale();

		return (translateKeyChar(key, locale));
	}

	private void hideCaret()
	{
		if (caretOn)
		{
			caretOn = false;
			redrawCaret();
		}
	}

	/********************************************************************
	Function: getRawText

	Synopsis: Returns the text string which is being used by the text
		   component.
	********************************************************************/

	String getRawText()
	{
		return text;
	}

	/********************************************************************
	Function: setTextNotify

	Synopsis: Sets the text for the text component and fires a text value
		changed event if the text changed.

	Arguments: newText - the new text to use.
	********************************************************************/

	void setTextNotify(String newText)
	{
		if (setTextAndRepaint(newText))
		{
			fireTextValueChanged();
		}
	}

	/********************************************************************
	Function: applyText

	Synopsis: Replaces the text after an edit and repaints only the part
		affected by the edit, depending on the contents alignment.

	Arguments: newText - the new text.
			   newCaret - the caret position after the edit.
			   caretAtEnd - true when text was inserted.

	Returns: true if the text changed, false otherwise
	********************************************************************/

	boolean applyText(String newText, int newCaret, boolean caretAtEnd)
	{
		boolean modified;
		Rectangle updateRect;
		java.awt.Rectangle dimension;
		java.awt.Rectangle oldTextRect;
		java.awt.Rectangle newTextRect;
		java.awt.Rectangle oldImageRect;
		String oldText;
		int offset;

		modified = false;
		oldText = text;
		oldTextRect = layout.getTextRect();
		oldImageRect = layout.getImageRect();
		setSelection(0, 0);
		setCaretPosition(0);
		suppressBorder();

		storeText(newText);
		dimension = getBounds();
		updateLayout();
		relayoutQuietly();
		if (getBounds().equals(dimension))
		{
			if ((image != null))
			{
				if ((imagePlacement == 1) || (imagePlacement == 2) ||
					(contentsAlignment == 2))
				{
					redraw(layout.getImageRect().union(oldImageRect));
				}
			}
			newTextRect = layout.getTextRect();

			if ((contentsAlignment == 4) ||
				(contentsAlignment == 1) ||
				(contentsAlignment == 7))
			{
				//Left aligned: only the text after the edit moves
				if (requiredChars != NUMCHARS_UNSPECIFIED)
				{
					updateRect = newTextRect.union(oldTextRect);
				}
				else
				{
					updateRect = (caretAtEnd ? newTextRect : oldTextRect);
				}
				if (newCaret > 0)
				{
					offset = layout.stringWidth(text.substring(0, newCaret - 1));
					updateRect.x += offset;
					updateRect.width -= offset;
				}
			}
			else if ((contentsAlignment == 6) ||
					 (contentsAlignment == 3) ||
					 (contentsAlignment == 9))
			{
				//Right aligned: only the text before the edit moves
				if (requiredChars != NUMCHARS_UNSPECIFIED)
				{
					updateRect = newTextRect.union(oldTextRect);
				}
				else
				{
					updateRect = (caretAtEnd ? newTextRect : oldTextRect);
				}
				if (newCaret < text.length())
				{
					offset = layout.stringWidth(text.substring(newCaret, text.length()));
					updateRect.width -= offset;
				}
			}
			else
			{
				updateRect = newTextRect.union(oldTextRect);
			}

			redraw(updateRect);
			updateBorderState();
		}
		else
		{
			updateBorderState();
			redraw();
		}
		if (!text.equals(oldText))
		{
			modified = true;
		}
		return modified;
	}

	private void drawText(java.awt.Graphics g, java.awt.Rectangle textRect, boolean selected, java.lang.String text)
	{
		java.awt.Color fgColor, bgColor;

		if (selected)
		{
			bgColor = highlightBgColor;
		}
		else
		{
			bgColor = getBackground();
		}
		g.setColor(bgColor);
		g.fillRect(textRect.x, textRect.y, textRect.width, textRect.height);
		if (selected)
		{
			fgColor = textHighlightColor;
		}
		else
		{
			fgColor = getForeground();
		}
		g.setColor(fgColor);
		if (echoEnabled)
		{
			drawLabel(g, layout.getDisplayText(text), textRect, getFont(), getDisplayFlags());
		}
		else
		{
			drawLabel(g, text, textRect, getFont(), getDisplayFlags());
		}
	}

	private java.awt.Rectangle drawSegment(java.awt.Graphics g, java.awt.Point loc, boolean selected, java.lang.String text)
	{
		java.awt.Rectangle textRect;

		textRect = layout.getTextRect();
		textRect.setLocation(loc);
		textRect.width = layout.stringWidth(text);
		drawText(g, textRect, selected, text);
		return textRect;
	}

	private void updateEventMask()
	{
		long eventMask;

		eventMask = 0;
		if (selectable)
		{
			eventMask |= (AWTEvent.MOUSE_EVENT_MASK |
				  AWTEvent.FOCUS_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
		}
		if (selectOnDrag)
		{
			eventMask |= (AWTEvent.MOUSE_MOTION_EVENT_MASK);
		}
		enableEvents(eventMask);
	}

	/********************************************************************
	Function: padBuffer

	Synopsis: Pads the specified String buffer with chars to the
		specified length.

	Arguments: buffer - the <StringBuffer> to pad.
			   len - the length to pad to.
	********************************************************************/

	void padBuffer(StringBuffer buffer, int len)
	{
		int i;

		for (i = buffer.length(); i < len; i++)
		{
			buffer.append(padChar);
		}
	}

	/********************************************************************
	Function: createDefaultStyle

	Synopsis: Returns the default style.

	Returns: the NdTextStyle with the default layout
	********************************************************************/

	static NdTextStyle createDefaultStyle()
	{
		NdTextStyle style;

		style = new NdTextStyle();
		style.setTextBgColor(java.awt.Color.white);
		return (style);
	}

	/********************************************************************
	Function: getStyle

	Synopsis: Returns the current NdTextStyle for this component.

	Returns: the current NdTextStyle being used by the component
	********************************************************************/

	NdTextStyle getStyle()
	{
		return new NdTextStyle(getFont(), getForeground(), getBackground(),
			textHighlightColor, highlightBgColor, contentsAlignment, imagePlacement, textBorderStyle);
	}

	/********************************************************************
	Function: applyStyle

	Synopsis: Applies the specified style to the text component. The
		component will be updated after this call.

	Arguments: newStyle - the <NdTextStyle> to apply.
	********************************************************************/

	void applyStyle(NdTextStyle newStyle)
	{
		textHighlightColor = newStyle.getTextHighlightColor();
		highlightBgColor = newStyle.getTextHighlightBgColor();
		contentsAlignment = newStyle.getContentsAlignment();
		imagePlacement = newStyle.getImagePlacement();
		textBorderStyle = newStyle.getBorderStyle();

		setFont(newStyle.getFont());
		setForeground(newStyle.getTextColor());
		setBackground(newStyle.getTextBgColor());

		updateLayout();
		relayoutQuietly();
		redraw();
	}

	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException,
		java.lang.ClassNotFoundException
	{
		in.defaultReadObject();
		if ((editable) && (textField))
		{
			startCaretTimer();
		}
	}

	/********************************************************************
	Function: deleteSelection

	Synopsis: Deletes the currently selected text, if any.

	Returns: true if the text changed, otherwise false
	********************************************************************/

	boolean deleteSelection()
	{
		int newCaret;
		int start;
		boolean modified;
		StringBuffer buffer;
		String newText;
		int index;

		buffer = null;
		modified = false;
		if (hasSelection)
		{
			if (requiredChars != NUMCHARS_UNSPECIFIED)
			{
				buffer = new StringBuffer(text);
				for (index = selStart; index < selEnd; index++)
				{
					buffer.setCharAt(index, padChar);
				}
				newText = buffer.toString();
			}
			else
			{
				newText = text.substring(0, selStart);
				newText += text.substring(selEnd, text.length());
			}

			start = selStart;
			newCaret = start;
			if ((contentsAlignment == 6) ||
				(contentsAlignment == 3) ||
				(contentsAlignment == 9))
			{
				newCaret = newText.length() - (text.length() - selEnd);
			}
			modified |= applyText(newText, newCaret, false);

			//applyText clears the selection, so the saved start is used
			setCaretPosition(start);
		}
		return modified;
	}

	/********************************************************************
	Function: setSelection

	Synopsis: Sets the selection to a start and end character. Ensures
		that start and end are in the right order.

	Arguments: start - the start position.
			   end - the end position.
	********************************************************************/

	void setSelection(int start, int end)
	{
		int tmp;

		if (end < start)
		{
			tmp = end;
			end = start;
			start = tmp;
		}
		if (start > end)
		{
			tmp = start;
			start = end;
			end = tmp;
		}
		if (start < 0)
		{
			start = 0;
		}
		if (end > text.length())
		{
			end = text.length();
		}
		if ((selStart != start) || (selEnd != end))
		{
			int oldSelStart, oldSelEnd;

			oldSelStart = selStart;
			selStart = start;
			oldSelEnd = selEnd;
			selEnd = end;

			if ((selEnd - selStart) > 0)
			{
				hasSelection = true;
			}
			else
			{
				hasSelection = false;
			}
			repaintSelection(oldSelStart, oldSelEnd);
		}
	}

	/********************************************************************
	Function: clearSelection

	Synopsis: Clears the selection by setting selStart/selEnd to 0.
	********************************************************************/

	void clearSelection()
	{
		setSelection(0, 0);
	}

	/********************************************************************
	Function: getContentsAlignment

	Synopsis: Returns the how the image/text contents will be aligned
		within the component.

	Returns: integer representing the contents alignment state
	********************************************************************/

	public synchronized int getContentsAlignment()
	{
		return contentsAlignment;
	}

	/********************************************************************
	Function: setContentsAlignment

	Synopsis: Specifies the alignment for the combined text/image within
		the component.

	Arguments: alignment - the integer representing the contents alignment
						   state you want to set the component to
	********************************************************************/

	public synchronized void setContentsAlignment(int alignment)
	{
		if (contentsAlignment == alignment)
		{
			return;
		}
		contentsAlignment = alignment;

		updateLayout();
		redraw();
	}

	/********************************************************************
	Function: paintContent

	Synopsis: Paints the content of the text component.

	Arguments: g - the <Graphics> context.
			   size - the size.
			   textRect - the text rectangle.
			   borderRect - the border rectangle.
			   imageRect - the image rectangle.
	********************************************************************/

	private void paintContent(java.awt.Graphics g, java.awt.Dimension size, Rectangle textRect,
		Rectangle borderRect, Rectangle imageRect)
	{
		java.awt.Point loc;
		java.awt.Rectangle rect;

		g.setColor(getBackground());
		g.fillRect(0, 0, size.width, size.height);
		if (image != null)
		{
			drawImage(g, image, imageRect);
		}

		if (selectOnDrag == false)
		{
			drawText(g, textRect, hasSelection, text);
		}
		else if ((selEnd - selStart) < 1)
		{
			drawText(g, textRect, false, text);
		}

		else
		{
			loc = new java.awt.Point(textRect.x, textRect.y);
			if (selStart > 0)
			{
				rect = drawSegment(g, loc, false, text.substring(0, selStart));
				loc.x += rect.width;
			}
			rect = drawSegment(g, loc, true, getSelectedText());
			loc.x += rect.width;
			if (selEnd < text.length())
			{
				rect = drawSegment(g, loc, false, text.substring(selEnd, text.length()));
				loc.x += rect.width;

			}
		}

		if (isBorderVisible())
		{
			drawTextBorder(g, borderRect, textBorderStyle);
		}
	}

	/********************************************************************
	Function: beep

	Synopsis: Sounds the toolkit beep.
	********************************************************************/

	void beep(char ch)
	{
		getToolkit().beep();
	}

	/********************************************************************
	Function: setPreferredHeight

	Synopsis: Sets the preferred height.
	********************************************************************/

	public synchronized void setPreferredHeight(int height)
	{
		if (preferredSize != null)
		{
			preferredSize.height = height;
		}
		else
		{
			preferredSize = new java.awt.Dimension(UNSPECIFIED, height);
		}
		relayoutQuietly();
		redraw();
	}

	/********************************************************************
	Function: insertChar

	Synopsis: Inserts a character at the current position.
		If there is a selection, it is removed first. Returns True, if
		change occurred and False if no change occurred.

	Arguments: c - the character to insert.
	Returns:   a boolean flag indicating whether a change occurred
	********************************************************************/

	boolean insertChar(char c)
	{
		StringBuffer buffer;
		boolean modified;
		int newCaret;

		buffer = null;
		newCaret = 0;
		modified = false;
		if (hasSelection)
		{
			modified = deleteSelection();
		}
		if (requiredChars == NUMCHARS_UNSPECIFIED)
		{
			if (text.length() < maxChars)
			{
				buffer = new StringBuffer(text);
				buffer.insert(caret, c);
				newCaret = caret + 1;
				modified |= applyText(buffer.toString(), newCaret, true);
				setCaretPosition(newCaret);
			}
		}
		else if (caret < requiredChars)
		{
			buffer = new StringBuffer(text);
			buffer.setCharAt(caret, c);
			newCaret = caret + 1;
			modified |= applyText(buffer.toString(), newCaret, true);
			setCaretPosition(newCaret);
		}
		return modified;
	}

	/********************************************************************
	Function: getPadChar

	Synopsis: Returns the pad character.
	********************************************************************/

	char getPadChar()
	{
		return padChar;
	}

	/********************************************************************
	Function: setPadChar

	Synopsis: Sets the pad character. The character is used to pad the
		text up to the required number of characters.

	Arguments: padChar - the character to use for padding.
	********************************************************************/

	void setPadChar(char padChar)
	{
		this.padChar = padChar;
	}

	/********************************************************************
	Function: getColumns

	Synopsis: Gets the column width to be used for preferred size calcs.
				If it is set to <code>AUTOSIZE_COLUMNS</code>, the preferred
				size is determined based on the text field's contents.

	Returns:   columns - the column width used for the preferred size.
	********************************************************************/

	public synchronized int getColumns()
	{
		return columns;
	}

	/********************************************************************
	Function: setColumns

	Synopsis: Sets the column width to be used for preferred size calcs.
				If it is set to <code>AUTOSIZE_COLUMNS</code>, the preferred
				size is determined based on the text field's contents.

	Arguments: columnWidth - the desired column width the text is to use.
	********************************************************************/

	public synchronized void setColumns(int columnWidth)
	{
		if ((columnWidth < 0) &&
			(columnWidth != AUTOSIZE_COLUMNS))
		{
			throw new java.lang.IllegalArgumentException("Bad number of columns: " +
				columnWidth);
		}
		if (columns != columnWidth)
		{
			columns = columnWidth;
		}
	}

	/********************************************************************
	Function: getMaxChars

	Synopsis: Gets the maximum number of characters which can be
			  displayed. The default is Integer.MAX_VALUE.

	Returns:   maxChars - the maximum number of chars allowed.
	********************************************************************/

	int getMaxChars()
	{
		return maxChars;
	}

	/********************************************************************
	Function: setMaxChars

	Synopsis: Set the maximum number of characters which can be
			  displayed. The current text is truncated if needed.

	Arguments: maxChars - the maximum number of characters the text
						  field can display.
	********************************************************************/

	void setMaxChars(int maxChars)
	{
		if (maxChars < 0)
		{
			throw new java.lang.IllegalArgumentException("Bad maximum number of chars: " +
				maxChars);
		}
		if (this.maxChars != maxChars)
		{
			this.maxChars = maxChars;
			setTextNotify(text);
		}
	}

	/********************************************************************
	Function: isStaleEvent

	Synopsis: Returns TRUE if the event occurred prior to the last event
		processed.

	Arguments: evt - the event to process.
	********************************************************************/

	boolean isStaleEvent(MouseEvent evt)
	{
		boolean stale;
		long when;

		stale = false;

		when = evt.getWhen();

		if (when < lastMouseTime)
		{
			stale = true;
		}
		else
		{
			lastMouseTime = when;
		}
		return stale;
	}

	/********************************************************************
	Function: isNoFocusTextBorderEnabled

	Synopsis: Returns whether the no focus text border is enabled (true)
			  or not (false) when component is out of focus. If the focus
			  state changes the visibility state also changes.
	********************************************************************/

	public synchronized boolean isNoFocusTextBorderEnabled()
	{

		return noFocusTextBorderEnabled;
	}

	/********************************************************************
	Function: getSelStart

	Synopsis: Returns the selection start character.
	********************************************************************/

	int getSelStart()
	{
		return selStart;
	}

	/********************************************************************
	Function: setSelectionStart

	Synopsis: Sets the selection start and calls
		<NdTextComponent.setSelection>, which insures
		the start/end are in the correct order.

	Arguments: start - the start position.
	********************************************************************/

	void setSelectionStart(int start)
	{
		setSelection(start, getSelEnd());
	}

	/********************************************************************
	Function: removeNdTextListener

	Synopsis: Removes the specified text listener so that text events are
			  no longer delivered to it.

	Arguments: textListener - the text listener to remove.
	********************************************************************/

	void removeNdTextListener(NdTextListener textListener)
	{
		this.textListener = NdTextListenerMulticaster.remove(this.textListener, textListener);
	}

	/********************************************************************
	Function: setFont

	Synopsis: Sets the font for this text component.

	Arguments: font - the font to use.
	********************************************************************/

	public synchronized void setFont(java.awt.Font font)
	{
		super.setFont(font);
		updateLayout();
		relayoutQuietly();
		redraw();
	}

	/********************************************************************
	Function: suppressBorder

	Synopsis: Disables the border and causes an appropriate repaint of
		edge. Only valid if we're painting the border.
	********************************************************************/

	private void suppressBorder()
	{
		if (isBorderVisible())
		{
			borderSuppressed = true;
			repaintBorder();
		}
	}

	/********************************************************************
	Function: setSelectable

	Synopsis: Sets whether or not the text component is selectable. If
				it is, mouse events will work for editing it. If it is no
				longer selectable, editable will have to be turned off, and
				selectOnDrag will turn off as well.

	Arguments: selectable - indicates whether the text component should be
						  selectable or not.
	********************************************************************/

	void setSelectable(boolean selectable)
	{
		if (this.selectable == selectable)
		{
			return;
		}
		this.selectable = selectable;
		if (!this.selectable)
		{
			selectOnDrag = false;
			if (editable)
			{
				setEditable(false);
			}
			else
			{
				relayoutQuietly();
				updateCursor();
				redraw();
			}
		}
		else
		{
			updateEventMask();
			relayoutQuietly();
			updateCursor();
			redraw();
		}
	}

	private void repaintBorder()
	{
		java.awt.Rectangle contentRect, textRect;
		java.awt.Rectangle updateRect;

		contentRect = layout.getContentRect();
		textRect = layout.getTextRect();
		updateRect = new java.awt.Rectangle(contentRect.x, contentRect.y,
			textRect.x - contentRect.x, contentRect.height);
		redraw(updateRect);

		updateRect = new java.awt.Rectangle(contentRect.x, contentRect.y,
			contentRect.width, textRect.y - contentRect.y);
		redraw(updateRect);

		updateRect = new java.awt.Rectangle(textRect.x + textRect.width, contentRect.y,
			(contentRect.x + contentRect.width) - (textRect.x + textRect.width),
			contentRect.height);
		redraw(updateRect);

		updateRect = new java.awt.Rectangle(contentRect.x, textRect.y + textRect.height,
			contentRect.width,
			(contentRect.y + contentRect.height) - (textRect.y + textRect.height));
		redraw(updateRect);
	}

	/********************************************************************
	Function: isSelectOnDragMode

	Synopsis: Returns whether or not the text component is in select on
		drag mode.
	********************************************************************/

	boolean isSelectOnDragMode()
	{
		return isSelectOnDrag();
	}

	/********************************************************************
	Function: setSelectOnDragMode

	Synopsis: Sets whether or not the text component supports select on drag.

	Arguments: selectOnDrag - the value of select on drag.
	********************************************************************/

	void setSelectOnDragMode(boolean selectOnDrag)
	{
		setSelectOnDrag(selectOnDrag);
	}

	/********************************************************************
	Function: isEditableMode

	Synopsis: Returns whether or not the text component is in editable
		mode.
	********************************************************************/

	boolean isEditableMode()
	{
		return isEditable();
	}

	/********************************************************************
	Function: setEditableMode

	Synopsis: Sets whether or not the text component is in editable mode.

	Arguments: editable - the value of editable.
	********************************************************************/

	void setEditableMode(boolean editable)
	{
		setEditable(editable);
	}

	/********************************************************************
	Function: processEvent

	Synopsis: Processes any events this component is interested in.
		Overridden to handle caret ticks and text events.

	Arguments: evt - the <AWTEvent> to process.
	********************************************************************/

	protected void processEvent(AWTEvent evt)
	{
		if (evt instanceof CaretTickEvent)
		{
			onCaretTick();
		}
		else if (evt instanceof NdTextEvent)
		{
			if ((ndTextEnabled) || (textListener != null))
			{
				processNdTextEvent((NdTextEvent) evt);
			}
			return;
		}
		super.processEvent(evt);
	}

	/********************************************************************
	Function: processFocusEvent

	Synopsis: Processes any focus events this component is interested in.
		Updates the caret, selection, cursor and border on focus changes.

	Arguments: e - the <FocusEvent> to process.
	********************************************************************/

	protected synchronized void processFocusEvent(FocusEvent e)
	{
		super.processFocusEvent(e);
		switch (e.getID())
		{
			case FocusEvent.FOCUS_GAINED:

				focused = true;
				if (editable)
				{
					if (!dragging)
					{
						setCaretPosition(text.length());
						selectAll();
					}
					if (shouldShowCaret())
					{
						showCaret();
						caretTimer.resume();
					}
				}
				if (selectable)
				{
					updateCursor();	//Update with the focus cursor
				}
				if (focusTextBorderEnabled != noFocusTextBorderEnabled)
				{
					repaintBorder();
				}
				break;

			case FocusEvent.FOCUS_LOST:

				if (caretTimer != null)
				{
					caretTimer.pause();
					hideCaret();
				}
				if (hasSelection)
				{
					clearSelection();
				}
				extending = false;
				focused = false;
				if (selectable)
				{
					updateCursor();	//Update with the default cursor
				}
				if (focusTextBorderEnabled != noFocusTextBorderEnabled)
				{
					repaintBorder();
				}
				break;
		}
	}

	/********************************************************************
	Function: getImagePlacement

	Synopsis: Returns how the icon will be placed along side or on top
			  of the text for this component.

	Returns:   int value representing the image placement preference
	********************************************************************/

	public synchronized int getImagePlacement()
	{
		return imagePlacement;
	}

	/********************************************************************
	Function: setImagePlacement

	Synopsis: Specifies the placement of the image with respect to the
			  text.

	Arguments: placement - the integer value representing the desired
						   placement of the image
	********************************************************************/

	public synchronized void setImagePlacement(int placement)
	{
		if (imagePlacement == placement)
		{
			return;
		}
		imagePlacement = placement;

		updateLayout();
		relayoutQuietly();
		redraw();
	}

	/********************************************************************
	Function: getSelEnd

	Synopsis: Returns the selection end character.
	********************************************************************/

	int getSelEnd()
	{
		return selEnd;
	}

	/********************************************************************
	Function: setSelectionEnd

	Synopsis: Sets the selection end and calls setSelection, which
			  insures the start/end are in the correct order.

	Arguments: end - the end position.
	********************************************************************/

	void setSelectionEnd(int end)
	{
		setSelection(getSelStart(), end);
	}

	/********************************************************************
	Function: setTextAndRepaint

	Synopsis: Makes setText more cognizant of minimal repaint. Returns
			  TRUE if change occurred.

	Arguments: newText - the <String> text to display
	********************************************************************/

	synchronized boolean setTextAndRepaint(String newText)
	{
		boolean modified;
		Rectangle updateRect;
		java.awt.Rectangle dim;
		java.awt.Rectangle oldTextRect;
		java.awt.Rectangle newTextRect;
		java.awt.Rectangle oldImageRect;
		String oldText;

		modified = false;
		oldText = text;
		oldTextRect = layout.getTextRect();
		oldImageRect = layout.getImageRect();
		clearSelection();
		setCaretPosition(0);
		suppressBorder();
		storeText(newText);
		dim = getBounds();
		updateLayout();
		relayoutQuietly();
		if (getBounds().equals(dim))
		{
			if (image != null)
			{
				if ((imagePlacement == 1) || (imagePlacement == 2) ||
					(contentsAlignment == 2))
				{
					redraw(layout.getImageRect().union(oldImageRect));
				}
			}
			newTextRect = layout.getTextRect();

			updateRect = newTextRect.union(oldTextRect);

			updateBorderState();
			redraw(updateRect);
		}
		else
		{
			updateBorderState();
			redraw();
		}
		if (!text.equals(oldText))
		{
			modified = true;
		}
		return modified;
	}

	/********************************************************************
	Function: updateLayout

	Synopsis: Recompute our layout's logical areas and update our layout
		reference to point at the newly calculated layout.
	********************************************************************/

	void updateLayout()
	{
		java.awt.Dimension tmpSize;
		java.awt.Rectangle textRect;

		tmpSize = getSize();
		textRect = new java.awt.Rectangle(0, 0, tmpSize.width, tmpSize.height);
		if ((textField) && (selectable))
		{
			if ((contentsAlignment == 6) ||
				(contentsAlignment == 3) ||
				(contentsAlignment == 9))
			{
				textRect.width--;
			}
		}
		if (echoEnabled)
		{
			if ((noFocusTextBorderEnabled) || (focusTextBorderEnabled))
			{
				layout = new TextLayout(this, text, image, echoChar, getFont(),
					contentsAlignment, imagePlacement, getDisplayFlags(),
					textBorderStyle, textRect);
			}
			else
			{
				layout = new TextLayout(this, text, image, echoChar, getFont(),
					contentsAlignment, imagePlacement, getDisplayFlags(),
					textRect);
			}
		}
		else if ((noFocusTextBorderEnabled) || (focusTextBorderEnabled))
		{
			layout = new TextLayout(this, text, image, getFont(),
				contentsAlignment, imagePlacement, getDisplayFlags(),
				textBorderStyle, textRect);
		}
		else
		{
			layout = new TextLayout(this, text, image, getFont(),
				contentsAlignment, imagePlacement, getDisplayFlags(),
				textRect);
		}
	}

	/********************************************************************
	Function: storeText

	Synopsis: Stores text in the current field. If a required number of
		chars is set, the text is padded or truncated to it; otherwise
		it is truncated to the maximum number of chars.

	Arguments: newText - the new text String to store.
	********************************************************************/

	private void storeText(String newText)
	{
		int tmpLen;

		if (requiredChars != NUMCHARS_UNSPECIFIED)
		{
			tmpLen = newText.length();
			if (tmpLen == requiredChars)
			{
				text = newText;
			}
			else if (tmpLen > requiredChars)
			{
				text = newText.substring(0, requiredChars);
			}
			else
			{
				StringBuffer buffer;

				buffer = new StringBuffer(newText);
				padBuffer(buffer, requiredChars);
				text = buffer.toString();
			}
		}
		else if (newText.length() > maxChars)
		{
			text = newText.substring(0, maxChars);
		}
		else
		{
			text = newText;
		}
	}

	private void drawCaret(java.awt.Graphics g, java.awt.Rectangle textRect)
	{
		java.awt.Rectangle caretRect;

		caretRect = getCaretRect(textRect);

		g.setColor(caretColor);
		g.fillRect(caretRect.x, caretRect.y, caretRect.width, caretRect.height);
	}

	private void showCaret()
	{
		if (!caretOn)
		{
			caretOn = true;
			redrawCaret();
		}
	}

	private void updateCursor()
	{
		if (!isEnabled())
		{
			setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
		}
		else if (selectable)
		{
			if (focused)
			{
				setCursor(getFocusCursor());
			}
			else
			{
				setCursor(getDefaultCursor());
			}
		}
		else
		{
			setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
		}
	}

	/********************************************************************
	Function: onCaretTick

	Synopsis: Blinks the caret on and off.
	********************************************************************/

	synchronized void onCaretTick()
	{
		if ((shouldShowCaret()) && (isShowing()))
		{
			if (caretOn)
			{
				hideCaret();
			}
			else
			{
				showCaret();
			}
		}
	}

	/********************************************************************
	Function: getTextBorderStyle

	Synopsis: Returns a copy of the style of the text border.

	Returns: the <NdTextBorderStyle> being used.
	********************************************************************/

	public synchronized NdTextBorderStyle getTextBorderStyle()
	{
		return (NdTextBorderStyle) textBorderStyle.clone();
	}

	/********************************************************************
	Function: isTextField

	Synopsis: Returns true if the component is a textfield, false if it
		   is a text label.
	********************************************************************/

	boolean isTextField()
	{
		return textField;
	}

	private boolean isBorderVisible()
	{
		boolean visible;

		visible = false;

		if (borderSuppressed == true)
		{
			visible = false;
		}
		else
		{

			if ((focusTextBorderEnabled) && (focused))
			{
				visible = true;
			}
			if ((noFocusTextBorderEnabled) && (!focused))
			{
				visible = true;
			}
		}
		return visible;
	}

	/********************************************************************
	Function: isSelectable

	Synopsis: Returns whether or not the text component is selectable. If
				it is, mouse events will work for editing it.
	********************************************************************/

	boolean isSelectable()
	{
		return selectable;
	}

	/********************************************************************
	Function: isFocusTraversable

	Synopsis: Only enabled, editable components take part in focus
		traversal.
	********************************************************************/

	public synchronized boolean isFocusTraversable()
	{
		boolean traversable;

		traversable = false;
		if ((isEnabled() == true) && (editable))
		{
			traversable = true;
		}
		return traversable;
	}

	/********************************************************************
	Function: setTextBorderStyle

	Synopsis: Sets the style of the text border.

	Arguments: style - the <NdTextBorderStyle> to use.
	********************************************************************/

	public synchronized void setTextBorderStyle(NdTextBorderStyle style)
	{
		textBorderStyle = (NdTextBorderStyle) style.clone();
		if (isBorderVisible())
		{
			updateLayout();
			relayoutQuietly();
			redraw();
		}
	}

	/********************************************************************
	Function: setCaretPosition

	Synopsis: Sets the caret position within the text field.  The
				position can range from zero to the length of the text;
				larger values are clamped and negative values are rejected.
				If the field is editable, a caret appears just
				before the character position indicated.

	Arguments: position - int value representing the caret position desired
	********************************************************************/

	void setCaretPosition(int position)
	{
		int textLen;
		boolean hideCaret;

		if (position == caret)
		{
			return;
		}
		if (position < 0)
		{
			throw new java.lang.IllegalArgumentException("position less than zero.");
		}
		textLen = text.length();
		if (position > textLen)
		{
			position = textLen;
		}

		hideCaret = caretOn;
		if (shouldShowCaret())
		{
			caretTimer.pause();
			hideCaret();
		}
		else if (hideCaret)
		{
			hideCaret();
		}
		caret = position;

		if (shouldShowCaret())
		{
			caretTimer.resume();
		}
		else if (hideCaret)
		{
			showCaret();
		}
	}

	/********************************************************************
	Function: getCaretPosition

	Synopsis: Returns the caret position within the text field.
	********************************************************************/

	int getCaretPosition()
	{
		return caret;
	}

	/********************************************************************
	Function: draw

	Synopsis: The central draw routine for the text components. The
		layout is recomputed if the size changed, then the whole
		content and the caret (if on) are painted.

	Arguments: g - the <java.awt.Graphics> context.
			   changed - the <java.awt.Rectangle> indicating what
						 is to be drawn
	********************************************************************/

	protected synchronized void draw(java.awt.Graphics g, java.awt.Rectangle changed)
	{
		java.awt.Rectangle textRect;
		java.awt.Dimension dim;
		java.awt.Rectangle imageRect;

		try
		{
			Thread.sleep(5);
		}
		catch (InterruptedException e)
		{

		}

		dim = getSize();
		if (!layout.getLayoutSize().equals(dim))
		{
			updateLayout();
		}

		textRect = layout.getTextRect();

		imageRect = layout.getImageRect();

		paintContent(g, layout.getOwner().getSize(), textRect,
				layout.getContentRect(), imageRect);

		if (caretOn)
		{
			drawCaret(g, textRect);
		}

	}

	/********************************************************************
	Function: layoutParent

	Synopsis: Layouts the parent.
	********************************************************************/

	void layoutParent()
	{
		java.awt.Container parent;

		parent = getParent();
		if (parent != null)
		{
			parent.doLayout();

			updateLayout();
		}
	}

	/********************************************************************
	Function: getDefaultCursor

	Synopsis: Returns the default cursor to be displayed when the cursor
		is over the text component. If none is set, returns the text
		cursor in select on drag mode and the default cursor otherwise.

	Returns: defaultCursor - the <java.awt.Cursor> default cursor to use.
	********************************************************************/

	java.awt.Cursor getDefaultCursor()
	{
		java.awt.Cursor newCursor;

		newCursor = cursor;
		if (newCursor == null)
		{
			if (selectOnDrag)
			{
				newCursor = java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.TEXT_CURSOR);
			}
			else
			{
				newCursor = java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR);
			}
		}
		return newCursor;
	}

	/********************************************************************
	Function: setDefaultCursor

	Synopsis: Sets the default cursor to be displayed when the cursor is
		over the text component.

	Arguments: newDefaultCursor - the <java.awt.Cursor> default cursor
		to use.
	********************************************************************/

	void setDefaultCursor(java.awt.Cursor newDefaultCursor)
	{
		cursor = newDefaultCursor;
		updateCursor();
	}

	/********************************************************************
	Function: setPreferredSize

	Synopsis: Sets the text component's preferred dimensions. If one
		   field is unspecified (ie. -1), that dimension will be
		   computed automatically. If the new size is null, the default
		   preferred size calc will be used.

	Arguments: preferredSize - the <java.awt.Dimension>, with dimensions
		 of the text component.
	Returns:   void
	********************************************************************/

	public synchronized void setPreferredSize(java.awt.Dimension preferredSize)
	{
		if (preferredSize != null)
		{
			this.preferredSize = new java.awt.Dimension(preferredSize);
		}
		else
		{
			this.preferredSize = preferredSize;
		}
		relayoutQuietly();
		redraw();
	}

	/********************************************************************
	Function: getPreferredSize

	Synopsis: Returns a <java.awt.Dimension> instance containing the
		  preferred width and height of this text component. Dimensions
		  set to -1 are replaced by the default preferred size.

	Returns:   preferredSize - the width and height of the component
	********************************************************************/

	public synchronized java.awt.Dimension getPreferredSize()
	{
		java.awt.Dimension dim;
		java.awt.Dimension defaultSize;

		defaultSize = null;

		if (preferredSize != null)
		{
			dim = new java.awt.Dimension(preferredSize);

			if ((preferredSize.width == -1) || (preferredSize.height == -1))
			{
				defaultSize = getDefaultPreferredSize();

				if (preferredSize.width == -1)
				{
					dim.width = defaultSize.width;
				}
				if (preferredSize.height == -1)
				{
					dim.height = defaultSize.height;
				}
			}
		}
		else
		{
			dim = getDefaultPreferredSize();
		}
		return dim;
	}

	/********************************************************************
	Function: getMinimumSize

	Synopsis: Returns the minimum size of the component.

	Returns: the minimimum size of the component.
	********************************************************************/

	public synchronized java.awt.Dimension getMinimumSize()
	{
		java.awt.Dimension dim;
		java.awt.Dimension defaultSize;

		defaultSize = null;
		if (preferredSize != null)
		{
			dim = new java.awt.Dimension(preferredSize);
			if ((preferredSize.width == -1) || (preferredSize.height == -1))
			{
				defaultSize = getDefaultMinimumSize();

				if (preferredSize.width == -1)
				{
					dim.width = defaultSize.width;
				}
				if (preferredSize.height == -1)
				{
					dim.height = defaultSize.height;
				}
			}
		}
		else
		{
			dim = getDefaultMinimumSize();
		}
		return dim;
	}

	/********************************************************************
	Function: getDefaultPreferredSize

	Synopsis: Returns the default preferred size of the text component.

	Returns: the dimensions of the component.
	********************************************************************/

	public synchronized java.awt.Dimension getDefaultPreferredSize()
	{

		boolean widthSet;
		java.awt.Dimension dim;
		java.awt.Rectangle contentRect, imageRect;
		java.awt.FontMetrics f;

		contentRect = layout.getContentRect();

		f = layout.getFontMetrics();
		dim = new java.awt.Dimension(contentRect.width, contentRect.height);
		dim.height = f.getMaxAscent() + f.getMaxDescent() +
			f.getLeading();
		widthSet = true;

		if (image != null)
		{
			imageRect = contentRect.union(layout.getImageRect());
			if (imageRect.height > dim.height)
			{
				dim.height = imageRect.height;
			}
			if (imageRect.width > dim.width)
			{
				dim.width = imageRect.width;
				widthSet = false;
			}
		}

		if (columns != AUTOSIZE_COLUMNS)
		{
			dim.width = layout.getColumnsWidth(columns);
			widthSet = true;
		}
		if (textField && selectable && widthSet)
		{
			dim.width++;
		}
		return dim;
	}

	/********************************************************************
	Function: getDefaultMinimumSize

	Synopsis: Returns the default minimum size of the text component.
	********************************************************************/

	public synchronized java.awt.Dimension getDefaultMinimumSize()
	{
		java.awt.Dimension dim;
		java.awt.FontMetrics f;
		java.awt.Rectangle rect;

		rect = layout.getTextRect();

		f = layout.getFontMetrics();
		dim = new java.awt.Dimension(rect.width, rect.height);
		dim.height = f.getMaxAscent() + f.getMaxDescent();

		if (columns != AUTOSIZE_COLUMNS)
		{
			dim.width = layout.getMinColumnsWidth(columns);
		}
		if (textField && selectable)
		{
			dim.width++;
		}
		return dim;
	}

	/********************************************************************
	Function: getRequiredChars

	Synopsis: Returns the exact number of characters (after padding)
		to be used when displaying the string contents of the text system.
	********************************************************************/

	int getRequiredChars()
	{
		return requiredChars;
	}

	/********************************************************************
	Function: setRequiredChars

	Synopsis: Specifies the exact number of characters (after padding)
		to be used when displaying the string contents of the text system.

	Arguments: requiredChars - the number of characters (after
					padding), or NUMCHARS_UNSPECIFIED.
	********************************************************************/

	void setRequiredChars(int requiredChars)
	{
		if ((requiredChars < 0) &&
			(requiredChars != NUMCHARS_UNSPECIFIED))
		{
			throw new java.lang.IllegalArgumentException("Bad required number of chars: " +
				requiredChars);
		}
		if (this.requiredChars != requiredChars)
		{
			this.requiredChars = requiredChars;
			setTextNotify(text);
		}
	}

	/********************************************************************
	Function: setNoFocusTextBorderEnabled

	Synopsis: Sets whether the no focus text border is enabled (true) or
			  not (false) when component is out of focus.  If the focus
			  state changes the visibility state also changes.

	Arguments: enabled - indicates whether or not to enable out of focus
					   the border
	********************************************************************/

	public synchronized void setNoFocusTextBorderEnabled(boolean enabled)
	{

		if (noFocusTextBorderEnabled != enabled)
		{
			noFocusTextBorderEnabled = enabled;

			if (!focused)
			{
				updateLayout();
				relayoutQuietly();
				redraw();
			}
		}
	}

	/********************************************************************
	Function: setEnabled

	Synopsis: Sets the enabled state.

	Arguments: enabled - boolean value representing whether enabled (true)
			   or disabled (false).

	Returns:   void
	********************************************************************/

	public synchronized void setEnabled(boolean enabled)
	{
		if (isEnabled() == enabled)
		{
			return;
		}

		if (enabled == false)
		{
			if (caretTimer != null)
			{
				caretTimer.pause();
				hideCaret();
			}
			if (hasSelection)
			{
				clearSelection();
			}
			extending = false;
			if (focused)
			{
				transferFocus();
			}
		}

		super.setEnabled(enabled);
		if (enabled && editable)
		{
			if (shouldShowCaret())
			{
				showCaret();
				caretTimer.resume();
			}
		}
		updateCursor();
		redraw();
	}

	/********************************************************************
	Function: getIsTextBorderEnabled

	Synopsis: Returns whether the text border is enabled (true) or not
			  (false) both in and out of focus.
	********************************************************************/

	public boolean getIsTextBorderEnabled()
	{
		return isTextBorderEnabled();
	}

	/********************************************************************
	Function: setIsTextBorderEnabled

	Synopsis: Sets whether the text border is enabled (true) or not
			  (false) both in and out of focus. If both state changes from
			  one state to the other, the border visibility state also
			  changes.

	Arguments: enabled - indicates whether or not to enable the border
	********************************************************************/

	public void setIsTextBorderEnabled(boolean enabled)
	{
		setTextBorderEnabled(enabled);
	}

	/********************************************************************
	Function: getIsFocusTextBorderEnabled

	Synopsis: Returns whether the focus text border is enabled (true) or not
			  (false) when in focus. If the focus state changes the
			  visibility state also changes.
	********************************************************************/

	public boolean getIsFocusTextBorderEnabled()
	{
		return isFocusTextBorderEnabled();
	}

	/********************************************************************
	Function: setIsFocusTextBorderEnabled

	Synopsis: Sets whether the focus text border is enabled (true) or not
			  (false) when in focus. If the focus state changes the
			  visibility state also changes.

	Arguments: enabled - indicates whether or not to enable focus
			   the border
	********************************************************************/

	public void setIsFocusTextBorderEnabled(boolean enabled)
	{
		setFocusTextBorderEnabled(enabled);
	}
}
