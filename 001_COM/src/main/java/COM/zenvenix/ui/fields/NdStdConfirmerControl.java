package COM.zenvenix.ui.fields;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <p>A control used by fields to implement standard 'Confirm/Cancel' style button
 * controls.  Classes that extend this class can also provide custom control UI components
 * while still delegation standard events to the field parent.</p>
 */
public class NdStdConfirmerControl extends NdConfirmerControlImpl {
    
    /**
     * A constant string containing the CVS Revision ID.
     */
    public static final String VERSION_ID = "$Revision: 1.3.2.1 $";
    
    /**
     * Creates a new confirmer control object.
     */
    public NdStdConfirmerControl() {
        super();
        // setControlParent casts the installed UI back to NdStdConfirmerUI, so a subclass that
        // installs a different UI type must also override that method.
        NdStdConfirmerUI confirmerUI = new NdStdConfirmerUI();
        setUIImplementation(confirmerUI);
        // The listeners are inner-class instances bound to this control, so button presses are
        // reported through this control's notify methods rather than through the UI.
        confirmerUI.getConfirmButton().addActionListener(new ConfirmListener());
        confirmerUI.getCancelButton().addActionListener(new CancelListener());
    }
    
    /**
     * Sets the field parent control on the confirmer UI.
     * @param parentControl the parent field control.
     */
    public synchronized void setControlParent(NdFieldControlParent parentControl) {
        ((NdStdConfirmerUI)getUIImplementation()).setParentControl(parentControl);
    }

    /**
     * Notifies a confirm attempt when the confirm button is pressed.
     */
    class ConfirmListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            // Only reports the attempt; whether the entry is accepted is decided by whoever
            // handles the notification.
            notifyTryConfirmEntry();
        }
    } // End ConfirmListener class
    
    /**
     * Notifies a cancel when the cancel button is pressed.
     */
    class CancelListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            notifyCancelEntry();
        }
    } // End CancelListener class

}
