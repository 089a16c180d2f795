/*
 * Displays and controls a RADIUS service on one host. A status label, Start and Stop buttons, and
 * Automatic, Manual and Disabled startup radio buttons are stacked in one GridBag column. SetData
 * takes the host name and IP from a record; SetStartupData then queries the service's startup type
 * and status over the parent window's IOStream and saves the loaded type as a baseline. Button
 * clicks send START or STOP commands at once and update the label from the reply, while radio
 * changes only update m_startType until StopPage(true) sends a SETSTARTUP command for a type that
 * differs from the baseline. Without a mainUI parent there is no stream, so nothing is sent.
 */
import COM.zenvenix.ui.containers.NdBorderPanel;

import java.awt.CheckboxGroup;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Vector;

/**
	Page for configuring the RADIUS service startup and status info.
*/
public class RADIUSServicePage extends Panel implements ItemListener, ActionListener {

	public RADIUSServicePage(Frame frm) {

		m_parentWnd = frm;
		
		m_gb = new GridBagLayout();
		// One constraints object is reused by every builder; this works because
		// GridBagLayout.setConstraints stores a copy, so later changes never touch panels already
		// added.
		m_const = new GridBagConstraints();
		m_const.fill = GridBagConstraints.BOTH;
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(3, 40, 3, 40);
		m_const.weightx = 1.0;
		m_const.weighty = 1.0;

		setLayout(m_gb);
		// Panels stack top to bottom in the order built, since each takes the rest of its row:
		// status, buttons, startup type, then two blank rows.
		BuildStatusPanel();
		BuildBtnPanel();
		BuildStartPanel();
		BuildAccountPanel();
		BuildTimePanel();

		if(m_parentWnd instanceof mainUI) {
			m_ioStream = ((mainUI)m_parentWnd).uiIO;
		} 
		else {
			// With a null stream, every method here that would send a command skips the send.
			m_ioStream = null;
		}
	}
	private void BuildStatusPanel() {
		
		NdBorderPanel panel;

		panel = new NdBorderPanel();
		panel.setLayout(new FlowLayout());
		panel.setLabel("RADIUS Service Status", 4);
		panel.setLabelFont(dfInfo.DEF_FONT);

		// Starts blank; SetStartupData, SetData and the button handler later set it to Running,
		// Stopped, Checking, Unknown or ERROR.
		m_srvStatLbl = new MILabel("");
		m_srvStatLbl.setFont(dfInfo.DEF_LARGE_FONT);
		panel.add(m_srvStatLbl);

		m_const.gridheight = 1;
		m_gb.setConstraints(panel, m_const);
		this.add(panel);

	}
	private void BuildBtnPanel() {
		Panel panel = new Panel(new FlowLayout());

		m_startBtn = new MIButton("Start");
		m_startBtn.addActionListener(this);
		m_startBtn.setEnabled(false); // enable once data has been set
		m_stopBtn = new MIButton("Stop");
		m_stopBtn.addActionListener(this);
		m_stopBtn.setEnabled(false); // enable once data has been set

		panel.add(m_startBtn);
		panel.add(m_stopBtn);

		m_const.gridheight = 1;
		m_gb.setConstraints(panel, m_const);
		this.add(panel);
	}
	private void BuildStartPanel() {

		NdBorderPanel panel;

		panel = new NdBorderPanel();
		panel.setLayout(new FlowLayout());
		panel.setLabel("Service Startup Type", 4);
		panel.setLabelFont(dfInfo.DEF_FONT);

		m_startGroup = new CheckboxGroup();

		// Automatic is preselected to match the initial m_startType of AUTO.
		m_autoRadio = new MICheckbox("Automatic", m_startGroup, true);
		m_autoRadio.addItemListener(this);
		m_manualRadio = new MICheckbox("Manual", m_startGroup, false);
		m_manualRadio.addItemListener(this);
		m_disabledRadio = new MICheckbox("Disabled", m_startGroup, false);
		m_disabledRadio.addItemListener(this);

		panel.add(m_autoRadio);
		panel.add(m_manualRadio);
		panel.add(m_disabledRadio);

		m_const.gridheight = 1;
		m_gb.setConstraints(panel, m_const);
		add(panel);

	}
	private void BuildAccountPanel() {
		// empty placeholder panel
		Panel panel = new Panel(new FlowLayout());
	
		// Although blank, this row still has weight 1.0, so it shares spare height with the other
		// rows.
		m_const.gridheight = 1;
		m_gb.setConstraints(panel, m_const);
		this.add(panel);

	}
	private void BuildTimePanel() {
		// empty placeholder panel
		Panel panel = new Panel(new FlowLayout());
	
		m_const.gridheight = 1;
		m_gb.setConstraints(panel, m_const);
		this.add(panel);
	}

