import java.awt.Frame;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Property sheet of one console user: the user information page and the page of the user's fixed
 * RADIUS address. GetData returns the edited attributes (cn always) as String arrays, or null
 * when the sheet was cancelled.
 */
public class UserSheet extends MIPropSheet {

	public UserSheet(Frame p, String strCaption) {
		super(p, strCaption, true);
		super.ShowButton(3, false);

		m_parentWnd = p;

		AddTabPanels();
	}

	public void SetData(Hashtable hashTab) {
		if (hashTab != null) {
			super.SetData(hashTab);

			m_userPage.SetData(super.GetProperties());
			m_attribPage.SetData(super.GetProperties());
		}
	}

	protected boolean OnOK() {
		if (!m_userPage.checkData())
			return false;

		Hashtable hashData = m_userPage.GetData();

		// The page returns only the login group. The user's other groups are kept, and the login
		// group is added or dropped as the page's box says.
		Vector vGroups = new Vector();
		Vector vOld = super.GetValue("group");
		if (vOld != null) {
			for (int i = 0; i < vOld.size(); i++) {
				if (((String) vOld.elementAt(i)).compareTo(UILOGIN) != 0)
					vGroups.addElement(vOld.elementAt(i));
			}
		}
		if (hashData.get("group") != null)
			vGroups.addElement(UILOGIN);
		// with no group left one empty value is sent, so the store drops the key
		if (vGroups.size() == 0)
			vGroups.addElement("");
		hashData.put("group", vGroups);

		super.SetChangedProperties(hashData);
		super.SetChangedProperties(m_attribPage.GetData());
		return true;
	}

	protected void OnHelp() {
		if (m_parentWnd instanceof mainUI) {
			MITools.showHelp(dfInfo.helpDir + "UsersAndGroupsUsers.html",
				(mainUI) m_parentWnd);
		}
	}

	private void AddTabPanels() {
		m_userPage = new UserEditPage(m_parentWnd);
		m_attribPage = new UserAttribPage(m_parentWnd);

		super.AddTab("User Information", m_userPage);
		super.AddTab("RADIUS Address", m_attribPage);
	}

	private static final String UILOGIN = "MetaIP\\\\~UILogin";

	private Frame m_parentWnd;

	private UserEditPage m_userPage;

	private UserAttribPage m_attribPage;
}
