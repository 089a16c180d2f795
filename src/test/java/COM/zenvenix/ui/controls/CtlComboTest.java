/*
 * Checks that the grid and tree combos open their drop-down on startEdit, move with arrow keys,
 * and on Enter report the pick to their listener and hide the drop-down. key builds bare key
 * presses and dispatches them synchronously to the drop-down component, so the test does not
 * depend on keyboard focus. One NdLabel serves as the renderer for both drop-downs and is
 * relabelled on each request.
 */
package COM.zenvenix.ui.controls;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import COM.zenvenix.ui.grids.NdGrid;
import COM.zenvenix.ui.grids.NdGridCellInfo;
import COM.zenvenix.ui.grids.NdGridCellPos;
import COM.zenvenix.ui.grids.NdGridColPos;
import COM.zenvenix.ui.grids.NdGridContentProvider;
import COM.zenvenix.ui.grids.NdGridDimension;
import COM.zenvenix.ui.grids.NdGridRowPos;
import COM.zenvenix.ui.grids.NdTree;
import COM.zenvenix.ui.grids.NdTreeContentProvider;
import COM.zenvenix.ui.grids.NdTreeNodeInfo;
import COM.zenvenix.ui.util.NdNode;

class CtlComboTest {

    /**
     * The drop-down grid's rows, indexed by row index in the cell provider.
     */
    private static final String[] TYPES = { "A", "MX", "PTR" };

    /**
     * Only KEY_PRESSED is sent, with no modifiers and no character, and no typed or released
     * events follow. It is dispatched on the calling thread.
     */
    private static void key(Component c, int code) {
        c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED));
    }

    @Test
    void dropDownPicksAValueAndCloses() throws Exception {
        Frame frame = new Frame();
        frame.setLayout(null);
        // The finally block disposes the frame even when an assertion fails.
        try {
            NdGridCombo gridCombo = new NdGridCombo();
            // One label is reused for every cell and node; each provider sets its text just before
            // returning it.
            NdLabel cell = new NdLabel();
            NdGrid grid = gridCombo.getDropDownGrid();
            grid.setGridContentProvider(new NdGridContentProvider() {
                // The row count comes from TYPES.length, so no row index can run past the array.
                public NdGridDimension getGridDimension() { return new NdGridDimension(TYPES.length, 1); }
                public int getRowHeight(NdGridRowPos p) { return 18; }
                public int getColWidth(NdGridColPos p) { return 80; }
                public Component getCellComponent(NdGridCellPos p, NdGridCellInfo i) {
                    cell.setText(TYPES[p.getRowIndex()]);
                    return cell;
                }
            });
            List<Integer> picked = new ArrayList<>();
            gridCombo.addNdGridComboListener(e -> picked.add(e.getCellPos().getRowIndex()));

            // A root, "zones", with a single child, "example.com".
            NdNode root = new NdNode("zones");
            root.addChild(new NdNode("example.com"));
            NdTreeCombo treeCombo = new NdTreeCombo();
            NdTree tree = treeCombo.getDropDownTree();
            tree.setTreeContentProvider(new NdTreeContentProvider() {
                public Object getFirstRootNode() { return root; }
                public Object getFirstChildOfNode(Object n) { return ((NdNode) n).firstChild(); }
                public Object getNextSiblingOfNode(Object n) { return ((NdNode) n).nextSibling(); }
                // A node is a leaf exactly when it has no first child.
                public boolean isNodeLeaf(Object n) { return ((NdNode) n).firstChild() == null; }
                // Every node reports itself expanded and expansion changes are ignored, so the
                // child is visible without expanding anything.
                public boolean isNodeExpanded(Object n) { return true; }
                public void setNodeExpanded(Object n, boolean e) { }
                public Component getNodeComponent(Object n, NdTreeNodeInfo i) {
                    cell.setText(String.valueOf(((NdNode) n).get()));
                    return cell;
                }
            });
            List<Object> nodes = new ArrayList<>();
            treeCombo.addNdTreeComboListener(e -> nodes.add(((NdNode) e.getNode()).get()));

            frame.add(gridCombo);
            frame.add(treeCombo);
            gridCombo.setBounds(10, 40, 120, 22);
            treeCombo.setBounds(10, 70, 120, 22);
            frame.setBounds(0, 0, 300, 200);
            frame.setVisible(true);

            // startEdit must show the drop-down grid before it returns, since the next line checks
            // it at once.
            gridCombo.startEdit();
            assertTrue(grid.isShowing());
            // Two Down presses and Enter must report row index 1, the row the provider labels
            // "MX", and close the drop-down.
            key(grid, KeyEvent.VK_DOWN);
            key(grid, KeyEvent.VK_DOWN);
            key(grid, KeyEvent.VK_ENTER);
            assertEquals(List.of(1), picked);
            assertFalse(grid.isShowing());

            treeCombo.startEdit();
            assertTrue(tree.isShowing());
            // The same keys on the tree must pick the child node, "example.com", and hide the
            // tree.
            key(tree, KeyEvent.VK_DOWN);
            key(tree, KeyEvent.VK_DOWN);
            key(tree, KeyEvent.VK_ENTER);
            assertEquals(List.of("example.com"), nodes);
            assertFalse(tree.isShowing());
        } finally {
            frame.dispose();
        }
    }
}
