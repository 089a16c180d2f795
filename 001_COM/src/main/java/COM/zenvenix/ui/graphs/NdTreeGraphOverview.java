package COM.zenvenix.ui.graphs;

import COM.zenvenix.ui.base.NdComponent;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/**
 * Implements an overview of an NdTreeGraph. The user can
 * click anywhere in the image or drag the indicator box
 * provided in the image to change the NdTreeGraph
 * user view.
 *
 *  <h3>Visual Attributes:</h3>
 *  <ul>
 *     <li><b>outlineColor</b> = Color.yellow
 *            Outline color for view indicator box.
 *     <li><b>borderStyle</b> = 6
 *            The border style.
 *  </ul>
 *
 *  <h3>Behavior Attributes:</h3>
 *  <ul>
 *     <li><b>borderSize</b> = 2
 *            Width of the border around the image.
 *     <li><b>optimizeRedraw</b> = false
 *            Redraw optimization flag.
 *     <li><b>scrollOnDrag</b> = true
 *            Whether to perform scrolling continuously on a viewport
 *            box drag.
 *  </ul>
 */
public class NdTreeGraphOverview extends NdComponent
{
   static public final String VERSION_ID = "$Revision: 1.13.2.7 $";

   private Color outlineColor = Color.yellow;
   private int borderStyle = 6;
   private int borderSize = 2;
   private boolean optimizeRedraw = false;
   private boolean scrollOnDrag = true;

   private NdTreeGraph treeGraph;	/* Overviewed treeGraph */

   /**
    * innerRect is the component bounds shrunk by borderSize on every side; thumbRect and focusRect
    * are in overview pixels, border offset included.
    */
   private Rectangle innerRect;
   private Rectangle thumbRect, focusRect;
   private float scaleX, scaleY;
   /**
    * Upper bounds for scaleX and scaleY; 1 keeps the overview from ever enlarging the tree.
    * saveScale lowers them, reshape resets them.
    */
   private float baseScaleX = 1;
   private float baseScaleY = 1;
   /**
    * A null image means the tree is rendered again on the next draw.
    */
   private transient Image offscreenImage;
   private transient Graphics offscreenGraphics;
   private transient boolean dragging;
   private transient Rectangle dragStartRect;
   private transient Point dragPoint;
   

   /**
    * Sets the width in pixels of the border around the image.
    */
   public void setBorderSize(int size)
   {
      if (borderSize != size)
      {
         borderSize = size;
         offscreenImage = null;
         layout();
         redraw();
      }
   }

   /**
    * Gets the width in pixels of the border around the image.
    */
   public int getBorderSize()
   {
      return borderSize;
   }


   /**
    * Draws the view indicator box around the received rectangle, in the received 
    * graphics context.
    */
   public void drawOutline(Graphics g, Rectangle r, Color outlineColor)
   {
      g.setColor(outlineColor);
      // Draw the scroller.
      g.drawRect(r.x, r.y, r.width-1, r.height-1);
   }


