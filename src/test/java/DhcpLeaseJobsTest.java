/*
 * Six tests run the lease jobs through the console: editing and creating lease pools, adding and
 * editing a static lease, grouping pools, and the Manage Leases dialog. Each test seeds a
 * ConsoleFixture from SETUP, sometimes with extra records appended through ConsoleFixture.add. It
 * then chooses a tree node or a table row, and isTreeFocus decides which of the two a menu entry
 * acts on. Dialogs are driven through act and pressOpen, and results are read back with send or
 * the table columns. The last test holds dfInfo.updateIO to keep the background lease loaders
 * waiting.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The lease jobs as a user runs them from the main window against the stand-in: lease pools,
 * static leases, grouping pools, and managing the leases of a server.
 */
@Timeout(60)
class DhcpLeaseJobsTest extends DhcpUi {
	@Test
	void leasePoolRangesAndANewPool() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3, SETUP)) {
			MITreeNode dhcp = dhcpRoot(f);
			// Expanding dh1 fills the table with its pools, and row 0 is pool1.
			MITreeNode dh1 = f.expand(ConsoleFixture.child(dhcp, "dh1"));
			f.select(dh1);
			f.ui.table.selectRow(0);
			// Without tree focus, Properties opens the selected table row rather than the dh1
			// node.
			f.ui.isTreeFocus = false;
			LeasePoolSheet sheet = f.menu(dfInfo.menu_ppt, LeasePoolSheet.class);
			Object range = ConsoleFixture.field(sheet, "m_range");
			MIIPPanel start = (MIIPPanel) ConsoleFixture.field(range, "m_startEdit");
			sheet.SetCurrTab("Range");
			// The Range tab loads on its own, so the test waits until the start field shows its
			// value before typing, rather than typing while it loads.
			assertTrue(ConsoleFixture.waitFor(() -> start.getText().equals("10.0.0.1")));
			ConsoleFixture.type(range, "m_startEdit", "10.0.0.30");
			ConsoleFixture.type(range, "m_endEdit", "10.0.0.39");
			assertEquals(List.of(), ConsoleFixture.act(range, "m_incBtn"));
			// an exclusion outside every included range
			ConsoleFixture.type(range, "m_startEdit", "10.0.0.40");
			ConsoleFixture.type(range, "m_endEdit", "10.0.0.41");
			assertEquals(List.of("Excluded range is not within included ranges."), ConsoleFixture.act(range, "m_excBtn"));
			ConsoleFixture.type(range, "m_startEdit", "10.0.0.32");
			ConsoleFixture.type(range, "m_endEdit", "10.0.0.33");
			assertEquals(List.of(), ConsoleFixture.act(range, "m_excBtn"));
			assertEquals(List.of(), ConsoleFixture.act(sheet, "m_okBtn"));
			String pool = f.send("Using LeasePools Using pool1 Get");
			// The stored order puts the included ranges first and then the exclusion marked with
			// "!".
			assertTrue(pool.contains(";ranges;3;10.0.0.10-10.0.0.19;10.0.0.30-10.0.0.39;!10.0.0.32-10.0.0.33;"), pool);
			// Each range counts end minus start: (19-10) + (39-30) - (33-32) = 9 + 9 - 1 = 17.
			assertTrue(pool.contains(";totalleases;1;17;"), pool);
			// The table column updates after the save rather than at once, so the test polls it.
			assertTrue(ConsoleFixture.waitFor(() -> f.column(4).equals("1/18 (5 %) leases used")), f.column(4));

			// a new pool for dh2, from its node
			MITreeNode dh2 = ConsoleFixture.child(dhcp, "dh2");
			f.select(dh2);
			f.ui.isTreeFocus = true;
			// With tree focus on dh2, New creates the pool under that server, and the pool is
			// stored with hostserver dh2.a.com.
			LeasePoolSheet nw = f.menu(dfInfo.menu_new, LeasePoolSheet.class);
			Object props = ConsoleFixture.field(nw, "m_props");
			ConsoleFixture.type(props, "m_nameEdit", "pool2");
			ConsoleFixture.type(props, "m_netEdit", "10.0.0.0");
			ConsoleFixture.type(props, "m_maskEdit", "255.255.255.0");
			Object r2 = ConsoleFixture.field(nw, "m_range");
			MIIPPanel start2 = (MIIPPanel) ConsoleFixture.field(r2, "m_startEdit");
			nw.SetCurrTab("Range");
			// The range page of the new pool starts from the first host of the network typed on
			// the Properties page.
			assertTrue(ConsoleFixture.waitFor(() -> start2.getText().equals("10.0.0.1")));
			ConsoleFixture.type(r2, "m_startEdit", "10.0.0.100");
			ConsoleFixture.type(r2, "m_endEdit", "10.0.0.150");
			assertEquals(List.of(), ConsoleFixture.act(r2, "m_incBtn"));
			assertEquals(List.of(), ConsoleFixture.act(nw, "m_okBtn"));
			pool = f.send("Using LeasePools Using pool2 Get");
			assertTrue(pool.contains(";hostserver;1;dh2.a.com;") && pool.contains(";ranges;1;10.0.0.100-10.0.0.150;"), pool);
			assertEquals("pool2", f.column(2));
		}
	}

	@Test
	void staticLeaseIsAddedAndEdited() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3, SETUP)) {
			MITreeNode dh1 = f.expand(ConsoleFixture.child(dhcpRoot(f), "dh1"));
			f.select(f.expand(ConsoleFixture.child(dh1, "pool1")));
			f.ui.isTreeFocus = true;
			// With the pool1 node focused, New makes a static lease in pool1.
			StatLseSheet sheet = f.menu(dfInfo.menu_new, StatLseSheet.class);
			Object props = ConsoleFixture.field(sheet, "m_props");
			ConsoleFixture.type(props, "m_nameEdit", "pc1");
			// The MAC address also names the entry with its separators removed, which is why the
			// lease is read back at 321 as 001122334466.
			ConsoleFixture.type(props, "m_addrEdit", "00:11:22:33:44:66");
			ConsoleFixture.check(props, "m_staticRadio");
			// the address of the other static lease
			ConsoleFixture.type(props, "m_statIP", "10.0.0.11");
			assertEquals(List.of("This IP Address is already being used by another static lease on this server."
				+ "  Please enter an alternate IP Address."), ConsoleFixture.act(sheet, "m_okBtn"));
			ConsoleFixture.type(props, "m_statIP", "10.0.0.12");
			assertEquals(List.of(), ConsoleFixture.act(sheet, "m_okBtn"));
			String lease = f.send("Using LeasePools Using pool1 Using 001122334466 Get");
			assertTrue(lease.contains(";cn;1;pc1;") && lease.contains(";ipaddress;1;10.0.0.12;")
				&& lease.contains(";macaddress;1;00:11:22:33:44:66;"), lease);
			// Column 3 of the pool row joins the pool's static addresses with commas.
			assertEquals("10.0.0.11,10.0.0.12", f.column(3));

			f.ui.isTreeFocus = false;
			// Row 0 is the SETUP lease 001122334455, the one edited here and read back at 331.
			f.ui.table.selectRow(0);
			StatLseSheet edit = f.menu(dfInfo.menu_ppt, StatLseSheet.class);
			ConsoleFixture.type(ConsoleFixture.field(edit, "m_props"), "m_commentEdit", "desk");
			assertEquals(List.of(), ConsoleFixture.act(edit, "m_okBtn"));
			assertTrue(f.send("Using LeasePools Using pool1 Using 001122334455 Get").contains(";comment;1;desk;"));
		}
	}

	@Test
	void selectedPoolsAreGrouped() throws Exception {
		// SETUP plus one more pool on dh1, so the table offers two rows to select together.
		String[] setup = java.util.Arrays.copyOf(SETUP, SETUP.length + 1);
		setup[SETUP.length] = ConsoleFixture.add("Using LeasePools Using pool3", "leasepool", "cn=pool3",
			"hostserver=dh1.a.com", "network=10.0.3.0", "netmask=255.255.255.0", "ranges=10.0.3.10-10.0.3.19");
		try (ConsoleFixture f = new ConsoleFixture(3, setup)) {
			f.select(f.expand(ConsoleFixture.child(dhcpRoot(f), "dh1")));
			f.ui.table.selectRow(0);
			f.ui.table.selectRow(1);
			f.ui.isTreeFocus = false;
			LseGroupDlg dlg = f.menu("Group Leases", LseGroupDlg.class);
			// no group yet
			assertEquals(List.of("Group name was not defined."), ConsoleFixture.act(dlg, "m_okBtn"));
			// The name typed in AddChoice becomes the group that OK then applies to both selected
			// pools.
			AddChoice add = ConsoleFixture.pressOpen(dlg, "m_newgrpBtn", AddChoice.class);
			ConsoleFixture.type(add, "m_newItemEdit", "lab");
			assertEquals(List.of(), ConsoleFixture.act(add, "m_okBtn"));
			assertEquals(List.of(), ConsoleFixture.act(dlg, "m_okBtn"));
			assertFalse(dlg.isShowing());
			String pools = f.send("Using LeasePools With hostserver=dh1.a.com With group=* List");
			// Splitting on the marker gives one more piece than it has occurrences, so minus one
			// counts the pools in group lab: 2.
			assertEquals(2, pools.split("group;1;lab;").length - 1, pools);
		}
	}

	@Test
	void manageLeasesListsAuditsExportsAndDeletes() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3, SETUP)) {
			f.select(ConsoleFixture.child(dhcpRoot(f), "dh1"));
			f.ui.isTreeFocus = true;
			DHCPSrvSheet sheet = f.menu(dfInfo.menu_ppt, DHCPSrvSheet.class);
			LseManageDlg dlg = ConsoleFixture.pressOpen(ConsoleFixture.field(sheet, "m_props"), "m_mngBtn", LseManageDlg.class);
			LseMngPage page = dlg.m_managePage;
			String[][] rows = page.m_table.getData();
			assertEquals(1, rows.length);
			assertEquals("10.0.0.11", rows[0][2]);
			// Column 2 holds the address and column 10 the Static or Dynamic class, as
			// LseMngPage.getLeaseData builds them.
			assertEquals("Static", rows[0][10]);

			page.m_table.selectRow(0);
			// The audit dialog opens for the address of the selected row.
			LseAuditDlg audit = ConsoleFixture.pressOpen(page, "m_ipBtn", LseAuditDlg.class);
			assertEquals("10.0.0.11", ((MIGrid) ConsoleFixture.field(audit, "m_table")).getData()[0][0]);
			audit.dispose();
			// the export reaches the service; a browser is only started on Windows
			List<String> msgs = ConsoleFixture.act(page, "m_expBtn");
			// The export reports a single message naming the written file.
			assertTrue(msgs.size() == 1 && msgs.get(0).contains("dump1.html"), msgs.toString());

			assertEquals(List.of(), ConsoleFixture.act(page, "m_delBtn"));
			// Delete removes the selected lease from the table and, as the query below shows, from
			// the pool in the store.
			assertEquals(0, page.m_table.getRowCount());
			String left = f.send("Using LeasePools Using pool1 With objectclass=StaticLease RLIST");
			assertFalse(left.contains("001122334455"), left);
			dlg.dispose();
			sheet.dispose();
		}
	}

	@Test
	void backupServerKeepsDeleteOffInEveryServerView() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3, SETUP)) {
			// the page as the sheet of a backup server that stands in for its primary opens it
			// (DHCPSrvPropPage.showMngLse); the stand-in reports every backup as not standing in
			String[][] ranges = { { "pool1", "10.0.0.1 10.0.0.254" } };
			// ConsoleFixture.open runs the setVisible call and returns the dialog once it is
			// shown.
			LseManageDlg dlg = ConsoleFixture.open(() -> new LseManageDlg(f.ui, ranges, "dh1.a.com", "10.0.0.2", "East", true)
				.setVisible(true), LseManageDlg.class);
			LseMngPage page = dlg.m_managePage;
			MIButton del = (MIButton) ConsoleFixture.field(page, "m_delBtn");
			assertFalse(del.isEnabled());
			// Switching the view reloads the table with leases from the server, and Delete stays
			// off.
			ConsoleFixture.choose(page, "viewChoice", "Active Leases from DHCP");
			assertEquals(1, page.m_table.getRowCount());
			assertFalse(del.isEnabled());
			ConsoleFixture.close(dlg);
		}
	}

	@Test
	void refreshWhileTheOtherRangesLoadListsEachLeaseOnce() throws Exception {
		// Two extra records, pool3 on dh1 and a static lease in it, so dh1's leases span two
		// ranges that load separately.
		String[] setup = java.util.Arrays.copyOf(SETUP, SETUP.length + 2);
		setup[SETUP.length] = ConsoleFixture.add("Using LeasePools Using pool3", "leasepool", "cn=pool3",
			"hostserver=dh1.a.com", "network=10.0.3.0", "netmask=255.255.255.0", "ranges=10.0.3.10-10.0.3.19");
		setup[SETUP.length + 1] = ConsoleFixture.add("Using LeasePools Using pool3 Using 001122334477", "StaticLease",
			"cn=001122334477", "macaddress=00:11:22:33:44:77", "ipaddress=10.0.3.11", "hardware-opt=ethernet");
		try (ConsoleFixture f = new ConsoleFixture(3, setup)) {
			f.select(ConsoleFixture.child(dhcpRoot(f), "dh1"));
			f.ui.isTreeFocus = true;
			DHCPSrvSheet sheet = f.menu(dfInfo.menu_ppt, DHCPSrvSheet.class);
			LseManageDlg dlg;
			// a slow server: the background loader of the second pool's range waits for its reply
			synchronized (dfInfo.updateIO) {
				dlg = ConsoleFixture.pressOpen(ConsoleFixture.field(sheet, "m_props"), "m_mngBtn", LseManageDlg.class);
				assertEquals(1, dlg.m_managePage.m_table.getRowCount());
				assertEquals(List.of(), ConsoleFixture.act(dlg.m_managePage, "m_refBtn"));
			}
			// After the lock is released, the test waits until no UpdateLse loader thread is left.
			assertTrue(ConsoleFixture.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t instanceof LseMngPage.UpdateLse)));
			// An empty task run through invokeAndWait drains the event queue, so any table updates
			// the loaders posted are applied before the rows are read.
			EventQueue.invokeAndWait(() -> {});
			List<String> ips = new ArrayList<>();
			for (String[] row : dlg.m_managePage.m_table.getData())
				ips.add(row[2]);
			// Sorting makes the check independent of the order in which the ranges loaded; a
			// duplicated lease would make the list longer than two.
			ips.sort(null);
			assertEquals(List.of("10.0.0.11", "10.0.3.11"), ips);
			dlg.dispose();
			sheet.dispose();
		}
	}
}
