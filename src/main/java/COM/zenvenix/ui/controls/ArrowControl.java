package COM.zenvenix.ui.controls;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.SystemColor;

/**
 * The ArrowControl class is a simple right, left, up or down pointing
 * triangular shaped button.
 *
 * <p> The ArrowControl arrow direction is specified by use of the {@link
 * #setArrowDirection setArrowDirection} method. The arrow direction may
 * be DIRECTION_UP, DIRECTION_DOWN, DIRECTION_LEFT or DIRECTION_RIGHT.
 *
 * <p> The area behind the triangle is filled with the background Color,
 * the triangle itself with the foreground Color.
 *
 * <p> The triangle is scaled to the size of the control.
 *
 * @version $Revision: 1.11 $
 */

public class ArrowControl extends PaintedButton
{

public static final String VERSION_ID = "$Revision: 1.11 $";

/**
 * Expected to be between DIRECTION_MIN and DIRECTION_MAX, but neither the constructor nor the
 * setter checks this.
 */
private int arrowDirection;

/** The lowest valid direction value.
 */

public static final int DIRECTION_MIN = 0;

/** Defines a direction for a down arrow.
 */

public static final int DIRECTION_DOWN = 0;

/** Defines a direction for a left arrow.
 */

public static final int DIRECTION_LEFT = 1;

/** Defines a direction for an up arrow.
 */

public static final int DIRECTION_UP = 2;

/** Defines a direction for a right arrow.
 */

public static final int DIRECTION_RIGHT = 3;

/**
 * The highest valid direction value.
 */

public static final int DIRECTION_MAX = 3;

/**
 *
 * The initialize method performs initialization for an ArrowControl object.
 */

private void initialize()
{
    arrowDirection = DIRECTION_DOWN;
    setForeground(SystemColor.controlText);
    setBackground(SystemColor.control);
}

/*
 * The call back method for an arrow drawing requests. This treats the
 * current clipRectangle as a 100 x 100 rectangle and then transforms
 * the area into the current coordinates of the clipRectangle (clipBounds).
 */

protected void paintContent(Graphics g)
{
    g.setColor(getBackground());
    // When called from PaintedButton, the clip covers the whole content image.
    Rectangle bounds = g.getClipBounds();
    g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
    g.setColor(getForeground());
    int npoints = 3;
    int [] xp = new int[npoints];
    int [] yp = new int[npoints];
    int xc = 0;
    int yc = 0;
    // These are the tip vertex and the half-width/height of the triangle in a 100x100 box. The
    // other two vertices sit at (x0 ± xc, y0 - yc). For an unknown direction all values stay 0.
    switch (arrowDirection) {
    case DIRECTION_DOWN:
        xp[0] = 50;
        yp[0] = 70;
        xc = 30;
        yc = 40;
        break;
    case DIRECTION_LEFT:
        xp[0] = 50;
        yp[0] = 25;
        xc = 35;
        yc = -40;
        break;
    case DIRECTION_UP:
        xp[0] = 50;
        yp[0] = 25;
        xc = 35;
        yc = -45;
        break;
    case DIRECTION_RIGHT:
        xp[0] = 50;
        yp[0] = 70;
        xc = 35;
        yc = 40;
        break;
    }
    // Thickness is only applied for the four known directions. Otherwise it stays 0.
    int thickness = 0;
    switch (arrowDirection) {
    case DIRECTION_DOWN:
    case DIRECTION_LEFT:
    case DIRECTION_UP:
    case DIRECTION_RIGHT:
        thickness = getShadowThickness();
        break;
    }
    double xScale = bounds.width / 100.0;
    double yScale = bounds.height / 100.0;
    // The shift is by half the shadow thickness. For LEFT and RIGHT the axes are swapped later, so
    // this shift becomes vertical. Example: a 40x20 control pointing DOWN with thickness 2 gives
    // the points (19,14), (31,6) and (7,6).
    xp[0] = (int)Math.rint(xp[0] * xScale - thickness / 2.0);
    yp[0] = (int)Math.rint(yp[0] * yScale);
    int rightX = (int)Math.rint(xc * xScale);
    int upY;
    // A negative height is rounded by its magnitude and then negated, so up and down arrows of the
    // same size round alike.
    if (yc > 0) {
        upY = (int)Math.rint(yc * yScale);
    } else {
        upY = (int)-Math.rint(Math.abs(yc * yScale));
    }
    // Vertices 1 and 2 mirror each other about the tip's x, and both lie upY above the tip.
    xp[1] = xp[0] + rightX;
    yp[1] = yp[0] - upY;
    xp[2] = xp[0] - rightX;
    yp[2] = yp[0] - upY;
    // An unknown direction matches no case, so only the background is painted.
    switch (arrowDirection) {
    case DIRECTION_DOWN:
    case DIRECTION_UP:
            // for down and up, use the orientation of the points as is.
        g.fillPolygon(xp, yp, npoints);
        break;
    case DIRECTION_LEFT:
    case DIRECTION_RIGHT:
            // for left and right, switch the x and y components.
        g.fillPolygon(yp, xp, npoints);
        break;
    }
}

/**
 * Constructs a new arrow control pointing in the default direction.
 *
 */

public ArrowControl()
{
    initialize();
}

/**
 * Constructs a new arrow control pointing in the given direction.
 *
 * @param direction The direction of the arrow, must be defined by an arrow
 *                  direction type
 */

public ArrowControl(int direction)
{
    initialize();
    // The direction is not validated.
    this.arrowDirection = direction;
}

/**
 *
 * Returns the direction of its arrow.
 *
 * @return The direction, the arrow points
 */

public int getArrowDirection()
{
    return arrowDirection;
}

/**
 *
 * Sets the direction of its arrow.
 *
 * @param direction The direction, the arrow points
 */

public synchronized void setArrowDirection(int direction)
{
    // stateChanged is called only when the direction actually changes.
    if (arrowDirection != direction) {
        arrowDirection = direction;
        stateChanged();
    }
}

}
