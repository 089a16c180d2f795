package COM.zenvenix.ui.controls;

import COM.zenvenix.ui.base.NdComponent;
import COM.zenvenix.ui.util.NdFonts;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * A progress bar is a component that informs users
 * of the progress of a lengthy operation. It does so by filling the bar with
 * a color proportionate to the percentage completion of the task.
 * If needed a textual progress is also shown over the progress
 * bar.  
 * <br>Additional style details specific to this control include:
 * <dl>
 * <dt> meterStyle
 * <dd> The display style, either METER_BAR or METER_BOXES.
 * <dt> numBoxes
 * <dd> The number of boxes into which the meter display 
 *		is divided when meter style is METER_BOXES.
 * <dt> showPercentage
 * <dd> A flag indicating whether a percentage completion display should be
 *		superimposed on the progress bar. 
 * <dt> foreground
 * <dd> The color of the meter and text.
 * <dt> background
 * <dd> The background color of the meter and text.
 * </dl>
 */
public class NdProgress extends NdControl 
{
   /**
	* The version information for this class.
	*/
   public static final String VERSION_ID = 	
      "$Revision: 1.21.2.9 $";

   /** Display a progress meter as a solid horizontal bar. */
   public static final int METER_BAR   = 0;

   /** 
    * Display a progress meter as a set of discrete "boxes" arranged left-to-
    * right. As progress increases, the boxes turn from "off" to "on" color when
    * corresponding value ranges are reached.
    */
   public static final int METER_BOXES = 1;

   /**
	* Set the meter display style.
	*  @param meterStyle The meter display style
	*  @see #getMeterStyle
	*  @see #METER_BAR
	*  @see #METER_BOXES
	*/
   public synchronized void setMeterStyle (int meterStyle) 
   {
      // this.state must be a ProgressState, which the constructor installs. A state of any other
      // class makes this cast throw ClassCastException.
      ProgressState state = (ProgressState)this.state;
      state.meterStyle = meterStyle;
      // stateChanged is called only after the field is written, so whatever reacts to it sees the
      // new value.
      stateChanged ();
   }

   /**
    * Return the meter display style of this progress bar
    * @see #setMeterStyle
    * @see #METER_BAR
    * @see #METER_BOXES
    * @return Style which can take on values of METER_BAR or METER_BOXES.
    */
   public int getMeterStyle () 
   {
      ProgressState state = (ProgressState)this.state;
      return state.meterStyle;
   }

	/** 
	 * Set the number of boxes for the meter style "Boxes". 
	 * @param numBoxes The number of boxes
	 * @see #getNumBoxes
	 */
	public synchronized void setNumBoxes (int numBoxes) 
	{
		ProgressState state = (ProgressState)this.state;
		// The value is stored without a range check. drawBoxMeter's loop runs zero times for zero
		// or negative counts, so no boxes are drawn.
		state.numBoxes = numBoxes;
		stateChanged ();
	}

   /** 
	* Return the number of boxes for the meter style "Boxes". 
	* This specifies how many boxes to divide the progress
	* bar into as the state changes.
    * @return The number of boxes
    * @see #setNumBoxes
    */
   public int getNumBoxes () 
   {
      ProgressState state = (ProgressState)this.state;
      return state.numBoxes;
   }
	
   /**
    * Set the value of the meter (how much progress is done)
	* @param meterValue A positive number
	* @see #getMeterValue
    * @see #setCompleteValue
    */
   public synchronized void setMeterValue (int meterValue) 
   {
      ProgressState state = (ProgressState)this.state;
      // The value is stored as given. It is not checked against completeValue.
      state.meterValue = meterValue;
      stateChanged ();
   }

   /**
    * Return the meter value (how much progress is done).
    * @return The meter value
    * @see #setMeterValue
    * @see #setCompleteValue
    */
   public int getMeterValue () 
   {
      ProgressState state = (ProgressState)this.state;
      return state.meterValue;
   }

   /**
	* Set the value at which the progress meter is complete. This
	* complete value is used as the basis for determining the
	* percentage of completion displayed by the progress meter.
	* @param completeValue A positive number
	* @see #getCompleteValue
	* @see #setMeterValue
	*/
   public synchronized void setCompleteValue (int completeValue) 
   {
		ProgressState state = (ProgressState)this.state;
		// A zero or negative complete value makes both draw methods treat the meter as empty. This
		// avoids dividing by it.
		state.completeValue = completeValue;
		stateChanged ();
   }
  
