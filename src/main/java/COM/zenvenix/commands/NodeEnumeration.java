package COM.zenvenix.commands;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Represents a convenient way to enumerate over nodes. This is analogous to 
 * java.util.Enumeration but it wraps around to make it easier to deal with Nodes.
 */
class NodeEnumeration {
	
	public static final String VERSION_ID = "$Revision: 1.7 $";

	Enumeration enumeration;
	NodeEnumeration (Enumeration e) {
		enumeration = e;
	}
	/**
	 * Each element is cast to Node, so an element of any other type makes this throw
	 * ClassCastException.
	 */
	public Node nextNode() throws NoSuchElementException {
		return (Node)enumeration.nextElement();
	}
	public boolean hasMoreNodes() {
		return enumeration.hasMoreElements();
	}
}
