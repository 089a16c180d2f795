package COM.zenvenix.ui.fields;

import java.util.EventListener;

/**
 * Listener for text value changes of a text component, delivered as NdTextEvent objects.
 */
public interface NdTextListener extends EventListener {

    public void textValueChanged(NdTextEvent e);

}
