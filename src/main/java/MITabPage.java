/*
 * Page area for an MIPropSheet that, on each TABSELECTED event, forwards an event naming the
 * sheet's current tab instead of the clicked one.
 */
import COM.zenvenix.ui.containers.NdTab;
import COM.zenvenix.ui.containers.NdTabPage;
import COM.zenvenix.ui.containers.NdTabSetEvent;

public class MITabPage extends NdTabPage {

	private MIPropSheet m_sheet;

	public MITabPage(MIPropSheet sheet) {
		m_sheet = sheet;
	}

	public void onTabSetEvent(NdTabSetEvent evt) {
		evt.getTab();
		int id = evt.getID();

		// On a tab change, pass the sheet's current tab on instead
		if (id == NdTabSetEvent.TABSELECTED) {
			NdTab csrcTab = m_sheet.GetCurrTab();
			// Null until the sheet gets its first tab; then the original event passes on.
			if (csrcTab != null) {
				NdTabSetEvent newEvt = new NdTabSetEvent(evt.getSource(), id,
						csrcTab);
				super.onTabSetEvent(newEvt);
				return;
			}
		}
		super.onTabSetEvent(evt);
	}
}
