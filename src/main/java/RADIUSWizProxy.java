/*
 * Collects a proxy name, a target RADIUS host (as a hostname or an IP address), a comment, a
 * client timeout and a shared secret, checks them, and sends an ADD command that creates a proxy
 * object under a RADIUS service. The constructor lays out the form, and itemStateChanged enables
 * only the host input that matches the selected radio button. checkData runs UpdateData to copy
 * every field into the string members, and stops at the first failing rule with an error dialog.
 * CreateProxy builds its command only from those copied strings, so it depends on UpdateData
 * having run, normally through checkData.
 */
import java.awt.CheckboxGroup;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

public class RADIUSWizProxy extends Panel implements ItemListener
{
	private GridBagLayout 				m_gb;
	private GridBagConstraints 			m_const;
	private MILabel						m_prxyLbl;
	private MILabel						m_commentLbl;
	private MILabel						m_timeLbl;
	private MILabel						m_scrtLbl;
	private MILabel						m_verifyLbl;
	private MITextField					m_prxyEdit;
	private MITextField 				m_commentEdit;
	private MITextField					m_scrtEdit;
	private MITextField					m_verifyEdit;
	private MITextField 				m_nameEdit;
	private MITextField					m_timeEdit;
	private MIIPPanel					m_ipEdit;
	private CheckboxGroup				m_hostGrp;
	private MICheckbox					m_fqdnRadio;
	private MICheckbox					m_ipRadio;
	
	/**
	 * These are snapshots written by UpdateData; validation and command building read these
	 * instead of the widgets.
	 */
	private String 						m_srvStr;
	private String 						m_ipStr;
	private String 						m_commentStr;
	private String 						m_timeoutStr;
	private String 						m_secretStr;
	private String 						m_verifyStr;
	
	private Frame 						m_parentWnd;
	
	private MIErrorDlg 					m_err;
	private MIMultiLabel				m_desc;
	
	public RADIUSWizProxy(Frame owner)
	{
		m_parentWnd = owner;
		
    	m_gb = new GridBagLayout();
    	m_const = new GridBagConstraints();
		setLayout(m_gb);
		BuildDataPanel();
	}
	
