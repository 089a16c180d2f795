/*
 * Builds the DNS logging and reporting page as three stacked sections: a title, three report
 * buttons, and a logging section with debug and query checkboxes, a level choice and a
 * debug-output button. Each report button goes through actionPerformed to showFile. showFile sends
 * a "DUMP" command over the main window's IO channel, built from the server IP held by the
 * property page and a registry value path. It then shows either the returned status text or an
 * error dialog. SetData loads the logging settings into the controls, and checkData copies the
 * controls back into the same two fields that GetData returns. GetData therefore reflects user
 * edits only after checkData has run.
 */
import COM.zenvenix.ui.containers.NdBorderPanel;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Vector;

//+---------------------------------------------------------------------------
//
//  FILE:   DNSReportPage.java
//	The DNS reports configuration page
//
//----------------------------------------------------------------------------

public class DNSReportPage extends Panel implements ItemListener, ActionListener
{

	/**
	 * Owner of the error dialogs; showFile only sends a command when this frame is a mainUI.
	 */
	private Frame m_parentWnd;
	/**
	 * Supplies m_ipStr, the server address placed in every DUMP command.
	 */
	private DNSSrvPropPage m_srvPpt;
	private GridBagLayout m_gb;
	/**
	 * Shared by all three Build methods, each of which changes gridheight and weighty before
	 * calling setConstraints. GridBagLayout stores a copy, so later changes do not move sections
	 * that are already placed.
	 */
	private GridBagConstraints m_const;   

	private MILabel m_titleLbl;
	private MILabel m_logLbl;
	private MIButton m_cacheBtn;
	private MIButton m_statBtn;
	private MIButton m_configBtn;
	private MIButton m_outputBtn;
	private MIButton m_advBtn;
	
	private MICheckbox m_debugCheck;
	private MICheckbox m_queryCheck;	
	private MIChoice m_logChoice;
	
	/**
	 * Last committed debug level: "0" means debug logging is off, otherwise it is one of the
	 * strings "1" to "12" offered by m_logChoice.
	 */
	private String m_debugLevel;
	/**
	 * Last committed query flag: checkData writes only "0" or "1", but SetData stores whatever
	 * non-"0" string it receives.
	 */
	private String m_debugType;

	/**
	 * Prefix that actionPerformed extends with a value name; the joined path is sent as the last
	 * word of the DUMP command.
	 */
	private final String regDNS = "\\SOFTWARE\\METAINFO\\METAIP\\DNS\\";
	//+---------------------------------------------------------------------------
	//
	//  Method:     DNSReportPage constructor
	//
	//----------------------------------------------------------------------------
	public DNSReportPage(Frame parent_wnd, DNSSrvPropPage srv_prop_page)
	{
		m_parentWnd = parent_wnd;
		m_srvPpt = srv_prop_page;
		m_gb=new GridBagLayout();
		m_const=new GridBagConstraints();
		
		// Both start at "0", so GetData called before any SetData or checkData reports logging
		// off.
		m_debugLevel = "0";
		m_debugType = "0";

		// Every section spans the full row, fills its cell both ways, and is indented 35 pixels on
		// each side.
		m_const.fill=GridBagConstraints.BOTH;
		m_const.gridwidth=GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(3, 35, 3, 35);
		 m_const.weightx=1.0;
		setLayout(m_gb);
		// Each section ends its row, so this call order is also the top-to-bottom order on screen.
		BuildTitlePanel();
		BuildReportPanel();
		BuildLogPanel();	
	}

	//-----------------------------------------------------------------
	//
	//	title bar
	//
	//-----------------------------------------------------------------
	private void BuildTitlePanel() 	
	{
		Panel title;
		title = new Panel(new FlowLayout(FlowLayout.LEFT));			
		m_titleLbl = new MILabel("DNS Logging and Reporting");
		title.add(m_titleLbl);
			
		// The title takes one row and gets no extra vertical space when the page grows.
		m_const.gridheight=1;
		m_const.weighty=0;
		m_gb.setConstraints(title, m_const);
		add(title);
	}

