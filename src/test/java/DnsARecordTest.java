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
			Object a = DnsUi.field(DnsUi.field(s, "m_props"), "aRec");
			DnsUi.type(a, "m_nameEdit", "host2");
			assertEquals("You must enter an IP Address for the A Record", DnsUi.ok(s));
			DnsUi.type(a, "m_ipEdit", "10.0.0.12");
			DnsUi.click(a, "m_statCheck");
			DnsUi.type(a, "m_macEdit", "00:11:22:33:44:66");
			DnsUi.type(a, "m_cmtEdit", "printer");
			// an alias for it through Associations, written with the record
			Object button = DnsUi.field(a, "m_assoc");
			DNSAssocDlg assoc = ConsoleFixture.open(() -> ((java.awt.event.ActionListener) a).actionPerformed(
				new java.awt.event.ActionEvent(button, java.awt.event.ActionEvent.ACTION_PERFORMED, "")), DNSAssocDlg.class);
			Object pairs = DnsUi.field(assoc, "m_dataPnl");
			DnsUi.type(DnsUi.field(pairs, "cnameRec"), "m_aliasEdit", "lp");
			assertNull(DnsUi.press(pairs, "m_add"));
			assertNull(DnsUi.press(assoc, "m_okBtn"));
			assertNull(DnsUi.ok(s));
			assertTrue(DnsUi.get(f, "Using NetDomains Using a.com").contains(";cnamerec;1;lp\t-1\thost2;"));
			assertTrue(DnsUi.get(f, "Using NetDomains Using a.com").contains(";host2\t-1\t10.0.0.12\u0006printer;"));
			assertTrue(DnsUi.get(f, "Using RevDomains Using 0.0.10.in-addr.arpa").contains(";12\t-1\thost2.a.com;"));
			String lease = DnsUi.get(f, "Using LeasePools Using pool1 Using host2.a.com");
			assertTrue(lease.contains(";ipaddress;1;10.0.0.12;") && lease.contains(";objectclass;3;MetaIPObject;top;StaticLease;"), lease);

			// the same record again is refused
			DNSRRSheet dup = DnsUi.newRecord(f, "A");
			Object a2 = DnsUi.field(DnsUi.field(dup, "m_props"), "aRec");
			DnsUi.type(a2, "m_nameEdit", "www");
			DnsUi.type(a2, "m_ipEdit", "10.0.0.5");
			DnsUi.type(a2, "m_ipEdit", "10.0.0.5");
			((java.awt.Checkbox) DnsUi.field(a2, "m_ptrCheck")).setState(false);
			assertEquals("A Zone Resource differing in at most TTL already exists ", DnsUi.ok(dup));
			DnsUi.press(dup, dup.m_cancelBtn);

			// a double-click on the list row opens the record; the new address replaces the old
			DnsUi.select(f, "ns1", "a.com");
			int row = 0;
			while (!f.ui.table.getRowData(row)[2].equals("www"))
				row++;
			int r = row;
			DNSRRSheet e = ConsoleFixture.open(() -> {
				f.ui.table.selectRow(r);
				f.ui.onGridEvent(new COM.zenvenix.ui.grids.NdGridEvent(f.ui.table, 2012));
			}, DNSRRSheet.class);
			Object ae = DnsUi.field(DnsUi.field(e, "m_props"), "aRec");
			assertEquals("10.0.0.5", ((MIIPPanel) DnsUi.field(ae, "m_ipEdit")).getText());
			DnsUi.type(ae, "m_ipEdit", "10.0.0.6");
			assertNull(DnsUi.ok(e));
			String zone = DnsUi.get(f, "Using NetDomains Using a.com");
			assertTrue(zone.contains(";www\t-1\t10.0.0.6;") && !zone.contains("10.0.0.5"), zone);
		}
	}
}
