package COM.zenvenix.ui.fields;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;

/**
 * Field part that holds a line of text.
 *
 * @see NdTextComponent
 * @see NdFieldPart
 * @see NdTextField
 * @version $Revision: 1.11.2.2 $
 */
public class NdTextFieldPart extends NdTextComponent implements NdFieldPart {
    /**
     * Field part proxy
     */
    private TextFieldPartProxy textFieldHelper;

    /**
     * Revision control
     */
    public static final String VERSION_ID =
        "$Revision: 1.11.2.2 $";

    /**
     * Initializes the text field
     */
    private void init() {
        // The proxy is created before any field is set. getField stays null until setField is
        // called with a field.
        textFieldHelper = new TextFieldPartProxy(this, this);
        setEditable(true);
        // New parts are editable and partially selectable by default.
        setPartiallySelectable(true);        
    }

    /**
     * Relayouts the parent; when the part belongs to a field, the proxy
     * handles it instead.
     */
    void relayoutParent() {
        // Inside a field, size changes go to the proxy instead of directly relaying out the AWT
        // parent.
        if (getField() != null) {
            textFieldHelper.notifySizeChanged();
        } else {
            super.relayoutParent();
        }
    }

    /**
     * Handles a typed character; when the part belongs to a field, the
     * default handling only proceeds if the field accepts the character.
     *
     * @param ch    typed character
     */
    void beepOnInvalidChar(char ch) {
        // A standalone part always runs the default handling. Inside a field it runs only when
        // acceptsChar returns true.
        boolean suppressBeep = true;
        if (getField() != null) {
            /*
             * Delegates the character validation decision to the textField
             * proxy.
             */
            suppressBeep = textFieldHelper.acceptsChar(ch);
        }
        if (suppressBeep) {
            super.beepOnInvalidChar(ch);
        }
    }

    /**
     * Enables the text events.
     */
    protected synchronized void enableNdTextEvents() {
        enableTextEvents();
    }

    /**
     * Disables the text events.
     */
    protected synchronized void disableNdTextEvents() {
        disableTextEvents();
    }

    /**
     * Processes text events; when the part belongs to a field, the proxy
     * receives them first.
     *
     * @param event     the text event
     */
    protected void processNdTextEvent(NdTextEvent event) {
        // The proxy sees the event before the superclass delivers it to listeners.
        if (getField() != null) {
            textFieldHelper.onTextEvent(event);
        }
        super.processNdTextEvent(event);
    }

    /**
     * Constructs a text field part.
     */
    public NdTextFieldPart() {
        init();
    }

    /**
     * Constructs a text field part initialized with the specified text.
     *
     * @param text      text string
     */
    public NdTextFieldPart(String text) {
        // During super(text), textFieldHelper is still null. Overridden methods called from there
        // must go through getField's null check.
        super(text);
        init();
    }

    /**
     * Gets the text.
     *
     * @return text or null
     */
    public synchronized String getText() {
        return readText();
    }

    /**
     * Sets the text string and notifies any changes.
     *
     * @param text      text string
     */
    public void setText(String text) {
        // Notifies listeners, unlike setTextNoNotify.
        setTextAndNotify(text);
    }

    /**
     * Sets the text string without notifying any listeners of value changes.
     *
     * @param text      text string
     */
    public void setTextNoNotify(String text) {
        // Used by setFieldPartValue, so values pushed in from the field do not come back as part
        // value changes.
        applyText(text);
    }

    /**
     * Gets the text style.
     *
     * @return text style
     */
    public synchronized NdTextStyle getTextStyle() {
        return buildCurrentStyle();
    }

    /**
     * Sets the text style.
     *
     * @param style    text style
     */
    public synchronized void setTextStyle(NdTextStyle style) {
        applyStyle(style);
    }

    /**
     * Gets the text image.
     *
     * @return image
     */
    public synchronized Image getImage() {
        return getDisplayImage();
    }

    /**
     * Sets the image.
     *
     * @param image     image
     */
    public synchronized void setImage(Image image) {
        setDisplayImage(image);
    }

    /**
     * Gets if the text is selectable.
     *
     * @return true if selectable, otherwise false
     */
    public synchronized boolean isSelectable() {
        return isSelectableImpl();
    }

    /**
     * Sets if the text is selectable.
     *
     * @param selectable     true if selectable, otherwise false
     */
    public synchronized void setSelectable(boolean selectable) {
        setSelectableImpl(selectable);
    }

