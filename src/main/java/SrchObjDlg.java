/*
 * Builds a dialog that collects a search string and a set of object kinds to search for, using
 * checkboxes grouped into DNS, DHCP, Radius and user panels. The constructor reads a userObj from
 * mainUI's oldnode, and that object's numeric type decides which checkboxes are relabeled, enabled
 * and pre-checked, and whether Search Sub-Objects can be changed. Toggling that box switches
 * between every kind available for the type and only the selected object's own kind. On OK,
 * checkData copies the text, validates it and turns the checked boxes into string keys in m_vObjs.
 * Callers then read GetSearchString and GetSearchObjs, which OnCancel empties.
 */
import COM.zenvenix.ui.containers.NdBorderPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

public class SrchObjDlg extends MIDialog implements ItemListener
{
	private mainUI		mui;
	/**
	 * The object the search starts from; its type decides the labels, which boxes are enabled and
	 * whether Sub-Objects can be changed.
	 */
	private userObj		m_obj;


	/**
	 * Window listener that disposes the owning search dialog when a window of type UpdateResult is
	 * closing; closing events from any other source are ignored.
	 */
	public static class UpdateWinListener extends WindowAdapter
	{
		private SrchObjDlg	dialog;
		
		public void windowClosing ( WindowEvent e )
		{
			if( e.getSource() instanceof UpdateResult )
			{
				dialog.dispose();
			}
		}
		
		public UpdateWinListener(SrchObjDlg dlg)
		{
			super();
			dialog = dlg;
		}
	}

	/**
	 * Order matters here: buildPanels must create the checkboxes before AlterLabels relabels them
	 * and enableAvailSubItems sets them. If the type is not one enableAvailSubItems knows, the
	 * constructor returns early. All twelve service boxes are then left cleared and disabled, and
	 * setStateOfSubItemCheckbx is skipped, so Sub-Objects is not forced on.
	 */
	public SrchObjDlg(mainUI m)
	{
		super(m, "Search Meta IP Objects", true);
		mui = m;
		// The cast requires the node's payload to be a userObj; its type field drives every switch
		// below.
		m_obj = (userObj)m.oldnode.get();
		
		buildPanels();
		AlterLabels();
		SetButtons();

		m_vObjs = new Vector();
		
		this.setSize(500, 480);
		if(!enableAvailSubItems())
			return;
		
		setStateOfSubItemCheckbx();
	}
	
	
	/**
	 * Label and text field share the first row, since REMAINDER ends it. RELATIVE makes
	 * Sub-Objects the next-to-last cell of the second row, and REMAINDER places Exact Match after
	 * it.
	 */
	private void		AddSrchStrPanel()
	{
		NdBorderPanel pSrchStr = new NdBorderPanel();

		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		pSrchStr.setLayout(gb);
		pSrchStr.setLabelFont(dfInfo.DEF_FONT);
		
		m_srchTxtLbl = new MILabel("Search String");
		c.insets = new Insets(10, 3, 3, 3);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		gb.setConstraints(m_srchTxtLbl, c);
		pSrchStr.add(m_srchTxtLbl);
		
		m_srchTxtEdit = new MITextField(30);
		m_srchTxtEdit.setTextType(6);
		// '*' is not in the excluded set, so wildcards can reach checkData, which rejects them
		// only when Exact Match is checked.
		m_srchTxtEdit.setExcludeChars(" ?<>,!#$%^&()=+`~/\"'|{}[]");
		c.gridwidth = GridBagConstraints.REMAINDER;
		gb.setConstraints(m_srchTxtEdit, c);
		pSrchStr.add(m_srchTxtEdit);
		
		m_srchSubsChk = new MICheckbox("Search Sub-Objects");
		m_srchSubsChk.addItemListener(this);
		c.insets = new Insets(10, 3, 3, 3);
		c.anchor = GridBagConstraints.WEST;
		c.gridwidth = GridBagConstraints.RELATIVE;
		gb.setConstraints(m_srchSubsChk, c);
		pSrchStr.add(m_srchSubsChk);		

		m_exactMatch = new MICheckbox("Exact Match Only");
		m_exactMatch.addItemListener(this);
		c.insets = new Insets(10, 3, 3, 3);
		c.anchor = GridBagConstraints.WEST;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gb.setConstraints(m_exactMatch, c);
		pSrchStr.add(m_exactMatch);
		
		// m_const is shared by every Add*Panel call and is changed rather than reset.
		// GridBagLayout.setConstraints stores a copy, so each panel keeps the values set at that
		// moment. gridwidth stays REMAINDER from buildPanels, which puts each panel on its own
		// row.
		m_const.gridheight = 2;
		m_const.weighty = 1.0;
		m_const.fill = GridBagConstraints.BOTH;
		m_gb.setConstraints(pSrchStr, m_const);
		m_dataPanel.add(pSrchStr);
	}
	
