package COM.zenvenix.ui.containers;

import COM.zenvenix.ui.base.NdActionEvent;
import COM.zenvenix.ui.base.NdActionListener;
import COM.zenvenix.ui.base.NdComponent;
import COM.zenvenix.ui.base.ActionListenerChain;
import COM.zenvenix.ui.base.NdSeparator;
import COM.zenvenix.ui.controls.NdButton;
import COM.zenvenix.ui.controls.NdButtonStyle;
import COM.zenvenix.ui.controls.NdButtonValue;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;

/**
 * Lays out children in a row or column and re-fires their action events as its own, so the toolbar
 * appears as one action source.
 */
public class NdToolbar extends NdComponent 
{
    public final static String VERSION_ID = "$Revision: 1.19.2.9 $";

    /**
     *  Default orientation for a toolbar is horizontal
     */
    private static final int DEFAULT_ORIENTATION = NdToolbar.ORIENT_HORIZONTAL;
    
    /**
     *  Default layout style for a toolbar
     */
    private static final int DEFAULT_LAYOUT_STYLE = 1;
    
    /**
     *  Vertical orientation.
     */
    public static final int ORIENT_VERTICAL = 0;        
    
    /**
     *  Horizontal orientation.
     */
    public static final int ORIENT_HORIZONTAL = 1;        
    
    // Reference to any attached action listeners
    ActionListener actionListener;
    
    /**
     * bordered is true during construction, so the constructor's padding is always 5.
     */
    private boolean bordered = true;
    
    // Insets around the toolbar's children.  This is also set with a call
    // to setPadding().
    private Insets insets;
    
    // Default gap between children
    private int gap = 4;
        
    // Whether or not to hide child components that are clipped
    private boolean hideWhenClipped = false;
    
    // What way to orient the toolbar
    private int orientation = DEFAULT_ORIENTATION;
    
    // Layout manager for the toolbar
    private NdRowColumnLayout rowColumnLayout = new NdRowColumnLayout(0, 4, gap);

    //
    // The ActionListener that does the real work for the toolbar.
    // Adding this action listener to any child adds action event
    // capability to the toolbar itself.  When an action event happens
    // on the child, then the toolbar acts like it.
    //
    
    private ActionListener forwardingListener = new ActionListener() {
        // Listeners are copied to locals so that a concurrent add or remove cannot change them
        // between the null check and the call. The event keeps the child as its source.
        public void actionPerformed(ActionEvent event) {
            // Get reference to AWT and ND action listeners
            ActionListener listener1 = actionListener;
            NdActionListener listener2 = ndActionListener;
                        
            // Pass the action event to the listeners
            if (listener1 != null)
                listener1.actionPerformed(event);
                
            if (listener2 != null)
                listener2.onAction(new NdActionEvent(event));
        }
    };
    
    // NdActionListeners that receive the action events of the toolbar's children
    NdActionListener ndActionListener; 

    //
    // Constructor
    //
    
    public NdToolbar() 
    {        
        // Set the default layout for the toolbar
        super.setLayout(rowColumnLayout);
        
        // Set default insets
        int padding = (bordered) ? 5 : 4;
        // Padding 5 matches setPadding(4) on a bordered toolbar (4 + 1).
        insets = new Insets(padding, padding, padding, padding);
    }
    
    //
    // Public methods (from the Component and Container APIs)
    //
    
    public void setLayout(LayoutManager l) 
    {
    }
    
    /**
     * A clone is returned so callers cannot change the layout insets.
     */
    public Insets getInsets() 
    {
        return (Insets)insets.clone();
    }
    
    /**
     *  This method accomplishes two things at the same time.  This method
     *  adds a new node to the toolbar.  In addition
     *  to that, it also detects whether or not the node can register an
     *  ActionListener.  If it can, this toolbar will hook the listener
     *  to the new child node.    
     */
    protected void addImpl(Component c, Object o, int i) 
    {
        // The child is added before hooking. Any failure, whether getMethod finds no public
        // addActionListener(ActionListener) or invoke throws, is swallowed and the child stays
        // added without forwarding.
        super.addImpl(c, o, i);
        
        Class[] paramTypes = { ActionListener.class };
        
        // Hook the toolbar to the newly added component in case it wishes
        // to generate Action events
        try {
            Method m = c.getClass().getMethod("addActionListener", paramTypes);
            m.invoke(c, new Object [] { forwardingListener });
        } catch (Exception ex) {
            // The component does not take action listeners
        }
    }
    
