/*
 * Presents the DHCP server option settings as an AWT panel: failover port, ICMP timeout, maximum
 * lease time with a unit, several checkboxes, and a two-column grid of network interfaces with
 * Enable and Disable buttons. SetData fills the controls from a Hashtable of String arrays keyed
 * by option name, then calls setPptData to align the ICMP and port fields with the
 * DHCPSrvPropPage. setRegData separately loads the interface rows from the registry through
 * mainUI. The buttons flip a row's state and its change flag, and GetData writes the options back,
 * adding interface, port and ICMP entries only under the conditions noted below.
 */
import COM.zenvenix.ui.containers.NdBorderPanel;
import COM.zenvenix.ui.grids.NdGridColPos;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

/** 
 * This is the DHCP Service Properties Option Table page
 */

public class DHCPSrvOptPage extends Panel
	implements ActionListener{

    /**
     * BuildInputPanel runs before BuildNetworkPanel so the option rows are added above the
     * interface frame; both add to this panel through the shared m_gb and m_const.
     */
    public DHCPSrvOptPage(mainUI mui, DHCPSrvPropPage srvPpt){
	this.mui = mui;
	this.srvPpt = srvPpt;
	m_gb = new GridBagLayout();
	m_const = new GridBagConstraints();
	setLayout(m_gb);
	BuildInputPanel();
	BuildNetworkPanel();
    }

    private void BuildInputPanel(){
	//port
	m_const.fill = GridBagConstraints.HORIZONTAL;
	m_const.gridwidth = 4;
	m_const.anchor = GridBagConstraints.WEST;
	m_const.insets = new Insets(3 ,35 ,3 ,2);
	m_const.weightx = 1.0;
	m_const.weighty = 0.5;
	m_portLbl = new MILabel("DHCP Failover Communication Port");
	m_gb.setConstraints(m_portLbl, m_const);
	add(m_portLbl);

	m_portEdit = new MITextField(4);
	m_portEdit.setTextType(2);
	// Shown until SetData supplies a registry port. GetData compares against iniPort, so with no
	// loaded port iniPort stays 0 and this 5002 is written out as a change.
	m_portEdit.setText("5002");
	m_const.insets = new Insets(3 ,2 ,3 ,35);
	m_const.gridwidth = GridBagConstraints.REMAINDER;
	m_gb.setConstraints(m_portEdit, m_const);
	add(m_portEdit);

	//icmp
	m_timeoutLbl = new MILabel("ICMP Timeout");
	m_const.gridwidth = 4;	
	m_const.insets = new Insets(3 ,35 ,3 ,2);
	m_gb.setConstraints(m_timeoutLbl, m_const);
	add(m_timeoutLbl);

	m_timeoutEdit = new MITextField(6);
	m_timeoutEdit.setTextType(2);
	// 750 is the same fallback that setPptData and GetData use when ICMP echo is on and no
	// positive timeout exists.
	m_timeoutEdit.setText("750");
	m_const.insets = new Insets(3 ,2 ,3 ,2);
	m_const.gridwidth = 2;
	m_gb.setConstraints(m_timeoutEdit, m_const);
	add(m_timeoutEdit);

	m_milliLbl = new MILabel("milliseconds");
	m_const.insets = new Insets(3 ,0 ,3 ,35);
	m_const.gridwidth = GridBagConstraints.REMAINDER;
	m_gb.setConstraints(m_milliLbl, m_const);
	add(m_milliLbl);

	//maximum lease time
	m_maxTimeLbl = new MILabel("Maximum Lease Time");
	m_const.gridwidth = 4;
	m_const.insets = new Insets(3 ,35 ,3 ,2);
	m_gb.setConstraints(m_maxTimeLbl, m_const);
	add(m_maxTimeLbl);

	m_maxTimeEdit = new MITextField(6);
	m_maxTimeEdit.setTextType(2);
	m_const.insets = new Insets(3 ,2 ,3 ,2);
	m_const.gridwidth = 2;
	m_gb.setConstraints(m_maxTimeEdit, m_const);
	add(m_maxTimeEdit);

	// The selected label text, not its index, is what GetData and checkData pass to
	// MITools.getLseTimeValue with the number from m_maxTimeEdit.
	m_maxTimeChoice = new MIChoice();
	m_maxTimeChoice.add("Days");
	m_maxTimeChoice.add("Hours");
	m_maxTimeChoice.add("Minutes");
	m_maxTimeChoice.add("Seconds");
	m_const.insets = new Insets(3 ,0 ,3 ,35);
	m_const.gridwidth = GridBagConstraints.REMAINDER;
	m_gb.setConstraints(m_maxTimeChoice, m_const);
	add(m_maxTimeChoice);
	
	//unknown clients
	m_unkwnclientCheck = new MICheckbox("Boot unknown clients");
	m_unkwnclientCheck.setState(true);
	m_const.insets = new Insets(1 ,35 ,1 ,35);
	m_const.gridwidth = GridBagConstraints.REMAINDER;
	m_gb.setConstraints(m_unkwnclientCheck, m_const);
	add(m_unkwnclientCheck);

	//gateway addresses
	m_gatewayCheck = new MICheckbox("Give clients a default gateway equal to their IP Address");
	m_const.insets = new Insets(1 ,35 ,1 ,35);
	m_const.gridwidth = GridBagConstraints.REMAINDER;
	m_gb.setConstraints(m_gatewayCheck, m_const);
	add(m_gatewayCheck);

	//underscore in hostnames
	m_hostnameCheck = new MICheckbox("Allow underscore in host names");
	m_hostnameCheck.setState(true);
	m_const.insets = new Insets(1 ,35 ,1 ,35);
	m_const.gridwidth = GridBagConstraints.REMAINDER;
	m_gb.setConstraints(m_hostnameCheck, m_const);
	add(m_hostnameCheck);

	//uam
	m_ignoreUamCheck = new MICheckbox("Do not update UAM");
	m_const.gridwidth = GridBagConstraints.REMAINDER;
	m_const.insets = new Insets(1 ,35 ,1 ,35);
	m_gb.setConstraints(m_ignoreUamCheck, m_const);
	add(m_ignoreUamCheck);

	m_keepArecCheck = new MICheckbox("Keep A Record");
	// Keep A Record and Check for unique name start disabled; only activateDdns(true) enables
	// them.
	m_keepArecCheck.setEnabled(false);
	m_const.insets = new Insets(1 ,35 ,1 ,35);
	m_const.gridwidth = GridBagConstraints.REMAINDER;
	m_gb.setConstraints(m_keepArecCheck, m_const);
	add(m_keepArecCheck);

	//prereq check for unique name
	m_prereq = new MICheckbox("Check for unique name");
	m_prereq.setEnabled(false);
	m_const.gridwidth = GridBagConstraints.REMAINDER;
	m_const.insets = new Insets(1 ,35 ,1 ,35);
	m_gb.setConstraints(m_prereq, m_const);
	add(m_prereq);
    }
	
	
    private void BuildNetworkPanel(){
	NdBorderPanel ndpanel = new NdBorderPanel();
	ndpanel.setLayout(new BorderLayout(10, 10));
	ndpanel.setLabel("Network Interfaces configured for DHCP");
	ndpanel.setLabelFont(dfInfo.DEF_FONT);

	GridBagConstraints gbc = new GridBagConstraints();
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbc.weightx = 1.0;
	gbc.weighty = 0.5;
	gbc.insets = new Insets(2 ,2 ,2 ,2);

	GridBagLayout gb = new GridBagLayout();
	Container rightUpPanel = new Panel(gb);
	m_enableBtn = new MIButton("Enable");
	m_enableBtn.addActionListener(this);
	m_disableBtn = new MIButton("Disable");
	m_disableBtn.addActionListener(this);

	gb.setConstraints(m_enableBtn, gbc);
	rightUpPanel.add(m_enableBtn);
	gb.setConstraints(m_disableBtn, gbc);
	rightUpPanel.add(m_disableBtn);

	ndpanel.add("East", rightUpPanel);


	GridHeadInfo[] ghInfo = new GridHeadInfo[2];
	ghInfo[0] = new GridHeadInfo("Interface");
	ghInfo[1] = new GridHeadInfo("State");
	m_listTable = new MIGrid(ghInfo, null, 6, true);
	//disable sorting by column
	m_listTable.setSortCol(-1); 
	m_listTable.setIndentValue(1);
	//set the lighter background
	m_listTable.setHeaderBackground(dfInfo.DEF_BKGRND);

	for(int i = 0; i < 2; i++){
	    NdGridColPos pos = new NdGridColPos(0, i);
	    m_listTable.setColWidth(pos, 138);
	}

	ndpanel.add("Center", m_listTable);


	// Switches the shared constraints to fill BOTH with full weights so the interface frame takes
	// the spare space; any input row added after this would inherit these values.
	m_const.fill = GridBagConstraints.BOTH;
	m_const.gridwidth = GridBagConstraints.REMAINDER;
	m_const.anchor = GridBagConstraints.CENTER;
	m_const.insets = new Insets(3 ,15 ,3 ,15);
	m_const.weightx = 1.0;
	m_const.weighty = 1.0;
	m_gb.setConstraints(ndpanel, m_const);
	add(ndpanel);

    }


    /**
     * Each entry is a String array whose first element is read; a missing key or empty array
     * leaves that control as it is. The ICMP timeout is taken from srvPpt even when data is null,
     * and setPptData then enables or resets it.
     */
    public void SetData(Hashtable data){
	if(data != null){
	    String str[];

	    //the gateway option
	    str = (String[])data.get("use-switched-network-opt");
	    // Only true changes the gateway box; any other value leaves its current state, which
	    // starts unchecked.
	    if(str !=  null && str.length > 0 && str[0] != null){
		if(str[0].equalsIgnoreCase("true"))
		    m_gatewayCheck.setState(true);
	    }

	    //the unknown client option
	    str = (String[])data.get("boot-unknown-clients-opt");
	    if(str !=  null && str.length > 0 && str[0] != null){
		if(str[0].equalsIgnoreCase("true"))
		    m_unkwnclientCheck.setState(true);
		else 
		    m_unkwnclientCheck.setState(false);
	    }

	    //the dhcp failover comm port option
	    str = (String[])data.get("registry-mi-dhcp-failover");
	    // A negative result from MITools.getIntValue leaves both the field and iniPort untouched;
	    // otherwise iniPort records the loaded port so GetData can tell whether the user changed
	    // it.
	    if(str !=  null && str.length > 0){
		if(MITools.getIntValue(str[0]) >= 0){
		    iniPort = MITools.getIntValue(str[0]);
		    m_portEdit.setText(str[0]);
		}
	    }	    

	    //the underscore in hostname option
	    str = (String[])data.get("allow-hostname-underscore-opt");
	    if(str !=  null && str.length > 0 && str[0] != null){
		if(str[0].equalsIgnoreCase("true"))
		    m_hostnameCheck.setState(true);
		else 
		    m_hostnameCheck.setState(false);
	    }	    

	    //the uam option
	    str = (String[])data.get("uam-updates-opt");
	    if(str !=  null && str.length > 0 && str[0] != null){
		// The checkbox shows the inverse of the option: a uam-updates-opt of false checks Do not
		// update UAM, anything else clears it, and GetData writes the inverse back.
		if(str[0].equalsIgnoreCase("false"))
		    m_ignoreUamCheck.setState(true);
		else 
		    m_ignoreUamCheck.setState(false);
	    }	    

	    //the maximum lease time option
	    str = (String[])data.get("max-lease-time-opt");
	    if(str !=  null && str.length > 0 && str[0] != null)
		MITools.setLseTimeValue(str[0], m_maxTimeEdit, m_maxTimeChoice);

	}

	//ICMP timeout
	m_timeoutEdit.setText(Integer.toString(srvPpt.getIcmpTimeout()));	
	setPptData();
    }


    /**
     * Keeps the timeout field consistent with srvPpt: with ICMP echo in use a non-positive entry
     * becomes 750; without it the field is disabled and forced to 0, which is what getICMP then
     * returns. The failover port field is disabled for a standalone server.
     */
    public void setPptData(){
	if(srvPpt.isUsedIcmpEcho()){
	    m_timeoutEdit.setEnabled(true);
	    
	    if(MITools.getIntValue(m_timeoutEdit.getText().trim()) <= 0)
		m_timeoutEdit.setText("750");
	    
	}
	else{
	    m_timeoutEdit.setEnabled(false);
	    
	    if(MITools.getIntValue(m_timeoutEdit.getText().trim()) != 0)
		m_timeoutEdit.setText("0");
	}
	
	if(srvPpt.isStandalone())
	    m_portEdit.setEnabled(false);
	else m_portEdit.setEnabled(true);
	
    }

    /**
     * Builds netData as rows of change flag, interface name and state from the registry bind list
     * for srvPpt.m_ipStr, then marks interfaces named in registry-ifignore as Disabled and pushes
     * the rows into the grid. If the registry lookup returns nothing, netData keeps its earlier
     * contents.
     */
    public void setRegData(Hashtable data){		
	//set network table
	String[] nameResult = MITools.getRegValue(mui.uiIO, NET_REGKEY, 
					     srvPpt.m_ipStr);
	if(nameResult != null && nameResult.length > 0){
	    int i, n = 0;
	    String prefix = "\\device\\ndisway";
	    int len = prefix.length();
	    // The first pass counts names that start with the prefix, ignoring case, and are longer
	    // than it, so the array can be sized exactly; a name equal to the prefix itself is not
	    // counted and becomes a row.
	    for(i = 0; i < nameResult.length; i++)
		if(nameResult[i].length() > len){
		    if( nameResult[i].substring(0, len)
			.equalsIgnoreCase(prefix))
			n++;
		}

	    // Example: five bind entries, two of which start with the prefix, give three rows. The
	    // second loop skips with the same test, so n ends equal to row.
	    int row = nameResult.length - n;
	    netData = new String[row][3];
	    
	    n = 0;
	    for(i = 0; i < nameResult.length; i++){
		if(nameResult[i].length() > len){
		    if( nameResult[i].substring(0, len) 
			.equalsIgnoreCase(prefix)) 
			continue;
		}
		// Every row starts unchanged and enabled; the flag only turns to CHANGE through the
		// buttons.
		netData[n][0] = UNCHANGE;
		netData[n][1] = nameResult[i];
		netData[n][2] = ENABLED;
		n++;
	    }
	}
	    
	    if(netData != null && netData.length > 0){
		String[] ifValue = null;
		if( data != null )
		    ifValue = (String[])data.get("registry-ifignore");
		if(ifValue != null && ifValue.length > 0){
		    for(int i = 0; i < ifValue.length; i++)
			for(int j = 0; j < netData.length; j++){
			    // Names match ignoring case, and the break disables only the first matching row
			    // for each ignored name.
			    if( netData[j][1].equalsIgnoreCase(ifValue[i]) ){
				netData[j][2] = DISABLED;
				break;
			    }
			}
		}
		m_listTable.changeData(netData);
	    }
	    
	    // Set even when no interfaces were found.
	    isSetRegData = true;
    }
    

    /**
     * Writes each option as a one-element String array. The checkbox and lease options are always
     * written; the interface list, port and ICMP timeout are written only under the conditions
     * below. A null map writes nothing.
     */
    public void GetData(Hashtable data){
	if(data != null){
	    String[] str = new String[1];
	    
	    //the gateway option
	    if(m_gatewayCheck.getState())
		str[0] = "true";
	    else str[0] = "false";
	    data.put("use-switched-network-opt", str);
	    
	    //the unkwnclientCheck option
	    str = new String[1];
	    if(m_unkwnclientCheck.getState())
		str[0] = "true";
	    else str[0] = "false";
	    data.put("boot-unknown-clients-opt", str);
	    
	    //the underscore in hostname option
	    str = new String[1];
	    if(m_hostnameCheck.getState())
		str[0] = "true";
	    else str[0] = "false";
	    data.put("allow-hostname-underscore-opt", str);
	    
	    //the uam option
	    str = new String[1];
	    if(m_ignoreUamCheck.getState())
		str[0] = "false";
	    else str[0] = "true";
	    data.put("uam-updates-opt", str);

	    //the maximum lease time option
	    String lseTime = m_maxTimeEdit.getText().trim();
	    str = new String[1];
	    // An empty lease field is stored as an empty string rather than converted.
	    if(lseTime.length() > 0)
		str[0] = MITools.getLseTimeValue(lseTime, 
						 m_maxTimeChoice.getSelectedItem());
	    else str[0] = "";
	    data.put("max-lease-time-opt", str);


	    // registry-ifignore is written only when at least one row carries the CHANGE flag. Each
	    // effective button press toggles the flag, so disabling and then re-enabling a row returns
	    // it to UNCHANGE. The value lists every Disabled interface name; with none disabled it is
	    // a one-element array holding an empty string.
	    if(netData != null && netData.length > 0){
		boolean isChange = false;
		for( int i = 0; i < netData.length; i++)
		    if( netData[i][0].equals(CHANGE) ){
			isChange = true;
			break;
		    }
		if(isChange){
		    int n = 0;
		    for(int i = 0; i < netData.length; i++)
			if(netData[i][2].equals(DISABLED))
			    n++;

		    String[] ifignore = null;
		    if(n != 0){
			ifignore = new String[n];
			n = 0;
			for(int i = 0; i < netData.length; i++)
			if(netData[i][2].equals(DISABLED)){
			    ifignore[n] = netData[i][1];
			    n++;
			}
		    }
		    else{
			ifignore = new String[1];
			ifignore[0] = "";
		    }
		    data.put("registry-ifignore", ifignore);
		}
	    }

	    //dhcp failover comm port
	    finPort = MITools.getIntValue(m_portEdit.getText().trim());
	    // Written only when the parsed field differs from the iniPort recorded by SetData.
	    if(finPort != iniPort){
		str = new String[1];
		str[0] = String.valueOf(finPort);
		data.put("registry-mi-dhcp-failover", str);
	    }


	    //when icmp is selected
	    if(srvPpt.isUsedIcmpEcho()){
		// After the page has been shown, the field is written only when it differs from srvPpt's
		// timeout; before that, 750 is written only if srvPpt holds no positive timeout. With ICMP
		// echo off, 0 is always written.
		if(hasBeenShowed){
		    int icmp = MITools.getIntValue(m_timeoutEdit.getText().trim());
		    if(icmp != srvPpt.getIcmpTimeout()){
			str = new String[1];
			str[0] = String.valueOf(icmp);
			data.put("registry-icmptimeout", str);
		    }
		}
		else{ //just the default value
		    if(srvPpt.getIcmpTimeout() <= 0){
			str = new String[1];
			str[0] = "750";
			data.put("registry-icmptimeout", str);
		    }
		}
	    }
	    else{
		str = new String[1];
		str[0] = "0";
		data.put("registry-icmptimeout", str);
	    }

	}
    }

    /** check data when ok */
    public boolean checkData(){
	// Fails when both fields have values and the maximum, converted with its unit, is not larger
	// than srvPpt.m_dfLeaseTime; equal values also fail. An empty maximum field passes.
	String str = m_maxTimeEdit.getText().trim();
	if(str.length() > 0){
	    String maxlease = MITools.getLseTimeValue(str, m_maxTimeChoice.getSelectedItem());
	    if( srvPpt.m_dfLeaseTime.length() > 0 &&
		MITools.getIntValue(maxlease) <= 
		MITools.getIntValue(srvPpt.m_dfLeaseTime) ){

		MIErrorDlg maxlseDlg = new MIErrorDlg(mui, "DHCP Service Properties", "");
		maxlseDlg.SetError("The maximum lease time must be greater than the default lease time.");
		maxlseDlg.setVisible(true);
		return false;
	    }
	}
	return true;
    }



    /** event handler */
    public void actionPerformed(ActionEvent e){
	// Only the first selected row is used. Enable acts only on a Disabled row and Disable only on
	// an Enabled one, so repeated presses do nothing. Each effective press toggles the change flag
	// between UNCHANGE and CHANGE and rewrites the row at the selected index.
	String[] selectedData = null;
	Object obj = e.getSource();

	if(obj == m_enableBtn){
	    String[][] data = m_listTable.getSelectedData();
	    if( data != null && data.length > 0 )
		selectedData = data[0];
	    if(selectedData != null && selectedData.length == 3 && 
	       selectedData[2].equals(DISABLED)){
		if(selectedData[0].equals(UNCHANGE))
		    selectedData[0] = CHANGE;
		else selectedData[0] = UNCHANGE;
		selectedData[2] = ENABLED;
		int row = m_listTable.getSelectedRow();
		m_listTable.changeRow(selectedData, row);
	    }
	}
	else if(obj == m_disableBtn){
	    String[][] data = m_listTable.getSelectedData();
	    if( data != null && data.length > 0 )
		selectedData = data[0];
	    if(selectedData != null && selectedData.length == 3 && 
	       selectedData[2].equals(ENABLED)){
		if(selectedData[0].equals(UNCHANGE))
		    selectedData[0] = CHANGE;
		else selectedData[0] = UNCHANGE;
		selectedData[2] = DISABLED;
		int row = m_listTable.getSelectedRow();
		m_listTable.changeRow(selectedData, row);
	    }
	}
    }


    /** when use dns */
    protected void activateDdns(boolean active){
	// Deactivating also clears both boxes, so they stay unchecked while disabled.
	if(active){
	    m_keepArecCheck.setEnabled(true);
	    m_prereq.setEnabled(true);
	}
	else{
	    m_keepArecCheck.setState(false);
	    m_keepArecCheck.setEnabled(false);
	    m_prereq.setState(false);
	    m_prereq.setEnabled(false);
	}
    }

    /** get the ICMP timeout value */
    public String getICMP(){
	return m_timeoutEdit.getText().trim();
    }

    /** enable or disable the fields not used by a backup server */
    public void setBackUpGrayout(boolean enable){
	// Grays out the unknown-client box and the ICMP timeout field and label together.
	m_unkwnclientCheck.setEnabled(enable);
	m_timeoutEdit.setEnabled(enable);
	m_timeoutLbl.setEnabled(enable);
    }

    ////////////////component
    private GridBagLayout m_gb;
    private GridBagConstraints m_const;

    protected MILabel m_portLbl;
    protected MILabel m_timeoutLbl, m_milliLbl;
    protected MILabel m_hostLbl, m_maxTimeLbl;
    private MITextField m_hostEdit, m_valEdit, m_maxTimeEdit;
    protected MITextField m_portEdit, m_timeoutEdit;
    private MIChoice m_maxTimeChoice;
    protected MICheckbox m_gatewayCheck, m_unkwnclientCheck, m_keepArecCheck, m_prereq;
    protected MICheckbox m_hostnameCheck, m_ignoreUamCheck;

    private MIButton m_enableBtn, m_disableBtn;
    private MIGrid m_listTable;
    
    private mainUI mui;
    private DHCPSrvPropPage srvPpt;
    /**
     * Registry key read by setRegData through MITools.getRegValue with srvPpt.m_ipStr.
     */
    private String NET_REGKEY="SYSTEM\\CurrentControlSet\\Services\\Tcpip\\Linkage\\BIND";
    private int finICMP;
    private int iniPort, finPort;
    private String[][] netData;
    /**
     * Flag and state values stored in columns 0 and 2 of each netData row.
     */
    private final String UNCHANGE="1", CHANGE="0";
    private final String DISABLED="Disabled", ENABLED="Enabled";

    /**
     * Read by GetData to choose how the ICMP timeout is written.
     */
    protected boolean hasBeenShowed = false;
    protected boolean isSetRegData = false;
}