	/**
	 * GridLayout fills its cells row by row. The service and forward-record boxes share row one,
	 * forward zones and reverse records share row two, and reverse zones sits alone on row three.
	 */
	private void		AddDnsPanel()
	{
		dnsPanel = new NdBorderPanel();
		dnsPanel.setLayout(new java.awt.GridLayout(3,2));
		dnsPanel.setLabel("DNS Objects", 4);
		dnsPanel.setLabelFont(dfInfo.DEF_FONT);
	
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		
		c.gridwidth = GridBagConstraints.REMAINDER;

		m_dnsServChk = new MICheckbox("DNS Service Properties");
		m_dnsServChk.addItemListener(this);
		gb.setConstraints(m_dnsServChk, c);
		dnsPanel.add(m_dnsServChk);

		m_resRecsChk = new MICheckbox("Fwd Zone Resource Recs");
		m_resRecsChk.addItemListener(this);
		gb.setConstraints(m_resRecsChk, c);
		dnsPanel.add(m_resRecsChk);

		m_fwdZonesChk = new MICheckbox("Forward Zones");
		m_fwdZonesChk.addItemListener(this);
		gb.setConstraints(m_fwdZonesChk, c);
		dnsPanel.add(m_fwdZonesChk);

		m_revResRecsChk = new MICheckbox("Rev Zone Resource Recs");
		m_revResRecsChk.addItemListener(this);
		gb.setConstraints(m_revResRecsChk, c);
		dnsPanel.add(m_revResRecsChk);

		m_revZonesChk  = new MICheckbox("Reverse Zones");
		m_revZonesChk.addItemListener(this);
		gb.setConstraints(m_revZonesChk, c);
		dnsPanel.add(m_revZonesChk);
				
		m_const.gridheight = 2;
		m_const.weighty = 1.0;
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.fill = GridBagConstraints.BOTH;
		m_gb.setConstraints(dnsPanel, m_const);

		m_dataPanel.add(dnsPanel);
	}
	
	/**
	 * In the 2x2 grid, service and static leases take the first row and lease pools sits alone on
	 * the second.
	 */
	private void		AddDhcpPanel()
	{
		dhcpPanel = new NdBorderPanel();
		dhcpPanel.setLayout(new java.awt.GridLayout(2,2));
		dhcpPanel.setLabel("DHCP Objects", 4);
		dhcpPanel.setLabelFont(dfInfo.DEF_FONT);

		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.gridwidth = GridBagConstraints.REMAINDER;
		
		m_dhcpServChk = new MICheckbox("DHCP Service Properties");
		m_dhcpServChk.addItemListener(this);
		gb.setConstraints(m_dhcpServChk, c);
		dhcpPanel.add(m_dhcpServChk);
		
		m_staticLseChk = new MICheckbox("Static Leases");
		m_staticLseChk.addItemListener(this);
		gb.setConstraints(m_staticLseChk, c);
		dhcpPanel.add(m_staticLseChk);
		
		m_lsePoolsChk = new MICheckbox("Lease Pools");
		m_lsePoolsChk.addItemListener(this);
		gb.setConstraints(m_lsePoolsChk, c);
		dhcpPanel.add(m_lsePoolsChk);
		
		m_const.gridheight = 2;
		m_const.weighty = 1.0;
		m_const.fill = GridBagConstraints.BOTH;
		m_gb.setConstraints(dhcpPanel, m_const);		
		m_dataPanel.add(dhcpPanel);
	}
	
