/*
 * Holds a row and column pair with value equality and a matching hash, so it can serve as a map
 * key. Unlike the typed positions, it carries no section type. The no-argument form is (0,0).
 */
package COM.zenvenix.ui.grids;

public class NdGridCellAbsPos
{
  private int row, col;
  
  public NdGridCellAbsPos()
  {
    this(0, 0);
  }
  
  public NdGridCellAbsPos(int row, int col)
  {
    this.row = row;
    this.col = col;
  }

  public int hashCode()
  {
    // Example: (2,3) hashes to 13. (0,5) and (1,0) both hash to 5.
    return (row * 5) + col;
  }
        
  public boolean equals(Object obj)
  {
    if (obj == null || !(obj instanceof NdGridCellAbsPos))
      return false;

    NdGridCellAbsPos cp = (NdGridCellAbsPos)obj;
    if (cp.row != row || cp.col != col)
      return false;

    return true;
  }
        
  public int getRow()
  {
    return row;
  }
  
  public int getCol()
  {
    return col;
  }

  public String toString()
  {
    return getClass().getName() + 
      "[" + ("row=" + row + "," + "col=" + col + "]");
  }
}
