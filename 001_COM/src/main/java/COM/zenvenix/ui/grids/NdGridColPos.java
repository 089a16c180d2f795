package COM.zenvenix.ui.grids;

public class NdGridColPos extends NdGridCellType {
	/**
	 * Package-visible so NdGridCellPos.isInCol can read it directly.
	 */
	int colIndex;

	int colType;

	public String toString() {
		// Build the content
		String content = new StringBuffer().append(getClass().getName())
				.append("[").append("colType=").append(typeToString(colType))
				.append(",").append("colIndex=").append(colIndex).toString();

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
		return colType + colIndex * 5;
	}

	public boolean equals(Object o) {
		if (o != null && o instanceof NdGridColPos) {
			// Cast the input object to the type that we are expecting
			NdGridColPos c = (NdGridColPos) o;

			// Compare all the attributes
			return c.colType == colType && c.colIndex == colIndex;

		} else
			return false;
	}

	public NdGridColPos() {
		// Goes through the one-argument constructor, so the type is body.
		this(0);
	}

	public NdGridColPos(int colIndex) {
		// body column
		this(1, colIndex);
	}

	public NdGridColPos(int colType, int colIndex) {
		this.colType = colType;
		this.colIndex = colIndex;
	}

	/**
	 * Returns the index of the item in the grid
	 */
	public int getColIndex() {
		return colIndex;
	}

	/**
	 * Returns true if the column index is unset
	 */
	boolean isIndexUnset() {
		// -1 is the unset marker written by unsetIndex().
		if (colIndex == -1) {
			return true;
		}

		return false;
	}

	/**
	 * Set the index to be unset
	 */
	void unsetIndex() {
		colIndex = -1;
	}

	public int getColType() {
		return colType;
	}
}