	//-----------------------------------------------------------------
	//
	//	dns report view buttons
	//
	//-----------------------------------------------------------------
	private void BuildReportPanel()
	{
		NdBorderPanel reports = new NdBorderPanel();
		GridBagLayout label_gb=new GridBagLayout();
		GridBagConstraints label_const=new GridBagConstraints();
		reports.setLayout(label_gb);
		reports.setLabel("Nameserver Reports", 4);
		reports.setLabelFont(dfInfo.DEF_FONT);

		m_cacheBtn = new MIButton("View DNS Cache (named.dump)");
		m_cacheBtn.setPreferredSize(300, 25);
		m_cacheBtn.addActionListener(this);
		
		m_statBtn = new MIButton("View DNS Statistics (named.stat)");
		m_statBtn.setPreferredSize(300, 25);
		m_statBtn.addActionListener(this);
		
		m_configBtn = new MIButton("View DNS Configuration (named.conf)");
		m_configBtn.setPreferredSize(300, 25);
		m_configBtn.addActionListener(this);
		
		// REMAINDER ends the row after each button, so the three buttons stack vertically with 10
		// pixels of padding above and below.
		label_const.gridwidth=GridBagConstraints.REMAINDER;
		label_const.insets = new Insets(10, 15, 10, 15);
		label_gb.setConstraints(m_cacheBtn, label_const);
		reports.add(m_cacheBtn);
		
		label_gb.setConstraints(m_statBtn, label_const);
		reports.add(m_statBtn);
		
		label_gb.setConstraints(m_configBtn, label_const);
		reports.add(m_configBtn);
		
		m_const.gridheight=2;
		m_const.weighty=0;
		m_gb.setConstraints(reports, m_const);
		add(reports);
	}
	
	//-----------------------------------------------------------------
	//
	//	dns logging panel items
	//
	//-----------------------------------------------------------------
	private void BuildLogPanel()
	{
		NdBorderPanel logging = new NdBorderPanel();
		// Two rows in one column: the checkbox panel goes in the top cell and the output-button
		// panel below it. GridLayout ignores the "Center" name given later and fills cells in the
		// order they are added.
		logging.setLayout(new GridLayout(2, 1, 5, 15));
		logging.setLabel("Nameserver Logging", 4);
		logging.setLabelFont(dfInfo.DEF_FONT);
		
		Panel debug = new Panel();
		GridBagLayout label_gb=new GridBagLayout();
		GridBagConstraints label_const=new GridBagConstraints();
		debug.setLayout(label_gb);
		
		label_const.gridwidth=1;
		label_const.gridheight=1;
	 	label_const.weightx = 1.0;
	 	label_const.weighty = 1.0;
	 	label_const.fill=GridBagConstraints.HORIZONTAL;
		
		// The checkbox takes the first cell of the top row, and the label and level choice follow
		// it on the same row.
		m_debugCheck = new MICheckbox("Enable DEBUG Logging");
		m_debugCheck.addItemListener(this);
		label_gb.setConstraints(m_debugCheck, label_const);
		debug.add(m_debugCheck);
		
		// Starts disabled to match the unchecked debug box; itemStateChanged and SetData toggle it
		// together with m_logChoice. RELATIVE makes it the next-to-last cell in the row.
		m_logLbl = new MILabel("Log level:");
		m_logLbl.setEnabled(false);
		label_const.gridwidth = GridBagConstraints.RELATIVE;
		label_const.fill=GridBagConstraints.NONE;		
		label_gb.setConstraints(m_logLbl, label_const);
		debug.add(m_logLbl);
		m_logChoice = new MIChoice();
		// Adds the items "1" to "12"; SetData selects by these exact strings, so a stored level
		// must use the same spelling.
		for (int i=1; i<=12; i++)
		{
			Integer IVal = new Integer(i);
			m_logChoice.add(IVal.toString());
		}
		m_logChoice.setEnabled(false);
		label_const.gridwidth = GridBagConstraints.REMAINDER;
		label_const.fill=GridBagConstraints.HORIZONTAL;
		label_gb.setConstraints(m_logChoice, label_const);
		debug.add(m_logChoice);
		
		// REMAINDER in both directions places the query checkbox alone on the last row of the
		// debug panel. No item listener is attached, so it only matters when checkData reads it.
		m_queryCheck = new MICheckbox("Enable QUERY Logging");
		label_const.gridwidth = GridBagConstraints.REMAINDER;
		label_const.gridheight = GridBagConstraints.REMAINDER;
		label_const.fill=GridBagConstraints.HORIZONTAL;
		label_gb.setConstraints(m_queryCheck, label_const);
		debug.add(m_queryCheck);
		logging.add(debug);
		
		Panel advLog = new Panel(new FlowLayout(FlowLayout.CENTER, 40, 5));
		m_outputBtn = new MIButton("View DEBUG Output (named.debug)");
		m_outputBtn.setPreferredSize(300, 25);
		m_outputBtn.addActionListener(this);
		// Stays disabled until SetData sees a non-"0" level or query flag; the checkbox handlers
		// do not change it.
		m_outputBtn.setEnabled(false);
		
		m_advBtn = new MIButton("Advanced DNS Logging Options");
		m_advBtn.setPreferredSize(300, 25);
		m_advBtn.addActionListener(this);
		advLog.add(m_outputBtn);
		logging.add("Center", advLog);

		m_const.gridheight=1;
		m_const.weighty=0;
		// The gridheight of 1 set above is replaced here, so the logging section takes all
		// remaining rows.
		m_const.gridheight=GridBagConstraints.REMAINDER;
		m_gb.setConstraints(logging, m_const);
		add(logging);		
	}
	
