import COM.zenvenix.ui.grids.NdGridColPos;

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
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * User Selection Panel
 */
public class UsersPage extends Panel implements ActionListener {
	// layout manager
	private GridBagLayout m_gb;
	private GridBagConstraints m_const;
	
	// lables
	private MILabel m_domLbl;
	private MILabel m_srvLbl;
	private MILabel m_dnLbl;
	private MILabel m_availLbl;
	private MILabel m_selLbl;
	
	private MIMultiLabel m_multiDesc;
	
	// edit boxes
	private MITextField m_domEdit;
	private MITextField m_srvEdit;
	private MITextField m_dnEdit;
	
	// get users button
	private MIButton m_usrBtn;
	
	// grids
	private MIGrid m_availTbl;
	private MIGrid m_selTbl;
	
	// data entry buttons
	private MIButton m_addBtn;
	private MIButton m_delBtn;
	
	// checkbox
	private MICheckbox m_loginCheck;
	
	private String m_userName;
	private String m_ubcName;
	private String m_descStr;
	private String m_fnStr;
	
	// parent frame
	private Frame m_parentWnd;
	
	// vector of external users
	private Vector m_extUsers;
	
	// vector of already defined MetaIP users
	private Vector m_currUsers;
		
	// class to store/update all imported user data
	class UserObj {
		private String m_name;
		private String m_fname;
		private String m_desc;
		
		public UserObj() {
			return;
		}
		
		public void SetUserName(String name) {
			m_name = name;
			
			return;
		}
		
		public void SetUserFullName(String fullName) {
			if (fullName.indexOf(",") != -1) {
				m_fname = fullName.replace(',', ' ');
			}
			else {
				m_fname = fullName;
			}
			
			return;
		}
		
		public void SetUserDesc(String desc) {
			if (desc.indexOf(",") != -1) {
				m_desc = desc.replace(',', ' ');
			}
			else {
				m_desc = desc;
			}
			
			return;
		}
		
		public String GetUserName() {
			return m_name;
		}
		
		public String GetUserFullName() {
			return m_fname;
		}
		
		public String GetUserDesc() {
			return m_desc;
		}
		
		public String[] GetUserRow() {
			String sName = null;
			String myRow[] = new String[4];
			String sTemp = null;
			int nPos = -1;
			
			// get name from metaip name
			nPos = m_name.lastIndexOf('\\');
			if (nPos != -1) {
				sName = m_name.substring(nPos + 1);
				
				// if an ldap server, need to parse the user name 
				if (m_name.startsWith("LDAP\\\\")) {
					StringTokenizer stkTemp = new StringTokenizer(sName, ",");
					if (stkTemp.countTokens() > 0) {
						sTemp = stkTemp.nextToken();
						
						nPos = sTemp.indexOf("=");
						if (nPos != -1) {
							sName = sTemp.substring(nPos + 1);
						}
					}
				}
			}
			else {
				sName = "";
			}
			
			myRow[0] = sName;
			myRow[1] = m_name;
			
			// if full name is "", is here becomes user name
			if (m_fname.compareTo("") == 0) {
				myRow[2] = sName;
			}
			else {
				myRow[2] = m_fname;
			}
			
			myRow[3] = m_desc;
		
			return myRow;
		}
	}
	
	/**
	 * constructor
	 * @param parent  parent frame for internal dialogs
	 */
	public UsersPage(Frame parent) {
		m_parentWnd = parent;
		
		m_extUsers = new Vector();
		
		m_gb = new GridBagLayout();
		m_const = new GridBagConstraints();
		
		setLayout(m_gb);
		
		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_const.anchor = GridBagConstraints.WEST;
		m_const.insets = new Insets(5, 5, 0, 5);
		m_const.gridwidth = 4;
		m_const.weightx = 0.5;
		m_const.weighty = 0;
		
		BuildDataPanel();
		BuildAddRemPanel();
		
		return;
	}
	