	/**
	 * The four Radius boxes fill the 2x2 grid exactly: service and realms, then clients and
	 * proxies.
	 */
	private void		AddRadiusPanel()
	{
		radiusPanel = new NdBorderPanel();
		radiusPanel.setLayout(new java.awt.GridLayout(2,2));
		radiusPanel.setLabel("Radius Objects", 4);
		radiusPanel.setLabelFont(dfInfo.DEF_FONT);

		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		
		m_radServChk = new MICheckbox("Radius Service Properties");
		m_radServChk.addItemListener(this);
		gb.setConstraints(m_radServChk, c);
		radiusPanel.add(m_radServChk);
		
		m_realmsChk = new MICheckbox("Realm Objects");
		m_realmsChk.addItemListener(this);
		gb.setConstraints(m_realmsChk, c);
		radiusPanel.add(m_realmsChk);
		
		m_clientsChk = new MICheckbox("Client Objects");
		m_clientsChk.addItemListener(this);
		gb.setConstraints(m_clientsChk, c);
		radiusPanel.add(m_clientsChk);
		
		m_proxiesChk = new MICheckbox("Proxy Objects");
		m_proxiesChk.addItemListener(this);
		gb.setConstraints(m_proxiesChk, c);
		radiusPanel.add(m_proxiesChk);
		
		m_const.gridheight = 2;
		m_const.weighty = 1.0;
		m_const.fill = GridBagConstraints.BOTH;
		m_gb.setConstraints(radiusPanel, m_const);
		m_dataPanel.add(radiusPanel);
	}

	/**
	 * The three user checkboxes sit in one row. disableAllSubItems, enableAvailSubItems and
	 * itemStateChanged never touch them, so they stay selectable for every object type and when
	 * sub-object search is off.
	 */
	private void		AddUsersPanel()
	{
		usersPanel = new NdBorderPanel();
		usersPanel.setLayout(new java.awt.GridLayout(1,3));
		usersPanel.setLabel("Users", 4);
		usersPanel.setLabelFont(dfInfo.DEF_FONT);

		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		
		m_userCNChk = new MICheckbox("Account Names");
		m_userCNChk.addItemListener(this);
		gb.setConstraints(m_userCNChk, c);
		usersPanel.add(m_userCNChk);
		
		m_userFNChk = new MICheckbox("Full Names");
		m_userFNChk.addItemListener(this);
		gb.setConstraints(m_userFNChk, c);
		usersPanel.add(m_userFNChk);
		
		m_userStIPChk = new MICheckbox("IP Address (Radius)");
		m_userStIPChk.addItemListener(this);
		gb.setConstraints(m_userStIPChk, c);
		usersPanel.add(m_userStIPChk);
		
		m_const.gridheight = 2;
		m_const.weighty = 1.0;
		m_const.fill = GridBagConstraints.BOTH;
		m_gb.setConstraints(usersPanel, m_const);
		m_dataPanel.add(usersPanel);
	}

	/**
	 * Relabels the single checkbox that stands for the selected object itself, using the same type
	 * groups as enableSingleSubItem. Types not listed, such as 0 or 15, keep the generic labels.
	 * Example: type 66 renames Forward Zones to Selected Forward Zone.
	 */
	private void AlterLabels()
	{
		switch( m_obj.type)
		{
			case 4:
			case 65:
				m_dnsServChk.setLabel("Selected DNS Service"); 
				break;
				
			case 5:
			case 14:
			case 16:
			case 66:
			case 71:
			case 73:
				m_fwdZonesChk.setLabel("Selected Forward Zone");
				break;
				
			case 6:
			case 17:
			case 67:
			case 74:
				m_revZonesChk.setLabel("Selected Reverse Zone");
				break;
			
			case 7:
			case 68:
				m_dhcpServChk.setLabel("Selected DHCP Service");		
				break;
			case 9:
			case 69:
				m_lsePoolsChk.setLabel("Selected Lease Pool");
				break;
			case 10:
			case 70:
				m_radServChk.setLabel("Selected Radius Service");
				break;
		}		
	}

