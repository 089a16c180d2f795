import COM.zenvenix.ui.containers.NdBorderPanel;
import COM.zenvenix.ui.grids.NdGridColPos;

import java.awt.BorderLayout;
import java.awt.Container;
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

public class DNSDelegatePage extends Panel implements ItemListener, ActionListener {
	
    private Frame m_parentWnd;
    private GridBagLayout m_gb;
    private GridBagConstraints m_c;
    private MILabel m_netLbl, m_maskLbl;
    private MILabel m_titleLabel, m_remoteLbl, m_hostLbl, m_ipLbl;
    private MITextField m_remoteEdit;
    private MIChoice m_hostChoice;
    private MIIPPanel m_netPanel, m_maskPanel, m_ipEdit;
    private MIButton m_addBtn;
    private MIGrid m_listTable;
    private String m_servername; //also hostserver
    private String m_zonename; // the last zone we used
    private int m_octCount;
    private Vector vNSrecs, vNewNS, vFzones, vCNames, vPtrs; // existing ns records, vector of fZones for this server.
    private Hashtable m_remoteHash, m_networkHash, m_ipHash;
    private boolean bListBuilt;

	// For SecondaryAdapter WindowAdapter
	protected boolean bCreateSecond;
	protected MIYesNoDlg mCreate;

    public DNSDelegatePage(Frame parent) {
        super();
        m_parentWnd = parent;
        vNSrecs = new Vector();
        vNewNS = new Vector();
        vCNames = new Vector();
        vPtrs = new Vector();
        vFzones = new Vector();
        bListBuilt = false;
        m_remoteHash = new Hashtable();
        m_networkHash = new Hashtable();
        m_ipHash = new Hashtable();
        m_octCount = 0;
        m_gb = new GridBagLayout();
        m_c = new GridBagConstraints();
        m_c.fill = GridBagConstraints.BOTH;
        m_c.gridwidth = GridBagConstraints.REMAINDER;
        m_c.weightx = 1.0;
        m_c.insets = new Insets(3,35,3,35);
        setLayout(m_gb);
		BuildTitlePanel();
        BuildDataPanel();
    }

    private void BuildTitlePanel() {
        Container tPanel = new Panel();
        FlowLayout fLay = new FlowLayout();
        tPanel.setLayout(fLay);
        m_titleLabel = new MILabel("Child Zone Authority Delegation");
        tPanel.add(m_titleLabel);
        m_c.gridheight = 1;
        m_c.weighty = 0.0;
        m_gb.setConstraints(tPanel,m_c);
        add(tPanel);

    }

