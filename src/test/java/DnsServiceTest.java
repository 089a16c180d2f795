/*
 * Drives the new DNS service sheet through the console fixture. OK on the empty sheet is refused
 * first; the filled sheet is then saved, and the store is checked for the service entry, its A
 * record, its PTR and a root hint entry. The service is reopened from the tree and its fields are
 * compared. Its comment is then changed and the service started before a second save, and a GETEX
 * query reads both back.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Label;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** DNS service properties (DNSSrvSheet) from the main window, new and existing. */
@Timeout(60)
class DnsServiceTest {
	@Test
	void newServiceIsSavedWithItsRecordsAndReopensWithItsValues() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3, DnsUi.SETUP)) {
			DnsUi.select(f);
			DNSSrvSheet s = f.menu(dfInfo.menu_newDns, DNSSrvSheet.class);
			Object props = ConsoleFixture.field(s, "m_props");
			// Before any field is typed, ok returns the validation message; null from ok means the
			// sheet was accepted and closed.
			assertEquals("The hostname field cannot be empty", ConsoleFixture.ok(s));
			DnsUi.type(props, "m_nameEdit", "ns3");
			DnsUi.type(props, "m_domainEdit", "a.com");
			DnsUi.type(props, "m_ipPanel", "10.0.0.9");
			ConsoleFixture.fill((java.awt.Container) ConsoleFixture.field(props, "m_mailPanel"), null, new String[] { "root", "a.com" }, 0);
			DnsUi.type(props, "m_commentEdit", "third");
			assertNull(ConsoleFixture.ok(s));

			String svc = f.get("Using Services Using dns-ns3.a.com");
			// The location Main is never typed here; it is the only location in DnsUi.SETUP.
			assertTrue(svc.contains(";cn;1;ns3;") && svc.contains(";ipaddress;1;10.0.0.9;")
				&& svc.contains(";adminemail;1;root@a.com;") && svc.contains(";location;1;Main;"), svc);
			// its A record, its PTR in the best-fitting reverse zone, and a hint server entry
			assertTrue(f.get("Using NetDomains Using a.com").contains(";ns3\t-1\t10.0.0.9;"));
			assertTrue(f.get("Using RevDomains Using 0.0.10.in-addr.arpa").contains(";9\t-1\tns3.a.com;"));
			assertTrue(f.get("Using NetDomains Using RootCacheZone.default").contains("ns3.a.com"));

			// reopened from the tree: the values come back; starting it and a new comment are kept
			DnsUi.select(f, "ns3");
			DNSSrvSheet again = f.menu(dfInfo.menu_ppt, DNSSrvSheet.class);
			Object p2 = ConsoleFixture.field(again, "m_props");
			assertEquals("ns3", ((MITextField) ConsoleFixture.field(p2, "m_nameEdit")).getText());
			assertEquals("a.com", ((MITextField) ConsoleFixture.field(p2, "m_domainEdit")).getText());
			assertEquals("10.0.0.9", ((MIIPPanel) ConsoleFixture.field(p2, "m_ipPanel")).getText());
			assertEquals("third", ((MITextField) ConsoleFixture.field(p2, "m_commentEdit")).getText());
			DnsUi.type(p2, "m_commentEdit", "renamed");
			// invokeAndWait blocks until the tab switch has run on the event queue, so the Service
			// page can be read straight after.
			java.awt.EventQueue.invokeAndWait(() -> again.SetCurrTab("Service"));
			Object service = ConsoleFixture.field(again, "m_service");
			assertEquals("Stopped", ((Label) ConsoleFixture.field(service, "m_srvStatLbl")).getText());
			assertNull(ConsoleFixture.press(service, "m_startBtn"));
			assertEquals("Running", ((Label) ConsoleFixture.field(service, "m_srvStatLbl")).getText());
			assertNull(ConsoleFixture.ok(again));
			String now = f.send("Using Services Using dns-ns3.a.com With ?servicestatusdns=* GETEX");
			assertTrue(now.contains(";comment;1;renamed;") && now.contains(";?servicestatusdns;1;1;"), now);
		}
	}
}
