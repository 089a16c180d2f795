/*
 * Builds a two-list chooser, with available groups on the left and selected groups on the right,
 * and Add and Remove buttons that move the highlighted names between them. The available names are
 * read from the server once, only when the owner frame is a mainUI, and are kept in m_availGroups
 * so ResetPage can rebuild the list. SetData moves stored names into the selected list, SetUBCName
 * drops the edited group's own name, and GetData reads the selected list back. Every insert goes
 * through InsertInto, so both lists stay sorted.
 */
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

/**
 * UserGroupsPage.java
 *
 * The "Associated Groups" page of GroupsDlg: the console's groups (by ubcname) that the group
 * belongs to, kept in its "group" attribute. The login group is left out here, because the
 * Group Information page keeps it with its own check box.
 */

public class UserGroupsPage extends Panel implements ActionListener
{
    private GridBagLayout       m_gb;
    private GridBagConstraints  m_const;
    private MILabel             m_availLbl;
    private MILabel             m_selLbl;
    private MIList              m_availList;
    private MIList              m_selList;
    private MIButton            m_addBtn;
    private MIButton	       	m_remBtn;
    private Frame               m_parentWnd;

    /**
     * Names in the server's reply order; ResetPage re-inserts every one of them, the group's own
     * name included, because SetUBCName removes it only from the list.
     */
    private Vector		m_availGroups;

    /**
     * Compared by exact compareTo, so a name that differs from this only in case is not skipped.
     */
    private static final String UILOGIN = "MetaIP\\\\~UILogin";

    public UserGroupsPage(Frame pOwner, GroupsDlg pParent)
    {
	///////////////////////////////////////////////////////////////////////
	m_parentWnd     = pOwner;

	m_gb = new GridBagLayout();
	m_const = new GridBagConstraints();
	setLayout (m_gb);

	BuildAddRemPanel();

	// Must run after BuildAddRemPanel, which creates m_availList that this fills.
	BuildGroupList();
	///////////////////////////////////////////////////////////////////////
    }

    private void BuildAddRemPanel()
    {
	///////////////////////////////////////////////////////////////////////
	Container addRemPnl = new Panel(new GridLayout(2, 1, 5, 20));

	m_availLbl = new MILabel("Groups Available");
	m_availList = new MIList(10, true);
	m_addBtn    = new MIButton("Add ->");
	m_addBtn.addActionListener(this);
	
	m_remBtn    = new MIButton("<- Remove");
	m_remBtn.addActionListener(this);
	
	m_selLbl = new MILabel("Groups Selected");
	m_selList = new MIList(10, true);

	addRemPnl.add(m_addBtn);
	addRemPnl.add(m_remBtn);

	//
	// Use GridBagLayout to arrange the controls, as GroupUsersPage does
	//
	m_const.fill    	= GridBagConstraints.HORIZONTAL;
	m_const.anchor  	= GridBagConstraints.WEST;
	m_const.insets  	= new Insets( 5, 10, 0, 5 );
	m_const.gridwidth 	= 1;
	m_const.gridheight 	= 1;
	m_const.weightx    	= 0.75;
	m_gb.setConstraints( m_availLbl, m_const );
	add( m_availLbl );

	// Column 2 for the selected side leaves column 1 for the button panel between the lists.
	m_const.gridx 		= 2;
	m_const.gridwidth 	= GridBagConstraints.REMAINDER;
	m_const.weightx    	= 1.0;
	m_const.insets 		= new Insets(5, 5, 0, 10);
	m_gb.setConstraints( m_selLbl, m_const );
	add( m_selLbl );
	
	m_const.gridheight 	= 4;
	m_const.gridwidth 	= 1;
	m_const.weightx    	= 0.75;
	m_const.anchor  	= GridBagConstraints.CENTER;
	m_const.insets 		= new Insets(0, 10, 5, 5);
	m_const.gridx 		= 0;
	m_gb.setConstraints( m_availList, m_const );
	add( m_availList );
	
	// fill NONE keeps the two buttons at their own size, and weightx 0 gives all extra width to
	// the lists.
	m_const.gridheight 	= 2;
	m_const.weightx    	= 0.0;
	m_const.gridy    	= 3;
	m_const.gridx    	= GridBagConstraints.RELATIVE;
	m_const.fill    	= GridBagConstraints.NONE;
	m_const.insets 		= new Insets(0, 5, 0, 5);
	m_gb.setConstraints( addRemPnl, m_const );
	add( addRemPnl);

	m_const.gridy 		= 2;
	m_const.fill   		= GridBagConstraints.HORIZONTAL;
	m_const.weightx    	= 1.0;
	m_const.gridheight 	= 4;
	m_const.gridwidth 	= GridBagConstraints.REMAINDER;
	m_const.insets 		= new Insets(0, 5, 5, 10);
	m_gb.setConstraints( m_selList, m_const );
	add( m_selList );
	///////////////////////////////////////////////////////////////////////
    }

