package COM.zenvenix.ui.grids;

import COM.zenvenix.ui.base.NdScrollComponent;
import COM.zenvenix.ui.controls.NdControl;
import COM.zenvenix.ui.controls.NdControlEditable;
import COM.zenvenix.ui.controls.NdControlStyle;
import COM.zenvenix.ui.controls.NdControlValue;
import COM.zenvenix.ui.controls.NdLabel;
import COM.zenvenix.ui.controls.NdLabelStyle;
import COM.zenvenix.ui.controls.NdLabelValue;
import COM.zenvenix.ui.controls.NdVirtualContainer;
import COM.zenvenix.ui.controls.NdVirtualControl;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
A scrolling grid of cells. Its size, row heights, column widths and cell components come from an
<code>NdGridContentProvider</code>; rows and columns are each of three types: header (0), body (1)
and footer (2). The contents are laid out header, body, footer along each axis; header rows stay
at the top while the body scrolls under them.
<p>
The type sets what the user selects: 0 browses cells and 3 browses rows (focus only), 1 selects
one cell and 2 cell ranges, 4 and 6 select one row and 5 several rows (ctrl toggles a row, shift
extends from the anchor). Listeners get SELECT after the user changes the selection,
FOCUS_CHANGE when the focus cell moves and ACTIVATE on a double click or Enter; cell listeners
get every mouse press on a cell.
*/
public class NdGrid extends NdScrollComponent implements NdVirtualContainer {
	private static final int RESIZE_ZONE = 3;
	private static final int MIN_COL_WIDTH = 4;

	NdGridListener gridListener;
	NdGridCellListener cellListener;
	// the cell listener of the interface set with setNdGridInterface (or NdTable's), null when none is
	NdGridCellListener interfaceCellListener;

	private int type;
	private NdGridContentProvider contentProvider;
	private NdGridCellSpanProvider cellSpanProvider;
	private NdGridRowResizeHandler rowResizeHandler;
	private NdGridColResizeHandler colResizeHandler;

	// indexed by cell type: header, body, footer
	private GridAxis[] rowAxes;
	private GridAxis[] colAxes;
	// indexed [row type][col type]
	private GridSpanPainter[][] painters;
	private NdGridSelector selector;
	private NdGridCellSpan noSpan = new NdGridCellSpan(false, false, false, false);

	// the focus cell, a body cell, -1 when there is none
	private int focusRow = -1;
	private int focusCol = -1;
	// the cell whose control is being edited, null when none is
	private NdGridCellPos editCell;

	private boolean allowColResize = false;
	private boolean scrollByCol = true;

	private NdControl defaultControl;
	private NdControlStyle defaultStyle;
	private NdControlValue defaultValue;

	// the control being drawn and its cell, between prepareControl and resetControl
	private Component preparedControl;
	private NdGridCellPos preparedCell;
	// added to contents coordinates to give component coordinates while painting
	private Point paintOffset = new Point();

	// column being resized with the mouse, -1 when none
	private int resizeColType;
	private int resizeCol = -1;

	/**
	Creates an empty grid of type 0.
	*/
	public NdGrid() {
		rowAxes = new GridAxis[3];
		colAxes = new GridAxis[3];
		for (int t = 0; t < 3; t++) {
			rowAxes[t] = new GridAxis(t);
			colAxes[t] = new GridAxis(t);
		}
		painters = new GridSpanPainter[3][3];
		for (int r = 0; r < 3; r++)
			for (int c = 0; c < 3; c++)
				painters[r][c] = new GridSpanPainter(this, rowAxes[r], colAxes[c]);
		selector = new NdGridSelector(this);
		type = 0;
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
	}

	/////////////////////////////////////////////////////////////
	// listeners, providers and handlers

	public synchronized void addNdGridListener(NdGridListener l) {
		gridListener = GridListenerChain.add(gridListener, l);
	}

	public synchronized void addNdGridCellListener(NdGridCellListener l) {
		cellListener = GridCellListenerChain.add(cellListener, l);
	}

	/**
	Sets the content provider; bind() shows the new content.
	*/
	public void setGridContentProvider(NdGridContentProvider provider) {
		contentProvider = provider;
	}

	public NdGridContentProvider getGridContentProvider() {
		return contentProvider;
	}

	/**
	Sets the interface that supplies the grid with its cells, or removes it when null. The
	interface is wrapped in an adapter that serves as content provider, span provider, resize
	handler and cell listener. The grid is rebound.
	*/
	public void setNdGridInterface(NdGridInterface gridInterface) {
		GridContentAdapter gridAdapter = null;
		if (gridInterface != null) {
			gridAdapter = new GridContentAdapter(this, gridInterface);
		}
		interfaceCellListener = gridAdapter;
		setGridContentProvider(gridAdapter);
		setGridCellSpanProvider(gridAdapter);
		setGridRowResizeHandler(gridAdapter);
		setGridColResizeHandler(gridAdapter);
		bind();
	}

