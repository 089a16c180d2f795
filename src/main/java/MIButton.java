/*
 * Button using the shared default font, whose preferred size has a fixed height and a minimum
 * width, both of which can be changed.
 */
import COM.zenvenix.ui.controls.NdButton;

import java.awt.Dimension;
import java.io.Serializable;

/**
 *  abstacts a button to provide a common size and font.
*/

public class MIButton extends NdButton implements Serializable {
	private int m_width=70;
	private int m_height=25;

	public MIButton(String label) {
		super(label);
		setFont(dfInfo.DEF_FONT);
	}

	public MIButton() {
		this("");
	}

	/**
	 * Width is the larger of the label's natural width and m_width, and the height is always
	 * m_height. With the defaults, a 50-pixel label gives 70x25 and a 90-pixel one gives 90x25.
	 */
	public Dimension getPreferredSize() {
		Dimension d=super.getPreferredSize();
		if (d.width>m_width)
			return new Dimension(d.width,m_height);
		else
			return new Dimension(m_width,m_height);
	}

	public void setPreferredSize(int x, int y) {
		m_width=x;
		m_height=y;
	}

	public void setPreferredSize(Dimension d) {
		m_width=d.width;
		m_height=d.height;
	}
}
