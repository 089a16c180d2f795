/*
 * A container with its layout manager removed, its background set to white and a fixed 10 by 10
 * minimum size; draw fills just the rectangle it is given with the current background color.
 */
package COM.zenvenix.ui.containers;

/**
 * A component with no layout manager and a white background.
 */

public class NdClipArea
    extends COM.zenvenix.ui.base.NdComponent
{

    public static final String VERSION_ID = "$Revision: 1.6 $";

    //-----------------------------------------------------------------------
    // Public Interface Methods
    //-----------------------------------------------------------------------

    public java.awt.Dimension getMinimumSize() {
        return ( new java.awt.Dimension( 10, 10 ) );
    }

    public void draw( java.awt.Graphics gfx, java.awt.Rectangle clipRectangle )
    {
        // Reads the background at call time, so a later setBackground changes what draw fills.
        gfx.setColor( getBackground() );
        gfx.fillRect( clipRectangle.x, clipRectangle.y,
            clipRectangle.width, clipRectangle.height );
    }

    //-----------------------------------------------------------------------
    // Constructors
    //-----------------------------------------------------------------------

    public NdClipArea() {
        super();
        // With no layout manager, children keep whatever bounds they are given.
        setLayout( null );
        setBackground( java.awt.Color.white );
    }
}
