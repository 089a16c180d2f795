/*
 * Builds the container panels and layout managers in frames and reads child bounds back. The split
 * panel shares its length among panes by weight, less the bar, and follows a real mouse drag sent
 * by Robot. A titled border panel grows its top inset, and a scroll panel moves its contents to
 * negative offsets. The row layout puts a gap between neighbours and separators break rows; the
 * attach layout keeps each child's distance to the sides its constraint names. A toolbar relays
 * button actions to both kinds of listener.
 */
package COM.zenvenix.ui.containers;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntSupplier;

import org.junit.jupiter.api.Test;

import COM.zenvenix.ui.base.NdSeparator;
import COM.zenvenix.ui.controls.NdButton;

class CntLayoutTest {

    @Test
    void panelsLayOutTheirChildren() {
        Frame frame = new Frame();
        try {
            NdSplitPanel split = new NdSplitPanel();
            Panel left = new Panel(), right = new Panel();
            split.addPane(left, 1f);
            split.addPane(right, 3f);
            NdBorderPanel titled = new NdBorderPanel();
            // Read before setLabel, so the later assertion shows the inset grew because of the
            // label.
            int plainTop = titled.getInsets().top;
            titled.setLabel("Zone", 4);
            titled.add(new Button("x"));
            frame.add(split, BorderLayout.CENTER);
            frame.add(titled, BorderLayout.NORTH);
            frame.setSize(500, 400);
            // addNotify creates peers without showing the frame, so preferred sizes and validation
            // can run with no visible window.
            frame.addNotify();
            frame.validate();

            // the split panel shares its width by pane weight, less the bar
            int bar = split.getBarSize();
            assertEquals(split.getWidth() - bar, left.getWidth() + right.getWidth());
            // Weights 1 and 3 give the right pane three times the left width; the delta of 3
            // allows for pixels lost to rounding.
            assertEquals(3 * left.getWidth(), right.getWidth(), 3);
            assertEquals(left.getWidth() + bar, right.getX());
            // a titled border makes room for its label
            assertTrue(titled.getInsets().top > plainTop);
            assertTrue(titled.getComponent(0).getY() >= titled.getInsets().top);

            NdScrollPanel scroll = new NdScrollPanel();
            Canvas big = new Canvas();
            big.setSize(600, 500);
            scroll.setContents(big);
            frame.add(scroll, BorderLayout.EAST);
            scroll.setSize(200, 150);
            scroll.doLayout();
            scroll.scrollTo(100, 50);
            assertEquals(new Point(100, 50), scroll.getScrollPosition());
            // Scrolling to (100,50) moves the contents the opposite way, to (-100,-50).
            assertEquals(new Point(-100, -50), big.getLocation());
        } finally {
            frame.dispose();
        }
    }

    @Test
    void layoutManagersPlaceBySizeAndAttachment() {
        // The last argument, 4, is the gap the assertions expect between neighbouring children.
        Panel row = new Panel(new NdRowColumnLayout(NdRowColumnLayout.LAYOUT_ROW, 0, 4));
        Button one = new Button("one"), two = new Button("two");
        one.setSize(38, 23);
        two.setSize(36, 23);
        row.add(one);
        row.add(two);
        Frame frame = new Frame();
        try {
            frame.add(row);
            frame.addNotify();
            row.setSize(row.getPreferredSize());
            row.doLayout();
            // The row's preferred width is the two preferred widths plus one gap of 4.
            assertEquals(one.getPreferredSize().width + 4 + two.getPreferredSize().width, row.getPreferredSize().width);
            assertEquals(one.getWidth() + 4, two.getX());
        } finally {
            frame.dispose();
        }

        Panel attach = new Panel(new NdAttachLayout());
        Button anchored = new Button(), stretched = new Button(), fixed = new Button();
        attach.add("Right", anchored);
        attach.add("LeftRight", stretched);
        attach.add(fixed);
        attach.setSize(200, 100);
        anchored.setBounds(150, 10, 40, 20);
        stretched.setBounds(10, 40, 180, 20);
        fixed.setBounds(10, 70, 30, 20);
        // This first layout at width 200 records each child's placement. After widening by 60,
        // "Right" keeps its 10-pixel right margin, moving from x 150 to 210. "LeftRight" keeps
        // both margins and stretches from 180 to 240. The unconstrained child stays where it is.
        attach.doLayout();
        attach.setSize(260, 100);
        attach.doLayout();
        assertEquals(new Rectangle(210, 10, 40, 20), anchored.getBounds());
        assertEquals(new Rectangle(10, 40, 240, 20), stretched.getBounds());
        assertEquals(new Rectangle(10, 70, 30, 20), fixed.getBounds());
    }

