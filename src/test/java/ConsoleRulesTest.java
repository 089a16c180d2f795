import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** The rules the console jobs of ConsoleUsersTest ... ConsoleHelpTest rest on. */
@Timeout(60)
class ConsoleRulesTest {
	static final char Q = ConsoleFixture.Q;
	static final String ADMINS = "MetaIP\\\\~Administrators";

	static String items(MIList l) {
		return String.join(",", l.getItems());
	}

	@Test
	void securityPageTurnsAclTextIntoRightsListsAndBack() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3,
				"Using Users Using a With " + Q + "objectclass=GroupOfUsers,ubcname=" + ADMINS + Q + " Add",
				"Using Users Using b With " + Q + "objectclass=GroupOfUsers,ubcname=MetaIP\\\\~UILogin" + Q + " Add",
				"Using Users Using c With " + Q + "objectclass=User,ubcname=WinNT\\\\DOM\\\\jsmith" + Q + " Add",
				"Using Users Using d With " + Q + "objectclass=User,ubcname=WinNT\\\\DOM\\\\akim" + Q + " Add")) {
			SecurityPage page = new SecurityPage(f.ui);
			// not loaded yet: only the administrators
			assertEquals(Arrays.asList("A " + ADMINS), page.GetData().get("acl"));
			page.PopulateAccounts();
			Hashtable acl = new Hashtable();
			acl.put("acl", new Vector(Arrays.asList("V WinNT\\\\DOM\\\\jsmith", "A " + ADMINS, "A Smith,J", "X WinNT\\\\DOM\\\\akim", "lonely")));
			page.SetData(acl);
			java.util.List<MIList> lists = ConsoleFixture.all(page, MIList.class, null);
			MIList avail = lists.get(0), view = lists.get(1), admin = lists.get(2);
			// the administrators are listed once; an unknown right or a lone word leaves the account free
			assertEquals("MetaIP\\\\~UILogin,WinNT\\\\DOM\\\\akim", items(avail));
			assertEquals("WinNT\\\\DOM\\\\jsmith", items(view));
			assertEquals(ADMINS + ",Smith,J", items(admin));
			// commas become semicolons in the acl text
			assertEquals(Arrays.asList("V WinNT\\\\DOM\\\\jsmith", "A " + ADMINS, "A Smith;J"), page.GetData().get("acl"));

			// the login group can not be made administrator, nor the administrators removed
			java.util.List<MIButton> adds = ConsoleFixture.all(page, MIButton.class, "Add ->");
			java.util.List<MIButton> removes = ConsoleFixture.all(page, MIButton.class, "<- Remove");
			avail.select(0);
			adds.get(1).postActionEvent();
			admin.select(0);
			removes.get(1).postActionEvent();
			assertEquals(ADMINS + ",Smith,J", items(admin));
			view.select(0);
			removes.get(0).postActionEvent();
			assertEquals("", items(view));
			assertEquals(Arrays.asList("A " + ADMINS, "A Smith;J"), page.GetData().get("acl"));

			// below serial 3 the page holds no rights at all
			f.ui.productSerial = 1;
			SecurityPage plain = new SecurityPage(f.ui);
			plain.PopulateAccounts();
			plain.SetData(acl);
			assertTrue(plain.GetData().isEmpty());
		}
	}

	static String[] result(MISearch s, String search, boolean exact, String[]... rec) throws Exception {
		Field str = MISearch.class.getDeclaredField("m_srchStr");
		str.setAccessible(true);
		str.set(s, search);
		Field ex = MISearch.class.getDeclaredField("m_bExactMatch");
		ex.setAccessible(true);
		ex.set(s, exact);
		Field res = MISearch.class.getDeclaredField("m_vResults");
		res.setAccessible(true);
		Vector results = (Vector) res.get(s);
		results.removeAllElements();
		Method add = MISearch.class.getDeclaredMethod("addDataToResults", Vector.class, String.class);
		add.setAccessible(true);
		add.invoke(s, new Vector(Arrays.asList(rec)), null);
		return results.isEmpty() ? null : (String[]) results.firstElement();
	}

	@Test
	void searchChecksItsInputAndMatchesWithWildcards() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3)) {
			SrchObjDlg dlg = new SrchObjDlg(f.ui);
			ConsoleFixture.find(dlg, java.awt.TextField.class, null).setText("po*");
			ConsoleFixture.find(dlg, MICheckbox.class, "Exact Match Only").setState(true);
			MIErrorDlg err = ConsoleFixture.open(() -> assertFalse(dlg.OnOK()), MIErrorDlg.class);
			assertNotNull(err, "a wildcard in an exact search");
			ConsoleFixture.close(err);
			ConsoleFixture.find(dlg, MICheckbox.class, "Exact Match Only").setState(false);
			for (MICheckbox c : ConsoleFixture.all(dlg, MICheckbox.class, null))
				if (!c.getLabel().startsWith("Search") && !c.getLabel().startsWith("Exact"))
					c.setState(false);
			err = ConsoleFixture.open(() -> assertFalse(dlg.OnOK()), MIErrorDlg.class);
			assertNotNull(err, "no object ticked");
			ConsoleFixture.close(err);
			ConsoleFixture.find(dlg, MICheckbox.class, "Lease Pools").setState(true);
			ConsoleFixture.find(dlg, MICheckbox.class, "Full Names").setState(true);
			ConsoleFixture.find(dlg, MICheckbox.class, "DNS Service Properties").setState(true);
			assertTrue(dlg.OnOK());
			assertEquals(Arrays.asList("dnsService", "leasepool", "UserFN"), dlg.GetSearchObjs());
			dlg.dispose();

			MISearch s = new MISearch(f.ui);
			String[] name = { "Name", "pool1" }, object = { "Object", "DHCP: dh1 \\ pool1" }, type = { "type", "72" },
				host = { "hostserver", "dh1.a.com" };
			// columns: matched field, matched text, object, id, type, server
			assertArrayEquals(new String[] { "Name", "pool1", "DHCP: dh1 \\ pool1", null, "72", "dh1.a.com" },
				result(s, "*OO*", false, name, object, type, host));
			assertEquals("pool1", result(s, "po*", false, name, object)[1]);
			assertEquals("pool1", result(s, "*l1", false, name, object)[1]);
			assertEquals("pool1", result(s, "POOL1", true, name, object)[1]);
			// the service already filtered: an inexact search keeps an object whose fields do not match
			assertNull(result(s, "*zz*", false, name, object)[0]);
			assertNull(result(s, "pool", true, name, object));
		}
	}

	@Test
	void objectIdsRecordTypesAndNumbersConvert() {
		assertEquals(" Using NetDomains", MITools.getContainer(" Using NetDomains Using a.com"));
		assertEquals(" Using Services Using dns-ns1", MITools.getContainer(" Using Services Using dns-ns1 Using \u0001x\u0001"));
		assertEquals("", MITools.getContainer(" Using NetDomains"));
		assertEquals("", MITools.getContainer("cn=NetDomains,cn=a.com"));
		assertEquals("MX", MITools.ldapRecToRR("mxrec"));
		assertEquals("aaaarec", MITools.RRToLdapRec("AAAA"));
		assertNull(MITools.RRToLdapRec("XYZ"));
		assertEquals(268435455, MITools.getIntValue("268435455"));
		assertEquals(-1, MITools.getIntValue(""));
		assertEquals(-1, MITools.getIntValue("12a"));
	}

	@Test
	void textFieldsRefuseTheKeysTheirTypeOrCapRefuses() throws Exception {
		java.awt.Frame frame = new java.awt.Frame();
		MITextField number = new MITextField(10), text = new MITextField(10), capped = new MITextField(10);
		number.setTextType(MITextField.NUMBER);
		text.setTextType(MITextField.TEXT);
		capped.setTextLength(3);
		frame.setLayout(new java.awt.FlowLayout());
		frame.add(number);
		frame.add(text);
		frame.add(capped);
		java.awt.EventQueue.invokeAndWait(() -> {
			frame.pack();
			frame.setVisible(true);
		});
		try {
			DnsUi.keys(number, "1a2");
			DnsUi.keys(text, "a,b;c");
			DnsUi.keys(capped, "abcdef");
			assertEquals("12", number.getText());
			assertEquals("abc", text.getText());
			assertEquals("abc", capped.getText());
		} finally {
			frame.dispose();
		}
	}
}
