/*
 * Renders a shrunken picture of an NdTreeGraph with an outline marking the region the graph
 * currently shows, and turns presses and drags on it into scrolls of the graph. updateViewport
 * derives scaleX and scaleY, the outline rectangle and the focus rectangle. To do so it briefly
 * switches the graph into overview mode, scaled by the same factors, through
 * suspendTreeGraphUpdates, so that positions are read and placed in overview coordinates. The
 * graph picture is cached in an offscreen image that paintOverview rebuilds only when it is null;
 * reshape, setBackground and setBorderSize discard it. setTreeGraph registers this overview with
 * the graph, and the package-level refresh methods recompute the viewport and repaint.
 */
package COM.zenvenix.ui.graphs;

import COM.zenvenix.ui.base.NdComponent;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/**
 * An overview panel for NdTreeGraphs.  This index screen provides a
 * scaled image of the graph and allows clicking or dragging
 * to scroll the contents
 * @version $Revision: 1.13.2.7 $
 * @see NdTreeGraph
 */
public class NdTreeGraphOverview extends NdComponent {

    public static final String VERSION_ID = "$Revision: 1.13.2.7 $";
    
    private Color outlineColor = Color.yellow;
    private int borderStyle = 6;
    /**
     * Pixels inset on every side; viewRect and every overview-space rectangle are offset by this
     * amount.
     */
    private int borderSize = 2;
    private boolean optimizeRedraw = false;
    /**
     * When true, dragging the outline scrolls the graph live; when false, only the outline moves,
     * and the graph scrolls once on release.
     */
    private boolean scrollOnDrag = true;

    private NdTreeGraph treeGraph;
    /**
     * viewRect is the drawable area inside the border, visibleRect is the graph's visible region
     * in overview coordinates (drawn as the outline), and focusRect is the graph's focus rectangle
     * in that space, possibly null.
     */
    private Rectangle viewRect,visibleRect,focusRect;
    /**
     * Overview pixels per graph pixel on each axis, never above baseScaleX or baseScaleY.
     */
    private float scaleX,scaleY;
    private float baseScaleX = 1.0F, baseScaleY = 1.0F;
    /**
     * Cached render of the whole graph at overview scale; being transient, it is rebuilt lazily
     * whenever it is null.
     */
    private transient Image image;
    private transient Graphics imageGraphics;
    private transient boolean dragging;
    private transient Rectangle dragStartRect;
    private transient Point dragPoint;

    /**
     * Mouse and motion events are enabled, so processMouseEvent and processMouseMotionEvent run
     * even without registered listeners.
     */
    public NdTreeGraphOverview() {
        setLayout(null);
        setBuffered(true);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }
    public NdTreeGraphOverview(NdTreeGraph tg) {
        this();
        setTreeGraph(tg);
    }

    public void setBorderStyle(int borderStyle) {
        if(this.borderStyle != borderStyle) {
            this.borderStyle = borderStyle;
            redraw();
        }
    }

    public int getBorderStyle() {
        return borderStyle;
    }

    /**
     * A new border size moves viewRect, so the cached image is dropped and the viewport is
     * recomputed before repainting.
     */
    public void setBorderSize(int borderSize) {
        if(this.borderSize != borderSize) {
            this.borderSize = borderSize;
            image = null;
            layout();
            redraw();
        }
    }

    public int getBorderSize() {
        return borderSize;
    }

    public void setOutlineColor(Color outlineColor) {
        if(this.outlineColor != outlineColor) {
            this.outlineColor = outlineColor;
            redraw(viewRect);
        }
    }

    public Color getOutlineColor() {
        return outlineColor;
    }

    public void setOptimizeRedraw(boolean optimizeRedraw) {
        this.optimizeRedraw = optimizeRedraw;
    }

    public boolean getOptimizeRedraw() {
        return optimizeRedraw;
    }

    public void setScrollOnDrag(boolean scrollOnDrag) {
        this.scrollOnDrag = scrollOnDrag;
    }

    public boolean getScrollOnDrag() {
        return scrollOnDrag;
    }