	private void BuildDataPanel() {
		String sTemp = "Users must be imported from an external source. To ";
		sTemp += "retrieve a list of users, enter the appropriate ";
		sTemp += "information and click the Get Users button.";
		
		// lable to describe operation
		m_multiDesc = new MIMultiLabel(sTemp, 3);
		
		m_const.anchor = GridBagConstraints.WEST;
		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(10, 5, 4, 5);
		m_const.weightx = 1.0;
		m_const.weighty = 0.0;
		
		m_gb.setConstraints(m_multiDesc, m_const);
		add(m_multiDesc);
		
		// domain text box
		m_domLbl = new MILabel("Domain");
		
		m_const.anchor = GridBagConstraints.WEST;
		m_const.fill = GridBagConstraints.NONE;
		m_const.gridwidth = 1;
		m_const.insets = new Insets(15, 5, 1, 1);
		m_const.weightx = 0;
		m_const.weighty = 0;
		
		m_gb.setConstraints(m_domLbl, m_const);
		add(m_domLbl);
		
		m_domEdit = new MITextField(13);
		
		m_const.anchor = GridBagConstraints.WEST;
		m_const.insets = new Insets(15, 1, 1, 5);
		m_const.gridwidth = 4;
		m_const.fill = GridBagConstraints.NONE;
		m_const.weightx = 0;
		
		m_gb.setConstraints(m_domEdit, m_const);
		add(m_domEdit);
		
		// server text box
		m_srvLbl = new MILabel("Server");
	
		m_const.anchor = GridBagConstraints.WEST;
		m_const.fill = GridBagConstraints.NONE;
		m_const.gridwidth = 1;
		m_const.insets = new Insets(15, 5, 1, 1);
		m_const.weightx = 0;
		
		m_gb.setConstraints(m_srvLbl, m_const);
		add(m_srvLbl);
		
		m_srvEdit = new MITextField(15);
		
		m_const.anchor = GridBagConstraints.WEST;
		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(15, 1, 1, 5);
		m_const.weightx = 0;

		m_gb.setConstraints(m_srvEdit, m_const);
		add(m_srvEdit);
		
		// DN text box
		m_dnLbl = new MILabel("DN");
	
		m_const.anchor = GridBagConstraints.WEST;
		m_const.fill = GridBagConstraints.NONE;
		m_const.gridwidth = 1;
		m_const.insets = new Insets(1, 5, 5, 1);
		m_const.weightx = 0;
		m_const.gridx = 5;
		
		m_gb.setConstraints(m_dnLbl, m_const);
		add(m_dnLbl);
		
		m_dnEdit = new MITextField(15);
		
		m_const.anchor = GridBagConstraints.WEST;
		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(1, 1, 5, 5);
		m_const.weightx = 0;
		m_const.gridx = GridBagConstraints.RELATIVE;
		
		m_gb.setConstraints(m_dnEdit, m_const);
		add(m_dnEdit);
		
		// get users button
		m_usrBtn = new MIButton("Get Users");
		m_usrBtn.setPreferredSize(100, 25);
		m_usrBtn.addActionListener(this);
		
		m_const.fill = GridBagConstraints.NONE;
		m_const.anchor = GridBagConstraints.CENTER;
		m_const.insets = new Insets(1, 15, 1, 5);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.weightx = 1;
		
		m_gb.setConstraints(m_usrBtn, m_const);
		add(m_usrBtn);
		
		return;
	}
	
