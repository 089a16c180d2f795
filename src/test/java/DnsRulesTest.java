import static org.junit.jupiter.api.Assertions.*;

import java.awt.EventQueue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** The rules the DNS jobs rest on: record value layout, reverse-zone names, duplicate names. */
@Timeout(60)
class DnsRulesTest {
	@Test
	void rules() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3, DnsUi.SETUP)) {
			// reverse-zone name from network and mask; a bad octet is clamped to 255
			DnsUi.select(f, "ns1");
			DNSMstrRevSheet rev = f.menu(dfInfo.menu_newPriRevDm, DNSMstrRevSheet.class);
			Object props = ConsoleFixture.field(rev, "m_props");
			String[][] nets = {
				{ "10.1.0.0", "255.255.0.0", "1.10.in-addr.arpa" },
				{ "192.168.5.0", "255.255.255.0", "5.168.192.in-addr.arpa" },
				{ "10.0.0.0", "255.0.0.0", "10.in-addr.arpa" },
				{ "192.168.300.0", "255.255.255.0", "255.168.192.in-addr.arpa" },
			};
			for (String[] n : nets) {
				DnsUi.type(props, "m_netPanel", n[0]);
				DnsUi.type(props, "m_maskPanel", n[1]);
				assertEquals(n[2], ((MITextField) ConsoleFixture.field(props, "m_revNameEdit")).getText(), n[0]);
			}
			ConsoleFixture.press(rev, rev.m_cancelBtn);

			// a service name that exists already is refused, and nothing is overwritten
			DnsUi.select(f);
			DNSSrvSheet dup = f.menu(dfInfo.menu_newDns, DNSSrvSheet.class);
			Object sp = ConsoleFixture.field(dup, "m_props");
			DnsUi.type(sp, "m_nameEdit", "ns1");
			DnsUi.type(sp, "m_domainEdit", "a.com");
			DnsUi.type(sp, "m_ipPanel", "10.0.0.99");
			ConsoleFixture.fill((java.awt.Container) ConsoleFixture.field(sp, "m_mailPanel"), null, new String[] { "x", "a.com" }, 0);
			assertEquals("Object already exists in database.", ConsoleFixture.ok(dup));
			ConsoleFixture.press(dup, dup.m_cancelBtn);
			assertTrue(f.get("Using Services Using dns-ns1.a.com").contains(";ipaddress;1;10.0.0.1;"));

			// record value: owner, TTL in seconds (-1 for the zone's), data, comment after \u0006 with
			// commas stored as semicolons (shown as commas); reopened, the parts come back to their fields
			DnsUi.select(f, "ns1", "a.com");
			DNSRRSheet s = DnsUi.newRecord(f, "A");
			Object a = ConsoleFixture.field(ConsoleFixture.field(s, "m_props"), "aRec");
			DnsUi.type(a, "m_nameEdit", "host7");
			DnsUi.type(a, "m_ipEdit", "10.0.0.7");
			DnsUi.type(a, "m_cmtEdit", "rack 1, shelf 2");
			Object ttl = ConsoleFixture.field(s, "m_ttl");
			ConsoleFixture.check(ttl, "m_configRadio");
			DnsUi.type(ttl, "m_configEdit", "2");
			ConsoleFixture.choose(ttl, "m_ttlTime", "Hours");
			assertNull(ConsoleFixture.ok(s));
			assertTrue(f.get("Using NetDomains Using a.com").contains(";host7\t7200\t10.0.0.7\u0006rack 1, shelf 2;"));

			DnsUi.select(f, "ns1", "a.com");
			assertEquals("7200", f.ui.table.getRowData(f.row("host7"))[3]);
			DNSRRSheet e = f.openRow("host7", DNSRRSheet.class);
			Object ae = ConsoleFixture.field(ConsoleFixture.field(e, "m_props"), "aRec");
			assertEquals("host7", ((MITextField) ConsoleFixture.field(ae, "m_nameEdit")).getText());
			assertEquals("10.0.0.7", ((MIIPPanel) ConsoleFixture.field(ae, "m_ipEdit")).getText());
			assertEquals("rack 1, shelf 2", ((MITextField) ConsoleFixture.field(ae, "m_cmtEdit")).getText());
			Object te = ConsoleFixture.field(e, "m_ttl");
			assertEquals("2", ((MITextField) ConsoleFixture.field(te, "m_configEdit")).getText());
			assertEquals("Hours", ((java.awt.Choice) ConsoleFixture.field(te, "m_ttlTime")).getSelectedItem());
			ConsoleFixture.press(e, e.m_cancelBtn);
		}
	}
}
