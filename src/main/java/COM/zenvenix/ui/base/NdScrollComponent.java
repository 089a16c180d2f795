package COM.zenvenix.ui.base;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.MouseEvent;

/**
	This component provides a general framework for implementing scrollable graphics canvases.  Using this
	component, you can implement a scrolling display with a simple declaration:
	<hr>
		<pre><code>
		class MyScrollingCanvas extends NdScrollComponent {

			// Must return the size of the visible contents of the canvas:
			protected Dimension getContentsSize() {
				return new Dimension (100, 30);
			}
			
			// Must draw the contents of the canvas:
			protected void drawContents (Graphics g, Rectangle r) {
				g.drawString ("This will scroll with the window!", 0, 20);
			}
		}
		</code></pre>
	<hr>
	This component is optimized for scrolling and draws only the minimum amount of the canvas necessary to fill the
	viewable area.  In addition, this component performs buffering automatically.<p>
	Applications are free to adjust the overlap area between the viewable region of the canvas and the size of the
	buffered area.  By increasing the buffer region, it is possible to improve screen responsiveness at the expense
	of using more memory.<p>
	This component can also be used to implement zoomable displays.  To zoom a canvas, override {@link #getContentsSize}
	to return a Dimension object reflecting the zoom level.  Then, when {@link #drawContents} is called, scale
	the contents clipping Rectangle and canvas Graphics object to compensate.  Whenever zooming is done, make sure
	to call the {@link #redrawContents} method to clear any stale cached data.<p>
	This component provides the following properties for scrolling applications:
	<ul>
		<li>Draw extension - Controls how much of the surrounding area around the visible viewport is drawn.</li>
		<li>Scrollbar display policy</li>
		<li>Border size</li>
		<li>Border style</li>
	</ul>
*/

public class NdScrollComponent extends NdComponent implements NdScrollListener {

	public static final String VERSION_ID = "$Revision: 1.33.2.8 $";
	
	/**
		Completely disables scrollbar on a particular axis.
	*/
	
	public final static int SB_DISPLAY_NEVER = 0;
	
	/**
		Always show scrollbar on a given axis whether or not it's needed.
	*/
	
	public final static int SB_DISPLAY_ALWAYS = 1;
	
	/**
		Allow to scrollbar to show and hide as needed.	
	*/
	
	public final static int SB_DISPLAY_AS_NEEDED = 2;
	
	/**
		This is the pixel width of a vertical scrollbar.
	*/
	
	protected final static int SCROLLBAR_WIDTH = 17;
	
	private final static int DEFAULT_SB_DISPLAY_POLICY = SB_DISPLAY_AS_NEEDED;
	
	private final static int DEFAULT_DRAW_EXTENSION = 50;
	
	/**
		The axial scrollbar display policy.
	*/
	
	private int
		hsbPolicy,
		vsbPolicy;

	/**
		The border style and size properties.
	*/
	
	private int
		borderStyle,
		borderSize;

	private NdScrollbar verticalScrollbar;
	private NdScrollbar horizontalScrollbar;
	private Dimension contentsSize;
	private Rectangle scrollRect;
	private int drawExtension;
	private Rectangle cachedDrawRect;
	private transient Image offscreenImage;
	private Rectangle staleRowsRect;
	private Rectangle staleColumnsRect;
	
	// Used to implement the drag scroll feature:

	private boolean dragging = false;
	private Point dragStartMouse;
	private Point dragStartScroll;
	
	// True if the scrollable has been laid out:
	
	private boolean laidOut = false;

	/**
		Creates a new scrollable component.
	*/

