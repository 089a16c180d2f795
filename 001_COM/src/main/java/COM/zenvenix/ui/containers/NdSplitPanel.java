/*
 * Lays out child components in a single row or column with draggable bars between them, and lets
 * the user resize neighbouring panes by dragging a bar. Each child has a Pane record holding its
 * weight and its start offset along the split axis. computePaneSizes turns weights and sizes into
 * offsets, and collectLayoutChanges turns offsets into child bounds, which are applied outside the
 * block that collects them. A mouse press arms a BarDragger on the bar under the pointer. Drags
 * then either move the bar live through setBarPosition or draw an XOR outline on the heavyweight
 * components beneath it, and the release commits the final position through setBarPosition, which
 * also rewrites the weights so later resizes keep the dragged proportions.
 */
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
import java.awt.peer.LightweightPeer;
import java.io.Serializable;
import java.util.Vector;

public class NdSplitPanel extends NdComponent {
  
  public static final String VERSION_ID = "$Revision: 6.36.2.10 $";
   
  private static int instanceCount = 1;

  /**
   * Set by the first doLayout; until then setBarColor only stores the colour, because no bar
   * offsets exist yet to repaint.
   */
  private boolean laidOut;

  /**
   * ORIENT_VERTICAL places panes side by side along x with vertical bars between them;
   * ORIENT_HORIZONTAL stacks them along y.
   */
  public static final int ORIENT_HORIZONTAL = 1;
  public static final int HORIZONTAL = ORIENT_HORIZONTAL;
  public static final int ORIENT_VERTICAL = 2;
  public static final int VERTICAL = ORIENT_VERTICAL;

  private CursorListener cursorListener = new CursorListener();

  /**
   * Panes in layout order. Bar i lies between panes i and i + 1 and occupies the barSize pixels
   * just before panes[i + 1].position, so n panes have n - 1 bars.
   */
  Pane[] panes = new Pane[0];

