/*
 * Edits a forward zone's name, admin e-mail and comments, and holds its host server name and
 * master IP. SetStartData queries the parent's IOStream for the current server's admin e-mail, IP
 * address and ui-type, passing the ui-type to the parent sheet. SetData loads an existing zone
 * from its attribute Hashtable and locks the name field. checkData copies the fields in through
 * UpdateData and validates them. GetData then returns each value as a one-element Vector under the
 * zone's attribute keys. Losing focus on the name field copies its text into the parent dialog's
 * title.
 */
import java.awt.Container;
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
 * The String fields hold the values GetData writes; UpdateData refreshes the name, comment and
 * e-mail from the inputs.
 */
public class DNSMstrProps extends Panel implements FocusListener {

    private GridBagLayout gb;
    private GridBagConstraints c;	
    private MILabel m_nameLabel;
    private MILabel m_commentLabel;
    private MILabel m_adminLabel;
	private MITextField m_nameEdit;
	private MITextField m_commentEdit;
	private MIEMailPanel m_mailPanel;
    private Frame m_parentWnd;
    private DNSMstrSheet m_parentDlg;
	private boolean bShadow;
	private String m_ipStr;
	private String m_shdMstr;
    private String m_domStr;
	private String m_commentStr;
	private String m_emailStr;
	private String m_servername;
    private MIErrorDlg m_err;
	
	public DNSMstrProps(Frame pWnd, DNSMstrSheet dlg) {
	m_parentWnd = pWnd;
    m_parentDlg = dlg;
	bShadow = false;
	
	
	gb = new GridBagLayout();
	c = new GridBagConstraints();

	c.fill = GridBagConstraints.BOTH;
	c.gridwidth = GridBagConstraints.REMAINDER;

	c.insets = new Insets(3, 25, 3, 25);
	
	setLayout(gb);
	
	AddGeneralPanel();
	

    }
    
    
    private void AddGeneralPanel() {
	Container pnl = new Panel();
	GridBagLayout grid = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	
    // Name stuff
    m_nameLabel = new MILabel("Zone Name:");
	m_nameEdit = new MITextField(32);
	m_nameEdit.addFocusListener(this);
	m_nameEdit.setTextType(3);
	m_nameEdit.setOtherChars(".-_");
	
	// Admin stuff
	m_adminLabel = new MILabel("Admin E-mail:");
	m_mailPanel = new MIEMailPanel();
	
	// Comments
	m_commentLabel = new MILabel("Comments:");
	m_commentEdit = new MITextField(32);
	m_commentEdit.setTextType(5);
	
	pnl.setLayout(grid);
	// Labels take the RELATIVE column and inputs the REMAINDER, giving three label/input rows;
	// inputs get twice the labels' horizontal weight.
	c.insets = new Insets(22, 2, 22, 2);
	c.weightx = 0.5;
	c.weighty = 0.0;
	c.gridheight = 1;
	c.gridwidth = GridBagConstraints.RELATIVE;
	c.anchor=GridBagConstraints.WEST;
	grid.setConstraints(m_nameLabel, c);
	pnl.add(m_nameLabel);
	c.weightx = 1.0;
	c.gridwidth = GridBagConstraints.REMAINDER;
	grid.setConstraints(m_nameEdit, c);
	pnl.add(m_nameEdit);

	c.weightx = 0.5;
	c.gridwidth = GridBagConstraints.RELATIVE;
	grid.setConstraints(m_adminLabel, c);
	pnl.add(m_adminLabel);

	c.weightx = 1.0;
	c.gridwidth = GridBagConstraints.REMAINDER;
	grid.setConstraints(m_mailPanel, c);
	pnl.add(m_mailPanel);

	c.weightx = 0.5;
	c.gridwidth = GridBagConstraints.RELATIVE;
	grid.setConstraints(m_commentLabel, c);
	pnl.add(m_commentLabel);
	c.weightx = 1.0;
	c.gridwidth = GridBagConstraints.REMAINDER;
	grid.setConstraints(m_commentEdit, c);
	pnl.add(m_commentEdit);

	this.c.gridheight = 2;
	this.c.weightx = 1.0;
	this.c.weighty = 1.0;
	gb.setConstraints(pnl, this.c);
	add(pnl);
	}
	
    
    public void UpdateData () {
    m_domStr = m_nameEdit.getText().trim();
	m_commentStr = m_commentEdit.getText().trim();
	m_emailStr = m_mailPanel.GetAddress();
	}
    
    /**
     * Reads the inputs first so the checks see current text, then stops at the first failure, in
     * this order: empty name, name containing "in-addr.arpa", empty e-mail.
     */
    public boolean checkData() {
    UpdateData();
    m_err = new MIErrorDlg(m_parentWnd, "Forward Zone Properties", "");
    if (m_domStr.length() == 0) {
	m_err.SetError("The zone name field cannot be empty");
	m_err.setVisible(true);
	return false;
	}
    // A reverse zone name is rejected here
    if (m_domStr.indexOf("in-addr.arpa") != -1) {
	m_err.SetError("The zone name specified indicates a reverse zone");
	m_err.setVisible(true);
	return false;
	}
    if (m_emailStr.length() == 0) {
	m_err.SetError("The admin email field cannot be empty");
	m_err.setVisible(true);
	return false;
	}
    return true;
    }
    
