package COM.zenvenix.ui.base;

import java.io.Serializable;
import java.util.EventListener;

/**The listener interface for receiving single-dispatcher action events. 
 * The class that is interested in processing an action event implements
 * this interface.
 * @see COM.zenvenix.ui.base.NdActionEvent
 */
public interface NdActionListener extends EventListener, Serializable
{

/**Invoked when an action is performed on the target object.
 * @param e The event that occured.
 */
public abstract void onAction(NdActionEvent e);
}
