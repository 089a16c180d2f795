/*
 * Shows an arrow button whose action pops up the field's editor control in a popup window just
 * below a given component. showPopup records the field's focused part, sizes the editor plus its
 * border, and opens the popup. While popupShown is true, further show requests, enable changes and
 * mouse input to the button are ignored. deactivateFieldEditorControl hides the popup, clears that
 * state and returns focus to the recorded part, and the popup's own deactivate goes back through
 * the field.
 */
package COM.zenvenix.ui.fields;

import COM.zenvenix.ui.base.NdComponent;
import COM.zenvenix.ui.base.NdPopupWindow;
import COM.zenvenix.ui.controls.ArrowControl;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

public class FieldEditorButton extends ArrowControl implements NdFieldControlChild
{
    private static final int FIRST_MODE = 0;
    private static final int SECOND_MODE = 1;

    NdField field;
    private Component component;
    private NdFieldControlParent controlParent;
    private EditorPopupWindow popup;

    private NdFieldEditorControl editorControl;
    private NdFieldPart focusPart;

    /*package*/ boolean popupShown;


    /*package*/ synchronized void showPopup()
    {
        // Repeated actions while open are ignored, so the focus part recorded below is not
        // replaced by whatever has focus inside the editor.
        if (this.popupShown)
        {
            return;
        }
        this.focusPart = field.getFocusFieldPart();
        if (this.popup == null)
        {
            // Created once and reused for every later show, with the same two mode constants that
            // size the border below.
            this.popup = new EditorPopupWindow(FIRST_MODE, SECOND_MODE);
        }
        Rectangle r;
        Dimension d;
        Point offset;
        this.editorControl = this.field.getFieldEditorControl();
        Component editorComponent = this.editorControl.getUIImplementation();

        d = editorComponent.getPreferredSize();
        r = new Rectangle( 0, 0, d.width, d.height );
        // Grows the editor's preferred size by the outer border for these modes, so the popup fits
        // editor and border together.
        r = NdComponent.getOuterBorderRectangle( r, FIRST_MODE, SECOND_MODE );
        Component c = this.editorControl.getParentComponent();
        if( c == null )
        {
            r.x = 0;
        }
        else
        {
            // Converts the editor parent's screen x into an offset relative to the anchor
            // component; getLocationOnScreen throws if either component is not showing.
            offset = c.getLocationOnScreen();
            offset.x -= component.getLocationOnScreen().x;
            r.x = offset.x;
        }
        // place the popup just below the component
        Rectangle fr = component.getBounds();
        r.y = fr.height;
        this.popupShown = true;
        this.popup.show( component, editorComponent, r.x, r.y, r.width, r.height );
    }


    protected void preProcessInputEvent( InputEvent evt )
    {
    }


    public FieldEditorButton( NdField field, Component component )
    {
        this.field = field;
        this.component = component;
        addActionListener( new ShowPopupActionListener() );
    }


    public synchronized void setControlParent( NdFieldControlParent controlParent )
    {
        this.controlParent = controlParent;
    }


    /**
     * Synchronized together with setControlParent, so the parent is read consistently.
     */
    public synchronized Dimension getPreferredSize()
    {
        Dimension d;
        // With a control parent the button is a square as tall as the parent's control height.
        // Otherwise ArrowControl's size is used.
        if( this.controlParent != null )
        {
            int height = this.controlParent.getPreferredControlHeight();
            d = new Dimension( height, height );
        }
        else
        {
            d = super.getPreferredSize();
        }
        return d;
    }


    /**
     * Minimum and maximum both equal the preferred size, so layouts cannot stretch or shrink the
     * button.
     */
    public Dimension getMinimumSize()
    {
        return getPreferredSize();
    }


    public Dimension getMaximumSize()
    {
        return getPreferredSize();
    }


    public boolean isFocusTraversable()
    {
        return false;
    }


    /**
     * Enable changes made while the popup is open are dropped, not deferred until it closes.
     */
    public synchronized void setEnabled( boolean state )
    {
        if (!this.popupShown)
        {
            super.setEnabled( state );
        }
    }


    public synchronized void processMouseEvent( MouseEvent evt )
    {
        if (!this.popupShown)
        {
            super.processMouseEvent( evt );
        }
    }


    public synchronized void processMouseMotionEvent( MouseEvent evt )
    {
        if (!this.popupShown)
        {
            super.processMouseMotionEvent( evt );
        }
    }


    public void deactivateFieldEditorControl()
    {
        Component component = null;
        // Focus is requested only after leaving this block, so that AWT call runs without holding
        // the button's monitor.
        synchronized( this )
        {
            if (!this.popupShown)
            {
                return;
            }
            if( this.popup != null )
            {
                this.popup.hide();
                this.editorControl = null;
                this.popupShown = false;
                if( this.focusPart != null )
                {
                    component = this.focusPart.getUIImplementation();
                    this.focusPart = null;
                }
            }
        }
        if( component != null )
        {
            component.requestFocus();
        }
    }


    class ShowPopupActionListener implements ActionListener
    {
        public void actionPerformed( ActionEvent evt )
        {
            showPopup();
        }
    }



    class EditorPopupWindow extends NdPopupWindow
    {
        public EditorPopupWindow()
        {
            super();
        }

        public EditorPopupWindow( int mode, int optionalMode )
        {
            super( mode, optionalMode );
        }


        protected void deactivate()
        {
            // Calls back to the field only while the popup is still marked shown, so once
            // deactivateFieldEditorControl has cleared the flag this does nothing.
            synchronized( FieldEditorButton.this )
            {
                if( FieldEditorButton.this.popupShown )
                {
                    FieldEditorButton.this.field.deactivateFieldEditorControl();
                }
            }
        }
    }
}
