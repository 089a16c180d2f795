/*
 * Edit form for a RADIUS server's properties: host name, domain, IP address, comment, listen port
 * and, for one product serial, an LDAP location, each as a label and field row in a GridBag grid.
 * SetData fills the fields from a record of attribute Vectors and disables the host and domain
 * fields when those are given. checkData copies the fields into string members through UpdateData
 * and reports the first empty required field in an error dialog. GetData then packs those members
 * back into a Hashtable of one-element Vectors. The constructor needs the frame to be a mainUI,
 * whose stream supplies the location list.
 */
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.util.Hashtable;
import java.util.Vector;

public class RADIUSSrvPropPage extends Panel {

	public RADIUSSrvPropPage(Frame frm) {

		m_parentWnd = frm;
		// The cast is unconditional, so the frame must be a mainUI; mui is used only for the
		// product serial check.
		mui = (mainUI)frm;

		m_gb = new GridBagLayout();
		m_const = new GridBagConstraints();

		setLayout(m_gb);

		// build all panels
		BuildDataPanel();
		// show location field only for product serial 3
		if(mui.productSerial == 3) {
			// The location row is built hidden and only shown and filled here; otherwise the
			// choice stays empty.
			m_locLbl.setVisible(true);
			m_locChoice.setVisible(true);
			PopulateLocation();
		}


	}

