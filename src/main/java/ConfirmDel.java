import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Panel;

/**
 * The confirmation dialog for deletion. Parameters: mainUI. The dialog will ask
 * for user to make sure about the action.
 */
public class ConfirmDel extends MIDialog {
    private MIMultiLabel mlb;
    private Panel cPanel;
    private mainUI mui;

    public ConfirmDel(mainUI m) {
        super(m, "Confirm Delete", true);
        super.setSize(300, 170);
        mui = m;

        mlb = new MIMultiLabel("The object(s) that you have selected are about to be deleted.  This operation can not be undone.  Continue?");
        cPanel = new Panel(new BorderLayout());
        cPanel.add("Center", mlb);
        AddDataPanel(cPanel);
        setBtnLabel(1, "Yes");
        setBtnLabel(2, "No");
        ShowBtn(3, false);
    }

    /**
     * The deletion runs on this thread before OnOK returns, and the wait cursor is shown
     * meanwhile.
     */
    protected boolean OnOK() {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));

        mui.delSelection();

        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        return true;
    }
}
