package COM.zenvenix.ui.base;

import COM.zenvenix.ui.controls.NdTooltip;
import COM.zenvenix.ui.util.NdUtil;
import COM.zenvenix.ui.util.TimeOutTimer;
import COM.zenvenix.ui.util.TimeOutEvent;
import COM.zenvenix.ui.util.TimeOutListener;
import COM.zenvenix.util.NdLog;

import java.applet.Applet;
import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;
import java.util.Vector;

/**
 * Enhanced <code>java.awt.Component</code> class.
 *
 * <p>Classes that extend <code>NdComponent</code>
 * get double buffering, buffered or unbuffered painting and all of the
 * utility methods provided by this class.
 */
public abstract class NdComponent extends Panel implements NdGfxConstants {

    /**
     * RCS version.
     */
    public static final String VERSION_ID = "$Revision: 6.64.2.22 $";

    /**
     * True if the component is validated and redrawn when a reshape
     * changes its size.
     */
    private boolean repaintOnReshape = true;


    /**
     * Help listener chain.
     *
     * synchronize before using.
     */
    private NdHelpListener helpListener;

    /**
     * Input listener receiving the mouse and key events of this component.
     */
    NdInputListener inputListener;

    /**
     * Standard buffered painting:
     */
    private transient Image bufferedImage;
    /**
     * Size the buffer was created with, compared against the component size without querying the
     * image.
     */
    private transient  int bufferedImageWidth;
    private transient int bufferedImageHeight;
    private transient Graphics bufferedGraphics;

    /**
     * Tooltip ticker.
     */
    private static final int TOOLTIP_TIMER_MODE = 1;

    /**
     * Tooltip delay.
     */
    private static final int TOOLTIP_TIMER_DELAY = 600;

    /**
     * Horizontal offset of the tooltip from the mouse pointer.
     */
    private static final int TOOLTIP_OFFSET_X = 12;

    /**
     * Vertical offset of the tooltip from the mouse pointer.
     */
    private static final int TOOLTIP_OFFSET_Y = 18;

    /**
     * Timer created when first tool tip timer is started.
     */
    TimeOutTimer tooltipTimer;

    /**
     * Tooltip timeout handler.
     */
    private TooltipTimeOutHandler tooltipTimeOutHandler;

    /**
     * If not null, tooltip to display.
     */
    private NdTooltip tooltip;

    /**
     * If not null, text to display.
     */
    private String tooltipText;


    /**
     * Help text associated with this component.
     */
    private String helpText;

    /**
     * Last event.
     */
    private Event lastEvent;

    /**
     * Window size obtained from the last reshape().
     */
    private transient Dimension lastSize;


    /**
     * Get the frame containing the component, or the component itself
     * if it is a frame.
     */
    private static Frame getFrame(Component comp) {
	// Returns null when no ancestor is a Frame; comp must not be null.
	Component c = comp;
	if (c instanceof Frame) {
		return (Frame) c;
	}
	do {
		if ((c = c.getParent()) == null) {
			return null;
		}
	} while (!(c instanceof Frame));
	return (Frame) c;
    }

    /**
     * Get the location of the component relative to its frame.
     */
    private static Point getLocationInFrame(Component comp) {
	// Sums locations up to, but not including, the frame. Example: a component at (5,7) in a panel
	// at (10,20) in a frame gives (15,27).
	Component c = comp;
	Point p = new Point(0, 0);
	if (comp instanceof Frame) {
		return p;
	}
	Component parent;
	while ((parent = c.getParent()) != null) {
		p.x += c.getLocation().x;
		p.y += c.getLocation().y;
		if (parent instanceof Frame) {
			break;
		}
		c = parent;
	}
	return p;
    }

    /**
     * Get the applet containing the component, or the component itself
     * if it is an applet.
     */
    private static Applet getApplet(Component comp) {
	Component c = comp;
	if (c instanceof Applet) {
		return (Applet) c;
	}
	do {
		if ((c = c.getParent()) == null) {
			return null;
		}
	} while (!(c instanceof Applet));
	return (Applet) c;
    }

    /**
     * Constructor.
     */
    public NdComponent() {
	// Runs for every new component, resetting the default log level each time.
	NdLog.setDefaultLevel(2);
	// Enabling the events makes processMouseEvent and processMouseMotionEvent run even with no
	// listeners registered; tooltips and help depend on it.
	enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }


	/**
	 * Create help event.
	 */
	private void fireHelp() {
		if (helpText != null) {
			NdHelpEvent e = new NdHelpEvent(this, helpText);
			dispatchEvent(e);
		}
	}

	/**
	 * Start the tooltip timer at the given point.
	 */
	private void startTooltipTimer(int x, int y) {
		// Without tooltip text no timer is created or started.
		if (tooltipText == null) {
			return;
		}

		// Timer and handler are created lazily once and reused for every hover.
		if (tooltipTimer == null) {
			tooltipTimer = new TimeOutTimer(this, TOOLTIP_TIMER_DELAY, TOOLTIP_TIMER_MODE);
		}
		if (tooltipTimeOutHandler == null) {
			tooltipTimeOutHandler = new TooltipTimeOutHandler();
		}

		// Paired with the removeListener in stopTooltipTimer.
		tooltipTimer.addListener(tooltipTimeOutHandler);
		tooltipTimer.startAt(x, y);
	}

	/**
	 * Stop the tooltip timer.
	 */
	private void stopTooltipTimer() {
		if (tooltipText == null || tooltipTimer == null) {
			return;
		}

		tooltipTimer.cancel();
		tooltipTimer.removeListener(tooltipTimeOutHandler);
	}

	/**
	 * Show the tooltip near the given point.
	 */
	void showTooltip(int x, int y) {
		// Read once so the null check and the tooltip creation use the same text.
		String txt = tooltipText;
		if (txt == null) {
			return;
		}
		// AWT throws unless the component is showing on screen.
		Point p = this.getLocationOnScreen();

		// Created once with the text of that moment; later text changes are not passed to it here.
		if (tooltip == null) {
			tooltip = new NdTooltip(getFrame(this), this, txt);
			tooltip.setSize(1,1);
			tooltip.setVisible(false);
		}
		if (! tooltip.isShowing()) {
			// Example: pointer at (40,10) in a component whose screen origin is (200,300) puts the
			// tooltip at (252,328).
			tooltip.setLocation(x+p.x+TOOLTIP_OFFSET_X, y+p.y+TOOLTIP_OFFSET_Y);
			tooltip.show();
		}
	}

	/**
	 * Hide the tooltip.
	 */
	private void hideTooltip() {
		if (tooltip != null) {
			tooltip.setVisible(false);
		}
	}

	/**
	 * Move the tooltip when the pointer has moved far enough from it.
	 */
	private void moveTooltip(int x, int y) {
		// The tooltip moves only when the pointer is more than 24 px horizontally or 36 px
		// vertically from the tooltip's origin. Since the tooltip sits 12,18 right of and below
		// the pointer, moving 13 px left moves it, while moving right needs 37 px.
		if (tooltipText == null || tooltip == null) {
			return;
		}
		final int distance = 2;

		Point p = this.getLocationOnScreen();
		Point tp = tooltip.getLocationOnScreen();

		int xChange = Math.abs(tp.x - (x+p.x));
		int yChange = Math.abs(tp.y - (y+p.y));

		if (xChange > (distance * TOOLTIP_OFFSET_X) ||
		    yChange > (distance * TOOLTIP_OFFSET_Y))
		{
			tooltip.setLocation(x+p.x+TOOLTIP_OFFSET_X, y+p.y+TOOLTIP_OFFSET_Y);
		}
	}


	/**
	 * Add Help listener.
	 */
	public synchronized void addNdHelpListener(NdHelpListener l) {
		helpListener = HelpListenerChain.add(helpListener, l);
	}

	/**
	 * Remove Help listener.
	 */
	public synchronized void removeNdHelpListener(NdHelpListener l) {
		helpListener = HelpListenerChain.remove(helpListener, l);
	}

