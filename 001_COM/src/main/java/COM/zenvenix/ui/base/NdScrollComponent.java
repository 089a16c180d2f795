package COM.zenvenix.ui.base;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.MouseEvent;

/**
 * Scrolled view of a contents area larger than the component, drawn inside a border. Scrollbars
 * are placed by hand, and a cached image covering the viewport plus drawExtension on each side is
 * copied to the screen on each draw.
 */
public class NdScrollComponent extends NdComponent implements NdScrollListener
{
    static public final String VERSION_ID = "$Revision: 1.33.2.8 $";
	
	static public final int SB_DISPLAY_NEVER     = 0;
	static public final int SB_DISPLAY_ALWAYS    = 1;
	static public final int SB_DISPLAY_AS_NEEDED = 2; // default
		
	/**
	 * Scrollbar thickness in pixels, subtracted from the viewport on that axis whenever the bar is
	 * shown.
	 */
	private static final int SCROLLBAR_SIZE = 17;
	private static final int DEFAULT_BORDER_SIZE = 2;
	private static final int DEFAULT_DRAW_EXTENSION = 50;
	private int    hsbDisplayPolicy;  
    private int    vsbDisplayPolicy;  
    private int    borderStyle;     
	private int    borderSize;      
	private NdScrollbar verticalScrollbar;
    private NdScrollbar horizontalScrollbar;
    private Dimension  contentsSize;
    /**
     * Location is in contents coordinates; the size is the area inside the border minus any shown
     * scrollbar.
     */
    private Rectangle  viewport;        // location = scrollOffset, size = viewSize
    /**
     * Extra margin cached on each side of the viewport, so small scrolls can be served from the
     * cached image.
     */
    private int    	   drawExtension;
    private Rectangle  cachedRect;      // for doublebuffering
    private transient Image      cachedImage;
	private Rectangle  stripY;          // scratch variables for copying image
    private Rectangle  stripX;          //  "
    private boolean    dragging;        // record whether mouse is dragging
    private Point      dragOrigin;      // and if so, where it started
    private Point      dragScroll;      // and what the viewport position was then
    private boolean	   laidOut;
    
/**
 * get Draw Extension
 */
    public int getDrawExtension()
    {
    	return drawExtension;
    }
	/**
	 * Returns the current scroll position.
	 *
	 * Normally you should use getScrollTranslation().
	 */
	public synchronized Point getTranslation()
	{
		return getScrollPosition();
	}
	/**
	 * Redraws the given contents rectangle.
	 */
	public void forceRedrawContents(Rectangle rectToDraw)
	{
		redrawContents(rectToDraw);
	}
	/**
	 * set Border Size
	 */
    public void setBorderSize(int i) 
    {    
    	boolean repaint = false;
        synchronized(this)
        {
			if(this.borderSize != i) 
			{
				this.borderSize = i;
				repaint = true;
			}
        }
		if(repaint) 
		{
			layoutAndRepaint();
			repaint();
		}
    }
	/**
	 * get Border Size
	 */
	public int getBorderSize() 
	{ 
		return borderSize; 
	}
	/**
	 * re-Layout the contents
	 */
	public void relayoutContents() 
	{
		// Before the first doLayout this does nothing.
		if(laidOut) {
			updateLayout();
			redrawContents();
		}
	}
	/**
	 * get Clip Bounds
	 */
	public synchronized Rectangle getClipBounds() 
	{
		return new Rectangle(borderSize,borderSize,viewport.width,viewport.height);
	}
	/**
	 * get Horizontal Scroll Bar
	 * 
	 * @return Scrollbar
	 */
    public Scrollbar getHorizontalScrollbar()
    {
    	return horizontalScrollbar;
    }
	/**
	 * get Scroll Position
	 * 
	 * @return Point Scroll Point
	 */
    public synchronized Point getScrollPosition()
    {
    	return new Point(viewport.x, viewport.y);
    }
	/**
	 * center On
	 * @param x in contents coordinates
	 * @param y in contents coordinates
	 */
	public void centerOn(int x, int y)
	{
		Rectangle viewport;
		// Copy under the lock and call setScrollPosition outside it, which then clamps the centred
		// position.
		synchronized(this){
			viewport = new Rectangle(this.viewport);
		}
		setScrollPosition(x - viewport.width/2,
						  y - viewport.height/2);
	}
	/**
	 * process Mouse Motion Event
	 * 
	 * @param evt MouseEvent
	 */
    protected void processMouseMotionEvent(MouseEvent evt)
    {
    	boolean dragging = false;
    	Point start = null;
    	Point was = null;
		synchronized(this) 
		{
			if(this.dragging) {
				dragging = true;
				start = new Point(dragOrigin);
				was = new Point(dragScroll);
			}
		}
		int ID = evt.getID();
		int x = evt.getX();
		int y = evt.getY();
		switch(ID) 
		{
			case MouseEvent.MOUSE_DRAGGED:
				if (dragging == true)  
				{
					// New offset is the offset at press plus how far the pointer moved back, so
					// the contents follow the pointer. Press at (100,100) with offset (0,0), drag
					// to (80,90): offset becomes (20,10).
					setScrollPosition(was.x - x + start.x, was.y - y + start.y);
					setCursor(Cursor.MOVE_CURSOR);
				}    
				break;
				
			case MouseEvent.MOUSE_MOVED:
			default:
				break;
				
		} // switch
		super.processMouseMotionEvent(evt);    
    }
	/**
	 * scroll By
	 * 
	 * @param dx int
	 * @param dy int
	 */
    public void scrollBy(int dx, int dy)
    {
    	Point position = getScrollPosition();
    	position.x += (int)dx;
    	position.y += (int)dy;
    	setScrollPosition(position.x, position.y);
    }
	/**
	 * set Scrollbar Increments
	 * 
	 * @param hincr int
	 * @param hunit int
	 * @param vincr int
	 * @param vunit int
	 */
    public void setScrollbarIncrements(int hincr, int hunit, int vincr, int vunit)
    { 
    	// updateLayout resets block increments to the viewport size whenever contents overflow on
    	// that axis, so hincr and vincr last only until the next layout.
    	horizontalScrollbar.setBlockIncrement(hincr);
        horizontalScrollbar.setUnitIncrement(hunit);
        verticalScrollbar.setBlockIncrement(vincr);
        verticalScrollbar.setUnitIncrement(vunit);
    }
	/**
	 * update Layout
	 */
   	private void updateLayout()
   	{
    	int maxScrollX = 0;
    	int maxScrollY = 0;
    	int hslShow = 0;
    	int vslShow = 0;    	
    	Dimension lContentsSize;
    	Rectangle lViewport;
    	int lBorderSize;
		
		//
		// If the contents size is exactly the viewport size
		// then no scrollbar is allocated for that direction.
		//
		synchronized(this) 
		{
			lContentsSize = getContentsSize();
			Rectangle lBounds = getBounds();
			contentsSize = new Dimension(lContentsSize);
			
			viewport.width = lBounds.width - (2*borderSize);
			viewport.height = lBounds.height - (2*borderSize);
			
			// two passes: showing one scrollbar may make the other one necessary
			for(int k=0; k<2; k++) 
			{
				 		if(((this.vsbDisplayPolicy == this.SB_DISPLAY_ALWAYS) 
						 || (contentsSize.height > viewport.height))
						 && (this.vsbDisplayPolicy != this.SB_DISPLAY_NEVER)) 
						 		if (vslShow == 0) 
						 		{ 
						 			viewport.width = viewport.width - SCROLLBAR_SIZE; 
						 			vslShow = 1; 
						 		}
			if(((this.hsbDisplayPolicy == this.SB_DISPLAY_ALWAYS) 
						 || (contentsSize.width > viewport.width))
						 && (this.hsbDisplayPolicy != this.SB_DISPLAY_NEVER)) 
				 		if (hslShow == 0) 
				 		{ 
				   			viewport.height = viewport.height - SCROLLBAR_SIZE; 
				   			hslShow = 1; 
				 		}
			}
					  
			// If the contents fit, the max offset stays 0; the offset is then clamped into [0,
			// max] after a resize.
			if (contentsSize.width >= viewport.width) maxScrollX = contentsSize.width - viewport.width;
			if (contentsSize.height >= viewport.height) maxScrollY = contentsSize.height - viewport.height;
			if (viewport.x < 0) 				viewport.x = 0;
			if (viewport.x > maxScrollX) 		viewport.x = maxScrollX;
			if (viewport.y < 0) 						viewport.y = 0;
			if (viewport.y > maxScrollY) 		viewport.y = maxScrollY;
			lViewport = new Rectangle(viewport);
			lBorderSize = borderSize;
		}    
		
		
		if (vslShow != 0) 
		{
		  verticalScrollbar.setVisible(true);
		  verticalScrollbar.setBounds(lBorderSize + lViewport.width, lBorderSize, SCROLLBAR_SIZE, lViewport.height);
		  // Contents shorter than the viewport get an all-zero range.
		  if (lContentsSize.height < lViewport.height)   
		  	  verticalScrollbar.setValues(0, 0, 0, 0);
		  else 
		  {
		     // Maximum is maxScrollY + height, which equals the contents height, and the visible
		     // amount is the viewport height. Contents 300 high in a 79-high viewport give range
		     // 0..300 with 79 visible.
		     verticalScrollbar.setValues(lViewport.y, lViewport.height, 0, maxScrollY + lViewport.height);
		     verticalScrollbar.setBlockIncrement(lViewport.height);
		  }
		} 
		else verticalScrollbar.setVisible(false);
		
		if (hslShow != 0) 
		{
			horizontalScrollbar.setVisible(true);
			horizontalScrollbar.setBounds(lBorderSize, lBorderSize + lViewport.height, lViewport.width, SCROLLBAR_SIZE);
			if (lContentsSize.width < lViewport.width)   
				horizontalScrollbar.setValues(0, 0, 0, 0);
			else 
			{
				horizontalScrollbar.setValues(lViewport.x, lViewport.width, 0, maxScrollX + lViewport.width);
				horizontalScrollbar.setBlockIncrement(lViewport.width);
			}
		} 
		else horizontalScrollbar.setVisible(false);
	}
    private void layoutAndRepaint()
    {
    	if(laidOut){
    		updateLayout();
    		repaintContents();
    	}
    }
    public void doLayout()
   	{
    	// Only the first call lays out; later layouts come from reshape and the setters through
    	// relayoutContents or layoutAndRepaint.
    	if(laidOut) return;
    	updateLayout();
    	laidOut = true;
   	}
   	public void reshape(int x, int y, int width, int height)
   	{
   		super.reshape(x, y, width, height);
   		relayoutContents();
   	}
    /**
     * make Rect Visible
     * rectangle in contents coordinates
     */
	public void makeRectVisible(Rectangle rect)
	{
		int x, y;
		synchronized(this)
		{
			// Scroll as little as possible on each axis. If the rect is wider or taller than the
			// viewport and does not start before it, its far edge is aligned, not its start.
			if(rect.x < this.viewport.x)
				x = (int)rect.x;
			
			else if(rect.x + rect.width > this.viewport.x + this.viewport.width)
				x = (int)(rect.x + rect.width - this.viewport.width);
			else
        		x = (int)viewport.x;

			if(rect.y < this.viewport.y)
				y = (int)rect.y;
			
			else if(rect.y + rect.height > this.viewport.y + this.viewport.height)
				y = (int)(rect.y + rect.height - this.viewport.height);
			else
        		y = (int)viewport.y;
		}
		
		setScrollPosition(x,y);
	}
	/**
	 * get Vertical Scroll Bar
	 * 
	 * @return Scrollbar
	 */
     public Scrollbar getVerticalScrollbar()
    {
        return verticalScrollbar;
    }
	/**
	 * get the rectangle on contents which is to be drawn into the cached image buffer.
	 */
	public synchronized Rectangle getDrawRect()
	{
		Rectangle rect = new Rectangle(viewport.x, viewport.y, viewport.width, viewport.height);
		rect.grow(drawExtension, drawExtension);
		return rect;
	}
	/**
	 * set Background
	 * 
	 * @param color Color
	 */ 
	public void setBackground(Color color)
	{
		super.setBackground(color);
		redrawContents();
	}
	/**
	 * draw
	 * @param g Graphics
	 * @param damagedRect Rectangle
	 */
	public void draw(Graphics g, Rectangle damagedRect)
	{
		Dimension size = getSize();
		
	 	// If any border remains, draw it
	 	Rectangle insideBorder = new Rectangle(borderSize, borderSize, size.width-(2*borderSize), size.height-(2*borderSize));
	 	// insideBorder is shrunk by 1 before the test. The border is drawn only when the damage is
	 	// not wholly inside that smaller rectangle.
	 	if(new Rectangle(size).intersects(damagedRect))
	 	{
	 		insideBorder.grow(-1,-1);
	 		// if any part of the border is actually exposed
	 		if(!isCovered(insideBorder,damagedRect))
	 		{
	 			drawBorder(g, (int)0, (int)0, (int)size.width, (int)size.height,
							borderStyle, borderSize, Color.lightGray);
			}		
		}
		
		 // The cache is rebuilt when there is none or it no longer contains the viewport, for
		 // example after a scroll beyond drawExtension.
		 if(cachedImage == null || cachedRect == null || !isCovered(cachedRect, viewport))  																
		 {
		 	// cache invalid or too small
		 	Rectangle rc = getDrawRect(); 																				// bounds of area being cached
		 	// One extra pixel, because Rectangle.contains excludes the far edge and isCovered
		 	// tests the far corner of the viewport.
		 	rc.width++;rc.height++;		// draw incl right margin																
			Image img = createImage(rc.width, rc.height); 															// create new cache image
			Graphics gc = img.getGraphics();
			if (cachedRect != null && rc.intersects(cachedRect) && rc.width == cachedRect.width && rc.height == cachedRect.height)												// old cached buffer still partly usable
		 	{
		 		stripY.x = stripX.x = rc.x; 																			// new rectangle origin for x and y strips
		 		stripY.y = stripX.y = rc.y;
				stripY.width = stripX.width = rc.width;																	// x and y strips extend from the left or right edge
				stripY.height = stripX.height = rc.height;																// to the opposite edge of the new rectangle
				// The old image is drawn before the translate below, in new-image pixels at an
				// offset of old origin minus new origin.
				gc.drawImage(cachedImage, cachedRect.x - rc.x, cachedRect.y - rc.y, this); 							// fill twice by overwriting tiles; not optimum but easy
			   	// Two full-span strips: stripY covers the rows missing from the old image, and
			   	// stripX covers the columns. Where they overlap, the overlap is drawn twice.
			   	if (cachedRect.y < rc.y)	// grow upward																// y strip corrections
			   	{ 																										 
			    	 // New rows are at the bottom. rc.y=100, cachedRect.y=70, height 197: stripY
			    	 // starts at 267 and is 30 high.
			    	 stripY.y = rc.y + rc.height - (rc.y - cachedRect.y); 
			    	 stripY.height = rc.y - cachedRect.y; 
			   	} 
				else if (cachedRect.y > rc.y)	// grow downward														// y strip corrections
				{ 
					stripY.height = cachedRect.y - rc.y; 																
				}
				if (cachedRect.x < rc.x)	// grow leftwards 														// x strip corrections
				{
			     	stripX.x = rc.x + rc.width - (rc.x - cachedRect.x);
			   		stripX.width = rc.x - cachedRect.x;
			   	} 
			   	else if (cachedRect.x > rc.x)																			// x strip corrections
			   	{ 
					stripX.width = cachedRect.x - rc.x; 																
				}
				// From here on drawContents receives contents coordinates.
				gc.translate(-rc.x, -rc.y);
				// A strip still equal to rc means no shift on that axis, so drawing it is skipped.
				if(!rc.equals(stripY)) {
					drawContents(gc, stripY);																			// copy stripY
				}
				if(!rc.equals(stripX)) {
					drawContents(gc, stripX);																			// copy stripX
				}
			}
			else   
			{
				gc.translate(-rc.x, -rc.y);																				// "translate" gc by the damaged offset
				drawContents(gc, rc); 																					// invoke drawContents(gc,rc)
		  	}
			gc.dispose();
			if(cachedImage !=null) {
				// release the old buffer
				cachedImage.flush();
			}
			cachedImage = img;																							// new image is the cache image
			cachedRect = rc; 																							// rect being cached
		 }
	 	// Clip to the viewport inside the border, so the cache margin does not cover the border or
	 	// the scrollbars.
	 	g.clipRect(borderSize, borderSize, viewport.width, viewport.height);
		Point p = getScrollTranslation();																				// point to copy cache back into
		// Screen position is cachedRect minus the scroll translation, that is cachedRect.x -
		// viewport.x + borderSize.
		Rectangle cr = cachedRect;
		if (cr != null)
			g.drawImage(cachedImage, (int)(cr.x - p.x), (int)(cr.y - p.y), this);					// translate graphics and copy cache to UI 
	}
	/**
	 * on Scroll Event
	 * 
	 * @param e NdScrollEvent
	 */
	public void onScrollEvent(NdScrollEvent e)
	{
		Rectangle viewport;
		synchronized(this) 
		{
			viewport = new Rectangle(this.viewport);
		}
		
		
		// Only the axis of the source scrollbar changes; the other comes from the snapshot.
		if(e.getSource() == horizontalScrollbar)
		{
			setScrollPosition(horizontalScrollbar.getValue(), viewport.y);
		}
		else if (e.getSource() == verticalScrollbar)
		{
			setScrollPosition(viewport.x, verticalScrollbar.getValue());
		}
	}
	/**
	 * constructor
	 */
	public NdScrollComponent()	
	{
		// No layout manager: updateLayout places the scrollbars with setBounds.
		setLayout(null);
		borderStyle = 6;
		borderSize = DEFAULT_BORDER_SIZE;
		drawExtension = DEFAULT_DRAW_EXTENSION;
		hsbDisplayPolicy = SB_DISPLAY_AS_NEEDED;
		vsbDisplayPolicy = SB_DISPLAY_AS_NEEDED;
		contentsSize = new Dimension();
		viewport = new Rectangle();
		stripY = new Rectangle();
		stripX = new Rectangle();
		verticalScrollbar = new NdScrollbar(NdScrollbar.VERTICAL);
		horizontalScrollbar = new NdScrollbar(NdScrollbar.HORIZONTAL);
		add(verticalScrollbar);
		add(horizontalScrollbar);
		verticalScrollbar.addScrollListener(this);
		horizontalScrollbar.addScrollListener(this);
	}
	/**
	 * process Mouse Event
	 * 
	 * @param event 
	 */
  protected void processMouseEvent(MouseEvent event)
   {
     int ment = event.getID();
     int x = event.getX();
     int y = event.getY();
     Cursor cursor = null;
     synchronized(this)
     {
       switch(ment)
       { 
         case MouseEvent.MOUSE_PRESSED:
           // Every press starts a drag, so a click without motion also sets the move cursor.
           dragging = true;
           dragOrigin = new Point(x, y);
           dragScroll = new Point(viewport.x, viewport.y);
           cursor  = new Cursor(Cursor.MOVE_CURSOR);
           break;
           
         case MouseEvent.MOUSE_RELEASED:
           if(dragging == true)
           {
             dragging = false;
             dragOrigin = null;
             dragScroll = null;
             cursor  = new Cursor(Cursor.DEFAULT_CURSOR);
           }
           break;
   	
         default:
           break;
       } // switch
   }
   if(cursor != null) 
   {
       setCursor(cursor);
       event.consume();
   }
   // Press, and release during a drag, are consumed here and not passed to super.
   if(event.isConsumed() == false) super.processMouseEvent(event);         
}
	/**
	 * repaint
	 * 
	 * @param rc Rectangle	
	 */
	public void repaint(Rectangle rc)
	{
		// Goes to super.redraw directly, so the cached image, which redraw below discards, is
		// kept.
		super.redraw(rc);
	}
	/**
	 * redraw
	 * 
	 * @param rc Rectangle	
	 */
	public void redraw(Rectangle rc)
	{
		super.redraw(rc);
		
		synchronized(this) 
		{
			// Dropping the cache forces draw to rebuild it from drawContents.
			cachedImage = null;			
			cachedRect = null;
		}
	}
	/**
	 * set Horizontal Scrollbar Display Policy
	 * 
	 * @param policy int
	 */
 	 public void setHSBDisplayPolicy(int policy)
 	 {
 	 	boolean relayout = false;
 	 	synchronized(this){
 	 		if(hsbDisplayPolicy != policy){
 	 			hsbDisplayPolicy = policy;
 	 			relayout = true;
 	 		}
 	 	}
 	 	if(relayout){
 	 		layoutAndRepaint();
 	 	}
 	 }
	/**
	 * get Horizontal Scrollbar Display Policy
 	 * 
 	 * @return int Display Policy
	 */
 	public int getHSBDisplayPolicy()
 	{
 		return hsbDisplayPolicy; 
 	}
	/**
	 * set Vertical Scrollbar Display Policy
	 * 
	 * @param policy int
	 */
  	public void setVSBDisplayPolicy(int policy)
  	{																					
  		boolean relayout = false;
  		synchronized(this){
  			if(vsbDisplayPolicy != policy){
  				vsbDisplayPolicy = policy;
 	 			relayout = true;	
  			}
  		}
  		if(relayout){
  			layoutAndRepaint();
  		}
   	 }
	/**
	 * get Vertical Scrollbar Display Policy
 	 * 
 	 * @return int Display Policy
	 */
	public int getVSBDisplayPolicy()
	{ 
		return vsbDisplayPolicy;  
	}
	/**
	 * draw Contents
	 * 
	 * @param g Graphics
	 * @param rect Rectangle	
	 */
	protected void drawContents(Graphics g, Rectangle rect)
	{}
	/**
	 * redraw Contents
	 */                   
	public void redrawContents()
	{
		redrawContents(viewport);
	}
	/**
	 * redraw Contents
	 * 
	 * @param rect Rectangle
	 */
	public void redrawContents(Rectangle rect)
	{
		synchronized(this) 
		{
			// Contents to component coordinates: border plus contents minus offset. With border 2
			// and offset (30,40), contents (50,60) becomes (22,22).
			rect = new Rectangle(borderSize + rect.x - viewport.x,
								 borderSize + rect.y - viewport.y,
								 rect.width, rect.height);
		}
		redraw(rect); 							  
	}
	/**
	 * set Border Style
	 * 
	 * @param i int
	 */
    public void setBorderStyle(int i) 
    {
    	int oldStyle =borderStyle;
    	borderStyle = i;
    	if (oldStyle != borderStyle) redraw(); 						
    }
	/**
	 * get Border Style
	 */
	public int getBorderStyle()  
	{ 
		return borderStyle;  
	}
	/**
	 * is Covered
	 * 
	 * @param src Rectangle
	 * @param targ Rectangle
	 * @return boolean
	 */
	private boolean isCovered(Rectangle src, Rectangle targ)
	{
	 	// An empty target counts as covered. Otherwise only the near and far corners are tested.
	 	if (targ.isEmpty()) 
	 		return true;
	 	return (src.contains(targ.x, targ.y) && src.contains(targ.x+targ.width, targ.y+targ.height));
	}
	/**
	 * get contents size (size of window bounding box in contents coordinates).
	 * 
	 * @return Dimension
	 */
	protected Dimension  getContentsSize()
	{
		return  new Dimension();
	}
	/**
	 * Preferred Size
	 * 
	 * @return Dimension 
	 */
    public Dimension getPreferredSize()
    {
    	return getContentsSize();
    }
	/**
	 * Minimum Size
	 * 
	 * @return Dimension 
	 */
    public Dimension getMinimumSize()
    {
    	return new Dimension(10, 10);
    }
	/**
	 * Based on the current viewport offset,
	 * what is the current translation from
	 * contents coordinate system to graphics
	 * coordinate system, including the border.
	 * 
	 * @return Point Scroll Translation
	 */
    public synchronized Point getScrollTranslation()
	{
		// Subtracting this from contents coordinates gives graphics coordinates.
		return new Point((int)(viewport.x - borderSize), (int)(viewport.y - borderSize));
	}
	/**
	 * set Scroll Position
	 * 
	 * @param x int
	 * @param y int
	 */
	private void setScrollPosition(int x, int y)
	{
		boolean relayout = false;
		synchronized(this)
		{	 
			// When the contents fit (maxx <= 0), the offset is pinned to 0 and not clamped to a
			// negative max.
			int maxx = contentsSize.width - viewport.width;
			int maxy = contentsSize.height - viewport.height;
			if(x < 0 || maxx <= 0) 
				x = 0;
			else if (x > maxx) 
				x = maxx;
			if(y < 0 || maxy <= 0) 
				y = 0;
			else if (y > maxy) 
				y = maxy;
			// An unchanged position does no relayout and does not call onContentsScrolled.
			if(viewport.x != x || viewport.y != y)
			{
			    // scroll position moved.
				viewport.x = x;
				viewport.y = y;
				relayout = true;
			}
		}
		if(relayout){
			layoutAndRepaint();
			onContentsScrolled();
		}
	}
	/**
	 * scroll To
	 * 
	 * @param x int
	 * @param y int
	 */
    public void scrollTo(int x, int y)
     {
    	setScrollPosition(x, y);
     }
        
    
	public synchronized Rectangle getVisibleRect()
	{
		return new Rectangle(viewport.x, viewport.y, viewport.width, viewport.height);
	}
	/**
	 * Hook to handle scroll event so contents can scroll themselves
	 */
	protected void onContentsScrolled()
	{}
	public void repaintContents()
	{
		// Same conversion as redrawContents, but through repaint, which keeps the cache.
		repaintContents(viewport);
	}
	public void repaintContents(Rectangle rc){
		synchronized(this){
			rc = new Rectangle(borderSize + rc.x - viewport.x,
							   borderSize + rc.y - viewport.y,
							   rc.width, rc.height);
		}
		repaint(rc);
	}
	/**
	 * draw Extension
	 * 
	 * @param extension int
	 */
    public void setDrawExtension(int extension)
    {
    	drawExtension = extension;
    }
}
