/*
 * Lease pool property dialog built on MIPropSheet, with Properties, Range and Filter tabs, plus a
 * Security tab only when mui.productSerial is 3. SetData hands the loaded table to each page and
 * keeps it as lpPpt. OnOK validates the pages, creates m_newData with the object id (and the host
 * server for a new pool), and may send a command that clears deleted options. GetData then fills
 * m_newData from the pages, so it returns null until OnOK has run or after OnCancel. Tab callbacks
 * validate the properties page and switch the help file.
 */
import java.util.Enumeration;
import java.util.Hashtable;

public class LeasePoolSheet extends MIPropSheet
{

    public LeasePoolSheet(mainUI mainui, String s, boolean flag)
    {
        super(mainui, s, flag);
        // Starts false so GetData leaves out security data for an existing pool unless the
        // Security tab is opened.
        isVisitSecurePage = false;
        m_helpFile = (new StringBuffer(String.valueOf(dfInfo.helpDir))).append("LeasePoolProperty.html").toString();
        super.setSize(490, 510);
        super.ShowButton(3, false);
        mui = mainui;
        AddTabPanels();
    }

    public LeasePoolSheet(mainUI mainui, String s)
    {
        this(mainui, s, true);
    }

    private void AddTabPanels()
    {
        m_props = new LsPlPropPage(mui);
        m_range = new LsPlRangePage(mui);
        m_filter = new DHCPFilterPage();
        m_security = new SecurityPage(mui);
        super.AddTab("Properties", m_props);
        super.AddTab("Range", m_range);
        super.AddTab("Filter", m_filter);
        // m_security is created even when its tab is not added.
        if(mui.productSerial == 3)
            super.AddTab("Security", m_security);
    }

    public void SetData(Hashtable hashtable)
    {
        if(hashtable != null)
        {
            checkAccess(hashtable);
            m_props.SetData(hashtable);
            m_range.SetData(hashtable);
            m_filter.SetData(hashtable);
            // lpPpt is the data the dialog was opened with. GetData treats null as a new pool, and
            // OnOK treats null or empty as one.
            lpPpt = hashtable;
        }
    }

    public void GetInheritOpt(Hashtable hashtable)
    {
        m_props.GetInheritOpt(hashtable);
    }

    public Hashtable GetData()
    {
        // m_newData exists only after OnOK and is cleared by OnCancel.
        if(m_newData == null)
            return null;
        m_props.GetData(m_newData);
        m_range.GetData(m_newData);
        m_filter.GetData(m_newData);
        // Security fields are written for a new pool or once the Security tab was shown; otherwise
        // they are omitted.
        if(lpPpt == null || isVisitSecurePage)
            MITools.getSecurityData(m_newData, m_security);
        return m_newData;
    }

    protected boolean OnOK()
    {
        // Returns false before any data is built if either page fails its check.
        if(!m_props.checkData() || !m_range.checkData())
            return false;
        // Stays empty for a new pool; otherwise it comes from the first entry of the original "id"
        // array.
        String objId = "";
        if(m_newData == null)
            m_newData = new Hashtable();
        if(lpPpt != null)
        {
            String oldIds[] = (String[])lpPpt.get("id");
            if(oldIds != null && oldIds.length > 0 && oldIds[0] != null)
                objId = MITools.getObjId(oldIds[0]);
        }
        String newId[] = new String[1];
        newId[0] = objId;
        m_newData.put("id", newId);
        if(lpPpt == null || lpPpt.isEmpty())
        {
            // A new pool takes its host server from the dnsname of the node in mui.oldnode.
            userObj userobj = (userObj)mui.oldnode.get();
            String hostServer[] = new String[1];
            hostServer[0] = userobj.dnsname;
            m_newData.put("hostserver", hostServer);
        }
        // Clear the options removed on the properties page of an existing pool
        if(objId.length() > 0 && !m_props.delOpt.isEmpty())
        {
            String command = " With ";
            String key;
            // The update clause appends each key after it is read. For delOpt keys a and b this
            // gives " With a=,b=," in enumeration order, sent as objId + " With a=,b=, Set".
            for(Enumeration enumeration = m_props.delOpt.keys(); enumeration.hasMoreElements(); command = new StringBuffer(String.valueOf(command)).append(key).append("=,").toString())
                key = (String)enumeration.nextElement();

            mui.uiIO.write(new StringBuffer(String.valueOf(objId)).append(command).append(" Set").toString());
            // OnOK returns true whichever branch runs.
            mui.uiIO.quickRead();
            return true;
        }
        return true;
    }

    protected boolean OnCancel()
    {
        super.OnCancel();
        // Makes a later GetData return null.
        m_newData = null;
        return true;
    }

    protected void OnHelp()
    {
        MITools.showHelp(m_helpFile, mui);
    }

    protected boolean OnSelChanged(String tabName)
    {
        // Leaving Properties is allowed only if its data checks out. The range page then gets the
        // netmask, and its start and end fields are filled from the network and netmask.
        if(tabName.compareTo("Properties") == 0)
        {
            boolean valid = m_props.checkData();
            if(valid)
            {
                m_range.m_netmask = m_props.m_netmask;
                MITools.populateSubNet(m_props.m_network, m_props.m_netmask, m_range.m_startEdit, m_range.m_endEdit);
            }
            return valid;
        } else
        {
            return true;
        }
    }

    protected void OnSelChanging(String tabName)
    {
        if(tabName.compareTo("Properties") == 0)
            m_helpFile = (new StringBuffer(String.valueOf(dfInfo.helpDir))).append("LeasePoolProperty.html").toString();
        else
        if(tabName.compareTo("Range") == 0)
            m_helpFile = (new StringBuffer(String.valueOf(dfInfo.helpDir))).append("LeasePoolRange.html").toString();
        else
        if(tabName.compareTo("Filter") == 0)
            m_helpFile = (new StringBuffer(String.valueOf(dfInfo.helpDir))).append("LeasePoolFilter.html").toString();
        else
        {
            // Any tab other than the three named ones is handled as Security. On the first visit,
            // the base sheet loads lpPpt and passes its properties to the security page.
            m_security.PopulateAccounts();
            if(!m_security.isDataSet())
            {
                super.SetData(lpPpt);
                m_security.SetData(super.GetProperties());
            }
            m_helpFile = (new StringBuffer(String.valueOf(dfInfo.helpDir))).append("Security.html").toString();
            // From now on GetData includes security data.
            isVisitSecurePage = true;
        }
    }

    private mainUI mui;
    private LsPlPropPage m_props;
    private LsPlRangePage m_range;
    private DHCPFilterPage m_filter;
    private SecurityPage m_security;
    private Hashtable lpPpt;
    private boolean isVisitSecurePage;
    private String m_helpFile;
}
