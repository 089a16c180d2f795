package COM.zenvenix.ui.controls;

import java.awt.Color;

/**
 * Adds the label alignment to the base control style. setDefault resets it to 1.
 */
public class NdCheckStyle extends NdControlStyle {

	public final static String VERSION_ID = "$Revision: 1.12.2.1 $";

	public int alignment;

	/**
	 * Initializes the style to default values.
	 */
	public void setDefault() {
		super.setDefault();
		alignment = 1;
	}

	/**
	 * Gets a clone of the object.
	 * @return the cloned object
	 */
	public Object clone() {

		NdCheckStyle style = (NdCheckStyle)super.clone();
		style.alignment = alignment;
		return style;
	}

	/**
	 * Constructs an NdCheckStyle.
	 */
	public NdCheckStyle() {
		super();
	}

	/**
	 * Constructs an NdCheckStyle with the specified values.
	 */
	public NdCheckStyle(Color foreground, Color background, int alignment) {
		// Base defaults are set first. The given colors and alignment then override them.
		this();
		this.foreground = foreground;
		this.background = background;
		this.alignment = alignment;
	}
}
