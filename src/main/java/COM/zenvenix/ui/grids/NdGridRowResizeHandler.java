package COM.zenvenix.ui.grids;

/**
An interface for handling row resize requests.
*/
public interface NdGridRowResizeHandler {
	/**
	Handles a row resize request with the specified row position and height.
	@param rowPos the row position
	@param height the height of the row
	*/
	public void setRowHeight(NdGridRowPos rowPos, int height);
}
