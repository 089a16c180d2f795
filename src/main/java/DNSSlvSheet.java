/*
 * Property sheet for a forward slave DNS zone, with Properties, Access and Configuration tabs,
 * used to add a zone when no data is set and to edit one after SetData. OnOK validates the
 * Properties page and passes the page data back to the base sheet. When the master zone changes,
 * OnOK sends the main window's I/O channel a command that either SETs the zone under an existing
 * domain or ADDs a new NetDomain. OnSelChanged copies the validated zone to the Access and
 * Configuration pages, and setTitle appends a name to the title given at construction.
 */
import java.awt.Frame;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class DNSSlvSheet extends MIPropSheet 
{
	protected boolean OnOK()
	{
		if (m_props.checkData())
		{
			if (m_data != null)
			{
				// Edit mode keeps all stored properties and overlays secondaryserver and id from
				// the page; masters-opt is overlaid only when the page has a value.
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

			// Configuration data is passed after the Properties page's data.
			super.SetChangedProperties(m_config.GetData());

			// if the user changed zones, we need to create a filter
			// that will be used to move this slave zone out of it's 
			// current domain and move it to the new one
			if (m_props.DidZoneChange())
			{
				Hashtable newZone = m_props.GetNewMasterZone();
				if (!newZone.isEmpty() && m_parentWnd instanceof mainUI)
				{
					// Every value of every non-id key becomes one "key=value," pair after a code-1
					// opening mark, in Hashtable order, which is unspecified.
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

						// Only the first cn value is kept, and only as the new domain's name.
						if (key.compareTo("cn") == 0)
							masterZone = (String)values.elementAt(0);
					}

					Vector idPair = (Vector)newZone.get("id");
					String filter = "";
					// With a non-empty id the command names that entry and ends in SET; with an
					// empty id it builds a NetDomain under the cn name with objectclass pairs and
					// ends in ADD.
					if (((String)idPair.elementAt(0)).length() != 0) // modify an attribute
					{
						filter += (String)(((Vector)newZone.get("id")).elementAt(0));
						filter += append+(char)1+" SET";
					} else // add this zone by creating a new domain aka NetDomain
					{
						filter += "USING NetDomains USING ";
						filter += masterZone+append;
						filter += "objectclass=NetDomain,objectclass=MetaIPObject,objectclass=top";
						filter += (char)1+" ADD";
					}

					IOStream uiTmpChannel = ((mainUI)m_parentWnd).uiIO;
					uiTmpChannel.write(filter);
					// quickRead follows the write on the same channel.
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
		// On failure the base cancel handling runs; on success the Properties page is reset.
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
		// The help file that OnHelp opens is chosen per tab title; other titles leave it
		// unchanged.
		if (title.compareTo("Properties") == 0)
			m_helpFile = dfInfo.helpDir+"ForwardSlaveProperty.html";
		else
			if (title.compareTo("Access") == 0)
				m_helpFile = dfInfo.helpDir+"DomainsAcces.html";
			else
				if (title.compareTo("Configuration") == 0)
					m_helpFile = dfInfo.helpDir+"DNSServiceConfig.html";
	}

	protected boolean OnSelChanged(String title)
	{
		if (title.compareTo("Properties") == 0) {
			// The zone is copied to the Access and Configuration pages only after the Properties
			// page validates.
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

		if (m_data != null)
		{
			// Editing seeds only the Properties and Configuration pages.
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
	private String m_title;
	private Frame m_parentWnd;
	private DNSSlvProps m_props;
	private DNSAccessPage m_access;
	private DNSZoneConfigPage m_config;
	private Hashtable m_data;
	private String m_helpFile = dfInfo.helpDir+"ForwardSlaveProperty.html";
/***************Constructors *********************/

	public DNSSlvSheet(Frame parentWnd, String title, boolean multi)
	{      
		super(parentWnd,title,multi);
		m_parentWnd = parentWnd;
		m_title = title;
		m_data = null;
		AddTabPanels();
		super.setSize(425,465);	
		// m_props exists only after AddTabPanels, so this call must follow it.
		m_props.SetAccessView();
	}

	public DNSSlvSheet(Frame parentWnd, String title)
	{      
		// Defaults multi to true.
		super(parentWnd,title,true);
		m_parentWnd = parentWnd;
		m_title = title;
		m_data = null;
		AddTabPanels();
		super.setSize(425,465);	
		m_props.SetAccessView();
	}

	public void setTitle(String name)
	{
		// For example, base "Slave" and name "x" give "Slave - x".
		super.setTitle(m_title+" - "+name);
	}

/**************Private Method*******************/

	private void AddTabPanels()
	{
		m_props = new DNSSlvProps(m_parentWnd, this);
		m_access = new DNSAccessPage(m_parentWnd,this, true);
		m_config = new DNSZoneConfigPage(m_parentWnd, this);
		super.AddTab("Properties",m_props);
		super.AddTab("Access",m_access);
		super.AddTab("Configuration",m_config);
	}
}
