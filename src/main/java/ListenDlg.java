import COM.zenvenix.ui.containers.NdBorderPanel;
import COM.zenvenix.ui.grids.NdGridColPos;

import java.awt.BorderLayout;
import java.awt.CheckboxGroup;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;
import java.util.Vector;

/********************************************************************************
 * This is the main dialog for listen-on options. This dialog allows
 * the user to easily select the options for interfaces and ports.
 * 
 */
public class ListenDlg extends MIDialog implements ActionListener, ItemListener
{
    public ListenDlg(Frame parentWnd, String title, boolean bModal )
    {
        super(parentWnd, title, bModal);
		m_parentWnd = parentWnd;
        m_vOptions = new Vector();
		// Selection events from the address list are handled unless an Add is clearing the list.
		bHandleSelect = true;

        BuildDataPanel();
        super.AddDataPanel(m_dataPanel);
        super.ShowBtn(3, false);
        // set the size to a default.
        setSize(650, 550);
    }

	/**
	 * Same setup as the constructor above, but always modal.
	 */
	public ListenDlg(Frame parentWnd, String title)
	{
		super(parentWnd, title, true);
		m_parentWnd = parentWnd;
        m_vOptions  = new Vector();
		bHandleSelect = true;
			
        BuildDataPanel();

        super.AddDataPanel(m_dataPanel);
        // set the size to a default.
        super.ShowBtn(3, false);
        setSize(650, 550);
    
	}

    private void BuildDataPanel()
    {
        m_dataPanel = new Panel();
        m_gb = new GridBagLayout();
        m_const = new GridBagConstraints();

        m_dataPanel.setLayout(m_gb);
        
        // build each of the panels that will show on this dialog
        AddEditPanel();
        AddBtnPanel();
        AddListPanel();
        AddGridPanel();
    }

