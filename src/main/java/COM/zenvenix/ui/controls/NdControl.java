package COM.zenvenix.ui.controls;

import COM.zenvenix.ui.base.NdActionEvent;
import COM.zenvenix.ui.base.NdActionListener;
import COM.zenvenix.ui.base.NdComponent;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Locale;
import java.util.Vector;

/**
 * Abstract base class for all UI controls.
 * 
 * This class defines the basic set of properties and services for
 *    UI controls providing standard control behavior (font, margins,
 *    value, color, enable, etc.).
 * The following control key elements are defined by this class:
 * <ul>
 *           <li>current user activity
 *                <ul>
 *                     <li>for managed controls:
 *                          &nbsp;&nbsp;&nbsp;has the control focus +
 *                          &nbsp;&nbsp;&nbsp;is selected          +
 *                          &nbsp;&nbsp;&nbsp;is in edit
 *                      <li>for standard controls:
 *                          &nbsp;&nbsp;&nbsp;has the control focus
 *                 </ul>
 * 
 *         <li>style and value
 *                <ul>
 *                     <li>Foreground/background color, style and margins
 *                     <li>generic control value
 *                 </ul>
 * 
 *         <li>event handling
 *                <ul>
 *                     <li>action events (all controls)
 *                 </ul>
 * 
 *   </ul>
 * 
 * Controls may be used as standard UI elements or as "managed" elements (see
 * the "virtual" container concept {NdVirtualContainer}).
 * 
 * Each control maintains a number of states. The "active" state represents the
 *     current properties of the control.
 * For "managed" elements, additional states are maintained to allow the
 *     simultaneous use of a control in multiple containers (the control is 
 *     "virtual" to its containers).
 *
 * @see NdVirtualContainer
 * 
 */
