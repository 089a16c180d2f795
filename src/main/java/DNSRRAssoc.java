/*
 * Shows and edits the DNS records tied to one parent record whose type is "A", "AAAA", "PTR" or
 * "MINFO". The left half holds a choice of associated record type, a grid of the records of that
 * type and Edit/Remove buttons. The right half holds one property page per offered type in a card
 * layout, plus Add/Change buttons. SetInfo (or SetRecList first) loads the shared DNSRRList, and
 * every add, change or remove then updates that list and the grid together. Edit copies the
 * selected row into m_editStr and m_editIdx, which a later Change uses to find the record to
 * replace.
 */
import COM.zenvenix.ui.containers.NdBorderPanel;
import COM.zenvenix.ui.grids.NdGridColPos;
import COM.zenvenix.ui.grids.NdGridEvent;
import COM.zenvenix.ui.grids.NdGridListener;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Container;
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
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Acts as its own listener for the buttons, the type choice and grid selection, so every event is
 * routed by comparing the event source with the member fields.
 */
public class DNSRRAssoc extends Panel
                        implements ActionListener, ItemListener, NdGridListener {
    /**
     * Owner window handed to each property page when it is built.
     */
    private Frame m_parentWnd;
    /**
     * Card panel whose cards are named with the record type constants, so a choice item can be
     * shown by name.
     */
    private Panel m_recPnl;
    private GridBagLayout m_gb;
    private GridBagConstraints m_const;
    /**
     * Parent record type; it alone decides which record types and pages exist, here and in
     * SetInfo.
     */
    private String m_recParent;
    // Selection panel
    private MILabel m_choiceLbl;
    /**
     * Items are the same constants used as card names, which lets itemStateChanged show a card
     * straight from the selected item.
     */
    private MIChoice m_recChoice;
    /**
     * Four columns (Name, Value, TTL, Comment) holding records in display form: tabs in the value
     * shown as ':' and a default TTL shown as "Default".
     */
    private MIGrid m_selTbl;
    // Button panel
    private MIButton m_add;
    private MIButton m_chng;
    private MIButton m_edit;
    private MIButton m_rem;
    // Variables for add
    private String m_zonename;
    private String m_zoneid;
    /**
     * TTL string that ResetTable and the add path treat as the default, so a record with this TTL
     * shows "Default".
     */
    private String m_ttlStr;
    private String m_parent;
    /**
     * Record store shared with callers through GetList; null until SetRecList or SetInfo supplies
     * one.
     */
    private DNSRRList m_recList;
    /**
     * Record captured by Edit in stored form (type, name, tab-separated value, TTL with "-1" for
     * default, comment); Change uses it as the record to replace and takes its TTL.
     */
    private String [] m_editStr;
    /**
     * Grid row captured by Edit that Change overwrites.
     */
    private int m_editIdx;
    // Record pages
    private CNameProps cnameRec;
    private HINFORecProps hinfoRec;
    private LOCRecProps locRec;
    private MBRecProps mbRec;
    private MGRecProps mgRec;
    private MXRecProps mxRec;
    private RPRecProps rpRec;
    private SRVRecProps srvRec;
    private TXTRecProps txtRec;
    private WKSRecProps wksRec;
    // Constants
    private static final String CNAME = "CNAME";
    private static final String HINFO = "HINFO";
    private static final String LOC = "LOC";
    private static final String MB = "MB";
    private static final String MG = "MG";
    private static final String MX = "MX";
    private static final String RP = "RP";
    private static final String SRV = "SRV";
    private static final String TXT = "TXT";
    private static final String WKS = "WKS";

    /**
     * The 1x2 grid layout places panels in the order they are added, so the selection panel lands
     * on the left and the record pages on the right.
     */
    public DNSRRAssoc(Frame p, String rec) {
        m_parentWnd = p;
        m_recParent = rec;
        m_recList = null;
        setLayout(new GridLayout(1, 2, 5, 10));
        BuildSelectPanel();
        BuildRecPanel();
    }
    private void BuildSelectPanel() {
        NdBorderPanel selPnl = new NdBorderPanel();
        selPnl.setBorderStyle(6);
        selPnl.setBackground(dfInfo.DEF_BKGRND);
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        selPnl.setLayout(gb);
        // Create and add choice and label
        m_choiceLbl = new MILabel("Associated Record Type");
        m_recChoice = new MIChoice();
        m_recChoice.addItemListener(this);
        // The set of types per parent must match the cards built in BuildRecPanel and the pages
        // set up in SetInfo; any other parent value leaves the choice empty.
        if (m_recParent.compareTo("A") == 0) {
            m_recChoice.add(CNAME);
            m_recChoice.add(HINFO);
            m_recChoice.add(LOC);
            m_recChoice.add(MB);
            m_recChoice.add(MX);
            m_recChoice.add(RP);
            m_recChoice.add(SRV);
            m_recChoice.add(TXT);
            m_recChoice.add(WKS);
        } else if (m_recParent.compareTo("AAAA") == 0) {
            m_recChoice.add(CNAME);
            m_recChoice.add(HINFO);
            m_recChoice.add(LOC);
        } else if (m_recParent.compareTo("PTR") == 0) {
            m_recChoice.add(CNAME);
        } else if (m_recParent.compareTo("MINFO") == 0) {
            m_recChoice.add(MG);
        }
        // Label and choice each take a whole row anchored west; the small inner insets keep the
        // label close above the choice.
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.gridheight = 1;
        c.insets = new Insets(10, 40, 1, 40);
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 1.0;
        gb.setConstraints(m_choiceLbl, c);
        selPnl.add(m_choiceLbl);
        c.insets = new Insets(1, 40, 10, 40);
        gb.setConstraints(m_recChoice, c);
        selPnl.add(m_recChoice);
        // Create and add grid
        GridHeadInfo [] head = new GridHeadInfo[4];
        head[0] = new GridHeadInfo("Name");
        head[1] = new GridHeadInfo("Value");
        head[2] = new GridHeadInfo("TTL");
        head[3] = new GridHeadInfo("Comment");
        m_selTbl = new MIGrid(head, null, 6, true);
        m_selTbl.setHeaderBackground(dfInfo.DEF_BKGRND);
        m_selTbl.setSortCol(0);
        m_selTbl.setColWidth(new NdGridColPos(0, 0), 50);
        m_selTbl.setColWidth(new NdGridColPos(0, 1), 120);
        m_selTbl.setColWidth(new NdGridColPos(0, 2), 50);
        m_selTbl.setColWidth(new NdGridColPos(0, 3), 120);
        m_selTbl.addNdGridListener(this);
        // The grid spans four rows and fills both ways, so it takes the spare space of the panel.
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.gridheight = 4;
        c.insets = new Insets(5, 10, 10, 10);
        c.anchor = GridBagConstraints.CENTER;
        gb.setConstraints(m_selTbl, c);
        selPnl.add(m_selTbl);
        // Create and add button panel
        Panel btnPnl = new Panel(new FlowLayout());
        m_edit = new MIButton("Edit");
        m_edit.setEnabled(false);
        m_edit.addActionListener(this);
        m_rem = new MIButton("Remove");
        m_rem.setEnabled(false);
        m_rem.addActionListener(this);
        btnPnl.add(m_edit);
        btnPnl.add(m_rem);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.gridheight = GridBagConstraints.REMAINDER;
        c.insets = new Insets(5, 10, 5, 10);
        gb.setConstraints(btnPnl, c);
        selPnl.add(btnPnl);

        add(selPnl);
    }
    /**
     * Builds one property page per offered type and adds it as a card named with the same constant
     * as the choice item.
     */
    private void BuildRecPanel() {
        Panel p = new Panel(new BorderLayout());
        m_recPnl = new Panel(new CardLayout());
        if (m_recParent.compareTo("A") == 0) {
            cnameRec = new CNameProps(m_parentWnd, null, "");
            hinfoRec = new HINFORecProps(m_parentWnd, null, "");
            locRec = new LOCRecProps(m_parentWnd, null, "");
            mbRec = new MBRecProps(m_parentWnd, null, "");
            mxRec = new MXRecProps(m_parentWnd, null, "");
            rpRec = new RPRecProps(m_parentWnd, null, "");
            srvRec = new SRVRecProps(m_parentWnd, null, "");
            txtRec = new TXTRecProps(m_parentWnd, null, "");
            wksRec = new WKSRecProps(m_parentWnd, null, "", "");
            m_recPnl.add(CNAME, cnameRec);
            m_recPnl.add(HINFO, hinfoRec);
            m_recPnl.add(LOC, locRec);
            m_recPnl.add(MB, mbRec);
            m_recPnl.add(MX, mxRec);
            m_recPnl.add(RP, rpRec);
            m_recPnl.add(SRV, srvRec);
            m_recPnl.add(TXT, txtRec);
            m_recPnl.add(WKS, wksRec);
        } else if (m_recParent.compareTo("AAAA") == 0) {
            cnameRec = new CNameProps(m_parentWnd, null, "");
            hinfoRec = new HINFORecProps(m_parentWnd, null, "");
            locRec = new LOCRecProps(m_parentWnd, null, "");
            m_recPnl.add(CNAME, cnameRec);
            m_recPnl.add(HINFO, hinfoRec);
            m_recPnl.add(LOC, locRec);
        } else if (m_recParent.compareTo("PTR") == 0) {
            cnameRec = new CNameProps(m_parentWnd, null, "");
            m_recPnl.add(CNAME, cnameRec);
        } else if (m_recParent.compareTo("MINFO") == 0) {
            mgRec = new MGRecProps(m_parentWnd, null, "");
            m_recPnl.add(MG, mgRec);
        }
        // Add is always enabled, while Change stays disabled until Edit has loaded a row into a
        // page.
        p.add("Center", m_recPnl);
        // Buttons panel
        Panel btnPnl = new Panel(new FlowLayout());
        m_add = new MIButton("Add");
        m_add.addActionListener(this);
        m_chng = new MIButton("Change");
        m_chng.setEnabled(false);
        m_chng.addActionListener(this);
        btnPnl.add(m_add);
        btnPnl.add(m_chng);
        p.add("South", btnPnl);

        add(p);
    }
    // Iterate the list and resets the display to show only those entries of the
    // specified type
    private void ResetTable(String recType) {
        m_selTbl.deleteAllRows();
        Vector c = m_recList.GetRecordsOfType(recType);
        String [] rec;
        for (int i=0 ; i<c.size() ; i++) {
            rec = (String [])c.elementAt(i);
            rec[1] = rec[1].replace('\t', ':');
            if ((rec[2].compareTo(m_ttlStr) == 0) || (rec[2].compareTo("-1") == 0))
                rec[2] = "Default";
            m_selTbl.addRow(rec);
        }
        // The selection and any pending edit refer to the old rows, so the selection is cleared
        // and Change, Edit and Remove are disabled.
        m_selTbl.deselectAll();
        m_chng.setEnabled(false);
        m_edit.setEnabled(false);
        m_rem.setEnabled(false);
    }
    /**
     * If called before SetInfo, this list is kept and SetInfo does not build a new one.
     */
    public void SetRecList(DNSRRList list) {
        m_recList = list;
    }
    /**
     * Stores the zone data, builds and loads the list only when none was supplied, and fills the
     * grid for the current choice. It then passes the zone and parent on to each created page,
     * with rtype going only to the CNAME page and localIP only to the WKS page.
     */
    public void SetInfo(String zonename, String zoneid, String ttlStr,
                        String parent, String localIP, int rtype) {
        m_zonename = zonename;
        m_zoneid = zoneid;
        m_ttlStr = ttlStr;
        m_parent = parent;
        if (m_recList == null) {
            m_recList = new DNSRRList(m_parentWnd, zoneid, zonename,
                                      m_parent, m_recParent);
            m_recList.BuildList();
        }
        ResetTable(m_recChoice.getSelectedItem());
        // These branches mirror the construction branches, so only pages that are not null are
        // called.
        if (m_recParent.compareTo("A") == 0) {
            cnameRec.SetInfo(m_zonename, m_parent, rtype);
            hinfoRec.SetInfo(m_zonename, m_parent);
            locRec.SetInfo(m_zonename, m_parent);
            mbRec.SetInfo(m_zonename, m_parent);
            mxRec.SetInfo(m_zonename, m_parent);
            rpRec.SetInfo(m_zonename, m_parent);
            srvRec.SetInfo(m_zonename, m_parent);
            txtRec.SetInfo(m_zonename, m_parent);
            wksRec.SetInfo(m_zonename, m_parent, localIP);
        } else if (m_recParent.compareTo("AAAA") == 0) {
            cnameRec.SetInfo(m_zonename, m_parent, rtype);
            hinfoRec.SetInfo(m_zonename, m_parent);
            locRec.SetInfo(m_zonename, m_parent);
        } else if (m_recParent.compareTo("PTR") == 0) {
            cnameRec.SetInfo(m_zonename, m_parent, rtype);
        } else if (m_recParent.compareTo("MINFO") == 0) {
            mgRec.SetInfo(m_zonename, m_parent);
        }
    }
/* This section is for ActionListener interface */
    public void actionPerformed(ActionEvent e) {
        Object obj = e.getSource();
        String recType = m_recChoice.getSelectedItem();
        String data, name;
        name = "";
        data = "";
        // data holds the value, optionally followed by char 6 and a comment
        String [] nData = new String[5];  // type, name, value, ttl, comment
        nData[0] = recType;
        // Row in the grid's display form, built so it can be matched and shown like ResetTable's
        // rows.
        String [] tData = new String[4];  // Specifies row
        // For the selected type, a page whose checkData passes yields its name and value and is
        // reset; otherwise both stay empty and nothing below runs.
        if ((obj == m_add) || (obj == m_chng)) {
            // Get information based on current selected
            if (recType.compareTo(CNAME) == 0) {
                if (cnameRec.checkData()) {
                    name = cnameRec.GetName();
                    data = cnameRec.GetValue();
                    cnameRec.ResetPage();
                } else {
                    name = "";
                    data = "";
                }
            } else if (recType.compareTo(HINFO) == 0) {
                if (hinfoRec.checkData()) {
                    name = hinfoRec.GetName();
                    data = hinfoRec.GetValue();
                    hinfoRec.ResetPage();
                } else {
                    name = "";
                    data = "";
                }
            } else if (recType.compareTo(LOC) == 0) {
                if (locRec.checkData()) {
                    name = locRec.GetName();
                    data = locRec.GetValue();
                    locRec.ResetPage();
                } else {
                    name = "";
                    data = "";
                }
            } else if (recType.compareTo(MB) == 0) {
                if (mbRec.checkData()) {
                    name = mbRec.GetName();
                    data = mbRec.GetValue();
                    mbRec.ResetPage();
                } else {
                    name = "";
                    data = "";
                }
            } else if (recType.compareTo(MG) == 0) {
                if (mgRec.checkData()) {
                    name = mgRec.GetName();
                    data = mgRec.GetValue();
                    mgRec.ResetPage();
                } else {
                    name = "";
                    data = "";
                }
            } else if (recType.compareTo(MX) == 0) {
                if (mxRec.checkData()) {
                    name = mxRec.GetName();
                    data = mxRec.GetValue();
                    mxRec.ResetPage();
                } else {
                    name = "";
                    data = "";
                }
            } else if (recType.compareTo(RP) == 0) {
                if (rpRec.checkData()) {
                    name = rpRec.GetName();
                    data = rpRec.GetValue();
                    rpRec.ResetPage();
                } else {
                    name = "";
                    data = "";
                }
            } else if (recType.compareTo(SRV) == 0) {
                if (srvRec.checkData()) {
                    name = srvRec.GetName();
                    data = srvRec.GetValue();
                    srvRec.ResetPage();
                } else {
                    name = "";
                    data = "";
                }
            } else if (recType.compareTo(TXT) == 0) {
                if (txtRec.checkData()) {
                    name = txtRec.GetName();
                    data = txtRec.GetValue();
                    txtRec.ResetPage();
                } else {
                    name = "";
                    data = "";
                }
            } else if (recType.compareTo(WKS) == 0) {
                if (wksRec.checkData()) {
                    name = wksRec.GetName();
                    data = wksRec.GetValue();
                    wksRec.ResetPage();
                } else {
                    name = "";
                    data = "";
                }
            }
            // Both name and value must be non-empty, so a failed checkData leaves the list and
            // grid unchanged.
            if ((name.length() > 0) && (data.length() > 0)) {
                nData[1] = name;
                // A new record gets TTL "-1", meaning default; a change keeps the TTL of the
                // record captured by Edit.
                if (obj == m_add)
                    nData[3] = "-1";
                else
                    nData[3] = m_editStr[3];
                // Char 6 splits the page value from the comment, e.g. value "a.b" plus char 6 plus
                // "primary" gives value "a.b" and comment "primary".
                int split = data.indexOf(String.valueOf((char)6));
                if (split == -1) {
                    nData[2] = data;
                    nData[4] = "";
                } else {
                    // TXT values keep the whole string, char 6 included, with an empty comment,
                    // which matches how Edit hands a TXT value back without adding a comment.
                    if (recType.compareTo(TXT) != 0) {
                        nData[2] = data.substring(0, split);
                        nData[4] = data.substring(split + 1);
                    } else {
                        nData[2] = data;    // The whole string
                        nData[4] = "";
                    }
                }
                // The row gets the same display changes as ResetTable, so rowInGrid compares it
                // with rows in the same form.
                tData[0] = nData[1];
                tData[1] = nData[2];
                tData[2] = nData[3];
                tData[3] = nData[4];
                tData[1] = tData[1].replace('\t', ':');
                if ((tData[2].compareTo(m_ttlStr) == 0) || (tData[2].compareTo("-1") == 0))
                    tData[2] = "Default";
                // A row equal to one already shown is ignored: neither the list nor the grid
                // changes, and after a Change attempt the Change button stays enabled.
                if (!m_selTbl.rowInGrid(tData)) {
                    if (obj == m_add) {
                        m_recList.Add(nData);
                        m_selTbl.addRow(tData);
                    } else {
                        // Replaces the record captured by Edit in the list and overwrites the grid
                        // row at m_editIdx; Change is then disabled until the next Edit.
                        m_recList.Change(m_editStr, nData);
                        m_selTbl.changeRow(tData, m_editIdx);
                        m_chng.setEnabled(false);
                    }
                }
            }
        } else if (obj == m_edit) {
            // getSelectedRow returns -1 when no row is selected, and then Edit does nothing.
            m_editIdx = m_selTbl.getSelectedRow();
            if (m_editIdx != -1) {
                tData = m_selTbl.getRowData(m_editIdx);
// This string is used to store name, ttl and value fields for the record page
                String [] edStr = new String[6];
                edStr[0] = tData[0];
                edStr[1] = tData[2];
// This string is used to store a list of values needed for changing the
// list
                m_editStr = new String[5]; // Change list info
                m_editStr[0] = recType;
                m_editStr[1] = tData[0];
                m_editStr[2] = tData[1].replace(':', '\t');
                // Undoes the display changes so m_editStr matches the stored record: ':' back to
                // tab and "Default" back to "-1".
                if (tData[2].compareTo("Default") == 0)
                    m_editStr[3] = "-1";
                else
                    m_editStr[3] = tData[2];
                m_editStr[4] = tData[3];
                if (recType.compareTo(CNAME) == 0) {
                    // For single-value types the page gets the value with char 6 and the comment
                    // appended, the same form the page returns on Add.
                    edStr[2] = new StringBuffer(String.valueOf(tData[1])).append((char)6)
                                                         .append(tData[3])
                                                         .toString();
                    cnameRec.SetData(edStr);
                } else if (recType.compareTo(HINFO) == 0) {
                    edStr[2] = new StringBuffer(String.valueOf(tData[1])).append((char)6)
                                                         .append(tData[3])
                                                         .toString();
                    hinfoRec.SetData(edStr);
                } else if (recType.compareTo(LOC) == 0) {
                    edStr[2] = new StringBuffer(String.valueOf(tData[1])).append((char)6)
                                                         .append(tData[3])
                                                         .toString();
                    locRec.SetData(edStr);
                } else if (recType.compareTo(MB) == 0) {
                    edStr[2] = new StringBuffer(String.valueOf(tData[1])).append((char)6)
                                                         .append(tData[3])
                                                         .toString();
                    mbRec.SetData(edStr);
                } else if (recType.compareTo(MG) == 0) {
                    edStr[2] = new StringBuffer(String.valueOf(tData[1])).append((char)6)
                                                         .append(tData[3])
                                                         .toString();
                    mgRec.SetData(edStr);
                } else if (recType.compareTo(MX) == 0) {
                    // The MX value is split at the first ':', e.g. "10:mail" gives "10" in slot 2
                    // and "mail", char 6 and the comment in slot 3; with no ':' the page is not
                    // filled.
                    int split = tData[1].indexOf(":");
                    if (split != -1) {
                        edStr[2] = tData[1].substring(0, split);  // Preference
                        edStr[3] = tData[1].substring(split+1);   // Value
                        edStr[3] = new StringBuffer(edStr[3]).append((char)6)
                                                             .append(tData[3])
                                                             .toString();
                        mxRec.SetData(edStr);
                    }
                } else if (recType.compareTo(RP) == 0) {
                    int split = tData[1].indexOf(":");
                    if (split != -1) {
                        edStr[2] = tData[1].substring(0, split);
                        edStr[3] = tData[1].substring(split+1);
                        edStr[3] = new StringBuffer(edStr[3]).append((char)6)
                                                             .append(tData[3])
                                                             .toString();
                        rpRec.SetData(edStr);
                    }
                } else if (recType.compareTo(SRV) == 0) {
                    // SRV needs exactly four ':'-separated tokens, e.g. "0:5:5060:sip" gives 0, 5
                    // and 5060 in slots 2 to 4 and "sip" with the comment in slot 5.
                    // StringTokenizer skips empty tokens, so a value with "::" does not count as
                    // four.
                    StringTokenizer st = new StringTokenizer(tData[1], ":");
                    if (st.countTokens() == 4) {
                        edStr[2] = st.nextToken();
                        edStr[3] = st.nextToken();
                        edStr[4] = st.nextToken();
                        edStr[5] = new StringBuffer(st.nextToken())
                                        .append((char)6).append(tData[3])
                                        .toString();
                        srvRec.SetData(edStr);
                    }
                } else if (recType.compareTo(TXT) == 0) {
                    // TXT gets the bare value, since its comment was never split off on Add.
                    edStr[2] = tData[1];
                    txtRec.SetData(edStr);
                } else if (recType.compareTo(WKS) == 0) {
                    edStr[2] = new StringBuffer(String.valueOf(tData[1])).append((char)6)
                                                         .append(tData[3])
                                                         .toString();
                    wksRec.SetData(edStr);
                }
                // Change is enabled to save the loaded page, and Edit/Remove are disabled so
                // m_editIdx keeps pointing at the same row until then.
                m_chng.setEnabled(true);
                m_edit.setEnabled(false);
                m_rem.setEnabled(false);
            }
        } else if (obj == m_rem) {
            // Rebuilds the stored form of the selected row, as Edit does, so the list can find the
            // record to remove, then deletes the grid row.
            int row = m_selTbl.getSelectedRow();
            if (row != -1) {
                tData = m_selTbl.getRowData(row);
                if (tData != null) {
                    nData[1] = tData[0];
                    nData[2] = tData[1].replace(':', '\t');
                    if (tData[2].compareTo("Default") == 0) {
                        nData[3] = "-1";
                    } else
                        nData[3] = tData[2];
                    nData[4] = tData[3];
                    m_recList.Remove(nData);
                    m_selTbl.deleteRow(row);
                    // Edit and Remove are disabled only when the grid becomes empty; otherwise
                    // they stay enabled even though no row may be selected.
                    if (m_selTbl.getRowCount() == 0) {
                        m_rem.setEnabled(false);
                        m_edit.setEnabled(false);
                    }
                }
            }
        }
    }
/* This is the section for the ItemListener interface */
    public void itemStateChanged(ItemEvent e) {
        // Because item names equal card names, the chosen type's page is shown and the grid is
        // refiltered to that type.
        if (e.getSource() == m_recChoice) {
            String name = m_recChoice.getSelectedItem();
            CardLayout c = (CardLayout)(m_recPnl.getLayout());
            c.show(m_recPnl, name);
            ResetTable(name);
        }
    }
/* This is the section for the NdGridListener interface */
    public void onGridEvent(NdGridEvent e) {
        int id;
        id = e.getID();
        if (id == NdGridEvent.SELECT) {
            m_edit.setEnabled(true);
            m_rem.setEnabled(true);
        } else if (id == NdGridEvent.ACTIVATE) {
            // Double click edits the row
            m_edit.setEnabled(true);
            actionPerformed(new ActionEvent(m_edit, ActionEvent.ACTION_PERFORMED, "Edit"));
        }
    }
    /**
     * Returns the shared list with every add, change and remove applied; it is null if neither
     * SetRecList nor SetInfo has run.
     */
    public DNSRRList GetList() {
        return m_recList;
    }
}
