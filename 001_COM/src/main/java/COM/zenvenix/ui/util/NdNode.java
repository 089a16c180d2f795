/*
 * Tree node holding one value. Each node links to its parent, its first and last child, and its
 * previous and next sibling. addChild appends at the end of the child list, addSibling inserts
 * right after this node, and delFromParent unlinks a node, patching its neighbours and the
 * parent's first and last links, while keeping its own subtree. sortChildren detaches all
 * children, orders them with NdArray.sortQuick, and appends them again.
 */
package COM.zenvenix.ui.util;

public class NdNode
{
	public	static final String	VERSION_ID = "$Revision: 1.8 $";

	private	Object		value;
	private	NdNode		parent;
	private	NdNode		firstChild;
	private	NdNode		lastChild;
	private	NdNode		prevSibling;
	private	NdNode		nextSibling;

	public NdNode()
	{}

	public NdNode(Object o)
	{
		set(o);
	}

	/**
	 * The new node's own sibling links are not cleared here, so it must be detached first, for
	 * example with delFromParent; otherwise stale links carry over into this list.
	 */
	public NdNode addChild(NdNode newChild)
	{
		newChild.parent = this;

		if (firstChild == null) {
			firstChild = newChild;
		}
		if (lastChild != null) {
			newChild.prevSibling = lastChild;
			lastChild.nextSibling = newChild;
		}
		lastChild = newChild;

		return	newChild;
	}

	/**
	 * The next sibling is saved before each unlink, because delFromParent clears it. With children
	 * A and B: removing A sets firstChild to B; removing B sets firstChild to null and lastChild
	 * to B's previous sibling, which is already null.
	 */
	public void delAllChildren()
	{
		NdNode	child = firstChild;

		while (child != null) {
			NdNode	next = child.nextSibling;
			child.delFromParent();
			child = next;
		}
	}

	/**
	 * The new node takes over this node's old next link; if this node was the parent's last child,
	 * the new node becomes the last child instead.
	 */
	public NdNode addSibling(NdNode newSibling)
	{
		newSibling.parent = parent;
		newSibling.nextSibling = nextSibling;
		newSibling.prevSibling = this;
		if (nextSibling != null) {
			nextSibling.prevSibling = newSibling;
		}
		if (parent != null && parent.lastChild == this) {
			parent.lastChild = newSibling;
		}
		nextSibling = newSibling;

		return	newSibling;
	}

	public void set(Object o)
	{
		value = o;
	}

	public Object get()
	{
		return	value;
	}

	public NdNode nextSibling()
	{
		return	nextSibling;
	}

	public NdNode firstChild()
	{
		return	firstChild;
	}

	public NdNode lastChild()
	{
		return	lastChild;
	}

	public NdNode parent()
	{
		return	parent;
	}

	public NdNode prevSibling()
	{
		return	prevSibling;
	}

	/**
	 * The node's own children stay attached, so the whole subtree moves with it.
	 */
	public void delFromParent()
	{
		if (parent != null) {
			if (parent.firstChild == this) {
				parent.firstChild = nextSibling;
			}
			if (parent.lastChild == this) {
				parent.lastChild = prevSibling;
			}
		}
		if (nextSibling != null) {
			nextSibling.prevSibling = prevSibling;
		}
		if (prevSibling != null) {
			prevSibling.nextSibling = nextSibling;
		}
		parent = null;
		nextSibling = null;
		prevSibling = null;
	}

	private static void dump(NdNode startAt, int indent)
	{
		if (startAt == null) {
			return;
		}

		if (startAt.value != null) {
			System.out.println(indent + "  " + startAt.value.toString());
		} else {
			System.out.println(indent + "  (null)");
		}
		dump(startAt.firstChild, indent+1);
		dump(startAt.nextSibling, indent);
	}

	/**
	 * delAllChildren clears every sibling link, which lets addChild append the sorted nodes in a
	 * clean list.
	 */
	public void sortChildren()
	{
		NdNode	child = firstChild;
		if (child == null) {
			return;
		}

		NdArray	chArr = new NdArray();
		while (child != null) {
			chArr.add(child);
			child = child.nextSibling;
		}
		chArr.sortQuick();

		delAllChildren();
		for (int i=0, cnt=chArr.count(); i<cnt; i++) {
			NdNode	tmp = (NdNode)chArr.get(i);
			addChild(tmp);
		}
	}

	/**
	 * Recurses once per level of the tree, sorting each child list from the top down.
	 */
	public void sortAllChildren()
	{
		if (firstChild == null) {
			return;
		}
		sortChildren();
		NdNode	child = firstChild;
		while (child != null) {
			child.sortAllChildren();
			child = child.nextSibling;
		}
	}

	public String toString()
	{
		String	s;

		// getClass() gives the runtime class name, so a subclass shows its own name, as in
		// "...NdNode[obj=(null)]" when the value is null.
		s = getClass().getName() + "[obj=";
		if (value == null) {
			s += "(null)";
		} else {
			s += value;
		}
		s += "]";

		return	s;
	}
}
