/*
 * Shows an AWT page for editing a zone's SOA timing values and converts them between the stored
 * seconds form and a number-plus-unit form for display. The constructor builds three stacked rows
 * on a shared GridBagConstraints, and the tuning rows start out with fixed defaults. SetData loads
 * seconds strings from a Hashtable of single-element Vectors and shows each in the largest unit
 * that divides it evenly. UpdateData, called through checkData, turns the edited values back into
 * seconds strings, and GetData returns those strings. Types "5" and "6" also reveal and export an
 * extra resource TTL row.
 */
import COM.zenvenix.ui.containers.NdBorderPanel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

public class DNSTuningPage extends Panel implements ActionListener {
	/**
	 * m_const is reused by all three Build methods, so each one sets gridheight and weighty again
	 * before placing its panel.
	 */
	private GridBagLayout m_gb;
	private GridBagConstraints m_const;
	private MILabel m_titleLabel;
	private MILabel m_serialLbl, m_refLbl, m_retryLbl, m_expLbl, m_ttlLbl, m_rrttlLbl;
	private MITextField m_serialEdit, m_rrttlEdit;
	private MITextField m_refEdit, m_retryEdit, m_expEdit, m_ttlEdit;    
	private MIChoice m_refChoice, m_retryChoice, m_expChoice, m_ttlChoice, m_rrttlChoice;
	private MIButton m_serialBtn;
	private MIButton m_defBtn;
	/**
	 * m_iSeconds and m_strTime hold the count and unit name that ConvertSeconds returns to
	 * SetData. m_typeStr defaults to "0", so the rrttl row stays hidden and unexported until
	 * SetType is given "5" or "6".
	 */
	private String m_iSeconds, m_strTime, m_typeStr = "0";
	/**
	 * Becomes true once SetData runs, so a later SetType call leaves the loaded TTL text
	 * unchanged.
	 */
	private boolean dataSet = false;

	public DNSTuningPage() {
		m_gb                   = new GridBagLayout();
		m_const                = new GridBagConstraints();
		m_const.fill 		   = GridBagConstraints.BOTH;
		m_const.gridwidth      = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(3, 35, 30, 35);
		m_const.weightx = 1.0;
		setLayout(m_gb);

		// Order matters because GridBagLayout stacks components in the order they are added, and
		// every row uses gridwidth REMAINDER.
		BuildTitlePanel();
		BuildSerialPanel();
		BuildTuningPanel();
	} 

	private void BuildTitlePanel() {
		Container panel = new Panel(new FlowLayout());
		m_titleLabel = new MILabel("Zone-Level Global Tuning (SOA Resources)");
		panel.add(m_titleLabel);

		m_const.gridheight = 1;
		m_const.weighty = 0.0;
		m_gb.setConstraints(panel, m_const);
		add(panel);
	}

	private void BuildSerialPanel() {
		Container cLine = new Panel(new FlowLayout(FlowLayout.LEFT));
		m_serialLbl = new MILabel("Serial #");
		m_serialEdit = new MITextField(25);
		// The serial field starts disabled, so the Reset button is its only way to change in this
		// class.
		m_serialEdit.setTextType(2);
		m_serialEdit.setText("1");
		m_serialEdit.setEnabled(false);
		m_serialBtn = new MIButton("Reset");
		m_serialBtn.setPreferredSize(70, 24);
		m_serialBtn.addActionListener(this);

		cLine.add(m_serialLbl);
		cLine.add(m_serialEdit);
		cLine.add(m_serialBtn);

		m_const.gridheight = 1;
		m_const.weighty = 0.0;
		m_gb.setConstraints(cLine, m_const);
		add(cLine);
    }

