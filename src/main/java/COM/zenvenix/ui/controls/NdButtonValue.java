package COM.zenvenix.ui.controls;

import java.awt.Image;

public class NdButtonValue extends NdControlValue
{
    public static final String VERSION_ID =
    "$Revision: 1.11.8.1 $";

    // public states
    public final static int RAISED          = 1;
    /**
     * Same numbers as NdButton's states, because setValue copies state straight into the button
     * model.
     */
    public final static int PUSHED          = 2;
    public final static int DISABLED_RAISED = 3;
    public final static int DISABLED_PUSHED = 4;

    /**
     *  the label of the button
     */
    public String label;
    /**
     *  the image of the button
     */
    public Image image;
    /**
     *  image of the disabled button
     */
    public Image disabledImage;
    /**
     *  label of the pushed button
     */
    public String pushedLabel;
    /**
     *  image of the pushed button
     */
    public Image pushedImage;
    /**
     *  image of the disabled-pushed button
     */
    public Image disabledPushedImage;
    /**
     * group
     */
    public NdButtonGroup group;

    public int state;

    public NdButtonValue()
    {}

    public NdButtonValue(String aLabel)
    {
        this();
        label = aLabel;
    }

    /**
     * Copies the label and image fields, the pushed fields, group and state.
     */
    public NdButtonValue(NdButtonValue aNdButtonValue)
    {
        label = aNdButtonValue.label;
        image = aNdButtonValue.image;
        disabledImage = aNdButtonValue.disabledImage;
        pushedLabel = aNdButtonValue.pushedLabel;
        pushedImage = aNdButtonValue.pushedImage;
        disabledPushedImage = aNdButtonValue.disabledPushedImage;
        group = aNdButtonValue.group;
        state = aNdButtonValue.state;
    }

    public void setDefault()
    {
        super.setDefault();
        label = null;
        image = null;
        disabledImage = null;
        disabledImage = null;
        pushedLabel = null;
        pushedImage = null;
        disabledPushedImage = null;
        group = null;
        // RAISED is the default push state.
        state = RAISED;
    }
}
