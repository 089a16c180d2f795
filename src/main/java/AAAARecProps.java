import COM.zenvenix.ui.containers.NdBorderPanel;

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

// Filename:	AAAARecProps.java
// Desc:	Allows the user to enter an IPv6 address
//					for a given hostname.

public class AAAARecProps extends NdBorderPanel 
	implements ActionListener {
	// private member data
	private String m_nameStr;
	private String m_valStr;
	private GridBagLayout m_gb;
	private GridBagConstraints m_const;
	private MILabel m_nameLbl;
	private MILabel m_domLbl;
	private MILabel m_addrLbl;
	private MILabel m_cmtLbl;
	private MITextField m_nameEdit;
	private MITextField m_addrEdit;
	private MITextField m_cmtEdit;
	private MIButton	m_assocBtn;
	private Frame m_parentWnd;

	private String m_zonename;
	private String m_zoneid;
	private String m_ttlStr;
	private MIButton m_assoc;

	protected DNSAssocDlg m_assocDlg;
	
	protected DNSRRList m_list;

	// AAAARecProps constructor
	public AAAARecProps( Frame parentWnd )
	{
		super();

		m_parentWnd = parentWnd;
		m_zonename = "";
		m_list = null;
	
		// set layout manager and initial constraints
		m_gb = new GridBagLayout();
		m_const = new GridBagConstraints();
		this.setLayout(m_gb);
		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_const.anchor = GridBagConstraints.WEST;

		// add specific items to the resource
		this.setLabel("AAAA Resource Properties", 4);
		this.setLabelFont(dfInfo.DEF_FONT);
		
		// add the host name data
		m_nameLbl = new MILabel("Name");
		m_const.insets = new Insets(30, 25, 2, 25);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_gb.setConstraints(m_nameLbl, m_const);
		this.add(m_nameLbl);
		
		m_nameEdit = new MITextField(20);
		m_nameEdit.setTextType(5);
		m_const.insets = new Insets(4, 25, 2, 4);
	 	m_const.gridwidth = GridBagConstraints.RELATIVE;
		m_gb.setConstraints(m_nameEdit, m_const);
		this.add(m_nameEdit);
		
		m_domLbl = new MILabel(".");
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(4, 4, 2, 25);
		m_gb.setConstraints(m_domLbl, m_const);
		this.add(m_domLbl);

		// add IPv6 Address info
		m_addrLbl = new MILabel("IPv6 Address");
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(4, 25, 2, 25);
		m_gb.setConstraints(m_addrLbl, m_const);
		this.add(m_addrLbl);

		m_addrEdit = new MITextField(20);
		m_addrEdit.setTextType(5);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(4, 25, 2, 25);
		m_gb.setConstraints(m_addrEdit, m_const);
		this.add(m_addrEdit);

		m_cmtLbl = new MILabel("Comment");
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(4, 25, 2, 25);
		m_gb.setConstraints(m_cmtLbl, m_const);
		this.add(m_cmtLbl);

		m_cmtEdit = new MITextField(20);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(4, 25, 2, 25);
		m_gb.setConstraints(m_cmtEdit, m_const);
		this.add(m_cmtEdit);
		
		// assoc button
		Container assocPnl = new Panel(new FlowLayout());
		m_assoc = new MIButton("Associations");
		m_assoc.addActionListener(this);
		assocPnl.add(m_assoc);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(4, 25, 10, 25);
		m_gb.setConstraints(assocPnl,m_const);
		this.add(assocPnl);	
	}
	
	// SetTTL -- set the default TTL
	public void SetTTL( String ttl )
	{
		m_ttlStr = ttl;
	}
	
	// SetZoneName -- sets the name of the domain
	public void SetZoneName( String zone, String zoneId )
	{
		m_zonename = zone;
		m_zoneid = zoneId;
		String zname = "";
		
		// make the zone name reasonable
		if (zone.length() > 24)
			zname = (new StringBuffer(zone.substring(0,22)))
				.append("...").toString();
		else
			zname = zone;

		// set the label for the domain
		m_domLbl.setText((new StringBuffer(".")).append(zname).toString());
	}
	
	// ResetPage -- clears all the data
	public void ResetPage( )
	{
		m_nameEdit.setText("");
		m_addrEdit.setText("");
		m_cmtEdit.setText("");
		
		// reset list of associations
		m_list = null;
	}

	// actionPerformed - if associations was pressed, launch the associations dialog
	public void actionPerformed( ActionEvent ae )
	{
		if (ae.getSource() == m_assoc)
		{
			// get the info
			String name = m_nameEdit.getText().trim();
		
			// as long as the required field is not missing
			if (name.length() > 0)
			{
				// initialize the dialog
				m_assocDlg = new DNSAssocDlg(m_parentWnd,
					"Record Associations",
					"AAAA");

				// set the list of associations
				if (m_list != null)
					m_assocDlg.SetRecList(m_list);

				// set the host name and address
				m_assocDlg.SetInfo(m_zonename,
					m_zoneid,
					m_ttlStr,
					name,
					"",
					5);				

				m_assocDlg.addWindowListener(new AAAAadapter(this));			
				m_assocDlg.setVisible(true);
			}			
		}	
	}

	// class AAAAadapter -- event listener to collect some info
	static class AAAAadapter extends WindowAdapter {
		private AAAARecProps owner;

		AAAAadapter(AAAARecProps parent) {
			super();
			owner = parent;
		}

		public void windowClosing(WindowEvent we) {
			// check to see if the user okayed the dialog
			if (owner.m_assocDlg.GetButtonPressed() 
				== 1)
			{
				// get the entered info
				owner.m_list = owner.m_assocDlg.GetRecList();		
			}			
		}
	}

	// SetData -- set the IPv6 address
	public void SetData( String [] altElementArray )
	{
		if (altElementArray.length >= 3)
		{
			// set the host name
			String name = altElementArray[0];
			int index = name.indexOf(m_zonename);
			if (index != -1 && index != 0)
				name = name.substring(0,index-1);
			m_nameEdit.setText(name);
			
			// get IP address parts
			String ipAddr = altElementArray[2];
			
			// make sure we split the address and comment out
			index = ipAddr.indexOf(String.valueOf('\u0006'));
			if (index != -1)
			{
				// set address and comment
				m_addrEdit.setText(ipAddr.substring(0,index));
				m_cmtEdit.setText(ipAddr.substring(index+1));
			}
			else
			{
				// set only the address
				m_addrEdit.setText(altElementArray[2]);
			}
		}
	}

	// checkData -- make sure fields are filled in for all IP Address entries
	public boolean checkData( )
	{		
		// create an error dialog
		MIErrorDlg errDlg = new MIErrorDlg(
			(Frame)m_parentWnd,
			"AAAA Record Error",
			"");
	
		// check that the user has specified a name
		m_nameStr = m_nameEdit.getText().trim();
		if (m_nameStr.length() == 0)
 		{
			errDlg.SetError("You must enter a name for the AAAA Record");
			errDlg.setVisible(true);
			return false;
		}

		// check that the user has specified an address
		m_valStr = m_addrEdit.getText().trim();
		if (m_valStr.length() == 0)
 		{
			errDlg.SetError("You must enter an address for the AAAA Record");
			errDlg.setVisible(true);
			return false;
		}

		// depending on the comment, form the data portion
		String cmt = m_cmtEdit.getText().trim();
		if (cmt.length() > 0)
			m_valStr = (new StringBuffer(m_valStr)).append(
				'\u0006').append(cmt.replace(',',';')).toString();
		
		return true;		
	}

	// public access to private member data
	public String GetName( )
	{
		return m_nameStr;
	}
	
	public String GetValue( )
	{
		return m_valStr;
	}
	public DNSRRList GetRecList( )
	{
		return m_list;
	}
}
