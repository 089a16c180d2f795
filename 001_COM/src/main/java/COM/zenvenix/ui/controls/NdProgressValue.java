package COM.zenvenix.ui.controls;

/**
 * This class encapsulates the data value properties of a NdProgress
 * control.
 * @see NdProgress
 */
public class NdProgressValue extends NdControlValue {

	/**
	 * The version information for this class.
	 */
    public static final String VERSION_ID = 	
      "$Revision: 1.11.8.1 $";


	 /**
	  * The value at which the task is complete.
	  */
     public int completeValue;

	 /**
	  * The current progress of the task, relative to completeValue.
	  */
    public int meterValue;

     /**
	  * Initialize the data properties of this progress bar.
	  */
     public void setDefault () {                
  		// With a complete value of 100, the meter value reads directly as a percentage. The meter
  		// starts at 0.
  		super.setDefault ();       
        this.completeValue = 100;
        this.meterValue = 0;
     }                                                                           

     /**
	  * Create with default values.
	  */
     public NdProgressValue () {
      
     }

     /**
	  * Create with the meter value supplied.
	  */
     public NdProgressValue (int meterValue) {
        // Only meterValue is set here. completeValue keeps what the no-argument constructor
        // leaves.
        this ();
        this.meterValue = meterValue;
     }

}
