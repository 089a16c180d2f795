/*
 * Presents a form for editing a MINFO record: a name field next to a zone-suffix label, two
 * mailbox fields and a comment field, plus an Associations button. SetData fills the fields from a
 * record already split into strings. checkData validates the fields and builds the name and value
 * that GetName and GetValue return, so it must run before those getters. The Associations button
 * opens a DNSAssocDlg, and the window adapter copies that dialog's record list into m_list, which
 * GetRecList returns and ResetPage clears.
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

public class MINFORecProps extends NdBorderPanel implements ActionListener
{
	/**
	 * Listens to each association dialog and copies its record list into the owner only when the
	 * dialog reports button 1, so any other close keeps the previous list.
	 */
	static class MINFOadapter extends WindowAdapter
	{
		MINFOadapter(MINFORecProps parent)
		{
			owner = parent;
		}

		public void windowClosing(WindowEvent e)
		{
			if (owner.m_assocDlg.GetButtonPressed() == 1)
				owner.m_list = owner.m_assocDlg.GetRecList();
		}

		private MINFORecProps owner;
	}

	public MINFORecProps(Frame parent)
	{
		m_parentWnd = parent;
		m_zonename = "";
		m_list = null;

		setLayout(new BorderLayout());
		setLabel("MINFO Resource Properties", 4);

		setLabelFont(dfInfo.DEF_FONT);
		m_gb = new GridBagLayout();
		m_const = new GridBagConstraints();
		Container pnl = new Panel();
		pnl.setLayout(m_gb);

		// One constraints object is reused for every component; GridBagLayout stores a copy on
		// each setConstraints call, so a field set for one component carries over to later ones
		// until it is changed.
		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.anchor = GridBagConstraints.WEST;

		// The third argument 3 sets the label's preferred height to three lines of font height
		// plus descent.
		m_titleLbl = new MIMultiLabel(
			"This resource is used to indicate the owner and "+
			"error mailbox of a DNS mailbox or list.",3);
		add("North", m_titleLbl);

		// Name set box
		m_nameLbl = new MILabel("Mail List Name:");
		m_const.insets = new Insets(5, 15, 0, 0);
		m_const.weightx = 0.0;
		m_gb.setConstraints(m_nameLbl, m_const);
		pnl.add(m_nameLbl);

		m_nameEdit = new MITextField(15);
		m_nameEdit.setTextType(5);
		m_const.insets = new Insets(0, 15, 0, 0);
		// RELATIVE makes the name field second to last in its row, so the domain label, placed
		// with REMAINDER, sits to its right on the same row.
		m_const.gridwidth = GridBagConstraints.RELATIVE;
		m_gb.setConstraints(m_nameEdit, m_const);
		pnl.add(m_nameEdit);

		// m_zonename is still empty here, so the label shows only "." until SetZoneName runs.
		m_domLbl = new MILabel("." + m_zonename);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(0, 5, 0, 15);
		m_gb.setConstraints(m_domLbl, m_const);
		pnl.add(m_domLbl);


		// Email settings
		m_ownerLbl = new MILabel("Requests to: (Use \".\" instead of \"@\")");
		m_const.insets = new Insets(5, 15, 0, 0);
		m_gb.setConstraints(m_ownerLbl, m_const);
		pnl.add(m_ownerLbl);

		m_ownerEmail = new MITextField(20);
		m_ownerEmail.setTextType(4);
		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_const.insets = new Insets(0, 15, 0, 20);
		m_gb.setConstraints(m_ownerEmail, m_const);
		pnl.add(m_ownerEmail);

		m_errorLbl = new MILabel("List Maintainer: (Use \".\" instead of \"@\")");
		m_const.insets = new Insets(5, 15, 0, 0);
		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_gb.setConstraints(m_errorLbl, m_const);
		pnl.add(m_errorLbl);

		m_errorEmail = new MITextField(20);
		m_errorEmail.setTextType(4);
		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_const.insets = new Insets(0, 15, 0, 20);
		m_gb.setConstraints(m_errorEmail, m_const);
		pnl.add(m_errorEmail);

		// Comment Utilities
		m_cmtLbl = new MILabel("Comment:");
		m_const.insets = new Insets(5, 15, 0, 0);
		m_const.weightx = 1.0;
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_gb.setConstraints(m_cmtLbl,m_const);
		pnl.add(m_cmtLbl);

		m_cmtEdit = new MITextField(20);
		m_const.insets = new Insets(0, 15, 10, 20);
		m_gb.setConstraints(m_cmtEdit,m_const);
		pnl.add(m_cmtEdit);
		add("Center",pnl);

		Container btnpnl = new Panel(new FlowLayout());
		m_assoc = new MIButton("Associations");
		m_assoc.addActionListener(this);
		btnpnl.add(m_assoc);
		add("South", btnpnl);
	}

	public void SetTTL(String ttl)
	{
		m_ttlStr = ttl;
	}

	public void SetZoneName(String name,String id)
	{
		m_zonename = name;
		m_zoneid = id;

		// Limit zonelength to first 22 characters
		String label = "";
		// Names longer than 24 characters are cut to 22 plus "..." (a 30-character zone gives a
		// 25-character label), while names of 23 or 24 characters are shown whole.
		if (m_zonename.length() > 24)
		{
			label = m_zonename.substring(0, 22);
			label = label + "...";
		}
		else
		{
			label = m_zonename;
		}
		m_domLbl.setText("." + label);
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == m_assoc)
		{
			// Check the name
			String name = m_nameEdit.getText().trim();
			// With an empty name the button does nothing; otherwise each click builds a new
			// dialog, seeded with the list kept from an earlier one if there is one.
			if (name.length() > 0)
			{
				m_assocDlg = new DNSAssocDlg(
					m_parentWnd, "Record Associations", "MINFO");
				if (m_list != null)
				{
					m_assocDlg.SetRecList(m_list);
				}
				m_assocDlg.SetInfo(
					m_zonename,m_zoneid,m_ttlStr,name,"",-1);
				m_assocDlg.addWindowListener(new MINFOadapter(this));
				m_assocDlg.setVisible(true);
			}
		}
	}

	public void SetData(String[] strs)
	{
		String data;

		if (strs.length > 0)
		{
			data = strs[0];
			// Remove the domain name if it exists
			int idx = data.indexOf(m_zonename);
			// The zone suffix is stripped only when it is found after position 0; the character
			// before it is dropped as well, so "list.example.com" with zone "example.com" gives
			// idx 5 and "list".
			if (idx != -1 && idx != 0)
			{
				data = data.substring(0,idx - 1);
			}
		}
		else
		{
			data = "";
		}

		// In the three-element form the third string holds both mailboxes separated by a space; in
		// the four-element form they are the third and fourth strings. Either way the comment
		// follows a char 6 marker in the last used string, which is rewritten in the caller's
		// array without it.
		if (strs.length == 3)
		{
			m_nameEdit.setText(data);
			// Check for comments
			String tmpStr = strs[2];
			String mark = String.valueOf((char)(6));
			int idx = tmpStr.indexOf(mark);
			if (idx != -1)
			{
				String comment = tmpStr.substring(idx+1);
				m_cmtEdit.setText(comment);
				strs[2] = tmpStr.substring(0,idx);
			}

			// Take apart the email and split into two boxes
			StringTokenizer st = new StringTokenizer(strs[2]," ");
			// With fewer than two tokens the mailbox fields keep whatever text they had.
			if (st.countTokens() >= 2)
			{
				m_ownerEmail.setText(st.nextToken());
				m_errorEmail.setText(st.nextToken());
			}
		}
		else if (strs.length >= 4)
		{
			m_nameEdit.setText(data);
			// Check for comments
			String tmpStr = strs[3];
			String mark = String.valueOf((char)(6));
			int idx = tmpStr.indexOf(mark);
			if (idx != -1)
			{
				String comment = tmpStr.substring(idx+1);
				m_cmtEdit.setText(comment);
				strs[3] = tmpStr.substring(0,idx);
			}
			m_ownerEmail.setText(strs[2]);
			m_errorEmail.setText(strs[3]);
		}
	}

        public void ResetPage()
        {
                m_nameEdit.setText("");
		m_ownerEmail.setText("");
		m_errorEmail.setText("");
                m_cmtEdit.setText("");
		m_list = null;
        }

	public boolean checkData()
	{
		// Stops at the first empty required field and shows its error. m_nameStr is updated before
		// any check, but m_valStr changes only once both mailboxes pass.
		MIErrorDlg dlg = new MIErrorDlg(
			m_parentWnd,"MINFO Reccord Error","");

		// Check that the required fields are filled in
		m_nameStr = m_nameEdit.getText().trim();
		if (m_nameStr.length() == 0)
		{
			dlg.SetError("You must enter a name for the MINFO record");
			dlg.setVisible(true);
			return false;
		}
			
		String temp = m_ownerEmail.getFQDNText();
		if (temp.length() == 0)
		{
			dlg.SetError("You must enter an owner for the MINFO record");
			dlg.setVisible(true);
			return false;
		}
		// A trailing dot is added so the mailbox is absolute, e.g. "admin.example.com" becomes
		// "admin.example.com.".
		if (!temp.endsWith("."))
		{
			temp = temp.concat(".");
		}
		String owner = temp;

		temp = m_errorEmail.getFQDNText();
		if (temp.length() == 0)
		{
			dlg.SetError("You must enter a maintainer for the MINFO record");
			dlg.setVisible(true);
			return false;
		}
		if (!temp.endsWith("."))
		{
			temp = temp.concat(".");
		}

		// A single space joins the two mailboxes, which is the layout SetData splits in its
		// three-element case.
		m_valStr = owner + " " + temp;

		// Attach a special tag onto the comment so that
		// we can identify it as a comment.
		temp = m_cmtEdit.getText().trim();
		if (temp.length() > 0)
		{
			// Commas in the comment become semicolons, and char 6 marks where the comment starts,
			// the same marker SetData searches for.
			m_valStr = m_valStr + (char)(6) +
				temp.replace(',',';');
		}

		return true;
	}

	public String GetName()
	{
		return m_nameStr;
	}

	public String GetValue()
	{
		return m_valStr;
	}

	public DNSRRList GetRecList()
	{
		return m_list;
	}

	private String m_nameStr;
	private String m_valStr;

	// Layout Manager
	private GridBagLayout	    	m_gb;
	private GridBagConstraints  	m_const;

	// Basic Box Items
	private MILabel			m_ownerLbl;
	private MILabel			m_errorLbl;
	private MILabel			m_nameLbl;
	private	MILabel			m_domLbl;

	// Comment Info
	private MILabel			m_cmtLbl;
	private MITextField		m_errorEmail;
	private MITextField		m_ownerEmail;
	private MITextField		m_cmtEdit;
	private MIMultiLabel		m_titleLbl;

	private MITextField		m_nameEdit;

	private String 			m_zonename;
	private String 			m_zoneid;
	private String 			m_ttlStr;

	private Frame			m_parentWnd;

	private MIButton		m_assoc;
	protected DNSAssocDlg		m_assocDlg;
	/**
	 * Written by the window adapter when the association dialog closes, and cleared by ResetPage.
	 */
	protected DNSRRList		m_list;
}
