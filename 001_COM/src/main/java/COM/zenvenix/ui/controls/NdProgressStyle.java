package COM.zenvenix.ui.controls;

import COM.zenvenix.ui.util.NdFonts;

import java.awt.Color;
import java.awt.Font;

/**
 * This class encapsulates the visual display properties of a NdProgress
 * control.
 * @see NdProgress
 */
public class NdProgressStyle extends NdControlStyle
{
	/**
	 * The version information for this class.
	 */
    public static final String VERSION_ID = 	
      "$Revision: 1.12.2.1 $";

    /**
	 * The meterStyle flag identifies the visual display style for the bar. The
	 * property takes one of these values:
	 * <dl>
	 * <dt>METER_BAR</dt>
	 * <dd> Display as a solid bar</dd>
	 * <dt>METER_BOXES</dt>
	 * <dd> Display as a set of boxes</dd>
	 * </dl>
	 * @see NdProgress#METER_BAR
	 * @see NdProgress#METER_BOXES
	 */
    public int meterStyle;

	/**
	* The numBoxes field specifies the number of boxes into which 
	* the bar is divided when meterStyle is NdProgress#METER_BOXES.
	*/
    public int numBoxes;

	/**
	* The showPercentage flag determines whether a percentage value is displayed
 	* as the bar value changes.
 	*@see #meterStyle
 	*/
    public boolean showPercentage;
   
    /** The default font */
    private static Font defaultFont = NdFonts.defaultFont();
    /** The default foreground color */
    private static Color defaultForeground = new Color(0, 0, 180);
    /** The default background color */
    private static Color defaultBackground = Color.white;

     /**
      * Initialize the visual display properties of this style.
	  */
    public void setDefault () 
    {                       
     	// The superclass defaults come first, and the progress-specific values below replace them.
     	super.setDefault ();
     	this.background = defaultBackground;
		// All styles share the single font obtained when the class is loaded.
		this.font = defaultFont;
		this.foreground = defaultForeground;
		this.meterStyle = NdProgress.METER_BAR;
		// With a border width of 1, the default of 20 boxes needs the meter to be at least 40 wide
		// before boxes are drawn.
		this.numBoxes = 20;
		this.showPercentage = true;
    }
}
