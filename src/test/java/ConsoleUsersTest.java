import static org.junit.jupiter.api.Assertions.*;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import COM.zenvenix.ui.controls.NdButton;

@Timeout(60)
class ConsoleUsersTest {
	static final char Q = ConsoleFixture.Q;

	static final String[] SETUP = {
		"Using Users With " + Q + "acl=A MetaIP\\\\~Administrators" + Q + " Set",
		"Using Users Using " + Q + "jsmith" + Q + " With " + Q + "objectclass=User,objectclass=MetaIPObject,objectclass=top,"
			+ "ubcname=WinNT\\\\DOM\\\\jsmith,sn=John Smith,group=MetaIP\\\\~AllUsers" + Q + " Add",
		"Using Users Using " + Q + "akim" + Q + " With " + Q + "objectclass=User,objectclass=MetaIPObject,objectclass=top,"
			+ "ubcname=WinNT\\\\DOM\\\\akim,group=MetaIP\\\\~AllUsers" + Q + " Add",
		"Using Users Using " + Q + "All Users" + Q + " With " + Q + "objectclass=GroupOfUsers,objectclass=MetaIPObject,objectclass=top,"
			+ "ubcname=MetaIP\\\\~AllUsers" + Q + " Add",
		"Using Users Using " + Q + "Administrators" + Q + " With " + Q + "objectclass=GroupOfUsers,objectclass=MetaIPObject,objectclass=top,"
			+ "ubcname=MetaIP\\\\~Administrators" + Q + " Add",
		"Using Users Using " + Q + "UI Login" + Q + " With " + Q + "objectclass=GroupOfUsers,objectclass=MetaIPObject,objectclass=top,"
			+ "ubcname=MetaIP\\\\~UILogin" + Q + " Add",
	};

	// ---- helpers the console job tests share

	static <T extends Component> T find(Container c, Class<T> type, String label) {
		java.util.List<T> l = all(c, type, label);
		return l.isEmpty() ? null : l.get(0);
	}

	/** The components of that type (and label) inside c, in the order they were added. */
	static <T extends Component> java.util.List<T> all(Container c, Class<T> type, String label) {
		java.util.List<T> l = new java.util.ArrayList<>();
		for (Component k : c.getComponents()) {
			if (type.isInstance(k) && (label == null || label.equals(labelOf(k))))
				l.add(type.cast(k));
			if (k instanceof Container)
				l.addAll(all((Container) k, type, label));
		}
		return l;
	}

	static String labelOf(Component k) {
		if (k instanceof NdButton)
			return ((NdButton) k).getLabel();
		if (k instanceof Checkbox)
			return ((Checkbox) k).getLabel();
		if (k instanceof java.awt.Button)
			return ((java.awt.Button) k).getLabel();
		return null;
	}

