package COM.zenvenix.ui.fields;

/**
 * The regular field implementation which, as its name suggests,
 * does not invoke verification procedures upon being requested to
 * validate the entered data.  The {@link #checkValidity} method
 * will always return <code>true</code> thereby always allowing
 * for the entered data to be accepted.
 *
 * @version $Revision: 1.6 $
 */
public class AlwaysValidField extends NdFieldImpl {
	public static final String REVISION = "$Revision: 1.6 $";
    /**
	 * Unconditionally returns <code>true</code>.
	 */
    public boolean checkValidity () {
    	// No input is rejected, including empty text. Any checking has to happen somewhere other
    	// than this field.
    	return true;
    }
    /**
	 * Does nothing.
	 */
    public void processInvalidEntry () {}
}
