/*
 * Shows Meta IP users in a two-column grid (user name, Meta IP name) with Add New, Properties and
 * Delete buttons. Each action becomes text commands on the uiIO stream of a mainUI parent frame.
 * Properties and double click open a UserSheet preloaded by a User GET, and UserSheetAdapter sends
 * SET when that sheet closes. Add New disables OK on the parent UserGroupSheet and opens a
 * UserAddDlg; UserAddAdapter sends one ADD per new user on close and then re-enables OK. Delete
 * sends DEL and, on an OK reply, removes the login from RADIUS loginallowed lists, the grid and
 * m_vUsers.
 */
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class MIPUsers extends Panel implements ActionListener, MouseListener {

	protected Frame m_parentWnd;
	/**
	 * Cast to UserGroupSheet whenever OK is toggled, so the sheet passed in must be one.
	 */
	protected MIPropSheet m_parentDlg;

	// The main GridBagLayout of this Panel
	private GridBagLayout m_gb;
	private GridBagConstraints m_const;

	// The Button at the lower area
	private MIButton  m_addBtn;
	private MIButton  m_delBtn;
	private MIButton  m_propBtn;

	protected MIGrid  m_listTable;			// Table on the upper half of the Panel

	/**
	 * Replaced on each ShowPropDlg call and read directly by UserSheetAdapter.
	 */
	protected UserSheet m_usersSheet;
	/**
	 * Replaced on each Add New and read directly by UserAddAdapter.
	 */
	protected UserAddDlg m_userAdd;

	/**
	 * Rows are String[] {cn, Meta IP name}; the caller's Vector itself is kept, so adds and
	 * deletes here change it.
	 */
	protected Vector m_vUsers;
	protected Vector m_vGroups;

	public MIPUsers(Frame parent, MIPropSheet parentDlg) {
		super();
		m_parentWnd = parent;
		m_parentDlg = parentDlg;

		m_gb = new GridBagLayout();
		m_const  = new GridBagConstraints();
		setLayout(m_gb);

		// Construct the data panel
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.gridheight = 1;
		m_const.weightx = 1.0;
		m_const.weighty = 0.0;
		m_const.fill = GridBagConstraints.BOTH;
		m_const.insets = new Insets(30, 35, 10, 35);
		BuildDataPanel();

	}

	private void BuildDataPanel() {
		// Set the current Users table panel
		GridHeadInfo head[] = new GridHeadInfo[2];
		head[0] = new GridHeadInfo("User Name", 165);
		head[1] = new GridHeadInfo("Meta IP Name", 270);
		m_listTable = new MIGrid(head, null, 6, true);
		m_listTable.setHeaderBackground(dfInfo.DEF_BKGRND);
		m_listTable.addMouseListener(this);

		m_const.gridheight = 4;
		m_const.weighty = 1.0;
		m_const.fill = GridBagConstraints.BOTH;
		m_gb.setConstraints(m_listTable, m_const);
		add(m_listTable);

		// Set the Buttons at the bottom
		Panel p = new Panel( new FlowLayout() );
		m_addBtn = new MIButton("Add New");
		m_addBtn.addActionListener(this);

		m_propBtn = new MIButton("Properties");
		m_propBtn.addActionListener(this);

		m_delBtn = new MIButton("Delete");
		m_delBtn.addActionListener(this);

		p.add(m_addBtn);
		p.add(m_propBtn);
		p.add(m_delBtn);

		m_const.gridheight = 1;
		m_const.weighty = 0.0;
		m_const.insets = new Insets(5, 35, 30, 35);
		m_gb.setConstraints(p, m_const);
		add(p);

	}

	/**
	 * Lists every radiusClient or radiusRealm service whose loginallowed includes login, then
	 * rewrites each entry's list without it.
	 */
	private void RemoveFromRADIUS(String login) {
		if (!(m_parentWnd instanceof mainUI))
			return;

		String cmdStr;
		String NSEHeadStr = "USING Services WITH objectclass=radiusClient,objectclass=radiusRealm WITH ";
		String NSETailStr = "loginallowed=" + login + " RLIST";

		IOStream uiIO = ((mainUI)m_parentWnd).uiIO;
		uiIO.write(NSEHeadStr + NSETailStr);

		Hashtable[] ret = uiIO.readObj();
		if (ret != null) {
			String oid;
			String logins[];
			int usefulLoginCount;
			for (int i = 0; i < ret.length; i++) {
				String id[] = (String[])ret[i].get("id");
				if ( id != null) {
					oid = MITools.getObjId(id[0]);

					logins = (String[])ret[i].get("loginallowed");
					// Set new loginallowed line
					String loginStr = oid + " WITH " ;
					usefulLoginCount = 0;
					for (int j = 0; j < logins.length; j++) {
						if (login.compareTo(logins[j]) != 0) {
							// Not the user to be deleted, add it to new login list
							loginStr += "loginallowed=" + logins[j] + ",";
							usefulLoginCount++;
						}
					}
					if (usefulLoginCount != 0) {
						// There is still login(s) that is usefull, so set it
						cmdStr = loginStr + " SET";
					}
					else {
						// No more logins are usefull, remove the attribute
						cmdStr = loginStr + " loginallowed=" + login + " DELATT";
					}
					uiIO.write(cmdStr);
					// Each update's reply is taken with quickRead and not checked.
					uiIO.quickRead();
				}
			}
		}
		return;
	}

	/**
	 * With rowData, opens a UserSheet preloaded from the User entry named in column 0; with null,
	 * opens the multi-user add dialog.
	 */
	private void ShowPropDlg(String rowData[]) {
		// NOT Multi-Thread SAFE
		if (rowData != null) {
			// Show the Property Dialog
			m_usersSheet = new UserSheet(m_parentWnd, "Meta IP User");
			String uName = rowData[0];

			if (m_parentWnd instanceof mainUI) {
				String NSEHeadStr = "USING Users USING ";
				String NSETailStr = (char)1 + uName + (char)1 + " WITH objectclass=User GET";

				IOStream uiIO = ((mainUI)m_parentWnd).uiIO;
				uiIO.write(NSEHeadStr + NSETailStr);
				Hashtable[] ret = uiIO.readObj();
				if (ret != null) {
					// Only one user will be got
					m_usersSheet.SetData(ret[0]);
				}
			}
			m_usersSheet.addWindowListener(new UserSheetAdapter(this));
			m_usersSheet.setVisible(true);
		}
		else {
			// Show the Add Users dialog
			((UserGroupSheet)m_parentDlg).EnableOK(false);
			m_userAdd = new UserAddDlg(m_parentWnd, "Add Meta IP Users");
			m_userAdd.SetCurrentUsers(m_vUsers);
			m_userAdd.addWindowListener(new UserAddAdapter(this));
			m_userAdd.setVisible(true);
		}
		return;
	}

	/**
	 * A null vUser returns at once and leaves m_vGroups unset as well. Otherwise both references
	 * are kept and rows are appended without clearing the grid.
	 */
	public void SetData(Vector vUser, Vector vGroup) {

		if (vUser == null)
			return;
		m_vUsers  = vUser;
		m_vGroups = vGroup;

		for (int i = 0; i < vUser.size(); i++) {
			String rowData[] = (String[])vUser.elementAt(i);
			m_listTable.addRow(rowData);
		}
		return;
	}

	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		if (src == m_addBtn) {
			ShowPropDlg(null);
		}
		else if (src == m_delBtn) {
			String rowData[];
			String delUserName;
			int focusRow = m_listTable.getFocusRow();
			if (focusRow != -1) {
				rowData = m_listTable.getRowData(focusRow);
				// Column 1 is checked against the built-in Administrator and used for RADIUS
				// cleanup; column 0 names the User entry to delete.
				delUserName = rowData[1];
				// Returns without any action when there is no mainUI parent or the user is the
				// Administrator.
				if (!(m_parentWnd instanceof mainUI) || (delUserName.compareTo("MetaIP\\\\Administrator") == 0))
					return;

				String NSEHeadStr = "USING Users USING ";
				String NSETailStr = (char)1 + rowData[0] + (char)1 + " WITH objectclass=User DEL";

				IOStream uiIO = ((mainUI)m_parentWnd).uiIO;
				uiIO.write(NSEHeadStr + NSETailStr);

				Vector ret = uiIO.read();
				if ((ret != null) && (ret.size() == 1)) {
					String response[] = (String[])ret.elementAt(0);
					// The grid row and list entries are removed only when the reply is exactly one
					// row whose first field is OK.
					if (response[0].compareTo("OK") == 0) {
						RemoveFromRADIUS(delUserName);
						m_listTable.deleteRow(focusRow);
						// Walks backwards so removeElementAt does not shift entries not yet
						// visited; every row with the same cn is removed, duplicates included.
						if (m_vUsers != null)
							for (int i = m_vUsers.size() - 1; i >= 0; i--)
								if (rowData[0].compareTo(((String[])m_vUsers.elementAt(i))[0]) == 0)
									m_vUsers.removeElementAt(i);
					}
				}
			}
		}
		else if (src == m_propBtn) {
			int focusRow = m_listTable.getFocusRow();
			if (focusRow != -1) {
				String rowData[] = (String[])m_listTable.getRowData(focusRow);
				ShowPropDlg(rowData);
			}
		}

	}

	public void mouseClicked(MouseEvent e) {
		// Capture Mouse Event
		if (e.getClickCount() == 2) {
			// Mouse double click
			int focusRow = m_listTable.getFocusRow();
			// A double click does the same as Properties on the focused row.
			if (focusRow != -1) {
				String rowData[] = (String[])m_listTable.getRowData(focusRow);
				ShowPropDlg(rowData);
			}
		}
	}

	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
	public void mousePressed(MouseEvent e) {}
	public void mouseReleased(MouseEvent e) {}

	/**
	 * Compares UBCUserName exactly with column 0 of each m_vUsers row; an unset or empty list
	 * gives false.
	 */
	protected boolean FindUser(String UBCUserName) {
		boolean fIsCur = false;
		if ((m_vUsers == null) || (m_vUsers.size()  == 0))
			return false;

		for (int i = 0; i < m_vUsers.size(); i++) {
			String name = ((String[])m_vUsers.elementAt(i))[0];
			if (UBCUserName.compareTo(name) == 0) {
				// This user is already in the current user list
				fIsCur = true;
				break;
			}
		}
		return fIsCur;
	}

}

