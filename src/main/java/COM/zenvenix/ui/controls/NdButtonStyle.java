package COM.zenvenix.ui.controls;

import java.awt.Color;

public class NdButtonStyle extends NdControlStyle
{
    public static final String VERSION_ID =
    "$Revision: 1.19.2.1 $";

    // pressing styles
    public final static int STYLE_PUSHPOP = 1;
    /**
     * Must match NdButton.STYLE_PUSHPOP and STYLE_STICKY, since NdButtonGroup compares this field
     * with those constants.
     */
    public final static int STYLE_STICKY  = 2;

    /**
     *  horizontal alignment of the contentRenderer
     */
    public int alignment;
    /**
     *  vertical alignment of the contentRenderer
     */
    public int imagePlacement = 3;
    /**
     *  thickness of the border
     */
    public int shadowThickness;
    /**
     *  true if the focus marquee is to be shown
     */
    public boolean showHighlight;
    /**
     *  style of pressing the button
     */
    public int pressStyle;
    /**
     * left margin of contentRenderer
     */
    public int leftMargin;
    /**
     * right margin of contentRenderer
     */
    public int rightMargin;
    /**
     * top margin of contentRenderer
     */
    public int topMargin;
    /**
     * bottom margin of contentRenderer
     */
    public int bottomMargin;
    /**
     * the button will not request focus when it is pressed
     */
    public boolean isRequestFocusDisabled;

    public NdButtonStyle()
    {
    }

    /**
     * Sets only foreground and alignment. Every other field keeps its initial value.
     */
    public NdButtonStyle(Color cForeground,
        int aAlignment)
    {
        this();
        foreground = cForeground;
        alignment = aAlignment;
    }

    public NdButtonStyle(Color cForeground,
        Color cBackground,
        int aAlignment)
    {
        this(cForeground, aAlignment);
        background = cBackground;
    }

    /**
     * Copies the superclass part and the fields listed here, including the four margin fields.
     */
    public NdButtonStyle(NdButtonStyle aNdButtonStyle)
    {
        super(aNdButtonStyle);
        alignment = aNdButtonStyle.alignment;
        imagePlacement = aNdButtonStyle.imagePlacement;
        shadowThickness = aNdButtonStyle.shadowThickness;
        pressStyle = aNdButtonStyle.pressStyle;
        isRequestFocusDisabled = aNdButtonStyle.isRequestFocusDisabled;
        showHighlight = aNdButtonStyle.showHighlight;
        leftMargin = aNdButtonStyle.leftMargin;
        rightMargin = aNdButtonStyle.rightMargin;
        topMargin = aNdButtonStyle.topMargin;
        bottomMargin = aNdButtonStyle.bottomMargin;
    }

    /**
     * Leaves imagePlacement unchanged, so a default style keeps whatever it held, initially 3.
     */
    public void setDefault()
    {
        super.setDefault();
        topMargin = 2;
        leftMargin = 2;
        rightMargin = 2;
        bottomMargin = 2;
        alignment = 2;
        shadowThickness = 2;
        showHighlight = true;
        pressStyle = STYLE_PUSHPOP;
        isRequestFocusDisabled = false;
    }
}
