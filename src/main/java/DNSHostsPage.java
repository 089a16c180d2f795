/*
 * Shows the name servers of the current zone in a three-column grid (name, authority, management)
 * and lets the user set each server's authority with the Master, Slave and None buttons or add a
 * remote slave by host name. BuildServerList fills the grid once from the server hashtables and
 * marks the parent's current server as MASTER. SetData then applies a zone's stored hostserver,
 * secondaryserver and masters-opt values. checkData rebuilds the output vectors from the grid, and
 * GetData packs them into a Hashtable, so checkData must run before GetData. The grid is the
 * single working copy of every server's role, and every button handler edits it in place.
 */
import COM.zenvenix.ui.containers.NdBorderPanel;
import COM.zenvenix.ui.grids.NdGridColPos;
import COM.zenvenix.ui.grids.NdGridEvent;
import COM.zenvenix.ui.grids.NdGridListener;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The Vector fields hold the values for GetData; m_vServers keeps the server hashtables that
 * GetMasterIP searches for IP addresses.
 */
public class DNSHostsPage extends Panel implements ActionListener, NdGridListener {
	
	private Frame m_parentWnd;
	private MIPropSheet m_sheet;
	private GridBagLayout m_gb;
	private GridBagConstraints m_c;
	private MIGrid m_table;
	private MILabel m_titleLabel;
	private MILabel m_hostLbl;
	private MIButton m_master;
	private MIButton m_slave;
	private MIButton m_shdw;
	private MIButton m_none;
	private MIButton m_remote;
	private MITextField m_hostEdit;
	private Vector vServers;
	private Vector m_vHost;
	private Vector m_vSeconds;
	private Vector m_vNS;
	private Vector m_vMaster;
	private Vector m_vServers;
	private Hashtable m_data;
	private boolean bShadow;
	private boolean bDataSet;
	private boolean bListBuilt;
	
	public DNSHostsPage(Frame pWnd, MIPropSheet sheet) {
	m_parentWnd = pWnd;
	m_sheet = sheet;
	vServers = new Vector();
	m_vMaster = new Vector();
	m_vHost = new Vector();
	m_vSeconds = new Vector();
	m_vServers = new Vector();
	m_vNS = new Vector();
	bShadow = false;
	bDataSet = false;
	bListBuilt = false;
	m_data = null;
	m_gb = new GridBagLayout();
	m_c = new GridBagConstraints();

	// m_c is shared by the title and host panels; GridBagLayout.setConstraints stores a copy, so
	// each panel keeps the values set just before its own call.
	m_c.fill = GridBagConstraints.BOTH;
	m_c.gridwidth = GridBagConstraints.REMAINDER;
	m_c.weightx = 1.0;
	
	m_c.insets = new Insets(3, 35, 3, 35);

	setLayout(m_gb);
	// Title first with weighty 0, then the host panel with weighty 1, so the grid panel takes all
	// spare vertical space.
	BuildTitlePanel();
	BuildHostPanel();

	}

	private void BuildTitlePanel() {
	Container pnl = new Panel(new FlowLayout());
	m_titleLabel = new MILabel("DNS Hosts of Current Zone");
	pnl.add(m_titleLabel);
	m_c.gridheight = 1;
	m_c.weighty = 0.0;
	m_gb.setConstraints(pnl, m_c);
	add(pnl);
	}

	private void BuildHostPanel() {
	NdBorderPanel pnl = new NdBorderPanel();
	pnl.setLayout(new BorderLayout(7, 7));
	pnl.setLabel("DNS Hosts for current zone", 4);
	pnl.setLabelFont(dfInfo.DEF_FONT);

	Container panel1 = new Panel(new BorderLayout());
	Container panel2 = new Panel();
	Container panel3 = new Panel(new BorderLayout());

	GridHeadInfo aHeaders[] = new GridHeadInfo[3];
	aHeaders[0] = new GridHeadInfo("Name Server");
	aHeaders[1] = new GridHeadInfo("Authority");
	aHeaders[2] = new GridHeadInfo("Management");
	// Every column gets an 80-pixel width below; Master starts disabled until a grid focus event
	// enables it in onGridEvent.
	m_table = new MIGrid(aHeaders, null, 6,
		true);
	m_table.setHeaderBackground(dfInfo.DEF_BKGRND);
	m_table.addNdGridListener(this);

	for (int i = 0; i < aHeaders.length; i++) {
		m_table.setColWidth(new NdGridColPos(0, i), 80);
	}

	panel1.add("Center", m_table);
	pnl.add("Center", panel1);
	

	GridBagLayout grid = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	panel2.setLayout(grid);
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.weightx = 1.0;
	c.fill = GridBagConstraints.NONE;
	c.gridheight = 1;
	c.weighty = 1.0;
	m_master = new MIButton("Master");
	m_master.setEnabled(false);
	m_master.addActionListener(this);
	m_slave = new MIButton("Slave");
	m_slave.addActionListener(this);
	m_none = new MIButton("None");
	m_none.addActionListener(this);
	m_remote = new MIButton("Remote...");
	m_remote.addActionListener(this);
	
	grid.setConstraints(m_master, c);
	grid.setConstraints(m_slave, c);
	grid.setConstraints(m_none, c);
	grid.setConstraints(m_remote, c);
	panel2.add(m_master);
	panel2.add(m_slave);
	panel2.add(m_none);
	panel2.add(m_remote);
	pnl.add("East", panel2);
	

	m_hostLbl = new MILabel("Remote Host:");
	m_hostLbl.setEnabled(false);
	m_hostEdit = new MITextField(20);
	m_hostEdit.setTextType(4);
	m_hostEdit.setEnabled(false);
	panel3.add("West", m_hostLbl);
	panel3.add("Center", m_hostEdit);
	pnl.add("South", panel3);

	m_c.gridheight = GridBagConstraints.REMAINDER;
	m_c.weighty = 1.0;
	m_gb.setConstraints(pnl, m_c);
	add(pnl);

	}