    private void BuildGroupList()
    {
	///////////////////////////////////////////////////////////////////////
	m_availGroups = new Vector();

	// Without a mainUI there is no server connection, so the available list stays empty.
	if (!(m_parentWnd instanceof mainUI))
	    return;

	IOStream uiIO  = ((mainUI)m_parentWnd).uiIO;

	uiIO.write("USING Users WITH objectclass=GroupOfUsers " +
	    "WITH ubcname=* LIST");

	// One Hashtable per group record, each value a String array; null means no reply.
	Hashtable Recs[] = uiIO.readObj();
    
	if(Recs == null)
	    return;
    
	for(int i = 0; i < Recs.length; i++) {
	    String [] ubcName = (String [])Recs[i].get("ubcname");
	    
	    // Records without a name are skipped, as is the login group, which the Group Information
	    // page keeps.
	    if (ubcName == null || ubcName[0] == null || 
		ubcName[0].compareTo(UILOGIN) == 0)
		continue;
	    
	    m_availGroups.addElement(ubcName[0]);
	    InsertInto(m_availList, ubcName[0]);
	}
	///////////////////////////////////////////////////////////////////////
    }

    private void InsertInto(MIList list, String str)
    {
	///////////////////////////////////////////////////////////////////////
        int i = 0;
        int max = list.getItemCount();

        for (i = 0; i < max; i++)
        {
	    // The name goes before the first item that sorts after it; for example "b" into [a, c]
	    // stops at i = 1 and gives [a, b, c]. The break leaves i below max, so the append below is
	    // skipped.
	    if (str.compareTo(list.getItem(i)) < 0)
	    {
		list.add(str, i);
	        break;
	    }
        }

        // Also covers an empty list, where max is 0.
        if (i == max)
            list.add(str);
	///////////////////////////////////////////////////////////////////////
    }

    private void RemoveFrom(MIList list, String str)
    {
	// Walking backwards keeps the unchecked indexes valid when an item is removed, and every copy
	// of the name goes.
	for (int i = list.getItemCount() - 1; i >= 0; i--)
	{
	    if (str.compareTo(list.getItem(i)) == 0)
		list.remove(i);
	}
    }

    public void actionPerformed(ActionEvent e)
    {
	///////////////////////////////////////////////////////////////////////
	Object 	src = e.getSource();
	MIList	from = null;
	MIList	to = null;

	// Add moves names from available to selected and Remove the reverse; events from any other
	// source are ignored.
	if (src == m_addBtn) {
	    from = m_availList;
	    to = m_selList;
	}
	else if (src == m_remBtn) {
	    from = m_selList;
	    to = m_availList;
	}
	else
	    return;

	int selItems[] = from.getSelectedIndexes();

	// loop through selections in reverse order, so the indexes stay valid
	for (int i = selItems.length - 1; i >= 0; i--) {
	    String str = from.getItem(selItems[i]);
	    InsertInto(to, str);
	    from.remove(selItems[i]);
	}
	///////////////////////////////////////////////////////////////////////
    }

    /**
     * "group" holds a Vector of the ubcnames of the groups this group belongs to.
     */
    public void SetData(Hashtable data)
    {
	///////////////////////////////////////////////////////////////////////
	Vector groups = (Vector)data.get("group");
	if (groups == null)
	    return;

	for (int i = 0; i < groups.size(); i++)
	{
	    String str = (String)groups.elementAt(i);
	    if (str.compareTo(UILOGIN) == 0)
		continue;

	    // Removing the name from both lists first prevents a duplicate, and a name missing from
	    // the available list still shows as selected.
	    RemoveFrom(m_selList, str);
	    RemoveFrom(m_availList, str);
	    InsertInto(m_selList, str);
	}
	///////////////////////////////////////////////////////////////////////
    }

    /**
     * Returns "group" -> Vector of the selected groups; when none is selected it holds one empty
     * value, so the store drops the key. The table itself is never null.
     */
    public Hashtable GetData()
    {
	///////////////////////////////////////////////////////////////////////
	Hashtable data = new Hashtable();
	int numItems = m_selList.getItemCount();
	Vector v = new Vector(numItems);

	for (int i = 0; i < numItems; i++)
	    v.addElement(m_selList.getItem(i));
	if (numItems == 0)
	    v.addElement("");
	data.put("group", v);
	return data;
	///////////////////////////////////////////////////////////////////////
    }

    /**
     * A group cannot belong to itself, so its own name leaves the available list.
     */
    public void SetUBCName(String ubcname)
    {
	///////////////////////////////////////////////////////////////////////
	RemoveFrom(m_availList, ubcname);
	///////////////////////////////////////////////////////////////////////
    }

    public void ResetPage()
    {
	///////////////////////////////////////////////////////////////////////
	m_selList.removeAll();
	// Rebuilt from the server names kept at construction, without a new query.
	m_availList.removeAll();
	for (int i = 0; i < m_availGroups.size(); i++)
	    InsertInto(m_availList, (String)m_availGroups.elementAt(i));
	///////////////////////////////////////////////////////////////////////
    }
}
