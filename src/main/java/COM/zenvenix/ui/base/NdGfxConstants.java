package COM.zenvenix.ui.base;

/**
 * This interface defines different shared drawing constants, sor consistent UI project-wide.
 */
public interface NdGfxConstants 
    {

	/** Alignment in paragraphs.	*/
	public static final int ALIGN_LEFT				= 0x01;
	public static final int ALIGN_CENTER			= 0x02;
	public static final int ALIGN_RIGHT				= 0x03;
	
	public static final int ALIGN_FIRST 			= ALIGN_LEFT;
	/**
	 * ALIGN_LAST is 0x09, so ALIGN_FIRST through ALIGN_LAST covers both the paragraph and the
	 * position alignments.
	 */
	public static final int ALIGN_LAST     			= 0x09;

	/** Alignment position.	*/
	public static final int ALIGN_TOP_LEFT			= 0x04;
	public static final int ALIGN_TOP				= 0x05;
	public static final int ALIGN_TOP_RIGHT			= 0x06;
	public static final int ALIGN_BOTTOM_LEFT		= 0x07;
	public static final int ALIGN_BOTTOM			= 0x08;
	public static final int ALIGN_BOTTOM_RIGHT		= 0x09;

	/** position of image near text.	*/
	public static final int IMAGE_ON_TOP			= 0x01;
	public static final int IMAGE_ON_BOTTOM			= 0x02;
	public static final int IMAGE_ON_LEFT			= 0x03;
	public static final int IMAGE_ON_RIGHT			= 0x04;
						  									
	public static final int IMAGE_ON_FIRST 			= IMAGE_ON_TOP;
	public static final int IMAGE_ON_LAST     		= IMAGE_ON_RIGHT;						  									

	/** Bits fro text drawing (bits can be combined).  */
	public static final int DRAW_STYLE_WRAPLINES	= 0x01;
	public static final int DRAW_STYLE_EMBOSS		= 0x02;
	public static final int DRAW_STYLE_DISABLED		= 0x04;

	/** Types of the lines.  */
	public static final int LINE_PLAIN				= 0x00;
	public static final int LINE_RAISED				= 0x01;

	/** Types of the borders.  */
	public static final int BORDER_FLAT				= 0x00;
	public static final int BORDER_RAISED			= 0x01;
	public static final int BORDER_LOWERED			= 0x02;
	public static final int BORDER_STEP_UP			= 0x03;
	public static final int BORDER_STEP_DOWN		= 0x04;
	public static final int BORDER_STEP_UP2			= 0x05;
	public static final int BORDER_STEP_DOWN2		= 0x06;
	public static final int BORDER_ETCHED_IN		= 0x07;
	public static final int BORDER_ETCHED_OUT		= 0x08;

	}
