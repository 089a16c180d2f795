/*
 * A modal dialog edits three check-names settings, master, slave and response; each is a checkbox
 * that enables a Warn/Ignore/Fail choice. SetData fills the controls from existing option values
 * of the form "<setting> <value>". On OK, checkData writes each checked setting into its own
 * DNSOption as "<setting> <choice>" and replaces each unchecked one with null. After the dialog
 * closes, callers read GetButtonPressed and the three getters.
 */
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;
import java.util.Vector;

public class CheckNamesDlg extends MIDialog implements ItemListener {
    /**
     * Stays 0 until OnOK sets it to 1 or OnCancel sets it to 2.
     */
    private int m_btnPressed;
    private Panel m_dataPanel;
    private GridBagLayout m_gb;
    private GridBagConstraints m_const;
    private MICheckbox m_masterCheck;
    private MICheckbox m_slaveCheck;
    private MICheckbox m_responseCheck;
    private MIChoice m_masterChoice;
    private MIChoice m_slaveChoice;
    private MIChoice m_responseChoice;
    /**
     * Created in each constructor with the name "check-names-opt" and an empty value; after OK
     * each one holds a value or is null.
     */
    private DNSOption m_masterOpt;
    private DNSOption m_slaveOpt;
    private DNSOption m_responseOpt;

    /**
     * Both constructors build the same dialog at 250 by 200 with button 3 hidden; they differ only
     * in whether modality is given by the caller or fixed at true.
     */
    public CheckNamesDlg(Frame parent, String title, boolean isModel) {
        super(parent, title, isModel);
        BuildDataPanel();
        super.AddDataPanel(m_dataPanel);
        super.ShowBtn(3, false);
        this.setSize(250, 200);
        m_masterOpt = new DNSOption("check-names-opt", "");
        m_slaveOpt = new DNSOption("check-names-opt", "");
        m_responseOpt = new DNSOption("check-names-opt", "");
    }

    public CheckNamesDlg(Frame parent, String title) {
        super(parent, title, true);
        BuildDataPanel();
        super.AddDataPanel(m_dataPanel);
        super.ShowBtn(3, false);
        this.setSize(250, 200);
        m_masterOpt = new DNSOption("check-names-opt", "");
        m_slaveOpt = new DNSOption("check-names-opt", "");
        m_responseOpt = new DNSOption("check-names-opt", "");
    }

    /**
     * Each checkbox takes RELATIVE width and its choice takes REMAINDER, so each setting is one
     * row. The choices start disabled until their checkbox is ticked.
     */
    private void BuildDataPanel() {
        m_dataPanel = new Panel();
        m_gb = new GridBagLayout();
        m_const = new GridBagConstraints();
        m_dataPanel.setLayout(m_gb);
        m_const.insets = new Insets(5, 5, 5, 5);
        m_const.gridwidth = GridBagConstraints.RELATIVE;
        m_const.weightx = 1.0;
        m_const.anchor = GridBagConstraints.WEST;
        m_const.fill = GridBagConstraints.HORIZONTAL;

        m_masterCheck = new MICheckbox("Master");
        m_masterCheck.addItemListener(this);
        m_gb.setConstraints(m_masterCheck, m_const);
        m_dataPanel.add(m_masterCheck);

        m_masterChoice = new MIChoice();
        m_masterChoice.add("Warn");
        m_masterChoice.add("Ignore");
        m_masterChoice.add("Fail");
        m_masterChoice.setEnabled(false);
        m_const.gridwidth = GridBagConstraints.REMAINDER;
        m_gb.setConstraints(m_masterChoice, m_const);
        m_dataPanel.add(m_masterChoice);

        m_slaveCheck = new MICheckbox("Slave");
        m_slaveCheck.addItemListener(this);
        m_const.gridwidth = GridBagConstraints.RELATIVE;
        m_gb.setConstraints(m_slaveCheck, m_const);
        m_dataPanel.add(m_slaveCheck);

        m_slaveChoice = new MIChoice();
        m_slaveChoice.add("Warn");
        m_slaveChoice.add("Ignore");
        m_slaveChoice.add("Fail");
        m_slaveChoice.setEnabled(false);
        m_const.gridwidth = GridBagConstraints.REMAINDER;
        m_gb.setConstraints(m_slaveChoice, m_const);
        m_dataPanel.add(m_slaveChoice);

        m_responseCheck = new MICheckbox("Response");
        m_responseCheck.addItemListener(this);
        m_const.gridwidth = GridBagConstraints.RELATIVE;
        m_gb.setConstraints(m_responseCheck, m_const);
        m_dataPanel.add(m_responseCheck);

        m_responseChoice = new MIChoice();
        m_responseChoice.add("Warn");
        m_responseChoice.add("Ignore");
        m_responseChoice.add("Fail");
        m_responseChoice.setEnabled(false);
        m_const.gridwidth = GridBagConstraints.REMAINDER;
        m_gb.setConstraints(m_responseChoice, m_const);
        m_dataPanel.add(m_responseChoice);

    }

