/*
 * Drives an AWT form for creating or editing one DHCP lease pool: name, network, mask, comment,
 * default lease time, BOOTP and gateway flags, and group. SetData fills the widgets from a pool's
 * attribute table, and GetInheritOpt loads the server's inherited options, address and group list.
 * UpdateData copies widget values into cached string fields. checkData validates those fields
 * against the server's other pools and may raise a grouping warning. GetData writes the cached
 * fields, plus any options gathered by the DHCP options dialog, back into an attribute table.
 * Values in every table are String arrays whose first element is the value.
 */
import COM.zenvenix.ui.containers.NdBorderPanel;

import java.awt.CardLayout;
import java.awt.CheckboxGroup;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class LsPlPropPage extends Panel implements ActionListener {
	private mainUI mui;
	private GridBagLayout	m_gb;
	private GridBagConstraints m_const;

	// define the widgets
	private Panel m_grpPnl;
	private MILabel m_nameLbl;
	private MILabel m_netLbl;
	private MILabel m_maskLbl;
	private MILabel m_commentLbl;
	private MILabel m_timeLbl;
	private MILabel m_hostLbl;
	private MILabel m_grpLbl;

	private MITextField m_nameEdit;
	private MITextField m_commentEdit;
	private MITextField m_timeEdit;
	private MITextField m_grpEdit;

	protected MIIPPanel	m_netEdit;
	protected MIIPPanel m_maskEdit;

	private MIChoice m_timeChoice;
	private MIChoice m_grpChoice;
	private MIChoice m_hostChoice;

	private MICheckbox m_dynamicCheck;
	private MICheckbox m_timeCheck;
	private MICheckbox m_timeInhrtCheck;
	private MICheckbox m_gatewayCheck;

	private MIButton m_dhcpBtn;
	private MIButton m_mngBtn;
	private MIButton m_grpBtn;

	/**
	 * Options from the DHCP options dialog, keyed by option name; GetData copies each into the
	 * output table, overwriting any key of the same name.
	 */
	protected Hashtable newOpt;
	/**
	 * Handed only to the OptionAdapter attached to the DHCP options dialog.
	 */
	protected Hashtable delOpt;
	/**
	 * The table passed to SetData; null means a new pool is being added, which changes how
	 * verifiedNetwork treats a duplicate network.
	 */
	private Hashtable pptOpt;
	/**
	 * Options filtered from the server's Get reply in GetInheritOpt; passed to the DHCP options
	 * dialog as inherited values.
	 */
	private Hashtable inhOpt;

	/**
	 * The server's sorted lease pools, loaded on the first verifiedNetwork call and reused
	 * afterwards. Each entry is read as a String array holding name, network and netmask.
	 */
	private Vector m_vLeases;
	private String srvDnsName;
	private String srvLoc;

	/**
	 * Network and mask the pool had when loaded by SetData; empty for a new pool. verifiedNetwork
	 * skips the entry matching both, so an edited pool does not conflict with itself.
	 */
	private String m_dNet;
	private String m_dMask;

	private MIErrorDlg m_err;

	/**
	 * Records the answer to the grouping warning on the owning page: selection 1 (Yes) means go
	 * back. It also sets issueWarning, so the warning is shown at most once per page.
	 */
	static class YesNoListener extends WindowAdapter {
		private LsPlPropPage propPage;	
			
    	public void windowClosing(WindowEvent e) {
			MIYesNoDlg dlg = (MIYesNoDlg)e.getSource();
			if (dlg.GetSelection() == 1) {
				// user clicked on Yes button
				propPage.isGoBack = true;
			}
			else {
				propPage.isGoBack = false;
			}
			propPage.issueWarning = true;
    	}
		
    	YesNoListener(LsPlPropPage page) {
        	super();
        	propPage = page;
   		} 
	}

	/**
	 * Every component is laid out by one shared GridBagLayout and one GridBagConstraints object.
	 * setConstraints stores a copy, so the build methods can keep changing m_const between
	 * components.
	 */
	public LsPlPropPage(mainUI mui)	{
		super();
		this.mui = mui;
	
		m_gb	=	new GridBagLayout();
		m_const	=	new GridBagConstraints();
		m_const.fill			= GridBagConstraints.HORIZONTAL;
		m_const.gridwidth		= GridBagConstraints.RELATIVE;
		m_const.insets			= new Insets(3, 15, 3, 2);
		m_const.weightx			= 1.0;
		setLayout(m_gb);

		// Must run before BuildBtnPanel, because each build method adds components to the grid in
		// order and the button row has to come last.
		BuildDataPanel();
		BuildBtnPanel();
	
		newOpt	=	new Hashtable();
		delOpt	=	new Hashtable();
		m_dNet = "";
		m_dMask = "";
	}

	/**
	 * Each row adds a label with gridwidth 3, then a field with REMAINDER to end the row. Insets
	 * and widths left in m_const carry over to the next component, so each step resets what it
	 * needs.
	 */
	private void BuildDataPanel() {
		int nLblWidth	= 3;
		int nTxLen		= 15;
		Insets rLine	= new Insets(3, 15, 3, 6);
		Insets lLine	= new Insets(3, 2, 3, 15);
		Insets Line		= new Insets(3, 2, 3, 2);

		// define the name
		m_nameLbl	= new MILabel("Lease Pool Name");
		m_const.gridwidth = nLblWidth;
		m_gb.setConstraints(m_nameLbl, m_const);
		add(m_nameLbl);
		m_nameEdit	= new MITextField(nTxLen);
		m_nameEdit.setTextType(6);
		// Names may not contain semicolons, commas or double quotes and are limited to 32
		// characters.
		m_nameEdit.setExcludeChars(";,\"");
		m_nameEdit.setTextLength(32);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = lLine;
		m_gb.setConstraints(m_nameEdit, m_const);
		add(m_nameEdit);

		// define Network IP
		m_netLbl = new MILabel("IP Network");
		m_const.gridwidth = nLblWidth;
		m_const.insets = rLine;
		m_gb.setConstraints(m_netLbl, m_const);
		add(m_netLbl);
		m_netEdit = new MIIPPanel();
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = lLine;
		m_gb.setConstraints(m_netEdit, m_const);
		add(m_netEdit);

		// define Subnet Mask
		m_maskLbl = new MILabel("Subnet Mask");
		m_const.gridwidth = nLblWidth;
		m_const.insets = rLine;
		m_gb.setConstraints(m_maskLbl, m_const);
		add(m_maskLbl);
		m_maskEdit = new MIIPPanel(true);
		// Links the network field to the mask field.
		m_netEdit.SetMaskPanel(m_maskEdit);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = lLine;
		m_gb.setConstraints(m_maskEdit, m_const);
		add(m_maskEdit);

		// define comment
		m_commentLbl = new MILabel("Comment");
		m_const.gridwidth = nLblWidth;
		m_const.insets = rLine;
		m_gb.setConstraints(m_commentLbl, m_const);
		add(m_commentLbl);
		m_commentEdit = new MITextField(nTxLen);
		m_commentEdit.setTextType(5);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = lLine;
		m_gb.setConstraints(m_commentEdit, m_const);
		add(m_commentEdit);

		// create the border panel for the default lease time
		NdBorderPanel timePnl = new NdBorderPanel();
		// The bordered time panel uses the same GridBagLayout instance as the outer page.
		timePnl.setLayout(m_gb);
		timePnl.setLabel(" Default Lease Time ", 4);
		timePnl.setLabelFont(dfInfo.DEF_FONT);

		// Use inherited lease duration of xxxxx
		CheckboxGroup lseGp = new CheckboxGroup();
		// Both time checkboxes share one CheckboxGroup, so they act as radio buttons; inherited
		// duration is selected by default.
		m_timeInhrtCheck = new MICheckbox(" Use inherited lease duration of ", lseGp, true);
		m_const.gridwidth = GridBagConstraints.RELATIVE;
		m_const.insets = new Insets(3, 5, 3, 2);
		m_gb.setConstraints(m_timeInhrtCheck, m_const);
		timePnl.add(m_timeInhrtCheck);

		// The label starts as "3 Days" and is replaced with the server's default-lease-time-opt in
		// GetInheritOpt.
		String tmp = Integer.toString(3);
		String lbl = new StringBuffer(tmp).append(" Days").toString();
		m_timeLbl = new MILabel(lbl);
		m_timeLbl.setFont(dfInfo.DEF_BOLD_FONT);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(3, 2, 3, 5);
		m_gb.setConstraints(m_timeLbl, m_const);
		timePnl.add(m_timeLbl);

		// time
		m_timeCheck = new MICheckbox("Use lease duration of ", lseGp, false);
		m_const.gridwidth = nLblWidth;
		m_const.insets = new Insets(3, 5, 3, 2);
		m_gb.setConstraints(m_timeCheck, m_const);
		timePnl.add(m_timeCheck);

		// define a time edit field
		m_timeEdit	= new MITextField(3);
    	m_timeEdit.setTextType(2);
		m_timeEdit.setText(Integer.toString(3));
		m_const.insets = Line;
		m_const.gridwidth = GridBagConstraints.RELATIVE;
		m_gb.setConstraints(m_timeEdit, m_const);
		timePnl.add(m_timeEdit);

		// define a time choice
		m_timeChoice = new MIChoice();
		m_timeChoice.add("Days");
		m_timeChoice.add("Hours");
		m_timeChoice.add("Minutes");
		m_timeChoice.add("Seconds");
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(3, 2, 3, 5);
		m_gb.setConstraints(m_timeChoice, m_const);
		timePnl.add(m_timeChoice);

		// Fill is switched to BOTH only for the time panel, then set back to HORIZONTAL for the
		// next checkbox.
		m_const.fill = GridBagConstraints.BOTH;
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(3, 10, 3, 10);
		m_gb.setConstraints(timePnl, m_const);
		add(timePnl);

		// define a dynamic checkbox
		m_dynamicCheck = new MICheckbox("Allow dynamic addresses to be assigned to BOOTP clients");
		m_const.insets = new Insets(3, 15, 3, 15);
		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_gb.setConstraints(m_dynamicCheck, m_const);
		add(m_dynamicCheck);

		// define a gateway checkbox
		m_gatewayCheck = new MICheckbox("Give clients a default gateway equal to their IP Address");
		m_gb.setConstraints(m_gatewayCheck, m_const);
		add(m_gatewayCheck);

		// define pool group
		m_grpLbl = new MILabel("Lease Pool Group");
		m_const.gridwidth = nLblWidth;
		m_const.insets = new Insets(3, 15, 3, 2);
		m_gb.setConstraints(m_grpLbl, m_const);
		add(m_grpLbl);
		// The group selector sits in a CardLayout panel holding one card named "CHOICE". The list
		// starts with only "<None>", and GetInheritOpt fills in the server's groups.
		m_grpPnl = new Panel(new CardLayout());
		m_grpChoice = new MIChoice();
		m_grpChoice.add("<None>");
		m_grpEdit   = new MITextField(nTxLen);
		m_grpPnl.add(m_grpChoice, "CHOICE");
		m_const.gridwidth = nLblWidth;
		m_const.insets = new Insets(3, 2, 3, 2);
		m_gb.setConstraints(m_grpPnl, m_const);
		add(m_grpPnl);
		m_grpBtn = new MIButton("Define Group");
		m_grpBtn.setPreferredSize(100, 25);
		m_grpBtn.addActionListener(this);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(3, 2, 3, 15);
		m_gb.setConstraints(m_grpBtn, m_const);
		add(m_grpBtn);
	}

	/**
	 * Manage Leases starts disabled; SetData enables it, so it works only for a pool loaded from
	 * an existing table.
	 */
	private void BuildBtnPanel() {
		Container btnPnl = new Panel(new FlowLayout());
		m_dhcpBtn =	new MIButton("DHCP Options");
		m_dhcpBtn.setPreferredSize(100, 25);
		m_dhcpBtn.addActionListener(this);
		m_mngBtn =	new MIButton("Manage Leases");
		m_mngBtn.setEnabled(false);
		m_mngBtn.setPreferredSize(100, 25);
		m_mngBtn.addActionListener(this);
		btnPnl.add(m_dhcpBtn);
		btnPnl.add(m_mngBtn);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(10, 15, 3, 15);
		m_gb.setConstraints(btnPnl, m_const);
		add(btnPnl);
	}

	/**
	 * Snapshots the widgets into the cached string fields; checkData and GetData read only those
	 * fields, so this must run before either.
	 */
	public void UpdateData() {
		m_leaseName = m_nameEdit.getText().trim();
		m_network = m_netEdit.getText();
		m_netmask = m_maskEdit.getText();
		m_comment = m_commentEdit.getText().trim();
		// A lease time is stored only when the explicit duration option is selected; otherwise it
		// is an empty string, read here as the inherited value.
		if (m_timeCheck.getState()) {
			m_dfLeaseTime = MITools.getLseTimeValue(m_timeEdit.getText().trim(), m_timeChoice.getSelectedItem());
		}
		else {
			m_dfLeaseTime = "";
		}
		m_group = m_grpChoice.getSelectedItem();
		if (m_dynamicCheck.getState()) {
			m_bootp = "TRUE";
		}
		else {
			m_bootp = "FALSE";
		}
		m_gateway = m_gatewayCheck.getState() ? "TRUE" : "FALSE";
	}

	/**
	 * Runs its checks in order and stops at the first failure, showing an error dialog and
	 * returning false. Order: empty name, network and mask, an all-ones mask, then network
	 * conflicts, then the grouping warning. true means GetData may be called.
	 */
	public boolean checkData() {
		UpdateData();

		m_err = new MIErrorDlg(mui, "Error", "");

		if (m_leaseName.length() == 0) {
			m_err.SetError("The Lease Pool Name field cannot be empty.");
			m_err.setVisible(true);
			return false;
		}

		if (m_network.length() == 0) {
			m_err.SetError("The IP Network field cannot be empty.");
			m_err.setVisible(true);
			return false;
		}

		if (m_netmask.length() == 0) {
			m_err.SetError("The Subnet Mask field cannot be empty.");
			m_err.setVisible(true);
			return false;
		}

		if (m_netmask.equals("255.255.255.255")) {
			m_err.SetError("Invalid Subnet Mask value.");
			m_err.setVisible(true);
			return false;
		}

		String errMsg;
		// verifiedNetwork returns the literal "OK" when no problem is found, and otherwise the
		// message to show.
		if (!(errMsg = verifiedNetwork()).equals("OK")) {
			m_err.SetError(errMsg);
			m_err.setVisible(true);
			return false;
		}
		else {
			return verifyGrouping();
		}
	}

	/**
	 * Warns only when no group is chosen and the server's own address lies outside the pool's
	 * range. Returns false only if the user answers Yes and so wants to return and choose a group.
	 */
	private boolean verifyGrouping() {
		// After the first warning, the listener sets issueWarning, so later checkData calls skip
		// this step and return true.
		if (issueWarning == false) {
			if (m_group.equalsIgnoreCase("<NONE>")) {
				// Verify if local subnet
				long srvNum = MITools.IPtoInteger(srvIP);
				long[] netRangeIP = MITools.getIPRange(m_network, m_netmask);

				// srvIP comes from GetInheritOpt; the check is skipped if it is missing,
				// non-positive, or the range cannot be computed. Elements 1 and 2 of the range
				// array are used as the lower and upper bounds.
				if ((srvNum > 0) && (netRangeIP != null)) {
					if ((srvNum < netRangeIP[1]) || (srvNum > netRangeIP[2])) {
						// issue warning
						String warnStr= "This lease pool may not be physically associated with this DHCP server's known interfaces.  " +
										"You may need to associate this lease pool with a local-subnet lease pool before the server " +
										"can allocate leases from this lease pool.  Do you want to go back and group this lease pool " +
										"with one or more lease pools from the local subnet?";
						// The listener added next sets isGoBack and issueWarning when the dialog
						// window closes, before isGoBack is read below.
						MIYesNoDlg yesNoDlg = new MIYesNoDlg(mui, "Warning", warnStr, 8);
						YesNoListener yesNoListener = new YesNoListener(this);
						yesNoDlg.addWindowListener(yesNoListener);
						yesNoDlg.showButton(3, false);
						yesNoDlg.setVisible(true);

						if (isGoBack) {
							return false;
						}		
					}
				}
			}
		}
		return true;
	}

	/**
	 * Checks that the network has no bits outside the mask, then compares it with each of the
	 * server's pools. Returns the first conflict message found, or "OK".
	 */
	private String verifiedNetwork() {
		String errMsg = "OK";
		
		String cont = new StringBuffer("The network of  <").append(m_network).append("/").append(m_netmask).append(">  conflicts with the lease pool:   ").toString();

		// IP manipulation part
		String netwk = MITools.IPtoForwardNumber(m_network);
		String mask  = MITools.IPtoForwardNumber(m_netmask);
		// Both values are compared numerically with bitwise AND below.
		long netVal  = MITools.getLongValue(netwk);
		long maskVal  = MITools.getLongValue(mask);

		// load the sorted leases of the server once
		if (m_vLeases == null) {
			// When adding a pool, the server name comes from the selected tree node; when editing,
			// it comes from the pool's own hostserver attribute.
			String srvDns = "";
			if ((pptOpt == null) || (pptOpt.isEmpty())) {
				userObj usrObj = (userObj)mui.oldnode.get();
				srvDns = usrObj.dnsname;
			}
			else {
				// get DnsName from pptOpt
		    	String[] fld = (String[])pptOpt.get("hostserver");
		    	if ((fld != null) && (fld.length > 0) && (fld[0] != null)) {
		    		srvDns = fld[0];
		    	}		
			}
			m_vLeases = BestFitPtr.GetSortedLeases(mui.uiIO, srvDns);		
		}

		// validate the network to reflect the given netmask
		if ((netVal > 0) && (maskVal > 0)) {
			// The network must equal itself masked. For example, with maskVal 240 and netVal 37, n
			// is 32, which differs from 37, so the message suggests the address built from 32.
			long n = maskVal & netVal;
			if (n == netVal) {
				// this network is kosher.
				// continue to check netmask 
			}
			else {
				// this network does not make sense with the given netmask
				String valueStr = MITools.ForwardNumbertoIp(String.valueOf(n));
				// If either value is zero or negative, this step is skipped and "OK" is returned
				// with no conflict check.
				errMsg = new StringBuffer("Invalid network value.  The network value should be ").append(valueStr).append(".").toString();
				return errMsg;
			}				
		}
		else {
			return errMsg;
		}

		// Each slot is compared by which mask is more specific: a larger mask value means a
		// narrower network. Two ranges overlap when masking the narrower network with the wider
		// mask gives the wider network.
		for (int i=0; i < m_vLeases.size(); i++) {
			String[] netSlot = (String[])m_vLeases.elementAt(i);
			netwk = MITools.IPtoForwardNumber(netSlot[1]);
			mask  = MITools.IPtoForwardNumber(netSlot[2]);
			long slotNetVal  = MITools.getLongValue(netwk);
			long slotMaskVal  = MITools.getLongValue(mask);
			String slotMsg = new StringBuffer(cont).append(netSlot[0]).append("  <").append(netSlot[1]).append("/").append(netSlot[2]).append(">.").toString();
			// Matches against the values captured by SetData. For a new pool these are empty
			// strings, so only a slot with an empty network and mask would be skipped.
			if ((netSlot[1].compareTo(m_dNet) == 0) && (netSlot[2].compareTo(m_dMask) == 0)) {
				// skip the lease pool being edited
				continue;
			}
			if (slotMaskVal < maskVal) {
				// the given netmask is larger than the netmask of the slot.
				// conflicts if the given network lies inside this slot
				if ((netVal & slotMaskVal) == slotNetVal) {
					return slotMsg;
				}
			}
			else if (maskVal < slotMaskVal) {
				// the given netmask is smaller than the netmask of the slot.
				// conflicts if this slot lies inside the given network
				if ((slotNetVal & maskVal) == netVal) {
					return slotMsg;
				}				
			}
			else if ((maskVal == slotMaskVal) && (netVal != slotNetVal)){
				// same netmask but different network value.
				// conflicts if both mask to the same network
				if ((slotNetVal & maskVal) == netVal) {
					return slotMsg;
				}					
			}
			else if ((maskVal == slotMaskVal) && (netVal == slotNetVal)){
				// same netmask AND same network value.
				// two leases cannot have same netmask and network value, UNLESS this is the same one.
				if (pptOpt == null) {
					// Add, not Modify
					return slotMsg;
				}
				else {
					// Modify is checked but if the network and mask are different, this is an editing of another lease.
					// This is not allowed
					String[] objNet = (String[])pptOpt.get("network");
					// When editing, an identical network and mask are accepted only if they equal
					// the loaded pool's own network and netmask attributes.
					String[] objMsk = (String[])pptOpt.get("netmask");
					if ((m_network.compareTo(objNet[0]) == 0) && (m_netmask.compareTo(objMsk[0]) == 0)) {
						// same lease, be sure
					}
					else {
						return slotMsg;
					}
				}
			}
		}
		return errMsg;
	}

	/**
	 * With a null argument, the server is the selected tree node; otherwise it is found by the
	 * table's hostserver name. If no object id results, nothing is loaded.
	 */
	public void GetInheritOpt(Hashtable selHost)  {
		String objID = "";
		if (selHost == null) {
			userObj usrObj = (userObj)mui.oldnode.get();
			objID = usrObj.id;
		}
		else {
			// get DnsName
	    	String[] dnsName = (String[])selHost.get("hostserver");
	    	if ((dnsName != null) && (dnsName.length > 0) && (dnsName[0] != null) && (dnsName[0].length() > 0)) {
	    		// get objID
				objID = MITools.getSrvObjId(mui.uiIO, "DHCPservice", dnsName[0]);
			}
		}

		if (objID.length() > 0) {
			// issue Get command
			mui.uiIO.write(new StringBuffer(objID).append(" ").append("Get").toString());
			// The reply is read as an array of tables; only the first table is used, and an empty
			// reply leaves the earlier inherited values and server fields unchanged.
			Hashtable[] dhcpopt = mui.uiIO.readObj();
			if ((dhcpopt != null) && (dhcpopt.length > 0) && (!dhcpopt[0].isEmpty())) {
				inhOpt = new Hashtable();

				// get options 
				Enumeration keys = dhcpopt[0].keys();
				// Keeps only keys that start with "option-" or end with "-opt" as inherited DHCP
				// options.
				while (keys.hasMoreElements()) {	
					String name = (String) keys.nextElement();
					
					// filter name here
					if (name.startsWith("option-") || name.endsWith("-opt")) {
						String[] options = (String[]) dhcpopt[0].get(name);
						// save options to hashtable
						inhOpt.put(name, options);
					}
				}

				// Shows the server's default lease time next to the inherited checkbox; the stored
				// value is passed through getIntValue before formatting.
				String[] fld = (String[])dhcpopt[0].get("default-lease-time-opt");
				if ((fld != null) && (fld.length > 0) && (fld[0] != null)) {
					int timeVal = MITools.getIntValue(fld[0]);
					m_timeLbl.setText(MITools.getLseTimeValue(timeVal));
				}

				// Server address, name and location are kept for the grouping check and the Manage
				// Leases dialog.
				fld = (String[])dhcpopt[0].get("ipaddress");
				if ((fld != null) && (fld.length > 0) && (fld[0] != null)) {
					srvIP = fld[0];
				}

				fld = (String[])dhcpopt[0].get("dnsname");
				if ((fld != null) && (fld.length > 0) && (fld[0] != null)) {
					srvDnsName = fld[0];
				}

				fld = (String[])dhcpopt[0].get("location");
				if ((fld != null) && (fld.length > 0) && (fld[0] != null)) {
					srvLoc = fld[0];
				}

				// Reloads the group list for this server, then selects the group named in the
				// given table, if any.
				MITools.PopulateGroup(mui.uiIO, m_grpChoice, srvDnsName);
				
				if (selHost != null) {
					// get group
					fld = (String[])selHost.get("group");
					if ((fld != null) && (fld.length > 0) && (fld[0] != null)) {
						m_grpChoice.select(fld[0]);
					}
				}
			}
		}
	}

	/**
	 * Fills only the widgets whose attribute is present. Missing attributes leave the widget's
	 * current or default value, and the checkboxes are only ever turned on here. A null or empty
	 * table changes nothing, and pptOpt stays null.
	 */
	public void SetData(Hashtable lease) {
		if ((lease == null) || (lease.isEmpty()))
			return;

		// Setting pptOpt marks the page as editing, which changes duplicate handling in
		// verifiedNetwork and enables Manage Leases.
		pptOpt = lease;	
		m_mngBtn.setEnabled(true);

		String[] options;

    	// get cn from pptOpt
    	options = (String[])lease.get("cn");
    	if ((options != null) && (options.length > 0) && (options[0] != null)) {
    		m_nameEdit.setText(options[0]);
    	}

    	// get address network from pptOpt
    	options = (String[])lease.get("network");
    	if ((options != null) && (options.length > 0) && (options[0] != null)) {
    		m_dNet = options[0];
    		m_netEdit.setText(options[0]);
    	}

    	// get address netmask from pptOpt
    	options = (String[])lease.get("netmask");
    	if ((options != null) && (options.length > 0) && (options[0] != null)) {
    		m_dMask = options[0];
    		m_maskEdit.setText(options[0]);
    	}

    	// get comment from pptOpt
    	options = (String[])lease.get("comment");
    	if ((options != null) && (options.length > 0) && (options[0] != null)) {
    		m_commentEdit.setText(options[0]);
    	}

		// get default lease time option
		options = (String[])lease.get("default-lease-time-opt");
		// A stored lease time is split into number and unit and selects the explicit duration
		// option.
		if ((options != null) && (options.length > 0) && (options[0] != null)) {
			MITools.setLseTimeValue(options[0], m_timeEdit, m_timeChoice);
    		m_timeCheck.setState(true);
    	}

		// Flags are stored as strings and compared without case, so "TRUE" and "true" both turn
		// the box on.
		options = (String[])lease.get("dynamic-bootp-opt");
		if ((options != null) && (options.length > 0) && (options[0] != null)) {
			if (options[0].equalsIgnoreCase("TRUE")) {
    			m_dynamicCheck.setState(true);
    		}
    	}

		options = (String[])lease.get("use-switched-network-opt");
		if ((options != null) && (options.length > 0) && (options[0] != null)) {
			if (options[0].equalsIgnoreCase("true")) {
    			m_gatewayCheck.setState(true);
    		}
    	}

    	// get group
    	options = (String[])lease.get("group");
    	if ((options != null) && (options.length > 0) && (options[0] != null)) {
    		m_grpChoice.select(options[0]);
    	}
	}

	/**
	 * Writes from the cached fields, not the widgets, so UpdateData (directly or through
	 * checkData) must have run. A null table is ignored.
	 */
	public void GetData(Hashtable selLease) {
		if ( selLease == null )
			return;

    	// name
		String[] options = {m_leaseName};
		selLease.put("cn", options);

    	// network
		options = new String[1];
    	options[0] = m_network;
    	selLease.put("network", options);

    	// netmask
		options = new String[1];
    	options[0] = m_netmask;
    	selLease.put("netmask", options);

    	// comment
		options = new String[1];
    	options[0] = m_comment;
    	selLease.put("comment", options);

		// default lease time option
		options = new String[1];
   		options[0] = m_dfLeaseTime;
   		selLease.put("default-lease-time-opt", options);

    	// group
		options = new String[1];
		// "<None>" is stored as an empty group.
		if (m_group.equalsIgnoreCase("<NONE>")) 
	    	options[0] = "";
		else
    		options[0] = m_group;
    	selLease.put("group", options);

    	// bootp
		options = new String[1];
    	options[0] = m_bootp;
    	selLease.put("dynamic-bootp-opt", options);

    	// default gateway
		options = new String[1];
    	options[0] = m_gateway;
    	selLease.put("use-switched-network-opt", options);

		// DHCP options from the dialog are written last, so an option with the same key as a field
		// above replaces it.
		if (!newOpt.isEmpty()) {
			Enumeration keys = newOpt.keys();
			while (keys.hasMoreElements()) {
				String name = (String) keys.nextElement();
				options = (String[])newOpt.get(name);
				selLease.put(name, options);
			}		
		}
	}

	/**
	 * Handles the three buttons; any other source is ignored.
	 */
	public void actionPerformed(ActionEvent event)	{
		Object obj = event.getSource();
		if (obj == m_grpBtn) {
			// The group dialog receives the choice list.
			AddChoice addGrp = new AddChoice(mui, "Please enter a new group name.", m_grpChoice);
			addGrp.setVisible(true);
		}
		else if (obj == m_dhcpBtn) {
			setCursor(dfInfo.WAIT_CURSOR);
			// The options dialog receives the loaded pool, the collected new options and the
			// inherited options. Its window listener updates newOpt and delOpt.
			DHCPOptDlg dhcpdlg = new DHCPOptDlg(mui, pptOpt, newOpt, inhOpt);
			dhcpdlg.addWindowListener(new OptionAdapter(newOpt, delOpt));
			dhcpdlg.setVisible(true);
			setCursor(dfInfo.DEFAULT_CURSOR);
		}	
		else if (obj == m_mngBtn) {
			// Needs an id attribute on the loaded pool; Manage Leases is enabled only after
			// SetData, so pptOpt is set here.
			String[] options = (String[])pptOpt.get("id");
			if ((options == null) || (options.length == 0)) {
				return;
			}

			String scopeID = MITools.getObjId(options[0]);
			if ((scopeID == null) || (scopeID.length() == 0)) {
				return;
			}

			if (checkData()) {
				final String SPACE = " ";
				// calculate the address ranges of this lease pool
				String rangePair[]	= MITools.CalculateIPRange(m_network, m_netmask);
				// The range array must have odd length, at least 3. Element 0 is not used, and
				// start and end addresses follow in pairs.
				if ((rangePair == null) || (rangePair.length < 3) || ((rangePair.length % 2) != 1)) {
					return;
				}
				// For example, a length of 5 gives 2 ranges: elements 1 and 2, then elements 3 and
				// 4.
				int rangeCnt = (rangePair.length - 1)/2;

				// pack scopeID and rangePair together
				String scopeRangePair[][] = new String[rangeCnt][2];
				// Each row pairs the scope id with one range written as "start end", separated by
				// a single space.
				for (int i=0; i < rangeCnt; i++) {
					scopeRangePair[i][0] = scopeID;
					String sr = new StringBuffer(String.valueOf(rangePair[i*2+1])).append(SPACE).append(rangePair[i*2+2]).toString();
					scopeRangePair[i][1] = sr;
				}

				setCursor(dfInfo.WAIT_CURSOR);
				// Opens only after checkData passes, so the name, network and mask are the
				// validated current values.
				LseManageDlg lsemng = new LseManageDlg(mui, scopeRangePair, srvDnsName, srvIP, srvLoc, m_leaseName, false);
				lsemng.setVisible(true);  
				setCursor(dfInfo.DEFAULT_CURSOR);
			}
		}
	}
	
	// instance fields
	protected String srvIP		="";
	/**
	 * Starts true and is set by YesNoListener from the user's answer; verifyGrouping reads it only
	 * after showing the warning.
	 */
	private boolean isGoBack = true;

    /**
     * Once true, verifyGrouping no longer shows the grouping warning for this page.
     */
    private boolean issueWarning = false;
	/**
	 * The fields below are filled by UpdateData and read by checkData, verifiedNetwork and
	 * GetData.
	 */
	private String	m_leaseName;
	private String	m_comment;
	protected String	m_network;
	protected String	m_netmask;
	private String	m_bootp;
	private String	m_dfLeaseTime;
	private String	m_group;
	private String	m_gateway;
}
