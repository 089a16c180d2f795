/*
 * Shows and controls the DNS service on one host through a status label, Start, Stop and Reload
 * buttons, and a radio group for the startup type. SetHostName or SetData supplies the host name
 * and IP. StartPage then lists the service's startup and status attributes over the main window's
 * IOStream, selects the matching radio button, sets the buttons and records the loaded startup
 * type. Button presses send START, STOP or RELOAD commands and update the status from the reply.
 * StopPage with OK sends SETSTARTUP only when the chosen type differs from the loaded one.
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

public class DNSServicePage extends Panel implements ItemListener, ActionListener
{

public DNSServicePage(Frame parentWnd)
{
	m_parentWnd = parentWnd;

	// One GridBagConstraints is reused for every section; GridBagLayout.setConstraints stores a
	// copy, and REMAINDER width gives each section its own full-width row.
	m_gb = new GridBagLayout();
	m_const = new GridBagConstraints();
	m_const.fill = GridBagConstraints.BOTH;
	m_const.gridwidth = GridBagConstraints.REMAINDER;
	m_const.insets = new Insets(3, 40, 3, 40);
	m_const.weightx = 1.0;
	m_const.weighty = 1.0;
	setLayout(m_gb);

	BuildStatusPanel();
	BuildBtnPanel();
	BuildStartPanel();
	BuildAccountPanel();
	BuildTimePanel();

	if (m_parentWnd instanceof mainUI)
	{
		m_ioStream = ((mainUI) m_parentWnd).uiIO;
	}
	else
	{
		m_ioStream = null;
	}
}

private void BuildStatusPanel()
{
	NdBorderPanel statusPanel = new NdBorderPanel();
	statusPanel.setLayout(new FlowLayout());
	statusPanel.setLabel("DNS Service Status", 4);
	statusPanel.setLabelFont(dfInfo.DEF_FONT);

	m_srvStatLbl = new MILabel("");
	m_srvStatLbl.setFont(dfInfo.DEF_LARGE_FONT);

	statusPanel.add(m_srvStatLbl);

	m_const.gridheight = 1;
	m_gb.setConstraints(statusPanel, m_const);
	add(statusPanel);
}

private void BuildBtnPanel()
{
	Panel btnPanel = new Panel(new FlowLayout());

	m_startBtn = new MIButton("Start");
	m_startBtn.addActionListener(this);
	// All three buttons start disabled until SetData sees an id or SetStartupData learns the
	// status.
	m_startBtn.setEnabled(false);

	m_stopBtn = new MIButton("Stop");
	m_stopBtn.addActionListener(this);
	m_stopBtn.setEnabled(false);

	m_reloadBtn = new MIButton("Reload DNS Data");
	m_reloadBtn.addActionListener(this);
	m_reloadBtn.setEnabled(false);

	btnPanel.add(m_startBtn);
	btnPanel.add(m_stopBtn);
	btnPanel.add(m_reloadBtn);

	m_const.gridheight = 1;
	m_gb.setConstraints(btnPanel, m_const);
	add(btnPanel);
}

private void BuildStartPanel()
{
	NdBorderPanel startPanel = new NdBorderPanel();
	startPanel.setLayout(new FlowLayout());
	startPanel.setLabel("Service Startup Type", 4);
	startPanel.setLabelFont(dfInfo.DEF_FONT);

	m_startGroup = new CheckboxGroup();

	m_autoRadio = new MICheckbox("Automatic", m_startGroup, false);
	m_autoRadio.addItemListener(this);

	m_manualRadio = new MICheckbox("Manual", m_startGroup, false);
	m_manualRadio.addItemListener(this);

	// Disabled is checked at first, though m_startType starts as AUTO until SetStartupData or a
	// click sets it.
	m_disabledRadio = new MICheckbox("Disabled", m_startGroup, true);
	m_disabledRadio.addItemListener(this);

	startPanel.add(m_autoRadio);
	startPanel.add(m_manualRadio);
	startPanel.add(m_disabledRadio);

	m_const.gridheight = 1;
	m_gb.setConstraints(startPanel, m_const);
	add(startPanel);
}

private void BuildAccountPanel()
{
	Panel accountPanel = new Panel(new FlowLayout());

	m_const.gridheight = 1;
	m_gb.setConstraints(accountPanel, m_const);
	add(accountPanel);
}

private void BuildTimePanel()
{
	Panel timePanel = new Panel(new FlowLayout());

	m_const.gridheight = 1;
	m_gb.setConstraints(timePanel, m_const);
	add(timePanel);
}

public void disableActionButtons()
{
	m_startBtn.setEnabled(false);
	m_stopBtn.setEnabled(false);
	m_reloadBtn.setEnabled(false);
}

public void actionPerformed(ActionEvent ae)
{
	Object source = ae.getSource();
	String query = "";

	// The command carries the IP set by SetData or SetHostName, e.g. STOP DNS followed by that
	// address.
	if (source == m_startBtn)
		query = "START DNS " + m_ip;
	else if (source == m_stopBtn)
		query = "STOP DNS " + m_ip;
	else if (source == m_reloadBtn)
		query = "RELOAD DNS " + m_ip;

	if (m_ioStream != null)
	{
		m_ioStream.write(query);
		String msg = m_ioStream.quickRead();
		// Start and Reload share handling: an OK reply means running, so only Stop and Reload stay
		// enabled, and any other reply shows ERROR and disables all three; a null reply changes
		// nothing.
		if ((msg != null) && ((source == m_startBtn) || (source == m_reloadBtn)))
		{
			if (msg.startsWith("OK"))
			{
				m_srvStatLbl.setText("Running");
				m_startBtn.setEnabled(false);
				m_stopBtn.setEnabled(true);
				m_reloadBtn.setEnabled(true);
			}
			else
			{
				m_srvStatLbl.setText("ERROR");
				m_startBtn.setEnabled(false);
				m_stopBtn.setEnabled(false);
				m_reloadBtn.setEnabled(false);
			}
		}
		else if ((msg != null) && (source == m_stopBtn))
		{
			if (msg.startsWith("OK"))
			{
				m_srvStatLbl.setText("Stopped");
				m_startBtn.setEnabled(true);
				m_stopBtn.setEnabled(false);
				m_reloadBtn.setEnabled(false);
			}
			else
			{
				m_srvStatLbl.setText("ERROR");
				m_startBtn.setEnabled(false);
				m_stopBtn.setEnabled(false);
				m_reloadBtn.setEnabled(false);
			}
		}
	}
}

/**
 * Only records the choice; nothing is sent until StopPage is called with OK.
 */
