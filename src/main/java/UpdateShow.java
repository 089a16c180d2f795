/*
 * Builds a modal dialog for updating or restarting DNS, DHCP and Radius services. It reads service
 * records from the server through mui.uiIO and turns them into five-column rows: name, type,
 * label, object id and IP address. The rows fill a multi-select list, and the zone radio buttons
 * are enabled only while a DNS row is selected. Running Update and Restart first checks that each
 * selected DHCP service's peer is also selected, then asks the user if it is not. The dialog then
 * hides itself, and showResult streams each server reply into an UpdateResult window; closing that
 * window disposes this dialog.
 */
import COM.zenvenix.ui.containers.NdBorderPanel;

import java.awt.BorderLayout;
import java.awt.CheckboxGroup;
import java.awt.GridLayout;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.SocketException;
import java.util.Hashtable;

public class UpdateShow extends MIDialog implements ItemListener
{
	/**
	 * Maps a DHCP service name to its peer name, filled by buildData; with duplicate names the
	 * last row wins.
	 */
	private Hashtable m_hDhcpPeers;
	private MultiLineLabel mlb;
	private List serviceList;
	private Panel cPanel;
	private MICheckbox m_changedzoneRadio;
	private MICheckbox m_allzoneRadio;
	private mainUI mui;
	private NdBorderPanel radioPnl;
	/**
	 * One row per list item, in list order, so a selected list index is also a row index; columns
	 * are name, type, label, object id and IP address.
	 */
	private String[][] services;

	/**
	 * Modes passed to showResult: EXPORT sends the update command for each service, and RESTART
	 * sends STOP and then START.
	 */
	static final String M_EXPORT  = "EXPORT";
	static final String M_RESTART = "RESTART";
	
	/**
	 * Added to the UpdateResult window by update, so closing that window also disposes the hidden
	 * UpdateShow dialog.
	 */
	public static class UpdateWinListener extends WindowAdapter
	{
	   private UpdateShow  owner = null;

	   public void windowClosing(WindowEvent evt) {
		  if (evt.getSource() instanceof UpdateResult)
			 owner.dispose ();
	   }

	   public UpdateWinListener (UpdateShow obj) {
		 owner = obj;
		 }
	}

	public UpdateShow (mainUI mui, userObj uobj) 
	{
		super(mui, "Update / Restart Services", true);
		this.mui = mui;
		m_hDhcpPeers = new Hashtable();

		this.AddCenterPanel("Select which service(s) you want to update / restart.");
		this.SetButtons();
		// SetData needs serviceList and the radio buttons that AddCenterPanel creates, and
		// checkDnsSelected then sets the radio state for any row SetData auto-selected.
		this.SetData(uobj);
		this.checkDnsSelected();
	}

	private void AddCenterPanel(String text) 
	{
		mlb = new MultiLineLabel(text);
		serviceList = new List();
		serviceList.setMultipleSelections(true);
		// Each selection change reruns checkDnsSelected through itemStateChanged.
		serviceList.addItemListener(this);

		radioPnl  = new NdBorderPanel ();
		radioPnl.setLayout(new GridLayout(2, 1));
		radioPnl.setLabel(" Update Types ", 4);
		radioPnl.setLabelFont (dfInfo.DEF_FONT);

		CheckboxGroup radioGroup = new CheckboxGroup();
		m_allzoneRadio = new MICheckbox("Update All Zones", radioGroup, false);
		// Both radios share one group, so exactly one is on; showResult only reads the All Zones
		// state.
		m_changedzoneRadio = new MICheckbox("Update Changed Zones", radioGroup, true);
		radioPnl.add(m_changedzoneRadio);
		radioPnl.add(m_allzoneRadio);

		cPanel = new Panel(new BorderLayout(10,10));
		cPanel.add("North",  mlb);
		cPanel.add("Center", serviceList);
		cPanel.add("South",  radioPnl);
		this.AddDataPanel(cPanel);
	}

