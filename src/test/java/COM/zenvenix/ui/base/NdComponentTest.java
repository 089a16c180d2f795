/*
 * Exercises the base component's painting, event delivery and tooltip, using a Probe whose draw
 * fills its clip red and records it. Painting is checked three ways: straight into the given
 * graphics, double-buffered, and from a backing store that replays queued redraw regions. Events
 * go through dispatchEvent, so the component's own processing decides which listeners fire. The
 * tooltip test needs a visible frame and polls the open windows until one appears.
 */
package COM.zenvenix.ui.base;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import COM.zenvenix.ui.controls.NdTooltip;

class NdComponentTest {

    /** Paints its clip red and records every clip it was asked to draw. */
    static class Probe extends NdComponent {
        /**
         * Each clip is stored as a new Rectangle, so a caller that reuses the passed rectangle
         * cannot change what was recorded.
         */
        final List<Rectangle> clips = new ArrayList<>();
        protected void draw(Graphics g, Rectangle clip) {
            clips.add(new Rectangle(clip));
            g.setColor(Color.red);
            g.fillRect(clip.x, clip.y, clip.width, clip.height);
        }
    }

    private Frame frame;
    private final Probe probe = new Probe();

    private void show() {
        frame = new Frame();
        frame.setLayout(null);
        frame.add(probe);
        // The frame has a null layout and never sizes the probe, so these are the bounds it keeps.
        probe.setBounds(20, 40, 100, 60);
        frame.setSize(200, 150);
        frame.setVisible(true);
    }

    @AfterEach
    void dispose() {
        if (frame != null)
            frame.dispose();
    }

    private MouseEvent mouse(int id) {
        // A single click at (5,5) with no modifiers, with the probe as source so dispatchEvent
        // runs it through the probe's processing.
        return new MouseEvent(probe, id, System.currentTimeMillis(), 0, 5, 5, 1, false);
    }

    @Test
    void paintDrawsTheClipDirectlyBufferedOrFromTheBackingStore() {
        show();
        BufferedImage screen = new BufferedImage(100, 60, BufferedImage.TYPE_INT_RGB);
        Graphics g = screen.getGraphics();
        // The probe is expected to receive this 20 by 20 clip at (10,10) unchanged in both the
        // direct and the buffered path.
        g.setClip(10, 10, 20, 20);
        probe.paint(g);
        assertEquals(List.of(new Rectangle(10, 10, 20, 20)), probe.clips);

        probe.clips.clear();
        probe.setBuffered(true);
        probe.paint(g);
        assertEquals(List.of(new Rectangle(10, 10, 20, 20)), probe.clips);
        assertEquals(Color.red.getRGB(), screen.getRGB(15, 15));
        // 0xff000000 is opaque black, the initial content of a TYPE_INT_RGB image, so (50,50)
        // shows the buffered copy stayed inside the clip.
        assertEquals(0xff000000, screen.getRGB(50, 50));          // outside the clip stays untouched

        probe.clips.clear();
        probe.setUseBackingStore(true);
        probe.redraw(new Rectangle(0, 0, 5, 5));
        probe.redraw(new Rectangle(0, 0, 5, 5));                 // a duplicate region is queued once
        probe.redraw(new Rectangle(50, 30, 5, 5));
        Graphics full = screen.getGraphics();
        // This graphics has no clip; the probe still sees only the two distinct queued regions, in
        // the order they were queued.
        probe.paint(full);
        assertEquals(List.of(new Rectangle(0, 0, 5, 5), new Rectangle(50, 30, 5, 5)), probe.clips);
        assertEquals(Color.red.getRGB(), screen.getRGB(52, 32));  // copied from the backing store
    }

    @Test
    void inputAndHelpEventsReachTheirListenersUnlessDisabled() {
        List<Object> got = new ArrayList<>();
        probe.addNdInputListener(e -> got.add(e.getID()));
        probe.addNdHelpListener(e -> got.add(e.getHelpText()));
        probe.setHelpText("help text");

        probe.dispatchEvent(mouse(MouseEvent.MOUSE_CLICKED));
        probe.dispatchEvent(mouse(MouseEvent.MOUSE_EXITED));     // also fires the help event
        // For the exit, the help listener runs before the input listener.
        assertEquals(List.of(MouseEvent.MOUSE_CLICKED, "help text", MouseEvent.MOUSE_EXITED), got);

        got.clear();
        probe.setEnabled(false);
        probe.dispatchEvent(mouse(MouseEvent.MOUSE_CLICKED));
        // Once disabled, the component delivers the click to no listener.
        assertEquals(List.of(), got);
    }

    private static NdTooltip showingTooltip() {
        for (Window w : Window.getWindows())
            if (w instanceof NdTooltip && w.isShowing())
                return (NdTooltip) w;
        return null;
    }

    @Test
    void hoveringShowsTheTooltipAndPressingHidesIt() throws Exception {
        show();
        probe.setTooltipText("tip");
        probe.dispatchEvent(mouse(MouseEvent.MOUSE_ENTERED));
        NdTooltip tip = null;
        // The tooltip is not shown by the enter event itself, so the test polls every 50 ms for up
        // to five seconds.
        for (long end = System.currentTimeMillis() + 5000; tip == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            tip = showingTooltip();
        }
        assertNotNull(tip, "no tooltip after hovering");
        assertEquals("tip", tip.getText());

        probe.dispatchEvent(mouse(MouseEvent.MOUSE_PRESSED));
        // A press hides the tooltip within dispatchEvent, so no polling is needed here.
        assertFalse(tip.isShowing());
    }
}
