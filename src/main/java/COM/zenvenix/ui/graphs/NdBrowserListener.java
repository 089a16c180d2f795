/*
 * Receives NdBrowserEvents; implementations must also be Serializable.
 */
package COM.zenvenix.ui.graphs;

import java.io.Serializable;
import java.util.EventListener;

public interface NdBrowserListener extends EventListener, Serializable {
    
    public void onBrowserEvent(NdBrowserEvent evt);

}
