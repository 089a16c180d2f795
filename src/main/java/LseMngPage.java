import COM.zenvenix.ui.containers.NdBorderPanel;
import COM.zenvenix.ui.grids.NdGridEvent;
import COM.zenvenix.ui.grids.NdGridListener;

import java.awt.BorderLayout;
import java.awt.CheckboxGroup;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.SocketException;
import java.util.Hashtable;
import java.util.Random;
import java.util.StringTokenizer;

public class LseMngPage extends Panel implements ActionListener, ItemListener {
   private Random rd = new Random();

   protected String[][] lseRange;
   private String srvDnsName;
   private String srvIP;
   private String location;
   private String lpName;
   private String lpStatus = "UNKNOWN";

   // constants
   private final int ALL = 1;
   private final int ACTIVE = 2;
   private final int INACTIVE = 3;
   private final int LOGON = 4;
   private final int LOGOFF = 5;
   private final int IPAUDIT = 10;
   private final int HOSTAUDIT = 11;
   private final int USERAUDIT = 12;

   // UI
   private mainUI mui;
   private MILabel m_poolLbl;
   private MILabel m_statLbl;
   private MILabel m_poolTxt;
   private MILabel m_statTxt;
   private MILabel m_viewLbl;
   private MIChoice viewChoice;
   protected MIGrid m_table;
   private MIButton m_refBtn;
   private MIButton m_delBtn;
   private MIButton m_expBtn;
   private MIButton m_convBtn;
   private MIButton m_ipBtn;
   private MIButton m_hostnameBtn;
   private MIButton m_usernameBtn;
   private MIButton m_selAllBtn;
   private CheckboxGroup m_showGrp;
   private MICheckbox m_allRadio;
   private MICheckbox m_activeRadio;
   private MICheckbox m_inactiveRadio;
   private GridBagLayout m_gb = new GridBagLayout();
   private GridBagConstraints m_const = new GridBagConstraints();
   private boolean isFromDHCP = true;

   private MenuItem popIP;
   private MenuItem popHostname;
   private MenuItem popUsername;
   private PopupMenu popup;
   private Panel listPnl;

   // state flags
   protected boolean isDelLse = false;
   protected boolean isConvertToStatic = false;
   private boolean isBackupSrv;
   private boolean isError = false;

   private int viewIndex = -1;
   private volatile UpdateLse loader; // the background loader of the lease list shown, if any

  static class popUpListener extends MouseAdapter{   
  public void mousePressed(MouseEvent e) {
      owner.showPopup(e);
  }
  
  public void mouseClicked(MouseEvent e) {
      owner.showPopup(e);
  }
  
  public void mouseReleased(MouseEvent e) {
      owner.showPopup(e);
    }

  popUpListener(LseMngPage lm) {
  owner = lm;
  }

  private LseMngPage owner;
}
  class MIGridListener implements NdGridListener {
      public void onGridEvent(NdGridEvent e) {
          int[] sel = m_table.getSelectedRows();
          if ((sel != null) && (sel.length > 0)) {
              if (sel.length > 1) {
                  m_ipBtn.setEnabled(false);
                  m_hostnameBtn.setEnabled(false);
                  m_usernameBtn.setEnabled(false);
              } else {
                  String[] line = m_table.getRowData(sel[0]);
                  if (line != null && line.length != 0 && line[0] != null && line.length >= 10) {
                      if ((line[2] != null) && (line[2].length() != 0) && !line[2].equals(" ")) { 
                          m_ipBtn.setEnabled(true);
                      } else {
                          m_ipBtn.setEnabled(false);
                      }
                      if ((line[3] != null) && (line[3].length() != 0) && !line[3].equals(" ")) {
                          m_hostnameBtn.setEnabled(true);
                      } else {
                          m_hostnameBtn.setEnabled(false);
                      }
                      if ((line[5] != null) && (line[5].length() != 0) && !line[5].equals(" ")) {
                          m_usernameBtn.setEnabled(true);
                      } else {
                          m_usernameBtn.setEnabled(false);
                      }
                  } else {
                      m_ipBtn.setEnabled(false);
                      m_hostnameBtn.setEnabled(false);
                      m_usernameBtn.setEnabled(false);
                  }
              }
          }
      }
  }
  public LseMngPage(mainUI mui, String[][] lseRange, String srvDnsName, String srvIP, String location, String lpName, boolean isBackupSrv) {
      setLayout(m_gb);
      this.mui = mui;
      this.lseRange = lseRange;
      this.srvDnsName = srvDnsName;
      this.srvIP = srvIP;
      this.location = location;
      this.lpName = lpName;
      this.isBackupSrv = isBackupSrv;

      buildPopupMenu();

      BuildInfoPanel();
      BuildListPanel();
      BuildBtnPanel();

      setLPstatus();
  }

