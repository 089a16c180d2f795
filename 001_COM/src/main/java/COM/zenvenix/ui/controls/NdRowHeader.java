package COM.zenvenix.ui.controls;

import COM.zenvenix.ui.base.NdComponent;
import COM.zenvenix.ui.util.NdImageMaker;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * A row header is a rectangular, text button.
 * It is often used as part of a table to identify an entry's 
 * row or column.<p>
 * <br>Additional style details specific to this control include:
 * <dl>
 * <dt> background
 * <dd> background color 
 * <dt> foreground
 * <dd> color of the text string  
 * <dt> alignment
 * <dd> the text alignment
 * <dt> graphic
 * <dd> the graphic to display in a selection area at the right of the button
 * </dl>
 */
public class NdRowHeader extends  NdControl 
{
	/**
	 * The version information for this class.
	 */
   public static final String VERSION_ID = 	
      "$Revision: 1.22.2.3 $";

	/** There is no graphic in the standard graphic area. */
	public static final int GRAPHIC_NONE  = 0;

	/** The arrow graphic displays in the graphic area. */
	public static final int GRAPHIC_ARROW = 1;

	/**
	 * Set the alignment.
	 * @param alignment the alignment
	 * @see #getAlignment 
	 */
	public synchronized void setAlignment(int alignment)
	{
		// this.state must be the RowHeaderState installed by the constructor. Any other class
		// makes this cast throw ClassCastException.
		RowHeaderState state = (RowHeaderState)this.state;
		state.alignment = alignment;
		stateChanged ();
	}

	/**
	 * Return the alignment value.
	 * @return int alignment value 
	 *  @see #setAlignment
	 */
	public int getAlignment()
	{
		RowHeaderState state = (RowHeaderState)this.state;
		return state.alignment;
	}

	/**
	 * Set the graphic, replacing any existing one.
	 * @param graphic the graphic
	 * @see #getGraphic
	 * @see #GRAPHIC_NONE
	 * @see #GRAPHIC_ARROW 
	 */
	public synchronized void setGraphic(int graphic)
	{
		RowHeaderState state = (RowHeaderState)this.state;
		state.graphic = graphic;
		stateChanged ();
	}

	/**
	 * Return the graphic set for this row header.
	 * @return the graphic
	 * @see #setGraphic 
	 */
	public int getGraphic()
	{
		RowHeaderState state = (RowHeaderState)this.state;
		return state.graphic;
	}

	/**
	 * Define the image that will display, instead of any existing one.
	 * @param image the image
	 * @see #getImage 
	 */
	public synchronized void setImage(Image image)
	{
		RowHeaderState state = (RowHeaderState)this.state;
		state.image = image;
		stateChanged ();
	}

	/**
	 * Return the current image to be used with the button label.
	 * @return the image
	 * @see #setImage
	 */
	public Image getImage()
	{
		RowHeaderState state = (RowHeaderState)this.state;
		return state.image;
	}

	/**
	 * Replace the text label with the new text label.
	 * @param label the label text
	 * @see #getLabel 
	 */
	public synchronized void setLabel(String label)
	{
		RowHeaderState state = (RowHeaderState)this.state;
		state.label = label;
		stateChanged ();
	}

	/**
	 * Return this component's default background color.
	 * @return This component's default background color
	 */
 	protected Color getDefaultBackground () {
  		// The header takes on its parent's background. It falls back to the system control color
  		// before it is added to a container.
  		if ( getParent() != null ) {
			return getParent().getBackground();
		} 
		return SystemColor.control;
  	}

	/**
	 * Get the current text label for the button if there is one.
	 * @return the label text
    * @see #setLabel
	 */
	public String getLabel()
	{
		RowHeaderState state = (RowHeaderState)this.state;
		return state.label;
	}
	/**
	 * @return A copy of this row header's value
    */
	public NdRowHeaderValue getValue () 
    {
		NdRowHeaderValue value = new NdRowHeaderValue ();
		fillValue (value);
		return value;
    }

