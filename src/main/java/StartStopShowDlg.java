/*
 * Shows a modal dialog that lists services fetched from the server and starts or stops the ones
 * the user selects. The constructor builds the list panel, relabels the dialog buttons, then calls
 * SetData. SetData sends a query built from the node type or from the selected table rows, and
 * buildData turns the reply into rows of five strings. OnOK and OnCancel pass the selection
 * through StartStopSvc to showResult, which sends one command per service and echoes the replies
 * into an UpdateResult window. When that window closes, the listener disposes of this dialog.
 */
import COM.zenvenix.ui.containers.NdBorderPanel;

import java.awt.BorderLayout;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.SocketException;
import java.util.Hashtable;

public class StartStopShowDlg extends MIDialog implements ItemListener
{
	private MultiLineLabel mlb;
	private List serviceList;
	private Panel cPanel;
	private mainUI mui;
	private NdBorderPanel radioPnl;
	/**
	 * One row per listed service, in the column order described above buildData; row i matches
	 * list entry i because SetData adds the entries in array order.
	 */
	private String services[][];
	static final String M_START = "START";
	static final String M_STOP = "STOP";

       /**
        * The source check means only the closing of an UpdateResult window disposes of the dialog;
        * any other window this listener is attached to is ignored.
        */
       public static class UpdateWinListener extends WindowAdapter
        {
                private StartStopShowDlg dlg;
                public void windowClosing(WindowEvent e)
                {
                        if (e.getSource() instanceof UpdateResult)
                        {
                                dlg.dispose();
                        }
                }

                public UpdateWinListener(StartStopShowDlg dlg)
                {
                        super();
                        this.dlg = dlg;
                }
        }
	
	public StartStopShowDlg(mainUI mui, userObj obj)
	{
		// The true flag makes the dialog modal.
		super(mui, "Start / Stop Services", true);
		this.mui = mui;
		AddCenterPanel("Select which service(s) you want to start / stop.");
		SetButtons();
		SetData(obj);
	}
	
	private void AddCenterPanel(String promot)
	{
		mlb = new MultiLineLabel(promot);
		serviceList = new List();
		// Multiple selection lets one command run over several services in a single pass.
		serviceList.setMultipleSelections(true);
		serviceList.addItemListener(this);
		cPanel = new Panel(new BorderLayout(10, 10));
		cPanel.add("North", mlb);
		cPanel.add("Center", serviceList);
		AddDataPanel(cPanel);
	}
	
	private void SetButtons()
	{
		setBtnLabel(1, "Start");
		setBtnLabel(2, "Stop");
		setBtnLabel(3, "Select All");
		setBtnLabel(4, "Cancel");
		ShowBtn(4, true);
	}	
	
	/**
	 * Starts the selected services and always returns false, whatever the outcome.
	 */
	protected boolean OnOK()
	{
		StartStopSvc(M_START);
		return false;
	}

	protected boolean OnCancel()
	{
		StartStopSvc(M_STOP);
		return false;
	}
	
	/**
	 * Selects every entry, which is what the Select All label promises.
	 */
	protected void OnHelp()
	{
		int count = serviceList.getItemCount();
		for (int i = 0; i < count; i++)
			serviceList.select(i);
	}
	
	protected void OnExtra()
	{
		hide();
		dispose();
	}

	public void itemStateChanged(ItemEvent e)
	{
	}
	
	/**
	 * Hides the dialog before opening the result window, so only the progress output stays
	 * visible; an empty selection posts an error and leaves the dialog open.
	 */
	private boolean StartStopSvc(String operation)
	{
		int[] selectedItems = serviceList.getSelectedIndexes();
		if (selectedItems == null || selectedItems.length <= 0)
		{
			MITools.postmsg(mui, "ERROR", "You must select at least one service to Update / Restart");
			return false;
		}
		else
			hide();

		String updSvcs[][] = new String[selectedItems.length][5];
		for (int i = 0; i < selectedItems.length; i++)
		{
			// Each row refers to the same array that services holds rather than to a copy, so the
			// second dimension allocated above is replaced. For example, selected indexes {0,2}
			// give the rows services[0] and services[2].
			updSvcs[i] = services[selectedItems[i]];
		}

		UpdateResult result = new UpdateResult(mui, "Start / Stop Services");
		UpdateWinListener l = new UpdateWinListener(this);
		result.addWindowListener(l);
		// Button 1 stays disabled while showResult runs on this thread, and is enabled again only
		// after every service has answered.
		result.EnableBtn(1, false);
		result.setVisible(true);
		
		StartStopShowDlg.showResult(updSvcs, mui.uiIO, operation, result);
		result.EnableBtn(1, true);
		return true;
	}

