package COM.zenvenix.ui.fields;

import COM.zenvenix.ui.base.NdAWTEvent;

/**
 * Text object semantic event.
 *
 * @version $Revision: 1.6.6.1 $
 */
public class NdTextEvent extends NdAWTEvent {
    /**
     * Revision control
     */
    public static final String VERSION_ID =
        "$Revision: 1.6.6.1 $";

    /**
     * Marks the first integer id for the range of text event ids.
     */
    public static final int TEXT_FIRST = 2001;

    /**
     * The text's value changed.
     */
    public static final int TEXT_VALUE_CHANGED = 2001;

    /**
     * Marks the last integer id for the range of text event ids.
     */
    public static final int TEXT_LAST = 2001;

    /**
     * Constructs an NdTextEvent with specified id.
     *
     * @param object    object that fired the event
     * @param id        indicates the type of event
     */
    public NdTextEvent(Object object, int id) {
        // The id is not checked against TEXT_FIRST..TEXT_LAST. That range holds the single id
        // 2001.
        super(object, id);
    }

    /**
     * Returns a parameter string identifying this event.
     *
     * @return string identifying the event parameters
     */
    public String paramString() {
        String s;
        // Only TEXT_VALUE_CHANGED is named. Any other id reports "unknown type" instead of
        // failing.
        switch(id) {
            case TEXT_VALUE_CHANGED:
                s = "TEXT_VALUE_CHANGED"; break;
            default:
                s = "unknown type";
        }
        return s;
    }
}
