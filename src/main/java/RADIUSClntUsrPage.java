/*
 * Lets the user choose which accounts may log in through this RADIUS client, using two
 * multi-select lists. The available list is filled from the server through the parent mainUI's
 * IOStream. SetData moves stored names into the allowed list, and GetData returns them under
 * "loginallowed". Add and Remove move selected names between the lists. Create User opens the user
 * dialog, then rebuilds the available list without the names already allowed.
 */
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

public class RADIUSClntUsrPage extends Panel implements ActionListener
{
    public RADIUSClntUsrPage(Frame pFrm)
    {
	m_parentWnd = pFrm;
	m_gb = new GridBagLayout();
	m_const = new GridBagConstraints();
	this.setLayout(m_gb);
	BuildAddRemovePanels();
	// Accounts are loaded here, before any SetData call, so that SetData can remove names that are
	// already allowed from the available list.
	PopulateAccounts();
    }

    /**
     * Layout: the description takes the full first row and the two labels form the next. The
     * available list spans five rows on the left, the three buttons sit in rows 2 to 4 in the
     * middle, and the allowed list runs from column 3 to the end. gridx and gridy stay in m_const
     * until they are reset, so each later placement sets them again.
     */
    private void BuildAddRemovePanels()
    {
	m_descLbl = new MILabel("MetaIP Users and Groups that can log in.");
	m_availLbl = new MILabel("Meta IP Accounts");
	m_selLbl = new MILabel("Log in Allowed");
	m_availList = new MIList(10, true);
	m_addBtn = new MIButton("Add ->");
	m_addBtn.addActionListener(this);
	m_remBtn = new MIButton("<- Remove");
	m_remBtn.addActionListener(this);
	m_usersBtn = new MIButton("Create User");
	m_usersBtn.addActionListener(this);
	m_selList = new MIList(10, true);

	m_const.gridheight = 1;
	m_const.gridwidth = GridBagConstraints.REMAINDER;
	m_const.insets = new Insets(20, 15, 10, 15);
	m_const.fill = GridBagConstraints.HORIZONTAL;
	m_const.anchor = GridBagConstraints.WEST;
	m_const.weighty = 0.0;
        m_const.weightx = 1.0;
	m_gb.setConstraints(m_descLbl, m_const);
	add(m_descLbl);

	m_const.gridheight = 1;
	m_const.gridwidth = 2;
	m_const.insets = new Insets(5, 15, 0, 0);
	m_gb.setConstraints(m_availLbl, m_const);
	add(m_availLbl);
	m_const.gridwidth = GridBagConstraints.REMAINDER;
	m_const.gridx = 3;
	m_const.insets = new Insets(5, 0, 0, 15);
	m_gb.setConstraints(m_selLbl, m_const);
	add(m_selLbl);

	m_const.gridheight = 5;
	// gridx goes back to RELATIVE so the available list starts after the previous component and is
	// not forced into column 3.
	m_const.gridx = GridBagConstraints.RELATIVE;
	m_const.gridwidth = 1;
	m_const.insets = new Insets(0, 15, 30, 0);
	m_const.fill = GridBagConstraints.BOTH;
	m_const.weighty = 1.0;
	m_gb.setConstraints(m_availList, m_const);
	add(m_availList);

	m_const.gridy = 2;
	m_const.gridheight = 1;
	m_const.gridwidth = GridBagConstraints.RELATIVE;
	m_const.insets = new Insets(0, 5, 0, 0);
	m_const.fill = GridBagConstraints.NONE;
	m_const.anchor = GridBagConstraints.SOUTH;
	m_const.weightx = 1.0;
	m_const.weighty = 1.0;
	m_gb.setConstraints(m_addBtn, m_const);
	add(m_addBtn);
	m_const.gridy = 3;
	m_const.anchor = GridBagConstraints.CENTER;
	m_gb.setConstraints(m_remBtn, m_const);
	add(m_remBtn);

	m_const.gridy = 4;
	m_const.anchor = GridBagConstraints.NORTH;
	m_gb.setConstraints(m_usersBtn, m_const);
	add(m_usersBtn);

	m_const.gridy = 2;
	m_const.gridheight = GridBagConstraints.REMAINDER;
	m_const.gridx = 3;
	m_const.gridwidth = GridBagConstraints.REMAINDER;
	m_const.insets = new Insets(0, 0, 30, 15);
	m_const.fill = GridBagConstraints.BOTH;
	m_const.anchor = GridBagConstraints.CENTER;
	m_const.weightx = 0.0;
	m_const.weighty = 0.0;
	m_gb.setConstraints(m_selList, m_const);
	add(m_selList);
    }