	private void SetData(userObj uo)
	{
		// With the tree focused, the node type alone picks the query; unrecognised types return
		// and leave the list empty.
		if (mui.isTreeFocus)
		{
			int type = uo.type;
			switch(type)
			{
			case dfInfo.SERV_ROOT_TYPE:
			case dfInfo.LOCV_ROOT_TYPE:
				mui.uiIO.write("Using Services With objectclass=*,dnsname=*,ipaddress=* List");
				services = StartStopShowDlg.buildData(mui.uiIO.readObj(), type);
				break;
			case dfInfo.SERV_DNS_ROOT_TYPE:
			case dfInfo.SERV_DHCP_ROOT_TYPE:
			case dfInfo.SERV_RADIUS_ROOT_TYPE:
			case dfInfo.LOCV_DNS_ROOT_TYPE:
			case dfInfo.LOCV_DHCP_ROOT_TYPE:
			case dfInfo.LOCV_RADIUS_ROOT_TYPE:
				mui.uiIO.write(String.valueOf(uo.id) + " With dnsname=*,ipaddress=* List");
				services = StartStopShowDlg.buildData(mui.uiIO.readObj(), type);
				break;
			case dfInfo.SERV_DNS_OBJ_TYPE:
			case dfInfo.SERV_DHCP_OBJ_TYPE:
			case dfInfo.SERV_RADIUS_OBJ_TYPE:
			case dfInfo.SERV_DHCP_BACKUP_TYPE:
			case dfInfo.LOCV_DNS_OBJ_TYPE:
			case dfInfo.LOCV_DHCP_OBJ_TYPE:
			case dfInfo.LOCV_RADIUS_OBJ_TYPE:
			case dfInfo.LOCV_DHCP_BACKUP_TYPE:
				mui.uiIO.write(String.valueOf(uo.id) + " With dnsname=*,ipaddress=* GETEX");
				services = StartStopShowDlg.buildData(mui.uiIO.readObj(), type);
				break;
			case dfInfo.LOCV_LOC_OBJ_TYPE:
				mui.uiIO.write(String.valueOf(uo.id) + " Using Services With objectclass=*,dnsname=*,ipaddress=* List");
				services = StartStopShowDlg.buildData(mui.uiIO.readObj(), type);
				break;
			default:
				MITools.DEBUG("UpdateShow: Wrong type: " + type);
				return;
			}
		}
		else
		{
			// With the table focused, the command is assembled from the selected rows. The first
			// switch fixes the object class for service-specific roots; the second switch builds
			// the command.
			Hashtable svcs[];
			String classStr = "";
			String rType = "";
			String cmd = "";
			int[] rows = mui.table.getSelectedRows();
			int type = uo.type;
			switch(type)
			{
			case dfInfo.SERV_ROOT_TYPE:
			case dfInfo.LOCV_ROOT_TYPE:
			// The location object type passes this switch but reaches the default of the next one,
			// so it returns without querying.
			case dfInfo.LOCV_LOC_OBJ_TYPE:
				break;
			case dfInfo.SERV_DNS_ROOT_TYPE:
			case dfInfo.LOCV_DNS_ROOT_TYPE:
				classStr = "dnsService";
				break;
			case dfInfo.SERV_DHCP_ROOT_TYPE:
			case dfInfo.LOCV_DHCP_ROOT_TYPE:
				classStr = "dhcpService";
				break;
			case dfInfo.SERV_RADIUS_ROOT_TYPE:
			case dfInfo.LOCV_RADIUS_ROOT_TYPE:
				classStr = "radiusService";
				break;
			default:
				MITools.DEBUG("UpdateShow: Wrong type: " + type);
				return;
			}

			switch(type)
			{
			case dfInfo.SERV_ROOT_TYPE:
			case dfInfo.LOCV_ROOT_TYPE:
				// An empty selection returns at this point, leaving the list empty.
				if (rows.length == 0)
					return;
				String data[] = mui.table.getRowData(rows[0]);
				// A row whose second column is "100" switches to the unfiltered query, and the
				// other selected rows are then ignored.
				if (data[1].equals("100"))
				{
					cmd = "Using Services With objectclass=*,dnsname=*,ipaddress=* List";
					break;
				}

				// Codes 50, 70 and 80 map to the dns, dhcp and radius classes. For example, rows
				// with codes 50 and 70 produce "Using Services With
				// objectclass=dnsService,objectclass=dhcpService With dnsname=*,ipaddress=* List".
				// An unknown code appends no class name but still gets a separator.
				cmd = "Using Services With objectclass=";
				for (int i = 0; i < rows.length; i++)
				{
					data = mui.table.getRowData(rows[i]);
					if (data[1].equals("50"))
					{
						rType = "dnsService";
						cmd += rType;
					}
					else if (data[1].equals("70"))
					{
						rType = "dhcpService";
						cmd += rType;
					}
					else if (data[1].equals("80"))
					{
						rType = "radiusService";
						cmd += rType;
					}
					else
						MITools.DEBUG("UpdateShow: Wrong type: " + data[1]);
					// The separator is added after every row except the last.
					if (rows.length - i != 1)
						cmd += ",objectclass=";
				}
				cmd += " With dnsname=*,ipaddress=* List";
			    break;
			case dfInfo.SERV_DNS_ROOT_TYPE:
			case dfInfo.SERV_DHCP_ROOT_TYPE:
			case dfInfo.SERV_RADIUS_ROOT_TYPE:
			case dfInfo.LOCV_DNS_ROOT_TYPE:
			case dfInfo.LOCV_DHCP_ROOT_TYPE:
			case dfInfo.LOCV_RADIUS_ROOT_TYPE:
				// Two rows named a and b give "...objectclass=dnsService WITH cn=a,cn=b With
				// dnsname=*,ipaddress=* List" for a DNS root.
				cmd = "Using Services With objectclass=" + classStr + " WITH ";
				for (int i = 0; i < rows.length; i++)
				{
					data = mui.table.getRowData(rows[i]);
					cmd += "cn=" + data[2];
					if (rows.length - i != 1)
						cmd += ",";
				}
				cmd += " With dnsname=*,ipaddress=* List";
				break;
			default:
				MITools.DEBUG("UpdateShow: Wrong type: " + type);
				return;
			}

			mui.uiIO.write(cmd);
			svcs = mui.uiIO.readObj();
			// A null reply returns before services is set, so the list stays empty.
			if (svcs == null)
			{
				MITools.DEBUG("hash after readObj is NULL");
				return;
			}
			services = StartStopShowDlg.buildData(svcs, uo.type);
		}
		// Only data with five columns is listed; anything else leaves the list empty.
		if (services == null || services.length <= 0 || services[0].length != 5)
			;
		else
		{
			for (int i = 0; i < services.length; i++)
			{
				serviceList.addItem(services[i][2]);
			}
		}
		// A lone entry is preselected, so Start or Stop works at once.
		if (serviceList.getItemCount() == 1)
		{
			serviceList.select(0);
		}
	}
	