	// actionPerformed - this function is the event handler for the
	//	Start and Stop buttons
	public void actionPerformed(ActionEvent evt) {

		String tmps;
		String query = "";
		Object source = evt.getSource();

		// A source other than these two buttons leaves the query as an empty string.
		if(source == m_startBtn) {
			query = "START RADIUS " + m_ip;
		}
		else if(source == m_stopBtn) {
			query = "STOP RADIUS " + m_ip;
		}

		if(m_ioStream != null) {
			m_ioStream.write(query);
			// The reply is read right after the write; a null reply leaves the label and buttons
			// unchanged.
			tmps = m_ioStream.quickRead();
			if(tmps != null) {
				if(source == m_startBtn) {
					if(tmps.startsWith("OK")) {
						m_srvStatLbl.setText("Running");
						m_startBtn.setEnabled(false);
						m_stopBtn.setEnabled(true);
					}
					else {
						// Any reply not starting with OK disables both buttons until SetData or
						// SetStartupData sets them again.
						m_srvStatLbl.setText("ERROR");
						m_startBtn.setEnabled(false);
						m_stopBtn.setEnabled(false);
					}
				}
				else if(source == m_stopBtn) {
					if(tmps.startsWith("OK")) {
						m_srvStatLbl.setText("Stopped");
						m_startBtn.setEnabled(true);
						m_stopBtn.setEnabled(false);
					}
					else {
						m_srvStatLbl.setText("ERROR");
						m_startBtn.setEnabled(false);
						m_stopBtn.setEnabled(false);
					}
				}
			}
		}

	}

	// itemStateChanged - this function is the event handler for the
	//	startup type radio buttons
	public void itemStateChanged(ItemEvent evt) {
		// Only the local choice is recorded here; it reaches the server when StopPage(true) calls
		// GetData.
		Object source = evt.getSource();
		
		if(source == m_autoRadio) {
			m_startType = AUTO;
		}
		else if(source == m_manualRadio) {
			m_startType = MANUAL;
		}
		else if(source == m_disabledRadio) {
			m_startType = DISABLED;
		}
	}
	
	public void SetData(Hashtable data) {
		Vector tmpVec;

		// Each attribute is a Vector and only its first element is used; a missing key keeps the
		// previous value.
		tmpVec = (Vector)data.get("cn");
		if(tmpVec != null) {
			m_hostname = (String)tmpVec.elementAt(0);
		}
		tmpVec = (Vector)data.get("ipaddress");
		if(tmpVec != null) {
			m_ip = (String)tmpVec.elementAt(0);
		}

		// Must follow the cn lookup, because the status query filters on m_hostname.
		SetStartupData();

		// Runs after SetStartupData, so when the record has an id it replaces the label and button
		// states just loaded with Checking and both buttons enabled.
		tmpVec = (Vector)data.get("id");
		if(tmpVec != null) {
			m_startBtn.setEnabled(true);
			m_stopBtn.setEnabled(true);
			m_srvStatLbl.setText("Checking");
		}

	}
	public void StartPage() {
		// refresh startup data on page open
		SetStartupData();
	}
	private void GetData() {

		// Sends only when the chosen type differs from the baseline saved by SetStartupData; the
		// reply is read and discarded.
		if(ini_startType != m_startType) {
			if(m_ioStream != null) {
				String query = "SETSTARTUP RADIUS " + m_ip + " ";
				query += m_startType;
				m_ioStream.write(query);
				m_ioStream.quickRead();
			}
		}
	}
	public String GetStartupQuery() {
		String query = "";

		if(ini_startType != m_startType) {
				query = "SETSTARTUP RADIUS " + m_ip + " ";
				query += m_startType;
		}

		return query;
	}

	public void StopPage(boolean onApply) {
		// save a changed startup type when applying
		if((m_parentWnd instanceof mainUI) && (onApply)){
			GetData();
		}
		
	}