	//--------------------------------------------------------------------------------//
	private void BuildDataPanel()
	{
		String 	str = new String("Use this page to create a proxy server for the new ");
		str += " service.";
		m_desc = new MIMultiLabel(str, 2);
		// proxy
		m_prxyLbl = new MILabel("Proxy Name");
		m_prxyEdit = new MITextField(20);
		m_prxyEdit.setTextType(5);
		m_hostGrp = new CheckboxGroup();
		m_fqdnRadio = new MICheckbox("Target RADIUS Host", m_hostGrp, true);
		m_fqdnRadio.addItemListener(this);
		m_nameEdit = new MITextField(20);
		m_nameEdit.setTextType(4);
		m_ipRadio = new MICheckbox("Target RADIUS IP Address", m_hostGrp, false);
		m_ipRadio.addItemListener(this);
		m_ipEdit = new MIIPPanel();
		// The IP panel starts disabled because the hostname button is created selected.
		m_ipEdit.setEnabled(false);
		
		// comment
		m_commentLbl = new MILabel("Comment");
		m_commentEdit = new MITextField(20);
		m_commentEdit.setTextType(5);
		// timeout
		m_timeLbl = new MILabel("Client Timeout (seconds)");
		// The timeout field is narrower, at 6 columns, than the 20-column text fields.
		m_timeEdit = new MITextField(6);
		m_timeEdit.setTextType(2);
		// secret
		m_scrtLbl = new MILabel("Shared Secret");
		m_scrtEdit = new MITextField(20);
		m_scrtEdit.setTextType(5);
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
		
		// proxy name
		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_const.anchor = GridBagConstraints.WEST;
		m_const.insets = new Insets(10, 35, 3, 2);
		m_const.gridwidth = GridBagConstraints.RELATIVE;
		m_const.gridheight = 1;
		m_const.weightx = 0.5;
		m_gb.setConstraints(m_prxyLbl,m_const);
		add(m_prxyLbl);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(3,2, 3, 35);
		m_const.weightx = 1.0;
		m_gb.setConstraints(m_prxyEdit, m_const);
		add(m_prxyEdit);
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
		m_const.insets = new Insets(3, 35, 3, 2);
		m_const.weightx = 0.5;
		m_gb.setConstraints(m_commentLbl,m_const);
		add(m_commentLbl);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(3, 2, 3, 35);
		m_const.weightx = 1.0;
		m_gb.setConstraints(m_commentEdit, m_const);
		add(m_commentEdit);
		// timeout
		m_const.gridwidth = GridBagConstraints.RELATIVE;
		m_const.insets = new Insets(3, 35, 10, 2);
		m_const.weightx = 0.5;
		m_gb.setConstraints(m_timeLbl,m_const);
		add(m_timeLbl);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(3, 2, 10, 35);
		m_const.weightx = 1.0;
		// Fill NONE keeps the timeout field at its preferred width instead of stretching across
		// the row. The secret label below sets HORIZONTAL again, and removing that reset would
		// leave every later row unstretched.
		m_const.fill = GridBagConstraints.NONE;
		m_gb.setConstraints(m_timeEdit, m_const);
		add(m_timeEdit);
		
		// secret
		m_const.gridwidth = GridBagConstraints.RELATIVE;
		m_const.insets = new Insets(20, 35, 3, 2);
		m_const.weightx = 0.5;
		m_const.fill = GridBagConstraints.HORIZONTAL;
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
	public void UpdateData()
	{
		m_srvStr = m_prxyEdit.getText();
		
		// The selected button decides the address source. Any selection other than the hostname
		// button, including none, reads the IP panel.
		MICheckbox selected = (MICheckbox)m_hostGrp.getSelectedCheckbox();
		if (selected == m_fqdnRadio) {
			m_ipStr = m_nameEdit.getFQDNText();
		} else {
			m_ipStr = m_ipEdit.getText();
		}
		
		m_commentStr = m_commentEdit.getText();
		m_timeoutStr = m_timeEdit.getText();
		m_secretStr = m_scrtEdit.getText();
		m_verifyStr = m_verifyEdit.getText();
		
	}
	
	//-------------------------------------------------------------------------
	public boolean checkData()
	{
		UpdateData();
		
		// Each call creates a new dialog. Checks run in form order, and only the first failure is
		// shown.
		m_err = new MIErrorDlg(m_parentWnd, "RADIUS Proxy Server Error", "");
		
		if (m_srvStr.length() == 0) {
			m_err.SetError("You must enter an FQDN Machine name");
			m_err.setVisible(true);
			return false;
		}
		
		if (m_ipStr.length() == 0) {
			m_err.SetError("You must enter an IP Address for the server");
			m_err.setVisible(true);
			return false;
		}
		
		// timeout
		if (m_timeoutStr.length() == 0) {
			m_err.SetError("You must enter a timeout value");
			m_err.setVisible(true);
			return false;
		}
		
		// shared secret
		if ((m_secretStr.length() == 0) || (m_verifyStr.length() == 0)) {
			m_err.SetError("You must enter and verify the shared secret");
			m_err.setVisible(true);
			return false;
		}
		
		// compareTo returns 0 only for identical strings, so any difference in case or spacing
		// fails here.
		if (m_secretStr.compareTo(m_verifyStr) != 0) {
			m_err.SetError("The shared secret and verification do not match");
			m_err.setVisible(true);
			return false;
		}
		
		return true;
	}
	
	//-------------------------------------------------------------------------
	public boolean CreateProxy(String servicename)
	{
		// Without a mainUI owner there is no uiIO stream, so the method returns false and sends
		// nothing.
		if (!(m_parentWnd instanceof mainUI))
			return false;
		
		// For service "corp", proxy "px1" and timeout "30", the command starts "USING Services
		// USING radius-corp USING " and then names "proxy-px1". The object name and the attribute
		// list are each enclosed by character code 1.
		String command = "USING Services USING radius-" + servicename + " USING ";
		command += (char)1 + "proxy-" + m_srvStr + (char) 1 + " WITH ";
		command += (char)1 + "objectclass=top," ;
		command += "objectclass=MetaIPObject,objectclass=radiusProxy,";
		command += "cn=" + m_srvStr + ",ipaddress=" + m_ipStr + ",comment=" + m_commentStr;
		// Unlike the client command, this list has no usedhcp attribute and adds clienttimeout.
		// The four backslashes in the literal become two in the text that is sent.
		command += ",sharedsecret=" + m_secretStr + ",clienttimeout=" + m_timeoutStr + 
			",acl=A MetaIP\\\\~Administrators" + (char)1;
		command += " ADD";
		IOStream uiStream = ((mainUI)m_parentWnd).uiIO;
		uiStream.write(command);
		// Only a single reply row whose first element is "OK" counts as success. A null reply,
		// another row count, or any other status gives false.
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

	//-------------------------------------------------------------------------
	public void itemStateChanged(ItemEvent evt)
	{
		Object src = evt.getSource();
		
		// Only SELECTED events act, and each one enables the matching host input and disables the
		// other. This mirrors the starting state set in BuildDataPanel.
		if (src == m_fqdnRadio && evt.getStateChange() == ItemEvent.SELECTED) {
			m_nameEdit.setEnabled(true);
		    m_ipEdit.setEnabled(false);
		} else if (src == m_ipRadio && evt.getStateChange() == ItemEvent.SELECTED) {
		   	m_nameEdit.setEnabled(false);
		    m_ipEdit.setEnabled(true);
		}
	}
	
}
