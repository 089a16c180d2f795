import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.util.Vector;

/**
 *
 * This is the reverse zone creation page of the DNS wizard
 */
public class DNSWizRevPage extends Panel {
	private GridBagLayout gb;
	private GridBagConstraints c;
	private MILabel m_netLabel, m_maskLabel, m_revLabel, m_revNameLabel;
	private MITextField  m_revNameEdit;
	private MILabel m_adminLabel;
	private MIEMailPanel m_mailPanel;
	private MIIPPanel m_netPanel, m_maskPanel;
	private MIMultiLabel m_descLbl;
	private String m_mstrStr, m_ipStr, m_maskStr, m_emailStr;
	private String  m_revStr;
	
	/**
	 * Constructor
	 * @param frameArg Frame wizard belongs to
	 */
	public DNSWizRevPage(Frame frameArg) {
		m_parentWnd = frameArg;
		gb = new GridBagLayout();
		c = new GridBagConstraints();
		this.setLayout(gb);
		
		AddGeneralPanel();
	}
	
	/**
	 * Adds in all the panel controls
	 */
	private void AddGeneralPanel() {
		String msgStr = new String("This page is used to create a reverse zone for the");
		msgStr += " Meta IP Admin Console.";
		
		m_descLbl = new MIMultiLabel(msgStr, 4);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.insets = new Insets(20, 5, 3, 5);
		c.gridheight = 1;
		c.weightx = 1.0d;
		c.weighty = 0.0d;
		gb.setConstraints(m_descLbl, c);
		this.add(m_descLbl);
		
		Panel panel = new Panel();
		GridBagLayout lgb = new GridBagLayout();
		GridBagConstraints lc = new GridBagConstraints();
		
		m_netLabel = new MILabel("What is the IP-network that this reverse zone hosts?");
		m_netPanel = new MIIPPanel(m_parentWnd, false);
		m_maskLabel = new MILabel("What is the IP-netmask for this reverse zone?");
		m_maskPanel = new MIIPPanel(m_parentWnd, true);
		m_netPanel.SetMaskPanel(m_maskPanel);
		m_revLabel = new MILabel("This is the \"in-addr.arpa\" name of the zone.  You may change it if you wish.");
		m_revNameEdit = new MITextField(20);
		((MITextField)m_revNameEdit).setTextType(6);
		((MITextField)m_revNameEdit).setExcludeChars(" *?<>,\"");
		m_netPanel.SetRevEdit(m_revNameEdit);
		m_maskPanel.SetRevEdit(m_revNameEdit);
		m_adminLabel = new MILabel("What is the email address of the administrator responsible for this zone?");
		m_mailPanel = new MIEMailPanel();
		
		
		panel.setLayout(lgb);
		lc.insets = new Insets(20, 10, 1, 20);
		lc.weightx = 1.0d;
		lc.weighty = 0.0d;
		lc.gridheight = 1;
		lc.gridwidth = GridBagConstraints.REMAINDER;
		lc.anchor = GridBagConstraints.WEST;
		lgb.setConstraints(m_netLabel, lc);
		panel.add(m_netLabel);
		lc.insets = new Insets(1, 70, 5, 20);
		lc.weightx = 1.0d;
		lc.gridwidth = GridBagConstraints.REMAINDER;
		lgb.setConstraints(m_netPanel, lc);
		panel.add(m_netPanel);
		lc.insets = new Insets(5, 10, 1, 20);
		lc.weightx = 1.0d;
		lc.gridwidth = GridBagConstraints.REMAINDER;
		lgb.setConstraints(m_maskLabel, lc);
		panel.add(m_maskLabel);
		lc.insets = new Insets(1, 70, 5, 20);
		lc.weightx = 1.0d;
		lc.gridwidth = GridBagConstraints.REMAINDER;
		lgb.setConstraints(m_maskPanel, lc);
		panel.add(m_maskPanel);
		lc.insets = new Insets(5, 10, 1, 20);
		lc.weightx = 1.0d;
		lc.gridwidth = GridBagConstraints.REMAINDER;
		lgb.setConstraints(m_revLabel, lc);
		panel.add(m_revLabel);
		lc.insets = new Insets(1, 70, 5, 20);
		lc.weightx = 1.0d;
		lc.gridwidth = GridBagConstraints.REMAINDER;
		lc.fill = GridBagConstraints.HORIZONTAL;
		lgb.setConstraints(m_revNameEdit, lc);
		panel.add(m_revNameEdit);
		lc.insets = new Insets(5, 10, 1, 20);
		lc.weightx = 1.0d;
		lc.gridwidth = GridBagConstraints.REMAINDER;
		lgb.setConstraints(m_adminLabel, lc);
		panel.add(m_adminLabel);
		lc.insets = new Insets(1, 70, 5, 20);
		lc.weightx = 1.0d;
		lc.gridwidth = GridBagConstraints.REMAINDER;
		lgb.setConstraints(m_mailPanel, lc);
		panel.add(m_mailPanel);
		
		c.anchor = GridBagConstraints.NORTH;
		c.gridheight = 2;
		c.weightx = 1.0d;
		c.weighty = 1.0d;
		gb.setConstraints(panel, c);
		this.add(panel);
	}
	
	/**
	 * copies the data from the GUI into the members
	 */
	private void UpdateData() {
		m_revStr = m_revNameEdit.getText().trim();
		m_ipStr = m_netPanel.getText();
		m_maskStr = m_maskPanel.getText();
		m_emailStr = m_mailPanel.GetAddress();
	}
	
	/**
	 * Sets admin email to one passed in
	 * @param emailArg admin email address
	 */
	public void SetAdminEmail(String emailArg) {
		m_mailPanel.SetAddress(emailArg);
	}
	
	private Frame m_parentWnd;
	private MIErrorDlg m_err;
	
