/*
 * Builds the read-only summary page of the shadow zone wizard, showing the zone name, the primary
 * host and the shadow host, each as a bold value under its caption. The three setters only change
 * the text of those value labels, so they can be called in any order after construction.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;

public class ShdwWizSummPage extends Panel {

    public ShdwWizSummPage() {
        super();

        c = new GridBagConstraints();
        // gb is already set here because field initializers run before the constructor body.
        setLayout(gb);
        m_revLbl = new MILabel("Please review the configuration you have selected");
        // Each component gets its own full-width row; the values use a 45-pixel left inset so they
        // sit indented under their captions.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 1.0;
        c.gridheight = 1;
        c.insets = new Insets(25, 15, 10, 15);
        gb.setConstraints(m_revLbl, c);
        add(m_revLbl);
        m_zoneLbl = new MILabel("Zone Name:");
        c.insets = new Insets(25, 15, 0, 15);
        gb.setConstraints(m_zoneLbl, c);
        add(m_zoneLbl);
        m_zoneName = new MILabel("");
        // The value labels start empty and stay blank until the matching setter is called.
        m_zoneName.setFont(dfInfo.DEF_BOLD_FONT);
        c.insets = new Insets(0, 45, 10, 15);
        gb.setConstraints(m_zoneName, c);
        add(m_zoneName);

        m_srvLbl = new MILabel("Primary Service Host:");
        c.insets = new Insets(0, 15, 0, 15);
        gb.setConstraints(m_srvLbl, c);
        add(m_srvLbl);
        m_srvName = new MILabel("");
        m_srvName.setFont(dfInfo.DEF_BOLD_FONT);
        c.insets = new Insets(0, 45, 10, 15);
        gb.setConstraints(m_srvName, c);
        add(m_srvName);

        m_shadowLbl = new MILabel("Shadow Service Host:");
        c.insets = new Insets(0, 15, 0, 15);
        gb.setConstraints(m_shadowLbl, c);
        add(m_shadowLbl);
        m_shdwName = new MILabel("");
        m_shdwName.setFont(dfInfo.DEF_BOLD_FONT);
        c.insets = new Insets(0, 45, 10, 15);
        gb.setConstraints(m_shdwName, c);
        add(m_shdwName);
        // The same constraints object is reused with only the insets changed, so this label keeps
        // the full-width, west-anchored settings from above.
        m_descLbl = new MIMultiLabel("The shadow zone will appear as a new zone container on the tree view, "
                + "under the specified name service host above.", 3);
        c.insets = new Insets(15, 15, 15, 15);
        gb.setConstraints(m_descLbl, c);
        add(m_descLbl);
    }

    public void SetZoneName(String zName) {
        m_zoneName.setText(zName);
    }

    public void SetPrimary(String pName) {
        m_srvName.setText(pName);
    }

    public void SetShadow(String sName) {
        m_shdwName.setText(sName);
    }
    private GridBagLayout     gb = new GridBagLayout();
    private GridBagConstraints c;
    private MIMultiLabel       m_descLbl;
    private MILabel            m_revLbl;
    private MILabel            m_zoneLbl;
    private MILabel            m_srvLbl;
    private MILabel            m_shadowLbl;
    private MILabel            m_zoneName;
    private MILabel            m_srvName;
    private MILabel            m_shdwName;
}
