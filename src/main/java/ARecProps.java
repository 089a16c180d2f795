import COM.zenvenix.ui.containers.NdBorderPanel;

import java.awt.CardLayout;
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

// Filename:	ARecProps.java
// Desc:	a list of all IP Address forms

public class ARecProps extends NdBorderPanel 
	implements ActionListener, ItemListener {
	// private member data
	private String m_nameStr;
	private String m_valStr;
	private GridBagLayout m_gb;
	private GridBagConstraints m_const;
	private Panel m_dataPnl;
	private Panel m_btnPnl;
	private MILabel m_nameLbl;
	private MILabel m_domLbl;
	private MILabel m_ipLbl;
	private MILabel m_macLbl;
	private MILabel m_cmtLbl;
	private MITextField m_nameEdit;
	private MITextField m_macEdit;
	private MITextField m_cmtEdit;
	private MITextField m_dataEdit;
	private MIIPPanel m_ipEdit;

	private Frame m_parentWnd;

	private String m_zonename;
	private String m_zoneid;
	private String m_ttlStr;
	private int m_rrType;
	
	// ARecProps constructor
	public ARecProps( Frame parentWnd )
	{
		super();

		// assign parent window
		m_parentWnd = parentWnd;

		m_zonename = "";
		m_rrType = -1;
		m_list = null;	

		// set layout manager and initial constraints
		m_gb = new GridBagLayout();
		m_const = new GridBagConstraints();
		this.setLayout(m_gb);

		// add specific items to the resource
		this.setLabel("A Resource Properties", 4);
		this.setLabelFont(dfInfo.DEF_FONT);
		
		// padding constraints
		m_const.anchor = GridBagConstraints.WEST;
		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_const.weighty = 1.0;
		
		// add the host name data
		m_nameLbl = new MILabel("Name");
		m_const.insets = new Insets(5, 25, 1, 25);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_gb.setConstraints(m_nameLbl, m_const);
		this.add(m_nameLbl);
		
		m_nameEdit = new MITextField(20);
		m_nameEdit.setTextType(3);
		m_nameEdit.setOtherChars("@.-_");
		m_const.gridwidth = GridBagConstraints.RELATIVE;
		m_const.insets = new Insets(1, 25, 2, 4);
		m_gb.setConstraints(m_nameEdit, m_const);
		this.add(m_nameEdit);
		
		m_domLbl = new MILabel(".");
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(1, 4, 2, 25);
		m_gb.setConstraints(m_domLbl, m_const);
		this.add(m_domLbl);

		// add IP Address info
		m_ipLbl = new MILabel("IP Address");
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(2, 25, 1, 25);
		m_gb.setConstraints(m_ipLbl, m_const);
		this.add(m_ipLbl);

		m_dataPnl = new Panel(new CardLayout());
		
		m_ipEdit = new MIIPPanel();
		m_dataEdit = new MITextField(20);
		m_dataEdit.setTextType(3);
		m_dataEdit.setOtherChars(".-/");
		m_dataPnl.add(m_ipEdit, "IP");
		m_dataPnl.add(m_dataEdit, "DATA");
		m_const.insets = new Insets(1, 25, 2, 25);
		m_gb.setConstraints(m_dataPnl, m_const);
		this.add(m_dataPnl);

		m_cmtLbl = new MILabel("Comment");
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(2, 25, 1, 25);
		m_gb.setConstraints(m_cmtLbl, m_const);
		this.add(m_cmtLbl);

		m_cmtEdit = new MITextField(20);
		m_const.insets = new Insets(1, 25, 2, 25);
		m_gb.setConstraints(m_cmtEdit, m_const);
		this.add(m_cmtEdit);
		
		m_ptrCheck = new MICheckbox("Create PTR in reverse zone?");
		m_ptrCheck.setState(true);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(2, 25, 1, 25);
		m_gb.setConstraints(m_ptrCheck, m_const);
		this.add(m_ptrCheck);
		
		m_statCheck = new MICheckbox("Create Static Lease?");
		m_statCheck.setState(false);
		m_statCheck.addItemListener(this);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(1, 25, 1, 25);
		m_gb.setConstraints(m_statCheck, m_const);
		this.add(m_statCheck);
		
		// MAC Address info
		m_macLbl = new MILabel("MAC Address");
		m_macLbl.setEnabled(false);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(1, 35, 1, 25);
		m_gb.setConstraints(m_macLbl, m_const);
		this.add(m_macLbl);

		m_macEdit = new MITextField(20);
		m_macEdit.setEnabled(false);
		m_const.insets = new Insets(1, 35, 1, 25);
		m_gb.setConstraints(m_macEdit, m_const);
		this.add(m_macEdit);

		// assoc button
		m_btnPnl = new Panel(new FlowLayout());
		m_assoc = new MIButton("Associations");
		m_assoc.addActionListener(this);
		m_btnPnl.add(m_assoc);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.gridheight = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(2, 25, 2, 25);
		m_gb.setConstraints(m_btnPnl,m_const);
		this.add(m_btnPnl);	
	}
	
	private String m_ptrRec = "";
	private String m_statName = "";
	private String m_statIP = "";
	private MICheckbox m_ptrCheck;
	private MICheckbox m_statCheck;
	private MIButton m_assoc;
	
	protected DNSAssocDlg m_assocDlg;
	
	protected DNSRRList m_list;

	// SetTTL -- set the default TTL
	public void SetTTL( String ttl )
	{
		m_ttlStr = ttl;
	}
	
	// SetInfo -- sets the name of the domain
	public void SetInfo( String zone, int rrType, String zoneid )
	{
		m_zonename = zone;
		m_zoneid = zoneid;
		String zname = "";

		// make the zone name reasonable
		if (zone.length() > 24)
			zname = (new StringBuffer(zone.substring(0,22)))
				.append("...").toString();
		else
			zname = zone;

		// set the label for the domain
		m_domLbl.setText((new StringBuffer(".")).append(zname).toString());
	
		// set the record type
		m_rrType = rrType;
	
		// hide xtra stuff for non-A types
		if (m_rrType != 5 &&
			m_rrType != 66)
		{
			// record types that carry a data string instead of an IP address
			if (m_rrType == 6 ||
				m_rrType == 67 ||
				m_rrType == 17 ||
				m_rrType == 74 ||
				m_rrType == 20 ||
				m_rrType == 21)
			{
				m_ptrCheck.setVisible(false);
				m_statCheck.setVisible(false);
				m_macLbl.setVisible(false);
				m_macEdit.setVisible(false);
				m_ptrCheck.setEnabled(false);
				m_statCheck.setEnabled(false);
				m_macLbl.setEnabled(false);
				m_macEdit.setEnabled(false);
				m_assoc.setEnabled(false);
				m_ipEdit.setEnabled(false);
				
				// show the data panel instead of the IP panel
				CardLayout cardLy = (CardLayout)m_dataPnl.getLayout();
				cardLy.show(m_dataPnl, "DATA");
				
				// re-layout the window
				m_const = m_gb.getConstraints(m_nameLbl);
				m_const.gridwidth = GridBagConstraints.REMAINDER;
				m_const.weighty = 0.0;
				m_gb.setConstraints(m_nameLbl,m_const);
				
				m_const = m_gb.getConstraints(m_nameEdit);
				m_const.gridwidth = GridBagConstraints.REMAINDER;
				m_const.weighty = 0.0;
				m_gb.setConstraints(m_nameEdit,m_const);
				
				m_const = m_gb.getConstraints(m_ipLbl);
				m_const.gridwidth = GridBagConstraints.REMAINDER;
				m_const.weighty = 0.0;
				m_gb.setConstraints(m_ipLbl,m_const);
				
				m_const = m_gb.getConstraints(m_dataPnl);
				m_const.gridwidth = GridBagConstraints.REMAINDER;
				m_const.weighty = 0.0;
				m_gb.setConstraints(m_dataPnl,m_const);

				m_const = m_gb.getConstraints(m_cmtLbl);
				m_const.gridwidth = GridBagConstraints.REMAINDER;
				m_const.weighty = 0.0;
				m_gb.setConstraints(m_cmtLbl,m_const);

				m_const = m_gb.getConstraints(m_cmtEdit);
				m_const.gridwidth = GridBagConstraints.REMAINDER;
				m_const.weighty = 0.0;
				m_gb.setConstraints(m_cmtEdit,m_const);
				
				m_ipLbl.setText("Data");

				// remove unused panels
				this.remove(m_domLbl);
				this.remove(m_ptrCheck);
				this.remove(m_statCheck);
				this.remove(m_macLbl);
				this.remove(m_macEdit);
				this.remove(m_btnPnl);
				this.validate();
			}
			else
			{
				m_ptrCheck.setVisible(false);
				m_statCheck.setVisible(false);
				m_macLbl.setVisible(false);
				m_macEdit.setVisible(false);
				m_ptrCheck.setEnabled(false);
				m_statCheck.setEnabled(false);
				m_macLbl.setEnabled(false);
				m_macEdit.setEnabled(false);			
			}
		}
		else
		{
			// display the ptr creator
			m_ptrCheck.setVisible(true);
			m_ptrCheck.setEnabled(true);
		
			// if the portal serial is higher than 1, display the static checker
			if (((mainUI) m_parentWnd).productSerial > 1)
			{
				m_statCheck.setVisible(true);
				m_macLbl.setVisible(true);
				m_macEdit.setVisible(true);			
				m_statCheck.setEnabled(true);
				m_macLbl.setEnabled(false);
				m_macEdit.setEnabled(false);
			}
			else
			{
				// dont display the static entry stuff
				m_statCheck.setVisible(false);
				m_macLbl.setVisible(false);
				m_macEdit.setVisible(false);			
				m_statCheck.setEnabled(false);
				m_macLbl.setEnabled(false);
				m_macEdit.setEnabled(false);
			}
		}
	}
	
	// SetZoneName -- sets the name of the domain
	public void SetZoneName( String zone )
	{
		m_zonename = zone;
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
		m_ipEdit.clearOctets();
		m_dataEdit.setText("");
		m_cmtEdit.setText("");
		m_ptrRec = "";
		m_statName = "";
		m_statIP = "";
		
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
			String ipStr = m_ipEdit.getText();
		
			// as long as none of the required fields is missing
			if (name.length() > 0 && ipStr.length() > 0)
			{
				// initialize the dialog
				m_assocDlg = new DNSAssocDlg(m_parentWnd,
					"Record Associations",
					"A");

				// set the list of associations
				if (m_list != null)
					m_assocDlg.SetRecList(m_list);

				// set the host name and address
				m_assocDlg.SetInfo(m_zonename,
					m_zoneid,
					m_ttlStr,
					name,
					ipStr,
					m_rrType);				

				m_assocDlg.addWindowListener(new Aadapter(this));			
				m_assocDlg.setVisible(true);
			}			
		}	
	}

	// class Aadapter -- event listener to collect some info
	static class Aadapter extends WindowAdapter {
		private ARecProps owner;

		Aadapter(ARecProps parent) {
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

	// SetData -- set the IP Address in our private member
	public void SetData( String [] altElementArray )
	{
		if (altElementArray.length == 3)
		{
			// set the host name
			String name = altElementArray[0];
			int index = name.indexOf(m_zonename);
			if (index != -1 && index != 0)
				name = name.substring(0,index-1);
			
			// get IP address parts
			String ipAddr = String.valueOf('\u0006');	
			index = altElementArray[2].indexOf(ipAddr);
			ipAddr = altElementArray[2];
			
			// make sure we split the address and comment out
			if (index == -1)
			{
				if (m_rrType == 6 ||
					m_rrType == 67 ||
					m_rrType == 17 ||
					m_rrType == 74 ||
					m_rrType == 20 ||
					m_rrType == 21)
				{
					// set name and address
					m_nameEdit.setText(altElementArray[0]);
					m_dataEdit.setText(altElementArray[2]);
					
					// display the data panel instead of the IP panel
					CardLayout cardLy = (CardLayout)m_dataPnl.getLayout();
					cardLy.show(m_dataPnl, "DATA");
				}
				else
				{
					// set name and address
					m_nameEdit.setText(name);
					m_ipEdit.setText(altElementArray[2]);
					
					// display the IP panel instead of the data panel
					CardLayout cardLy = (CardLayout)m_dataPnl.getLayout();
					cardLy.show(m_dataPnl, "IP");
				}
			}
			else
			{
				ipAddr = altElementArray[2].substring(0,index);
				
				if (m_rrType == 6 ||
					m_rrType == 67 ||
					m_rrType == 17 ||
					m_rrType == 74 ||
					m_rrType == 20 ||
					m_rrType == 21)
				{
					// set host name and address
					m_nameEdit.setText(altElementArray[0]);
					m_dataEdit.setText(ipAddr);
					
					// display the data panel instead of the IP panel
					CardLayout cardLy = (CardLayout)m_dataPnl.getLayout();
					cardLy.show(m_dataPnl, "DATA");
				}
				else
				{
					// set host name and address
					m_nameEdit.setText(name);
					m_ipEdit.setText(ipAddr);
					
					// display the IP panel instead of the data panel
					CardLayout cardLy = (CardLayout)m_dataPnl.getLayout();
					cardLy.show(m_dataPnl, "IP");
				}
				
				// set the comment
				m_cmtEdit.setText(altElementArray[2].substring(index+1));
			}

			// if this is an A entry, clear the ptr checkbox
			if (m_rrType == 5 ||
				m_rrType == 66)
			{
				// clear send ptr box
				m_ptrCheck.setState(false);
				
				// build the PTR record string
				m_ptrRec = (new StringBuffer("\t"))
					.append(altElementArray[1]).append("\t")
					.append(altElementArray[0]).append(".")
					.append(m_zonename).toString();
				
				// build the static lease name and ip strings
				m_statName = (new StringBuffer(altElementArray[0]))
					.append(".").append(m_zonename).toString();
				m_statIP = ipAddr;
			}
		}
	}

	// checkData -- make sure fields are filled in for all IP Address entries
	public boolean checkData( )
	{		
		// error dialog
		MIErrorDlg errDlg = new MIErrorDlg(
			(Frame)m_parentWnd,
			"A Record Error",
			""
		);
		
		// check that the user has specified a name
		m_nameStr = m_nameEdit.getText().trim();
		if (m_nameStr.length() == 0)
 		{
			errDlg.SetError("You must enter a name for the A Record");
			errDlg.setVisible(true);
			return false;
		}

		// get value string
		if (m_rrType == 6 ||
			m_rrType == 67 ||
			m_rrType == 17 ||
			m_rrType == 74 ||
			m_rrType == 20 ||
			m_rrType == 21)
		{
		 	// check that the user has specified a data element
		 	m_valStr = m_dataEdit.getText();
			if (m_valStr.length() == 0)
 			{
				errDlg.SetError("You must define a data element "
					+ "for the A Record");
				errDlg.setVisible(true);
				return false;
			}
		}
		else
		{
		 	// check that the user has specified an address
		 	m_valStr = m_ipEdit.getText();
			if (m_valStr.length() == 0)
 			{
				errDlg.SetError("You must enter an IP Address for the A Record");
				errDlg.setVisible(true);
				return false;
			}
	 	}
		
		// if this is an A record, take care of some of the checkboxes
		if (m_rrType == 5 ||
			m_rrType == 66)
		{	
			// validate the MAC address before changing any records
			String macStr = "";
			if (m_statCheck.getState() == true && m_parentWnd instanceof mainUI)
			{
				macStr = MITools.getMacValue(
					m_macEdit.getText().trim());
				if (macStr.startsWith("Error:"))
				{
					MIErrorDlg err = new MIErrorDlg(m_parentWnd,
						"Static Lease",
						macStr);
					err.setVisible(true);
					return false;
				}
			}

			// the fully qualified name, expanding any '@'
			String fqdn = "";
			if (m_nameStr.compareTo("@") == 0)
				fqdn = m_zonename;
			else
			{
				fqdn = (new StringBuffer(m_nameStr))
					.append(".").append(m_zonename).toString();
			}

			// remove the current ptr record from the portal
			if (m_ptrRec.length() != 0)
			{
				// only do this if the parent is the main UI
				if (m_parentWnd instanceof mainUI)
				{
					IOStream ios = ((mainUI)m_parentWnd).uiIO; 
					BestFitPtr.RemovePtrRec( m_ptrRec, ios );
				}
			}
		
			// check to see if the send ptr checkbox is on
			if (m_ptrCheck.getState() == true)
			{
				// only do this if the parent is the main UI
				if (m_parentWnd instanceof mainUI)
				{
					IOStream ios = ((mainUI)m_parentWnd).uiIO; 
					
					// get the list of reverse zones
					Vector fwdList = BestFitPtr.GetSortedReverses(ios);
					
					// if we have a list of zones
					if (fwdList.size() > 0)
					{
						// create a ptr record
						if (!BestFitPtr.CreatePtr( fqdn, 
							m_valStr,
							fwdList,
							ios)
						)
						{									
							errDlg.SetError("Could not find a reverse zone "
								+ "matching the IP Address.");
							errDlg.setVisible(true);
						}
					}
					else
					{
						errDlg.SetError("Could not create a PTR Record "
							+ "because there are no reverse zones defined.");
						errDlg.setVisible(true);
					}
				}
			}
					
			// check the portal serial, if necessary
			if (((mainUI) m_parentWnd).productSerial > 1)
			{
				// remove the current lease from the portal
				if (m_statName.length() != 0 && m_statIP.length() != 0)
				{
					IOStream ios = ((mainUI)m_parentWnd).uiIO; 
					BestFitPtr.RemoveStatLease( m_statName, m_statIP, ios );
				}
			}
			
			// check to see if the static checkbox is on, only with the main UI as parent
			if (m_statCheck.getState() == true && m_parentWnd instanceof mainUI)
			{
				IOStream ios = ((mainUI)m_parentWnd).uiIO; 
				
				// get the list of lease pools
				Vector pools = BestFitPtr.GetSortedLeases(ios);
				
				// if we have a list of pools
				if (pools.size() > 0)
				{
					// create a static lease
					if (!BestFitPtr.CreateLse( fqdn, 
						m_valStr,
						macStr,
						pools,
						ios)
					)
					{		 							
						errDlg.SetError("Could not create a Static Lease.");
						errDlg.setVisible(true);
					}
				}
				else
				{
					errDlg.SetError("Could not create a Static Lease "
						+ "because there are no Lease Pools defined.");
					errDlg.setVisible(true);
				}
			}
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
	
	// itemStateChanged event handler
	public void itemStateChanged(ItemEvent ie)
	{
		if (ie.getSource() == m_statCheck &&
			ie.getStateChange() == ItemEvent.SELECTED)
		{
			m_macLbl.setEnabled(true);
			m_macEdit.setEnabled(true);
		}
		else
		{
			m_macLbl.setEnabled(false);
			m_macEdit.setEnabled(false);
		}	
	}
	public DNSRRList GetRecList( )
	{
		return m_list;
	}
}