	private void BuildDataPanel() {

		m_srvLbl = new MILabel("TCP Host Name");
		m_srvEdit = new MITextField(20);
		m_srvEdit.setTextType(4);

		m_zoneLbl = new MILabel("Domain Name");
		m_zoneEdit = new MITextField(20);
		m_zoneEdit.setTextType(4);

		m_ipLbl = new MILabel("Server IP Address");
		m_ipEdit = new MIIPPanel();


		m_commentLbl = new MILabel("Comment");
		m_commentEdit = new MITextField(20);
		m_commentEdit.setTextType(5);

		m_portLbl = new MILabel("Listen on Port");
		m_portEdit = new MITextField(20);
		m_portEdit.setTextType(2);

		m_locLbl = new MILabel("LDAP Location");
		m_locChoice = new MIChoice();
		m_locLbl.setVisible(false);
		m_locChoice.setVisible(false);

		// Each row is a label with RELATIVE width and weight 0.50 followed by a field with
		// REMAINDER width and weight 1.0, which ends the row; the label carries the 35-pixel left
		// inset and the field the 35-pixel right inset.
		m_const.anchor = GridBagConstraints.WEST;
		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_const.gridwidth = GridBagConstraints.RELATIVE;
		m_const.gridheight = 1;
		m_const.weightx = .50;
		m_const.weighty = 0.0;

		m_const.insets = new Insets(3, 35, 3, 2);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.weightx = 1.0;
		m_const.insets = new Insets(3, 2, 3, 35);

		m_const.gridwidth = GridBagConstraints.RELATIVE;
		m_const.weightx = .50;
		m_const.insets = new Insets(3, 35, 3, 2);
		// setConstraints stores a copy, so changing m_const for the next component leaves this one
		// as set.
		m_gb.setConstraints(m_srvLbl, m_const);
		add(m_srvLbl);

		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.weightx = 1.0;
		m_const.insets = new Insets(3, 2, 3, 35);
		m_gb.setConstraints(m_srvEdit, m_const);
		add(m_srvEdit);

		m_const.gridwidth = GridBagConstraints.RELATIVE;
		m_const.weightx = .50;
		m_const.insets = new Insets(3, 35, 3, 2);
		m_gb.setConstraints(m_zoneLbl, m_const);
		add(m_zoneLbl);

		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.weightx = 1.0;
		m_const.insets = new Insets(3, 2, 3, 35);
		m_gb.setConstraints(m_zoneEdit, m_const);
		add(m_zoneEdit);

		m_const.gridwidth = GridBagConstraints.RELATIVE;
		m_const.weightx = .50;
		m_const.insets = new Insets(3, 35, 3, 2);
		m_gb.setConstraints(m_ipLbl, m_const);
		add(m_ipLbl);

		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.weightx = 1.0;
		m_const.insets = new Insets(3, 2, 3, 35);
		m_gb.setConstraints(m_ipEdit, m_const);
		add(m_ipEdit);

		m_const.gridwidth = GridBagConstraints.RELATIVE;
		m_const.weightx = .50;
		m_const.insets = new Insets(3, 35, 3, 2);
		m_gb.setConstraints(m_commentLbl, m_const);
		add(m_commentLbl);

		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.weightx = 1.0;
		m_const.insets = new Insets(3, 2, 3, 35);
		m_gb.setConstraints(m_commentEdit, m_const);
		add(m_commentEdit);

		m_const.gridwidth = GridBagConstraints.RELATIVE;
		m_const.weightx = .50;
		m_const.insets = new Insets(3, 35, 3, 2);
		m_gb.setConstraints(m_portLbl, m_const);
		add(m_portLbl);

		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.weightx = 1.0;
		m_const.insets = new Insets(3, 2, 3, 35);
		m_gb.setConstraints(m_portEdit, m_const);
		add(m_portEdit);
		m_portEdit.setText(Integer.toString(1812)); // RADIUS default port

		m_const.gridwidth = GridBagConstraints.RELATIVE;
		m_const.weightx = .50;
		m_const.insets = new Insets(3, 35, 3, 2);
		// The location row is added even while hidden, so it holds its place in the grid from the
		// start.
		m_gb.setConstraints(m_locLbl, m_const);
		add(m_locLbl);

		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.weightx = 1.0;
		m_const.insets = new Insets(3, 2, 3, 35);
		m_gb.setConstraints(m_locChoice, m_const);
		add(m_locChoice);

		return;
	}
	private void PopulateLocation() {
		if(m_parentWnd instanceof mainUI) {
			// get current location
			userObj parentdata = (userObj)((mainUI)m_parentWnd).oldnode.get();
			String tmps = "";
			String filter = "";
			int tmpint = parentdata.id.indexOf("location=");

			/* find location */
			if(tmpint != -1) {
				// look for '\001'
				tmps = "";
				tmps += (char)1;
				// The search starts past the 9 characters of location=; e.g. for an id of
				// location=HQ\001rest the key is at 0, \001 at 11, and substring(9, 11) gives HQ.
				tmpint = parentdata.id.indexOf(tmps, tmpint+9);
				if(tmpint != -1) {
					tmps = parentdata.id.substring(parentdata.id.indexOf("location=") + 9,
						tmpint);
					filter = tmps;
				}
			}
			/* send query to list all locations */
			String ldapQuery;
			ldapQuery = "USING Locations LIST";

			Hashtable[] tmpTable;
	
			// Lists every location and adds each record's first cn value to the choice, skipping
			// records without one.
			IOStream tmpIO = ((mainUI)m_parentWnd).uiIO;
			tmpIO.write(ldapQuery);
			tmpTable = tmpIO.readObj();
			int i;
			if(tmpTable != null) {
				if(tmpTable.length > 0) {
					for(i = 0; i < tmpTable.length; i++) {
						String[] tmpsArray = (String[])tmpTable[i].get("cn");
						if(tmpsArray != null) {
							if(tmpsArray[0] != null) {
								m_locChoice.add(tmpsArray[0]);
							}
						}
					}
				}
			}
			// A location is selected only if one was found in the id.
			if(filter.length() != 0) {
				m_locChoice.select(filter);
			}
		}
	}
	public void UpdateData() {

		// A trailing dot is dropped, e.g. host1. becomes host1, and the result also serves as the
		// cn.
		m_srvStr = m_srvEdit.getFQDNText();
		if(m_srvStr.length() > 0) {
			if(m_srvStr.charAt(m_srvStr.length()-1) == '.') {
				m_srvStr = m_srvStr.substring(0, (m_srvStr.length()-1));
			}
		}
		m_cnStr = m_srvStr;
		m_domStr = m_zoneEdit.getFQDNText();
		m_srvIP = m_ipEdit.getText();
		m_commentStr = m_commentEdit.getText();
		m_portStr = m_portEdit.getText();
		m_ldapLoc = m_locChoice.getSelectedItem();

		return;
	}
	public boolean checkData() {

		// Refreshes the string members first, so the checks and a later GetData see the current
		// field text.
		UpdateData();
		// One dialog is made per call and used for whichever check fails first; comment and
		// location are not checked.
		m_err = new MIErrorDlg(m_parentWnd, "RADIUS Service Properties","");

		// verify the user entered something in the hostname field
		if(m_cnStr.length() == 0) {
			// display error message and focus field
			m_err.SetError("The TCP host name field cannot be empty");
			m_err.setVisible(true);
			m_srvEdit.requestFocus();
			// Returning at the first failure shows one error at a time and puts focus on the
			// offending field.
			return false;
		}
		// verify the user entered something in the domain field
		else if(m_domStr.length() == 0) {
			// display error message and focus field
			m_err.SetError("The domain name field cannot be empty");
			m_err.setVisible(true);
			m_zoneEdit.requestFocus();
			return false;
		}
		// verify that the user has entered an IP address
		else if(m_srvIP.length() == 0) {
			m_err.SetError("The server IP Address cannot be empty");
			m_err.setVisible(true);
			m_ipEdit.requestFocus();
			return false;
		}
		// verify the port field is not empty
		else if(m_portStr.length() == 0) {
			m_err.SetError("The port field cannot be empty. Default value is '1812'.");
			m_err.setVisible(true);
			m_portEdit.requestFocus();
			return false;
		}

		return true;

	}
	public void SetData(Hashtable data) {
		Vector tmpVec;

		// A null or empty record leaves every field as it is.
		if((data == null) || ((data.isEmpty()) == true)) {
			return;
		}

		tmpVec = (Vector)data.get("cn");
		if(tmpVec != null) {
			m_cnStr = (String)tmpVec.elementAt(0);
			m_srvEdit.setText(m_cnStr);
			// A host name loaded from an existing record's cn is disabled so it can't be edited;
			// the domain is treated the same way below.
			m_srvEdit.setEnabled(false);
		}

		// split the dns name at the first '.' into host and domain
		tmpVec = (Vector)data.get("dnsname");
		if(tmpVec != null) {
			String tmps = (String)tmpVec.elementAt(0);
			int tmpint = tmps.indexOf('.');
			// Split at the first dot: radius.example.com gives host radius and domain example.com,
			// and only the domain is shown.
			m_srvStr = tmps.substring(0, tmpint);
			m_domStr = tmps.substring(tmpint+1, tmps.length());
			m_zoneEdit.setText(m_domStr);
			m_zoneEdit.setEnabled(false);
		}

		tmpVec = (Vector)data.get("ipaddress");
		if(tmpVec != null) {
			m_srvIP = (String)tmpVec.elementAt(0);
			m_ipEdit.setText(m_srvIP);
		}

		tmpVec = (Vector)data.get("comment");
		if(tmpVec != null) {
			m_commentStr = (String)tmpVec.elementAt(0);
			m_commentEdit.setText(m_commentStr);
		}

		tmpVec = (Vector)data.get("port");
		if(tmpVec != null) {
			m_portStr = (String)tmpVec.elementAt(0);
			m_portEdit.setText(m_portStr);
		}
		tmpVec = (Vector)data.get("location");
		if(tmpVec != null) {
			String tmps = (String)tmpVec.elementAt(0);
			if((tmps != null) && ((tmps.length()) > 0)) {
				// The choice holds items only when the constructor populated it for product serial
				// 3.
				m_locChoice.select(tmps);
			}
		}
	}
	public String GetCN() {
		return m_cnStr;
	}
	public String GetIP() {
		return m_srvIP;
	}
	public Hashtable GetData() {

		Hashtable tmpTable = new Hashtable();
		Vector tmpVec;

		// Each attribute is wrapped in a one-element Vector, the same shape SetData reads.
		tmpVec = new Vector(1);
		tmpVec.addElement(m_cnStr);
		tmpTable.put("cn", tmpVec);

		tmpVec = new Vector(1);
		// The dns name is rebuilt from host and domain, e.g. radius, a dot and example.com.
		tmpVec.addElement(m_srvStr+"."+m_domStr);
		tmpTable.put("dnsname",tmpVec);

		tmpVec = new Vector(1);
		tmpVec.addElement(m_srvIP);
		tmpTable.put("ipaddress",tmpVec);

		tmpVec = new Vector(1);
		tmpVec.addElement(m_commentStr);
		tmpTable.put("comment",tmpVec);

		tmpVec = new Vector(1);
		// An empty port leaves the key out of the table; checkData rejects an empty port, so after
		// a passing check the key is present.
		if(m_portStr.length() == 0) {
			// no port given, leave it out
		}
		else {
			tmpVec.addElement(m_portStr);
			tmpTable.put("port",tmpVec);
		}

		tmpVec = new Vector(1);
                // The location is read from the choice itself and is added even when the location
                // row is hidden.
                tmpVec.addElement(m_locChoice.getSelectedItem());
                tmpTable.put("location",tmpVec);

		return tmpTable;
	}

	private Frame m_parentWnd;
	private GridBagLayout m_gb;
	private GridBagConstraints m_const;

	private MILabel m_srvLbl;
	private MILabel m_ipLbl;
	private MILabel m_commentLbl;
	private MILabel m_locLbl;

	private MILabel m_nameLbl;
	private MILabel m_zoneLbl;
	private MILabel m_portLbl;

	private MITextField m_srvEdit;
	private MITextField m_commentEdit;

	private MITextField m_nameEdit;
	private MITextField m_zoneEdit;
	private MITextField m_portEdit;
	private MIIPPanel m_ipEdit;

	private MIChoice m_locChoice;

	private String m_ldapLoc;
	/**
	 * Host part of the dns name, set from the host field by UpdateData or from the dnsname
	 * attribute by SetData.
	 */
	private String m_srvStr;
	private String m_srvIP;
	private String m_commentStr;
	/**
	 * Equal to m_srvStr after UpdateData, but taken from the cn attribute after SetData.
	 */
	private String m_cnStr;
	private String m_portStr;
	private String m_domStr;
	private MIErrorDlg m_err;
	private mainUI mui;
}
