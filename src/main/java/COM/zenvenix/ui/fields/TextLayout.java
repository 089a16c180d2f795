/*
 * Computes the layout of a text component's text, icon and border inside a rectangle, and keeps
 * the resulting rectangles. The component's calcIconRects does the geometry, and widths are
 * measured with the component's font metrics. Masked variants keep a buffer of mask characters, so
 * widths are measured on the mask rather than on the real text. Accessors return copies, so
 * callers cannot change the stored rectangles.
 */
package COM.zenvenix.ui.fields;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.Rectangle;

class TextLayout {
	public static final String REVISION = "$Revision: 1.9 $";
	/**
	 * The width of one "E" stands for the width of a character in scaleByCharWidth.
	 */
	private static final String MEASURE_TEXT = new String("E");
	private int layoutX;
	private int layoutY;
	private Rectangle bounds;
	private Rectangle iconRect;
	private Rectangle textRect;
	private Rectangle borderRect;
	private FontMetrics fontMetrics;
	private boolean masked;
//Character shown in place of each text character
	private char maskChar;
	private StringBuffer maskBuffer;
	private int cachedCharWidth;

	/**
	 * Clears masked, so the masked constructors must set it afterwards. The rectangle is copied
	 * into bounds before calcIconRects fills textRect, iconRect and borderRect.
	 */
	private void layout(NdTextComponent itc, String text, Image icon, Font font, int horizontalAlignment, int verticalAlignment, int textIconGap, int borderStyle, int borderThickness, int borderGap, Rectangle rectangle) {
		masked = false;
		bounds = new Rectangle(rectangle);
		iconRect = new Rectangle();
		textRect = new Rectangle();
		borderRect = new Rectangle();
		fontMetrics = itc.getFontMetrics(font);
		itc.calcIconRects(textRect, iconRect, text, icon, font, horizontalAlignment, verticalAlignment, textIconGap, borderRect, borderStyle, borderThickness, borderGap, rectangle);
	}

	/**
	 * Starts the mask with one mask character per text character, so "abc" with '*' gives "***".
	 */
	private void fillMask(String text, char maskChar) {
		int size = text.length();
		maskBuffer = new StringBuffer(size);
		for (int i = 0; i < size; i++)
			maskBuffer.append(maskChar);
	}
	/**
	 * Divides by the length of MEASURE_TEXT for a per-character width, rounded to the nearest
	 * pixel.
	 */
	private int measureCharWidth() {
		return (int)Math.rint((double)fontMetrics.stringWidth(MEASURE_TEXT) / MEASURE_TEXT.length());
	}

	/**
	 * Uses the default border style with zero thickness and zero text-to-border gap.
	 */
	TextLayout(NdTextComponent itc, String text, Image icon, Font font, int horizontalAlignment, int verticalAlignment, int textIconGap, Rectangle rectangle) {
		layout(itc, text, icon, font, horizontalAlignment, verticalAlignment, textIconGap, NdTextBorderStyle.getDefaultStyle(), 0, 0, rectangle);
	}
	TextLayout(NdTextComponent itc, String text, Image icon, Font font, int horizontalAlignment, int verticalAlignment, int textIconGap, NdTextBorderStyle borderParams, Rectangle rectangle) {
		layout(itc, text, icon, font, horizontalAlignment, verticalAlignment, textIconGap, borderParams.getStyle(), borderParams.getThickness(), borderParams.getTextToBorderGap(), rectangle);
	}
	TextLayout(NdTextComponent itc, String text, Image icon, char maskChar, Font font, int horizontalAlignment, int verticalAlignment, int textIconGap, Rectangle rectangle) {
		fillMask(text, maskChar);
		maskBuffer.toString();
		layout(itc, text, icon, font, horizontalAlignment, verticalAlignment, textIconGap, NdTextBorderStyle.getDefaultStyle(), 0, 0, rectangle);
		// Set after layout() because layout() resets it to false.
		masked = true;
		this.maskChar = maskChar;
	}
	TextLayout(NdTextComponent itc, String text, Image icon, char maskChar, Font font, int horizontalAlignment, int verticalAlignment, int textIconGap, NdTextBorderStyle borderParams, Rectangle rectangle) {
		fillMask(text, maskChar);
		maskBuffer.toString();
		layout(itc, text, icon, font, horizontalAlignment, verticalAlignment, textIconGap, borderParams.getStyle(), borderParams.getThickness(), borderParams.getTextToBorderGap(), rectangle);
		masked = true;
		this.maskChar = maskChar;
	}

	Rectangle getIconRect() {
		return new Rectangle(iconRect);
	}
	Rectangle getBorderRect() {
		return new Rectangle(borderRect);
	}
	Rectangle getTextRect() {
		return new Rectangle(textRect);
	}
	Rectangle getBounds() {
		return new Rectangle(bounds);
	}
	Dimension getSize() {
		return new Dimension(bounds.width, bounds.height);
	}
	FontMetrics getFontMetrics() {
		return fontMetrics;
	}

	int measureWidth(String text) {
		return !masked ? fontMetrics.stringWidth(text) : fontMetrics.stringWidth(maskText(text));
	}

	/**
	 * Grows the shared buffer when text is longer than the buffer. With buffer "***", text of 5
	 * characters gives "*****", and text of 2 characters gives the prefix "**".
	 */
	String maskText(String text) {
		if(!masked)
			return text;
		int textLength = text.length();
		int bufferLength = maskBuffer.length();
		if(bufferLength < textLength) {
			for(int i = bufferLength; i < textLength; i++)
				maskBuffer.append(maskChar);
			return maskBuffer.toString();
		} else return maskBuffer.toString().substring(0, textLength);
	}
	int scaleByCharWidth(int charCount) {
		// The width is measured once and cached, though a measured width of 0 is measured again on
		// each call. A width of 7 and 4 characters give 28.
		if(cachedCharWidth == 0)
			cachedCharWidth = measureCharWidth();
		return charCount * cachedCharWidth;
	}
	int charWidthSpan(int length) {
		return scaleByCharWidth(length);
	}
}
