package COM.zenvenix.ui.fields;

import COM.zenvenix.ui.base.NdAWTEvent;

/**
 * Class NdConfirmableEvent extends the class NdAWTEvent to provide
 * notification that an NdConfirmable object confirmed or canceled an entry.
 * The CONFIRMABLE_CONFIRMED ID is sent when an entry is confirmed.
 * The CONFIRMABLE_CANCELED ID is sent when an entry is canceled.
 *
 */
public class NdConfirmableEvent extends NdAWTEvent
{
 public static final String VERSION_ID = "$Revision: 1.5.6.2 $";

	//**********
	//*public consts
	//******
	/**The confirmable event base (i.e. first) ID. */
	public static final int CONFIRMABLE_FIRST = 2002;

	/**The confirmable event last ID. */
	public static final int CONFIRMABLE_LAST = 2003;


	//----NdConfirmable Types (accessed through getID())
	/**NdConfirmable confirmed entry (i.e. "confirmed"). */
	public static final int CONFIRMABLE_CONFIRMED = 2002;
	/**NdConfirmable canceled entry (i.e. "canceled"). */
	public static final int CONFIRMABLE_CANCELED = 2003;

	/**
	 * Initializes an NdConfirmableEvent object.
	 *
	 * @param source 	The Object originating the event.
	 * @param id 	An int indicating the ID for a particular event.  See the descriptions of each.
	 */
	public NdConfirmableEvent(Object source, int id)
	{
		// Any int is accepted as the ID. Only CONFIRMABLE_CONFIRMED and CONFIRMABLE_CANCELED are
		// named by paramString().
		super(source, id);
	}

	/**
	 * Called to format an NdConfirmableEvent as a textual representation.
	 *
	 * @return The name of the type of NdConfirmableEvent as a String, or "unknown type" if it is unknown.
	 */
	public String paramString()
	{
		String msg;

		// id is the inherited event ID. Values other than the two declared types give "unknown
		// type" rather than an exception.
		switch (id)
		{
			case CONFIRMABLE_CONFIRMED:
				msg = "CONFIRMABLE_CONFIRMED";
				break;

			case CONFIRMABLE_CANCELED:
				msg = "CONFIRMABLE_CANCELED";
				break;

			default:
				msg = "unknown type";
		}
		return msg;
	}
}
