/*
 * Keeps a grid's selection as a list of cell ranges, each tagged with a type: 0 selects whole
 * rows, 1 whole columns, 3 a rectangular block, 2 a span that flows row by row from one cell to
 * another, and a type-4 range makes every query report selected. startSelect opens a range and
 * makes it active, extendSelect moves that range's far corner, and the other operations rebuild
 * the list and clear the active index. Ranges may be stored reversed and are ordered when read
 * out; every visual change goes through the grid's repaintCellRange.
 */
package COM.zenvenix.ui.grids;

import COM.zenvenix.ui.util.NdArray;

import java.io.Serializable;

/**
An advanced class that manages all of the cell selection functionality for an NdGrid.
<br>
This class is not intended to be used by typical applications.
*/
public class NdGridSelector implements Serializable {
	/**
	CVS version string.
	*/
	public static final String VERSION_ID = "$Revision: 1.9 $";

	/**
	 * Holds NdCellRange objects in the order they were made; a range's first cell is its anchor,
	 * and its last cell may lie above or left of it.
	 */
	private NdArray selectedRanges;
	private NdGrid grid;
	/**
	 * Index in selectedRanges of the range extendSelect changes, or -1 when there is none.
	 */
	private int activeIndex;

	private void repaintRange(NdCellRange range) {
		grid.repaintCellRange(range);
	}

	// classifies the range by the direction its last cell lies from its first cell
	private int rangeDirection(NdCellRange range) {
		// Classifies the last cell against the first. For example, first (5,5) and last (2,8) lies
		// above and to the right, giving 1.
		if (range.getLastRow() < range.getFirstRow()) {
			if (range.getLastCol() < range.getFirstCol()) {
				return 0;
			} else {
				return 1;
			}
		} else {
			if (range.getLastCol() < range.getFirstCol()) {
				return 2;
			} else {
				return 3;
			}
		}
	}

	private boolean isSelectedInType(int type, int row, int col) {
		for (int i = 0; i < selectedRanges.count(); i++) {
			NdCellRange range = (NdCellRange)(selectedRanges.get(i));
			// A type-4 range answers true for any type, row and column.
			if (range.getType() == 4) {
				return true;
			}
			if (range.getType() == type) {
				boolean rowInside = false;
				boolean colInside = false;
				// Both orientations are tested, so reversed ranges match without being ordered
				// first.
				if ((row <= range.getFirstRow() && row >= range.getLastRow()) ||
						(row >= range.getFirstRow() && row <= range.getLastRow())) {
					rowInside = true;
				}
				if ((col <= range.getFirstCol() && col >= range.getLastCol()) ||
						(col >= range.getFirstCol() && col <= range.getLastCol())) {
					colInside = true;
				}					
				if (type == 0 && rowInside) { 
					return true;
				} else if (type == 1 && colInside) { 
					return true;
				} else if (type == 3 && rowInside && colInside) {
					return true;
				} else if (type == 2 && rowInside) {
					// rows strictly between the end rows are fully selected
					if (row != range.getFirstRow() && row != range.getLastRow()) {
						return true;
					}		
					// For the end rows, the ordered range decides the columns. A one-row span
					// covers its first to last column, the top row covers its first column onward,
					// and the bottom row covers up to its last column.
					NdCellRange oRange = range.order();
					if (row == oRange.getFirstRow() && row == oRange.getLastRow()) {						
						if (col >= oRange.getFirstCol() && col <= oRange.getLastCol()) {
							return true;
						}
					} else if (row == oRange.getFirstRow()) {
						if (col >= oRange.getFirstCol()) {
							return true;
						}
					} else if (row == oRange.getLastRow()) {
						if (col <= oRange.getLastCol()) {
							return true;
						}
					}		
				}					
			}			
		}
		return false;
	}

	//sorts and eliminates duplicates
	private int[] toUniqueIndexArray(NdArray a) {
		// Returns null rather than an empty array. The first pass counts distinct values and the
		// second fills an array of that size. For example, 3,1,3,2 sorts to 1,2,3,3 and yields
		// [1,2,3].
		if (a.count() == 0) return null;		
		a.sortQuick();		
		int counting = 0;
		int[] newArray = null;
		for (int loop = 0; loop < 2; loop++) {			
			if (loop == 1) {
				newArray = new int[counting];
			}
			counting = 0;
			int last = -1;
			for (int i = 0; i < a.count(); i++) {
				int index = ((Integer)(a.get(i))).intValue();				
				boolean add = false;
				if (index != last) add = true;
				if (add) {
					if (loop == 1) {
						newArray[counting] = index;
					}
					counting++;
				}
				last = index;
			}
		}		
		return newArray;				
	}

