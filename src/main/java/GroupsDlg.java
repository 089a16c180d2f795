/*
 * Shows a three-tab property sheet for a user group: "Group Information" (GroupsPage), "Associated
 * Groups" (UserGroupsPage) and "Group Users" (GroupUsersPage). SetData gives the properties to the
 * base sheet and the first two pages, and setVisible puts in a default associated group when no
 * data was given. OnSelChanged validates the information page and passes its UBC name to the other
 * two pages. OnOK merges the parent group into the associated groups, sets the objectclass values
 * and has GroupUsersPage send membership changes to the server. OnApply resets all three pages for
 * the next group.
 */
import java.awt.Frame;
import java.util.Hashtable;
import java.util.Vector;

/**
 * GroupsDlg.java
 */

public class GroupsDlg extends MIPropSheet
{
    private Frame             m_parentWnd;

    private GroupsPage        m_groupPnl;
    private UserGroupsPage    m_groupGroups;
    private GroupUsersPage    m_groupUsers;

    private Hashtable         m_propData;
    private Hashtable         m_newData;
    /**
     * Stays null until SetData gets non-null properties; setVisible uses that to spot a brand-new
     * group.
     */
    private Hashtable         m_data;

    public GroupsDlg(Frame pParent, String pTitle, boolean bModal)
    {
	super(pParent, pTitle, bModal);
	m_newData = new Hashtable();
	m_data = null;

	m_parentWnd = pParent;
	m_title = pTitle;
	// Defaults to true, so the UBC name is passed to the pages until SetUsersEnabled(false) is
	// called.
	bUsersEnabled = true;
	
	setSize(525, 460);
	
	// Runs after m_parentWnd is set, because every page is built with it.
	AddTabPanels();
    }

    public GroupsDlg(Frame pParent, String pTitle)
    {
	super(pParent, pTitle, true);
	m_newData = new Hashtable();
	m_data = null;

	m_parentWnd = pParent;
	m_title = pTitle;
	bUsersEnabled = true;
	
	setSize(525, 460);

	AddTabPanels();
    }

    public void SetUsersEnabled(boolean flag)
    {
	super.EnableTab("Group Users", flag);
	super.EnableTab("Associated Groups", flag);
	// OnSelChanged checks this flag before passing the UBC name to the user and group pages.
	bUsersEnabled = flag;
    }

    public void SetTitle(String gName)
    {
	super.setTitle(m_title + " - " + gName);
    }

    public void SetCurrGroups(Vector vGroups)
    {
	////////////////////////////////////////////////////////////////////////
	
	m_groupPnl.SetGroups(vGroups);
	
	////////////////////////////////////////////////////////////////////////
    }

    /**
     * With no data set, the Associated Groups page is seeded with one default group entry before
     * the sheet is shown.
     */
    public void setVisible(boolean vis)
	{
	    if (m_data == null)
		{
		    Hashtable ht = new Hashtable();
		    Vector groupV = new Vector();
		    groupV.addElement("MetaIP\\\\~AllUsers");
		    ht.put("group", groupV);
		    m_groupGroups.SetData(ht);
		}
	    super.setVisible(vis);
	}
    
    public void SetData(Hashtable Props)
    {
	// A null table is ignored and leaves m_data null.
	if (Props != null)
	{
	    super.SetData(Props);
	    
	    super.ShowButton(3, false);
	    
	    m_data = Props;

	    // Both pages get the properties back from the base sheet rather than the raw table.
	    m_groupPnl.SetData(super.GetProperties());
	    m_groupGroups.SetData(super.GetProperties());
	}
    }

