import COM.zenvenix.ui.grids.NdGridColPos;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Frame;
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
import java.util.StringTokenizer;
import java.util.Vector;

public class LDAPLocDlg extends MIPropSheet implements ActionListener
{
	private GridBagLayout				m_gb;
	private GridBagConstraints	m_const;
	private String					m_locIP;
	private String					m_locPort;
	private Panel						m_dataPnl;

	protected Frame						m_parentWnd;
	private MIButton					m_addBtn;
	private MIButton					m_delBtn;
	protected MIGrid					m_locTable;
	private MIErrorDlg				m_err;
	private SecurityPage				m_security;


	public LDAPLocDlg(Frame parent, String title)
	{
		super(parent, title, true);
		m_parentWnd = parent;
		// the location that introduces new ones: the admin service this console is logged into
		m_locIP = dfInfo.Host;
		m_locPort = String.valueOf(dfInfo.Port);
		BuildDataPanel();
		super.SetBtnText(3, "Push Data");
		super.setSize(450, 425);

		InitLocations();
		InitSecurity();
	}


	static class LDAPAdapter extends WindowAdapter
	{
		private LDAPLocDlg	owner;
		private int			m_row;

		public LDAPAdapter(LDAPLocDlg dlg, int row)
		{
			owner = dlg;
			owner = dlg;
			m_row = row;
		}


		public void windowClosing(WindowEvent e)
		{
			Object	source = e.getSource();

			if ((source instanceof MIYesNoDlg) && (m_row == -1))
			{
				if (((MIYesNoDlg )source).GetSelection() == 1)
					if (owner.m_parentWnd instanceof mainUI)
					{
						// Push the current data to all replication sites
						owner.SetCursor(dfInfo.WAIT_CURSOR);
						IOStream	cIO = ((mainUI )owner.m_parentWnd).uiIO;

						cIO.write("RESYNC");
						cIO.read();
						owner.SetCursor(dfInfo.DEFAULT_CURSOR);
					}
			}
			else if ((source instanceof MIYesNoDlg) && (m_row != -1))
			{
				if (((MIYesNoDlg )source).GetSelection() == 1)
				{
					String[]	locData = owner.m_locTable.getRowData(m_row);

					if (owner.m_parentWnd instanceof mainUI)
					{
						IOStream	cIO = ((mainUI )owner.m_parentWnd).uiIO;
						String		str;
						Vector		data;

						str = "USING Locations USING " + ('\u0001');
						str += locData[0] + '\u0001';
						str += " WITH location=" + locData[0];

						str += " WITH ipport=" + locData[1] + ":" + locData[2];

						str += " DEL";
						cIO.write(str);

						data = cIO.read();
						if (data != null)
							if (data.size() == 1)
							{
								String[]	s = (String[] )data.elementAt(0);

								if (s[0].compareTo("OK") == 0)
									owner.m_locTable.deleteRow(m_row);
							}
					}
				}
			}
			else if (source instanceof LDAPLocSheet)
			{
				LDAPLocSheet	l = (LDAPLocSheet )source;

				Hashtable	props = l.GetData();
				String		s = l.GetID();
				String		cn = l.GetCN();
				String		port = l.GetPort();
				String		ip = l.GetIP();

				if ((props != null) && (s.length() != 0))
				{
					owner.AddLocation(s, cn, ip, port, props);
				}

				l.dispose();
			}

			return;
		}
	}


	public void actionPerformed(ActionEvent e)
	{
		Object	source = e.getSource();

		if (source == m_addBtn)
		{
			LDAPLocSheet	sh = new LDAPLocSheet(m_parentWnd, "New LDAP Location");

			sh.addWindowListener(new LDAPAdapter(this, -1));

			sh.setVisible(true);
		}
		else if (source == m_delBtn)
		{
			int	row = m_locTable.getFocusRow();
			int	count = m_locTable.getRowCount();

			if (row != -1)
			{
				if (count == 1)
				{
					// Can't delete this one, there must be at least one location
					m_err = new MIErrorDlg(m_parentWnd, "LDAP Replication", "");
					m_err.SetError("There must be at least one location.");
					m_err.setVisible(true);
				}
				else
				{
					MIYesNoDlg	yn = new MIYesNoDlg(m_parentWnd, "Delete Location",
							"Are you sure you want to delete this location?");

					yn.addWindowListener(new LDAPAdapter(this, row));
					yn.setVisible(true);
				}
			}
		}
		else
			super.actionPerformed(e);

		return;
	}


