/*
 * Adapts tree-graph events for a browser listener: each event's source, id and node are copied
 * into a new NdBrowserEvent and handed to the wrapped NdBrowserListener.
 */
package COM.zenvenix.ui.graphs;

public class BrowserEventAdapter implements NdTreeGraphListener {

    NdBrowser browser;
    NdBrowserListener listener;

    BrowserEventAdapter(NdBrowser browser, NdBrowserListener listener) {
        this.browser = browser;
        this.listener = listener;
    }

    NdBrowserListener getBrowserListener() {
        return listener;
    }
    
    /**
     * A null listener given at construction makes this throw NullPointerException on the first
     * event.
     */
    public void onTreeGraphEvent(NdTreeGraphEvent treeEvent) {
        Object source = treeEvent.getSource();
        int id = treeEvent.getId();
        Object node = treeEvent.getNode();
        NdBrowserEvent nbe = new NdBrowserEvent(source, id, node);
        listener.onBrowserEvent(nbe);
    }

}