	/** Presses the button with that label as a click does. */
	static void press(Container c, String label) {
		Component b = find(c, Component.class, label);
		assertNotNull(b, "button " + label);
		assertTrue(b.isEnabled(), label + " is disabled");
		if (b instanceof NdButton)
			((NdButton) b).postActionEvent();
		else
			((java.awt.Button) b).dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label));
	}

	/** Presses a button on a helper thread (it opens a modal window) and returns the window of that type. */
	static <T extends Window> T pressOpen(Container c, String label, Class<T> type) throws InterruptedException {
		return ConsoleFixture.open(() -> press(c, label), type);
	}

	/** Chooses the main window's menu item or toolbar button with that label. */
	static void menu(mainUI ui, String label) {
		ui.actionPerformed(new ActionEvent(ui, ActionEvent.ACTION_PERFORMED, label));
	}

	static Hashtable get(ConsoleFixture f, String cmd) {
		f.ui.uiIO.write(cmd);
		Hashtable[] h = f.ui.uiIO.readObj();
		return h == null ? null : h[0];
	}

	static String values(Hashtable h, String attr) {
		String[] v = (String[]) h.get(attr);
		return v == null ? null : String.join(",", v);
	}

	@Test
	void usersAndGroupsSheetAddsEditsAndDeletesAccounts() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3, SETUP)) {
			UserGroupSheet sheet = ConsoleFixture.open(() -> menu(f.ui, dfInfo.menu_userAndGroup), UserGroupSheet.class);
			assertNotNull(sheet);
			MIPUsers users = find(sheet, MIPUsers.class, null);
			MIGrid grid = find(users, MIGrid.class, null);
			assertEquals(2, grid.getRowCount());
			assertEquals("jsmith", grid.getCell(0, 0));

			// properties of jsmith: let him log in to the console
			grid.selectRow(0);
			UserSheet us = pressOpen(users, "Properties", UserSheet.class);
			assertNotNull(us);
			find(us, Checkbox.class, "Can connect to Admin Console").setState(true);
			press(us, "OK");
			ConsoleFixture.close(us);
			Hashtable js = get(f, "Using Users Using " + Q + "jsmith" + Q + " Get");
			assertEquals("MetaIP\\\\~AllUsers,MetaIP\\\\~UILogin", values(js, "group"));

			// add a user of the NT domain; the stand-in lists the domain's accounts from its store,
			// so the account appears there after the sheet has listed the Meta IP users
			f.send("Using Users Using " + Q + "nt-jdoe" + Q + " With " + Q + "objectclass=User,ubcname=WinNT\\\\DOM\\\\jdoe,sn=Jane Doe" + Q + " Add");
			UserAddDlg add = pressOpen(users, "Add New", UserAddDlg.class);
			UsersPage page = find(add, UsersPage.class, null);
			// Get Users with neither a domain nor an LDAP server is refused
			MIErrorDlg err = pressOpen(page, "Get Users", MIErrorDlg.class);
			assertNotNull(err);
			ConsoleFixture.close(err);
			find(page, TextField.class, null).setText("DOM");
			press(page, "Get Users");
			MIGrid avail = find(page, MIGrid.class, null);
			assertEquals(1, avail.getRowCount());
			assertEquals("jdoe", avail.getCell(0, 0));
			avail.selectRow(0);
			press(page, "Add");
			press(add, "OK");
			assertEquals(3, grid.getRowCount());
			Hashtable jd = get(f, "Using Users Using " + Q + "jdoe" + Q + " Get");
			assertEquals("WinNT\\\\DOM\\\\jdoe", values(jd, "ubcname"));
			assertEquals("MetaIP\\\\~AllUsers", values(jd, "group"));

			// delete akim
			grid.deselectAll();
			grid.selectRow(1);
			assertEquals("akim", grid.getCell(1, 0));
			press(users, "Delete");
			assertEquals(2, grid.getRowCount());
			assertNull(get(f, "Using Users Using " + Q + "akim" + Q + " Get"));

			// a new group with jsmith in it
			sheet.SetCurrTab("Meta IP Groups");
			MIPGroups groups = find(sheet, MIPGroups.class, null);
			GroupsDlg gd = pressOpen(groups, "Add New", GroupsDlg.class);
			GroupsPage gp = find(gd, GroupsPage.class, null);
			// OK without a group name is refused
			MIErrorDlg noName = pressOpen(gd, "OK", MIErrorDlg.class);
			assertNotNull(noName);
			ConsoleFixture.close(noName);
			find(gp, TextField.class, null).setText("ops");
			gd.SetCurrTab("Group Users");
			GroupUsersPage gu = find(gd, GroupUsersPage.class, null);
			MIList avail2 = find(gu, MIList.class, null);
			avail2.select(java.util.Arrays.asList(avail2.getItems()).indexOf("WinNT\\\\DOM\\\\jsmith"));
			press(gu, "Add ->");
			press(gd, "OK");
			ConsoleFixture.close(gd);
			assertEquals("ops", groups.m_listTable.getCell(groups.m_listTable.getRowCount() - 1, 0));
			Hashtable ops = get(f, "Using Users Using ops Get");
			assertEquals("MetaIP\\\\~ops", values(ops, "ubcname"));
			assertEquals("MetaIP\\\\~AllUsers", values(ops, "group"));
			js = get(f, "Using Users Using " + Q + "jsmith" + Q + " Get");
			assertTrue(values(js, "group").endsWith("MetaIP\\\\~ops"), values(js, "group"));

			// a group of the NT domain, listed by LISTGROUPS (seeded as the users above)
			f.send("Using Users Using " + Q + "nt-admins" + Q + " With " + Q + "objectclass=GroupOfUsers,ubcname=WinNT\\\\DOM\\\\~Admins,comment=Domain admins" + Q + " Add");
			gd = pressOpen(groups, "Add New", GroupsDlg.class);
			gp = find(gd, GroupsPage.class, null);
			MICheckbox nt = find(gp, MICheckbox.class, "Create Group from NT Domain");
			nt.setState(true);
			gp.itemStateChanged(new ItemEvent(nt, ItemEvent.ITEM_STATE_CHANGED, nt, ItemEvent.SELECTED));
			all(gp, TextField.class, null).get(1).setText("DOM");
			press(gp, "Get NT Groups");
			MIList ntGroups = find(gp, MIList.class, null);
			assertEquals("WinNT\\\\DOM\\\\~Admins", String.join(",", ntGroups.getItems()));
			ntGroups.select(0);
			gp.itemStateChanged(new ItemEvent(ntGroups, ItemEvent.ITEM_STATE_CHANGED, 0, ItemEvent.SELECTED));
			press(gd, "OK");
			ConsoleFixture.close(gd);
			Hashtable admins = get(f, "Using Users Using Admins Get");
			assertEquals("WinNT\\\\DOM\\\\~Admins", values(admins, "ubcname"));
			assertEquals("Domain admins", values(admins, "comment"));

			// account security: jsmith gets administrator rights (view rights are off here); the
			// rights are saved when the sheet closes
			sheet.SetCurrTab("Account Security");
			SecurityPage sp = find(sheet, SecurityPage.class, null);
			MIList accounts = find(sp, MIList.class, null);
			accounts.select(java.util.Arrays.asList(accounts.getItems()).indexOf("WinNT\\\\DOM\\\\jsmith"));
			java.util.List<MIButton> adds = all(sp, MIButton.class, "Add ->");
			assertFalse(adds.get(0).isEnabled());
			adds.get(1).postActionEvent();
			press(sheet, "Close");
			assertFalse(sheet.isShowing());
			assertEquals("A MetaIP\\\\~Administrators,A WinNT\\\\DOM\\\\jsmith", values(get(f, "Using Users Get"), "acl"));
		}
	}

	@Test
	void withoutTheSecurityTabTheSheetsOpenAndCloseBelowSerial3() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(1, SETUP)) {
			UserGroupSheet sheet = ConsoleFixture.open(() -> menu(f.ui, dfInfo.menu_userAndGroup), UserGroupSheet.class);
			assertNotNull(sheet);
			assertEquals(2, find(sheet, MIPUsers.class, null).m_listTable.getRowCount());
			press(sheet, "Close");
			ConsoleFixture.close(sheet);
			LDAPLocDlg ldap = ConsoleFixture.open(() -> menu(f.ui, dfInfo.menu_ldap), LDAPLocDlg.class);
			assertNotNull(ldap);
			press(ldap, "OK");
			assertFalse(ldap.isDisplayable());
			ConsoleFixture.close(ldap);
			assertEquals("A MetaIP\\\\~Administrators", values(get(f, "Using Users Get"), "acl"));
		}
	}
}