    /**
     *  Sets the insets around the border of the toolbar.
     */
    public synchronized void setInsets(Insets padding) 
    {
        // padding must not be null. The border pixel is added only here, so a later setBordered
        // does not change existing insets. For example, setPadding(3) on a bordered toolbar gives
        // 4 on each side.
        insets = (Insets)padding.clone();
        
        if (bordered) {
            // Adjust insets to account for the border
            insets.top += 1;
            insets.left += 1;
            insets.right += 1;
            insets.bottom += 1;
        }
        
        // Tell layout manager that something has changed
        invalidate();
    }
    
    /**
     *  Sets the gap between rows and columns of the root.
     */
    public synchronized void setGap(int gap) 
    {
        ((NdRowColumnLayout)getLayout()).setGap(gap);
        
        // Tell layout manager that something has changed
        invalidate();
    }
    
    /**
     *  Returns the gap between rows and columns of the root.
     */
    public int getGap() 
    {
        // The cast holds because setLayout is a no-op, so the layout set in the constructor is
        // never replaced.
        return ((NdRowColumnLayout)getLayout()).getGap();
    }
    
    /**
     *  Sets the alignment of components in a toolbar.
     */
    public synchronized void setAlignment(int alignment) 
    {
        ((NdRowColumnLayout)getLayout()).setAlignment(alignment);
        
        // Tell layout manager that something has changed
        invalidate();
    }
    
    /**
     *  Returns the alignment of components in a toolbar.
     */
    public int getAlignment() 
    {
        return ((NdRowColumnLayout)getLayout()).getAlignment();
    }
    
    /**
     *  Sets whether or not the toolbar has a border.
     */
    public synchronized void setBordered(boolean bordered) 
    {
        // Tell layout manager that something has changed
        this.bordered = bordered;
        // Only drawing changes here. Insets keep whatever border pixel setInsets last added.
        invalidate();
    }
    
    /**
     *  Returns whether or not the toolbar has a border.
     */
    public boolean isBordered() 
    {
        return bordered;
    }
    
    /**
     *  Sets the rotation of the nodes in the toolbar:
     */
    public synchronized void setOrientation(int orientation) 
    {
        // The toolbar constants are the reverse of the layout styles: horizontal (1) maps to style
        // 0 and vertical (0) to style 1.
        int rcOrientation = -1;
        
        switch (orientation) {
            case ORIENT_HORIZONTAL:
                rcOrientation = 0;
                break;
            case ORIENT_VERTICAL:
                rcOrientation = 1;
                break;
            default:
                throw new IllegalArgumentException("Invalid orientation specification");
        }
        
        // Stored only after the value is validated, so an invalid value changes nothing.
        this.orientation = orientation;
        ((NdRowColumnLayout)getLayout()).setStyle(rcOrientation);
        
        // Tell layout manager that something has changed
        invalidate();
    }
    
    /**
     *  Returns the rotation of the nodes in the toolbar:
     */
    public int getOrientation() 
    {
        return orientation;
    }
    
    /**
     *  Sets whether or not the toolbar should hide nodes that are
     *  clipped by the toolbar.
     */
    public synchronized void setHideWhenClipped(boolean hideWhenClipped) 
    {
        this.hideWhenClipped = hideWhenClipped;
        // Turning the feature off shows every child, including ones hidden by other code.
        if (!hideWhenClipped) {
            // Since feature is being disabled, set all children to visible
            Component [] nodes = getComponents();
            for (int i  = 0; i < nodes.length; i++)
                nodes[i].setVisible(true);
        }
        
        // Tell layout manager that something has changed
        invalidate();
    }
    