	public NdScrollComponent() {
		setLayout (null);
		borderStyle = 6;
		borderSize = 2;
		drawExtension = DEFAULT_DRAW_EXTENSION;
		hsbPolicy = DEFAULT_SB_DISPLAY_POLICY; 
		vsbPolicy = DEFAULT_SB_DISPLAY_POLICY;
		contentsSize = new Dimension();
		scrollRect = new Rectangle();
		staleRowsRect = new Rectangle();
		staleColumnsRect = new Rectangle();
		verticalScrollbar = new NdScrollbar (NdScrollbar.VERTICAL);
		horizontalScrollbar = new NdScrollbar (NdScrollbar.HORIZONTAL);
		add (verticalScrollbar);
		add (horizontalScrollbar);
		verticalScrollbar.addScrollListener (this);
		horizontalScrollbar.addScrollListener (this);
	}
	
	/**
		Indicates whether or not the source rectangle covers the destination rectangle.
		@param source this rectangle must cover the destination rectangle to return true.
		@return <tt>true</tt> if the source rectangle covers the destination rectangle.		
	*/
	
	private boolean isCoveredBy (Rectangle source, Rectangle destination) {
		// Returns true for an empty destination. Otherwise both the top-left corner and the far
		// corner (x + width, y + height) must pass Rectangle.contains. That test excludes the
		// right and bottom edges, so the source must reach at least one pixel past the destination
		// on both axes.
		if (!destination.isEmpty() && (!source.contains (destination.x, destination.y) || !source.contains (destination.x + destination.width, destination.y + destination.height)))
			return false;
		return true;
	}
	
	/**
		Updates the scrollbars if necessary.
	*/
	
	private void updateScrollbars() {

		// Recomputes the viewport size, which scrollbars are shown and the clamped scroll
		// position, then places the scrollbars. Fields are read and written under the lock, and
		// the scrollbars are updated afterwards from copies taken inside it.
		int
			maxHorizontalScroll,
			maxVerticalScroll;
			
		boolean
			displayVSB = false,
			displayHSB = false;

		Dimension size;
		Rectangle scrollRectCopy;
		int borderSizeCopy;
		synchronized (this) {
			maxHorizontalScroll = maxVerticalScroll = 0;
			size = getContentsSize();
			Rectangle r = getBounds();

			// Update the internal size information:
			
			contentsSize = new Dimension (size);
			// The viewport starts as the bounds less the border on both sides. Each visible
			// scrollbar then takes SCROLLBAR_WIDTH from it.
			scrollRect.width = r.width - 2 * borderSize;
			scrollRect.height = r.height - 2 * borderSize;
			
			// Update the scrollbars setting to see if both scrollbars are needed.  We do this twice to insure a stable state:
			
			for (int q = 0; q < 2; q++) {
			
				// Check to see if vertical scrollbar is needed:
			
				if (vsbPolicy == SB_DISPLAY_ALWAYS || contentsSize.height > scrollRect.height)
					if (vsbPolicy != SB_DISPLAY_NEVER)
						if (!displayVSB) {
							// The displayVSB guard keeps the width from being reduced a second
							// time when the second pass also finds the bar needed.
							scrollRect.width -= SCROLLBAR_WIDTH;
							displayVSB = true;
						}
	
				// Update horizontal scrollbar setting:
		
				if (hsbPolicy == SB_DISPLAY_ALWAYS || contentsSize.width > scrollRect.width)
					if (hsbPolicy != SB_DISPLAY_NEVER)
						if (!displayHSB) {
							// Losing this height can make the vertical bar necessary on the second
							// pass. With a 196x196 viewport and 200x190 contents, the first pass
							// shows only the horizontal bar (height 179), and the second pass adds
							// the vertical one (width 179).
							scrollRect.height -= SCROLLBAR_WIDTH;
							displayHSB = true;
						}
			}

			// Compute maximum horizontal scroll:

			if (contentsSize.width >= scrollRect.width)
				maxHorizontalScroll = contentsSize.width - scrollRect.width;
				
			// Compute maximum vertical scroll:
			
			if (contentsSize.height >= scrollRect.height)
				maxVerticalScroll = contentsSize.height - scrollRect.height;
							
			// Clamp the scroll position:
		
			if (scrollRect.x < 0)
				scrollRect.x = 0;
			// Both maxima are at least 0, so after these checks the position lies in [0, max].
			// Contents that fit the viewport scroll to 0.
			if (scrollRect.x > maxHorizontalScroll)
				scrollRect.x = maxHorizontalScroll;
			if (scrollRect.y < 0)
				scrollRect.y = 0;
			if (scrollRect.y > maxVerticalScroll)
				scrollRect.y = maxVerticalScroll;

			scrollRectCopy = new Rectangle (scrollRect);
			borderSizeCopy = borderSize;
		}
		
		// Update the scrollbar information:

		if (displayVSB) {
			verticalScrollbar.setVisible (true);
			// The vertical bar sits just right of the viewport, inside the border. It is only as
			// tall as the viewport, so it stops above the horizontal bar.
			verticalScrollbar.setBounds (borderSizeCopy + scrollRectCopy.width, borderSizeCopy, SCROLLBAR_WIDTH, scrollRectCopy.height);
			// Under SB_DISPLAY_ALWAYS the bar can be shown while the contents fit, and it then
			// gets an empty range.
			if (size.height < scrollRectCopy.height)
				verticalScrollbar.setValues (0, 0, 0, 0);
			else {
				// With java.awt.Scrollbar the value can reach maximum minus the visible amount, so
				// adding the viewport height back makes the largest value maxVerticalScroll. For
				// 500-pixel contents in a 179-pixel view the range is 0..321, the maximum is 500
				// and the thumb is 179. The block increment is one viewport.
				verticalScrollbar.setValues (scrollRectCopy.y, scrollRectCopy.height, 0, maxVerticalScroll + scrollRectCopy.height);
				verticalScrollbar.setBlockIncrement (scrollRectCopy.height);
			}
		} else
			verticalScrollbar.setVisible (false);
		if (displayHSB) {
			horizontalScrollbar.setVisible (true);
			horizontalScrollbar.setBounds (borderSizeCopy, borderSizeCopy + scrollRectCopy.height, scrollRectCopy.width, SCROLLBAR_WIDTH);
			if (size.width < scrollRectCopy.width)
				horizontalScrollbar.setValues (0, 0, 0, 0);
			else {
				horizontalScrollbar.setValues (scrollRectCopy.x, scrollRectCopy.width, 0, maxHorizontalScroll + scrollRectCopy.width);
				horizontalScrollbar.setBlockIncrement (scrollRectCopy.width);
			}
		} else
			horizontalScrollbar.setVisible (false);
	}

