/*
 * Builds and runs the property panel for one static lease: name, hardware address, comment,
 * default lease time, hardware type, and either pool or static IP assignment. SetData fills the
 * widgets from an attribute table whose values are String arrays. GetInheritOpt reads option
 * attributes and the inherited lease time over mui.uiIO, first from a leasepool object and then
 * from the server object. checkData calls UpdateData to copy widget values into the m_ fields,
 * validates them, and for a static IP queries existing static leases; GetData then writes those
 * fields and the newOpt entries back into a table, so it depends on checkData having run.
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * One instance is both the action listener for its options button and the item listener for the
 * two address radios.
 */
public class StatLsePropPage extends Panel implements ActionListener, ItemListener
{
    private mainUI mui;

	private GridBagLayout m_gb;
	/**
	 * One GridBagLayout and one constraints object serve this panel and every bordered sub-panel,
	 * and constraint fields carry over from one component to the next, so each add only resets the
	 * fields that differ.
	 */
	private GridBagConstraints m_const;

	private MILabel m_nameLbl;
	private MILabel m_addrLbl;
	private MILabel m_commentLbl;
	private MILabel m_timeLbl;
	private MILabel m_poolLbl;
	private MILabel m_typeLbl;

	private MITextField m_nameEdit;
	private MITextField m_addrEdit;
	private MITextField m_commentEdit;
	private MITextField m_timeEdit;

	private MIChoice m_timeChoice;
	private MIChoice m_poolChoice;

	private CheckboxGroup m_typeGrp;
	private CheckboxGroup m_addrGrp;

	private MICheckbox m_etherRadio;
	private MICheckbox m_tokenRadio;
	private MICheckbox m_rrRadio;
	private MICheckbox m_poolRadio;
	private MICheckbox m_staticRadio;
	private MICheckbox m_timeCheck;
	private MICheckbox m_timeInhrtCheck;

	private MIButton m_optBtn;

	/**
	 * Enabled only while the static radio is selected, kept in step by itemStateChanged and
	 * SetData.
	 */
	private MIIPPanel m_statIP;

	/**
	 * newOpt entries are copied into the table GetData fills; the sheet reads delOpt keys on OK
	 * and clears those attributes on an existing object.
	 */
	protected Hashtable newOpt;
	protected Hashtable delOpt;

	/**
	 * The table last given to SetData; non-null means an existing lease is being edited, which
	 * lets checkData skip the duplicate-IP query when the IP is unchanged.
	 */
	private Hashtable pptOpt;
	/**
	 * Option attributes from the leasepool, plus server options it lacks; null until GetInheritOpt
	 * reads a non-empty object.
	 */
	private Hashtable inhOpt;

	public StatLsePropPage(mainUI mui)
	{
        this.mui = mui;
		m_gb = new GridBagLayout();
		m_const = new GridBagConstraints();

		setLayout(m_gb);

		BuildPanel();

		newOpt = new Hashtable();
		delOpt = new Hashtable();
	}