	//+---------------------------------------------------------------------------
	//
	//  Method:     itemStateChanged
	//
	//	Event handler for ItemListener interface
	//
	//----------------------------------------------------------------------------
	public void itemStateChanged(ItemEvent ev)
	{
		Object subj = ev.getSource();

		if (subj == m_debugCheck)
		{
			// Checking debug logging enables the level label and choice, and unchecking disables
			// them. The chosen level is kept either way.
			if (ev.getStateChange() == ItemEvent.SELECTED)
			{
				m_logLbl.setEnabled(true);
				m_logChoice.setEnabled(true);
			}
			else if (ev.getStateChange() == ItemEvent.DESELECTED)
			{
				m_logLbl.setEnabled(false);
				m_logChoice.setEnabled(false);
			}
		}
	}

	//+---------------------------------------------------------------------------
	//
	//  Method:     actionPerformed
	//
	//	Event handler for ActionListener interface
	//
	//----------------------------------------------------------------------------
	public void actionPerformed(ActionEvent ev)
	{
		Object subj = ev.getSource();

		// Each report button maps to its own value name appended to regDNS. For example, the
		// statistics button sends regDNS + "StatsFile".
		if (subj == m_cacheBtn)
		{
			showFile(regDNS + "DumpFile", subj);
		}
		else if (subj == m_statBtn)
		{
			showFile(regDNS + "StatsFile", subj);	
		}
		else if (subj == m_configBtn)
		{
			showFile(regDNS + "BootFileName", subj);	
		}
		else if (subj == m_outputBtn)
		{
			showFile(regDNS + "DebugLogFile", subj);	
		}
		else if (subj == m_advBtn)
		{
			// Opens a separate dialog owned by the parent frame; nothing from it flows into
			// GetData.
			BindLogDlg bindLog = new BindLogDlg(m_parentWnd, "Bind Logging Configuration");
			bindLog.setVisible(true);
		}
	}
	
	//+---------------------------------------------------------------------------
	//
	//  Method:     showfile
	//				dumps the appropriate DNS service data
	//
	//	parameters: the registry value naming the file, and the pressed button
	//
	//----------------------------------------------------------------------------
	private void showFile(String filename, Object subj)
	{
		// When the parent is not a mainUI, the click does nothing and no message appears.
		if (m_parentWnd instanceof mainUI)
		{
			mainUI main_wnd = (mainUI)m_parentWnd;
	
			String dumpStr = "DUMP " + m_srvPpt.m_ipStr + " " + filename;
			main_wnd.uiIO.write(dumpStr);
			String status = main_wnd.uiIO.readStatus();
			// Non-empty status text is passed to MITools.showHelp with the main window. An empty
			// status is treated as failure and falls through to the error dialog.
			if (status.length() > 0)
			{
				MITools.showHelp(status, main_wnd);
				return;
			}
			else
			{
				// The first sentence depends on which button was pressed, and the advice to update
				// and restart is always appended. A source matching no button gets only that
				// advice.
				String errorStr = new String("");
				if (subj == m_cacheBtn)
				{
					errorStr = "An error occurred while dumping the cache. ";
				}
				else if (subj == m_statBtn)
				{
					errorStr = "An error occurred while retrieving statistics. ";	
				}
				else if (subj == m_configBtn)
				{
					errorStr = "An error occurred while reading the configuration. ";	
				}
				else if (subj == m_outputBtn)
				{
					errorStr = "An error occurred while dumping the debug output. ";	
				}
				errorStr += "It may be necessary to update and restart the service.";
	
				MIErrorDlg error_dlg=new MIErrorDlg(m_parentWnd, "Dump File Error", errorStr);
				error_dlg.setVisible(true);
			}				
		}
	}
	