	/**
	 * Every control is created here, so this must run before any method that reads or sets a
	 * checkbox. The left and right insets of 35 indent each group panel from the dialog edges.
	 */
	private void buildPanels()
	{
		// setup gridbaglayout
		m_gb = new GridBagLayout();
		m_const = new GridBagConstraints();
		m_const.gridwidth=GridBagConstraints.REMAINDER;
		m_const.gridheight=1;
		m_const.weightx=1.0;
		m_const.weighty=0.0;
		m_const.fill=GridBagConstraints.BOTH;
		m_const.insets=new Insets(3,35,3,35);

		// create panel
		m_dataPanel = new Panel();
		m_dataPanel.setLayout(m_gb);

		AddSrchStrPanel();
		AddDnsPanel();
		AddDhcpPanel();
		AddRadiusPanel();
		AddUsersPanel();
		
		super.AddDataPanel(m_dataPanel);

	}

	/**
	 * Checks run in a fixed order and stop at the first failure, each shown through one
	 * MIErrorDlg: blank text, then '*' with exact match, then no kind checked. The last check is
	 * also what fills m_vObjs, so the vector gains entries only after both text checks pass.
	 * Example: "host*" with Exact Match checked fails at the second step and focus returns to the
	 * text field.
	 */
	public boolean checkData()
	{
		// first update data
		UpdateData();

		m_err = new MIErrorDlg(mui, "Search Parameters Error", "");
		
		if(m_srchTxt.length() == 0)
		{
			m_err.SetError("Search String field cannot be blank. Enter text to search for.");
			m_err.setVisible(true);
			m_srchTxtEdit.requestFocus();
			return false;	
		}
		if(getExactMatch() && m_srchTxt.indexOf('*') > -1)
		{
			// asterisk was found in search string
			m_err.SetError("Search String cannot contain wildcards if searching for exact string match");
			m_err.setVisible(true);
			m_srchTxtEdit.requestFocus();
			return false;
		}
		
		if(!GetCheckedItems())
		{
			m_err.SetError("At least one object must be selected to perform the search.");
			m_err.setVisible(true);
			return false;
		}
		
		return true;
	}
	
	/**
	 * Clears and disables the twelve service checkboxes and leaves the user and option boxes
	 * alone. Both enable methods start here so that no box keeps a state from an earlier type
	 * group or mode.
	 */
	private void disableAllSubItems()
	{
		m_dnsServChk.setEnabled(false);	m_dnsServChk.setState(false);
		m_fwdZonesChk.setEnabled(false);		m_fwdZonesChk.setState(false);
		m_revZonesChk.setEnabled(false);		m_revZonesChk.setState(false);
		m_resRecsChk.setEnabled(false);		m_resRecsChk.setState(false);
		m_revResRecsChk.setEnabled(false);	m_revResRecsChk.setState(false);
		m_dhcpServChk.setEnabled(false);		m_dhcpServChk.setState(false);
		m_lsePoolsChk.setEnabled(false);		m_lsePoolsChk.setState(false);
		m_staticLseChk.setEnabled(false);	m_staticLseChk.setState(false);
		m_radServChk.setEnabled(false);		m_radServChk.setState(false);
		m_realmsChk.setEnabled(false);		m_realmsChk.setState(false);
		m_clientsChk.setEnabled(false);		m_clientsChk.setState(false);
		m_proxiesChk.setEnabled(false);		m_proxiesChk.setState(false);
	}
	