	public void setGridCellSpanProvider(NdGridCellSpanProvider provider) {
		cellSpanProvider = provider;
	}

	public void setGridRowResizeHandler(NdGridRowResizeHandler handler) {
		rowResizeHandler = handler;
	}

	public void setGridColResizeHandler(NdGridColResizeHandler handler) {
		colResizeHandler = handler;
	}

	/////////////////////////////////////////////////////////////
	// content provider calls; subclasses such as NdTree supply their own

	protected NdGridDimension callGetGridDimension() {
		NdGridDimension d = null;
		if (contentProvider != null)
			d = contentProvider.getGridDimension();
		return (d != null) ? d : new NdGridDimension();
	}

	protected Component callGetCellComponent(NdGridCellPos cellPos, NdGridCellInfo cellInfo) {
		if (contentProvider != null)
			return contentProvider.getCellComponent(cellPos, cellInfo);
		return null;
	}

	protected int callGetRowHeight(NdGridRowPos rowPos) {
		if (contentProvider != null)
			return contentProvider.getRowHeight(rowPos);
		return 0;
	}

	protected int callGetColWidth(NdGridColPos colPos) {
		if (contentProvider != null)
			return contentProvider.getColWidth(colPos);
		return 0;
	}

	protected void callSetRowHeight(NdGridRowPos rowPos, int height) {
		if (rowResizeHandler != null)
			rowResizeHandler.setRowHeight(rowPos, height);
	}

	protected void callSetColWidth(NdGridColPos colPos, int width) {
		if (colResizeHandler != null)
			colResizeHandler.setColWidth(colPos, width);
	}

	/////////////////////////////////////////////////////////////
	// binding and layout

	/**
	Reads the grid's size, row heights and column widths from the content provider again and
	redraws. Selected rows past the new row count are dropped; the focus row moves onto the last
	row.
	*/
	public void bind() {
		synchronized (this) {
			int oldRows = rowAxes[1].count;
			layoutAxes();
			int rows = rowAxes[1].count;
			if (rows < oldRows)
				selector.adjustForRowsRemoved(rows, oldRows - rows);
			if (focusRow >= rows)
				focusRow = rows - 1;
			if (focusCol >= colAxes[1].count)
				focusCol = colAxes[1].count - 1;
		}
		relayoutContents();
		redraw();
	}

	private void layoutAxes() {
		NdGridDimension d = callGetGridDimension();
		int[] rowCounts = { d.getHeaderRows(), d.getBodyRows(), d.getFooterRows() };
		int[] colCounts = { d.getHeaderCols(), d.getBodyCols(), d.getFooterCols() };
		int rowPos = 0, colPos = 0;
		for (int t = 0; t < 3; t++) {
			int[] heights = new int[Math.max(0, rowCounts[t])];
			for (int i = 0; i < heights.length; i++)
				heights[i] = callGetRowHeight(new NdGridRowPos(t, i));
			rowAxes[t].setSizes(heights);
			rowAxes[t].gridPos = rowPos;
			rowPos += rowAxes[t].usedExtent;

			int[] widths = new int[Math.max(0, colCounts[t])];
			for (int i = 0; i < widths.length; i++)
				widths[i] = callGetColWidth(new NdGridColPos(t, i));
			colAxes[t].setSizes(widths);
			colAxes[t].gridPos = colPos;
			colPos += colAxes[t].usedExtent;
		}
		int unitY = rowAxes[1].count > 0 ? Math.max(1, rowAxes[1].getItemSize(0)) : 10;
		int unitX = (scrollByCol && colAxes[1].count > 0) ? Math.max(1, colAxes[1].getItemSize(0)) : 10;
		Rectangle view = getClipBounds();
		setScrollbarIncrements(Math.max(1, view.width), unitX, Math.max(1, view.height - rowAxes[0].usedExtent), unitY);
	}

	protected Dimension getContentsSize() {
		return new Dimension(colAxes[2].gridPos + colAxes[2].usedExtent,
			rowAxes[2].gridPos + rowAxes[2].usedExtent);
	}

	/**
	Gets the size the grid needs to show all of its cells: the contents plus the border, plus a
	vertical scrollbar when one is always shown. It is at least as wide as the given size.
	@param size the size the grid is offered
	@return the full size
	*/
	public Dimension getFullSize(Dimension size) {
		Dimension c = getContentsSize();
		int w = c.width + 2 * getBorderSize();
		int h = c.height + 2 * getBorderSize();
		if (getVSBDisplayPolicy() == SB_DISPLAY_ALWAYS)
			w += SCROLLBAR_WIDTH;
		if (size != null && size.width > w)
			w = size.width;
		return new Dimension(w, h);
	}

