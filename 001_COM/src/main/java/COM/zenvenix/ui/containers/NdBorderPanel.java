package COM.zenvenix.ui.containers;

import COM.zenvenix.ui.base.NdComponent;
import COM.zenvenix.ui.base.NdGfxConstants;
import COM.zenvenix.ui.util.UiFonts;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;

/**
* A container that can draw borders, margins, and a title.  The following are
* the various elements of an NdBorderPanel:
*  <dl>
*  <dt> Border Frame <dd> A drawn outline, such as beveled, etched, line, or
*         none.
*  <dt> Border Color <dd> The color of the border frame.
*  <dt> Border Thickness <dd> The thickness, in pixels, of the border frame.
*  <dt> Outer Margin <dd> The space (insets) between the border frame and the
*         edge of the component.
*  <dt> Inner Margin <dd> The space (insets) between the border frame and
*         subcomponents of this.  The total insets on any one side of the border
*  frame is the sum of the outer and the inner margin amounts.
*  <dt> Label <dd> A title string that will optionally appear on the border.
*         It is not related to any other component label.
*  <dt> Label Font <dd> The font to use when drawing the label string.
*  <dt> Label Foreground <dd> The color to use for drawing the label string.
*  <dt> Label Background <dd> The color to use for drawing the label background.
*  <dt> Label Alignment <dd> The location of the label on the border.  Any of the
*         nine classic alignments is supported.
*  </dl>
*/

public class NdBorderPanel extends NdComponent implements NdGfxConstants
{
    // Constant Data

    public static final String VERSION_ID =
        "$Revision: 6.26.2.10 $";

    // Member Variables

    private int    borderStyle;        // Style of border frame.
    /**
     * Never negative, because setBorderThickness ignores negative values. Zero turns off frame
     * drawing.
     */
    private int    borderThickness;    // Thickness of frame in pixels.
    private Color  borderColor;        // Color of the segmented border frame.

    private String label;              // Visible string in the title strip.
    private Font   labelFont;          // Font in title string.
    private Color  labelForeground;    // Color of string itself.
    private Color  labelBackground;    // Color of string background.
    private int    labelAlignment;     // Position of title string on border.
    /**
     * Zero by zero for a null or empty label. updateLabelSize writes this object in place; other
     * code copies it under the lock before use.
     */
    private Dimension labelSize;       // Natural size of current label string.

    /**
     * Rebuilt from innerMargin by updateLayout and enlarged to clear the label. This is the value
     * getInnerMargin reports.
     */
    private Insets innerInsets;        // Insets between frame and subcomponent.
    /**
     * Rebuilt from outerMargin by updateLayout and enlarged so the frame edge meets the label's
     * midpoint.
     */
    private Insets outerInsets;        // Insets between frame and parent.
    private Insets innerMargin;        // Inner margin between frame and subcomponents.
    private Insets outerMargin;        // Outer margin between frame and this.

    // Constructors

    /**
    * Create a default border panel.
    */
    public NdBorderPanel ()
    {
        // Style 7 gets a 5 pixel outer margin in init.
        init(7);
    }

    // Methods

    /**
    * Recalculate the internal layout of the border frame.  This method
    * adjusts the margins to make room for the title string.
    */
    private void updateLayout(final Dimension labelSize)
    {
        synchronized (this)
        {
            // Start from the margins on every call so label adjustments never pile up across
            // calls.
            innerInsets.top     = innerMargin.top;
            innerInsets.left    = innerMargin.left;
            innerInsets.bottom  = innerMargin.bottom;
            innerInsets.right   = innerMargin.right;

            outerInsets.top     = outerMargin.top;
            outerInsets.left    = outerMargin.left;
            outerInsets.bottom  = outerMargin.bottom;
            outerInsets.right   = outerMargin.right;

            // The available size of this NdBorderPanel is the inside region of
            // the containing component not enclosing the outer insets.

            int midpoint;

            // Example: label height 18 and thickness 2 give a midpoint of 8. The frame edge is
            // pushed at least 8 pixels in, so the line crosses the label's middle.
            midpoint =
                (int) Math.ceil((labelSize.height - borderThickness) / 2);
            // Alignments 7 to 9 put the label on the bottom edge; every other value puts it on the
            // top edge.
            switch (labelAlignment)
            {
                case 7:
                case 8:
                case 9:
                    if (outerInsets.bottom < midpoint)
                        outerInsets.bottom = midpoint;

                    int innerBottom =
                        labelSize.height - borderThickness - outerInsets.bottom;
                    if (innerInsets.bottom < innerBottom)
                        innerInsets.bottom = innerBottom + 1;
                    break;

                default:

                    if (outerInsets.top < midpoint)
                        outerInsets.top = midpoint;

                    // Continuing the example: 18 - 2 - 8 = 8, so an inner top of 5 becomes 9. The
                    // total top inset is then 2 + 9 + 8 = 19, one pixel more than the label
                    // height.
                    int innerTop =
                        labelSize.height - borderThickness - outerInsets.top;
                    if (innerInsets.top < innerTop)
                        innerInsets.top = innerTop + 1;
            }
            // This would be better handled by computing the insets for each
            // side on demand, and letting the outer and inner insets
            // contribute to the total.
        }

        // Runs outside the lock. Callers pass a copy of labelSize taken under the lock.
        this.invalidate();
        validateTree();
        this.repaint();
    }

