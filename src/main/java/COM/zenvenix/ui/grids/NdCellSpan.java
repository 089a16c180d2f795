/*
 * A serializable subclass that only adds a version string; it passes all four span flags unchanged
 * to NdGridCellSpan.
 */
package COM.zenvenix.ui.grids;

import java.io.Serializable;

public class NdCellSpan extends NdGridCellSpan implements Serializable
{
  public static final String VERSION_ID = "$Revision: 1.9.12.1 $";  

  public NdCellSpan(boolean spansRows, boolean spansCols,
		    boolean inRowSpan, boolean inColSpan)
  {
    super(spansRows, spansCols, inRowSpan, inColSpan);
  }
}
