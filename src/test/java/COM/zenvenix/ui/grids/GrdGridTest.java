/*
 * Checks NdGrid fed by a provider of fixed-size cells: cell rectangles and hits, selection by
 * mouse and keys under several grid types, selection kept across inserted and removed rows,
 * spanned cells, column resizing from a header edge, and editing a label shown in a cell. Cells is
 * at once provider, resize handler and cell listener, so its widths and recorded cell events are
 * what the tests assert on. show wires a grid to a Cells in a displayable, unshown frame; most
 * tests dispatch events straight to the grid, while the edit tests show the frame and use a
 * java.awt.Robot.
 */
package COM.zenvenix.ui.grids;

import static org.junit.jupiter.api.Assertions.*;

import COM.zenvenix.ui.controls.NdLabel;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GrdGridTest {

    /** A list-view provider: one header row, rows x cols body cells, 20 high and 50 wide. */
    static class Cells implements NdGridContentProvider, NdGridColResizeHandler, NdGridCellListener {
        /**
         * getGridDimension reads rows and cols each time, so changing rows and calling bind gives
         * the grid a new row count.
         */
        int rows, cols;
        /**
         * Column widths, 50 each at first; setColWidth writes here when a column is resized.
         */
        int[] widths;
        /**
         * One label serves every cell; its green background is what a row that is not selected
         * shows when painted.
         */
        NdLabel label = new NdLabel();
        /**
         * Each entry is rowType:rowIndex:colIndex of a cell event, such as 1:2:1 for body row 2,
         * column 1, and 0:0:1 for the header cell of column 1.
         */
        List<String> cellEvents = new ArrayList<>();

        Cells(int rows, int cols) {
            this.rows = rows;
            this.cols = cols;
            widths = new int[cols];
            java.util.Arrays.fill(widths, 50);
            label.setBackground(Color.green);
        }
        /**
         * One header row above rows body rows, in cols columns.
         */
        public NdGridDimension getGridDimension() { return new NdGridDimension(1, rows, cols); }
        public int getRowHeight(NdGridRowPos pos) { return 20; }
        public int getColWidth(NdGridColPos pos) { return widths[pos.getColIndex()]; }
        public Component getCellComponent(NdGridCellPos pos, NdGridCellInfo info) {
            // The text is cleared, so a cell paints as the label's background alone.
            label.setText("");
            return label;
        }
        public void setColWidth(NdGridColPos pos, int width) { widths[pos.getColIndex()] = width; }
        public void onCellEvent(NdGridCellPos pos, AWTEvent e) {
            cellEvents.add(pos.getRowType() + ":" + pos.getRowIndex() + ":" + pos.getColIndex());
        }
    }

    private Frame frame;
    private NdGrid grid;
    private Cells cells;
    /**
     * Ids of all grid events in the order fired; a test clears it to see only what follows.
     */
    private List<Integer> events = new ArrayList<>();

    @BeforeEach
    void open() {
        frame = new Frame();
        frame.setLayout(null);
    }

    @AfterEach
    void close() {
        frame.dispose();
    }

    /**
     * Keeps the grid and its provider in fields for the helpers; the grid sits in a 300 by 200 box
     * at the frame's corner, and addNotify and validate make it displayable while the frame stays
     * hidden.
     */
    private NdGrid show(NdGrid g, Cells c, int type) {
        grid = g;
        cells = c;
        grid.setType(type);
        grid.setGridContentProvider(c);
        grid.setGridColResizeHandler(c);
        grid.addNdGridCellListener(c);
        grid.addNdGridListener(e -> events.add(e.getID()));
        // bind takes the provider's dimension; the row-removal test calls it again after changing
        // rows.
        grid.bind();
        frame.add(grid);
        grid.setBounds(0, 0, 300, 200);
        frame.addNotify();
        frame.validate();
        return grid;
    }

    /**
     * Press and release at the same point and time; the release carries the modifiers without the
     * button mask, since the button is up by then.
     */
    private void press(int x, int y, int modifiers, int clicks) {
        long t = System.currentTimeMillis();
        grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_PRESSED, t, modifiers | InputEvent.BUTTON1_DOWN_MASK, x, y, clicks, false, MouseEvent.BUTTON1));
        grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_RELEASED, t, modifiers, x, y, clicks, false, MouseEvent.BUTTON1));
    }

    private void clickCell(int row, int col, int modifiers) {
        // The last argument true gives null for a row scrolled out of view, as the End key test
        // shows, so clickCell needs its row on screen.
        Rectangle r = grid.rectForCell(1, row, 1, col, true);
        press(r.x + r.width / 2, r.y + r.height / 2, modifiers, 1);
    }

    private void key(int code, int modifiers) {
        // processKeyEvent is called directly, so the grid handles the key without being shown or
        // holding the focus.
        grid.processKeyEvent(new KeyEvent(grid, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, code, KeyEvent.CHAR_UNDEFINED));
    }

    @Test
    void listViewShowsCellsSelectsRowsAndPassesHeaderClicks() {
        show(new NdGrid(), new Cells(30, 3), 6);
        // the header row stays on top, the body follows it
        assertEquals(new Rectangle(2, 2, 50, 20), grid.rectForCell(0, 0, 1, 0, false));
        // Body row 1 follows the header and body row 0, 2 + 20 + 20 = 42 down, and column 1
        // follows column 0, 2 + 50 = 52 across.
        assertEquals(new Rectangle(52, 42, 50, 20), grid.rectForCell(1, 1, 1, 1, false));

        // One click on body row 2, column 1 selects and focuses the row, fires SELECT and gives
        // one cell event.
        clickCell(2, 1, 0);
        assertEquals(2, grid.getSelectedRow());
        assertEquals(2, grid.getFocusRow());
        assertTrue(events.contains(NdGridEvent.SELECT));
        assertEquals(List.of("1:2:1"), cells.cellEvents);

        // a press on a header cell reaches the cell listeners once and leaves the selection
        press(60, 10, 0, 1);
        // x 60 lies in column 1 (52 to 102) and y 10 in the header row (2 to 22), so the event is
        // 0:0:1 and the selection stays on row 2.
        assertEquals(List.of("1:2:1", "0:0:1"), cells.cellEvents);
        assertArrayEquals(new int[] { 2 }, grid.getSelectedRows());

        // the selected row is drawn in the control's selection colour
        BufferedImage img = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setClip(0, 0, 300, 200);
        grid.paint(g);
        // Rows 2 and 4 of column 0, each read at the centre of its 50 by 20 cell.
        Rectangle sel = grid.rectForCell(1, 2, 1, 0, true);
        Rectangle other = grid.rectForCell(1, 4, 1, 0, true);
        assertEquals(SystemColor.textHighlight.getRGB(), img.getRGB(sel.x + 25, sel.y + 10));
        assertEquals(Color.green.getRGB(), img.getRGB(other.x + 25, other.y + 10));
    }

    @Test
    void singleAndMultipleSelection() {
        show(new NdGrid(), new Cells(10, 2), 6);
        clickCell(1, 0, 0);
        // Under type 6 a Ctrl click does not add to the selection: only row 3 is left.
        clickCell(3, 0, InputEvent.CTRL_DOWN_MASK);
        assertArrayEquals(new int[] { 3 }, grid.getSelectedRows());
        // selectRow replaces the selection under this type as well.
        grid.selectRow(5);
        assertArrayEquals(new int[] { 5 }, grid.getSelectedRows());

        grid.setType(5);
        // Changing the type drops the selection; no selection reads as null, not as an empty
        // array.
        assertNull(grid.getSelectedRows());
        clickCell(1, 0, 0);
        clickCell(3, 0, InputEvent.CTRL_DOWN_MASK);
        // Shift extends from the last clicked row 3 through 5 and keeps row 1, giving 1, 3, 4 and
        // 5.
        clickCell(5, 0, InputEvent.SHIFT_DOWN_MASK);
        assertArrayEquals(new int[] { 1, 3, 4, 5 }, grid.getSelectedRows());
        // A Ctrl click on a selected row takes it out.
        clickCell(4, 0, InputEvent.CTRL_DOWN_MASK);
        assertArrayEquals(new int[] { 1, 3, 5 }, grid.getSelectedRows());
        // Under type 5 selectRow adds to the selection instead of replacing it.
        grid.selectRow(8);
        assertArrayEquals(new int[] { 1, 3, 5, 8 }, grid.getSelectedRows());
        // A plain click replaces the whole selection.
        clickCell(2, 0, 0);
        assertArrayEquals(new int[] { 2 }, grid.getSelectedRows());

        // browsers move the focus only
        grid.setType(3);
        clickCell(6, 0, 0);
        // Under type 3 the click moves the focus row to 6 and selects nothing.
        assertNull(grid.getSelectedRows());
        assertEquals(6, grid.getFocusRow());
    }

    @Test
    void keysMoveTheFocusRowAndScrollItIntoView() {
        show(new NdGrid(), new Cells(30, 2), 4);
        // No row has the focus yet, so the first Down puts it on row 0.
        key(KeyEvent.VK_DOWN, 0);
        assertEquals(0, grid.getFocusRow());
        key(KeyEvent.VK_DOWN, 0);
        key(KeyEvent.VK_DOWN, 0);
        assertEquals(2, grid.getFocusRow());
        // Under type 4 moving the focus row also selects it.
        assertEquals(2, grid.getSelectedRow());
        key(KeyEvent.VK_END, 0);
        // End goes to the last of the 30 rows, 29, and scrolls it into view.
        assertEquals(29, grid.getSelectedRow());
        assertNotNull(grid.rectForCell(1, 29, 1, 0, true));
        // Row 0 has scrolled out, so its shown rectangle is null.
        assertNull(grid.rectForCell(1, 0, 1, 0, true));
        // a row scrolled under the header row is not hit through it
        assertEquals(0, grid.cellAtXY(10, 10).getRowType());
        // Home goes back to row 0 and scrolls it into view again.
        key(KeyEvent.VK_HOME, 0);
        assertEquals(0, grid.getSelectedRow());
        assertNotNull(grid.rectForCell(1, 0, 1, 0, true));

        // The focus stays on row 0 across the type change, so Down moves to row 1 and the two
        // Shift+Down extend the selection through row 3.
        grid.setType(5);
        key(KeyEvent.VK_DOWN, 0);
        key(KeyEvent.VK_DOWN, InputEvent.SHIFT_DOWN_MASK);
        key(KeyEvent.VK_DOWN, InputEvent.SHIFT_DOWN_MASK);
        assertArrayEquals(new int[] { 1, 2, 3 }, grid.getSelectedRows());
        events.clear();
        // Enter fires exactly one grid event, ACTIVATE.
        key(KeyEvent.VK_ENTER, 0);
        assertEquals(List.of(NdGridEvent.ACTIVATE), events);
    }

    @Test
    void insertedAndRemovedRowsKeepTheSelectionOnItsRows() {
        show(new NdGrid(), new Cells(10, 2), 5);
        // Under type 5 both calls add, giving rows 2 and 5 with the focus on 5.
        grid.selectRow(2);
        grid.selectRow(5);
        // Two rows inserted at 3 shift every row from 3 on by two: 5 becomes 7 and 2 stays.
        grid.rowsInserted(3, 2);
        assertArrayEquals(new int[] { 2, 7 }, grid.getSelectedRows());
        assertEquals(7, grid.getFocusRow());
        // Removing rows 1 and 2 drops the selected row 2 and moves 7 up by two, to 5.
        grid.rowsRemoved(1, 2);
        assertArrayEquals(new int[] { 5 }, grid.getSelectedRows());
        assertEquals(5, grid.getFocusRow());
        // fewer rows after a bind drop the selection and focus past the end
        cells.rows = 4;
        // With 4 rows, row 5 is past the end: the selection goes and the focus falls back to the
        // last row, 3.
        grid.bind();
        assertNull(grid.getSelectedRows());
        assertEquals(3, grid.getFocusRow());
    }

    @Test
    void spannedCellsActAsOneCell() {
        show(new NdGrid(), new Cells(5, 3), 1);
        // body cell (1,0) spans columns 0 and 1
        grid.setGridCellSpanProvider(pos -> {
            // Only body row 1, columns 0 and 1, get a span; every other cell gets null.
            if (pos.getRowType() == 1 && pos.getRowIndex() == 1 && pos.getColIndex() == 0)
                return new NdGridCellSpan(false, true, false, false);
            if (pos.getRowType() == 1 && pos.getRowIndex() == 1 && pos.getColIndex() == 1)
                return new NdGridCellSpan(false, false, false, true);
            return null;
        });
        // The spanned cell covers both 50-pixel columns, so its width is 100.
        assertEquals(100, grid.rectForCell(1, 1, 1, 0, false).width);
        // x 77 is in column 1 and y 52 in body row 1, yet the hit is the spanning cell of column
        // 0.
        NdGridCellPos hit = grid.cellAtXY(2 + 75, 2 + 20 + 20 + 10);
        assertEquals(new NdGridCellPos(1, 1, 1, 0), hit);
        // One row lower, y 72 lies in body row 2, where column 1 is hit as itself.
        assertEquals(new NdGridCellPos(1, 2, 1, 1), grid.cellAtXY(2 + 75, 2 + 40 + 20 + 10));
        BufferedImage img = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setClip(0, 0, 300, 200);
        grid.paint(g);
    }

    @Test
    void draggingAHeaderEdgeResizesTheColumn() {
        show(new NdGrid(), new Cells(5, 3), 4);
        grid.setAllowColResize(true);
        long t = System.currentTimeMillis();
        // x 51 is one pixel left of column 0's right edge at 52, on the header row at y 10, with
        // resizing allowed.
        grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_PRESSED, t, InputEvent.BUTTON1_DOWN_MASK, 51, 10, 1, false, MouseEvent.BUTTON1));
        grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_DRAGGED, t, InputEvent.BUTTON1_DOWN_MASK, 70, 10, 0, false));
        // The width comes from the release: column 0 starts at 2, so a release at 82 makes it 80
        // wide and column 1 then starts at 82.
        grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_RELEASED, t, 0, 82, 10, 1, false, MouseEvent.BUTTON1));
        assertEquals(80, cells.widths[0]);
        assertEquals(82, grid.rectForCell(1, 0, 1, 1, false).x);
        // A press taken as a resize reaches no cell listener.
        assertTrue(cells.cellEvents.isEmpty());

        // a column the grid refuses stays as it is
        NdGrid fixed = new NdGrid() {
            // Refuses resizing for column 1 alone.
            protected boolean colAllowsResize(int colType, int col) { return col != 1; }
        };
        // The first grid is taken out so only the new one is in the frame; show puts the new Cells
        // in the cells field.
        frame.remove(grid);
        show(fixed, new Cells(5, 3), 4);
        fixed.setAllowColResize(true);
        // x 101 is next to column 1's right edge at 102; with that column refused, the press stays
        // a plain header press, so the width stays 50 and one cell event 0:0:1 arrives.
        press(101, 10, 0, 1);
        assertEquals(50, cells.widths[1]);
        assertEquals(List.of("0:0:1"), cells.cellEvents);
    }

    // polls the condition on the event thread until it holds, for up to five seconds
    private static boolean waitFor(BooleanSupplier condition) throws Exception {
        // The flag is an array because the lambda cannot assign a local; each check runs on the
        // event thread.
        boolean[] met = new boolean[1];
        for (int i = 0; i < 250 && !met[0]; i++) {
            EventQueue.invokeAndWait(() -> met[0] = condition.getAsBoolean());
            if (!met[0])
                Thread.sleep(20);
        }
        return met[0];
    }

    /**
     * Press and release without waiting; callers poll with waitFor for the result.
     */
    private static void type(Robot robot, int code) {
        robot.keyPress(code);
        robot.keyRelease(code);
    }

    // shows texts in a column of editable labels, clicks the cell of row 2 with a robot and returns it;
    // inEdit gets each cell drawn in edit
    private Robot clickEditableLabel(String[] texts, List<NdGridCellPos> inEdit) throws Exception {
        // A Cells whose shared label is editable and shows texts by row; an event from the label
        // writes its current text back into texts, so texts holds what each cell stores.
        show(new NdGrid(), new Cells(5, 2) {
            { label.setEditable(true); }
            public Component getCellComponent(NdGridCellPos pos, NdGridCellInfo info) {
                // isInEdit marks a cell drawn while its edit is open; its position is recorded for
                // the caller.
                if (info.isInEdit)
                    inEdit.add(pos);
                label.setText(texts[pos.getRowIndex()]);
                return label;
            }
            public void onCellEvent(NdGridCellPos pos, AWTEvent e) {
                if (e.getSource() == label)
                    texts[pos.getRowIndex()] = label.getText();
            }
        }, 1);
        // Shown at a fixed place because the robot aims at screen coordinates.
        frame.setBounds(40, 40, 300, 200);
        frame.setVisible(true);
        assertTrue(waitFor(grid::isShowing));

        Robot robot = new Robot();
        robot.setAutoDelay(30);
        Point p = grid.getLocationOnScreen();
        Rectangle cell = grid.rectForCell(1, 2, 1, 1, false);
        // Clicks 10 right and 5 down from the corner of body row 2, column 1, inside the 50 by 20
        // cell.
        robot.mouseMove(p.x + cell.x + 10, p.y + cell.y + 5);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        // The grid must hold the keyboard focus with focus row 2 before any key is sent.
        assertTrue(waitFor(() -> grid.isFocusOwner() && grid.getFocusRow() == 2));
        return robot;
    }

    @Test
    void anEditableLabelInACellIsEditedFromTheKeyboard() throws Exception {
        String[] texts = { "a", "b", "c", "d", "e" };
        List<NdGridCellPos> inEdit = new ArrayList<>();
        Robot robot = clickEditableLabel(texts, inEdit);
        // F2 opens the label's edit field on the cell's text; Enter puts the typing in the cell
        type(robot, KeyEvent.VK_F2);
        assertTrue(waitFor(() -> KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() instanceof TextField));
        type(robot, KeyEvent.VK_X);
        type(robot, KeyEvent.VK_Y);
        type(robot, KeyEvent.VK_ENTER);
        // Enter stores c with x and y after it; the wait covers the event reaching onCellEvent.
        assertTrue(waitFor(() -> "cxy".equals(texts[2])), "cell text: " + texts[2]);
        assertTrue(waitFor(grid::isFocusOwner));
        // Row 3 keeps its text: only the edited cell changes.
        assertEquals("d", texts[3]);
        assertFalse(inEdit.isEmpty());
        // Every cell drawn in edit is body row 2, column 1.
        assertTrue(inEdit.stream().allMatch(pos -> pos.equals(new NdGridCellPos(1, 2, 1, 1))));
    }

    @Test
    void editsStartedByTypingStoreEachWordOnceAsTyped() throws Exception {
        String[] texts = { "a", "b", "c", "d", "e" };
        Robot robot = clickEditableLabel(texts, new ArrayList<>());
        // each first letter starts the edit and seeds the field, where its typed key must not add it again;
        // the next letters may come before the focus reaches the field, and must not start the edit again
        String[] words = { "mmx", "qrs", "mno", "kkl", "xyz" };
        // A shorter robot delay sends the letters faster, so later ones can arrive while the edit
        // is still opening.
        robot.setAutoDelay(10);
        for (int i = 0; i < 20; i++) {
            // before holds the text ahead of this edit; each word differs from the one before it
            // in the cycle, and mmx from the first c, so a changed text marks the edit as ended.
            String word = words[i % words.length], before = texts[2];
            // Character.toUpperCase gives the key code, since VK_A to VK_Z equal 'A' to 'Z'.
            for (char c : word.toCharArray())
                type(robot, Character.toUpperCase(c));
            type(robot, KeyEvent.VK_ENTER);
            assertTrue(waitFor(() -> !before.equals(texts[2]) && grid.isFocusOwner()), "edit " + i + " of " + word + " ended");
            // The stored text must equal the word exactly, so a first letter typed twice or lost
            // shows up here.
            assertEquals(word, texts[2], "edit " + i + " typed " + word + ", stored " + texts[2]);
        }
    }

    // the colours the grid draws inside a cell, off its outline
    private Set<Integer> coloursIn(Rectangle cell) {
        // Paints the whole grid into an image of its own 300 by 200 size.
        BufferedImage img = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setClip(0, 0, 300, 200);
        grid.paint(g);
        Set<Integer> colours = new HashSet<>();
        // A 3-pixel inset keeps the cell's outline out; each distinct RGB value goes in the set,
        // so a single colour means the cell is drawn blank.
        for (int y = cell.y + 3; y < cell.y + cell.height - 3; y++)
            for (int x = cell.x + 3; x < cell.x + cell.width - 3; x++)
                colours.add(img.getRGB(x, y));
        return colours;
    }

    @Test
    void deleteClearsAnEditableLabelCellOnScreen() throws Exception {
        String[] texts = { "a", "b", "c", "d", "e" };
        Robot robot = clickEditableLabel(texts, new ArrayList<>());
        Rectangle cell = grid.rectForCell(1, 2, 1, 1, false);
        // More than one colour means the text is drawn over the background.
        assertTrue(waitFor(() -> coloursIn(cell).size() > 1), "the cell shows its text");

        // Delete clears the cell without an edit, and the cell is drawn empty
        type(robot, KeyEvent.VK_DELETE);
        // Delete writes the empty text back through onCellEvent.
        assertTrue(waitFor(() -> "".equals(texts[2])), "cell text: " + texts[2]);
        // Once the cell is redrawn empty, only its background colour remains inside.
        assertTrue(waitFor(() -> coloursIn(cell).size() == 1), "colours drawn in the cell: " + coloursIn(cell).size());
    }
}
