package COM.zenvenix.ui.grids;

import java.io.Serializable;
import java.util.EventListener;

/**
An interface for receiving notification of events on an NdTable.
*/

public interface NdTableListener extends EventListener, Serializable {
	/**
	Notification from an NdTable of an event.
	@param e the event
	*/
	public abstract void onTableEvent(NdTableEvent e);
}
