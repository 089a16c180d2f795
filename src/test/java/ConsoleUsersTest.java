/*
 * Tests the users-and-groups sheet and its dialogs against a fixture seeded by SETUP. Each test
 * opens the sheet from the menu, drives a tab (users, groups or account security) through its
 * buttons, and reads the stored entry back with f.read to see what the console sent. Extra entries
 * are seeded with f.send either before the sheet opens or after it has listed its rows. This
 * timing decides whether they appear in the sheet's grids or only in the NT domain lists of the
 * add dialogs. Each dialog opened from a tab is closed before the next step.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(60)
class ConsoleUsersTest {
	static final char Q = ConsoleFixture.Q;

	/**
	 * Seeds an acl holding only the administrators group, the users jsmith and akim in All Users,
	 * and three groups: All Users, Administrators and UI Login. The users grid shows only the User
	 * entries, so it starts with 2 rows and jsmith first.
	 */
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

	@Test
	void usersAndGroupsSheetAddsEditsAndDeletesAccounts() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3, SETUP)) {
			UserGroupSheet sheet = f.menu(dfInfo.menu_userAndGroup, UserGroupSheet.class);
			MIPUsers users = ConsoleFixture.find(sheet, MIPUsers.class, null);
			MIGrid grid = ConsoleFixture.find(users, MIGrid.class, null);
			assertEquals(2, grid.getRowCount());
			assertEquals("jsmith", grid.getCell(0, 0));

			// properties of jsmith: let him log in to the console
			grid.selectRow(0);
			UserSheet us = ConsoleFixture.clickOpen(users, "Properties", UserSheet.class);
			assertNotNull(us);
			// Ticking this box adds the UI Login group to the user's groups. The read-back below
			// shows it after All Users.
			ConsoleFixture.find(us, Checkbox.class, "Can connect to Admin Console").setState(true);
			ConsoleFixture.click(us, "OK");
			ConsoleFixture.close(us);
			Hashtable js = f.read("Using Users Using " + Q + "jsmith" + Q + " Get");
			assertEquals("MetaIP\\\\~AllUsers,MetaIP\\\\~UILogin", ConsoleFixture.values(js, "group"));

			// add a user of the NT domain; the stand-in lists the domain's accounts from its store,
			// so the account appears there after the sheet has listed the Meta IP users
			f.send("Using Users Using " + Q + "nt-jdoe" + Q + " With " + Q + "objectclass=User,ubcname=WinNT\\\\DOM\\\\jdoe,sn=Jane Doe" + Q + " Add");
			UserAddDlg add = ConsoleFixture.clickOpen(users, "Add New", UserAddDlg.class);
			UsersPage page = ConsoleFixture.find(add, UsersPage.class, null);
			// Get Users with neither a domain nor an LDAP server is refused
			MIErrorDlg err = ConsoleFixture.clickOpen(page, "Get Users", MIErrorDlg.class);
			assertNotNull(err);
			ConsoleFixture.close(err);
			// The first text field takes the domain name; the error above shows Get Users needs it
			// or an LDAP server.
			ConsoleFixture.find(page, TextField.class, null).setText("DOM");
			ConsoleFixture.click(page, "Get Users");
			MIGrid avail = ConsoleFixture.find(page, MIGrid.class, null);
			assertEquals(1, avail.getRowCount());
			// The row shows the account name jdoe, not the entry name nt-jdoe it was seeded under.
			assertEquals("jdoe", avail.getCell(0, 0));
			avail.selectRow(0);
			ConsoleFixture.click(page, "Add");
			ConsoleFixture.click(add, "OK");
			// OK stores the account under jdoe with All Users as its only group and adds it to the
			// sheet's grid as the third row.
			assertEquals(3, grid.getRowCount());
			Hashtable jd = f.read("Using Users Using " + Q + "jdoe" + Q + " Get");
			assertEquals("WinNT\\\\DOM\\\\jdoe", ConsoleFixture.values(jd, "ubcname"));
			assertEquals("MetaIP\\\\~AllUsers", ConsoleFixture.values(jd, "group"));

			// delete akim
			grid.deselectAll();
			// After the deselect, row 1 is akim; the assertion below guards that index before
			// Delete.
			grid.selectRow(1);
			assertEquals("akim", grid.getCell(1, 0));
			ConsoleFixture.click(users, "Delete");
			// The click alone removes both the row and the stored entry.
			assertEquals(2, grid.getRowCount());
			assertNull(f.read("Using Users Using " + Q + "akim" + Q + " Get"));

			// a new group with jsmith in it
			sheet.SetCurrTab("Meta IP Groups");
			MIPGroups groups = ConsoleFixture.find(sheet, MIPGroups.class, null);
			GroupsDlg gd = ConsoleFixture.clickOpen(groups, "Add New", GroupsDlg.class);
			GroupsPage gp = ConsoleFixture.find(gd, GroupsPage.class, null);
			// OK without a group name is refused
			MIErrorDlg noName = ConsoleFixture.clickOpen(gd, "OK", MIErrorDlg.class);
			assertNotNull(noName);
			ConsoleFixture.close(noName);
			ConsoleFixture.find(gp, TextField.class, null).setText("ops");
			gd.SetCurrTab("Group Users");
			GroupUsersPage gu = ConsoleFixture.find(gd, GroupUsersPage.class, null);
			MIList avail2 = ConsoleFixture.find(gu, MIList.class, null);
			// The Group Users page lists accounts by their ubcname, so jsmith is picked by that
			// name.
			avail2.select(java.util.Arrays.asList(avail2.getItems()).indexOf("WinNT\\\\DOM\\\\jsmith"));
			ConsoleFixture.click(gu, "Add ->");
			ConsoleFixture.click(gd, "OK");
			ConsoleFixture.close(gd);
			// The new group is appended as the last row of the groups table.
			assertEquals("ops", groups.m_listTable.getCell(groups.m_listTable.getRowCount() - 1, 0));
			Hashtable ops = f.read("Using Users Using ops Get");
			// The ubcname is built from the group name, so "ops" becomes MetaIP\\~ops, and the
			// group joins All Users by default.
			assertEquals("MetaIP\\\\~ops", ConsoleFixture.values(ops, "ubcname"));
			assertEquals("MetaIP\\\\~AllUsers", ConsoleFixture.values(ops, "group"));
			js = f.read("Using Users Using " + Q + "jsmith" + Q + " Get");
			// Membership is written onto the user entry: jsmith's group list gains MetaIP\\~ops at
			// its end.
			assertTrue(ConsoleFixture.values(js, "group").endsWith("MetaIP\\\\~ops"), ConsoleFixture.values(js, "group"));

			// a group of the NT domain, listed by LISTGROUPS (seeded as the users above)
			f.send("Using Users Using " + Q + "nt-admins" + Q + " With " + Q + "objectclass=GroupOfUsers,ubcname=WinNT\\\\DOM\\\\~Admins,comment=Domain admins" + Q + " Add");
			gd = ConsoleFixture.clickOpen(groups, "Add New", GroupsDlg.class);
			gp = ConsoleFixture.find(gd, GroupsPage.class, null);
			MICheckbox nt = ConsoleFixture.find(gp, MICheckbox.class, "Create Group from NT Domain");
			nt.setState(true);
			// setState on an AWT Checkbox fires no item event, so the page is told directly that
			// it has switched to NT mode.
			gp.itemStateChanged(new ItemEvent(nt, ItemEvent.ITEM_STATE_CHANGED, nt, ItemEvent.SELECTED));
			// In NT mode the second text field takes the domain.
			ConsoleFixture.all(gp, TextField.class, null).get(1).setText("DOM");
			ConsoleFixture.click(gp, "Get NT Groups");
			MIList ntGroups = ConsoleFixture.find(gp, MIList.class, null);
			assertEquals("WinNT\\\\DOM\\\\~Admins", String.join(",", ntGroups.getItems()));
			ntGroups.select(0);
			// The selection event is sent by hand with index 0 so that the page fills its form
			// from the chosen group.
			gp.itemStateChanged(new ItemEvent(ntGroups, ItemEvent.ITEM_STATE_CHANGED, 0, ItemEvent.SELECTED));
			ConsoleFixture.click(gd, "OK");
			ConsoleFixture.close(gd);
			// The entry is named after the part behind the tilde, Admins, and keeps the domain
			// group's comment.
			Hashtable admins = f.read("Using Users Using Admins Get");
			assertEquals("WinNT\\\\DOM\\\\~Admins", ConsoleFixture.values(admins, "ubcname"));
			assertEquals("Domain admins", ConsoleFixture.values(admins, "comment"));

			// account security: jsmith gets administrator rights (view rights are off here); the
			// rights are saved when the sheet closes
			sheet.SetCurrTab("Account Security");
			SecurityPage sp = ConsoleFixture.find(sheet, SecurityPage.class, null);
			MIList accounts = ConsoleFixture.find(sp, MIList.class, null);
			accounts.select(java.util.Arrays.asList(accounts.getItems()).indexOf("WinNT\\\\DOM\\\\jsmith"));
			java.util.List<MIButton> adds = ConsoleFixture.all(sp, MIButton.class, "Add ->");
			// View rights are off here, so only the second Add, for administrators, is used.
			assertFalse(adds.get(0).isEnabled());
			adds.get(1).postActionEvent();
			ConsoleFixture.click(sheet, "Close");
			assertFalse(sheet.isShowing());
			// The acl gains "A " plus jsmith's ubcname after the administrators entry.
			assertEquals("A MetaIP\\\\~Administrators,A WinNT\\\\DOM\\\\jsmith", ConsoleFixture.values(f.read("Using Users Get"), "acl"));
		}
	}

	@Test
	void removingEveryGroupOfAGroupOrTheLoginGroupOfAUserDropsTheGroups() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3, SETUP)) {
			// ops is in All Users only, and bo is in UI Login only, so each loses its last group
			// below.
			f.send("Using Users Using ops With " + Q + "objectclass=GroupOfUsers,ubcname=MetaIP\\\\~ops,group=MetaIP\\\\~AllUsers" + Q + " Add");
			f.send("Using Users Using bo With " + Q + "objectclass=User,ubcname=WinNT\\\\DOM\\\\bo,group=MetaIP\\\\~UILogin" + Q + " Add");
			UserGroupSheet sheet = f.menu(dfInfo.menu_userAndGroup, UserGroupSheet.class);

			// bo loses the right to log in, his only group
			MIPUsers users = ConsoleFixture.find(sheet, MIPUsers.class, null);
			// bo was added after jsmith and akim, so he is row 2.
			users.m_listTable.selectRow(2);
			assertEquals("bo", users.m_listTable.getCell(2, 0));
			UserSheet us = ConsoleFixture.clickOpen(users, "Properties", UserSheet.class);
			ConsoleFixture.find(us, Checkbox.class, "Can connect to Admin Console").setState(false);
			ConsoleFixture.click(us, "OK");
			ConsoleFixture.close(us);
			// Once the last group is removed, the group attribute is gone rather than empty.
			assertNull(ConsoleFixture.values(f.read("Using Users Using bo Get"), "group"));

			// ops leaves All Users, its only associated group
			ConsoleFixture.close(leaveEveryGroup(sheet, "ops"));
			assertNull(ConsoleFixture.values(f.read("Using Users Using ops Get"), "group"));
		}
	}

	/** Opens the last group of the Meta IP Groups tab, name, removes All Users, its only associated group, and presses OK. */
	private static GroupsDlg leaveEveryGroup(UserGroupSheet sheet, String name) throws Exception {
		// Assumes the named group is the last row of the table; the assertion below checks it.
		sheet.SetCurrTab("Meta IP Groups");
		MIPGroups groups = ConsoleFixture.find(sheet, MIPGroups.class, null);
		int row = groups.m_listTable.getRowCount() - 1;
		groups.m_listTable.selectRow(row);
		assertEquals(name, groups.m_listTable.getCell(row, 0));
		GroupsDlg gd = ConsoleFixture.clickOpen(groups, "Properties", GroupsDlg.class);
		gd.SetCurrTab("Associated Groups");
		UserGroupsPage ug = ConsoleFixture.find(gd, UserGroupsPage.class, null);
		// The second list on the page holds the associated groups.
		MIList selected = ConsoleFixture.all(ug, MIList.class, null).get(1);
		assertEquals("MetaIP\\\\~AllUsers", String.join(",", selected.getItems()));
		selected.select(0);
		ConsoleFixture.click(ug, "<- Remove");
		ConsoleFixture.click(gd, "OK");
		// The dialog is returned unclosed so the caller can inspect what OK sent.
		return gd;
	}

	@Test
	void removingTheLastMemberOfAGroupTakesHimOutOfIt() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3, SETUP)) {
			// bo belongs to ops alone.
			f.send("Using Users Using ops With " + Q + "objectclass=GroupOfUsers,ubcname=MetaIP\\\\~ops" + Q + " Add");
			f.send("Using Users Using bo With " + Q + "objectclass=User,ubcname=WinNT\\\\DOM\\\\bo,group=MetaIP\\\\~ops" + Q + " Add");
			UserGroupSheet sheet = f.menu(dfInfo.menu_userAndGroup, UserGroupSheet.class);
			sheet.SetCurrTab("Meta IP Groups");
			MIPGroups groups = ConsoleFixture.find(sheet, MIPGroups.class, null);
			int row = groups.m_listTable.getRowCount() - 1;
			groups.m_listTable.selectRow(row);
			assertEquals("ops", groups.m_listTable.getCell(row, 0));
			GroupsDlg gd = ConsoleFixture.clickOpen(groups, "Properties", GroupsDlg.class);
			gd.SetCurrTab("Group Users");
			GroupUsersPage gu = ConsoleFixture.find(gd, GroupUsersPage.class, null);
			// The second list on the Group Users page holds the members.
			MIList members = ConsoleFixture.all(gu, MIList.class, null).get(1);
			assertEquals("WinNT\\\\DOM\\\\bo", String.join(",", members.getItems()));
			members.select(0);
			// Both presses are made with mouse events on the components rather than posted action
			// events.
			ConsoleFixture.mouse(ConsoleFixture.find(gu, Component.class, "<- Remove"));
			ConsoleFixture.mouse(ConsoleFixture.find(gd, Component.class, "OK"));
			ConsoleFixture.close(gd);
			// Taking bo out of ops, his only group, leaves him with no group attribute.
			assertNull(ConsoleFixture.values(f.read("Using Users Using bo Get"), "group"));
		}
	}

	@Test
	void aGroupThatLogsInAndLeavesEveryGroupSendsTheLoginGroupAlone() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3, SETUP)) {
			// ops logs in through UI Login and is also in All Users.
			f.send("Using Users Using ops With " + Q + "objectclass=GroupOfUsers,ubcname=MetaIP\\\\~ops,"
				+ "group=MetaIP\\\\~AllUsers,group=MetaIP\\\\~UILogin" + Q + " Add");
			GroupsDlg gd = leaveEveryGroup(f.menu(dfInfo.menu_userAndGroup, UserGroupSheet.class), "ops");
			// UI Login is not shown in the associated list (the helper finds only All Users
			// there), yet the login box stays ticked.
			assertTrue(ConsoleFixture.find(gd, MICheckbox.class, "Can connect to Admin Console").getState());
			// the stand-in takes an empty value as clearing the groups, so what OK sends is looked at too
			assertEquals("MetaIP\\\\~UILogin", String.join(",", (String[]) gd.GetData().get("group")));
			ConsoleFixture.close(gd);
			// The stored entry keeps UI Login alone.
			assertEquals("MetaIP\\\\~UILogin", ConsoleFixture.values(f.read("Using Users Using ops Get"), "group"));
		}
	}

	@Test
	void aClearedDescriptionOfAGroupIsDropped() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3, SETUP)) {
			f.send("Using Users Using ops With " + Q + "objectclass=GroupOfUsers,ubcname=MetaIP\\\\~ops,comment=Operators,"
				+ "group=MetaIP\\\\~AllUsers" + Q + " Add");
			UserGroupSheet sheet = f.menu(dfInfo.menu_userAndGroup, UserGroupSheet.class);
			sheet.SetCurrTab("Meta IP Groups");
			MIPGroups groups = ConsoleFixture.find(sheet, MIPGroups.class, null);
			groups.m_listTable.selectRow(groups.m_listTable.getRowCount() - 1);
			GroupsDlg gd = ConsoleFixture.clickOpen(groups, "Properties", GroupsDlg.class);
			// The description field is fetched from the page by its member name.
			TextField desc = (TextField) ConsoleFixture.field(ConsoleFixture.find(gd, GroupsPage.class, null), "m_descEdit");
			assertEquals("Operators", desc.getText());
			desc.setText("");
			ConsoleFixture.click(gd, "OK");
			ConsoleFixture.close(gd);
			// A cleared description removes the comment attribute instead of storing an empty
			// value.
			assertNull(ConsoleFixture.values(f.read("Using Users Using ops Get"), "comment"));
		}
	}

	/** Selects the row of the Meta IP Groups tab named name and presses Delete. */
	private static MIPGroups deleteGroup(UserGroupSheet sheet, String name) {
		sheet.SetCurrTab("Meta IP Groups");
		MIPGroups groups = ConsoleFixture.find(sheet, MIPGroups.class, null);
		int row = 0;
		// Scans rows from the top until the first cell equals name.
		while (!groups.m_listTable.getCell(row, 0).equals(name))
			row++;
		groups.m_listTable.selectRow(row);
		ConsoleFixture.click(groups, "Delete");
		return groups;
	}

	@Test
	void aDeletedGroupCanBeAddedAgain() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3, SETUP)) {
			f.send("Using Users Using ops With " + Q + "objectclass=GroupOfUsers,ubcname=MetaIP\\\\~ops" + Q + " Add");
			MIPGroups groups = deleteGroup(f.menu(dfInfo.menu_userAndGroup, UserGroupSheet.class), "ops");
			// Delete removes the stored group entry at once.
			assertNull(f.read("Using Users Using ops Get"));
			GroupsDlg gd = ConsoleFixture.clickOpen(groups, "Add New", GroupsDlg.class);
			ConsoleFixture.find(ConsoleFixture.find(gd, GroupsPage.class, null), TextField.class, null).setText("ops");
			ConsoleFixture.click(gd, "OK");
			ConsoleFixture.close(gd);
			Hashtable ops = f.read("Using Users Using ops Get");
			assertNotNull(ops, "ops was not added again");
			assertEquals("MetaIP\\\\~ops", ConsoleFixture.values(ops, "ubcname"));
			assertEquals("ops", groups.m_listTable.getCell(groups.m_listTable.getRowCount() - 1, 0));
		}
	}

	@Test
	void deletingAGroupTakesItsUsersOutOfIt() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3, SETUP)) {
			f.send("Using Users Using ops With " + Q + "objectclass=GroupOfUsers,ubcname=MetaIP\\\\~ops" + Q + " Add");
			f.send("Using Users Using bo With " + Q + "objectclass=User,ubcname=WinNT\\\\DOM\\\\bo,"
				+ "group=MetaIP\\\\~ops,group=MetaIP\\\\~AllUsers" + Q + " Add");
			deleteGroup(f.menu(dfInfo.menu_userAndGroup, UserGroupSheet.class), "ops");
			assertNull(f.read("Using Users Using ops Get"));
			// Deleting ops removes it from bo's groups and leaves All Users.
			assertEquals("MetaIP\\\\~AllUsers", ConsoleFixture.values(f.read("Using Users Using bo Get"), "group"));
		}
	}

	@Test
	void afterApplyOnAGroupOfTheNtDomainTheFormShowsTheNextGroup() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3, SETUP)) {
			UserGroupSheet sheet = f.menu(dfInfo.menu_userAndGroup, UserGroupSheet.class);
			sheet.SetCurrTab("Meta IP Groups");
			MIPGroups groups = ConsoleFixture.find(sheet, MIPGroups.class, null);
			// two groups of the NT domain, seeded after the sheet has listed the Meta IP groups
			f.send("Using Users Using nt-ops With " + Q + "objectclass=GroupOfUsers,ubcname=WinNT\\\\DOM\\\\~Ops,comment=Operators" + Q + " Add");
			f.send("Using Users Using nt-web With " + Q + "objectclass=GroupOfUsers,ubcname=WinNT\\\\DOM\\\\~Web,comment=Web team" + Q + " Add");
			GroupsDlg gd = ConsoleFixture.clickOpen(groups, "Add New", GroupsDlg.class);
			GroupsPage gp = ConsoleFixture.find(gd, GroupsPage.class, null);
			// Picks NT mode and fills in the domain through the page's named members.
			ConsoleFixture.check(gp, "m_ntRadio");
			ConsoleFixture.type(gp, "m_domEdit", "DOM");
			ConsoleFixture.click(gp, "Get NT Groups");
			MIList ntGroups = (MIList) ConsoleFixture.field(gp, "m_availList");
			assertEquals("WinNT\\\\DOM\\\\~Ops,WinNT\\\\DOM\\\\~Web", String.join(",", ntGroups.getItems()));
			// click the first group, then Apply
			java.awt.Point p = ntGroups.getLocationOnScreen();
			java.awt.Robot r = new java.awt.Robot();
			// The 20 by 8 pixel offset inside the list lands on its first row, so the real click
			// selects Ops.
			r.mouseMove(p.x + 20, p.y + 8);
			r.mousePress(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
			r.mouseRelease(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
			r.waitForIdle();
			// The title follows the selection, which arrives through the event queue, so it is
			// polled.
			assertTrue(ConsoleFixture.waitFor(() -> gd.getTitle().endsWith(" - Ops")), gd.getTitle());
			ConsoleFixture.mouse(ConsoleFixture.find(gd, Component.class, "Apply"));
			// Apply keeps the dialog open; the test waits until the Ops entry is stored.
			assertTrue(ConsoleFixture.waitFor(() -> f.read("Using Users Using Ops Get") != null));
			// the group left is selected, and the form and title show it
			assertEquals("WinNT\\\\DOM\\\\~Web", ntGroups.getSelectedItem());
			assertEquals("Web", ((TextField) ConsoleFixture.field(gp, "m_grpEdit")).getText());
			assertEquals("WinNT\\\\DOM\\\\~Web", ((TextField) ConsoleFixture.field(gp, "m_mipNameEdit")).getText());
			assertEquals("Web team", ((TextField) ConsoleFixture.field(gp, "m_descEdit")).getText());
			assertTrue(gd.getTitle().endsWith(" - Web"), gd.getTitle());
			// so Apply adds it as it stands
			ConsoleFixture.mouse(ConsoleFixture.find(gd, Component.class, "Apply"));
			assertTrue(ConsoleFixture.waitFor(() -> f.read("Using Users Using Web Get") != null));
			// The second Apply stores Web with the description shown in the form.
			assertEquals("Web team", ConsoleFixture.values(f.read("Using Users Using Web Get"), "comment"));
			ConsoleFixture.close(gd);
		}
	}

	@Test
	void withoutTheSecurityTabTheSheetsOpenAndCloseBelowSerial3() throws Exception {
		// Product serial 1: the sheet has no Account Security tab.
		try (ConsoleFixture f = new ConsoleFixture(1, SETUP)) {
			UserGroupSheet sheet = f.menu(dfInfo.menu_userAndGroup, UserGroupSheet.class);
			// The users grid still lists the two seeded users.
			assertEquals(2, ConsoleFixture.find(sheet, MIPUsers.class, null).m_listTable.getRowCount());
			ConsoleFixture.click(sheet, "Close");
			ConsoleFixture.close(sheet);
			LDAPLocDlg ldap = f.menu(dfInfo.menu_ldap, LDAPLocDlg.class);
			ConsoleFixture.click(ldap, "OK");
			// OK on the LDAP dialog disposes it.
			assertFalse(ldap.isDisplayable());
			ConsoleFixture.close(ldap);
			// Closing both sheets leaves the seeded acl unchanged.
			assertEquals("A MetaIP\\\\~Administrators", ConsoleFixture.values(f.read("Using Users Get"), "acl"));
		}
	}
}