	/**
	 * Set this RowHeader's value as described in the given 
	 * RowHeaderValue instance.
	 * @param value  RowHeaderValue describing the button
	 */
 	public synchronized void setValue (NdControlValue value) 
	{
		// The base value is applied first. The argument must be an NdRowHeaderValue, otherwise the
		// cast throws after super.setValue has run.
		super.setValue (value);
		NdRowHeaderValue buttonValue = (NdRowHeaderValue)value;
		RowHeaderState state = (RowHeaderState)this.state;
		state.label = buttonValue.label;
		state.image = buttonValue.image;
		state.graphic  = buttonValue.graphic;
	}
	/**
	 * Draw the visual for this object in the specified rectangle
	 * using the specified graphic context.
	 * @param cg Control's graphic context
	 * @param clip Clip rectangle
	 */	
	public void draw (Graphics cg, Rectangle clip)
	{
		Color bg = getBackground();
		Color fg = getForeground();
		Rectangle componentBounds;
		
		RowHeaderState state = (RowHeaderState)this.state;
		
		// Draw the border for the button
		Rectangle borderBounds = new Rectangle (getSize());
		// Both border types are 2 thick, so the face inset of 2 below is the same whether the
		// header is pressed or not. Only the border type changes with the pressed state.
		if ( state.pressed ) {
			NdComponent.drawBorder (cg, borderBounds, 
				4, 2, bg);
		} else {
			NdComponent.drawBorder (cg, borderBounds, 
				3, 2, bg);
		}		
		// Inside the border, fill the button face
		componentBounds = new Rectangle (
			borderBounds.x + 2, 
			borderBounds.y + 2, 
			borderBounds.width - 4,  
			borderBounds.height - 4 
		);
		// The face is filled inside the border, 4 narrower and 4 shorter than the component.
		cg.setColor (bg);
		cg.fillRect (componentBounds.x, componentBounds.y, 
			componentBounds.width, componentBounds.height);
		
		// Draw any graphic in the appropriate place
		if (getGraphic() != GRAPHIC_NONE && 
			componentBounds.width >= 14) 
		{
			// The graphic takes a 14-wide strip at the right of the face. It is drawn only when
			// the face is at least 14 wide.
			Rectangle graphicRect = new Rectangle();
			graphicRect.x = componentBounds.x + 
				componentBounds.width - 14;
			graphicRect.width = 14;
			graphicRect.y = componentBounds.y;
			graphicRect.height = componentBounds.height;
			
			if( getGraphic() == GRAPHIC_ARROW) 
			{
				drawImage (cg, getArrowImage(), graphicRect,
					2, 0);
			}
			
			// The strip is taken out of the label area, so the icon and text never overlap the
			// graphic.
			componentBounds.width -= 14;
			if ( componentBounds.width < 0 ) {
				return;
			}
		}
		// The focus marquee is inset by 1 inside the face that remains after the graphic strip is
		// removed.
		if (isControlInFocus()) { 
		  NdComponent.drawMarquee (cg, componentBounds.x+1,
		     componentBounds.y+1,
		     componentBounds.width-2, componentBounds.height-2,
			 Color.black,
			 bg);
		}
		// Draw the icon and text label
		cg.setColor (fg);
		// The foreground color is set before drawIcon, which draws the label text.
		drawIcon (cg, getImage(), getLabel(), componentBounds, getFont(), 
			getAlignment(), 3, 0); 
	}
	
	/**
	 * Return a copy of the row header's look definition. The look
	 * consists of display attributes such as background color, font, etc.
	 * @return The row header style definition
	 * @see #setStyle
	 */
    public NdRowHeaderStyle getStyle () {
        NdRowHeaderStyle style = new NdRowHeaderStyle ();
        fillStyle (style);
        return style;
    }

	/**
	 * Set the row header's look definition by copying the contents of a 
	 * supplied row header style object.
	 * @param style The style object
	 * @see #getStyle 
	 */
    public synchronized void setStyle (NdControlStyle style) 
    {
    	// The cast comes before super.setStyle, so a wrong style type throws before any state
    	// changes.
    	NdRowHeaderStyle rhs = (NdRowHeaderStyle)style;
		RowHeaderState state = (RowHeaderState)this.state;
        
        super.setStyle (style);
        state.alignment = rhs.alignment;
    }

    /**
     * Construct a row header with no label.
     * The row header is created with no particular size or
     * location.
     */
    public NdRowHeader ( ) {
		this.state = new RowHeaderState ();
		RowHeaderState state = (RowHeaderState)this.state;
		// The arrow image is created once per header. setArrowImage can replace it.
		state.pressed = false;
		state.arrowImage = NdImageMaker.createImage (
			8, this);
    }

    /**
     * Construct a row header with the given label.
     * The row header is created with no particular size or
     * location.
	 * @param label Text string label
     */
    public NdRowHeader (String label) {
        this ();
		setLabel (label);
     }
   
