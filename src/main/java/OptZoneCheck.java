/*
 * A dialog for choosing one value of a DNS check-names option: Warn, Ignore or Fail. It builds a
 * one-row panel with a label and a choice and hands it to MIDialog. SetData preselects a value
 * from a list of DNSOption objects, OnOK copies the selection into m_masterOpt and records button
 * 1, and OnCancel records button 2. Callers read GetButtonPressed and GetMaster after the dialog
 * closes.
 */
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.util.Vector;

public class OptZoneCheck extends MIDialog {
	/**
	 * Stays 0 until OK sets it to 1 or Cancel sets it to 2.
	 */
	private int m_btnPressed;
	private Panel m_dataPanel;
	private GridBagLayout m_gb;
	private GridBagConstraints m_const;
	private MILabel m_masterLbl;
	private MIChoice m_masterChoice;
	private DNSOption m_masterOpt;

	public OptZoneCheck(Frame parent, String title, boolean modal) {
		super(parent,title,modal);

		BuildDataPanel();
		super.AddDataPanel(m_dataPanel);
		super.ShowBtn(3,false);
		this.setSize(270,170);
		// Created with an empty value; only OnOK fills it.
		m_masterOpt = new DNSOption("check-names-opt","");
	}
	public OptZoneCheck(Frame parent, MIPropSheet curSheet, String title) {
		super(parent,title,true);

		BuildDataPanel();
		super.AddDataPanel(m_dataPanel);
		super.ShowBtn(3,false);
		this.setSize(270,170);
		m_masterOpt = new DNSOption("check-names-opt","");
		// For slave zone sheets the controls are disabled, but OnOK still copies whatever item is
		// selected.
		if( (curSheet instanceof DNSSlvSheet) || (curSheet instanceof DNSSlvRevSheet) ) {
			m_masterLbl.setEnabled(false);
			m_masterChoice.setEnabled(false);
		}
	}
	private void BuildDataPanel() {
		m_dataPanel = new Panel();
		m_gb = new GridBagLayout();
		m_const = new GridBagConstraints();
		m_dataPanel.setLayout(m_gb);

		m_const.insets = new Insets(5,5,5,5);

		m_const.gridwidth = GridBagConstraints.RELATIVE;
		m_const.weightx = 1.0;
		m_const.anchor = GridBagConstraints.WEST;
		m_const.fill = GridBagConstraints.HORIZONTAL;
		
		m_masterLbl = new MILabel("Check Names");
		m_gb.setConstraints(m_masterLbl,m_const);
		m_dataPanel.add(m_masterLbl);
		
		m_masterChoice = new MIChoice();
		m_masterChoice.add("Warn");
		m_masterChoice.add("Ignore");
		m_masterChoice.add("Fail");
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_gb.setConstraints(m_masterChoice,m_const);
		m_dataPanel.add(m_masterChoice);
	}
	public void SetData(Vector data) {
		DNSOption optSlv;
		// Each element is selected in turn, so the last one wins; an empty vector leaves the first
		// item, Warn, selected. Every element must be a DNSOption, or the cast throws.
		for(int i=0;i<data.size();i++) {
			optSlv = (DNSOption) data.elementAt(i);
			m_masterChoice.select(optSlv.GetValue());
		}
	}
	public DNSOption GetMaster() {
		return m_masterOpt;
	}
	public int GetButtonPressed() {
		return m_btnPressed;
	}
	/**
	 * Always returns true, so OK always closes with the current selection.
	 */
	private boolean checkData() {
		m_masterOpt.SetValue(m_masterChoice.getSelectedItem());
		return true;
	}
	protected boolean OnOK() {
		m_btnPressed = 1;
		return checkData();
	}
	protected boolean OnCancel() {
		m_btnPressed = 2;
		return true;
	}
}
