/*
 * Builds an AWT form for one RADIUS proxy entry and moves its values between the widgets, a set of
 * cached strings, and attribute tables keyed by name with one-element Vector values. SetData fills
 * the widgets and caches from a table and marks the entry as existing. UpdateData copies widget
 * contents into the caches, and checkData calls it, then validates and shows an error dialog on
 * the first failure. GetData builds a table from the caches only. Radio-button events switch which
 * of the host-name field and the IP panel is enabled.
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

/**
 * This class display property page for a radius proxy server.
 */
public class RADIUSPrxyPropPage extends Panel implements ItemListener
{
    /**
     * Owner window, passed to the error dialog and to the RADIUSUtil calls in checkData.
     */
    private Frame  m_parentWnd;

    /**
     * Creates the page for the given parent frame.
     */
    public RADIUSPrxyPropPage(Frame par)
    {
        m_parentWnd = par;
        // The layout and the shared constraints object must exist before BuildDataPanel runs,
        // because it reuses m_const for every component it adds.
        m_gb        = new GridBagLayout();
        m_const     = new GridBagConstraints();
        setLayout(m_gb);

        BuildDataPanel();
    }
	
    /**
     * Stays true until SetData receives a non-empty table. Once it is false, checkData skips the
     * duplicate-name check, so an existing entry is not reported as a duplicate of itself.
     */
    boolean newItem = true;

    private GridBagLayout m_gb;
    private GridBagConstraints m_const;

    private MILabel		m_prxyLbl;
    private MILabel		m_commentLbl;
    private MILabel		m_timeLbl;
    private MILabel     m_scrtLbl;
    private MILabel     m_verifyLbl;

    private MITextField	m_prxyEdit;
    private MITextField	m_commentEdit;
    private MITextField m_scrtEdit;
    private MITextField m_verifyEdit;
    private MITextField m_nameEdit;
    private MITextField m_timeEdit;
    private MIIPPanel   m_ipEdit;
	
    private CheckboxGroup m_hostGrp;
    private MICheckbox m_fqdnRadio;
    private MICheckbox m_ipRadio;

    /**
     * Cached values filled by UpdateData or SetData and read by checkData and GetData; the widgets
     * are not read again after UpdateData.
     */
    private String m_srvStr;
    private String m_ipStr;
    private String	m_commentStr;
    private String	m_timeoutStr;
    private String m_secretStr;
    private String m_verifyStr;
    private MIErrorDlg m_err;

    /**
     * These hold "1" or "0" after UpdateData, while SetData stores whatever text the table holds.
     */
    private String m_defAuthMeth;
    private String m_fallbkAuthMeth;
    private MICheckbox m_DefaultChk;
    private MICheckbox m_FallbkChk;

