import java.awt.Choice;
import java.awt.Dimension;

/**
 *	Makes it easy to use MI Choices. (MI Dropdowns)
 */
public class MIChoice extends Choice {
	/**
	 * Zero until setPreferredSize is called, so the natural width is used by default.
	 */
	private int m_width;
	private int m_height = 24;
	private int m_maxWidth = 500;
	private int m_maxHeight = 48;

	/**
	 *	Default consturctor
	 */
	public MIChoice() {
		super();
		super.setFont( dfInfo.DEF_FONT );
	}

	/**
	 *	Sets the size of the choice based on the values
	 *	from the parameters and the preferred size
	 */
	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		// The natural size is capped at the maximum, but a preferred size above the maximum still
		// wins. A natural width of 620 gives 500; a natural 80 with preferred 120 gives 120.
		// Heights run from 24 to 48 the same way.
		int w = ( d.width > m_width ) ? (d.width < m_maxWidth ? d.width : m_maxWidth) : m_width;
		int h = ( d.height > m_height ) ? (d.height < m_maxHeight ? d.height : m_maxHeight) : m_height;

		return new Dimension( w, h );
	}

	/**
	 *	Sets the preferred size of the choice for sizing in
	 *	the getPreferredSize() method
	 */
	public void setPreferredSize( int w, int h ) {
		m_width = w;
		m_height = h;
	}

	/**
	 *	Redundant method to set the preferred size.  see
	 *	setPreferredSize(int w, int h)
	 */
	public void setPreferredSize( Dimension d ) {
		m_width = d.width;
		m_height = d.height;
	}

	/**
	 *	Sets the maximum size for the choice to be used in the
	 *	getPreferredSize() method
	 */
	public void setMaxSize( int w, int h ) {
		m_maxWidth = w;
		m_maxHeight = h;
	}
}