	/**
		Updates the scrollbars as necessary.
	*/
	
	private void refreshScrollbars() {
		// Before the first doLayout the scrollbars are left alone, and doLayout performs the first
		// update.
		if (laidOut) {
			updateScrollbars();
			repaintContents();
		}
	}
	
	/**
		Scrolls to an absolute position, clamping as necessary and properly updating the scrollbars.
		@param x new scrollbar x value.
		@param y new scrollbar y value.
	*/
	
	private void scrollToClamped (int x, int y) {
		// Clamps against contentsSize and scrollRect as last computed by updateScrollbars, not
		// against a fresh getContentsSize(). An axis whose maximum is zero or negative goes to 0.
		// The scrollbars are refreshed and onContentsScrolled is called only when the position
		// actually changed, and only after the lock is released.
		boolean contentsMoved = false;
		synchronized (this) {
			int maxHorizontalScroll = contentsSize.width - scrollRect.width;
			int maxVerticalScroll = contentsSize.height - scrollRect.height;
			if (x < 0 || maxHorizontalScroll <= 0)
				x = 0;
			else if (x > maxHorizontalScroll)
				x = maxHorizontalScroll;
			if (y < 0 || maxVerticalScroll <= 0)
				y = 0;
			else if (y > maxVerticalScroll)
				y = maxVerticalScroll;
			if (scrollRect.x != x || scrollRect.y != y) {
				scrollRect.x = x;
				scrollRect.y = y;
				contentsMoved = true;
			}
		}
		if (contentsMoved) {
			refreshScrollbars();
			onContentsScrolled();
		}
	}

