import COM.zenvenix.ui.containers.NdBorderPanel;
import COM.zenvenix.ui.grids.NdGridColPos;

import java.awt.BorderLayout;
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class DNSWINSPage extends Panel implements ActionListener, ItemListener {
	private Frame m_parentWnd;
	private GridBagLayout m_gb;
	private GridBagConstraints m_const;

	private MICheckbox m_enableCheck;
	private MICheckbox m_assocCheck;
	private MILabel m_winsLbl;
	private MILabel m_dnsLbl;
	protected MIList m_winsList;
	protected MIList m_dnsList;
	protected MIGrid m_listTable;
	private MIButton m_assocBtn;
	private MIButton m_aclBtn;
	private MIButton m_delBtn;

	protected Vector m_vWINSDoms;
	protected Vector m_vACLs;
	protected Vector m_vZones;
	private String m_dnsname;
	private String m_ipAddr;
	private String m_descrim;
	private String m_resolve; 

	protected WINSAcl m_selacl;
	protected int m_selidx;

	private int m_Started;

	static class ACLAdapter extends WindowAdapter {
		private DNSWINSPage page;
		ACLAdapter(DNSWINSPage page) {
			this.page = page;
		}
		public void windowClosing(WindowEvent e) {
			Object src = e.getSource();  
			if(src instanceof WINSACLDlg) {
				WINSACLDlg d = (WINSACLDlg) src;
				if(d.GetButtonPressed() == 1) {
					Vector vAllowed = d.GetAllowed();
					Vector vDenied = d.GetDenied();
					page.m_selacl.SetAllow(vAllowed);
					page.m_selacl.SetDeny(vDenied);
					try {
						page.m_vACLs.setElementAt(page.m_selacl,page.m_selidx);
					} catch (ArrayIndexOutOfBoundsException ae) {
					}
				}
			}
		}
	}

	class WINSAcl {
		private String winsName;
		private String domain;
		private Vector vAllow;
		private Vector vDeny;
		private Vector vMerge;


		public WINSAcl(String winsName, String domain) {
			this.winsName = winsName;
			this.domain = domain;
			vAllow = new Vector();
			vDeny = new Vector();
			vMerge = new Vector();
		}

		public void SetDomain(String domain) {
			this.domain = domain;
		}

		public void AddACL(String acl) {
			String tmp;
			tmp = null;
			if(acl.startsWith("d,") ||  acl.startsWith("D,")) {
				tmp = acl.substring(2);
				vDeny.addElement(tmp);
			} else
			if(acl.startsWith("a,") || acl.startsWith("A,")) {
				tmp = acl.substring(2);
				vAllow.addElement(tmp);
			}
		}

		public void SetAllow(Vector vAl) {
			vAllow = vAl;
		}

		public void SetDeny(Vector vDen) {
			vDeny = vDen;
		}

		public void ClearDomain() {
			domain = "";
		}

		public void ClearAllow() {
			vAllow.removeAllElements();
		}

		public void ClearDeny() {
			vDeny.removeAllElements();
		}

		public String GetWINS() {
			return winsName;
		}

		public String GetDomain() {
			return domain;
		}
		public Vector GetAllow() {
			return vAllow;
		}

		public Vector GetDeny() {
			return vDeny;
		}

		private int countZeros(int[] num) {
			int count = 0;
			for(int i = 3; i >=0; i--) {
				if(num[i] != 0) break;
				count++;
			}
			return count;
		}

		private void AddToMerge(String str) {
			int[] addr1 = new int[4];
			int[] addr2 = new int[4];
			int numZeros;
			int size;
			int i;

			MITools.checkIP(str,addr1);

			size = vMerge.size();
			/* find a place to add it */
			for(i = 0; i < size; i++) {
				MITools.checkIP((String) vMerge.elementAt(i), addr2);
				numZeros = countZeros(addr2);
				if(numZeros > countZeros(addr1)) {
					vMerge.insertElementAt(str,i);
					break;
				}
			}
			if(i == size) {
				vMerge.addElement(str);
			}
		}

		private void MergeVectors() {
			vMerge.removeAllElements();
			for(int i = 0; i < vAllow.size(); i++) {
				vMerge.addElement(vAllow.elementAt(i)); 
			}

			for(int i = 0; i < vDeny.size(); i++) {
				AddToMerge((String)vDeny.elementAt(i));
			}
		}
		
		public String GetACLStr() {
			String aclStr = "";
			MergeVectors();
			
			if(vMerge.size() > 0) {
				for(int i = 0; i < vMerge.size(); i++) {
					String tmp = (String) vMerge.elementAt(i);
					if(vAllow.indexOf(tmp) != -1) {
						aclStr += "a," + tmp + " ";
					} else {
						aclStr += "d," + tmp + " ";
					}
				}
				if(aclStr.length() > 0) {
					aclStr = aclStr.substring(0, aclStr.length()-1);
				}
			} else {
				aclStr = "d,0.0.0.0 a,127.0.0.1";
			}

			return aclStr;
		}
	}

	public DNSWINSPage(Frame parentWnd) {
		m_parentWnd = parentWnd;
		m_gb = new GridBagLayout();
		m_const = new GridBagConstraints();
		m_dnsname = "";
		m_ipAddr = "";
		m_resolve = "0";
		m_descrim = "0";
		m_Started = 0;
		m_vWINSDoms = new Vector();
		m_vACLs = new Vector();
		m_vZones = new Vector();
		m_const.fill = GridBagConstraints.BOTH;
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(3,35,3,35);
		m_const.weightx = 1;
		
		setLayout(m_gb);

		BuildCheckPanel();
		BuildAssocPanel();
		BuildListPanel();
		EnableComps(false);
	}


	private void BuildCheckPanel() {
		Container cCheck = new Panel(new BorderLayout());
		m_enableCheck = new MICheckbox("Enable DNS to query WINS database for hosts");
		m_enableCheck.addItemListener(this);
		m_assocCheck = new MICheckbox("Associate WINS domains with DNS domains");
		m_assocCheck.addItemListener(this);
		cCheck.add("North",m_enableCheck);
		cCheck.add("Center",m_assocCheck);

		m_const.gridheight = 1;
		m_const.weighty=0;
		m_gb.setConstraints(cCheck,m_const);
		add(cCheck);
	} 

	private void BuildAssocPanel() {
		Container cAssoc = new Panel();
		GridBagLayout assocLayout = new GridBagLayout();
		GridBagConstraints assocC = new GridBagConstraints();
		cAssoc.setLayout(assocLayout);

		assocC.gridwidth = 1;
		assocC.weightx = 1;
		assocC.weighty =1;
		
		Container cWINS = new Panel(new BorderLayout());
		Container cBtn = new Panel(new GridLayout(1,1,5,10));
		Container cDNS = new Panel(new BorderLayout());
		m_winsLbl = new MILabel("Local WINS Domains");
		m_winsList = new MIList(10,false);
		m_winsList.add("<All WINS Groups>");
		cWINS.add("North",m_winsLbl);
		cWINS.add("Center",m_winsList);
		assocC.fill = GridBagConstraints.BOTH;
		assocC.gridheight = 3;
		assocLayout.setConstraints(cWINS,assocC);
		cAssoc.add(cWINS);

		m_assocBtn = new MIButton("Associate");
		m_assocBtn.addActionListener(this);
		cBtn.add(m_assocBtn);
		assocC.fill = GridBagConstraints.NONE;
		assocC.gridheight = 1;
		assocC.gridy = 2;
		assocLayout.setConstraints(cBtn,assocC);
		cAssoc.add(cBtn);

		m_dnsLbl = new MILabel("Local DNS Zones");
		m_dnsList = new MIList(10,false);

		cDNS.add("North",m_dnsLbl);
		cDNS.add("Center",m_dnsList);
		assocC.fill = GridBagConstraints.BOTH;
		assocC.gridheight = 3;
		assocC.gridy = 1;
		assocLayout.setConstraints(cDNS,assocC);
		cAssoc.add(cDNS);


		m_const.gridheight = 2;
		m_const.weighty=0;
		m_gb.setConstraints(cAssoc,m_const);
		add(cAssoc);
	}

	private void BuildListPanel() {
		NdBorderPanel tPanel = new NdBorderPanel(); 

		tPanel.setLayout(new BorderLayout());
		tPanel.setLabel("Current Associations",4);
		tPanel.setLabelFont(dfInfo.DEF_FONT);
		String[] colTitles = {
			"WINS Domain",
			"DNS Zone"};

		GridHeadInfo tInfo[] = new GridHeadInfo[2];
		for(int i =0;i<2;i++) {
			tInfo[i] = new GridHeadInfo(colTitles[i]);
		}
		m_listTable = new MIGrid(tInfo,null,6,true);
		m_listTable.setHeaderBackground(dfInfo.DEF_BKGRND);
		for(int i = 0; i<2;i++) {
			m_listTable.setColWidth(new NdGridColPos(0,i),200);
		}
		tPanel.add("Center",m_listTable);

		Container cBtn = new Panel(new FlowLayout());
		m_aclBtn = new MIButton("Configure ACL");
		m_aclBtn.setPreferredSize(100,25);
		m_aclBtn.setEnabled(false);
		m_aclBtn.addActionListener(this);
		m_delBtn = new MIButton("Delete");
		m_delBtn.setPreferredSize(100,25);
		m_delBtn.setEnabled(false);
		m_delBtn.addActionListener(this);
		cBtn.add(m_aclBtn);
		cBtn.add(m_delBtn);
		tPanel.add("South",cBtn);

		m_const.gridheight = 1;
		m_const.weighty=.75;
		m_gb.setConstraints(tPanel,m_const);
		add(tPanel);
	}


	private void BuildBtnPanel() {
		Container cBtn = new Panel(new FlowLayout());
		m_aclBtn = new MIButton("Configure ACL");
		m_aclBtn.setPreferredSize(100,25);
		m_aclBtn.setEnabled(false);
		m_aclBtn.addActionListener(this);
		m_delBtn = new MIButton("Delete");
		m_delBtn.setPreferredSize(100,25);
		m_delBtn.setEnabled(false);
		m_delBtn.addActionListener(this);
		cBtn.add(m_aclBtn);
		cBtn.add(m_delBtn);

		m_const.gridheight = 0;
		m_const.weighty=0;
		m_gb.setConstraints(cBtn,m_const);
		add(cBtn);
	}

	private void EnableComps(boolean toggle) {
		if(!toggle) {
			m_assocCheck.setState(false);
		}
		m_assocCheck.setEnabled(toggle);
		m_winsLbl.setEnabled(toggle);
		m_dnsLbl.setEnabled(toggle);
		m_winsList.setEnabled(toggle);
		m_dnsList.setEnabled(toggle);
		m_assocBtn.setEnabled(toggle);
		m_listTable.setEnabled(toggle);
	}

	public void actionPerformed(ActionEvent evt) {
		Object src = evt.getSource();
		if(src == m_aclBtn) {
			/* launch dialog */
			int[] selRows = m_listTable.getSelectedRows();
			if(selRows != null) {
				String[] selData = m_listTable.getRowData(selRows[0]);
				m_selacl = null;
				for(int i = 0; i < m_vACLs.size(); i++) {
					m_selacl = (WINSAcl) m_vACLs.elementAt(i); 	
					m_selidx = i;
					if(selData[0].compareTo(m_selacl.GetWINS()) == 0) {
						break;
					}
				}

				if(m_selacl != null) {
					WINSACLDlg dlg = new WINSACLDlg(m_parentWnd, "WINS Access");
					dlg.SetData(m_selacl.GetAllow(),m_selacl.GetDeny());
					dlg.addWindowListener(new ACLAdapter(this));
					dlg.setVisible(true);
				}
			}
		} else 
		if(src == m_delBtn) {
			int[] selRows = m_listTable.getSelectedRows();
			if(selRows != null) {
				String[] selData = m_listTable.getRowData(selRows[0]);
				m_listTable.delSelectedRow();
				m_listTable.deselectAll();
				if(selData[0].compareTo("Non-NT Workstations") == 0) {
					m_winsList.add("<All WINS Groups>");
				} else {
					m_winsList.add(selData[0]);
				}
				for(int i = 0; i < m_vACLs.size(); i++) {
					WINSAcl rAcl = (WINSAcl) m_vACLs.elementAt(i); 
					if(selData[0].compareTo(rAcl.GetWINS()) == 0) {
						rAcl.ClearDomain();
						rAcl.ClearAllow();
						rAcl.ClearDeny();
						m_vACLs.setElementAt(rAcl,i);
						break;
					}
				}
			}
			if(m_listTable.getRowCount() == 0) {
				m_delBtn.setEnabled(false);
				m_aclBtn.setEnabled(false);
			} 
		} else
		if(src == m_assocBtn) {
			int wIdx = m_winsList.getSelectedIndex();
			int dIdx = m_dnsList.getSelectedIndex();

			if(wIdx != -1 && dIdx != -1) {
				String[] rowData = new String[2];

				rowData[0] = m_winsList.getSelectedItem();
				if(rowData[0].compareTo("<All WINS Groups>") == 0) {
					rowData[0] = "Non-NT Workstations";
				}
				rowData[1] = m_dnsList.getSelectedItem();


				m_listTable.addRow(rowData);

				WINSAcl tAcl = null;
				boolean bAclFound = false;
				int i;
				for(i = 0; i < m_vACLs.size();i++) {
					tAcl = (WINSAcl) m_vACLs.elementAt(i); 
					if(rowData[0].compareTo(tAcl.GetWINS()) == 0) {
						bAclFound = true;
						break;
					}
				}
				if(!bAclFound) {
					tAcl = new WINSAcl(rowData[0], rowData[1]);
					tAcl.AddACL("d,0.0.0.0"); /* default */
					tAcl.AddACL("a,127.0.0.1"); /* localhost */
					m_vACLs.addElement(tAcl);
				} else {
					if(tAcl != null) {
						tAcl.ClearAllow();
						tAcl.ClearDeny();
						tAcl.AddACL("d,0.0.0.0"); /* default */
						tAcl.AddACL("a,127.0.0.1"); /* localhost */
						tAcl.SetDomain(rowData[1]);
						m_vACLs.setElementAt(tAcl,i);
					}
				}
				m_winsList.remove(wIdx);

				m_delBtn.setEnabled(true);
				m_aclBtn.setEnabled(true);
			}
		} 
	}

	private void RebuildList(String name) {
		if(m_vACLs.size() != 0) {
			WINSAcl sAcl;
			int i;
			for(i = 0; i < m_vACLs.size();i++) {
				sAcl = (WINSAcl) m_vACLs.elementAt(i); 
				if(name.compareTo(sAcl.GetWINS()) == 0) {
					if(sAcl.GetDomain().length() != 0) {
						String[] rowData = new String[2]; 
						rowData[0] = sAcl.GetWINS();
						rowData[1] = sAcl.GetDomain();
						m_listTable.addRow(rowData);
						m_delBtn.setEnabled(true);
						m_aclBtn.setEnabled(true);
						break;
					}
				}
			}
			if(i == m_vACLs.size()) {
				if(name.compareTo("Non-NT Workstations") == 0) {
					m_winsList.add("<All WINS Groups>");
				} else {
					m_winsList.add(name);
				}
			}
		} else {
			if(name.compareTo("Non-NT Workstations") == 0) {
				m_winsList.add("<All WINS Groups>");
			} else {
				m_winsList.add(name);
			}
		}
	}

	public void itemStateChanged(ItemEvent e) {
		Object src = e.getSource();
		if(src == m_enableCheck) {
			if(e.getStateChange() == ItemEvent.SELECTED) {
				setCursor(dfInfo.WAIT_CURSOR);
				if(m_vWINSDoms.size() == 0) {
					GetWINSList(m_ipAddr);
				}
				if(m_vACLs.size() == 0) {
					GetWINSData(m_ipAddr);
					m_winsList.removeAll();
					RebuildList("Non-NT Workstations");
				}
				setCursor(dfInfo.DEFAULT_CURSOR);
				EnableComps(true);
			} else
			if(e.getStateChange() == ItemEvent.DESELECTED) {
				EnableComps(false);
			}
		} else
		if(src == m_assocCheck) {
			m_delBtn.setEnabled(false);
			m_aclBtn.setEnabled(false);
			m_listTable.deleteAllRows();
			m_winsList.removeAll();
			if(e.getStateChange() == ItemEvent.SELECTED) {
				if(m_vWINSDoms.size() != 0) {
					for(int i = 0; i < m_vWINSDoms.size();i++) {
						RebuildList((String) m_vWINSDoms.elementAt(i));			
					}
				}
			} else
			if(e.getStateChange() == ItemEvent.DESELECTED) {
				RebuildList("Non-NT Workstations");
			}
		}
	}

	private void GetWINSData(String ipAddr) {
		IOStream io = ((mainUI) m_parentWnd).uiIO;
		String prefix = "REG " + '\u0001' + "SOFTWARE\\METAINFO\\METAIP\\DNS\\WINS DOMAINS\\";
		String tRead;
		String tRead2;
		String aclStr;
		WINSAcl sAcl;
		for(int i = 0; i < m_vWINSDoms.size();i++) {
			tRead = prefix + (String) m_vWINSDoms.elementAt(i);
			tRead2 = prefix + (String) m_vWINSDoms.elementAt(i);
			aclStr = tRead + "\\DNS Domain" + '\u0001' + " " +  ipAddr;
			tRead += "\\IPACL" + '\u0001' + " " + ipAddr;
			
			io.write(aclStr);
			tRead2 = io.quickRead();
			sAcl = null;
			if(tRead2 != null && tRead2.indexOf("OK") != -1) {
				StringTokenizer st = new StringTokenizer(tRead2," ");
				if(st.countTokens() > 2) {
					st.nextToken();
					st.nextToken();
					String dom = st.nextToken();
					sAcl = new WINSAcl((String)m_vWINSDoms.elementAt(i),dom);
				}

				io.write(tRead);
				tRead2 = io.quickRead();
				if(tRead2 != null && tRead2.indexOf("OK") != -1) {
					StringTokenizer st2 = new StringTokenizer(tRead2);
					if(st2.countTokens() > 2 && sAcl != null) {
						/* skip the two leading status tokens */
						st2.nextToken();
						st2.nextToken();
						while(st2.hasMoreTokens()) {
							sAcl.AddACL(st2.nextToken());
						}
					}
				}
				if(sAcl != null) {
					m_vACLs.addElement(sAcl);
				}
			}
		}
	}

	private void GetWINSList(String ipAddr) {
		IOStream io = ((mainUI) m_parentWnd).uiIO;
		String tRead;
		m_vWINSDoms.removeAllElements();
		String zoneStr = "LISTREG "+ '\u0001' + "SOFTWARE\\METAINFO\\METAIP\\DNS\\WINS DOMAINS" + 
			'\u0001' + " " + ipAddr;
		io.write(zoneStr);
		tRead = io.quickRead();
		if(tRead != null && tRead.indexOf("OK") != -1) {
			int idx = tRead.indexOf(" ",11);
			/* bounds check */
			if(idx != -1 && idx < 16) {
				tRead = tRead.substring(idx+1);
				/* populate list */
				StringTokenizer st = new StringTokenizer(tRead,",");
				String dom;
				while(st.hasMoreElements()) {
					dom = st.nextToken();
					if(dom != null) {
						m_vWINSDoms.addElement(dom);
					}
				}
			}
		}
	}

	public void SetServiceName() {
		if(m_dnsname.length() !=0 &&
				m_ipAddr.length() !=0 &&
				m_vZones.size() == 0) {
			SetServiceName(m_dnsname, m_ipAddr);
		}
	}

	public void SetServiceName(String dnsName, String ipAddr) {
		m_dnsname = dnsName;
		m_ipAddr = ipAddr;
		if(m_parentWnd instanceof mainUI) {
			if(m_vZones.size() == 0) {
				IOStream io = ((mainUI) m_parentWnd).uiIO;
				Hashtable<String,String[]> hash;
				Hashtable<String,String[]>[] hArray;
				
				String str = "USING NetDomains WITH hostserver=" + m_dnsname + ",secondaryserver=" + m_dnsname + ",stubserver=" + m_dnsname + " LIST";
				io.write(str);
				hArray = io.readObj();
				if(hArray != null) {
					for(int cnt = 0; cnt < hArray.length; cnt++) {
						hash = hArray[cnt];
						String[] zones = (String[]) hash.get("cn");
						if(zones != null) {
							m_dnsList.add(zones[0]);
							m_vZones.addElement(zones[0]);
						}
					}
				} 
			}
		}
	}

	private WINSAcl GetAcl(String name) {
		WINSAcl wAcl = null;
		for(int i = 0; i < m_vACLs.size();i++) {
			wAcl = (WINSAcl) m_vACLs.elementAt(i); 
			if(name.compareTo(wAcl.GetWINS()) == 0) {
				break;
			}
		}

		return wAcl;
	}

	private void WriteRegistryACL(WINSAcl acl) {
		if(m_parentWnd instanceof mainUI) {
			IOStream io = ((mainUI) m_parentWnd).uiIO;
			String domain;
			int size;

			domain = acl.GetDomain();
			size = domain.length();
			String aclStr = acl.GetACLStr();
			size = aclStr.length();


			if(size != 0) {
				String tRead = "SETREG " + '\u0001' + "SOFTWARE\\METAINFO\\METAIP\\DNS\\WINS Domains\\" + 
					acl.GetWINS() +"\\DNS Domain,1," + domain.length() + "," + domain + '\u0001' + " " + m_ipAddr;
				io.write(tRead);
				tRead = io.quickRead();

				tRead = "SETREG " + '\u0001' + "SOFTWARE\\METAINFO\\METAIP\\DNS\\WINS Domains\\" + 
					acl.GetWINS() +"\\IPACL,3," + size  + "," + aclStr + '\u0001' + " " + m_ipAddr;
				io.write(tRead);
				tRead = io.quickRead();
			}
		} 
	}

	public boolean checkData() {
		if(m_Started == 2) {
			if(m_enableCheck.getState()) {
				m_resolve = "1";
			} else {
				m_resolve = "0";
			}
			if(m_assocCheck.getState()) {
				m_descrim = "1";
			} else {
				m_descrim = "0";
			}
			if(m_enableCheck.getState() &&  m_parentWnd instanceof mainUI) {
				IOStream io = ((mainUI) m_parentWnd).uiIO;

				String tRead;
				tRead = "SETREG " + '\u0001' + "SOFTWARE\\METAINFO\\METAIP\\DNS\\WINSRESOLUTION,2,1," + m_resolve + '\u0001' + " " + m_ipAddr;
				io.write(tRead);
				tRead = io.quickRead();

				tRead = "SETREG "+ '\u0001' + "SOFTWARE\\METAINFO\\METAIP\\DNS\\WINSDISCRIMINATION,2,1," + m_descrim + '\u0001' + " " + m_ipAddr;
				io.write(tRead);
				tRead = io.quickRead();

				for(int i = 0; i < m_vACLs.size(); i++) {
					WriteRegistryACL((WINSAcl)m_vACLs.elementAt(i));
				}

				return true;
			} 
			return true;
		}
		return true;
	}

	public Hashtable GetData() {
		Hashtable<String,Vector> hash = new Hashtable<String,Vector>();
		Vector vec;

		vec = new Vector(1);
		vec.addElement(m_resolve);
		hash.put("registry-winsresolution",vec);

		vec = new Vector(1);
		vec.addElement(m_descrim);
		hash.put("registry-winsdiscrimination",vec);

		return hash;
	}

	public void Start() {
		if(m_Started == 1) {
			m_Started = 2; 
			if(m_resolve.compareTo("1") == 0) {
				m_enableCheck.setState(true);

				setCursor(dfInfo.WAIT_CURSOR);
/* refresh the vectors as to reflect any changes */
				if(m_vWINSDoms.size() == 0) {
					GetWINSList(m_ipAddr);
				}
				if(m_vACLs.size() == 0) {
					GetWINSData(m_ipAddr);
				}
				m_delBtn.setEnabled(false);
				m_aclBtn.setEnabled(false);
				m_listTable.deleteAllRows();
				m_winsList.removeAll();
				RebuildList("Non-NT Workstations");
				setCursor(dfInfo.DEFAULT_CURSOR);
				EnableComps(true);
			} else {
				m_enableCheck.setState(false);
				EnableComps(false);
			}
			if(m_descrim.compareTo("1") == 0 && m_enableCheck.getState()) {
				m_delBtn.setEnabled(false);
				m_aclBtn.setEnabled(false);
				m_listTable.deleteAllRows();
				m_winsList.removeAll();
				if(m_vWINSDoms.size() != 0) {
					for(int i = 0; i < m_vWINSDoms.size();i++) {
						RebuildList((String) m_vWINSDoms.elementAt(i));			
					}
				}
				m_assocCheck.setState(true);
			} else {
				m_descrim = "0";
			}
		}
	}

	public void SetData(Hashtable hash) {
		m_Started = 1;

		Vector vec;

		vec = (Vector) hash.get("dnsname");
		if(vec != null) {
			m_dnsname = (String) vec.elementAt(0);
		}

		vec = (Vector) hash.get("ipaddress");
		if(vec != null) {
			m_ipAddr = (String) vec.elementAt(0);
		}

		vec = (Vector) hash.get("registry-winsresolution");
		if(vec != null) {
			m_resolve = (String) vec.elementAt(0);
		}

		vec = (Vector) hash.get("registry-winsdiscrimination");
		if(vec != null) {
			m_descrim = (String) vec.elementAt(0);
		} 
	}
}
