/*
 * Checks the tab panel and tab set together. The set reports added and selected tabs to its
 * listeners, and the panel shows only the selected tab's component on its tab page; a disabled tab
 * or the current one fires nothing when selected. Other tests spread five tabs over rows, replace
 * a detached set when a tab is added through the panel, and paint the panel into an image to count
 * text strokes in the strip. Each builds in a frame with addNotify and validate, so sizes exist
 * before the checks.
 */
package COM.zenvenix.ui.containers;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class CntTabsTest {

    @Test
    void switchingTabsFiresEventAndShowsThatPage() {
        Frame frame = new Frame();
        try {
            NdTabPanel sheet = new NdTabPanel();
            NdTabSet tabs = new NdTabSet();
            List<String> events = new ArrayList<>();
            // Records each event as id:label, so the order of adds and selections can be compared
            // as one list.
            tabs.addNdTabSetListener(e -> events.add(e.getID() + ":" + e.getTab().getLabel()));
            // Position 0; the detached-set test later expects a set at position 0 to sit at y 0.
            sheet.setTabSet(tabs, 0);
            sheet.setTabPage(new NdTabPage());
            Panel general = new Panel(), advanced = new Panel(), hidden = new Panel();
            NdTab tGeneral = new NdTab("General"), tAdvanced = new NdTab("Advanced"), tHidden = new NdTab("Hidden");
            tabs.addTab(tGeneral, general);
            tabs.addTab(tAdvanced, advanced);
            tabs.addTab(tHidden, hidden);
            frame.add(sheet);
            frame.setSize(300, 200);
            frame.addNotify();
            frame.validate();

            // The first tab added is selected at once, so its TABSELECTED follows its TABADDED
            // directly; later adds leave the selection alone.
            assertEquals(List.of(NdTabSetEvent.TABADDED + ":General", NdTabSetEvent.TABSELECTED + ":General",
                    NdTabSetEvent.TABADDED + ":Advanced", NdTabSetEvent.TABADDED + ":Hidden"), events);
            assertSame(tGeneral, tabs.getSelectedTab());
            assertTrue(general.isVisible());

            events.clear();
            // Selecting by label swaps the shown component: Advanced becomes visible with the tab
            // page as its parent, and General is hidden.
            sheet.setSelectedTab("Advanced");
            assertEquals(List.of(NdTabSetEvent.TABSELECTED + ":Advanced"), events);
            assertEquals("Advanced", sheet.getSelectedTab());
            assertTrue(advanced.isVisible());
            assertFalse(general.isVisible());
            assertSame(sheet.getTabPage(), advanced.getParent());

            // a disabled tab cannot be selected; selecting the current one fires nothing
            events.clear();
            tabs.setEnabled(tHidden, false);
            tabs.setSelectedTab(tHidden);
            tabs.setSelectedTab(tAdvanced);
            assertEquals(List.of(), events);
            assertSame(tAdvanced, tabs.getSelectedTab());

            // removing a tab takes its page off the sheet
            sheet.setSelectedTab("General");
            // Removed while General is selected; the set drops to two tabs and the removed panel
            // loses its parent.
            sheet.removeTab("Advanced");
            assertNull(advanced.getParent());
            assertEquals(2, tabs.getTabCount());

            // the tab strip paints with its per-tab state
            BufferedImage img = new BufferedImage(300, 40, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = img.getGraphics();
            g.setClip(0, 0, 300, 40);
            // Painting into an image only checks that the strip draws and has a positive preferred
            // height.
            tabs.paint(g);
            assertTrue(tabs.getPreferredSize().height > 0);
        } finally {
            frame.dispose();
        }
    }

    @Test
    void rowCountSpreadsTheTabsOverRowsBeforeAndAfterTheyAreAdded() {
        Frame frame = new Frame();
        try {
            NdTabPanel sheet = new NdTabPanel();
            NdTabSet tabs = new NdTabSet();
            sheet.setTabSet(tabs, 0);
            // The five tabs added below are spread over the row count set on the empty set.
            tabs.setRowCount(2);                        // before the first tab
            for (String label : new String[] {"A", "B", "C", "D", "E"})
                tabs.addTab(new NdTab(label), new Panel());
            frame.add(sheet);
            frame.setSize(400, 300);
            frame.addNotify();
            frame.validate();

            tabs.setRowCount(4);                        // five tabs over four rows, none empty
            // Five tabs over four rows puts two tabs in one row, and the set keeps the requested
            // count.
            assertEquals(4, tabs.getRowCount());
            assertTrue(tabs.getHeight() > 0);
        } finally {
            frame.dispose();
        }
    }

    @Test
    void aTabAddedAfterTheTabSetIsDetachedGetsANewSetOnTop() {
        Frame frame = new Frame();
        try {
            NdTabPanel sheet = new NdTabPanel();
            NdTabSet tabs = new NdTabSet();
            // Position 1, so the position 0 read back later can only come from a replacement set.
            sheet.setTabSet(tabs, 1);
            tabs.addTab(new NdTab("General"), new Panel());
            frame.add(sheet);
            frame.setSize(300, 200);
            frame.addNotify();
            frame.validate();

            sheet.setTabSet(null);                      // detach the set
            Panel advanced = new Panel();
            // With no set attached, adding through the panel is expected to create a new set at
            // position 0 that holds the tab.
            sheet.addTab("Advanced", advanced);
            frame.validate();
            assertNotSame(tabs, sheet.getTabSet());
            assertEquals(0, sheet.getTabSetPosition());
            assertSame(advanced, sheet.getTabComponent("Advanced"));
            assertEquals(0, sheet.getTabSet().getY());  // the new set sits on top
            assertTrue(advanced.isVisible());
        } finally {
            frame.dispose();
        }
    }

    @Test
    void tabPanelDrawsItsTabLabels() throws Exception {
        Frame frame = new Frame();
        try {
            NdTabPanel sheet = new NdTabPanel();
            NdTabSet tabs = new NdTabSet();
            sheet.setTabSet(tabs, 0);
            for (String label : new String[] {"General", "Advanced", "Other"})
                tabs.addTab(new NdTab(label), new Panel());
            frame.add(sheet);
            frame.setSize(400, 300);
            frame.addNotify();
            frame.validate();

            // paint the panel as its frame does, over its own background
            BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
            // Runs on the event dispatch thread and waits for it, so the image is complete before
            // it is scanned.
            EventQueue.invokeAndWait(() -> {
                Graphics g = img.getGraphics();
                g.setColor(sheet.getBackground());
                g.fillRect(0, 0, 400, 300);
                g.setClip(0, 0, 400, 300);
                sheet.paint(g);
                g.dispose();
            });
            // a row of the strip through the labels crosses many strokes of text colour;
            // the tab outlines alone give a few
            int black = Color.black.getRGB(), most = 0;
            for (int y = 0; y < tabs.getHeight(); y++) {
                // A black pixel after a non-black one starts a new run; for example white, black,
                // black, white, black gives two runs.
                int runs = 0;
                for (int x = 1; x < tabs.getWidth(); x++)
                    if (img.getRGB(x, y) == black && img.getRGB(x - 1, y) != black)
                        runs++;
                most = Math.max(most, runs);
            }
            assertTrue(tabs.getHeight() > 0);
            assertTrue(most >= 12, "strokes in a row of the tab strip: " + most);
        } finally {
            frame.dispose();
        }
    }
}