	private void BuildTuningPanel() {
		NdBorderPanel BoundPanel = new NdBorderPanel();
		BoundPanel.setLayout(new BorderLayout(5, 0));
		BoundPanel.setLabel("Zone Tuning", 4);
		BoundPanel.setLabelFont(dfInfo.DEF_FONT);

		Container TuningPanel = new Panel();
		GridBagLayout tb = new GridBagLayout();
        GridBagConstraints tc = new GridBagConstraints();
		TuningPanel.setLayout(tb);

		tc.fill = GridBagConstraints.HORIZONTAL;
		tc.insets = new Insets(2, 20, 2, 2);
		tc.weightx = 1.0;
		tc.weighty = 0.0;
		tc.gridheight = 1;
		tc.gridwidth = GridBagConstraints.REMAINDER;

		m_refLbl = new MILabel("Slave Refresh Interval:");
		m_refEdit = new MITextField(10);
		m_refChoice = new MIChoice();
		m_retryLbl = new MILabel("Slave Retry Interval:");
		m_retryEdit = new MITextField(10);
		m_retryChoice = new MIChoice();
		m_expLbl = new MILabel("Slave Data Expires after:");
		m_expEdit = new MITextField(10);
		m_expChoice = new MIChoice();
		m_ttlLbl = new MILabel("Zone Default Time-to-Live:");
		m_ttlEdit = new MITextField(10);
		m_ttlChoice = new MIChoice();
		m_rrttlLbl = new MILabel("Resource Default Time-to-Live:");
		m_rrttlEdit = new MITextField(10);
		m_rrttlChoice = new MIChoice();
	    m_refEdit.setTextType(2);
	    m_retryEdit.setTextType(2);
	    m_expEdit.setTextType(2);
	    m_ttlEdit.setTextType(2);
	    m_rrttlEdit.setTextType(2);

	    // The units are added in the same order in all five choices. Each select call later picks
	    // a unit by its name.
	    m_refChoice.add("Hours");     m_refChoice.add("Minutes");
	    m_refChoice.add("Seconds");   m_refChoice.add("Days");
	    m_retryChoice.add("Hours");     m_retryChoice.add("Minutes");
	    m_retryChoice.add("Seconds");   m_retryChoice.add("Days");
	    m_expChoice.add("Hours");     m_expChoice.add("Minutes");
	    m_expChoice.add("Seconds");   m_expChoice.add("Days");
	    m_ttlChoice.add("Hours");     m_ttlChoice.add("Minutes");
	    m_ttlChoice.add("Seconds");   m_ttlChoice.add("Days");
	    m_rrttlChoice.add("Hours");     m_rrttlChoice.add("Minutes");
	    m_rrttlChoice.add("Seconds");   m_rrttlChoice.add("Days");

	    tc.fill = GridBagConstraints.HORIZONTAL;
	    tc.anchor = GridBagConstraints.WEST;
	    tc.insets = new Insets(2, 5, 2, 1);
	    tc.weightx = 1.0;
	    tc.weighty = 0.0;
	    tc.gridheight = 1;
 	    // Each row has a label three cells wide, an edit one cell wide and a choice that takes the
 	    // rest of the row, set back to REMAINDER. The same sequence of inset and weight changes
 	    // repeats for every row.
 	    tc.gridwidth = 3;
	    tb.setConstraints(m_refLbl, tc);
	    TuningPanel.add(m_refLbl);
	    tc.insets = new Insets(2, 1, 2, 1);
	    tc.weightx = 0.5;
	    tc.gridwidth = 1;
	    tb.setConstraints(m_refEdit, tc);
	    TuningPanel.add(m_refEdit);
	    tc.insets = new Insets(2, 1, 2, 5);
	    tc.weightx = 1.0;
	    tc.gridwidth = GridBagConstraints.REMAINDER;
	    tb.setConstraints(m_refChoice, tc);
	    TuningPanel.add(m_refChoice);
	    tc.insets = new Insets(2, 5, 2, 1);
	    tc.weightx = 1.0;
 	    tc.gridwidth = 3;
	    tb.setConstraints(m_retryLbl, tc);
	    TuningPanel.add(m_retryLbl);
	    tc.insets = new Insets(2, 1, 2, 1);
	    tc.weightx = 0.5;
	    tc.gridwidth = 1;
	    tb.setConstraints(m_retryEdit, tc);
	    TuningPanel.add(m_retryEdit);
	    tc.insets = new Insets(2, 1, 2, 5);
	    tc.weightx = 1.0;
	    tc.gridwidth = GridBagConstraints.REMAINDER;
	    tb.setConstraints(m_retryChoice, tc);
	    TuningPanel.add(m_retryChoice);
	    tc.insets = new Insets(2, 5, 2, 1);
	    tc.weightx = 1.0;
 	    tc.gridwidth = 3;
	    tb.setConstraints(m_expLbl, tc);
	    TuningPanel.add(m_expLbl);
	    tc.insets = new Insets(2, 1, 2, 1);
	    tc.weightx = 0.5;
	    tc.gridwidth = 1;
	    tb.setConstraints(m_expEdit, tc);
	    TuningPanel.add(m_expEdit);
	    tc.insets = new Insets(2, 1, 2, 5);
	    tc.weightx = 1.0;
	    tc.gridwidth = GridBagConstraints.REMAINDER;
	    tb.setConstraints(m_expChoice, tc);
	    TuningPanel.add(m_expChoice);
	    tc.insets = new Insets(2, 5, 2, 1);
	    tc.weightx = 1.0;
 	    tc.gridwidth = 3;
	    tb.setConstraints(m_ttlLbl, tc);
	    TuningPanel.add(m_ttlLbl);
	    tc.insets = new Insets(2, 1, 2, 1);
	    tc.weightx = 0.5;
	    tc.gridwidth = 1;
	    tb.setConstraints(m_ttlEdit, tc);
	    TuningPanel.add(m_ttlEdit);
	    tc.insets = new Insets(2, 1, 2, 5);
	    tc.weightx = 1.0;
	    tc.gridwidth = GridBagConstraints.REMAINDER;
	    tb.setConstraints(m_ttlChoice, tc);
	    TuningPanel.add(m_ttlChoice);
	    tc.insets = new Insets(2, 5, 2, 1);
	    tc.weightx = 1.0;
 	    tc.gridwidth = 3;
	    tb.setConstraints(m_rrttlLbl, tc);
	    TuningPanel.add(m_rrttlLbl);
	    tc.insets = new Insets(2, 1, 2, 1);
	    tc.weightx = 0.5;
	    tc.gridwidth = 1;
	    tb.setConstraints(m_rrttlEdit, tc);
	    TuningPanel.add(m_rrttlEdit);
	    tc.insets = new Insets(2, 1, 2, 5);
	    tc.weightx = 1.0;
	    tc.gridwidth = GridBagConstraints.REMAINDER;
	    tb.setConstraints(m_rrttlChoice, tc);
	    TuningPanel.add(m_rrttlChoice);

		Container cButtons = new Panel(new FlowLayout());
		m_defBtn = new MIButton("Defaults");
		m_defBtn.addActionListener(this);
		cButtons.add(m_defBtn);
		
		BoundPanel.add("Center", TuningPanel);
		BoundPanel.add("South", cButtons);

		m_const.insets = new Insets(3, 10, 30, 10);
		// A gridheight of 0 equals GridBagConstraints.REMAINDER, and weighty 1.0 gives this
		// bordered panel all the extra vertical space below the two fixed rows.
		m_const.gridheight = 0;
		m_const.weighty = 1.0;
		m_gb.setConstraints(BoundPanel, m_const);
		add(BoundPanel);

		// The rrttl row is filled, disabled and hidden here, and SetType shows it again only for
		// types "5" and "6".
		m_rrttlChoice.select("Seconds");
		m_rrttlEdit.setText("86400");
	    m_rrttlLbl.setEnabled(false);
	    m_rrttlEdit.setEnabled(false);
	    m_rrttlChoice.setEnabled(false);
	    m_rrttlLbl.setVisible(false);
	    m_rrttlEdit.setVisible(false);
	    m_rrttlChoice.setVisible(false);
		SetDefaults();
	}

