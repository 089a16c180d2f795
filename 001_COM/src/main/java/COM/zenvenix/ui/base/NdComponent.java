package COM.zenvenix.ui.base;

import COM.zenvenix.ui.controls.NdTooltip;
import COM.zenvenix.ui.util.NdUtil;
import COM.zenvenix.ui.util.TimeOutListener;
import COM.zenvenix.ui.util.TimeOutEvent;
import COM.zenvenix.ui.util.TimeOutTimer;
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
 * NdComponent is the parent class for all Nd user-interface components.  It provides
 * common functionality to all its descendants.
 * <p>
 * @see COM.zenvenix.ui.base
*/

public abstract class NdComponent extends Panel implements NdGfxConstants {

//constants
    public static final String VERSION_ID = "$Revision: 6.64.2.22 $";

//properties
    private NdHelpListener helpListener;

//inner class properties
    NdInputListener inputListener;
    private transient Image backingBufferImage;
    private transient int bufferWidth, bufferHeight;
    private transient Graphics bufferGraphics;

//Tooltip timer constants
    private static final int TIMER_MODE = 1;
    private static final int TOOLTIP_DELAY_MS = 600;
    private static final int TOOLTIP_OFFSET_X = 12;
    private static final int TOOLTIP_OFFSET_Y = 18;

    TimeOutTimer tooltipTimer;
    private TooltipTimeoutListener tooltipTimeoutListener;
    private NdTooltip tooltip;
    private String tooltipText, helpText;
    private Event lastEvent;
    private transient Dimension lastSize;
    private boolean repaintOnReshape = true;
    private transient Object backingStoreLock = new Object();
    //the backing store provides an area into which common drawing
    //operations are performed.  This helps to reduce the flicker usually
    //associated with these components.
    private boolean useBackingStore;
    private transient Image backingStoreImage;
    //this graphics object is used to draw into the backing store image.
    private transient Graphics backingStoreGraphics;
    private Vector invalidRegions = new Vector();
    private boolean buffered;
    InputForwarder inputForwarder;

    public static final int GUI_TOOLKIT_WIN = 0;
    public static final int GUI_TOOLKIT_MOTIF = 1;
    public static final int GUI_TOOLKIT_OTHER = 2;
    static int toolkitType = -1;
    static String javaVersionString;

    public static final int JAVA_VERSION_10 = 0;
    public static final int JAVA_VERSION_11 = 1;
    public static final int JAVA_VERSION_OTHER = 999;
    static int javaVersionType = -1;

    //Colors used for separators and shaded labels.
    private final static int SHADOW_WIDTH = 4;
    private final static Color colorDarkest = new Color(40, 40, 40);
    private final static Color colorMid = new Color(128, 128, 128);
    private final static Color colorSeparator = new Color(140, 140, 140);
    private final static Color colorLight = new Color(180, 180, 180);
    private final static Color colorLightest = new Color(220, 220, 220);

	static {
		NdLog.setGlobalLevel(2);
	}

/**
 * Add a listener for help events.
*/

public synchronized void addNdHelpListener(NdHelpListener hl) {
	helpListener = (NdHelpListener) HelpListenerChain.add(helpListener, hl);
}

/**
 * Add a listener for mouse and keyboard events.
 *
 * should not be used by subclasses over processEvent() or process*() methods
*/

