/*
 * Builds an AWT settings page for WINS access control: a radio group picks among no restrictions,
 * local networks, localhost or a custom list, and the custom section holds an address field, Allow
 * and Deny buttons, and two lists with Delete buttons. SetData keeps the caller's two vectors and
 * loads their addresses into the lists, ordering each list so entries with fewer trailing zero
 * octets come first. UpdateData clears those same vectors and refills them from the lists, and
 * GetAllow and GetDeny return them. SetData must run before UpdateData, because the vectors are
 * null until it does.
 */
import COM.zenvenix.ui.containers.NdBorderPanel;

import java.awt.BorderLayout;
import java.awt.CheckboxGroup;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

public class WINSACLPage extends Panel
	implements ItemListener, ActionListener
{

	public WINSACLPage()
	{
		// Every child added to the page fills a whole row and stretches horizontally; builder
		// methods change only gridheight and weighty before each addition.
		m_const.fill 					= GridBagConstraints.BOTH;
		m_const.gridwidth 			= GridBagConstraints.REMAINDER;
		m_const.insets 					= new Insets (3, 5, 3, 5);
		m_const.weightx 				= 1.0;
		setLayout 						(m_gb);
		BuildCustomPanel();
	}

	/**
	 * m_gb and m_const lay out the page itself, while m_custBag and m_custConst lay out the rows
	 * inside the custom section.
	 */
	private GridBagLayout			m_gb 				= new GridBagLayout ();
	private GridBagLayout			m_custBag;
	private GridBagConstraints		m_const 			= new GridBagConstraints ();
	private GridBagConstraints		m_custConst;
	private NdBorderPanel			m_custPnl;

	//GUI components
	private MILabel				m_ipLbl;
	private MILabel				m_maskLbl;
	private MILabel				m_allowLbl;
	private MILabel				m_denyLbl;
	private MIIPPanel				m_ipEdit;
	private MIIPPanel				m_maskEdit;
	private MIButton				m_allowBtn;
	private MIButton				m_denyBtn;
	private MIButton				m_allwDelBtn;
	private MIButton				m_denyDelBtn;
	private MIButton				m_allowAllBtn;
	private MIButton				m_denyAllBtn;
	private MIList					m_allowList;
	private MIList					m_denyList;
	private MICheckbox			m_aclDefRadio;
	private MICheckbox			m_aclNetRadio;
	private MICheckbox			m_aclHostRadio;
	private MICheckbox			m_aclCustRadio;

	private CheckboxGroup		m_aclGrp;

	/**
	 * These hold the caller's vectors by reference, so UpdateData changes the caller's objects in
	 * place.
	 */
	private Vector					m_vAllow;
	private Vector					m_vDeny;

	private void BuildRadioPanel ()
	{
		// The four checkboxes share one CheckboxGroup, so exactly one is selected, and "No
		// restrictions" starts selected.
		NdBorderPanel  panel = new NdBorderPanel ();
		panel.setLayout( new GridLayout(2, 2, 0, 5));
		panel.setLabel("WINS Access Controls", 4);
		panel.setLabelFont(dfInfo.DEF_FONT);
		m_aclGrp = new CheckboxGroup ();


		m_aclDefRadio 		= new MICheckbox ("No restrictions", m_aclGrp, true);
		m_aclNetRadio 		= new MICheckbox ("Local Networks Only", m_aclGrp, false);
		m_aclHostRadio 	= new MICheckbox ("Localhost Only", m_aclGrp, false);
		m_aclCustRadio 	= new MICheckbox ("Custom Access List", m_aclGrp, false);

		m_aclDefRadio.addItemListener 	(this);
		m_aclNetRadio.addItemListener 	(this);
		m_aclHostRadio.addItemListener 	(this);
		m_aclCustRadio.addItemListener	(this);

		panel.add 						(m_aclDefRadio);
		panel.add 						(m_aclNetRadio);
		panel.add 						(m_aclHostRadio);
		panel.add 						(m_aclCustRadio);

		// A height of one row and zero vertical weight keep this panel from taking extra height
		// when the page grows.
		m_const.gridheight 				= 1;
		m_const.weighty 				= 0;
		m_gb.setConstraints 				(panel, m_const);
		add 								(panel);
	}

	private void BuildCustomPanel ()
	{
		// The three builders below run in order, and each appends one full-width row to this
		// section.
		m_custPnl 			= new NdBorderPanel ();
		m_custBag 			= new GridBagLayout ();
		m_custConst 		= new GridBagConstraints ();
		m_custConst.fill 		= GridBagConstraints.BOTH;
		m_custConst.gridwidth = GridBagConstraints.REMAINDER;
		m_custConst.weightx 	= 1.0;

		m_custPnl.setLayout 		(m_custBag);
		m_custPnl.setLabel 		("Custom ACL (Explicit Allowed Addresses)", 4);
		m_custPnl.setLabelFont 	(dfInfo.DEF_FONT);

		BuildIPPanels ();
		BuildBtnPanel ();
		BuildListPanel ();

		// The custom section is given a height of four rows on the page.
		m_const.gridheight 			= 4;
		m_gb.setConstraints 			(m_custPnl, m_const);
		add (m_custPnl);
	}

	private void BuildIPPanels ()
	{
		// The centred FlowLayout has a 10-pixel gap between components and none vertically.
		Container		pnl = new Panel (new FlowLayout (FlowLayout.CENTER,
												10, 0));
		Container cnt = new Panel (new BorderLayout ());

		m_ipLbl 	= new MILabel ("IP Address or Network");
		m_ipEdit = new MIIPPanel ();
		m_ipEdit.SetAllowAll(true);
		cnt.add 	(BorderLayout.NORTH, m_ipLbl);
		cnt.add 	(BorderLayout.CENTER, m_ipEdit);
		pnl.add 	(cnt);
		m_custBag.setConstraints (pnl, m_custConst);
		m_custPnl.add 				(pnl);
	}

	private void BuildBtnPanel ()
	{
		Container pnl = new Panel (new FlowLayout ());

		m_allowBtn = new MIButton ("Allow");
		m_allowBtn.addActionListener (this);
		m_denyBtn = new MIButton 	("Deny");
		m_denyBtn.addActionListener(this);

		pnl.add (m_allowBtn);
		pnl.add (m_denyBtn);

		m_custBag.setConstraints 	(pnl, m_custConst);
		m_custPnl.add (pnl);
	}


	private void BuildListPanel ()
	{
		Container panel = new Panel ();
		GridBagLayout		gb 		= new GridBagLayout ();
		GridBagConstraints 	c 		= new GridBagConstraints ();
		panel.setLayout 					(gb);

		Container pnl = new Panel (new BorderLayout ());
		Container btnPnl = new Panel (new FlowLayout ());

		m_allowLbl = new MILabel ("Allowed");
		m_allowList = new MIList (8, false);
		m_allwDelBtn = new MIButton ("Delete");
		m_allwDelBtn.addActionListener(this);
		// Each Delete button starts disabled and is enabled once its list holds an entry.
		m_allwDelBtn.setEnabled(false);

		btnPnl.add(m_allwDelBtn);

		pnl.add (BorderLayout.NORTH, m_allowLbl);
		pnl.add (BorderLayout.CENTER, m_allowList);
		pnl.add (BorderLayout.SOUTH, btnPnl);

		c.insets 			= new Insets (3, 5, 3, 5);
		c.fill 				= GridBagConstraints.BOTH;
		// Both list panels take the same width and height and default to relative placement, so
		// the deny panel lands to the right of the allow panel.
		c.gridwidth 		= 3;
		c.gridheight 		= 3;
		c.weightx 			= 1.0;

		gb.setConstraints (pnl, c);
		panel.add (pnl);

		pnl = new Panel (new BorderLayout ());
		btnPnl = new Panel (new FlowLayout ());

		m_denyLbl = new MILabel ("Denied");
		m_denyList = new MIList (8, false);
		m_denyDelBtn = new MIButton ("Delete");
		m_denyDelBtn.addActionListener(this);
		m_denyDelBtn.setEnabled(false);

		btnPnl.add(m_denyDelBtn);

		pnl.add (BorderLayout.NORTH, m_denyLbl);
		pnl.add (BorderLayout.CENTER, m_denyList);
		pnl.add (BorderLayout.SOUTH, btnPnl);

		c.fill = GridBagConstraints.BOTH;
		c.gridwidth = 3;
		c.gridheight = 3;
		c.weightx = 1.0;

		gb.setConstraints (pnl, c);
		panel.add (pnl);
		// REMAINDER height makes the list row the last row of the custom section.
		m_custConst.gridheight = GridBagConstraints.REMAINDER;
		m_custBag.setConstraints (panel, m_custConst);
		m_custPnl.add (panel);
	}

	private void EnableCustomPanel (boolean bEnable)
	{
		m_ipLbl.setEnabled (bEnable);
		m_allowLbl.setEnabled  (bEnable);
		m_denyLbl.setEnabled (bEnable);
		m_ipEdit.setEnabled (bEnable);
		m_allowBtn.setEnabled(bEnable);
		m_denyBtn.setEnabled(bEnable);
		m_allwDelBtn.setEnabled (bEnable);
		m_denyDelBtn.setEnabled (bEnable);
		m_allowList.setEnabled (bEnable);
		m_denyList.setEnabled(bEnable);
	}

	// number of trailing zero octets, i.e. how wide a network the address covers
	private int countZeros (int octets[])
	{
		int count = 0;

		// Scans from the last octet backward and stops at the first nonzero one: {10,1,0,0} gives
		// 2, {10,0,0,1} gives 0, and {0,0,0,0} gives 4.
		for (int i = 3; i >=0; i--)
		{
			if (octets[i] == 0)
				count++;
			else
				break;
		}

		return count;
	}

	private boolean IPInList (String ip)
	{
		// Uses an exact string match across both lists, so an address already in either list is
		// refused by both insert methods.
		boolean bRet = false;
		int i, cnt;

		cnt = m_allowList.getItemCount ();
		if (0 != cnt)
		{
			for (i=0; i<cnt; i++)
			{
				if (0 == m_allowList.getItem (i).compareTo (ip))
				{
					bRet = true;
					break;
				}
			}
		}

		cnt = m_denyList.getItemCount ();
		if (0 != cnt && !bRet)
		{
			for (i=0; i<cnt; i++)
			{
				if ( 0 == m_denyList.getItem (i).compareTo (ip) )
				{
					bRet = true;
					break;
				}
			}
		}

		return bRet;
	}

	// inserts before the first entry covering a wider network, so specific addresses come first
	private void InsertIntoAllow (String ip)
	{
		int gzOrig[] = new int[4];
		int gzTest[] = new int[4];
		int i, cnt;

		// The octet arrays filled by MITools.checkIP are what countZeros reads for the ordering
		// test.
		MITools.checkIP(ip, gzOrig);
		cnt = m_allowList.getItemCount ();

		if (!IPInList (ip))
		{
			for (i=0; i<cnt; i++)
			{
				String		curIP = m_allowList.getItem (i);

				MITools.checkIP(curIP, gzTest);
				if ( countZeros(gzTest) > countZeros(gzOrig) )
				{
					m_allowList.add (ip, i);
					break;
				}
			}

			// The loop reaches cnt only without a break, which includes an empty list, so the
			// address goes at the end.
			if (i == cnt)
				m_allowList.add (ip);
		}
	}

	private void InsertIntoDeny (String ip)
	{
		int gzOrig[] = new int [4];
		int gzTest[] = new int [4];
		int i, cnt;

		// Applies the same ordering and duplicate rule as InsertIntoAllow to the deny list.
		MITools.checkIP (ip, gzOrig);
		cnt = m_denyList.getItemCount ();

		if (!IPInList (ip))
		{
			for (i=0; i<cnt; i++)
			{
				String curIP = m_denyList.getItem (i);
				MITools.checkIP(curIP, gzTest);
				if ( countZeros (gzTest) > countZeros(gzOrig) )
				{
					m_denyList.add (ip, i);
					break;
				}
			}

			if (i == cnt)
				m_denyList.add (ip);
		}
	}


	/*
	 * Interfaced method of ItemListener
	 *	Listens to checkbox state and enables/disables panels
 	 */
	public void itemStateChanged (ItemEvent e)
	{
		Object m_Object = e.getSource ();

		// DESELECTED events are ignored, so only the newly chosen radio decides whether the custom
		// controls are enabled.
		if (m_Object == m_aclDefRadio ||
			 m_Object == m_aclNetRadio ||
			 m_Object == m_aclHostRadio)
		{
			if (e.getStateChange () == ItemEvent.SELECTED)
			{
				EnableCustomPanel(false);
				return;
			}
		}
		else if (m_Object == m_aclCustRadio)
		{
			if (e.getStateChange () == ItemEvent.SELECTED)
			{
				EnableCustomPanel(true);
			}
		}
	}

	public void actionPerformed (ActionEvent e)
	{

		Object m_object = e.getSource ();
		int index = -1;

		if (m_object == m_allowBtn || m_object == m_denyBtn)
		{
			String ip = m_ipEdit.getText ();
			// Empty text adds nothing, but the field is still cleared below.
			if (ip.length () != 0)
			{

				if (m_object == m_allowBtn)
					InsertIntoAllow(ip);
				else
					InsertIntoDeny(ip);
			}
			m_ipEdit.clearOctets ();

			// The Delete buttons are only turned on here; the Delete branches turn them off.
			if (0 != m_allowList.getItemCount())
				m_allwDelBtn.setEnabled(true);

			if (0 != m_denyList.getItemCount())
				m_denyDelBtn.setEnabled(true);
		}
		else if (m_object == m_allwDelBtn)
		{
			index = m_allowList.getSelectedIndex();
			if (-1 != index)
			{
				m_allowList.remove (index);
				// Selecting row 0 after a removal leaves a selection, so Delete can be pressed
				// again without first clicking the list.
				m_allowList.select(0);
			}

			// Once the list is empty, its Delete button is disabled and Allow is re-enabled.
			if (0 == m_allowList.getItemCount())
			{
				if (m_allowAllBtn != null)
					m_allowAllBtn.setEnabled (true);
				m_allowBtn.setEnabled(true);
				m_allwDelBtn.setEnabled(false);
			}

		}
		else if (m_object == m_denyDelBtn)
		{
			index = m_denyList.getSelectedIndex();
			if (-1 != index)
			{
				m_denyList.remove (index);
				m_denyList.select(0);
			}

			if (0 == m_denyList.getItemCount())
			{
				if (m_denyAllBtn != null)
					m_denyAllBtn.setEnabled (true);
				m_denyBtn.setEnabled(true);
				m_denyDelBtn.setEnabled(false);
			}
		}
	}

	public void SetData (Vector vAllow, Vector vDeny)
	{
		// Lists are not cleared first. Loaded entries are added to any existing rows, and a deny
		// entry that matches an allow entry is dropped. Each element is cast to String.
		m_vAllow = vAllow;
		m_vDeny = vDeny;
		int i, cnt;

		cnt = vAllow.size ();
		for (i=0; i<cnt; i++)
		{
			InsertIntoAllow ((String) vAllow.elementAt (i));
		}

		cnt = vDeny.size ();
		for (i=0; i<cnt; i++)
		{
			InsertIntoDeny ((String) vDeny.elementAt (i));
		}

		if (0 != m_allowList.getItemCount())
			m_allwDelBtn.setEnabled(true);

		if (0 != m_denyList.getItemCount())
			m_denyDelBtn.setEnabled(true);
	}

	public void UpdateData ()
	{
		// Throws NullPointerException if SetData has not run. Otherwise it replaces the vectors'
		// contents with the lists' current order.
		m_vAllow.removeAllElements ();
		m_vDeny.removeAllElements ();
		int i, cnt;

		cnt = m_allowList.getItemCount ();
		for (i=0; i<cnt; i++)
		{
			m_vAllow.addElement (m_allowList.getItem (i));
		}

		cnt = m_denyList.getItemCount ();
		for (i=0; i<cnt; i++)
		{
			m_vDeny.addElement (m_denyList.getItem(i));
		}
	}

	public Vector GetAllow()
	{
		// Returns the vector passed to SetData, whose contents reflect the last UpdateData call.
		return m_vAllow;
	}

	public Vector GetDeny ()
	{
		return m_vDeny;
	}
}
