/*
 * CrossIcon paints a cross as two thick diagonal lines. The end points lie at 2 and 8 on a 10 by
 * 10 grid, scaled to the clip bounds. For a 20 by 20 clip the scale is 2, the lines run from
 * (4,16) to (16,4) and from (4,4) to (16,16), and the thickness is rint(3.0)=3.
 */
package COM.zenvenix.ui.fields;

import COM.zenvenix.ui.controls.PaintedButton;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class CrossIcon extends PaintedButton {
    static public final String VERSION_ID = "$Revision: 1.6 $";

    // Fills the clip rectangle with the background and draws a cross scaled to its size.
    protected void paintContent(Graphics g) {
	g.setColor (getBackground ());
	Rectangle clip = g.getClipBounds ();
	g.fillRect (clip.x, clip.y, clip.width, clip.height);

	g.setColor (getForeground ());

	Point p1 = new Point (2, 8),
	      p2 = new Point (8, 2),
	      p3 = new Point (2, 2),
	      p4 = new Point (8, 8);

	double x_scale = clip.width / 10.,
	       y_scale = clip.height / 10.;

	// The thickness grows with the geometric mean of the two scales, and the max keeps it at least
	// 1 for tiny clips; at scale 1, rint(1.5) gives 2.
	int thickness = (int) Math.max (Math.rint (1.5 * Math.sqrt (x_scale * y_scale)), 1);

	p1.x = (int) Math.rint (p1.x * x_scale);
	p1.y = (int) Math.rint (p1.y * y_scale);

	p2.x = (int) Math.rint (p2.x * x_scale);
	p2.y = (int) Math.rint (p2.y * y_scale);

	p3.x = (int) Math.rint (p3.x * x_scale);
	p3.y = (int) Math.rint (p3.y * y_scale);

	p4.x = (int) Math.rint (p4.x * x_scale);
	p4.y = (int) Math.rint (p4.y * y_scale);

	PaintedButton.fillThickLine (g, p1, p2, thickness);
	PaintedButton.fillThickLine (g, p3, p4, thickness);
    }

    public CrossIcon () {
	setForeground (Color.black);
	setBackground (Color.lightGray);
    }
}
