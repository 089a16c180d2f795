/*
 * Dialog for editing four zone-transfer settings: the maximum inbound transfer time, the number of
 * concurrent inbound transfers, the number of transfers per nameserver, and the transfer format.
 * Callers load existing DNSOption values with SetData or the individual setters, which copy each
 * value into its text field or radio button. On OK, checkData reads the controls back, substitutes
 * defaults for blank fields and writes the results into the held option objects. The caller then
 * reads those objects with the getters and checks GetButtonPressed. The Default button only resets
 * the controls; the option objects change only on OK.
 */
import java.awt.CheckboxGroup;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public	class	ZoneXferDlg extends	MIDialog	implements ActionListener   {
    /**
     * Holds 1 after OK and 2 after Cancel; stays 0 if neither handler has run.
     */
    private	int	m_btnPressed;
    private	Panel m_dataPanel;
    private	GridBagLayout	m_gb;
    private	GridBagConstraints m_const;
    private	MILabel	m_timeLbl;
    private	MILabel	m_minLbl;
    private	MILabel	m_inLbl;
    private	MILabel	m_uptoLbl;
    private	MILabel	m_maxLbl;
    private	MILabel	m_perLbl;
    private	MILabel	m_upperLbl;
    private	MILabel	m_concurLbl;
    private	MILabel	m_singleLbl;
    private	MILabel	m_fmtLbl;
    private	CheckboxGroup m_fmtGrp;
    private	MICheckbox m_oneRadio;
    private	MICheckbox m_manyRadio;
    private	MITextField	m_timeEdit;
    private	MITextField	m_inEdit;
    private	MITextField	m_perEdit;
    private	MIButton m_defBtn;
    /**
     * Scratch copies of the last value loaded or read back for each option; checkData overwrites
     * them on OK.
     */
    private 	String m_timeStr;
    private 	String m_xferStr;
    private	String	m_srvStr;
    private	String	m_fmtStr;
    private	String	m_srvType;

    /**
     * Option objects handed back by the getters; each is either the object given to its setter or
     * a fresh one built in the constructor, and checkData mutates it in place.
     */
    private	DNSOption	m_timeOpt;
    private	DNSOption	m_xferOpt;
    private	DNSOption	m_srvOpt;
    private	DNSOption	m_fmtOpt;

    /**
     * m_srvType must be assigned before BuildDataPanel, because that method reads it to decide
     * which controls to disable. The default options are created with the same names SetData
     * matches on, so a setter call can replace any one of them.
     */
    public ZoneXferDlg(Frame thisFrame, String inTitle, boolean modal) {
	super(thisFrame, inTitle, modal);
	m_srvType = "";
	BuildDataPanel();
	super.AddDataPanel(m_dataPanel);
	super.ShowBtn(3, false);
	setSize(350, 400);
	m_timeOpt = new DNSOption("max-transfer-time-in-opt", "");
	m_xferOpt = new DNSOption("transfers-in-opt", "");
	m_srvOpt = new DNSOption("transfers-per-ns-opt", "");
	m_fmtOpt = new DNSOption("transfer-format-opt", "");
   }

    /**
     * Same as the three-argument form but always modal and with an empty server type, so every
     * control stays enabled.
     */
    public ZoneXferDlg(Frame thisFrame, String inTitle) {
	super(thisFrame, inTitle, true);
	m_srvType = "";
	BuildDataPanel();
	super.AddDataPanel(m_dataPanel);
	super.ShowBtn(3, false);
	setSize(350, 400);
	m_timeOpt = new DNSOption("max-transfer-time-in-opt", "");
	m_xferOpt = new DNSOption("transfers-in-opt", "");
	m_srvOpt = new DNSOption("transfers-per-ns-opt", "");
	m_fmtOpt = new DNSOption("transfer-format-opt", "");
	}

    /**
     * A server type of "1" disables the time and format controls, though their values are still
     * written back on OK.
     */
    public ZoneXferDlg(Frame thisFrame, String inTitle,  String	svrType) {
	super(thisFrame, inTitle, true);
	m_srvType = svrType;
	BuildDataPanel();
	super.AddDataPanel(m_dataPanel);
	super.ShowBtn(3, false);
	setSize(350, 400);
	m_timeOpt = new DNSOption("max-transfer-time-in-opt", "");
	m_xferOpt = new DNSOption("transfers-in-opt", "");
	m_srvOpt = new DNSOption("transfers-per-ns-opt", "");
	m_fmtOpt = new DNSOption("transfer-format-opt", "");
   }

    /**
     * Builds rows in a single GridBagLayout: a heading label on its own row, then a row holding a
     * field and its unit text. m_const is reused and mutated between components, so fill and
     * weightx carry forward unless reset. This works because setConstraints stores a copy of the
     * constraints at each call.
     */
    private void BuildDataPanel() {
	m_dataPanel = new Panel();
	m_gb = new GridBagLayout();
	m_const = new GridBagConstraints();
	m_dataPanel.setLayout(m_gb);

	// REMAINDER ends the row after this component; gridwidth 1 places the next component beside
	// the previous one.
	m_const.gridwidth = GridBagConstraints.REMAINDER;
	m_const.insets = new Insets(5, 15, 0, 15);
	m_const.fill = GridBagConstraints.HORIZONTAL;
	m_const.weightx = 1.0;
	m_const.anchor = GridBagConstraints.WEST;
	m_timeLbl = new MILabel("Max Transfer Time In");
	m_gb.setConstraints(m_timeLbl, m_const);
	m_dataPanel.add(m_timeLbl);

	m_timeEdit = new MITextField(4);
	m_timeEdit.setText("120");
	m_const.insets = new Insets(0, 25, 0, 2);
	m_const.gridwidth = 1;
	m_gb.setConstraints(m_timeEdit, m_const);
	m_dataPanel.add(m_timeEdit);

	m_minLbl = new MILabel("minutes.");
	m_const.gridwidth = GridBagConstraints.REMAINDER;
	m_const.insets = new Insets(0, 0, 0, 0);
	m_const.fill = GridBagConstraints.HORIZONTAL;
	m_gb.setConstraints(m_minLbl, m_const);
	m_dataPanel.add(m_minLbl);

	m_inLbl = new MILabel("Transfers In");
	m_const.gridwidth = GridBagConstraints.REMAINDER;
	m_const.insets = new Insets(15, 15, 0, 15);
	m_gb.setConstraints(m_inLbl, m_const);
	m_dataPanel.add(m_inLbl);

	m_uptoLbl = new MILabel("Up to");
	m_const.insets = new Insets(0, 25, 0, 0);
	m_const.gridwidth = 1;
	m_gb.setConstraints(m_uptoLbl, m_const);
	m_dataPanel.add(m_uptoLbl);

	m_inEdit = new MITextField(4);
	m_inEdit.setText("10");
	m_const.insets = new Insets(0, 2, 0, 2);
	m_const.gridwidth = 1;
	m_gb.setConstraints(m_inEdit, m_const);
	m_dataPanel.add(m_inEdit);

	m_maxLbl = new MILabel("max concurrent zone transfers.");
	m_const.gridwidth = GridBagConstraints.REMAINDER;
	m_const.insets = new Insets(0, 0, 0, 15);
	m_const.fill = GridBagConstraints.HORIZONTAL;
	m_gb.setConstraints(m_maxLbl, m_const);
	m_dataPanel.add(m_maxLbl);

	m_perLbl = new MILabel("Transfers Per Nameserver");
	m_const.gridwidth = GridBagConstraints.REMAINDER;
	m_const.insets = new Insets(15, 15, 0, 15);
	m_gb.setConstraints(m_perLbl, m_const);
	m_dataPanel.add(m_perLbl);

	m_upperLbl = new MILabel("Up to");
	m_const.insets = new Insets(0, 25, 0, 0);
	m_const.gridwidth = 1;
	m_gb.setConstraints(m_upperLbl, m_const);
	m_dataPanel.add(m_upperLbl);

	m_perEdit = new MITextField(4);
	m_perEdit.setText("2");
	m_const.insets = new Insets(0, 2, 0, 2);
	m_const.gridwidth = 1;
	m_gb.setConstraints(m_perEdit, m_const);
	m_dataPanel.add(m_perEdit);

   	m_concurLbl = new MILabel("max concurrent zone transfers");
   	m_const.gridwidth = GridBagConstraints.REMAINDER;
	m_const.insets = new Insets(0, 0, 0, 15);
	m_const.fill = GridBagConstraints.HORIZONTAL;
	m_gb.setConstraints(m_concurLbl, m_const);
	m_dataPanel.add(m_concurLbl);

   	// fill NONE keeps this continuation line at its natural width under the field; later
   	// components keep NONE until the button panel sets HORIZONTAL again.
   	m_singleLbl = new MILabel("from a single nameserver.");
   	m_const.insets = new Insets(0, 25, 0, 5);
   	m_const.gridwidth = GridBagConstraints.REMAINDER;
   	m_const.fill = GridBagConstraints.NONE;
   	m_gb.setConstraints(m_singleLbl, m_const);
	m_dataPanel.add(m_singleLbl);

   	m_fmtLbl = new MILabel("Global Transfer Format");
   	m_const.gridwidth = GridBagConstraints.REMAINDER;
	m_const.insets = new Insets(15, 15, 0, 15);
   	m_gb.setConstraints(m_fmtLbl, m_const);
	m_dataPanel.add(m_fmtLbl);

   	m_fmtGrp = new CheckboxGroup();
	m_oneRadio = new MICheckbox("One Answer", m_fmtGrp, true);
	m_const.gridwidth = GridBagConstraints.REMAINDER;
	m_const.insets = new Insets(0, 25, 0, 15);
   	m_gb.setConstraints(m_oneRadio, m_const);
	m_dataPanel.add(m_oneRadio);

   	m_manyRadio = new MICheckbox("Many Answers", m_fmtGrp, false);
   	m_const.gridwidth = GridBagConstraints.REMAINDER;
	m_const.insets = new Insets(0, 25, 0, 15);
   	m_gb.setConstraints(m_manyRadio, m_const);
	m_dataPanel.add(m_manyRadio);

	Panel 	p = new Panel(new FlowLayout());
	m_defBtn = new MIButton("Default");
	m_defBtn.addActionListener(this);
	p.add(m_defBtn);
   	m_const.insets = new Insets(15, 25, 5, 5);
   	m_const.gridwidth = GridBagConstraints.REMAINDER;
   	m_const.fill = GridBagConstraints.HORIZONTAL;
   	m_gb.setConstraints(p, m_const);
	m_dataPanel.add(p);

	// server type "1": time and format settings are disabled
	if (m_srvType.compareTo("1") == 0) {
	    m_timeLbl.setEnabled(false);
	    m_timeEdit.setEnabled(false);
	    m_minLbl.setEnabled(false);
	    m_fmtLbl.setEnabled(false);
	    m_oneRadio.setEnabled(false);
	    m_manyRadio.setEnabled(false);
	}

    }

   /**
    * Resets the controls to the same defaults that checkData substitutes for blank fields (120,
    * 10, 2, one answer). Events from any other source go to the superclass handler.
    */
   public void actionPerformed(ActionEvent evt) {
	   if (evt.getSource() == m_defBtn) {
		m_timeEdit.setText("120");
		m_inEdit.setText("10");
		m_perEdit.setText("2");
		m_fmtGrp.setSelectedCheckbox(m_oneRadio);
	   } else
	   super.actionPerformed(evt);
	}   


    /**
     * Dispatches each option by name to its setter; unrecognised names are ignored. If a name
     * appears twice, the later entry wins, because each setter replaces both the field and the
     * control text.
     */
    public void SetData(Vector dataList) {
	for (int i = 0; i < dataList.size(); i++) {
	    DNSOption opt = (DNSOption)dataList.elementAt(i);
	    String optStr = opt.GetOption();
	    	if (optStr.compareTo("max-transfer-time-in-opt") == 0)
	 	    SetTime(opt);
	    	else  if (optStr.compareTo("transfers-in-opt") == 0)
	 	    SetXfer(opt);
	    	else  if (optStr.compareTo("transfers-per-ns-opt") == 0)
	 	    SetSvr(opt);
	    	else if (optStr.compareTo("transfer-format-opt") == 0)
	 	    SetFormat(opt);
	}
    }

    /**
     * Only "many-answers" selects the second radio; "one-answer" or any other value selects one
     * answer. The stored option keeps its original value until OK rewrites it as one of the two
     * strings.
     */
    public void SetFormat(DNSOption opt) {
	m_fmtOpt = opt;
	m_fmtStr = m_fmtOpt.GetValue();
	if (m_fmtStr.compareTo("one-answer") == 0) {
	    m_fmtGrp.setSelectedCheckbox(m_oneRadio);
	}
	else 	if (m_fmtStr.compareTo("many-answers") == 0) {
	    m_fmtGrp.setSelectedCheckbox(m_manyRadio);
	}
	else m_fmtGrp.setSelectedCheckbox(m_oneRadio);
    }

    public DNSOption GetFormat() {
	return m_fmtOpt;
    }

    /**
     * Keeps a reference to the caller's option, so the SetValue call in checkData later updates
     * that same object.
     */
    public void SetTime(DNSOption opt) {
	m_timeOpt = opt;
	m_timeStr = m_timeOpt.GetValue();
	m_timeEdit.setText(m_timeStr);
    }

    public DNSOption GetTime() {
    	return m_timeOpt;
    }

    public void SetXfer(DNSOption opt) {
	m_xferOpt = opt;
	m_xferStr = m_xferOpt.GetValue();
	m_inEdit.setText(m_xferStr);

    }

    public DNSOption GetXfer() {
	return m_xferOpt;
    }

    public void SetSvr(DNSOption opt) {
	m_srvOpt = opt;
	m_srvStr = m_srvOpt.GetValue();
	m_perEdit.setText(m_srvStr);

    }

    public DNSOption GetSvr() {
	return m_srvOpt;
    }


    /**
     * Lets the caller tell OK (1) from Cancel (2) once the dialog closes.
     */
    public int	GetButtonPressed() {
	return m_btnPressed;
    }

    /**
     * Fields are trimmed, and an empty field falls back to its default. For example, "  " in the
     * transfers field becomes "10", while "15 " is stored as "15". Other text is passed on
     * unchanged. Every path returns true.
     */
    private	boolean	checkData() {
	m_timeStr = m_timeEdit.getText().trim();
	m_xferStr = m_inEdit.getText().trim();
	m_srvStr = m_perEdit.getText().trim();
	if (m_timeStr.length() == 0)
		m_timeStr = "120";
	if (m_xferStr.length() == 0)
		m_xferStr = "10";
	if (m_srvStr.length() == 0)
		m_srvStr = "2";
	if (m_fmtGrp.getSelectedCheckbox() == m_oneRadio)
		m_fmtStr = "one-answer";
	else
		m_fmtStr = "many-answers";
	// Writing into the held option objects is how results reach the caller; the getters return
	// these same objects.
	m_timeOpt.SetValue(m_timeStr);
	m_xferOpt.SetValue(m_xferStr);
	m_srvOpt.SetValue(m_srvStr);
	m_fmtOpt.SetValue(m_fmtStr);
	return true;
    }

    /**
     * Records OK before validating, so the button code is set even though checkData decides the
     * return value.
     */
    protected boolean OnOK() {
	m_btnPressed = 1;
	return checkData();
    }

    /**
     * Cancel leaves every option object untouched, so the getters return whatever was loaded or
     * the empty defaults.
     */
    protected boolean OnCancel() 
    {
	m_btnPressed = 2;
	return true;

    }

}