	private void shiftRows(int startRow, int rowCount, boolean rowsAdded) {
		// The list is rebuilt below, so any old index would point at the wrong range.
		activeIndex = -1;
		NdArray orphans = new NdArray();
		for (int i = 0; i < selectedRanges.count(); i++) {
			NdCellRange range = ((NdCellRange)(selectedRanges.get(i))).order();		
			int firstRow = range.getFirstRow();
			int lastRow = range.getLastRow();			
			// Non-row ranges, and row ranges that end above startRow, are kept unchanged apart
			// from being ordered.
			if (range.getType() != 0) {
				orphans.add(range);	
				continue;
			}
			if (lastRow < startRow) {
				orphans.add(range);
				continue;
			}	
			if (rowsAdded) {
				if (firstRow >= startRow) {
					NdCellRange nRange = new NdCellRange(0,
						firstRow + rowCount, 0, lastRow + rowCount, 0);
					orphans.add(nRange);		
					continue;
				} else {
					// A range that straddles the insertion point is split. For example, rows 2..6
					// with 3 rows inserted at row 4 become 2..3 and 7..9.
					NdCellRange shortRange = new NdCellRange(0,
						firstRow, 0, startRow - 1, 0);
					NdCellRange longRange = new NdCellRange(0,
						startRow + rowCount, 0, lastRow + rowCount, 0);
					orphans.add(shortRange);			
					orphans.add(longRange);				
				}
			} else {
				// Only ranges lying wholly below the removed block survive, moved up. For example,
				// rows 10..12 with 2 rows removed at 5 become 8..10.
				if (firstRow >= startRow + rowCount) {
					NdCellRange nRange = new NdCellRange(0,
						firstRow - rowCount, 0, lastRow - rowCount, 0);
					orphans.add(nRange);		
					continue;
				}
				// ranges overlapping the removed rows are discarded
			}
		}
		selectedRanges = orphans;
	}

	protected void startSelect(int type, int row, int col, boolean clearFirst) {
		if (clearFirst) {
			deselectAll();
		}
		// A new range begins as the single cell it was started on, and the active index points at
		// it so later extendSelect calls grow it.
		NdCellRange range = new NdCellRange(type, row, col, row, col);
		selectedRanges.add(range);
		activeIndex = selectedRanges.count() - 1;
		repaintRange(range);
	}

	protected void extendSelect(int row, int col) {
		NdCellRange range = (NdCellRange)currentRange();
		if (range == null) {
			return;
		}
		// When the far corner has not moved, nothing changes and no repaint is made.
		if (range.getLastRow() == row &&
			range.getLastCol() == col) {
			return;
		}		
		NdCellRange newRange = new NdCellRange(range.getType(),
			range.getFirstRow(), range.getFirstCol(), row, col);
		selectedRanges.set(activeIndex, newRange);
		// For row and column ranges, only the band between the old and new far ends changes
		// appearance.
		if (range.getType() == 0) {
			NdCellRange dirtyRange = new NdCellRange(range.getType(),
				range.getLastRow(), range.getLastCol(), row, col);
			repaintRange(dirtyRange);
		} else if (range.getType() == 1) {
			NdCellRange dirtyRange = new NdCellRange(range.getType(),
				range.getLastRow(), range.getLastCol(), row, col);
			repaintRange(dirtyRange);
		} else if (range.getType() == 3) {
			// While the direction stays the same, only the changed row strip, column strip and
			// corner block are repainted. If the corner crosses the anchor, the whole old and new
			// ranges are repainted.
			if (rangeDirection(range) ==
					rangeDirection(newRange)) {
				//same direction
				if (row != range.getLastRow()) {
					NdCellRange dirtyRange = new NdCellRange(
						range.getType(),
						range.getLastRow(), range.getFirstCol(),
						row, col);
					repaintRange(dirtyRange);
				}
				if (col != range.getLastCol()) {
					NdCellRange dirtyRange = new NdCellRange(
						range.getType(),
						range.getFirstRow(), range.getLastCol(),
						row, col);
					repaintRange(dirtyRange);
				}
				NdCellRange dirtyRange = new NdCellRange(
					range.getType(),
					range.getLastRow(), range.getLastCol(),
					row, col);
				repaintRange(dirtyRange);
			} else {
				repaintRange(range);
				repaintRange(newRange);
			}
		} else if (range.getType() == 2) {
			repaintRange(range);
			repaintRange(newRange);
		}
	}