public abstract class NdControl
    extends NdComponent
    implements NdVirtualControl
{
    public static final String VERSION_ID = "$Revision: 1.54.2.11 $";

    /**
     * Active control state.
     *
     */
    ControlState    activeState       = new ControlState();
    private ControlState            virtualState;
    private ControlState            realizedState;

    private boolean siteFocused;

    private boolean focused = false;
    private ActionListener          actionListener = null;
    private Rectangle               bounds = new Rectangle();
    private String                  actionCommand;
    private boolean                 virtualFlag = false;
    private Container               hostContainer = null;
    private ActionDispatcher        actionDispatcher;
    

    /**
     * Standard superclass constructor: create control with default style.
     * 
     * @param   none
     */
    public NdControl() {
        super();
        // Enables focus, key and mouse events so the process*Event overrides receive them even
        // when no listener is registered.
        enableEvents(
            AWTEvent.FOCUS_EVENT_MASK |
            AWTEvent.KEY_EVENT_MASK |
            AWTEvent.MOUSE_EVENT_MASK |
            AWTEvent.MOUSE_MOTION_EVENT_MASK
            );
        // No layout manager: any children keep the bounds they are given explicitly.
        setLayout(null);
    }


    /* ================================================================
     *  Style (appearance) specification:
     * ================================================================*/

    /**
     * Default control foreground color (when program-assigned
     *    color is null).
     * 
     * @param   none
     * @return  foreground color
     */
    protected Color getDefaultForeground()
    {
        // Reads the active state's enabled flag, so the default color follows whichever state
        // (virtual or realized) is currently active.
        if( isEnabled() )
            return SystemColor.controlText;
        else
            return SystemColor.textInactiveText;
    }


    /**
     * Get control foreground color.
     * (current active state property)
     * 
     * @param   none
     * @return  foreground color
     */
    public Color getForeground()
    {
        Color color = this.activeState.foreground;
        if( color != null )
            return color;
        else
            return getDefaultForeground();
    }


    /**
     * Set control foreground color.
     * (current active state property)
     * 
     * @param   color
     * @return  none
     */
    public synchronized void setForeground( Color color )
    {
        this.activeState.foreground = color;
        stateChanged();
    }


    /**
     * Default control background color (when program-assigned
     *    color is null).
     * 
     * @param   none
     * @return  background color
     */
    protected Color getDefaultBackground()
    {
        return SystemColor.control;
    }


    /**
     * Get control background color.
     * (current active state property)
     * 
     * @param   none
     * @return  background color
     */
    public Color getBackground()
    {
        Color color = this.activeState.background;
        if( color != null )
            return color;
        else
            return getDefaultBackground();
    }


    /**
     * Set control background color.
     * (current active state property)
     * 
     * @param   color
     * @return  none
     */
    public synchronized void setBackground( Color color )
    {
        this.activeState.background = color;
        stateChanged();
    }


    /**
     * Default selection background color.
     * 
     * @param   none
     * @return  Default selection background color
     */
    protected Color getDefaultSelectBackground()
    {
        return SystemColor.textHighlight;
    }


    /**
     * Selection background color.
     * (current active state property)
     * 
     * @param   none
     * @return  Selection background color
     */
    public Color getSelectBackground()
    {
        Color color = this.activeState.selectBackground;
        return (color != null) ? color : getDefaultSelectBackground();
    }


    /**
     * Set selection background color.
     * (current active state property)
     * 
     * @param   color
     * @return  none
     */
    public synchronized void setSelectBackground( Color color )
    {
        this.activeState.selectBackground = color;
        stateChanged();
    }

    /**
     * Default selection foreground color.
     * 
     * @param   none
     * @return  Default selection foreground color
     */
    protected Color getDefaultSelectForeground()
    {
        return SystemColor.textHighlightText;
    }


    /**
     * Selection foreground color.
     * (current active state property)
     * 
     * @param   none
     * @return  Selection foreground color
     */
    public Color getSelectForeground()
    {
        Color color = this.activeState.selectForeground;
        return (color != null) ? color : getDefaultSelectForeground();
    }


    /**
     * Set selection foreground color.
     * (current active state property)
     * 
     * @param   color
     * @return  none
     */
    public synchronized void setSelectForeground( Color color )
    {
        this.activeState.selectForeground = color;
        stateChanged();
    }


    /**
     * Default control font (when program-assigned font is null).
     * 
     * @param   none
     * @return  font
     */
    protected Font getDefaultFont() {
        return super.getFont();
    }


    /**
     * Get control font.
     * (current active state property)
     * 
     * @param   none
     * @return  font
     */
    public Font getFont() {
        Font font = this.activeState.font;
        if( font != null )
            return font;
        else
            return getDefaultFont();
    }


    /**
     * Set control font.
     * (current active state property)
     * 
     * @param   font
     * @return  none
     */
    public synchronized void setFont( Font font )
    {
        this.activeState.font = font;
        stateChanged();
    }

    /**
     * Default control locale (when program-assigned locale is null).
     * 
     * @param   none
     * @return  locale
     */
    protected Locale getDefaultLocale() {
        return super.getLocale();
    }

    /**
     * Set control margins.
     * 
     * @param   margins
     * @return  none
     */
    public void setMargins( Insets margins )
    {
        // Stores a copy, so later changes to the caller's Insets do not alter the control.
        this.activeState.margins = (margins != null) ? (Insets)margins.clone() : null;
        stateChanged();
    }


    /**
     * Default control margin (when program-supplied value is null).
     * 
     * @param   none
     * @return  default margin: N-S-E-W = 0
     */
    protected Insets getDefaultMargins()
    {
        return new Insets( 0, 0, 0, 0 );
    }


    /**
     * Get control margin.
     * 
     * @param   none
     * @return  insets
     */
    public Insets getMargins()
    {
        Insets margins = this.activeState.margins;
        // Hands out a copy so callers cannot modify the stored margins. With no margins set, a
        // fresh zero Insets is built on each call.
        return (margins != null) ? (Insets)margins.clone() : getDefaultMargins();
    }


    /**
     * Set control margin.
     * 
     * @param   top
     * @param   left
     * @param   bottom
     * @param   right
     * @return  none
     */
    public synchronized void setMargins( int top, int left, int bottom, int right ) {
        // Argument order is top, left, bottom, right, the same as the Insets constructor, not
        // clockwise.
        this.activeState.margins = new Insets( top, left, bottom, right );
        stateChanged();
    }

    /**
     * Set focus status for containing site.
     * 
     * @param   hasFocus    visible focus flag
     * @return  none
     */
    void setSiteFocused( boolean hasFocus )
    {
        // Only records the flag. Unlike the other setters it does not call stateChanged, so no
        // redraw follows.
        siteFocused = hasFocus;
    }


    /**
     * Check whether containing site has visible focus.
     * 
     * @param   none
     * @return  true if the containing site has visible focus
     */
    boolean isSiteFocused() {
        return siteFocused;
    }


    /* ================================================================
     *  Status:
     * ================================================================*/

    /**
     * Enable control.
     * (current active state property)
     * 
     * @param   none
     * @return  none
     */
    public void enable()
    {
        // The AWT flag and the active state are both updated. isEnabled reads only the active
        // state, so after a state switch it can differ from the AWT flag.
        super.enable();
        this.activeState.enabled = true;
        stateChanged();
    }


    /**
     * Disable control.
     * (current active state property)
     * 
     * @param   none
     * @return  none
     */
    public void disable()
    {
        super.disable();
        this.activeState.enabled = false;
        stateChanged();
    }


    /**
     * Check control enabled status.
     * (current active state property)
     * 
     * @param   none
     * @return  true if the control is enabled
     */
    public boolean isEnabled() {
        return this.activeState.enabled;
    }


    /**
     * Force control visible.
     * Suppresses normal AWT behavior for managed controls when shown
     *    (keep control "hidden")
     * (current active state property)
     * 
     * @param   none
     * @return  none
     */
    public void show()
    {
        // A managed control must never get a visible peer of its own; its container paints it.
        if( !isVirtual () )
            super.show();
    }


    /**
     * Hide control.
     * Suppresses normal AWT behavior for managed controls when hidden
     *    (keep control "visible")
     * (current active state property)
     * 
     * @param   none
     * @return  none
     */
    public void hide()
    {
        if( !isVirtual () )
            super.hide();
    }


    /**
     * Check control visibility.
     * (current active state property)
     * 
     * @param   none
     * @return  true if the control is visible
     */
    public boolean isVisible() {
        // Managed controls always report visible, whatever show/hide calls were made.
        if( isVirtual() )
            return true;
        else
            return super.isVisible();
    }


    /* ================================================================
     *  Standard control APIs:
     * ================================================================*/

    /**
     * Notify the controller that the active state of the control has changed.
     * The control typically must be tentatively redrawn to reflect the changes.
     * Redrawing a "managed" control implies redrawing all instances (use
     *      the current redraw context when valid)
     * 
     * @param   none
     * @return  none
     */
    protected void stateChanged()
    {
        /* do nothing if not yet attached to a parent (usually during initialization)
           OR if virtual instance: (will be repainted explicitly through redraw context
           in containing container) */
        if( getContainer() != null && !isVirtual () )
            redraw();
    }



   /**
    * Activate realized state.
    * 
    * @param   none
    * @return  none
    */
    public synchronized void useRealizedState()
    {
        // The first call adopts the current active state as the virtual state and works on a clone
        // of it. Later calls reuse the same realized state until resetRealizedState discards it.
        if( realizedState == null ) {
            if( virtualState == null ) {
                virtualState = this.activeState;
                realizedState = (ControlState)virtualState.clone();
            }
            else
                realizedState = (ControlState)virtualState.clone();
        }

        this.activeState = realizedState;
    }


   /**
    * Activate virtual state (for "managed" element control).
    * 
    * @param   none
    * @return  none
    */
    public synchronized void useVirtualState()
    {
        // No-op until useRealizedState has recorded a virtual state.
        if( virtualState != null )
            this.activeState = virtualState;
    }


   /**
    * Reset realized state (for "managed" element control).
    * 
    * @param   none
    * @return  none
    */
    public synchronized void resetRealizedState()
    {
        // The next useRealizedState clones a fresh copy from the virtual state, dropping any
        // changes made to the old realized state.
        realizedState = null;
    }


    public void setSiteFocus( boolean focus )
    {
    }


    public boolean isVirtual()
    {
        return virtualFlag;
    }


    /* (mark the control as managed by the given container) */
    synchronized void enableVirtual( Container container )
    {
        // Only the flag and host are recorded; the AWT parent is left unchanged.
        this.virtualFlag = true;
        this.hostContainer = container;
    }


    protected Container getContainer()
    {
        Container container;

        // A managed control reports its host container, not its AWT parent, as its container.
        if( virtualFlag )
            container = hostContainer;
        else
            container = getParent();

        return container;
    }

    protected NdVirtualContainer getVirtualContainer()
    {
        Container container = getContainer();
        NdVirtualContainer ret;

        // Null when there is no container or it is not an NdVirtualContainer.
        if( container != null && (container instanceof NdVirtualContainer) )
            ret = (NdVirtualContainer)container;
        else
            ret = null;

        return ret;
    }


    public void draw( Graphics g, Rectangle clipRect )
    {
        if( getBackground() != null ) {
            g.setColor( getBackground() );
            g.fillRect( clipRect.x, clipRect.y, clipRect.width, clipRect.height );
        }
    }


    /**
     * A managed control has no peer, so the request is forwarded to its container. The clip is
     * first translated from control coordinates into container coordinates, e.g. clip (0,0,10,5)
     * at location (20,30) becomes (20,30,10,5).
     */
    public void redraw( Rectangle clipRect )
    {
        if( isVirtual() ) {
            setRepaintOnReshape( false );

            Rectangle rect = new Rectangle( clipRect );
            Point pt = getLocation();

            rect.translate( pt.x, pt.y );

            Component comp = getContainer();
            if( comp instanceof NdComponent )
                ((NdComponent)comp).redraw( rect );
            else
                comp.repaint( rect.x, rect.y, rect.width, rect.height );
        }
        else {
            // A standalone control turns repaint-on-reshape back on and redraws through the normal
            // component path.
            setRepaintOnReshape( true );
            super.redraw( clipRect );
        }
    }


    public void setActionCommand( String command )
    {
        this.actionCommand = command;
    }


    /**
     * Generate action event for all listeners.
     * 
     * @param none
     * @return none
     */
    public void postActionEvent()
    {
        // The command may be null if setActionCommand was never called.
        postActionEvent( new ActionEvent( this, ActionEvent.ACTION_PERFORMED, actionCommand ) );
    }


    /**
     * Generate action event for all listeners.
     * 
     * @param e
     * @return none
     */
    public void postActionEvent( ActionEvent e )
    {
        // Only the container lookup is done under the lock. The event is delivered outside it so
        // handlers can call back into this control without holding its monitor.
        NdVirtualContainer container = null;

        synchronized( this ) {
            if( isVirtual() ) {
                container = getVirtualContainer();
            }
        }

        // The managing container sees the event before the registered listeners do.
        if( container != null )
            container.processCurrentControlEvent( e );

        // Takes a local reference so that a concurrent add or remove cannot change the chain
        // during this dispatch.
        ActionListener listener = actionListener;
        if( listener != null )
            listener.actionPerformed( e );
    }


    /* ==========================================================
     *  Control Action handling:
     * ==========================================================*/

    /**
     * Add ActionListener
     *
     * Adds the specified action listener to receive action events from this object.
     * If l is null, no exception is thrown and no action is performed.
     * If listener is registered twice for one event, it will be notified twice.
     *
     */
    public synchronized void addActionListener( ActionListener l )
    {
        actionListener = AWTEventMulticaster.add( actionListener, l );
    }


    /**
     * Remove ActionListener
     *
     * Removes the specified action listener so that it no longer receives action events
     *    from this object. This call has no effect on any listener not in the list.
     * If l is null, no action is performed. When all listeners are removed,
     *   no more action events will be received and processed.
     *
     */
    public synchronized void removeActionListener( ActionListener l )
    {
        actionListener = AWTEventMulticaster.remove( actionListener, l );
    }


    /**
     * Check whether the contol is the current focus.
     * When the control is "managed", the focus status is obtained from the
     *    container's focus tracking.
     * 
     * @param   none
     * @return  true if the control is in focus
     * 
     */
    public boolean isControlInFocus()
    {
        // A managed control's focus comes from the container's tracking. The focused field is only
        // updated by AWT focus events on standalone controls.
        if( isVirtual() )
            return getVirtualContainer().isControlInFocus( this );
        else
            return focused;
    }


    /**
     * Check whether the contol is selected.
     * Applies only for "managed" controls.
     * 
     * @param   none
     * @return  true if the control is selected (always false for standard controls)
     * 
     */
    public boolean isControlInSelection() {
        if( isVirtual() )
            return getVirtualContainer().isControlInSelection( this );
        else
            return false;
    }


    /**
     * Check whether the contol is in EDIT mode
     * Applies only for "managed" controls.
     * 
     * @param   none
     * @return  true if the control is in edit (always false for standard controls)
     */
    public boolean isControlInEdit() {
        if( isVirtual() )
            return getVirtualContainer().isControlInEdit( this );
        else
            return false;
    }


    /**
     * Request to enter EDIT mode (for "managed" controls only)
     * 
     * @param   none
     * @return  none
     * 
     */
    protected void requestStartEdit() {
        if( isVirtual() )
            getVirtualContainer().startCurrentControlEdit();
    }


    /**
     * Request to exit EDIT mode (for "managed" controls only)
     * 
     * @param   none
     * @return  none
     */
    protected void requestEndEdit() {
        if( isVirtual() )
            getVirtualContainer().endCurrentControlEdit();
    }

    protected void dispatchUnusedKeyEvent( KeyEvent e )
    {
        if( isVirtual() ) {
            NdVirtualContainer container = getVirtualContainer();
            // Unused keys are re-issued with the container as source so the container handles them
            // as its own. Standalone controls drop them.
            container.processCurrentControlUnusedEvent( new KeyEvent( (Container)container, e.getID(),
                                                            e.getWhen(), e.getModifiers(),
                                                            e.getKeyCode(), e.getKeyChar() ) );
        }
    }


    protected void preProcessInputEvent( InputEvent evt )
    {
        /* (standard control behavior: gain focus through mouse clicks) */
        if( evt instanceof MouseEvent ) {
            // Only a control whose container is not an NdVirtualContainer takes focus on a mouse
            // press. This tests the container type, not the virtual flag.
            if( ((MouseEvent)evt).getID() == MouseEvent.MOUSE_PRESSED  &&  getVirtualContainer () == null ) {
                requestFocus();
            }
        }
    }


    protected void processFocusEvent( FocusEvent evt )
    {
        /* (update control focus status) */
        switch( evt.getID() ) {
            // Redraw on both gain and loss so the focus indication is updated. The superclass runs
            // afterwards, so listeners see the new flag.
            case FocusEvent.FOCUS_GAINED:
                focused = true;
                redraw();
                break;
            case FocusEvent.FOCUS_LOST:
                focused = false;
                redraw();
                break;
        }

        super.processFocusEvent(evt);
    }


    /**
     * Check focus traversal capability.
     * 
     * @param   none
     * @return  true if focus traversable
     * 
     */
    public boolean isFocusTraversable() {
        // Only standalone controls take part in focus traversal. Managed controls have their
        // focus tracked by their container.
        return !isVirtual();
    }


    /**
     * Set control preferred size.
     * 
     * @param   size
     * @return  none
     */
    public void setPreferredSize( Dimension s ) {
        // Stores a copy. No stateChanged call follows, so no redraw is triggered.
        this.activeState.preferredSize = (s != null) ? new Dimension( s ) : null;
    }


    /**
     * Get preferred size of the control.
     * 
     * @param   none
     * @return  preferred size (current active state property)
     */
    public Dimension preferredSize() {
        Dimension s = this.activeState.preferredSize;
        // Returns a copy so callers cannot modify the stored size.
        return (s != null) ? new Dimension( s ) : getDefaultPreferredSize();
    }


    /**
     * Default preferred size when program-defined preferred size  is null.
     * 
     * @param   none
     * @return  control preferred size
     */
    public Dimension getDefaultPreferredSize() {
        return super.preferredSize();
    }


    /**
     * Sets the bounds of this component. The bounds are always recorded by the
     *  control; the underlying component is only reshaped when the control is
     *  not virtual. The x and y coordinates are interpreted as the top-left
     *  corner offset inside the container.
     *
     * @param   x
     * @param   y
     * @param   width
     * @param   height
     * @return  none
     */
    public void reshape( int x, int y, int width, int height )
    {
        // The bounds field is the only place where a managed control's geometry is kept.
        // getBounds, getLocation and getSize all read it, and redraw uses the location.
        synchronized( getTreeLock() ) {
            bounds.x = x;
            bounds.y = y;
            bounds.width = width;
            bounds.height = height;
        }

        // A managed control has no peer to reshape.
        if( !isVirtual() ) {
            super.reshape( x, y, width, height );
        }
    }


    /**
     * Moves and resizes this component. The new location of the top-left corner is
     *   specified by the arguments x and y, and the new size is specified by the
     *   arguments width and height.
     *
     * @param   x       new top-left corner position in pixels
     * @param   y       new top-left corner position in pixels
     * @param   width   new bounding rectangle width in pixels
     * @param   height  new bounding rectangle height in pixels
     *
     * @return  none
     */
    public void setBounds( int x, int y, int width, int height )
    {
        reshape( x, y, width, height );
    }


    public Rectangle getBounds()
    {
        // Returns a copy, so changes to the result do not move the control.
        return new Rectangle( bounds );
    }


    /**
     * Determines the location of this component. The location will be specified in the
     * coordinate system of the parent, including the component's decorations.
     *
     * @param   none
     * @return  the component's location
     */
    public Point getLocation()
    {
        return bounds.getLocation();
    }


    /**
     * Determines the size of this component. The size of the component is the width and
     * height of the component's visual representation, including any decorations.
     *
     * @param   none
     * @return  the component's size
     */
    public Dimension getSize()
    {
        return bounds.getSize();
    }


    public void requestFocus()
    {
        // Managed controls never request AWT focus; focus is tracked by their container.
        if( !isVirtual() )
            super.requestFocus();
    }


    public void addNotify()
    {
        // A child of an NdVirtualContainer becomes managed and returns before super.addNotify, so
        // no peer is created for it.
        if( getParent() instanceof NdVirtualContainer ) {
            virtualFlag = true;
            hostContainer = getParent();
            return;
        }
        else {
            virtualFlag = false;
            hostContainer = null;
        }

        super.addNotify();
    }


    public void removeNotify()
    {
        // Mirrors addNotify: only a non-virtual control went through super.addNotify. The virtual
        // flag and host are cleared in both cases.
        if( !isVirtual() )
            super.removeNotify();

        virtualFlag = false;
        hostContainer = null;
    }


    /**
     * The class ActionDispatcher is used to dispatch action events
     *     to the NdActionListener listeners. Each received action
     *     event is translated into a target action event (onAction
     *     notification).
     *
     */
    class ActionDispatcher
        implements ActionListener
    {
        /**
         * Duplicates are allowed: a listener added twice is called twice. Each removeListener
         * drops one occurrence.
         */
        @SuppressWarnings("rawtypes")
		private Vector   listeners;

        ActionDispatcher()
        {
            listeners = new Vector();
        }


        void addListener( NdActionListener l )
        {
            listeners.addElement( l );
        }


        void removeListener( NdActionListener l )
        {
            listeners.removeElement( l );
        }


        public void actionPerformed( ActionEvent e )
        {
            @SuppressWarnings("rawtypes")
			Vector   targets;
            synchronized( this ) {
                // Iterates over a copy so listeners added or removed from inside onAction do not
                // affect the current pass.
                targets = (Vector)listeners.clone();
            }

            // One event object is shared by all targets and carries only the source and the
            // command.
            NdActionEvent event = new NdActionEvent( e.getSource(),
                                                   e.getActionCommand() );
            for( int i = 0; i < targets.size(); i++ ) {
                ((NdActionListener)targets.elementAt( i )).onAction( event );
            }
        }

    }  // ActionDispatcher



    // UTILITY CODE FOR MANUAL CONTROL CODING:

    /* (copy the active state properties into the given style) */
    void fillStyle( NdControlStyle style )
    {
        // The colors and font are copied as raw state, where null means "use default". Margins are
        // resolved through getMargins, so unset margins come out as 0.
        style.foreground = activeState.foreground;
        style.background = activeState.background;
        style.selectForeground = activeState.selectForeground;
        style.selectBackground = activeState.selectBackground;
        style.font = activeState.font;

        Insets margin = getMargins();

        style.leftMargin = margin.left;
        style.rightMargin = margin.right;
        style.topMargin = margin.top;
        style.bottomMargin = margin.bottom;
    }

    /* (copy the active state enabled status into the given value) */
    void fillValue( NdControlValue value )
    {
        value.isEnabled = activeState.enabled;
    }

    public synchronized void setStyle( NdControlStyle style )
    {
        // Each setter calls stateChanged, so a standalone control may redraw once per property. A
        // null color or font in the style reverts that property to its default.
        setForeground( style.foreground );
        setBackground( style.background );
        setSelectForeground( style.selectForeground );
        setSelectBackground( style.selectBackground );
        setFont( style.font );
        setMargins( style.topMargin, style.leftMargin, style.bottomMargin, style.rightMargin );
    }

    public synchronized void setValue( NdControlValue value )
    {
        // Component.setEnabled routes through enable()/disable(), so the active state is updated
        // as well.
        setEnabled( value.isEnabled );
    }

}   // NdControl