   /**
	* Return the value at which the progress meter is complete
	* @return The complete value
	* @see #setCompleteValue
	* @see #setMeterValue
	*/
   public int getCompleteValue () 
   {
      ProgressState state = (ProgressState)this.state;
      return state.completeValue;
   }
    
   /**
    * Set to show percentage progress
    * @see #setMeterStyle
    * @see #getShowPercentage
    * @param showPercentage Whether to show percentage progress
    */
   public synchronized void setShowPercentage (boolean showPercentage) 
   {   
      ProgressState state = (ProgressState)this.state;
      state.showPercentage = showPercentage;
      stateChanged ();
   }

   /**
	* Return whether to show percentage progress
	* @see #setMeterStyle
    * @see #setShowPercentage
	* @return Whether percentage progress is to be shown (boolean)
	*/
   public boolean getShowPercentage () 
   {
      ProgressState state = (ProgressState)this.state;
      return state.showPercentage;
   }

	/**
	 * Return the data value for this progress bar.
	 * @return A copy of the data value
	 */
   public NdProgressValue getValue () 
   {
      // A new object is returned, so changing it does not alter this control's state.
      NdProgressValue value = new NdProgressValue ();
      fillValue (value);
      return value;
   }

	/**
	 * Set the data value for this progress bar.
	 * @param value A reference to a data value object
	 */
   public synchronized void setValue (NdControlValue value) 
   {
      // The base fields are applied first. The value must be an NdProgressValue, otherwise the
      // cast throws after super.setValue has already run.
      super.setValue (value);
      NdProgressValue progressValue = (NdProgressValue)value;
      ProgressState state = (ProgressState)this.state;
   	  state.completeValue = progressValue.completeValue;
	  state.meterValue = progressValue.meterValue;
      stateChanged ();
   }

	/**
	 * Return a copy of the progress bar's display properties.
	 * @return The style object
	 */
   public NdProgressStyle getStyle () 
   {
      // A new object is returned, so changing it does not alter this control's style.
      NdProgressStyle style = new NdProgressStyle ();
      fillStyle (style);
      return style;
   }

	/**
	 * Modify the progress bar's display properties in accordance with the
	 * supplied style object.
	 * @param style the style object
	 */
   public synchronized void setStyle (NdControlStyle style) 
   {
      // The cast comes before super.setStyle. A wrong style type therefore throws before any state
      // is modified.
      NdProgressStyle progressStyle = (NdProgressStyle)style;
      ProgressState state = (ProgressState)this.state;

      super.setStyle (style);
      state.meterStyle = progressStyle.meterStyle;	
      state.numBoxes = progressStyle.numBoxes;
      state.showPercentage = progressStyle.showPercentage;
      stateChanged ();
   }

   public Dimension getDefaultPreferredSize() 
   {
   	  // The default size is 120 wide by 20 high.
   	  return new Dimension (120, 20);
   }

   /**
	* Get this component's default font.
	* @return This component's default font
	*/
   protected Font getDefaultFont () 
   {
      return NdFonts.defaultFont ();
   }

   /**
	* Fill the slots of the supplied NdProgressValue object with this 
	* progress bar's data value. This method is called by
	* the method @see #getValue with a new progress bar
	* value object. 
	* @param value The progress value object
	* @see #setValue
	*/
   void fillValue (NdProgressValue value) 
   {
      // The superclass fills the common value fields before the progress-specific ones.
      super.fillValue (value);
      ProgressState state = (ProgressState)this.state;
      value.completeValue = state.completeValue;
      value.meterValue = state.meterValue;
   }

	/**
	 * Construct a progress bar with default state.
	 */
   public NdProgress ()
   {
      // Every accessor casts this.state to ProgressState, so this state object must stay in place.
      this.state = new ProgressState ();
   }

	/**
	 * Fill the supplied NdProgressStyle object with this control's visual
	 * display properties.
	 * @param style Progress bar style
	 */
   void fillStyle (NdProgressStyle style) 
   {
      // The superclass fills the common style fields. shadowThickness lives only in the state and
      // is not part of the style.
      super.fillStyle (style);
      ProgressState state = (ProgressState)this.state;
      style.meterStyle = state.meterStyle;
      style.numBoxes = state.numBoxes;
      style.showPercentage = state.showPercentage;
   }

