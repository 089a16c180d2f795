/*
 * Shows a user's name, second name, full name and description as labelled text fields, plus a
 * checkbox for admin console login. SetData fills these from a table of vectors keyed by attribute
 * name. checkData trims, validates and caches the text, and GetData builds a table from those
 * cached strings. GetData dereferences all four cached strings, and checkData is the only method
 * that sets every one of them. So checkData must return true before GetData is called.
 */
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.util.Hashtable;
import java.util.Vector;

public class UserEditPage extends Panel {
	public UserEditPage(Frame p) {
		m_parentWnd = p;
		m_gb = new GridBagLayout();
		m_const = new GridBagConstraints();
		setLayout(m_gb);
		BuildDataPanel();
	}

	/**
	 * All four text fields are disabled when built, and nothing in this class enables them. Each
	 * label and each field takes a full row.
	 */
	private void BuildDataPanel() {
		m_usrLbl = new MILabel("User Name");
		m_usrEdit = new MITextField(20);
		m_usrEdit.setEnabled(false);
		m_mipNameLbl = new MILabel("Meta IP Name");
		m_mipNameEdit = new MITextField(20);
		m_mipNameEdit.setEnabled(false);
		m_fnLbl = new MILabel("Full Name");
		m_fnEdit = new MITextField(20);
		m_fnEdit.setEnabled(false);
		m_descLbl = new MILabel("Description");
		m_descEdit = new MITextField(20);
		m_descEdit.setEnabled(false);
		m_loginCheck = new MICheckbox("Can connect to Admin Console");

		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_const.anchor = GridBagConstraints.WEST;
		m_const.insets = new Insets(5, 15, 0, 15);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.gridheight = 1;
		m_const.weightx = 1.0;
		m_gb.setConstraints(m_usrLbl, m_const);
		add(m_usrLbl);
		// Fields get more space below and on the right than labels, so each label sits tight above
		// its field.
		m_const.insets = new Insets(0, 15, 10, 55);
		m_gb.setConstraints(m_usrEdit, m_const);
		add(m_usrEdit);

		m_const.insets = new Insets(5, 15, 0, 15);
		m_gb.setConstraints(m_mipNameLbl, m_const);
		add(m_mipNameLbl);
		m_const.insets = new Insets(0, 15, 10, 55);
		m_gb.setConstraints(m_mipNameEdit, m_const);
		add(m_mipNameEdit);

		m_const.insets = new Insets(5, 15, 0, 15);
		m_gb.setConstraints(m_fnLbl, m_const);
		add(m_fnLbl);
		m_const.insets = new Insets(0, 15, 10, 55);
		m_gb.setConstraints(m_fnEdit, m_const);
		add(m_fnEdit);

		m_const.insets = new Insets(5, 15, 0, 15);
		m_gb.setConstraints(m_descLbl, m_const);
		add(m_descLbl);
		m_const.insets = new Insets(0, 15, 10, 55);
		m_gb.setConstraints(m_descEdit, m_const);
		add(m_descEdit);

		m_const.insets = new Insets(5, 15, 0, 15);
		m_gb.setConstraints(m_loginCheck, m_const);
		add(m_loginCheck);
	}

	/**
	 * Each key is optional and only its first element is used. Absent keys leave the earlier field
	 * and cached value in place.
	 */
	public void SetData(Hashtable hashData) {
		Vector buf;

		buf = (Vector) hashData.get("cn");
		if (buf != null) {
			m_userName = (String) buf.elementAt(0);
			m_usrEdit.setText(m_userName);
			m_usrEdit.setEnabled(false);
		}

		buf = (Vector) hashData.get("ubcname");
		if (buf != null) {
			m_ubcName = (String) buf.elementAt(0);
			m_mipNameEdit.setText(m_ubcName);
		}
		
		buf = (Vector) hashData.get("description");
		if (buf != null) {
			m_descStr = (String) buf.elementAt(0);
			m_descEdit.setText(m_descStr);
		}
		
		buf = (Vector) hashData.get("sn");
		if (buf != null) {
			m_fnStr = (String) buf.elementAt(0);
			m_fnEdit.setText(m_fnStr);
		}
		
		// Ticks the box if any group value equals the literal. If none matches, the box keeps its
		// current state and is never cleared here.
		buf = (Vector) hashData.get("group");
		if (buf != null) {
			for (int i = 0; i < buf.size(); i++) {
				if (((String) buf.elementAt(i)).compareTo("MetaIP\\\\~UILogin") == 0) {
					m_loginCheck.setState(true);
					break;
				}
			}
		}
	}

