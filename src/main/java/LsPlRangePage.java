/*
 * Provides a panel for editing a lease pool's address ranges, kept as two lists: included ranges
 * and excluded ranges, each entry stored as "start-end". Include and Exclude take the two IP
 * fields, run subnet, continuity and (for exclusions) containment checks, and append the range;
 * Delete buttons remove the selected entry and are disabled whenever their list is empty. SetData
 * loads a "ranges" array from a Hashtable, splitting entries on a leading "!" into the exclude
 * list. checkData or UpdateData must run before GetData, because GetData writes the cached arrays
 * back under "ranges" together with a "totalleases" count.
 */
import COM.zenvenix.ui.containers.NdBorderPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class LsPlRangePage extends Panel implements ActionListener{
    private String m_srvIp = "";
    private Frame m_parentWnd;
    /**
     * Read by checkData after the warning dialog closes and written by YesNoListener; it starts
     * true, so it means "go back" until the user answers otherwise.
     */
    private boolean isGoBack = true;

    private GridBagLayout m_gb;
    private GridBagConstraints m_const;
    private MILabel m_startLbl, m_endLbl, m_incLbl, m_excLbl;
    protected MIIPPanel m_startEdit, m_endEdit;
    private MIButton m_incBtn, m_excBtn, m_incDel, m_excDel;
    private MIList m_incList, m_excList;

    private String[] m_incStr, m_excStr;
    private Hashtable rangePpt;
    /**
     * Passed to MITools.checkSubNet for every range added; it starts empty and nothing in this
     * class assigns it.
     */
    protected String m_netmask = "";
        
    public LsPlRangePage(Frame parentWnd) {
        m_parentWnd = parentWnd;

        // create the layout
        m_gb = new GridBagLayout();
        // Constraints for placing the single bordered panel on this page: it spans the full width,
        // hugs the top and takes all spare space.
        m_const = new GridBagConstraints();
        m_const.fill = GridBagConstraints.HORIZONTAL;
        m_const.gridwidth = GridBagConstraints.REMAINDER;
        m_const.anchor = GridBagConstraints.NORTH;
        m_const.insets = new Insets(20, 10, 0, 10);
        m_const.weightx = 1.0;
        m_const.weighty = 1.0;
        // The layout is installed before BuildPanel runs, because BuildPanel registers the
        // bordered panel's constraints with m_gb.
        setLayout(m_gb);

        BuildPanel();
    }

    private void BuildPanel(){
        NdBorderPanel p = new NdBorderPanel();
        GridBagLayout gb = new GridBagLayout();
        // A single constraints object is reused for every child, so each setting carries over to
        // later components until it is changed again.
        GridBagConstraints g = new GridBagConstraints();

        p.setLabel("Lease Pool Range");
        p.setLabelFont(dfInfo.DEF_FONT);
        p.setLayout(gb);

        // Start IP address
        m_startLbl = new MILabel("Starting IP");
        g.fill = GridBagConstraints.HORIZONTAL;
        // The label spans two cells and the IP field that follows takes REMAINDER, which puts both
        // on one row.
        g.gridwidth = 2;
        g.weightx = 1.0;
        g.gridheight = 1;
        g.weighty = 0.0;
        g.insets = new Insets(10, 10, 2, 10);
        g.anchor = GridBagConstraints.WEST;
        gb.setConstraints(m_startLbl, g);
        p.add(m_startLbl);

        m_startEdit = new MIIPPanel();
        g.gridwidth = GridBagConstraints.REMAINDER;
        gb.setConstraints(m_startEdit, g);
        p.add(m_startEdit);

        // End IP Address
        m_endLbl = new MILabel("Ending IP");
        g.gridwidth = 2;
        g.insets = new Insets(2, 10, 5, 10);
        gb.setConstraints(m_endLbl, g);
        p.add(m_endLbl);

        m_endEdit = new MIIPPanel();
        g.gridwidth = GridBagConstraints.REMAINDER;
        gb.setConstraints(m_endEdit, g);
        p.add(m_endEdit);

        //Include/Exclude buttons
        Panel btnPanel = new Panel(new FlowLayout());
        m_incBtn = new MIButton("Include");
        m_incBtn.addActionListener(this);
        m_excBtn = new MIButton("Exclude");
        m_excBtn.addActionListener(this);
        btnPanel.add(m_incBtn);
        btnPanel.add(m_excBtn);
        g.gridwidth = GridBagConstraints.REMAINDER;
        g.insets = new Insets(5, 10, 5, 10);
        gb.setConstraints(btnPanel, g);
        p.add(btnPanel);

        //Include Panel
        Panel incPanel = new Panel(new BorderLayout(5,5));
        m_incLbl = new MILabel("Included Ranges");
        m_incList = new MIList(8, false);
        m_incDel = new MIButton("Delete");
        m_incDel.addActionListener(this);
        Panel p1 = new Panel();
        p1.add(m_incDel);

        incPanel.add("North", m_incLbl);
        incPanel.add("Center", m_incList);
        incPanel.add("South", p1);

        //Exclude Panel
        Panel excPanel = new Panel(new BorderLayout(5,5));
        m_excLbl = new MILabel("Excluded Ranges");
        m_excList = new MIList(8, false);
        m_excDel = new MIButton("Delete");
        m_excDel.addActionListener(this);
        Panel p2 = new Panel();
        p2.add(m_excDel);
        excPanel.add("North", m_excLbl);
        excPanel.add("Center", m_excList);
        excPanel.add("South", p2);

        //Lists panel
        Panel lstsPanel = new Panel(new GridLayout(1,2,4,10));
        lstsPanel.add(incPanel);
        lstsPanel.add(excPanel);
        // Giving the lists panel the remaining height makes it the last row of the bordered panel.
        g.gridheight = GridBagConstraints.REMAINDER;
        g.gridwidth = GridBagConstraints.REMAINDER;
        g.insets = new Insets(2, 2, 2, 2);
        gb.setConstraints(lstsPanel, g);
        p.add(lstsPanel);

        m_gb.setConstraints(p, m_const);
        add(p);
    }

    /**
     * Copies both lists into m_incStr and m_excStr. An empty list leaves its array null rather
     * than zero-length, which GetData and checkData depend on.
     */
    public void UpdateData(){
        //Creates a string array for all the elements in the include list
        //get the items in include list
        int cnt = m_incList.getItemCount();
        if(cnt > 0){
            m_incStr = new String[cnt];
            for(int i = 0; i < cnt; i++){
                m_incStr[i] = m_incList.getItem(i);
            }
        }else
            m_incStr = null;

        //get the items in exclude list
        cnt = m_excList.getItemCount();
        if(cnt > 0){
            // string data are prefixed by a "!" to signify exclusion
            m_excStr = new String[cnt];
            for(int i = 0; i < cnt; i++){
                // The "!" prefix is the same marker SetData strips when it reloads ranges, so
                // saved data round-trips between the two lists.
                m_excStr[i] = (new StringBuffer("!")).append(m_excList.getItem(i)).toString();
            }
        }else
            m_excStr = null;
    }

    // validate include ranges; an empty list asks the user whether to go back
    public boolean checkData(){
        // The arrays are refreshed first so the emptiness test below sees the current contents of
        // the include list.
        UpdateData();
        if(m_incStr == null || m_incStr.length == 0){
            MIYesNoDlg warning = new MIYesNoDlg(m_parentWnd, "Warning",
                "You have left the \"Included Ranges\" field empty.  As a result, " +
                "the server will not allocate any leases from this lease pool." +
                "  Do you want to go back and enter a range value?", 5);
            warning.addWindowListener(new YesNoListener(this));
            warning.showButton(3, false);
            warning.setVisible(true);
            // isGoBack is read as soon as setVisible returns, so the result is whatever
            // YesNoListener recorded when the dialog closed, or the previous value if it never
            // fired.
            if(isGoBack)
                return false;
            else
                return true;
        }//else, there're entries in the list
        else
            return true;
    }

    /**
     * Null or empty tables are ignored. Otherwise entries are appended to whatever the lists
     * already hold, and the Delete buttons are disabled for any list still empty afterwards.
     */
    public void SetData(Hashtable ht){
        String[] ranges;
        if(ht == null || ht.isEmpty())
            return;
        else
            rangePpt = ht;
        
        ranges = (String[])ht.get("ranges");
        if(ranges != null && ranges.length > 0){
            //parse string by looking for "!"
            for(int i = 0; i < ranges.length; i++){
                if(ranges[i].startsWith("!")){
                    m_excList.add(ranges[i].substring(1));
                }else
                    m_incList.add(ranges[i]);
            }
        }
        if(m_excList.getItemCount() == 0)
            m_excDel.setEnabled(false);
        if(m_incList.getItemCount() == 0)
            m_incDel.setEnabled(false);
    }

    /**
     * Uses the arrays cached by the last UpdateData, not the live lists. When joinData returns
     * null, "ranges" becomes a single empty string and the total is 0; otherwise the total comes
     * from getTotalLease, which reads the live lists.
     */
    public void GetData(Hashtable ht){
        int total;
        if(ht == null)
            return;

        String[] strarr = MITools.joinData(m_incStr, m_excStr);
        if(strarr == null){
            strarr = new String[1];
            strarr[0] = "";
            total = 0;
        }
        else
            total = getTotalLease();
        ht.put("ranges", strarr);
        strarr = new String[1];
        strarr[0] = String.valueOf(total);
        ht.put("totalleases", strarr);
    }

    /**
     * The total is the sum over included ranges minus the sum over excluded ranges, each measured
     * by getLease. For example, one included range worth 100 and one excluded range worth 10 gives
     * 90.
     */
    private int getTotalLease(){
        int include = 0, exclude = 0;

        int cnt = m_incList.getItemCount();
        if(cnt > 0){
            for(int i = 0; i < cnt; i++){
                include = include + getLease(m_incList.getItem(i));
            }
        }

        cnt = m_excList.getItemCount();
        if(cnt > 0){
            for(int i = 0; i < cnt; i++){
                exclude = exclude + getLease(m_excList.getItem(i));
            }
        }

        return (include - exclude);
    }

    /**
     * An entry counts only if splitting on "-" gives exactly two tokens and both convert to
     * non-negative values; anything else contributes 0. The result is the difference of the two
     * converted values, narrowed to int.
     */
    private int getLease(String s){
        int r = 0;
        StringTokenizer tok = new StringTokenizer(s, "-");
        if(tok.countTokens() != 2)
            return r;

        long start = MITools.IPtoInteger(tok.nextToken());
        long end = MITools.IPtoInteger(tok.nextToken());
        if(start < 0 || end < 0)
            return r;

        return (int)(end - start);
    }

    //when adding range to list, the range MUST be a subnet, if not, popup a msg
    private boolean addList(MIList list){
        String start_ip = m_startEdit.getText();
        if(start_ip.length() == 0){
            MITools.postmsg(m_parentWnd, "ERROR", "Value in Starting IP field is not a valid  IP address.");
            return false;
        }

        String end_ip = m_endEdit.getText();
        if(end_ip.length() == 0){
            MITools.postmsg(m_parentWnd, "ERROR", "Value in Ending IP field is not a valid IP address.");
            return false;
        }

        if(!MITools.checkSubNet(m_netmask, start_ip, end_ip)){
            MITools.postmsg(m_parentWnd, "ERROR", "Lease pool range is not a\n" +
                                        "sub net of the IP Network.");
            return false;
        }
        String ret = MITools.checkContinue(start_ip, end_ip);
        // checkContinue reports success only with the exact string "OK"; any other string is shown
        // to the user as the error text.
        if(!ret.equals("OK")){
            MITools.postmsg(m_parentWnd, "ERROR", ret);
            return false;
        }

        if(list == m_excList){
            boolean found = isValidExcluded(start_ip, end_ip);
            if(!found){
                MITools.postmsg(m_parentWnd, "ERROR", "Excluded range is not within included ranges.");
                return false;
            }
        }

        // The stored entry has the form "start-end", which getLease and isValidExcluded later
        // split on "-".
        list.add((new StringBuffer(String.valueOf(start_ip))).append("-").append(end_ip).toString());
        // clear edit fields
        m_startEdit.clearOctets();
        m_endEdit.clearOctets();
        m_startEdit.requestFocus();
        return true;
    }

    //check there exists an included range that this exclude
    //entry start and end falls in
    public boolean isValidExcluded(String start, String end){
        // Both ends must fall within the same included range; an exclusion that starts in one
        // included range and ends in another is rejected. An empty include list always yields
        // false.
        boolean found = false;
        String item, i_start, i_end;
        StringTokenizer tok;

        int cnt = m_incList.getItemCount();
        if(cnt == 0)
            return found;
        //Otherwise, find a matching included range
        for(int i = 0; i < cnt; i++){
            item = (String)m_incList.getItem(i);
            tok = new StringTokenizer(item,"-");
            // Entries that do not split into exactly two tokens are skipped rather than treated as
            // matches.
            if(tok.countTokens() == 2){
                i_start = tok.nextToken();
                i_end = tok.nextToken();

                if(MITools.isWithinRange(start, i_start, i_end) &&
                   MITools.isWithinRange(end, i_start, i_end)){
                    found = true;
                    break;
                }
            }
        }//end for loop

        return found;
    }

    static class YesNoListener extends WindowAdapter{
        private LsPlRangePage owner;
        YesNoListener(LsPlRangePage dlg){
            owner = dlg;
        }
        public void windowClosing(WindowEvent e){
            MIYesNoDlg ynd = (MIYesNoDlg)e.getSource();
            // Selection 1 is the yes answer ("go back and enter a range"); any other selection
            // lets checkData accept the empty include list.
            if(ynd.GetSelection() == 1)
                owner.isGoBack = true; //yes
            else
                owner.isGoBack = false;
        }
    }

    public void actionPerformed(ActionEvent e){
        Object obj = e.getSource();
        if(obj == m_incBtn){
             // The Delete button is enabled only once an add succeeds, matching the rule that
             // Delete is disabled while its list is empty.
             if(addList(m_incList) && !m_incDel.isEnabled())
                m_incDel.setEnabled(true);
        }else if(obj == m_excBtn){
             if(addList(m_excList) && !m_excDel.isEnabled()){
                m_excDel.setEnabled(true);
             }
        }else if(obj == m_incDel){
            int indx = m_incList.getSelectedIndex();
            // With nothing selected the index is -1 and no entry is removed, but the emptiness
            // check below still runs.
            if(indx >= 0)
                m_incList.remove(indx);

            if(m_incList.getItemCount() == 0)
                m_incDel.setEnabled(false);
        }else if(obj == m_excDel){
            int indx = m_excList.getSelectedIndex();
            if(indx >= 0)
                m_excList.remove(indx);

            if(m_excList.getItemCount() == 0)
                m_excDel.setEnabled(false);
        }
    }
}
