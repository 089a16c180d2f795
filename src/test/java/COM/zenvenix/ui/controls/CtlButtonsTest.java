/*
 * Tests the button, check and choice controls, mostly with synthetic mouse events dispatched
 * straight to a control and, where real focus or key repeat matters, with a Robot driving a
 * visible frame. Each test gets a fresh null-layout Frame from open, and close disposes it. place
 * puts a control in that frame and makes the frame displayable without showing it. Tests that
 * check focus or typed keys show the frame and drain the event thread with waitFor or an empty
 * invokeAndWait before they assert.
 */
package COM.zenvenix.ui.controls;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Choice;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import COM.zenvenix.ui.grids.NdGrid;
import COM.zenvenix.ui.grids.NdGridCellInfo;
import COM.zenvenix.ui.grids.NdGridCellPos;
import COM.zenvenix.ui.grids.NdGridColPos;
import COM.zenvenix.ui.grids.NdGridContentProvider;
import COM.zenvenix.ui.grids.NdGridDimension;
import COM.zenvenix.ui.grids.NdGridRowPos;

class CtlButtonsTest {

    /**
     * Created anew by open for each test, so controls and listeners from one test never reach the
     * next.
     */
    private Frame frame;

    @BeforeEach
    void open() {
        frame = new Frame();
        // With a null layout no layout manager moves the controls, so the bounds set by place, or
        // by a test afterwards, are the ones the clicks hit.
        frame.setLayout(null);
    }

    @AfterEach
    void close() {
        frame.dispose();
    }

    /**
     * Every placed control gets the same 0,0,80,24 box, so a test that needs two controls side by
     * side must move one afterwards. The control is returned with the type it was passed in, so a
     * call can be chained onto place.
     */
    private <T extends Component> T place(T c) {
        frame.add(c);
        c.setBounds(0, 0, 80, 24);
        // Gives the frame and its children peers, so they are displayable when a test dispatches
        // events to them even though the frame is never shown.
        frame.addNotify();
        return c;
    }

