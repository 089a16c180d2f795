/*
 * Collects a new RADIUS client's name, its host (as a hostname or an IP address), a comment and a
 * shared secret, checks them, and sends an ADD command that creates the client object. The
 * constructor builds the form, and itemStateChanged keeps just one of the two host inputs enabled.
 * The calls must come in order: checkData first runs UpdateData to copy the widget text into the
 * string fields, and stops at the first failing rule with an error dialog. CreateClient then reads
 * only those copied strings. If it runs without a prior check, it sends values left from an
 * earlier check, or "null" text for fields never filled.
 */
import java.awt.CheckboxGroup;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Vector;

public class RADIUSWizClnt extends Panel implements ItemListener
{
	private GridBagLayout 				m_gb;
	private GridBagConstraints 			m_const;
	private MILabel						m_clntLbl;
	private MILabel						m_ipLbl;
	private MILabel						m_commentLbl;
	private MILabel						m_scrtLbl;
	private MILabel						m_verifyLbl;
	private MITextField					m_clntEdit;
	private MITextField 				m_commentEdit;
	private MITextField					m_scrtEdit;
	private MITextField					m_verifyEdit;
	private MIIPPanel					m_ipEdit;
	private MITextField					m_nameEdit;
	private MIButton					m_attribBtn;
	private MICheckbox					m_fqdnRadio;
	private MICheckbox					m_ipRadio;
	private CheckboxGroup				m_hostGrp;
	
	protected Hashtable					m_data;
	protected Hashtable					m_newData;
	
	/**
	 * These are snapshots of the form taken by UpdateData; checkData and CreateClient read only
	 * these strings, never the widgets directly.
	 */
	private String 						m_clntStr;
	private String 						m_clntIP;
	private String 						m_commentStr;
	private String 						m_scrtStr;
	private String 						m_verifyStr;
	
	private Frame 						m_parentWnd;
	
	private MIErrorDlg 					m_err;
	private MIMultiLabel				m_desc;
	
	public RADIUSWizClnt(Frame owner)
	{
		m_parentWnd = owner;
		m_data = null;
		m_newData = null;
		
    	m_gb = new GridBagLayout();
    	m_const = new GridBagConstraints();
		setLayout(m_gb);
		BuildDataPanel();
	}
	
	//--------------------------------------------------------------------------------//
	private void BuildDataPanel()
	{
		String 	str = new String("Use this page to create a new client for the RADIUS ");
		str += "service";
		m_desc = new MIMultiLabel(str, 2);
		// client
		m_clntLbl = new MILabel("Client Name");
		m_clntEdit = new MITextField(20);
		m_clntEdit.setTextType(5);
		// IP
		m_hostGrp = new CheckboxGroup();
		m_fqdnRadio = new MICheckbox("Client Hostname", m_hostGrp, true);
		m_fqdnRadio.addItemListener(this);
		m_nameEdit = new MITextField(20);
		m_nameEdit.setTextType(4);
		
		m_ipRadio = new MICheckbox("Client IP Address", m_hostGrp, false);
		m_ipRadio.addItemListener(this);
		m_ipEdit = new MIIPPanel();
		// The IP panel starts disabled because the hostname button is created selected. From then
		// on, itemStateChanged toggles both inputs.
		m_ipEdit.setEnabled(false);
		// comment
		m_commentLbl = new MILabel("Comment");
		m_commentEdit = new MITextField(20);
		m_commentEdit.setTextType(5);
		// secret
		m_scrtLbl = new MILabel("Shared Secret");
		m_scrtEdit = new MITextField(20);
		m_scrtEdit.setTextType(5);
		// The echo character only masks what is shown on screen; getText still returns the typed
		// secret.
		m_scrtEdit.setEchoChar('*');
		// verify
		m_verifyLbl = new MILabel("Verify");
		m_verifyEdit = new MITextField(20);
		m_verifyEdit.setTextType(5);
		m_verifyEdit.setEchoChar('*');
		//** add them here ***************************************************************//
		//** description
		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_const.anchor = GridBagConstraints.WEST;
		m_const.insets = new Insets(5, 20, 0, 20);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.gridheight = 1;
		m_const.weightx = 1.0;
		m_gb.setConstraints(m_desc,m_const);
		add(m_desc);
		
		// client name
		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_const.anchor = GridBagConstraints.WEST;
		m_const.insets = new Insets(10, 35, 3, 2);
		// Each row pairs a label, which has gridwidth RELATIVE and weight 0.5, with an input that
		// has REMAINDER and weight 1.0 and ends the row. The single constraints object is changed
		// before each setConstraints call, so any value set for one component carries over to the
		// next unless it is reset.
		m_const.gridwidth = GridBagConstraints.RELATIVE;
		m_const.gridheight = 1;
		m_const.weightx = 0.5;
		m_gb.setConstraints(m_clntLbl,m_const);
		add(m_clntLbl);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(3, 2, 3, 35);
		m_const.weightx = 1.0;
		m_gb.setConstraints(m_clntEdit, m_const);
		add(m_clntEdit);
		// IP address/host name
		m_const.gridwidth = GridBagConstraints.RELATIVE;
		m_const.insets = new Insets(3, 35, 3, 2);
		m_const.weightx = 0.5;
		m_gb.setConstraints(m_fqdnRadio,m_const);
		add(m_fqdnRadio);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(3, 2, 3, 35);
		m_const.weightx = 1.0;
		m_gb.setConstraints(m_nameEdit, m_const);
		add(m_nameEdit);
		
		m_const.gridwidth = GridBagConstraints.RELATIVE;
		m_const.insets = new Insets(3, 35, 3, 2);
		m_const.weightx = 0.5;
		m_gb.setConstraints(m_ipRadio,m_const);
		add(m_ipRadio);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(3, 2, 3, 35);
		m_const.weightx = 1.0;
		m_gb.setConstraints(m_ipEdit, m_const);
		add(m_ipEdit);
		// comment
		m_const.gridwidth = GridBagConstraints.RELATIVE;
		m_const.insets = new Insets(3, 35, 10, 2);
		m_const.weightx = 0.5;
		m_gb.setConstraints(m_commentLbl,m_const);
		add(m_commentLbl);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(3, 2, 10, 35);
		m_const.weightx = 1.0;
		m_gb.setConstraints(m_commentEdit, m_const);
		add(m_commentEdit);
		// secret
		m_const.gridwidth = GridBagConstraints.RELATIVE;
		// The top inset of 20 on both the label and the field sets the secret pair apart from the
		// fields above it.
		m_const.insets = new Insets(20, 35, 3, 2);
		m_const.weightx = 0.5;
		m_gb.setConstraints(m_scrtLbl,m_const);
		add(m_scrtLbl);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(20, 2, 3, 35);
		m_const.weightx = 1.0;
		m_gb.setConstraints(m_scrtEdit, m_const);
		add(m_scrtEdit);
		// verify
		m_const.gridwidth = GridBagConstraints.RELATIVE;
		m_const.insets = new Insets(3, 35, 10, 2);
		m_const.weightx = 0.5;
		m_gb.setConstraints(m_verifyLbl,m_const);
		add(m_verifyLbl);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(3, 2, 10, 35);
		m_const.weightx = 1.0;
		m_gb.setConstraints(m_verifyEdit, m_const);
		add(m_verifyEdit);
	}
	
