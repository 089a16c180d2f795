/*
 * Edits a DNS root cache zone in a tabbed property sheet with a Properties page and, when the
 * product serial is 3, a Security page. SetData fetches the object record over the main window's
 * IOStream and hands it to the sheet and both pages. OnSelChanging tracks the help file and
 * whether Security was opened. OnOK validates the Properties page, gathers changed properties and
 * moves the service between its own cache zone and the default zone's hint-server list.
 */
import java.awt.Frame;
import java.util.Hashtable;

public class DNSRootSheet extends MIPropSheet
{

public DNSRootSheet(Frame parentWnd, String title, boolean modeless)
{
	super(parentWnd, title, modeless);
	super.ShowButton(3, false);
	super.setSize(425, 400);

	m_parentWnd = parentWnd;
	bVisited = false;
	m_data = null;

	AddTabPanels();
}

public DNSRootSheet(Frame parentWnd, String title)
{
	super(parentWnd, title, true);
	super.ShowButton(3, false);
	super.setSize(425, 400);

	m_parentWnd = parentWnd;
	bVisited = false;
	m_data = null;

	AddTabPanels();
}

protected boolean OnOK()
{
	boolean retval = true;

	// A failed check returns false without gathering changes or sending any command.
	if (m_rootPnl.checkData())
	{
		super.SetChangedProperties(m_rootPnl.GetData());
		// Security data is merged only once that tab has been shown, because OnSelChanging is what
		// seeds it.
		if (bVisited)
		{
			super.SetChangedProperties(m_security.GetData());
		}

		boolean rootDirty = m_rootPnl.IsDirty();

		// If the page is dirty and the service uses the default zone, it leaves the default
		// hint-server list and gets its own zone; service name ns1 gives cn RootCacheZone.ns1 and
		// hintserver ns1.
		if (rootDirty && (m_cnStr.compareTo("RootCacheZone.default") == 0))
		{

			RemoveServiceFromDefault();
			super.SetNewValue("cn", "RootCacheZone." + m_servicename);
			super.SetNewValue("hintserver", m_servicename);
		}
		else if (!rootDirty && (m_cnStr.compareTo("RootCacheZone.default") != 0))
		{

			// first remove the service's own cache zone
			IOStream mainIO = ((mainUI) m_parentWnd).uiIO;
			mainIO.write("USING NetDomains USING RootCacheZone."
				+ m_servicename + " DEL");
			String str = mainIO.quickRead();
			// The hint-server ADD is sent only after an OK reply to the DEL, but id and cn are
			// reset to the default zone either way.
			if (str.startsWith("OK"))
			{
				// then add the service as a hint server of the default zone
				mainIO.write(
					"USING NetDomains USING RootCacheZone.default WITH hintserver="
						+ m_servicename
						+ " ADD");
				mainIO.quickRead();
			}

			// now replace the ID with the new DN and cn
			String id = "USING NetDomains USING RootCacheZone.default";
			String cnVal = "RootCacheZone.default";
			super.SetNewValue("id", id);
			super.SetNewValue("cn", cnVal);

		}
		else
		{
			// In any other case, id is rewritten through MITools.getObjId and cn is set again from
			// its current value.
			super.GetProperties();
			super.SetNewValue("id", MITools.getObjId(super.GetStringValue("id")));
			super.SetNewValue("cn", super.GetValue("cn"));
		}

	}
	else
		retval = false;

	return retval;
}

protected boolean OnCancel()
{
	super.OnCancel();
	return true;
}

protected void OnHelp()
{
	if (m_parentWnd instanceof mainUI)
		MITools.showHelp(m_helpFile, (mainUI) m_parentWnd);
}

protected void OnSelChanging(String paneTitle)
{
	Hashtable data = super.GetProperties();
	if (paneTitle.compareTo("Properties") == 0)
		m_helpFile = dfInfo.helpDir + "RootServer.html";
	else if (paneTitle.compareTo("Security") == 0)
	{
		m_security.PopulateAccounts();

		// Seeds only once, so edits on the Security page survive switching tabs.
		if (!m_security.isDataSet())
		{
			m_security.SetData(data);
		}

		m_helpFile = dfInfo.helpDir + "Security.html";
		bVisited = true;
	}
}

/*	Removes this service as a hint server from the default root cache zone.
*/
private void RemoveServiceFromDefault()
{
	if (m_parentWnd instanceof mainUI)
	{
		IOStream mainIO = ((mainUI) m_parentWnd).uiIO;
		mainIO.write(
			"USING NetDomains USING RootCacheZone.default WITH hintserver="
				+ m_servicename
				+ " DELATT");
		mainIO.quickRead();
	}
}

public void SetData(Hashtable data)
{
	m_data = data;

	String id = "";
	// A missing id leaves id empty, which makes the GET below use the old node's id.
	String[] idArr = (String[])data.get("id");
	if ((idArr != null) && (idArr[0] != null))
		id = MITools.getObjId(idArr[0]);

	String[] arr = (String[])data.get("cn");
	if (arr != null)
	{
		m_cnStr = arr[0];
	}
	else
	{
		m_cnStr = "";
	}

	if (m_parentWnd instanceof mainUI)
	{
		userObj node = (userObj) ((mainUI) m_parentWnd).oldnode.get();
		m_servicename = node.dnsname;
		if (m_servicename.length() == 0)
			m_servicename = node.parent;

		IOStream mainIO = ((mainUI) m_parentWnd).uiIO;
		String query = "";
		if (id.length() == 0)
		{
			userObj oldNode = (userObj) ((mainUI) m_parentWnd).oldnode.get();
			query = oldNode.id + " GET";
		}
		else
			query = id + " GET";

		mainIO.write(query);
		Hashtable[] dataArr = mainIO.readObj();
		// Only the first record is used, and nothing is set on an empty reply.
		if ((dataArr != null) && (dataArr[0] != null))
		{
			super.SetData(dataArr[0]);
			m_rootPnl.SetData(super.GetProperties());
			m_security.SetData(super.GetProperties());
		}
	}
}

public Hashtable GetData()
{
	return super.GetData();
}

private void AddTabPanels()
{
	m_rootPnl = new DNSRootPage(m_parentWnd);
	m_security = new SecurityPage(m_parentWnd);

	super.AddTab("Properties", m_rootPnl);
	if (((mainUI) m_parentWnd).productSerial == 3)
	{
		super.AddTab("Security", m_security);
	}
}

private DNSRootPage m_rootPnl;
private SecurityPage m_security;
private Frame m_parentWnd;
private String m_helpFile = dfInfo.helpDir + "RootServer.html";
private String m_servicename = "";
private String m_cnStr = "";
private boolean bVisited;
private Hashtable m_data;
}
