/*
 * A property page for editing one DNS resource record. A record-type choice on the left picks
 * which per-type editor panel a CardLayout shows, and an optional right-hand panel lists existing
 * zone records that can be picked to fill the editor's host field. The owner calls SetParentInfo
 * first to supply zone name, numeric zone type and id. It then calls either CreateNew, which
 * builds every editor the zone type's group allows, or SetRecType, which builds only the editor
 * for an existing record and locks the choice. SetData, checkData and ResetPage dispatch on the
 * selected choice label to the matching editor. checkData copies the editor's result into fields
 * read back through GetRecType, GetName, GetValue and GetRecList.
 */
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 * Receives item events from three sources: the record-type choice, the host-kind choice and the
 * host list. itemStateChanged tells them apart by comparing the event source against each field.
 */
public class DNSRRProp extends Panel implements ItemListener
{
	/**
	 * Shared between BuildChoicePanel and BuildRecordPanel, which change the same constraints
	 * object one after the other, so their call order matters.
	 */
	private GridBagLayout		m_gb;
	private GridBagConstraints	m_const;
	private MILabel				m_resLabel;
	private MIChoice			m_resChoice;
	private MIChoice			m_hostChoice;
	private MIList				m_hostList;
	private Frame				m_parentWnd;
	private String				m_zonename;
	/**
	 * Lowercase key such as "mxrec", set from the selected label in itemStateChanged or built from
	 * the type name in SetRecType.
	 */
	private String				m_recType;
	private String				m_recName;
	private String				m_recVal;
	/**
	 * Holds the raw type name of a record shown on the read-only card, so SetData can pass it to
	 * that editor.
	 */
	private String				m_recTitle;
	private String				m_ttl;
	private String				m_zoneid;
	/**
	 * Compared against two fixed sets of six codes each; each set decides which choice items,
	 * editors and host lists exist.
	 */
	private int					m_zonetype;
	/**
	 * Set only by checkData for A, AAAA, MINFO and PTR records, from the editor's GetRecList;
	 * ResetPage clears it to null.
	 */
	private DNSRRList			m_list;
	private DNSRRSheet			m_parentDlg;
	/**
	 * Host-source queries built on first need by ShowRightPanel and then reused; they are never
	 * cleared, so later calls show the same results.
	 */
	private DNSRRList			m_aList;
	private DNSRRList			m_minfoList;
	private DNSRRList			m_ptrList;
	private Panel				m_recPnl;
	private Panel				m_dataPnl;
	private Panel				m_rightPnl;

	// records
	private ARecProps			aRec;
	private AAAARecProps		aaaaRec;
	private CNameProps			cnameRec;
	private HINFORecProps		hinfoRec;
	private LOCRecProps			locRec;
	private MBRecProps			mbRec;
	private MINFORecProps		minfoRec;
	private MGRecProps			mgRec;
	private MRRecProps			mrRec;
	private MXRecProps			mxRec;
	private PTRRecProps			ptrRec;
	private RPRecProps			rpRec;
	private SRVRecProps			srvRec;
	private TXTRecProps			txtRec;
	private WKSRecProps			wksRec;
	private OtherRecProps		otherRec;

	/**
	 * Each label is both the text of a choice item and the CardLayout card name, so the selected
	 * item can be shown directly with CardLayout.show.
	 */
	private final static String AREC = "A";
	private final static String AAAAREC = "AAAA";
	private final static String CNAMEREC = "CNAME";
	private final static String HINFOREC = "HINFO";
	private final static String LOCREC = "LOC";
	private final static String MBREC = "MB";
	private final static String MINFOREC = "MINFO";
	private final static String MGREC = "MG";
	private final static String MRREC = "MR";
	private final static String MXREC = "MX";
	private final static String PTRREC = "PTR";
	private final static String RPREC = "RP";
	private final static String SRVREC = "SRV";
	private final static String TXTREC = "TXT";
	private final static String WKSREC = "WKS";
	/**
	 * Single label and card shared by every record type that SetRecType routes to the read-only
	 * editor.
	 */
	private final static String OTHERREC = "Read Only";

	// ctor
	public DNSRRProp(Frame parent, MIPropSheet dlg)
	{
		m_parentWnd = parent;
		// The cast throws ClassCastException if the sheet passed in is not a DNSRRSheet.
		m_parentDlg = (DNSRRSheet)dlg;

		// Start empty so GetName and GetValue return "" rather than null before any successful
		// checkData.
		m_recName = new String("");
		m_recVal = new String("");
		aRec = null;
		aaaaRec = null;
		minfoRec = null;
		ptrRec = null;
		m_list = null;
		m_aList = null;
		m_minfoList = null;
		m_ptrList = null;

		// set layout
		setLayout(new BorderLayout());

		// The left side must exist before SetParentInfo runs, because that method uses aRec,
		// ptrRec and m_resChoice built here; the right panel starts hidden until
		// ShowRightPanel(true).
		BuildLeftPanel();
		BuildRightPanel();
		m_rightPnl.setVisible(false);
	}

