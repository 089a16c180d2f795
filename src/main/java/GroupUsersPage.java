/*
 * Shows a panel for choosing a group's members, with two sorted lists of user ubc names (available
 * and selected) and Add/Remove buttons that move the selected entries between them. Building the
 * panel sends a query through mainUI.uiIO for all users that have a ubcname, filling the available
 * list, m_availUsers and the ubcname-to-cn map m_allUsers. SetUBCName runs once until the next
 * ResetPage, moving the group's current members to the selected list and noting them in
 * m_origUsers. GetData compares the selected list with m_origUsers, sends an ADD command for each
 * new member and calls ResetUser for each member who was deselected.
 */
import java.awt.Container;
import java.awt.Dialog;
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
 * GroupUsersPage.java
 */

public class GroupUsersPage extends Panel implements ActionListener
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
    private Dialog              m_parentSheet;

    /**
     * All ubc names loaded at construction; ResetPage rebuilds the available list from it.
     */
    private Vector		m_availUsers;
    /**
     * Members at the time SetUBCName ran; GetData removes the ones still selected, leaving only
     * the users to take out of the group.
     */
    private Vector		m_origUsers;
    /**
     * Maps each ubc name to the user's cn, which GetData needs for the ADD command.
     */
    private Hashtable           m_allUsers;

    /**
     * Stops SetUBCName from moving members again until ResetPage clears it.
     */
    private boolean		m_namesSet;
    private String		m_groupName;

    public GroupUsersPage(Frame pOwner, Dialog pParent)
    {
	///////////////////////////////////////////////////////////////////////
	m_parentWnd     = pOwner;
	m_parentSheet   = pParent;

	m_origUsers = new Vector();
	m_allUsers  = new Hashtable();

	m_namesSet = false;
	m_groupName = "";

	m_gb = new GridBagLayout();
	m_const = new GridBagConstraints();
	setLayout (m_gb);

	BuildAddRemPanel();

	// Must run after BuildAddRemPanel, because InsertIntoAvail uses m_availList, which is created
	// there.
	BuildUserList();

	///////////////////////////////////////////////////////////////////////

    }

    private void BuildAddRemPanel()
    {
	///////////////////////////////////////////////////////////////////////
	Container addRemPnl = new Panel(new GridLayout(2, 1, 5, 20));

	m_availLbl = new MILabel("Users Available");
	m_availList = new MIList(10, true);
	m_addBtn    = new MIButton("Add ->");
	m_addBtn.addActionListener(this);
	
	m_remBtn    = new MIButton("<- Remove");
	m_remBtn.addActionListener(this);
	
	m_selLbl = new MILabel("Users Selected");
	m_selList = new MIList(10, true);

	addRemPnl.add(m_addBtn);
	addRemPnl.add(m_remBtn);

	//
	// Use GridBagLayout to arrange the controls
	//
	m_const.fill    	= GridBagConstraints.HORIZONTAL;
	m_const.anchor  	= GridBagConstraints.WEST;
	m_const.insets  	= new Insets( 5, 10, 0, 5 );
	m_const.gridwidth 	= 1;
	m_const.gridheight 	= 1;
	m_const.weightx    	= 0.75;
	
	m_gb.setConstraints( m_availLbl, m_const );
	add( m_availLbl );

	// selected users label
	m_const.gridx 		= 2;
	m_const.gridwidth 	= GridBagConstraints.REMAINDER;
	m_const.weightx    	= 1.0;
	m_const.insets 		= new Insets(5, 5, 0, 10);
	m_gb.setConstraints( m_selLbl, m_const );
	add( m_selLbl );
	
	// Both lists span four rows, so the two-row button panel at row 3 sits beside their middle.
	m_const.gridheight 	= 4;
	m_const.gridwidth 	= 1;
	m_const.weightx    	= 0.75;
	m_const.fill   		= GridBagConstraints.HORIZONTAL;
	m_const.anchor  	= GridBagConstraints.CENTER;
	m_const.insets 		= new Insets(0, 10, 5, 5);
	m_const.gridx 		= 0;
	m_gb.setConstraints( m_availList, m_const );
	add( m_availList );
	
	// the panel
	m_const.gridheight 	= 2;
	m_const.gridwidth 	= 1;
	m_const.weightx    	= 0.0;
	m_const.gridy    	= 3;
	m_const.gridx    	= GridBagConstraints.RELATIVE;
	m_const.fill    	= GridBagConstraints.NONE;
	m_const.insets 		= new Insets(0, 5, 0, 5);
		
	m_gb.setConstraints( addRemPnl, m_const );
	add( addRemPnl);

	// selected users list
	m_const.gridy 		= 2;
	m_const.gridx 		= GridBagConstraints.RELATIVE;
	m_const.fill   		= GridBagConstraints.HORIZONTAL;
	m_const.weightx    	= 1.0;
	m_const.gridheight 	= 4;
	m_const.gridwidth 	= GridBagConstraints.REMAINDER;
	m_const.insets 		= new Insets(0, 5, 5, 10);
	m_gb.setConstraints( m_selList, m_const );
	add( m_selList );
	    
	///////////////////////////////////////////////////////////////////////
    }

    private void BuildUserList()
    {
	///////////////////////////////////////////////////////////////////////
	IOStream        uiIO;
	Hashtable	Recs[];

	// Created before the mainUI check, so ResetPage always has a vector to loop over, even when no
	// query was sent.
	m_availUsers = new Vector();

	if (!(m_parentWnd instanceof mainUI))
	    return;

	uiIO  = ((mainUI)m_parentWnd).uiIO;

	String cmd = "USING Users WITH objectclass=User " +
	    "WITH ubcname=* LIST";

	uiIO.write(cmd);

	// readObj is called right after write to collect the reply to that command; a null reply
	// leaves the available list empty.
	Recs = uiIO.readObj();
    
	if(Recs == null)
	    return;
    
	// get ubc names and cn names of the users
	for(int i = 0; i < Recs.length; i++) {
	    
	    // Each attribute comes back as a String array, and only its first value is used.
	    String [] user_glist = (String [])Recs[i].get("ubcname");
	    String [] user_list = (String [])Recs[i].get("cn");
	    
	    // Records without a ubc name are skipped, so they never reach either list.
	    if (user_glist == null || user_glist[0] == null) {
		continue;
	    }
	    
	    m_availUsers.addElement(user_glist[0]); // ubc name

	    InsertIntoAvail(user_glist[0]);  // ubc name
	    
	    m_allUsers.put(user_glist[0], user_list[0]); // ubc name and cn
	}
	///////////////////////////////////////////////////////////////////////
    }

    /**
     * Keeps the list sorted by inserting before the first item that compares greater, for example
     * "bob" goes into [alice, carol] at index 1.
     */
    private void InsertIntoAvail(String str)
    {
	///////////////////////////////////////////////////////////////////////
        int i = 0;
        int max = m_availList.getItemCount();

        for (i = 0; i < max; i++)
        {
	    if (str.compareTo(m_availList.getItem(i)) < 0)
	    {
		m_availList.add(str, i);
	        break;
	    }
        }

        // i equals max when no greater item exists, which includes an empty list, so the string
        // goes on the end.
        if (i == max)
            m_availList.add(str);
	///////////////////////////////////////////////////////////////////////
    }

    /**
     * Does the same sorted insertion as InsertIntoAvail, but on the selected list.
     */
    private void InsertIntoSel(String strElem)
    {
	////////////////////////////////////////////////////////////////////////
	int i = 0;
	int max = m_selList.getItemCount();

	for (i = 0; i < max; i++)
	{
	    if (strElem.compareTo(m_selList.getItem(i)) < 0)
	    {
		m_selList.add(strElem, i);
	        break;
	    }
	}
	
	if (i == max)
	    m_selList.add(strElem);
	////////////////////////////////////////////////////////////////////////
    }

 	//--------------------------------------------------------------------------
	/**
	 *	ActionEvent handler
	 *
	 */
	 public void actionPerformed(ActionEvent e){
	 ///////////////////////////////////////////////////////////////////////
		Object 	src = e.getSource();
 
		// Selections are handled from the highest index down, so deleting one never shifts the
		// indexes still to be handled; for [1,3], 3 goes first, whereas deleting 1 first would
		// move item 3 to 2.
		if (src == m_addBtn){
			// get selected items
			int selItems[] = m_availList.getSelectedIndexes();
	
			// if some selected
			if (selItems != null){
				String str;	
			
				// loop through selections in reverse order
				for (int i = selItems.length - 1; i >= 0; i--){
					// get the string
					str = m_availList.getItem(selItems[i]);
											
					// add it and delete from avail list
					InsertIntoSel(str);
					// The item is deleted after it has been read and copied, since its index is no
					// longer valid once it is gone.
					m_availList.delItem(selItems[i]);
				}
			}
		}
		else if (src == m_remBtn){
			// get selected items
			int selItems[] = m_selList.getSelectedIndexes();
											
			// if some selected
			if (selItems != null){
				String str;	
			
				// loop through selections in reverse order
				for (int i = selItems.length - 1; i >= 0; i--){
					// get the string
					str = m_selList.getItem(selItems[i]);
												
					// add it and delete from sel list
					InsertIntoAvail(str);
					m_selList.delItem(selItems[i]);
				}
				
			}
		}
		
	 ///////////////////////////////////////////////////////////////////////
	 }

    /**
     * Names starting with "WinNT" are ignored, and so is a repeat call before ResetPage.
     */
    public void SetUBCName(String ubcname)
    {
	///////////////////////////////////////////////////////////////////////

	if (ubcname.startsWith("WinNT"))
	    return;

	if (m_namesSet)
	    return;

	if (!(m_parentWnd instanceof mainUI))
	    return;
	
	// The flag is set before the query, so a null reply still blocks another attempt until
	// ResetPage.
	m_namesSet = true;
	m_groupName = ubcname;

	IOStream        uiIO;
	Hashtable	Recs[];

	uiIO  = ((mainUI)m_parentWnd).uiIO;
	
	String cmd = "USING Users WITH objectclass=User WITH ubcname=*" 
	    + " WITH group=" + ubcname + " LIST";
	
	uiIO.write(cmd);
	
	Recs = uiIO.readObj();
    
	if(Recs == null)
	    return;

	// move the users already in the group to the selected list
	for(int i = 0; i < Recs.length; i++) {
	    
	    String [] user_glist = (String [])Recs[i].get("ubcname");
	    
	    if (user_glist == null) {
		continue;
	    }
	    
	    // Members are moved across by name, so each one appears in only one of the two lists.
	    m_availList.remove(user_glist[0]);
	    InsertIntoSel(user_glist[0]);
	    
	    m_origUsers.addElement(user_glist[0]);
	}
	///////////////////////////////////////////////////////////////////////

    }

    /**
     * Clears both lists and rebuilds the available list in sorted order from m_availUsers;
     * m_groupName is kept.
     */
    public void ResetPage()
    {
	///////////////////////////////////////////////////////////////////////
	m_selList.removeAll();
	m_availList.removeAll();

	m_origUsers.removeAllElements();
	m_namesSet = false;
	
	for (int i = 0; i < m_availUsers.size(); i++)
	{
	    InsertIntoAvail((String)m_availUsers.elementAt(i));
	}
	///////////////////////////////////////////////////////////////////////
    }

    private void ResetUser(String userName)
    {
	///////////////////////////////////////////////////////////////////////
	userName = userName.replace(',', ';');

	// The cast is not checked here; GetData, which calls this, has already confirmed the parent is
	// a mainUI.
	IOStream uiIO = ((mainUI)m_parentWnd).uiIO;
	
	// The ubcname clause is wrapped in '\01' characters, the same framing GetData uses around the
	// cn.
	String cmd = "USING Users WITH ";
	cmd += '\01';
	cmd += "ubcname=" + userName;
	cmd += '\01';
	cmd += " WITH group=* LIST";

	uiIO.write(cmd);
	Hashtable [] Recs = uiIO.readObj();

	if(Recs == null)
	    return;

	// remove this group from each matching user's group list
	for(int i = 0; i < Recs.length; i++) {
	    
	    String [] id = (String [])Recs[i].get("id");

	    if (id == null) {
		continue;
	    }

	    String userdn = MITools.getObjId(id[0]);
	    userdn = userdn.replace(',', ';');
	    
	    String [] groups = (String [])Recs[i].get("group");

	    // Builds the user's new group list from every group except m_groupName, each followed by a
	    // comma; groups [A, G, B] with group G give "<id> WITH group=A,group=B, SET".
	    String nuGroups = userdn + " WITH ";
			
		int numGrp = 0;
		for(int j = 0; j < groups.length; j++) {
		    if (m_groupName.compareTo(groups[j]) != 0) {
			nuGroups += "group=" + groups[j] + ",";
			numGrp++;
		    }
		}

	    
	    if (numGrp != 0) {
		nuGroups += " SET";
	    }
	    else { 
		// When G was the user's only group, the group attribute is deleted with DELATT instead of
		// being set to an empty list.
		nuGroups += " group=" + m_groupName + " DELATT";
	    }
	    
	    uiIO.write(nuGroups);
	    // quickRead consumes the reply before the next user's command is written.
	    uiIO.quickRead();
	}
	///////////////////////////////////////////////////////////////////////
    }
	
    public void GetData()
    {
	/////////////////////////////////////////////////////////////////////
	int numItems = m_selList.getItemCount();
	
	// Does nothing when there is nothing to add or remove, or when SetUBCName never recorded a
	// group name.
	if (numItems <=0 && m_origUsers.size() <= 0)
	    return;

	if (m_groupName.length() <= 0)
	    return;

	if (!(m_parentWnd instanceof mainUI))
	    return;

	String sel_users[] = m_selList.getItems();
	String cmd = "";

	IOStream uiIO  = ((mainUI)m_parentWnd).uiIO;

	int i;
	for (i = 0; i < numItems; i++)
	{
	    // Users who were already members are taken out of m_origUsers and need no command, so
	    // afterwards m_origUsers holds only the users who were deselected.
	    int elIndex = m_origUsers.indexOf(sel_users[i]);
	    if (elIndex != -1)
	    {
		m_origUsers.removeElementAt(elIndex);
		continue;
	    }
	    else
	    {
		// if current user not in the original user list, add it
		String cnName = (String)m_allUsers.get(sel_users[i]);
		// Users missing from m_allUsers get no command, because their cn is unknown.
		if (cnName == null)
		    continue;
		
		cnName = cnName.replace(',', ';');
		
		// The cn is wrapped in '\01' characters, and this group is added to that user.
		cmd = "USING Users USING " + '\01' + cnName + '\01' + 
		    " WITH group=" + m_groupName + " ADD";

		uiIO.write(cmd);
		uiIO.quickRead();
	    }
	}

	// Each remaining original member is taken out of the group through ResetUser.
	if (m_origUsers.size() > 0)
	{
	    for (i = 0; i < m_origUsers.size(); i++)
		ResetUser((String)m_origUsers.elementAt(i));
	}
	/////////////////////////////////////////////////////////////////////
    }
}
