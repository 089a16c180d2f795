package COM.zenvenix.ui.base;

import java.awt.event.ActionEvent;

/**
 * The NdEvent class somewhat parallels the java.awt.Event class, but
 * is presumed to be a more platform independent event.  As currently
 * implemented it subsumes the java.awt.Event class.<p>
 */
public class NdEvent
		extends java.awt.event.ActionEvent
{
	public final static String VERSION_ID = "$Revision: 1.10 $";

	/**
	 * @param source    The object which caused this event to be generated.
	 */
	public NdEvent( Object source )
		{
		// The action command is null, so getActionCommand() on this event returns null.
		super( source, ActionEvent.ACTION_PERFORMED, null);
		}

	public String toString()
		{
		return getClass().getName() + "[source=" + getSource() + "]";
		}
} // end NdEvent