	// BuildLeftPanel
	//
	private void BuildLeftPanel()
	{
		m_dataPnl = new Panel();
		m_gb = new GridBagLayout();
		m_const = new GridBagConstraints();
		// Choice-row constraints: fill horizontally, one component per row, 35-pixel side margins.
		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(3, 35, 3, 35);
		m_const.weightx = 1.0;
		m_dataPnl.setLayout(m_gb);

		// The choice panel is placed first because BuildRecordPanel then changes gridheight,
		// weighty, fill and insets on the shared m_const.
		BuildChoicePanel();
		BuildRecordPanel();

		add("Center", m_dataPnl);
	}

	// BuildRightPanel
	//
	private void BuildRightPanel()
	{
		m_rightPnl = new Panel();
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		m_rightPnl.setLayout(gb);

		m_hostChoice = new MIChoice();
		// Both start disabled and empty; ShowRightPanel switches them on and refills them.
		m_hostChoice.addItemListener(this);
		m_hostChoice.setEnabled(false);
		m_hostList = new MIList(20);
		m_hostList.addItemListener(this);
		m_hostList.setEnabled(false);

		// add items to grid bag
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.insets = new Insets(10, 5, 3, 5);
		gbc.weightx = 1.0;
		gb.setConstraints(m_hostChoice, gbc);
		m_rightPnl.add(m_hostChoice);

		// REMAINDER height lets the list take all vertical space below the host-kind choice.
		gbc.gridheight = GridBagConstraints.REMAINDER;
		gbc.insets = new Insets(1, 5, 10, 5);
		gb.setConstraints(m_hostList, gbc);
		m_rightPnl.add(m_hostList);

		add("East", m_rightPnl);
	}

	// BuildChoicePanel
	//
	private void BuildChoicePanel()
	{
		// Two-row grid places the label directly above the choice.
		Panel pnl = new Panel(new GridLayout(2, 1, 0, 0));
		Panel lblPnl = new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		Panel choicePnl = new Panel(new BorderLayout(0, 0));

		m_resLabel = new MILabel("Record Type");
		lblPnl.add(m_resLabel);
		m_resChoice = new MIChoice();
		m_resChoice.addItemListener(this);
		choicePnl.add("Center", m_resChoice);
		pnl.add(lblPnl);
		pnl.add(choicePnl);

		// add to dialog
		m_const.gridheight = 1;
		m_gb.setConstraints(pnl, m_const);
		m_dataPnl.add(pnl);
	}

	// BuildRecordPanel
	//
	private void BuildRecordPanel()
	{
		// build dialogs for records
		m_recPnl = new Panel(new CardLayout());
		// Only the A and PTR editors exist from the start, because SetParentInfo passes zone info
		// to both; all other editors are created by CreateNew or SetRecType.
		aRec = new ARecProps(m_parentWnd);
		ptrRec = new PTRRecProps(m_parentWnd);
		m_recPnl.add(AREC, aRec);
		m_recPnl.add(PTRREC, ptrRec);

		// add to dialog
		m_const.gridheight = 3;
		m_const.weighty = 1.0;
		m_const.fill = GridBagConstraints.BOTH;
		m_const.insets = new Insets(3, 5, 3, 5);
		m_gb.setConstraints(m_recPnl, m_const);
		m_dataPnl.add(m_recPnl);
	}