	/**
	 * Adds rows top to bottom. Each label takes gridwidth 2 and its field takes REMAINDER to end
	 * the row, and each bordered group reuses m_gb as its own layout and is added with REMAINDER
	 * so it spans the full width.
	 */
	private void BuildPanel()
	{
		// Name Label
		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_const.anchor = GridBagConstraints.WEST;
		m_const.gridwidth = 2;
		m_const.insets = new Insets(1,15,1,2);
		m_const.weightx = 1.0;
		m_nameLbl = new MILabel("Name");
		m_gb.setConstraints(m_nameLbl,m_const);
		this.add(m_nameLbl);

		// Name Text Field
		m_nameEdit = new MITextField(15);
		m_nameEdit.setTextType(3);
		m_nameEdit.setOtherChars(".-_");
		// The underscore passes input filtering here, but checkData rejects it unless the
		// inherited underscore option is TRUE.
		m_nameEdit.setTextLength(32);

		m_const.insets = new Insets(1,2,1,15);
		m_const.gridwidth = GridBagConstraints.REMAINDER;

		m_gb.setConstraints(m_nameEdit,m_const);
		this.add(m_nameEdit);
		
		// Address Label
		m_addrLbl = new MILabel("Hardware Address");

		m_const.gridwidth = 2;
		m_const.insets = new Insets(1,15,1,2);

		m_gb.setConstraints(m_addrLbl,m_const);
		this.add(m_addrLbl);
		
		// Address Text Field
		m_addrEdit = new MITextField(15);
		
		m_const.insets = new Insets(1,2,1,15);
		m_const.gridwidth = GridBagConstraints.REMAINDER;

		m_gb.setConstraints(m_addrEdit,m_const);
		this.add(m_addrEdit);

		// Comment Label
		m_commentLbl = new MILabel("Comment");

		m_const.gridwidth = 2;
		m_const.insets = new Insets(1,15,1,2);

		m_gb.setConstraints(m_commentLbl,m_const);
		this.add(m_commentLbl);

		// Comment Text Field
		m_commentEdit = new MITextField(15);
		m_commentEdit.setTextType(5);

		m_const.insets = new Insets(1,2,1,15);
		m_const.gridwidth = GridBagConstraints.REMAINDER;

		m_gb.setConstraints(m_commentEdit,m_const);
		this.add(m_commentEdit);

		// Default Lease Time box
		NdBorderPanel se_p = new NdBorderPanel();
		se_p.setLayout(m_gb);
		se_p.setLabel(" Default Lease Time ",4);
		se_p.setLabelFont(dfInfo.DEF_FONT);

		CheckboxGroup timeCbg = new CheckboxGroup();

		// use-inherited-lease-time checkbox
		String fstr = " Use inherited lease duration of ";
		// Both lease-time boxes share timeCbg, so they act as radios; with the inherited box
		// selected, UpdateData stores an empty lease time.
		m_timeInhrtCheck = new MICheckbox(fstr, timeCbg, true);

		m_const.gridwidth = GridBagConstraints.RELATIVE;
		m_const.insets = new Insets(1,5,1,2);
		
		m_gb.setConstraints(m_timeInhrtCheck,m_const);
		se_p.add(m_timeInhrtCheck);

		// inherited time label
		m_timeLbl = new MILabel(Integer.toString(3)+ " Days");
		m_timeLbl.setFont(dfInfo.DEF_BOLD_FONT);

		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(1,2,1,5);
		
		m_gb.setConstraints(m_timeLbl,m_const);
		se_p.add(m_timeLbl);

		// use-program-lease-time checkbox
		fstr = "Use lease duration of ";
		m_timeCheck = new MICheckbox(fstr, timeCbg, false);

		m_const.gridwidth = 2;
		m_const.insets = new Insets(1,5,1,2);
		
		m_gb.setConstraints(m_timeCheck,m_const);
		se_p.add(m_timeCheck);

		m_timeEdit = new MITextField(4);
		m_timeEdit.setTextType(2);
		m_timeEdit.setText(Integer.toString(3));
		m_const.gridwidth = 2;
		m_const.insets = new Insets(1,2,1,2);
		m_gb.setConstraints(m_timeEdit,m_const);
		se_p.add(m_timeEdit);

		// UpdateData passes the selected item's text to MITools.getLseTimeValue as the unit, so
		// these strings are read as values.
		m_timeChoice = new MIChoice();
		m_timeChoice.add("Days");
		m_timeChoice.add("Hours");
		m_timeChoice.add("Minutes");
		m_timeChoice.add("Seconds");
		
		m_const.insets = new Insets(1,2,1,5);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_gb.setConstraints(m_timeChoice,m_const);
		se_p.add(m_timeChoice);

		// BOTH applies to the group panel; it stays set until the next group resets fill to
		// HORIZONTAL for its radios.
		m_const.fill = GridBagConstraints.BOTH;

		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(1,10,1,10);

		m_gb.setConstraints(se_p,m_const);
		this.add(se_p);

		// Hardware type group
		se_p = new NdBorderPanel();
		se_p.setLayout(m_gb);
		se_p.setLabel(" Hardware Type ",4);
		se_p.setLabelFont(dfInfo.DEF_FONT);

		m_typeGrp = new CheckboxGroup();

		m_etherRadio = new MICheckbox("Ethernet",m_typeGrp,true);

		// Needed because the shared constraints still hold BOTH from the previous group panel.
		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_const.gridwidth = 2;
		m_const.insets = new Insets(3,5,3,5);
		
		m_gb.setConstraints(m_etherRadio,m_const);
		se_p.add(m_etherRadio);

		m_tokenRadio = new MICheckbox("Token-Ring",m_typeGrp,false);
		
		m_const.insets = new Insets(3,5,3,5);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		
		m_gb.setConstraints(m_tokenRadio,m_const);
		se_p.add(m_tokenRadio);

		m_const.fill = GridBagConstraints.BOTH;

		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(1,10,1,10);

		m_gb.setConstraints(se_p,m_const);
		this.add(se_p);

		// IP address group
		se_p = new NdBorderPanel();
		se_p.setLayout(m_gb);
		se_p.setLabel(" IP Address ",4);
		se_p.setLabelFont(dfInfo.DEF_FONT);

		// IP address allocation method group
		m_addrGrp = new CheckboxGroup();

		m_poolRadio = new MICheckbox("Assign from pool", m_addrGrp, true);
		// Both address radios report to itemStateChanged, which enables or disables m_statIP.
		m_poolRadio.addItemListener(this);

		m_const.insets = new Insets(1,5,1,5);
		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		
		m_gb.setConstraints(m_poolRadio,m_const);
		se_p.add(m_poolRadio);

		m_staticRadio = new MICheckbox("Static Address", m_addrGrp, false);
		m_staticRadio.addItemListener(this);

		m_const.insets = new Insets(1,5,1,2);
		m_const.gridwidth = 2;
		
		m_gb.setConstraints(m_staticRadio,m_const);
		se_p.add(m_staticRadio);

		m_statIP = new MIIPPanel();
		// Starts disabled to match the pool radio, which is selected by default.
		m_statIP.setEnabled(false);

		m_const.insets = new Insets(1,2,1,5);
		m_const.gridwidth = GridBagConstraints.REMAINDER;

		m_gb.setConstraints(m_statIP,m_const);
		se_p.add(m_statIP);

		m_const.fill = 1;

		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(1,10,1,10);

		m_gb.setConstraints(se_p,m_const);
		this.add(se_p);

      	// options button panel
		Container butPanel = new Panel(new FlowLayout());
		m_optBtn = new MIButton("DHCP Options");
		m_optBtn.setPreferredSize(100,25);
		m_optBtn.addActionListener(this);
		butPanel.add(m_optBtn);

      	// The button panel keeps the fill value left on the shared constraints by the IP group.
      	m_const.insets = new Insets(1,15,1,15);
      	m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_gb.setConstraints(butPanel,m_const);
		this.add(butPanel);
		return;
	}

