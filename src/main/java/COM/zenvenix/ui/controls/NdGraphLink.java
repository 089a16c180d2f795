/*
 * Draws a link as a band of parallel lines between a start and an end anchor, in the foreground
 * color. The constructor installs a ZoomState as the active state, and each setter writes a field
 * of that state and then calls stateChanged. The draw method reads those fields back through the
 * getters. Anchors are copied on the way in and out, so callers never hold the stored points.
 */
package COM.zenvenix.ui.controls;

import COM.zenvenix.ui.util.NdOrientStyle;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

public class NdGraphLink
    extends NdControl
    implements NdOrientStyle, Serializable
{

    public NdGraphLink()
    {
        // Replaces the base control state. Every accessor below casts the active state to
        // ZoomState, so it must stay a ZoomState.
        this.activeState = new ZoomState();
    }


    /**
     * Unscaled thickness, kept in the state's level field and multiplied by getThicknessScale in
     * draw.
     */
    public int getThickness()
    {
        return ((ZoomState)this.activeState).level;
    }


    public synchronized void setThickness( int thickness )
    {
        ((ZoomState)this.activeState).level = thickness;
        stateChanged();
    }


    /**
     * Kept in the steps field; draw handles only the values 0 to 3 and draws nothing for any other
     * value.
     */
    public int getOrientation()
    {
        return ((ZoomState)this.activeState).steps;
    }


    public synchronized void setOrientation( int orientation )
    {
        ((ZoomState)this.activeState).steps = orientation;
        stateChanged();
    }


    public float getThicknessScale()
    {
        return ((ZoomState)this.activeState).scale;
    }


    public synchronized void setThicknessScale( float scale )
    {
        ((ZoomState)this.activeState).scale = scale;
        stateChanged();
    }


    public Point getStartAnchor()
    {
        Point point = ((ZoomState)this.activeState).origin;

        return (point == null) ? null : new Point( point );
    }


    public synchronized void setStartAnchor( Point point )
    {
        ((ZoomState)this.activeState).origin = (point == null) ? null : new Point( point );
        stateChanged();
    }


    public Point getEndAnchor()
    {
        Point point = ((ZoomState)this.activeState).anchor;

        return (point == null) ? null : new Point( point );
    }


    public synchronized void setEndAnchor( Point point )
    {
        ((ZoomState)this.activeState).anchor = (point == null) ? null : new Point( point );
        stateChanged();
    }


    protected void processKeyEvent( Event e )
    {
    }


    protected void processMouseEvent( Event e )
    {
    }


    public void draw( Graphics g, Rectangle rect )
    {
        Point start = getStartAnchor();
        Point end = getEndAnchor();

        // A missing anchor leaves the clip area unpainted.
        if( start == null  ||  end == null )
            return;

        int thickness = getThickness();
        // The scaled thickness is truncated toward zero, so thickness 3 at scale 0.25 gives 0.75,
        // which becomes 0.
        int width = (int)(thickness * getThicknessScale());

        // Keeps any positive thickness visible: the 0 from that example becomes 1, while thickness
        // 0 draws nothing.
        if( width == 0  &&  thickness > 0 )
            width = 1;

        g.setColor( getForeground() );

        /* (orientations 0 and 2 stack lines vertically, 1 and 3 horizontally) */
        switch( getOrientation() ) {
            case 0:
            case 2:
                // Offsets run from -width/2 to width-1-width/2, so width 3 gives -1, 0, 1 and
                // width 4 gives -2 to 1.
                for( int i = 0; i < width; i++ )
                    g.drawLine( start.x, start.y - width / 2 + i, end.x, end.y - width / 2 + i );
                break;

            case 1:
            case 3:
                for( int i = 0; i < width; i++ )
                    g.drawLine( start.x - width / 2 + i, start.y, end.x - width / 2 + i, end.y );
                break;
        }
    }


    public Dimension getDefaultPreferredSize()
    {
        return new Dimension( 85, 25 );
    }

}   // NdGraphLink