    /**
    * Return the insets including the area consumed by the border frame.
    */
    public synchronized Insets getInsets()
    {
        // Example: thickness 2, inner top 9 and outer top 8 give a top inset of 19.
        return new Insets(
            borderThickness + innerInsets.top    + outerInsets.top,
            borderThickness + innerInsets.left   + outerInsets.left,
            borderThickness + innerInsets.bottom + outerInsets.bottom,
            borderThickness + innerInsets.right  + outerInsets.right);
    }

    /**
    * Return the currently set Insets describing the internal margin.
    */
    public Insets getInnerMargin()
    {
        // Returns the label-adjusted inner insets, which can be larger than the margin passed to
        // setInnerMargin.
        return new Insets(innerInsets.top, innerInsets.left,
                          innerInsets.bottom, innerInsets.right);
    }

    /**
    * Set both the internal and external background color.
    */
    public void setBackground(final Color color)
    {
        // Style 0 draws its frame in a darker shade of the background; other styles use the
        // background color itself. color must be non-null for style 0.
        setBorderColor((borderStyle == 0) ? color.darker() : color);
        labelBackground = color;
        super.setBackground(color);
    }

    /**
    * Set the margin between the border frame and the subcomponents.
    * @see #getInnerMargin
    */
    public void setInnerMargin(final Insets insets)
    {
        Dimension labelSize;
        synchronized (this)
        {
            // Keeps the caller's Insets object, which updateLayout reads on every later relayout;
            // null fails there.
            innerMargin = insets;
            labelSize = new Dimension(this.labelSize);
        }
        updateLayout(labelSize);
    }

    /**
    * Get the font used in the title label string.
    */
    public Font getLabelFont()
    {
        return labelFont;
    }

    /**
    * Set the font used in the title label string.
    */
    public void setLabelFont(final Font font)
    {
        // The font decides the label height, so the margins are recomputed.
        String currentLabel = label;
        this.labelFont = font;
        updateLabelSize(currentLabel, font);
    }

    /**
    * Return the alignment of the title string.
    */
    public int getLabelAlignment()
    {
        return labelAlignment;
    }

    /**
    * Get the foreground color of the title label string.
    */
    public Color getLabelForeground()
    {
        return labelForeground;
    }

    /**
    * Set the foreground color of the title label string.
    */
    public void setLabelForeground(final Color color)
    {
        labelForeground = color;
        repaint();
    }

    /**
    * Reset the position of the label on the border frame.
    */
    public void setLabelAlignment(final int alignment)
    {
        Dimension labelSize;
        synchronized (this)
        {
            labelAlignment = alignment;
            labelSize = new Dimension(this.labelSize);
        }
        updateLayout(labelSize);
    }

    /**
    * Draws the border frame, if any, and calls super's paint() method.
    */
    public void paint(Graphics g)
    {
        int x = 0, y = 0, width = getSize().width, height = getSize().height;
        g.setClip(x, y, width, height);

        // Clear the whole area first, because the frame and label are drawn over it with no fill
        // of their own.
        g.clearRect(x, y, width, height);

        final Rectangle rect = new Rectangle(x, y, width, height);

        drawBorderFrame(g, rect);
        drawLabel(g, rect);

        // Narrow the clip to the interior so children cannot paint over the frame or the label.
        final Insets i = getInsets();
        x = x + i.left;
        y = y + i.top;
        width  = width - (i.left + i.right);
        height = height - (i.top + i.bottom);
        g.clipRect(x, y, width, height);

        super.paint(g);
    }