	/**
	 * Copies trimmed widget text into the m_ fields. Lease time and IP become empty strings when
	 * the inherited time or pool assignment is chosen, and the hardware type becomes one of the
	 * two type constants.
	 */
	public void UpdateData()
	{
		m_name = m_nameEdit.getText().trim();
		m_mac = m_addrEdit.getText().trim();
		m_comment = m_commentEdit.getText ().trim();

		if(m_timeCheck.getState () == true)
			m_dfLeaseTime =  MITools.getLseTimeValue(m_timeEdit.getText ().trim (),
												   		m_timeChoice.getSelectedItem ());
		else
			m_dfLeaseTime = "";

		if (m_etherRadio.getState () == true)
			m_type = ETHER_TYPE;
		else
			m_type = TOKEN_TYPE;

		if (m_staticRadio.getState () == true)
			m_ipAddr = m_statIP.getText ();
		else
			m_ipAddr = "";
		return;
	}

	/**
	 * Checks run in order, and the first failure posts a message and returns false. For example,
	 * the name "host_1" fails unless inhOpt holds allow-hostname-underscore-opt with a first value
	 * of TRUE, ignoring case.
	 */
	public boolean checkData()
	{
		UpdateData ();

		if (m_name.length () == 0)
		{
			MITools.postmsg(mui,"Error","The Name field cannot be empty.");
			return false;
		}

		if(m_name.indexOf('_') >= 0)
		{
			String[] allowVals = (inhOpt == null) ? null : (String[])inhOpt.get("allow-hostname-underscore-opt");
			if(allowVals == null || allowVals[0]== null || !allowVals[0].equalsIgnoreCase("TRUE"))
			{
				MITools.postmsg(mui,"Error","The \"Allow underscore in host names\" box on the Advanced tab of this DHCP server's properties dialog must be checked before this server will accept host names with underscores.");
				return false;
			}
		}

		// getMacValue returns either a converted address, which replaces m_mac, or a message
		// beginning with "Error:", which is shown as is.
		String str = MITools.getMacValue(m_mac);
		if(str.startsWith("Error:") == true)
		{
			MITools.postmsg(mui,"Error",str);
			return false;
		}

		m_mac = str;

		if(m_staticRadio.getState() == true)
		{
			if(MITools.checkIP(m_ipAddr) == false)
			{
				MITools.postmsg(mui,"Error","The IP Address value is invalid.");
				return false;
			}

			// An edited lease whose IP equals the one SetData loaded needs no conflict check.
			if(pptOpt != null && m_ipAddr.equals(old_ipAddr) == true)
				return true;

			// Any static lease returned for this IP means the address is taken somewhere.
			mui.uiIO.write("Using Leasepools With objectclass=staticlease With ipaddress="+m_ipAddr+" RLIST");

			Hashtable[] lststr = mui.uiIO.readObj();
			if(lststr != null && lststr.length > 0)
			{
				// When the server is known, its leasepool ids are listed so the found leases can
				// be matched to this server.
				if(dhcpFQDN != null && dhcpFQDN.length() > 0)
				{
					mui.uiIO.write("Using Leasepools With objectclass=leasepool With hostserver="+dhcpFQDN+" LIST");
					Hashtable[] poolstr = mui.uiIO.readObj();
					// A null reply is treated as no pools, so the match loop does nothing.
					if(poolstr == null) poolstr = new Hashtable[0];
					String[] stPoolId = new String[poolstr.length];
					for(int i=0; i< poolstr.length;i++)
					{
						String[] tmpStr = (String[])poolstr[i].get("id");
						stPoolId[i] = tmpStr[0];
					}

					String id;
					String lastid;
					// Does this leasestatic belong to the current server
					for (int i=0;i< lststr.length; i++)
					{
						String[] tmpStr = (String[])lststr[i].get("id");
						id = tmpStr[0];
						for(int k=0; k< stPoolId.length; k++)
						{
							// Compares the lease id with each pool id over the pool id's length,
							// or the whole lease id if it is shorter, ignoring case. For example,
							// lease id "ab.p1.x" against pool "ab.p1" truncates to "ab.p1" and
							// matches, so the IP is rejected.
							lastid = (id.length() < stPoolId[k].length()) ? id : id.substring(0,stPoolId[k].length());
							if(lastid.equalsIgnoreCase(stPoolId[k])== true)
							{
								MITools.postmsg(mui,"Error","This IP Address is already being used by another static lease on this server.  Please enter an alternate IP Address.");
								return false;
							}
						}
					}
				}

				// No conflict on this server, so the user is asked to confirm reuse; the method
				// returns isAdd, which YesNoListener sets when the dialog window closes.
				MIYesNoDlg yndlg = new MIYesNoDlg(mui, "Warning","This IP Address has already been allocated to a static lease (on another DHCP server).  Are you certain that you want to create a static lease on this DHCP server that uses the same IP Address.",5);
				yndlg.addWindowListener(new YesNoListener(this));
				yndlg.showButton(3,false);
				yndlg.setVisible(true);
				return isAdd;
			}
		}

		// Reached for pool assignment, or when no static lease already holds the IP.
		return true;
	}

