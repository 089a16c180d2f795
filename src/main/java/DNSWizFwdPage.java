import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.util.Vector;

public class DNSWizFwdPage extends Panel
{
	private GridBagLayout gb;
	private GridBagConstraints c;

	// Labels for the zone name and admin email stuff...
	private MILabel m_nameLabel;
	private MILabel m_adminLabel;

	// UI controls for domain and address controls
	private MITextField m_nameEdit;
	private MIEMailPanel m_mailPanel;

	// Our parent window
	private Frame m_parentWnd;

	// Controls
	private MIMultiLabel m_descLbl;

	// The IP address - our domain and admin e-mail data
	private String m_ipStr, m_domStr, m_emailStr;

	// The error window
	private MIErrorDlg m_err;

	public DNSWizFwdPage(Frame parentWnd)
	{
		m_parentWnd = parentWnd;

		gb = new GridBagLayout();
		c = new GridBagConstraints();

		setLayout(gb);
		AddGeneralPanel();
	}

	///////////////////////////////////////////////////////////////////////
	// AddGeneralPanel
	//		Add all the controls to the Zone page
	//
	///////////////////////////////////////////////////////////////////////

	private void AddGeneralPanel()
	{
		String txt =  "This page will help you create a new forward zone for " + "the Meta IP Admin Console. This zone will be hosted on the ";
		txt += "DNS service created in the prior dialog.  In the fields " + "below, please enter the fully-qualified domain name (FQDN) ";
		txt += "and email address of the administrator that is responsible ";
		txt += "for this zone.";

		m_descLbl = new MIMultiLabel(txt, 5);
		c.insets = new Insets(20, 5, 3, 5);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.weightx = 1.0f;
		c.weighty = 0.0f;

		gb.setConstraints(m_descLbl, c);

		add(m_descLbl);

		Panel dataPnl = new Panel();
		GridBagLayout dataGBL = new GridBagLayout();
		GridBagConstraints dataC = new GridBagConstraints();

		m_nameLabel = new MILabel("What is the name of this zone? (FQDN)");
		m_nameEdit = new MITextField(32);
		m_nameEdit.setTextType(4);

		m_adminLabel = new MILabel("What is the email address of the administrator responsible for this zone?");

		m_mailPanel = new MIEMailPanel();

		dataPnl.setLayout(dataGBL);

		dataC.insets = new Insets(20, 20, 1, 20);
		dataC.weightx = 1.0f; dataC.weighty = 0.0f;
		dataC.gridheight = 1; dataC.gridwidth = GridBagConstraints.REMAINDER;
		dataC.anchor = GridBagConstraints.WEST;

		dataGBL.setConstraints(m_nameLabel, dataC); dataPnl.add(m_nameLabel);

		dataC.insets = new Insets(1, 70, 5, 20);
		dataC.weightx = 1.0f;
		dataC.gridwidth = GridBagConstraints.REMAINDER;

		dataGBL.setConstraints(m_nameEdit, dataC); dataPnl.add(m_nameEdit);

		dataC.insets = new Insets(5, 20, 1, 20);
		dataC.weightx = 1.0f;
		dataC.gridwidth = GridBagConstraints.REMAINDER;

		dataGBL.setConstraints(m_adminLabel, dataC); dataPnl.add(m_adminLabel);

		dataC.insets = new Insets(1, 70, 5, 20);
		dataC.weightx = 1.0f;
		dataC.gridwidth = GridBagConstraints.REMAINDER;

		dataGBL.setConstraints(m_mailPanel, dataC); dataPnl.add(m_mailPanel);

		c.anchor = GridBagConstraints.NORTH;
		c.gridheight = 2;
		c.weightx = 1.0f;
		c.weighty = 1.0f;

		gb.setConstraints(dataPnl, c);
		add(dataPnl);
	}

	////////////////////////////////////////////////////////////////////
	// UpdateData
	//		Read the zone name and admin email from the controls.
	//
	////////////////////////////////////////////////////////////////////

	public void UpdateData()
	{
		m_domStr = m_nameEdit.getFQDNText().trim();
		m_emailStr = m_mailPanel.GetAddress();
	}

	////////////////////////////////////////////////////////////////////
	// SetAdminEmail
	//		Specifies the admin email address for the zone.
	//
	////////////////////////////////////////////////////////////////////

	public void SetAdminEmail(String admin)
	{
		m_mailPanel.SetAddress(admin);
	}

	////////////////////////////////////////////////////////////////////
	// checkData
	//		Validate the data already entered for the zone.
	//
	////////////////////////////////////////////////////////////////////

