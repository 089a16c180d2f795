/*
 * A serializable callback that receives an AWT event together with the typed cell it concerns.
 */
package COM.zenvenix.ui.grids;

import java.awt.AWTEvent;
import java.io.Serializable;
import java.util.EventListener;

public interface NdGridCellListener extends EventListener, Serializable
{
  public void onCellEvent(NdGridCellPos cellPos, AWTEvent event);
}
