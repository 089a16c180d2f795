/*
 * Shows a tree of provider-supplied nodes as rows of a grid, one visible node per row, with dotted
 * connector lines, expand/collapse boxes and optional extra columns. bind rebuilds everything in
 * two passes: countRows sizes the per-row tables, then layoutRows fills nodes, depths, measured
 * widths and per-level line codes in preorder. drawCell and drawTreeLines read those tables to
 * paint the node column, and offsetCellRectForControl places the node control past the lines.
 * Mouse presses on an expander call expandRow or collapseRow, which change the provider's state,
 * rebuild with bind and tell the grid how many rows appeared or vanished. Two inner adapters turn
 * grid and cell events into tree events for the registered listeners.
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

/**
 * Tree browser built on NdGrid. Visible nodes are laid out one per row,
 * indented by level, with dotted connecting lines and expand/collapse boxes.
 * Nodes come from an NdTreeContentProvider; extra columns and column headers
 * come from an NdTreeTableContentProvider, or from an NdTreeInterface set
 * with setNdTreeInterface.<p>
 *
 * @version
 *   $Revision: 1.34.2.13 $
 */
public class NdTree extends NdGrid {
  public static final String VERSION_ID = "$Revision: 1.34.2.13 $";
  /**
   * cell browser type
   */
  public final static int CELL_BROWSER = 0;
  /**
   * node browser type
   */
  public final static int NODE_BROWSER = 3;
  /**
   * node selector type
   */
  public final static int NODE_SELECTOR = 4;
  /**
   * multi-node selector type
   */
  public final static int MULTINODE_SELECTOR = 5;
  /**
   * uni-node selector type
   */
  public final static int UNINODE_SELECTOR = 6;
  /**
   * Used as the column header control whenever no table provider gives one.
   */
  private NdColHeader defaultHeader;
  /**
   * First root node taken from the provider at the last bind; null means an empty tree, and most
   * drawing and layout methods then return at once.
   */
  private Object rootNode;
  /**
   * Number of visible rows after bind; during layoutRows it is also the index of the next row to
   * be filled.
   */
  int rowCount;
  /**
   * Width of the node column, reset to 4 by bind and raised by layoutRows to the widest row's
   * need.
   */
  private int firstColWidth;
  /**
   * Number of line-code bytes per row in lineChars, equal to maxDepth + 1.
   */
  private int levelCount;
  private int maxDepth;
  NdTreeListener treeListener;
  NdTreeNodeListener nodeListener;
  NdTreeTableNodeListener tableNodeListener;
  /**
   * Maps each visible node to its row index, so node-based calls can find the row; a node that is
   * not visible has no entry.
   */
  private Hashtable nodeRows;
  /**
   * Node shown in each row, indexed by row, in preorder.
   */
  Object rowNodes[];
  /**
   * Nesting depth of each row's node, where roots are at depth 0.
   */
  private int rowDepths[];
  /**
   * Preferred width of each row's node control, measured once during layoutRows and used to narrow
   * the control's rectangle.
   */
  private int rowNodeWidths[];
  /**
   * Flat table of line codes with levelCount entries per row; the code for row r at level i is at
   * r * levelCount + i.
   */
  private byte lineChars[];
  private int headerRowHeight;
  private int indent;
  private int nodeRowHeight;
  private boolean showColHeaders;
  private NdTreeInterfaceAdapter interfaceAdapter;
  private NdTreeContentProvider contentProvider;
  private NdTreeTableContentProvider tableContentProvider;
  private NdTreeTableColResizeHandler colResizeHandler;
  /**
   * Installs an adapter that serves as content provider, column resize handler and listener for
   * the given interface. Listeners of the previous adapter are removed first so it stops receiving
   * events. Passing null sets both providers to null, and the bind call then leaves the tree
   * empty.
   */
  public void setNdTreeInterface(final NdTreeInterface nti) {
    if (interfaceAdapter != null) {
      removeNdTreeNodeListener(interfaceAdapter);
      removeNdTreeTableNodeListener(interfaceAdapter);
    }
    if (nti != null) {
      interfaceAdapter = new NdTreeInterfaceAdapter(this, nti);
      addNdTreeNodeListener(interfaceAdapter);
      addNdTreeTableNodeListener(interfaceAdapter);
    } else {
      interfaceAdapter = null;
    }
    setTreeTableContentProvider(interfaceAdapter);
    setTreeTableColResizeHandler(interfaceAdapter);
    bind();
  }
  /**
   * add listener for column-independent tree node cell events
   */
  public synchronized void addNdTreeNodeListener(final NdTreeNodeListener l) {
    nodeListener = NdTreeNodeListeners.add(nodeListener, l);
  }
  /**
   * Measures with selection, focus and edit flags all cleared, so the width does not depend on the
   * row's current state. Column 0 asks for the node control; other columns ask for the
   * column-specific cell control.
   */
  private int measureNodeCell(Object node, int col) {
    if (rootNode == null) {
      return 0;
    }
    NdTreeNodeInfo info = new NdTreeNodeInfo();
    info.isSelected = false;
    info.isInFocus = false;
    info.isInEdit = false;
    Component comp;
    if (col == 0) {
      comp = callGetNodeComponent(node, info);
    } else {
      comp = callGetNodeCellComponent(node, col, info);
    }
    return comp.getPreferredSize().width;
  }
  /**
   * setTreeContentProvider clears showColHeaders, so it must be set back to true after that call
   * for a table provider.
   */
  public void setTreeTableContentProvider(
    final NdTreeTableContentProvider treeTableContentProvider
  ) {
    setTreeContentProvider(treeTableContentProvider);
    tableContentProvider = treeTableContentProvider;
    showColHeaders = true;
  }
  /**
   * get a provider for column-specific tree node cell content
   */
  public NdTreeTableContentProvider getTreeTableContentProvider() {
    return tableContentProvider;
  }
  /**
   * fill the row tables for a node, its following siblings and their
   * expanded descendants; line codes per level are 'P' (first root with
   * siblings), '-' (lone first root), 'E' (node with later siblings),
   * 'L' (last sibling), 'I' (pass-through line) and ' ' (blank)
   */
  private void layoutRows(Object node, int depth) {
    // The row tables are built in bind only when a root exists.
    if (rootNode == null) {
      return;
    }
    // set row node
    for (/**/; node != null; node = callGetNextSiblingOfNode(node)) {
      // make margin lines
      int line = rowCount * levelCount;
      // Refers to the row just above. In preorder that row is either the parent or a descendant of
      // an earlier sibling, and its codes at the shallower levels tell whether a line still runs
      // down through those levels.
      int parentLine = line - levelCount;
      int i;
      // Example: root A with a sibling gets 'P'; its only child A1 at depth 1 copies 'I' at level
      // 0 from A's 'P' and gets 'L' at level 1; sibling B then gets just 'L' at level 0.
      for (i = 0; i < depth; i++) {
        if (
              parentLine >= 0 &&
              (lineChars[parentLine + i] == 'E' ||
               lineChars[parentLine + i] == 'I' ||
               lineChars[parentLine + i] == 'P')
        ) {
          lineChars[line + i] = 'I';
        } else {
          lineChars[line + i] = ' ';
        }
      }
      // make node line
      if (rowCount == 0) {
        if (callGetNextSiblingOfNode(node) != null) {
          lineChars[line + i] = 'P';
        } else {
          lineChars[line + i] = '-';
        }
      } else {
        if (callGetNextSiblingOfNode(node) != null) {
          lineChars[line + i] = 'E';
        } else {
          lineChars[line + i] = 'L';
        }
      }
      // set node row
      int nodeCellWidth = measureNodeCell(node, 0);
      rowDepths[rowCount] = depth;
      rowNodes[rowCount] = node;
      // If the same node object appears twice, the later row replaces the earlier one in this map.
      nodeRows.put(node, new Integer(rowCount));
      rowNodeWidths[rowCount] = nodeCellWidth;
      rowCount++;
      // set first node column width
      int nodeColWidth = nodeCellWidth + depth * indent * 2;
      nodeColWidth += 2 * indent + 2 * 2;
      if (nodeColWidth > firstColWidth) {
        firstColWidth = nodeColWidth;
      }
      // layout children
      Object firstChild = null;
      // Leaves and collapsed nodes add no child rows; this test matches countRows and
      // countVisibleDescendants, so the row counts agree.
      if (!callIsNodeLeaf(node) && callIsNodeExpanded(node)) {
        firstChild = callGetFirstChildOfNode(node);
      }
      if (firstChild != null) {
        layoutRows(firstChild, depth + 1);
      }
    }
  }
  /**
   * Returns an 11x11 box centred on the dotted line of the node's level and on the row's middle.
   * Example: x 0, depth 1, indent 9 and row height 17 at y 0 give a box at (22, 3). The parity
   * step moves y to the same pixel parity the dotted lines use.
   */
  private Rectangle getExpanderRect(Rectangle rowCellRect, int depth) {
    int y = rowCellRect.y;
    y += rowCellRect.height / 2;
    if ((getRowOffset() + rowCellRect.y) % 2 != 0) {
      y++;
    }
    int u = rowCellRect.x;
    u += depth * indent * 2;
    u += indent;
    u -= 5;
    return new Rectangle(u, y - 5, 11, 11);
  }
  /**
   * Uses one header row only while column headers are shown, plus the visible node rows and the
   * provider's column count.
   */
  protected NdGridDimension callGetGridDimension() {
    return new NdGridDimension(
      (getShowColHeaders() ? 1 : 0), 0, rowCount, callGetColCount()
    );
  }
  /**
   * Row type 0 is the header row; every node row shares one height, so setting any of them sets
   * all.
   */
  protected void callSetRowHeight(NdGridRowPos pos, int height) {
    if (pos.getRowType() == 0) {
      headerRowHeight = height;
    } else {
      nodeRowHeight = height;
    }
  }
  /**
   * Creates an empty node selector tree.
   */
  public NdTree() {
    // initDefaults runs first and calls setType, so the overridden type check applies from
    // construction.
    initDefaults();
    defaultHeader = new NdColHeader();
    nodeRows = new Hashtable();
    rowCount = 0;
    firstColWidth = 4;
    treeListener = null;
    nodeListener = null;
    tableNodeListener = null;
    // These adapters pass grid-level events on as tree events.
    addNdGridListener(new GridEventAdapter());
    addNdGridCellListener(new GridCellEventAdapter());
    // Enabling mouse events makes processMouseEvent run for presses even when no mouse listener is
    // registered.
    enableEvents(AWTEvent.MOUSE_EVENT_MASK);
  }
  /**
   * not supported; only issues a warning
   */
  public void setTopFixedCount(int topFixedCount) {
    warning("can't set topFixedCount");
  }
  /**
   * Without a table provider the tree has only the node column.
   */
  protected int callGetColCount() {
    int colCount;
    if (tableContentProvider != null) {
      colCount = tableContentProvider.getColCount();
    } else {
      colCount = 1;
    }
    return colCount;
  }
  /**
   * get node associated with row
   */
  public Object getNodeAtRow(int rowIndex) {
    Object node;
    // Indices at or beyond rowCount give null instead of reading past the visible rows.
    if (rowIndex < rowCount) {
      node = rowNodes[rowIndex];
    } else {
      node = null;
    }
    return node;
  }
  protected int callGetRowHeight(NdGridRowPos pos) {
    int height;
    if (pos.getRowType() == 0) {
      height = headerRowHeight;
    } else {
      height = nodeRowHeight;
    }
    return height;
  }
  /**
   * Without a content provider there is no root, so bind leaves the tree empty.
   */
  protected Object callGetFirstRootNode() {
    Object rootNode;
    if (contentProvider != null) {
      rootNode = contentProvider.getFirstRootNode();
    } else {
      rootNode = null;
    }
    return rootNode;
  }
  /**
   * Draws a dot every 2 pixels, and only on rows whose absolute y (scroll offset plus y) is even.
   * This keeps the dots on a fixed pixel pattern while scrolling; callers move the centre y to an
   * even value first.
   */
  private void drawHorizontalDots(Graphics g, int x1, int y, int x2) {
    if ((getRowOffset() + y) % 2 != 0) {
      return;
    }
    for (; x1 <= x2; x1 += 2) {
      g.drawLine(x1, y, x1, y);
    }
  }
  /**
   * Counts the rows that a node's children would take: each child, plus the visible subtree of
   * each expanded non-leaf child. The node itself is not counted, and the count does not check
   * whether the node is expanded. Example: 3 children where the second is expanded with 2 leaves
   * gives 5.
   */
  private int countVisibleDescendants(Object node) {
    if (rootNode == null) {
      return 0;
    }
    int expandedRowCount = 0;
    for (
      Object childNode = callGetFirstChildOfNode(node);
      childNode != null;
      childNode = callGetNextSiblingOfNode(childNode)
    ) {
      expandedRowCount++;
      if (!callIsNodeLeaf(childNode) && callIsNodeExpanded(childNode)) {
        expandedRowCount += countVisibleDescendants(childNode);
      }
    }
    return expandedRowCount;
  }
  /**
   * remove a node events listener
   */
  public synchronized void removeNdTreeTableNodeListener(
    final NdTreeTableNodeListener l
  ) {
    tableNodeListener = NdTreeTableNodeListeners.remove(tableNodeListener, l);
  }
  /**
   * A header row is 2 pixels taller than a node row, and setScrollByCol(false) is set before the
   * type.
   */
  private void initDefaults() {
    headerRowHeight = 19;
    indent = 9;
    nodeRowHeight = 17;
    showColHeaders = true;
    interfaceAdapter = null;
    setScrollByCol(false);
    setType(NODE_SELECTOR);
  }
  /**
   * get the indexed node if any at the row/col position of x, y in the component
   */
  public synchronized Object nodeAtXY(int x, int y) {
    // Only a body row in the node column (column index 0) can hit a node.
    NdGridCellPos pos = cellAtXY(x, y);
    if (pos == null) {
      return null;
    }
    if (pos.getRowType() != 1) {
      return null;
    }
    if (pos.getColType() != 1) {
      return null;
    }
    if (pos.getColIndex() != 0) {
      return null;
    }
    int r = pos.getRowIndex();
    // The point must also lie inside the control rectangle from rectForControl, so a point in the
    // cell but outside that rectangle gives null.
    Rectangle rect = rectForControl(
      1, r, 1, 0, true
    );
    if (rect == null) {
      return null;
    }
    if (x < rect.x || x >= rect.x + rect.width) {
      return null;
    }
    if (y < rect.y || y >= rect.y + rect.height) {
      return null;
    }
    if (r >= 0 && r < rowCount) {
      return rowNodes[r];
    }
    return null;
  }
  protected void callSetColWidth(NdGridColPos colPos, int width) {
    // Only body columns are passed on; other column types keep a fixed width.
    if (colPos.getColType() != 1) {
      return;
    }
    callSetColWidth(colPos.getColIndex(), width);
  }
  protected void callSetColWidth(int colIndex, int width) {
    // Without a resize handler the new width is dropped, and the width getter keeps returning the
    // provider's value.
    if (colResizeHandler != null) {
      colResizeHandler.setColWidth(colIndex, width);
    }
  }
  protected int callGetColWidth(NdGridColPos colPos) {
    int width;
    // Column type 0 gets a fixed width of 18, and the node column uses the width computed during
    // bind.
    if (colPos.getColType() == 0) {
      width = 18;
    } else if (colPos.getColIndex() == 0) {
      width = firstColWidth;
    } else {
      width = callGetColWidth(colPos.getColIndex());
    }
    return width;
  }
  protected int callGetColWidth(int colIndex) {
    int width;
    if (tableContentProvider != null) {
      width = tableContentProvider.getColWidth(colIndex);
    } else {
      // With no table provider, extra columns default to 50 pixels.
      width = 50;
    }
    return width;
  }
  /**
   * remove tree node events listener
   */
  public synchronized void removeNdTreeListener(final NdTreeListener l) {
    treeListener = NdTreeListeners.remove(treeListener, l);
  }
  /**
   * draw a node or other component in a cell
   * <p>
   * for the node column, the tree lines and expander box are drawn first,
   * then the node control is painted inside.
   */
  protected void drawCell(
    Graphics g, NdGridCellPos cellPos, Component comp, Rectangle cellRect
  ) {
    // Nothing is painted while the tree is empty; body rows past the node tables are also skipped.
    if (rootNode == null) {
      return;
    }
    int rowType = cellPos.getRowType();
    int colType = cellPos.getColType();
    int rowIndex = cellPos.getRowIndex();
    int colIndex = cellPos.getColIndex();
    if (rowType == 1 && rowIndex >= rowNodes.length) {
      return;
    }
    cellIsInFocus(cellPos);
    boolean isInRowFocus = cellIsInRowFocus(cellPos);
    boolean highlightLeft = cellIsInFirstCol(cellPos);
    boolean highlightRight = cellIsInLastCol(cellPos);
    if (
           rowType == 1 &&
           colType == 1 &&
           colIndex == 0
    ) {
      // The node cell is blanked, then lines and expander are drawn behind the control, which is
      // painted later into the narrowed rectangle.
      Object node = rowNodes[rowIndex];
      int depth = rowDepths[rowIndex];
      g.setColor(getBlankColor());
      g.fillRect(cellRect.x, cellRect.y, cellRect.width, cellRect.height);
      drawTreeLines(g, cellRect, rowIndex);
      if (!callIsNodeLeaf(node)) {
        Rectangle expanderRect = getExpanderRect(cellRect, depth);
        drawExpander(g, expanderRect, callIsNodeExpanded(node));
      }
      // the node column gets no row highlight
      if (isInRowFocus) {
        isInRowFocus = false;
      }
    }
    // Narrows the rectangle to the node control's area before the control is laid out in it.
    offsetCellRectForControl(rowType, rowIndex, colType, colIndex, cellRect);
    prepareControl(comp, cellPos, cellRect);
    if (
           rowType == 1 &&
           colType == 1 &&
           colIndex == 0
    ) {
      // The node control is painted through a clipped copy of the graphics, so it cannot paint
      // outside its narrowed rectangle. The copy is disposed afterwards.
      Graphics cg = g.create();
      cg.clipRect(cellRect.x, cellRect.y, cellRect.width, cellRect.height);
      cg.translate(cellRect.x, cellRect.y);
      comp.paint(cg);
      cg.translate(-cellRect.x, -cellRect.y);
      cg.dispose();
    } else {
      g.translate(cellRect.x, cellRect.y);
      comp.paint(g);
      g.translate(-cellRect.x, -cellRect.y);
    }
    resetControl(comp);
    if (isInRowFocus) {
      // Because the node column draws no highlight, column 1 takes the left edge of the row
      // highlight.
      if (
          rowType == 1 &&
          colType == 1 &&
          colIndex == 1
      ) {
        highlightLeft = true;
      }
      drawRowHighlight(g, cellRect, highlightLeft, highlightRight);
    }
  }
  /**
   * Determine whether the component is displayed in the cell or row focus.
   */
  public boolean isControlInFocus(Component comp) {
    NdGridCellPos cellPos = getComponentCell(comp);
    if (cellPos == null) {
      return false;
    }
    return (cellIsInFocus(cellPos) || cellIsInRowFocus(cellPos));
  }
  /**
   * add a node events listener
   */
  public synchronized void addNdTreeTableNodeListener(
    final NdTreeTableNodeListener l
  ) {
    tableNodeListener = NdTreeTableNodeListeners.add(tableNodeListener, l);
  }
  /**
   * repaint just the column-specific node cell content in a column for a node
   */
  public void redrawCell(Object node, int col) {
    // Nodes with no visible row are ignored.
    Integer nodeRowWrapper;
    nodeRowWrapper = (Integer) nodeRows.get(node);
    if (nodeRowWrapper == null) {
      return;
    }
    justRedrawCell(
      1,nodeRowWrapper.intValue(),1,col);
  }
  /**
   * set a provider for tree nodes
   */
  public void setTreeContentProvider(
    final NdTreeContentProvider contentProvider
  ) {
    // Only stores the provider; the rows change on the next bind. Column headers are turned off
    // because a plain tree provider supplies none.
    this.contentProvider = contentProvider;
    showColHeaders = false;
  }
  /**
   * get a provider for tree node rows
   */
  public NdTreeContentProvider getTreeContentProvider() {
    return contentProvider;
  }
  /**
   * get indexed selected rows' nodes if any
   */
  public synchronized Object [] getSelectedNodes() {
    // The first pass counts the selected rows that are in range, so the result array has exactly
    // that size. Example: selection {0, 7} with 5 rows gives one node.
    int [] rowSelection = getSelectedRows();
    if (rowSelection == null) {
      return null;
    }
    int nNodes = 0;
    int i, j;
    for (i = 0; i < rowSelection.length; i++) {
      if (rowSelection[i] >= 0 && rowSelection[i] < rowCount) {
        nNodes++;
      }
    }
    Object [] nodeSelection = new Object[nNodes];
    for (i = 0, j = 0; i < rowSelection.length; i++) {
      if (rowSelection[i] >= 0 && rowSelection[i] < rowCount) {
        nodeSelection[j++] = rowNodes[rowSelection[i]];
      }
    }
    return nodeSelection;
  }
  protected Component callGetCellComponent(
    NdGridCellPos cellPos, NdGridCellInfo cellInfo
  ) {
    Component comp = null;
    NdTreeNodeInfo nodeInfo = new NdTreeNodeInfo();
    nodeInfo.isSelected = cellInfo.isSelected;
    nodeInfo.isInFocus = cellInfo.isInFocus;
    nodeInfo.isInEdit = cellInfo.isInEdit;
    int rowType = cellPos.getRowType();
    int colType = cellPos.getColType();
    int rowIndex = cellPos.getRowIndex();
    int colIndex = cellPos.getColIndex();
    // Header cells use the provider's header control or defaultHeader. Body cells with a non-zero
    // column type on a visible row use the node control for column 0 and a column-specific control
    // for other columns. Any other case uses the default control.
    if (rowType == 0) {
      comp = callGetColHeaderComponent(colIndex, nodeInfo);
      if (comp == null) {
        comp = defaultHeader;
      }
    } else if (colType != 0 && rowIndex < rowCount) {
      Object node = getNodeAtRow(rowIndex);
      if (colIndex > 0) {
        comp = callGetNodeCellComponent(node, colIndex, nodeInfo);
      } else {
        comp = callGetNodeComponent(node, nodeInfo);
      }
    }
    if (comp == null) {
      comp = getDefaultControl();
    }
    // NdLabel controls in the node column are told not to put their background under the image;
    // all other cells are told to do so.
    if (comp instanceof NdLabel) {
      if (rowType == 1 && colIndex == 0) {
        ((NdLabel) comp).setUseBackgroundUnderImage(false);
      } else {
       ((NdLabel) comp).setUseBackgroundUnderImage(true);
      }
    }
    return comp;
  }
  /**
   * set the indent for the node hierarchical levels
   */
  public void setIndent(int newIndent) {
    // Stores the new indent, then lays out and repaints.
    indent = newIndent;
    layout();
    justRedraw();
  }
  /**
   * get the indent for the node hierarchical levels
   */
  public int getIndent() {
    return indent;
  }
  /**
   * set the handler for setting a column's width
   */
  public void setTreeTableColResizeHandler(
    NdTreeTableColResizeHandler colResizeHandler
  ) {
    this.colResizeHandler = colResizeHandler;
  }
  /**
   * get the handler for setting a column's width
   */
  public NdTreeTableColResizeHandler getTreeTableColResizeHandler() {
    return colResizeHandler;
  }
  /**
   * Blanks an 11x11 area and draws a 9x9 gray square inside it. A black horizontal bar is always
   * drawn; the vertical bar is added only for a collapsed node, so collapsed shows a plus and
   * expanded a minus.
   */
  private void drawExpander(Graphics g, Rectangle expanderRect, boolean expanded) {
    int expanderX = expanderRect.x;
    int expanderY = expanderRect.y;
    g.setColor(getBlankColor());
    g.fillRect(expanderX, expanderY, 11, 11);
    g.setColor(Color.gray);
    expanderX++;
    expanderY++;
    g.drawLine(expanderX, expanderY, expanderX + 8, expanderY);
    g.drawLine(expanderX + 8, expanderY, expanderX + 8, expanderY + 8);
    g.drawLine(expanderX + 8, expanderY + 8, expanderX, expanderY + 8);
    g.drawLine(expanderX, expanderY + 8, expanderX, expanderY);
    g.setColor(Color.black);
    g.drawLine(expanderX + 2, expanderY + 4, expanderX + 6, expanderY + 4);
    if (!expanded) {
      g.drawLine(expanderX + 4, expanderY + 2, expanderX + 4, expanderY + 6);
    }
  }
  /**
   * repaint just a col-specific set of node cell contents
   */
  public void redrawCol(int col) {
    justRedrawCol(1, col);
  }
  protected Component callGetNodeCellComponent(
    Object node, int col, NdTreeNodeInfo nodeInfo
  ) {
    Component comp;
    if (tableContentProvider != null) {
      comp = tableContentProvider.getNodeCellComponent(node, col, nodeInfo);
    } else {
      comp = null;
    }
    if (comp == null) {
      comp = getDefaultControl();
    }
    return comp;
  }
  /**
   * Counts the rows to drop before asking the provider to collapse the node.
   */
  private void collapseRow(int row) {
    if (rootNode == null) {
      return;
    }
    Object node = rowNodes[row];
    int expandedRowCount = countVisibleDescendants(node);
    callSetNodeExpanded(node, false);
    // the provider may refuse the change
    if (callIsNodeExpanded(node)) {
      return;
    }
    // The grid is told the rows after the node are gone, and then the tables are rebuilt.
    if (expandedRowCount > 0) {
      rowsRemoved(row + 1, expandedRowCount);
      bind();
      // In single node selector mode, if no node is selected after the rebuild, the collapsed node
      // is selected and a select event is posted.
      if (getType() == NODE_SELECTOR && getSelectedNode() == null) {
        selectNode(node);
        postSelectEvent();
      }
    } else {
      // An expanded node with no children removes no rows; only its cell is repainted so the
      // expander updates.
      justRedrawCell(1, row, 1, 0);
    }
  }
  /**
   * get the rectangle of a node's control, or null if the node isn't shown
   */
  public synchronized Rectangle rectForNode(Object node, boolean overCellHeight) {
    // Returns null for nodes without a visible row.
    Integer row = (Integer) nodeRows.get(node);
    if (row == null) {
      return null;
    }
    return rectForControl(
      1, row, 1, 0, overCellHeight
    );
  }
  /**
   * repaint just a node
   */
  public void redrawNode(Object node) {
    Integer nodeRowWrapper;
    nodeRowWrapper = (Integer) nodeRows.get(node);
    if (nodeRowWrapper == null) {
      return;
    }
    justRedrawRow(1,nodeRowWrapper.intValue());
  }
  /**
   * Select the indexed node's row.
   */
  public synchronized void selectNode(Object node) {
    Integer row = (Integer) nodeRows.get(node);
    if (row == null) {
      return;
    }
    selectRow(row.intValue());
  }
  /**
   * Moves the start to an even absolute y, then draws a dot every 2 pixels down to y2, including
   * y2.
   */
  private void drawVerticalDots(Graphics g, int x, int y1, int y2) {
    if ((getRowOffset() + y1) % 2 != 0) {
      ++y1;
    }
    for (; y1 <= y2; y1 += 2) {
      g.drawLine(x, y1, x, y1);
    }
  }
  /**
   * accepts only the cell browser and node browser/selector types
   */
  public void setType(int type) {
    // Any other type value is refused with a warning and the current type is kept.
    if (
           type != CELL_BROWSER &&
           type != NODE_BROWSER &&
           type != NODE_SELECTOR &&
           type != MULTINODE_SELECTOR &&
           type != UNINODE_SELECTOR) {
      warning("type " + type + " not supported");
      return;
    }
    super.setType(type);
  }
  /**
   * add listener to respond to tree node events
   */
  public synchronized void addNdTreeListener(final NdTreeListener l) {
    treeListener = NdTreeListeners.add(treeListener, l);
  }
  /**
   * remove tree node listener
   */
  public synchronized void removeNdTreeNodeListener(
    final NdTreeNodeListener l
  ) {
    nodeListener = NdTreeNodeListeners.remove(nodeListener, l);
  }
  protected boolean callIsNodeLeaf(Object node) {
    boolean isLeaf;
    if (contentProvider != null) {
      isLeaf = contentProvider.isNodeLeaf(node);
    } else {
      isLeaf = true;
    }
    return isLeaf;
  }
  /**
   * First pass of bind: counts the visible rows and records the deepest visible level. It uses the
   * same traversal as layoutRows, so the arrays it sizes are filled exactly.
   */
  private void countRows(Object node, int depth) {
    if (rootNode == null) {
      return;
    }
    if (depth > maxDepth) {
      maxDepth = depth;
    }
    // advance one row per sibling
    for (/**/; node != null; node = callGetNextSiblingOfNode(node)) {
      rowCount++;
      // change level for one visible level of children
      Object firstChild = null;
      if (!callIsNodeLeaf(node) && callIsNodeExpanded(node)) {
        firstChild = callGetFirstChildOfNode(node);
      }
      if (firstChild != null) {
        countRows(firstChild, depth + 1);
      }
    }
  }
  /**
   * augment default mouse handler to expand/collapse tree
   */
  protected void processMouseEvent(MouseEvent event) {
    // With no root, the event returns here and is not passed to the grid at all.
    if (rootNode == null) {
      return;
    }
      // Only plain presses (no shift or control) can toggle a node; modified presses go straight
      // to the grid, for example for selection.
      if (
        contentProvider != null &&
        event.getID() == MouseEvent.MOUSE_PRESSED &&
        event.getSource() == this &&
        !event.isShiftDown() &&
        !event.isControlDown()
      ) {
        // check whether expanded/collapsed hit for a valid node
        int x = event.getX();
        int y = event.getY();
        NdGridCellPos cellPos = cellAtXY(x, y);
        if (cellPos != null) {
          if (
            cellPos.getRowType() == 1 &&
            cellPos.getColType() == 1 &&
            cellPos.getColIndex() == 0 &&
            cellPos.getRowIndex() < rowCount
          ) {
            int rowIndex = cellPos.getRowIndex();
            Object node = rowNodes[rowIndex];
            Rectangle cellRect = rectForCell(
              1, rowIndex, 1, 0, false
            );
            // Leaves have no expander, so presses on their rows only reach the grid.
            if (cellRect != null && !callIsNodeLeaf(node)) {
              Rectangle expanderRect = getExpanderRect(
                cellRect, rowDepths[rowIndex]
              );
              // The hit test uses the same box that drawCell paints, so only presses inside the
              // drawn box toggle the node.
              if (
                x >= expanderRect.x &&
                x < expanderRect.x + expanderRect.width &&
                y >= expanderRect.y &&
                y < expanderRect.y + expanderRect.height
              ) {
                if (callIsNodeExpanded(node)) {
                  collapseRow(rowIndex);
                } else {
                  expandRow(rowIndex);
                }
              }
            }
          }
        }
      } // else, handled in parent class
    // Presses are passed on to the grid even after an expand or collapse.
    super.processMouseEvent(event);
  }
  /**
   * not supported; only issues a warning
   */
  public void setBottomFixedCount(int bottomFixedCount) {
    warning("can't set bottomFixedCount");
  }
  /**
   * get indexed selected row's node if any
   */
  public synchronized Object getSelectedNode() {
    // Rows outside the visible range, including the negative value the grid may report for no
    // selection, give null.
    int row = getSelectedRow();
    if (row < 0 || row >= rowCount) {
      return null;
    }
    return rowNodes[row];
  }
  /**
   * rebuild the visible rows from the content provider
   */
  public synchronized void bind() {
    // Counters, column width, maxDepth and the node map are reset, so nothing from the previous
    // layout remains.
    rowCount = 0;
    firstColWidth = 4;
    maxDepth = 0;
    rootNode = callGetFirstRootNode();
    nodeRows.clear();
    // An empty tree clears the tables and only repaints; the grid's own bind is not called.
    if (rootNode == null) {
      rowNodes = null;
      rowDepths = null;
      rowNodeWidths = null;
      lineChars = null;
      redraw();
    } else {
      countRows(rootNode, 0);
      rowNodes = new Object[rowCount];
      rowDepths = new int[rowCount];
      rowNodeWidths = new int[rowCount];
      // Example: a root with an expanded child that has an expanded grandchild gives maxDepth 2,
      // so 3 codes per row; with 5 rows lineChars holds 15 bytes.
      levelCount = maxDepth + 1;
      lineChars = new byte[levelCount * rowCount];
      // rowCount is reset because layoutRows uses it as its write cursor, and it counts back up to
      // the same total.
      rowCount = 0;
      layoutRows(rootNode, 0);
      // The grid binds only after the row tables are filled, so its sizing calls see the new rows.
      super.bind();
    }
  }
  /**
   * Without a provider every node has no children and no siblings, so traversal stops at the root.
   */
  protected Object callGetFirstChildOfNode(Object node) {
    Object objRet;
    if (contentProvider != null) {
      objRet = contentProvider.getFirstChildOfNode(node);
    } else {
      objRet = null;
    }
    return objRet;
  }
  protected Object callGetNextSiblingOfNode(Object node) {
    Object objRet;
    if (contentProvider != null) {
      objRet = contentProvider.getNextSiblingOfNode(node);
    } else {
      objRet = null;
    }
    return objRet;
  }
  /**
   * Never returns null when getDefaultControl gives a control; the same fallback applies to node
   * cell components.
   */
  protected Component callGetNodeComponent(
    Object node, NdTreeNodeInfo nodeInfo
  ) {
    Component comp;
    if (contentProvider != null) {
      comp = contentProvider.getNodeComponent(node, nodeInfo);
    } else {
      comp = null;
    }
    if (comp == null) {
      comp = getDefaultControl();
    }
    return comp;
  }
  protected Component callGetColHeaderComponent(
    int colIndex, NdTreeNodeInfo cellInfo
  ) {
    Component comp;
    if (tableContentProvider != null) {
      comp = tableContentProvider.getColHeaderComponent(colIndex, cellInfo);
    } else {
      comp = null;
    }
    if (comp == null) {
      comp = defaultHeader;
    }
    return comp;
  }
  /**
   * prevent resizes for first column
   */
  protected boolean colAllowsResize(int colType, int colIndex) {
    // Only body columns other than the node column can be resized, because the node column's width
    // is computed by bind.
    if (colType != 1) {
      return false;
    }
    if (colIndex != 0) {
      return true;
    } else {
      return false;
    }
  }
  /**
   * shift the node column's control past the tree lines and expander,
   * and limit its width to the node's preferred width
   */
  protected void offsetCellRectForControl(
    int rowType, int rowIndex, int colType, int colIndex, Rectangle rc
  ) {
    if (rootNode == null) {
      return;
    }
    if (
           rowType == 1 &&
           colType == 1 &&
           colIndex == 0) {
      // Skips two indents for each ancestor level plus one pair for the expander level. Example:
      // depth 1 and indent 9 give 36. The width is clamped at 0, then cut to the measured node
      // width so the control is not stretched.
      int lc = (rowDepths[rowIndex] + 1) * (indent * 2);
      rc.x += lc;
      rc.width = rc.width - lc;
      if (rc.width < 0) {
        rc.width = 0;
      }
      int lw = rowNodeWidths[rowIndex];
      if (rc.width > lw) {
        rc.width = lw;
      }
      return;
    }
  }

