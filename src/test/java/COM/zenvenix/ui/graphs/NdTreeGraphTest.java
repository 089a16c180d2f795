/*
 * Checks NdTreeGraph against a small fixed tree from an NdTreeGraphContentProvider: selection by a
 * mouse press and the events it fires, the overview's scaled image and its drop after a collapse,
 * the top-to-bottom layout, and editing a node's label from the keyboard. Tree keeps the collapsed
 * nodes, so collapsing through the graph can be seen in its set. inFrame gives a displayable frame
 * that is not shown, enough for tests that dispatch events directly; the label test shows the
 * frame and uses a java.awt.Robot. The frame is disposed after each test, and NdBrowserTest reuses
 * the static helpers.
 */
package COM.zenvenix.ui.graphs;

import static org.junit.jupiter.api.Assertions.*;

import COM.zenvenix.ui.controls.NdLabel;
import COM.zenvenix.ui.grids.NdTreeEvent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class NdTreeGraphTest
{
   /** root has children a and b; a has a1. Nodes and links use the graph's default components. */
   static class Tree implements NdTreeGraphContentProvider
   {
      /**
       * Children per parent; a node with no entry is a leaf.
       */
      final Map<String, String[]> kids = Map.of("root", new String[] { "a", "b" },
                                                "a", new String[] { "a1" });
      final Set<Object> collapsed = new HashSet<>();

      public Object getFirstRootNode() { return "root"; }
      /**
       * Only nodes with an entry in kids may be asked, since the others have no array to index.
       */
      public Object getFirstChildOfNode(Object n) { return kids.get(n)[0]; }
      /**
       * Searches every child array for n and returns the entry after it, so a gives b; the loop
       * stops one short of the end, so a last child such as b or a1 gets null.
       */
      public Object getNextSiblingOfNode(Object n)
      {
         for (String[] k : kids.values())
            for (int i = 0; i < k.length - 1; i++)
               if (k[i].equals(n))
                  return k[i + 1];
         return null;
      }
      /**
       * root and a have children; b and a1 are leaves.
       */
      public boolean isNodeLeaf(Object n) { return ! kids.containsKey(n); }
      public boolean isNodeExpanded(Object n) { return ! collapsed.contains(n); }
      /**
       * Collapsing adds the node to the set and expanding removes it, which is what isNodeExpanded
       * reads.
       */
      public void setNodeExpanded(Object n, boolean e) { if (e) collapsed.remove(n); else collapsed.add(n); }
      public Component getNodeComponent(Object n, NdTreeGraphNodeInfo i) { return null; }
      public Component getLinkComponent(Object n, NdTreeGraphLinkInfo i) { return null; }
   }

   /**
    * Set by inFrame and disposed after each test; it stays null in a test that never calls
    * inFrame.
    */
   Frame frame;

   @AfterEach
   void dispose()
   {
      if (frame != null)
         frame.dispose();
   }

   /** Puts the components in a frame that is made displayable, not shown. */
   void inFrame(Component... comps)
   {
      frame = new Frame();
      frame.setLayout(null);
      for (Component c : comps)
         frame.add(c);
      // addNotify makes the frame and its children displayable while no window appears on screen.
      frame.addNotify();
   }

   static void press(Component c, Rectangle r)
   {
      // Only a press is sent, one click, at the centre of r in c's own coordinates; no release
      // follows.
      c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
            InputEvent.BUTTON1_DOWN_MASK, r.x + r.width / 2, r.y + r.height / 2, 1, false,
            MouseEvent.BUTTON1));
   }

   /** Counts the pixels of the overview's image that are not the white background. */
   static int inkedPixels(NdTreeGraphOverview overview)
   {
      // The canvas has the overview's 250 by 150 size and is filled white, so any pixel the image
      // sets to another colour is counted.
      BufferedImage img = new BufferedImage(250, 150, BufferedImage.TYPE_INT_RGB);
      Graphics g = img.getGraphics();
      g.setColor(Color.white);
      g.fillRect(0, 0, 250, 150);
      g.drawImage(overview.getImage(), 0, 0, null);
      g.dispose();
      // A count above zero means the image drew something on the white.
      int n = 0;
      for (int y = 0; y < img.getHeight(); y++)
         for (int x = 0; x < img.getWidth(); x++)
            if (img.getRGB(x, y) != Color.white.getRGB())
               n++;
      return n;
   }

   @Test
   void clickSelectsNodeFiresListenersAndOverviewFollows() throws Exception
   {
      // on the event thread, so no event the frame queues runs between the steps
      Throwable[] failure = new Throwable[1];
      // invokeAndWait blocks until clickSelects returns; a failure inside is kept and rethrown
      // here so that JUnit sees it on the test thread.
      EventQueue.invokeAndWait(() -> {
         try {
            clickSelects();
         } catch (Throwable t) {
            failure[0] = t;
         }
      });
      if (failure[0] != null)
         throw new AssertionError(failure[0]);
   }

   private void clickSelects()
   {
      NdTreeGraph graph = new NdTreeGraph();
      NdTreeGraphOverview overview = new NdTreeGraphOverview(graph);
      graph.setBounds(0, 0, 500, 300);
      overview.setBounds(0, 300, 250, 150);
      inFrame(graph, overview);
      Tree tree = new Tree();
      graph.setTreeGraphContentProvider(tree);
      // A white background lets inkedPixels tell the drawn graph from its canvas.
      graph.setBackground(Color.white);
      List<NdTreeGraphEvent> events = new ArrayList<>();
      graph.addNdTreeGraphListener(events::add);

      // Nothing is selected before the press, and it gives exactly two events, FOCUS_CHANGE first
      // and then SELECT.
      press(graph, graph.getNodeRect("b"));
      assertEquals("b", graph.getSelectedNode());
      assertEquals(List.of(NdTreeEvent.FOCUS_CHANGE, NdTreeEvent.SELECT),
            events.stream().map(NdTreeGraphEvent::getId).toList());
      assertEquals("b", events.get(1).getNode());

      // The overview draws the whole graph, scaled, into its image.
      BufferedImage img = new BufferedImage(250, 150, BufferedImage.TYPE_INT_RGB);
      Graphics g = img.getGraphics();
      // Drawing the overview builds its image, which getImage then returns.
      overview.draw(g, new Rectangle(0, 0, 250, 150));
      assertNotNull(overview.getImage());
      assertTrue(inkedPixels(overview) > 0);

      // Collapsing a relays out the graph, and the overview drops its image to redraw it.
      graph.expandCollapseNode("a");
      assertTrue(tree.collapsed.contains("a"));
      assertNull(graph.getNodeRect("a1"));
      // The collapse dropped the image, and the draw after it builds a new one.
      assertNull(overview.getImage());
      overview.draw(g, new Rectangle(0, 0, 250, 150));
      assertNotNull(overview.getImage());
      g.dispose();
   }

   @Test
   void layoutPlacesChildrenBelowParentsSideBySide()
   {
      NdTreeGraph graph = new NdTreeGraph();
      graph.setBounds(0, 0, 500, 400);
      inFrame(graph);
      graph.setTreeGraphContentProvider(new Tree());
      graph.setOrientation(NdTreeGraph.ORIENT_TOP_TO_BOTTOM);

      Rectangle root = graph.getNodeRect("root");
      Rectangle a = graph.getNodeRect("a");
      Rectangle b = graph.getNodeRect("b");
      Rectangle a1 = graph.getNodeRect("a1");
      // y grows downward, so a child lies below its parent when its top is at or past the parent's
      // bottom edge.
      assertTrue(a.y >= root.y + root.height, a + " below " + root);
      assertEquals(a.y, b.y);
      assertTrue(a1.y >= a.y + a.height, a1 + " below " + a);
      // a lies wholly left of b: its right edge is at or before b's left edge.
      assertTrue(a.x + a.width <= b.x, a + " left of " + b);
      // The parent is centred over its children.
      int rootCentre = root.x + root.width / 2;
      // The bounds are strict: the root's centre lies between the centres of a and b.
      assertTrue(rootCentre > a.x + a.width / 2 && rootCentre < b.x + b.width / 2);
      // The link area lies between the parent and the child.
      Rectangle link = graph.getLinkRect("a");
      // getLinkRect("a") is the area of the link from root down to a, which must fit in the gap
      // between them.
      assertTrue(link.y >= root.y + root.height && link.y + link.height <= a.y);
   }

   // polls the condition on the event thread until it holds, for up to five seconds
   static boolean waitFor(BooleanSupplier condition) throws Exception
   {
      // The flag is an array because the lambda cannot assign a local; each check runs on the
      // event thread, so the condition may read component state.
      boolean[] met = new boolean[1];
      for (int i = 0; i < 250 && ! met[0]; i++)
      {
         EventQueue.invokeAndWait(() -> met[0] = condition.getAsBoolean());
         if (! met[0])
            Thread.sleep(20);
      }
      return met[0];
   }

   /**
    * Press and release without waiting; callers poll with waitFor for the result.
    */
   static void type(Robot robot, int code)
   {
      robot.keyPress(code);
      robot.keyRelease(code);
   }

   @Test
   void enterEndsTheEditOfANodesLabel() throws Exception
   {
      NdTreeGraph graph = new NdTreeGraph();
      graph.setBounds(0, 0, 500, 300);
      inFrame(graph);
      NdLabel label = new NdLabel();
      label.setEditable(true);
      // One NdLabel serves every node; each call sets its text to the node's name before returning
      // it.
      graph.setTreeGraphContentProvider(new Tree() {
         public Component getNodeComponent(Object n, NdTreeGraphNodeInfo i)
         {
            label.setText((String) n);
            return label;
         }
      });
      List<String> actions = new ArrayList<>();
      // Only ActionEvents are recorded, as node:text, so the list shows which node ended the edit
      // and with what text.
      graph.addNdTreeGraphNodeListener((node, e) -> {
         if (e instanceof ActionEvent)
            actions.add(node + ":" + label.getText());
      });
      // Shown at a fixed place because the robot aims at screen coordinates.
      frame.setBounds(40, 40, 500, 300);
      frame.setVisible(true);
      assertTrue(waitFor(graph::isShowing));

      Robot robot = new Robot();
      robot.setAutoDelay(30);
      Point p = graph.getLocationOnScreen();
      Rectangle b = graph.getNodeRect("b");
      robot.mouseMove(p.x + b.x + b.width / 2, p.y + b.y + b.height / 2);
      robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
      robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
      // The click must give the graph both the keyboard focus and the selection of b before F2 is
      // sent.
      assertTrue(waitFor(() -> graph.isFocusOwner() && "b".equals(graph.getSelectedNode())));

      // F2 opens the label's edit field on the node's text; Enter ends the edit with the typing
      type(robot, KeyEvent.VK_F2);
      // The edit is open once a java.awt.TextField holds the keyboard focus.
      assertTrue(waitFor(() -> KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() instanceof TextField));
      type(robot, KeyEvent.VK_X);
      type(robot, KeyEvent.VK_Y);
      type(robot, KeyEvent.VK_ENTER);
      // bxy is b's text with x and y after it, so the field began with the node's text and took
      // the typing at its end.
      assertTrue(waitFor(() -> actions.equals(List.of("b:bxy"))), "node actions: " + actions);
      // After Enter the keyboard focus returns to the graph.
      assertTrue(waitFor(graph::isFocusOwner));
   }
}
