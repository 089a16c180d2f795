import COM.zenvenix.ui.containers.NdBorderPanel;

import java.awt.BorderLayout;
import java.awt.CheckboxGroup;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Hashtable;

public class DHCPSrvPropPage extends Panel implements ActionListener, ItemListener {

	private mainUI mui;
	private GridBagLayout m_gb;
	private GridBagConstraints m_const;

	private MILabel m_nameLbl;
	private MILabel m_dmLbl;
	private MILabel m_ipLbl;
	private MILabel m_commentLbl;
	private MILabel m_priLbl;
	private MILabel m_timeLbl;
	private MILabel m_platformLbl;

	private MITextField m_nameEdit;
	private MITextField m_dmEdit;	
	private MITextField m_commentEdit;
	private MITextField m_timeEdit;
	private MIIPPanel m_ipEdit;

	private CheckboxGroup m_srvGrp;	
	protected MICheckbox m_ddnsCheck;
	protected MICheckbox	m_primaryRadio;
	protected MICheckbox	m_backRadio;
	private MICheckbox m_icmpCheck;
	private MICheckbox m_aloneRadio;

	private MIChoice     m_priChoice;

	private MIChoice     m_timeChoice;

	private MIButton     m_optBtn;
	private MIButton     m_mngBtn;
	private MIButton 	  m_ddnsBtn;

	private MILabel 	m_locLbl;
	private MIChoice m_locChoice;
	private MIChoice     m_platformChoice;

	private String m_ldapLoc;

	private DHCPSrvSheet m_sheet;

	protected String m_hostStr;
	protected String m_dmStr;
	protected String m_dnsStr;
	protected String m_ipStr;
	protected String m_commentStr;
	protected String m_dfLeaseTime;
	protected String m_role;
	protected String m_priSrv;

	private MIErrorDlg m_err;

	private Hashtable pptData;
	protected Hashtable newOpt;
	protected Hashtable delOpt;

	final private String c_unixType = "Meta IP UNIX";
	final private String c_ntType = "Meta IP NT";

	public DHCPSrvPropPage(mainUI tmpUI, DHCPSrvSheet ds) {
		mui = tmpUI;   		
		m_sheet = ds;
		m_gb = new GridBagLayout();
		m_const = new GridBagConstraints();
		m_const.fill = GridBagConstraints.BOTH;
		m_const.gridwidth = GridBagConstraints.REMAINDER;  //remaining
		m_const.weightx = 1.0;			
		m_const.insets = new Insets(3, 10, 3, 10); //top, left, bottom, right;
		setLayout(m_gb);

		AddDataPanel();
		AddRadioPanel();
		AddCheckPanel();
		AddTimePanel();
		AddBtnPanel();
		
		if(mui.productSerial == 3) {
			m_locLbl.setVisible(true);
			m_locChoice.setVisible(true);
			PopulateLocation();			
		}
				
		PopulateDHCPServices();
		newOpt = new Hashtable();
		delOpt = new Hashtable();
	}

	private void AddDataPanel() {
		Panel pl = new Panel();
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();		
		pl.setLayout(gb);

		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridheight = 1;
		c.weighty = 1.0;
		c.weightx = 1.0;

		c.gridwidth = GridBagConstraints.RELATIVE;
		m_nameLbl = new MILabel("TCP Host Name");
		gb.setConstraints(m_nameLbl, c);
		pl.add(m_nameLbl);

		m_nameEdit = new MITextField(20);
		m_nameEdit.requestFocus();
		m_nameEdit.setTextType(4);		
		c.gridwidth = GridBagConstraints.REMAINDER;  //remaining
		gb.setConstraints(m_nameEdit, c);
		pl.add(m_nameEdit);

		m_dmLbl = new MILabel("Domain Name");
		c.gridwidth = GridBagConstraints.RELATIVE;
		gb.setConstraints(m_dmLbl, c);
		pl.add(m_dmLbl);

		m_dmEdit = new MITextField(20);
		m_dmEdit.setTextType(4);
		c.gridwidth = GridBagConstraints.REMAINDER;  //remaining
		gb.setConstraints(m_dmEdit, c);
		pl.add(m_dmEdit);

		m_ipLbl = new MILabel("IP Address");
		c.gridwidth = GridBagConstraints.RELATIVE;
		gb.setConstraints(m_ipLbl, c);
		pl.add(m_ipLbl);

		m_ipEdit = new MIIPPanel();
		c.gridwidth = GridBagConstraints.REMAINDER;  //remaining
		gb.setConstraints(m_ipEdit, c);
		pl.add(m_ipEdit);

		m_commentLbl = new MILabel("Comment");
		c.gridwidth = GridBagConstraints.RELATIVE;
		gb.setConstraints(m_commentLbl, c);
		pl.add(m_commentLbl);

		m_commentEdit = new MITextField(20);
		m_commentEdit.setTextType(5);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gb.setConstraints(m_commentEdit, c);
		pl.add(m_commentEdit);

		m_platformLbl = new MILabel("Platform");
		c.gridwidth = GridBagConstraints.RELATIVE;
		gb.setConstraints(m_platformLbl, c);
		pl.add(m_platformLbl);

		m_platformChoice = new MIChoice();
		m_platformChoice.add(c_ntType);
		m_platformChoice.add(c_unixType);
		m_platformChoice.addItemListener(this);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gb.setConstraints(m_platformChoice, c);
		pl.add(m_platformChoice);

		m_locLbl = new MILabel("LDAP Location");
		c.gridwidth = GridBagConstraints.RELATIVE;
		gb.setConstraints(m_locLbl, c);
		pl.add(m_locLbl);

		m_locChoice = new MIChoice();
		c.gridwidth = GridBagConstraints.REMAINDER;
		gb.setConstraints(m_locChoice, c);
		pl.add(m_locChoice);

		m_locLbl.setVisible(false);
		m_locChoice.setVisible(false);

		m_const.gridheight = 3;
		m_const.weighty = 0;		
		m_gb.setConstraints(pl, m_const);
		add(pl);
	}

