/*
 * Mirrors one or more trees read through a content provider into CachedNode objects, lays them out
 * as a scrollable graph of node and link components, and turns mouse and keyboard input into focus
 * moves, expand/collapse toggles and events for one realized node control. bind and buildTree
 * build the cache and nodeTable; layoutTree measures nodes bottom-up in orientation-free
 * depth/breadth units; positionRootNodes stacks the roots; computeBounds maps a node's place into
 * scaled, margin-padded, centred content coordinates for the current orientation. Painting places
 * each renderer component at its box before painting it. Input handlers, redraw helpers and
 * renderers share the focus node, the control node and their view locations.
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
 * <b>{@link NdTreeGraph}</b> is a scrollable graphical representation
 * of one or more trees whose nodes are connected by links.<p>
 *
 * The tree structure and the components used to render nodes and
 * links are supplied by a {@link NdTreeGraphContentProvider}; if the
 * provider returns no component, the default node and link components
 * are used.<p>
 *
 * The tree can be laid out in four orientations, scaled horizontally
 * and vertically, and navigated by mouse or keyboard.  Individual nodes
 * can be expanded or collapsed, and a focus border is drawn around the
 * node in focus.
 */
public class NdTreeGraph extends NdScrollComponent
    implements NdVirtualContainer, Serializable
{
   // ////////////////////////////////////////////////////////////////
   //
   //                            Constants
   //
   // ////////////////////////////////////////////////////////////////

   public static final String VERSION_ID =
       "$Revision: 1.45.2.14 $";

   /**
    * The four orientation values pick the axis swap and mirroring used in computeBounds, the
    * arrow-key mapping in handleKeyPressed and the anchor nudge in createLinkComponent.
    */
   public static final int ORIENT_LEFT_TO_RIGHT = 0;

   public static final int ORIENT_TOP_TO_BOTTOM = 1;

   public static final int ORIENT_RIGHT_TO_LEFT = 2;

   public static final int ORIENT_BOTTOM_TO_TOP = 3;

   private static final int SELECTION_NONE = 0;

   private static final int SELECTION_SINGLE = 1;

   /**
    * Two presses on the same node closer together than this many milliseconds (event timestamps)
    * count as a double click in handleMousePressed.
    */
   private static final int DOUBLE_CLICK_MILLIS = 500;

   private static final int ORIENT_COUNT = 3;

   // ////////////////////////////////////////////////////////////////
   //
   //                          Members
   //
   // ////////////////////////////////////////////////////////////////

   private int orientation = ORIENT_LEFT_TO_RIGHT;
   /**
    * Margins are in unscaled pixels: computeBounds adds them before scaling, and getContentsSize
    * adds each one twice, once for each side.
    */
   private int horizontalMargin = 20;
   private int verticalMargin = 20;
   /**
    * Scales multiply every computed coordinate and size, the focus border width and the link
    * thickness.
    */
   private float horizontalScale = 1;
   private float verticalScale = 1;
   private boolean makeFocusNodeVisible = true;
   /**
    * Added to the span of every non-root node in measureNode, so it is the gap between
    * neighbouring sibling subtrees.
    */
   private int transverseNodeSeparation = 25;
   /**
    * Added to the span of each root node instead of the transverse separation, so it is the gap
    * between whole trees.
    */
   private int treeSeparation = 70;
   private Color focusColor = Color.black;

   /**
    * Used by callGetNodeComponent whenever the provider returns no component, so one instance can
    * render many nodes.
    */
   private Component defaultNodeComponent;
   private Component defaultLinkComponent;

   /**
    * Companion overview view; layout, focus and scroll changes tell it to refresh or invalidate
    * its image.
    */
   private NdTreeGraphOverview overview;

   /**
    * Maps each provider object to its CachedNode; replaced entirely by each buildTree and extended
    * by buildChildren, so lookups go through Hashtable equals/hashCode of the provider objects.
    */
   private Hashtable nodeTable;
   /**
    * Cached roots in provider order; empty rather than null after bind when the provider yields no
    * root.
    */
   private CachedNode rootNodes[];

   /**
    * Overall size in unscaled layout units: breadth is the sum of root spans and depth is the
    * deepest root subtree, before margins or orientation are applied.
    */
   private int contentsBreadth = 0;
   private int contentsDepth = 0;

   /**
    * The node whose component is in realized state and receives forwarded mouse and key events;
    * null when no node holds the control.
    */
   private transient CachedNode controlNode = null;
   /**
    * View-coordinate location of the control node's box, compared with component locations by
    * isControlInEdit.
    */
   private transient Point controlLocation = null;
   /**
    * Set and cleared by start/endCurrentControlEdit and read by isControlInEdit.
    */
   private transient boolean controlEditing;

   /**
    * Time and node of the previous press, read and written under the lock, for double-click
    * detection.
    */
   private transient long lastClickTime = 0;
   private transient CachedNode lastClickedNode = null;
   /**
    * Node carrying the focus border; selection is the same thing here, as selectNode and
    * getSelectedNode delegate to focus.
    */
   private transient CachedNode focusNode = null;
   /**
    * View-coordinate location of the focus node's box; renderers compare it with their own
    * location through isControlInFocus.
    */
   private transient Point focusLocation = null;

   /**
    * Set by the overview while it paints; it changes minimum sizes in computeBounds, enables the
    * cached-image path in paintNode and is passed to node components.
    */
   private boolean overviewMode;

   /**
    * Exists only when the toolkit type reported by NdComponent is 1; presses then request focus on
    * it and its events are accepted like this component's own.
    */
   private transient Canvas focusCanvas;

   private NdTreeGraphContentProvider contentProvider;

   private NdTreeGraphListener treeGraphListener;
   private NdTreeGraphNodeListener nodeListener;

   /**
    * True between FOCUS_GAINED and FOCUS_LOST; isControlInFocus reports nothing while it is false.
    */
   private transient boolean hasFocus;
   /**
    * Becomes true after the first layoutTree; until then setters only store their values and the
    * next doLayout lays everything out.
    */
   private transient boolean layoutValid;

   // ////////////////////////////////////////////////////////////////
   //
   //                       Ctors/Dtors
   //
   // ////////////////////////////////////////////////////////////////

   public NdTreeGraph()
   {
       // Creates the default renderers, the optional 1x1 focus canvas, and enables focus, mouse,
       // motion and key events so the process methods below receive them without registered
       // listeners.
       super();
       defaultNodeComponent = new NdGraphNode();
       defaultLinkComponent = new NdGraphLink();
       if (NdComponent.getToolkitType() == 1)
       {
           focusCanvas = new Canvas();
           focusCanvas.reshape(0, 0, 1, 1);
           focusCanvas.setBackground(new Color(0,0,0));
           add(focusCanvas);
       }
       else
       {
           focusCanvas = null;
       }
       enableEvents(AWTEvent.FOCUS_EVENT_MASK |
                    AWTEvent.MOUSE_EVENT_MASK |
                    AWTEvent.MOUSE_MOTION_EVENT_MASK |
                    AWTEvent.KEY_EVENT_MASK);
   }

   private void readObject(ObjectInputStream in)
       throws IOException, ClassNotFoundException
   {
       // focusCanvas is transient, so it is rebuilt here exactly as in the constructor; the other
       // transient fields return to their defaults, leaving layoutValid false so the next doLayout
       // relayouts.
       in.defaultReadObject();
       if (NdComponent.getToolkitType() == 1)
       {
               focusCanvas = new Canvas();
               focusCanvas.reshape(0, 0, 1, 1);
               focusCanvas.setBackground(new Color(0,0,0));
               add(focusCanvas);
       }
       else
       {
               focusCanvas = null;
       }
   }

   // ////////////////////////////////////////////////////////////////
   //
   //                          Layout Control
   //
   // ////////////////////////////////////////////////////////////////

   /**
    * Sets tree orientation.
    *
    * @param orientation Tree orientation
    *
    * @see NdTreeGraph.getOrientation
    */
   public void
       setOrientation(int orientation)
   {
       // Relayouts at once only if a layout already exists and the value changed; otherwise the
       // stored value is used by the next doLayout. The margin, scale and separation setters
       // follow the same rule.
       int oldOrientation = this.orientation;
       this.orientation = orientation;
       if (layoutValid &&
           orientation != oldOrientation)
       {
           layoutTree();
       }
   }

   /**
    * Retrieves tree orientation
    *
    * @return Tree orientation
    *
    * @see NdTreeGraph.setOrientation
    */
   public int
       getOrientation()
   {
       return orientation;
   }

   /**
    * Sets horizontal margin.  The margin around the tree will be
    * scaled by horizontal scaling factor.
    *
    * @param margin Horizontal margin in integer pixels
    *
    * @see NdTreeGraph.setHorizontalScale
    * @see NdTreeGraph.getHorizontalMargin
    */
   public void
       setHorizontalMargin(int margin)
   {
       int oldMargin = this.horizontalMargin;
       horizontalMargin = margin;
       if (layoutValid &&
           margin != oldMargin)
       {
           layoutTree();
       }
   }

   /**
    * Returns horizontal margin.
    *
    * @return Horizontal margin in integer pixels
    *
    * @see NdTreeGraph.setHorizontalMargin
    * @see NdTreeGraph.setHorizontalScale
    */
   public int
       getHorizontalMargin()
   {
       return horizontalMargin;
   }

   /**
    * Sets vertical margin.  The margin around the tree will be
    * scaled by vertical scaling factor.
    *
    * @param margin Vertical margin in integer pixels
    *
    * @see NdTreeGraph.setHorizontalMargin
    * @see NdTreeGraph.getVerticalMargin
    */
   public void
       setVerticalMargin(int margin)
   {
       int oldMargin = this.verticalMargin;
       verticalMargin = margin;
       if (layoutValid &&
           margin != oldMargin)
       {
           layoutTree();
       }
   }

   /**
    * Returns vertical margin.  The margin around the tree will be
    * scaled by vertical scaling factor.
    *
    * @return Vertical margin in integer pixels
    *
    * @see NdTreeGraph.getHorizontalMargin
    * @see NdTreeGraph.setVerticalMargin
    */
   public int
       getVerticalMargin()
   {
       return verticalMargin;
   }

   /**
    * Sets horizontal scaling factor for the tree and all its elements.
    *
    * @param scale Horizontal scale coefficient expressed as the
    * floating point number of a float type.
    *
    * @see NdTreeGraph.getHorizontalScale
    * @see NdTreeGraph.setVerticalScale
    */
   public void
       setHorizontalScale(float scale)
   {
       float oldScale = horizontalScale;
       horizontalScale = scale;
       if (layoutValid &&
           scale != oldScale)
       {
           layoutTree();
       }
   }

   /**
    * Sets horizontal scaling factor for the tree and all its elements.
    *
    * <b>Note:</b> This method behaves the same as
    * {@link NdTreeGraph.setHorizontalScale(float)}.
    *
    * @param scale Horizontal scale coefficient expressed as the
    * floating point number of a double type.
    *
    * @see NdTreeGraph.getHorizontalScale
    * @see NdTreeGraph.setVerticalScale
    */
   public void
       setHorizontalScale(double scale)
   {
       // Narrowed to float and handed to the float overload, so any precision beyond float is
       // lost.
       setHorizontalScale((float)scale);
   }

   /**
    * Returns horizontal scale component for the tree.
    *
    * @return Horizontal scaling coefficient
    *
    * @see NdTreeGraph.setHorizontalScale
    * @see NdTreeGraph.getVerticalScale
    */
   public float
       getHorizontalScale()
   {
       return horizontalScale;
   }

   /**
    * Sets vertical scaling factor for the tree and all its elements.
    *
    * @param scale Vertical scale coefficient expressed as a floating
    * point number.
    *
    * @see NdTreeGraph.getVerticalScale
    * @see NdTreeGraph.setHorizontalScale
    */
   public void
       setVerticalScale(float scale)
   {
       float oldScale = verticalScale;
       verticalScale = scale;
       if (layoutValid && scale != oldScale)
       {
           layoutTree();
       }
   }

   /**
    * Sets vertical scaling factor for the tree and all its elements.
    *
    * <b>Note:</b> This method behaves the same as
    * {@link NdTreeGraph.setVerticalScale(float)}.
    *
    * @param scale Vertical scale coefficient expressed as a floating
    * point number.
    *
    * @see NdTreeGraph.getVerticalScale
    * @see NdTreeGraph.setHorizontalScale
    */
   public void
       setVerticalScale(double scale)
   {
       setVerticalScale((float)scale);
   }

   /**
    * Returns vertical scale component for the tree.
    *
    * @return Vertical scaling coefficient
    *
    * @see NdTreeGraph.setVerticalScale
    * @see NdTreeGraph.getHorizontalScale
    */
   public float
       getVerticalScale()
   {
       return verticalScale;
   }

   /**
    * Sets separation of nodes at the same depth of the tree.
    * This parameter determines gap between widgets in a column of
    * node components when the orientation is ORIENT_LEFT_TO_RIGHT
    * (default).
    *
    * @param separation Tree separation in pixels
    *
    * @see NdTreeGraph.getTransverseNodeSeparation
    * @see NdTreeGraph.setTreeSeparation
    * @see NdTreeGraph.getTreeSeparation
    */
   public void
       setTransverseNodeSeparation(int separation)
   {
       int oldSeparation = this.transverseNodeSeparation;
       this.transverseNodeSeparation = separation;
       if (layoutValid &&
           separation != oldSeparation)
       {
           layoutTree();
       }
   }

   /**
    * Returns transverse node separation.
    *
    * @return Transverse node separation, in pixels
    *
    * @see NdTreeGraph.setTransverseNodeSeparation
    * @see NdTreeGraph.setTreeSeparation
    * @see NdTreeGraph.getTreeSeparation
    */
   public int
       getTransverseNodeSeparation()
   {
       return transverseNodeSeparation;
   }

   /**
    * Sets separation between the root trees.
    *
    * @param separation Tree separation in pixels
    *
    * @see NdTreeGraph.setTransverseNodeSeparation
    * @see NdTreeGraph.getTransverseNodeSeparation
    * @see NdTreeGraph.getTreeSeparation
    */
   public void
       setTreeSeparation(int separation)
   {
       int oldSeparation = this.treeSeparation;
       this.treeSeparation = separation;
       if (layoutValid &&
           separation != oldSeparation)
       {
           layoutTree();
       }
   }

   /**
    * Returns current tree separation.
    *
    * @return Tree separation in pixels
    *
    * @see NdTreeGraph.setTransverseNodeSeparation
    * @see NdTreeGraph.getTransverseNodeSeparation
    * @see NdTreeGraph.setTreeSeparation
    */
   public int
       getTreeSeparation()
   {
       return treeSeparation;
   }

   /**
    * Sets whether node that is selected should be made
    * visible by scrolling.  This feature is enabled by default.
    */
   public void
       setMakeFocusNodeVisible(boolean v)
   {
       // Read by doLayout, toggleNodeExpanded and moveFocusTo; a change takes effect on the next
       // such call and does not scroll by itself.
       this.makeFocusNodeVisible = v;
   }

   /**
    * Retrieves whether node that is in focus should be made visible
    * when layout or selection changes in the tree.
    */
   public boolean
       getMakeFocusNodeVisible()
   {
       return this.makeFocusNodeVisible;
   }

   /**
    * Sets focus border color.  The border size is automatically
    * adjusted to the current scaling factor.
    *
    * @see NdTreeGraph.getFocusColor
    */
   public void
       setFocusColor(Color color)
   {
       // The field is swapped under the lock, while the repaint and overview refresh happen
       // outside it. Colors are compared by reference, so an equal but distinct Color still counts
       // as a change; nothing is repainted when no node has focus.
       boolean changed = false;
       NdTreeGraphOverview o = null;

       synchronized (this)
       {
           if (focusColor != color)
           {
               this.focusColor = color;
               if (this.focusNode != null)
               {
                   changed = true;
                   o = overview;
               }
           }
       }

       if (changed)
       {
           redrawFocus();
           if (o != null)
           {
               o.refreshView();
           }
       }
   }

   /**
    * Returns focus border color.
    *
    * @see NdTreeGraph.setFocusColor
    */
   public Color
       getFocusColor()
   {
       return this.focusColor;
   }

   void
       setOverview(NdTreeGraphOverview o)
   {
       // Package-private hook through which the overview registers itself; only one overview is
       // held.
       this.overview = o;
   }

   NdTreeGraphOverview
       getOverview()
   {
       return this.overview;
   }

   /**
    * Sets data provider for the tree explorer and rebuilds the tree.
    * Such provider should be implemented to build node trees and
    * traverse them.
    */
   public void
       setTreeGraphContentProvider(NdTreeGraphContentProvider provider)
   {
       // Rebuilds the cached tree immediately through bind, which also works when the provider is
       // null and leaves rootNodes empty.
       this.contentProvider = provider;
       bind();
   }

   /**
    * Retrieves data provider for the tree explorer.
    */
   public NdTreeGraphContentProvider
       getTreeGraphContentProvider()
   {
       return contentProvider;
   }

   /**
    * Adds listener to track the events of {@link NdTreeGraph} type.
    *
    * @param listener Object that implements {@link NdTreeGraphListener}
    * interface.
    */
   public synchronized void
       addNdTreeGraphListener(NdTreeGraphListener listener)
   {
       // Listeners are chained through the multicaster; fireEvent reads the resulting field once
       // per event.
       treeGraphListener =
           NdTreeGraphMulticaster.add(treeGraphListener, listener);
   }

   /**
    * Removes listener to track the events of {@link NdTreeGraph} type.
    *
    * @param listener Object that implements {@link NdTreeGraphListener}
    * interface.
    */
   public synchronized void
       removeNdTreeGraphListener(NdTreeGraphListener listener)
   {
       treeGraphListener =
           NdTreeGraphMulticaster.remove(treeGraphListener, listener);
   }

   /**
    * Adds listener to relay events of the current node component.
    *
    * @param listener The listener object to receive callbacks.
    */
   public synchronized void
       addNdTreeGraphNodeListener(NdTreeGraphNodeListener listener)
   {
       // When any node listener is registered, processCurrentControlEvent relays control events to
       // it instead of toggling expansion itself.
       this.nodeListener =
           NdTreeGraphNodeMulticaster.add(this.nodeListener, listener);
   }

   /**
    * Removes listener to relay events of the current node component.
    *
    * @param listener The listener object to remove.
    */
   public synchronized void
       removeNdTreeGraphNodeListener(NdTreeGraphNodeListener listener)
   {
       this.nodeListener =
           NdTreeGraphNodeMulticaster.remove(this.nodeListener, listener);
   }

   public void
       setDefaultNodeComponent(Component comp)
   {
       // Only a different instance triggers a relayout; sizes already stored in
       // CachedNode.nodeSize are not re-measured by measureNode.
       if (comp != defaultNodeComponent)
       {
           defaultNodeComponent = comp;
           if (layoutValid)
           {
               layoutTree();
           }
       }
   }

   public Component
       getDefaultNodeComponent()
   {
       return defaultNodeComponent;
   }

   public void
       setDefaultLinkComponent(Component comp)
   {
       if (comp != defaultLinkComponent)
       {
           defaultLinkComponent = comp;
           if (layoutValid)
           {
               layoutTree();
           }
       }
   }

   public Component
       getDefaultLinkComponent()
   {
       return defaultLinkComponent;
   }

   void
       setOverviewMode(boolean enabled)
   {
       // Only stores the flag; callers flip it around overview painting so geometry and node
       // components pick it up.
       this.overviewMode = enabled;
   }

   boolean
       isOverviewMode()
   {
       return overviewMode;
   }

   void
       scaleBy(float x, float y)
   {
       // Multiplies the scales without relayout; unscaleBy with the same factors undoes it up to
       // float rounding.
       horizontalScale *= x;
       verticalScale *= y;
   }

   void
       unscaleBy(float x, float y)
   {
       // Divides out factors applied by scaleBy, leaving layoutValid and the layout untouched.
       horizontalScale /= x;
       verticalScale /= y;
   }

   private boolean
       isHorizontal()
   {
       // The two left/right orientations grow the tree along x; the other two grow it along y.
       if ( (orientation == ORIENT_LEFT_TO_RIGHT) ||
            (orientation == ORIENT_RIGHT_TO_LEFT)
           )
       {
           return true;

       }
       else
       {
           return false;
       }
   }

   private int
       mainSize(Dimension d)
   {
       // Main size is the extent along the tree's growth direction (depth); crossSize is the other
       // axis (breadth). For ORIENT_TOP_TO_BOTTOM a 80x20 component has main 20 and cross 80.
       if (isHorizontal())
       {
           return d.width;
       }
       else
       {
           return d.height;
       }
   }

   private int
       crossSize(Dimension d)
   {
       if (isHorizontal())
       {
           return d.height;
       }
       else
       {
           return d.width;
       }
   }

   synchronized void
       centerInView(Rectangle r)
   {
       // The overview's view rectangle is used in overview mode, since the content is then drawn
       // inside the overview. The rectangle is shifted in place, so callers get it back modified.
       Rectangle visibleRect;

       if (this.overviewMode)
       {
           visibleRect = overview.getViewRect();
       }
       else
       {
           visibleRect = getVisibleRect();
       }
       Dimension size = getContentsSize();
       // Content narrower than the view is centred: view width 600 and content width 420 shift x
       // by (600-420)/2 = 90; wider content gets no shift.
       r.x += Math.max(0, visibleRect.width - size.width) / 2;
       r.y += Math.max(0, visibleRect.height - size.height) / 2;
   }

   // ////////////////////////////////////////////////////////////////
   //
   //                    Geometry Computation
   //
   // ////////////////////////////////////////////////////////////////

   private Rectangle
       computeBounds(CachedNode node, int x, int y, int width, int height)
   {
       // (x, y, width, height) are in the node's local layout frame, where x runs along depth from
       // the node's near edge and y runs along breadth from its centre line.
       Rectangle out = new Rectangle();

       // Offsets are relative to the parent, so summing them up to the root gives the absolute
       // layout position.
       for (CachedNode iter = node; iter != null; iter = iter.parent)
       {
           x += iter.offsetX;
           y += iter.offsetY;
       }

       // Top-to-bottom swaps the axes, right-to-left mirrors depth against contentsDepth, and
       // bottom-to-top does both. With contentsDepth 300, a box of width 80 at x 0 lands at x 220
       // in right-to-left.
       switch (orientation)
       {
       case ORIENT_LEFT_TO_RIGHT:
           out.setBounds(x, y, width, height);
           break;
       case ORIENT_TOP_TO_BOTTOM:
           out.setBounds(y, x, height, width);
           break;
       case ORIENT_RIGHT_TO_LEFT:
           out.setBounds(contentsDepth - width - x, y, width, height);
           break;
       case ORIENT_BOTTOM_TO_TOP:
           out.setBounds(y, contentsDepth - width - x, height, width);
           break;
       }

       // Margins are added before scaling, so they scale with the content; e.g. x 0, margin 20,
       // scale 1.5 gives 30.
       out.x += horizontalMargin;
       out.y += verticalMargin;

       out.x = (int) (out.x * horizontalScale);
       out.y = (int) (out.y * verticalScale);

       out.width = (int) (out.width * horizontalScale);
       out.height = (int) (out.height * verticalScale);

       // In overview mode a non-empty box that scales to zero in only one dimension keeps at least
       // one pixel in that dimension; zero-sized anchor boxes are left alone.
       if (overviewMode)
       {
           if ( width > 0 && height > 0 )
           {
               if (out.width == 0 && out.height > 0) { out.width = 1; }
               if (out.height == 0 && out.width > 0) { out.height = 1; }
           }
       }

       centerInView(out);

       return out;
   }

   private Point
       anchorPoint(CachedNode node, int x, int y)
   {
       // A zero-size box yields a scaled, centred point for a position in the node's local frame,
       // used for link anchors.
       Rectangle r = computeBounds(node, x, y, 0, 0);
       return r.getLocation();
   }

   private Rectangle
       nodeBounds(CachedNode node)
   {
       // Covers the whole subtree band: depth subtreeDepth from the node's near edge and breadth
       // subtreeBreadth centred on its line, which is what hit testing and clip culling need.
       int x = 0;
       int y = -node.subtreeBreadth / 2;
       return computeBounds(node, x, y, node.subtreeDepth,
                            node.subtreeBreadth);
   }

   private Rectangle
       nodeBox(CachedNode node)
   {
       // The node's own component box, centred across its line; e.g. nodeHeight 20 starts at local
       // y -10.
       int x = 0;
       int y = - node.nodeHeight / 2;
       return computeBounds(node, x, y, node.nodeWidth, node.nodeHeight);
   }

   private Rectangle
       linkBounds(CachedNode node)
   {
       // The strip between the node's far edge and its children's column, as deep as the widest
       // link and as broad as the node's span; all child links of this node share this one
       // rectangle.
       int x = node.nodeWidth;
       int y = -node.spanBreadth / 2;
       return computeBounds(node, x, y, node.childWidth, node.spanBreadth);
   }

   private CachedNode
       findVisibleNode(Object node)
   {
       if (node == null)
       {
           return null;
       }

       if (nodeTable == null)
       {
           return null;
       }

       CachedNode cn = (CachedNode)nodeTable.get(node);
       if (cn == null)
       {
           return null;
       }

       // A node counts as visible only if every ancestor is a non-leaf and expanded; hidden and
       // unknown nodes both give null.
       CachedNode iter = cn.parent;
       while (iter != null)
       {
           if (iter.leaf)
           {
               return null;
           }
           else if (! iter.expanded)
           {
               return null;
           }
           iter = iter.parent;
       }

       return cn;
   }

   public synchronized Rectangle
       getNodeRect(Object node)
   {
       if (node == null)
       {
           return null;
       }

       // Result is in content coordinates, before the scroll translation is removed.
       CachedNode cn = findVisibleNode(node);
       if (cn == null)
       {
           return null;
       }

       return nodeBox(cn);
   }

   public synchronized Rectangle
       rectForNode(Object node)
   {
       return getNodeRect(node);
   }

   public synchronized Rectangle
       getLinkRect(Object node)
   {
       // A node's link belongs to its parent's link strip, so the rectangle returned covers the
       // links of all its siblings too; roots have no link and give null.
       CachedNode cn = findVisibleNode(node);
       if (cn == null)
       {
           return null;
       }

       if (cn.parent == null)
       {
           return null;
       }

       return this.linkBounds(cn.parent);
   }

   public synchronized Rectangle
       rectForLink(Object node)
   {
       return getLinkRect(node);
   }

   public Rectangle
       getFocusRect()
   {
       // Returns the node box without the focus border; null when nothing has focus.
       if ( focusNode != null )
       {
           return this.nodeBox(focusNode);

       } else
       {
           return null;
       }
   }

   private Point
       nodeLocation(CachedNode cn)
   {
       if ( cn == null )
       {
           return null;
       }

       Rectangle box = this.nodeBox(cn);
       if (box == null)
       {
           return null;
       }

       Point location;
       Point scroll;

       // Subtracting the scroll translation turns content coordinates into the view coordinates
       // used by placeComponent, so the result matches a component's getLocation while it renders
       // this node.
       scroll = getScrollTranslation();

       location = new Point(box.x - scroll.x, box.y - scroll.y);

       return location;
   }

   private CachedNode
       hitTestNode(CachedNode node, int x, int y)
   {
       // Descends only into the one child whose subtree band holds the point; a point inside this
       // node's band but outside its box and every child band gives null.
       if (nodeBox(node).contains(x, y))
       {
           return node;

       }
       else if (node.expanded)
       {
           // Children of an expanded node are built by buildChildren, so the array is present
           // here.
           for (int i = 0; i < node.children.length; i++)
           {
               CachedNode child = node.children[i];
               if (nodeBounds(child).contains(x, y))
               {
                   return this.hitTestNode(child, x, y);
               }
           }
       }

       return null;
   }

   private CachedNode
       hitTest(int x, int y)
   {
       if (rootNodes == null)
       {
           return null;
       }

       // Coordinates are content coordinates, the same space as computeBounds; dispatchMouseEvent
       // converts mouse points before calling this.
       for (int i = 0; i < rootNodes.length; i++)
       {
           CachedNode root = rootNodes[i];
           if (nodeBounds(root).contains(x, y))
           {
               return hitTestNode(root, x, y);
           }
       }

       return null;
   }

   public Object
       getNodeAt(int x, int y)
   {
       // Returns the provider's object, not the CachedNode; null for empty space or hidden nodes.
       CachedNode cn = hitTest(x, y);
       if (cn != null)
       {
           return cn.node;
       }
       else
       {
           return null;
       }
   }

   public Object
       nodeAtXY(int x, int y)
   {
       return this.getNodeAt(x, y);
   }

   // ////////////////////////////////////////////////////////////////
   //
   //                    Tree Layout
   //
   // ////////////////////////////////////////////////////////////////

   private void
       measureNode(CachedNode node)
   {
       // The preferred size is read from the renderer only while nodeSize is null, so later
       // layouts reuse the stored size; width and height are then reassigned to main and cross
       // axes per orientation.
       if (node.nodeSize == null)
       {
           Component comp = createNodeComponent(node);
           node.nodeSize = comp.getPreferredSize();
       }

       // Children must already be measured, since their subtreeDepth and subtreeBreadth are read
       // below; layoutSubtree gives that post-order.
       node.nodeWidth = mainSize(node.nodeSize);
       node.nodeHeight = crossSize(node.nodeSize);

       int maxChildWidth = 0;
       int maxChildDepth = 0;
       int totalBreadth = 0;

       // A collapsed node keeps all totals at zero, so its depth is its own width and its span its
       // own height plus the separation.
       if (node.expanded)
       {
           for (int i = 0; i < node.children.length; i++)
           {
               CachedNode child = node.children[i];
               if (child.linkSize == null)
               {
                   Component comp = createLinkComponent(child);
                   child.linkSize = comp.getPreferredSize();
               }

               maxChildWidth = Math.max(
                   maxChildWidth, mainSize(child.linkSize));
               maxChildDepth = Math.max(maxChildDepth, child.subtreeDepth);
               totalBreadth += child.subtreeBreadth;
           }

           // Children form one column past the node and the widest link; each child's offsetY is
           // the centre of its slot. Example: slots 45 and 45 give totalBreadth 90, y starts at
           // -45, offsets -23 and 22.
           int x = node.nodeWidth + maxChildWidth;
           int y = -totalBreadth / 2;

           for (int i = 0; i < node.children.length; i++)
           {
               CachedNode child = node.children[i];
               int cb = child.subtreeBreadth;
               child.offsetX = x;
               child.offsetY = y + cb / 2;
               y += cb;
           }
       }

       // Example: nodeWidth 80, widest link 40, deepest child subtree 120 give depth 240; with
       // nodeHeight 20 and totalBreadth 90 the span is max(20, 90) + 25 = 115 for a non-root node.
       int subtreeDepth = node.nodeWidth + maxChildWidth + maxChildDepth;
       int spanBreadth = Math.max(node.nodeHeight, totalBreadth);
       // The separation is added once per node, so it pads the node's whole span rather than each
       // gap.
       spanBreadth += (node.parent != null)
           ? transverseNodeSeparation : treeSeparation;

       node.childWidth = maxChildWidth;
       node.spanBreadth = spanBreadth;
       node.subtreeDepth = subtreeDepth;
       node.subtreeBreadth = spanBreadth;
   }

   private void
       layoutSubtree(CachedNode node)
   {
       // Measures children before their parent because measureNode reads child subtree sizes;
       // collapsed branches are not visited.
       if (node.expanded)
       {
           for (int i = 0; i < node.children.length; i++)
           {
               layoutSubtree(node.children[i]);
           }
       }

       measureNode(node);
   }

   private void
       positionRootNodes()
   {
       NdTreeGraphOverview o;
       synchronized (this)
       {
           // Layout totals and root offsets are written under the lock because geometry helpers
           // read them from other synchronized methods.
           contentsBreadth = 0;
           contentsDepth = 0;
           for (int i = 0; i < rootNodes.length; i++)
           {
               CachedNode root = rootNodes[i];
               contentsDepth = Math.max(contentsDepth, root.subtreeDepth);
               contentsBreadth += root.subtreeBreadth;
           }

           // Roots are stacked along breadth from 0, each offsetY being the centre of its own
           // span; spans 115 and 200 give offsets 57 and 215.
           int y = 0;
           for (int i = 0; i < rootNodes.length; i++)
           {
               CachedNode root = rootNodes[i];
               root.offsetX = 0;
               root.offsetY = y + root.subtreeBreadth / 2;
               y += root.subtreeBreadth;
           }

           o = overview;
       }

       // Runs after the sizes are final and outside the lock.
       relayoutContents();

       // Node positions changed, so the cached view locations used by isControlInFocus and
       // isControlInEdit are recomputed.
       focusLocation = nodeLocation(focusNode);
       controlLocation = nodeLocation(controlNode);

       if (o != null)
       {
           o.invalidateImage();
       }
   }

   private void
       layoutTree()
   {
       // With no provider there is nothing to measure, but the layout is still marked valid so
       // setters relayout from then on.
       if (contentProvider == null)
       {
           layoutValid = true;
           return;
       }

       // rootNodes must exist here, which bind guarantees by building the tree whenever a provider
       // is set.
       for (int i = 0; i < rootNodes.length; i++)
       {
           layoutSubtree(rootNodes[i]);
       }
       positionRootNodes();
       layoutValid = true;
   }

   public synchronized void
       doLayout()
   {
       // Lays out lazily the first time, or after deserialization resets layoutValid, before the
       // superclass lays out its children.
       if (! layoutValid)
       {
           layoutTree();
       }

       super.doLayout();

       // Scrolling after every layout keeps the focus node and its border in view when enabled.
       if (makeFocusNodeVisible)
       {
           scrollFocusIntoView();
       }
   }

   // ////////////////////////////////////////////////////////////////
   //
   //                  Editable Node Renderer
   //
   // ////////////////////////////////////////////////////////////////

   private void
       placeControl()
   {
       // No control node means nothing to place.
       if (controlNode == null)
       {
           return;
       }

       Rectangle box = nodeBox(controlNode);
       Component comp = createNodeComponent(controlNode);

       if (box == null)
       {
           comp.setVisible(false);
           return;
       }

       // The control component is a live child, so it is positioned in view coordinates and
       // controlLocation follows it.
       Point scroll = getScrollTranslation();
       box.translate(-scroll.x, -scroll.y);
       controlLocation = box.getLocation();

       comp.setBounds(box.x, box.y, box.width, box.height);
       comp.setVisible(true);
   }

   private void
       setControlNode(CachedNode node)
   {
       // Re-selecting the current control node only resets its realized state; it is neither
       // hidden nor placed again.
       if (node == controlNode)
       {
           resetControlState();
           return;
       }

       CachedNode oldNode = controlNode;

       // The old component is fetched while still the control node (realized state), then
       // controlNode is cleared before hiding and repainting, so the repaint fetches it in virtual
       // state.
       if (oldNode != null)
       {
           Component comp = createNodeComponent(oldNode);
           controlNode = null;
           controlLocation = null;
           comp.setVisible(false);
           redrawNode(oldNode.node);
       }

       controlNode = node;

       // createNodeComponent now sees this node as the control node and switches its component to
       // realized state; the reset and reuse calls then start that state afresh before placement.
       if (controlNode != null)
       {
           Component comp = createNodeComponent(controlNode);
           if (comp instanceof NdVirtualControl)
           {
               NdVirtualControl vc = (NdVirtualControl) comp;
               vc.resetRealizedState();
               vc.useRealizedState();
           }
           placeControl();
       }
   }

   private void
       resetControlState()
   {
       // Clears per-interaction realized state after a release, an activation or a repeat
       // selection, keeping the control node itself.
       if (controlNode != null)
       {
           Component comp = createNodeComponent(controlNode);
           if (comp instanceof NdVirtualControl)
           {
               NdVirtualControl vc = (NdVirtualControl) comp;
               vc.resetRealizedState();
           }
       }
   }

   public void
       startCurrentControlEdit()
   {
       // Expects a current control node, since createNodeComponent reads its fields; the flag
       // makes isControlInEdit report true at the control's location.
       this.controlEditing = true;
       Component comp = createNodeComponent(controlNode);
       if (comp instanceof NdControlEditable)
       {
           ((NdControlEditable) comp).startEdit();
       }
   }

   public void
       endCurrentControlEdit()
   {
       // Same precondition as startCurrentControlEdit; clearing the flag ends isControlInEdit's
       // match.
       this.controlEditing = false;
       Component comp = createNodeComponent(controlNode);
       if (comp instanceof NdControlEditable)
       {
           ((NdControlEditable) comp).endEdit();
       }
   }

   // ////////////////////////////////////////////////////////////////
   //
   //                Node & Link Rendering
   //
   // ////////////////////////////////////////////////////////////////

   private void
       placeComponent(Component comp, Rectangle box)
   {
       // Renderer bounds are set in view coordinates, but the box is shifted back afterwards so
       // the caller keeps its content-coordinate rectangle.
       if (box != null)
       {
           Point scroll = getScrollTranslation();
           box.translate(-scroll.x, -scroll.y);
           comp.setBounds(box.x, box.y, box.width, box.height);
           box.translate(scroll.x, scroll.y);
       }
   }

   private void
       restoreVirtualState(Component comp)
   {
       // Returns a component used for forwarding to its virtual state so later painting treats it
       // as a plain renderer.
       if (comp instanceof NdVirtualControl)
       {
           NdVirtualControl vc = (NdVirtualControl) comp;
           vc.useVirtualState();
       }
   }

   public synchronized boolean
       isControlInFocus(Component comp)
   {
       // Renderers can call this while being painted: placeComponent has put them at the box of
       // the node they draw, so a location equal to focusLocation means that node has focus, and
       // only while the graph holds keyboard focus.
       if (hasFocus)
       {
           if (focusLocation != null)
           {
               return focusLocation.equals(comp.getLocation());
           }
       }
       return false;
   }

   public boolean
       isControlInSelection(Component comp)
   {
       // Selection is tracked only as focus, so no component reports itself as selected.
       return false;
   }

   public boolean
       isControlInEdit(Component comp)
   {
       // True only for a component placed at the control node's location while controlEditing is
       // set.
       if (controlEditing)
       {
           if (controlLocation != null)
           {
               return controlLocation.equals(comp.getLocation());
           }
       }
       return false;
   }

   private void
       paintComponent(
           Graphics g, CachedNode node, Component comp, Rectangle box)
   {
       if (comp == null)
       {
           return;
       }

       if (box == null)
       {
           return;
       }

       // A copy of the graphics is clipped to the box and translated so the component paints at
       // its own origin; the copy is disposed and the caller's context is left unchanged.
       Graphics gc = g.create();
       if (gc == null)
       {
           return;
       }

       placeComponent(comp, box);
       gc.clipRect(box.x, box.y, box.width, box.height);
       gc.translate(box.x, box.y);
       comp.paint(gc);
       gc.translate(-box.x, -box.y);
       gc.dispose();
   }

   private void
       paintNode(Graphics g, Rectangle clipRect, CachedNode root)
   {
       // Whole subtrees outside the clip are skipped using the subtree band, so off-screen
       // branches cost one bounds computation.
       Rectangle bb = nodeBounds(root);
       if (! bb.intersects(clipRect))
       {
           return;
       }

       // In overview mode a subtree marked by cacheNodeImages whose size is unchanged is copied
       // from the overview's earlier image, from its old bounds to its new ones, instead of being
       // repainted.
       if (overviewMode &&
           root.cachedBounds != null &&
           bb.width == root.cachedBounds.width &&
           bb.height == root.cachedBounds.height)
       {
           Rectangle c = root.cachedBounds;
           int dx1 = bb.x;
           int dy1 = bb.y;
           int dx2 = bb.x + bb.width - 1;
           int dy2 = bb.y + bb.height - 1;
           int sx1 = c.x;
           int sy1 = c.y;
           int sx2 = c.x + c.width - 1;
           int sy2 = c.y + c.height - 1;
           g.drawImage(root.cachedImage,
                       dx1, dy1, dx2, dy2,
                       sx1, sy1, sx2, sy2,
                       this);
           // the cached image is used only once
           root.cachedImage = null;
           root.cachedBounds = null;

       }
       else
       {
           Rectangle box = nodeBox(root);
           if (box.intersects(clipRect))
           {
               Component comp = createNodeComponent(root);
               paintComponent(g, root, comp, box);
           }

           if (! root.expanded)
           {
               return;
           }

           // One link renderer per child is painted into the shared link strip; each child's
           // component carries its own anchors from createLinkComponent.
           Rectangle lb = linkBounds(root);
           if (lb.intersects(clipRect))
           {
               for (int i = 0; i < root.children.length; i++)
               {
                   CachedNode child = root.children[i];
                   Component comp = createLinkComponent(child);
                   paintComponent(g, child, comp, lb);
               }
           }

           // Children are visited even when the link strip misses the clip, as their own bands may
           // still intersect it.
           for (int i = 0; i < root.children.length; i++)
           {
               paintNode(g, clipRect, root.children[i]);
           }
       }
   }

   protected void
       drawContents(Graphics g, Rectangle clipRect)
   {
       if (g == null)
       {
           return;
       }

       // Without a provider there is no tree; otherwise rootNodes was built by bind.
       if (contentProvider == null)
       {
           return;
       }

       for (int i = 0; i < rootNodes.length; i++)
       {
           paintNode(g, clipRect, rootNodes[i]);
       }
   }

   private synchronized int
       focusBorderWidth()
   {
       // Border width is three pixels times the mean scale, truncated: scales 1 and 1 give 3,
       // scales 0.5 and 0.5 give 1, and 0.2 and 0.2 give 0, so no border is drawn.
       return (int) (3*(this.horizontalScale + this.verticalScale) / 2);
   }

   protected void
       drawFocus(Graphics g, Rectangle box, Color focusColor)
   {
       Rectangle out;
       int width = focusBorderWidth();

       out = new Rectangle(box.x, box.y, box.width, box.height);
       g.setColor(focusColor);

       // Each pass grows the rectangle by one pixel per side and draws it, so the border lies
       // wholly outside the node box.
       for (int i = 0; i < width; i++)
       {
           out.grow(1, 1);
           g.drawRect(out.x, out.y, out.width - 1, out.height - 1);
       }
   }

   public void
       draw(Graphics g, Rectangle clipRect)
   {
       Color focusColor;
       CachedNode focusNode;
       // Focus node and color are copied under the lock so painting outside it uses one consistent
       // pair.
       synchronized (this)
       {
           focusNode = this.focusNode;
           focusColor = this.focusColor;
       }

       super.draw(g, clipRect);

       if (focusNode != null)
       {
           // The border is drawn after the contents, clipped to the component's clip bounds, and
           // moved into view coordinates.
           Rectangle clip = getClipBounds();
           g.clipRect(clip.x, clip.y, clip.width, clip.height);
           Rectangle box = nodeBox(focusNode);
           Point scroll = getScrollTranslation();
           box.translate(-scroll.x, -scroll.y);
           drawFocus(g, box, focusColor);
       }
   }

   // ////////////////////////////////////////////////////////////////
   //
   //                       Redrawing
   //
   // ////////////////////////////////////////////////////////////////

   public void
       redrawNode(Object node)
   {
       if (node == null)
       {
           return;
       }

       // Hidden or unknown nodes have no rectangle and are ignored.
       Rectangle bounds = getNodeRect(node);
       if (bounds == null)
       {
           return;
       }

       redrawContents(bounds);
   }

   public void
       redrawLink(Object node)
   {
       if (node == null)
       {
           return;
       }

       // Redraws the parent's whole link strip, covering every sibling's link.
       Rectangle bounds = getLinkRect(node);
       if (bounds == null)
       {
           return;
       }

       redrawContents(bounds);
   }

   public void
       redrawFocus()
   {
       CachedNode cn = this.focusNode;
       if (cn == null)
       {
           return;
       }

       Rectangle bounds = nodeBox(cn);
       if (bounds == null)
       {
           return;
       }

       // The area is grown by the border width because drawFocus paints outside the node box.
       int width = focusBorderWidth();
       bounds.grow(width,width);

       redrawContents(bounds);
   }

   public void
       redrawCurrentControl()
   {
       Rectangle bounds;
       // The rectangle is computed under the lock and passed to redrawContents outside it.
       synchronized (this)
       {
           if (controlNode == null)
           {
               return;
           }
           bounds = nodeBox(controlNode);
           if (bounds == null)
           {
               return;
           }
       }

       redrawContents(bounds);
   }

   // ////////////////////////////////////////////////////////////////
   //
   //                 Main Event Dispatcher
   //
   // ////////////////////////////////////////////////////////////////

   private void
       fireEvent(int id, Object node)
   {
       NdTreeGraphEvent event;

       event = new NdTreeGraphEvent(this, id, node);

       // The listener field is read once so a concurrent add or remove cannot swap it
       // mid-dispatch; the event carries the provider object, possibly null.
       NdTreeGraphListener l = treeGraphListener;
       if (l != null)
       {
           l.onTreeGraphEvent(event);
       }
   }

   // ////////////////////////////////////////////////////////////////
   //
   //                     Mouse Interaction
   //
   // ////////////////////////////////////////////////////////////////

   private void
       forwardMouseEvent(MouseEvent event)
   {
       Rectangle box;
       Component comp;

       // Expects a control node. The event is in content coordinates, so subtracting the box
       // origin makes it local to the component, which is placed and receives it directly.
       box = nodeBox(controlNode);
       if (box != null)
       {
           event.translatePoint(-box.x, -box.y);
           comp = createNodeComponent(controlNode);
           placeComponent(comp, nodeBox(controlNode));
           comp.dispatchEvent(event);
           restoreVirtualState(comp);
           // Translates the point back so dispatchMouseEvent's final reverse translation restores
           // the original view coordinates.
           event.translatePoint(box.x, box.y);
       }
   }

   private void
       handleMousePressed(MouseEvent event)
   {
       CachedNode node;
       CachedNode lastNode;
       long lastTime;

       // A press on empty space hides any control and returns without consuming, leaving the event
       // to the superclass.
       node = hitTest(event.getX(), event.getY());

       if (node == null)
       {
           setControlNode(null);
           return;
       }

       synchronized (this)
       {
           lastNode = lastClickedNode;
           lastTime = lastClickTime;
       }

       boolean doubleClick = false;
       boolean shift = event.isShiftDown();
       boolean ctrl = event.isControlDown();

       // Focus goes to the focus canvas when it exists, so key and focus events from it are
       // handled as this component's own.
       if (NdComponent.getToolkitType() == 1)
       {
           focusCanvas.requestFocus();
       }
       else
       {
           requestFocus();
       }

       if (node != null)
       {
           // Example: presses at 1000 ms and 1300 ms on the same node count (300 < 500); 1000 and
           // 1600 do not.
           if (node == lastNode)
           {
               if (event.getWhen() - lastTime < DOUBLE_CLICK_MILLIS)
               {
                   doubleClick = true;
               }
           }
       }

       // A press whose click count exceeds two is never treated as a double click.
       if (event.getClickCount() > 2)
       {
           doubleClick = false;
       }

       synchronized (this)
       {
           lastClickedNode = node;
           lastClickTime = event.getWhen();
       }

       // Mouse presses move focus without scrolling it into view.
       selectNodeInternal(node, false);

       // With Shift or Ctrl held, a press only moves the focus. It neither activates the node's
       // control nor fires the double-click event, ACTIVATE.
       if (! shift && ! ctrl)
       {
           if (doubleClick)
           {
               this.fireEvent(NdTreeGraphEvent.ACTIVATE, node.node);
           }

           setControlNode(node);
           forwardMouseEvent(event);
       }

       event.consume();
   }

   private void
       handleMouseDragged(MouseEvent event)
   {
       // Drags reach the control only while one exists; otherwise they go to the superclass
       // unconsumed.
       if (controlNode != null)
       {
           forwardMouseEvent(event);
           event.consume();
       }
   }

   private void
       handleMouseReleased(MouseEvent event)
   {
       // The release is forwarded before the realized state is reset, so the control sees the full
       // press/release pair.
       if (controlNode != null)
       {
           forwardMouseEvent(event);
           resetControlState();
           event.consume();
       }
   }

   private void
       dispatchMouseEvent(MouseEvent event)
   {
       Object source = event.getSource();

       // Events from other sources, such as child components, are left untouched.
       if ((source != this) && (source != focusCanvas))
       {
           // left for the superclass handler
           return;
       }

       Point scroll;

       scroll = this.getScrollTranslation();
       // Adding the scroll translation converts view coordinates to the content coordinates used
       // by hitTest and nodeBox.
       event.translatePoint(scroll.x, scroll.y);

       switch (event.getID())
       {
       case MouseEvent.MOUSE_PRESSED:
           handleMousePressed(event);
           break;

       case MouseEvent.MOUSE_RELEASED:
           handleMouseReleased(event);
           break;

       case MouseEvent.MOUSE_DRAGGED:
           handleMouseDragged(event);
           break;
       }

       // Undone here so the superclass sees the event's original coordinates if it is not
       // consumed.
       event.translatePoint(-scroll.x, -scroll.y);
   }

   protected void
       processMouseEvent(MouseEvent event)
   {
       dispatchMouseEvent(event);
       // The superclass only gets events the tree graph did not consume.
       if (! event.isConsumed())
       {
           super.processMouseEvent(event);
       }
   }

   protected void
       processMouseMotionEvent(MouseEvent event)
   {
       dispatchMouseEvent(event);
       if (! event.isConsumed())
       {
           super.processMouseMotionEvent(event);
       }
   }

   // ////////////////////////////////////////////////////////////////
   //
   //                   Keyboard Interaction
   //
   // ////////////////////////////////////////////////////////////////

   private void
       forwardKeyEvent(KeyEvent event)
   {
       // Expects a control node; the event keeps its source and goes straight to the placed
       // component.
       Component comp = createNodeComponent(controlNode);
       placeComponent(comp, nodeBox(controlNode));
       comp.dispatchEvent(event);
       restoreVirtualState(comp);
   }

   private void
       moveFocusPrevSibling(CachedNode node)
   {
       CachedNode children[];

       CachedNode parent = node.parent;
       // Roots are siblings of one another through rootNodes. The loop starts at index 1, so the
       // first sibling has no predecessor and focus stays put; there is no wrap-around.
       children = (parent != null) ? parent.children : this.rootNodes;

       for (int i = 1; i < children.length; i++)
       {
           if (children[i] == node)
           {
               moveFocusTo(children[i - 1]);
               return;
           }
       }
   }

   private void
       moveFocusNextSibling(CachedNode node)
   {
       CachedNode children[];

       CachedNode parent = node.parent;
       children = (parent != null) ? parent.children : this.rootNodes;

       // The loop stops one short of the end, so the last sibling has no successor and focus
       // stays.
       for (int i = 0; i < children.length - 1; i++)
       {
           if (children[i] == node)
           {
               moveFocusTo(children[i + 1]);
               return;
           }
       }
   }

   private void
       moveFocusToParent(CachedNode node)
   {
       // Roots have no parent, so focus stays on them.
       if (node.parent != null)
       {
           moveFocusTo(node.parent);
       }
   }

   private void
       moveFocusToFirstChild(CachedNode node)
   {
       // Focus only descends into an expanded, non-leaf node with at least one child.
       if (node.leaf)
       {
           return;
       }

       if (! node.expanded)
       {
           return;
       }

       if (node.children.length > 0)
       {
           moveFocusTo(node.children[0]);
       }
   }

   private void
       moveFocusToFirst()
   {
       // An empty forest leaves focus unchanged.
       if (rootNodes.length == 0)
       {
           return;
       }

       moveFocusTo(rootNodes[0]);
   }

   private void
       moveFocusToLast()
   {
       if (rootNodes.length == 0)
       {
           return;
       }

       CachedNode iter = rootNodes[rootNodes.length - 1];
       // Follows the last child at each level until a node is collapsed or has no children array or an empty one.
       while (iter.expanded && iter.children != null && iter.children.length > 0)
       {
           iter = iter.children[iter.children.length - 1];
       }

       moveFocusTo(iter);
   }

   private void
       handleKeyPressed(KeyEvent event)
   {
       CachedNode node;
       int orientation;

       // Without a focus node keys are not handled here and stay unconsumed for the superclass.
       // Focus and orientation are copied under the lock.
       synchronized (this)
       {
           if (this.focusNode == null)
           {
               return;
           }
           node = this.focusNode;
           orientation = this.orientation;
       }

       // Arrow keys move toward the root, away from it, or across siblings according to the
       // orientation; for ORIENT_TOP_TO_BOTTOM, Up goes to the parent, Down to the first child,
       // Left and Right to siblings.
       switch(event.getKeyCode())
       {
       case KeyEvent.VK_UP:
           switch (orientation)
           {
           case ORIENT_LEFT_TO_RIGHT:
           case ORIENT_RIGHT_TO_LEFT:
               moveFocusPrevSibling(node);
               break;
           case ORIENT_TOP_TO_BOTTOM:
               moveFocusToParent(node);
               break;
           case ORIENT_BOTTOM_TO_TOP:
               moveFocusToFirstChild(node);
               break;
           }
           break;

       case KeyEvent.VK_DOWN:
           switch (orientation)
           {
           case ORIENT_LEFT_TO_RIGHT:
           case ORIENT_RIGHT_TO_LEFT:
               moveFocusNextSibling(node);
               break;
           case ORIENT_TOP_TO_BOTTOM:
               moveFocusToFirstChild(node);
               break;
           case ORIENT_BOTTOM_TO_TOP:
               moveFocusToParent(node);
               break;
           }
           break;

       case KeyEvent.VK_LEFT:
           switch (orientation)
           {
           case ORIENT_LEFT_TO_RIGHT:
               moveFocusToParent(node);
               break;
           case ORIENT_TOP_TO_BOTTOM:
           case ORIENT_BOTTOM_TO_TOP:
               moveFocusPrevSibling(node);
               break;
           case ORIENT_RIGHT_TO_LEFT:
               moveFocusToFirstChild(node);
               break;
           }
           break;

       case KeyEvent.VK_RIGHT:
           switch (orientation)
           {
           case ORIENT_LEFT_TO_RIGHT:
               moveFocusToFirstChild(node);
               break;
           case ORIENT_TOP_TO_BOTTOM:
           case ORIENT_BOTTOM_TO_TOP:
               moveFocusNextSibling(node);
               break;
           case ORIENT_RIGHT_TO_LEFT:
               moveFocusToParent(node);
               break;
           }
           break;

       case KeyEvent.VK_HOME:
           moveFocusToFirst();
           break;

       case KeyEvent.VK_END:
           moveFocusToLast();
           break;

       // Page keys scroll vertically by the clip height in every orientation.
       case KeyEvent.VK_PAGE_UP:
           Rectangle r = getClipBounds();
           scrollBy(0, -r.height);
           break;

       case KeyEvent.VK_PAGE_DOWN:
           r = getClipBounds();
           scrollBy(0, r.height);
           break;

       // Any other key makes the focus node the control node and is forwarded to its component,
       // returning without consuming so processKeyEvent passes it on if the component leaves it.
       default:
           setControlNode(node);
           forwardKeyEvent(event);
           return;
       }

       // Navigation keys are consumed even when no move was possible.
       event.consume();
   }

   private void
       handleKeyTyped(KeyEvent event)
   {
       CachedNode node;

       // Typed characters always go to the focus node's component, which becomes the control node
       // first.
       node = this.focusNode;
       if (node == null)
       {
           return;
       }

       setControlNode(node);
       forwardKeyEvent(event);
   }

   private void
       handleKeyReleased(KeyEvent event)
   {
       // Releases go to the control, whose realized state is then reset.
       if (controlNode != null)
       {
           forwardKeyEvent(event);
           resetControlState();
       }
   }

   protected void
       processKeyEvent(KeyEvent event)
   {
       Object source = event.getSource();

       // Only events sourced from this component or the focus canvas are handled; all unconsumed
       // events still reach the superclass.
       if ( (source == this) || (source == focusCanvas) )
       {
           switch (event.getID())
           {
           case KeyEvent.KEY_TYPED:
               handleKeyTyped(event);
               break;
           case KeyEvent.KEY_PRESSED:
               handleKeyPressed(event);
               break;
           case KeyEvent.KEY_RELEASED:
               handleKeyReleased(event);
               break;
           }
       }

       if (! event.isConsumed())
       {
           super.processKeyEvent(event);
       }
   }

   public boolean
       isFocusTraversable()
   {
       // Lets keyboard focus traversal reach the graph so it can receive key events.
       return true;
   }

   protected void
       processFocusEvent(FocusEvent event)
   {
       Object source = event.getSource();

       // hasFocus is updated before the repaint so renderers querying isControlInFocus during it
       // see the new value.
       if ( (source == this) || (source == focusCanvas) )
       {
           switch (event.getID())
           {
           case FocusEvent.FOCUS_GAINED:
               hasFocus = true;
               redrawFocus();
               break;

           case FocusEvent.FOCUS_LOST:
               hasFocus = false;
               redrawFocus();
               break;
           }
       }

       super.processFocusEvent(event);
   }

   // ////////////////////////////////////////////////////////////////
   //
   //                  Event Routing
   //
   // ////////////////////////////////////////////////////////////////

   public void
       processCurrentControlEvent(AWTEvent event)
   {
       CachedNode node;
       NdTreeGraphNodeListener l;

       // With no control node a warning is logged and nothing happens; the control node and
       // listener are copied under the lock.
       synchronized (this)
       {
           node = controlNode;

           if (node == null)
           {
               warning("no current control to activate");
               return;
           }

           l = nodeListener;
       }

       if (l != null)
       {
           l.onNodeEvent(node.node, event);

       }
       else
       {
           // Without a node listener, an action event from a default-style node component toggles
           // its node's expansion.
           if (event instanceof ActionEvent)
           {
               Component comp = createNodeComponent(node);
               if (comp instanceof NdGraphNode)
               {
                   toggleNodeExpanded(node);
               }
           }
       }

       // Runs after either branch, so the control leaves realized state once its event is handled.
       resetControlState();

       return;
   }

   public void
       processCurrentControlUnusedEvent(AWTEvent event)
   {
       // Key presses the control did not use are dispatched to this component again.
       if (event instanceof KeyEvent &&
           ((KeyEvent) event).getID() == KeyEvent.KEY_PRESSED)
       {
           dispatchEvent(event);
       }
   }

   // ////////////////////////////////////////////////////////////////
   //
   //                      Focus
   //
   // ////////////////////////////////////////////////////////////////

   private void
       scrollFocusIntoView()
   {
       // Grown by the border width so the whole focus border, not just the node, is made visible.
       CachedNode node = this.focusNode;
       if (node != null)
       {
           Rectangle bounds = nodeBox(node);
           int grow = focusBorderWidth();
           bounds.grow(grow, grow);
           makeRectVisible(bounds);
       }
   }

   private void
       setFocusNodeInternal(CachedNode node)
   {
       // Setting the current node again does nothing and fires no events.
       if (node == focusNode)
       {
           return;
       }

       // The old border is repainted before focusNode changes because redrawFocus reads the field.
       if (focusNode != null)
       {
           Component comp = createNodeComponent(focusNode);
           if (comp instanceof NdVirtualControl)
           {
               NdVirtualControl vc = (NdVirtualControl) comp;
               vc.setSiteFocus(false);
           }
           redrawFocus();
       }

       this.focusNode = node;

       // Events carry the provider object, or null when focus is cleared; FOCUS_CHANGE is always
       // fired before SELECT.
       Object value = (node != null) ? node.node : null;
       this.fireEvent(NdTreeGraphEvent.FOCUS_CHANGE, value);
       this.fireEvent(NdTreeGraphEvent.SELECT, value);

       if (node != null)
       {
           Component comp = createNodeComponent(node);
           if (comp instanceof NdVirtualControl)
           {
               NdVirtualControl vc = (NdVirtualControl) comp;
               vc.setSiteFocus(true);
           }
           redrawFocus();
       }

       return;
   }

   private void
       selectNodeInternal(CachedNode node, boolean scrollVisible)
   {
       // Focus events fire only on an actual change, but the location and overview are refreshed
       // every time.
       if (node != this.focusNode)
       {
           setFocusNodeInternal(node);
       }

       if (scrollVisible)
       {
           scrollFocusIntoView();
       }

       // Recomputed even when focus is unchanged, as the node may have moved since the last call.
       focusLocation = nodeLocation(focusNode);

       NdTreeGraphOverview o = this.overview;
       if (o != null)
       {
           o.refreshView();
       }
   }

   private void
       moveFocusTo(CachedNode node)
   {
       // Keyboard and API moves scroll according to makeFocusNodeVisible, unlike mouse presses.
       selectNodeInternal(node, makeFocusNodeVisible);
   }

   public void
       setFocusNode(Object node)
   {
       CachedNode cn;

       // An unknown or hidden node gives null, so this clears focus and fires the change events
       // with null.
       cn = findVisibleNode(node);
       moveFocusTo(cn);
   }

   public Object
       getFocusNode()
   {
       // Returns the provider object of the focused node, not its cache entry.
       if (focusNode != null)
       {
           return focusNode.node;
       }

       return null;
   }

   public void
       selectNode(Object node)
   {
       // Selection and focus are the same here.
       setFocusNode(node);
   }

   public Object
       getSelectedNode()
   {
       return getFocusNode();
   }

   // ////////////////////////////////////////////////////////////////
   //
   //              Tree Construction
   //
   // ////////////////////////////////////////////////////////////////

   private CachedNode[]
       toNodeArray(Vector vec)
   {
       // Copies the vector in order into an exactly sized array.
       CachedNode out[] = new CachedNode[vec.size()];
       vec.copyInto(out);
       return out;
   }

   private void
       buildChildren(CachedNode node)
   {
       // Leaves get no children array; the leaf flag is asked first so the provider is never asked
       // whether a leaf is expanded.
       node.leaf = callIsNodeLeaf(node.node);
       if (node.leaf)
       {
           return;
       }

       // Collapsed nodes stay unbuilt until toggleNodeExpanded expands them.
       node.expanded = callIsNodeExpanded(node.node);
       if (! node.expanded)
       {
           return;
       }

       Vector vec = new Vector();
       Object child = callGetFirstChildOfNode(node.node);

       while (child != null)
       {
           CachedNode childNode = new CachedNode();
           childNode.parent = node;
           childNode.node = child;
           // A provider object appearing twice overwrites its earlier nodeTable entry, so lookups
           // find the last copy built.
           nodeTable.put(child, childNode);
           vec.addElement(childNode);
           this.buildChildren(childNode);
           child = callGetNextSiblingOfNode(child);
       }

       // Recursion means the whole visible part of the subtree is built before this assignment.
       node.children = toNodeArray(vec);
   }

   private void
       buildTree()
   {
       // A fresh table drops every old CachedNode, so any previous focus or control node objects
       // become stale and are resolved again by restoreFocus.
       nodeTable = new Hashtable();

       Vector roots = new Vector();
       Object root = callGetFirstRootNode();

       while (root != null)
       {
           CachedNode rootNode = new CachedNode();
           rootNode.node = root;
           nodeTable.put(root, rootNode);
           roots.addElement(rootNode);
           buildChildren(rootNode);
           root = callGetNextSiblingOfNode(root);
       }

       // Roots are walked with getNextSiblingOfNode, the same call used for children.
       rootNodes = toNodeArray(roots);
   }

   private synchronized void
       restoreFocus(Object node, Point pt)
   {
       // Keeps the previous focus if that object is still visible; a node hidden under a collapsed
       // ancestor hands it to its nearest visible ancestor; otherwise focus falls back to the first
       // root, if there is one.
       if (node != null)
       {
           CachedNode found = findVisibleNode(node);
           CachedNode iter = (nodeTable != null) ? (CachedNode)nodeTable.get(node) : null;
           while (found == null && iter != null && iter.parent != null)
           {
               iter = iter.parent;
               found = findVisibleNode(iter.node);
           }
           // Focus moving to an ancestor fires the change events; when the same object is found
           // again, the field is swapped to the new cache entry silently, with no events.
           if (found != null && found.node != node)
           {
               setFocusNodeInternal(found);
           }
           else
           {
               focusNode = found;
           }
       }

       if (focusNode == null)
       {
           if (rootNodes.length > 0)
           {
               focusNode = rootNodes[0];
           }
       }

       // Scrolls by the focus node's drift to keep it at the same view position: old location
       // (250, 200) and new (300, 200) scroll by (50, 0). Only done when the same object kept
       // focus and a location was given.
       focusLocation = nodeLocation(focusNode);
       if (focusNode != null &&
           focusNode.node == node &&
           focusLocation != null && pt != null)
       {
           scrollBy(focusLocation.x - pt.x, focusLocation.y - pt.y);
       }
   }

   public void
       bind()
   {
       // The control is dropped first because its CachedNode will not survive the rebuild.
       Object focusNode = null;
       setControlNode(null);

       synchronized (this)
       {
           if (this.focusNode != null)
           {
               focusNode = this.focusNode.node;
           }
           // Only the provider object is kept across the rebuild, as the cache objects are
           // replaced.
           buildTree();
       }

       // Layout and focus restoration run outside the lock; no scroll compensation is passed.
       layoutTree();
       restoreFocus(focusNode, null);
   }

   private void
       rebindSubtree(CachedNode node)
   {
       // Rebuilds one node's children from the provider while keeping the rest of the cache and
       // the focus node's screen position.
       Object focusNode = null;
       Point focusLocation = null;

       setControlNode(null);

       synchronized (this)
       {
           if (this.focusNode != null)
           {
               focusNode = this.focusNode.node;
               focusLocation = this.focusLocation;
           }
           buildChildren(node);
       }

       // The subtree is re-measured, then each ancestor in turn, since every parent's size depends
       // on its children's.
       layoutSubtree(node);

       CachedNode parent = node.parent;
       while (parent != null)
       {
           measureNode(parent);
           parent = parent.parent;
       }

       positionRootNodes();

       // The saved view location lets restoreFocus scroll so the focus node stays put on screen.
       restoreFocus(focusNode, focusLocation);
   }

   public void
       bindTree(Object basenode)
   {
       // Only visible nodes can be rebound; hidden or unknown objects are ignored.
       CachedNode cn = findVisibleNode(basenode);
       if (cn == null)
       {
           return;
       }

       rebindSubtree(cn);
   }

   // ////////////////////////////////////////////////////////////////
   //
   //             Tree Expansion & Collapsing
   //
   // ////////////////////////////////////////////////////////////////

   private void
       cacheNodeImages(CachedNode node)
   {
       // Only runs when an overview exists, asks for optimized redraws and already has an image.
       if (overview == null)
       {
           return;
       }

       if (! overview.getOptimizeRedraw())
       {
           return;
       }

       Image image = overview.getImage();
       if (image == null)
       {
           return;
       }

       // Overview updates are suspended while cache marks are set so no partial state is drawn.
       overview.suspendTreeGraphUpdates(true);

       // Walking up from the toggled node, every sibling subtree at each level, which the toggle
       // only moves, is marked with its current bounds and the image for paintNode to copy once.
       while (node != null)
       {
           CachedNode children[];
           CachedNode parent = node.parent;

           children = (parent != null) ? parent.children : this.rootNodes;
           for (int i = 0; i < children.length; i++)
           {
               if (children[i] != node)
               {
                   children[i].cachedBounds = this.nodeBounds(children[i]);
                   children[i].cachedImage = image;
               }
           }

           node = node.parent;
       }

       overview.suspendTreeGraphUpdates(false);
       overview.resetBaseScale();
   }

   private void
       toggleNodeExpanded(CachedNode node)
   {
       // Null nodes, a missing provider and leaves are ignored.
       if (node == null)
       {
           return;
       }

       if (contentProvider == null)
       {
           return;
       }

       if (node.leaf)
       {
           return;
       }

       // The control is dropped because the node's component and geometry are about to change.
       setControlNode(null);

       Object focusNode = null;
       Point focusLocation = null;

       synchronized (this)
       {
           if (this.focusNode != null)
           {
               focusNode = this.focusNode.node;
               focusLocation = this.focusLocation;
           }
       }

       boolean expand = ! node.expanded;
       // The provider decides: if it reports a different state after the request, the toggle is
       // abandoned with nothing changed.
       callSetNodeExpanded(node.node, expand);

       if (callIsNodeExpanded(node.node) != expand)
       {
           return;
       }

       node.expanded = expand;
       // Children are built only on the first expansion; a collapsed node keeps its children array
       // for later.
       if (node.expanded && node.children == null)
       {
           buildChildren(node);
       }

       // Marks are taken before relayout, so the cached bounds record the old positions.
       cacheNodeImages(node);

       // Only the toggled subtree and its ancestors are re-measured; other branches keep their
       // sizes.
       layoutSubtree(node);

       CachedNode parent = node.parent;
       while (parent != null)
       {
           measureNode(parent);
           parent = parent.parent;
       }

       positionRootNodes();
       restoreFocus(focusNode, focusLocation);
       if (makeFocusNodeVisible) { scrollFocusIntoView(); }
   }

   public void
       expandCollapseNode(Object node)
   {
       if (node == null)
       {
           return;
       }

       CachedNode cn = findVisibleNode(node);
       if (cn == null)
       {
           return;
       }

       toggleNodeExpanded(cn);
   }

   // ////////////////////////////////////////////////////////////////
   //
   //            Miscellaneous Method Implementations
   //
   // ////////////////////////////////////////////////////////////////

   public synchronized Dimension
       getContentsSize()
   {
       // Example: horizontal, depth 240, breadth 115, margins 20, scales 1.5 and 1 give (240 + 40)
       // * 1.5 = 420 wide and 115 + 40 = 155 high.
       Dimension d;

       if (isHorizontal())
       {
           d = new Dimension(contentsDepth, contentsBreadth);
       }
       else
       {
           d = new Dimension(contentsBreadth, contentsDepth);
       }

       // Margins on both sides, added before scaling to match computeBounds.
       d.width += 2 * horizontalMargin;
       d.height += 2 * verticalMargin;

       d.width = (int) (d.width * horizontalScale);
       d.height = (int) (d.height * verticalScale);

       return d;
   }

   public void
       reshape(int x, int y, int w, int h)
   {
       // A size change alters centring, so the overview's image is invalidated.
       super.reshape(x, y, w, h);
       NdTreeGraphOverview o = this.overview;
       if (o != null)
       {
           o.invalidateImage();
       }
   }

   public void
       setBackground(Color bgColor)
   {
       // The overview is kept the same background color as the graph.
       super.setBackground(bgColor);
       NdTreeGraphOverview o = this.overview;
       if (o != null)
       {
           o.setBackground(bgColor);
       }
   }

   // ////////////////////////////////////////////////////////////////
   //
   //                  Internal Event Widget Calls
   //
   // ////////////////////////////////////////////////////////////////

   protected void
       onContentsScrolled()
   {
       // Scrolling moves every node in view coordinates, so the cached locations compared with
       // renderer locations are recomputed.
       focusLocation = nodeLocation(focusNode);
       controlLocation = nodeLocation(controlNode);
       NdTreeGraphOverview o = this.overview;
       if (o != null)
       {
           o.refreshLayout();
       }
   }

   // ////////////////////////////////////////////////////////////////
   //
   //                  User Content Provider Callbacks
   //
   // ////////////////////////////////////////////////////////////////

   protected synchronized Object
       callGetFirstRootNode()
   {
       // Each provider callback below runs under the graph's lock and degrades to null or false
       // without a provider.
       if (contentProvider != null)
       {
           return contentProvider.getFirstRootNode();

       }
       else
       {
           return null;
       }
   }

   protected synchronized Object
       callGetFirstChildOfNode(Object parent)
   {
       if (contentProvider != null)
       {
           return contentProvider.getFirstChildOfNode(parent);

       }
       else
       {
           return null;
       }
   }

   protected synchronized Object
       callGetNextSiblingOfNode(Object node)
   {
       if (this.contentProvider != null)
       {
           return contentProvider.getNextSiblingOfNode(node);

       }
       else
       {
           return null;
       }
   }

   /**
    * Without a provider every node counts as a non-leaf.
    */
   protected synchronized boolean
       callIsNodeLeaf(Object node)
   {
       if (this.contentProvider != null)
       {
           return contentProvider.isNodeLeaf(node);

       }
       else
       {
           return false;
       }
   }

   protected synchronized boolean
       callIsNodeExpanded(Object node)
   {
       if (this.contentProvider != null)
       {
           return contentProvider.isNodeExpanded(node);

       }
       else
       {
           return false;
       }
   }

   protected synchronized void
       callSetNodeExpanded(Object node, boolean expanded)
   {
       if (contentProvider != null)
       {
           contentProvider.setNodeExpanded(node, expanded);
       }
   }

   protected synchronized Component
       callGetNodeComponent(Object node, NdTreeGraphNodeInfo parms)
   {
       // A null from the provider falls back to the default node component.
       Component out = null;

       if (contentProvider != null)
       {
           out = contentProvider.getNodeComponent(node, parms);
       }

       if (out == null)
       {
           out = getDefaultNodeComponent();
       }

       return out;
   }

   protected synchronized Component
       callGetLinkComponent(Object node, NdTreeGraphLinkInfo parms)
   {
       Component out = null;

       if (contentProvider != null)
       {
           out = contentProvider.getLinkComponent(node, parms);
       }

       if (out == null)
       {
           out = getDefaultLinkComponent();
       }

       return out;
   }

   // ////////////////////////////////////////////////////////////////
   //
   //                 Node Management
   //
   // ////////////////////////////////////////////////////////////////

   private void
       attachComponent(CachedNode node, Component comp)
   {
       // Only the control node's component uses realized state; every other fetch switches it to
       // virtual state, so each fetch resets the mode.
       if (comp instanceof NdVirtualControl)
       {
           NdVirtualControl vc = (NdVirtualControl) comp;
           if (node == this.controlNode)
           {
               vc.useRealizedState();
           }
           else
           {
               vc.useVirtualState();
           }
       }

       // A component is added to the graph the first time it is used; virtual controls are hidden
       // first.
       if (comp.getParent() != this)
       {
           if (comp instanceof NdVirtualControl)
           {
               comp.setVisible(false);
           }
           add(comp);
       }
   }

   private synchronized Component
       createNodeComponent(CachedNode node)
   {
       Component comp;
       NdTreeGraphNodeInfo parms;

       // Node info is rebuilt on every call, so the provider always sees the current orientation,
       // expansion and overview mode.
       parms = new NdTreeGraphNodeInfo();
       parms.orientation = orientation;
       parms.hasChildren = ! node.leaf;
       parms.expanded = node.expanded;
       parms.inOverview = overviewMode;

       comp = callGetNodeComponent(node.node, parms);

       attachComponent(node, comp);

       // Default-style node components get the same values through their setters.
       if (comp instanceof NdGraphNode)
       {
           NdGraphNode cnode = (NdGraphNode) comp;
           cnode.setInOverview(parms.inOverview);
           cnode.setOrientation(parms.orientation);
           cnode.setHasChildren(parms.hasChildren);
           cnode.setExpanded(parms.expanded);
       }

       return comp;
   }

   private synchronized Component
       createLinkComponent(CachedNode node)
   {
       // Anchors stay null until linkSize is set, i.e. during the first measurement of the child.
       Point start = null;
       Point end = null;

       // Roots have no link; none is created for them.
       if (node.linkSize != null)
       {
           CachedNode parent = node.parent;
           if (parent == null)
           {
               return null;
           }

           // The start anchor is the parent's far edge on its centre line, and the end anchor is
           // the child's near edge.
           start = anchorPoint(parent, parent.nodeWidth, 0);
           end = anchorPoint(node, 0, 0);

           // The end is pulled one pixel back toward the parent along the growth direction.
           switch (orientation)
           {
           case ORIENT_LEFT_TO_RIGHT: end.x -= 1; break;
           case ORIENT_TOP_TO_BOTTOM: end.y -= 1; break;
           case ORIENT_RIGHT_TO_LEFT: end.x += 1; break;
           case ORIENT_BOTTOM_TO_TOP: end.y += 1; break;
           }

           // Anchors are made relative to the shared link strip, as paintComponent translates the
           // graphics to its origin.
           Rectangle b = linkBounds(parent);
           start.translate(-b.x, -b.y);
           end.translate(-b.x, -b.y);
       }

       NdTreeGraphLinkInfo parms = new NdTreeGraphLinkInfo();

       parms.orientation = orientation;
       // Link thickness follows the mean of the two scales: 1.5 and 0.5 give 1.
       parms.thicknessScale = (horizontalScale + verticalScale) / 2;
       parms.startAnchor = start;
       parms.endAnchor = end;

       Component comp = callGetLinkComponent(node.node, parms);

       attachComponent(node, comp);

       if (comp instanceof NdGraphLink)
       {
           NdGraphLink clink = (NdGraphLink) comp;
           clink.setOrientation(parms.orientation);
           clink.setStartAnchor(parms.startAnchor);
           clink.setEndAnchor(parms.endAnchor);
           clink.setThicknessScale(parms.thicknessScale);
       }

       return comp;
   }

   // ////////////////////////////////////////////////////////////////
   //
   //                        Cached Node
   //
   // ////////////////////////////////////////////////////////////////

   class CachedNode implements Serializable
   {
       /**
        * The provider's object that this entry mirrors, also its nodeTable key.
        */
       Object node;
       /**
        * Null for leaves and never-expanded nodes; otherwise children in provider order.
        */
       CachedNode children[];
       CachedNode parent;
       boolean leaf;
       boolean expanded;

       /**
        * Preferred sizes cached after first measurement; linkSize is set only for non-root nodes.
        */
       Dimension nodeSize;
       Dimension linkSize;

       /**
        * Component size along the main and cross axes for the current orientation.
        */
       int nodeWidth;
       int nodeHeight;
       /**
        * Widest child link along the main axis, i.e. the depth of this node's link strip.
        */
       int childWidth;
       /**
        * Breadth of the node or its children, whichever is larger, plus its separation.
        */
       int spanBreadth;
       /**
        * Unscaled depth from this node's near edge to the farthest visible descendant.
        */
       int subtreeDepth;
       int subtreeBreadth;
       /**
        * Position relative to the parent: offsetX is the depth from the parent's near edge,
        * offsetY the breadth from the parent's centre line.
        */
       int offsetX;
       int offsetY;

       /**
        * Overview image and old bounds set by cacheNodeImages; paintNode clears both after one
        * use.
        */
       transient Image cachedImage;
       transient Rectangle cachedBounds;

       public String
           toString()
       {
           // Labels the entry with its provider object's string form.
           return new StringBuffer("Cached-").append(node).toString();
       }
   }
}
