package COM.zenvenix.ui.grids;

/**
An interface that provides row and column separators for an NdGrid.
*/
public interface NdGridSepProvider {
	/**
	Gets the Ndgrid Separator for the specified column.
	@param colPos the column position
	@return the separator for the specified column 
	*/
	public NdGridSeparator getColSeparator(NdGridColPos colPos);

	/**
	Gets the Ndgrid Separator for the specified row.
	@param rowPos the row position
	@return the separator for the specified row 
	*/
	public NdGridSeparator getRowSeparator(NdGridRowPos rowPos);
}
