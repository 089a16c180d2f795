/*
 * Edits one RP resource record on a property sheet page: a host name (typed, or shown as a fixed
 * label when a record name is given), a mailbox, a TXT host and an optional comment. SetData fills
 * the fields from a record array, and checkData validates them and builds the name and value
 * strings that GetName and GetValue return, so checkData must succeed before those getters give
 * current data. The Select Host button asks the parent sheet to show its right panel and stays
 * disabled until EnableSelect is called, after which SetHost fills the typed name.
 */
import COM.zenvenix.ui.containers.NdBorderPanel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class RPRecProps extends NdBorderPanel implements ActionListener
{
	/**
	 * Record name built by checkData; null until checkData has run.
	 */
	private String m_nameStr;
	/**
	 * Record value built by checkData: mailbox, a tab, the TXT host, then optionally the separator
	 * character and the comment.
	 */
	private String m_valStr;
	private GridBagLayout  m_gb;
	private GridBagConstraints  m_const;
	private MIMultiLabel m_descLbl;
	private MILabel m_nameLbl, m_mailLbl;
	private MILabel m_txtLbl, m_cmtLbl, m_recLbl;
	private MIEMailPanel m_mailEdit;
	private MITextField m_txtEdit, m_nameEdit, m_cmtEdit;
	private String m_zonename;
	/**
	 * Null means the host name is typed; otherwise it is shown as a fixed label, and m_nameEdit
	 * and m_hostBtn are never created.
	 */
	private String m_recName;
	private Frame m_parentWnd;
	private DNSRRSheet m_parentDlg;
	private MIButton m_hostBtn;



	public RPRecProps(Frame parentWnd, MIPropSheet parentDlg, String recname)
	{
		super();
		m_parentWnd = parentWnd;
		// The cast requires the sheet passed in to be a DNSRRSheet, or a ClassCastException is
		// thrown here.
		m_parentDlg = (DNSRRSheet)parentDlg;
		m_recName = recname;
		m_zonename = "";
		setLayout(new BorderLayout());

		setLabel("RP Resource Properties",4);
		setLabelFont(dfInfo.DEF_FONT);
		m_gb = new GridBagLayout();
		m_const = new GridBagConstraints();
		Container contPnl = new Panel();
		contPnl.setLayout(m_gb);


		m_const.fill = GridBagConstraints.HORIZONTAL;
		// One constraints object is reused for every row and each row changes only some fields, so
		// earlier values carry over; the weighty of 1.0 set for the host label, for example, stays
		// for all later rows.
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.anchor = GridBagConstraints.WEST;
		m_descLbl = new MIMultiLabel( "The RP resource is a method to publish the " + 
							"responsible person of a particular host. The TXT " +
							"information indicates the host where additional " + 
							"information can be found.  Enter \".\" if no TXT " + 
							"information exists."	, 4);

		add("North",m_descLbl);


		// Host name
		m_nameLbl = new MILabel("Host name of the RP record");
		m_const.insets = new Insets(5,15,0,0);
		m_const.weightx = 1.0;
		m_const.weighty = 1.0;
		m_gb.setConstraints(m_nameLbl,m_const);
		contPnl.add(m_nameLbl);
		// Chooses between the editable host field with its Select Host button and the fixed record
		// label.
		if (m_recName == null) {
			m_nameEdit = new MITextField(20);
			m_nameEdit.setTextType(5);
			m_const.insets = new Insets(0,15,0,15);
				// A width of 1 leaves the rest of the row for the Select Host button.
				m_const.gridwidth = 1;
			m_const.weightx = 0.0;
			m_gb.setConstraints(m_nameEdit,m_const);
			contPnl.add(m_nameEdit);
	
			m_hostBtn = new MIButton("Select Host >>");
			m_hostBtn.addActionListener(this);
			m_const.anchor = GridBagConstraints.EAST;
			m_const.gridwidth = GridBagConstraints.REMAINDER;
			m_const.fill = GridBagConstraints.NONE;
			m_const.insets = new Insets(0,10,0,0);
			m_gb.setConstraints(m_hostBtn, m_const);
			contPnl.add(m_hostBtn);
		} else {
			m_recLbl = new MILabel( m_recName + "."+ m_zonename + ".");
			m_recLbl.setFont(dfInfo.DEF_BOLD_FONT);
			m_const.insets = new Insets(0,15,0,0);
			m_const.gridwidth = GridBagConstraints.REMAINDER;
			m_gb.setConstraints(m_recLbl,m_const);
			contPnl.add(m_recLbl);
		}

	

		// Mailbox information
		m_mailLbl = new MILabel("Mailbox name");
		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.anchor = GridBagConstraints.WEST;
		m_const.insets = new Insets(5,15,0,0);
		m_gb.setConstraints(m_mailLbl,m_const);
		contPnl.add(m_mailLbl);
		m_mailEdit = new MIEMailPanel();
		m_const.fill = GridBagConstraints.NONE;
		m_const.insets = new Insets(0,15,0,0);
		m_gb.setConstraints(m_mailEdit,m_const);
		contPnl.add(m_mailEdit);


		// Host name for TXT record
		m_txtLbl = new MILabel("Hostname for TXT record.");
		m_const.insets = new Insets(5,15,0,0);
		m_const.weightx = 0.0;
		m_gb.setConstraints(m_txtLbl,m_const);
		contPnl.add(m_txtLbl);
		m_txtEdit = new MITextField(20);
		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(0,15,0,0);
		m_gb.setConstraints(m_txtEdit,m_const);
		contPnl.add(m_txtEdit);

                // Comment
                m_cmtLbl = new MILabel("Comment");
                m_const.insets = new Insets(5,15,0,0);
                m_const.weightx = 0.0;
                m_gb.setConstraints(m_cmtLbl,m_const);
                contPnl.add(m_cmtLbl);
                m_cmtEdit = new MITextField(20);
                m_const.fill = GridBagConstraints.HORIZONTAL;
                m_const.gridwidth = GridBagConstraints.REMAINDER;
                m_const.insets = new Insets(0,15,0,0);
                m_gb.setConstraints(m_cmtEdit,m_const);
                contPnl.add(m_cmtEdit);

		add("Center",contPnl);

	}

	public void actionPerformed(ActionEvent evt)
	{
		if (evt.getSource() == m_hostBtn) {
			if (m_parentDlg != null) {
				// The button disables itself while the host panel is open; EnableSelect turns it
				// back on.
				m_parentDlg.ShowRightPanel(true);
				m_hostBtn.setEnabled(false);
			}
		} 
	}
	public void EnableSelect()
	{
		m_hostBtn.setEnabled(true);
	}


	public void SetHost(String host)
	{
		m_nameEdit.setText(host);
	}


	public void SetZoneName(String name)
	{
		m_zonename = name;
	}

	public void SetInfo(String name, String recName)
	{
		m_zonename = name;
		m_recName = recName;
		// m_recLbl exists only when a record name was passed to the constructor.
		m_recLbl.setText( m_recName + "."+ m_zonename + ".");
	}

	public void SetData(String[] array)
	{
		String hostname;
		
		// Check array length
		if (array.length < 4)
			return;

		hostname = array[0];
		int foundz = hostname.indexOf(m_zonename);
		// Strips the zone and the dot before it: with zone "example.com", "mail.example.com."
		// finds the zone at index 5 and keeps substring(0, 4), "mail".
		if ((foundz == -1) || (foundz == 0)) {
			// Zone not found or at the start, use the whole string
		} else {
			hostname = hostname.substring(0, foundz - 1);
		}

		if (m_recName == null) {
			// Set the host name
			m_nameEdit.setText( hostname );
		} else {
			m_recName = hostname;
			m_recLbl.setText( m_recName + "."+ m_zonename + ".");
		}

		// Mailbox
		m_mailEdit.SetAddress(array[2]);

		// Host for TXT
		// The host name may contain the comment
		String hostStr;
		String cmtStr;
		// Single-character separator between TXT host and comment, the same one checkData appends.
		String t = String.valueOf((char)6);

		hostStr = array[3];
		cmtStr = "";
		int pos = hostStr.indexOf( t );
		if (pos != -1) {
			// Writes the host part back into the caller's array, not only into the field.
			array[3] = hostStr.substring(0, pos );
			cmtStr = hostStr.substring(pos + 1);
		}
                m_cmtEdit.setText(cmtStr);
		m_txtEdit.setText(array[3]);

	}


	public void ResetPage()
	{
		// The fixed record label is left as it is.
		if (m_recName == null)
			m_nameEdit.setText("");
		m_txtEdit.setText("");
		m_mailEdit.SetAddress("");
		m_cmtEdit.setText("");
	}


	public boolean checkData()
	{
		MIErrorDlg dlg;

		// The dialog is created up front but shown only when a check fails.
		dlg = new MIErrorDlg(m_parentWnd, "RP Record Error", "");

		// Get host name
		if (m_recName == null)
			m_nameStr = m_nameEdit.getText().trim();
		else
			m_nameStr = m_recName;
		if (m_nameStr.length() == 0) {
			dlg.SetError("You must enter a name for the RP record");	
			dlg.setVisible(true);
			return false;
		}

		// Get mailbox string
		m_valStr = m_mailEdit.GetAddress();
		if (m_valStr.length() == 0) {
			dlg.SetError("You must enter an email address for the RP record");	
			dlg.setVisible(true);
			return false;
		}


		// Get the host
		String hostStr;

		hostStr =  m_txtEdit.getText().trim();
		if (hostStr.length() == 0) {
			// An empty TXT host is stored as ".", as the description label tells the user.
			m_valStr += "\t.";
		} else {
			m_valStr += "\t" + hostStr;
		}
	
		// Add comment string
                String cmtStr;

                cmtStr = m_cmtEdit.getText().trim();
                if (cmtStr.length() > 0) {
                	String t = String.valueOf((char)6);
                	// Commas in the comment become semicolons: an empty TXT host with comment
                	// "a,b" makes the value end in a tab, ".", the separator and "a;b".
                	m_valStr += t + cmtStr.replace(',', ';');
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
}
