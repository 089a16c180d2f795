/*
 * Checks that the modal confirm, input and inform dialogs hand the user's answer back to the
 * thread that asked. Each blocking call runs on a single-thread executor through ask. The test
 * thread finds the visible dialog with shown and answers it, by posting a button's action or by a
 * Robot click. The Future's get, limited to five seconds, then yields the answer. open creates the
 * owner frame and the executor anew for each test, and close stops both.
 */
package COM.zenvenix.ui.dialogs;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Robot;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import COM.zenvenix.ui.controls.NdButton;

class DlgAnswerTest {

    private Frame owner;
    /**
     * A single thread, so the asks run one at a time in the order they are submitted.
     */
    private ExecutorService caller;

    @BeforeEach
    void open() {
        owner = new Frame();
        owner.setBounds(100, 100, 400, 300);
        caller = Executors.newSingleThreadExecutor();
    }

    @AfterEach
    void close() {
        // shutdownNow interrupts a caller thread still blocked in a dialog after a failed test.
        caller.shutdownNow();
        owner.dispose();
    }

    /** Runs the blocking call on the caller thread. */
    private <T> Future<T> ask(Callable<T> call) {
        return caller.submit(call);
    }

    /**
     * Polls every 10 ms for up to five seconds and returns the first visible NdDialog. Answered
     * dialogs must be hidden, as checked after the first one, or a later call could find an old
     * dialog instead of the new one.
     */
    private NdDialog shown() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(10))
            for (Window w : Window.getWindows())
                if (w instanceof NdDialog && w.isVisible())
                    return (NdDialog) w;
        throw new AssertionError("no dialog shown");
    }

    @Test
    void dialogsReturnTheAnswerToTheCaller() throws Exception {
        Future<Integer> yesNo = ask(() -> NdConfirmDialog.ask(owner, "Delete zone?"));
        NdDialog d = shown();
        assertEquals("No", d.getButtons()[1].getLabel());
        // Button 1 is checked to be "No" and then answered. A get that times out fails the test.
        d.getButtons()[1].postActionEvent();
        assertEquals(NdConfirmDialog.QUESTION_NO, yesNo.get(5, TimeUnit.SECONDS));
        assertFalse(d.isVisible());

        Future<Integer> okCancel = ask(() -> NdConfirmDialog.confirm(owner, "Apply?"));
        // In the OK/Cancel dialog, button 0 is the one expected to answer CONFIRM_OK.
        shown().getButtons()[0].postActionEvent();
        assertEquals(NdConfirmDialog.CONFIRM_OK, okCancel.get(5, TimeUnit.SECONDS));

        Future<String> input = ask(() -> NdInputDialog.query(owner, "Zone name"));
        d = shown();
        // The text field is taken to be the second-to-last child of the dialog, so this depends on
        // the dialog's component order.
        TextField field = (TextField) d.getComponents()[d.getComponentCount() - 2];
        field.setText("example.com");
        d.getButtons()[0].postActionEvent();
        assertEquals("example.com", input.get(5, TimeUnit.SECONDS));

        Future<?> inform = ask(() -> { NdInformDialog.inform(owner, "Done"); return null; });
        d = shown();
        // The inform dialog has exactly one button, and its Future just completes with null.
        assertEquals(1, d.getButtons().length);
        d.getButtons()[0].postActionEvent();
        inform.get(5, TimeUnit.SECONDS);
    }

    @Test
    void askFromAComponentOutsideAnyFrameStillAsks() throws Exception {
        // A bare Panel, not inside any frame, is passed as the component to ask from.
        Future<Integer> yesNo = ask(() -> NdConfirmDialog.ask(new Panel(), "Delete zone?"));
        NdDialog d = shown();
        NdButton no = d.getButtons()[1];
        Robot robot = new Robot();
        robot.setAutoDelay(30);
        // a click that comes before the new window takes input is lost, so it is tried again
        for (int i = 0; i < 5 && !yesNo.isDone(); i++) {
            robot.waitForIdle();
            // the dialog is centred on the screen; its reported location can lag behind the move
            Dimension screen = d.getToolkit().getScreenSize();
            // The top-left of a centred dialog, for example (1920 - 300) / 2 = 810 across. Adding
            // each ancestor's offset from the No button up to the dialog gives the button's screen
            // corner, and half its size then hits its centre.
            Point at = new Point((screen.width - d.getWidth()) / 2, (screen.height - d.getHeight()) / 2);
            for (Component c = no; c != d; c = c.getParent())
                at.translate(c.getX(), c.getY());
            robot.mouseMove(at.x + no.getWidth() / 2, at.y + no.getHeight() / 2);
            robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
            robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
            // Waits up to one second for the answer before the outer loop clicks again, for at
            // most five tries.
            for (long end = System.currentTimeMillis() + 1000; !yesNo.isDone() && System.currentTimeMillis() < end; )
                Thread.sleep(10);
        }
        assertEquals(NdConfirmDialog.QUESTION_NO, yesNo.get(5, TimeUnit.SECONDS));
        // Lets the Robot's events drain before close disposes the owner.
        robot.waitForIdle();
    }
}
