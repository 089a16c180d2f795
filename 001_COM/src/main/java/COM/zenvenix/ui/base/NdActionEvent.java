package COM.zenvenix.ui.base;

import java.awt.event.ActionEvent;

/**
 * Encapsulates an action command from an NdComponent in the same manner
 * java.awt.event.ActionEvent encapsulates an action command from a Button.
 */
public class NdActionEvent
	extends NdAWTEvent
{
	public final static String VERSION_ID = "$Revision: 6.5 $";

	private String command;

	/**
	 * @param actionEvent the ActionEvent that resulted in the generation of this
	 *                    NdActionEvent.
	 */
	public NdActionEvent( ActionEvent actionEvent )
		{
		// Source and id are copied from the AWT event, so this id is whatever that event carried,
		// not an Nd reserved id.
		super( actionEvent.getSource(), actionEvent.getID() );
		command = actionEvent.getActionCommand();
		}

	/**
	 * @param source the source that generated this action event
	 * @param command the actionCommand that will be returned by this event.
	 */
	public NdActionEvent( Object source, String command )
		{
		// This is the standard ACTION_PERFORMED id, outside the Nd reserved range, so listeners
		// can test it as they would an ActionEvent.
		super( source, ActionEvent.ACTION_PERFORMED );
		this.command = command;
		}

	/**
	 * @return the string that is the &quot;actionCommand&quot; that would
	 *         be returned by an ActionEvent.
	 */
	public String getCommand()
		{
		return command;
		}
}
