/*
 * Carries one tab set notification: the source, one of four ids, the tab it concerns and, with the
 * four-argument constructor, the component that tab showed before. NdTabPage.onTabSetEvent
 * switches on the id, shows the tab's component and, on TABREMOVED, uses the previous component to
 * take it off the page.
 */
package COM.zenvenix.ui.containers;

import COM.zenvenix.ui.base.NdAWTEvent;

import java.awt.Component;

/**
 * @version $Revision: 1.8.6.1 $
 */
public
class NdTabSetEvent extends NdAWTEvent {
   /** @serial */
   public static final String VERSION_ID =
      "$Revision: 1.8.6.1 $";

   /**
    * The events that can be sent by NdTabSet.
    */
   public static final int TABSELECTED = 2020;
   public static final int TABCOMPONENTCHANGED = 2021;
   public static final int TABADDED = 2022;
   public static final int TABREMOVED = 2023;

   // data members
   private NdTab tab;
   private Component previousTabComponent;

   public
   NdTabSetEvent(
      Object source,
      int id,
      NdTab tab)
   {
      super(source, id);
      this.tab = tab;

      // Events built this way return null from getPreviousTabComponent.
      previousTabComponent = null;
   }

   public
   NdTabSetEvent(
      Object source,
      int id,
      NdTab tab,
      Component previousTabComponent)
   {
      super(source, id);
      this.tab = tab;
      this.previousTabComponent = previousTabComponent;
   }

   public String
   toString()
   {
      return paramString();
   }

   public Component
   getPreviousTabComponent()
   {
      return previousTabComponent;
   }

   public
   NdTab getTab()
   {
      return tab;
   }

   private String
   getIdName(
      int id)
   {
      String name;

      // The name is taken from getID(), and any id outside 2020 to 2023 is reported as INVALID.
      switch(getID()) {
      case TABSELECTED:
         name = "TABSELECTED";
         break;
      case TABCOMPONENTCHANGED:
         name = "TABCOMPONENTCHANGED";
         break;
      case TABADDED:
         name = "TABADDED";
         break;
      case TABREMOVED:
         name = "TABREMOVED";
         break;
      default:
         name = "INVALID";
      }

      return name;
   }

   public String
   paramString()
   {
      // For id 2022 this gives the class name followed by "[source=...,id=TABADDED,tab=" and the
      // tab's label; toString returns the same text.
      return getClass().getName()+"[source="+getSource()+",id="+getIdName(id)+
             ",tab="+tab.getLabel()+"]";
   }
}
