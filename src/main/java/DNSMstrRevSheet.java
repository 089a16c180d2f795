import java.awt.Frame;
import java.util.Hashtable;
import java.util.Vector;

public class DNSMstrRevSheet extends MIPropSheet {

private Frame	m_parentWnd;
private DNSMstrRevProps m_props;
private DNSTuningPage	m_tune;
private DNSAccessPage	m_access;
private DNSZoneConfigPage m_config;
private DNSHostsPage  m_hosts;
private DNSDelegatePage m_children;
private SecurityPage m_security;
private Hashtable	m_data;
private Hashtable	m_chngData;
private Vector		m_childZones;
private Vector		m_vServers;


  public DNSMstrRevSheet(Frame parentWnd, String name, boolean bModal)
  {
	  super(parentWnd, name, bModal);
	  setSize(450, 525);
	  m_parentWnd = parentWnd;
	  m_data = null;
	  bShadow = false;
	  bPropOK = false;
	  bChildSet = false;
	  bVisited = false;
	  m_vServers = new Vector();
	  AddTabPanels();
  }


  // Create and initialize ui
  public DNSMstrRevSheet(Frame parentWnd, String name)
  {
	  super(parentWnd, name, true);
	  setSize(450, 525);
	  m_parentWnd = parentWnd;
	  m_data = null;
	  bShadow = false;
	  bPropOK = false;
	  bChildSet = false;
	  bVisited = false;
	  m_vServers = new Vector();
	  AddTabPanels();
 }

private void CreateIDValue(String name)
{
	Vector v = new Vector(1);
	String tmp = "USING RevDomains USING " + name;
	String buf = tmp + " EXISTS";
	IOStream uiIO = ((mainUI)m_parentWnd).uiIO;
	uiIO.write(buf);
	buf = uiIO.quickRead();
	int index = buf.indexOf("OK EXISTS");
	if( index != -1 )
	{
		v.addElement(tmp);
	}
	else
	{
		v.addElement(new String(""));
	}
	super.SetNewValue("id", v);
}

private void DelSecondaries(String zone)
{
   IOStream uiIO = ((mainUI)m_parentWnd).uiIO;
   String buf = "USING NetDomains USING " + zone + " WITH ";
   String line = buf + '\u0001' + "secondaryserver=*" + '\u0001' + " DELATT";
   uiIO.write(line);
   line = uiIO.quickRead();
}

private void AddServices(String zone, String net, String mask)
{
	if( m_vServers.size() == 0 )
	{
		BuildServerList();
	}
	Vector v = new Vector();
	String server, ttmp, ptr;
	Hashtable ht;
	int i;
	for( i = 0; i < m_vServers.size() ; i++ )
	{
		ht = (Hashtable)m_vServers.elementAt(i);
		server = (String)ht.get("dnsname");
		ttmp = (String)ht.get("ipaddress");
		if( ttmp == null ) continue;
		int[] sip = new int[4];
		int[] znet = new int[4];
		int[] zmsk = new int[4];
		MITools.checkIP(ttmp, sip);
		MITools.checkIP(net, znet);
		MITools.checkIP(mask, zmsk);
		ptr = BestFitPtr.DoesIPFit(sip, znet, zmsk);
		if( ptr.length() > 0 )
		{
			IOStream uiIO = ((mainUI)m_parentWnd).uiIO;
			String val = new String(ptr + "\t-1\t" + server);
			if( !BestFitPtr.FindPtrInZone(zone, net, mask, val, uiIO) )
			{
				v.addElement(val);
			}
		}
	}
	if( v.size() != 0 )
		super.SetNewValue("ptrrec", v);
}
	

protected boolean OnOK()
{
	if( !m_props.checkData() ) return false;
	if( !m_tune.checkData() ) return false;
	if( !m_hosts.checkData() ) return false;
	if( !m_access.checkData() ) return false;
	super.SetChangedProperties(m_props.GetData());
	super.SetChangedProperties(m_tune.GetData());
	super.SetChangedProperties(m_access.GetData());
	super.SetChangedProperties(m_config.GetData());
	if( m_data == null )
	{
		super.SetChangedProperties(m_security.GetData());
	}
	else
	{
		if( bVisited ) 
			super.SetChangedProperties(m_security.GetData());
	}
	super.SetNewValue("objectclass", "revdomain");
               
	Hashtable tmp = m_children.GetData();
	Vector v = (Vector)tmp.get("nsrec");
	if( v == null )
	{
		v = new Vector();
	}

	Hashtable data = super.GetProperties();
	if( data.isEmpty() )
	{
		CreateIDValue(m_props.GetName());
		if( m_parentWnd instanceof mainUI )
		{
			 mainUI parent = (mainUI)m_parentWnd;
			 userObj obj = (userObj)parent.oldnode.get();
			 String prefix = MITools.getObjId(obj.id);
			 String name = obj.name;
			 String buf = prefix + " GET";
			 IOStream uiIO = ((mainUI)m_parentWnd).uiIO;
			 uiIO.write(buf);
			 Hashtable[] ht = uiIO.readObj();
			 String[] v1 = null;
			 String server = "";
			 if( ht != null )
			 {
				 v1 = (String[])ht[0].get("dnsname");
				 if( v1 != null )
					server = v1[0];
			 }
			 if( server.length() == 0 )
			 {
				 server = "@\t-1\t" + name;
			 }
			 else
			 {
				 server = "@\t-1\t" + server;
			}
			v.addElement(server);
			AddServices(m_props.GetName(), m_props.GetNet(), m_props.GetMask());
		}
	}
	else
	{
		String id = super.GetStringValue("id");
		id = MITools.getObjId(id);
		super.SetNewValue("id", id);
	}
	Hashtable tmp2 = m_hosts.GetData();
	Vector nsrec = (Vector)tmp2.get("nsrec");
	if( nsrec != null )
	{
		for( int i = 0; i < nsrec.size(); i++ )
		{
			String server = (String)nsrec.elementAt(i);
			if( v.indexOf(server) == -1)
			{
				v.addElement(server);
			}
		}
	}
	nsrec = (Vector)tmp2.get("secondaryserver");
	if( nsrec != null && nsrec.size() > 0 )
	{
		tmp.put("secondaryserver", nsrec);
	}
	nsrec = (Vector)tmp2.get("hostserver");
	if( nsrec != null )
	{
		tmp.put("hostserver", nsrec);
	}
	nsrec = (Vector)tmp2.get("masters-opt");
	if( nsrec != null )
	{
		tmp.put("masters-opt", nsrec);
	}
	else
	{
		if( m_data != null )
		{
			super.SetNewValue("masters-opt", super.GetStringValue("masters-opt"));
		}
	}

	if( v.size() > 0 )
	{
		tmp.put("nsrec", v);
	}
	if( !tmp.isEmpty() )
	{
		super.SetChangedProperties(tmp);
	}
	m_childZones = m_children.GetChildren();
	return true;
}

private void BuildServerList()
{
	// Build a list of name servers.
	if( m_parentWnd instanceof mainUI)
	{
		String line = "USING Services WITH objectclass=dnsService WITH ";
		line += "dnsname=* WITH ipaddress=*";
		line += " LIST";
		IOStream uiIO = ((mainUI)m_parentWnd).uiIO;
		uiIO.write(line);
		Hashtable[] ht = uiIO.readObj();
		String[] cn, host, sip;
		Hashtable ztmp;
		if( ht != null )
		{
			for( int i = 0; i < ht.length; i++ )
			{
				cn = (String[])ht[i].get("cn");
				host = (String[])ht[i].get("dnsname");
				sip = (String[])ht[i].get("ipaddress");
				if( cn != null && host != null && sip != null )
				{
					ztmp = new Hashtable();
					ztmp.put("cn", cn[0]);
					ztmp.put("dnsname", host[0]);
					ztmp.put("ipaddress", sip[0]);
					m_vServers.addElement(ztmp);
				}
			}
		}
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
	if(! OnOK() )
	{
		super.OnCancel();
		return;
	}
	
	m_props.ResetPage();
	m_children.ResetPage();
}

protected boolean OnSelChanged(String tabName)
{
	if( tabName.compareTo("Properties") == 0 )
	{
		boolean ret = m_props.checkData();
		bPropOK = ret;
		return ret;
	}
	else if( tabName.compareTo("Tuning") == 0 )
		return m_tune.checkData();
	else if( tabName.compareTo("Access") == 0 )
		return m_access.checkData();
	else if( tabName.compareTo("Name Servers") == 0 )
		return m_hosts.checkData();
	else
		return true;
}

protected void OnHelp()
{
	if( m_parentWnd instanceof mainUI )
	{
		mainUI ui = (mainUI)m_parentWnd;
		MITools.showHelp(m_helpFile, ui);
	}
}

protected void OnSelChanging(String tabName)
{
Hashtable data;
	data = super.GetProperties();
	if( tabName.compareTo("Properties") == 0)
	{
		m_helpFile = dfInfo.helpDir + "ReverseDomainProperty.html";
	} else if( tabName.compareTo("Tuning") == 0 ) {
		m_helpFile = dfInfo.helpDir + "ReverseDomainTuning.html";
	} else if( tabName.compareTo("Access") == 0 ) {
		m_helpFile = dfInfo.helpDir + "ReverseDomainAccess.html";
	} else if( tabName.compareTo("Configuration") == 0 ) {
		m_helpFile = dfInfo.helpDir + "ReverseDomainsConfig.html";
	} else if( tabName.compareTo("Name Servers") == 0 ) {
		if( m_vServers.size() == 0 )
		{
			BuildServerList();
		}
		m_hosts.BuildServerList(m_vServers);
		if( !bShadow )
		{
			if( !m_hosts.isDataSet() )
				m_hosts.SetData(data);
		}
		m_helpFile = dfInfo.helpDir + "ReverseDomainZoneHost.html";
	} else if( tabName.compareTo("Delegation") == 0 ) {
		if( m_vServers.size() == 0 )
		{
			BuildServerList();
		}
		m_children.PopulateHostChoice(m_vServers);
		if( bPropOK && !bChildSet )
		{
			m_children.SetZone(m_props.GetName(), m_props.GetNet(), 
				m_props.GetMask(), m_props.GetMstr());
			m_children.SetHostserver(m_props.GetHostServer());
			bChildSet = true;
		}
		m_helpFile = dfInfo.helpDir + "ReverseDomainDelegation.html";
	} else if( tabName.compareTo("Security") == 0 ) {
		
		m_security.PopulateAccounts();
		if( !m_security.isDataSet() )
			m_security.SetData(data);
		m_helpFile = dfInfo.helpDir + "Security.html";
		bVisited = true;
	}
}

private void getServerType()
{
	String[] val = (String[])m_data.get("hostserver");
	if( val == null || val[0] == null ) return;
	String line = "USING Services WITH objectclass=dnsService ";
	line += "WITH dnsname=" + val[0] + " WITH ui-type=*";
	line += " RLIST";
	IOStream uiIO = ((mainUI)m_parentWnd).uiIO;
	uiIO.write(line);
	Hashtable hs[] = uiIO.readObj();
	if( hs != null )
	{
		val = (String[])hs[0].get("ui-type");
		if( val == null || val[0] == null )
		{
			SetServerType("5");
		}
		else
		{
			SetServerType(val[0]);
		}
	}
	else
	{
		SetServerType("5");
	}
}

public void SetServerType(String ui)
{
	m_config.SetType(ui);
	m_tune.SetType(ui);
}

public void setVisible(boolean onOf)
{
	if( onOf && m_data == null  )
	{
		m_props.SetStartData();
	} else if( onOf ) {
		getServerType();
	}
	super.setVisible(onOf);
}

public void SetData(Hashtable parms)
{
	super.SetData(parms);
	m_data = parms;
	super.ShowButton(3, false);
	if( m_data != null )
	{
		Hashtable data = super.GetProperties();
		m_props.SetData(data);
		m_tune.SetData(data);
		m_access.SetData(data);
		m_config.SetData(data);
		Vector v = (Vector)data.get("objectclass");
		if( v != null )
		{
			for( int i = 0; i < v.size(); i++ )
			{
				if( ((String)v.elementAt(i)).equalsIgnoreCase("shadowzone") )
				{
					bShadow = true;
					super.EnableTab("Delegation", false);
					super.EnableTab("Name Servers", false);
					m_hosts.SetShadow(true);
					break;
				}
			}
		}
	}
}


public Hashtable GetData()
{
	return super.GetData();
}

private void AddTabPanels()
{
			m_props = new DNSMstrRevProps(m_parentWnd, this);
			m_tune = new DNSTuningPage();
			m_access = new DNSAccessPage(m_parentWnd, this, true);
			m_config = new DNSZoneConfigPage(m_parentWnd, this);
			m_hosts = new DNSHostsPage(m_parentWnd, this);
			m_children = new DNSDelegatePage(m_parentWnd);
			m_security = new SecurityPage(m_parentWnd);
			super.AddTab("Properties", m_props);
			super.AddTab("Tuning", m_tune);
			super.AddTab("Access", m_access);
			super.AddTab("Configuration", m_config);
			super.AddTab("Name Servers", m_hosts);
			super.AddTab("Delegation", m_children);
			if( ((mainUI)m_parentWnd).productSerial == 3 )
			super.AddTab("Security", m_security);
			super.SetRowCnt(2);
}


  private String m_helpFile = dfInfo.helpDir + "ReverseDomainProperty.html";
  private boolean  bShadow;
  private boolean  bPropOK;
  private boolean  bChildSet;
  private boolean  bVisited;
}
