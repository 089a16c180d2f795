/*
 * Keeps a node's link to its owning container: attachTo and detach change the link under the
 * node's own lock, then register or unregister the node with the container outside that lock.
 * Subclasses supply setEnabled.
 */
package COM.zenvenix.commands;

/** Basic implementation of Node. Doesn't do anything really, except maintain the link with NodeContainer.
*/
public abstract class AbstractNode implements Node {
    public static final String VERSION_ID = "$Revision: 1.6 $";

    protected NodeContainer container;

    public AbstractNode() {
        container = null;
    }

    public AbstractNode(NodeContainer container) {
        attachTo(container);
    }

    public abstract void setEnabled(boolean state);

    public synchronized NodeContainer getContainer() {
        return container;
    }

    /**
     * Changes only the link; unlike attachTo, the container's registry is not updated.
     */
    public synchronized void setContainer(NodeContainer containerRef) {
        container = containerRef;
    }

    public void attachTo(NodeContainer containerRef) {
	synchronized (this) 
	{ 
		container = containerRef; 
	}
        containerRef.addNode(this);
    }

    /**
     * Requires a current container; the field is cleared before removeNode is called on the old
     * one.
     */
    public void detach() {
	NodeContainer oldParent;
	synchronized (this) 
	{ 
		oldParent = container;
		container = null; 
	}
        oldParent.removeNode(this);
    }
}
