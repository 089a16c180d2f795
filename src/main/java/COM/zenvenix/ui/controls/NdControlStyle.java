package COM.zenvenix.ui.controls;

import COM.zenvenix.ui.util.NdUtil;
import COM.zenvenix.ui.util.UiFonts;

import java.awt.Color;
import java.awt.Font;

/**
 * Description of a standard set of UI controls style.
 * A style is defined by the control's foreground/background colors,
 *    selection foreground/background colors, font and margins.
 * 
 */
public class NdControlStyle
    implements Cloneable
{
    /**
     * Style codes; NONE is -1, outside the 0–4 range of the other codes.
     */
    public static final int NONE          = -1;
    public static final int SOLID         = 0;
    public static final int RAISED        = 1;
    public static final int LOWERED       = 2;
    public static final int IN            = 3;
    public static final int OUT           = 4;

    public Color             foreground;
    public Color             background;
    public Color             selectBackground;
    public Color             selectForeground;
    public Font              font;
    public int               topMargin;
    public int               leftMargin;
    public int               bottomMargin;
    public int               rightMargin;

    /**
     * Shared class-wide defaults. Every instance built by the default constructor or reset with
     * setDefault picks these up.
     */
    private static Color    defaultBackground = Color.lightGray;
    private static Color    defaultForeground = Color.black;
    private static Color    defaultSelectBackground = new Color( 0, 0, 100 );
    private static Color    defaultSelectForeground = Color.white;
    /**
     * Read once when the class is loaded, so later font changes in UiFonts do not reach these
     * defaults.
     */
    private static Font     defaultFont = UiFonts.getPlainFont();


    /**
     * Default constructor.
     * 
     * @param   none
     */
    public NdControlStyle()
    {
        setDefault();
    }


    /**
     * Constructor with background color specification
     * 
     * @param   background  background color for the control
     */
    public NdControlStyle( Color background )
    {
        // Starts from the full default style and then overrides only the background.
        this();
        this.background = background;
    }


    /**
     * Constructor with style specification
     * 
     * @param   style   existing style to copy
     */
    public NdControlStyle( NdControlStyle style )
    {
        // All fields are set by setTo, so setDefault is not needed here. A null style throws
        // NullPointerException.
        setTo( style );
    }


    /**
     * Create copy of the control style.
     * 
     * @param   none
     * @return  object copy of this instance
     * 
     */
    public Object clone()
    {
        try{
            // Field-by-field copy. The colors and font are shared references, not duplicated. The
            // catch is unreachable because the class implements Cloneable.
            return super.clone();
        }
        catch( CloneNotSupportedException e ) {
            return null;
        }
    }


    /**
     * Set style to the given style, copy style attributes and values.
     * 
     * @param   style   style to copy
     * @return  none
     * 
     */
    public void setTo( NdControlStyle style )
    {
        this.background = style.background;
        this.foreground = style.foreground;
        this.selectForeground = style.selectForeground;
        this.selectBackground = style.selectBackground;
        this.font = style.font;

        this.topMargin = style.topMargin;
        this.leftMargin = style.leftMargin;
        this.bottomMargin = style.bottomMargin;
        this.rightMargin = style.rightMargin;
    }


    /**
     * Make style default (predefined default).
     * 
     * @param   none
     * @return  none
     * 
     */
    public void setDefault()
    {
        this.background = defaultBackground;
        this.foreground = defaultForeground;
        this.selectBackground = defaultSelectBackground;
        this.selectForeground = defaultSelectForeground;
        this.font = defaultFont;

        this.topMargin = this.leftMargin = this.bottomMargin = this.rightMargin = 0;
    }


    /**
     * Check whether the style is the default predefined style.
     * 
     * @param   none
     * @return  true if the style represents the default system style
     * 
     */
    public boolean isDefault()
    {
        return NdUtil.areObjsEqual( background, defaultBackground ) &&
               NdUtil.areObjsEqual( foreground, defaultForeground ) &&
               NdUtil.areObjsEqual( selectBackground, defaultSelectBackground ) &&
               NdUtil.areObjsEqual( selectForeground, defaultSelectForeground ) &&
               NdUtil.areObjsEqual( font, defaultFont ) &&
               topMargin == 0 && leftMargin == 0 && bottomMargin == 0 && rightMargin == 0;
    }


    public String toString()
    {
        return getClass().getName() + "[bg=" + background + ",fg=" + foreground +
                                      ",font=" + font + "]";
    }

}   // NdControlStyle
