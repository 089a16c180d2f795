/*
 * Shows a modal, resizable dialog that lists lease audit records in a ten-column grid beneath a
 * caption naming the audited item. Its OK action exports the grid to a browser page and keeps the
 * dialog open.
 */
import java.awt.BorderLayout;
import java.awt.Panel;

public class LseAuditDlg extends MIDialog{
    private mainUI mui;
    private String[][] auditData;
    private String header;
    private MIGrid m_table;

    public LseAuditDlg(mainUI mui, String[][] data, String title){
        super(mui, "Lease Audit", true);
        // The fixed width leaves room for the grid columns, whose widths add up to 1100, so the
        // grid must scroll or squeeze to fit.
        this.setSize(700, 350);

        this.mui = mui;
        this.auditData = data;
        this.header = title;
        buildIPAuditPanel();
        this.setResizable(true);
    }

    public void buildIPAuditPanel(){
        Panel main = new Panel(new BorderLayout(10, 10));

        String s = "    This is the Audit field for the "+header+".";
        MILabel txt = new MILabel(s);

        GridHeadInfo[] grid = new GridHeadInfo[10];
        grid[0] = new GridHeadInfo("IP Address", 100, 1, 2);
        grid[1] = new GridHeadInfo("Host Name", 100);
        grid[2] = new GridHeadInfo("Logon Domain", 100);
        grid[3] = new GridHeadInfo("User Name", 100);
        grid[4] = new GridHeadInfo("Start Time", 150);
        grid[5] = new GridHeadInfo("End Time", 150);
        grid[6] = new GridHeadInfo("MAC Address", 100);
        grid[7] = new GridHeadInfo("Log On", 100);
        grid[8] = new GridHeadInfo("Log Off", 100);
        grid[9] = new GridHeadInfo("DHCP Activity", 100);
        m_table = new MIGrid(grid, auditData);
        // Sort column -1 is set once the grid is built, before the grid is placed in the panel.
        m_table.setSortCol(-1);

        main.add(txt, BorderLayout.NORTH);
        main.add(m_table, BorderLayout.CENTER);
        // The empty east and west panels add side margins around the grid within the BorderLayout.
        main.add(new Panel(), BorderLayout.EAST);
        main.add(new Panel(), BorderLayout.WEST);

        AddDataPanel(main);
        // Button 3 is hidden; buttons 1 and 2 are relabelled so the dialog offers only export and
        // close.
        this.ShowBtn(3, false);
        this.setBtnLabel(1, "Export to Browser");
        this.setBtnLabel(2, "Close");
    }

    protected boolean OnOK(){
        //Export Tv-Table
        MITools.ExportToBrowser(m_table, mui, "Lease Audit Information");
        //return false to keep the dialog open
        return false;
    }
}