	public void SetHostName(String name, String ip) {
		m_hostname = name;
		m_ip = ip;
	}
	public void SetStartupData() {
		Hashtable[] tmpTable;
		String tmps;

		/* send query to retrieve startup type and status of the RADIUS service */
		tmps = "USING Services WITH objectclass=RADIUSService ";
		// Selects the service entry by host name, e.g. WITH cn=host1, and asks for its startup and
		// status attributes.
		tmps += " WITH cn=" + m_hostname;
		tmps += " WITH ";
		tmps += "?servicestartup" + "RADIUS" + "=*," +
			"?servicestatus" + "RADIUS" + "=*";
		tmps += " LIST";

		if(m_ioStream != null) {

			m_ioStream.write(tmps);
			tmpTable = m_ioStream.readObj();
	
			if((tmpTable != null) && (tmpTable.length >= 1)) {
				String startupArray[];
				String statusArray[];
				int startupType = -1;
				int srvStat = -1;

				// Only the first returned record is read, and only the first value of each
				// attribute.
				startupArray = (String[])tmpTable[0].get("?servicestartup"+"radius");
				statusArray = (String[])tmpTable[0].get("?servicestatus"+"radius");

				if(startupArray != null) {
					startupType = MITools.getIntValue(startupArray[0]);
				}
				if(statusArray != null) {
					srvStat = MITools.getIntValue(statusArray[0]);
				}

				if(startupType == AUTO) {
					m_startType = AUTO;
					m_startGroup.setSelectedCheckbox(m_autoRadio);
				}
				else if(startupType == MANUAL) {
					m_startType = MANUAL;
					m_startGroup.setSelectedCheckbox(m_manualRadio);
				}
				else {
					// Any startup value other than AUTO or MANUAL, including -1 when the attribute
					// is missing, selects Disabled.
					m_startType = DISABLED;
					m_startGroup.setSelectedCheckbox(m_disabledRadio);
				}

				// Status 1 or 3 shows Running and 2 or 4 shows Stopped; anything else, including
				// -1 when absent, shows Unknown with both buttons disabled.
				if((srvStat == 1) || (srvStat == 3)) {
					m_srvStatLbl.setText("Running");
					m_startBtn.setEnabled(false);
					m_stopBtn.setEnabled(true);
				}
				else if((srvStat == 2) || (srvStat == 4)) {
					m_srvStatLbl.setText("Stopped");
					m_startBtn.setEnabled(true);
					m_stopBtn.setEnabled(false);
				}
				else {
					m_srvStatLbl.setText("Unknown");
					m_startBtn.setEnabled(false);
					m_stopBtn.setEnabled(false);
				}
			}
			else { // no data received
				// With no reply the type falls back to Automatic and the buttons keep their
				// current state.
				m_startType = AUTO;
				m_startGroup.setSelectedCheckbox(m_autoRadio);
				m_srvStatLbl.setText("Unknown");
			}

			// The loaded type becomes the baseline that GetData and GetStartupQuery compare
			// against; it is set only when a stream exists.
			ini_startType = m_startType;
		}
	}
	/**
	 * Returns the current type as text matching the numeric values of AUTO, MANUAL and DISABLED.
	 */
	public String GetStartup() {
		if(m_startType == AUTO) {
			return "2";
		}
		else if(m_startType == MANUAL) {
			return "1";
		}
		else {
			return "3";
		}
	}
	private static int AUTO = 2;
	private static int MANUAL = 1;
	private static int DISABLED = 3;
	private Frame m_parentWnd;

	private GridBagLayout m_gb;
	private GridBagConstraints m_const;

	private MILabel m_srvStatLbl;
	private MILabel m_accountLbl;
	private MILabel m_timeLbl;
	private MICheckbox m_autoRadio;
	private MICheckbox m_manualRadio;
	private MICheckbox m_disabledRadio;
	private CheckboxGroup m_startGroup;
	private MIButton m_startBtn;
	private MIButton m_stopBtn;

	private int m_startType = AUTO;
	/**
	 * -1 means no baseline has been loaded yet.
	 */
	private int ini_startType = -1;
	private String m_hostname = "";
	private String m_ip = "";

	private IOStream m_ioStream;

}
