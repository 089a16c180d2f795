import COM.zenvenix.ui.containers.NdToolbar;
import COM.zenvenix.ui.grids.NdGridEvent;
import COM.zenvenix.ui.grids.NdGridListener;
import COM.zenvenix.ui.grids.NdTreeEvent;
import COM.zenvenix.ui.grids.NdTreeListener;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The main window of the console: the tree of one view on the left, the list of the selected
 * node on the right, a toolbar, the menus and a status line. Every sheet, dialog and wizard opens
 * from here. Menu items and toolbar buttons carry the dfInfo menu labels as action commands, so
 * one actionPerformed serves both.
 */
public class mainUI extends Frame implements ActionListener, NdTreeListener, NdGridListener {
	IOStream uiIO;
	MITreeNode oldnode;
	MITree tree;
	MIGrid table;
	// true when the user acts on the selected tree node, false for the selected list rows
	boolean isTreeFocus = true;
	int productSerial;
	MIApplet applet;
	DynamicUpdateTree treeUpdate;
	int newSetup;
	// RegisterPage appends to these two, so they start empty
	String regUser = "";
	String companyName = "";
	// 0 until RegisterPage has read the build number
	int build;

	private int propertyButtonPressed = -1;
	private Label status;
	private PopupMenu popup;
	private MenuItem popGroup;

	// list headers; each list row carries the object id and the list view code ahead of them
	private static final GridHeadInfo[] HEAD_NAME = { new GridHeadInfo("Name", 200) };
	private static final GridHeadInfo[] HEAD_LOCATION = {
		new GridHeadInfo("Name", 150), new GridHeadInfo("Address", 150) };
	private static final GridHeadInfo[] HEAD_SERVICE = {
		new GridHeadInfo("Name", 150), new GridHeadInfo("IP Address", 100),
		new GridHeadInfo("Status", 70), new GridHeadInfo("Comment", 150) };
	private static final GridHeadInfo[] HEAD_DHCP = {
		new GridHeadInfo("Name", 150), new GridHeadInfo("IP Address", 100),
		new GridHeadInfo("Status", 70), new GridHeadInfo("Role", 80) };
	private static final GridHeadInfo[] HEAD_ZONE = {
		new GridHeadInfo("Name", 200), new GridHeadInfo("Type", 70), new GridHeadInfo("Object", 100) };
	private static final GridHeadInfo[] HEAD_RR = {
		new GridHeadInfo("Name", 120), new GridHeadInfo("TTL", 60), new GridHeadInfo("Type", 50),
		new GridHeadInfo("Preference", 70), new GridHeadInfo("Data", 150), new GridHeadInfo("Zone", 150) };
	private static final GridHeadInfo[] HEAD_REVRR = {
		new GridHeadInfo("Name", 120), new GridHeadInfo("TTL", 60), new GridHeadInfo("Type", 50),
		new GridHeadInfo("Data", 150), new GridHeadInfo("", 20), new GridHeadInfo("Zone", 150) };
	private static final GridHeadInfo[] HEAD_POOL = {
		new GridHeadInfo("Name", 130), new GridHeadInfo("Subnet", 120),
		new GridHeadInfo("Status", 170), new GridHeadInfo("Comment", 150) };
	private static final GridHeadInfo[] HEAD_LEASE = {
		new GridHeadInfo("Name", 130), new GridHeadInfo("IP Address", 100),
		new GridHeadInfo("MAC Address", 120), new GridHeadInfo("Comment", 150) };
	private static final GridHeadInfo[] HEAD_RADIUS = {
		new GridHeadInfo("Name", 150), new GridHeadInfo("Type", 70),
		new GridHeadInfo("IP Address", 100), new GridHeadInfo("Comment", 150) };
	private static final GridHeadInfo[] HEAD_VIEW = {
		new GridHeadInfo("Name", 200), new GridHeadInfo("Server", 150) };