	// Builds the rows of the selection list: name, service type, display label, object id and IP address.
	private String[][] buildData(Hashtable[] svcs, int tt)
	{
		// A null return leaves services null, so SetData adds no list items.
		if (svcs == null || svcs.length == 0)
			return null;
		
		int svctype = 0;
		String name = null;
		String type = null;
		String fullname = null;
		String id = null;
		String ip = null;

		String[] t = null;
		// Rows have the same count and order as the server records.
		String[][] result = new String[svcs.length][5];

		int DNS      = 0;
		int DHCP     = 1;
		int RADIUS   = 2;
		int UNKNOWN  = 3;

		for (int i = 0; i < svcs.length; i++) {
			name = "-";
			type = null;
			
			t = (String[]) svcs[i].get("dnsname");
			if (t != null && t.length != 0)
				name = t[0];
			t = (String[]) svcs[i].get("id");
			// The id column stays empty when the record has no id, and showResult then skips the
			// DELATT step for that row.
			if (t != null && t.length != 0 && t[0] != null)
				id = MITools.getObjId (t[0]);
			else
				id = "";
			t = (String[]) svcs[i].get("ipaddress");
			if (t != null && t.length != 0 && t[0] != null)
				ip = t[0];
				else
					ip = "";
			// The tree or table type code fixes the service type for every row; for example, tt 2
			// with dnsname "dhcp1" gives the row "dhcp1", "dhcp", "dhcp1 (DHCP)". A code outside
			// these sets makes the whole result null.
			if (tt == 1 || tt == 62 || tt == 4 || tt == 65) {
				type = "dns";
				fullname = name + " (DNS)";
			} else if (tt == 2 || tt == 63 || tt == 7 || tt == 68 || tt == 15 || tt == 72) {
				type = "dhcp";
				fullname = name + " (DHCP)";
			}  else if (tt == 3 || tt == 64 || tt == 10 || tt == 70) {
				type = "radius";
				fullname = name + " (Radius)";
			} else if (tt == 0 || tt == 60 || tt == 61){
				// mixed list: the service type comes from the objectclass values
				svctype = UNKNOWN;
				// The first recognised objectclass value decides the type: dnsService stops the
				// scan and keeps the DNS default, and a record with no match is also treated as
				// DNS.
				t = (String[]) svcs[i].get("objectclass");
				if (t != null && t.length != 0) {
					for (int j = 0; j < t.length; j++) {
						if (t[j].equalsIgnoreCase("dnsService"))
							break;
						else if (t[j].equalsIgnoreCase("dhcpService"))
						{
							svctype = DHCP;
							break;
						}
						else if (t[j].equalsIgnoreCase("radiusService"))
						{
							svctype = RADIUS;
							break;
						}
					}
				}
				if (svctype == UNKNOWN || svctype == DNS) {
					type = "dns";
					fullname = name + " (DNS)";
				} else if (svctype == DHCP) {
					type = "dhcp";
					fullname = name + " (DHCP)";
				} else {
					type = "radius";
					fullname = name + " (Radius)";
				}
			}
			else 
				return null;

			result[i][0] = name;
			result[i][1] = type;
			result[i][2] = fullname;
			result[i][3] = id;
			result[i][4] = ip;
			
			// Only DHCP records record a peer; a peername of "0" is skipped, so it is not treated
			// as a peer.
			if (type.equalsIgnoreCase("dhcp")) {
				t = (String[]) svcs[i].get("peername");
				if (t != null && t.length != 0 && t[0] != null && t[0].length() > 0)
				{
					if (t[0].equals("0"))
						continue;
					m_hDhcpPeers.put(name, t[0]);
				}
			}
		}
		return result;
	}