  public void showPopup(MouseEvent e) {
      if (e.isPopupTrigger()) popup.show(m_table, e.getX(), e.getY());
  }

  private void buildPopupMenu() {
    // Create Popup Menu for user audit info
    popup = new PopupMenu();
   
    popIP = new MenuItem("View Audit by Address");
    popIP.addActionListener(this);
   
    popHostname = new MenuItem("View Audit by Host Name");
    popHostname.addActionListener(this);
   
    popUsername = new MenuItem("View Audit by User Name");
    popUsername.addActionListener(this);

    popup.add(popIP);
    popup.add(popHostname);
    popup.add(popUsername);
  }
   
  // build top panel
  private void BuildInfoPanel() {
      Panel pl = new Panel(new BorderLayout());
      Panel pl2 = new Panel(new BorderLayout());
      Panel pl3 = new Panel(new FlowLayout());

      if (lpName.length() == 0) {
          m_poolLbl = new MILabel("DHCP Service");
          m_poolTxt = new MILabel(srvDnsName);
          m_statLbl = new MILabel("Lease Pool Status");
          m_statTxt = new MILabel("Status Text");
          m_statLbl.setVisible(false);
          m_statTxt.setVisible(false);
      } else {
          m_poolLbl = new MILabel("Lease Pool");
          m_poolTxt = new MILabel(lpName);
          m_statLbl = new MILabel("Lease Pool Status");
          m_statTxt = new MILabel(lpStatus);
      }

      pl.add("North", m_poolLbl);
      pl.add("South", m_statLbl);
      pl2.add("North", m_poolTxt);
      pl2.add("South", m_statTxt);
      m_viewLbl = new MILabel("View ");
      viewChoice = new MIChoice();
      viewChoice.addItemListener(this);
      viewChoice.addItem("All Leases from DHCP");
      viewChoice.addItem("Active Leases from DHCP");
      viewChoice.addItem("Inactive Leases from DHCP");
      viewChoice.addItem("All Leases from UAM");
      viewChoice.addItem("Active Leases from UAM");
      viewChoice.addItem("Inactive Leases from UAM");
      viewChoice.addItem("Logon Leases from UAM");
      viewChoice.addItem("Logoff Leases from UAM");

      pl3.add(m_viewLbl);
      pl3.add(viewChoice);

      m_const.gridheight = 1;
      m_const.gridwidth = 1;
      m_const.weightx = .5;
      m_const.weighty = 0.;
      m_const.fill = GridBagConstraints.HORIZONTAL;
      m_const.anchor = GridBagConstraints.WEST;
      m_const.insets = new Insets(3, 15, 7, 2);
      m_gb.setConstraints(pl, m_const);
      add(pl);

      m_const.gridwidth = 1;
      m_const.weightx = .5;
      m_const.insets = new Insets(3, 2, 7, 20);
      m_gb.setConstraints(pl2, m_const);
      add(pl2);

      m_const.anchor = GridBagConstraints.EAST;
      m_const.gridwidth = GridBagConstraints.REMAINDER;
      m_const.weightx = 1;
      m_const.insets = new Insets(3, 20, 7, 3);
      m_gb.setConstraints(pl3, m_const);
      add(pl3);

  }

  // create the info table of leases
  private void BuildListPanel() {
      listPnl = new Panel(new BorderLayout());
    GridHeadInfo[] labels = new GridHeadInfo[12];
    labels[0] = new GridHeadInfo("IP Address", 100, 1, 2);
    labels[1] = new GridHeadInfo("Host Name", 80);
    labels[2] = new GridHeadInfo("Logon Domain", 90);
    labels[3] = new GridHeadInfo("User Name", 80);
    labels[4] = new GridHeadInfo("Start Time", 130);
    labels[5] = new GridHeadInfo("End Time", 130);
    labels[6] = new GridHeadInfo("MAC Address", 110);
    labels[7] = new GridHeadInfo("Status", 50);
    labels[8] = new GridHeadInfo("Type", 65);
    labels[9] = new GridHeadInfo("Hardware", 70);
    labels[10] = new GridHeadInfo("UID", 100);
    labels[11] = new GridHeadInfo("Options", 150);
    m_table = new MIGrid(labels, null);
    m_table.addNdGridListener(new MIGridListener());

    m_table.add(popup);
    m_table.addMouseListener(new popUpListener(this));

    m_table.setIndentValue(2);
    m_table.setSortCol(-1);
    m_table.setHeaderBackground(dfInfo.DEF_BKGRND);
    m_table.setColorLabel(true);

    String[][] data = buildLeaseData(ALL);

    m_table.changeData(data);

      listPnl.add("Center", m_table);

    m_const.gridwidth = GridBagConstraints.REMAINDER;
    m_const.gridheight = 3;
    m_const.weighty = 1.0;
    m_const.anchor = GridBagConstraints.CENTER;
    m_const.fill = GridBagConstraints.BOTH;
    m_const.insets = new Insets(7, 15, 1, 15);
    m_gb.setConstraints(listPnl, m_const);
    add(listPnl);
  }

