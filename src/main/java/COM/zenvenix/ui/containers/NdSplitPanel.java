package COM.zenvenix.ui.containers;

import COM.zenvenix.ui.base.NdComponent;
import COM.zenvenix.ui.base.NdInputListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.Vector;

/**
* This container implements a split panel container, which can contain one or more panes
* that are separated by separator bars. The user can reposition these
* bars by dragging them.  The bars may be either vertical or horizontal,
* but the bars are all oriented the same way.  That is, if the
* container is horizontal, the bars will also be horizontal.  And no bar
* may be the other orientation.<p>
*
* By default the user drags outlines while the drag is in
* progress and the components are resized only after the user has finished their
* drag.
*
* @version $Revision: 6.36.2.10 $
*/
public class NdSplitPanel extends NdComponent
{
    /** Class version id.  */
    public static final String VERSION_ID = "$Revision: 6.36.2.10 $";

    /** Default orientation value (HORIZONTAL); not referenced. */
    private static int defaultOrientation = 1;

    /** This will be false prior to the initial layout of the pane. */
    private boolean layoutDone = false; //really "has layout prepared".

    /** Same as {@link #HORIZONTAL}.
    */
    public static final int ORIENT_HORIZONTAL = 1;

    /** This is the primary class constant for orientation of the pane.
    */
    public static final int HORIZONTAL = 1;

    /** Same as {@link #VERTICAL}.
    */
    public static final int ORIENT_VERTICAL = 2;

    /** This is the primary class constant for orientation of the pane.
    */
    public static final int VERTICAL = 2;

    /** This is the input listener we use to monitor input for specific
     * indications that we need to update the cursor.
     */
    private BarMouseListener barListener = new BarMouseListener();

    /** The panes we manage within this container; for internal use. */
    Pane[] panes = new Pane[0];