	/**
	 * For each service this sends op, type and address, such as "START dns" followed by the
	 * address. Replies beginning with "-" are progress lines and are shown without the dash; the
	 * first line without a dash is the final status. The read timeout is cleared to 0, which waits
	 * without limit, and is restored afterwards.
	 */
	static void showResult(String services[][], IOStream uiIO, String op, UpdateResult result)
	{
		// Returns without writing anything unless there is at least one row of five columns.
		if (services == null || services.length == 0 || services[0].length != 5)
			return;
		try
		{
			uiIO.CurrentSocket.setSoTimeout(0);
		}
		catch (SocketException se)
		{
			//leaving the time out as default setting.
			MITools.DEBUG("UpdateShow: Can not set socket time out to 0");
		}
		if (op.equals(M_START))
		{
			for (int i = 0; i < services.length; i++)
			{
				result.appendResult("Start " + services[i][2] + "...\n");
				uiIO.write(op + " " + services[i][1] + " " + services[i][4]);
				String r = uiIO.quickRead();
				while (r.startsWith("-"))
				{
					result.appendResult(r.substring(1) + "\n");
					r = uiIO.quickRead();
				}
				result.appendResult(r + "\n\n");
			}
			result.appendResult("Finished Starting Services");
		}
		else
		{
			for (int i = 0; i < services.length; i++)
			{
				result.appendResult("Stop " + services[i][2] + "...\n");
				uiIO.write(op + " " + services[i][1] + " " + services[i][4]);
				String r = uiIO.quickRead();
				while (r.startsWith("-"))
				{
					result.appendResult(r.substring(1) + "\n");
					r = uiIO.quickRead();
				}
				result.appendResult(r + "\n\n");
			}
			result.appendResult("Finished Stopping Services");
		}
		try
		{
			// Puts back the normal read timeout so later reads on this socket cannot block
			// forever.
			uiIO.CurrentSocket.setSoTimeout(dfInfo.SOCKET_TIMEOUT);
		}
		catch (SocketException e)
		{
			//leaving the time out as 0; 
			MITools.DEBUG("StartStopShowDlg: Can not set socket time out back to default");
		}
		return;
	}

