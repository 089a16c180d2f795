package COM.zenvenix.ui.grids;

/**
 * Specifies the position of a cell in the Grid by the type and index of its
 * row and of its column.
 */
public class NdGridCellPos extends NdGridCellType implements Cloneable {
	/**
	 * Package-visible fields so NdGridEvent can read them directly.
	 */
	int rowIndex;

	int rowType;

	int colIndex;

	int colType;

	public NdGridCellPos(int rowIndex, int colIndex) {
		// body row and body column
		this(1, rowIndex, 1, colIndex);
	}

	public NdGridCellPos(int rowType, int rowIndex, int colType, int colIndex) {
		this.rowType = rowType;
		this.rowIndex = rowIndex;
		this.colType = colType;
		this.colIndex = colIndex;
	}

	public int getRowType() {
		return rowType;
	}

	public int getColType() {
		return colType;
	}

	public String toString() {
		// Build the content
		String content = new StringBuffer().append(getClass().getName())
				.append("[").append("rowType=").append(typeToString(rowType))
				.append(",").append("rowIndex=").append(rowIndex)
				.append(",").append("colType=").append(typeToString(colType))
				.append(",").append("colIndex=").append(colIndex).toString();

		content += "]";

		return content;
	}

	public int hashCode() {
		// Uses only the fields compared by equals. Collisions occur: row index 0 col index 5 and
		// row index 1 col index 0 give the same value when the types match.
		return rowType + colType + (rowIndex * 5) + colIndex;
	}

	public NdGridRowPos getRowPos() {
		// A new object on each call, so changing it leaves this cell unchanged.
		return new NdGridRowPos(rowType, rowIndex);
	}

	public NdGridColPos getColPos() {
		return new NdGridColPos(colType, colIndex);
	}

	public boolean equals(Object o) {
		if (o != null && o instanceof NdGridCellPos) {
			// Cast the input object to the type that we are expecting
			NdGridCellPos c = (NdGridCellPos) o;

			// Compare all the attributes
			return c.rowType == rowType && c.rowIndex == rowIndex
					&& c.colType == colType && c.colIndex == colIndex;

		} else
			return false;
	}

	/**
	 * Returns the index of the item in the grid
	 */
	public int getRowIndex() {
		return rowIndex;
	}

	/**
	 * Returns the index of the item in the grid
	 */
	public int getColIndex() {
		return colIndex;
	}

	/**
	 * Returns whether the cell is in a row
	 * 
	 * @param rowPos
	 *            - the row position to check for
	 * @return true, if the row contains the cell, otherwise false
	 */
	public boolean isInRow(NdGridRowPos rowPos) {
		// Both type and index must match. The same index in a row of another type is not a match.
		if (rowType == rowPos.rowType && rowIndex == rowPos.rowIndex) {
			return true;
		}

		return false;
	}

	/**
	 * Returns whether the cell is in a column
	 * 
	 * @param colPos
	 *            - the column position to check for
	 * @return true, if the column contains the cell, otherwise false
	 */
	public boolean isInCol(NdGridColPos colPos) {
		if (colType == colPos.colType && colIndex == colPos.colIndex) {
			return true;
		}

		return false;
	}

	boolean hasValidIndices() {
		// Both indices must be non-negative. clearIndices() sets both to -1, which fails this
		// check.
		if (rowIndex >= 0 && colIndex >= 0) {
			return true;
		}

		return false;
	}

	/**
	 * Clear the row and column indices
	 */
	void clearIndices() {
		// -1 is the unset marker. The row and column types are kept.
		rowIndex = -1;
		colIndex = -1;
	}

	public NdGridCellPos() {
		// Goes through the two-index constructor, so both types are body.
		this(0, 0);
	}

	/**
	 * Create a copy of a NdGridCellPos object
	 */
	public NdGridCellPos(NdGridCellPos gridCellPos) {
		// Copies all four fields; later changes to either object do not affect the other.
		rowIndex = gridCellPos.rowIndex;
		rowType = gridCellPos.rowType;
		colIndex = gridCellPos.colIndex;
		colType = gridCellPos.colType;
	}

	public NdGridCellPos(NdGridRowPos rowPos, NdGridColPos colPos) {
		this(rowPos.getRowType(), rowPos.getRowIndex(), colPos.getColType(),
				colPos.getColIndex());
	}
}
