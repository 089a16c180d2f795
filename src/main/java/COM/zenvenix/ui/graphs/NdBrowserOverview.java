/*
 * Tree-graph overview that is bound to an NdBrowser at construction and adds no behavior of its
 * own.
 */
package COM.zenvenix.ui.graphs;

public class NdBrowserOverview extends NdTreeGraphOverview {

    public static final String VERSION_ID = "$Revision: 1.18.6.1 $";

    public NdBrowserOverview(NdBrowser browser) {
        super(browser);
    }
}
