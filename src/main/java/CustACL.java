/*
 * Builds an AWT panel for editing an ordered list of address entries. A radio group chooses one
 * source: a single IP, a network with a mask, or a predefined name. Listen adds the entry as it
 * is, Ignore adds it with a leading "!", and both go through addIfAble, which refuses duplicates.
 * itemStateChanged enables only the inputs of the chosen radio and sets the Remove/Move buttons
 * from the list selection, while actionPerformed runs the buttons. SetData fills the list from a
 * Vector and GetData reads it back, in list order.
 */
import COM.zenvenix.ui.containers.NdBorderPanel;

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
import java.util.Vector;

public class CustACL extends Panel implements ActionListener, ItemListener
{
	private Frame m_parentWnd;
	private GridBagLayout m_gb;
	/**
	 * One constraints object is reused for all three subpanels, so a field one Build method sets
	 * and a later one leaves alone carries over; for example, anchor WEST from BuildEditPanel also
	 * applies to the button and list panels.
	 */
	private GridBagConstraints m_const;
	private MILabel m_addrLbl;
	private MILabel m_maskLbl;
	private MILabel m_netLbl;
	private CheckboxGroup m_typeGrp;
	private MICheckbox m_aclRadio;
	private MICheckbox m_custRadio;
	private MICheckbox m_netRadio;
	private MIIPPanel m_ipAddr;
	private MIIPPanel m_netAddr;
	private MIIPPanel m_maskAddr;
	private MIChoice m_aclChoice;
	private MIButton m_listenBtn;
	private MIButton m_ignoreBtn;
	private MIButton m_remBtn;
	private MIButton m_upBtn;
	private MIButton m_dwnBtn;
	private MIList m_addrList;

	public CustACL(Frame frm)
	{
		super();
		m_parentWnd = frm;
		m_gb = new GridBagLayout();
		m_const = new GridBagConstraints();
		setLayout(m_gb);
		// The order matters because the subpanels are placed left to right in one grid row, and
		// only the list panel's gridwidth REMAINDER ends that row.
		BuildEditPanel();
		BuildBtnPanel();
		BuildListPanel();
	}

