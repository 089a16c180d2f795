package COM.zenvenix.ui.base;

/**
 * Specific type of NdEvent for delivering help and accelerator text.
 */
public class NdHelpEvent extends NdAWTEvent
{
    public final static String VERSION_ID = "$Revision: 1.7 $";

/**
 * HELP_FIRST
 * A new method to deliver tool tip messages.  This deprecates the HELP_DISPLAY method.
 */
	public static final int HELP_FIRST = ND_HELP_FIRST;
	/**
	 * The help range is one id, so HELP_FIRST, HELP_LAST and HELP_DISPLAY are all equal. The old
	 * and new names match the same events.
	 */
	public static final int HELP_LAST = ND_HELP_FIRST;

	public static final int HELP_DISPLAY = HELP_FIRST;

    private final String helpText;

/**
 * Create an NdHelpEvent with the specified parameters and delivery help text.
 * @param source the source Object that generated this event
 * @param helpText the actual help text to deliver
 */
    public NdHelpEvent(Object source,String helpText)
    {
        super(source,HELP_DISPLAY);
	this.helpText = helpText;
    }

/**
 * Get the help text from this event
 * @return the help text for this event
 */
    public String getHelpText()
    {
        return helpText;
    }
}
