/*
 * An AWT-style event for tables with three ids, SELECT, ACTIVATE and FOCUS_CHANGE, and an optional
 * cell position. The two-argument constructor sets row and col to -1, which is how NdTable sends
 * SELECT.
 */
package COM.zenvenix.ui.grids;

import COM.zenvenix.ui.base.NdAWTEvent;

public class NdTableEvent extends NdAWTEvent
{ 
   // *****************************************
   // CVS Version

   public static final String VERSION_ID = "$Revision: 1.12.12.1 $";

   // *****************************************
   // Public Members

   public static final int
   SELECT = 2014;

   public static final int
   ACTIVATE = 2015;  

   public static final int
   FOCUS_CHANGE = 2016;

   // *****************************************
   // Instance Data Members

   private int
   id;

   private int 
   row, col;

   // *****************************************
   // Query methods

   public int
   getId()
   {
      return this.id;
   }

   public int
   getRow()
   {
      return this.row;
   }      

   public int
   getCol()
   {
      return this.col;
   }      

   /**
    * Any id other than the three constants is shown as INVALID.
    */
   private String
   idName(int id) 
   {
      if (this.id == NdTableEvent.SELECT) {
         return "SELECT";
      }
      else if (this.id == NdTableEvent.ACTIVATE) {
         return "ACTIVATE";
      }
      else if (this.id == NdTableEvent.FOCUS_CHANGE) {
         return "FOCUS_CHANGE";
      }
      else {
         return "INVALID";
      }
   }            

   public String
   toString() 
   {
      // Row and col are appended only for ACTIVATE and FOCUS_CHANGE, giving for example
      // id=ACTIVATE,row=3,col=2; SELECT prints no position.
      String str = getClass().getName() + "[source=" + getSource() + ",id=" + this.idName(id);
      if ((this.id == NdTableEvent.ACTIVATE) || (this.id == NdTableEvent.FOCUS_CHANGE)) {
         str = str + ",row=" + this.row;
      }
      if ((this.id == NdTableEvent.ACTIVATE) || (this.id == NdTableEvent.FOCUS_CHANGE)) {
         str = str + ",col=" + this.col;
      }
      return str + "]";
   }

   // *****************************************
   // Constructors               

   public  
   NdTableEvent(Object source, int id)
   {
      this(source, id, -1, -1);
   }   

   public  
   NdTableEvent(Object source, int id, int row, int col)
   {
      super(source, id);
      // The id is kept here as well as in the superclass; getId, idName and toString read this
      // copy.
      this.id = id;
      this.row = row;
      this.col = col;
   }         
}
