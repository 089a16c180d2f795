/*
 * Exercises the console's locations dialog. The setup sets the locations' acl, adds the
 * Administrators and ops user groups, and adds location East. The first test deletes and adds
 * locations, confirms Push Data, and grants ops rights on the Security tab, checking each result
 * in the grid, in objects read back, and in registry values. The second test uses real mouse
 * clicks through java.awt.Robot to show that OK with no address raises an error and leaves the new
 * location sheet open with its input intact.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.TextField;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(60)
class ConsoleLdapTest {
	static final char Q = ConsoleFixture.Q;

	@Test
	void replicationDialogAddsAndDeletesLocationsPushesDataAndSavesRights() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3,
				"Using Locations With " + Q + "acl=A MetaIP\\\\~Administrators" + Q + " Set",
				"Using Users Using " + Q + "Administrators" + Q + " With " + Q + "objectclass=GroupOfUsers,ubcname=MetaIP\\\\~Administrators" + Q + " Add",
				"Using Users Using ops With " + Q + "objectclass=GroupOfUsers,ubcname=MetaIP\\\\~ops" + Q + " Add",
				ConsoleFixture.add("Using Locations Using East", "location", "cn=East", "location=East", "ipport=10.0.9.1:2040"))) {
			LDAPLocDlg dlg = f.menu(dfInfo.menu_ldap, LDAPLocDlg.class);
			MIGrid grid = dlg.m_locTable;
			// Only the East location from the setup is listed.
			assertEquals(1, grid.getRowCount());
			assertEquals("East,10.0.9.1,2040", String.join(",", grid.getRowData(0)));

			// the last location can not be deleted
			grid.selectRow(0);
			// clickOpen presses on the event thread because the error dialog is modal and would
			// otherwise block the test.
			MIErrorDlg last = ConsoleFixture.clickOpen(dlg, "Delete", MIErrorDlg.class);
			assertNotNull(last);
			ConsoleFixture.close(last);

			LDAPLocSheet sheet = ConsoleFixture.clickOpen(dlg, "Add", LDAPLocSheet.class);
			// The first text field on the sheet is the name field.
			ConsoleFixture.find(sheet, TextField.class, null).setText("West");
			// No port is typed, yet the stored ipport below ends in :2040.
			ConsoleFixture.find(sheet, MIIPPanel.class, null).setText("10.0.8.1");
			ConsoleFixture.click(sheet, "OK");
			// close also waits for the Add action, which writes the new location through the
			// stream.
			ConsoleFixture.close(sheet);
			assertEquals(2, grid.getRowCount());
			Hashtable west = f.read("Using Locations Using West Get");
			assertEquals("10.0.8.1:2040", ConsoleFixture.values(west, "ipport"));
			assertEquals("West", ConsoleFixture.values(west, "location"));
			// the new location's registry is told the location that introduced it: the one logged into
			String intro = "SOFTWARE\\METAINFO\\METAIP\\ADMINSERVICE\\INTRODUCTION ";
			// Registry values at the new address are read through the console's stream: LOCATION
			// holds the host logged into, and PORT holds the service's port.
			assertArrayEquals(new String[] { "127.0.0.1" }, MITools.getRegValue(f.ui.uiIO, intro + "LOCATION", "10.0.8.1"));
			assertArrayEquals(new String[] { "" + f.service.getPort() }, MITools.getRegValue(f.ui.uiIO, intro + "PORT", "10.0.8.1"));

			// Clearing the selection first leaves only row 0, East, selected.
			grid.deselectAll();
			grid.selectRow(0);
			MIYesNoDlg yn = ConsoleFixture.clickOpen(dlg, "Delete", MIYesNoDlg.class);
			ConsoleFixture.click(yn, "Yes");
			ConsoleFixture.close(yn);
			assertEquals(1, grid.getRowCount());
			// With East gone, West moves up to row 0.
			assertEquals("West", grid.getCell(0, 0));
			assertNull(f.read("Using Locations Using East Get"));

			// Push Data asks first, then sends RESYNC
			MIYesNoDlg push = ConsoleFixture.clickOpen(dlg, "Push Data", MIYesNoDlg.class);
			ConsoleFixture.click(push, "Yes");
			ConsoleFixture.close(push);

			// the Security tab: ops gets administrator rights on the locations
			dlg.SetCurrTab("Security");
			SecurityPage sp = ConsoleFixture.find(dlg, SecurityPage.class, null);
			MIList accounts = ConsoleFixture.find(sp, MIList.class, null);
			// The account is selected by its index in the list's items.
			accounts.select(java.util.Arrays.asList(accounts.getItems()).indexOf("MetaIP\\\\~ops"));
			// More than one button on the page has the label "Add ->"; index 1 is the second in
			// the order they were added.
			ConsoleFixture.all(sp, MIButton.class, "Add ->").get(1).postActionEvent();
			ConsoleFixture.click(dlg, "OK");
			// The acl now names both groups, so OK saved the rights.
			assertEquals("A MetaIP\\\\~Administrators,A MetaIP\\\\~ops",
				ConsoleFixture.values(f.read("Using Locations Get"), "acl"));
		}
	}

	@Test
	void okWithTheAddressLeftEmptyKeepsTheNewLocationSheetOpen() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3,
				ConsoleFixture.add("Using Locations Using East", "location", "cn=East", "location=East", "ipport=10.0.9.1:2040"))) {
			LDAPLocDlg dlg = f.menu(dfInfo.menu_ldap, LDAPLocDlg.class);
			// This setup has no acl or groups; only the single location East is needed.
			LDAPLocSheet sheet = ConsoleFixture.clickOpen(dlg, "Add", LDAPLocSheet.class);
			TextField name = ConsoleFixture.find(sheet, TextField.class, null);
			name.setText("West");
			// A real mouse click needs a screen, and the sheet must be showing there because the
			// click lands at the centre of its OK button.
			ConsoleFixture.mouse(ConsoleFixture.find(sheet, Component.class, "OK"));
			// waitFor polls for about 10 s while the error dialog opens.
			assertTrue(ConsoleFixture.waitFor(() -> ConsoleFixture.showing(MIErrorDlg.class) != null));
			MIErrorDlg err = ConsoleFixture.showing(MIErrorDlg.class);
			assertEquals("You must define an IP Address", ConsoleFixture.message(err));
			ConsoleFixture.mouse(ConsoleFixture.find(err, Component.class, "OK"));
			assertTrue(ConsoleFixture.waitFor(() -> !err.isShowing()));
			// An empty invokeAndWait returns only after the events queued before it have run, so
			// the sheet is checked after the dialog's handlers finish.
			java.awt.EventQueue.invokeAndWait(() -> { });
			assertTrue(sheet.isShowing(), "the sheet closed and lost the input");
			assertEquals("West", name.getText());
			ConsoleFixture.close(sheet);
			// Still one row: the rejected location was not added.
			assertEquals(1, dlg.m_locTable.getRowCount());
		}
	}
}
