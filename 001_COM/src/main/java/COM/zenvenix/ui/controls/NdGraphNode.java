package COM.zenvenix.ui.controls;

import COM.zenvenix.ui.util.NdImageMaker;
import COM.zenvenix.ui.util.NdOrientStyle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.Serializable;

/**
 * Represents a node in a graph.
 * <P>
 * NdGraphNode shows a label (or another control) and draws a border around the
 * node. When the node has children, a trigger button is shown on the side of
 * the node that depends on the orientation. The trigger button can be toggled
 * to expand and contract the node. Adding and removing controls through
 * add and remove has no effect.
 * </P>
 */
public class NdGraphNode extends NdComposite implements NdOrientStyle {
    /**
     * Button which toggles between the expanded and contracted state. This
     * button will not be visible unless the graph node contains children.
     */
    private NdButton button;

    /**
     * The label for the node depicts the name of the node.
     */
    private NdLabel label;

    /**
     * Control component. This can be either the label or another component.
     */
    private NdControl control;

    /**
     * Bounds of the button
     */
    private Rectangle buttonBounds;

    /**
     * Bounds of the controls
     */
    private Rectangle controlBounds;

    /**
     * Default expand image for orientation 0
     */
    static private Image orientation0Expand;

    /**
     * Default expand image for orientation 1
     */
    static private Image orientation1Expand;

    /**
     * Default expand image for orientation 2
     */
    static private Image orientation2Expand;

    /**
     * Default expand image for the remaining orientations
     */
    static private Image orientation3Expand;

    /**
     * Default contract image for orientation 0
     */
    static private Image orientation0Contract;

    /**
     * Default contract image for orientation 1
     */
    static private Image orientation1Contract;

    /**
     * Default contract image for orientation 2
     */
    static private Image orientation2Contract;

    /**
     * Default contract image for the remaining orientations
     */
    static private Image orientation3Contract;

    public String getText() {
        return label.getText();
    }

    public int getOrientation() {
        return ((GraphNodeState) state).orientation;
    }

    /**
     * Uses super.remove and super.add because this class's own add and remove ignore every call.
     * Passing null puts the label back as the control.
     */
    synchronized public void setControl(NdControl c) {
        super.remove(control);
        if (c != null) {
            super.add(c);
            control = c;
        } else {
            super.add(label);
            control = label;
        }
        setFocusControl(control);
    }

    public NdControl getControl() {
        return control;
    }

    /**
     * Only the button image changes here; no action event is posted, unlike a press on the button.
     */
    synchronized public void setExpanded(boolean expanded) {
        ((GraphNodeState) state).expanded = expanded;
        stateChanged();
    }

    /**
     * Called when some component of the state changes
     */
    public void stateChanged() {
        // The base handling runs first, so it also runs when there are no children and the method
        // returns early.
        super.stateChanged();

        int orientation = getOrientation();

        // Clear the image if the button is not visible
        if (hasChildren() == false) {
            button.setImage(null);
            return;
        }

        // Get the default expand and contract images and then initialize
        // if necessary
        Image expandImage;
        Image contractImage;
        // An image set through setExpandImage or setContractImage wins. Otherwise each
        // orientation's default is built on first need and kept in a static field shared by every
        // node. Orientation 2 uses the numbers of orientation 0 swapped, and the last branch uses
        // those of orientation 1 swapped.
        if (orientation == 0) {
            expandImage = getExpandImage();
            if (expandImage == null) {
                if (orientation0Expand == null) {
                    orientation0Expand = NdImageMaker.createImage(7, this);
                }
                expandImage = orientation0Expand;
            }

            contractImage = getContractImage();
            if (contractImage == null) {
                if (orientation0Contract == null) {
                    orientation0Contract = NdImageMaker.createImage(6, this);
                }
                contractImage = orientation0Contract;
            }
        } else if (orientation == 1) {
            expandImage = getExpandImage();
            if (expandImage == null) {
                if (orientation1Expand == null) {
                    orientation1Expand = NdImageMaker.createImage(5, this);
                }
                expandImage = orientation1Expand;
            }

            contractImage = getContractImage();
            if (contractImage == null) {
                if (orientation1Contract == null) {
                    orientation1Contract = NdImageMaker.createImage(4, this);
                }
                contractImage = orientation1Contract;
            }
        } else if (orientation == 2) {
            expandImage = getExpandImage();
            if (expandImage == null) {
                if (orientation2Expand == null) {
                    orientation2Expand = NdImageMaker.createImage(6, this);
                }
                expandImage = orientation2Expand;
            }

            contractImage = getContractImage();
            if (contractImage == null) {
                if (orientation2Contract == null) {
                    orientation2Contract = NdImageMaker.createImage(7, this);
                }
                contractImage = orientation2Contract;
            }
        } else {
            expandImage = getExpandImage();
            if (expandImage == null) {
                if (orientation3Expand == null) {
                    orientation3Expand = NdImageMaker.createImage(4, this);
                }
                expandImage = orientation3Expand;
            }

            contractImage = getContractImage();
            if (contractImage == null) {
                if (orientation3Contract == null) {
                    orientation3Contract = NdImageMaker.createImage(5, this);
                }
                contractImage = orientation3Contract;
            }
        }

        // Set the image to the appropriate image
        if (isExpanded()) {
            button.setImage(contractImage);
        } else {
            button.setImage(expandImage);
        }

    }