	public void setAlwaysShowVSB(boolean value) {
		setVSBDisplayPolicy(value ? SB_DISPLAY_ALWAYS : SB_DISPLAY_AS_NEEDED);
	}

	/**
	Sets whether the horizontal scroll step is a column (the first body column) or 10 pixels,
	from the next bind().
	*/
	public void setScrollByCol(boolean value) {
		scrollByCol = value;
	}

	/**
	Sets whether the grid has its sunken border.
	*/
	public void setShowShadow(boolean value) {
		setBorderSize(value ? 2 : 0);
	}

	public void setAllowColResize(boolean value) {
		allowColResize = value;
	}

	/**
	Whether the user may resize the given column; asked only when column resizing is allowed.
	*/
	protected boolean colAllowsResize(int colType, int col) {
		return true;
	}

	/////////////////////////////////////////////////////////////
	// type and selection

	/**
	Sets the selection type (see the class comment). The selection is cleared.
	*/
	public void setType(int value) {
		type = value;
		selector.deselectAll();
	}

	public int getType() {
		return type;
	}

	private boolean isRowType() {
		return type >= 3;
	}

	/**
	Gets the selected body rows in ascending order.
	@return the selected rows, or null when none is selected
	*/
	public int[] getSelectedRows() {
		return selector.getSelectedRows();
	}

	/**
	Gets the first selected body row.
	@return the row, or -1 when none is selected
	*/
	public int getSelectedRow() {
		int[] rows = selector.getSelectedRows();
		return (rows == null) ? -1 : rows[0];
	}

	public void deselectAll() {
		selector.deselectAll();
	}

	/**
	Selects a body row and moves the focus onto it. Type 5 adds the row to the selection; the
	other types replace the selection. No event is posted.
	@param row the row
	*/
	public void selectRow(int row) {
		if (row < 0 || row >= rowAxes[1].count)
			return;
		if (type == 5) {
			if (!selector.isRowSelected(row))
				selector.startSelect(0, row, 0, false);
		} else {
			selector.startSelect(0, row, 0, true);
		}
		focusRow = row;
		if (focusCol < 0 && colAxes[1].count > 0)
			focusCol = 0;
	}

	public int getFocusRow() {
		return focusRow;
	}

	/**
	Tells the grid listeners that the selection changed.
	*/
	public void postSelectEvent() {
		fireGridEvent(new NdGridEvent(this, NdGridEvent.SELECT));
	}

	private void fireGridEvent(NdGridEvent e) {
		NdGridListener listener = gridListener;
		if (listener != null)
			listener.onGridEvent(e);
	}

	private void fireCellEvent(NdGridCellPos cellPos, AWTEvent e) {
		NdGridCellListener listener = cellListener;
		if (listener != null)
			listener.onCellEvent(cellPos, e);
		NdGridCellListener adapter = interfaceCellListener;
		if (adapter != null)
			adapter.onCellEvent(cellPos, e);
	}

	// a body cell is selected with its row, or on its own
	private boolean cellIsSelected(NdGridCellPos cellPos) {
		if (cellPos.rowType != 1)
			return false;
		return selector.isRowSelected(cellPos.rowIndex)
			|| (cellPos.colType == 1 && selector.isCellSelected(cellPos.rowIndex, cellPos.colIndex));
	}

	/**
	Tells the grid that rows were inserted before row start, so the selection and the focus
	move down with their rows.
	*/
	public void rowsInserted(int start, int count) {
		selector.adjustForRowsInserted(start, count);
		if (focusRow >= start)
			focusRow += count;
		redraw();
	}

	/**
	Tells the grid that rows start to start + count - 1 were removed: their selection is
	dropped and rows below move up. A focus on a removed row moves to the row above them.
	*/
	public void rowsRemoved(int start, int count) {
		selector.adjustForRowsRemoved(start, count);
		if (focusRow >= start + count)
			focusRow -= count;
		else if (focusRow >= start)
			focusRow = (start > 0) ? start - 1 : 0;
		redraw();
	}

	/////////////////////////////////////////////////////////////
	// focus and user selection

	private void setFocusCell(int row, int col) {
		if (row == focusRow && col == focusCol)
			return;
		// the control being edited loses the site focus, which ends its edit
		Component control = (editCell != null) ? currentControl() : null;
		if (control instanceof NdVirtualControl)
			((NdVirtualControl)control).setSiteFocus(false);
		resetControl(control);
		focusRow = row;
		focusCol = col;
		redraw();
		fireGridEvent(new NdGridEvent(this, NdGridEvent.FOCUS_CHANGE, 1, row, 1, col));
	}