	/**
	 * Empties both host controls on every call and refills them from the zone group and the
	 * selected record type. With bShow false it only hides and empties, because each fill branch
	 * also requires bShow.
	 */
	public void ShowRightPanel(boolean bShow)
	{
		m_rightPnl.setVisible(bShow);
		m_hostChoice.setEnabled(bShow);
		m_hostChoice.removeAll();
		m_hostList.setEnabled(bShow);
		m_hostList.removeAll();
		String selRes = m_resChoice.getSelectedItem();

		// zone types 6, 17, 20, 21, 67 and 74 offer PTR hosts, all others A/AAAA/MINFO hosts
		if (m_zonetype == 6 || m_zonetype == 17 || m_zonetype == 74
			|| m_zonetype == 67 || m_zonetype == 20 || m_zonetype == 21)
		{
			// In this zone group only CNAME gets a host source; other record types leave the panel
			// empty.
			if (selRes.compareTo(CNAMEREC) == 0 && bShow)
			{
				m_hostChoice.add(PTRREC);

				if (m_ptrList == null)
				{
					// Built once with the "CNAMEREV" query key and kept in m_ptrList for later
					// calls.
					m_ptrList = new DNSRRList(
						m_parentWnd,
						m_zoneid,
						m_zonename,
						"",
						"CNAMEREV");
					m_ptrList.BuildList();
				}
				// PTR is the only host kind offered, so it is the selected one.
				PopulateHostList(true);
			}
		}
		else
		{
			// These three types offer both A and AAAA hosts. The list is not filled here; it is
			// filled when itemStateChanged gets an event from m_hostChoice and calls
			// PopulateHostList.
			if ((selRes.compareTo(CNAMEREC) == 0
				|| selRes.compareTo(HINFOREC) == 0
				|| selRes.compareTo(LOCREC) == 0) && bShow)
			{
				m_hostChoice.add(AREC);
				m_hostChoice.add(AAAAREC);

				if (m_aList == null)
				{
					m_aList = new DNSRRList(
						m_parentWnd,
						m_zoneid,
						m_zonename,
						"",
						"FWDREC");
					m_aList.BuildList();
				}
			}
			else if ((selRes.compareTo(MBREC) == 0
				|| selRes.compareTo(MXREC) == 0
				|| selRes.compareTo(RPREC) == 0
				|| selRes.compareTo(SRVREC) == 0
				|| selRes.compareTo(TXTREC) == 0
				|| selRes.compareTo(WKSREC) == 0) && bShow)
			{
				m_hostChoice.add(AREC);

				if (m_aList == null)
				{
					m_aList = new DNSRRList(
						m_parentWnd,
						m_zoneid,
						m_zonename,
						"",
						"FWDREC");
					m_aList.BuildList();
				}
				Vector aVec = m_aList.GetListRecsOfType(AREC);

				for (int i = 0; i < aVec.size(); i++)
					m_hostList.add((String)aVec.elementAt(i));
			}

			// A separate if rather than else-if, but MG matches none of the earlier tests, so at
			// most one branch fills the list.
			if (selRes.compareTo(MGREC) == 0 && bShow)
			{
				m_hostChoice.add(MINFOREC);

				if (m_minfoList == null)
				{
					m_minfoList = new DNSRRList(
						m_parentWnd,
						m_zoneid,
						m_zonename,
						"",
						"MGREC");
					m_minfoList.BuildList();
				}
				Vector minfoVec = m_minfoList.GetListRecsOfType(MINFOREC);

				for (int i = 0; i < minfoVec.size(); i++)
					m_hostList.add((String)minfoVec.elementAt(i));
			}
		}
	}

	// PopulateHostList
	//
	public void PopulateHostList(boolean bShow)
	{
		// Refills the host list for the selected host kind. The matching list must already have
		// been built by ShowRightPanel(true).
		if (bShow)
		{
			String selHost = m_hostChoice.getSelectedItem();	
			// Cleared first so switching host kind replaces the entries instead of appending to
			// them.
			m_hostList.removeAll();

			if (selHost.compareTo(AAAAREC) == 0)
			{
				Vector aaaaVec = m_aList.GetListRecsOfType(AAAAREC);

				for (int i = 0; i < aaaaVec.size(); i++)
					m_hostList.add((String)aaaaVec.elementAt(i));
			}
			else if (selHost.compareTo(AREC) == 0)
			{
				Vector aVec = m_aList.GetListRecsOfType(AREC);

				for (int i = 0; i < aVec.size(); i++)
					m_hostList.add((String)aVec.elementAt(i));
			}
			else if (selHost.compareTo(PTRREC) == 0)
			{
				// Only names made entirely of digits and dots are kept, and each is listed with
				// the zone name appended. Example: "12.4" in zone "10.in-addr.arpa" becomes
				// "12.4.10.in-addr.arpa", while "host1" is skipped. An empty name passes the check
				// and becomes "." plus the zone name.
				Vector ptrVec = m_ptrList.GetListRecsOfType(PTRREC);

				for (int i = 0; i < ptrVec.size(); i++)
				{
					// check the record 
					String currRec = (String)ptrVec.elementAt(i);
					boolean bPTR = true;
					// record should not contain any alphabeths
					for (int j = 0; j < currRec.length(); j++)
					{
						if (!(Character.isDigit(currRec.charAt(j))
							|| currRec.charAt(j) == '.'))
						{
							bPTR = false;
							break;
						}
					}
					if (bPTR == true)
					{
						m_hostList.add(currRec + "." + m_zonename);
					}
				}
			}
			else if (selHost.compareTo(MINFOREC) == 0)
			{
				Vector minfoVec = m_minfoList.GetListRecsOfType(MINFOREC);

					for (int i = 0; i < minfoVec.size(); i++)
						m_hostList.add((String)minfoVec.elementAt(i));
			}
		}
	}

