package COM.zenvenix.ui.controls;

import java.awt.Color;

/**
 * The NdRowHeaderStyle specifies the attributes of an NdRowHeader control.
 */
public class NdRowHeaderStyle extends NdControlStyle {

   // Class Version Number

	public static final String VERSION_ID = "$Revision: 1.12.2.1 $";

   // Public Instance Variables

   /** Specifies the headers horizontal alignment.  Legal values are 
    * defined in the NdComponent base class.
    */
   public int alignment;

/**
 * Initialize the  NdRowHeaderStyle's data members to their default values.
 */
public void setDefault ()
   {
   super.setDefault ();
   // The default alignment 2 is a constant defined in NdComponent.
   alignment = 2;
   }

public NdRowHeaderStyle ()
   {
   super ();
   }

public NdRowHeaderStyle (Color fore1, int align)
   {
   this ();
   foreground = fore1;
   alignment = align;
   }
}
