import static org.junit.jupiter.api.Assertions.*;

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
			LDAPLocDlg dlg = ConsoleFixture.open(() -> ConsoleUsersTest.menu(f.ui, dfInfo.menu_ldap), LDAPLocDlg.class);
			assertNotNull(dlg);
			MIGrid grid = dlg.m_locTable;
			assertEquals(1, grid.getRowCount());
			assertEquals("East,10.0.9.1,2040", String.join(",", grid.getRowData(0)));

			// the last location can not be deleted
			grid.selectRow(0);
			MIErrorDlg last = ConsoleUsersTest.pressOpen(dlg, "Delete", MIErrorDlg.class);
			assertNotNull(last);
			ConsoleFixture.close(last);

			LDAPLocSheet sheet = ConsoleUsersTest.pressOpen(dlg, "Add", LDAPLocSheet.class);
			ConsoleUsersTest.find(sheet, TextField.class, null).setText("West");
			ConsoleUsersTest.find(sheet, MIIPPanel.class, null).setText("10.0.8.1");
			ConsoleUsersTest.press(sheet, "OK");
			ConsoleFixture.close(sheet);
			assertEquals(2, grid.getRowCount());
			Hashtable west = ConsoleUsersTest.get(f, "Using Locations Using West Get");
			assertEquals("10.0.8.1:2040", ConsoleUsersTest.values(west, "ipport"));
			assertEquals("West", ConsoleUsersTest.values(west, "location"));

			grid.deselectAll();
			grid.selectRow(0);
			MIYesNoDlg yn = ConsoleUsersTest.pressOpen(dlg, "Delete", MIYesNoDlg.class);
			ConsoleUsersTest.press(yn, "Yes");
			ConsoleFixture.close(yn);
			assertEquals(1, grid.getRowCount());
			assertEquals("West", grid.getCell(0, 0));
			assertNull(ConsoleUsersTest.get(f, "Using Locations Using East Get"));

			// Push Data asks first, then sends RESYNC
			MIYesNoDlg push = ConsoleUsersTest.pressOpen(dlg, "Push Data", MIYesNoDlg.class);
			ConsoleUsersTest.press(push, "Yes");
			ConsoleFixture.close(push);

			// the Security tab: ops gets administrator rights on the locations
			dlg.SetCurrTab("Security");
			SecurityPage sp = ConsoleUsersTest.find(dlg, SecurityPage.class, null);
			MIList accounts = ConsoleUsersTest.find(sp, MIList.class, null);
			accounts.select(java.util.Arrays.asList(accounts.getItems()).indexOf("MetaIP\\\\~ops"));
			ConsoleUsersTest.all(sp, MIButton.class, "Add ->").get(1).postActionEvent();
			ConsoleUsersTest.press(dlg, "OK");
			assertEquals("A MetaIP\\\\~Administrators,A MetaIP\\\\~ops",
				ConsoleUsersTest.values(ConsoleUsersTest.get(f, "Using Locations Get"), "acl"));
		}
	}
}
