package COM.zenvenix.ui.containers;

import COM.zenvenix.ui.base.NdComponent;
import COM.zenvenix.ui.base.NdScrollBar;
import COM.zenvenix.ui.base.NdScrollEvent;
import COM.zenvenix.ui.base.NdScrollListener;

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
 * The NdScrollPanel Class provides a scrollpanel with the following capabilities:
 *
 * <UL>
 * <LI> Can be scrolled programatically.
 * <LI> Scrollbars can be always, never or as-needed displayed
 * </UL>
 * This object should be used in place of java's awt.Scrollpanel object.
 */

public class NdScrollPanel extends NdComponent implements NdScrollListener
{
	///////////////////////////////////////////////////////////////
	/// PUBLIC DEFINITIONS
	///////////////////////////////////////////////////////////////
	public static final String VERSION_ID = "$Revision: 1.18.2.7 $";

	/** scrollbar display policies : never display */
	public static final int SB_DISPLAY_NEVER = 0;
	/** scrollbar display policies : always display */
	public static final int SB_DISPLAY_ALWAYS = 1;
	/** scrollbar display policies : display when needed */
	public static final int SB_DISPLAY_AS_NEEDED = 2;

	/**
	 * Width in pixels of each scrollbar. doLayout takes SCROLLBAR_SIZE+1 (18) from the view, which
	 * is the bar plus a BORDER_WIDTH gap between the clip area and the bar.
	 */
	private static final int SCROLLBAR_SIZE = 17;
	private static final int BORDER_WIDTH = 1;

	///////////////////////////////////////////////////////////////
	/// FIELDS SECTION
	///////////////////////////////////////////////////////////////
	private int viewWidth;
	private int viewHeight;

	private NdClipArea clipArea;

	/**
	 * Reads of scrollX/scrollY outside doLayout take the lock on this. doLayout clamps them only
	 * when the contents overflow that axis. On an axis where the contents fit, the value is kept
	 * as set but not used for positioning.
	 */
	private int scrollX;  // offset of the upper-left corner of the window
	private int scrollY;

	private final NdScrollBar verticalScrollbar;
	private final NdScrollBar horizontalScrollbar;

	private boolean centerWhenFits;
	private Component contents;
	private boolean ready;
	private int hsbPolicy;
	private int vsbPolicy;

	///////////////////////////////////////////////////////////////
	/// METHODS SECTION
	///////////////////////////////////////////////////////////////

	/**
	 * Gets the actual vertical scrollbar component used in the panel. You can  use
	 * this method to directly set up the vertical scrollbar variables if you desire.
	 *
	 * @return Scrollbar
	 */
	public Scrollbar getVerticalScrollbar() {
		return verticalScrollbar;
	}

	/**
	 * Sets the clip area of the scrolling container. The old clip area is removed. The new clip
	 * area is added in it's place.
	 *
	 * @param area is the new clip area for the container.
	 */
	public void setClipArea(NdClipArea area) {
		// The new area goes in through super.addImpl, because this class's addImpl would treat it
		// as contents. doLayout must run afterwards so the new area gets the view bounds.
		remove(clipArea);
		clipArea = area;
		if (contents != null) {
			area.add(contents);
		}
		super.addImpl(area, null, -1);
		doLayout();
		redraw();
	}

	/**
	 * @return the NdClipArea that contains the scrollpanel's contents.
	 */
	public NdClipArea getClipArea() {
		return clipArea;
	}

	/**
	 * Overrides the addImpl() method of java.awt.Container. This allows us to intercept
	 * calls to add into the ScrollPanel and force them to the correct location.
	 *<p>
	 * To prevent coding slip-ups from yeilding subtle errors, this class enforces the
	 * one-child-only add semantics of a classic ScrollPane, even though it would be
	 * perfectly feasible to allow for several children.
	 *<p>
	 * To programmatically add contents to the ScrollPanel, one should call setContents.
	 *
	 * @see setContents
	 */
	protected void addImpl(Component component, Object o, int i) {
		// allow for setContents approach.
		setContents(component);
	}

	/**
	 * @return the Rectangle of the clip area.
	 */
	/* Overriden to handle correct bounds of clip area */
	public Rectangle getClipBounds() {
		// Bounds in this panel's coordinates: the 2-pixel inset plus the view size computed by the
		// last doLayout.
		return clipArea.getBounds();
	}

