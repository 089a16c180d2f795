/*
 * Property sheet for a reverse slave DNS zone, with Properties, Access and Configuration tabs,
 * used both to add a zone (no data) and to edit one (data from SetData). SetData seeds the
 * Properties and Configuration pages from the stored properties. OnOK validates the Properties
 * page and returns the changed properties to the base sheet. If the master zone changed, OnOK also
 * writes a command to the main window's I/O channel that moves the zone under the new domain.
 */
import java.awt.Frame;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class DNSSlvRevSheet extends MIPropSheet
{
	protected boolean OnOK()
	{
		// If the Properties page does not validate, false is returned and nothing is stored.
		if (m_props.checkData())
		{
			if (m_data != null)
			{
				// When editing, the existing properties are the base and only secondaryserver and
				// id come from the page; masters-opt is replaced only if the page supplies one.
				Hashtable newData = super.GetProperties();
				Hashtable checkData = m_props.GetData();
				
				newData.remove("secondaryserver");
				newData.put("secondaryserver", checkData.get("secondaryserver"));
	
				newData.remove("id");
				newData.put("id", checkData.get("id"));
				
				if (checkData.get("masters-opt") != null)
				{
					newData.remove("masters-opt");
					newData.put("masters-opt", checkData.get("masters-opt"));
				}
		
				super.SetChangedProperties(newData); // override properties with those set by the propage
			} else
				super.SetChangedProperties(m_props.GetData());

			// The Configuration page's data is handed over after the Properties page's data.
			super.SetChangedProperties(m_config.GetData());

			// if the user changed zones, we need to create a filter
			// that will be used to move this slave zone out of it's 
			// current domain and move it to the new one
			if (m_props.DidZoneChange())
			{
				Hashtable newZone = m_props.GetNewMasterZone();
				if (!newZone.isEmpty() && m_parentWnd instanceof mainUI)
				{
					// Builds "key=value," pairs for every value of every key except id, with a
					// code-1 character as the opening mark; Hashtable key order is unspecified, so
					// pair order varies, e.g. cn=[a], x=[b,c] yields cn=a,x=b,x=c in some order.
					String append = " WITH "+ (char)1;
					String masterZone = "";
					Enumeration e = newZone.keys();
					while (e.hasMoreElements())
					{
						String key = (String)e.nextElement();
						if (key.compareTo("id") == 0) // not a att=value
							continue;

						Vector values = (Vector)newZone.get(key);
						int v=0;
						for (v=0; v < values.size(); v++)
						{
							append +=key+"=";
							append +=(String)values.elementAt(v);
							append +=",";
						}

						// The first cn value names the domain if one must be created; with no cn
						// key it stays empty.
						if (key.compareTo("cn") == 0)
							masterZone = (String)values.elementAt(0);
					}

					Vector idPair = (Vector)newZone.get("id");
					String filter = "";
					// A non-empty first id value selects a SET on that existing entry; otherwise a
					// new RevDomain named by the cn value is added with three extra objectclass
					// pairs.
					if (((String)idPair.elementAt(0)).length() != 0) // modify an attribute
					{
						filter += (String)(((Vector)newZone.get("id")).elementAt(0));
						filter += append+(char)1+" SET";
					} else // add this zone by creating a new domain aka RevDomain
					{
						filter += "Using RevDomains USING ";
						filter += masterZone+append;
						filter += "objectclass=RevDomain,objectclass=MetaIPObject,objectclass=top";
						filter += (char)1+" ADD";
					}

					IOStream uiTmpChannel = ((mainUI)m_parentWnd).uiIO;
					uiTmpChannel.write(filter);
					uiTmpChannel.quickRead();
				}
			}

			return true;
		} else
		{
			return false;
		} // end if

	}

	protected boolean OnCancel()
	{
		super.OnCancel();
		return true;
	}

	protected void OnApply()
	{
		// A failed OnOK falls back to the base cancel handling, and a successful one resets the
		// Properties page.
		if(!OnOK())
			super.OnCancel();
		else
			m_props.ResetPage();
	}

	protected void OnHelp()
	{
		if(m_parentWnd instanceof mainUI)
			MITools.showHelp(m_helpFile,(mainUI)m_parentWnd);
	}

	protected void OnSelChanging(String title)
	{
		// Sets the help page that OnHelp shows for the tab being selected; an unknown title keeps
		// the previous page.
		if (title.compareTo("Properties") == 0)
			m_helpFile = dfInfo.helpDir+"ReverseSlaveProperty.html";
		else
			if (title.compareTo("Access") == 0)
				m_helpFile = dfInfo.helpDir+"ReverseDomainAccess.html";
			else
				if (title.compareTo("Configuration") == 0)
					m_helpFile = dfInfo.helpDir+"DNSServiceConfig.html";
	}

	protected boolean OnSelChanged(String title)
	{
		if (title.compareTo("Properties") == 0) {
			// Only the Properties tab is checked; its zone reaches the other two pages only when
			// valid, and any other title returns true.
			boolean valid = m_props.checkData();

			if(valid) {
				// pass the page the zone
				m_access.SetZone(m_props.GetZone());
				m_config.SetZone(m_props.GetZone());
			}

			return valid;
		} else
			return true;
	}

	public void SetRemote( boolean remote )
	{
		if ( remote )
			super.EnableTab( "Access", false );
		else
			super.EnableTab( "Access", true );
	}


	public void setVisible(boolean vis)
	{
		// if this is a add sheet
		if (m_data == null && vis) // we are visible
			m_props.PopulateZoneChoice(); // populate it now

		super.setVisible(vis);
	}

	public void SetData(Hashtable camData)
	{
		super.SetData(camData);
		m_data = camData;
		
		// hide button 3 on the sheet
		super.ShowButton(3,false);

		// Only in edit mode are the Properties and Configuration pages seeded, and the Access page
		// gets no data here.
		if (m_data != null)
		{
			Hashtable pageData = super.GetProperties();
			m_props.SetData(pageData);
			m_config.SetData(pageData);
		}
	}

	public Hashtable GetData()
	{
		return super.GetData();
	}


/***************Class Data Members*******************/
	private Frame m_parentWnd;
	private DNSSlvRevProps m_props;
	private DNSAccessPage m_access;
	private DNSZoneConfigPage m_config;
	private Hashtable m_data;
	/**
	 * Defaults to the Properties tab's help page until OnSelChanging replaces it.
	 */
	private String m_helpFile = dfInfo.helpDir+"ReverseSlaveProperty.html";
/***************Constructors *********************/

//--------------------------------------------------
	public DNSSlvRevSheet(Frame parentWnd, String title, boolean multi)
//--------------------------------------------------
	{      
		super(parentWnd,title,multi);
		m_parentWnd = parentWnd;
		m_data = null;
		// AddTabPanels must run before SetAccessView because it creates m_props.
		AddTabPanels();
		super.setSize(425,465);	
		m_props.SetAccessView();
	}

//--------------------------------------------------
	public DNSSlvRevSheet(Frame parentWnd, String title)
//--------------------------------------------------
	{      
		// Same as the three-argument constructor with multi set to true.
		super(parentWnd,title,true);
		m_parentWnd = parentWnd;
		m_data = null;
		AddTabPanels();
		super.setSize(425,465);	
		m_props.SetAccessView();
	}


/**************Private Method*******************/

//--------------------------------------------------
	private void AddTabPanels()
//--------------------------------------------------
	{
		m_props = new DNSSlvRevProps(m_parentWnd, this);
		m_access = new DNSAccessPage(m_parentWnd,this, true);
		m_config = new DNSZoneConfigPage(m_parentWnd, this);
		super.AddTab("Properties",m_props);
		super.AddTab("Access",m_access);
		super.AddTab("Configuration",m_config);
	}
}