  protected boolean callIsNodeExpanded(Object node) {
    boolean isExpanded;
    if (contentProvider != null) {
      isExpanded = contentProvider.isNodeExpanded(node);
    } else {
      isExpanded = false;
    }
    return isExpanded;
  }
  protected void callSetNodeExpanded(Object node, boolean isExpanded) {
    if (contentProvider != null) {
      contentProvider.setNodeExpanded(node, isExpanded);
    }
  }
  /**
   * The provider is asked first; if it refuses to expand, nothing changes.
   */
  private void expandRow(int rowIndex) {
    if (rootNode == null) {
      return;
    }
    Object node = rowNodes[rowIndex];
    callSetNodeExpanded(node, true);
    // the provider may refuse the change
    if (!callIsNodeExpanded(node)) {
      return;
    }
    int expandedRowCount = countVisibleDescendants(node);
    // Here the tables are rebuilt before rowsInserted, so the new rows exist when the grid reacts.
    // A node with no children only gets its cell repainted.
    if (expandedRowCount > 0) {
      bind();
      rowsInserted(rowIndex + 1, expandedRowCount);
    } else {
      justRedrawCell(1, rowIndex, 1, 0);
    }
  }
  /**
   * Uses the same centre-line parity rule as getExpanderRect, so lines meet the expander box.
   */
  private void drawTreeLines(Graphics g, Rectangle rc, int row) {
    if (row > rowCount) {
      return;
    }
    int expanderY = rc.y;
    expanderY += rc.height / 2;
    if ((getRowOffset() + rc.y) % 2 != 0) {
      ++expanderY;
    }
    g.setColor(Color.gray);
    int off = row * levelCount;
    int x1 = rc.x;
    int y1 = rc.y;
    int y2 = rc.y + rc.height - 1;
    int indentSpacing = indent * 2;
    // Each level from 0 to the row's depth takes 2 * indent pixels, with its dots at indent pixels
    // in. 'E' runs the full height with a branch, 'L' runs from top to middle with a branch, 'P'
    // runs from middle to bottom with a branch, 'I' runs the full height only, '-' is just the
    // branch, and a blank draws nothing.
    for (int i = 0; i <= rowDepths[row]; i++) {
      byte lineCode = lineChars[off + i];
      int dotX = x1 + indent;
      switch (lineCode) {
      case 'E':
        drawVerticalDots(g, dotX, y1, y2);
        drawHorizontalDots(g, dotX, expanderY, x1 + indentSpacing);
        break;
      case 'L':
        drawVerticalDots(g, dotX, y1, expanderY);
        drawHorizontalDots(g, dotX, expanderY, x1 + indentSpacing);
        break;
      case 'P':
        drawVerticalDots(g, dotX, expanderY, y2);
        drawHorizontalDots(g, dotX, expanderY, x1 + indentSpacing);
        break;
      case 'I':
        drawVerticalDots(g, dotX, y1, y2);
        break;
      case '-':
        drawHorizontalDots(g, dotX, expanderY, x1 + indentSpacing);
        break;
      default:
        break;
      }
      x1 += indentSpacing;
    }
  }
  /**
   * set whether to label columns
   */
  public void setShowColHeaders(boolean showColHeaders) {
    // Rebinding makes the grid pick up the changed header row count.
    this.showColHeaders = showColHeaders;
    bind();
  }
  /**
   * get whether to label columns
   */
  public boolean getShowColHeaders() {
    return showColHeaders;
  }
  /**
   * get the NdTreeInterface set with the setNdTreeInterface call
   * <p>
   * as opposed to the contentProvider
   */
  public NdTreeInterface getNdTreeInterface() {
    // Returns null when no interface was set through setNdTreeInterface.
    if (interfaceAdapter != null) {
      return interfaceAdapter.getTreeInterface();
    } else {
      return null;
    }
  }
  /**
   * Turns three grid event IDs into tree event IDs. For two of them it adds the row's node and the
   * column. The second case only applies to cells whose row and column types are both 1, and rows
   * outside the visible range produce no event.
   */
  class GridEventAdapter implements NdGridListener, Serializable {
    public void onGridEvent(NdGridEvent gridEvent) {
      int row = gridEvent.getRow();
      int col = gridEvent.getCol();
      NdTreeEvent treeEvent = null;
      switch (gridEvent.getID()) {
      case 2011:
        treeEvent = new NdTreeEvent(NdTree.this, 2017);
        break;
      case 2012:
        if (
               gridEvent.getRowType() != 1 ||
               gridEvent.getColType() != 1) {
          break;
        }
        if (row < 0 || row >= rowCount) {
          break;
        }
        treeEvent = new NdTreeEvent(
          NdTree.this, 2018, rowNodes[row], col
        );
        break;
      case 2013:
        if (row < 0 || row >= rowCount) {
          break;
        }
        treeEvent = new NdTreeEvent(
          NdTree.this, 2019, rowNodes[row], col
        );
        break;
      default:
        break;
      } // end switch
      if (treeEvent == null) {
        return;
      }
      // Copying the listener into a local means the null test and the call use the same reference,
      // even if a listener is removed in between.
      NdTreeListener currentTreeListener = treeListener;
      if (currentTreeListener != null) {
        currentTreeListener.onTreeEvent(treeEvent);
      }
    }
  }
  /**
   * Sends header row events to the table listener as column header events. For visible body rows
   * it sends column 0 events to the node listener and other columns to the table listener. The
   * column type is not used to route.
   */
  class GridCellEventAdapter implements NdGridCellListener, Serializable {
    public void onCellEvent(NdGridCellPos cellPos, AWTEvent event) {
      int rowType = cellPos.getRowType();
      cellPos.getColType();
      int row = cellPos.getRowIndex();
      int col = cellPos.getColIndex();
      if (rowType == 0) {
        NdTreeTableNodeListener currentTableNodeListener = tableNodeListener;
        if (currentTableNodeListener != null) {
          currentTableNodeListener.onColHeaderEvent(col, event);
        }
      } else if (row < rowCount) {
        Object node = getNodeAtRow(row);
        if (col > 0) {
          NdTreeTableNodeListener currentTableNodeListener = tableNodeListener;
          if (currentTableNodeListener != null) {
            currentTableNodeListener.onNodeCellEvent(node, col, event);
          }
        } else {
          NdTreeNodeListener currentNodeListener = nodeListener;
          if (currentNodeListener != null) {
            currentNodeListener.onNodeEvent(node, event);
          }
        }
      }
    }
  }
}