	/**
	 * Only the "5"/"6" branch changes any controls: it shows the rrttl row and renames the TTL
	 * label. Its 1800 default applies only if SetData has not run yet.
	 */
	public void SetType(String type) {
		m_typeStr = type;
		if (type.equals("5") || type.equals("6")) {
		    m_rrttlLbl.setEnabled(true);
		    m_rrttlEdit.setEnabled(true);
		    m_rrttlChoice.setEnabled(true);
		    m_rrttlLbl.setVisible(true);
		    m_rrttlEdit.setVisible(true);
		    m_rrttlChoice.setVisible(true);
		    m_ttlLbl.setText("Negative Cache TTL:");
		    if (!dataSet) {
				m_ttlEdit.setText("1800");
			}
		}
	}

	// Expresses a seconds value in the largest unit that divides it evenly.
	private void ConvertSeconds(String sstr) {
		int seconds = MITools.getIntValue(sstr);

		m_iSeconds = sstr;
		m_strTime = "Seconds";
		// Each step continues only if the division is exact. "10800" becomes 180 Minutes, then 3
		// Hours, and stops because 3 % 24 is not 0. "604800" ends as 7 Days, and "90" stays 90
		// Seconds. A zero value passes every check and ends as "0" Days.
		if ((seconds % 60) != 0) {
			return;
		}
		seconds /= 60;
		m_iSeconds = Integer.toString(seconds);
		m_strTime = "Minutes";
		if ((seconds % 60) != 0) {
			return;
		}
		seconds /= 60;
		m_iSeconds = Integer.toString(seconds);
		m_strTime = "Hours";
		if ((seconds % 24) != 0) {
			return;
		}
		seconds /= 24;
		m_iSeconds = Integer.toString(seconds);
		m_strTime = "Days";
	}

