/*
 * Dialog that lets the user keep the default or give a custom value for three DNS settings: the
 * zone file directory, the dump file and the statistics file. SetData fills the controls from a
 * list of DNSOption entries. The radio-button listener turns each text field on or off. OnOK runs
 * checkData, which rebuilds the three option fields from the controls. Callers then read
 * GetButtonPressed and the three getters, which return null for any setting left on Default.
 */
import java.awt.CheckboxGroup;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

public class ActiveDirDlg extends MIDialog implements ItemListener {
	// Constructors
	public ActiveDirDlg(Frame pwnd, String sTitle, boolean bModal)
	{
		super(pwnd, sTitle, bModal);

		m_parentWnd = pwnd;
		// BuildDataPanel must run before AddDataPanel because it creates the m_dataPanel that
		// AddDataPanel receives.
		BuildDataPanel();
		AddDataPanel(m_dataPanel);
		ShowBtn(3, false);

		setSize(350, 425);
	}
	public ActiveDirDlg(Frame pwnd, String sTitle)
	{
		super(pwnd, sTitle, true);

		m_parentWnd = pwnd;
		BuildDataPanel();
		AddDataPanel(m_dataPanel);
		ShowBtn(3, false);
		
		setSize(375, 425);
	}
		
	// Methods
	private void BuildDataPanel()
	{
		// Builds three identical sections stacked in a GridBagLayout. Each is a three-row grid
		// holding a label, a Default radio row, and a Custom radio row with its text field.
		m_dataPanel = new Panel();
		m_gb = new GridBagLayout();
		m_const = new GridBagConstraints();
		m_dataPanel.setLayout(m_gb);
		// REMAINDER ends the row after each section, so the three sections stack vertically while
		// sharing these constraints.
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.weightx = 1.0;
		m_const.weighty = 1.0;
		m_const.insets = new Insets(5, 25, 15, 15);
		m_const.anchor = GridBagConstraints.WEST;
		m_const.fill = GridBagConstraints.HORIZONTAL;
		
		Panel p1 = new Panel(new GridLayout(3, 1, 10, 5));
		Panel p2 = new Panel(new FlowLayout(FlowLayout.LEFT, 10, 0));
		Panel p3 = new Panel(new FlowLayout(FlowLayout.LEFT, 10, 0));
		m_fileLbl = new MILabel("Active DNS Directory");
		m_fileGrp = new CheckboxGroup();
		m_fileDef = new MICheckbox("Default", m_fileGrp, true);
		m_fileDef.addItemListener(this);
		m_fileCust = new MICheckbox("Custom", m_fileGrp, false);
		m_fileCust.addItemListener(this);
		m_fileEdit = new MITextField(20);
		// Text fields start disabled to match the Default button, which is checked at creation.
		m_fileEdit.setEnabled(false);
		p1.add(m_fileLbl);
		p2.add(m_fileDef);
		p3.add(m_fileCust);
		p3.add(m_fileEdit);
		p1.add(p2);
		p1.add(p3);
		
		Panel p4 = new Panel(new GridLayout(3, 1, 10, 5));
		Panel p5 = new Panel(new FlowLayout(FlowLayout.LEFT, 10, 0));
		Panel p6 = new Panel(new FlowLayout(FlowLayout.LEFT, 10, 0));
		m_dumpLbl = new MILabel("DNS Dump path and file name");
		m_dumpGrp = new CheckboxGroup();
		m_dumpDef = new MICheckbox("Default", m_dumpGrp, true);
		m_dumpDef.addItemListener(this);
		m_dumpCust = new MICheckbox("Custom (full path)", m_dumpGrp, false);
		m_dumpCust.addItemListener(this);
		m_dumpEdit = new MITextField(20);
		m_dumpEdit.setEnabled(false);
		p4.add(m_dumpLbl);
		p5.add(m_dumpDef);
		p6.add(m_dumpCust);
		p6.add(m_dumpEdit);
		p4.add(p5);
		p4.add(p6);
			
		Panel p7 = new Panel(new GridLayout(3, 1, 10, 5));
		Panel p8 = new Panel(new FlowLayout(FlowLayout.LEFT, 10, 0));
		Panel p9 = new Panel(new FlowLayout(FlowLayout.LEFT, 10, 0));
		m_statLbl = new MILabel("DNS Statistics path and file name");
		m_statGrp = new CheckboxGroup();
		m_statDef = new MICheckbox("Default", m_statGrp, true);
		m_statDef.addItemListener(this);
		m_statCust = new MICheckbox("Custom (full path)", m_statGrp, false);
		m_statCust.addItemListener(this);
		m_statEdit = new MITextField(20);
		m_statEdit.setEnabled(false);
		p7.add(m_statLbl);
		p8.add(m_statDef);
		p9.add(m_statCust);
		p9.add(m_statEdit);
		p7.add(p8);
		p7.add(p9);
			
		m_gb.setConstraints(p1, m_const);
		m_dataPanel.add(p1);
		m_gb.setConstraints(p4, m_const);
		m_dataPanel.add(p4);
		m_gb.setConstraints(p7, m_const);
		m_dataPanel.add(p7);
	}
	public void itemStateChanged(ItemEvent event)
	{
		Object source = event.getSource();
		boolean bSelect;

		// Only SELECTED events act. The deselection event from the other button in the same group
		// is ignored, since the newly selected button already sets the field state.
		if (event.getStateChange() == ItemEvent.SELECTED)
		{
			bSelect = true;
		}
		else
		{
			bSelect = false;
		}

		if (source == m_fileDef  &&  bSelect == true)
		{
			m_fileEdit.setEnabled(false);
		}
		else if (source == m_fileCust  &&  bSelect == true)
		{
			m_fileEdit.setEnabled(true);
		}
		else if (source == m_dumpDef  &&  bSelect == true)
		{
			m_dumpEdit.setEnabled(false);
		}
		else if (source == m_dumpCust  &&  bSelect == true)
		{
			m_dumpEdit.setEnabled(true);
		}
		else if (source == m_statDef  &&  bSelect == true)
		{
			m_statEdit.setEnabled(false);
		}
		else if (source == m_statCust  &&  bSelect == true)
		{
			m_statEdit.setEnabled(true);
		}
		
		return;
	}
	public int GetButtonPressed()
	{
		return m_btnPressed;
	}
	/**
	 * Each entry is matched by option name and unknown names are ignored. Entries with a null or
	 * empty value are skipped, so that section stays on Default. A repeated name is applied again,
	 * so the last one wins.
	 */
	public void SetData(Vector vOptions)
	{
		DNSOption ndo;
		for (int i = 0; i < vOptions.size(); ++i)
		{
			ndo = (DNSOption)vOptions.elementAt(i);
			if (ndo.GetOption().compareTo("directory-opt") == 0)
			{
				String sDirectory = ndo.GetValue( );
				if (sDirectory != null  &&  sDirectory.length( ) != 0)
					SetZoneFileOpt(sDirectory);
			}
			else if (ndo.GetOption().compareTo("dump-file-opt") == 0)
			{
				String sDumpFile = ndo.GetValue( );
				if (sDumpFile != null  &&  sDumpFile.length( ) != 0)
					SetNamedDumpOpt(sDumpFile);
			}
			else if (ndo.GetOption().compareTo("statistics-file-opt") == 0)
			{
				String sStatFile = ndo.GetValue( );
				if (sStatFile != null  &&  sStatFile.length( ) != 0)
					SetNamedStatOpt(sStatFile);
			}
		}

		return;
	}
	/**
	 * A non-empty value selects Custom and enables the field directly instead of relying on
	 * itemStateChanged. If the value holds a double quote anywhere, its first and last characters
	 * are dropped, so a quoted "named.dmp" shows as named.dmp. An empty value restores Default.
	 */
	public void SetZoneFileOpt(String sOption)
	{
		if (sOption.length( ) != 0)
		{
			m_fileGrp.setSelectedCheckbox(m_fileCust);
			m_fileEdit.setEnabled(true);
			if (sOption.indexOf("\"") != -1)
				sOption = sOption.substring(1, sOption.length()-1);
			m_fileEdit.setText(sOption);
		}
		else
		{
			m_fileGrp.setSelectedCheckbox(m_fileDef);
			m_fileEdit.setEnabled(false);
		}

		return;
	}
	/**
	 * Returns the option built by the last checkData call. It is null before any OK and whenever
	 * Default was selected.
	 */
	public DNSOption GetZoneFileOpt()
	{
		return m_fileOpt;
	}
	/**
	 * Same rule as SetZoneFileOpt, applied to the dump section.
	 */
	public void SetNamedDumpOpt(String sOption)
	{
		if (sOption.length( ) != 0)
		{
			m_dumpGrp.setSelectedCheckbox(m_dumpCust);
			m_dumpEdit.setEnabled(true);
			if (sOption.indexOf("\"") != -1)
				sOption = sOption.substring(1, sOption.length()-1);
			m_dumpEdit.setText(sOption);
		}
		else
		{
			m_dumpGrp.setSelectedCheckbox(m_dumpDef);
			m_dumpEdit.setEnabled(false);
		}

		return;
	}
	public DNSOption GetNamedDumpOpt()
	{
		return m_dumpOpt;
	}
	/**
	 * Same rule as SetZoneFileOpt, applied to the statistics section.
	 */
	public void SetNamedStatOpt(String sOption)
	{
		if (sOption.length( ) != 0)
		{
			m_statGrp.setSelectedCheckbox(m_statCust);
			m_statEdit.setEnabled(true);
			if (sOption.indexOf("\"") != -1)
				sOption = sOption.substring(1, sOption.length()-1);
			m_statEdit.setText(sOption);
		}
		else
		{
			m_statGrp.setSelectedCheckbox(m_statDef);
			m_statEdit.setEnabled(false);
		}

		return;
	}
	public DNSOption GetNamedStatOpt()
	{
		return m_statOpt;
	}