    /**
     * Enters or leaves overview mode and applies or undoes the overview scale. A call with the
     * current state returns early, so scaleBy and unscaleBy stay paired. scaleX and scaleY must
     * not change between the true and false calls, or unscaleBy will not mirror scaleBy.
     */
    void suspendTreeGraphUpdates(boolean state) {
        if(treeGraph == null)
            return;
        if(treeGraph.isOverviewMode() == state)
            return;
        treeGraph.setOverviewMode(state);
        if(state)
            treeGraph.scaleBy(scaleX,scaleY);
        else
            treeGraph.unscaleBy(scaleX,scaleY);
    }

    // Return true if rect is entirely contained within other
    private boolean isInside(Rectangle other,Rectangle rect) {
        // An empty rect counts as inside. Only two opposite corners are tested, and the far one is
        // x+width, y+height, one past rect's last pixel, so other must reach a pixel beyond rect.
        if(!rect.isEmpty()) {
            if(!other.inside(rect.x,rect.y)) return false;
            if(!other.inside(rect.x + rect.width,rect.y + rect.height)) return false;
        }
        return true;
    }

    private void updateViewport() {
        // The object is NOT WYSIWYG.  Rather than be a real scaled down version
        // of the contents, we take the contentsSize and try to scale it down
        // so it fits completely inside this component.  If the size can be fit
        // without being scaled (larger), we don't scale at all.
        //
        // viewRect is the area we have to work with
        viewRect = new Rectangle(size());
        viewRect.grow(-borderSize,-borderSize);
        if(treeGraph == null)
            return;

        Dimension d = treeGraph.getContentsSize();
        // Clamping to 1 avoids division by zero for empty contents or a view no larger than the
        // border.
        int width = Math.max(1,d.width);
        int height = Math.max(1,d.height);
        int viewWidth = Math.max(1,viewRect.width);
        int viewHeight = Math.max(1,viewRect.height);
        float deltaWidth = (float)viewWidth / (float)width;
        float deltaHeight = (float)viewHeight / (float)height;
        // Example: 800x400 contents in a 200x200 view area with base 1 give scaleX 0.25 and scaleY
        // 0.5; the axes scale independently, so the picture need not keep proportions.
        scaleX = Math.min(baseScaleX,deltaWidth);
        scaleY = Math.min(baseScaleY,deltaHeight);
        
        // Now scale the visibleRect
        visibleRect = treeGraph.getVisibleRect();
        // The casts truncate: at scaleX 0.25 a visible x of 130 maps to 32, and the translate
        // below then adds borderSize.
        visibleRect.x = (int)(visibleRect.x * scaleX);
        visibleRect.y = (int)(visibleRect.y * scaleY);
        visibleRect.width = (int)(visibleRect.width * scaleX);
        visibleRect.height = (int)(visibleRect.height * scaleY);
        // The image is drawn at viewRect's origin, which sits borderSize in from the corner, so
        // outline coordinates are shifted to match.
        visibleRect.translate(borderSize,borderSize);

        // Center the TreeGraph around the scaled visibleRect while it is
        // in overview mode.
        suspendTreeGraphUpdates(true);
        treeGraph.centerInView(visibleRect);
        suspendTreeGraphUpdates(false);

        // If the whole contents fit in the graph's visible area, the outline
        // covers the whole view area in that direction.
        if(treeGraph.getVisibleRect().width >= d.width) {
            visibleRect.x = viewRect.x;
            visibleRect.width = viewRect.width;
        }
        if(treeGraph.getVisibleRect().height >= d.height) {
            visibleRect.y = viewRect.y;
            visibleRect.height = viewRect.height;
        }

        // Now make sure the treeGraph is suspended so the focusRect is
        // read in overview coordinates.
        suspendTreeGraphUpdates(true);
        focusRect = treeGraph.getFocusRect();
        suspendTreeGraphUpdates(false);
        if(focusRect != null)
            focusRect.translate(borderSize,borderSize);
    }

