import java.awt.Frame;
import java.util.Hashtable;
import java.util.Vector;

public class DNSMstrSheet extends MIPropSheet
{
	public DNSMstrSheet(Frame parentWnd, String title, boolean modal)
	{
		super(parentWnd, title, modal);
		this.setSize(450, 525);
		m_parentWnd 	= parentWnd;
		m_title			= title;
		m_data			= null;
		bShadow			= false;
		bPropOK			= false;
		bChildSet		= false;
		bVisited		= false;

		m_vServers		= new Vector();

		AddTabPanels();
	}
	public DNSMstrSheet(Frame parentWnd, String title)
	{
		super(parentWnd, title, true);
		this.setSize(450, 525);
		m_parentWnd 	= parentWnd;
		m_title			= title;
		m_data			= null;
		bShadow			= false;
		bPropOK			= false;
		bChildSet		= false;
		bVisited 		= false;

		m_vServers		= new Vector();

		AddTabPanels();
	}
	public void 	setTitle(String title)
	{
		super.setTitle(m_title + " - " + title);
	}
	private void CreateIDValue(String cn)
	{
		Vector vt = new Vector(1);
		String cmd = "USING NetDomains USING " + cn;
		String id = cmd;
		cmd += " EXISTS";

		IOStream io = ((mainUI)m_parentWnd).uiIO;

		io.write(cmd);
		String resp = io.quickRead();

		if ( !(resp.indexOf("OK EXISTS") == -1) )
			vt.addElement(id);
		else
			vt.addElement(new String(""));

		super.SetNewValue("id", vt);
	}
	private boolean RecExists(String zone, String name, String ip)
	{
		String cmd;
		IOStream io 	= ((mainUI)m_parentWnd).uiIO;

		cmd 		= "USING NetDomains WITH cn=" + zone + " WITH ";				io.write(cmd + '\u0001' + "arec=" + name + "\t*\t" + ip + '\u0001' + " LIST");
		Hashtable[] h 	= io.readObj();

		if ( h != null && h.length > 0 ) return true;

		return false;
	}
	private void DelSecondaries(String cn)
	{
		IOStream io = ((mainUI)m_parentWnd).uiIO;
		String id = "USING NetDomains USING " + cn;

		String cmd = id + " WITH ";				io.write(cmd + '\u0001' + "secondaryserver=*" + '\u0001' + " DELATT");

		io.quickRead();
	}
	private void 	AddServices(String zone)
	{
		if ( m_vServers.size() == 0 ) BuildServerList();

		Vector arecs = super.GetNewValue("arec");
		if (arecs == null) arecs = new Vector();

		for ( int i = 0; i < m_vServers.size(); i++ )
		{
			Hashtable s 	= (Hashtable)m_vServers.elementAt(i);
			String dnsname 	= (String)s.get("dnsname");
			String ipaddr 	= (String)s.get("ipaddress");

			if ( dnsname == null ) continue;

			int index 	= dnsname.indexOf(".");
			if ( index == -1 ) continue;
			String name 	= dnsname.substring(0, index);

			if ( dnsname.substring(index+1).equalsIgnoreCase(zone) )
			{
				if ( RecExists(zone, name, ipaddr) == false )
					arecs.addElement(new String(name + '\t' + '-' + '1' + '\t' + ipaddr));
			}
		}

		if ( arecs.size() != 0 )
			super.SetNewValue("arec", arecs);
	}
	protected boolean OnOK()
	{
		if ( !(m_props.checkData()) ) return false;
		if ( !(m_tune.checkData()) ) return false;
		if ( !(m_hosts.checkData()) ) return false;
		if ( !(m_access.checkData()) ) return false;

		super.SetChangedProperties( m_props.GetData() );
		super.SetChangedProperties( m_tune.GetData() );
		super.SetChangedProperties( m_access.GetData() );
		super.SetChangedProperties( m_config.GetData() );

		if ( m_data == null )
			super.SetChangedProperties( m_security.GetData() );
		else if ( bVisited == true )
			super.SetChangedProperties( m_security.GetData() );

		super.SetNewValue("objectclass", "netdomain");
		Hashtable data = m_children.GetData();

		Vector nsrec = (Vector)data.get("nsrec");
		if (nsrec == null) nsrec = new Vector();

		if ( super.GetProperties().isEmpty() ) // only add at creation time
		{
			CreateIDValue(m_props.GetCN());

			if ( m_parentWnd instanceof mainUI )
			{
				userObj parent = (userObj)((mainUI)m_parentWnd).oldnode.get();

				String id = MITools.getObjId(parent.id);
				String cmd = id + " GET";
				IOStream io 	= ((mainUI)m_parentWnd).uiIO;

				io.write(cmd);
				Hashtable[] h 	= io.readObj();

				String name = "";
				if ( h != null )
				{
					String[] dnsname = (String[])h[0].get("dnsname");

					if ( dnsname != null )
						name = dnsname[0];
				}

				String cn = m_props.GetCN();
				String val = "";

				if ( name.length() == 0 )
				{
					val  = "@";
					val += '\t' + "-1" + '\t';
					val += parent.name;
				}
				else
				{
					val  = "@";
					val += '\t' + "-1" + '\t';
					val += name;
					int index = name.indexOf(cn + ".");

					if ( index != -1 && index != 0 )
					{
						String tmp 	= name.substring(0, index-1);
						String[] iparr 	= (String[])h[0].get("ipaddress");

						if ( iparr != null )
							super.SetNewValue("arec", tmp + '\t' + "-1" + '\t' + iparr[0]);
					}
				}

				nsrec.addElement(val);

				AddServices(cn);

			} // if ( m_parentWnd instanceof mainUI ) 
		}
		else // obj already exists
		{
			String id = (String)super.GetStringValue("id");
			super.SetNewValue("id", MITools.getObjId(id));
		}

		Hashtable htab	= m_hosts.GetData();
		Vector vt		= (Vector)htab.get("nsrec");
		int i;

		if ( vt != null )
			for ( i = 0; i < vt.size(); i++ )
			{
				String tmp = (String)vt.elementAt(i);
				if ( nsrec.indexOf(tmp) == -1 ) nsrec.addElement(tmp);
			}

		Vector vc = (Vector)htab.get("secondaryserver");
	
		if ( vc != null && vc.size() > 0 )
		{
			data.put("secondaryserver", vc);
		}

		vc = (Vector)htab.get("hostserver");
		if ( vc != null )
			data.put("hostserver", vc);

		vc = (Vector)htab.get("masters-opt");

		if ( vc != null )
		{
			data.put("masters-opt", vc);
		}
		else if ( m_data != null )
			super.SetNewValue("masters-opt", super.GetStringValue("masters-opt"));

		if ( nsrec.size() > 0 )
			data.put("nsrec", nsrec);

		if ( data.isEmpty() == false )
			super.SetChangedProperties(data);

		m_childZones = m_children.GetChildren();

		return true;
	}
	private void BuildServerList()
	{
		if ( !(m_parentWnd instanceof mainUI) ) return;

		IOStream io = ((mainUI)m_parentWnd).uiIO;

		String oclass 	= "objectclass=dnsService";
		String where 	= "USING Services WITH " + oclass + " ";
		where += "WITH dnsname=* WITH ipaddress=*";

		io.write(where + " LIST");

		Hashtable[] h = io.readObj();
		if ( h == null ) return;

		for ( int i = 0; i < h.length; i++ )
		{
			String[] dnsname 	= (String[])h[i].get("dnsname");
			String[] ipaddr 	= (String[])h[i].get("ipaddress");

			if ( dnsname == null || ipaddr == null ) continue;

			Hashtable tmp = new Hashtable();

			tmp.put("dnsname", dnsname[0]);
			tmp.put("ipaddress", ipaddr[0]);

			m_vServers.addElement(tmp);
		}
	}
	public Vector GetChildZones()
	{
		return m_childZones;
	}
	protected boolean OnCancel()
	{
		super.OnCancel();
		return true;
	}
	protected void OnApply()
	{
		if ( !OnOK() )
		{
			super.OnCancel();
			return;
		}

		m_props.ResetPage();
		m_children.ResetPage();
	}
	protected void OnHelp()
	{
		if(m_parentWnd instanceof mainUI) {
			MITools.showHelp(m_helpFile, (mainUI)m_parentWnd);
		}
	}
	protected void OnSelChanging(String tab)
	{
		Hashtable ht = super.GetProperties();

		if ( tab.compareTo("Properties") == 0 )
		{
			m_helpFile = dfInfo.helpDir + "DomainsProperty.html";
			return;
		}

		if ( tab.compareTo("Tuning") == 0 )
		{
			m_helpFile = dfInfo.helpDir + "DomainsTuning.html";
			return;
		}

		if ( tab.compareTo("Access") == 0 )
		{
			m_helpFile = dfInfo.helpDir + "DomainsAcces.html";
			return;
		}

		if ( tab.compareTo("Configuration") == 0 )
		{
			m_helpFile = dfInfo.helpDir + "DomainsConfig.html";
			return;
		}

		if ( tab.compareTo("Name Servers") == 0 )
		{
			if ( m_vServers.size() == 0 ) BuildServerList();
			m_hosts.BuildServerList(m_vServers);

			if ( !bShadow && !m_hosts.isDataSet() ) { m_hosts.SetData(ht);}

			m_helpFile = dfInfo.helpDir + "DomainsZoneHost.html";
			return;
		}

		if ( tab.compareTo("Delegation") == 0 )
		{
			if ( m_vServers.size() == 0 ) BuildServerList();
			m_children.PopulateHostChoice(m_vServers);

			if ( bPropOK && !bChildSet )
			{
				m_children.SetZoneName(m_props.GetCN(), m_props.GetMstr());
				m_children.SetHostserver(m_props.GetHostServer());

				bChildSet = true;
			}

			m_helpFile = dfInfo.helpDir + "DomainsChildren.html";
			return;
		}

		if ( tab.compareTo("Security") == 0 )
		{
			m_security.PopulateAccounts();

			if ( !m_security.isDataSet() ) m_security.SetData(ht);
			m_helpFile = dfInfo.helpDir + "Security.html";
			bVisited = true;
		}
	}
	protected boolean OnSelChanged(String tab)
	{
		if ( tab.compareTo("Properties") == 0 )
		{
			boolean ok = m_props.checkData();

			bPropOK = ok;

			return ok;
		}

		if ( tab.compareTo("Tuning") == 0 )
			return ( m_tune.checkData());

		if ( tab.compareTo("Access") == 0 )
			return ( m_access.checkData());

		if ( tab.compareTo("Name Servers") == 0 )
			return m_hosts.checkData();

		return true;
	}
	private void getServerType()
	{
		String[] dnsname = (String[])m_data.get("hostserver");
		if ( dnsname == null || dnsname[0] == null ) return;

		String cmd = "USING Services WITH objectclass=dnsService ";
		cmd += "WITH dnsname=" + dnsname[0] + " WITH ui-type=* RLIST";

		IOStream io = ((mainUI)m_parentWnd).uiIO;

		io.write(cmd);
		Hashtable[] h = io.readObj();

		if ( h == null || h.length == 0 )
		{
			SetServerType("5");
			return;
		}
		String[] type = (String[])h[0].get("ui-type");

		if ( type != null && type[0] != null )
			SetServerType(type[0]);
		else
			SetServerType("5"); // default type when the answer is blank
	}
	public void SetServerType(String type)
	{
		m_config.SetType(type);
		m_tune.SetType(type);
	}
	public void setVisible(boolean b)
	{
		if ( b == true && m_data == null )
			m_props.SetStartData();
		else if ( b == true )
			getServerType();
		super.setVisible(b);
	}
	public void SetData(Hashtable data)
	{
		super.SetData(data);

		m_data = data;

		super.ShowButton(3, false);

		if ( m_data == null ) return;

		Hashtable ht 	= super.GetProperties();

		m_props.SetData(ht);
		m_tune.SetData(ht);
		m_access.SetData(ht);
		m_config.SetData(ht);

		Vector v = (Vector)ht.get("objectclass");
		String str = "shadowzone";

		if ( v != null )
			for ( int i = 0; i < v.size(); i++ )
				if ( ((String)v.elementAt(i)).equalsIgnoreCase(str) )
				{
					bShadow = true;
					super.EnableTab("Delegation", false);
					super.EnableTab("Name Servers", false);
					m_hosts.SetShadow(true);
					return;
				}
	}
	public Hashtable GetData()
	{
		return super.GetData();
	}
	public String[] getLVdata()
	{
		if(m_lvdata == null || m_lvdata.length != 5) m_lvdata = new String[5];

		if (m_lvdata[0] == null) m_lvdata[0] = "";

		m_lvdata[1] = "52";
		m_lvdata[2] = super.GetNewStringValue("cn");
		m_lvdata[3] = "Master";
		m_lvdata[4] = "Zone";

		return m_lvdata;
	}
	private void AddTabPanels()
	{
		m_props 	= new DNSMstrProps(m_parentWnd, this);
		m_tune 		= new DNSTuningPage();
		m_access 	= new DNSAccessPage(m_parentWnd, this, true);
		m_config 	= new DNSZoneConfigPage(m_parentWnd, this);
		m_hosts 	= new DNSHostsPage(m_parentWnd, this);
		m_children 	= new DNSChildPage(m_parentWnd);
		m_security 	= new SecurityPage(m_parentWnd);

		super.AddTab("Properties", m_props);
		super.AddTab("Tuning", m_tune);
		super.AddTab("Access", m_access);
		super.AddTab("Configuration", m_config);
		super.AddTab("Name Servers", m_hosts);
		super.AddTab("Delegation", m_children);

		if ( ((mainUI)m_parentWnd).productSerial == 3 )
			super.AddTab("Security", m_security);

		super.SetRowCnt(2);

		return;
	}
	private String m_title;
	private Frame m_parentWnd;
	private DNSMstrProps m_props;
	private DNSTuningPage m_tune;
	private DNSAccessPage m_access;
	private DNSZoneConfigPage m_config;
	private DNSHostsPage m_hosts;
	private DNSChildPage m_children;
	private SecurityPage m_security;
	private Hashtable m_data, m_chngData;

	private Vector m_childZones;

	private Vector m_vServers;

	private String m_helpFile = dfInfo.helpDir + "DomainsProperty.html";

	private boolean bShadow;
	private boolean bPropOK;
	private boolean bChildSet;
	private boolean bVisited;
}