	// the user picked a body cell: move the focus and select as the type says
	private void userSelect(int row, int col, boolean shift, boolean ctrl) {
		setFocusCell(row, col);
		NdCellRange current = selector.currentRange();
		switch (type) {
			case 4:
			case 6:
				selector.startSelect(0, row, 0, true);
				break;
			case 5:
				if (ctrl) {
					if (selector.isRowSelected(row))
						selector.deselectRow(row);
					else
						selector.startSelect(0, row, 0, false);
				} else if (shift && current != null && current.getType() == 0)
					selector.extendSelect(row, 0);
				else
					selector.startSelect(0, row, 0, true);
				break;
			case 1:
				selector.startSelect(3, row, col, true);
				break;
			case 2:
				if (ctrl)
					selector.startSelect(3, row, col, false);
				else if (shift && current != null && current.getType() == 3)
					selector.extendSelect(row, col);
				else
					selector.startSelect(3, row, col, true);
				break;
			default:
				return;
		}
		postSelectEvent();
	}

	private void activate(int rowType, int row, int colType, int col) {
		fireGridEvent(new NdGridEvent(this, NdGridEvent.ACTIVATE, rowType, row, colType, col));
	}

	public boolean cellIsInFocus(NdGridCellPos cellPos) {
		if (isRowType())
			return false;
		return cellPos.rowType == 1 && cellPos.colType == 1
			&& cellPos.rowIndex == focusRow && cellPos.colIndex == focusCol;
	}

	public boolean cellIsInRowFocus(NdGridCellPos cellPos) {
		return isRowType() && cellPos.rowType == 1 && cellPos.rowIndex == focusRow;
	}

	public boolean cellIsInFirstCol(NdGridCellPos cellPos) {
		return cellPos.colType == 1 && cellPos.colIndex == 0;
	}

	public boolean cellIsInLastCol(NdGridCellPos cellPos) {
		return cellPos.colType == 1 && cellPos.colIndex == colAxes[1].count - 1;
	}

	/////////////////////////////////////////////////////////////
	// cell geometry

	/**
	Gets the span flags of a cell; cells without a span provider span nothing.
	*/
	public NdGridCellSpan getCellSpan(int rowType, int row, int colType, int col) {
		NdGridCellSpan span = null;
		if (cellSpanProvider != null)
			span = cellSpanProvider.getCellSpan(new NdGridCellPos(rowType, row, colType, col));
		return (span != null) ? span : noSpan;
	}

	private static int typeAt(GridAxis[] axes, int pos) {
		for (int t = 0; t < 3; t++)
			if (pos >= axes[t].gridPos && pos < axes[t].gridPos + axes[t].usedExtent)
				return t;
		return -1;
	}

	/**
	Finds the cell under a point; a point in a spanned cell gives the cell the span starts at.
	@param x x in component coordinates
	@param y y in component coordinates
	@return the cell, or null when there is none at the point
	*/
	public synchronized NdGridCellPos cellAtXY(int x, int y) {
		Rectangle view = getClipBounds();
		if (!view.contains(x, y))
			return null;
		Point t = getScrollTranslation();
		int cx = x + t.x;
		int cy = (y - view.y < rowAxes[0].usedExtent) ? y - view.y : y + t.y;
		int rt = typeAt(rowAxes, cy);
		int ct = typeAt(colAxes, cx);
		if (rt < 0 || ct < 0)
			return null;
		int r = rowAxes[rt].indexAt(cy - rowAxes[rt].gridPos);
		int c = colAxes[ct].indexAt(cx - colAxes[ct].gridPos);
		return painters[rt][ct].getCellPos(r, c);
	}

	// the cell's rectangle, a whole span for a span's first cell, in contents coordinates
	private Rectangle contentsRectForCell(int rowType, int row, int colType, int col) {
		if (rowType < 0 || rowType > 2 || colType < 0 || colType > 2)
			return null;
		if (row < 0 || row >= rowAxes[rowType].count || col < 0 || col >= colAxes[colType].count)
			return null;
		return painters[rowType][colType].getCellBounds(row, col, false);
	}

	// contents to component coordinates; header rows stay at the top of the view
	private void toComponent(int rowType, Rectangle rect) {
		Point t = getScrollTranslation();
		rect.x -= t.x;
		if (rowType == 0)
			rect.y += getClipBounds().y;
		else
			rect.y -= t.y;
	}

	// clips to the part of the view the cell shows in; false when nothing of it shows
	private boolean clipToView(int rowType, Rectangle rect) {
		Rectangle view = getClipBounds();
		if (rowType != 0) {
			int hh = Math.min(rowAxes[0].usedExtent, view.height);
			view.y += hh;
			view.height -= hh;
		}
		Rectangle r = rect.intersection(view);
		rect.setBounds(r);
		return !r.isEmpty();
	}

