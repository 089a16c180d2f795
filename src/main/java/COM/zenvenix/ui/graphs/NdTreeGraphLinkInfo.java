/*
 * Mutable holder of a link's orientation, thickness scale and start and end anchor points.
 */
package COM.zenvenix.ui.graphs;

import java.awt.Point;

public class NdTreeGraphLinkInfo {
    public int orientation;
    public float thicknessScale;
    public Point startAnchor;
    public Point endAnchor;
}
