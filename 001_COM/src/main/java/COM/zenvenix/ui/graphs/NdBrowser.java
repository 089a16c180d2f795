/*
 * NdBrowser is a tree graph whose content comes from an NdBrowserInterface, wrapped in a
 * BrowserGraphContentProvider that is both the graph's content provider and one of its node
 * listeners. Each browser listener is wrapped in its own NdBrowserEventAdapter and added as a tree
 * graph listener. It also holds one default node control, value and style and one default link
 * control, value and style, built when the object is created and handed to subclasses through the
 * protected getters.
 */
package COM.zenvenix.ui.graphs;

import COM.zenvenix.ui.controls.NdBrowserNode;
import COM.zenvenix.ui.controls.NdBrowserNodeStyle;
import COM.zenvenix.ui.controls.NdBrowserNodeValue;
import COM.zenvenix.ui.controls.NdBrowserStraightLink;
import COM.zenvenix.ui.controls.NdBrowserStraightLinkStyle;
import COM.zenvenix.ui.controls.NdBrowserStraightLinkValue;

public class NdBrowser extends NdTreeGraph {
    public static String versionId = "$Revision: 1.43.2.2 $";

    BrowserGraphContentProvider browserProvider;
    NdBrowserEventAdapter eventAdapter;
    NdBrowserListener browserListener;
    private NdBrowserNode defaultNodeControl = new NdBrowserNode();
    private NdBrowserStraightLink defaultLinkControl;
    private NdBrowserNodeStyle defaultNodeStyle = new NdBrowserNodeStyle();
    private NdBrowserNodeValue defaultNodeValue = new NdBrowserNodeValue();
    private NdBrowserStraightLinkStyle defaultLinkStyle;
    private NdBrowserStraightLinkValue defaultLinkValue;

    // Listeners are not removed.
    public synchronized void removeBrowserListener(NdBrowserListener l) {
    }

    public synchronized void addBrowserListener(NdBrowserListener l) {
        // Each call wraps l in a new adapter, so the graph holds the adapter rather than l itself.
        addNdTreeGraphListener(new NdBrowserEventAdapter(this, l));
    }

    public NdBrowser() {
	defaultLinkControl = new NdBrowserStraightLink();
	defaultLinkStyle = new NdBrowserStraightLinkStyle();
	defaultLinkValue = new NdBrowserStraightLinkValue();
    }

    /**
     * A non-null interface is wrapped in a new provider that serves both as the content provider
     * and as a node listener; null clears the provider. The previous provider stops hearing node
     * events.
     */
    public void setBrowserInterface (NdBrowserInterface nbi) {
	// The old provider, which may be null, has to be removed before the field is overwritten
	// below; afterwards its reference would be gone.
	removeNdTreeGraphNodeListener (browserProvider);
	if (nbi != null) {
	    browserProvider = new BrowserGraphContentProvider (this, nbi);
	    addNdTreeGraphNodeListener (browserProvider);
	} else {
	    browserProvider = null;
	}

        // Installed even when null, so clearing the interface also clears the graph's content
        // provider.
        setTreeGraphContentProvider (browserProvider);
	// bind runs only after the new provider, or null, is in place.
	bind ();
    }

    public NdBrowserInterface getBrowserInterface () {
	// Without a set interface there is no provider, so null is returned.
	if (browserProvider != null) {
	    return browserProvider.getBrowserInterface ();
	}

	return null;
    }

    protected NdBrowserNode getDefaultNodeControl() {
	return defaultNodeControl;
    }

    protected NdBrowserNodeValue getDefaultNodeValue() {
	return defaultNodeValue;
    }

    protected NdBrowserNodeStyle getDefaultNodeStyle() {
	return defaultNodeStyle;
    }

    protected NdBrowserStraightLink getDefaultLinkControl() {
	return defaultLinkControl;
    }

    protected NdBrowserStraightLinkValue getDefaultLinkValue() {
	return defaultLinkValue;
    }

    protected NdBrowserStraightLinkStyle getDefaultLinkStyle() {
	return defaultLinkStyle;
    }
}
