package COM.zenvenix.ui.containers;

import COM.zenvenix.ui.base.NdSeparator;
import COM.zenvenix.util.IntList;

/**
 * NdRowColumnLayout is a layout manager that packs objects
 * either in a row or in a column, based on layout settings.
 *
 */
public class NdRowColumnLayout
    implements java.awt.LayoutManager
{
    public static final String VERSION_ID = "$Revision: 1.14.6.3 $";

    // layout modes
    public static final int LAYOUT_ROW = 0;
    public static final int LAYOUT_COLUMN = 1;
    public static final int LAYOUT_AUTO = 2;

    // members
    private int gap; // space between components in pixels
    private int alignment; // alignment (within a row or column) of components
    private int style; // LAYOUT_ROW | LAYOUT_COLUMN to force it, _AUTO for automatic
    private boolean autoWrap = false; // true = automatic wraparound, false = no auto wrap
    // constants for getComponentSize()
    private final static int SIZE_ACTUAL = 0;
    private final static int SIZE_PREFERRED = 1;
    private final static int SIZE_MINIMUM = 2;
    private final static int SIZE_MAXIMUM = 3;

    // utility method to see if a component is a linebreaker
    // (lineBroken things start a new row or column)
    private boolean isLineBreaker( java.awt.Component comp )
    {
        // only separators marked as breakers break lines
        if ( comp instanceof NdSeparator ) {
            NdSeparator separ = (NdSeparator)comp;
            // Only an NdSeparator that reports isBreaker starts a new row or column. Every other
            // component flows on, including separators that are not breakers.
            if (separ.isBreaker()) return true;
        }

        // all tests failed, we're not a line breaker
        return false;
    }

    //-----------------------------------------------------------------------
    // Layout Manager Methods
    //-----------------------------------------------------------------------

    /**
     * Required method for java.awt.LayoutManager interface
     */
    public void addLayoutComponent(String name, java.awt.Component comp)
    {
    }

    /**
     * Required method for java.awt.LayoutManager interface
     */
    public void removeLayoutComponent(java.awt.Component comp)
    {
    }

    /**
     * Required method for java.awt.LayoutManager interface
     */
    public java.awt.Dimension preferredLayoutSize( java.awt.Container parent )
    {
        return computeLayoutSize( parent, SIZE_PREFERRED );
    }

    /**
     * Required method for java.awt.LayoutManager interface
     */
    public java.awt.Dimension minimumLayoutSize( java.awt.Container parent )
    {
        return computeLayoutSize( parent, SIZE_MINIMUM );
    }

    //-----------------------------------------------------------------------
    // Private/Additional Methods
    //-----------------------------------------------------------------------

    /**
     * Compute the Layout size -- needed to the 2 methods above
     * -- they only differ in what function they call to get the size
     * of an individual component.
     */
    private java.awt.Dimension computeLayoutSize(
        java.awt.Container parent, int sizeType )
    {
        int gapSetting, styleSetting, alignmentSetting;
        java.awt.Dimension size;
        // Settings are copied under the lock so one pass uses a consistent gap, style and
        // alignment.
        synchronized ( this ) {
            gapSetting = gap;
            styleSetting = style;
            alignmentSetting = alignment;
        }
        // A null clip area means measure only: nothing is moved, and autoWrap never fires. The
        // size is therefore one line per group between breakers. LAYOUT_AUTO is measured as rows.
        if ( styleSetting == LAYOUT_COLUMN )
            size = layoutColumns( parent, null, gapSetting, alignmentSetting, sizeType );
        else
            size = layoutRows( parent, null, gapSetting, alignmentSetting, sizeType );
        // The parent's insets are added on top of the children's extent.
        java.awt.Insets parentInsets = parent.getInsets();
        size.width += parentInsets.left + parentInsets.right;
        size.height += parentInsets.top + parentInsets.bottom;
        return size;
    }

    /**
     * Get the correct size based on the passed in sizeType constant.
     */
    private java.awt.Dimension getComponentSize(
        java.awt.Component targetComponent, int sizeType )
    {
        java.awt.Dimension size;
        switch ( sizeType )
            {
            case SIZE_ACTUAL:
                size = targetComponent.getSize();
                break;
            case SIZE_PREFERRED:
                size = targetComponent.getPreferredSize();
                break;
            case SIZE_MINIMUM:
                size = targetComponent.getMinimumSize();
                break;
            case SIZE_MAXIMUM:
                size = targetComponent.getMaximumSize();
                break;
            // An unknown size type counts as 0x0.
            default:
                size = new java.awt.Dimension( 0, 0 );
                break;
            }
        return size;
    }

    /**
     * Does actual layout of components in a container
     */
    public void layoutContainer( java.awt.Container  parent )
    {
        int gapSetting, styleSetting, alignmentSetting;
        synchronized ( this ) {
            gapSetting = gap;
            styleSetting = style;
            alignmentSetting = alignment;
        }
        java.awt.Rectangle layoutArea = new java.awt.Rectangle( parent.getSize() );
        // Auto picks rows when the parent is at least as wide as it is tall, so a square parent
        // gets rows. The parent's full size is used, before insets are removed.
        final int useRow
            = (styleSetting == LAYOUT_ROW)
            || ((styleSetting == LAYOUT_AUTO) && (layoutArea.width >= layoutArea.height))
            ? 1 : 0;

        // if the parent has any insets, put us in a smaller rectangle...
        java.awt.Insets parentInsets = parent.getInsets();
        layoutArea.x += parentInsets.left;
        layoutArea.y += parentInsets.top;
        layoutArea.width -= parentInsets.left + parentInsets.right;
        layoutArea.height -= parentInsets.top + parentInsets.bottom;

        // ACTUALLY LAYOUT THE COMPONENTS:
        if ( useRow != 0 ) {
            // Children are always placed at preferred size, then stretched across the row or
            // column.
            layoutRows( parent, layoutArea, gapSetting, alignmentSetting,
                SIZE_PREFERRED );
        }
        else {
            layoutColumns( parent, layoutArea, gapSetting, alignmentSetting,
                SIZE_PREFERRED );
        }
    }

    /**
     * Layout components in Rows.<P>
     *
     * The first pass computes the individual component bounds
     * and the total layout size. If clipArea is not null, the
     * components are then positioned.
     */
    private java.awt.Dimension layoutRows( java.awt.Container target,
        java.awt.Rectangle clipArea, int gapSetting, int alignmentSetting, int sizeType )
    {
        java.awt.Component comp[] = target.getComponents();
        java.awt.Rectangle bounds[] = new java.awt.Rectangle[comp.length];

        // STEP: figure out where all the components go.
        int scanX = 0;
        int scanY = 0;
        int lineHeight = 0;
        int maxLineWidth = 0;

            // Save off individual line heights for second pass
        IntList lineHeightList = new IntList();

        // The first pass places everything relative to (0,0); the alignment offset is added in the
        // second pass.
        for ( int i = 0; i < comp.length; i++ ) {
            bounds[i] = new java.awt.Rectangle( getComponentSize( comp[i], sizeType ) );
            // A gap precedes every component except the first on a line. Wrapping requires scanX >
            // 0, so a component wider than the clip area still gets a line to itself. Example:
            // clip width 100, gap 4, widths 40, 40, 40. The second sits at x 44; the third would
            // start at 88 with 12 left, so it wraps to x 0.
            if ( scanX > 0 ) // if not first in line, add the gap
                scanX += gapSetting;
            // detect a line or column breaker
            // or, if using word-wrap,
            // check if we went off the right side
            if ( isLineBreaker( comp[i] ) ||
                 ((autoWrap == true) && (scanX > 0) && (clipArea != null) &&
                  ((clipArea.width - scanX) < bounds[i].width)) )
                {
                // Adjust total dimension
                if ( scanX > maxLineWidth ) maxLineWidth = scanX;
                // Adjust to the next line
                scanX = 0;
                // Save this line's height
                if ( i > 0 ) lineHeightList.append( lineHeight );
                // The next line starts one gap below this line's tallest component. A breaker
                // becomes the first component of the new line. A breaker placed first of all
                // moves the first line one gap down, and that empty line is not saved.
                scanY += lineHeight + gapSetting;
                lineHeight = 0;
                }
            // The height is taken after any break, so a wrapped component counts toward its new
            // line.
            if ( bounds[i].height > lineHeight ) lineHeight = bounds[i].height;
            bounds[i].setLocation( scanX, scanY );
            scanX += bounds[i].width;
            }
        // Save last line's height
		lineHeightList.append( lineHeight );
        // An empty container gives 0x0, with one zero-height line recorded.
        java.awt.Dimension containerSize = new java.awt.Dimension(
            (scanX > maxLineWidth) ? scanX : maxLineWidth,
            scanY + lineHeight );

        // STEP: Adjust the position of the container
        // (handled after first pass cuz need true full width)
        if ( clipArea != null ) { // get correct offset based on alignment
            java.awt.Point offset
                = computeAlignedOrigin( containerSize, clipArea, alignmentSetting );
            int currentLineHeight = -1;
            int currentY = -1; // used for line detection
            int currentLine = -1; // this'll be incremented to 0
            for ( int i = 0; i < comp.length; i++ ) {
                // Each line is recognised by a new y value and matched, in order, to the heights
                // saved in the first pass.
                if ( bounds[i].y != currentY )
                    {
                    // Found a new line, get the correct height
                    currentLine ++; // it starts as -1
                    currentLineHeight = lineHeightList.get( currentLine );
                    currentY = bounds[i].y;
                    }
                bounds[i].translate( offset.x, offset.y );
                // Every component is stretched to its line's height; widths stay as measured.
                bounds[i].height = currentLineHeight;
                comp[i].setBounds( bounds[i] );
                }
            }

        return containerSize; // not offset, just container

    }

    /**
     * Layout components in Columns.<P>
     *
     * The first pass computes the individual component bounds
     * and the total layout size. If clipArea is not null, the
     * components are then positioned.
     */
    private java.awt.Dimension layoutColumns(
        java.awt.Container target, java.awt.Rectangle clipArea,
        int gapSetting, int alignmentSetting, int sizeType)
    {
        java.awt.Component comp[] = target.getComponents();
        java.awt.Rectangle bounds[] = new java.awt.Rectangle[comp.length];

        // STEP: figure out where all the components go.
        int scanX = 0;
        int scanY = 0;
        int colWidth = 0;
        int maxColHeight = 0;

            // Save off individual Col widths for second pass
        IntList colWidthList = new IntList();

        // Mirrors layoutRows with the axes swapped: the gap and wrapping run along y, and breaks
        // advance x.
        for ( int i = 0; i < comp.length; i++ ) {
            bounds[i] = new java.awt.Rectangle( getComponentSize( comp[i], sizeType ) );
            if ( scanY > 0 ) // if not first in line, add the gap
                scanY += gapSetting;
            // detect a line or column breaker
            // or, if using word-wrap,
            // check if we went off the bottom
            if ( isLineBreaker( comp[i] ) ||
                 ((autoWrap == true) && (scanY > 0) && (clipArea != null) &&
                  ((clipArea.height - scanY) < bounds[i].height)) )
                {
                // Adjust total dimension
                if ( scanY > maxColHeight ) maxColHeight = scanY;
                // Adjust to the next Col
                scanY = 0;
                // Save this Col's width
                if ( i > 0 ) colWidthList.append( colWidth );
                // The next column starts one gap right of this column's widest component.
                scanX += colWidth + gapSetting;
                colWidth = 0;
                }
            bounds[i].setLocation( scanX, scanY );
            if ( bounds[i].width > colWidth ) colWidth = bounds[i].width;
            scanY += bounds[i].height;
            }
        // Save last Col's width
		colWidthList.append( colWidth );
        java.awt.Dimension containerSize = new java.awt.Dimension(
            scanX + colWidth,
            (scanY > maxColHeight) ? scanY : maxColHeight );

        // STEP: Adjust the position of the container
        // (handled after first pass cuz need true full width)
        if ( clipArea != null ) { // get correct offset based on alignment
            java.awt.Point offset = computeAlignedOrigin(
				containerSize, clipArea, alignmentSetting );
            int currentColWidth = -1;
            int currentColumn = -1; // used in finding new Cols
            int currentX = -1;
            for ( int i = 0; i < comp.length; i++ ) {
                // Each column is recognised by a new x value and matched, in order, to the saved
                // widths.
                if ( bounds[i].x != currentX )
                    {
                    // Found a new Col, get the correct width
                    currentColumn ++; // it starts as -1
                    currentColWidth = colWidthList.get( currentColumn );
                    currentX = bounds[i].x;
                    }
                bounds[i].translate( offset.x, offset.y );
                // Every component is stretched to its column's width; heights stay as measured.
                bounds[i].width = currentColWidth;
                comp[i].setBounds( bounds[i] );
                }
            }

        return containerSize; // not offset, just container

    }

    /**
     * Computes the origin of the layout within the clip area
     * (in the caller's coordinate space) according to the alignment.
     */
    private java.awt.Point computeAlignedOrigin(
        java.awt.Dimension layoutSize, java.awt.Rectangle clipArea, int alignmentSetting)
    {
        java.awt.Point offset = new java.awt.Point( 0, 0  );

        // Example: clip x 10, width 200, layout width 120, alignment 5 gives x = 10 + 40 = 50.
        // When the layout is larger than the clip area, the offset moves left or up past the
        // clip's origin. Values outside 1 to 9 leave that axis at 0.
        switch ( alignmentSetting ) {
            case 1:
            case 4:
            case 7:
                offset.x = clipArea.x;
                break;
            case 2:
            case 5:
            case 8:
                offset.x = clipArea.x + (clipArea.width  - layoutSize.width) / 2;
                break;
            case 3:
            case 6:
            case 9:
                offset.x = clipArea.x + clipArea.width - layoutSize.width;
                break;
            } // left-right

        // The vertical grouping differs from the horizontal one: 1 to 3 center, 4 to 6 top, 7 to 9
        // bottom.
        switch ( alignmentSetting ) {
            case 4:
            case 5:
            case 6:
                offset.y = clipArea.y;
                break;
            case 1:
            case 2:
            case 3:
                offset.y = clipArea.y + (clipArea.height  - layoutSize.height) / 2;
                break;
            case 7:
            case 8:
            case 9:
                offset.y = clipArea.y + clipArea.height - layoutSize.height;
                break;
            } // top-bottom

        return offset;

    }

    //-----------------------------------------------------------------------
    // Manipulators and Accessors
    //-----------------------------------------------------------------------

    /**
     * Sets the space between components in pixels (n between each surrounding).
     *
     * @param newGap the new gap spacing
     */
    public void setGap( int newGap ) {
        // Takes effect at the next layout; the container is not invalidated here.
        gap = newGap;
    }

    /**
     * Returns the space between components in pixels (n between each surrounding).
     *
     * @return the current gap spacing
     */
    public int getGap() {
        return( gap );
    }

    /**
     * Sets the mode for layout, from among LAYOUT_ROW, LAYOUT_COLUMN,
     * and LAYOUT_AUTO (which will select between ROW and COLUMN based on aspect
     * ratio, landscape and portrait, respectively).
     *
     * @param newStyle
     */
    public void setStyle( int newStyle ) {
        style = newStyle;
    }

    /**
     * Gets the current layout style.
     *
     * @return the current layout style, as one of LAYOUT_ROW, LAYOUT_COLUMN, LAYOUT_AUTO
     */
    public int getStyle() {
        return style;
    }

    /**
     * Sets the alignment of the list of children in relation
     * to each other and the parent component.<P>
     *
     * Values 1 to 9 select the horizontal position (1, 4, 7 left;
     * 2, 5, 8 centered; 3, 6, 9 right) and the vertical position
     * (1-3 centered; 4-6 top; 7-9 bottom).
     *
     * @param newAlignment new layout alignment mode
     */
    public void setAlignment( int newAlignment ) {
        alignment = newAlignment;
    }

    /**
     * Returns the alignment mode.
     *
     * @return the current alignment mode
     */
    public int getAlignment() {
        return( alignment );
    }

    /**
     * If true, objects that won't fit will wrap to the
     * next row or column as needed based on current layout mode.<P>
     *
     * A value of 'false' means that when you order components that
     * span off the edge of your parent component, they'll be
     * drawn there.
     * Otherwise, the components will be shuffled to the next row/column
     * (based on current layout).
     */
    public synchronized void setAutoWrap( boolean newAutoWrap ) {
        // Only affects layoutContainer. Size measurement passes no clip area, so it never wraps.
        autoWrap = newAutoWrap;
    }

    /**
     * Returns the current automatic wrap mode.
     *
     * @return true = word wrap on, false = no word wrap.
     */
    public boolean getAutoWrap() {
        return( autoWrap );
    }

    /**
     * Returns a human readable form of this object.
     *
     * @return something to make debugging easier;
     *
     */
   public String toString() {
       String subclassName = this.getClass().getName();
       synchronized ( this ) {
           return( subclassName + "[style="+style+",alignment="+alignment+",gap="+gap
                +"]" );
           }
       }

    //-----------------------------------------------------------------------
    // Constructors
    //-----------------------------------------------------------------------

    /**
     * Creates a row layout manager with alignment 4 and a gap of 4 pixels.
     */
    public NdRowColumnLayout() {
        // Rows, alignment 4 (left and top), gap 4.
        this( LAYOUT_ROW, 4, 4 );
    }

    /**
     * Creates a layout manager with the indicated layout style,
     * alignment 4 and a gap of 4 pixels.
     *
     * @param newStyle the layout style: LAYOUT_ROW, LAYOUT_COLUMN, or LAYOUT_AUTO.
     */
    public NdRowColumnLayout( int newStyle ) {
        this( newStyle, 4, 4 );
    }

    /**
     * Creates a layout manager with the indicated layout settings.
     *
     * @param newStyle the layout style: LAYOUT_ROW, LAYOUT_COLUMN, or LAYOUT_AUTO.
     * @param newAlignment alignment of the list in parent viewing port
     * @param newGap the space, in pixels, between adjacent components
     */
    public NdRowColumnLayout( int newStyle, int newAlignment, int newGap ) {
        alignment = newAlignment;
        gap = newGap;
        style = newStyle;
        autoWrap = false;
    }

}