    private void BuildDataPanel() {
        NdBorderPanel bPanel = new  NdBorderPanel();
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        bPanel.setLayout(gb);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.gridheight = 1;
        c.fill = GridBagConstraints.HORIZONTAL;

        bPanel.setLabel("Child Zone", 4);
        bPanel.setLabelFont(dfInfo.DEF_FONT);
        Container ntmPanel = new Panel(new FlowLayout(FlowLayout.LEFT));
        Container nmPanel = new Panel(new BorderLayout());
        Container panel = new Panel(new BorderLayout());
        Container p1Panel = new Panel(new BorderLayout());
        Container p2Panel = new Panel(new BorderLayout());
        Container p3Panel = new Panel(new BorderLayout());
        Container p4Panel = new Panel(new BorderLayout());
        Container p5Panel = new Panel(new BorderLayout());
        Container addPanel = new Panel(new FlowLayout());
        Container listPanel = new Panel(new BorderLayout());

        m_netLbl = new MILabel("Network");
        m_maskLbl = new MILabel("Net Mask");
        nmPanel.add("North", m_netLbl);
        nmPanel.add("South", m_maskLbl);

        m_netPanel = new MIIPPanel();
        m_maskPanel = new MIIPPanel(true);
        panel.add("North", m_netPanel);
        panel.add("South", m_maskPanel);

        ntmPanel.add(nmPanel);
        ntmPanel.add(panel);
        gb.setConstraints(ntmPanel,c);
        bPanel.add(ntmPanel);

        //---- Host DNS Choice ----
        m_hostLbl = new MILabel("Host DNS:");
        m_hostChoice = new MIChoice();
        m_hostChoice.add("<Remote Host>");
        m_hostChoice.addItemListener(this);
        p2Panel.add("West", m_hostLbl);
        p2Panel.add("Center", m_hostChoice);
        gb.setConstraints(p2Panel, c);
        bPanel.add(p2Panel);
        //---- end Host DNS Choice ----

        //---- Remote Hosts Panel ----
        m_remoteLbl = new MILabel("Remote Host");
        m_remoteLbl.setEnabled(false);
        m_remoteEdit = new MITextField(10);
        m_remoteEdit.setTextType(4);
        m_remoteEdit.setEnabled(false);
        p3Panel.add("West", m_remoteLbl);
        p3Panel.add("Center", m_remoteEdit);
        c.insets = new Insets(15,25,5,10);
        gb.setConstraints(p3Panel, c);
        bPanel.add(p3Panel);
        //---- end Remote Hosts ----

        //---- IP Address Panel ----
        m_ipLbl = new MILabel("IP Address");
        m_ipLbl.setEnabled(false);
        m_ipEdit = new MIIPPanel();
        m_ipEdit.setEnabled(false);
        p4Panel.add("West", m_ipLbl);
        p4Panel.add("Center", m_ipEdit);
        c.insets = new Insets(15,25,5,10);
        gb.setConstraints(p4Panel, c);
        bPanel.add(p4Panel);
        //---- end IP Address ----

        //---- List Table ----
        GridHeadInfo[] head = new GridHeadInfo[2];
        head[0] = new GridHeadInfo("Child");
        head[1] = new GridHeadInfo("Host");
        
        m_listTable = new MIGrid(head, null, 6, true);
        m_listTable.setHeaderBackground(dfInfo.DEF_BKGRND);
		for(int i=0; i<2; i++)
			m_listTable.setColWidth(new NdGridColPos(0, i), 158);
        listPanel.add("Center", m_listTable);
        c.insets = new Insets(5,0,10,0);
        c.gridheight = GridBagConstraints.REMAINDER;
        c.weighty = 1;
        gb.setConstraints(listPanel, c);
        bPanel.add(listPanel);
        //---- end List Table ----

        //-- add btn --
        m_addBtn = new MIButton("Add");
        m_addBtn.addActionListener(this);
        addPanel.add(m_addBtn);
        c.gridheight = GridBagConstraints.REMAINDER;
        c.weighty = 0.0;
        gb.setConstraints(addPanel,c);
        bPanel.add(addPanel);

        m_c.gridheight = GridBagConstraints.REMAINDER;
        m_c.weighty = 1.0;
        m_gb.setConstraints(bPanel,m_c);
        add(bPanel);
    }

    public void PopulateHostChoice(Vector dnsHosts) {
		if(dnsHosts.size() != 0 && !bListBuilt) {
			for(int i=0; i<dnsHosts.size(); i++) {
				Hashtable table = (Hashtable)dnsHosts.elementAt(i);
				String sn = (String)table.get("cn");
				String server = (String)table.get("dnsname");
                String ip = (String)table.get("ipaddress");
				if(sn != null && server != null && ip != null) {
					m_hostChoice.insert(server, 0);
                    m_ipHash.put(server, ip);
				}
			}
		} else {
			m_remoteLbl.setEnabled(true);
			m_remoteEdit.setEnabled(true);
			m_ipLbl.setEnabled(true);
			m_ipEdit.setEnabled(true);
		}
		bListBuilt = true;
		BuildFZoneList();
    }