    public boolean isExpanded() {
        return ((GraphNodeState) state).expanded;
    }

    /**
     * Children are managed only by this class through super.add, so outside calls have no effect.
     */
    public void add(NdControl c) {
    }

    public Image getExpandImage() {
        return ((GraphNodeState) state).expandImage;
    }

    /**
     * Set the expand image for this node. Passing null to this method
     * resets the expand image to the default image.
     * 
     * @param i
     *            Image to use to toggle the node into the expanded state.
     */
    synchronized public void setExpandImage(Image i) {
        ((GraphNodeState) state).expandImage = i;
        stateChanged();
    }

    /**
     * Returning on an unchanged value keeps the button from being added twice or removed when
     * absent.
     */
    synchronized public void setHasChildren(boolean _hasChildren) {
        if (((GraphNodeState) state).hasChildren == _hasChildren) {
            return;
        }

        ((GraphNodeState) state).hasChildren = _hasChildren;

        if (_hasChildren) {
            super.add(button);
        } else {
            super.remove(button);
        }

        // Focus stays on the control whether or not the button was just added or removed.
        setFocusControl(control);
        // Sets or clears the button image for the new state. Button and control bounds follow
        // hasChildren only when reshape runs.
        stateChanged();
    }

    public NdControl getComponent() {
        return getControl();
    }

    public Color getBorderColor() {
        return ((GraphNodeState) state).borderColor;
    }

    synchronized public void setBorderColor(Color c) {
        ((GraphNodeState) state).borderColor = c;

        // Goes through stateChanged like the other setters, so the button image is refreshed too.
        stateChanged();
    }

    public void setComponent(NdControl c) {
        setControl(c);
    }

    public void processKeyEvent(KeyEvent e) {
        super.processKeyEvent(e);

        // Only keys the base left unconsumed reach the button, and only while the button is part
        // of the node.
        if (e.isConsumed() == false && hasChildren()) {
            dispatchControlEvent(button, e);
        }
    }

    /**
     * Set the image that is displayed by the GraphNode.
     * 
     * @param i
     *            Image that is displayed by the GraphNode.
     */
    public void setImage(Image i) {
        // The image belongs to the label, so it is shown only while the label is the control.
        label.setImage(i);
    }

    /**
     * Get the image that is displayed by the GraphNode.
     */
    public Image getImage() {
        return label.getImage();
    }

    /**
     * The state must exist before anything else, since every getter casts it. The button is added
     * only by setHasChildren(true). setComponent puts the label into the composite through
     * setControl.
     */
    public NdGraphNode() {
        // Initialize the default state
        state = new GraphNodeState();

        // Create the button instance
        button = new NdButton();
        button.addActionListener(new ToggleListener());
        button.setSiteFocused(true);

        // Create the label instance
        label = new NdLabel();
        control = label;

        // Set the bounds
        buttonBounds = new Rectangle();
        controlBounds = new Rectangle();

        // Set the default command component and focus control
        setComponent(control);
        setFocusControl(control);
    }

    /**
     * Ignored for the same reason as add.
     */
    public void remove(NdControl c) {
    }

    /**
     * Determines if the focus can be given to the child components using focus
     * traversal.
     * 
     * @return true if focus is traversable, otherwise false.
     */
    public boolean isFocusTraversable() {
        return true;
    }