  // creat the button panel
  private void BuildBtnPanel() {
    NdBorderPanel pl = new NdBorderPanel();
    pl.setLayout(new FlowLayout());
    pl.setLabel(" Action ", 4);
    pl.setLabelFont(dfInfo.DEF_FONT);
    m_refBtn = new MIButton("Refresh");
    m_refBtn.addActionListener(this);
    m_delBtn = new MIButton("Delete");
    m_delBtn.addActionListener(this);
    m_convBtn = new MIButton("Convert to Static");
    m_convBtn.addActionListener(this);
    m_expBtn = new MIButton("Export to Browser");
    m_expBtn.addActionListener(this);
    m_selAllBtn = new MIButton("Select All");
    m_selAllBtn.addActionListener(this);
    pl.add(m_refBtn);
    pl.add(m_delBtn);
    pl.add(m_convBtn);
    pl.add(m_expBtn);
    pl.add(m_selAllBtn);
    if (isBackupSrv) m_delBtn.setEnabled(false);

    NdBorderPanel pl2 = new NdBorderPanel();
    pl2.setLayout(new FlowLayout());
    pl2.setLabel(" View Audit By ", 4);
    pl2.setLabelFont(dfInfo.DEF_FONT);
    m_ipBtn = new MIButton("Address");
    m_ipBtn.setEnabled(false);
    m_ipBtn.addActionListener(this);
    m_hostnameBtn = new MIButton("Host Name");
    m_hostnameBtn.setEnabled(false);
    m_hostnameBtn.addActionListener(this);
    m_usernameBtn = new MIButton("User Name");
    m_usernameBtn.setEnabled(false);
    m_usernameBtn.addActionListener(this);
    pl2.add(m_ipBtn);
    pl2.add(m_hostnameBtn);
    pl2.add(m_usernameBtn);

    m_const.gridwidth = 2;
    m_const.gridheight = GridBagConstraints.REMAINDER;
    m_const.weighty = 0.0;
    m_const.anchor = GridBagConstraints.WEST;
    m_const.fill = GridBagConstraints.HORIZONTAL;
    m_const.insets = new Insets(4, 15, 4, 2);
    m_gb.setConstraints(pl, m_const);
    add(pl);

    m_const.gridwidth = GridBagConstraints.REMAINDER;
    m_const.insets = new Insets(4, 2, 4, 15);
    m_gb.setConstraints(pl2, m_const);
    add(pl2);
  }

  public void showAuditInfo(int rw, int type) {
      String[] row = null;
      String[][] auditData = null;
      String title = "";
      String filter = "";
      String[] lines;
      
      String[][] info = m_table.getData();
      if ((info == null) || rw < 0 || rw > info.length) { 
          MITools.DEBUG("Wrong row: " + rw);
          return;
      }
      
      row = m_table.getRowData(rw);

      switch (type) {
      case IPAUDIT:
          filter = "\u0001,"+row[2]+",\u0001";
          title = "IP address of "+row[2];
          break;
      case HOSTAUDIT:
          filter = "\u0001"+row[3]+",,\u0001";
          title = "host name of "+row[3];
          break;
      case USERAUDIT:
          filter = "\u0001,,"+row[5]+"\u0001";
          title = "user name of "+row[5];
          break;
      default:
          return;
      }

      try {
          mui.uiIO.CurrentSocket.setSoTimeout(0);
      } catch (SocketException se) {
          //just write the info to log
          MITools.DEBUG("Import: Can not set socket time out to zero");
      }

      mui.uiIO.write("GETAUDIT "+'\u0001'+location+'\u0001'+" *"+" "+filter+" I *");
      lines = mui.uiIO.readUAM();

      try {
          mui.uiIO.CurrentSocket.setSoTimeout(dfInfo.SOCKET_TIMEOUT);
      } catch(SocketException se) {
          //just write the info to log
          MITools.DEBUG("Import: Can not set socket time out back to default");
      }

      if (lines == null || lines.length <= 0) {
          MITools.postmsg(mui, "ERROR", "No lease audit information found.");
          return;
      }
      
      if ((lines.length %11) == 0) {
          auditData = new String[(lines.length/11)][10];

          for (int i=0;i<auditData.length;i++) {
              
              auditData[i][0] = lines[i*11+4];
              auditData[i][1] = lines[i*11+1];
              auditData[i][2] = lines[i*11+2];
              auditData[i][3] = lines[i*11];
              auditData[i][4] = lines[i*11+6];
              auditData[i][5] = lines[i*11+5];
              auditData[i][6] = lines[i*11+3];
              auditData[i][7] = lines[i*11+7];
              auditData[i][8] = lines[i*11+8];
              auditData[i][9] = lines[i*11+10];
          }
          new LseAuditDlg(mui, auditData, title).setVisible(true);

      } else {
          if (lines[0].startsWith("ERROR"))
              MITools.postmsg(mui, "Information", lines[0]);
          else
              MITools.postmsg(mui, "ERROR", "No lease audit information found.");
      }
  }

