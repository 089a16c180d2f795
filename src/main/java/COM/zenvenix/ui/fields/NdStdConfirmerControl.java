package COM.zenvenix.ui.fields;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Standard panel that controls entry confirmation: it has confirm and cancel
 * buttons.
 *
 * @version $Revision: 1.3.2.1 $
 */
public class NdStdConfirmerControl extends NdConfirmerControlImpl {
    /**
     * Revision control
     */
    public static final String VERSION_ID =
        "$Revision: 1.3.2.1 $";

    /**
     * Constructs a NdStdConfirmerControl.
     */
    public NdStdConfirmerControl() {
        // The panel is installed as the UI implementation first, because setControlParent later
        // casts getUIImplementation() back to ButtonPanel.
        final ButtonPanel buttonPanel = new ButtonPanel();
        setUIImplementation(buttonPanel);
        // The first button only requests confirmation and the second cancels; this class makes no
        // decision on the entry itself.
        buttonPanel.getFirstButton().addActionListener(new TryConfirmAction());
        buttonPanel.getSecondButton().addActionListener(new CancelAction());
    }

    /**
     * Sets the control's parent field.
     *
     * @param parent    parent NdFieldControlParent of this control
     */
    public synchronized void setControlParent(NdFieldControlParent parent) {
        ((ButtonPanel) getUIImplementation()).setParent(parent);
    }

    /**
     * The Try to Confirm action.
     */
    class TryConfirmAction implements ActionListener {
        /**
         * Invoked when the Try to Confirm action has occurred.
         *
         * @param event    event
         */
        public void actionPerformed(ActionEvent event) {
            // Runs on the AWT event thread for each click, so a repeated click sends a repeated
            // request.
            notifyTryConfirmEntry();
        }
    }

    /**
     * The Cancel action.
     */
    class CancelAction implements ActionListener {
        /**
         * Invoked when the Cancel action has occurred.
         *
         * @param event    event
         */
        public void actionPerformed(ActionEvent event) {
            notifyCancelEntry();
        }
    }
}