	/**
	Gets the rectangle of a cell in component coordinates.
	@param normalizeIfOutOfBounds true to clip it to the part that shows
	@return the rectangle, or null when there is no such cell or (when clipping) none of it shows
	*/
	public synchronized Rectangle rectForCell(int rowType, int row, int colType, int col,
			boolean normalizeIfOutOfBounds) {
		Rectangle rect = contentsRectForCell(rowType, row, colType, col);
		if (rect == null)
			return null;
		toComponent(rowType, rect);
		if (normalizeIfOutOfBounds && !clipToView(rowType, rect))
			return null;
		return rect;
	}

	/**
	Gets the rectangle the cell's control is drawn in, in component coordinates.
	@see #rectForCell
	*/
	public synchronized Rectangle rectForControl(int rowType, int row, int colType, int col,
			boolean normalizeIfOutOfBounds) {
		Rectangle rect = contentsRectForCell(rowType, row, colType, col);
		if (rect == null)
			return null;
		toComponent(rowType, rect);
		offsetCellRectForControl(rowType, row, colType, col, rect);
		if (normalizeIfOutOfBounds && !clipToView(rowType, rect))
			return null;
		return rect;
	}

	/**
	Adjusts a cell rectangle to the part its control is drawn in. The grid draws controls over
	the whole cell.
	*/
	protected void offsetCellRectForControl(int rowType, int row, int colType, int col, Rectangle cellRect) {
	}

	/////////////////////////////////////////////////////////////
	// redrawing

	public void redrawAll() {
		redraw();
	}

	public void justRedraw() {
		redraw();
	}

	private void redrawContentsRect(int rowType, Rectangle rect) {
		if (rowType == 0 || rect == null)
			redraw();
		else
			redrawContents(rect);
	}

	private Rectangle rowsRect(int rowType, int first, int last) {
		GridAxis a = rowAxes[rowType];
		int y = a.gridPos + a.getPosition(first);
		return new Rectangle(0, y, getContentsSize().width, a.getPosition(last + 1) - a.getPosition(first));
	}

	private Rectangle colsRect(int colType, int first, int last) {
		GridAxis a = colAxes[colType];
		int x = a.gridPos + a.getPosition(first);
		return new Rectangle(x, 0, a.getPosition(last + 1) - a.getPosition(first), getContentsSize().height);
	}

	public void redrawRow(int rowType, int row) {
		if (rowType >= 0 && rowType <= 2)
			redrawContentsRect(rowType, rowsRect(rowType, row, row));
	}

	public void redrawCol(int colType, int col) {
		if (colType >= 0 && colType <= 2) {
			redrawContents(colsRect(colType, col, col));
			if (rowAxes[0].count > 0)
				redraw();
		}
	}

	public void redrawCell(int rowType, int row, int colType, int col) {
		redrawContentsRect(rowType, contentsRectForCell(rowType, row, colType, col));
	}

	public void justRedrawRow(int rowType, int row) {
		redrawRow(rowType, row);
	}

	public void justRedrawCol(int colType, int col) {
		redrawCol(colType, col);
	}

	public void justRedrawCell(int rowType, int row, int colType, int col) {
		redrawCell(rowType, row, colType, col);
	}

	/**
	Redraws the body cells of a range (rows for ROW_RANGE, columns for COL_RANGE, the rows a
	cell range touches otherwise).
	*/
	public void repaintCellRange(NdCellRange range) {
		NdCellRange r = range.order();
		switch (r.getType()) {
			case NdCellRange.ROW_RANGE:
			case NdCellRange.CAL_RANGE:
			case NdCellRange.CELL_RANGE:
				redrawContents(rowsRect(1, r.getFirstRow(), r.getLastRow()));
				break;
			case NdCellRange.COL_RANGE:
				redrawContents(colsRect(1, r.getFirstCol(), r.getLastCol()));
				break;
			default:
				redraw();
		}
	}

	/////////////////////////////////////////////////////////////
	// painting

	/**
	The color of the area no cell covers.
	*/
	public Color getBlankColor() {
		return isBackgroundSet() ? getBackground() : Color.white;
	}

	/**
	Offset that makes dotted lines line up from one drawing to the next: cells are drawn in
	contents coordinates, so no offset is needed.
	*/
	public int parityOffset() {
		return 0;
	}

	protected void drawContents(Graphics g, Rectangle r) {
		Graphics cg = g.create();
		cg.clipRect(r.x, r.y, r.width, r.height);
		cg.setColor(getBlankColor());
		cg.fillRect(r.x, r.y, r.width, r.height);
		Point t = getScrollTranslation();
		// Painting adds cell controls to the grid, which takes the tree lock: it is taken first,
		// in the order a layout takes both.
		synchronized (getTreeLock()) {
			synchronized (this) {
				paintOffset = new Point(-t.x, -t.y);
				paintRows(cg, r, 0, 2);
			}
		}
		cg.dispose();
	}

