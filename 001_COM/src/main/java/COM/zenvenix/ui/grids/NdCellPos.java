package COM.zenvenix.ui.grids;

/**
 * Specif position in the row/column grid
 */
public class NdCellPos {
	public static final String VERSION_ID = "$Revision: 1.9 $";
	private int row;
	private int rowType;
	private int col;
	private int colType;

	public int getColType() {
		return colType;
	}

	public int getCol() {
		return col;
	}

	public String toString() {
		// Build the content
		String content = new StringBuffer().append(getClass().getName())
				.append("[").append("rowType=").append(typeToString(rowType))
				.append(",").append("row=").append(row).append(",").append(
						"colType=").append(typeToString(colType)).append(",")
				.append("col=").append(col).toString();

		content += "]";

		return content;
	}

	public int hashCode() {
		// Uses only the fields compared by equals, so equal positions hash alike. Distinct
		// positions can collide: row 0 col 5 and row 1 col 0 both add 5 to the two types.
		return rowType + colType + (row * 5) + col;
	}

	/**
	 * Convert a grid cell type to a string The return value will be one of the
	 * strings HEADING, BODY, FOOTER, ABSOLUTE. If the input is not a valid
	 * grid cell type, then the string "INVALID" will be returned
	 */
	private String typeToString(int type) {
		// Codes 0 to 3 are the only ones named. Any other code prints as INVALID and does not
		// throw.
		if (type == 0)
			return "HEADING";
		if (type == 1)
			return "BODY";
		if (type == 2)
			return "FOOTER";
		if (type == 3)
			return "ABSOLUTE";
		return "INVALID";
	}

	public boolean equals(Object o) {
		if (o != null && o instanceof NdCellPos) {
			// Cast the input object to the type that we are expecting
			NdCellPos c = (NdCellPos) o;

			// Compare all the attributes
			if (c.rowType == rowType && c.row == row && c.colType == colType
					&& c.col == col)
				return true;
			else
				return false;
		} else
			return false;
	}

	public NdCellPos() {
		// absolute row and absolute column
		this(3, 0, 3, 0);
	}

	public NdCellPos(int row, int col) {
		// body row and body column
		this(1, row, 1, col);
	}

	/**
	 * Types and indices are stored as given, with no range check.
	 */
	public NdCellPos(int rowType, int row, int colType, int col) {
		this.rowType = rowType;
		this.row = row;
		this.colType = colType;
		this.col = col;
	}

	public int getRow() {
		return row;
	}

	public int getRowType() {
		return rowType;
	}
}