	// SetParentInfo
	//
	public void SetParentInfo(String name, int type, String id)
	{
		m_zonename = name;
		m_zonetype = type;
		m_zoneid = id;

		aRec.SetInfo(m_zonename, m_zonetype, m_zoneid);
		ptrRec.SetInfo(m_zonename, m_zonetype, m_zoneid);

		// This group gets all 15 editable types, with A first, so A is the initial selection.
		if (m_zonetype == 5 || m_zonetype == 66 || m_zonetype == 16
			|| m_zonetype == 73 || m_zonetype == 41 || m_zonetype == 40)
		{
			m_resChoice.add(AREC);
			m_resChoice.add(AAAAREC);
			m_resChoice.add(CNAMEREC);
			m_resChoice.add(HINFOREC);
			m_resChoice.add(LOCREC);
			m_resChoice.add(MBREC);
			m_resChoice.add(MGREC);
			m_resChoice.add(MINFOREC);
			m_resChoice.add(MRREC);
			m_resChoice.add(MXREC);
			m_resChoice.add(PTRREC);
			m_resChoice.add(RPREC);
			m_resChoice.add(SRVREC);
			m_resChoice.add(TXTREC);
			m_resChoice.add(WKSREC);
		}
		else if (m_zonetype == 6 || m_zonetype == 17 || m_zonetype == 74
			|| m_zonetype == 67 || m_zonetype == 20 || m_zonetype == 21)
		{
			m_resChoice.add(PTRREC);
			m_resChoice.add(AREC);
			m_resChoice.add(CNAMEREC);
		}

		// Example: type 6 with a non-empty name shows the PTR card; type 5 shows A; any type with
		// an empty name shows A; a type in neither group with a non-empty name shows no card here.
		if (m_zonename.length() != 0
			&& m_zonetype != 5 && m_zonetype != 16 && m_zonetype != 66
			&& m_zonetype != 73 && m_zonetype != 41 && m_zonetype != 40)
		{
			if (m_zonetype == 6 || m_zonetype == 17 || m_zonetype == 74
				|| m_zonetype == 67 || m_zonetype == 20 || m_zonetype == 21)
			{
				((CardLayout)m_recPnl.getLayout()).show(m_recPnl, PTRREC);
				// Runs the same handler a user selection would. The handler reads the choice's
				// selected item, not the event's item, so it sets m_recType from the first item
				// added.
				itemStateChanged(new ItemEvent(m_resChoice, ItemEvent.ITEM_STATE_CHANGED, PTRREC, ItemEvent.SELECTED));
			}
		}
		else
		{
			((CardLayout)m_recPnl.getLayout()).show(m_recPnl, AREC);
			itemStateChanged(new ItemEvent(m_resChoice, ItemEvent.ITEM_STATE_CHANGED, AREC, ItemEvent.SELECTED));
		}
	}