    /**
    * Sets the border thickness to the specified value.
    * @see #getBorderThickness
    */
    public void setBorderThickness(int thickness)
    {
        // Negative values are ignored. A new thickness moves the label midpoint, so layout is
        // redone.
        if (thickness >= 0)
        {
            borderThickness = thickness;
            Dimension labelSize;
            synchronized (this)
            {
                labelSize = new Dimension(this.labelSize);
            }
            updateLayout(labelSize);
        }
    }

    /**
    * Returns the current border thickness in pixels.
    * @see #setBorderThickness
    */
    public int getBorderThickness()
    {
        return borderThickness;
    }

    /**
    * Outlines the border frame, if any.
    */
    private synchronized void drawBorderFrame(Graphics g, final Rectangle rect)
    {
        if (borderThickness == 0) return;

        // The frame sits inside the outer insets, so for a top label its top edge starts at the
        // label midpoint.
        NdComponent.drawBorder(g,
            rect.x + outerInsets.left, rect.y + outerInsets.top,
            rect.width  - (outerInsets.right  + outerInsets.left),
            rect.height - (outerInsets.bottom + outerInsets.top),
            borderStyle, borderThickness, borderColor);
    }

    /**
    * Calculates and stores the label string size.
    */
    private void updateLabelSize(String label, Font font)
    {
        int width, height;

        // Null and empty labels measure 0 by 0, and updateLayout then leaves the margins
        // unchanged.
        if (label == null || (label != null && label.length() <= 0))
        {
            height = 0;
            width  = 0;
        }
        else
        {
            FontMetrics metrics = Toolkit.getDefaultToolkit().getFontMetrics(font);
            // Maximum ascent plus descent covers every glyph of the font, not only those in this
            // string.
            height = metrics.getMaxAscent() + metrics.getMaxDescent();
            width  = metrics.stringWidth(label);
        }

        synchronized (this)
        {
            labelSize.height = height;
            labelSize.width  = width;
        }

        updateLayout(new Dimension(width, height));
    }

    /**
    * Return the current insets outside the border frame.
    * @see #getInnerMargin
    */
    public synchronized Insets getOuterMargin()
    {
        return new Insets(outerInsets.top, outerInsets.left,
                          outerInsets.bottom, outerInsets.right);
    }

    /**
    * Set the outer margin.
    */
    public void setOuterMargin(Insets outerMargin)
    {
        this.outerMargin = outerMargin;
        Dimension labelSize;
        synchronized (this)
        {
            labelSize = new Dimension(this.labelSize);
        }
        updateLayout(labelSize);
    }

    /**
    * Set the border frame color.
    */
    public void setBorderColor(Color color)
    {
        borderColor = color;
        repaint();
    }

    /**
    * Get the border frame color.
    */
    public Color getBorderColor()
    {
        return borderColor;
    }

    /**
    * Get the title string background color.
    */
    public Color getLabelBackground()
    {
        return labelBackground;
    }

    /**
    * Set the title string background color.
    */
    public void setLabelBackground(final Color color)
    {
        labelBackground = color;
        repaint();
    }

    /**
    * Set the border frame construction style.
    */
    public void setBorderStyle(int style)
    {
        borderStyle = style;
        this.invalidate();
        validateTree();
        repaint();
    }

    /**
    * Return the border frame type.
    */
    public int getBorderStyle() {
        return borderStyle;
    }

    /**
    * Calculates, in synchronized fashion, the position of the title label.
    */
    private synchronized Rectangle labelRectangle(
        final Rectangle bounds, final Dimension labelSize)
    {
        // Pixel indent between the frame edge and a left- or right-aligned label.
        int labelRight = 10;
        int virtualWidth =
            bounds.width - outerInsets.left - outerInsets.right;
        int originX = bounds.x;
        int originY = bounds.y;
        int labelX;
        int labelY;

        switch (labelAlignment)
        {
            // Horizontal: 2, 5 and 8 center between the outer insets; 3, 6 and 9 align right;
            // everything else aligns left.
            case 2:
            case 5:
            case 8:
                labelX = originX + outerInsets.left +
                    (virtualWidth / 2) - (labelSize.width / 2);
                break;
            case 3:
            case 6:
            case 9:
                labelX = originX + (bounds.width -
                    outerInsets.right - borderThickness -
                    labelSize.width - labelRight);
                break;
            default:
                labelX = originX +
                    outerInsets.left + borderThickness + labelRight;
        }

        switch (labelAlignment)
        {
            case 7:
            case 8:
            case 9:
                labelY = originY +
                    (bounds.height - outerInsets.bottom) -
                    (borderThickness / 2) - (labelSize.height / 2) - 1;
                break;
            default:
                // Example: outer top 8, thickness 2 and label height 18 give y 0, so the label
                // spans the frame line at rows 8 to 10.
                labelY = originY +
                    outerInsets.top + (borderThickness / 2) - (labelSize.height / 2);
        }

        return new Rectangle(labelX, labelY, labelSize.width, labelSize.height);
    }

