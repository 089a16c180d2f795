import java.awt.Frame;
import java.util.Hashtable;
import java.util.Vector;

public class LDAPLocSheet extends MIPropSheet
{
	public LDAPLocSheet(Frame parent, String title, boolean modal)
	{
		super(parent, title, modal);
		super.ShowButton(3, false);
		super.setSize(450, 445);
		m_parentWnd = parent;
		AddTabPanels();
	}


	public LDAPLocSheet(Frame parent, String title)
	{
		super(parent, title, true);
		super.ShowButton(3, false);
		super.setSize(450, 445);
		m_parentWnd = parent;
		AddTabPanels();
	}

	protected boolean OnOK()
	{
		if (m_loc.checkData())
		{
			super.SetChangedProperties(m_loc.GetData());

			Vector		oc = new Vector();

			oc.addElement("Location");
			oc.addElement("MetaIPObject");
			oc.addElement("top");
			super.SetNewValue("objectclass", oc);

			m_idStr = "USING Locations USING " + ('\u0001');
			m_idStr += m_loc.GetCN();
			m_idStr += '\u0001';
			m_cnStr = m_loc.GetCN();
			m_IPStr =  m_loc.GetIP();
			m_portStr = m_loc.GetPort();
		}
		else
			return(false);

		return(true);
	}


	public boolean OnCancel()
	{
		super.OnCancel();

		return(true);
	}


	public Hashtable GetData()
	{
		return(super.GetData());
	}


	public String GetID()
	{
		return(m_idStr);
	}


	public String GetCN()
	{
		return(m_cnStr);
	}

	public String GetIP()
	{
		return(m_IPStr);
	}

	public String GetPort()
	{
		return(m_portStr);
	}


	private void AddTabPanels()
	{
		m_loc = new LDAPLocPage(m_parentWnd);
		super.AddTab("LDAP Location", m_loc);

		return;
	}


	private Frame				m_parentWnd;
	private LDAPLocPage			m_loc;
	private String				m_idStr = "";
	private String				m_cnStr = "";
	private String				m_IPStr = "";
	private String				m_portStr = "";
}
