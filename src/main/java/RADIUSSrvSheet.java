import java.awt.Frame;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Property sheet with Properties, Service and Security tabs for a RADIUS service. m_data stays
 * null while a new object is being created and holds the loaded attributes once SetData is given a
 * non-null table.
 */
public class RADIUSSrvSheet extends MIPropSheet
{
	public RADIUSSrvSheet(Frame the_Parent, String the_Caption, boolean the_ModalFlag)
	{
		super(the_Parent, the_Caption, the_ModalFlag);
		this.ShowButton(3, false);
		m_parentWnd = the_Parent;
		m_data = null;
		m_startSrv = "";
		bVisited = false;
		AddTabPanels();
	}

	public RADIUSSrvSheet(Frame the_Parent, String the_Caption)
	{
		super(the_Parent, the_Caption, true);
		this.ShowButton(3, false);
		m_parentWnd = the_Parent;
		m_data = null;
		m_startSrv = "";
		bVisited = false;
		AddTabPanels();
	}

	protected boolean OnOK()
	{
		// Do we have valid properties data?
		if (m_props.checkData() == true)
		{
			// For a new object, pending service commands are stopped before the host name from the
			// Properties tab is applied and the startup query is read, so the query reflects the
			// current CN and IP.
			if (m_data == null)
			{
				// Making sure that pending commands are done before attempting
				// to get the Startup Query string
				m_service.StopPage(false);

				m_service.SetHostName(m_props.GetCN(), m_props.GetIP());
				m_startSrv = m_service.GetStartupQuery();
			}
			else
				m_service.StopPage(true);

			Vector objType = new Vector(4);
			objType.addElement(new String("radiusservice"));
			objType.addElement(new String("top"));
			objType.addElement(new String("MetaIPObject"));
			objType.addElement(new String("Service"));

			// Update main attribute list with data
			SetChangedProperties(m_props.GetData());
			// A new object always sends Security data. An existing one sends it only after the
			// Security tab was shown, because only then is that page filled from the object's
			// properties.
			if (m_data == null)
			{
				// create object - add SecurityPage data
				SetChangedProperties(m_security.GetData());
			}
			else
			{
				// if page 3 has been visited, send data
				if (bVisited == true)
				{
					SetChangedProperties(m_security.GetData());
				}
			}
			SetNewValue("objectclass", objType);

			// A new object gets an id holding one empty string. An existing object keeps its own
			// id, passed through getObjId.
			if (m_data == null)
			{
				// New object, need to make blank umid value
				Vector umid = new Vector();
				umid.addElement(new String(""));
				SetNewValue("id", umid);
			}
			else
			{
				SetNewValue("id", MITools.getObjId(GetStringValue("id")));
			}

			return true;
		}

		// Invalid Props data
		return false;
	}

	protected boolean OnCancel()
	{
		super.OnCancel();
		m_service.StopPage(false);
		return true;
	}

	protected void OnHelp()
	{
		if (m_parentWnd instanceof mainUI)
			MITools.showHelp(m_helpFile, (mainUI)m_parentWnd);
	}

	protected boolean OnSelChanged(String szName)
	{
		// The switch is refused only for the name Properties when its data fails checkData. Every
		// other name is allowed.
		if (szName.compareTo("Properties") == 0)
		{
			if (m_props.checkData() == false)
				return false;
		}

		// By default, allow page selection
		return true;
	}

	protected void OnSelChanging(String szName)
	{
		if (szName.compareTo("Service") == 0)
		{
			// An existing object already gave the service page its host through SetData, so only a
			// new object takes CN and IP from the Properties tab.
			if (m_data == null)
				m_service.SetHostName(m_props.GetCN(), m_props.GetIP());
			m_service.StartPage();
			m_helpFile = dfInfo.helpDir + "RADIUSServiceService.html";
		}
		else if (szName.compareTo("Security") == 0)
		{
			// Making sure that pending service commands are done
			m_service.StopPage(false);

			// Service commands are stopped first. SetData runs only while the page has no data, so
			// edits survive later visits. bVisited lets OnOK send this page's data.
			m_security.PopulateAccounts();
			if (m_security.isDataSet() == false)
			{
				Hashtable data = GetProperties();
				m_security.SetData(data);
			}
			m_helpFile = dfInfo.helpDir + "Security.html";
			bVisited = true;
		}
		else if (szName.compareTo("Properties") == 0)
		{
			m_helpFile = dfInfo.helpDir + "RADIUSServiceProperty.html";
		}
	}

	// Particular member functions
	public String GetCN()
	{
		return m_props.GetCN();
	}

	/**
	 * A null table is ignored and the sheet stays in create mode.
	 */
	public void SetData(Hashtable data)
	{
		if (data != null)
		{
			super.SetData(data);
			m_data = data;
			Hashtable props = GetProperties();
			m_props.SetData(props);			// data for RADIUSSrvPropPage
			m_service.SetData(props);				// data for RADIUSServicePage
		}
	}

	public Hashtable GetData()
	{
		return super.GetData();
	}

	public String GetStartup()
	{
		return m_startSrv;
	}

	/**
	 * These tab titles must match the names compared in OnSelChanging and OnSelChanged.
	 */
	private void AddTabPanels()
	{
		m_props = new RADIUSSrvPropPage(m_parentWnd);
		m_service = new RADIUSServicePage(m_parentWnd);
		m_security = new SecurityPage(m_parentWnd);

		// Add the custom panels here in order to add custom titles
		super.AddTab("Properties", m_props);
		super.AddTab("Service", m_service);
		super.AddTab("Security", m_security);
	}

	private RADIUSSrvPropPage m_props;
	private RADIUSServicePage m_service;
	private SecurityPage m_security;

	private Frame m_parentWnd;
	private String m_helpFile = dfInfo.helpDir + "RADIUSServiceProperty.html";
	private Hashtable m_data;
	private Hashtable m_chngData;
	private String m_startSrv;
	private boolean bVisited;		// tells if Security Page has been visited
}
