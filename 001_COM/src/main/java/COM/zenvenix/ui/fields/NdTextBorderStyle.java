package COM.zenvenix.ui.fields;

import java.awt.Color;

/**
 * <p>Defines a border style for components that specify a text border.</p>
 * <h3>Border Thickness</h3>
 * <p>Controls how thick the border is.  Text visibility is affected if the thickness
 * of the border is set too large.</p>
 * <h3>Text to Border Gap</h3>
 * <p>The text to border gap specifies an additional gap between the text region and the
 * inside of the text border.  By default this value is 1 pixel, but it can be made larger
 * if the text inside the region tends to appear cramped when displayed in a control.</p>
 */
public class NdTextBorderStyle implements Cloneable {
    
    /**
     * A constant String that reports the CVS revision ID.
     */
    public static final String VERSION_ID = "$Revision: 1.9.2.1 $";
    
    private static final Color DEFAULT_COLOR = Color.black;
    private static final int DEFAULT_THICKNESS = 1;
    private static final int DEFAULT_TEXT_TO_BORDER_GAP = 1;
    
    private Color color;
    private int thickness;
    private int style;
    private int textToBorderGap;

    /**
     * Values are stored as given, with no range checks, so a negative thickness or gap or a null
     * color passes through unchanged.
     */
    public NdTextBorderStyle(int style, int thickness, int textToBorderGap, Color color) {
        this.color = color;
        this.thickness = thickness;
        this.style = style;
        this.textToBorderGap = textToBorderGap;
    }
    
    public static int getDefaultThickness() {
        return DEFAULT_THICKNESS;
    }
    
    public int getThickness() {
        return thickness;
    }
    
    public void setThickness(int paramThickness) {
        thickness = paramThickness;
    }
    
    public static Color getDefaultColor() {
        return DEFAULT_COLOR;
    }
    
    public Color getColor() {
        return color;
    }
    
    public void setColor(Color color) {
        this.color = color;
    }
    
    /**
     * The default style is the literal 0 rather than a named constant like the other defaults.
     */
    public static int getDefaultStyle() {
        return 0;
    }
    
    public int getStyle() {
        return style;
    }
    
    public void setStyle(int paramStyle) {
        style = paramStyle;
    }
    
    public static int getDefaultTextToBorderGap() {
        return DEFAULT_TEXT_TO_BORDER_GAP;
    }
    
    public int getTextToBorderGap() {
        return textToBorderGap;
    }

    public void setTextToBorderGap(int textToBorderGap) {
        this.textToBorderGap = textToBorderGap;
    }
    
    /**
     * Builds the copy through the copy constructor instead of super.clone(), so a subclass
     * instance clones to a plain NdTextBorderStyle. The Color reference is shared, which is
     * harmless because AWT colors are immutable.
     */
    public Object clone() {
        return new NdTextBorderStyle(this);
    }
    
    /**
     * Defaults to black, thickness 1, style 0 and a 1 pixel text to border gap.
     */
    public NdTextBorderStyle() {
        color = getDefaultColor();
        thickness = getDefaultThickness();
        style = getDefaultStyle();
        textToBorderGap = getDefaultTextToBorderGap();
    }
    
    /**
     * sourceStyle must not be null; all four fields are copied directly.
     */
    public NdTextBorderStyle(NdTextBorderStyle sourceStyle) {
        color = sourceStyle.color;
        thickness = sourceStyle.thickness;
        style = sourceStyle.style;
        textToBorderGap = sourceStyle.textToBorderGap;
    }
    
}
