package COM.zenvenix.ui.controls;

import COM.zenvenix.ui.base.NdAWTEvent;
import COM.zenvenix.ui.grids.NdGridCellPos;

/**
 * Represents an event that originates from an NdGrid inside an NdGridCombo dropdown.
 * @see NdGridCombo
 */
public class NdGridComboEvent extends NdAWTEvent
{

	/**
	 * The version id
	 */
	public static final String VERSION_ID =
	"$Revision:";

    /**
     * A custom event for when you have chosen something in the grid of the NdGridCombo.
     */
    public static final int CHANGE_CURRENT_CONTROL =
    2030;
    
    /**
     * Position of the cell in its grid that was affected.
     */
    private NdGridCellPos cellPos;

    /**
     * Converts the event to a string.
     * @return The event to a string.
     */
    public String toString()
    {
    	// Example result: the class name followed by "[source=..., id=CHANGE CURRENT CONTROL,
    	// cell=...]".
    	int i = this.getID();
        String s = this.getClass().getName()
        + "[source=" + this.getSource()
        + "," + "id=" + idName(i);
        // The cell is printed only for CHANGE_CURRENT_CONTROL. Other ids print no cell.
        if(i == CHANGE_CURRENT_CONTROL) {
            s += ", cell=" + cellPos;
        }
        s += "]";
        return s;
   }

    /**
     * Creates a new grid combo event.
     * @param source Widget originating the event.
     * @param eventId Internal ID for the particular message being dispatched.
     * @param cellPos Position of the cell within the grid that was affected.
     */
    public NdGridComboEvent(Object source, int eventId, NdGridCellPos cellPos)
    {
		// cellPos is stored as given and may be null.
		super(source, eventId);
        this.cellPos = cellPos;
    }

    /**
     * Maps the event name.
     */
    private String idName(int id)
    {
        switch(id)
        {
            case CHANGE_CURRENT_CONTROL:
                return "CHANGE CURRENT CONTROL";

            // Every id other than CHANGE_CURRENT_CONTROL prints as INVALID.
            default:
                return "INVALID";
        }
    }

    /**
     * Returns the affected cell position.
     */
    public NdGridCellPos getCellPos() {
        return this.cellPos;
    }
    
}
