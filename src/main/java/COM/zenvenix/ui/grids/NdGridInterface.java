package COM.zenvenix.ui.grids;

import COM.zenvenix.ui.base.NdEvent;
import COM.zenvenix.ui.controls.NdControlStyle;
import COM.zenvenix.ui.controls.NdControlValue;
import COM.zenvenix.ui.controls.NdVirtualControl;

/**
An interface implemented by NdGrid clients.  This interface provides 
methods that the NdGrid class calls to get the control information 
the NdGrid needs to display itself, to handle user input, and to notify 
the client of changes in the NdGrid size.
*/
public interface NdGridInterface {
	/**
	Queries the client for the number of rows for the specified row type.		
	@param rowType the row-type
	@return the number of rows
	*/
	int getRowCount(int rowType);

	/**
	Queries the client for the number of columns for the specified 
	col type.
	@param colType the column-type
	@return the number of columns
	*/
	int getColCount(int colType);

	/**
	Queries the client for the height for the specified row.
	@param rowType the row-type
	@param rowIndex the row index
	@return the height for the specified row
	*/
	int getRowHeight(int rowType, int rowIndex);

	/**
	Queries the client for the width for the specified column.
	@param colType the column-type
	@param colIndex the column index
	@return the width for the specified column
	*/
	int getColWidth(int colType, int colIndex);

	/**
	Fetches a <code>NdVirtualControl</code> from the client. 
	@param rowType the row-type
	@param rowIndex the row index
	@param colType the column-type
	@param colIndex the column index	
	@return the requested <code>NdVirtualControl</code>
	*/
	public NdVirtualControl getControl(int rowType, int rowIndex, 
		int colType, int colIndex);

	/**
	Queries the client for the style for the specified cell.
	@param rowType the row-type
	@param rowIndex the row index
	@param colType the column-type
	@param colIndex the column index	
	@return the <code>NdControlStyle</code> for the specified cell
	*/
	NdControlStyle getControlStyle(int rowType, int rowIndex, 
		int colType, int colIndex);

	/**
	Queries the client for the value for the specified cell.
	@param rowType the row-type
	@param rowIndex the row index
	@param colType the column-type
	@param colIndex the column index	
	@return the value for the specified cell
	*/
	NdControlValue getControlValue(int rowType, int rowIndex, 
		int colType, int colIndex);

	/**
	Queries the client for the cell span at the specified cell.
	@param rowType the row-type
	@param rowIndex the row index
	@param colType the column-type
	@param colIndex the column index	
	@return the cell span	
	*/
	NdCellSpan getCellSpan(int rowType, int rowIndex, 
		int colType, int colIndex);

	/**
	Notification that a row has been resized.
	@param rowType the row-type
	@param rowIndex the row index
	@param height the new height
	*/
	void onRowResize(int rowType, int rowIndex, int height);

	/**
	Notification that a column has been resized.
	@param colType the col-type
	@param colIndex the column index
	@param width the new width
	*/
	void onColResize(int colType, int colIndex, int width);

	/**
	Notification that an <code>NdEvent</code> has occured on a control. 
	@param rowType the row-type
	@param rowIndex the row index
	@param colType the column-type
	@param colIndex the column index
	@param e the <code>NdEvent</code> that has occured
	*/
	void onControlEvent(int rowType, int rowIndex, 
		int colType, int colIndex, NdEvent e);
}