    /**
     * Does nothing unless the parent is a mainUI. It sends a LIST query for Users and reads back
     * an array of Hashtables, taking the first element of each "ubcname" String[]. Null names and
     * two specific names are skipped. It only adds to the list, so callers that refresh must clear
     * it first. A null reply leaves the list unchanged.
     */
    private void PopulateAccounts()
    {
	if(m_parentWnd instanceof mainUI)
	{
	    IOStream uiIO = ((mainUI)m_parentWnd).uiIO;
	    String[] tmp;
	    Hashtable users[];
	    
	    uiIO.write("USING Users WITH ubcname=* LIST");
	    users = uiIO.readObj();
	    if(users != null)
	    {
		for(int k = 0; k < users.length; k++)
		{
		    tmp = (String[])users[k].get("ubcname");
		    if((tmp != null) && (tmp[0] != null) && (tmp[0].compareTo("MetaIP\\\\~UILogin") != 0) && (tmp[0].compareTo("MetaIP\\\\Administrator") != 0) )
		    	m_availList.insert(tmp[0]);
		}
	    }
	}
    }

    /**
     * Each allowed name is appended to the allowed list and removed from the available list on its
     * first exact, case-sensitive match. For example, allowed [g1] with available [g0, g1] leaves
     * available as [g0].
     */
    public void SetData(Hashtable data)
    {
	Vector allowed = (Vector)data.get("loginallowed");
	if(allowed != null)
	{
	    for(int k = 0; k < allowed.size(); k++)
	    {
		String tmp = (String)allowed.elementAt(k);
		m_selList.add(tmp);
		//delete from available list
		int index, total = m_availList.getItemCount();
		for(index = 0; index < total; index++)
		{
		    if(tmp.compareTo(m_availList.getItem(index)) == 0)
		    {
			m_availList.delItem(index);
			break;
		    }
		}
	    }

	}
    }

    /**
     * Commas become semicolons, so "a,b" is stored as "a;b". With no allowed names a single empty
     * entry is sent, so the store drops the attribute.
     */
    public Hashtable GetData()
    {
	Hashtable data = new Hashtable();
	Vector allowed = new Vector();
	int total = m_selList.getItemCount();

	for(int k = 0; k < total; k++)
	    allowed.addElement(m_selList.getItem(k).replace(',', ';'));
	if(allowed.size() == 0)
	    allowed.addElement(""); // an empty entry clears the attribute
	data.put("loginallowed",  allowed);
	return data;
    }

    /**
     * Both loops walk the selected indexes from last to first so that a deletion does not shift
     * indexes still to be handled. With selections [1, 3], item 3 is removed before item 1; going
     * forward would move the old item 3 to index 2.
     */
    public void actionPerformed(ActionEvent e)
    {
	Object src = e.getSource();
	if(src == m_addBtn)
	{
	    int selections[] = m_availList.getSelectedIndexes();
	    if(selections != null)
	    {
		for(int k = selections.length - 1; k >= 0; k--)
		{
		    m_selList.insert(m_availList.getItem(selections[k]));
		    m_availList.delItem(selections[k]);
		}
	    }
	}
	else if(src == m_remBtn)
	{
	    int selections[] = m_selList.getSelectedIndexes();
	    if(selections != null)
	    {
		for(int k = selections.length - 1; k >= 0; k--)
		{
		    m_availList.add(m_selList.getItem(selections[k]));
		    m_selList.delItem(selections[k]);
		}
	    }
	}
	else if(src == m_usersBtn)
	    callUserDialog();
    }

    /**
     * The parent is cast to mainUI without a check. After the dialog, the available list is
     * cleared and fetched again, because accounts may have been created.
     */
    public void callUserDialog()
    {
	UserGroupSheet dlg = new UserGroupSheet(m_parentWnd, "Meta IP Users and Groups", true);
	dlg.addWindowListener(new PropertyAdapter((mainUI)m_parentWnd));
	dlg.setVisible(true);
	
	//complete new list of users
	m_availList.removeAll();

	PopulateAccounts();
	//remove from available list if already selected
	int selected, total, comp;
	// This match ignores case, unlike SetData. total is read again on each pass because deletions
	// shrink the available list.
	for(selected = 0; selected < m_selList.getItemCount(); selected++)
	{
	    total = m_availList.getItemCount();
	    for(comp = 0; comp < total; comp++)
		if(m_selList.getItem(selected).equalsIgnoreCase(m_availList.getItem(comp)))
		{
		    m_availList.delItem(comp);
		    break;
		}
	}
    }


    private Frame m_parentWnd;
    private GridBagLayout m_gb;
    private GridBagConstraints m_const;
    private MILabel m_descLbl;
    private MILabel m_availLbl;
    private MILabel m_selLbl;
    private MIList m_availList;
    private MIList m_selList;
    private MIButton m_addBtn;
    private MIButton m_remBtn;
    private MIButton m_usersBtn;
}