	////////////////////////////////////////////////////////
	//
	// Routines to be extended:
	//
	////////////////////////////////////////////////////////

	/**
		Override this method in a derived subclass to draw the canvas contents of a scrollable canvas.
		By default, this method draws nothing.
		@param g the Graphics object.
		@param r only draw what appears inside this rectangle.
	*/
	
	protected void drawContents (Graphics g, Rectangle r) {
	}

	/**
		Override this method to indicate the total size of the contents of the scrollable canvas.  The default
		implementation returns a zero-sized rectangle.
		@return the total size of the visible contents of the canvas.
	*/

	protected Dimension getContentsSize() {
		return new Dimension();
	}
	
	/**
		Override this method in a derived subclass to be notified when the contents have been scrolled.
	*/
	
	protected void onContentsScrolled() {
	}
	
	////////////////////////////////////////////////////
	//
	// NdComponent overrides:
	//
	////////////////////////////////////////////////////

	/**
		This method returns the preferred size of the component.  By default, this method
		returns the size of the contents.
		@return the preferred size of the component.
	*/

	public Dimension getPreferredSize() {
		// No allowance is added for the border or the scrollbars.
		return getContentsSize();
	}
	
	/**
		This method returns the minimum size of the component.  By default, this method returns (10, 10).
		@return the minimum size of the component.
	*/
	
	public Dimension getMinimumSize() {
		return new Dimension (10, 10);
	}
	
	/**
		Updates the sizes of the contents of a scrollable component.
	*/
	
	public void reshape (int x, int y, int width, int height) {
		// Every bounds change recomputes the scrollbars and discards the buffer, but only once the
		// component has been laid out.
		super.reshape (x, y, width, height);
		relayoutContents();
	}
	
	/**
		Go ahead and clear out the cached region.
	*/
	
	public void setBackground (Color c) {
		super.setBackground (c);
		// The buffer holds pixels painted with the old background, so it is discarded.
		redrawContents();
	}
	
	/**
		Updates the scrollbars the first time the component is laid out.
	*/

	public void doLayout() {
		// Only the first layout is handled here, and later size changes arrive through reshape.
		if (!laidOut) {
			updateScrollbars();
			laidOut = true;
		}
	}
	
	/**
		Draws the contents of a scrollable.
		@param g the graphics object.
		@param r the rectangle to draw.
	*/
	