	//+---------------------------------------------------------------------------
	//
	//  Method:     SetData
	//
	//	Gets data from the registry and displays it in the UI
	//	parameters: data maps registry value names to vectors of values
	//
	//----------------------------------------------------------------------------
	public void SetData(Hashtable data)
	{
		// With null or empty data the stored fields stay as they are, but the output button below
		// is still recomputed from them.
		if (data != null && !data.isEmpty())
		{
			Vector value;
		
			value = (Vector) data.get("registry-debuglevel");
			if (value != null)
			{
				// Only the first element is read. "0" unchecks debug logging and disables the
				// level controls. Any other value checks it and selects the matching item in the
				// choice. A value outside "1" to "12" leaves the current selection unchanged.
				m_debugLevel = (String)value.elementAt(0);
				if (m_debugLevel.compareTo("0") == 0)
				{
					m_debugCheck.setState(false);
					m_logLbl.setEnabled(false);
					m_logChoice.setEnabled(false);
				}
				else
				{
					m_debugCheck.setState(true);
					m_logLbl.setEnabled(true);
					m_logChoice.setEnabled(true);
					m_logChoice.select(m_debugLevel);
				}
			}
			
			value = (Vector) data.get("registry-debugtype");
			if (value != null)
			{
				// Any value other than "0" checks the query box.
				m_debugType = (String)value.elementAt(0);
				if (m_debugType.compareTo("0") == 0) 
					m_queryCheck.setState(false);
				else
					m_queryCheck.setState(true);
			}
		}

	//	user doesn't want logging
		if (m_debugLevel.compareTo("0") == 0 && m_debugType.compareTo("0") == 0)
			m_outputBtn.setEnabled(false);
		else
			m_outputBtn.setEnabled(true);
	}
	
	//+---------------------------------------------------------------------------
	//
	//  Method:     checkData()
	//
	//	Takes over the logging settings and warns when they changed
	//	parameters: none
	//
	//----------------------------------------------------------------------------
	public boolean checkData()
	{
		boolean changeOccured = false;
		String debugLevel = "0";
		String debugType = "0";
		
		// When debug is unchecked the level is "0", whatever item the choice still shows.
		if (m_debugCheck.getState())
			debugLevel = m_logChoice.getSelectedItem();
		else
			debugLevel = "0";

		if (m_queryCheck.getState())
			debugType = "1";
		else
			debugType = "0";
			
		// A change is detected against the values last loaded or committed, so calling again
		// without edits finds no change.
		if (debugLevel.compareTo(m_debugLevel) != 0)
			changeOccured = true;
		if (debugType.compareTo(m_debugType) != 0)
			changeOccured = true;
		
		// Commits the control values so GetData returns them. The method always returns true, so
		// the warning never blocks saving.
		m_debugLevel = debugLevel;
		m_debugType = debugType;
		
		if (changeOccured == true)
		{
			String warnTxt = "The service will need to be exported and restarted ";
			warnTxt += "in order to view changes to DNS Logging.";
			MIErrorDlg error_dlg = new MIErrorDlg(m_parentWnd, "Logging Change Warning", warnTxt);
			error_dlg.setVisible(true);
		}
		return true;	
	}
	//+---------------------------------------------------------------------------
	//
	//  Method:     GetData
	//
	//	Retrieves data from the UI
	//	parameters: none
	//
	//----------------------------------------------------------------------------
	public Hashtable GetData()
	{
		// Each value is wrapped in a one-element vector under the same key SetData reads, so the
		// output of GetData can be fed back into SetData.
		Hashtable data = new Hashtable();
		
		Vector value = new Vector(1);

		value.addElement(m_debugLevel);
		data.put("registry-debuglevel", value);
		
		value = new Vector(1);
		value.addElement(m_debugType);
		data.put("registry-debugtype", value);
		return data;
	}
}
