package COM.zenvenix.ui.controls;

import COM.zenvenix.ui.base.NdComponent;
import COM.zenvenix.ui.util.NdFonts;
import COM.zenvenix.ui.util.NdImageMaker;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * The NdColHeader draws a column header with a label, an image and a sort image.
 * It posts an action event when it is clicked or released with ENTER or SPACE.
 *
 * @see NdComponent
 * @see NdControl
 *
 */
public class NdColHeader extends NdControl {
    /**
     * Return the down image, created on first use.
     * @return the image
     */
    public Image getDownImage() {
        // The image is cached in the state, so it is created only on first use and then reused
        // until setDownImage replaces it.
        NdColHeaderState s = (NdColHeaderState) state;
        if (s.downImage == null) {
            s.downImage = NdImageMaker.createImage(
                13,
                this
            );
        }
        return s.downImage;
    }

    public static final String VERSION_ID =
        "$Revision: 1.24.2.3 $";

    /**
     * The constructor creates a default NdColHeader.
     */
    public NdColHeader() {
        // Every accessor casts state to NdColHeaderState, so the state must exist before any other
        // call, including setLabel in the label constructor.
        state = new NdColHeaderState();
    }

    /**
     * The constructor creates a default NdColHeader with the given label.
     * @param        label    The column header  label.
     */
    public NdColHeader(String label) {
        // this() runs first so the state exists before setLabel writes into it.
        this();
        setLabel(label);
    }

    /**
     * Return the labeling icon associated with a value of the NdColHeader.
     * @return the icon or null if no icon is associated with a value
     */
    public Image getImage() {
        return ((NdColHeaderState) state).image;
    }

    /**
     * Set the labeling icon associated with a value of the NdColHeader.
     * @param        image    The icon.
     *
     */
    public synchronized void setImage(Image image) {
        ((NdColHeaderState) state).image = image;
        stateChanged();
    }