	/**
	 * Runs only once (bListBuilt) and only for a non-empty list; each element must be a Hashtable,
	 * and entries without "dnsname" are skipped. New rows start as NONE with an empty management
	 * column, and SetHostServer then promotes the parent's current server to MASTER.
	 */
	public void BuildServerList(Vector ls) {
	if (ls.size() != 0 && !bListBuilt) {
		m_vServers = ls;
		for (int i = 0; i < ls.size(); i++) {
		String s = (String) ((Hashtable) ls.elementAt(i)).get("dnsname");
		if (s != null) {
			String string[] = new String[3];
			string[0] = s;
			string[1] = "NONE";
			string[2] = "";
			if (!m_table.rowInGrid(string)) {
			m_table.addRow(string);
			vServers.addElement(s);
			}
		}
		}
		SetHostServer();
		bListBuilt = true;
	}
	}

	/**
	 * Same promotion as SetMaster, but the name comes from the parent window's current node; does
	 * nothing unless the parent is a mainUI.
	 */
	public void SetHostServer() {
	if (m_parentWnd instanceof mainUI) {
		String s = ((userObj) ((mainUI) m_parentWnd).oldnode.get()).dnsname;
		String str[][] = m_table.getData();
		if (str != null) {
		for (int i = 0; i < str.length; i++) {
			if (str[i][1].compareTo("MASTER") == 0
				&& !str[i][0].equalsIgnoreCase(s)) {
			str[i][1] = "SLAVE";
			m_table.changeRow(str[i], i);
			} else if (str[i][0].equalsIgnoreCase(s)
				&& str[i][1].compareTo("MASTER") != 0) {
			str[i][1] = "MASTER";
			m_table.changeRow(str[i], i);
			}
		}
		}
	}
	}

	/**
	 * Deletes only the first row whose name matches, ignoring case.
	 */
	private void RemoveShadowService(String szServer) {
	String str[][] = m_table.getData();
	if (str != null) {
		for (int i = 0; i < str.length; i++) {
		if (str[i][0].equalsIgnoreCase(szServer)) {
			m_table.deleteRow(i);
			return;
		}
		}
	}
	}

	/**
	 * Makes sn the only MASTER row: e.g. rows [a, MASTER] and [b, NONE] with sn "b" become [a,
	 * SLAVE] and [b, MASTER]. Rows already correct are not rewritten.
	 */
	private void SetMaster(String sn) {
	String str[][] = m_table.getData();
	if (str != null) {
		for (int i = 0; i < str.length; i++) {
		if (str[i][1].compareTo("MASTER") == 0
			&& !str[i][0].equalsIgnoreCase(sn)) {
			str[i][1] = "SLAVE";
			m_table.changeRow(str[i], i);
		} else if (str[i][0].equalsIgnoreCase(sn)
			&& str[i][1].compareTo("MASTER") != 0) {
			str[i][1] = "MASTER";
			m_table.changeRow(str[i], i);
		}
		}
	}
	}

	/**
	 * Listed servers already in the grid become SLAVE and are removed from vr itself, so only
	 * unknown names remain; those are appended as SLAVE REMOTE rows. Matching uses Vector.indexOf,
	 * so names must be exactly equal, unlike the case-insensitive checks elsewhere.
	 */
	private void UpdateList(Vector vr) {
	int nIndex;
	String str[][] = m_table.getData();
	if (str != null) {
		for (int i = 0; i < str.length; i++) {
		nIndex = vr.indexOf(str[i][0]);
		if (nIndex != -1) {
			str[i][1] = "SLAVE";
			m_table.changeRow(str[i], i);
			vr.removeElementAt(nIndex);
		}
		}
		if (vr.size() > 0) {
		for (int i = 0; i < vr.size(); i++) {
			String str1[] = new String[3];
			str1[0] = (String) vr.elementAt(i);
			str1[1] = "SLAVE";
			str1[2] = "REMOTE";
			if (!m_table.rowInGrid(str1)) {
			m_table.addRow(str1);
			}
		}
		}
	}
	}

