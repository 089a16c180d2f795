import static org.junit.jupiter.api.Assertions.*;

import java.awt.EventQueue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** DNS zones from the main window: master and slave, forward and reverse, delegation, root hints. */
@Timeout(60)
class DnsZoneTest {
	@Test
	void newMasterAndSlaveZonesForwardAndReverse() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3, DnsUi.SETUP)) {
			DnsUi.select(f, "ns1");
			DNSMstrSheet m = f.menu(dfInfo.menu_newPrimDm, DNSMstrSheet.class);
			assertEquals("The zone name field cannot be empty", ConsoleFixture.ok(m));
			DnsUi.type(ConsoleFixture.field(m, "m_props"), "m_nameEdit", "b.com");
			assertNull(ConsoleFixture.ok(m));
			String b = f.get("Using NetDomains Using b.com");
			assertTrue(b.contains(";hostserver;1;ns1.a.com;") && b.contains(";masters-opt;1;10.0.0.1;")
				&& b.contains(";nsrec;1;@\t-1\tns1.a.com;") && b.contains(";adminemail;1;root@a.com;"), b);

			// the reverse zone is named from network and mask
			DNSMstrRevSheet mr = f.menu(dfInfo.menu_newPriRevDm, DNSMstrRevSheet.class);
			DnsUi.type(ConsoleFixture.field(mr, "m_props"), "m_netPanel", "10.1.0.0");
			DnsUi.type(ConsoleFixture.field(mr, "m_props"), "m_maskPanel", "255.255.0.0");
			assertNull(ConsoleFixture.ok(mr));
			String r = f.get("Using RevDomains Using 1.10.in-addr.arpa");
			assertTrue(r.contains(";network;1;10.1.0.0;") && r.contains(";netmask;1;255.255.0.0;")
				&& r.contains(";hostserver;1;ns1.a.com;"), r);

			DNSSlvSheet sl = f.menu(dfInfo.menu_newSlaveDm, DNSSlvSheet.class);
			DnsUi.type(ConsoleFixture.field(sl, "m_props"), "m_nameEdit", "c.com");
			DnsUi.type(ConsoleFixture.field(sl, "m_props"), "m_ipPanel", "10.0.0.77");
			assertNull(ConsoleFixture.ok(sl));
			String c = f.get("Using NetDomains Using c.com");
			assertTrue(c.contains(";secondaryserver;1;ns1.a.com;") && c.contains(";masters-opt;1;10.0.0.77;"), c);

			DNSSlvRevSheet slr = f.menu(dfInfo.menu_newSlaveRevDm, DNSSlvRevSheet.class);
			DnsUi.type(ConsoleFixture.field(slr, "m_props"), "m_netPanel", "10.2.0.0");
			DnsUi.type(ConsoleFixture.field(slr, "m_props"), "m_maskPanel", "255.255.0.0");
			DnsUi.type(ConsoleFixture.field(slr, "m_props"), "m_ipPanel", "10.0.0.77");
			assertNull(ConsoleFixture.ok(slr));
			assertTrue(f.get("Using RevDomains Using 2.10.in-addr.arpa").contains(";secondaryserver;1;ns1.a.com;"));

			// the server's list shows each with its role
			MITreeNode ns1 = DnsUi.select(f, "ns1");
			f.expand(ns1);
			f.select(ns1);
			StringBuilder rows = new StringBuilder();
			for (String[] row : f.ui.table.getData())
				rows.append(row[2]).append('=').append(row[1]).append(' ');
			assertTrue(rows.toString().contains("b.com=52 c.com=53 ") && rows.toString().contains("1.10.in-addr.arpa=54 2.10.in-addr.arpa=55"), rows.toString());
		}
	}

	@Test
	void newSlaveZonesWithNothingEnteredAreRefused() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3, DnsUi.SETUP)) {
			DnsUi.select(f, "ns1");
			DNSSlvSheet sl = f.menu(dfInfo.menu_newSlaveDm, DNSSlvSheet.class);
			assertEquals("For external zones, you must define a zone", ConsoleFixture.ok(sl));
			ConsoleFixture.close(sl);
			DNSSlvRevSheet slr = f.menu(dfInfo.menu_newSlaveRevDm, DNSSlvRevSheet.class);
			assertEquals("The Network Address field cannot be empty", ConsoleFixture.ok(slr));
		}
	}

	@Test
	void delegationToARemoteHostWhoseNameStartsWithAnotherRecordGetsItsARecord() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3, DnsUi.SETUP)) {
			DnsUi.select(f, "ns1", "a.com");
			DNSMstrSheet m = f.menu(dfInfo.menu_ppt, DNSMstrSheet.class);
			EventQueue.invokeAndWait(() -> m.SetCurrTab("Delegation"));
			Object child = ConsoleFixture.field(m, "m_children");
			DnsUi.type(child, "m_zoneEdit", "sub");
			ConsoleFixture.choose(child, "m_hostChoice", "<Remote Host>");
			DnsUi.type(child, "m_remoteEdit", "www2.a.com");
			DnsUi.type(child, "m_ipEdit", "10.0.0.8");
			assertNull(ConsoleFixture.press(child, "m_addBtn"));
			// OK asks whether ns1 is to be a secondary too
			MIYesNoDlg yn = ConsoleFixture.open(() -> ConsoleFixture.fire(m, m.m_okBtn), MIYesNoDlg.class);
			ConsoleFixture.click(yn, "No");
			ConsoleFixture.close(yn);
			assertFalse(m.isShowing());
			String a = f.get("Using NetDomains Using a.com");
			assertTrue(a.contains("sub.a.com.\t-1\twww2.a.com") && a.contains(";www2\t-1\t10.0.0.8;"), a);
		}
	}

	@Test
	void existingZoneDelegatesAChildAndRootHintsGetTheirOwnZone() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3, DnsUi.SETUP)) {
			DnsUi.select(f, "ns1", "a.com");
			DNSMstrSheet m = f.menu(dfInfo.menu_ppt, DNSMstrSheet.class);
			assertEquals("a.com", ((MITextField) ConsoleFixture.field(ConsoleFixture.field(m, "m_props"), "m_nameEdit")).getText());
			EventQueue.invokeAndWait(() -> m.SetCurrTab("Delegation"));
			Object child = ConsoleFixture.field(m, "m_children");
			DnsUi.type(child, "m_zoneEdit", "sub");
			ConsoleFixture.choose(child, "m_hostChoice", "ns1.a.com");
			assertNull(ConsoleFixture.press(child, "m_addBtn"));
			assertNull(ConsoleFixture.ok(m));
			String a = f.get("Using NetDomains Using a.com");
			assertTrue(a.contains("sub.a.com.\t-1\tns1.a.com\u0006Zone Delegation Resource") && a.contains(";arec;1;www\t-1\t10.0.0.5;"), a);
			String sub = f.get("Using NetDomains Using \u0001sub.a.com.\u0001");
			assertTrue(sub.contains(";hostserver;1;ns1.a.com;") && sub.contains(";nsrec;1;@\t-1\tns1.a.com;"), sub);

			// root hints: a local root server list moves the server out of the default zone
			DnsUi.select(f, "ns1", "RootCacheZone.default");
			DNSRootSheet root = f.menu(dfInfo.menu_ppt, DNSRootSheet.class);
			Object page = ConsoleFixture.field(root, "m_rootPnl");
			ConsoleFixture.check(page, "m_localRadio");
			DnsUi.type(page, "m_nameEdit", "root.a.com");
			DnsUi.type(page, "m_ipEdit", "10.0.0.50");
			assertNull(ConsoleFixture.press(page, "m_addBtn"));
			assertNull(ConsoleFixture.ok(root));
			String own = f.get("Using NetDomains Using RootCacheZone.ns1.a.com");
			assertTrue(own.contains(";hintserver;1;ns1.a.com;") && own.contains("root.a.com\t3600000\t10.0.0.50"), own);
			assertFalse(f.get("Using NetDomains Using RootCacheZone.default").contains("ns1.a.com"));
		}
	}
}