    private void AddEditPanel ()
    {
        Container panelSub = new NdBorderPanel();
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints constSub = new GridBagConstraints();

        // build up the panel that holds the edit text boxes and labels
        panelSub.setLayout(gb);

		// add the port label and text box. This item will not change.
		m_portLbl = new MILabel("Port");
		constSub.insets = new Insets(10, 10, 10, 5);
		constSub.gridwidth = GridBagConstraints.RELATIVE;
		constSub.fill = GridBagConstraints.HORIZONTAL;
		constSub.anchor = GridBagConstraints.WEST;
		constSub.weightx = 1.0;
		gb.setConstraints(m_portLbl, constSub);
		panelSub.add(m_portLbl);

		m_portEdit = new MITextField(4);
		m_portEdit.setTextType(2);
		// 53 is the standard DNS port. It is used as the default and restored after each Add.
		m_portEdit.setText("53");
		constSub.gridwidth = GridBagConstraints.REMAINDER;
		constSub.insets = new Insets(10, 5, 10, 5);
		constSub.fill = GridBagConstraints.NONE;
		gb.setConstraints(m_portEdit, constSub);
		panelSub.add(m_portEdit);

        
        // add a group of radio buttons that select a single address,
        // a network with mask or a predefined acl
        m_typeGrp = new CheckboxGroup();

        // single ip address acl
		m_custRadio = new MICheckbox("IP Address ACL", m_typeGrp, true);
		m_custRadio.addItemListener(this);
		constSub.insets = new Insets(5, 10, 2, 5);
		constSub.gridwidth = GridBagConstraints.REMAINDER;
		gb.setConstraints(m_custRadio, constSub);
		panelSub.add(m_custRadio);
		
		m_addrLbl = new MILabel("IP Address");
		constSub.insets = new Insets(3, 20, 5, 5);
		constSub.gridwidth = GridBagConstraints.RELATIVE;
		gb.setConstraints(m_addrLbl, constSub);
		panelSub.add(m_addrLbl);

        // this is the custom panel so make it enabled.
		m_ipAddr = new MIIPPanel();
		constSub.gridwidth = GridBagConstraints.REMAINDER;
		constSub.insets = new Insets(3, 5, 5, 5);
		constSub.fill = GridBagConstraints.NONE;
		gb.setConstraints(m_ipAddr, constSub);
		panelSub.add(m_ipAddr);

        // next radio button for using custom ip address and netmask.
		m_netRadio = new MICheckbox("Network ACL", m_typeGrp, false);
		m_netRadio.addItemListener(this);
		constSub.insets = new Insets(5, 10, 2, 5);
		constSub.gridwidth = GridBagConstraints.REMAINDER;
		gb.setConstraints(m_netRadio, constSub);
		panelSub.add(m_netRadio);

		// static text label
		m_netLbl = new MILabel("Network");
		constSub.insets = new Insets(3, 20, 5, 5);
		constSub.gridwidth = GridBagConstraints.RELATIVE;
		gb.setConstraints(m_netLbl, constSub);
		panelSub.add(m_netLbl);

		// this panel is only used when the network button is selected.
		m_netAddr = new MIIPPanel();
		constSub.gridwidth = GridBagConstraints.REMAINDER;
		constSub.insets = new Insets(3, 5, 5, 5);
		constSub.fill = GridBagConstraints.NONE;
		gb.setConstraints(m_netAddr, constSub);
		panelSub.add(m_netAddr);

        // static text label
		m_maskLbl = new MILabel("Net Mask");
		constSub.insets = new Insets(3, 20, 10, 5);
		constSub.gridwidth = GridBagConstraints.RELATIVE;
		gb.setConstraints(m_maskLbl, constSub);
		panelSub.add(m_maskLbl);

		// this panel is only used when the network button is selected.
		m_maskAddr = new MIIPPanel(true);
		constSub.gridwidth = GridBagConstraints.REMAINDER;
		constSub.insets = new Insets(3, 5, 10, 5);
		constSub.fill = GridBagConstraints.NONE;
		gb.setConstraints(m_maskAddr, constSub);
		panelSub.add(m_maskAddr);

		// set initial state to disabled for the network section
		m_netAddr.SetMaskPanel(m_maskAddr);
		// The dialog opens with the single-address radio selected, so the network section starts
		// disabled to match it.
		m_netAddr.setEnabled(false);
		m_netLbl.setEnabled(false);
		m_maskLbl.setEnabled(false);
		m_maskAddr.setEnabled(false);
		
        // predefined acl section
		m_aclRadio = new MICheckbox("Predefined ACL", m_typeGrp, false);
		m_aclRadio.addItemListener(this);
		constSub.insets = new Insets(5, 10, 2, 5);
		constSub.gridwidth = GridBagConstraints.REMAINDER;
		gb.setConstraints(m_aclRadio, constSub);
		panelSub.add(m_aclRadio);

		m_aclChoice = new MIChoice();
		// add the items that will always be in this list
		m_aclChoice.add("any");
		m_aclChoice.add("none");
		m_aclChoice.add("localhost");
		m_aclChoice.add("localnets");
		m_aclChoice.setEnabled(false);
		constSub.insets = new Insets(3, 20, 10, 5);
		constSub.gridwidth = GridBagConstraints.REMAINDER;
		// The predefined choice is the last component, so it takes the remaining rows of the edit
		// panel.
		constSub.gridheight = GridBagConstraints.REMAINDER;
		gb.setConstraints(m_aclChoice, constSub);
		panelSub.add(m_aclChoice);

		// specify the gridbag constraints for this element.
        m_const.insets = new Insets(7, 7, 10, 5);
        m_const.gridwidth = 3;
        m_const.gridheight = 1;
        m_const.weightx = .5;
        m_const.fill = GridBagConstraints.VERTICAL;
		m_const.anchor = GridBagConstraints.WEST;
        m_gb.setConstraints(panelSub, m_const);
        m_dataPanel.add(panelSub);
    }

