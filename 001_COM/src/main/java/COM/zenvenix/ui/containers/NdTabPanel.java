package COM.zenvenix.ui.containers;

import COM.zenvenix.ui.base.NdComponent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.event.ActionListener;

/**
 * @version $Revision: 1.21.2.15 $
 */
public
class NdTabPanel extends NdComponent implements NdTabConstants {
   /**  @serial */
   public static final String VERSION_ID =
      "$Revision: 1.21.2.15 $";

   // data members
   private Color backgroundColor;
   private Color foregroundColor;
   /**
    * Null until the first addTab or setTabSet. Most tab operations do nothing while it is null.
    */
   private NdTabSet tabSet;
   /**
    * 0 puts the tab set North, 1 South, 2 West and 3 East. It becomes -1 after removeTabSet.
    */
   private int tabSetPosition;
   private NdTabPage tabPage;
   private ActionListener actionListener;

   /////////////////////////////////////////////////////////////////////////
   // Constructors
   /////////////////////////////////////////////////////////////////////////
   /**
    * Constructs a NdTabPanel.
    */
   public
   NdTabPanel()
   {
      // The tab set position starts at 0, which is North.
      init(0);
   }

   /////////////////////////////////////////////////////////////////////////
   // Protected/Package methods
   /////////////////////////////////////////////////////////////////////////
   int getDrawStyle() { return tabSet != null ? tabSet.getDrawStyle() : 0; }
   /**
    * Without a tab set this does nothing, and getDrawStyle reports 0.
    */
   void setDrawStyle(int drawStyle) {
      if(tabSet != null)
         tabSet.setDrawStyle(drawStyle);
   }

   /////////////////////////////////////////////////////////////////////////
   // Public methods
   /////////////////////////////////////////////////////////////////////////
   public void
   addTab(
      String label,
      Component tab)
   {
      addTab(label, tab, null);
   }

   public void
   addTab(
      String label,
      Component tab,
      Image icon)
   {
      // if there isn't a tabSet, create one at the current position
      if(tabSet == null) {
         // Created on first use at the current tabSetPosition, so a new panel puts its tabs North.
         setTabSet(new NdTabSet());
      }

      // add the tab to the tabSet
      tabSet.addTab(new NdTab(label, icon), tab);
   }

   public void
   setBackground(
      Color c)
   {
      // Kept here because getBackground returns this field. The page and the tab set are kept in
      // step with it.
      backgroundColor = c;
      if(tabPage != null) {
         tabPage.setBackground(c);
      }

      if(tabSet != null) {
         tabSet.setBackground(c);
      }
   }

   public Color
   getBackground()
   {
      return backgroundColor;
   }

   public void
   setEnabled(
      String tabLabel,
      boolean enable)
   {
      NdTab tab = getTab(tabLabel);
      if(tab != null) {
         tabSet.setEnabled(tab, enable);
      }
   }

   public boolean
   isEnabled(
      String tabLabel)
   {
      NdTab tab = getTab(tabLabel);
      return (tab != null) ? tabSet.isEnabled(tab) : false;
   }

   /**
    * Ignored so that callers cannot replace the BorderLayout installed by init.
    */
   public void
   setLayout(
      LayoutManager layout)
   {
      // tabs do not use a LayoutManager
   }

   /**
    * Adds the specified component to the container.
    * @param c the component to be added
    */
   protected void
   addImpl(
      Component c,
      Object constraints,
      int index)
   {
      String label = null;

      // The tab label is the component's name, or its class name when unnamed. Because getTab
      // returns the first match, two unnamed components of one class share a label and the
      // selection lands on the first.
      label = c.getName();
      if(label == null) {
         label = c.getClass().getName();
      }

      addTab(label, c);
      setSelectedTab(label);
      validate();
   }