	private void BuildFZoneList() {
		vFzones.removeAllElements();
		// make a search request that searches the meta for zones
		if(m_parentWnd instanceof mainUI) {
			IOStream uiIO = ((mainUI)m_parentWnd).uiIO;
			uiIO.write("USING NetDomains WITH hostserver=* LIST");
			Hashtable[] table = uiIO.readObj();
			if(table != null) {
				for(int i=0; i<table.length; i++) {
					String[] cntmp = (String[])table[i].get("cn");
					String[] hstmp = (String[])table[i].get("hostserver");
					if(cntmp != null && hstmp != null) {
						String zone = new String(cntmp[0]);
						if(!MITools.checkIP(hstmp[0])) {
							vFzones.addElement(zone);
						}
					}
				}
			}
		}
	}

    public void SetHostserver(String hostserver) {
        m_servername = hostserver;
    }

	public void SetZone(String revzonename, String network, String mask, String parent) {
        m_netPanel.setText(network);
        m_maskPanel.setText(mask);
		StringTokenizer tok = new StringTokenizer(mask, ".");
		m_octCount = 0;
		while(tok.hasMoreTokens()) {
			String oct = tok.nextToken();
			if(oct.compareTo("255") == 0) { 
				m_octCount++;
			} else
				break;
		}
		if(m_octCount > 0) {
			m_maskPanel.disableOctets(m_octCount);
			m_netPanel.disableOctets(m_octCount);
		}

		// retrieve zone information
        if(m_parentWnd instanceof mainUI) {
            IOStream uiIO = ((mainUI)m_parentWnd).uiIO;
            String str;

			if(parent.length() == 0) {
				str = "USING RevDomains WITH cn="+revzonename;
				str += " WITH nsrec=*,cnamerec=*,ptrrec=* LIST";
				m_zonename = revzonename;
			} else {
				str = "USING RevDomains USING " + revzonename;
				str += " WITH cn="+parent;
				str += " WITH nsrec=*,cnamerec=*,ptrrec=* LIST";
				m_zonename = parent;
			}
            uiIO.write(str);
            Hashtable[] table = uiIO.readObj();
            if(table != null) {
				vNSrecs.removeAllElements();
				for(int j=0; j<table.length; j++) {
					String[] ptrs = (String[])table[j].get("ptrrec");
					String[] cnames = (String[])table[j].get("cnamerec");
					String[] nsrecs = (String[])table[j].get("nsrec");
					if(cnames != null) {
						for(int x=0; x<cnames.length; x++) {
							String cname = new String(cnames[x]);
							vCNames.addElement(cname);
						}
					}
					if(nsrecs != null) {
						for(int x=0; x<nsrecs.length; x++) {
							StringTokenizer t = new StringTokenizer(nsrecs[x], "\t");
                    		String name = t.nextToken();
							// check to make sure it's not one of ours
							if(name.compareTo("@") != 0 && name.compareTo(revzonename) != 0) {
								String[] record = new String[2];
								record[0] = name; // name
								t.nextToken(); // flags
								record[1] = t.nextToken(); // host
								int pos = record[1].indexOf(String.valueOf('\006'));
								if(pos != -1) {
									record[1] = record[1].substring(0,pos);
								}
                                m_listTable.addRow(record);
							}
                    		vNSrecs.addElement(nsrecs[x]);
						}
					}
					if(ptrs != null) {
						for(int x=0; x<ptrs.length; x++) {
							String ptr = new String(ptrs[x]);
							vPtrs.addElement(ptr);
						}
					}
				}
			}
        }
	}

    public Hashtable GetData() {
        Hashtable ht = new Hashtable();
		Vector arecs = new Vector();
        if(vNSrecs.size() > 0) {
			for(int i=0; i<vNSrecs.size(); i++) {
				String nsrec = (String)vNSrecs.elementAt(i);
				arecs.addElement(nsrec);
			}
        }
		if(vNewNS.size() > 0) {
			for(int j=0; j<vNewNS.size(); j++) {
				String nsrec = (String)vNewNS.elementAt(j);
				arecs.addElement(nsrec);
			}
		}
		if(arecs.size() > 0) {
			ht.put("nsrec", arecs);
		}

        if(vCNames.size() > 0) {
            ht.put("cnamerec", vCNames);
        }
        return ht;
    }
    