  /**
    When a button is pressed, the action is performed accordingly.
  */
  public void actionPerformed(ActionEvent evt) {
      Object obj = evt.getSource();
      if (obj == m_refBtn) {
          // refresh the selected pool
          refresh();

      } else if (obj == m_delBtn) {
          // delete selected lease
          delLse(false);

      } else if (obj == m_convBtn) {
          convertToStat();

      } else if (obj == m_expBtn) {
          // call function to export data
          showInBrowser();
      } else if (obj == m_selAllBtn) {
          // select all leases in the list pane
          String[][] data = m_table.getData();
          if (data != null) {
              for (int i=0; i<data.length; i++) {
                  m_table.selectRow(i);
              }
              m_table.redrawAll();
          }

          // disable the UAM view buttons if more than one lease selected
          if ((data != null) && (data.length > 1)) {
              m_ipBtn.setEnabled(false);
              m_hostnameBtn.setEnabled(false);
              m_usernameBtn.setEnabled(false);
          }
      } else if (obj == m_ipBtn) {
          showAuditInfo(m_table.getSelectedRow(), IPAUDIT);
      } else if (obj == m_hostnameBtn) {
          showAuditInfo(m_table.getSelectedRow(), HOSTAUDIT);
      } else if (obj == m_usernameBtn) {
          showAuditInfo(m_table.getSelectedRow(), USERAUDIT);
      }
  }

  /**
    When an item is selected, the corresponding action will perform.
  */
  public void itemStateChanged(ItemEvent evt) {
      if (evt.getSource() == viewChoice) {
          int index= viewChoice.getSelectedIndex();
          if (index == viewIndex) return; // no change
          viewIndex = index;
          if (viewIndex < 3) {
              m_convBtn.setEnabled(true);
              m_delBtn.setEnabled(!isBackupSrv);
          } else {
              m_convBtn.setEnabled(false);
              m_delBtn.setEnabled(false);
          }
          String[][] rows;
          setCursor(dfInfo.WAIT_CURSOR);
          switch(viewIndex) {
          case 0: //DHCP all
              isFromDHCP = true;
              rows = buildLeaseData(ALL);
              m_table.changeData(rows);
              break;
          case 1: //DHCP active
              isFromDHCP = true;
              rows = buildLeaseData(ACTIVE);
              m_table.changeData(rows);
              break;
          case 2: //DHCP inactive
              isFromDHCP = true;
              rows = buildLeaseData(INACTIVE);
              m_table.changeData(rows);
              break;
          case 3: //UAM all
              isFromDHCP = false;
              rows = buildUAMData(ALL);
              m_table.changeData(rows);
              break;
          case 4: //UAM active
              isFromDHCP = false;
              rows = buildUAMData(ACTIVE);
              m_table.changeData(rows);
              break;
          case 5: //UAM inactive
              isFromDHCP = false;
              rows = buildUAMData(INACTIVE);
              m_table.changeData(rows);
              break;
          case 6: //UAM logon
              isFromDHCP = false;
              rows = buildUAMData(LOGON);
              m_table.changeData(rows);
              break;
          case 7: //UAM logoff
              isFromDHCP = false;
              rows = buildUAMData(LOGOFF);
              m_table.changeData(rows);
              break;
          }
          m_table.deselectAll();
          setCursor(dfInfo.DEFAULT_CURSOR);
      }     
  }

