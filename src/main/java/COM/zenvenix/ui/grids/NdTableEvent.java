package COM.zenvenix.ui.grids;

import COM.zenvenix.ui.base.NdAWTEvent;

/**
A class that provides information about events which occur on an
<code>NdTable</code> object.
*/
public class NdTableEvent extends NdAWTEvent {
	/**
	CVS version string.
	*/
	public static final String VERSION_ID = "$Revision: 1.12.12.1 $";
	
	/**
	Selection events occur when the selection changes.
	*/
	public static final int SELECT = 2014;

	/**
	Activate events occur when a content cell is activated.
	*/
	public static final int ACTIVATE = 2015;
	
	/**
	Focus change events occur when the current cell changes.
	*/
	public static final int FOCUS_CHANGE = 2016;
	
	private int eventId;
	private int row;
	private int col;
	
	/**
	Creates a new empty <code>NdTableEvent</code> object.
	@param source the component where then event occured
	@param id the event id
	*/
	public NdTableEvent(Object source, int id) {
		// Events created without coordinates carry row and column -1.
		this(source, id, -1, -1);
	}
	
	/**
	Creates a new <code>NdTableEvent</code> object with the specified
	row and column coordinates.
	@param source the component where then event occured
	@param id the event id
	@param row the specified row
	@param col the specified column
	*/
	public NdTableEvent(Object source, int id, int row, int col) {
		super(source, id);
		// The id is also kept here, and getId, getIdName and toString read this copy.
		this.eventId = id;
		this.row = row;
		this.col = col;
	}

	/**
	Returns the event id.
	@return the event id.
	*/
	public int getId() {
		return this.eventId;
	}
	
	/**
	Returns the row. This field has meaning for the
	ACTIVATE and FOCUS_CHANGE events.
	@return the row the event relates to.
	*/
	public int getRow() {
		return this.row;	
	}
	
	/**
	Returns the column. This field has meaning for the
	ACTIVATE and FOCUS_CHANGE events.
	@return the column the event relates to.
	*/	
	public int getCol() {
		return this.col;
	}
	
	/**
	 * The name comes from the stored eventId. Ids other than the three constants print as INVALID.
	 */
	private String getIdName(int id) {
		if (this.eventId == SELECT) {
			return "SELECT";
		} else if (this.eventId == ACTIVATE) {
			return "ACTIVATE";
		} else if (this.eventId == FOCUS_CHANGE) {
			return "FOCUS_CHANGE";
		} else {
			return "INVALID";
		}
	}
	
	/**
	Returns a String representation of the <code>NdTableEvent</code>
	object.
	@return a String representation of the object
	*/
	public String toString() {
		String tmp = getClass().getName() + "[" + "source=" + getSource()
			+ ",id=" + getIdName(this.eventId);
		// Row and column are printed only for ACTIVATE and FOCUS_CHANGE, the events that set them.
		// SELECT prints neither.
		if (this.eventId == ACTIVATE || this.eventId == FOCUS_CHANGE) {
			tmp += ",row=" + row;
		}
		if (this.eventId == ACTIVATE || this.eventId == FOCUS_CHANGE) {
			tmp += ",col=" + col;
		}
		tmp += "]";
		return tmp;
	}
}
