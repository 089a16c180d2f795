import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * An A record through DNSRRSheet: its PTR and static lease (BestFitPtr), an associated alias
 * (DNSAssocDlg, DNSRRList), a duplicate, an edit from the list.
 */
@Timeout(60)
class DnsARecordTest {
	@Test
	void aRecordMakesItsPtrAndStaticLeaseAndIsEditedFromTheList() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3, DnsUi.SETUP)) {
			DnsUi.select(f, "ns1", "a.com");
			DNSRRSheet s = DnsUi.newRecord(f, "A");
			Object a = ConsoleFixture.field(ConsoleFixture.field(s, "m_props"), "aRec");
			DnsUi.type(a, "m_nameEdit", "host2");
			assertEquals("You must enter an IP Address for the A Record", ConsoleFixture.ok(s));
			DnsUi.type(a, "m_ipEdit", "10.0.0.12");
			ConsoleFixture.check(a, "m_statCheck");
			DnsUi.type(a, "m_macEdit", "00:11:22:33:44:66");
			DnsUi.type(a, "m_cmtEdit", "printer");
			// an alias for it through Associations, written with the record
			DNSAssocDlg assoc = ConsoleFixture.pressOpen(a, "m_assoc", DNSAssocDlg.class);
			Object pairs = ConsoleFixture.field(assoc, "m_dataPnl");
			DnsUi.type(ConsoleFixture.field(pairs, "cnameRec"), "m_aliasEdit", "lp");
			assertNull(ConsoleFixture.press(pairs, "m_add"));
			assertNull(ConsoleFixture.press(assoc, "m_okBtn"));
			assertNull(ConsoleFixture.ok(s));
			assertTrue(f.get("Using NetDomains Using a.com").contains(";cnamerec;1;lp\t-1\thost2;"));
			assertTrue(f.get("Using NetDomains Using a.com").contains(";host2\t-1\t10.0.0.12\u0006printer;"));
			assertTrue(f.get("Using RevDomains Using 0.0.10.in-addr.arpa").contains(";12\t-1\thost2.a.com;"));
			String lease = f.get("Using LeasePools Using pool1 Using host2.a.com");
			assertTrue(lease.contains(";ipaddress;1;10.0.0.12;") && lease.contains(";objectclass;3;MetaIPObject;top;StaticLease;"), lease);

			// the same record again is refused
			DNSRRSheet dup = DnsUi.newRecord(f, "A");
			Object a2 = ConsoleFixture.field(ConsoleFixture.field(dup, "m_props"), "aRec");
			DnsUi.type(a2, "m_nameEdit", "www");
			DnsUi.type(a2, "m_ipEdit", "10.0.0.5");
			DnsUi.type(a2, "m_ipEdit", "10.0.0.5");
			((java.awt.Checkbox) ConsoleFixture.field(a2, "m_ptrCheck")).setState(false);
			assertEquals("A Zone Resource differing in at most TTL already exists ", ConsoleFixture.ok(dup));
			ConsoleFixture.press(dup, dup.m_cancelBtn);

			// a double-click on the list row opens the record; the new address replaces the old
			DnsUi.select(f, "ns1", "a.com");
			DNSRRSheet e = f.openRow("www", DNSRRSheet.class);
			Object ae = ConsoleFixture.field(ConsoleFixture.field(e, "m_props"), "aRec");
			assertEquals("10.0.0.5", ((MIIPPanel) ConsoleFixture.field(ae, "m_ipEdit")).getText());
			DnsUi.type(ae, "m_ipEdit", "10.0.0.6");
			assertNull(ConsoleFixture.ok(e));
			String zone = f.get("Using NetDomains Using a.com");
			assertTrue(zone.contains(";www\t-1\t10.0.0.6;") && !zone.contains("10.0.0.5"), zone);
		}
	}

	@Test
	void aRecordInTheUpperHalfOfA23GetsItsPtrAndStaticLease() throws Exception {
		// a reverse zone and a lease pool with the netmask 255.255.254.0
		String[] setup = java.util.Arrays.copyOf(DnsUi.SETUP, DnsUi.SETUP.length + 2);
		setup[setup.length - 2] = ConsoleFixture.add("Using RevDomains Using 2.0.10.in-addr.arpa", "revdomain",
			"cn=2.0.10.in-addr.arpa", "hostserver=ns1.a.com", "network=10.0.2.0", "netmask=255.255.254.0");
		setup[setup.length - 1] = ConsoleFixture.add("Using LeasePools Using pool2", "leasepool", "cn=pool2",
			"hostserver=dh1.a.com", "network=10.0.2.0", "netmask=255.255.254.0");
		try (ConsoleFixture f = new ConsoleFixture(3, setup)) {
			DnsUi.select(f, "ns1", "a.com");
			DNSRRSheet s = DnsUi.newRecord(f, "A");
			Object a = ConsoleFixture.field(ConsoleFixture.field(s, "m_props"), "aRec");
			DnsUi.type(a, "m_nameEdit", "host3");
			DnsUi.type(a, "m_ipEdit", "10.0.3.7");
			ConsoleFixture.check(a, "m_statCheck");
			DnsUi.type(a, "m_macEdit", "00:11:22:33:44:77");
			assertNull(ConsoleFixture.ok(s));
			String zone = f.get("Using RevDomains Using 2.0.10.in-addr.arpa");
			assertTrue(zone.contains(";7.3\t-1\thost3.a.com;"), zone);
			String lease = f.get("Using LeasePools Using pool2 Using host3.a.com");
			assertTrue(lease.contains(";ipaddress;1;10.0.3.7;"), lease);
		}
	}

	@Test
	void aRecordsNewAddressRemovesItsPtrFromTheSecondReverseZone() throws Exception {
		String[] setup = java.util.Arrays.copyOf(DnsUi.SETUP, DnsUi.SETUP.length + 1);
		setup[setup.length - 1] = ConsoleFixture.add("Using RevDomains Using 1.0.10.in-addr.arpa", "revdomain",
			"cn=1.0.10.in-addr.arpa", "hostserver=ns1.a.com", "network=10.0.1.0", "netmask=255.255.255.0",
			"ptrrec=9\t-1\tweb.a.com");
		try (ConsoleFixture f = new ConsoleFixture(3, setup)) {
			assertTrue(f.send("Using NetDomains Using a.com With \u0001arec=www\t-1\t10.0.0.5,arec=web\t-1\t10.0.1.9\u0001 SET").startsWith("OK"));
			DnsUi.select(f, "ns1", "a.com");
			DNSRRSheet e = f.openRow("web", DNSRRSheet.class);
			DnsUi.type(ConsoleFixture.field(ConsoleFixture.field(e, "m_props"), "aRec"), "m_ipEdit", "10.0.1.10");
			assertNull(ConsoleFixture.ok(e));
			String zone = f.get("Using RevDomains Using 1.0.10.in-addr.arpa");
			assertFalse(zone.contains("9\t-1\tweb.a.com"), zone);
		}
	}

	@Test
	void aRecordsNewAddressRemovesItsOwnPtrNotOneWithALongerName() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3, DnsUi.SETUP)) {
			assertTrue(f.send("Using RevDomains Using 0.0.10.in-addr.arpa With \u0001ptrrec=6\t-1\twww.a.com.au,ptrrec=5\t-1\twww.a.com.\u0001 SET").startsWith("OK"));
			DnsUi.select(f, "ns1", "a.com");
			DNSRRSheet e = f.openRow("www", DNSRRSheet.class);
			DnsUi.type(ConsoleFixture.field(ConsoleFixture.field(e, "m_props"), "aRec"), "m_ipEdit", "10.0.0.7");
			assertNull(ConsoleFixture.ok(e));
			String zone = f.get("Using RevDomains Using 0.0.10.in-addr.arpa");
			assertTrue(zone.contains(";6\t-1\twww.a.com.au;") && !zone.contains("5\t-1\twww.a.com."), zone);
		}
	}

	@Test
	void anAliasRemovedInAssociationsLeavesTheZone() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3, DnsUi.SETUP)) {
			assertTrue(f.send("Using NetDomains Using a.com With \u0001cnamerec=w3\t-1\twww\u0001 SET").startsWith("OK"));
			DnsUi.select(f, "ns1", "a.com");
			DNSRRSheet e = f.openRow("www", DNSRRSheet.class);
			Object a = ConsoleFixture.field(ConsoleFixture.field(e, "m_props"), "aRec");
			DNSAssocDlg assoc = ConsoleFixture.pressOpen(a, "m_assoc", DNSAssocDlg.class);
			MIGrid rows = (MIGrid) ConsoleFixture.field(ConsoleFixture.field(assoc, "m_dataPnl"), "m_selTbl");
			assertEquals("w3", rows.getCell(0, 0));
			rows.selectRow(0);
			assertNull(ConsoleFixture.press(ConsoleFixture.field(assoc, "m_dataPnl"), "m_rem"));
			assertNull(ConsoleFixture.press(assoc, "m_okBtn"));
			assertNull(ConsoleFixture.ok(e));
			String zone = f.get("Using NetDomains Using a.com");
			assertFalse(zone.contains("w3\t-1\twww"), zone);
		}
	}

	@Test
	void anAddressTypedKeyByKeyIsStoredAsTyped() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3, DnsUi.SETUP)) {
			DnsUi.select(f, "ns1", "a.com");
			// '.' moves on to the next octet; a digit on a full octet moves on and starts the next one
			String[] typed = { "192.168.1.20", "172.16.254.1", "10.0.0.5", "1921681.20" };
			for (int i = 0; i < typed.length; i++) {
				DNSRRSheet s = DnsUi.newRecord(f, "A");
				Object a = ConsoleFixture.field(ConsoleFixture.field(s, "m_props"), "aRec");
				DnsUi.type(a, "m_nameEdit", "h" + i);
				((java.awt.Checkbox) ConsoleFixture.field(a, "m_ptrCheck")).setState(false);
				DnsUi.keys(((MIIPPanel) ConsoleFixture.field(a, "m_ipEdit")).m_editOctets[0], typed[i]);
				assertNull(ConsoleFixture.ok(s));
			}
			String zone = f.get("Using NetDomains Using a.com");
			assertTrue(zone.contains(";h0\t-1\t192.168.1.20;") && zone.contains(";h1\t-1\t172.16.254.1;")
				&& zone.contains(";h2\t-1\t10.0.0.5;") && zone.contains(";h3\t-1\t192.168.1.20;"), zone);
		}
	}
}