  private void convertToStat() {
      setCursor(dfInfo.WAIT_CURSOR);

      int[] selectRows = m_table.getSelectedRows();
      if (selectRows == null || selectRows.length <= 0) {
          setCursor(dfInfo.DEFAULT_CURSOR);
          return;
          
      }
      String[] row;
      String ip = "";
      String dn;
      String mac;
      String rn;
      String hn;
      String ho;
      String type;
      String error = "";
      
      for (int i=0;i<selectRows.length;i++) {
          row = m_table.getRowData(selectRows[i]);
          type = row[10];
          if (!type.equalsIgnoreCase("Static")) {
              mac = row[8];
              dn = MITools.getDnFrmMac(mac);                
              if (dn.length() != 0) {
                  rn = row[1];
                  //Use the hostname as an CN
                  hn = row[3];
                  if (hn.trim().length() == 0) {
                      hn = "host-"+dn;
                  }
                  ho = row[11];
                  ip = row[2];

                  StringBuffer req = new StringBuffer(256);
                  req.append(rn);
                  req.append( " Using \u0001");
                  req.append(dn);
                  req.append("\u0001 With \u0001Objectclass=StaticLease,cn=");
                  req.append(hn);
                  req.append(",MacAddress=");
                  req.append(mac);
                  req.append(",hardware-opt=");
                  req.append(ho);
                  req.append(",IPAddress=");
                  req.append(ip);
                  req.append("\u0001");
                  req.append(" ADD");
          
                  mui.uiIO.write(req.toString());
                  String rtn;
                  rtn = mui.uiIO.quickRead();
                  if (rtn.length() > 2 && rtn.substring(0, 2).equalsIgnoreCase("OK")) {
                      // Static lease added
                      // update its info in the table
                      if (row[3].trim().length() == 0) {
                          row[3] = hn;
                      }
                      row[0] = "3";
                      row[10] = "Static";
                      row[9] = "Active";
                      row[6] = "1970/01/01 00:00:00";
                      row[7] = "2038/01/19 03:14:07";
                      m_table.changeRow(row, selectRows[i]);
                      // Remove the Dynamic lease from the lease database
                      mui.uiIO.write("DELETELEASEACTIVE"+" "+srvIP+" "+ip);
                      rtn = mui.uiIO.quickRead();
                  } else {
                      if (error.length() == 0) error = row[2];
                      else error = error + ", " +row[2];
                  }
              } else {
                  if (error.length() == 0) error = row[2];
                  else error = error + ", " +row[2];
              }
          }
      }
      isConvertToStatic = true;
      if (error.length() > 0) {
          error = "Cannot convert the following lease(s) to static leases.  Please make sure these leases have valid MAC addresses, and that no other static leases have the same MAC addresses in the lease pool: "+error;
          MITools.postmsg(mui, "Error", error);
      }
      setCursor(dfInfo.DEFAULT_CURSOR);
  }

  private void showInBrowser() {
      setCursor(dfInfo.WAIT_CURSOR);
      // pop up the window to show data in browser
      MITools.ExportToBrowser(m_table, mui, "Lease Information");
      setCursor(dfInfo.DEFAULT_CURSOR);
  }

  private void refresh() {
      String[][] data;
      setCursor(dfInfo.WAIT_CURSOR);
      
      switch(viewChoice.getSelectedIndex()) {
      case 0: //DHCP all
          data = buildLeaseData(ALL);
          m_table.changeData(data);
          break;
      case 1: //DHCP active
          data = buildLeaseData(ACTIVE);
          m_table.changeData(data);
          break;
      case 2: //DHCP inactive
          data = buildLeaseData(INACTIVE);
          m_table.changeData(data);
          break;
      case 3: //UAM all
          data = buildUAMData(ALL);
          m_table.changeData(data);
          break;
      case 4: //UAM active
          data = buildUAMData(ACTIVE);
          m_table.changeData(data);
          break;
      case 5: //UAM inactive
          data = buildUAMData(INACTIVE);
          m_table.changeData(data);
          break;
      case 6: //UAM logon
          data = buildUAMData(LOGON);
          m_table.changeData(data);
          break;
      case 7: //UAM logoff
          data = buildUAMData(LOGOFF);
          m_table.changeData(data);
          break;
          
      }
      setLPstatus();
      setCursor(dfInfo.DEFAULT_CURSOR);
  }

  public void setLPstatus() {
      if (lpName == null || lpName.length() <= 0) return;
      String status = "UNKNOWN";
      if (!isError) {
          mui.uiIO.write("Using LeasePools With "+'\u0001'+"cn="+lpName+'\u0001'+" With ?leasecount=* List");
          Hashtable[] rslt = mui.uiIO.readObj();
          
          if ((rslt != null) && (rslt.length > 0)) {
              String[] line1 = (String[])rslt[0].get("?leasecount");
              if ((line1 != null) && (line1.length > 0) && (line1[0] != null) && (line1[0].length() > 0)) {
                  StringTokenizer st = new StringTokenizer(line1[0]," ");
                  if (st.countTokens() == 4) {
                      int unused = MITools.getIntValue(st.nextToken());
                      int abandon = MITools.getIntValue(st.nextToken());
                      st.nextToken(); // third value is not used
                      int lease = MITools.getIntValue(st.nextToken());
                      if (unused>=0 && abandon>=0 && lease>=0) {
                          int total = unused+lease;
                          int used = abandon+lease;
                          if (total > 0) {
                              status = String.valueOf(used)+"/"+String.valueOf(total)+" ("+used*100/total+" %) leases currently in use";
                          }
                      }
                  }
              }
          }
      }     
    m_statTxt.setText(status);
  }