	/**
	 * Draws a border around the scrollpanel.
	 */
	public void draw(Graphics g, Rectangle clip) {
		int dx = getSize().width;
		int dy = getSize().height;

		NdComponent.drawBorder(g,0,0,dx,dy,4,2,Color.lightGray);

		// The 2-pixel inset on each side matches doLayout, which places the clip area at (2,2)
		// with the panel size minus 4.
		Rectangle r = new Rectangle(2,2,dx - 4,
									dy - 4);

		g.setColor(this.getBackground());
		g.fillRect(r.x, r.y, r.width, r.height);
	}

	/**
	 * Receives the scroll events of the panel's scrollbars and scrolls the
	 * contents accordingly.
	 */
	public void onScrollEvent(NdScrollEvent scrollEvent) {
		int sx;
		int sy;
		// Take a snapshot of both offsets under the lock. The event's bar supplies one axis, and
		// the snapshot keeps the other axis where it is.
		synchronized(this) {
			sx = scrollX;
			sy = scrollY;
		}

		// Events from any other source are ignored.
		if (scrollEvent.getSource() == horizontalScrollbar) {
			int ox = horizontalScrollbar.getValue();
			applyScroll(ox, sy);
		}
		else if (scrollEvent.getSource() == verticalScrollbar) {
			int oy = verticalScrollbar.getValue();
			applyScroll(sx, oy);
		}
	}

	/** Sets the horizontal scrollbar display policy.
	 * @param policy is the desired policy to set.
	 * <ul>
	 * <li>SB_DISPLAY_NEVER -- scrollbars never appear.
	 * <li>SB_DISPLAY_ALWAYS -- scrollbars always appear.
	 * <li>SB_DISPLAY_AS_NEEDED -- scrollbars shown if data extends beyond the view.
	 * </ul>
	 */
	public void setHSBDisplayPolicy(int policy) {
		// The value is not checked. Anything other than SB_DISPLAY_NEVER or SB_DISPLAY_ALWAYS
		// behaves like SB_DISPLAY_AS_NEEDED in doLayout.
		hsbPolicy = policy;
		doLayout();
		redraw();
	}

	/** Gets the horizontal scrollbar's display policy.
	 * @return policy is the current policy.
	 * <ul>
	 * <li>SB_DISPLAY_NEVER -- scrollbars never appear.
	 * <li>SB_DISPLAY_ALWAYS -- scrollbars always appear.
	 * <li>SB_DISPLAY_AS_NEEDED -- scrollbars shown if data extends beyond the view.
	 * </ul>
	 */
	public int getHSBDisplayPolicy() {
		return hsbPolicy;
	}


	/**
	 * Gets the actual horizontal scrollbar component used in the panel. You can use
	 * this method to directly set up the horizontal scrollbar variables if you desire.
	 *
	 * @return Scrollbar
	 */
	public Scrollbar getHorizontalScrollbar() {
		return horizontalScrollbar;
	}

	/** Sets the vertical scrollbar display policy.
	 * @param policy is the desired policy to set.
	 * <ul>
	 * <li>SB_DISPLAY_NEVER -- scrollbars never appear.
	 * <li>SB_DISPLAY_ALWAYS -- scrollbars always appear.
	 * <li>SB_DISPLAY_AS_NEEDED -- scrollbars shown if data extends beyond the view.
	 * </ul>
	 */
	public void setVSBDisplayPolicy(int policy) {
		vsbPolicy = policy;
		doLayout();
		redraw();
	}

	/**
	 * Sets the default values to setup the NdScrollPanel. TO be called from the
	 * Constructor after the object has been created.
	 * The defaults are as follows:
	 * <ul>
	 * <li>centerWhenFits - false.
	 * <li>ready - true.
	 * <li>vsbPolicy - NdScrollPanel.SB_DISPLAY_AS_NEEDED.
	 * <li>hsbPolicy - NdScrollPanel.SB_DISPLAY_AS_NEEDED.
	 * <li>contents - null.
	 * </ul>
	 */
	private void resetFields() {
		// This runs before the clip area and scrollbars exist, so it sets only plain fields.
		centerWhenFits = false;
		contents = null;
		ready = true;
		hsbPolicy = NdScrollPanel.SB_DISPLAY_AS_NEEDED;
		vsbPolicy = NdScrollPanel.SB_DISPLAY_AS_NEEDED;
	}