	private void BuildAddRemPanel() {
		GridHeadInfo myHeader[] = new GridHeadInfo[4];
		
		// panel for available users list
		Container pnlAvail = new Panel(new BorderLayout());
		
		// hold the lable and grid of available users
		m_availLbl = new MILabel("Users Available");
		m_availLbl.setEnabled(false);
		
		pnlAvail.add("North", m_availLbl);
		
		myHeader[0] = new GridHeadInfo("User Name");
		myHeader[1] = new GridHeadInfo("Meta IP Name");
		myHeader[2] = new GridHeadInfo("Full Name");
		myHeader[3] = new GridHeadInfo("Description");
		m_availTbl = new MIGrid(myHeader, null, 5, true);
		m_availTbl.setHeaderBackground(dfInfo.DEF_BKGRND);
		m_availTbl.setEnabled(false);
		
		// set default column widths
		for (int i = 0; i < 4; i++) {
			m_availTbl.setColWidth(new NdGridColPos(0, i), 100);
		}
		
		pnlAvail.add("Center", m_availTbl);
		
		m_const.fill = GridBagConstraints.BOTH;
		m_const.insets = new Insets(2, 5, 1, 5);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.gridheight = 3;
		m_const.weightx = 1;
		
		m_gb.setConstraints(pnlAvail, m_const);
		add(pnlAvail);
		
		// add and remove buttons
		Container pnlBtn = new Panel(new FlowLayout());
		
		m_addBtn = new MIButton("Add");
		m_addBtn.addActionListener(this);
		m_addBtn.setEnabled(false);
		
		m_delBtn = new MIButton("Remove");
		m_delBtn.addActionListener(this);
		m_delBtn.setEnabled(false);
		
		pnlBtn.add(m_addBtn);
		pnlBtn.add(m_delBtn);
		
		m_const.gridheight = 1;
		m_const.insets = new Insets(1, 5, 1, 5);
		
		m_gb.setConstraints(pnlBtn, m_const);
		add(pnlBtn);
		
		// panel for selected users list
		Container pnlSelect = new Panel(new BorderLayout());
		
		m_selLbl = new MILabel("Users Selected");
		m_selLbl.setEnabled(false);
		
		pnlSelect.add("North", m_selLbl);
		
		m_selTbl = new MIGrid(myHeader, null, 5, true);
		m_selTbl.setHeaderBackground(dfInfo.DEF_BKGRND);
		m_selTbl.setEnabled(false);
		
		// set default column widths
		for (int i = 0; i < 4; i++) {
			m_selTbl.setColWidth(new NdGridColPos(0, i), 100);
		}
		
		pnlSelect.add("Center", m_selTbl);
		
		m_const.insets = new Insets(1, 5, 2, 5);
		m_const.gridheight = 3;
		
		m_gb.setConstraints(pnlSelect, m_const);
		add(pnlSelect);
		
		// checkbox to allow login
		m_loginCheck = new MICheckbox("Selected Users can connect to " + "the Admin Console");
		m_loginCheck.setEnabled(false);
		
		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.gridheight = GridBagConstraints.REMAINDER;
		m_const.weightx = 1.0;
		m_const.insets = new Insets(1, 5, 0, 5);
		
		m_gb.setConstraints(m_loginCheck, m_const);
		add(m_loginCheck);
					
		return;
	}
	
	/**
	 * checks if user already exists in MetaIP database
	 * @param userName  username to be added
	 * @return  true if user exists, false otherwise
	 */
	private boolean UserExists(String userName) {
		boolean bExists = false;
		String[] sarrayTemp = null;
		
		// db cant have duplicates, so no sense to search
		if (m_currUsers == null || m_currUsers.size() == 0) {
			return bExists;
		}
		
		// user already defined for db
		for (int j = 0; j < m_currUsers.size(); j++) {
			sarrayTemp = (String[]) m_currUsers.elementAt(j);
			
			// compare user names
			if (userName.compareTo(sarrayTemp[1]) == 0) {
				bExists = true;
				
				// found a duplicate, so stop processing
				break;
			}
		}
		
		return bExists;
	}
	
