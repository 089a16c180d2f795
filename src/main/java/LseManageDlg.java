/*
 * Wraps a lease-management page in a dialog whose OK action checks two flags the page sets:
 * isDelLse and isConvertToStatic. Conversions produce an info message and reset their flag.
 * Deletions instead ask whether to reload, and on a yes answer a window listener sends
 * "dhcpCompact" with the dialog's service IP over the shared IO stream.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class LseManageDlg extends MIDialog{
    protected LseMngPage m_managePage;
    private mainUI mui;
    private String serviceIp;

    /**
     * Listens on the reload prompt. It ignores close events from anything other than an
     * MIYesNoDlg, and acts only when selection 1 (yes) was chosen.
     */
    static class reloadAdapter extends WindowAdapter{
        private LseManageDlg owner;
        private IOStream rIO;
        public reloadAdapter(LseManageDlg obj, IOStream tmpIO){
            owner = obj;
            rIO = tmpIO;
        }
        public void windowClosing(WindowEvent e){
            Object obj = e.getSource();
            if(!(obj instanceof MIYesNoDlg))
                return;

            MIYesNoDlg ynDlg = (MIYesNoDlg)e.getSource();
            if(ynDlg.GetSelection() == 1){
                //Reload data now
                rIO.write((new StringBuffer("dhcpCompact ")).append(owner.serviceIp).toString());
                // The command is written and its reply is read straight away, before the prompt
                // finishes closing.
                rIO.quickRead();
            }
        }
    }

    public LseManageDlg(mainUI mui, String[][] hostLses, String hostID, String dhcpIp, String dns, String hostname, boolean isUserClass, String title, boolean modal){
        super(mui, title, modal);
        this.mui = mui;
        this.serviceIp = dhcpIp;

        m_managePage = new LseMngPage(mui, hostLses, hostID, dhcpIp, dns, hostname, isUserClass);
        this.AddDataPanel(m_managePage);
        this.setSize(800, 600);
        // Button 2 is hidden and button 1 is relabelled Close, so OK is the only way out that runs
        // OnOK.
        this.ShowBtn(2, false);
        this.setBtnLabel(1, "Close");
    }

    public LseManageDlg(mainUI mui, String[][] hostLses, String hostID, String dhcpIp, String dns, String hostname, boolean isUserClass){
        this(mui, hostLses, hostID, dhcpIp, dns, hostname, isUserClass, "Lease Management", true);
    }

    /**
     * The arguments are forwarded by position: netmask fills the hostID slot, subnetIp the dhcpIp
     * slot (and so becomes serviceIp), dhcpIp the dns slot, and hostname is empty.
     */
    public LseManageDlg(mainUI mui, String[][] poolLses, String netmask, String subnetIp, String dhcpIp, boolean isUserClass){
        this(mui, poolLses, netmask, subnetIp, dhcpIp, "", isUserClass, "Lease Management", true);
    }

    protected boolean OnOK(){
        // When a deletion and a static conversion happened together, only the restart message is
        // shown and the reload prompt is skipped.
        if(m_managePage.isDelLse){
            if(m_managePage.isConvertToStatic){
                MITools.postmsg(mui, "Info.", "You should Update/Restart the DHCP server for this change to take effect.");
                // Resetting the flag keeps the message from appearing again on a later OK press
                // unless the page sets it anew.
                m_managePage.isConvertToStatic = false;
                return true;
            }

            MIYesNoDlg ynDlg = new MIYesNoDlg(mui, "Info.", "You need to reload the data before this deletion will take effect." +
                "  However, with a big leases file, it may take dhcp server a long time to reload.  During the reload time," +
                " the dhcp server may not hand out new leases.  Do you want to reload the data now?", 6);
            ynDlg.addWindowListener( new reloadAdapter(this, mui.uiIO));
            ynDlg.showButton(3, false);
            ynDlg.setVisible(true);
        }
        else if(m_managePage.isConvertToStatic){
            MITools.postmsg(mui, "Info.", "You should Update/Restart the DHCP server for this change to take effect.");
            m_managePage.isConvertToStatic = false;
        }
        // Every path returns true, so OK always closes the dialog whether or not the user chose to
        // reload.
        return true;
    }

    protected void OnHelp(){
        MITools.showHelp("Help/LeaseManagement.html", mui);
    }
}