    private void paintOverview(Graphics g,Rectangle invalidRect) {
        // Only need to redraw stuff that intersects with the invalid area
        Rectangle rect = new Rectangle(viewRect.x,viewRect.y,viewRect.width,
                                       viewRect.height);
        rect.grow(-1,-1);
        if(!isInside(rect,invalidRect))
            drawBorder(g,0,0,size().width,size().height,borderStyle,
                       borderSize,Color.lightGray);
        if(treeGraph == null) return;

        // Check if we have a redraw image
        if(image == null) {
            int width = Math.max(1,viewRect.width);
            int height = Math.max(1,viewRect.height);
            image = createImage(width,height);
            Graphics drawImageG = image.getGraphics();

            // Draw the TreeGraph into the offscreen image, passing in
            // the whole contentsSize as the visibleRect.
            Rectangle visibleRect = new Rectangle(treeGraph.getContentsSize());
            drawImageG.setColor(treeGraph.getBackground());
            drawImageG.fillRect(0, 0, width, height);

            // The graph is scaled while drawing, so its full contents render at overview size; the
            // local visibleRect shadows the field, which the outline call at the end still uses.
            suspendTreeGraphUpdates(true);
            treeGraph.centerInView(visibleRect);
            treeGraph.drawContents(drawImageG,visibleRect);
            
            suspendTreeGraphUpdates(false);
            drawImageG.dispose();
        }
        g.drawImage(image,viewRect.x,viewRect.y,this);
        if(focusRect != null) {
            // Clip to the border
            g.clipRect(viewRect.x,viewRect.y,viewRect.width,viewRect.height);
            g.setColor(treeGraph.getFocusColor());
            // The box spans one pixel beyond focusRect on every side. The clip set above stays in
            // effect, so the outline drawn next is also clipped to viewRect.
            g.drawRect(focusRect.x-1,focusRect.y-1,focusRect.width+1,
                       focusRect.height+1);
        }
        drawOutline(g,visibleRect,outlineColor);
    }

    /**
     * Divides by the scale and rounds to turn an overview-pixel delta into graph pixels: dx 10 at
     * scaleX 0.25 gives 10/0.25 + 0.5 = 40.5, which scrolls 40.
     */
    private void scrollContents(int dx,int dy) {
        treeGraph.scrollBy((int)((float)dx/scaleX+.5F),
                           (int)((float)dy/scaleY+.5F));
    }

    /**
     * Moves rect without resizing it so that it lies within bounds. If rect is wider than bounds,
     * the max check runs last and wins, leaving x at bounds.x + bounds.width - rect.width.
     */
    private void clampRect(Rectangle rect,Rectangle bounds) {
        int minX = bounds.x;
        int maxX = bounds.x + bounds.width - rect.width;
        int minY = bounds.y;
        int maxY = bounds.y + bounds.height - rect.height;
        if(rect.x < minX) rect.x = minX;
        if(rect.x > maxX) rect.x = maxX;
        if(rect.y < minY) rect.y = minY;
        if(rect.y > maxY) rect.y = maxY;
    }

    private void clampPoint(Point pt,Rectangle bounds) {
        int minX = bounds.x;
        int maxX = bounds.x + bounds.width - 1;
        int minY = bounds.y;
        int maxY = bounds.y + bounds.height - 1;
        if(pt.x < minX) pt.x = minX;
        if(pt.x > maxX) pt.x = maxX;
        if(pt.y < minY) pt.y = minY;
        if(pt.y > maxY) pt.y = maxY;
    }