  // delete the lease by calling the core interface
  private void delLse(boolean delAll) {
      String[][] info;
      String[] line;
      String ip = "";
      
      Hashtable[] rslt;
      String rtn = "";

      if (delAll) {
          info = m_table.getData();
      } else {
          info = m_table.getSelectedPtr();
      }
      if ((info == null) || (info.length == 0)) return;
      setCursor(dfInfo.WAIT_CURSOR);
      for (int i=0;i<info.length;i++) {
          line = info[i];
          if (line == null || line.length < 10) continue;
          
          if (line[10].equalsIgnoreCase("Static")) {
              // look up the static lease object by its MAC address and delete it
              mui.uiIO.write("Using leasepools With objectclass=staticlease With macaddress="+line[8]+" RLIST");
              rslt = mui.uiIO.readObj();
              if (rslt == null || rslt.length <= 0) {
                  MITools.postmsg(mui, "ERROR", "Can not find the static lease in the data store.  The DHCP server may contain old lease information.  Please update and restart the server.");
                  setCursor(dfInfo.DEFAULT_CURSOR);
                  return;
              }
              String rn = MITools.getObjId(((String[])rslt[0].get("id"))[0]);
                  
              if (rn != null && rn.length() > 0) {
                  // remove the lease from the data store
                  mui.uiIO.write(rn+" DEL");
                  rtn = mui.uiIO.quickRead();
              }
          } else {
              // get the IP address
              ip = line[2];
              // call disp interface to delete the lease
              mui.uiIO.write("DELETELEASEACTIVE"+" "+srvIP+" "+ip);
              rtn = mui.uiIO.quickRead();
          }
      }

      if (viewIndex >= 3) {// UAM need to set the status to inactive
          for (int i=0;i<info.length;i++) {
              info[i][0] = "1";
              info[i][9] = "Inactive";
          }
          m_table.redrawAll();
      } else { // DHCP should delete it
          if (info.length == 1) {
              if (rtn.length() > 2 && rtn.substring(0, 2).equalsIgnoreCase("OK")) {
                  // Successful delete the lease
                  m_table.delSelectedRow();
              }
          } else {
              m_table.delSelectedRows();
              m_table.deselectAll();
          }
      }
      isDelLse = true;
      setLPstatus();
      setCursor(dfInfo.DEFAULT_CURSOR);
  }
   
  private String getFullRange() {
      // get all overall range start from UI
      String fullRange = null;
      if (lseRange == null || lseRange.length == 0) return fullRange;
      int i = lseRange[0][1].indexOf(' ');
      if (i <= 0) return fullRange;
      String start = lseRange[0][1].substring(0, i);
      i = lseRange[lseRange.length-1][1].indexOf(' ');
      if (i <=0) return fullRange;
      String end = lseRange[lseRange.length-1][1].substring(i+1);
      if (MITools.checkIP(start) && MITools.checkIP(end)) {
          fullRange = start+"-"+end;
      }
      return fullRange;
  }

