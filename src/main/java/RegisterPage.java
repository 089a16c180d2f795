/*
 * Shows the product registration details: the registered user, the company, the build number, the
 * installed service components and the DHCP client usage. Values missing from mui are read from
 * the registry through MITools, and the client counts are queried from the server over mui.uiIO.
 * The constructor must run GetData, then SetTexts, then build the labels, then call
 * resetComponent. Each step reads what the previous one filled in. clientUsed and clientTotal act
 * as a cache: resetComponent refetches them only when they are empty, and resetTotalClient
 * overwrites the licensed count directly.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class RegisterPage extends Panel implements ActionListener
{
/*===========================================================================================*/
	// MI Registration Details tab
	protected mainUI                mui;
	private GridBagLayout			m_gb;
	/**
	 * GridBagLayout.setConstraints stores a copy, so this single object is mutated and reused for
	 * every component; each change affects only components constrained after it.
	 */
	private GridBagConstraints		m_const;
	private MIIcon				 	m_splash;
	private MILabel					m_usrLbl;
	private MILabel					m_coLbl;
	private MILabel					m_buildLbl;
	private MILabel					m_regLbl;
	private MILabel					m_clntUsedLbl;
	private MILabel					m_clntLicLbl;
	private MILabel					m_addLbl;
	private MILabel					m_dhcpClntLbl;
	private MILabel					m_compLbl;
	private MILabel					m_dnsLbl;
	private MILabel					m_dhcpLbl;
	private MILabel					m_radiusLbl;
	private MIButton				m_addBtn;
	private MIButton				m_regBtn;
	private String					m_usrStr;
	private String					m_coStr;
	private String					m_buildStr;
	private String					m_compStr;
	private String					m_clntStr;
	private String					m_usedStr;
	private String					m_licStr;
	private String					m_addStr;

	/**
	 * Display strings for the DHCP counts; null or empty makes resetComponent query the server
	 * again.
	 */
	protected String				clientUsed;
	protected String				clientTotal;

	// extra data
	protected String[][]			m_regTable;
	protected String[]				locInfo;

/*===========================================================================================*/
	public RegisterPage(mainUI main)
	{
		MILabel					titleLbl;
		Container				uCont;

		mui = main;

		m_gb = new GridBagLayout();
		m_const = new GridBagConstraints();

		setLayout(m_gb);

		// GetData must run before SetTexts, because SetTexts builds its strings from mui.regUser,
		// mui.companyName and mui.build, which GetData may fill.
		GetData();

		SetTexts();

		m_splash = new MIIcon(dfInfo.IMG_SPLASH, 101, 17);

		titleLbl = new MILabel("Check Point Software Technologies, Inc.");
		titleLbl.setFont(dfInfo.DEF_SMALL_FONT);

		m_usrLbl = new MILabel(m_usrStr);

		m_coLbl	= new MILabel(m_coStr);

		m_buildLbl = new MILabel(m_buildStr);

		m_regBtn = new MIButton("Register");
		m_regBtn.addActionListener(this);

		m_compLbl = new MILabel(m_compStr);
		m_compLbl.setFont(dfInfo.DEF_BOLD_FONT);

		// full set of labels, hidden later as needed
		m_dnsLbl = new MILabel("DNS Service");
		m_dhcpLbl = new MILabel("DHCP Service");
		m_radiusLbl = new MILabel("Radius Service");

		m_dhcpClntLbl = new MILabel("DHCP Client Used");
		m_dhcpClntLbl.setFont(dfInfo.DEF_BOLD_FONT);

		m_clntUsedLbl = new MILabel();
		m_clntLicLbl = new MILabel();

		// add the components
		// firstly the registration panel items
		m_const.anchor = GridBagConstraints.WEST;
		m_const.fill = GridBagConstraints.HORIZONTAL;
		// With REMAINDER as the width, every component ends its row, so the page is a single
		// column of stacked rows.
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(2, 20, 1, 20);
		m_const.weightx = 1.0;
		m_const.weighty = 0.0;

		uCont = new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		uCont.add(m_splash);
		uCont.add(titleLbl);
		// The 30-pixel bottom inset separates the splash header from the details below it.
		m_const.insets = new Insets(2, 20, 30, 20);
		m_gb.setConstraints(uCont, m_const);
		add(uCont);

		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_const.insets = new Insets(0, 20, 0, 20);
		m_gb.setConstraints(m_usrLbl, m_const);
		add(m_usrLbl);

		m_const.insets = new Insets(0, 20, 0, 20);
		m_gb.setConstraints(m_coLbl, m_const);
		add(m_coLbl);

		m_gb.setConstraints(m_buildLbl, m_const);
		add(m_buildLbl);

		m_const.anchor = GridBagConstraints.EAST;
		m_const.fill = GridBagConstraints.NONE;
		m_const.insets = new Insets(0, 20, 0, 40);
		m_gb.setConstraints(m_regBtn, m_const);
		add(m_regBtn);

		m_const.anchor = GridBagConstraints.WEST;
		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_const.insets = new Insets(10, 20, 1, 20);
		m_gb.setConstraints(m_compLbl, m_const);
		add(m_compLbl);

		m_const.insets = new Insets(1, 20, 0, 20);
		m_gb.setConstraints(m_dnsLbl, m_const);
		add(m_dnsLbl);

		m_const.insets = new Insets(0, 20, 0, 20);
		m_gb.setConstraints(m_dhcpLbl, m_const);
		add(m_dhcpLbl);

		m_gb.setConstraints(m_radiusLbl, m_const);
		add(m_radiusLbl);

		m_const.insets = new Insets(20, 20, 1, 20);
		m_gb.setConstraints(m_dhcpClntLbl, m_const);
		add(m_dhcpClntLbl);

		m_const.insets = new Insets(1, 20, 0, 20);
		m_gb.setConstraints(m_clntUsedLbl, m_const);
		add(m_clntUsedLbl);

		m_const.insets = new Insets(0, 20, 0, 20);
		m_gb.setConstraints(m_clntLicLbl, m_const);
		add(m_clntLicLbl);

		m_const.insets = new Insets(1, 20, 4, 2);
		m_const.gridwidth = 1;
		m_const.gridheight = 0;
		m_const.insets = new Insets(10, 2, 4, 20);
		m_const.fill = GridBagConstraints.NONE;
		m_const.gridwidth = GridBagConstraints.REMAINDER;

		// Runs last because it toggles labels that must already exist; the DHCP counts fetched by
		// GetData are reused rather than queried again.
		resetComponent();
	}