    /**
     * Press and release share one point and one timestamp and run synchronously on the calling
     * thread, not through the event queue. Only the press carries the button-down mask. The
     * coordinates are relative to c, so (200,5) falls outside an 80-pixel-wide control.
     */
    private static void click(Component c, int x, int y) {
        long t = System.currentTimeMillis();
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, t, MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, t, 0, x, y, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    void pressingAButtonFiresItsActionOnlyWhenReleasedInside() {
        // The first click lands at 5,5, inside the 80x24 box, and must fire exactly once and leave
        // the button raised again.
        NdButton ok = place(new NdButton("OK"));
        List<String> fired = new ArrayList<>();
        ok.setActionCommand("ok");
        ok.addActionListener(e -> fired.add(e.getActionCommand()));

        click(ok, 5, 5);
        assertEquals(List.of("ok"), fired);
        assertEquals(NdButton.RAISED, ok.getPushState());

        // dragged out before release: no action
        click(ok, 200, 5);
        // The release at x=200 is outside the box, so the list still holds only the first "ok".
        assertEquals(1, fired.size());
    }

    @Test
    void buttonGroupKeepsOneStickyButtonPushed() {
        NdButtonGroup group = new NdButtonGroup();
        NdButton a = place(new NdButton("A"));
        NdButton b = place(new NdButton("B"));
        // Both buttons are made sticky and joined to the group before any click, so the group sees
        // every push.
        for (NdButton x : new NdButton[] { a, b }) {
            x.setPressStyle(NdButton.STYLE_STICKY);
            x.setGroup(group);
        }

        click(a, 5, 5);
        assertTrue(a.isPushed());
        assertSame(a, group.getPushedButton());

        click(b, 5, 5);
        assertTrue(b.isPushed());
        assertFalse(a.isPushed());
        assertSame(b, group.getPushedButton());

        // clicking the pushed one again leaves it pushed
        click(b, 5, 5);
        assertTrue(b.isPushed());
        assertSame(b, group.getPushedButton());
    }

    @Test
    void spaceTogglesAStickyButtonAndTellsItsGroup() throws Exception {
        NdButtonGroup group = new NdButtonGroup();
        NdButton a = place(new NdButton("A"));
        NdButton b = place(new NdButton("B"));
        // place gave b the same box as a. Moving it to x=100 stops the two from overlapping, so
        // the Robot's click on a's location lands on a.
        b.setBounds(100, 0, 80, 24);
        a.setPressStyle(NdButton.STYLE_STICKY);
        b.setPressStyle(NdButton.STYLE_STICKY);
        // Robot input and real keyboard focus need a frame that is visible on screen.
        frame.setBounds(40, 40, 240, 100);
        frame.setVisible(true);
        Robot robot = new Robot();
        robot.setAutoDelay(30);
        robot.waitForIdle();
        // requestFocus completes asynchronously, so waitForIdle lets the focus change arrive
        // before isFocusOwner is read.
        b.requestFocus();
        robot.waitForIdle();
        assertTrue(b.isFocusOwner());

        // held long enough for the key to repeat, then a second stroke
        robot.keyPress(KeyEvent.VK_SPACE);
        Thread.sleep(1000);
        robot.keyRelease(KeyEvent.VK_SPACE);
        robot.waitForIdle();
        // An empty invokeAndWait returns only after the events already queued have run, so
        // isPushed is read after the key has been handled.
        EventQueue.invokeAndWait(() -> { });
        // Despite the repeats during the one-second hold, b is expected to be pushed, so the held
        // key counts as one toggle. The next stroke releases it, because b is not yet in a group.
        assertTrue(b.isPushed());
        robot.keyPress(KeyEvent.VK_SPACE);
        robot.keyRelease(KeyEvent.VK_SPACE);
        robot.waitForIdle();
        EventQueue.invokeAndWait(() -> { });
        assertFalse(b.isPushed());

        // The buttons join the group only after the ungrouped toggling, when both are released.
        a.setGroup(group);
        b.setGroup(group);
        Point p = a.getLocationOnScreen();
        robot.mouseMove(p.x + 5, p.y + 5);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        // The click pushes a and gives it focus. Tab then moves focus to b, which the assertions
        // below check.
        robot.keyPress(KeyEvent.VK_TAB);
        robot.keyRelease(KeyEvent.VK_TAB);
        robot.waitForIdle();
        assertTrue(a.isPushed());
        assertTrue(b.isFocusOwner());
        // Space on b pushes it, and the group must then release a and report b as the pushed
        // button.
        robot.keyPress(KeyEvent.VK_SPACE);
        robot.keyRelease(KeyEvent.VK_SPACE);
        robot.waitForIdle();
        EventQueue.invokeAndWait(() -> { });
        assertTrue(b.isPushed());
        assertFalse(a.isPushed());
        assertSame(b, group.getPushedButton());
    }

    @Test
    void checkTogglesAndChoiceTakesPickedValue() {
        NdCheck check = place(new NdCheck("Enabled", false));
        List<Boolean> seen = new ArrayList<>();
        // The listener reads isChecked when the action fires, so it records the state after each
        // toggle. Starting from false, two clicks give true, then false.
        check.addActionListener(e -> seen.add(check.isChecked()));
        click(check, 3, 3);
        click(check, 3, 3);
        assertEquals(List.of(true, false), seen);

        NdChoice choice = place(new NdChoice());
        choice.setChoices(new String[] { "A", "PTR", "MX" });
        // One setCurrentChoice must show in three places: the getter, the control's value object
        // and its label's value.
        choice.setCurrentChoice("PTR");
        assertEquals("PTR", choice.getCurrentChoice());
        assertEquals("PTR", choice.getValue().curChoice);
        assertEquals("PTR", choice.getLabel().getValue().label);

        List<String> picked = new ArrayList<>();
        choice.addActionListener(e -> picked.add(choice.getCurrentChoice()));
        // The control's second child is taken to be the AWT Choice. Choice.select does not notify
        // item listeners, so the test calls each listener itself with a SELECTED event for "MX".
        java.awt.Choice drop = (java.awt.Choice) choice.getComponent(1);
        drop.select("MX");
        for (java.awt.event.ItemListener l : drop.getItemListeners())
            l.itemStateChanged(new java.awt.event.ItemEvent(drop, java.awt.event.ItemEvent.ITEM_STATE_CHANGED, "MX", java.awt.event.ItemEvent.SELECTED));
        assertEquals(List.of("MX"), picked);
        assertEquals("MX", choice.getCurrentChoice());
    }

    // polls the condition on the event thread until it holds, for up to five seconds
    private static boolean waitFor(BooleanSupplier condition) throws Exception {
        // A one-element array, because the lambda cannot assign a local variable. The condition
        // runs on the event thread, which is the thread that changes component state. A timeout
        // returns false instead of throwing, so callers wrap the call in assertTrue.
        boolean[] met = new boolean[1];
        for (int i = 0; i < 250 && !met[0]; i++) {
            EventQueue.invokeAndWait(() -> met[0] = condition.getAsBoolean());
            if (!met[0])
                Thread.sleep(20);
        }
        return met[0];
    }

    @Test
    void aChoiceInAGridCellTakesTheKeysWhenItsEditStarts() throws Exception {
        NdChoice choice = new NdChoice();
        choice.setChoices(new String[] { "A", "MX", "PTR" });
        NdGrid grid = new NdGrid();
        grid.setType(1);
        grid.setGridContentProvider(new NdGridContentProvider() {
            public NdGridDimension getGridDimension() { return new NdGridDimension(3, 1); }
            public int getRowHeight(NdGridRowPos p) { return 24; }
            public int getColWidth(NdGridColPos p) { return 100; }
            // Every cell hands back the same NdChoice instance.
            public Component getCellComponent(NdGridCellPos p, NdGridCellInfo i) { return choice; }
        });
        grid.bind();
        place(grid).setBounds(0, 0, 300, 200);
        frame.setBounds(40, 40, 300, 200);
        frame.setVisible(true);
        // getLocationOnScreen throws unless the component is showing, so the test waits for that
        // first.
        assertTrue(waitFor(grid::isShowing));
        Robot robot = new Robot();
        robot.setAutoDelay(30);
        Point p = grid.getLocationOnScreen();
        // The rectangle is relative to the grid, so it is offset by the grid's screen location and
        // the click lands 10 right and 5 down inside the cell.
        Rectangle cell = grid.rectForCell(1, 1, 1, 0, false);
        robot.mouseMove(p.x + cell.x + 10, p.y + cell.y + 5);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        // The click must give the grid focus with row 1 as its focus row before any key is typed.
        assertTrue(waitFor(() -> grid.isFocusOwner() && grid.getFocusRow() == 1));

        // a typed key starts the edit, which shows the drop down and gives it the keys
        robot.keyPress(KeyEvent.VK_M);
        robot.keyRelease(KeyEvent.VK_M);
        assertTrue(waitFor(() -> KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() instanceof Choice));
    }
}
