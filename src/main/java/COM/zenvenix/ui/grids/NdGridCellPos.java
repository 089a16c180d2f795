/*
 * Holds a typed cell position: a section type and an index for both the row and the column, with
 * the types taken from NdGridCellType. The package-level clear sets both indexes to -1, and
 * isValid rejects any negative index, so a cleared position reads as invalid. A position can be
 * built from an NdGridRowPos and an NdGridColPos, and split back into them. equals and hashCode
 * cover all four fields, so clearing a position changes its equality and its hash.
 */
package COM.zenvenix.ui.grids;

public class NdGridCellPos extends NdGridCellType implements Cloneable
{
  /**
   * These fields are package-visible because NdGridEvent copies them directly.
   */
  int rowIndex, rowType;
  int colIndex, colType;
  
  boolean isValid()
  {
    // Only the indexes are checked; a type outside HEADER, BODY and FOOTER still counts as valid.
    if (rowIndex < 0 || colIndex < 0)
      return false;
    else
      return true;
  }

  void clear()
  {
    // The row and column types are left as they were.
    rowIndex = -1;
    colIndex = -1;
  }  
  
  public NdGridCellPos()
  {
    this(0, 0);
  }
  
  /**
   * Copies the four ints; a null src throws NullPointerException.
   */
  public NdGridCellPos(NdGridCellPos src)
  {
    this.rowIndex = src.rowIndex;
    this.rowType = src.rowType;
    this.colIndex = src.colIndex;
    this.colType = src.colType;
  }
  
  public NdGridCellPos(NdGridRowPos rowPos, NdGridColPos colPos)
  {
    this(rowPos.getRowType(), rowPos.getRowIndex(),
         colPos.getColType(), colPos.getColIndex());
  }
  
  public NdGridCellPos(int rowIndex, int colIndex)
  {
    // Both axes default to BODY, so (2,3) equals new NdGridCellPos(BODY, 2, BODY, 3).
    this(BODY, rowIndex, BODY, colIndex);
  }
    
  public NdGridCellPos(int rowType, int rowIndex, int colType, int colIndex)
  {
    this.rowType = rowType;
    this.rowIndex = rowIndex;
    this.colType = colType;
    this.colIndex = colIndex;
  }

  public int hashCode()
  {
    // Example: a BODY cell at row 2, column 3 gives 1+1+10+3 = 15.
    return rowType + colType + (rowIndex * 5) + colIndex;
  }
        
  public boolean equals(Object obj)
  {
    if (obj == null || !(obj instanceof NdGridCellPos))
      return false;

    NdGridCellPos pos = (NdGridCellPos)obj;
    if (pos.rowType != rowType || pos.rowIndex != rowIndex ||
        pos.colType != colType || pos.colIndex != colIndex)
      return false;

    return true;
  }
        
  public int getRowType()
  {
    return rowType;
  }
  
  public int getRowIndex()
  {
    return rowIndex;
  }
  
  public int getColType()
  {
    return colType;
  }
  
  public int getColIndex()
  {
    return colIndex;
  }

  public boolean isInRow(NdGridRowPos rowPos)
  {
    if (rowType == rowPos.rowType && rowIndex == rowPos.rowIndex)
      return true;
    else
      return false;
  }
 
  public boolean isInCol(NdGridColPos colPos)
  {
    if (colType == colPos.colType && colIndex == colPos.colIndex)
      return true;
    else
      return false;
  }
  
  /**
   * Each call returns a new object, so changing it does not affect this position.
   */
  public NdGridRowPos getRowPos()
  {
    return new NdGridRowPos(rowType, rowIndex);
  }
  
  public NdGridColPos getColPos()
  {
    return new NdGridColPos(colType, colIndex);
  }
       
  public String toString()
  {
    return getClass().getName() + 
      "[rowType=" + typeToString(rowType) + "," +
      "rowIndex=" + rowIndex + "," +
      "colType=" + typeToString(colType) + "," + 
      "colIndex=" + colIndex + "]";
  } 
}
