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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class DNSSrvConfigPage extends Panel implements ActionListener, ItemListener
{
    /**
     * m_action starts at 0, which matches neither constant, until a button sets it.
     */
    protected static final int ADD_BTN = 1, PROP_BTN = 2;

    // action var
    protected int m_action;

    // prevent itemStateChanged from recursively sending events
    protected boolean bHandleSelect;

    private Frame m_parentWnd;
    // layout engine
    private GridBagLayout m_gb;
    private GridBagConstraints m_const;

    // str of item added to selected
    protected String m_selStr;
    // type of UI (slave, primary etc)
    protected String m_uiType;

    // index of item selected from left list
    protected int m_selIdx;

    // desc area
    private MIMultiLabel m_descArea;
    private MILabel m_title;

    // titles
    private MILabel m_availLbl, m_selLbl;

    // lists
    protected MIList m_selList, m_availList;

    // btns
    private MIButton m_addBtn, m_remBtn, m_propBtn;

    // dialogs
    private MIYNRadioDlg m_authYN, m_fakeYN, m_glueYN, m_secondYN;
    private MIYNRadioDlg m_recurseYN, m_notifyYN, m_hostYN, m_rndrbnYN;
    protected PeriodDlg m_period;
    protected CheckNamesDlg m_checknames;
    protected ZoneXferDlg m_xferDlg;
    protected ForeignDlg m_foreignDlg;
    protected FreeFormDlg m_freeDlg, m_srvOptDlg;
    protected ListenDlg m_listenDlg;
    protected QueryDlg m_queryDlg;
    protected ForwardDlg m_forwardDlg;
    protected ActiveDirDlg m_activeDlg;
    protected IXFRDlg m_ixfrDlg;
    protected RROrderDlg m_rrOrderDlg;
    // assoc vect of options
    protected Vector m_vAuth, m_vFake, m_vGlue, m_vSecond, m_vRecurse;
    protected Vector m_vNotify, m_vPeriod, m_vCheck, m_vXfer, m_vForeign;
    protected Vector m_vListen, m_vQuery, m_vForward, m_vActive, m_vHost;
    protected Vector m_vRndrbn, m_vFree, m_vIxfr, m_vRROrder, m_vOpt;

    // hash of old options
    protected Hashtable m_oldData;

    /**
     * This listener is attached to each property dialog. On close it copies the dialog's values
     * into the page's group vector and, after Add, moves the label from the available list to the
     * selected list.
     */
    static class ConfigAdapter extends WindowAdapter
    {
        private DNSSrvConfigPage page;

        // handles the clicking of OK in a dialog
        public void windowClosing(WindowEvent evt)
        {
            Object src = evt.getSource();
            if (src instanceof MIYNRadioDlg)
            {
                // Yes/no dialogs report OK as 0, while every other dialog below reports it as 1.
                // Any other result leaves the vectors and both lists untouched.
                if (((MIYNRadioDlg)src).GetButtonPressed() == 0)
                {
                    // This path uses m_selStr and m_selIdx, recorded when Add was pressed. The
                    // label goes into the selected list first, then delItem removes it by index,
                    // so m_selIdx must still point at that label in the available list.
                    if (page.m_action == ADD_BTN)
                    {
                        // transfer the up the selected object
                        page.InsertIntoSel(page.m_selStr);
                        // remove from avail list of options
                        page.m_availList.delItem(page.m_selIdx);
                    }
                    // clear the contents
                    DNSOption tmp = new DNSOption("", "");
                    // One DNSOption with the dialog's yes/no string replaces the group's content,
                    // so after OK each yes/no group holds exactly one entry.
                    tmp.SetValue(((MIYNRadioDlg)src).GetYesNoStr());
                    // check all options for ness storage of value
                    if (src == page.m_authYN)
                    {
                        tmp.SetOption("auth-nxdomain-opt");
                        page.m_vAuth.removeAllElements();
                        // add to vector
                        page.m_vAuth.addElement(tmp);
                    }
                    else if (src == page.m_fakeYN)
                    {
                        tmp.SetOption("fake-iquery-opt");
                        page.m_vFake.removeAllElements();
                        page.m_vFake.addElement(tmp);
                    }
                    else if (src == page.m_glueYN)
                    {
                        tmp.SetOption("fetch-glue-opt");
                        page.m_vGlue.removeAllElements();
                        page.m_vGlue.addElement(tmp);
                    }
                    else if (src == page.m_hostYN)
                    {
                        tmp.SetOption("host-statistics-opt");
                        page.m_vHost.removeAllElements();
                        page.m_vHost.addElement(tmp);
                    }
                    else if (src == page.m_secondYN)
                    {
                        tmp.SetOption("multiple-cnames-opt");
                        page.m_vSecond.removeAllElements();
                        page.m_vSecond.addElement(tmp);
                    }
                    else if (src == page.m_recurseYN)
                    {
                        tmp.SetOption("recursion-opt");
                        page.m_vRecurse.removeAllElements();
                        page.m_vRecurse.addElement(tmp);
                    }
                    else if (src == page.m_rndrbnYN)
                    {
                        tmp.SetOption("round-robin-opt");
                        page.m_vRndrbn.removeAllElements();
                        page.m_vRndrbn.addElement(tmp);
                    }
                    else if (src == page.m_notifyYN)
                    {
                        tmp.SetOption("notify-opt");
                        page.m_vNotify.removeAllElements();
                        page.m_vNotify.addElement(tmp);
                    }
                } //OK_BTN
            } //init YNDialog
            // COMPLEX ITEMS
            else if (src == page.m_activeDlg)
            {
                if (page.m_activeDlg.GetButtonPressed() == 1)
                {
                    if (page.m_action == ADD_BTN)
                    {
                        // transfer the up the selected object
                        page.InsertIntoSel(page.m_selStr);
                        // remove from avail list of options
                        page.m_availList.delItem(page.m_selIdx);
                    }
                    // transfer data out of dialog
                    page.m_vActive.removeAllElements();
                    // Null results are skipped, so OK can leave m_vActive with fewer than three
                    // entries, or none, while its label sits in the selected list.
                    DNSOption o1 = page.m_activeDlg.GetZoneFileOpt();
                    DNSOption o2 = page.m_activeDlg.GetNamedDumpOpt();
                    DNSOption o3 = page.m_activeDlg.GetNamedStatOpt();
                    if (o1 != null)
                        page.m_vActive.addElement(o1);
                    if (o2 != null)
                        page.m_vActive.addElement(o2);
                    if (o3 != null)
                        page.m_vActive.addElement(o3);
                }
            } //initActiveDlg
            else if (src == page.m_forwardDlg)
            {
                if (page.m_forwardDlg.GetButtonPressed() == 1)
                {
                    if (page.m_action == ADD_BTN)
                    {
                        // transfer the up the selected object
                        page.InsertIntoSel(page.m_selStr);
                        // remove from avail list of options
                        page.m_availList.delItem(page.m_selIdx);
                    }
                    page.m_vForward.removeAllElements();
                    // From here the page holds the vector returned by the dialog, with the
                    // forwarding option appended as its last element. The clear above applied to
                    // the previous vector.
                    page.m_vForward = page.m_forwardDlg.GetForwarders();
                    page.m_vForward.addElement(page.m_forwardDlg.GetForwarding());
                }
            } //initForwardDlg
            else if (src == page.m_freeDlg)
            {
                if (page.m_freeDlg.GetButtonPressed() == 1)
                {
                    if (page.m_action == ADD_BTN)
                    {
                        // transfer the up the selected object
                        page.InsertIntoSel(page.m_selStr);
                        // remove from avail list of options
                        page.m_availList.delItem(page.m_selIdx);
                    }
                    page.m_vFree.removeAllElements();
                    // The field now refers to the vector returned by the dialog, as in the
                    // forwarding case. The same holds for the freeform, foreign, query, rr-order
                    // and listen branches below.
                    page.m_vFree = page.m_freeDlg.GetFreeForms();
                }
            } //initFreeFormDlg
            else if (src == page.m_srvOptDlg)
            {
                if (page.m_srvOptDlg.GetButtonPressed() == 1)
                {
                    if (page.m_action == ADD_BTN)
                    {
                        // transfer the up the selected object
                        page.InsertIntoSel(page.m_selStr);
                        // remove from avail list of options
                        page.m_availList.delItem(page.m_selIdx);
                    }
                    page.m_vOpt.removeAllElements();
                    page.m_vOpt = page.m_srvOptDlg.GetFreeForms();
                }
            } //initSrvOptDlg
            else if (src == page.m_foreignDlg)
            {
                if (page.m_foreignDlg.GetButtonPressed() == 1)
                {
                    if (page.m_action == ADD_BTN)
                    {
                        // transfer the up the selected object
                        page.InsertIntoSel(page.m_selStr);
                        // remove from avail list of options
                        page.m_availList.delItem(page.m_selIdx);
                    }
                    page.m_vForeign.removeAllElements();
                    page.m_vForeign = page.m_foreignDlg.GetForeignRelations();
                }
            } //initForeignDlg
            else if (src == page.m_period)
            {
                if (page.m_period.GetButtonPressed() == 1)
                {
                    if (page.m_action == ADD_BTN)
                    {
                        // transfer the up the selected object
                        page.InsertIntoSel(page.m_selStr);
                        // remove from avail list of options
                        page.m_availList.delItem(page.m_selIdx);
                    }
                    page.m_vPeriod.removeAllElements();
                    // getall types
                    page.m_vPeriod.addElement(page.m_period.GetCleaning());
                    // The order is fixed: the cleaning entry comes first, then the logging entry.
                    page.m_vPeriod.addElement(page.m_period.GetLogging());
                }
            } //initPerioDlg
            else if (src == page.m_queryDlg)
            {
                if (page.m_queryDlg.GetButtonPressed() == 1)
                {
                    if (page.m_action == ADD_BTN)
                    {
                        // transfer the up the selected object
                        page.InsertIntoSel(page.m_selStr);
                        // remove from avail list of options
                        page.m_availList.delItem(page.m_selIdx);
                    }
                    page.m_vQuery.removeAllElements();
                    page.m_vQuery = page.m_queryDlg.GetIPPort();
                }
            } //initQueryDlg
            else if (src == page.m_xferDlg)
            {
                if (page.m_xferDlg.GetButtonPressed() == 1)
                {
                    if (page.m_action == ADD_BTN)
                    {
                        // transfer the up the selected object
                        page.InsertIntoSel(page.m_selStr);
                        // remove from avail list of options
                        page.m_availList.delItem(page.m_selIdx);
                    }
                    page.m_vXfer.removeAllElements();
                    // The entries read back depend on m_uiType at close time. Type "1" yields two
                    // entries (transfer, server); any other type yields three (time, transfer,
                    // format). m_uiType starts as "" in the constructor, so compareTo always has a
                    // string to work on.
                    if (page.m_uiType.compareTo("1") == 0)
                    {
                        // slave xfer
                        page.m_vXfer.addElement(page.m_xferDlg.GetXfer());
                        page.m_vXfer.addElement(page.m_xferDlg.GetSvr());
                    }
                    else
                    {
                        page.m_vXfer.addElement(page.m_xferDlg.GetTime());
                        page.m_vXfer.addElement(page.m_xferDlg.GetXfer());
                        page.m_vXfer.addElement(page.m_xferDlg.GetFormat());
                    }
                }
            } //initXfer
            else if (src == page.m_ixfrDlg)
            {
                if (page.m_ixfrDlg.GetButtonPressed() == 1)
                {
                    if (page.m_action == ADD_BTN)
                    {
                        // transfer the up the selected object
                        page.InsertIntoSel(page.m_selStr);
                        // remove from avail list of options
                        page.m_availList.delItem(page.m_selIdx);
                    }
                    page.m_vIxfr.removeAllElements();
                    // get maint-base
                    DNSOption o1 = page.m_ixfrDlg.GetMaintBase();
                    if (o1 != null)
                        page.m_vIxfr.addElement(o1);
                    // get size
                    DNSOption o2 = page.m_ixfrDlg.GetLogSize();
                    if (o2 != null)
                        page.m_vIxfr.addElement(o2);
                }
            } //IXFR
            else if (src == page.m_rrOrderDlg)
            {
                if (page.m_rrOrderDlg.GetButtonPressed() == 1)
                {
                    if (page.m_action == ADD_BTN)
                    {
                        // transfer the up the selected object
                        page.InsertIntoSel(page.m_selStr);
                        // remove from avail list of options
                        page.m_availList.delItem(page.m_selIdx);
                    }
                    page.m_vRROrder.removeAllElements();
                    page.m_vRROrder = page.m_rrOrderDlg.getRRSetOrder();
                }
            } //rrOrder
            else if (src == page.m_listenDlg)
            {
                if (page.m_listenDlg.GetButtonPressed() == 1)
                {
                    if (page.m_action == ADD_BTN)
                    {
                        // transfer the up the selected object
                        page.InsertIntoSel(page.m_selStr);
                        // remove from avail list of options
                        page.m_availList.delItem(page.m_selIdx);
                    }
                    page.m_vListen.removeAllElements();
                    page.m_vListen = page.m_listenDlg.GetIPPort();
                }
            } //initListen
            else if (src == page.m_checknames)
            {
                if (page.m_checknames.GetButtonPressed() == 1)
                {
                    if (page.m_action == ADD_BTN)
                    {
                        // transfer the up the selected object
                        page.InsertIntoSel(page.m_selStr);
                        // remove from avail list of options
                        page.m_availList.delItem(page.m_selIdx);
                    }
                    page.m_vCheck.removeAllElements();
                    // get all check-names opts
                    DNSOption o1 = page.m_checknames.GetMaster();
                    if (o1 != null)
                        page.m_vCheck.addElement(o1);
                    DNSOption o2 = page.m_checknames.GetSlave();
                    if (o2 != null)
                        page.m_vCheck.addElement(o2);
                    DNSOption o3 = page.m_checknames.GetResponse();
                    if (o3 != null)
                        page.m_vCheck.addElement(o3);
                }
            } //check names

    }

    // constructor
    ConfigAdapter(DNSSrvConfigPage p)
    {
        page = p;
    }
}

///////////////////////////////////////////////////////////////////
///////////////////////////////////////////////////////////////////
    /*
     * brief description_note
     * this command creates a dns srv config page
     *
     * takes a frame ref
     *
     * returns nothing
     */
    public DNSSrvConfigPage(Frame parent)
{
    // This frame owns every property dialog and, when it is a mainUI, supplies the IO stream.
    m_parentWnd = parent;

    m_gb = new GridBagLayout();
    // One constraints object is reused for every component. GridBagLayout.setConstraints copies
    // it, so a change affects only components added afterwards, and any field not reset carries
    // over from the previous component.
    m_const = new GridBagConstraints();

    // default uitype
    m_uiType = "";
    // handle selects set flag to true
    bHandleSelect = true;

    // set defaults for GridBagConstraints
    m_const.fill = GridBagConstraints.BOTH;
    m_const.gridwidth = GridBagConstraints.REMAINDER;
    m_const.insets = new Insets(3, 15, 3, 15);
    m_const.weightx = 1;
    // BuildAddRemovePanel must run before PopulateList, which fills m_availList and needs it
    // created. PopulateList also creates the group vectors that SetData and SetUIType read.
    setLayout(m_gb);

    // build the add/remove panel
    BuildAddRemovePanel();

    // load avail list with options
    PopulateList();
}

    ///////////////////////////////////////////////////////////////////////////
    /*
     * brief description_note
     * this command constructs a panel that has four columns
     *
     * takes nothing
     *
     * returns nothing
     */
    private void BuildAddRemovePanel()
{
    // the top title
    Panel pnl = new Panel(new FlowLayout(FlowLayout.LEFT));
    m_title = new MILabel("Use this page to set and configure nameservice configuration file settings");
    pnl.add(m_title);

    m_const.gridheight = 1;
    m_const.gridwidth = GridBagConstraints.REMAINDER;
    m_const.weightx = 1;
    m_const.insets = new Insets(3, 15, 15, 15);
    m_const.fill = GridBagConstraints.BOTH;
    m_const.anchor = GridBagConstraints.CENTER;
    // REMAINDER width ends the row, so the two labels start a new one.
    m_gb.setConstraints(pnl, m_const);
    add(pnl);

    // left - label, center = button, right - label
    Panel btnPnl = new Panel(new GridLayout(3, 1, 5, 10));

    // labels
    m_availLbl = new MILabel("Available Options");
    m_selLbl = new MILabel("Selected Options");

    // lists
    m_availList = new MIList(10);
    // Selecting an item in either list updates the description area through itemStateChanged.
    m_availList.addItemListener(this);
    // With single selection, getSelectedIndex returns one index or -1.
    m_availList.setMultipleMode(false);

    // btns
    m_addBtn = new MIButton("Add ->");
    m_addBtn.addActionListener(this);
    m_remBtn = new MIButton("<- Remove");
    m_remBtn.addActionListener(this);
    m_propBtn = new MIButton("Properties");
    m_propBtn.addActionListener(this);

    btnPnl.add(m_addBtn);
    btnPnl.add(m_remBtn);
    btnPnl.add(m_propBtn);

    // sel list
    m_selList = new MIList(10);
    m_selList.addItemListener(this);
    m_selList.setMultipleMode(false);

    // ok gentlemen, gridbag

    // position available label
    m_const.gridheight = 1;
    m_const.gridwidth = 1;
    m_const.weightx = .75;
    m_const.insets = new Insets(5, 10, 0, 5);
    m_const.fill = GridBagConstraints.HORIZONTAL;
    m_const.anchor = GridBagConstraints.WEST;
    m_gb.setConstraints(m_availLbl, m_const);
    add(m_availLbl);

    // position sel label
    m_const.gridx = 2;
    // gridx 2 leaves column 1 for the button panel between the lists.
    m_const.gridwidth = GridBagConstraints.REMAINDER;
    m_const.weightx = 1.0;
    m_const.insets = new Insets(5, 5, 0, 10);
    m_gb.setConstraints(m_selLbl, m_const);
    add(m_selLbl);

    // position avail list
    m_const.gridheight = 2;
    // Height 2 lets the list span the button panel's row and the row above it.
    m_const.gridwidth = 1;
    m_const.weightx = 0.75;
    m_const.fill = GridBagConstraints.HORIZONTAL;
    m_const.anchor = GridBagConstraints.CENTER;
    m_const.insets = new Insets(0, 10, 5, 5);
    m_const.gridx = 0;
    m_gb.setConstraints(m_availList, m_const);
    add(m_availList);

    // position btn panel (x = -1 for default)
    m_const.gridheight = 1;
    m_const.gridwidth = 1;
    m_const.weightx = 0.0;
    m_const.gridy = 3;
    // -1 is GridBagConstraints.RELATIVE, so the panel follows the previously added component in
    // its row.
    m_const.gridx = -1;
    m_const.anchor = GridBagConstraints.CENTER;
    // NONE keeps the buttons at their preferred size instead of stretching them with the cell.
    m_const.fill = GridBagConstraints.NONE;
    m_const.insets = new Insets(0, 5, 0, 5);
    m_gb.setConstraints(btnPnl, m_const);
    add(btnPnl);

    // position selected list
    m_const.gridy = 2;
    m_const.gridx = -1;
    m_const.fill = GridBagConstraints.HORIZONTAL;
    m_const.weightx = 1.0;
    m_const.gridheight = 2;
    m_const.gridwidth = GridBagConstraints.REMAINDER;
    m_gb.setConstraints(m_selList, m_const);
    add(m_selList);

    // desc area
    NdBorderPanel bp = new NdBorderPanel();
    bp.setLayout(new BorderLayout());
    bp.setLabel("Option Description", 4);
    bp.setLabelFont(dfInfo.DEF_FONT);
    // create the area
    m_descArea = new MIMultiLabel("", 4);
    bp.add("Center", m_descArea);

    m_const.fill = GridBagConstraints.BOTH;
    m_const.gridwidth = GridBagConstraints.REMAINDER;
    m_const.insets = new Insets(3, 15, 3, 15);
    // 0 is GridBagConstraints.REMAINDER, so the description panel takes all remaining rows.
    m_const.gridheight = 0;
    m_const.gridy = 5;
    m_gb.setConstraints(bp, m_const);
    add(bp);
}

    ///////////////////////////////////////////////////////////////////////////
    /*
     * brief description_note
     * this command loads the available options list
     *
     * takes nothign
     *
     * returns nothing
     */
    private void PopulateList()
{
    // load the list
    m_availList.add("Active Directories");
    // This label and every one below must match, character for character, the strings compared in
    // DoPropDlg, itemStateChanged, GetVectorData, SetUIType and SetData. A label that differs is
    // never configured or written.
    m_availList.add("Auth - NX Domain");
    m_availList.add("Check-names Behavior");
    m_availList.add("Fake IQuery");
    m_availList.add("Fetch Glue");
    m_availList.add("Foreign Relations");
    m_availList.add("Forwarding Behavior");
    m_availList.add("Freeform Conf Options");
    m_availList.add("Freeform Service Options");
    m_availList.add("Host Statistics");
    m_availList.add("IXFR Support");
    m_availList.add("Listen on Port");
    m_availList.add("Multiple CNAMES");
    m_availList.add("Notify Secondaries");
    m_availList.add("Periodic Task Intervals");
    m_availList.add("Query Source Address");
    m_availList.add("Recursion");
    m_availList.add("Round Robin");
    m_availList.add("Resource Record Order");
    m_availList.add("Zone Transfer Behavior");

    // new vects
    m_vAuth = new Vector();
    // There is one vector per option group, each holding that group's DNSOption objects and empty
    // while the option is unset. The selected list decides which groups are written.
    m_vFake = new Vector();
    m_vGlue = new Vector();
    m_vHost = new Vector();
    m_vSecond = new Vector();
    m_vRecurse = new Vector();
    m_vRndrbn = new Vector();
    m_vRROrder = new Vector();
    m_vNotify = new Vector();
    m_vPeriod = new Vector();
    m_vCheck = new Vector();
    m_vXfer = new Vector();
    m_vForeign = new Vector();
    m_vOpt = new Vector();
    m_vFree = new Vector();
    m_vListen = new Vector();
    m_vQuery = new Vector();
    m_vForward = new Vector();
    m_vActive = new Vector();
    m_vIxfr = new Vector();
}

    /*
     * brief description_note
     * this command allows for the active dir settings to be cleared
     * before writing them to the file
     *
     */
    public void clearActiveDirectories()
{
    // This acts only when values exist, and moves the label back only if it is in the selected list.
    if (m_vActive.size() != 0)
    {
        // remove the elements
        m_vActive.removeAllElements();
        for (int i = 0; i < m_selList.getItemCount(); i++)
        {
            if (m_selList.getItem(i).compareTo("Active Directories") == 0)
            {
                m_selList.delItem(i);
                InsertIntoAvail("Active Directories");
                break;
            }
        }
    }
}

    ///////////////////////////////////////////////////////////////////////////
    /*
     * brief description_note
     * this command sets the type of UI that is active
     *
     * takes a string
     *
     * returns nothing
     */
    public void SetUIType(String type)
{
    // save type
    m_uiType = type;
    // Both lists are rebuilt from scratch. A label goes to the selected list only when its vector
    // is non-empty, so placement follows stored values, not the previous list state.
    m_availList.removeAll();
    m_selList.removeAll();

    // now compare type of add to appropriate list
    // common to all types
    if (m_vFake.size() != 0)
    {
        InsertIntoSel("Fake IQuery");
    }
    else
    {
        InsertIntoAvail("Fake IQuery");
    }

    if (m_vActive.size() != 0)
    {
        InsertIntoSel("Active Directories");
    }
    else
    {
        InsertIntoAvail("Active Directories");
    }

    if (m_vForward.size() != 0)
    {
        InsertIntoSel("Forwarding Behavior");
    }
    else
    {
        InsertIntoAvail("Forwarding Behavior");
    }

    if (m_vRecurse.size() != 0)
    {
        InsertIntoSel("Recursion");
    }
    else
    {
        InsertIntoAvail("Recursion");
    }

    if (m_vFree.size() != 0)
    {
        InsertIntoSel("Freeform Conf Options");
    }
    else
    {
        InsertIntoAvail("Freeform Conf Options");
    }

    if (m_vOpt.size() != 0)
    {
        InsertIntoSel("Freeform Service Options");
    }
    else
    {
        InsertIntoAvail("Freeform Service Options");
    }

    if (m_vHost.size() != 0)
    {
        InsertIntoSel("Host Statistics");
    }
    else
    {
        InsertIntoAvail("Host Statistics");
    }

    if (m_vXfer.size() != 0)
    {
        InsertIntoSel("Zone Transfer Behavior");
    }
    else
    {
        InsertIntoAvail("Zone Transfer Behavior");
    }

    // Types "1" and "3" leave this whole group out of both lists. Their values stay in the
    // vectors, but GetVectorData skips them because no label is listed.
    if ((type.compareTo("1") != 0) && (type.compareTo("3") != 0))
    {
        // not slave or forwarding
        if (m_vAuth.size() != 0)
        {
            InsertIntoSel("Auth - NX Domain");
        }
        else
        {
            InsertIntoAvail("Auth - NX Domain");
        }

        if (m_vCheck.size() != 0)
        {
            InsertIntoSel("Check-names Behavior");
        }
        else
        {
            InsertIntoAvail("Check-names Behavior");
        }

        if (m_vGlue.size() != 0)
        {
            InsertIntoSel("Fetch Glue");
        }
        else
        {
            InsertIntoAvail("Fetch Glue");
        }

        if (m_vListen.size() != 0)
        {
            InsertIntoSel("Listen on Port");
        }
        else
        {
            InsertIntoAvail("Listen on Port");
        }

        if (m_vForeign.size() != 0)
        {
            InsertIntoSel("Foreign Relations");
        }
        else
        {
            InsertIntoAvail("Foreign Relations");
        }

        if (m_vQuery.size() != 0)
        {
            InsertIntoSel("Query Source Address");
        }
        else
        {
            InsertIntoAvail("Query Source Address");
        }

        if (m_vSecond.size() != 0)
        {
            InsertIntoSel("Multiple CNAMES");
        }
        else
        {
            InsertIntoAvail("Multiple CNAMES");
        }

        if (m_vNotify.size() != 0)
        {
            InsertIntoSel("Notify Secondaries");
        }
        else
        {
            InsertIntoAvail("Notify Secondaries");
        }

        if (m_vPeriod.size() != 0)
        {
            InsertIntoSel("Periodic Task Intervals");
        }
        else
        {
            InsertIntoAvail("Periodic Task Intervals");
        }
    } //slave/forwarding

    // for certain round robins
    if ((type.compareTo("0") == 0) || (type.compareTo("4") == 0))
    {
        // Round Robin is listed only for types "0" and "4".
        if (m_vRndrbn.size() != 0)
        {
            InsertIntoSel("Round Robin");
        }
        else
        {
            InsertIntoAvail("Round Robin");
        }
    }

    // For types "4" and "6", an empty active-directory group is filled with three default paths
    // and moved to the selected list. This block must follow the common block above, which has
    // just placed the label in the available list where remove finds it.
    if ((type.compareTo("4") == 0) || (type.compareTo("6") == 0))
    {
        if (m_vActive.size() == 0)
        {
            // add the defaults
            DNSOption d1 = new DNSOption("directory-opt", "/var/named/");
            DNSOption d2 = new DNSOption("dump-file-opt",
                    "/var/named/named_dump.db");
            DNSOption d3 = new DNSOption("statistics-file-opt",
                    "/var/named/named.stats");
            // add them to the active vector
            m_vActive.addElement(d1);
            m_vActive.addElement(d2);
            m_vActive.addElement(d3);
            // remove from avail list of options
            m_availList.remove("Active Directories");
            InsertIntoSel("Active Directories");
        }
    }

    // IXFR and rr order only for these types
    if ((type.compareTo("5") == 0) || (type.compareTo("6") == 0))
    {
        if (m_vIxfr.size() != 0)
        {
            InsertIntoSel("IXFR Support");
        }
        else
        {
            InsertIntoAvail("IXFR Support");
        }
        if (m_vRROrder.size() != 0)
        {
            InsertIntoSel("Resource Record Order");
        }
        else
        {
            InsertIntoAvail("Resource Record Order");
        }
    }
}

    ///////////////////////////////////////////////////////////////////////////
    /*
     * brief description_note
     * this command creates the correct prop dialog for the selected object
     *
     * takes the selected obj
     *
     * returns nothing
     */
    private void DoPropDlg(String selObj)
{
    // check name
    if (selObj.compareTo("Auth - NX Domain") == 0)
    {
        // Each call builds a new dialog and stores it in the field that ConfigAdapter compares by
        // identity, so only the most recently opened dialog of each kind is recognized on close.
        // SetData passes the page's own group vector to the dialog.
        m_authYN = new MIYNRadioDlg(m_parentWnd, "Auth - NX Domain",
                "Sets the 'authoritative answer' bit on or off.");
        // set data in it
        m_authYN.SetData(m_vAuth);

        // set yes and no text
        m_authYN.SetYesText("On (default)");
        m_authYN.SetNoText("Off");
        m_authYN.addWindowListener(new ConfigAdapter(this));
        m_authYN.setVisible(true);
    }
    else if (selObj.compareTo("Fake IQuery") == 0)
    {
        m_fakeYN = new MIYNRadioDlg(m_parentWnd, "Fake IQuery",
                "Forces the nameservice to simulate the " + "obsolete DNS query type IQUERY");

        // if vec is emtpy add no to it
        if (m_vFake.size() == 0)
        {
            // The vector is seeded with "NO" so the dialog opens on the stated default. The entry
            // stays in m_vFake even if the dialog is not confirmed. The host-statistics and
            // multiple-CNAMES branches below seed their vectors the same way.
            DNSOption tmpNo = new DNSOption("fake-iquery-opt", "NO");
            m_vFake.addElement(tmpNo);
        }
        // set data
        m_fakeYN.SetData(m_vFake);
        m_fakeYN.SetYesText("Yes");
        m_fakeYN.SetNoText("No (default)");
        m_fakeYN.addWindowListener(new ConfigAdapter(this));
        m_fakeYN.setVisible(true);
    }
    else if (selObj.compareTo("Fetch Glue") == 0)
    {
        m_glueYN = new MIYNRadioDlg(m_parentWnd, "Fetch Glue",
                "Allows the nameservice to seek additional " + "glue resources from remote nameservers.");
        // set data
        m_glueYN.SetData(m_vGlue);
        m_glueYN.SetYesText("Yes (default)");
        m_glueYN.SetNoText("No");
        m_glueYN.addWindowListener(new ConfigAdapter(this));
        m_glueYN.setVisible(true);
    }
    else if (selObj.compareTo("Host Statistics") == 0)
    {
        m_hostYN = new MIYNRadioDlg(m_parentWnd, "Host Statistics", "Allows the nameservice to log host statistics.");

        // if vec is emtpy add no to it
        if (m_vHost.size() == 0)
        {
            DNSOption tmpNo = new DNSOption("host-statistics-opt", "NO");
            m_vHost.addElement(tmpNo);
        }
        // set data
        m_hostYN.SetData(m_vHost);
        m_hostYN.SetYesText("Yes");
        m_hostYN.SetNoText("No (default)");
        m_hostYN.addWindowListener(new ConfigAdapter(this));
        m_hostYN.setVisible(true);
    }
    else if (selObj.compareTo("Multiple CNAMES") == 0)
    {
        m_secondYN = new MIYNRadioDlg(m_parentWnd, "Multiple CNAMES",
                "Allows or disallows multiple CNAME resource " + "records for a particular domain name.");
        // if vec is emtpy add no to it
        if (m_vSecond.size() == 0)
        {
            DNSOption tmpNo = new DNSOption("multiple-cnames-opt", "NO");
            m_vSecond.addElement(tmpNo);
        }
        // set data
        m_secondYN.SetData(m_vSecond);
        m_secondYN.SetYesText("Yes");
        m_secondYN.SetNoText("No (default)");
        m_secondYN.addWindowListener(new ConfigAdapter(this));
        m_secondYN.setVisible(true);
    }
    else if (selObj.compareTo("Notify Secondaries") == 0)
    {
        m_notifyYN = new MIYNRadioDlg(m_parentWnd, "Notify Secondaries",
                "If enabled, DNS slaves are notified when the " + "master zone is changed.");
        // set data
        m_notifyYN.SetData(m_vNotify);
        m_notifyYN.SetYesText("Yes (default)");
        m_notifyYN.SetNoText("No");
        m_notifyYN.addWindowListener(new ConfigAdapter(this));
        m_notifyYN.setVisible(true);
    }
    else if (selObj.compareTo("Recursion") == 0)
    {
        m_recurseYN = new MIYNRadioDlg(m_parentWnd, "Recursion",
                "The nameservice will do all necessary work to " + "answer a query completely.");
        // set data
        m_recurseYN.SetData(m_vRecurse);
        m_recurseYN.SetYesText("Yes (default)");
        m_recurseYN.SetNoText("No");
        m_recurseYN.addWindowListener(new ConfigAdapter(this));
        m_recurseYN.setVisible(true);
    }
    else if (selObj.compareTo("Round Robin") == 0)
    {
        m_rndrbnYN = new MIYNRadioDlg(m_parentWnd, "Round Robin",
                "Toggles the DNS round robin behavior: Enabling " + "will hand out data sets to queries in "
                + "round-robin format. Disabling will always " + "use the first data set.");
        // set data
        m_rndrbnYN.SetData(m_vRndrbn);
        m_rndrbnYN.SetYesText("Yes (default)");
        m_rndrbnYN.SetNoText("No");
        m_rndrbnYN.addWindowListener(new ConfigAdapter(this));
        m_rndrbnYN.setVisible(true);
    }
    // NICE DLGS
    else if (selObj.compareTo("Resource Record Order") == 0)
    {
        m_rrOrderDlg = new RROrderDlg(m_parentWnd, "Resource Record Set Order");
        // set data
        m_rrOrderDlg.SetData(m_vRROrder);
        m_rrOrderDlg.addWindowListener(new ConfigAdapter(this));
        m_rrOrderDlg.setVisible(true);
    }
    else if (selObj.compareTo("Periodic Task Intervals") == 0)
    {
        m_period = new PeriodDlg(m_parentWnd, "Periodic Task Intervals");
        m_period.SetData(m_vPeriod);
        m_period.addWindowListener(new ConfigAdapter(this));
        m_period.setVisible(true);
    }
    else if (selObj.compareTo("Freeform Conf Options") == 0)
    {
        // Both freeform dialogs share one class and differ only in option name: "freeform-options"
        // here and "freeform-opt" below. These are the keys SetData sorts into m_vFree and m_vOpt.
        m_freeDlg = new FreeFormDlg(m_parentWnd, "Freeform Options");
        m_freeDlg.SetData(m_vFree);
        // set option name
        m_freeDlg.setOptionName("freeform-options");
        m_freeDlg.addWindowListener(new ConfigAdapter(this));
        m_freeDlg.setVisible(true);
    }
    else if (selObj.compareTo("Freeform Service Options") == 0)
    {
        m_srvOptDlg = new FreeFormDlg(m_parentWnd, "Freeform Options");
        m_srvOptDlg.SetData(m_vOpt);
        // set option name
        m_srvOptDlg.setOptionName("freeform-opt");
        m_srvOptDlg.addWindowListener(new ConfigAdapter(this));
        m_srvOptDlg.setVisible(true);
    }
    else if (selObj.compareTo("Check-names Behavior") == 0)
    {
        m_checknames = new CheckNamesDlg(m_parentWnd, "Check-names Behavior");
        m_checknames.SetData(m_vCheck);
        m_checknames.addWindowListener(new ConfigAdapter(this));
        m_checknames.setVisible(true);
    }
    // COMPLEX
    else if (selObj.compareTo("Active Directories") == 0)
    {
        m_activeDlg = new ActiveDirDlg(m_parentWnd, "Active Directories");
        m_activeDlg.SetData(m_vActive);
        m_activeDlg.addWindowListener(new ConfigAdapter(this));
        m_activeDlg.setVisible(true);
    }
    else if (selObj.compareTo("Forwarding Behavior") == 0)
    {
        m_forwardDlg = new ForwardDlg(m_parentWnd, "Forwarding Behavior");
        // set data
        m_forwardDlg.SetData(m_vForward);
        m_forwardDlg.addWindowListener(new ConfigAdapter(this));
        m_forwardDlg.setVisible(true);
    }
    else if (selObj.compareTo("Query Source Address") == 0)
    {
        m_queryDlg = new QueryDlg(m_parentWnd, "Query Source Address");
        m_queryDlg.SetData(m_vQuery);
        m_queryDlg.addWindowListener(new ConfigAdapter(this));
        m_queryDlg.setVisible(true);
    }
    else if (selObj.compareTo("Listen on Port") == 0)
    {
        m_listenDlg = new ListenDlg(m_parentWnd, "Listen on Port");
        m_listenDlg.SetData(m_vListen);
        m_listenDlg.addWindowListener(new ConfigAdapter(this));
        m_listenDlg.setVisible(true);
    }
    else if (selObj.compareTo("Foreign Relations") == 0)
    {
        // create dlg
        m_foreignDlg = new ForeignDlg(m_parentWnd, "Foreign Relations", m_uiType);
        m_foreignDlg.SetData(m_vForeign);
        m_foreignDlg.addWindowListener(new ConfigAdapter(this));
        m_foreignDlg.setVisible(true);
    }
    else if (selObj.compareTo("Zone Transfer Behavior") == 0)
    {
        // create dlg
        m_xferDlg = new ZoneXferDlg(m_parentWnd, "Zone Transfer Behavior", m_uiType);
        // ConfigAdapter reads m_uiType again when this dialog closes to decide which transfer
        // values to collect.
        m_xferDlg.SetData(m_vXfer);
        m_xferDlg.addWindowListener(new ConfigAdapter(this));
        m_xferDlg.setVisible(true);
    }
    else if (selObj.compareTo("IXFR Support") == 0)
    {
        m_ixfrDlg = new IXFRDlg(m_parentWnd, true, "IXFR Support");
        // save data
        m_ixfrDlg.SetData(m_vIxfr);
        m_ixfrDlg.addWindowListener(new ConfigAdapter(this));
        m_ixfrDlg.setVisible(true);
    }
}

    ///////////////////////////////////////////////////////////////////////////
    /*
     * brief description_note
     * this command inserts in alphabetical order to avail list
     *
     * takes the str to insert
     *
     * returns nothing
     */
    private void InsertIntoAvail(String insertStr)
{
    // alphabetize
    boolean bInserted = false;
    // This is a linear insertion using String.compareTo, which is case-sensitive and orders by
    // character code. The item lands before the first larger entry, e.g. inserting "Fetch Glue"
    // into [Active Directories, Recursion] gives index 1. A string equal to an existing entry is
    // placed after it, because no duplicate check is made.
    int listSize = m_availList.getItemCount();
    for (int i = 0; i < listSize; i++)
    {
        String tmpStr = m_availList.getItem(i);
        if (insertStr.compareTo(tmpStr) < 0)
        {
            m_availList.add(insertStr, i);
            bInserted = true;
            break;
        }
    }
    // No larger entry was found, which includes the empty list.
    if (!bInserted)
    {
        // to insert at end
        m_availList.add(insertStr);
    }
}

    ///////////////////////////////////////////////////////////////////////////
    /*
     * brief description_note
     * this command inserts in alphabetical order to selected list
     *
     * takes the str to insert
     *
     * returns nothing
     */
    private void InsertIntoSel(String insertStr)
{
    // alphabetize
    boolean bInserted = false;
    // Same ordering rule as InsertIntoAvail. GetVectorData walks this list, so output order
    // follows it.
    int listSize = m_selList.getItemCount();
    for (int i = 0; i < listSize; i++)
    {
        String tmpStr = m_selList.getItem(i);
        if (insertStr.compareTo(tmpStr) < 0)
        {
            m_selList.add(insertStr, i);
            bInserted = true;
            break;
        }
    }
    if (!bInserted)
    {
        // to insert at end
        m_selList.add(insertStr);
    }
}

    ///////////////////////////////////////////////////////////////////////////
    /*
     * brief description_note
     * this command resets the select when a normal select wont happen
     *
     * takes the list and idx
     *
     * returns nothing
     */
    private void ResetSelect(MIList li, int idx)
{
    // clear flag
    bHandleSelect = true;
    // ensure that there are selected items
    int lSize = li.getItemCount();

    // An empty list gets no selection and no event. Otherwise the handler is called directly with
    // an ITEM_STATE_CHANGED (701), SELECTED (1) event, since AWT's select raises no item event.
    // bHandleSelect was set true above so that this event is handled.
    if (lSize != 0)
    {
        // The index is past the end after a deletion. For example, removing index 4 from five
        // items leaves four, so index 3 is selected.
        if (idx >= lSize)
        {
            idx = idx - 1;
            li.select(idx);
        }
        else
        {
            li.select(idx);
        }
        // call the methods
        itemStateChanged(new ItemEvent(li, 701, new Integer(idx), 1));
    }
}

    ///////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////
    /////////////////////////////////////// LISTENERS

    public void actionPerformed(ActionEvent evt)
{
    Object src = evt.getSource();
    if (src == m_remBtn)
    {
        // Despite its name, lSize holds the selected index, or -1 when nothing is selected.
        int lSize = m_selList.getSelectedIndex();
        // uselect olditem
        m_selList.deselect(lSize);

        if (lSize != -1)
        {
            // set flag to false
            bHandleSelect = false;
            // reinsert into avail list
            InsertIntoAvail(m_selList.getItem(lSize));
            // The label is copied to the available list before delItem, because getItem needs the
            // entry still present. The group vector keeps its values and only the label moves.
            // GetVectorData reads groups only through selected labels, and SetUIType puts the
            // label back in the selected list while the vector is non-empty.
            m_selList.delItem(lSize);
            // reset the select
            ResetSelect(m_selList, lSize);
        }
    }
    else if (src == m_addBtn)
    {
        // get idx
        m_selIdx = m_availList.getSelectedIndex();
        m_availList.deselect(m_selIdx);

        // m_selIdx and m_selStr stay set for ConfigAdapter, which moves the label only when the
        // dialog closes with OK while m_action is ADD_BTN. bHandleSelect stays false, so list
        // events are ignored, until ResetSelect sets it back.
        if (m_selIdx != -1)
        {
            // call dlg
            m_action = ADD_BTN;
            // get the string
            m_selStr = m_availList.getItem(m_selIdx);
            // set bool flag to false (avoid recursive call to itemStateChanged)
            bHandleSelect = false;
            // call properties dlg
            DoPropDlg(m_selStr);

            // reset the select
            ResetSelect(m_availList, m_selIdx);
        }
    }
    else if (src == m_propBtn)
    {
        // get idx
        int lSize = m_selList.getSelectedIndex();
        // uselect olditem
        m_selList.deselect(lSize);

        // PROP_BTN makes OK store the dialog's values and leave both lists as they are.
        if (lSize != -1)
        {
            // call dlg
            m_action = PROP_BTN;
            // call prop dlg
            DoPropDlg(m_selList.getItem(lSize));
        }
    }
}

    public void itemStateChanged(ItemEvent evt)
{
    Object src = evt.getSource();
    // check select of item from list
    if ((src == m_availList) || (src == m_selList))
    {
        if (evt.getStateChange() == ItemEvent.SELECTED)
        {
            // The flag is false during add and remove, so events raised by those list changes are
            // ignored, and ResetSelect sends one event afterwards.
            if (bHandleSelect == true)
            {
                String str = "";
                // selected
                if (src == m_availList)
                {
                    str = m_availList.getSelectedItem();
                }
                else if (src == m_selList)
                {
                    str = m_selList.getSelectedItem();
                }
                // fix null
                if (str == null)
                {
                    // getSelectedItem returns null when nothing is selected. The empty string
                    // falls through to the last branch and clears the description.
                    str = "";
                }

                // test for each str
                if (str.compareTo("Active Directories") == 0)
                {
                    // The texts for the yes/no options repeat the messages passed to their dialogs
                    // in DoPropDlg, so keep both in step.
                    m_descArea.setText("Set the location of the active directories " + "used by the nameservice");
                }
                else if (str.compareTo("Forwarding Behavior") == 0)
                {
                    m_descArea.setText("Routes client queries to remote nameservers " + "to manage sitewide cache, "
                            + "transverse network " + "bridges & firewalls, or limit local caching.");
                }
                else if (str.compareTo("Zone Transfer Behavior") == 0)
                {
                    m_descArea.setText("Settings used to control zone transfer " + "behavior.");
                }
                else if (str.compareTo("Listen on Port") == 0)
                {
                    m_descArea.setText("Sets the network interfaces and ports that " + "the name service listens on.");
                }
                else if (str.compareTo("Query Source Address") == 0)
                {
                    m_descArea.setText("Specifies the nameserver ip addresses and " + "ports used for outbound queries.");
                }
                else if (str.compareTo("Periodic Task Intervals") == 0)
                {
                    m_descArea.setText("Configures periodic tasks of cache " + "maintenance and statistics logging.");
                }
                else if (str.compareTo("Freeform Conf Options") == 0)
                {
                    m_descArea.setText("Used to configure conf file statements that " + "the Admin Console " + "may not handle by default.");
                }
                else if (str.compareTo("Freeform Service Options") == 0)
                {
                    m_descArea.setText("Used to configure DNS options that the Admin" + "Console may not handle by default.");
                }
                else if (str.compareTo("Auth - NX Domain") == 0)
                {
                    m_descArea.setText("Sets the 'authoritative answer' bit on or off.");
                }
                else if (str.compareTo("Fake IQuery") == 0)
                {
                    m_descArea.setText("Forces the nameservice to simulate the " + "obsolete DNS query type IQUERY");
                }
                else if (str.compareTo("Fetch Glue") == 0)
                {
                    m_descArea.setText("Allows the nameservice to seek additional " + "glue resources from remote nameservers.");
                }
                else if (str.compareTo("Host Statistics") == 0)
                {
                    m_descArea.setText("Allows the nameservice to log host statistics.");
                }
                else if (str.compareTo("Multiple CNAMES") == 0)
                {
                    m_descArea.setText("Allows or disallows multiple CNAME resource " + "records for a particular domain name.");
                }
                else if (str.compareTo("Notify Secondaries") == 0)
                {
                    m_descArea.setText("If enabled, DNS slaves are notified when the " + "master zone is changed.");
                }
                else if (str.compareTo("Recursion") == 0)
                {
                    m_descArea.setText("The nameservice will do all necessary work to " + "answer a query completely.");
                }
                else if (str.compareTo("Round Robin") == 0)
                {
                    m_descArea.setText("Toggles the DNS round robin behavior: Enabling " + "will hand out data sets to queries in "
                            + "round-robin format. Disabling will always " + "use the first data set.");
                }
                else if (str.compareTo("Resource Record Order") == 0)
                {
                    m_descArea.setText("Allows the server to configure the way records are " + "placed in a response.  Responses can be " + "fixed, random, or cyclic. The default " + "ordering is cyclic, or round robin.");
                }
                else if (str.compareTo("Check-names Behavior") == 0)
                {
                    m_descArea.setText("Sets the nameservices management of domain " + "names in its cache.");
                }
                else if (str.compareTo("Foreign Relations") == 0)
                {
                    m_descArea.setText("Configures local nameservice behavior towards " + "specific remote nameservers. (The server statement)");
                }
                else if (str.compareTo("IXFR Support") == 0)
                {
                    m_descArea.setText("Provides support for the BIND 8.2 option of " + "Incremental Zone Transfers");
                }
                else
                {
                    m_descArea.setText("");
                }
                m_descArea.repaint();
            }
        } //selected
    } //select and avail
}

    /////////////////////////////////////////////////////////////////////////
    /////////////////// PUBLIC MEMBER FUNCTIONS //////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /*
     * brief description_note
     * this command builds a hash of all relevant options and their values
     *
     * takes nothing
     *
     * returns hash of RELEVANT OPTIONS
     */
    public Hashtable GetData()
{
    Vector options = GetVectorData();
    Vector vForward, vBogus, vFree, vQuery, vListen, vCheck, vRROrder;
    vForward = new Vector();
    vBogus = new Vector();
    vFree = new Vector();
    vQuery = new Vector();
    vListen = new Vector();
    vCheck = new Vector();
    vRROrder = new Vector();
    // The hash is a copy of m_oldData, so SetData must run before this method or there is no
    // hash to copy. Every key SetData loaded starts here mapped to
    // its one-element placeholder vector, and only options that are still selected overwrite it.
    // An option the user removed therefore reaches the caller with that placeholder as its only
    // value.
    Hashtable hash = (Hashtable)m_oldData.clone();
    // now iterate options list and add optoins/values to hash
    for (int i = 0; i < options.size(); i++)
    {
        // gets option value
        DNSOption option = (DNSOption)options.elementAt(i);
        String opt = option.GetOption();
        // get value
        String value = option.GetValue();
        value = value.replace(',', ';');
        // collect forwarders
        if (opt.compareTo("forwarders-opt") == 0)
        {
            // forwarders-opt matches none of the branches below, so each forwarder also passes
            // through the else branch as a one-value entry. The put after the loop replaces that
            // entry with the full list.
            vForward.addElement(value);
        }
        // multi-valued options are collected, the rest stored singly
        if (opt.compareTo("freeform-options") == 0)
        {
            vFree.addElement(value);
        }
        else if (opt.compareTo("bogus-opt") == 0)
        {
            vBogus.addElement(value);
        }
        else if (opt.compareTo("query-source-opt") == 0)
        {
            vQuery.addElement(value);
        }
        else if (opt.compareTo("listen-on-opt") == 0)
        {
            vListen.addElement(value);
        }
        else if (opt.compareTo("check-names-opt") == 0)
        {
            vCheck.addElement(value);
        }
        else if (opt.compareTo("rrset-order") == 0)
        {
            vRROrder.addElement(value);
        }
        else
        {
            // A single-valued key keeps only the last value seen, because each put replaces the
            // previous vector.
            Vector vec = new Vector(1);
            vec.addElement(value);
            hash.put(option.GetOption(), vec);
        }
    } //iterate options
    // put forward, bogus, and free form vectors
    if (vForward.size() != 0)
    {
        hash.put("forwarders-opt", vForward);
    }
    if (vFree.size() != 0)
    {
        hash.put("freeform-options", vFree);
    }
    if (vBogus.size() != 0)
    {
        hash.put("bogus-opt", vBogus);
    }
    if (vQuery.size() != 0)
    {
        hash.put("query-source-opt", vQuery);
    }
    if (vListen.size() != 0)
    {
        hash.put("listen-on-opt", vListen);
    }
    if (vCheck.size() != 0)
    {
        hash.put("check-names-opt", vCheck);
    }
    if (vRROrder.size() != 0)
    {
        hash.put("rrset-order", vRROrder);
    }
    return hash;
}

    ///////////////////////////////////////////////////////////////////////////
    /*
     * brief description_note
     * this command builds a vector of dnsoption obj and values
     *
     * takes nothing
     *
     * returns vector with option and values specified in the listbox
     */
    public Vector GetVectorData()
{
    Vector options = new Vector();
    // buffer var to hold current vec
    Vector current = new Vector();
    // do an iteration of elements in sep
    int optSize = m_selList.getItemCount();
    // depending on our value set our buffer vec to the appropriate one
    for (int i = 0; i < optSize; i++)
    {
        // The group is chosen by label text, so every selected label must match one of the
        // branches below.
        String str = m_selList.getItem(i);
        if (str.compareTo("Active Directories") == 0)
        {
            current = m_vActive;
        }
        else if (str.compareTo("Forwarding Behavior") == 0)
        {
            current = m_vForward;
        }
        else if (str.compareTo("Freeform Conf Options") == 0)
        {
            current = m_vFree;
        }
        else if (str.compareTo("Freeform Service Options") == 0)
        {
            current = m_vOpt;
        }
        else if (str.compareTo("Zone Transfer Behavior") == 0)
        {
            current = m_vXfer;
        }
        else if (str.compareTo("Listen on Port") == 0)
        {
            current = m_vListen;
        }
        else if (str.compareTo("Query Source Address") == 0)
        {
            current = m_vQuery;
        }
        else if (str.compareTo("Periodic Task Intervals") == 0)
        {
            current = m_vPeriod;
        }
        else if (str.compareTo("Auth - NX Domain") == 0)
        {
            current = m_vAuth;
        }
        else if (str.compareTo("Fake IQuery") == 0)
        {
            current = m_vFake;
        }
        else if (str.compareTo("Fetch Glue") == 0)
        {
            current = m_vGlue;
        }
        else if (str.compareTo("Host Statistics") == 0)
        {
            current = m_vHost;
        }
        else if (str.compareTo("Multiple CNAMES") == 0)
        {
            current = m_vSecond;
        }
        else if (str.compareTo("Notify Secondaries") == 0)
        {
            current = m_vNotify;
        }
        else if (str.compareTo("Recursion") == 0)
        {
            current = m_vRecurse;
        }
        else if (str.compareTo("Round Robin") == 0)
        {
            current = m_vRndrbn;
        }
        else if (str.compareTo("Resource Record Order") == 0)
        {
            current = m_vRROrder;
        }
        else if (str.compareTo("Check-names Behavior") == 0)
        {
            current = m_vCheck;
        }
        else if (str.compareTo("Foreign Relations") == 0)
        {
            current = m_vForeign;
        }
        else if (str.compareTo("IXFR Support") == 0)
        {
            current = m_vIxfr;
        }
        // Only the vector is new. The DNSOption objects are the ones held in the page's group
        // vectors. Output order is the selected-list order, then the order within each group.
        for (int j = 0; j < current.size(); j++)
        {
            options.addElement((DNSOption)current.elementAt(j));
        }
    } //add elements
    return options;
}

    ///////////////////////////////////////////////////////////////////////////
    /*
     * brief description_note
     * no validation is done here
     *
     * takes nothing
     *
     * returns always true
     */
    public boolean checkData()
{
    return true;
}

    /*
     * brief description_note
     * this command gets the complete options available for UI
     *
     */
    private Hashtable GetCompleteData(String cn)
{
    Hashtable hash = new Hashtable();
    // Only a mainUI parent supplies an IO stream; any other parent yields an empty hash.
    if (m_parentWnd instanceof mainUI)
    {
        IOStream stream = ((mainUI)m_parentWnd).uiIO;
        // issue list of all options
        String listStr = "USING Services WITH cn=" + cn;
        listStr += " WITH auth-nxdomain-opt=*,fake-iquery-opt=*,fetch-glue-opt=*,multiple-cnames-opt=*,recursion-opt=*,notify-opt=*,directory-opt=*,named-xfer-opt=*,dump-file-opt=*,statistics-file-opt=*,forward-opt=*,cleaning-interval-opt=*,statistics-interval-opt=*,max-transfer-time-in-opt=*,transfers-in-opt=*,transfers-per-ns-opt=*,transfer-format-opt=*,check-names-opt=*,forwarders-opt=*,bogus-opt=*,query-source-opt=*,listen-on-opt=*,host-statistics-opt=*,round-robin-opt=*,freeform-options=*,support-ixfr-opt=*,rrset-order=*,maintain-ixfr-base-opt=*,max-ixfr-log-size-opt=* LIST";

        // The request names the service by cn and lists every option key with a wildcard. These
        // keys should match the ones SetData sorts into groups.
        stream.write(listStr);
        // A null reply gives an empty hash. Only the first table is read, and each value must be a
        // String[], which is copied into a Vector, the shape SetData expects.
        Hashtable dataObj[] = stream.readObj();

        // process return
        if (dataObj != null)
        {
            Enumeration e = dataObj[0].keys();
            while (e.hasMoreElements())
            {
                // get the key
                String key = (String)e.nextElement();
                // get the values
                String listVals[] = (String[])dataObj[0].get(key);
                Vector vec = new Vector();
                // iterate and put in vector
                for (int i = 0; i < listVals.length; i++)
                {
                    vec.addElement(listVals[i]);
                }
                // put into new hash
                hash.put(key, vec);
            } // has elements
        } // NON NULL
    }
    return hash;
}

    ///////////////////////////////////////////////////////////////////////////
    /*
     * brief description_note
     * this command sets all specified DNS options.
     *
     * takes a hash of options
     *
     * returns nothing
     */
    public void SetData(Hashtable data)
{
    // delete and recreate old data hash
    m_oldData = new Hashtable();


    Vector forward;
    /*
     * get the bogus vector
     */
    forward = (Vector)data.get("bogus-opt");

    /*
     * Get the view
     */
    Vector vec = (Vector) data.get("cn");
    String view = "";
    if (vec != null)
    {
        // should only have one value for view
        view = (String)vec.elementAt(0);
    }



    /*
     * put back if not NULL
     */
    if (forward != null)
    {
        data.put("bogus-opt", forward);
    }



    /*
     * sort each option value into the vector of its group
     * and remember the option key in the old data hash
     */
    Enumeration e = data.keys();
    // Values are appended to the group vectors, which are not cleared here, so a second call adds
    // to the values of the first. Several keys feed one group: directory, dump-file and
    // statistics-file go to m_vActive, four transfer keys go to m_vXfer, and forward-opt and
    // forwarders-opt both go to m_vForward. Hashtable key order is unspecified, so the order of
    // entries inside a shared group is not fixed.
    while (e.hasMoreElements())
    {
        String key = (String)e.nextElement();
        // get the vector
        Vector vecValues = (Vector)data.get(key);
        // Each loaded key is recorded in m_oldData with a one-element placeholder vector, which
        // GetData returns for options no longer selected. A key that matches no branch below, such
        // as "cn", is never recorded.
        Vector oldVec = new Vector(1);
        oldVec.addElement(new String(""));

        // create array of DNSOptions
        for (int i = 0; i < vecValues.size(); i++)
        {
            // create the new option
            DNSOption newOpt = new DNSOption(key, (String)vecValues.elementAt(i));
            // add to cache if completely def
            if (key.compareTo("auth-nxdomain-opt") == 0)
            {
                m_vAuth.addElement(newOpt);
                // add option and vec to hash
                m_oldData.put(key, oldVec);
            }
            else if (key.compareTo("fake-iquery-opt") == 0)
            {
                m_vFake.addElement(newOpt);
                // add option and vec to hash
                m_oldData.put(key, oldVec);
            }
            else if (key.compareTo("freeform-options") == 0)
            {
                m_vFree.addElement(newOpt);
                // add option and vec to hash
                m_oldData.put(key, oldVec);
            }
            else if (key.compareTo("freeform-opt") == 0)
            {
                m_vOpt.addElement(newOpt);
                // add option and vec to hash
                m_oldData.put(key, oldVec);
            }
            else if (key.compareTo("fetch-glue-opt") == 0)
            {
                m_vGlue.addElement(newOpt);
                // add option and vec to hash
                m_oldData.put(key, oldVec);
            }
            else if (key.compareTo("host-statistics-opt") == 0)
            {
                m_vHost.addElement(newOpt);
                // add option and vec to hash
                m_oldData.put(key, oldVec);
            }
            else if (key.compareTo("multiple-cnames-opt") == 0)
            {
                m_vSecond.addElement(newOpt);
                // add option and vec to hash
                m_oldData.put(key, oldVec);
            }
            else if (key.compareTo("recursion-opt") == 0)
            {
                m_vRecurse.addElement(newOpt);
                // add option and vec to hash
                m_oldData.put(key, oldVec);
            }
            else if (key.compareTo("round-robin-opt") == 0)
            {
                m_vRndrbn.addElement(newOpt);
                // add option and vec to hash
                m_oldData.put(key, oldVec);
            }
            // resource rr order
            else if (key.compareTo("rrset-order") == 0)
            {
                m_vRROrder.addElement(newOpt);
                // add option and vec to hash
                m_oldData.put(key, oldVec);
            }
            // notify
            else if (key.compareTo("notify-opt") == 0)
            {
                m_vNotify.addElement(newOpt);
                // add option and vec to hash
                m_oldData.put(key, oldVec);
            }
            // ACTIVE DIRS
            else if (key.compareTo("directory-opt") == 0)
            {
                m_vActive.addElement(newOpt);
                // add option and vec to hash
                m_oldData.put(key, oldVec);
            }
            else if (key.compareTo("dump-file-opt") == 0)
            {
                m_vActive.addElement(newOpt);
                // add option and vec to hash
                m_oldData.put(key, oldVec);
            }
            else if (key.compareTo("statistics-file-opt") == 0)
            {
                m_vActive.addElement(newOpt);
                // add option and vec to hash
                m_oldData.put(key, oldVec);
            }
            else if (key.compareTo("forward-opt") == 0)
            {
                m_vForward.addElement(newOpt);
                // add option and vec to hash
                m_oldData.put(key, oldVec);
            }
            // peridoc
            else if (key.compareTo("cleaning-interval-opt") == 0)
            {
                m_vPeriod.addElement(newOpt);
                // add option and vec to hash
                m_oldData.put(key, oldVec);
            }
            else if (key.compareTo("statistics-interval-opt") == 0)
            {
                m_vPeriod.addElement(newOpt);
                // add option and vec to hash
                m_oldData.put(key, oldVec);
            }
            // zone xfer
            else if (key.compareTo("max-transfer-time-in-opt") == 0)
            {
                m_vXfer.addElement(newOpt);
                // add option and vec to hash
                m_oldData.put(key, oldVec);
            }
            else if (key.compareTo("transfers-in-opt") == 0)
            {
                m_vXfer.addElement(newOpt);
                // add option and vec to hash
                m_oldData.put(key, oldVec);
            }
            else if (key.compareTo("transfers-per-ns-opt") == 0)
            {
                m_vXfer.addElement(newOpt);
                // add option and vec to hash
                m_oldData.put(key, oldVec);
            }
            else if (key.compareTo("transfer-format-opt") == 0)
            {
                m_vXfer.addElement(newOpt);
                // add option and vec to hash
                m_oldData.put(key, oldVec);
            }
            // check names
            else if (key.compareTo("check-names-opt") == 0)
            {
                m_vCheck.addElement(newOpt);
                // add option and vec to hash
                m_oldData.put(key, oldVec);
            }
            else if (key.compareTo("forwarders-opt") == 0)
            {
                m_vForward.addElement(newOpt);
                // add option and vec to hash
                m_oldData.put(key, oldVec);
            }
            // foreign
            else if (key.compareTo("bogus-opt") == 0)
            {
                m_vForeign.addElement(newOpt);
                // add option and vec to hash
                m_oldData.put(key, oldVec);
            }
            else if (key.compareTo("query-source-opt") == 0)
            {
                m_vQuery.addElement(newOpt);
                // add option and vec to hash
                m_oldData.put(key, oldVec);
            }
            // listen
            else if (key.compareTo("listen-on-opt") == 0)
            {
                m_vListen.addElement(newOpt);
                // add option and vec to hash
                m_oldData.put(key, oldVec);
            }
            // ixfr
            else if (key.compareTo("maintain-ixfr-base-opt") == 0)
            {
                m_vIxfr.addElement(newOpt);
                // add option and vec to hash
                m_oldData.put(key, oldVec);
            }
            else if (key.compareTo("max-ixfr-log-size-opt") == 0)
            {
                m_vIxfr.addElement(newOpt);
                // add option and vec to hash
                m_oldData.put(key, oldVec);
            }
        }
    }


    // move every option that has values from the available to the selected list
    try
    {
        // Auth
        if (m_vAuth.size() != 0)
        {
            // If any remove below throws IllegalArgumentException, the catch ends the whole
            // sequence, and the options after it stay in the available list.
            m_availList.remove("Auth - NX Domain");
            InsertIntoSel("Auth - NX Domain");
        }
        // Fake IQuery
        if (m_vFake.size() != 0)
        {
            m_availList.remove("Fake IQuery");
            InsertIntoSel("Fake IQuery");
        }

        // freeform
        if (m_vFree.size() != 0)
        {
            m_availList.remove("Freeform Conf Options");
            InsertIntoSel("Freeform Conf Options");
        }

        // freeform opt
        if (m_vOpt.size() != 0)
        {
            m_availList.remove("Freeform Service Options");
            InsertIntoSel("Freeform Service Options");
        }

        // Fetch glue
        if (m_vGlue.size() != 0)
        {
            m_availList.remove("Fetch Glue");
            InsertIntoSel("Fetch Glue");
        }
        // Host stat
        if (m_vHost.size() != 0)
        {
            m_availList.remove("Host Statistics");
            InsertIntoSel("Host Statistics");
        }
        // second
        if (m_vSecond.size() != 0)
        {
            m_availList.remove("Multiple CNAMES");
            InsertIntoSel("Multiple CNAMES");
        }
        // recursion
        if (m_vRecurse.size() != 0)
        {
            m_availList.remove("Recursion");
            InsertIntoSel("Recursion");
        }
        // Round robin
        if (m_vRndrbn.size() != 0)
        {
            m_availList.remove("Round Robin");
            InsertIntoSel("Round Robin");
        }
        // rr order
        if (m_vRROrder.size() != 0)
        {
            m_availList.remove("Resource Record Order");
            InsertIntoSel("Resource Record Order");
        }
        // notify
        if (m_vNotify.size() != 0)
        {
            m_availList.remove("Notify Secondaries");
            InsertIntoSel("Notify Secondaries");
        }
        // ACTIVE DIR
        if (m_vActive.size() != 0)
        {
            m_availList.remove("Active Directories");
            InsertIntoSel("Active Directories");
        }
        // forward
        if (m_vForward.size() != 0)
        {
            m_availList.remove("Forwarding Behavior");
            InsertIntoSel("Forwarding Behavior");
        }
        // foreign
        if (m_vForeign.size() != 0)
        {
            m_availList.remove("Foreign Relations");
            InsertIntoSel("Foreign Relations");
        }
        // period
        if (m_vPeriod.size() != 0)
        {
            m_availList.remove("Periodic Task Intervals");
            InsertIntoSel("Periodic Task Intervals");
        }
        // query
        if (m_vQuery.size() != 0)
        {
            m_availList.remove("Query Source Address");
            InsertIntoSel("Query Source Address");
        }
        // xfer
        if (m_vXfer.size() != 0)
        {
            m_availList.remove("Zone Transfer Behavior");
            InsertIntoSel("Zone Transfer Behavior");
        }
        // listen
        if (m_vListen.size() != 0)
        {
            m_availList.remove("Listen on Port");
            InsertIntoSel("Listen on Port");
        }
        // check
        if (m_vCheck.size() != 0)
        {
            m_availList.remove("Check-names Behavior");
            InsertIntoSel("Check-names Behavior");
        }
        // ixfr
        if (m_vIxfr.size() != 0)
        {
            m_availList.remove("IXFR Support");
            InsertIntoSel("IXFR Support");
        }
    }
    catch (IllegalArgumentException ex)
    {
    }
}
///////////////////////////////////////////////////////////////////
}
