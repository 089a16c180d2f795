/*
 * Builds a modal AWT dialog for editing the value of one DHCP option and returns the entered
 * values as a string array. The constructor builds every input control, places only the ones that
 * match the option's type code, preloads them from the given values, and then sets the focus.
 * While the dialog is open, actionPerformed adds entries to or deletes entries from the two list
 * editors. OnOK runs checkData, which validates the visible controls and stores the result in
 * data. A caller reads that result through getData, which returns it only after a non-empty key
 * has been set with setKey.
 */
import java.awt.BorderLayout;
import java.awt.CheckboxGroup;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class DHCPConfigDlg extends MIDialog implements ActionListener
{
	/**
	 * Used as the owner of error message boxes and, cast to mainUI, as the owner of the help
	 * window.
	 */
	private Frame m_parentWnd;
	private Panel m_dataPnl;
	private Panel m_configPnl;
	private GridBagLayout m_gb;
	/**
	 * One constraints object shared by all the layout helpers; each helper resets the fields it
	 * relies on, because values from earlier placements are still in it.
	 */
	private GridBagConstraints	m_const;
	private DHCPOpt m_option;
	// option type: 51 boolean, 52 integer, 53 string, 54 IP address,
	// 55 choice, 56 IP list, 57 start/end IP pairs, 60 unknown
	private int	m_optType;
	private MIMultiLabel m_optDesc;
	private MILabel m_optTitle;
	private MITextField m_optEdit;
	private MIIPPanel m_optAddr;	
	private MIIPPanel m_listAddr;
	private MIIPPanel m_startAddr;
	private MIIPPanel m_endAddr;
	private MIChoice m_optChoice;
	private MICheckbox	m_trueRadio;
	private MICheckbox	m_falseRadio;
	private CheckboxGroup m_optGrp;
	private MIList	m_ipList;
	private MIList	m_seList;
	private MIButton m_ipAdd;
	private MIButton m_ipDel;
	private MIButton m_seAdd;
	private MIButton m_seDel;
	private String[] optVal;
	private boolean viewOnly;
	
	/**
	 * Caller-supplied tag; getData returns data only while this is non-empty, so with the default
	 * empty key getData always returns null.
	 */
	private String m_key = "";	
	/**
	 * Caller-supplied list-view number, stored and returned unchanged; -1 until setListView is
	 * called.
	 */
	private int m_lView = -1;
	/**
	 * Result of the last successful checkData: one element for single-value types, or one element
	 * per list row for the list types.
	 */
	private String []data;
	
	public DHCPConfigDlg(
		Frame parent,
		String title,
		boolean bModal,
		DHCPOpt option,
		String[] values,
		boolean  onlyView)
	{
		// The order of these calls matters: BuildDataPanel creates the fields that setData and
		// SetFocus read, so it must run first.
		super(parent,title,bModal);
		m_parentWnd = parent;
		m_option = option;
		optVal = values;
		viewOnly = onlyView;
		
 		BuildDataPanel();
		super.AddDataPanel(m_dataPnl);
		setData();

		SetFocus();
	}

	public DHCPConfigDlg(
			Frame parent,
			String title,
			DHCPOpt option,
			String[]  values,
			boolean  onlyView)
	{
		this(parent,title,true,option,values,onlyView);
	}

	public DHCPConfigDlg(
			Frame parent,
			DHCPOpt option,
			String[] values,
			boolean  onlyView)
	{
		this(parent,"DHCP Option Configuration",true,option,values,onlyView);
	}

	private void SetFocus()
	{
		// Type codes that have no case here leave the focus where the base dialog put it.
		switch(m_optType)
		{
			case DHCPOptions.TYPE_UNKNOWN:
			case DHCPOptions.TYPE_INT:
			case DHCPOptions.TYPE_STRING:
				m_optEdit.requestFocus();
				break;
			case DHCPOptions.TYPE_IPADDR:
				m_optAddr.requestFocus();
				break;
			case DHCPOptions.TYPE_IPLIST:
				m_listAddr.requestFocus();
				break;
			case DHCPOptions.TYPE_BOOL:
				m_trueRadio.requestFocus();
				break;
			case DHCPOptions.TYPE_SEIPLIST:
				m_startAddr.requestFocus();
				break;
			case DHCPOptions.TYPE_CHOICE:
				m_optChoice.requestFocus();
				break;
		}
	}


	private void setData()  
	{
		// Preloading happens only when the first value is present; a null or empty array leaves
		// every control at its default.
		if (optVal != null && optVal.length > 0 &&
				optVal[0] != null)
		{
			switch (m_optType)
			{
				case DHCPOptions.TYPE_UNKNOWN : 
					m_optEdit.setText(optVal[0]);
					break;

				case DHCPOptions.TYPE_INT:
					m_optEdit.setText(optVal[0]);
					break;

				case DHCPOptions.TYPE_STRING:
					m_optEdit.setText(optVal[0]);
					break;

				case DHCPOptions.TYPE_IPADDR:
					m_optAddr.setText(optVal[0]);
					break;

				case DHCPOptions.TYPE_CHOICE:
					// For option 46 the stored code picks a label: "1" gives B-node, "2" P-node,
					// "4" M-node, and any other value, such as "8", gives H-node.
					if (m_option.GetID() == 46) {
						if (optVal[0].equals("1")) {
							m_optChoice.select("B-node");
						}
						else if (optVal[0].equals("2")) {
							m_optChoice.select("P-node");
						}
						else if (optVal[0].equals("4")) {
							m_optChoice.select("M-node");
						}
						else {
							m_optChoice.select("H-node");
						}
					}
					else if (m_option.GetID() == 52 ||
							m_option.GetID() == 53) {
						// For options 52 and 53 the stored number is 1-based. For example, "3"
						// gives index 2. An index outside the choice's range leaves the selection
						// as it is.
						int index = MITools.getIntValue(optVal[0]) - 1;
						if (index >= 0 && index < m_optChoice.getItemCount()) {
							m_optChoice.select(index);
						}
					} else
						m_optChoice.select(optVal[0]);
					break;

				case DHCPOptions.TYPE_IPLIST:
					// Unlike the single-value cases, every element is loaded as a separate list
					// row, and for start/end pairs each row is one string.
					for(int loop=0; loop<optVal.length; loop++)
					{
						m_ipList.addItem(optVal[loop]);
					}
					break;
		
				case DHCPOptions.TYPE_SEIPLIST:
					for(int loop=0; loop<optVal.length; loop++)
					{
						m_seList.addItem(optVal[loop]);
					}
					break;

				case DHCPOptions.TYPE_BOOL:
					// Any value other than a case-insensitive "TRUE" selects the false button.
					if (optVal[0].equalsIgnoreCase("TRUE")) {
						m_trueRadio.setState(true);
					}
					else {
						m_falseRadio.setState(true);
					}
					break;
			}
		}

		if (viewOnly)
			ShowBtn(1, false);
	}

	/**
	 * Returns null when no key has been set, even after a successful OK; otherwise it returns the
	 * array from the last checkData, which is still null if OK never succeeded.
	 */
	protected String[] getData()
	{
		if (m_key.length() > 0)
			return data;
		return null;
	}

	/**
	 * Validates the controls for the current type and, on success, replaces data; on failure it
	 * shows an error box over the parent window and leaves data as it was.
	 */
	private boolean checkData()
	{
		int loop;
		String errStr = "Value can not be empty";

		String s;
		switch(m_optType)
		{
			case DHCPOptions.TYPE_UNKNOWN:
			case DHCPOptions.TYPE_INT:
			case DHCPOptions.TYPE_STRING:
				s = m_optEdit.getText().trim();
				if (s == null || s.length() == 0)
				{
					MITools.postmsg(m_parentWnd, "ERROR", errStr);
					return false;
				}
				// Only options 23 and 37 get a range check; all other text-based values are
				// accepted as typed once they are non-blank.
				if (m_option.GetID() != 23 &&
						m_option.GetID() != 37) {
					data = new String[1];
					data[0] = s;
					return true;
				}
				// For example, "64" passes and "0" or "300" is rejected with a range message.
				int dgrSize = MITools.getIntValue(s);
				if (dgrSize < 1 || dgrSize > 255) {
					MITools.postmsg(m_parentWnd, "ERROR", "Value should be between 1 and 255");
					return false;
				}
				data = new String[1];
				data[0] = s;
				return true;

			case DHCPOptions.TYPE_IPADDR:
				s = m_optAddr.getText();
				if (s == null || s.length() == 0)
				{
					MITools.postmsg(m_parentWnd, "ERROR", "Invalid IP address value");
					return false;
				}
				data = new String[1];
				data[0] = s;
				return true;

			case DHCPOptions.TYPE_IPLIST:
				int listSize = m_ipList.getItemCount();
				MITools.DEBUG("TYPE_IPLIST, itemcount:" + listSize);
				if (listSize > 0)
				{
					data = new String[listSize];
					for(loop=0; loop<listSize; loop++)
						data[loop] = m_ipList.getItem(loop);
					return true;
				}
				MITools.postmsg(m_parentWnd, "ERROR", errStr);
				return false;

			case DHCPOptions.TYPE_SEIPLIST:
				listSize = m_seList.getItemCount();
				if (listSize > 0)
				{
					data = new String[listSize];
					// Each row from the start/end list is returned as the single "start end"
					// string that actionPerformed built, so it is not split into two elements.
					for(loop=0; loop<listSize; loop++)
						data[loop] = m_seList.getItem(loop);
					return true;
				}
				MITools.postmsg(m_parentWnd, "ERROR", errStr);
				return false;

			case DHCPOptions.TYPE_BOOL:
				data = new String[1];
				// The radio buttons share one group, so exactly one of them is selected, and the
				// result is "TRUE" or "FALSE".
				if (m_trueRadio.getState())
					data[0] = "TRUE";
				else
					data[0] = "FALSE";
				return true;

			case DHCPOptions.TYPE_CHOICE:
				data = new String[1];
				int choiceidx = m_optChoice.getSelectedIndex();
				// These mappings are the reverse of setData's: for option 46, index 0, 1 and 2
				// give "1", "2" and "4", and any other index gives "8"; for options 52 and 53,
				// index 2 gives "3".
				if (m_option.GetID() == 46) {
					if (choiceidx == 0)
						data[0] = "1";
					else if (choiceidx == 1)
						data[0] = "2";
					else if (choiceidx == 2)
						data[0] = "4";
					else
						data[0] = "8";
				}
				else if (m_option.GetID() == 52 ||
						m_option.GetID() == 53)
					data[0] = String.valueOf(choiceidx + 1);
				else
					data[0] = m_optChoice.getSelectedItem();
				return true;

			// Reached for type codes that BuildDataPanel never laid out, so OK cannot succeed for
			// such an option.
			default:
				MITools.postmsg(m_parentWnd, "ERROR", "Unknown Option type");
				return false;
		}
	}

	public void setKey(String akey)
	{
		m_key = akey;
	}

	public String getKey()
	{
		return m_key;
	}

	public void setListView(int alView)
	{
		m_lView = alView;
	}

	public int getListView()
	{
		return m_lView;
	}

	
	/**
	 * Fills the two grouped radio buttons with the option's true and false labels and stacks them
	 * in two rows; the last row takes the remaining height.
	 */
	private void AddTFComps()
	{
		m_trueRadio.setLabel(m_option.GetTrueLbl());
		m_falseRadio.setLabel(m_option.GetFalseLbl());
		
		m_const.gridwidth =  GridBagConstraints.REMAINDER;
		m_const.gridheight = 1;
		m_const.weightx = 1.0;
		m_const.anchor = GridBagConstraints.WEST;
		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_const.insets = new Insets(5,30,2,30);
		m_gb.setConstraints(m_trueRadio,m_const);
		m_configPnl.add(m_trueRadio);

		m_const.gridheight = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(2,30,10,30);
		m_gb.setConstraints(m_falseRadio,m_const);
		m_configPnl.add(m_falseRadio);
	}


	/**
	 * Option 2 gets a different text type than other integers for its edit field; the codes are
	 * passed to MITextField as they stand.
	 */
	private void AddIntComps()
	{
		m_optTitle.setText(m_option.GetTitle()+" (INTEGER)");
		if (m_option.GetID() == 2)
			m_optEdit.setTextType(7);
		else
			m_optEdit.setTextType(2);

		m_const.gridwidth =  GridBagConstraints.REMAINDER;
		m_const.gridheight = 1;
		m_const.weightx = 1.0;
		m_const.anchor = GridBagConstraints.WEST;
		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_const.insets = new Insets(5,30,2,30);
		m_gb.setConstraints(m_optTitle,m_const);
		m_configPnl.add(m_optTitle);

		m_const.insets = new Insets(2,30,10,30);
		m_const.gridheight = GridBagConstraints.REMAINDER;
		m_gb.setConstraints(m_optEdit,m_const);
		m_configPnl.add(m_optEdit);
	}

	/**
	 * The title suffix tells the user what to enter; option 66 also accepts a host name.
	 */
	private void AddStringComps()
	{
		m_optEdit.setTextType(5);
		if (m_option.GetID() == 66)
			m_optTitle.setText(m_option.GetTitle()+" (IP or host name)");
		else
			m_optTitle.setText(m_option.GetTitle()+" (STRING)");
		m_const.gridwidth =  GridBagConstraints.REMAINDER;
		m_const.gridheight = 1;
		m_const.weightx = 1.0;
		m_const.anchor = GridBagConstraints.WEST;
		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_const.insets = new Insets(5,30,2,30);
		m_gb.setConstraints(m_optTitle,m_const);
		m_configPnl.add(m_optTitle);

		m_const.insets = new Insets(2,30,10,30);
		m_const.gridheight = GridBagConstraints.REMAINDER;
		m_gb.setConstraints(m_optEdit,m_const);
		m_configPnl.add(m_optEdit);
	}

	private void AddUnknownComps()
	{
		m_optEdit.setTextType(5);
		m_optTitle.setText(m_option.GetTitle()+
				" (String enclosed in quotes or series of octets )");
		
		m_const.gridwidth =  GridBagConstraints.REMAINDER;
		m_const.gridheight = 1;
		m_const.weightx = 1.0;
		m_const.anchor = GridBagConstraints.WEST;
		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_const.insets = new Insets(5,30,2,30);
		m_gb.setConstraints(m_optTitle,m_const);
		m_configPnl.add(m_optTitle);

		m_const.insets = new Insets(2,30,10,30);
		m_const.gridheight = GridBagConstraints.REMAINDER;
		m_gb.setConstraints(m_optEdit,m_const);
		m_configPnl.add(m_optEdit);
	}

	private void AddIPAddrComps()
	{
		m_const.gridwidth =  GridBagConstraints.REMAINDER;
		m_const.gridheight = 1;
		m_const.weightx = 1.0;
		m_const.anchor = GridBagConstraints.WEST;
		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_const.insets = new Insets(5,30,2,30);
		m_gb.setConstraints(m_optTitle,m_const);
		m_configPnl.add(m_optTitle);

		m_const.insets = new Insets(2,30,10,30);
		m_const.gridheight = GridBagConstraints.REMAINDER;
		m_gb.setConstraints(m_optAddr,m_const);
		m_configPnl.add(m_optAddr);
		
		// Option 28 turns on SetAllowAll for its address panel.
		if (m_option.GetID() == 28)
			m_optAddr.SetAllowAll(true);
	}

	/**
	 * Choice items are added in the order the option's vector holds them, and the index-based
	 * mappings in setData and checkData depend on that order.
	 */
	private void AddChoiceComps()
	{
		Vector choices = m_option.GetChoices();
		for(int loop=0; loop<choices.size(); loop++)
			m_optChoice.add((String)choices.elementAt(loop));

		m_const.gridwidth =  GridBagConstraints.REMAINDER;
		m_const.gridheight = 1;
		m_const.weightx = 1.0;
		m_const.anchor = GridBagConstraints.WEST;
		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_const.insets = new Insets(5,30,2,30);
		m_gb.setConstraints(m_optTitle,m_const);
		m_configPnl.add(m_optTitle);

		m_const.insets = new Insets(2,30,10,30);
		m_const.gridheight = GridBagConstraints.REMAINDER;
		m_gb.setConstraints(m_optChoice,m_const);
		m_configPnl.add(m_optChoice);
	}

	/**
	 * Lays out, from top to bottom, the address entry panel, the Add and Delete buttons, and the
	 * list of entries, which takes the remaining space with BOTH fill.
	 */
	private void AddIPListComps()
	{
		Panel listBtnPnl = 	new Panel(new FlowLayout());
		listBtnPnl.add(m_ipAdd);
		listBtnPnl.add(m_ipDel);

		m_const.gridwidth =  GridBagConstraints.REMAINDER;
		m_const.gridheight = 1;
		m_const.weightx = 1.0;
		m_const.anchor = GridBagConstraints.WEST;
		m_const.fill = GridBagConstraints.NONE;
		m_const.insets = new Insets(5,30,2,30);
		m_gb.setConstraints(m_listAddr,m_const);
		m_configPnl.add(m_listAddr);
		// Option 3 turns on SetAllowAll for the entry panel.
		if (m_option.GetID() == 3)
			m_listAddr.SetAllowAll(true);

		m_const.insets = new Insets(2,30,10,30);
		m_const.anchor = GridBagConstraints.CENTER;
		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_gb.setConstraints(listBtnPnl,m_const);
		m_configPnl.add(listBtnPnl);

		m_const.gridheight = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(5,30,5,30);
		m_const.anchor = GridBagConstraints.CENTER;
		m_const.fill = GridBagConstraints.BOTH;
		m_gb.setConstraints(m_ipList,m_const);
		m_configPnl.add(m_ipList);
	}

	/**
	 * The start and end labels reuse the option's true and false label text.
	 */
	private void AddSEIPComps()
	{
		MILabel stLbl = new MILabel(m_option.GetTrueLbl());
		MILabel edLbl = new MILabel(m_option.GetFalseLbl());

		Panel sBtnPnl = 	new Panel(new FlowLayout());
		sBtnPnl.add(m_seAdd);
		sBtnPnl.add(m_seDel);

		m_const.gridwidth =  GridBagConstraints.REMAINDER;
		m_const.gridheight = 1;
		m_const.weightx = 1.0;
		m_const.anchor = GridBagConstraints.WEST;
		m_const.fill = GridBagConstraints.NONE;
		m_const.insets = new Insets(5,30,2,30);
		m_gb.setConstraints(stLbl,m_const);
		m_configPnl.add(stLbl);
		
		m_const.insets = new Insets(2,30,4,30);
		m_gb.setConstraints(m_startAddr,m_const);
		m_configPnl.add(m_startAddr);


		m_const.insets = new Insets(4,30,2,30);
		m_gb.setConstraints(edLbl,m_const);
		m_configPnl.add(edLbl);
		
		m_const.insets = new Insets(2,30,4,30);
		m_gb.setConstraints(m_endAddr,m_const);
		m_configPnl.add(m_endAddr);

		m_const.insets = new Insets(2,30,10,30);
		m_const.anchor = GridBagConstraints.CENTER;
		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_gb.setConstraints(sBtnPnl,m_const);
		m_configPnl.add(sBtnPnl);

		m_const.gridheight = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(5,30,5,30);
		m_const.anchor = GridBagConstraints.CENTER;
		m_const.fill = GridBagConstraints.BOTH;
		m_gb.setConstraints(m_seList,m_const);
		m_configPnl.add(m_seList);
	}

	/**
	 * Every control is created whatever the type, so setData, SetFocus and checkData can reference
	 * any field without a null check; only the controls for the type are added to the panel.
	 */
	private void BuildDataPanel()
	{
		m_dataPnl = new Panel(new BorderLayout());
		m_configPnl = new Panel();
		m_gb = new GridBagLayout();
		m_const = new GridBagConstraints();
		m_configPnl.setLayout(m_gb);

		m_optType = m_option.GetType();
		m_optDesc = new MIMultiLabel(m_option.GetDescription(), 4);
		m_dataPnl.add("North", m_optDesc);

		m_const.gridwidth =  GridBagConstraints.REMAINDER;
		m_const.gridheight = 1;
		m_const.weightx = 1.0;
		m_const.insets = new Insets(5,20,0,20);
		m_const.fill = GridBagConstraints.BOTH;

		m_optTitle = new MILabel(m_option.GetTitle());
		m_optEdit = new MITextField(15);

		// Option 1 gets its address panel built with the true flag, and every other option uses
		// the default constructor.
		if (m_option.GetID() == 1)
			m_optAddr = new MIIPPanel(true);
		else
			m_optAddr = new MIIPPanel();
		
		m_listAddr = new MIIPPanel();
		m_startAddr = new MIIPPanel();
		m_endAddr = new MIIPPanel();

		// Option 21 links the start panel to the end panel through SetMaskPanel.
		if (m_option.GetID() == 21) {
			m_startAddr.SetMaskPanel(m_endAddr);
		}

		m_optChoice = new MIChoice();
		m_optGrp = new CheckboxGroup();
		m_trueRadio = new MICheckbox("",m_optGrp,true);
		m_falseRadio = new MICheckbox("",m_optGrp,false);

		m_ipList = new MIList(5,false);
		m_seList = new MIList(5,false);

		m_ipAdd = new MIButton("Add");
		m_ipAdd.addActionListener(this);
		m_ipDel = new MIButton("Delete");
		m_ipDel.addActionListener(this);

		m_seAdd = new MIButton("Add");
		m_seAdd.addActionListener(this);
		m_seDel = new MIButton("Delete");
		m_seDel.addActionListener(this);

		// A type code with no case here adds nothing to the grid and leaves the dialog at its
		// default size.
		switch (m_optType)
		{
			case DHCPOptions.TYPE_UNKNOWN:
				AddUnknownComps();
				setSize(450,300);
				break;

			case DHCPOptions.TYPE_INT:
				AddIntComps();
				setSize(450,300);
				break;

			case DHCPOptions.TYPE_STRING:
				AddStringComps();
				setSize(450,300);
				break;

			case DHCPOptions.TYPE_IPADDR:
				AddIPAddrComps();
				setSize(450,300);
				break;

			case DHCPOptions.TYPE_IPLIST:
				AddIPListComps();
				setSize(450,350);
				break;
	
			case DHCPOptions.TYPE_SEIPLIST:
				AddSEIPComps();
				setSize(450,400);
				break;

			case DHCPOptions.TYPE_BOOL:
				AddTFComps();
				setSize(450,250);
				break;

			case DHCPOptions.TYPE_CHOICE:
				AddChoiceComps();
				setSize(450,300);
				break;
		}

		m_dataPnl.add("Center",m_configPnl);
	}

	public void actionPerformed(ActionEvent evt)
	{
		Object source = evt.getSource();
		// Add copies the entry panel into the list only when it holds text, then clears the panel
		// and refocuses it so the next address can be typed.
		if (source == m_ipAdd)
		{
			String ipAddr = m_listAddr.getText();
			if (ipAddr.length() > 0)
			{
				m_ipList.add(ipAddr);
				m_listAddr.clearOctets();
				m_listAddr.requestFocus();
				if (!m_ipDel.isEnabled())
					m_ipDel.setEnabled(true);
			}
		}
		else if(source == m_ipDel)
		{
			// Delete removes the selected row, does nothing when no row is selected, and disables
			// itself once the list is empty; Add enables it again.
			int sIdx = m_ipList.getSelectedIndex();
			if (sIdx >= 0)
			{
				m_ipList.remove(sIdx);
				if (m_ipList.getItemCount()<=0)
					m_ipDel.setEnabled(false);
			}
		}
		else if (source == m_seAdd)
		{
			String stAddr = m_startAddr.getText();
			String edAddr = m_endAddr.getText();
			if (stAddr.length() > 0 && edAddr.length() > 0)
			{
				m_seList.add(stAddr+" "+edAddr);
				m_startAddr.clearOctets();
				m_endAddr.clearOctets();
				m_startAddr.requestFocus();
				if (!m_seDel.isEnabled())
					m_seDel.setEnabled(true);
			}
		}
		else if(source == m_seDel)
		{
			int seIdx = m_seList.getSelectedIndex();
			if (seIdx >= 0)
			{
				m_seList.remove(seIdx);
				if (m_seList.getItemCount() <= 0)
					m_seDel.setEnabled(false);
			}
		}
		else
			super.actionPerformed(evt);
	}

	protected boolean OnOK()
	{
		// Records button 1 before validating, so it stays set even when checkData fails; the
		// boolean result is passed back to the base dialog.
		m_btnPressed = 1;
		return checkData();
	}

	protected boolean OnCancel()
	{
		m_btnPressed = 2;
		return true;
	}

	protected void OnHelp()
	{
		// The parent frame must be a mainUI instance, or the cast throws ClassCastException.
		MITools.showHelp(dfInfo.helpDir+"DHCPOptions.html", (mainUI)m_parentWnd);
	}
}