	/**
	 * Sets the component that is actually contained in the scrolling area.
	 * The contents are added to the clipArea.<br>
	 * This method is called internally by addImpl as well.
	 *
	 * @param component is the component to be used as the contents.
	 */
	public void setContents(Component component) {
		Component tmp;
		Container c;

		// Swap the contents reference under the lock. The AWT remove and add happen outside it.
		synchronized(this) {
			tmp = contents;
			contents = component;
			c = clipArea;
		}

		if (tmp != null) {
			c.remove(tmp);
		}
		c.add(component);
		// This relays out the panel first, so the clip area has its bounds before it lays out the
		// new child.
		sizeForContents();
	}

	/**
	 * @return Point containing the x and y coordinates of the scroll position.
	 */
	public synchronized Point getScrollPosition() {
		return new Point(scrollX,scrollY);
	}

	/**
	 * @return int is the current policy setting for the vertical scrollbar.
	 * <ul>
	 * <li>SB_DISPLAY_NEVER -- scrollbars never appear.
	 * <li>SB_DISPLAY_ALWAYS -- scrollbars always appear.
	 * <li>SB_DISPLAY_AS_NEEDED -- scrollbars shown if data extends beyond the view.
	 * </ul>
	 */
	public int getVSBDisplayPolicy() {
		return vsbPolicy;
	}

	/**
	 * Centers the view of the clip area on the specified point by scrolling
	 * to the point minus half of the view size.
	 * @param x position to use when calculating the scroll position.
	 * @param y position to use when calculating the scroll position.
	 */
	public void centerOn(final int x, final int y) {
		int width;
		int height;

		synchronized(this) {
			width  = viewWidth;
			height = viewHeight;
		}

		// The target is not clamped here, because doLayout clamps it. For example, a 278-wide view
		// centered on x=500 asks for scrollX 361.
		scrollTo(x - width/2, y - height/2);
	}


//---------------------------------------------------------------
// initialization
//---------------------------------------------------------------

	/**
	 * The constructor for the scrollpanel.
	 */
	public NdScrollPanel() {
		setLayout(null);
		// Fields are reset before the clip area and bars are created. The bars are added through
		// super.addImpl so they do not become contents.
		resetFields();
		viewWidth = 0;
		viewHeight = 0;
		clipArea = new NdClipArea();
		scrollX = 0;
		scrollY = 0;

		verticalScrollbar = new NdScrollBar(Scrollbar.VERTICAL);
		horizontalScrollbar = new NdScrollBar(Scrollbar.HORIZONTAL);

		// add the internal children through the inherited addImpl,
		// bypassing the version we overrode.
		super.addImpl(clipArea, null, -1);
		super.addImpl(verticalScrollbar, null, -1);
		super.addImpl(horizontalScrollbar, null, -1);

		// The panel listens to both bars, and onScrollEvent tells them apart by source.
		verticalScrollbar.addScrollListener(this);
		horizontalScrollbar.addScrollListener(this);
	}

	/**
	 * Sets whether contents smaller than the viewing area should be centered
	 * in it rather than placed at the upper-left corner.
	 *
	 * @param wantsCentered true if the contents should be centered when they fit.
	 */
	public void setCenterWhenFits(boolean wantsCentered) {
		centerWhenFits = wantsCentered;
		doLayout();
		redraw();
	}

	/**
	 * The default minimum size of a NdScrollPanel is width=10, height=10
	 */
	public Dimension getMinimumSize() {
		return new Dimension(10,10);
	}

	/**
	 * @return boolean to indicate whether contents that fit are centered in the view.
	 *
	 * @see setCenterWhenFits
	 */
	public boolean getCenterWhenFits() {
		return centerWhenFits;
	}

	/**
	 * Adjusts the scrollbars to reflect the actiual contents in the x and y dimensions.<br>
	 * Scrollbars are added, removed, or changed as needed.
	 */
	public void sizeForContents() {
		// Order matters: the panel layout sizes the clip area, and then the clip area lays out the
		// contents inside it.
		doLayout();
		clipArea.doLayout();
	}

	/**
	 * @return Rectangle containing the scroll position and the size of the visible area.
	 */
	public synchronized Rectangle getVisibleRect() {
		return new Rectangle(scrollX,scrollY,viewWidth,viewHeight);
	}

