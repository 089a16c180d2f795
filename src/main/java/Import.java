/*
 * Shows a dialog that imports either a full BIND configuration or a single zone file into the
 * administration database through the server connection in mui.uiIO. A choice switches a card
 * panel between the BIND fields and the zone fields, and the DNS services listed by the server
 * fill a second choice. On OK, finish checks the fields of the current card and sends one IMPORT
 * command that carries the file path, an option string and the chosen service's name, cn and
 * address. It then copies the server's progress lines into an UpdateResult dialog. The "New DNS"
 * button opens a DNSSrvSheet, and when that sheet closes dnsListenner reloads the service list.
 * dnsInfo and m_dnsNameChoice must stay aligned by index.
 */
import COM.zenvenix.ui.containers.NdBorderPanel;

import java.awt.CardLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.SocketException;
import java.util.Hashtable;
import java.util.Vector;

public class Import extends MIDialog implements ItemListener,
                                 ActionListener

{

  /**
   * Runs when the DNS service sheet closes. If the sheet returned data, it forwards the event to a
   * PropertyAdapter for the main window, rebuilds the service choice and selects the first dnsname
   * that was entered.
   */
  public static class dnsListenner extends WindowAdapter {
    private Import owner;
    private mainUI main;
    private Import imp;

    public dnsListenner(Import o, mainUI m, Import i) {
      super();
      owner = o;
      owner = o;
      main = m;
      imp = i;
    }
    public void windowClosing(WindowEvent e) {
      DNSSrvSheet target;
      // The cast holds because actionPerformed registers this listener on a DNSSrvSheet.
      target = (DNSSrvSheet) e.getSource();
      Hashtable h;
  h = target.GetData();
  // When the sheet yields no data, the choice and dnsInfo are left as they were.
  if (h != null) {
    String as[];
    as = (String[]) h.get("dnsname");
    PropertyAdapter pa;
    pa = new PropertyAdapter(main);
    pa.windowClosing(e);
    // PopulateDNS only appends to the choice, so the choice is cleared first. PopulateDNS also
    // rebuilds dnsInfo, which keeps the choice indices aligned with its entries.
    imp.m_dnsNameChoice.removeAll();
    imp.PopulateDNS();
    // Selects the new service only when a non-empty name was entered.
    if (as != null && as.length > 0)
      if (as[0] != null && as[0].length() > 0)
        imp.m_dnsNameChoice.select(as[0]);
  }
    }
  }

  /**
   * Main window whose uiIO connection carries every request this dialog makes.
   */
  private mainUI mui;
  private String dm;
  private String filename;

  private Checkbox m_dnsCheck;
  private Checkbox m_zoneCheck;
  private Checkbox m_BIND81Check;
  private Checkbox m_BIND49Check;

  private MILabel m_bindPathLbl;
  private MILabel m_bindTypeLbl;
  private MILabel m_zonePathLbl;
  private MILabel m_zoneNameLbl;

  private MITextField m_bindPathEdit;
  private MITextField m_zoneName;
  private MITextField m_zonePathEdit;

  protected MIChoice m_dnsNameChoice;
  protected MIChoice m_exportTypeChoice;
  private MIButton m_newdnsBtn;
  private Panel cPanel;

  /**
   * Holds one String[3] for each usable DNS service: dnsname, cn and ipaddress. Element i backs
   * item i of m_dnsNameChoice, and finish depends on that match.
   */
  private Vector dnsInfo;

  /**
   * Switches the data panel between the "BIND" and "ZONE" cards.
   */
  private CardLayout m_cardLayout;
  private NdBorderPanel m_dataPnl;

  public Import(mainUI m) {
    super(m, "Import", false);
    setSize(insets().left + insets().right + 600, 
             insets().top + insets().bottom + 440);
    // This must be assigned before PopulateDNS runs, because PopulateDNS reads mui.uiIO.
    mui = m;
    AddDataPanel();
    PopulateDNS();
  }

  private void AddDataPanel() {
  GridBagLayout       gb;
  GridBagConstraints  gbc;
  Component           component;

  // One GridBagLayout serves all three panels, and one constraints object is reused. Each setting
  // such as fill, anchor or gridheight carries over to later components until it is reassigned, so
  // set every field a component needs before calling setConstraints.
  gb = new GridBagLayout();
  gbc = new GridBagConstraints();
  Panel praPnl = new Panel();
  Container bindPnl = new Panel();
  Container zonePnl = new Panel();

  praPnl.setLayout(gb);
  bindPnl.setLayout(gb);
  zonePnl.setLayout(gb);

  gbc.fill = GridBagConstraints.BOTH;

  // "What do you want to import"
  gbc.gridwidth = GridBagConstraints.REMAINDER;
  // gridheight stays 3 for every component added after this until the card panel sets it again.
  gbc.gridheight = 3;
  gbc.weightx = 1.0;
  gbc.weighty = 0;
  gbc.insets = new Insets(5, 10, 5, 10);
  MIMultiLabel w = new MIMultiLabel("This tool reads existing BIND configuration and zone file information, and copies it into the Meta IP administration database.",
                   2);
  gb.setConstraints(w,gbc);
  praPnl.add(w); 
      
  // What to import

  MILabel wti = new MILabel("I would like to import");
  gbc.gridwidth = 2;
  gbc.insets = new Insets(5,14, 5, 2);
  gb.setConstraints(wti,gbc);
  praPnl.add(wti);

  // Item 0 is the full configuration and item 1 is the single zone file. itemStateChanged and
  // finish both test for index 0, so the order must not change.
  m_exportTypeChoice = new MIChoice();
  m_exportTypeChoice.addItemListener(this);
  m_exportTypeChoice.add("A full DNS configuration (BIND configuration and zone files)");
  m_exportTypeChoice.add("An individual zone file");
  gbc.gridwidth = GridBagConstraints.REMAINDER;
  gbc.insets = new Insets(5, 2, 5, 10);
  gb.setConstraints(m_exportTypeChoice, gbc);
  praPnl.add(m_exportTypeChoice);
      
  // Which DNS Server

  MILabel dnsLbl = new MILabel("DNS host this config. applies to");
  gbc.gridwidth = 2;
  gbc.insets = new Insets(5, 14, 5, 2);
  gb.setConstraints(dnsLbl, gbc);
  praPnl.add(dnsLbl);
      
  m_dnsNameChoice = new MIChoice();
  // RELATIVE makes the choice the next-to-last cell in its row, which leaves the last cell for the
  // "New DNS" button.
  gbc.gridwidth = GridBagConstraints.RELATIVE;
  gbc.insets = new Insets(5, 2, 5, 2);
  gb.setConstraints(m_dnsNameChoice, gbc);
  praPnl.add(m_dnsNameChoice);

  m_newdnsBtn = new MIButton("New DNS");
  m_newdnsBtn.addActionListener(this);
  gbc.fill = GridBagConstraints.NONE;
  gbc.anchor = GridBagConstraints.WEST;
  gbc.gridwidth = GridBagConstraints.REMAINDER;
  gbc.insets = new Insets(5, 2, 5, 10);
  gb.setConstraints(m_newdnsBtn, gbc);
  praPnl.add(m_newdnsBtn);

  MIMultiLabel wire = new MIMultiLabel("The DNS configuration files must be in BIND 4.9.x (\".boot\") or 8.1.x (\".conf\") format.  All zone files referenced in the configuration file must be available and accessable to the Meta IP DNS Importer--this includes \"slave\", \"stub\", and \"cache\" zones.  The path to the configuration file and associated zones must be local to the Meta IP Administration service.", 5);
  gbc.insets = new Insets(5, 10, 5, 10);
  gbc.fill = GridBagConstraints.BOTH;
  gbc.gridwidth = GridBagConstraints.REMAINDER;
  gb.setConstraints(wire, gbc);

  // The format note goes into bindPnl, so it appears only on the BIND card.
  bindPnl.add(wire);

  m_bindPathLbl = new MILabel("BIND configuration file (including path): ");
  gbc.gridwidth = 2;
  gbc.insets = new Insets(5, 10, 5, 2);
  gbc.fill = GridBagConstraints.HORIZONTAL;
  gb.setConstraints(m_bindPathLbl, gbc);
  bindPnl.add(m_bindPathLbl);

  m_bindPathEdit = new MITextField(40);
  gbc.gridwidth = GridBagConstraints.REMAINDER;
  gbc.insets = new Insets(5, 2, 5, 10);
  gb.setConstraints(m_bindPathEdit, gbc);
  bindPnl.add(m_bindPathEdit);

  m_bindTypeLbl = new MILabel("BIND version: ");
  gbc.gridwidth = 2;
  gbc.insets = new Insets(5, 10, 5, 2);
  gbc.fill = GridBagConstraints.HORIZONTAL;
  gbc.anchor = GridBagConstraints.EAST;
  gb.setConstraints(m_bindTypeLbl, gbc);
  bindPnl.add(m_bindTypeLbl);

  CheckboxGroup bindGrp = new CheckboxGroup();

  // The shared CheckboxGroup keeps the two versions mutually exclusive, with 8.1.x selected by
  // default. finish reads only the 4.9.x box.
  m_BIND81Check = new Checkbox("BIND 8.1.x", bindGrp, true);
  gbc.gridwidth = GridBagConstraints.RELATIVE;
  gbc.insets = new Insets(5, 2, 5, 2);
  gb.setConstraints(m_BIND81Check, gbc);
  bindPnl.add(m_BIND81Check);

  m_BIND49Check = new Checkbox("BIND 4.9.x", bindGrp, false);
  gbc.gridwidth = GridBagConstraints.REMAINDER;
  gbc.insets = new Insets(5, 2, 5, 10);
  gb.setConstraints(m_BIND49Check, gbc);
  bindPnl.add(m_BIND49Check);

  m_zonePathLbl = new MILabel("Existing zone file (including path):");
  gbc.gridwidth = 2;
  gbc.insets = new Insets(5, 10, 5, 2);
  gb.setConstraints(m_zonePathLbl, gbc);
  zonePnl.add(m_zonePathLbl);

  m_zonePathEdit = new MITextField(10);
  gbc.gridwidth = GridBagConstraints.REMAINDER;
  gbc.insets = new Insets(5, 2, 5, 10);
  gb.setConstraints(m_zonePathEdit, gbc);
  zonePnl.add(m_zonePathEdit);

  m_zoneNameLbl = new MILabel("Zone name (example: foo.net ):");
  gbc.gridwidth = 2;
  gbc.insets = new Insets(5, 10, 5, 2);
  gb.setConstraints(m_zoneNameLbl, gbc);
  zonePnl.add(m_zoneNameLbl);

  m_zoneName = new MITextField(10);
  gbc.gridwidth = GridBagConstraints.REMAINDER;
  gbc.insets = new Insets(5, 2, 5, 10);
  gb.setConstraints(m_zoneName, gbc);
  zonePnl.add(m_zoneName);

  //
  // Create "card" panel
  //

  m_cardLayout = new CardLayout();
  m_dataPnl = new NdBorderPanel();
  m_dataPnl.setLayout(m_cardLayout);
  m_dataPnl.setLabel("Configuration data", 4);
  m_dataPnl.setLabelFont(dfInfo.DEF_FONT);
  // These card names must match the strings that itemStateChanged passes to show.
  m_dataPnl.add(bindPnl, "BIND");
  m_dataPnl.add(zonePnl, "ZONE");
  gbc.gridwidth = GridBagConstraints.REMAINDER;
  // RELATIVE gridheight makes the card panel the next-to-last row, and the time note with
  // REMAINDER closes the layout.
  gbc.gridheight = GridBagConstraints.RELATIVE;
  gbc.insets = new Insets(5, 10, 5, 10);
  gb.setConstraints(m_dataPnl, gbc);

  praPnl.add(m_dataPnl);

  //
  // Note on time taken
  //

  component = new MILabel("The import process may take some time, depending on the size of the files.");
  component.setFont(dfInfo.DEF_BOLD_FONT);
  gbc.insets = new Insets(3,14, 3, 5);
  gbc.gridheight = GridBagConstraints.REMAINDER;
  gbc.fill = GridBagConstraints.BOTH;
  gb.setConstraints(component, gbc);
  praPnl.add(component);

  // Passes the finished panel to the inherited single-argument AddDataPanel.
  AddDataPanel(praPnl);

  }

  /**
   * Listens only on m_exportTypeChoice and reads the selected index rather than the event item.
   */
  public void itemStateChanged(ItemEvent e) {
  if(m_exportTypeChoice.getSelectedIndex() == 0)
    m_cardLayout.show(m_dataPnl,"BIND");
  else
    m_cardLayout.show(m_dataPnl,"ZONE");
      
  }

  /**
   * Asks the server for all DNS services and reads back an array of attribute tables. A record is
   * kept only if it has a non-empty dnsname, a non-empty cn and an ipaddress that passes
   * MITools.checkIP. For example, a reply of 3 records where the second has no cn gives 2 entries
   * and 2 choice items. A null or empty reply leaves dnsInfo empty and the choice unchanged.
   */
  public void PopulateDNS() {
  Hashtable ht[];
  mui.uiIO.write("Using Services With objectclass=DNSservice With dnsname=*,ipaddress=* List");
  ht = mui.uiIO.readObj();
  if (ht != null && ht.length > 0) {
    dnsInfo = new Vector(ht.length);
    for (int i = 0; i < ht.length; i++) {
      // A new array is created for each record because the Vector stores the reference, not a
      // copy.
      String [] dns = new String[3];
      String s[];
      s = (String[]) ht[i].get("dnsname");
      if (s == null || s.length <= 0 || s[0] == null || s[0].length() <= 0)
        continue;
        
      dns[0] = s[0];
      s = (String[]) ht[i].get("cn");
      if (s == null || s.length <= 0 || s[0] == null || s[0].length() <= 0)
        continue;
      dns[1] = s[0];
            
      s = (String[]) ht[i].get("ipaddress");
      if (s == null || s.length <= 0 || s[0] == null 
           || !MITools.checkIP(s[0]))
        continue;
      dns[2] = s[0];
      dnsInfo.addElement(dns);
    }
    // The capacity was set to ht.length, so skipped records would leave unused slots.
    dnsInfo.trimToSize();
    // Names are added in vector order, so choice index i matches dnsInfo element i.
    for (int i = 0; i < dnsInfo.size(); i++) {
      String ss[] = (String[])dnsInfo.elementAt(i);
      m_dnsNameChoice.add(ss[0]);
    }
  } else
    dnsInfo = new Vector();
  }

  /**
   * The "New DNS" button opens the service sheet under a wait cursor. Events from any other source
   * go to MIDialog.
   */
  public void actionPerformed(ActionEvent e) {
  if (e.getSource() == m_newdnsBtn) {
      setCursor(dfInfo.WAIT_CURSOR);

    DNSSrvSheet dnssheet;
    dnssheet = new DNSSrvSheet(mui, "DNS Service Properties");
    dnssheet.addWindowListener(new dnsListenner(this, mui, this));
    dnssheet.setVisible(true);

    setCursor(dfInfo.DEFAULT_CURSOR);
    return;
  }
  super.actionPerformed(e);
  }

  /**
   * Returns true only when finish reports "OK". Otherwise it posts finish's message as an error
   * and returns false.
   */
  protected boolean OnOK() {
  String s = finish();
  if (s.equals("OK"))
    return true;
  MITools.postmsg(mui, "ERROR", s);
  return false;
  }

  protected void OnHelp() {
    MITools.showHelp(dfInfo.helpDir+"Import.html",mui);
  }

  /**
   * Returns either an error message or "OK". The option string is " -4 " for BIND 4.9.x, empty for
   * 8.1.x, and " -z" plus the zone name for a zone import, so zone foo.net gives " -zfoo.net".
   */
  private String finish() {
  String zone = "";
  String prefix = "";
  String path;
  if (m_exportTypeChoice.getSelectedIndex() == 0) { 
    path = m_bindPathEdit.getText().trim();
    if (path == null || path.length() == 0) 
      return ("The path to the BIND configuration "+ "file can not be empty.");
    if (m_BIND49Check.getState())
      prefix = " -4 ";
  } else { // ZONE
    path = m_zonePathEdit.getText().trim();
    if (path == null || path.length() == 0) 
      return "The path of the zone file can not be empty.";
    zone = m_zoneName.getText().trim();
    if (zone == null || zone.length() == 0) 
      return "The zone name can not be empty.";

    prefix = " -z" + zone;
  }
  // This check comes before indexing dnsInfo, because an empty choice has no valid selected index.
  if (m_dnsNameChoice.getItemCount() == 0)
    return "You must have at least one DNS service before import.";
  int idx = m_dnsNameChoice.getSelectedIndex();
  // This lookup relies on dnsInfo and the choice being aligned by index.
  String dns[] = (String[])dnsInfo.elementAt(idx);
  // Disable the socket time out while the import runs.
  try {
    // A timeout of 0 makes socket reads wait without limit while the server works. The default is
    // restored after the last read, and a failure at either step is only logged.
    mui.uiIO.CurrentSocket.setSoTimeout(0);
  } catch (SocketException ex) {
    MITools.DEBUG("Import: Can not set socket time out to zero");
  }

  // The third argument joins the option string, dnsname, cn and ipaddress with colons.
  mui.uiIO.write("IMPORT", path, prefix+":"+dns[0]+":"+dns[1]+":"+dns[2]);
  // For a full configuration there is no zone name, so the result text uses the service's dnsname
  // instead.
  if(zone.length()==0) zone=dns[0];
  UpdateResult resDlg = new UpdateResult(mui, "Import Configuration Results");
  resDlg.appendResult("Import "+zone+"...\n");
  // Button 1 of the result dialog stays disabled until all progress lines have been read.
  resDlg.EnableBtn(1, false);
  resDlg.setVisible(true);

  String aStr;
  aStr = mui.uiIO.quickRead();
  // A line that starts with "-" is shown without that mark and with a newline added. A line that
  // starts with "+" is shown without its mark and without a newline. The first line that starts
  // with neither is the final status, so "-Loading" shows as "Loading" on its own line.
  while (aStr.startsWith("-") || aStr.startsWith("+")) {
    if(aStr.startsWith("-"))
      resDlg.appendResult(aStr.substring(1)+"\n");
    else 
      resDlg.appendResult(aStr.substring(1));
    aStr = mui.uiIO.quickRead();
  }

  resDlg.appendResult(aStr+"\n\nFinish Import " +  zone);
  resDlg.EnableBtn(1, true);
  try {
    mui.uiIO.CurrentSocket.setSoTimeout(dfInfo.SOCKET_TIMEOUT);
  } catch (SocketException ex) {
    MITools.DEBUG("Import: Can not set socket time out back to default");
  }
  // Returns "OK" whatever the final status line says; the server's outcome appears only in the
  // result dialog.
  return "OK";
  }
}
