package COM.zenvenix.ui.controls;

import COM.zenvenix.ui.base.NdComponent;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * The PaintedButton class is the base class for drawn button objects
 * such as ArrowControl. <p>The content is painted into an image which
 * is used as the button's image.
 *
 * @version $Revision: 6.6 $
 */

public abstract class PaintedButton extends NdButton
{

public static final String VERSION_ID = "$Revision: 6.6 $";

/*
 * This method creates an Image of the size of the inner border rectangle
 * and paints the content into it.
 */

private Image createContentImage()
{
    Rectangle clip = NdComponent.getInnerBorderRectangle(getBounds(),
                     3, getBorderThickness());
    Image image = null;
    // A zero or negative inner size yields no image, and refreshImage then passes null.
    if (clip.width > 0 && clip.height > 0) {
        image = createImage(clip.width, clip.height);
    }
    // AWT's createImage returns null while the component is not displayable, and in that case
    // nothing is painted.
    if (image != null) {
        Graphics g = image.getGraphics();
        // The clip covers the whole image so that paintContent can use getClipBounds as its
        // drawing area.
        g.setClip(0, 0, clip.width, clip.height);
        paintContent(g);
        g.dispose();
    }
    return image;
}

/**
 * Draw the content of the button. All coordinates are
 * relative to the inner border rectangle of the button object. <p>
 * This is called every time the PaintedButton is resized.
 *
 * @param g - the graphics object to paint into.
 */

protected abstract void paintContent(Graphics g);

/**
 * Paints the PaintedButton's content into a new image and sets it as
 * the button's image.
 */

protected synchronized void refreshImage()
{
    setImage(createContentImage());
}

/**
 * The fillThickLine method draws a thick line by two points and a thickness.
 *
 * @param g to paint with.
 * @param p0 the starting point.
 * @param p1 the ending point.
 * @param thickness the integer thickness of the line.
 */

protected static void fillThickLine(Graphics g, Point p0, Point p1, int thickness)
{
    // A thickness of 1 or less is drawn as a plain line.
    if (thickness <= 1) {
        g.drawLine(p0.x, p0.y, p1.x, p1.y);
        return;
    }
    int dx = p1.x - p0.x;
    int dy = p1.y - p0.y;
    // A zero-length line would make norm 0 and divide by zero below.
    if (dx == 0. && dy == 0.) {
        g.drawLine(p0.x, p0.y, p1.x, p1.y);
        return;
    }
    double norm = Math.sqrt(dx * dx + dy * dy);
    // These are half-thickness offsets perpendicular to the line. Example: (0,0) to (10,0) with
    // thickness 4 gives hx 0 and hy 2, so the corners are (0,2), (10,2), (10,-2) and (0,-2).
    int hx = (int)Math.rint(thickness * dy / 2. / norm);
    int hy = (int)Math.rint(thickness * dx / 2. / norm);
    int npoints = 4;
    int [] xp = new int [npoints];
    int [] yp = new int [npoints];
    xp[0] = p0.x - hx;
    yp[0] = p0.y + hy;
    xp[1] = p1.x - hx;
    yp[1] = p1.y + hy;
    xp[2] = p1.x + hx;
    yp[2] = p1.y - hy;
    xp[3] = p0.x + hx;
    yp[3] = p0.y - hy;
    g.fillPolygon(xp, yp, npoints);
}

/**
 * Constructs a new PaintedButton that repaints its content image
 * whenever it is resized.
 */

public PaintedButton()
{
    super();
    // Resizing is handled by ResizeListener, which rebuilds the content image.
    setRepaintOnReshape(false);
    this.addComponentListener(new ResizeListener(this));
}

static class ResizeListener extends ComponentAdapter
{
private PaintedButton owner;

public void componentResized(ComponentEvent e)
{
    // Every resize rebuilds the content image at the new size.
    owner.refreshImage();
}
  
ResizeListener(PaintedButton pbutton)
{
    super();
    owner = pbutton;
}

}

}