	// Private methods
	private boolean checkData()
	{
		// Sections are checked in order, and the first empty Custom field shows an error and
		// returns false. By then the option fields for earlier sections have already been
		// replaced.
		m_err = new MIErrorDlg(m_parentWnd, "Active Directories", "");

		m_fileOpt = new DNSOption("directory-opt", "");
		if ((MICheckbox)m_fileGrp.getSelectedCheckbox() == m_fileCust)
		{
			String sPath = m_fileEdit.getText().trim();
			if (sPath.length() == 0)
			{
				m_err.SetError("Must define a path for DNS Zone Files");
				m_err.setVisible(true);
				return false;
			}
			
			// Quotes become spaces and are trimmed off the ends. A path not ending in / or \ gets
			// a backslash, so C:\dns becomes C:\dns\ while C:/dns/ is kept.
			sPath = sPath.replace('"', ' ').trim();
			char chPos;
			chPos = sPath.charAt(sPath.length()-1);
			if (chPos != '/'  &&  chPos != '\\')
				sPath = sPath  +  "\\";
				
			m_fileOpt.SetValue(sPath);
		}
		else
		{
			// Default is reported as a null option rather than an option with an empty value.
			m_fileOpt = null;
		}

		m_dumpOpt = new DNSOption("dump-file-opt", "");
		if ((MICheckbox)m_dumpGrp.getSelectedCheckbox() == m_dumpCust)
		{
			String sPath = m_dumpEdit.getText().trim();
			if (sPath.length() == 0)
			{
				m_err.SetError("Must define a path and file name for the DNS dump file");
				m_err.setVisible(true);
				return false;
			}

			// No separator is appended here, since this field holds a path and file name rather
			// than a directory.
			sPath = sPath.replace('"', ' ').trim();
			
			m_dumpOpt.SetValue(sPath);
		}
		else
		{
			m_dumpOpt = null;
		}
		
		m_statOpt = new DNSOption("statistics-file-opt", "");
		if ((MICheckbox)m_statGrp.getSelectedCheckbox() == m_statCust)
		{
			String sPath = m_statEdit.getText().trim();
			if (sPath.length() == 0)
			{
				m_err.SetError("Must define a path and file name for DNS statistics");
				m_err.setVisible(true);
				return false;
			}
			
			sPath = sPath.replace('"', ' ').trim();
			
			m_statOpt.SetValue(sPath);
		}
		else
		{
			m_statOpt = null;
		}
		
		return true;
	}
	