	public void draw (Graphics g, Rectangle r) {

		// Draw and color-in the background and borders:
		
		Dimension size = getSize();
		
		// The border is repainted whenever the request reaches the outer one-pixel ring of the
		// inside area or anything outside it. Inside is shrunk by one, and a request lying wholly
		// within it skips the border.
		Rectangle inside = new Rectangle (borderSize, borderSize, size.width - 2 * borderSize, size.height - 2 * borderSize);
		if (!r.isEmpty()) {
			inside.grow (-1, -1);			
			if (!isCoveredBy (inside, r))
				drawBorder (g, 0, 0, size.width, size.height, borderStyle, borderSize, Color.lightGray);
		}
		
		// Insure that the clipping region is appropriately cached:
		
		if (offscreenImage == null || cachedDrawRect == null || !isCoveredBy (cachedDrawRect, scrollRect)) {
					
			// Recompute the draw region:
		
			Rectangle r04 = getDrawRect();
			// The buffer is reused until the viewport moves outside it. The draw rectangle is the
			// viewport grown by drawExtension on every side, then widened by one pixel so the
			// far-corner test in isCoveredBy passes. Without that pixel, a drawExtension of 0
			// would rebuild the buffer on every paint. A viewport of (100, 100, 179, 179) with
			// extension 50 gives a 280x280 buffer at (50, 50).
			r04.width++;
			r04.height++;
			Image newImage = createImage (r04.width, r04.height);
			Graphics newGraphics = newImage.getGraphics();
			
			// If drawing region overlaps the last drawing region of the same size, use blitter.
			
			if (cachedDrawRect != null && r04.intersects (cachedDrawRect) && r04.width == cachedDrawRect.width && r04.height == cachedDrawRect.height) {
				
				// Compute offscreen stale array:

				staleRowsRect.x = staleColumnsRect.x = r04.x;
				// Each stale strip starts as the whole new region, and an axis that did not move
				// leaves its strip equal to r04, which the equals tests use to skip it. The old
				// buffer is copied in buffer-local coordinates, before the translate that lets
				// drawContents work in contents coordinates.
				staleRowsRect.y = staleColumnsRect.y = r04.y;
				staleRowsRect.width = staleColumnsRect.width = r04.width;
				staleRowsRect.height = staleColumnsRect.height = r04.height;
				
				// First, blit the overlap region onto the offscreen buffer:

				newGraphics.drawImage (offscreenImage, cachedDrawRect.x - r04.x, cachedDrawRect.y - r04.y, this);

				// Check to see if a bottom or top border is needed:
				
				if (cachedDrawRect.y < r04.y) {
					// Moving down exposes a strip at the bottom as tall as the shift: old y 50,
					// new y 80 and height 280 give rows at y 330 with height 30. Moving up exposes
					// a strip at the top, where y already equals r04.y.
					staleRowsRect.y = r04.y + r04.height - ((int) r04.y - cachedDrawRect.y);
					staleRowsRect.height = (int) r04.y - cachedDrawRect.y;
				} else if (cachedDrawRect.y > r04.y)
					staleRowsRect.height = cachedDrawRect.y - r04.y;
					
				// Check to see if a left or right border is needed:
				
				if (cachedDrawRect.x < r04.x) {
					// Same rule for columns. The row and column strips overlap in one corner,
					// which is drawn twice.
					staleColumnsRect.x = r04.x + r04.width - ((int) r04.x - cachedDrawRect.x);
					staleColumnsRect.width = (int) r04.x - cachedDrawRect.x;
				} else if (cachedDrawRect.x > r04.x)
					staleColumnsRect.width = cachedDrawRect.x - r04.x;
					
				// Translate the context:
				
				newGraphics.translate (-r04.x, -r04.y);

				// Draw into the newly revealed region:
				
				if (!r04.equals (staleRowsRect))
					drawContents (newGraphics, staleRowsRect);
					
				if (!r04.equals (staleColumnsRect))
					drawContents (newGraphics, staleColumnsRect);
			} else {
				// With no overlap, the whole region is drawn. drawContents receives scroll-space
				// rectangles that may extend past the contents, including below zero, by up to
				// drawExtension.
				newGraphics.translate (-r04.x, -r04.y);
				drawContents (newGraphics, r04);
			}
			newGraphics.dispose();
				
			// Replace the cached offscreen buffer:
			
			if (offscreenImage != null)
				offscreenImage.flush();
			offscreenImage = newImage;
			cachedDrawRect = r04;
		}
		
		// Transform and clip the context:
		
		g.clipRect (borderSize, borderSize, scrollRect.width, scrollRect.height);
		// The buffer origin lands at cachedDrawRect minus the scroll position plus the border. The
		// clip keeps the extension area off the border and the scrollbars.
		Point p = getScrollTranslation();
		// redraw() on another thread may drop the buffer meanwhile; it then paints again.
		Rectangle cr = cachedDrawRect;
		if (cr != null)
			g.drawImage (offscreenImage, cr.x - p.x, cr.y - p.y, this);
	}
	
