/*
 * Builds an AWT page for editing a list of DHCP filter expressions and moves that list to and from
 * a Hashtable under the "expression" key. The page holds one bordered panel with three parts: a
 * row of choices plus a value field, a row with Add and Delete buttons, and the list itself. Add
 * joins the three selections and the quoted value into one list entry, and Delete removes the
 * selected entries. The listeners enable Add only while the trimmed value is non-empty, and Delete
 * only while something is selected.
 */
import COM.zenvenix.ui.containers.NdBorderPanel;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Hashtable;

public class DHCPFilterPage extends Panel implements ActionListener, ItemListener, TextListener
{
	public DHCPFilterPage()
	{
		m_gb = new GridBagLayout();
		m_const = new GridBagConstraints();
		// These constraints place the single bordered panel across the full width, pinned to the
		// top, with a 20-pixel top inset; the 1.0 weights give it all spare space.
		m_const.fill = (int)GridBagConstraints.HORIZONTAL;
		m_const.gridwidth = (int)GridBagConstraints.REMAINDER;
		m_const.anchor = (int)GridBagConstraints.NORTH;
		m_const.insets = new Insets(20, 10, 10, 10);
		m_const.weightx = 1.0d;
		m_const.weighty = 1.0d;

		this.setLayout(m_gb);
		BuildFilterPanel();
	}

	private void BuildFilterPanel()
	{
		NdBorderPanel pnl = new NdBorderPanel();
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints con = new GridBagConstraints();
		Container regExp = null;
		Container row1 = null;
		Container row2 = null;
		Label ifLbl;

		con.fill = (int)GridBagConstraints.HORIZONTAL;
		// REMAINDER ends the grid row after each component, so row1, row2 and the list stack
		// vertically in the order they are added.
		con.gridwidth = (int)GridBagConstraints.REMAINDER;
		con.weightx = 1.0d;
		con.weighty = 0.5d;
		con.insets = new Insets(10, 2, 10, 2);

		pnl.setLayout(gb);
		pnl.setLabel("Regular Expression");
		pnl.setLabelFont(dfInfo.DEF_FONT);

		regExp = new Panel(new FlowLayout(FlowLayout.LEFT, 4, 1));

		/**
		 * add the various pieces into the regular expression panel
		 *
		 * first add the "process", "ignore", etc choice and the "if"
		 * label to the regular expression panel
		 */
		m_cmdChoice = new MIChoice();
		m_cmdChoice.add("process");
		m_cmdChoice.add("ignore");
		m_cmdChoice.add("refuse");

		ifLbl = new Label("if");

		/**
		 * add the second row of choices to the regular expression panel
		 */
		m_argChoice = new MIChoice();
		m_argChoice.add("hw-addr");
		m_argChoice.add("hostname");
		m_argChoice.add("client-id");
		m_argChoice.add("ip-addr");

		m_expChoice = new MIChoice();
		m_expChoice.add("is-equal");
		m_expChoice.add("not-equal");

		m_valEdit = new MITextField(9);
		m_valEdit.setTextType(6);
		m_valEdit.setExcludeChars(",;\"~!@#%&=");
		m_valEdit.addTextListener(this);

		regExp.add(m_cmdChoice);
		regExp.add(ifLbl);
		regExp.add(m_argChoice);
		regExp.add(m_expChoice);

		/**
		 * the choices and the value field go side by side,
		 * so put them into a separate panel
		 */
		row1 = new Panel();
		GridBagLayout gb1 = new GridBagLayout();
		GridBagConstraints con1 = new GridBagConstraints();
		row1.setLayout(gb1);
		// The choice group keeps its preferred size (no fill, zero weight), while the value field
		// gets weight 1.0 and horizontal fill, so it takes any extra row width.
		con1.fill = (int)GridBagConstraints.NONE;
		con1.anchor = (int)GridBagConstraints.WEST;
		con1.gridheight = 1;
		con1.weightx = 0.0d;
		con1.gridwidth = (int)GridBagConstraints.RELATIVE;
		con1.insets = new Insets(0,0,0,0);

		// setConstraints keeps its own copy of con1, so changing con1 below for the value field
		// leaves the choice group's placement unchanged.
		gb1.setConstraints(regExp, con1);
		row1.add(regExp);

		con1.fill = (int)GridBagConstraints.HORIZONTAL;
		con1.gridwidth = (int)GridBagConstraints.REMAINDER;
		con1.weightx = 1.0d;
		gb1.setConstraints(m_valEdit, con1);
		row1.add(m_valEdit);

		row2 = new Panel(new FlowLayout(FlowLayout.CENTER, 20, 1));

		m_addBtn = new MIButton("Add");
		m_addBtn.addActionListener(this);
		m_addBtn.setEnabled(false);
		m_delBtn = new MIButton("Delete");
		m_delBtn.addActionListener(this);
		m_delBtn.setEnabled(false);
		row2.add(m_addBtn);
		row2.add(m_delBtn);

		/**
		 * create the list that holds the regular expressions
		 */
		m_expList = new MIList(10, true);
		m_expList.addItemListener(this);

		/**
		 * now actually add the rows to the page
		 */
		gb.setConstraints(row1, con);
		pnl.add(row1);
		gb.setConstraints(row2, con);
		pnl.add(row2);
		gb.setConstraints(m_expList, con);
		pnl.add(m_expList);

		m_gb.setConstraints(pnl, m_const);
		this.add(pnl);

	}

