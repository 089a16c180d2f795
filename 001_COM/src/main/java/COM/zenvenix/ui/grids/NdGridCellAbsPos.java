package COM.zenvenix.ui.grids;

/**
 * Absolute row/column position of a grid cell.
 */

public class NdGridCellAbsPos {
	private int row;
	private int col;

	public int getCol() {
		return col;
	}

	public String toString() {
		// Build the content
		String content = new StringBuffer().append(getClass().getName())
				.append("[").append("row=").append(row).append(",").append(
						"col=").append(col).toString();

		content += "]";

		return content;
	}

	public int hashCode() {
		// Consistent with equals. Collisions occur, e.g. (0,5) and (1,0) both hash to 5.
		return (row * 5) + col;
	}

	public boolean equals(Object o) {
		if (o != null && o instanceof NdGridCellAbsPos) {
			// Cast the input object to the type that we are expecting
			NdGridCellAbsPos c = (NdGridCellAbsPos) o;

			// Compare all the attributes
			return c.row == row && c.col == col;
		} else
			return false;
	}

	public NdGridCellAbsPos() {
		// Default position is row 0, column 0.
		this(0, 0);
	}

	public NdGridCellAbsPos(int row, int col) {
		this.row = row;
		this.col = col;
	}

	public int getRow() {
		return row;
	}
}
