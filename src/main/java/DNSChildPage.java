import COM.zenvenix.ui.containers.NdBorderPanel;
import COM.zenvenix.ui.grids.NdGridColPos;

import java.awt.BorderLayout;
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class DNSChildPage extends Panel implements ItemListener, ActionListener {
  public DNSChildPage(Frame parentWnd) {
    m_parentWnd = parentWnd;
    m_zonename = "";
    vNSrecs = new Vector();             // Pre-existing nsrecs of the zone
    vNewNS = new Vector();              // List of new child zones
    vFzones = new Vector();
    bListBuilt = false;
    m_remoteHash = new Hashtable();
    m_ipHash = new Hashtable();

    m_gb = new GridBagLayout();
    m_c = new GridBagConstraints();

    m_c.fill = GridBagConstraints.BOTH;
    m_c.gridwidth = GridBagConstraints.REMAINDER;
    m_c.weightx = 1;
    m_c.insets = new Insets(3, 35, 3, 35);
    setLayout(m_gb);

    BuildTitlePanel();
    BuildDataPanel();
  }

  private void BuildTitlePanel() {
    Panel titlePanel = new Panel(new FlowLayout());

    m_titleLabel = new MILabel("Child Zone Authority Delegation");
    titlePanel.add(m_titleLabel);

    m_c.gridheight = 1;
    m_c.weighty = 0;
    m_gb.setConstraints(titlePanel, m_c);
    this.add(titlePanel);
  }

  private void BuildDataPanel() {
     NdBorderPanel dataPanel = new NdBorderPanel();
     Panel zonePanel = new Panel(new FlowLayout(FlowLayout.LEFT));
     Panel hostPanel = new Panel(new BorderLayout());
     Panel remotePanel = new Panel(new BorderLayout());
     Panel ipPanel = new Panel(new BorderLayout());
     Panel textPanel = new Panel(new BorderLayout());
     Panel lablePanel = new Panel(new BorderLayout());
     Panel buttonPanel = new Panel(new FlowLayout());
     Panel tablePanel = new Panel(new BorderLayout());

     GridBagLayout NSgb = new GridBagLayout();
     GridBagConstraints c = new GridBagConstraints();

     dataPanel.setLayout(NSgb);

     c.gridwidth = GridBagConstraints.REMAINDER;
     c.weightx = 1;
     c.gridheight = 1;
     c.fill = GridBagConstraints.HORIZONTAL;

     dataPanel.setLabel("Child Zone", 4);
     dataPanel.setLabelFont(dfInfo.DEF_FONT);

     m_zoneEdit = new MITextField(20);
     m_zoneEdit.setTextType(3);
     m_zoneEdit.setOtherChars(".-_");
     m_zoneLbl = new MILabel(m_zonename);

     zonePanel.add(m_zoneEdit);
     zonePanel.add(m_zoneLbl);

     NSgb.setConstraints(zonePanel, c);
     dataPanel.add(zonePanel);

     m_hostLbl = new MILabel("Host DNS:");
     m_hostChoice = new MIChoice();
     m_hostChoice.add("<Remote Host>");
     m_hostChoice.addItemListener(this);
     hostPanel.add("West", m_hostLbl);
     hostPanel.add("Center", m_hostChoice);

     NSgb.setConstraints(hostPanel, c);
     dataPanel.add(hostPanel);

     m_remoteLbl = new MILabel("Remote Host");
     m_remoteLbl.setEnabled(false);
     m_remoteEdit = new MITextField(10);
     m_remoteEdit.setTextType(4);
     m_remoteEdit.setEnabled(false);
     remotePanel.add("West", m_remoteLbl);
     remotePanel.add("Center", m_remoteEdit);

     c.insets = new Insets(15, 25, 15, 10);
     NSgb.setConstraints(remotePanel, c);
     dataPanel.add(remotePanel);

     m_ipLbl = new MILabel("IP Address");
     m_ipLbl.setEnabled(false);

     m_ipEdit = new MIIPPanel();
     m_ipEdit.setEnabled(false);

     ipPanel.add("West", m_ipLbl);
     ipPanel.add("Center", m_ipEdit);

     c.insets = new Insets(15, 25, 15, 10);
     NSgb.setConstraints(ipPanel, c);
     dataPanel.add(ipPanel);

     GridHeadInfo[] colHeads = new GridHeadInfo[2];
     colHeads[NS_NAME_IDX] = new GridHeadInfo("Child");
     colHeads[NS_HOST_IDX] = new GridHeadInfo("Host");

     m_listTable = new MIGrid(colHeads, null, 6, true);

     m_listTable.setHeaderBackground(dfInfo.DEF_BKGRND);

     int numCols = 2;
     for (int i = 0; i < numCols; i++)
       m_listTable.setColWidth(new NdGridColPos(0, i), 158);

     tablePanel.add("Center", m_listTable);

     c.insets = new Insets(5, 0, 5, 0);
     c.gridheight = 2;
     c.weighty = 1;
     NSgb.setConstraints(tablePanel, c);
     dataPanel.add(tablePanel);

     m_addBtn = new MIButton("Add");
     m_addBtn.addActionListener(this);
     buttonPanel.add(m_addBtn);

     c.gridheight = GridBagConstraints.REMAINDER;
     c.weighty = 0;
     NSgb.setConstraints(buttonPanel, c);

     dataPanel.add(buttonPanel);

     m_c.gridheight = GridBagConstraints.REMAINDER;
     m_c.weighty = 1;
     m_gb.setConstraints(dataPanel, m_c);
     this.add(dataPanel);
  }

  public void PopulateHostChoice(Vector hostVec) {
    if ((hostVec.size() == 0 || bListBuilt)) {
      m_remoteLbl.setEnabled(true);
      m_remoteEdit.setEnabled(true);
      m_ipLbl.setEnabled(true);
      m_ipEdit.setEnabled(true);
    } else {
      for (int i = 0 ; i < hostVec.size(); i++ ) {
         Hashtable hHash = (Hashtable)hostVec.elementAt(i);
         String hostname = (String)hHash.get("dnsname");
         String ip = (String)hHash.get("ipaddress");
         if ((hostname != null) && (ip != null)) {
           m_hostChoice.insert(hostname, 0);  //We always want them at the front
           m_ipHash.put(hostname, ip);
         }
      }
    }
    bListBuilt = true;
    // Build our zone list
    BuildFZoneList();
  }

  private void BuildFZoneList() {
    vFzones.removeAllElements();
    if (m_parentWnd instanceof mainUI) {
      mainUI win = (mainUI)m_parentWnd;
      IOStream stream = win.uiIO;
      stream.write("USING NetDomains WITH hostserver=* LIST");
      Hashtable[] zones = stream.readObj();
      if (zones != null) {
        String domain = null;
        for (int i = 0; i < zones.length; i++) {
          String[] zContainer = (String[])zones[i].get("cn");
          String[] ipAddr = (String[])zones[i].get("hostserver");
          if ((zContainer != null) && (ipAddr != null)) {
            domain = new String(zContainer[0]);
            if (! MITools.checkIP(ipAddr[0]))
              vFzones.addElement(domain);
          }
        }
      }
    }
  }

  public void SetHostserver(String hs) {
    m_servername = hs;
  }

  public void SetZoneName(String zone, String curChild) {
    // Update the zone name and the zone label on the Child page
    m_zonename = zone;
    String z = "";
    if (zone.length() > 24)
      z = new String(zone.substring(0, 22)) + "...";
    else
      z = zone;
    m_zoneLbl.setText("." + z);
    vFzones.addElement(zone);

    if (m_parentWnd instanceof mainUI) {
      mainUI win = (mainUI)m_parentWnd;
      IOStream stream = win.uiIO;
      String msg = "";
      if (curChild.length() == 0)   // If it's a Forward zone
         msg = "USING NetDomains WITH cn=" + zone + " WITH nsrec=* LIST";
      else {                        // A child
       msg = "USING NetDomains USING " + zone + " WITH cn=" + curChild + " WITH nsrec=* LIST";
      }
      stream.write(msg);
      Hashtable[] ret = stream.readObj();
      if (ret != null) {
          vNSrecs.removeAllElements();
        int numNS = ret.length;
        for (int i = 0; i < numNS; i++) {
          String[] nsrecResult = (String[])ret[i].get("nsrec");
          if (nsrecResult != null)
          {
            for (int j = 0; j < nsrecResult.length; j++) {
              String[] nsDisplay = new String[2];
              String nsrec = new String(nsrecResult[j]);
              //  nsrec lines are laid out as:
              //                 OwnerName   \t  Priority \t   MasterServer    \t  Text
              StringTokenizer nsrecTkn = new StringTokenizer(nsrec, "\t");
              String tknData = nsrecTkn.nextToken();
              if ((tknData.compareTo(zone) != 0) && (tknData.compareTo("@") != 0)) {
                nsDisplay[NS_NAME_IDX] = tknData;
                tknData = nsrecTkn.nextToken();
                nsDisplay[NS_HOST_IDX] = nsrecTkn.nextToken();
                int idx = nsDisplay[NS_HOST_IDX].indexOf(String.valueOf('\u0006'));
                if (idx != -1)
                  nsDisplay[NS_HOST_IDX] = nsDisplay[NS_HOST_IDX].substring(0, idx);
                m_listTable.addRow(nsDisplay);
              }
              vNSrecs.addElement(nsrecResult[j]);
            }
          }
        }
      }
    }
  }

  public Hashtable GetData() {
    Hashtable data = new Hashtable();
    Vector nsrec = new Vector();

    if (vNSrecs.size() > 0) {
      for (int i = 0; i < vNSrecs.size(); i++)
        nsrec.addElement((String)vNSrecs.elementAt(i));
    }
    if (vNewNS.size() > 0) {
      for (int i = 0; i < vNewNS.size(); i++)
        nsrec.addElement((String)vNewNS.elementAt(i));
    }

    if (nsrec.size() > 0)
      data.put("nsrec", nsrec);

    return data;
  }

  private Vector GetZoneArecs(String pZone) {
    Vector arecVec = new Vector();
    if (m_parentWnd instanceof mainUI) {
      mainUI win = (mainUI)m_parentWnd;
      IOStream stream = win.uiIO;
      String msg = "USING NetDomains USING " + pZone + " WITH arec=* LIST";
      stream.write(msg);
      Hashtable[] ret = stream.readObj();
      if (ret != null) {
        String[] atmp = (String[])ret[0].get("arec");   // Arecs
        if (atmp != null) {
          for (int i = 0; i < atmp.length; i++)
            arecVec.addElement((String)atmp[i]);
          return arecVec;
        }
      }
    }
    return arecVec;
  }

  private String FindParentZone(String pToCheck) {
    String zneName = null;
    if (vFzones.size() == 0)
      return null;
    for (int i = 0; i < vFzones.size(); i++) {
      String zoneToCheck = (String)vFzones.elementAt(i);
      int idx = -1;
      if (zoneToCheck.compareTo(".") == 0)
        idx = -1;
      else
        idx = pToCheck.indexOf(zoneToCheck);
      if (idx != -1) {
        String tryName = pToCheck.substring(0, idx - 1);
        idx = tryName.indexOf(".");
        if (idx == -1) {
          zneName = (String)vFzones.elementAt(i);
          break;
        }
      }
    }
    return zneName;
  }

  private void DoArecThing(String pName, String pIP) {
    String parentZone = FindParentZone(pName);
    if (parentZone != null) {
      boolean bFound = false;
      Vector vArecs = GetZoneArecs(parentZone);
      if (vArecs.size() != 0) {
        for (int i = 0; i < vArecs.size(); i++) {
          String tmp = (String)vArecs.elementAt(i);
          StringTokenizer st = new StringTokenizer(tmp, "\t");
          int numTok = st.countTokens();
          if (numTok >= ARECS_NAME_IDX) {
            tmp = st.nextToken();
            if (pName.startsWith(tmp + ".") || (pName.compareTo(tmp) == 0)) {
              bFound = true;
              break;
            }
          }
        }
      }
      if ((! bFound) && (m_parentWnd instanceof mainUI)) {
        // Create A record and PTR for Host DNS
        mainUI win = (mainUI)m_parentWnd;
        IOStream stream = win.uiIO;
        Vector vCIDRs = BestFitPtr.GetSortedReverses(stream);
        if (BestFitPtr.CreateArecInZone(parentZone, pName, pIP, stream)) 
          if (vCIDRs.size() > 0)
            BestFitPtr.CreatePtr(pName, pIP, vCIDRs, stream);
      }
    }
  }

  private void askCreate(String pZone, String pHost) {
    String errStr = "Do you want to create a secondary for " + pZone + " on " + pHost + "?";
    mCreate = new MIYesNoDlg(m_parentWnd, "Create Secondary", errStr);
    mCreate.addWindowListener(new SecondaryAdapter(this));
    mCreate.setVisible(true);
  }

  public Vector GetChildren() {
    String[][] newServers = m_listTable.getData();
    if (newServers == null)
      return null;

    Vector childZones = new Vector();
    for (int i = 0; i < newServers.length; i++) {
      String nsdata = newServers[i][NS_NAME_IDX] + "\t-1\t" + newServers[i][NS_HOST_IDX] + '\u0006' + "Zone Delegation Resource";
      int idx = vNewNS.indexOf(nsdata);
      if (idx != -1) {          // New zone!
        Hashtable zone = new Hashtable();
        boolean bDoArec = false;
        String[] cn = new String[1];
        cn[0] = newServers[i][NS_NAME_IDX];
        zone.put("cn", cn);

        String[] hsTmp;
        String[] masters = new String[1];
        String remoteHS = (String)m_remoteHash.get(newServers[i][NS_HOST_IDX]);
        String localIP = (String)m_ipHash.get(newServers[i][NS_HOST_IDX]);

        if ((remoteHS == null) && (localIP != null)) {
          remoteHS = newServers[i][NS_HOST_IDX];
          hsTmp = new String[1];
          hsTmp[0] = remoteHS;
          masters[0] = localIP;
          zone.put("hostserver", hsTmp);
          zone.put("masters-opt", masters);
          String hostName = "";
          String tmp;
          int dotIdx = remoteHS.indexOf(".");
          if (dotIdx != -1) {
            hostName = remoteHS.substring(0, dotIdx);
            tmp = remoteHS.substring(dotIdx + 1) + ".";
          } else
            tmp = "";
          String[] arec = new String[1];
          if (tmp.compareTo(newServers[i][NS_NAME_IDX]) == 0) {
            arec[0] = hostName + "\t-1\t" + localIP;
            zone.put("arec", arec);
          }
        } else {
          masters[0] = remoteHS;
          zone.put("masters-opt", masters);
          bDoArec = true;
        }
        bCreateSecond = false;
        if (m_servername.compareTo(newServers[i][NS_HOST_IDX]) != 0) {      // Add our current server to zone.secondaryserver
          askCreate(newServers[i][NS_NAME_IDX], m_servername);
          if (bCreateSecond) {
            hsTmp = new String[1];
            hsTmp[0] = m_servername;
            zone.put("secondaryserver", hsTmp);
          }
        }

        String[] nserv;
        if (bCreateSecond) {
          nserv = new String[2];
          nserv[0] = "@\t-1\t" + newServers[i][NS_HOST_IDX];
          nserv[1] = "@\t-1\t" + m_servername;
        } else {
          nserv = new String[1];
          nserv[0] = "@\t-1\t" + newServers[i][NS_HOST_IDX];
        }
        String[] ad = new String[1];
        ad[0] = "dns-admin@" + newServers[i][NS_HOST_IDX];
        String[] oc = new String[3];
        oc[0] = "top";
        oc[1] = "MetaIPObject";
        oc[2] = "netdomain";
        String[] acl = new String[1];
        acl[0] = "A MetaIP\\\\~Administrators";
        zone.put("nsrec", nserv);
        zone.put("adminemail", ad);
        zone.put("objectclass", oc);
        zone.put("acl", acl);
        childZones.addElement(zone);
        if (bDoArec) {
          // See if we already have an arec for newServers[i][NS_HOST_IDX]
          DoArecThing(newServers[i][NS_HOST_IDX], remoteHS);
        }
      }
    }
    if (childZones.size() == 0)
      return null;
    return childZones;
  }

  public void ResetPage() {
    vNSrecs.removeAllElements();
    vNewNS.removeAllElements();
    BuildFZoneList();
    m_listTable.deleteAllRows();
    m_remoteHash.clear();
    m_ipHash.clear();
    m_zoneLbl.setText(" ");
  }

 public void actionPerformed(ActionEvent evt) {
    if (evt.getSource() == m_addBtn) {
      String[] zoneArray = new String[2];
      boolean bDup = false;
      String strToAdd = m_zoneEdit.getText().trim();
      m_zoneEdit.setText("");
      if (strToAdd.length() == 0)
        return;
      if (m_zonename.compareTo(".") == 0)
        zoneArray[0] = strToAdd + ".";
      else
      if (! m_zonename.endsWith("."))
        zoneArray[0] = strToAdd + "." + m_zonename + ".";
      else
        zoneArray[0] = strToAdd + "." + m_zonename;

      // Check for duplicates
      String[][] strTable = m_listTable.getData();
      if ((strTable != null) && (strTable.length != 0)) {      // Grid isn't empty, check for dupes
        for (int i = 0; i < strTable.length; i++) {
          String cmpStr = "." + strTable[i][NS_NAME_IDX];
          String cmpStr1 = zoneArray[0];
          if ((cmpStr1.indexOf(cmpStr) != -1) || (cmpStr1.compareTo(cmpStr.substring(1)) == 0)) {   // Our zone contains the one at i
            bDup = true;
            break;
          }
        }
      }
      if (bDup) {
        // Report the duplicate
        String errStr = "Meta IP cannot create the delegated zone because the specified zone, " + zoneArray[0] + ", or a valid parent already exists as a delegated zone.";
        MIErrorDlg errDlg = new MIErrorDlg(m_parentWnd, "Delegation Naming Error", errStr);
        errDlg.setVisible(true);
        return;
      } else {          // Add it to table
        zoneArray[1] = m_hostChoice.getSelectedItem();
        if (zoneArray[1].compareTo("<Remote Host>") == 0) {
          zoneArray[1] = m_remoteEdit.getFQDNText();
          String ip = m_ipEdit.getText();
          if ((zoneArray[1].length() != 0) && (ip.length() != 0)) {
            m_remoteHash.put(zoneArray[1], ip);
          }
          if ((! m_remoteHash.containsKey(zoneArray[1])) && (! m_ipHash.containsKey(zoneArray[1])))
            zoneArray[1] = "";
          m_remoteEdit.setText("");
          m_ipEdit.clearOctets();
        }
        if ((zoneArray[1].length() != 0) && (! m_listTable.rowInGrid(zoneArray))) {
          String strToInsert = zoneArray[0] + "\t-1\t" + zoneArray[1] + '\u0006' + "Zone Delegation Resource";
          vNewNS.addElement(strToInsert);
          m_listTable.addRow(zoneArray);
        }
        return;
      }
    }
  }

  public void itemStateChanged(ItemEvent evt) {
    if (evt.getSource() == m_hostChoice) {
      String hostSelected = m_hostChoice.getSelectedItem();
      if (hostSelected.compareTo("<Remote Host>") != 0) {
        m_remoteLbl.setEnabled(false);
        m_remoteEdit.setEnabled(false);
        m_ipLbl.setEnabled(false);
        m_ipEdit.setEnabled(false);
      } else {
        m_remoteLbl.setEnabled(true);
        m_remoteEdit.setEnabled(true);
        m_ipLbl.setEnabled(true);
        m_ipEdit.setEnabled(true);
      }
    }
  }

  static class SecondaryAdapter extends WindowAdapter {
    private DNSChildPage owner;

    public void windowClosing(WindowEvent event) {
      if (owner.mCreate.GetSelection() == 1)
        owner.bCreateSecond = true;
      else
        owner.bCreateSecond = false;
    }

    SecondaryAdapter(DNSChildPage target) {
      owner = target;
    }
  }

  private static final int NS_NAME_IDX = 0;
  private static final int NS_HOST_IDX = 1;
  private static final int ARECS_NAME_IDX = 1;

  private Frame m_parentWnd;
  private Hashtable m_remoteHash;
  private Hashtable m_ipHash;

  private GridBagLayout m_gb;
  private GridBagConstraints m_c;

  private MILabel m_titleLabel;
  private MILabel m_remoteLbl;
  private MILabel m_hostLbl;
  private MILabel m_zoneLbl;
  private MILabel m_ipLbl;

  private MITextField m_remoteEdit;
  private MITextField m_zoneEdit;
  private MIIPPanel m_ipEdit;

  private MIChoice m_hostChoice;
  private MIButton m_addBtn;

  private MIGrid m_listTable;

  private Vector vNSrecs;
  private Vector vNewNS;        // New child domains
  private Vector vFzones;

  private String m_servername;
  private String m_zonename;

  private boolean bListBuilt;
  protected boolean bCreateSecond;
  protected MIYesNoDlg mCreate;

}
