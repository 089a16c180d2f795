/*
 * Hosts the proxy page and a security page as two tabs of a property sheet and turns them into
 * changed properties when OK is pressed. SetData seeds the base sheet and the proxy page, while
 * the security page is filled the first time its tab is selected, which bVisited records. On OK,
 * proxy data is always submitted and security data only for a new entry or after that tab was
 * visited; object classes and an id are then added.
 */
import java.awt.Frame;
import java.util.Hashtable;
import java.util.Vector;

public class RADIUSPrxySheet extends MIPropSheet
{
    private Frame         				m_parentWnd;
    private RADIUSPrxyPropPage 			m_props;
    private SecurityPage 		m_security;
    private Hashtable                   m_data;

    /**
     * m_data stays null until SetData gets a table, and OnOK treats null as a new entry.
     */
    public RADIUSPrxySheet(Frame par, String title, boolean modal)
    {
        super(par, title, modal);
        super.ShowButton(3, false);
        super.setSize(460,445);
        m_parentWnd = par;
        m_data      = null;
        bVisited    = false;
        AddTabPanels();
    }

    public RADIUSPrxySheet(Frame par, String title)
    {
        super(par, title, true);
        super.ShowButton(3, false);
        super.setSize(460,445);
        m_parentWnd = par;
        m_data      = null;
        bVisited    = false;
        AddTabPanels();
    }
	
    protected boolean OnOK()
    {
        // Validation runs again here because fields may have changed since the last tab switch.
        if ( m_props.checkData() == true )
        {
            Vector vObjectClass = new Vector(3);
			
            vObjectClass.addElement("radiusProxy");
            vObjectClass.addElement("top");
            vObjectClass.addElement("MetaIPObject");
			
            super.SetChangedProperties(m_props.GetData());
            // For an existing entry whose security tab was never opened, that page was never
            // filled, so its data is left out.
            if ( m_data == null )
            {
                super.SetChangedProperties(m_security.GetData());
            }
            else if (bVisited)
            {
                super.SetChangedProperties(m_security.GetData());
            }

            super.SetNewValue("objectclass",vObjectClass);
            if ( m_data == null )
            {
                // A new entry gets an id list holding one empty string, while an existing one gets
                // an id derived from its current id value.
                Vector idValue = new Vector();
                idValue.addElement( new String("") );
                super.SetNewValue("id",idValue);
            }
            else
            {
                super.SetNewValue("id",MITools.getObjId(super.GetStringValue("id")));
            }
            return true;
        }
        return false;
    }

    protected boolean OnCancel()
    {
        super.OnCancel();
        return true;
    }

    protected void OnHelp()
    {
        if( m_parentWnd instanceof mainUI ) {
            MITools.showHelp(m_helpFile, (mainUI) m_parentWnd);
        }
    }

    protected void OnSelChanging(String page)
    {

        if(page.compareTo("Proxy") == 0)
        {
            m_helpFile = dfInfo.helpDir + "RADIUSProxy.html";
        }
        else if(page.compareTo("Security") == 0)
        {
            m_security.PopulateAccounts();
            // The page is filled from the sheet's properties only once, so edits made on this tab
            // survive later visits.
            if(m_security.isDataSet() == false)
            {
                Hashtable data = super.GetProperties();
                m_security.SetData(data);
            }
            m_helpFile = dfInfo.helpDir + "Security.html";
            bVisited = true;
        }
    }

    protected boolean OnSelChanged(String page)
    {
        if(page.compareTo("Proxy") == 0) {
            // Only the Proxy page is validated here; every other page returns true.
            return( m_props.checkData() );
        }
        return true;
    }

    public void SetData(Hashtable data)
    {
        Hashtable mydata;
        if(data != null)
        {
            super.SetData(data);
            m_data = data;
            mydata = super.GetProperties();
            m_props.SetData(mydata);
        }
    }

    public Hashtable GetData()
    {
        Hashtable data;
        data = super.GetData();
        return data;
    }

    private void AddTabPanels()
    {
        m_props = new RADIUSPrxyPropPage(m_parentWnd);
        m_security   = new SecurityPage(m_parentWnd);
        super.AddTab("Proxy",m_props);
        super.AddTab("Security",m_security);
    }

    /**
     * Starts with the proxy help so that Help works before any tab change.
     */
    private String                      m_helpFile = dfInfo.helpDir + "RADIUSProxy.html";
    private boolean                     bVisited;
}