	/**
	Draws the scrolled contents, then the header rows over their top.
	*/
	public void draw(Graphics g, Rectangle r) {
		super.draw(g, r);
		int hh = rowAxes[0].usedExtent;
		if (hh == 0)
			return;
		Rectangle view = getClipBounds();
		Point t = getScrollTranslation();
		Graphics hg = g.create();
		hg.clipRect(view.x, view.y, view.width, Math.min(hh, view.height));
		hg.translate(-t.x, view.y);
		Rectangle hr = hg.getClipBounds();
		if (hr != null && !hr.isEmpty()) {
			hg.setColor(getBlankColor());
			hg.fillRect(hr.x, hr.y, hr.width, hr.height);
			synchronized (getTreeLock()) {
				synchronized (this) {
					paintOffset = new Point(-t.x, view.y);
					paintRows(hg, hr, 0, 0);
				}
			}
		}
		hg.dispose();
	}

	// paints the areas of the given row types that meet r (contents coordinates)
	private void paintRows(Graphics g, Rectangle r, int fromType, int toType) {
		for (int rt = fromType; rt <= toType; rt++) {
			for (int ct = 0; ct < 3; ct++) {
				GridAxis ra = rowAxes[rt];
				GridAxis ca = colAxes[ct];
				if (ra.count == 0 || ca.count == 0)
					continue;
				ra.showRange(r.y, r.height);
				ca.showRange(r.x, r.width);
				if (painters[rt][ct].hasNonEmptyExtent())
					painters[rt][ct].paint(g);
				ra.showAll();
				ca.showAll();
			}
		}
	}

	/**
	Paints one cell (the whole span for a span's first cell): gets its component from the
	content provider and draws it with drawCell.
	*/
	protected void paintCell(Graphics g, NdGridCellPos cellPos, Rectangle cellRect) {
		NdGridCellPos pos = new NdGridCellPos(cellPos);
		Rectangle rect = new Rectangle(cellRect);
		NdGridCellInfo info = cellInfo(pos);
		Component control = callGetCellComponent(pos, info);
		if (control == null) {
			g.setColor(info.isSelected ? SystemColor.textHighlight : getBlankColor());
			g.fillRect(rect.x, rect.y, rect.width, rect.height);
			if (cellIsInRowFocus(pos))
				drawRowHighlight(g, rect, cellIsInFirstCol(pos), cellIsInLastCol(pos));
			return;
		}
		drawCell(g, pos, control, rect);
	}

	private NdGridCellInfo cellInfo(NdGridCellPos pos) {
		NdGridCellInfo info = new NdGridCellInfo();
		info.isSelected = cellIsSelected(pos);
		info.isInFocus = cellIsInFocus(pos);
		info.isInEdit = pos.equals(editCell);
		return info;
	}

	/**
	Draws a cell's control in the cell, then the focus row's outline.
	*/
	protected void drawCell(Graphics g, NdGridCellPos cellPos, Component control, Rectangle cellRect) {
		offsetCellRectForControl(cellPos.getRowType(), cellPos.getRowIndex(),
			cellPos.getColType(), cellPos.getColIndex(), cellRect);
		prepareControl(control, cellPos, cellRect);
		Graphics cg = g.create();
		cg.clipRect(cellRect.x, cellRect.y, cellRect.width, cellRect.height);
		cg.translate(cellRect.x, cellRect.y);
		control.paint(cg);
		cg.dispose();
		resetControl(control);
		if (cellIsInRowFocus(cellPos))
			drawRowHighlight(g, cellRect, cellIsInFirstCol(cellPos), cellIsInLastCol(cellPos));
	}

	/**
	Draws the dotted outline of the focus row over one cell: top and bottom, the left side in
	the first column, the right side in the last.
	*/
	protected void drawRowHighlight(Graphics g, Rectangle r, boolean firstCellInRow, boolean lastCellInRow) {
		if (r.width <= 0 || r.height <= 0)
			return;
		g.setColor(Color.black);
		int right = r.x + r.width - 1;
		int bottom = r.y + r.height - 1;
		for (int x = r.x; x <= right; x += 2) {
			g.drawLine(x, r.y, x, r.y);
			g.drawLine(x, bottom, x, bottom);
		}
		for (int y = r.y; y <= bottom; y += 2) {
			if (firstCellInRow)
				g.drawLine(r.x, y, r.x, y);
			if (lastCellInRow)
				g.drawLine(right, y, right, y);
		}
	}

	/////////////////////////////////////////////////////////////
	// controls in cells

	public NdControl getDefaultControl() {
		if (defaultControl == null)
			defaultControl = new NdLabel();
		return defaultControl;
	}

	public NdControlStyle getDefaultStyle() {
		if (defaultStyle == null)
			defaultStyle = new NdLabelStyle();
		return defaultStyle;
	}

