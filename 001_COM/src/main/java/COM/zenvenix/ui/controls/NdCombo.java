package COM.zenvenix.ui.controls;

import COM.zenvenix.ui.base.NdComponent;
import COM.zenvenix.ui.base.NdPopupWindow;
import COM.zenvenix.ui.util.NdImageMaker;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The class NdCombo represents a combination box which displays a current control
 * and a button that opens a dropdown component in a popup window.

 */
public abstract class NdCombo extends NdComposite implements NdControlEditable {
    /**
     * The constructor creates an NdCombo.
     */
    public NdCombo() {
        // The state is created first because every accessor casts it to NdComboState.
        state = new NdComboState();

        /*
        ** Start button and label
        */
        button = new NdButton();
        button.setForeground(getForeground());
        button.addActionListener(new ButtonActionListener());
        button.setImage(NdImageMaker.createImage(
            13,
            button
        ));
        // super.add is required because add(NdControl) in this class does nothing; every internal
        // part must be added this way.
        super.add(button);

        label = new NdLabel();
        // The label is the current control until setCurrentControl replaces it.
        currentControl = label;
        super.add(label);

        /*
        ** Popup window
        */
        popupWindow = new NdPopupWindow();

        editing = false;
    }

    /**
     * Return the dropdown button.
     * @return NdButton    the dropdown button
     */
    public NdButton getButton() {
        return button;
    }

    /**
     * Set the currently displayed control that is the part of the NdCombo.
     * A null control selects the combo's own label.
     * @param control the given control to be displayed by the combo
     */
    public void setCurrentControl(NdControl control) {
         // A null argument maps back to the label, so currentControl is never null.
         if (control == null) {
            control = label;
         }
        // The old control is removed, and the new one is added only if it is not already in this
        // container, so it is never added twice.
        if (control != currentControl) {
            super.remove(currentControl);
            if (control.getContainer() != this) {
                super.add(control);
            }
        }
        currentControl = control;
        // Children are placed in the combo's local coordinates, so the origin is reset to 0,0.
        Rectangle bounds = getBounds();

        bounds.y = 0;
        bounds.x = 0;

        control.setBounds(getLabelBounds(bounds));
        stateChanged();
    }

    /**
     * Return the currently displayed control that is part of the NdCombo.
     * @return NdControl   the currently displayed control
     */
    public NdControl getCurrentControl() {
        return currentControl;
    }

    /**
     * Return the component to be displayed in the combo dropdown.
     * @return Component    the combo dropdown component
     */
    public Component getDropDownComponent() {
        return ((NdComboState) state).dropDownComponent;
    }

    /**
     * Set the component to be displayed in the dropdown.
     * @param dropDownComponent     the given component to be displayed in the dropdown
     */
    public void setDropDownComponent(Component dropDownComponent) {
        ((NdComboState) state).dropDownComponent = dropDownComponent;
    }

    /**
     * Return the maximum size of the dropdown component.
     * @return Dimension    the maximum size of the dropdown
     */
    public Dimension getMaxDropDownComponentSize() {
        // A copy is returned, and the setter stores a copy, so callers never share the stored
        // dimension.
        return new Dimension(((NdComboState) state).maxDropDownComponentSize);
    }

    /**
     * Set the maximum size of the dropdown component.
     * @param maxSize   the given maximum size of the dropdown
     */
    public void setMaxDropDownComponentSize(Dimension maxSize) {
        ((NdComboState) state).maxDropDownComponentSize = new Dimension(maxSize);
        stateChanged();
    }

    /**
     * Return the shadow thickness of the combo.
     * @return int the shadow thickness of the combo
     */
    public int getShadowThickness() {
        return ((NdComboState) state).shadowThickness;
    }

    /**
     * Set the shadow thickness of the combo.
     * @param thickness the given shadow thickness of the combo
     */
    public void setShadowThickness(int thickness) {
        ((NdComboState) state).shadowThickness = thickness;
        stateChanged();
    }

    /**
     * Return <code>true</code> if there is always the dropdown button
     * and <code>false</code> otherwise.
     * @return Boolean    <code>true</code> if always display dropdown button
     */
    public boolean getAlwaysShowButton() {
        return ((NdComboState) state).alwaysShowButton;
    }

    /**
     * Set the flag that indicates whether or not the dropdown button is always displayed by the combo.
     * @param alwaysShowButton    the given flag
     */
    public void setAlwaysShowButton(boolean alwaysShowButton) {
        // The early return keeps the button from being added or removed twice.
        if (((NdComboState) state).alwaysShowButton == alwaysShowButton) {
            return;
        }
        ((NdComboState) state).alwaysShowButton = alwaysShowButton;
        if (alwaysShowButton) {
            super.add(button);
        }
        else {
            super.remove(button);
        }
        stateChanged();
    }

