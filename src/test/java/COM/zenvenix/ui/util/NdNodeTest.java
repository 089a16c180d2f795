/*
 * Checks NdNode, a tree node holding one value, with links to its parent, its first and last
 * child, and its previous and next sibling. The helper children walks a parent's list forwards and
 * backwards and checks each child's parent, so any broken link shows as a mismatch. NamedNode
 * makes nodes comparable by their string value for sortAllChildren.
 */
package COM.zenvenix.ui.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class NdNodeTest {

    /** A node that sorts by its string value, as NdArray sorts NdComparable items. */
    static class NamedNode extends NdNode implements NdComparable {
        NamedNode(String name) { super(name); }
        public int compareTo(NdComparable o) { return ((String) get()).compareTo((String) ((NdNode) o).get()); }
    }

    /**
     * Returns the child values joined in order, so a whole list compares as one string such as
     * "abc".
     */
    private static String children(NdNode parent) {
        StringBuilder fwd = new StringBuilder();
        for (NdNode n = parent.firstChild(); n != null; n = n.nextSibling()) {
            assertSame(parent, n.parent());
            fwd.append(n.get());
        }
        StringBuilder back = new StringBuilder();
        for (NdNode n = parent.lastChild(); n != null; n = n.prevSibling())
            back.insert(0, n.get());
        assertEquals(fwd.toString(), back.toString(), "forward and backward links disagree");
        return fwd.toString();
    }

    @Test
    void addSiblingAndDeleteKeepLinksConsistent() {
        NdNode root = new NdNode("root");
        NdNode a = root.addChild(new NdNode("a"));
        NdNode c = root.addChild(new NdNode("c"));
        // addSibling inserts directly after a, between a and c.
        a.addSibling(new NdNode("b"));
        assertEquals("abc", children(root));

        NdNode grand = c.addChild(new NdNode("x"));
        c.delFromParent();                      // the tail goes; its own child stays with it
        assertEquals("ab", children(root));
        assertNull(c.parent());
        // Detaching a node keeps its own subtree, so it can be re-added whole.
        assertSame(grand, c.firstChild());

        a.delFromParent();                      // the head goes
        assertEquals("b", children(root));
        // A detached node can be appended again at the end.
        root.addChild(c);
        assertEquals("bc", children(root));

        root.delAllChildren();
        assertNull(root.firstChild());
        assertNull(root.lastChild());
        // delAllChildren clears the children's sibling links as well as the parent's first and
        // last links.
        assertNull(c.prevSibling());
    }

    @Test
    void addSiblingAfterTheLastChildKeepsLaterChildren() {
        NdNode root = new NdNode("root");
        NdNode a = root.addChild(new NdNode("a"));
        // b becomes the last child, so lastChild must move to it for the later addChild to append
        // after b.
        a.addSibling(new NdNode("b"));
        root.addChild(new NdNode("c"));
        assertEquals("abc", children(root));
    }

    @Test
    void sortAllChildrenReordersEveryLevel() {
        NdNode root = new NdNode();
        NdNode m = root.addChild(new NamedNode("m"));
        root.addChild(new NamedNode("z"));
        root.addChild(new NamedNode("a"));
        m.addChild(new NamedNode("q"));
        m.addChild(new NamedNode("b"));
        // Sorting recurses: the root's children become a, m, z and m's own children become b, q.
        root.sortAllChildren();
        assertEquals("amz", children(root));
        assertEquals("bq", children(m));
    }
}