	// Callback
	protected boolean OnOK()
	{
		// 1 marks OK and 2 marks Cancel; the field stays 0 until either is pressed. The checkData
		// result is returned, so a failed check yields false.
		m_btnPressed	= 1;

		return checkData();
	}
	protected boolean OnCancel()
	{
		// Cancel skips validation, so the option fields keep whatever the last successful or
		// partial check produced.
		m_btnPressed	= 2;

		return true;
	}

	// Private Data
	private Frame m_parentWnd;
	private int m_btnPressed;
	private Panel m_dataPanel;
	private GridBagLayout m_gb;
	private GridBagConstraints m_const;

	// Controls
	private MILabel m_fileLbl;
	private MILabel m_xferLbl;
	private MILabel m_dumpLbl;
	private MILabel m_statLbl;
	private CheckboxGroup m_fileGrp;
	private CheckboxGroup m_xferGrp;
	private CheckboxGroup m_dumpGrp;
	private CheckboxGroup m_statGrp;
	private MICheckbox m_fileDef;
	private MICheckbox m_fileCust;
	private MICheckbox m_xferDef;
	private MICheckbox m_xferCust;
	private MICheckbox m_dumpDef;
	private MICheckbox m_dumpCust;
	private MICheckbox m_statDef;
	private MICheckbox m_statCust;
	private MITextField m_fileEdit;
	private MITextField m_xferEdit;
	private MITextField m_dumpEdit;
	private MITextField m_statEdit;
	
	private DNSOption m_fileOpt;
	private DNSOption m_transOpt;
	private DNSOption m_dumpOpt;
	private DNSOption m_statOpt;

	private MIErrorDlg m_err;
}
