/*
 * Runs a three-page card wizard that creates a DHCP service object and a lease pool. m_currPage
 * counts the visible card from 1 to 3 and must stay in step with m_cardLayout, since both move
 * together in OnApply and OnHelp. The base dialog's buttons are relabelled Back, Next/Finish and
 * Cancel. Each forward step first validates the current page; on the last page finish() sends
 * existence checks and two create commands through mui.uiIO, and the dialog closes only when it
 * returns an empty error string.
 */
import java.awt.CardLayout;
import java.awt.Panel;
import java.util.StringTokenizer;

public class DHCPWiz extends MIDialog {
    public DHCPWiz(mainUI mui) {
        super(mui, "DHCP Wizard", true);
        super.setSize(450, 475);
        this.mui = mui;
        AddCardPanel();
        ShowBtn(1, false);
        ShowBtn(2, false);
        ShowBtn(5, true);
        ShowBtn(4, true);
        // Back starts disabled because the first page has no predecessor.
        EnableBtn(5, false);
        setBtnLabel(5, "< Back");
        setBtnLabel(3, "Next >");
        setBtnLabel(4, "Cancel");
    }

    private void AddCardPanel() {
        m_cardLayout = new CardLayout();
        m_dataPnl = new Panel(m_cardLayout);
        m_srvPage = new DHCPWizPage(mui);
        m_lpPage = new LpWizPage(mui);
        m_lp2ndPage = new LpWiz2ndPage(mui);
        // The order of adding sets the order CardLayout.next and previous walk, matching
        // m_currPage 1, 2 and 3.
        m_dataPnl.add(m_srvPage, "");
        m_dataPnl.add(m_lpPage, "LSEPOOL");
        m_dataPnl.add(m_lp2ndPage, "LSEPOOL2");
        m_numPages = 3;
        m_currPage = 1;
        AddDataPanel(m_dataPnl);
    }

    // steps back one wizard page
    protected void OnApply() {
        if(m_currPage > 1) {
            m_cardLayout.previous(m_dataPnl);
            m_currPage--;
            if(m_currPage == 1)
                EnableBtn(5, false);
            // Leaving the last page restores the Next label that Finish replaced; with three pages
            // this fires when m_currPage drops to 2.
            if(m_currPage == m_numPages - 1)
                setBtnLabel(3, "Next >");
        }
    }

    // advances one wizard page, or creates the objects on the last page
    protected void OnHelp() {
        if(m_currPage < m_numPages) {
            if(checkData()) {
                m_cardLayout.next(m_dataPnl);
                m_currPage++;
                if(m_currPage == m_numPages)
                    setBtnLabel(3, "Finish");
                if(m_currPage == 2)
                    EnableBtn(5, true);
                // Entering page 3 seeds its start and end fields from the network and netmask
                // entered on page 2, and stores that netmask in m_checkMask.
                if(m_currPage == 3) {
                    MITools.populateSubNet(m_lpPage.m_network, m_lpPage.m_netmask, m_lp2ndPage.m_startEdit, m_lp2ndPage.m_endEdit);
                    m_lp2ndPage.m_checkMask = m_lpPage.m_netmask;
                }
            }
        } else {
            setCursor(dfInfo.WAIT_CURSOR);
            // The cursor is reset after both outcomes; a failed checkData or error message leaves
            // the wizard open on the last page.
            if(checkData()) {
                String sError = finish();
                if(!sError.equals("")) {
                    MITools.postmsg(mui, "ERROR", sError);
                } else {
                    mui.refresh();
                    setVisible(false);
                    dispose();
                }
            }
            setCursor(dfInfo.DEFAULT_CURSOR);
        }
    }

    /**
     * Validates only the page matching m_currPage; any other value passes.
     */
    private boolean checkData() {
        boolean bRc = true;
        switch(m_currPage) {
        case 1:
            bRc = m_srvPage.checkData();
            break;

        case 2:
            bRc = m_lpPage.checkData();
            break;

        case 3:
            bRc = m_lp2ndPage.checkData();
        }
        return bRc;
    }

    protected void OnExtra() {
        setVisible(false);
        dispose();
    }

