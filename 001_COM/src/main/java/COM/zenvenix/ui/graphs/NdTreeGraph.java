/*
 * Lays out, paints and handles input for a scrollable forest of trees whose structure, node
 * components and link components come from an NdTreeGraphContentProvider. bind pulls the roots and
 * the children of expanded nodes through the call* methods into a mirror of CachedNode objects,
 * which nodeCache indexes by provider node. measureNode sizes each cell bottom-up in a
 * left-to-right frame. updateLayout stacks the roots, and computeNodeRect maps every position to
 * the chosen orientation, margins, scale and centering. Painting configures each node's or link's
 * component and paints it into that rect. Mouse and key input moves the focus node and realizes
 * one current control over its node, while expand and rebind re-measure only the changed subtree
 * and its ancestors, then restore focus.
 */
package COM.zenvenix.ui.graphs;

import COM.zenvenix.ui.base.NdComponent;
import COM.zenvenix.ui.base.NdScrollComponent;
import COM.zenvenix.ui.controls.NdControlEditable;
import COM.zenvenix.ui.controls.NdGraphLink;
import COM.zenvenix.ui.controls.NdGraphNode;
import COM.zenvenix.ui.controls.NdVirtualContainer;
import COM.zenvenix.ui.controls.NdVirtualControl;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Positions live in three systems: the unscaled layout frame of CachedNode offsets (main axis x
 * from root toward leaves, cross axis y), contents coordinates produced by computeNodeRect after
 * orientation, margins, scaling and centering, and view coordinates, which are contents
 * coordinates minus getScrollTranslation(). Node rects, hit tests and drawContents use contents
 * coordinates. Component bounds, focusLocation and currentControlLocation use view coordinates.
 */
public class NdTreeGraph extends NdScrollComponent
    implements NdVirtualContainer, Serializable
