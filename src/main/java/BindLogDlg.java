/*
 * Shows a BindLogPage in the shared dialog frame at a fixed 500 by 475 size. OK always returns
 * true without reading the page.
 */
import java.awt.Frame;

public class BindLogDlg extends MIDialog {

private BindLogPage m_bindPage = new BindLogPage();

	public BindLogDlg( Frame pwnd, String sTitle, boolean bModal ) {
		super ( pwnd, sTitle, bModal );

		AddDataPanel( m_bindPage );

		setSize(500, 475);

	}

	public BindLogDlg( Frame pwnd, String sTitle ) {
		super ( pwnd, sTitle, true );

		AddDataPanel( m_bindPage );

		setSize(500, 475);
	}

	protected boolean OnOK() {

		return true;
	}

}