	/**
	 * A static nested class, so it carries an explicit owner. Closing the dialog sets owner.isAdd
	 * to true when the selection is 1 and to false otherwise.
	 */
	static class YesNoListener extends WindowAdapter
	{
		private StatLsePropPage owner;

		public void windowClosing(WindowEvent ev)
		{
			MIYesNoDlg ynDlg = (MIYesNoDlg)ev.getSource();
			if(ynDlg.GetSelection() == 1)
				owner.isAdd = true;
			else
				owner.isAdd = false;
		}

		YesNoListener(StatLsePropPage owner)
		{
			this.owner = owner;
			this.owner = owner;
		}
	}
	
	/**
	 * Works in two stages. The leasepool stage rebuilds inhOpt from its option keys, sets dhcpFQDN
	 * from hostserver, and sets the inherited time label. The server stage then adds only keys not
	 * already present, so leasepool values win, and it takes the lease time only if the leasepool
	 * had none. A null or empty lpObj skips the first stage, and an empty dhcpFQDN skips the
	 * second.
	 */
	protected void GetInheritOpt(String lpObj)
	{
		boolean found = false;
		Hashtable[] str;
		String[] tmpStr;

		String lpFQDN = lpObj;

		// get inherited options from the leasepool
		if(lpFQDN != null && lpFQDN.length() > 0)
		{
			mui.uiIO.write(lpFQDN+" Get");
			str = mui.uiIO.readObj();

			if(str != null && str.length > 0&& !str[0].isEmpty())
			{
				// Replaced rather than merged, so options from an earlier call do not survive.
				inhOpt = new Hashtable();
				Enumeration keyEnum = str[0].keys();
				while(keyEnum.hasMoreElements())
				{
					String key = (String)keyEnum.nextElement();
					// keep only option attributes
					if (key.startsWith("option-") || key.endsWith("-opt"))
					{
						String[] tmp = (String[])str[0].get(key);
						inhOpt.put(key,tmp);
					}
				}

				// get dhcpservice FQDN
				tmpStr = (String[])str[0].get("hostserver");
				if(tmpStr != null && tmpStr.length > 0 && tmpStr[0]!= null)
					dhcpFQDN = tmpStr[0];

				// search for default lease time
				tmpStr = (String[])str[0].get("default-lease-time-opt");
				if(tmpStr!= null && tmpStr.length > 0 && tmpStr[0]!= null)
				{
					// Converts the stored integer into the text shown on the inherited-time label.
					m_timeLbl.setText(MITools.getLseTimeValue(MITools.getIntValue(tmpStr[0])));
					found = true;
				}
			}
		}

		// search for remaining options in server node
		if(dhcpFQDN.length() > 0)
		{
			String ObjId = MITools.getSrvObjId(mui.uiIO,"dhcpservice",dhcpFQDN);
			// An empty id means no matching server object was found, so no server options are
			// read.
			if(ObjId.length() > 0)
			{
				mui.uiIO.write(ObjId+" Get");
				str = mui.uiIO.readObj();

				if(str != null && str.length > 0&& !str[0].isEmpty())
				{
					// Created here when the leasepool stage produced nothing.
					if(inhOpt == null) inhOpt = new Hashtable();

					Enumeration keyEnum = str[0].keys();
					while(keyEnum.hasMoreElements())
					{
						String key = (String)keyEnum.nextElement();
						// keep only option attributes not already inherited from the leasepool
						if (key.startsWith("option-") || key.endsWith("-opt"))
						{
							if(inhOpt.containsKey(key) == true) continue;
							String[] tmp = (String[])str[0].get(key);
							inhOpt.put(key,tmp);
						}
					}

					// search for default lease time
					if(found == false)
					{
						tmpStr = (String[])str[0].get("default-lease-time-opt");
						if(tmpStr!= null && tmpStr.length > 0 && tmpStr[0]!= null)
						{
							m_timeLbl.setText(MITools.getLseTimeValue(MITools.getIntValue(tmpStr[0])));
						}
					}
				}
			}
		}
		return;
	}