   private void drawBoxMeter (Graphics g, Rectangle graphBounds) 
   {
      int numBoxes = getNumBoxes ();
      // The values are widened to long so that numBoxes*meterValue does not overflow int. For
      // example, 20 * 200,000,000 = 4e9, which is above 2^31-1.
      long meterValue = (long) getMeterValue ();
      long completeValue = (long)getCompleteValue ();
		int borderWidth = 1;
      int meterFilled;
		
		// Don't know how to safely handle situations where there
		// isn't enough room to draw the meter graph.
		if ( numBoxes*borderWidth*2 > graphBounds.width ) {
			return;
		}

		// Determine extent of filled/empty portions
      if ( getCompleteValue () > 0 ) {
			// The result is the count of fully filled boxes, truncated. For example, 20 boxes at
			// 37 of 100 gives 740/100 = 7 boxes.
			meterFilled = (int)((numBoxes*meterValue)/completeValue);
		} else {
			meterFilled = 0;
		}

		int boxEnd = 0;
		int boxLeft;
		// Draw the raised boxes
      for (int i = 0; i < numBoxes; i++) 
      {
				
			// Determine left end of box
			boxLeft = boxEnd;
				
			// Determine box color
			if ( i < meterFilled ) {
				g.setColor (getForeground());
			} else {
				g.setColor (getBackground());
			}

			// Determine right end of box
			if ( i == numBoxes-1 ) {
					// The last box always ends exactly at the right edge, so it absorbs the
					// rounding remainder. For example, at width 101 with 20 boxes, box 19 ends at
					// 95 and the last box spans 95..101.
					boxEnd = graphBounds.width;
			} else {
					// Box ends come from integer division of the full width. This spreads rounding
					// across the boxes instead of accumulating it.
					boxEnd = (graphBounds.width*(i+1))/numBoxes;
			}

		    // Draw box and border
			g.fillRect (graphBounds.x + boxLeft + borderWidth, 
				graphBounds.y + borderWidth, 
				boxEnd - boxLeft - borderWidth*2, 
				graphBounds.height - borderWidth*2);
			// The outline is drawn in the background color, so neighboring boxes look separated by
			// a gap.
			g.setColor(getBackground ());
			NdComponent.drawRectangle (g, graphBounds.x + boxLeft, 
				graphBounds.y, boxEnd - boxLeft, 
				graphBounds.height, borderWidth);

      }
   }

   private void drawBarMeter (Graphics g, Rectangle graphBounds) 
   {
      long meterValue = (long) getMeterValue ();
      long completeValue = (long) getCompleteValue ();
      int barFilled;
      
      if ( getCompleteValue() > 0 ) {
			// The filled width is proportional to progress. For example, a width of 200 at 30 of
			// 120 gives 6000/120 = 50.
			barFilled = (int)((graphBounds.width*meterValue)/completeValue);
      } else {
			barFilled = 0;
      }

      Rectangle filledRect = new Rectangle();
      filledRect.x = graphBounds.x;
      filledRect.y = graphBounds.y;
      filledRect.width = barFilled;
      filledRect.height = graphBounds.height;
      g.setColor(getForeground());
      g.fillRect(filledRect.x, filledRect.y, 
			filledRect.width, filledRect.height);

      Rectangle emptyRect = new Rectangle();
      // The empty part starts where the filled part ends, so the two rectangles together span
      // graphBounds.
      emptyRect.x = graphBounds.x + barFilled;
      emptyRect.y = graphBounds.y;
      emptyRect.width = graphBounds.width - barFilled;
      emptyRect.height = graphBounds.height;
      g.setColor(getBackground());
      g.fillRect(emptyRect.x, emptyRect.y, 
			emptyRect.width, emptyRect.height);

      int percentage;
      if (getCompleteValue () > 0) {
			// The percentage is truncated, not rounded. For example, 2 of 3 gives 66%.
			percentage = (int) ((meterValue * 100) / completeValue);
		} else {
			percentage = 0;
      }
      
      String percentageStr = percentage + "%";
      
      // measureText returns null when the font is null. In that case the bar is drawn without any
      // text.
      Dimension textSize = measureText (g, getFont (), percentageStr);
        
      // Don't assume anything about our ability to draw the text
      if ( textSize == null ) 
      {
        return;
      }

      int textWidth = textSize.width;
      int textHeight = textSize.height;
      
      // The text is centered on graphBounds by offsetting half its width and half its height from
      // the midpoint.
      if( getShowPercentage()) {
      		drawText(g, 
	  			percentageStr,
	  			graphBounds.x + graphBounds.width/2 - textWidth/2,
	  			graphBounds.y + graphBounds.height/2 - textHeight/2,
	  			filledRect,
	  			emptyRect);
      }
   }

