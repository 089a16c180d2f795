package COM.zenvenix.ui.containers;

import COM.zenvenix.ui.base.NdComponent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/**
 * @version $Revision: 1.12.2.3 $
 */
public
class NdTabPage extends Panel implements NdTabConstants, NdTabSetListener {
   /** @serial */
   public static final String VERSION_ID =
      "$Revision: 1.12.2.3 $";

   // private data members
   /** @serial */
   private Insets inset = new Insets(0, 0, 0, 0);
   /**
    * Set only in addNotify when the parent is an NdTabPanel and cleared in removeNotify. While it
    * is null the tab set side is unknown, so the border is drawn on all four sides.
    */
   private NdTabPanel tabPanel;

   // constants
   /** @serial */
   static private final int BORDER_WIDTH = 2;

   /////////////////////////////////////////////////////////////////////////
   // Constructors
   /////////////////////////////////////////////////////////////////////////

   /**
    * Constructs a NdTabPage.
    */
   public
   NdTabPage()
   {
      setLayout(new BorderLayout());
   }

   /////////////////////////////////////////////////////////////////////////
   // Protected/Package methods
   /////////////////////////////////////////////////////////////////////////
   void clearComponents() { removeAll(); }

   /////////////////////////////////////////////////////////////////////////
   // Public methods
   /////////////////////////////////////////////////////////////////////////
   /**
    * Retrieves the insets of the container.
    * Insets are the area in which the tab panel
    * draws the current tab's border.
    */
   public Insets
   getInsets()
   {
      // Each side starts with room for the BORDER_WIDTH border. For example, with the tab set at
      // position 0 and an inset of 3 on every side, the result is top 3 and left, bottom and right
      // 5.
      int top = BORDER_WIDTH;
      int left = BORDER_WIDTH;
      int bottom = BORDER_WIDTH;
      int right = BORDER_WIDTH;

      int tabPosition = -1;

      if(tabPanel != null) {
         tabPosition = tabPanel.getTabSetPosition();
      }
      // no border on the side where the tab set sits
      switch(tabPosition) {
      case 0:
         top = 0;
         break;
      case 1:
         bottom = 0;
         break;
      case 2:
         left = 0;
         break;
      case 3:
         right = 0;
         break;
      default:
         break;
      }

      // The extra space set through setInset is added on top of the border room.
      synchronized(this) {
         top += inset.top;
         left += inset.left;
         bottom += inset.bottom;
         right += inset.right;
      }

      return new Insets(top, left, bottom, right);
   }

   /**
    * Paints the container. This forwards the paint to any lightweight
    * components that are children of the container.
    */
   public void
   paint(
      Graphics g)
   {
      // The border is drawn first so that lightweight children paint over it.
      drawTabBorder(g);
      super.paint(g);
   }

   public void
   addNotify()
   {
      super.addNotify();
      Container parent = getParent();
      if((parent != null) && (parent instanceof NdTabPanel)) {
         tabPanel = (NdTabPanel) parent;
      }
   }

   /////////////////////////////////////////////////////////////////////////
   // Private methods
   /////////////////////////////////////////////////////////////////////////
   /**
    * Draw the border around the current tab
    */
   private void
   drawTabBorder(
      Graphics g)
   {
      // get the origin and size of the current tab for drawing the border
      int x = 0;
      int y = 0;
      int w = getSize().width;
      int h = getSize().height;

      // alter the origin/size depending on the tabset position
      int tabPosition = -1;

      if(tabPanel != null) {
         tabPosition = tabPanel.getTabSetPosition();
      }

      // On the tab set side the origin is moved, or the size grown, by BORDER_WIDTH. That pushes
      // the border line outside the page, so no line shows where the page meets the tabs. For
      // example, at position 0 on a 100x50 page, y becomes -2 and drawBorder gets height 50 - (-2)
      // = 52.
      switch(tabPosition) {
      case 0:
         y -= BORDER_WIDTH;
         break;
      case 1:
         h += BORDER_WIDTH;
         break;
      case 2:
         x -= BORDER_WIDTH;
         break;
      case 3:
         w += BORDER_WIDTH;
         break;
      default:
         break;
      }

      // draw the border
      NdComponent.drawBorder(g, x, y, w - x, h - y, 3, BORDER_WIDTH,
                 getBackground());
   }

   /////////////////////////////////////////////////////////////////////////
   // Tab display methods
   /////////////////////////////////////////////////////////////////////////
   // this is called to display a specific component
   public void
   showComponent(
      Component c)
   {
      // A null component leaves the page unchanged.
      if(c != null) {
         // add the component to us if needed
         if(c.getParent() != this) {
            // All children go in the BorderLayout center, and the layout sizes only the most
            // recently added center child.
            add(c, "Center");
         } else if(getLayout() instanceof BorderLayout) {
            // make an existing child the center child again so the layout sizes it
            ((BorderLayout) getLayout()).addLayoutComponent(c, "Center");
         }

         // hide any currently visible component
         int count = getComponentCount();
         // Stops at the first visible child. This relies on at most one child being visible at a
         // time, which this method keeps true.
         for(int i = 0; i < count; i++) {
            Component component = getComponent(i);
            if(component.isVisible()) {
               component.hide();
               break;
            }
         }

         // display the specified component
         c.show();
         validate();
      }
   }

   // this receives tab set events
   public void
   onTabSetEvent(
      NdTabSetEvent event)
   {
      NdTabSet tabSet = (NdTabSet) event.getSource();
      NdTab tab = event.getTab();

      // A selection always shows the tab's component. Component changes and additions refresh the
      // page only when the affected tab is the selected one.
      switch(event.getID()) {
      case NdTabSetEvent.TABSELECTED:
         showComponent(tabSet.getTabComponent(tab));
         break;
      case NdTabSetEvent.TABCOMPONENTCHANGED:
         Component pComponent = event.getPreviousTabComponent();
         if(tabSet.getSelectedTab() == tab ) {
            showComponent(tabSet.getTabComponent(tab));
         }
         break;
      case NdTabSetEvent.TABADDED:
         if(tabSet.getSelectedTab() == tab) {
            showComponent(tabSet.getTabComponent(tab));
         }
         break;
      case NdTabSetEvent.TABREMOVED:
         // remove the previous component and display nothing
         Component component = event.getPreviousTabComponent();
         remove(component);
         showComponent(null);
         break;
      default:
         break;
      }
   }

   public void
   setInset(Insets i)
   {
      inset = i;
   }

   public void
   removeNotify()
   {
      // Once the reference is dropped, getInsets and drawTabBorder fall back to a border on every
      // side.
      tabPanel = null;
      super.removeNotify();
   }
}
