/*
 * Holds a cell position as a row and a column, each tagged with an int section type. typeName maps
 * the types 0 to 3 to HEADING, BODY, FOOTER and ABSOLUTE, and maps any other value to INVALID.
 */
package COM.zenvenix.ui.grids;

public class NdCellPos
{
  public static final String VERSION_ID = "$Revision: 1.9 $";

  private int row, col;
  private int rowType, colType;
  
  public NdCellPos()
  {
    // The no-argument form is row 0, column 0, with type 3 on both axes; toString shows that type
    // as ABSOLUTE.
    this(3, 0, 3, 0);
  }
  
  public NdCellPos(int row, int col)
  {
    // Both axes get type 1, which toString shows as BODY.
    this(1, row, 1, col);
  }
    
  public NdCellPos(int rowType, int row, int colType, int col)
  {
    this.rowType = rowType;
    this.row = row;
    this.colType = colType;
    this.col = col;
  }

  public int hashCode()
  {
    // Example: types 1 and 1 with row 2, col 3 give 1+1+10+3 = 15. (row 0, col 5) and (row 1, col
    // 0) both give 5 when the types match, and equals still tells them apart.
    return rowType + colType + (row * 5) + col;
  }
        
  public boolean equals(Object obj)
  {
    if (obj == null || !(obj instanceof NdCellPos))
      return false;

    NdCellPos cp = (NdCellPos)obj;
    if (cp.rowType != rowType || cp.row != row ||
        cp.colType != colType || cp.col != col)
      return false;

    return true;
  }
        
  public int getRowType()
  {
    return rowType;
  }
  
  public int getRow()
  {
    return row;
  }
  
  public int getColType()
  {
    return colType;
  }
  
  public int getCol()
  {
    return col;
  }
  
  private String typeName(int type)
  {
    if (type == 0)
      return "HEADING";
    else
    if (type == 1)
      return "BODY";
    else
    if (type == 2)
      return "FOOTER";
    else
    if (type == 3)
      return "ABSOLUTE";
    else
      return "INVALID";
  }
  
  public String toString()
  {
    return getClass().getName() + 
      "[rowType=" + typeName(rowType) + "," +
      "row=" + row +
      ",colType=" + typeName(colType) + "," + 
      "col=" + col +
      "]";
  }
}