    /**
     * Get flag signalling to redraw on window resize.
     */
    protected boolean getRepaintOnReshape() {
	return repaintOnReshape;
    }

    /**
     * Set flag signalling to redraw on window resize.
     *
     * @param b Flag.
     */
    protected void setRepaintOnReshape(boolean b) {
	repaintOnReshape = b;
    }

	/**
	 * Update the component bounding box on each resize.
	 *
	 * <p>The component is validated and redrawn only if its size
	 * changes, <b>not</b> just the position.
	 *
	 * @param x The new x location (in parent coordinates).
	 * @param y The new y location (in parent coordinates).
	 * @param w The new component width.
	 * @param h The new component height.
	 */
	public void reshape(int x, int y, int w, int h) {
		super.reshape(x, y, w, h);

		// lastSize is null before the first reshape, so the first sized reshape always redraws.
		// Moves that keep the size do not redraw.
		if (repaintOnReshape && (!this.getSize().equals(lastSize))) {
			validate();
			// Validate first so child layout is settled before the redraw is requested.
			redraw();
		}
		// Updated even when repaintOnReshape is off, so turning it on later compares against the
		// current size.
		lastSize = getSize();
	}

	/**
	 * Paint without clearing the background first.
	 */
	public void update(Graphics g) {
		// Skipping the background clear of Component.update avoids flicker; draw must paint its
		// own background.
		paint(g);
	}

	/**
	 * Extended paint method that contains logic that handles
	 * buffering and backingstore painting.
	 */
	public void paint(Graphics g) {
		// Backingstore wins when both backingstore and buffering are enabled.
		if (useBackingStore) {
			paintBackingStore(g);
		} else if (buffered) {
			paintBuffered(g);
		} else {
			draw(g);
		}
		// Children are painted after the component's own drawing, so they appear on top.
		super.paint(g);
	}

	/**
	 * Draw the component within the clip bounds of the graphics.
	 *
	 * @param g Graphics.
	 */
	protected void draw(Graphics g) {
		draw(g, g.getClipBounds());
	}

	/**
	 * Draw the component.
	 *
	 * @param g Graphics.
	 * @param clip The rectangle to draw.
	 */
	protected void draw(Graphics g, Rectangle clip) {
	}

	/**
	 * Redraw the entire component.
	 */
	public void redraw() {
		Dimension size = getSize();
		redraw(new Rectangle(0, 0, size.width, size.height));
	}

	/**
	 * Request a repaint of the given region, invalidating it in the
	 * backingstore first when one is used.
	 */
	public void redraw(Rectangle clip) {
		if (useBackingStore) {
			// Lock order is backingStoreLock before invalidRegions, never the reverse; here only
			// invalidRegions is taken, so this may run while a paint holds backingStoreLock.
			synchronized(invalidRegions) {
				invalidateRegion(clip);
			}
		}
		// Requests are coalesced by AWT within 30 ms, so a burst of redraws ends in one paint.
		repaint(30, clip.x, clip.y, clip.width, clip.height);
	}


	//////////////////////////////////////////////////////////////////////
	// Backingstore Painting.
	//////////////////////////////////////////////////////////////////////

	/**
	 * Lock guarding drawing into the backingstore.
	 */
	private transient Object backingStoreLock = new Object();

	/**
	 * True if backingstore support is enabled.
	 */
	private boolean useBackingStore = false;

	/**
	 * Backingstore Image for this container.
	 */
	private transient Image backingStoreImage;

	/**
	 * Backingstore graphics that wrap around backingStoreImage.
	 */
	private transient Graphics backingStoreGraphics;

	/**
	 * Regions of the backingstore waiting to be redrawn.
	 */
	private Vector invalidRegions = new Vector();

	/**
	 * Enable/disable Backingstore support.
	 */
	public void setUseBackingStore(boolean b) {
		// Allocates the backingstore right away if visible; turning support off leaves an existing
		// image allocated.
		useBackingStore = b;
		updateBackingStore();
	}

	/**
	 * Is Backingstore support enabled?
	 */
	public boolean getUseBackingStore() {
		return useBackingStore;
	}

	/**
	 * Get graphics to draw to for internal backing store.
	 * Lock using ``getBackingStoreLock()'' before drawing.
	 */
	protected Graphics getBackingStoreGraphics() {
		return backingStoreGraphics;
	}

	/**
	 * Get lock that protects drawing operations.
	 */
	public Object getBackingStoreLock() {
		return backingStoreLock;
	}

	/**
	 * Draw the component out of a mandatory backingstore.
	 */
	private void paintBackingStore(Graphics g) {
		updateBackingStore();
		if (backingStoreImage != null) {
			synchronized(backingStoreLock) {
				// Redraw invalid regions and draw the backingstore on the screen.
				if (invalidRegions.size() > 0) {
					Rectangle[] regions = null;

					synchronized(invalidRegions) {
						// Up to six regions are redrawn separately,
						// more are merged into one.
						if (invalidRegions.size() <= 6) {
							regions = new Rectangle[invalidRegions.size()];
							invalidRegions.copyInto(regions);
						} else {
							regions = new Rectangle[1];
							regions[0] = unionRegions(invalidRegions);
						}
						// Cleared under the same lock as the copy, so regions queued after this
						// point wait for the next paint.
						invalidRegions.removeAllElements();
					}

					// Redraw each region into the backingstore.
					for (int i=0; i<regions.length; i++) {
						// Each region gets its own graphics copy so its clip never sticks to
						// backingStoreGraphics.
						Graphics gg = backingStoreGraphics.create();
						gg.setClip(regions[i]);
						// draw(Graphics) passes the clip bounds on, so the subclass sees only this
						// region.
						draw(gg);
						gg.dispose();
					}
				}

				// The whole image is copied; the screen graphics clip limits what changes.
				g.drawImage(backingStoreImage, 0, 0, this);
			}
		} else {
			// No image could be made (zero size, not visible or allocation failure), so draw
			// straight to the screen.
			draw(g);
		}
	}

	/**
	 * Redraw a region and its dependents on the screen
	 * given a clipping region.
	 *
	 * @param clip This is the region to draw in.
	 */
	public void draw(Rectangle clip) {
		// Draws immediately, outside the paint cycle, under the same lock as paint.
		synchronized(backingStoreLock) {
			// getGraphics is null while the component is not displayable; the region is then
			// queued as a repaint instead.
			Graphics g = getGraphics();
			if (g != null) {
				Graphics gg = g.create();
				gg.setClip(clip.x, clip.y, clip.width, clip.height);
				if (backingStoreGraphics != null) {
					Graphics bgg = backingStoreGraphics.create();
					bgg.setClip(clip.x, clip.y, clip.width, clip.height);
					draw(bgg, clip);
					bgg.dispose();
					// The full image is copied, but gg clips it to the redrawn region.
					gg.drawImage(backingStoreImage, 0, 0, this);
				} else {
					draw(gg, clip);
				}
				gg.dispose();
				g.dispose();
			} else {
				redraw(clip);
			}
		}
	}

	/**
	 * Allocate an offscreen buffer to draw into.
	 */
	private void updateBackingStore() {
		// A hidden component or disabled backingstore leaves the current image untouched.
		if (!useBackingStore || !isVisible()) {
			return;
		}
		synchronized(backingStoreLock) {
			Dimension dim = getSize();
			// The image is dropped when the size changed or collapsed to zero, and rebuilt below
			// at the new size.
			if ((backingStoreImage != null) &&
					(dim.width != backingStoreImage.getWidth(this) ||
					dim.height != backingStoreImage.getHeight(this) ||
					dim.width == 0 ||
					dim.height == 0))
			{
				// Failures while releasing are ignored; the finally block clears both fields so a
				// new image is always attempted.
				try {
					backingStoreGraphics.dispose();
					backingStoreImage.flush();
				} catch (Exception ex) {
				} finally {
					backingStoreGraphics = null;
					backingStoreImage = null;
				}
			}
			if (backingStoreImage == null &&  dim.width > 0 && dim.height > 0) {
				try {
					// Throwable also covers running out of memory for a large image; the component
					// then falls back to drawing unbuffered.
					backingStoreImage = createImage(dim.width, dim.height);
				} catch (Throwable e) {
					backingStoreImage = null;
				}
			}
			// Graphics is null exactly when the image is null, which callers test instead of the
			// image.
			backingStoreGraphics = (backingStoreImage == null) ? null
					: ((backingStoreGraphics != null) ? backingStoreGraphics : backingStoreImage.getGraphics());
		}
	}

