package COM.zenvenix.ui.fields;

import java.awt.Color;

/**
 * Configuration of a NdTextComponent's text display border.
 *
 * @version $Revision: 1.9.2.1 $
 */
public class NdTextBorderStyle implements Cloneable {
    /**
     * Revision control
     */
    public static final String VERSION_ID =
        "$Revision: 1.9.2.1 $";

    /**
     * Default border color
     */
    private static final Color defaultColor = Color.black;

    /**
     * Default border thickness
     */
    private static final int defaultThickness = 1;

    /**
     * Default text display gap between border and displayed text or image
     */
    private static final int defaultTextToBorderGap = 1;

    /**
     * Gets the default border color
     *
     * @return default border color
     */
    public static Color getDefaultColor() {
        return defaultColor;
    }

    /**
     * Gets the default border thickness
     *
     * @return default border thickness
     */
    public static int getDefaultThickness() {
        return defaultThickness;
    }

    /**
     * Gets the default border style
     *
     * @return default border style
     */
    public static int getDefaultStyle() {
        // The default style is the literal 0; new instances get it through this getter, so the two
        // cannot drift apart.
        return 0;
    }

    /**
     * Gets the default text display gap between border and displayed text or
     * image
     *
     * @return default text display gap between border and displayed text or
     *     image
     */
    public static int getDefaultTextToBorderGap() {
        return defaultTextToBorderGap;
    }

    /**
     * Border color
     */
    private Color color;

    /**
     * Border thickness
     */
    private int thickness;

    /**
     * Border style
     */
    private int style;

    /**
     * Text display gap between border and displayed text or image
     */
    private int textToBorderGap;

    /**
     * Constructs a NdTextBorderStyle.
     */
    public NdTextBorderStyle() {
        // Defaults come through the static getters, so a new instance always matches
        // getDefaultColor, getDefaultThickness, getDefaultStyle and getDefaultTextToBorderGap.
        color = getDefaultColor();
        thickness = getDefaultThickness();
        style = getDefaultStyle();
        textToBorderGap = getDefaultTextToBorderGap();
    }

    /**
     * Constructs a copy of a NdTextBorderStyle.
     *
     * @param style    NdTextBorderStyle to copy
     */
    public NdTextBorderStyle(NdTextBorderStyle style) {
        // The Color reference is shared rather than copied. AWT Color objects are immutable, so
        // the copy still changes independently of the source through the setters.
        color = style.color;
        thickness = style.thickness;
        this.style = style.style;
        textToBorderGap = style.textToBorderGap;
    }

    /**
     * Constructs a NdTextBorderStyle with the specified style, border
     * thickness, text display gap between border and displayed text or image,
     * and border color.
     *
     * @param style             border style
     * @param thickness         border thickness
     * @param textToBorderGap   text display gap between border and displayed
     *                          text or image
     * @param color             border color
     */
    public NdTextBorderStyle(
        int style,
        int thickness,
        int textToBorderGap,
        Color color
    ) {
        // Values are stored as given, with no checks: a null color, or a negative thickness or
        // gap, is kept as is.
        this.color = color;
        this.thickness = thickness;
        this.style = style;
        this.textToBorderGap = textToBorderGap;
    }

    /**
     * Returns a copy of this NdTextBorderStyle. The behavior of the copy is
     * independent of the original; changes to one do not affect the other.
     *
     * @return copy of this NdTextBorderStyle
     */
    public Object clone() {
        // Builds through the copy constructor instead of Object.clone, so
        // CloneNotSupportedException never arises. A subclass that does not override this gets a
        // plain NdTextBorderStyle back.
        return new NdTextBorderStyle(this);
    }

    /**
     * Gets the border color.
     *
     * @return border color
     */
    public Color getColor() {
        return color;
    }

    /**
     * Sets the border color.
     *
     * @param color    border color
     */
    public void setColor(Color color) {
        // Setters store without validation, in the same way as the four-argument constructor.
        this.color = color;
    }

    /**
     * Gets the border thickness.
     *
     * @return border thickness
     */
    public int getThickness() {
        return thickness;
    }

    /**
     * Sets the border thickness.
     *
     * @param thickness    border thickness
     */
    public void setThickness(int thickness) {
        this.thickness = thickness;
    }

    /**
     * Gets the border style
     *
     * @return border style
     */
    public int getStyle() {
        return style;
    }

    /**
     * Sets the border style
     *
     * @param style     border style
     */
    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * Gets the text display gap between the border and the displayed text or
     * image.
     *
     * @return text display gap between the border and the displayed text or
     *     image
     */
    public int getTextToBorderGap() {
        return textToBorderGap;
    }

    /**
     * Sets the text display gap between the border and the displayed text or
     * image.
     *
     * @param textToBorderGap    text display gap between the border and the
     *                           displayed text or image
     */
    public void setTextToBorderGap(int textToBorderGap) {
        this.textToBorderGap = textToBorderGap;
    }
}
