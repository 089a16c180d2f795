/*
 * Builds a tabbed property sheet for one DHCP service, with properties, service, advanced options,
 * filter and two further pages, plus a security page when mui.productSerial is 3. SetData hands
 * one Hashtable to each page and keeps it as oldData, which marks the sheet as editing an existing
 * server. OnOK validates, stops the service page and stores the server object id in m_newData;
 * GetData then fills that same table from the pages and returns it. OnCancel clears m_newData, so
 * a later GetData returns null. OnSelChanging loads pages lazily as tabs open and picks the help
 * file that OnHelp shows.
 */
import java.awt.Cursor;
import java.util.Enumeration;
import java.util.Hashtable;

  public class DHCPSrvSheet extends MIPropSheet {
    public DHCPSrvSheet(mainUI mui, String sTitle, boolean bApp) {
        super(mui, sTitle, bApp);
        super.setSize(450, 550);
        super.ShowButton(3, false);
        this.mui = mui;
        // The pages are built only after mui is stored, because most page constructors take it.
        AddTabPanels();
    }

    public DHCPSrvSheet(mainUI mui, String sTitle) {
        this(mui, sTitle, true);
    }

    private void AddTabPanels() {
        m_props = new DHCPSrvPropPage(mui, this);
        m_service = new DHCPServicePage(mui);
        // The options page is given the properties page, so m_props must already exist here.
        m_opts = new DHCPSrvOptPage(mui, m_props);
        m_filter = new DHCPFilterPage();
        m_ddns = new DHCPSrvDDNSPage(mui);
        m_snmp = new DHCPSrvSNMPPage(mui);
		// m_security is built even when its tab is not added, so GetData can still pass it to
		// MITools.getSecurityData.
		m_security = new SecurityPage(mui);
        super.AddTab("Properties", m_props);
        super.AddTab("Service", m_service);
        super.AddTab("Advanced", m_opts);
        super.AddTab("Filter", m_filter);
        super.AddTab("", m_ddns);
        super.AddTab("", m_snmp);
        if(mui.productSerial==3)
            super.AddTab("Security", m_security);
    }

    public void SetData(Hashtable hData) {
        if(hData == null)
            return;
        checkAccess(hData);
        m_props.SetData(hData);
        m_service.SetData(hData);
        m_ddns.SetData(hData);
        m_opts.SetData(hData);
        m_filter.SetData(hData);
        m_snmp.SetData(hData);
        // oldData stays null for a new server; OnOK, GetData and OnSelChanging all branch on that.
        oldData = hData;
    }

    /**
     * Returns null until OnOK has created m_newData, or after OnCancel has cleared it. The service
     * page is not read here; OnOK only stops it.
     */
    public Hashtable GetData() {
        if(m_newData == null)
            return null;
        m_props.GetData(m_newData);
        m_opts.GetData(m_newData);
        m_filter.GetData(m_newData);
        m_ddns.GetData(m_newData);
        m_snmp.GetData(m_newData);
        // Security data is gathered for a new server, or for an existing one only after the
        // security branch of OnSelChanging has run.
        if((oldData == null) || (isVisitSecurePage)){
            MITools.getSecurityData(m_newData,m_security);
        }
        return m_newData;
    }

    public void activateDdns(boolean flag) {
        m_opts.activateDdns(flag);
    }

    public void changePlatform(int nPlatform) {
        // m_snmp gets the same call in both branches; only the enabled state of the tab depends on
        // whether nPlatform equals UNIX_TYPE (1).
        if(nPlatform == 1) {
            m_snmp.changePlatform(nPlatform);
            EnableTab("", false);
        } else {
            m_snmp.changePlatform(nPlatform);
            EnableTab("", true);
        }
    }

    protected boolean OnOK() {
        // Returns false before anything is written when the properties or options page rejects its
        // data.
        if(!m_props.checkData() || !m_opts.checkData())
            return false;
        String sDH = "";
        // With no service IP yet, the common name from the properties page is used as the host
        // name.
        if(m_service.m_ip == null || m_service.m_ip.length() == 0)
            m_service.SetHostName(m_props.GetCN());
        m_service.StopPage(true);
        if(m_newData == null)
            m_newData = new Hashtable();
        // For an existing server the object id comes from the first value of oldData's server
        // entry; for a new one sDH stays empty and an empty id is stored.
        if(oldData != null) {
            String oldServer[] = (String[])oldData.get("");
            if(oldServer != null && oldServer.length > 0 && oldServer[0] != null)
                sDH = MITools.getObjId(oldServer[0]);
        }
        String sNewServer[] = new String[1];
        sNewServer[0] = sDH;
        m_newData.put("", sNewServer);
        if(sDH.length() > 0 && !m_props.delOpt.isEmpty()) {
            // clear every deleted option on the existing server object
            String sValue = " With ";
            for(Enumeration e = m_props.delOpt.keys(); e.hasMoreElements();) {
                String key = (String)e.nextElement();
                sValue += key + "=,";
            }

            // With delOpt keys a and b this writes sDH + " With a=,b=, Set", giving each deleted
            // option an empty value. The quickRead reply is consumed but not checked.
            mui.uiIO.write(sDH + sValue + " Set");
            mui.uiIO.quickRead();
        }
        return true;
    }

    protected boolean OnCancel() {
        super.OnCancel();
        // Clearing m_newData makes a later GetData return null.
        m_newData = null;
        return true;
    }

    protected void OnHelp() {
        MITools.showHelp(m_helpFile, mui);
    }

    protected boolean OnSelChanged(String sNewTab) {
        // Returns false only when the named tab is Properties and that page fails checkData; every
        // other tab passes.
        if(sNewTab.compareTo("Properties") == 0) {
            if(!m_props.checkData())
                return false;
        }
        return true;
    }

    protected void OnSelChanging(String sNewTab) {
        if(sNewTab.compareTo("Service") == 0) {
            // A new server's service page takes the common name as host name each time the tab
            // opens.
            if(oldData == null)
                m_service.SetHostName(m_props.GetCN());
            m_service.StartPage();
            m_helpFile = dfInfo.helpDir + "DHCPServiceService.html";

        } else
        if(sNewTab.compareTo("Advanced") == 0) {
            if(m_props.checkData()) {
                // setRegData runs only while m_opts.isSetRegData is false and the properties page
                // passes checkData, under a wait cursor; setPptData runs on every visit.
                if(!m_opts.hasBeenShowed)
                    m_opts.hasBeenShowed = true;
                if(!m_opts.isSetRegData) {
                    setCursor(WAIT_CURSOR);
                    m_opts.setRegData(oldData);
                    setCursor(DEFAULT_CURSOR);
                }
            }
            m_opts.setPptData();
            m_helpFile = dfInfo.helpDir + "DHCPServiceOptions.html";
        } else
        if(sNewTab.compareTo("Filter") == 0) {
            m_helpFile = dfInfo.helpDir + "DHCPFilterTab.html";
        } else
        if(sNewTab.compareTo("") == 0) {
            if(!m_ddns.hasBeenShowed && m_props.checkData())
                m_ddns.hasBeenShowed = true;
            m_helpFile = dfInfo.helpDir + "";
        } else
        if(sNewTab.compareTo("") == 0) {
            if(!m_snmp.hasBeenShowed && m_props.checkData())
                m_snmp.hasBeenShowed = true;
            m_helpFile = dfInfo.helpDir + "";
        } else
        if(sNewTab.compareTo("Properties") == 0){
		    m_helpFile = dfInfo.helpDir + "DHCPServiceProperty.html";
        }else{
            // Any tab name not matched above lands here, including Security. Accounts are
            // repopulated on every visit, but the page data is pulled from oldData through the
            // base sheet only while isDataSet is false.
            m_security.PopulateAccounts();
            if(!m_security.isDataSet())
            {
               super.SetData(oldData);
                m_security.SetData(super.GetProperties());
            }
            m_helpFile = dfInfo.helpDir + "Security.html";
            isVisitSecurePage = true;
        }
    }

    /**
     * Set by the security branch of OnSelChanging and never reset; GetData reads it.
     */
    private boolean isVisitSecurePage = false;
    private mainUI mui;
    private DHCPSrvPropPage m_props;
    private DHCPServicePage m_service;
    protected DHCPSrvOptPage m_opts;
    protected DHCPFilterPage m_filter;
    private DHCPSrvDDNSPage m_ddns;
    private DHCPSrvSNMPPage m_snmp;
    private SecurityPage m_security;
    private Hashtable oldData;
    private Cursor WAIT_CURSOR = new Cursor(Cursor.WAIT_CURSOR);
    private Cursor DEFAULT_CURSOR = new Cursor(Cursor.DEFAULT_CURSOR);
    /**
     * Help page used until a tab switch chooses another.
     */
    private String m_helpFile = dfInfo.helpDir + "DHCPServiceProperty.html";
    static final int UNIX_TYPE = 1;
    static final int NT_TYPE = 0;
}
