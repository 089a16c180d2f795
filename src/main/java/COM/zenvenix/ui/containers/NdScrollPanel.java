package COM.zenvenix.ui.containers;

import COM.zenvenix.ui.base.NdComponent;
import COM.zenvenix.ui.base.NdScrollEvent;
import COM.zenvenix.ui.base.NdScrollListener;
import COM.zenvenix.ui.base.NdScrollbar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Scrollbar;

/**
 * Scrolling container with three fixed children: a clip area that holds the contents, and two
 * scrollbars. The contents are moved to a negative offset inside the clip area to show the
 * scrolled part.
 */
public class NdScrollPanel extends NdComponent implements NdScrollListener {
  public static final String VERSION_ID = "$Revision: 1.18.2.7 $";
  //
  // Public API
  //
  public static final int SB_DISPLAY_NEVER = 0;
  public static final int SB_DISPLAY_ALWAYS = 1;
  public static final int SB_DISPLAY_AS_NEEDED = 2;
  //
  // Private implementation constants
  //
  private static final int SCROLLBAR_SIZE = 17;
  private static final int SCROLLBAR_GAP = 1;

  //
  // Size of the scrolling window
  //
  private int viewWidth;
  private int viewHeight;

  //
  // Where to clip
  //
  private NdClipArea clipArea;

  //
  // Current scroll position
  //
  private int scrollX;
  private int scrollY;

  //
  // Scroll Bars
  //
  private final NdScrollbar verticalScrollbar;
  private final NdScrollbar horizontalScrollbar;

  //
  // Other state variables.
  //
  private boolean centerWhenFits;
  private Component contents;
  private boolean enabled;
  private int hsbDisplayPolicy;
  private int vsbDisplayPolicy;

