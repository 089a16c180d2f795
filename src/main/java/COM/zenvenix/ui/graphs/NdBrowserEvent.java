/*
 * Browser-level event that carries the same source, id and node as its tree-graph parent and adds
 * nothing.
 */
package COM.zenvenix.ui.graphs;

public class NdBrowserEvent extends NdTreeGraphEvent {

    public static final String VERSION_ID = "$Revision: 1.13.6.1 $";

    public NdBrowserEvent(
        Object source,
        int id,
        Object node) {
        super(source, id, node);
    }
}