    /**
     * Without a mainUI parent, the server name becomes "" and the e-mail, IP and server type stay
     * unchanged. Only the first value of each returned attribute is used.
     */
    public void SetStartData() {
	if (m_parentWnd instanceof mainUI) {
	   m_servername = ((userObj) ((mainUI) m_parentWnd).oldnode.get()).dnsname;
	   StringBuffer buf = new StringBuffer("USING Services ");
		buf.append("WITH objectclass=dnsService ");		
		buf.append("WITH dnsname=" + m_servername);
		buf.append(" WITH adminemail=* WITH ipaddress=* WITH ui-type=* RLIST");

	IOStream io = ((mainUI) m_parentWnd).uiIO;
	io.write(buf.toString());

	Hashtable[] res = io.readObj();
	if (res != null) {
	    String[] sz = (String[])res[0].get("adminemail");
	    if (sz != null && sz[0] != null) {
		m_emailStr = sz[0];
		m_mailPanel.SetAddress(m_emailStr);
	    	}
	    sz = (String[])res[0].get("ipaddress");
	    if (sz != null && sz[0] != null) {
		m_ipStr = sz[0];
		}
	    sz = (String[])res[0].get("ui-type");
	    if (sz != null && sz[0] != null ) {
	    		// The ui-type value is passed on unchanged to the parent sheet.
	    		m_parentDlg.SetServerType(sz[0]);
	    	}
	    }
	}
	    else {
		m_servername = new String("");
		}
	}
    
    /**
     * Keys that are absent leave their field unchanged; only element 0 of each Vector is read. The
     * zone is a shadow zone when any objectclass value equals "shadowzone", ignoring case.
     */
    public void SetData(Hashtable h) {
	Vector v = (Vector)h.get("cn");
	if (v != null) {
		m_domStr = (String)v.elementAt(0);
		m_nameEdit.setText(m_domStr);
		m_parentDlg.setTitle(m_domStr);
	    	m_nameEdit.setEnabled(false);
	    	}
	bShadow = false;
	// check for server type
	Vector vr = (Vector)h.get("objectclass");
	if(vr != null) {
	    for(int i=0; i < vr.size(); i++) {
	    	String t = (String)vr.elementAt(i);
	    	if(t.equalsIgnoreCase("shadowzone")) {
	    		bShadow = true;
		    	break;
		    	}
		}
	    }
    	// comments
	v = (Vector)h.get("comment");
	if (v != null) {
		m_commentStr = (String)v.elementAt(0);
		m_commentEdit.setText(m_commentStr);
		}
    	// admin email
	vr = (Vector)h.get("adminemail");
	if (vr != null) {
		m_emailStr = (String)vr.elementAt(0);
		m_mailPanel.SetAddress(m_emailStr);
		}
	// Get current  host for zone
		Vector gs = (Vector) h.get("hostserver");
		if(gs != null) {
		    m_servername = (String)gs.elementAt(0);
		    // We don't load any other servers at this time.
	 	}
      }
    
    public String GetCN() {
	return m_domStr;
	}
    
    /**
     * Gives the zone name only for a shadow zone, otherwise "".
     */
    public String GetMstr () {
	if(!bShadow) 
		return "";
	return m_domStr;
	}
    
    public String GetHostServer() {
   		return m_servername;
		}  
    
    public void ResetPage() {
	m_nameEdit.setText("");
	m_parentDlg.setTitle("");
	m_commentEdit.setText("");
	}
    
	/**
	 * Writes the fields as they stand; a value never set goes in as a null element. masters-opt
	 * carries the IP found by SetStartData. Call checkData first so edits made in the inputs are
	 * included.
	 */
	public Hashtable GetData() {
	Hashtable h = new Hashtable();
	// cn
	Vector gs = new Vector(1);
	gs.addElement(m_domStr);
	h.put("cn",gs);
	// comment
	gs = new Vector(1);
	gs.addElement(m_commentStr);
	h.put("comment",gs);
	gs = new Vector(1);
	gs.addElement(m_emailStr);
	h.put("adminemail",gs);
	gs = new Vector(1);
	gs.addElement(m_servername);
	h.put("hostserver",gs);
	// Get master server
	gs = new Vector(1);
	gs.addElement(m_ipStr);
	h.put("masters-opt", gs);
	return h;
	}
    
    public void focusGained(FocusEvent evt) {
    
    }
    
    /**
     * Keeps the dialog title in step with the name being typed; the title is only updated on focus
     * loss, not on every key.
     */
    public void focusLost(FocusEvent evt) {
    	String sz = m_nameEdit.getText();
		m_parentDlg.setTitle(sz);
    	}
    
}
