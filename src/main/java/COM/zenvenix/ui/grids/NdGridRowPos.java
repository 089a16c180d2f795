package COM.zenvenix.ui.grids;

/**
A class holding information on an NdGrid row.
<br>
This class is not intended to be used by typical applications.
*/
public class NdGridRowPos extends NdGridCellType {
	// zero-based row index, -1 when invalid
	int rowIndex;

	// the type of row
	int rowType;

	/**
	Creates a new NdGridRowPos with the default values, 
	row type = 1, and row index = 0.
	*/
	public NdGridRowPos() {
		this(0);
	}

	/**
	Creates a new NdGridRowPos with the specified row index and the default row type.
	@param rowIndex the row index
	*/	
	public NdGridRowPos(int rowIndex) {
		this(1, rowIndex);
	}

	/**
	Creates a new NdGridRowPos with the specified row type and row index.
	@param rowType the row type
	@param rowIndex the row index
	*/
	public NdGridRowPos(int rowType, int rowIndex) {
		this.rowType = rowType;
		this.rowIndex = rowIndex;
	}

	/**
	Hash code.
	*/	
	public int hashCode() {
		// This hash matches equals, which compares the same two fields. For example, type 1 with
		// index 2 hashes to 11. Different positions can share a hash, such as type 6 with index 1.
		return this.rowType + this.rowIndex * 5;
	}

	/**
	Equality.
	@param obj the object being compared to
	@return true if this is the same as obj
	*/
	public boolean equals(Object obj) {
		if (obj == null || !(obj instanceof NdGridRowPos)) {
			return false;
		}
		NdGridRowPos tmp = ((NdGridRowPos)obj);
		if (tmp.rowType == this.rowType &&
				tmp.rowIndex == this.rowIndex) {
			return true;
		} else {
			return false;
		}
	}

	/**
	Gets the row type.
	@return the row type
	*/	
	public int getRowType() {
		return this.rowType;
	}

	/**
	Gets the row index.
	@return the row index
	*/
	public int getRowIndex() {
		return this.rowIndex;
	}

	/**
	 * A row index of -1 marks the position invalid. invalidate sets that index and keeps the row
	 * type.
	 */
	boolean isInvalid() {
		if (rowIndex == -1) {
			return true;
		} else {
			return false;
		}
	}

	void invalidate() {
		rowIndex = -1;
	}

	/**
	Gets the String representation of this NdGridRowPos.
	@return the string representation
	*/
	public String toString() {
		String rt = typeToString(rowType);
		String tmp = getClass().getName() + "[" + "rowType=" + rt + ",rowIndex=" + rowIndex + "]";
		return tmp;
	}
}
