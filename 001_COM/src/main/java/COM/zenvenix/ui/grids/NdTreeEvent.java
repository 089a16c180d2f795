/*
 * An AWT-style event for trees with the ids SELECT, ACTIVATE and FOCUS_CHANGE, carrying a node and
 * a column instead of a row. Unlike NdTableEvent it keeps no id field of its own: the id lives in
 * the superclass, and getId reads it back through getID.
 */
package COM.zenvenix.ui.grids;

import COM.zenvenix.ui.base.NdAWTEvent;

public class NdTreeEvent extends NdAWTEvent
{ 
   // *****************************************
   // CVS Version

   public static final String VERSION_ID = "$Revision: 1.13 $";

   // *****************************************
   // Public Members

   public static final int
   SELECT = 2017;

   public static final int
   ACTIVATE = 2018;  

   public static final int
   FOCUS_CHANGE = 2019;

   // *****************************************
   // Instance Data Members

   private Object
   node;

   private int 
   col;

   // *****************************************
   // Query methods

   public int
   getId()
   {
      return getID();
   }

   public Object
   getNode()
   {
      return this.node;
   }      

   public int
   getCol()
   {
      return this.col;
   }      

   private String
   idName(int id) 
   {
      // Unknown ids are shown as INVALID.
      if (id == NdTreeEvent.SELECT) {
         return "SELECT";
      }
      if (id == NdTreeEvent.ACTIVATE) {
         return "ACTIVATE";
      }
      if (id == NdTreeEvent.FOCUS_CHANGE) {
         return "FOCUS_CHANGE";
      }
      return "INVALID";
   }            

   public String
   paramString() 
   {
      int id = getID();
      String str = getClass().getName() + "[source=" + getSource() + 
         ",id=" + this.idName(id);
      // Node and col are printed only for ACTIVATE and FOCUS_CHANGE; toString returns this same
      // text.
      if ((id == NdTreeEvent.ACTIVATE) || (id == NdTreeEvent.FOCUS_CHANGE)) {
         str = str + ",node=" + this.node;
      }
      if ((id == NdTreeEvent.ACTIVATE) || (id == NdTreeEvent.FOCUS_CHANGE)) {
         str = str + ",col=" + this.col;
      }
      return str + "]";
   }

   public String
   toString() 
   {
      return paramString();
   }

   // *****************************************
   // Constructors               

   public  
   NdTreeEvent(Object source, int id, Object node, int col)
   {
      super(source, id);
      this.node = node;
      this.col = col;
   }         

   public  
   NdTreeEvent(Object source, int id, Object node)
   {
      // The shorter constructors chain down, defaulting col to -1 and node to null.
      this(source, id, node, -1);
   }   

   public  
   NdTreeEvent(Object source, int id)
   {
      this(source, id, null);
   }   
}