  /*
    Build UAM audit data for the lease pool range (or the whole service
    when no lease pool is set) according to the filter type
  */
  public String[][] buildUAMData(int type) {
      String[][] data = null;
      String filter = "";
      String[] lines;
      String range = "";
      String service = srvIP;
      if ((lpName != null) && (lpName.length() != 0)) {
          if (lseRange == null || lseRange.length == 0) return data;
          range = getFullRange();
          if (range == null || range.length() == 0) return data;
      }

      switch(type) {
      case ALL:
          filter = "EG";
          break;
      case ACTIVE:
          filter = "AG";
          break;
      case INACTIVE:
          filter = "IG";
          break;
      case LOGON:
          filter = "LG";
          service = "*";
          break;
      case LOGOFF:
          filter = "OG";
          service = "*";
          break;
      }

      try {
          mui.uiIO.CurrentSocket.setSoTimeout(0);
      } catch (SocketException se) {
          //just write the info to log
          MITools.DEBUG("Import: Can not set socket time out to zero");
      }
      mui.uiIO.write("GETAUDIT "+'\u0001'+location+'\u0001'+" "+service+" "+'\u0001'+","+range+","+'\u0001' +" I "+filter);
      lines = mui.uiIO.readUAM();

      if (!service.equals("*")) {
          service = getPeerIP();
          if (MITools.checkIP(service)) {
              mui.uiIO.write("GETAUDIT "+'\u0001'+location+'\u0001'+" "+service+" "+'\u0001'+","+range+","+'\u0001'+" I "+filter);
              String[] lines1 = mui.uiIO.readUAM();
              lines = MITools.joinData(lines, lines1);
          }        
      }
      try {
          mui.uiIO.CurrentSocket.setSoTimeout(dfInfo.SOCKET_TIMEOUT);
      } catch(SocketException se) {
          //just write the info to log
          MITools.DEBUG("Import: Can not set socket time out back to default");
      }

      if (lines == null || lines.length <= 0) {
          return data; // not found
      }
      
      if ((lines.length %11) == 0) {
          data = new String[lines.length/11][14];
          for (int i=0; i<data.length; i++) {
              int k = 11 * i; // 11 fields per audit record
              if (viewIndex < 6) {
                  if (lines[k+9].equalsIgnoreCase("activeflag")) {
                      data[i][0] = "2";
                      data[i][9] = "Active";
                  } else {
                      data[i][0] = "1";
                      data[i][9] = "Inactive";
                  }
              } else { // logon/logoff
                  data[i][0] = "0";
                  data[i][9] = " ";
              }
              data[i][1] = "";
              data[i][10] = " ";
              data[i][2] = lines[k+4]; // IP address
              data[i][3] = lines[k+1];
              int j = lines[k+3].indexOf(' '); // mac address and hardware option
              if (j > 0) {
                  data[i][8] = lines[k+3].substring(0,j);
                  data[i][11] = lines[k+3].substring(j+1);
              } else {
                  data[i][8] = lines[k+3];
                  data[i][11] = " ";
              }
              data[i][6] = lines[k+6];
              data[i][7] = lines[k+5];
              data[i][12] = " ";
              data[i][13] = " ";
              data[i][4] = lines[k+2];
              data[i][5] = lines[k];
          }
          return data;
      } else {// return error
          if (lines[0].startsWith("ERROR")) MITools.postmsg(mui, "ERROR", lines[0]);
      }
      return data;
  }

  private String getPeerIP() {
      mui.uiIO.write("Using services With peername="+srvDnsName+" With ipaddress=* List");
      String pIP = "";//peer IP
      Hashtable[] rslt = mui.uiIO.readObj();
      if ((rslt != null) && (rslt.length > 0)) {
              String[] line = (String[])rslt[0].get("ipaddress");
              if ((line != null) && (line.length > 0) && (line[0] != null)) {
                  pIP  = line[0];
              }
      }
      return pIP;
  }

  public String[][] buildLeaseData(int type) {
      return buildDynamicData(type);
  }

  // load the first range that returns leases; the remaining ranges are loaded in the background
  private String[][] buildDynamicData(int type) {
      String[][] data = null;
      String filter = "";
      String[][] lines;
      int k;
      
      if (lseRange == null || lseRange.length == 0) return data;
      isError = false;
      loader = null; // the rows of an earlier loader no longer belong to the list
      // set cursor for the application
      setCursor(dfInfo.WAIT_CURSOR);
      switch(type) {
          case ALL:
      filter = " e";
      break;
  case ACTIVE:
      filter = " a";
      break;
  case INACTIVE:
      filter = " i";
      break;
        }
    String srvIP = this.srvIP;
    // take srv name as IP if not available
    if (srvIP.length() == 0) srvIP = srvDnsName;

    try {
    mui.uiIO.CurrentSocket.setSoTimeout(0);
    } catch (SocketException se) {
    //just write the info to log
    MITools.DEBUG("Import: Can not set socket time out to zero");
    }
    
    for (k=0;k<lseRange.length;k++) {
        // start with first range with result
        mui.uiIO.write("GETLEASERANGEACTIVE"+" "+srvIP+" "+lseRange[k][1]+filter);
        lines = mui.uiIO.readLease();
        
        if ((lines != null) && (lines.length != 0)) {
            if (lines[0][0].startsWith("ERROR")) {
                isError = true;
                MITools.postmsg(mui, "ERROR", lines[0][0]);
                setCursor(dfInfo.DEFAULT_CURSOR);
                return null;
            }
            data = getLeaseData(lines, lseRange[k][0]);
            break;
        } // nothing found in this range, try the next one
    }

    try {
    mui.uiIO.CurrentSocket.setSoTimeout(dfInfo.SOCKET_TIMEOUT);
    } catch(SocketException se) {
    //just write the info to log
    MITools.DEBUG("Import: Can not set socket time out back to default");
    }

    if ((k+1) < lseRange.length) {
        // disable Select All until the remaining ranges are loaded
        enableSelectAllBtn(false);
        (loader = new UpdateLse(this, filter, k+1)).start();
    }
    
    setCursor(dfInfo.DEFAULT_CURSOR);
    return data;
  }