	/**
	 * Union regions of interest.
	 */
	private Rectangle unionRegions(Vector v) {
		// Empty vector gives a zero rectangle at the origin. Example: (0,0,10,10) and (20,5,5,30)
		// give (0,0,25,35).
		int size = v.size();
		if (size == 0) {
			return new Rectangle(0, 0, 0, 0);
		}
		Rectangle r = (Rectangle)v.elementAt(0);
		int left = (r.x);
		int top = (r.y);
		int right = (r.x + r.width);
		int bottom = (r.y + r.height);
		for (int i=1; i<size; i++) {
			r = (Rectangle)v.elementAt(i);
			if (r.x < left)
				left = r.x;
			if ((r.x + r.width) > right)
				right = r.x + r.width;
			if (r.y < top)
				top = r.y;
			if ((r.y + r.height) > bottom)
				bottom = r.y + r.height;
		}
		return (new Rectangle(left, top, (right-left), (bottom-top)));
	}

	/**
	 * Update the backingstore Image at regions specified
	 * by the <tt>invalidRegions</tt> vector.
	 */
	protected void flushInvalidRegions() {
		// Unlike paint, every queued region is drawn separately, never merged. Without
		// backingstore graphics the regions stay queued.
		synchronized(backingStoreLock) {
			if (backingStoreGraphics != null) {
				Rectangle[] regions = null;
				synchronized(invalidRegions) {
					regions = new Rectangle[invalidRegions.size()];			
					invalidRegions.copyInto(regions);
					invalidRegions.removeAllElements();
				}
				for (int i=0; i<regions.length; i++) {
					Graphics g = backingStoreGraphics.create();
					g.setClip(regions[i]);
					draw(g, regions[i]);
					g.dispose();
				}
			}
		}
	}

	/**
	 * Redraw invalid regions into the backingstore and copy it to the screen.
	 */
	public void flushDrawing() {
		// Flushes synchronously to the screen; if the screen graphics is unavailable the regions
		// are still drawn into the backingstore.
		synchronized(backingStoreLock) {
			if (backingStoreGraphics != null) {
				flushInvalidRegions();
				Graphics g = getGraphics();
				if (g == null) {
					return;
				}
				g.drawImage(backingStoreImage, 0, 0, this);
				g.dispose();
			}
		}
	}

	/**
	 * Invalidate the region given.
	 */
	protected void invalidateRegion(Rectangle clip) {
		// Only exact duplicates are skipped; overlapping or contained rectangles are queued side
		// by side.
		synchronized(invalidRegions) {
			int size = invalidRegions.size();
			for (int i=0; i<size; i++) {
				if (clip.equals(invalidRegions.elementAt(i))) {
					return;
				}
			}
			// A copy is stored so later changes to the caller's rectangle do not alter the queue.
			invalidRegions.addElement(new Rectangle(clip));
		}
	}

	/**
	 * Allows you to look into the amount of regions
	 * that can not be flushed/redrawn yet.
	 */
	protected int getInvalidateRegionsCount() {
		synchronized(invalidRegions) {
			return invalidRegions.size();
		}
	}

	/**
	 * Perform a bitblit of the area given by the source rectangle
	 * in the backingstore. Returns false if no backingstore is used.
	 */
	protected boolean bitBlit(Rectangle clip, Point offset) {
		// Shifts the part of clip that stays visible inside the backingstore and redraws only the
		// exposed strip. Expects a shift along one axis; src is trimmed by y when offset.y is
		// nonzero, otherwise by x. Example: clip (0,0,100,50) with offset (0,-10) gives src
		// (0,10,100,40), copied up to (0,0,100,40), and redraw (0,40,100,10), the strip left at
		// the bottom.
		Graphics g = null;
		if (getUseBackingStore()) {
			g = getBackingStoreGraphics();
		}
		if (g == null) {
			return false;
		}

		// if dy < 0 then cut off top of 'src'
		// if dy > 0 then shift 'redraw' down the extra height.
		// etc.
		Rectangle src = new Rectangle(clip);
		if (offset.y < 0) {
			src.y += -offset.y;
			src.height += offset.y;
		} else if (offset.y > 0) {
			src.height += -offset.y;
		} else if (offset.x < 0) {
			src.x += -offset.x;
			src.width += offset.x;
		} else if (offset.x > 0) {
			src.width += -offset.x;
		}
		Rectangle redraw = new Rectangle(clip);
		if (offset.x < 0) {
			redraw.x = src.x + src.width + offset.x;
			redraw.width = clip.x + clip.width - redraw.x;
		} else if (offset.x > 0) {
			redraw.width = src.x + offset.x;
		} else if (offset.y < 0) {
			redraw.y = src.y + src.height + offset.y;
			redraw.height = clip.y + clip.height - redraw.y;
		} else if (offset.y > 0) {
			redraw.height = src.y + offset.y;
		}

		synchronized(backingStoreLock) {
			Graphics gg = g.create();
			// The clip keeps copyArea from writing outside clip, even where src plus offset would
			// reach past it.
			gg.setClip(clip);
			gg.copyArea(src.x, src.y, src.width, src.height, offset.x, offset.y);
			gg.setClip(redraw.x, redraw.y, redraw.width, redraw.height);
			draw(gg, redraw);
			gg.dispose();
		}
		// Repaint at once, so paint copies the updated backingstore to the screen.
		repaint(clip.x, clip.y, clip.width, clip.height);
		return true;
	}

	//////////////////////////////////////////////////////////////////////
	// Buffered Painting.
	//////////////////////////////////////////////////////////////////////

	public boolean isBuffered() { return buffered; }
	/**
	 * No repaint is triggered; the change shows on the next paint.
	 */
	public void setBuffered(boolean b) { buffered = b; }
	private boolean buffered = false;

	/**
	 * Draw the component out of a buffer.
	 */
	private void paintBuffered(Graphics g) {
		updateBufferedImage();
		if (bufferedImage != null) {
			Rectangle clip = g.getClipBounds();
			// Drawing is limited to the damaged area; the buffer keeps the earlier content
			// elsewhere, so copying the whole image is correct.
			bufferedGraphics.setClip(clip.x, clip.y, clip.width, clip.height);
			draw(bufferedGraphics);
			g.drawImage(bufferedImage, 0, 0, this);
		} else {
			draw(g);
		}
	}

	/**
	 * Assure a buffer matching the component size.
	 */
	private void updateBufferedImage() {
		// Clamped so a zero-size component still gets a 1x1 image.
		Dimension dim = getSize();
		if (dim.width < 1) { dim.width = 1; }
		if (dim.height < 1) { dim.height = 1; }
		if (bufferedImage == null || bufferedImageWidth != dim.width || bufferedImageHeight != dim.height) {
			bufferedImage = createImage(dim.width, dim.height);
			// createImage returns null while not displayable; bufferedImage then stays null and
			// the next paint retries.
			if (bufferedImage != null) {
				bufferedImageWidth = dim.width;
				bufferedImageHeight = dim.height;
				bufferedGraphics = bufferedImage.getGraphics();
			}
		}
	}

	//////////////////////////////////////////////////////////////////////
	// Event processing.
	//////////////////////////////////////////////////////////////////////

	/**
	 * Set the cursor image to a predefined cursor.
	 * @param cursor: The kind of Cursor to display.
	 */
	public void setCursor(int cursor) {
		setCursor(Cursor.getPredefinedCursor(cursor));
	}