    private void AddBtnPanel()
    {
        Panel panelSub = new Panel();
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints constSub = new GridBagConstraints();

        panelSub.setLayout(gb);

		m_listenBtn = new MIButton("Listen");
		m_listenBtn.addActionListener(this);
		constSub.insets = new Insets(10, 5, 15, 10);
		constSub.gridwidth = GridBagConstraints.REMAINDER;
		constSub.fill = GridBagConstraints.NONE;
		constSub.anchor = GridBagConstraints.CENTER;
		constSub.weightx = 1.0;
		gb.setConstraints(m_listenBtn, constSub);
		panelSub.add(m_listenBtn);

		m_ignoreBtn = new MIButton("Ignore");
		m_ignoreBtn.addActionListener(this);
		constSub.insets = new Insets(15, 5, 15, 10);
		gb.setConstraints(m_ignoreBtn, constSub);			
		panelSub.add(m_ignoreBtn);

		m_remBtn = new MIButton("Remove");
		m_remBtn.addActionListener(this);
		m_remBtn.setEnabled(false);
		constSub.insets = new Insets(15, 5, 10, 10);
		gb.setConstraints(m_remBtn, constSub);
		panelSub.add(m_remBtn);

        // setup the gbl for this panel's container
        m_const.insets = new Insets(7, 0, 10, 5);
        m_const.gridwidth = 1;
        m_const.gridheight = 1;
        m_const.weightx = 0;
        m_const.fill = GridBagConstraints.VERTICAL;
        m_gb.setConstraints(panelSub, m_const);
        m_dataPanel.add(panelSub);
    }

    private void AddListPanel()
    {
        Panel panelSub = new Panel(new BorderLayout(15, 15));
        Panel panelSub2 = new Panel(new FlowLayout());

		m_upBtn = new MIButton("Move Up");
		m_upBtn.addActionListener(this);
		m_upBtn.setEnabled(false);
		m_dwnBtn = new MIButton("Move Down");
		m_dwnBtn.addActionListener(this);
		m_dwnBtn.setEnabled(false);

		panelSub2.add(m_upBtn);
		panelSub2.add(m_dwnBtn);

		panelSub.add("South", panelSub2);

		m_addrList = new MIList(10, false);
		m_addrList.addItemListener(this);
		
		panelSub.add("Center", m_addrList);

        // now setup the GridBagLayout for this particular panel
        m_const.insets = new Insets(14, 5, 10, 14);
        m_const.gridwidth = GridBagConstraints.REMAINDER;
        m_const.gridheight = 1;
        m_const.weightx = 1;
        m_const.fill = GridBagConstraints.BOTH;

        m_gb.setConstraints(panelSub, m_const);
        m_dataPanel.add(panelSub);
    }

    private void AddGridPanel()
    {
        Panel panelSub = new Panel(new BorderLayout(10, 10));
        Panel panelSub2 = new Panel(new FlowLayout());

		m_addBtn = new MIButton("Add");
		m_addBtn.addActionListener(this);
		m_addBtn.setEnabled(false);

		m_editBtn = new MIButton("Edit");
		m_editBtn.addActionListener(this);
		m_editBtn.setEnabled(false);

		m_delBtn = new MIButton("Delete");
		m_delBtn.addActionListener(this);
		m_delBtn.setEnabled(false);

		panelSub2.add(m_addBtn);
		panelSub2.add(m_editBtn);
		panelSub2.add(m_delBtn);

		panelSub.add("North", panelSub2);

		GridHeadInfo info[] = new GridHeadInfo[2];
		info[0] = new GridHeadInfo("Port");
		info[1] = new GridHeadInfo("Address List");

		m_listTable = new MIGrid(info, null,
								 6, true);

		// set the background of the header back to default
		m_listTable.setHeaderBackground(dfInfo.DEF_BKGRND);
		// set the default sort column to the first column
		m_listTable.setSortCol(0);
		// set the column sizes by default
		m_listTable.setColWidth(new NdGridColPos(0,0), 115);
		m_listTable.setColWidth(new NdGridColPos(0,1), 490);

		panelSub.add("Center", m_listTable);

        // now setup the GridBagLayout for this particular panel
        m_const.insets = new Insets(10, 18, 7, 18);
        m_const.gridwidth = GridBagConstraints.REMAINDER;
        // A gridheight of 0 is GridBagConstraints.REMAINDER. Only this last panel sets weighty, so
        // it alone takes the extra vertical space.
        m_const.gridheight = 0;
        m_const.weightx = 1;
        m_const.weighty = 1;
        m_const.fill = GridBagConstraints.BOTH;

        m_gb.setConstraints(panelSub, m_const);
        m_dataPanel.add(panelSub);
    }