	/**
	 * Checks that at least one service is selected and asks before updating
	 * a DHCP service whose peer is not selected.
	 * @return false if nothing is selected or the user declines.
	 */
	private boolean checkData()
	{
		int i, j;
		
		String msg = null;
		boolean found = false;

		// Selected indexes map straight into services, so the list and the rows must stay in the
		// same order.
		int[] itemSel = serviceList.getSelectedIndexes();
		if(itemSel == null || itemSel.length <= 0)
		{
			MITools.postmsg(this.mui, "ERROR", "You must select at least one service to Update / Restart");
			return false;
		}
		String[][] data = new String[itemSel.length][5];
		for (i = 0; i < itemSel.length; i++)
			data[i] = services[itemSel[i]];

		for (i = 0; i < data.length; i++)
		{
			found = false;
			if (data[i][1].equals("dhcp"))
			{
				String peer = (String)m_hDhcpPeers.get(data[i][0]);
				if (peer != null && peer.length() > 0)
				{
					// The peer counts as covered only if its name matches, ignoring case, the name
					// of some row in the same selection.
					for (j = 0; j < data.length; j++)
					{
						if (peer.equalsIgnoreCase(data[j][0]))
						{
							found = true;
							break;
						}
					}
					if (found == false)
					{
						msg = "The DHCP Service: '" + data[i][0] + "' has a peer: '" + peer + "' that is not going to be updated. Continue anyway?";
						// Messages over 120 characters get width 5 instead of 3 in the yes/no
						// dialog.
						int w = 3;
						if (msg.length() > 120)
							w = 5;
						MIYesNoDlg ynDlg = new MIYesNoDlg(this.mui, "Peer not to be Updated", msg, w);
						ynDlg.showButton(3, false);
						ynDlg.setVisible(true);
						// A selection of 2 aborts the whole run; any other answer moves on to the
						// next DHCP row.
						if(ynDlg.GetSelection() == 2)
							return false;
					}
				}
			}
		}
		return true;
	}
	
	private void checkDnsSelected()
	{
		boolean DNS = false;
		
		if (services == null || services.length == 0)
			return;
		int[] idxs = serviceList.getSelectedIndexes();
		// With nothing selected the method returns early, so the radios keep whatever enabled
		// state they had before.
		if (idxs == null || idxs.length == 0)
			return;

		int i;
		for (i = 0; i < idxs.length; i++)
		{
			if (services[idxs[i]][1].equals("dns"))
			{
				DNS = true;
				break;
			}
		}
		// The radios are enabled if any selected row is DNS, even in a mixed selection.
		if (DNS)
		{
			m_changedzoneRadio.setEnabled(true);
			m_allzoneRadio.setEnabled(true);
		}
		else
		{
			m_changedzoneRadio.setEnabled(false);
			m_allzoneRadio.setEnabled(false);
		}
	}

	//-------------------------------------------------------------------------
	//                 Listeners
	//-------------------------------------------------------------------------
	/*  ItemListener ---------------------------------------------
	//
	//------------------------------------------------------------- */
	public void itemStateChanged (ItemEvent e) 
	{
		this.checkDnsSelected();
	}

	//-------------------------------------------------------------------------
	//                 MIDialog - Callback Methods
	//-------------------------------------------------------------------------
    protected boolean OnOK () 
	{
		// A failed check stops before update, so no command reaches the server.
		if (this.checkData() == false)
			return false;
		update(M_EXPORT);
		return false;
	}

	protected boolean OnCancel() 
	{
		update(M_RESTART);
		return false;
	}

	protected void OnHelp() 
	{
		// Selecting rows through code does not go through itemStateChanged, so the radio state is
		// refreshed by hand afterwards.
		int cnt = serviceList.getItemCount();
		for (int i = 0; i < cnt; i++)
		{
			serviceList.select(i);
		}
		this.checkDnsSelected();
	}

	protected void OnExtra() 
	{
		// Closes the dialog without sending anything to the server.
		this.hide();
		this.dispose();
	}

	//-------------------------------------------------------------------------
	//                 end Of MIDialog
	//-------------------------------------------------------------------------
	
	private void SetButtons ()
	{
		// The labels match the callbacks: OnOK updates, OnCancel restarts, OnHelp selects all rows
		// and OnExtra closes.
		this.setBtnLabel(1, "Update and Restart");
		this.setBtnLabel(2, "Restart");
		this.setBtnLabel(3, "Select All");
		this.setBtnLabel(4, "Cancel");
		ShowBtn(4, true);
	}