	/**
	 * Enables and checks the kinds reachable from the object's type. Types 0, 60 and 61 get all
	 * twelve boxes, and 1, 4, 62 and 65 get the five DNS boxes. The DHCP and Radius groups get
	 * their own boxes, forward and reverse zone types get their zone and record boxes, and 9 and
	 * 69 get pools and static leases. An unknown type logs a debug line and returns false with
	 * everything already cleared.
	 */
	private boolean enableAvailSubItems()
	{
		disableAllSubItems();
		switch( m_obj.type)
		{
			case 0:
			case 60:
			case 61:
				m_dnsServChk.setEnabled(true);
				m_dnsServChk.setState(true);
				
				m_fwdZonesChk.setEnabled(true);
				m_fwdZonesChk.setState(true);
	
				m_revZonesChk.setEnabled(true);
				m_revZonesChk.setState(true);
	
				m_resRecsChk.setEnabled(true);
				m_resRecsChk.setState(true);
	
				m_revResRecsChk.setEnabled(true);
				m_revResRecsChk.setState(true);
				
	
				m_dhcpServChk.setEnabled(true);
				m_dhcpServChk.setState(true);
	
				m_lsePoolsChk.setEnabled(true);
				m_lsePoolsChk.setState(true);
	
				m_staticLseChk.setEnabled(true);
				m_staticLseChk.setState(true);
	
				m_radServChk.setEnabled(true);
				m_radServChk.setState(true);
	
				m_realmsChk.setEnabled(true);
				m_realmsChk.setState(true);
	
				m_clientsChk.setEnabled(true);
				m_clientsChk.setState(true);
	
				m_proxiesChk.setEnabled(true);
				m_proxiesChk.setState(true);
	
				break;
			
			case 1:
			case 4:
			case 62:
			case 65:
				m_dnsServChk.setEnabled(true);
				m_dnsServChk.setState(true);
				
				m_fwdZonesChk.setEnabled(true);
				m_fwdZonesChk.setState(true);
	
				m_revZonesChk.setEnabled(true);
				m_revZonesChk.setState(true);
	
				m_resRecsChk.setEnabled(true);
				m_resRecsChk.setState(true);
	
				m_revResRecsChk.setEnabled(true);
				m_revResRecsChk.setState(true);
				
				break;
				
			case 2:
			case 7:
			case 15:
			case 63:
			case 68:
			case 72:
				m_dhcpServChk.setEnabled(true);
				m_dhcpServChk.setState(true);
	
				m_lsePoolsChk.setEnabled(true);
				m_lsePoolsChk.setState(true);
	
				m_staticLseChk.setEnabled(true);
				m_staticLseChk.setState(true);
				
				break;
				
			case 3:
			case 10:
			case 64:
			case 70:
				m_radServChk.setEnabled(true);
				m_radServChk.setState(true);
	
				m_realmsChk.setEnabled(true);
				m_realmsChk.setState(true);
	
				m_clientsChk.setEnabled(true);
				m_clientsChk.setState(true);
	
				m_proxiesChk.setEnabled(true);
				m_proxiesChk.setState(true);
				break;
				
			case 5:
			case 14:
			case 16:
			case 66:
			case 71:
			case 73:
				m_fwdZonesChk.setEnabled(true);
				m_fwdZonesChk.setState(true);
				
				m_resRecsChk.setEnabled(true);
				m_resRecsChk.setState(true);
				break;
				
			case 6:
			case 17:
			case 67:
			case 74:
				m_revZonesChk.setEnabled(true);
				m_revZonesChk.setState(true);
				
				m_revResRecsChk.setEnabled(true);
				m_revResRecsChk.setState(true);
				break;
				
			case 9:
			case 69:
				m_lsePoolsChk.setEnabled(true);
				m_lsePoolsChk.setState(true);
	
				m_staticLseChk.setEnabled(true);
				m_staticLseChk.setState(true);
				break;
				
			default:
				{
					MITools.DEBUG("Invalid Obj. type for Search");
					return false;
				}
		}
		
		return true;
	}

