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
 * Provides default behaviour and functionality for all controls.
 *
 */

public abstract class NdControl 
    extends NdComponent
    implements NdVirtualControl {
    
    // Version id
    public static final String VERSION_ID = "$Revision: 1.54.2.11 $"; 

    /**
     * Current attribute set read by every getter and written by every setter. useRealizedState and
     * useVirtualState switch which object it points to, and subclasses may install a subclass of
     * ControlState in their constructor.
     */
    ControlState      state = new ControlState();

    /**
     * Snapshot taken on the first useRealizedState call and never replaced afterwards;
     * useVirtualState switches back to it.
     */
    private ControlState baseState;
    /**
     * Working clone of baseState, reused by later useRealizedState calls until resetRealizedState
     * clears it.
     */
    private ControlState realizedState;

    private boolean    repaintOnReshape;
    private boolean    focused;
    private ActionListener actionListener;

    /**
     * Position and size are kept here rather than in the peer, so virtual controls, which get no
     * peer, still answer getBounds, getSize and getLocation.
     */
    private Rectangle  bounds = new Rectangle();

    private String     actionCommand;

    /**
     * True while the control is driven by a virtual container instead of a native peer. Set by
     * addNotify or attachToVirtualContainer, cleared by removeNotify.
     */
    private boolean    virtual;
    private Container  virtualContainer;
    
    /**
     * Internal helper class used to dispatch NdActionListener events.
     *
     */
    class ActionDispatcher
        implements ActionListener {

        private Vector listeners = new Vector();
	
	/**
	 * Removes an ActionListener from the internal list of listeners
	 *
	 * @param listener NdActionListener to be removed.
	 */
        void removeListener(NdActionListener listener) {
            listeners.removeElement(listener);
        }

	/**
	 * Adds an action listener to the internal list of listeners
	 *
	 * @param listener NdActionListener to be added
	 */
        void addListener(NdActionListener listener) {
            listeners.addElement(listener);
        }

	/**
	 * Dispatches the action event
	 *
	 * @param event Action event to be dispatched
	 */
        public void actionPerformed(ActionEvent event) {

            // clone the list so that listeners may add or remove themselves
            // while the event is being dispatched
            
            Vector listenerList;
            
            synchronized(this) {
            
                listenerList = (Vector)listeners.clone();
            }
	
	    // convert to our event
	    
	    NdActionEvent ndEvent = new NdActionEvent(event.getSource(),
	        event.getActionCommand());
            
            // dispatch event
            
            for (int i = 0; i < listenerList.size(); i++) {
            
                // One converted event is handed to every listener in turn.
                NdActionListener target =
                    (NdActionListener)listenerList.elementAt(i);
            
                // A listener that throws stops delivery to the rest of the snapshot.
                target.onAction(ndEvent);
            }
        }
    }

    private ActionDispatcher listenerList;

    // constructors

    public NdControl() {

	focused = false;

        actionListener = null;

        virtual        = false;
        virtualContainer = null;
	
	
        // Enabled so the process*Event methods run even when no listeners are registered.
        enableEvents(AWTEvent.FOCUS_EVENT_MASK    |
            AWTEvent.KEY_EVENT_MASK               |
            AWTEvent.MOUSE_EVENT_MASK             |
            AWTEvent.MOUSE_MOTION_EVENT_MASK);
	    
        // Children are placed by their explicit bounds, not by a layout manager.
        setLayout(null);
    }

    /**
     * Returns the container object used to notify listeners of control changes.
     * If there is no container set 'null' is returned.  Particular controls 
     * may override this to return other objects as their control container.
     *
     * For virtual controls this will be the object passed to the control's
     * {@link #attachToVirtualContainer(Container) attachToVirtualContainer()} 
     * method.  If non null, this object must implement the 
     * {@link NdVirtualContainer} interface.  For real controls this will be
     * the control's parent, i.e. {@link #getParent getParent()}.
     *
     * @return The container used to notify listeners.
     */
    protected Container getContainer() {

        Container c;

        // A virtual control reports the container it was attached to, never its AWT parent.
        if (virtual) {

            c = virtualContainer;

        } else {

            c = getParent();
        }

        return c;
    }

    protected NdVirtualContainer getVirtualContainer() {

        Container c = getContainer();

        NdVirtualContainer vc;

        // Null when there is no container or it is an ordinary AWT container.
        if (c != null && c instanceof NdVirtualContainer) {
        
            vc = (NdVirtualContainer)c;
        
        } else {
        
            vc = null;
        }

        return vc;
    }

    /**
     * Sets the edge margins of the control.  These margins are the distance
     * between the event area of the control and its non-event area.  That is,
     * the separation between the non-active and inactive parts of the control.
     *
     * @param insets Insets to use as the new borders, null for default margins.
     *
     * @see #getMargins
     * @see #setMargins(int,int,int,int)
     */
    public void setMargins(Insets insets) {

	// Copied, so later changes to the caller's Insets do not alter the control. Null falls back to
	// getDefaultMargins.
	state.margins = insets != null ? (Insets)insets.clone() : null;

        stateChanged();
    }

    /** 
     * @return The default margins used by the control.
     *
     * @see #setMargins(Insets)
     */
    protected Insets getDefaultMargins() {
    
        return new Insets(0, 0, 0, 0);
    }
    
    /**
     * See {@link #setMargins(Insets) setMargins()} for more information.
     * 
     * @return The margins used by the control.
     * @see #setMargins(Insets)
     */
    public Insets getMargins() {
    
        Insets insets = state.margins;
    
        // A fresh object is returned either way, so callers may modify the result.
        return insets != null ? (Insets)insets.clone() : getDefaultMargins();
    }
    
    /**
     * Sets the edge margins of the control.  These margins are the distance
     * between the event area of the control and its non-event area.  That is,
     * the separation between the non-active and inactive parts of the control.
     * 
     * @param top Top margin in pixels.
     * @param left Left margin in pixels.
     * @param bottom Bottom margin in pixels.
     * @param right Right margin in pixels.
     */
    public synchronized void setMargins(int top, int left, int bottom, int right) {
    
        state.margins = new Insets(top, left, bottom, right);
    
        stateChanged();
    }

    public synchronized void useRealizedState() {

        // The first call takes the current state as the base and works on a clone of it. Later
        // calls reuse that clone until resetRealizedState, after which a new clone of the base is
        // made. Setters called meanwhile change only the clone.
        if (realizedState == null) {

            if (baseState == null) {
    
                baseState = state;    
    
                realizedState = (ControlState)baseState.clone();
             
            } else {
            
                realizedState = (ControlState)baseState.clone();
            }
        }

        state = realizedState;
    }

    boolean isRepaintOnReshape() {
    
        return repaintOnReshape;
    }

    public void hide() {
    
        if (!isVirtual()) {
            super.hide();
        }
    }
    
    protected void stateChanged() {

        // Virtual controls and controls without a container are not redrawn here.
        if (getContainer() != null && !isVirtual()) {
            redraw();
        }
    }

    /**
     * Sets the colors, font and margins to the attributes of the given style.
     *
     * @param style style from which to copy the style information.
     * @see NdControl#setForeground
     * @see NdControl#setBackground
     * @see NdControl#setSelectForeground
     * @see NdControl#setSelectBackground
     * @see NdControl#setFont
     * @see NdControl#setMargins(Insets)
     */
    public synchronized void setStyle(NdControlStyle style) {
    
        // We must call the set methods here instead of changing the control
        // state and calling stateChanged().  We do this so that control's 
        // overiding setForeground etc get the required notification that
        // they need to do their own notifications.
    
        setForeground(style.foreground);
        setBackground(style.background);
        
        setSelectForeground(style.selectForeground);
        setSelectBackground(style.selectBackground);
        
        setFont(style.font);

        // Always sets explicit margins, so a style replaces null (default) margins with its
        // numbers.
        setMargins(style.topMargin, style.leftMargin, style.bottomMargin,
            style.rightMargin);
    }
    
    protected void dispatchUnusedKeyEvent(KeyEvent e) {
    
        if (isVirtual()) {
            
            NdVirtualContainer vc = getVirtualContainer();

            // Re-sent with the virtual container as source. This relies on a virtual control's
            // container implementing NdVirtualContainer; otherwise vc is null.
            vc.processCurrentControlUnusedEvent(new KeyEvent((Container)vc, e.getID(),
                e.getWhen(), e.getModifiers(), e.getKeyCode(), e.getKeyChar()));
        }
    }

    protected Color getDefaultSelectBackground() {
    
        return SystemColor.textHighlight;
    }
    
    /**
     * @return Background selection color.
     * @see #setSelectBackground
     */
    public Color getSelectBackground() {
        
        Color c = state.selectBackground;
        return c != null ? c : getDefaultSelectBackground();
    }

    /**
     * Sets the select background color.  Selected objects will be filled with
     * this color.
     *
     * @param color background selection color.
     * @see #getSelectBackground
     */
    public synchronized void setSelectBackground(Color color) {

        state.selectBackground = color;

	stateChanged();
    }


    public void enable() {

        // Both the AWT flag and the state flag are updated. isEnabled reads only the state, so
        // switching state objects can change what it reports.
        super.enable();

        state.enabled = true;

        stateChanged();
    }
    
    public void disable() {

        super.disable();

        state.enabled = false;

        stateChanged();
    }

    public boolean isVisible() {
    
        // A virtual control has no peer of its own and always counts as visible.
        if (isVirtual()) {
        
            return true;
        
        } else {

            return super.isVisible();
        }
    }
    
    public Dimension preferredSize() {
    
        Dimension dim = state.preferredSize;
    
        // Returns a copy, so callers cannot change the stored size.
        return dim != null ? new Dimension(dim) : getDefaultPreferredSize();
    }
    
    public java.awt.Dimension getSize() {

        Rectangle b = bounds;
        // Read from the local bounds, which reshape keeps current for both virtual and real
        // controls.
        return b.getSize();
    }
    
    protected void requestStartEdit() {
    
        // Only a virtual control forwards edit requests; a real control ignores them.
        if (isVirtual()) {
        
            getVirtualContainer().startCurrentControlEdit();
        }
    }
    
    public void removeNotify() {
    
        // Only a real control has a peer to release. The virtual link is cleared either way, so
        // the next addNotify decides again.
        if (!isVirtual()) {
            super.removeNotify();
        }
        
        virtual = false;
        virtualContainer = null;
    }
    
    public void reshape(int x, int y, int width, int height) {
        
        // Written under the AWT tree lock so that a reader holding the lock sees all four fields
        // change together.
        synchronized (getTreeLock()) {
            
            bounds.x = x;
            bounds.y = y;
            bounds.width = width;
            bounds.height = height;
        }

        // A virtual control only records the bounds; its container draws it there.
        if (!isVirtual()) {
            super.reshape(x, y, width, height);
        }
    }


    public synchronized void setValue(NdControlValue value) {

        // Goes through setEnabled so that the overridden enable and disable update the state and
        // redraw.
        setEnabled(value.isEnabled);
    }
    
    public boolean isEnabled() {
    
        return state.enabled;
    }

    /**
     * Switches back to the base state, if one has been saved.
     */
    public synchronized void useVirtualState() {
    
        if (baseState != null) {
        
            state = baseState;
        }
    }

    /**
     * Makes the control virtual if its parent is a virtual container,
     * otherwise creates the control as a real component.
     */
    public void addNotify() {
    
        // Under a virtual container parent, super.addNotify is skipped and no native peer is
        // created.
        if (getParent() instanceof NdVirtualContainer) {
        
            virtual = true;
            virtualContainer = getParent();
        
        } else {
        
            virtual = false;
            virtualContainer = null;

            super.addNotify();
        }
    }

    

    protected Locale getDefaultLocale() {
    
        return super.getLocale();
    }

    /**
     * Removes the specified action listener so that it no longer receives
     * events.
     *
     * @param listener Listener to remove.
     */
    public synchronized void removeActionListener(ActionListener listener) {

        actionListener = AWTEventMulticaster.remove(actionListener, listener);
    }


    protected Font getDefaultFont() {
    
        return super.getFont();
    }

    public Font getFont() {
    
        Font font = state.font;
        // A null font falls back to the font AWT resolves for the component.
        return font != null ? font : getDefaultFont();
    }
    
    public synchronized void setFont(Font font) {

        state.font = font;
        stateChanged();
    }

    /**
     * Copies the control's current colors, font and margins into the given
     * style without going through the overridable getters.
     */
    void copyStyleTo(NdControlStyle style) {
    
        style.foreground       = state.foreground;
        style.background       = state.background;
        style.selectForeground = state.selectForeground;
        style.selectBackground = state.selectBackground;
        style.font             = state.font;

        // getMargins turns null margins into the defaults, so the style always receives numbers.
        // Colors and font are copied as stored and may be null.
        Insets margins = getMargins();
        
        style.leftMargin   = margins.left;
        style.rightMargin  = margins.right;
        style.topMargin    = margins.top;
        style.bottomMargin = margins.bottom;
    }
        

    /**
     * Adds the specified action listener so that it receives events.
     *
     * @param listener Listener to add.
     */
    public synchronized void addActionListener(ActionListener listener) {

        actionListener = AWTEventMulticaster.add(actionListener, listener);
    }

    /**
     * @return true if the control is currently in focus, false otherwise.
     */
    public boolean isControlInFocus() {

        if (isVirtual()) {

            return getVirtualContainer().isControlInFocus(this);
        
        } else {

            return focused;
        }
    }

    /**
     * @return boolean true if control is selected.
     */
    public boolean isControlInSelection() {
    
        if (isVirtual()) {
        
            return getVirtualContainer().isControlInSelection(this);
        
        } else {
        
            return false;
        }
    }
    
    protected void preProcessInputEvent(InputEvent event) {

        if (event instanceof MouseEvent) {

            MouseEvent me = (MouseEvent)event;

            // A press takes focus only outside a virtual container.
            if (me.getID() == MouseEvent.MOUSE_PRESSED &&
                getVirtualContainer() == null) {

                // Explicitly request focus to this control so any control which
                // thinks that it has the current focus, e.g. text fields, will
                // be notified that it has lost focus.
                
                requestFocus();
            }
        }
    }
    
    protected Color getDefaultForeground() {

        // The default text color follows the enabled flag in the current state.
        return isEnabled() ? SystemColor.controlText :SystemColor.textInactiveText;
    }
    
    public Color getForeground() {
        
        Color c = state.foreground;
        return c != null ? c : getDefaultForeground();
    }

    /**
     * Sets the foreground color.
     *
     * @param color foreground color.
     * @see #getForeground
     */
    public synchronized void setForeground(Color color) {

        state.foreground = color;

	stateChanged();
    }

    public java.awt.Point getLocation() {

        Rectangle b = bounds;
        return b.getLocation();
    }

    /**
     * Called when this control gains or loses focus.
     *
     * @param event Focus event.
     */
    protected void processFocusEvent(FocusEvent event) {

        switch (event.getID()) {

            case FocusEvent.FOCUS_GAINED: {

                // This flag answers isControlInFocus only for real controls; virtual controls ask
                // their container.
                focused = true;
                redraw();
                break;
            }
            case FocusEvent.FOCUS_LOST: {

                focused = false;
                redraw();
                break;
            }

            default: {
                break;
            }
        }

        // The redraw happens before AWT focus listeners see the event.
        super.processFocusEvent(event);
    }

    void copyValueTo(NdControlValue value) {
    
        value.isEnabled = state.enabled;
    } 
        
    /**
     * Makes the control virtual without going through addNotify. getVirtualContainer finds the
     * container only if it implements NdVirtualContainer.
     */
    synchronized void attachToVirtualContainer(Container virtualContainer) {

        this.virtual = true;
        this.virtualContainer = virtualContainer;
    }

    /**
     * Moves and resizes the control to the specified position and size.
     *
     * @param x X coordinate of the top-left corner of the bounding box.
     * @param y Y coordinate of the top-left corner of the bounding box.
     * @param width Width of the bounding box.
     * @param height Height of the bounding box.
     */
    public void setBounds(int x, int y, int width, int height) {

        // All bounds changes go through reshape so the local copy stays current.
        reshape(x, y, width, height);
    }

    public java.awt.Rectangle getBounds() {
    
        // Returns a copy, so callers cannot change the stored bounds.
        return new Rectangle(bounds);
    }
    
    public boolean isFocusTraversable() {
    
        return !isVirtual();
    }
    
    public void setSiteFocus(boolean focus) {
    }
    
    public void requestFocus() {
    
        if (!isVirtual()) {
            super.requestFocus();
        }
    }

    /**
     * @return The default background color.
     */        
    protected Color getDefaultBackground() {

        return SystemColor.control;
    }
    
    /**
     * @return The background color.
     * @see #setBackground
     */
    public Color getBackground() {

        Color c = state.background;
        return c != null ? c : getDefaultBackground();
    }
    
    /**
     * Sets the background color.
     *
     * @param color background color.
     * @see #getBackground
     */
    public synchronized void setBackground(Color color) {

        state.background = color;

	stateChanged();
    }

    /**
     * Override as required, to draw the control, its children and any other 
     * decorations.
     *
     * @param graphics Graphics context to draw into.
     * @param bounds Rectangle indicating the area drawn into.
     */
    public void draw(Graphics graphics, Rectangle bounds) {

        if (getBackground() != null) {
        
            graphics.setColor(getBackground());
            graphics.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
        }
    }

    /**
     * Repaints a specific area of the control.
     *
     * @param bounds Area excluding border of the control to redraw (x = 0,
     * y = 0, w = width of control, h = height of control).
     */
    public void redraw(Rectangle bounds) {

        if (isVirtual()) {

            // For a virtual control the area is moved into container coordinates and the container
            // repaints it. For example, area (0, 0, 5, 5) of a control at (10, 20) becomes (10,
            // 20, 5, 5).
            setRepaintOnReshape(false);

            Rectangle newBounds = new Rectangle(bounds);


            Point controlLocation = getLocation();
            
            newBounds.translate(controlLocation.x, controlLocation.y);
            
            Component c = getContainer();

            if (c instanceof NdComponent) {
                
                ((NdComponent)c).redraw(newBounds);
            
            } else {
            
                // A container that is not an NdComponent gets an ordinary AWT repaint of that
                // area.
                c.repaint(newBounds.x, newBounds.y, newBounds.width, newBounds.height);
            }

        } else {

            setRepaintOnReshape(true);

            super.redraw(bounds);
        }
    }
    
    protected Color getDefaultSelectForeground() {
    
        return SystemColor.textHighlightText;
    }

    /**
     * @return Foreground selection color.
     * @see #setSelectForeground
     */
    public Color getSelectForeground() {

        Color c = state.selectForeground;
        return c != null ? c : getDefaultSelectForeground();
    }

    /**
     * Sets the select foreground color.
     *
     * @param color Foreground selection color.
     * @see #getSelectForeground
     */
    public synchronized void setSelectForeground(Color color) {

        state.selectForeground = color;

	stateChanged();
    }

    /**
     * Sets the action command of the control.
     *
     * @param actionCommand Command set for the control.
     */
    public void setActionCommand(String actionCommand) {

        this.actionCommand = actionCommand;
    }

    /**
     * Posts an action event.  The event is posted to both the listeners as well 
     * as the virtual control listener (if any).
     */
    public void postActionEvent() {

        postActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
            actionCommand));
    }

    /**
     * Posts an action event.  The event is posted to both the listeners as well 
     * as the virtual control listener (if any).
     *
     * @param event Event to post.
     */
    public void postActionEvent(ActionEvent event) {

        NdVirtualContainer cc = null;
    
        // Only the container lookup holds the lock. Events are delivered outside it, so handlers
        // can call back into this control.
        synchronized (this) {

            if (isVirtual()) {

                cc = getVirtualContainer();
            }
        }

        // Send to the listener of the container
        if (cc != null) {

            // The container sees the event before the registered listeners do.
            cc.processCurrentControlEvent(event);
        }

        // Read once, so a concurrent remove cannot leave null between the check and the call.
        ActionListener listener = actionListener;

        if (listener != null) {
            listener.actionPerformed(event);
        }
    }

    protected void requestEndEdit() {
    
        if (isVirtual()) {
        
            getVirtualContainer().endCurrentControlEdit();
        }
    }
    
    public void show() {
    
        if (!isVirtual()) {
            super.show();
        }
    }


    /**
     * Sets the preferred size of the control.  Null means to use the default
     * preferred size.  The calculation of the default preferred size varies
     * between the different controls.  See the specific control documentation
     * for details.
     *
     * @param size The new size for the control or null.
     * @see #getDefaultPreferredSize 
     */
    public void setPreferredSize(Dimension size) {
    
        // Stored as a copy; no redraw is triggered.
        state.preferredSize = size != null ? new Dimension(size) : null;
    }
    
    /**
     * @return The default preferred size of the control.  The calculation of 
     * the preferred size varies between the different controls.  See the 
     * specific control documentation for details.
     */
    public Dimension getDefaultPreferredSize() {
    
        return super.preferredSize();
    }

    public synchronized void resetRealizedState() {

        // The next useRealizedState call starts again from a fresh clone of the base state.
        realizedState = null;
    }

    void setRepaintFlag(boolean flag) {

        repaintOnReshape = flag;
    }

    /**
     * @return true if the control is virtual, false otherwise.
     */
    public boolean isVirtual() {

        return virtual;
    }

}
