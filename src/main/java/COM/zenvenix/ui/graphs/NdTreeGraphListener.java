/*
 * Receives NdTreeGraphEvents; implementations must also be Serializable.
 */
package COM.zenvenix.ui.graphs;

import java.io.Serializable;
import java.util.EventListener;

public interface NdTreeGraphListener extends EventListener, Serializable {

    public void onTreeGraphEvent(NdTreeGraphEvent evt);
}