	protected void SetCursor(Cursor c)
	{
		super.setCursor(c);

		return;
	}


	public boolean OnOK()
	{
		Vector			acls = (Vector )m_security.GetData().get("acl");
		IOStream		cIO = ((mainUI )m_parentWnd).uiIO;

		// without the Security tab (serial below 3) the page gives no acl
		if (acls != null && acls.size() > 0)
		{
			String		entry = "USING Locations WITH ";
	
			entry += '\u0001';
			entry += "objectclass=Container,";
			entry += "objectclass=top,";
			entry += "objectclass=MetaIPObject,";
			entry += ("cn=Locations,");

			for (int i = 0 ; i < acls.size() ; i++)
			{
				String		acl = (String )acls.elementAt(i);

				entry += ("acl=" + acl + ",");
			}

			entry += ('\u0001' + " SET");
			cIO.write(entry);
			cIO.quickRead();
		}

		setVisible(false);
		dispose();

		return(true);
	}


	public boolean OnCancel()
	{
		return(true);
	}


	protected void OnApply()
	{
		MIYesNoDlg	yn = new MIYesNoDlg(m_parentWnd, "LDAP Synchronization",
					"WARNING!!  This operation will push all data from the current " +
					"location to ALL replication sites, thus overwriting all other data " +
					"with data from the current location.  ARE YOU SURE?", dfInfo.IMG_ERROR,
					4);

		yn.addWindowListener(new LDAPAdapter(this, -1));
		yn.setVisible(true);

		return;
	}


	protected void OnSelChanging(String pageName)
	{
		if (pageName.compareTo("Locations") == 0)
			m_helpFile = dfInfo.helpDir + "LDAPReplication.html";
		else
			m_helpFile = dfInfo.helpDir + "Security.html";

		return;
	}


	protected void OnHelp()
	{
		if (m_parentWnd instanceof mainUI)
			MITools.showHelp(m_helpFile, (mainUI )m_parentWnd);

		return;
	}


	private void BuildDataPanel()
	{
		m_dataPnl = new Panel();
		m_gb = new GridBagLayout();
		m_const = new GridBagConstraints();
		m_dataPnl.setLayout(m_gb);

		Panel			grdPnl = new Panel(new BorderLayout());
		GridHeadInfo	info[] = new GridHeadInfo[3];

		info[0] = new GridHeadInfo("Location");
		info[1] = new GridHeadInfo("IP Address");
		info[2] = new GridHeadInfo("Port");

		m_locTable = new MIGrid(info, null, 6, true);
		m_locTable.setHeaderBackground(dfInfo.DEF_BKGRND);
		for (int i = 0  ; i < 3 ; i++)
			m_locTable.setColWidth(new NdGridColPos(0,i), 140);

		grdPnl.add("Center", m_locTable);

		Panel		btnPnl = new Panel(new FlowLayout());

		m_addBtn = new MIButton("Add");
		m_addBtn.addActionListener(this);
		btnPnl.add(m_addBtn);
		m_delBtn = new MIButton("Delete");
		m_delBtn.addActionListener(this);
		btnPnl.add(m_delBtn);

		m_const.insets = new Insets(20, 5, 10, 5);
		m_const.fill = GridBagConstraints.BOTH;
		m_const.gridheight = 3;
		m_const.weighty = 1.0;
		m_const.weightx = 1.0;
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_gb.setConstraints(grdPnl, m_const);
		m_dataPnl.add(grdPnl);

		m_const.insets = new Insets(5, 20, 5, 20);
		m_const.gridheight = 1;
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_gb.setConstraints(btnPnl, m_const);
		m_dataPnl.add(btnPnl);

		super.AddTab("Locations", m_dataPnl);

		m_security = new SecurityPage(m_parentWnd);

		if (((mainUI )m_parentWnd).productSerial == 3)
			super.AddTab("Security", m_security);

		return;
	}


