/*
 * Checks node containment through the Item test node, which records the last enabled state it
 * receives. An anonymous container attaches nodes, passes its enabled state to them and releases
 * them. A node list keeps insertion order and removes only the first copy of a duplicate.
 */
package COM.zenvenix.commands;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class GrdNodesTest {

    static class Item extends AbstractNode {
        boolean enabled = true;
        Item() { }
        /**
         * Passing the container attaches the node at construction, so b belongs to the group
         * without an attachNode call.
         */
        Item(NodeContainer c) { super(c); }
        public void setEnabled(boolean state) { enabled = state; }
    }

    @Test
    void containerHoldsEnablesAndReleasesItsNodes() {
        AbstractNodeContainer group = new AbstractNodeContainer("group") { };
        Item a = new Item();
        Item b = new Item(group);
        group.setEnabled(false);
        group.attachNode(a);
        assertSame(group, a.getContainer());
        assertSame(group, b.getContainer());
        assertFalse(a.enabled);
        assertFalse(b.enabled);

        group.setEnabled(true);
        assertTrue(a.enabled && b.enabled);

        group.detachNode(a);
        assertNull(a.getContainer());
        // Detaching disables the node, so a leaves with enabled false although the group is
        // enabled.
        assertFalse(a.enabled);
        group.setEnabled(false);
        assertFalse(b.enabled);
        b.detach();
        assertNull(b.getContainer());
        group.setEnabled(true);
        assertFalse(b.enabled);
    }

    @Test
    void nodeListEnumeratesInOrderAndRemovesTheFirstMatch() {
        NodeList list = new NodeList();
        Item a = new Item(), b = new Item();
        list.addNode(a);
        list.addNode(b);
        list.addNode(a);
        // a was added at indexes 0 and 2; removal takes only index 0, leaving [b, a], so a ends at
        // index 1.
        assertTrue(list.removeNode(a));
        List<Node> seen = new ArrayList<>();
        for (NodeEnumeration e = list.enumerateNodes(); e.hasMoreNodes(); )
            seen.add(e.nextNode());
        assertEquals(List.of(b, a), seen);
        assertFalse(list.removeNode(new Item()));
        assertEquals(1, list.indexOfNode(a));
    }
}