	/**
	 * Set the cursor image to a specified cursor.
	 * @param cursor: The cursor to display.
	 */
	public void setCursor(Cursor cursor) {
		// Only change the cursor when its type differs.
		if (this.getCursor().getType() != cursor.getType()) {
			super.setCursor(cursor);
		}
	}

	/**
	 * Process mouse motion events for tool tips and help.
	 *
	 * @param e MouseEvent to process.
	 */
	protected void processMouseMotionEvent(MouseEvent e) {
		switch(e.getID()) {
			case MouseEvent.MOUSE_MOVED:
				if ((tooltipText != null) && (tooltip != null) && (tooltip.isShowing())) {
					moveTooltip(e.getX(), e.getY());
					fireHelp();
				}
				break;
			default:
				break;
		}

		super.processMouseMotionEvent(e);
	}

	/**
	 * Process mouse events for tool tips and help.
	 */
	protected void processMouseEvent(MouseEvent e) {
		int x, y;

		switch(e.getID()) {
			case MouseEvent.MOUSE_PRESSED:
				stopTooltipTimer();
				hideTooltip();
				break;

			case MouseEvent.MOUSE_ENTERED:
				x = e.getX();
				y = e.getY();

				Point pointImage = getLocation();
				x = x - pointImage.x;
				y = y - pointImage.y;

				// fall back to the event coordinates when negative.
				if (x < 0) { x = e.getX(); }
				if (y < 0) { y = e.getY(); }

				startTooltipTimer(x, y);
				fireHelp();
				break;

			case MouseEvent.MOUSE_EXITED:
				fireHelp();
				stopTooltipTimer();
				hideTooltip();
				break;
		}

		super.processMouseEvent(e);
	}

	/**
	 * Hook up input event listeners (mouse and key).
	 */
	private void addInputListeners() {
		// One forwarder instance is kept so removeInputListeners unregisters the same object that
		// was added.
		synchronized(this) {
			if (inputEventForwarder == null) {
				inputEventForwarder = new InputEventForwarder();
			}
			addMouseListener(inputEventForwarder);
			addMouseMotionListener(inputEventForwarder);
			addKeyListener(inputEventForwarder);
		}
	}

	/**
	 * Disconnect input event listeners (mouse and key).
	 */
	private synchronized void removeInputListeners() {
		removeMouseListener(inputEventForwarder);
		removeMouseMotionListener(inputEventForwarder);
		removeKeyListener(inputEventForwarder);
	}

	/**
	 * Add input listener.
	 */
	public synchronized void addNdInputListener(NdInputListener l) {
		// The forwarder is hooked up only on the change from no listener to one, so it is never
		// registered twice.
		boolean listenersPreviouslyAbsent = (inputListener == null);
		inputListener = InputListenerChain.add(inputListener, l);
		if (listenersPreviouslyAbsent) {
			// The first listener was added.
			// Hook up the input event listeners (mouse and key) that will
			// handle input event processing.
			addInputListeners();
		}
	}

	/**
	 * Remove input listener.
	 */
	public synchronized void removeNdInputListener(NdInputListener l) {
		// After removing the listener, if there are no more listeners, remove
		// the input listeners of the component.
		inputListener = InputListenerChain.remove(inputListener, l);
		// Unhooked once the chain is empty; the forwarder is registered only while inputListener
		// is non-null.
		if (inputListener == null)
			removeInputListeners();
	}

	/**
	 * Called before an input event is processed.
	 * A mouse press requests the focus.
	 * @param e The InputEvent.
	 */
	protected void preProcessInputEvent(InputEvent e) {
		// Focus is requested before any listener sees the press.
		if (e instanceof MouseEvent) {			// press button->get focus...
			if (((MouseEvent) e).getID() == MouseEvent.MOUSE_PRESSED)
				requestFocus();
		}

	}

	/**
	 * Called after an input event is processed.
	 * @param e The InputEvent.
	 */
	protected void postProcessInputEvent(InputEvent e) {
	}

	/**
	 * Process all events; help events go to the help listener.
	 * Input events are ignored while the component is disabled.
	 */
	protected void processEvent(AWTEvent e) {
		// A disabled component drops input events entirely: no pre or post hook and no listener
		// sees them.
		boolean input; 

		input = (e instanceof InputEvent);

		if (input) {
			if (!isEnabled())
				return;
			preProcessInputEvent((InputEvent)e);
		}
		// Help events, including those from fireHelp, go only to the help chain and never to
		// super.
		if (e instanceof NdHelpEvent) {
			if (helpListener != null) {
				helpListener.onHelp((NdHelpEvent)e);
			}
		} else {
			super.processEvent(e);
		}

		// The post hook runs after all listeners saw the event.
		if (input)
			postProcessInputEvent((InputEvent)e);
	}

	/**
	 * Return the point of a rectangle/image that is to be positioned
	 * at a given alignment given the dimensions, alignment,
	 * and clipping region/bounding box.
	 *
	 * @param width Width of image/rectangle at location of Point.
	 * @param height Height of image/rectangle at location of Point.
	 * @param alignment Alignment code.
	 * @param clip Clipping region/bounding box of drawable space for image/rectangle.
	 */
	private static Point alignPoint(int width, int height, int alignment, Rectangle clip) {
		int px, py;

		// Horizontal.
		if (alignment == 4 || alignment == 1 || alignment == 7) {
			px = clip.x;
		} else if (alignment == 5 || alignment == 2 || alignment == 8) {
			// Integer cast truncates toward zero: clip width 101 and width 30 give clip.x+35; clip
			// width 100 and width 131 give clip.x-15.
			px = clip.x + (int)(((double)((clip.width - width)))/2.0);
		} else {
			px = clip.x + clip.width - width;
		}

		// Vertical.
		if (alignment == 5 || alignment == 4 || alignment == 6) {
			py = clip.y;
		} else if (alignment == 1 || alignment == 2 || alignment == 3) {
			py = clip.y + (int)(((double)((clip.height - height)))/2.0);
		} else {
			py = clip.y + clip.height - height;
		}

		return new Point(px, py);
	}


	/**
	 * Get toolkit type.
	 *
	 * @see #GUI_TOOLKIT_OTHER
	 * @see #GUI_TOOLKIT_WIN
	 * @see #GUI_TOOLKIT_MOTIF
	 */
	static int toolkitType = -1;
	public static int getToolkitType() {
		if (toolkitType == -1) {
			// toString of a Class yields "class " plus its name; matching is case-sensitive. The
			// result is cached in a static field.
			String name = Toolkit.getDefaultToolkit().getClass().toString();
			if (name.indexOf("win") != -1) {
				toolkitType = GUI_TOOLKIT_WIN;
			} else if (name.indexOf("otif") != -1) {
				toolkitType = GUI_TOOLKIT_MOTIF;
			} else {
				toolkitType = GUI_TOOLKIT_OTHER;
			}
		}
		return toolkitType;
	}

	/**
	 * Get java version.
	 */
	static String javaVersion;
	public static String getJavaVersion() {
		if (javaVersion == null) {
			javaVersion = System.getProperty("java.version");
		}
		return javaVersion;
	}

	/**
	 * Get java version type.
	 */
	static int javaVersionType = -1;
	public static int getJavaVersionType() {
		if (javaVersionType == -1) {
			String version = getJavaVersion();
			// Only the prefixes 1.0 and 1.1 are told apart; everything else maps to
			// JAVA_VERSION_OTHER.
			if (version.startsWith("1.0")) {
				javaVersionType = JAVA_VERSION_10;
			} else if (version.startsWith("1.1")) {
				javaVersionType = JAVA_VERSION_11;
			} else {
				javaVersionType = JAVA_VERSION_OTHER;
			}
		}
		return javaVersionType;
	}

	/**
	 * Get image dimensions, or 0 x 0 if they are not known.
	 */
	public Dimension getImageDimensions(Image img) {
		// img must not be null; a negative width or height reported while loading becomes 0x0.
		int w = 0;
		int h = 0;

		NdUtil.fullyLoadImage(img, this);

		w = img.getWidth(this);
		h = img.getHeight(this);

		if ((w < 0) || (h < 0)) {
			w = h = 0;
		}
		return (new Dimension(w, h));
	}

