import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.util.Hashtable;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The rules the DHCP jobs rest on: range inclusion and exclusion with the pool's lease total, the
 * network check of a new pool against the server's other pools, the classing of leases in Manage
 * Leases, and the address, MAC and time conversions of the lease forms (the IP number
 * conversions are in MIToolsTest).
 */
@Timeout(30)
class DhcpRulesTest extends DhcpUi {

	@Test
	void exclusionsMustLieInOneIncludedRangeAndTheTotalCountsBoth() throws Exception {
		Frame f = new Frame();
		try {
			LsPlRangePage page = new LsPlRangePage(f);
			Hashtable pool = new Hashtable();
			pool.put("ranges", new String[] { "10.0.0.10-10.0.0.19", "!10.0.0.32-10.0.0.33", "10.0.0.30-10.0.0.39" });
			page.SetData(pool);
			assertTrue(page.isValidExcluded("10.0.0.10", "10.0.0.19"));
			assertTrue(page.isValidExcluded("10.0.0.12", "10.0.0.15"));
			// across two included ranges, or outside them
			assertFalse(page.isValidExcluded("10.0.0.18", "10.0.0.31"));
			assertFalse(page.isValidExcluded("10.0.0.5", "10.0.0.12"));
			assertFalse(page.isValidExcluded("10.0.0.40", "10.0.0.41"));

			// included ranges first, excluded ones marked "!"; each range counts end minus start
			page.UpdateData();
			Hashtable out = new Hashtable();
			page.GetData(out);
			assertEquals(List.of("10.0.0.10-10.0.0.19", "10.0.0.30-10.0.0.39", "!10.0.0.32-10.0.0.33"),
				List.of((String[]) out.get("ranges")));
			assertEquals("17", ((String[]) out.get("totalleases"))[0]);

			// no range at all
			LsPlRangePage empty = new LsPlRangePage(f);
			empty.UpdateData();
			out = new Hashtable();
			empty.GetData(out);
			assertEquals(List.of(""), List.of((String[]) out.get("ranges")));
			assertEquals("0", ((String[]) out.get("totalleases"))[0]);
		} finally {
			f.dispose();
		}
	}