/*===========================================================================================*/
	private void GetData ()
	{
		String[]				info;

		// get the user
		if (mui.regUser.length() == 0)
		{
			// Each non-empty part of the value is appended with a leading space, e.g. {"a","b"}
			// gives " a b". The value is read only while regUser is empty, so building the page
			// again does not append it twice.
			info = MITools.getRegValue(mui.uiIO, dfInfo.regKey + "UserName",  dfInfo.localIP);

			if ((info != null) && (info.length > 0))
			{
				for(int i=0; i<info.length; i++)
					if ((info[i]!=null) && (info[i].length() > 0))
						mui.regUser += (" " + info[i]);
			}
		}

		// get the company
		if (mui.companyName.length() == 0)
		{
			info = MITools.getRegValue(mui.uiIO, dfInfo.regKey + "CompanyName", dfInfo.localIP);

			if ((info != null) && (info.length > 0))
			{
				for(int i=0; i<info.length; i++)
					if ((info[i]!=null) && (info[i].length() > 0))
						mui.companyName += (" " + info[i]);
			}
		}

		// get the build number
		if (mui.build <= 0)
		{
			// A build of zero or less counts as unknown; only the first element of the registry
			// value is parsed.
			info = MITools.getRegValue(mui.uiIO, dfInfo.regKey + "Build", dfInfo.localIP);

			if ((info != null) && (info.length > 0) && (info[0]!=null) && (info[0].length() > 0))
				mui.build = MITools.getIntValue(info[0]);
		}

		// if we have DHCP, find the used clients
		if (mui.productSerial > 1)
		{
			getClientUsed();
			getTotalClient();
		}
	}

/*===========================================================================================*/
	private void getClientUsed()
	{
		String[]				leases;
		Hashtable[]				data;
		StringTokenizer			tokens;
		int						used = 0;

		// write the command
		mui.uiIO.write("using services with objectclass=dhcpservice with ?leaseactive=* list");

		// readObj returns the reply to the command written just before, one Hashtable per DHCP
		// service, so the write and read must stay paired.
		data = mui.uiIO.readObj();

		if((data != null) && (data.length>0))
		{
			for(int i=0; i<data.length; i++)
			{
				leases = (String[]) data[i].get("?leaseactive");

				if((leases != null) && (leases.length > 0))
				{
					for(int j=0; j<leases.length; j++)
					{
						tokens = new StringTokenizer(leases[j], " ");

						// Only entries with exactly four space-separated tokens count; the second
						// and fourth are added, e.g. "x 5 y 3" adds 8. If either parses negative,
						// the entry is skipped.
						if(tokens.countTokens() == 4)
						{
							tokens.nextToken();

							int		leaseACT = MITools.getIntValue(tokens.nextToken());

							tokens.nextToken();

							int		leaseINACT = MITools.getIntValue(tokens.nextToken());

							if((leaseACT >= 0) && (leaseINACT >= 0))
								used += (leaseACT + leaseINACT);
						}
					}
				}
			}
		}

		// Stays "0" when the server returns no services or no usable leases.
		clientUsed = String.valueOf(used);
	}