	private void AddSortedElement(UserObj uElement) {
		// if first element, just add it to list
		if (m_extUsers.size() == 0) {
			m_extUsers.addElement(uElement);
			
			return;
		}
		
		String sNewName = uElement.GetUserName().toLowerCase();
		
		// get current count and iterate through elements
		int count = m_extUsers.size();
		
		int x = 0;
		for (x = 0; x < count; x++) {
			UserObj tempElem = (UserObj) m_extUsers.elementAt(x);
			String tempName = tempElem.GetUserName().toLowerCase();
			
			// if new name < name in list, insert here
			if (sNewName.compareTo(tempName) < 0) {
				m_extUsers.insertElementAt(uElement, x);
				
				break;
			}
		}
		
		// if x iterated all elements, add to end of vector
		if (x == count) {
			m_extUsers.addElement(uElement);
		}
		
		return;
	}

	private void PopulateAvailList() {
		String myRow[];
		
		for (int i = 0; i < m_extUsers.size(); i++) {
			UserObj uTemp = (UserObj) m_extUsers.elementAt(i);
			
			myRow = uTemp.GetUserRow();
			
			// skip users already in the selected list
			boolean bSelected = false;
			for (int j = 0; j < m_selTbl.getRowCount(); j++) {
				if (myRow[1].compareTo(m_selTbl.getRowData(j)[1]) == 0) {
					bSelected = true;
					break;
				}
			}
			if (bSelected == true) {
				continue;
			}
			
			m_availTbl.addRow(myRow);
			m_addBtn.setEnabled(true);
		}
		
		return;			
	}
	