	private void addIfAble(String address)
	{
		// do your checking here and add as required
		String test = address;
		// check if we can add this item or not.
		if (address.startsWith("!"))
		{
			// ignore the ! character from now on
			test = address.substring(1);
		}

		int count = m_addrList.getItemCount();
		int i = 0;
		boolean bfound = false;

		if (count > 0)
		{			
			// search all items in the list for items that contain
			// the value we are looking to add
			for (i=0; i<count; i++)
			{
				// Matching is by equality, ignoring a leading !, so a new entry is refused whenever
				// the same address is listed with or without it. For example, "any"
				// is refused once "!any" is listed.
				if (m_addrList.getItem(i).equals(test) || m_addrList.getItem(i).equals("!" + test))
				{
					bfound = true;
					break;
				}
			}

			// if we did not find this, it is ok to add to the list
			if (bfound == false)
				m_addrList.add(address);
		}
		else
		{
			m_addrList.add(address);
		}
	}			

	// all the ItemListener events that can occur on this dialog happen in this method.
	public void itemStateChanged(ItemEvent evt)
	{
		Object obj = evt.getSource();

		// Each radio reacts only to SELECTED, because the group also reports the deselection of
		// the previous radio. Exactly one of the three input sections is enabled at a time.
		if (obj == m_custRadio && evt.getStateChange() == ItemEvent.SELECTED)
		{
			m_addrLbl.setEnabled(true);
			m_ipAddr.setEnabled(true);
			m_netLbl.setEnabled(false);
			m_netAddr.setEnabled(false);
			m_maskLbl.setEnabled(false);
			m_maskAddr.setEnabled(false);
			m_aclChoice.setEnabled(false);
		}
		else if (obj == m_netRadio && evt.getStateChange() == ItemEvent.SELECTED)
		{
			m_addrLbl.setEnabled(false);
			m_ipAddr.setEnabled(false);
			m_netLbl.setEnabled(true);
			m_netAddr.setEnabled(true);
			m_maskLbl.setEnabled(true);
			m_maskAddr.setEnabled(true);
			m_aclChoice.setEnabled(false);
		}
		else if (obj == m_aclRadio && evt.getStateChange() == ItemEvent.SELECTED)
		{
			m_addrLbl.setEnabled(false);
			m_ipAddr.setEnabled(false);
			m_netLbl.setEnabled(false);
			m_netAddr.setEnabled(false);
			m_maskLbl.setEnabled(false);
			m_maskAddr.setEnabled(false);
			m_aclChoice.setEnabled(true);
		}
		else if (obj == m_addrList && bHandleSelect == true)
		{
			int oldSel = m_addrList.getSelectedIndex();

			if (oldSel != -1)
			{
				m_remBtn.setEnabled(true);
				
				if (oldSel == 0)
				{
					m_upBtn.setEnabled(false);
					m_dwnBtn.setEnabled(true);
				}
				else if (oldSel == m_addrList.getItemCount() - 1)
				{
					m_upBtn.setEnabled(true);
					m_dwnBtn.setEnabled(false);
				}
				else
				{
					m_upBtn.setEnabled(true);
					m_dwnBtn.setEnabled(true);
				}
			}
		}
	}