/**
 * On closing, saves the UserSheet data with SET. The sheet is disposed only when GetData returns a
 * table; a null result leaves it open.
 */
class UserSheetAdapter extends WindowAdapter {
	private MIPUsers owner;

	UserSheetAdapter(MIPUsers p) {
		super();
		owner = p;
	}

	public void windowClosing(WindowEvent e){
		Hashtable attrTbl = owner.m_usersSheet.GetData();

		if (attrTbl != null) {
			// User modified
			String cmdStr;
			String AttrStr;
			String NSEHeadStr = "USING Users USING ";

			String names[] = (String[])attrTbl.get("cn");
			String rowData[] = new String[2];	// CN and UBCName, for local display only
			// Semicolons in the cn become hyphens, so a;b becomes a-b, in the command target and
			// the row. The cn attribute value appended below keeps its original text.
			String cn = names[0].replace(';', '-');
			String NSETailStr = NSEHeadStr + (char)1 + cn + (char)1 + " WITH " + (char)1;
			String newName;
			rowData[0] = cn;
			String[] strArray;

			Enumeration keyList = attrTbl.keys();
			while (keyList.hasMoreElements()) {
				newName = (String)keyList.nextElement();
				strArray = (String[])attrTbl.get(newName);
				if (newName.compareTo("ubcname") == 0) {
					rowData[1] = strArray[0];
				}

				for (int i = 0; i < strArray.length; i++) {
					AttrStr = newName + "=" + strArray[i] + ",";
					NSETailStr += AttrStr;
				}
			}
			cmdStr = NSETailStr + (char)1 + " SET";

			if (owner.m_parentWnd instanceof mainUI) {
				IOStream uiIO = ((mainUI)owner.m_parentWnd).uiIO;
				uiIO.write(cmdStr);
				// The SET reply is read but not checked, and the grid is not updated.
				uiIO.read();
			}
			owner.m_usersSheet.dispose();
		}
	}
}