	/**
	 * Dragging moves the contents with the mouse, so the new position is the start position minus
	 * the mouse travel. A start scroll of 100 and a drag from x 40 to x 70 gives 70. Drag state is
	 * copied under the lock and used outside it.
	 */
	protected void processMouseMotionEvent (MouseEvent e) {
		Point startMouse = null;
		Point startScroll = null;
		boolean d;
		synchronized (this) {
			if ((d = dragging)) {
				startMouse = new Point (dragStartMouse);
				startScroll = new Point (dragStartScroll);
			}
		}
		int id = e.getID();
		int x = e.getX();
		int y = e.getY();
		switch (id) {
			case MouseEvent.MOUSE_DRAGGED:
				if (d) {
					scrollToClamped (startScroll.x - x + startMouse.x, startScroll.y - y + startMouse.y);
					setCursor (Cursor.MOVE_CURSOR);
				}
				break;
		}
		super.processMouseMotionEvent (e);
	}
	
	/**
	 * Any press starts a drag and is consumed, as is the release that ends it, so neither reaches
	 * super.processMouseEvent. A release with no drag in progress, and every other mouse event, is
	 * passed on.
	 */
	protected void processMouseEvent (MouseEvent e) {
		int id = e.getID();
		int x = e.getX();
		int y = e.getY();
		Cursor c = null;
		synchronized (this) {
			switch (id) {
				case MouseEvent.MOUSE_PRESSED:
					dragging = true;
					dragStartMouse = new Point (x, y);
					dragStartScroll = new Point (scrollRect.x, scrollRect.y);
					c = new Cursor (Cursor.MOVE_CURSOR);
					break;
				case MouseEvent.MOUSE_RELEASED:
					if (dragging) {
						dragging = false;
						dragStartMouse = null;
						dragStartScroll = null;
						c = new Cursor (Cursor.DEFAULT_CURSOR);
					}
					break;
			}
		}
		if (c != null) {
			setCursor (c);
			e.consume();
		}
		if (!e.isConsumed())
			super.processMouseEvent (e);
	}
	
	public void onScrollEvent (NdScrollEvent e) {
		Rectangle scrollCopy;
		synchronized (this) {
			scrollCopy = new Rectangle (scrollRect);
		}
		// Only the axis of the reporting bar changes and the other keeps its current position. The
		// bar value is clamped again.
		if (e.getSource() == horizontalScrollbar)
			scrollToClamped (horizontalScrollbar.getValue(), scrollCopy.y);
		else if (e.getSource() == verticalScrollbar)
			scrollToClamped (scrollCopy.x, verticalScrollbar.getValue());
	}
	
	public void setDrawExtension (int x) {
		// Takes effect when the buffer is next rebuilt, and the current buffer is kept.
		drawExtension = x;
	}
	
	public int getDrawExtension() {
		return drawExtension;
	}
	
	public void setBorderStyle (int x) {
		int changed = borderStyle;
		borderStyle = x;
		// redraw also discards the buffer.
		if (changed != x)
			redraw();
	}
	
	public int getBorderStyle() {
		return borderStyle;
	}
	
	public void setBorderSize (int x) {
		boolean changed = false;
		synchronized (this) {
			if (borderSize != x) {
				// The border size sets the viewport size, so the scrollbars and the clamped
				// position are recomputed.
				borderSize = x;
				changed = true;
			}
		}
		if (changed) {
			refreshScrollbars();
			repaint();
		}
	}
	
	public int getBorderSize() {
		return borderSize;
	}
	
	public void setHSBDisplayPolicy (int x) {
		boolean changed = false;
		synchronized (this) {
			if (hsbPolicy != x) {
				hsbPolicy = x;
				changed = true;
			}
		}
		if (changed)
			refreshScrollbars();
	}
	
	public int getHSBDisplayPolicy() {
		return hsbPolicy;
	}
	
	public void setVSBDisplayPolicy (int x) {
		boolean changed = false;
		synchronized (this) {
			if (vsbPolicy != x) {
				vsbPolicy = x;
				changed = true;
			}
		}
		if (changed)
			refreshScrollbars();
	}
	
	public int getVSBDisplayPolicy() {
		return vsbPolicy;
	}
	
	public Scrollbar getHorizontalScrollbar() {
		return horizontalScrollbar;
	}
	
