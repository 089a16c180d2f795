package COM.zenvenix.ui.containers;

import COM.zenvenix.ui.util.UiFonts;

/**
 * NdBorderPanel implements a bordered panel with an optional label
 * drawn on the border.
 */

public class NdBorderPanel 
	extends COM.zenvenix.ui.base.NdComponent
	implements COM.zenvenix.ui.base.NdGfxConstants
{
	public static final String VERSION_ID = "$Revision: 6.26.2.10 $";

	private int borderStyle;		// could use NdComponent.BORDER_XXXXX here
	private int borderThickness;
	private java.awt.Color borderColor;
	
	private String label;
	private java.awt.Font labelFont;
	private java.awt.Color labelForeground;
	private java.awt.Color labelBackground;
	private int labelAlignment;
	private java.awt.Dimension labelSize;
	

	// Padding:
	//  Inner margin puts pixels between your inner component and the border
	//	Outer margin puts pixels between your border and the panel's edge
	private java.awt.Insets innerMargin;
	private java.awt.Insets outerMargin;
	/**
	 * Requested margins as set by callers. applyMargins rebuilds innerMargin and outerMargin from
	 * these every time, so the room it adds for the label never accumulates across calls.
	 */
	private java.awt.Insets requestedInnerMargin;
	private java.awt.Insets requestedOuterMargin;
	
	/**
	 * With border style 0 the border is drawn one shade darker than the background; other styles
	 * use the color itself. This also resets the label's box color, so setLabelBackground only
	 * sticks when called after this.
	 */
	public void setBackground( java.awt.Color newColor ) {
		setBorderColor((borderStyle == 0)
			? newColor.darker() : newColor );
		labelBackground = newColor;
		super.setBackground( newColor );
	}

	// (Border Attribute Methods)
		/**
		 * Sets the style of the border..<P>
		 */
	public void setBorderStyle( int newStyle ) {
		borderStyle = newStyle;
		invalidate();
		synchronized (getTreeLock()) { validateTree(); }
		repaint();
	}
	public int getBorderStyle() {
		return borderStyle;
	}
		/**
		 * Sets the thickness of the border.<P> This is in pixels.
		 * Negative values are ignored. 0 means no border is drawn.<P>
		 */
	public void setBorderThickness( int newThickness ) {
		// Negative values leave both the thickness and the margins untouched.
		if ( newThickness >= 0 ) {
			borderThickness = newThickness;
			java.awt.Dimension labelSizeCopy;
			synchronized ( this ) {
				labelSizeCopy = new java.awt.Dimension( labelSize );
			}
			applyMargins( labelSizeCopy ); // Sets invalidate(), repaint()
		}
	}
	public int getBorderThickness() {
		return borderThickness;
	}
		/**
		 * Sets the color of the border. <P>
		 */
	public void setBorderColor( java.awt.Color newColor ) {
		borderColor = newColor;
		repaint();
	}
	public java.awt.Color getBorderColor() {
		return borderColor;
	}


	// (Padding (inner and outer margins) - these are additions to the border)
	public  java.awt.Insets getInnerMargin() {
		// Returns a copy: applyMargins updates the internal Insets field by field, so it must
		// never be shared.
		java.awt.Insets toReturn = innerMargin;
		return ( new java.awt.Insets(
			toReturn.top, toReturn.left, toReturn.bottom, toReturn.right ) );
	}
	// Sets the number of pixels between your inner component and the border.
	public void setInnerMargin( java.awt.Insets newInnerMargin ) {
		java.awt.Dimension labelSizeCopy;
		synchronized ( this ) {
			requestedInnerMargin = newInnerMargin;
			labelSizeCopy = new java.awt.Dimension( labelSize );
		}
		applyMargins( labelSizeCopy ); // sets innerMargin. invalidate...
	}
	/**
	 * A copy, for the same reason as getInnerMargin.
	 */
	public  synchronized java.awt.Insets getOuterMargin() {
		java.awt.Insets toReturn = outerMargin;
		return ( new java.awt.Insets(
			toReturn.top, toReturn.left, toReturn.bottom, toReturn.right ) );
	}
	// Sets the number of pixels between the border and the panel's edge.
	public void setOuterMargin( java.awt.Insets newOuterMargin )
	{
		requestedOuterMargin = newOuterMargin;
		java.awt.Dimension labelSizeCopy;
		synchronized ( this ) {
			labelSizeCopy = new java.awt.Dimension( labelSize );
		}
		applyMargins( labelSizeCopy ); // does invalidate() and repaint();
	}
	/**
	 * Recomputes the effective margins from the requested ones and the label height, then
	 * relayouts. Alignments 7, 8 and 9 adjust the bottom edge; all others adjust the top.
	 */
	private void applyMargins( java.awt.Dimension labelHeight ) {
		synchronized ( this ) {
			innerMargin.top = requestedInnerMargin.top;
			innerMargin.left = requestedInnerMargin.left;
			innerMargin.bottom = requestedInnerMargin.bottom;
			innerMargin.right = requestedInnerMargin.right;
			outerMargin.top = requestedOuterMargin.top;
			outerMargin.left = requestedOuterMargin.left;
			outerMargin.bottom = requestedOuterMargin.bottom;
			outerMargin.right = requestedOuterMargin.right;
			// Move the margin out so that its inner edge is at
			// least half the label's height
			int twiceLabelHeightMinusBorder
				= labelHeight.height - borderThickness;
			// Example: label height 20 and thickness 2 give 18, so half is 9. The outer margin is
			// pushed to at least 9, which puts the border line through the middle of the label.
			int halfLabelHeight = (int)Math.ceil(
				twiceLabelHeightMinusBorder / 2 );
			switch ( labelAlignment )
				{
				case 7:
				case 8:
				case 9:
					{
					if ( outerMargin.bottom < halfLabelHeight )
						outerMargin.bottom = halfLabelHeight;
					int twiceSpacer
						= labelHeight.height - borderThickness
						- outerMargin.bottom;
					// Keeps children clear of the label's lower half. Continuing the example with
					// outer 9, the spacer is 20 - 2 - 9 = 9, so a requested inner margin of 5
					// becomes 10.
					if ( innerMargin.bottom < twiceSpacer )
						innerMargin.bottom = twiceSpacer + 1;//else lose a pixel
					break;
					}
				default:
					{
					if ( outerMargin.top < halfLabelHeight )
						outerMargin.top = halfLabelHeight;
					int twiceSpacer
						= labelHeight.height - borderThickness
						- outerMargin.top;
					if ( innerMargin.top < twiceSpacer )
						innerMargin.top = twiceSpacer + 1; // else lose a pixel
					break;
					}
				}

		}
		// Runs outside the lock. validateTree lays the children out against the new insets at
		// once.
		invalidate();
		synchronized (getTreeLock()) { validateTree(); }
		repaint();
	}




	// (Label Attributes)
		/**
		 * Returns the label displayed on the border.
		 */
	public String getLabel() {
		return ( label );
	}
	public void setLabel( String newLabel ) {
		label = newLabel;
		updateLabelSize( newLabel, labelFont ); // invalidate() & repaint()
	}
	/**
	 * Alignment goes first, so the size update triggered by setLabel already uses the new edge.
	 */
	public void setLabel( String newLabel, int newStyle ) {
		setLabelAlignment( newStyle );
		setLabel( newLabel );
	}
	public java.awt.Font getLabelFont() {
		return ( labelFont );
	}
	public void setLabelFont( java.awt.Font newFont ) { 
		String labelCopy = label;
		labelFont = newFont;
		updateLabelSize( labelCopy, newFont ); // invalidate(), repaint()
	}
		/**
		 * Returns the foreground fill color of the label. (The color of
		 * the text drawn.)
		 */
	public java.awt.Color getLabelForeground() {
		return ( labelForeground );
	}
		/**
		 * Sets the foreground fill color of the label. (The color of the
		 * text drawn.)
		 */
	public void setLabelForeground( java.awt.Color newColor ) {
		labelForeground = newColor;
		repaint();
	}
		/**
		 * Returns the background fill color of a label.<P> This is the
		 * color of the square box you see behind label text.
		 */
	public java.awt.Color getLabelBackground() {
		return ( labelBackground );
	}
		/**
		 * Sets the background fill color of label.<P> This is the
		 * color of the square box you see behind label text.
		 */
	public void setLabelBackground( java.awt.Color newColor ) {
		labelBackground = newColor;
		repaint();
	}
		/**
		 * Returns the label's alignment, which is the position of the
		 * label in relation to the space it must sit in.
		 * @see #setLabelAlignment
		 */
	public int getLabelAlignment() {
		return( labelAlignment );
	}
		/**
		 * Sets the label's alignment. 7, 8 and 9 put the label on the
		 * bottom edge, other values on the top edge.
		 */
	public void setLabelAlignment( int newAlignment ) {
		java.awt.Dimension labelSizeCopy;
		synchronized ( this ) {
			labelAlignment = newAlignment;
			labelSizeCopy = new java.awt.Dimension( labelSize );
		}
		applyMargins( labelSizeCopy );
	}
		// Called whenever the label or its font changes -- this is when
		// we recompute the label's size.
	private void updateLabelSize( String labelText, java.awt.Font newFont ) {
		// The size is measured into a new Dimension, stored in the field under the lock and
		// passed on to applyMargins.
		java.awt.Dimension newLabelSize = new java.awt.Dimension();
		if ( labelText != null && labelText.length() > 0 )
			{
			// Cache the label's width and height
			java.awt.Toolkit toolkit = java.awt.Toolkit.getDefaultToolkit();
			java.awt.FontMetrics fontMetrics
				= toolkit.getFontMetrics( newFont );
			// Uses the font's maximum ascent plus descent, not the text's own extent, so the box
			// height depends only on the font.
			newLabelSize.height = fontMetrics.getMaxAscent()
				+ fontMetrics.getMaxDescent();
			newLabelSize.width = fontMetrics.stringWidth( labelText );
			}
		else
			{
			// A null or empty label gives 0x0. applyMargins then gets a non-positive half height,
			// and non-negative requested margins stand unchanged.
			newLabelSize.height = 0;
			newLabelSize.width = 0;
			}
		synchronized ( this ) {
			labelSize.setSize( newLabelSize );
		}
		applyMargins( newLabelSize );
	}

	// Computes where the label goes within the panel.
	private synchronized java.awt.Rectangle computeLabelBounds(
		java.awt.Rectangle panelRect, java.awt.Dimension labelSizeCopy )
	{
		// The result is in panelRect's coordinates. For x: 3, 6 and 9 are flush right; 2, 5 and 8
		// are centered between the outer margins; anything else is flush left. Both flush cases
		// stay 10 pixels inside the border.
		int labelLeft, labelTop;
		// Compute the x-coordinate
		int labelSpacing = 10;
		int innerMargins = panelRect.width - outerMargin.left
			- outerMargin.right;
		int tempTop = panelRect.y;
		int tempLeft = panelRect.x;	// upper left corner
		switch ( labelAlignment )
			{
			case 3:
			case 6:
			case 9:
				labelLeft = (tempLeft
					+ (panelRect.width - outerMargin.right - borderThickness
					   - labelSizeCopy.width - labelSpacing) );
				break;
			case 2:
			case 5:
			case 8:
				labelLeft = (tempLeft
					+ (outerMargin.left
					  + innerMargins / 2 - labelSizeCopy.width / 2) );
				break;
			default: // flush left
				labelLeft = (tempLeft + (outerMargin.left + borderThickness
					+ labelSpacing) );
				break;
			}
		// Compute the y-coordinate
		switch ( labelAlignment )
			{
			case 7:
			case 8:
			case 9:
				// The bottom-edge label is centered on the bottom border line, one pixel higher.
				labelTop = (tempTop + (panelRect.height - outerMargin.bottom
					- borderThickness/2 - labelSizeCopy.height/2 - 1) );
				break;
			// Example: outer top 9, thickness 2, height 20 gives 0 + 9 + 1 - 10 = 0, so the
			// label's middle lies on the border line.
			default: // top edge
				labelTop = tempTop + outerMargin.top + borderThickness/2
					- labelSizeCopy.height/2;
			}
		// Build the new Rectangle and return it ...
		java.awt.Rectangle labelRect = new java.awt.Rectangle( labelLeft,
			labelTop, labelSizeCopy.width, labelSizeCopy.height );
		return ( labelRect );
	}
	// Draws the label text over its background box.
	private void drawLabel2( java.awt.Graphics gfx, java.awt.Rectangle panelRect )
	{

		java.awt.Dimension labelSizeCopy;
		String labelCopy;
		java.awt.Color labelForegroundCopy;
		java.awt.Font labelFontCopy;
		// The label state is snapshotted under the lock, so one paint uses a consistent text,
		// size, font and color.
		synchronized ( this ) {
			// A null label draws nothing. The empty label set by initialize yields a 0x0 box,
			// which also draws nothing.
			if ( label == null ) return;
			labelSizeCopy = new java.awt.Dimension( labelSize );
			labelCopy = label;
			labelForegroundCopy = labelForeground;
			labelFontCopy = labelFont;
		}

		java.awt.Rectangle labelRect = computeLabelBounds( panelRect, labelSizeCopy);
		java.awt.Font oldFont = gfx.getFont();
		gfx.setFont( labelFontCopy );
		java.awt.FontMetrics metrics = gfx.getFontMetrics();
		gfx.setColor( labelBackground );
		gfx.fillRect( labelRect.x, labelRect.y, labelRect.width,
			labelRect.height );
		gfx.setColor( labelForegroundCopy );
		// drawString positions by baseline, so the text is moved down by the max ascent to start
		// at the box's top.
		gfx.drawString( labelCopy, labelRect.x, labelRect.y
			+ metrics.getMaxAscent() );
		// Reset clip for our superclass
        gfx.clipRect( 0, 0, getSize().width, getSize().height );
		gfx.setFont( oldFont );

	}


	// Called by paint(). Draws border (or region for the border to go)
	// inside outerMargin.
	private synchronized void drawOuterBorder( java.awt.Graphics gfx,
		java.awt.Rectangle panelRect )
	{
		// Thickness 0 draws no border at all, but the margins still apply.
		if ( borderThickness == 0 ) return;
		drawBorder( gfx, panelRect.x + outerMargin.left,
			panelRect.y + outerMargin.top,
			panelRect.width - (outerMargin.right + outerMargin.left),
			panelRect.height - (outerMargin.bottom + outerMargin.top),
			borderStyle, borderThickness, borderColor );
	}


	// Paints the border and the label, then clips to the insets
	// and calls super.paint().
	public void paint( java.awt.Graphics gfx )
	{
		int left = 0;
		int top = 0;
		int width = getSize().width;
		int height = getSize().height;

		// Replaces any clip from the caller with the whole panel before clearing, so the border
		// area is always redrawn.
		gfx.setClip( left, top, width, height );
		gfx.clearRect( left, top, width, height );

		// Draw the border & label.
		java.awt.Rectangle panelRect = new java.awt.Rectangle(
			left, top, width, height );
		drawOuterBorder( gfx, panelRect );
		// The label is drawn after the border so its background box hides the border line behind
		// the text.
		drawLabel2( gfx, panelRect );

        // Reset clip for our superclass
		java.awt.Insets panelInsets = getInsets();
		// Narrows the clip to the insets so children painted by super.paint cannot overdraw the
		// border or the label.
		gfx.clipRect( left + panelInsets.left, top + panelInsets.top, width
			- (panelInsets.left + panelInsets.right), height
			- (panelInsets.top + panelInsets.bottom));
        super.paint( gfx );

	}
	// Insets are the border thickness plus the inner and outer margins.
	public synchronized java.awt.Insets getInsets() {

    	// Example: thickness 2, inner top 10, outer top 9 gives a top inset of 21. The layout
    	// manager places children inside these insets.
    	return new java.awt.Insets(
    		borderThickness + innerMargin.top + outerMargin.top,
    		borderThickness + innerMargin.left + outerMargin.left,
    		borderThickness + innerMargin.bottom + outerMargin.bottom,
    		borderThickness + innerMargin.right + outerMargin.right );
	}


	private void initialize( int newStyle ) {
		this.setLayout( new java.awt.FlowLayout() );
		// At this point borderStyle still holds its default 0, so this first sets a darker border
		// color. The assignments below overwrite it.
		setBackground( java.awt.Color.lightGray );

		// Set everything to look good
		borderStyle = newStyle;
		borderThickness = getStyleDefaultThickness( borderStyle );
		borderColor = java.awt.Color.lightGray;
		label = "";
		labelFont = UiFonts.getFont("Dialog", java.awt.Font.PLAIN, 14);
		labelForeground = java.awt.Color.black;
		labelBackground = java.awt.Color.lightGray;
		// Alignment 1 means the top edge, flush left.
		labelAlignment = 1;
		labelSize = new java.awt.Dimension( 0, 0 ); // result of updateLabelSize()

		requestedInnerMargin = new java.awt.Insets(5,5,5,5);
		// Styles 7 and 8 get a 5-pixel outer margin; styles 0 to 6 get none.
		switch ( newStyle )
			{
			case 0:
				requestedOuterMargin = new java.awt.Insets( 0, 0, 0, 0 );
				borderColor = java.awt.Color.gray;
				break;
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
				requestedOuterMargin = new java.awt.Insets( 0, 0, 0, 0 );
				borderColor = java.awt.Color.lightGray;
				break;
			case 7:
			case 8:
				requestedOuterMargin = new java.awt.Insets( 5, 5, 5, 5 );
				borderColor = java.awt.Color.lightGray;
				break;
			}
		// These objects must exist before applyMargins, which copies values into them instead of
		// replacing them.
		innerMargin = new java.awt.Insets( 0,0,0,0 ); // filled in by applyMargins()
		outerMargin = new java.awt.Insets( 0,0,0,0 ); // filled in by applyMargins()
		applyMargins( labelSize ); // Updates outer & inner margins
	}

	
	public NdBorderPanel( int newStyle ) {
		super();
		initialize( newStyle );
	}
	// Use the default style (7)
	public NdBorderPanel() {
		super();
		// Style 7, which gets a 5-pixel outer margin.
		initialize( 7 );
	}

}