/**
 * Sends each Hashtable from the UserAddDlg as a separate ADD, with the wait cursor on the parent
 * sheet for the whole batch.
 */
class UserAddAdapter extends WindowAdapter {
	private MIPUsers owner;

	UserAddAdapter(MIPUsers p) {
		super();
		owner = p;
	}

	public void windowClosing(WindowEvent e){
		String cmdStr;
		String AttrStr;
		String NSEHeadStr;
		String NSETailStr;
		String LastStr;

		Vector vAttrTbl = owner.m_userAdd.GetData();

		if (vAttrTbl != null) {
			owner.m_parentDlg.setCursor(dfInfo.WAIT_CURSOR);
			// User added
			for (int i = 0; i < vAttrTbl.size(); i++) {
				Hashtable attrTbl = (Hashtable)vAttrTbl.elementAt(i);
				NSEHeadStr = "USING Users USING ";

				String names[] = (String[])attrTbl.get("cn");
				String rowData[] = new String[2];	// CN and UBCName, for local display only
				// cn has ';' replaced by '-' for the command, the row and the FindUser check.
				String cn = names[0].replace(';', '-');
				NSETailStr = NSEHeadStr + (char)1 + cn + (char)1 + " WITH " + (char)1;
				String newName;
				LastStr = (char)1 + " ADD";
				rowData[0] = cn;
				String[] strArray;

				Enumeration keyList = attrTbl.keys();
				while (keyList.hasMoreElements()) {
					newName = (String)keyList.nextElement();
					strArray = (String[])attrTbl.get(newName);
					if (newName.compareTo("ubcname") == 0) {
						rowData[1] = strArray[0];
					}

					for (int j = 0; j < strArray.length; j++) {
						AttrStr = newName + "=" + strArray[j] + ",";
						NSETailStr += AttrStr;
					}
				}
				cmdStr = NSETailStr + LastStr;

				if (owner.m_parentWnd instanceof mainUI) {
					IOStream uiIO = ((mainUI)owner.m_parentWnd).uiIO;
					// Users whose adjusted cn is already in m_vUsers are skipped. Others reach the
					// grid and Vector only on a single OK reply, and m_vUsers is created if
					// SetData never set it.
					if ( !(owner.FindUser(cn)) ) {
						uiIO.write(cmdStr);
						Vector ret = uiIO.read();
						if ((ret != null) && (ret.size() == 1) ) {
							String response[] = (String[])ret.elementAt(0);
							if (response[0].compareTo("OK") == 0) {
								owner.m_listTable.addRow(rowData);
								if (owner.m_vUsers == null)
									owner.m_vUsers = new Vector();
								owner.m_vUsers.addElement(rowData);
							}
						}
					}
				}
			}
			// The cursor resets after the batch. OK is re-enabled next even when GetData returned
			// null.
			owner.m_parentDlg.setCursor(dfInfo.DEFAULT_CURSOR);
		}
		((UserGroupSheet)owner.m_parentDlg).EnableOK(true);
	}
}