	private void SetData(userObj uobj)
	{
		String column = "";
		String svcclass = "";

		// The tree path chooses the request from the node type alone; the table path builds it
		// from the selected table rows.
		if (this.mui.isTreeFocus)
		{
			int type = uobj.type;
			switch (type)
			{
				case 0:
				case 60:
					// Types 0 and 60 list every service along with its objectclass, so buildData
					// can tell the service types apart.
					mui.uiIO.write("Using Services With objectclass=*,dnsname=*,ipaddress=*,peername=* List");
					services = buildData(mui.uiIO.readObj(), type);
					break;
				case 1:
				case 2:
				case 3:
				case 62:
				case 63:
				case 64:
					mui.uiIO.write(uobj.id + " With dnsname=*,ipaddress=*,peername=* List");
					services = buildData(mui.uiIO.readObj(), type);
					break;
				case 4:
				case 7:
				case 10:
				case 15:
				case 65:
				case 68:
				case 70:
				case 72:
					// These types fetch the single object uobj.id with GETEX rather than listing
					// its children.
					mui.uiIO.write(uobj.id + " With dnsname=*,ipaddress=*,peername=* GETEX");
					services = buildData(mui.uiIO.readObj(), type);
					break;
				case 61:
					mui.uiIO.write(uobj.id + " Using Services With objectclass=*,dnsname=*,ipaddress=*,peername=* List");
					services = buildData(mui.uiIO.readObj(), type);
					break;
				default:
					MITools.DEBUG("UpdateShow: Wrong type: " + type);
					return;
			}
		}
		else 
		{
			String classes = "";
			String rowNames ="";
			String request = null;
			int[] rows = mui.table.getSelectedRows();
			int type = uobj.type;
			switch (type) 
			{
				case 0:
				case 60:
					// A first selected row with code "100" requests every service, whatever else
					// is selected.
					if (rows.length > 0 && mui.table.getRowData(rows[0])[1].equals("100"))
					{
						// Empty Branch
						request = "Using Services With objectclass=*,dnsname=*,ipaddress=*,peername=* List";
					}
					else 
					{
  						// Column 1 codes 50, 70 and 80 become objectclass filters; for example,
  						// rows "50" and "70" give
  						// "objectclass=dnsService,objectclass=dhcpService". An unknown code is
  						// logged and adds only a separator.
  						classes = "Using Services With objectclass=";
						if (rows.length == 0 )
							return;
						for (int i = 0; i < rows.length;i++)
						{
							column = mui.table.getRowData(rows[i])[1];
							if (column.equals("50"))
							   classes += "dnsService";
							else if (column.equals("70"))
							   classes += "dhcpService";
							else if (column.equals("80"))
							   classes += "radiusService";
							else {
								MITools.DEBUG("UpdateShow: Wrong type: " + column);
							 }
							 // A separator follows every row except the last.
							 if (rows.length - i != 1)
								classes += ",objectclass=";
						}
						request = classes + " With dnsname=*,ipaddress=*,peername=* List";
					}
					break;
				case 1:
				case 62:
					svcclass = "dnsService";
					break;
				case 2:
				case 63:
					svcclass = "dhcpService";
					break;
				case 3:
				case 64:
					svcclass = "radiusService";
					break;
				default:
					MITools.DEBUG("UpdateShow: Wrong type: " + type);
					return;
			}
			switch (type) 
			{
				case 1:
				case 2:
				case 3:
				case 62:
				case 63:
				case 64:
					// Every selected row adds a cn filter from column 2, joined by commas, under
					// the object class set in the first switch.
					rowNames = "Using Services With objectclass="
					+ svcclass + " WITH ";
					for (int i = 0; i < rows.length; i++) 
					{
						rowNames += "cn="+mui.table.getRowData(rows[i])[2];
						if (rows.length - i != 1)
							rowNames += ",";
					}
					request = rowNames + " With dnsname=*,ipaddress=*,peername=* List";
					break;
				case 0:
				case 60:
					break;
			}
			mui.uiIO.write(request);
			Hashtable h[] = mui.uiIO.readObj();
			// A null reply leaves services unset and the list empty.
			if (h == null) {
				MITools.DEBUG("hash after readObj is NULL");
				return;
			}
			services = buildData(h, uobj.type);
		}
		// Only five-column rows are listed, and each item shows the label column.
		if (services != null && services.length > 0 && services[0].length == 5)
		{
			for (int i = 0; i < services.length; i++) 
				serviceList.addItem(services[i][2]);
		}
		// A single service is selected automatically, so it can be run without a click.
		if (serviceList.getItemCount() == 1)
			serviceList.select(0);
	}

