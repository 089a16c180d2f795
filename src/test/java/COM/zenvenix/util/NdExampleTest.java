/*
 * Runs the controls example through its main method, picks out the example window it shows, and
 * checks the window's title, its header label, and how its label answers a button press before and
 * after the check box is ticked; the window is disposed when the test ends.
 */
package COM.zenvenix.util;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

import COM.zenvenix.ui.controls.NdButton;
import COM.zenvenix.ui.controls.NdCheck;
import COM.zenvenix.ui.controls.NdLabel;

class NdExampleTest {

    /**
     * Depth-first search that tests each child before descending into it, so a matching container
     * wins over anything inside it; the first match in component order is returned.
     */
    private static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child))
                return type.cast(child);
            if (child instanceof Container) {
                T t = find((Container) child, type);
                if (t != null)
                    return t;
            }
        }
        // Null when nothing in the tree matches.
        return null;
    }

    /**
     * Sends a press and then a release at (3,3) with a click count of 1, synchronously on the
     * calling thread; no MOUSE_CLICKED event is sent, so the assertions rely on the controls
     * acting on this pair.
     */
    private static void click(Component c) {
        long now = System.currentTimeMillis();
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, now, 0, 3, 3, 1, false));
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, now, 0, 3, 3, 1, false));
    }

    @Test
    void controlsExampleStartsShowsItsWindowAndReactsToItsControls() {
        NdControlsExample.main(new String[0]);
        Frame frame = null;
        // If more than one example frame is showing, the last one in the list is kept.
        for (Frame f : Frame.getFrames())
            if (f instanceof NdExampleFrame && f.isShowing())
                frame = f;
        assertNotNull(frame, "the example window is not showing");
        try {
            assertEquals("Controls", frame.getTitle());
            NdControlsExample demo = find(frame, NdControlsExample.class);
            assertNotNull(demo);
            NdLabel label = demo.label;
            assertTrue(label.isShowing());
            // This search starts at the frame, so it reaches the header before the demo's own
            // label.
            assertEquals("Sample Labs", find(frame, NdLabel.class).getText());  // the header, logo blank

            // Searching inside demo keeps the header's controls out of the match.
            NdCheck check = find(demo, NdCheck.class);
            NdButton button = find(demo, NdButton.class);
            // The box starts unticked, so the first press must report "Not checked".
            click(button);
            assertEquals("Not checked", label.getText());
            click(check);
            assertTrue(check.getState());
            click(button);
            assertEquals("Checked", label.getText());
        } finally {
            // Disposing in finally keeps the window from outliving a failed assertion.
            frame.dispose();
        }
    }
}
