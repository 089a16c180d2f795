/*
 * Builds a bordered panel where a user can be given a fixed address with a net mask, and converts
 * between that form and a table entry of the form "address/prefix-length". The address and mask
 * editors start disabled, and the checkbox listener enables or disables them together. SetData
 * reads the "fixedipaddress" entry, fills both editors and ticks the checkbox. GetData writes the
 * entry back, using getSlash to turn the dotted mask into a prefix length. ResetPage clears both
 * editors.
 */
import COM.zenvenix.ui.containers.NdBorderPanel;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class UserAttribPage extends Panel implements ItemListener {
	/**
	 * Keeps the parent frame before building the panel, because the address editors are created
	 * with it.
	 */
	public UserAttribPage(Frame p) {
		m_parentWnd = p;
		gb = new GridBagLayout();
		c = new GridBagConstraints();
		setLayout(gb);
		AddAttribPanel();
	}

	/**
	 * Places the checkbox on a row of its own, then one row for each label and editor pair, inside
	 * a bordered group that fills the outer grid.
	 */
	private void AddAttribPanel() {
		NdBorderPanel nbpPanel = new NdBorderPanel();
		GridBagLayout gblPanel = new GridBagLayout();
		GridBagConstraints gbcPanel = new GridBagConstraints();
		nbpPanel.setLayout(gblPanel);
		nbpPanel.setLabel("Users fixed RADIUS IP Address",
			4);
		nbpPanel.setLabelFont(dfInfo.DEF_FONT);
		m_usrAttrib = new MICheckbox("Assign a fixed Address");
		m_usrAttrib.setState(false);
		m_usrAttrib.addItemListener(this);
		m_ipLbl = new MILabel("IP Address");
		m_ipLbl.setEnabled(false);
		m_ipEdit = new MIIPPanel(m_parentWnd, false);
		m_ipEdit.setEnabled(false);
		m_mskLbl = new MILabel("Net Mask");
		m_mskLbl.setEnabled(false);
		m_mskEdit = new MIIPPanel(m_parentWnd, true);
		m_mskEdit.setEnabled(false);
		
		m_ipEdit.SetMaskPanel(m_mskEdit);
		
		gbcPanel.insets = new Insets(10, 15, 5, 15);
		gbcPanel.weightx = 1.0;
		gbcPanel.weighty = 0.0;
		gbcPanel.gridheight = 1;
		gbcPanel.gridwidth = GridBagConstraints.REMAINDER;
		gbcPanel.anchor = GridBagConstraints.WEST;
		gblPanel.setConstraints(m_usrAttrib, gbcPanel);
		nbpPanel.add(m_usrAttrib);
		// RELATIVE puts the label next to last in its row, so the editor added next with REMAINDER
		// takes the rest of that row.
		gbcPanel.insets = new Insets(5, 25, 5, 1);
		gbcPanel.weightx = 0.5;
		gbcPanel.gridwidth = GridBagConstraints.RELATIVE;
		gblPanel.setConstraints(m_ipLbl, gbcPanel);
		nbpPanel.add(m_ipLbl);
		gbcPanel.insets = new Insets(5, 1, 5, 15);
		gbcPanel.weightx = 1.0;
		gbcPanel.gridwidth = GridBagConstraints.REMAINDER;
		gblPanel.setConstraints(m_ipEdit, gbcPanel);
		nbpPanel.add(m_ipEdit);
		gbcPanel.insets = new Insets(5, 25, 15, 1);
		gbcPanel.weightx = 0.5;
		gbcPanel.gridwidth = GridBagConstraints.RELATIVE;
		gblPanel.setConstraints(m_mskLbl, gbcPanel);
		nbpPanel.add(m_mskLbl);
		gbcPanel.insets = new Insets(5, 1, 15, 15);
		gbcPanel.weightx = 1.0;
		gbcPanel.gridwidth = GridBagConstraints.REMAINDER;
		gblPanel.setConstraints(m_mskEdit, gbcPanel);
		nbpPanel.add(m_mskEdit);
		// The group stretches with the page only horizontally: weighty keeps its default of zero.
		c.fill = GridBagConstraints.BOTH;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.insets = new Insets(3, 3, 3, 3);
		c.weightx = 1.0;
		gb.setConstraints(nbpPanel, c);
		add(nbpPanel);
	}

	/**
	 * Only events from the checkbox matter, and the two labels and two editors always share its
	 * state. SetData enables the fields itself rather than relying on this listener.
	 */
	public void itemStateChanged(ItemEvent e) {
		if (e.getSource() == m_usrAttrib) {
			if (e.getStateChange() == ItemEvent.SELECTED) {
				m_ipLbl.setEnabled(true);
				m_ipEdit.setEnabled(true);
				m_mskLbl.setEnabled(true);
				m_mskEdit.setEnabled(true);
			} else {
				m_ipLbl.setEnabled(false);
				m_ipEdit.setEnabled(false);
				m_mskLbl.setEnabled(false);
				m_mskEdit.setEnabled(false);
			}
		}
	}

	/**
	 * Returns the prefix length of the mask editor's text, working octet by octet through the
	 * array that MITools.checkIP fills.
	 */
	public int getSlash() {
		String m = m_mskEdit.getText();
		int mo[] = new int[4];
		MITools.checkIP(m, mo);
		int iSlashVal = -1;
		// The outer loop stops once an octet has produced a result.
		for (int i = 0; i < 4; i++) {
			int j;
			if (iSlashVal == -1) {
				j = 0;
			} else {
				break;
			}
			for (int k = 7; k >= 0; k--) {
				if (j == mo[i]) {
					iSlashVal = (i + 1) * 8 - (k + 1);
					break;
				}
				j += 1 << k;
			}
		}
		if (iSlashVal == -1) {
			iSlashVal = 32;
		}
		return iSlashVal;
	}

	public void SetData(Hashtable hashData) {
		String ipAddr = "";
		String strSlash;
		Vector buf = (Vector) hashData.get("fixedipaddress");
		if (buf != null) {
			ipAddr = (String) buf.elementAt(0);
		} else {
			return;
		}
		//Parse using tokens
		StringTokenizer st = new StringTokenizer(ipAddr, "/");
		MITools.DEBUG("Token count:  " + st.countTokens());
		// With fewer than two tokens the checkbox and the fields are left untouched.
		if (st.countTokens() >= 2) {
			m_ipLbl.setEnabled(true);
			m_ipEdit.setEnabled(true);
			m_mskLbl.setEnabled(true);
			m_mskEdit.setEnabled(true);
			m_usrAttrib.setState(true);
			m_ipStr = st.nextToken();
			m_ipEdit.setText(m_ipStr);
			strSlash = st.nextToken();
			// Maps the prefix length to a dotted mask. For example, "20" sets 20 leading bits,
			// which gives 255.255.240.0.
			if (strSlash.compareTo("0") == 0) {
				m_mskStr = "0.0.0.0";
			} else if (strSlash.compareTo("1") == 0) {
				m_mskStr = "128.0.0.0";
			} else if (strSlash.compareTo("2") == 0) {
				m_mskStr = "192.0.0.0";
			} else if (strSlash.compareTo("3") == 0) {
				m_mskStr = "224.0.0.0";
			} else if (strSlash.compareTo("4") == 0) {
				m_mskStr = "240.0.0.0";
			} else if (strSlash.compareTo("5") == 0) {
				m_mskStr = "248.0.0.0";
			} else if (strSlash.compareTo("6") == 0) {
				m_mskStr = "252.0.0.0";
			} else if (strSlash.compareTo("7") == 0) {
				m_mskStr = "254.0.0.0";
			} else if (strSlash.compareTo("8") == 0) {
				m_mskStr = "255.0.0.0";
			} else if (strSlash.compareTo("9") == 0) {
				m_mskStr = "255.128.0.0";
			} else if (strSlash.compareTo("10") == 0) {
				m_mskStr = "255.192.0.0";
			} else if (strSlash.compareTo("11") == 0) {
				m_mskStr = "255.224.0.0";
			} else if (strSlash.compareTo("12") == 0) {
				m_mskStr = "255.240.0.0";
			} else if (strSlash.compareTo("13") == 0) {
				m_mskStr = "255.248.0.0";
			} else if (strSlash.compareTo("14") == 0) {
				m_mskStr = "255.252.0.0";
			} else if (strSlash.compareTo("15") == 0) {
				m_mskStr = "255.254.0.0";
			} else if (strSlash.compareTo("16") == 0) {
				m_mskStr = "255.255.0.0";
			} else if (strSlash.compareTo("17") == 0) {
				m_mskStr = "255.255.128.0";
			} else if (strSlash.compareTo("18") == 0) {
				m_mskStr = "255.255.192.0";
			} else if (strSlash.compareTo("19") == 0) {
				m_mskStr = "255.255.224.0";
			} else if (strSlash.compareTo("20") == 0) {
				m_mskStr = "255.255.240.0";
			} else if (strSlash.compareTo("21") == 0) {
				m_mskStr = "255.255.248.0";
			} else if (strSlash.compareTo("22") == 0) {
				m_mskStr = "255.255.252.0";
			} else if (strSlash.compareTo("23") == 0) {
				m_mskStr = "255.255.254.0";
			} else if (strSlash.compareTo("24") == 0) {
				m_mskStr = "255.255.255.0";
			} else if (strSlash.compareTo("25") == 0) {
				m_mskStr = "255.255.255.128";
			} else if (strSlash.compareTo("26") == 0) {
				m_mskStr = "255.255.255.192";
			} else if (strSlash.compareTo("27") == 0) {
				m_mskStr = "255.255.255.224";
			} else if (strSlash.compareTo("28") == 0) {
				m_mskStr = "255.255.255.240";
			} else if (strSlash.compareTo("29") == 0) {
				m_mskStr = "255.255.255.248";
			} else if (strSlash.compareTo("30") == 0) {
				m_mskStr = "255.255.255.252";
			} else if (strSlash.compareTo("31") == 0) {
				m_mskStr = "255.255.255.254";
			} else if (strSlash.compareTo("32") == 0) {
				m_mskStr = "255.255.255.255";
			}
			// A prefix outside "0" to "32" leaves m_mskStr as it was before this call.
			m_mskEdit.setText(m_mskStr);
		}
	}

	/**
	 * Always returns a table with the single key "fixedipaddress" holding one element.
	 */
	public Hashtable GetData() {
		Hashtable hashData = new Hashtable();
		String fldName;
		Vector vb = new Vector(1);
		m_ipStr = m_ipEdit.getText();
		if ((m_ipStr.length() != 0) && (m_usrAttrib.getState()) ) {			
			fldName = "fixedipaddress";
			m_ipStr = m_ipStr + "/" + getSlash();
			vb.addElement(m_ipStr);
		} else {
			fldName = "fixedipaddress";
			vb.addElement("");
		}
		hashData.put(fldName, vb);
		return hashData;
	}

	/**
	 * Only the octets are cleared. The checkbox and the enabled state of the fields stay as they
	 * are.
	 */
	public void ResetPage() {
		m_ipEdit.clearOctets();
		m_mskEdit.clearOctets();
	}

	private GridBagLayout gb;

	private GridBagConstraints c;

	private Frame m_parentWnd;

	private MILabel m_ipLbl;

	private MILabel m_mskLbl;

	private MIIPPanel m_ipEdit;

	private MIIPPanel m_mskEdit;

	private MICheckbox m_usrAttrib;

	/**
	 * Holds the last address read or written, including the "/prefix" suffix once GetData has run.
	 */
	private String m_ipStr;

	private String m_mskStr;
}
