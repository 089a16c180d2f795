/*
 * Builds the first wizard page, where the user enters host name, domain, listening IP, a default
 * lease time with its unit, the platform and, when mui.productSerial is 3, a location loaded from
 * the server. checkData calls UpdateData to copy the widgets into the protected fields, then
 * rejects an empty host, domain or IP, in that order, with an error dialog. DHCPWiz reads those
 * fields to build its commands, so they are current only after checkData or UpdateData has run.
 */
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.util.Hashtable;

public class DHCPWizPage extends Panel {
    public DHCPWizPage(mainUI mui) {
        this.mui = mui;
        m_gb = new GridBagLayout();
        m_const = new GridBagConstraints();
        // fill 1 is BOTH and gridwidth 0 is REMAINDER, so the inner panel spans the whole row.
        m_const.fill = 1;
        m_const.gridwidth = 0;
        m_const.weightx = 1.0D;
        m_const.insets = new Insets(3, 10, 3, 10);
        setLayout(m_gb);
        AddDataPanel();
        // AddDataPanel must run first because it creates m_locChoice. Locations are always
        // requested, but the choice is shown only when productSerial is 3.
        PopulateLocation();
        if(mui.productSerial == 3) {
            m_locLbl.setVisible(true);
            m_locChoice.setVisible(true);
        }
    }

    private void AddDataPanel() {
        Container dataPnl = new Panel();
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints subConst = new GridBagConstraints();
        dataPnl.setLayout(gb);
        // fill 2 is HORIZONTAL, and gridwidth 0 ends each row, so labels and fields stack one per
        // row.
        subConst.fill = 2;
        subConst.gridheight = 1;
        subConst.weighty = 1.0D;
        subConst.weightx = 1.0D;
        subConst.gridwidth = 0;
        subConst.insets = new Insets(10, 10, 5, 10);
        String sMsg = "This wizard will allow you to configure a DHCP service ";
        sMsg += "for management through the Meta IP Admin Console. Enter the ";
        sMsg += "information about the service.";
        m_descLbl = new MIMultiLabel(sMsg, 3);
        gb.setConstraints(m_descLbl, subConst);
        dataPnl.add(m_descLbl);
        m_nameLbl = new MILabel("What is the name of the DHCP host?");
        // Labels get a small bottom inset and fields a small top one, so each label sits just
        // above its field.
        subConst.insets = new Insets(5, 10, 1, 10);
        gb.setConstraints(m_nameLbl, subConst);
        dataPnl.add(m_nameLbl);
        m_nameEdit = new MITextField(20);
        m_nameEdit.requestFocus();
        m_nameEdit.setTextType(4);
        subConst.insets = new Insets(1, 10, 5, 10);
        gb.setConstraints(m_nameEdit, subConst);
        dataPnl.add(m_nameEdit);
        m_dmLbl = new MILabel("What is the domain name of the DHCP Service machine?");
        subConst.insets = new Insets(5, 10, 1, 10);
        gb.setConstraints(m_dmLbl, subConst);
        dataPnl.add(m_dmLbl);
        m_dmEdit = new MITextField(20);
        m_dmEdit.setTextType(4);
        subConst.insets = new Insets(1, 10, 5, 10);
        gb.setConstraints(m_dmEdit, subConst);
        dataPnl.add(m_dmEdit);
        m_ipLbl = new MILabel("What IP Address does the DHCP service listen on?");
        subConst.insets = new Insets(5, 10, 1, 10);
        gb.setConstraints(m_ipLbl, subConst);
        dataPnl.add(m_ipLbl);
        m_ipEdit = new MIIPPanel();
        subConst.insets = new Insets(1, 10, 5, 10);
        gb.setConstraints(m_ipEdit, subConst);
        dataPnl.add(m_ipEdit);
        m_timeLbl = new MILabel("What is the default lease time for this service?");
        subConst.insets = new Insets(5, 10, 1, 10);
        gb.setConstraints(m_timeLbl, subConst);
        dataPnl.add(m_timeLbl);
        m_timeEdit = new MITextField(10);
        m_timeEdit.setTextType(2);
        // Lease time starts at 3; since Days is the first unit added and so selected, the default
        // reads as three days.
        m_timeEdit.setText(String.valueOf(3));
        subConst.insets = new Insets(1, 10, 5, 10);
        // gridwidth -1 is RELATIVE, placing the unit choice beside the number; the choice then
        // ends the row with fill 0 (NONE) and keeps its natural width.
        subConst.gridwidth = -1;
        gb.setConstraints(m_timeEdit, subConst);
        dataPnl.add(m_timeEdit);
        m_timeChoice = new MIChoice();
        m_timeChoice.add("Days");
        m_timeChoice.add("Hours");
        m_timeChoice.add("Minutes");
        m_timeChoice.add("Seconds");
        subConst.gridwidth = 0;
        subConst.fill = 0;
        subConst.insets = new Insets(1, 10, 5, 10);
        gb.setConstraints(m_timeChoice, subConst);
        dataPnl.add(m_timeChoice);
        m_typeLbl = new MILabel("What is the platform of this service?");
        subConst.insets = new Insets(5, 10, 1, 10);
        // fill returns to HORIZONTAL after the unit choice turned it off.
        subConst.fill = 2;
        gb.setConstraints(m_typeLbl, subConst);
        dataPnl.add(m_typeLbl);
        m_typeChoice = new MIChoice();
        // m_platform is the selected index, so the UNIX entry yields 1.
        m_typeChoice.add("");
        m_typeChoice.add("Meta IP UNIX");
        subConst.insets = new Insets(1, 10, 5, 10);
        gb.setConstraints(m_typeChoice, subConst);
        dataPnl.add(m_typeChoice);
        m_locLbl = new MILabel("Which LDAP Location controls this information");
        subConst.insets = new Insets(5, 10, 1, 10);
        gb.setConstraints(m_locLbl, subConst);
        dataPnl.add(m_locLbl);
        m_locChoice = new MIChoice();
        subConst.insets = new Insets(1, 10, 5, 10);
        gb.setConstraints(m_locChoice, subConst);
        dataPnl.add(m_locChoice);
        // Both location widgets stay hidden unless the constructor shows them.
        m_locLbl.setVisible(false);
        m_locChoice.setVisible(false);
        // gridheight 3 and weighty 0 keep the inner panel from taking extra vertical space.
        m_const.gridheight = 3;
        m_const.weighty = 0.0D;
        m_gb.setConstraints(dataPnl, m_const);
        add(dataPnl);
    }