	/**
	 * Draw a dashed line.
	 * Alternating pixels are drawn in the two colors.
	 */
	public static void drawHorizDashedLine(Graphics g, int x1, int y1, int span, Color highlight, Color shadow) {
		// End pixel is inclusive: x1=3, span=5 gives x2=7.
		int x2 = x1 + span - 1;

		// Two colors to prevent stipple; the phase depends on the parity of x1 and y1.
		boolean oddPhase = ((x1 & 0x01) > 0) != ((y1 & 0x01) > 0);
		int x = x1 + (oddPhase ? 0 : 1);
		int xx = x1 + (oddPhase ? 1 : 0);

		// Highlight first.
		g.setColor(highlight);
		while (xx <= x2) {
			g.drawLine(xx, y1, xx, y1);
			xx += 2;
		}

		// Shade second.
		g.setColor(shadow);
		while (x <= x2) {
			g.drawLine(x, y1, x, y1);
			x += 2;
		}
	}

	/**
	 * Draw a dashed line.
	 * Alternating pixels are drawn in the two colors.
	 */
	public static void drawVertDashedLine(Graphics g, int x1, int y1, int span, Color highlight, Color shadow) {
		int y2 = y1 + span - 1;

		// Two colors to prevent stipple; the phase depends on the parity of x1 and y1.
		boolean oddPhase = ((x1 & 0x01) > 0) != ((y1 & 0x01) > 0);
		int y = y1 + (oddPhase ? 0 : 1);
		int yy = y1 + (oddPhase ? 1 : 0);

		// Highlight first.
		g.setColor(highlight);
		while (yy <= y2) {
			g.drawLine(x1, yy, x1, yy);
			yy += 2;
		}

		// Shade second.
		g.setColor(shadow);
		while (y <= y2) {
			g.drawLine(x1, y, x1, y);
			y += 2;
		}
	}

	/**
	 * Draw a dashed rectangle.
	 * Alternating pixels are drawn in the two colors.
	 */
	public static void drawMarquee(Graphics g, int x, int y, int w, int h, Color highlight, Color shadow) {
		int x2, y2;

		// Right and bottom edges lie at x+w-1 and y+h-1; shared corners get the same color from
		// both lines because of the parity rule.
		x2 = x + w - 1;
		y2 = y + h - 1;
		drawHorizDashedLine(g, x, y, w, highlight, shadow);
		drawVertDashedLine(g, x, y, h, highlight, shadow);
		drawHorizDashedLine(g, x, y2, w, highlight, shadow);
		drawVertDashedLine(g, x2, y, h, highlight, shadow);
	}

	/**
	 * Shades used for separators and label effects.
	 */
	private static final Color colorDarkest = new Color(40, 40, 40);
	private static final Color colorDark = new Color(128, 128, 128);
	private static final Color colorMedium = new Color(140, 140, 140);
	private static final Color colorLighter = new Color(180, 180, 180);
	private static final Color colorLightest = new Color(220, 220, 220);

	/**
	 * Draw a 3D Horizontal separator.
	 */
	public static void drawHorizSep(Graphics g, int x, int y, int w) {
		int xx = x + w - 1;

		g.setColor(colorLightest);
		g.drawLine(x, y, xx, y);
		y++;
		g.setColor(colorMedium);
		g.drawLine(x, y, xx, y);
		y++;
		g.setColor(colorDarkest);
		g.drawLine(x, y, xx, y);
	}

	/**
	 * Draw a 3D Vertical separator.
	 */
	public static void drawVertSep(Graphics g, int x, int y, int h) {
		int yy = y + h - 1;

		g.setColor(colorLightest);
		g.drawLine(x, y, x, yy);
		x++;
		g.setColor(colorMedium);
		g.drawLine(x, y, x, yy);
		x++;
		g.setColor(colorDarkest);
		g.drawLine(x, y, x, yy);
	}

	/**
	 * Get brighter color.
	 */
	public static Color getBrighterColor(Color c) {
		int rgb = c.getRGB();
		Color cOut = c;
		// Fixed steps black, gray, lightGray, white; getRGB includes alpha, so only opaque
		// versions match. Other colors take two brighter steps.
		if (rgb == Color.black.getRGB()) {
			cOut = Color.gray;
		} else if (rgb == Color.gray.getRGB()) {
			cOut = Color.lightGray;
		} else if (rgb == Color.lightGray.getRGB()) {
			cOut = Color.white;
		} else {
			cOut = c.brighter().brighter();
		}
		return cOut;
	}

	/**
	 * Get darker color.
	 */
	public static Color getDarkerColor(Color c) {
		int rgb = c.getRGB();
		Color cOut = c;
		// Fixed steps white, lightGray, gray, black; other colors take two darker steps.
		if (rgb == Color.white.getRGB()) {
			cOut = Color.lightGray;
		} else if (rgb == Color.lightGray.getRGB()) {
			cOut = Color.gray;
		} else if (rgb == Color.gray.getRGB()) {
			cOut = Color.black;
		} else {
			cOut = c.darker().darker();
		}
		return cOut;
	}

	/**
	 * Empty border; draws nothing.
	 */
	private static void drawEmptyBorder(Graphics g, int x, int y, int w, int h, int width) {
		for (int i=0; i<width; i++) {
		}
	}

	/**
	 * Draw a Rectangle inset from specified bounding box using a specific
	 * bounding rectangle, a thickness and a rectangular space for an outer
	 * bounding box.
	 */
	public static void drawRectangle(Graphics g, int x, int y, int w, int h, int width) {
		// Concentric rectangles inward; drawRect spans w-2i pixels, so ring 0 covers exactly w
		// pixels. Example: x=0, w=10, width=2 draws x 0..9 and 1..8.
		for (int i=0; i<width; i++) {
			g.drawRect(x+i, y+i, w-i-i-1, h-i-i-1);
		}
	}

	/**
	 * Draw a Rectangle of the given thickness.
	 */
	public static void drawRectangle(Graphics g, Rectangle rect, int width) {
		drawRectangle(g, rect.x, rect.y, rect.width, rect.height, width);
	}

	/**
	 * Draw a Bevel.
	 */
	private static void drawBevel(Graphics g, int x, int y, int w, int h, int style, int thickness, Color color) {
		Color cTopLeft;
		Color cBottomRight;

		// Only style 1 puts the bright color top-left; any other style reverses it.
		if (style == 1) {
			cTopLeft = NdComponent.getBrighterColor(color);
			cBottomRight = NdComponent.getDarkerColor(color);
		} else {
			cTopLeft = NdComponent.getDarkerColor(color);
			cBottomRight = NdComponent.getBrighterColor(color);
		}

		// Fill the box with the color
		g.setColor(cBottomRight);
		drawRectangle(g, x, y, w, h, thickness);

		g.setColor(cTopLeft);
		int ii, xx, yy;
		for (ii=0; ii<thickness; ii++) {
			xx = x+ii;
			yy = y+ii;
			// Each top line stops one pixel short of its ring's right edge: x=0, w=10, ii=0 covers
			// 0..8, so pixel 9 keeps the bottom-right color.
			g.drawLine(xx, yy, (x+w-1)-1-(ii), yy);
			g.drawLine(xx, yy, xx, (y+h-1)-1-(ii));
		}
	}

