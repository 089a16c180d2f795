import COM.zenvenix.ui.containers.NdBorderPanel;

import java.awt.CardLayout;
import java.awt.CheckboxGroup;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;
import java.util.Vector;

/*
 *
 * A class which represents WKS resource record properties panel, which is used on a property sheet
 */
public class WKSRecProps extends NdBorderPanel implements ActionListener{

    // A GridBag layout manager is used to position this dialog's controls
    private GridBagLayout m_gb;
    private GridBagConstraints m_const;

    // Flag to indicate if choice is shown, or an edit field
    private boolean m_choiceShowing;

    // The users interface
    private MILabel m_srvLbl;	// Service type label
    private MILabel m_hostLbl;	// Host name label
    private MILabel m_protLbl;	// Protocol label
    private MILabel m_ipLbl;	// IP address label
    private MILabel m_cmtLbl;	// Comment label
    private MILabel m_recLbl;	// Record host label
    private MIIPPanel m_ipEdit;		// Edit field for IP Address
    private MIChoice m_srvChoice;	// Choice for predefined services
    private MIChoice m_hostChoice;	// Choice for predefined hosts
    private MITextField m_srvEdit;	// Edit a user defined service
    private MITextField m_cmtEdit;	// Comment field
    private MIButton m_userDefBtn;	// button to enter a user defined service
    private MIButton m_hostBtn;	// Button to promote the host panel
    private Panel m_srvPnl;		// Panel to contain the service selection fields

    // Parent dialog
    private Frame m_parentWnd;
    private DNSRRSheet m_parentDlg;

    // Data entered so far
    private String m_nameStr;		// Record host name
    private String m_valStr;		// input data value for the WKS record
    private String m_zonename;		// Current zone name
	private String m_recName;		// Record name

    // The protocol
    private MICheckbox m_tcpRadio;
    private MICheckbox m_udpRadio;
    private CheckboxGroup m_protGrp;

    // Vector of predefined DNS services
    private Vector m_vServices;