/*===========================================================================================*/
	private void getTotalClient()
	{
		// getClientCount maps the raw status to a code, and this turns the code into text: raw 0
		// gives 1, shown as "Unlimited Trial License"; raw 268435455 gives 0, shown as
		// "Unlimited"; raw 50 shows "50"; an empty or unparsable reply gives -1, shown as "0".
		int						total = getClientCount();

		// -1: undefined, 0: unlimited, 1: trial
		if(total == -1)
			clientTotal = "0";
		else if(total == 0)
			clientTotal = "Unlimited";
		else if(total == 1)
			clientTotal = "Unlimited Trial License";
		else
			clientTotal = String.valueOf(total);
	}
/*===========================================================================================*/

	// gets the number of dhcp clients
	public int getClientCount()
	{ return getClientCount("-"); }

/*===========================================================================================*/

	// gets the number of dhcp clients
	public int getClientCount(String serial)
	{
		String								tok;
		int									val;

		// The no-argument overload passes "-" as the serial; the status is read right after, so
		// the write and read must stay paired.
		mui.uiIO.write("REGSTATUS 1 " + serial);

		tok = mui.uiIO.readStatus();

		if(tok.length() == 0)
			return -1;

		val = MITools.getIntValue(tok);

		// unparsable status
		if(val < 0)
			return -1;
		// a zero count is reported as a trial license
		else if(val == 0)
			return 1;
		// 268435455 is reported as unlimited
		else if(val == 268435455)
			return 0;
		else
			return val;
	}

/*===========================================================================================*/
	public void resetComponent()
	{
		// Visibility is tiered by serial: above 0 shows DNS, above 1 adds DHCP, and exactly 3 adds
		// Radius.
		if(mui.productSerial > 0)
			m_dnsLbl.setVisible(true);
		else
			m_dnsLbl.setVisible(false);

		// all DHCP versions
		if(mui.productSerial > 1)
			m_dhcpLbl.setVisible(true);
		else
			m_dhcpLbl.setVisible(false);

		// only RADIUS VERSION - MI
		if(mui.productSerial == 3)
			m_radiusLbl.setVisible(true);
		else
			m_radiusLbl.setVisible(false);

		// if DHCP is installed
		if(mui.productSerial > 1)
		{
			m_dhcpClntLbl.setVisible(true);

			// only retrieve it if it's empty
			if ((clientUsed == null) || (clientUsed.length() == 0))
				getClientUsed();

			// set the label to be reloaded
			m_usedStr = new String("Number of DHCP Clients Used: " + clientUsed);

			// only retrieve it if it's empty
			if ((clientTotal == null) || (clientTotal.length() == 0))
				getTotalClient();

			// The licensed text is rebuilt here and again in resetTotalClient, so both places must
			// keep the same wording.
			m_licStr = new String("Number of DHCP Clients Licensed: " + clientTotal);

			// reset the clients used label
			m_clntUsedLbl.setText(m_usedStr);
			m_clntUsedLbl.setVisible(true);

			// reset the clients licensed label
			m_clntLicLbl.setText(m_licStr);
			m_clntLicLbl.setVisible(true);
		}
		else
		{
			m_dhcpClntLbl.setVisible(false);
			m_clntUsedLbl.setVisible(false);
			m_clntLicLbl.setVisible(false);
		}

		// commit changes
		validate();
	}

/*===========================================================================================*/
	private void SetTexts()
	{
		// set the other labels
		m_usrStr = new String("Registered User:  " + mui.regUser);
		m_coStr = new String("Company Name:  " + mui.companyName);
		// mui.build is an int and is shown as-is, including 0 or a negative value when no build
		// was found.
		m_buildStr = new String ("Meta IP 4.1 build: " + mui.build);
		m_compStr = new String("Components Installed");
	}

/*===========================================================================================*/
	public void actionPerformed(ActionEvent ae)
	{
		// register
		if(ae.getSource() == m_regBtn)
		{
			// The dialog is sized with pack before it is shown, so its layout fits its contents.
			CPLicenseDlg dialog = new CPLicenseDlg(this);

			dialog.pack();
			dialog.setVisible(true);
		}
	}

/*===========================================================================================*/
	public void resetTotalClient (String tot)
	{
		// A null total is ignored and the current label is kept. Otherwise the cache is replaced
		// without a server query, so resetComponent will not refetch it while it is non-empty.
		if (tot == null)
			return;

		clientTotal = tot;

		// reset the clients licensed label
		m_licStr = new String("Number of DHCP Clients Licensed: " + clientTotal);
		m_clntLicLbl.setText(m_licStr);
	}

/*===========================================================================================*/
}