	/**
	 * Shows the result of updating / restarting the services.
	 * @param services data of services
	 * @param mainStream main stream for communication with server
	 * @param mode which mode to show : RESTART or EXPORT(Update-Restart)
	 * @param result the dialog for showing the result of Update/Restart
	 * @param updateAllZones whether all DNS zones are updated, not only the changed ones
	 */
	static void showResult(final String[][] services, final IOStream mainStream, String mode, UpdateResult result, boolean updateAllZones)
	{
		// Rows must have five columns, since the loops below read columns 0 to 4.
		if (services == null || services.length == 0 || services[0].length != 5)
			return;
		try {
			// A timeout of 0 makes reads block until the server answers, because updates and
			// restarts can take long; the default is restored at the end even when setting it
			// failed.
			mainStream.CurrentSocket.setSoTimeout(0);
		} 	catch (SocketException ex) 
		{
			MITools.DEBUG("UpdateShow: Can not set socket time out to 0");
		}
		String result_buffer="";
		if(mode.equals(M_EXPORT))
		{
			for(int i=0;i<services.length;i++)
			{
				result.appendResult("Update " + services[i][2] + "...\n");
				String op = "";
				// With Update All Zones on, the lastupdate attribute of each DNS object with an id
				// is deleted first, and the reply is read and discarded.
				if (updateAllZones && services[i][3].length() > 0 && services[i][1].equals("dns"))
				{
		            mainStream.write(services[i][3] + " With lastupdate=* DELATT");  
					mainStream.quickRead();
				}
				// The operation joins type and name, for example "dns-ns1".
				op = services[i][1] + "-" + services[i][0];
				mainStream.write(mode,op);  
				result_buffer = mainStream.quickRead();
				// Lines starting with "-" are errors and get a newline added, lines starting with
				// "+" are output appended as they are, and the first line with neither prefix is
				// the final status.
				while(result_buffer.startsWith("-") || result_buffer.startsWith("+"))
				{
					if(result_buffer.startsWith("-"))	// error starts with -
						result.appendResult(result_buffer.substring(1) + "\n");
					else			// other output starts with +
						result.appendResult(result_buffer.substring(1));
					result_buffer = mainStream.quickRead();
				}	// final status line
				result.appendResult(result_buffer + "\n\n");
			}
			result.appendResult("Finish Update");
		}
		else	// RESTART
		{
			for(int i=0;i<services.length;i++)
			{
				result.appendResult("Restart " + services[i][2] + "...\n");
				result.appendResult("STOP " + services[i][2] + "...\n");
				// Restart sends STOP and then START, both with the row's type and IP address, and
				// reads one reply for each.
				mainStream.write("STOP " , services[i][1], services[i][4]);  
				result_buffer = mainStream.quickRead();
				result.appendResult(result_buffer + "\n");

				result.appendResult("START " + services[i][2] + "...\n");
				mainStream.write("START " , services[i][1], services[i][4]);  
				result_buffer = mainStream.quickRead();
				result.appendResult(result_buffer + "\n\n");
			}
			result.appendResult("Finish ReStart");
		}
		try {
			mainStream.CurrentSocket.setSoTimeout(dfInfo.SOCKET_TIMEOUT);
		}
		catch (SocketException ex) 
		{
			MITools.DEBUG("UpdateShow: Can not set socket time out back to default");
		}		
	}

	/**
	 * A method to draw the result dialog and run the update / restart.
	 * @return always true.
	 */
	private boolean update(String mode)
	{
		int[] itemSel = serviceList.getSelectedIndexes();
		if(itemSel != null && itemSel.length > 0)
		{
			// The dialog is hidden, not disposed, so its fields stay usable until the result
			// window closes.
			this.hide();

			String[][] data = new String[itemSel.length][5];
			for (int i = 0; i < itemSel.length; i++)
				data[i] = services[itemSel[i]];

			UpdateResult result = new UpdateResult(this.mui);
			result.addWindowListener (new UpdateWinListener (this));
			// Button 1 of the result window stays disabled while showResult runs, because the
			// server loop runs in this same call.
			result.EnableBtn(1,false);
			result.setVisible(true);

			// m_allzoneRadio is passed on; it is set only in export mode through its DELATT step.
			showResult(data, mui.uiIO, mode, result, m_allzoneRadio.getState());

			result.EnableBtn(1,true);
		}
		return true;
	}
}
