package COM.zenvenix.ui.grids;

import COM.zenvenix.ui.base.TextImageItem;

import java.awt.Color;
import java.awt.Graphics;
import java.io.Serializable;

/**
Separator between rows and columns. 
*/
public class NdGridSeparator implements Serializable {
	/**
	The thickness of the separator.
	*/
	private int thickness;

	/**
	The line style of the separator. 
	*/
	private int lineStyle;

	/**
	The color of the separator.
	*/
	private Color color;

	/**
	Paint the Horizontal Separator at the specified coordinates.
	@param g <code>Graphics</code> object to paint into
	@param x starting x coordinate of separator
	@param y starting y coordinate of separator
	@param length length of the separator
	*/
	void paintHorizontal(Graphics g, int x, int y, int length) {
		// Drawing is delegated to TextImageItem's line painters with this separator's style, color
		// and thickness, so all separators of one instance look the same.
		TextImageItem.drawHorizLine(g, lineStyle, color, thickness, x, y, length);
	}

	/**
	Paint the Vertical Separator at specified coordinates.
	@param g <code>Graphics</code> object to paint into
	@param x starting x coordinate of separator
	@param y starting y coordinate of separator
	@param length length of the separator
	*/
	void paintVertical(Graphics g, int x, int y, int length) {
		TextImageItem.drawVertLine(g, lineStyle, color, thickness, x, y, length);
	}

	/**
	Creates an <code>NdGridSeparator</code> with default values.
	*/
	public NdGridSeparator() {
		// By default the color is null and is passed to the line painter unchanged, along with style 1
		// and thickness 3.
		this.lineStyle = 1;
		this.color = null;
		this.thickness = 3;
	}

	/**
	Creates an NdGridSeparator with the specified values.
	@param lineStyle the line style
	@param color the color
	@param thickness the thickness
	*/
	public NdGridSeparator(int lineStyle, Color color, int thickness) {
		this.lineStyle = lineStyle;
		this.color = color;
		this.thickness = thickness;
	}

	/**
	Returns the separator thickness.
	@return the separator thickness.
	*/
	public int getThickness() {
		return thickness;
	}

	/**
	Returns the separator line style.
	@return the separator line style.
	*/
	public int getLineStyle() {
		return lineStyle;
	}

	/**
	Returns the separator color.
	@return the separator color.
	*/
	public Color getColor() {
		return color;
	}
}