   public void
   remove(
      Component c)
   {
      // The tree lock keeps the child list from changing during the scan.
      synchronized(getTreeLock()) {
         // if we're contained by the tab page, remove us that way
         if((tabPage != null) && (c.getParent() == tabPage)) {
            Component[] components = tabPage.getComponents();
            // The index handed to remove(int) is a position in the tab page's children, not this
            // container's.
            for(int i = components.length - 1; i >= 0; i--) {
               if(components[i] == c) {
                  remove(i);
                  return;
               }
            }
         }
         // otherwise, we probably have been added directly to the tabs
         else if(c.getParent() == this) {
            Component[] components = super.getComponents();
            for(int i = components.length - 1; i >= 0; i--) {
               if(components[i] == c) {
                  super.remove(i);
                  return;
               }
            }
         }
      }
   }

   public void
   remove(
      int index)
   {
      Component c = tabPage.getComponents()[index];
      if((tabSet == null) || (tabPage == null)) return;

      // locate the tab with the specified component
      NdTab tab = null;
      int i = 0;
      // If no tab holds c, the loop ends with i equal to the tab count, and the check below relies
      // on that.
      for(i = 0; i < tabSet.getTabCount(); i++) {
         tab = tabSet.getTabAt(i);
         if(tabSet.getTabComponent(tab) == c) {
            break;
         }
      }

      // if one was found, remove the tab
      if(i < tabSet.getTabCount()) {
         removeTab(tab.getLabel());
      }
   }

   /**
    * Returns the components in this container.
    */
   public Component[]
   getComponents()
   {
      return tabPage.getComponents();
   }

   public void
   removeTab(
      String label)
   {
      NdTab tab = getTab(label);
      if(tab != null) {
         tabSet.removeTab(tab);
      }
   }

   public void
   setSelectedTab(
      String tabLabel)
   {
      NdTab tab = getTab(tabLabel);
      if(tab != null) {
         tabSet.setSelectedTab(tab);
      }
   }

   public String
   getSelectedTab()
   {
      if(tabSet != null) {
         NdTab tab = tabSet.getSelectedTab();
         if(tab != null) return tab.getLabel();
      }

      return null;
   }

   public void
   setTabComponent(
      String tabLabel,
      Component component)
   {
      NdTab tab = getTab(tabLabel);
      if(tab != null) {
         tabSet.setTabComponent(tab, component);
      }
   }

   public Component
   getTabComponent(
      String tabLabel)
   {
      NdTab tab = getTab(tabLabel);
      if(tab != null) {
         return tabSet.getTabComponent(tab);
      }
      return null;
   }

   public synchronized NdTab
   getTab(
      String label)
   {
      if(tabSet != null) {
         int count = tabSet.getTabCount();
         for(int i = 0; i < count; i++) {
            NdTab tab = tabSet.getTabAt(i);
            // Labels must match exactly and case-sensitively. The first tab wins when labels
            // repeat, and a null label never matches.
            if(tab.getLabel().equals(label)) {
               return tab;
            }
         }
      }

      return null;
   }

   public void
   setRowCount(
      int count)
   {
      if(tabSet != null) tabSet.setRowCount(count);
   }

   public int
   getRowCount()
   {
      return((tabSet != null) ? tabSet.getRowCount() : 0);
   }

   public void
   setTabSetPosition(
      int position)
   {
      // nothing to do without a tab set or when the position is unchanged
      if(tabSet == null) return;
      // An unchanged position returns early so the tab set is not removed and added again.
      if(tabSetPosition == position) return;

      // set the tabset position
      setTabSet(tabSet, position);
   }

   public int
   getTabSetPosition()
   {
      return tabSetPosition;
   }

   public NdTabSet
   getTabSet()
   {
      return tabSet;
   }

   public void
   setTabSet(
      NdTabSet tabSet)
   {
      setTabSet(tabSet, (tabSetPosition == -1) ? POS_TOP : tabSetPosition);
   }

   public void
   setTabSet(
      NdTabSet tabSet,
      int position)
   {
      // The position is checked before removeTabSet, so an invalid position leaves the current tab
      // set in place.
      if(!isValidPosition(position)) {
         throw new RuntimeException("The TabSet position is invalid");
      }

      // free any old tabSet
      removeTabSet();

      // assign the new tabset
      if(tabSet != null) addTabSet(tabSet, position);
      // Re-lays out the panel after the tab set is swapped or detached.
      validateTree();
   }