    /**
     * Start editing: activate the dropdown component and show it
     * in the popup window below the combo.
     */
    public void startEdit() {
        // The dropdown is activated before its size is asked for, so getDropDownComponentSize sees
        // the prepared component.
        activateDropDownComponent();

        /*
        ** Compute dimension of the dropdown
        */
        Dimension size = getDropDownComponentSize(
            getSize(),
            getMaxDropDownComponentSize()
        );

        editing = true;

        /*
        ** Compute coordinates of the dropdown
        */
        Point pos = new Point(0, getSize().height);

        // Virtual controls are offset up to the first non-virtual ancestor, so the popup is placed
        // relative to that ancestor. A virtual combo at 10,5 with height 20, inside a virtual
        // panel at 100,40, gives a popup at 110,65.
        Component vParent = this;

        while (vParent instanceof NdControl && ((NdControl) vParent).isVirtual()) {
            Point vParentPosition = vParent.getLocation();
            pos.translate(vParentPosition.x, vParentPosition.y);
            vParent = vParent.getParent();
        }

        Component component = getDropDownComponent();

        popupWindow.show(
            vParent,
            component,
            pos.x,
            pos.y,
            size.width,
            size.height
        );

        /*
        ** Setup DropDownCloseListener
        */
        popupWindow.getPopupWindow().addWindowListener(new DropDownCloseListener(this));
    }

    /**
     * Return the dropdown component size. This method is called
     * by the startEdit() method to find out the size of
     * the dropdown component.
     * @param comboSize the size of the combo
     * @param maxSize the maximum size of the dropdown component
     * @return Dimension the dropdown component size
     */
    public abstract Dimension getDropDownComponentSize(Dimension comboSize, Dimension maxSize);

    /**
     * The method is invoked by startEdit() to prepare the dropdown component.
     */
    public abstract void activateDropDownComponent();

    /**
     * The method is invoked when the dropdown popup window has been closed.
     */
    public abstract void deactivateDropDownComponent();

    /**
     * This only hides the popup; editing is cleared later in onDropDownClosed.
     */
    public void endEdit() {
        if (popupWindow.isShowing()) {
            popupWindow.hide();
        }
    }

    /**
     * Return <code>true</code> if a passed in component is the one
     * specified by the method <code>getCurrentControl()</code> and
     * the combo is in focus.
     * @param      c the component
     * @return        <code>true</code> if the specified component is in focus,
     *                <code>false</code> otherwise.
     *
     */
    public synchronized boolean isControlInFocus(Component c) {
        boolean b;

        // Only the current control can report focus; every other component gets false.
        if (c == currentControl) {
            b = isControlInFocus();
        } else {
            b = false;
        }
        return b;
    }

    public void validateEdit() {
    }

    /**
     * Return <code>true</code> so that the combo can receive the focus by traversal.
     */
    public boolean isFocusTraversable() {
        return true;
    }

    /**
     * The NdCombo does not allow to add controls by the add(NdControl) method.
     * @param control the control to be added
     */
    public synchronized void add(NdControl control) {

    }

    /**
     * The NdCombo does not allow to remove controls by the remove(NdControl) method.
     * @param control the control to be removed
     */
    public synchronized void remove(NdControl control) {

    }

    /**
     * Child bounds are computed from the combo's size at origin 0,0, with the button first and
     * then the current control.
     */
    public synchronized void reshape(int x, int y, int width, int height) {
        super.reshape(x, y, width, height);
        Rectangle bounds = getBounds();
        bounds = getBounds();
        bounds.x = 0;
        bounds.y = 0;

        Rectangle buttonBounds = getButtonBounds(bounds);
        Rectangle currentControlBounds = getLabelBounds(bounds);

        button.setBounds(
            buttonBounds.x,
            buttonBounds.y,
            buttonBounds.width,
            buttonBounds.height
        );
        currentControl.setBounds(
            currentControlBounds.x,
            currentControlBounds.y,
            currentControlBounds.width,
            currentControlBounds.height
        );
    }

    public void draw(Graphics g, Rectangle area) {
        Rectangle bounds = getBounds();
        bounds.y = 0;
        bounds.x = 0;

        // A virtual combo draws no border of its own.
        if (!isVirtual()) {
            /*
            ** Draw the border
            */
            NdComponent.drawBorder(
                g,
                bounds.x,
                bounds.y,
                bounds.width,
                bounds.height,
                4,
                getShadowThickness(),
                Color.lightGray
            );
        }
        super.draw(g, area);
    }