	/**
	 * Stops at the first empty required field, shows an error dialog and returns false. The fields
	 * after that point are not read on that call.
	 */
	public boolean checkData() {
		m_userName = m_usrEdit.getText().trim();
		if (m_userName.length() == 0) {
			MIErrorDlg dgErr = new MIErrorDlg(m_parentWnd, "User Name",
				"");
			dgErr.SetError("You must enter a user name");
			dgErr.setVisible(true);

			return false;
		}
		
		m_ubcName = m_mipNameEdit.getText().trim();
		if (m_ubcName.length() == 0) {
			MIErrorDlg dgErr = new MIErrorDlg(m_parentWnd, "User Name",
				"");
			dgErr.SetError("There must be an Meta IP Name");
			dgErr.setVisible(true);
			return false;
		}
		
		m_descStr = m_descEdit.getText().trim();

		m_fnStr = m_fnEdit.getText().trim();
		
		return true;
	}
	
	/**
	 * Returns whatever value SetData, checkData or GetData last stored, or null before any of them
	 * has run.
	 */
	public String GetUBCName() {
		return m_ubcName;
	}

	/**
	 * Always writes "cn", "ubcname" and "sn", even when "sn" is empty. "description" is written
	 * only when it is non-empty, and "group" only when the box is ticked.
	 */
	public Hashtable GetData() {
		Hashtable hashData = new Hashtable();
		String fldName;
		Vector vb;
		
		// Commas become semicolons in the cached field as well, so "a,b" is stored as "a;b" and a
		// second call changes nothing.
		m_userName = m_userName.replace(',', ';');
		
		vb = new Vector(1);
		fldName = "cn";
		vb.addElement(m_userName);
		hashData.put(fldName, vb);
		
		m_ubcName = m_ubcName.replace(',', ';');
		
		fldName = "ubcname";
		vb = new Vector(1);
		vb.addElement(m_ubcName);
		hashData.put(fldName, vb);
		
		if (m_descStr.length() != 0) {
			fldName = "description";
			vb = new Vector(1);
			vb.addElement(m_descStr);
			hashData.put(fldName, vb);
		}
		
		fldName = "sn";
		vb = new Vector(1);
		vb.addElement(m_fnStr);
		hashData.put(fldName, vb);

		// Writes only the single login group value. Other group values seen by SetData are not
		// carried over.
		if (m_loginCheck.getState() ) {
			fldName = "group";
			vb = new Vector(1);
			vb.addElement("MetaIP\\\\~UILogin");
			hashData.put(fldName, vb);
		}
		return hashData;
	}

	private GridBagLayout m_gb;

	private GridBagConstraints m_const;

	private Frame m_parentWnd;

	private MILabel m_usrLbl;

	private MILabel m_mipNameLbl;
	
	private MILabel m_fnLbl;
	
	private MILabel m_descLbl;

	private MITextField m_usrEdit;
	
	private MITextField m_mipNameEdit;
	
	private MITextField m_fnEdit;
	
	private MITextField m_descEdit;

	private MICheckbox m_loginCheck;

	private String m_userName;

	private String m_ubcName;
	
	private String m_descStr;
	
	private String m_fnStr;
}