	/**
	 * A null or empty table leaves the widgets at their defaults and pptOpt unchanged. Each
	 * attribute is read from its first array element, and any hardware-opt other than ethernet
	 * (ignoring case) selects Token-Ring.
	 */
	public void SetData(Hashtable staticPpt)
	{
		if(staticPpt == null || staticPpt.isEmpty()) return;
		pptOpt = staticPpt;
		String[] tmpStr;

		tmpStr = (String[])staticPpt.get("cn");
		if(tmpStr != null && tmpStr.length > 0 && tmpStr[0] != null)
		{
		    m_nameEdit.setText(tmpStr[0]);
		}

		tmpStr = (String[])staticPpt.get("macaddress");
		if(tmpStr != null && tmpStr.length > 0 && tmpStr[0] != null)
		{
		    m_addrEdit.setText(tmpStr[0]);
		}

		tmpStr = (String[])staticPpt.get("comment");
		if(tmpStr != null && tmpStr.length > 0 && tmpStr[0] != null)
		{
		    m_commentEdit.setText(tmpStr[0]);
		}

		tmpStr = (String[])staticPpt.get("default-lease-time-opt");
		if(tmpStr != null && tmpStr.length > 0 && tmpStr[0] != null)
		{
		    MITools.setLseTimeValue(tmpStr[0],m_timeEdit,m_timeChoice);
		    // Selecting this box deselects the inherited box through their shared group.
		    m_timeCheck.setState(true);
		}

		tmpStr = (String[])staticPpt.get("hardware-opt");
		if(tmpStr != null && tmpStr.length > 0 && tmpStr[0] != null)
		{
			if(tmpStr[0].equalsIgnoreCase(ETHER_TYPE) == true)
				m_etherRadio.setState(true);
			else
				m_tokenRadio.setState(true);
		}

		tmpStr = (String[])staticPpt.get("ipaddress");
		if(tmpStr != null && tmpStr.length > 0 && tmpStr[0] != null)
		{
			// Calling setState in code fires no ItemEvent, so the IP panel is enabled explicitly
			// instead of through itemStateChanged.
			m_staticRadio.setState(true);
			m_statIP.setEnabled(true);
			m_statIP.setText(tmpStr[0]);
			// Kept so that checkData can tell an unchanged IP from a new one.
			old_ipAddr = tmpStr[0];
		}
		else
		{
			m_poolRadio.setState(true);
		}
		return;
	}

