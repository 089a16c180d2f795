/*
 * Shows Meta IP groups in a two-column grid (group name, Meta IP name) with Add New, Properties
 * and Delete buttons. Server work is done only when the parent frame is a mainUI, by writing text
 * commands to its uiIO stream and reading the replies. SetData fills the grid and keeps the
 * caller's group Vector, which FindGroup and the add and delete paths then keep in step with the
 * grid. Add and Properties set m_action and open a GroupsDlg. GroupDlgAdapter later reads that
 * dialog and sends ADD or SET according to m_action. Delete sends DEL and, on an OK reply, removes
 * the group from RADIUS loginallowed lists and from the group attributes of users and user groups.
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

public class MIPGroups extends Panel implements ActionListener, MouseListener {

	protected Frame m_parentWnd;

	// The main GridBagLayout of this Panel
	private GridBagLayout m_gb;
	/**
	 * Shared constraint object: the gridwidth REMAINDER set in the constructor holds for both
	 * rows, and BuildDataPanel changes only height, weight and insets between the table and the
	 * button row.
	 */
	private GridBagConstraints m_const;

	// The Button at the lower area
	private MIButton  m_addBtn;
	private MIButton  m_delBtn;
	private MIButton  m_propBtn;

	protected MIGrid  m_listTable;			// Table on the upper half of the Panel

	/**
	 * Replaced on every ShowPropDlg call and read directly by GroupDlgAdapter, so it always refers
	 * to the most recently opened dialog.
	 */
	protected GroupsDlg m_groupsDlg;

	/**
	 * Rows are String[] {group name, Meta IP name}; SetData stores the caller's Vector itself, so
	 * adds and deletes here change the caller's list too.
	 */
	protected Vector m_vGroups;
	protected Vector m_vUsers;

	/**
	 * Set just before ShowPropDlg so the adapter can choose ADD or SET once the dialog is closed.
	 */
	protected int m_action;
	protected static final int ACTION_ADD  = 10;
	protected static final int ACTION_PROP = 11;

	public MIPGroups(Frame parent) {
		super();
		m_parentWnd = parent;

		m_gb = new GridBagLayout();
		m_const  = new GridBagConstraints();
		setLayout(m_gb);

		// Construct the data panel
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.gridheight = 1;
		m_const.weightx = 1.0;
		m_const.weighty = 0.0;
		m_const.fill = GridBagConstraints.BOTH;
		// The 30-pixel top inset is for the table; BuildDataPanel later swaps in a 5-pixel top and
		// 30-pixel bottom inset for the button row.
		m_const.insets = new Insets(30, 35, 10, 35);
		BuildDataPanel();

	}

	private void BuildDataPanel() {

		// Set the current Groups table panel
		GridHeadInfo head[] = new GridHeadInfo[2];
		head[0] = new GridHeadInfo("Group Name", 165);
		head[1] = new GridHeadInfo("Meta IP Name", 270);
		m_listTable = new MIGrid(head, null, 6, true);
		m_listTable.setHeaderBackground(dfInfo.DEF_BKGRND);
		m_listTable.addMouseListener(this);

		// Height 4 and weighty 1.0 give the table all spare vertical space; the button row gets
		// weighty 0.0 below, so it keeps its preferred height.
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
	 * Lists every radiusClient or radiusRealm service whose loginallowed includes group, then
	 * rewrites each entry's list without it.
	 */
	private void RemoveFromRADIUS(String group) {
		// Without a mainUI parent there is no uiIO stream, so nothing is sent.
		if (!(m_parentWnd instanceof mainUI))
			return;

		String cmdStr;
		String NSEHeadStr = "USING Services WITH objectclass=radiusClient,objectclass=radiusRealm WITH ";
		String NSETailStr = (char)1 + " loginallowed=" + group + (char)1 + " RLIST";
		IOStream uiIO = ((mainUI)m_parentWnd).uiIO;
		uiIO.write(NSEHeadStr + NSETailStr);

		// Each reply entry maps attribute names to String arrays; entries without an id are
		// skipped.
		Hashtable[] ret = uiIO.readObj();
		if (ret != null) {
			String oid;
			String gp[];
			int usefulLoginCount;
			for (int i = 0; i < ret.length; i++) {
				String id[] = (String[])ret[i].get("id");
				if ( id != null) {
					oid = MITools.getObjId(id[0]);
					gp = (String[])ret[i].get("loginallowed");
					// Set new loginallowed list
					String groupStr = oid + " WITH " + (char)1;
					usefulLoginCount = 0;
					// Example with values {A, G, B} and group G: the text becomes oid WITH, char
					// 1, loginallowed=A,loginallowed=B, and the count is 2.
					for (int j = 0; j < gp.length; j++) {
						if (group.compareTo(gp[j]) != 0) {
							// Not the group to be deleted, add it to new list
							groupStr += "loginallowed=" + gp[j] + ",";
							usefulLoginCount++;
						}
					}
					// When group was the only value, the count is 0 and the command becomes DELATT
					// naming loginallowed=group instead of SET.
					if (usefulLoginCount != 0) {
						// There is still entry(s) that is usefull, so set it
						cmdStr = groupStr + (char)1 + " SET";
					}
					else {
						// No more entries are usefull, remove the attribute
						cmdStr = groupStr + " loginallowed=" + group + (char)1 + " DELATT";
					}
					uiIO.write(cmdStr);
					// Each update's reply is taken with quickRead and not checked, so one failed
					// update does not stop the loop.
					uiIO.quickRead();
				}
			}
		}
		return;
	}

	/**
	 * Same rewrite as RemoveFromRADIUS, applied to the group attribute of GroupOfUsers and User
	 * entries that list the deleted group.
	 */
	private void RemoveGroupMembership(String group) {
		if (!(m_parentWnd instanceof mainUI))
			return;

		String cmdStr;
		String NSEHeadStr = "USING Users WITH objectclass=GroupOfUsers,objectclass=User WITH ";
		String NSETailStr = (char)1 + "group=" + group + (char)1 + " RLIST";
		IOStream uiIO = ((mainUI)m_parentWnd).uiIO;
		uiIO.write(NSEHeadStr + NSETailStr);

		Hashtable[] ret = uiIO.readObj();
		if (ret != null) {
			String oid;
			String gp[];
			int usefulLoginCount;
			for (int i = 0; i < ret.length; i++) {
				String id[] = (String[])ret[i].get("id");
				if ( id != null) {
					oid = MITools.getObjId(id[0]);
					gp = (String[])ret[i].get("group");
					// Set new group list
					String groupStr = oid + " WITH " + (char)1;
					usefulLoginCount = 0;
					for (int j = 0; j < gp.length; j++) {
						if (group.compareTo(gp[j]) != 0) {
							// Not the group to be deleted, add it to new group list
							groupStr += "group=" + gp[j] + ",";
							usefulLoginCount++;
						}
					}
					if (usefulLoginCount != 0) {
						// There is still group(s) that is usefull, so set it
						cmdStr = groupStr + (char)1 + " SET";
					}
					else {
						// No more groups are usefull, remove the attribute
						cmdStr = groupStr + "group=" + group + (char)1 + " DELATT";
					}
					uiIO.write(cmdStr);
					uiIO.quickRead();
				}
			}
		}
		return;
	}

	/**
	 * Opens a fresh GroupsDlg. With rowData, it first fetches the GroupOfUsers entry named in
	 * column 0 and preloads the dialog; with null, it opens empty for an add.
	 */
	private void ShowPropDlg(String rowData[]) {
		// NOT Multi-Thread SAFE
		m_groupsDlg = new GroupsDlg(m_parentWnd, "Meta IP Group");
		if (rowData != null) {
			String gName = rowData[0];
			if (m_parentWnd instanceof mainUI) {
				String NSEHeadStr = "USING Users USING ";
				String NSETailStr = (char)1 + gName + (char)1 + " WITH objectclass=GroupOfUsers GET";

				IOStream uiIO = ((mainUI)m_parentWnd).uiIO;
				uiIO.write(NSEHeadStr + NSETailStr);
				Hashtable[] ret = uiIO.readObj();
				// Only the first reply entry is used.
				if (ret != null) {
					// Only one group will be got
					m_groupsDlg.SetData(ret[0]);
				}
			}
		}

		// The GroupDlgAdapter added here does the saving when the dialog is closed or iconified.
		m_groupsDlg.SetCurrGroups(m_vGroups);
		m_groupsDlg.addWindowListener(new GroupDlgAdapter(this));
		m_groupsDlg.setVisible(true);

		return;
	}

	/**
	 * A null argument leaves the matching field unchanged. Rows are appended without clearing the
	 * grid, so calling this twice shows duplicates.
	 */
	public void SetData(Vector vGroup, Vector vUser) {

		if (vGroup != null) {
			m_vGroups = vGroup;
			for (int i = 0; i < vGroup.size(); i++) {
				String rowData[] = (String[])vGroup.elementAt(i);
				m_listTable.addRow(rowData);
			}
		}
		if (vUser != null) {
			m_vUsers  = vUser;
		}
		return;
	}

	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		if (src == m_addBtn) {
			m_action = ACTION_ADD;
			ShowPropDlg(null);
		}
		else if (src == m_delBtn) {
			String rowData[];
			String delGroup;
			// A focus row of -1 means no selection, and the button then does nothing.
			int focusRow = m_listTable.getFocusRow();
			if (focusRow != -1) {
				rowData = m_listTable.getRowData(focusRow);
				// Column 1 is checked against the protected groups and used for the RADIUS and
				// membership cleanup, while column 0 names the entry to delete.
				delGroup = rowData[1];
				// The Administrators and AllUsers groups are never deleted from this panel.
				if ((m_parentWnd instanceof mainUI) && (delGroup.compareTo("MetaIP\\\\~Administrators") != 0) &&
					(delGroup.compareTo("MetaIP\\\\~AllUsers") != 0)    )  {

					String NSEHeadStr = "USING Users USING ";
					String NSETailStr = (char)1 + rowData[0] + (char)1 + " WITH objectclass=GroupOfUsers DEL";
					IOStream uiIO = ((mainUI)m_parentWnd).uiIO;
					uiIO.write(NSEHeadStr + NSETailStr);

					Vector ret = uiIO.read();
					// Cleanup of RADIUS lists, memberships, the Vector and the grid happens only
					// when the reply is exactly one row whose first field is OK.
					if ((ret != null) && (ret.size() == 1)) {
						String response[] = (String[])ret.elementAt(0);
						if (response[0].compareTo("OK") == 0 ) {
							RemoveFromRADIUS(delGroup);
							RemoveGroupMembership(delGroup);
							m_vGroups.removeElement(rowData);
							m_listTable.deleteRow(focusRow);
						}
					}
				}
			}
		}
		else if (src == m_propBtn) {
			int focusRow = m_listTable.getFocusRow();
			if (focusRow != -1) {
				// m_action must be set before ShowPropDlg so the adapter sends SET rather than
				// ADD.
				m_action = ACTION_PROP;
				ShowPropDlg( (String[])m_listTable.getRowData(focusRow));
			}
		}

	}

	/**
	 * A double click does the same as Properties on the focused row.
	 */
	public void mouseClicked(MouseEvent e) {
		// Capture Mouse Event
		if (e.getClickCount() == 2) {
			// Mouse double click
			int focusRow = m_listTable.getFocusRow();
			if (focusRow != -1) {
				m_action = ACTION_PROP;
				ShowPropDlg( (String[])m_listTable.getRowData(focusRow));
			}
		}
	}

	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
	public void mousePressed(MouseEvent e) {}
	public void mouseReleased(MouseEvent e) {}

	/**
	 * Compares UBCGroupName exactly with column 0 of each m_vGroups row; an unset or empty list
	 * gives false.
	 */
	protected boolean FindGroup(String UBCGroupName) {
		if ((m_vGroups == null) || (m_vGroups.size()  == 0))
			return false;

		boolean fIsCur = false;
		for (int i = 0; i < m_vGroups.size(); i++) {
			String name = ((String[])m_vGroups.elementAt(i))[0];
			if (UBCGroupName.compareTo(name) == 0) {
				// This Group is already in the current group list
				fIsCur = true;
				break;
			}
		}
		return fIsCur;
	}
}

