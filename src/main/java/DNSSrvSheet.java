import java.awt.Frame;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class DNSSrvSheet
	extends MIPropSheet
{

    public DNSSrvSheet(Frame parent, String title, boolean modal)
    {
        super(parent, title, modal);

		// Hide the apply button
		super.ShowButton(3, false);

		setSize(490, 520);
		m_parentWnd = parent;
		m_data = null;
		bVisited = false;
		m_startSrv = "";
		AddTabPanels();
    }

    public DNSSrvSheet(Frame parent, String title)
    {
        super(parent, title, true);

		// Hide the apply button
		super.ShowButton(3, false);

		setSize(490, 520);
		m_parentWnd = parent;
		m_data = null;
		bVisited = false;
		m_startSrv = "";
		AddTabPanels();
    }

	// OnOK - Validate Tabs
    protected boolean OnOK()
    {
		// Every page is checked before anything is changed, so a failed check leaves the sheet's
		// data untouched and returns false.
		if (m_props.checkDowngrade() &&
			m_access.checkData() &&
			m_wins.checkData() &&
			m_report.checkData())
		{
			// New service: build the startup query
			if (m_data == null)
			{
				// The host name is set before the startup query is read, so the query uses the CN
				// and IP just validated.
				m_service.StopPage(false);
				m_service.SetHostName(m_props.GetCN(), m_props.GetIP());
				m_startSrv = m_service.GetStartupQuery();
			}
			else
			{
				m_service.StopPage(true);
			}

			Vector vClass = new Vector(4);

			vClass.addElement("dnsservice");
			vClass.addElement("top");
			vClass.addElement("MetaIPObject");
			vClass.addElement("Service");

			// Set all the common values
			super.SetChangedProperties(m_props.GetData());
			super.SetChangedProperties(m_access.GetData());
			super.SetChangedProperties(m_wins.GetData());
			super.SetChangedProperties(m_report.GetData());

			// Set the ACL information only if they are applying to a new
			// service, or if they visited the page
			if (m_data == null)
			{
				super.SetChangedProperties(m_security.GetData());
			}
			else
			if (bVisited == true)
			{
				super.SetChangedProperties(m_security.GetData());
			}

			super.SetNewValue("objectclass", vClass);

			// Create A and PTR records between CN and IP if the service
			// is to be new in the database.
			if (m_data == null)
			{
				// m_data is null only for a service that SetData never received, so records are
				// created once, on first save.
				CreateAandPTR(m_props.GetCN(), m_props.GetSrvc(), m_props.GetIP());
		    }
			else
			{
				if (m_props.checkUpgrade())
					updateZoneTTLs(m_props.GetSrvc());
				else if (m_props.isDowngrade())
					downgradeZoneTTLs(m_props.GetSrvc());
			}

			// Get all the data stored on the Configuration Page and destroy the
			// bogus-opt field since we have a vector handling it
			Hashtable hConfig = m_config.GetData();

			// Removing bogus-opt before the next call keeps the raw lines out of this object's own
			// changes; each line becomes a separate DNSServerStatement entry in m_vBogusOpts, read
			// back through GetBogusVector.
			Vector vBogusOpts = (Vector) hConfig.remove("bogus-opt");

			super.SetChangedProperties(hConfig);

			// come up with the new Bogus Opts if one has been set.
			m_vBogusOpts = new Vector();

			if (vBogusOpts != null)
			{
				String szBase0 = "USING Services";
				szBase0 += " USING dns-" + m_props.GetSrvc();

				String szBase = szBase0 + " USING ";

				for (int i=0; i<vBogusOpts.size(); i++)
				{
					String szBogus = (String) vBogusOpts.elementAt(i);

					StringTokenizer st = new StringTokenizer(szBogus, " ");
					
					Hashtable hChanged = new Hashtable();

					// A line must hold exactly 2 or 4 space-separated tokens. Any other count
					// leaves hChanged empty, so the line is dropped. For service "ns.a" and line
					// "x y", id is "USING Services USING dns-ns.a USING x", cn is "x" and
					// bogus-opt is "y".
					if (st.countTokens() == 2)
					{
						String szID[] = new String[1];
						String szCN[] = new String[1];
						String szAddr[] = new String[1];

						szCN[0] = st.nextToken();
						szAddr[0] = st.nextToken();

						szID[0] = szBase + szCN[0];

						hChanged.put("id", szID);
						hChanged.put("cn", szCN);
						hChanged.put("bogus-opt", szAddr);

					}
					else
					if (st.countTokens() == 4)
					{
						String szID[] = new String[1];
						String szCN[] = new String[1];
						String szAddr[] = new String[1];
						String szIXFR[] = new String[1];
						String szTRANS[] = new String[1];

						szCN[0] = st.nextToken();
						szAddr[0] = st.nextToken();
						szIXFR[0] = st.nextToken();
						szTRANS[0] = st.nextToken();

						szID[0] = szBase + szCN[0];

						hChanged.put("id", szID);
						hChanged.put("cn", szCN);
						hChanged.put("bogus-opt", szAddr);
						// IXFRHOLDER is what SetData writes when support-ixfr-opt is absent, so
						// the line still has four tokens; it is never stored.
						if (szIXFR[0].compareTo("IXFRHOLDER") != 0)
    						hChanged.put("support-ixfr-opt", szIXFR);
						hChanged.put("transfer-format-opt", szTRANS);
					}

					if (!hChanged.isEmpty())
					{
						String[] szClass = new String[3];
	
						szClass[0] = "DNSServerStatement";
						szClass[1] = "MetaIPObject";
						szClass[2] = "top";

						hChanged.put("objectclass", szClass);

						m_vBogusOpts.addElement(hChanged);
					}
				}
			}

			// Get the ID from the Properties page only if a value has
			// been set, otherwise explicitly delete the ID.
			if (super.GetProperties().isEmpty())
			{
				Vector vID = new Vector();

				vID.addElement(new String(""));

				super.SetNewValue("id", vID);
			}
			else
			{
				// Ensure proper formatting of ID field.
				super.SetNewValue("id", MITools.getObjId(super.GetStringValue("id")));
			}

			// Inform the main UI that they can go to work
			return true;
		}
		
		// Validation has failed
		return false;
	}

	// OnCancel()
    protected boolean OnCancel()
    {
		 super.OnCancel();

		// Cancel stops the Service page just as OnOK does.
		m_service.StopPage(false);

		return true;
	}

	// onHelp()
    protected void OnHelp()
    {
		if (m_parentWnd instanceof mainUI)
			MITools.showHelp(m_helpFile, ((mainUI) m_parentWnd));
	}

	// OnSelChanged
    protected boolean OnSelChanged(String szLabel)
    {
		if (szLabel.compareTo("Properties") == 0)
		{
			boolean bValid = m_props.checkData();

			if (bValid)
			{
				if (m_data == null)
				{
					m_wins.SetServiceName(m_props.GetSrvc(), m_props.GetIP());
				}
			}

			return bValid;
		}
		
		return true;
	}

	// OnSelChanging
    protected void OnSelChanging(String szLabel)
    {
		if (szLabel.compareTo("Service") == 0)
		{
			if (m_data == null)
			{
				m_service.SetHostName(m_props.GetCN(), m_props.GetIP());
			}
			
			m_service.StartPage();
			m_helpFile = dfInfo.helpDir + "DNSServiceService.html";
		}
		else
		if (szLabel.compareTo("Properties") == 0)
		{
			m_helpFile = dfInfo.helpDir + "DNSServiceProperty.html";
			m_props.PageActivated();
		}
		else
		if (szLabel.compareTo("Access") == 0)
		{
			m_service.StopPage(false);
			m_helpFile = dfInfo.helpDir + "DNSServiceAcces.html";
		}
		else
		if (szLabel.compareTo("Configuration") == 0)
		{
			if (m_data == null)
			{
				// mVendor must already be set by SetVendor. setVisible does this for a new
				// service.
				if (!mVendor.equals("4") && !mVendor.equals("6"))
				{
					m_config.clearActiveDirectories();
				}
			}
			
			m_service.StopPage(false);
			m_helpFile = dfInfo.helpDir + "DNSServiceConfig.html";
		}
		else
		if (szLabel.compareTo("WINS") == 0)
		{
			m_service.StopPage(false);
			m_helpFile = dfInfo.helpDir + "DNSServiceWINS.html";
	
			// The wait cursor covers the WINS lookup, which talks to the server.
			setCursor(dfInfo.WAIT_CURSOR);
			
			m_wins.SetServiceName();
			m_wins.Start();

			setCursor(dfInfo.DEFAULT_CURSOR);
		}
		else
		if (szLabel.compareTo("Reports") == 0)
		{
			m_service.StopPage(false);
			m_helpFile = dfInfo.helpDir + "DNSServiceReports.html";
		}
		else
		if (szLabel.compareTo("Security") == 0)
		{
			m_service.StopPage(false);

			Hashtable hData = super.GetProperties();

			m_security.PopulateAccounts();

			// Security data is loaded only once, so edits made on the tab survive leaving and
			// re-entering it.
			if (m_security.isDataSet() == false)
			{
				m_security.SetData(hData);			
			}

			m_helpFile = dfInfo.helpDir + "Security.html";

			bVisited = true;
		}
		else
		{
			m_service.StopPage(false);
		}
	}

	// SetVendor
    public void SetVendor(String szVend)
    {
		mVendor = szVend;

		// The Reports and WINS tabs are enabled only for vendors "0" and "5". Queries are disabled
		// only for "1", and Access only for "3". Action buttons are disabled for "4" and "5", and
		// nothing here turns them back on.
		if (szVend.compareTo("0") == 0 ||
			szVend.compareTo("5") == 0)
		{
			super.EnableTab("Reports", true);
			super.EnableTab("WINS", true);
		}
		else
		{
			super.EnableTab("Reports", false);
			super.EnableTab("WINS", false);
		}

		if (szVend.compareTo("1") == 0)
		{
			m_access.EnableQuery(false);
		}
		else
		{
			m_access.EnableQuery(true);
		}

		if (szVend.compareTo("3") == 0)
		{
			super.EnableTab("Access", false);
		}
		else
		{
			super.EnableTab("Access", true);
		}

		if (szVend.compareTo("4") == 0 ||
			szVend.compareTo("5") == 0)
		{
			m_service.disableActionButtons();
		}
		
		m_config.SetUIType(szVend);
	}

	// setVisible - for a new service, sets the default configuration
	//				values into the UI.
    public void setVisible(boolean bShow)
    {
		if (m_data == null && bShow)
		{
			Hashtable hChange = new Hashtable();
			Vector vValue = new Vector();

			// These defaults are applied only to a new service being shown.
			vValue.addElement("address * port 53");

			hChange.put("query-source-opt", vValue);
			// The vendor is set before the defaults so the Configuration page has its UI type when
			// they are applied.
			SetVendor("5");

			vValue = new Vector();

			vValue.addElement("master Warn");
			vValue.addElement("slave Warn");
			vValue.addElement("response Warn");

			hChange.put("check-names-opt", vValue);

			m_config.SetData(hChange);			
		}

		super.setVisible(bShow);

		if (bShow)
		{
			// The Properties page is activated after the dialog is visible.
			m_props.PageActivated();
		}
	}

	// GetBogusVector - returns all the bogus vectors
    public Vector GetBogusVector()
    {
		return m_vBogusOpts;
	}

	// GetCN - returns the common name
    public String GetCN()
    {
		return m_props.GetCN();
	}

	// GetSrvc - returns the service name
    public String GetSrvc()
    {
		return m_props.GetSrvc();
	}

	// SetData -- call the parent, get their data
    public void SetData(Hashtable data)
    {
		if (data != null)
		{
			// For bogus attribute, we get the entire query for the
			// object and create a space delimited string to insert into
			// the UI.
			if (m_parentWnd instanceof mainUI)
			{
				// Get the DNS name from the data element and then invoke all the
				// logic to retrieve all the additional bogus data.
				String[] szArr = (String[]) data.get("dnsname");
				String szHost = "";

				if (szArr != null)
				{
					szHost = szArr[0];
				}

				String szQ = "USING Services";
				szQ += " USING dns-" + szHost;
				szQ += " WITH objectclass=DNSServerStatement,";
				szQ += "bogus-opt=*,";
				szQ += "transfer-format-opt=*,";
				szQ += "support-ixfr-opt=* RLIST";

				IOStream pio = ((mainUI)m_parentWnd).uiIO;

				pio.write(szQ);

				Hashtable[] arrHash = (Hashtable[]) pio.readObj();

				if (arrHash != null && arrHash.length > 0)
				{
					// If the pointer is not null, run through the loop
					Vector vData = new Vector();

					for (int i=0; i<arrHash.length; i++)
					{
						// Grab all the data fields
						String szCN[] = (String[]) arrHash[i].get("cn");
						String szBogus[] = (String[]) arrHash[i].get("bogus-opt");
						String szIXFR[] = (String[]) arrHash[i].get("support-ixfr-opt");
						String szTrans[] = (String[]) arrHash[i].get("transfer-format-opt");

						if (szBogus != null)
						{
							// Create the item first
							String vItem = "";

							// Builds the "cn bogus [ixfr trans]" line that OnOK parses back. With
							// no transfer-format-opt only cn and bogus are kept, and the trailing
							// space yields no extra token.
							vItem = szCN[0] + " ";
							vItem += szBogus[0] + " ";

							if (szIXFR != null && szTrans != null)
							{
								vItem += szIXFR[0] + " ";
								vItem += szTrans[0];
							}
							else
							if (szTrans != null)
							{
								// Keeps the line at four tokens so the transfer format lands in
								// the fourth position.
								vItem += "IXFRHOLDER" + " ";
								vItem += szTrans[0];
							}

							// Now add the item to the vector
							vData.addElement(vItem);
						}
					}

					// Now build the string array
					String szBogusVals[] = new String[vData.size()];

					for (int i=0; i<vData.size(); i++)
					{
						szBogusVals[i] = (String) vData.elementAt(i);
					}

					data.put("bogus-opt", szBogusVals);
				}
			}

			// The pages are filled from super.GetProperties() rather than the raw table, so they
			// see the stored values, including the bogus-opt lines built above.
			super.SetData(data);
			m_data = data;
			data = super.GetProperties();
			
			m_config.SetData(data);
			m_props.SetData(data);
			m_service.SetData(data);
			m_access.SetData(data);
			m_wins.SetData(data);
			m_report.SetData(data);
		}
	}

	// GetData - returns all the data set on this service
    public Hashtable GetData()
    {
		return super.GetData();
	}

	// GetDowngrade
    public boolean GetDowngrade()
    {
		return m_props.GetDowngrade();	
	}

	// GetStartup - returns the startup query for a new service
	public String GetStartup()
	{
		return m_startSrv;
	}

	// getLVdata()
    public String[] getLVdata()
    {
		if (m_lvdata == null || m_lvdata.length != 6)
		{
			m_lvdata = new String[6];
		}

		// Slot 0 keeps any value the caller already put there; only slots 1 to 5 are rewritten on
		// each call.
		if (m_lvdata[0] == null)
		{
			m_lvdata[0] = "";
		}

		// Set the icon type
		m_lvdata[1] = "51";

		// Set the cn
		m_lvdata[2] = super.GetNewStringValue("cn");

		// Set the IP address
		m_lvdata[3] = super.GetNewStringValue("ipaddress");

		// Set the Status
		m_lvdata[4] = "Unknown";

		// Set the comment
		m_lvdata[5] = super.GetNewStringValue("comment");

		return m_lvdata;
	}

	private void AddTabPanels()
	{
		// Add all the pages
		m_props = new DNSSrvPropPage(m_parentWnd, this);
		m_service = new DNSServicePage(m_parentWnd);
		m_access = new DNSAccessPage(m_parentWnd, this, false);
		m_config = new DNSSrvConfigPage(m_parentWnd);
		m_wins = new DNSWINSPage(m_parentWnd);
		m_report = new DNSReportPage(m_parentWnd, m_props);
		m_security = new SecurityPage(m_parentWnd);

		super.AddTab("Properties", m_props);
		super.AddTab("Service", m_service);
		super.AddTab("Access", m_access);
		super.AddTab("Configuration", m_config);
		super.AddTab("WINS", m_wins);
		super.AddTab("Reports", m_report);

		// The security tab is only added for product serial 3
		if (((mainUI)m_parentWnd).productSerial == 3)
		{
            super.AddTab("Security", m_security);
        }
	}

	// CreateAandPTR - this will attempt to make PTR records for all
	//						CNs and IPs, if possible
	private void CreateAandPTR(String Cn, String Srvc, String IP)
	{
		// The zone is the text after the first dot: "host.example.com" gives "example.com". With
		// no dot nothing is created.
		int nIdx1 = Srvc.indexOf(".");
		String szZone = "";

		if (nIdx1 != -1)
		{
			szZone = Srvc.substring(nIdx1 + 1);
		}

		IOStream pio = ((mainUI) m_parentWnd).uiIO;

		if (szZone.length() != 0)
		{
			// Try your best to create some matching records
			String szQ = "USING NetDomains";
			szQ += " WITH cn=" + szZone;
			szQ += " WITH hostserver=*";
			szQ += " LIST";

			pio.write(szQ);

			// Make sure a Zone exists for us to add stuff to
			Hashtable[] data = pio.readObj();

			// Now if data has something in it, we're okay, add the A record
			if (data != null)
			{
				// Check for the record existing already
				szQ = "USING NetDomains";
				szQ += " USING " + szZone;
				szQ += " WITH arec=" + Cn + "*" + IP;
				szQ += " GETEX";

				pio.write(szQ);

				data = pio.readObj();

				if (data == null)
				{
					szQ = "USING NetDomains";
					szQ += " USING " + szZone;
					// The (char) 1 characters enclose the tab-separated record value.
					szQ += " WITH " + (char) 1;
					szQ += "arec=" + Cn + "\t" + "-1" + "\t" + IP;
					szQ += (char) 1 + " ADD";

					pio.write(szQ);
					pio.quickRead();
				}
			}
			
			// Now branch on the idea of whether there's a service name
			if (Srvc.length() != 0)
			{
				// Any PTR record for the service name is removed before a new one is made in the
				// best-fit reverse zone.
				BestFitPtr.RemovePtrRec("\t" + Srvc, pio);
			}

			Vector vZones = BestFitPtr.GetSortedReverses(pio);

			if (vZones.size() > 0)
			{
				BestFitPtr.CreatePtr(Srvc, IP, vZones, pio);
			}
		}
	}

	private void updateZoneTTLs(String szServer)
	{
		IOStream pio = ((mainUI) m_parentWnd).uiIO;

        String szQ = "USING NetDomains";
        szQ += " WITH hostserver=" + szServer + ",";
        szQ += "timetolive=*";
        szQ += " RLIST";
        
        pio.write(szQ);

		Hashtable[] results = (Hashtable[]) pio.readObj();

		Hashtable hDNS = new Hashtable();

		if (results != null)
		{
			for (int i=0; i<results.length; i++)
			{
				String[] szTTL = (String[]) results[i].get("timetolive");

				if (szTTL != null && szTTL[0] != null)
				{
					String[] id = (String[]) results[i].get("id");

					hDNS.put(id[0], szTTL[0]);
				}
			}
		}

        szQ = "USING RevDomains";
        szQ += " WITH hostserver=" + szServer + ",";
        szQ += "timetolive=*";
        szQ += " RLIST";
        
        pio.write(szQ);

		results = (Hashtable[]) pio.readObj();

		if (results != null)
		{
			for (int i=0; i<results.length; i++)
			{
				String[] szTTL = (String[]) results[i].get("timetolive");

				if (szTTL != null && szTTL[0] != null)
				{
					String[] id = (String[]) results[i].get("id");

					hDNS.put(id[0], szTTL[0]);
				}
			}
		}

		if (!hDNS.isEmpty())
		{
			Enumeration eList = hDNS.keys();

			while (eList.hasMoreElements())
			{
				String szName = (String) eList.nextElement();
				String szVal = (String) hDNS.get(szName);
				
		        szName = MITools.getObjId(szName);

				// Moves each zone's current timetolive into rrttl and sets timetolive to 1800. If
				// both domain lists return the same id, the RevDomains value wins.
				szQ = szName + " WITH timetolive=1800,rrttl=" + szVal + " SET";
				
				pio.write(szQ);
				pio.quickRead();
			}
		}
	}
	private void downgradeZoneTTLs(String szServer)
	{
		IOStream pio = ((mainUI) m_parentWnd).uiIO;

        String szQ = "USING NetDomains";
        szQ += " WITH hostserver=" + szServer + ",";
        szQ += "rrttl=*";
        szQ += " RLIST";
        
        pio.write(szQ);

		Hashtable[] results = (Hashtable[]) pio.readObj();

		Hashtable hDNS = new Hashtable();

		if (results != null)
		{
			for (int i=0; i<results.length; i++)
			{
				String[] szTTL = (String[]) results[i].get("rrttl");

				if (szTTL != null && szTTL[0] != null)
				{
					String[] id = (String[]) results[i].get("id");

					hDNS.put(id[0], szTTL[0]);
				}
			}
		}

        szQ = "USING RevDomains";
        szQ += " WITH hostserver=" + szServer + ",";
        szQ += "rrttl=*";
        szQ += " RLIST";
        
        pio.write(szQ);

		results = (Hashtable[]) pio.readObj();

		if (results != null)
		{
			for (int i=0; i<results.length; i++)
			{
				String[] szTTL = (String[]) results[i].get("rrttl");

				if (szTTL != null && szTTL[0] != null)
				{
					String[] id = (String[]) results[i].get("id");

					hDNS.put(id[0], szTTL[0]);
				}
			}
		}

		if (!hDNS.isEmpty())
		{
			Enumeration eList = hDNS.keys();

			while (eList.hasMoreElements())
			{
				String szName = (String) eList.nextElement();
				String szVal = (String) hDNS.get(szName);
				
		        szName = MITools.getObjId(szName);

				// Copies rrttl back into timetolive first; deleting rrttl before this SET would
				// lose the value.
				szQ = szName + " WITH timetolive=" + szVal + " SET";
				
				pio.write(szQ);
				pio.quickRead();

				szQ = szName + " WITH rrttl=* DELATT";
				
				pio.write(szQ);
				pio.quickRead();
			}
		}
	}


	// Private variables
    private String m_helpFile = dfInfo.helpDir + "DNSServiceProperty.html";
    private Frame m_parentWnd;

    private DNSServicePage m_service;
    private DNSSrvPropPage m_props;
    private DNSAccessPage m_access;
    private DNSSrvConfigPage m_config;
    private DNSWINSPage m_wins;
    private DNSReportPage m_report;
	private SecurityPage m_security;

	private String m_startSrv;
	private boolean bVisited;
	private String mVendor;

    private Vector m_vBogusOpts;

	private Hashtable m_data; // for existing service
    private Hashtable m_chngData;
}
