package COM.zenvenix.ui.fields;

import java.awt.Cursor;
import java.awt.Image;

/**
 * <p>A text field that can be confirmed.</p>
 */
public class NdTextField extends NdTextComponentFieldImpl {
    
    /**
     * A constant string containing the CVS Revision ID.
     */
    public static final String VERSION_ID = "$Revision: 1.10.2.6 $";
    
    /**
     * Set around part property changes so fieldPartValueChanged ignores the value notifications
     * those changes trigger.
     */
    private boolean suppressPartEvents;
    
    /**
     * <p>Returns the echo characcter set for this field.</p>
     * @return the echo character set for this field.
     */
    public synchronized char getEchoChar() {
        return getTextFieldPart().getEchoChar();
    }

    /**
     * <p>Sets the echo character for this field.</p>
     * @param echoChar the character to use for echoing field contents.
     */
    public synchronized void setEchoChar(char echoChar) {
        // The echo character change is made with part events suppressed, so it does not reach the
        // field as a value change.
        suppressPartEvents = true;
        getTextFieldPart().setEchoChar(echoChar);
        suppressPartEvents = false;
    }

    /**
     * <p>Returns <code>true</code> if the echo character for this text field has been set.</p>
     * @return <code>true</code> if the echo character for this text field has been set.
     */
    public synchronized boolean echoCharIsSet() {
        return getTextFieldPart().echoCharIsSet();
    }

    /**
     * @see #setSelectionEnd
     * @return the ending character position of the current selection in the text field.
     */
    public synchronized int getSelectionEnd() {
        return getTextFieldPart().getSelectionEnd();
    }

    /**
     * <p>The selectionEnd property specifies the character position at which the current
     * selection ends.</p>
     * @see #getSelectionEnd
     * @see #setSelectionStart
     * @param selectionEnd the position to place the ending character of the selection.
     */
    public synchronized void setSelectionEnd(int selectionEnd) {
        getTextFieldPart().setSelectionEnd(selectionEnd);
    }

    /**
     * <p>The getFocusSelectionCursor() method returns the cursor that will be displayed
     * when the mouse is placed over the text field part while it has the focus.</p>
     * @see #setFocusSelectionCursor
     * @see #getNoFocusSelectionCursor
     * @return the cursor that will be displayed when the mouse is over the text field part
     *         and the text field has the focus.
     */
    public synchronized Cursor getFocusSelectionCursor() {
        return getTextFieldPart().getFocusSelectionCursor();
    }

    /**
     * <p>The setFocusSelectionCursor() method sets the cursor that will be displayed
     * when the mouse is placed over the text field part while it has the focus.</p>
     * @see #getFocusSelectionCursor
     * @see #setNoFocusSelectionCursor
     * @param cursor the cursor that will be displayed when the mouse is over the text
     *               field part and it has the focus.
     */
    public synchronized void setFocusSelectionCursor(Cursor cursor) {
        getTextFieldPart().setFocusSelectionCursor(cursor);
    }

    /**
     * <p>The select() method selects the text between selectionStart and selectionEnd.</p>
     * @param selectionStart is the starting position for selection of characters.
     * @param selectionEnd is the ending position for selection of characters.
     */
    public synchronized void select(int selectionStart, int selectionEnd) {
        getTextFieldPart().select(selectionStart, selectionEnd);
    }

    /**
     * <p>The clearSelection() method clears the selection of any characters.</p>
     * @see #selectAll
     */
    public synchronized void clearSelection() {
        getTextFieldPart().clearSelection();
    }

    /**
     * <p>Provides typed access to the value of this field.</p>
     * @return the current text field value.
     * @throws NdUnconfirmedValueException if the current value of this field has not been
     * confirmed.
     */
    public String getTextValue() throws NdUnconfirmedValueException {
        // The cast holds because createFieldValue always builds a String.
        return (String)getObjectValue();
    }

