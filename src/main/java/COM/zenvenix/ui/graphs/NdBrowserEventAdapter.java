/*
 * Each adapter ties one browser to one browser listener, and NdBrowser creates one for each
 * addBrowserListener call.
 */
package COM.zenvenix.ui.graphs;

// Forwards tree graph events to a browser listener as browser events.
public class NdBrowserEventAdapter implements NdTreeGraphListener {
    NdBrowser browser;
    NdBrowserListener listener;

    NdBrowserEventAdapter (NdBrowser b, NdBrowserListener l) {
	browser = b;
	listener = l;
    }

    NdBrowserListener getListener() {
	return listener;
    }

    public void onTreeGraphEvent (NdTreeGraphEvent e) {
	Object source = e.getSource ();
	int   id = e.getId ();
	Object node = e.getNode ();

	NdBrowserEvent be = new NdBrowserEvent (source, id, node);

	// A null listener throws NullPointerException on the first event.
	listener.onBrowserEvent (be);
    }
}