	private void AddRadioPanel() {

		NdBorderPanel pl = new NdBorderPanel();
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		pl.setLayout(gb);
		pl.setLabel("DHCP Service Role", 4);
		pl.setLabelFont(dfInfo.DEF_FONT);

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		c.insets = new Insets(2, 7, 2, 7);
		c.gridheight = 1;
		c.anchor = GridBagConstraints.WEST;

		m_srvGrp = new CheckboxGroup();
		m_aloneRadio = new MICheckbox("Standalone", m_srvGrp, true);
		m_aloneRadio.addItemListener(this);
		m_primaryRadio = new MICheckbox("Primary", m_srvGrp, false);
		m_primaryRadio.addItemListener(this);
		m_backRadio = new MICheckbox("Backup", m_srvGrp, false);
		m_backRadio.addItemListener(this);

		gb.setConstraints(m_aloneRadio, c);
		pl.add(m_aloneRadio);

		gb.setConstraints(m_primaryRadio, c);
		pl.add(m_primaryRadio);

		c.gridwidth = 1; 

		gb.setConstraints(m_backRadio, c);
		pl.add(m_backRadio);

		m_priLbl = new MILabel("Peer Server");
		m_priLbl.setEnabled(false);

		m_priChoice = new MIChoice();
		m_priChoice.setPreferredSize(140, 24);
		m_priChoice.setMaxSize(190, 24);
		m_priChoice.setEnabled(false);

		c.gridwidth = GridBagConstraints.RELATIVE;
		c.insets = new Insets(2, 2, 2, 1);
		gb.setConstraints(m_priLbl, c);
		pl.add(m_priLbl);

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.insets = new Insets(2, 1, 2, 5);
		gb.setConstraints(m_priChoice, c);
		pl.add(m_priChoice);

		m_const.gridheight = 3;
		c.weightx = 1.0;
		m_gb.setConstraints(pl, m_const);
		add(pl);
	}

