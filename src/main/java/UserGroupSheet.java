import java.awt.Frame;
import java.util.Hashtable;
import java.util.Vector;

public class UserGroupSheet extends MIPropSheet {

	public UserGroupSheet(Frame p, String strCaption, boolean bModal) {
		super(p, strCaption, bModal);
		super.ShowButton(3, false);
		super.ShowButton(1, false);
		super.SetBtnText(2, "Close");
		super.setSize(450, 445);
		
		m_parentWnd = p;
		bVisited = false;
		
		AddTabPanels();
		BuildAccountList();
		GetACLList();
	}
	
	public UserGroupSheet(Frame p, String strCaption) {
		super(p, strCaption, true);
		super.ShowButton(3, false);
		super.ShowButton(1, false);
		super.SetBtnText(2, "Close");
		super.setSize(450, 445);
		
		m_parentWnd = p;
		bVisited = false;
		
		AddTabPanels();
		BuildAccountList();
		GetACLList();
	}
	
	public void EnableOK(boolean bEnable) {
		m_okBtn.setEnabled(bEnable);
	}
	
	protected boolean OnCancel() {
		String acl = " " + '\u0001';
		
		Hashtable hashData = m_security.GetData();
		if (!hashData.isEmpty() && bVisited) {
			super.SetChangedProperties(hashData);
		
			hashData = super.GetData();
			if (m_parentWnd instanceof mainUI) {
				//Package to be sent to the server
				String [] aclValues = (String []) hashData.get("acl");
				for (int i = 0; i < aclValues.length; i++) {
					acl = acl + "acl=" + aclValues[i] + ",";
				}
				acl += '\u0001';
				
				IOStream pipe = ((mainUI) m_parentWnd).uiIO;
				pipe.write("USING Users WITH" + acl + " SET");
				pipe.readObj();
			}
		}
		return true;
	}

	protected void OnHelp() {
		if (m_parentWnd instanceof mainUI) {
			MITools.showHelp(m_helpFile, (mainUI) m_parentWnd);
		}
	}

	protected void OnSelChanging(String strTabTitle) {
		if (strTabTitle.compareTo("Meta IP Users") == 0) {
			m_helpFile = dfInfo.helpDir + "UsersAndGroupsUsers.html";
		} else if (strTabTitle.compareTo("Meta IP Groups") == 0) {
			m_helpFile = dfInfo.helpDir + "UsersAndGroupsGroups.html";
		} else if (strTabTitle.compareTo("Account Security") == 0) {
			m_security.PopulateAccounts();
			if (!m_security.isDataSet()) {
				m_security.SetData(super.GetProperties());
			}
			m_helpFile = dfInfo.helpDir + "Security.html";
			bVisited = true;
		}
	}
	
	private void GetACLList() {
		if (m_parentWnd instanceof mainUI) {
			IOStream pipe = ((mainUI) m_parentWnd).uiIO;
			pipe.write("USING Users GET");
			Hashtable [] htObjs = pipe.readObj();
			if (htObjs != null) {
				super.SetData(htObjs[0]);
			}
		}
	}
	
	private void BuildAccountList() {
		m_vUsers = new Vector();
		m_vGroups = new Vector();
		
		if (m_parentWnd instanceof mainUI) {
			IOStream pipe = ((mainUI) m_parentWnd).uiIO;
			pipe.write("USING Users WITH objectclass=User " + "WITH ubcname=* LIST");
			Hashtable [] htObjs = pipe.readObj();
			if (htObjs != null) {
				for (int i = 0; i < htObjs.length; i++) {
					String [] cn = (String []) htObjs[i].get("cn");
					String [] ubcName = (String []) htObjs[i].get("ubcname");
					String [] strInfo = new String[2];
					if (cn != null && cn[0] != null) {
						strInfo[0] = cn[0].replace(',', '-');
					}
					if (ubcName != null && ubcName[0] != null) {
						strInfo[1] = ubcName[0];
					}

					if (strInfo[0] != null && strInfo[1] != null) {
						m_vUsers.addElement(strInfo);
					}
				}
			}
			pipe.write("USING Users WITH objectclass=GroupOfUsers " + "WITH ubcname=* LIST");
			htObjs = pipe.readObj();
			if (htObjs != null) {
				for (int i = 0; i < htObjs.length; i++) {
					String [] cn = (String []) htObjs[i].get("cn");
					String [] ubcName = (String []) htObjs[i].get("ubcname");
					String [] strInfo = new String[2];
					if (cn != null && cn[0] != null) {
						strInfo[0] = cn[0];
					}
					if (ubcName != null && ubcName[0] != null) {
						strInfo[1] = ubcName[0];
					}

					if (strInfo[0] != null && strInfo[1] != null && strInfo[0].compareTo("UI Login") != 0) {
						m_vGroups.addElement(strInfo);
					}
				}
			}
			m_groups.SetData(m_vGroups, m_vUsers);
			m_users.SetData(m_vUsers, m_vGroups);
		}
	}

	private void AddTabPanels() {
		m_users = new MIPUsers(m_parentWnd, this);
		m_groups = new MIPGroups(m_parentWnd);
		m_security = new SecurityPage(m_parentWnd);
		
		super.AddTab("Meta IP Users", m_users);
		super.AddTab("Meta IP Groups", m_groups);
		if ( ( (mainUI) m_parentWnd) .productSerial
			== 3) {
			// the view rights exist only on the page of serial 3
			m_security.enableViewRights(false);
			super.AddTab("Account Security", m_security);
		}
	}

	private String m_helpFile = dfInfo.helpDir
		+ "UsersAndGroupsUsers.html";

	private Vector m_vUsers;
	private Vector m_vGroups;
	
	private Frame m_parentWnd;

	private boolean bVisited;

	private MIPUsers m_users;

	private MIPGroups m_groups;

	private SecurityPage m_security;
}
