package COM.zenvenix.ui.controls;

/**
 * The conrol value data object communicates the values of an 
 * NdProgress.
 * The NdProgressValue can
 * represent the current as well as defaults. It is passed by client
 * application as an event parameter.
 */
public class NdProgressValue extends NdControlValue {

   // Class Version Number

	public static final String VERSION_ID = "$Revision: 1.11.8.1 $";

   // Public Instance Variables

   /** The complete value of the indicator. */
   public int completeValue;

   /** The actual value of the indicator. */
   public int meterValue;

/**
 * Initialize the  NdProgressValue's data members to their default values.
 */
public void setDefault ()
   {
   super.setDefault ();

   // The default scale runs from 0 to 100, so meterValue reads directly as a percentage.
   completeValue = 100;
   meterValue = 0;
   }

public NdProgressValue ()
   {
   super ();
   }

public NdProgressValue (int value)
   {
   this ();
   // Only the meter value is set. completeValue keeps whatever the base initialisation leaves.
   meterValue = value;
   }
}