	public Scrollbar getVerticalScrollbar() {
		return verticalScrollbar;
	}
	
	///////////////////////////////////////////////////////////
	//
	// Public and protected methods which may be called by subclasses:
	//
	//////////////////////////////////////////////////////////
	
	/**
		Gets the current scroll position.
		@return the current scroll position of the scrollable.
	*/
	
	public synchronized Point getScrollPosition() {
		return new Point (scrollRect.x, scrollRect.y);
	}
	
	/**
		Indicates the translation from external to internal space.  Internal space is defined as having the
		upper left hand corner of the client area at (0, 0).
		@return the scroll position offset by the border size.
	*/
	
	public synchronized Point getScrollTranslation() {
		// Component coordinates are contents coordinates minus this point. Scroll (30, 40) with
		// border 2 gives (28, 38), so contents point (30, 40) appears at (2, 2).
		return new Point (scrollRect.x - borderSize, scrollRect.y - borderSize);
	}
	
	/**
		Same as {@link #getScrollPosition}.
		@return the current scroll position of the scrollable.
	*/
	
	public synchronized Point getTranslation() {
		return getScrollPosition();
	}

	/**
		Returns the current target draw rectangle, in scrollable space.
		@return the target draw rectangle, in scrollable space.
	*/
	
	public synchronized Rectangle getDrawRect() {
		Rectangle r = new Rectangle (scrollRect.x, scrollRect.y, scrollRect.width, scrollRect.height);
		// This is the scroll-space area kept in the buffer, and it may extend past the contents
		// and below zero.
		r.grow (drawExtension, drawExtension);
		return r;
	}
	
	/**
		Scrolls by the minimum amount necessary to show the entire rectangle.
		@param rect the rectangle to make visible, in scroll space.
	*/
	
	public void makeRectVisible (Rectangle rect) {
		int x, y;
		synchronized (this) {
			// When rect is larger than the viewport its left and top edges win, because the
			// leading-edge tests come first. scrollToClamped clamps the result.
			if (rect.x < scrollRect.x)
				x = rect.x;
			else if (rect.x + rect.width > scrollRect.x + scrollRect.width)
				x = rect.x + rect.width - scrollRect.width;
			else
				x = scrollRect.x;
			if (rect.y < scrollRect.y)
				y = rect.y;
			else if (rect.y + rect.height > scrollRect.y + scrollRect.height)
				y = rect.y + rect.height - scrollRect.height;
			else
				y = scrollRect.y; 
		}
		scrollToClamped (x, y);
	}
	
	/**
		Scrolls to an absolute position.  Coordinates are in scroll space.  If you move out of bounds,
		the scroll position is clamped to the nearest border and the scrollbars updated as necessary.
		@param x the new scroll position.
		@param y the new scroll position.
	*/
	
	public void scrollTo (int x, int y) {
		scrollToClamped (x, y);
	}
	
	/**
		Scrolls by a relative amount.
		@param dx the horizontal increment.
		@param dy the vertical increment.
	*/
	
	public void scrollBy (int dx, int dy) {
		Point p = getScrollPosition();
		p.x += dx;
		p.y += dy;
		scrollToClamped (p.x, p.y);
	}
	
	/**
		Centers on a given location.  This method can be used from overridden methods of the derived
		subclasses to produce scrolling behaviors.
		@param x the x-center.
		@param y the y-center.
	*/
	
	public void centerOn (int x, int y) {
		Rectangle r;
		synchronized (this) {
			r = new Rectangle (scrollRect);
		}
		// A 179x179 viewport centred on (300, 300) scrolls to (211, 211) before clamping.
		scrollToClamped (x - r.width / 2, y - r.height / 2);
	}
	
	/**
		Gets the graphics clipping bounds.
		@return the graphics clipping bounds.
	*/
	
