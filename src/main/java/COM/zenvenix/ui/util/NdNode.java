/*
 * Keeps a tree of value-holding nodes in which each node's children form a doubly linked list and
 * the parent tracks its first and last child. addChild and addSibling splice nodes in and
 * delFromParent unlinks one. Sorting copies a node's children into an NdArray, detaches them all
 * and re-adds them in the array's order.
 */
package COM.zenvenix.ui.util;

//////////////////////////////////////////////////////////////////////
//
// COM.zenvenix.ui.util.NdNode
//
// A general tree node holding an arbitrary value, linked to its
// parent, its first and last child and its previous and next sibling.

public class NdNode {
    public static final String VERSION_ID = "$Revision: 1.8 $";

    private Object value;
    private NdNode parent, childHead, childTail, nextNode, prevNode;

    public NdNode() {
    }

    public NdNode(Object value) {
	set(value);
    }

    /**
     * Prints depth first: a node's line, then its subtree one level deeper, then its following
     * siblings at the same depth.
     */
    private static void dumpTree(NdNode node, int depth) {
	if(node == null)
	    return;
	if(node.value != null)
	    System.out.println(new StringBuffer().append(depth).append("  ")
		    .append(node.value.toString()));
	else
	    System.out.println(new StringBuffer().append(depth)
		    .append("  (null)"));
	dumpTree(node.childHead, depth + 1);
	dumpTree(node.nextNode, depth);
    }

    /**
     * Appends at the tail. Only the child's parent and prevNode are set here, so pass a node
     * without siblings, such as one just removed by delFromParent.
     */
    public NdNode addChild(NdNode child) {
	child.parent = this;
	if(childHead == null)
	    childHead = child;
	if(childTail != null) {
	    child.prevNode = childTail;
	    childTail.nextNode = child;
	}
	childTail = child;
	return child;
    }

    /**
     * Splices sib directly after this node. If this node was its parent's last child, the tail
     * moves to sib; with no parent, sib is left without a parent too.
     */
    public NdNode addSibling(NdNode sib) {
	sib.parent = parent;
	// insert into anchored list
	sib.nextNode = nextNode;
	sib.prevNode = this;
	if(nextNode != null)
	    nextNode.prevNode = sib;
	nextNode = sib;
	if(parent != null && parent.childTail == this)
	    parent.childTail = sib;
	return sib;
    }

    public void set(Object value) {
	this.value = value;
    }

    public Object get() {
	return value;
    }

    public NdNode firstChild() {
	return childHead;
    }

    public NdNode lastChild() {
	return childTail;
    }

    public NdNode prevSibling() {
	return prevNode;
    }

    public NdNode nextSibling() {
	return nextNode;
    }

    public NdNode parent() {
	return parent;
    }

    public void delAllChildren() {
	for(NdNode node = childHead, tmp; node != null; node = tmp) {
	    // The next link is saved first because delFromParent clears it.
	    tmp = node.nextNode;
	    node.delFromParent();
	}
    }

    /**
     * Relinks the neighbours around this node and updates the parent's head and tail. The node's
     * own children stay attached.
     */
    public void delFromParent() {
	if(parent != null) {
	    if(parent.childHead == this)
		parent.childHead = nextNode;
	    if(parent.childTail == this)
		parent.childTail = prevNode;
	}
	if(nextNode != null)
	    nextNode.prevNode = prevNode;
	if(prevNode != null)
	    prevNode.nextNode = nextNode;
	parent = null;
	nextNode = null;
	prevNode = null;
    }

    public void sortAllChildren() {
	if(childHead == null)
	    return;
	sortChildren();
	for(NdNode node = childHead; node != null; node = node.nextNode)
	    node.sortAllChildren();
    }

    public void sortChildren() {
	NdNode node = childHead;
	if(node == null)
	    return;

	// copy children into array
	NdArray array = new NdArray();
	for(; node != null; node = node.nextNode)
	    array.add(node);

	// sort array
	array.sortQuick();

	// delete all children
	delAllChildren();

	// re-add children
	for(int count = array.count(), i = 0; i < count; ++i)
	    addChild((NdNode) array.get(i));
    }

    /**
     * Example: a node holding no value gives its full class name followed by [obj=(null)], and a
     * subclass shows its own class name.
     */
    public String toString() {
	String out = new StringBuffer()
	    .append(getClass().getName()).append("[obj=").toString();
	if(value == null)
	    out = new StringBuffer().append(out).append("(null)").toString();
	else
	    out = new StringBuffer().append(out).append(value).toString();
	out = new StringBuffer().append(out).append("]").toString();
	return out;
    }
}