    /**
     *  Returns whether toolbar should hide nodes that are
     *  clipped by the toolbar.
     */
    public boolean getHideWhenClipped() 
    {
        return hideWhenClipped;
    }
    
    /**
     *  Adds a space separator child to the toolbar.
     */
    public NdSeparator addSpaceSeparator(int width) 
    {
        NdSeparator separator = new NdSeparator();
        
        // Make it a space separator
        separator.setLineStyle(3);
        
        // Set it's thickness
        separator.setLineThickness(width);
        
        // Add to toolbar
        add(separator);
        
        // Return reference to the separator
        return separator;
    }
    
    /**
     *  Adds a line separator style child to the toolbar.
     */
    public NdSeparator addLineSeparator() 
    {
        NdSeparator separator = new NdSeparator();
                
        // Add to toolbar
        add(separator);
        
        // Return reference to the separator
        return separator;
    }
    
    /**
     *  Adds a line separator style child to the toolbar.
     */
    public NdSeparator addLineSeparator(int thickness, int lineStyle) 
    {
        NdSeparator separator = new NdSeparator();
        
        // Set it's thickness
        separator.setLineThickness(thickness);
        
        // Set line style
        separator.setLineStyle(lineStyle);
        
        // Add to toolbar
        add(separator);
        
        // Return reference to the separator
        return separator;
    }
    
    //
    // Listener support
    //
    
    /**
     *  Adds an ActionListener to listen to all the toolbar children.
     *  This way the toolbar looks like one action source to the user.
     */
    public void addActionListener(ActionListener listener) 
    {
        // The multicaster is null when no listeners remain.
        actionListener = AWTEventMulticaster.add(actionListener, listener);
    }
    
    /**
     *  Removes an ActionListener that was listening to all the 
     *  toolbar children.  This way the toolbar looks like one 
     *  action source to the user.
     */
    public void removeActionListener(ActionListener listener) 
    {
        actionListener = AWTEventMulticaster.remove(actionListener, listener);
    }
    
    /**
     *  Does the work that lays out children that reside within the
     *  toolbar.  Called automatically.
     */
    public void layout() 
    {
        // Let superclass do the regular layout of children.
        super.layout();
        
        // Only do more work if we need to hide clipped children
        if (!hideWhenClipped)
            return;
        
        // Get the layoutable region of the panel
        Rectangle bounds = new Rectangle(getSize());
        // Synchronized with setInsets so all four edges come from the same insets.
        synchronized(this) {
            bounds.x += insets.left;
            bounds.y += insets.top;
            bounds.width -= insets.left + insets.right;
            bounds.height -= insets.top + insets.bottom;
        }
        
        // Check for valid range of area
        if (bounds.width <= 0 || bounds.height <= 0)
            return;
        
        // Example: a 200x30 toolbar with insets 5 gives a region of x 5 to 195 and y 5 to 25.
        int maxX = bounds.x + bounds.width;
        int maxY = bounds.y + bounds.height;
        
        // Get all the nodes
        Component [] nodes = getComponents();
        
        // Loop through all of these nodes, hiding them if they're
        // not completely inside the layoutable region
        for (int index = 0; index < nodes.length; index++) {
            Rectangle nodeBounds = nodes[index].getBounds();
            // A child partly outside the region is hidden entirely. Visibility is recomputed on
            // every layout, so enlarging the toolbar shows it again.
            nodes[index].setVisible((nodeBounds.x >= bounds.x) &&
                                    (nodeBounds.y >= bounds.y) &&
                                    (nodeBounds.x + nodeBounds.width  <= maxX) &&
                                    (nodeBounds.y + nodeBounds.height <= maxY));
        }
    }
    