	// itemStateChanged
	//
	public void itemStateChanged(ItemEvent evt)
	{
		Object obj = evt.getSource();

		if (obj == m_resChoice)
		{
			String objChoice = m_resChoice.getSelectedItem();
			((CardLayout)m_recPnl.getLayout()).show(m_recPnl, objChoice);
			m_parentDlg.ShowRightPanel(false);
			if (objChoice.compareTo(AREC) == 0)
				m_recType = "arec";
			else if (objChoice.compareTo(AAAAREC) == 0)
				m_recType = "aaaarec";
			else if (objChoice.compareTo(CNAMEREC) == 0)
			{
				// EnableSelect is called for exactly the ten types that later receive SetHost
				// calls from the host-list branch below.
				cnameRec.EnableSelect();
				m_recType = "cnamerec";
			}
			else if (objChoice.compareTo(HINFOREC) == 0)
			{
				hinfoRec.EnableSelect();
				m_recType = "hinforec";
			}
			else if (objChoice.compareTo(LOCREC) == 0)
			{
				locRec.EnableSelect();
				m_recType = "locrec";
			}
			else if (objChoice.compareTo(MBREC) == 0)
			{
				mbRec.EnableSelect();
				m_recType = "mbrec";
			}
			else if (objChoice.compareTo(MINFOREC) == 0)
				m_recType = "minforec";
			else if (objChoice.compareTo(MGREC) == 0)
			{
				mgRec.EnableSelect();
				m_recType = "mgrec";
			}
			else if (objChoice.compareTo(MRREC) == 0)
				m_recType = "mrrec";
			else if (objChoice.compareTo(MXREC) == 0)
			{
				mxRec.EnableSelect();
				m_recType = "mxrec";
			}
			else if (objChoice.compareTo(PTRREC) == 0)
				m_recType = "ptrrec";
			else if (objChoice.compareTo(RPREC) == 0)
			{
				rpRec.EnableSelect();
				m_recType = "rprec";
			}
			else if (objChoice.compareTo(SRVREC) == 0)
			{
				srvRec.EnableSelect();
				m_recType = "srvrec";
			}
			else if (objChoice.compareTo(TXTREC) == 0)
			{
				txtRec.EnableSelect();
				m_recType = "txtrec";
			}
			else if (objChoice.compareTo(WKSREC) == 0)
			{
				wksRec.EnableSelect();
				m_recType = "wksrec";
			}
			else
				m_recType = "";
		}
		else if (obj == m_hostChoice)
		{
			PopulateHostList(true);
		}
		else if (obj == m_hostList && evt.getStateChange() == ItemEvent.SELECTED)
		{
			String recChoice = m_resChoice.getSelectedItem();
			String host = m_hostList.getSelectedItem(); 

			if (recChoice.compareTo(CNAMEREC) == 0)
				cnameRec.SetHost(host);
			else if (recChoice.compareTo(HINFOREC) == 0)
				hinfoRec.SetHost(host);
			else if (recChoice.compareTo(LOCREC) == 0)
				locRec.SetHost(host);
			else if (recChoice.compareTo(MBREC) == 0)
				mbRec.SetHost(host);
			else if (recChoice.compareTo(MGREC) == 0)
				mgRec.SetHost(host);
			else if (recChoice.compareTo(MXREC) == 0)
				mxRec.SetHost(host);
			else if (recChoice.compareTo(RPREC) == 0)
				rpRec.SetHost(host);
			else if (recChoice.compareTo(SRVREC) == 0)
				srvRec.SetHost(host);
			else if (recChoice.compareTo(TXTREC) == 0)
				txtRec.SetHost(host);
			else if (recChoice.compareTo(WKSREC) == 0)
			{
				wksRec.SetHost(host);
				// WKS also looks up the A-record value for the chosen host through m_aList, which
				// ShowRightPanel built for WKS. An empty value leaves the editor's IP unchanged.
				String ipAddr = m_aList.GetValueForRec(host, AREC); 
				if(ipAddr.length() != 0)
					wksRec.SetIP(ipAddr);
			}
		}
	}

	// ResetPage
	//
	public void ResetPage()
	{
		// Any label not matched here, including the read-only label, falls through to otherRec.
		String objChoice = m_resChoice.getSelectedItem();

		if (objChoice.compareTo(AREC) == 0)
			aRec.ResetPage();
		else if (objChoice.compareTo(AAAAREC) == 0)
			aaaaRec.ResetPage();
		else if (objChoice.compareTo(CNAMEREC) == 0)
			cnameRec.ResetPage();
		else if (objChoice.compareTo(HINFOREC) == 0)
			hinfoRec.ResetPage();
		else if (objChoice.compareTo(LOCREC) == 0)
			locRec.ResetPage();
		else if (objChoice.compareTo(MBREC) == 0)
			mbRec.ResetPage();
		else if (objChoice.compareTo(MGREC) == 0)
			mgRec.ResetPage();
		else if (objChoice.compareTo(MINFOREC) == 0)
			minfoRec.ResetPage();
		else if (objChoice.compareTo(MRREC) == 0)
			mrRec.ResetPage();
		else if (objChoice.compareTo(MXREC) == 0)
			mxRec.ResetPage();
		else if (objChoice.compareTo(PTRREC) == 0)
			ptrRec.ResetPage();
		else if (objChoice.compareTo(RPREC) == 0)
			rpRec.ResetPage();
		else if (objChoice.compareTo(SRVREC) == 0)
			srvRec.ResetPage();
		else if (objChoice.compareTo(TXTREC) == 0)
			txtRec.ResetPage();
		else if (objChoice.compareTo(WKSREC) == 0)
			wksRec.ResetPage();
		else
			otherRec.ResetPage();

		// Cleared so GetRecList returns null until the next successful checkData for a
		// list-producing type.
		m_list = null;
	}

