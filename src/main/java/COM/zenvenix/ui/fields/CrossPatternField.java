/*
 * Fills the clip area with the background colour, then draws two thick diagonal lines in the
 * foreground colour forming an X. The lines run between points 2 and 8 on a 10-by-10 grid, and
 * each coordinate is scaled by the clip width or height.
 */
package COM.zenvenix.ui.fields;

import COM.zenvenix.ui.controls.PaintedButton;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Paints a diagonal cross scaled to the clip area.
 */
public class CrossPatternField extends PaintedButton
{
    public final static String revision = "$Revision: 1.6 $";

    protected void paintContent( Graphics gr )
    {
        gr.setColor( getBackground() );
        Rectangle r = gr.getClipBounds();
        gr.fillRect( r.x, r.y, r.width, r.height );
        gr.setColor( getForeground() );

        Point ptStr1 = new Point( 2, 8 );
        Point ptEnd1 = new Point( 8, 2 );
        Point ptStr2 = new Point( 2, 2 )
            ;
        Point ptEnd2 = new Point( 8, 8 );

        // Grid-to-pixel factors; for a 20x30 clip, fctX is 2.0 and fctY is 3.0, so start point
        // (2,8) maps to (4,24).
        double fctX = ((double)r.width) / 10.0;
        double fctY = ((double)r.height) / 10.0;
        // The geometric mean keeps the stroke proportional in non-square areas: sqrt(2*3) is about
        // 2.449, times 1.5 gives 3.67, rounded to a line width of 4, never below 1.
        double fctMod = Math.sqrt( fctX*fctY );
        int lineWidth = Math.max( (int)Math.rint( fctMod*1.5 ), 1 );

        // Coordinates are scaled from the origin, not offset by the clip rectangle's x and y.
        ptStr1.x = (int)Math.rint( ptStr1.x * fctX );
        ptStr1.y = (int)Math.rint( ptStr1.y * fctY );
        ptEnd1.x = (int)Math.rint( ptEnd1.x * fctX );
        ptEnd1.y = (int)Math.rint( ptEnd1.y * fctY );
        ptStr2.x = (int)Math.rint( ptStr2.x * fctX );
        ptStr2.y = (int)Math.rint( ptStr2.y * fctY );
        ptEnd2.x = (int)Math.rint( ptEnd2.x * fctX );
        ptEnd2.y = (int)Math.rint( ptEnd2.y * fctY );

        PaintedButton.fillThickLine( gr, ptStr1, ptEnd1, lineWidth );
        PaintedButton.fillThickLine( gr, ptStr2, ptEnd2, lineWidth );
    }


    public CrossPatternField()
    {
        setForeground( Color.black );
        setBackground( Color.lightGray );
    }
}