    /**
     * @see COM.zenvenix.ui.fields.NdFieldImpl#createFieldValue
     */
    protected synchronized Object createFieldValue(NdFieldPartValue[] partValues) {
        // Only the first part value is used. The result is whatever text that value holds and may
        // be null.
        return partValues[0].toString();
    }

    /**
     * <p>Sets the value of the field.</p>
     * @param value the value to that will become the current value of the field.
     */
    public void setTextValue(String value) {
        setObjectValue(value);
    }

    /**
     * <p>Returns a reference to the NdTextFieldPart contained in this textfield.</p>
     * @return the NdTextFieldPart contained in this field, or <code>null</code> if there
     * is no text component yet.
     */
    private NdTextFieldPart getTextFieldPart() {
        // Returns null before the text component exists. The public accessors dereference the
        // result directly, so they must not be called that early.
        NdTextFieldPart fieldPart = null;
        NdTextComponent textComponent = getTextComponent();
        if (textComponent != null) {
            fieldPart = (NdTextFieldPart)textComponent;
        } 
        return fieldPart;
    }

    /**
     * <p>Returns true if the text field allows partial-selection of the text contained
     * in the text field.  The default value is <code>true</code>.</p>
     * @return true if the text field allows partial-selection of the text contained
     * in the text field.
     */
    public synchronized boolean isPartiallySelectable() {
        return getTextFieldPart().isPartiallySelectable();
    }

    /**
     * <p>Returns true if the text field view of the text can be edited by the user.  The
     * default value is <code>true</code></p>
     * @return true if the text contents can be edited by the user.
     */
    public synchronized boolean isEditable() {
        return getTextFieldPart().isEditable();
    }

    /**
     * <p>Implemented to return an array with one field part containing the text value of
     * this field.</p>
     * @see COM.zenvenix.ui.fields.NdFieldImpl#createFieldPartValues
     */
    protected synchronized NdFieldPartValue[] createFieldPartValues(Object value) {
        NdFieldPartValue []partValues = new NdFieldPartValue[1];
        // A non-String value fails here with a ClassCastException.
        partValues[0] = new NdTextFieldPartValue((String)value);
        return partValues;
    }
    
    /**
     * <p>Returns the image that should be rendered next to the text field in the
     * field part content area.</p>
     * @return the image to be rendered.
     */
    public synchronized Image getImage() {
        return getTextFieldPart().getImage();
    }
    
    /**
     * <p>Sets the image that should be rendered next to the text field in the
     * field part content area.</p>
     * @param image the image to be rendered.
     */
    public synchronized void setImage(Image image) {
        getTextFieldPart().setImage(image);
        validate();
        redraw();
    }

    /**
     * <p>Returns the reset character used by this field.</p>
     * @return the reset char used by this field.
     */
    public synchronized char getResetChar() {
        return getTextFieldPart().getResetChar();
    }
    
    /**
     * <p>Sets the reset character for the field.</p>
     * @param resetChar the char that performs the reset of field contents when pressed.
     */
    public synchronized void setResetChar(char resetChar) {
        suppressPartEvents = true;
        getTextFieldPart().setResetChar(resetChar);
        suppressPartEvents = false;
    }
    
    /**
     * <p>Returns the maximum characters that can be entered into this text field.</p>
     * @return the maximum number of characters allowed in this field.
     */
    public synchronized int getMaximumChars() {
        return getTextFieldPart().getMaximumChars();
    }
    
    /**
     * <p>Set the maximum number of characters allowed in this text field.</p>
     * @param maximumChars the maximum number of characters that can be entered into
     * the text field.
     */
    public synchronized void setMaximumChars(int maximumChars) {
        suppressPartEvents = true;
        getTextFieldPart().setMaximumChars(maximumChars);
        suppressPartEvents = false;
    }
    
    public NdTextField(String text) {
        super();
        initialize();
        // Runs after super() and initialize, so the text part already exists when the value is
        // set.
        setTextValue(text);
    }
    
    /**
     * <p>Returns true if the text field allows selection of the text contained in the
     * text field.</p>
     * @return true if the text field allows selection of the text contained in the
     * text field.
     */
    public synchronized boolean isSelectable() {
        return getTextFieldPart().isSelectable();
    }