	// CreateNew
	//
	public void CreateNew()
	{
		// The first group builds the 13 remaining editors; with A and PTR from BuildRecordPanel,
		// every one of its 15 choice items has a card. The second group adds only CNAME to match
		// its three items. Other zone types build nothing.
		if (m_zonetype == 5 || m_zonetype == 66 || m_zonetype == 16
			|| m_zonetype == 73 || m_zonetype == 41 || m_zonetype == 40)
		{
			// build other dialogs
			aaaaRec = new AAAARecProps(m_parentWnd);
			cnameRec = new CNameProps(m_parentWnd, m_parentDlg, null);
			hinfoRec = new HINFORecProps(m_parentWnd, m_parentDlg, null);
			locRec = new LOCRecProps(m_parentWnd, m_parentDlg, null);
			mbRec = new MBRecProps(m_parentWnd, m_parentDlg, null);
			mgRec = new MGRecProps(m_parentWnd, m_parentDlg, null);
			minfoRec = new MINFORecProps(m_parentWnd);
			mrRec = new MRRecProps(m_parentWnd);
			mxRec = new MXRecProps(m_parentWnd, m_parentDlg, null);
			rpRec = new RPRecProps(m_parentWnd, m_parentDlg, null);
			srvRec = new SRVRecProps(m_parentWnd, m_parentDlg, null);
			txtRec = new TXTRecProps(m_parentWnd, m_parentDlg, null);
			wksRec = new WKSRecProps(m_parentWnd, m_parentDlg, null,null);

			aaaaRec.SetZoneName(m_zonename, m_zoneid);
			// Passes the TTL already stored by SetTTL; a later SetTTL also reaches these editors,
			// because it forwards to any AAAA or MINFO editor that exists.
			aaaaRec.SetTTL(m_ttl);
			cnameRec.SetInfo(m_zonename,m_zonetype);
			hinfoRec.SetInfo(m_zonename);
			locRec.SetInfo(m_zonename);
			mbRec.SetInfo(m_zonename);
			mgRec.SetInfo(m_zonename);
			minfoRec.SetZoneName(m_zonename, m_zoneid);
			minfoRec.SetTTL(m_ttl);
			mrRec.SetZoneName(m_zonename);
			mxRec.SetInfo(m_zonename);
			rpRec.SetZoneName(m_zonename);
			srvRec.SetInfo(m_zonename);
			txtRec.SetZoneName(m_zonename);
			wksRec.SetInfo(m_zonename);

			// add records to panel
			m_recPnl.add(AAAAREC, aaaaRec);
			m_recPnl.add(CNAMEREC, cnameRec);
			m_recPnl.add(HINFOREC, hinfoRec);
			m_recPnl.add(LOCREC, locRec);
			m_recPnl.add(MBREC, mbRec);
			m_recPnl.add(MGREC, mgRec);
			m_recPnl.add(MINFOREC, minfoRec);
			m_recPnl.add(MRREC, mrRec);
			m_recPnl.add(MXREC, mxRec);
			m_recPnl.add(RPREC, rpRec);
			m_recPnl.add(SRVREC, srvRec);
			m_recPnl.add(TXTREC, txtRec);
			m_recPnl.add(WKSREC, wksRec);
		}
		else if (m_zonetype == 6 || m_zonetype == 17 || m_zonetype == 74
			|| m_zonetype == 67 || m_zonetype == 20 || m_zonetype == 21)
		{
			// use default dialog for A/PTR
			cnameRec = new CNameProps(m_parentWnd, m_parentDlg, null);
			m_recPnl.add(CNAMEREC, cnameRec);
			cnameRec.SetInfo(m_zonename,m_zonetype);
		}
	}