	public void SetShadow(boolean b) {
	bShadow = b;
	}

	public boolean isDataSet() {
	return bDataSet;
	}

	/**
	 * Applies a stored zone on top of the rows built by BuildServerList; setting m_data also
	 * changes how onGridEvent treats the Master button.
	 */
	public void SetData(Hashtable h) {
	bDataSet = true;
	String szHost = new String("");
	m_data = h;
	Vector v = (Vector) h.get("cn");
	if (v != null) {
		String tmp = (String) v.elementAt(0);
	}
	bShadow = false;
	Vector hs;
	String sz = "";
	hs = (Vector) h.get("hostserver");
	if (hs != null) {
		SetMaster((String) hs.elementAt(0));
		// The master's own IP is removed from masters-opt below, so m_vMaster keeps only the other
		// master addresses.
		sz = GetMasterIP((String) hs.elementAt(0));
	}
	// Now check for listed secondary servers
	Vector vr = (Vector) h.get("secondaryserver");
	if (vr != null && vr.size() > 0) {
		// Now update any new ones with their roles
		UpdateList(vr);
	}

	// get masters from hash
	m_vMaster = (Vector) h.get("masters-opt");
	if (m_vMaster != null && m_vMaster.size() != 0) {
		if (sz.length() != 0) {
		m_vMaster.removeElement(sz);
		}
	}
	}

	/**
	 * Returns the "ipaddress" of the server whose dnsname equals sname exactly, or "" when none is
	 * found. With no server list built, it asks the parent's IOStream instead and takes the first
	 * returned address; with neither, it returns "".
	 */
	private String GetMasterIP(String sname) {
	String sRet = "";
	if (m_vServers.size() != 0) {
		for (int ii = 0; ii < m_vServers.size(); ii++) {
		Hashtable j = (Hashtable) m_vServers.elementAt(ii);
		String k = (String) j.get("dnsname");

		if (k != null && k.compareTo(sname) == 0) {
			sRet = (String) j.get("ipaddress");
			break;
		}
		}
	} else if (m_parentWnd instanceof mainUI) {
		String str = "USING Services ";
		str += "WITH objectclass=dnsService ";
		str += "WITH dnsname=";
		str += sname;
		str += " WITH ipaddress=* LIST";

		IOStream io = ((mainUI) m_parentWnd).uiIO;
		io.write(str);

		Hashtable[] res = io.readObj();
		if (res != null) {
		String[] sz = (String[]) res[0].get("ipaddress");
		if (sz != null && sz[0] != null) {
			sRet = sz[0];
		}
		}
	}
	return (sRet);
	}

	/**
	 * Returns true in every path. Each call empties all four output vectors first, so repeated
	 * calls do not accumulate entries.
	 */
	public boolean checkData() {

	if (m_vMaster != null) {
		m_vMaster.removeAllElements();
	} else
		m_vMaster = new Vector();

	if (m_vHost != null) {
		m_vHost.removeAllElements();
	} else
		m_vHost = new Vector();

	if (m_vSeconds != null) {
		m_vSeconds.removeAllElements();
	} else
		m_vSeconds = new Vector();

	if (m_vNS != null) {
		m_vNS.removeAllElements();
	} else
		m_vNS = new Vector();
	MIErrorDlg er = new MIErrorDlg(m_parentWnd, "Zone Host Properties", "");
	// In shadow mode the vectors stay empty, so GetData then returns an empty Hashtable.
	if (bShadow) {
		return true;
	} else {
		String str[][] = m_table.getData();
		if (str != null) {

		for (int i = 0; i < str.length; i++) {
			String szNS;
			// MASTER rows go to hostserver and SLAVE rows to secondaryserver, and both add an NS
			// record; for a server "ns1" that is "@\t-1\tns1". NONE rows are left out.
			if (str[i][1].compareTo("MASTER") == 0) {
			m_vHost.addElement(str[i][0]);
			szNS = new String("@\t-1\t" + str[i][0]);
			m_vNS.addElement(szNS);
			} else if (str[i][1].compareTo("SLAVE") == 0) {
			m_vSeconds.addElement(str[i][0]);
			szNS = new String("@\t-1\t" + str[i][0]);
			m_vNS.addElement(szNS);
			}
		}
		}

		// Only the first master's IP goes into masters-opt; it is skipped when GetMasterIP finds
		// no address.
		if (m_vHost.size() != 0) {
		String sStr = GetMasterIP((String) m_vHost.elementAt(0));
		if (sStr.length() != 0) {
			m_vMaster.addElement(sStr);
		}
		}

	}
	return true;
	}

