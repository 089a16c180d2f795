/*
 * Shows and controls the DHCP service on one host: a status label, Start and Stop buttons, and a
 * choice of startup type. Every request goes through mui.uiIO as a text command that names m_ip,
 * followed by a read of the reply. StartPage loads the current startup type and status through
 * SetStartupData and records the loaded type as a baseline. Radio clicks change only m_startType.
 * StopPage(true) sends a SETSTARTUP command only when the choice differs from that baseline.
 */
import COM.zenvenix.ui.containers.NdBorderPanel;

import java.awt.CheckboxGroup;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;

/**
 * Property page showing the DHCP service status and startup type.
 */
public class DHCPServicePage extends Panel implements
		ItemListener, ActionListener
{
  /**
   * Numeric startup-type codes used by the radio handler, the SETSTARTUP command, the parsing in
   * SetStartupData and GetStartup; changing a value changes both what is sent and how replies are
   * read.
   */
  private static int AUTO      = 2;
  private static int MANUAL    = 1;
  private static int DISABLED  = 3;

  private mainUI mui;
  private GridBagLayout m_gb;
  private GridBagConstraints m_const;

  private MILabel m_srvStatLbl;
  private MILabel m_accountLbl;
  private MILabel m_timeLbl;

  private MICheckbox m_autoRadio, m_manualRadio,m_disabledRadio;
  private CheckboxGroup m_startGroup;

  private MIButton m_startBtn, m_stopBtn;

  // start service type
  private int m_startType= AUTO;
  /**
   * Startup type as last loaded from the server; GetData compares m_startType against it so that
   * an unchanged choice sends no command.
   */
  private int ini_startType = AUTO;
  /**
   * Host address appended to every command this page sends; it stays empty until SetHostName or
   * SetData supplies one.
   */
  protected String  m_ip = "";

  /**
   * Constructor
   *
   */
  public DHCPServicePage(mainUI mui)
  {
    this.mui = mui;
    m_gb  = new GridBagLayout();
    m_const = new GridBagConstraints();
    // The shared constraints give every row the full width (REMAINDER) and equal weight, so each
    // Build call below adds one row under the previous one.
    m_const.fill = GridBagConstraints.BOTH;
    m_const.gridwidth = GridBagConstraints.REMAINDER;
    m_const.insets = new Insets(3,40,3,40);
    m_const.weightx = 1.0;
    m_const.weighty = 1.0;

    // layout
    setLayout(m_gb);
    // Call order fixes the row order from top to bottom: status, buttons, startup type, then two
    // empty rows.
    BuildStatusPanel();
    BuildBtnPanel();
    BuildStartPanel();
    BuildAccountPanel();
    BuildTimePanel();
  }

  /**
   * show the running status of the service
   */
  private void BuildStatusPanel()
  {
    NdBorderPanel panel = new NdBorderPanel();
    panel.setLayout(new FlowLayout());
    panel.setLabel("DHCP Service Status", 4);
    panel.setLabelFont(dfInfo.DEF_FONT);

    m_srvStatLbl = new MILabel("Unknown");
    m_srvStatLbl.setFont(dfInfo.DEF_LARGE_FONT);
    panel.add(m_srvStatLbl);
    m_const.gridheight= 1;
    m_gb.setConstraints(panel, m_const);
    add(panel);
  }

  /**
   * the start and stop button of the service
   */
  private void BuildBtnPanel()
  {
    Container p = new Panel(new FlowLayout());
    m_startBtn  = new MIButton("Start");
    m_startBtn.addActionListener(this);

    m_stopBtn   = new MIButton("Stop");
    m_stopBtn.addActionListener(this);
    p.add(m_startBtn);
    p.add(m_stopBtn);
    m_const.gridheight= 1;
    m_gb.setConstraints(p, m_const);
    add(p);
  }

  /**
   * show type of service : automatic ,manual, disabled
   */
  private void BuildStartPanel()
  {
    NdBorderPanel panel = new NdBorderPanel();
    panel.setLayout(new FlowLayout());
    panel.setLabel("Service Startup Type", 4);
    panel.setLabelFont(dfInfo.DEF_FONT);
    // One CheckboxGroup makes the three boxes exclusive; Automatic starts selected to match the
    // AUTO default of m_startType.
    m_startGroup = new CheckboxGroup();
    m_autoRadio     = new MICheckbox("Automatic", m_startGroup, true);
    m_autoRadio.addItemListener(this);
    m_manualRadio   = new MICheckbox("Manual", m_startGroup, false);
    m_manualRadio.addItemListener(this);
    m_disabledRadio = new MICheckbox("Disabled", m_startGroup, false);
    m_disabledRadio.addItemListener(this);

    panel.add(m_autoRadio);
    panel.add(m_manualRadio);
    panel.add(m_disabledRadio);

    m_const.gridheight= 1;
    m_gb.setConstraints(panel, m_const);
    add(panel);
  }


  /**
   * empty placeholder panel for the account settings
   */
  private void BuildAccountPanel()
  {
    Panel panel = new Panel(new FlowLayout());

    m_const.gridheight= 1;
    m_gb.setConstraints(panel, m_const);
    add(panel);
  }

  private void BuildTimePanel()
  {
    Panel panel = new Panel(new FlowLayout());
    m_const.gridheight= 1;
    m_gb.setConstraints(panel, m_const);
    add(panel);
  }
  /**
   * handle button action
   */
  public void actionPerformed(ActionEvent evt)
  {
    Object src = evt.getSource();
    String cmd = "";
    if(src == m_startBtn)
      cmd = new StringBuffer("START DHCP ").append(m_ip).toString();
    else if(src == m_stopBtn)
      cmd = new StringBuffer("STOP DHCP ").append(m_ip).toString();

    String rtn = null;
    // Write and quickRead form a request/reply pair; the page changes only when the reply is
    // longer than two characters and begins with "OK" in any case, so a null or any other reply
    // leaves the label and buttons as they were.
    mui.uiIO.write(cmd);
    rtn = mui.uiIO.quickRead();
    if(rtn == null || rtn.length() <= 2 ||
       !(rtn.substring(0, 2).equalsIgnoreCase("OK")))
      return;
    // On success the buttons flip so that only the opposite action stays enabled.
    if(src == m_startBtn) {
      m_srvStatLbl.setText("Running");
      m_startBtn.setEnabled(false);
      m_stopBtn.setEnabled(true);
      return;
    } else if(src == m_stopBtn){
      m_srvStatLbl.setText("Stopped");
      m_startBtn.setEnabled(true);
      m_stopBtn.setEnabled(false);
    }
  }

  /**
   * handle the startup type change
   */
  public void itemStateChanged(ItemEvent evt)
  {
    Object src = evt.getSource();
    // Only records the chosen code; nothing is sent until StopPage is called with apply true.
    if(src == m_autoRadio)
      m_startType = AUTO;
    else if(src == m_manualRadio)
      m_startType = MANUAL;
    else if(src == m_disabledRadio)
      m_startType = DISABLED;
  }

  public void SetHostName(String s){
    m_ip = s;
  }

  public void SetData(Hashtable hash){
    // Each value is a String array and only its first element is used; a missing or null ipaddress
    // keeps the current m_ip.
    String vals[] = (String [])hash.get("ipaddress");
    if(vals != null && vals.length > 0 && vals[0] != null)
      m_ip = vals[0];

    vals = (String [])hash.get("id");
    // A present id enables both buttons and shows "Checking" until SetStartupData reads the real
    // status.
    if(vals != null && vals.length > 0 && vals[0] != null){
      m_startBtn.setEnabled(true);
      m_stopBtn.setEnabled(true);
      m_srvStatLbl.setText("Checking");
    }
  }

  /**
   * Reloads the page from the server each time it is started.
   */
  public void StartPage(){
    SetStartupData();
  }

  /**
   * Get User data
   */
  private void GetData()
  {
    // Sends "SETSTARTUP DHCP <m_ip> <code>" only when the choice differs from the loaded one;
    // switching from Automatic to Manual sends code 1. The reply is read but not checked.
    if(ini_startType != m_startType) {
      mui.uiIO.write(new StringBuffer("SETSTARTUP DHCP ").append(m_ip).append(" ").
              append(m_startType).toString());
      mui.uiIO.quickRead();
    }
  }

  /**
   * Stop the page
   */
  public void StopPage(boolean apply)
  {
    if(apply)  GetData();
  }


  public void SetStartupData(){
    // Queries the DHCP service object at m_ip for its startup and status attributes; readObj
    // returns an array of Hashtables and only the first is used.
    String config = new StringBuffer("Using Services With objectclass=DHCPservice WITH ipaddress=").append(
            m_ip).append(" With ?servicestartupDHCP=*,?servicestatusDHCP=* LIST").toString();
    mui.uiIO.write(config);
    Hashtable hash[] = mui.uiIO.readObj();
    // With no result the page falls back to Automatic and Unknown and takes Automatic as the new
    // baseline.
    if(hash == null || hash.length < 1) {
      m_startType= AUTO;
      m_startGroup.setSelectedCheckbox(m_autoRadio);
      m_srvStatLbl.setText("Unknown");
      ini_startType = m_startType;
      return;
    }
    // Keys are looked up in lowercase; a missing attribute leaves its value at -1.
    String vals[] = (String[])hash[0].get("?servicestartupdhcp");
    String vals1[] = (String[])hash[0].get("?servicestatusdhcp");
    int iVal = -1;
    int iVal1 = -1;

    if(vals != null)
      iVal = MITools.getIntValue(vals[0]);

    if(vals1 != null)
      iVal1 = MITools.getIntValue(vals1[0]);

    // Startup code 2 selects Automatic and 1 selects Manual; any other value, including -1 when
    // the attribute is absent, selects Disabled.
    if(iVal == AUTO){
      m_startType = AUTO;
      m_startGroup.setSelectedCheckbox(m_autoRadio);
    }
    else if(iVal == MANUAL){
      m_startType = MANUAL;
      m_startGroup.setSelectedCheckbox(m_manualRadio);
    }
    else{
      m_startType = DISABLED;
      m_startGroup.setSelectedCheckbox(m_disabledRadio);
    }

    // Status 1 or 3 counts as running and 2 or 4 as stopped; any other value, such as -1 when the
    // status is missing, shows Unknown and disables both buttons.
    if(iVal1 == 1 || iVal1 == 3){
      m_srvStatLbl.setText("Running");
      m_startBtn.setEnabled(false);
      m_stopBtn.setEnabled(true);
    }
    else if(iVal1 == 2 || iVal1 == 4){
      m_srvStatLbl.setText("Stopped");
      m_startBtn.setEnabled(true);
      m_stopBtn.setEnabled(false);
    }
    else{
      m_srvStatLbl.setText("Unknown");
      m_startBtn.setEnabled(false);
      m_stopBtn.setEnabled(false);
    }
    // The loaded type becomes the baseline that GetData compares against.
    ini_startType = m_startType;
  }

  public String GetStartup(){

    // Returns the same codes as the constants, as strings; Manual gives "1".
    if(m_startType == AUTO)
      return "2";
    else if(m_startType == MANUAL)
      return "1";
    else
      return "3";

  }

}