	// SetRecType
	//
	public void SetRecType(String type)
	{
		// add record type to the choice list
		if ((type.compareTo("NS") == 0)
			|| (type.compareTo("ISDN") == 0)
			|| (type.compareTo("NSAP") == 0)
			|| (type.compareTo("X25") == 0)
			|| (type.compareTo("NXT") == 0)
			|| (type.compareTo("SIG") == 0)
			|| (type.compareTo("KEY") == 0)
			|| (type.compareTo("PX") == 0))
		{
			// The eight listed types share the read-only card; m_recTitle keeps the real type name
			// for SetData.
			m_resChoice.add(OTHERREC);
			m_resChoice.select(OTHERREC);
			m_recType = type.toLowerCase() + "rec";
			m_recTitle = type;
			otherRec = new OtherRecProps(m_parentWnd);
			m_recPnl.add(OTHERREC, otherRec);
		}
		else
			m_resChoice.select(type);

		// Runs after either path; for the eight read-only types, and for A and PTR whose editors
		// already exist, no branch matches.
		if(type.compareTo(AAAAREC) == 0)
		{
			aaaaRec = new AAAARecProps(m_parentWnd);
			m_recPnl.add(AAAAREC,aaaaRec);
			aaaaRec.SetZoneName(m_zonename, m_zoneid);
		}
		else if(type.compareTo(CNAMEREC) == 0)
		{
			cnameRec = new CNameProps(m_parentWnd, m_parentDlg, null);
			m_recPnl.add(CNAMEREC,cnameRec);
			cnameRec.SetInfo(m_zonename,m_zonetype);
		}
		else if(type.compareTo(HINFOREC) == 0)
		{
			hinfoRec = new HINFORecProps(m_parentWnd, m_parentDlg, null);
			m_recPnl.add(HINFOREC,hinfoRec);
			hinfoRec.SetInfo(m_zonename);
		}
		else if(type.compareTo(LOCREC) == 0)
		{
			locRec = new LOCRecProps(m_parentWnd, m_parentDlg, null);
			m_recPnl.add(LOCREC,locRec);
			locRec.SetInfo(m_zonename);
		}
		else if(type.compareTo(MBREC) == 0)
		{
			mbRec = new MBRecProps(m_parentWnd, m_parentDlg, null);
			m_recPnl.add(MBREC,mbRec);
			mbRec.SetInfo(m_zonename);
		}
		else if(type.compareTo(MINFOREC) == 0)
		{
			minfoRec = new MINFORecProps(m_parentWnd);
			m_recPnl.add(MINFOREC,minfoRec);
			minfoRec.SetZoneName(m_zonename, m_zoneid);
		}
		else if(type.compareTo(MGREC) == 0)
		{
			mgRec = new MGRecProps(m_parentWnd, m_parentDlg, null);
			m_recPnl.add(MGREC,mgRec);
			mgRec.SetInfo(m_zonename);
		}
		else if(type.compareTo(MRREC) == 0)
		{
			mrRec = new MRRecProps(m_parentWnd);
			m_recPnl.add(MRREC,mrRec);
			mrRec.SetZoneName(m_zonename);
		}
		else if(type.compareTo(MXREC) == 0)
		{
			mxRec = new MXRecProps(m_parentWnd, m_parentDlg, null);
			m_recPnl.add(MXREC,mxRec);
			mxRec.SetInfo(m_zonename);
		}
		else if(type.compareTo(RPREC) == 0)
		{
			rpRec = new RPRecProps(m_parentWnd, m_parentDlg, null);
			m_recPnl.add(RPREC,rpRec);
			rpRec.SetZoneName(m_zonename);
		}
		else if(type.compareTo(SRVREC) == 0)
		{
			srvRec = new SRVRecProps(m_parentWnd, m_parentDlg, null);
			m_recPnl.add(SRVREC,srvRec);
			srvRec.SetInfo(m_zonename);
		}
		else if(type.compareTo(TXTREC) == 0)
		{
			txtRec = new TXTRecProps(m_parentWnd, m_parentDlg, null);
			m_recPnl.add(TXTREC,txtRec);
			txtRec.SetZoneName(m_zonename);
		}
		else if(type.compareTo(WKSREC) == 0)
		{
			wksRec = new WKSRecProps(m_parentWnd, m_parentDlg, null,null);
			m_recPnl.add(WKSREC,wksRec);
			wksRec.SetInfo(m_zonename);
		}

		// Fires the type-change handler so the card and m_recType follow the new selection, as
		// SetParentInfo does.
		itemStateChanged(new ItemEvent(m_resChoice, ItemEvent.ITEM_STATE_CHANGED, type, ItemEvent.SELECTED));
		m_resChoice.setEnabled(false);
	}

	// SetData
	//
	public void SetData(String[] data)
	{
		// Forwards the record fields to the editor of the selected type, so that editor must
		// already have been built by CreateNew or SetRecType.
		String objChoice = m_resChoice.getSelectedItem();

		if (objChoice.compareTo(AREC) == 0)
			aRec.SetData(data);
		else if (objChoice.compareTo(AAAAREC) == 0)
			aaaaRec.SetData(data);
		else if (objChoice.compareTo(CNAMEREC) == 0)
			cnameRec.SetData(data);
		else if (objChoice.compareTo(HINFOREC) == 0)
			hinfoRec.SetData(data);
		else if (objChoice.compareTo(LOCREC) == 0)
			locRec.SetData(data);
		else if (objChoice.compareTo(MBREC) == 0)
			mbRec.SetData(data);
		else if (objChoice.compareTo(MINFOREC) == 0)
			minfoRec.SetData(data);
		else if (objChoice.compareTo(MGREC) == 0)
			mgRec.SetData(data);
		else if (objChoice.compareTo(MRREC) == 0)
			mrRec.SetData(data);
		else if (objChoice.compareTo(MXREC) == 0)
			mxRec.SetData(data);
		else if (objChoice.compareTo(PTRREC) == 0)
			ptrRec.SetData(data);
		else if (objChoice.compareTo(RPREC) == 0)
			rpRec.SetData(data);
		else if (objChoice.compareTo(SRVREC) == 0)
			srvRec.SetData(data);
		else if (objChoice.compareTo(TXTREC) == 0)
			txtRec.SetData(data);
		else if (objChoice.compareTo(WKSREC) == 0)
			wksRec.SetData(data);
		else
		{
			otherRec.SetData(data);
			// The read-only editor also gets the stored type name from SetRecType.
			otherRec.SetRecType(m_recTitle);
		}
	}