	public void actionPerformed(ActionEvent ae) {
		Object target = ae.getSource();
		
		if (target == m_usrBtn) {
			String sPacket = null;
			String sDom = null;
			String sServer = null;
			String sDN = null;
			String sRemContent = null;
			
			// clear users available
			m_availTbl.deleteAllRows();
			
			m_extUsers.removeAllElements();
			
			sDom = m_domEdit.getText().trim();
			sServer = m_srvEdit.getText().trim();
			sDN = m_dnEdit.getText().trim();
			
			// get the NT users
			if ((sDom.length() > 0) && (m_parentWnd instanceof mainUI)) {
				mainUI uiMainWnd = (mainUI) m_parentWnd;
				IOStream iorw = uiMainWnd.uiIO;
				
				// build the packet and send it to the server
				sPacket = "LISTUSERS WinNT\\\\" + sDom;
				
				iorw.write(sPacket);
				
				String sResponse = iorw.quickRead();
				
				// check if ok
				if (sResponse.startsWith("OK") == true) {
					String sElement = null;
					StringTokenizer stkUsers = null;
					String separator = "";
					separator += '\u0001';
					
					// strip out anything from the beginning of response before the user list
					int pos = sResponse.indexOf("WinNT");
					if (pos != -1) {
						sRemContent = sResponse.substring(pos);
					}
					else {
						sRemContent = "";
					}
					
					// iterate through all users and add those only not already defined
					if (sRemContent.length() > 0) {
						m_availLbl.setEnabled(true);
						m_availTbl.setEnabled(true);
						
						stkUsers = new StringTokenizer(sRemContent, separator, true);
						
						while (stkUsers.hasMoreTokens() == true) {
							UserObj uTemp = new UserObj();
							
							sElement = stkUsers.nextToken();
							
							uTemp.SetUserName(sElement);
							
							// throw out delim
							sElement = stkUsers.nextToken();
							
							// get full name, throw out delim
							sElement = stkUsers.nextToken();
							String sFName = "";
							if (sElement.compareTo(separator) != 0) {
								sFName = sElement;
								sElement = stkUsers.nextToken();
							}
							
							uTemp.SetUserFullName(sFName);
							
							// get description
							sElement = "";
							sElement = stkUsers.nextToken();
							String sDesc = "";
							if (sElement.compareTo(separator) != 0) {
								sDesc = sElement;
								
								// throw out delim
								sElement = stkUsers.nextToken();
							}
							
							uTemp.SetUserDesc(sDesc);
							
							// check if user name is already defined within MetaIP db
							boolean bFound = UserExists(uTemp.GetUserName());

							// if not found, add to sorted user list
							if (bFound == false) {
								AddSortedElement(uTemp);
							}
						}
					}
				}
				else {
					String sErr = "Error retrieving users from server";
								
					// warn the user
					MIErrorDlg miErrDlg = new MIErrorDlg(m_parentWnd, "User Error", sErr);
					miErrDlg.setVisible(true);
				}
			}
			
			// get the ldap users
			// only do if present, once done, both locations call PopulateAvailList
			if ((sServer.length() != 0) && (sDN.length() != 0) && (m_parentWnd instanceof mainUI)) {
				mainUI uiMainWnd = (mainUI) m_parentWnd;
				IOStream iorw = uiMainWnd.uiIO;
				
				// build the packet and send it to the server
				sPacket = "LISTUSERS LDAP\\\\" + sServer + "\\" + sDN;
				iorw.write(sPacket);
				
				String sResponse = iorw.quickRead();
				
				// check if ok
				if (sResponse.startsWith("OK") == true) {
					String sElement = null;
					StringTokenizer stkUsers = null;
					String separator = "";
					separator += '\u0001';
					
					// strip out anything from the beginning of response before the user list
					int pos = sResponse.indexOf("LDAP");
					if (pos != -1) {
						sRemContent = sResponse.substring(pos);
					}
					else {
						sRemContent = "";
					}
					
					// iterate through all users and add those only not already defined
					if (sRemContent.length() > 0) {
						m_availLbl.setEnabled(true);
						m_availTbl.setEnabled(true);
						
						stkUsers = new StringTokenizer(sRemContent, separator, true);
						
						while (stkUsers.hasMoreTokens() == true) {
							UserObj uTemp = new UserObj();
							
							sElement = stkUsers.nextToken();
							
							uTemp.SetUserName(sElement);
							
							// throw out delim
							sElement = stkUsers.nextToken();
							
							// get full name
							sElement = stkUsers.nextToken();
							String sFName = "";
							if (sElement.compareTo(separator) != 0) {
								sFName = sElement;
								
								// throw out delim
								sElement = stkUsers.nextToken();
							}
							
							uTemp.SetUserFullName(sFName);
							
							// get description
							sElement = "";
							sElement = stkUsers.nextToken();
							String sDesc = "";
							if (sElement.compareTo(separator) != 0) {
								sDesc = sElement;
								
								// throw out delim
								sElement = stkUsers.nextToken();
							}
							
							uTemp.SetUserDesc(sDesc);
							
							// check if user name is already defined within MetaIP db
							boolean bFound = UserExists(uTemp.GetUserName());

							// if not found, add to sorted user list
							if (bFound == false) {
								AddSortedElement(uTemp);
							}
						}
					}
				}
				else {
					String sErr = "Error retrieving users from server";
								
					// warn the user
					MIErrorDlg miErrDlg = new MIErrorDlg(m_parentWnd, "User Error", sErr);
					miErrDlg.setVisible(true);
				}
			}
			
			// neither NT or LDAP info has been entered
			if ((sDom.length() == 0) && (sServer.length() == 0) && (sDN.length() == 0)) {
				MIErrorDlg miErrDlg = new MIErrorDlg(m_parentWnd, "User Error", "You must enter either an NT Domain or an LDAP Server and root DN");
				miErrDlg.setVisible(true);
				
				return;
			}
			
			// go popylate list
			PopulateAvailList();
		}
		else if (target == m_addBtn) {
			int[] rows = m_availTbl.getSelectedRows();
			
			// move user to selected list
			if (rows != null) {
				for (int x = 0; x < rows.length; x++) {
					String[] myRow = m_availTbl.getRowData(rows[x]);
					
					m_selTbl.addRow(myRow);
				}
			}
			else {
				return;
			}
			
			m_availTbl.delSelectedRows();
			m_availTbl.deselectAll();
			
			// if last row in avaialable removed, disable components
			if (m_availTbl.getRowCount() == 0) {
				m_availLbl.setEnabled(false);
				m_availTbl.setEnabled(false);
				m_addBtn.setEnabled(false);
			}
			
			// enable checkbox received
			m_loginCheck.setEnabled(true);
			
			m_selLbl.setEnabled(true);
			m_selTbl.setEnabled(true);
			m_delBtn.setEnabled(true);
		}
		// move user to available from selected users list
		else if (target == m_delBtn) {
			int[] rows = m_selTbl.getSelectedRows();
			
			// user is deselected
			if (rows != null) {
				for (int x = 0; x < rows.length; x++) {
					String[] myRow = m_selTbl.getRowData(rows[x]);
					
					m_availTbl.addRow(myRow);
				}
			}
			else {
				return;
			}
			m_selTbl.delSelectedRows();
			m_selTbl.deselectAll();
			
			// if last row in selected removed, disable components
			if (m_selTbl.getRowCount() == 0) {
				m_loginCheck.setEnabled(false);
				m_selLbl.setEnabled(false);
				m_selTbl.setEnabled(false);
				m_delBtn.setEnabled(false);
			}

			// user is being deselected
			m_availLbl.setEnabled(true);
			m_availTbl.setEnabled(true);
			m_addBtn.setEnabled(true); 
		}
		
		return;
	}
	
