package COM.zenvenix.ui.base;

import java.io.Serializable;
import java.util.EventListener;

/**The listener interface for receiving help events.
* The class that is interested in processing a help event
* implements this interface.
* @see COM.zenvenix.ui.base.NdHelpEvent
*/
public interface NdHelpListener extends EventListener, Serializable
{
/**Invoked when a notification for help activation has been received.
 * @param e The event that occured.
 */
public abstract void onHelp(NdHelpEvent e);
}
