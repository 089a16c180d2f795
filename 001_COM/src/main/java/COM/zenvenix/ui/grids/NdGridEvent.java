package COM.zenvenix.ui.grids;

import COM.zenvenix.ui.base.NdAWTEvent;

/**
 * Specification of event envelope that notifies events that occur to the NdGrid
 * object
 */
public class NdGridEvent extends NdAWTEvent {
	public static final String VERSION_ID = "$Revision: 1.14.4.2 $";
	/**
	 * Only these three ids get a name in toString. Others print as INVALID.
	 */
	public static final int SELECT = 2011;

	public static final int ACTIVATE = 2012;

	public static final int FOCUS_CHANGE = 2013;

	// Specifies the type of the row where the event took place
	private int rowType;

	// Specifies the index of the row where the event took place
	private int rowIndex;

	// Specifies the type of the column where the event took place
	private int colType;

	// Specifies the index of the column where the event took place. For events
	// that are not cell dependent, this value is set to -1
	private int colIndex;

	public int getId() {
		// Same value as getID().
		return getID();
	}

	public int getColType() {
		return colType;
	}

	public int getCol() {
		// Same as getColIndex().
		return colIndex;
	}

	/**
	 * Alternative "non-cell specific event, where source and id parameters are
	 * only used
	 */
	public NdGridEvent(Object source, int id) {
		// For events not tied to a cell, both indices are -1 and both types are body.
		this(source, id, -1, -1);
	}

	/**
	 * Alternative constructor for a body row and body column
	 */
	public NdGridEvent(Object source, int id, int rowIndex, int colIndex) {
		this(source, id, 1, rowIndex, 1, colIndex);
	}

	/**
	 * Creates an NdGridEvent event.
	 */
	public NdGridEvent(Object source, int id, int rowType, int rowIndex,
			int colType, int colIndex) {
		super(source, id);

		this.rowType = rowType;
		this.rowIndex = rowIndex;
		this.colType = colType;
		this.colIndex = colIndex;
	}

	/**
	 * Alternative "row & col" constructor
	 */
	public NdGridEvent(Object source, int id, NdGridCellPos cellPos) {
		// Copies the fields of cellPos, so later changes to it do not affect the event. A null
		// cellPos throws.
		super(source, id);

		this.rowType = cellPos.rowType;
		this.rowIndex = cellPos.rowIndex;
		this.colType = cellPos.colType;
		this.colIndex = cellPos.colIndex;
	}

	/**
	 * Returns the content of the object in a string
	 * 
	 * @return a string containing the content of the object
	 */
	public String toString() {
		// Row and column are printed only for ACTIVATE and FOCUS_CHANGE; the types only for
		// ACTIVATE, as raw numbers. SELECT prints only the source and the id.
		int id = getID();

		String content = new StringBuffer().append(getClass().getName())
				.append("[").append("source=").append(getSource()).append(",")
				.append("id=").append(eventIdToString(id)).toString();

		// Other attributes required are based on the id of the event
		if (id == ACTIVATE)
			content = new StringBuffer().append(content).append(",").append(
					"rowType=").append(rowType).toString();

		if (id == ACTIVATE || id == FOCUS_CHANGE)
			content = new StringBuffer().append(content).append(",").append(
					"row=").append(rowIndex).toString();

		if (id == ACTIVATE)
			content = new StringBuffer().append(content).append(",").append(
					"colType=").append(colType).toString();

		if (id == ACTIVATE || id == FOCUS_CHANGE)
			content = new StringBuffer().append(content).append(",").append(
					"col=").append(colIndex).toString();

		// Close up the content
		content = new StringBuffer().append(content).append("]").toString();

		return content;
	}

	/**
	 * Returns the index of the assigned row of the event
	 * 
	 * @return The row index
	 */
	public int getRowIndex() {
		return rowIndex;
	}

	/**
	 * Returns the index of the assigned column of the event
	 * 
	 * @return The column index
	 */
	public int getColIndex() {
		return colIndex;
	}

	/**
	 * Returns the index of the assigned row of the event
	 * 
	 * @return The row index
	 */
	public int getRow() {
		// Same as getRowIndex().
		return rowIndex;
	}

	/**
	 * Convert and event id to the string representation of the constant
	 */
	private String eventIdToString(int id) {
		if (id == SELECT)
			return "SELECT";

		if (id == ACTIVATE)
			return "ACTIVATE";

		if (id == FOCUS_CHANGE)
			return "FOCUS_CHANGE";

		return "INVALID";
	}

	public String paramString() {
		// toString does not call paramString, so this does not loop. The result includes the class
		// name and source.
		return toString();
	}

	/**
	 * Returns the row type
	 * 
	 * @return The row type
	 */
	public int getRowType() {
		return rowType;
	}
}
