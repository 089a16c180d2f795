package COM.zenvenix.ui.grids;

import java.io.Serializable;

/**
A component that displays data in rows and columns.  This class is a
wrapper for the <code>NdGrid</code> class, which is a more generic 
version of this component.
*/

public class NdTable extends NdGrid {
	/**
	CVS version string.
	*/
	public static final String VERSION_ID = "$Revision: 1.23.4.4 $";
	
	NdTableListener tableListener;
	
	private int colHeaderHeight;
	private int rowHeaderWidth;
	private int rowHeight;
	private boolean showColHeaders;
	private boolean showRowHeaders;
	private TableGridAdapter tableAdapter;	

	/**
	Creates a new empty <code>NdTable</code> object.
	*/
	public NdTable() {
		initDefaults();				
		tableListener = null;
		addNdGridListener(new NdTableGridRelay());
	}

	/**
	 * These are the defaults in device units. Row height applies to every content row.
	 */
	private void initDefaults() {
		colHeaderHeight = 19;
		rowHeaderWidth = 18;
		rowHeight = 19;
		showColHeaders = true;
		showRowHeaders = true;	
		tableAdapter = null;
		setAlwaysShowVSB(true);
		setType(1);	
	}

	/**
	Sets the row height for the content (center) row type
	@param rowHeight the new row height
	*/
	public void setRowHeight(int rowHeight) {
		// Each setter calls bind(), so the new layout takes effect at once instead of waiting for
		// another change.
		this.rowHeight = rowHeight;
		bind();		
	}
	
	/**
	Gets the row height for all rows
	@return the height in device units
	*/
	public int getRowHeight() {
		return this.rowHeight;
	}

	/**
	Sets the height of the column headers
	@param colHeaderHeight the new column header height
	*/
	public void setColHeaderHeight(int colHeaderHeight) {
		this.colHeaderHeight = colHeaderHeight;
		bind();
	}
	
	/**
	Gets the height of the column headers
	@return the height in device units
	*/
	public int getColHeaderHeight() {
		return this.colHeaderHeight;
	}

	/**
	Sets the width of the row headers
	@param rowHeaderWidth the new row header width
	*/
	public void setRowHeaderWidth(int rowHeaderWidth) {
		this.rowHeaderWidth = rowHeaderWidth;
		bind();
	}
	
	/**
	Gets the width of the row headers
	@return the width in device units
	*/
	public int getRowHeaderWidth() {
		return this.rowHeaderWidth;
	}
	
	/**
	Sets whether column headers are shown
	@param showColHeaders true to show column headers
	*/
	public void setShowColHeaders(boolean showColHeaders) {
		this.showColHeaders = showColHeaders;
		bind();
	}
	
	/**
	Gets whether column headers are shown
	@return true if column headers are shown
	*/
	public boolean getShowColHeaders() {
		return this.showColHeaders;
	}
	
	/**
	Sets whether row headers are shown
	@param showRowHeaders true to show row headers
	*/
	public void setShowRowHeaders(boolean showRowHeaders) {
		this.showRowHeaders = showRowHeaders;
		bind();
	}
	
	/**
	Gets whether row headers are shown
	@return true if row headers are shown
	*/
	public boolean getShowRowHeaders() {		
		return this.showRowHeaders;
	}

	/**
	Sets the interface that supplies the table with its data and
	layout information, or removes it when null.
	@param tableInterface the new table interface
	*/
	public void setNdTableInterface(NdTableInterface tableInterface) {
		// A non-null interface is wrapped in a new adapter. That adapter is registered as a cell
		// listener and as the content, span, and row and column resize provider. A null interface
		// sets all four providers to null.
		if (tableInterface != null) {
			tableAdapter = new TableGridAdapter(this, tableInterface);
		} else {
			tableAdapter = null;
		}		
		interfaceCellListener = tableAdapter;
		setGridContentProvider(tableAdapter);
		setGridCellSpanProvider(tableAdapter);
		setGridRowResizeHandler(tableAdapter);
		setGridColResizeHandler(tableAdapter);			
		bind();
	}

	/**
	Gets the NdTableInterface mapped to this NdTable
	@return the NdTableInterface mapped to this NdTable
	*/
	public NdTableInterface getNdTableInterface() {
		if (tableAdapter != null) {
			return tableAdapter.getTableInterface();
		} else {
			return null;
		}
	}	

	/**
	Redraws all of the cells in the specified row.
	@param row the specified row
	*/
	public void redrawRow(int row) {
		// Row and column type 1 address the content area, so headers are never redrawn through
		// these methods.
		redrawRow(1, row);	
	}
	
	/**
	Redraws all of the cells in the specified column.
	@param col the specified column
	*/
	public void redrawCol(int col) {
		redrawCol(1, col);
	}

	/**
	Redraws the cell at the specified row and column.
	@param row the specified row
	@param col the specified column
	*/
	public void redrawCell(int row, int col) {
		redrawCell(1, row, 1, col);
	}		
	
	/**
	Adds the specified table listener to receive events.				
	@param listener the specified table listener.
	*/
	public synchronized void addTableListener(NdTableListener listener) {
		// The multicaster chains listeners, and the field stays null while none are registered.
		tableListener = TableListenerChain.add(tableListener, listener);
	}

	/**
	Removes the specified table listener so that it no longer receives 
	events.		
	@param listener the table listener.
	*/
	public synchronized void removeTableListener(NdTableListener listener) {
		tableListener = TableListenerChain.remove(tableListener, listener);
	}
	
	/**
	Adds the specified table listener to receive events.				
	@param listener the specified table listener.
	*/
	public synchronized void addNdTableListener(NdTableListener listener) {
		addTableListener(listener);
	}

	/**
	Removes the specified table listener so that it no longer receives 
	events.		
	@param listener the table listener.
	*/
	public synchronized void removeNdTableListener(NdTableListener listener) {
		removeTableListener(listener);
	}

	// translates grid events into table events for the table listeners
	class NdTableGridRelay implements NdGridListener, Serializable {
		/**
		 * Grid event 2011 becomes SELECT without coordinates. 2012 becomes ACTIVATE only when both
		 * the row type and column type are 1. 2013 becomes FOCUS_CHANGE. All other ids are
		 * dropped.
		 */
		public void onGridEvent(NdGridEvent e) {			
			int row = e.getRow();
			int col = e.getCol();
			NdTableEvent tableEvent = null;				
			switch (e.getId()) {
				case NdGridEvent.SELECT: 
					tableEvent = new NdTableEvent(NdTable.this, NdTableEvent.SELECT);
					break;
				case NdGridEvent.ACTIVATE:
					if (e.getRowType() == 1 && e.getColType() == 1) {
						tableEvent = new NdTableEvent(NdTable.this, NdTableEvent.ACTIVATE, row, col);
					} else {
						tableEvent = null;
					}
					break;
				case NdGridEvent.FOCUS_CHANGE:
					tableEvent = new NdTableEvent(NdTable.this, NdTableEvent.FOCUS_CHANGE, row, col);
					break;
			}			
			if (tableEvent == null) {
				return;
			}
			// The field is read once into a local, so a concurrent remove cannot null it between
			// the check and the call.
			NdTableListener listener = NdTable.this.tableListener;
			if (listener != null) {
				listener.onTableEvent(tableEvent);
			}
		}
	}	
}
