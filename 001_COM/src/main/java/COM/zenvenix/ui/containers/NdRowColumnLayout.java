package COM.zenvenix.ui.containers;

import COM.zenvenix.ui.base.NdSeparator;
import COM.zenvenix.util.IntList;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;

/**
* A layout manager that arranges components in either rows or
* columns in compliance with stylistic requirements.  The following
* is a list of the distinguishing features of NdRowColumnLayout:
* <ul>
* <li> There is support for specifying an inter-component gap in pixels.
* <li> The supported layout styles are row, column and auto.
* <li> An <i>autowrap</i> feature, which allows components to be wrapped
* on both horizontal and vertical axes.
* <li> Components can be aligned with respect to their left (right)
* and top (bottom) edges for horizontal and vertical layouts,
* respectively.
* </ul>
* NdRowColumnLayout recognizes the NdSeparator viewing property in order to
* place line breaks during layout.  Otherwise, NdRowColumnLayout does not
* depend on the subclass type of subcomponents during layout.
* @see NdSeparator
*/
public class NdRowColumnLayout implements LayoutManager
{
    // Constant Data

    public static final String VERSION_ID =  "$Revision: 1.14.6.3 $";

    /**
    * Style constant indicating horizontal layout.
    */
    public static final int LAYOUT_ROW    = 0;

    /**
    * Style constant indicating vertical layout.
    */
    public static final int LAYOUT_COLUMN = 1;

    /**
    * Style constant indicating best choice based on
    * aspect of container.
    */
    public static final int LAYOUT_AUTO   = 2;

    // Member Variables

    private int gap;
    /**
     * One of the nine positions 1 to 9, as read by alignPoint.
     */
    private int alignment;
    private int style;
    private boolean autoWrap;

    private static final int SIZE_CURRENT   = 0;
    private static final int SIZE_PREFERRED = 1;
    private static final int SIZE_MINIMUM   = 2;
    private static final int SIZE_MAXIMUM   = 3;

    // Methods

    /**
    * Gets the minimum size needed to layout the target container.
    */
    public Dimension minimumLayoutSize(Container target)
    {
        return computeLayoutSize(target, SIZE_MINIMUM);
    }

    /**
    * Changes the <i>gap</i> value.  This gap is the amount of space
    * placed between adjacent components on the major axis.
    * @see #getGap
    */
    public void setGap(int gap)
    {
        this.gap = gap;
    }

    /**
    * Obtains the current gap.
    * @see #setGap
    */
    public int getGap()
    {
        return this.gap;
    }

    /**
    * Place components on multiple lines when not enough space
    * is available along a layout axis.  Vertical and horizontal
    * layout styles support components wrapping at the bottom
    * and right edges of the parent container, respectively.
    */
    public synchronized void setAutoWrap(boolean autoWrap)
    {
        this.autoWrap = autoWrap;
    }

    /**
    * Get <i>autowrap</i> setting.
    */
    public boolean getAutoWrap()
    {
        return this.autoWrap;
    }

    /**
    * Returns the String representation for the NdRowColumnLayout.
    */
    public String toString()
    {
        final String classLabel = getClass().getName();
        synchronized(this)
        {
            return classLabel +
                "[style=" + style + ",alignment=" + alignment +
                ",gap=" + gap + "]";
        }
    }

    /**
    * Changes the layout style.  The legal styles are
    * <i>row</i>, <i>column</i> and <i>auto</i>.
    * @see #getStyle
    */
    public void setStyle(int style)
    {
        this.style = style;
    }

    /**
    * Returns the layout style.
    * @see #setStyle
    */
    public int getStyle()
    {
        return this.style;
    }

    /**
    * Returns whether the component forces a line break.
    */
    private boolean isBreaker(Component comp)
    {
        // Only an NdSeparator whose isBreaker returns true forces a new line.
        return (comp instanceof NdSeparator) &&
            ((NdSeparator) comp).isBreaker();
    }

