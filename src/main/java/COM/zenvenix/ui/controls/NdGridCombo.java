package COM.zenvenix.ui.controls;

import COM.zenvenix.ui.grids.NdGrid;
import COM.zenvenix.ui.grids.NdGridCellPos;
import COM.zenvenix.ui.grids.NdGridEvent;
import COM.zenvenix.ui.grids.NdGridListener;

import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * The NdGridCombo control is a drop-down combo that presents a grid to the user.
 */
public class NdGridCombo extends NdCombo {
   // Current version of this class.
   public static final String VERSION_ID = "$Revision: 1.4.8.4 $";

   /**
    * Event listener.
    */
   NdGridComboListener gridComboListener;

   // Create by filling and setting the drop-down grid.
   public NdGridCombo() {
      // The combo is usable right after construction, with a default grid already set.
      initDropDownGrid();
   }

   /**
    * Create and set up the default drop-down grid object.
    */
   private void initDropDownGrid() {
      // Create and fill the grid.
      NdGrid dropDownGrid = new NdGrid();

      dropDownGrid.setType(0);

      // There are no listeners until addNdGridComboListener() is called. The multicaster builds
      // the chain up from null.
      gridComboListener = null;

      // Set the current object here, with the escape key and grid event handling of any grid.
      setDropDownGrid(dropDownGrid);
   }

   /**
    * Get access to the drop-down grid.
    *
    * @return the NdGrid object that NdGridCombo shows when it is displayed.
    */
   public NdGrid getDropDownGrid() {
      // Cast from the superclass type.
      return (NdGrid) getDropDownComponent();
   }

   /**
    * Replace the default drop-down NdGrid with a custom object.
    *
    * @param gridObject
    *           the NdGrid object that NdGridCombo shows when it is displayed.
    */
   public void setDropDownGrid(NdGrid gridObject) {
      // The drop-down grid should always handle the escape key.
      gridObject.addKeyListener(new EscapeKeyListener(this));

      // We need to listen for grid events.
      gridObject.addNdGridListener(new GridEventForwarder());

      // Set it in the combo.
      setDropDownComponent(gridObject);
   }

   /**
    * Activate the drop-down grid by binding it.
    */
   public void activateDropDownComponent() {
      // The grid is bound again each time the drop-down opens, so it shows current data.
      getDropDownGrid().bind();
   }

   /**
    * Nothing to do here.
    */
   public void deactivateDropDownComponent() {
   }

   /**
    * Return the size of the drop-down component, which is the full size of the drop-down grid.
    *
    * @param refSize
    *           the reference size.
    * @param currentBounds
    *           the size passed on to the grid.
    */
   public Dimension getDropDownComponentSize(Dimension refSize, Dimension currentBounds) {
      // refSize is ignored. The drop-down always takes the grid's full size for the given bounds.
      return getDropDownGrid().getFullSize(currentBounds);
   }

   /**
    * Add a listener for grid combo events.
    *
    * @param listener
    *           the NdGridComboListener to add.
    */
   public synchronized void addNdGridComboListener(NdGridComboListener listener) {
      // The chain is replaced rather than modified, so the forwarder can read it once into a local
      // and call it without a lock.
      gridComboListener = NdGridComboMulticaster.add(gridComboListener, listener);
   }

   /**
    * Remove a listener for grid combo events.
    *
    * @param listener
    *           the NdGridComboListener to remove.
    */
   public synchronized void removeNdGridComboListener(NdGridComboListener listener) {
      // Removing a listener that is not registered goes through the multicaster as well.
      gridComboListener = NdGridComboMulticaster.remove(gridComboListener, listener);
   }

   /**
    * Translate events from the grid into combo events.
    */
   class GridEventForwarder implements NdGridListener {
      /**
       * Receive an NdGridEvent. From this we create an NdGridComboEvent and notify our own listeners, end editing and
       * pass the event to the virtual container, if any.
       *
       * @param gridEvent
       *           the NdGridEvent that tells us about the user's grid action.
       */
      public void onGridEvent(NdGridEvent gridEvent) {
         // Check the event type.
         if (gridEvent.getId() == NdGridEvent.ACTIVATE) {
            // Create and fill the combo event. This is simply a cell pointer.
            NdGridCellPos cell = new NdGridCellPos(gridEvent.getRowType(), gridEvent.getRow(), gridEvent.getColType(),
                  gridEvent.getCol());

            // Create the event.
            NdGridComboEvent changeEvent = new NdGridComboEvent(NdGridCombo.this, NdGridComboEvent.CHANGE_CURRENT_CONTROL, cell);

            // Send the event to the application.
            NdGridComboListener listener = gridComboListener;

            // Check that someone was there.
            if (listener != null)
               listener.onGridComboEvent(changeEvent);

            // Hide the combo.
            requestEndEdit();

            // Repaint.
            redraw();

            // Inside this inner class, "this" refers to the forwarder, so the block below locks
            // the forwarder, not the combo. The container call runs after the lock is released.
            NdVirtualContainer virtualContainer = null;

            // Access the virtual container.
            synchronized (this) {
               // Check if we're virtual.
               if (isVirtual())
                  virtualContainer = getVirtualContainer();
            }

            // If we're in a virtual environment, make sure the
            // object gets the events.
            if (virtualContainer != null)
               virtualContainer.processCurrentControlEvent(changeEvent);
         }
      }
   }

   /**
    * Key adapter that ends editing when escape is pressed.
    */
   static class EscapeKeyListener extends KeyAdapter {
      // Control receiving the event.
      private NdGridCombo combo;

      /**
       * End editing on the escape key.
       */
      public void keyPressed(KeyEvent keyEvent) {
         // If escape, end editing.
         if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE)
            combo.endEdit();
      }

      /**
       * Designate the control.
       */
      EscapeKeyListener(NdGridCombo gridCombo) {
         // Each listener is bound to one combo, which endEdit() is called on.
         combo = gridCombo;
      }
   }
}