    public void actionPerformed(ActionEvent evt)
    {
        Object obj = evt.getSource();
        
		if (obj == m_listenBtn)
		{
			MICheckbox btn = (MICheckbox) m_typeGrp.getSelectedCheckbox();
			if (btn == m_custRadio)
			{
				String tmpadr = m_ipAddr.getText();
				if (tmpadr.length() != 0)
				{
					addIfAble(tmpadr);				
				}
				// The octets are cleared even when the address was empty and nothing was added.
				m_ipAddr.clearOctets();
			}
			else if (btn == m_netRadio)
			{
				String netadr = m_netAddr.getMaskedAddress(m_maskAddr);
				if (netadr.length() != 0)
				{
					addIfAble(netadr);			
				}
				m_netAddr.clearOctets();
				m_maskAddr.clearOctets();
			}
			else
			{
				// The predefined choice always has an item selected from its fixed entries, so it
				// is added without an emptiness check.
				addIfAble(m_aclChoice.getSelectedItem());
			}		
			// The list now has entries or already had them, so Add can be used.
			m_addBtn.setEnabled(true);	
		}
		else if (obj == m_ignoreBtn)
		{
			MICheckbox btn = (MICheckbox) m_typeGrp.getSelectedCheckbox();
			if (btn == m_custRadio)
			{
				String tmpadr = m_ipAddr.getText();
				if (tmpadr.length() != 0)
				{
					addIfAble(new StringBuffer("!").append(tmpadr).toString());
				}
				m_ipAddr.clearOctets();
			}
			else if (btn == m_netRadio)
			{
				String netadr = m_netAddr.getMaskedAddress(m_maskAddr);
				if (netadr.length() != 0)
				{
					addIfAble(new StringBuffer("!").append(netadr).toString());
				}
				m_netAddr.clearOctets();
				m_maskAddr.clearOctets();
			}
			else
			{
				String userChoice = m_aclChoice.getSelectedItem();
				addIfAble(new StringBuffer("!").append(userChoice).toString());
			}

			m_addBtn.setEnabled(true);
		}
		else if (obj == m_remBtn)
		{
			int item = m_addrList.getSelectedIndex();

			if (item != -1)
			{
				m_addrList.remove(item);
				// deselect all items in this choice box after a remove.
				m_addrList.select(-1);
				m_remBtn.setEnabled(false);
				m_upBtn.setEnabled(false);
				m_dwnBtn.setEnabled(false);
				
				// Add needs a non-empty list, so it is disabled once the list is empty.
				if (m_addrList.getItemCount() == 0)
				{
					m_addBtn.setEnabled(false);
				}
			}
		}
		else if (obj == m_upBtn)
		{
			int itemIndex = m_addrList.getSelectedIndex();
			// The item is removed and reinserted one slot earlier, then reselected so the move
			// buttons track it.
			if (itemIndex > 0)
			{
				// get the selected item and place at the position
				String item = m_addrList.getItem(itemIndex);
				m_addrList.remove(itemIndex);
				m_addrList.add(item, itemIndex - 1);
				m_addrList.select(itemIndex - 1);
				
				if (itemIndex - 1 == 0)
				{
					m_upBtn.setEnabled(false);
					m_dwnBtn.setEnabled(true);
				}					
				else if (itemIndex - 1 == m_addrList.getItemCount() - 1)
				{
					m_upBtn.setEnabled(true);
					m_dwnBtn.setEnabled(false);
				}
				else
				{
					m_upBtn.setEnabled(true);
					m_dwnBtn.setEnabled(true);
				}
			}
		}
		else if (obj == m_dwnBtn)
		{
			int itemIndex = m_addrList.getSelectedIndex();

			// Only an item with at least one item below it can move down.
			if (itemIndex != -1 && itemIndex <= (m_addrList.getItemCount() - 2))
			{
				// get the selected item and place at its new position
				String item = m_addrList.getItem(itemIndex);
				m_addrList.remove(itemIndex);
				m_addrList.add(item, itemIndex + 1);
				m_addrList.select(itemIndex + 1);
				
				if (itemIndex + 1 == 0)
				{
					m_upBtn.setEnabled(false);
					m_dwnBtn.setEnabled(true);
				}					
				else if (itemIndex + 1 == m_addrList.getItemCount() - 1)
				{
					m_upBtn.setEnabled(true);
					m_dwnBtn.setEnabled(false);
				}
				else
				{
					m_upBtn.setEnabled(true);
					m_dwnBtn.setEnabled(true);
				}
			}
		}

        // handle the grid editor buttons here
		if (obj == m_addBtn)
		{
			String[] sarr = new String[2];
			sarr[0] = m_portEdit.getText();
			
			int count = m_addrList.getItemCount();
			
			if (count > 0)
			{
				String stmp = "";				
				
				for (int i = 0; i < count; i++)
					stmp = new StringBuffer(stmp).append(m_addrList.getItem(i)).append(";").toString();
				
				sarr[1] = stmp.substring(0, stmp.length() - 1);
			}
			else
				sarr[1] = "";					

			// A row is added only with a non-empty port, at least one address, and no identical
			// row already in the grid.
			if (sarr[0].length() != 0 && sarr[1].length() != 0 && !m_listTable.rowInGrid(sarr))
			{
				// While this is false, itemStateChanged skips m_addrList events, so clearing the
				// list below cannot re-enable Remove or the move buttons.
				bHandleSelect = false;
				m_listTable.addRow(sarr);
				m_portEdit.setText("53");
				// The editors return to their starting state, with port 53 and an empty list,
				// ready for the next row.
				m_addrList.removeAll();
				m_addrList.select(-1);
				m_addBtn.setEnabled(false);
				m_remBtn.setEnabled(false);
				m_upBtn.setEnabled(false);
				m_dwnBtn.setEnabled(false);
				m_delBtn.setEnabled(true);				
                m_editBtn.setEnabled(true);				
				bHandleSelect = true;
			}
		}
		else if (obj == m_editBtn)
		{
			int[] i = m_listTable.getSelectedRows();
			// A null result means no row is selected, and nothing is loaded.
			if (i != null)
			{
				// Only the first selected row is edited.
				String[] rd = m_listTable.getRowData(i[0]);
				StringTokenizer items = new StringTokenizer(rd[1], ";");
				
				m_addrList.removeAll();					
				
                // strange work around, remove the selected row before add
				m_listTable.delSelectedRow();
				m_listTable.deselectAll();
				
				m_portEdit.setText(rd[0]);
				
				while (items.hasMoreTokens())
					m_addrList.add(items.nextToken());
				
				m_addrList.select(0);
				m_addrList.requestFocus();
				
				m_remBtn.setEnabled(true);
				m_dwnBtn.setEnabled(true);
				m_addBtn.setEnabled(true);
			}
			
			// Edit and Delete are disabled once the grid has no rows left.
			if (m_listTable.getRowCount() == 0)
			{
				m_delBtn.setEnabled(false);
				m_editBtn.setEnabled(false);
			}
		}
		else if (obj == m_delBtn)
		{
			int[] i = m_listTable.getSelectedRows();
			
			if (i != null)
			{
				m_listTable.delSelectedRow();
				m_listTable.deselectAll();	
			}
			if (m_listTable.getRowCount() == 0)
			{
				m_delBtn.setEnabled(false);
				m_editBtn.setEnabled(false);				
			}
		}
		else
			super.actionPerformed(evt);
	}