   public NdTabPage
   getTabPage()
   {
      return tabPage;
   }

   public void
   setTabPage(
      NdTabPage tabPage)
   {
      // A null tab page is ignored and the current page stays.
      if(tabPage != null) {
         // set the properties of the tab page
         tabPage.setBackground(backgroundColor);
         tabPage.setForeground(foregroundColor);

         // add the content page, notice we call super.addImpl so we bypass
         // our own addImpl, which would turn it into a tab
         if(this.tabPage != null) remove(this.tabPage);
         super.addImpl(tabPage, "Center", -1);

         // reassign the listener of the tabset
         if(tabSet != null) {
            // remove the old listener (if any)
            if(this.tabPage != null) {
               // The listener moves to the new page so only the current page reacts to tab events.
               tabSet.removeNdTabSetListener(this.tabPage);
            }

            // add the new listener
            tabSet.addNdTabSetListener(tabPage);
         }

         // empty the original tab page.
         if(this.tabPage != null) this.tabPage.clearComponents();

         // set the new tab page.
         this.tabPage = tabPage;

         // show the current selection on the new page
         if((tabSet != null) && (tabSet.getSelectedTab() != null)) {
            tabPage.showComponent(tabSet.getTabComponent(tabSet.getSelectedTab()));
         }
      }
   }

   public int
   getStretch()
   {
      // -1 means there is no tab set.
      return (tabSet == null) ? -1 : tabSet.getStretch();
   }

   public void
   setStretch(
      int stretch)
   {
      if(tabSet != null) tabSet.setStretch(stretch);
   }

   /////////////////////////////////////////////////////////////////////////
   // Private methods
   /////////////////////////////////////////////////////////////////////////
   private boolean
   isValidPosition(
      int position)
   {
      //
      // Verify that the specified position is valid
      //
      boolean isValid = true;
      switch(position) {
      case 0:
      case 1:
      case 3:
      case 2:
         isValid = true;
         break;
      default:
         isValid = false;
         break;
      }

      return isValid;
   }

   private void
   addTabSet(
      NdTabSet tabSet,
      int position)
   {
      // add the tab set on the side given by the position
      switch(position) {
      case 0:
         super.addImpl(tabSet, "North", -1);
         break;
      case 1:
         super.addImpl(tabSet, "South", -1);
         break;
      case 3:
         super.addImpl(tabSet, "East", -1);
         break;
      case 2:
         super.addImpl(tabSet, "West", -1);
         break;
      default:
         break;
      }
      // The orientation takes the same 0 to 3 value as the position.
      tabSet.setOrientation(position);

      // add the tab page as a listener to the tab set and force a refresh
      tabSet.addNdTabSetListener(tabPage);
      tabSet.enableBorder();

      // The page shows the set's current selection right away, without waiting for a selection
      // event.
      NdTab tab = tabSet.getSelectedTab();
      if(tab != null) {
         Component tabComponent = tabSet.getTabComponent(tab);
         tabPage.showComponent(tabComponent);
      }

      // store the tab set and position
      this.tabSet = tabSet;
      this.tabSetPosition = position;
   }

   private void
   removeTabSet()
   {
      // remove the component and then the set listener
      if(tabSet != null) {
         tabSet.disableBorder();
         // This goes through this class's remove(Component), which takes direct children out with
         // super.remove.
         remove(tabSet);
         tabSet.removeNdTabSetListener(tabPage);
         tabPage.clearComponents();
         tabPage.showComponent(null);
         tabSet = null;
         // After this, the stored position is -1, which isValidPosition rejects. A later setTabSet
         // without a position, or an addTab that must create a set, puts the set North.
         tabSetPosition = -1;
      }
   }

   private void
   init(
      int tabSetPosition)
   {
      // gather properties
      backgroundColor = Color.lightGray;
      foregroundColor = Color.black;
      tabSet = null;
      this.tabSetPosition = 0;
      actionListener = null;

      // set the layout
      super.setLayout(new BorderLayout());

      // apply the background color to ourselves
      setBackground(backgroundColor);

      // create the default tab page
      setTabPage(new NdTabPage());
   }
}