    /**
     * Called when a component is moved or resized within the coordinate system
     * of its parent.
     * 
     * @param x
     *            new x coordinate.
     * @param y
     *            new y coordinate.
     * @param width
     *            new width.
     * @param height
     *            new height.
     */
    synchronized public void reshape(int x, int y, int width, int height) {
        // Set the bounds on the component
        super.reshape(x, y, width, height);

        // Get the local bounds of the graph node (which is the same as actual
        // bounds without the parent coordinate)
        Rectangle b = getBounds();
        // Zeroing x and y turns parent coordinates into local ones.
        b.y = 0;
        b.x = 0;

        int orientation = getOrientation();
        boolean hasChildren = hasChildren();

        // Determine the bounds of the control as it depends on the orientation
        // and size
        controlBounds.x = b.x + 1;
        controlBounds.y = b.y + 1;
        controlBounds.height = b.height - 1;
        // Example, 100x25 node without children: control at (1,1), 99 wide, 24 high.
        if (hasChildren == false) {
             controlBounds.width = b.width - 1;

             // Collapse the button when there are no children
            buttonBounds.width = 0;
            buttonBounds.height = 0;
        } else {
              // In orientations 2 and 3 the button sits on the left, so the control starts after
              // its 19 pixels.
              if (orientation == 2 || orientation == 3) {
                 controlBounds.x += 19;
             }

            // Width
            if (b.width > 20) {
                // Example, 100x25 with children: the control is 80 wide and the button 19. In
                // orientation 0 the control is at x 1 and the button at x 81. In orientation 2 the
                // button is at x 1 and the control at x 20.
                controlBounds.width = b.width - 20;
            } else {
                // Example, width 15: the control gets width 0 and the button width 14.
                controlBounds.width = 0;
            }

            // Button Top X
            if (orientation == 0 || orientation == 1) {
                buttonBounds.x = controlBounds.x + controlBounds.width;
            } else {
                buttonBounds.x = b.x + 1;
            }

            // Button width
            if (b.width > 19) {
                buttonBounds.width = 19;
            } else {
                buttonBounds.width = (b.width - 1);
            }

            // Button top & height
            buttonBounds.y = controlBounds.y;
            buttonBounds.height = controlBounds.height;
        }

        button.setBounds(buttonBounds);
        control.setBounds(controlBounds);
    }

    /**
     * Draw the component on the graphics context within the specified clip
     * bounds.
     * 
     * @param g
     *            graphics context for drawing the component.
     * @param clip
     *            bounds that must be drawn.
     */
    public void draw(Graphics g, Rectangle clip) {
        // Get the graph node size
        Dimension size = getSize();

        // Clear the background if in the overview
        if (isInOverview()) {
            // In overview mode the children are not drawn; only the background is filled.
            g.setColor(getBackground());
            // Leaves a 1-pixel margin for the border. Example, 85x25: fills 83x23 from (1,1).
            g.fillRect(1, 1, size.width - 2, size.height - 2);
        } else {
            super.draw(g, clip);
        }

        // Draw the border
        g.setColor(getBorderColor());
        // Drawn last so it lies over the children. drawRect covers width+1 pixels, so 84x24 fills
        // columns 0 to 84 and rows 0 to 24 of an 85x25 node.
        g.drawRect(0, 0, size.width - 1, size.height - 1);
    }

    /**
     * Get the contract image.
     * 
     * @return Image to use to toggle the node into the contracted state.
     * @see #setContractImage
     */
    public Image getContractImage() {
        return ((GraphNodeState) state).contractImage;
    }

    /**
     * Set the contract image for this node. Passing null to this
     * method resets the contract image to the default.
     * 
     * @param i
     *            Image to use to toggle the node into the contracted state.
     */
    synchronized public void setContractImage(Image i) {
        ((GraphNodeState) state).contractImage = i;
        // Resolves to the default image at once when i is null.
        stateChanged();
    }

    /**
     * Set the graph node to be in overview mode.
     * 
     * @param b
     *            If true, set the graph node to be rendered in overview mode.
     */
    synchronized public void setInOverview(boolean b) {
        ((GraphNodeState) state).inOverview = b;
        // Goes through stateChanged so the button image is refreshed as well.
        stateChanged();
    }

    /**
     * Used when nothing else sets a size: 85 by 25 pixels.
     */
    public Dimension getDefaultPreferredSize() {
        return new Dimension(85, 25);
    }

    /**
     * Get the button for this tree graph node.
     * 
     * @return Button to expand and contract this graph node.
     */
    public NdButton getButton() {
        return button;
    }

    /**
     * Returns true if the graph node has children.
     * 
     * @return If true, the graph node has children.
     */
    public boolean hasChildren() {
        return ((GraphNodeState) state).hasChildren;
    }

    /**
     * Returns true if the graph node is in the overview mode. In the overview
     * mode, only the background is filled and the border is drawn.
     * 
     * @return If true, the graph node is in overview mode.
     */
    public boolean isInOverview() {
        return ((GraphNodeState) state).inOverview;
    }

    /**
     * Get the label for this tree graph node.
     * 
     * @return Label that displays the node name.
     */
    public NdLabel getLabel() {
        return label;
    }

    /**
     * Set the text that the GraphNode displays.
     * 
     * @param e
     *            Text of the node name.
     */
    public void setText(String e) {
        label.setText(e);
    }

    /**
     * Set the orientation of this node.
     * 
     * @param n
     *            New orientation of graph node.
     */
    synchronized public void setOrientation(int n) {
        ((GraphNodeState) state).orientation = n;
        // Picks new button images now. Positions depend on orientation and change only on the next
        // reshape.
        stateChanged();
    }

    /**
     * Listener that toggles the expanded state and posts an action event.
     */
    class ToggleListener implements ActionListener, Serializable {
        public void actionPerformed(ActionEvent e) {
            // Toggles before posting, so action listeners see the new expanded state.
            setExpanded(!isExpanded());
            postActionEvent();
        }
    }
}
