package COM.zenvenix.ui.fields;

import java.awt.Cursor;
import java.awt.Image;

/**
 * A field made of a single text field part.
 *
 * @see NdTextEvent
 * @see NdTextFieldPart
 * @version $Revision: 1.10.2.6 $
 */
public class NdTextField extends NdTextComponentFieldImpl {
    /**
     * Determines if field part events are posted as field value changes.
     */
    private boolean valueChangeSuppressed;
    
    /**
     * Revision control
     */
    public static final String VERSION_ID =
        "$Revision: 1.10.2.6 $";

    /**
     * Initializes the field component.
     */
    private void init() {
        // Ensure the text field part can be casted to text field part
        getTextFieldPart();
    }

    /**
     * Gets the text field part. The cast requires that createFieldPart
     * returns an NdTextFieldPart, otherwise a class cast exception occurs.
     *
     * @return text field part
     */
    private NdTextFieldPart getTextFieldPart() {
        // Returns null before the text component is set. After construction the cast throws
        // ClassCastException if an overriding createFieldPart returned something other than an
        // NdTextFieldPart.
        NdTextFieldPart textFieldPart = null;
        NdTextComponent textComponent = getTextComponent();
        if (textComponent != null) {
            textFieldPart = (NdTextFieldPart) textComponent;
        }
        return textFieldPart;
    }

    /**
     * Creates a text field part.
     *
     * @return text field part
     */
    protected NdFieldPart createFieldPart() {
        // Must return an NdTextFieldPart, because every accessor in this class casts the text
        // component to that type.
        return new NdTextFieldPart();
    }

    /**
     * Gets the field value from the first field part value.
     *
     * @param partValues    part values
     * @return string value
     */
    protected synchronized Object createFieldValue(
        NdFieldPartValue[] partValues
    ) {
        // Only the first part value is used. An empty array throws ArrayIndexOutOfBoundsException.
        return partValues[0].toString();
    }

    /**
     * Gets field part values from the field value.
     *
     * @param value     string value
     * @return field part values
     */
    protected synchronized NdFieldPartValue[] createFieldPartValues(
        Object value
    ) {
        NdFieldPartValue[] partValues = new NdFieldPartValue[1];
        // The value must be a String or null. Any other type throws ClassCastException here.
        partValues[0] = new NdTextFieldPartValue((String) value);
        return partValues;
    }

    /**
     * Constructs an empty text field.
     */
    public NdTextField() {
        // The superclass constructor has already run initComponent, so init can check the cast
        // straight away.
        init();
    }

    /**
     * Constructs a text field with the specified value.
     *
     * @param value    text value
     */
    public NdTextField(String value) {
        init();
        // The value is set after init, through setObjectValue, so the field part already exists to
        // receive it.
        setTextValue(value);
    }
    
    /**
     * This field part's value changed.
     *
     * @param source        field part whose value changed
     */    
    public void fieldPartValueChanged(NdFieldPart source) {
        // Part changes reported while valueChangeSuppressed is true are dropped rather than posted
        // as field value changes.
        if (!valueChangeSuppressed) {
            super.fieldPartValueChanged(source);
        }
    }    

    /**
     * Gets the text style.
     *
     * @return text style
     */
    public synchronized NdTextStyle getTextStyle() {
        return getTextFieldPart().getTextStyle();
    }

    /**
     * Sets the text style.
     *
     * @param style    new text style
     */
    public synchronized void setTextStyle(NdTextStyle style) {
        getTextFieldPart().setTextStyle(style);
        // A style change can alter the text size, hence the relayout and repaint.
        validate();
        redraw();
    }

    /**
     * Gets the text image.
     *
     * @return image
     */
    public synchronized Image getImage() {
        return getTextFieldPart().getImage();
    }

    /**
     * Sets the text image.
     *
     * @param image     new image
     */
    public synchronized void setImage(Image image) {
        getTextFieldPart().setImage(image);
        validate();
        redraw();
    }

    /**
     * Gets if the text is selectable.
     *
     * @return true if selectable, otherwise false
     */
    public synchronized boolean isSelectable() {
        return getTextFieldPart().isSelectable();
    }

    /**
     * Sets if the text is selectable.
     *
     * @param selectable     true if selectable, otherwise false
     */
    public synchronized void setSelectable(boolean selectable) {
        getTextFieldPart().setSelectable(selectable);
    }

    /**
     * Gets if the text is partially selectable.
     *
     * @return true if partially selectable, otherwise false
     */
    public synchronized boolean isPartiallySelectable() {
        return getTextFieldPart().isPartiallySelectable();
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
        getTextFieldPart().setPartiallySelectable(partiallySelectable);
    }

    /**
     * Gets if the text is editable.
     *
     * @return true if editable, otherwise false
     */
    public synchronized boolean isEditable() {
        return getTextFieldPart().isEditable();
    }

    /**
     * Sets if the text is editable.
     *
     * @param editable    true if editable, otherwise false
     */
    public synchronized void setEditable(boolean editable) {
        getTextFieldPart().setEditable(editable);
    }

    /**
     * Gets the selected text.
     *
     * @return selected text
     */
    public synchronized String getSelectedText() {
        return getTextFieldPart().getSelectedText();
    }

    /**
     * Gets the start location of the text selection.
     *
     * @return starting location of the selection
     */
    public synchronized int getSelectionStart() {
        return getTextFieldPart().getSelectionStart();
    }

    /**
     * Sets the start location of the text selection.
     *
     * @param selectionStart    starting location of the selection
     */
    public synchronized void setSelectionStart(int selectionStart) {
        getTextFieldPart().setSelectionStart(selectionStart);
    }