	private void BuildEditPanel()
	{
		Container ctr = new NdBorderPanel();
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gc = new GridBagConstraints();

		ctr.setLayout(gb);

		m_typeGrp = new CheckboxGroup();
		// m_custRadio starts selected, so the group always has a selection, and the other inputs
		// are disabled below to match it.
		m_custRadio = new MICheckbox("IP Address ACL", m_typeGrp, true);
		m_custRadio.addItemListener(this);
		gc.insets = new Insets(5, 10, 2, 5);
		gc.anchor = GridBagConstraints.WEST;
		gc.gridwidth = GridBagConstraints.REMAINDER;
		gb.setConstraints(m_custRadio, gc);
		ctr.add(m_custRadio);

		m_addrLbl = new MILabel("IP Address");
		gc.insets = new Insets(3, 20, 5, 5);
		// A RELATIVE label followed by a REMAINDER field puts each label and its field on one row.
		gc.gridwidth = GridBagConstraints.RELATIVE;
		gb.setConstraints(m_addrLbl, gc);
		ctr.add(m_addrLbl);

		m_ipAddr = new MIIPPanel();
		gc.gridwidth = GridBagConstraints.REMAINDER;
		gc.insets = new Insets(3, 5, 5, 5);
		gc.fill = GridBagConstraints.NONE;
		gb.setConstraints(m_ipAddr, gc);
		ctr.add(m_ipAddr);

		m_netRadio = new MICheckbox("Network ACL", m_typeGrp, false);
		m_netRadio.addItemListener(this);
		gc.insets = new Insets(5, 10, 2, 5);
		gc.anchor = GridBagConstraints.WEST;
		gc.gridwidth = GridBagConstraints.REMAINDER;
		gb.setConstraints(m_netRadio, gc);
		ctr.add(m_netRadio);

		m_netLbl = new MILabel("Network");
		gc.insets = new Insets(3, 20, 5, 5);
		gc.gridwidth = GridBagConstraints.RELATIVE;
		gb.setConstraints(m_netLbl, gc);
		ctr.add(m_netLbl);

		m_netAddr = new MIIPPanel();
		gc.gridwidth = GridBagConstraints.REMAINDER;
		gc.insets = new Insets(3, 5, 5, 5);
		gc.fill = GridBagConstraints.NONE;
		gb.setConstraints(m_netAddr, gc);
		ctr.add(m_netAddr);

		m_maskLbl = new MILabel("Net Mask");
		gc.insets = new Insets(3, 20, 5, 5);
		gc.gridwidth = GridBagConstraints.RELATIVE;
		gb.setConstraints(m_maskLbl, gc);
		ctr.add(m_maskLbl);

		m_maskAddr = new MIIPPanel(true);
		gc.gridwidth = GridBagConstraints.REMAINDER;
		gc.insets = new Insets(3, 5, 5, 5);
		gc.fill = GridBagConstraints.NONE;
		gb.setConstraints(m_maskAddr, gc);
		ctr.add(m_maskAddr);

		m_netAddr.SetMaskPanel(m_maskAddr);
		// The network and mask inputs start disabled to match the initial IP selection;
		// itemStateChanged turns them on when the Network radio is chosen.
		m_netAddr.setEnabled(false);
		m_netLbl.setEnabled(false);
		m_maskAddr.setEnabled(false);
		m_maskLbl.setEnabled(false);

		m_aclRadio = new MICheckbox("Predefined ACL", m_typeGrp, false);
		m_aclRadio.addItemListener(this);
		gc.insets = new Insets(5, 10, 2, 5);
		gc.gridwidth = GridBagConstraints.REMAINDER;
		gc.anchor = GridBagConstraints.WEST;
		gb.setConstraints(m_aclRadio, gc);
		ctr.add(m_aclRadio);
		m_aclChoice = new MIChoice();
		// These names are added as they stand by Listen, or with a "!" prefix by Ignore.
		m_aclChoice.add("any");
		m_aclChoice.add("none");
		m_aclChoice.add("localhost");
		m_aclChoice.add("localnets");
		m_aclChoice.setEnabled(false);
		gc.insets = new Insets(3, 20, 10, 5);
		gc.gridwidth = GridBagConstraints.REMAINDER;
		// gridheight REMAINDER makes the choice the last row of the edit panel.
		gc.gridheight = GridBagConstraints.REMAINDER;
		gb.setConstraints(m_aclChoice, gc);
		ctr.add(m_aclChoice);

		m_const.insets = new Insets(7, 7, 10, 5);
		// The edit panel spans three outer columns with weightx 0.5, so it gets half as much spare
		// width as the list panel's 1.0.
		m_const.gridwidth = 3;
		m_const.gridheight = GridBagConstraints.REMAINDER;
		m_const.weightx = 0.5;
		m_const.fill = GridBagConstraints.VERTICAL;
		m_const.anchor = GridBagConstraints.WEST;
		m_gb.setConstraints(ctr, m_const);
		add(ctr);
	}

	private void BuildBtnPanel()
	{
		Container ctr = new Panel();
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gc = new GridBagConstraints();

		ctr.setLayout(gb);

		m_listenBtn = new MIButton("Listen");
		m_listenBtn.addActionListener(this);
		gc.insets = new Insets(10, 5, 15, 10);
		gc.gridwidth = GridBagConstraints.REMAINDER;
		gc.fill = GridBagConstraints.CENTER;
		gc.weightx = 1.0;
		gb.setConstraints(m_listenBtn, gc);
		ctr.add(m_listenBtn);

		m_ignoreBtn = new MIButton("Ignore");
		m_ignoreBtn.addActionListener(this);
		gc.insets = new Insets(15, 5, 15, 10);
		gb.setConstraints(m_ignoreBtn, gc);
		ctr.add(m_ignoreBtn);

		m_remBtn = new MIButton("Remove");
		m_remBtn.addActionListener(this);
		// Remove, Move Up and Move Down stay disabled until a list item is selected.
		m_remBtn.setEnabled(false);
		gc.insets = new Insets(15, 5, 10, 10);
		gb.setConstraints(m_remBtn, gc);
		ctr.add(m_remBtn);

		m_const.insets = new Insets(7, 0, 10, 5);
		m_const.gridwidth = 1;
		m_const.gridheight = GridBagConstraints.REMAINDER;
		// With weightx 0 the button column takes no spare width.
		m_const.weightx = 0;
		m_const.fill = GridBagConstraints.VERTICAL;
		m_gb.setConstraints(ctr, m_const);
		add(ctr);
	}