    /**
    * Put components in a row and return the container size.
    */
    private Dimension layoutRow(Container target, Rectangle clip,
        int gap, int alignment, int sizeType)
    {
        final Component[] componentList = target.getComponents();
        final Rectangle[] bounds        = new Rectangle[componentList.length];

        int offset     = 0;
        int yOffset    = 0;
        int rowHeight  = 0;
        int maxWidth   = 0;
        IntList rowHeightArray = new IntList();

        for (int i = 0; i < componentList.length; i += 1)
        {
            bounds[i] = new Rectangle(componentSize(componentList[i], sizeType));
            // The gap goes only between neighbours in a row; the first item of a row starts at 0.
            if (offset > 0) offset += gap;

            // A breaker always starts a new row and is placed first in it. Auto-wrap needs a clip,
            // so sizing passes never wrap. It also never wraps the first item of a row, so an item
            // wider than the clip gets a row of its own.
            if ((i > 0 && isBreaker(componentList[i])) ||
               (this.autoWrap   && offset > 0 && clip != null &&
                clip.width - offset < bounds[i].width))
            {
                // offset already includes the gap added above.
                if (offset > maxWidth)
                    maxWidth = offset;

                offset = 0;
                rowHeightArray.append(rowHeight);
                yOffset += rowHeight + gap;
                rowHeight = 0;
            }

            if (bounds[i].height > rowHeight)
                rowHeight = bounds[i].height;

            bounds[i].setLocation(offset, yOffset);
            offset += bounds[i].width;
        }

        rowHeightArray.append(rowHeight);
        // Width of the widest row; height of all rows plus the gaps between them. Example: rows 20
        // and 30 high with gap 4 give 54.
        Dimension d = new Dimension((offset > maxWidth ? offset : maxWidth), yOffset + rowHeight);

        // Second pass, only when laying out: shift the block by the alignment and stretch each
        // item to its row's height.
        if (clip != null)
        {
            Point point = alignPoint(d, clip, alignment);

            int currRow    = -1;
            int currY      = -1;
            int currHeight = -1;
            for (int i = 0; i < componentList.length; i += 1)
            {
                // A change in y marks the next row, which indexes rowHeightArray.
                if (bounds[i].y != currY)
                {
                    currRow += 1;
                    currHeight = rowHeightArray.get(currRow);
                    currY = bounds[i].y;
                }
                bounds[i].translate(point.x, point.y);
                bounds[i].height = currHeight;
                componentList[i].setBounds(bounds[i]);
            }
        }

        return d;
    }

    /**
     * Components are read from the container on every layout, so no per-component state is kept.
     */
    public void removeLayoutComponent(Component comp)
    {
    }

    /**
    * Create a LAYOUT_ROW NdRowColumnLayout with top-left aligned components
    * and a gap of 4 pixels.
    */
    public NdRowColumnLayout()
    {
        // In alignPoint, alignment 4 puts the block at the top-left corner.
        this(LAYOUT_ROW, 4, 4);
    }

    /**
    * Create a top-left aligned NdRowColumnLayout with gap of 4 pixels.
    * @param style One of the styles listed under {@link #setStyle setStyle}
    */
    public NdRowColumnLayout(int style)
    {
        this(style, 4, 4);
    }

    /**
    * Create a custom NdRowColumnLayout.
    * @param style One of the styles listed under {@link #setStyle setStyle}
    * @param align Alignment, one of the nine positions 1 to 9.
    * @param gap A positive integer specifying the gap in pixels to use
    *      between components.
    */
    public NdRowColumnLayout(int style, int align, int gap)
    {
        this.alignment = align;
        this.gap   = gap;
        this.style = style;
        this.autoWrap = false;
    }

    /**
    * Put components in a column and return the container size.
    */
    private Dimension layoutColumn(Container target, Rectangle clip,
        int gap, int alignment, int sizeType)
    {
        final Component[] components = target.getComponents();
        final Rectangle[] bounds = new Rectangle[components.length];

        int xOffset     = 0;
        int offset      = 0;
        int columnWidth = 0;
        int maxHeight   = 0;
        IntList columnWidthArray = new IntList();

        for (int i = 0; i < components.length; i += 1)
        {
            bounds[i] = new Rectangle(componentSize(components[i], sizeType));
            if (offset > 0) offset += gap;

            // Same wrapping rules as layoutRow, applied down the column against the clip height.
            if ((i > 0 && isBreaker(components[i])) ||
               (this.autoWrap && offset > 0 && clip != null &&
                clip.height - offset < bounds[i].height))
            {
                if (offset > maxHeight)
                    maxHeight = offset;
                offset = 0;
                columnWidthArray.append(columnWidth);
                xOffset += columnWidth + gap;
                columnWidth = 0;
            }

            bounds[i].setLocation(xOffset, offset);

            if (bounds[i].width > columnWidth)
                columnWidth = bounds[i].width;

            offset += bounds[i].height;
        }

        columnWidthArray.append(columnWidth);
        // Height of the tallest column; width of all columns plus the gaps between them.
        Dimension d = new Dimension(xOffset + columnWidth,
            (offset > maxHeight ? offset : maxHeight));

        // Only when laying out: shift the block by the alignment and stretch each item to its
        // column's width.
        if (clip != null)
        {
            final Point point = alignPoint(d, clip, alignment);

            int currColumn  = -1;
            int currX       = -1;
            int currWidth   = -1;
            for (int i = 0; i < components.length; i += 1)
            {
                if (bounds[i].x != currX)
                {
                    currColumn += 1;
                    currWidth = columnWidthArray.get(currColumn);
                    currX = bounds[i].x;
                }
                bounds[i].translate(point.x, point.y);
                bounds[i].width = currWidth;
                components[i].setBounds(bounds[i]);
            }
        }

        return d;
    }

