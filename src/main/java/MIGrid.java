/*
 * Presents a two-dimensional string array as a grid whose header row comes from GridHeadInfo
 * entries, and acts as its own content provider, column-resize handler and cell listener. The grid
 * calls back into getGridDimension, getRowHeight, getColWidth and getCellComponent to draw, and
 * the mutators replace or edit the data array and then call bind so those callbacks are read
 * again. indentValue hides that many leading fields of each row: display column c reads data field
 * c + indentValue, while headInfo describes only the visible columns. A sort column and direction
 * are kept across edits, so adding rows re-sorts them, and a header click toggles or changes the
 * sort.
 */
import COM.zenvenix.ui.controls.NdColHeader;
import COM.zenvenix.ui.controls.NdLabel;
import COM.zenvenix.ui.grids.NdGrid;
import COM.zenvenix.ui.grids.NdGridCellInfo;
import COM.zenvenix.ui.grids.NdGridCellListener;
import COM.zenvenix.ui.grids.NdGridCellPos;
import COM.zenvenix.ui.grids.NdGridColPos;
import COM.zenvenix.ui.grids.NdGridColResizeHandler;
import COM.zenvenix.ui.grids.NdGridContentProvider;
import COM.zenvenix.ui.grids.NdGridDimension;
import COM.zenvenix.ui.grids.NdGridRowPos;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;

