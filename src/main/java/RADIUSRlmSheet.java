import java.awt.Frame;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A property sheet used for displaying properties for RADIUS Realm entries.
 */
public class RADIUSRlmSheet extends MIPropSheet {

	/**
	 * Class constructor. Constructs the property dialog using the given title.
	 *
	 *
	 * @param parentWnd		The frame that created this dialog.
	 * @param title			The title of the property sheet to display.
	 */
	public RADIUSRlmSheet(java.awt.Frame parentWnd, String title, boolean modal) {
		super(parentWnd, title, modal);
		super.ShowButton(3, false);
		super.setSize(460, 445);

	m_parentWnd = parentWnd;
	m_data = null;
	bVisited = false;
	AddTabPanels();

	}

	/**
	 * Class constructor. Constructs the property dialog using the given title.
	 *
	 *
	 * @param parentWnd		The frame that created this dialog.
	 * @param title			The title of the property sheet to display.
	 */
	public RADIUSRlmSheet(java.awt.Frame parentWnd, String title) {
		super(parentWnd, title, true);
		super.ShowButton(3, false);
		super.setSize(460, 445);

	m_parentWnd = parentWnd;
	m_data = null;
	bVisited = false;
	AddTabPanels();

	}

	/**
	 * Handles OK button clicks.
	 */
	protected boolean OnOK()
	{
		Vector tmpobjclass;

		// checkData may clear the default and fallback flags on other entries as a side effect,
		// before anything is saved.
		if (m_props.checkData())
			{
				tmpobjclass = new Vector(3);
				tmpobjclass.addElement("radiusRealm");
				tmpobjclass.addElement("top");
				tmpobjclass.addElement("MetaIPObject");
				super.SetChangedProperties(m_props.GetData());
				// A new entry always sends the security data. An existing one sends it only if the
				// Security tab was opened, since only then is that page loaded.
				if (m_data == null)
					super.SetChangedProperties(m_security.GetData());
				else if (bVisited)
					super.SetChangedProperties(m_security.GetData());

				// always set the object class
				super.SetNewValue("objectclass", tmpobjclass);

				// the id for an ldap object is the FullDN of the object
				// the id is in the form: cn=realm,ou=unit Using uid=admin,o=org Using c=us
				// we only want the first part: cn=realm,ou=unit

				if (m_data == null)  // new entry
					{
						Vector theid = new Vector();
						theid.addElement(new String(""));  // always set id with a blank string
						super.SetNewValue("id", theid);
					}
				else // existing entry
					{
						super.SetNewValue("id", MITools.getObjId(super.GetStringValue("id")));
					}

				return true;
			}
		else
				return false;
	}


	/**
	 * Handles Cancel  button clicks.
	 */
	protected boolean OnCancel()
	{
	super.OnCancel();

	return true;
	}

	/**
	 * Handles Help button clicks. Displays HTML help file.
	 */
	protected void OnHelp()
	{
		if (m_parentWnd instanceof mainUI)
			MITools.showHelp(m_helpFile, (mainUI)m_parentWnd);
	}


	/**
	 * Called when the selection of the tab panel is changing.
	 *
	 *
	 * @param targetPanel The tab panel that is being selected.
	 */
	protected void OnSelChanging(String targetPanel) {
		if (targetPanel.compareTo("Realm") == 0) {
			m_helpFile = dfInfo.helpDir + "RADIUSRealm.html";
		} else if (targetPanel.compareTo("Security") == 0) {
			// The account list is refreshed on every visit, but the page's data is loaded only the
			// first time.
			m_security.PopulateAccounts();

			if (!m_security.isDataSet())
				{
					Hashtable hash;

					hash = super.GetProperties();
					m_security.SetData(hash);
				}

			m_helpFile = dfInfo.helpDir + "Security.html";
			// Tells OnOK to include the security page's data.
			bVisited = true;
		}
	}

	/**
	 * Called when the tab panel is being changed.
	 *
	 *
	 * @param targetPanel The tab panel that is being changed.
	 *
	 * @return true if the tab panel can be changed.
	 */
	protected boolean OnSelChanged(String targetPanel) {
		if (targetPanel.compareTo("Realm") == 0) {
			// The switch is allowed only if the realm data is valid. That check can also clear
			// flags on other entries.
			return m_props.checkData();
		} else {
			return true;
		}
	}



  /**
   * Sets the master attribute data.
   *
   *
   * @param values The Hashtable of values returned from the
   * server.
   */
    public void SetData(Hashtable values) {
        // A null table is ignored, leaving m_data null so that OnOK treats the entry as new.
        if (values != null) {
            super.SetData(values);
            m_data = values;
            Hashtable props = super.GetProperties();
            // Filled from the sheet's own properties after super.SetData has stored them.
            m_props.SetData(props);
		}
    }



  /**
   * Forces the user entered properties into a Hashtable.
   *
   *
   * @return hash The changed properties.
   */
    public Hashtable GetData() {
        return super.GetData();
    }

	/**
	 * Adds property panels to the dialog.
	 */
	private void AddTabPanels() {
		m_props = new RADIUSRlmPropPage(m_parentWnd);
		m_security = new SecurityPage(m_parentWnd);

		super.AddTab("Realm", m_props);
		super.AddTab("Security", m_security);
	}


    private Frame       m_parentWnd;
    private RADIUSRlmPropPage m_props;
    private SecurityPage m_security;
    private String m_helpFile = dfInfo.helpDir + "RADIUSRealm.html";
    private boolean bVisited;
    private Hashtable    m_data;
}
