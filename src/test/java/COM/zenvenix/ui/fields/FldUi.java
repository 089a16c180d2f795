package COM.zenvenix.ui.fields;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;

/**
 * What the field tests share: running on the event thread, a frame to hold the fields, a user's
 * clicks and keys through java.awt.Robot (so keys go to whatever holds the keyboard focus), and
 * disposing the windows a test leaves.
 */
class FldUi {

    interface Body { void run() throws Exception; }

    /** Runs the body on the event thread, as the fields run in the program. */
    static void onEdt(Body body) throws Exception {
        get(() -> { body.run(); return null; });
    }

    /** Runs the call on the event thread and returns what it returns. */
    static <T> T get(Callable<T> call) throws Exception {
        Object[] result = new Object[1];
        Throwable[] failure = new Throwable[1];
        EventQueue.invokeAndWait(() -> {
            try {
                result[0] = call.call();
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        if (failure[0] instanceof Exception) throw (Exception) failure[0];
        if (failure[0] instanceof Error) throw (Error) failure[0];
        @SuppressWarnings("unchecked") T t = (T) result[0];
        return t;
    }

    final Frame frame = new Frame();
    {
        frame.setLayout(new GridLayout(0, 1));
    }
    private Robot robot;
    /** Key and mouse releases dispatched so far: a test waits for its own to arrive. */
    private final AtomicInteger releases = new AtomicInteger();
    /** Mouse moves dispatched so far. */
    private final AtomicInteger moves = new AtomicInteger();
    private final AWTEventListener inputCounter = e -> {
        if (e.getID() == KeyEvent.KEY_RELEASED || e.getID() == MouseEvent.MOUSE_RELEASED) {
            releases.incrementAndGet();
        }
        if (e.getID() == MouseEvent.MOUSE_MOVED) {
            moves.incrementAndGet();
        }
    };

    @AfterEach
    void disposeWindows() throws Exception {
        Toolkit.getDefaultToolkit().removeAWTEventListener(inputCounter);
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    /** Puts the field in the frame (parts need a parent for their locale). */
    void show(NdFieldImpl field) {
        frame.add(field);
        frame.pack();
    }

    /**
     * Shows the frame as wide as a form gives a field, where it was made (a moved window's place
     * on the screen is known late), and waits till it takes the mouse.
     */
    void open() throws Exception {
        robot = new Robot();
        robot.setAutoDelay(10);
        Toolkit.getDefaultToolkit().addAWTEventListener(inputCounter,
                AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
        onEdt(() -> {
            frame.pack();
            frame.setSize(Math.max(frame.getWidth(), 400), frame.getHeight());
            frame.setVisible(true);
        });
        assertSoon(() -> frame.isShowing(), "frame not shown");
        // The window is on the screen once the mouse moving over it is seen.
        Point p = get(() -> {
            Point at = frame.getLocationOnScreen();
            at.translate(frame.getWidth() / 2, frame.getHeight() / 2);
            return at;
        });
        int before = moves.get();
        for (int i = 0; i < 250 && moves.get() == before; i++) {
            robot.mouseMove(p.x + i % 2, p.y);
            Thread.sleep(20);
        }
        waitFor(() -> frame.isFocused(), 3000);
    }

    /** Clicks the middle of c with the mouse, as a user does. */
    void click(Component c) throws Exception {
        Point p = get(() -> {
            Point at = c.getLocationOnScreen();
            at.translate(c.getWidth() / 2, c.getHeight() / 2);
            return at;
        });
        robot.mouseMove(p.x, p.y);
        int before = releases.get();
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        arrived(before);
    }

    /** Clicks into the field where a user does, its middle, and gives the focus time to reach a part. */
    void clickInto(NdFieldImpl field) throws Exception {
        click(field);
        waitFor(() -> focusOwner() instanceof NdTextComponent && field.isAncestorOf(focusOwner()), 1000);
    }

    /** Types s key by key to whatever holds the keyboard focus (lower case, digits, '-' and '.'). */
    void type(String s) throws Exception {
        for (char ch : s.toCharArray()) {
            key(KeyEvent.getExtendedKeyCodeForChar(ch));
        }
    }

    /** Presses and releases one key, and waits till the events are handled. */
    void key(int code) throws Exception {
        int before = releases.get();
        robot.keyPress(code);
        robot.keyRelease(code);
        arrived(before);
    }

    /**
     * Waits till the release after the given count is dispatched (a key with no focus owner is
     * never), then till the events queued before it are handled.
     */
    private void arrived(int before) throws Exception {
        long end = System.currentTimeMillis() + 2000;
        while (releases.get() == before && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        EventQueue.invokeAndWait(() -> { });
    }

    static Component focusOwner() {
        return KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
    }

    static boolean waitFor(BooleanSupplier condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!get(() -> condition.getAsBoolean())) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
        return true;
    }

    static void assertSoon(BooleanSupplier condition, String message) throws Exception {
        org.junit.jupiter.api.Assertions.assertTrue(waitFor(condition, 5000), message);
    }
}