   /**
    * Creates (without positioning) an Overview for a treeGraph.
    */
   public NdTreeGraphOverview()
   {
      super();

      this.setLayout(null);
      // Enabling these events makes the process methods below run even when no mouse listener is
      // registered.
      setBuffered(true);
      enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK);
   }

   /**
    * Creates an unattached (without positioning) Overview for a treeGraph.
    *
    * @param graph the treeGraph to overview. 
    */
   public NdTreeGraphOverview(NdTreeGraph graph)
   {
      this();
      setTreeGraph(graph);
   }


   /**
    * Invalidates the image to be redrawn.
    */
   void invalidateImage()
   {
      // The layout is updated first so that innerRect already has the current size when it is
      // redrawn; dropping the image makes the next draw build it at that size.
      updateLayout();
      redraw(innerRect);
      offscreenImage = null;
   }
	

   /**
    * Sets the autoscroll mode when the box is being dragged.
    * If true, the treeGraph is scrolled while the box is dragged.
    * If false, only the box is moved, and the treeGraph not 
    * scrolled until the mouse is released.
    */
   public void setScrollOnDrag(boolean on)
   {
      scrollOnDrag = on;
   }


   /**
    * Gets the autoscroll mode while the box is being dragged.
    * If true, the treeGraph is scrolled while the box is dragged.
    * If false, only the box is moved, and the treeGraph not 
    * scrolled until the mouse is released.
    * Default is true.
    */
   public boolean getScrollOnDrag()
   {
      return scrollOnDrag;
   }


   /**
    * Processes mouse motion events for Overview, passes the rest on
    * up the line.
    */
   protected void processMouseMotionEvent(MouseEvent e)
   {
      if (treeGraph == null)
      {
         super.processMouseMotionEvent(e);
         return;
      }

      switch (e.getID())
      {
         case MouseEvent.MOUSE_DRAGGED:
            if (dragging)
            {
               Point point = e.getPoint();
	       // Clamping means dragging past the edge stops moving the thumb.
	       clampPoint(point, innerRect);
	       // When scrolling on drag, the pixel delta goes to the tree at once; otherwise only the
	       // thumb moves, and the scroll happens on release.
	       if (scrollOnDrag)
	          scrollTreeBy(point.x - dragPoint.x, point.y - dragPoint.y);
	       else
	       {
	          thumbRect.x += point.x - dragPoint.x;
		  thumbRect.y += point.y - dragPoint.y;

                  clampRect(thumbRect, innerRect);
	          redraw(innerRect);
	       }
               // The clamped point becomes the new reference, so each delta is relative to the
               // last event.
               dragPoint = point;
            }
            break;
      }
      super.processMouseMotionEvent(e);
   }


   /**
    * Clamps the rectangle so that it is always fully inside container.
    */
   private void clampRect(Rectangle rect, Rectangle container)
   {
      // With container x=2, width=96 and rect width 30, rect.x stays in [2,68]. If rect is wider
      // than the container, maxx < minx and rect.x ends at maxx.
      int minx = container.x,
          maxx = container.x + container.width - rect.width;
      int miny = container.y,
          maxy = container.y + container.height - rect.height;

      if (rect.x < minx) rect.x = minx;
      if (rect.x > maxx) rect.x = maxx;
      if (rect.y < miny) rect.y = miny;
      if (rect.y > maxy) rect.y = maxy;
   }


   /**
    * Clamps the point so that it is always inside container.
    */
   private void clampPoint(Point p, Rectangle container)
   {
      // The bounds are inclusive: with x=2 and width=96, p.x stays in [2,97].
      int minx = container.x,
          maxx = container.x + container.width - 1;
      int miny = container.y,
          maxy = container.y + container.height - 1;
      if (p.x < minx) p.x = minx;
      if (p.x > maxx) p.x = maxx;
      if (p.y < miny) p.y = miny;
      if (p.y > maxy) p.y = maxy;
   }


    public Dimension preferredSize()
    {
       // Without a graph, a fixed 100x100 is returned and nothing is cached.
       if (treeGraph == null) return new Dimension(100, 100);
       // Half the graph's preferred size, e.g. 400x300 gives 200x150.
       Dimension size = new Dimension(treeGraph.preferredSize());
       size.width /= 2;
       size.height /= 2;
       return size;
    }


   /**
    * Updates the overview layout.
    */
   private void updateLayout()
   {
     /* Set the inner rectangle (the area within border) */
     innerRect = new Rectangle(this.size());
     // A 100x100 component with borderSize 2 gives (2,2,96,96).
     innerRect.grow(-borderSize, -borderSize);

     // Without a graph only innerRect changes; scales, thumb and focus keep their old values.
     if (treeGraph == null) return;

     /* Contents of treeGraph in pixels */
     Dimension contents = treeGraph.getContentsSize();

     /* Calculate the scaling for the whole treeGraph; scroll doesn't matter.
      * ('1's are to prevent divide by zero error.)
      */
      int contentsWidth = Math.max(1, contents.width);	
      int contentsHeight = Math.max(1, contents.height);	
      int innerWidth = Math.max(1, innerRect.width);	
      int innerHeight = Math.max(1, innerRect.height);	

      // The axes are scaled independently, so the aspect ratio is not kept. An inner area of 96x96
      // with contents of 480x192 gives 0.2 and 0.5, each capped by the base scale.
      float xScale = (float) innerWidth / contentsWidth;
      float yScale = (float) innerHeight / contentsHeight;
      scaleX = Math.min(baseScaleX, xScale);
      scaleY = Math.min(baseScaleY, yScale);

      /* Calculate the Visible Rect Thumb in pixels */
      thumbRect = treeGraph.getVisibleRect();
      // The values are truncated. A visible rect (100,50,200,100) at 0.2/0.5 gives (20,25,40,50),
      // then (22,27,40,50) after the border offset.
      thumbRect.x = (int) (thumbRect.x * scaleX);
      thumbRect.y = (int) (thumbRect.y * scaleY);
      thumbRect.width = (int) (thumbRect.width * scaleX);
      thumbRect.height = (int) (thumbRect.height * scaleY);

      /* Offset the thumb by the border */
      thumbRect.translate(borderSize, borderSize);


      /* Adjust the thumb while the treeGraph is in scaled coords */
      {
         // centerInView is applied to the thumb while the graph is in scaled mode; scaling is switched
         // back off right after.
         setScaling(true);

         treeGraph.centerInView(thumbRect);

         setScaling(false);
      }

      /* When all contents are visible, the thumb spans the inner rectangle */
      if (treeGraph.getVisibleRect().width >= contents.width)
      {
         thumbRect.x = innerRect.x;		// instead of 0, where point (0,0) == border
         thumbRect.width = innerRect.width;
      }
      if (treeGraph.getVisibleRect().height >= contents.height)
      {
         thumbRect.y = innerRect.y;		// instead of 0, where point (0,0) == border
         thumbRect.height = innerRect.height;
      }

      /* Calculate the Focus Rect Thumb */
      {
         // The focus rect is read while scaling is on, then offset by the border like the thumb.
         setScaling(true);

         /* Get the Focus Rect for the treeGraph */
         focusRect = treeGraph.getFocusRect();

         setScaling(false);
      }

      // A null focus rect means no focus outline is drawn.
      if (focusRect != null)
      {
         focusRect.translate(borderSize, borderSize);
      }
   }


    /**
     * Does a layout without resizing, and forces a redraw of the whole thing.
     */
    void refresh()
    {
       updateLayout();
       redraw(innerRect);
    }


    /**
     * Does a layout without resizing.
     */
    public void layout()
    {
       updateLayout();
    }


    /**
     * Sets the redraw optimization flag.
     * Default is false.
     */
    public void setOptimizeRedraw(boolean on)
    {
       optimizeRedraw = on;
    }


    /**
     * Gets the redraw optimization flag.
     * Default is false.
     */
    public boolean getOptimizeRedraw()
    {
       return optimizeRedraw;
    }


    /**
     * Resize the overview ndcomponent.
     */
    public void reshape(int x, int y, int width, int height)
    {
	// Reset the base scale.
	{
	   // The base scale is reset before resizing, so a scale saved earlier does not cap the layout
	   // at the new size.
	   baseScaleX = 1;
	   baseScaleY = 1;
	}
	   
        super.reshape(x, y, width, height);
	// The image is rebuilt because its size follows innerRect.
	invalidateImage();
    }


   /**
    * Performs a refresh/layout when the background is changed.
    */
   public void setBackground(Color c)
   {
       super.setBackground(c);
       invalidateImage();
   }


   /**
    * Scrolls the treeGraph by the indicated incremental distance, which is 
    * in overview (scaled) coordinates.
    *
    * @param dx		horizontal scrolling amount
    * @param dy		vertical scrolling amount
    */
   private void scrollTreeBy(int dx, int dy)
   {
      /* Convert small coords to large */
      dx = (int) ((dx / scaleX) + 0.5f); 
      dy = (int) ((dy / scaleY) + 0.5f);

      treeGraph.scrollBy(dx, dy);
   }
	

   /**
	* Draw the overview image and graphics and base frame/shadow elements.
	*/
    private void drawOverview(Graphics g, Rectangle updateRect)
    {
	// Draw the border unless the update area lies within the image.
	Rectangle r1 = new Rectangle(innerRect.x, innerRect.y, innerRect.width, innerRect.height);

	// The border is skipped only when the update area lies strictly inside the image area shrunk
	// by one pixel.
	r1.grow(-1,-1);
	if (!isCovered(r1, updateRect))
	      NdComponent.drawBorder(g, 0, 0, 
	                          	size().width, size().height, 
				        borderStyle, borderSize,
				        Color.lightGray);

        // Make sure there's a treeGraph.
	if (treeGraph == null) return;



	/*************************/
	/* Draw Content Graphics */
	/*************************/

	if (offscreenImage == null)
	{
	   // At least 1x1, since an image needs a positive size.
	   int width = Math.max(1, innerRect.width),
	       height = Math.max(1, innerRect.height);
	      
	   // Create a new image and get its context.
	   offscreenImage = this.createImage(width, height);
	   Graphics offscreenGraphics = offscreenImage.getGraphics();

	   // Contents of treeGraph in pixels, always from full (unscaled) size
	   NdTreeGraph t = treeGraph;

	   // The rectangle starts at full tree size and is mapped by centerInView in scaled mode before the
	   // contents are drawn into the image.
	   Rectangle contentsRect = new Rectangle(t.getContentsSize());

	   // Fill image with background color
	   offscreenGraphics.setColor(treeGraph.getBackground());
	   offscreenGraphics.fillRect(0, 0, width, height);

	   // Use small scale and draw directly
	   setScaling(true);

	   t.centerInView(contentsRect);

	   t.drawContents(offscreenGraphics, contentsRect);

	   setScaling(false);
	
	   offscreenGraphics.dispose();
	}

        // Draw the offscreen image to the ndcomponent.
        g.drawImage(offscreenImage, innerRect.x, innerRect.y, this);


	/***************************/
	/* Draw Scaled Focus Graph */
	/***************************/

        /* Draw the scroller according to the focus rectangle */
        if (focusRect != null)
        {
           /* Clip the focus outline to the image area. */
           g.clipRect(innerRect.x, innerRect.y, innerRect.width, innerRect.height);
	   
	   g.setColor(treeGraph.getFocusColor());
           g.drawRect(focusRect.x - 1, focusRect.y - 1, focusRect.width + 1, focusRect.height + 1);
        }



	/***************************/
        /* Draw Thumb Outline Rect */
	/***************************/

        drawOutline(g, thumbRect, outlineColor);
   }
    

   /**
    * Processes mouse events for Overview, passes the rest on up the line.
    */
    protected void processMouseEvent(MouseEvent e)
    {
        if (treeGraph == null)
        {
           super.processMouseEvent(e);
	   return;
        }

	switch (e.getID())
        {
            case MouseEvent.MOUSE_PRESSED:
               // A press during a drag is ignored.
               if (dragging) break;
	       {
	       	       Point point = e.getPoint();

		       // A press inside the thumb starts a drag and saves its start position for the
		       // release. A press elsewhere in the image centers the thumb there: with the thumb
		       // center at (42,52), a click at (60,52) scrolls 18 overview pixels.
		       if (thumbRect.inside(point.x, point.y))
		       {
        	          // Start dragging the thumb
	        	  dragStartRect = new Rectangle(thumbRect);
        	          dragPoint = point;

		          dragging = true;

		          setCursor(Frame.MOVE_CURSOR);
		       }
		       else if (innerRect.inside(point.x, point.y))
		       {
		          // Center on the mouse point
			  int xCenter = thumbRect.x + thumbRect.width / 2,
			      yCenter = thumbRect.y + thumbRect.height / 2;
			  scrollTreeBy(point.x - xCenter, point.y - yCenter);
		       }
		}
		break;
		
            case MouseEvent.MOUSE_RELEASED:
               if (dragging)
	       {
		   dragging = false;
                   setCursor(Frame.DEFAULT_CURSOR);
                   // Without scroll on drag, the whole move since the press is applied at once, as
                   // the offset from dragStartRect.
                   if (!scrollOnDrag) 
		      scrollTreeBy(thumbRect.x - dragStartRect.x,
                             	   thumbRect.y - dragStartRect.y);
	       }
               break;
        }

	super.processMouseEvent(e);
    }


   /**
    * Draws the indicator box and snapshot image of the treeGraph on screen. 
    */
   public void draw(Graphics g, Rectangle updateRect)
   {
      drawOverview(g, updateRect); 
    }


    /**
     * Sets the outline color.
     */
   public void setOutlineColor(Color color)
   {
      // Colors are compared by identity, so an equal but distinct Color still triggers a redraw.
      if (outlineColor != color)
      {
	 outlineColor = color;
         redraw(innerRect);
      }
   }


    /**
     * Gets the outline color.
     */
   public Color getOutlineColor()
   {
      return outlineColor;
   }


   /**
   * Uses the current scaling as the upper bound for later layouts.
   */
   void saveScale()
   {
      // Later layouts never scale above the current values until the next reshape.
      baseScaleX = scaleX;
      baseScaleY = scaleY; 
   }

   Image getOffscreenImage()
   {
      return offscreenImage;
   }


   /**
    * Relayout the overview, including repaint.
    */
   void relayout()
   {
      updateLayout();
      redraw(innerRect);
   }


    /**
     * Sets scaling of the treeGraph to small/large.
     * @param on Whether to set to small scaling on; use original scaling if
     *       false.
     */
    void setScaling(boolean on)
    {
       if (treeGraph == null) return;


       // Nothing is done when the graph is already in the requested mode, so setOverviewMode and the scale
       // calls run only on a change.
       if (treeGraph.isOverviewMode() == on) return;


       treeGraph.setOverviewMode(on);

       // Both branches pass the current scaleX and scaleY, so the scales must not change between
       // switching on and the matching switch off.
       if (on)
       {
          treeGraph.scaleBy(scaleX, scaleY);
       }
       else
       {
          treeGraph.unscaleBy(scaleX, scaleY);
       }
    }


    /**
     * Sets the border style and redraws on change.
     */
    public void setBorderStyle(int borderStyle)
    {
	if (this.borderStyle != borderStyle)
        {
	    this.borderStyle = borderStyle;
	    redraw();
        }
    }

    public int getBorderStyle() { return borderStyle; }


   /**
    * Returns true if r2 is empty or lies completely inside r1.
    */
   private boolean isCovered(Rectangle r1, Rectangle r2)
   {
      // Rectangle.inside excludes the right and bottom edges, and (x+width, y+height) lies one
      // past r2, so r2 must end strictly within r1.
      if (r2.isEmpty() ||
          (r1.inside(r2.x, r2.y) &&
	   r1.inside(r2.x + r2.width, r2.y + r2.height))) return true;

      return false;
   }


   Rectangle getInnerRect()
   {
      return innerRect;
   }

   /**
    * Sets the NdTreeGraph for the Overview to provide a visual representation
    */
   synchronized public void setTreeGraph (NdTreeGraph ngraph) {
      // Only a different graph is attached; it is registered through setOverview, and taking its
      // background also invalidates the image.
      if (treeGraph != ngraph) { 
	      treeGraph = ngraph;
	      treeGraph.setOverview(this);
	      setBackground (ngraph.getBackground ());
      }
   }

   synchronized public NdTreeGraph getTreeGraph() {
      return treeGraph;
   }
}
