package COM.zenvenix.ui.base;

import COM.zenvenix.ui.util.NdUtil;
import COM.zenvenix.ui.util.UiFonts;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Vector;

/** Class encapsulating the properties and drawing of either just text or
    just an image, or of both text and and image alongside each other.  
    The text is NOT word-wrapped, but will be split into separate lines
    at line break characters ('\n' and/or '\r').
<p> Before doing anything with an object of this class, you MUST call 
    setAllocatedBox() with the bounding box of the area to be used for
    your text, image, or text-and-image item.  Once that is done, any 
    methods that return a geometric property will automatically recompute 
    that property if necessary. Using either the getItemUsedSize() or 
    the getItemUsedBounds() method will return the size and position of the
    bounding box of your entire item, which may be smaller than the
    allocated box if the item alignment is not also set to "fill" mode.
*/
public class TextImageItem implements NdGfxConstants, Cloneable, Serializable {

/**;<V><!WC!><SB><FN> Constructor -- set component to use when loading images. </FN></SB>
    Private and protected fields are initialized inline later on.
*/
public TextImageItem(Component comp) {
	super();
	component = comp;
	}

public TextImageItem(Component comp, String s, Image img) {
	this(comp);
	setText(s);
	image = img;
	}

/**
 * Only the allocated box is copied. The clone shares text, image, font metrics and the lines array
 * with this item.
 */
public Object clone() {
	try {
		TextImageItem other = (TextImageItem) super.clone();
		other.allocatedBox = (allocatedBox == null) ? null
			: new Rectangle(allocatedBox);
		return other;
		}
	catch (CloneNotSupportedException e) {
		throw new InternalError();
		}
	}

public void setProperties(String s, Font f, Image img, 
		int align, int itemAlign, int innerGap, int drawingMode) {
	setText(s);
	setFont(f);
	setImage(img);
	setAlignment(align);
	setImagePlacement(itemAlign);
	setInternalGap(innerGap);
	setDrawingStyle(drawingMode);
	}

public void setProperties(String s, Font f, int align, int drawingMode) {
	setText(s);
	setFont(f);
	setAlignment(align);
	setDrawingStyle(drawingMode);
	}

public void setProperties(Image img, int align) {
	setImage(img);
	setAlignment(align);
	}


/**;<SB><FN> Get the set text lines </FN></SB>
    @return text lines
 */
public String getText() { return text; }

/**
 * lines is null unless setText() found a line break. Text without one is returned as one line,
 * and null text gives no lines.
 */
public String[] getLines() {
	if (lines == null)
		return (text == null) ? new String[0] : new String[] {text};
	String copy[] = new String[lines.length];
	for (int i = 0; i < lines.length; i++)
		copy[i] = text.substring(lines[i].start, lines[i].end);
	return copy;
	}

/**
 * Splits text at line breaks into TextLine ranges. Text without any break leaves lines null and is
 * drawn as one string. A CR/LF or LF/CR pair is one break, while "\n\n" gives two empty lines. A
 * trailing break adds no empty line. Example: "a\r\nb" gives ranges (0,1) and (3,4). Strings are
 * compared by reference, so an equal but distinct string is parsed again.
 */
public void setText(String s) {
	if (text != s) {
		text = s;
		lines = null;
		if (text != null && 
				(text.indexOf('\n') >= 0 || text.indexOf('\r') >= 0)) {
			Vector lowTemp = new Vector();
			int stop, position = 0, length = text.length();
			char ch, nextCh;
			while (position < length) {
				ch = '\0';
				for (stop = position; stop < length; stop++) {
					ch = text.charAt(stop);
					if (ch == '\n' || ch == '\r') break;
					}
				lowTemp.addElement(new TextLine(position, stop));
				position = stop;
				if (position < (length - 1)) {
					nextCh = text.charAt(position + 1);
					// a CR/LF or LF/CR pair counts as one line break
					if ((ch == '\n' && nextCh == '\r') 
							|| (ch == '\r' && nextCh == '\n'))
						position += 2;
					else
						position++;
					}
				else
					position++;
				}
			lines = new TextLine[lowTemp.size()];
			lowTemp.copyInto(lines);
			}
		invalidateLocations();
		textWidthValid = false;
		textHeightValid = false;
		}
	}

/**;<SB><FN> Set text lines <I>without</I> interpreting any new-line characters </FN></SB>
    @param s new text lines
 */
public void setSingleLineText(String s) {
	if (text != s) {
		text = s;
		lines = null;
		invalidateLocations();
		textWidthValid = false;
		textHeightValid = false;
		}
	}

public Font getFont() { return font; }

/**
 * A null font falls back to the plain font. Metrics are fetched once here and reused for all
 * measuring.
 */
public void setFont(Font f) {
	if (f == null) f = UiFonts.getPlainFont();
	if (f != font) {
		font = f;
		fontMetrics = UiFonts.getFontMetrics(f);
		invalidateLocations();
		textWidthValid = false;
		textHeightValid = false;
		}
	}

public Image getImage() { return image; }

public void setImage(Image img) {
	if (image != img) {
		image = img;
		invalidateLocations();
		imageSizeValid = false;
		}
	}

public int getAlignment() { return alignment; }

public void setAlignment(int align) {
	if (alignment != align) {
		alignment = align;
		invalidateLocations();
		updateAlignments();
		}
	}

public int getImagePlacement() { return imagePlacement; }

/**;<SB><FN> Set the placement of the image relative to the text in the box </FN></SB>
    @param n 1 (top), 2 (bottom), 3 (left) or 4 (right),
    indicating where to place the image relative to the text
 */
public void setImagePlacement(int n) {
	if (n != imagePlacement) {
		imagePlacement = n;
		invalidateLocations();
		}
	}

public int getInternalGap() { return internalGap; }

public void setInternalGap(int n) {
	if (internalGap != n) {
		internalGap = n;
		invalidateLocations();
		}
	}

public int getDrawingStyle() { return drawingStyle; }

/**;<SB><FN> Set the drawing style </FN></SB>
    @param mode style bits; 2 draws the text with a relief shadow,
    4 draws the text in a disabled gray
 */
public void setDrawingStyle(int mode) {
	if (mode != drawingStyle) {
		drawingStyle = mode;
		invalidateLocations();
		textWidthValid = false;
		textHeightValid = false;
		}
	}

/**;<SB><FN> Get the entire allocated bounding box </FN></SB>
    @return bounding box assigned for text and/or image
 */
public Rectangle getAllocatedBox() { return new Rectangle(allocatedBox); }

/**;<SB><FN> Set entire allocated bounding box <I>New value is the same reference passed in!</I> </FN></SB>
    @param rect bounding box for text and/or image
 */
public void setAllocatedBox(Rectangle rect) {
	if (rect != allocatedBox && (rect == null || allocatedBox == null 
						|| !allocatedBox.equals(rect))) {
		allocatedBox = rect;
		invalidateLocations();
		}
	}

/**
 * Alignment 1..9 is a 3x3 grid: rows 1-3 middle, 4-6 top, 7-9 bottom; columns left, center, right.
 * Any other value throws Error.
 */
private void updateAlignments() {
	switch (alignment) {
		case 1:
		case 2:
		case 3:
			verticalAlign = MIDDLE;
			break;
		case 4:
		case 5:
		case 6:
			verticalAlign = TOP;
			break;
		case 7:
		case 8:
		case 9:
			verticalAlign = BOTTOM;
			break;
		default:
			throw new Error("Invalid alignment constant: " + alignment);
		} // end of vertical switch()
	
	switch (alignment) {
		case 1:
		case 4:
		case 7:
			horizontalAlign = LEFT;
			break;
		case 2:
		case 5:
		case 8:
			horizontalAlign = CENTER;
			break;
		case 3:
		case 6:
		case 9:
			horizontalAlign = RIGHT;
			break;
		default:
			throw new Error("Invalid alignment constant: " + alignment);
		} // end of hor. switch()
	}


public FontMetrics getFontMetrics() { return fontMetrics; }


/**
 * Also drops cached sizes, which is needed when image size or font metrics may have changed
 * without a setter call. invalidateLocations() keeps sizes.
 */
public void invalidateGeometry() {
	imageXValid = false;
	imageYValid = false;
	imageSizeValid = false;
	textXValid = false;
	textYValid = false;
	textWidthValid = false;
	textHeightValid = false;
	}

public void invalidateLocations() {
	imageXValid = false;
	imageYValid = false;
	textXValid = false;
	textYValid = false;
	}


/**;<SB><FN> Get the left x coordinate of the image </FN></SB>
    @return left x coordinate
 */
public int getImageX() {
	if (! imageXValid) computeImageX();
	return imageX;
	}

/**;<SB><FN> Get the top y coordinate of the image </FN></SB>
    @return top y coordinate
 */
public int getImageY() {
	if (! imageYValid) computeImageY();
	return imageY;
	}

/**;<SB><FN> Get the image width </FN></SB>
    @return width of image in pixels
 */
public int getImageWidth() {
	if (! imageSizeValid) computeImageSize();
	return imageWidth;
	}

/**;<SB><FN> Get the image height </FN></SB>
    @return height of image in pixels
 */
public int getImageHeight() {
	if (! imageSizeValid) computeImageSize();
	return imageHeight;
	}


/**;<SB><FN> Get the image top-left corner </FN></SB>
    @return location of the image
 */
public Point getImageLocation() {
	return new Point(getImageX(), getImageY());
	}

/**;<SB><FN> Get the image size </FN></SB>
    @return width and height of image in pixels
 */
public Dimension getImageSize() {
	return new Dimension(getImageWidth(), getImageHeight());
	}

/**;<SB><FN> Get the image bounding box </FN></SB>
    @return rectangle with location and size of the given image
 */
public Rectangle getImageBounds() {
	return new Rectangle(getImageX(), getImageY(), 
					getImageWidth(), getImageHeight());
	}


public int getTextX() {
	if (! textXValid) computeTextX();
	return textX; 
	}

public int getTextY() {
	if (! textYValid) computeTextY();
	return textY; 
	}

public int getTextWidth() {
	if (! textWidthValid) computeTextWidth();
	return textWidth; 
	}

public int getTextHeight() {
	if (! textHeightValid) computeTextHeight();
	return textHeight; 
	}

public Point getTextLocation() {
	return new Point(getTextX(), getTextY());
	}

public Dimension getTextSize() {
	return new Dimension(getTextWidth(), getTextHeight());
	}

public Rectangle getTextBounds() {
	return new Rectangle(getTextX(), getTextY(), 
					getTextWidth(), getTextHeight());
	}


/**;<SB><FN> Get the size of the item, with image and text placed next to each other </FN></SB>
    @return width and height needed to fit text and/or an image together
 */
public Dimension getItemUsedSize() {
	int ih = getImageHeight();
	int iw = getImageWidth();
	int th = getTextHeight();
	int tw = getTextWidth();
	int gap = (text == null || image == null) ? 0 : internalGap;
	switch (imagePlacement) {
		case 1:		// image above text
		case 2:		// image below text
			return new Dimension(((tw > iw) ? tw : iw), gap + ih + th);
		case 3:		// image left of text
		case 4:		// image right of text
			return new Dimension((gap + iw + tw), ((th > ih) ? th : ih));
		default:
			throw new Error("Invalid image position constant: " 
							+ imagePlacement);
		} // end of itemPlacement switch
	}

/**;<SB><FN> Get the location and size of the item, with image and text placed next to each other </FN></SB>
    @return  rectangle containing the two
    individual rectangles for the text and/or an image
 */
public Rectangle getItemUsedBounds() {
	// With neither text nor image this returns the empty text bounds at the box origin.
	if (image == null) return getTextBounds();
	if (text == null) return getImageBounds();
	int ih = getImageHeight();
	int iw = getImageWidth();
	int th = getTextHeight();
	int tw = getTextWidth();
	int gap = internalGap;
	int tx = getTextX();
	int ty = getTextY();
	int ix = getImageX();
	int iy = getImageY();
	switch (imagePlacement) {
		case 1:
		case 2:
			return new Rectangle(((ix < tx) ? ix : tx), 
									((iy < ty) ? iy : ty),
									((tw > iw) ? tw : iw), 
									(gap + ih + th));
		case 3:
		case 4:
			return new Rectangle(((ix < tx) ? ix : tx), 
									((iy < ty) ? iy : ty),
									(gap + iw + tw), 
									((th > ih) ? th : ih));
		default:
			throw new Error("Invalid image position constant: " 
							+ imagePlacement);
		} // end of itemPlacement switch
	}


/**
 * Positions the image inside the allocated box, which must already be set. For center alignment
 * the full slack is shifted by the text width plus gap before it is halved, so image and text are
 * centred as one unit. Example: box width 100, image 16, text 40, gap 4, placement 3: (84 - 44) /
 * 2 = 20, so the image covers 20..36 and the text starts at 40. Placements 1 and 2 leave x
 * unaffected by the text.
 */
private void computeImageX() {
	int offset = 0;
	if (image != null) {
// Start with 0 (left alignment)
		if (horizontalAlign == CENTER)
			offset = (allocatedBox.width - getImageWidth());
				// not /2; halved below after the item adjustment
		else if (horizontalAlign == RIGHT)
			offset = (allocatedBox.width - getImageWidth());
		if (text != null) {
// Shift the image past the text depending on its placement
			int position = imagePlacement;
			switch (horizontalAlign) {
				case CENTER:
					if (position == 3) 
						offset -= (getTextWidth() + internalGap);
					else if (position == 4) 
						offset += (getTextWidth() + internalGap);
					break;
				case RIGHT:
					if (position == 3) 
						offset -= (getTextWidth() + internalGap);
					break;
				case LEFT:
					if (position == 4) 
						offset += (getTextWidth() + internalGap);
					break;
				} // end of switch()
			} // end of special item adjustment
		if (horizontalAlign == CENTER)
			offset /= 2;		// partition extra space among both sides
		} // end of image                                                  
	imageX = offset + allocatedBox.x;
	imageXValid = true;
	}

/**
 * Same scheme as computeImageX on the vertical axis. Placements 1 and 2 stack the image over or
 * under the text. Placements 3 and 4 align each part independently in height.
 */
private void computeImageY() {
	int offset = 0;
	if (image != null) {
// Start with 0 (top alignment)
		if (verticalAlign == MIDDLE) 
			offset = (allocatedBox.height - getImageHeight());
				// not /2; halved below after the item adjustment
		else if (verticalAlign == BOTTOM)
			offset = (allocatedBox.height - getImageHeight());
		if (text != null) {
// Shift the image past the text depending on its placement
			int position = imagePlacement;
			switch (verticalAlign) {
				case MIDDLE:
					if (position == 1) 
						offset -= (getTextHeight() + internalGap);
					else if (position == 2) 
						offset += (getTextHeight() + internalGap);
					break;
				case BOTTOM:
					if (position == 1) 
						offset -= (getTextHeight() + internalGap);
					break;
				case TOP:
					if (position == 2) 
						offset += (getTextHeight() + internalGap);
					break;
				} // end of switch()
			} // end of special item adjustment
		if (verticalAlign == MIDDLE)
			offset /= 2;		// partition extra space among both sides
		} // end of image
	imageY = offset + allocatedBox.y;
	imageYValid = true;
	}

/**
 * Mirror of computeImageX. In the same example the text gets (60 + 44) / 2 = 52? No: (100 - 40 +
 * 20) / 2 = 40, ending at 80 and leaving 20 pixels on each side. If the content is wider than the
 * box the offset goes negative, and integer division truncates it toward zero.
 */
private void computeTextX() {
	int offset = 0;
	if (text != null) {
// Start with 0 (left alignment)
		if (horizontalAlign == CENTER)
			offset = (allocatedBox.width - getTextWidth());
				// not /2; halved below after the item adjustment
		else if (horizontalAlign == RIGHT)
			offset = (allocatedBox.width - getTextWidth());
		if (image != null) {
// Shift the text past the image depending on its placement
			int position = imagePlacement;
			switch (horizontalAlign) {
				case CENTER:
					if (position == 4) 
						offset -= (getImageWidth() + internalGap);
					else if (position == 3) 
						offset += (getImageWidth() + internalGap);
					break;
				case RIGHT:
					if (position == 4) 
						offset -= (getImageWidth() + internalGap);
					break;
				case LEFT:
					if (position == 3) 
						offset += (getImageWidth() + internalGap);
					break;
				} // end of switch()
			} // end of special item adjustment
		if (horizontalAlign == CENTER)
			offset /= 2;		// partition extra space among both sides
		} // end of text
	textX = offset + allocatedBox.x;
	textXValid = true;
	}

private void computeTextY() {
	int offset = 0;
	if (text != null) {
// Start with 0 (top alignment)
		if (verticalAlign == MIDDLE) 
			offset = (allocatedBox.height - getTextHeight());
				// not /2; halved below after the item adjustment
		else if (verticalAlign == BOTTOM)
			offset = (allocatedBox.height - getTextHeight());
		if (image != null) {
// Shift the text past the image depending on its placement
			int position = imagePlacement;
			switch (verticalAlign) {
				case MIDDLE:
					if (position == 1) 
						offset += (getImageHeight() + internalGap);
					else if (position == 2) 
						offset -= (getImageHeight() + internalGap);
					break;
				case BOTTOM:
					if (position == 2) 
						offset -= (getImageHeight() + internalGap);
					break;
				case TOP:
					if (position == 1) 
						offset += (getImageHeight() + internalGap);
					break;
				} // end of switch()
			} // end of special item adjustment
		if (verticalAlign == MIDDLE)
			offset /= 2;		// partition extra space among both sides
		} // end of text
	textY = offset + allocatedBox.y;
	textYValid = true;
	}

/**
 * Besides the maximum width, this stores each line's width in its TextLine, and draw() reads those
 * widths for per-line alignment.
 */
private void computeTextWidth() {
	if (text == null)
		textWidth = 0;
	else if (lines != null) {
		textWidth = 0;
		for (int i = 0; i < lines.length; i++) {
			String s = text.substring(lines[i].start, lines[i].end);
			int w = lines[i].width = fontMetrics.stringWidth(s);  
			if (w > textWidth) textWidth = w;
			}
		}
	else
		textWidth = fontMetrics.stringWidth(text);
	textWidthValid = true;
	}

/**
 * A single line is ascent plus descent. n lines are n line heights minus one leading, since no
 * leading follows the last line. Example: height 15, leading 2, three lines gives 43.
 */
private void computeTextHeight() {
	if (text == null)
		textHeight = 0;
	else if (lines == null) {
		textHeight = fontMetrics.getDescent() + fontMetrics.getAscent();
		}
	else {
		textHeight = lines.length * fontMetrics.getHeight() 
									- fontMetrics.getLeading();
		}
	textHeightValid = true;
	}

/**
 * Loads the image fully before asking its size. A negative width or height means the size is still
 * unknown and is treated as 0x0.
 */
private void computeImageSize() {
	if (image == null) {
		imageWidth = 0;
		imageHeight = 0;
		}
	else {
		NdUtil.fullyLoadImage(image, component);
		imageWidth = image.getWidth(component);
		imageHeight = image.getHeight(component);
		if (imageWidth < 0 || imageHeight < 0) {
			imageWidth = 0;
			imageHeight = 0;
			}
		}
	imageSizeValid = true;
	}

/**;<SB><FN> Draw the text and/or image in the currently set position </FN></SB>
    @param g graphics context for drawing
 */
public void draw(Graphics g) {
	Color textColor = null;
	Color shadowColor = null;
	if (text != null && text.length() > 0) {
		g.setFont(font);
		if ((drawingStyle & 2) > 0) {
			textColor = g.getColor();
			shadowColor = textColor.equals(Color.white) ? DARK_COLOR
									: LIGHTEST_COLOR;
			} 
		else if ((drawingStyle & 4) > 0) {
			textColor = MID_COLOR;
			g.setColor(textColor);
			shadowColor = Color.white;
			} 
		if (lines != null) {
			// Must run before the loop: computing the text width is what fills lines[i].width.
			int rectWidth = getTextWidth();
			int txtY = getTextY() + fontMetrics.getAscent();
			int txtX = getTextX();
			int step = fontMetrics.getHeight();
			for (int i = 0; i < lines.length; i++) {
				int lineX;
				switch (horizontalAlign) {
					case CENTER:
						lineX = txtX + ((rectWidth - lines[i].width) / 2);
						break;
					case RIGHT:
						lineX = txtX + rectWidth - lines[i].width; 
						break;	
					case LEFT: 
					default:
						lineX = txtX; 
						break;
					} // end of switch()
				drawTextLine(g, text.substring(lines[i].start, lines[i].end), 
						textColor, shadowColor, lineX, txtY);
				txtY += step;
				} // end of for each line
			} // end of if multi-line text
		else {
			int txtX = getTextX();
			int txtY = getTextY() + fontMetrics.getAscent();
			drawTextLine(g, text, textColor, shadowColor, txtX, txtY);
			}
		} // end of if text
	if (image != null)
		g.drawImage(image, getImageX(), getImageY(), component);
	} // end of draw()


private void drawTextLine(Graphics g, String text, Color textColor, 
			Color shadowColor, int txtX, int txtY) {
	if ((drawingStyle & 2) > 0) {
		g.setColor(shadowColor);
		g.drawString(text, txtX + 1, txtY + 1);
		g.setColor(textColor);
		}
	g.drawString(text, txtX, txtY);
	}


/**;<NA><SB><FN> Draw an individual item </FN></SB><HR>
    @param g graphics context for drawing
    @param comp component used to load and observe images
    @param pos rectangle containing the text and/or image
    @param text text
    @param font text font, or null for the default plain font
    @param image image
    @param align alignment of the item within the rectangle
    @param itemAlign image placement relative to the text
	@param innerGap padding pixels between text and image
	@param drawingStyle item's drawing style
 */
public static void drawItem(Graphics g, Component comp, Rectangle pos, 
			String text, Font font, Image image, int align, int itemAlign,
			int innerGap, int drawingStyle) {
	TextImageItem iter = new TextImageItem(comp);
	iter.setProperties(text, font, image, align, itemAlign, 
								innerGap, drawingStyle);
	iter.setAllocatedBox(pos);
	iter.draw(g);
	}

public static void drawText(Graphics g, Rectangle pos, 
		String text, Font font, int align, int drawingStyle) {
	// No component is needed because no image is set and the image size is never loaded.
	TextImageItem iter = new TextImageItem(null);
	iter.setProperties(text, font, align, drawingStyle);
	iter.setAllocatedBox(pos);
	iter.draw(g);
	}

public static void drawImage(Graphics g, Component comp, Rectangle pos, 
						Image image, int align) {
	TextImageItem iter = new TextImageItem(comp);
	iter.setProperties(image, align);
	iter.setAllocatedBox(pos);
	iter.draw(g);
	}


//////////////////////////////////////////////////////////////////////////
//// Separator line utility methods

private static final Color
		DARK_COLOR = new Color(40, 40, 40), 
		MID_COLOR = new Color(128, 128, 128),
		GRAY_COLOR = new Color(140, 140, 140),
		LIGHT_COLOR = new Color(180, 180, 180),
		LIGHTEST_COLOR = new Color(220, 220, 220);

/**
 * Each channel is clamped to 0..255. Example: (200,100,30) + 100 gives (255,200,130).
 */
private static Color adjustBrightness(Color col, int delta) {
	int r = col.getRed() + delta;
	int b = col.getBlue() + delta;
	int g = col.getGreen() + delta;
	if (r > 255) r = 255;
	if (r < 0) r = 0;
	if (g > 255) g = 255;
	if (g < 0) g = 0;
	if (b > 255) b = 255;
	if (b < 0) b = 0;
	return new Color(r, g, b);
	}

/**
 * Nothing is drawn for a zero or negative width or length, and in that case the style is not
 * checked either. Style 1 draws a highlight on the first row and a dark edge on the last row only
 * when wd is at least 3. Example: wd 2 gives the highlight plus one mid-colour row; wd 3 gives
 * highlight, mid row, dark row.
 */
public static void drawHorizLine(Graphics g, int style, Color color, int wd, 
						int x, int y, int len) {
	if (wd <= 0 || len <= 0) return;
	// drawLine includes both end points, so the last pixel is at x + len - 1.
	int right = x + len - 1;
	switch (style) {
		case 0:		// flat filled line
			g.setColor(color == null ? GRAY_COLOR : color);
			g.fillRect(x, y, len, wd); 
			return;
		case 1:		// light top edge, dark bottom edge
			g.setColor(color == null ? LIGHTEST_COLOR 
						: adjustBrightness(color, 100));
			g.drawLine(x, y, right, y);
			wd--;
			if (wd > 1) {
				g.setColor(color == null ? DARK_COLOR 
									: adjustBrightness(color, -100));
				g.drawLine(x, y + wd, right, y + wd);
				wd--;
				}
			if (wd > 0) {
				g.setColor(color == null ? GRAY_COLOR : color);
				g.fillRect(x, y + 1, len, wd); 
				}
			return;
		default:
		throw new IllegalArgumentException("Invalid line style: "+ style);
		}
	}
	

/**
 * Vertical counterpart of drawHorizLine: the highlight is the left column, and the dark edge is
 * the right column only when wd is at least 3.
 */
public static void drawVertLine(Graphics g, int style, Color color, int wd, 
						int x, int y, int len) {
	if (wd <= 0 || len <= 0) return;
	int bottom = y + len - 1;
	switch (style) {
		case 0:
			g.setColor(color == null ? GRAY_COLOR : color);
			g.fillRect(x, y, wd, len); 
			return;
		case 1:
			g.setColor(color == null ? LIGHTEST_COLOR 
						: adjustBrightness(color, 100));
			g.drawLine(x, y, x, bottom);
			wd--;
			if (wd > 1) {
				g.setColor(color == null ? DARK_COLOR 
											: adjustBrightness(color, -100));
				g.drawLine(x + wd, y, x + wd, bottom);
				wd--;
				}
			if (wd > 0) {
				g.setColor(color == null ? GRAY_COLOR : color);
				g.fillRect(x + 1, y, wd, len); 
				}
			return;
		default:
			throw new IllegalArgumentException("Invalid line style: "
															+ style);
		}
	}


//////////////////////////////////////////////////////////////////////////
//// Internal Class TextLine

private static class TextLine implements Serializable {
	TextLine(int n1, int n2) {start = n1; end = n2;}
	int start;
	int end;
	int width;
	}
	

/////////////////////////////////////////////////////////////////
//// Primary Instance Variables (with Default Values)
	
private Component component;
private String text;
private TextLine lines[];
private Font font = UiFonts.getPlainFont();
private Image image;
private int alignment = 1;
private int imagePlacement = 3;		// image left of text
private int internalGap;
private int drawingStyle;
private Rectangle allocatedBox;

// The following are set by updateAlignments() derived from alignment
private static final int LEFT = 0;
private static final int CENTER = 1;
private static final int RIGHT = 2;
private static final int TOP = 0;
private static final int MIDDLE = 1;
private static final int BOTTOM = 2;

/**
 * These defaults must match alignment 1 (middle, left), because setAlignment(1) on a new item
 * changes nothing and never calls updateAlignments().
 */
private int verticalAlign = MIDDLE;
private int horizontalAlign = LEFT;

/////////////////////////////////////////////////////////////////
//// Derived Instance Variables (only/not set if marked non-null/valid)

private FontMetrics fontMetrics = UiFonts.getFontMetrics(null);
private boolean imageXValid = false;
private boolean imageYValid = false;
private boolean imageSizeValid = false;
private boolean textXValid = false;
private boolean textYValid = false;
private boolean textWidthValid = false;
private boolean textHeightValid = false;

private int imageX, imageY, imageWidth, imageHeight;
private int textX, textY, textWidth, textHeight;

}


/* end of file */