    /**
     * Gets if the text is partially selectable.
     *
     * @return true if partially selectable, otherwise false
     */
    public synchronized boolean isPartiallySelectable() {
        return isPartialSelectionEnabled();
    }

    /**
     * Sets if the text is partially selectable.
     *
     * @param partiallySelectable     true if partially selectable, otherwise 
     *                                false
     */
    public synchronized void setPartiallySelectable(
        boolean partiallySelectable
    ) {
        setPartialSelectionEnabled(partiallySelectable);
    }

    /**
     * Gets if the text is editable.
     *
     * @return true if editable, otherwise false
     */
    public synchronized boolean isEditable() {
        return isInputEnabled();
    }

    /**
     * Sets if the text is editable.
     *
     * @param editable    true if editable, otherwise false
     */
    public synchronized void setEditable(boolean editable) {
        setInputEnabled(editable);
    }

    /**
     * Gets the selected text.
     *
     * @return selected text
     */
    public synchronized String getSelectedText() {
        return getSelectedTextImpl();
    }

    /**
     * Gets the start location of the text selection.
     *
     * @return starting location of the selection
     */
    public synchronized int getSelectionStart() {
        return getSelectionStartImpl();
    }

    /**
     * Sets the start location of the text selection.
     *
     * @param selectionStart    starting location of the selection
     */
    public synchronized void setSelectionStart(int selectionStart) {
        setSelectionStartImpl(selectionStart);
    }

    /**
     * Gets the end location of the text selection.
     *
     * @return ending location of the selection
     */
    public synchronized int getSelectionEnd() {
        return getSelectionEndImpl();
    }

    /**
     * Sets the end location of the text selection.
     *
     * @param selectionEnd    ending location of the selection
     */
    public synchronized void setSelectionEnd(int selectionEnd) {
        setSelectionEndImpl(selectionEnd);
    }

    /**
     * Selects the text between the given locations.
     *
     * @param start    starting selection location
     * @param end      ending selection location
     */
    public synchronized void select(int start, int end) {
        setSelection(start, end);
    }

    /**
     * Selects all text.
     */
    public synchronized void selectAll() {
        selectAllImpl();
    }

    /**
     * Clears the text selection
     */
    public synchronized void clearSelection() {
        clearSelectionImpl();
    }

    /**
     * Sets the text position of the caret.
     *
     * @param caretPosition    character position of the caret
     */
    public synchronized void setCaretPosition(int caretPosition) {
        setCaretPositionImpl(caretPosition);
    }

    /**
     * Gets the text position of the caret.
     *
     * @return character position of the caret
     */
    public synchronized int getCaretPosition() {
        return getCaretPositionImpl();
    }

    /**
     * Gets the text echo display character.
     *
     * @return text echo display character
     */
    public synchronized char getEchoChar() {
        return getEchoCharImpl();
    }

    /**
     * Sets the text echo display character.
     *
     * @param echoChar    text echo display character
     */
    public synchronized void setEchoChar(char echoChar) {
        setEchoCharImpl(echoChar);
    }

    /**
     * Identifies if the echo character is set.
     *
     * @return true if echo character is set, otherwise false
     */
    public synchronized boolean echoCharIsSet() {
        return isEchoCharSet();
    }

    /**
     * Gets the number of characters of the text field part.
     *
     * @return number of characters
     */
    public synchronized int getNumChars() {
        return getRequiredChars();
    }

    /**
     * Sets the number of characters of the text field part.
     *
     * @param numChars    number of characters
     */
    public synchronized void setNumChars(int numChars) {
        setRequiredChars(numChars);
    }

    /**
     * Gets the text reset character.
     */
    public synchronized char getResetChar() {
        return getFillChar();
    }

    /**
     * Sets the text reset character.
     *
     * @param resetChar    reset character
     */
    public synchronized void setResetChar(char resetChar) {
        setFillChar(resetChar);
    }

    /**
     * Gets the maximum number of characters allowed in the text field part.
     */
    public synchronized int getMaximumChars() {
        return getMaxChars();
    }

    /**
     * Sets the maximum number of characters allowed in the text field part.
     *
     * @param maximumChars    maximum number of characters
     */
    public synchronized void setMaximumChars(int maximumChars) {
        setMaxChars(maximumChars);
    }

    /**
     * Gets the focus selection cursor.
     *
     * @return focus selection cursor 
     */
    public synchronized Cursor getFocusSelectionCursor() {
        return getFocusedCursor();
    }

