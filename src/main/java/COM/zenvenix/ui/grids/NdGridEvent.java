/*
 * A grid event whose ID is SELECT (2011), ACTIVATE (2012) or FOCUS_CHANGE (2013), carrying a typed
 * row and column. The int constructors default both types to BODY. The shortest form also uses -1
 * for both indexes. The cell-position form copies the four package-visible fields of the
 * NdGridCellPos. getRow and getCol return the same values as getRowIndex and getColIndex.
 */
package COM.zenvenix.ui.grids;

import COM.zenvenix.ui.base.NdAWTEvent;

public class NdGridEvent extends NdAWTEvent
{
  public static final String VERSION_ID = "$Revision: 1.14.4.2 $";

  public final static int SELECT = 2011;

  public final static int ACTIVATE = 2012;

  public final static int FOCUS_CHANGE = 2013;
  
  private int rowType, rowIndex;
  private int colType, colIndex;

  public NdGridEvent(Object source, int id)
  {
    // Row and column become -1, with BODY types.
    this(source, id, -1, -1);
  }
  
  public NdGridEvent(Object source, int id, int row, int col)
  {
    this(source, id, NdGridCellType.BODY, row, NdGridCellType.BODY, col);
  }

  public NdGridEvent(Object source, int id, int rowType, int row, int colType, int col)
  {
    super(source, id);
		this.rowType = rowType;
		this.rowIndex = row;
		this.colType = colType;
		this.colIndex = col;
  }
  
  /**
   * Reads the fields directly; a null cellPos throws NullPointerException.
   */
  public NdGridEvent(Object source, int id, NdGridCellPos cellPos)
  {
    super(source, id);
		this.rowType = cellPos.rowType;
		this.rowIndex = cellPos.rowIndex;
		this.colType = cellPos.colType;
		this.colIndex = cellPos.colIndex;
  }
  
  /**
   * Returns the same value as AWTEvent.getID.
   */
  public int getId()
  {
    return getID();
  }

	public int getRowType()
	{
		return rowType;
	}

	public int getColType()
	{
		return colType;
	}
	
	public int getRowIndex()
	{
		return rowIndex;
	}

	public int getColIndex()
	{
		return colIndex;
	}

  /**
   * Any other ID, including one passed to a constructor, is named INVALID.
   */
  private String idName(int id)
  {
    if (id == SELECT)
      return "SELECT";
    else
    if (id == ACTIVATE)
      return "ACTIVATE";
    else
    if (id == FOCUS_CHANGE)
      return "FOCUS_CHANGE";
    else
      return "INVALID";
  }

  public String toString()
  {
    String str;
    int id = getID();

    str = getClass().getName() +
           "[source=" + getSource() + ",id=" + idName(id);

    // The types are printed as raw ints and only for ACTIVATE, while both indexes appear for
    // ACTIVATE and FOCUS_CHANGE. For example, ACTIVATE at BODY row 2, column 3 ends
    // ",rowType=1,row=2,colType=1,col=3]", and SELECT shows no position at all.
    if (id == ACTIVATE)
      str += ",rowType=" + rowType;

    if (id == ACTIVATE || id == FOCUS_CHANGE)
      str += ",row=" + rowIndex;

    if (id == ACTIVATE)
      str += ",colType=" + colType;

    if (id == ACTIVATE || id == FOCUS_CHANGE)
      str += ",col=" + colIndex;

    str += "]";

    return str;
  }

  /**
   * Returns the full toString text, class name included.
   */
  public String paramString()
  {
    return toString();
  }
  
	/**
	 * Returns the same value as getRowIndex.
	 */
	public int getRow()
	{
		return rowIndex;
	}

	public int getCol()
	{
		return colIndex;
	}
}
