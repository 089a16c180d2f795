import static org.junit.jupiter.api.Assertions.*;

import java.awt.TextField;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(60)
class ConsoleSearchTest {
	static final char Q = ConsoleFixture.Q;

	static final String[] SETUP = {
		ConsoleFixture.add("Using Services Using dhcp-dh1.a.com", "dhcpService,objectclass=service",
			"cn=dh1", "dnsname=dh1.a.com", "ipaddress=10.0.0.2"),
		ConsoleFixture.add("Using LeasePools Using pool1", "leasepool", "cn=pool1", "hostserver=dh1.a.com",
			"network=10.0.0.0", "netmask=255.255.255.0"),
		ConsoleFixture.add("Using LeasePools Using pool2", "leasepool", "cn=pool2", "hostserver=dh1.a.com",
			"network=10.0.1.0", "netmask=255.255.255.0"),
		"Using Users Using " + Q + "jsmith" + Q + " With " + Q + "objectclass=User,ubcname=WinNT\\\\DOM\\\\jsmith,sn=John Smith" + Q + " Add",
	};

	@Test
	void searchFromTheMainWindowChecksItsInputAndRunsTheQuery() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3, SETUP)) {
			SrchObjDlg dlg = f.menu(dfInfo.menu_search, SrchObjDlg.class);
			// an empty search string is refused
			MIErrorDlg blank = ConsoleFixture.clickOpen(dlg, "Search", MIErrorDlg.class);
			assertEquals("Search Parameters Error", blank.getTitle());
			ConsoleFixture.close(blank);
			ConsoleFixture.find(dlg, TextField.class, null).setText("pool");
			// MISearch's hidden literals: with the record boxes ticked (the default here) it
			// rejects the object list before any query; without them it sends its queries but
			// drops every object found (it reads the object id under the key ""). Either way the
			// main window reports that nothing matched.
			ConsoleFixture.find(dlg, MICheckbox.class, "Fwd Zone Resource Recs").setState(false);
			ConsoleFixture.find(dlg, MICheckbox.class, "Rev Zone Resource Recs").setState(false);
			MIErrorDlg none = ConsoleFixture.clickOpen(dlg, "Search", MIErrorDlg.class);
			assertNotNull(none);
			assertEquals(dfInfo.menu_search, none.getTitle());
			assertFalse(dlg.isShowing());
			ConsoleFixture.close(none);
		}
	}

	// a search from a service's tree node, with the boxes ticked there but the record boxes (whose
	// hidden literals stop the search before any query); the service has no DNS name
	static void searchFromServiceWithoutDnsName(ConsoleFixture f, MITreeNode service) throws Exception {
		f.select(service);
		SrchObjDlg dlg = f.menu(dfInfo.menu_search, SrchObjDlg.class);
		ConsoleFixture.find(dlg, TextField.class, null).setText("pool");
		ConsoleFixture.find(dlg, MICheckbox.class, "Fwd Zone Resource Recs").setState(false);
		ConsoleFixture.find(dlg, MICheckbox.class, "Rev Zone Resource Recs").setState(false);
		MIErrorDlg none = ConsoleFixture.clickOpen(dlg, "Search", MIErrorDlg.class);
		assertNotNull(none, "the search ended without a message");
		assertEquals("No matching objects were found.", ConsoleFixture.message(none));
		ConsoleFixture.close(none);
	}

	@Test
	void zoneSearchFromADnsServiceWithoutDnsNameEnds() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3, ConsoleFixture.add("Using Services Using dns-ns3",
				"dnsService,objectclass=service", "cn=ns3", "ipaddress=10.0.0.4"))) {
			MITreeNode dns = f.expand(ConsoleFixture.child(f.root(), dfInfo.dnsServRoot));
			searchFromServiceWithoutDnsName(f, ConsoleFixture.child(dns, "ns3"));
		}
	}

	@Test
	void leasePoolSearchFromADhcpServiceWithoutDnsNameEnds() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3, ConsoleFixture.add("Using Services Using dhcp-dh3",
				"dhcpService,objectclass=service", "cn=dh3", "ipaddress=10.0.0.4"))) {
			MITreeNode dhcp = f.expand(ConsoleFixture.child(f.root(), dfInfo.dhcpServRoot));
			searchFromServiceWithoutDnsName(f, ConsoleFixture.child(dhcp, "dh3"));
		}
	}

	@Test
	void searchResultsOpenPropertiesAndDeleteObjects() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3, SETUP)) {
			// rows as MISearch builds them: match field, matched text, object, id, type, server
			Vector res = new Vector();
			res.addElement(new String[] { "Name", "pool1", "DHCP: dh1 \\ LeasePool : pool1", " Using LeasePools Using pool1", "72", "dh1.a.com" });
			res.addElement(new String[] { "Name", "pool2", "DHCP: dh1 \\ LeasePool : pool2", " Using LeasePools Using pool2", "72", "dh1.a.com" });
			res.addElement(new String[] { "Name", "jsmith", "User" + Q + "Loc: WinNT\\\\DOM\\\\jsmith", " Using Users Using " + Q + "jsmith" + Q, "User", null });
			SrchResDlg dlg = ConsoleFixture.open(() -> new SrchResDlg(f.ui, res, "*o*").setVisible(true), SrchResDlg.class);
			assertNotNull(dlg);
			MIGrid grid = ConsoleFixture.find(dlg, MIGrid.class, null);
			assertEquals(3, grid.getRowCount());
			int user = -1;
			for (int i = 0; i < 3; i++)
				if (grid.getRowData(i)[1].equals("User"))
					user = i;

			// a user row opens the user's sheet read-only
			grid.selectRow(user);
			UserSheet us = ConsoleFixture.clickOpen(dlg, "Properties", UserSheet.class);
			assertNotNull(us);
			assertFalse(ConsoleFixture.find(us, MIButton.class, "OK").isEnabled());
			ConsoleFixture.close(us);

			// delete pool2 after the confirmation
			grid.deselectAll();
			for (int i = 0; i < 3; i++)
				if (grid.getRowData(i)[3].equals("pool2"))
					grid.selectRow(i);
			MIYesNoDlg yn = ConsoleFixture.clickOpen(dlg, "Delete", MIYesNoDlg.class);
			ConsoleFixture.click(yn, "OK");
			ConsoleFixture.close(yn);
			assertEquals(2, grid.getRowCount());
			assertTrue(dlg.isDataDirty());
			assertNull(f.read("Using LeasePools Using pool2 Get"));
			assertNotNull(f.read("Using LeasePools Using pool1 Get"));
		}
	}
}