	/**
	 * Runs when Sub-Objects is turned off: only the box for the selected object itself is enabled
	 * and checked, using the same type groups as AlterLabels. Types with no case here, such as 0
	 * or 72, would end with every service box disabled. setStateOfSubItemCheckbx avoids that by
	 * locking Sub-Objects for those types.
	 */
	private void enableSingleSubItem()
	{
		disableAllSubItems();
		switch( m_obj.type)
		{
			case 4:
			case 65:
				m_dnsServChk.setEnabled(true);
				m_dnsServChk.setState(true);
				
				break;
				
			case 5:
			case 14:
			case 16:
			case 66:
			case 71:
			case 73:
				m_fwdZonesChk.setEnabled(true);
				m_fwdZonesChk.setState(true);
				
				break;
				
			case 6:
			case 17:
			case 67:
			case 74:
				m_revZonesChk.setEnabled(true);
				m_revZonesChk.setState(true);
				
				break;
			
			case 7:
			case 68:
				m_dhcpServChk.setEnabled(true);
				m_dhcpServChk.setState(true);
				
				break;
				
			case 9:
			case 69:
				m_lsePoolsChk.setEnabled(true);
				m_lsePoolsChk.setState(true);
				break;
				
			case 10:
			case 70:
				m_radServChk.setEnabled(true);
				m_radServChk.setState(true);
				
				break;
		}
		
	}

	/**
	 * Appends one key per checked box to m_vObjs in this fixed order, not screen order, and
	 * reports whether any box was checked. Example: with only Static Leases and Account Names
	 * checked, the vector gains StaticLease then UserCN and the method returns true.
	 */
	private boolean GetCheckedItems()
	{
		boolean	anyChecked = false;
		
		if(m_dnsServChk.getState())
		{
			m_vObjs.addElement("dnsService");
			anyChecked = true;
		}
		if(m_fwdZonesChk.getState()) 
		{
			m_vObjs.addElement("netdomain");
			anyChecked = true;
		}
		if(m_revZonesChk.getState())
		{
			m_vObjs.addElement("revdomain");
			anyChecked = true;
		}
		if(m_dhcpServChk.getState())
		{
			m_vObjs.addElement("dhcpService");
			anyChecked = true;
		}
		if(m_lsePoolsChk.getState())
		{
			m_vObjs.addElement("leasepool");
			anyChecked = true;
		}
		if(m_staticLseChk.getState()) 
		{
			m_vObjs.addElement("StaticLease");
			anyChecked = true;
		}
		if(m_radServChk.getState())
		{
			m_vObjs.addElement("radiusService");
			anyChecked = true;
		}
		if(m_realmsChk.getState())
		{
			m_vObjs.addElement("radiusRealm");
			anyChecked = true;
		}
		if(m_clientsChk.getState())
		{
			m_vObjs.addElement("radiusClient");
			anyChecked = true;
		}
		if(m_proxiesChk.getState())
		{
			m_vObjs.addElement("radiusProxy");
			anyChecked = true;
		}
		if(m_resRecsChk.getState()) 
		{
			m_vObjs.addElement("RRs");
			anyChecked = true;
		}
		if(m_revResRecsChk.getState())
		{
			m_vObjs.addElement("RevRRs");
			anyChecked = true;
		}
		if(m_userCNChk.getState())
		{
			m_vObjs.addElement("UserCN");
			anyChecked = true;
		}
		if(m_userFNChk.getState())
		{
			m_vObjs.addElement("UserFN");
			anyChecked = true;
		}
		if(m_userStIPChk.getState())
		{
			m_vObjs.addElement("UserIP");
			anyChecked = true;
		}
		return anyChecked;
	}

	/**
	 * Reads the checkbox at call time, not a value saved when OK was pressed.
	 */
	public boolean getExactMatch() {return m_exactMatch.getState();}
	
	
	/**
	 * m_srchTxt is null until UpdateData or OnCancel has run, and is empty after a cancel.
	 */
	public String GetSearchString()	{	return m_srchTxt;	}
	public Vector GetSearchObjs() 			{	return m_vObjs; 	}

	/**
	 * Only the Sub-Objects box is acted on; events from the other checkboxes that register this
	 * listener fall through. Rechecking the box restores every available kind to checked, which
	 * discards boxes the user had cleared. The DNS, DHCP and Radius panels follow the box, while
	 * the users panel stays enabled.
	 */
	public void itemStateChanged( ItemEvent e )
	{
		// toggle the sub-object checkboxes when "Search Sub-Objects" changes
		if(e.getSource() == m_srchSubsChk)
		{
			if(e.getStateChange() == ItemEvent.DESELECTED)
			{
				enableSingleSubItem();
				dnsPanel.setEnabled(false);
				dhcpPanel.setEnabled(false);
				radiusPanel.setEnabled(false);
			}
			else
			{
				enableAvailSubItems();
				dnsPanel.setEnabled(true);
				dhcpPanel.setEnabled(true);
				radiusPanel.setEnabled(true);
			}
		}
	}

