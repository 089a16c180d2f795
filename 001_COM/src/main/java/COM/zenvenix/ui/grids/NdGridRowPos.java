package COM.zenvenix.ui.grids;

public class NdGridRowPos extends NdGridCellType {
	/**
	 * Package-visible so NdGridCellPos.isInRow can read it directly.
	 */
	int rowIndex;

	int rowType;

	public String toString() {
		// Build the content
		String content = new StringBuffer().append(getClass().getName())
				.append("[").append("rowType=").append(typeToString(rowType))
				.append(",").append("rowIndex=").append(rowIndex).toString();

		content += "]";

		return content;
	}

	/**
	 * This functions needs to stay consistant with the equal function
	 * implemented in this class. See Java Spec (hashCode)
	 */
	public int hashCode() {
		// Uses only the fields compared by equals. Type 0 index 1 and type 5 index 0 both hash to
		// 5.
		return (rowType) + (rowIndex * 5);
	}

	public boolean equals(Object o) {
		if (o != null && o instanceof NdGridRowPos) {
			// Cast the input object to the type that we are expecting
			NdGridRowPos r = (NdGridRowPos) o;

			// Compare all the attributes
			return r.rowType == rowType && r.rowIndex == rowIndex;

		} else
			return false;
	}

	public NdGridRowPos() {
		// Goes through the one-argument constructor, so the type is body.
		this(0);
	}

	public NdGridRowPos(int rowIndex) {
		// body row
		this(1, rowIndex);
	}

	public NdGridRowPos(int rowType, int rowIndex) {
		this.rowType = rowType;
		this.rowIndex = rowIndex;
	}

	/**
	 * Returns the index of the item in the grid
	 */
	public int getRowIndex() {
		return rowIndex;
	}

	/**
	 * Returns true if the row index is unset
	 */
	boolean isIndexUnset() {
		// -1 is the unset marker written by unsetIndex(). The type is not checked.
		if (rowIndex == -1) {
			return true;
		}

		return false;
	}

	/**
	 * Set the index to be unset
	 */
	void unsetIndex() {
		rowIndex = -1;
	}

	public int getRowType() {
		return rowType;
	}
}
