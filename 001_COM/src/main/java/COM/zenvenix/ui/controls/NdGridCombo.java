package COM.zenvenix.ui.controls;

import COM.zenvenix.ui.grids.NdGrid;
import COM.zenvenix.ui.grids.NdGridCellPos;
import COM.zenvenix.ui.grids.NdGridEvent;
import COM.zenvenix.ui.grids.NdGridListener;

import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * NdCombo that uses a NdGrid as a drop down component. The grid's events
 * are propagated out only to registered listeners.
 */

public class NdGridCombo
extends NdCombo
{

    public static final String VERSION_ID =
    "$Revision: 1.4.8.4 $";

    /**
     * Single listener.
     */
    NdGridComboListener gridComboListener;

    //--------------------------------------------------

    /**
     * No operation for this call-back, the grid does not need it.
     */
    public void deactivateDropDownComponent() {

    }

    /**
     * Does a bind() call to the grid.
     */
    public void activateDropDownComponent() {
        // Called each time the drop down opens, so the grid is bound again on every opening.
        NdGrid grid = getDropDownGrid();
        grid.bind();
    }

    /**
     * Returns the grid component.
     *
     */
    public NdGrid getDropDownGrid() {
        // Throws ClassCastException if the drop-down component is not an NdGrid.
        return (NdGrid) getDropDownComponent();
    }

    /**
     * Sets the grid used as the drop down component.
     *
     *
     * @param dropDownGrid the grid to drop down
     */
    public void setDropDownGrid(NdGrid dropDownGrid) {

        // Adds an escape key adapter and the forwarding ComboGridListener to this grid. The
        // default grid made in initialize comes through here too.
        dropDownGrid.addKeyListener(new EscapeKeyAdapter(this));
        dropDownGrid.addNdGridListener(new ComboGridListener());

        setDropDownComponent(dropDownGrid);
    }
    
    private void initialize()
    {
    	// Create the grid and the class that forwards all grid events to registered listeners
        NdGrid grid = new  NdGrid();

        grid.setType(0);
        
        // No listener registered yet
        this.gridComboListener = null;
        
        setDropDownGrid(grid);

    }
    
    /** Creates a new combo with a grid.
     */
    public NdGridCombo() {
    	super();
        this.initialize();
    }

    /**
     * Remove an NdGridCombo listener from the registry.
     */
    public synchronized void removeNdGridComboListener(NdGridComboListener l){
        // Both registry methods lock the combo, so concurrent add and remove cannot lose a
        // listener. The result replaces the single field.
        this.gridComboListener = NdGridComboMulticaster.remove(this.gridComboListener, l);
    }
    
    /**
     * By default, this method returns the full size of the grid.
     * @param preferredSize preferred size of the drop down.
     * @param maxSize maximum allowable size.
     * @return The full size of the grid within maxSize.
     */
    public Dimension getDropDownComponentSize(Dimension  preferredSize, final Dimension maxSize)
    {
    	// The preferred size is ignored; the grid's full size within maxSize is returned.
    	NdGrid grid = getDropDownGrid();

        return grid.getFullSize(maxSize);
    }


    /**
     * Add an NdGridCombo listener to the registry.
     */
    public synchronized void addNdGridComboListener(NdGridComboListener l){
        this.gridComboListener = NdGridComboMulticaster.add(this.gridComboListener, l);
    }

    /**
     * An adapter that listens to escape key presses.
     */
    static class EscapeKeyAdapter extends KeyAdapter
    {
        final NdGridCombo combo;

        /**
        * Ends the edit on escape.
        * @param e KeyEvent describing the keyPressed event.
        */
        public void keyPressed(KeyEvent e)
        {
            // Other keys are left to the grid.
            if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
            {
                combo.endEdit();
            }
        }

        /**
         * Creates a new escape key adapter.
         * @param combo Combo to end the edit in.
         */
        EscapeKeyAdapter(NdGridCombo combo)
        {
            this.combo = combo;
        }

    }

    /**
     * Forwards grid events to the combo's listener.
     */
    class ComboGridListener implements NdGridListener
    {
        /**
         * On grid event 2012, notifies the listener and ends the edit.
         */
         public void onGridEvent(NdGridEvent event)
         {
            // Every other grid event id is ignored.
            if (event.getId() == 2012)
            {
                NdGridCellPos cell = 
                    new NdGridCellPos (event.getRowType(), event.getRow(), event.getColType(), event.getCol());

                // Create the grid combo event and propogate it to the listeners.
                NdGridComboEvent gce = 
                    new NdGridComboEvent (NdGridCombo.this, NdGridComboEvent.CHANGE_CURRENT_CONTROL, cell);
                
                // Read once into a local so a removal between the null check and the call cannot
                // cause a null dereference.
                NdGridComboListener listener = NdGridCombo.this.gridComboListener;
                if (listener != null) {
                    listener.onGridComboEvent(gce);
                }
                
                // Tell the combo editor we're done.
                NdGridCombo.this.requestEndEdit();
                NdGridCombo.this.redraw();

                NdVirtualContainer container = null;
                
                // This lock is the listener object, not the combo used by add and remove.
                synchronized(this) {
	                if (NdGridCombo.this.isVirtual())
	                {
	                    container = NdGridCombo.this.getVirtualContainer();
	                }
                }
                
               	// The same event is also passed to the virtual container, only when the combo is
               	// virtual.
               	if (container != null) {
               		container.processCurrentControlEvent(gce);
                }
            }
            
         }
    }
}