/**
 * Saves GroupsDlg data for its MIPGroups owner by reading owner fields directly, so it depends on
 * m_groupsDlg and m_action still holding what ShowPropDlg set.
 */
class GroupDlgAdapter extends WindowAdapter {
	private MIPGroups owner;

	GroupDlgAdapter(MIPGroups p) {
		super();
		owner = p;
	}

	public void windowClosing(WindowEvent e){
		// Closing first runs the same save as iconifying, then disposes the dialog.
		windowIconified(e);
		owner.m_groupsDlg.dispose();
	}

	public void windowIconified(WindowEvent e){
		// A null table skips the save entirely.
		Hashtable attrTbl = owner.m_groupsDlg.GetData();

		if (attrTbl != null) {

			// Group added or changed
			String cmdStr;
			String AttrStr;
			String NSEHeadStr = "USING Users USING ";

			String names[] = (String[])attrTbl.get("cn");
			String rowData[] = new String[2];
			// The command is the cn between char 1 separators, then WITH, then each value as
			// name=value followed by a comma. For example, cn {G} and ubcname {X} give cn=G, and
			// ubcname=X, in Hashtable enumeration order, which is unspecified.
			String NSETailStr = NSEHeadStr + (char)1 + names[0] + (char)1 + " WITH " + (char)1;
			rowData[0] = names[0];
			String newName;
			String[] strArray;

			Enumeration keyList = attrTbl.keys();
			while (keyList.hasMoreElements()) {
				newName = (String)keyList.nextElement();
				strArray = (String[])attrTbl.get(newName);
				// The ubcname value fills the grid's second column; without that key, rowData[1]
				// stays null.
				if (newName.compareTo("ubcname") == 0) {
					rowData[1] = strArray[0];
				}

				for (int i = 0; i < strArray.length; i++) {
					AttrStr = newName + "=" + strArray[i] + ",";
					NSETailStr += AttrStr;
				}
			}
			if (owner.m_action == MIPGroups.ACTION_ADD) {
				cmdStr = NSETailStr + (char)1 + " ADD";
			}
			else {
				cmdStr = NSETailStr + (char)1 + " SET";
			}

			if (owner.m_parentWnd instanceof mainUI) {
				IOStream uiIO = ((mainUI)owner.m_parentWnd).uiIO;

				// An add whose cn is already in m_vGroups sends nothing. A new group reaches the
				// grid and Vector only on a single OK reply.
				if ((owner.m_action == MIPGroups.ACTION_ADD) && !(owner.FindGroup(names[0]))) {
					uiIO.write(cmdStr);
					Vector ret = uiIO.read();
					if ((ret != null) && (ret.size() == 1) ) {
						String response[] = (String[])ret.elementAt(0);
						if (response[0].compareTo("OK") == 0) {
							owner.m_listTable.addRow(rowData);
							owner.m_vGroups.addElement(rowData);
						}
					}
				}
				else if (owner.m_action == MIPGroups.ACTION_PROP) {
					// A property change sends SET and reads the reply without checking it; the
					// grid is not refreshed.
					uiIO.write(cmdStr);
					uiIO.read();
				}
			}
		}
		return;
	}
}