	// set the data from the dnsoptions class into this class
	public void SetData(Vector vOpts)
	{
		for (int i = 0; i < vOpts.size(); i++)
		{
			DNSOption dnsOpt = (DNSOption)vOpts.elementAt(i);
			// Only "listen-on-opt" options are loaded and tracked. All others are ignored here and
			// never enter m_vOptions.
			if (dnsOpt.GetOption().compareTo("listen-on-opt") == 0)
			{
				SetIPPort(dnsOpt);
			}	
		}
	}
	
    public void SetIPPort(DNSOption dnsOpt)
    {
        // Kept for GetIPPort until checkData rebuilds the vector from the grid on OK.
        m_vOptions.addElement(dnsOpt);
		String ipPort = dnsOpt.GetValue();
		StringTokenizer st = new StringTokenizer(ipPort, " ");	
		
		String[] sarr = new String[2];
		// The value must hold at least two space-separated tokens or nextToken throws
		// NoSuchElementException; any tokens past the second are dropped.
		sarr[0] = st.nextToken();
		sarr[1] = st.nextToken();
		sarr[1] = sarr[1].replace(',', ';');

		// add the row to the grid.
		m_listTable.addRow(sarr);
		m_delBtn.setEnabled(true);
        m_editBtn.setEnabled(true);
    }

