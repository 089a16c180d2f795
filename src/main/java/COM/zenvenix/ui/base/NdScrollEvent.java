package COM.zenvenix.ui.base;

/**
	Specifies the event type for all scrollbar events.  The UI
	base classes produce scrollbar events on behalf of {@link NdScrollbar} and
	{@link NdScrollComponent} type classes.<p>
*/

public class NdScrollEvent extends NdAWTEvent {
	
	public static final String VERSION_ID = "$Revision: 1.12 $";
	
	/*
		Standard event types for scrollbar events.
	*/

	public static final int SCROLL_FIRST = 2006;
	/**
	 * The five types are consecutive from SCROLL_FIRST, and SCROLL_LAST equals the last of them.
	 */
	public static final int SCROLL_LAST = 2010;

	public static final int
		SCROLL_ABSOLUTE = SCROLL_FIRST,
		SCROLL_PAGE_UP = SCROLL_FIRST + 1,
		SCROLL_PAGE_DOWN = SCROLL_FIRST + 2,
		SCROLL_LINE_UP = SCROLL_FIRST + 3,
		SCROLL_LINE_DOWN = SCROLL_FIRST + 4;

	public NdScrollEvent (Object source, int scrollEventID) {
		super (source, scrollEventID);
	}

	/**
		Gets a string representation of the event name in this object.
		@return the name of the event.
	*/
	
	private String getIdName() {
		// Any ID outside the five types is reported as "INVALID".
		String s;
		switch (getID()) {
			case SCROLL_ABSOLUTE:
				s = "SCROLL_ABSOLUTE";
				break;
			case SCROLL_PAGE_UP:
				s = "SCROLL_PAGE_UP";
				break;
			case SCROLL_PAGE_DOWN:
				s = "SCROLL_PAGE_DOWN";
				break;
			case SCROLL_LINE_UP:
				s = "SCROLL_LINE_UP";
				break;
			case SCROLL_LINE_DOWN:
				s = "SCROLL_LINE_DOWN";
				break;
			default:
				s = "INVALID";
				break;
		}
		return s;
	}

	/**
		Gets a string representation of this event object.
		@return the string.
	*/
	
	public String paramString() {
		// Produces text such as
		// "COM.zenvenix.ui.base.NdScrollEvent[source=...,id=SCROLL_PAGE_UP]". getClass() gives
		// the subclass name for subclasses.
		return new StringBuffer (getClass().getName()).append ("[").append ("source=").append (getSource()).append (",id=").append (getIdName()).append ("]").toString();
	}

}