  Cursor splitCursor = Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);

  private BarDragger dragger = new BarDragger();

  /**
   * Shared by computeSize and Pane.sizeState: PREFERRED_SIZE and ACTUAL_SIZE tell computePaneSizes
   * which size an unweighted pane keeps, while LOWEST_POSSIBLE_SIZE makes computeSize use minimum
   * sizes.
   */
  private static final int PREFERRED_SIZE = 0;
  private static final int LOWEST_POSSIBLE_SIZE = 1;
  private static final int ACTUAL_SIZE = 2;

  // true once the bar has been dragged since the last press; a mouse exit
  // then keeps the drag armed
  private boolean dragged;

  /**
   * barThickness is the configured bar width. barSize is the width actually laid out: it equals
   * barThickness while showBars is true and is 0 otherwise, and every offset calculation uses
   * barSize.
   */
  int barThickness = 4;
  boolean showBars = true;
  int barSize = barThickness;
  Color barColor = Color.lightGray;
  int orientation = ORIENT_VERTICAL;
  /**
   * When true, each drag event moves the bar and resizes the panes; when false, only an XOR
   * outline follows the pointer and the panes change on release.
   */
  boolean sizeDuringDrag;

  /**
   * Cursor shown away from the bars; setCursor updates this field instead of replacing the split
   * cursor.
   */
  Cursor defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);

  public int getOrientation() { return orientation; }

  /**
   * Pending setBounds for one child. The rectangle is copied because collectLayoutChanges reuses a
   * single Rectangle for every pane it checks.
   */
  private class BoundsChange {
    Component component;
    Rectangle bounds;
    public BoundsChange(Component component, Rectangle bounds) {
      this.component = component;
      this.bounds = new Rectangle(bounds);
    }

    public void apply() {
      component.setBounds(bounds);
      component.validate();
      component.repaint();
    }
  }

  /**
   * A pane with weight > 0 shares the space left after unweighted panes, in proportion to its
   * weight; one with weight <= 0 keeps its preferred or actual size. position is the pane's start
   * offset along the split axis. sizeState stays PREFERRED_SIZE until collectLayoutChanges first
   * moves the component.
   */
  private class Pane implements Serializable {
    Component component;
    float weight;
    int position;
    int sizeState;
  }

  /**
   * Shows splitCursor while the pointer is over a bar's hit zone, and defaultCursor elsewhere or
   * after the pointer leaves; it goes through applyCursor so defaultCursor itself is not
   * overwritten.
   */
  private class CursorListener implements  NdInputListener, Serializable {
    public void inputOccured(InputEvent e) {
      if(e instanceof MouseEvent) {
        MouseEvent me = (MouseEvent) e;
        switch(me.getID()) {
          case MouseEvent.MOUSE_ENTERED:
          case MouseEvent.MOUSE_MOVED:
            if(barIndexAt(me.getX(), me.getY()) >= 0) {
              applyCursor(splitCursor);
            }
            else {
              applyCursor(defaultCursor);
            }
            break;
          case MouseEvent.MOUSE_EXITED:
            applyCursor(defaultCursor);
        }
      }
    }
  }

  /**
   * Moves the start of pane barIndex + 1 to match a pointer coordinate along the split axis, and
   * returns the strip that changed, or null if the offset is unchanged. Adding half the bar plus
   * one treats the pointer as the bar's centre: with barSize 4, a pointer at 100 gives an offset
   * of 103. The result is clamped so neither neighbouring pane gets a negative width.
   */
  private synchronized Rectangle computeBarRect(int barIndex, int position) {

    position += (barSize / 2) + 1; // round up final bar position
    int currentPosition = panes[barIndex + 1].position;
    if(position == currentPosition) return null;
    if(position - barSize < panes[barIndex].position) {
        position = panes[barIndex].position + barSize;
    }
    int maxPosition;
    // The last bar may push its right-hand pane down to zero width at the panel's edge; any other
    // bar stops where the following bar begins.
    if(barIndex == panes.length - 2) {
      maxPosition = orient(getSize()).width;
    }
    else {
      maxPosition = panes[barIndex + 2].position - barSize;
    }
    if(position > maxPosition) position = maxPosition;
    panes[barIndex + 1].position = position;
    int left;
    int right;
    // The strip spans from the old bar to the new one, so a single repaint erases the old bar and
    // draws the new one.
    if(currentPosition < position) {
        left = currentPosition - barSize;
        right = position;
    }
    else {
        left = position - barSize;
        right = currentPosition;
    }
    if(orientation == VERTICAL) {
        return new Rectangle(left, 0, right - left, getSize().height);
    }
    else {
        return new Rectangle(0, left, getSize().width, right - left);
    }
  }

  public void setPaneSize(int pane, int size) {
  }

  /**
   * Returns the pane's extent along the split axis, excluding the bar after it, or -1 for an
   * out-of-range index; the last pane runs to the panel's edge. Example: with width 300, bars 4
   * wide and offsets 0, 102 and 203, the panes measure 98, 97 and 97.
   */
  public synchronized int getPaneSize(int pane) {
    int size = 0;
    int mod = showBars ? -barThickness : 0;
    if(pane == panes.length - 1) {
      size = orient(getSize()).width;
      size -= panes[panes.length - 1].position;
    }
    else if(pane >= 0 && pane < panes.length - 1) {
      size = panes[pane + 1].position - panes[pane].position;
      size += mod;
    }
    else {
      size = -1;
    }
    return size;
  }

  /**
   * Any constraint other than null or a Float is rejected. With no constraint, the new pane takes
   * the smallest weight already in use, or 1 for the first pane; after weights 1 and 0.5 it gets
   * 0.5. The pane is always appended to the end of panes, and index only reaches super.addImpl.
   */
  protected void addImpl(Component component, Object constraints, int index) {
    synchronized(this) {
      float weight = 1;

      if(!(constraints instanceof Float)) {
        if(constraints != null) {
          throw new IllegalArgumentException("Constraint must be a Float object.");
        }
        weight = panes.length == 0 ? 1 : panes[0].weight;
        for(int i = 1; i<panes.length; i++) {
          if(panes[i].weight < weight) weight = panes[i].weight;
        }
      }
      else weight = ((Float) constraints).floatValue();

      int oldLength = panes.length;
      Pane[] newPanes = new Pane[oldLength + 1];
      System.arraycopy(panes, 0, newPanes, 0, oldLength);
      newPanes[oldLength] = new Pane();
      panes = newPanes;
      panes[oldLength].component = component;
      panes[oldLength].weight = weight;
      panes[oldLength].sizeState = PREFERRED_SIZE;
    }

    // The new pane's offset stays 0 until the next doLayout computes it.
    invalidate();
    super.addImpl(component, constraints, index);
    redraw();
  }

  /**
   * Hiding the bars sets barSize to 0 so the panes close up over the gaps, and the layout is
   * redone immediately.
   */
  public void setShowBars(boolean showBars) {
    if(this.showBars != showBars) {
      this.showBars = showBars;
      this.barSize = this.showBars ? barThickness : 0;

      invalidate();
      validate();
    }
  }

  public boolean getShowBars() { return showBars; }

  /**
   * Weights are rewritten from the resulting offsets even when the bar did not move. Only the
   * panes on either side of the bar, plus the last pane, get new bounds, and only the changed
   * strip is repainted.
   */
  public void setBarPosition(int barIndex, int x) {
    Rectangle r = computeBarRect(barIndex, x);
    normalizeWeights();
    if(r == null) return;
    relayoutFrom(barIndex);
    repaint(r.x, r.y, r.width, r.height);
  }

  /**
   * A drag matters only while a press has armed a bar. The coordinate along the split axis is x
   * for VERTICAL and y for HORIZONTAL, and the event is always passed on to super.
   */
  protected void processMouseMotionEvent(MouseEvent e) {
    if(e.getID() == MouseEvent.MOUSE_DRAGGED) {
      synchronized(this) {
        if(dragger.barIndex >= 0) {
          int dim = orientation == VERTICAL ? e.getX() : e.getY();
          dragged = true;
          if(sizeDuringDrag) {
            setBarPosition(dragger.barIndex, dim);
          }
          else {
            dragger.drawXorBar(dim);
          }
        }
      }
    }
    super.processMouseMotionEvent(e);
  }

  /**
   * Sums the children's extents along the split axis plus one bar between each pair, and takes the
   * largest cross extent. Example with bars 4 wide: children of 100x50 and 80x60 give 184x60 in
   * VERTICAL and 100x114 in HORIZONTAL.
   */
  private Dimension computeSize(int sizeType) {
    synchronized(this) {
      int w = 0, h = 0;
      int barSizes = panes.length > 0 ? barSize * (panes.length - 1) : 0;
      for(int i = 0; i<panes.length; i++) {
        Dimension prefSize = sizeType == PREFERRED_SIZE ? panes[i].component.getPreferredSize()
                                : panes[i].component.getMinimumSize();
        orient(prefSize);
        w += prefSize.width;
        if(prefSize.height > h) h = prefSize.height;
      }
      w += barSizes;
      // Swaps the result back into screen width and height.
      switch(orientation) {
        case VERTICAL:
          return new Dimension(w, h);
        case HORIZONTAL:
          return new Dimension(h, w);
        default:
          throw new Error("Invalid orientation constant: " + orientation);
      }
    }
  }

  /**
   * Any layout manager is ignored, including the setLayout(null) call in the constructor; children
   * are positioned only by doLayout.
   */
  public void setLayout(LayoutManager mgr) {}

  /**
   * Offsets and bounds changes are computed under the monitor, and each child's setBounds,
   * validate and repaint run after the monitor is released.
   */
  public void doLayout() {
    final BoundsChange[] changes;
    synchronized(this) {
      computePaneSizes();
      changes = collectLayoutChanges(0, panes.length);
    }
    for(int i = 0; i<changes.length; i++) {
      changes[i].apply();
    }
    laidOut = true;
  }

  /**
   * Recomputes bounds for panes fromPane and fromPane + 1 and for the last pane, from the offsets
   * already stored; it does not call computePaneSizes.
   */
  private void relayoutFrom(final int fromPane) {
    final BoundsChange[] changes;
    synchronized(this) {
      changes = collectLayoutChanges(fromPane, 2);
    }
    for(int i = 0; i<changes.length; i++) {
      changes[i].apply();
    }
  }

  /**
   * Mutates and returns its argument. In HORIZONTAL it swaps width and height, so callers can
   * treat width as the extent along the split axis and height as the cross extent in either
   * orientation.
   */
  private Dimension orient(Dimension size) {
    if(orientation == HORIZONTAL) {
      int temp = size.width;
      size.width = size.height;
      size.height = temp;
    }
    return size;
  }

  /**
   * The bar rectangles are gathered under the monitor, and repaint is requested after it is
   * released.
   */
  private void repaintBars() {
    Dimension size = orient(getSize());
    final Rectangle[] toRepaint;
    synchronized(this) {
      // one bar between each pair of adjacent panes
      toRepaint = new Rectangle[panes.length > 0 ? panes.length - 1 : 0];
      for(int i = 0; i<toRepaint.length; i++) {
        toRepaint[i] = barRect(i, size.height);
      }
    }
    for(int i = 0; i<toRepaint.length; i++) {
        Rectangle r = toRepaint[i];
        repaint(r.x, r.y, r.width, r.height);
    }
  }

  /**
   * Turns the panel's current size into pane offsets. Unweighted panes first get their preferred
   * or actual size, weighted panes then split what remains by weight, and any leftover goes to the
   * last pane. Example: width 300, three panes of weight 1 and bars 4 wide leave 292 pixels; each
   * share rounds 97.33 down to 97, the missing pixel goes to the first pane, and the offsets
   * become 0, 102 and 203.
   */
  private synchronized void computePaneSizes() {
    int unallocated = orient(getSize()).width - (barSize * (panes.length - 1));
    int count = panes.length;
    int[] sizes = new int[count];

    // all panes sized to 0
    for(int i = 0; i<count; i++) {
      sizes[i] = 0;
    }
    // unweighted panes allocated first
    for(int i = 0; i<count && unallocated > 0; i++) {
      if(panes[i].weight <= 0) {

        Dimension prefSize;
        switch(panes[i].sizeState) {
            case PREFERRED_SIZE:
                prefSize = panes[i].component.getPreferredSize();
                break;
            case ACTUAL_SIZE:
                prefSize = panes[i].component.getSize();
                break;
        default:
          throw new Error("Invalid orientation constant: " + orientation);
        }

        int minSize = orientation == VERTICAL ?
            prefSize.width : prefSize.height;
        // An unweighted pane is cut down to the space still free, and the loop stops once no space
        // is left, so any later unweighted pane stays at 0.
        if(minSize > unallocated) minSize = unallocated;
        int size = minSize;
        sizes[i] = size;
        unallocated -= size;
      }
    }
    // now the scaled panes, if there are any
    if(unallocated > 0) {
      // first loop:
      // get the total weight included in scaled pane set
      float weight = 0;
      for(int i = 0; i<count; i++) {
        if(panes[i].weight > 0) {
          weight += panes[i].weight;
        }
      }
      // second loop:
      // now get the space available for each pane in proportion to its weight
      if(weight > 0) {
        // part is the space per unit of weight. Each share is rounded separately, so the total can
        // differ from the free space by a few pixels in either direction.
        float denominator = weight, remaining = unallocated, part;
        int flexibleSize = 0, spaceNeeded;
        for(int i = 0; i<count; i++) {
          if(panes[i].weight > 0) {
            part = remaining / denominator;
            spaceNeeded = Math.round(part * panes[i].weight);
            sizes[i] = spaceNeeded;
            flexibleSize += spaceNeeded;
          }
        }
        // third loop:
        // the rounding error goes to the first scaled pane that can absorb it
        unallocated -= flexibleSize;
        if(unallocated != 0) {
          for(int i = 0; i<count; i++) {
            if(panes[i].weight > 0 && unallocated != 0) {
              int space = sizes[i] + unallocated;
              if(space >= 0) {
                sizes[i] = space;
                unallocated = 0;
              }
            }
          }
        }
      }
    }

    // if left over space hasn't been allocated, give it all to last pane
    if(unallocated > 0 && count > 0) {
      sizes[count - 1] += unallocated;
      unallocated = 0;
    }
    // finally set the positions
    int position = 0;
    // Each pane starts one bar after the previous pane ends, so the first pane starts at 0.
    for(int i = 0; i<count; i++) {
      panes[i].position = position;
      position += sizes[i] + barSize;
    }
  }

  void applyCursor(Cursor cursor) {
    // bypasses the overridden setCursor
    super.setCursor(cursor);
  }

  /**
   * Records the cursor to show away from the bars. It is applied at once unless the split cursor
   * is showing; in that case it appears when the pointer next moves off a bar.
   */
  public void setCursor(Cursor c) {
      defaultCursor = c;
      if(getCursor().getType() != splitCursor.getType()) {
          applyCursor(defaultCursor);
      }
  }
  /**
   * Same as setCursor(Cursor), for a predefined cursor type.
   */
  public void setCursor(int c) {
    defaultCursor = Cursor.getPredefinedCursor(c);
      if(getCursor().getType() != splitCursor.getType()) {
          applyCursor(defaultCursor);
      }
  }

  /**
   * The child at index is looked up first so its Pane can be dropped while the other panes keep
   * their order; a child with no matching pane is still removed by super.remove.
   */
  public void remove(int index) {
    Component cField = getComponent(index);
    synchronized(this) {
        int wasNdAt = -1;
        for(int i = 0; i < panes.length; i++) {
            if(panes[i].component == cField) {
                wasNdAt = i;
                break;
            }
        }
        if(wasNdAt >= 0) {
            Pane[] newPanes = new Pane[panes.length - 1];

            for(int i = 0; i < wasNdAt; i++) {
                newPanes[i] = panes[i];
            }
            for(int i = wasNdAt + 1; i < panes.length; i++) {
                newPanes[i - 1] = panes[i];
            }
            panes = newPanes;
            invalidate();
        }
    }
    super.remove(index);
    redraw();
  }

  /**
   * Replaces each positive weight with that pane's share of the space held by all weighted panes,
   * measured from the current offsets, so the weights sum to 1. Extents of panes other than the
   * last include the bar that follows them. Example: two weighted panes at offsets 0 and 103 in a
   * 300-pixel panel get 103/300 and 197/300. Weights <= 0 are left unchanged.
   */
  private void normalizeWeights() {
    int totalWeight = 0;
    for(int i = 0; i<panes.length; i++) {
      if(!(panes[i].weight > 0)) continue;
      totalWeight += i == panes.length - 1 ?
                        orient(getSize()).width - panes[i].position :
                        panes[i + 1].position - panes[i].position;
    }
    // When the weighted panes have no extent at all, nothing changes and no division by zero
    // occurs.
    if(!(totalWeight > 0)) return;
    float divisor = 1f / (float) totalWeight;
    for(int i = 0; i<panes.length; i++) {
      if(!(panes[i].weight > 0)) continue;
      panes[i].weight = i == panes.length - 1 ?
                        orient(getSize()).width - panes[i].position :
                        panes[i + 1].position - panes[i].position;
      panes[i].weight *= divisor;
    }
  }

  public int getPaneCount() {
      return panes.length;
  }

  /**
   * Bars are drawn first and the children are painted over them.
   */
  public void draw(Graphics g, Rectangle r) {
    drawBars(g);
    paintComponents(g);
  }

  /**
   * With no bar armed, only a press is handled: it arms the bar under the pointer. With a bar
   * armed, a release commits the pointer position, and a mouse exit cancels the drag unless the
   * bar has already been dragged. The bar move runs after the monitor is released, and the event
   * always goes on to super.
   */
  protected void processMouseEvent(MouseEvent e) {
    int id = e.getID();
    int state = 0;
    if(dragger.barIndex >= 0) {
      state = 1;
    }

    int position = -1;
    int barIndex = -1;
    if((id == MouseEvent.MOUSE_PRESSED && state == 0)
                || ((id == MouseEvent.MOUSE_RELEASED
                    || id == MouseEvent.MOUSE_EXITED)
                    && state != 0)) {
      synchronized(this) {
        int index;
        switch(id) {
          case MouseEvent.MOUSE_PRESSED:
            index = barIndexAt(e.getX(), e.getY());
            if(index >= 0) {
              dragger.arm(index);
              dragged = false;
            }
            break;
          case MouseEvent.MOUSE_RELEASED:
            barIndex = dragger.barIndex;
            position = orientation == VERTICAL ? e.getX() : e.getY();
            if(!sizeDuringDrag) {
              // Drawing the XOR outline a second time erases it before the panes are moved.
              dragger.clearXorBar();
            }
            dragger.barIndex = -1;
            break;
          case MouseEvent.MOUSE_EXITED:
            if(dragged) break;
            if(!sizeDuringDrag) {
              dragger.clearXorBar();
            }
            dragger.barIndex = -1;
            break;
        }
      }
    }

    if(barIndex >= 0) {
      setBarPosition(barIndex, position);
    }
    super.processMouseEvent(e);
  }

  /**
   * Returns the index of the bar whose hit zone contains the point, or -1 if there is none. The
   * zone runs from position + detectTop to position + detectBottom around the next pane's start,
   * so bars thinner than 3 pixels, hidden ones included, still get a zone a few pixels wide.
   * Example: with barSize 4 and offsets 0, 102 and 203, x = 100 falls in 98..102 and returns 0,
   * while x = 50 returns -1.
   */
  synchronized int barIndexAt(int x, int y) {
    int detectTop;
    int detectBottom;  // bar detect constants in pixel relationship to bar
    switch(this.barSize) {
      case 0: detectTop = -2; detectBottom = 1; break;
      case 1: detectTop = -2; detectBottom = 1; break;
      case 2: detectTop = -3; detectBottom = 0; break;
      default: detectTop = -this.barSize; detectBottom = 0;
    }
    if(orientation == HORIZONTAL) {
      x = y;
    }
    // The loop stops at the first pane start p with x <= p + detectBottom; the point is on bar
    // target only if it also lies at or after p + detectTop.
    int target = -1;
    // used  'call by value' x as it will never be needed again
    for(; target < this.panes.length - 1 && x > this.panes[target + 1].position + detectBottom; target++);
    if(target < this.panes.length - 1 && x >= this.panes[target + 1].position + detectTop) {
      return target;
    }
    return -1;
  }

  /**
   * Builds bounds for up to count panes from fromIndex, never including the last pane in that
   * loop. Unless count is 0 or fromIndex is past the end, it then checks the last pane, which runs
   * to the panel's edge. A pane other than the last ends one bar before the next pane's start, and
   * only components whose bounds differ are returned.
   */
  private synchronized BoundsChange[] collectLayoutChanges(int fromIndex, int count) {

    Vector adjusted = new Vector();

    int toIndex = Math.min(fromIndex + count, panes.length - 1);
    Dimension size = getSize();
    Rectangle newBnds = new Rectangle();

    for(int i = fromIndex; i<toIndex; i++) {
      Rectangle cBnds = panes[i].component.getBounds();

      switch(orientation) {
        case HORIZONTAL:
          newBnds.y = panes[i].position;
          newBnds.x = 0;
          newBnds.height = panes[i + 1].position - panes[i].position - this.barSize;
          newBnds.width = size.width;
          break;
        case VERTICAL:
          newBnds.x = panes[i].position;
          newBnds.y = 0;
          newBnds.width = panes[i + 1].position - panes[i].position - this.barSize;
          newBnds.height = size.height;
          break;
        default:
          throw new Error("Invalid orientation constant: " + orientation);
      }
      if(!newBnds.equals(cBnds)) {
        adjusted.addElement(new BoundsChange(panes[i].component, newBnds));
        // Once the layout has moved it, an unweighted pane keeps its actual size on later passes
        // instead of returning to its preferred size.
        panes[i].sizeState = ACTUAL_SIZE;
      }
    }
    if(fromIndex <= panes.length - 1 && count > 0) {
      // now set last component if needed
      Pane last = panes[panes.length - 1];
      Rectangle cBnds = last.component.getBounds();
      switch(orientation) {
        case HORIZONTAL:
          newBnds.y = last.position;
          newBnds.x = 0;
          newBnds.height = size.height - last.position;
          newBnds.width = size.width;
          break;
        case VERTICAL:
          newBnds.x = last.position;
          newBnds.y = 0;
          newBnds.width = size.width - last.position;
          newBnds.height = size.height;
          break;
        default:
          throw new Error("Invalid orientation constant: " + orientation);
      }
      if(!newBnds.equals(cBnds)) {
        adjusted.addElement(new BoundsChange(last.component, newBnds));
      }
    }

    BoundsChange[] toChange = new BoundsChange[adjusted.size()];
    adjusted.copyInto(toChange);
    return toChange;
  }

  public void setBarSize(int barSize) { setBarThickness(barSize); }

  public Dimension getPreferredSize() {
    return computeSize(PREFERRED_SIZE);
  }

  public Dimension getMinimumSize() {
    return computeSize(LOWEST_POSSIBLE_SIZE);
  }

  /**
   * Returns barThickness, not barSize, so the value stays nonzero while bars are hidden.
   */
  public int getBarSize() { return getBarThickness(); }

  /**
   * Builds the rectangle of bar index: the barSize strip ending at panes[index + 1].position.
   * height is the cross extent, which becomes the width of a HORIZONTAL bar.
   */
  private Rectangle barRect(int index, int height) {
    Rectangle barRect;
    index++;
    if(orientation == VERTICAL) {
      barRect = new Rectangle(panes[index].position - barSize, 0,
                              barSize, height);
    }
    else {
      barRect = new Rectangle(0, panes[index].position - barSize,
                              height, barSize);
    }
    return barRect;
  }

  /**
   * Paints each bar as a raised 3D rectangle in barColor, skipping bars outside the clip.
   */
  private void drawBars(Graphics g) {
    if(!showBars) {
      return;
    }
    synchronized(this) {
      Dimension size = getSize();
      Rectangle clipRect = g.getClipBounds();
      size = orient(size);
      for(int i = 0; i<panes.length - 1; i++) {
        Rectangle barRect = barRect(i, size.height);
        if(clipRect != null && !barRect.intersects(clipRect)) continue;
        g.setColor(barColor);
        g.fill3DRect(barRect.x, barRect.y, barRect.width, barRect.height, true);
      }
    }
  }

  public void addPane(Component pane) {
    add(pane);
  }

  /**
   * The weight reaches addImpl boxed as a Float constraint; a weight <= 0 makes the pane keep its
   * own size.
   */
  public void addPane(Component pane, float weight) {
    add(pane, new Float(weight));
  }

  /**
   * Registers cursorListener so the cursor tracks the bars from the start.
   */
  public NdSplitPanel() {
    super();
    setLayout(null);
    addNdInputListener(cursorListener);
  }

  /**
   * Takes effect through an immediate relayout; a later bar drag rewrites positive weights again
   * through normalizeWeights.
   */
  public synchronized void setPaneWeight(int index, float weight) {
    this.panes[index].weight = weight;
    invalidate();
    validate();
  }

  public void setSizeDuringDrag(boolean b) {sizeDuringDrag = b;}

  public boolean getSizeDuringDrag() {return sizeDuringDrag;}

  public float getPaneWeight(int index) {
    return this.panes[index].weight;
  }

  /**
   * Only repaints the bars once a layout has placed them.
   */
  public void setBarColor(Color barColor) {
    this.barColor = barColor;
    if(laidOut) {
      repaintBars();
    }
  }

  public Color getBarColor() { return barColor; }

  public int getBarThickness() { return barThickness; }

  /**
   * While bars are hidden, only the stored thickness changes; barSize stays 0, so no relayout is
   * needed.
   */
  public void setBarThickness(int barThickness) {
    if(this.barThickness != barThickness) {
      this.barThickness = barThickness;
      barSize = showBars ? barThickness : 0;
      if(showBars) {
        invalidate();
        validate();
      }
    }
  }

  /**
   * VERTICAL uses an east-west resize cursor because its bars are dragged along x; HORIZONTAL uses
   * a vertical resize cursor. Any other value throws Error and leaves the state unchanged.
   */
  public void setOrientation(int orientation) {
    if(this.orientation != orientation) {
      synchronized(this) {
        switch(orientation) {
          case ORIENT_VERTICAL:
            this.orientation = ORIENT_VERTICAL;
            splitCursor = Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
            break;
          case ORIENT_HORIZONTAL:
            this.orientation = ORIENT_HORIZONTAL;
            splitCursor = Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR);
            break;
          default:
            throw new Error("Invalid orientation constant: " + this.orientation);
        }
      }
      invalidate();
      validate();
    }
  }

  /**
   * Holds the drag state for one bar; barIndex is -1 when idle. The first and second spans bound
   * where the outline may go, and the two vectors list the components under each pane that the
   * outline is drawn on. xorPanes and xorPosition record what is currently drawn so it can be
   * erased.
   */
  private class BarDragger implements Serializable {

    int barIndex = -1;
    int barLength;
    Vector firstPanes;
    int firstStart;
    int firstEnd;
    Vector secondPanes;
    int secondStart;
    int secondEnd;
    private Vector xorPanes;
    private int xorPosition;

    /**
     * Erases the outline by XOR-filling the same rectangle again on every recorded target, which
     * restores the original pixels, then forgets it. It does nothing when no outline is drawn.
     */
    public synchronized void clearXorBar() {
      if(xorPanes == null) return;
      Rectangle r;
      switch(orientation) {
        case HORIZONTAL:
          r = new Rectangle(0, xorPosition, barLength, barSize);
          break;
        case VERTICAL:
          r = new Rectangle(xorPosition, 0, barSize, barLength);
          break;
        default:
          xorPanes = null;
          throw new Error("Invalid orientation constant: " + orientation);
      }
      for(int i = 0; i<xorPanes.size(); i++) {
        XorTarget target = (XorTarget) xorPanes.elementAt(i);
        // Targets that return no Graphics are skipped.
        Graphics g = target.owner.getGraphics();
        if(g == null) continue;
        Graphics gHandle = g.create();
        gHandle.setColor(Color.white);

        gHandle.setXORMode(Color.black);
        // Subtracting the target's offset converts panel coordinates into the target's own
        // coordinates.
        gHandle.fillRect(r.x - target.offset.x, r.y - target.offset.y, r.width, r.height);
        gHandle.dispose();
        g.dispose();
      }
      xorPanes = null;
    }

    /**
     * Moves the outline to a pointer coordinate, centring the bar on it within the span of the
     * pane under the pointer. Beyond the outer edge of either span it is clamped to that edge, and
     * in any gap between the two spans no target list is chosen, so the outline is removed.
     */
    public void drawXorBar(int position) {
      Vector xorPanes = null;
      int xorPosition = position;

      // check for the case of dragging out of bounds
      int halfSize = barSize / 2;
      if(position < firstStart + halfSize) {
        xorPanes = this.firstPanes;
        xorPosition = firstStart;
      }
      else {
        if(position >= firstStart + halfSize && position < firstEnd + halfSize) {
          xorPanes = this.firstPanes;
          xorPosition = position - halfSize;
        }
        else {
          if(position >= secondStart - halfSize && position < secondEnd - halfSize) {
            xorPanes = this.secondPanes;
            xorPosition = position - halfSize;
          }
          else if(position >= secondEnd - halfSize) {
            xorPanes = this.secondPanes;
            xorPosition = secondEnd - barSize;
          }
        }
      }

      // Nothing to do if the outline would land where it already is.
      if(this.xorPanes == xorPanes && this.xorPosition == xorPosition) return;
      Rectangle r1 = null, r2 = null;
      Vector paneVector = xorPanes;
      // When the outline switches to the other pane's targets, the whole new bar is drawn there,
      // and clearXorBar below erases the old outline from the old targets.
      if(xorPanes != null && xorPanes != this.xorPanes) {
        switch(orientation) {
          case HORIZONTAL:
            r2 = new Rectangle(0, xorPosition, barLength, barSize);
            break;
          case VERTICAL:
            r2 = new Rectangle(xorPosition, 0, barSize, barLength);
            break;
          default:
            throw new Error("Invalid orientation constant: " + orientation);
        }
      }
      else if(xorPanes != null) {
        // Within one target list, XOR-filling both the old and the new strip erases one and draws
        // the other in a single pass; when they overlap, only the unshared ends are filled.
        // Example: with barSize 4, moving from 100 to 102 gives r1 = 100..102 and r2 = 104..106,
        // and 102..104 stays drawn.
        int p1, p2;
        if(xorPosition < this.xorPosition) {
          p1 = xorPosition;
          p2 = this.xorPosition;
        }
        else {
          p1 = this.xorPosition;
          p2 = xorPosition;
        }
        int p11 = p1 + barSize, p22 = p2 + barSize;
        if(p11 > p2) {
          int distance = p11;
          p11 = p2;
          p2 = distance;
        }
        switch(orientation) {
          case HORIZONTAL:
            r1 = new Rectangle(0, p1, barLength, p11 - p1);
            r2 = new Rectangle(0, p2, barLength, p22 - p2);
            break;
          case VERTICAL:
            r1 = new Rectangle(p1, 0, p11 - p1, barLength);
            r2 = new Rectangle(p2, 0, p22 - p2, barLength);
            break;
          default:
            throw new Error("Invalid orientation constant: " + orientation);
        }
      }

      // The old outline is cleared before this.xorPanes is overwritten, because clearXorBar draws
      // on the list it finds recorded there.
      if(this.xorPanes != null && this.xorPanes != xorPanes) {
        clearXorBar();
      }
      this.xorPanes = xorPanes;
      this.xorPosition = xorPosition;

      if(r1 != null || r2 != null) {
        for(int i = 0; i<paneVector.size(); i++) {
          XorTarget target = (XorTarget) paneVector.elementAt(i);
          Graphics g = target.owner.getGraphics();
          if(g == null) continue;
          Graphics gHandle = g.create();
          gHandle.setColor(Color.white);
          gHandle.setXORMode(Color.black);
          if(r1 != null) gHandle.fillRect(r1.x - target.offset.x, r1.y - target.offset.y, r1.width, r1.height);
          if(r2 != null) gHandle.fillRect(r2.x - target.offset.x, r2.y - target.offset.y, r2.width, r2.height);
          gHandle.dispose();
          g.dispose();
        }
      }
    }

    /**
     * A component whose peer is a LightweightPeer has no native window of its own.
     */
    private boolean isLightweight(Component component) {
      return component.getPeer() instanceof LightweightPeer;
    }

    /**
     * A component to draw on, with its origin in the split panel's coordinates.
     */
    private class XorTarget {
      Point offset;
      Component owner;
      XorTarget(Component owner, Point offset) {
        this.owner = owner;
        this.offset = offset;
      }
    }

    /**
     * Walks the visible component tree under a pane, adding up locations so each offset is
     * relative to the split panel. Lightweight components are not recorded, but their children are
     * still visited, so a heavyweight nested inside a lightweight container is found. An invisible
     * component hides its whole subtree.
     */
    private void collectTargets(Component c, Vector xorPanes, Point offset) {
      if(!c.isVisible()) return;
      Point cOffset = c.getLocation();
      Point newOffset = new Point(offset);
      newOffset.translate(cOffset.x, cOffset.y);

      if(!isLightweight(c)) {
        xorPanes.addElement(new XorTarget(c, new Point(newOffset)));
      }
      if(c instanceof Container) {
        Component[] nested = ((Container) c).getComponents();
        for(int i = 0; i<nested.length; i++) {
          collectTargets(nested[i], xorPanes, newOffset);
        }
      }
    }

    /**
     * Prepares a drag of bar index: it records the cross extent as barLength, the span of the pane
     * on each side (the last pane running to the panel's edge) and the draw targets of both panes.
     * An index past the last bar leaves the dragger idle.
     */
    void arm(int index) {
      if(index > panes.length - 2) return;
      this.barIndex = index;
      Dimension size = getSize();
      switch(orientation) {
        case HORIZONTAL: barLength = size.width; break;
        case VERTICAL: barLength = size.height;
          // swap so that size.height is the extent along the split axis
          size = new Dimension(size.height, size.width);
          break;
        default: throw new Error("Invalid orientation constant: " + orientation);
      }
      Component firstPane = panes[index].component;
      Component secondPane = panes[index + 1].component;

      // Each span runs from a pane's start to where its following bar begins: with offsets 0, 102
      // and 203 and bars 4 wide, bar 0 gets 0..98 and 102..199.
      firstStart = panes[index].position;
      firstEnd = panes[index + 1].position - barSize;
      secondStart = panes[index + 1].position;
      if(index == panes.length - 2) {
        secondEnd = size.height;
      }
      else {
        secondEnd = panes[index + 2].position - barSize;
      }

      firstPanes = new Vector();
      collectTargets(firstPane, firstPanes, new Point(0, 0));
      secondPanes = new Vector();
      collectTargets(secondPane, secondPanes, new Point(0, 0));
    }
  }

}
