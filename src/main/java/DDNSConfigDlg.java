/*
 * Lets the user grant DDNS update rights for one IP across zones. On creation it lists forward
 * zones and then reverse zones through mui.uiIO, turns each object with usable fields into an [id,
 * mode suffix, cn] row, and shows the cn values. On OK, each selected row with a non-empty suffix
 * sends one allowupdate command for the IP, followed by a quickRead. The buttons are relabelled,
 * so OnCancel selects all and OnHelp closes.
 */
import java.awt.BorderLayout;
import java.awt.List;
import java.awt.Panel;
import java.util.Hashtable;
import java.util.Vector;

public class DDNSConfigDlg extends MIDialog{
    private MultiLineLabel m_mlb;
    private List m_fwdZoneList;
    private Panel m_cPanel;
    private mainUI mui;
    private String ip;
    /**
     * Row i holds [object id, update suffix, cn] and matches list item i, because the list is
     * filled from this array in order.
     */
    private String[][] zones;

    public DDNSConfigDlg(mainUI mui, String ip) {
        super(mui, "Configure DDNS Update Rights", true);
        this.mui = mui;
        this.ip = ip;

        AddCenterPanel();
        SetButtons();

        SetData();
    }

    private void AddCenterPanel() {
        m_mlb = new MultiLineLabel("Please select zone(s) which you want to configure DDNS Update Rights.");
        m_fwdZoneList = new List();
        m_fwdZoneList.setMultipleSelections(true);
        m_cPanel = new Panel(new BorderLayout(10,10));
        m_cPanel.add("North", m_mlb);
        m_cPanel.add("Center", m_fwdZoneList);

        AddDataPanel(m_cPanel);
    }

    // Button 2 is handled by OnCancel (select all), button 3 by OnHelp (close).
    private void SetButtons() {
        setBtnLabel(1, "Config DDNS Rights");
        setBtnLabel(2, "Select All");
        setBtnLabel(3, "Cancel");
    }

    protected boolean OnOK() {
        return finish();
    }

    protected boolean OnCancel() {
        int cnt = m_fwdZoneList.getItemCount();
        for(int i=0; i<cnt; i++){
            m_fwdZoneList.select(i);
        }

        // Returning false keeps the dialog open after Select All.
        return false;
    }


    protected void OnHelp() {
        hide();
        dispose();
    }

    private boolean finish() {
        int selectedIndices[] = m_fwdZoneList.getSelectedIndexes();
        if(selectedIndices != null && selectedIndices.length > 0) {
            setCursor(dfInfo.WAIT_CURSOR);
            String zone[] = null;
            String id;
            for(int i=0; i<selectedIndices.length; i++) {
                // Each selected list index picks the zones row at the same position.
                zone = zones[selectedIndices[i]];
                // An empty suffix comes from allowupdate "any", so that zone gets no command.
                if(zone[1].length() > 0) {
                    id = MITools.getObjId(zone[0]);
                    if(id.length() > 0) {
                        mui.uiIO.write(id + " With allowupdate=" + ip +zone[1]);
                        mui.uiIO.quickRead();
                    }
                }
            }
            setCursor(dfInfo.DEFAULT_CURSOR);

            return true;
        }
        // With nothing selected, an error is posted and false keeps the dialog open.
        MITools.postmsg(mui, "ERROR", "You must select at least one zone to configure");

        return false;
    }

    private void SetData() {
        String fwdZones[][] = null;
        String revZones[][] = null;

        mui.uiIO.write("Using NetDomains With hostserver=* With allowupdate=* LIST");
        Hashtable[] zoneObj = mui.uiIO.readObj();
        if(zoneObj != null && zoneObj.length > 0) {
            fwdZones = buildData(zoneObj);
        }

        mui.uiIO.write("Using RevDomains With hostserver=* With allowupdate=* LIST");
        zoneObj = mui.uiIO.readObj();
        if(zoneObj != null) {
            revZones = buildData(zoneObj);
        }

        zones = MITools.joinData(fwdZones, revZones);

        // With no usable zones, Config and Select All are disabled.
        if(zones == null || zones.length == 0){
            EnableBtn(1, false);
            EnableBtn(2, false);
        }else {
            for(int i=0; i<zones.length; i++) {
                m_fwdZoneList.add(zones[i][2]);
            }

            // A single zone is preselected so that OK can be pressed at once.
            if(zones.length == 1){
                m_fwdZoneList.select(0);
            }
        }
    }

    private String[][] buildData(Hashtable[] tableObj) {
        if(tableObj == null || tableObj.length <= 0) return null;
        Vector zones = new Vector(tableObj.length);
        String zone[];
        String hostserver[];
        String id[];
        String allowupdate[];
        String cn[];
        for(int i=0; i < tableObj.length; i++ ){
            zone = new String[3];
            hostserver = (String[]) tableObj[i].get("hostserver");
            // A row is skipped when its first hostserver value is missing or passes
            // MITools.checkIP.
            if(hostserver == null || hostserver.length == 0 || hostserver[0] == null
               || MITools.checkIP(hostserver[0])) {
                continue;
            }

            id = (String[]) tableObj[i].get("id");
            if(id == null || id.length == 0 || id[0] == null || id[0].length() == 0){
                continue;
            }
            zone[0] = id[0];

            allowupdate = (String[]) tableObj[i].get("allowupdate");
            if(allowupdate == null || allowupdate.length == 0 || allowupdate[0] == null
               || allowupdate[0].length() == 0) {
                continue;
            }else {
                // The current allowupdate value chooses the suffix: "none" gives " SET", "any"
                // gives "" (skipped in finish), and any other value gives " ADD".
                if(allowupdate[0].equalsIgnoreCase("none")) {
                    zone[1] = " SET";
                }else if(allowupdate[0].equalsIgnoreCase("any")) {
                    zone[1] = "";
                }else{
                    zone[1] = " ADD";
                }
            }

            cn = (String[]) tableObj[i].get("cn");
            if(cn == null || cn.length == 0 || cn[0] == null || cn[0].length() == 0) {
                continue;
            }else {
                zone[2] = cn[0];
            }

            zones.addElement(zone);
        }

        zones.trimToSize();
        // When no rows survive, null is returned instead of an empty array.
        int signal = zones.size();
        if(signal > 0){
            String[][] rtn = new String[signal][3];
            for(int i=0; i<signal; i++){
                rtn[i] = (String[]) zones.elementAt(i);
            }

            return rtn;
        }else {
            return null;
        }
    }

}
