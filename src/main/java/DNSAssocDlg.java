/*
 * Wraps a DNSRRAssoc panel in a dialog, passes record lists and zone and server details through to
 * it, and records in m_btnPressed whether OK (1) or Cancel (2) ended it.
 */
import java.awt.Frame;

public class DNSAssocDlg extends MIDialog {
    public DNSAssocDlg(Frame parent, String sTitle, boolean bApp, String sChoice) {
        super(parent, sTitle, bApp);
        m_parentWnd = parent;
        m_dataPnl = new DNSRRAssoc(parent, sChoice);
        super.AddDataPanel(m_dataPnl);
        setSize(790, 470);
    }

    public DNSAssocDlg(Frame parent, String sTitle, String sChoice) {
        this(parent, sTitle, true, sChoice);
    }

    public void SetRecList(DNSRRList records) {
        m_dataPnl.SetRecList(records);
    }

    public void SetInfo(String zone, String server, String user, String pwd, String path, int nType) {
        m_dataPnl.SetInfo(zone, server, user, pwd, path, nType);
    }

    protected boolean OnOK() {
        m_btnPressed = 1;
        return true;
    }

    protected boolean OnCancel() {
        m_btnPressed = 2;
        return true;
    }

    protected void OnHelp() {
        // The help call works only when the parent Frame is a mainUI, because of this cast.
        MITools.showHelp(dfInfo.helpDir + "RRecordAssoc.html", (mainUI)m_parentWnd);
    }

    /**
     * Returns the panel's current list whichever button was pressed.
     */
    public DNSRRList GetRecList() {
        return m_dataPnl.GetList();
    }

    private Frame m_parentWnd;
    private DNSRRAssoc m_dataPnl;
}