    protected boolean OnOK()
    {
	if (m_groupPnl.checkData())
	{    
	    Hashtable hashDNSProps = m_groupPnl.GetData();

	    // The parent group is removed from the information data so that it is passed only as part
	    // of the associated-groups list.
	    Vector vParGroup = (Vector)hashDNSProps.remove("group");

	    // copy the properties to superclass
	    super.SetChangedProperties(hashDNSProps);

	    if (vParGroup == null) // no group selected
		super.SetChangedProperties(m_groupGroups.GetData());
	    else
	    {
		Hashtable hashGroups = m_groupGroups.GetData();
		Vector vasGroups = (Vector)hashGroups.get("group");
		String parGroup = "";
		if (vParGroup != null)
		    parGroup = (String)vParGroup.elementAt(0);
		
		// Both present: an empty entry is dropped and the parent group is added, for example ["",
		// "X"] with parent "P" becomes ["X", "P"]; if the parent entry is empty, neither branch
		// runs and the associated groups are not passed on.
		if (vasGroups != null && parGroup.length() != 0)
		{
		    vasGroups.removeElement("");	// no group selected: the login group goes alone
		    vasGroups.addElement(parGroup);
		    if (hashGroups != null)
		    {
			hashGroups.put("group", vasGroups);
			super.SetChangedProperties(hashGroups);
		    }
		}
		else if (vasGroups == null && parGroup.length() != 0)
		{
		    // With no associated groups, the list holds only the parent group.
		    vasGroups = new Vector(1);
		    vasGroups.addElement(parGroup);
		    if (hashGroups != null)
		    {
			hashGroups.put("group", vasGroups);
			super.SetChangedProperties(hashGroups);
		    }
		}
	    }

	    Vector vObjClass = new Vector(3);
	    vObjClass.addElement("GroupOfUsers");
	    vObjClass.addElement("MetaIPObject");
	    vObjClass.addElement("top");
	    // Every saved group gets these three objectclass values.
	    super.SetNewValue("objectclass", vObjClass);

	    // Sends the membership commands straight to the server rather than adding to the returned
	    // properties.
	    m_groupUsers.GetData();

	    return true;
	}

	return false;
    }

    protected boolean OnCancel()
    {
	super.OnCancel();
	return true;
    }

    protected void OnApply()
    {
	// A failed OK falls back to the base-class cancel.
	if (!OnOK())
	    super.OnCancel();
	
	super.SetCurrTab("Group Information");

	// All three pages are reset, and GroupUsersPage's reset lets SetUBCName run again for the next
	// group.
	m_groupPnl.ResetPage();
	m_groupGroups.ResetPage();
	m_groupUsers.ResetPage();
    }

    protected void OnHelp()
    {
	if (m_parentWnd instanceof mainUI)
	{
	    MITools.showHelp(m_helpFile, (mainUI)m_parentWnd);
	}
    }

    /**
     * Picks the help page for the named tab; an unknown tab name keeps the previous one.
     */
    protected void OnSelChanging(String TabName)
    {
	if (TabName.compareTo("Group Information") == 0)
	{
		m_helpFile = dfInfo.helpDir +
			"MetaIPGroupInfo.html";
	}
	else if (TabName.compareTo("Associated Groups") == 0)
	{
		m_helpFile = dfInfo.helpDir +
			"MetaIPGroupGroups.html";
	}
	else if (TabName.compareTo("Group Users") == 0)
	{
		m_helpFile = dfInfo.helpDir +
			"MetaIPGroupUsers.html";
	}
    }

    protected boolean OnSelChanged(String TabName)
    {
	if (TabName.compareTo("Group Information") == 0)
	{
	    // An invalid information page gives false; a valid one gives true after its UBC name is
	    // passed on.
	    if (m_groupPnl.checkData())
	    {
		if (bUsersEnabled)
		{	
		    m_groupGroups.SetUBCName(m_groupPnl.GetUBCName());
		    m_groupUsers.SetUBCName(m_groupPnl.GetUBCName());
		}
		return true;
	    }
	    
	    return false;
	}

	return true;
    }

    public Hashtable GetData()
    {
	return super.GetData();
    }
    
    private void AddTabPanels()
    {
	m_groupPnl     = new GroupsPage(m_parentWnd, this);
	m_groupGroups  = new UserGroupsPage(m_parentWnd, this);
	m_groupUsers   = new GroupUsersPage(m_parentWnd, this);

	super.AddTab("Group Information", m_groupPnl);
	super.AddTab("Associated Groups", m_groupGroups);
	super.AddTab("Group Users", m_groupUsers);
    }

    /**
     * Starts on the help page for the first tab, "Group Information".
     */
    private String m_helpFile = dfInfo.helpDir +
	                        "MetaIPGroupInfo.html";

    private boolean bUsersEnabled;
    private String m_title;
}
