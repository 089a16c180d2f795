package COM.zenvenix.ui.fields;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;

/**
 * <p>A text entry field part that can be confirmed.</p>
 */
public class NdTextFieldPart extends NdTextComponent implements NdFieldPart {

    /**
     * Created in initFieldPart by both constructors, with this part acting in both delegate roles.
     */
    private FieldPartDelegate delegate;
    
    /**
     * A constant string containing the CVS Revision ID.
     */
    public static final String VERSION_ID = "$Revision: 1.11.2.2 $";

    public synchronized void setSelectable(boolean selectable) {
        setSelectableImpl(selectable);
    }
    
    /**
     * Creates a text field part based on NdTextComponent.
     */
    public NdTextFieldPart() {
        super();
        initFieldPart();
    }

    public NdTextFieldPart(String text) {
        super(text);
        initFieldPart();
    }

    public synchronized char getEchoChar() {
        return getEchoCharImpl();
    }

    public synchronized int getID() {
        return delegate.getID();
    }

    public synchronized void setID(int id) {
        delegate.setID(id);
    }

    public synchronized void setEchoChar(char echoChar) {
        setEchoCharImpl(echoChar);
    }

    public synchronized boolean echoCharIsSet() {
        return isEchoCharSetImpl();
    }

    public synchronized int getSelectionEnd() {
        return getSelectionEndImpl();
    }

    public synchronized void setSelectionEnd(int selectionEnd) {
        setSelectionEndImpl(selectionEnd);
    }

    public synchronized Cursor getFocusSelectionCursor() {
        return getFocusSelectionCursorImpl();
    }

    public synchronized void setFocusSelectionCursor(Cursor cursor) {
        setFocusSelectionCursorImpl(cursor);
    }

    /**
     * <p>Sets the text for this text component without notifying of the change.</p>
     * @param strText the text that will be applied to the text component.
     */
    public void setTextNoNotify(String strText) {
        setTextNoNotifyImpl(strText);
    }

    /**
     * getStyle and setStyle are aliases for the text style accessors.
     */
    public synchronized NdTextStyle getStyle() {
        return getTextStyle();
    }

    public synchronized void setStyle(NdTextStyle textStyle) {
        setTextStyle(textStyle);
    }

    public synchronized void select(int selectionStart, int selectionEnd) {
        selectImpl(selectionStart, selectionEnd);
    }
    
    public synchronized void clearSelection() {
        clearSelectionImpl();
    }

    /**
     * <p>Passes text events to the field delegate when this field part belongs to
     * a field.</p>
     * @param event the incoming text event received from the superclass.
     */
    protected void processNdTextEvent(NdTextEvent event) {
        // Only parts attached to a field forward events; the delegate sees each event before the
        // superclass handling.
        if (getField() != null) {
            delegate.processEvent(event);
        }
        super.processNdTextEvent(event);
    }
    
    public synchronized boolean isPartiallySelectable() {
        return isPartiallySelectableImpl();
    }
    
    public synchronized NdField getField() {
        NdField fieldParent = null;
        // The null check covers calls that arrive before initFieldPart has created the delegate,
        // such as from the superclass constructor.
        if (delegate != null) {
            fieldParent = delegate.getField();
        }
        return fieldParent;
    }

    /**
     * Attaching enables text events. Passing null does not disable them, so a detached part keeps
     * them enabled.
     */
    public synchronized void setField(NdField parent) {
        if (parent != null) {
            enableNdTextEvents();
        }
        delegate.setField(parent);
    }
    
    void processKeyChar(char keyChar) {
        boolean acceptKey = true;
        if (getField() != null) {
            // When attached, the field delegate can reject a keystroke before it reaches the text
            // component.
            acceptKey = delegate.acceptKeyChar(keyChar);
        }
        if (acceptKey) {
            super.processKeyChar(keyChar);
        }
    }
    
    public synchronized boolean isEditable() {
        return isEditableImpl();
    }
    
    public synchronized Image getImage() {
        return getImageImpl();
    }
    
    public synchronized void setImage(Image image) {
        setImageImpl(image);
    }
    
    public synchronized char getResetChar() {
        return getResetCharImpl();
    }
    
    public synchronized void setResetChar(char resetChar) {
        setResetCharImpl(resetChar);
    }

    /**
     * <p>Reports the field delegate's maximum size when this field part belongs to
     * a field.</p>
     * @return the maximum size of this control.
     */
    public synchronized Dimension getMaximumSize() {
        Dimension maximumSize = null;
        // Standalone parts use their own size; attached parts report the delegate's size.
        if (getField() == null) {
            maximumSize = super.getMaximumSize();
        } else {
            maximumSize = delegate.getDelegateMaximumSize();
        }
        return maximumSize;
    }
    