	/**
	Creates an NdGridSelector for the specified grid.
	@param grid the specified grid
	*/
	public NdGridSelector(NdGrid grid) {
		this.grid = grid;
		activeIndex = -1;
		selectedRanges = new NdArray();
	}

	protected boolean isRowSelected(int row) {
		// The column argument is ignored for row ranges, so 0 is passed.
		return isSelectedInType(0, row, 0);
	}

	protected boolean isColSelected(int col) {
		return isSelectedInType(1, 0, col);
	}

	protected boolean isCellSelected(int row, int col) {
		if (isSelectedInType(3, row, col)) {
			return true;
		} else if (isSelectedInType(2, row, col)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	Gets the selected row indexes.
	@return the selected row indexes
	*/
	protected int[] getSelectedRows() {
		NdArray a = new NdArray();
		for (int i = 0; i < selectedRanges.count(); i++) {
			NdCellRange range = (NdCellRange)(selectedRanges.get(i));
			if (range.getType() == 0) {
				NdCellRange oRange = range.order();
				for (int j = oRange.getFirstRow(); j <= oRange.getLastRow(); j++) {
					a.add(new Integer(j));
				}
			}			
		}
		return toUniqueIndexArray(a);
	}

	/**
	Gets the selected column indexes.
	@return the selected column indexes
	*/
	protected int[] getSelectedCols() {
		NdArray a = new NdArray();
		for (int i = 0; i < selectedRanges.count(); i++) {
			NdCellRange range = (NdCellRange)(selectedRanges.get(i));
			if (range.getType() == 1) {
				NdCellRange oRange = range.order();
				for (int j = oRange.getFirstCol(); j <= oRange.getLastCol(); j++) {
					a.add(new Integer(j));
				}
			}			
		}		
		return toUniqueIndexArray(a);
	}

	/**
	 * Returns ordered copies of the stored ranges, or null when nothing is selected.
	 */
	protected NdCellRange[] getSelectedRanges() {
		if (selectedRanges.count() == 0) {
			return null;
		}
		NdCellRange[] ranges = new NdCellRange[selectedRanges.count()];
		for (int i = 0; i < selectedRanges.count(); i++) {
			ranges[i] = ((NdCellRange)(selectedRanges.get(i))).order();
		}
		return ranges;
	}

	/**
	Deselects all cells in the selector.
	*/
	protected void deselectAll() {
		// The new empty list is installed before repainting, so the repaints draw the cells as
		// deselected.
		NdArray tmp = selectedRanges;
		selectedRanges = new NdArray();
		activeIndex = -1;
		for (int i = 0; i < tmp.count(); i++) {
			repaintRange((NdCellRange)(tmp.get(i)));
		}
	}

	protected NdCellRange currentRange() {
		if (activeIndex == -1) {
			return null;
		}
		return (NdCellRange)(selectedRanges.get(activeIndex));
	}

	/**
	 * Adds the range as it is, without making it active and without repainting.
	 */
	protected void select(NdCellRange range) {
		selectedRanges.add(range);
	}

	protected void deselectRow(int row) {
		activeIndex = -1;
		NdArray orphans = new NdArray();		
		for (int i = 0; i < selectedRanges.count(); i++) {
			NdCellRange range = ((NdCellRange)(selectedRanges.get(i))).order();
			int firstRow = range.getFirstRow();
			int lastRow = range.getLastRow();			
			if (range.getType() != 0 ||
					row < firstRow ||
					row > lastRow) {
				orphans.add(range);
				continue;
			}
			// The containing row range is split around the row. For example, rows 3..7 with row 5
			// deselected become 3..4 and 6..7, and a one-row range disappears.
			if (row > firstRow) {
				orphans.add(new NdCellRange(0,
					firstRow, 0, row - 1, 0));
			}
			if (row < lastRow) {
				orphans.add(new NdCellRange(0,
					row + 1, 0, lastRow, 0));
			}	
		}
		selectedRanges = orphans;		
		repaintRange(new NdCellRange(0, row));
	}

	protected void adjustForRowsInserted(int startRow, int rowCount) {
		shiftRows(startRow, rowCount, true);
	}

	protected void adjustForRowsRemoved(int startRow, int rowCount) {
		shiftRows(startRow, rowCount, false);
	}
}
