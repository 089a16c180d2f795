import static org.junit.jupiter.api.Assertions.*;

import java.awt.MenuBar;
import java.awt.Window;
import java.security.Permission;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MainUITest {
	// a DNS server with a zone and a reverse zone, a DHCP server with a pool and a static lease,
	// a RADIUS server with a client, and a location with a DNS server of its own
	static final String[] SETUP = {
		ConsoleFixture.add("Using Services Using dns-ns1.a.com", "dnsService,objectclass=service",
			"cn=ns1", "dnsname=ns1.a.com", "ipaddress=10.0.0.1"),
		ConsoleFixture.add("Using NetDomains Using a.com", "netdomain", "cn=a.com", "hostserver=ns1.a.com",
			"arec=www\t-1\t10.0.0.5", "mxrec=@\t3600\t10\tmail.a.com"),
		ConsoleFixture.add("Using RevDomains Using 0.0.10.in-addr.arpa", "revdomain", "cn=0.0.10.in-addr.arpa",
			"hostserver=ns1.a.com", "network=10.0.0.0", "netmask=255.255.255.0", "ptrrec=5\t-1\twww.a.com."),
		ConsoleFixture.add("Using Services Using dhcp-dh1.a.com", "dhcpService,objectclass=service",
			"cn=dh1", "dnsname=dh1.a.com", "ipaddress=10.0.0.2", "role=standalone"),
		ConsoleFixture.add("Using LeasePools Using pool1", "leasepool", "cn=pool1", "hostserver=dh1.a.com",
			"network=10.0.0.0", "netmask=255.255.255.0", "ranges=10.0.0.10-10.0.0.19"),
		ConsoleFixture.add("Using LeasePools Using pool1 Using 001122334455", "StaticLease", "cn=001122334455",
			"macaddress=00:11:22:33:44:55", "ipaddress=10.0.0.11"),
		ConsoleFixture.add("Using Services Using radius-rd1.a.com", "radiusService,objectclass=service",
			"cn=rd1", "dnsname=rd1.a.com", "ipaddress=10.0.0.3"),
		ConsoleFixture.add("Using Services Using radius-rd1.a.com Using client-c1", "radiusClient",
			"cn=c1", "ipaddress=10.0.0.7"),
		ConsoleFixture.add("Using Locations Using East", "location", "cn=East", "location=East", "ipport=10.0.9.1:2040"),
		ConsoleFixture.add("Using Services Using dns-ns2.a.com", "dnsService,objectclass=service",
			"cn=ns2", "dnsname=ns2.a.com", "ipaddress=10.0.9.2", "location=East"),
	};

	// the zone and the reverse zone of ns1, with commented records, shadowed on ns2 of the location
	// East as the Shadow Zone wizard makes them
	static final String[] SHADOWS = {
		SETUP[0], SETUP[8], SETUP[9],
		ConsoleFixture.add("Using NetDomains Using a.com", "netdomain", "cn=a.com", "hostserver=ns1.a.com",
			"arec=www\t-1\t10.0.0.5\u0006web server", "mxrec=@\t3600\t10\tmail.a.com\u0006mail"),
		ConsoleFixture.add("Using RevDomains Using 0.0.10.in-addr.arpa", "revdomain", "cn=0.0.10.in-addr.arpa",
			"hostserver=ns1.a.com", "network=10.0.0.0", "netmask=255.255.255.0", "ptrrec=5\t-1\twww.a.com.\u0006web server"),
		ConsoleFixture.add("Using NetDomains Using a.com Using ns2.a.com", "ShadowZone", "cn=a.com",
			"InheritOpts=0", "InheritRRs=0", "hostserver=ns2.a.com", "masters-opt=10.0.0.1"),
		ConsoleFixture.add("Using RevDomains Using 0.0.10.in-addr.arpa Using ns2.a.com", "ShadowZone",
			"cn=0.0.10.in-addr.arpa", "InheritOpts=0", "InheritRRs=0", "hostserver=ns2.a.com", "masters-opt=10.0.0.1"),
	};

	// one session for the tests that change nothing on the server; each starts in the services view
	static ConsoleFixture f;

	@BeforeAll
	static void open() throws Exception {
		StringBuilder recs = new StringBuilder();
		for (int i = 0; i < 600; i++)
			recs.append(i > 0 ? "," : "").append("arec=h").append(i).append("\t-1\t10.1.").append(i / 250).append('.').append(i % 250);
		String[] setup = java.util.Arrays.copyOf(SETUP, SETUP.length + 1);
		setup[SETUP.length] = ConsoleFixture.add("Using NetDomains Using big.com", "netdomain", "cn=big.com",
			"hostserver=ns2.a.com", recs.toString());
		f = new ConsoleFixture(3, setup);
	}

	@AfterAll
	static void close() {
		f.close();
	}

	@BeforeEach
	void servicesView() {
		f.menu(dfInfo.menu_serviceView);
	}

	@Test
	void windowOpensWithTheServiceRootsTheSerialAllows() throws Exception {
		assertEquals(dfInfo.TITLE_MAINUI, f.ui.getTitle());
		assertEquals(dfInfo.serviceViewRootName, ((userObj) f.root().get()).name);
		assertEquals("DNS Services,DHCP Services,RADIUS Services", ConsoleFixture.names(f.root()));
		assertEquals("50,70,80", f.column(1));
		MenuBar mb = f.ui.getMenuBar();
		assertEquals(5, mb.getMenuCount());
		assertEquals(dfInfo.menu_help, mb.getHelpMenu().getLabel());
		try (ConsoleFixture one = new ConsoleFixture(1)) {
			assertEquals("DNS Services", ConsoleFixture.names(one.root()));
			assertEquals("DNS Services", one.column(2));
		}
	}

	@Test
	void expandingNodesListsServicesZonesPoolsAndLocations() throws Exception {
		MITreeNode dns = f.expand(ConsoleFixture.child(f.root(), dfInfo.dnsServRoot));
		assertEquals("ns1,ns2", ConsoleFixture.names(dns));
		MITreeNode ns1 = f.expand(ConsoleFixture.child(dns, "ns1"));
		assertEquals("a.com,0.0.10.in-addr.arpa", ConsoleFixture.names(ns1));
		MITreeNode dhcp = f.expand(ConsoleFixture.child(f.root(), dfInfo.dhcpServRoot));
		assertEquals("pool1", ConsoleFixture.names(f.expand(ConsoleFixture.child(dhcp, "dh1"))));
		MITreeNode radius = f.expand(ConsoleFixture.child(f.root(), dfInfo.radiusRoot));
		assertEquals("rd1", ConsoleFixture.names(radius));

		f.menu(dfInfo.menu_locView);
		assertEquals("East", ConsoleFixture.names(f.root()));
		MITreeNode east = f.expand(ConsoleFixture.child(f.root(), "East"));
		assertEquals("DNS Services,DHCP Services,RADIUS Services", ConsoleFixture.names(east));
		// only the DNS server of that location
		assertEquals("ns2", ConsoleFixture.names(f.expand(ConsoleFixture.child(east, dfInfo.dnsServRoot))));
	}

	@Test
	void selectingANodeFillsTheList() throws Exception {
		MITreeNode dns = f.expand(ConsoleFixture.child(f.root(), dfInfo.dnsServRoot));
		f.select(dns);
		assertEquals("ns1,ns2", f.column(2));
		assertEquals("51", f.column(1).substring(0, 2));
		MITreeNode ns1 = f.expand(ConsoleFixture.child(dns, "ns1"));
		f.select(ns1);
		assertEquals("a.com,0.0.10.in-addr.arpa", f.column(2));
		assertEquals("52,54", f.column(1));
		assertEquals("Master,Master", f.column(3));

		f.select(ConsoleFixture.child(ns1, "a.com"));
		assertEquals("www,@", f.column(2));
		assertEquals("default,3600", f.column(3));
		assertEquals("A,MX", f.column(4));
		assertEquals("-,10", f.column(5));
		assertEquals("10.0.0.5,mail.a.com", f.column(6));
		f.select(ConsoleFixture.child(ns1, "0.0.10.in-addr.arpa"));
		assertEquals("10.0.0.5", f.column(2));
		assertEquals("www.a.com.", f.column(5));

		MITreeNode dhcp = f.expand(ConsoleFixture.child(f.root(), dfInfo.dhcpServRoot));
		MITreeNode dh1 = f.expand(ConsoleFixture.child(dhcp, "dh1"));
		f.select(dh1);
		assertEquals("pool1", f.column(2));
		assertEquals("10.0.0/24", f.column(3));
		f.select(ConsoleFixture.child(dh1, "pool1"));
		assertEquals("10.0.0.11", f.column(3));

		MITreeNode radius = f.expand(ConsoleFixture.child(f.root(), dfInfo.radiusRoot));
		f.select(ConsoleFixture.child(radius, "rd1"));
		assertEquals("c1", f.column(2));
		assertEquals("82", f.column(1));
	}

	@Test
	void listViewUpdatePagesRecordsAndFillsLeaseCounts() throws Exception {
		MITreeNode dns = f.expand(ConsoleFixture.child(f.root(), dfInfo.dnsServRoot));
		MITreeNode ns2 = f.expand(ConsoleFixture.child(dns, "ns2"));
		f.select(ConsoleFixture.child(ns2, "big.com"));
		assertTrue(ConsoleFixture.waitFor(() -> f.ui.table.getRowCount() == 600), "rows: " + f.ui.table.getRowCount());

		MITreeNode dhcp = f.expand(ConsoleFixture.child(f.root(), dfInfo.dhcpServRoot));
		f.select(ConsoleFixture.child(dhcp, "dh1"));
		// ten addresses, one held by the static lease
		assertTrue(ConsoleFixture.waitFor(() -> f.column(4).equals("1/10 (10 %) leases used")), f.column(4));
	}

	@Test
	void theFourViewsSwitch() throws Exception {
		f.menu(dfInfo.menu_dmView);
		assertEquals(dfInfo.DMV_ROOT_TYPE, ((userObj) f.root().get()).type);
		assertEquals("a.com,big.com,RootCacheZone.default", ConsoleFixture.names(f.root()));
		assertEquals("a.com,big.com,RootCacheZone.default", f.column(2));
		f.menu(dfInfo.menu_netView);
		assertEquals(dfInfo.NETV_ROOT_TYPE, ((userObj) f.root().get()).type);
		// the reverse zone and the pool of the same network give one entry
		assertEquals("10.0.0/24", f.column(2));
		f.menu(dfInfo.menu_locView);
		assertEquals(dfInfo.locViewRootName, ((userObj) f.root().get()).name);
		assertEquals("East", f.column(2));
		assertEquals("10.0.9.1:2040", f.column(3));
		f.menu(dfInfo.menu_serviceView);
		assertEquals("DNS Services,DHCP Services,RADIUS Services", ConsoleFixture.names(f.root()));
	}

	@Test
	void refreshReloadsTreeAndList() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3, SETUP[0])) {
			MITreeNode dns = f.expand(ConsoleFixture.child(f.root(), dfInfo.dnsServRoot));
			f.select(dns);
			assertTrue(f.send(ConsoleFixture.add("Using Services Using dns-ns3.a.com", "dnsService,objectclass=service",
				"cn=ns3", "dnsname=ns3.a.com", "ipaddress=10.0.0.4")).startsWith("OK"));
			assertEquals("ns1", ConsoleFixture.names(dns));
			f.menu(dfInfo.menu_refresh);
			assertEquals("ns1,ns3", ConsoleFixture.names(dns));
			assertEquals("ns1,ns3", f.column(2));
		}
	}

	@Test
	void deleteRemovesTheSelectedRowsAfterConfirmation() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3, SETUP[0], SETUP[1], SETUP[2])) {
			MITreeNode dns = f.expand(ConsoleFixture.child(f.root(), dfInfo.dnsServRoot));
			MITreeNode ns1 = f.expand(ConsoleFixture.child(dns, "ns1"));
			f.select(ConsoleFixture.child(ns1, "a.com"));
			f.ui.table.selectRow(0);
			f.ui.isTreeFocus = false;
			ConfirmDel dlg = f.menu(dfInfo.menu_delete, ConfirmDel.class);
			dlg.OnOK();
			ConsoleFixture.close(dlg);
			assertEquals("@", f.column(2));
			// the master zone itself, from the tree
			f.ui.isTreeFocus = true;
			f.ui.delSelection();
			assertEquals("0.0.10.in-addr.arpa", ConsoleFixture.names(ns1));
			f.ui.uiIO.write("Using NetDomains With cn=a.com List");
			assertNull(f.ui.uiIO.readObj());
		}
	}

	@Test
	void menusOpenTheirDialogs() throws Exception {
		MITreeNode dns = f.expand(ConsoleFixture.child(f.root(), dfInfo.dnsServRoot));
		MITreeNode ns1 = f.expand(ConsoleFixture.child(dns, "ns1"));
		f.select(ns1);
		Object[][] jobs = {
			{ dfInfo.menu_search, SrchObjDlg.class },
			{ dfInfo.menu_dnsWiz, DNSWiz.class },
			{ dfInfo.menu_domainWiz, ShadowWiz.class },
			{ dfInfo.menu_dhcpWiz, DHCPWiz.class },
			{ dfInfo.menu_radiusWiz, RADIUSWiz.class },
			{ dfInfo.menu_userAndGroup, UserGroupSheet.class },
			{ dfInfo.menu_ldap, LDAPLocDlg.class },
			{ dfInfo.menu_import, Import.class },
			{ dfInfo.menu_update, UpdateShow.class },
			{ dfInfo.menu_startStop, StartStopShowDlg.class },
			{ dfInfo.menu_about, RegisterDlg.class },
			{ dfInfo.menu_newDns, DNSSrvSheet.class },
			{ dfInfo.menu_ppt, DNSSrvSheet.class },
			{ dfInfo.menu_new, DNSMstrSheet.class },
		};
		for (Object[] job : jobs) {
			Window w = f.menu((String) job[0], (Class<Window>) job[1]);
			ConsoleFixture.close(w);
		}
		// lease pools listed under a DHCP server can be grouped
		MITreeNode dhcp = f.expand(ConsoleFixture.child(f.root(), dfInfo.dhcpServRoot));
		f.select(ConsoleFixture.child(dhcp, "dh1"));
		f.ui.table.selectRow(0);
		Window w = f.menu("Group Leases", LseGroupDlg.class);
		ConsoleFixture.close(w);
	}

	@Test
	void propertiesAndNewOnShadowZoneViewAndLocationNodesOpenTheirSheets() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3, SHADOWS)) {
			MITreeNode ns2 = f.expand(ConsoleFixture.child(f.expand(ConsoleFixture.child(f.root(), dfInfo.dnsServRoot)), "ns2"));
			assertTrue(properties(f, ConsoleFixture.child(ns2, "a.com"), DNSMstrSheet.class));
			assertTrue(properties(f, ConsoleFixture.child(ns2, "0.0.10.in-addr.arpa"), DNSMstrRevSheet.class));

			f.menu(dfInfo.menu_locView);
			ConsoleFixture.close(f.menu(dfInfo.menu_new, LDAPLocDlg.class));
			f.select(ConsoleFixture.child(f.root(), "East"));
			ConsoleFixture.close(f.menu(dfInfo.menu_ppt, LDAPLocDlg.class));
			MITreeNode dns = f.expand(ConsoleFixture.child(f.expand(ConsoleFixture.child(f.root(), "East")), dfInfo.dnsServRoot));
			ns2 = f.expand(ConsoleFixture.child(dns, "ns2"));
			assertTrue(properties(f, ConsoleFixture.child(ns2, "a.com"), DNSMstrSheet.class));
			assertTrue(properties(f, ConsoleFixture.child(ns2, "0.0.10.in-addr.arpa"), DNSMstrRevSheet.class));

			f.menu(dfInfo.menu_dmView);
			properties(f, ConsoleFixture.child(f.root(), "a.com"), DNSMstrSheet.class);
			f.menu(dfInfo.menu_netView);
			properties(f, ConsoleFixture.child(f.root(), "10.0.0/24"), DNSMstrRevSheet.class);
		}
	}

	// Properties on node opens a sheet of that type; true when the sheet edits a shadow zone
	private static boolean properties(ConsoleFixture f, MITreeNode node, Class<? extends MIPropSheet> type) throws Exception {
		f.select(node);
		MIPropSheet w = f.menu(dfInfo.menu_ppt, type);
		boolean shadow = (Boolean) ConsoleFixture.field(w, "bShadow");
		ConsoleFixture.close(w);
		return shadow;
	}

	@Test
	void aServerListsItsShadowZonesAndRecordsShowTheirDataWithoutComment() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3, SHADOWS)) {
			MITreeNode dns = f.expand(ConsoleFixture.child(f.root(), dfInfo.dnsServRoot));
			f.select(f.expand(ConsoleFixture.child(dns, "ns2")));
			assertEquals("a.com,0.0.10.in-addr.arpa", f.column(2));
			assertEquals("52,54", f.column(1));
			assertEquals("Master,Master", f.column(3));

			MITreeNode ns1 = f.expand(ConsoleFixture.child(dns, "ns1"));
			f.select(ConsoleFixture.child(ns1, "a.com"));
			assertEquals("10.0.0.5,mail.a.com", f.column(6));
			f.select(ConsoleFixture.child(ns1, "0.0.10.in-addr.arpa"));
			assertEquals("www.a.com.", f.column(5));
		}
	}

	@Test
	void dynamicUpdateTreeFollowsTheServiceStatus() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3, SETUP[0])) {
			MITreeNode dns = f.expand(ConsoleFixture.child(f.root(), dfInfo.dnsServRoot));
			userObj ns1 = (userObj) ConsoleFixture.child(dns, "ns1").get();
			int before = ns1.status;
			assertTrue(f.send("STOP DNS 10.0.0.1").startsWith("OK"));
			DynamicUpdateTree t = new DynamicUpdateTree(f.ui);
			t.setDaemon(true);
			f.ui.treeUpdate = t;
			t.start();
			assertTrue(ConsoleFixture.waitFor(() -> ns1.status == dfInfo.STOPPED_STATUS), "status " + before + " -> " + ns1.status);
		}
	}

	@Test
	void quitClosesTheSessionAndExitsTheStandaloneProgram() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3)) {
			f.ui.setVisible(true);
			SecurityManager old = System.getSecurityManager();
			System.setSecurityManager(new SecurityManager() {
				public void checkPermission(Permission perm) {
				}

				public void checkExit(int status) {
					throw new SecurityException("exit " + status);
				}
			});
			try {
				SecurityException e = assertThrows(SecurityException.class, () -> f.menu(dfInfo.menu_quit));
				assertEquals("exit 0", e.getMessage());
			} finally {
				System.setSecurityManager(old);
			}
			assertFalse(f.ui.isDisplayable());
			assertTrue(f.ui.uiIO.CurrentSocket.isClosed());
		}
	}
}
