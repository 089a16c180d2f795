package COM.zenvenix.ui.fields;

import COM.zenvenix.ui.controls.PaintedButton;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class FieldPanel extends PaintedButton {

  public static final String REVISION = "$Revision: 1.6 $";

  protected void paintContent(final Graphics g) {
    /* set the background */
    g.setColor(getBackground());
    // Drawing is sized to the clip bounds, not the component size.
    final Rectangle clipb = g.getClipBounds();
    g.fillRect(clipb.x, clipb.y, clipb.width, clipb.height);
    g.setColor(getForeground());

    /* check mark points on a 10 x 10 grid */

    final Point p0 = new Point(2, 5);

    final Point p1 = new Point(3, 8);

    final Point p2 = new Point(7, 2);

    /* scale factors */

    final double xscale = clipb.width / 10.0;

    final double yscale = clipb.height / 10.0;

    /* line thickness (in pixels) */

    final int thickness = Math.max((int) Math.rint(Math.sqrt(xscale * yscale) * 1.5), 1);

    /* scale the points to the clip bounds */

    p0.x = (int) Math.rint(p0.x * xscale);
    // Example: at scale 2 the points become (4,10), (6,16) and (14,4).
    p0.y = (int) Math.rint(p0.y * yscale);
    p1.x = (int) Math.rint(p1.x * xscale);
    p1.y = (int) Math.rint(p1.y * yscale);
    p2.x = (int) Math.rint(p2.x * xscale);
    p2.y = (int) Math.rint(p2.y * yscale);

    /* draw the two strokes of the check mark */

    PaintedButton.fillThickLine(g, p0, p1, thickness);

    PaintedButton.fillThickLine(g, p1, p2, thickness);
  }

  public FieldPanel() {
    setForeground(Color.black);
    setBackground(Color.lightGray);
  }

}