	/**
	 * Multiplies by the unit's length in seconds, so ("3", "Hours") returns "10800". An unknown
	 * unit name returns numstr unchanged, and "Seconds" also returns the original text without
	 * parsing it.
	 */
	private String GetSecondsString(String numstr, String timenum) {
		int num = MITools.getIntValue(numstr);

		String num2str = numstr;
		if (timenum.equals("Seconds")) {
			num2str = numstr;
		} else if (timenum.equals("Minutes")) {
			num2str = Integer.toString(num * 60);
		} else if (timenum.equals("Hours")) {
			num2str = Integer.toString(num * 3600);
		} else if (timenum.equals("Days")) {
			num2str = Integer.toString(num * 86400);
		}
		return num2str;
	}

	/**
	 * The text values are given in seconds with "Seconds" selected, so 10800, 1800, 604800 and
	 * 86400 appear exactly as written. For types "5" and "6" the TTL field instead gets the
	 * negative-cache value 1800.
	 */
	private void SetDefaults() {
		m_refChoice.select("Seconds");
		m_retryChoice.select("Seconds");
		m_expChoice.select("Seconds");
		m_ttlChoice.select("Seconds");
		m_refEdit.setText("10800");
		m_retryEdit.setText("1800");
		m_expEdit.setText("604800");
		m_ttlEdit.setText("86400");
		if (m_typeStr.equals("5") || m_typeStr.equals("6")) {
			m_rrttlChoice.select("Seconds");
			m_rrttlEdit.setText("86400");
			m_ttlEdit.setText("1800");
		}
	}

	/**
	 * Copies the controls into the m_*Str fields in seconds. GetData reads only those fields, so
	 * edits made since the last call to this method, or to checkData, are not exported.
	 */
	public void UpdateData() {
		m_serialStr = m_serialEdit.getText().trim();
		m_refStr = GetSecondsString(m_refEdit.getText().trim(), m_refChoice.getSelectedItem());
		m_retryStr = GetSecondsString(m_retryEdit.getText().trim(), m_retryChoice.getSelectedItem());
		m_expStr = GetSecondsString(m_expEdit.getText().trim(), m_expChoice.getSelectedItem());
		m_ttlStr = GetSecondsString(m_ttlEdit.getText().trim(), m_ttlChoice.getSelectedItem());
		if (m_typeStr.equals("5") || m_typeStr.equals("6")) {
			m_rrttlStr = GetSecondsString(m_rrttlEdit.getText().trim(), m_rrttlChoice.getSelectedItem());
		}
	}

