package COM.zenvenix.ui.fields;

import COM.zenvenix.ui.grids.NdGridEvent;
import COM.zenvenix.ui.grids.NdGridListener;

import java.awt.Component;

public class ChoiceFieldEditor extends NdFieldEditorControlImpl {
	private ChoiceGrid grid;
	private NdChoiceFieldPart part;
	boolean suppressEvents;

	/**
	 * The selected row is used as an index into the part's limits, so rows and limits must be in
	 * the same order. The editor closes after applying.
	 */
	synchronized void applySelectedChoice() {
		int index = grid.getSelectedRow();
		double limits[] = part.getLimits();
		part.setChoice(limits[index]);
        deactivate();
	}
	public ChoiceFieldEditor(NdChoiceFieldPart part) {
		super();
		this.part = part;
		setParentComponent(part.getUIImplementation());
		grid = new ChoiceGrid(part);
		grid.addNdGridListener(new GridSelectionListener());
	}

	public Component getUIImplementation() {
		return (Component)grid;
	}

	public synchronized void synchronizeSelection() {
		// selecting the row here must not apply it back to the part
		suppressEvents = true;
		grid.selectRow(part.getChoiceIndex());
		suppressEvents = false;
	}

	class GridSelectionListener implements NdGridListener {
		public void onGridEvent(NdGridEvent event) {
			// Only a SELECT event applies a choice; all other events are ignored.
			if(suppressEvents)
				return;
			switch(event.getID()) {
			case NdGridEvent.SELECT:
		        applySelectedChoice();
		        break;
		    }
		}
	}
}
