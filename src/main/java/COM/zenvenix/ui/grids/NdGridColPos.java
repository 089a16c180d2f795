/*
 * Holds a column position as a section type and an index. clear sets the index to -1 and leaves
 * the type alone. isCleared is true exactly when the index is -1, whatever the type.
 */
package COM.zenvenix.ui.grids;

public class NdGridColPos extends NdGridCellType
{
  /**
   * These fields are package-visible because NdGridCellPos.isInCol reads them directly.
   */
  int colIndex, colType;
  
  public NdGridColPos()
  {
    this(BODY, 0);
  }
  
  public NdGridColPos(int colIndex)
  {
    this(BODY, colIndex);
  }
  
  public NdGridColPos(int colType, int colIndex)
  {
    this.colType = colType;
    this.colIndex = colIndex;
  }

  public int hashCode()
  {
    // Example: BODY column 3 gives 1 + 15 = 16. HEADER column 0 gives 0.
    return colType + (colIndex * 5);
  }
        
  public boolean equals(Object obj)
  {
    if (obj == null || !(obj instanceof NdGridColPos))
      return false;

    NdGridColPos cp = (NdGridColPos)obj;
    if (cp.colType != colType || cp.colIndex != colIndex)
      return false;

    return true;
  }
        
  public int getColType()
  {
    return colType;
  }

  public int getColIndex()
  {
    return colIndex;
  }

  boolean isCleared()
  {
    if (colIndex != -1) return false;
    return true;
  }

  void clear()
  {
    colIndex = -1;
  }

  public String toString()
  {
    return getClass().getName() + 
      "[colType=" + typeToString(colType) + "," +
      "colIndex=" + colIndex + "]";
  }
}