	public boolean checkData() {
		UpdateData();
		return true;
	}

	/**
	 * Each key must map to a Vector whose element 0 is a seconds String. A missing key leaves its
	 * control and field as they were. An empty Vector makes elementAt throw, and a value of
	 * another type makes the cast throw.
	 */
	public void SetData(Hashtable obj) {
		dataSet = true;
		Vector vec = (Vector)obj.get("serial");
		if (vec != null) {
			m_serialStr = (String)vec.elementAt(0);
			m_serialEdit.setText(m_serialStr);
		}
		vec = (Vector)obj.get("refresh");
		if (vec != null) {
			m_refStr = (String)vec.elementAt(0);
			// ConvertSeconds returns its result through m_iSeconds and m_strTime, so those fields
			// must be read right after each call.
			ConvertSeconds(m_refStr);
			m_refEdit.setText(m_iSeconds);
			m_refChoice.select(m_strTime);
		}
		vec = (Vector)obj.get("retry");
		if (vec != null) {
			m_retryStr = (String)vec.elementAt(0);
			ConvertSeconds(m_retryStr);
			m_retryEdit.setText(m_iSeconds);
			m_retryChoice.select(m_strTime);
		}
		vec = (Vector)obj.get("expire");
		if (vec != null) {
			m_expStr = (String)vec.elementAt(0);
			ConvertSeconds(m_expStr);
			m_expEdit.setText(m_iSeconds);
			m_expChoice.select(m_strTime);
		}
		vec = (Vector)obj.get("timetolive");
		if (vec != null) {
			m_ttlStr = (String)vec.elementAt(0);
			ConvertSeconds(m_ttlStr);
			m_ttlEdit.setText(m_iSeconds);
			m_ttlChoice.select(m_strTime);
		}
		vec = (Vector)obj.get("rrttl");
		if (vec != null) {
			m_rrttlStr = (String)vec.elementAt(0);
			ConvertSeconds(m_rrttlStr);
			m_rrttlEdit.setText(m_iSeconds);
			m_rrttlChoice.select(m_strTime);
		}
	}

	/**
	 * These hold values in seconds as they are exported. Until SetData or UpdateData assigns them
	 * they are null, and GetData then puts null elements into its Vectors.
	 */
	private String m_serialStr;
	private String m_refStr;
	private String m_retryStr;
	private String m_expStr;
	private String m_ttlStr;
	private String m_rrttlStr;

	/**
	 * Builds a new Hashtable with the same keys and single-element Vector form that SetData reads.
	 * "rrttl" is added only for types "5" and "6".
	 */
	public Hashtable GetData() {
		Hashtable tmp = new Hashtable();
		Vector vec = new Vector(1);
		vec.addElement(m_serialStr);
		tmp.put("serial", vec);
		vec = new Vector(1);
		vec.addElement(m_refStr);
		tmp.put("refresh", vec);
		vec = new Vector(1);
		vec.addElement(m_retryStr);
		tmp.put("retry", vec);
		vec = new Vector(1);
		vec.addElement(m_expStr);
		tmp.put("expire", vec);
		vec = new Vector(1);
		vec.addElement(m_ttlStr);
		tmp.put("timetolive", vec);
		if (m_typeStr.equals("5") || m_typeStr.equals("6")) {
			vec = new Vector(1);
			vec.addElement(m_rrttlStr);
			tmp.put("rrttl", vec);
		}
		return tmp;
	}

	public void actionPerformed(ActionEvent ev) {
		Object obj = ev.getSource();
	
		if (obj == m_serialBtn) {
			// Writes "0", unlike the initial "1" shown when the page is built. It changes only the
			// text field, and the new value reaches m_serialStr at the next UpdateData call.
			m_serialEdit.setText("0");
		} else if (obj == m_defBtn) {
			SetDefaults();
		} 
	}
}