	private Vector GetZoneArecs(String zonein) {
		Vector vZone = new Vector();
		if(m_parentWnd instanceof mainUI) {
			IOStream uiIO = ((mainUI)m_parentWnd).uiIO;
			String query = "USING NetDomains USING "+zonein+" WITH arec=* LIST";
			uiIO.write(query);
			Hashtable[] table = uiIO.readObj();
			if(table != null) {
				String[] arecs = (String[])table[0].get("arec");
				if(arecs != null) {
					for(int i=0; i<arecs.length; i++) {
						vZone.addElement(arecs[i]);
					}
				}
			}
		}
		return vZone;
	}

	private String FindParentZone(String host) {
		if(vFzones.size() == 0)
			return null;
		String zone = null;
		for(int i=0; i<vFzones.size(); i++) {
			String z = (String)vFzones.elementAt(i);
			int dotStart = host.indexOf(z);
			if(dotStart != -1) {
				String sect = host.substring(0,dotStart);
				if(sect.indexOf(".") == -1) {
					zone = z;
					break;
				}
			}
		}
		return zone;
	}

	private void DoArecThing(String host, String ip) {
		String zone = FindParentZone(host);
		if(zone != null) {
			boolean found = false;
			Vector vArecs = GetZoneArecs(zone);
			if(vArecs.size() != 0) {
				for(int i=0; i<vArecs.size(); i++) {
					String a = (String)vArecs.elementAt(i);
					StringTokenizer st = new StringTokenizer(a, "\t");
					if(st.countTokens() >= 1) {
						String name = st.nextToken();
						if(host.equals(name) || host.startsWith(name + ".")) {
							found=true;
							break;
						}
					} 
				}
			}
			if(found == false && m_parentWnd instanceof mainUI) {
				IOStream uiIO = ((mainUI)m_parentWnd).uiIO;
				Vector ptrzones = BestFitPtr.GetSortedReverses(uiIO);
				if(BestFitPtr.CreateArecInZone(zone, host, ip, uiIO)) {
					if(ptrzones.size() > 0) {
						BestFitPtr.CreatePtr(host, ip, ptrzones, uiIO);
					}
				}
			}
		}
	}

	static class SecondaryAdapter extends WindowAdapter
	{
		private DNSDelegatePage page;
		public void windowClosing(WindowEvent evt)
		{
			if(page.mCreate.GetSelection() == 1)
			{
				page.bCreateSecond = true;
			}
			else
			{
				page.bCreateSecond = false;
			}
		}

		SecondaryAdapter(DNSDelegatePage p)
		{
			page = p;
			page = p;
		}
	}

	private void askCreate(String zone, String hostserver)
	{
		String msg = "Do you want to create a secondary for ";
		msg += zone + " on " + hostserver + "?";

		mCreate = new MIYesNoDlg(m_parentWnd, "Create Secondary", msg);
		mCreate.addWindowListener(new SecondaryAdapter(this));
        mCreate.setVisible(true);
	}

