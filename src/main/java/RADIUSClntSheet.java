/*
 * Presents a RADIUS client as a modal property sheet with four tabs (Client, IP Assignment, Who
 * can log in, Security) and gathers their data when OK is pressed. SetData passes the sheet's
 * properties to the first three pages at once. The Security page is filled lazily the first time
 * its tab is selected. OnOK validates the Client page, merges each page's GetData into the changed
 * properties, and adds objectclass and id. m_data being null marks a client that is being created.
 */
import java.awt.Frame;
import java.util.Hashtable;
import java.util.Vector;

public class RADIUSClntSheet extends MIPropSheet
{
    public RADIUSClntSheet(Frame f, String title, boolean modal)
    {
	super(f, title, modal);
	super.ShowButton(3, false);
	m_parentWnd = f;
	m_data = null;
	bVisited = false;
	AddTabPanels();
    }
    public RADIUSClntSheet(Frame f, String title)
    {
	super(f, title, true);
	super.ShowButton(3, false);
	m_parentWnd = f;
	m_data = null;
	bVisited = false;
	AddTabPanels();
    }

    /**
     * Returning false when the Client page fails validation leaves the sheet open.
     */
    protected boolean OnOK()
    {
	if(m_props.checkData() == false)
	    return false;
	// objectclass is sent as a three-value list on every OK.
	Vector tmp = new Vector(3);
	tmp.addElement("radiusClient");
	tmp.addElement("top");
	tmp.addElement("MetaIPObject");
        super.SetChangedProperties(m_props.GetData());
	super.SetChangedProperties(m_users.GetData());
	super.SetChangedProperties(m_dhcpOpt.GetData());
	// The Security page's data is sent for a new client, or for an existing one only after its tab
	// was visited. An unvisited page was never filled by SetData.
	if(m_data == null)
	    super.SetChangedProperties(m_security.GetData());
	else if(bVisited) //if visited, override any previous settings
	    super.SetChangedProperties(m_security.GetData());
        super.SetNewValue("objectclass", tmp);
	// A new client gets an id of one empty string. An existing one gets MITools.getObjId applied
	// to its current id.
	if(m_data == null)
	{
	    tmp = new Vector();
	    tmp.addElement(new String(""));
	    super.SetNewValue("id", tmp);
	}
	else 
	    super.SetNewValue("id", MITools.getObjId(super.GetStringValue("id")));

        return true;
    }
    protected boolean OnCancel()
    {
	super.OnCancel();
        return true;
    }
    protected void OnHelp()
    {
        if(m_parentWnd instanceof mainUI)
		MITools.showHelp(m_helpFile, (mainUI)m_parentWnd);
    }
    /**
     * Chooses the help file for the named tab. For Security it also loads the account list and,
     * only while the page holds no data, seeds it from the sheet's properties, so edits survive a
     * revisit.
     */
    protected void OnSelChanging(String selected)
    {	
	if(selected.compareTo("Client") == 0)
	    m_helpFile = dfInfo.helpDir + "RADIUSClient.html";
	else if(selected.compareTo("IP Assignment") == 0)
	    m_helpFile = dfInfo.helpDir + "RADIUSClientDhcp.html";
	else if(selected.compareTo("Who can log in") == 0)
	    m_helpFile = dfInfo.helpDir + "RADIUSClientUsers.html";
	else if(selected.compareTo("Security") == 0)
	{
	    m_security.PopulateAccounts();
	    if(!m_security.isDataSet())
	    {
		Hashtable props = super.GetProperties();
		m_security.SetData(props);
	    }
	    m_helpFile = dfInfo.helpDir + "Security.html";
	    bVisited = true;
	}
    }
    /**
     * Gives the Client page's validation result when the name is "Client", and true for every
     * other tab.
     */
    protected boolean OnSelChanged(String selected)
    {
	if(selected.compareTo("Client") == 0)
 	    return m_props.checkData();
	return true;
    }
    /**
     * A null map is ignored. The Security page is not filled here; OnSelChanging does that later.
     */
    public void SetData(Hashtable data)
    {
	Hashtable props;
	if(data != null)
	{
	    super.SetData(data);
	    m_data = data;
	    props = super.GetProperties();
	    m_props.SetData(props);
	    m_users.SetData(props);
	    m_dhcpOpt.SetData(props);
	}
    }
    public Hashtable GetData()
    {
	return super.GetData();
    }

    /**
     * The tab titles must match the strings compared in OnSelChanging and OnSelChanged exactly.
     */
    private void AddTabPanels()
    {
	m_props = new RADIUSClntPropPage(m_parentWnd);
	m_dhcpOpt = new RADIUSClntDhcpPage(m_parentWnd);
	m_users = new RADIUSClntUsrPage(m_parentWnd);
	m_security = new SecurityPage(m_parentWnd);
 
	super.AddTab("Client", m_props);
	super.AddTab("IP Assignment", m_dhcpOpt);
	super.AddTab("Who can log in", m_users);
	super.AddTab("Security", m_security);
    }

    private RADIUSClntPropPage m_props;
    private RADIUSClntUsrPage m_users;
    private RADIUSClntDhcpPage m_dhcpOpt;
    private SecurityPage m_security;
    private Frame m_parentWnd;
    private Hashtable m_data;
    /**
     * The default help file is the Client page's, matching the first tab.
     */
    private String m_helpFile = dfInfo.helpDir + "RADIUSClient.html";
    private boolean bVisited;
}