    /**
     * This routine build the property page's constraints and
     * put the components in the page.
     */
    private void BuildDataPanel()
    {
        m_prxyLbl	= new MILabel("Proxy Name");
        m_prxyEdit	= new MITextField(20);
        m_prxyEdit.setTextType(5);

        m_DefaultChk = new MICheckbox("Set as default authentication method");
        m_DefaultChk.addItemListener(this);
        m_FallbkChk = new MICheckbox("Set as fallback authentication method");
        m_FallbkChk.addItemListener(this);
	
        m_hostGrp = new CheckboxGroup();
        // Both radios share m_hostGrp, so only one can be selected. The host-name radio starts
        // selected, which is why the IP panel is disabled below.
        m_fqdnRadio = new MICheckbox("Target RADIUS Host",m_hostGrp,true);
        m_fqdnRadio.addItemListener(this);
	m_nameEdit  = new MITextField(20);
	m_nameEdit.setTextType(4);
        m_ipRadio = new MICheckbox("Target RADIUS IP Address",m_hostGrp,false);
	m_ipRadio.addItemListener(this);
        m_ipEdit  = new MIIPPanel();
        m_ipEdit.setEnabled(false);
	

        m_commentLbl	= new MILabel("Comment");
        m_commentEdit 	= new MITextField(20);
        m_commentEdit.setTextType(5);

        m_timeLbl		= new MILabel("Client Timeout (seconds)");
        m_timeEdit		= new MITextField(6);
        m_timeEdit.setTextType(2);

        m_scrtLbl   	= new MILabel("Shared Secret");
        m_scrtEdit  	= new MITextField(20);
        m_scrtEdit.setTextType(5);
        m_scrtEdit.setEchoChar('*');
        m_verifyLbl     = new MILabel("Verify");
        m_verifyEdit    = new MITextField(20);
        m_verifyEdit.setTextType(5);
        m_verifyEdit.setEchoChar('*');

        // m_const is one shared object, so each row below resets gridwidth, insets and weightx
        // before setConstraints; any field that is not reset carries over from the previous
        // component.
        m_const.fill    = GridBagConstraints.HORIZONTAL;
        m_const.anchor  = GridBagConstraints.WEST;
        m_const.insets  = new Insets(10,35,3,2);
        // RELATIVE puts the label in the next-to-last cell and REMAINDER on the field ends the
        // row, giving a two-column label/field grid; the larger weightx on the field column gives
        // it more of any extra width.
        m_const.gridwidth  = GridBagConstraints.RELATIVE;
        m_const.gridheight = 1;
        m_const.weightx    = 0.5;
        m_gb.setConstraints(m_prxyLbl,m_const);
        add(m_prxyLbl);

        m_const.gridwidth  = GridBagConstraints.REMAINDER;
        m_const.insets  = new Insets(3,2,3,35);
        m_const.weightx    = 1.0d;
        m_gb.setConstraints(m_prxyEdit,m_const);
        add(m_prxyEdit);


	m_const.gridwidth  = GridBagConstraints.RELATIVE;
	m_const.insets  = new Insets(3,35,3,2);
        m_const.weightx    = 0.5;
        m_gb.setConstraints(m_fqdnRadio,m_const);
        add(m_fqdnRadio);
	
	m_const.gridwidth  = GridBagConstraints.REMAINDER;
	m_const.insets  = new Insets(3,2,3,35);
        m_const.weightx    = 1.0d;
        m_gb.setConstraints(m_nameEdit,m_const);
        add(m_nameEdit);

        m_const.gridwidth  = GridBagConstraints.RELATIVE;
        m_const.insets  = new Insets(3,35,3,2);
        m_const.weightx    = 0.5;
        m_gb.setConstraints(m_ipRadio,m_const);
        add(m_ipRadio);

        m_const.gridwidth  = GridBagConstraints.REMAINDER;
        m_const.insets  = new Insets(3,2,3,35);
        m_const.weightx    = 1.0d;
        m_gb.setConstraints(m_ipEdit,m_const);
        add(m_ipEdit);

	
		
        m_const.gridwidth  = GridBagConstraints.RELATIVE;
        m_const.insets  = new Insets(3,35,3,2);
        m_const.weightx    = 0.5;
        m_gb.setConstraints(m_commentLbl,m_const);
        add(m_commentLbl);

        m_const.gridwidth  = GridBagConstraints.REMAINDER;
        m_const.insets  = new Insets(3,2,3,35);
        m_const.weightx    = 1.0d;
        m_gb.setConstraints(m_commentEdit,m_const);
        add(m_commentEdit);

        m_const.gridwidth  = GridBagConstraints.RELATIVE;
        m_const.insets  = new Insets(3,35,10,2);
        m_const.weightx    = 0.5;
        m_gb.setConstraints(m_timeLbl,m_const);
        add(m_timeLbl);

        m_const.gridwidth  = GridBagConstraints.REMAINDER;
        m_const.insets  = new Insets(3,2,10,35);
        m_const.weightx    = 1.0d;
        // The timeout field keeps its preferred six-column width instead of stretching. Fill is
        // set back to HORIZONTAL on the next row, which would otherwise inherit NONE.
        m_const.fill       = GridBagConstraints.NONE;
        m_gb.setConstraints(m_timeEdit,m_const);
        add(m_timeEdit);

        m_const.gridwidth  = GridBagConstraints.RELATIVE;
        // The top inset of 20, against 3 on the rows above, sets the shared-secret pair apart.
        m_const.insets     = new Insets(20,35,3,2);
        m_const.weightx    = 0.5;
        m_const.fill       = GridBagConstraints.HORIZONTAL;
        m_gb.setConstraints(m_scrtLbl,m_const);
        add(m_scrtLbl);

        m_const.gridwidth  = GridBagConstraints.REMAINDER;
        m_const.insets     = new Insets(20,2,3,35);
        m_const.weightx    = 1.0d;
        m_gb.setConstraints(m_scrtEdit,m_const);
        add(m_scrtEdit);

        m_const.gridwidth  = GridBagConstraints.RELATIVE;
        m_const.insets     = new Insets(3,35,10,2);
        m_const.weightx    = 0.5;
        m_gb.setConstraints(m_verifyLbl,m_const);
        add(m_verifyLbl);

        m_const.gridwidth  = GridBagConstraints.REMAINDER;
        m_const.insets     = new Insets(3,2,10,35);
        m_const.weightx    = 1.0d;
        m_gb.setConstraints(m_verifyEdit,m_const);
        add(m_verifyEdit);

        // Each checkbox takes a whole row, and weightx and fill are still 1.0 and HORIZONTAL from
        // the verify field.
        m_const.insets      = new Insets(1,35,10,2);
        m_const.gridwidth  = GridBagConstraints.REMAINDER;
        m_gb.setConstraints(m_DefaultChk,m_const);
        add(m_DefaultChk);

        m_const.insets      = new Insets(1,35,10,2);
        m_gb.setConstraints(m_FallbkChk,m_const);
        add(m_FallbkChk);

    }