	public boolean checkData()
	{
		UpdateData();

		m_err = new MIErrorDlg(m_parentWnd, "Forward Zone Properties", "");

		if (m_domStr.length() == 0)
		{
			m_err.SetError("The zone name field cannot be empty");
			m_err.setVisible(true);
			return (false);
		}

		if (m_domStr.compareTo(".") == 0)
		{
			m_err.SetError("The zone name specified is illegal as a root zone");
			m_err.setVisible(true);
			return (false);
		}

		if (m_emailStr.length() == 0)
		{
			m_err.SetError("The admin email field cannot be empty");
			m_err.setVisible(true);
			return (false);
		}

		return (true);
	}

	public String GetCN()
	{
		return (m_domStr);
	}

	////////////////////////////////////////////////////////////////////
	// CreateShadow
	//		Create the shadow zone for the forward sub-domain.
	//
	////////////////////////////////////////////////////////////////////

	public boolean CreateShadow(String dnsSrv, String dnsIP)
	{
		if (m_parentWnd instanceof mainUI)
		{
			// If the DNS server's name lies inside this domain, an A record
			// for the server is added to the zone

			String txtRec = "";
			String tmpStr = "";

			int pos = dnsSrv.indexOf(m_domStr);

			if (pos == -1 || pos == 0)
			{
				// Do nothing
			}
			else
			{
				// We have found the domain in our DNSName - now we have to
				// generate an ARecord

				tmpStr = "arec=" + dnsSrv.substring(0, pos-1);
				txtRec = tmpStr + "\t-1\t" + dnsIP;
			}

			String query;

			query = "USING NetDomains USING " + m_domStr + " USING " + dnsSrv +
					" WITH " + '\u0001' +
					"objectclass=top,objectclass=MetaIPObject,objectclass=ShadowZone,cn=" + dnsSrv +
					",hostserver=" + dnsSrv + ",masters-opt=" + dnsIP + ",adminemail=" + m_emailStr +
					",allowupdate=none,acl=A MetaIP\\\\~Administrators,comment=Wizard Generated Zone" +
					",retry=1800,expire=604800,timetolive=86400,refresh=10800,serial=1,";

			// Add the NS record for the hosting server

			query += "nsrec=@\t-1\t" + dnsSrv;
			query += ",InheritOpts=1";
			query += ",InheritRRs=1";

			// If we have specified an ARecord, we need to append it to the
			// ADD string, otherwise not

			if (txtRec.length() != 0)
				query += "," + txtRec;

			query += '\u0001' + " ADD";

			// Send the query
			IOStream uiIO = ((mainUI) m_parentWnd).uiIO;

			uiIO.write(query);

			Vector tmpVec = uiIO.read();
			String[] results = null;

			if (tmpVec != null && tmpVec.size() == 1)
			{
				results = (String[]) tmpVec.elementAt(0);

				if (results[0].compareTo("OK") == 0)
					return (true);

				return (false);
			}
			else
				return (false);
		}

		return (false);
	}

	////////////////////////////////////////////////////////////////////
	// CreateZone
	//		Create the forward zone hosted on the given DNS server.
	//
	////////////////////////////////////////////////////////////////////

	public boolean CreateZone(String dnsSrv, String dnsIP)
	{
		if (m_parentWnd instanceof mainUI)
		{
			// If the DNS server's name lies inside this domain, an A record
			// for the server is added to the zone

			String txtRec = "";
			String tmpStr = "";

			int pos = dnsSrv.indexOf(m_domStr);

			if (pos == -1 || pos == 0)
			{
				// Do nothing
			}
			else
			{
				// We have found the domain in our DNSName - now we have to
				// generate an ARecord

				tmpStr = "arec=" + dnsSrv.substring(0, pos-1);
				txtRec = tmpStr + "\t-1\t" + dnsIP;
			}

			String query;

			query = "USING NetDomains USING " + m_domStr +
					" WITH " + '\u0001' +
					"objectclass=top," + "objectclass=MetaIPObject," + "objectclass=netdomain," +
					"cn=" + m_domStr + ",hostserver=" + dnsSrv + ",masters-opt=" + dnsIP +
					",adminemail=" + m_emailStr +
					",allowupdate=none,acl=A MetaIP\\\\~Administrators,comment=Wizard Generated Zone" +
					",retry=1800,expire=604800,timetolive=86400,refresh=10800,serial=1,";

			// Add the NS record for the hosting server

			query += "nsrec=@\t-1\t" + dnsSrv;

			// If we have specified an ARecord, we need to append it to the
			// ADD string, otherwise not

			if (txtRec.length() != 0)
				query += "," + txtRec;

			query += '\u0001' + " ADD";

			// Send the query
			IOStream uiIO = ((mainUI) m_parentWnd).uiIO;

			uiIO.write(query);

			Vector tmpVec = uiIO.read();
			String[] results = null;

			if (tmpVec != null && tmpVec.size() == 1)
			{
				results = (String[]) tmpVec.elementAt(0);

				if (results[0].compareTo("OK") == 0)
					return (true);

				return (false);
			}
			else
				return (false);
		}

		return (false);
	}
}
