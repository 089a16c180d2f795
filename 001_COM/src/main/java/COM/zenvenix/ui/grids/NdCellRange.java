package COM.zenvenix.ui.grids;

/**
 * Specify range in the row/column grid The range can be a row range, column
 * range, calendar range, or cell range
 */
public class NdCellRange {
	public static final String VERSION_ID = "$Revision: 1.8 $";
	/**
	 * Type codes. Any other value prints as INVALID, and order() returns such a range unchanged.
	 */
	public static final int ROW_RANGE = 0; // for row range
	public static final int COL_RANGE = 1; // for column range
	public static final int CAL_RANGE = 2; // for calendar range
	public static final int CELL_RANGE = 3; // for cell range
	public static final int ALL_RANGE = 4; // for all of the grid

	private int type;
	private int firstRow;
	private int firstCol;
	private int lastRow;
	private int lastCol;

	public int getLastCol() {
		return lastCol;
	}

	public int getFirstRow() {
		return firstRow;
	}

	/**
	 * Prints only the fields that matter for the type: rows for ROW_RANGE, columns for COL_RANGE,
	 * all four for CELL_RANGE and CAL_RANGE, and none for ALL_RANGE.
	 */
	public String toString() {
		// Set the value of the type as string in the content
		String content = new StringBuffer().append(getClass().getName())
				.append("[").append("type=").append(rangeTypeToString(type))
				.toString();

		// Build the content with the list of attributes
		if (type == ROW_RANGE)
			content = new StringBuffer().append(content).append(",").append(
					"firstRow=").append(firstRow).toString();

		if (type == ROW_RANGE)
			content = new StringBuffer().append(content).append(",").append(
					"lastRow=").append(lastRow).toString();

		if (type == COL_RANGE)
			content = new StringBuffer().append(content).append(",").append(
					"firstCol=").append(firstCol).toString();

		if (type == COL_RANGE)
			content = new StringBuffer().append(content).append(",").append(
					"lastCol=").append(lastCol).toString();

		if ((type == CELL_RANGE) || (type == CAL_RANGE))
			content = new StringBuffer().append(content).append(",").append(
					"firstRow=").append(firstRow).toString();

		if ((type == CELL_RANGE) || (type == CAL_RANGE))
			content = new StringBuffer().append(content).append(",").append(
					"firstCol=").append(firstCol).toString();

		if ((type == CELL_RANGE) || (type == CAL_RANGE))
			content = new StringBuffer().append(content).append(",").append(
					"lastRow=").append(lastRow).toString();

		if ((type == CELL_RANGE) || (type == CAL_RANGE))
			content = new StringBuffer().append(content).append(",").append(
					"lastCol=").append(lastCol).toString();

		content += "]";

		return content;
	}

	/**
	 * Convert a range type to a string containing the associated constant
	 */
	private String rangeTypeToString(int type) {
		// Compare and return the string value of the input
		if (type == ROW_RANGE)
			return "ROW_RANGE";
		if (type == COL_RANGE)
			return "COL_RANGE";
		if (type == CAL_RANGE)
			return "CAL_RANGE";
		if (type == CELL_RANGE)
			return "CELL_RANGE";
		if (type == ALL_RANGE)
			return "ALL_RANGE";

		return "INVALID";
	}

	/**
	 * Returns this when already ordered, otherwise a new range; this range is never changed.
	 * CELL_RANGE sorts rows and columns separately: (5,2)-(1,7) becomes (1,2)-(5,7).
	 */
	public NdCellRange order() {
		boolean reverseRows = false;
		boolean reverseCols = false;

		if (type == ROW_RANGE && firstRow > lastRow)
			reverseRows = true;

		if (type == COL_RANGE && firstCol > lastCol)
			reverseCols = true;

		// CAL_RANGE is ordered by whole endpoints, row first, then column on the same row. Both
		// endpoints swap together: (5,2)-(1,7) becomes (1,7)-(5,2).
		if (type == CAL_RANGE && firstRow > lastRow) {
			reverseRows = true;
			reverseCols = true;
		}

		if (type == CAL_RANGE && (firstRow == lastRow) && (firstCol > lastCol)) {
			reverseRows = true;
			reverseCols = true;
		}

		if (type == CELL_RANGE && firstRow > lastRow)
			reverseRows = true;
		if (type == CELL_RANGE && firstCol > lastCol)
			reverseCols = true;

		if (!reverseRows && !reverseCols)
			return this;

		int resultFirstRow;
		int resultLastRow;
		if (!reverseRows) {
			resultFirstRow = firstRow;
			resultLastRow = lastRow;
		} else {
			resultFirstRow = lastRow;
			resultLastRow = firstRow;
		}
		int resultFirstCol;
		int resultLastCol;
		if (!reverseCols) {
			resultFirstCol = firstCol;
			resultLastCol = lastCol;
		} else {
			resultFirstCol = lastCol;
			resultLastCol = firstCol;
		}

		return new NdCellRange(type, resultFirstRow, resultFirstCol,
				resultLastRow, resultLastCol);
	}

	public int getFirstCol() {
		return firstCol;
	}

	public int getType() {
		return type;
	}

	/**
	 * Creates a single row or single column range
	 */
	public NdCellRange(int type, int index) {
		// For any other type no field is set, so the range reads as ROW_RANGE from row 0 to row 0.
		if (type == ROW_RANGE) {
			this.type = type;
			firstRow = index;
			lastRow = index;
			firstCol = 0;
			lastCol = 0;
		} else if (type == COL_RANGE) {
			this.type = type;
			firstRow = 0;
			lastRow = 0;
			firstCol = index;
			lastCol = index;
		}
	}

	/**
	 * Primary constructor
	 */
	public NdCellRange(int type, int rowFirst, int colFirst, int rowLast,
			int colLast) {
		// Argument order is first row, first column, last row, last column. Values are not ordered
		// here; call order() for that.
		this.type = type;
		firstRow = rowFirst;
		firstCol = colFirst;
		lastRow = rowLast;
		lastCol = colLast;
	}

	public int getLastRow() {
		return lastRow;
	}
}