    /**
	 * @return The image drawn for the arrow graphic
	 * @see #setArrowImage
	 */
	public Image getArrowImage() {
		RowHeaderState state = (RowHeaderState)this.state;
		return state.arrowImage;
	}

	/**
	 * Define an image to display in place of the standard
	 * graphic image.
	 * @param image The image
	 * @see #getArrowImage
	 */
	public synchronized void setArrowImage(Image image)
	{
		RowHeaderState state = (RowHeaderState)this.state;
		state.arrowImage = image;
		stateChanged ();
   }
   
   	/**
	 * Process low-level key events. This method allows the button control
	 * to respond to keyboard activation by the user.
	 * @param e a keyboard event object
	 */ 
   protected void processKeyEvent (KeyEvent e) 
   {
   		// If a keyboard settable key is pressed or released, then
   		// generate an ActionEvent and call redraw to draw the button
   		// according to its new state
  		int id = e.getID();
   		// The action fires only on release. Repeated KEY_PRESSED events from a held key just set
   		// pressed again, so each press and release posts one action.
   		int key = e.getKeyCode ();
   		
   		RowHeaderState state = (RowHeaderState)this.state;
   		
   		if ( id == KeyEvent.KEY_PRESSED && 
   			( key == KeyEvent.VK_ENTER || key == KeyEvent.VK_SPACE) ) 
   		{
  			state.pressed = true;
  			redraw(); 			
   		} else if ( id == KeyEvent.KEY_RELEASED && 
   			(key == KeyEvent.VK_ENTER || key == KeyEvent.VK_SPACE) ) 
   		{
  			state.pressed = false;
  			postActionEvent();
 			// The header is redrawn after pressed is cleared, so it shows in the raised state.
 			redraw();   
   		} 
   		
   		// Process the event so that the listeners for this component 
   		// will get it too
   		super.processKeyEvent (e);
   }
	/** 
	 * Check whether the specified x,y coordinates lie inside the row 
	 * header button.
	 * The x,y  offsets are relative to the component's coordinates.
	 * @param x X coordinate
	 * @param y Y coordinate
	 * @return true if inside, else false
	 */ 
	private boolean isInside (int x, int y) {
		// Only the width and height of the bounds are used. The coordinates are
		// component-relative, so valid points run from 0 to width-1 and from 0 to height-1.
		Rectangle r = this.getBounds();

		if ( x < 0 || x >= r.width ||
			 y < 0 || y >= r.height )
			return false;
		else
			return true;
	}
	/**
	 * Process mouse events not consumed by this component's peer. The row 
	 * indicator button responds to mouse actions in exactly
	 * the same way that Java™ buttons respond.
	 * @param e A mouse event object
	 */ 
  	protected void processMouseEvent (MouseEvent e) 
   	{
  		int id = e.getID();
  		RowHeaderState state = (RowHeaderState)this.state;
  
  		// A release outside the header clears pressed without posting an action, so dragging off
  		// the header cancels the click.
  		if ( id == MouseEvent.MOUSE_PRESSED) { 
  			state.pressed = true;
   			redraw();
  		} else if ( id == MouseEvent.MOUSE_RELEASED) {
  			state.pressed = false;
  			if (isInside (e.getX(), e.getY()) )
  				postActionEvent();
  			redraw();
   		} 	
  		// super.processMouseEvent is called afterward, so registered mouse listeners still receive
  		// the event.
  		super.processMouseEvent (e);
	}
	/**
	 * Fill the supplied value object with this button's value.
         * @param value queried RowHeaderValue instance
	 * @see #setValue 
	 */
  void fillValue (NdRowHeaderValue value) {
  	// The superclass fills the common value fields first.
  	super.fillValue (value);		// NdControl values
	RowHeaderState state = (RowHeaderState)this.state;
	value.label = state.label;	
	value.image = state.image;
	value.graphic = state.graphic;
  }
   /**
	* Fill the supplied style object with this row header's look definition.
	* @param style The style object to fill
	* @see #setStyle 
	*/
  	void fillStyle (NdRowHeaderStyle style) {
	
		// Only alignment is added to the common style fields.
		super.fillStyle (style);		// NdControl properties
		RowHeaderState state = (RowHeaderState)this.state;
		style.alignment = state.alignment;		
  	}

	protected Color getDefaultForeground () {
  		// The text color follows the system control text color.
  		return SystemColor.controlText;
  	}
}