	/**
	 * Draw a Rounded Bevel.
	 */
	private static void drawRoundedBevel(Graphics g, int x, int y, int w, int h, int style, int thickness, Color color) {
		Color cTopLeft;
		Color cBottomRight;

		if (style == 7) {
			cTopLeft = NdComponent.getBrighterColor(color);
			cBottomRight = NdComponent.getDarkerColor(color);
		} else {
			cTopLeft = NdComponent.getDarkerColor(color);
			cBottomRight = NdComponent.getBrighterColor(color);
		}

		// Fill the box with the color
		g.setColor(cTopLeft);
		drawRectangle(g, x, y, w, h, thickness);

		g.setColor(cBottomRight);
		int ii, xx, xxx, yy, yyy;
		// Half the thickness, rounded down, at least 1: thickness 4 recolors 2 rings, thickness 1
		// one ring.
		int minBev = (int)Math.floor(((double)(thickness))/2.0);
		minBev = (minBev < 1) ? 1 : minBev;
		for (ii=0; ii<minBev; ii++) {
			xx = x+ii;
			yy = y+ii;
			// top.
			g.drawLine(xx, yy, (x+w-1)-(ii)-1, yy);
			// left.
			g.drawLine(xx, yy, xx, (y+h-1)-(ii)-1);
			// bottom.
			xx = x+thickness-1-ii;
			yy = y+h-1-thickness+1+ii;
			xxx = x+w-1-thickness+1+ii;
			g.drawLine(xx, yy, xxx, yy);
			// right.
			xx = x+w-1-thickness+1+ii;
			yyy = y+thickness-1-ii;
			g.drawLine(xx, yyy, xx, yy);
		}
	}


	/**
	 * Draw a Corner Border.
	 */
	private static void drawCornerBorder(Graphics g, int x, int y, int w, int h, int style, int thickness, Color color) {
		Color cBright = getBrighterColor(color);
		Color cDark = getDarkerColor(color);
		int xx, xxx;
		int yy, yyy;

		// Styles 3 and 5 start from bevel style 1, 4 and 6 from style 2; the extra lines are drawn
		// only when thickness is above 1.
		switch(style) {
			case 3:
				Color cTopLeft = cBright;
				Color cMidRight = color;
				Color cBottomDarkest = cDark;
				Color cBottomRightest = Color.black;

				// Draw the whole bevel box first.
				drawBevel(g, x, y, w, h, 1, thickness, color);

				// Modify numbers to make it look even.
				// Front to back (lighter to darkest)
				if (thickness > 1) {
					// balancer.
					g.setColor(cMidRight);
					xx = x+thickness-1;
					xxx = (x+w-1)-(thickness-1)-1;
					yy = y+thickness-1;
					g.drawLine(xx, yy, xxx, yy);
					xx = x+thickness-1;
					g.drawLine(xx, y+thickness-1, xx, (y+h-1)-(thickness-1)-1);

					// garish flair touches.
					g.setColor(cBottomRightest);
					xx = (x+w-1);
					xxx = xx;
					yy = (y);
					yyy = (y+h-1);
					g.drawLine(xx, yy, xxx, yyy);
					g.drawLine(x, yyy, xxx, yyy);
				}
				break;

			case 4:
				Color cBottomLeft = cDark;
				Color cMid = color;
				Color cTopRight = cBright;
				Color cTopLeftest = Color.black;

				// Draw the whole bevel box first.
				drawBevel(g, x, y, w, h, 2, thickness, color);

				// Modify numbers to make it look even.
				// Front to back (lighter to darkest)
				if (thickness > 1) {
					xx = x+thickness-1;
					xxx = (x+w-1)-(thickness-1);
					yy = (y+h-1)-(thickness-1);

					g.setColor(cMid);
					g.drawLine(xx, yy, xxx, yy);
					g.drawLine(xxx, y+thickness-1, xxx, yy);

					// Garish flair touches.
					g.setColor(cTopLeftest);
					xx = x;
					yy = y;
					g.drawLine(xx, yy, (x+w-1)-(1), yy);
					g.drawLine(xx, yy, xx, (y+h-1)-(1));
				}
				break;

			case 5:
				Color cBottomLeftest = cDark;
				Color cDarker = color;
				cBottomDarkest = cBright;
				cBottomRightest = Color.black;

				// Draw the whole bevel box first.
				drawBevel(g, x, y, w, h, 1, thickness, color);

				// Modify numbers to make it look even.
				// Front to back (lighter to darkest)
				if (thickness > 1) {
					// dark depressed emulation lines.
					g.setColor(cDarker);
					xx = x;
					xxx = x+w-1-1;
					yy = y;
					yyy = y+h-1-1;

					g.drawLine(xx, yy, xxx, yy);
					g.drawLine(xx, yy, xx, yyy);

					// Garish flair touches.
					g.setColor(cBottomRightest);
					xx = (x+w-1);
					xxx = xx;
					yy = (y+h-1);
					yyy = (y+h-1);
					g.drawLine(xx, y, xxx, yy);
					g.drawLine(x, y+h-1, xxx, yyy);
				}
				break;

			case 6:
				cTopLeftest = cDark;
				cTopLeft = Color.black;
				cMidRight = color;
				cBottomDarkest = cBright;

				// Draw the whole bevel box first.
				drawBevel(g, x, y, w, h, 2, thickness, color);

				// Modify numbers to make it look even.
				// Front to back (lighter to darkest)
				if (thickness > 1) {
					// balancer.
					g.setColor(cMidRight);
					xx = x+thickness-1;
					xxx = (x+w-1)-(thickness-1);
					yy = (y+h-1)-(thickness-1);
					g.drawLine(xx, yy, xxx, yy);
					g.drawLine(xxx, y+thickness-1, xxx, yy);

					// dark emulation lines.
					g.setColor(cTopLeft);
					xx = x+thickness-1;
					yy = y+thickness-1;
					g.drawLine(xx, yy, xx, (y+h-1)-(thickness-1)-1);
					g.drawLine(xx, yy, (x+w-1)-(thickness-1)-1, yy);
				}
				break;
		}
	}

	/**
	 * Draw a Border.
	 */
	public static void drawBorder(Graphics g, int x, int y, int w, int h, int style, int thickness, Color color) {
		// Zero or negative thickness draws nothing; unknown styles, including 0, draw a plain
		// rectangle in color.
		if (thickness <= 0) {
			return;
		}
		switch(style) {
			case 1:
				drawBevel(g, x, y, w, h, 1, thickness, color);
				break;
			case 2:
				drawBevel(g, x, y, w, h, 2, thickness, color);
				break;
			case 3:
			case 4:
			case 5:
			case 6:
				drawCornerBorder(g, x, y, w, h, style, thickness, color);
				break;
			case 7:
				drawRoundedBevel(g, x, y, w, h, 7, thickness, color);
				break;
			case 8:
				drawRoundedBevel(g, x, y, w, h, 8, thickness, color);
				break;
			default:
				g.setColor(color);
				drawRectangle(g, x, y, w, h, thickness);
				break;
		}
	}

	/**
	 * Draw a Simple Border.
	 */
	public static void drawBorder(Graphics g, int x, int y, int w, int h, int style) {
		// Same rule as getStyleDefaultThickness: 1 for style 0, 2 otherwise.
		int thickness = ((style == 0) ? 1 : 2);
		drawBorder(g, x, y, w, h, style, thickness, Color.lightGray);
	}

	/**
	 * Draw a Border around a rectangle.
	 */
	public static void drawBorder(Graphics g, Rectangle rect, int style, int thickness, Color color) {
		drawBorder(g, rect.x, rect.y, rect.width, rect.height, style, thickness, color);
	}

	/**
	 * Draw a Simple Border around a rectangle.
	 */
	public static void drawBorder(Graphics g, Rectangle rect, int style) {
		int thickness = getStyleDefaultThickness(style);
		drawBorder(g, rect.x, rect.y, rect.width, rect.height, style, thickness, Color.lightGray);
	}

	/**
	 * Get default border style thickness.
	 */
	public static int getStyleDefaultThickness(int style) {
		return ((style == 0) ? 1 : 2);
	}

	/**
	 * Get base internal bounding box.
	 *
	 * <p>The rectangle is shrunk by the border thickness on each side.
	 */
	public static Rectangle getInnerBorderRectangle(Rectangle rect, int style, int thickness) {
		// Example: (0,0,20,10) with thickness 2 gives (2,2,16,6); the style does not affect the
		// result.
		return new Rectangle(rect.x+thickness, rect.y+thickness, rect.width-(2*thickness), rect.height-(2*thickness));
	}