	public synchronized Rectangle getClipBounds() {

		// Clip to the "scrollRect".  The clip is in window-local space, so we shift the scrollRect
		// by borderSize.

		return new Rectangle (borderSize, borderSize, scrollRect.width, scrollRect.height);
	}
	
	/**
		Gets the visible area of the contents, in scroll space.
		@return a Rectangle reflecting the viewable area.
	*/
	
	public synchronized Rectangle getVisibleRect() {
	return new Rectangle(scrollRect.x, scrollRect.y, (int)(scrollRect.width), (int)(scrollRect.height));
	}
	
	/**
		Sets scrollbar increments.  You can simulate a one-line next and previous scroll by setting the
		scrollbar increments to a single pixel value.  You can simulate a one-page scroll by setting the
		scrollbar increment to the viewing area.
		@param horizontalBlock the horizontal page increment.
		@param horizontalUnit the horizontal line increment.
		@param verticalBlock the vertical page increment.
		@param verticalUnit the vertical line increment.
	*/
	
	public void setScrollbarIncrements (int horizontalBlock, int horizontalUnit, int verticalBlock, int verticalUnit) {
		horizontalScrollbar.setBlockIncrement (horizontalBlock);
		horizontalScrollbar.setUnitIncrement (horizontalUnit);
		verticalScrollbar.setBlockIncrement (verticalBlock);
		verticalScrollbar.setUnitIncrement (verticalUnit);
	}
	
	/*
		Repaints the canvas using the viewing area as the boundaries.
	*/
	
	public void repaintContents() {
		repaintContents (scrollRect);
	}
	
	/*
		Repaints the canvas using the given rectangle as the boundaries.  This rectangle is given in
		scroll-relative coordinates and will be translated accordingly.
		@param r the rectangle to repaint.  This rectangle is given in scroll-relative coordinates and will
			be translated accordingly.
	*/
	
	public void repaintContents (Rectangle r) {
		Rectangle translatedRect;		
		synchronized (this) {
			// Converts scroll space to component space and keeps the buffer, so buffered contents
			// are shown unchanged.
			translatedRect = new Rectangle (borderSize + r.x - scrollRect.x, borderSize + r.y - scrollRect.y, r.width, r.height);
		}
		repaint (translatedRect);
	}


	/**
		Overrides the repaint method to invalidate the contents of the scrollable.
		@param r the rectangle to repaint.
	*/
	
	public void repaint (Rectangle r) {
		// No need to recalculate the offscreen buffer.
		super.redraw (r);
	}

	/*
		Redraws the contents of the viewing area.
	*/
	
	public void redrawContents() {
		redrawContents (scrollRect);
	}
	
	/**
		Redraws the contents of the viewing area.
		@param r the rectangle to redraw.
	*/
	
	public void redrawContents (Rectangle r) {
		Rectangle tr;
		synchronized (this) {
			// Whatever the size of r, redraw discards the whole buffer, so the next paint redraws
			// the full draw rectangle.
			tr = new Rectangle (borderSize + r.x - scrollRect.x, borderSize + r.y - scrollRect.y, r.width, r.height);
		}
		redraw (tr);
	}

	/**
		Redraws the given rectangle and discards the cached offscreen buffer.
		@param r the rectangle to redraw.
	*/
	
	public void redraw (Rectangle r) {
		super.redraw (r);
		synchronized (this) {
			// A null offscreenImage is what makes draw rebuild. cachedDrawRect is cleared with it
			// so no old overlap is copied.
			offscreenImage = null;
			cachedDrawRect = null;
		}
	}

	/**
		Forces contents of a particular rectangle to be redrawn.  Same as {@link #redrawContents}.
		@param r the rectangle to redraw.
	*/
	
	public void forceRedrawContents (Rectangle r) {
		redrawContents (r);
	}
	
	/**
		Recalculates the scrollbars and redraws the contents once the component has been laid out.
	*/
	
	public void relayoutContents() {
		// Before the first doLayout this does nothing.
		if (laidOut) {
			updateScrollbars();
			redrawContents();
		}
	}
}