	/*
	 * indexes: 0: dnsname 1: service type 2: display name 3: id 4: ipaddress
	 */
	static String[][] buildData(Hashtable svcs[], int type)
	{
		// Returns null when there is no reply. If any entry hits an unknown type, the whole result
		// is discarded as null.
		String services[][] = null;
		if (svcs == null || svcs.length == 0)
			return services;
		services = new String[svcs.length][5];
		String dnsname, product, objId, addr, type_str;
		for (int i = 0; i < svcs.length; i++)
		{
			String r[] = (String[]) svcs[i].get("dnsname");
			// A missing dnsname becomes "-", so the display name still reads, for example, "-
			// (DNS)".
			if (r == null || r.length == 0)
				dnsname = "-";
			else
				dnsname = r[0];

			r = (String[]) svcs[i].get("id");
			if (r == null || r.length == 0 || r[0] == null)
				objId = "";
			else
				objId = MITools.getObjId(r[0]);

			r = (String[]) svcs[i].get("ipaddress");
			if (r == null || r.length == 0 || r[0] == null)
				addr = "";
			else
				addr = r[0];
			
			// For mixed-type queries the service type comes from the first objectclass value that
			// names dns, dhcp or radius. If none matches, pType stays 0 and the entry is treated
			// as DNS.
			if (type == dfInfo.SERV_ROOT_TYPE || type == dfInfo.LOCV_ROOT_TYPE || type == dfInfo.LOCV_LOC_OBJ_TYPE)
			{
				int pType = 0;	//0: dns, 1: dhcp, 2: radius
				r = (String[] ) svcs[i].get("objectclass");
				if (r != null && r.length != 0)
				{
					for (int j = 0; j < r.length; j++)
					{
						if (r[j].equalsIgnoreCase("dnsService"))
							break;
						else if (r[j].equalsIgnoreCase("dhcpService"))
						{
							pType = 1;
							break;
						}
						else if (r[j].equalsIgnoreCase("radiusService"))
						{
							pType = 2;
							break;
						}
					}
				}
				if (pType == 0)
				{
					type_str = "dns";
					product = dnsname + " (DNS)";
				}
				else if (pType == 1)
				{
					type_str = "dhcp";
					product = dnsname + " (DHCP)";
				}
				else
				{
					type_str = "radius";
					product = dnsname + " (Radius)";
				}
			}
			else if (type == dfInfo.SERV_DNS_ROOT_TYPE || type == dfInfo.LOCV_DNS_ROOT_TYPE || type == dfInfo.SERV_DNS_OBJ_TYPE || type == dfInfo.LOCV_DNS_OBJ_TYPE)
			{
				type_str = "dns";
				product = dnsname + " (DNS)";
			}
			else if (type == dfInfo.SERV_DHCP_ROOT_TYPE || type == dfInfo.LOCV_DHCP_ROOT_TYPE || type == dfInfo.SERV_DHCP_OBJ_TYPE || type == dfInfo.LOCV_DHCP_OBJ_TYPE || type == dfInfo.SERV_DHCP_BACKUP_TYPE || type == dfInfo.LOCV_DHCP_BACKUP_TYPE)
			{
				type_str = "dhcp";
				product = dnsname + " (DHCP)";
			}
			else if (type == dfInfo.SERV_RADIUS_ROOT_TYPE || type == dfInfo.LOCV_RADIUS_ROOT_TYPE || type == dfInfo.SERV_RADIUS_OBJ_TYPE || type == dfInfo.LOCV_RADIUS_OBJ_TYPE)
			{
				type_str = "radius";
				product = dnsname + " (Radius)";
			}
			else
				return null;


			// The column order here is the one that showResult relies on: index 1 for the type and
			// 4 for the address in commands, and index 2 for display.
			services[i][0] = dnsname;
			services[i][1] = type_str;
			services[i][2] = product;
			services[i][3] = objId;
			services[i][4] = addr;
		}
		return services;
	}
	
}