    /**
    * Common initialization code.
    */
    private void init(int borderStyle)
    {
        this.setLayout(new FlowLayout());

        // Panel Default
        setBackground(Color.lightGray);

        // Border Frame Defaults
        this.borderStyle = borderStyle;
        borderThickness  = getStyleDefaultThickness(borderStyle);
        // setBackground ran above while borderStyle was still 0; the borderColor and
        // labelBackground it set are replaced here and below.
        borderColor      = Color.lightGray;

        // Title Label Defaults
        label            = "";
        labelFont        = UiFonts.getFont("Dialog", Font.PLAIN, 14);
        labelForeground  = Color.black;
        labelBackground  = Color.lightGray;
        labelAlignment   = 1;
        labelSize        = new Dimension(0, 0);

        // Margin Defaults
        innerMargin      = new Insets(5, 5, 5, 5);

        // outerMargin is assigned only for styles 0 to 8, and the updateLayout call below reads
        // it.
        switch (borderStyle)
        {
            case 0:
                outerMargin  = new Insets(0, 0, 0, 0);
                borderColor  = Color.gray;
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                outerMargin  = new Insets(0, 0, 0, 0);
                borderColor  = Color.lightGray;
                break;
            case 7:
            case 8:
                outerMargin  = new Insets(5, 5, 5, 5);
                borderColor  = Color.lightGray;
                break;
        }

        // Must exist before updateLayout, which writes into them.
        innerInsets = new Insets(0, 0, 0, 0);
        outerInsets = new Insets(0, 0, 0, 0);
        updateLayout(labelSize);
    }

    /**
    * Return the title label.
    */
    public String getLabel() {
        return label;
    }

    /**
    * Set the title label.
    */
    public void setLabel(String label) {
        this.label = label;
        updateLabelSize(label, labelFont);
    }

    /**
    * Set the title label and its justification within the border frame.
    */
    public void setLabel(String label, int alignment) {
        // Each call triggers a relayout; the second one sees both the new alignment and the new
        // label.
        setLabelAlignment(alignment);
        setLabel(label);
    }

    /**
    * Draw the title label.  The data member intrinsics, e.g. <i>label</i>,
    * <i>labelSize</i>, etc. are copied under the lock before drawing.
    */
    private void drawLabel(Graphics g, final Rectangle bounds)
    {
        Dimension labelSize;
        String    string;
        Color     foregroundColor;
        Font      font;

        synchronized (this)
        {
            // A null label draws nothing; an empty label draws a 0 by 0 box.
            if (label == null) return;
            labelSize       = new Dimension(this.labelSize);
            string          = label;
            foregroundColor = labelForeground;
            font            = labelFont;
        }

        Rectangle labelRect = labelRectangle(bounds, labelSize);

        Font oldFont = g.getFont();
        g.setFont(font);
        FontMetrics fontMetrics = g.getFontMetrics();

        g.setColor(labelBackground);
        g.fillRect(labelRect.x, labelRect.y, labelRect.width, labelRect.height);
        g.setColor(foregroundColor);

        String visibleString = string;

        int ascent = fontMetrics.getMaxAscent();

        // y plus the maximum ascent is the baseline, which keeps the glyphs inside the filled box.
        g.drawString(visibleString, labelRect.x, labelRect.y + ascent);

        g.clipRect(0, 0, getSize().width, getSize().height);
        // Restore the caller's font so the rest of paint is unaffected.
        g.setFont(oldFont);
    }

    /**
    * Create a border panel having the specified frame style.
    * @param borderStyle The border frame style.
    */
    public NdBorderPanel(int borderStyle) {
        init(borderStyle);
    }
}