	public NdControlValue getDefaultValue() {
		if (defaultValue == null)
			defaultValue = new NdLabelValue();
		return defaultValue;
	}

	/**
	Makes a control ready to draw a cell: an Nd control becomes a managed child of the grid and
	uses its virtual state; it takes the cell's bounds, and asks the grid about its cell until
	resetControl.
	*/
	protected void prepareControl(Component control, NdGridCellPos cellPos, Rectangle cellRect) {
		if (control instanceof NdControl && control.getParent() != this)
			add(control);
		if (control instanceof NdVirtualControl)
			((NdVirtualControl)control).useVirtualState();
		control.setBounds(cellRect.x + paintOffset.x, cellRect.y + paintOffset.y,
			cellRect.width, cellRect.height);
		preparedControl = control;
		preparedCell = new NdGridCellPos(cellPos);
	}

	protected void resetControl(Component control) {
		if (control == preparedControl) {
			preparedControl = null;
			preparedCell = null;
		}
	}

	/**
	Gets the cell a control is drawing.
	@return the cell, or null when the control draws no cell now
	*/
	public NdGridCellPos getComponentCell(Component control) {
		if (control != null && control == preparedControl)
			return new NdGridCellPos(preparedCell);
		return null;
	}

	public boolean isControlInFocus(Component control) {
		NdGridCellPos cellPos = getComponentCell(control);
		return cellPos != null && cellIsInFocus(cellPos);
	}

	public boolean isControlInSelection(Component control) {
		NdGridCellPos cellPos = getComponentCell(control);
		return cellPos != null && cellIsSelected(cellPos);
	}

	/**
	Gets the current control, the edit cell's or else the focus cell's, placed on its cell; it
	answers for that cell until resetControl.
	@return the control, or null when there is no such cell or it has none
	*/
	private Component currentControl() {
		NdGridCellPos pos = (editCell != null) ? editCell : new NdGridCellPos(1, focusRow, 1, focusCol);
		Rectangle rect = rectForControl(pos.rowType, pos.rowIndex, pos.colType, pos.colIndex, false);
		Component control = (rect != null) ? callGetCellComponent(pos, cellInfo(pos)) : null;
		if (control != null) {
			prepareControl(control, pos, rect);
			control.setBounds(rect);
		}
		return control;
	}

	public boolean isControlInEdit(Component control) {
		return editCell != null && editCell.equals(getComponentCell(control));
	}

	/**
	Puts the focus cell's control in edit mode.
	*/
	public void startCurrentControlEdit() {
		editCell = new NdGridCellPos(1, focusRow, 1, focusCol);
		Component control = currentControl();
		if (control instanceof NdControlEditable)
			((NdControlEditable)control).startEdit();
		resetControl(control);
	}

	/**
	Ends the edit, takes the keys back from the control's editor and redraws, to show the
	cell's new content.
	*/
	public void endCurrentControlEdit() {
		Component control = currentControl();
		editCell = null;
		if (control instanceof NdControlEditable)
			((NdControlEditable)control).endEdit();
		resetControl(control);
		requestFocus();
		redraw();
	}

	/**
	An event a control posts while it draws a cell goes to the cell listeners; the cell is then
	redrawn, to show what they changed.
	*/
	public void processCurrentControlEvent(AWTEvent event) {
		Object source = event.getSource();
		NdGridCellPos cellPos = (source instanceof Component) ? getComponentCell((Component)source) : null;
		if (cellPos != null) {
			fireCellEvent(cellPos, event);
			redrawCell(cellPos.rowType, cellPos.rowIndex, cellPos.colType, cellPos.colIndex);
		}
	}

	/**
	A key the current control leaves, such as Enter in a label's edit field, comes to the grid as
	a key of its own.
	*/
	public void processCurrentControlUnusedEvent(AWTEvent event) {
		if (event instanceof KeyEvent)
			dispatchEvent(event);
	}

	/////////////////////////////////////////////////////////////
	// mouse and keys

	// the header column edge under a point, as {colType, col}, or null
	private int[] resizeEdgeAt(int x, int y) {
		if (!allowColResize)
			return null;
		Rectangle view = getClipBounds();
		if (y < view.y || y >= view.y + Math.min(rowAxes[0].usedExtent, view.height))
			return null;
		int cx = x + getScrollTranslation().x;
		for (int t = 0; t < 3; t++) {
			GridAxis a = colAxes[t];
			for (int c = 0; c < a.count; c++) {
				int right = a.gridPos + a.getPosition(c + 1);
				if (cx >= right - RESIZE_ZONE && cx < right + RESIZE_ZONE && colAllowsResize(t, c))
					return new int[] { t, c };
			}
		}
		return null;
	}