	/**
	 * Keys whose vector is empty are left out, so a page with no MASTER rows sends no hostserver
	 * entry.
	 */
	public Hashtable GetData() {

	Hashtable h = new Hashtable();
	if (m_vHost.size() != 0) {
		h.put("hostserver", m_vHost);
	}
	if (m_vSeconds.size() != 0) {
		h.put("secondaryserver", m_vSeconds);
	}
	if (m_vNS.size() != 0) {
		h.put("nsrec", m_vNS);
	}
	if (m_vMaster.size() != 0) {
		h.put("masters-opt", m_vMaster);
	}
	return h;
	}

	/**
	 * Demotes only the first other MASTER row it finds to SLAVE and stops there.
	 */
	private void EnsureOneMaster(String sMaster) {

	String str[][] = m_table.getData();

	if (str != null) {
		for (int i = 0; i < str.length; i++) {
		if (!sMaster.equalsIgnoreCase(str[i][0])
			&& str[i][1].compareTo("MASTER") == 0) {
			str[i][1] = "SLAVE";
			m_table.changeRow(str[i], i);
			return;
		}
		}
	}

	}

	public void actionPerformed(ActionEvent evt) {
	Object src = evt.getSource();
	// Remote switches to host-entry mode: only the host field and Slave stay usable, and Slave
	// then acts as the "add" button.
	if (src == m_remote) {
		m_hostLbl.setEnabled(true);
		m_hostEdit.setEnabled(true);
		m_master.setEnabled(false);
		m_none.setEnabled(false);
		m_remote.setEnabled(false);
		m_slave.setEnabled(true);
		m_hostEdit.requestFocus();
	}

	else if (src == m_slave) {
			// In entry mode the typed FQDN becomes a SLAVE REMOTE row unless it is empty or
			// already present, and the field is cleared either way.
			if (m_hostLbl.isEnabled()) {
			String szStr[] = new String[3];
			szStr[0] = m_hostEdit.getFQDNText();
			szStr[1] = "SLAVE";
			szStr[2] = "REMOTE";
			m_hostEdit.setText("");
			if (szStr[0].length() != 0 && !m_table.rowInGrid(szStr))
				m_table.addRow(szStr);
			m_hostLbl.setEnabled(false);
			m_hostEdit.setEnabled(false);
			m_none.setEnabled(true);
			m_remote.setEnabled(true);
			m_master.requestFocus();
			return;
			} else {
			// Outside entry mode, only the first selected row is changed.
			int sel[] = m_table.getSelectedRows();
			if (sel != null) {
				String szSS[] = m_table.getRowData(sel[0]);
				if (szSS != null) {
				szSS[1] = "SLAVE";
				m_table.changeRow(szSS, sel[0]);
				}
			}
			}
		} else if (src == m_master) {
			int sel[] = m_table.getSelectedRows();
			if (sel != null) {
				String szSS[] = m_table.getRowData(sel[0]);
				if (szSS != null) {
				// The row is marked first and the old master demoted after, passing the new name
				// so it is not demoted itself.
				szSS[1] = "MASTER";
				m_table.changeRow(szSS, sel[0]);
				EnsureOneMaster(szSS[0]);
				}
			}

		}
		
		else if (src == m_none) {
			int sel[] = m_table.getSelectedRows();
			if (sel != null) {
				String szSS[] = m_table.getRowData(sel[0]);
				if (szSS != null) {
				// Remote rows have no NONE state here; None removes them from the grid instead.
				if (szSS[2].compareTo("REMOTE") == 0) {
					m_table.delSelectedRow();
					return;
				} else {
					szSS[1] = "NONE";
					m_table.changeRow(szSS, sel[0]);
				}
				}
			}

		}
	}
	

	public void onGridEvent(NdGridEvent evt) {
	// the grid's focus cell moved
	if (evt.getID() == NdGridEvent.FOCUS_CHANGE) {
		int nRow = evt.getRowIndex();
		String szElem[] = m_table.getRowData(nRow);
		if (szElem != null) {
		// Remote rows can never be made master.
		if (szElem[2].compareTo("REMOTE") == 0) {
			m_master.setEnabled(false);
			return;
		}
		// Once zone data is loaded, Master is enabled for any local row and the other buttons keep
		// their current state.
		if (m_data != null) {
			m_master.setEnabled(true);
			return;
		} else if (szElem[1].compareTo("MASTER") == 0) {
			m_slave.setEnabled(false);
			m_none.setEnabled(false);
			m_master.setEnabled(true);
		} else {
			m_slave.setEnabled(true);
			m_none.setEnabled(true);
			m_master.setEnabled(false);
		}
		}
	}
	}
}