	/**
	 * Scrolls the display to match the desired values of the x and y parameters.<br>
	 * These are real coordinates that correspond with the origin (0,0).
	 * The method applies the scroll, and then calls doLayout to show the modifications.
	 */
	private void applyScroll(int x, int y) {
		synchronized(this) {
			// An unchanged position skips the relayout. Out-of-range values are stored as given,
			// and doLayout clamps them afterwards.
			if (x == scrollX && y == scrollY) {
				return;
			}

			scrollX = x;
			scrollY = y;
		}
		// Layout runs outside the lock.
		doLayout();
	}

	/**
	 * Sets the view to match the desired values of the x and y parameters.<br>
	 * The difference between scrollTo and applyScroll is that applyScroll is the
	 * internal method used by the scrollbars and this method is the external
	 * entry point for other components to call (such as applications).
	 *
	 * @see applyScroll
	 */
	public void scrollTo(int x, int y) {
		applyScroll(x, y);
	}

	// Behavior of the ScrollPane is as follows:
	//  - contents smaller than the view snap to the upper-left corner of the window,
	//    or are centered when centerWhenFits is set; the matching scrollbar is zeroed.
	//  - larger contents are offset by the scroll position, clamped to the contents size.
	//  - scrollbars are shown according to their display policies.
	/**
	 * Recalculates the position of the contents, scrollbars, and internal clip area.
	 */
	public void doLayout() {
		Dimension cont;
		if (contents == null) {
			cont = new Dimension(0,0);
		}
		else {
			// Contents are always sized to their preferred size, and setSize runs only when that
			// size changed.
			cont = contents.getPreferredSize();
			if ((contents.getBounds().width != cont.width) || (contents.getBounds().height != cont.height) ) {
				contents.setSize(cont.width,cont.height);
			}
		}

		// The 2-pixel inset on each side is the border drawn by draw(). A 300x200 panel gives a
		// 296x196 view before any scrollbar.
		viewWidth = getBounds().width-4;
		viewHeight = getBounds().height-4;

		int i;
		int j;
		int k;
		j = 0;
		k = 0;  // start off assuming no scrollbars.
		i = 0;  // j == horizontal bar, k == vertical bar.
		// two passes, since showing one scrollbar may make the other one necessary.
		while (true) {
			if ((vsbPolicy == SB_DISPLAY_ALWAYS)
				|| (k != 0) || (cont.height > viewHeight))
			{
				// SB_DISPLAY_NEVER wins even when the contents overflow. That axis then just
				// clips.
				if ((vsbPolicy != SB_DISPLAY_NEVER) && (k == 0)) {
					k = 1;
					viewWidth -= SCROLLBAR_SIZE+1;
				}
			}
			if ((hsbPolicy == SB_DISPLAY_ALWAYS) ||
				(j != 0) || (cont.width > viewWidth))
			{
				if ((hsbPolicy != SB_DISPLAY_NEVER) && (j == 0)) {
					j = 1;
					viewHeight -= SCROLLBAR_SIZE+1;
				}
			}
			i++;
			if (i >= 2)
				break;
		}

		// position and measure the scrollpad window.
		clipArea.setBounds(2,2,viewWidth, viewHeight);

		// position and measure the scrollbars if needed.
		if (k != 0) {
			// The bar sits right of the clip area after a 1-pixel gap. Its height is the final
			// viewHeight, so the two bars never overlap at the corner.
			verticalScrollbar.setBounds(2+viewWidth+BORDER_WIDTH,2,SCROLLBAR_SIZE,viewHeight);
			verticalScrollbar.setVisible(true);
		} else {
			verticalScrollbar.setVisible(false);
		}

		if (j != 0) {
			horizontalScrollbar.setBounds(2,2+viewHeight+BORDER_WIDTH,viewWidth,SCROLLBAR_SIZE);
			horizontalScrollbar.setVisible(true);
		} else {
			horizontalScrollbar.setVisible(false);
		}

		// compute the x offset of the component.
		int centerOrZeroX;
		int centerOrZeroY;
		// Strictly smaller. Equal sizes take the scrolling branch with a limit of 0.
		if (cont.width < viewWidth) {
			if (centerWhenFits) {
				// For example, a view of 278 and contents of 200 give an offset of 39.
				centerOrZeroX = (viewWidth-cont.width)/2;
			} else {
				centerOrZeroX = 0;
			}

			if (j != 0) {
				// A bar shown by SB_DISPLAY_ALWAYS over fitting contents gets an empty range.
				horizontalScrollbar.setValues(0,0,0,0);
			}
		} else {
			// Clamp scrolling to stretch limits.
			if (scrollX < 0) {
				scrollX = 0;
			}
			int limitX = cont.width-viewWidth;
			if (limitX < 0) {
				limitX = 0;
			}
			if (scrollX > limitX) {
				scrollX = limitX;
			}
			if (j != 0) {
				// Scrollbar.setValues takes value, visible, minimum, maximum. The maximum equals
				// cont.width, so the thumb covers viewWidth and the value runs from 0 to limitX.
				// For example, contents of 1000 in a view of 278 give values 0..722.
				horizontalScrollbar.setValues(scrollX,viewWidth,0,limitX+viewWidth);
			}
			// The contents move left by scrollX, so the first scrollX pixels are hidden.
			centerOrZeroX = 0-scrollX;
		}

		// compute the y offset of the component.
		if (cont.height < viewHeight) {
			if (centerWhenFits) {
				centerOrZeroY = (viewHeight-cont.height)/2;
			} else {
				centerOrZeroY = 0;
			}
			if (k != 0) {
				verticalScrollbar.setValues(0,0,0,0);
			}

		} else {
			if (scrollY < 0) {
				scrollY = 0;
			}
			// limitY is not negative here, because this branch needs cont.height >= viewHeight.
			int limitY = cont.height-viewHeight;
			if (scrollY > limitY) {
				scrollY = limitY;
			}
			if (k != 0) {
				verticalScrollbar.setValues(scrollY,viewHeight,0,limitY+viewHeight);
			}
			centerOrZeroY = 0-scrollY;
		}
		// With no contents, the bars and the clip area are still laid out, using a 0x0 size.
		if (contents != null) {
			contents.setLocation(centerOrZeroX, centerOrZeroY);
		}
	}

