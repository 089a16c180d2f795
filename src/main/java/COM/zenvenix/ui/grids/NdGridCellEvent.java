/*
 * Pairs an AWT event with the grid cell it concerns, and copies that event's source and ID into
 * itself.
 */
package COM.zenvenix.ui.grids;

import java.awt.AWTEvent;

public class NdGridCellEvent extends AWTEvent
{  
  private NdGridCellPos cellPos; 
  private AWTEvent event;

  /**
   * A null event throws NullPointerException in the super call.
   */
  public NdGridCellEvent(NdGridCellPos cellPos, AWTEvent event)
  {
    // Set the source and the ID
    super(event.getSource(), event.getID());

    this.cellPos = cellPos;
    this.event = event;
  }

  public NdGridCellPos getCellPos()
  {
    return cellPos;
  }

  public AWTEvent getEvent()
  {
    return event;
  }
}