    public synchronized int getMaximumChars() {
        return getMaximumCharsImpl();
    }
    
    public synchronized void setMaximumChars(int maximumChars) {
        setMaximumCharsImpl(maximumChars);
    }

    public synchronized boolean isSelectable() {
        return isSelectableImpl();
    }

    public synchronized String getSelectedText() {
        return getSelectedTextImpl();
    }
    
    /**
     * NdTextComponentFieldImpl casts this result to NdTextComponent.
     */
    public synchronized Component getUIImplementation() {
        return delegate.getUIImplementation();
    }

    public synchronized void setCaretPosition(int caretPosition) {
        setCaretPositionImpl(caretPosition);
    }
    
    public synchronized int getCaretPosition() {
        return getCaretPositionImpl();
    }
    
    public synchronized NdFieldPartValue getFieldPartValue() {
        return new NdTextFieldPartValue(getText());
    }
    
    /**
     * Uses the no-notify setter so loading a value from the field does not fire a change back to
     * it. The value must be an NdTextFieldPartValue.
     */
    public synchronized void setFieldPartValue(NdFieldPartValue value) {
        setTextNoNotify(((NdTextFieldPartValue)value).toString());
    }

    public synchronized void setPartiallySelectable(boolean isPartiallySelectable) {
        setPartiallySelectableImpl(isPartiallySelectable);
    }

    public synchronized void setEditable(boolean isEditable) {
        setEditableImpl(isEditable);
    }
    
    public synchronized int getSelectionStart() {
        return getSelectionStartImpl();
    }
    
    public synchronized void setSelectionStart(int selectionStart) {
        setSelectionStartImpl(selectionStart);
    }
    
    public synchronized void removeNdTextListener(NdTextListener listener) {
        removeNdTextListenerImpl(listener);
    }

    /**
     * <p>Notifies the field delegate of a text change when this field part belongs to
     * a field; otherwise uses the default handling.</p>
     */
    void handleTextChanged() {
        // The delegate handling replaces the default handling rather than adding to it.
        if (getField() != null) {
            delegate.onTextChanged();
        } else {
            super.handleTextChanged();
        }
    }
    
    public synchronized Cursor getNoFocusSelectionCursor() {
        return getNoFocusSelectionCursorImpl();
    }

    public synchronized void setNoFocusSelectionCursor(Cursor cursor) {
        setNoFocusSelectionCursorImpl(cursor);
    }

    public synchronized NdTextStyle getTextStyle() {
        return getTextStyleImpl();
    }
    
    public synchronized void setTextStyle(NdTextStyle textStyle) {
        setTextStyleImpl(textStyle);
    }
    
    public synchronized void addNdTextListener(NdTextListener listener) {
        addNdTextListenerImpl(listener);
    }
    
    public synchronized void selectAll() {
        selectAllImpl();
    }
    
    protected synchronized void enableNdTextEvents() {
        enableNdTextEventsImpl();
    }
    
    protected synchronized void disableNdTextEvents() {
        disableNdTextEventsImpl();
    }
  
    /**
     * <p>Reports the field delegate's minimum size when this field part belongs to
     * a field.</p>
     * @return the minimum size of this control.
     */
    public synchronized Dimension getMinimumSize() {
        Dimension minimumSize = null;
        if (getField() == null) {
            minimumSize = super.getMinimumSize();
        } else {
            minimumSize = delegate.getDelegateMinimumSize();
        }
        return minimumSize;
    }

    /**
     * <p>Indicates that this field part does not have an editor control.</p>
     */
    public boolean getHasFieldEditorControl() {
        return false;
    }
    
    /**
     * <p>The default behavior of this class returns <code>null</code> as no field
     * editor control is available.</p>
     */
    public NdFieldEditorControl getFieldEditorControl() {
        return null;
    }


    public synchronized int getNumChars() {
        return getNumCharsImpl();
    }
       
    /**
     * Runs after the superclass constructor, so overridden methods reached from that constructor
     * see a null delegate. Defaults are editable and partially selectable.
     */
    private void initFieldPart() {
        delegate = new FieldPartDelegate(this, this);
        
        // Initialize some default values
        setEditable(true);
        setPartiallySelectable(true);
    }
    
    public synchronized void setNumChars(int numChars) {
        setNumCharsImpl(numChars);
    }
 
    public synchronized String getText() {
        return getTextImpl();
    }
    
    /**
     * Unlike setTextNoNotify, this setter goes through the notifying path and is not synchronized.
     */
    public void setText(String strText) {
        setTextImpl(strText);
    }
   
}