	/**
	 * Entries are appended to whatever the list already holds. A null or empty table, or a missing
	 * or empty "expression" array, leaves the list unchanged.
	 */
	public void SetData(Hashtable h)
	{
		if (h != null && h.isEmpty() == false) {
			String[] vals = (String[])h.get("expression");

			if (vals != null && vals.length > 0) {
				for (int i=0; i<vals.length; i++)
					m_expList.add(vals[i]);
			}
		}

		return;
	}


	public boolean checkData()
	{
		return true;
	}

	/**
	 * Writes the list under the key SetData reads. An empty list, or m_isPrimary set false, is
	 * stored as a one-element array holding an empty string.
	 */
	public void GetData(Hashtable h)
	{
		String[] exps = m_expList.getItems();

		if (exps == null || exps.length == 0 || m_isPrimary == false) {
			exps = new String[1];
			exps[0] = "";
		}

		h.put("expression", exps);
	}


	public void actionPerformed(ActionEvent e)
	{
		Object obj = e.getSource();

		if (obj == m_addBtn) {
			// Appends give entries shaped like process if hw-addr is-equal "abc", with the value
			// placed last.
			StringBuffer itemBuf = new StringBuffer(256);
			itemBuf.append(m_cmdChoice.getSelectedItem());
			itemBuf.append(" if ");
			itemBuf.append(m_argChoice.getSelectedItem());
			itemBuf.append(" ");
			itemBuf.append(m_expChoice.getSelectedItem());
			itemBuf.append(" ");

			String str = m_valEdit.getText().trim();

			if (str == null || str.length() <= 0)
				return;

			// A quote is added only where it is missing: abc and "abc" both become "abc", and "abc
			// gains only the closing quote.
			if (str.startsWith("\""))
				itemBuf.append(str);
			else
				itemBuf.append('"').append(str);

			if (!str.endsWith("\""))
				itemBuf.append('"');

			m_expList.add(itemBuf.toString());
			m_valEdit.setText("");
			m_addBtn.setEnabled(false);
		}
		else if (obj == m_delBtn) {
			// Each selected string is removed by its text. Delete then stays disabled until
			// itemStateChanged sees a selection again.
			String[] selItems = m_expList.getSelectedItems();

			for (int i=0; i<selItems.length; i++)
				m_expList.remove(selItems[i]);

			m_delBtn.setEnabled(false);
		}
	}

	public void itemStateChanged(ItemEvent e)
	{
		System.out.println("item state change");
		String[] selItems = m_expList.getSelectedItems();

		if (selItems == null || selItems.length <= 0)
			m_delBtn.setEnabled(false);
		else
			m_delBtn.setEnabled(true);

		return;
	}

	public void textValueChanged(TextEvent e)
	{
		// Text that is only whitespace keeps Add disabled, which matches the trim that
		// actionPerformed applies before adding.
		if (e.getSource() == m_valEdit) {
			String val = m_valEdit.getText().trim();

			if (val.length() > 0)
				m_addBtn.setEnabled(true);
			else
				m_addBtn.setEnabled(false);
		}

		return;
	}

	public void setBackUpGrayout(boolean flag) {
		m_isPrimary = flag;
	}

	// private data members

private 	GridBagLayout 			m_gb;
private 	GridBagConstraints 	m_const;

private 	MIButton	m_addBtn;
private 	MIButton	m_delBtn;
private 	MIList	m_expList;

private  	MIChoice	m_expChoice;
private 	MIChoice	m_cmdChoice;
private 	MIChoice	m_argChoice;
private 	MITextField	m_valEdit;


  /**
   * Starts true, so GetData writes the real list until setBackUpGrayout(false) is called.
   */
  private boolean m_isPrimary = true;
}