	private void AddCheckPanel() {
		Panel pl = new Panel(new BorderLayout());
		Panel  cl = new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));

		m_icmpCheck = new MICheckbox("Use ICMP Echo to verify unused IP Addresses");
		m_ddnsCheck = new MICheckbox("Issue Dynamic DNS updates");
		m_ddnsCheck.addItemListener(this);
		m_ddnsBtn = new MIButton("Configure");
		m_ddnsBtn.setEnabled(false);
		m_ddnsBtn.addActionListener(this);

		cl.add(m_ddnsCheck);
		cl.add(m_ddnsBtn);
		pl.add("North", m_icmpCheck);
		pl.add("Center", cl);

		m_const.gridheight = 2;
		m_const.weighty = 0;		
		m_gb.setConstraints(pl, m_const);
		add(pl);
	}

	private void AddTimePanel() {
		Panel pl = new Panel(new GridLayout(1, 3, 5, 5));

		m_timeLbl = new MILabel("Default Lease Time");
		m_timeEdit = new MITextField(10);
		m_timeEdit.setTextType(2);
		m_timeEdit.setText(String.valueOf(3));	
		m_timeChoice = new MIChoice();
		m_timeChoice.add("Days");
		m_timeChoice.add("Hours");
		m_timeChoice.add("Minutes");
		m_timeChoice.add("Seconds");

		pl.add(m_timeLbl);
		pl.add(m_timeEdit);
		pl.add(m_timeChoice);

		m_const.gridheight = 1;
		m_const.weighty = 0;
		m_gb.setConstraints(pl, m_const);
		add(pl);
	}

	private void AddBtnPanel() {

		Panel pl = new Panel();

		m_optBtn  = new MIButton("DHCP Options");
		m_optBtn.setPreferredSize(100, 25);
		m_optBtn.addActionListener(this);

		m_mngBtn  = new MIButton("Manage Leases");
		m_mngBtn.setEnabled(false);
		m_mngBtn.setPreferredSize(100, 25);		
		m_mngBtn.addActionListener(this);

		pl.setLayout(new FlowLayout());

		pl.add(m_optBtn);
		pl.add(m_mngBtn);
		
		m_const.gridheight = 1;
		m_const.weighty = 0;
		m_gb.setConstraints(pl, m_const);
		add(pl);
	}

	private void PopulateLocation() {

		String location_cn = "";
		userObj user_obj;		
		Hashtable[] rtnData;

		user_obj = (userObj)mui.oldnode.get();

		int index = user_obj.id.indexOf("location=");
		if(index != -1) {
			String sep = new StringBuffer("").append('\u0001').toString();				
			int sepIndex = user_obj.id.indexOf(sep, index + 9);
			if (sepIndex != -1) {
				location_cn = user_obj.id.substring(index + 9, sepIndex);
			}
		}

		
		mui.uiIO.write("USING Locations LIST");		
		rtnData = mui.uiIO.readObj();

		if((rtnData != null) && (rtnData.length > 0)) {
			for(int j = 0; j < rtnData.length; j++) {

				String cnStr[] = (String [])rtnData[j].get("cn");
				/* Check if return value is NULL */
				if((cnStr != null) && (cnStr[0] != null)) {
					m_locChoice.add(cnStr[0]);
				}				
			}
		}
		if(location_cn.length() > 0) {
			m_locChoice.select(location_cn);
		}

	}

	private void PopulateDHCPServices() {
		String key[] = new String[2];

		key[0] = "dnsname";
		key[1] = "peername";
		mui.uiIO.write("Using Services With objectclass=DHCPService With role=standalone,role=primary,"
			+ key[0] + "=*," + key[1] + "=* List");
		Hashtable[] rtnData = mui.uiIO.readObj();
		
        
		if((rtnData != null) && (rtnData.length > 0)) {
			for(int j = 0; j < rtnData.length; j++) {
				
				String dnsStr[] = (String [])rtnData[j].get(key[0]);
				/* Check if return value is NULL */
				if((dnsStr != null) && (dnsStr[0] != null)) {
					String tmpStr[] = (String [])rtnData[j].get(key[1]);
					if((tmpStr == null) || (tmpStr.length == 0) || (tmpStr[0] == null) || (tmpStr[0].length() == 0)) {
						m_priChoice.add(dnsStr[0]);
					}
					else {
						if(tmpStr[0].equals("0")) {
							m_priChoice.add(dnsStr[0]);
						}
					}
				}
			}
		}
		
		if(m_priChoice.getItemCount() <= 0) {
			m_backRadio.setEnabled(false);
		}
	}

	public void UpdateData() {
		m_hostStr = m_nameEdit.getText();
		m_dmStr   = m_dmEdit.getFQDNText();
		m_dnsStr = new StringBuffer(String.valueOf(m_hostStr)).append(".").append(m_dmStr).toString();
		m_ipStr = m_ipEdit.getText();
		m_commentStr = m_commentEdit.getText().trim();
		m_dfLeaseTime = MITools.getLseTimeValue(m_timeEdit.getText().trim(), m_timeChoice.getSelectedItem());
		m_ddns = m_ddnsCheck.getState();
		m_keepArec = m_sheet.m_opts.m_keepArecCheck.getState();
		m_prereq = m_sheet.m_opts.m_prereq.getState();
		
		if(m_backRadio.getState() == true) {
			m_role = "backup";
			m_priSrv = m_priChoice.getSelectedItem();
		}
		else if(m_primaryRadio.getState() == true) {
			m_role = "primary";
			m_priSrv = "";
		}
		else {
			m_role = "standalone";
			m_priSrv = "";
		}
	}

	public boolean checkData() {
		UpdateData();

		/* Check if host name is empty */
		m_err = new MIErrorDlg(mui, "DHCP Service Properties", "");
		if(m_hostStr.length() == 0) {
			m_err.SetError("The host name field cannot be empty.");
			m_err.setVisible(true);
			return false;
		}

		/* Reject if domain name is empty */
		if ((pptData == null) && (m_dmStr.length() == 0)) {
			m_err.SetError("The domain name field cannot be empty.");
			m_err.setVisible(true);
			return false;
		}			

		/* Check if IP address is empty */
		if(m_ipStr.length() == 0) {
			m_err.SetError("The IP Address field cannot be empty.");
			m_err.setVisible(true);
			return false;
		}

		return true;
	}

	public void SetData(Hashtable tmpData) {
		if(tmpData == null) {
			return;
		}

		pptData = tmpData;
		String mName = "";
		String dmName = "";
		String dnsName = "";
		String ip = "";
		String tmpStr[];

		m_ipEdit.requestFocus();
		m_mngBtn.setEnabled(true);

		/* Init Host Name */
		tmpStr = (String [])tmpData.get("cn");
		if((tmpStr != null) && (tmpStr.length > 0) && (tmpStr[0] != null)) {
			mName = tmpStr[0];
			m_nameEdit.setText(tmpStr[0]);
			m_nameEdit.setEnabled(false);
		}

		/* Init Domain Name */		
		tmpStr = (String [])tmpData.get("dnsname");
		if((tmpStr != null) && (tmpStr.length > 0) && (tmpStr[0] != null)) {
			dnsName = tmpStr[0];
			int index = mName.length() + 1; 
			if(tmpStr[0].length() > index) {
				dmName = tmpStr[0].substring(index);
				m_dmEdit.setText(dmName);
			}
		}
		m_dmEdit.setEnabled(false);

		/* Init IP Address */
		tmpStr = (String [])tmpData.get("ipaddress");
		if((tmpStr != null) && (tmpStr.length > 0) && (tmpStr[0] != null)) {
			ip = tmpStr[0];
			m_ipEdit.setText(tmpStr[0]);			
		}

		/* Init Comment */
		tmpStr = (String [])tmpData.get("comment");
		if((tmpStr != null) && (tmpStr.length > 0) && (tmpStr[0] != null)) {
			m_commentEdit.setText(tmpStr[0]);
		}

		/* Init Platform */
		tmpStr = (String [])tmpData.get("ui-type");
		if((tmpStr != null) && (tmpStr.length > 0) && (tmpStr[0] != null)) {

			if(MITools.getIntValue(tmpStr[0]) <= 0) {
				m_platformChoice.select(c_ntType);
				m_sheet.changePlatform(0);
			}
			else {
				m_platformChoice.select(c_unixType);
				m_sheet.changePlatform(1);
			}
		}

		/* Init Role	*/
		tmpStr = (String [])tmpData.get("role");
		if((tmpStr != null) && (tmpStr.length > 0) && (tmpStr[0] != null)) {

			if(tmpStr[0].equalsIgnoreCase("backup")) {
				m_backRadio.setState(true);

				setBackUpGrayOut(false);

				tmpStr = (String [])tmpData.get("peername");
				if((tmpStr != null) && (tmpStr.length > 0) && (tmpStr[0] != null)) { 
					m_iniPriSrv = tmpStr[0];
					m_priChoice.add(m_iniPriSrv);
					m_priChoice.select(m_iniPriSrv);

					m_priChoice.setEnabled(true);
					m_priLbl.setEnabled(true);
					
					if(!m_backRadio.isEnabled()) {
						m_backRadio.setEnabled(true);
					}					

					tmpStr = (String [])tmpData.get("id");
					if((tmpStr != null) && (tmpStr.length > 0)) {
						String str = MITools.getObjId(tmpStr[0]);
						if(!MITools.isBackup(str, mui.uiIO)) {
							m_mngBtn.setEnabled(true);
						}
					}
				}
				m_iniRole = "backup";
			}
			else {
				try {
					m_priChoice.remove(dnsName);
				} catch (IllegalArgumentException e) {}

				if(m_priChoice.getItemCount() <= 0) {
					m_backRadio.setEnabled(false);
				}
				
				if(tmpStr[0].equalsIgnoreCase("primary")) {
					m_primaryRadio.setState(true);
					m_iniRole = "primary";
				}
				else {
					m_aloneRadio.setState(true);
					m_iniRole = "standalone";
				}
				

			}

		}


		/* Init ICMP */
		tmpStr = (String [])tmpData.get("registry-icmptimeout");
		if((tmpStr != null) && (tmpStr.length > 0) && (tmpStr[0] != null)) {
			int value = MITools.getIntValue(tmpStr[0]);
			if(value > 0) {
				m_icmpCheck.setState(true);
				iniICMP = value;
			}
		}

		/* init DDNS state */		
		tmpStr = (String [])pptData.get("registry-runtimeoptions");            			 
		if((tmpStr != null) && (tmpStr.length > 0) && (tmpStr[0] != null) && tmpStr[0].length() > 0) {
			m_runTimePpt = getRunTimeOption(tmpStr[0]);
		}

		if((m_runTimePpt != null) && m_runTimePpt.isBitOn(0)) {
			m_ddnsCheck.setState(true);
			m_ddnsBtn.setEnabled(true);
			m_sheet.m_opts.m_keepArecCheck.setEnabled(true);
			m_sheet.m_opts.m_prereq.setEnabled(true);
			
			if(m_runTimePpt.isBitOn(4)) {
				m_sheet.m_opts.m_keepArecCheck.setState(true);
			}
			
			if(m_runTimePpt.isBitOn(6)) {
				m_sheet.m_opts.m_prereq.setState(true);
			}					
		}
				
		/* Init default lease time */
		tmpStr= (String [])tmpData.get("default-lease-time-opt");		
		if((tmpStr != null) && (tmpStr.length > 0) && (tmpStr[0] != null)) {
			MITools.setLseTimeValue(tmpStr[0], m_timeEdit, m_timeChoice);
		}
		
		if(mui.productSerial == 3) {
			//Locations       
        		tmpStr = (String [])tmpData.get("location");
			if((tmpStr!= null) && (tmpStr.length > 0) && (tmpStr[0] != null)) {
				m_locChoice.select(tmpStr[0]);
			}
		}

	}

	private void setBackUpGrayOut(boolean state) {

		m_optBtn.setEnabled(state);
		m_mngBtn.setEnabled(state);
		m_icmpCheck.setEnabled(state);
                     									
		m_timeLbl.setEnabled(state);
		m_timeEdit.setEnabled(state);
		m_timeChoice.setEnabled(state);
		m_sheet.m_opts.setBackUpGrayout(state);
		m_sheet.m_filter.setBackUpGrayout(state);                     								
		m_sheet.EnableTab("Filter",state);										
	}

	public String GetCN() {
		return m_ipStr;
	}

	public void GetData(Hashtable dataTable) {
		if(dataTable == null) {
			return;
		}

		String tmpStr[] = new String[1];

		tmpStr[0] = m_hostStr;
		dataTable.put("cn", tmpStr);
		tmpStr = new String[1];
		if(m_dmStr.length() > 0) {
			tmpStr[0] = new StringBuffer(String.valueOf(m_hostStr)).append(".").append(m_dmStr).toString();
		}
		else {
			tmpStr[0] = m_hostStr;
		}
		dataTable.put("dnsname", tmpStr);
		tmpStr = new String[1];       
		tmpStr[0] = m_ipStr;            
		dataTable.put("ipaddress", tmpStr);
		tmpStr = new String[1];       
		tmpStr[0] = m_commentStr;
		dataTable.put("comment", tmpStr);

		tmpStr = new String[1];
		if(m_platformChoice.getSelectedIndex() == 0) {
			tmpStr[0] = "0";
		}
		else {
			tmpStr[0] = "1";
		}
		dataTable.put("ui-type", tmpStr);

		tmpStr = new String[1];
		tmpStr[0] = m_dfLeaseTime;
		dataTable.put("default-lease-time-opt",tmpStr);		

		changeRunTimeOpt(dataTable);

		changeRole(dataTable);

		if(mui.productSerial == 3) {
			tmpStr = new String[1];
		        tmpStr[0] = m_locChoice.getSelectedItem();
			dataTable.put("location",tmpStr);
		} 
		else {
			tmpStr = new String[1];			
			tmpStr[0] = MITools.getSrvLocation(mui.uiIO);
		        dataTable.put("location",tmpStr);
		}

		if(!newOpt.isEmpty()) {
			for (Enumeration e = newOpt.keys() ; e.hasMoreElements() ;) {
				String key = (String)e.nextElement();
				tmpStr = (String [])newOpt.get(key);		
				dataTable.put(key, tmpStr);				
			}
		}
	}

	private void changeRunTimeOpt(Hashtable dataTable) {

		String tmpStr[];
		String regKey[] = new String[1];
		regKey[0] = new StringBuffer(String.valueOf(dfInfo.regKey)).append("DHCP\\RunTimeOptions").toString();

		if(m_runTimePpt == null) {
			tmpStr = MITools.getRegValue(mui.uiIO, regKey[0], m_ipStr);

			String runTimeStr= "";

			if((tmpStr != null) && (tmpStr.length > 0) && (tmpStr[0] != null)) {
				if(tmpStr[0].length() > 0) {
					runTimeStr = tmpStr[0];
				}
			}
			m_runTimePpt = getRunTimeOption(runTimeStr);
		}
		
		if(m_role.equalsIgnoreCase("backup")) {
			m_runTimePpt.set(1);
		}
		else {
			m_runTimePpt.clear(1);
		}

		if(m_ddns) {
			m_runTimePpt.set(0);
		}
		else {
			m_runTimePpt.clear(0);
		}
		
		if(m_keepArec) {
			m_runTimePpt.set(4);
		}
		else {
			m_runTimePpt.clear(4);
		}
		
		if(m_prereq) {
			m_runTimePpt.set(6);	
		}
		else {
			m_runTimePpt.clear(6);
		}

		int runTime = m_runTimePpt.getIntValue();
		tmpStr = new String[1];
		tmpStr[0] = String.valueOf(runTime);
		dataTable.put("registry-runtimeoptions", tmpStr);
	}

	private void changeRole(Hashtable dataTable) {
		String  tmpStr[];
				
		/* Role of server changes */
		if(!m_iniRole.equals(m_role)) {			
			tmpStr = new String[1];
			tmpStr[0] = m_role;
			dataTable.put("role", tmpStr);
			/* backup role is gained or a peer relation is given up */
			if(m_role.equalsIgnoreCase("backup") || m_iniRole.equalsIgnoreCase("backup")
				|| m_iniRole.equalsIgnoreCase("primary")) {
				if(m_role.equalsIgnoreCase("backup")) {
					
					String[] priData = getPriSrvInfo(m_priSrv);
					if((priData != null) && (priData.length >= 3)) {
						tmpStr= new String[1];
						tmpStr[0] = m_priSrv;
						dataTable.put("peername", tmpStr);
						tmpStr = new String[1];
						tmpStr[0] = MITools.IPtoNumber(priData[2]);
						dataTable.put("registry-peerserver", tmpStr);
					}
				}
				else {
					tmpStr= new String[1];
					tmpStr[0] = "0";
					dataTable.put("peername", tmpStr);
					tmpStr = new String[1];
					tmpStr[0] = "0";
					dataTable.put("registry-peerserver", tmpStr);
				}				
								
				UpdateServer();
			}
			
			/* new role is as a secondary(backup) server */
			if(m_role.equalsIgnoreCase("backup")) {
				if(pptData != null) {
					delLeasePools();
				}
			}			
		}
		else {
			/* server stays a backup server */
			if(m_role.equalsIgnoreCase("backup")) {
				if(pptData != null) {
					tmpStr = (String [])pptData.get("peername");
					if((tmpStr != null) && (tmpStr[0] != null) && !tmpStr[0].equals(m_priSrv)) {
						String[] priData = getPriSrvInfo(m_priSrv);
						if((priData != null) && (priData.length >= 3)) {
							tmpStr = new String[1];
							tmpStr[0] = m_priSrv;
							dataTable.put("peername", tmpStr);
							tmpStr = new String[1];
							tmpStr[0] = MITools.IPtoNumber(priData[2]);
							dataTable.put("registry-peerserver", tmpStr);
						}

						String tmpIP = MITools.IPtoNumber(m_ipStr);
						priData = getPriSrvInfo(m_priSrv);
						if ((priData != null) && (priData.length >= 3)) { 
							mui.uiIO.write(priData[0] + " With role=primary,registry-peerserver=" + tmpIP + ",peername=" + m_dnsStr + " SET");
							mui.uiIO.quickRead();
						}
						changePeerToStandalone(pptData);
					}				
				}
			}   
		} 
	}
	
	private void delLeasePools() {
		String[] tmpData = (String[])pptData.get("dnsname");
		if((tmpData == null) || (tmpData.length <= 0) || (tmpData[0] == null)) {
			return;
		}
		mui.uiIO.write("Using LeasePools With hostserver=" + tmpData[0] + " List");
		Hashtable[] rtnData = mui.uiIO.readObj();
	
		if((rtnData != null) && (rtnData.length > 0)) {
			for(int j = 0; j < rtnData.length; j++) {		
				tmpData = (String[])rtnData[j].get("id");
				if((tmpData != null) && (tmpData.length > 0) && (tmpData[0] != null)) {
					String id = MITools.getObjId(tmpData[0]);
					if((id != null) && id.length() > 0) {
						mui.uiIO.write(id + " DEL");
						mui.uiIO.quickRead();
					}
				}
			}
		}
	}

	private void UpdateServer() {
		String tmpIP = MITools.IPtoNumber(m_ipStr);
		/* New role is as a backup server */
		if(m_role.equalsIgnoreCase("backup") ) {    		
			/* Change role */
			if(!m_iniRole.equals(m_role)) {
				/* Change new primary server's role */
				String[] priData = getPriSrvInfo(m_priSrv);
				if((priData != null) && (priData.length >= 3)) {
					mui.uiIO.write(priData[0] + " With role=primary,registry-peerserver=" + tmpIP + ",peername=" + m_dnsStr + " SET");
					mui.uiIO.quickRead();
				}

				/* Change old backup address's role */
				if(m_iniRole.equalsIgnoreCase("primary")) {
					changePeerToStandalone(pptData);
				}
			}
			/* Change Primary Server */
			else if(m_iniPriSrv.length() > 0) {
				if(!m_iniPriSrv.equals(m_priSrv)) {
					//Change new primary server's role
					String[] priData = getPriSrvInfo(m_priSrv);
					if((priData != null) && (priData.length >= 3)) { 
						mui.uiIO.write(priData[0] + " With role=primary,registry-peerserver=" + tmpIP + ",peername=" + m_dnsStr + " SET");
						mui.uiIO.quickRead();
					}
					changePeerToStandalone(pptData);
				}
			}
		}
		
		else if(m_iniRole.equalsIgnoreCase("backup") || 
			m_iniRole.equalsIgnoreCase("primary")) {
			changePeerToStandalone(pptData); 
		}

	}

	public void changePeerToStandalone(Hashtable dataTable) {
		if(dataTable == null) {
			return;
		}

		String[] tmpData = (String[])dataTable.get("peername");
		if((tmpData == null) || (tmpData.length == 0) || (tmpData[0] == null) || (tmpData[0].length() == 0)) {
			return;
		}
		String[] priInfo = getPriSrvInfo(tmpData[0]);
		if((priInfo != null) && (priInfo.length >= 3)) {

			MIBitSet ppt = getRunTimeOption(priInfo[1]);
			ppt.clear(1);
			int runTimeOpt = ppt.getIntValue();
			
			mui.uiIO.write(priInfo[0] + " With registry-peerserver=0,peername=0,role=standalone," + "registry-runtimeoptions=" + String.valueOf(runTimeOpt) + " SET");
			mui.uiIO.quickRead();
		}
	}

	static MIBitSet getRunTimeOption(String runStr) {
	
		int intValue;
		MIBitSet ppt;
	
		ppt = null;
		intValue = MITools.getIntValue(runStr);
	
		if (intValue >= 0) {
			ppt = new MIBitSet(Integer.toString(intValue, 2));
		}
	
		if (ppt == null) {
			ppt = new MIBitSet(10);
                	ppt.set(2);
                	ppt.set(3);
        		}
	
		return(ppt);
	}

	public String[] getPriSrvInfo(String name) { 

		return getPriSrvInfo(mui.uiIO, name);
	
	}

	static String[] getPriSrvInfo(IOStream uiIO, String name) {

		String tmpData[];
		String[] priData = null;
		
		uiIO.write("Using Services With objectclass=DHCPService With dnsname=" + name
			+ " With registry-runtimeoptions=*,ipaddress=* LIST");
		Hashtable[] rtnData = uiIO.readObj();
		if((rtnData != null) && (rtnData.length > 0) && (rtnData[0] != null)) {
			/* Only the first matching server is used */
			priData = new String[3];

			/* Get ID */
			tmpData = (String[])rtnData[0].get("id");
			if((tmpData == null) || (tmpData.length <= 0) || (tmpData[0] == null) || (tmpData[0].length()<= 0)) {
				return null;
			}
			priData[0] = MITools.getObjId(tmpData[0]);

			/* Get Run Time Options */
			tmpData = (String[])rtnData[0].get("registry-runtimeoptions");
			if((tmpData != null) && (tmpData.length > 0) && (tmpData[0] != null) && (tmpData[0].length() > 0)) {
				priData[1] = tmpData[0];
			}
			else {
				priData[1] = "";
			}
			/* Get IP address */	
			tmpData = (String[])rtnData[0].get("ipaddress");				
			if((tmpData == null) || (tmpData.length <= 0) || (tmpData[0] == null) || (tmpData[0].length() <= 0)) {
				return null;
			}	
			priData[2] = tmpData[0];
		}		
		return priData;
	}

	/* ItemListener Interface */
	public void itemStateChanged(ItemEvent tmpEvent) {
		Object source = tmpEvent.getSource();
		boolean state;
		if(tmpEvent.getStateChange() == ItemEvent.SELECTED) {
			state = true;
		}
		else {
			state = false;
		}

		if(((source == m_aloneRadio) || (source == m_primaryRadio)) && (state == true)) {
			
			m_priLbl.setEnabled(false);
			m_priChoice.setEnabled(false);
			setBackUpGrayOut(true);
			
		}
		else if (source == m_backRadio && (state == true)) {
			
			m_priLbl.setEnabled(true);
			m_priChoice.setEnabled(true);
			setBackUpGrayOut(false);
			
			if(m_iniRole.length() > 0) {
				MITools.postmsg(mui, "WARNING", "All Lease Pools and Static Leases of this server will be deleted when changing to backup.");
			}
			
		}
		else if (source == m_ddnsCheck) {
			
			boolean ddns = m_ddnsCheck.getState();
			m_sheet.activateDdns(ddns);
			m_ddnsBtn.setEnabled(ddns);		
			
		}
		else if(source == m_platformChoice) {
			if(m_platformChoice.getSelectedIndex() == 0) {
				m_sheet.changePlatform(0);
			}
			else {
				m_sheet.changePlatform(1);
			}
		}
	}

	public void actionPerformed(ActionEvent ae) {
		Object source = ae.getSource();

		if(source == m_optBtn) {
			setCursor(dfInfo.WAIT_CURSOR);		
			DHCPOptDlg dlg = new DHCPOptDlg(mui, pptData, newOpt, null);
			dlg.addWindowListener(new OptionAdapter(newOpt, delOpt));
			dlg.setVisible(true);		
			setCursor(dfInfo.DEFAULT_CURSOR);
		}
		else if(source == m_mngBtn) {
			showMngLse();
		}
		else if (source == m_ddnsBtn) {

			if(checkData()) {
				DDNSConfigDlg dlg = new DDNSConfigDlg(mui, m_ipStr);
				dlg.setVisible(true);
			}
			
		}
	}

	private void showMngLse() {
		String[] tmpData;		
		String loc_cn = "";

		if((m_locChoice.isVisible() == true) && (m_locChoice.getItemCount() > 0)) {
			loc_cn = m_locChoice.getSelectedItem();
		}
		else {
			tmpData = (pptData == null) ? null : (String[])pptData.get("location");
			if((tmpData == null) || (tmpData.length == 0) || (tmpData[0] == null) || (tmpData[0].length() == 0)) {
				return;
			}
			loc_cn = tmpData[0];
		}

		setCursor(dfInfo.WAIT_CURSOR);
		String[][] lseBody = buildLseInfo();
		if((lseBody != null) && (lseBody.length > 0)) {
			LseManageDlg lM = new LseManageDlg(mui, lseBody, m_dnsStr, m_ipStr, loc_cn, m_backRadio.getState());
			lM.setVisible(true);
		}
		else {
			m_mngBtn.setEnabled(false);
			MITools.postmsg(mui, "ERROR", "You must have at least one lease pool under this server before you can manage lease(s).");
		}
		setCursor(dfInfo.DEFAULT_CURSOR);
	}

	private String[][] buildLseInfo() {

		Hashtable[] rtnData;
		String[] tmpData;
		int index;		
		int i;
		String[][] lseBody = null;
		String network, netmask; 
		String[][] tempData;
		String[] listData;

		if(checkData()) {

			if(m_backRadio.getState()) {
				tmpData = new String[1];
				tmpData[0] = m_priChoice.getSelectedItem();
			}
			else {
				tmpData = new String[1];
				tmpData[0] = m_dnsStr;
			}			

			mui.uiIO.write("Using LeasePools With hostserver=" + tmpData[0]
				+ " With network=*,netmask=* List");			
				
			rtnData = mui.uiIO.readObj();

			if((rtnData != null) && (rtnData.length > 0)) {
				for(i=0; i < rtnData.length; i++) {

					/* Get ID */
					String objId = null;
					tmpData = (String[])rtnData[i].get("id");
					if((tmpData != null) && (tmpData.length != 0)) {
						objId = MITools.getObjId(tmpData[0]);
						if((objId == null) || (objId.length() == 0)) {
							MITools.DEBUG("ID is NULL");
							continue;
						}
					}
					else {
						MITools.DEBUG("Can not get ID");
						continue;
					}

					tmpData = (String[])rtnData[i].get("network");
					if((tmpData != null) && (tmpData.length != 0)) {
						network = tmpData[0];
					}
					else {
						MITools.DEBUG("Can not get NetWork");
						continue;
					}

					tmpData = (String[])rtnData[i].get("netmask");
					if((tmpData != null) && (tmpData.length != 0)) {
						netmask = tmpData[0];
					}
					else {
						MITools.DEBUG("Can not get NetMask");
						continue;
					}										
					MITools.DEBUG("network (" + network + ") netmask (" + netmask + ")");
					listData = MITools.CalculateIPRange(network, netmask);
		
					if((listData == null) || (listData.length < 3) 
						|| (listData.length % 2 != 1)) {
						MITools.DEBUG("Can not calculate range");
						if(listData != null) {
							MITools.DEBUG("Range length " + listData.length);
						}
						continue;
					}
					index = (listData.length - 1)/2;
		
					/* build data: object id and "start end" range pairs */
					tempData = new String[index][2];                               
		                	int pos = 1;
					for(int j = 0; j < index; j++) {
						int k = 0;
						tempData[j][k++] = objId;

		                		tempData[j][k++] = new StringBuffer(String.valueOf(listData[pos++])).append(" ").append(listData[pos++]).toString();
					}	                	
					lseBody = MITools.joinData(lseBody, tempData);
				}	                  
			}              
		}
		if(lseBody != null) {
			MITools.DEBUG("Lease Info length " + lseBody.length);
		}
		return lseBody;
	}

	protected int getIcmpTimeout() {
		return iniICMP;
	}

	protected boolean isUsedIcmpEcho() {
		return m_icmpCheck.getState();
	}

	protected boolean isStandalone() {
		return m_aloneRadio.getState();
	}

	/* Initial state */   
	protected String m_iniRole = "";
	private String m_iniPriSrv = "";
	private int iniICMP;
	private boolean m_keepArec;
	private boolean m_ddns;
	private boolean m_prereq;
	private MIBitSet m_runTimePpt;
}
