package COM.zenvenix.ui.containers;

import COM.zenvenix.ui.base.NdGfxConstants;
import COM.zenvenix.ui.util.FontUtil;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * NdTabSet is the container part of a tab folder. It holds tabs arranged in
 * rows, lays them out along the side given by its orientation and paints them.
 * Tab sizes are measured from the tab style (fonts, margins, image position),
 * and the space left over is distributed among the tabs of each row.
 */
public class NdTabSet extends Container implements NdTabConstants,
		NdGfxConstants {
	public static final String VERSION_ID = "$Revision: 1.28.2.5 $";
	private static final int DEFAULT_GAP = 2;

	/** Defines maximum number of tabs */
	private final static int MAX_TABS = Integer.MAX_VALUE;

	/** Defines maximum number of rows */
	private final static int MAX_ROWS = 100;

	/**
	 * Rows of cells, null while the set has no tabs. No row is ever empty, and the helper methods
	 * take one-based indices into it.
	 */
	private TabCell[][] cells;
	private TabStyle style;
	private Insets margins;
	private Font font, selectedFont, disabledFont;
	private Color background, foreground, selectedBackground,
			selectedForeground, disabledBackground, disabledForeground,
			parentBackground;
	private boolean framed;
	private NdTab selectedTab;
	private boolean focused;
	/**
	 * A tabsPerRow of 0 means the row count decides the layout.
	 */
	private int orientation, offset, imagePosition, alignment, stretch,
			drawStyle, tabsPerRow, rowCount, borderWidth;
	/**
	 * Written by layoutTabs and read by paintBorder.
	 */
	private int laidOutWidth, laidOutHeight;

	private Vector listeners;

	public NdTabSet(int drawStyle) {
		super();
		init(drawStyle);
	}

	public NdTabSet() {
		super();
		init(0);
	}

	private void paintBorder(Graphics g, Rectangle rect) {
		// sex and sey mark the last pixel of the laid-out tab area. The strips beyond them and
		// along the outer edges are filled with the parent's background before the edge lines are
		// drawn.
		int w = this.getSize().width;
		int h = this.getSize().height;
		int x1 = 0, y1 = 0;
		int x2 = x1 + w - 1, y2 = y1 + h - 1;
		// layout dependent shared edge coordinates
		int sex = x1 + laidOutWidth - 1;
		int sey = y1 + laidOutHeight - 1;
		switch (orientation) {
		case 0:
			g.setColor(parentBackground);
			g.fillRect(x1, y1, w, 4);
			g.fillRect(x1, y1, 4, h - 1);
			g.fillRect(sex - 1, y1, w - sex + 1, h - 1);
			g.setColor(java.awt.Color.white);
			g.drawLine(x1, y2, x2 - 1, y2);
			g.setColor(java.awt.Color.black);
			g.drawLine(x2 - 0, y2, x2 - 0, y2);
			break;
		case 1:
			g.setColor(parentBackground);
			g.fillRect(x1, y2 - 2 - 1, w, 4);
			g.fillRect(x1, y1 + borderWidth, 4, h - 1);
			g.fillRect(sex - 1, y1 + 1, w - sex + 1, h - 1);
			g.setColor(java.awt.Color.gray);
			g.drawLine(x1 + 1, y1, x2 - 1, y1);
			g.setColor(java.awt.Color.black);
			g.drawLine(x1, y1 + 1, x2, y1 + 1);
			g.drawLine(x2 - 0, y1, x2 - 0, y1);
			g.setColor(java.awt.Color.white);
			g.drawLine(x1, y1, x1, y1);
			break;
		case 2:
			g.setColor(parentBackground);
			g.fillRect(x1, y1, 4, h);
			g.fillRect(x1, y1, w - borderWidth, 4);
			g.fillRect(x1, sey - 1, w - borderWidth, h - sey + 1);
			g.setColor(java.awt.Color.white);
			g.drawLine(x2, y1, x2, y2 - 1);
			// make the bottom right corner black
			g.setColor(java.awt.Color.black);
			g.drawLine(x2, y2, x2, y2);
			break;
		case 3:
			g.setColor(parentBackground);
			g.fillRect(x2 - 2 - 1, y1, 4, h);
			g.fillRect(x1 + borderWidth, y1, w - borderWidth, 4);
			g.fillRect(x1 + borderWidth, sey - 1, w - borderWidth, h - sey + 1);
			g.setColor(java.awt.Color.gray);
			g.drawLine(x1, y1 + 1, x1, y2 - 1);
			g.setColor(java.awt.Color.black);
			// black inner left edge and bottom left corner
			g.drawLine(x1 + 1, y1, x1 + 1, y2);
			g.drawLine(x1, y2 - 0, x1, y2 - 0);
			// paint some white to accentuate the gray
			g.setColor(java.awt.Color.white);
			g.drawLine(x1, y1, x1, y1);
			break;
		}
	}

	/** Inserts a cell into the given row at the given column (both one-based) */
	private synchronized void insertCell(int row, int column, TabCell cell) {
		if (row > cells.length)
			throw new RuntimeException("row out of bound");
		int length = cells[row - 1].length;
		// A column one past the end appends the cell to the row.
		if (column > length + 1)
			throw new RuntimeException("column out of bound");
		java.util.Vector vect = new java.util.Vector();
		int counter = 0;
		// counter advances only over copied cells, so the cells after the insertion point shift
		// one place to the right.
		for (int i = 0; i < length + 1; i++)
			if (i == column - 1)
				vect.addElement(cell);
			else
				vect.addElement(cells[row - 1][counter++]);
		TabCell[] newRow = new TabCell[length + 1];
		vect.copyInto(newRow);
		cells[row - 1] = newRow;
	}

	/**
	 * Returns the 2D coordinate (one-based) for the given tab, if any, null
	 * otherwise
	 */
	private synchronized Point findPosition(NdTab tab) {
		if (cells == null)
			return null;
		// The returned point holds the column in x and the row in y.
		for (int row = 0; row < cells.length; row++)
			for (int column = 0; column < cells[row].length; column++)
				if (cells[row][column].tab == tab)
					return new Point(column + 1, row + 1);
		return null;
	}

	/**
	 * Inserts a new row holding only the given cell at the given one-based row
	 */
	private synchronized void insertRow(int row, TabCell cell) {
		if (row > rowCount + 1)
			throw new RuntimeException("row out of bound");
		// rowCount must equal cells.length. For an empty set it is 0, so the loop runs once and
		// copies no old rows.
		int length = rowCount + 1;
		java.util.Vector vect = new java.util.Vector();
		int counter = 0;
		for (int i = 0; i < length; i++) {
			if (i == row - 1) {
				TabCell[] tempNdCellListing = new TabCell[1];
				tempNdCellListing[0] = cell;
				vect.addElement(tempNdCellListing);
			} else
				vect.addElement(cells[counter++]);
		}
		// create the new row of tabs
		TabCell[][] newCells = new TabCell[length][];
		vect.copyInto(newCells);
		cells = newCells;
		rowCount++;
	}

	/** Returns the number of tabs in a row if the NdTabSet is in row mode */
	public int getTabsPerRow() {
		return tabsPerRow;
	}

	/**
	 * Specifies the number of tabs per row; the rows are refilled in order
	 * and the last row holds the remaining tabs.
	 */
	private void setTabsPerRow(int tabsPerRow) {
		if (tabsPerRow < 1 || tabsPerRow > MAX_TABS)
			throw new RuntimeException("Invalid number of tabs per row");
		synchronized (this) {
			int tabs = getTabCount();
			// Rows are rounded up and the last row takes the remainder; 7 tabs at 3 per row give 3
			// rows, {3, 3, 1}.
			int rows = (int) Math.ceil((float) tabs / tabsPerRow);
			// add the cells if any tabs exist
			if (tabs > 0) {
				TabCell[] allTabs = allCells();
				TabCell[][] newCells = new TabCell[rows][];
				int counter = 0, cellNum;
				for (int i = 0; i < rows; i++) {
					/* if cells not completely redistributed */
					if (tabsPerRow < tabs - counter)
						cellNum = tabsPerRow;
					else
						cellNum = tabs - counter;
					newCells[i] = new TabCell[cellNum];
					for (int j = 0; j < cellNum; j++)
						newCells[i][j] = allTabs[counter++];
				}
				cells = newCells;
			}
			rowCount = rows;
			this.tabsPerRow = tabsPerRow;
		}
		// only layout if the tab set had been added to a tab pane
		Container parent = getParent();
		if (parent != null) {
			invalidate();
			parent.validate();
		}
	}

	/** Returns number of tabs the NdTabSet holds */
	public synchronized int getTabCount() {
		int count = 0;
		if (cells == null)
			return count;
		for (int i = 0; i < cells.length; i++)
			count += cells[i].length;
		return count;
	}

	protected void processKeyEvent(KeyEvent event) {
		int id = event.getID();
		int keyCode = event.getKeyCode();
		switch (id) {
		case KeyEvent.KEY_TYPED:
			switch (keyCode) {
			case KeyEvent.VK_LEFT:
			case KeyEvent.VK_UP:
			case KeyEvent.VK_RIGHT:
			case KeyEvent.VK_DOWN:
				moveSelection(event.getKeyCode());
				break;
			default:
				super.processKeyEvent(event);
				return;
			}
			break;
		case KeyEvent.KEY_PRESSED:
			switch (keyCode) {
			default:
				super.processKeyEvent(event);
				return;
			}
		}
		super.processKeyEvent(event);
	}

	/**
	 * Removes a tab and its component from the NdTabSet. The remaining tabs
	 * are redistributed among the rows.
	 */
	public void removeTab(NdTab tab) {
		if (!hasTab(tab))
			return;
		// relocate selectedTab if need be
		if (tab == selectedTab) {
			selectedTab = null;
			// if there are tabs left
			TabCell thisNdCell = findCell(tab);
			TabCell[] allNdCells = allCells();
			for (int i = 0; i < allNdCells.length; i++)
				if (thisNdCell == allNdCells[i]) {
					// set the selectedTab to the next one.
					if (i < allNdCells.length - 1)
						selectedTab = allNdCells[i + 1].tab;
					else if (i > 0) {
						// if the last tab is being deleted, move
						// the selection back by one tab
						selectedTab = allNdCells[i - 1].tab;
					}
					break;
				}
		}
		// remove the tab from the row and column
		Point coord = findPosition(tab);
		// remove the tab from cell array
		removeCell(coord.y, coord.x);
		// redivide the rest tabs
		if (rowCount > 0)
			setRowCount(rowCount);
		else {
			// only layout if the tab set had been added to a tab pane
			Container parent = getParent();
			if (parent != null) {
				invalidate();
				parent.validate();
				repaint();
			}
		}
		NdTabSetEvent ev = new NdTabSetEvent(this, 2023, tab);
	}

	/** Makes the tab the selected tab and notifies the listeners */
	public void setSelectedTab(NdTab tab) {
		TabCell cell = findCell(tab);
		// Selecting the current tab, a disabled tab or a tab not in the set is ignored, and no
		// event is fired.
		if (cell == null || tab == selectedTab || !cell.enabled)
			return;
		// if in multi row state, rotate rows to bring tab to the front
		rotateRows(findPosition(tab).y);
		// set selected tab
		selectedTab = tab;
		NdTabSetEvent ev = new NdTabSetEvent(this, 2020, tab);
		fireEvent(ev);
		repaint();
	}

	/** Returns the selected tab */
	public NdTab getSelectedTab() {
		return this.selectedTab;
	}

	/** Returns the tab at the 2D coordinate specified by point */
	private synchronized NdTab tabAt(Point point) {
		// clamp the point to the table boundaries
		int vm = rowCount;
		// The row is clamped before the column because the column bound is the length of that row.
		// The passed point is changed in place.
		if (point.y < 1)
			point.y = 1;
		else if (point.y > vm)
			point.y = vm;
		int hm = cells[point.y - 1].length;
		if (point.x < 1)
			point.x = 1;
		else if (point.x > hm)
			point.x = hm;
		return cells[point.y - 1][point.x - 1].tab;
	}

	/** Maps the key code according to current NdTabSet orientation */
	private int mapKey(int keyCode) {
		// Keys are translated into the frame of orientation 0, where row numbers grow upward and
		// column numbers grow to the right.
		switch (orientation) {
		case 1:
			if (keyCode == KeyEvent.VK_UP)
				keyCode = KeyEvent.VK_DOWN;
			else if (keyCode == KeyEvent.VK_DOWN)
				keyCode = KeyEvent.VK_UP;
			else if (keyCode == KeyEvent.VK_LEFT)
				keyCode = KeyEvent.VK_LEFT;
			else if (keyCode == KeyEvent.VK_RIGHT)
				keyCode = KeyEvent.VK_RIGHT;
			break;
		case 2:
			if (keyCode == KeyEvent.VK_UP)
				keyCode = KeyEvent.VK_LEFT;
			else if (keyCode == KeyEvent.VK_DOWN)
				keyCode = KeyEvent.VK_RIGHT;
			else if (keyCode == KeyEvent.VK_LEFT)
				keyCode = KeyEvent.VK_UP;
			else if (keyCode == KeyEvent.VK_RIGHT)
				keyCode = KeyEvent.VK_DOWN;
			break;
		case 3:
			if (keyCode == KeyEvent.VK_UP)
				keyCode = KeyEvent.VK_LEFT;
			else if (keyCode == KeyEvent.VK_DOWN)
				keyCode = KeyEvent.VK_RIGHT;
			else if (keyCode == KeyEvent.VK_LEFT)
				keyCode = KeyEvent.VK_DOWN;
			else if (keyCode == KeyEvent.VK_RIGHT)
				keyCode = KeyEvent.VK_UP;
			break;
		}
		return keyCode;
	}

	/**
	 * Returns preferred size depending on the orientation of the NdTabSet
	 */
	public Dimension preferredSize() {
		if (cells == null)
			return new Dimension(0, 0);
		// The preferred short side is the sum of the row heights; the long side keeps the current
		// width.
		int preferredHeight = 0;
		Dimension[] rowSizes = rowSizes();
		for (int i = 0; i < rowSizes.length; i++)
			preferredHeight += rowSizes[i].height;
		// for side orientations the rows stack along the width
		if (orientation != 0 && orientation != 1)
			return new Dimension(preferredHeight, getSize().height);
		return new Dimension(getSize().width, preferredHeight);
	}

	public void doLayout() {
		layoutTabs();
		super.doLayout();
	}

	/** Layout tabs */
	private void layoutTabs() {
		if (cells == null)
			return;
		int rowCount = cells.length;
		int vertMaxSize = 0;
		Dimension rowSize[] = rowSizes();
		int curHeight;
		int curWidth;
		// along the long side
		if (orientation != 0 && orientation != 1) {
			curHeight = getSize().height;
			curWidth = getSize().width;
		} else {
			curHeight = getSize().width;
			curWidth = getSize().height;
		}
		// layout area in minor direction
		int workingWidth = curWidth - 2 - borderWidth;
		int minWidth = 0, minHeight = 0;
		for (int i = 0; i < rowSize.length; i++) {
			minWidth = minWidth > rowSize[i].width ? minWidth : rowSize[i].width;
			minHeight = minHeight > rowSize[i].height ? minHeight
					: rowSize[i].height;
		}
		Dimension[] rdZoom = new Dimension[rowCount];
		Dimension[] rdRem = new Dimension[rowCount];
		for (int i = 0; i < rowCount; i++) {
			rdZoom[i] = new Dimension(0, 0);
			rdRem[i] = new Dimension(0, 0);
		}
		// working with width on row and height on column
		int rh = 0;
		int rw = 0;
		for (int i = 0; i < rowCount; i++) {
			rh += rowSize[i].height;
			rw = rw > rowSize[i].width ? rw : rowSize[i].width;
		}
		// stretch evenly because all rows are of the same height
		int zoomRowHeight = (workingWidth - rh) / rowCount;
		int remRowHeight = (workingWidth - rh) - (zoomRowHeight * rowCount);
		for (int i = 0; i < rowCount; i++) {
			int rw1;
			// With stretch 1 each row is padded to the widest row; any other value pads every row
			// to the full long side less 4 pixels.
			switch (stretch) {
			case 1:
				vertMaxSize = rw;
				rw1 = (rw - rowSize[i].width);
				break;
			default:
				vertMaxSize = curHeight - 4;
				rw1 = (vertMaxSize - rowSize[i].width);
				break;
			}
			// distributed along the width of each row
			rdZoom[i].width = rw1 / cells[i].length;
			rdRem[i].width = rw1 - (rdZoom[i].width * cells[i].length);
		}
		int curMinPos = 0;
		for (int i = 0; i < rowCount; i++) {
			int rowHeight = rowSize[i].height + zoomRowHeight;
			// The test sees the value before the decrement, so exactly remRowHeight rows receive
			// the extra pixel.
			if (remRowHeight-- > 0)
				// remainder height gets distributed among the rows
				rowHeight++;
			int rem = rdRem[i].width;
			// Tabs start 2 pixels into the row so the selected tab, drawn 2 pixels wider on each
			// side, still starts at 0.
			int minor = 2;
			curMinPos += rowHeight;
			// place each cell along the row
			for (int j = 0; j < cells[i].length; j++) {
				TabCell cell = cells[i][j];
				TabStyle style = styleFor(cell);
				Dimension dim = cell.tab.measure(style);
				// tab width
				int tabWidth = dim.width + rdZoom[i].width;
				// tab height
				int tabHeight = rowHeight;
				// stretch first few columns by ONE pixel
				if (rem-- > 0)
					tabWidth++;

				switch (orientation) {
				// Orientation 0 stacks rows upward from the bottom edge, so row 1 is the lowest.
				// Orientation 1 stacks them downward from the top, 2 leftward from the right edge
				// and 3 rightward from the left edge.
				case 0:
					cell.x = minor;
					cell.y = curWidth - borderWidth - curMinPos;
					cell.width = tabWidth;
					cell.height = tabHeight;
					break;
				case 1:
					cell.x = minor;
					cell.y = curMinPos - rowHeight + borderWidth;
					cell.width = tabWidth;
					cell.height = tabHeight;
					break;
				case 2:
					cell.x = curWidth - borderWidth - curMinPos;
					cell.y = minor;
					// For side orientations the row height becomes the cell width and the tab
					// length becomes its height.
					cell.width = tabHeight;
					cell.height = tabWidth;
					break;
				case 3:
					cell.x = borderWidth + curMinPos - rowHeight;
					cell.y = minor;
					cell.width = tabHeight;
					cell.height = tabWidth;
					break;
				}
				// place each tab after the previous one within a row
				minor += tabWidth;
			}
		}
		// remember the laid out area for painting the border
		if (orientation != 0 && orientation != 1) {
			laidOutWidth = workingWidth;
			laidOutHeight = vertMaxSize;
		} else {
			laidOutWidth = vertMaxSize;
			laidOutHeight = workingWidth;
		}
	}

	/** Returns the sizes for each row of tabs in grid state */
	private Dimension[] rowSizes() {
		int rowCount = cells.length;
		Dimension tabSizes[][] = measureCells();
		Dimension[] rowSize = new Dimension[rowCount];
		for (int i = 0; i < rowCount; i++) {
			// A row's length is the sum of its tab widths, and its thickness is its tallest tab.
			int major = 0, minor = 0;
			int cols = cells[i].length;
			for (int j = 0; j < cols; j++) {
				int ht = tabSizes[i][j].height;
				int wd = tabSizes[i][j].width;
				major = ht > major ? ht : major;
				minor += wd;
			}
			rowSize[i] = new Dimension(minor, major);
		}
		return rowSize;
	}

	/** Returns state of the tab */
	public boolean isEnabled(NdTab tab) {
		boolean state = false;
		TabCell cell = findCell(tab);
		if (cell != null)
			state = cell.enabled;
		return state;
	}

	/** Rotate the rows around to bring the row to the front */
	private void rotateRows(int frontRow) {
		int length = cells.length;
		if (frontRow > length)
			throw new RuntimeException("row out of bound");
		synchronized (this) {
			TabCell[][] newCells = new TabCell[length][];
			for (int i = 0; i < length; i++) {
				// handle wrappings
				newCells[i] = cells[frontRow - 1];
				if (++frontRow > length)
					frontRow = 1;
			}
			this.cells = newCells;
		}
		layoutTabs();
	}

	/** Returns the tab at the given index */
	public synchronized NdTab getTabAt(int index) {
		// The index counts tabs in row-major order from 0; an index past the end returns null.
		if (cells == null)
			return null;
		int counter = 0;
		for (int row = 0; row < cells.length; row++)
			for (int column = 0; column < cells[row].length; column++) {
				if (counter == index)
					return cells[row][column].tab;
				counter++;
			}
		return null;
	}

	/** Removes a listener */
	public void removeNdTabSetListener(NdTabSetListener listener) {
		listeners.removeElement(listener);
	}

	/** Returns how the NdTabSet stretches along the orientation side */
	public int getStretch() {
		return this.stretch;
	}

	/** Sets how the NdTabSet stretches along the orientation side */
	public void setStretch(int stretch) {
		if (stretch < 0 && stretch > 1)
			throw new RuntimeException("invalid stretch value");
		this.stretch = stretch;
		doLayout();
		repaint();
	}

	/** Sets the default tab font */
	public void setFont(Font font) {
		this.font = font;
	}

	/** Returns tab font */
	public Font getFont() {
		return this.font;
	}

	/** Returns drawStyle of the NdTabSet */
	public int getDrawStyle() {
		return drawStyle;
	}

	/** Sets drawStyle of the NdTabSet */
	public void setDrawStyle(int style) {
		drawStyle = style;
	}

	/** Add a listener to this NdTabSet */
	public void addNdTabSetListener(NdTabSetListener listener) {
		listeners.addElement(listener);
	}

	/**
	 * Paint the unselected tabs first and the selected tab last, so it is
	 * drawn on top
	 */
	private void paintTabs(Graphics g, Rectangle valid) {
		if (cells == null)
			return;
		for (TabCell cell : allCells()) {
			NdTab tab = cell.tab;
			if (tab != selectedTab) {
				TabStyle style = styleFor(cell);
				int y = cell.y;
				int h = cell.height;
				// Unframed tabs are drawn 2 pixels longer. For orientation 1 the extra goes above
				// the cell, otherwise past its bottom.
				if (!framed) {
					// without a frame the tabs are drawn 2 pixels taller
					h += 2;
					if (orientation == 1)
						y -= 2;
				}
				tab.draw(g, cell.x, y, cell.width, h, style, this);
			}
		}
		// always paint the selected tab the last
		NdTab tab = selectedTab;
		if (tab != null) {
			// Drawn 2 pixels beyond the cell on the left, right and top and 1 pixel below it, so
			// it overlaps its neighbours; painting it last keeps it on top.
			TabCell cell = findCell(tab);
			TabStyle style = styleFor(cell);
			// paint a 2 pixel wide boundary
			tab.draw(g, cell.x - 2, cell.y - 2, cell.width + 4,
					cell.height + 2 + 1, style, this);
		}
	}

	/** Initialize instance variables */
	private void init(int drawStyle) {
		this.drawStyle = drawStyle;
		this.cells = null;
		framed = false;
		margins = new Insets(5, 5, 5, 5);
		focused = false;
		selectedTab = null;
		style = new TabStyle();
		laidOutWidth = 0;
		laidOutHeight = 0;
		orientation = 0;
		imagePosition = 3;
		alignment = 2;
		stretch = 1;
		rowCount = 0;
		// default fonts
		font = FontUtil.createFont("Dialog", Font.PLAIN, 12);
		selectedFont = FontUtil.createFont("Dialog", Font.BOLD, 12);
		disabledFont = FontUtil.createFont("Dialog", Font.PLAIN, 12);
		// default colors
		background = java.awt.Color.lightGray;
		foreground = java.awt.Color.black;
		selectedBackground = java.awt.Color.lightGray;
		selectedForeground = java.awt.Color.black;
		disabledBackground = java.awt.Color.lightGray;
		disabledForeground = java.awt.Color.gray;
		// event Stuff
		listeners = new java.util.Vector();
		enableEvents(AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK
				| AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK);
	}

	/** Sets default tab foreground */
	public void setForeground(Color foreground) {
		this.foreground = foreground;
	}

	public void addTab(NdTab tab, Component comp) {
		if (hasTab(tab))
			return;
		appendCell(new TabCell(tab, comp));
		NdTabSetEvent ev = new NdTabSetEvent(this, 2022, tab);
		// when the first tab is being added, set the selectedTab field
		if (this.getTabCount() == 1)
			setSelectedTab(tab);
		invalidate();
		validate();
	}

	public java.awt.Color getForeground() {
		return foreground;
	}

	/** Get alignment of text in tab */
	public int getAlignment() {
		return alignment;
	}

	/** Sets alignment of text in tab */
	public void setAlignment(int align) {
		alignment = align;
		doLayout();
		repaint();
	}

	/** Fire an event to NdTabSet listeners */
	private void fireEvent(NdTabSetEvent event) {
		// Work on a copy of the listeners so that listeners added or removed
		// during event handling don't disturb the iteration.
		Vector eventListeners;
		synchronized(this) {
			eventListeners = (Vector)listeners.clone();
		}
		for (int i = 0; i < eventListeners.size(); i++)
			((NdTabSetListener) eventListeners.elementAt(i)).onTabSetEvent(event);
	}

	/** Sets orientation of the tab set */
	public void setOrientation(int orientation) {
		// Orientations 1 and 3 get a 2-pixel border; 0, 2 and any other value get 1.
		if (orientation != 0 && orientation != 2)
			borderWidth = 2;
		else
			borderWidth = 1;
		this.orientation = orientation;
		// relayout
		doLayout();
		repaint();
	}

	/** Returns the orientation of the NdTabSet */
	public int getOrientation() {
		return orientation;
	}

	/** Moves the selection for arrow keys */
	private void moveSelection(int keyCode) {
		// Does nothing without a selected tab in the set, where findPosition returns null.
		Point pt = findPosition(selectedTab);
		if (pt == null)
			return;
		switch (mapKey(keyCode)) {
		case KeyEvent.VK_LEFT:
			// move left, keep vertical the same, stop at the left margin
			if (pt.x > 1)
				pt.x--;
			break;
		// Up moves to a higher row number because in orientation 0 row 1 is the lowest row.
		case KeyEvent.VK_UP:
			int rowSize = getRowCount();
			if (pt.y < rowSize)
				// stop at the last row
				pt.y++;
			break;
		case KeyEvent.VK_RIGHT:
			// move right, keep vertical the same
			int colSize = cells[pt.y - 1].length;
			if (pt.x < colSize)
				// stop at the right margin
				pt.x++;
			break;
		case KeyEvent.VK_DOWN:
			// move down, keep horizontal the same
			if (pt.y > 1)
				pt.y--;
			break;
		}
		// check for tab movements
		NdTab tab = tabAt(pt);
		if (tab != selectedTab)
			setSelectedTab(tab);
	}

	protected void processFocusEvent(FocusEvent event) {
		switch (event.getID()) {
		case FocusEvent.FOCUS_GAINED:
			focused = true;
			repaint();
			break;
		case FocusEvent.FOCUS_LOST:
			focused = false;
			repaint();
			break;
		}
		super.processFocusEvent(event);
	}

	/** Finds the cell from a mouse event */
	private TabCell cellAt(MouseEvent event) {
		TabCell[] all = allCells();
		for (int i = 0; all != null && i < all.length; i++) {
			TabCell cell = all[i];
			// The strict comparisons leave out the outer 1-pixel edge: a cell at x 10 with width
			// 20 accepts x from 11 to 28.
			int x = event.getX(), y = event.getY();
			if (x > cell.x && x < cell.x + cell.width - 1 && y > cell.y
					&& y < cell.y + cell.height - 1)
				return cell;
		}
		return null;
	}

	/** Sets the flag for showing border */
	void setFramed() {
		this.framed = true;
	}

	/** Returns false if tab set doesn't have the tab, true otherwise */
	private boolean hasTab(NdTab tab) {
		if (findCell(tab) == null)
			return false;
		else
			return true;
	}

	/** Returns the cell for the given tab, if any, null otherwise */
	private synchronized TabCell findCell(NdTab tab) {
		if (cells == null)
			return null;
		for (int row = 0; row < cells.length; row++)
			for (int col = 0; col < cells[row].length; col++) {
				TabCell cell = cells[row][col];
				if (cell.tab == tab)
					return cell;
			}
		return null;
	}

	/**
	 * Sets top, left, bottom, and right margins for tabs in the NdTabSet.
	 */
	public void setTabMargins(int top, int left, int bottom, int right) {
		synchronized (this) {
			margins.top = top;
			margins.bottom = bottom;
			margins.left = left;
			margins.right = right;
		}
		// only relayout when this set had been added to a tab pane
		Container parent = getParent();
		if (parent != null) {
			invalidate();
			parent.validate();
			this.repaint();
		}
	}

	/** Returns a copy of the margins as an Insets instance */
	public Insets getTabMargins() {
		// A fresh Insets, so callers cannot change the margins in place.
		return new Insets(margins.top, margins.left, margins.bottom,
				margins.right);
	}

	/** Sets default selected tab font */
	public void setSelectedFont(Font font) {
		this.selectedFont = font;
	}

	/** Returns the selected tab font */
	public Font getSelectedFont() {
		return this.selectedFont;
	}

	/** Sets default disabled tab font */
	public void setDisabledFont(Font font) {
		this.disabledFont = font;
	}

	/** Returns the disabled tab font */
	public Font getDisabledFont() {
		return this.disabledFont;
	}

	public boolean isFocusTraversable() {
		// This tab set can get focus
		return true;
	}

	/**
	 * Removes a cell from the cell array, if the row has one only tab, the row
	 * gets removed
	 */
	private synchronized void removeCell(int row, int column) {
		if (row > cells.length)
			throw new RuntimeException("row out of bound");
		int length = cells[row - 1].length;
		if (column > length)
			throw new RuntimeException("column out of bound");
		// if the row has only one cell
		if (length - 1 == 0) {
			removeRow(row);
			return;
		}
		java.util.Vector vect = new java.util.Vector();
		for (int i = 0; i < length; i++)
			if (i != column - 1)
				vect.addElement(cells[row - 1][i]);
		TabCell[] newRow = new TabCell[length - 1];
		vect.copyInto(newRow);
		cells[row - 1] = newRow;
	}

	/** Returns the offset of the tab set */
	int getOffset() {
		return offset;
	}

	/** Sets the offset of the tab set and relays it out */
	void setOffset(int offset) {
		this.offset = offset;
		doLayout();
		this.repaint();
	}

	/** Gets tab's image position. */
	public int getImagePosition() {
		return imagePosition;
	}

	/** Removes a row from array */
	private synchronized void removeRow(int row) {
		int length = cells.length;
		if (row > length)
			throw new RuntimeException("row out of bound");
		// if this is the only row, the table becomes empty
		if (length - 1 == 0)
			cells = null;
		else {
			java.util.Vector vect = new java.util.Vector();
			for (int i = 0; i < length; i++)
				if (i != row - 1)
					vect.addElement(cells[i]);
			TabCell[][] newCells = new TabCell[length - 1][];
			vect.copyInto(newCells);
			cells = newCells;
		}
		rowCount--;
	}

	/**
	 * Sets the position of the tab image with respect to the tab's text
	 */
	public void setImagePosition(int ndTabConstants) {
		this.imagePosition = ndTabConstants;
		// relayout because the tab size may change with the image position
		Container parent = getParent();
		if (parent != null) {
			invalidate();
			parent.validate();
			repaint();
		}
	}

	/** Returns the number of rows if the NdTabSet is in row mode */
	public int getRowCount() {
		return cells == null ? 0 : cells.length;
	}

	/**
	 * Specifies the number of rows; the number of tabs per row adjusts to it
	 * and the rows are refilled in order. With 2 rows and 4 tabs the tabs are
	 * arranged like: { tab0, tab1 } { tab2, tab3 }
	 */
	public void setRowCount(int rows) {
		// The row count must lie between 1 and MAX_ROWS.
		if (rows < 1 || rows > MAX_ROWS)
			throw new RuntimeException("Invalid number of rows");
		synchronized (this) {
			int tabs = getTabCount();
			// add the cells if any tabs exist
			if (tabs > 0) {
				// A row count above the tab count is clamped so no row starts empty; 7 rows
				// requested for 3 tabs give 3 rows of one tab each.
				rows = rows > tabs ? tabs : rows;
				TabCell[] allTabs = allCells();
				TabCell[][] newCells = new TabCell[rows][];
				int counter = 0, cellNum;
				for (int i = 0; i < rows; i++) {
					// Tabs per row is rounded up over the rows still to fill, so no row is left
					// empty; 5 tabs in 2 rows are laid out as {3, 2}, in 4 rows as {2, 1, 1, 1}.
					cellNum = (int) Math.ceil((float) (tabs - counter) / (rows - i));
					newCells[i] = new TabCell[cellNum];
					for (int j = 0; j < cellNum; j++)
						newCells[i][j] = allTabs[counter++];
				}
				cells = newCells;
			}
			this.rowCount = rows;
			this.tabsPerRow = 0;
		}
		Container parent = getParent();
		if (parent != null) {
			invalidate();
			parent.validate();
			repaint();
		}
	}

	public void setBackground(java.awt.Color background) {
		this.background = background;
	}

	public java.awt.Color getBackground() {
		return this.background;
	}

	/** Sets default selected tab foreground color */
	public void setSelectedForeground(java.awt.Color color) {
		this.selectedForeground = color;
	}

	/**
	 * Associates a tab with a component which will be put into the content
	 * area of a tab folder
	 */
	public void setTabComponent(NdTab tab, Component component) {
		TabCell cell = findCell(tab);
		Component oldComp = cell.component;
		cell.component = component;
		NdTabSetEvent ev = new NdTabSetEvent(this, 2021, tab, oldComp);
	}

	/** Returns the component for the tab */
	public Component getTabComponent(NdTab tab) {
		TabCell cell = findCell(tab);
		return cell.component;
	}

	/** Returns the tab at the one-based 2D coordinate */
	private NdTab cellTab(Point pt) {
		// Unlike tabAt, this does not clamp; the point must be one-based and inside the table.
		return cells[pt.y - 1][pt.x - 1].tab;
	}

	/** Sets default selected tab background color */
	public void setSelectedBackground(Color color) {
		this.selectedBackground = color;
	}

	/** Returns default selected tab background color */
	public Color getSelectedBackground() {
		return selectedBackground;
	}

	/** Returns default selected tab foreground */
	public java.awt.Color getSelectedForeground() {
		return this.selectedForeground;
	}

	/** Sets default disabled background color */
	public void setDisabledBackground(java.awt.Color color) {
		this.disabledBackground = color;
	}

	/** Returns disabled tab background color */
	public java.awt.Color getDisabledBackground() {
		return this.disabledBackground;
	}

	/** Sets default disabled foreground */
	public void setDisabledForeground(java.awt.Color color) {
		this.disabledForeground = color;
	}

	/** Returns disabled tab foreground color */
	public java.awt.Color getDisabledForeground() {
		return disabledForeground;
	}

	/**
	 * Flattens the rows in row-major order and returns null, not an empty array, when there are no
	 * tabs.
	 */
	private synchronized TabCell[] allCells() {
		TabCell[] allCells = null;
		if (cells == null)
			return allCells;
		java.util.Vector vect = new java.util.Vector();
		int totalLength = 0;
		for (int row = 0; row < this.cells.length; row++)
			for (int column = 0; column < cells[row].length; column++) {
				vect.addElement(cells[row][column]);
				totalLength++;
			}
		allCells = new TabCell[totalLength];
		vect.copyInto(allCells);
		return allCells;
	}

	protected void processMouseEvent(MouseEvent event) {
		switch (event.getID()) {
		case MouseEvent.MOUSE_PRESSED:
			TabCell cell = cellAt(event);
			// nothing to select or disabled tab
			if (cell == null || !cell.enabled)
				break;
			boolean changed = false;
			if (cell.tab != selectedTab) {
				setSelectedTab(cell.tab);
				changed = true;
			}
			// repaint unless the tab set already had the focus and the
			// selection didn't change
			if (!focused || changed) {
				focused = true;
				repaint();
			}
		}
		// pass the mouse event further down
		super.processMouseEvent(event);
	}

	public void paint(Graphics g) {
		super.paint(g);
		// get the base color from the parent's parent component
		Container parent = getParent().getParent();
		parentBackground = parent.getBackground();
		Rectangle valid = this.getBounds();
		// only display the border when it's framed
		if (framed)
			paintBorder(g, valid);
		paintTabs(g, valid);
	}

	private Dimension[][] measureCells() {
		int rowCount = cells.length;
		Dimension[][] tabSizes = new Dimension[rowCount][];
		for (int row = 0; row < rowCount; row++) {
			int columnCount = cells[row].length;
			tabSizes[row] = new Dimension[columnCount];
			for (int column = 0; column < columnCount; column++) {
				TabCell cell = cells[row][column];
				// The style depends on the selection and the enabled state, so the selected tab is
				// measured with its own font and may be larger.
				TabStyle style = styleFor(cell);
				tabSizes[row][column] = cell.tab.measure(style);
			}
		}
		return tabSizes;
	}

	/** Clears the flag for painting border */
	void clearFramed() {
		this.framed = false;
	}

	/**
	 * Enables or disables a tab; the state of the selected tab is not changed
	 */
	public void setEnabled(NdTab tab, boolean state) {
		TabCell cell = findCell(tab);
		// no op if the tab isn't in the set or the tab is selected
		if (cell == null || cell.tab == selectedTab)
			return;
		cell.enabled = state;
	}

	/** Appends a cell to the last row, or starts a new row when it is full */
	private void appendCell(TabCell cell) {
		// empty NdTabSet; a row count set before the first tab is dropped
		if (cells == null) {
			rowCount = 0;
			insertRow(1, cell);
		} else {
			// grid state
			int length = cells.length;
			// After setRowCount, tabsPerRow is 0. No row length equals 0 because rows are never
			// empty, so new tabs keep joining the last row. With a positive tabsPerRow, a full
			// last row starts a new row instead.
			if (cells[length - 1].length == tabsPerRow) // add a new row
				insertRow(length + 1, cell);
			else // insert on the last row and it's possible
				// that there's only one row
				insertCell(length, cells[length - 1].length + 1, cell);
		}
	}

	/** Returns a TabStyle object based on a tabCell */
	private TabStyle styleFor(TabCell cell) {
		style.orientation = orientation;
		style.margins = margins;
		style.drawStyle = drawStyle;
		style.enabled = cell.enabled;
		style.imagePosition = imagePosition;
		style.alignment = alignment;
		// One TabStyle instance is reused and overwritten on every call, so a returned style must
		// be used before styleFor is called again.
		if (cell.tab == selectedTab) {
			style.selected = true;
			style.focused = focused;
			style.font = selectedFont;
			style.background = selectedBackground;
			style.foreground = selectedForeground;
		} else {
			style.selected = false;
			style.focused = false;
			if (cell.enabled) {
				style.background = background;
				style.foreground = foreground;
				style.font = font;
			} else {
				style.background = disabledBackground;
				style.foreground = disabledForeground;
				style.font = disabledFont;
			}
		}
		return style;
	}
}
