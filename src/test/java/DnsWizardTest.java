/*
 * Runs the DNS wizard and the shadow zone wizard through the console fixture and checks what they
 * store. The DNS wizard's pages are filled in order (server, forward zone, reverse zone), with
 * Next pressed after each. The store is then read for the service, both zones and the root hint,
 * and the tree is checked for the new server node. The shadow wizard picks a zone, offers the
 * servers that may host its copy, and its result is read from an entry under the zone named after
 * the second server.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** The DNS wizard (service with a forward and a reverse zone) and the shadow zone wizard. */
@Timeout(60)
class DnsWizardTest {
	@Test
	void dnsWizardCreatesServiceAndZones() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3, DnsUi.SETUP)) {
			DNSWiz w = f.menu(dfInfo.menu_dnsWiz, DNSWiz.class);
			// Next on the empty server page returns the validation message instead of null, so the
			// wizard stays on that page.
			assertEquals("The hostname field cannot be empty", ConsoleFixture.press(w, "m_nextBtn"));
			Object srv = ConsoleFixture.field(w, "m_srvPage");
			DnsUi.type(srv, "m_nameEdit", "ns5");
			DnsUi.type(srv, "m_domainEdit", "e.com");
			DnsUi.type(srv, "m_ipPanel", "10.5.0.1");
			ConsoleFixture.fill((Container) ConsoleFixture.field(srv, "m_mailPanel"), null, new String[] { "root", "e.com" }, 0);
			assertNull(ConsoleFixture.press(w, "m_nextBtn"));
			DnsUi.type(ConsoleFixture.field(w, "m_fwdPage"), "m_nameEdit", "e.com");
			assertNull(ConsoleFixture.press(w, "m_nextBtn"));
			// Typing through DnsUi.type makes each octet lose focus, which lets the page build the
			// reverse name 0.5.10.in-addr.arpa checked below.
			DnsUi.type(ConsoleFixture.field(w, "m_revPage"), "m_netPanel", "10.5.0.0");
			DnsUi.type(ConsoleFixture.field(w, "m_revPage"), "m_maskPanel", "255.255.255.0");
			assertNull(ConsoleFixture.press(w, "m_nextBtn"));
			// This fourth Next ends the wizard, so it is no longer showing.
			assertNull(ConsoleFixture.press(w, "m_nextBtn"));
			assertFalse(w.isShowing());

			String svc = f.get("Using Services Using dns-ns5.e.com");
			assertTrue(svc.contains(";ipaddress;1;10.5.0.1;") && svc.contains(";adminemail;1;root@e.com;"), svc);
			String fwd = f.get("Using NetDomains Using e.com");
			assertTrue(fwd.contains(";hostserver;1;ns5.e.com;") && fwd.contains(";arec;1;ns5\t-1\t10.5.0.1;"), fwd);
			String rev = f.get("Using RevDomains Using 0.5.10.in-addr.arpa");
			// The PTR owner 1 is the last octet of the server address 10.5.0.1.
			assertTrue(rev.contains(";hostserver;1;ns5.e.com;") && rev.contains(";ptrrec;1;1\t-1\tns5.e.com;"), rev);
			assertTrue(f.get("Using NetDomains Using RootCacheZone.default").contains("ns5.e.com"));
			// the tree shows the new server with its zones
			assertNotNull(ConsoleFixture.child(DnsUi.select(f, "ns5"), "e.com"));
		}
	}

	@Test
	void shadowWizardCopiesAZoneToAnotherServer() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3, DnsUi.SETUP)) {
			ShadowWiz w = f.menu(dfInfo.menu_domainWiz, ShadowWiz.class);
			ConsoleFixture.choose(ConsoleFixture.field(w, "m_znePage"), "m_zoneChoice", "a.com");
			assertNull(ConsoleFixture.press(w, "m_nextBtn"));
			// the zone's own server cannot host its shadow
			java.awt.Choice hosts = (java.awt.Choice) ConsoleFixture.field(ConsoleFixture.field(w, "m_srvPage"), "m_srvcChoice");
			// ns1 already hosts a.com in DnsUi.SETUP, so of the two DNS servers only ns2 is
			// offered.
			assertEquals(1, hosts.getItemCount());
			assertEquals("ns2.a.com", hosts.getItem(0));
			assertNull(ConsoleFixture.press(w, "m_nextBtn"));
			assertNull(ConsoleFixture.press(w, "m_nextBtn"));
			assertFalse(w.isShowing());
			// The copy is stored one level below the zone, under the name of its host server.
			String shadow = f.get("Using NetDomains Using a.com Using ns2.a.com");
			// it is a master copy on ns2 that names the zone's primary as master
			assertTrue(shadow.contains("ShadowZone") && shadow.contains(";hostserver;1;ns2.a.com;")
				&& shadow.contains(";masters-opt;1;10.0.0.1;"), shadow);
			assertNotNull(ConsoleFixture.child(DnsUi.select(f, "ns2"), "a.com"));
		}
	}
}