    /**
     * Selecting a checkbox enables its choice, and clearing it disables the choice; events from
     * other sources change nothing.
     */
    public void itemStateChanged(ItemEvent e) {
        Object src = e.getSource();
        boolean bEnable = true;
        if (e.getStateChange() == ItemEvent.SELECTED) {
            bEnable = true;
        } else {
            bEnable = false;
        }
        if (src == m_masterCheck) {
            m_masterChoice.setEnabled(bEnable);
        } else if (src == m_slaveCheck) {
            m_slaveChoice.setEnabled(bEnable);
        } else if (src == m_responseCheck) {
            m_responseChoice.setEnabled(bEnable);
        }
    }

    /**
     * Each option value must have at least two space-separated tokens. The first picks the control
     * and the second is passed on as the value, e.g. "slave Fail" calls SetSlave("Fail"). A first
     * token other than master, slave or response is skipped.
     */
    public void SetData(Vector opt) {
        for (int i = 0; i < opt.size(); i++) {
            String value = ((DNSOption) opt.elementAt(i)).GetValue();
            StringTokenizer st = new StringTokenizer(value, " ");
            // there`s only two token .one for setting
            // and one for value
            String firstToken = st.nextToken();
            if (firstToken.compareTo("master") == 0) {
                SetMaster(st.nextToken());
            } else if (firstToken.compareTo("slave") == 0) {
                SetSlave(st.nextToken());
            } else if (firstToken.compareTo("response") == 0) {
                SetResponse(st.nextToken());
            }
        }
    }

    /**
     * Ticks the box and enables the choice directly instead of relying on the item listener.
     */
    public void SetMaster(String value) {
        m_masterCheck.setState(true);
        m_masterChoice.setEnabled(true);
        m_masterChoice.select(value);
    }

    /**
     * Returns null after OK if Master was unchecked.
     */
    public DNSOption GetMaster() {
        return m_masterOpt;
    }

    public void SetSlave(String value) {
        m_slaveCheck.setState(true);
        m_slaveChoice.setEnabled(true);
        m_slaveChoice.select(value);
    }

    public DNSOption GetSlave() {
        return m_slaveOpt;
    }

    public void SetResponse(String value) {
        m_responseCheck.setState(true);
        m_responseChoice.setEnabled(true);
        m_responseChoice.select(value);
    }

    public DNSOption GetResponse() {
        return m_responseOpt;
    }

    public int GetButtonPressed() {
        return m_btnPressed;
    }

    /**
     * Builds each value from the checkbox state, e.g. Master ticked with Fail selected gives
     * "master Fail". It always returns true, so OK always closes.
     */
    private boolean checkData() {
        if (m_masterCheck.getState()) {
            m_masterOpt.SetValue("master " + m_masterChoice.getSelectedItem());
        } else {
            m_masterOpt = null;
        }
        if (m_slaveCheck.getState()) {
            m_slaveOpt.SetValue("slave " + m_slaveChoice.getSelectedItem());
        } else {
            m_slaveOpt = null;
        }
        if (m_responseCheck.getState()) {
            m_responseOpt.SetValue("response " + m_responseChoice.getSelectedItem());
        } else {
            m_responseOpt = null;
        }
        return true;
    }

    /**
     * Records the OK press before building the options.
     */
    protected boolean OnOK() {
        m_btnPressed = 1;
        return checkData();
    }

    /**
     * Leaves the options as they were and accepts the close.
     */
    protected boolean OnCancel() {
        m_btnPressed = 2;
        return true;
    }

}
