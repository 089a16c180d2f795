package COM.zenvenix.ui.controls;

import COM.zenvenix.ui.util.NdFonts;

import java.awt.Color;

/**
 * The NdColHeaderStyle holds the style of an NdColHeader.
 *
 * @see NdColHeader
 *
 */
public class NdColHeaderStyle extends NdControlStyle {
    /**
     * The constructor creates a default column header style.
     */
    public NdColHeaderStyle() {
        super();
    }

    /**
     * The constructor creates a style of the column header.
     */
    public NdColHeaderStyle(Color foreground, int alignment) {
        // this() sets the defaults first; the given foreground and alignment then overwrite them.
        this();
        this.foreground = foreground;
        this.alignment = alignment;
    }

    public static final String VERSION_ID =
        "$Revision: 1.12.2.1 $";

    /**
     * The label alignment.
     */
    public int alignment;

    /**
     * Method is used to set default style for the column header.
     */
    public void setDefault() {
        super.setDefault();
        font = NdFonts.defaultFont();
        // setDefault makes the default font and alignment 2 the starting style of a new header.
        alignment = 2;
    }

}