  public NdScrollPanel() {
    // setLayout is overridden below to ignore its argument, so this call installs nothing;
    // doLayout places every child itself.
    setLayout(null);
    initDefaults();
    //
    // Create the clip area and the scrollbars
    //
    viewWidth = 0;
    viewHeight = 0;
    clipArea = new NdClipArea();
    scrollX = 0;
    scrollY = 0;
    verticalScrollbar = new NdScrollbar(Scrollbar.VERTICAL);
    horizontalScrollbar = new NdScrollbar(Scrollbar.HORIZONTAL);
    //
    // Bypass this class's addImpl override, which would treat the component
    // as the scrolled contents, and add at the end of the child list.
    //
    super.addImpl (clipArea, null, -1);
    super.addImpl (verticalScrollbar, null, -1);
    super.addImpl (horizontalScrollbar, null, -1);
    //
    // Attach the event tasks
    //
    verticalScrollbar.addScrollListener(this);
    horizontalScrollbar.addScrollListener(this);
  }
  //
  // System - Whenever the scroll position changes, we need to make sure that both the
  // scrollbars and the shell are in sync.
  //
  private void setScrollPosition (int x, int y) {
    //
    // Update the scroll position
    //
    synchronized (this) {
      // An unchanged position returns early, so repeated scrollbar events do not force a relayout.
      if (x == scrollX && y == scrollY) return;
      scrollX = x; scrollY = y;
    }
    //
    // Set the view position
    //
    doLayout();
  }
  //
  // Private implementation - When a scrollbar event is fired, make sure that the
  // window is in sync.
  //
  public void onScrollEvent (NdScrollEvent event) {
    // Read both offsets under the lock and call setScrollPosition outside it. Only the axis of the
    // bar that fired changes.
    int x, y;
    synchronized (this) {
      x = scrollX; y = scrollY;
    }
    //
    // Reproduce the scroll event in the appropriate set of values.
    //
    if (event.getSource() == horizontalScrollbar)
      setScrollPosition (horizontalScrollbar.getValue(), y);
    else if (event.getSource() == verticalScrollbar)
      setScrollPosition (x, verticalScrollbar.getValue());
  }
  //
  // API - Return the minimum size that the shell can be.
  //
  public Dimension getMinimumSize() {
    // The minimum is a fixed 10x10 and does not depend on the contents or the scrollbars.
    return new Dimension (10, 10);
  }
  //
  // API - Render the panel.
  //
  public void draw (Graphics g, Rectangle clipRect) {
    int w = getSize().width;
    int h = getSize().height;
    //
    // Draw the border.
    //
    drawBorder (g, 0, 0, w, h, 4, 2, Color.lightGray);
    //
    // Draw the surrounding pad.
    //
    Rectangle r = new Rectangle (2, 2, w - 4, h - 4);
    // Fills the interior inside the 2-pixel border. The same 2 is the clip area origin in
    // doLayout, and the 4 is subtracted from the view size.
    g.setColor (getBackground());
    g.fillRect (r.x, r.y, r.width, r.height);
  }
  //
  // Private implementation - Size yourself to the contents (using preferred sizes
  // if available) and then position the appropriate components. The gotcha
  // of all of this is that if one scrollbar shows up, then the area
  // for containing things gets smaller, which makes the other scroll bar
  // have to show up on this round but not last round (when we lowered the canvas
  // height because of the first scrollbar)
  //
  public void doLayout() {
    //
    // Compute both the client contents and also the appropriate shell sizes. We
    // start out by assuming that we have a sheet of paper.
    //
    Dimension contSize;
    if (contents == null)
      contSize = new Dimension (0,0);
    else {
      contSize = contents.getPreferredSize();
      // The contents are always sized to their preferred size; setSize is called only when the
      // current bounds differ.
      if (contents.getBounds().width != contSize.width ||
          contents.getBounds().height != contSize.height)
        contents.setSize (contSize.width, contSize.height);
    }
    //
    // Figure out how big we would be if we were say "large enough"
    //
    viewWidth = getBounds().width - 4; viewHeight = getBounds().height - 4;
    //
    // Worse case is to assume we have enough of neither. Otherwise we
    // will alternate between small and large.
    //
    boolean showVSB = false;
    boolean showHSB = false;
    // Two passes, because a bar added late in one pass can shrink the view enough to need the
    // other bar. Example: view 200x200, contents 250x190. Pass 1 adds the horizontal bar, so the
    // height becomes 182. Pass 2 then adds the vertical bar, since 190 > 182, so the width becomes
    // 182. The showVSB/showHSB guards make sure each bar is subtracted at most once.
    for (int i = 0; i < 2; i++) {
      // NEVER overrides everything else. Any policy value other than ALWAYS or NEVER behaves as
      // AS_NEEDED.
      if ((vsbDisplayPolicy == SB_DISPLAY_ALWAYS || contSize.height > viewHeight) &&
          vsbDisplayPolicy != SB_DISPLAY_NEVER && showVSB == false) {
        showVSB = true;
        viewWidth -= SCROLLBAR_SIZE + SCROLLBAR_GAP;
      }
      if ((hsbDisplayPolicy == SB_DISPLAY_ALWAYS || contSize.width > viewWidth) &&
          hsbDisplayPolicy != SB_DISPLAY_NEVER && showHSB == false) {
        showHSB = true;
        viewHeight -= SCROLLBAR_SIZE + SCROLLBAR_GAP;
      }
    }
    //
    // Okay even after being very pessimistic about it, we know what we want
    // the final view to be now.
    //
    // Place the clip area.
    //
    clipArea.setBounds (2, 2, viewWidth, viewHeight);
    //
    // If we have a vertical scrollbar, place and show it.
    //
    if (showVSB) {
      // The vertical bar sits just right of the clip area, after the gap, and is as tall as the
      // view.
      verticalScrollbar.setBounds (2 + viewWidth + SCROLLBAR_GAP, 2,
                                   SCROLLBAR_SIZE, viewHeight);
      verticalScrollbar.setVisible (true);
    } else
      verticalScrollbar.setVisible (false);
    //
    // If we have a horizontal scrollbar, place and show it.
    //
    if (showHSB) {
      horizontalScrollbar.setBounds (2, 2 + viewHeight + SCROLLBAR_GAP,
                                     viewWidth, SCROLLBAR_SIZE);
      horizontalScrollbar.setVisible (true);
    } else
      horizontalScrollbar.setVisible (false);
    //
    // Compute the X coordinate for the child.
    //
    int x, y;
    // Contents equal in width to the view take the else branch, where the range is 0 and scrollX
    // is forced to 0.
    if (contSize.width < viewWidth) {
      if (centerWhenFits)
        x = (viewWidth - contSize.width) / 2;
      else
        x = 0;
      // With no range, the visible bar gets all-zero values.
      if (showHSB)
        horizontalScrollbar.setValues (0, 0, 0, 0);
    } else {
      //
      // Clamp the scroll offset to the scrollable range
      //
      if (scrollX < 0)
        scrollX = 0;
      // interval is the largest valid scrollX. Example: contents 500, view 182 gives interval 318.
      // The bar gets maximum 500 and visible amount 182, so its top value is also 318.
      int interval = contSize.width - viewWidth;
      if (interval < 0) interval = 0;
      if (scrollX > interval)
        scrollX = interval;
      if (showHSB)
        horizontalScrollbar.setValues (scrollX, viewWidth, 0, interval + viewWidth);
      // A negative location puts the first scrollX columns of the contents left of the clip area's
      // origin.
      x = -scrollX;
    }
    //
    // Compute the Y coordinate for the child.
    //
    if (contSize.height < viewHeight) {
      // Example: view height 182 and contents 100 high place the contents at y = 41.
      if (centerWhenFits)
        y = (viewHeight - contSize.height) / 2;
      else
        y = 0;
      if (showVSB)
        verticalScrollbar.setValues (0, 0, 0, 0);
    } else {
      //
      // Clamp the scroll offset to the scrollable range
      //
      if (scrollY < 0)
        scrollY = 0;
      // This branch runs only when contents height >= viewHeight, so interval is never negative
      // here.
      int interval = contSize.height - viewHeight;
      if (scrollY > interval)
        scrollY = interval;
      if (showVSB)
        verticalScrollbar.setValues (scrollY, viewHeight, 0, interval + viewHeight);
      y = -scrollY;
    }
    //
    // Position the contents.
    //
    if (contents != null)
      contents.setLocation (x, y);
  }
  //
  // Private - Reset all fields to their assumed defaults.
  //
  private void initDefaults() {
    // This runs in the constructor before the scrollbars and clip area exist, so it may only touch
    // plain fields.
    centerWhenFits = false;
    contents = null;
    enabled = true;
    hsbDisplayPolicy = SB_DISPLAY_AS_NEEDED;
    vsbDisplayPolicy = SB_DISPLAY_AS_NEEDED;
  }
  //
  // API - Specify the color used to draw blank areas (around the border, and to
  // the right and bottom of a scrolled map).
  //
  public void setBlankColor (Color color) {
    // The blank color is the clip area's background. It shows wherever the contents do not cover
    // the clip area.
    clipArea.setBackground (color);
    redraw();
  }
  //
  // API - Return the color used to draw blank areas (around the border, and to
  // the right and bottom of a scrolled map).
  //
  public Color getBlankColor() {
    return clipArea.getBackground();
  }
  //
  // API - Set or clear whether the component should be centered in the view
  // if width or height is smaller than the available client space.
  //
  // @param center if true centers
  //
  public void setCenterWhenFits (boolean center) {
    centerWhenFits = center;
    doLayout();
    redraw();
  }
  //
  // Return true if the component is centered when it fits within the view's
  // client space.
  //
  // @return <code>true</code> if the component will be centered when it fits
  // within the view's client area, <code>false</code> if it should
  // be positioned at top/left.
  //
  public boolean getCenterWhenFits() {
    return centerWhenFits;
  }
  //
  // Set a new clip area to be used on subsequent bounding and drawing.
  //
  // @param area the new clipArea
  //
  public void setClipArea (NdClipArea area) {
    remove (clipArea);
    clipArea = area;
    // Goes through super.addImpl so the new area becomes a direct child and is not taken as
    // contents.
    super.addImpl(area, null, -1);
    if (contents != null)
      area.add (contents);
    doLayout();
    redraw();
  }
  //
  // API Gets the clipArea (NdClipArea component) for the view
  //
  // @return the NdClipArea
  //
  public NdClipArea getClipArea() {
    return clipArea;
  }
  //
  // Sets the thing that is contained in the scrolled area. This default
  // implementation removes the current contents, if any.
  //
  // @param comp the new Component
  //
  public void setContents (Component comp) {
    // The field swap happens under the lock. Changes to the component tree happen outside it,
    // through a local copy of the clip area.
    Component oldContents;
    Container clipArea;
    synchronized (this) {
      oldContents = contents;
      contents = comp;
      clipArea = this.clipArea;
    }
    if (oldContents != null) {
      clipArea.remove (oldContents);
    }
    // The contents are a child of the clip area, not of this panel.
    clipArea.add (comp);
    sizeForContents();
  }
  //
  // Overridden add implementation to pick up the addition of a component to the view.
  // The constraints and index are ignored.
  //
  // @param comp the component to add.
  //
  protected void addImpl (Component comp, Object constraints, int index) {
    // Every add() on this panel ends up here, so each add replaces the previous contents.
    setContents (comp);
  }
  //
  // We need to override this so that people don't set a layout manager
  // on us by mistake.
  //
  public void setLayout (LayoutManager lm) {
    // Just ignore.
  }
  //
  // Gets the horizontal scrollbar
  //
  // @return the horizontal scrollbar
  //
  public Scrollbar getHorizontalScrollbar() {
    return horizontalScrollbar;
  }
  //
  // API - Set the scrollbar display policy. This is one of ALWAYS, NEVER, or
  // AS_NEEDED. The default is AS_NEEDED.
  //
  // @param policy the scroll bar display policy.
  //
  public void setHSBDisplayPolicy (int policy) {
    // The value is stored without range checking and takes effect on the next layout.
    hsbDisplayPolicy = policy;
    doLayout();
    redraw();
  }
  //
  // Return the horizontal scrollbar display policy. The default is AS_NEEDED.
  //
  // @return the horizontal scroll bar display policy.
  //
  public int getHSBDisplayPolicy() {
    return hsbDisplayPolicy;
  }
  //
  // API - Returns a Point object that corresponds to the current view position
  // within the scrollable component.
  //
  // @return A Point object representing the view's position within the scrolling
  // component. The upper left corner of the viewable area of the component is
  // the position
  //
  public synchronized Point getScrollPosition() {
    return new Point (scrollX, scrollY) ;
  }
  //
  // API - Gets the vertical scrollbar
  //
  // @return the vertical scrollbar
  //
  public Scrollbar getVerticalScrollbar() {
    return verticalScrollbar;
  }
  //
  // API - Set the scrollbar display policy. This is one of ALWAYS, NEVER, or
  // AS_NEEDED. The default is AS_NEEDED.
  //
  // @param policy the scroll bar display policy.
  //
  public void setVSBDisplayPolicy (int policy) {
    vsbDisplayPolicy = policy;
    doLayout();
    redraw();
  }
  //
  // Get the vertical scrollbar display policy
  //
  // @return the vertical scrollbar display policy
  //
  public int getVSBDisplayPolicy() {
    return vsbDisplayPolicy;
  }
  //
  // Scrolls the view contents the least amount needed so that the given rectangle
  // becomes visible. If the rectangle is already visible, no scrolling happens.
  //
  // @param rect Rectangle to make visible
  //
  public void makeRectVisible (Rectangle rect) {
    int x, y;
    synchronized (this) {
      // Scroll by the least amount. Example: view 182, scrollX 0, rect x = 300, width 50 gives x =
      // 168. When the rect is wider than the view, its left or top edge takes priority. The result
      // is clamped in doLayout.
      if (rect.x < scrollX) x = rect.x;
      else if (rect.x + rect.width > scrollX + viewWidth)
        x = rect.x + rect.width - viewWidth;
      else x = scrollX;
      if (rect.y < scrollY) y = rect.y;
      else if (rect.y + rect.height > scrollY + viewHeight)
        y = rect.y + rect.height - viewHeight;
      else y = scrollY;
    }
    // Called outside the lock because it takes the lock itself and then lays out.
    setScrollPosition (x, y);
  }
  //
  // Resizes the scrolling view panel to account for the size of the contents
  //
  public void sizeForContents() {
    // The panel is laid out first, so the contents have their size and position before the clip
    // area lays itself out.
    doLayout();
    clipArea.doLayout();
  }
  //
  // Scrolls the clip area to position the point specified at the location 0,0 (upper left
  // corner) in the viewable area of the clipArea.
  //
  public void scrollTo (int x, int y) {
    setScrollPosition (x, y);
  }
  //
  // Makes the point specified by the coordinates parameters the center of the clipArea's
  // viewable area. Use this method to scroll the clipArea programatically so that a
  // particular point of interest is centered on the screen.
  //
  public void centerOn (int x, int y) {
    // Example: view width 182 and x = 400 scroll to 309. Negative results are clamped to 0 by
    // doLayout.
    int vW, vH;
    synchronized (this) {
      vW = this.viewWidth;
      vH = this.viewHeight;
    }
    scrollTo (x - vW / 2, y - vH / 2);
  }
  //
  // Returns the bounding rectangle of the clip area
  //
  public Rectangle getClipBounds() {
    return clipArea.getBounds();
  }
  //
  // Returns the smallest rectangle in contents coordinates that fully describes the current
  // view area
  //
  public synchronized Rectangle getVisibleRect() {
    // Uses the view size even when the contents are smaller than the view.
    return new Rectangle (scrollX, scrollY, viewWidth, viewHeight);
  }
  //
  // Sets the block and unit increments of the horizontal and vertical scrollbars.
  // Subclasses can override this to use view specific values.
  //
  public void setScrollbarIncrements (int h_block, int h_unit, int v_block, int v_unit) {
    horizontalScrollbar.setBlockIncrement (h_block);
    horizontalScrollbar.setUnitIncrement (h_unit);
    verticalScrollbar.setBlockIncrement (v_block);
    verticalScrollbar.setUnitIncrement (v_unit);
  }
}
