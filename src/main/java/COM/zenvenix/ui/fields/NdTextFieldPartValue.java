package COM.zenvenix.ui.fields;

/**
 * <p>A field part value type.  The value of this field part consists of character
 * data.</p>
 */
public class NdTextFieldPartValue implements NdFieldPartValue{
    
    /**
     * A constant string containing the CVS Revision ID.
     */
    public static final String VERSION_ID = "$Revision: 1.2.6.1 $";

    /**
     * The text may be null, and toString then returns null.
     */
    private String text;
    
    public NdTextFieldPartValue(String text) {
        this.text = text;
    }
    
    public NdTextFieldPartValue(NdTextFieldPartValue theCopy) {
        text = theCopy.text;
    }
    
    public String toString() {
        return text;
    }
    
    /**
     * The copy shares the String, which is immutable.
     */
    public Object clone() {
        return new NdTextFieldPartValue(this);
    }

}