    /**
     *  Paints the toolbar.  Called automatically.
     */
    public void draw(Graphics g, Rectangle clipRect) 
    {        
        // bordered is read under the lock so drawing sees a consistent value.
        boolean b;
        int border = 1;
        
        Rectangle bounds = new Rectangle(getSize());
        
        // Synchronize object state
        synchronized(this) {
            b = bordered;
        }
        
        // Draw a background
        g.setColor(getBackground());
        // The whole area is filled first, and the 1-pixel border is drawn over it.
        g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
        
        // Draw the border (optional)
        if (b)
            NdComponent.drawBorder(g, bounds, border, border, Color.lightGray);
    }

    // Adds an NdActionListener that receives the action events of the toolbar's children
    public synchronized void addNdActionListener(NdActionListener l) 
    {
        // Updated under the lock. The forwarding listener reads it through a local copy.
        ndActionListener = ActionListenerChain.add(ndActionListener, l);
    }
    
    public synchronized void removeNdActionListener(NdActionListener l) 
    {
        ndActionListener = ActionListenerChain.remove(ndActionListener, l);
    }

    //
    // Convenience methods
    //
    
    /**
     *  Adds a button to the toolbar, which may consist of an image,
     *  or text, or both.
     *  @param command <code>String</code> representing this button's action command.
     *  @param image the button's image.
     *  @param toolTip <code>String</code> label of the button.
     *  @param alignment placement of the image; 0 selects the default placement.
     *  @param value not used.
     *  @return <code>NdButton</code>.
     */
    public NdButton addButton(String command, Image image, String toolTip, int alignment, NdButtonValue value) 
    {
        // New button
        NdButton button = new NdButton(toolTip);
        // If both image and label are null, this throws NullPointerException, after the button has
        // been constructed.
        NdButtonStyle buttonStyle = button.getStyle();
        
        // Can't have a button with neither an image nor a label
        if (image == null && toolTip == null)
            throw new NullPointerException("Image and label can't both be null");
        
        // Image placement applies only when there is an image, and 0 becomes 3.
        if (image != null) {
            button.setImage(image);
            
            // If no image placement specified, use the default placement
            if (alignment == 0)
                alignment = 3;
            
            // Customize the image placement after having set the image
            buttonStyle.imagePlacement = alignment;
            // setStyle is called after the change so that the button applies the new placement.
            button.setStyle(buttonStyle);
        }
        
        // Set action command if specified
        if (command != null)
            button.setActionCommand(command);
                
        // Add the button
        add(button);
        
        return button;
    }
    
    /**
     *  Adds a button to the toolbar, which may consist of an image,
     *  or text, or both.
     *  @param command <code>String</code> representing this button's action command.
     *  @param image the button's image.
     *  @param toolTip <code>String</code> label of the button.
     *  @param alignment placement of the image; 0 selects the default placement.
     *  @return <code>NdButton</code>.
     */
    public NdButton addButton(String command, Image image, String toolTip, int alignment) 
    {
        return addButton(command, image, toolTip, alignment, null);
    }
    
    /**
     *  Adds a button with an image to the toolbar.
     *  @param command <code>String</code> representing this button's action command.
     *  @param image the button's image.
     *  @return <code>NdButton</code>.
     */
    public NdButton addButton(String command, Image image) 
    {
        // Placement 3 is passed explicitly, which is the same as the default for 0.
        return addButton(command, image, null, 3, null);
    }
    
    /**
     *  Adds a button with a text label to the toolbar.
     *  @param command <code>String</code> representing this button's action command.
     *  @param toolTip <code>String</code> label of the button.
     *  @return <code>NdButton</code>.
     */
    public NdButton addButton(String command, String toolTip) 
    {
        return addButton(command, null, toolTip, 3, null);
    }
    
    /**
     *  Sets the padding around the toolbar to be like new Insets(padding, padding, padding, padding)
     */
    public synchronized void setPadding(int padding) 
    {
        // With a border, setPadding(4) gives insets of 5, the same as the constructor default.
        Insets insets = new Insets(padding, padding, padding, padding);
        setInsets(insets);
    }
    
    /**
     *  Gets the padding around the toolbar.
     */
    public int getPadding() 
    {
        // Returns top, which includes the border pixel. For example, setPadding(4) on a bordered
        // toolbar then returns 5.
        return getInsets().top;
    }
}