    /**
     * Sets the focus selection cursor.
     *
     * @param cursor    focus selection cursor or null
     */
    public synchronized void setFocusSelectionCursor(Cursor cursor) {
        setFocusedCursor(cursor);
    }

    /**
     * Gets the no focus selection cursor.
     *
     * @return no focus selection cursor or null
     */
    public synchronized Cursor getNoFocusSelectionCursor() {
        return getDefaultCursor();
    }

    /**
     * Sets the no focus selection cursor.
     *
     * @param cursor    no focus selection cursor or null
     */
    public synchronized void setNoFocusSelectionCursor(Cursor cursor) {
        setDefaultCursor(cursor);
    }

    /**
     * Adds the specified text listener to receive text events from this
     * component.
     *
     * @param listener    text listener
     */
    public synchronized void addNdTextListener(NdTextListener listener) {
        addTextListener(listener);
    }

    /**
     * Removes the specified text listener so that it no longer receives text
     * events from this component.
     *
     * @param listener    text listener
     */
    public synchronized void removeNdTextListener(NdTextListener listener) {
        removeTextListener(listener);
    }

    /**
     * Computes the minimum size of the text field part.
     *
     * @return minimum size
     */
    public synchronized Dimension getMinimumSize() {
        // Inside a field the proxy supplies the size, so the field's margins and controls are
        // taken into account.
        if (getField() == null) {
            return super.getMinimumSize();
        } else {
            return textFieldHelper.computeMinimumSize();
        }
    }

    /**
     * Computes the maximum size of the text field part.
     *
     * @return maximum size
     */
    public synchronized Dimension getMaximumSize() {
        if (getField() == null) {
            return super.getMaximumSize();
        } else {
            return textFieldHelper.computeMaximumSize();
        }
    }

    /**
     * Gets the parent field component.
     *
     * @return field component or null
     */
    public synchronized NdField getField() {
        NdField field = null;
        // textFieldHelper is null while a superclass constructor runs. Overridden methods called
        // then report no field.
        if (textFieldHelper != null) {
            field = textFieldHelper.getField();
        }
        return field;
    }

    /**
     * Sets the parent field component.
     *
     * @param field    parent field component or null
     */
    public synchronized void setField(NdField field) {
        // Text events are enabled only when a field is set. Passing null does not disable them
        // again.
        if (field != null) {
            enableNdTextEvents();
        }
        textFieldHelper.setField(field);
    }

    /**
     * Gets the field part user interface implementation.
     *
     * @return field part user interface
     */
    public synchronized Component getUIImplementation() {
        return textFieldHelper.getUIImplementation();
    }

    /**
     * Gets the field part ID.
     *
     * @return ID
     */
    public synchronized int getID() {
        return textFieldHelper.getID();
    }

    /**
     * Sets the field part ID.
     *
     * @param ID    ID
     */
    public synchronized void setID(int ID) {
        textFieldHelper.setID(ID);
    }

    /**
     * Identifies if the field part uses a field editor control.
     */
    public boolean getHasFieldEditorControl() {
        return false;
    }

    /**
     * Gets the field editor control.
     *
     * @return  field editor control
     */
    public NdFieldEditorControl getFieldEditorControl() {
        // Always null, consistent with getHasFieldEditorControl returning false.
        return null;
    }

    /**
     * Gets the text field part's value.
     *
     * @return text field part value
     */
    public synchronized NdFieldPartValue getFieldPartValue() {
        // getText may return null, which is wrapped as it is.
        return new NdTextFieldPartValue(getText());
    }

    /**
     * Sets the text field part value without notifying any listeners of value
     * changes.
     *
     * @param partValue    text field part value
     */
    public synchronized void setFieldPartValue(NdFieldPartValue partValue) {
        // partValue must be an NdTextFieldPartValue, otherwise ClassCastException. A null
        // partValue throws NullPointerException.
        setTextNoNotify(((NdTextFieldPartValue) partValue).toString());
    }

    /**
     * Gets the style.
     *
     * @return style
     */
    public synchronized NdTextStyle getStyle() {
        // getStyle and setStyle are aliases of getTextStyle and setTextStyle.
        return getTextStyle();
    }

    /**
     * Sets the style.
     *
     * @param style    new style
     */
    public synchronized void setStyle(NdTextStyle style) {
        setTextStyle(style);
    }
}