	/**
	 * returns the reverse zone name
	 */
	public String GetName() {
		return m_revStr;
	}
	
	
	/**
	 * returns network IP address
	 */
	public String GetNet() {
		return m_ipStr;
	}
	
	/**
	 * returns netmask for zone
	 */
	public String GetMask() {
		return m_maskStr;
	}
	
	/**
	 * validates data on panel
	 * @return true if valid
	 */
	public boolean checkData() {
		UpdateData();
		m_err = new MIErrorDlg(m_parentWnd, "Reverse Zone Properties", "");
		if (m_ipStr.length() == 0) {
			m_err.SetError("The Network Address field cannot be empty");
			m_err.setVisible(true);
			return false;
		}
		if (m_maskStr.length() == 0) {
			m_err.SetError("The netmask field cannot be empty");
			m_err.setVisible(true);
			return false;
		}
		if (m_emailStr.length() == 0) {
			m_err.SetError("The admin email field cannot be empty");
			m_err.setVisible(true);
			return false;
		}
		if (m_revStr.length() == 0) {
			m_err.SetError("The reverse zone name field cannot be empty");
			m_err.setVisible(true);
			return false;
		}
		return true;
	}
	
	/**
	 * Returns commonName (Object Store Name) of zone
	 */
	public String GetCN() {
		return m_revStr;
	}

	
	/** 
	 * create a shadow zone
	 * @param hostName host server of the shadow zone
	 * @param masters The master server
	 * @return true if the server accepted the zone
	 */
	public boolean CreateShadow(String hostName, String masters) {
		if(!(m_parentWnd instanceof mainUI))
			return false;
		String ptrStr = "";
		int [] tmpMstr = new int[4];
		int [] tmpHost = new int[4];
		int [] tmpMask = new int[4];
		
		MITools.checkIP(masters, tmpMstr);
		MITools.checkIP(m_ipStr, tmpHost);
		MITools.checkIP(m_maskStr, tmpMask);
		String dnsName = BestFitPtr.DoesIPFit(tmpMstr, tmpHost, tmpMask);
		if (dnsName.length() > 0)
			ptrStr = "ptrrec=" + dnsName + "\t" + "-1" + "\t"  + hostName;
		String msgBuf =	"USING RevDomains " +
				"USING " + m_revStr + " " +
				"USING " + hostName + " WITH " +
				'\u0001' +
				"objectclass=top" +
				",objectclass" +
				"=MetaIPObject" +
				",objectclass" +
				"=ShadowZone" +
				",cn=" + hostName +
				",hostserver=" + hostName +
				",masters-opt=" + masters +
				",adminemail=" + m_emailStr +
				",allowupdate=none" +
				",acl=" +
				"A MetaIP\\\\~Administrators" +
				",comment=Wizard Generated Zone" +
				",retry=1800" +
				",expire=604800" +
				",timetolive=86400" +
				",refresh=10800" +
				",serial=1" +
				",nsrec=@" + "\t" + "-1" + "\t" + hostName +
				",InheritOpts=1" +
				",InheritRRs=1";
		if (ptrStr.length() != 0)
			msgBuf += "," + ptrStr;
		msgBuf += '\u0001' +
				" ADD";
				
		IOStream ioServer = ((mainUI)m_parentWnd).uiIO;
		ioServer.write(msgBuf);
		Vector result = ioServer.read();
		
		if ((result != null) && (result.size() == 1)) {
			String rspStatusCode = ((String[]) result.elementAt(0))[0];
			if (rspStatusCode.compareTo("OK") == 0) {
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * create a reverse zone on the server
	 * @param hostName host server of the zone
	 * @param masters Master Server
	 * @return true if the server accepted the zone
	 */
	public boolean CreateZone(String hostName, String masters) {
		if(!(m_parentWnd instanceof mainUI))
			return false;
			
		String ptrStr = "";
		
		int [] tmpMstr = new int[4];
		int [] tmpHost = new int[4];
		int [] tmpMask = new int[4];

		MITools.checkIP(masters, tmpMstr);
		MITools.checkIP(m_ipStr, tmpHost);
		MITools.checkIP(m_maskStr, tmpMask);
		
		String dnsName = BestFitPtr.DoesIPFit(tmpMstr, tmpHost, tmpMask);
		if (dnsName.length() > 0)
			ptrStr = "ptrrec=" + dnsName + "\t" + "-1" + "\t"  + hostName;
		String msgBuf =	"USING RevDomains " +
				"USING " + m_revStr + " WITH " +
				'\u0001' +
				"objectclass=top," +
				"objectclass=MetaIPObject," +
				"objectclass=revdomain," +
				"cn=" + m_revStr +
				",hostserver=" + hostName +
				",masters-opt=" + masters +
				",adminemail=" + m_emailStr +
				",network=" + m_ipStr +
				",netmask=" + m_maskStr +
				",allowupdate=none" +
				",acl=" +
				"A MetaIP\\\\~Administrators" +
				",comment=Wizard Generated Zone" +
				",retry=1800" +
				",expire=604800" +
				",timetolive=86400" +
				",refresh=10800" +
				",serial=1" +
				",nsrec=@" + "\t" + "-1" + "\t" + hostName;
		if (ptrStr.length() != 0)
			msgBuf += "," + ptrStr;
		msgBuf += '\u0001' +
				" ADD";
				
		IOStream ioServer = ((mainUI)m_parentWnd).uiIO;
		ioServer.write(msgBuf);
		Vector result = ioServer.read();
		
		if ((result != null) && (result.size() == 1)) {
			String rspStatusCode = ((String[]) result.elementAt(0))[0];
			if (rspStatusCode.compareTo("OK") == 0) {
				return true;
			}
		}
		return false;
	}
}
