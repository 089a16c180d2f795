/*
 * Mutable flags describing a node's orientation, children, expansion and overview rendering.
 */
package COM.zenvenix.ui.graphs;

public class NdTreeGraphNodeInfo {
    public int orientation;
    public boolean hasChildren;
    public boolean expanded;
    public boolean inOverview;
}
