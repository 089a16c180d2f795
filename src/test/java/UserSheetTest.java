/*
 * Builds the user sheet and the group dialog on a bare Frame, loads them with a Hashtable of
 * String arrays, and checks that OnOK followed by GetData gives back every group, not only the
 * login group. The group arrays are sorted before the comparison, so their order is not part of
 * the check. The Frame is disposed in finally even when an assertion fails.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.util.Arrays;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;

class UserSheetTest {
	/**
	 * The Java literals hold two backslashes, the same form as the ubcname values below.
	 */
	static final String LOGIN = "MetaIP\\\\~UILogin";
	static final String ALL = "MetaIP\\\\~AllUsers";

	@Test
	void userSheetKeepsTheOtherGroupsWhenItSavesTheLoginRight() {
		Frame f = new Frame();
		try {
			UserSheet sheet = new UserSheet(f, "Meta IP User");
			Hashtable user = new Hashtable();
			user.put("cn", new String[] { "jsmith" });
			user.put("ubcname", new String[] { "MetaIP\\\\jsmith" });
			user.put("group", new String[] { ALL, LOGIN });
			user.put("fixedipaddress", new String[] { "10.0.0.9/24" });
			user.put("?access", new String[] { "A" });
			sheet.SetData(user);
			assertTrue(sheet.OnOK());
			Hashtable out = sheet.GetData();
			assertArrayEquals(new String[] { "jsmith" }, (String[]) out.get("cn"));
			String[] groups = (String[]) out.get("group");
			Arrays.sort(groups);
			assertArrayEquals(new String[] { ALL, LOGIN }, groups);
			assertArrayEquals(new String[] { "10.0.0.9/24" }, (String[]) out.get("fixedipaddress"));
			// After OnCancel the sheet has no data to give.
			sheet.OnCancel();
			assertNull(sheet.GetData());
			sheet.dispose();
		} finally {
			f.dispose();
		}
	}

	@Test
	void groupSheetSendsItsAssociatedGroupsWithTheLoginGroup() {
		Frame f = new Frame();
		try {
			GroupsDlg dlg = new GroupsDlg(f, "Meta IP Group");
			Hashtable group = new Hashtable();
			group.put("cn", new String[] { "ops" });
			group.put("ubcname", new String[] { "MetaIP\\\\~ops" });
			group.put("group", new String[] { ALL, LOGIN });
			group.put("?access", new String[] { "A" });
			dlg.SetData(group);
			assertTrue(dlg.OnOK());
			String[] groups = (String[]) dlg.GetData().get("group");
			Arrays.sort(groups);
			assertArrayEquals(new String[] { ALL, LOGIN }, groups);
			dlg.dispose();
		} finally {
			f.dispose();
		}
	}
}