    public synchronized String getSelectedText() {
        return getTextFieldPart().getSelectedText();
    }

    /**
     * <p>Creates a text field control.</p>
     */
    public NdTextField() {
        super();
        initialize();
    }

    public synchronized void setCaretPosition(int caretPosition) {
        getTextFieldPart().setCaretPosition(caretPosition);
    }
    
    public synchronized int getCaretPosition() {
        return getTextFieldPart().getCaretPosition();
    }
    
    public synchronized void setPartiallySelectable(boolean partiallySelectable) {
        getTextFieldPart().setPartiallySelectable(partiallySelectable);
    }

    public synchronized void setEditable(boolean editable) {
        getTextFieldPart().setEditable(editable);
    }
    
    public synchronized int getSelectionStart() {
        return getTextFieldPart().getSelectionStart();
    }
    
    public synchronized void setSelectionStart(int selectionStart) {
        getTextFieldPart().setSelectionStart(selectionStart);
    }
    
    /**
     * <p>Passes field part value changes upwards, except while this field is changing a
     * property of its field part.</p>
     */
    public void fieldPartValueChanged(NdFieldPart sourcePart) {
        // Not synchronized. The flag is read from whichever thread delivers the part event.
        if (!suppressPartEvents) {
            super.fieldPartValueChanged(sourcePart);
        }
    }

    /**
     * <p>The getNoFocusSelectionCursor() method returns the cursor that will be displayed
     * when the mouse is placed over the text field part while it does not have the focus.</p>
     * @see #setNoFocusSelectionCursor
     * @see #getFocusSelectionCursor
     * @return the cursor that will be displayed when the mouse is over the text field
     *         part and the text field does not have the focus.
     */
    public synchronized Cursor getNoFocusSelectionCursor() {
        return getTextFieldPart().getNoFocusSelectionCursor();
    }

    /**
     * <p>The setNoFocusSelectionCursor() method sets the cursor that will be displayed
     * when the mouse is placed over the text field part while it does not have the focus.</p>
     * @see #getNoFocusSelectionCursor
     * @see #setFocusSelectionCursor
     * @param cursor the cursor that will be displayed when the mouse is over the text
     *               field part and it does not have the focus.
     */
    public synchronized void setNoFocusSelectionCursor(Cursor cursor) {
        getTextFieldPart().setNoFocusSelectionCursor(cursor);
    }

    /**
     * <p>Returns the text style for this text field.</p>
     * @return the text style associated with this text field.
     */
    public synchronized NdTextStyle getTextStyle() {
        return getTextFieldPart().getTextStyle();
    }

    /**
     * <p>Sets the text style for this text field.</p>
     * @param newTextStyle the new text style to use to display the text in this text field.
     */
    public synchronized void setTextStyle(NdTextStyle newTextStyle) {
        getTextFieldPart().setTextStyle(newTextStyle);
        validate();
        redraw();
    }

    /**
     * The selectAll() method selects all of the text in a text field.
     * @see #clearSelection()
     */
    public synchronized void selectAll() {
        getTextFieldPart().selectAll();
    }

    public synchronized int getNumChars() {
        return getTextFieldPart().getNumChars();
    }
    
    /**
     * <p>Looks up the text field part.</p>
     */
    private void initialize() {
        // The result is discarded. The call only runs the cast, which throws if the part's UI is
        // not an NdTextFieldPart.
        getTextFieldPart();
    }
    
    public synchronized void setNumChars(int numChars) {
        suppressPartEvents = true;
        getTextFieldPart().setNumChars(numChars);
        suppressPartEvents = false;
    }
    
    public synchronized void setSelectable(boolean selectable) {
        getTextFieldPart().setSelectable(selectable);
    }
    
    /**
     * getTextFieldPart casts the text component to NdTextFieldPart, so this must return that type.
     */
    protected NdFieldPart createFieldPart() {
        return new NdTextFieldPart();
    }

}
