/*
 * Builds and checks an MR record in a bordered panel with fields for an alias, an actual account
 * and a comment. SetZoneName stores the zone and shows it after the alias. SetData uses that
 * stored zone to strip the suffix from a record name, so the zone should be set before loading.
 * SetData splits the stored value at character 6 into account and comment. checkData joins those
 * parts the same way before GetName and GetValue read the results.
 */
import COM.zenvenix.ui.containers.NdBorderPanel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;

public class MRRecProps extends NdBorderPanel
{
	/**
	 * Set only by checkData, so this is null until checkData has run; GetName returns it.
	 */
	private String m_nameStr;
	/**
	 * Holds the account, plus character 6 and the comment when a comment is given; GetValue
	 * returns it.
	 */
	private String m_valStr;
	private GridBagLayout m_gb;
	private GridBagConstraints m_const;
	private MILabel m_aliasLbl,m_domLbl,m_actualLbl,m_cmtLbl;
	private MITextField m_aliasEdit,m_cmtEdit,m_actualEmail;
	private MIMultiLabel m_titleLbl;
	private MIButton m_assocBtn;
	private Frame m_parentWnd;
	private String m_zonename;
	//Constructor.
	public MRRecProps(Frame parent)
	{
		m_parentWnd = parent;
		m_zonename = "";
		setLayout(new BorderLayout());
		setLabel("MR Resource Properties",4);
		setLabelFont(dfInfo.DEF_FONT);
		m_gb = new GridBagLayout();
		m_const = new GridBagConstraints();
		Container p = new Panel();
		p.setLayout(m_gb);
		// These constraint settings carry over to every later component unless a step resets them.
		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.anchor = GridBagConstraints.WEST;
		m_titleLbl = new MIMultiLabel("The MR resource maps an alias / username to a "+
						"particular user DNS mailbox (MB) resource.",4);
		add(BorderLayout.NORTH,m_titleLbl);

		m_aliasLbl = new MILabel("Alias");
		m_const.insets = new Insets(5,15,0,0);
		m_const.weightx = 0;
		m_gb.setConstraints(m_aliasLbl,m_const);
		p.add(m_aliasLbl);

		m_aliasEdit = new MITextField(20);
		m_aliasEdit.setTextType(5);
		m_const.insets = new Insets(0,15,0,0);
		// RELATIVE leaves the rest of this row for the domain label, so "@zone" sits next to the
		// alias field.
		m_const.gridwidth = GridBagConstraints.RELATIVE;
		m_gb.setConstraints(m_aliasEdit,m_const);
		p.add(m_aliasEdit);

		m_domLbl = new MILabel("@"+m_zonename);
		m_const.insets = new Insets(0,5,0,15);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_gb.setConstraints(m_domLbl,m_const);
		p.add(m_domLbl);

		m_actualLbl = new MILabel("Actual Account");
		m_const.insets = new Insets(15,15,0,0);
		m_gb.setConstraints(m_actualLbl,m_const);
		p.add(m_actualLbl);

		m_actualEmail = new MITextField(20);
		m_actualEmail.setTextType(4);
		// Fill stays NONE for the account field and for every component added after it.
		m_const.fill = GridBagConstraints.NONE;
		m_const.insets = new Insets(0,15,0,0);
		m_gb.setConstraints(m_actualEmail,m_const);
		p.add(m_actualEmail);

		m_cmtLbl = new MILabel("Comment");
		m_const.insets = new Insets(5,15,0,0);
		m_const.weightx = 0;
		m_gb.setConstraints(m_cmtLbl,m_const);
		p.add(m_cmtLbl);

		m_cmtEdit = new MITextField(20);
		m_const.insets = new Insets(0,15,0,0);
		m_gb.setConstraints(m_cmtEdit,m_const);
		p.add(m_cmtEdit);
		add(BorderLayout.CENTER,p);
	}

	///////////////////////////////////////////////////////////////////////////
	//Name:			SetZoneName
	//Description:	Sets the zone name property.
	///////////////////////////////////////////////////////////////////////////
	public void	SetZoneName(String zonename)
	{
		m_zonename = zonename;
		String buf = "";
		// Long zones are shortened for display only; a 30-character zone shows its first 22
		// characters plus "...", while m_zonename keeps the full text.
		if (zonename.length() > 24)
		{
			buf = zonename.substring(0,22);
			buf += "...";
		}
		else
			buf = zonename;
		m_domLbl.setText("@"+buf);
	}

	///////////////////////////////////////////////////////////////////////////
	//Name:			SetData
	//Description:	Sets the contents of the page from the record name and
	//				its value (actual account and optional comment).
	///////////////////////////////////////////////////////////////////////////
	public void	SetData(String[] value)
	{
		if (value.length >= 3)
		{
			// Set the resource name.
			String name = value[0];
			int index = name.indexOf(m_zonename);
			// A match at index 0 is skipped; otherwise the character before the zone is also cut
			// off, so "joe.example.com" with zone "example.com" (index 4) becomes "joe".
			if (index != -1 && index != 0)
				name = name.substring(0,index - 1);
			m_aliasEdit.setText(name);
			// Parse the actual value and comment.
			String val = value[2];
			String chr = String.valueOf((char)6);
			String cmt = "";
			// Character 6 separates the account from the comment, the same layout that checkData
			// builds.
			index = val.indexOf(chr);
			if (index != -1)
			{
				cmt = val.substring(index+1);
				// This writes the account-only text back into the caller's array.
				value[2] = val.substring(0,index);
			}
			m_cmtEdit.setText(cmt);
			m_actualEmail.setText(value[2]);
		}
	}

	///////////////////////////////////////////////////////////////////////////
	//Name:			ResetPage
	//Description:	Clears the text fields for a new resource entry.
	///////////////////////////////////////////////////////////////////////////
	public void	ResetPage()
	{
		m_aliasEdit.setText("");
		m_actualEmail.setText("");
		m_cmtEdit.setText("");
	}

	///////////////////////////////////////////////////////////////////////////
	//Name:			checkData
	//Description:	This routine will check the data entered in the dialog
	//				elements and parse data into an MR record.
	///////////////////////////////////////////////////////////////////////////
	public boolean checkData()
	{
		// The dialog is built before any check but is shown only when a check fails.
		MIErrorDlg errDlg = new MIErrorDlg(m_parentWnd,"MR Record Error","");
		// Get the name.
		m_nameStr = m_aliasEdit.getText().trim();
		if (m_nameStr.length() == 0)
		{
			errDlg.SetError("You must enter a name for the MR record");
			errDlg.setVisible(true);
			return false;
		}
		// Get the MB target and comment
		m_valStr = m_actualEmail.getFQDNText();
		if (m_valStr.length() == 0)
		{
			errDlg.SetError("You must enter an email address for the MR record");
			errDlg.setVisible(true);
			return false;
		}
		String cmt = m_cmtEdit.getText().trim();
		if (cmt.length() > 0)
			m_valStr += (char)6 + cmt.replace(',',';');
		return true;
	}

	//Return the name of the record.
	public String GetName(){return m_nameStr;}
	//Return the record value.
	public String GetValue(){return m_valStr;}
}