public class MIGrid extends NdGrid
		implements NdGridContentProvider, NdGridColResizeHandler, NdGridCellListener
{
	/**
	 * One label and one column header are reused for every cell; getCellComponent reconfigures
	 * them on each call instead of creating new components.
	 */
	private	NdLabel			label;
	private	NdColHeader		colHeader;
	private	GridHeadInfo	headInfo[];
	private	String	data[][];
	private	int		selectionType;
	private	int		indentValue;
	private	boolean		showHeader;
	
	private	Color		bodyBkgrd = Color.white;
	private	Color		headerBkgrd = Color.lightGray;
	/**
	 * -1 means no column is sorted; otherwise a display column index, which gets indentValue added
	 * when it addresses data.
	 */
	private	int		sortCol = -1;
	private	SortArray	sortTool;
	private	boolean		fwdSort = true;
	//receives right-click popup requests
	private	mainUI mui;
	//
	private boolean    isColorLabel = false;
	/**
	 * Foreground colours used only when isColorLabel is set, chosen by each row's first data
	 * field.
	 */
	private	Color 	 activeColor = new Color(0, 128, 0);
	private	Color	 inactiveColor = Color.red; 	
	private	Color	 staticColor = Color.gray;
	private Color 	 defColor = Color.black;
	
	public	MIGrid(GridHeadInfo headInfo[], String data[][])
	{
		// Selection type 5 is the value that getSelectedPtr, getSelectedData and the delete
		// methods test to read a set of selected rows instead of one.
		this(headInfo, data, 5, true);
	}
	
	public	MIGrid(GridHeadInfo headInfo[], String data[][], boolean showHeader)
	{
		this(headInfo, data, 5, showHeader);
	}
	
	public	MIGrid(GridHeadInfo headInfo[], String data[][], int selectionType, boolean showHeader)
	{
		//set passed params into members
		this.headInfo = headInfo;
		this.data = data;
		this.selectionType = selectionType;
		this.showHeader = showHeader;

		//create components
		label = new NdLabel();
		//for current impl. details of awt grid
		label.setBackground(bodyBkgrd);
		
		colHeader = new NdColHeader();
		//for current impl. details of awt grid
		colHeader.setBackground(headerBkgrd);
		
		//if header visible: make it resizable:
		if(showHeader) {
			setAllowColResize(true);
			setGridColResizeHandler(this);
		}
		setType(selectionType);
		
		sortTool = new SortArray();
		
		//set interface, do binding
		setGridContentProvider(this);
		addNdGridCellListener(this);
		// bind runs last, after this object is registered as content provider, so the first layout
		// already queries it.
		bind();
	}
	
	public	void	setBodyBackground(Color c)
	{
		bodyBkgrd = c;
		// The colour is pushed onto the shared label at once; in colour mode getCellComponent also
		// resets it for each cell.
		label.setBackground(bodyBkgrd);
	}
	
	public	Color	getBodyBackground()
	{
		return	bodyBkgrd;
	}
	
	public	void	setHeaderBackground(Color c)
	{
		headerBkgrd = c;
		colHeader.setBackground(headerBkgrd);
	}
	
	public	Color	getHeaderBackground()
	{
		return	headerBkgrd;
	}
	
	public	String	getCell(int row, int col)
	{
		// The display column is shifted by indentValue, so with indent 2, col 0 reads data field
		// 2. Missing data or an index past the end gives an empty string, and the width is checked
		// against the first row only.
		int c = col + indentValue;
		String s = "";
		if(data == null)
			return "";
		
		if(row >= data.length)
			return s;

		if	(c >= data[0].length)
			return s;
		
		return data[row][c];
	}
	
	public	int	getRowCount()
	{
		int r = 0;
		if(data != null)
			r = data.length;
		
		return r;
	}
	
	public	String[]	getColumnData(int c)
	{
		String s[];

		if(data == null)
			return null;
			
		if((c < 0) || (c >= data[0].length))
			return null;
		// Here c is a raw data column, not shifted by indentValue as in getCell.
		s = new String[data.length];
		
		for(int i = 0; i < data.length; ++i)
			s[i] = data[i][c];
		
		return s;
	}
	
	public	String[]	getRowData(int r)
	{
		if(data == null)
			return null;
		
		if(r < 0 || r >= data.length)
			return null;
		
		// The grid's own row array is returned, so changing it changes the grid contents.
		return data[r];
	}
	
	public	String[][]	getSelectedPtr()
	{
		String s[][] = null;
		int	 i[];
		
		// Selection type 5 reads all selected rows; any other type wraps the single selected row,
		// which is rejected below when it is negative.
		if(selectionType != 5) {
			i = new int[1];
			i[0] = getSelectedRow();
		}
		else
			i = getSelectedRows();
		
		if(data == null || data.length == 0)
			return null;
		
		if(i == null || i.length == 0 || i[0] < 0)
			return null;

		s = new String[i.length][data[0].length];
		// Each entry is the grid's own row array, not a copy, so edits through the result change
		// the grid; the inner arrays allocated above are replaced.
		for(int x = 0; x < i.length; ++x) {
			s[x] = data[i[x]];
		}
		
		return s;
	}
	
	public	String[][]	getSelectedData()
	{
		String s[][] = null;
		int	i[] = null;

		if(selectionType != 5) {
			i = new int[1];
			i[0] = getSelectedRow();
		}
		else
			i = getSelectedRows();
		
		if(i == null || i.length == 0 || i[0] < 0)
			return null;

		// Fields are copied one by one into fresh arrays, so the result does not follow later grid
		// edits; the width comes from the first row.
		s = new String[i.length][data[0].length];
		for(int x = 0; x < i.length; ++x) {
			int r = i[x];
			for(int y = 0; y < data[0].length; ++y)
				s[x][y] = data[r][y];
		}
		
		return s;
	}
	
	public	String[][]	getData()
	{
		return data;
	}
	
	public boolean rowInGrid(String row[])
	{
		boolean	exists = false;
		if(data == null)
			return false;
		
		if(row.length != data[0].length)
			return false;
		
		// A row matches only when every field compares equal; exists is reset on the first
		// mismatch so a partial match never counts. The length must equal the first row's width,
		// hidden indent fields included.
		for(int i=0; i<data.length; ++i) {
			for(int j=0; j<row.length; ++j) {
				if(data[i][j].compareTo(row[j]) != 0) {
					exists = false;
					break;
				}
				exists = true;
			}
			if(exists == true)
				break;
		}
		return exists;
	}
	
	public	void	deleteAllRows()
	{
		// With data null, getGridDimension reports zero rows.
		data = null;
		bind();
	}
	
	public	String[][]	deleteRow(int row)
	{
		// Builds an array one row shorter, copying row references in order and skipping index row;
		// a one-row grid becomes null. The selection is cleared because indexes have shifted.
		if(data.length != 1) {
			String newData[][] = new String[data.length - 1][data[0].length];
			int c = 0;
			
			for(int r = 0; r < data.length; ++r) {
				if(r == row)
					continue;
				newData[c++] = data[r];
			}
			data = newData;
		}
		else
			data = null;
			
		bind();
		deselectAll();
		
		return data;
	}
	
	public	String[][]	delSelectedRow()
	{
		// delSelectedRow and delSelectedRows forward to each other on opposite tests of
		// selectionType, so exactly one of them does the work and they cannot loop.
		if(selectionType == 5)
			return delSelectedRows();
		int row = getSelectedRow();
		
		// With nothing selected, data is left as is, but the grid is still rebound and deselected.
		if(row >= 0) {

			if(data.length != 1) {
				String newData[][] = new String[data.length - 1][data[0].length];
				int i = 0;

				for(int x = 0; x < data.length; ++x) {
					if(x == row)
						continue;
					for(int y = 0; y < data[0].length; ++y)
						newData[i][y] = data[x][y];

					++i;
				}

				data = newData;
			}
			else
				data = null;
		}

		bind();
		
		deselectAll();

		return data;
	}
	
	public	String[][]	delSelectedRows()
	{
		if(selectionType != 5)
			return delSelectedRow();
		int rows[] = getSelectedRows();
		
		if(rows != null) {
			// Selecting every row empties the grid to null. Otherwise, 5 rows with rows {1, 3}
			// selected give a 3-row array holding old rows 0, 2 and 4, each field copied.
			if(data.length != rows.length) {
				String newData[][] = new String[data.length - rows.length][data[0].length];
				int i = 0;

				for(int x = 0; x < data.length; ++x) {
					boolean match = false;
					for(int y = 0; y < rows.length; ++y) {
						if(x == rows[y]) {
							match = true;
							break;
						}
					}
					if(match == true)
						continue;
					
					for(int z = 0; z < data[0].length; ++z)
						newData[i][z] = data[x][z];

					++i;
				}

				data = newData;
			}
			else
				data = null;
		}
			
		bind();
		
		deselectAll();
		
		return data;
	}
	
	public	String[][]	addData(String newRows[][])
	{
		if(newRows == null || newRows.length == 0)
			return data;
		
		// New rows must carry the hidden indent fields too: with 3 headers and indent 1 each row
		// needs 4 fields; a mismatch returns data unchanged.
		if(headInfo != null && newRows[0].length != headInfo.length + indentValue)
			return data;
		data = MITools.joinData(data, newRows);
		
		//do the resort if necessary
		if(sortCol >= 0 && headInfo != null) {
				// The stored column and direction are reapplied, with indentValue added to reach
				// the data field.
				if(fwdSort)
					sortTool.fwdSort(data, sortCol+indentValue, headInfo[sortCol].sortType);
				else
					sortTool.revSort(data, sortCol+indentValue, headInfo[sortCol].sortType);
		}
		
		bind();
		
		return	data;
	}
	
	public	String[][]	addRow(String row[])
	{
		if(data == null || data.length == 0) {
			// Without headers the first row sets the width, and later rows must match data[0].
			if(headInfo == null || headInfo.length == 0) {
				String newData[][] = new String[1][row.length]; 
				newData[0] = row;
				data = newData;
			}
			else {
				// An empty grid with headers accepts only rows of exactly headInfo.length + indentValue fields.
				if(row.length != headInfo.length + indentValue)
					return	data;
				String newData[][] = new String[1][headInfo.length]; 
				newData[0] = row;
				data = newData;
			}
		}
		else	{
			if(row.length != data[0].length)
				return	data;
			// Row references are copied into an array one longer, and the new row is appended
			// before the re-sort.
			String newData[][] = new String[data.length + 1][data[0].length]; 
			
			for(int i = 0; i < data.length; ++i)
				newData[i] = data[i];
			
			newData[data.length] = row;
			data = newData;
			
			//keep the current sort order
			if(sortCol >= 0 && headInfo != null) {
				if(fwdSort)
					sortTool.fwdSort(data, sortCol+indentValue, headInfo[sortCol].sortType);
				else
					sortTool.revSort(data, sortCol+indentValue, headInfo[sortCol].sortType);
			}
		}

		bind();
		return	data;
	}
	
	public	String[][]	changeRow(String row[], int rowIndex)
	{
		// The row is replaced in place and only that row is redrawn; the current sort order is not
		// reapplied.
		if(row == null || rowIndex < 0 || rowIndex >= data.length || row.length != data[rowIndex].length)
			return	data;
		
		data[rowIndex] = row;
		
		redrawRow(1, rowIndex);
		
		return	data;
	}
	
	public	void	changeData(String data[][])
	{
		// Null or empty input clears the grid, and bind runs only if there was data to clear.
		if((data == null || data.length == 0) && (this.data == null))
			return;
		
		if((data == null || data.length == 0) && (this.data != null)) {
			this.data = null;
			
			bind();
			return;
		}
		
		if(headInfo != null && data[0].length != headInfo.length + indentValue)
			return;
		
		//do the resort if necessary
		if(sortCol >= 0 && headInfo != null) {
			// The incoming array itself is handed to the sort tool before it is stored.
			if(fwdSort)
				sortTool.fwdSort(data, sortCol+indentValue, headInfo[sortCol].sortType);
			else
				sortTool.revSort(data, sortCol+indentValue, headInfo[sortCol].sortType);
		}
		
		this.data = data;
		
		bind();
	}
	
	public	void	changeTable(GridHeadInfo headInfo[], String data[][])
	{
		if(headInfo == null)
			return;
		
		// data must be wider than headInfo by exactly indentValue; null data is accepted and
		// leaves an empty grid.
		if(data != null && headInfo.length != data[0].length - indentValue)
			return;
		

		this.headInfo = headInfo;
		// A sort column past the new header count is dropped, but the kept sort is not reapplied
		// to the new data.
		if(sortCol >= headInfo.length)
			sortCol = -1;
		this.data = data;
		
		bind();
	}
	
	//the indent hides leading data fields; headInfo is validated against it
	public	void	setIndentValue(int indentValue)
	{
		// bind is not called here; set this before loading data so width checks and display use
		// the new offset.
		this.indentValue = indentValue;
	}
	
	public	int	getIndentValue()
	{
		return indentValue;
	}
	
	//public methods to have internal fwd/rev sort access
	public	void	setSortCol(int col)
	{
		// Only records the column; sorting happens on the next add, changeData or Sort.
		sortCol = col;
	}
	
	public	int	getSortCol()
	{
		return	sortCol;
	}
	
	public	void	Sort(int col, boolean fwdSort)
	{
		sortCol = col;
		this.fwdSort = fwdSort;
		// col is a display column: with indent 2, Sort(1, ...) orders by data field 3 using
		// headInfo[1].sortType.
		if(this.fwdSort)
			sortTool.fwdSort(data, sortCol+indentValue, headInfo[sortCol].sortType);
		else
			sortTool.revSort(data, sortCol+indentValue, headInfo[sortCol].sortType);

		bind();
	}

	//implementation of NdGridContentProvider interface
	public NdGridDimension getGridDimension()
	{
		int rowCount=0, colCount=0, headerRowCount;
		if(data != null && data.length != 0)
			rowCount = data.length;

		// The column count prefers headInfo; without it, a 5-field first row with indent 2 gives 3
		// columns.
		if(headInfo != null && headInfo.length != 0)
			colCount = headInfo.length;
		else if(data != null && data.length > 0)
			colCount = data[0].length - indentValue;

		//set the number of header rows here...
		if(showHeader)
			headerRowCount=1;
		else
			headerRowCount=0;

		return new NdGridDimension(headerRowCount, rowCount, colCount);
	}
	
	public int getRowHeight(NdGridRowPos pos)
	{
		//hardcoded row height of 18 for all rows
		return 18;
	}
	
	public int getColWidth(NdGridColPos pos)
	{
		//col widths are taken from the GridHeadInfo
		//If the GridHeadinfo is not available (for the passed col), just dumbly return the col width of 50
		int col=pos.getColIndex();
		if(headInfo != null && col < headInfo.length)
			return headInfo[col].width;
		else
			return 50;
	}
	
	public Component getCellComponent(NdGridCellPos pos, NdGridCellInfo info)
	{
		int rowType = pos.getRowType();

		int rowIndex = pos.getRowIndex();

		int col = pos.getColIndex();

		// dcol maps the display column to its data field, as in getCell.
		int dcol = col + indentValue;

		//body row
		if (rowType==1) {

			if(data != null && rowIndex < data.length && dcol < data[rowIndex].length && data[rowIndex][dcol] != null) {
				//return NdLabel set with the label at (rowIndex, col)
				label.setText(" " + data[rowIndex][dcol]);
				//the first data field selects the row colour
				if (isColorLabel)
				{
					// The background is reset for every cell, so the gray of a "50" row does not
					// carry through the shared label to later cells. The colour code is data field
					// 0, which can be a field hidden by the indent.
					label.setBackground(bodyBkgrd);
					if (data[rowIndex][0].equals("0"))
						label.setForeground(defColor);
					else if (data[rowIndex][0].equals("1"))
						label.setForeground(inactiveColor);
					else if (data[rowIndex][0].equals("2"))
						label.setForeground(activeColor);
					else if (data[rowIndex][0].equals("3"))
						label.setForeground(staticColor);
					else if (data[rowIndex][0].equals("50"))
						label.setBackground(Color.lightGray);
				}
				return label;
			}

			return null;
		}
		//header row
		else if (rowType==0) {

			if(showHeader) {
				// sortDir is 1 for forward, -1 for reverse and 0 for any column that is not the
				// sort column.
				int sortDir = 0;
				if(sortCol == col) {
					if(fwdSort)
						sortDir = 1;
					else
						sortDir = -1;
				}
				if(headInfo != null && headInfo.length > col) {
					colHeader.setAlignment(headInfo[col].alignment);
					colHeader.setLabel(" " + headInfo[col].name);
				}
				else {
					// Columns without a header entry get a generic numbered label.
					colHeader.setAlignment(1);
					colHeader.setLabel(" Column " + col);
				}
				colHeader.setSort(sortDir);

				return colHeader;
			}

			return null;
		}

		return null;
	}
	
	
	// implementation of NdGridColResizeHandler interface
	public void setColWidth(NdGridColPos pos, int width)
	{

		//We can set some instance variable for "per column width", but for right now
		//force to update the headInfo

		int col = pos.getColIndex();

		// Writing the width into headInfo makes getColWidth return it on later layouts; columns
		// without a header entry keep 50.
		if(headInfo != null && headInfo.length > col)
			headInfo[col].setWidth(width);
	}

	// implementation of the NdGridCellListener interface
	public void onCellEvent(NdGridCellPos cellPos, AWTEvent event)
	{
		int rowType = cellPos.getRowType();
		int col = cellPos.getColIndex();

		if (rowType==0) {
			//header click: toggle the direction on the same column, else sort forward on the new one
			if(headInfo == null)
				return;

			if(sortCol == col) {
				if(fwdSort)
					fwdSort = false;
				else
					fwdSort = true;
			}
			else {
				sortCol = col;
				fwdSort = true;
			}
			
			// The selection is read before sorting and cleared afterwards, because row indexes no
			// longer point at the same data.
			int i = getSelectedRow();
			
			MITools.DEBUG("selected col: " + sortCol + " indent: " + indentValue);

			// This re-sort uses headInfo[col].sortType; col equals sortCol on both branches above.
			if(fwdSort)
				sortTool.fwdSort(data, sortCol+indentValue, headInfo[col].sortType);
			else
				sortTool.revSort(data, sortCol+indentValue, headInfo[col].sortType);

			bind();
			if (i >= 0)
				deselectAll();
		}

		return;
	}

//right button shows the popup instead of normal handling
protected void processMouseEvent(MouseEvent e)
{
		int m = e.getModifiers();

		// Right-button events are consumed even without a mainUI, and they are not passed on to
		// super.processMouseEvent.
		if((m & e.BUTTON3_MASK) != 0) {
			if(mui != null)
				mui.showPopup(e);
			e.consume();
			return;
		}	
	super.processMouseEvent(e);
}

public void setMainUI(mainUI mui)
{
	this.mui = mui;
}

public	String	dumpToHtmpFile()
{
	return	dumpToHtmpFile(new String("List View"));
}

public	String	dumpToHtmpFile(String title)
{
	StringBuffer	s;
	
	// The capacity estimate is 200 characters plus 20 per visible cell, so 10 rows of 4 visible
	// fields give 1000.
	if(data == null || data.length == 0)
		s = new StringBuffer(200);
	else
		s = new StringBuffer(200 + (20 * data.length * (data[0].length - indentValue)));
	
	s.append("<HTML><HEAD><TITLE>UI Dump</TITLE></HEAD>\n");
	s.append("<table border=1 width=\"95%\" CELLPADDING=6 ALIGN=\"CENTER\">\n");
		s.append("<CAPTION ALIGN=\"top\"><b>" + title + "</b></CAPTION>\n");
	
	if(headInfo != null && headInfo.length > 0) {
		s.append("<tr>");
		for(int x = 0; x < headInfo.length; ++x)
			s.append("<th>" + headInfo[x].name + "</th>");
		s.append("</tr>\n");
	}
	
	if(data != null && data.length > 0) {
		for(int y = 0; y < data.length; ++y) {
			s.append("<tr>");
			// Cells start at indentValue, so hidden fields are left out, matching the columns on
			// screen.
			for(int i = indentValue; i < data[0].length; ++i)
				s.append("<td>" + data[y][i] + "</td>");
			s.append("</tr>\n");
		}
	}
	
	s.append("</table></html>");
	
	return	s.toString();
}

public	String	dumpToTextFile(String title)
{
	StringBuffer	s;
	
	// Same layout as the HTML dump but tab-separated inside a PRE block, with 10 characters
	// estimated per visible cell.
	if(data == null || data.length == 0)
		s = new StringBuffer(200);
	else
		s = new StringBuffer(200 + (10 * data.length * (data[0].length - indentValue)));
	
	s.append("<HTML><HEAD><TITLE>UI Dump</TITLE></HEAD>\n\n");
	s.append("<PRE>");
	s.append(title + "\n\n");
	
	if(headInfo != null && headInfo.length > 0) {
		int x;
		// The last header is followed by a newline instead of a tab, so headers A and B give A,
		// tab, B, newline.
		for(x = 0; x < headInfo.length - 1; ++x)
			s.append(headInfo[x].name + "\t");
		s.append(headInfo[x].name + "\n");
	}
	
	if(data != null && data.length > 0) {
		for(int y = 0; y < data.length; ++y) {
			int i;
			for(i = indentValue; i < data[0].length - 1; ++i)
				s.append(data[y][i] + "\t");
			s.append(data[y][i] + "\n");
		}
	}
	
	s.append("</PRE>\n\n</HTML>");
	return	s.toString();
}

public void setColorLabel(boolean isColorLabel)
{
	// getCellComponent reads this flag for each body cell.
	this.isColorLabel = isColorLabel;
}

}
