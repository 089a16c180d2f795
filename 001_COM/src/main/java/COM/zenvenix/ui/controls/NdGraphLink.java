package COM.zenvenix.ui.controls;

import COM.zenvenix.ui.util.NdOrientStyle;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * A class to draw a graph link between two anchor points either
 * horizontally or vertically.
 * 
 * 
 */

public class NdGraphLink
    extends NdControl
    implements NdOrientStyle, Serializable {

    protected void processKeyEvent(Event e) {
    }
    
    protected void processMouseEvent(Event e) {
    }

    /**
     * Returns the thickness of the link for all orientations.
     *
     * @see #setThickness
     */
    public int getThickness() {
        
        // The cast relies on the constructor having installed a GraphLinkState.
        return ((GraphLinkState)state).thickness;
    }

    /**
     * Sets the thickness of the link for all orientations.
     *
     * @param thickness The thickness of the link in pixels.
     * @see #getThickness
     */
    public synchronized void setThickness(int thickness) {

        ((GraphLinkState)state).thickness = thickness;

        // No range check is made. A thickness of zero or less draws nothing.
        stateChanged();
    }
    
    /**
     * Returns the scale factor that is applied to the thickness.
     *
     * @see #setThicknessScale
     */
    public float getThicknessScale() {
        
        return ((GraphLinkState)state).thicknessScale;
    }

    /**
     * Sets the scale factor applied to the thickness of the link.
     *
     * @param thicknessScale The scale factor for the thickness.
     * @see #getThickness
     * @see #setThickness
     */
    public synchronized void setThicknessScale(float thicknessScale) {

        ((GraphLinkState)state).thicknessScale = thicknessScale;

        // A scale that brings a positive thickness below one pixel is raised to one pixel when
        // drawn.
        stateChanged();
    }
    
    /**
     * Returns one of the orientation types used in this class.
     * 
     * @see #setOrientation
     */
    public int getOrientation() {

        return ((GraphLinkState)state).orientation;
    }

    /**
     * Sets the orientation type of the link.
     *
     * <pre>
     *
     * Valid orientations are:
     *
     *     HORIZONTAL           - left anchor to right anchor
     *     HORIZONTAL_INVERT    - right anchor to left anchor
     *     VERTICAL             - top anchor to bottom anchor
     *     VERTICAL_INVERT      - bottom anchor to top anchor
     *
     * </pre>
     *
     * @param orientation The type of orientation for the link.
     * @see #getOrientation
     */
    public synchronized void setOrientation(int orientation) {

        ((GraphLinkState)state).orientation = orientation;

        stateChanged();
    }

    /**
     * Handles draw for link the two control points.
     * The link will be drawn in the foreground color.
     *
     * @param g gc.
     * @param drawRect rectangle to draw into.
     */
    public void draw(Graphics g, Rectangle drawRect) {
        
        // Nothing is drawn unless both anchors are set, since the getters return null when unset.
        Point startAnchor = getStartAnchor();
        Point endAnchor = getEndAnchor();
        if (startAnchor == null || endAnchor == null) return;

        //Calculate the real thickness (thickness * thickness scale).
        int thickness = getThickness();
        // For example, thickness 3 with scale 0.25 gives 0.75, which is cut to 0 and then raised
        // to 1 below. A thickness of zero or less stays at no lines.
        int mainThickness = (int)(thickness * getThicknessScale()); 
        if (mainThickness == 0 && thickness > 0) mainThickness = 1;
        
        int index = 0;
        g.setColor(getForeground());
        switch (getOrientation()) {  
            // Orientations 0 and 2 draw horizontal strokes and 1 and 3 draw vertical ones; any
            // other value draws nothing.
            case 0:
            // With 4 lines, mainThickness/2 is 2, so the rows run from anchor y - 2 to y + 1.
            case 2:
                
                //Draw the horizontal line, centred on the anchors.
                // For even thicknesses the extra pixel lies above the anchors.
                for (index=0; index<mainThickness; index++)  
                    g.drawLine(startAnchor.x, startAnchor.y - (mainThickness/2) + index, 
                               endAnchor.x, endAnchor.y - (mainThickness/2) + index);
                               
                break;
                
            case 1:
            // Same centring on x: with 4 lines the columns run from anchor x - 2 to x + 1, so the
            // extra one is on the left.
            case 3:

                //Draw the vertical line.
                for (index=0; index<mainThickness; index++)
                    g.drawLine(startAnchor.x - (mainThickness/2) + index, startAnchor.y,
                               endAnchor.x - (mainThickness/2) + index, endAnchor.y);
                       
                break;     
        }
    }

    /**
     * Returns the first point for the link in pixels.
     *
     * @return The first point.
     * @see #setStartAnchor
     */
    public Point getStartAnchor() {

        Point pt = ((GraphLinkState)state).startAnchor;
        // Returns a copy, so callers cannot move the stored anchor.
        return pt == null ? null : new Point(pt);
    }

    /**
     * Sets the first point of the link.
     *
     * @param pt New point.
     * @see #getStartAnchor
     */
    public synchronized void setStartAnchor(Point pt) {

        ((GraphLinkState)state).startAnchor = pt == null ? null : new Point(pt);

        // The argument is copied; null clears the anchor.
        stateChanged();
    }

    /**
     * Returns the last point for the link in pixels.
     *
     * @return The last point.
     * @see #setEndAnchor
     */
    public Point getEndAnchor() {

        Point pt = ((GraphLinkState)state).endAnchor;
        return pt == null ? null : new Point(pt);
    }

    /**
     * Sets the last point of the link.
     *
     * @param pt New point.
     * @see #getEndAnchor
     */
    public synchronized void setEndAnchor(Point pt) {

        ((GraphLinkState)state).endAnchor = pt == null ? null : new Point(pt);

        stateChanged();
    }
    
    /**
     * Construct a link with the default state.
     */
    public NdGraphLink() {
        
        // Replaces the base state with the link's own, which every getter and setter here casts
        // to.
        this.state = new GraphLinkState();
    }
    
    public Dimension getDefaultPreferredSize() {
    
        // A fixed size, independent of where the anchors are.
        return new Dimension(85, 25);
    }

}