	/**
	 * Writes a fresh one-element array for each field from the values UpdateData last stored.
	 * newOpt entries are put last, so a newOpt key matching a base key overrides it. A null table
	 * is ignored.
	 */
	public void GetData(Hashtable staticPpt)
	{
		if(staticPpt == null) return;
		String[] tmpStr = new String[1];

		tmpStr[0] = m_name;
		staticPpt.put("cn",tmpStr);

		tmpStr = new String[1];
		tmpStr[0] = m_mac;
		staticPpt.put("macaddress",tmpStr);

		tmpStr = new String[1];
		tmpStr[0] = m_comment;
		staticPpt.put("comment",tmpStr);

		tmpStr = new String[1];
		tmpStr[0] = m_dfLeaseTime;
		staticPpt.put("default-lease-time-opt",tmpStr);

		tmpStr = new String[1];
		tmpStr[0] = m_type;
		staticPpt.put("hardware-opt",tmpStr);

		tmpStr = new String[1];
		tmpStr[0] = m_ipAddr;
		staticPpt.put("ipaddress",tmpStr);

		if(newOpt.isEmpty() != true)
		{
			Enumeration keyEnum = newOpt.keys();
			while(keyEnum.hasMoreElements())
			{
				String key = (String)keyEnum.nextElement();
				tmpStr = (String[])newOpt.get(key);
				staticPpt.put(key,tmpStr);
			}
		}
		return;
	}

	/**
	 * The same newOpt and delOpt tables are passed each time the dialog opens, so edits build up
	 * until the sheet reads them; pptOpt is null for a new lease.
	 */
	public void actionPerformed(ActionEvent ev)
	{
		if(ev.getSource() == m_optBtn)
		{
			DHCPOptDlg opDlg = new DHCPOptDlg(mui,pptOpt,newOpt,inhOpt);
			opDlg.addWindowListener(new OptionAdapter(newOpt,delOpt));
			opDlg.setVisible(true);
			return;
		}
	}

	/**
	 * Only selection events matter: static enables the IP panel, pool disables it, and deselection
	 * events are ignored.
	 */
	public void itemStateChanged(ItemEvent ev)
	{
		Object source = ev.getSource();
		if(source == m_staticRadio && ev.getStateChange() == ItemEvent.SELECTED)
		{
			m_statIP.setEnabled(true);
			return;
		}

		if(source == this.m_poolRadio && ev.getStateChange() == ItemEvent.SELECTED)
		{
			m_statIP.setEnabled(false);
			return;
		}
		return;
	}

	// Members
	private String dhcpFQDN = "";
	/**
	 * Holds the last answer to the duplicate-IP warning and starts as true; dhcpFQDN above stays
	 * empty until a leasepool supplies hostserver.
	 */
	private boolean isAdd = true;

    /**
     * The IP loaded by SetData, empty for new leases or pool assignment.
     */
    private String old_ipAddr = "";
	/**
	 * These fields are set only by UpdateData, with m_mac then replaced by checkData's converted
	 * value, and are read by GetData.
	 */
	private String m_name;
	private String m_mac;
	private String m_comment;
	private String m_dfLeaseTime;
	private String m_type;
	private String m_ipAddr;

	// Constants
	static final String ETHER_TYPE = "ethernet";
	/**
	 * UpdateData writes one of these two strings, and SetData compares hardware-opt with
	 * ETHER_TYPE ignoring case.
	 */
	static final String TOKEN_TYPE = "token-ring";
	static final String POOL_ASSGN = "1";
	static final String RR_ADDR = "2";
	static final String STATIC_ADDR = "3";
}
