package COM.zenvenix.commands;

/**
 * An interface for managing a group of Nodes. A container keeps a registry of its nodes and
 * can enable or disable all of them at once through setEnabled().
 */
public interface NodeContainer {
	
	/**
	 * In AbstractNodeContainer, addNode and removeNode only change the registry, while attachNode
	 * and detachNode also update the node.
	 */
	public void addNode(Node node);
	public void removeNode(Node node);
	public void setEnabled(boolean f);
	public boolean isEnabled();
	public void clear();
	
	// Maintains the reciprocal link between the node and this container.
	public void attachNode(Node node);
	public void detachNode(Node node);
}
