/*
 * Edits the rrset-order option as an ordered list of rule strings. The user picks a class, type
 * and order, types a name and presses Add to append a rule, then removes or moves entries; SetData
 * loads existing rules from DNSOption objects. On OK, checkData joins the list into one
 * rrset-order DNSOption kept in m_vOptions, which getRRSetOrder returns, while GetButtonPressed
 * tells the caller whether OK or Cancel closed the dialog. The three panel builders share one
 * GridBagConstraints and must run in their fixed order.
 */
import COM.zenvenix.ui.containers.NdBorderPanel;

import java.awt.BorderLayout;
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

public class RROrderDlg extends MIDialog
	implements ActionListener, ItemListener
{
	private Frame m_parentWnd;
	private Panel m_dataPanel;
	/**
	 * While false, itemStateChanged ignores list selections; both constructors set it true.
	 */
	protected boolean bHandleSelect;
	private GridBagLayout  m_gb;
	private GridBagConstraints  m_const;
	private MILabel m_classLbl, m_typeLbl, m_nameLbl, m_orderLbl;
	private MIChoice m_classChoice, m_typeChoice, m_orderChoice;
	private MITextField m_nameEdit;
	private MIButton m_listenBtn, m_remBtn, m_upBtn, m_dwnBtn;
	private MIList m_addrList;
	/**
	 * 1 after OK, 2 after Cancel, 0 before either.
	 */
	private int m_btnPressed;
	private MIErrorDlg m_err;
	/**
	 * Holds the options passed to SetRROrder until a successful OK replaces them with exactly one
	 * combined option.
	 */
	private Vector m_vOptions;

	public RROrderDlg(Frame parentWnd, String title, boolean mode)
	{
		super(parentWnd, title, mode);
		m_parentWnd = parentWnd;
		m_vOptions = new Vector();
		bHandleSelect= true;
		BuildDataPanel();
		// The data panel must be built before it is handed to the base dialog.
		super.AddDataPanel( m_dataPanel );
		super.ShowBtn(3,false);
		setSize(450,450);
	}

	public RROrderDlg(Frame parentWnd, String title)
	{
		super(parentWnd, title, true);
		m_parentWnd = parentWnd;
		m_vOptions = new Vector();
		bHandleSelect= true;
		BuildDataPanel();
		super.AddDataPanel( m_dataPanel );
		super.ShowBtn(3,false);
		setSize(450,450);
	}


	private void BuildDataPanel()
	{

		m_dataPanel = new Panel();

		m_gb = new GridBagLayout();
		m_const = new GridBagConstraints();
		m_dataPanel.setLayout(m_gb);

		// Order matters: m_const carries insets, anchor and weights from one builder to the next,
		// and the grid bag stacks the panels in the order they are added.
		AddEditPanel();
		AddBtnPanel();
		AddListPanel();
	}


//---------------------------------------------------------------------
//
//			AddEditPanel() puts up the panel for editing entry
//
//---------------------------------------------------------------------
	private void AddEditPanel()
	{
		Container  cont;
		GridBagLayout  gb2;
		GridBagConstraints  const2;

		cont = new NdBorderPanel();
		gb2 = new GridBagLayout();
		const2 = new GridBagConstraints();
		cont.setLayout(gb2);

		// Add the first column headers
		m_classLbl = new MILabel("Class");
		const2.insets = new Insets(10,10,2,5);
		const2.gridwidth = 1;
		const2.fill = GridBagConstraints.HORIZONTAL;
		const2.anchor = GridBagConstraints.WEST;
		const2.weightx = 1.0;
		gb2.setConstraints(m_classLbl,const2);
		cont.add(m_classLbl);

		m_typeLbl = new MILabel("Type");
		const2.insets = new Insets(10,10,2,5);
		const2.gridwidth = 1;
		gb2.setConstraints(m_typeLbl,const2);
		cont.add(m_typeLbl);

		m_nameLbl = new MILabel("Name");
		const2.insets = new Insets(10,10,2,5);
		const2.gridwidth = 2;
		gb2.setConstraints(m_nameLbl,const2);
		cont.add(m_nameLbl);

		m_orderLbl = new MILabel("Ordering");
		const2.insets = new Insets(10,10,2,5);
		const2.gridwidth = GridBagConstraints.REMAINDER;
		gb2.setConstraints(m_orderLbl,const2);
		cont.add(m_orderLbl);

		// Add the choices and textfield
		m_classChoice = new MIChoice();
		m_classChoice.add("ANY");
		m_classChoice.add("IN");
		m_classChoice.add("HS");
		m_classChoice.add("HESIOD");
		m_classChoice.add("CHAOS");
		const2.gridwidth = 1;
		const2.insets = new Insets(1,5,10,5);
		const2.fill = GridBagConstraints.HORIZONTAL;
		gb2.setConstraints(m_classChoice,const2);
		cont.add(m_classChoice);

		m_typeChoice = new MIChoice();
		m_typeChoice.add("ANY");
		m_typeChoice.add("A");
		m_typeChoice.add("AAAA");
		m_typeChoice.add("CNAME");
		m_typeChoice.add("NS");
		m_typeChoice.add("PTR");
		m_typeChoice.add("SRV");
		const2.gridwidth = 1;
		const2.insets = new Insets(1,5,10,5);
		const2.fill = GridBagConstraints.HORIZONTAL;
		gb2.setConstraints(m_typeChoice,const2);
		cont.add(m_typeChoice);

		m_nameEdit = new MITextField(20);
		m_nameEdit.setTextType( 3 );
		// Besides what text type 3 allows, the field also accepts ".", "-", "_" and "*", so names
		// like "*.example.com" can be typed.
		m_nameEdit.setOtherChars(".-_*");
		const2.gridwidth = 2;
		const2.insets = new Insets(1,5,10,5);
		const2.fill = GridBagConstraints.HORIZONTAL;
		gb2.setConstraints(m_nameEdit,const2);
		cont.add(m_nameEdit);

		m_orderChoice = new MIChoice();
		m_orderChoice.add("cyclic");
		m_orderChoice.add("random");
		m_orderChoice.add("fixed");
		const2.insets = new Insets(1,5,10,5);
		const2.gridwidth = GridBagConstraints.REMAINDER;
		// A gridheight of 0 is GridBagConstraints.REMAINDER, making the order choice the last cell
		// in its column.
		const2.gridheight = 0;
		const2.fill = GridBagConstraints.HORIZONTAL;
		gb2.setConstraints(m_orderChoice,const2);
		cont.add(m_orderChoice);

		// Add layout
		m_const.insets = new Insets(7,7,4,7);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		// The edit panel and the list panel each take three rows, the button row one.
		m_const.gridheight = 3;
		m_const.weightx = 1.0;
		m_const.weighty = 1.0;
		m_const.fill = GridBagConstraints.BOTH;
		m_const.anchor = GridBagConstraints.WEST;
		m_gb.setConstraints(cont,m_const);
		m_dataPanel.add(cont);

	}


//---------------------------------------------------------------------
//
//			AddBtnPanel() add buttons
//
//---------------------------------------------------------------------
	private void AddBtnPanel()
	{
		Container  cont;

		cont = new Panel(new FlowLayout() );
		m_listenBtn = new MIButton("Add");
		m_listenBtn.addActionListener(this);
		cont.add(m_listenBtn);

		m_remBtn = new MIButton("Remove");
		m_remBtn.addActionListener(this);
		m_remBtn.setEnabled(false);
		cont.add(m_remBtn);

		// Add layout
		m_const.insets = new Insets(0,7,0,7);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		// The weighty of 1.0 set by AddEditPanel still applies here because m_const is shared.
		m_const.gridheight = 1;
		m_const.weightx = 1.0;
		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_gb.setConstraints(cont,m_const);
		m_dataPanel.add(cont);
	}


//---------------------------------------------------------------------
//
//			AddListPanel() adds the order list with up and down buttons
//
//---------------------------------------------------------------------
	private void AddListPanel()
	{
		Container  cont,cont2;

		cont = new Panel( new BorderLayout(15,15) );
		cont2 = new Panel(new FlowLayout() );
		m_upBtn = new MIButton("Move Up");
		m_upBtn.addActionListener(this);
		m_upBtn.setEnabled(false);
		m_dwnBtn = new MIButton("Move Down");
		m_dwnBtn.addActionListener(this);
		m_dwnBtn.setEnabled(false);
		cont2.add(m_upBtn);
		cont2.add(m_dwnBtn);
		cont.add("South",cont2);

		// Ten visible rows, single selection only.
		m_addrList = new MIList(10,false);
		m_addrList.addItemListener(this);
		cont.add("Center",m_addrList);

		// Add layout
		m_const.insets = new Insets(4,7,10,7);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.gridheight = 3;
		m_const.weightx = 1.0;
		m_const.fill = GridBagConstraints.BOTH;
		m_gb.setConstraints(cont,m_const);
		m_dataPanel.add(cont);
	}


//---------------------------------------------------------------------
//
//			itemStateChanged is called when the order list selection changed
//
//---------------------------------------------------------------------
	public void itemStateChanged(ItemEvent evt)
	{
		int selIdx;

		if ((evt.getSource() == m_addrList) && bHandleSelect) {

			selIdx = m_addrList.getSelectedIndex();
			if (selIdx != -1) {
				m_remBtn.setEnabled(true);
				// First item disables Move Up, last disables Move Down, any other enables both;
				// with three items, selecting index 2 enables only Move Up.
				if (selIdx == 0) {
					m_upBtn.setEnabled(false);
					m_dwnBtn.setEnabled(true);
				}
				else if (selIdx == (m_addrList.getItemCount()-1)) {
					m_upBtn.setEnabled(true);
					m_dwnBtn.setEnabled(false);
				}
				else {
					m_upBtn.setEnabled(true);
					m_dwnBtn.setEnabled(true);
				}
			}
		}

	}



//---------------------------------------------------------------------
//
//			addIfAble only add if not in the list
//
//---------------------------------------------------------------------
	private void addIfAble(String theIp)
	{
		String ip = theIp;
		int max = m_addrList.getItemCount();

		if (max > 0) {
			int i;
			boolean bFound = false;

			for(i=0;i<max;i++)
				if ( m_addrList.getItem(i).equalsIgnoreCase(ip) ) {
					bFound = true;
					break;
				}
			if (!bFound)
				m_addrList.add(ip);
		}
		else {
			m_addrList.add(ip);
		}
	}

//---------------------------------------------------------------------
//
//			actionPerformed is called when a button is pressed
//
//---------------------------------------------------------------------
	public void actionPerformed(ActionEvent evt)
	{
		Object src = evt.getSource();
		int selIdx;
		String name;

		if (src == m_listenBtn) {
			name = m_nameEdit.getText();
			// An empty name adds nothing; the text is not trimmed.
			if (name.length() > 0) {
				name = "class " + m_classChoice.getSelectedItem()+
					" type " + m_typeChoice.getSelectedItem()+
					" name \"" + name + "\" order " + 
					m_orderChoice.getSelectedItem();
				addIfAble(name);
			}
		}
		else if (src == m_remBtn) {
			selIdx = m_addrList.getSelectedIndex();
			if (selIdx != -1) {
				m_addrList.remove(selIdx);
				// Programmatic changes to an AWT list fire no item event, so the buttons are reset
				// here by hand.
				m_addrList.select(-1);
				m_remBtn.setEnabled(false);
				m_upBtn.setEnabled(false);
				m_dwnBtn.setEnabled(false);
			}
		}
		else if (src == m_upBtn) {
			selIdx = m_addrList.getSelectedIndex();
			// Index 0 has nowhere to move up to.
			if (selIdx > 0) {
				String item = m_addrList.getItem(selIdx);

				m_addrList.remove(selIdx);
				// Remove then reinsert one place higher: in ["a","b","c"] with index 2 selected,
				// "c" goes to index 1, giving ["a","c","b"] with both move buttons enabled.
				m_addrList.add(item, selIdx - 1);
				m_addrList.select(selIdx - 1);
				if ((selIdx - 1) == 0 ) {
					m_upBtn.setEnabled(false);
					m_dwnBtn.setEnabled(true);
				}
				else if ((selIdx - 1) == (m_addrList.getItemCount()-1)) {
					m_upBtn.setEnabled(true);
					m_dwnBtn.setEnabled(false);
				}
				else {
					m_upBtn.setEnabled(true);
					m_dwnBtn.setEnabled(true);
				}
			}
		}
		else if (src == m_dwnBtn) {
			selIdx = m_addrList.getSelectedIndex();
			// Only items with a successor can move down; with three items that is index 0 or 1.
			if ((selIdx != -1) && (selIdx <= m_addrList.getItemCount()-2)) {
				String item = m_addrList.getItem(selIdx);

				m_addrList.remove(selIdx);
				m_addrList.add(item, selIdx + 1);
				m_addrList.select(selIdx + 1);
				if ((selIdx + 1) == 0 ) {
					m_upBtn.setEnabled(false);
					m_dwnBtn.setEnabled(true);
				}
				else if ((selIdx + 1) == (m_addrList.getItemCount()-1)) {
					m_upBtn.setEnabled(true);
					m_dwnBtn.setEnabled(false);
				}
				else {
					m_upBtn.setEnabled(true);
					m_dwnBtn.setEnabled(true);
				}
			}
		}
		else
			super.actionPerformed(evt);
	}


//---------------------------------------------------------------------
//
//			SetData reads the rrset-order options
//
//---------------------------------------------------------------------
	public void SetData(Vector vList )
	{
		for(int i=0;i<vList.size();i++) {

			DNSOption dnsOpt = (DNSOption)vList.elementAt(i);
			
			// Only options whose name matches "rrset-order" exactly, case included, are loaded;
			// each match appends its rules.
			if (dnsOpt.GetOption().compareTo("rrset-order") == 0)
				SetRROrder(dnsOpt);
		}

	}

//---------------------------------------------------------------------
//
//			SetRROrder
//
//---------------------------------------------------------------------
	public void SetRROrder(DNSOption theOpt)
	{
		// Kept so that after Cancel getRRSetOrder still returns the options that were loaded.
		m_vOptions.addElement( theOpt );
		String optStr = theOpt.GetValue();
		// Splits on both ";" and ",": the value "a;b,c" becomes three list entries.
		StringTokenizer tk = new StringTokenizer(optStr, ";,");
		while (tk.hasMoreTokens() )
			m_addrList.add(tk.nextToken());
	}

//---------------------------------------------------------------------
//
//			getRRSetOrder
//
//---------------------------------------------------------------------
	public Vector getRRSetOrder()
	{
		return m_vOptions;
	}

//---------------------------------------------------------------------
//
//			GetButtonPressed
//
//---------------------------------------------------------------------
	public int GetButtonPressed()
	{
		return m_btnPressed;
	}


	private boolean checkData()
	{
		int max = m_addrList.getItemCount();

		// Construct the option 

		if (max == 0) {
			m_err = new MIErrorDlg(m_parentWnd, "Error", "");
			m_err.SetError("You must define a Resource Record Set Order");
			m_err.setVisible(true);
			return false;
		}

		// Options loaded earlier are dropped and replaced by one combined option.
		m_vOptions.removeAllElements();

		String allDirs = "";
		for(int i=0;i<max;i++) {
			allDirs += m_addrList.getItem(i);
			// The separator goes only between items: ["x","y"] becomes "x;y".
			if (i < (max -1) )
				allDirs += ";";
		}

		DNSOption opt = new DNSOption("rrset-order", allDirs);
		m_vOptions.addElement( opt );

		return true;
	}


//---------------------------------------------------------------------
//
//			handle OnOK
//
//---------------------------------------------------------------------
	protected boolean OnOK()
	{
		// Set before validation, so it reads 1 even when checkData fails.
		m_btnPressed = 1;
		return( checkData() );
	}

//---------------------------------------------------------------------
//
//			Handle OnCancel
//
//---------------------------------------------------------------------
	protected boolean OnCancel()
	{
		m_btnPressed = 2;
		return true;
	}


}
