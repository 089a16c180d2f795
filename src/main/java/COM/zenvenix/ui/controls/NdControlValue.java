/*
 * Carries a control's enabled flag, which is true by default. NdControl copies its active enabled
 * state into it in fillValue and applies it back through setEnabled in setValue.
 */
package COM.zenvenix.ui.controls;

public class NdControlValue
    implements Cloneable
{
    public boolean      isEnabled = true;


    public NdControlValue()
    {
        setDefault();
    }


    public NdControlValue( NdControlValue value )
    {
        this();
        this.isEnabled = value.isEnabled();
    }


    public boolean isEnabled()
    {
        return isEnabled;
    }


    public synchronized void setEnabled( boolean enabled )
    {
        isEnabled = enabled;
    }


    public boolean getEnabled()
    {
        return isEnabled();
    }


    /**
     * Gives a field-for-field copy. The null branch cannot be reached, because the class
     * implements Cloneable.
     */
    public Object clone()
    {
        try{
            return super.clone();
        }
        catch( CloneNotSupportedException e ) {
            return null;
        }
    }


    public void setDefault()
    {
        isEnabled = true;
    }

}   // NdControlValue
