import static org.junit.jupiter.api.Assertions.*;

import java.awt.TextArea;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** File > Import DNS Configuration: a BIND configuration read into the store, results in UpdateResult. */
@Timeout(60)
class DnsImportTest {
	@Test
	void importReadsABindConfigurationForTheChosenServer(@TempDir Path dir) throws Exception {
		Files.writeString(dir.resolve("named.conf"),
			"zone \"imp.com\" { type master; file \"imp.zone\"; };\nzone \"sl.com\" { type slave; masters { 10.9.9.9; }; };\n");
		Files.writeString(dir.resolve("imp.zone"), "@ IN SOA ns1 root 1 2 3 4 5\nwww IN A 10.7.0.1\n@ IN MX 10 ns1\n_ldap._udp IN SRV 0 5 389 ldap\n");
		try (ConsoleFixture f = new ConsoleFixture(3, DnsUi.SETUP)) {
			Import w = f.menu(dfInfo.menu_import, Import.class);
			assertEquals("ns1.a.com", w.m_dnsNameChoice.getSelectedItem());
			assertEquals("The path to the BIND configuration file can not be empty.", ConsoleFixture.press(w, "m_okBtn"));
			DnsUi.type(w, "m_bindPathEdit", dir.resolve("named.conf").toString());
			assertNull(ConsoleFixture.press(w, "m_okBtn"));
			UpdateResult res = ConsoleFixture.showing(UpdateResult.class);
			assertNotNull(res);
			String text = ((TextArea) ConsoleFixture.field(res, "txtArea")).getText();
			assertTrue(text.startsWith("Import ns1.a.com...\n") && text.contains("Zone imp.com (master, 3 records)")
				&& text.endsWith("Finish Import ns1.a.com"), text);
			res.dispose();
			assertTrue(f.get("Using NetDomains Using imp.com").contains(";www\t-1\t10.7.0.1;"));
			String slave = f.get("Using NetDomains Using sl.com");
			assertTrue(slave.contains(";secondaryserver;1;ns1.a.com;") && slave.contains(";masters-opt;1;10.9.9.9;"), slave);
			// the imported master zone opens and saves like any other
			DnsUi.select(f, "ns1", "imp.com");
			// MX and SRV records list their preference apart from their data, as the record sheets store them
			assertEquals("A,MX,SRV", f.column(4));
			assertEquals("-,10,0", f.column(5));
			assertEquals("10.7.0.1,ns1,5 389 ldap", f.column(6));
			assertNull(ConsoleFixture.ok(f.menu(dfInfo.menu_ppt, DNSMstrSheet.class)));
			// the SRV sheet shows the imported protocol, and OK on it keeps it
			DNSRRSheet srv = f.openRow(f.ui.table.getRowData(2)[2], DNSRRSheet.class);
			assertEquals("UDP", ((java.awt.Choice) ConsoleFixture.field(ConsoleFixture.field(ConsoleFixture.field(srv, "m_props"), "srvRec"), "m_protChoice")).getSelectedItem());
			assertNull(ConsoleFixture.ok(srv));
			String zone = f.get("Using NetDomains Using imp.com");
			assertTrue(zone.contains(";_ldap.UDP\t-1\t0\t5\t389\tldap;"), zone);
		}
	}
}
