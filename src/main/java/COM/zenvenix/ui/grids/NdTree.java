/*
 * Presents a tree supplied by a content provider as rows of the grid it extends, with the first
 * column holding the indented node and any further columns supplied by a tree-table provider.
 * bind() walks the visible tree twice: measureNodes counts rows and the deepest level, then
 * buildRows fills the parallel row arrays, the per-row tree-line codes, the node-to-row map and
 * the first column width, before the grid itself rebinds. Painting, hit testing, selection lookups
 * and event relays all index these arrays by row, so they are valid only for the tree as it stood
 * at the last bind(). Presses on a node's expand box toggle its expansion through the provider and
 * rebind.
 */
package COM.zenvenix.ui.grids;

import COM.zenvenix.ui.controls.NdColHeader;
import COM.zenvenix.ui.controls.NdLabel;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.Hashtable;

public class NdTree extends NdGrid {
	public static final String VERSION_ID =
			"$Revision: 1.34.2.13 $";

	/**
	 * Accepted values for setType; any other value is rejected with a warning.
	 */
	public static final int	CELL_BROWSER			= 0;
	public static final int	NODE_BROWSER			= 3;
	public static final int	NODE_SELECTOR			= 4;
	public static final int	MULTINODE_SELECTOR		= 5;
	public static final int	UNINODE_SELECTOR		= 6;

	private NdColHeader colHeader;

	/**
	 * First root node from the last bind(); null means no rows, and most drawing and row methods
	 * return early on it.
	 */
	private Object rootNode;
	/**
	 * Number of visible rows after bind(); during buildRows it doubles as the next row index to
	 * fill.
	 */
	private int rowCount;
	/**
	 * Width of column 0, recomputed by buildRows as the widest indented node plus padding,
	 * starting from 4.
	 */
	private int firstColWidth;

	/**
	 * Bytes per row in treeLines, one per level from 0 to maxDepth inclusive.
	 */
	private int pathStride;
	private int maxDepth;


	NdTreeListener treeListener;
	NdTreeNodeListener nodeListener;
	NdTreeTableNodeListener tableNodeListener;

	/**
	 * Maps each visible node to its row as an Integer; nodes not shown since the last bind() are
	 * absent.
	 */
	private Hashtable nodeRowMap;

	/**
	 * Parallel arrays indexed by row: the node, its depth, its component's preferred width, and
	 * its tree-line codes at row * pathStride.
	 */
	Object[] rowNodes;
	private int[] rowDepths;
	private int[] rowWidths;
	/**
	 * Codes per level: 'E' has a later sibling, 'L' is a last sibling, 'P' is a first root
	 * followed by more roots, '-' is a root with no siblings, 'I' is a pass-through line for an
	 * ancestor level, and a space draws nothing.
	 */
	private byte[] treeLines;

	// variables for layout of rows and nodes.
		private int headerHeight;
		/**
		 * Horizontal step per tree level is indent * 2 pixels; the level's line runs at indent
		 * pixels into that step.
		 */
		private int indent;
		private int rowHeight; 

	private boolean showColHeaders;

	private TreeTableContentAdapter treeInterfaceAdapter;
	private NdTreeContentProvider treeContentProvider;
	private NdTreeTableContentProvider treeTableContentProvider;
	private NdTreeTableColResizeHandler colResizeHandler;

