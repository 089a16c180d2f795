package COM.zenvenix.ui.controls;

import COM.zenvenix.ui.base.NdAWTEvent;
import COM.zenvenix.ui.grids.NdGridCellPos;

/**
 * An event of the NdGridCombo control.
 */
public class NdGridComboEvent extends NdAWTEvent {
   // Version identifier.
   public static final String VERSION_ID = "$Revision:";

   // Event ids.
   public final static int CHANGE_CURRENT_CONTROL = 2030;

   // First-line event parameters.
   private NdGridCellPos cellPos;

   /**
    * Constructs an event.
    *
    * @param source
    *           The object where the event originated.
    * @param id
    *           an integer indicating the type of event.
    * @param cell
    *           the cell of the event.
    */
   public NdGridComboEvent(Object source, int id, NdGridCellPos cell) {
      super(source, id);

      // The cell is stored as given and returned unchanged by getCellPos().
      cellPos = cell;
   }

   /**
    * Retrieve the cell that resulted in this event.
    *
    * @return the NdGridCellPos described previously.
    */
   public NdGridCellPos getCellPos() {
      return cellPos;
   }

   /**
    * Turn the ID of this event into a string that we can use in the composed toString() method.
    *
    * @param id
    *           the event id.
    * @return the name of the event id.
    */
   private String idName(int id) {
      // Check the id.
      if (id == CHANGE_CURRENT_CONTROL)
         return "CHANGE CURRENT CONTROL";
      // Any other id is invalid.
      else
         return "INVALID";
   }

   /**
    * Formats the event and prepares it for display.
    *
    * @return a string representation of this event.
    */
   public String toString() {
      // Event id.
      int id = getID();

      // Start with class name, source and id.
      String eventString = getClass().getName() + "[source=" + getSource() + ",id=" + idName(id);

      // Common data about the main cell.
      if (id == CHANGE_CURRENT_CONTROL)
         eventString += ", cell=" + cellPos;

      // For CHANGE_CURRENT_CONTROL the result reads "...[source=...,id=CHANGE CURRENT CONTROL,
      // cell=...]". Any other id shows id=INVALID and leaves out the cell.
      return eventString + "]";
   }
}
