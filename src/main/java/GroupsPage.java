/*
 * Provides one page of a property sheet for creating or editing a group, either as a local Meta IP
 * group typed by hand or chosen from the groups of an NT domain. Two radio buttons switch which
 * controls are enabled. The domain button sends a LISTGROUPS request over the main window's
 * IOStream, parses the reply into GroupObj records, and keeps them sorted in m_ntGroups, which
 * backs the "Groups Available" list. Picking a list entry copies its name, Meta IP name and
 * description into the edit fields. SetData loads an existing group and locks the mode, checkData
 * validates and captures the field values, GetData packs them into a Hashtable of Vectors, and
 * ResetPage clears the page for the next group.
 */
import java.awt.BorderLayout;
import java.awt.CheckboxGroup;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Listens to its own radios, list, button and group-name field, and reports the title and the
 * users-page state to the owning sheet, which it casts to GroupsDlg.
 */
public class GroupsPage extends Panel implements ItemListener, 
           ActionListener, FocusListener
{
    /**
     * Holds one group parsed from the server reply: its full name as the server sent it and its
     * description.
     */
    class GroupObj 
	{
        private String m_name;
        private String m_desc;
        
        public void SetGroupName(String name)
        {
            m_name = name;
        }

        /**
         * Commas in the description become spaces, so "a,b" is stored as "a b". desc must not be
         * null, because indexOf is called on it directly.
         */
        public void SetGroupDesc(String desc)
        {
            if(desc.indexOf(",") != -1)
                m_desc = desc.replace(',', ' ');
            else
                m_desc = desc;
        }

        public String GetGroupName()
        {
            return m_name;
        }

        public String GetGroupDesc()
        {
           return m_desc;
        }
	}
    
    private Frame m_parentWnd;
    /**
     * When false, list selection events are ignored. ResetPage clears it while removing an item so
     * that the removal does not refill the fields, and ResetSelect sets it again.
     */
    private boolean bHandleSelect;
    /**
     * Index of the last list selection. ResetPage uses it to reselect the neighbouring entry after
     * the used group is removed.
     */
    private int m_selIdx;
    private MIPropSheet m_parentSheet;
    private GridBagLayout m_gb;
    /**
     * One constraints object is shared by every add, so each setting carries over to the next
     * component until it is overwritten. For example, the CENTER anchor set for the domain button
     * still applies throughout BuildAddRemPanel.
     */
    private GridBagConstraints m_const;
    private MILabel m_grpLbl, m_domLbl;
    private MITextField m_grpEdit, m_domEdit;
    private MITextField m_mipNameEdit, m_descEdit;
    private MICheckbox m_ntRadio, m_metaRadio;
    private CheckboxGroup m_locGrp;
    private MIButton m_domBtn;
    private MILabel m_availLbl, m_mipNameLbl, m_descLbl;
    private MIList m_availList;
    private MICheckbox m_loginCheck;
    /**
     * Hold the values captured by SetData or checkData, and the getters return them. m_ubcName is
     * also the list item that ResetPage removes.
     */
    private String m_groupName, m_ubcName, m_descStr;
    /**
     * m_ntGroups holds GroupObj entries in the same order as the rows of m_availList. m_currGroups
     * is supplied by SetGroups and holds String[] records of groups that already exist.
     */
    private Vector m_ntGroups, m_currGroups;
    
    public GroupsPage(Frame parent, MIPropSheet sheet)
    {
        m_parentWnd = parent;
        m_parentSheet = sheet;
        m_ntGroups = new Vector();
        m_gb = new GridBagLayout();
        m_const = new GridBagConstraints();
        bHandleSelect = true;
        
        setLayout(m_gb);
        
        BuildDataPanel();
        BuildAddRemPanel();
    }
    
    private void BuildDataPanel()
    {
        m_locGrp = new CheckboxGroup();
        m_metaRadio = new MICheckbox("Create Local Meta IP Group", m_locGrp,
                                      true);
        m_metaRadio.addItemListener(this);
        
        m_const.fill = GridBagConstraints.HORIZONTAL;
        m_const.anchor = GridBagConstraints.WEST;
        m_const.insets = new Insets(5, 5, 0, 5);
        // REMAINDER ends the row, so the radio spans the full width and the next component starts
        // a new row.
        m_const.gridwidth = GridBagConstraints.REMAINDER;
        m_const.gridheight = 1;
        m_const.weightx = 1.0;
        m_const.weighty = 0.0;
        m_gb.setConstraints(m_metaRadio, m_const);
        add(m_metaRadio);
        
        m_grpLbl = new MILabel("Group Name");
        m_const.insets = new Insets(5, 25, 0, 2);
        m_const.gridwidth = 1;
        m_const.weightx = 0.5;
        m_gb.setConstraints(m_grpLbl, m_const);
        add(m_grpLbl);
        
        m_grpEdit = new MITextField(15);
        m_grpEdit.addFocusListener(this);
        m_const.insets = new Insets(5, 2, 0, 25);
        m_const.gridwidth = GridBagConstraints.REMAINDER;
        m_const.weightx = 1.0;
        m_gb.setConstraints(m_grpEdit, m_const);
        add(m_grpEdit);
        
        m_ntRadio = new MICheckbox("Create Group from NT Domain", m_locGrp, 
                                   false);
        m_ntRadio.addItemListener(this);
        m_const.insets = new Insets(15, 5, 0, 5);
        m_const.gridwidth = GridBagConstraints.REMAINDER;
        m_const.weightx = 1.0;
        m_gb.setConstraints(m_ntRadio, m_const);
        add(m_ntRadio);
        
        m_domLbl = new MILabel("Domain");
        m_domLbl.setEnabled(false);
        m_const.anchor = GridBagConstraints.WEST;
        m_const.gridwidth = 1;
        m_const.insets = new Insets(5, 25, 0, 2);
        m_const.weightx = 0.5;
        m_gb.setConstraints(m_domLbl, m_const);
        add(m_domLbl);
        
        m_domEdit = new MITextField(15);
        m_domEdit.setEnabled(false);
        m_const.insets = new Insets(5, 2, 0, 25);
        m_const.gridwidth = GridBagConstraints.REMAINDER;
        m_const.weightx = 1.0;
        m_gb.setConstraints(m_domEdit, m_const);
        add(m_domEdit);
        
        m_domBtn = new MIButton("Get NT Groups");
        m_domBtn.setPreferredSize(100, 25);
        m_domBtn.setEnabled(false);
        m_domBtn.addActionListener(this);
        m_const.insets = new Insets(2, 25, 5, 25);
        m_const.gridwidth = GridBagConstraints.REMAINDER;
        m_const.fill = GridBagConstraints.NONE;
        m_const.anchor = GridBagConstraints.CENTER;
        m_const.weightx = 1.0;
        m_gb.setConstraints(m_domBtn, m_const);
        add(m_domBtn);
    }
    
    private void BuildAddRemPanel()
    {
        // The label and list are wrapped in a BorderLayout panel so that they occupy a single grid
        // cell. With gridheight REMAINDER, that cell runs down the rest of the left column beside
        // the name, description and login fields.
        Panel listVSlave = new Panel(new BorderLayout());
        m_availLbl = new MILabel("Groups Available");
        m_availLbl.setEnabled(false);
        m_availList = new MIList(10, false);
        m_availList.setEnabled(false);
        m_availList.addItemListener(this);
        listVSlave.add(BorderLayout.NORTH, m_availLbl);
        listVSlave.add(BorderLayout.CENTER, m_availList);
        
        m_const.fill = GridBagConstraints.BOTH;
        m_const.insets = new Insets(5, 5, 10, 5);
        m_const.gridwidth = 1;
        m_const.gridheight = GridBagConstraints.REMAINDER;
        m_const.weightx = 1.0;
        m_gb.setConstraints(listVSlave, m_const);
        add(listVSlave);
        
        m_mipNameLbl = new MILabel("Meta IP Name");
        m_mipNameEdit = new MITextField(20);
        m_mipNameEdit.setEnabled(false);
        m_descLbl = new MILabel("Description");
        m_descEdit = new MITextField(20);
        m_loginCheck = new MICheckbox("Can connect to Admin Console");
        
        m_const.fill = GridBagConstraints.HORIZONTAL;
        m_const.insets = new Insets(5, 5, 0, 5);
        m_const.gridwidth = GridBagConstraints.REMAINDER;
        m_const.gridheight = 1;
        m_const.weightx = 1.0;
        m_gb.setConstraints(m_mipNameLbl, m_const);
        add(m_mipNameLbl);
        
        m_const.insets = new Insets(0, 5, 10, 5);
        m_gb.setConstraints(m_mipNameEdit, m_const);
        add(m_mipNameEdit);
        
        m_const.insets = new Insets(5, 5, 0, 5);
        m_gb.setConstraints(m_descLbl, m_const);
        add(m_descLbl);
        
        m_const.insets = new Insets(0, 5, 10, 5);
        m_gb.setConstraints(m_descEdit, m_const);
        add(m_descEdit);
        
        m_const.insets = new Insets(5, 5, 0, 5);
        m_gb.setConstraints(m_loginCheck, m_const);
        add(m_loginCheck);
        
    }
    
    public void focusGained(FocusEvent e)
    {
    }
    
    /**
     * Only the group name field is listened to. When it loses focus with non-blank text, the
     * dialog title is updated and the Meta IP name is rebuilt as the fixed prefix followed by the
     * trimmed name, replacing whatever that field held.
     */
    public void focusLost(FocusEvent e)
    {
        if(e.getSource() == m_grpEdit)
        {
            String currStr = m_grpEdit.getText().trim();
            if(currStr.length() > 0)
            {
                ((GroupsDlg)m_parentSheet).SetTitle(currStr);
                StringBuffer ubcSB = new StringBuffer("MetaIP\\\\~");
                ubcSB.append(currStr);
                m_mipNameEdit.setText(ubcSB.toString());
            }
        }
    }
    
    public void itemStateChanged(ItemEvent e)
    {
        Object src = e.getSource();
        // Only SELECTED events act below, so the deselect event that a radio group also fires is
        // ignored.
        boolean checked = (e.getStateChange() == ItemEvent.SELECTED) ? true 
                                                                    : false;
        
        if(src == m_ntRadio && checked == true)
        {
            m_domEdit.setEnabled(true);
            m_domLbl.setEnabled(true);
            m_domBtn.setEnabled(true);
            m_grpLbl.setEnabled(false);
            m_grpEdit.setEnabled(false);
            ((GroupsDlg)m_parentSheet).SetUsersEnabled(false);
        }
        else if(src == m_metaRadio && checked == true)
        {
            m_domEdit.setEnabled(false);
            m_domLbl.setEnabled(false);
            m_domBtn.setEnabled(false);
            m_grpLbl.setEnabled(true);
            m_grpEdit.setEnabled(true);
            ((GroupsDlg)m_parentSheet).SetUsersEnabled(true);
        }
        else if(src == m_availList && checked == true && bHandleSelect == true)
        {
            // For the list, the selected text is matched back to its GroupObj by exact name. A
            // null selection becomes "" so that compareTo does not fail.
            m_selIdx = m_availList.getSelectedIndex();
            String currUser = m_availList.getSelectedItem();
            if(currUser == null)
                currUser="";
            
            for(int i=0; i<m_ntGroups.size(); i++)
            {
                GroupObj obj = (GroupObj)m_ntGroups.elementAt(i);
                if(currUser.compareTo(obj.GetGroupName()) == 0)
                {
                    String currName = obj.GetGroupName();
                    // The short name is the text two characters past the last backslash. For
                    // "X\\~Sales" the last backslash is at index 2, so the substring starts at
                    // index 4 and gives "Sales". A name with no backslash clears the group name
                    // and the title instead.
                    int firstSlash = currName.lastIndexOf('\\');
                    if(firstSlash != -1)
                    {
                        String newName = currName.substring(firstSlash+2);
                        m_grpEdit.setText(newName);
                        ((GroupsDlg)m_parentSheet).SetTitle(newName);
                    }
                    else
                    {
                        m_grpEdit.setText("");
                        ((GroupsDlg)m_parentSheet).SetTitle("");
                    }
                    m_mipNameEdit.setText(currName);
                    m_descEdit.setText(obj.GetGroupDesc());
                    break;
                }
            }
        }
    }
    
    /**
     * Compares name against element 1 of each String[] record in m_currGroups. A null or empty
     * collection means no match.
     */
    private boolean GroupExists(String name)
    {
        if(m_currGroups == null || m_currGroups.size() == 0)
            return false;
        
        boolean found = false;
        for(int i=0; i<m_currGroups.size(); i++)
        {
            String[] grpData = (String[])m_currGroups.elementAt(i);
            if(name.compareTo(grpData[1]) == 0)
            {
                found = true;
                break;
            }
        }
        
        return found;
    }
    
    /**
     * Insertion sort, ignoring case. The new group goes before the first entry that sorts strictly
     * after it. For example, inserting "beta" into [alpha, Gamma] places it at index 1. An equal
     * name lands after the existing one, and a name greater than every entry is appended when the
     * loop runs to the end.
     */
    private void AddSortedElement(GroupObj user)
    {
        if(m_ntGroups.size() == 0)
        {
            m_ntGroups.addElement(user);
            return;
        }
        
        String currStr = user.GetGroupName().toLowerCase();
        int size = m_ntGroups.size();
        int i;
        for(i=0; i<size; i++)
        {
            GroupObj elem = (GroupObj)m_ntGroups.elementAt(i);
            if(currStr.compareTo(elem.GetGroupName().toLowerCase()) < 0)
            {
                m_ntGroups.insertElementAt(user, i);
                break;
            }
        }
        if(i == size)
            m_ntGroups.addElement(user);
    }
    
    /**
     * Appends in m_ntGroups order, so list rows and vector indexes line up. The caller must empty
     * the list first.
     */
    private void PopulateAvailList()
    {
        for(int i=0; i<m_ntGroups.size(); i++)
        {
            GroupObj obj = (GroupObj)m_ntGroups.elementAt(i);
            m_availList.add(obj.GetGroupName());
        }
    }
    
    public void actionPerformed(ActionEvent e)
    {
        if(e.getSource() == m_domBtn)
        {
            // Both the list and the backing vector are cleared before each request, so a failed or
            // repeated fetch never mixes groups from two domains.
            m_availList.removeAll();
            m_ntGroups.removeAllElements();
            String domStr = m_domEdit.getText().trim();
            // The request needs a non-blank domain and a parent frame of type mainUI, whose uiIO
            // field carries the exchange. If either is missing, the domain error dialog is shown.
            if(domStr.length() > 0 && m_parentWnd instanceof mainUI)
            {
                IOStream io = ((mainUI)m_parentWnd).uiIO;
                StringBuffer sb = new StringBuffer("LISTGROUPS WinNT\\\\");
                sb.append(domStr);
                io.write(sb.toString());
                // A single reply line is read. Only a reply starting with "OK" is parsed, and
                // everything before the first "WinNT" is skipped.
                String lineStr = io.quickRead();
                if(lineStr.startsWith("OK"))
                {
                    m_descEdit.setEnabled(false);
                    int winNTIndex = lineStr.indexOf("WinNT");
                    String userLine = "";
                    if(winNTIndex != -1)
                        userLine = lineStr.substring(winNTIndex);
                    if(userLine.length() > 0)
                    {
                        m_availLbl.setEnabled(true);
                        m_availList.setEnabled(true);
                        // Records are separated by the character with code 1. The tokenizer
                        // returns separators as tokens, so each record reads as name, separator,
                        // then either a description followed by a separator, or a second separator
                        // straight away. For example, name SEP SEP gives an empty description,
                        // while name SEP text SEP gives "text".
                        char sepChar = 1;
                        String sepStr = new StringBuffer().append(sepChar).toString();
                        StringTokenizer st = new StringTokenizer(userLine, sepStr, true);
                        String currWord;
                        while(st.hasMoreTokens())
                        {
                            String currRec = st.nextToken();
                            st.nextToken();    // delimiter after the group name
                            currWord = st.nextToken();
                            String comment="";
                            if(currWord.compareTo(sepStr) != 0) // description present
                            {
                                comment=currWord;
                                currWord = st.nextToken();
                            }
                            GroupObj obj = new GroupObj();
                            obj.SetGroupName(currRec);
                            obj.SetGroupDesc(comment);
                            // Groups already present in m_currGroups are left out of the list.
                            if(!GroupExists(currRec))
								AddSortedElement(obj);
                        }
                    }
                    PopulateAvailList();
                    // After a successful fetch, the domain controls and both radios are locked, so
                    // the mode stays fixed until ResetPage. The group name field stays read-only
                    // because it is filled from the list.
                    m_domEdit.setEnabled(false);
                    m_domLbl.setEnabled(false);
                    m_domBtn.setEnabled(false);
                    m_grpLbl.setEnabled(true);
                    m_grpEdit.setEnabled(false);
                    m_metaRadio.setEnabled(false);
                    m_ntRadio.setEnabled(false);
                }
                else
                {
                    MIErrorDlg dlg = new MIErrorDlg(m_parentWnd,
                                                    "Group Error",
                                                    "Error retrieving groups from server");
                    dlg.setVisible(true);
                }
            }
            else
            {
                MIErrorDlg dlg = new MIErrorDlg(m_parentWnd,
                                                "Group Error",
                                                "You must enter an NT Domain.");
                dlg.setVisible(true);
            }
        }
    }
    
    public void SetGroups(Vector v)
    {
        m_currGroups = v;
    }
    
    public void SetData(Hashtable data)
    {
        // Each key maps to a Vector and only its first element is used. A missing key leaves that
        // field untouched.
        Vector chkVect = (Vector)data.get("cn");
        if(chkVect != null)
        {
            m_groupName = (String)chkVect.elementAt(0);
            m_grpEdit.setText(m_groupName);
            m_grpEdit.setEnabled(false);
            ((GroupsDlg)m_parentSheet).SetTitle(m_groupName);
        }
        chkVect = (Vector)data.get("ubcname");
        if(chkVect != null)
        {
            m_ubcName = (String)chkVect.elementAt(0);
            m_mipNameEdit.setText(m_ubcName);
            // A Meta IP name containing "WinNT" marks a domain group. Its description is read-only
            // and the users page is disabled, matching the NT branch in itemStateChanged.
            if(m_ubcName.indexOf("WinNT") != -1)
            {
                m_descEdit.setEnabled(false);
                ((GroupsDlg)m_parentSheet).SetUsersEnabled(false);
            }
            else
            {
                m_descEdit.setEnabled(true);
                ((GroupsDlg)m_parentSheet).SetUsersEnabled(true);
            }
        }
        chkVect = (Vector)data.get("comment");
        if(chkVect != null)
        {
            m_descStr = (String)chkVect.elementAt(0);
            m_descEdit.setText(m_descStr);
        }
        chkVect = (Vector)data.get("group");
        if(chkVect != null)
        {
            // Membership in the UILogin group ticks the login box. Nothing here clears the box
            // when that membership is absent.
            for(int i=0; i<chkVect.size(); i++)
            {
                String currStr = (String)chkVect.elementAt(i);
                if(currStr.compareTo("MetaIP\\\\~UILogin") == 0)
                {
                    m_loginCheck.setState(true);
                    break;
                }
            }
        }
        // Loading an existing group fixes the mode and the name, so only the description and the
        // login box stay editable.
        m_domEdit.setEnabled(false);
        m_domLbl.setEnabled(false);
        m_domBtn.setEnabled(false);
        m_grpLbl.setEnabled(true);
        m_grpEdit.setEnabled(false);
        m_metaRadio.setEnabled(false);
        m_ntRadio.setEnabled(false);
    }
    
    /**
     * Reselects the entry at selIdx, stepping back one when the removed entry was the last. For
     * example, with 3 items left and selIdx 3, row 2 is selected. A synthetic SELECTED event is
     * then passed to itemStateChanged so the fields are filled from the new selection.
     */
    private void ResetSelect(MIList list, int selIdx)
    {
        bHandleSelect = true;
        int count = list.getItemCount();
        if(count == 0)
            return;
        if(selIdx >= count)
            selIdx--;
        list.select(selIdx);
        itemStateChanged(new ItemEvent(list, ItemEvent.ITEM_STATE_CHANGED, 
                         new Integer(selIdx), ItemEvent.SELECTED));
    }
    
    public void ResetPage()
    {
        m_grpEdit.setText("");
        ((GroupsDlg)m_parentSheet).SetTitle("");
        m_mipNameEdit.setText("");
        m_descEdit.setText("");
        // Removes the group just used so that it cannot be picked again. The handler flag is off
        // during the removal, and remove throws IllegalArgumentException when m_ubcName is not in
        // the list, which happens for groups typed by hand. In that case the flag is restored in
        // the catch block.
        try
        {
            bHandleSelect=false;
            m_availList.remove(m_ubcName);
            ResetSelect(m_availList, m_selIdx);
        }
        catch(IllegalArgumentException e)
        {
            MITools.DEBUG(new StringBuffer().append(m_ubcName).append(" Not In List!").toString());
            bHandleSelect=true;
        }
        
        m_metaRadio.setEnabled(true);
        m_ntRadio.setEnabled(true);
        
        MICheckbox currRadio = ((MICheckbox)m_locGrp.getSelectedCheckbox());
        // In NT mode the domain has already been fetched, so the radios and domain controls stay
        // locked and only the list drives the name. Otherwise the page returns to manual entry.
        if(currRadio == m_ntRadio)
        {
            m_metaRadio.setEnabled(false);
            m_ntRadio.setEnabled(false);
            
            m_domLbl.setEnabled(false);
            m_domEdit.setEnabled(false);
            m_domBtn.setEnabled(false);
            m_grpLbl.setEnabled(true);
            m_grpEdit.setEnabled(false);
        }
        else
        {
            m_domLbl.setEnabled(false);
            m_domEdit.setEnabled(false);
            m_domBtn.setEnabled(false);
            m_grpLbl.setEnabled(true);
            m_grpEdit.setEnabled(true);
        }
    }
    
    /**
     * Must run before GetName, GetUBCName or GetData for a new group, because those return the
     * values captured here. A blank Meta IP name is derived as the prefix plus the group name, and
     * the derived value is written back to the field.
     */
    public boolean checkData()
    {
        MIErrorDlg dlg;
        m_groupName = m_grpEdit.getText().trim();
        if(m_groupName.length() == 0 )
        {
            dlg = new MIErrorDlg(m_parentWnd, "Group Name", "");
            dlg.SetError("You must enter a group name");
            dlg.setVisible(true);
            return false;
        }
        
        m_ubcName = m_mipNameEdit.getText().trim();
        if(m_ubcName.length() == 0 )
        {
            ((GroupsDlg)m_parentSheet).SetTitle(m_groupName);
            StringBuffer sb = new StringBuffer("MetaIP\\\\~");
            sb.append(m_groupName);
            m_mipNameEdit.setText(sb.toString());
            m_ubcName = sb.toString();
        }
        m_descStr = m_descEdit.getText().trim();
        
        return true;
    }
    
    public String GetName()
    {
        return m_groupName;
    }
    
    public String GetUBCName()
    {
        return m_ubcName;
    }
    
    public Hashtable GetData()
    {
        // Each value is wrapped in a one-element Vector under the same keys that SetData reads, so
        // the output of GetData can be fed back into SetData.
        Hashtable data = new Hashtable();
        
        Vector v = new Vector(1);
        v.addElement(m_groupName);
        data.put("cn", v);
        
        v = new Vector(1);
        v.addElement(m_ubcName);
        data.put("ubcname", v);
        
        // An empty comment is sent as one empty value, so the store drops it. The group entry
        // appears only when the login box is checked.
        v = new Vector(1);
        v.addElement(m_descStr);
        data.put("comment", v);
        if(m_loginCheck.getState() == true)
        {
            v = new Vector(1);
            v.addElement("MetaIP\\\\~UILogin");
            data.put("group", v);
        }
        
        return data;
    }
}
