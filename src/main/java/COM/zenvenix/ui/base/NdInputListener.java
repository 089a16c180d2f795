package COM.zenvenix.ui.base;

import java.awt.event.InputEvent;
import java.io.Serializable;
import java.util.EventListener;

/**
	Can be implemented to receive AWT InputEvents.
*/

public interface NdInputListener extends EventListener, Serializable {

	/**
		This method is called when an InputEvent type has occured for a particular UI object.
		@param e describes the event.
	*/	
	
	public void inputOccured (InputEvent e);

}