	// checkData
	//
	public boolean checkData()
	{
		// Returns false as soon as the selected editor rejects its input, leaving the previous
		// name, value and list untouched. The read-only type skips validation and always copies. A
		// label that matches no branch returns true with nothing copied.
		String objChoice = m_resChoice.getSelectedItem();

		if (objChoice.compareTo(AREC) == 0)
		{
			if (!aRec.checkData())
				return false;

			m_recName = aRec.GetName();
			m_recVal = aRec.GetValue();
			// Only A, AAAA, MINFO and PTR supply a record list; other types leave m_list as it
			// was.
			m_list = aRec.GetRecList();
		}
		else if (objChoice.compareTo(AAAAREC) == 0)
		{
			if (!aaaaRec.checkData())
				return false;

			m_recName = aaaaRec.GetName();
			m_recVal = aaaaRec.GetValue();
			m_list = aaaaRec.GetRecList();
		}
		else if (objChoice.compareTo(CNAMEREC) == 0)
		{
			if (!cnameRec.checkData())
				return false;

			m_recName = cnameRec.GetName();
			m_recVal = cnameRec.GetValue();
		}
		else if (objChoice.compareTo(HINFOREC) == 0)
		{
			if (!hinfoRec.checkData())
				return false;

			m_recName = hinfoRec.GetName();
			m_recVal = hinfoRec.GetValue();
		}
		else if (objChoice.compareTo(LOCREC) == 0)
		{
			if (!locRec.checkData())
				return false;

			m_recName = locRec.GetName();
			m_recVal = locRec.GetValue();
		}
		else if (objChoice.compareTo(MBREC) == 0)
		{
			if (!mbRec.checkData())
				return false;

			m_recName = mbRec.GetName();
			m_recVal = mbRec.GetValue();
		}
		else if (objChoice.compareTo(MGREC) == 0)
		{
			if (!mgRec.checkData())
				return false;

			m_recName = mgRec.GetName();
			m_recVal = mgRec.GetValue();
		}
		else if (objChoice.compareTo(MINFOREC) == 0)
		{
			if (!minfoRec.checkData())
				return false;

			m_recName = minfoRec.GetName();
			m_recVal = minfoRec.GetValue();
			m_list = minfoRec.GetRecList();
		}
		else if (objChoice.compareTo(MRREC) == 0)
		{
			if (!mrRec.checkData())
				return false;

			m_recName = mrRec.GetName();
			m_recVal = mrRec.GetValue();
		}
		else if (objChoice.compareTo(MXREC) == 0)
		{
			if (!mxRec.checkData())
				return false;

			m_recName = mxRec.GetName();
			m_recVal = mxRec.GetValue();
		}
		else if (objChoice.compareTo(PTRREC) == 0)
		{
			if (!ptrRec.checkData())
				return false;

			m_recName = ptrRec.GetName();
			m_recVal = ptrRec.GetValue();
			m_list = ptrRec.GetRecList();
		}
		else if (objChoice.compareTo(RPREC) == 0)
		{
			if (!rpRec.checkData())
				return false;

			m_recName = rpRec.GetName();
			m_recVal = rpRec.GetValue();
		}
		else if (objChoice.compareTo(SRVREC) == 0)
		{
			if (!srvRec.checkData())
				return false;

			m_recName = srvRec.GetName();
			m_recVal = srvRec.GetValue();
		}
		else if (objChoice.compareTo(TXTREC) == 0)
		{
			if (!txtRec.checkData())
				return false;

			m_recName = txtRec.GetName();
			m_recVal = txtRec.GetValue();
		}
		else if (objChoice.compareTo(WKSREC) == 0)
		{
			if (!wksRec.checkData())
				return false;

			m_recName = wksRec.GetName();
			m_recVal = wksRec.GetValue();
		}
		else if (objChoice.compareTo(OTHERREC) == 0)
		{
			m_recName = otherRec.GetName();
			m_recVal = otherRec.GetValue();
		}
		return true;
	}

	// SetTTL
	//
	public void SetTTL(String ttl)
	{
		// Stored so that editors built later by CreateNew (AAAA, MINFO) receive it. The null
		// checks apply it now only to those of the four TTL-taking editors that already exist.
		m_ttl = ttl;
		if(aRec != null)
			aRec.SetTTL(ttl);
		if(aaaaRec != null)
			aaaaRec.SetTTL(ttl);
		if(minfoRec != null)
			minfoRec.SetTTL(ttl);
		if(ptrRec != null)
			ptrRec.SetTTL(ttl);
	}

	// other info retrieval methods
	//
	public String GetRecType()
	{
		// Returns the key set by itemStateChanged or SetRecType.
		return m_recType;
	}

	public String GetName()
	{
		// The name and value below hold what the last successful checkData copied from the editor,
		// or "" if none has succeeded yet.
		return m_recName;
	}

	public String GetValue()
	{
		return m_recVal;
	}

	public DNSRRList GetRecList()
	{
		return m_list;
	}
}