public void itemStateChanged(ItemEvent ie)
{
	Object source = ie.getSource();
	if (source == m_autoRadio)
	{
		m_startType = AUTO;
	}
	else if (source == m_manualRadio)
	{
		m_startType = MANUAL;
	}
	else if (source == m_disabledRadio)
	{
		m_startType = DISABLED;
	}
}

public void SetData(Hashtable data)
{
	// Unlike SetStartupData, which reads String arrays, this expects each attribute as a Vector
	// and takes its first element.
	Vector vec = (Vector) data.get("cn");
	if (vec != null)
		m_hostname = (String) vec.elementAt(0);
	vec = (Vector) data.get("ipaddress");
	if (vec != null)
		m_ip = (String) vec.elementAt(0);

	Vector id = (Vector) data.get("id");
	// Having an id enables every button and shows Checking until SetStartupData sets the real
	// status.
	if (id != null)
	{
		m_startBtn.setEnabled(true);
		m_stopBtn.setEnabled(true);
		m_reloadBtn.setEnabled(true);
		m_srvStatLbl.setText("Checking");
	}
}

public void StartPage()
{
	SetStartupData();
}

private void GetData()
{
	// Sends nothing when the type is unchanged or there is no stream; the reply is read and
	// ignored.
	if ((ini_startType != m_startType) && (m_ioStream != null))
	{
		String query = "SETSTARTUP DNS " + m_ip + " " + m_startType;
		m_ioStream.write(query);
		m_ioStream.quickRead();
	}
}