	@Test
	void aNewPoolMustFitItsMaskAndNotOverlapTheServersPools() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3, SETUP)) {
			f.select(ConsoleFixture.child(dhcpRoot(f), "dh1"));
			LsPlPropPage page = new LsPlPropPage(f.ui);
			String conflict = "The network of  <%s>  conflicts with the lease pool:   pool1  <10.0.0.0/255.255.255.0>.";
			String[][] cases = {
				{ "10.0.0.5", "255.255.255.0", "Invalid network value.  The network value should be 10.0.0.0." },
				{ "10.0.0.128", "255.255.255.128", String.format(conflict, "10.0.0.128/255.255.255.128") },
				{ "10.0.0.0", "255.255.0.0", String.format(conflict, "10.0.0.0/255.255.0.0") },
				{ "10.0.0.0", "255.255.255.0", String.format(conflict, "10.0.0.0/255.255.255.0") },
				{ "10.0.1.0", "255.255.255.0", null },
			};
			ConsoleFixture.type(page, "m_nameEdit", "pool9");
			for (String[] c : cases) {
				ConsoleFixture.type(page, "m_netEdit", c[0]);
				ConsoleFixture.type(page, "m_maskEdit", c[1]);
				boolean[] ok = new boolean[1];
				List<String> msgs = ConsoleFixture.act(() -> ok[0] = page.checkData());
				assertEquals(c[2] == null ? List.of() : List.of(c[2]), msgs, c[0] + "/" + c[1]);
				assertEquals(c[2] == null, ok[0]);
			}
		}
	}

	@Test
	void leasesAreClassedStaticActiveOrInactive() {
		// rows as IOStream.readLease gives them: ip, starts, ends, mac, uid, host, hwtype, static, active, other
		String[][] lines = {
			{ "10.0.0.11", "1970/01/01 00:00:00", "2038/01/19 03:14:07", "00:11:22:33:44:55", " ", "pc1", "ethernet", "TRUE", "FALSE", " " },
			{ "10.0.0.12", "a", "b", "00:11:22:33:44:66", "u", "pc2", "ethernet", "FALSE", "TRUE", " " },
			{ "10.0.0.13", "a", "b", "00:11:22:33:44:77", "u", "pc3", "token-ring", "false", "false", " " },
		};
		String[][] rows = LseMngPage.getLeaseData(lines, " Using LeasePools Using pool1");
		assertEquals(3, rows.length);
		String[][] expect = { { "3", "Active", "Static" }, { "2", "Active", "Dynamic" }, { "1", "Inactive", "Dynamic" } };
		for (int i = 0; i < 3; i++) {
			assertEquals(List.of(expect[i]), List.of(rows[i][0], rows[i][9], rows[i][10]), lines[i][0]);
			assertEquals(lines[i][0], rows[i][2]);
			assertEquals(lines[i][5], rows[i][3]);
			assertEquals(lines[i][3], rows[i][8]);
			assertEquals(lines[i][6], rows[i][11]);
			assertEquals(" Using LeasePools Using pool1", rows[i][1]);
		}
		assertNull(LseMngPage.getLeaseData(new String[][] { { "ERROR no server" } }, "x"));
	}

	@Test
	void addressMacAndTimeChecksOfTheLeaseForms() {
		// inclusive ranges, compared octet by octet
		assertTrue(MITools.isWithinRange("10.0.0.10", "10.0.0.10", "10.0.0.19"));
		assertTrue(MITools.isWithinRange("10.0.0.19", "10.0.0.10", "10.0.0.19"));
		assertTrue(MITools.isWithinRange("10.0.1.5", "10.0.0.200", "10.0.2.1"));
		assertFalse(MITools.isWithinRange("10.0.0.9", "10.0.0.10", "10.0.0.19"));
		assertFalse(MITools.isWithinRange("10.0.0.20", "10.0.0.10", "10.0.0.19"));
		assertFalse(MITools.isWithinRange("10.0.0", "10.0.0.10", "10.0.0.19"));

		assertEquals("OK", MITools.checkContinue("10.0.0.10", "10.0.0.10"));
		assertEquals("OK", MITools.checkContinue("10.0.0.200", "10.0.1.1"));
		assertEquals("The Ending IP address must be greater than or equal the Starting IP address.",
			MITools.checkContinue("10.0.1.1", "10.0.0.200"));
		assertEquals("The first Octet must be less than 223.", MITools.checkContinue("224.0.0.1", "224.0.0.2"));
		assertEquals("Value is not an IP Address.", MITools.checkContinue("10.0.0", "10.0.0.2"));

		// the range must stay inside one subnet of the mask's partial octet
		assertTrue(MITools.checkSubNet("255.255.255.192", "10.0.0.65", "10.0.0.120"));
		assertFalse(MITools.checkSubNet("255.255.255.192", "10.0.0.60", "10.0.0.70"));
		assertFalse(MITools.checkSubNet("", "10.0.0.1", "10.0.0.2"));

		// a static lease is named after its MAC address
		assertEquals("00:11:22:aa:BB:cc", MITools.getMacValue("00-11-22-aa-BB-cc"));
		assertEquals("00:11:22:33:44:55", MITools.getMacValue("001122334455"));
		assertEquals("Error: Hardware address value is invalid.", MITools.getMacValue("00:11:22:33:44"));
		assertEquals("Error: Hardware address value has octet 3 invalid.", MITools.getMacValue("00:11:2g:33:44:55"));
		assertEquals("001122334455", MITools.getDnFrmMac("00:11:22:33:44:55"));

		// lease times in seconds, 3 days when unset
		assertEquals("7200", MITools.getLseTimeValue("2", "Hours"));
		assertEquals("259200", MITools.getLseTimeValue("", "Days"));
		assertEquals("45", MITools.getLseTimeValue("45", "Seconds"));
		assertEquals("2 Hours", MITools.getLseTimeValue(7200));
		assertEquals("90 Seconds", MITools.getLseTimeValue(90));
		assertEquals("3 Days", MITools.getLseTimeValue(0));

		// the server's run-time options: bit 0 DDNS, bit 1 backup; 2 and 3 by default
		assertEquals(12, DHCPSrvPropPage.getRunTimeOption("").getIntValue());
		MIBitSet b = DHCPSrvPropPage.getRunTimeOption("3");
		assertTrue(b.isBitOn(0) && b.isBitOn(1) && !b.isBitOn(2));
	}
}
