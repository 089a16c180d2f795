import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Hashtable;
import java.util.Vector;

/**
 *
 * This is the DNS host page of the DNS wizard
 */
public class DNSWizSrvPage extends Panel implements FocusListener{
	
	private Frame m_parentWnd;
	private GridBagLayout m_gb;
	private GridBagConstraints m_const;
	private MIMultiLabel m_descLbl;
	private MILabel m_nameLbl, m_domainLbl, m_ipLbl,
		m_mailLbl, m_typeLbl, m_locLbl;
	private MITextField m_nameEdit, m_domainEdit;
	private MIChoice m_typeChoice;
	private MIEMailPanel m_mailPanel;
	private MIIPPanel m_ipPanel;
	protected MIChoice m_locChoice;
	
	private String m_domStr, m_emailStr, m_vendStr;
	protected String m_hostStr, m_ipStr;
	private MIErrorDlg m_err;
	
	/**
	 * Constructor
	 * @param frameArg Frame to attach to
	 */
	public DNSWizSrvPage(Frame frameArg) {
		m_parentWnd = frameArg;
		m_gb = new GridBagLayout();
		m_const = new GridBagConstraints();
		this.setLayout(m_gb);
		
		m_emailStr = new String("");
		m_hostStr = new String("");
		m_domStr = new String("");
		
		AddDataPanel();
		
		// the location section is only shown for product serial 3
		if (m_parentWnd instanceof mainUI) {
			if(((mainUI)m_parentWnd).productSerial == 3) {
				m_locLbl.setVisible(true);
				m_locChoice.setVisible(true);
				//
				// Populate the location choice box
				//
				PopulateLocation();
			}
		}
	}
	
	/**
	 * Adds in the data entry controls
	 */
	private void AddDataPanel() {
		String msgStr = new String("This wizard will help you configure a DNS service, " );
		msgStr += "a single DNS forward zone (domain), and a reverse zone ";
		msgStr += "(in-addr.arpa domain). Please answer the questions below.";
		
		m_descLbl = new MIMultiLabel(msgStr, 3);
		m_const.insets = new Insets(10, 10, 0, 10);
		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_const.gridheight = 2;
		m_const.weightx = 1.0d;
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_gb.setConstraints(m_descLbl, m_const);
		this.add(m_descLbl);
		
		m_nameLbl = new MILabel("What is the TCP name of the DNS host?");
		m_const.insets = new Insets(10, 20, 1, 20);
		m_const.anchor = GridBagConstraints.WEST;
		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_const.gridheight = 1;
		m_const.weighty = 1.0d;
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_gb.setConstraints(m_nameLbl, m_const);
		this.add(m_nameLbl);
		
		m_nameEdit = new MITextField(20);
		m_nameEdit.setTextType(4);
		m_nameEdit.addFocusListener(this);
		m_const.insets = new Insets(1, 70, 5, 20);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_gb.setConstraints(m_nameEdit, m_const);
		this.add(m_nameEdit);
		
		m_domainLbl = new MILabel("Which DNS domain does this DNS host belong to?");
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(5, 20, 1, 20);
		m_gb.setConstraints(m_domainLbl, m_const);
		this.add(m_domainLbl);
		
		m_domainEdit = new MITextField(20);
		m_domainEdit.setTextType(4);
		m_domainEdit.addFocusListener(this);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(1, 70, 5, 20);
		m_gb.setConstraints(m_domainEdit, m_const);
		this.add(m_domainEdit);
		
		m_ipLbl = new MILabel("What is the IP Address of the DNS host?");
		m_const.insets = new Insets(5, 20, 1, 20);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_gb.setConstraints(m_ipLbl, m_const);
		this.add(m_ipLbl);
		
		m_ipPanel = new MIIPPanel();
		m_const.insets = new Insets(1, 70, 5, 20);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_gb.setConstraints(m_ipPanel, m_const);
		this.add(m_ipPanel);
		
		m_mailLbl = new MILabel("What is the email address of the DNS administrator?");
		m_const.insets = new Insets(5, 20, 1, 20);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_gb.setConstraints(m_mailLbl, m_const);
		this.add(m_mailLbl);
		
		m_mailPanel = new MIEMailPanel();
		m_mailPanel.SetAddress("dns-admin@ ");
		m_const.insets = new Insets(1, 70, 5, 20);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_gb.setConstraints(m_mailPanel, m_const);
		this.add(m_mailPanel);
		
		m_typeLbl = new MILabel("What type of DNS engine is this nameserver?");
		m_const.insets = new Insets(5, 20, 1, 20);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_gb.setConstraints(m_typeLbl, m_const);
		this.add(m_typeLbl);
		
		m_typeChoice = new MIChoice();
		m_typeChoice.add("Meta IP NT 8.2.x");
		m_typeChoice.add("Meta IP UNIX 8.2.x");
		m_typeChoice.add("Meta IP NT 8.1.x");
		m_typeChoice.add("Meta IP UNIX 8.1.x");
		m_typeChoice.add("BIND 8.1.x");
		m_typeChoice.add("BIND 4.9.x");
		m_typeChoice.add("Microsoft");
		m_const.insets = new Insets(1, 70, 5, 20);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_gb.setConstraints(m_typeChoice, m_const);
		this.add(m_typeChoice);
		//
		//The LOCATION section
		//
		m_locLbl = new MILabel("Which Meta IP/Manager location is this service a member of?");
		m_const.insets = new Insets(5, 20, 1, 20);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_gb.setConstraints(m_locLbl, m_const);
		this.add(m_locLbl);
		
		m_locChoice = new MIChoice();
		m_const.insets = new Insets(1, 70, 10, 20);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.gridheight = GridBagConstraints.REMAINDER;
		m_gb.setConstraints(m_locChoice, m_const);
		this.add(m_locChoice);
		//hide by default
		m_locLbl.setVisible(false);
		m_locChoice.setVisible(false);
	}
	