    /**
     * Gets the end location of the text selection.
     *
     * @return ending location of the selection
     */
    public synchronized int getSelectionEnd() {
        return getTextFieldPart().getSelectionEnd();
    }

    /**
     * Sets the end location of the text selection.
     *
     * @param selectionEnd    ending location of the selection
     */
    public synchronized void setSelectionEnd(int selectionEnd) {
        getTextFieldPart().setSelectionEnd(selectionEnd);
    }

    /**
     * Selects the text between the given locations.
     *
     * @param start    starting selection location
     * @param end      ending selection location
     */
    public synchronized void select(int start, int end) {
        getTextFieldPart().select(start, end);
    }

    /**
     * Selects all text.
     */
    public synchronized void selectAll() {
        getTextFieldPart().selectAll();
    }

    /**
     * Clears the text selection
     */
    public synchronized void clearSelection() {
        getTextFieldPart().clearSelection();
    }

    /**
     * Sets the text position of the caret.
     *
     * @param caretPosition    character position of the caret
     */
    public synchronized void setCaretPosition(int caretPosition) {
        getTextFieldPart().setCaretPosition(caretPosition);
    }

    /**
     * Gets the text position of the caret.
     *
     * @return character position of the caret
     */
    public synchronized int getCaretPosition() {
        return getTextFieldPart().getCaretPosition();
    }

    /**
     * Gets the text echo display character.
     *
     * @return text echo display character
     */
    public synchronized char getEchoChar() {
        return getTextFieldPart().getEchoChar();
    }

    /**
     * Sets the text echo display character without posting a field value
     * change.
     *
     * @param echoChar    text echo display character
     */
    public synchronized void setEchoChar(char echoChar) {
        // The flag is true only for the duration of the call. Value changes the part reports
        // synchronously while it runs are not posted, but later edits are.
        valueChangeSuppressed = true;
        getTextFieldPart().setEchoChar(echoChar);
        valueChangeSuppressed = false;
    }

    /**
     * Identifies if the echo character is set.
     *
     * @return true if echo character is set, otherwise false
     */
    public synchronized boolean echoCharIsSet() {
        return getTextFieldPart().echoCharIsSet();
    }

    /**
     * Gets the number of characters of the text field part.
     *
     * @return number of characters
     */
    public synchronized int getNumChars() {
        return getTextFieldPart().getNumChars();
    }

    /**
     * Sets the number of characters of the text field part without posting a
     * field value change.
     *
     * @param numChars    number of characters
     */
    public synchronized void setNumChars(int numChars) {
        // Changing the character count can change the part's text; the flag keeps that from being
        // posted as a field value change.
        valueChangeSuppressed = true;
        getTextFieldPart().setNumChars(numChars);
        valueChangeSuppressed = false;
    }

    /**
     * Gets the text reset character.
     */
    public synchronized char getResetChar() {
        return getTextFieldPart().getResetChar();
    }

    /**
     * Sets the text reset character without posting a field value change.
     *
     * @param resetChar    reset character
     */
    public synchronized void setResetChar(char resetChar) {
        // Same suppression as setEchoChar: reset-character changes do not post field value
        // changes.
        valueChangeSuppressed = true;
        getTextFieldPart().setResetChar(resetChar);
        valueChangeSuppressed = false;
    }

    /**
     * Gets the maximum number of characters allowed in the text field part.
     */
    public synchronized int getMaximumChars() {
        return getTextFieldPart().getMaximumChars();
    }

    /**
     * Sets the maximum number of characters allowed in the text field part
     * without posting a field value change.
     *
     * @param maximumChars    maximum number of characters
     */
    public synchronized void setMaximumChars(int maximumChars) {
        // Same suppression as setEchoChar: truncation caused by a lower maximum is not posted as a
        // field value change.
        valueChangeSuppressed = true;
        getTextFieldPart().setMaximumChars(maximumChars);
        valueChangeSuppressed = false;
    }

    /**
     * Gets the focus selection cursor.
     *
     * @return focus selection cursor 
     */
    public synchronized Cursor getFocusSelectionCursor() {
        return getTextFieldPart().getFocusSelectionCursor();
    }

    /**
     * Sets the focus selection cursor.
     *
     * @param cursor    focus selection cursor or null
     */
    public synchronized void setFocusSelectionCursor(Cursor cursor) {
        getTextFieldPart().setFocusSelectionCursor(cursor);
    }

    /**
     * Gets the no focus selection cursor.
     *
     * @return no focus selection cursor or null
     */
    public synchronized Cursor getNoFocusSelectionCursor() {
        return getTextFieldPart().getNoFocusSelectionCursor();
    }

    /**
     * Sets the no focus selection cursor.
     *
     * @param cursor    no focus selection cursor or null
     */
    public synchronized void setNoFocusSelectionCursor(Cursor cursor) {
        getTextFieldPart().setNoFocusSelectionCursor(cursor);
    }

    /**
     * Gets the text value.
     *
     * @return text value
     */
    public String getTextValue() throws NdUnconfirmedValueException {
        // getObjectValue can throw NdUnconfirmedValueException, which is passed on to the caller.
        // The cast holds because createFieldValue always produces a String.
        String value = (String) getObjectValue();
        return value;
    }

    /**
     * Sets the text value.
     *
     * @param value    text value
     */
    public void setTextValue(String value) {
        // The text goes through createFieldPartValues, so it must be a String or null.
        setObjectValue(value);
    }
}