    /**
     * The point is in the header's own coordinates, so only the width and height of getBounds are
     * used and the origin is 0,0.
     */
    private boolean isInside(int x, int y) {
        Rectangle rect = getBounds();

        if (x >= 0 && x < rect.width &&
            y >= 0 && y < rect.height) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * The method returns the alignment of the label associated with the NdColHeader.
     * @see NdColHeader#setAlignment
     * @return int  the label alignment
     */
    public int getAlignment() {
        return ((NdColHeaderState) state).alignment;
    }

    /**
     * Return the value of the NdColHeader.
     * @return  a value of the NdColHeader.
     */
    public NdColHeaderValue getValue() {
        // Each call returns a new value object, so changing it does not change the header; the
        // label and image are the same references the state holds.
        NdColHeaderValue value = new NdColHeaderValue();

        copyValue(value);
        return value;
    }

    /**
     * Return the default background color of the NdColHeader.
     *
     * @return the default background color
     */
    protected Color getDefaultBackground() {
        // The default background follows the parent, and falls back to the system control color
        // while the header has no parent.
        Container parent = getParent();
        if (parent != null) {
            return parent.getBackground();
        }
        else {
            return SystemColor.control;
        }
    }

    /**
     * Set the value for the NdColHeader.
     */
    public synchronized void setValue(NdControlValue v) {
        // The base part is copied first; v must be an NdColHeaderValue, or the cast throws
        // ClassCastException.
        super.setValue(v);

        NdColHeaderValue value = (NdColHeaderValue) v;
        NdColHeaderState s = (NdColHeaderState) state;

        s.label = value.label;
        s.image = value.image;
        s.sort = value.sort;
    }

    /**
     * Draw the NdColHeader.
     * @param        g Graphics context.
     * @param        area Rectangle to redraw.
     */
    public void draw(Graphics g, Rectangle area) {

        Color bg = getBackground();
        Color fg = getForeground();
        NdColHeaderState s = (NdColHeaderState) state;
        // The rectangle is built from the size alone, so all drawing is in local coordinates with
        // origin 0,0.
        Rectangle rect = new Rectangle(getSize());

        /*
        ** Draw the border
        */
        if (s.pressed) {
            // The pressed and released states pass different border styles; both use the 2 that
            // matches the 2-pixel inset of the fill below.
            NdComponent.drawBorder(
                g,
                rect,
                4,
                2,
                bg
            );
        }
        else {
            NdComponent.drawBorder(
                g,
                rect,
                3,
                2,
                bg
            );
        }

        /*
        ** Fill background
        */
        Rectangle clip = new Rectangle(
            rect.x + 2,
            rect.y + 2,
            rect.width - 4,
            rect.height - 4
        );
        // For a 100x20 header the fill covers 2,2 with size 96x16.
        g.setColor(bg);
        g.fillRect(clip.x, clip.y, clip.width, clip.height);

        /*
        ** Draw sorting images, if necessary
        */
        if (getSort() != 0 && clip.width > 20) {
            // The arrow is drawn only for a nonzero sort and a fill wider than 20, so a narrow
            // header keeps its whole width for the label.
            Rectangle bounds = new Rectangle();

            // The arrow box is 10 wide and ends 2 pixels before the right edge of the fill; with
            // clip x 2 and width 96, bounds.x is 86.
            bounds.x = clip.x + clip.width - 12;
            bounds.y = clip.y;
            bounds.width = 10;
            bounds.height = clip.height;

            // The sign alone picks the image: positive shows the up image, negative the down
            // image.
            if (getSort() > 0) {
                drawImage(
                    g,
                    getUpImage(),
                    bounds,
                    2,
                    0
                );
            }
            else {
                drawImage(
                    g,
                    getDownImage(),
                    bounds,
                    2,
                    0
                );
            }
            // 14 reserves the 10-pixel arrow plus 2 pixels on each side, so the marquee and label
            // stop short of it; 96 becomes 82.
            clip.width -= 14;
        }

        /*
        ** Draw marquee, if necessary
        */
        if (isControlInFocus()) {
            // The focus marquee is inset by one pixel inside whatever width remains after the
            // arrow.
            NdComponent.drawMarquee(
                g,
                clip.x + 1,
                clip.y + 1,
                clip.width - 2,
                clip.height - 2,
                Color.black,
                bg
            );
        }

        g.setColor(fg);
        /*
        ** Draw text
        */
        drawIcon(
            g,
            getImage(),
            getLabel(),
            clip,
            getFont(),
            getAlignment(),
            3,
            0
        );
    }

    /**
     * Return the default font.
     *
     * @return  default font
     */
    protected Font getDefaultFont() {
        return NdFonts.defaultFont();
    }

    /**
     * Process the MouseEvent.
     * @param        e MouseEvent.
     */
    protected void processMouseEvent(MouseEvent e) {
        int id = e.getID();
        NdColHeaderState s = (NdColHeaderState) state;

        // The pressed flag only changes the border style; the action is decided on release.
        if (id == MouseEvent.MOUSE_PRESSED) {
            s.pressed = true;
            redraw();
        }
        else if (id == MouseEvent.MOUSE_RELEASED) {
            s.pressed = false;
            // The action is posted only if the button is released over the header, so dragging off
            // before release cancels the click.
            if (isInside(e.getX(), e.getY())) {
                postActionEvent();
            }
            redraw();
        }
        // All mouse events, handled or not, still go to the superclass.
        super.processMouseEvent(e);
    }

    /**
     * Process the KeyEvent.
     * @param        e KeyEvent.
     */
    protected void processKeyEvent(KeyEvent e) {
        int id = e.getID();
        int key = e.getKeyCode();
        NdColHeaderState s = (NdColHeaderState) state;

        if (id == KeyEvent.KEY_PRESSED) {
            // Only ENTER and SPACE act as a click; other keys pass straight to the superclass.
            if (key == KeyEvent.VK_ENTER || key == KeyEvent.VK_SPACE) {
                s.pressed = true;
                redraw();
            }
        }
        else if (id == KeyEvent.KEY_RELEASED) {
            if (key == KeyEvent.VK_ENTER || key == KeyEvent.VK_SPACE) {
                s.pressed = false;
                // A key release posts the action without any position test.
                postActionEvent();
                redraw();
            }
        }
        super.processKeyEvent(e);
    }

    /**
     * Return the style of the NdColHeader.
     * @return the style of the NdColHeader
     */
    public NdColHeaderStyle getStyle() {
        NdColHeaderStyle style = new NdColHeaderStyle();
        fillStyle(style);
        return style;
    }

    /**
     * Set the style of the NdColHeader.
     */
    public synchronized void setStyle(NdControlStyle style) {
        // The style must be an NdColHeaderStyle; the base style is applied before the alignment.
        NdColHeaderStyle s = (NdColHeaderStyle) style;
        NdColHeaderState state1 = (NdColHeaderState) state;

        super.setStyle(style);
        state1.alignment = s.alignment;
    }

    /**
     * Return the image drawn for a positive sort direction, created on first use.
     * @see NdColHeader#setSort
     * @return the up image
     */
    public Image getUpImage() {
        NdColHeaderState s = (NdColHeaderState) state;
        if (s.upImage == null) {
            s.upImage = NdImageMaker.createImage(
                12,
                this
            );
        }
        return s.upImage;
    }

    /**
     * Set the image drawn for a positive sort direction.
     * @see NdColHeader#setSort
     */
    public synchronized void setUpImage(Image image) {
        ((NdColHeaderState) state).upImage = image;
        stateChanged();
    }

    public synchronized void setDownImage(Image image) {
        ((NdColHeaderState) state).downImage = image;
        stateChanged();
    }

    /**
     * Fill the column header style by the values of the corresponding parts.
     *
     */
    void fillStyle(NdColHeaderStyle style) {
        // This mirrors setStyle: base fields first, then the alignment.
        super.fillStyle(style);
        style.alignment = ((NdColHeaderState) state).alignment;
    }

    /**
     * Copy the value of this column header into the given value.
     * @param value - the value to fill
     */
    void copyValue(NdColHeaderValue value) {
        // This is the reverse of setValue and copies the same three fields.
        super.fillValue(value);
        NdColHeaderState s = (NdColHeaderState) state;

        value.label = s.label;
        value.image = s.image;
        value.sort = s.sort;
    }

    /**
     * Return the sort direction.
     * @return int - direction of the sort
     *         0   - the column is not sorted
     *         > 0 - the up image is shown
     *         < 0 - the down image is shown
     */
    public int getSort() {
        return ((NdColHeaderState) state).sort;
    }

    /**
     * Return the default foreground color.
     *
     * @return the default foreground color
     */
    protected Color getDefaultForeground() {

        return SystemColor.controlText;
    }

    /**
     * The method returns the label associated with the NdColHeader
     * value. The label can be null.
     * @see NdColHeader#setLabel
     * @return string  the  label associated with the NdColHeader value
     *         or null
     */
    public String getLabel() {
        return ((NdColHeaderState) state).label;
    }

    /**
     * Set the labeling text string associated with a value of the NdColHeader.
     * The NdColHeader is labeled with the given string
     * using the font of the NdColHeader and the appropriate colors.
     * @param        string  The given string
     *
     */
    public synchronized void setLabel(String string) {
        ((NdColHeaderState) state).label = string;
        stateChanged();
    }

    /**
     * Set the alignment of the label associated to the
     * NdColHeader value.
     * @param        Alignment The label alignment
     * @see NdLabel
     *
     */
    public synchronized void setAlignment(int Alignment) {
        ((NdColHeaderState) state).alignment = Alignment;
        stateChanged();
    }

    /**
     * Set the sort direction
     * @param sort direction of the sort
     *         0   - the column is not sorted
     *         > 0 - the up image is shown
     *         < 0 - the down image is shown
     */
    public synchronized void setSort(int sort) {
        ((NdColHeaderState) state).sort = sort;
        // Only zero or the sign of the value matters when drawing.
        stateChanged();
    }

}