//******************************************************************************
{
    public static final String VERSION_ID = 
        "$Revision: 1.45.2.14 $";

    /**
     * Orientation gives the direction from a root toward its descendants. Layout is always
     * computed as if left-to-right, and computeNodeRect swaps or mirrors the axes for the other
     * three values.
     */
    public static final int ORIENT_LEFT_TO_RIGHT = 0;
    public static final int ORIENT_TOP_TO_BOTTOM = 1;
    public static final int ORIENT_RIGHT_TO_LEFT = 2;
    public static final int ORIENT_BOTTOM_TO_TOP = 3;

    /**
     * When NdComponent.getToolkitType() returns TOOLKIT_CANVAS, a 1x1 Canvas child is created to
     * take keyboard focus, and key, mouse and focus events from it are handled as if they came
     * from this graph.
     */
    private static final int TOOLKIT_DEFAULT = 0;
    private static final int TOOLKIT_CANVAS = 1;

    /**
     * Two presses on the same node less than this many milliseconds apart, measured with
     * MouseEvent.getWhen(), count as a double click in handleMousePressed.
     */
    private static final int DOUBLE_CLICK_INTERVAL = 500; // millisec

    private static final int MAX_ORIENTATION = ORIENT_BOTTOM_TO_TOP;

    // User settable properties/events.

    private int orientation = ORIENT_LEFT_TO_RIGHT;

    /**
     * Margins are in unscaled layout units. computeNodeRect adds them before multiplying by the
     * scales, and getContentsSize adds each one twice, so a margin of 20 at scale 1.5 becomes 30
     * pixels per side.
     */
    private int horizontalMargin = 20;
    private int verticalMargin = 20;

    /**
     * Multipliers applied in computeNodeRect and getContentsSize to positions and sizes, with
     * truncation to int. Their average also sets link thickness and focus border width.
     */
    private float horizontalScale = 1.0f;
    private float verticalScale = 1.0f;

    /**
     * When true, focus moves made through setFocusTo, doLayout and toggleExpand scroll the focus
     * node, plus its focus border, into view.
     */
    private boolean makeFocusNodeVisible = true;

    /**
     * Added to a cell's cross-axis height in measureNode. Non-root cells get this value and root
     * cells get treeSeparation, so with the defaults a leaf child 20 high occupies 45 and a leaf
     * root 20 high occupies 90.
     */
    private int transverseNodeSeparation = 25;
    private int treeSeparation = 70;

    /**
     * Colour handed to drawFocus when draw outlines the focus node.
     */
    private Color focusColor = Color.black;
    
    /**
     * Fallback components used whenever the provider returns null. A single instance stands for
     * every such node or link: prepareNodeComponent and prepareLinkComponent reconfigure it just
     * before each use.
     */
    private Component defaultNodeComponent;
    private Component defaultLinkComponent;

    /**
     * Optional companion view that is refreshed when focus, background, layout or scroll position
     * changes, and whose image updateOverviewImages reuses.
     */
    private NdTreeGraphOverview overview;

    // Cached Node(dynamic) Tree data
    private Hashtable nodeCache;
    /**
     * Null until the first bind, then one entry per provider root in provider order.
     */
    private CachedNode[] rootNodes;

    // Layout state

    private int layoutLength = 0;
    /**
     * layoutBreadth is the largest root cellWidth (extent along the main axis) and layoutLength
     * the sum of root cellHeights (extent across). Both are unscaled and set by updateLayout.
     */
    private int layoutBreadth = 0;

    // State

    private transient CachedNode currentControlNode = null;
    /**
     * View-coordinate top-left of the current control's node, compared by isControlInEdit against
     * a component's location.
     */
    private transient Point currentControlLocation = null;
    /**
     * Set and cleared by startCurrentControlEdit and endCurrentControlEdit, and read by
     * isControlInEdit.
     */
    private transient boolean controlEditing;  // is in edit session
    /**
     * Node and event time of the previous press, read and written under the object lock by
     * handleMousePressed to detect double clicks.
     */
    private transient long lastClickTime = 0;
    private transient CachedNode lastClickNode = null;
    /**
     * Focused CachedNode. It can still point into the old mirror after bind rebuilds the tree,
     * until restoreFocus replaces it.
     */
    private transient CachedNode focusNode = null;
    /**
     * View-coordinate top-left of the focus node, refreshed after focus moves, layouts and scrolls
     * so that isControlInFocus can match a component by position.
     */
    private transient Point focusLocation = null;
    /**
     * When set, computeNodeRect keeps non-empty rects at least one pixel wide and high,
     * centerContents uses the overview's view rect, node components are told they are in the
     * overview, and paintSubtree may copy cached images.
     */
    private boolean inOverview;
    /**
     * Recreated in the constructor and readObject because it is transient. It is null unless the
     * canvas toolkit is active.
     */
    private transient Canvas toolkitCanvas;

    // Listeners/Event sources
    private NdTreeGraphContentProvider contentProvider;

    /**
     * Multicaster chains, so one field can stand for any number of listeners. They are replaced
     * atomically under the lock by the add and remove methods.
     */
    private NdTreeGraphListener treeGraphListener;
    private NdTreeGraphNodeListener nodeListener;

    /**
     * Tracks FOCUS_GAINED and FOCUS_LOST from processFocusEvent. isControlInFocus reports false
     * while it is clear.
     */
    private transient boolean hasFocus;

    // Set once the tree has been laid out.
    private transient boolean laidOut;

    //**************************************************************************
    private void buildNodeTree()
    //**************************************************************************
    {
        // A fresh map replaces any previous one, so CachedNodes from an earlier bind are no longer
        // found by findCachedNode.
        nodeCache = new Hashtable();
        Vector rootVec = new Vector();

        // Roots are walked as a sibling chain: first root, then next sibling of each, until the
        // provider returns null.
        Object node = callGetFirstRootNode();
        while (node != null) {
            CachedNode cached = new CachedNode();
            cached.node = node;
            // Keyed by the provider's node object, so if the same object appears twice the later
            // put replaces the earlier entry and lookups find the later one.
            nodeCache.put(node, cached);
            rootVec.addElement(cached);

            // Loads the whole expanded part of this root's tree now. Children under collapsed
            // nodes stay unloaded until toggleExpand opens them.
            loadChildren(cached);

            node = callGetNextSiblingOfNode(node);
        }

        // Fixed array so layout, painting and navigation can index roots directly.
        rootNodes = toArray(rootVec);
    }

    //**************************************************************************
    private Rectangle getNodeCellRect(CachedNode node)
    //**************************************************************************
    {
        // Cell rect spanning the node and its whole laid-out subtree. offsetY marks the centre of
        // the cell, so a cell 120 high centred at y=200 runs from 140 to 260. Painting and hit
        // testing use it to skip whole subtrees.
        return computeNodeRect(node, 
                               0, -node.cellHeight / 2,
                               node.cellWidth, node.cellHeight);
    }

    //**************************************************************************
    private Rectangle getChildrenRect(CachedNode node)
    //**************************************************************************
    {
        // Band just past the node along the main axis, linkWidth long and as tall as the node's
        // cell, into which every link to its children is painted. Siblings therefore share one
        // link rect.
        return computeNodeRect(node, 
                               node.nodeWidth, 
                               -node.linkHeight / 2,
                               node.linkWidth, node.linkHeight);
    }

    //**************************************************************************
    private void paintChild(Graphics graph, CachedNode node, 
                            Component child, Rectangle childRect)
    //**************************************************************************
    {
        // No component or rect means nothing to paint for this cell.
        if (child == null) {
            return;
        }

        if (childRect == null) {
            return;
        }

        // Drawing goes through a copy so the clip and translation never leak into the caller's
        // Graphics, and the copy is disposed when done.
        Graphics g = graph.create();

        if (g == null) {
            return;
        }

        // Setting bounds first gives the component the right size while painting, and a location
        // that isControlInFocus can match against focusLocation.
        placeComponent(child, childRect);

        // Make sure the child doesn't draw outside its node rect.

        g.clipRect(childRect.x, childRect.y, childRect.width, childRect.height);
        // The rect is in the same coordinates as graph, so after this translate the component
        // paints from its own origin at (0,0).
        g.translate(childRect.x, childRect.y);

        child.paint(g);

        g.translate(-childRect.x, -childRect.y);
        g.dispose();
    }

    //**************************************************************************
    private void dispatchToCurrentControl(MouseEvent e)
    //**************************************************************************
    {
        // Mouse coordinates arrive in contents coordinates, so subtracting the node's origin
        // converts them to the component's own coordinates. For example, a press at (150, 90) on a
        // node at (120, 80) reaches the component as (30, 10).
        Rectangle componentBounds = getNodeBounds(currentControlNode);

        if (componentBounds != null) {
            // Adjust mouse event::now it has to be relative to 0,0 origin
            // of the component.

            e.translatePoint(-componentBounds.x, -componentBounds.y);

            // Reconfigures the possibly shared component for this node and puts it at the node's
            // view position before it receives the event.
            Component component = prepareNodeComponent(currentControlNode);

            placeComponent(component, getNodeBounds(currentControlNode));
            component.dispatchEvent(e);

            // Restore virtual state.
            //
            useVirtualStateOf(component);

            // Restore event coordinates.
            e.translatePoint(componentBounds.x, componentBounds.y);
        }
    }

    //**************************************************************************
    protected void processMouseMotionEvent(MouseEvent e)
    //**************************************************************************
    {
        // Translate event
        //
        translateMouseEvent(e);

        // Continue normal event dispatch
        //
        if (!e.isConsumed()) {
            // Motion events that a handler consumed, such as drags sent to the current control,
            // stop here and never reach the superclass.
            super.processMouseMotionEvent(e);
        }
    }

    //**************************************************************************
    private void moveFocusToParent(CachedNode node)
    //**************************************************************************
    {
        // Roots have no parent, so a move to the parent from a root does nothing.
        if (node.parent != null) {
            setFocusTo(node.parent);
        }
    }

    //**************************************************************************
    protected void processKeyEvent(KeyEvent e)
    //**************************************************************************
    {
        // Keys are handled only when they come from this graph or the focus canvas. Events from
        // child components go straight to normal dispatch.
        Object source = e.getSource();
        
        if (source == this || source == toolkitCanvas) {

            switch (e.getID()) {
            
            case KeyEvent.KEY_TYPED:
                // Typed characters make the focus node the current control and go to its
                // component.
                forwardKeyToFocus(e);
                break;
            
            case KeyEvent.KEY_PRESSED:
                // Presses drive navigation; keys that are not navigation keys go to the focus
                // node's component.
                handleNavigationKey(e);
                break;
            
            case KeyEvent.KEY_RELEASED:
                // A release goes to the current control, which is then returned to its reset
                // state.
                handleKeyCurrentControl(e);
                break;
            }
        }
        
        if (!e.isConsumed()) {
            // Only keys the graph did not consume continue to the superclass and its listeners.
            super.processKeyEvent(e);
        }
    }

    //**************************************************************************
    private void relayoutAll()
    //**************************************************************************
    {
        // Without a provider there is no tree to measure. Marking it laid out still lets property
        // setters relayout later.
        if (contentProvider == null) {
            laidOut = true;
            return;
        }

        // Measure components and layout each root tree.
        
        for (int i = 0; i < rootNodes.length; i++) {
            // Measuring must finish before updateLayout, which reads every root's cellWidth and
            // cellHeight.
            measureSubtree(rootNodes[i]);
        }

        updateLayout();
        
        // From here on, property setters relayout immediately instead of waiting for doLayout.
        laidOut = true;
    }

    //**************************************************************************
    public synchronized void doLayout()
    //**************************************************************************
    {
        // The first layout pass also measures the tree. Later passes reuse the stored layout
        // unless a setter already redid it.
        if (!laidOut) {
            relayoutAll();
        }

        super.doLayout();

        if (makeFocusNodeVisible) {
            // Runs after the superclass layout so scrolling uses the final sizes.
            makeFocusVisible();
        }
    }

    //**************************************************************************
    public Object nodeAtXY(int x, int y)
    //**************************************************************************
    {
        // Takes contents coordinates and returns the provider node there, or null.
        return getNodeAt(x, y);
    }

    //**************************************************************************
    private void placeComponent(Component component, Rectangle rect)
    //**************************************************************************
    {
        // Node rects are in contents coordinates but component bounds are in view coordinates, so
        // the scroll translation is removed before setBounds.
        if (rect != null) {
            Point translation;
                translation = getScrollTranslation();
            // Changes the caller's rect only briefly; it is moved back below.
            rect.translate(-translation.x, -translation.y);
            
            component.setBounds(rect.x, rect.y, rect.width, rect.height);

            // Restore Rectangle coordinates so that the node rect
            // info can be used repeatedly.
            rect.translate(translation.x, translation.y);
        }
    }

    //**************************************************************************
    private void handleMousePressed(MouseEvent e)
    //**************************************************************************
    {
        // Coordinates are already in contents space because translateMouseEvent added the scroll
        // translation.
        CachedNode node = findNodeAt(e.getX(), e.getY());
        if (node == null) {
            // Clicked outside of any tree
            setCurrentControl(null);
            return;
        }

        CachedNode lastNode;
        long lastClickTime;
        // Previous-click state is read and written under the lock, matching the other synchronized
        // access to shared state.
        synchronized (this) {
            lastNode = this.lastClickNode;
            lastClickTime = this.lastClickTime;
        }

        boolean doubleClick = false;
        boolean shiftDown = e.isShiftDown();
        boolean controlDown = e.isControlDown();

        // In canvas mode the hidden canvas must own keyboard focus, because key events are
        // accepted only from this graph or that canvas.
        if (NdComponent.getToolkitType() == TOOLKIT_CANVAS) {
            toolkitCanvas.requestFocus();
        }
        else {
            requestFocus();
        }

        if (node != null) {
            // Same node and under 500 ms. For example, an earlier press at 1000 ms and this one at
            // 1400 ms gives 400 and counts as a double click, while 1600 ms gives 600 and does
            // not.
            if ((node == lastNode) && 
                (e.getWhen() - lastClickTime < DOUBLE_CLICK_INTERVAL)) {
                doubleClick = true;
            }
        }
        else {
            doubleClick = false;
        }

        // A third or later click in a burst is not reported as another double click.
        if (e.getClickCount() > 2) {
            doubleClick = false;
        }

        // Recorded before any listener runs, so a re-entrant press sees this one as the previous
        // click.
        synchronized (this) {
            lastClickNode = node;
            this.lastClickTime = e.getWhen();
        }

        // Focus moves without scrolling so the clicked node stays under the pointer.
        setFocusNodeInternal(node, false);

        // Default behavior, only for plain clicks.

        if (!shiftDown && !controlDown) {
            // A double click fires the event the existing comment names, then still activates the
            // node like a single click.
            if (doubleClick) {
                // node double clicked
                fireTreeGraphEvent(2018, node.node);
            }

            // The node must become the realized current control before the press is sent to it.
            setCurrentControl(node);

            dispatchToCurrentControl(e);
        }
        // Every press on a node is consumed, including shift or control clicks that only move
        // focus.
        e.consume();
    }

    //**************************************************************************
    private void handleMouseDragged(MouseEvent e)
    //**************************************************************************
    {
        // Drags go to the current control only; with none, the event continues to the superclass.
        if (currentControlNode != null) {
            dispatchToCurrentControl(e);
            e.consume();
        }
    }

    //**************************************************************************
    private void moveFocusToLastVisible()
    //**************************************************************************
    {
        // With no roots there is nothing to focus.
        if (rootNodes.length == 0) {
            return;
        }

        // Descends through each last child and stops at a node that is collapsed or whose children
        // are null or empty.
        CachedNode node = rootNodes[rootNodes.length - 1];

        // For example, if the last root is expanded with children A and B and B is expanded with
        // children C and D, focus goes to D unless D itself is expanded with children.
        while (node.expanded && node.children != null && node.children.length > 0) {
            node = node.children[node.children.length - 1];
        }

        setFocusTo(node);
    }

    //**************************************************************************
    public synchronized void addNdTreeGraphListener(NdTreeGraphListener l)
    //**************************************************************************
    {
        // The listener chain is rebuilt under the lock. Events are fired to whatever chain
        // fireTreeGraphEvent reads at that moment.
        treeGraphListener = NdTreeGraphMulticaster.add(treeGraphListener, l);
    }

    //**************************************************************************
    public synchronized void removeNdTreeGraphNodeListener(NdTreeGraphNodeListener l)
    //**************************************************************************
    {
        // Removal mirrors addNdTreeGraphNodeListener. Once the chain is empty,
        // processCurrentControlEvent falls back to toggling expansion.
        nodeListener = NdTreeGraphNodeMulticaster.remove(nodeListener, l);
    }

    //**************************************************************************
    public synchronized Rectangle getLinkRect(Object node)
    //**************************************************************************
    {
        // A node that is unknown or hidden under a collapsed ancestor has no link rect.
        CachedNode cachedNode = findCachedNode(node);
        if (cachedNode == null) {
            return null;
        }

        CachedNode cachedParent = cachedNode.parent;
        if (cachedParent == null) {
            // Node is root-level in the tree
            return null;
        }

        // The link into a node is painted in its parent's children rect, so all siblings return
        // the same rect.
        return getChildrenRect(cachedParent);
    }

    //**************************************************************************
    public void setDefaultNodeComponent(Component component)
    //**************************************************************************
    {
        // Identity comparison: setting the same instance again does nothing. After the first
        // layout a new component triggers a full relayout.
        if (component != defaultNodeComponent) {
            defaultNodeComponent = component;
            if (laidOut) {
                relayoutAll();
            }
        }
    }

    //**************************************************************************
    public Component getDefaultNodeComponent()
    //**************************************************************************
    {
        return defaultNodeComponent;
    }

    //**************************************************************************
    protected synchronized Component callGetLinkComponent(Object node, 
                                                          NdTreeGraphLinkInfo info)
    //**************************************************************************
    {
        // The provider gets the first chance to supply a component; a null answer falls back to
        // the default link component.
        Component component = null;

        if (contentProvider != null) {
            component = contentProvider.getLinkComponent(node, info);
        }
        if (component == null) {
            component = getDefaultLinkComponent();
        }
        return component;
    }

    //**************************************************************************
    private synchronized Component prepareNodeComponent(CachedNode node)
    //**************************************************************************
    {
        // The info object carries the node state the provider needs to pick or configure a
        // component for this node.
        NdTreeGraphNodeInfo info = new NdTreeGraphNodeInfo();

        // Set information needed to configure component
        //
        info.orientation = orientation;
        // Leaf state and expansion come from the mirror, which reflects the last time loadChildren
        // or toggleExpand read them from the provider.
        info.hasChildren = !node.leaf;
        info.expanded = node.expanded;
        info.inOverview = inOverview;

        // May return the same component instance for many nodes, which is why it is reconfigured
        // on each call.
        Component component = callGetNodeComponent(node.node, info);

        // Add component (if necessary) *before* configuring - must be
        // added as child of tree graph before client can ask for colors,
        // fonts etc which would inherit properties from us
        //
        attachComponent(node, component);
            
        // Only NdGraphNode components are configured here. Other components get the info only
        // through the provider call.
        if (component instanceof NdGraphNode) {
            NdGraphNode treeNode = (NdGraphNode)component;

            treeNode.setInOverview(info.inOverview);
            treeNode.setOrientation(info.orientation);
            treeNode.setHasChildren(info.hasChildren);
            treeNode.setExpanded(info.expanded);
        }
        // Callers use the result immediately, because the next call for another node may
        // reconfigure the same instance.
        return component;
    }

    //**************************************************************************
    public void setTransverseNodeSeparation(int transverseNodeSeparation)
    //**************************************************************************
    {
        // Like the other layout setters, this relayouts at once only after the first layout and
        // only when the value changes. Before that, doLayout applies it.
        int oldSpacing = this.transverseNodeSeparation;
        this.transverseNodeSeparation = transverseNodeSeparation;
        if (laidOut && transverseNodeSeparation != oldSpacing) {
            relayoutAll();
        }
    }

    //**************************************************************************
    public int getTransverseNodeSeparation()
    //**************************************************************************
    {
        return transverseNodeSeparation;
    }

    //**************************************************************************
    public void setOrientation(int newOrientation)
    //**************************************************************************
    {
        // Cached preferred sizes are kept. mainAxisSize and crossAxisSize read them with width and
        // height swapped when switching between horizontal and vertical orientations.
        int oldOrientation = this.orientation;
        this.orientation = newOrientation;
        if (laidOut && newOrientation != oldOrientation) {
            relayoutAll();
        }
    }

    //**************************************************************************
    public int getOrientation()
    //**************************************************************************
    {
        return orientation;
    }

    //**************************************************************************
    private void useVirtualStateOf(Component component)
    //**************************************************************************
    {
        // Components that are not virtual controls keep whatever state they have.
        if (component instanceof NdVirtualControl) {
            ((NdVirtualControl)component).useVirtualState();
        }
    }

    //**************************************************************************
    public void endCurrentControlEdit()
    //**************************************************************************
    {
        // Requires a current control, since prepareNodeComponent reads its fields.
        controlEditing = false;
        Component component = prepareNodeComponent(currentControlNode);
        if (component instanceof NdControlEditable) {
            ((NdControlEditable)component).endEdit();
        }
    }

    //**************************************************************************
    public synchronized Rectangle rectForNode(Object node)
    //**************************************************************************
    {
        // Contents-coordinate bounds of a showing node, or null.
        return getNodeRect(node);
    }

    //**************************************************************************
    public void redrawNode(Object node)
    //**************************************************************************
    {
        // Repaints only the node's own bounds. Nodes that are unknown or hidden are ignored.
        if (node != null) {
            Rectangle rect = getNodeRect(node);
            if (rect != null) {
                redrawContents(rect);
            }
        }
    }

    //**************************************************************************
    private void setFocusNodeInternal(CachedNode node, boolean makeVisible)
    //**************************************************************************
    {
        // Only a real change of focus goes through setFocusNodeRaw, which fires events and
        // switches site focus.
        if (node != focusNode) {
            setFocusNodeRaw(node);
        }

        // Scrolling happens before focusLocation is recomputed, so the stored location reflects
        // the new scroll position.
        if (makeVisible) {
            makeFocusVisible();
        }

        // These could have changed if we moved the focus.
        focusLocation = getFocusLocation(focusNode);

        // Read once into a local so a concurrent setOverview cannot change it between the test and
        // the call.
        NdTreeGraphOverview overview = this.overview;
        if (overview != null) {
            overview.refreshView();
        }
    }

    //**************************************************************************
    private void setFocusTo(CachedNode node)
    //**************************************************************************
    {
        // Keyboard and API focus moves scroll the node into view when makeFocusNodeVisible is set.
        setFocusNodeInternal(node, makeFocusNodeVisible);
    }

    //**************************************************************************
    public void setFocusNode(Object node)
    //**************************************************************************
    {
        // A node that is unknown or hidden under a collapsed ancestor resolves to null, which
        // clears focus and fires the focus events with null.
        CachedNode cachedNode = findCachedNode(node);
        setFocusTo(cachedNode);
    }

    //**************************************************************************
    public Object getFocusNode()
    //**************************************************************************
    {
        // Returns the provider's object, never the CachedNode wrapper.
        if (focusNode != null) {
            return focusNode.node;
        }
        else {
            return null;
        }
    }

    //**************************************************************************
    public void selectNode(Object node)
    //**************************************************************************
    {
        // Selection and focus are the same thing here; getSelectedNode also returns the focus
        // node.
        setFocusNode(node);
    }

    //**************************************************************************
    private void measureSubtree(CachedNode subtreeRoot)
    //**************************************************************************
    {
        // Post-order: children are measured first because measureNode sums their cellHeight and
        // takes their maximum cellWidth. Collapsed nodes skip their children.
        if (subtreeRoot.expanded) {
            for (int i = 0; i < subtreeRoot.children.length; i++) {
                CachedNode child = subtreeRoot.children[i];
                measureSubtree(child);
            }
        }

        // Runs for every node in the visited subtree, so leaves and collapsed nodes get their own
        // sizes too.
        measureNode(subtreeRoot);
    }

    //**************************************************************************
    public void setHorizontalScale(float scale)
    //**************************************************************************
    {
        // A relayout recomputes positions only. Cached preferred sizes are reused unscaled, and
        // the scale is applied later in computeNodeRect.
        float oldScale = this.horizontalScale;
        this.horizontalScale = scale;
        if (laidOut && scale != oldScale) {
            relayoutAll();
        }
    }

    //**************************************************************************
    public void setHorizontalScale(double scale)
    //**************************************************************************
    {
        // Narrows to float. Equality with the old value is then tested on the float.
        setHorizontalScale((float)scale);
    }

    //**************************************************************************
    public float getHorizontalScale()
    //**************************************************************************
    {
        return horizontalScale;
    }

    //**************************************************************************
    void scaleDown(float dx, float dy)
    //**************************************************************************
    {
        // Changes only the stored factors, with no relayout or repaint. scaleUp(2, 2) followed by
        // scaleDown(2, 2) restores the previous factors up to float rounding.
        horizontalScale /= dx;
        verticalScale /= dy;
    }

    //**************************************************************************
    private int crossAxisSize(Dimension size)
    //**************************************************************************
    {
        // Cross-axis extent of a preferred size: height when the tree grows horizontally, width
        // when it grows vertically.
        return isHorizontal() ? size.height : size.width;
    }

    //**************************************************************************
    public void setVerticalMargin(int verticalMargin)
    //**************************************************************************
    {
        // Same relayout rule as the other margin and scale setters.
        int oldMargin = this.verticalMargin;
        this.verticalMargin = verticalMargin;
        if (laidOut && verticalMargin != oldMargin) {
            relayoutAll();
        }
    }

    //**************************************************************************
    public int getVerticalMargin()
    //**************************************************************************
    {
        return verticalMargin;
    }

    //**************************************************************************
    private void handleNavigationKey(KeyEvent e)
    //**************************************************************************
    {
        // Focus node and orientation are copied under the lock so the switch below works on one
        // consistent pair.
        CachedNode focusNode;
        int orientation;

        synchronized (this) {
            if (this.focusNode == null) {
                // With no focus node nothing is navigated or forwarded, and the key is left
                // unconsumed.
                return;
            }
            focusNode = this.focusNode;
            orientation = this.orientation;
        }

        switch (e.getKeyCode()) {
            case KeyEvent.VK_HOME:
                focusFirstRoot();
                break;

            case KeyEvent.VK_END:
                moveFocusToLastVisible();
                break;

            case KeyEvent.VK_PAGE_UP:
                // Page keys scroll by one visible height on the vertical axis in every orientation
                // and leave focus unchanged.
                scrollBy(0, -getClipBounds().height);
                break;

            case KeyEvent.VK_PAGE_DOWN:
                scrollBy(0, getClipBounds().height);
                break;

            case KeyEvent.VK_UP:
                // Arrow keys follow the drawing: the key pointing away from the root goes to the
                // first child, the key pointing back goes to the parent, and the two cross-axis
                // keys move between siblings. In top-to-bottom, for example, Down goes to the
                // first child and Up to the parent.
                switch (orientation) {
                    case ORIENT_LEFT_TO_RIGHT:
                    case ORIENT_RIGHT_TO_LEFT:
                        selectPreviousSibling(focusNode);
                        break;

                   case ORIENT_TOP_TO_BOTTOM:
                        moveFocusToParent(focusNode);
                        break;

                    case ORIENT_BOTTOM_TO_TOP:
                        focusFirstChild(focusNode);
                        break;

                    default:
                        break;
                }
                break;

            case KeyEvent.VK_DOWN:
                switch (orientation) {
                    case ORIENT_LEFT_TO_RIGHT:
                    case ORIENT_RIGHT_TO_LEFT:
                        focusNextSibling(focusNode);
                        break;

                    case ORIENT_TOP_TO_BOTTOM:
                        focusFirstChild(focusNode);
                        break;

                    case ORIENT_BOTTOM_TO_TOP:
                        moveFocusToParent(focusNode);
                        break;

                    default:
                        break;
                }
                break;

            case KeyEvent.VK_RIGHT:
                switch (orientation) {
                    case ORIENT_LEFT_TO_RIGHT:
                        focusFirstChild(focusNode);
                        break;

                    case ORIENT_RIGHT_TO_LEFT:
                        moveFocusToParent(focusNode);
                        break;

                    case ORIENT_TOP_TO_BOTTOM:
                    case ORIENT_BOTTOM_TO_TOP:
                        focusNextSibling(focusNode);
                        break;

                    default:
                        break;
                }
                break;

            case KeyEvent.VK_LEFT:
                switch (orientation) {
                    case ORIENT_RIGHT_TO_LEFT:
                        focusFirstChild(focusNode);
                        break;

                    case ORIENT_LEFT_TO_RIGHT:
                        moveFocusToParent(focusNode);
                        break;

                    case ORIENT_TOP_TO_BOTTOM:
                    case ORIENT_BOTTOM_TO_TOP:
                        selectPreviousSibling(focusNode);
                        break;

                    default:
                        break;
                }
                break;

            default:
                // Any other key makes the focus node the current control and goes to its
                // component. The return skips the consume so the key can still reach normal
                // dispatch.
                setCurrentControl(focusNode);
                forwardKeyToCurrent(e);
                return;
        }

        // Only handled navigation keys are consumed.
        e.consume();
    }

    //**************************************************************************
    void setOverview(NdTreeGraphOverview o)
    //**************************************************************************
    {
        // Package-level wiring with the overview. Any previous overview is simply dropped.
        overview = o;
    }

    //**************************************************************************
    NdTreeGraphOverview getOverview()
    //**************************************************************************
    {
        return overview;
    }
    
    //**************************************************************************
    private Rectangle getNodeBounds(CachedNode node)
    //**************************************************************************
    {
        // Node rect centred on its offset across the axis and starting at its offset along it. For
        // example, offsetY 200 and nodeHeight 30 gives a cross-axis span from 185 to 215 in layout
        // units.
        return computeNodeRect(node, 
                               0, -node.nodeHeight / 2, 
                               node.nodeWidth, node.nodeHeight);
    }

    //**************************************************************************
    public synchronized Rectangle getNodeRect(Object node)
    //**************************************************************************
    {
        // Returns null for null, unknown or hidden nodes; otherwise a new contents-coordinate
        // rect.
        if (node == null) {
            return null;
        }

        CachedNode cachedNode = findCachedNode(node);
        if (cachedNode == null) {
            return null;
        }

        return getNodeBounds(cachedNode);
    }

    //**************************************************************************
    private void handleKeyCurrentControl(KeyEvent e)
    //**************************************************************************
    {
        // A release with no current control is left for normal dispatch.
        if (currentControlNode != null) {
            forwardKeyToCurrent(e);
            resetCurrentControl();
        }
    }

    //**************************************************************************
    public void setBackground(Color bgColor)
    //**************************************************************************
    {
        // The overview follows the graph's background colour.
        super.setBackground(bgColor);

        NdTreeGraphOverview overview = this.overview;
        if (overview != null) {
            overview.setBackground(bgColor);
        }
    }

    //**************************************************************************
    public void setDefaultLinkComponent(Component component)
    //**************************************************************************
    {
        // Identity comparison and relayout rule match setDefaultNodeComponent.
        if (component != defaultLinkComponent) {
            defaultLinkComponent = component;
            if (laidOut) {
                relayoutAll();
            }
        }
    }

    //**************************************************************************
    public Component getDefaultLinkComponent()
    //**************************************************************************
    {
        return defaultLinkComponent;
    }

    //**************************************************************************
    public void setFocusColor(Color newFocusColor)
    //**************************************************************************
    {
// The decision is made under the lock and the repaint outside it, so repainting never runs while
// the lock is held.
NdTreeGraphOverview overviewToUse = null;
boolean redrawFocus = false;

synchronized (this)
{

        // Compared by reference, so an equal but distinct Color object still counts as a change.
        if (focusColor != newFocusColor) {
            focusColor = newFocusColor;

            if (focusNode != null) {
                // Ensure that focus indication appears in the new color.
                redrawFocus = true;
                overviewToUse = overview;
            }
        }
    }

    // With no focus node there is no outline to repaint in the new colour.
    if (redrawFocus) {
        redrawFocus();

        if (overviewToUse != null) {
            overviewToUse.refreshView();
        }
    }
}

    //**************************************************************************
    public Color getFocusColor()
    //**************************************************************************
    {
        return focusColor;
    }

    //**************************************************************************
    private void translateMouseEvent(MouseEvent e)
    //**************************************************************************
    {
        // Events from child components are not translated or handled here.
        Object source = e.getSource();

        if (source != this && source != toolkitCanvas) {
            return;
        }

        // Only press, release and drag are converted. Clicks, moves, enters and exits pass through
        // in view coordinates.
        switch (e.getID()) {
            case MouseEvent.MOUSE_PRESSED:
            case MouseEvent.MOUSE_RELEASED:
            case MouseEvent.MOUSE_DRAGGED:
                // Adds the scroll translation to turn view coordinates into the contents
                // coordinates node rects use.
                Point translation = getScrollTranslation();
                e.translatePoint(translation.x, translation.y);

                switch (e.getID()) {
                case MouseEvent.MOUSE_PRESSED: handleMousePressed(e); break;
                case MouseEvent.MOUSE_RELEASED: handleMouseReleased(e); break;
                case MouseEvent.MOUSE_DRAGGED: handleMouseDragged(e); break;
                }

                // Converted back so the superclass and listeners see the original view
                // coordinates.
                e.translatePoint(-translation.x, -translation.y);
        }
    }

    //**************************************************************************
    protected void processMouseEvent(MouseEvent e)
    //**************************************************************************
    {
        // Translate event
        //
        translateMouseEvent(e);

        // Continue normal event dispatch
        //
        if (!e.isConsumed()) {
            super.processMouseEvent(e);
        }
    }

    //**************************************************************************
    protected synchronized Component callGetNodeComponent(Object node, 
                                                          NdTreeGraphNodeInfo info)
    //**************************************************************************
    {
        // Same fallback rule as callGetLinkComponent, but with the default node component.
        Component component = null;

        if (contentProvider != null) {
            component = contentProvider.getNodeComponent(node, info);
        }

        if (component == null) {
            component = getDefaultNodeComponent();
        }

        return component;
    }

    //**************************************************************************
    private synchronized Component prepareLinkComponent(CachedNode node)
    //**************************************************************************
    {
        // Anchors stay null until the link has been measured once, so the first call made from
        // measureNode passes null anchors in the info.
        Point startPoint = null;
        Point endPoint = null;

        // Once the link has a measured size, it is given real start and end points.
        if (node.linkPreferredSize != null) {

            CachedNode parent = node.parent;
            if (parent == null) {
                // Node is root-level in the tree
                return null;
            }
            
            // Start anchor is the parent's far edge along the main axis, at its cross-axis centre.
            startPoint = getAnchorPoint(parent, parent.nodeWidth, 0);
            
            // End anchor is the child's near edge at its cross-axis centre.
            endPoint = getAnchorPoint(node, 0, 0);
            
            // Epsilon adjustment, so that the link will be connected to both
            // the parent and the child, rather than floating in space just
            // shy of the other end... The offset will depend upon the
            // orientation.
            
            switch (orientation) {
                // Pulls the end back one unit toward the parent. For example, in left-to-right an
                // end at x=250 becomes 249; in right-to-left the mirrored layout makes the end
                // move the other way.
                case ORIENT_LEFT_TO_RIGHT:
                    endPoint.x -= 1;
                    break;
            
                case ORIENT_TOP_TO_BOTTOM:
                    endPoint.y -= 1;
                    break;
                
                case ORIENT_RIGHT_TO_LEFT:
                    endPoint.x += 1;
                    break;
                
                case ORIENT_BOTTOM_TO_TOP:
                    endPoint.y += 1;
                    break;
                
                default:
                    break;
            }
            
            // Endpoints must be specified in the link component's coordinate
            // system (which will be the rect of the component, not
            // in the coordinate system of this tree graph).
            
            Rectangle rect = getChildrenRect(parent);
            
            // Converted into the coordinates of the shared children rect, because paintChild
            // paints the link with its origin at that rect's corner.
            startPoint.translate(-rect.x, -rect.y);
            endPoint.translate(-rect.x, -rect.y);;
        }

        NdTreeGraphLinkInfo info = new NdTreeGraphLinkInfo();

        info.orientation = orientation;
        // Average of the two scales; for example 1.0 and 2.0 give a thickness scale of 1.5.
        info.thicknessScale = (horizontalScale + verticalScale) / 2;
        info.startAnchor = startPoint;
        info.endAnchor = endPoint;

        Component component = callGetLinkComponent(node.node, info);

        // Added to this container before it is configured, as with node components.
        attachComponent(node, component);
        
        // Only NdGraphLink components get these properties set directly.
        if (component instanceof NdGraphLink) {

            NdGraphLink link = (NdGraphLink)component;

            link.setOrientation(info.orientation);
            link.setStartAnchor(info.startAnchor);
            link.setEndAnchor(info.endAnchor);
            link.setThicknessScale(info.thicknessScale);
        }
        
        return component;
    }

    //**************************************************************************
    synchronized void centerContents(Rectangle rect)
    //**************************************************************************
    {
        // In overview mode the visible area is the overview's view rect; otherwise it is this
        // component's own visible rect.
        Rectangle visible;
        if (inOverview) {
            visible = overview.getViewRect();
        }
        else {
            visible = getVisibleRect();
        }

        // Uses the scaled contents size, so centring is in the same units as the rect being
        // shifted.
        Dimension size = getContentsSize();

        int centeringXMargin = 0;
        int centeringYMargin = 0;

            // Standard behavior

            centeringXMargin = Math.max(0, visible.width - size.width);
            // Only spare space is used, never negative. For example, a visible width of 500 with
            // contents 300 wide leaves 200, so every rect moves right by 100.
            centeringYMargin = Math.max(0, visible.height - size.height);

        rect.x += centeringXMargin / 2;
        rect.y += centeringYMargin / 2;
    }

    //**************************************************************************
    private void selectPreviousSibling(CachedNode node)
    //**************************************************************************
    {
        // Roots act as siblings of each other.
        CachedNode parent = node.parent;
        CachedNode[] nodes = (parent != null) ? parent.children : rootNodes;

        // Starts at 1 because the first sibling has no previous one. A node not found in the array
        // leaves focus unchanged.
        for (int i = 1; i < nodes.length; i++) {
            if (nodes[i] == node) {
                setFocusTo(nodes[i - 1]);
                return;
            }
        }
    }

    //**************************************************************************
    private void setFocusNodeRaw(CachedNode newFocusNode)
    //**************************************************************************
    {
        // Does not scroll or refresh the overview; setFocusNodeInternal and restoreFocus handle
        // those.
        Component component;

        if (newFocusNode == focusNode) {
            return;
        }

        // The old focus component is reconfigured for the old node so its site focus can be
        // cleared, and its outline area is repainted while focusNode still points at it.
        if (focusNode != null) {
            component = prepareNodeComponent(focusNode);
            if (component instanceof NdVirtualControl) {
                ((NdVirtualControl)component).setSiteFocus(false);
            }
            
            // Redraw since we have turned focus off on the last one,
            // but must draw focus on the new node later.
            
            redrawFocus();
        }

        // Set before the events fire, so listeners calling getFocusNode see the new node.
        this.focusNode = newFocusNode;

        // Listeners receive the provider node, or null when focus is cleared.
        Object publicNode = (newFocusNode == null) ? null : newFocusNode.node;

        // node selected
        fireTreeGraphEvent(2019, publicNode);

        // current node changed
        fireTreeGraphEvent(2017, publicNode);

        // The new node's component gets site focus, and its outline area is repainted.
        if (newFocusNode != null) {
            component = prepareNodeComponent(newFocusNode);
            if (component instanceof NdVirtualControl) {
                ((NdVirtualControl)component).setSiteFocus(true);
            }

            redrawFocus();
        }

    }

    //**************************************************************************
    private synchronized void restoreFocus(Object focusNode, Point oldFocusPoint)
    //**************************************************************************
    {
        // If the old focus node is no longer showing, the search climbs the ancestors of the
        // current focus CachedNode and settles on the first one still showing, such as the parent
        // that was just collapsed.
        if (focusNode != null) {
            CachedNode found = findCachedNode(focusNode);
            CachedNode n = this.focusNode;
            while (found == null && n != null && n.parent != null) {
                n = n.parent;
                found = findCachedNode(n.node);
            }
            // A different node goes through setFocusNodeRaw so listeners hear about it. The same
            // provider node, or no node found, is assigned directly without events.
            if (found != null && found.node != focusNode) {
                setFocusNodeRaw(found);
            }
            else {
                this.focusNode = found;
            }
        }

        // Falls back to the first root so focus stays on something when the old node disappeared.
        if (this.focusNode == null && rootNodes.length > 0) {
            // The old focus node was deleted..pick a reasonable fallback

            this.focusNode = rootNodes[0];
        }

        // Scroll if needed to keep the focus under focus point.
        
        this.focusLocation = getFocusLocation(this.focusNode);
        
        // Only when focus stayed on the same provider node and both locations are known, the view
        // scrolls by the difference. For example, a node that moved from view (100, 200) to (100,
        // 260) causes scrollBy(0, 60).
        if (
            (this.focusNode != null) &&
            (this.focusNode.node == focusNode) &&
            (this.focusLocation != null) &&
            (oldFocusPoint != null)
        ) {
            scrollBy(
                focusLocation.x - oldFocusPoint.x, 
                focusLocation.y - oldFocusPoint.y 
            );
        }
    }

    //**************************************************************************
    private void toggleExpand(CachedNode node)
    //**************************************************************************
    {
        // Null nodes, no provider and leaves cannot change expansion.
        if (node == null) {
            return;
        }

        if (contentProvider == null) {
            // If there's no client, can't expand or contract.
            return;
        }

        if (node.leaf) {
            return;
        }

        // The current control is dropped first, since its node may move or become hidden.
        setCurrentControl(null);        

        Object lastFocusNode = null;
        Point lastFocusPoint = null;

        // Focus node and its view location are captured under the lock before the layout changes,
        // for restoreFocus.
        synchronized (this) {

            if (this.focusNode != null) {
                lastFocusNode = this.focusNode.node;
                lastFocusPoint = this.focusLocation;
            }
        }

        boolean wantsExpanded = !node.expanded;
        // The provider owns expansion state; the mirror follows only if the provider agrees.
        callSetNodeExpanded(node.node, wantsExpanded);

        /**
         * The client can refuse to go to the desired expanded state.
         */

        if (callIsNodeExpanded(node.node) != wantsExpanded) {
            return;
        }

        // Updated only after the provider confirmed the new state.
        node.expanded = wantsExpanded;

        // Children are loaded on first expansion. Collapsing keeps the loaded children, so
        // expanding again reuses them.
        if (node.expanded && node.children == null) {
            loadChildren(node);
        }

        // Must run before re-measuring, so siblings record their current cell rects and where they
        // sit in the old overview image.
        updateOverviewImages(node);

        // Only this subtree and its ancestors change size. Each ancestor needs only measureNode,
        // because its other children keep their measurements.
        measureSubtree(node);

        CachedNode ancestor = node.parent;
        while (ancestor != null) {
            measureNode(ancestor);
            ancestor = ancestor.parent;
        }

        // Restacks roots and relays out contents before focus is restored against the new
        // positions.
        updateLayout();
        restoreFocus(lastFocusNode, lastFocusPoint);
        if (makeFocusNodeVisible) {
            makeFocusVisible();
        }
    }

    //**************************************************************************
    public void expandCollapseNode(Object node)
    //**************************************************************************
    {
        if (node == null) {
            return;
        }

        CachedNode cachedNode = findCachedNode(node);
        if (cachedNode != null) {
            toggleExpand(cachedNode);
        }
    }

    //**************************************************************************
    private CachedNode[] toArray(Vector nodeVector)
    //**************************************************************************
    {
        // Copies the Vector contents into a CachedNode array of exactly its size; an empty Vector
        // gives an empty array, not null.
        CachedNode[] nodeArray = new CachedNode[nodeVector.size()];

        nodeVector.copyInto(nodeArray);
        return nodeArray;
    }

    //**************************************************************************
    public NdTreeGraph()
    //**************************************************************************
    {
        // In canvas toolkit mode a tiny black canvas is added as a child to hold keyboard focus;
        // otherwise the field stays null.
        if (NdComponent.getToolkitType() == TOOLKIT_CANVAS) {
            {
                toolkitCanvas = new Canvas();
                toolkitCanvas.reshape(0, 0, 1, 1);

                toolkitCanvas.setBackground(new Color(0, 0, 0));

                add(toolkitCanvas);
            }
        }
        else {
            toolkitCanvas = null;
        }

        // Each graph gets its own default node and link instances, shared by all of its nodes and
        // links that the provider does not supply components for.
        defaultNodeComponent = new NdGraphNode();
        defaultLinkComponent = new NdGraphLink();

        // Enables the four event kinds that the process*Event overrides handle, even without
        // registered listeners.
        enableEvents(AWTEvent.FOCUS_EVENT_MASK | AWTEvent.KEY_EVENT_MASK
                     | AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }

    //**************************************************************************
    public synchronized Rectangle rectForLink(Object node)
    //**************************************************************************
    {
        // Same result as getLinkRect: the parent's shared children rect, or null for roots and
        // nodes that are not showing.
        return getLinkRect(node);
    }                                                              

    //**************************************************************************
    public void redrawLink(Object node)
    //**************************************************************************
    {
        // Repaints the whole shared link band of the node's parent, which redraws the links to all
        // its siblings too.
        if (node != null) {
            Rectangle linkRect = getLinkRect(node);
            if (linkRect != null) {
                redrawContents(linkRect);
            }
        }
    }

    //**************************************************************************
    private boolean isHorizontal()
    //**************************************************************************
    {
        // Left-to-right and right-to-left lay depth along x; the other two lay it along y.
        return ((orientation == ORIENT_LEFT_TO_RIGHT) ||
                (orientation == ORIENT_RIGHT_TO_LEFT));
    }

    //**************************************************************************
    private void focusFirstRoot()
    //**************************************************************************
    {
        // With no roots, Home does nothing.
        if (rootNodes.length == 0) {
            return;
        }

        CachedNode node = rootNodes[0];
        setFocusTo(node);
    }

    //**************************************************************************
    private void updateLayout()
    //**************************************************************************
    {
        // Root offsets and layout extents are rewritten under the lock. Relayout and overview
        // updates happen after it is released.
        NdTreeGraphOverview overview;

        synchronized (this) {        
            layoutLength = 0;
            layoutBreadth = 0;

            {
                // For example, roots with cells 230x100 and 180x80 give layoutBreadth 230 and
                // layoutLength 180.
                for (int i = 0; i < rootNodes.length; i++) {

                    CachedNode root = rootNodes[i];

                     layoutBreadth = Math.max(layoutBreadth, root.cellWidth);
                    layoutLength += root.cellHeight;
                }

                int soFar = 0;
                // Roots are stacked across the axis, each centred in its own band. With cell
                // heights 100 and 80 the offsets are 50 and 140.
                for (int i = 0; i < rootNodes.length; i++) {

                    CachedNode root = rootNodes[i];

                    root.offsetX = 0;
                    root.offsetY = soFar + root.cellHeight / 2;
                    soFar += root.cellHeight;
                }
            }

            overview = this.overview;
        }
        
        // Contents positions change here, so the stored view locations below must be refreshed
        // afterwards.
        relayoutContents();
        // Both stored locations are recomputed because node positions may have moved.
        this.focusLocation = getFocusLocation(focusNode);
        this.currentControlLocation = getFocusLocation(currentControlNode);

        // The overview's cached image no longer matches the layout.
        if (overview != null) {
            overview.invalidateImage();
        }
    }

    //**************************************************************************
    private void readObject(ObjectInputStream in)
    //**************************************************************************
        throws IOException, ClassNotFoundException
    {
        // The transient focus canvas is rebuilt after deserialization, exactly as the constructor
        // does.
        in.defaultReadObject();
        if (NdComponent.getToolkitType() == TOOLKIT_CANVAS) {
            {
                toolkitCanvas = new Canvas();
                toolkitCanvas.reshape(0, 0, 1, 1);

                toolkitCanvas.setBackground(new Color(0, 0, 0));

                add(toolkitCanvas);
            }
        }
        else {
            toolkitCanvas = null;
        }
    }

    //**************************************************************************
    public void setTreeSeparation(int treeSeparation)
    //**************************************************************************
    {
        // Root cells use this separation. Changing it after the first layout relayouts everything.
        int oldSpacing = this.treeSeparation;
        this.treeSeparation = treeSeparation;
        if (laidOut && treeSeparation != oldSpacing) {
            relayoutAll();
        }
    }

    //**************************************************************************
    public int getTreeSeparation()
    //**************************************************************************
    {
        return treeSeparation;
    }

    //**************************************************************************
    private Point getAnchorPoint(CachedNode node, int dx, int dy)
    //**************************************************************************
    {
        // A zero-size rect turns a layout-frame point into a contents-coordinate point through the
        // same orientation, margin, scale and centring steps as node rects.
        return computeNodeRect(node, dx, dy, 0, 0).getLocation();
    }

    //**************************************************************************
    private void paintSubtree(Graphics graph, Rectangle redraw, 
                              CachedNode node)
    //**************************************************************************
    {
        // A subtree whose whole cell misses the repaint region is skipped, with no component
        // preparation.
        Rectangle nodeRect = getNodeCellRect(node);
        if (!nodeRect.intersects(redraw)) {
            return;
        }

        // In the overview, a sibling whose cell kept its size since updateOverviewImages recorded
        // it is copied from the earlier overview image instead of being repainted.
        if (
            inOverview && 
            (node.imageBounds != null) &&
            (nodeRect.width == node.imageBounds.width) &&
            (nodeRect.height == node.imageBounds.height)
        ) {
            // Image cache.
            //
            Rectangle rect = nodeRect;
            Rectangle imgRect = node.imageBounds;

            int x1, y1, x2, y2;
            int srcX1, srcY1, srcX2, srcY2;

            x1 = rect.x;
            y1 = rect.y;
            x2 = rect.x + rect.width - 1;
            y2 = rect.y + rect.height - 1;

            srcX1 = imgRect.x;
            srcY1 = imgRect.y;
            srcX2 = imgRect.x + imgRect.width - 1;
            srcY2 = imgRect.y + imgRect.height - 1;

            // Source and destination are the same size, so the copy is one to one. Both corner
            // pairs subtract one because they name the last pixel on each side.
            graph.drawImage(node.image,
                x1, y1, x2, y2, srcX1, srcY1, srcX2, srcY2,
                this
            );
            
            // The cached image is used once; the next paint of this cell draws components again.
            node.image = null;
            node.imageBounds = null;
            return;
        }
            
        // The node's component is painted only if its own bounds touch the repaint region.
        Rectangle nodeBounds = getNodeBounds(node);
        if (nodeBounds.intersects(redraw)) {
            paintChild(graph, node, prepareNodeComponent(node), nodeBounds);
        }

        // Collapsed nodes draw no links and no descendants.
        if (!node.expanded) {
            // Not further to show for this subtree...

            return;
        }

        // Paint the links from this node to its children.

        Rectangle linkRect = getChildrenRect(node);

        // All links to the children share one band, so a single intersection test covers every
        // link.
        if (linkRect.intersects(redraw)) {

            for (int j = 0; j < node.children.length; j++) {

                CachedNode child = node.children[j];
            
                // Each child's link is prepared with anchors for that child, then painted into the
                // shared band.
                Component component = prepareLinkComponent(child);
                paintChild(graph, child, component, linkRect);
            }       
        }

        // Children are visited whether or not the link band was repainted; each recursion does its
        // own cell test.
        for (int i = 0; i < node.children.length; i++) {
            paintSubtree(graph, redraw, node.children[i]);
        }
    }

    //**************************************************************************
    private void focusFirstChild(CachedNode node)
    //**************************************************************************
    {
        // Leaves and collapsed nodes have no visible children to focus.
        if (node.leaf) {
            return;
        }

        if (!node.expanded) {
            return;
        }

        if (node.children.length > 0) {
            setFocusTo(node.children[0]);
        }
    }

    //**************************************************************************
    private void resetCurrentControl()
    //**************************************************************************
    {
        // Change state in current control
        if (currentControlNode != null) {
            // Reconfigures the current node's component so its realized state is reset.
            Component current = prepareNodeComponent(currentControlNode);
            if (current instanceof NdVirtualControl) {
                ((NdVirtualControl)current).resetRealizedState();
            }
        }
    }

    //**************************************************************************
    private CachedNode findNodeAt(int x, int y)
    //**************************************************************************
    {
        // Before the first bind there are no roots and nothing can be hit.
        if (rootNodes == null) {
            return null;
        }

        for (int i = 0; i < rootNodes.length; i++) {
            CachedNode root = rootNodes[i];

            // Only the first root whose cell contains the point is searched; if it has no node
            // there, the result is null.
            if (getNodeCellRect(root).contains(x, y)) {
                return findNodeIn(root, x, y);
            }
        }
        return null;
    }

    //**************************************************************************
    public Object getNodeAt(int x, int y)
    //**************************************************************************
    {
        // Same lookup as nodeAtXY, returning the provider's node rather than the wrapper.
        CachedNode cachedNode = findNodeAt(x, y);

        Object publicNode = null;
        if (cachedNode != null) {
            publicNode = cachedNode.node;
        }
        return publicNode;
    }

    //**************************************************************************
    private CachedNode findCachedNode(Object publicNode)
    //**************************************************************************
    {
        // Null nodes, an unbound graph and unknown nodes all give null.
        if (publicNode == null) {
            return null;
        }

        if (nodeCache == null) {
            return null;
        }

        CachedNode node = (CachedNode)nodeCache.get(publicNode);
        if (node == null) {
            return null;
        }

        // For a node to be "showing", every ancestor of the node
        // must be expanded.
        
        CachedNode parent = node.parent;
        // Cached nodes under a collapsed or leaf ancestor count as absent, so every public method
        // that goes through here ignores hidden nodes.
        while (parent != null) {
            if (parent.leaf) {
                return null;
            }

            if (!parent.expanded) {
                return null;
            }
            parent = parent.parent;
        }
        return node;
    }

    //**************************************************************************
    private void setCurrentControl(CachedNode node)
    //**************************************************************************
    {
        // Re-selecting the current node only resets its realized state.
        if (node == currentControlNode) {
            resetCurrentControl();
            return;
        }

        CachedNode oldNode = currentControlNode;
        if (oldNode != null) {
            // The old component is prepared while it is still the current control, then hidden and
            // repainted so the node goes back to being drawn virtually.
            Component component = prepareNodeComponent(oldNode);

            currentControlNode = null;
            currentControlLocation = null;
            component.setVisible(false);
            redrawNode(oldNode.node);
        }
        
        // Set before preparing, so attachComponent puts the new node's component in realized
        // state.
        currentControlNode = node;
        if (node != null) {
            Component component = prepareNodeComponent(node);

            if (component instanceof NdVirtualControl) {
                NdVirtualControl control = (NdVirtualControl)component;
                // Reset first, then switched to realized state, so the control starts fresh each
                // time it becomes current.
                control.resetRealizedState();
                control.useRealizedState();
            }

            // Makes the realized component visible over the node at its view position.
            positionCurrentControl();
        }
    }

    //**************************************************************************
    private void measureNode(CachedNode node)
    //**************************************************************************
    {
        // A node's preferred size is asked for once and cached. Later measurements, including
        // after orientation changes, reuse it.
        if (node.preferredSize == null) {
            Component component = prepareNodeComponent(node);
            
            node.preferredSize = component.getPreferredSize();
        }

        // Preferred width and height are mapped to main and cross axes, so the same cached size
        // works in every orientation.
        int nodeWidth = mainAxisSize(node.preferredSize);
        int nodeHeight = crossAxisSize(node.preferredSize);
        node.nodeWidth = nodeWidth;
        node.nodeHeight = nodeHeight;

        int linkWidth = 0;
        int childrenWidth = 0;
        int childrenHeight = 0;

        if (node.expanded) {
            for (int i = 0; i < node.children.length; i++) {
                CachedNode child = node.children[i];
                // Each child's link size is also cached after its first query.
                if (child.linkPreferredSize == null) {
                    Component component = prepareLinkComponent(child);
                    
                    child.linkPreferredSize = component.getPreferredSize();
                }
                // The widest link decides how far all children sit from this node along the main
                // axis.
                linkWidth = Math.max(linkWidth, mainAxisSize(child.linkPreferredSize));
                childrenWidth = Math.max(childrenWidth, child.cellWidth);
                childrenHeight += child.cellHeight;
            }

            // Children are stacked across the axis and centred on the parent's line. For cell
            // heights 40 and 60 the total is 100, so the offsets are -30 and 20.
            int soFar = -childrenHeight / 2;
            // Child offsets are relative to this node, measured along the main axis from its near
            // edge.
            int childOffsetX = nodeWidth + linkWidth;
            
            for (int i = 0; i < node.children.length; i++) {
                CachedNode child = node.children[i];
                int childCellHeight = child.cellHeight;

                child.offsetX = childOffsetX;
                child.offsetY = soFar + childCellHeight / 2;
                soFar += childCellHeight;
            }
        }

        // For example, nodeWidth 80, linkWidth 30 and childrenWidth 120 give cellWidth 230. A
        // non-root with nodeHeight 20 and childrenHeight 100 gets cellHeight 100 + 25 = 125.
        int cellWidth = nodeWidth + linkWidth + childrenWidth;
        int cellHeight = Math.max(nodeHeight, childrenHeight) + 
                         (node.parent != null ? transverseNodeSeparation : treeSeparation);
        
        node.linkWidth = linkWidth;
        // The link band spans the node's full cell height so every child's link fits in it.
        node.linkHeight = cellHeight;
        node.cellWidth = cellWidth;
        node.cellHeight = cellHeight;
    }

    //**************************************************************************
    protected synchronized Object callGetFirstRootNode()
    //**************************************************************************
    {
        // Without a provider there are no roots, so bind produces an empty forest.
        Object root = null;
        if (contentProvider != null) {
            root = contentProvider.getFirstRootNode();
        }
        return root;
    }

    //**************************************************************************
    public void reshape(int x, int y, int width, int height)
    //**************************************************************************
    {
        // A new size changes centring and the visible area, so the overview's image is dropped.
        super.reshape(x, y, width, height);
        NdTreeGraphOverview overview = this.overview;
        if (overview != null) {

            overview.invalidateImage();
        }
    }

    //**************************************************************************
    private synchronized int getFocusBorderWidth()
    //**************************************************************************
    {
        // Three units at scale 1: scales 1.0 and 1.0 give 3, 0.5 and 0.5 give 1, and 0.2 and 0.2
        // give 0, which draws no border.
        return (int)(3 * (horizontalScale + verticalScale) / 2);
    }

    //**************************************************************************
    private void updateOverviewImages(CachedNode from)
    //**************************************************************************
    {
        // Runs only with an overview that optimises redraw and already has an image.
        if (overview == null) {
            return;
        }

        if (!overview.getOptimizeRedraw()) {
            return;
        }

        Image image = overview.getImage();
        if (image == null) {
            return;
        }

        // Overview updates are suspended while sibling cells are recorded, then resumed.
        overview.suspendTreeGraphUpdates(true);
        CachedNode node = from;

        while (node != null) {

            CachedNode parent = node.parent;
            CachedNode[] nodes = (parent != null) ? parent.children : rootNodes;

            // At each level from the changed node up to the roots, every sibling off the path
            // records its current cell rect and the image. Only cells on the changed path are
            // painted from components again.
            for (int i = 0; i < nodes.length; i++) {

                CachedNode n = nodes[i];
                if (n != node) {
                
                    // Remember where the sibling was drawn in the overview image.
                
                    n.imageBounds = getNodeCellRect(n);
                    // All recorded siblings share the same image; paintSubtree copies from it only
                    // if the cell's size is unchanged.
                    n.image = image;
                }
            }
            node = parent;
        }

        overview.suspendTreeGraphUpdates(false);

        overview.resetBaseScale();
    }

    //**************************************************************************
    private CachedNode findNodeIn(CachedNode node, int x, int y)
    //**************************************************************************
    {
        // The node's own bounds are tested first, then only the one child cell that contains the
        // point.
        Rectangle nodeRect = getNodeBounds(node);

        if (nodeRect.contains(x, y)) {
            return node;
        }

        // Collapsed nodes have no visible children to search.
        if (!node.expanded) {
            return null;
        }

        for (int i = 0; i < node.children.length; i++) {
            CachedNode child = node.children[i];

            // Child cells do not overlap across the axis, so at most one child can contain the
            // point.
            if (getNodeCellRect(child).contains(x, y)) {
                return findNodeIn(child, x, y);
            }
        }

        return null;
    }

    //**************************************************************************
    public void setVerticalScale(float scale)
    //**************************************************************************
    {
        // Mirrors setHorizontalScale for the vertical factor.
        float oldScale = this.verticalScale;
        this.verticalScale = scale;
        if (laidOut && scale != oldScale) {
            relayoutAll();
        }
    }

    //**************************************************************************
    public void setVerticalScale(double scale)
    //**************************************************************************
    {
        setVerticalScale((float)scale);
    }

    //**************************************************************************
    public float getVerticalScale()
    //**************************************************************************
    {
        return verticalScale;
    }    

    //**************************************************************************
    public synchronized void removeNdTreeGraphListener(NdTreeGraphListener l)
    //**************************************************************************
    {
        // Mirrors addNdTreeGraphListener using the same multicaster.
        treeGraphListener = NdTreeGraphMulticaster.remove(treeGraphListener, l);
    }

    //**************************************************************************
    protected void drawContents(Graphics graph, Rectangle contentsRepaint)
    //**************************************************************************
    {
        // Paints node and link components in contents coordinates; the focus outline is drawn
        // separately by draw.
        if (graph == null) {
            return;
        }

        if (contentProvider == null) {
            return;
        }

        // Each root's subtree is culled against the repaint region independently.
        for (int i = 0; i < rootNodes.length; i++) {
            paintSubtree(graph, contentsRepaint, rootNodes[i]);
        }
    }

    //**************************************************************************
    void setInOverview(boolean inOverview)
    //**************************************************************************
    {
        // Switching this changes the rect rounding, centring reference and image reuse described
        // on the field.
        this.inOverview = inOverview;
    }

    //**************************************************************************
    public void setTreeGraphContentProvider(NdTreeGraphContentProvider provider)
    //**************************************************************************
    {
        // Any provider change triggers a full rebuild, including setting the same provider again.
        this.contentProvider = provider;

        bind();
    }

    //**************************************************************************
    public NdTreeGraphContentProvider getTreeGraphContentProvider()
    //**************************************************************************
    {
        return contentProvider;
    }

    //**************************************************************************
    public synchronized boolean isControlInFocus(Component control)
    //**************************************************************************
    {
        // Identifies the focus node's component by position, because one component instance may
        // stand for many nodes. It matches when paintChild has just placed it at focusLocation.
        if (hasFocus && focusLocation != null) {
            Point controlLocation = control.getLocation();
            return focusLocation.equals(controlLocation);
        }
        return false;
    }

    //**************************************************************************
    public boolean isControlInSelection(Component control)
    //**************************************************************************
    {
        // Selection is not tracked apart from focus, so no control is ever reported as selected.
        return false;
    }

    //**************************************************************************
    protected void drawFocus(Graphics imp, Rectangle rect, Color focusColor)
    //**************************************************************************
    {
        // Each pass grows the rect by one pixel and outlines it, giving nested one-pixel rings
        // just outside the node; width minus one is used because drawRect covers one extra pixel.
        int focusBorderWidth = getFocusBorderWidth();

        Rectangle focusRect = new Rectangle(rect.x, rect.y, rect.width, rect.height);

        imp.setColor(focusColor);

        // At scale 1 the loop runs three times, drawing rings 1, 2 and 3 pixels outside the node.
        for (int i = 0; i < focusBorderWidth; i++) {
            focusRect.grow(1, 1);
            imp.drawRect(focusRect.x, focusRect.y, focusRect.width - 1, focusRect.height - 1);
        }
    }

    //**************************************************************************
    public void redrawFocus()
    //**************************************************************************
    {
        // The node is read once so a concurrent focus change does not swap it halfway.
        CachedNode node = focusNode;

        if (node == null) {
            return;
        }
        
        Rectangle bounds = getNodeBounds(node);
        
        if (bounds == null) {
            return;
        }

        /**
         * Grow the repaint region to include the focus border drawn
         * around the node.
         */

        int pix = getFocusBorderWidth();
        // Grows by the border width so the outline rings are repainted along with the node.
        bounds.grow(pix, pix);
        redrawContents(bounds);
    }

    //**************************************************************************
    private void positionCurrentControl()
    //**************************************************************************
    {
        // Does nothing when there is no current control.
        if (currentControlNode == null) {
            return;
        }
        
        Rectangle bounds = getNodeBounds(currentControlNode);
        Component component = prepareNodeComponent(currentControlNode);
        
        if (bounds == null) {
            component.setVisible(false);
        }
        else {
            // Bounds become view coordinates before they are stored and applied to the real
            // component.
            Point translation = getScrollTranslation();
            bounds.translate( -translation.x, -translation.y);
            // Stored for isControlInEdit, which compares by position.
            currentControlLocation = bounds.getLocation();
            component.setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
            // The realized component is shown directly; other nodes are only painted through
            // paintChild.
            component.setVisible(true);
        }
    }

    //**************************************************************************
    public void redrawCurrentControl()
    //**************************************************************************
    {
        // Bounds are read under the lock; the repaint request is made after it is released.
        Rectangle bounds;

        synchronized (this) {
            if (currentControlNode == null) {
                return;
            }
            
            bounds = getNodeBounds(currentControlNode);
            if (bounds == null) {
                return;
            }
        }
        
        redrawContents(bounds);
    }

    //**************************************************************************
    public void processCurrentControlUnusedEvent(AWTEvent e)
    //**************************************************************************
    {
        if (!(e instanceof KeyEvent)) {
            return;
        }

        if (((KeyEvent)e).getID() != KeyEvent.KEY_PRESSED) {
            return;
        }



    }

    //**************************************************************************
    private void forwardKeyToCurrent(KeyEvent e)
    //**************************************************************************
    {
        // Requires a current control. The component is placed at its node before dispatch so it
        // handles the key in the right place.
        Component component = prepareNodeComponent(currentControlNode);
        placeComponent(component, getNodeBounds(currentControlNode));

        // Key events are not translated, since they carry no position that refers to the node.
        component.dispatchEvent(e);

        // Restore virtual state.
        //

        useVirtualStateOf(component);
    }

    //**************************************************************************
    boolean isInOverview()
    //**************************************************************************
    {
        return inOverview;
    }

    //**************************************************************************
    private Rectangle computeNodeRect(CachedNode node, 
                                      int dx, int dy, int width, int height)
    //**************************************************************************
    {
        // Absolute layout position is the sum of offsets from the node up to its root. dx and dy
        // start as an offset within the node.
        Rectangle rect = new Rectangle();

        CachedNode n = node;
        
        while (n != null) {
            dx += n.offsetX;
            dy += n.offsetY;
            n = n.parent;
        }
        
        // The left-to-right frame is mapped to each orientation. Taking dx=100, dy=50, size 40x20
        // and layoutBreadth 300: left-to-right gives (100,50,40,20), top-to-bottom (50,100,20,40),
        // right-to-left (160,50,40,20), and bottom-to-top (50,160,20,40).
        switch (orientation) {

            case ORIENT_LEFT_TO_RIGHT:
            {
                rect.setBounds(dx, dy, width, height);
                break;
            }

            case ORIENT_TOP_TO_BOTTOM:
            {
                rect.setBounds(dy, dx, height, width);
                break;
            }

            case ORIENT_RIGHT_TO_LEFT:
            {
                // Mirrors along x within the widest tree, so depth 0 lies at the right edge.
                rect.setBounds(layoutBreadth - width - dx, dy, width, height);
                break;
            }

            case ORIENT_BOTTOM_TO_TOP:
            {
                // Mirrors along y so depth 0 lies at the bottom.
                rect.setBounds(dy, layoutBreadth - width - dx, height, width);
                break;
            }

            default:
                break;
        }

        // Margins are added in unscaled units. With margins 20 and scale 1.5, (100,50) becomes
        // (120,70), then (180,105).
        rect.x += horizontalMargin;
        rect.y += verticalMargin;

        // Truncating to int can shrink small rects to zero, which the overview case below
        // corrects.
        rect.x = (int)(rect.x * horizontalScale);
        rect.y = (int)(rect.y * verticalScale);

        rect.width = (int)(rect.width * horizontalScale);
        rect.height = (int)(rect.height * verticalScale);

        /**
         * In the overview, a non-empty rect must not be scaled down to zero
         * width or height, so that each node still contributes to the
         * overview's thumb rect.
         */

        if (inOverview) {
            // Only rects that asked for a real size are bumped to one pixel; zero-size anchor
            // rects stay empty.
            if (width > 0 && height > 0) {
                if (rect.width == 0 && rect.height > 0) {
                    rect.width = 1;
                }
                if (rect.height == 0 && rect.width > 0) {
                    rect.height = 1;
                }
            }
        }
        // Centring is applied last, on scaled coordinates.
        centerContents(rect);

        return rect;
    }

    //**************************************************************************
    public Rectangle getFocusRect()
    //**************************************************************************
    {
        // Contents-coordinate bounds of the focus node without the focus border, or null.
        if (focusNode != null) {
            return getNodeBounds(focusNode);
        }
        else {
            return null;
        }
    }

    //**************************************************************************
    public void startCurrentControlEdit()
    //**************************************************************************
    {
        // Requires a current control, like endCurrentControlEdit.
        controlEditing = true;
        Component component = prepareNodeComponent(currentControlNode);
        if (component instanceof NdControlEditable) {
            ((NdControlEditable)component).startEdit();
        }
    }

    //**************************************************************************
    public boolean isControlInEdit(Component control)
    //**************************************************************************
    {
        // Matches the component placed at the current control's view location while an edit
        // session is open.
        if (controlEditing && currentControlLocation != null) {
            Point controlLocation = control.getLocation();
            return currentControlLocation.equals(controlLocation);
        }
        return false;
    }

    //**************************************************************************
    public void processCurrentControlEvent(AWTEvent e)
    //**************************************************************************
    {
        // Events from the current control go to the node listener if one is registered; otherwise
        // an action on an NdGraphNode toggles expansion.
        CachedNode control;
        NdTreeGraphNodeListener listener;

        synchronized (this) {
        
            control = currentControlNode;
            if (control == null) {
                warning("no current control to activate");
                return;
            }
            
            // Copy delegatable to work outside of syncronized block
            listener = nodeListener;
        }
        
        // The listener is called outside the lock so it can call back into the graph.
        if (listener != null) {
            listener.onNodeEvent(control.node, e);
        }
        else if (e instanceof ActionEvent && prepareNodeComponent(control) instanceof NdGraphNode) {
            toggleExpand(control);
        }

        /**
         * Return the control to its reset state after activation.
         */

        resetCurrentControl();
    }

    //**************************************************************************
    private void fireTreeGraphEvent(int id, Object node)
    //**************************************************************************
    {
        // The event carries the provider node, which may be null.
        NdTreeGraphEvent e = new NdTreeGraphEvent(this, id, node);
        NdTreeGraphListener listener = treeGraphListener;

        if (listener != null) {
            listener.onTreeGraphEvent(e);
        }
    }

    //**************************************************************************
    protected void processFocusEvent(FocusEvent e)
    //**************************************************************************
    {
        // Focus changes from child components are ignored and do not reach the superclass here.
        Object source = e.getSource();

        if (source != this && source != toolkitCanvas) {
            return;
        }

        switch (e.getID()) {
            // Gaining or losing focus repaints the outline area, since isControlInFocus depends on
            // hasFocus.
            case FocusEvent.FOCUS_GAINED:
                hasFocus = true;
                redrawFocus();
                break;

            case FocusEvent.FOCUS_LOST:
                hasFocus = false;
                redrawFocus();
                break;

            default:
                break;
        }

        // Both handled focus changes and other focus events from this graph or its canvas continue
        // to the superclass.
        super.processFocusEvent(e);
    }

    //**************************************************************************
    private void attachComponent(CachedNode cachedNode, Component component)
    //**************************************************************************
    {
        // A virtual control is put in realized state only for the current control node, and in
        // virtual state for every other node.
        if (component instanceof NdVirtualControl) {

            // Only the current control uses its realized state.

            NdVirtualControl virtual = (NdVirtualControl)component;
                // The same component can switch between states on every call, depending on which
                // node it is prepared for.
                if (cachedNode == currentControlNode) {
                    virtual.useRealizedState();
                }
                else {
                    virtual.useVirtualState();
                }
        }

        // Add the component to this container so that it can
        // paint itself later on.

        if (component.getParent() != this) {

            // Newly added virtual controls start hidden, so they appear only when
            // positionCurrentControl shows them.
            if (component instanceof NdVirtualControl) {
                // Make not-visible until we explicitly place it somewhere.
                component.setVisible(false);
            }

            // Components must be children of this graph so they inherit its properties before
            // configuration.
            add(component);
        }
    }

    //**************************************************************************
    private void focusNextSibling(CachedNode node)
    //**************************************************************************
    {
        // Roots act as siblings of each other.
        CachedNode parent = node.parent;
        CachedNode[] nodes = (parent != null) ? parent.children : rootNodes;

        // Stops one short of the end because the last sibling has no next one.
        for (int i = 0; i < nodes.length - 1; i++) {
            if (nodes[i] == node) {
                setFocusTo(nodes[i + 1]);
                return;
            }
        }
    }

    //**************************************************************************
    public synchronized void addNdTreeGraphNodeListener(NdTreeGraphNodeListener l)
    //**************************************************************************
    {
        // The node listener chain receives current-control events in processCurrentControlEvent.
        nodeListener = NdTreeGraphNodeMulticaster.add(nodeListener, l);
    }

    //**************************************************************************
    private void loadChildren(CachedNode content)
    //**************************************************************************
    {
        // Leaf state is read first; a leaf keeps expanded false and children null.
        content.leaf = callIsNodeLeaf(content.node);
        if (content.leaf) {
            return;
        }

        // Collapsed nodes keep children null until toggleExpand loads them.
        content.expanded = callIsNodeExpanded(content.node);
        if (!content.expanded) {
            return;
        }

        // Siblings are walked as a chain from the first child until the provider returns null.
        Vector children = new Vector();
        Object child = callGetFirstChildOfNode(content.node);
        while (child != null) {
            CachedNode cachedChild = new CachedNode();
            cachedChild.parent = content;
            cachedChild.node = child;
            // Registered before recursing, so findCachedNode can see it during later lookups.
            nodeCache.put(child, cachedChild);
            children.addElement(cachedChild);

            // Unfold the entire subtree from here.

            loadChildren(cachedChild);
            child = callGetNextSiblingOfNode(child);
        }

        // Replaces any earlier children array for this node.
        content.children = toArray(children);
    }

    //**************************************************************************
    private void handleMouseReleased(MouseEvent e)
    //**************************************************************************
    {
        // A release ends the interaction: the current control gets the event, then its realized
        // state is reset.
        if (currentControlNode != null) {
            dispatchToCurrentControl(e);
            resetCurrentControl();
            e.consume();
        }
    }

    //**************************************************************************
    private int mainAxisSize(Dimension size)
    //**************************************************************************
    {
        // Main-axis extent of a preferred size: width when the tree grows horizontally, height
        // when it grows vertically.
        return isHorizontal() ? size.width : size.height;
    }

    //**************************************************************************
    private void forwardKeyToFocus(KeyEvent e)
    //**************************************************************************
    {
        // The field is read once so a concurrent focus change does not swap the node midway.
        CachedNode focusNode = this.focusNode;
        if (focusNode == null) {
            return;
        }

        setCurrentControl(focusNode);
        forwardKeyToCurrent(e);
    }

    //**************************************************************************
    protected synchronized boolean callIsNodeLeaf(Object node)
    //**************************************************************************
    {
        // With no provider every node reports as non-leaf, and callIsNodeExpanded reports
        // collapsed.
        boolean leaf = false;
        if (contentProvider != null) {
            leaf = contentProvider.isNodeLeaf(node);
        }
        return leaf;
    }

    //**************************************************************************
    void scaleUp(float dx, float dy)
    //**************************************************************************
    {
        // Multiplies the factors without relayout or repaint, the inverse of scaleDown.
        horizontalScale *= dx;
        verticalScale *= dy;
    }

    //**************************************************************************
    public void setMakeFocusNodeVisible(boolean makeFocusVisible)
    //**************************************************************************
    {
        // Affects only later focus moves; it does not scroll by itself.
        this.makeFocusNodeVisible = makeFocusVisible;
    }

    //**************************************************************************
    public boolean getMakeFocusNodeVisible()
    //**************************************************************************
    {
        return makeFocusNodeVisible;
    }

    //**************************************************************************
    public boolean isFocusTraversable()
    //**************************************************************************
    {
        // Lets the graph take keyboard focus through focus traversal.
        return true;
    }

    //**************************************************************************
    private void makeFocusVisible()
    //**************************************************************************
    {
        // The rect is grown by the border width so the outline rings also come into view.
        CachedNode node = focusNode;

        if (node != null) {
            Rectangle bounds = getNodeBounds(node);
            int pix = getFocusBorderWidth();
            bounds.grow(pix, pix);
            makeRectVisible(bounds);
        }
    }

    //**************************************************************************
    private Point getFocusLocation(CachedNode focus)
    //**************************************************************************
    {
        // Returns the view-coordinate top-left of a node's bounds, or null for no node.
        if (focus == null) {
            return null;
        }

        Rectangle rect = getNodeBounds(focus);
        if (rect == null) {
            return null;
        }

        Point offset = getScrollTranslation();
        // Contents coordinates minus the scroll translation, the same conversion placeComponent
        // uses, so it can be compared with component locations.
        return new Point(rect.x - offset.x, rect.y - offset.y);
    }

    //**************************************************************************
    public void setHorizontalMargin(int horizontalMargin)
    //**************************************************************************
    {
        int oldMargin = this.horizontalMargin;
        this.horizontalMargin = horizontalMargin;
        if (laidOut && horizontalMargin != oldMargin) {
            relayoutAll();
        }
    }

    //**************************************************************************
    public int getHorizontalMargin()
    //**************************************************************************
    {
        return horizontalMargin;
    }

    //**************************************************************************
    private void rebindSubtree(CachedNode subtreeRoot)
    //**************************************************************************
    {
        // Reloads one subtree from the provider and keeps focus, like toggleExpand but without
        // changing expansion.
        Object lastFocusNode = null;
        Point lastFocusLocation = null;

        // Drops the current control before the subtree changes under it.
        setCurrentControl(null);

        synchronized (this) {
        
            if (focusNode != null) {
                lastFocusNode = focusNode.node;
                lastFocusLocation = focusLocation;
            }

            // Focus is captured and the subtree reloaded under the same lock.
            loadChildren(subtreeRoot);
        }

        // Only the reloaded subtree and its ancestors are re-measured.
        measureSubtree(subtreeRoot);

        CachedNode ancestor = subtreeRoot.parent;
        while (ancestor != null) {
            measureNode(ancestor);
            ancestor = ancestor.parent;
        }

        // Layout first, then focus restore with scroll compensation against the new positions.
        updateLayout();
        restoreFocus(lastFocusNode, lastFocusLocation);
    }

    //**************************************************************************
    public void bindTree(Object rooted)
    //**************************************************************************
    {
        // The subtree root must be showing; hidden or unknown nodes are ignored.
        CachedNode cachedNode = findCachedNode(rooted);
        if (cachedNode == null) {
            return;
        }

        rebindSubtree(cachedNode);
    }

    //**************************************************************************
    public void draw(Graphics graphics, Rectangle contentsRepaint)
    //**************************************************************************
    {
        // Focus node and colour are copied under the lock so the outline uses one consistent pair.
        CachedNode focusNode;
        Color focusColor;

        synchronized (this) {        
            focusNode = this.focusNode;
            focusColor = this.focusColor;
        }

        // Contents are painted before the outline so the outline sits on top.
        super.draw(graphics, contentsRepaint);

        if (focusNode != null) {
            
            // Draw the focus..

            Rectangle r = getClipBounds();
            // Clipping keeps the outline rings within the visible area.
            graphics.clipRect(r.x, r.y, r.width, r.height);

            Rectangle focusRect = getNodeBounds(focusNode);
            
            // Convert from contents to view coordinates.
         
            Point translation = getScrollTranslation();            
            // getNodeBounds gives contents coordinates; the outline is drawn in view coordinates.
            focusRect.translate(-translation.x, -translation.y);
            drawFocus(graphics, focusRect, focusColor);
        }
    }

    //**************************************************************************
    public Object getSelectedNode()
    //**************************************************************************
    {
        // Same as getFocusNode, since selection and focus are one.
        return getFocusNode();
    }

    //**************************************************************************
    public void bind()
    //**************************************************************************
    {
        // Only the focus node is carried over; its scroll position is not restored, because
        // restoreFocus gets a null point.
        Object lastFocusNode = null;

        setCurrentControl(null);

        synchronized (this) {
            if (focusNode != null) {
                lastFocusNode = focusNode.node;
            }

            // The whole mirror is rebuilt under the lock, replacing every CachedNode.
            buildNodeTree();
        }

        // Measures and lays out the new tree, or marks it laid out when there is no provider.
        relayoutAll();
        // Focus moves to the same provider node if it still shows, else to a showing ancestor,
        // else to the first root.
        restoreFocus(lastFocusNode, null);
    }

    //**************************************************************************
    protected synchronized Object callGetFirstChildOfNode(Object parent)
    //**************************************************************************
    {
        // Each call* method asks the provider under the lock and gives a neutral answer without
        // one: null, false, or no action.
        Object child = null;

        if (contentProvider != null) {
            child = contentProvider.getFirstChildOfNode(parent);
        }
        return child;
    }

    //**************************************************************************
    protected synchronized Object callGetNextSiblingOfNode(Object previous)
    //**************************************************************************
    {
        Object sibling = null;
        if (contentProvider != null) {
            sibling = contentProvider.getNextSiblingOfNode(previous);
        }
        return sibling;
    }

    //**************************************************************************
    protected synchronized boolean callIsNodeExpanded(Object node)
    //**************************************************************************
    {
        boolean expanded = false;
        if (contentProvider != null) {
            expanded = contentProvider.isNodeExpanded(node);
        }
        return expanded;
    }

    //**************************************************************************
    protected synchronized void callSetNodeExpanded(Object node, boolean expanded)
    //**************************************************************************
    {
        if (contentProvider != null) {
            contentProvider.setNodeExpanded(node, expanded);
        }
    }

    //**************************************************************************
    public synchronized Dimension getContentsSize()
    //**************************************************************************
    {
        // In horizontal orientations the main axis is width. For example, breadth 300, length 180,
        // margins 20 and scale 1 give 340x220, and vertical orientations swap to 220x340.
        Dimension size;

        if (isHorizontal()) {

            size = new Dimension(layoutBreadth, layoutLength);
        }
        else {
            size = new Dimension(layoutLength, layoutBreadth);
        }

        size.width += 2 * horizontalMargin;
        size.height += 2 * verticalMargin;

        size.width = (int)(size.width * horizontalScale);
        size.height = (int)(size.height * verticalScale);
        return size;
    }

    //**************************************************************************
    protected void onContentsScrolled()
    //**************************************************************************
    {
        // Scrolling changes view coordinates, so both stored view locations are recomputed and the
        // overview is told to refresh its layout.
        this.focusLocation = getFocusLocation(focusNode);
        this.currentControlLocation = getFocusLocation(currentControlNode);

        NdTreeGraphOverview overview = this.overview;
        if (overview != null) {
            overview.refreshLayout();
        }
    }

    //**************************************************************************
    // CLASS: CachedNode
    //**************************************************************************
    class CachedNode
    implements Serializable
    {
        /**
         * Provider node this entry mirrors, used as its nodeCache key.
         */
        Object node;
        /**
         * Null for leaves and for nodes that were collapsed when loaded, otherwise the loaded
         * children in provider order.
         */
        CachedNode[] children;
        CachedNode parent;

        /**
         * Read from the provider in loadChildren; expanded changes later only through
         * toggleExpand.
         */
        boolean leaf;
        boolean expanded;

        /**
         * Cached preferred sizes of this node's component and of the link from its parent, filled
         * on first measurement.
         */
        Dimension preferredSize;
        Dimension linkPreferredSize;

        /**
         * Node size split into main-axis width and cross-axis height, set by measureNode.
         */
        int nodeWidth;
        int nodeHeight;

        /**
         * linkWidth is the widest link to any child; linkHeight equals the cell height so the
         * shared link band spans the cell.
         */
        int linkWidth;
        int linkHeight;

        /**
         * Extent of the node and its visible subtree, including separation across the axis.
         */
        int cellWidth;
        int cellHeight;

        /**
         * Position relative to the parent's position, or to the layout origin for roots. offsetX
         * is along the main axis and offsetY is the centre of the cell across it.
         */
        int offsetX;
        int offsetY;

        /**
         * One-shot overview image and the old cell rect to copy from, recorded by
         * updateOverviewImages and cleared after paintSubtree uses them.
         */
        transient Image image;
        transient Rectangle imageBounds;

        public String toString()
        {
            // Labels the entry with its provider node for debugging output.
            return "Cached-" + node;
        }
    }
}//end(NdTreeGraph)
