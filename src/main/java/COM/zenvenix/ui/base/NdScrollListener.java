package COM.zenvenix.ui.base;

import java.io.Serializable;
import java.util.EventListener;

/**
	This listener type can be used to listen for scroll events from the UI base classes.
*/

public interface NdScrollListener extends EventListener, Serializable {

	/**
		This method is called when a scroll event has occurred.
		@param e describes the scroll event.
	*/	

	public void onScrollEvent (NdScrollEvent e);

}