    /**
     * Update all the data in the property page
     */
    public void	UpdateData()
    {
        m_srvStr		= m_prxyEdit.getText();
		
	// The host value comes from whichever input the selected radio enables, so m_ipStr may hold
	// either a host name or an address.
	if((MICheckbox)m_hostGrp.getSelectedCheckbox() == m_fqdnRadio) {
            m_ipStr		= m_nameEdit.getFQDNText();
	}
        else {
            m_ipStr = m_ipEdit.getText();
        }
        m_commentStr	= m_commentEdit.getText();
        m_timeoutStr	= m_timeEdit.getText();
        m_secretStr 	= m_scrtEdit.getText();
        m_verifyStr 	= m_verifyEdit.getText();

        // Checkbox states become the strings "1" or "0", the same form that SetData reads back.
        if(m_FallbkChk.getState() == true)
            m_fallbkAuthMeth = "1";
        else
            m_fallbkAuthMeth = "0";

        if(m_DefaultChk.getState() == true)
            m_defAuthMeth = "1";
        else
            m_defAuthMeth = "0";
	
    }

    /**
     * Check if the data in the property page is valid
     */
    public boolean	checkData()
    {
        UpdateData();
        // A fresh dialog is created on each call. Each check below shows it with its own message
        // and returns false at the first failure, so at most one error is shown per call.
        m_err = new MIErrorDlg(m_parentWnd,"RADIUS Proxy Server Error","");
        if (m_srvStr.length() == 0)
        {
            m_err.SetError("You must enter an FQDN Machine name");
            m_err.setVisible(true);
            return false;
        }
        // m_ipStr is empty whenever the selected host input is empty, whichever radio is chosen.
        if (m_ipStr.length() == 0)
        {
            m_err.SetError("You must enter an IP Address for the server");
            m_err.setVisible(true);
            return false;
        }
        if (m_timeoutStr.length() == 0)
        {
            m_err.SetError("You must enter a timeout value");
            m_err.setVisible(true);
            return false;
        }
        if ((m_secretStr.length() == 0) ||
            (m_verifyStr.length() == 0))
        {
            m_err.SetError("You must enter and verify the shared secret");
            m_err.setVisible(true);
            return false;
        }
        // The comparison is exact and case-sensitive: "abc" against "ABC" gives a non-zero result
        // and fails.
        if ( m_secretStr.compareTo(m_verifyStr) != 0 )
        {
            m_err.SetError("The shared secret and verification do not match");
            m_err.setVisible(true);
            return false;
        }
        // Only new entries are checked for a name clash. On a clash no dialog is shown here, and
        // focus returns to the name field.
        if (newItem)
		{
			if ( RADIUSUtil.DupRadiusEntries(m_parentWnd,m_srvStr) )
			{
				m_prxyEdit.requestFocus();
				return false;
			}
		}
	
	// These calls run only after every earlier check passes, and they run each time checkData
	// succeeds, including when the sheet calls it on a tab change.
	if ( m_FallbkChk.getState() == true)
	{
		RADIUSUtil.removeFallbkAuth(m_parentWnd);
	}
	
	if ( m_DefaultChk.getState() == true)
	{
		RADIUSUtil.removeDefAuth(m_parentWnd);
	}
        return true;
    }

