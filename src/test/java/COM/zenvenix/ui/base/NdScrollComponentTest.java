/*
 * Checks scrolling in the scroll component and its scrollbar. A subclass with fixed 500 by 500
 * contents sits in a 200 by 200 area, so the bars are needed. Moving one bar as the peer would
 * must change the scroll position on that axis only. The bar clamps values given to setValues and
 * maps each AWT adjustment type to a scroll event id for its listeners.
 */
package COM.zenvenix.ui.base;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class NdScrollComponentTest {

    static class Canvas500 extends NdScrollComponent {
        /**
         * Contents larger than the 200 by 200 bounds used in the test make the vertical bar
         * visible with maximum 500.
         */
        protected Dimension getContentsSize() { return new Dimension(500, 500); }
        protected void drawContents(Graphics g, Rectangle r) { g.fillRect(r.x, r.y, r.width, r.height); }
    }

    /** What the AWT peer does when the user moves a bar: set the value, then post the event. */
    private static void userMoves(NdScrollbar bar, int type, int value) {
        bar.setValue(value);
        bar.dispatchEvent(new AdjustmentEvent(bar, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, type, value));
    }

    @Test
    void movingAScrollbarScrollsTheContents() {
        Frame frame = new Frame();
        try {
            Canvas500 c = new Canvas500();
            frame.setLayout(null);
            frame.add(c);
            c.setBounds(10, 40, 200, 200);
            frame.setSize(300, 300);
            frame.setVisible(true);
            frame.validate();
            // The layout is run directly so bar visibility and ranges are set before the bars are
            // read.
            c.doLayout();

            NdScrollbar v = (NdScrollbar) c.getVerticalScrollbar();
            assertTrue(v.isVisible());
            assertEquals(500, v.getMaximum());
            userMoves(v, AdjustmentEvent.TRACK, 120);
            assertEquals(new Point(0, 120), c.getScrollPosition());
            userMoves((NdScrollbar) c.getHorizontalScrollbar(), AdjustmentEvent.UNIT_INCREMENT, 30);
            // The horizontal offset becomes 30 while the vertical 120 set before is kept.
            assertEquals(new Point(30, 120), c.getScrollPosition());
        } finally {
            frame.dispose();
        }
    }

    @Test
    void scrollbarClampsItsValuesAndNamesTheAdjustment() {
        NdScrollbar bar = new NdScrollbar(NdScrollbar.VERTICAL);
        bar.setValues(95, 20, 0, 100);
        // Value 95 with visible 20 would run past 100, so it is pulled back to 100 - 20 = 80.
        assertEquals(80, bar.getValue());              // the thumb ends at the maximum
        bar.setValues(-5, 500, 5, 3);
        // With minimum 5 above maximum 3, the bar raises the maximum to 6 and cuts visible to the
        // range 6 - 5 = 1; value -5 is raised to the minimum 5.
        assertEquals(5, bar.getMinimum());
        assertEquals(6, bar.getMaximum());
        assertEquals(1, bar.getVisible());
        assertEquals(5, bar.getValue());

        List<Integer> ids = new ArrayList<>();
        bar.addScrollListener(e -> ids.add(e.getID()));
        for (int type : new int[] {AdjustmentEvent.TRACK, AdjustmentEvent.BLOCK_DECREMENT, AdjustmentEvent.BLOCK_INCREMENT,
                                   AdjustmentEvent.UNIT_DECREMENT, AdjustmentEvent.UNIT_INCREMENT})
            bar.dispatchEvent(new AdjustmentEvent(bar, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, type, 0));
        assertEquals(List.of(NdScrollEvent.SCROLL_ABSOLUTE, NdScrollEvent.SCROLL_PAGE_UP, NdScrollEvent.SCROLL_PAGE_DOWN,
                             NdScrollEvent.SCROLL_LINE_UP, NdScrollEvent.SCROLL_LINE_DOWN), ids);
        // The ids for TRACK and UNIT_INCREMENT equal SCROLL_FIRST and SCROLL_LAST, the two ends of
        // the id range.
        assertEquals(NdScrollEvent.SCROLL_FIRST, ids.get(0));
        assertEquals(NdScrollEvent.SCROLL_LAST, ids.get(4));
    }
}
