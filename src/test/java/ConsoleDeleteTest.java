/*
 * Checks the console's Delete menu on list rows. Each test has ConsoleFixture start the admin
 * service with ADD commands for one DHCP service and three lease pools, or for three DNS services.
 * It then selects a tree node, selects two list rows, and sends the grid's SELECT event. Delete
 * opens a ConfirmDel dialog, and the outcome is checked in the list, in the tree, and by reading
 * objects back with Get commands.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import COM.zenvenix.ui.grids.NdGridEvent;

/**
 * The timeout applies to each test method separately.
 */
@Timeout(60)
class ConsoleDeleteTest {

	@Test
	void deleteAsksFirstThenRemovesTheSelectedListRows() throws Exception {
		// Closing the fixture disposes the window, stops the service, and restores dfInfo's port
		// and update stream.
		try (ConsoleFixture f = new ConsoleFixture(3,
				ConsoleFixture.add("Using Services Using dhcp-dh1.a.com", "dhcpService,objectclass=service",
					"cn=dh1", "dnsname=dh1.a.com", "ipaddress=10.0.0.2"),
				ConsoleFixture.add("Using LeasePools Using pool1", "leasepool", "cn=pool1", "hostserver=dh1.a.com", "network=10.0.1.0", "netmask=255.255.255.0"),
				ConsoleFixture.add("Using LeasePools Using pool2", "leasepool", "cn=pool2", "hostserver=dh1.a.com", "network=10.0.2.0", "netmask=255.255.255.0"),
				ConsoleFixture.add("Using LeasePools Using pool3", "leasepool", "cn=pool3", "hostserver=dh1.a.com", "network=10.0.3.0", "netmask=255.255.255.0"))) {
			// Selecting server dh1 fills the list with its pools, whose names are in column 2.
			MITreeNode dhcp = f.expand(ConsoleFixture.child(f.root(), dfInfo.dhcpServRoot));
			f.select(ConsoleFixture.child(dhcp, "dh1"));
			assertEquals("pool1,pool2,pool3", f.column(2));
			// With the rows in the order pool1, pool2, pool3, rows 0 and 2 are pool1 and pool3, so
			// only pool2 should survive.
			f.ui.table.selectRow(0);
			f.ui.table.selectRow(2);
			// This sends the event a click would send, so the window sees both selected rows.
			f.ui.onGridEvent(new NdGridEvent(f.ui.table, NdGridEvent.SELECT));

			// No keeps everything
			ConfirmDel no = f.menu(dfInfo.menu_delete, ConfirmDel.class);
			ConsoleFixture.click(no, "No");
			// close waits for the rest of the menu action, which may still be using the stream
			// that read uses next.
			ConsoleFixture.close(no);
			// read returns null when the reply carries no object, so a non-null result means pool1
			// still exists.
			assertNotNull(f.read("Using LeasePools Using pool1 Get"));

			ConfirmDel yes = f.menu(dfInfo.menu_delete, ConfirmDel.class);
			ConsoleFixture.click(yes, "Yes");
			ConsoleFixture.close(yes);
			assertEquals("pool2", f.column(2));
			assertNull(f.read("Using LeasePools Using pool1 Get"));
			assertNull(f.read("Using LeasePools Using pool3 Get"));
			assertNotNull(f.read("Using LeasePools Using pool2 Get"));
		}
	}

	@Test
	void deletingTwoServicesFromTheListTakesBothFromTheTree() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3,
				ConsoleFixture.add("Using Services Using dns-ns1.a.com", "dnsService,objectclass=service",
					"cn=ns1", "dnsname=ns1.a.com", "ipaddress=10.0.0.1"),
				ConsoleFixture.add("Using Services Using dns-ns2.a.com", "dnsService,objectclass=service",
					"cn=ns2", "dnsname=ns2.a.com", "ipaddress=10.0.0.3"),
				ConsoleFixture.add("Using Services Using dns-ns3.a.com", "dnsService,objectclass=service",
					"cn=ns3", "dnsname=ns3.a.com", "ipaddress=10.0.0.4"))) {
			MITreeNode dns = f.expand(ConsoleFixture.child(f.root(), dfInfo.dnsServRoot));
			f.select(dns);
			assertEquals("ns1,ns2,ns3", ConsoleFixture.names(dns));
			// Rows are looked up by name in column 2, so the test does not depend on list order.
			f.ui.table.selectRow(f.row("ns1"));
			f.ui.table.selectRow(f.row("ns2"));
			f.ui.onGridEvent(new NdGridEvent(f.ui.table, NdGridEvent.SELECT));
			ConfirmDel yes = f.menu(dfInfo.menu_delete, ConfirmDel.class);
			ConsoleFixture.click(yes, "Yes");
			ConsoleFixture.close(yes);
			assertNull(f.read("Using Services Using dns-ns2.a.com Get"));
			// Only ns3 is left under the DNS root, so both deleted services are gone from the tree
			// as well as from the store.
			assertEquals("ns3", ConsoleFixture.names(dns));
		}
	}
}