    protected void processMouseEvent(MouseEvent evt) {
        if(treeGraph == null) {
            super.processMouseEvent(evt);
            return;
        }
        switch(evt.getID()) {
            case MouseEvent.MOUSE_PRESSED:
                if(!dragging) {
                    Point pt = evt.getPoint();
                    // A press inside the outline starts a drag; a press elsewhere in the view area
                    // scrolls so that the outline's centre jumps to the click.
                    if(visibleRect.inside(pt.x,pt.y)) {
                        dragStartRect = new Rectangle(visibleRect);
                        dragPoint = pt;
                        dragging = true;
                        // move cursor
                        setCursor(13);
                    } else if(viewRect.inside(pt.x,pt.y)) {
                        // Example: an outline at x 20 with width 40 has centre 40; a click at 100
                        // moves 60 overview pixels, which is 240 graph pixels at scale 0.25.
                        int x = visibleRect.x + visibleRect.width / 2;
                        int y = visibleRect.y + visibleRect.height / 2;
                        scrollContents(pt.x - x,pt.y - y);
                    }
                }
                break;

            case MouseEvent.MOUSE_RELEASED:
                // Without live scrolling, the graph catches up in one step by the total distance
                // the outline travelled since the press.
                if(dragging) {
                    dragging = false;
                    setCursor(0);
                    if(!scrollOnDrag)
                        scrollContents(visibleRect.x - dragStartRect.x,
                                       visibleRect.y - dragStartRect.y);
                }
                break;
        }
        super.processMouseEvent(evt);
    }

    protected void processMouseMotionEvent(MouseEvent evt) {
        if(treeGraph == null) {
            super.processMouseMotionEvent(evt);
            return;
        }
        switch(evt.getID()) {
        case MouseEvent.MOUSE_DRAGGED:
            if(dragging) {
                Point point = evt.getPoint();
                clampPoint(point,viewRect);
                if(scrollOnDrag)
                    scrollContents(point.x - dragPoint.x,point.y - dragPoint.y);
                else {
                    visibleRect.x += (point.x - dragPoint.x);
                    visibleRect.y += (point.y - dragPoint.y);
                    clampRect(visibleRect,viewRect);
                    redraw(viewRect);
                }
                // dragPoint advances on every event, so each delta is measured from the previous
                // event rather than from the press.
                dragPoint = point;
            }
            break;
        }
        super.processMouseMotionEvent(evt);
    }

    void refreshView() {
        updateViewport();
        redraw(viewRect);
    }

    void refreshLayout() {
        updateViewport();
        redraw(viewRect);
    }

    /**
     * Also drops the cached image, so the next paint re-renders the graph at the current scale.
     */
    void invalidateImage() {
        updateViewport();
        redraw(viewRect);
        image = null;
    }

    Rectangle getViewRect() {
        return viewRect;
    }

    Image getImage() {
        return image;
    }

    // Keeps the current scale as the upper limit for later scaling
    void resetBaseScale() {
        baseScaleX = scaleX;
        baseScaleY = scaleY;
    }

    public Dimension preferredSize() {
        if(treeGraph == null)
            return new Dimension(100,100);
        else {
            // Half the graph's preferred size, recomputed on each request.
            Dimension size = new Dimension(treeGraph.preferredSize());
            size.width /= 2;
            size.height /= 2;
            return size;
        }
    }

    public void layout() {
        updateViewport();
    }

    /**
     * The base scale returns to 1, so a larger component can show the picture up to full size
     * again; the image is discarded because its size follows viewRect.
     */
    public void reshape(int x,int y,int width,int height) {
        baseScaleX = 1.0F;
        baseScaleY = 1.0F;
        super.reshape(x,y,width,height);
        invalidateImage();
    }

    public void setBackground(Color color) {
        super.setBackground(color);
        invalidateImage();
    }

    public void draw(Graphics g,Rectangle rect) {
        paintOverview(g,rect);
    }

    /**
     * Links both ways: the graph gets this overview, and adopting its background also discards the
     * cached image. Passing null after a graph was set throws NullPointerException at setOverview.
     */
    public synchronized void setTreeGraph(NdTreeGraph tg) {
        if(treeGraph != tg) {
            treeGraph = tg;
            tg.setOverview(this);
            setBackground(tg.getBackground());
        }
    }

    public synchronized NdTreeGraph getTreeGraph() {
        return treeGraph;
    }

    public void drawOutline(Graphics g,Rectangle rect,Color color) {
        g.setColor(color);
        g.drawRect(rect.x,rect.y,rect.width - 1,rect.height - 1);
    }
}
