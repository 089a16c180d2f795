/*
 * Drives NdTable and NdTree with real AWT mouse events and off-screen painting, then checks what
 * reaches their data interfaces and listeners. Each test builds a grid and gives it a stub: Rows
 * for the table, Nodes for the tree. It mounts the grid in a null-layout Frame with place, then
 * uses press and paint and compares the recorded calls. Rows logs every callback as a string so
 * exact sequences can be compared. Nodes keeps its expansion state in a set that the tree writes
 * back through setNodeExpanded. Click points come from rectForCell, so presses land inside cells.
 */
package COM.zenvenix.ui.grids;

import static org.junit.jupiter.api.Assertions.*;

import COM.zenvenix.ui.base.NdEvent;
import COM.zenvenix.ui.controls.NdColHeaderStyle;
import COM.zenvenix.ui.controls.NdColHeaderValue;
import COM.zenvenix.ui.controls.NdControlStyle;
import COM.zenvenix.ui.controls.NdControlValue;
import COM.zenvenix.ui.controls.NdLabel;
import COM.zenvenix.ui.controls.NdVirtualControl;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GrdTableTreeTest {

    /**
     * A new frame is made for each test and disposed afterwards, so no native peer outlives a
     * test.
     */
    private Frame frame;

    @BeforeEach
    void open() {
        frame = new Frame();
        // A null layout keeps the exact 300x200 bounds that place gives the grid.
        frame.setLayout(null);
    }

    @AfterEach
    void close() {
        frame.dispose();
    }

    /**
     * Creating peers with addNotify and then validating lays the grid out as if shown without
     * making the frame visible, so rectForCell and hit-testing work on real sizes.
     */
    private void place(NdGrid grid) {
        frame.add(grid);
        grid.setBounds(0, 0, 300, 200);
        frame.addNotify();
        frame.validate();
    }

    /**
     * Sends a press and a release at the same time stamp and point, passing the click count
     * through, so 2 acts as the second press of a double-click.
     */
    private static void press(NdGrid grid, int x, int y, int clicks) {
        long t = System.currentTimeMillis();
        grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_PRESSED, t, InputEvent.BUTTON1_DOWN_MASK, x, y, clicks, false, MouseEvent.BUTTON1));
        grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_RELEASED, t, 0, x, y, clicks, false, MouseEvent.BUTTON1));
    }

    /**
     * Paints into an image the size of the grid's bounds, with a matching clip, so every cell is
     * painted and asked for its value.
     */
    private static void paint(NdGrid grid) {
        BufferedImage img = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setClip(0, 0, 300, 200);
        grid.paint(g);
    }

    /**
     * Stub table of 5 rows by 2 columns, each 60 wide, whose only behaviour is logging callbacks;
     * valuesToo lets a test silence the getControlValue entries so only events and sorts remain.
     */
    static class Rows implements NdTableInterface {
        List<String> calls = new java.util.Vector<>();
        boolean valuesToo = true;
        public int getRowCount() { return 5; }
        public int getColCount() { return 2; }
        public int getColWidth(int col) { return 60; }
        public NdColHeaderStyle getColHeaderStyle(int col) { return null; }
        public NdColHeaderValue getColHeaderValue(int col) { return null; }
        public NdVirtualControl getControl(int row, int col) { return null; }
        public NdControlStyle getControlStyle(int row, int col) { return null; }
        public NdControlValue getControlValue(int row, int col) {
            if (valuesToo)
                calls.add("value " + row + "," + col);
            return null;
        }
        public void onColResize(int col, int width) { calls.add("width " + col + "=" + width); }
        public void onColSort(int col, boolean promote) { calls.add("sort " + col + " " + promote); }
        public void onControlEvent(int row, int col, NdEvent e) { calls.add("event " + row + "," + col); }
    }

    @Test
    void tableShowsItsInterfaceAndReportsSelection() {
        NdTable table = new NdTable();
        Rows rows = new Rows();
        List<String> events = new ArrayList<>();
        table.addNdTableListener(e -> events.add(e.getID() + ":" + e.getRow() + "," + e.getCol()));
        table.setNdTableInterface(rows);
        place(table);
        paint(table);
        // Row 4, column 1 is the last cell, so a value request for it shows painting reached the
        // whole 5x2 grid.
        assertTrue(rows.calls.contains("value 4,1"));

        // row headers take the first 18 pixels, the column headers the first 19
        Rectangle cell = table.rectForCell(1, 3, 1, 1, false);
        // Worked: x = 2 + 18 row header + 60 for column 0 = 80, y = 2 + 19 column header + 3 rows
        // of 19 = 78, giving a 60x19 cell for column 1, row 3.
        assertEquals(new Rectangle(2 + 18 + 60, 2 + 19 + 3 * 19, 60, 19), cell);
        rows.calls.clear();
        // Value requests are silenced so the log that follows holds only events and sorts.
        rows.valuesToo = false;
        press(table, cell.x + 5, cell.y + 5, 1);
        // The second press carries click count 2, which yields ACTIVATE for row 3, column 1; each
        // press also reaches onControlEvent, hence two identical entries.
        press(table, cell.x + 5, cell.y + 5, 2);
        assertEquals(3, table.getFocusRow());
        assertEquals(List.of("event 3,1", "event 3,1"), rows.calls);
        // SELECT is reported with row and column both -1 here.
        assertTrue(events.contains(NdTableEvent.SELECT + ":-1,-1"));
        assertTrue(events.contains(NdTableEvent.ACTIVATE + ":3,1"));

        // header presses ask for a sort, reversed on the same column
        press(table, cell.x + 5, 10, 1);
        press(table, cell.x + 5, 10, 1);
        // x = 2 + 18 + 5 = 25 falls in column 0.
        press(table, 2 + 18 + 5, 10, 1);
        // The log keeps the two cell events, then column 1 promoted, column 1 not promoted on the
        // repeat, and column 0 promoted afresh.
        assertEquals(List.of("event 3,1", "event 3,1", "sort 1 true", "sort 1 false", "sort 0 true"), rows.calls);
    }

    @Test
    void cellPressesGoOnlyToTheInterfaceSetLast() {
        NdTable table = new NdTable();
        Rows first = new Rows();
        Rows second = new Rows();
        first.valuesToo = false;
        second.valuesToo = false;
        table.setNdTableInterface(first);
        // The second call replaces the first interface rather than adding to it.
        table.setNdTableInterface(second);
        place(table);
        Rectangle cell = table.rectForCell(1, 3, 1, 1, false);
        press(table, cell.x + 5, cell.y + 5, 1);
        assertEquals(List.of("event 3,1"), second.calls);
        assertEquals(List.of(), first.calls);

        // once the interface is taken away, neither hears of a press
        table.setNdTableInterface(null);
        press(table, cell.x + 5, cell.y + 5, 1);
        assertEquals(List.of("event 3,1"), second.calls);
        assertEquals(List.of(), first.calls);
    }

    /** Nodes are strings; a node's children are the strings in kids, "A" is the root. */
    static class Nodes implements NdTreeContentProvider {
        Set<Object> expanded = new HashSet<>();
        NdLabel label = new NdLabel();

        String[] kids(Object node) {
            switch ((String)node) {
                case "A": return new String[] { "B", "C" };
                case "B": return new String[] { "B1", "B2" };
                default: return new String[0];
            }
        }
        String next(Object node) {
            String n = (String)node;
            // The parent is inferred from the name alone: A has none, two-letter names belong to B
            // and one-letter names belong to A.
            String parent = n.equals("A") ? null : n.length() == 2 ? "B" : "A";
            if (parent == null)
                return null;
            String[] s = kids(parent);
            // The loop stops before the last child, so the last sibling gets null.
            for (int i = 0; i < s.length - 1; i++)
                if (s[i].equals(n))
                    return s[i + 1];
            return null;
        }
        public Object getFirstRootNode() { return "A"; }
        public Object getFirstChildOfNode(Object node) { String[] k = kids(node); return k.length > 0 ? k[0] : null; }
        public Object getNextSiblingOfNode(Object node) { return next(node); }
        public boolean isNodeLeaf(Object node) { return kids(node).length == 0; }
        public boolean isNodeExpanded(Object node) { return expanded.contains(node); }
        public void setNodeExpanded(Object node, boolean b) { if (b) expanded.add(node); else expanded.remove(node); }
        /**
         * One label is reused for every node, with its text reset on each call.
         */
        public Component getNodeComponent(Object node, NdTreeNodeInfo info) { label.setText((String)node); return label; }
    }

    /**
     * Lists visible nodes by asking for successive rows until getNodeAtRow returns null, using the
     * list's own size as the next row index.
     */
    private static List<Object> rows(NdTree tree) {
        List<Object> rows = new ArrayList<>();
        for (Object n = tree.getNodeAtRow(0); n != null; n = tree.getNodeAtRow(rows.size()))
            rows.add(n);
        return rows;
    }

    // presses the expand box of the node on the given row, at the given depth
    private static void toggle(NdTree tree, int row, int depth) {
        Rectangle r = tree.rectForCell(1, row, 1, 0, false);
        // Presses 9 pixels into the 18-pixel slot for the given depth, at half the row's height.
        press(tree, r.x + depth * 18 + 9, r.y + r.height / 2, 1);
    }

    @Test
    void treeExpandsAndCollapsesNodes() {
        NdTree tree = new NdTree();
        Nodes nodes = new Nodes();
        List<Integer> events = new ArrayList<>();
        tree.addNdTreeListener(e -> events.add(e.getID()));
        tree.setTreeContentProvider(nodes);
        tree.bind();
        place(tree);
        // Only the root shows at first, because the expanded set starts empty.
        assertEquals(List.of("A"), rows(tree));

        // Toggling A at depth 0 puts it in expanded, which reveals B and C.
        toggle(tree, 0, 0);
        assertEquals(List.of("A", "B", "C"), rows(tree));
        Rectangle c = tree.rectForCell(1, 2, 1, 0, false);
        // C sits at depth 1, with its box from 18 to 36, so x + 40 selects the row instead of
        // toggling it.
        press(tree, c.x + 40, c.y + 5, 1);
        assertEquals("C", tree.getSelectedNode());

        // B is on row 1 at depth 1; expanding it pushes C down to row 4.
        toggle(tree, 1, 1);
        assertEquals(List.of("A", "B", "B1", "B2", "C"), rows(tree));
        paint(tree);
        // the press on the box also selects its row
        assertEquals("B", tree.getSelectedNode());
        tree.selectNode("C");
        assertEquals(4, tree.getSelectedRow());

        events.clear();
        // Collapsing A hides the selected C, so the selection moves to A and a SELECT event is
        // sent.
        toggle(tree, 0, 0);
        assertEquals(List.of("A"), rows(tree));
        assertEquals("A", tree.getSelectedNode());
        assertTrue(events.contains(NdTreeEvent.SELECT));
    }
}
