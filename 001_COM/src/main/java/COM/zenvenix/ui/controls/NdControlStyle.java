package COM.zenvenix.ui.controls;

import COM.zenvenix.ui.util.NdUtil;
import COM.zenvenix.ui.util.UiFonts;

import java.awt.Color;
import java.awt.Font;

/**
 * Contains style information which defines how the control is drawn.
 *
 */
public class NdControlStyle
    implements Cloneable {

    /** 
     * Used to signify that an edge is not used.
     */
    public static final int NONE = -1;

    /** 
     * Used to signify that an edge is of type solid.
     */
    public static final int SOLID = 0;

    /** 
     * Used to signify that an edge is of type raised.
     */
    public static final int RAISED = 1;

    /** 
     * Used to signify that an edge is of type lowered.
     */
    public static final int LOWERED = 2;

    /** 
     * Used to signify that an edge is of type in.
     */
    public static final int IN = 3;

    /** 
     * Used to signify that an edge is of type out.
     */
    public static final int OUT = 4;

    /**
     * Foreground color.
     *
     * @see #background
     * @see #selectForeground
     * @see #selectBackground
     */
    public Color foreground;

    /**
     * Background color.
     *
     * @see #foreground
     * @see #selectForeground
     * @see #selectBackground
     */
    public Color background;

    /**
     * Selection background color.
     *
     * @see #background
     * @see #foreground
     * @see #selectForeground
     */
    public Color selectBackground;

    /**
     * Selection foreground color.
     *
     * @see #background
     * @see #foreground
     * @see #selectBackground
     */
    public Color selectForeground;

    /**
     * Font of visible characters.
     */
    public Font font;

    /**
     * Size of the margin at the top edge of the control in pixels.
     *
     * @see #leftMargin
     * @see #rightMargin
     * @see #bottomMargin
     */
    public int topMargin;

    /**
     * Size of the margin at the left edge of the control in pixels.
     *
     * @see #topMargin
     * @see #rightMargin
     * @see #bottomMargin
     */
    public int leftMargin;

    /**
     * Size of the margin at the bottom edge of the control in pixels.
     *
     * @see #topMargin
     * @see #leftMargin
     * @see #rightMargin
     */
    public int bottomMargin;

    /**
     * Size of the margin at the right edge of the control in pixels.
     *
     * @see #topMargin
     * @see #leftMargin
     * @see #bottomMargin
     */
    public int rightMargin;

    /**
     * Every default style shares these same objects. Color and Font are immutable, so sharing them
     * is harmless.
     */
    private static Color defaultBackground       = Color.lightGray;
    private static Color defaultForeground       = Color.black;
    private static Color defaultSelectBackground = new Color(0, 0, 100);
    private static Color defaultSelectForeground = Color.white;
    /**
     * Evaluated once, when the class loads.
     */
    private static Font  defaultFont             = UiFonts.getPlainFont();

    /**
     * Returns the description of the style as a string.
     *
     * @return String.
     */
    public String toString() {

        // Selection colors and margins are not included.
        return
            getClass().getName() + 
                "[bg=" + background +
                ",fg=" + foreground +
                ",font=" + font +
                "]";
    }

    /**
     * Sets all the values of the class to match that of another control style.
     *
     * @param style Control style to copy information from.
     */
    public void setTo(NdControlStyle style) {

        this.background       = style.background;
        this.foreground       = style.foreground;
        this.selectForeground = style.selectForeground;
        this.selectBackground = style.selectBackground;
        this.font             = style.font;

        this.topMargin        = style.topMargin;
        this.leftMargin       = style.leftMargin;
        this.bottomMargin     = style.bottomMargin;
        this.rightMargin      = style.rightMargin;
    }
    
    /**
     * Creates a new control style class with values set to the default values.
     *
     * @see #setDefault
     */
    public NdControlStyle() {

        // Every field is assigned, so a new style is fully defined.
        setDefault();
    }

    /**
     * Creates a new control style class with the given background color.
     * Uses default values for all other values.
     *
     * @param background Background color of the new style.
     * @see #setDefault
     */
    public NdControlStyle(Color background) {

        // Defaults first, then only the background is overridden.
        this();

        this.background = background;
    }

    /**
     * Creates a new control style class with the same properties as another
     * passed in.
     *
     * @param style Control style to copy values from.
     */
    public NdControlStyle(NdControlStyle style) {

        // setTo assigns every field, so setDefault is not needed first.
        setTo(style);
    } 

    /**
     * Sets all values of the class to their default values.
     */
    public void setDefault() {

        background       = defaultBackground;
        foreground       = defaultForeground;
        selectBackground = defaultSelectBackground;
        selectForeground = defaultSelectForeground;
        font             = defaultFont;
        
        topMargin        = 0;
        leftMargin       = 0;
        bottomMargin     = 0;
        rightMargin      = 0;
    }

    /**
     * Returns a shallow copy of this control style.
     *
     * @return New control style.
     */
    public Object clone() {

        try {

            // A field-by-field copy is enough: colors and fonts are immutable and the margins are
            // ints.
            return super.clone();
        
        } catch (CloneNotSupportedException e) {
        
            // Not reached in practice, since the class implements Cloneable.
            return null;
        } 
    }

    /**
     * @return True if this style equals a newly created default style.
     */
    public boolean isDefault() {

        return NdUtil.areObjsEqual(background, defaultBackground)
            && NdUtil.areObjsEqual(foreground, defaultForeground)
            && NdUtil.areObjsEqual(selectBackground, defaultSelectBackground)
            && NdUtil.areObjsEqual(selectForeground, defaultSelectForeground)
            && NdUtil.areObjsEqual(font, defaultFont)
            && topMargin == 0
            && leftMargin == 0
            && bottomMargin == 0
            && rightMargin == 0;
    }
}