	// override base class functions
	protected boolean OnOK()
	{
		// The base class receives false after checkData has already shown its error.
		if(checkData())
			return true;

		return false;
	}

	/**
	 * After a cancel, GetSearchObjs returns an empty vector and GetSearchString returns an empty
	 * string.
	 */
	protected boolean OnCancel()
	{
		// empty out the vector
		m_vObjs.removeAllElements();
		m_srchTxt = "";
		
		return true;
	}
	
	protected void OnHelp()
	{
		MITools.showHelp(m_helpFile, mui);
	}

	private void SetButtons()
	{
		super.setBtnLabel(1, "Search");
	}

	private void SetData(userObj obj)
	{

	}
	
	/**
	 * Starts with Sub-Objects checked, matching the all-available state that enableAvailSubItems
	 * has just set. Types 0 to 3, 15, 60 to 64 and 72 have no case in enableSingleSubItem, so the
	 * box is disabled for them and cannot be unchecked into a state with no service box enabled.
	 */
	private void setStateOfSubItemCheckbx()
	{
		m_srchSubsChk.setState(true);
		
		switch( m_obj.type)
		{
			case 0:
			case 1:
			case 2:
			case 3:
			case 15:
			case 60:
			case 61:
			case 62:
			case 63:
			case 64:
			case 72:
			{
				m_srchSubsChk.setEnabled(false);
				break;
			}
		}			
	}

	/**
	 * checkData relies on this copy of the field text, and GetSearchString returns it.
	 */
	public void UpdateData()
	{
    	m_srchTxt = m_srchTxtEdit.getText();
	}
	
	private String				m_helpFile	= dfInfo.helpDir + "Search.html";
	/**
	 * Holds the object-kind keys from GetCheckedItems, such as dnsService or RevRRs, and is
	 * created in the constructor.
	 */
	private Vector				m_vObjs;

	private MILabel				m_srchTxtLbl;
	private MITextField			m_srchTxtEdit;
	private String				m_srchTxt;
	private MICheckbox			m_srchSubsChk;
	private MICheckbox			m_exactMatch;
	
	private MICheckbox			m_dnsServChk;			//DNS Service
	private MICheckbox			m_fwdZonesChk;			//DNS Forward Lookup Zone
	private MICheckbox			m_revZonesChk;			//DNS Reverse Lookup Zone	
	private MICheckbox			m_resRecsChk;			//DNS Resource Records
	private MICheckbox			m_revResRecsChk;		//DNS Reverse Resource Records
	private MICheckbox			m_dhcpServChk;			//DHCP Service
	private MICheckbox			m_lsePoolsChk;			//Lease Pools
	private MICheckbox			m_staticLseChk;			//Static Leases
	private MICheckbox			m_radServChk;			//RADIUS protocol
	private MICheckbox			m_realmsChk;				//RADIUS Realm
	private MICheckbox			m_clientsChk;			//RADIUS Client
	private MICheckbox			m_proxiesChk;			//RADIUS Proxy
	
	private MICheckbox			m_userCNChk;
	private MICheckbox			m_userFNChk;
	private MICheckbox			m_userStIPChk;
	
	private Panel				m_dataPanel;
	private NdBorderPanel 		dnsPanel;
	private NdBorderPanel 		dhcpPanel;
	private NdBorderPanel 		radiusPanel;
	private NdBorderPanel 		usersPanel;
	private GridBagLayout		m_gb;
	/**
	 * Shared constraints reused by every Add*Panel method; a value set by one method carries over
	 * to the next.
	 */
	private GridBagConstraints	m_const;

	private MIErrorDlg			m_err;
}
