/*
 * Checks that NdBrowser reads its tree only through an NdBrowserInterface and reports back through
 * it: node rectangles, selection, collapsing and control events. Tree keeps its collapsed nodes
 * and the nodes whose control events reached it, so the tests can assert on both. Both tests
 * borrow an NdTreeGraphTest instance for its frame and helpers and dispose that frame themselves
 * in finally. The first test dispatches its press straight to a browser in a frame never shown;
 * the second shows the frame and drives it with a java.awt.Robot.
 */
package COM.zenvenix.ui.graphs;

import static org.junit.jupiter.api.Assertions.*;

import COM.zenvenix.ui.base.NdEvent;
import COM.zenvenix.ui.controls.NdControlStyle;
import COM.zenvenix.ui.controls.NdControlValue;
import COM.zenvenix.ui.controls.NdVirtualControl;
import COM.zenvenix.ui.grids.NdTreeEvent;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class NdBrowserTest
{
   /** root has children a and b. Controls, styles and values are left to the browser defaults. */
   static class Tree implements NdBrowserInterface
   {
      /**
       * Only a has a sibling, b; every other node gets null from the map, which ends its chain of
       * siblings.
       */
      final Map<String, String> next = Map.of("a", "b");
      final Set<Object> collapsed = new HashSet<>();
      final List<Object> controlEvents = new ArrayList<>();

      public Object getRootNode() { return "root"; }
      public Object getFirstChildOfNode(Object n) { return n.equals("root") ? "a" : null; }
      public Object getSiblingOfNode(Object n) { return next.get(n); }
      /**
       * Nodes start expanded because the set starts empty; a node is in the set only while it is
       * collapsed.
       */
      public void setNodeExpanded(Object n, boolean e) { if (e) collapsed.remove(n); else collapsed.add(n); }
      public boolean getNodeIsExpanded(Object n) { return ! collapsed.contains(n); }
      /**
       * Only root has children, so a and b are leaves.
       */
      public boolean getNodeIsLeaf(Object n) { return ! n.equals("root"); }
      public NdVirtualControl getNodeControl(Object n) { return null; }
      public NdControlStyle getNodeStyle(Object n) { return null; }
      public NdControlValue getNodeValue(Object n) { return null; }
      public NdVirtualControl getNodeLinkControl(Object n) { return null; }
      public NdControlStyle getNodeLinkStyle(Object n) { return null; }
      public NdControlValue getNodeLinkValue(Object n) { return null; }
      /**
       * Records the node of each control event, in order, so a test can see which interface heard
       * it.
       */
      public void onControlEvent(Object n, NdEvent e) { controlEvents.add(n); }
   }

   @Test
   void browsesTheGraphThroughItsInterface()
   {
      NdBrowser browser = new NdBrowser();
      NdTreeGraphTest t = new NdTreeGraphTest();
      browser.setBounds(0, 0, 500, 300);
      // The browser goes into a frame made displayable but not shown; this test dispatches its
      // press directly, so no window appears on screen.
      t.inFrame(browser);
      try
      {
         Tree tree = new Tree();
         browser.setBrowserInterface(tree);
         assertSame(tree, browser.getBrowserInterface());
         List<NdBrowserEvent> events = new ArrayList<>();
         // Every browser event is kept so that the last one can be checked after the press.
         browser.addBrowserListener(events::add);

         // A click on b selects it; browser listeners hear of it, and the node's control events
         // go to the interface.
         NdTreeGraphTest.press(browser, browser.getNodeRect("b"));
         assertEquals("b", browser.getSelectedNode());
         assertEquals(NdTreeEvent.SELECT, events.get(events.size() - 1).getId());
         assertEquals("b", events.get(events.size() - 1).getNode());
         // b is the selected node, so the browser passes this event to the interface's
         // onControlEvent with b.
         browser.processCurrentControlEvent(new ActionEvent(browser, ActionEvent.ACTION_PERFORMED, ""));
         assertEquals(List.of("b"), tree.controlEvents);

         // Collapsing goes through the interface and hides the children.
         browser.expandCollapseNode("root");
         // root starts expanded, so expandCollapseNode collapses it and the interface's set
         // records that; its child a then has no rectangle.
         assertTrue(tree.collapsed.contains("root"));
         assertNull(browser.getNodeRect("a"));
         assertNotNull(browser.getNodeRect("root"));
      }
      finally
      {
         // Disposed here because the borrowed NdTreeGraphTest instance is not run by JUnit, so its
         // @AfterEach never fires.
         t.dispose();
      }
   }

   /** A browser given a second interface no longer tells the first one of node events. */
   @Test
   void nodeEventsGoOnlyToTheInterfaceSetLast() throws Exception
   {
      NdBrowser browser = new NdBrowser();
      NdTreeGraphTest t = new NdTreeGraphTest();
      browser.setBounds(0, 0, 500, 300);
      t.inFrame(browser);
      try
      {
         Tree first = new Tree();
         Tree second = new Tree();
         browser.setBrowserInterface(first);
         // The second call replaces the first interface; the two trees are alike, so only their
         // recorded events tell which one the browser used.
         browser.setBrowserInterface(second);
         // Shown at a fixed place because the robot aims at screen coordinates.
         t.frame.setBounds(40, 40, 500, 300);
         t.frame.setVisible(true);
         assertTrue(NdTreeGraphTest.waitFor(browser::isShowing));

         Robot robot = new Robot();
         robot.setAutoDelay(30);
         Point p = browser.getLocationOnScreen();
         Rectangle root = browser.getNodeRect("root");
         // Aims at the centre of root's rectangle, offset by the browser's place on the screen.
         robot.mouseMove(p.x + root.x + root.width / 2, p.y + root.y + root.height / 2);
         robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
         robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
         // The browser must hold the keyboard focus before the space key, since the robot's key
         // goes to whatever has the focus.
         assertTrue(NdTreeGraphTest.waitFor(() -> browser.isFocusOwner() && "root".equals(browser.getSelectedNode())));

         // Space works the root's expand button; its event goes to the second interface alone.
         NdTreeGraphTest.type(robot, KeyEvent.VK_SPACE);
         assertTrue(NdTreeGraphTest.waitFor(() -> second.controlEvents.equals(List.of("root"))),
               "second interface heard: " + second.controlEvents);
         // The first interface heard nothing, not even the click on root.
         assertEquals(List.of(), first.controlEvents);
      }
      finally
      {
         t.dispose();
      }
   }
}