    public WKSRecProps(Frame parent, MIPropSheet parentDlg, String hostName, String ipAddress){

	super();
        m_parentWnd = parent;
	m_parentDlg = (DNSRRSheet)parentDlg;
	m_recName = hostName;
	m_zonename = "";

	// Construct the container and layout

	// Initialize the layout manager and press on
	m_gb = new GridBagLayout();
	m_const = new GridBagConstraints();

	super.setLayout(m_gb);
	super.setLabel("WKS Resource Properties", 4);
	super.setLabelFont(dfInfo.DEF_FONT);

	// Host header
	m_const.fill = GridBagConstraints.HORIZONTAL;
	m_const.gridwidth = GridBagConstraints.REMAINDER;

	m_hostLbl = new MILabel("Service Host");
	m_gb.setConstraints(m_hostLbl, m_const);
	super.add(m_hostLbl);

	m_recLbl = new MILabel("");
	m_recLbl.setFont(dfInfo.DEF_BOLD_FONT);

	// Host name
	if(m_recName == null){
	    m_recLbl.setText("*");
	    m_const.gridwidth = GridBagConstraints.RELATIVE;
	    m_const.insets = new Insets(0,0,0,5);
	    m_gb.setConstraints(m_recLbl, m_const);
	    super.add(m_recLbl);

	    // Show the select host dialog button
	    m_hostBtn = new MIButton("Select Host >>");
	    m_hostBtn.addActionListener(this);
	    m_const.anchor = GridBagConstraints.EAST;
	    m_const.gridwidth = GridBagConstraints.REMAINDER;
	    m_const.fill = GridBagConstraints.NONE;
	    m_const.insets = new Insets(0,10,0,0);
	    m_gb.setConstraints(m_hostBtn, m_const);
	    super.add(m_hostBtn);
	}
	else{
	    // Host is fixed
	    m_gb.setConstraints(m_recLbl, m_const);
	    super.add(m_recLbl);
	    m_recLbl.setText(m_recName);

	}

	// IP Address
	m_ipLbl = new MILabel("IP Address");
	m_const.anchor = GridBagConstraints.WEST;
	m_const.fill = GridBagConstraints.HORIZONTAL;
	m_const.gridwidth = GridBagConstraints.REMAINDER;
	m_const.insets = new Insets(0,0,0,0);
	m_gb.setConstraints(m_ipLbl, m_const);
	super.add(m_ipLbl);

	m_ipEdit = new MIIPPanel();
	m_gb.setConstraints(m_ipEdit, m_const);
	super.add(m_ipEdit);
	if(ipAddress != null){ m_ipEdit.setText(ipAddress); }

	// The choice of services
	m_srvLbl = new MILabel("Service Type");
	m_gb.setConstraints(m_srvLbl, m_const);
	super.add(m_srvLbl);

	// Setup the panel that describes services
	m_srvPnl = new Panel(new CardLayout());

	// The choice list
	m_srvChoice = new MIChoice();

	// Add the service types
	m_vServices = new Vector();
	m_vServices.addElement("Auth");
	m_vServices.addElement("Chargen");
	m_vServices.addElement("Daytime");
	m_vServices.addElement("Discard");
	m_vServices.addElement("Echo");
	m_vServices.addElement("Finger");
	m_vServices.addElement("FTP");
	m_vServices.addElement("Hostnames");
	m_vServices.addElement("Link");
	m_vServices.addElement("MTP");
	m_vServices.addElement("Nameserver");
	m_vServices.addElement("Netstat");
	m_vServices.addElement("NNTP");
	m_vServices.addElement("POP");
	m_vServices.addElement("QOTD");
	m_vServices.addElement("RJE");
	m_vServices.addElement("SFTP");
	m_vServices.addElement("SMTP");
	m_vServices.addElement("SUNRPC");
	m_vServices.addElement("Supdup");
	m_vServices.addElement("Systat");
	m_vServices.addElement("Telnet");
	m_vServices.addElement("Time");
	m_vServices.addElement("UUCP-Path");
	m_vServices.addElement("Whois");
	m_vServices.addElement("<None>");

	// OK, add the items
	for(int i=0; i < m_vServices.size(); i++){
	    m_srvChoice.add((String)m_vServices.elementAt(i));
	}
	// The edit box
	m_srvEdit = new MITextField(10);

	// Add the panel's elements
	m_srvPnl.add(m_srvChoice, "CHOICE");
	m_srvPnl.add(m_srvEdit, "EDIT");

	m_const.gridwidth = 4;
	m_const.insets = new Insets(0,0,0,5);
	m_gb.setConstraints(m_srvPnl, m_const);

	super.add(m_srvPnl);

	// At first the choice is the one displayed
	m_choiceShowing = true;

	m_userDefBtn = new MIButton("User Defined");
	m_userDefBtn.setPreferredSize(100, 25);
	m_userDefBtn.addActionListener(this);

	m_const.fill = GridBagConstraints.HORIZONTAL;
	m_const.gridwidth = GridBagConstraints.REMAINDER;
	m_gb.setConstraints(m_userDefBtn, m_const);
	super.add(m_userDefBtn);

	// Protocol buttons
	m_protLbl = new MILabel("Protocol");
	m_const.fill = GridBagConstraints.HORIZONTAL;
	m_const.gridwidth = GridBagConstraints.REMAINDER;
	m_const.anchor = GridBagConstraints.WEST;
	m_const.insets = new Insets(10,0,0,0);

	m_gb.setConstraints(m_protLbl, m_const);
	super.add(m_protLbl);

	Panel tempPanel = new Panel(new FlowLayout(FlowLayout.LEFT));

	m_protGrp = new CheckboxGroup();
	m_tcpRadio = new MICheckbox("TCP", m_protGrp, true);
	m_udpRadio = new MICheckbox("UDP", m_protGrp, false);

	tempPanel.add(m_tcpRadio);
	tempPanel.add(m_udpRadio);

	m_const.insets = new Insets(0,0,0,0);
	m_gb.setConstraints(tempPanel, m_const);
	super.add(tempPanel);

	// Comment panel
	m_cmtLbl = new MILabel("Comment");
	m_const.insets = new Insets(0,0,0,0);

	m_gb.setConstraints(tempPanel, m_const);
	m_const.fill = GridBagConstraints.HORIZONTAL;
	m_const.gridwidth = GridBagConstraints.REMAINDER;
	m_gb.setConstraints(m_cmtLbl, m_const);
	super.add(m_cmtLbl);

	m_cmtEdit = new MITextField(20);
	m_const.gridheight = GridBagConstraints.REMAINDER;
	m_gb.setConstraints(m_cmtEdit, m_const);
	super.add(m_cmtEdit);

    }
    // Turn on the select button
    public void EnableSelect(){ m_hostBtn.setEnabled(true); }