	/**
	 * Get base internal bounding box.
	 */
	public static Rectangle getInnerBorderRectangle(Rectangle rect, int style) {
		return getInnerBorderRectangle(rect, style, getStyleDefaultThickness(style));
	}

	/**
	 * Get base external bounding box.
	 *
	 * <p>The rectangle is grown by the border thickness on each side.
	 */
	public static Rectangle getOuterBorderRectangle(Rectangle rect, int style, int thickness) {
		// Example: (0,0,20,10) with thickness 2 gives (-2,-2,24,14).
		return new Rectangle(rect.x-thickness, rect.y-thickness, rect.width+(2*thickness), rect.height+(2*thickness));
	}

	/**
	 * Get base external bounding box.
	 */
	public static Rectangle getOuterBorderRectangle(Rectangle rect, int style) {
		return getOuterBorderRectangle(rect, style, getStyleDefaultThickness(style));
	}

	//////////////////////////////////////////////////////////////////////
	// Generalized Drawable Icons.
	//////////////////////////////////////////////////////////////////////

	/**
	 * Calc icon dimension. Consolidates the image text and return the dimension
	 */
	public Dimension calcIconDimension(String text, Image img, Font f, int alignment, int background, int labelStyle) {
		Rectangle imageR = new Rectangle();
		Rectangle textR = new Rectangle();

		// A zero clip is used because only the extents of the two rectangles matter here.
		calcIconRects(imageR, textR, text, img, f, alignment, background, labelStyle, new Rectangle(0, 0, 0, 0));
		Dimension d = new Dimension(0, 0);

		// consolidate the 2 rects and set it to dimension

		int upperLeftX = (imageR.x < textR.x) ? imageR.x : textR.x;
		int upperLeftY = (imageR.y < textR.y) ? imageR.y : textR.y;
		int bottomRightX = ((imageR.x + imageR.width) > (textR.x + textR.width ))
					? (imageR.x + imageR.width) : (textR.x + textR.width );
		int bottomRightY = ((imageR.y + imageR.height) > (textR.y + textR.height))
					? (imageR.y + imageR.height) : (textR.y + textR.height);

		d.width = bottomRightX - upperLeftX;
		d.height = bottomRightY - upperLeftY;

		return d;
	}

	/**
	 * Draw texture image using the given graphics.
	 * If the  w or h is <= 0 then no drawing is done.
	 */
	protected void drawImage(Graphics g, Image img, Rectangle r) {
		// Size comes from getImageDimensions, which is 0x0 when unknown, so such images are not
		// drawn.
		if (r.width > 0 && r.height > 0) {
			g.drawImage(img, r.x, r.y, this);
		}
	}

	/**
	 * Draw text using the given graphics.
	 * If the  w or h is <= 0 then no drawing is done.
	 */
	protected void drawLabel(Graphics g, String text, Rectangle r, Font f, int labelStyle) {
		if (r.width > 0 && r.height > 0) {
			g.setFont(f);

			int xx = r.x;
			// drawString takes a baseline, so the top of r is moved down by the ascent.
			int yy = r.y + (g.getFontMetrics(f)).getAscent( );

			// Bit 2 takes precedence over bit 4 when both are set.
			if ((labelStyle & 2) > 0) {
				Color previousColor = g.getColor();
				Color shadowColor = null;
				// White text gets a dark shadow, any other color a light one, so the shadow stays
				// visible.
				if (previousColor.equals(Color.white)) {
					shadowColor = colorDarkest;
				} else {
					shadowColor = colorLightest;
				}

				// make the text look embossed: draw it once in the shadow
				// color offset by a pixel in x and y, then in the previous color.
				g.setColor(shadowColor);
				g.drawString(text, xx+1, yy+1);

				// set back into the previous color
				g.setColor(previousColor);
				g.drawString(text, xx, yy);
			} else
			if ((labelStyle & 4) > 0) {
				g.setColor(Color.white);
				g.drawString(text, xx+1, yy+1);

				g.setColor(colorDark);
				g.drawString(text, xx, yy);
			} else {
				g.drawString(text, xx, yy);
			}
		}
	}

	/**
	 * Calculate drawing geometry for an icon with a backgroun border.
	 */
	public void calcIconRects(Rectangle imageR, Rectangle textR, String text, Image img, Font f, int alignment, int background, int labelStyle, Rectangle borderR, int borderStyle, int borderThickness, int borderPadding, Rectangle clip) {
		// borderR must not be null; it is written below.
		if (imageR == null || textR == null) {
			return;
		}

		// 1. Measure image and text.
		int imw = 0;
		int imh = 0;
		if (img != null) {
			Dimension d = getImageDimensions(img);
			imw = d.width;
			imh = d.height;
		}
		int fw = 0;
		int fh = 0;
		if (text != null && f != null) {
			// Measured with the default toolkit's metrics, so no Graphics is needed.
			FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(f);
			fh = fm.getHeight();
			fw = fm.stringWidth(text);
		}

		// 2. Layout.
		int fxx = 0;
		int fyy = 0;
		int imxx = 0;
		int imyy = 0;

		// Border based on all of the above.
		Point borderXY = new Point(borderPadding, borderPadding);
		int fbw = 0;
		int fbh = 0;

		// Factor in border.
		int w = 0;
		int h = 0;

		// Set up the rectangle to figure out the border from a w x h from (0, 0).
		// .. Size below depends on style and the font.
		if (borderThickness <= 0) {
			fbw = fw + borderPadding + borderPadding;
			fbh = fh + borderPadding + borderPadding;
		} else {
			Rectangle r = new Rectangle(0, 0, fw, fh);
			Rectangle rBorder = getOuterBorderRectangle(r, borderStyle, borderThickness);

			borderXY.x = borderXY.x + (r.x-rBorder.x);
			borderXY.y = borderXY.y + (r.y-rBorder.y);
			// Example: fw=50, fh=12, padding 3, thickness 2 give borderXY (5,5) and a 60x22 border
			// box; the text rectangle below is again 50x12.
			fbw = fw + (2*borderPadding) + (rBorder.width-r.width);
			fbh = fh + (2*borderPadding) + (rBorder.height-r.height);
		}
		switch(background) {
			case 1:
				// Image above the label, 4 pixels apart.
				imyy = 0;
				// The 4 px gap appears only when both parts have size. Example: imh=32, fbh=22
				// give fyy=36 and h=58.
				fyy = (imh > 0 ? imh+4 : 0);
				h = imh + fbh + (imh > 0 && fbh > 0 ? 4 : 0);

				if (imw > fbw) {
					w = imw;
					imxx = 0;
					// The narrower part is centered: imw=32 under fbw=60 gives imxx=14.
					fxx = (w-fbw)/2;
				} else {
					w = fbw;
					fxx = 0;
					imxx = (w-imw)/2;
				}
				break;

			case 2:
				// Label above the image, 4 pixels apart.
				fyy = 0;
				imyy = (fbh > 0 ? fbh+4 : 0);
				h = imh + fbh + (imh > 0 && fbh > 0 ? 4 : 0);

				if (fbw > imw) {
					w = fbw;
					fxx = 0;
					imxx = (w-imw)/2;
				} else {
					w = imw;
					imxx = 0;
					fxx = (w-fbw)/2;
				}
				break;

			case 3:
				// Image left of the label, 4 pixels apart.
				imxx = 0;
				fxx = (imw > 0 ? imw+4 : 0);
				w = imw + fbw + (imw > 0 && fbw > 0 ? 4 : 0);

				if (imh > fbh) {
					h = imh;
					imyy = 0;
					fyy = (h-fbh)/2;
				} else {
					h = fbh;
					fyy = 0;
					imyy = (h-imh)/2;
				}
				break;

			default:
				// Label left of the image, 4 pixels apart.
				fxx = 0;
				imxx = (fbw > 0 ? fbw+4 : 0);
				w = imw + fbw + (imw > 0 && fbw > 0 ? 4 : 0);

				if (fbh > imh) {
					h = fbh;
					fyy = 0;
					imyy = (h-imh)/2;
				} else {
					h = imh;
					imyy = 0;
					fyy = (h-fbh)/2;
				}
				break;
		}

		// Alignment places the whole group in clip; the parts keep their offsets within it.
		Point p = alignPoint(w, h, alignment, clip);
		int xx = p.x + imxx;
		int yy = p.y + imyy;
		imageR.x = (xx);
		imageR.y = (yy);
		imageR.width = (imw);
		imageR.height = (imh);


		// Write border rectangle.
		xx = p.x + fxx;
		yy = p.y + fyy;
		borderR.x = (xx);
		borderR.y = (yy);
		borderR.width = (fbw);
		borderR.height = (fbh);

		// Text rectangle lies inside the border and padding.
		xx =  p.x + fxx + borderXY.x;
		yy =  p.y + fyy + borderXY.y;
		// Border box minus the text offset on both sides.
		w = fbw - (2*borderXY.x);
		h = fbh - (2*borderXY.y);
		textR.x = (xx);
		textR.y = (yy);
		textR.width = (w);
		textR.height = (h);
	}