    /**
     * Sends a list request over mui.uiIO and adds the first value of each returned record's entry.
     * A null or empty reply leaves the choice empty, and records lacking a first value are
     * skipped.
     */
    private void PopulateLocation() {
        mui.uiIO.write("USING Locations LIST");
        Hashtable dataArray[] = mui.uiIO.readObj();
        if(dataArray == null || dataArray.length <= 0)
            return;
        for(int i = 0; i < dataArray.length; i++) {
            String temp[] = (String[])dataArray[i].get("");
            if(temp != null && temp[0] != null)
                m_locChoice.add(temp[0]);
        }

    }

    public void UpdateData() {
        m_hostStr = m_nameEdit.getText();
        m_dmStr = m_dmEdit.getFQDNText();
        // Host and domain join with a dot, so host a and domain b.c give a.b.c.
        m_dnsStr = m_hostStr + "." + m_dmStr;
        m_ipStr = m_ipEdit.getText();
        // The trimmed number and the selected unit are combined by MITools.getLseTimeValue into
        // the string sent as the lease time.
        m_dfLeaseTime = MITools.getLseTimeValue(m_timeEdit.getText().trim(), m_timeChoice.getSelectedItem());
        // AWT returns null here when no locations were loaded.
        m_locStr = m_locChoice.getSelectedItem();
        m_platform = m_typeChoice.getSelectedIndex();
    }

    public boolean checkData() {
        UpdateData();
        // A fresh error dialog is built on every check, even when all fields pass.
        m_err = new MIErrorDlg(mui, "DHCP Wizard Properties", "");
        if(m_hostStr.length() == 0) {
            m_err.SetError("The host name field cannot be empty.");
            m_err.setVisible(true);
            return false;
        }
        if(m_dmStr.length() == 0) {
            m_err.SetError("The domain name field cannot be empty.");
            m_err.setVisible(true);
            return false;
        }
        // Only emptiness is tested; the lease time and the field contents are not validated.
        if(m_ipStr.length() == 0) {
            m_err.SetError("The IP Address field cannot be empty.");
            m_err.setVisible(true);
            return false;
        } else {
            return true;
        }
    }

    private mainUI mui;
    private GridBagLayout m_gb;
    private GridBagConstraints m_const;
    private MILabel m_nameLbl;
    private MILabel m_dmLbl;
    private MILabel m_ipLbl;
    private MILabel m_timeLbl;
    private MILabel m_locLbl;
    private MILabel m_typeLbl;
    private MITextField m_nameEdit;
    private MITextField m_dmEdit;
    private MITextField m_timeEdit;
    private MIIPPanel m_ipEdit;
    private MIChoice m_timeChoice;
    private MIChoice m_locChoice;
    private MIChoice m_typeChoice;
    private MIMultiLabel m_descLbl;
    private MIErrorDlg m_err;
    protected String m_hostStr;
    protected String m_dmStr;
    protected String m_dnsStr;
    protected String m_ipStr;
    protected String m_dfLeaseTime;
    protected String m_locStr;
    protected int m_platform;
}