	/**
	 * Overrides Container setLayout method. Should not be set to anything other than null.
	 */
	public void setLayout(LayoutManager layoutmanager) {
		// Ignore any layout managers passed in; the panel lays out its children itself.
	}

	/**
	 * Sets the increments for each scrollbar.
	 * 
	 * @param blockX is the block increment for the x component
	 * @param stepX is the step increment for the x component
	 * @param blockY is the block increment for the y component
	 * @param stepY is the step increment for the y component
	 */
	public void setScrollbarIncrements(int blockX, int stepX,int blockY,int stepY) {
		horizontalScrollbar.setBlockIncrement(blockX);
		horizontalScrollbar.setUnitIncrement(stepX);
		verticalScrollbar.setBlockIncrement(blockY);
		verticalScrollbar.setUnitIncrement(stepY);   
	}

	/**
	 * Sets the background color of the clip area.<br> The color must be set programatically
	 * since background and foreground characteristics are attached to the visible NdScrollPanel,
	 * not its components.
	 * @param col is the new color to set the clip area to.
	 */
	public void setBlankColor(Color col) {
		clipArea.setBackground(col);
		redraw();
	}

	/**
	 * @return Color is the background color of the clipArea.
	 */
	public Color getBlankColor() {
		return clipArea.getBackground();
	}

	/**
	 * This scrolls the visible area of the scrollpanel such that the rectangle passed
	 * in becomes visible to the user. If the rectangle is already visible no
	 * scrolling occurs.  This scrolls multiaxes if needed.
	 *
	 * This method does not tweek the block/step increments of the scrollbars.
	 */
	public void makeRectVisible(Rectangle rect) {
		int newX;
		int newY;

		synchronized(this) {
			// The left/top edge is checked first. A rect wider than the view that starts inside it
			// ends with its right edge at the view's right edge. For example, scrollX 100, view
			// 278, rect x 350 width 50 gives newX 122.
			if (rect.x < scrollX) {
				newX = rect.x;  // rect started before view. show rect's upper-left
			}
			else if (rect.x + rect.width > scrollX+viewWidth) {
				newX = rect.x+rect.width - viewWidth;  // snap to show off foot of rectangle.
			}
			else {
				newX = scrollX;
			}

			if (rect.y < scrollY) {
				newY = rect.y;
			}
			else if (rect.y + rect.height > scrollY+viewHeight) {
				newY = rect.y+rect.height - viewHeight;
			}
			else {
				newY = scrollY;
			}
		}
		// The result is not clamped here, because applyScroll's relayout does that.
		applyScroll(newX, newY);
	}

}
