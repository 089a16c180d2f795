package COM.zenvenix.ui.controls;

import COM.zenvenix.ui.util.UiFonts;

import java.awt.Color;
import java.awt.Font;

/**
 * The style data object communicates graphical attributes of an 
 * NdProgress.
 */
public class NdProgressStyle extends NdControlStyle {

   // Class Version Number

	public static final String VERSION_ID = "$Revision: 1.12.2.1 $";

   // Public Instance Variables

   /** Indicates the style of the meter.  Possible choices are METER_BAR
    * and METER_BOXES.
    */
   public int meterStyle;

   /** The number of boxes in the meter. */
   public int numBoxes;

   /** Indicates wether to display the percentage level of 
    * completion.
    */
   public boolean showPercentage;

   // default values ...

   private static Font defaultFont = UiFonts.getBoldFont ();
   /**
    * By default the meter is drawn as a blue bar on white, with 20 boxes when box style is chosen,
    * and the percentage is shown.
    */
   private static Color defaultForeground = new Color (0, 0, 180);
   private static Color defaultBackground = Color.white;

/**
 * Initialize the  NdProgressStyle's data members to their default values.
 */
public void setDefault ()
   {
   super.setDefault ();

   background = defaultBackground;
   font = defaultFont;
   foreground = defaultForeground;

   meterStyle = NdProgress.METER_BAR;
   numBoxes = 20;
   showPercentage = true;
   }
}
