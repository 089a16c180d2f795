/*
 * Carries a label's text and image as public fields; each constructor sets the fields it is given
 * and leaves the others at their defaults.
 */
package COM.zenvenix.ui.controls;

import java.awt.Image;

public class NdLabelValue extends NdControlValue {

   // Class Version Number

	public static final String VERSION_ID = "$Revision: 1.11.8.1 $";

   // Public Instance Variables

   public String label;
   public Image image;

public NdLabelValue()
   {
   }

public NdLabelValue (String label)
   {
   this ();
   this.label = label;
   }

public NdLabelValue (Image image)
   {
   this ();
   this.image = image;
   }

/**
 * Sets both fields at once; the image comes first, then the text.
 */
public NdLabelValue (Image image, String str)
   {
   this ();
   this.image = image;
   label = str;
   }
}
