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
			DNSMstrRevSheet rev = DnsUi.menu(f, dfInfo.menu_newPriRevDm, DNSMstrRevSheet.class);
			Object props = DnsUi.field(rev, "m_props");
			String[][] nets = {
				{ "10.1.0.0", "255.255.0.0", "1.10.in-addr.arpa" },
				{ "192.168.5.0", "255.255.255.0", "5.168.192.in-addr.arpa" },
				{ "10.0.0.0", "255.0.0.0", "10.in-addr.arpa" },
				{ "192.168.300.0", "255.255.255.0", "255.168.192.in-addr.arpa" },
			};
			for (String[] n : nets) {
				DnsUi.type(props, "m_netPanel", n[0]);
				DnsUi.type(props, "m_maskPanel", n[1]);
				assertEquals(n[2], ((MITextField) DnsUi.field(props, "m_revNameEdit")).getText(), n[0]);
			}
			DnsUi.press(rev, rev.m_cancelBtn);

			// a service name that exists already is refused, and nothing is overwritten
			DnsUi.select(f);
			DNSSrvSheet dup = DnsUi.menu(f, dfInfo.menu_newDns, DNSSrvSheet.class);
			Object sp = DnsUi.field(dup, "m_props");
			DnsUi.type(sp, "m_nameEdit", "ns1");
			DnsUi.type(sp, "m_domainEdit", "a.com");
			DnsUi.type(sp, "m_ipPanel", "10.0.0.99");
			DnsUi.fill((java.awt.Container) DnsUi.field(sp, "m_mailPanel"), null, new String[] { "x", "a.com" }, 0);
			assertEquals("Object already exists in database.", DnsUi.ok(dup));
			DnsUi.press(dup, dup.m_cancelBtn);
			assertTrue(DnsUi.get(f, "Using Services Using dns-ns1.a.com").contains(";ipaddress;1;10.0.0.1;"));

			// record value: owner, TTL in seconds (-1 for the zone's), data, comment after \u0006 with
			// commas stored as semicolons (shown as commas); reopened, the parts come back to their fields
			DnsUi.select(f, "ns1", "a.com");
			DNSRRSheet s = DnsUi.newRecord(f, "A");
			Object a = DnsUi.field(DnsUi.field(s, "m_props"), "aRec");
			DnsUi.type(a, "m_nameEdit", "host7");
			DnsUi.type(a, "m_ipEdit", "10.0.0.7");
			DnsUi.type(a, "m_cmtEdit", "rack 1, shelf 2");
			Object ttl = DnsUi.field(s, "m_ttl");
			DnsUi.click(ttl, "m_configRadio");
			DnsUi.type(ttl, "m_configEdit", "2");
			DnsUi.choose(ttl, "m_ttlTime", "Hours");
			assertNull(DnsUi.ok(s));
			assertTrue(DnsUi.get(f, "Using NetDomains Using a.com").contains(";host7\t7200\t10.0.0.7\u0006rack 1, shelf 2;"));

			DnsUi.select(f, "ns1", "a.com");
			int row = 0;
			while (!f.ui.table.getRowData(row)[2].equals("host7"))
				row++;
			assertEquals("7200", f.ui.table.getRowData(row)[3]);
			int r = row;
			DNSRRSheet e = ConsoleFixture.open(() -> {
				f.ui.table.selectRow(r);
				f.ui.onGridEvent(new COM.zenvenix.ui.grids.NdGridEvent(f.ui.table, 2012));
			}, DNSRRSheet.class);
			Object ae = DnsUi.field(DnsUi.field(e, "m_props"), "aRec");
			assertEquals("host7", ((MITextField) DnsUi.field(ae, "m_nameEdit")).getText());
			assertEquals("10.0.0.7", ((MIIPPanel) DnsUi.field(ae, "m_ipEdit")).getText());
			assertEquals("rack 1, shelf 2", ((MITextField) DnsUi.field(ae, "m_cmtEdit")).getText());
			Object te = DnsUi.field(e, "m_ttl");
			assertEquals("2", ((MITextField) DnsUi.field(te, "m_configEdit")).getText());
			assertEquals("Hours", ((java.awt.Choice) DnsUi.field(te, "m_ttlTime")).getSelectedItem());
			DnsUi.press(e, e.m_cancelBtn);
		}
	}
}
