import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Panel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** Resource records through DNSRRSheet: New on a zone, every record page, and editing a list row. */
@Timeout(60)
class DnsRecordTest {
	// type, address for an address panel, host picked from the zone (pages without a name field),
	// the texts of the page's fields in order, and the value stored: owner, ttl, data
	static final String[][] RECORDS = {
		{ "AAAA", null, null, "host6", "fe80::1", "", "host6\t-1\tfe80::1" },
		{ "CNAME", null, null, "alias1", "www.a.com.", "", "alias1\t-1\twww" },
		{ "HINFO", null, "www", "PC", "Linux", "", "www\t-1\tPC Linux" },
		{ "LOC", null, "www", "52", "22", "0", "4", "53", "0", "10", "1", "10", "10", "", "www\t-1\t52 22 0 N 4 53 0 E 10m 1m 10m 10m " },
		{ "MB", null, null, "joe", "mail.a.com.", "", "joe\t-1\tmail.a.com" },
		{ "MG", null, null, "grp", "joe.a.com.", "", "grp\t-1\tjoe.a.com" },
		{ "MINFO", null, null, "list1", "req.a.com.", "err.a.com.", "", "list1\t-1\treq.a.com. err.a.com." },
		{ "MR", null, null, "alias2", "joe", "", "alias2\t-1\tjoe" },
		{ "MX", null, null, "@", "20", "mail2.a.com.", "note", "@\t-1\t20\tmail2.a.com\u0006note" },
		{ "RP", null, null, "www", "joe", "a.com", "txt.a.com.", "", "www\t-1\tjoe@a.com\ttxt.a.com." },
		{ "SRV", null, null, "_ldap", "", "0", "5", "389", "ldap.a.com.", "", "_ldap.TCP\t-1\t0\t5\t389\tldap.a.com." },
		{ "TXT", null, null, "info", "hello world", "info\t-1\thello world" },
		{ "WKS", "10.0.0.5", "www", "", "", "www\t-1\t10.0.0.5 TCP Auth" },
	};

	@Test
	void eachRecordPageAddsItsRecordToTheZone() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3, DnsUi.SETUP)) {
			DnsUi.select(f, "ns1", "a.com");
			for (String[] r : RECORDS) {
				DNSRRSheet s = DnsUi.newRecord(f, r[0]);
				Container card = null;
				for (Component k : ((Panel) ConsoleFixture.field(ConsoleFixture.field(s, "m_props"), "m_recPnl")).getComponents())
					if (k.isVisible())
						card = (Container) k;
				String[] texts = java.util.Arrays.copyOfRange(r, 3, r.length - 1);
				ConsoleFixture.fill(card, r[1], texts, 0);
				if (r[2] != null)
					card.getClass().getMethod("SetHost", String.class).invoke(card, r[2]);
				assertNull(ConsoleFixture.ok(s), r[0]);
				String zone = f.get("Using NetDomains Using a.com");
				assertTrue(zone.contains(r[0].toLowerCase() + "rec;1;" + r[r.length - 1] + ";"), r[0] + ": " + zone);
			}
			// the list of the zone shows them, one row each
			DnsUi.select(f, "ns1", "a.com");
			assertEquals(RECORDS.length + 2, f.ui.table.getRowCount());
		}
	}
}
