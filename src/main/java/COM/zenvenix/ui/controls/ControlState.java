package COM.zenvenix.ui.controls;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.io.Serializable;
import java.util.Locale;

class ControlState implements Cloneable, Serializable {
    Color foreground;
    Color background;
    Color borderColor;
    Color highlightColor;
    Color selectForeground;
    Color selectBackground;
    Font font;
    Locale locale;
    boolean visible = true;
    boolean enabled = true;
    Insets margins;
    Dimension preferredSize;

    /**
     * Margins and preferred size are copied so that clones do not share them. Colors, the font and the locale
     * are immutable and are shared.
     */
    public Object clone() {
        try {
            ControlState s = (ControlState) super.clone();

            if (margins != null) {
                s.margins = (Insets) margins.clone();
            }
            if (preferredSize != null) {
                s.preferredSize = new Dimension(preferredSize);
            }
            return s;
        } catch (CloneNotSupportedException e) {
            // This class implements Cloneable, so super.clone cannot throw here.
            throw new InternalError();
        }
    }
}