	//-------------------------------------------------------------------------
	public void itemStateChanged(ItemEvent evt)
	{
		Object src = evt.getSource();
		
		if (src == m_fqdnRadio && evt.getStateChange() == ItemEvent.SELECTED) {
			m_nameEdit.setEnabled(true);
			m_ipEdit.setEnabled(false);
		} else if (src == m_ipRadio && evt.getStateChange() == ItemEvent.SELECTED) {
			m_nameEdit.setEnabled(false);
			m_ipEdit.setEnabled(true);
		}
	}
	
	//-------------------------------------------------------------------------
	public void UpdateData()
	{
		m_clntStr = m_clntEdit.getText();
		
		// The selected button decides which input supplies the address. Any selection other than
		// the hostname button, including none, reads the IP panel.
		MICheckbox selected = (MICheckbox)m_hostGrp.getSelectedCheckbox();
		if (selected == m_fqdnRadio) {
			m_clntIP = m_nameEdit.getFQDNText();
		} else {
			m_clntIP = m_ipEdit.getText();
		}
		
		m_commentStr = m_commentEdit.getText();
		m_scrtStr = m_scrtEdit.getText();
		m_verifyStr = m_verifyEdit.getText();
	}
	
	//-------------------------------------------------------------------------
	public boolean checkData()
	{
		UpdateData();
		
		// A new dialog is built on every check. Fields are tested in form order, and only the
		// first failure is shown before false is returned.
		m_err = new MIErrorDlg(m_parentWnd, "RADIUS Client Error", "");
		
		if (m_clntStr.length() == 0) {
			m_err.SetError("You must enter name for this client.");
			m_err.setVisible(true);
			return false;
		}
		
		if (m_clntIP.length() == 0) {
			m_err.SetError("You must enter an address for the server");
			m_err.setVisible(true);
			return false;
		}
		
		// shared secret
		if ((m_scrtStr.length() == 0) || (m_verifyStr.length() == 0)) {
			m_err.SetError("You must enter and verify the shared secret");
			m_err.setVisible(true);
			return false;
		}
		
		// compareTo requires an exact, case-sensitive match; for example, "abc" against "ABC"
		// fails.
		if (m_scrtStr.compareTo(m_verifyStr) != 0) {
			m_err.SetError("The shared secret and verification do not match");
			m_err.setVisible(true);
			return false;
		}

		return true;
	}
	
	//-------------------------------------------------------------------------
	public boolean CreateClient(String servicename)
	{
		// Nothing is sent unless the owner frame is a mainUI, because its uiIO stream is what
		// carries the command.
		if (!(m_parentWnd instanceof mainUI))
			return false;
		
		String command = "USING Services USING radius-" + servicename + " USING ";
		command += (char)1 + "client-" + m_clntStr + (char) 1 + " WITH ";
		command += (char)1 + "objectclass=top," ;
		command += "objectclass=MetaIPObject,objectclass=radiusClient,";
		command += "cn=" + m_clntStr + ",ipaddress=" + m_clntIP + ",usedhcp=0";
		command += ",comment=" + m_commentStr + ",sharedsecret=" + m_scrtStr;
		// The Java literal contains four backslashes, so the command text carries two.
		command += ",acl=A MetaIP\\\\~Administrators" + (char)1;
		command += " ADD";
		IOStream uiStream = ((mainUI)m_parentWnd).uiIO;
		uiStream.write(command);
		// Success requires exactly one reply row whose first element is "OK". A null reply, a
		// different number of rows, or any other status returns false.
		Vector vec = uiStream.read();
		if (vec != null && vec.size() == 1) {
			String str[] = (String [])vec.elementAt(0);
			if (str[0].compareTo("OK") == 0) {
				return true;
			} else {
				return false;
			}
		}
		
		return false;
	}

}