    // Set the IP address display
    public void SetIP(String ipAddr){ m_ipEdit.setText(ipAddr); }

    // Set the host name
    public void SetHost(String host){ m_recName = host; m_recLbl.setText(host); }

    // Receive zone information
    public void SetInfo(String zone){ m_zonename = zone; }
    public void SetInfo(String zone, String hostname, String ipAddr){
		m_zonename = zone;
		m_recName = hostname;
		m_recLbl.setText(hostname+"."+zone+".");
		m_ipEdit.setText(ipAddr);
    }

    // Respond to events
    public void actionPerformed(ActionEvent event) {

	Object src = event.getSource();

	// Toggle between the service choice and the service edit field
	if(src == m_userDefBtn && m_choiceShowing){ // show the edit

	    // switch to the edit field
	    CardLayout cl = (CardLayout)(m_srvPnl.getLayout());
	    cl.show(m_srvPnl,"EDIT");
	    // Switch the flag
	    m_choiceShowing = false;
	    m_userDefBtn.setLabel("System Defined");
	}
	else if(src == m_userDefBtn && !m_choiceShowing){ // show the choice

	    // switch to the choice
	    CardLayout cl = (CardLayout)(m_srvPnl.getLayout());
	    cl.show(m_srvPnl,"CHOICE");
	    // Switch the flag
	    m_choiceShowing = true;
	    m_userDefBtn.setLabel("User Defined");

	}
	else if(src == m_hostBtn && m_parentDlg != null){
	    // Promote the host panel
	    m_parentDlg.ShowRightPanel(true);

	    // Disable host button
	    m_hostBtn.setEnabled(false);
	}
    }