  static String[][] getLeaseData(String[][] lines, String range) {
      String[][] data = null;
      if ((lines == null) || (lines.length == 0)) return data;
      if (lines[0].length < 10) return data;
      data = new String[lines.length][14];
      for (int i=0; i<data.length; i++) {
          data[i][1] = range;
          if (lines[i][7].equalsIgnoreCase("TRUE")) {
              data[i][10] = "Static";
              data[i][9] = "Active";
              data[i][0] = "3"; //static lease tag
          } else {
              data[i][10] = "Dynamic";
              if (lines[i][8].equalsIgnoreCase("TRUE")) {
                  data[i][9] = "Active";
                  data[i][0] = "2"; //active dynamic lease tag
              } else {
                  data[i][9] = "Inactive";
                  data[i][0] = "1"; //inactive dynamic lease tag
              }
          }
          data[i][2] = lines[i][0]; // IP address
          data[i][3] = lines[i][5]; // host name
          data[i][8] = lines[i][3]; // mac address
          data[i][11] = lines[i][6];
          data[i][6] = lines[i][1]; // Startime
          data[i][7] = lines[i][2]; // Endtime
          data[i][12] = lines[i][4];
          data[i][13] = lines[i][9];
          data[i][4] = " ";
          data[i][5] = " ";
      }

    return data;
  }

  public void enableSelectAllBtn(boolean isEnabled) {
      if (m_selAllBtn == null) return;
      m_selAllBtn.setEnabled(isEnabled);
  }

  public int getViewIndex() {
      return viewChoice.getSelectedIndex();
  }

  static class UpdateLse extends Thread {
      public UpdateLse(LseMngPage owner,  String lseFilter, int start) {
          this.owner = owner;
          lseIO = dfInfo.updateIO;
          jLseChar = lseFilter; // lease type filter
          jStartRange = start; // first range to be loaded
      }
    private LseMngPage owner;
    IOStream lseIO;
    String jLseChar;
    int jStartRange;
    private void makeNewConnection() {
        // make a new connection
        try {
            if (lseIO != null)
                lseIO.CurrentSocket.close();
        } catch (IOException ee) {
            if (dfInfo.debug) ee.printStackTrace(); // just log out
        }
        IOStream temp = MITools.keyExchange();
        if (temp != null) {
            //establish the new connection and return
            dfInfo.updateIO = temp;// save the ref
            this.lseIO = dfInfo.updateIO;
        } else {// need to log off the user and return
            MITools.postmsg(owner.mui, "ERROR", "Network Error Exception.  Please make sure the Meta IP/Manager is running then log in again.");
            owner.mui.Quit();
        }
    }
    // load the remaining lease ranges
    public void run() {
        int index = owner.getViewIndex();
        String lsrvIP = owner.srvIP;
        if (!MITools.checkIP(lsrvIP)) lsrvIP = owner.srvDnsName;
        if ((owner.lseRange == null) || (lsrvIP == null) || (jLseChar == null) || (!(owner.lseRange.length >= jStartRange))) return;
        if (lseIO == null || lseIO.errFlag) {
            makeNewConnection();
            if (lseIO == null) return; // no connection: the user has been logged off
        }
        String[][] lines;
        String[][] leaseData;
        //get the rest of lease range and update data
        for (int i=jStartRange;i<owner.lseRange.length;i++) {
            lines = lseIO.queryForLease("GETLEASERANGEACTIVE"+" "+lsrvIP+" "+owner.lseRange[i][1]+jLseChar);
            if ((lines != null) && (lines.length != 0) && !lines[0][0].startsWith("ERROR")) {
                leaseData = LseMngPage.getLeaseData(lines, owner.lseRange[i][0]);
            } else continue; // not found or return error. ignore it
            if (index != owner.getViewIndex() || owner.loader != this) break;// it has been changed or reloaded
            final String[][] rows = leaseData;
            EventQueue.invokeLater(new Runnable() {
                public void run() { // update data on the event thread, once its list is set, unless that list was replaced
                    if (owner.loader == UpdateLse.this && index == owner.getViewIndex()) owner.m_table.addData(rows);
                }
            });
        } 
        if (owner.loader == this || owner.loader == null) owner.enableSelectAllBtn(true);//enable at the end of update, unless a newer loader runs
    }
  }
}