	private void BuildListPanel()
	{
		Container ctr = new Panel(new BorderLayout(15, 15));
		Container btnCtr = new Panel(new FlowLayout());

		m_upBtn = new MIButton("Move Up");
		m_upBtn.addActionListener(this);
		m_upBtn.setEnabled(false);
		m_dwnBtn = new MIButton("Move Down");
		m_dwnBtn.addActionListener(this);
		m_dwnBtn.setEnabled(false);
		btnCtr.add(m_upBtn);
		btnCtr.add(m_dwnBtn);
		ctr.add("South", btnCtr);

		m_addrList = new MIList(10, false);
		m_addrList.addItemListener(this);
		ctr.add("Center", m_addrList);

		m_const.insets = new Insets(14, 5, 10, 14);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.gridheight = GridBagConstraints.REMAINDER;
		m_const.weightx = 1.0;
		m_const.fill = GridBagConstraints.BOTH;
		m_gb.setConstraints(ctr, m_const);

		add(ctr);
	}

	/**
	 * Adds addr unless an existing entry already equals it. The match ignores a leading "!", so
	 * "!x" is refused when "x" is listed and the reverse, and one address cannot be both listened
	 * to and ignored.
	 */
	private void addIfAble(String addr)
	{
		String cmpr = addr;

		if(addr.startsWith("!")) // form ignore addr.
			cmpr = addr.substring(1);

		// An empty list skips the scan and takes the entry at once.
		int count = m_addrList.getItemCount();
		if(count > 0)
		{
			boolean found = false;
			for(int i = 0; i < count; i++)
			{
				if(m_addrList.getItem(i).equals(cmpr) || m_addrList.getItem(i).equals("!" + cmpr))
				{
					found = true;
					break;
				}
			}
			if(!found)
				m_addrList.add(addr);
		}
		else // insert first time.
			m_addrList.add(addr);
	}

