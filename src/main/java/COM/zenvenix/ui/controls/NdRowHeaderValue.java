package COM.zenvenix.ui.controls;

import java.awt.Image;

/**
 * NdRowHeaderValue communicates data values for NdRowHeader.
 * The control value 
 * can represent the current as well as defaults. This object is 
 * passed by the client
 * application as an event parameter.
 */
public class NdRowHeaderValue extends NdControlValue {

   // Class Version Number

	public static final String VERSION_ID = "$Revision: 1.10.8.1 $";

   // Public Instance Variables

   /** The headers label text. */
   public String label;

   /** The headers image. */
   public Image image; 

   /** The status of the graphic.  Legal values are GRAPHIC_NONE or
    * GRAPHIC_ARROW.
    */
   public int graphic;

   /** Indicates whether the header is enabled. */
   public boolean isEnabled;

/**
 * Initialize the  NdRowHeaderValue's data members to their default values.
 */
public void setDefault ()
   {
   super.setDefault ();

   label = null;
   image = null;
   // A reset shows no label, no image and no arrow. isEnabled is left as it is.
   graphic = NdRowHeader.GRAPHIC_NONE;
   }

public NdRowHeaderValue ()
   {
   super ();
   }

public NdRowHeaderValue (String label1)
   {
   this ();
   label = label1;
   }
}
