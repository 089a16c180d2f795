package COM.zenvenix.ui.grids;

/**
 * Encapsulates a range of cells in various convenient ways:
 *
 * (1) row range: firstRow, lastRow are used
 * (2) col range: firstCol, lastCol are used
 * (3) cell and CAL range: firstRow, firstCol, lastRow, lastCol are used
 */
public class NdCellRange
{
  public static final String VERSION_ID = "$Revision: 1.8 $";

  // The different range types
  public static final int ROW_RANGE = 0;
  public static final int COL_RANGE = 1;
  public static final int CAL_RANGE = 2;  
  public static final int CELL_RANGE = 3;  
  public static final int ALL_RANGE = 4;

  private int type;
  private int firstRow;
  private int firstCol;
  private int lastRow;
  private int lastCol;

  /**
   * Only ROW_RANGE and COL_RANGE are set here. For any other type nothing is assigned, so every
   * field, type included, stays zero.
   */
  public NdCellRange(int type, int pos)
  {
    if (type == ROW_RANGE)
    {
      this.type = type;
      firstRow = pos;
      lastRow = pos;
      firstCol = 0;
      lastCol = 0;
    }
    else
    if (type == COL_RANGE)
    {
      this.type = type;
      firstRow = 0;
      lastRow = 0;
      firstCol = pos;
      lastCol = pos;
    }
  }

  public NdCellRange(int type, int firstRow, int firstCol,
		     int lastRow, int lastCol)
  {
    this.type = type;
    this.firstRow = firstRow;
    this.firstCol = firstCol;
    this.lastRow = lastRow;
    this.lastCol = lastCol;
  }

  /**
   * Returns a range whose first position comes before its last. If nothing needs flipping, this
   * same instance is returned; otherwise a new one is built. ALL_RANGE never flips.
   */
  public NdCellRange order()
  {
    boolean flipRows = false, flipCols = false;

    // Figure out if we need to flip the row/col
    if (type == ROW_RANGE && firstRow > lastRow)
      flipRows = true;
    
    if (type == COL_RANGE && firstCol > lastCol)
      flipCols = true;

    // CAL_RANGE is ordered like reading order, row first and then column, so both ends swap
    // together. For example, (2,5)->(1,3) becomes (1,3)->(2,5).
    if (type == CAL_RANGE && firstRow > lastRow)
      flipRows = flipCols = true;

    if (type == CAL_RANGE && firstRow == lastRow && firstCol > lastCol)
      flipRows = flipCols = true;

    // CELL_RANGE treats rows and columns on their own. For example, (2,5)->(1,8) becomes
    // (1,5)->(2,8).
    if (type == CELL_RANGE && firstRow > lastRow)
      flipRows = true;

    if (type == CELL_RANGE && firstCol > lastCol)
      flipCols = true;    
    
    // Row and col are both in the proper order, so no need to create
    // a new range on the fly.  Simply return this range.
    if (!flipRows && !flipCols)
      return this;

    // Otherwise flip whatever needs to be flipped
    int fr = (flipRows ? lastRow : firstRow);
    int lr = (flipRows ? firstRow : lastRow);
    int fc = (flipCols ? lastCol : firstCol);
    int lc = (flipCols ? firstCol : lastCol);

    return new NdCellRange(type, fr, fc, lr, lc);
  }

  public int getType() { return type; }
  public int getFirstRow() { return firstRow; }
  public int getFirstCol() { return firstCol; }
  public int getLastRow() { return lastRow; }
  public int getLastCol() { return lastCol; }
  
  private String typeName(int type)
  {
    if (type == ROW_RANGE)
      return "ROW_RANGE";
    else if (type == COL_RANGE)
      return "COL_RANGE";
    else if (type == CAL_RANGE)
      return "CAL_RANGE";
    else if (type == CELL_RANGE)
      return "CELL_RANGE";
    else if (type == ALL_RANGE)
      return "ALL_RANGE";
    else
      return "INVALID";
  }

  public String toString()
  {
    // ALL_RANGE, and any type typeName reports as INVALID, print only the type.
    String str = getClass().getName() + "[" + "type="+ typeName(type);

    // Display the row part
    if (type == ROW_RANGE)
      str += ",firstRow=" + firstRow + ",lastRow=" + lastRow;

    // Display the col part
    if (type == COL_RANGE)
      str += ",firstCol=" + firstCol + ",lastCol=" + lastCol;

    // Display the cell part
    if (type == CELL_RANGE || type == CAL_RANGE) {
      str += ",firstRow=" + firstRow + ",firstCol=" + firstCol +
	     ",lastRow=" + lastRow + ",lastCol=" + lastCol;
    }

    // Finish the range
    str += "]";

    return str;
  }
}
