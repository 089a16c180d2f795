package COM.zenvenix.ui.controls;

/**
 * Manager object for a set of NdButton components.  
 * At any given time, no more than one of the buttons in the group 
 * will be in the PUSHED state.  If another button is pushed, the previously-pushed
 * button reverts to the RAISED state.
 * <p>
 * Set the group property for each NdButton member of a NdButtonGroup
 * as shown for example:
 * <blockquote><pre>
 * NdButtonGroup buttonGroup = new NdButtonGroup();
 * NdButton controlButton = new NdButton();
 * NdButton editButton = new NdButton();
 * NdButton buildButton = new NdButton();
 * buildButton.setGroup(buttonGroup);
 * editButton.setGroup(buttonGroup);
 * controlButton.setGroup(buttonGroup);
 * </pre></blockquote>
 */
public class NdButtonGroup {
    public static final String VERSION_ID = "$Revision: 1.8 $";

    /**
     * Pointer to the last pushed button in the group.
     */
    private NdButton pushedButton; 


    /**
     * Returns the pushed button for the NdButtonGroup
     */
    public NdButton getPushedButton() {
	return pushedButton;
    }

    /**
     * Set the pushed button for the NdButtonGroup.
     * If the button is not a member of the group, there is no effect.
     * Otherwise the previously pushed button is raised, and the
     * button is pushed only if its pressStyle is STICKY.
     */
    public synchronized void setPushedButton(NdButton button) {
        NdButton prev = pushedButton;
        // A button whose group is not this one is ignored. A null argument is allowed and only
        // raises the previously pushed button.
        if (button != null && button.getGroup() != this) return;

	//set the former pushed button back to the RAISED state
        if (prev != null && prev != button) {
            int pState = prev.getState();
            if (pState == NdButton.PUSHED)
		prev.setState(NdButton.RAISED);
            else if (pState == NdButton.DISABLED_PUSHED)
		prev.setState(NdButton.DISABLED_RAISED);
            // The group is cleared before the new button is checked, so a non-sticky button leaves
            // the group with no pushed button.
            pushedButton = null;
        }

	//set the newly pushed button to the PUSHED state if it is a toggle
        if (button != null  && button != prev
	  &&  button.getStyle().pressStyle == NdButton.STYLE_STICKY) {
            int pState = button.getState();
            if (pState == NdButton.RAISED)
		button.setState(NdButton.PUSHED);
            else if (pState == NdButton.DISABLED_RAISED)
		button.setState(NdButton.DISABLED_PUSHED);
            pushedButton = button;
        }
    }

    public String toString() {
        return getClass().getName() + "[pushedButton=" + pushedButton +
            "]";
    }
}
