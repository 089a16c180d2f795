package COM.zenvenix.commands;

/**
* Basic implementation of NodeContainer. Provides a registry for Nodes that are currently attached to it. Handles recursive operation of
* setEnabled() over the nodes.
*/
public abstract class AbstractNodeContainer implements NodeContainer {
    public static final String VERSION_ID = "$Revision: 1.13 $";

    private String name;
    private boolean enabled;
    private NodeList children;

    public AbstractNodeContainer(String name) {
	this.name = name;
	children = new NodeList();
	enabled = true;
    }

    public AbstractNodeContainer(String name, Node child) {
	this(name);
	attachNode(child);
    }
    public synchronized void addNode(Node child) {
	children.addNode(child);
    }

    public synchronized void removeNode(Node child) {
	children.removeNode(child);
    }

    /**
     * Children are copied under the lock and called outside it, so a node calling back into this
     * container while holding its own lock cannot deadlock against it.
     */
    public void setEnabled(boolean state) {
	Node[] clients = null;
	synchronized (this) {
	    enabled = state;
	    clients = new Node[children.size()];
	    children.copyNodesInto( clients );
	}
	for (int i = 0; i < clients.length; ++i) clients[i].setEnabled(state);
    }

    public synchronized boolean isEnabled() {
	return enabled;
    }

    public void clear() {
	;
    }

	// Changes the containers by maintaining reciprocal links
    public void attachNode(Node node) {
	// The container link and enabled state are set before registering, so the node joins already
	// matching this container.
	node.setContainer(this);
	node.setEnabled(isEnabled());
	addNode(node);
    }

    public void detachNode(Node node) {
		node.setContainer(null);
		node.setEnabled(false);
		removeNode(node);
    }
}