 public synchronized void addNdInputListener(NdInputListener l) {
	// The forwarder is attached only when the first listener arrives. Attaching it again would
	// deliver each event twice.
	boolean needInputListeners = (inputListener == null);
	inputListener = (NdInputListener) InputListenerChain.add(inputListener, l);
    if (needInputListeners) addInputListeners();
}

/**
 * Sets up the backing store image and graphics object.  The image is recreated
 * only if the backing store buffer becomes invalid (i.e. after the component is
 * resized).
*/

private void updateBackingStore() {
	//check if the backing store is in use and the component is visible
    if (!this.useBackingStore || !isVisible()) return;
    //synchronize access to the backing store
	synchronized (backingStoreLock) {
		Dimension s = getSize();
        if (backingStoreImage != null) {
            // The image is thrown away on any size change, and also when the size is zero. A
            // zero-sized component therefore ends up with neither image nor graphics.
            if ((s.width != backingStoreImage.getWidth(this))
                    || (s.height != backingStoreImage.getHeight(this))
                    || (s.width == 0)
                    || (s.height == 0)) {
                //the backing image and graphics objects need to be recreated.
                try {
                    // Errors while releasing the old image are ignored. The finally block still
                    // clears both fields, so a new image is created below.
                    backingStoreGraphics.dispose();
                    backingStoreImage.flush();
                } catch (Exception e) {} finally {
                    backingStoreImage = null;
                    backingStoreGraphics = null;}}}
        if (backingStoreImage == null) {
            // createImage returns null while the component is not displayable. That case, or any
            // Throwable, leaves backingStoreImage null, which makes paintBackingStore draw
            // directly.
            if (s.width > 0 && s.height > 0) try {
                backingStoreImage = createImage(s.width, s.height);
            } catch (Throwable t) {
                backingStoreImage = null;
            }
        }
        // backingStoreGraphics is null whenever the image is null, which is why flushDrawing and
        // draw(Rectangle) test the graphics field.
        backingStoreGraphics = (backingStoreImage == null) ? null
            : ((backingStoreGraphics != null) ? backingStoreGraphics : backingStoreImage.getGraphics());
    }
}

/**
 * Sets up the double-buffering image and graphics object.  They are recreated
 * only when the size of the component changes.
*/

private void updateBuffer() {
    Dimension s = getSize();
    int w = s.width, h = s.height;
    // Sizes are clamped to 1 so createImage is never asked for an empty image; a 0 x 30 component
    // gets a 1 x 30 buffer.
    if (w < 1) w = 1;
    if (h < 1) h = 1;
    //the buffer objects are recreated only when the component
    //is resized.
    if (this.backingBufferImage == null || this.bufferWidth != w
                       || this.bufferHeight != h) {
        this.backingBufferImage = createImage(w, h);
        // If createImage returns null, the recorded size is left unchanged so the next paint tries
        // again. Meanwhile paintBuffered draws directly.
        if (this.backingBufferImage != null) {
            this.bufferWidth = w;
            this.bufferHeight = h;
            this.bufferGraphics = this.backingBufferImage.getGraphics();
        }
    }
}

/**
 * Draws a horizontal dotted line of length l starting at (x, y), alternating
 * pixels of colors dc1 and dc2 in a checkerboard pattern.
*/

public static void drawHorizDashedLine(Graphics g, int x, int y, int l, Color dc1,
                                Color dc2) {
    int s, e;
    int x1, y1, x2, y2;
    x1 = x; y1 = y;
    x2 = x + l - 1; y2 = y;

    // The color follows the parity of x + y: dc1 lands where x + y is even and dc2 where it is
    // odd. At (3, 4), dc2 starts at x 3 and dc1 at x 4. Lines that meet therefore agree on their
    // shared pixels.
    boolean oddX = (x1 & 1) > 0;
    boolean oddY = (y1 & 1) > 0;
    if (oddX != oddY){
        s = x1 + 1;
        e = x1;
    } else {
        s = x1;
        e = x1 + 1;
    }
    g.setColor(dc1);
    // Both loops step by 2. A length of 0 or less draws nothing, and a length of 1 draws a single
    // pixel.
    for (int i=s; i<=x2; i+=2) {
        g.drawLine(i, y1, i, y2);
    }
    g.setColor(dc2);
    for (int i=e; i<=x2; i+=2) {
        g.drawLine(i, y1, i, y2);
    }
}

/**
 * Sets whether or not a backing store image should be used.  Whenever redraw() is called
 * the backing store is updated, and then that image is blitted to the screen.
 *
 * @param b specifies if the backing store buffer should be used or not
 * @see #getUseBackingStore
 * @see #redraw
*/

public void setUseBackingStore(boolean b) {
	this.useBackingStore = b;
    updateBackingStore();
}

/**
 * Returns whether or not a backing store image is used.
 *
 * @return boolean
 * @see #setUseBackingStore
 * @see #redraw
*/

public boolean getUseBackingStore() {
    return useBackingStore;
}

/**
 * Returns the Point, at the upper left corner of the supplied component, relative to
 * the Frame which encloses it.
*/

private static Point getOffsetToFrame(Component c) {
    // The Frame's own location is never added, so the result is relative to the Frame's origin.
    // Without a Frame ancestor, locations are summed up to the top-level container.
    Component c2, c3;
    c2 = c;
    Point p = new Point(0, 0);
    if (c instanceof Frame) {
        return p;
    } else while ((c3 = c2.getParent()) != null) {
        p.x += c2.getLocation().x;
        p.y += c2.getLocation().y;
        c2 = c3;
        if (c2 instanceof Frame) {
            break;
        }
    }
    return p;
}

/**
 * Draws one of the bevel border styles (3 to 6) of thickness t in the rectangle
 * (x, y, w, h), shaded from the color c.
*/

private static void drawBevelBorder(Graphics g, int x, int y, int w, int h,
 int borderType, int t, Color c) {
    Color dark, bright, brightish, brightest;
    bright = getBrighterColor(c);
    dark = getDarkerColor(c);
    // Only styles 3 to 6 are handled; any other value draws nothing here. The extra shade and edge
    // lines appear only when the thickness is above 1.
    switch (borderType) {
        case 3:
            brightish = bright;
            bright = c;
            dark = dark;
            brightest = Color.black;
            drawSimpleBorder(g, x, y, w, h, 1, t, c);
            if (t > 1) {
                //draw inner shade
                g.setColor(bright);
                g.drawLine(x + t - 1, y + t - 1, x + w - t - 1, y + t - 1);
                g.drawLine(x + t - 1, y + t - 1, x + t - 1, y + h - t - 1);
                //draw outer edges
                g.setColor(brightest);
                g.drawLine(x + w - 1, y, x + w - 1, y + h - 1);
                g.drawLine(x, y + h - 1, x + w - 1, y + h - 1);
            }
            break;
        case 4:
            dark = Color.black;
            dark = dark;
            bright = c;
            brightish = bright;
            drawSimpleBorder(g, x, y, w, h, 2, t, c);
            if (t > 1) {
                //draw inner shade
                g.setColor(bright);
                g.drawLine(x + t - 1, y + h - 1 - (t - 1), x + w - 1 - (t - 1),
                 y + h - 1 - (t - 1));
                g.drawLine(x + w - 1 - (t - 1), y + t - 1, x + w - 1 - (t - 1),
                 y + h - 1 - (t - 1));
                //draw outer shade edges
                g.setColor(dark);
                g.drawLine(x, y, x + w - 1 - 1, y);
                g.drawLine(x, y, x, y + h - 1 - 1);
            }
            break;
        case 5:
            dark = c;
            brightish = bright;
            bright = dark;
            brightest = Color.black;

            drawSimpleBorder(g, x, y, w, h, 1, t, c);
            if (t > 1) {
                //draw inner shades
                g.setColor(dark);
                g.drawLine(x, y, x + w - 1 - 1, y);
                g.drawLine(x, y, x, y + h - 1 - 1);
                //draw outer shades
                g.setColor(brightest);
                g.drawLine(x + w - 1, y, x + w - 1, y + h - 1);
                g.drawLine(x, y + h - 1, x + w - 1, y + h - 1);
            }
            break;
        case 6:
            bright = dark;
            bright = Color.black;
            dark = c;
            brightish = bright;
            drawSimpleBorder(g, x, y, w, h, 2, t, c);
            if (t > 1) {
                //draw inner shade
                g.setColor(dark);
                g.drawLine(x + t - 1, y + h - 1 - (t - 1), x + w - 1 - (t - 1),
                 y + h - 1 - (t - 1));
                g.drawLine(x + w - 1 - (t - 1), y + t - 1, x + w - 1 - (t - 1),
                 y + h - 1 - (t - 1));
                //draw outer shade edges
                g.setColor(bright);
                g.drawLine(x + t - 1, y + t - 1, x + t - 1,
                 y + h - 1 - (t - 1) - 1);
                g.drawLine(x + t - 1, y + t - 1,
                 x + w - 1 - (t - 1) - 1, y + t - 1);
            }
            break;
    }
}

/**
 * Draws a border of style b and thickness l in the rectangle (x, y, w, h),
 * shaded from the color c.  Nothing is drawn if l is not positive.
*/

public static void drawBorder(Graphics g, int x, int y, int w, int h, int b, int l,
                              Color c) {

    // Style 0 and unknown styles fall through to a plain rectangle in c.
    if (l <= 0) return;
    switch (b) {
        case 1:
            drawSimpleBorder(g, x, y, w, h, 1, l, c);
            break;
        case 2:
            drawSimpleBorder(g, x, y, w, h, 2, l, c);
            break;
        case 3:
        case 4:
        case 5:
        case 6:
            drawBevelBorder(g, x, y, w, h, b, l, c);
            break;
        case 7:
            drawRaisedBorder(g, x, y, w, h, 7, l, c);
            break;
        case 8:
            drawRaisedBorder(g, x, y, w, h, 8, l, c);
            break;
        default:
            g.setColor(c);
            drawRectangle(g, x, y, w, h, l);
            break;
    }
}

/**
 * Draws a border of style b with its default thickness in light gray.
*/

public static void drawBorder(Graphics g, int x, int y, int w, int h, int b) {

    // Same rule as getStyleDefaultThickness: 1 for style 0, 2 otherwise.
    int t;
    if (b == 0) {
        t = 1;
    } else {
        t = 2;
    }
    drawBorder(g, x, y, w, h, b, t, Color.lightGray);
}

/**
 * Add a region to be invalidated.  Save for future reference at draw time.
*/

protected void invalidateRegion(Rectangle r) {
	// Only an exact duplicate is skipped; overlapping rectangles are all kept. A copy is stored,
	// so later changes to r by the caller don't alter the queue.
	synchronized (this.invalidRegions) {
		int c = this.invalidRegions.size();
        for (int i=0; i<c; i++)
        	if (r.equals(this.invalidRegions.elementAt(i)))
            	return;
        this.invalidRegions.addElement(new Rectangle(r));
    }
}

public static void drawBorder(Graphics g, Rectangle r, int b, int l, Color c) {

    drawBorder(g, r.x, r.y, r.width, r.height, b, l, c);
}

public static void drawBorder(Graphics g, Rectangle r, int b) {

	drawBorder(g, r.x, r.y, r.width, r.height, b, getStyleDefaultThickness(b), Color.lightGray);
}

public NdComponent() {
    NdLog.setDefaultLevel(2);
    // Without these masks, processMouseEvent and processMouseMotionEvent would not run while no
    // mouse listener is registered, so tooltips and help would never start.
    enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
}

/**
 * Moves a visible tooltip along with the mouse and fires the help event.
 * @param evt java.awt.event.MouseEvent
*/

protected void processMouseMotionEvent(java.awt.event.MouseEvent evt) {
    switch (evt.getID()) {
        case java.awt.event.MouseEvent.MOUSE_MOVED:
            // Only a showing tooltip follows the mouse, and help is fired again on every move.
            if (tooltipText != null && tooltip != null && tooltip.isShowing()) {
            	moveTooltipIfFar(evt.getX(), evt.getY());
                this.fireHelp();}
            break;}
    super.processMouseMotionEvent(evt);
}

/**
 * Called after an input event has been processed by this component.
 * Does nothing by default.
 *
 * @param ievt a java.awt.event.InputEvent
 * @see COM.zenvenix.ui.base
*/

protected void postProcessInputEvent(java.awt.event.InputEvent ievt) {
    return;
}

/**
 * Draws a three pixel high horizontal separator of length l at (x, y).
*/

public static void drawHorizSep(Graphics g, int x, int y, int l) {

    int x1, y1, x2;
    x1 = x;
    x2 = x + l - 1;
    y1 = y;
    g.setColor(colorLightest);
    g.drawLine(x1, y1, x2, y1);
    y1++;

    g.setColor(colorSeparator);
    g.drawLine(x1, y1, x2, y1);
    y1++;
   g.setColor(colorDarkest);
    g.drawLine(x1, y1, x2, y1);
}

/**
 * Return a brighter color
 */

public static Color getBrighterColor(Color c) {

    int rgb = c.getRGB();

    // Grays step along the fixed ramp black, gray, lightGray, white. Any other color is brightened
    // twice.
    if (rgb == Color.black.getRGB()) {
        return Color.gray;
    } else if (rgb == Color.gray.getRGB()) {
        return Color.lightGray;
    } else if (rgb == Color.lightGray.getRGB()) {
        return Color.white;
    } else {
        return c.brighter().brighter();
    }
}

/**
 * This method should be used when print statements are required for debugging code.
 * It prints the class of this component followed by the message.
*/

public void debug(String s) {
    System.out.println(getClass() + ": debug: " + s);
}

/**
 * Return a darker color
 */

public static Color getDarkerColor(Color c) {

    int rgb = c.getRGB();

    // The reverse of getBrighterColor's ramp. Any other color is darkened twice.
    if (rgb == Color.white.getRGB()) {
        return Color.lightGray;
    } else if (rgb == Color.lightGray.getRGB()) {
        return Color.gray;
    } else if (rgb == Color.gray.getRGB()) {
        return Color.black;
    } else {
        return c.darker().darker();
    }
}

/**
 * Shows the tooltip of this component near the mouse.
 * <p>
 * @param x the x coord of the mouse
 * @param y the y coordinate of the mouse
*/

void showTooltip(int x, int y) {

	String tiptext = this.tooltipText;
    if (tiptext != null) {
        Point p = getLocationOnScreen();
        // Created once, owned by the enclosing Frame, and kept hidden until first shown.
        if (this.tooltip == null) {//create the tooltip the first time it is required
            this.tooltip = new NdTooltip(getFrame(this), this, tiptext);
            this.tooltip.setSize(1, 1);
            this.tooltip.setVisible(false);
        }
        if (!this.tooltip.isShowing()) {
        	//show the tooltip
			this.tooltip.setLocation(x + p.x + this.TOOLTIP_OFFSET_X, y + p.y + this.TOOLTIP_OFFSET_Y);
	        this.tooltip.show();
		}
    }
}

/**
 * Calculates where the image and the label of an icon are placed inside the
 * Rectangle r.
 * The image dimension is calculated based on the Image i, and the minimum text
 * Dimension based on the Font f and the text string s.
 * The image rectangle is returned in ri, the label rectangle in rl and the
 * area inside the label border in ra.
*/

public void calcIconRects(Rectangle ri, Rectangle rl, String s, Image i,
 Font f, int align, int lpos, int lstyle, Rectangle ra, int bstyle, int b,
 int bpadding, Rectangle r) {
	//if the rectangles are null then exit
    if (ri == null || rl == null)
    	return;
    //hold values of the dimension of the image
    int iwidth = 0, iheight = 0;
    //if the image exists calculate its dimension
    if (i != null) {
    	Dimension id = this.getImageDimensions(i);
        iwidth = id.width;
        iheight = id.height;
    }
    //hold values of the minimum size needed to display the label
    int lwidth = 0, lheight = 0;
    //if the text is not null, then calculate its dimensions
    if (s != null && f != null) {
        FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(f);
        lheight = fm.getHeight();
        lwidth = fm.stringWidth(s);
    }
    int width, height;
    //create an inset so that we can use the padding of the text
    Point rh = new Point(bpadding, bpadding);
	int dhl = 2 * bpadding;
    int dwl = 2 * bpadding;
    //if the border is enabled then calculate the width and height
    if (b > 0) {
    	// The border is measured with getOuterBorderRectangle around the text box. rh then steps
    	// past both the padding and the border, and dhl and dwl include both sides of each.
    	Rectangle txt = new Rectangle(0, 0, lwidth, lheight);
        Rectangle oute = getOuterBorderRectangle(txt, bstyle, b);
       	rh.x += txt.x - oute.x;
       	rh.y += txt.y - oute.y;
        dhl += oute.height - txt.height;
        dwl += oute.width - txt.width;
	}

    // Example: a 16 x 16 image, 40 x 12 text, padding 2 and border 2 give rh = (4, 4), dhl = dwl =
    // 8, vgap = 20 and hgap = 48. With lpos 1, height = 16 + 20 + 4 = 40, width = 48, and the
    // image is centered at ix 16.
    int vgap = lheight + dhl;
    int hgap = lwidth + dwl;
    int ix=0, iy=0;
    int hx=0, hy=0;
    // lpos 1 puts the image above the label, 2 the label above the image, 3 the image left of the
    // label, and any other value the label left of the image. The 4 pixel gap is added only when
    // both parts are non-empty.
    switch (lpos) {
        case 1:
            //image above the label
            iy = 0;
            if (iheight > 0) {
                hy = iheight + 4;
            } else {
                hy = 0;
            }
            height = iheight + vgap;
            if (iheight > 0 && vgap > 0) {
                height += 4;
            }
            if (iwidth > hgap) {
                width = iwidth;
                ix = 0;
                hx = (width - hgap) / 2;
            } else {
                width = hgap;
                hx = 0;
                ix = (width - iwidth) / 2;
            }
            break;
        case 2:
            //label above the image
            hy = 0;
            if (vgap > 0) {
                iy = vgap + 4;
            } else {
                iy = 0;
            }
	        height = iheight + vgap;
    	    if (iheight > 0 && vgap > 0) {
        	    height += 4;}
            if (hgap > iwidth) {
                width = hgap;
                hx = 0;
                ix = (width - iwidth) / 2;
            } else {
                width = iwidth;
                ix = 0;
                hx = (width - hgap) / 2;
            }
            break;
        case 3:
            //image left of the label
            ix = 0;
            if (iwidth > 0) {
                hx = iwidth + 4;
            } else {
                hx = 0;
            }
            width = iwidth + hgap;
            if (iwidth > 0 && hgap > 0) {
                width += 4;
            }
            if (iheight > vgap) {
                height = iheight;
                iy = 0;
                hy = (height - vgap) / 2;
            } else {
                height = vgap;
                hy = 0;
                iy = (height - iheight) / 2;
            }
            break;
        default:
            //label left of the image
            hx = 0;
            if (hgap > 0) {
                ix = hgap + 4;
            } else {
                ix = 0;
            }
            width = iwidth + hgap;
            if (iwidth > 0 && hgap > 0) {
                width += 4;
            }
            if (vgap > iheight) {
                height = vgap;
                hy = 0;
                iy = (height - iheight) / 2;
            } else {
                height = iheight;
                iy = 0;
                hy = (height - vgap) / 2;
            }
            break;}
    Point alignp = alignIconPoint(width, height, align, r);
	//calculate the values for the actual image
    int iximg = ix + alignp.x;
    int iyimg = iy + alignp.y;
    ri.x = iximg;
    ri.y = iyimg;
    ri.width = iwidth;
    ri.height = iheight;
	//calculate the values for the actual text
    int hximg = hx + alignp.x;
    int hyimg = hy + alignp.y;
    rl.x = hximg;
    rl.y = hyimg;
    rl.width = hgap;
    rl.height = vgap;
	//calculate the values for the actual bordered inset
	int htxtximg = hximg + rh.x;
    int htxtyimg = hyimg + rh.y;
    // ra is the text area inside padding and border, so its size equals the measured text size.
    int hltxtimg = hgap - dwl;
    int htxthimg = vgap - dhl;
    ra.x = htxtximg;
    ra.y = htxtyimg;
    ra.width = hltxtimg;
    ra.height = htxthimg;
}

/**
 * Calculates where the image and the label of an icon are placed inside the
 * Rectangle r, without a label border.
 * The image rectangle is returned in ri and the label rectangle in rl.
*/

public void calcIconRects(Rectangle ri, Rectangle rl, String s, Image i, Font f,
 int align, int lpos, int lstyle, Rectangle r) {

	calcIconRects(ri, rl, s, i, f, align, lpos, lstyle, new Rectangle(), 0, 0, 0, r);
    return;
}

/**
 * Force any backing store contents out to the screen.
 * @see #redraw
*/

public void flushDrawing() {
	synchronized (backingStoreLock) {
		if (backingStoreGraphics != null) {
			//copy any dirty regions to the backing store
            flushInvalidRegions();
            Graphics g = getGraphics();
            // If the component cannot be drawn on, the regions are already in the backing store
            // and reach the screen with the next paint.
            if (g == null) return;
            g.drawImage(backingStoreImage, 0, 0, NdComponent.this);
            g.dispose();
		}
	}
}

public void setCursor(int c) {

    setCursor(Cursor.getPredefinedCursor(c));
}

/**
 * Wrapper method to check if the cursor needs to be updated, since many persistent
 * components can end up calling this method many times.
 *
 * @param c a java.awt.Cursor
*/

public void setCursor(Cursor c) {

    // Only the cursor type is compared, so setting a cursor of the type already in use does
    // nothing.
    if (getCursor().getType() != c.getType())
        super.setCursor(c);
}

/**
 * Validates and redraws the component if its size changed and repaintOnReshape is set.
*/

public void reshape(int x, int y, int w, int h) {

	super.reshape(x, y, w, h);
    // lastSize is null before the first reshape, so the first one always validates and redraws. It
    // is also updated when repaintOnReshape is off, so later comparisons use the current size.
    if (this.repaintOnReshape && !getSize().equals(lastSize)) {
        validate();
        redraw();
    }
    this.lastSize = getSize();
}

/**
 * Draws a rectangle outline l pixels thick at (x, y, w, h), growing inward, in the
 * current color.
*/

public static void drawRectangle(Graphics g, int x, int y, int w, int h, int l) {

    for (int i=0; i<l; i++) {
        // drawRect covers width + 1 pixels, hence the -1, and each ring is inset by one. With w =
        // 10 and l = 2 the rings span 10 and 8 pixels.
        g.drawRect(x + i, y + i, w - i - i - 1, h - i - i - 1);
    }
}

public static void drawRectangle(Graphics g, Rectangle r, int l) {

	drawRectangle(g, r.x, r.y, r.width, r.height, l);
}

/**
 * Determines an outer rectangle in which a border of thickness t and style of b
 * would appear in relation to the inner rectangle m
*/

public static Rectangle getOuterBorderRectangle(Rectangle m, int b, int t) {

    // The thickness is added on all four sides, so (5, 5, 10, 10) with t = 2 becomes (3, 3, 14,
    // 14).
    return new Rectangle(m.x - t, m.y - t, m.width + 2*t, m.height + 2*t);
}

/**
 * Returns the size of the fully loaded image, or 0 x 0 if it is unknown.
*/

public Dimension getImageDimensions(Image img) {

	int w, h;
    //fully load the image
    NdUtil.fullyLoadImage(img, this);

    // After loading, width and height are known unless the load failed; a negative result is
    // reported as 0 x 0.
    w = img.getWidth(this);
    h = img.getHeight(this);

    if (w < 0 || h < 0) {
        w = 0;
        h = 0;
    }
    return new Dimension(w, h);
}

/**
 * Determines an outer rectangle in which a border of the default thickness and style
 * of b would appear in relation to the inner rectangle m
*/

public static Rectangle getOuterBorderRectangle(Rectangle m, int b) {

    return getOuterBorderRectangle(m, b, getStyleDefaultThickness(b));
}

/**
 * Sets the text to be displayed in a tooltip over the component.
 *
 * @param s the text to be displayed; if null, no tooltips will be shown
*/

public void setTooltipText(String s) {
	this.tooltipText = s;
}

/**
 * Returns the text set with setTooltipText(String) by the user.
 * <p>
 * @return String
 * @see #setTooltipText
*/

public String getTooltipText() {
	return this.tooltipText;
}

/**
 * Returns whether the component paints itself through an offscreen buffer.
 *
 * @return boolean
 * @see #setBuffered
*/

public boolean isBuffered() {
return this.buffered;
}

/**
 * Prints a warning message to the console, preceded by the class of this component.
 * <p>
 * @param s String
*/

public void warning(String s) {

    System.out.println(getClass() + ": warning: " + s);
}

/**
 * Returns the Applet of the Component c, if it is enclosed in one.
*/

private static Applet getApplet(Component c){

	Component c2 = c;
    //Check if this is the applet
    if (c2 instanceof Applet) return (Applet) c2;
    //otherwise, check the parents of this component
	do {
    	c2 = c2.getParent();
        if (c2 == null) return null;
        if (c2 instanceof Applet) return (Applet) c2;
    } while (true);
}

/**
 * Draws a dotted rectangle outline at (x, y, w, h), alternating the colors
 * dc1 and dc2.
*/

public static void drawMarquee(Graphics g, int x, int y, int w, int h,Color dc1, Color dc2) {

    int x1, y1, x2, y2;
    x1 = x;
    y1 = y;
    x2 = x1 + w - 1;
    y2 = y1 + h - 1;

    // Each corner pixel is drawn by two lines, but the parity rule gives it the same color both
    // times. The right and bottom sides sit at x + w - 1 and y + h - 1.
    drawHorizDashedLine(g, x, y, w, dc1, dc2);
	drawVertDashedLine(g, x, y, h, dc1, dc2);
    drawHorizDashedLine(g, x, y2, w, dc1, dc2);
	drawVertDashedLine(g, x2, y, h, dc1, dc2);
}

/**
 * Does nothing but loop s times.
*/

private static void unusedLoop(Graphics g, int x, int y, int w, int h, int s) {

    for (int i=0; i<s; i++);
}

/**
 * Classifies the running Java version as 1.0, 1.1 or other.
*/

public static int getJavaVersionType() {

    // Computed once and cached. "1.0.2" gives JAVA_VERSION_10 and "1.2" gives JAVA_VERSION_OTHER.
    if (javaVersionType == -1) {
        String javaVer = getJavaVersion();
        if (javaVer.startsWith("1.0")) {
            javaVersionType = JAVA_VERSION_10;
        } else if (javaVer.startsWith("1.1")) {
            javaVersionType = JAVA_VERSION_11;
        } else {
            javaVersionType = JAVA_VERSION_OTHER;}}
    return javaVersionType;
}

/**
 * Returns the frame enclosing the component if it is enclosed in one.
*/

private static Frame getFrame(Component c){

	Component c2 = c;
    //Check if this is the frame
    if (c2 instanceof Frame) return (Frame) c2;
    //otherwise, check the parents of this component
	do {
    	c2 = c2.getParent();
        if (c2 == null) return null;
        if (c2 instanceof Frame) return (Frame) c2;
    } while (true);
}

/**
 * Draws the Image i and the label s in the font f inside the Rectangle r, with
 * a border of style bstyle and thickness b around the label.
*/

public void drawIcon(Graphics g, Image i, String s, Rectangle r, Font f,
 int align, int lpos, int lstyle, int bstyle, int b, Color c, int bpadding) {

    Rectangle ri = new Rectangle();
    Rectangle rl = new Rectangle();
    Rectangle ra = new Rectangle();
    calcIconRects(ri, rl, s, i, f, align, lpos, lstyle, ra, bstyle, b, bpadding, r);
    drawImage(g, i, ri);
    drawLabel(g, s, rl, f, lstyle);
    drawBorder(g, ra, bstyle, b, c);
}

/**
 * Draws the Image i and the label s in the font f inside the Rectangle r, without
 * a label border.
*/

public void drawIcon(Graphics g, Image i, String s, Rectangle r, Font f, int align,
 int lpos, int lstyle) {

    Rectangle ri = new Rectangle();
    Rectangle rl = new Rectangle();
    calcIconRects(ri, rl, s, i, f, align, lpos, lstyle, r);
    drawImage(g, i, ri);
    drawLabel(g, s, rl, f, lstyle);
}

/**
 * Draws a two-tone border; style 1 is lit from the top left, otherwise from the
 * bottom right.
*/

private static void drawSimpleBorder(Graphics g, int x, int y, int w, int h,
 int borderType, int t, Color c) {

    Color dark, bright;

    // Style 1 is lit from the top left; any other value swaps the two colors.
    if (borderType == 1) {
        bright = getBrighterColor(c);
        dark = getDarkerColor(c);
    } else {
        bright = getDarkerColor(c);
        dark = getBrighterColor(c);
    }

    //draw base rectangle
    g.setColor(dark);
    drawRectangle(g, x, y, w, h, t);

    //draw inner shade
    g.setColor(bright);
    // The bright lines stop one pixel short of the right and bottom edges, leaving each ring's
    // dark corner pixel visible.
    for (int i = 0; i < t; i++){
        g.drawLine(x + i, y + i, x + w - 1 - 1 - i, y + i);
        g.drawLine(x + i, y + i, x + i, y + h - 1 - 1 - i);
    }
}

/**
 * Draws a raised border.
*/

private static void drawRaisedBorder(Graphics g, int x, int y, int w, int h,
 int borderType, int t, Color c){

    Color dark, bright;

    if (borderType == 7) {
        bright = getBrighterColor(c);
        dark = getDarkerColor(c);
    } else {
        bright = getDarkerColor(c);
        dark = getBrighterColor(c);
    }

    //draw base rectangle
    g.setColor(bright);
    drawRectangle(g, x, y, w, h, t);

    //draw outer shade
    g.setColor(dark);
    // s is half the thickness, at least 1, and e is the innermost ring. For t = 4 the dark color
    // covers rings 0 and 1 on the top and left, and rings 3 and 2 on the bottom and right. For t =
    // 1 both sides use ring 0.
    int s = (int) Math.floor(t / 2);
    if (s < 1) s = 1;
    int e = t - 1;
    for (int i=0; i<s; i++) {
        g.drawLine(x + i, y + i, x + w - 1 - i - 1, y + i);
        g.drawLine(x + i, y + i, x + i, y + h - 1 - i - 1);
        g.drawLine(x + e - i, y + h - 1 - e + i, x + w - 1 - e + i, y + h - 1 - e + i);
        g.drawLine(x + w - 1 - e + i, y + e - i, x + w - 1 - e + i, y + h - 1 - e + i);
    }
}

/**
 * Return the backingStoreLock object
 */

public Object getBackingStoreLock() {
	// Holding this lock keeps paintBackingStore, flushDrawing, draw(Rectangle) and bitBlit out of
	// the backing store.
	return this.backingStoreLock;
}

/**
 * Returns the size of the box enclosing the image and the label of an icon as
 * placed by calcIconRects.
 *
 * @param s  a java.lang.String
 * @param i  a java.awt.Image
 * @param f  a java.awt.Font
 * @param align  an int
 * @param lpos  an int
 * @param lstyle  an int
*/

public Dimension calcIconDimension(String s, Image i, Font f, int align, int lpos,
 int lstyle) {

    Rectangle ri = new Rectangle();
    Rectangle rl = new Rectangle();

    // Laying out in an empty rectangle at the origin gives centered or right-aligned parts
    // negative coordinates. The min/max span below still yields the box size whatever the
    // alignment.
    calcIconRects(ri, rl, s, i, f, align, lpos, lstyle, new Rectangle(0, 0, 0, 0));

    Dimension d = new Dimension(0, 0);
	int ix, iy, he, wi;
    ix = Math.min(ri.x, rl.x);
    iy = Math.min(ri.y, rl.y);
    wi = Math.max(ri.x + ri.width, rl.x + rl.width);
    he = Math.max(ri.y + ri.height, rl.y + rl.height);

    return new Dimension(wi - ix, he - iy);
}

/**
 * Return the invalidateRegions count
 */

protected int getInvalidateRegionsCount() {
	synchronized (this.invalidRegions) {
		return this.invalidRegions.size();
	}
}

/**
 * A default implementation that gives this component the input focus when
 * the mouse is pressed on it.
 *
 * @param evt java.awt.event.InputEvent
 * @see COM.zenvenix.ui.base
*/

protected void preProcessInputEvent(java.awt.event.InputEvent
 evt) {
    if (evt instanceof MouseEvent
            && ((MouseEvent) evt).getID() == MouseEvent.MOUSE_PRESSED)
    	requestFocus();
}

/**
 * Draws the label text in the Rectangle r.  Style bit 2 adds a contrasting
 * shadow, style bit 4 draws the text grayed with a white highlight.
 *
 * @param s a java.lang.String
 * @param r a java.awt.Rectangle
 * @param f a java.awt.Font
 * @param lstyle an int
*/

protected void drawLabel(Graphics g, String s, Rectangle r, Font f, int lstyle) {
	//return if not applicable
    if (r.width <= 0 || r.height <= 0)
    	return;
    int x, y;
    g.setFont(f);

    x = r.x;
    // Drawing at r.y plus the ascent puts the top of the text at r.y.
    y = r.y + g.getFontMetrics(f).getAscent();

    // Bit 2 is tested first, so a style with both bits set gets the shadow. The shadow color is
    // chosen to contrast with the current color.
    if ((lstyle & 2) > 0) {
        Color prevColor = g.getColor();
        if (prevColor.equals(Color.white)) {
            g.setColor(colorDarkest);
        } else {
            g.setColor(colorLightest);
        }
        g.drawString(s, x+1, y+1);
        g.setColor(prevColor);
        g.drawString(s, x, y);
    } else if ((lstyle & 4) > 0) {
        g.setColor(Color.white);
        g.drawString(s, x+1, y+1);
        g.setColor(colorMid);
        g.drawString(s, x, y);
    } else {
        g.drawString(s, x, y);
    }

}

/**
 * Draw label without any icon image.  Simply use a custom drawIcon() method call
 * here.
 *
 * @param s a java.lang.String
 * @param r a java.awt.Rectangle
 * @param f a java.awt.Font
 * @param lstyle an int
*/

public void drawLabel(Graphics g, String s, Rectangle r, Font f, int align, int lstyle) {

    // Position 3 with no image gives the label alone, aligned in r.
    drawIcon(g, null, s, r, f, align, 3, lstyle);
}

/**
 * Returns the version of java running
*/

public static String getJavaVersion() {

	if (javaVersionString == null) {
    	javaVersionString = System.getProperty("java.version");
    }
	return javaVersionString;
}

/**
 * If the tooltip is non-null, then hide it.
*/

private void hideTooltip() {
	if (this.tooltip != null) this.tooltip.setVisible(false);
}

/**
 * Moves the tooltip to the relative (x, y) location if it is sufficiently far away.
 * <p>
 * @param x the x coord of the mouse
 * @param y the y coordinate of the mouse
*/

private void moveTooltipIfFar(int x, int y) {
	if (this.tooltipText != null && this.tooltip != null) {
    	Point p = this.getLocationOnScreen();
        Point ptip = this.tooltip.getLocationOnScreen();

        int dx = Math.abs(ptip.x - (x + p.x));
        int dy = Math.abs(ptip.y - (y + p.y));
        // The tooltip moves only once it is more than 24 pixels across or 36 down from the mouse,
        // which is twice the offsets, so small mouse moves don't shake it. A tooltip just placed
        // sits 12 and 18 away, inside these limits.
        if (dx > 2 * this.TOOLTIP_OFFSET_X || dy > 2 * this.TOOLTIP_OFFSET_Y) {
        	this.tooltip.setLocation(x + p.x + this.TOOLTIP_OFFSET_X, y + p.y + this.TOOLTIP_OFFSET_Y);
        }
    }
}

/**
 * This should not be overridden or used in subclasses of NdComponent.
 *
 * @param evt java.awt.AWTEvent
 * @see COM.zenvenix.ui.base
*/

protected void processEvent(java.awt.AWTEvent
 evt) {
	// A disabled component drops every input event here, before the pre hook, the listeners and
	// the post hook. Help events go only to the help listener and never reach super.processEvent.
	boolean ievt = evt instanceof InputEvent;
    if (ievt && !isEnabled()) return;
    if (ievt) preProcessInputEvent((InputEvent) evt);
    if (evt instanceof NdHelpEvent) {
        if (this.helpListener != null) this.helpListener.onHelp((NdHelpEvent) evt);
   	} else super.processEvent(evt);
    // The post hook runs after all listeners have seen the event.
    if (ievt) postProcessInputEvent((InputEvent) evt);
}

/**
 * Call this method if the first listener is added.
*/

private synchronized void addInputListeners() {
	// One forwarder per component, reused when listeners are removed and added again.
	if (this.inputForwarder == null) this.inputForwarder = new InputForwarder();
    addMouseListener(this.inputForwarder);
    addMouseMotionListener(this.inputForwarder);
    addKeyListener(this.inputForwarder);
}

/**
 * Call this method when the last listener is removed.
*/

private synchronized void removeInputListeners() {
	removeMouseListener(this.inputForwarder);
	removeMouseMotionListener(this.inputForwarder);
    removeKeyListener(this.inputForwarder);
}

/**
 * Redraws the invalid regions into the backing store and copies it onto the
 * Graphics g.
 * <p>
 * @param g java.awt.Graphics
*/

private void paintBackingStore(Graphics g) {
	//make sure the backing store is ready
	updateBackingStore();
    //bail if no offscreen image
    if (this.backingStoreImage == null) {
    	// With no offscreen image (hidden, zero size, or creation failed) the component draws
    	// straight onto g, and the queued regions stay queued.
    	this.draw(g);
        return;
    }
	// backingStoreLock is taken before invalidRegions here, as in flushInvalidRegions and
	// draw(Rectangle). Taking them in the other order anywhere could deadlock.
	synchronized (backingStoreLock) {
		//if some regions have been flagged then draw them
        if (this.invalidRegions.size() > 0) {
            //create a copy of the array
			Rectangle []r;
            synchronized (this.invalidRegions) {
            	// More than six dirty rectangles are merged into their bounding box, so one draw
            	// pass covers them all instead of one pass per rectangle.
            	if (this.invalidRegions.size() <=
                 6) {
					r = new Rectangle[this.invalidRegions.size()];
                    this.invalidRegions.copyInto(r);
                } else { //union them all together
                    r = new Rectangle[1];
                    r[0] = unionRectangles(this.invalidRegions);
                }
                // The list is emptied while still locked, so a region queued after the copy waits
                // for the next paint instead of being lost.
                this.invalidRegions.removeAllElements();
            }
            for (int i=0; i<r.length; i++) {
            	//create a new graphics handle
				Graphics gr = this.backingStoreGraphics.create();
                //set the clipping region to the given rectangle
                gr.setClip(r[i]);
                this.draw(gr);
				gr.dispose();
            }
        }
        //copy the backing store to the screen
        g.drawImage(this.backingStoreImage, 0, 0, this);
    }
}

/**
 * Paints the offScreen (use double buffering) graphics to the screen.
 * <p>
 * @param g java.awt.Graphics
*/

private void paintBuffered(Graphics g) {
	//make sure the backing buffer image is ready
	this.updateBuffer();
    //bail if no offscreen image
    if (this.backingBufferImage == null) {
    	this.draw(g);
        return;
    }
	//draw the rendered copy of the component
    Rectangle r = g.getClipBounds();
	this.bufferGraphics.setClip(r.x, r.y, r.width, r.height);
    this.draw(this.bufferGraphics);
    //copy the buffer to the screen
    g.drawImage(this.backingBufferImage, 0, 0, this);
}

/**
 * Starts the timer used for the tooltip.
 * <p>
 * @param x int specifying x coordinate
 * @param y int specifying y coordinate
*/

private void startTooltipTimer(int x, int y) {
	if (this.tooltipText != null) {
    	// The timer and its listener are created once and reused by later starts.
    	if (this.tooltipTimer == null)
        	this.tooltipTimer = new TimeOutTimer(this, TOOLTIP_DELAY_MS,
             this.TIMER_MODE);
		if (this.tooltipTimeoutListener == null)
    	    this.tooltipTimeoutListener = new TooltipTimeoutListener();
		this.tooltipTimer.addListener(this.tooltipTimeoutListener);
        this.tooltipTimer.startAt(x, y);
    }
}

/**
 * Stops the timer used for the tooltip.
*/

private void stopTooltipTimer() {
	if (this.tooltipText != null && this.tooltipTimer != null) {
    	this.tooltipTimer.cancel();
        this.tooltipTimer.removeListener(this.tooltipTimeoutListener);
    }
}

/**
 * Returns the repaintOnReshape flag.
*/

protected boolean getRepaintOnReshape() {
    return this.repaintOnReshape;
}

/**
 * If this is true, then the component is validated and redrawn after any change
 * in size.  Default is true.
 *
 * @param b a boolean
*/

protected void setRepaintOnReshape(boolean b) {
    this.repaintOnReshape = b;
}

/**
 * Returns the upper left corner at which a box of size w x h is placed inside
 * the Rectangle r for the alignment align.
 *
 * @param w int referring to width
 * @param h int referring to height
 * @param align int aligning the icon
 * @param r Rectangle
 * @return java.awt.Point
*/

private static Point alignIconPoint(int w, int h, int align, Rectangle r){

	int x, y;
    //align the coordinate point
    if (align == 4 || align == 1 || align == 7){
    	x = r.x;
    } else if (align == 5 || align == 2 || align == 8){
    	x = r.x + ((r.width) - w) / 2;
    } else{
    	x = r.x + r.width - w;
    }
    if (align == 5 || align == 4 || align == 6){
    	y = r.y;
    } else if (align == 1 || align == 2 || align == 3){
	    y = r.y + ((r.height) - h) / 2;
    } else y = r.y + r.height - h;
   	return new Point(x, y);
}

/**
 * Paints the component without clearing its background first.
 * <p>
 * @param g java.awt.Graphics
*/

public void update(Graphics g) {
    // Skips the background clear of the default update, so the component paints straight over its
    // old pixels without flicker.
    paint(g);
}

/**
 * Draws a vertical dotted line of length l starting at (x, y), alternating
 * pixels of colors dc1 and dc2 in a checkerboard pattern.
*/

public static void drawVertDashedLine(Graphics g,
 int x, int y, int l, Color dc1, Color dc2) {

	int s, e;
    int x1, y1, y2;
    x1 = x;
    y1 = y;
    y2 = y + l - 1;

    // Same parity rule as drawHorizDashedLine: dc1 on even x + y, dc2 on odd.
    boolean oddX = (x1 & 1) > 0;
    boolean oddY = (y1 & 1) > 0;
    if (oddX != oddY) {
        s = y1 + 1;
        e = y1;
    } else {
        s = y1;
        e = y1 + 1;
    }
    g.setColor(dc1);
    for (int i=s; i<=y2; i+=2) {
        g.drawLine(x1, i, x1, i);
    }
    g.setColor(dc2);
    for (int i=e; i<=y2; i+=2) {
        g.drawLine(x1, i, x1, i);
    }
}

/**
 * Draws the image at the upper left corner of the Rectangle r, if r is not empty.
 * <p>
 * @param g java.awt.Graphics
 * @param i java.awt.Image
 * @param r java.awt.Rectangle
*/

protected void drawImage(Graphics g, Image i, Rectangle r){
	//get out if not applicable
    if (r.width <= 0 || r.height <= 0) return;
	g.drawImage(i, r.x, r.y, NdComponent.this);
}

/**
 * Remove a listener for help events.
*/

public synchronized void removeNdHelpListener(NdHelpListener hl){
	this.helpListener = (NdHelpListener) HelpListenerChain.remove(this.helpListener, hl);
}

/**
 * Remove a listener for mouse and keyboard events.
*/

public synchronized void removeNdInputListener(NdInputListener l){
	this.inputListener = (NdInputListener) InputListenerChain.remove(this.inputListener, l);
    // The forwarder is detached once the last listener is gone.
    if (inputListener == null) removeInputListeners();
}

/**
 * Draws the image aligned inside the Rectangle r.
 * Wrapper for the full drawIcon() method.
*/

public void drawImage(Graphics g, Image i, Rectangle r, int align, int lstyle){
	this.drawIcon(g, i, null, r, null, align, 3, lstyle);
}

/**
 * Returns the smallest rectangle containing all rectangles in the Vector.
*/

private Rectangle unionRectangles(Vector vRect) {

    int n = vRect.size();
    // An empty list gives an empty rectangle at the origin. (0, 0, 10, 10) and (20, 5, 5, 10) give
    // (0, 0, 25, 15).
    if (n == 0) return new Rectangle(0, 0, 0, 0);

    Rectangle firstRect = (Rectangle) vRect.elementAt(0);
    int x1 = firstRect.x;
    int y1 = firstRect.y;
    int x2 = firstRect.x + firstRect.width;
    int y2 = firstRect.y + firstRect.height;

    for (int i=1; i<n; i++) {
        Rectangle r = (Rectangle) vRect.elementAt(i);
        if (r.x < x1) x1 = r.x;
        if (r.x + r.width > x2) x2 = r.x + r.width;
        if (r.y < y1) y1 = r.y;
        if (r.y + r.height > y2) y2 = r.y + r.height;
    }
    return new Rectangle(x1, y1, x2 - x1, y2 - y1);
}

/**
 * Draws a three pixel wide vertical separator of length l at (x, y).
*/

public static void drawVertSep(Graphics g, int x, int y, int l) {

    int x1, y1, y2;
    x1 = x;
    y1 = y;
    y2 = y + l - 1;

    g.setColor(colorLightest);
    g.drawLine(x1, y1, x1, y2);
    x1++;

    g.setColor(colorSeparator);
    g.drawLine(x1, y1, x1, y2);
    x1++;

    g.setColor(colorDarkest);
    g.drawLine(x1, y1, x1, y2);
}

/**
 * Draw the component on the given graphics
 */

protected void draw(Graphics g){
	this.draw(g, g.getClipBounds());
}

/**
 * fire off a help event if required
 */

private void fireHelp(){

	if (this.helpText != null) {
    	dispatchEvent(new NdHelpEvent(this, this.helpText));
    }
}

/**
 * Paints the component through the backing store, the double buffer or directly,
 * depending on the current settings.
 *
 * @param g java.awt.Graphics
*/

public void paint(Graphics g) {
	if (this.useBackingStore) {
		this.paintBackingStore(g);
    } else if (this.buffered) {
    	this.paintBuffered(g);
    } else {
    	this.draw(g);
    }
	// super.paint runs last so lightweight children are painted over this component's drawing.
	super.paint(g);
}

/**
 * Draw the component on the given graphics in the specified clip region
 */

protected void draw(Graphics g, Rectangle r){
}

/**
 * Schedules a redraw of the whole component.
*/

public void redraw() {
	Dimension s = getSize();
    this.redraw(new Rectangle(0, 0, s.width, s.height));
}

/**
 * Invalidates the region if the backing store is in use and schedules a repaint
 * of the rectangle.
 * <p>
 * @param r java.awt.Rectangle
*/

public void redraw(Rectangle r) {
	if (this.useBackingStore) {
		synchronized (this.invalidRegions) {
        	this.invalidateRegion(r);
        }
    }
    // The 30 ms delay lets repaint requests made close together merge into one. Regions are queued
    // only with the backing store, because only its paths read the list.
    this.repaint(30, r.x, r.y, r.width, r.height);
}

/**
 * Immediately draws the given rectangle of the component, through the backing store
 * if there is one.  If no graphics are available, a redraw is scheduled instead.
 * <p>
 * @param r java.awt.Rectangle
*/

public void draw(Rectangle r) {
	synchronized (backingStoreLock) {
		// getGraphics is null while the component is not displayable; the area is then queued with
		// redraw instead.
		Graphics g = getGraphics();
        if (g != null) {
        	Graphics c = g.create();
            c.setClip(r.x, r.y, r.width, r.height);
            //if you are using the backing store then paint from that
            if (this.backingStoreGraphics != null) {
            	Graphics bc =
                 this.backingStoreGraphics.create();
                bc.setClip(r.x, r.y, r.width, r.height);
                this.draw(bc, r);
                bc.dispose();
                c.drawImage(this.backingStoreImage, 0, 0, this);
            } else {
            	this.draw(c, r);
            }
            c.dispose();
            g.dispose();
        } else {
        	this.redraw(r);
        }
    }
}

/**
 * Starts the tooltip timer when the mouse enters and hides the tooltip when
 * the mouse is pressed or leaves.
 * <p>
 * @param evt MouseEvent
*/

protected void processMouseEvent(java.awt.event.MouseEvent evt) {
    switch (evt.getID()) {
        // Pressing or leaving stops the timer and hides the tooltip; entering starts the timer and
        // fires help.
        case java.awt.event.MouseEvent.MOUSE_PRESSED:
            this.stopTooltipTimer();
			this.hideTooltip();
            break;
        case java.awt.event.MouseEvent.MOUSE_ENTERED:
            {
                int ex = evt.getX();
                int ey = evt.getY();
                Point loc = getLocation();
                int tx = ex - loc.x;
                int ty = ey - loc.y;
                if (tx < 0) tx = evt.getX();
                if (ty < 0) ty = evt.getY();
                this.startTooltipTimer(tx, ty);
                this.fireHelp();
            }
			break;
        case java.awt.event.MouseEvent.MOUSE_EXITED:
        	// On exit, help fires before the tooltip is hidden.
        	this.fireHelp();
			this.stopTooltipTimer();
			this.hideTooltip();
            break;
    }
    super.processMouseEvent(evt);
}

/**
 * Returns the rectangle inside a border of thickness bthick drawn in r.
*/

public static Rectangle getInnerBorderRectangle(Rectangle r, int btype, int bthick
 ) {

	// The inverse of getOuterBorderRectangle: (3, 3, 14, 14) with bthick 2 gives (5, 5, 10, 10).
	return new Rectangle(r.x + bthick, r.y + bthick, r.width - 2*bthick, r.height - 2*bthick);
}

/**
 * Returns the rectangle inside a border of style btype and its default thickness
 * drawn in r.
*/

public static Rectangle getInnerBorderRectangle(Rectangle r, int btype) {

    return getInnerBorderRectangle(r, btype, getStyleDefaultThickness(btype));
}

/**
 * Sets the text to be displayed when the cursor moves over the component.
 *
 * @param s the text to be displayed; if null, no help will be available
*/

public void setHelpText(String s){
	this.helpText = s;
}

/**
 * Returns the help text set by the user.
*/

public String getHelpText(){
	return this.helpText;
}

/**
 * Draws all invalid regions into the backing store and clears the list.
*/

protected void flushInvalidRegions() {
	synchronized (backingStoreLock) {
		if (backingStoreGraphics != null) {
			Rectangle[] r;
            synchronized (this.invalidRegions) {
            	//create a copy of the array
				r = new Rectangle[this.invalidRegions.size()];
                // Unlike paintBackingStore, each rectangle is drawn on its own, with no merging.
                this.invalidRegions.copyInto(r);
                this.invalidRegions.removeAllElements();}
            for (int i=0; i<r.length; i++) {
				Graphics g = backingStoreGraphics.create();
                g.setClip(r[i]);
                draw(g, r[i]);
                g.dispose();}
		}
	}
}

/**
 * The minimum size is the preferred size.
*/

public Dimension getMinimumSize() {

    // Layouts therefore cannot shrink the component below its preferred size.
    return getPreferredSize();
}

/**
 * Moves a portion of the backing store image by the amount specified in the point
 * argument and returns whether or not it was successful.
 * The portion is the origin and extent as defined by the given rectangle.
 * Newly exposed areas, those 'left behind', are filled by passing the new
 * graphics object - one which has its clip set to the exposed area - to the draw method.
*/

protected boolean bitBlit(Rectangle r, Point p) {
	Graphics g = null;

    // Returns false when there is no backing store, so the caller has to repaint the area some
    // other way.
    if (getUseBackingStore()) g = getBackingStoreGraphics();
    if (g == null) return false;

    Rectangle bb = new Rectangle(r);
    // bb becomes the part of r that still lies inside r after the shift. With r = (0, 0, 100, 100)
    // and p = (0, -10), bb is (0, 10, 100, 90), and copyArea moves it up to rows 0 to 89.
    if (p.y < 0) {
        bb.y += -p.y;
        bb.height += p.y;
	} else if (p.y > 0) bb.height += -p.y;
    else if (p.x < 0) {
        bb.x += -p.x;
        bb.width += p.x;
	} else if (p.x > 0) bb.width += -p.x;

    // aa is the strip the move leaves behind, which is filled by draw below. In the same example
    // aa.y = 10 + 90 - 10 = 90 and aa.height = 100 - 90 = 10, so rows 90 to 99 are redrawn.
    Rectangle aa = new Rectangle(r);
    if (p.x < 0) {
        aa.x = bb.x + bb.width + p.x;
        aa.width = r.x + r.width - aa.x;
	 } else if (p.x > 0) aa.width = bb.x + p.x;
    else if (p.y < 0) {
        aa.y = bb.y + bb.height + p.y;
        aa.height = r.y + r.height - aa.y;
	 } else if (p.y > 0) aa.height = bb.y + p.y;
    //synchronize to block others invalidating or drawing this rect
    synchronized (this.backingStoreLock) {
        Graphics gc = g.create();
        gc.setClip(r);
        gc.copyArea(bb.x, bb.y, bb.width, bb.height, p.x, p.y);
        gc.setClip(aa.x, aa.y, aa.width, aa.height);
        this.draw(gc, aa);

        gc.dispose();
    }

    // Only the backing store changed above; this repaint brings r to the screen.
    this.repaint(r.x, r.y, r.width, r.height);
    return true;
}

/**
 * Sets the component to paint itself using double-buffering scheme.
 *
 * @param b boolean specifying whether the component is to be rendered
 *          using double buffering, or not
 */

public void setBuffered(boolean b) {
	this.buffered = b;
}

/**
 * Returns the graphics object used to write to the backing store buffer.
 *
 * @return Graphics
*/

protected Graphics getBackingStoreGraphics() {
	return this.backingStoreGraphics;
}

/**
 * Convenience method to get the default border thicknesses.
*/

public static int getStyleDefaultThickness(int b) {
    int t;
    if (b == 0) t = 1; else t = 2;
    return t;
}

/**
 * Returns the toolkit type based on the class name of the toolkit that is in use.
 *
 * @return int
*/

public static int getToolkitType() {
	if (toolkitType == -1) {
 		String s =
         Toolkit.getDefaultToolkit().getClass().toString();
        // The match is case-sensitive on the toolkit class name; "otif" matches both "Motif" and
        // "motif". The result is kept in a static field.
        if (s.indexOf("win") != -1) {
        	toolkitType = GUI_TOOLKIT_WIN;
        } else if (s.indexOf("otif") != -1) {
        	toolkitType = GUI_TOOLKIT_MOTIF;
        } else {
        	toolkitType = GUI_TOOLKIT_OTHER;
        }
    }
	return toolkitType;
}

//helper classes

private class InputForwarder implements MouseListener, MouseMotionListener,
     KeyListener, Serializable {

        /**
         * Every mouse, motion and key event goes to the combined inputListener. The forwarder is
         * registered only after a listener has been added.
         */
        public void mouseClicked(MouseEvent e) {
            inputListener.inputOccured(e);
        }

        public void mousePressed(MouseEvent e) {
            inputListener.inputOccured(e);
        }

        public void mouseDragged(MouseEvent e) {
            inputListener.inputOccured(e);
        }

        public void mouseReleased(MouseEvent e) {
            inputListener.inputOccured(e);
        }

        public void mouseMoved(MouseEvent e) {
            inputListener.inputOccured(e);
        }

        public void keyTyped(KeyEvent e) {
            inputListener.inputOccured(e);
        }

        public void keyPressed(KeyEvent e) {
            inputListener.inputOccured(e);
        }

        public void mouseEntered(MouseEvent e) {
            inputListener.inputOccured(e);
        }

        public void mouseExited(MouseEvent e) {
            inputListener.inputOccured(e);
        }

        public void keyReleased(KeyEvent e) {
            inputListener.inputOccured(e);
        }

    }

	class TooltipTimeoutListener implements TimeOutListener {

        public void onTimeOut(TimeOutEvent evt) {
			if (!tooltipTimer.isStopped())
			showTooltip(evt.getX(), evt.getY());
        }

    }

}