	public Vector GetChildren() {
		String[][] data = m_listTable.getData();
		if(data == null)
			return null;
		Vector ret = new Vector();
		for(int i=0; i<data.length; i++) {
			String s = data[i][0]+"\t-1\t"+data[i][1]+'\u0006'+"Zone Delegation Resource";
			if(vNewNS.indexOf(s) != -1) {
				Hashtable table = new Hashtable();
				boolean doArec = false;
				String classes[] = new String[1];
				classes[0] = "revdomain";
				table.put("objectclass", classes);
				String cn[] = new String[1];
				cn[0] = data[i][0];
				table.put("cn", cn);
				String nets[] = (String[])m_networkHash.get(data[i][0]);
				String net[] = new String[1];
				net[0] = nets[0];
				String mask[] = new String[1];
				mask[0] = nets[1];
				table.put("network", net);
				table.put("netmask", mask);		
				String hostserver[] = new String[1];
				String mastersopt[] = new String[1];
				// locate the ip address
				String remote = (String)m_remoteHash.get(data[i][1]);
                String ip = (String)m_ipHash.get(data[i][1]);
				if(remote == null && ip != null) {
                    remote = data[i][1];
					hostserver[0] = remote;
					mastersopt[0] = ip;
					table.put("hostserver", hostserver);
					table.put("masters-opt", mastersopt);
					int dotstart = remote.indexOf(".");
					String domain = "";
					String host = "";
					if(dotstart != -1) {
						host = remote.substring(0, dotstart);
						domain = remote.substring(dotstart+1) + ".";
					}
					// it is a possibility that the host is local to the zone
					if(domain.compareTo(data[i][0]) == 0) {
						String arecs[] = new String[1];
						arecs[0] = host+"\t-1\t"+ip;
						table.put("arec", arecs);
					}
				} else {
					mastersopt[0] = remote;
					table.put("masters-opt", mastersopt);
					doArec = true;
				}

				bCreateSecond = false;
				if(m_servername.compareTo(data[i][1]) != 0) {
					askCreate(data[i][0], m_servername);
					if(bCreateSecond) {
						String secsrv[] = new String[1];
						secsrv[0] = m_servername;
						table.put("secondaryserver", secsrv);
					}
				}
				String admin[] = new String[1];
				admin[0] = "dns-admin@"+data[i][1];
				String objclass[] = new String[3];
				objclass[0] = "top";
				objclass[1] = "MetaIPObject";
				objclass[2] = "revdomain";
				String acl[] = new String[1];
				acl[0] = "A MetaIP\\\\~Administrators";
				String nsrecs[];
				if(bCreateSecond) {
					nsrecs = new String[2];
					nsrecs[0] = "@\t-1\t"+data[i][1];
					nsrecs[1] = "@\t-1\t"+m_servername;
				} else {
					nsrecs = new String[1];
					nsrecs[0] = "@\t-1\t"+data[i][1];
				}
				table.put("nsrec", nsrecs);
				table.put("adminemail", admin);
				table.put("objectclass", objclass);
				table.put("acl", acl);

				ret.addElement(table);

				if(doArec) 
					DoArecThing(data[i][1], remote);
			}
		}
		if(ret.size() == 0)
			return null;
		return ret;
	}

    public void ResetPage() {
        vNSrecs.removeAllElements();
        vNewNS.removeAllElements();
		vCNames.removeAllElements();
		vPtrs.removeAllElements();
		BuildFZoneList();
		m_remoteHash.clear();
		m_networkHash.clear();
		m_ipHash.clear();
        m_listTable.deleteAllRows();
    }
    
    private boolean ConflictDetect(int start, int end, String oct) {
        boolean result = false;
		if(start == -1 && end == -1)
			return false;
        for(int i=start; i<=end; i++) {
            String tmp = Integer.toString(i);
            int j = 0;
            for(; j<vPtrs.size(); j++) {
                String dup = (String)vPtrs.elementAt(j);
                if(dup.startsWith(tmp+oct+"\t")) {
                    result = true;
                    break;
                }
            }
            if(result)
                break;
            j = 0;
            for(; j<vCNames.size(); j++) {
                String dup = (String)vCNames.elementAt(j);
                if(dup.startsWith(tmp+"\t")) {
                    result = true;
                    break;
                }
            }
            if(result)
                break;
        }
        return result;
    }

