package COM.zenvenix.ui.grids;

import COM.zenvenix.ui.base.NdEvent;
import COM.zenvenix.ui.controls.NdColHeaderStyle;
import COM.zenvenix.ui.controls.NdColHeaderValue;
import COM.zenvenix.ui.controls.NdControlStyle;
import COM.zenvenix.ui.controls.NdControlValue;
import COM.zenvenix.ui.controls.NdVirtualControl;

/**
An interface implemented by the client of an NdTable.  Its methods supply
the table with its row and column counts, column layout, header content
and cell controls, and notify the client of changes.
*/
public interface NdTableInterface {
	/**
	Called to get the number of content rows.
	@return the number of rows.
	*/
	public int getRowCount();	
	
	/**
	Called to get the number of content columns.
	@return the number of columns.
	*/
	public int getColCount();	
	
	/**
	Called to get the width of a column.
	@param col the column index
	@return the width in device units
	*/
	public int getColWidth(int col);	
	
	/**
	Called to get the style of a column heading.
	@param col the column index
	@return the header style
	*/
	public NdColHeaderStyle getColHeaderStyle(int col);
	
	/**
	Called to get the value of a column heading.
	@param col the column index
	@return the column header value
	@see NdGridInterface#getControlValue getControlValue
	*/
	public NdColHeaderValue getColHeaderValue(int col);
	
	/**
	Used to get the control displayed in a data cell.
	@param row the row index of the cell in question
	@param col the column index of the cell in question
	@return the <code>NdVirtualControl</code> used in a data cell
	*/
	public NdVirtualControl getControl(int row, int col);	
	
	/**
	Gets the style for the specified cell.
	@param row the row index of the cell in question
	@param col the column index of the cell in question
	@return the style of the cell
	*/
	public NdControlStyle getControlStyle(int row, int col);
	
	/**
	Used to get the current value of the specified data cell.
	@param row the row index of the cell in question
	@param col the column index of the cell in question
	@return the value of the cell
	*/	
	public NdControlValue getControlValue(int row, int col);
	
	/**
	Used to notify the client that the width of a column has changed.
	@param col the column index of the cell in question
	@param width the new width of the column
	*/
	public void onColResize(int col, int width);
	
	/**
	Used to notify the client of a sort request on a column.
	@param col the column index
	@param promote the sort direction flag
	*/
	public void onColSort(int col, boolean promote);
		
	/**
	Used to notify the client that an event has occured on a cell control.
	@param row the row of the cell
	@param col the column of the cell
	@param e the event that has occured
	@see NdGridInterface#onControlEvent onControlEvent
	*/
	public void onControlEvent(int row, int col, NdEvent e);	
}