	public mainUI(IOStream uiIO, MIApplet applet, int productSerial, MIBitSet security) {
		this.uiIO = uiIO;
		this.applet = applet;
		this.productSerial = productSerial;
		setTitle(dfInfo.TITLE_MAINUI);
		if (dfInfo.IMG_PGM_ICON != null)
			setIconImage(dfInfo.IMG_PGM_ICON);
		setFont(dfInfo.DEF_FONT);
		setBackground(dfInfo.DEF_BKGRND);
		setSize(800, 560);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				Quit();
			}
		});
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gc = new GridBagConstraints();
		setLayout(gb);
		/* the toolbar */
		NdToolbar toolbar = new NdToolbar();
		toolbar.addButton(dfInfo.menu_new, dfInfo.toolbar_img[0]);
		toolbar.addButton(dfInfo.menu_delete, dfInfo.toolbar_img[2]);
		toolbar.addButton(dfInfo.menu_search, dfInfo.toolbar_img[6]);
		toolbar.addButton(dfInfo.menu_ppt, dfInfo.toolbar_img[8]);
		toolbar.addButton(dfInfo.menu_refresh, dfInfo.toolbar_img[9]);
		toolbar.addButton(dfInfo.menu_help, dfInfo.toolbar_img[7]);
		toolbar.addActionListener(this);
		gc.gridwidth = GridBagConstraints.REMAINDER;
		gc.weightx = 1.0;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.anchor = GridBagConstraints.WEST;
		gb.setConstraints(toolbar, gc);
		add(toolbar);
		/* the tree on the left */
		tree = new MITree();
		tree.setMainMenu(this);
		tree.addNdTreeListener(this);
		gc.gridwidth = GridBagConstraints.RELATIVE;
		gc.weightx = 0.3;
		gc.weighty = 1.0;
		gc.fill = GridBagConstraints.BOTH;
		gc.insets = new Insets(2, 2, 2, 1);
		gb.setConstraints(tree, gc);
		add(tree);
		/* the list on the right */
		table = new MIGrid(HEAD_NAME, null);
		table.setIndentValue(2);
		table.setMainUI(this);
		table.addNdGridListener(this);
		gc.gridwidth = GridBagConstraints.REMAINDER;
		gc.weightx = 0.7;
		gc.insets = new Insets(2, 1, 2, 2);
		gb.setConstraints(table, gc);
		add(table);
		/* the status line */
		status = new Label(" ");
		gc.weighty = 0;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.insets = new Insets(0, 2, 2, 2);
		gb.setConstraints(status, gc);
		add(status);

		setMenuBar(buildMenuBar());
		buildPopupMenu();
		setView(dfInfo.SERV_ROOT_TYPE);
	}

	private MenuBar buildMenuBar() {
		MenuBar mb = new MenuBar();
		Menu file = new Menu(dfInfo.menu_file);
		Menu newMenu = new Menu(dfInfo.menu_new);
		addItem(newMenu, dfInfo.menu_newDns, productSerial > 0);
		addItem(newMenu, dfInfo.menu_newPrimDm, productSerial > 0);
		addItem(newMenu, dfInfo.menu_newSlaveDm, productSerial > 0);
		addItem(newMenu, dfInfo.menu_newPriRevDm, productSerial > 0);
		addItem(newMenu, dfInfo.menu_newSlaveRevDm, productSerial > 0);
		addItem(newMenu, dfInfo.menu_newResource, productSerial > 0);
		addItem(newMenu, dfInfo.menu_newDhcp, productSerial > 1);
		addItem(newMenu, dfInfo.menu_newLP, productSerial > 1);
		addItem(newMenu, dfInfo.menu_newStaticLease, productSerial > 1);
		addItem(newMenu, dfInfo.menu_newRadius, productSerial == 3);
		addItem(newMenu, dfInfo.menu_newRClient, productSerial == 3);
		addItem(newMenu, dfInfo.menu_newRProxy, productSerial == 3);
		addItem(newMenu, dfInfo.menu_newRRealm, productSerial == 3);
		addItem(newMenu, dfInfo.menu_newloc, true);
		file.add(newMenu);
		addItem(file, dfInfo.menu_import, productSerial > 0);
		file.addSeparator();
		addItem(file, dfInfo.menu_quit, true);
		mb.add(file);

		Menu edit = new Menu(dfInfo.menu_edit);
		addItem(edit, dfInfo.menu_delete, true);
		addItem(edit, dfInfo.menu_search, true);
		addItem(edit, dfInfo.menu_ppt, true);
		mb.add(edit);

		Menu view = new Menu(dfInfo.menu_view);
		addItem(view, dfInfo.menu_dmView, true);
		addItem(view, dfInfo.menu_serviceView, true);
		addItem(view, dfInfo.menu_netView, true);
		addItem(view, dfInfo.menu_locView, true);
		view.addSeparator();
		addItem(view, dfInfo.menu_refresh, true);
		addItem(view, dfInfo.menu_expand, true);
		addItem(view, dfInfo.menu_browserExport, true);
		mb.add(view);

		Menu tool = new Menu(dfInfo.menu_tool);
		Menu wizard = new Menu(dfInfo.menu_wizard);
		addItem(wizard, dfInfo.menu_dnsWiz, productSerial > 0);
		addItem(wizard, dfInfo.menu_domainWiz, productSerial > 0);
		addItem(wizard, dfInfo.menu_dhcpWiz, productSerial > 1);
		addItem(wizard, dfInfo.menu_radiusWiz, productSerial == 3);
		tool.add(wizard);
		addItem(tool, dfInfo.menu_userAndGroup, true);
		addItem(tool, dfInfo.menu_ldap, true);
		tool.addSeparator();
		addItem(tool, dfInfo.menu_updateAll, true);
		addItem(tool, dfInfo.menu_update, true);
		addItem(tool, dfInfo.menu_startStop, true);
		mb.add(tool);

		Menu help = new Menu(dfInfo.menu_help);
		addItem(help, dfInfo.menu_content, true);
		addItem(help, dfInfo.menu_order, true);
		help.addSeparator();
		addItem(help, dfInfo.menu_about, true);
		mb.setHelpMenu(help);
		return mb;
	}

	private MenuItem addItem(Menu menu, String label, boolean enabled) {
		MenuItem item = new MenuItem(label);
		item.setEnabled(enabled);
		item.addActionListener(this);
		menu.add(item);
		return item;
	}

	// the popup of the list
	private void buildPopupMenu() {
		popup = new PopupMenu();
		addItem(popup, dfInfo.menu_ppt, true);
		addItem(popup, dfInfo.menu_delete, true);
		addItem(popup, dfInfo.menu_new, true);
		popup.addSeparator();
		addItem(popup, dfInfo.menu_startStop, true);
		addItem(popup, dfInfo.menu_update, true);
		popGroup = addItem(popup, "Group Leases", true);
		add(popup);
	}

	public void actionPerformed(ActionEvent evt) {
		String cmd = evt.getActionCommand();
		if (cmd == null)
			return;
		setCursor(Frame.WAIT_CURSOR);
		if (cmd.equals(dfInfo.menu_quit)) {
			Quit();
		} else if (cmd.equals(dfInfo.menu_ppt)) {
			showProperties();
		} else if (cmd.equals(dfInfo.menu_new)) {
			newObject(newCode((userObj)oldnode.get()));
		} else if (cmd.equals(dfInfo.menu_newDns)) {
			newObject(dfInfo.LV_DNS_OBJ);
		} else if (cmd.equals(dfInfo.menu_newPrimDm)) {
			newObject(dfInfo.LV_PRIMARY_DM);
		} else if (cmd.equals(dfInfo.menu_newSlaveDm)) {
			newObject(dfInfo.LV_SLAVE_DM);
		} else if (cmd.equals(dfInfo.menu_newPriRevDm)) {
			newObject(dfInfo.LV_PRIMARY_REVDM);
		} else if (cmd.equals(dfInfo.menu_newSlaveRevDm)) {
			newObject(dfInfo.LV_SLAVE_REVDM);
		} else if (cmd.equals(dfInfo.menu_newResource)) {
			newObject(dfInfo.LV_DM_RESOURCE);
		} else if (cmd.equals(dfInfo.menu_newDhcp)) {
			newObject(dfInfo.LV_DHCP_OBJ);
		} else if (cmd.equals(dfInfo.menu_newLP)) {
			newObject(dfInfo.LV_DHCP_LP);
		} else if (cmd.equals(dfInfo.menu_newStaticLease)) {
			newObject(dfInfo.LV_STATICLEASE);
		} else if (cmd.equals(dfInfo.menu_newRadius)) {
			newObject(dfInfo.LV_RADIUS_OBJ);
		} else if (cmd.equals(dfInfo.menu_newRClient)) {
			newObject(dfInfo.LV_RADIUS_CLIENT);
		} else if (cmd.equals(dfInfo.menu_newRProxy)) {
			newObject(dfInfo.LV_RADIUS_PROXY);
		} else if (cmd.equals(dfInfo.menu_newRRealm)) {
			newObject(dfInfo.LV_RADIUS_REALM);
		} else if (cmd.equals(dfInfo.menu_newloc) || cmd.equals(dfInfo.menu_ldap)) {
			new LDAPLocDlg(this, dfInfo.TITLE_LDAPLOC).setVisible(true);
			refresh();
		} else if (cmd.equals(dfInfo.menu_import)) {
			new Import(this).setVisible(true);
		} else if (cmd.equals(dfInfo.menu_delete)) {
			new ConfirmDel(this).setVisible(true);
		} else if (cmd.equals(dfInfo.menu_search)) {
			search();
		} else if (cmd.equals(dfInfo.menu_dmView)) {
			setView(dfInfo.DMV_ROOT_TYPE);
		} else if (cmd.equals(dfInfo.menu_serviceView)) {
			setView(dfInfo.SERV_ROOT_TYPE);
		} else if (cmd.equals(dfInfo.menu_netView)) {
			setView(dfInfo.NETV_ROOT_TYPE);
		} else if (cmd.equals(dfInfo.menu_locView)) {
			setView(dfInfo.LOCV_ROOT_TYPE);
		} else if (cmd.equals(dfInfo.menu_refresh)) {
			refresh();
		} else if (cmd.equals(dfInfo.menu_expand)) {
			tree.setNodeExpanded(oldnode, !oldnode.isExpanded());
			tree.bind();
		} else if (cmd.equals(dfInfo.menu_browserExport)) {
			MITools.ExportToBrowser(table, this, ((userObj)oldnode.get()).name);
		} else if (cmd.equals(dfInfo.menu_dnsWiz)) {
			new DNSWiz(this, dfInfo.menu_dnsWiz).setVisible(true);
		} else if (cmd.equals(dfInfo.menu_domainWiz)) {
			new ShadowWiz(this, dfInfo.menu_domainWiz).setVisible(true);
		} else if (cmd.equals(dfInfo.menu_dhcpWiz)) {
			new DHCPWiz(this).setVisible(true);
		} else if (cmd.equals(dfInfo.menu_radiusWiz)) {
			new RADIUSWiz(this, dfInfo.menu_radiusWiz).setVisible(true);
		} else if (cmd.equals(dfInfo.menu_userAndGroup)) {
			UserGroupSheet sheet = new UserGroupSheet(this, dfInfo.TITLE_UANDG, true);
			sheet.addWindowListener(new PropertyAdapter(this));
			sheet.setVisible(true);
		} else if (cmd.equals(dfInfo.menu_updateAll)) {
			// the services root lists every service
			isTreeFocus = true;
			new UpdateShow(this, viewRoot(dfInfo.SERV_ROOT_TYPE)).setVisible(true);
		} else if (cmd.equals(dfInfo.menu_update)) {
			new UpdateShow(this, (userObj)oldnode.get()).setVisible(true);
		} else if (cmd.equals(dfInfo.menu_startStop)) {
			new StartStopShowDlg(this, (userObj)oldnode.get()).setVisible(true);
		} else if (cmd.equals("Group Leases")) {
			new LseGroupDlg(this, selectedIds()).setVisible(true);
		} else if (cmd.equals(dfInfo.menu_help)) {
			MITools.showHelp(dfInfo.helpDir + dfInfo.h_index, this);
		} else if (cmd.equals(dfInfo.menu_content)) {
			MITools.showHelp(dfInfo.helpDir + dfInfo.h_TOC, this);
		} else if (cmd.equals(dfInfo.menu_order)) {
			MITools.showHelp(dfInfo.helpDir + dfInfo.h_order, this);
		} else if (cmd.equals(dfInfo.menu_about)) {
			new RegisterDlg(this, dfInfo.menu_about).setVisible(true);
		}
		setCursor(Frame.DEFAULT_CURSOR);
	}

	// The root object of a view: services (0), network (20), name space (40) or locations (60)
	private static userObj viewRoot(int type) {
		String name;
		String id = "";
		if (type == dfInfo.NETV_ROOT_TYPE)
			name = dfInfo.netViewRootName;
		else if (type == dfInfo.DMV_ROOT_TYPE)
			name = dfInfo.dmViewRootName;
		else if (type == dfInfo.LOCV_ROOT_TYPE) {
			name = dfInfo.locViewRootName;
			id = dfInfo.USING + dfInfo.LOCATIONS;
		} else {
			name = dfInfo.serviceViewRootName;
			id = dfInfo.USING + dfInfo.SERVICES;
		}
		return new userObj(name, id, dfInfo.ACL_ALL, dfInfo.NORMAL_STATUS, type, dfInfo.tree_img);
	}

	// Puts the root of a view into the tree
	private void setView(int type) {
		MITreeNode root = new MITreeNode(viewRoot(type), this);
		// the network and name space views hold their whole hierarchy from the start
		if (type == dfInfo.NETV_ROOT_TYPE || type == dfInfo.DMV_ROOT_TYPE)
			DynamicUpdateTree.updateDMNetView(root, uiIO);
		tree.setRootNode(root);
		tree.setNodeExpanded(root, true);
		tree.bind();
		oldnode = root;
		isTreeFocus = true;
		tree.deselectAll();
		tree.selectNode(root);
		updateListview();
	}

	/**
	 * The service roots under the services root (type 0) or under a location (type 61), as far as
	 * the product serial allows: DNS from 1, DHCP from 2, RADIUS at 3.
	 */
	private userObj[] getRootServices(userObj parent) {
		boolean isLoc = (parent.type == dfInfo.LOCV_LOC_OBJ_TYPE);
		String base = dfInfo.USING + dfInfo.SERVICES;
		String loc = "";
		if (isLoc) {
			base = parent.id + base;
			loc = dfInfo.WITH + '\u0001' + dfInfo.LD_LOC + "=" + parent.name + '\u0001';
		}
		Vector v = new Vector();
		if (productSerial > 0)
			v.addElement(new userObj(dfInfo.dnsServRoot, base + dfInfo.WITH + dfInfo.DNS_SER_TYPE + loc,
				dfInfo.ACL_ALL, dfInfo.NORMAL_STATUS,
				isLoc ? dfInfo.LOCV_DNS_ROOT_TYPE : dfInfo.SERV_DNS_ROOT_TYPE, dfInfo.tree_img));
		if (productSerial > 1)
			v.addElement(new userObj(dfInfo.dhcpServRoot, base + dfInfo.WITH + dfInfo.DHCP_SER_TYPE + loc,
				dfInfo.ACL_ALL, dfInfo.NORMAL_STATUS,
				isLoc ? dfInfo.LOCV_DHCP_ROOT_TYPE : dfInfo.SERV_DHCP_ROOT_TYPE, dfInfo.tree_img));
		if (productSerial == 3)
			v.addElement(new userObj(dfInfo.radiusRoot, base + dfInfo.WITH + dfInfo.RADIUS_SER_TYPE + loc,
				dfInfo.ACL_ALL, dfInfo.NORMAL_STATUS,
				isLoc ? dfInfo.LOCV_RADIUS_ROOT_TYPE : dfInfo.SERV_RADIUS_ROOT_TYPE, dfInfo.tree_img));
		userObj[] objs = new userObj[v.size()];
		v.copyInto(objs);
		return objs;
	}

	// called by MITree when the services root or a location expands
	void addRootServices(MITreeNode node) {
		userObj[] objs = getRootServices((userObj)node.get());
		for (int i = 0; i < objs.length; i++) {
			objs[i].isHasChild = MITools.isHasChild(objs[i], uiIO);
			node.addChild(objs[i]);
		}
		tree.bind();
	}

	public void onTreeEvent(NdTreeEvent evt) {
		if (evt.getID() == NdTreeEvent.SELECT) {
			MITreeNode node = (MITreeNode)tree.getSelectedNode();
			if (node == null)
				return;
			isTreeFocus = true;
			if (node != oldnode) {
				oldnode = node;
				updateListview();
			}
		} else if (evt.getID() == NdTreeEvent.ACTIVATE && evt.getNode() != null) {
			MITreeNode node = (MITreeNode)evt.getNode();
			tree.setNodeExpanded(node, !node.isExpanded());
			tree.bind();
		}
	}

	public void onGridEvent(NdGridEvent evt) {
		int[] rows = table.getSelectedRows();
		isTreeFocus = (rows == null || rows.length == 0);
		if (evt.getID() == NdGridEvent.ACTIVATE && !isTreeFocus)
			showProperties();
	}

	// right click on the list
	void showPopup(MouseEvent e) {
		if (!e.isPopupTrigger())
			return;
		int type = ((userObj)oldnode.get()).type;
		popGroup.setEnabled(type == dfInfo.SERV_DHCP_OBJ_TYPE || type == dfInfo.LOCV_DHCP_OBJ_TYPE);
		popup.show(table, e.getX(), e.getY());
	}

	// ids of the selected list rows
	private String[] selectedIds() {
		int[] rows = table.getSelectedRows();
		if (rows == null)
			return new String[0];
		String[] ids = new String[rows.length];
		for (int i = 0; i < rows.length; i++)
			ids[i] = table.getRowData(rows[i])[0];
		return ids;
	}

	/**
	 * Fills the list with the objects under oldnode. Rows start with the object id and the list
	 * view code (dfInfo LV_*), then the shown columns.
	 */
	void updateListview() {
		if (oldnode == null)
			return;
		userObj uo = (userObj)oldnode.get();
		GridHeadInfo[] head = HEAD_NAME;
		String[][] rows = null;
		Hashtable[] h;
		switch (uo.type) {
		case dfInfo.SERV_ROOT_TYPE:
		case dfInfo.LOCV_LOC_OBJ_TYPE:
			userObj[] roots = getRootServices(uo);
			String[] codes = { dfInfo.LV_DNS_ROOT, dfInfo.LV_DHCP_ROOT, dfInfo.LV_RADIUS_ROOT };
			rows = new String[roots.length][];
			for (int i = 0; i < roots.length; i++)
				rows[i] = new String[] { roots[i].id, codes[i], roots[i].name };
			break;
		case dfInfo.LOCV_ROOT_TYPE:
			head = HEAD_LOCATION;
			uiIO.write(MITools.getTreeOutput(uo)[0]);
			h = uiIO.readObj();
			if (h != null) {
				rows = new String[h.length][];
				for (int i = 0; i < h.length; i++)
					rows[i] = new String[] { id(h[i]), dfInfo.LV_LOC_OBJ, value(h[i], dfInfo.CN), value(h[i], "ipport") };
			}
			break;
		case dfInfo.SERV_DNS_ROOT_TYPE:
		case dfInfo.SERV_DHCP_ROOT_TYPE:
		case dfInfo.SERV_RADIUS_ROOT_TYPE:
		case dfInfo.LOCV_DNS_ROOT_TYPE:
		case dfInfo.LOCV_DHCP_ROOT_TYPE:
		case dfInfo.LOCV_RADIUS_ROOT_TYPE:
			String kind = (uo.type == dfInfo.SERV_DNS_ROOT_TYPE || uo.type == dfInfo.LOCV_DNS_ROOT_TYPE) ? "dns" : (uo.type == dfInfo.SERV_DHCP_ROOT_TYPE || uo.type == dfInfo.LOCV_DHCP_ROOT_TYPE) ? "dhcp" : "radius";
			uiIO.write(uo.id + dfInfo.WITH + "?servicestatus" + kind + "=*,ipaddress=*,comment=*,role=*" + dfInfo.LIST);
			h = uiIO.readObj();
			head = kind.equals("dhcp") ? HEAD_DHCP : HEAD_SERVICE;
			if (h != null) {
				rows = new String[h.length][];
				for (int i = 0; i < h.length; i++) {
					int st = MITools.getIntValue(value(h[i], "?servicestatus" + kind));
					String state = (st == dfInfo.NORMAL_STATUS) ? dfInfo.RUN : (st == dfInfo.STOPPED_STATUS) ? dfInfo.STOP : dfInfo.UNKNOWN;
					String last;
					if (kind.equals("dhcp")) {
						String role = value(h[i], "role");
						last = role.equalsIgnoreCase("backup") ? dfInfo.BACKUP : role.equalsIgnoreCase("primary") ? dfInfo.PRIMARY : dfInfo.STANDALONE;
					} else
						last = value(h[i], "comment");
					rows[i] = new String[] { id(h[i]), kind.equals("dns") ? dfInfo.LV_DNS_OBJ : kind.equals("dhcp") ? dfInfo.LV_DHCP_OBJ : dfInfo.LV_RADIUS_OBJ,
						value(h[i], dfInfo.CN), value(h[i], "ipaddress"), state, last };
				}
			}
			break;
		case dfInfo.SERV_DNS_OBJ_TYPE:
		case dfInfo.LOCV_DNS_OBJ_TYPE:
			head = HEAD_ZONE;
			String[] cmds = MITools.getTreeOutput(uo);
			uiIO.write(cmds[0]);
			rows = MITools.joinData(null, buildZoneRows(uiIO.readObj(), uo.dnsname, false));
			// the shadow zones follow the zones of their kind, as in the tree
			uiIO.write(cmds[2]);
			rows = MITools.joinData(rows, buildZoneRows(uiIO.readObj(), uo.dnsname, false));
			uiIO.write(cmds[1]);
			rows = MITools.joinData(rows, buildZoneRows(uiIO.readObj(), uo.dnsname, true));
			uiIO.write(cmds[3]);
			rows = MITools.joinData(rows, buildZoneRows(uiIO.readObj(), uo.dnsname, true));
			break;
		case dfInfo.SERV_DM_OBJ_TYPE:
		case dfInfo.LOCV_DM_OBJ_TYPE:
			head = HEAD_RR;
			uiIO.write("Page 0:500 " + uo.id + dfInfo.GET);
			rows = build_SERV_DM_OBJ_data(uo, uiIO.readObj(), dfInfo.LV_DM_RESOURCE);
			break;
		case dfInfo.SERV_REVDM_OBJ_TYPE:
		case dfInfo.LOCV_REVDM_OBJ_TYPE:
			head = HEAD_REVRR;
			uiIO.write("Page 0:500 " + uo.id + dfInfo.GET);
			rows = build_SERV_REVDM_OBJ_data(uo, uiIO.readObj());
			break;
		case dfInfo.SERV_DHCP_OBJ_TYPE:
		case dfInfo.LOCV_DHCP_OBJ_TYPE:
		case dfInfo.SERV_DHCP_BACKUP_TYPE:
		case dfInfo.LOCV_DHCP_BACKUP_TYPE:
			head = HEAD_POOL;
			uiIO.write(dfInfo.USING + dfInfo.LEASEPOOLS + dfInfo.WITH + '\u0001' + dfInfo.HOST_SERV + "=" + uo.dnsname + '\u0001'
				+ dfInfo.WITH + "network=*,netmask=*,comment=*" + dfInfo.LIST);
			h = uiIO.readObj();
			if (h != null) {
				rows = new String[h.length][];
				// ListViewUpdate replaces "Pending..." by the lease count
				for (int i = 0; i < h.length; i++)
					rows[i] = new String[] { id(h[i]), dfInfo.LV_DHCP_LP, value(h[i], dfInfo.CN),
						MITools.getSlashNotation(value(h[i], "network"), value(h[i], "netmask")), "Pending...", value(h[i], "comment") };
			}
			break;
		case dfInfo.SERV_LEASE_OBJ_TYPE:
		case dfInfo.LOCV_LEASE_OBJ_TYPE:
			head = HEAD_LEASE;
			uiIO.write(uo.id + dfInfo.WITH + "objectclass=" + dfInfo.LD_STAT + dfInfo.WITH + "ipaddress=*,macaddress=*,comment=*" + dfInfo.LIST);
			h = uiIO.readObj();
			if (h != null) {
				rows = new String[h.length][];
				for (int i = 0; i < h.length; i++)
					rows[i] = new String[] { id(h[i]), dfInfo.LV_STATICLEASE, value(h[i], dfInfo.CN),
						value(h[i], "ipaddress"), value(h[i], "macaddress"), value(h[i], "comment") };
			}
			break;
		case dfInfo.SERV_RADIUS_OBJ_TYPE:
		case dfInfo.LOCV_RADIUS_OBJ_TYPE:
			head = HEAD_RADIUS;
			uiIO.write(uo.id + dfInfo.WITH + "objectclass=" + dfInfo.LD_RDCLIENT + ",objectclass=" + dfInfo.LD_RDPROXY
				+ ",objectclass=" + dfInfo.LD_RDREALM + dfInfo.WITH + "ipaddress=*,comment=*" + dfInfo.LIST);
			h = uiIO.readObj();
			if (h != null) {
				rows = new String[h.length][];
				for (int i = 0; i < h.length; i++) {
					String code = dfInfo.LV_RADIUS_CLIENT, label = dfInfo.CLIENT;
					String[] oc = (String[])h[i].get("objectclass");
					for (int j = 0; oc != null && j < oc.length; j++) {
						if (oc[j].equalsIgnoreCase(dfInfo.LD_RDPROXY)) {
							code = dfInfo.LV_RADIUS_PROXY;
							label = dfInfo.PROXY;
						} else if (oc[j].equalsIgnoreCase(dfInfo.LD_RDREALM)) {
							code = dfInfo.LV_RADIUS_REALM;
							label = dfInfo.REALM;
						}
					}
					rows[i] = new String[] { id(h[i]), code, value(h[i], dfInfo.CN), label,
						value(h[i], "ipaddress"), value(h[i], "comment") };
				}
			}
			break;
		case dfInfo.NETV_ROOT_TYPE:
		case dfInfo.NETV_NET_OBJ_TYPE:
		case dfInfo.DMV_ROOT_TYPE:
		case dfInfo.DMV_DM_OBJ_TYPE:
			// the views hold their children in the tree already
			head = HEAD_VIEW;
			Vector v = new Vector();
			for (MITreeNode n = (MITreeNode)oldnode.firstChild(); n != null; n = (MITreeNode)n.nextSibling()) {
				userObj c = (userObj)n.get();
				String code = dfInfo.LV_PRIMARY_DM;
				if (c.type == dfInfo.NETV_NET_OBJ_TYPE)
					code = c.isNetViewLP ? dfInfo.LV_DHCP_LP : dfInfo.LV_PRIMARY_REVDM;
				v.addElement(new String[] { c.id, code, c.vname.length() > 0 ? c.vname : c.name, c.hostserver });
			}
			if (v.size() > 0) {
				rows = new String[v.size()][];
				v.copyInto(rows);
			}
			break;
		default:
			break;
		}
		if (rows != null && rows.length == 0)
			rows = null;
		table.changeTable(head, rows);
		setStatus();
		if (rows != null && (uo.type == dfInfo.SERV_DM_OBJ_TYPE || uo.type == dfInfo.LOCV_DM_OBJ_TYPE || uo.type == dfInfo.SERV_REVDM_OBJ_TYPE || uo.type == dfInfo.LOCV_REVDM_OBJ_TYPE
				|| uo.type == dfInfo.SERV_DHCP_OBJ_TYPE || uo.type == dfInfo.LOCV_DHCP_OBJ_TYPE || uo.type == dfInfo.SERV_DHCP_BACKUP_TYPE || uo.type == dfInfo.LOCV_DHCP_BACKUP_TYPE))
			new ListViewUpdate(this).start();
	}

	// list rows of the zones a DNS server hosts: master, slave or root hints
	private String[][] buildZoneRows(Hashtable[] h, String dnsname, boolean rev) {
		if (h == null)
			return null;
		String[][] rows = new String[h.length][];
		for (int i = 0; i < h.length; i++) {
			String code = rev ? dfInfo.LV_SLAVE_REVDM : dfInfo.LV_SLAVE_DM;
			String role = dfInfo.SLAVE;
			if (h[i].get("hintserver") != null) {
				code = dfInfo.LV_ROOT_DM;
				role = dfInfo.DASH;
			} else if (hasValue(h[i], dfInfo.HOST_SERV, dnsname)) {
				code = rev ? dfInfo.LV_PRIMARY_REVDM : dfInfo.LV_PRIMARY_DM;
				role = dfInfo.MASTER;
			}
			rows[i] = new String[] { id(h[i]), code, value(h[i], dfInfo.CN), role, rev ? dfInfo.REVDM : dfInfo.DM };
		}
		return rows;
	}

	/**
	 * List rows for the resource records of a forward zone. A record value is
	 * "owner\tttl\trdata"; the row is the 8-slot record DNSRRSheet and SrchResDlg use: 0 the
	 * quoted "rec=value", 1 the list view code, 2 owner, 3 ttl or "default", 4 record type,
	 * 5 preference or "-", 6 data, 7 zone id.
	 */
	String[][] build_SERV_DM_OBJ_data(userObj uo, Hashtable[] h, String lvCode) {
		Vector v = new Vector();
		for (int i = 0; h != null && i < h.length; i++) {
			for (int r = 0; r < dfInfo.rTypes.length; r++) {
				String[] vals = (String[])h[i].get(dfInfo.rTypes[r][0]);
				for (int k = 0; vals != null && k < vals.length; k++) {
					String[] row = recordRow(uo, dfInfo.rTypes[r], vals[k], lvCode);
					String type = dfInfo.rTypes[r][1];
					// the data ends where the record's comment starts
					int end = vals[k].indexOf('\u0006');
					StringTokenizer st = new StringTokenizer(end < 0 ? vals[k] : vals[k].substring(0, end), "\t");
					st.nextToken();
					st.nextToken();
					row[5] = dfInfo.DASH;
					if ((type.equals("MX") || type.equals("SRV")) && st.countTokens() > 1)
						row[5] = st.nextToken();
					row[6] = st.hasMoreTokens() ? st.nextToken() : "";
					while (st.hasMoreTokens())
						row[6] += " " + st.nextToken();
					v.addElement(row);
				}
			}
		}
		if (v.size() == 0)
			return null;
		String[][] rows = new String[v.size()][];
		v.copyInto(rows);
		return rows;
	}

	/**
	 * List rows for the resource records of a reverse zone: as for a forward zone, but slot 5
	 * holds the data and a PTR owner is shown as its full IP address.
	 */
	String[][] build_SERV_REVDM_OBJ_data(userObj uo, Hashtable[] h) {
		Vector v = new Vector();
		for (int i = 0; h != null && i < h.length; i++) {
			for (int r = 0; r < dfInfo.rTypes.length; r++) {
				String[] vals = (String[])h[i].get(dfInfo.rTypes[r][0]);
				for (int k = 0; vals != null && k < vals.length; k++) {
					String[] row = recordRow(uo, dfInfo.rTypes[r], vals[k], dfInfo.LV_DM_RESOURCE);
					if (dfInfo.rTypes[r][1].equals(dfInfo.PTR)) {
						String ip = MITools.getFullIp("0.0.0.0", row[2] + "." + uo.name);
						if (!ip.equals(dfInfo.DASH))
							row[2] = ip;
					}
					int end = vals[k].indexOf('\u0006');
					StringTokenizer st = new StringTokenizer(end < 0 ? vals[k] : vals[k].substring(0, end), "\t");
					st.nextToken();
					st.nextToken();
					row[5] = st.hasMoreTokens() ? st.nextToken() : "";
					while (st.hasMoreTokens())
						row[5] += " " + st.nextToken();
					row[6] = "";
					v.addElement(row);
				}
			}
		}
		if (v.size() == 0)
			return null;
		String[][] rows = new String[v.size()][];
		v.copyInto(rows);
		return rows;
	}

	// the slots of a record row both zone kinds share
	private String[] recordRow(userObj uo, String[] rType, String val, String lvCode) {
		String[] row = new String[8];
		StringTokenizer st = new StringTokenizer(val, "\t");
		row[0] = '\u0001' + rType[0] + "=" + val + '\u0001';
		row[1] = lvCode;
		row[2] = st.hasMoreTokens() ? st.nextToken() : "";
		String ttl = st.hasMoreTokens() ? st.nextToken() : "";
		row[3] = (MITools.getIntValue(ttl) < 0) ? "default" : ttl;
		row[4] = rType[1];
		row[7] = uo.id;
		return row;
	}

	// first value of an attribute, "" when it has none
	private static String value(Hashtable h, String attr) {
		String[] vals = (String[])h.get(attr);
		if (vals == null || vals.length == 0 || vals[0] == null)
			return "";
		return vals[0];
	}

	private static String id(Hashtable h) {
		return MITools.getObjId(value(h, dfInfo.ID));
	}

	private static boolean hasValue(Hashtable h, String attr, String val) {
		String[] vals = (String[])h.get(attr);
		for (int i = 0; vals != null && i < vals.length; i++)
			if (vals[i].equalsIgnoreCase(val))
				return true;
		return false;
	}

	// Reloads the tree and the list, e.g. after a wizard has added objects
	void refresh() {
		setCursor(Frame.WAIT_CURSOR);
		DynamicUpdateTree.treeRefresh(uiIO, tree);
		tree.bind();
		updateListview();
		setCursor(Frame.DEFAULT_CURSOR);
	}

	void setStatus() {
		if (oldnode == null)
			return;
		status.setText(" " + dfInfo.User + "@" + dfInfo.Host + "    " + oldnode.getFullPath()
			+ "    " + table.getRowCount() + " object(s)");
	}

	/**
	 * Ends the session: closes the connections and the window, then stops the applet or, run
	 * standalone, exits the program. The tree update thread, which may be the caller after a
	 * network failure, is stopped last.
	 */
	void Quit() {
		try {
			uiIO.CurrentSocket.close();
			if (dfInfo.updateIO != null)
				dfInfo.updateIO.CurrentSocket.close();
		} catch (IOException e) {
			if (dfInfo.debug)
				e.printStackTrace();
		}
		setVisible(false);
		dispose();
		if (applet != null) {
			applet.stop();
			applet.destroy();
		} else
			System.exit(0);
		if (treeUpdate != null)
			treeUpdate.stop();
	}

	// the list view code of the sheet that edits a tree node itself
	private static String nodeCode(userObj uo) {
		switch (uo.type) {
		case dfInfo.SERV_DNS_OBJ_TYPE: case dfInfo.LOCV_DNS_OBJ_TYPE:
			return dfInfo.LV_DNS_OBJ;
		case dfInfo.SERV_DM_OBJ_TYPE: case dfInfo.LOCV_DM_OBJ_TYPE: case dfInfo.SERV_DM_SHD_TYPE: case dfInfo.LOCV_DM_SHD_TYPE:
			return uo.isSlave ? dfInfo.LV_SLAVE_DM : dfInfo.LV_PRIMARY_DM;
		case dfInfo.SERV_REVDM_OBJ_TYPE: case dfInfo.LOCV_REVDM_OBJ_TYPE: case dfInfo.SERV_REVDM_SHD_TYPE: case dfInfo.LOCV_REVDM_SHD_TYPE:
			return uo.isSlave ? dfInfo.LV_SLAVE_REVDM : dfInfo.LV_PRIMARY_REVDM;
		case dfInfo.DMV_DM_OBJ_TYPE:
			return dfInfo.LV_PRIMARY_DM;
		case dfInfo.NETV_NET_OBJ_TYPE:
			return uo.isNetViewLP ? dfInfo.LV_DHCP_LP : dfInfo.LV_PRIMARY_REVDM;
		case dfInfo.SERV_DM_ROOT_TYPE: case dfInfo.LOCV_DM_ROOT_TYPE:
			return dfInfo.LV_ROOT_DM;
		case dfInfo.SERV_DHCP_OBJ_TYPE: case dfInfo.LOCV_DHCP_OBJ_TYPE: case dfInfo.SERV_DHCP_BACKUP_TYPE: case dfInfo.LOCV_DHCP_BACKUP_TYPE:
			return dfInfo.LV_DHCP_OBJ;
		case dfInfo.SERV_LEASE_OBJ_TYPE: case dfInfo.LOCV_LEASE_OBJ_TYPE:
			return dfInfo.LV_DHCP_LP;
		case dfInfo.SERV_RADIUS_OBJ_TYPE: case dfInfo.LOCV_RADIUS_OBJ_TYPE:
			return dfInfo.LV_RADIUS_OBJ;
		case dfInfo.LOCV_LOC_OBJ_TYPE:
			return dfInfo.LV_LOC_OBJ;
		}
		return null;
	}

	// the list view code of the object New... creates under a tree node
	private static String newCode(userObj uo) {
		switch (uo.type) {
		case dfInfo.LOCV_ROOT_TYPE:
			return dfInfo.LV_LOC_OBJ;
		case dfInfo.SERV_DNS_ROOT_TYPE: case dfInfo.LOCV_DNS_ROOT_TYPE:
			return dfInfo.LV_DNS_OBJ;
		case dfInfo.SERV_DNS_OBJ_TYPE: case dfInfo.LOCV_DNS_OBJ_TYPE:
			return dfInfo.LV_PRIMARY_DM;
		case dfInfo.SERV_DM_OBJ_TYPE: case dfInfo.LOCV_DM_OBJ_TYPE: case dfInfo.SERV_REVDM_OBJ_TYPE: case dfInfo.LOCV_REVDM_OBJ_TYPE:
			return dfInfo.LV_DM_RESOURCE;
		case dfInfo.SERV_DHCP_ROOT_TYPE: case dfInfo.LOCV_DHCP_ROOT_TYPE:
			return dfInfo.LV_DHCP_OBJ;
		case dfInfo.SERV_DHCP_OBJ_TYPE: case dfInfo.LOCV_DHCP_OBJ_TYPE:
			return dfInfo.LV_DHCP_LP;
		case dfInfo.SERV_LEASE_OBJ_TYPE: case dfInfo.LOCV_LEASE_OBJ_TYPE:
			return dfInfo.LV_STATICLEASE;
		case dfInfo.SERV_RADIUS_ROOT_TYPE: case dfInfo.LOCV_RADIUS_ROOT_TYPE:
			return dfInfo.LV_RADIUS_OBJ;
		case dfInfo.SERV_RADIUS_OBJ_TYPE: case dfInfo.LOCV_RADIUS_OBJ_TYPE:
			return dfInfo.LV_RADIUS_CLIENT;
		}
		return null;
	}

	private void newObject(String code) {
		if (code == null)
			MITools.postmsg(this, "ERROR", dfInfo.err010);
		else
			showPptSheet(true, 0, new String[] { "", code });
	}

	// Properties of the selected list row, or of the tree node when the tree has the focus
	private void showProperties() {
		int[] rows = table.getSelectedRows();
		if (!isTreeFocus && rows != null && rows.length > 0) {
			showPptSheet(false, 0, table.getRowData(rows[0]));
			return;
		}
		userObj uo = (userObj)oldnode.get();
		String code = nodeCode(uo);
		if (code == null)
			MITools.postmsg(this, "ERROR", dfInfo.err010);
		else
			showPptSheet(false, 0, new String[] { uo.id, code });
	}

	/**
	 * Opens the property sheet for a list row ([0] id, [1] list view code). isNew opens it empty
	 * for a new object. from is 0 for the main window and 1 for the search results, whose rows of
	 * zones and records give the node the sheet reads its parent from (MITools.createUserObj).
	 */
	void showPptSheet(boolean isNew, int from, String[] rowData) {
		// the locations are edited together, in the dialog File > New > Location opens
		if (rowData[1].equals(dfInfo.LV_LOC_OBJ)) {
			new LDAPLocDlg(this, dfInfo.TITLE_LDAPLOC).setVisible(true);
			refresh();
			return;
		}
		MITreeNode node = oldnode;
		if (from == 1) {
			userObj uo = MITools.createUserObj(rowData);
			if (uo != null)
				oldnode = new MITreeNode(uo, this);
		}
		String code = rowData[1];
		MIPropSheet sheet = null;
		if (code.equals(dfInfo.LV_DNS_OBJ))
			sheet = new DNSSrvSheet(this, dfInfo.TITLE_DNS);
		else if (code.equals(dfInfo.LV_PRIMARY_DM))
			sheet = new DNSMstrSheet(this, dfInfo.TITLE_MST_DM);
		else if (code.equals(dfInfo.LV_SLAVE_DM))
			sheet = new DNSSlvSheet(this, dfInfo.TITLE_SLV_DM);
		else if (code.equals(dfInfo.LV_PRIMARY_REVDM))
			sheet = new DNSMstrRevSheet(this, dfInfo.TITLE_MST_REVDM);
		else if (code.equals(dfInfo.LV_SLAVE_REVDM))
			sheet = new DNSSlvRevSheet(this, dfInfo.TITLE_SLV_REVDM);
		else if (code.equals(dfInfo.LV_DM_RESOURCE))
			sheet = new DNSRRSheet(this, dfInfo.TITLE_DMRR);
		else if (code.equals(dfInfo.LV_ROOT_DM))
			sheet = new DNSRootSheet(this, dfInfo.TITLE_ROOT_DM);
		else if (code.equals(dfInfo.LV_DHCP_OBJ))
			sheet = new DHCPSrvSheet(this, dfInfo.TITLE_DHCP);
		else if (code.equals(dfInfo.LV_DHCP_LP))
			sheet = new LeasePoolSheet(this, dfInfo.TITLE_LP);
		else if (code.equals(dfInfo.LV_STATICLEASE))
			sheet = new StatLseSheet(this, dfInfo.TITLE_STATLSE);
		else if (code.equals(dfInfo.LV_RADIUS_OBJ))
			sheet = new RADIUSSrvSheet(this, dfInfo.TITLE_RADIUS);
		else if (code.equals(dfInfo.LV_RADIUS_CLIENT))
			sheet = new RADIUSClntSheet(this, dfInfo.TITLE_RAD_CLIENT);
		else if (code.equals(dfInfo.LV_RADIUS_PROXY))
			sheet = new RADIUSPrxySheet(this, dfInfo.TITLE_RAD_PROXY);
		else if (code.equals(dfInfo.LV_RADIUS_REALM))
			sheet = new RADIUSRlmSheet(this, dfInfo.TITLE_RAD_REALM);
		if (sheet == null) {
			MITools.postmsg(this, "ERROR", dfInfo.err010);
			oldnode = node;
			return;
		}
		sheet.addWindowListener(new PropertyAdapter(this));
		Hashtable data = null;
		if (code.equals(dfInfo.LV_DM_RESOURCE)) {
			// DNSRRSheet takes the record row itself
			if (!isNew) {
				data = new Hashtable();
				data.put(dfInfo.ID, rowData);
			}
		} else if (!isNew) {
			uiIO.write(MITools.getObjId(rowData[0]) + dfInfo.WITH + dfInfo.QUICK_ACL + "=*" + dfInfo.GETEX);
			Hashtable[] h = uiIO.readObj();
			if (h != null)
				data = h[0];
		}
		// a lease pool and a static lease also load what they inherit; new ones from oldnode
		if (sheet instanceof LeasePoolSheet)
			((LeasePoolSheet)sheet).GetInheritOpt(data);
		if (data != null || sheet instanceof StatLseSheet)
			sheet.SetData(data);
		sheet.setVisible(true);
		oldnode = node;
	}

	void setPropertyButtonPressed(int button) {
		propertyButtonPressed = button;
	}

	int getPropertyButtonPressed() {
		return propertyButtonPressed;
	}

	// Edit > Search: SrchObjDlg asks what to look for, MISearch finds it, SrchResDlg shows it
	private void search() {
		SrchObjDlg dlg = new SrchObjDlg(this);
		dlg.setVisible(true);
		if (dlg.GetButtonPressed() != MIDialog.OK_BTN)
			return;
		Vector items = new Vector();
		items.addElement(dlg.GetSearchString());
		Vector results = new MISearch(this).doSearch(items, dlg.GetSearchObjs(), dlg.getExactMatch());
		if (results == null || results.size() == 0) {
			MITools.postmsg(this, dfInfo.menu_search, "No matching objects were found.");
			return;
		}
		SrchResDlg res = new SrchResDlg(this, results, dlg.GetSearchString());
		res.setVisible(true);
		if (res.isDataDirty())
			refresh();
	}

	/**
	 * Deletes what ConfirmDel was asked about: the selected list rows, or the tree node when the
	 * tree has the focus.
	 */
	void delSelection() {
		userObj uo = (userObj)oldnode.get();
		if (isTreeFocus) {
			String code = nodeCode(uo);
			MITreeNode parent = (MITreeNode)oldnode.parent();
			if (code == null || parent == null) {
				MITools.postmsg(this, "ERROR", dfInfo.err010);
				return;
			}
			if (delObject(new String[] { uo.id, code, uo.name }, (userObj)parent.get())) {
				oldnode.delFromParent();
				tree.bind();
				oldnode = parent;
				tree.deselectAll();
				tree.selectNode(parent);
			}
		} else {
			int[] rows = table.getSelectedRows();
			for (int i = 0; rows != null && i < rows.length; i++)
				delObject(table.getRowData(rows[i]), uo);
			DynamicUpdateTree.nodeUpdated(oldnode, uiIO, tree);
		}
		updateListview();
	}

	// deletes the object of a list row; server is the node the row is listed under
	private boolean delObject(String[] row, userObj server) {
		String code = row[1];
		String id = MITools.getObjId(row[0]);
		if (code.equals(dfInfo.LV_DNS_OBJ))
			return delServiceObj(this, id, row[2], dfInfo.DNS_TYPE);
		if (code.equals(dfInfo.LV_DHCP_OBJ))
			return delServiceObj(this, id, row[2], dfInfo.DHCP_TYPE);
		if (code.equals(dfInfo.LV_RADIUS_OBJ))
			return delServiceObj(this, id, row[2], dfInfo.RADIUS_TYPE);
		if (code.equals(dfInfo.LV_PRIMARY_DM) || code.equals(dfInfo.LV_PRIMARY_REVDM))
			return delMasterZone(id);
		if (code.equals(dfInfo.LV_SLAVE_DM) || code.equals(dfInfo.LV_SLAVE_REVDM))
			return delSlaveZone(row[2], MITools.getContainer(id), server.dnsname);
		if (code.equals(dfInfo.LV_DNS_ROOT) || code.equals(dfInfo.LV_DHCP_ROOT) || code.equals(dfInfo.LV_RADIUS_ROOT))
			return false;
		String cmd;
		if (code.equals(dfInfo.LV_DM_RESOURCE))
			cmd = row[7] + dfInfo.WITH + row[0] + dfInfo.DELATT;
		else
			cmd = id + dfInfo.DEL;
		uiIO.write(cmd);
		return isDone(uiIO.quickRead(), row[2]);
	}

	// success when the reply starts with "OK"; otherwise the reply is shown
	private boolean isDone(String res, String name) {
		if (res.startsWith(dfInfo.ok))
			return true;
		MITools.postmsg(this, "ERROR", res.length() > 0 ? res : "Can not delete " + name + ".");
		return false;
	}

	/**
	 * Deletes a DNS (type 1), DHCP (2) or RADIUS (3) service with everything under it.
	 */
	boolean delServiceObj(mainUI mui, String objId, String name, int type) {
		mui.uiIO.write(objId + dfInfo.DEL);
		String res = mui.uiIO.quickRead();
		if (res.startsWith(dfInfo.ok))
			return true;
		String root = (type == dfInfo.DNS_TYPE) ? dfInfo.dnsServRoot : (type == dfInfo.DHCP_TYPE) ? dfInfo.dhcpServRoot : dfInfo.radiusRoot;
		MITools.postmsg(mui, "ERROR", "Can not delete " + name + " from " + root + ".\n" + res);
		return false;
	}

	// A slave zone is the zone object naming the server as secondary; only that name goes.
	boolean delSlaveZone(String zone, String container, String secondaryServer) {
		uiIO.write(container + dfInfo.USING + '\u0001' + zone + '\u0001' + dfInfo.WITH + '\u0001'
			+ "secondaryserver=" + secondaryServer + '\u0001' + dfInfo.DELATT);
		return isDone(uiIO.quickRead(), zone);
	}

	boolean delMasterZone(String objId) {
		uiIO.write(objId + dfInfo.DEL);
		return isDone(uiIO.quickRead(), objId);
	}
}
