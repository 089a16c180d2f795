package COM.zenvenix.commands;

/**
 * Represents an attachable operation that belongs to a NodeContainer and can be enabled or disabled.
 */
public interface Node {

	public void setEnabled( boolean f );

	public NodeContainer getContainer();
	public void setContainer( NodeContainer c );

	/**
	 * attachTo and detach change the container link from the node's side.
	 */
	public void attachTo(NodeContainer c);
	public void detach();
}