	public NdTree() {
		super();

		initDefaults();

		colHeader = new NdColHeader();

		nodeRowMap= new Hashtable();
		rowCount = 0;

		firstColWidth = 4;

		treeListener = null;
		nodeListener = null;
		tableNodeListener = null;

		addNdGridListener(new NdTreeGridRelay());
		addNdGridCellListener(new NdTreeCellRelay());
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	
	/**
	 * Counts the rows shown beneath node: each child counts once, plus the rows below it when it
	 * is an expanded non-leaf. The node's own expanded state is not consulted.
	 */
	private int countVisibleNodes(Object node) {
		if (rootNode == null) return 0;

		Object child;
		int count = 0;

		for (child = callGetFirstChildOfNode(node); child != null; child = callGetNextSiblingOfNode(child)) {
			count++;
			if (!callIsNodeLeaf(child) && callIsNodeExpanded(child))
				count += countVisibleNodes(child);
		}
		
		return count;
	}

	
	/**
	 * Collapses the node at row and reports the rows that vanish to the grid; if the provider
	 * leaves the node expanded, nothing changes.
	 */
	private void collapseRow(int row) {
		if (rootNode == null) return;

		Object node;
		int visibleNodeCount;

		node = rowNodes[row];
		visibleNodeCount = countVisibleNodes(node);

		callSetNodeExpanded(node, false);
		
		// The provider may refuse the change, so the state is read back rather than assumed.
		if (callIsNodeExpanded(node)) return;

		if (visibleNodeCount > 0) {
			// The rows are reported removed before the rebuild, whereas expandRow rebuilds first
			// and then reports the inserted rows.
			rowsRemoved(row + 1, visibleNodeCount);
			bind();
			// In NODE_SELECTOR mode, if no node is selected after the rebuild, the collapsed node
			// takes the selection and a select event is posted.
			if (getType() == NODE_SELECTOR)
				if (getSelectedNode() == null) {
					selectNode(node);
					postSelectEvent();
				}
		} else {
			// With no visible children there is no row change, so only column 0 of the row is
			// repainted to update the expand box.
			justRedrawCell(1, row, 1, 0);
		}
	}

	
	/**
	 * Expands the node at row, rebuilds the rows, then tells the grid how many rows appeared
	 * directly after it.
	 */
	private void expandRow(int row) {
		if (rootNode == null) return;

		Object node;
		int visibleNodeCount;

		node = rowNodes[row];
		callSetNodeExpanded(node, true);

		if (!callIsNodeExpanded(node)) return;

		visibleNodeCount = countVisibleNodes(node);
		if (visibleNodeCount > 0) {
			bind();
			rowsInserted(row + 1, visibleNodeCount);
		} else {
			justRedrawCell(1, row, 1, 0);
		}
	}


	/**
	 * Only normal columns other than column 0 may be resized; column 0's width comes from
	 * firstColWidth, which bind() recomputes.
	 */
	protected boolean colAllowsResize(int colType, int col) {
		if (colType == 1) {
			// don't allow resize of the first column
			if (col != 0) return true;
		}
		return false;
	}


	/**
	 * Paints one cell; for column 0 of a body row it first clears the background and draws the
	 * tree lines and expand box, then paints the node control in the rect shifted past the
	 * indentation.
	 */
	protected void drawCell(Graphics g, NdGridCellPos cellPos, Component control, Rectangle cellRect) {
		if (rootNode == null) return;

		int rowType = cellPos.getRowType();
		int colType = cellPos.getColType();
		int row = cellPos.getRowIndex();
		int col = cellPos.getColIndex();

		if (rowType == 1)
			if (row >= rowNodes.length) return;

		// The focus result is not used here.
		cellIsInFocus(cellPos);
		boolean rowHighlighted = cellIsInRowFocus(cellPos);
		boolean firstCellInRow = cellIsInFirstCol(cellPos);
		boolean lastCellInRow = cellIsInLastCol(cellPos);

		if (rowType == 1
				&& colType == 1) {

			// normal cell

			if (col == 0) {

				// first cell in row (the colum with the image/label)

				Object node;
				int depth;

				node = rowNodes[row];
				depth = rowDepths[row];

				// fill in the background of the cell
				g.setColor(getBlankColor());
				g.fillRect(cellRect.x, cellRect.y,
						cellRect.width, cellRect.height);

				drawTreeLines(g, cellRect, row);

				if (!callIsNodeLeaf(node)) {
					// The expand box is placed from the unshifted cell rect, the same rect
					// processMouseEvent uses for hit testing.
					drawExpandIcon(g, expandIconRect(cellRect, depth),
							callIsNodeExpanded(node));
				}

				// the row highlight is not drawn over the first column
				if (rowHighlighted) {
					rowHighlighted = false;
				}
			}
		}

		// From here cellRect describes only the area of the node control, not the whole cell.
		offsetCellRectForControl(rowType, row, colType, col, cellRect);

		prepareControl(control, cellPos, cellRect);

		if (rowType == 1
				&& colType == 1
				&& col == 0) {

			// paint the node in a translated graphics
			Graphics glImage = g.create();
			glImage.clipRect(cellRect.x, cellRect.y, cellRect.width, cellRect.height);
			glImage.translate(cellRect.x, cellRect.y);
			control.paint(glImage);
			glImage.translate(-cellRect.x, -cellRect.y);
			glImage.dispose();
		} else {
			g.translate(cellRect.x, cellRect.y);
			control.paint(g);
			g.translate(-cellRect.x, -cellRect.y);
		}

		resetControl(control);

		if (rowHighlighted) {
			if (rowType == 1
					&& colType == 1) {
				// Because column 0 carries no highlight, column 1 draws the highlight's leading
				// edge as though it were first in the row.
				if (col == 1) {
					// the highlight starts at the second column
					firstCellInRow = true;
				}
			}

			drawRowHighlight(g, cellRect, firstCellInRow, lastCellInRow);
		}
	}


	/**
	 * Shifts column 0 body cells right past the indentation and narrows them to the node's
	 * preferred width. With indent 9 and depth 2 the offset is (2 + 1) * 18 = 54 pixels; a
	 * negative width is clamped to 0.
	 */
	protected void offsetCellRectForControl(int rowType, int row,
			int colType, int col, Rectangle cellRect) {
		if (rootNode == null) return;

		if (rowType == 1
				&& colType == 1) {
				
			// normal cell
			
			if (col == 0) {
				// first column
				int depth;
				int offset;
				int maxWidth;

				depth = rowDepths[row];
				offset = (depth + 1) * (indent * 2);
				cellRect.x += offset;
				cellRect.width -= offset;
				if (cellRect.width < 0)
					cellRect.width = 0;
				
				// the first column is specially sized
				maxWidth = rowWidths[row];
				if (cellRect.width > maxWidth)
					cellRect.width = maxWidth;

			}
		}
	}


	/**
	 * Toggles a node when a plain press, with no Shift or Ctrl, lands inside its expand box in
	 * column 0; the event then goes on to the grid's own mouse handling.
	 */
	protected void processMouseEvent(MouseEvent e) {
		if (rootNode == null) return;

		if (treeContentProvider != null)
			if (e.getID() == MouseEvent.MOUSE_PRESSED)
				if (e.getSource() == this)
					if (!e.isShiftDown() && !e.isControlDown()) {

						int x, y;
						NdGridCellPos cellPos;

						x = e.getX();
						y = e.getY();

						cellPos = cellAtXY(x, y);

						if (cellPos != null)
							if (cellPos.getRowType() == 1) {
								if (cellPos.getColType() == 1) {
									if (cellPos.getColIndex() == 0) {

										Rectangle rect;
										Object node;
										int depth;
										int row;


										row = cellPos.getRowIndex();
										// Rows past the last node can still be hit when the grid
										// is taller than the tree.
										if (row < rowCount) {

											node = rowNodes[row];

											rect = rectForCell(1, row,
													1, 0, false);

											if (rect != null) {
												if (!callIsNodeLeaf(node)) {

													Rectangle collapseRect;

													depth = rowDepths[row];
													collapseRect = expandIconRect(rect, depth);

													// The hit test uses the same rectangle
													// drawExpandIcon fills, so only the 11 by 11 box
													// toggles, not the label.
													if ((x >= collapseRect.x)
															&& (x < (collapseRect.x + collapseRect.width))
															&& (y >= collapseRect.y)
															&& (y < (collapseRect.y + collapseRect.height)))
														if (callIsNodeExpanded(node))
															collapseRow(row);
														else
															expandRow(row);
												}
											}
										}
									}
								}
							}
					}
		super.processMouseEvent(e);
	}


	/**
	 * Returns the 11 by 11 box centred on the node's own level line. With indent 9 and depth 1, mx
	 * = x + 18 + 9 - 5 = x + 22, so its centre x + 27 matches that level's midX in drawTreeLines.
	 */
	private Rectangle expandIconRect(Rectangle nodeRect, int depth) {
		int mx, my, mw;
		int offset;

		my = nodeRect.y + nodeRect.height / 2;

		offset = parityOffset();
		// Moves the centre down one pixel when needed so it lands on the same pixel parity as the
		// dotted lines.
		if (((nodeRect.y + offset) % 2) != 0)
			my++;

		mx = nodeRect.x + depth * indent * 2 + indent - 5;
		my = my - 5;
		mw = 11;

		return new Rectangle(mx, my, mw, mw);
	}


	/**
	 * Clears the 11 by 11 area, draws a 9 by 9 gray box at a one pixel inset, then a minus sign;
	 * collapsed nodes (expand false) also get the vertical bar, making a plus.
	 */
	private void drawExpandIcon(Graphics g, Rectangle collapseRect, boolean expand) {
		int x, y;

		x = collapseRect.x;
		y = collapseRect.y;

		g.setColor(getBlankColor());
		g.fillRect(x, y, 11, 11);

		// box
		g.setColor(Color.gray);
		x++;
		y++;

		g.drawLine(x, y, x + 8, y);
		g.drawLine(x + 8, y, x + 8, y + 8);
		g.drawLine(x + 8, y + 8, x, y + 8);
		g.drawLine(x, y + 8, x, y);

		// minus sign
		g.setColor(Color.black);
		g.drawLine(x + 2, y + 4, x + 6, y + 4);

		// vertical bar
		if (expand == false)
			g.drawLine(x + 4, y + 2, x + 4, y + 6);
	}


	/**
	 * Draws the dotted connector for each level from 0 to the row's depth, reading one code per
	 * level from treeLines and stepping indent * 2 pixels per level.
	 */
	private void drawTreeLines(Graphics g, Rectangle nodeRect, int row) {
		// draw the dividing lines
		if (row > rowCount)
			return;

		int my;
		int offset;
		int startIdx;
		int x, y, h;

		// my is the row's vertical midpoint, bumped like the expand box so horizontal dots and the
		// box centre share parity.
		my = nodeRect.y + nodeRect.height / 2;

		offset = parityOffset();
		if (((nodeRect.y + offset) % 2) != 0)
			my++;

		g.setColor(Color.gray);

		startIdx = row * pathStride;

		x = nodeRect.x;
		y = nodeRect.y;
		h = nodeRect.height;
		
		int ySpan = y + h - 1;
		int xSpan = indent * 2;
		
		for (int i = 0; i <= rowDepths[row]; i++) {
			int midX = x + indent;
			switch (treeLines[startIdx + i]) {
				case 'L':
					drawVerticalLine(g,
							midX, y, my);
					drawHorizontalLine(g, midX, my,
							x + xSpan);
					break;
				case 'E':
					drawVerticalLine(g,
							midX, y, ySpan);
					drawHorizontalLine(g, midX, my,
							x + xSpan);
					break;
				case 'P':
					drawVerticalLine(g,
							midX, my, ySpan);
					drawHorizontalLine(g, midX, my,
							x + xSpan);
					break;
				case 'I':
					drawVerticalLine(g,
							midX, y, ySpan);
					break;
				case '-':
					drawHorizontalLine(g, midX, my,
							x + xSpan);
					break;

			}
			x += xSpan;
		}
	}


	private void drawHorizontalLine(Graphics g, int startX, int verticalY, int endX) {
		// Draws every second pixel from startX to endX, and nothing at all when the row's y plus
		// parityOffset() is odd, so dots line up with the vertical lines.
		if (((verticalY + parityOffset()) % 2) != 0)
			return;
		for (int curX = startX; curX <= endX; curX += 2)
			g.drawLine(curX, verticalY, curX, verticalY);
	}


	private void drawVerticalLine(Graphics g, int horizontalX, int startY, int endY) {
		// Moves the start down one pixel when needed so every dot has an even y plus
		// parityOffset(), keeping dots aligned across adjacent rows.
		if (((startY + parityOffset()) % 2) != 0)
			startY++;
		for (int curY = startY; curY <= endY; curY += 2)
			g.drawLine(horizontalX, curY, horizontalX, curY);
	}

	
	/**
	 * First bind() pass: walks the sibling chain starting at parentNode, counting one row per node
	 * and descending into expanded non-leaf nodes, recording the deepest level in maxDepth.
	 */
	private void measureNodes(Object parentNode, int levelCount) {
		if (rootNode == null) return;

		Object nextNode;

		if (levelCount > maxDepth)
			maxDepth = levelCount;

		for (nextNode = parentNode; nextNode != null; nextNode = callGetNextSiblingOfNode(nextNode)) {
			Object firstChild = null;

			rowCount++;

			if (!callIsNodeLeaf(nextNode))
				if (callIsNodeExpanded(nextNode))
					firstChild = callGetFirstChildOfNode(nextNode);

			// count the visible rows and the deepest level before the
			// row arrays are allocated
			if (firstChild != null)
				measureNodes(firstChild, levelCount + 1);
		}
	}


	/**
	 * Measures the component the provider returns for an unselected, unfocused, non-editing node;
	 * the call* methods fall back to the default control when the provider gives none.
	 */
	private int preferredNodeWidth(Object node, int col) {
		if (rootNode == null) return 0;

		NdTreeNodeInfo nodeInfo = new NdTreeNodeInfo();
		nodeInfo.isSelected = false;
		nodeInfo.isInFocus = false;
		nodeInfo.isInEdit = false;

		Component comp;

		if (col == 0)
			comp = callGetNodeComponent(node, nodeInfo);
		else
			comp = callGetNodeCellComponent(node, col, nodeInfo);

		return comp.getPreferredSize().width;
	}


	/**
	 * Second bind() pass, in the same order as measureNodes, so rowCount ends equal to the
	 * measured count and never overruns the arrays.
	 */
	private void buildRows(Object parentNode, int levelCount) {
		if (rootNode == null) return;

		Object nextNode;

		for (nextNode = parentNode; nextNode != null; nextNode = callGetNextSiblingOfNode(nextNode)) {
			// build the path for this node
			int idx, treeLineOffset = rowCount * pathStride;
			int preferredWidth;

			int lastLevelStart = treeLineOffset - pathStride;
			for (idx = 0; idx < levelCount; idx++) {
				if (lastLevelStart >= 0
						&& (treeLines[lastLevelStart + idx] == 'E' || treeLines[lastLevelStart + idx] == 'I' || treeLines[lastLevelStart + idx] == 'P'))
					treeLines[treeLineOffset + idx] = 'I';
				else
					treeLines[treeLineOffset + idx] = ' ';
			}
			// Only the very first row can be 'P' or '-'; later roots are drawn as ordinary
			// siblings with 'E' or 'L'.
			if (rowCount == 0) {
				if (callGetNextSiblingOfNode(nextNode) != null)
					treeLines[treeLineOffset + idx] = 'P';
				else
					treeLines[treeLineOffset + idx] = '-';
			} else if (callGetNextSiblingOfNode(nextNode) != null)
				treeLines[treeLineOffset + idx] = 'E';
			else
				treeLines[treeLineOffset + idx] = 'L';

			// set row information
			preferredWidth = preferredNodeWidth(nextNode, 0);

			rowDepths[rowCount] = levelCount;
			rowNodes[rowCount] = nextNode;
			nodeRowMap.put(nextNode, new Integer(rowCount));
			rowWidths[rowCount] = preferredWidth;

			rowCount++;

			// Room for the node plus its indentation and 4 pixels; for example a width of 60 at
			// level 1 with indent 9 needs 60 + 36 + 4 = 100.
			int minWidth = preferredWidth
					+ ((levelCount + 1) * (indent * 2) + 4);

			if (minWidth > firstColWidth)
				firstColWidth = minWidth;

			Object firstChild = null;

			if (!callIsNodeLeaf(nextNode))
				if (callIsNodeExpanded(nextNode))
					firstChild = callGetFirstChildOfNode(nextNode);

			if (firstChild != null)
				buildRows(firstChild, levelCount + 1);
		}
	}


	/**
	 * Returns the node at row, or null for rows at or past rowCount.
	 */
	public Object getNodeAtRow(int row) {
		Object result;
		if (row < rowCount)
			result = rowNodes[row];
		else
			result = null;
		return result;
	}


	/**
	 * A control counts as focused when its cell has the focus or lies in the focused row.
	 */
	public boolean isControlInFocus(Component control) {
		NdGridCellPos cellPos = getComponentCell(control);
		if (cellPos == null) 
			return false;
		else {
			if (cellIsInFocus(cellPos)
					|| cellIsInRowFocus(cellPos))
				return true;
			else
				return false;
		}
	}


	/**
	 * The header row count is 1 or 0 depending on showColHeaders; body rows and columns come from
	 * the last bind() and the provider.
	 */
	protected NdGridDimension callGetGridDimension() {
		return new NdGridDimension((getShowColHeaders() ? 1 : 0), 0,
				rowCount, callGetColCount());
	}


	/**
	 * Picks the component for a cell: header rows use the provider's header component or
	 * colHeader, and body rows in range use the node component in column 0 and the node cell
	 * component elsewhere; anything left null becomes the default control.
	 */
	protected Component callGetCellComponent(NdGridCellPos cellPos,
			NdGridCellInfo cellInfo) {
		NdTreeNodeInfo nodeInfo;
		Component control;
		int rowType, colType, row, col;

		control = null;

		nodeInfo = new NdTreeNodeInfo();
		nodeInfo.isSelected = cellInfo.isSelected;
		nodeInfo.isInFocus = cellInfo.isInFocus;
		nodeInfo.isInEdit = cellInfo.isInEdit;

		rowType = cellPos.getRowType();
		colType = cellPos.getColType();
		row = cellPos.getRowIndex();
		col = cellPos.getColIndex();

		if (rowType == 0) {
			control = callGetColHeaderComponent(col, nodeInfo);
			if (control == null)
				control = colHeader;
		} else if (colType != 0) {
			if (row < rowCount) {
				Object node = getNodeAtRow(row);

				if (col > 0) {
					control = callGetNodeCellComponent(node, col, nodeInfo);
				} else {
					control = callGetNodeComponent(node, nodeInfo);
				}
			}
		}

		if (control == null) {
			control = getDefaultControl();
		}


		if (control instanceof NdLabel) {
			// the first column of a row draws no background under its
			// image, so the tree lines stay visible
			if (rowType == 1
					&& col == 0) {
				((NdLabel)control).setUseBackgroundUnderImage(false);
			} else {
				((NdLabel)control).setUseBackgroundUnderImage(true);
			}
		}

		return control;
	}


	protected int callGetRowHeight(NdGridRowPos rowPos) {
		int height;
		if (rowPos.getRowType() == 0)
			height = headerHeight;
		else
			height = rowHeight;
		return height;
	}


	/**
	 * Column type 0 is a fixed 18 pixels, column 0 uses the bound firstColWidth, and other columns
	 * ask the provider, which falls back to 50.
	 */
	protected int callGetColWidth(NdGridColPos colPos) {
		int width;
		if (colPos.getColType() == 0)
			width = 18;
		else {
			if (colPos.getColIndex() == 0)
				width = firstColWidth;
			else
				width = callGetColWidth(colPos.getColIndex());
		}
		return width;
	}


	protected void callSetRowHeight(NdGridRowPos rowPos, int height) {
		if (rowPos.getRowType() == 0)
			headerHeight = height;
		else
			rowHeight = height;
	}


	/**
	 * Only normal columns are forwarded to the resize handler; the other column types have widths
	 * that are not stored.
	 */
	protected void callSetColWidth(NdGridColPos colPos, int width) {
		if (colPos.getColType() == 1)
			callSetColWidth(colPos.getColIndex(), width);
	}


	/**
	 * Appearance and behaviour defaults; the type starts as NODE_SELECTOR.
	 */
	private void initDefaults() {
		// Appearance Properties
		headerHeight = 19;
		indent = 9;
		rowHeight = 17;
		showColHeaders = true;
		treeInterfaceAdapter = null;


		setScrollByCol(false);

		// Behavior Properties
		setType(NODE_SELECTOR);	
	}


	/**
	 * Fixed rows are not supported, so these setters only warn and leave the grid unchanged.
	 */
	public void setBottomFixedCount(int value) {
		warning("can't set bottomFixedCount");
	}


	public void setTopFixedCount(int value) {
		warning("can't set topFixedCount");
	}


	/**
	 * Rejects any type outside the five constants with a warning and leaves the current type in
	 * place.
	 */
	public void setType(int value) {
		if (   (value != CELL_BROWSER)
				&& (value != NODE_BROWSER)
				&& (value != NODE_SELECTOR)
				&& (value != MULTINODE_SELECTOR)
				&& (value != UNINODE_SELECTOR)) {
			warning("type " + value + " not supported");
			return;
		}
		super.setType(value);
	}


	/**
	 * The indent affects every offset and the expand box position, hence the relayout and redraw;
	 * firstColWidth still reflects the old indent until the next bind().
	 */
	public void setIndent(int value) {
		indent = value;
		layout();
		justRedraw();
	}


	public int getIndent() {
		return indent;
	}


	public void setShowColHeaders(boolean value) {
		showColHeaders = value;
		bind();
	}


	public boolean getShowColHeaders() {
		return showColHeaders;
	}


	/**
	 * Switches headers off but does not rebind; bind() must be called before the new tree shows.
	 */
	public void setTreeContentProvider(NdTreeContentProvider cp) {
		treeContentProvider = cp;

		// default to no column headers
		showColHeaders = false;
	}


	public NdTreeContentProvider getTreeContentProvider() {
		return treeContentProvider;
	}


	/**
	 * Calls setTreeContentProvider first, which clears showColHeaders, and then sets it back to
	 * true, so the order of these steps decides the final header state.
	 */
	public void setTreeTableContentProvider(NdTreeTableContentProvider cp) {
		setTreeContentProvider(cp);
		treeTableContentProvider = cp;

		// default to having column headers
		showColHeaders = true;
	}


	public NdTreeTableContentProvider getTreeTableContentProvider() {
		return treeTableContentProvider;
	}


	public void setTreeTableColResizeHandler(NdTreeTableColResizeHandler handler) {
		colResizeHandler = handler;
	}


	public NdTreeTableColResizeHandler getTreeTableColResizeHandler() {
		return colResizeHandler;
	}


	/**
	 * Detaches the previous adapter from the node listener chains, wraps the new interface in an
	 * adapter that serves as content provider, resize handler and listener, then rebinds. Passing
	 * null clears both providers.
	 */
	public void setNdTreeInterface(NdTreeInterface ndTreeInterface) {
		if (treeInterfaceAdapter != null) {
			removeNdTreeNodeListener(treeInterfaceAdapter);
			removeNdTreeTableNodeListener(treeInterfaceAdapter);
		}
		if (ndTreeInterface != null) {
			treeInterfaceAdapter = new TreeTableContentAdapter(this, ndTreeInterface); 

			addNdTreeNodeListener(treeInterfaceAdapter);
			addNdTreeTableNodeListener(treeInterfaceAdapter);
		} else {
			treeInterfaceAdapter = null;
		}

		setTreeTableContentProvider(treeInterfaceAdapter);
		setTreeTableColResizeHandler(treeInterfaceAdapter);

		bind();
	}


	public NdTreeInterface getNdTreeInterface() {
		if (treeInterfaceAdapter != null)
			return treeInterfaceAdapter.getTreeInterface();
		else
			return null;
	}


	/**
	 * Listener chains are replaced by the returned head of the chain, so these methods assign
	 * rather than mutate.
	 */
	public synchronized void addNdTreeListener(NdTreeListener l) {
		treeListener = TreeListenerChain.add(treeListener, l);
	}


	public synchronized void removeNdTreeListener(NdTreeListener l) {
		treeListener = TreeListenerChain.remove(treeListener, l);
	}


	public synchronized void addNdTreeNodeListener(NdTreeNodeListener l) {
		nodeListener = TreeNodeListenerChain.add(nodeListener, l);
	}


	public synchronized void removeNdTreeNodeListener(NdTreeNodeListener l) {
		nodeListener = TreeNodeListenerChain.remove(nodeListener, l);
	}


	public synchronized void addNdTreeTableNodeListener(NdTreeTableNodeListener l) {
		tableNodeListener = TreeTableNodeListenerChain.add(tableNodeListener, l);
	}


	public synchronized void removeNdTreeTableNodeListener(NdTreeTableNodeListener l) {
		tableNodeListener = TreeTableNodeListenerChain.remove(tableNodeListener, l);
	}


	/**
	 * Returns the node control's rect in column 0 for a node shown since the last bind(), or null
	 * for nodes not present in nodeRowMap.
	 */
	public synchronized Rectangle rectForNode(Object node, boolean normalizeIfOutOfBounds) {
		Integer rowInteger;
		rowInteger = (Integer)nodeRowMap.get(node);
		if (rowInteger == null)
			return null;
		else {
			return rectForControl(1, rowInteger.intValue(),
					1, 0, normalizeIfOutOfBounds);
		}
	}


	/**
	 * Returns a node only when the point lies within its control rect in column 0, not on the tree
	 * lines or the expand box to its left.
	 */
	public synchronized Object nodeAtXY(int x, int y) {
		NdGridCellPos cellPos;

		cellPos = cellAtXY(x, y);
		if (cellPos == null) return null;

		if (cellPos.getRowType() == 1) {
			if (cellPos.getColType() == 1) {
				if (cellPos.getColIndex() == 0) {
					int row;
					row = cellPos.getRowIndex();

					Rectangle rect = rectForControl(1,
							row, 1, 0, true);

					if (rect == null)
						return null;

					if (x >= rect.x && x < rect.x + rect.width)
						if (y >= rect.y && y < rect.y + rect.height)
							// found within image region of row
							if (row >= 0 && row < rowCount)
								return rowNodes[row];
				}
			}
		}
		return null;
	}


	public void redrawNode(Object node) {
		Integer rowInteger;
		rowInteger = (Integer)nodeRowMap.get(node);
		if (rowInteger == null)
			return;
		else
			justRedrawRow(1, rowInteger.intValue());
	}


	public void redrawCol(int col) {
		justRedrawCol(1, col);
	}


	public void redrawCell(Object node, int col) {
		Integer rowInteger;
		rowInteger = (Integer)nodeRowMap.get(node);
		if (rowInteger == null)
			return;
		else
			justRedrawCell(1, rowInteger.intValue(),
					1, col);
	}


	public synchronized Object getSelectedNode() {
		int row;
		row = getSelectedRow();
		if (row >= 0 && row < rowCount)
			return rowNodes[row];
		else
			return null;
	}


	/**
	 * Two passes over the selected rows: the first counts rows within range, the second fills an
	 * array of exactly that size. Selected rows {2, 7} with rowCount 5 give one node.
	 */
	public synchronized Object[] getSelectedNodes() {
		int[] selected;
		selected = getSelectedRows();
		if (selected == null)
			return null;
		else {
			int count;
			Object[] nodes;
			int i;

			count = 0;

			for (i = 0; i < selected.length; i++)
				if (selected[i] >= 0 && selected[i] < rowCount)
					count++;

			nodes = new Object[count];

			count = 0;

			for (i = 0; i < selected.length; i++)
				if (selected[i] >= 0 && selected[i] < rowCount)
					nodes[count++] = rowNodes[selected[i]];

			return nodes;
		}
	}


	/**
	 * Does nothing for a node that is not currently shown in a row.
	 */
	public synchronized void selectNode(Object node) {
		Integer rowInteger;
		rowInteger = (Integer)nodeRowMap.get(node);
		if (rowInteger == null)
			return;
		else
			selectRow(rowInteger);
	}


	/**
	 * Rebuilds every row structure from the provider; a change in the tree's shape or expansion
	 * becomes visible only after this runs.
	 */
	public synchronized void bind() {
		rowCount = 0;
		firstColWidth = 4;
		maxDepth = 0;

		rootNode = callGetFirstRootNode();
		nodeRowMap.clear();

		if (rootNode == null) {
			rowNodes = null;
			rowDepths = null;
			rowWidths = null;
			treeLines = null;

			redraw();
		} else {
			measureNodes(rootNode, 0);

			rowNodes = new Object[rowCount];
			rowDepths = new int[rowCount];
			rowWidths = new int[rowCount];

			// One byte per level including level 0; for a root with two visible children maxDepth
			// is 1, so stride 2 and 3 rows give 6 bytes.
			pathStride = maxDepth + 1;
			treeLines = new byte[pathStride * rowCount];

			// Reset because buildRows uses rowCount as its write index.
			rowCount = 0;

			buildRows(rootNode, 0);

			super.bind();
		}
	}


	/**
	 * These call* methods send calls to the content providers; without a provider the tree has no
	 * root or children, every node is a leaf and collapsed, there is one column, and widths
	 * default to 50.
	 */
	protected Object callGetFirstRootNode() {
		Object node;
		if (treeContentProvider != null)
			node = treeContentProvider.getFirstRootNode();
		else
			node = null;
		return node;
	}


	protected Object callGetFirstChildOfNode(Object node) {
		Object childNode;
		if (treeContentProvider != null)
			childNode = treeContentProvider.getFirstChildOfNode(node);
		else
			childNode = null;
		return childNode;
	}


	protected Object callGetNextSiblingOfNode(Object node) {
		Object nextNode;
		if (treeContentProvider != null)
			nextNode = treeContentProvider.getNextSiblingOfNode(node);
		else
			nextNode = null;
		return nextNode;
	}


	protected boolean callIsNodeLeaf(Object node) {
		boolean result;
		if (treeContentProvider != null)
			result = treeContentProvider.isNodeLeaf(node);
		else
			result = true;
		return result;
	}


	protected Component callGetNodeComponent(Object node, NdTreeNodeInfo nodeInfo) {
		Component control;
		if (treeContentProvider != null)
			control = treeContentProvider.getNodeComponent(node, nodeInfo);
		else
			control = null;
		if (control == null)
			control = getDefaultControl();
		return control;
	}


	protected boolean callIsNodeExpanded(Object node) {
		boolean result;
		if (treeContentProvider != null)
			result = treeContentProvider.isNodeExpanded(node);
		else
			result = false;
		return result;
	}


	protected void callSetNodeExpanded(Object node, boolean expanded) {
		if (treeContentProvider != null)
			treeContentProvider.setNodeExpanded(node, expanded);
	}


	protected int callGetColCount() {
		int result;
		if (treeTableContentProvider != null)
			result = treeTableContentProvider.getColCount();
		else
			result = 1;
		return result;
	}


	protected Component callGetNodeCellComponent(Object node, int col, NdTreeNodeInfo nodeInfo) {
		Component control;
		if (treeTableContentProvider != null)
			control = treeTableContentProvider.getNodeCellComponent(node, col, nodeInfo);
		else
			control = null;
		if (control == null)
			control = getDefaultControl();
		return control;
	}


	protected Component callGetColHeaderComponent(int col, NdTreeNodeInfo nodeInfo) {
		Component control;
		if (treeTableContentProvider != null)
			control = treeTableContentProvider.getColHeaderComponent(col, nodeInfo);
		else
			control = null;
		if (control == null)
			control = colHeader;
		return control;
	}


	protected int callGetColWidth(int col) {
		int width;
		if (treeTableContentProvider != null)
			width = treeTableContentProvider.getColWidth(col);
		else
			width = 50;
		return width;
	}


	protected void callSetColWidth(int col, int width) {
		if (colResizeHandler != null)
			colResizeHandler.setColWidth(col, width);
	}


	/**
	 * Turns grid events into tree events: SELECT carries no node, ACTIVATE only for normal body
	 * cells, and FOCUS_CHANGE only for rows within range; other events are dropped.
	 */
	class NdTreeGridRelay implements NdGridListener, Serializable {
		public void onGridEvent(NdGridEvent e) {
			NdTreeEvent te = null;

			int row, col;

			row = e.getRow();
			col = e.getCol();

			switch (e.getID()) {
			case NdGridEvent.SELECT:
				te = new NdTreeEvent(NdTree.this, 
						NdTreeEvent.SELECT);
				break;
			case NdGridEvent.ACTIVATE:
				if (e.getRowType() == 1) {
					if (e.getColType() == 1) {
						if (row >= 0 && row < rowCount)
							te = new NdTreeEvent(NdTree.this,
									NdTreeEvent.ACTIVATE,
									rowNodes[row], col);
					}
				}
				break;
			case NdGridEvent.FOCUS_CHANGE:
				if (row >= 0 && row < rowCount)
					te = new NdTreeEvent(NdTree.this,
							NdTreeEvent.FOCUS_CHANGE,
							rowNodes[row], col);
				break;

			}

			if (te == null) return;

			// The listener is read once into a local so the null check and the call use the same
			// value.
			NdTreeListener treeListener = NdTree.this.treeListener;
			if (treeListener != null)
				treeListener.onTreeEvent(te);
		}
	}


	/**
	 * Routes cell events: header rows go to the table listener's column header handler; body rows
	 * within range go to the node listener for column 0 and to the table listener for other
	 * columns.
	 */
	class NdTreeCellRelay implements NdGridCellListener, Serializable {
		public void onCellEvent(NdGridCellPos cellPos, AWTEvent e) {
			int rowType;
			int row;
			int col;

			rowType = cellPos.getRowType();
			cellPos.getColType();
			row = cellPos.getRowIndex();
			col = cellPos.getColIndex();

			if (rowType == 0) {
				NdTreeTableNodeListener tableNodeListener = NdTree.this.tableNodeListener;
				if (tableNodeListener != null) {
					tableNodeListener.onColHeaderEvent(col, e);
				}
			} else if (row < rowCount) {
				Object node = getNodeAtRow(row);

				if (col > 0) {
					NdTreeTableNodeListener tableNodeListener = NdTree.this.tableNodeListener;
					if (tableNodeListener != null) {
						tableNodeListener.onNodeCellEvent(node, col, e);
					}
				} else {
					NdTreeNodeListener nodeListener = NdTree.this.nodeListener;
					if (nodeListener != null) {
						nodeListener.onNodeEvent(node, e);
					}
				}
			}
		}
	}

}
