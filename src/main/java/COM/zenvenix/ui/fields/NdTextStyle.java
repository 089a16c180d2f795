package COM.zenvenix.ui.fields;

import COM.zenvenix.ui.util.UiFonts;

import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;

/**
 * The set of style elements of a text component: font, text colors,
 * highlight colors, contents alignment, image placement and border style.
 */
public class NdTextStyle
{
    public static final String VERSION_ID = "$Revision$";

    private Font font;
    private Color textColor;
    private Color textBgColor;
    private Color textHighlightColor;
    private Color textHighlightBgColor;
    private int contentsAlignment;
    private int imagePlacement;
    private NdTextBorderStyle borderStyle;

    /**
     * Constructs a style holding the default style elements: left aligned
     * contents, image on the left, the default border.
     */
    public NdTextStyle()
    {
        this(UiFonts.getPlainFont(), Color.black, Color.white,
             SystemColor.textHighlightText, SystemColor.textHighlight,
             1, 3, new NdTextBorderStyle());  // ALIGN_LEFT, IMAGE_ON_LEFT
    }

    /**
     * Constructs a style holding the given style elements.
     */
    public NdTextStyle(Font font, Color textColor, Color textBgColor, Color textHighlightColor,
                       Color textHighlightBgColor, int contentsAlignment, int imagePlacement,
                       NdTextBorderStyle borderStyle)
    {
        this.font = font;
        this.textColor = textColor;
        this.textBgColor = textBgColor;
        this.textHighlightColor = textHighlightColor;
        this.textHighlightBgColor = textHighlightBgColor;
        this.contentsAlignment = contentsAlignment;
        this.imagePlacement = imagePlacement;
        this.borderStyle = borderStyle;
    }

    public Font getFont()
    {
        return font;
    }

    public Color getTextColor()
    {
        return textColor;
    }

    public Color getTextBgColor()
    {
        return textBgColor;
    }

    public void setTextBgColor(Color color)
    {
        textBgColor = color;
    }

    public Color getTextHighlightColor()
    {
        return textHighlightColor;
    }

    public Color getTextHighlightBgColor()
    {
        return textHighlightBgColor;
    }

    public int getContentsAlignment()
    {
        return contentsAlignment;
    }

    public int getImagePlacement()
    {
        return imagePlacement;
    }

    public NdTextBorderStyle getBorderStyle()
    {
        return borderStyle;
    }
}