public String GetStartupQuery()
{
	// Builds the same command GetData sends but returns it to the caller, or an empty string when
	// unchanged; loaded as MANUAL (1) and switched to Automatic, it gives SETSTARTUP DNS, the IP
	// and 2.
	if (ini_startType != m_startType)
		return "SETSTARTUP DNS " + m_ip + " " + m_startType;
	else
		return "";
}

public void StopPage(boolean isOK)
{
	if ((m_parentWnd instanceof mainUI) && isOK)
	{
		GetData();
	}
}

public void SetHostName(String name, String ip)
{
	m_hostname = name;
	m_ip = ip;
}

public void SetStartupData()
{
	String query = "USING Services WITH objectclass=DNSService WITH cn=" + m_hostname;
	String attList = " WITH ?servicestartupdns=*,?servicestatusDNS=* LIST";

	query += attList;

	if (m_ioStream != null)
	{
		m_ioStream.write(query);
		Hashtable[] dataArr = m_ioStream.readObj();

		// With no reply or no records, Automatic and Unknown status are assumed and the buttons
		// are left as they were.
		if ((dataArr == null) || (dataArr.length < 1))
		{
			m_startType = AUTO;
			m_startGroup.setSelectedCheckbox(m_autoRadio);
			m_srvStatLbl.setText("Unknown");
		}
		else
		{
			String[] startup = (String[]) dataArr[0].get("?servicestartupdns");
			String[] status = (String[]) dataArr[0].get("?servicestatusdns");

			// -1 marks an absent attribute, which falls through to Disabled and Unknown below.
			int startupType = -1;
			int statusType = -1;

			if (startup != null)
			{
				startupType = MITools.getIntValue(startup[0]);
			}
			if (status != null)
			{
				statusType = MITools.getIntValue(status[0]);
			}

			if (startupType == AUTO)
			{
				m_startType = AUTO;
				m_startGroup.setSelectedCheckbox(m_autoRadio);
			}
			else if (startupType == MANUAL)
			{
				m_startType = MANUAL;
				m_startGroup.setSelectedCheckbox(m_manualRadio);
			}
			else
			{
				m_startType = DISABLED;
				m_startGroup.setSelectedCheckbox(m_disabledRadio);
			}

			// Codes 1 and 3 count as running and 2 and 4 as stopped; any other code disables all
			// buttons.
			if ((statusType == 1) || (statusType == 3))
			{
				m_srvStatLbl.setText("Running");
				m_startBtn.setEnabled(false);
				m_stopBtn.setEnabled(true);
				m_reloadBtn.setEnabled(true);
			}
			else if ((statusType == 2) || (statusType == 4))
			{
				m_srvStatLbl.setText("Stopped");
				m_startBtn.setEnabled(true);
				m_stopBtn.setEnabled(false);
				m_reloadBtn.setEnabled(false);
			}
			else
			{
				m_srvStatLbl.setText("Unknown");
				m_startBtn.setEnabled(false);
				m_stopBtn.setEnabled(false);
				m_reloadBtn.setEnabled(false);
			}
		}

		// This becomes the baseline for GetData and GetStartupQuery; without a stream it stays -1,
		// so any type then counts as changed.
		ini_startType = m_startType;
	}
}

public String GetStartup()
{
	// Returns the AUTO, MANUAL and DISABLED constant values as strings.
	if (m_startType == AUTO)
		return "2";
	else if (m_startType == MANUAL)
		return "1";
	else
		return "3";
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
private MIButton m_reloadBtn;

private int m_startType = AUTO;
/**
 * -1 matches no startup type, so until SetStartupData runs, GetStartupQuery always returns a
 * command.
 */
private int ini_startType = -1;
private String m_hostname = "";
private String m_ip = "";
private IOStream m_ioStream;
}