    public void actionPerformed(ActionEvent e) {
        if(e.getSource() == m_addBtn) {

            String[] row = new String[2];
			row[0] = m_netPanel.GetRevFromMask(m_maskPanel);
            String[] net = new String[2];
			net[0] = m_netPanel.getText();
			net[1] = m_maskPanel.getText();
            String oct = "";
            int start = -1;
            int end = -1;
            StringTokenizer tok = new StringTokenizer(row[0], ".");
            String zone = tok.hasMoreTokens() ? tok.nextToken() : "";
            tok = new StringTokenizer(zone, "-");
            if(tok.countTokens() == 2) {
                String tmp = tok.nextToken();
                start = MITools.getIntValue(tmp);
                tmp = tok.nextToken();
                end = MITools.getIntValue(tmp);
                for(int x=m_octCount; x<3; x++) {
                    oct = oct + "." + m_netPanel.getOctet(x);                    
                }
            }
			for(int i=m_octCount; i<4; i++) {
				m_netPanel.clearOctet(i);
				m_maskPanel.clearOctet(i);
			}

            if(row[0].length() != 0) {
                String[][] data = m_listTable.getData();
				boolean collide = false;
                // check for an exact top level match and naming collision
				row[0] += ".";
                if(data != null && data.length != 0) {
                    for(int i=0; i<data.length; i++) {
						if(row[0].indexOf("."+data[i][0]) != -1) {
							collide = true;
							break;
						} else if(row[0].compareTo(data[i][0]) == 0) {
							collide = true;
							break;
						}
                    }
                }
				if(collide == false) {
					String arec = "";
					row[1] = m_hostChoice.getSelectedItem();
					if(row[1].compareTo("<Remote Host>") == 0) {
						row[1] = m_remoteEdit.getFQDNText();
                        String ip = m_ipEdit.getText();
						if(row[1].length() != 0 && ip.length() != 0) {
							m_remoteHash.put(row[1], ip);
						} else if(m_remoteHash.get(row[1]) == null && m_ipHash.get(row[1]) == null) {
							row[1] = "";
						}
						m_remoteEdit.setText("");
                        m_ipEdit.clearOctets();
					}
					if(row[1].length() != 0 && m_listTable.rowInGrid(row) != true) {
						if(!ConflictDetect(start, end, oct)) {
							// add the NS record!
							String s = row[0]+"\t-1\t"+row[1]+'\u0006';
							s += "Zone Delegation Resource";
							vNewNS.addElement(s);
							// store the network information
							m_networkHash.put(row[0], net);
							if(start != -1 && end != -1) {
								for(int i=start; i<=end; i++) {
									String c = new String();
									c = i + oct + "\t-1\t";
									c += i + "." + row[0] + '\u0006';
									c += "Zone Delegation Resource";
									vCNames.addElement(c);
								}
							}
							m_listTable.addRow(row);
						} else {
                    		MIErrorDlg dlg = new MIErrorDlg(m_parentWnd, "Delegation Naming Collision",
                        	"Meta IP cannot create the delegated zone because the parent zone, "+
							m_zonename+", contains resource records that collide with the specifed zone, "+row[0]+".");
                    		dlg.setVisible(true);
						}	
					}
				} else {
                    MIErrorDlg err = new MIErrorDlg(m_parentWnd, "Delegation Naming Error",
                    "Meta IP cannot create the delegated zone because the specified zone, "+
					row[0]+", or a valid parent already exists as a delegated zone.");
                    err.setVisible(true);
				}
            }
        }
    }

    public void itemStateChanged(ItemEvent e) {
        if(e.getSource() == m_hostChoice) {
            if(m_hostChoice.getSelectedItem().compareTo("<Remote Host>") == 0) {
    			m_remoteLbl.setEnabled(true);
                m_remoteEdit.setEnabled(true);
                m_ipLbl.setEnabled(true);
                m_ipEdit.setEnabled(true);
            } else {
    			m_remoteLbl.setEnabled(false);
                m_remoteEdit.setEnabled(false);
                m_ipLbl.setEnabled(false);
                m_ipEdit.setEnabled(false);
            }
        }
    }
}
