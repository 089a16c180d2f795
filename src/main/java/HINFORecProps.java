import COM.zenvenix.ui.containers.NdBorderPanel;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

public class HINFORecProps extends NdBorderPanel
       implements ActionListener
{
    private String          m_nameStr;
    private String          m_valStr;
    private GridBagLayout   m_gb;
    private GridBagConstraints  m_const;
    private MILabel         m_hostLbl;
    private MILabel         m_hrdwrLbl;
    private MILabel         m_osLbl;
    private MILabel         m_cmtLbl;
    private MILabel         m_recLbl;        // name of record
    private MITextField     m_hrdwrEdit;
    private MITextField     m_osEdit;
    private MITextField     m_cmtEdit;
    private MIButton        m_hostBtn;

    private String          m_zonename;      // don't edit that
    private String          m_recName;       // but edit this
    private Frame           m_parentWnd;
    private DNSRRSheet      m_parentDlg;

    public HINFORecProps(Frame parent, MIPropSheet sheet, String recName)
    {
        m_parentWnd = parent;
        m_parentDlg = (DNSRRSheet) sheet;
        m_recName   = recName;
        m_zonename  = new String("");

        m_gb = new GridBagLayout();
        m_const = new GridBagConstraints();
        this.setLayout(m_gb);

        this.setLabel("HINFO Resource Properties", 4);
        this.setLabelFont(dfInfo.DEF_FONT);

        m_const.fill = GridBagConstraints.HORIZONTAL;

        m_hostLbl = new MILabel("Host");
        m_const.weightx = 1.0; m_const.gridwidth = GridBagConstraints.REMAINDER;
        m_const.insets = new Insets(25, 30, 3, 30);
        m_gb.setConstraints(m_hostLbl, m_const);
        this.add(m_hostLbl);

        m_recLbl = new MILabel("");
        m_recLbl.setFont(dfInfo.DEF_BOLD_FONT);
        if (m_recName == null)    // new record 
        {
            m_recLbl.setText("*");
            m_const.gridwidth = 2;
            m_const.insets = new Insets(2, 30, 3, 3); m_const.weightx = 1.0;
            m_gb.setConstraints(m_recLbl, m_const);
            this.add(m_recLbl);

            m_hostBtn = new MIButton("Select Host >>");
            m_hostBtn.addActionListener(this);
            m_const.anchor = GridBagConstraints.EAST; m_const.gridwidth = GridBagConstraints.REMAINDER;
            m_const.fill = GridBagConstraints.NONE; m_const.weightx = 0.25;
            m_const.insets = new Insets(2, 2, 3, 10);
            m_gb.setConstraints(m_hostBtn, m_const);
            this.add(m_hostBtn);
        }
        else
        {
            m_recLbl.setText(m_recName);
            m_const.gridwidth = GridBagConstraints.REMAINDER;
            m_const.insets = new Insets(2, 30, 3, 30);
            m_gb.setConstraints(m_recLbl, m_const);
            this.add(m_recLbl);
        }

        m_hrdwrLbl = new MILabel("Hardware Type");
        m_const.anchor = GridBagConstraints.WEST; m_const.fill = GridBagConstraints.HORIZONTAL;
        m_const.insets = new Insets(2, 30, 3, 30);
        m_gb.setConstraints(m_hrdwrLbl, m_const);
        this.add(m_hrdwrLbl);

        m_hrdwrEdit = new MITextField(20);
        m_hrdwrEdit.setTextType(5);
        m_const.weightx = 0.0;
        m_gb.setConstraints(m_hrdwrEdit, m_const);
        this.add(m_hrdwrEdit);

        m_osLbl = new MILabel("Operating System");
        m_const.weightx = 1.0;
        m_gb.setConstraints(m_osLbl, m_const);
        this.add(m_osLbl);

        m_osEdit = new MITextField(20);
        m_osEdit.setTextType(5);
        m_const.weightx = 0.0;
        m_gb.setConstraints(m_osEdit, m_const);
        this.add(m_osEdit);

        m_cmtLbl = new MILabel("Comment");
        m_const.weightx = 1.0;
        m_gb.setConstraints(m_cmtLbl, m_const);
        this.add(m_cmtLbl);

        m_cmtEdit = new MITextField(20);
        m_const.weightx = 0.0;
        m_gb.setConstraints(m_cmtEdit, m_const);
        this.add(m_cmtEdit);
    }

    public void actionPerformed(ActionEvent e)
    {
        if ((e.getSource() == m_hostBtn) && m_parentDlg != null)
        {
            m_parentDlg.ShowRightPanel(true);
            m_hostBtn.setEnabled(false);
        }
    }

    public void EnableSelect()
    {
        m_hostBtn.setEnabled(true);
    }

    public void SetHost(String host)
    {
        m_recName = host;
        m_recLbl.setText(m_recName + "." + m_zonename + ".");
    }

    public void SetInfo(String zone)
    {
        m_zonename = zone;
    }

    public void SetInfo(String zone, String rec)
    {
        m_zonename = zone; m_recName = rec;
        m_recLbl.setText(m_recName + "." + m_zonename + ".");
    }

    public void SetData(String rr[])
    {
        if (rr.length < 3)
            return;

        String tmp = rr[0];
        int idx = tmp.indexOf(m_zonename);
        if (idx != -1 && idx != 0)
            tmp = tmp.substring(0, idx-1);
        m_recName = tmp;
        m_recLbl.setText(m_recName + "." + m_zonename + ".");

        tmp = rr[2];
        String delim = String.valueOf('\u0006');
        String cmt = "";
        idx = tmp.indexOf(delim);
        if (idx != -1)
        {
            rr[2] = tmp.substring(0, idx);
            cmt = tmp.substring(idx+1);
        }
        StringTokenizer st = new StringTokenizer(rr[2], " ");

        if (st.countTokens() != 2)
        {
            // values may be quoted: count the quotes seen so far to tell hardware from OS
            st = new StringTokenizer(rr[2], "\"", true);
            int quotes = 0;
            String hardware = "";
            String os = "";
            while (st.hasMoreTokens())
            {
                String tok = st.nextToken();
                if (tok.compareTo("\"") == 0)
                {
                    quotes++;
                    continue;
                }
                if (quotes == 0)
                    hardware = tok.trim();
                else if (quotes == 1 && hardware.length() == 0)
                    hardware = tok.trim();
                else if (quotes == 1 && hardware.length() != 0)
                    os = tok.trim();
                else if (quotes == 2 && tok.compareTo(" ") != 0)
                    os = tok.trim();
                else if (quotes == 3)
                    os = tok.trim();
            }
            m_hrdwrEdit.setText(hardware);
            m_osEdit.setText(os);
        }
        else
        {
            String hardware = st.nextToken();
            String os = st.nextToken();
            m_hrdwrEdit.setText(hardware);
            m_osEdit.setText(os);
        }

        if (cmt.length() > 0)
            m_cmtEdit.setText(cmt);
    }

    public void ResetPage()
    {
        m_hrdwrEdit.setText(""); m_osEdit.setText("");
        m_cmtEdit.setText("");
    }

    private String QuoteTheString(String orig)
    {
        if (orig.indexOf(" ") == -1)
            return(orig);
        else
        {
            String rslt = "";
            if (!orig.startsWith("\""))
                rslt = "\"" + orig;
            else
                rslt = orig;
            if (!orig.endsWith("\""))
                rslt = rslt + "\"";

            return(rslt);
        }

    }

    public boolean checkData()
    {
        String errStr = new String();
        MIErrorDlg errDlg = new MIErrorDlg(m_parentWnd,
                                    "HINFO Record Error", errStr);

        m_nameStr = m_recName;
        if (m_nameStr == null)
            m_nameStr = "*";
        
        String tmp = m_hrdwrEdit.getText().trim();
        if (tmp.length() == 0)
        {
            errDlg.SetError("You must enter hardware information for the HINFO record");
            errDlg.setVisible(true);
            return(false);
        }

        String hardware = tmp;

        tmp = m_osEdit.getText().trim();
        if (tmp.length() == 0)
        {
            errDlg.SetError("You must enter OS information for the HINFO record");
            errDlg.setVisible(true);
            return(false);
        }

        String os = tmp;

        // If one of them contains SPACE character, put the string between QUOTE
        hardware = QuoteTheString(hardware);
        os       = QuoteTheString(os);
        m_valStr = hardware + " " + os;
        
        tmp = m_cmtEdit.getText().trim();
        if (tmp.length() > 0)
            m_valStr = m_valStr + '\u0006' + tmp.replace(',', ';');

        return(true);
    }

    public String GetName()
    {
        return(m_nameStr);
    }

    public String GetValue()
    {
        return(m_valStr);
    }
}
