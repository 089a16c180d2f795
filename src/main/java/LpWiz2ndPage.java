/*
 * Builds the wizard page where included and excluded IP ranges for a lease pool are entered into
 * two lists. Include and Exclude validate the start and end fields through addList and append a
 * start-end entry to the matching list. Each Delete button removes the selected entry. checkData
 * first runs UpdateData, which copies the lists into m_incStr and m_excStr, and then requires at
 * least one included range. The range check in addList uses m_checkMask, which starts as an empty
 * string.
 */
import COM.zenvenix.ui.containers.NdBorderPanel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class LpWiz2ndPage extends Panel implements ActionListener
{
	private mainUI mui;
	private GridBagLayout m_gb;
	private GridBagConstraints m_const;
	private MIErrorDlg m_err;

	private MILabel m_startLbl;
	private MILabel m_endLbl;
	private MILabel m_incLbl;
	private MILabel m_excLbl;
	protected MIIPPanel m_startEdit;
	protected MIIPPanel m_endEdit;
	private MIButton m_incBtn;
	private MIButton m_excBtn;
	private MIButton m_incDel;
	private MIButton m_excDel;

	protected MIList m_incList;
	protected MIList m_excList;
	protected String m_incStr[];
	protected String m_excStr[];

	public LpWiz2ndPage(mainUI mui)
	{
		this.mui = mui;
		m_gb = new GridBagLayout();
		m_const = new GridBagConstraints();

		// These constraints place the top message; BuildRangePanel later changes m_const to fill
		// both ways and take the remaining rows for the bordered range panel.
		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(10, 10, 1, 10);
		m_const.weightx = 1.0;

		setLayout(m_gb);
		BuildRangePanel();

	}

	private void BuildRangePanel()
	{
		//Build Information Label
		String msg = new String("In the fields below, please add included and excluded ip ");
		msg = msg + "address range for this lease pool.";
		MIMultiLabel aley = new MIMultiLabel(msg, 5);
		m_gb.setConstraints(aley, m_const);
		add(aley);

		m_const.fill = GridBagConstraints.BOTH;
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.gridheight = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(5, 10, 5, 10);
		m_const.weightx = 1.0;
		m_const.weighty = 1.0;

		NdBorderPanel panel = new NdBorderPanel();
		GridBagLayout anoth = new GridBagLayout();
		GridBagConstraints cont = new GridBagConstraints();

		panel.setLabel("Lease Pool Range");
		panel.setLabelFont(dfInfo.DEF_FONT);
		panel.setLayout(anoth);

		m_startLbl = new MILabel("Starting IP");
		cont.fill = GridBagConstraints.HORIZONTAL;
		// Inside the bordered panel each label spans two columns and its IP field takes the rest
		// of the row.
		cont.gridwidth = 2;
		cont.weightx = 1.0;
		cont.gridheight = 1;
		cont.weighty = 0.0;
		cont.anchor = GridBagConstraints.WEST;
		anoth.setConstraints(m_startLbl, cont);
		panel.add(m_startLbl);

		m_startEdit = new MIIPPanel();
		cont.gridwidth = GridBagConstraints.REMAINDER;
		anoth.setConstraints(m_startEdit, cont);
		panel.add(m_startEdit);

		m_endLbl = new MILabel("Ending IP");
		cont.gridwidth = 2;
		anoth.setConstraints(m_endLbl, cont);
		panel.add(m_endLbl);

		m_endEdit = new MIIPPanel();
		cont.gridwidth = GridBagConstraints.REMAINDER;
		anoth.setConstraints(m_endEdit, cont);
		panel.add(m_endEdit);

		Container buttpan = new Panel(new FlowLayout());

		m_incBtn = new MIButton("Include");
		m_incBtn.addActionListener(this);

		m_excBtn = new MIButton("Exclude");
		m_excBtn.addActionListener(this);

		buttpan.add(m_incBtn);
		buttpan.add(m_excBtn);

		cont.gridwidth = GridBagConstraints.REMAINDER;
		anoth.setConstraints(buttpan, cont);
		panel.add(buttpan);

		Container incpan = new Panel(new BorderLayout(5, 5));
		m_incLbl = new MILabel("Included Ranges");
		m_incList = new MIList(5, false);
		m_incDel = new MIButton("Delete");
		m_incDel.addActionListener(this);

		incpan.add("North", m_incLbl);
		incpan.add("Center", m_incList);
		incpan.add("South", m_incDel);

		Container excpan = new Panel(new BorderLayout(5, 5));
		m_excLbl = new MILabel("Excluded Ranges");
		m_excList = new MIList(5, false);
		m_excDel = new MIButton("Delete");
		m_excDel.addActionListener(this);

		excpan.add("North", m_excLbl);
		excpan.add("Center", m_excList);
		excpan.add("South", m_excDel);

		// The included and excluded lists sit side by side in equal halves, each with its label
		// above and its Delete button below.
		Container listpan = new Panel(new GridLayout(1, 2, 10, 10));
		listpan.add(incpan);
		listpan.add(excpan);

		cont.gridheight = GridBagConstraints.REMAINDER;
		cont.gridwidth = GridBagConstraints.REMAINDER;
		anoth.setConstraints(listpan, cont);
		panel.add(listpan);

		m_gb.setConstraints(panel, m_const);
		add(panel);
	}

	public void UpdateData()
	{
		int count = m_incList.getItemCount();
		if(count > 0)
		{
			m_incStr = new String[count];
			for(int i = 0; i < count; i++)
			{
				m_incStr[i] = m_incList.getItem(i);
			}
		}
		else
			m_incStr = null;

		count = m_excList.getItemCount();
		if(count > 0)
		{
			m_excStr = new String[count];
			for(int i = 0; i < count; i++)
			{
				m_excStr[i] = new String("!").concat(m_excList.getItem(i));
			}
		}
		else
			m_excStr = null;
	}

	public boolean checkData()
	{


		UpdateData();

		// Only the included list is required; excluded ranges may be absent.
		m_err = new MIErrorDlg(mui, "LeasePool Properties", "");
		if(m_incStr == null || m_incStr.length == 0)
		{
			m_err.SetError("The Included Ranges field cannot be empty");
			m_err.setVisible(true);
			return false;
		}

		return true;
	}

	/*
	** addList
	** add the entered range to the list
	** return true or false.
	*/
	private boolean addList(MIList list)
	{
		String minimum = m_startEdit.getText();
		// An empty string from the IP panel is reported as an invalid address.
		if(minimum.length() == 0)
		{
			MITools.postmsg(mui, "ERROR", "Value in Starting IP field is not a valid  IP address.");

			return false;
		}

		String maximum = m_endEdit.getText();
		if(maximum.length() == 0)
		{
			MITools.postmsg(mui, "ERROR", "Value in Ending IP field is not a valid IP address.");

			return false;
		}

		// The range is checked against m_checkMask first, then MITools.checkContinue must return
		// exactly OK; any other string it returns is shown as the error.
		if(!MITools.checkSubNet(m_checkMask, minimum, maximum))
		{
			MITools.postmsg(mui, "ERROR", "Lease pool range is not a\nsub net of the IP Network.");
			return false;
		}

		String rs = MITools.checkContinue(minimum, maximum);
		if(rs.equals("OK"))
		{
			// Entries are stored as start-end text; both fields are cleared and focus returns to
			// Starting IP for the next range.
			list.add(new String(minimum).concat("-").concat(maximum));
			m_startEdit.clearOctets();
			m_endEdit.clearOctets();
			m_startEdit.requestFocus();
			return true;
		}
		else
		{
			MITools.postmsg(mui, "ERROR", rs);
			return false;
		}
	}

	public void actionPerformed(ActionEvent ev)
	{
		boolean cflag = false;
		Object eventSrc = ev.getSource();

		if(eventSrc == this.m_incBtn)
		{
			if(addList(m_incList))
			{
				// For Include the Delete button is enabled through cflag after the branch, for
				// Exclude it is enabled directly; in both cases only when the add succeeded.
				if(!m_incDel.isEnabled())
				{
					cflag = true;
				}
			}
		}
		else if(eventSrc == this.m_excBtn)
		{
			if(addList(m_excList))
			{
				if(!m_excDel.isEnabled())
				{
					m_excDel.setEnabled(true);
				}
			}
		}
		else if(eventSrc == this.m_incDel)
		{
			int count = m_incList.getSelectedIndex();
			// getSelectedIndex is -1 when nothing is selected, so nothing is removed, but Delete
			// is still disabled if the list is already empty.
			if(count >= 0)
			{
				m_incList.remove(count);
			}

			if(m_incList.getItemCount() == 0)
			{
				m_incDel.setEnabled(false);
			}
		}
		else if(eventSrc == this.m_excDel)
		{
			int count = m_excList.getSelectedIndex();
			if(count >= 0)
			{
				m_excList.remove(count);
			}

			if(m_excList.getItemCount() == 0)
			{
				m_excDel.setEnabled(false);
			}
		}

		if(cflag)
		{
			this.m_incDel.setEnabled(true);
		}
	}

	protected String m_checkMask = "";
}
