/*
 * Carries four boolean span flags that are set once in the constructor and read through getters.
 * NdGridCellSpanProvider returns it for each cell position.
 */
package COM.zenvenix.ui.grids;

import java.io.Serializable;

public class NdGridCellSpan implements Serializable
{
  private boolean spansRows;
  private boolean spansCols;
  private boolean inRowSpan;
  private boolean inColSpan;
  
  public NdGridCellSpan(boolean spansRows, boolean spansCols,
        		          boolean inRowSpan, boolean inColSpan)
  {
    this.spansRows = spansRows;
    this.spansCols = spansCols;
    this.inRowSpan = inRowSpan;
    this.inColSpan = inColSpan;
  }
  
  public boolean getSpansRows()
  {
    return spansRows;
  }

  public boolean getSpansCols()
  {
    return spansCols;  
  }

  public boolean getInRowSpan()
  {
    return inRowSpan;
  }

  public boolean getInColSpan()
  {
    return inColSpan;
  }

  /**
   * The flags are listed in constructor order, separated by a comma and a space.
   */
  public String toString()
  {
    return getClass().getName() + "[" +
      "spansRows=" + spansRows + ", " + 
      "spansCols=" + spansCols + ", " + 
      "inRowSpan=" + inRowSpan + ", " + 
      "inColSpan=" + inColSpan + 
      "]";
  }
}