    /**
     * Draw the text in the background color over the filled part and in
     * the foreground color over the empty part.
     */
    private void drawText(Graphics g, 
    					  String text, 
						  int textX, 
						  int textY,
						  Rectangle filledRect,
						  Rectangle emptyRect) 
    {
        
    	if(text == null) {
    		return;
    	}
    	// The metrics are taken for the control's font, so the baseline offset matches the font
    	// used to measure the text.
    	FontMetrics fm = g.getFontMetrics(getFont());

       	// Zero-sized areas are skipped. At 0% the filled width is 0, and at 100% the empty width
       	// is 0.
       	if(filledRect.width > 0 && filledRect.height > 0)    
    	{
			g.setColor(getBackground()); 
			// The color is set on g before create() so the copy inherits it. Each pass gets its
			// own copy because clipRect only narrows the clip, and the second pass needs a clip
			// unaffected by the first.
			Graphics cg = g.create();
			cg.clipRect(filledRect.x, filledRect.y, 
					  filledRect.width, filledRect.height);
			// drawString takes a baseline, so the ascent is added to the top of the text box.
			cg.drawString(text, textX, textY + fm.getAscent ());
			// The copy made by create() is disposed here. The caller's g keeps its original clip.
			cg.dispose();
		}
		
    	if(emptyRect.width > 0 && emptyRect.height > 0) 
		{
			g.setColor(getForeground());
			Graphics cg = g.create();
			cg.clipRect(emptyRect.x, emptyRect.y, 
					  emptyRect.width, emptyRect.height);
			cg.drawString(text, textX, textY + fm.getAscent());  
			cg.dispose();
		} 
	}

   /**
	* Measure the width and height of a string in the given font.
	* @return The text size, or null if the font or the string is null.
	*/
   private Dimension measureText (Graphics g, Font meterText, String str) 
   {                                       
      if (meterText == null || str == null) 
      {
		return null;
      }
      FontMetrics fm = g.getFontMetrics (meterText);
      return new Dimension (fm.stringWidth (str), fm.getHeight ());
   }

	/**
	 * Update the display of the meter bar to reflect its 
	 * current state. If a graphic context cannot be obtained for
	 * the peer, then the display is not updated.
	 */
   public void updateDisplay () 
   {
   	  // A control that is not showing is not painted. getGraphics can also return null in that
   	  // case, which is checked below.
   	  if ( ! isShowing () ){
		return;
      }
      Graphics g = getGraphics ();
      if (g == null) 
      {
		return;
      }
      // The control is painted immediately instead of being queued. The Graphics obtained from
      // getGraphics is disposed here.
      paint (g);
      g.dispose ();
   }

	/**
	 * Draw this control's visual.
	 * @param cg Control's graphic context
	 * @param clip Clip rectangle
	 */
   public void draw (Graphics cg, Rectangle clip) 
   {
		// A null clip draws nothing, not even the border.
		if ( clip == null) return;
		int shadowThickness = getShadowThickness();
		// The meter area is inset by the shadow thickness on each side. For example, a 120x20 clip
		// with thickness 2 gives 116x16.
		Rectangle theRect = new Rectangle(
			clip.x + shadowThickness,
			clip.y + shadowThickness,
			clip.width - shadowThickness*2,
			clip.height - shadowThickness*2);
		
		// A meter style other than METER_BAR or METER_BOXES draws no meter. The focus marquee and
		// border are still drawn.
		if ( getMeterStyle() == METER_BAR) {
			drawBarMeter(cg, theRect);
		} else if ( getMeterStyle() == METER_BOXES ) {
			drawBoxMeter(cg, theRect);
		}
	
	    if (isControlInFocus()) {
		  NdComponent.drawMarquee(cg, theRect.x, theRect.y, theRect.width, theRect.height, Color.black,
		  						   Color.lightGray);
		}
		
		// Draw the border
		NdComponent.drawBorder (cg, clip, 4, shadowThickness, Color.lightGray);
   }

    public int getShadowThickness () 
    {
    	// The shadow thickness is held in the control state, not in NdProgressStyle. setStyle and
    	// getStyle therefore do not carry it.
    	ProgressState state = (ProgressState)this.state;
    	return state.shadowThickness;
    }
	
	/**
	 * Set the thickness of the shadow drawn around the progress bar.
	 * @param shadowThickness The desired shadow thickness in pixels
	 */
    public synchronized void setShadowThickness (int shadowThickness) 
    {
    	ProgressState state = (ProgressState)this.state;
    	state.shadowThickness = shadowThickness;
		stateChanged();
   }
}
