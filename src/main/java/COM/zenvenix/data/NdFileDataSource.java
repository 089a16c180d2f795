/*
 * Serves an NdGrid with cells read from a text file whose first line is a column header and whose
 * other lines are rows split on a separator character. setSourceFile opens the file and rebinds
 * the grid. getGridDimension scans the whole file to record where each line starts in rowOffsets
 * and counts columns from the header. getCellComponent then seeks to a line by that offset, splits
 * it, and puts the text into one shared label reused for every cell. Cells therefore depend on
 * offsets recorded by an earlier getGridDimension call.
 */
package COM.zenvenix.data;

import COM.zenvenix.ui.controls.NdLabel;
import COM.zenvenix.ui.grids.NdGrid;
import COM.zenvenix.ui.grids.NdGridCellInfo;
import COM.zenvenix.ui.grids.NdGridCellPos;
import COM.zenvenix.ui.grids.NdGridColPos;
import COM.zenvenix.ui.grids.NdGridContentProvider;
import COM.zenvenix.ui.grids.NdGridDimension;
import COM.zenvenix.ui.grids.NdGridRowPos;

import java.awt.Color;
import java.awt.Component;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.StringTokenizer;
import java.util.Vector;

/* A simple content provider for an NdGrid that reads its rows from a separator-delimited text file.
 *
 */
public class NdFileDataSource implements NdGridContentProvider {

    private RandomAccessFile file;
    private NdGrid grid;
    private String sourceFile;
    private char separator = '\t';
    private int rowHeight = 22;
    private NdLabel cellLabel = new NdLabel();

    /**
     * Entry i is the byte position where line i starts; the final entry is the position after the
     * last line.
     */
    private long[] rowOffsets;
    private int cachedRow = -1;
    private String[] cachedCells;

    /**
     * The old grid loses this provider and is rebound before the new one is bound; grid calls run
     * outside the lock.
     */
    public void setGrid(NdGrid grid) {
	NdGrid oldGrid;
	synchronized (this) {
	    oldGrid = this.grid;
	    this.grid = grid;
	}
	if (oldGrid != null) {
	    oldGrid.setGridContentProvider(null);
	    oldGrid.bind();
	}
	if (grid != null) {
	    grid.setGridContentProvider(this);
	    grid.bind();
	}
    }

    public NdGrid getGrid() {
	return grid;
    }

    /**
     * The previous file is closed first; if opening fails, file stays null, so the grid reports no
     * rows and no cells, and the exception still reaches the caller.
     */
    public void setSourceFile(String path) throws IOException {
	synchronized (this) {
	    if (file != null) {
		file.close();
		file = null;
	    }
	    sourceFile = path;
	    try {
		cachedRow = -1;
		file = new RandomAccessFile(path, "r");
	    } catch(IOException ex) {
		file = null;
		throw ex;
	    }
	}
	// Rebind outside the lock.
	NdGrid localGrid = grid;
	if (localGrid != null)
	    localGrid.bind();
    }

    public String getSourceFile() {
	return sourceFile;
    }

    public synchronized void setSeparator(char separatorToken) {
	separator = separatorToken;
    }

    public char getSeparator() {
	return separator;
    }

    public synchronized void setRowHeight(int height) {
	rowHeight = height;
    }

	// GridContentProvider Interface

    public synchronized NdGridDimension getGridDimension() {
	if (file == null)
	    return new NdGridDimension(0, 0);
	try {
	    int numberOfColumns = 0;
	    Vector offsetVector = new Vector();
	    offsetVector.addElement(new Long(0));
	    file.seek(0);
	    String line = file.readLine();
	    if (line != null) {
		// Columns are counted from the header alone, and StringTokenizer merges adjacent
		// separators, so empty fields are not counted.
		numberOfColumns = new StringTokenizer(line,
			String.valueOf(separator)).countTokens();
		while (line != null) {
		    // After each readLine the pointer sits at the start of the next line, so one offset is
		    // recorded per line read.
		    offsetVector.addElement( new Long(file.getFilePointer()));
		    line = file.readLine();
		}
	    }
	    rowOffsets = new long[offsetVector.size()];
	    for (int i = 0; i < offsetVector.size(); i++)
		rowOffsets[i] = ((Long)offsetVector.elementAt(i)).longValue();
	    // Example: a header and three data lines give offsets 0, four line ends, five entries; the
	    // header and the end-of-file entry leave 3 data rows.
	    return new NdGridDimension(1,      // number of column header rows
				       Math.max(offsetVector.size() - 2, 0), // number of rows
				       numberOfColumns);
	} catch(IOException ex) {
	    ex.printStackTrace();
	    // IO failures during the scan are turned into an Error.
	    throw new Error("Caught IO exception, aborting");
	}
    }

    public synchronized Component getCellComponent(NdGridCellPos position, NdGridCellInfo cellInfo) {
	if (file == null)
	    return null;
	int row = position.getRowIndex();
	int col = position.getColIndex();

	// Data rows follow the header line in the file.
	if (position.getRowType() == 1)
	    row++;
	String value = getCellText(row, col);

	cellLabel.setBackground(position.getRowType() == 0 ? Color.lightGray : Color.white);
	if (value != null) {
	    cellLabel.setText(value);
	    return cellLabel;
	}
	return null;
    }

    public int getRowHeight(NdGridRowPos rowPos) {
	return rowHeight;
    }

    public int getColWidth(NdGridColPos colPos) {
	// Column 0 is 60 pixels wide; every other column is 180.
	return colPos.getColIndex() == 0 ? 60 : 180;
    }

    private String getCellText(int row, int col) {
	if (cachedRow != row)
	    cachedCells = readRow(row);
	// Rows with fewer tokens than the header give null here, and getCellComponent then returns no
	// component.
	if (col < cachedCells.length)
	    return cachedCells[col];
	else
	    return null;
    }

    private String[] readRow(int row) {
	// A row beyond the recorded offsets yields no cells.
	if (row >= rowOffsets.length)
	    return new String[0];
	try {
	    file.seek(rowOffsets[row]);
	    String line = file.readLine();
	    if (line == null)
		return new String[0];
	    StringTokenizer breaker = new StringTokenizer(line, String.valueOf(separator));
	    String[] cells = new String[breaker.countTokens()];
	    for (int i = 0; breaker.hasMoreTokens(); i++)
		cells[i] = breaker.nextToken();
	    return cells;
	} catch(IOException ex) {
	    return new String[0];
	}
    }
}
