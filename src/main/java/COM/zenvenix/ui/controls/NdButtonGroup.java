/*
 * Keeps at most one sticky button of a group pushed: NdButton calls setPushedButton after a click
 * or key release, which raises the previously recorded button and pushes and records the new one,
 * keeping a disabled button in its disabled form.
 */
package COM.zenvenix.ui.controls;

public class NdButtonGroup
{
    public final static String VERSION_ID =
    "$Revision: 1.8 $";

    private NdButton pushedButton;

    public NdButton getPushedButton()
    {
        return pushedButton;
    }

    public synchronized void setPushedButton(NdButton aNewButton)
    {
        NdButton oldButton = pushedButton;

        // A button whose own group is another group or none is ignored, leaving the recorded
        // button untouched.
        if (aNewButton != null && aNewButton.getGroup() != this)
            return;

        // Passing the recorded button again skips both branches, so clicking it again changes
        // nothing here.
        if (oldButton != null && oldButton != aNewButton)
        {
            int oldButtonState = oldButton.getState();

            if (oldButtonState == NdButton.PUSHED)
                oldButton.setState(NdButton.RAISED);
            else if (oldButtonState == NdButton.DISABLED_PUSHED)
                oldButton.setState(NdButton.DISABLED_RAISED);
            pushedButton = null;
        }

        if (aNewButton != null && aNewButton != oldButton)
        {
            // A push-pop button is never recorded, so after it is clicked the group holds null.
            if (aNewButton.getStyle().pressStyle == NdButton.STYLE_STICKY)
            {
                int newButtonState = aNewButton.getState();

                if (newButtonState == NdButton.RAISED)
                    aNewButton.setState(NdButton.PUSHED);
                else if (newButtonState == NdButton.DISABLED_RAISED)
                    aNewButton.setState(NdButton.DISABLED_PUSHED);
                pushedButton = aNewButton;
            }
        }
    }

    public String toString()
    {
        return new StringBuffer(this.getClass().getName())
            .append("[pushedButton=")
            .append(pushedButton)
            .append("]").toString();
    }

}
