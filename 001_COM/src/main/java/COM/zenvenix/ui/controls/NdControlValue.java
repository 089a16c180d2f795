package COM.zenvenix.ui.controls;

/**
 * Contains the data of a control.
 * 
 *
 */
public class NdControlValue 
    implements Cloneable {

    /**
     * Public so that NdControl can read and write it directly. The constructor sets it again
     * through setDefault.
     */
    public boolean isEnabled = true;
    
    public boolean isEnabled() {
    
        return isEnabled;
    }

    /**
     * Returns whether this control is enabled.  The getter and setter used for 
     * Java beans.
     *
     * @return <code>true</code> if user interaction is allowed.
     */
    public boolean getEnabled() {
    
        return isEnabled();
    }

    /**
     * Creates a new control value object with values set to the default values.
     * @see #setDefault
     */
    public NdControlValue() {

        setDefault();
    }

    /**
     * Creates a new control value object with values set to the values passed
     * in.
     *
     * @param controlValue Control value to set the new value to.
     */
    public NdControlValue(NdControlValue controlValue) {

        this();
        // this() applies the defaults first; then the enabled flag is copied.
        this.isEnabled = controlValue.isEnabled();
    }

    /**
     * Sets the values of the control value to the default values.
     * 
     */
    public void setDefault() {

        isEnabled       = true;
    }

    /**
     * Returns a copy of this object.
     * 
     * @return the copy of this object.
     *
     */
    public Object clone() {

        try {

            // A field copy is complete, because the only field is a boolean.
            return super.clone();
        
        } catch (CloneNotSupportedException e) {
        
            return null;
        } 
    }

    /**
     * Sets whether the control is enabled or disabled.
     *
     * @param isEnabled whether the control is enabled or
     * disabled.
     */
    public synchronized void setEnabled(boolean isEnabled) {
    
        this.isEnabled = isEnabled;
    }
}
