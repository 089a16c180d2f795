package COM.zenvenix.ui.grids;

import java.io.Serializable;
import java.util.EventListener;

/**
An interface for receiving notification of events on an NdGrid.
*/
public interface NdGridListener extends EventListener, Serializable {
	/**
	Notification from an NdGrid of an event.
	@param e the event
	*/
	public abstract void onGridEvent(NdGridEvent e);
}