	/**
	 * Populate the location list box from the server
	 */
	private void PopulateLocation() {
		if (!(m_parentWnd instanceof mainUI))
			return;
		
		IOStream ioServer = ((mainUI)m_parentWnd).uiIO;
		ioServer.write("USING Locations LIST");
		Hashtable[] locList;
		locList = ioServer.readObj();
		if ((locList != null) && (locList.length > 0)) {
			for (int nIndex = 0; nIndex < locList.length; nIndex++) {
				String[] name = (String[]) locList[nIndex].get("cn");
				if ((name != null) && (name[0] != null)) {
					m_locChoice.add(name[0]);
				}
			}
		}
	}
	
	//
	//	Focus Listener
	//
	/**
	 * inherited from FocusListener
	 */
	public void focusGained(FocusEvent evt) {
	}

	/**
	 * inherited from FocusListener
	 */
	public void focusLost(FocusEvent evt) {
		Object source = evt.getSource();
		String admName;
		
		if (source == m_nameEdit) {
			if (m_hostStr.length() == 0) {
				m_hostStr = m_nameEdit.getFQDNText();
				if ((m_hostStr.length() > 0) && (m_hostStr.charAt(m_hostStr.length() -1) == '.'))
					m_hostStr = m_hostStr.substring(0, (m_hostStr.length() - 1));
			}
		}
		else if (source == m_domainEdit) {
			if (m_domStr.length() == 0) {
				m_domStr = m_domainEdit.getFQDNText();
			}
		}
		if ((m_hostStr.length() != 0) && (m_domStr.length() != 0)) {
			admName = new String("dns-admin@" + m_hostStr + "." + m_domStr);
			m_mailPanel.SetAddress(admName);
		}
	}
	
	/**
	 * This function copies data from the GUI into the members of the dialog.
	 */
	public void UpdateData() {
		m_hostStr = m_nameEdit.getFQDNText();
		if ((m_hostStr.length() > 0) && (m_hostStr.charAt(m_hostStr.length() -1) == '.'))
			m_hostStr = m_hostStr.substring(0, (m_hostStr.length() - 1));
		m_domStr = m_domainEdit.getFQDNText();
		m_ipStr = m_ipPanel.getText();
		m_emailStr = m_mailPanel.GetAddress();
		String VendorType = m_typeChoice.getSelectedItem();
		if (VendorType.compareTo("Meta IP NT 8.1.x") == 0)
			m_vendStr = "0";
		else if (VendorType.compareTo("BIND 4.9.x") == 0)
			m_vendStr = "1";
		else if (VendorType.compareTo("BIND 8.1.x") == 0)
			m_vendStr = "2";
		else if (VendorType.compareTo("Microsoft") == 0)
			m_vendStr = "3";
		else if (VendorType.compareTo("Meta IP UNIX 8.1.x") == 0)
			m_vendStr = "4";
		else if (VendorType.compareTo("Meta IP NT 8.2.x") == 0)
			m_vendStr = "5";
		else if (VendorType.compareTo("Meta IP UNIX 8.2.x") == 0)
			m_vendStr = "6";
		else
			m_vendStr = "0";
	}
	
