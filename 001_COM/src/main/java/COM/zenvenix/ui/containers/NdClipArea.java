/*
 * A blank component with no layout manager and a white background; draw fills the given clip
 * rectangle with its current background color, and its minimum size is 10 by 10 pixels.
 */
package COM.zenvenix.ui.containers;

import COM.zenvenix.ui.base.NdComponent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

public class NdClipArea extends NdComponent
{
    public static final String VERSION_ID =  "$Revision: 1.6 $";

    public NdClipArea()
    {
        // With no layout manager, child components keep whatever bounds they are given.
        setLayout(null);
        setBackground(Color.white);
    }

    public void draw(final Graphics g, final Rectangle clip)
    {
        g.setColor(getBackground());
        g.fillRect(clip.x, clip.y, clip.width, clip.height);
    }

    public Dimension getMinimumSize()
    {
        return new Dimension(10, 10);
    }
}