    /**
    * Gets the preferred size needed to layout the target container.
    */
    public Dimension preferredLayoutSize(Container target)
    {
        return computeLayoutSize(target, SIZE_PREFERRED);
    }

    /**
    * Size container according to the components it contains.
    */
    private Dimension computeLayoutSize(Container target, int sizeType)
    {
        final int gap;
        final int style;
        final int alignment;

        // Copy the settings under the lock so one pass works from a consistent set.
        synchronized (this)
        {
            gap = this.gap;
            style = this.style;
            alignment = this.alignment;
        }

        // A null clip only measures: no wrapping and no setBounds. LAYOUT_AUTO is measured as a
        // row.
        Dimension dim =
            (style == LAYOUT_COLUMN) ?
                layoutColumn(target, null, gap, alignment, sizeType) :
                layoutRow(target, null, gap, alignment, sizeType);

        final Insets insets = target.getInsets();
        dim.width  += insets.left + insets.right;
        dim.height += insets.top + insets.bottom;

        return dim;
    }

    /**
    * Lays out the specified container in rows or columns, depending on
    * the style and, for LAYOUT_AUTO, on the aspect of the container.
    * Components are placed at their preferred sizes.
    */
    public void layoutContainer(Container target)
    {
        final int  gap;
        final int layoutStyle;
        final int  alignment;

        synchronized (this)
        {
            gap = this.gap;
            layoutStyle = this.style;
            alignment = this.alignment;
        }

        final Rectangle clip = new Rectangle(target.getSize());
        boolean isRow = true;

        // Column unless the style is row, or auto with a container at least as wide as it is tall.
        if (layoutStyle != LAYOUT_ROW &&
           (layoutStyle != LAYOUT_AUTO || clip.width < clip.height))
            isRow = false;

        // Place components inside the container's insets.
        final Insets insets = target.getInsets();
        clip.x += insets.left;
        clip.y += insets.top;
        clip.width  -= (insets.left + insets.right);
        clip.height -= (insets.top + insets.bottom);

        if (isRow)
        {
            layoutRow(target, clip, gap, alignment, SIZE_PREFERRED);
        }
        else
        {
            layoutColumn(target, clip, gap, alignment, SIZE_PREFERRED);
        }
    }

    private Dimension componentSize(final Component comp, final int sizeType)
    {
        switch (sizeType)
        {
            case SIZE_CURRENT:
                return comp.getSize();
            case SIZE_PREFERRED:
                return comp.getPreferredSize();
            case SIZE_MINIMUM:
                return comp.getMinimumSize();
            case SIZE_MAXIMUM:
                return comp.getMaximumSize();
            default:
                // Unknown size types count as 0 by 0.
                return new Dimension(0, 0);
        }
    }

    public void addLayoutComponent(String name, Component comp)
    {
    }

    /**
    * Computes the origin of the laid out block within the bounding
    * rectangle; alignments 1 to 9 select one of nine positions.
    */
    private Point alignPoint(Dimension layoutSize, Rectangle boundingRect, int alignment)
    {
        Point point = new Point(0, 0);

        // Horizontal: 1, 4 and 7 left; 2, 5 and 8 centered; 3, 6 and 9 right. Values outside 1 to
        // 9 leave that coordinate at 0, ignoring the rectangle's position.
        switch (alignment)
        {
            case 1:
            case 4:
            case 7:
                point.x = boundingRect.x;
                break;
            case 2:
            case 5:
            case 8:
                // Example: x 10, width 200 and a 120-wide block give x 50. A block wider than the
                // rectangle gets a negative offset and overhangs both sides.
                point.x = boundingRect.x +
                        ((boundingRect.width - layoutSize.width) / 2);
                break;
            case 3:
            case 6:
            case 9:
                point.x = boundingRect.x +
                        (boundingRect.width - layoutSize.width);
                break;
            default:
                break;
        }
        switch (alignment)
        {
            // Vertical: 1, 2 and 3 centered; 4, 5 and 6 top; 7, 8 and 9 bottom.
            case 1:
            case 2:
            case 3:
                point.y = boundingRect.y +
                        ((boundingRect.height - layoutSize.height) / 2);
                break;
            case 4:
            case 5:
            case 6:
                point.y = boundingRect.y;
                break;
            case 7:
            case 8:
            case 9:
                point.y = boundingRect.y +
                        (boundingRect.height - layoutSize.height);
                break;
            default:
                break;
        }
        return point;
    }

    /**
    * Set alignment (either horizontal or vertical) of components in
    * the container.  <i>alignment</i> should be one of the nine
    * positions 1 to 9.
    * @see #getAlignment
    */
    public void setAlignment(int alignment)
    {
        this.alignment = alignment;
    }

    /**
    * Returns the current alignment value.
    * @see #setAlignment
    */
    public int getAlignment()
    {
        return this.alignment;
    }
}