	private void InitLocations()
	{
		if (m_parentWnd instanceof mainUI)
		{
			IOStream	cIO = ((mainUI )m_parentWnd).uiIO;

			cIO.write("USING Locations WITH location=* WITH ipport=* LIST");
			Hashtable	data[] = cIO.readObj();

			if (data != null)
			{
				for (int i = 0 ; i < data.length ; i++)
				{
					String	str[] = new String[3];
					String	cn[] = (String[] )data[i].get("location");

					if (cn != null)
						str[0] = cn[0]; 
					else
						str[0] = "";

					String	ipPort[] = (String[] )data[i].get("ipport");

					if (ipPort != null)
					{
						String	addr = ipPort[0];
						StringTokenizer		st = new StringTokenizer(addr, ":");

						if (st.countTokens() == 2)
						{
							str[1] = st.nextToken();
							str[2] = st.nextToken();
						}
						else
						{
							str[1] = "";
							str[2] = "";
						}
					}
					else
					{
						str[1] = "";
						str[2] = "";
					}

					boolean	good = (str[0].length() != 0) && (str[1].length() != 0) &&
										(str[2].length() != 0);

					if (good)
						m_locTable.addRow(str);
				}
			}
		}

		return;
	}


	private void InitSecurity()
	{
		if (m_parentWnd instanceof mainUI)
		{
			m_security.PopulateAccounts();

			Hashtable	data = new Hashtable();
			Vector		acls = new Vector();
			IOStream	cIO = ((mainUI )m_parentWnd).uiIO;

			cIO.write("WITH cn=Locations WITH acl=* LIST");
			Hashtable	entries[] = cIO.readObj();

			if ((entries != null) && (entries.length != 0))
			{
				String	str[] = (String[] )entries[0].get("acl");

				if (str != null)
					for (int i = 0 ; i < str.length ; i++)
						acls.addElement(str[i]);

				if (acls.size() > 0)
				{
					data.put("acl", acls);
					m_security.SetData(data);
				}
			}
		}

		return;
	}


	private void SetRegValues(String locationID)
	{
		int			ipLen = m_locIP.length();
		int			portLen = m_locPort.length();
		IOStream	cIO = ((mainUI )m_parentWnd).uiIO;
		String		entry = "SETREG ";
		String		prefix;

		entry += ('\u0001');
		entry += "SOFTWARE\\METAINFO\\METAIP\\";
		entry += "ADMINSERVICE\\";
		prefix = entry;

		entry += ("INTRODUCTION LOCATION,1," + ipLen + "," + m_locIP + '\u0001');
		entry += (" " + locationID);
		cIO.write(entry);
		cIO.quickRead();

		entry = prefix;
		entry += ("INTRODUCTION PORT,2," + portLen + "," + m_locPort + '\u0001');
		entry += (" " + locationID);
		cIO.write(entry);
		cIO.quickRead();

		return;
	}


	protected void AddLocation(String dn, String cn, String ip, String port, Hashtable props)
	{
		if (m_parentWnd instanceof mainUI)
		{
			IOStream	cIO = ((mainUI )m_parentWnd).uiIO;
			String		str = dn + " WITH ";

			str += ('\u0001');

			Enumeration	e = props.keys();

			while (e.hasMoreElements())
			{
				String		attr = (String )e.nextElement();
				String		vals[] = (String[] )props.get(attr);

				if (vals != null)
					for (int i = 0 ; i < vals.length ; i++)
						str += (attr + "=" + vals[i] + ",");
			}

			str +=('\u0001' + " ADD");
			cIO.write(str);

			Vector		data = cIO.read();

			if (data != null)
				if (data.size() == 1)
				{
					String	s[] = (String[] )data.elementAt(0);

					if (s[0].compareTo("OK") == 0)
					{
						String[]	args = new String[3];

						args[0] = cn;
						args[1] = ip;
						args[2] = port;
						m_locTable.addRow(args);
						SetRegValues(ip);
					}
				}
		}

		return;
	}


	private String m_helpFile = dfInfo.helpDir + "LDAPReplication.html";
}
