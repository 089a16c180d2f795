package COM.zenvenix.ui.grids;

import java.awt.AWTEvent;

/**
 * Event used to notify events that occur in grid cells
 */
public class NdGridCellEvent extends AWTEvent {
	private NdGridCellPos cellPos;

	private AWTEvent event;

	public NdGridCellPos getCellPos() {
		return cellPos;
	}

	/**
	 * Wraps an event that occurred at the given cell position
	 */
	public NdGridCellEvent(NdGridCellPos cellPos, AWTEvent event) {
		// Source and id are copied from the wrapped event so listeners can read it like the
		// original. The event must not be null.
		super(event.getSource(), event.getID());
		this.cellPos = cellPos;
		this.event = event;
	}

	public AWTEvent getEvent() {
		return event;
	}
}
