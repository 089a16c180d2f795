/*
 * Couples an NdTreeGraph to an NdBrowserInterface data source and supplies default node and link
 * controls, styles and values through protected getters. setBrowserInterface swaps the content
 * provider and node listener together and then calls bind. addBrowserListener wraps each browser
 * listener in a BrowserEventAdapter that converts tree-graph events into browser events. The
 * defaults are built once per instance and are not reassigned in this class, so each getter
 * returns the same object every time.
 */
package COM.zenvenix.ui.graphs;

import COM.zenvenix.ui.controls.NdBrowserNode;
import COM.zenvenix.ui.controls.NdBrowserNodeStyle;
import COM.zenvenix.ui.controls.NdBrowserNodeValue;
import COM.zenvenix.ui.controls.NdBrowserStraightLink;
import COM.zenvenix.ui.controls.NdBrowserStraightLinkStyle;
import COM.zenvenix.ui.controls.NdBrowserStraightLinkValue;

/**
 * Tree graph fed by an NdBrowserInterface. The interface is wrapped in a
 * BrowserGraphContentProvider, which is registered as a node listener and handed to
 * setTreeGraphContentProvider.
 */
public class NdBrowser extends NdTreeGraph {

    public static String versionId = "$Revision: 1.43.2.2 $";
    
    private NdBrowserNode defaultNodeControl = new NdBrowserNode();
    private NdBrowserStraightLink defaultLinkControl;

    private NdBrowserNodeStyle defaultNodeStyle = new NdBrowserNodeStyle();
    private NdBrowserNodeValue defaultNodeValue = new NdBrowserNodeValue();
    private NdBrowserStraightLinkStyle defaultLinkStyle;
    private NdBrowserStraightLinkValue defaultLinkValue;

    /**
     * Adapter around the current browser interface; it stays null until setBrowserInterface
     * receives a non-null interface.
     */
    BrowserGraphContentProvider browserAdapter;
    BrowserEventAdapter eventAdapter;
    NdBrowserListener browserListener;

    public void setBrowserInterface(NdBrowserInterface browserInterface) {
        
        // The previous adapter stops hearing node events. A null interface clears the adapter,
        // and null becomes the content provider.
        removeNdTreeGraphNodeListener(browserAdapter);
        if(browserInterface != null) {
            browserAdapter = new BrowserGraphContentProvider(this, browserInterface);
            addNdTreeGraphNodeListener(browserAdapter);
        } else {
            browserAdapter = null;
        }

        setTreeGraphContentProvider(browserAdapter);
        bind();

    }

    /**
     * Reads through the adapter, so this returns null while no interface is set or after null was
     * last set.
     */
    public NdBrowserInterface getBrowserInterface() {
        if(browserAdapter != null)
            return browserAdapter.getBrowserInterface();
        else
            return null;
    }

    public synchronized void addBrowserListener(NdBrowserListener l) {
        // Each call builds a fresh BrowserEventAdapter, so the object registered with the graph is
        // the adapter, not l itself.
        addNdTreeGraphListener (new BrowserEventAdapter(this, l));
    }

    public synchronized void removeBrowserListener(NdBrowserListener l) {
    }

    protected NdBrowserNode getDefaultNodeControl() { return defaultNodeControl; } 

    protected NdBrowserNodeStyle getDefaultNodeStyle() { return defaultNodeStyle; }

    protected NdBrowserNodeValue getDefaultNodeValue() { return defaultNodeValue; }

    protected NdBrowserStraightLink getDefaultLinkControl() { return defaultLinkControl; }

    protected NdBrowserStraightLinkStyle getDefaultLinkStyle() { return defaultLinkStyle; }

    protected NdBrowserStraightLinkValue getDefaultLinkValue() { return defaultLinkValue; }

    /**
     * Only the link defaults are built here; the node defaults come from field initializers, which
     * run before this body.
     */
    public NdBrowser() {

        this.defaultLinkControl = new NdBrowserStraightLink();
        this.defaultLinkStyle = new NdBrowserStraightLinkStyle();
        this.defaultLinkValue = new NdBrowserStraightLinkValue();

    }
}