    /**
     * Set all the data in the property page
     */
    public void	SetData(Hashtable data)
    {
        Vector value;
        // A null or empty table leaves the page as a new item with its fields unchanged.
        if ((data == null) || (data.isEmpty()))
        {
            return;
        }
        newItem = false;

        // Every attribute is a Vector and only its first element is used; a missing key leaves
        // that field as it was.
        value = (Vector)data.get("cn");
        if (value != null)
        {
            m_srvStr = (String)value.elementAt(0);
            m_prxyEdit.setText(m_srvStr);
            // The name of an existing entry cannot be edited.
            m_prxyEdit.setEnabled(false);

        }
	
        value = (Vector)data.get("ipaddress");
        if (value != null)
        {
            m_ipStr = (String)value.elementAt(0);
	    // A value that MITools.checkIP rejects is shown as a host name with the name radio
	    // selected; otherwise the IP radio and panel are used. Selecting from code does not send
	    // an ItemEvent, so the enabled states are set here directly.
	    if (!MITools.checkIP(m_ipStr)) {
            	m_hostGrp.setSelectedCheckbox(m_fqdnRadio);
            	m_nameEdit.setEnabled(true);
		m_ipEdit.setEnabled(false);
            	m_nameEdit.setText(m_ipStr);
	    }
	    else {
	    	m_hostGrp.setSelectedCheckbox(m_ipRadio);
	    	m_nameEdit.setEnabled(false);
	    	m_ipEdit.setEnabled(true);
            	m_ipEdit.setText(m_ipStr);
	    }
        }
        value = (Vector)data.get("comment");
        if (value != null)
        {
            m_commentStr = (String)value.elementAt(0);
            m_commentEdit.setText(m_commentStr);
        }
        value = (Vector)data.get("clienttimeout");
        if (value != null)
        {
            m_timeoutStr = (String)value.elementAt(0);
            m_timeEdit.setText(m_timeoutStr);
        }
        value = ( Vector )data.get("sharedsecret");
        if  (value != null)
        {
            m_secretStr = (String)value.elementAt(0);
            // Verify gets the same secret so that an unedited entry passes the match check in
            // checkData.
            m_verifyStr = m_secretStr;
            m_scrtEdit.setText(m_secretStr);
            m_verifyEdit.setText(m_verifyStr);
        }

        value = (Vector)data.get("defauthmeth");
        if (value != null)
        {
            m_defAuthMeth = (String)value.elementAt(0);
            // The checkbox is only ever turned on, for "1" in any letter case; any other value
            // leaves its current state.
            if(m_defAuthMeth.equalsIgnoreCase("1") == true)
                m_DefaultChk.setState(true);
        }
        value = (Vector)data.get("fallbkauthmeth");
        if (value != null)
        {
            m_fallbkAuthMeth = (String)value.elementAt(0);
            if(m_fallbkAuthMeth.equalsIgnoreCase("1") == true)
                m_FallbkChk.setState(true);
        }
    }

    /**
     * Get all the data in the property page
     */
    public Hashtable GetData()
    {
        // The table is built only from the cached strings, so the widgets' current text appears in
        // it only after UpdateData or checkData has run.
        Hashtable data 		= new Hashtable();
        Vector	  value;

        value 				= new Vector(1);
        value.addElement(m_srvStr);
        data.put("cn",value);

        value 				= new Vector(1);
        value.addElement(m_ipStr);
        data.put("ipaddress",value);

        value 				= new Vector(1);
        value.addElement(m_commentStr);
        data.put("comment",value);

        value = new Vector(1);
        // The two flag keys are added only when their string is non-empty; every other key is
        // always present, each as a one-element Vector.
        if(m_defAuthMeth.length() > 0)
        {
            value.addElement(m_defAuthMeth);
            data.put("defAuthMeth", value);
        }

        value = new Vector(1);
        if(m_fallbkAuthMeth.length() > 0)
        {
            value.addElement(m_fallbkAuthMeth);
            data.put("fallbkAuthMeth", value);
        }

        value = new Vector(1);
        value.addElement(m_timeoutStr);
        data.put("clienttimeout",value);

        value = new Vector(1);
        value.addElement(m_secretStr);
        data.put("sharedsecret",value);

        return data;
    }


    /**
     * Handle selection or deselection of the items.
     */
    public void  itemStateChanged(ItemEvent evt)
    {
        Object o = evt.getSource();
	// Only SELECTED events from the two radios act. Any other event, including those from the
	// default and fallback checkboxes, changes nothing.
	if ((o == m_fqdnRadio) && 
	    (evt.getStateChange() == ItemEvent.SELECTED)) {
		m_nameEdit.setEnabled(true);
		m_ipEdit.setEnabled(false);
	}
        else if ((o == m_ipRadio) &&
            (evt.getStateChange() == ItemEvent.SELECTED)) {
		m_nameEdit.setEnabled(false);
		m_ipEdit.setEnabled(true);
	}
    }

}
