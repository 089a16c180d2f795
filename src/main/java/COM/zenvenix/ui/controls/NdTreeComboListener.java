package COM.zenvenix.ui.controls;

import java.io.Serializable;
import java.util.EventListener;

/**
 * NdTreeComboListener interface specifies the call back method
 * which must be implemented by objects that receive tree combo events.
 */

public interface NdTreeComboListener extends EventListener, Serializable
{

/**
 * Method called when a tree selection happens in the
 * NdTree drop down of a combo box.
 *
 * @param event the tree combo event that happened.
 */
void onTreeComboEvent(NdTreeComboEvent event);

}
