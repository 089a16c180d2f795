/*
 * Tree event for tree graphs; it passes source, id and node unchanged to NdTreeEvent.
 */
package COM.zenvenix.ui.graphs;

import COM.zenvenix.ui.grids.NdTreeEvent;

public class NdTreeGraphEvent extends NdTreeEvent {

    public static final String VERSION_ID = "$Revision: 1.4 $";
    
    public NdTreeGraphEvent(Object source, int id, Object node) {
        super(source, id, node);
    }
}