    /**
     * A virtual combo hands the request to the superclass instead of opening its own popup.
     */
    protected void requestStartEdit() {
        if (!isVirtual()) {
            startEdit();
        }
        else {
            super.requestStartEdit();
        }
    }

    protected void requestEndEdit() {
        if (!isVirtual()) {
            endEdit();
        }
        else {
            super.requestEndEdit();
        }
    }

    public synchronized Dimension getDefaultPreferredSize() {
        Dimension currentControlPreferredSize = currentControl.preferredSize();

        // Width and height are raised to at least 21, and then a square button as wide as the
        // height plus 2 of padding is added. A 60x15 label gives 83x21.
        if (currentControlPreferredSize.width < MIN_BUTTON_SIZE) {
            currentControlPreferredSize.width = MIN_BUTTON_SIZE;
        }
        if (currentControlPreferredSize.height < MIN_BUTTON_SIZE) {
            currentControlPreferredSize.height = MIN_BUTTON_SIZE;
        }
        currentControlPreferredSize.width += currentControlPreferredSize.height + PADDING;
        return currentControlPreferredSize;
    }

    public void processKeyEvent(KeyEvent e) {
        /*
        ** Special processing for ENTER
        */
        if (e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_ENTER) {
            // ENTER toggles the dropdown just as the button does, and the combo is then redrawn.
            if (!editing) {
                requestStartEdit();
            }
            else {
                requestEndEdit();
            }
            redraw();
        }
        super.processKeyEvent(e);
    }

    /**
     * The dropdown is deactivated before editing is cleared, and focus then goes back to the
     * container.
     */
    void onDropDownClosed() {
        deactivateDropDownComponent();
        editing = false;
        getContainer().requestFocus();
    }

    /**
     * Inner class to handle the ActionEvent of the dropdown button.
     */
    class ButtonActionListener implements ActionListener {
        /**
         * The button toggles editing and then forwards its own event to the combo's listeners.
         */
        public void actionPerformed(ActionEvent event) {
            if (!editing) {
                requestStartEdit();
            }
            else {
                requestEndEdit();
            }
            /*
            ** Post action event to anyone on the outside world
            ** who is interested in the buttons' action.
            */
            postActionEvent(event);
        }
    }


    /**
     * The listener links the popup's closed event back to the combo.
     */
    static class DropDownCloseListener extends WindowAdapter {
        DropDownCloseListener(NdCombo c) {
            combo = c;
        }

        public void windowClosed(WindowEvent event) {
            combo.onDropDownClosed();
        }

        final NdCombo combo;
    }

    /**
     * The button is a square as tall as the inner area and sits at its right edge. A 100x24 combo
     * with shadow 2 has inner 2,2 96x20, so the button is 78,2 20x20.
     */
    private Rectangle getButtonBounds(Rectangle bounds) {
        Rectangle rect = getInnerBounds(bounds);
        return new Rectangle(
            rect.x + rect.width - rect.height,
            rect.y,
            rect.height,
            rect.height
        );
    }

    /**
     * The current control gets the inner area to the left of the button; in the same example it is
     * 2,2 76x20.
     */
    private Rectangle getLabelBounds(Rectangle bounds) {
        Rectangle rect = getInnerBounds(bounds);
        return new Rectangle(
            rect.x,
            rect.y,
            rect.width - rect.height,
            rect.height
        );
    }

    private Rectangle getInnerBounds(Rectangle rect) {
        // The shadow inset applies only when there is no virtual container; inside one, the full
        // rectangle is used.
        if (getVirtualContainer() == null) {
            int shadowThickness = ((NdComboState) state).shadowThickness;
            return new Rectangle(
                rect.x + shadowThickness,
                rect.y + shadowThickness,
                rect.width - 2 * shadowThickness,
                rect.height - 2 * shadowThickness
            );
        }
        else {
            return rect;
        }
    }

    private NdButton button;
    private NdLabel label;
    private NdControl currentControl;
    private NdPopupWindow popupWindow;
    /**
     * editing is true from startEdit until onDropDownClosed, and it decides whether ENTER or the
     * button opens or closes the dropdown.
     */
    boolean editing;

    private static final int MIN_BUTTON_SIZE = 21;
    private static final int PADDING = 2;
    /**
     * The NdCombo version id.
     */
    public static final String VERSION_ID =
        "$Revision: 1.35.2.8 $";
}