    @Test
    void aConstraintWordOnItsOwnOnlyAnchorsThatSide() {
        Panel attach = new Panel(new NdAttachLayout());
        Button right = new Button(), bottom = new Button();
        attach.add("Right", right);
        attach.add("Bottom", bottom);
        attach.setSize(200, 100);
        right.setBounds(150, 10, 40, 20);
        bottom.setBounds(10, 70, 30, 20);
        attach.doLayout();
        attach.setSize(260, 150);
        // Growing by 60 across and 50 down moves the right-anchored button 60 to the right at y
        // 10, and the bottom-anchored one from y 70 to 120 at x 10.
        attach.doLayout();
        assertEquals(new Rectangle(210, 10, 40, 20), right.getBounds());
        assertEquals(new Rectangle(10, 120, 30, 20), bottom.getBounds());
    }

    @Test
    void rowsAfterALeadingBreakerKeepTheirHeights() {
        Panel rows = new Panel(new NdRowColumnLayout(NdRowColumnLayout.LAYOUT_ROW, 0, 4));
        Button one = new Button("one"), two = new Button("two");
        // A separator before any button is the case under test; each separator breaks the row, so
        // one and two land on separate lines at their preferred heights.
        rows.add(new NdSeparator(true));
        rows.add(one);
        rows.add(new NdSeparator(true));
        rows.add(two);
        Frame frame = new Frame();
        try {
            frame.add(rows);
            frame.addNotify();
            rows.setSize(rows.getPreferredSize());
            rows.doLayout();
            assertEquals(one.getPreferredSize().height, one.getHeight());
            assertEquals(two.getPreferredSize().height, two.getHeight());
            assertTrue(two.getY() >= one.getY() + one.getHeight());
        } finally {
            frame.dispose();
        }
    }

    @Test
    void toolbarPassesOnItsButtonsActions() {
        NdToolbar bar = new NdToolbar();
        NdButton add = bar.addButton("add", "Add");
        List<String> commands = new ArrayList<>();
        bar.addActionListener(e -> commands.add(e.getActionCommand()));
        bar.addNdActionListener(e -> commands.add("nd"));
        // The toolbar relays the button's action with command "add" to its AWT listener and then
        // to its Nd listener.
        add.postActionEvent();
        assertEquals(List.of("add", "nd"), commands);
    }

    @Test
    void splitBarFollowsADrag() throws Exception {
        Robot robot = new Robot();
        // A 20 ms pause after every Robot action, so each move of the drag is delivered as a
        // separate step.
        robot.setAutoDelay(20);
        for (int orientation : new int[] {NdSplitPanel.VERTICAL, NdSplitPanel.HORIZONTAL}) {
            Frame frame = new Frame();
            try {
                NdSplitPanel split = new NdSplitPanel();
                split.setOrientation(orientation);
                Panel first = new Panel(), second = new Panel();
                split.addPane(first, 1f);
                split.addPane(second, 1f);
                frame.add(split);
                frame.setBounds(40, 40, 400, 300);
                EventQueue.invokeAndWait(() -> frame.setVisible(true));
                // VERTICAL places the panes side by side, so the drag runs along x; HORIZONTAL
                // stacks them and the drag runs along y.
                boolean across = orientation == NdSplitPanel.VERTICAL;
                IntSupplier firstSize = () -> across ? first.getWidth() : first.getHeight();
                // Waits up to ten seconds, 200 times 50 ms, for the split to be showing and laid
                // out before measuring.
                for (int i = 0; i < 200 && !(split.isShowing() && firstSize.getAsInt() > 0); i++)
                    Thread.sleep(50);
                robot.waitForIdle();
                int size = firstSize.getAsInt();

                // press in the middle of the bar, drag 60 pixels back across the first pane, release
                Point at = split.getLocationOnScreen();
                // size + 2 falls on the bar just past the first pane's edge; 100 is a point along
                // the bar's length.
                int x = at.x + (across ? size + 2 : 100), y = at.y + (across ? 100 : size + 2);
                robot.mouseMove(x, y);
                robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
                // Six 10-pixel steps make up the 60-pixel drag.
                for (int step = 1; step <= 6; step++)
                    robot.mouseMove(across ? x - 10 * step : x, across ? y : y - 10 * step);
                robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
                // Polls until the first pane's size changes, up to another ten seconds.
                for (int i = 0; i < 200 && firstSize.getAsInt() == size; i++)
                    Thread.sleep(50);
                robot.waitForIdle();

                Rectangle one = first.getBounds(), two = second.getBounds();
                // The first pane shrinks by the 60 dragged pixels, within 2; the second starts one
                // bar width after it and still reaches the split's far edge.
                assertEquals(size - 60, across ? one.width : one.height, 2);
                assertEquals((across ? one.width : one.height) + split.getBarSize(), across ? two.x : two.y);
                assertEquals(across ? split.getWidth() : split.getHeight(), across ? two.x + two.width : two.y + two.height);
            } finally {
                frame.dispose();
            }
        }
    }
}