	/**
	 * validates data on panel
	 * @return true if valid
	 */
	public boolean checkData() {
		UpdateData();
		//check host name
		m_err = new MIErrorDlg(m_parentWnd, "DNS Service Properties", "");
		if (m_hostStr.length() == 0) {
			m_err.SetError("The hostname field cannot be empty");
			m_err.setVisible(true);
			return false;
		}
		if (m_domStr.length() == 0) {
			m_err.SetError("The domain field cannot be empty");
			m_err.setVisible(true);
			return false;
		}
		if (m_ipStr.length() == 0) {
			m_err.SetError("The IP Address field cannot be empty");
			m_err.setVisible(true);
			return false;
		}
		if (m_emailStr.length() == 0) {
			m_err.SetError("The Admin email field cannot be empty");
			m_err.setVisible(true);
			return false;
		}
		return true;
	}
		
	/**
	 * Returns commonName (Object Store Name) of the host
	 */
	public String GetCN() {
		return m_hostStr;
	}
		
	/**
	 * returns full DNS name of host
	 */
	public String GetDNSName() {
		return m_hostStr + "." + m_domStr;
	}
		
	/**
	 * returns IP Address of host
	 */
	public String GetIP() {
		return m_ipStr;
	}
	
	/**
	 * returns admin email for server
	 */
	public String GetEmail() {
		return m_emailStr;
	}
		
	/**
	 * creates service on Meta IP Server
	 * @return true if the server accepted the service
	 */
	public boolean CreateService() {
		if (!(m_parentWnd instanceof mainUI))
			return false;
			
		String chkNameStr = "";
		if (m_vendStr.compareTo("1") == 0) {
			// BIND 4.9.x gets no extra options
		}
		else if ((m_vendStr.compareTo("4") == 0) ||
				(m_vendStr.compareTo("6") == 0)) {// UNIX engines also get file paths
			chkNameStr += ",check-names-opt=master Warn" +
					",check-names-opt=slave Warn" +
					",check-names-opt=response Warn" +
					",query-source-opt=address * port 53" +
					",directory-opt=/var/named/" +
					",dump-file-opt=/var/named/named_dump.db" +
					",statistics-file-opt=/var/named/named.stats";
		}
		else {//BIND format check-names
			chkNameStr += ",check-names-opt=master Warn" +
					",check-names-opt=slave Warn" +
					",check-names-opt=response Warn" +
					",query-source-opt=address * port 53";
		}
		String msgBuf =	"USING Services " +
				"USING dns-" + m_hostStr + "." + m_domStr + " WITH " +
				'\u0001' +
				"objectclass=top," +
				"objectclass=MetaIPObject," +
				"objectclass=dnsService," +
				"objectclass=service," +
				"cn=" + m_hostStr +
				",dnsname=" + m_hostStr + "." + m_domStr +
				",ipaddress=" + m_ipStr +
				",adminemail=" + m_emailStr +
				(m_locChoice.getSelectedItem() == null ? "" :
					",location=" + m_locChoice.getSelectedItem()) +
				",allowtransfer=any" +
				",allowquery=any" +
				",acl=" +
				"A MetaIP\\\\~Administrators" +
				",registry-debuglevel=0" +
				",registry-debugtype=0" +
				",ui-type=" + m_vendStr +
				",comment=Wizard Generated Service" +
				chkNameStr +
				'\u0001' +
				" ADD";
		IOStream ioServer = ((mainUI)m_parentWnd).uiIO;
		ioServer.write(msgBuf);
		Vector result = ioServer.read();
		
		if ((result != null) && (result.size() == 1)) {
			String rspStatusCode = ((String[])
					result.elementAt(0))[0];
			if (rspStatusCode.compareTo("OK") == 0) {
				// register the new host as hint server of the root cache zone
				msgBuf = "USING NetDomains " +
						"USING RootCacheZone.default " +
						"WITH " +
						"hintserver=" + m_hostStr + "." + m_domStr +
						" ADD";
				ioServer.write(msgBuf);
				// the reply is ignored
				ioServer.quickRead();
				return true;
			}
		}
		return false;
	}

}