    // Set the data from a resource record
    // Input
    //	data[0]	record name
    //	data[1] record type
    //	data[2] ip addr protocol service
    //  data[3] comment resource field (if present) ip addr protocol service
    public void SetData(String data[]){

	if(data.length < 3){ return; }

	// Record name could be a string, a catenation of name and zone,
	// or a catenation of name and different zone.
	String recName = data[0];

	// Check if this is a string, name & zone string catenation
	// or name and different zone
	int idx = recName.indexOf(m_zonename);
	if(idx != -1 && idx != 0){

	    recName = recName.substring(0, idx-1);
	}//end if

	//  Save the record nme
	m_recName = recName;
	m_recLbl.setText(recName);

	// Now, see if the ip entry can be split. It could be at
	// index 3, or in 4 parts at index 2.

	// Possible comment
	String cmt = data[2];
	String delim = String.valueOf('\u0006');

	String comment = "";
	idx = cmt.indexOf(delim);
	if(idx != -1){

	    comment = cmt.substring(idx+1);
	    data[2] = cmt.substring(0, idx);
	}
	m_cmtEdit.setText(comment);

	// Now look at the content
	boolean found = false; // Flag to state that the service is a predefined one

	StringTokenizer input = new StringTokenizer(data[2], " ");
	String token = input.nextToken();

	// Extract th IP
	m_ipEdit.setText(token);

	String protocol = "";
	String service = "";
	if(input.hasMoreTokens()){

	    // What else is here?
	    protocol = input.nextToken();
	    if(input.hasMoreTokens()){

		// Service name
		service = input.nextToken();
	    }
	    else{
		service = "<None>";

	    }//end else
	}
	else if(data.length == 4){

	    input = new StringTokenizer(data[3], " ");
	    if(input.hasMoreTokens()){

		// What else is here?
		protocol = input.nextToken();
		if(input.hasMoreTokens()){

		    // Service name
		    service = input.nextToken();
		}
		else{
		    service = "<None>";

		}//end else
	    }//end if
	}//end if

	// It is tcp or udp that is next
	if(protocol.compareTo("UDP") == 0){

	    m_protGrp.setSelectedCheckbox(m_udpRadio);
	}
	else{

	    m_protGrp.setSelectedCheckbox(m_tcpRadio);
	}

	// Now it gets a little complicated. The service can be a user defined
	// service which could have the same name as a pre-defined entry.

	// Not much more to do, so return
	if(service.length() == 0 || service.compareTo("<None>") == 0){

	    m_srvChoice.select("<None>");

	    return;

	}//end if

	// Find it in the list
	String recHost = "";
	for(int i=0; i < m_vServices.size(); i++){

	    recHost = (String)m_vServices.elementAt(i);

	    // Check if it is equal
	    if(recHost.equalsIgnoreCase(service)){

		found = true;
		break;
	    }
	}
	// In the list
	if(found){

	    //  Going to show the choice
	    CardLayout cl = (CardLayout)(m_srvPnl.getLayout());
	    cl.show(m_srvPnl,"CHOICE");

	    // Switch the flag
	    m_choiceShowing = true;
	    m_userDefBtn.setLabel("User Defined");

	    m_srvChoice.select(recHost);
	}
	// User defined
	else{

	    //  Going to show the edit field
	    CardLayout cl = (CardLayout)(m_srvPnl.getLayout());
	    cl.show(m_srvPnl,"EDIT");

	    // Switch the flag
	    m_choiceShowing = false;
	    m_userDefBtn.setLabel("System Defined");

	    m_srvEdit.setText(service);
	}
    }

    // Reset the controls
    public void ResetPage(){

	m_srvEdit.setText("");
	m_cmtEdit.setText("");

    }

    // Check the data entered, and if valid, place a string in the value field
    public boolean checkData(){

	MIErrorDlg err = new MIErrorDlg(m_parentWnd, "WKS Record Error", "");

	// Set m_nameStr to reflect the current record host expression
	m_nameStr = m_recName;

	if(m_nameStr == null){ m_nameStr = "*"; }

	// Check IP Address
	String ipAddr = m_ipEdit.getText();

	if (ipAddr.length() == 0) {

	    err.SetError("You must enter an IP Address for the WKS record");
	    err.setVisible(true);
	    return false;
	}
	// OK, record
	m_valStr = ipAddr;

	// Protol next
	MICheckbox chk = (MICheckbox)m_protGrp.getSelectedCheckbox();
	if(chk == m_tcpRadio){
	    m_valStr+=" "+"TCP";
	}else{
	    m_valStr+=" "+"UDP";
	}

	// service next
	if(m_choiceShowing){ // Choice

	    String selService = m_srvChoice.getSelectedItem();
	    if(selService == null || selService.length() == 0){

		err.SetError("You must select a service for the WKS record");
		err.setVisible(true);
		return false;
	    }
	    else if(selService.compareTo("<None>") != 0){

		m_valStr+=" "+selService;
	    }
	}
	else{ // Edit

	    // User defined service
	    String userService = m_srvEdit.getText().trim();
	    if(userService.length() == 0){

		err.SetError("You must enter a service for the WKS record");
		err.setVisible(true);
		return false;
	    }
	    // OK, record
	    m_valStr+=" "+userService;
	}
	// Handle the comment
	String cmt = m_cmtEdit.getText().trim();
	if(cmt.length() > 0){

	    m_valStr+=String.valueOf('\u0006')+cmt.replace(',', ';');

	}//end if

	return true;
    }

    // Return the data entered
    public String GetName(){ return m_nameStr; }
    public String GetValue(){ return m_valStr; }

}