    public Vector GetIPPort()
    {
        // Returns the field itself, so callers see any later rebuild done by checkData.
        return m_vOptions;
    }

	public int GetButtonPressed()
	{
		return m_btnPressed;
	}

	// this edit dialog has data that the user can set incorrectly, so we need to 
	// give that user a way to fix that data before breaking the named.conf file.
	private boolean checkData()
	{
		int cnt = m_listTable.getRowCount();
		// we need to make sure we have at least one row
		if (cnt == 0)
		{
			// At least one port/address row is required before OK can succeed.
			m_err = new MIErrorDlg(m_parentWnd, "Error", "");
			m_err.SetError("You must define an IP Address / Port pair");
			m_err.setVisible(true);				
			return false;
		}

		// clear all previous data, removing all data.
		m_vOptions.removeAllElements();

		// ok to add all data to this vector
		for (int i = 0; i < cnt; i++)
		{
			String rd[] = m_listTable.getRowData(i);
			// Rebuilds the value as "port list" with the grid's ";" separator kept, so the row
			// ["53", "a;b"] becomes "53 a;b".
			String tmp = new StringBuffer(String.valueOf(rd[0])).append(" ").append(rd[1]).toString();

			DNSOption option = new DNSOption("listen-on-opt", tmp);

			m_vOptions.addElement(option);
		}
		return true;
	}

	// if the OK button was pressed
	protected boolean OnOK()
	{
		// 1 records OK and 2 records Cancel. The value stays 0 until either is pressed.
		m_btnPressed = 1;
		// Returns false when the grid has no rows.
		return checkData();
	}

	// if the cancel button was pressed
	protected boolean OnCancel()
	{
		m_btnPressed = 2;
		return true;
	}

    private Panel m_dataPanel;
    private Frame m_parentWnd;
	private int m_btnPressed;	
	protected boolean bHandleSelect;
    // private layout variables for this class
    private GridBagLayout m_gb;
    private GridBagConstraints m_const;

    // label for the port number
    private MILabel m_portLbl;
    // label for the address list    
    private MILabel m_addrLbl;
    // label for the mask address list    
    private MILabel m_maskLbl;
    // label for the network address list
    private MILabel m_netLbl;

    // text edit for the port of this address
    private MITextField m_portEdit;
    // checkbox group for all the buttons on this dialog
    private CheckboxGroup m_typeGrp;
    // radio buttons selecting the type of acl entry
    private MICheckbox m_aclRadio;
    private MICheckbox m_custRadio;
    private MICheckbox m_netRadio;

    // ip address panel that makes up the address that will be bound
    private MIIPPanel m_ipAddr;
    // ip address panel that makes up the mask for the network
    private  MIIPPanel m_maskAddr;
    // ip address panel that makes up the network portion of the network acl
    private MIIPPanel m_netAddr;
    // list that holds predefined acls that the user can choose
    private MIChoice m_aclChoice;
    
    private MIButton m_listenBtn;
    private MIButton m_ignoreBtn;
    private MIButton m_remBtn;
    private MIButton m_upBtn;
    private MIButton m_dwnBtn;
    private MIList   m_addrList;

    private MIButton m_addBtn;
    private MIButton m_editBtn;
    private MIButton m_delBtn;
    private MIGrid   m_listTable;

    // error dialog used to check valid data
    private MIErrorDlg m_err;

    // vector that contains the info for the named.conf file
    private Vector  m_vOptions;
}