    /**
     * Each step returns a message before any later write, so an existing object stops everything
     * and a failed service create skips the lease pool.
     */
    private String finish() {
        String sDns = "" + m_srvPage.m_dnsStr;
        mui.uiIO.write("Using Services Using " + sDns + " EXISTS");
        String sResult = mui.uiIO.quickRead();
        // A reply starting with OK EXISTS, in any case, means the object is already there; replies
        // shorter than nine characters count as absent.
        if(sResult.length() >= 9 && sResult.substring(0, 9).equalsIgnoreCase("OK EXISTS"))
            return "Object already exists in database.";
        mui.uiIO.write("" + m_lpPage.m_leaseName + "");
        sResult = mui.uiIO.quickRead();
        if(sResult.length() >= 9 && sResult.substring(0, 9).equalsIgnoreCase("OK EXISTS"))
            return "Object already exists in database.";
        String sCmd = "Using Services Using " + sDns + "" + "objectclass=top,objectclass=MetaIPObject,objectclass=service,objectclass=dhcpservice" + "" + m_srvPage.m_hostStr + ",dnsname=" + m_srvPage.m_dnsStr + ",ipaddress=" + m_srvPage.m_ipStr + ",default-lease-time-opt=" + m_srvPage.m_dfLeaseTime + ",ui-type=" + m_srvPage.m_platform + ",location=" + m_srvPage.m_locStr + ",comment=Wizard Generated,acl=A MetaIP\\\\~Administrators" + "";
        mui.uiIO.write(sCmd);
        sResult = mui.uiIO.quickRead();
        if(sResult == null || sResult.length() < 2 || !sResult.substring(0, 2).equalsIgnoreCase(""))
            return sResult;
        String ldapObj = "objectclass=top,objectclass=MetaIPObject,objectclass=LeasePool";
        // Include and exclude ranges are merged by MITools.joinData and each becomes its own
        // attribute, so two ranges r1 and r2 give ",ranges=r1,ranges=r2".
        String sRanges[] = MITools.joinData(m_lp2ndPage.m_incStr, m_lp2ndPage.m_excStr);
        String sRangeStr = "";
        for(int i = 0; i < sRanges.length; i++)
            sRangeStr += ",ranges=" + sRanges[i];

        // totalleases is sent as include spans minus exclude spans, so it can be zero or negative.
        int nLeases = getTotalLease();
        sCmd = "" + m_lpPage.m_leaseName + "" + ldapObj + "" + m_lpPage.m_leaseName + ",network=" + m_lpPage.m_network + ",netmask=" + m_lpPage.m_netmask + ",hostserver=" + m_srvPage.m_dnsStr + sRangeStr + ",totalleases=" + String.valueOf(nLeases) + ",comment=Wizard Generated,acl=A MetaIP\\\\~Administrators" + ",default-lease-time-opt=,group=,dynamic-bootp-opt=FALSE" + "";
        mui.uiIO.write(sCmd);
        sResult = mui.uiIO.quickRead();
        if(sResult != null && sResult.length() >= 2 && sResult.substring(0, 2).equalsIgnoreCase(""))
            return "";
        else
            return sResult;
    }

    /**
     * Sums getLease over the include list, then subtracts the sum over the exclude list. If an
     * include range converts to 100 and 200 and an exclude range to 150 and 160, the result is 100
     * - 10 = 90.
     */
    private int getTotalLease() {
        int nRc = 0;
        int nReduce = 0;
        int nCount = m_lp2ndPage.m_incList.getItemCount();
        if(nCount > 0) {
            for(int i = 0; i < nCount; i++)
                nRc += getLease(m_lp2ndPage.m_incList.getItem(i));

        }
        nCount = m_lp2ndPage.m_excList.getItemCount();
        if(nCount > 0) {
            for(int i = 0; i < nCount; i++)
                nReduce += getLease(m_lp2ndPage.m_excList.getItem(i));

        }
        nRc -= nReduce;
        return nRc;
    }

    /**
     * Expects exactly one "-" separated pair; any other shape, or a negative value from
     * MITools.IPtoInteger, counts 0. Otherwise the result is end minus start, cast to int.
     */
    private int getLease(String sVal) {
        StringTokenizer st = new StringTokenizer(sVal, "-");
        if(st.countTokens() != 2)
            return 0;
        long lStart = MITools.IPtoInteger(st.nextToken());
        long lEnd = MITools.IPtoInteger(st.nextToken());
        if(lStart < 0L || lEnd < 0L)
            return 0;
        else
            return (int)(lEnd - lStart);
    }

    private mainUI mui;
    private CardLayout m_cardLayout;
    private Panel m_dataPnl;
    private DHCPWizPage m_srvPage;
    private LpWizPage m_lpPage;
    private LpWiz2ndPage m_lp2ndPage;
    private int m_currPage;
    private int m_numPages;
}