	public void itemStateChanged(ItemEvent e)
	{
		Object obj = e.getSource();
		// Only SELECTED events act, so the deselect event of the previously chosen radio changes
		// nothing.
		if((obj == m_custRadio) && (e.getStateChange() == e.SELECTED))
		{
			m_addrLbl.setEnabled(true);
			m_ipAddr.setEnabled(true);
			m_netLbl.setEnabled(false);
			m_netAddr.setEnabled(false);
			m_maskLbl.setEnabled(false);
			m_maskAddr.setEnabled(false);
			m_aclChoice.setEnabled(false);
		}
		else if((obj == m_netRadio) && (e.getStateChange() == e.SELECTED))
		{
			m_addrLbl.setEnabled(false);
			m_ipAddr.setEnabled(false);
			m_netLbl.setEnabled(true);
			m_netAddr.setEnabled(true);
			m_maskLbl.setEnabled(true);
			m_maskAddr.setEnabled(true);
			m_aclChoice.setEnabled(false);
		}
		else if((obj == m_aclRadio) && (e.getStateChange() == e.SELECTED))
		{
			m_addrLbl.setEnabled(false);
			m_ipAddr.setEnabled(false);
			m_netLbl.setEnabled(false);
			m_netAddr.setEnabled(false);
			m_maskLbl.setEnabled(false);
			m_maskAddr.setEnabled(false);
			m_aclChoice.setEnabled(true);
		}
		// designate move up/down button usability.
		else if(obj == m_addrList)
		{
			// An index of -1 means nothing is selected, and the buttons keep their current state.
			// With one item, index 0 takes the first branch; actionPerformed checks the bounds
			// again before moving anything.
			int indx = m_addrList.getSelectedIndex();
			if(indx != -1)
			{
				m_remBtn.setEnabled(true);
				if(indx == 0)
				{
					m_upBtn.setEnabled(false);
					m_dwnBtn.setEnabled(true);
				}
				else if(indx == (m_addrList.getItemCount() - 1))// last one.
				{
					m_upBtn.setEnabled(true);
					m_dwnBtn.setEnabled(false);
				}
				else // somewhere in middle.
				{
					m_upBtn.setEnabled(true);
					m_dwnBtn.setEnabled(true);
				}
			}
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		Object obj = e.getSource();
		if(obj == m_listenBtn)
		{
			// The cast holds because every box in m_typeGrp is an MICheckbox.
			MICheckbox chk = (MICheckbox) m_typeGrp.getSelectedCheckbox();
			if(chk == m_custRadio)
			{
				String addr = m_ipAddr.getText();
				// Empty input adds nothing, but the octets are cleared in either case.
				if(addr.length() != 0)
					addIfAble(addr);
				m_ipAddr.clearOctets();
			}
			else if(chk == m_netRadio)
			{
				// getMaskedACL combines the network panel with the mask panel into one entry; an
				// empty result adds nothing.
				String addr = m_netAddr.getMaskedACL(m_maskAddr);
				if(addr.length() != 0)
					addIfAble(addr);
				m_netAddr.clearOctets();
				m_maskAddr.clearOctets();
			}
			else // predefined acl.
			{
				// The choice always holds four names, so no length check is made here.
				String name = m_aclChoice.getSelectedItem();
				addIfAble(name);
			}
		}
		else if(obj == m_ignoreBtn)
		{
			MICheckbox chk = (MICheckbox) m_typeGrp.getSelectedCheckbox();
			if(chk == m_custRadio)
			{
				// This mirrors Listen, except that each entry gets the "!" prefix.
				String addr = m_ipAddr.getText();
				if(addr.length() != 0)
					addIfAble("!" + addr);
				m_ipAddr.clearOctets();
			}
			else if(chk == m_netRadio)
			{
				String addr = m_netAddr.getMaskedACL(m_maskAddr);
				if(addr.length() != 0)
					addIfAble("!" + addr);
				m_netAddr.clearOctets();
				m_maskAddr.clearOctets();
			}
			else // predefined acl.
			{
				String name = m_aclChoice.getSelectedItem();
				addIfAble("!" + name);
			}
		}
		else if(obj == m_remBtn)
		{
			int indx = m_addrList.getSelectedIndex();
			if(indx != -1)
			{
				m_addrList.remove(indx);
				// All three buttons are disabled because no item is selected after the removal.
				m_addrList.select(-1);
				m_remBtn.setEnabled(false);
				m_upBtn.setEnabled(false);
				m_dwnBtn.setEnabled(false);
			}
		}
		else if(obj == m_upBtn)
		{
			// Example: in [a,b,c] with b at 1, b is removed, giving [a,c], then inserted at 0,
			// giving [b,a,c]. Index 0 is selected, so Up is disabled and Down is enabled.
			int indx = m_addrList.getSelectedIndex(); // form up.
			if(indx > 0)
			{
				String orig = m_addrList.getItem(indx);
				m_addrList.remove(indx);
				m_addrList.add(orig, indx - 1);
				m_addrList.select(indx - 1);

				// The button state is worked out here from the new index and is not left to
				// itemStateChanged.
				if((indx - 1) == 0)
				{
					m_upBtn.setEnabled(false);
					m_dwnBtn.setEnabled(true);
				}
				else if((indx - 1) == (m_addrList.getItemCount() -1))
				{
					m_upBtn.setEnabled(true);
					m_dwnBtn.setEnabled(false);
				}
				else // in middle.
				{
					m_upBtn.setEnabled(true);
					m_dwnBtn.setEnabled(true);
				}
			}
		}
		else if(obj == m_dwnBtn)
		{
			int indx = m_addrList.getSelectedIndex(); // form down.
			// A move needs a selection that is not the last item. Example: in [a,b,c] with a
			// selected, a moves to 1, giving [b,a,c], and the middle branch enables both buttons.
			if((indx != -1) && (indx < (m_addrList.getItemCount() - 1)))
			{
				String orig = m_addrList.getItem(indx);
				m_addrList.remove(indx);
				m_addrList.add(orig, indx + 1);
				m_addrList.select(indx + 1);

				if((indx + 1) == 0)
				{
					m_upBtn.setEnabled(false);
					m_dwnBtn.setEnabled(true);
				}
				else if((indx + 1) == (m_addrList.getItemCount() -1))
				{
					m_upBtn.setEnabled(true);
					m_dwnBtn.setEnabled(false);
				}
				else // in middle.
				{
					m_upBtn.setEnabled(true);
					m_dwnBtn.setEnabled(true);
				}
			}
		}
	}

	public void SetData(Vector data)
	{
		// A null or empty vector leaves the current list as it is; otherwise the list is replaced.
		// Each element is cast to String.
		if((data == null) || (data.size() == 0))
			return;
		m_addrList.removeAll();
		for(int i = 0; i < data.size(); i++)
			m_addrList.add((String) data.elementAt(i));

		// Remove is enabled once the loaded entries are in the list.
		m_remBtn.setEnabled(true);
	}

	public Vector GetData()
	{
		int count = m_addrList.getItemCount();
		// An empty list gives null, not an empty Vector, so callers must handle null.
		if(count == 0)
			return null;
		else
		{
			Vector data = new Vector(count);
			for(int i = 0; i < count; i++)
				data.addElement(m_addrList.getItem(i));
			return data;
		}
	}
}
