package COM.zenvenix.ui.base;

import java.awt.event.ActionEvent;

/// <summary>
/// the base class for all framework events.
/// </summary>

public class NdEvent extends ActionEvent
	{
	public static final String VERSION_ID = "$Revision: 1.10 $";
    public NdEvent(Object source)
    {
    // Every instance is ACTION_PERFORMED with a null command string.
    super(source, ACTION_PERFORMED, null);
    }
	public String toString()
		{
		return getClass().getName() + "[source=" + getSource() + "]";
		}
	}