	/**
	 * Calculate drawing geometry for an icon without a backgroun border.
	 */
	public void calcIconRects(Rectangle imageR, Rectangle textR, String text, Image img, Font f, int alignment, int background, int labelStyle, Rectangle clip) {
		Rectangle borderR = new Rectangle();
		// No border: padding and thickness are 0, and borderR is discarded.
		calcIconRects(imageR, textR, text, img, f, alignment, background, labelStyle, borderR, 0, 0, 0, clip);
	}

	/**
	 * Small standard layout manager support for minimum size.
	 */
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	/**
	 * Draw the icon with a border around its label.
	 *
	 * @param clip Area the icon is aligned in.
	 * @param alignment Alignment within area.
	 * @param background Position with respect to texture image.
	 * @param labelStyle Style used to draw label.
	 * @param borderStyle Type of border to draw.
	 * @param borderThickness Throw of border.
	 * @param borderColor Color of border.
	 * @param borderPadding Space between the label and the border.
	 */
	public void drawIcon(Graphics g, Image img, String text, Rectangle clip, Font f, int alignment, int background, int labelStyle, int borderStyle, int borderThickness, Color borderColor, int borderPadding) {
		Rectangle imageR = new Rectangle();
		Rectangle textR = new Rectangle();
		Rectangle borderR = new Rectangle();
		calcIconRects(imageR, textR, text, img, f, alignment, background, labelStyle, borderR, borderStyle, borderThickness, borderPadding, clip);

		// Draw the overlap info for the basic icon.
		drawImage(g, img, imageR);
		// The border is drawn last, so it lies over the image and label.
		drawLabel(g, text, textR, f, labelStyle);

		// Draw border.
		drawBorder(g, borderR, borderStyle, borderThickness, borderColor);
	}

	/**
	 * Draw the icon without background border.
	 */
	public void drawIcon(Graphics g, Image img, String text, Rectangle clip, Font f, int alignment, int background, int labelStyle) {
		Rectangle imageR = new Rectangle();
		Rectangle textR = new Rectangle();
		calcIconRects(imageR, textR, text, img, f, alignment, background, labelStyle, clip);

		// Draw the overlap info for the basic icon.
		drawImage(g, img, imageR);
		drawLabel(g, text, textR, f, labelStyle);
	}

	/**
	 * Draw just the image portion of the icon.
	 * 
	 * @param img Image to draw.
	 * @param alignment Alignment of image.
	 * @param labelStyle Style of image.
	 */
	public void drawImage(Graphics g, Image img, Rectangle clip, int alignment, int labelStyle) {
		// Without text the label box is empty, so no gap is added next to the image.
		drawIcon(g, img, null, clip, null, alignment, 3, labelStyle);
	}

	/**
	 * Draw just the text portion of the icon.
	 * 
	 * @param text String to draw.
	 * @param f Font to use when drawing the text.
	 * @param alignment Alignment of image.
	 * @param labelStyle Style of image.
	 */
	public void drawLabel(Graphics g, String text, Rectangle clip, Font f, int alignment, int labelStyle) {
		drawIcon(g, null, text, clip, f, alignment, 3, labelStyle);
	}

	//////////////////////////////////////////////////////////////////////
	// Tool Tips and Help.
	//////////////////////////////////////////////////////////////////////

	/**
	 * Set tooltip text.
	 *
	 * @param text Tooltip string to display when pointer is moved over button.
	 */
	public void setTooltipText(String text) {
		tooltipText = text;
	}

	/**
	 * Get tooltip text.
	 */
	public String getTooltipText() {
		return tooltipText;
	}

	/**
	 * Set Help text.
	 */
	public void setHelpText(String text) {
		helpText = text;
	}

	/**
	 * Get help text.
	 */
	public String getHelpText() {
		return helpText;
	}


	//////////////////////////////////////////////////////////////////////
	// Debugging.
	//////////////////////////////////////////////////////////////////////

	/**
	 * Print one line warning message to stdout.
	 */
	public void warning(String message) {
		// getClass() prints as "class " plus the class name.
		System.out.println(this.getClass() + ": warning: " + message);
	}

	/**
	 * Print one line debug message to stdout.
	 */
	public void debug(String message) {
		System.out.println(this.getClass() + ": debug: " + message);
	}

	//////////////////////////////////////////////////////////////////////
	// Inner class TooltipTimeOutHandler.
	//////////////////////////////////////////////////////////////////////

	/**
	 * Tooltip Timeout handler.
	 */
	class TooltipTimeOutHandler implements TimeOutListener {
		public void onTimeOut(TimeOutEvent t) {
			// A timeout arriving after the timer was cancelled is dropped.
			if (! tooltipTimer.isStopped()) {
				showTooltip(t.getX(), t.getY());
			}
		}
	}

	/**
	 * Class forwarding mouse and key events to the input listener
	 * of the component.
	 */
	private class InputEventForwarder
		implements MouseListener, MouseMotionListener, KeyListener, Serializable
	{
		// MouseListener
		public void mouseClicked(MouseEvent e) {
			inputListener.inputOccured(e);
		}
		public void mousePressed(MouseEvent e) {
			inputListener.inputOccured(e);
		}
		public void mouseReleased(MouseEvent e) {
			inputListener.inputOccured(e);
		}
		public void mouseEntered(MouseEvent e) {
			inputListener.inputOccured(e);
		}
		public void mouseExited(MouseEvent e) {
			inputListener.inputOccured(e);
		}

		// MouseMotionListener
		public void mouseDragged(MouseEvent e) {
			inputListener.inputOccured(e);
		}
		public void mouseMoved(MouseEvent e) {
			inputListener.inputOccured(e);
		}

		// KeyListener
		public void keyTyped(KeyEvent e) {
			inputListener.inputOccured(e);
		}
		public void keyPressed(KeyEvent e) {
			inputListener.inputOccured(e);
		}
		public void keyReleased(KeyEvent e) {
			inputListener.inputOccured(e);
		}
	}

	//////////////////////////////////////////////////////////////////////
	// Inner class InputEventForwarder.
	//////////////////////////////////////////////////////////////////////

	InputEventForwarder inputEventForwarder;


    //////////////////////////////////////////////////////////////////////
	// Constants.
	//////////////////////////////////////////////////////////////////////

	// Static initializers.
	static {
		// Runs once when the class is loaded, before any constructor.
		NdLog.setGlobalLevel(2);
	}
	public static final int GUI_TOOLKIT_WIN = 0;
	public static final int GUI_TOOLKIT_MOTIF = 1;
	public static final int GUI_TOOLKIT_OTHER = 2;

	public static final int JAVA_VERSION_10 = 0;
	public static final int JAVA_VERSION_11 = 1;
	public static final int JAVA_VERSION_OTHER = 999;


	//////////////////////////////////////////////////////////////////////
	// BevelEdgeBorder attributes.
	//////////////////////////////////////////////////////////////////////

	/**
	 * Max thickness of the edges.
	 */
	private static final int maxEdgeWidth = 4;

	/////////////////////////////////////////////////////////////////////////////////
}
