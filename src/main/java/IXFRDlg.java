/*
 * Dialog that shows and collects two incremental zone transfer settings: a "Maintain IXFR Base"
 * checkbox and a maximum log file size field. The constructor builds the widget panel and hands it
 * to the MIDialog base. SetData fills the widgets from a Vector of DNSOption objects, matched by
 * option name. OnOK records the button and calls checkData, which turns the widget state into the
 * DNSOption objects that GetMaintBase and GetLogSize return; before OK those getters return null.
 */
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

public class IXFRDlg extends MIDialog
       implements ItemListener
{
    private Frame                   m_parentWnd;
    private boolean                 bIsServer;
    /**
     * 1 after OK, 2 after Cancel, and 0 if neither has run yet.
     */
    private int                     m_btnPressed;
    private Panel                   m_dataPanel;
    private GridBagLayout           m_gb;
    private GridBagConstraints      m_const;
    private DNSOption               m_support;
    private DNSOption               m_maintain;
    private DNSOption               m_base;
    private DNSOption               m_log;
    private MILabel                 m_fileLbl;
    private MILabel                 m_logLbl;
    private MITextField             m_fileEdit;
    private MITextField             m_logEdit;
    private MICheckbox              m_supportChk;
    private MICheckbox              m_maintChk;
    private MIMultiLabel            m_descLbl;

    public IXFRDlg(Frame parent, boolean bIsSrv, String title, boolean bModal)
    {
        super(parent, title, bModal);
        m_parentWnd = parent;
        bIsServer = bIsSrv;

        // Must run before AddDataPanel, because it is what creates m_dataPanel.
        BuildDataPanel();
        super.AddDataPanel(m_dataPanel);
        super.ShowBtn(3, false);
        this.setSize(350, 250);
    }

    public IXFRDlg(Frame parent, boolean bIsSrv, String title)
    {
        // Delegates with bModal set to true, so this form always builds a modal dialog.
        this(parent, bIsSrv, title, true);
    }

    private void BuildDataPanel()
    {
        m_dataPanel = new Panel();
        
        m_gb = new GridBagLayout();
        m_const = new GridBagConstraints();

        m_dataPanel.setLayout(m_gb);

        m_descLbl = new MIMultiLabel("Provides support for the BIND 8.2 option of Incremental Zone Transfers",
                                       3);
        m_maintChk = new MICheckbox("Maintain IXFR Base");
        m_logLbl = new MILabel("Maximum Log File Size:");
        m_logEdit = new MITextField(5);
        m_logEdit.setTextType(2);

        // Every component gets REMAINDER as its gridwidth, so each one fills a whole row and they
        // stack vertically in the order they are added.
        m_const.gridwidth = GridBagConstraints.REMAINDER;
        m_const.weightx = 1.0;
        m_const.insets = new Insets(10, 20, 2, 10);
        m_const.anchor = GridBagConstraints.WEST;
        m_const.fill = GridBagConstraints.HORIZONTAL;

        m_gb.setConstraints(m_descLbl, m_const);
        m_dataPanel.add(m_descLbl);

        m_gb.setConstraints(m_maintChk, m_const);
        m_dataPanel.add(m_maintChk);

        m_gb.setConstraints(m_logLbl, m_const);
        m_dataPanel.add(m_logLbl);

        // With fill NONE, the log field keeps its five-column width instead of stretching. Its
        // left inset is 10 pixels deeper than the label's, so it sits indented under it.
        m_const.fill = GridBagConstraints.NONE;
        m_const.insets = new Insets(10, 30, 2, 10);
        m_gb.setConstraints(m_logEdit, m_const);
        m_dataPanel.add(m_logEdit);
    }

    public void itemStateChanged(ItemEvent e)
    {
    }

    /**
     * Option names must match exactly, and all other names are ignored. If a name appears twice,
     * the later entry wins. A widget whose option is absent keeps its current state.
     */
    public void SetData(Vector opt)
    {
        for (int i = 0; i < opt.size(); i++)
        {
            DNSOption toDisplay = (DNSOption) opt.elementAt(i);
            String name = toDisplay.GetOption();

            if (name.compareTo("maintain-ixfr-base-opt") == 0)
            {
                String val = toDisplay.GetValue();
                if (val != null && val.length() > 0)
                {
                    // Only "yes" in any letter case checks the box; any other non-empty value,
                    // such as "true", clears it.
                    if (val.equalsIgnoreCase("yes"))
                        m_maintChk.setState(true);
                    else
                        m_maintChk.setState(false);
                }
                else
                    m_maintChk.setState(false);
            }
            else if (name.compareTo("max-ixfr-log-size-opt") == 0)
            {
                String val = toDisplay.GetValue();
                if (val != null && val.length() > 0)
                    m_logEdit.setText(val);
                else
                    m_logEdit.setText("");
            }
        }
    }

    private boolean checkData()
    {
        // After OK, m_maintain is never null: it always holds "yes" or "no".
        if (m_maintChk.getState() == true)
            m_maintain = new DNSOption("maintain-ixfr-base-opt", "yes");
        else
            m_maintain = new DNSOption("maintain-ixfr-base-opt", "no");

        String tmp = m_logEdit.getText().trim();
        // A blank or all-space field trims to "" and leaves m_log null. For example, " 500 "
        // becomes the value "500".
        if (tmp != null && tmp.length() > 0)
            m_log = new DNSOption("max-ixfr-log-size-opt", tmp);
        else
            m_log = null;

        // Always returns true, so OK is never refused by this check.
        return(true);
    }

    public int GetButtonPressed()
    {
        return(m_btnPressed);
    }

    public DNSOption GetMaintBase()
    {
        return(m_maintain);
    }

    public DNSOption GetLogSize()
    {
        return(m_log);
    }

    protected boolean OnOK()
    {
        // Set before checkData, so callers can tell that OK was pressed.
        m_btnPressed = 1;
        return(checkData());
    }

    protected boolean OnCancel()
    {
        m_btnPressed = 2;
        return(true);
    }
};
