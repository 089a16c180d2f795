/*
 * Tests display controls in three ways. A progress meter, a bordered label and a graph link are
 * painted into an offscreen image and single pixels are sampled. Clicks are dispatched to a column
 * header and to a graph node's button. A hover must raise and hide a tooltip window. draw paints
 * through the control's own draw method, with no frame or peer. A Robot checks that a clicked
 * header takes the keyboard and fires again on space.
 */
package COM.zenvenix.ui.controls;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class CtlDisplayTest {

    /**
     * The control's size is set to the image's size first, so its drawing fills the image. A
     * TYPE_INT_RGB image starts black, so any pixel the control leaves unpainted reads as black.
     */
    private static BufferedImage draw(NdControl c, int w, int h) {
        c.setBounds(0, 0, w, h);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setClip(0, 0, w, h);
        c.draw(g, new Rectangle(0, 0, w, h));
        g.dispose();
        return img;
    }

    /**
     * Press and release at 2,2 with no modifier mask, dispatched synchronously to the control.
     */
    private static void click(NdControl c) {
        long t = System.currentTimeMillis();
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, t, 0, 2, 2, 1, false, MouseEvent.BUTTON1));
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, t, 0, 2, 2, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    void progressLabelAndLinkPaintTheirState() {
        NdProgress progress = new NdProgress();
        // With no shadow and no percentage text, the sampled pixels can only be meter fill or
        // background.
        progress.setShadowThickness(0);
        progress.setShowPercentage(false);
        progress.setForeground(Color.red);
        progress.setBackground(Color.white);
        // 50 of 200 is 25%, so about the first 25 of the 100 pixels are filled. x=20 is therefore
        // red and x=30 white.
        progress.setCompleteValue(200);
        progress.setMeterValue(50);
        BufferedImage bar = draw(progress, 100, 20);
        assertEquals(Color.red.getRGB(), bar.getRGB(20, 10));
        assertEquals(Color.white.getRGB(), bar.getRGB(30, 10));
        assertTrue(progress.isEnabled());
        assertFalse(progress.getShowPercentage());

        NdLabel label = new NdLabel("ns1");
        label.setBackground(Color.white);
        // Only the top and right borders get a type. The red top line is sampled at y=0, the blue
        // right line at x=59, the last column of 60, and the bottom-left pixel (1,19) must show
        // the white background.
        label.setTopBorderType(NdLabel.BORDER_LINE);
        label.setTopBorderColor(Color.red);
        label.setRightBorderType(NdLabel.BORDER_LINE);
        label.setRightBorderColor(Color.blue);
        BufferedImage box = draw(label, 60, 20);
        assertEquals(Color.red.getRGB(), box.getRGB(20, 0));
        assertEquals(Color.blue.getRGB(), box.getRGB(59, 10));
        assertEquals(Color.white.getRGB(), box.getRGB(1, 19));

        // a new link is one pixel thick at scale 1
        NdGraphLink link = new NdGraphLink();
        link.setForeground(Color.green);
        // The anchors make a horizontal line along y=10, so (30,10) is on it and (30,11) is just
        // below it.
        link.setStartAnchor(new java.awt.Point(0, 10));
        link.setEndAnchor(new java.awt.Point(59, 10));
        BufferedImage line = draw(link, 60, 20);
        assertEquals(Color.green.getRGB(), line.getRGB(30, 10));
        assertNotEquals(Color.green.getRGB(), line.getRGB(30, 11));
    }

    @Test
    void headerAndGraphNodeActOnClick() {
        Frame frame = new Frame();
        frame.setLayout(null);
        try {
            NdColHeader header = new NdColHeader("Name");
            NdGraphNode node = new NdGraphNode();
            node.setText("example.com");
            // Giving the node children lets its button toggle expansion.
            node.setHasChildren(true);
            frame.add(header);
            frame.add(node);
            frame.addNotify();
            header.setBounds(0, 0, 100, 20);
            node.setBounds(0, 30, 85, 25);
            List<String> fired = new ArrayList<>();
            header.addActionListener(e -> fired.add("header"));
            // isExpanded is read when the action fires, so each entry records the state after that
            // click.
            node.addActionListener(e -> fired.add("node " + node.isExpanded()));

            click(header);
            // The clicks go to the node's button, not to the node itself.
            click(node.getButton());
            click(node.getButton());
            assertEquals(List.of("header", "node true", "node false"), fired);
        } finally {
            frame.dispose();
        }
    }

    @Test
    void hoveringShowsTheTooltip() throws Exception {
        Frame frame = new Frame();
        frame.setLayout(null);
        try {
            NdButton refresh = new NdButton("R");
            refresh.setTooltipText("Refresh");
            frame.add(refresh);
            refresh.setBounds(20, 40, 30, 24);
            frame.setBounds(0, 0, 200, 120);
            frame.setVisible(true);
            // The enter event is dispatched directly, and the tooltip window is expected to appear
            // later, so the loop below polls every window every 20 ms for up to five seconds.
            refresh.dispatchEvent(new MouseEvent(refresh, MouseEvent.MOUSE_ENTERED, System.currentTimeMillis(), 0, 5, 5, 0, false));
            NdTooltip tip = null;
            for (long end = System.currentTimeMillis() + 5000; tip == null && System.currentTimeMillis() < end; Thread.sleep(20))
                for (Window w : Window.getWindows())
                    if (w instanceof NdTooltip && w.isShowing())
                        tip = (NdTooltip) w;
            assertNotNull(tip);
            assertEquals("Refresh", tip.getText());
            // x=60 lies beyond the button's 30-pixel width. The tooltip is checked straight after
            // with no wait, so hiding must happen while the exit event is dispatched.
            refresh.dispatchEvent(new MouseEvent(refresh, MouseEvent.MOUSE_EXITED, System.currentTimeMillis(), 0, 60, 5, 0, false));
            assertFalse(tip.isShowing());
        } finally {
            frame.dispose();
        }
    }

    @Test
    void aLinkWithAClearedAnchorPaintsNothing() {
        NdGraphLink link = new NdGraphLink();
        link.setForeground(Color.green);
        // The end anchor is set first and the start anchor is then cleared, and nothing may be
        // painted at the end anchor.
        link.setEndAnchor(new Point(59, 10));
        link.setStartAnchor(null);
        BufferedImage line = draw(link, 60, 20);
        assertNotEquals(Color.green.getRGB(), line.getRGB(59, 10));
    }

    @Test
    void aClickedHeaderTakesTheKeyboard() throws Exception {
        Frame frame = new Frame();
        frame.setLayout(null);
        try {
            NdColHeader header = new NdColHeader("Name");
            frame.add(header);
            header.setBounds(20, 40, 100, 20);
            frame.setBounds(40, 40, 200, 120);
            List<String> fired = new ArrayList<>();
            header.addActionListener(e -> fired.add("header"));
            frame.setVisible(true);
            Robot robot = new Robot();
            robot.setAutoDelay(30);
            robot.waitForIdle();
            Point p = header.getLocationOnScreen();
            // 50,10 is the middle of the 100x20 header. The click must fire once and give the
            // header focus, and the space then fires it a second time.
            robot.mouseMove(p.x + 50, p.y + 10);
            robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
            robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
            robot.waitForIdle();
            robot.keyPress(KeyEvent.VK_SPACE);
            robot.keyRelease(KeyEvent.VK_SPACE);
            robot.waitForIdle();
            EventQueue.invokeAndWait(() -> { });
            assertTrue(header.isFocusOwner());
            assertEquals(List.of("header", "header"), fired);
        } finally {
            frame.dispose();
        }
    }
}
