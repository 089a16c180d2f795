package COM.zenvenix.ui.fields;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;

import org.junit.jupiter.api.AfterEach;

/**
 * What the field tests share: running on the event thread, a frame to hold the fields, typing
 * into a part key by key, and disposing the windows a test leaves.
 */
class FldUi {

    interface Body { void run() throws Exception; }

    /** Runs the body on the event thread, as the fields run in the program. */
    static void onEdt(Body body) throws Exception {
        Throwable[] failure = new Throwable[1];
        EventQueue.invokeAndWait(() -> {
            try {
                body.run();
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        if (failure[0] instanceof Exception) throw (Exception) failure[0];
        if (failure[0] instanceof Error) throw (Error) failure[0];
    }

    final Frame frame = new Frame();

    @AfterEach
    void disposeWindows() throws Exception {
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

    /** Types s into the part, one key at a time. */
    static void type(NdTextComponent c, String s) {
        for (char ch : s.toCharArray()) {
            c.processEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, ch));
        }
    }
}