	private void resizeTo(int x) {
		GridAxis a = colAxes[resizeColType];
		int left = a.gridPos + a.getPosition(resizeCol) - getScrollTranslation().x;
		int width = Math.max(MIN_COL_WIDTH, x - left);
		if (width != a.getItemSize(resizeCol)) {
			callSetColWidth(new NdGridColPos(resizeColType, resizeCol), width);
			synchronized (this) {
				layoutAxes();
			}
			relayoutContents();
			redraw();
		}
	}

	/**
	A press starts a column resize on a header column edge; otherwise it moves the focus and
	selects on a body cell, activates it on a double click, and goes to the cell listeners.
	Mouse listeners get presses and releases straight from the grid, which does not drag-scroll.
	*/
	protected void processMouseEvent(MouseEvent e) {
		int id = e.getID();
		if (id == MouseEvent.MOUSE_PRESSED && !e.isConsumed()) {
			int[] edge = resizeEdgeAt(e.getX(), e.getY());
			if (edge != null) {
				resizeColType = edge[0];
				resizeCol = edge[1];
			} else {
				NdGridCellPos cellPos = cellAtXY(e.getX(), e.getY());
				if (cellPos != null) {
					if (cellPos.rowType == 1) {
						int col = (cellPos.colType == 1) ? cellPos.colIndex : Math.max(focusCol, 0);
						userSelect(cellPos.rowIndex, col, e.isShiftDown(), e.isControlDown());
						if (e.getClickCount() == 2)
							activate(cellPos.rowType, cellPos.rowIndex, cellPos.colType, cellPos.colIndex);
					}
					fireCellEvent(cellPos, e);
				}
			}
		} else if (id == MouseEvent.MOUSE_RELEASED && resizeCol >= 0) {
			resizeTo(e.getX());
			resizeCol = -1;
		}
		if (id == MouseEvent.MOUSE_PRESSED || id == MouseEvent.MOUSE_RELEASED) {
			MouseListener[] listeners = getMouseListeners();
			for (int i = 0; i < listeners.length; i++) {
				if (id == MouseEvent.MOUSE_PRESSED)
					listeners[i].mousePressed(e);
				else
					listeners[i].mouseReleased(e);
			}
		} else {
			super.processMouseEvent(e);
		}
	}

	protected void processMouseMotionEvent(MouseEvent e) {
		if (e.getID() == MouseEvent.MOUSE_DRAGGED && resizeCol >= 0) {
			resizeTo(e.getX());
		} else if (e.getID() == MouseEvent.MOUSE_MOVED && allowColResize) {
			setCursor(resizeEdgeAt(e.getX(), e.getY()) != null ? Cursor.E_RESIZE_CURSOR : Cursor.DEFAULT_CURSOR);
		}
		super.processMouseMotionEvent(e);
	}

	/**
	Arrow, page, Home and End keys move the focus cell and select as a click does (shift and
	ctrl included); Enter activates the focus cell. Keys these leave, and every key during an edit,
	go on to the current control, which may start or end its edit on them.
	*/
	protected void processKeyEvent(KeyEvent e) {
		int rows = rowAxes[1].count;
		int cols = colAxes[1].count;
		if (e.getID() == KeyEvent.KEY_PRESSED && rows > 0 && cols > 0 && editCell == null) {
			int row = focusRow;
			int col = Math.max(focusCol, 0);
			int page = Math.max(1, (getClipBounds().height - rowAxes[0].usedExtent)
				/ Math.max(1, rowAxes[1].getItemSize(Math.max(row, 0))) - 1);
			boolean move = true;
			switch (e.getKeyCode()) {
				case KeyEvent.VK_UP: row--; break;
				case KeyEvent.VK_DOWN: row++; break;
				case KeyEvent.VK_PAGE_UP: row -= page; break;
				case KeyEvent.VK_PAGE_DOWN: row += page; break;
				case KeyEvent.VK_HOME: row = 0; break;
				case KeyEvent.VK_END: row = rows - 1; break;
				case KeyEvent.VK_LEFT: col--; break;
				case KeyEvent.VK_RIGHT: col++; break;
				case KeyEvent.VK_ENTER:
					move = false;
					if (focusRow >= 0)
						activate(1, focusRow, 1, col);
					break;
				default:
					move = false;
			}
			if (move) {
				row = Math.max(0, Math.min(rows - 1, row));
				col = Math.max(0, Math.min(cols - 1, col));
				userSelect(row, col, e.isShiftDown(), e.isControlDown());
				Rectangle rect = contentsRectForCell(1, row, 1, col);
				if (rect != null) {
					rect.y -= rowAxes[0].usedExtent;
					rect.height += rowAxes[0].usedExtent;
					makeRectVisible(rect);
				}
				e.consume();
			}
		}
		Component control = e.isConsumed() ? null : currentControl();
		if (control != null) {
			control.dispatchEvent(e);
			resetControl(control);
		}
		super.processKeyEvent(e);
	}
}