	/**
	 * sets orig vector of already defined users
	 * @param newUsers  new user set
	 */
	public void SetUsers(Vector newUsers) {
		m_currUsers = newUsers;
		
		return;
	}
	
	/**
	 * checks if data on user has been entered and validates entries
	 * @return  true if valid entries, false otherwise
	 */
	public boolean checkData() {
		// first check if any users are selected
		if (m_selTbl.getRowCount() == 0) {
			// warn the user that no users entered
			MIErrorDlg miErrDlg = new MIErrorDlg(m_parentWnd, "Add User", "");
			miErrDlg.SetError("You must select users to import");
			miErrDlg.setVisible(true);
			
			return false;
		}
		
		// users have been selected
		return true;
	}
	
	/**
	 * returns the data on the users to import
	 * @return  vector of hashtables contaiing data on new users
	 */
	public Vector GetData() {
		Vector vUsers = new Vector();
		Hashtable hTable = null;
		String[] myRow = null;
		
		// check if anyuser data has been entered
		int count = m_selTbl.getRowCount();
		if (count == 0) {
			return vUsers;
		}
		
		// iterate through selected users
		for (int i = 0; i < count; i++) {
			// pull out user info
			myRow = m_selTbl.getRowData(i);
				
			// hold data about one user
			hTable = new Hashtable();
			
			// user name
			String lData[] = new String[1];
			lData[0] = myRow[0].replace(',', ';');
			hTable.put("cn", lData);
			
			// Meta IP name
			lData = new String[1];
			lData[0] = myRow[1].replace(',', ';');
			hTable.put("ubcname", lData);
			
			// real name
			lData = new String[1];
			lData[0] = myRow[2].replace(',', ';');
			hTable.put("sn", lData);
			
			// description
			lData = new String[1];
			lData[0] = myRow[3];
			hTable.put("description", lData);
			
			// user group info
			// if checkbox is checked, give them a login for ui
			if (m_loginCheck.getState() == true) {
				lData = new String[2];
				lData[0] = "MetaIP\\\\~UILogin";
				lData[1] = "MetaIP\\\\~AllUsers";
				hTable.put("group", lData);
			}
			else {
				lData = new String[1];
				lData[0] = "MetaIP\\\\~AllUsers";
				hTable.put("group", lData);
			}
			
			// obj class
			lData = new String[3];
			lData[0] = "User";
			lData[1] = "MetaIPObject";
			lData[2] = "top";
			hTable.put("objectclass", lData);
			
			vUsers.addElement(hTable);
		}		

		return vUsers;
	}

}
