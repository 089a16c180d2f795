/*
 * Shows an NdTableInterface in a grid: setNdTableInterface wraps the table in one TableGridAdapter
 * that serves as the grid's content, cell span and row and column resize provider, then rebinds.
 * Each layout setter stores its value and calls bind() so the change takes effect at once. The
 * constructor registers a relay that turns grid events into NdTableEvents for the listener chain
 * held in tableListener.
 */
package COM.zenvenix.ui.grids;

import java.io.Serializable;

/** A grid whose rows, columns and cells come from an NdTableInterface.
* Grid events on data cells are relayed to table listeners as NdTableEvents.
**/
public class NdTable extends NdGrid
{
   // *****************************************
   // CVS Version

   public static final String VERSION_ID = "$Revision: 1.23.4.4 $";

   // *****************************************
   // Instance Data Members

   private TableGridAdapter
   tableProvider;

   private int
   colHeaderHeight;

   private int
   rowHeaderWidth;

   private int
   rowHeight;

   /**
    * Head of the chain built by TableListenerChain; null means no listener. It is reassigned under
    * the lock but read by the relay without it.
    */
   NdTableListener
   tableListener;

   private boolean
   showColHeaders;      

   private boolean
   showRowHeaders; 

   // *****************************************
   // Query methods (get accessors)

   public NdTableInterface
   getNdTableInterface()
   {
      // Null until a table interface has been set.
      if (this.tableProvider != null) {
         return this.tableProvider.getTableInterface();
      }
      return null;
   }     

   public int
   getRowHeight()
   {
      return this.rowHeight;
   }      

   public int 
   getColHeaderHeight()
   {
      return this.colHeaderHeight;
   }       

   public int 
   getRowHeaderWidth()
   {
      return this.rowHeaderWidth;
   }         

   public boolean
   getShowColHeaders()
   {
      return this.showColHeaders;
   }      

   public boolean
   getShowRowHeaders()
   {
      return this.showRowHeaders;
   }       

   // *****************************************
   // Initializers and Constructors

   private void 
   initDefaults()
   {
      this.colHeaderHeight = 19;
      this.rowHeaderWidth = 18;
      this.rowHeight = 19;
      this.showColHeaders = true;
      this.showRowHeaders = true;
      this.tableProvider = null;
      // The scroll bar setting and type are set before any table is bound.
      this.setAlwaysShowVSB(true);
      this.setType(1);
   }      

   public  
   NdTable() 
   {
      super();
      this.initDefaults();
      this.tableListener = null;

      // Registered once; the relay reads tableListener at event time, so listeners added later are
      // still reached.
      this.addNdGridListener(new GridEventRelay());
   }    

   // *****************************************
   // Query methods (set accessors)

   public void 
   setNdTableInterface(NdTableInterface tableContentProvider)
   {
      // Create a wrapper to convert Table operations to GridOperations
      if (tableContentProvider != null) {
         this.tableProvider = new TableGridAdapter(this, tableContentProvider);
      }
      else {
         this.tableProvider = null;
      }
      // The same adapter, or null, also receives cell events, so passing null detaches all five
      // roles at once.
      this.interfaceCellListener = this.tableProvider;

      // Assign the wrapper as the content provider.
      this.setGridContentProvider(this.tableProvider);
      this.setGridCellSpanProvider(this.tableProvider);
      this.setGridRowResizeHandler(this.tableProvider);
      this.setGridColResizeHandler(this.tableProvider);

      // Do binding...
      this.bind();
   } 

   public synchronized void
   addTableListener(NdTableListener l)
   {
      // The chain returns a new head that replaces the old one; synchronization keeps concurrent
      // adds and removes from losing a listener.
      this.tableListener = TableListenerChain.add(
         this.tableListener, l);
   }     

   public synchronized void
   removeTableListener(NdTableListener l) 
   {
      this.tableListener = TableListenerChain.remove(
         this.tableListener,l);
   }         

   public void
   setRowHeight(int pixels)
   {
      // Each layout setter rebinds immediately, so changing several properties binds once per
      // call.
      this.rowHeight = pixels;
      this.bind();
   }       

   public void
   setColHeaderHeight(int pixels)
   {
      this.colHeaderHeight = pixels;
      this.bind();
   }         

   public void
   setRowHeaderWidth(int pixels)
   {
      this.rowHeaderWidth = pixels;
      this.bind();
   }    

   public void
   setShowColHeaders(boolean visible)
   {
      this.showColHeaders = visible;
      this.bind();
   }    

   public void
   setShowRowHeaders(boolean visible)
   {
      this.showRowHeaders = visible;
      this.bind();
   }       

   // *****************************************
   // Listener aliases

   public synchronized void
   addNdTableListener(NdTableListener l)
   {
      this.addTableListener(l);
   }     

   public synchronized void
   removeNdTableListener(NdTableListener l) 
   {
      this.removeTableListener(l);
   }               

   // *****************************************
   // Additional Methods

   public void
   redrawRow(int row)
   {
      // Passes 1 as the row type, the same value the relay requires for activation; redrawCell and
      // redrawCol do likewise.
      this.redrawRow(1, row);
   }                  

   public void
   redrawCell(int row, int col)
   {
      this.redrawCell(1, row, 1, col);
   }             

   public void
   redrawCol(int col)
   {
      this.redrawCol(1, col);
   }          

   // *****************************************
   // Subclasses

   class GridEventRelay implements NdGridListener, Serializable {

      /**
       * Only three grid ids are relayed: 2012 becomes ACTIVATE with its cell, but only when both
       * row and column types are 1; 2011 becomes SELECT with no position; 2013 becomes
       * FOCUS_CHANGE with its cell; any other id is dropped.
       */
      public void
      onGridEvent(NdGridEvent ge)
      {
         NdTableEvent te = null;
         int row = ge.getRow();
         int col = ge.getCol();

         switch (ge.getId()) 
         {

         case 2012: 
            if ((ge.getRowType() == 1) && 
               (ge.getColType() == 1)) { 
               te = new NdTableEvent(NdTable.this, NdTableEvent.ACTIVATE, row, col);
            }
            break;                             

         case 2011: 
            te = new NdTableEvent(NdTable.this, NdTableEvent.SELECT);
            break;

         case 2013: 
            te = new NdTableEvent(NdTable.this, NdTableEvent.FOCUS_CHANGE, row, col);
            break;

         default:
            break;
         } 
         if (te == null) {
            return;
         }

         // The listener is copied locally so a removal between the null check and the call cannot
         // cause a null dereference.
         NdTableListener tl = tableListener;
         if (tl != null) {
            tl.onTableEvent(te);
         }
      }
   }     
}