    /** The cursor we display over a bar. */
    Cursor splitCursor = Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);

    private DragState dragState = new DragState();

    /** Pane state: sized from its preferred size. */
    private static final int STATE_NONE = 0;

    /** Pane state: not used. */
    private static final int STATE_ARMED = 1;

    /** Pane state: sized from its current size after its bounds were set. */
    private static final int STATE_DRAGGING = 2;

    /** set to true when the bar is actually dragged. */
    private boolean barDragged = false;

    /** The thickness of the bars, in pixels. */
    int barThickness = 4;

    /** Whether the bars are showing. */
    boolean showBars = true;

    /** The current size that will be used for bars. */
    int barSize = 4;

    /** color of the bars; defaults to gray */
    Color barColor = Color.lightGray;

    /** orientation; defaults to VERTICAL */
    int orientation = VERTICAL;

    /** whether to resize the panes while a bar is being dragged. */
    boolean sizeDuringDrag = false;

    /** The default cursor that this pane wants to use when not over
     * a bar. */
    Cursor defaultCursor = Cursor.getPredefinedCursor(0);


    //Support routines ------------------------------------------------------



    /** Sets the given dimension's components according to the
    * actual container orientation.  That is, if our orienation
    * is HORIZONTAL this will swap the given width and height
    * values, while if our orientation is VERTICAL it will
    * return the dimension unchanged.  This routine is preferable
    * to copying the code.
    */
    private Dimension swapIfVertical(Dimension dim) {
        // Despite the method name, the swap happens for HORIZONTAL, where panes stack top to
        // bottom. Afterwards width is always the length along the layout axis and height the cross
        // size. The passed Dimension is modified in place and returned.
        if (orientation == HORIZONTAL) {
            int tmp = dim.width;
            dim.width = dim.height;
            dim.height = tmp;
        }
        return dim;
    }



    /** Finds a bar that intersects the given point and returns it.
     * Returns the index of the pane before that bar (so zero corresponds
     * to the first bar), or -1 if no bar was found.
     */
    synchronized int barIndexAt(int x,int y) {
        // Check each bar in turn, extending each bar's clickable range
        // to either side for easier clicking.
        // We make the degree of extension smaller for bars smaller than
        // 4.
        int leftAdjust;
        int rightAdjust;
        // These ranges widen thin bars so they stay clickable; a bar of 0 to 2 pixels still gets
        // about a 3-pixel hit zone.
        switch (barSize) {
            case 0: leftAdjust = -2; rightAdjust =  1; break;
            case 1: leftAdjust = -2; rightAdjust =  1; break;
            case 2: leftAdjust = -3; rightAdjust =  0; break;
            default:
                leftAdjust = -barSize;
                rightAdjust = 0;
        } //note if you change these, adjust the XOR drawing code!

        int targetVal;
        if (orientation==VERTICAL)
            targetVal = x;
        else
            targetVal = y;
        
        //look for match:
        int i;
        // Pane i+1's position is the edge just after bar i, which occupies position-barSize up to
        // position-1. Example with barSize 4 and pane 1 at 104: y or x from 100 to 104 hits bar 0.
        // With no panes the loop never runs and -1 is returned.
        for (i=-1; i<panes.length-1; i++) { //try the next pane
            if (targetVal <= panes[i+1].position+rightAdjust)
                break;
        }
        
        //check for match:
        if (
            i<panes.length-1 &&
            targetVal>=panes[i+1].position+leftAdjust
        ) {
            //found!
            return i;
        }
        
        //no match
        return -1;

    }



    /** Returns the rectangle of the i'th bar.
    * @param i The index of the bar following the i'th pane (so 0
    *   corresponds to the bar after the first pane).
    * @param crossSize This is the cross-size of the bar, used to
    *   set the appropriate width/height value. */
    private Rectangle barRect(int i, int crossSize) {
        // The bar sits just before the pane that follows it, ending at that pane's position.
        i=i+1; //i is index of pane *after* the bar
        if (orientation==VERTICAL)
            return new Rectangle(
                panes[i].position-barSize, 0, barSize, crossSize
            );
        else return new Rectangle(
                0, panes[i].position-barSize, crossSize, barSize
            );
    }

    /**
    * @param type 0 for the preferred size, 1 for the minimum size
    */
    private synchronized Dimension computeSize(int type) {
        int major = 0;
        int minor = 0;
        // The layout axis sums all panes plus one bar between each pair; the cross axis takes the
        // largest pane. Example: widths 100, 50 and 80 with barSize 4 give 238.
        major += Math.max(panes.length-1, 0)*barSize;

        for (int i=0; i<panes.length; i++) {
            
            Dimension d =
                (type == 0) ? panes[i].component.getPreferredSize()
                    : panes[i].component.getMinimumSize();
            
            d = swapIfVertical(d);
            major += d.width;
            if (d.height > minor) minor = d.height;
        }
        
        switch (orientation) {
            case HORIZONTAL: return new Dimension(minor, major);
            case VERTICAL:   return new Dimension(major, minor);
            default:
                throw new Error("Invalid orientation constant: "+orientation);
        }
    }



    /**
    * Computes the drag rectangle and applies the change in position to the
    * panes if needed.
    *
    * @param i The bar we are dragging.
    * @param pos The position relative to the container where the user
    *   is currently dragging the bar.
    * @returns the rectangle that changes within the pane because of the
    *   repositioning of the bar.  If there is no change, returns null
    *   and does nothing.
    */
    private synchronized Rectangle computeDragRect(int i, int pos) {
        //axis is 1/2 barSize up from bar pos since pos is upper left:
        int axis = pos + barSize / 2 + 1;

        //axis is now the position within the container we wish the bar to occupy

        //if we are not changing position, return null:
        int atBarPos = panes[i+1].position;
        // Example with barSize 4: a drop at pos 100 gives axis 103. The equality test runs before
        // clamping, so a drop beyond a limit still moves the bar to that limit.
        if (axis == atBarPos) {
            return null;
        }

        //don't allow the bar to drop before the start of pane i (negative size pane)
        if ((axis - barSize) < panes[i].position) {
            axis = panes[i].position + barSize;
        }
        
        //don't allow the bar to drop beyond the end of pane i+1 (negative size pane)
        int maxAxis;
        // The last bar may move to the far edge; any other bar stops where pane i+1 would shrink
        // to zero before the next bar.
        if (i == panes.length-2) { //then bar is last bar
            maxAxis = swapIfVertical(getSize()).width;
        }
        else {
            maxAxis = panes[i+2].position - barSize;
        }
        if (axis > maxAxis) {
            axis = maxAxis;
        }

        //now move pane i+1 to the new position
        //so its position takes effect during the next redrawing of the container:
        int oldPos = panes[i+1].position;
        panes[i+1].position = axis;

        int leftLimit;
        int rightLimit;
        // The returned strip covers both the old and new bar. Example: oldPos 120, axis 103,
        // barSize 4 gives a strip from 99 to 120, 21 pixels long.
        if (oldPos < axis) { //drag right
            leftLimit = oldPos - barSize;
            rightLimit = axis;
        }
        else { //drag left
            leftLimit = axis - barSize;
            rightLimit = oldPos;
        }
        if (orientation == VERTICAL) {
            return new Rectangle(
                leftLimit, 0,
                rightLimit-leftLimit, getSize().height
            );
        }
        else { //orientation is HORIZONTAL
            return new Rectangle(
                0, leftLimit,
                getSize().width, rightLimit-leftLimit
            );
        }
    }



    /** Sets the positions array to the correct bar positions.
    */
    private synchronized void distributeSpace() {
        // In HORIZONTAL the swap makes width the container height, so available is the layout-axis
        // length minus all bars. Example: 400 wide, 3 panes, barSize 4 gives 392.
        Dimension size = swapIfVertical(getSize());
        
        //Space available for all, where on this axis we can fit:
        int available = size.width - ((panes.length-1)*barSize);
        
        int[] paneSize = new int[panes.length];
        for (int i=0; i<paneSize.length; paneSize[i]=0, i++);
        
        int j;
        
        //Set sizes for any with preferred values:
        for (j=0; j<paneSize.length && available>0; j++) {
            
            // Panes with a weight above zero share leftover space; zero or negative weight means a
            // fixed size taken from the component. Once available reaches 0, later fixed panes get
            // size 0.
            if (panes[j].weight > 0) { //zero or neg. not re-sized
                continue;
            }
            
            Dimension reqDim = null;
            // A pane whose bounds were already set keeps its current size, so a dragged pane is
            // not snapped back to its preferred size on the next layout. Any other state throws an
            // Error.
            switch (panes[j].state) {
                case STATE_NONE:    reqDim = panes[j].component.getPreferredSize(); break;
                case STATE_DRAGGING:reqDim = panes[j].component.getSize();          break;
                default:
                    throw new Error("Invalid orientation constant: "+orientation);
            }
            
            int req = 0;
            switch (orientation) {
                case VERTICAL:  req = reqDim.width; break;
                case HORIZONTAL:req = reqDim.height; break;
            }
            
            if (req > available) req = (int)available;
            paneSize[j] = req;
            available -= req;
        } //next j
        
        // Distribute excess space according to the weight:
        if (available > 0) {
            float totalWeight = 0;
            for (j=0; j<paneSize.length; j++) {
                if (panes[j].weight > 0) {
                    totalWeight += panes[j].weight;
                }
            }
            if (totalWeight > 0) {
                //(ie, some weighted exist)
                float scale = available/totalWeight;
                int totalWeighted = 0; //counts sizes as assigned
                for (j=0; j<paneSize.length; j++) {
                    if (panes[j].weight > 0) {
                        // Shares are rounded, so their sum can miss available by a few pixels.
                        // Example: weights 1 and 1 with 101 available each round 50.5 to 51,
                        // giving 102.
                        int scaledW = Math.round( scale * panes[j].weight );
                        paneSize[j] = scaledW;
                        totalWeighted += scaledW;
                    }
                }
                
                available -= totalWeighted;
                //add any remaining size; cycle over weighted:
                for (j=0; j<paneSize.length && available!=0; j++) {
                    if (panes[j].weight > 0) {
                        if (paneSize[j]+available >= 0) {
                            paneSize[j] = paneSize[j]+(int)available;
                            available = 0;
                        }
                    }
                }
            }
        }
        
        // With no weighted panes, all remaining room goes to the last pane.
        if (available > 0) {
            
            //put all the remaining room in the last slot.
            if (paneSize.length > 0) {
                paneSize[paneSize.length-1] += available;
                available = 0;
            }

        }
        
        // Each position includes the bars before the pane. Example: sizes 100 and 200 with barSize
        // 4 give positions 0 and 104.
        int sizes = 0;
        for (j=0; j<paneSize.length; j++) {
            panes[j].position = sizes;
            //Note right below the above loops, we move to the next space
            //including room for the separator bar between panes 1 & 2 etc.
            sizes += paneSize[j] + barSize;
        }
    }



    /** Ensures that all weights are consistent with the current
    * sizes of the panes.
    */
    private void normalizeWeights() {
        // We need to compute the total of the scoped regions and
        // then compute each region's proportion of the scope.
        int total = 0;
        // A span from one position to the next includes the trailing bar; the last pane runs to
        // the far edge.
        for (int i=0; i<panes.length; i++) {
            if (panes[i].weight > 0) { //zero or neg. not re-sized
                total += (i==panes.length-1) ?
                    (swapIfVertical(getSize()).width - panes[i].position)
                  : (panes[i+1].position - panes[i].position)
                ;
            }
        }
        if (total > 0) {
            float scale = 1f/total;
            for (int i=0; i<panes.length; i++) {
                if (panes[i].weight > 0) { //zero or neg. not re-sized
                    panes[i].weight = (i==panes.length-1) ?
                        (swapIfVertical(getSize()).width - panes[i].position)
                      : (panes[i+1].position - panes[i].position)
                      ;
                    // Weighted panes end up with weights summing to 1 in proportion to their
                    // current spans, so the next layout keeps dragged sizes. Example: spans 104
                    // and 196 give 0.347 and 0.653. Panes with weight zero or below keep their
                    // weight.
                    panes[i].weight *= scale;
                }
            }
        }
    }




    //AWT/Swing overrides ---------------------------------------------------

    /** We will handle our own layout; we will not allow the user to set
    * a layout manager, so this does nothing.
    */
    public void setLayout(LayoutManager mgr) {}



    /**
    * Prepares an array of BoundsUpdate objects to apply to communicate the
    * proper location/size of the given panes.  The calculations are based
    * on the values of the panes' positions array.
    */
    private synchronized BoundsUpdate[] collectUpdates(int start, int count) {
        Vector updates = new Vector();
        Dimension size = getSize();
        
        Rectangle tmpR = new Rectangle();

        //Note we handle the last component seperately:
        int bar; //index of left/top side bar
        
        //Assumes positions are right:
        for (bar=start; bar<Math.min(start+count, panes.length-1); bar++) {
            
            // Each non-last pane's extent is the gap to the next pane's position minus the bar
            // between them.
            Rectangle loc = panes[bar].component.getBounds();
            switch (orientation) {
                case HORIZONTAL:
                    tmpR.y = panes[bar].position;
                    tmpR.x = 0;
                    tmpR.height = panes[bar+1].position - panes[bar].position - barSize;
                    tmpR.width = size.width;
                    break;
                case VERTICAL:
                    tmpR.x = panes[bar].position;
                    tmpR.y = 0;
                    tmpR.width = panes[bar+1].position - panes[bar].position - barSize;
                    tmpR.height = size.height;
                    break;
                default:
                    throw new Error("Invalid orientation constant: "+orientation);
            }
            
            if (!tmpR.equals(loc)) {
                updates.addElement(
                    new BoundsUpdate(panes[bar].component, tmpR)
                );
                // Marking the pane makes distributeSpace use its current size from now on instead
                // of its preferred size. The last pane is never marked.
                panes[bar].state = STATE_DRAGGING;
            }
        }
        //Handle last pane:
        //  note we work with bar==panes.length-1 here:
        if (start<=panes.length-1 && count>0) {
            // The last pane is refreshed whenever count is positive, even if start+count stops
            // short of it, because it absorbs all space to the far edge.
            bar = panes.length-1;
            Pane pwork = panes[bar];
            Rectangle loc = pwork.component.getBounds();
            switch (orientation) {
                case HORIZONTAL:
                    tmpR.y = pwork.position;
                    tmpR.x = 0;
                    tmpR.height = size.height - pwork.position;
                    tmpR.width = size.width;
                    break;
                case VERTICAL:
                    tmpR.x = pwork.position;
                    tmpR.y = 0;
                    tmpR.width = size.width - pwork.position;
                    tmpR.height = size.height;
                    break;
                default:
                    throw new Error("Invalid orientation constant: "+orientation);
            }
            
            if (!tmpR.equals(loc)) {
                updates.addElement(new BoundsUpdate(pwork.component, tmpR));
            }
        }

        // tmpR is reused on every pass; BoundsUpdate takes its own copy, so each entry keeps its
        // own bounds.
        BoundsUpdate[] arr = new BoundsUpdate[updates.size()];
        updates.copyInto(arr);
        return arr;
    }



    /** Paints the bars, including their fills.
     * @param g  The graphics context to update, in container coordinates.
     */
    private void paintBars(Graphics g) {
        // Hidden bars take no room, so there is nothing to paint.
        if (!showBars) return; //nothing to do
        
        synchronized (this) {
            Rectangle r;
            Dimension size = getSize();
            Rectangle clip = g.getClipBounds();
            int initialMinor = swapIfVertical(size).height;
            
            for (int i=0; i<panes.length-1; i++) {
                r = barRect(i, initialMinor);
                if (r.intersects(clip)) {
                    g.setColor(barColor);
                    g.fill3DRect(r.x, r.y, r.width, r.height, true);
                }
            }
        }
    }



    /**
    * Repaint any bars within the container.  Call when the bars have been
    * moved.
    */
    private void repaintBars() {
        Rectangle r;
        Dimension size = getSize();
        
        int initialMinor = swapIfVertical(size).height;
        
        Rectangle[] repaints;
        // Bar rectangles are captured under the lock, and repaint is requested after it is
        // released.
        synchronized (this) {
            //one bar between each pair of panes
            repaints = new Rectangle[Math.max(panes.length-1, 0)];
            for (int i=0; i<repaints.length; i++) {
                repaints[i] = barRect(i, initialMinor);
            }
        }
        for (int i=0; i<repaints.length; i++) {
            r = repaints[i];
            repaint(r.x, r.y, r.width, r.height);
        }
    }



    /**
    * This routine allows the cursor to be set without setting the
    * hook variable defaultCursor (which is restored when the cursor
    * move off of a divider bar).
    */
    void applyCursor(Cursor c) {
        // This bypasses the override below, so the bar cursor can be shown without losing
        // defaultCursor.
        super.setCursor(c);
    }



    //Constructors & routines -----------------------------------------------

    public NdSplitPanel() {
        super();
        // setLayout is overridden to do nothing, so this leaves no layout manager installed.
        setLayout(null);
        addNdInputListener(barListener);
    }



    //Java AWT/NDIS routines overridden -------------------------------------

    /**
    * Process a mouse event
    * @param e A mouse event.
    */
    protected void processMouseEvent(MouseEvent e) {
        int id = e.getID();

        // A drag is in progress whenever a bar index is recorded. Presses during a drag and
        // releases or exits outside one are passed on untouched.
        boolean armed = dragState.barIndex>=0;
        int barIndex = -1;
        int pos = -1;
        if (id == MouseEvent.MOUSE_PRESSED && !armed
          || ((id == MouseEvent.MOUSE_RELEASED || id == MouseEvent.MOUSE_EXITED) && armed)) {
            synchronized (this) {
                int index;
                switch (id) {
                    case MouseEvent.MOUSE_PRESSED:
                        index = barIndexAt(
                            e.getX(),e.getY()
                        );
                        if (index>=0) { //if we are pointing to a bar:
                            dragState.beginDrag(index);
                            barDragged = false;
                        }
                        break;
                    case MouseEvent.MOUSE_RELEASED:
                        barIndex = dragState.barIndex;
                        if (orientation==VERTICAL)
                            pos = e.getX();
                        else
                            pos = e.getY();
                        
                        // The XOR outline must be erased while the drag state still records it,
                        // before the bar index is reset.
                        if (!sizeDuringDrag) dragState.clearXorBar();
                        dragState.barIndex = -1;
                        break;
                    case MouseEvent.MOUSE_EXITED:
                        // An exit after the bar has moved does not end the drag; it continues
                        // until release, even with the pointer outside. Neither does an exit with
                        // a button held: moving off the bar onto a heavyweight pane is an exit,
                        // which can come before the first drag event.
                        if (!barDragged && (e.getModifiersEx() & (InputEvent.BUTTON1_DOWN_MASK
                          | InputEvent.BUTTON2_DOWN_MASK | InputEvent.BUTTON3_DOWN_MASK)) == 0) { //then just a click on exited, not a move outside the bounds
                            if (!sizeDuringDrag) dragState.clearXorBar();
                            dragState.barIndex = -1;
                        }
                        break;
                }
            }
            // The bar is moved after the lock is released, using the raw pointer coordinate;
            // computeDragRect centres and clamps it.
            if (barIndex>=0) setBarPosition(barIndex, pos);
        } //end if armed
        super.processMouseEvent(e); //always work w/ listeners
    }



    protected void processMouseMotionEvent(MouseEvent e) {
        
        //only need to handle drags
        if (e.getID() == MouseEvent.MOUSE_DRAGGED) {
            synchronized (this) {
                if (dragState.barIndex>=0) { //if we are dragging:
                    int pos;
                    if (orientation==VERTICAL) {
                        pos = e.getX();
                    }
                    else {
                        pos = e.getY();
                    }
                    // Marks that the pointer moved, so a later exit does not cancel the drag.
                    barDragged = true;
                    if (sizeDuringDrag) setBarPosition(dragState.barIndex, pos);
                    else dragState.drawXorBar(pos);
                }
            }
        }
        super.processMouseMotionEvent(e); //always call to support listeners
    }



    public Dimension getPreferredSize() {
        return computeSize(0);
    }



    public Dimension getMinimumSize() {
        return computeSize(1);
    }



    // NdComponent overrides ===============================================

    public void draw(Graphics g, Rectangle clip) {
        paintBars(g);
        paintComponents(g);
    }



    public void doLayout() {
        BoundsUpdate[] updates;
        // Positions and updates are computed under the lock. setBounds, validate and repaint on
        // the children then run after it is released.
        synchronized (this) {
            distributeSpace();
            updates = collectUpdates(0,panes.length);
        }
        
        //Finally apply the updates:
        for (int i=0; i<updates.length; i++) {
            updates[i].apply();
        }
        // Until the first layout, bar positions are not set, so setBarColor skips repainting.
        layoutDone = true;
    }



    /**
    * Applies the updates to the components involved in the bar
    * at position i.
    */
    private void applyBoundsAt(int i) {
        BoundsUpdate[] arr;
        synchronized (this) {
            // A count of 2 covers the panes on both sides of bar i, plus the last pane as
            // collectUpdates always adds.
            arr = collectUpdates(i,2);
        }
        //Finally apply the updates:
        for (int j=0; j<arr.length; j++) {
            arr[j].apply();
        }
    }



    // NDIS routines =======================================================



    /**
    * Sets the color to use when drawing the bars of the container.
    * @param color  The color to use
    */
    public void setBarColor(Color color) {
        barColor = color;
        if (layoutDone) repaintBars();
    }



    /**
    * Gets the color in use to use when drawing the bars of the container.
    */
    public Color getBarColor() {
        return barColor;
    }
    
    
    /**
     * Sets the size (or thickness) of the bars.  This is measured in pixels.
     * This does not apply any constraints itself,
     * but 0 (zero) is probably the smallest size you would want to use.
     * @param size  The bar thickness in pixels.
     */
    public void setBarThickness(int size) {
        if (barThickness != size) {
            barThickness = size; //always set this; it holds what will be set
            // barSize stays 0 while bars are hidden, so hidden bars take no room. A relayout is
            // only needed when they are shown.
            barSize = showBars ? size : 0;
            
            if (showBars) {
                invalidate();
                validate();
            }
        }
    }
    
    /**
    The size of the bars, measured in pixels.
    */
    public int getBarThickness() {
        return barThickness;
    }



    /**
    Returns the size of the bars, measured in pixels.
    Same as {@link #getBarThickness}.
    */
    public int getBarSize() {
        return getBarThickness();
    }



    /**
    Sets the size (or thickness) of the bars.  This is measured in pixels.
    Same as {@link #setBarThickness}.
    @param size  The bar thickness in pixels.
    */
    public void setBarSize(int size) {
        setBarThickness(size);
    }



    /**
    * Allows the user to set the orientation of the container.
    * @param ornt  One of the orientation constants: VERTICAL or
    *   HORIZONTAL.
    */
    public void setOrientation(int ornt) {
        if (orientation != ornt) {
            synchronized (this) {
                switch (ornt) {
                    case HORIZONTAL:
                        orientation = HORIZONTAL;
                        // HORIZONTAL stacks panes top to bottom, so bars move vertically and get a
                        // vertical-resize cursor.
                        splitCursor = Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR);
                        break;
                    case VERTICAL:
                        orientation = VERTICAL;
                        splitCursor = Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
                        break;
                    default:
                        throw new Error("Invalid orientation constant: "+orientation);
                }
            }
            invalidate();
            validate();
        }
    }



    /**
    * Returns the orientation of the container.
    *
    * @returns the current orientation (HORIZONTAL or VERTICAL).
    */
    public int getOrientation() {
        return orientation;
    }



    /**
    * Turns the visibility of the bars off and on.  When bars are not visible,
    * they take no room in this container.  When the
    * bars are shown the bars take on the thickness most recently set with
    * setBarThickness; by default it is 4.
    */
    public void setShowBars(boolean flag) {
        if (showBars != flag) {
            showBars = flag;
            barSize = showBars ? barThickness : 0;
            invalidate();
            validate();
        }
    }



    public boolean getShowBars() {
        return showBars;
    }



    /**
    * Sets whether the panes are resized while the user drags a bar,
    * instead of drawing an outline and resizing after the drag.
    */
    public void setSizeDuringDrag(boolean flag) {
        sizeDuringDrag = flag;
    }



    /**
    * Allows the user to retrieve the current state of the sizeDuringDrag
    * flag.
    * @returns true if the panes are resized during a drag and false
    *   if they are resized only when the drag ends.
    */
    public boolean getSizeDuringDrag() {
        return sizeDuringDrag;
    }



    /**
    * Overrides the default NdComponent.setCursor() to adjust if we
    * are over a bar (in which case, we just set defaultCursor and allow
    * move events to adjust as needed).
    */
     public void setCursor(Cursor c) {
        defaultCursor = c;
        // While the pointer is over a bar, the split cursor stays; the new cursor is only
        // remembered and is shown when the pointer leaves the bar.
        if (getCursor().getType() != splitCursor.getType()) {
            applyCursor(defaultCursor);
        }
    }



    public void setCursor(int typeConst)  {
        defaultCursor = Cursor.getPredefinedCursor(typeConst);
        
        if (getCursor().getType() != splitCursor.getType()) {
            applyCursor(defaultCursor);
        }
    }



    /**
    * Sets the value of the vector and registers with the super.
    * Assumes constraint is a float value or null.
    */
    protected void addImpl(Component comp, Object cstrnt, int index) {
        float w;
        synchronized (this) {
            // The constraint must be a Float or null; anything else throws
            // IllegalArgumentException.
            if (!(cstrnt instanceof Float)) {
                if (cstrnt != null) {
                    throw new IllegalArgumentException("Constraint must be a Float object.");
                }
                // Without a weight, the new pane gets the smallest existing weight, or 1.0 if it
                // is the first pane.
                w = (panes.length == 0) ? 1.0f : panes[0].weight;
                for (int j=1; j<panes.length; j++) {
                    if (panes[j].weight < w) w = panes[j].weight;
                }
            }
            else {
                Float fObj = (Float)cstrnt;
                w = fObj.floatValue();
            }

            // The panes array is replaced, never changed in place. New panes always go at the end,
            // whatever index is passed to the AWT tree.
            int n = panes.length;
            Pane[] ary = new Pane[n+1];
            System.arraycopy(panes,0,ary,0,n);
            ary[n] = new Pane();
            ary[n].component = comp;
            ary[n].weight = w;
            ary[n].state = STATE_NONE;
            panes = ary;
        }
        invalidate();
        super.addImpl(comp, cstrnt, index); //add to AWT tree
        redraw(); //show the new component if visible(==shown)
    }



    /** Overridden for visual-behavior upcalls; e.g. as in adjusting layout.
    */
    public void remove(int index) {
        // The component must be fetched before super.remove, because afterwards the index no
        // longer refers to it.
        Component c = getComponent(index);
        
        synchronized (this) {
            int removed = -1;
            int j;
            for (j=0; j<panes.length; j++) {
                if (panes[j].component == c) {
                    removed = j;
                    break;
                }
            }
            
            if (removed >= 0) {
                Pane[] ary = new Pane[panes.length-1];
                for (j=0; j<removed; j++) {
                    ary[j] = panes[j];
                }
                for (j=removed+1; j<panes.length; j++) {
                    ary[j-1] = panes[j];
                }
                panes = ary;
                invalidate();
            }
        }
        super.remove(index); //tell to AWT tree
        redraw();
    }



    // Pane routines =======================================================



    /**
    * Adds a pane at the end of the grid.
    * @param comp  The component to be added.
    */
    public void addPane(Component comp) {
        add(comp);
    }



    /**
    * Adds a pane at the end of the grid.
    * @param comp    The component to be added.
    * @param weight  The weight relative to the other components.
    */
    public void addPane(Component comp, float weight) {
        add(comp, new Float(weight));
    }



    // Pane management --------------------------------------------------------



    /**
    * Sets the fixed size of the pane with the given index.
    * Currently does nothing.
    * @param index  The pane to position.
    * @param size   The new size in pixels.
    */
    public void setPaneSize(int index, int size) {
    }



    /**
    * Returns the number of panes currently managed by our layout.
    * @returns the number of panes; 0 of there are none.
    */
    public int getPaneCount() {
        return panes.length;
    }



    /**
    * Sets the weight for the specific pane, which determines how
    * the pane is expanded and contracted.
    * @param index   The index of the pane to change.
    * @param weight  The new relative weight for the pane.
    */
    synchronized
    public void setPaneWeight(int index, float weight) {
        // Weight 0 or below turns the pane into a fixed-size pane on the relayout below.
        panes[index].weight = weight;
        invalidate();
        validate();
    }



    /**
    * Returns the weight of the component.
    *
    * @param index  The index of the pane to be returned.
    * @returns the weight of this pane.
    */
    public float getPaneWeight(int index) {
        return panes[index].weight;
    }



    /**
    * Returns the given pane's size, in pixels.
    * @param index  The index of the pane.
    * @returns -1 if the given index is not a pane of the grid.
    */
    synchronized
    public int getPaneSize(int index) {
        // The bar thickness is subtracted because spans include the trailing bar. Example:
        // positions 0 and 104 with a 4-pixel bar give 100.
        int size = -(showBars ? barThickness : 0);
        
        if (index == panes.length-1) {
            Dimension max = swapIfVertical(getSize());
            size = max.width - panes[panes.length-1].position;
        }
        else if (index >= 0 && index < panes.length-1) {
            size += panes[index+1].position - panes[index].position;
        }
        else return -1;

        return size;
    }



    /**
    * Programmatically sets the location of the given bar.
    * @param index The index of the bar.
    * @param pos The location relative to the container.
    */
    public void setBarPosition(int index, int pos) {
        Rectangle r = computeDragRect(index, pos);
        // Weights are recomputed even when the bar did not move, so later layouts follow the
        // current spans.
        normalizeWeights();
        if (r != null) {
            applyBoundsAt(index);
            repaint(r.x, r.y, r.width, r.height);
        }
    }



    /** Data holder.
    */
    private class Pane implements Serializable {
        /** The Component we hold. */
        Component component;
        /** Proportional size of this pane. */
        float weight;
        /** Position of this pane along its layout axis; starts at top
        * or left.  The actual positions are stored at the pane AFTER
        * each bar, and is the position of the bar itself.
        */
        int position;
        /** State of this pane; used during layout.  */
        int state;
    }



    /** Used to store prepared changes and apply them in bits.
    */
    private class BoundsUpdate {
        /** The Component we are updating. */
        Component component;
        /** The bounds, in container coordinates. */
        Rectangle bounds;

        public BoundsUpdate(Component comp, Rectangle r) {
            component = comp;
            // A copy is kept, so later changes to the caller's rectangle do not affect this
            // update.
            bounds = new Rectangle(r);
        }



        /** Sets the bounds of the component, validates and repaints it.
        */
        public void apply() {
            component.setBounds(bounds);
            component.validate();
            component.repaint(); //tell to paint itself
        }

    }



    /**
    * To listen for mouse actions over the bar.
    */
    private class BarMouseListener
    implements NdInputListener, Serializable
    {
        /**Constructors ---------------------------------------------------------
        */
        BarMouseListener() {}
        
        
        /**Overridden listener routine -----------------------------------------------
        */
        public void inputOccured(InputEvent ie) {
            if (!(ie instanceof MouseEvent)) return;
            
            MouseEvent e = (MouseEvent)ie;
            
            switch (e.getID()) {
                case MouseEvent.MOUSE_MOVED:
                case MouseEvent.MOUSE_ENTERED:
                    int index = barIndexAt(e.getX(),e.getY());
                    if (index >= 0) {
                        // barIndexAt is synchronized on the panel, so the hit test sees a
                        // consistent panes array.
                        applyCursor(splitCursor);
                    }
                    else {
                        applyCursor(defaultCursor);
                    }
                    break;
                case MouseEvent.MOUSE_EXITED:
                    applyCursor(defaultCursor);
                    break;
                default:
            }
        }



    }



    /**
    * Records data about a drag, such as movement and targets.
    */
    private class DragState implements Serializable {
        /** the index of the bar being dragged.
        * -1 implies not dragging
        */
        int barIndex = -1;
        /** cross-axis size of the container, used as the length
        * of the XOR bar.
        */
        int crossSize;
        /** the targets we need to know for the XOR bar prior to the bar-drag: */
        Vector startTargets;
        int startMin;
        int startMax;
        /** the targets we need to know for the XOR bar prior to the bar-drag: */
        Vector endTargets;
        int endMin;
        int endMax;
        private Vector activeTargets; //changes on bar crossover
        private int lastPosition; //for "intelligent XOR updating"
        
        
        //constructors -------------------------------------------------------------


        DragState() {}



        /** Resets all the data to begin a new drag.
        */
        void beginDrag(int index) {
            // An index with no following pane is ignored, and no drag starts.
            if (index > panes.length-2) return; //not correct bar no.
            barIndex = index;
            
            //Easy stuff first (these are the start pts for the before XOR bars:
            Dimension size = getSize();
            int major;
            switch (orientation) {
                case HORIZONTAL:
                    crossSize = size.width;
                    major = size.height;
                    break;
                case VERTICAL:
                    crossSize = size.height;
                    major = size.width;
                    break;
                default:
                    throw new Error("Invalid orientation constant: "+orientation);
            }

            //The XOR bar limits prior to the drag:
            Component compBegin = panes[index].component;
            Component compEnd = panes[index+1].component;
            
            //Note the min is start and max is start+barSize prior to drag:
            startMin = panes[index].position;
            // Example with barSize 4, panes at 0, 104 and 204: the outline may range over 0..100
            // in the first pane and 104..200 in the second.
            startMax = panes[index+1].position-barSize; //start this bar on the *previous* one...
            //start the end bar where it is:
            endMin = panes[index+1].position;
            if (index == panes.length-2) // if this bar is the last bar
                endMax = major;
            else {
                //end bar is beyond this one; don't go past it:
                endMax = panes[index+2].position-barSize;
            }
            
            startTargets = new Vector();
            // Targets are searched from each pane's own component; offsets start at the panel
            // origin and add each component's location.
            collectTargets(compBegin, startTargets, new Point(0,0));
            endTargets = new Vector();
            collectTargets(compEnd, endTargets, new Point(0,0));
        }



        /** Draws the XOR bar at the specified pos.
        * This method does the culling/selection of targets to draw to.
        * If drawing outside of the start/end boxes, it just doesn't draw.
        */
        public void drawXorBar(int pos) {
            Vector targets = null; //any targets to draw
            Rectangle xorStart = null;
            Rectangle xorEnd = null;
            // Zones: before the first pane's start half-bar the outline is pinned to startMin in the
            // first pane; inside the first pane's range or the second's, it is centred on the
            // pointer; past endMax it is pinned to endMax-barSize. In a gap between the ranges no
            // targets are chosen, so the outline is only cleared.
            int halfBar = barSize / 2;
            
            //pick the target region and adjust the position:
            if (pos < startMin + halfBar) {
                //pin the bar to the start of the pane before it:
                targets = startTargets;
                pos = startMin;
            }
            else if (pos >= startMin + halfBar && pos < startMax + halfBar) {
                targets = startTargets;
                pos = pos - (halfBar);
            }
            else if (pos >= endMin - halfBar && pos < endMax - halfBar) {
                targets = endTargets;
                pos = pos - halfBar;
            }
            else if (pos >= endMax - halfBar) {
                targets = endTargets;
                pos = endMax - barSize;
            }

            // XOR-filling the same rectangle twice restores the pixels, so repeating the last draw
            // would erase the outline. A repeat event in the same zone at the same position must
            // therefore do nothing.
            if (activeTargets == targets && lastPosition == pos) return; //same XOR zone, same pos.

            Vector drawTargets = targets;

            //Construct the XOR bars:
            if (targets == null) {
                //nothing to draw (and clearing is covered below)
            }
            else if (targets == activeTargets) {
                //move XOR bar within a single target region:
                int loLoc = lastPosition;
                int hiLoc = pos;
                if (hiLoc < loLoc) {
                    //swap to ensure algebra is consistent:
                    int tmp = loLoc; loLoc = pos;
                    hiLoc = tmp;
                }
                int loEnd = loLoc + barSize;
                int hiEnd = hiLoc + barSize;
                // Only the strips where the old and new bars differ are toggled. Example with
                // barSize 4, lastPosition 50, pos 52: loLoc 50, hiLoc 52, loEnd 54, hiEnd 56
                // overlap, so after the swap 50..52 is erased and 54..56 is drawn, leaving 52..54
                // lit. Without overlap, both whole bars are toggled: the old one is erased and the
                // new one drawn.
                if (loEnd > hiLoc) { //bars overlap; swap values so only the differing parts are drawn:
                    int tmp=loEnd; loEnd=hiLoc; hiLoc=tmp;
                }
                //always draw loLoc to loEnd and hiLoc to hiEnd.
                switch (orientation) {
                    case HORIZONTAL:
                        xorStart = new Rectangle(0, loLoc, crossSize, loEnd-loLoc);
                        xorEnd = new Rectangle(0, hiLoc, crossSize, hiEnd-hiLoc);
                        break;
                    case VERTICAL:
                        xorStart = new Rectangle(loLoc, 0, loEnd-loLoc, crossSize);
                        xorEnd = new Rectangle(hiLoc, 0, hiEnd-hiLoc, crossSize);
                        break;
                    default:
                        Object o = null;
                        throw new Error("Invalid orientation constant: "+orientation);
                }
            }
            else {
                //full draw in the new region (the other region is cleared below)
                switch (orientation) {
                    case HORIZONTAL:
                        xorEnd = new Rectangle(0, pos, crossSize, barSize);
                        break;
                    case VERTICAL:
                        xorEnd = new Rectangle(pos, 0, barSize, crossSize);
                        break;
                    default:
                        Object o = null;
                        throw new Error("Invalid orientation constant: "+orientation);
                }
            }
            
            //Clear if needed (before any XOR work):
            if (activeTargets != null && activeTargets != targets)
                clearXorBar(); //this resets activeTargets
            // clearXorBar erases using activeTargets and lastPosition, so it must run before both
            // are overwritten here with the new zone and position. It also resets activeTargets to
            // null, which this line then replaces.
            activeTargets = targets;
            lastPosition = pos;

            // When targets is null both rectangles stay null, so this return also keeps the loop
            // below from reading a null drawTargets.
            if (xorStart == null && xorEnd == null) {
                return; //nothing to draw
            }
            
            // paint the xor bar on the given or active regions:
            PaintTarget tg;
            for (int j=0; j < drawTargets.size(); j++) {
                tg = (PaintTarget)drawTargets.elementAt(j);
                Graphics g = tg.target.getGraphics();
                // getGraphics yields null for a component that is not displayable; such targets
                // are skipped.
                if (g == null) continue;

                // XOR mode is set on a copy so it does not stay on the component's context. Both
                // contexts are disposed because they were obtained for this draw only.
                Graphics gProp = g.create();
                gProp.setColor(Color.white);
                gProp.setXORMode(Color.black);
                
                if (xorStart != null)
                    gProp.fillRect(
                        xorStart.x-tg.offset.x, xorStart.y-tg.offset.y,
                        xorStart.width, xorStart.height
                    );
                if (xorEnd != null)
                    gProp.fillRect(
                        xorEnd.x-tg.offset.x, xorEnd.y-tg.offset.y,
                        xorEnd.width, xorEnd.height
                    );
                gProp.dispose();
                g.dispose();
            } //next j
        }



        synchronized
        public void clearXorBar() {
            // Nothing is shown when no targets are active, so there is nothing to erase.
            if (activeTargets == null) return; //no op
            
            Rectangle xorBar;
            switch (orientation) {
                case HORIZONTAL:
                    xorBar = new Rectangle(0, lastPosition, crossSize, barSize);
                    break;
                case VERTICAL:
                    xorBar = new Rectangle(lastPosition, 0, barSize, crossSize);
                    break;
                default:
                    // activeTargets is cleared before throwing, so later calls do nothing.
                    activeTargets = null;
                    throw new Error("Invalid orientation constant: "+orientation);
            }
            
            //XOR the bar again on the active targets to erase it:
            PaintTarget tg;
            for (int j=0; j < activeTargets.size(); j++) {
                tg = (PaintTarget)activeTargets.elementAt(j);
                Graphics g = tg.target.getGraphics();
                if (g == null) continue;

                Graphics gProp = g.create();
                gProp.setColor(Color.white);
                gProp.setXORMode(Color.black);
                gProp.fillRect(
                    xorBar.x-tg.offset.x, xorBar.y-tg.offset.y,
                    xorBar.width, xorBar.height
                );
                gProp.dispose();
                g.dispose();
            } //next j

            activeTargets = null;
        }



        /** The targets we store for each XOR painting; internal class.
        * The offset is the location of the target-from-the-top in
        * container-from-the-top coordinate system.
        */
        private class PaintTarget {
            Point offset;
            Component target;
            PaintTarget(Component comp, Point offsh) {
                target = comp;
                offset = offsh;
            } 
        } //end class PaintTarget



        /** Determines if the given component is a lightweight component.
        */
        private boolean isLightweight(Component o) {
            return o.isLightweight();
        }



        /** Recurse to find all of the heavyweight target components for a paint
        * operation of an XOR style.  This sets up the offset at each level
        * for painting.
        */
        private void collectTargets(
            Component compCurrent,  //component at descending level (any weight)
            Vector targets, //vector of PaintTarget objects
            Point offset    //offset from top-left corner
        ) {
            // An invisible component hides its whole subtree, so none of it is collected.
            if (!compCurrent.isVisible()) return; //no child trees of this node are visible
            
            Point offsetProp;
            Point curRel = compCurrent.getLocation();
            offsetProp = new Point(offset);
            offsetProp.translate(curRel.x, curRel.y);
            
            // Only components with their own native peer get XOR drawing. The recursion still
            // descends through lightweight containers to reach heavyweight children inside them.
            if (!isLightweight(compCurrent))
                    targets.addElement(
                        new PaintTarget(compCurrent, new Point(offsetProp))
                    );
            
            if (compCurrent instanceof Container) {
                Component[] kids =
                    ((Container)compCurrent).getComponents();
                for (int i=0; i<kids.length; i++) {
                     collectTargets(kids[i], targets, offsetProp);
                }
            }
        }
    } //end class DragState


} //end class
