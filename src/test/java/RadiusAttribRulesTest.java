/*
 * Tests the RADIUS attribute option table and two dialogs. The attribute dialog lists stored
 * attributes by number and blanks the ones that are removed. The configuration dialog's OK button
 * checks a value and stores it. Helpers pick an option by its number and load values into it
 * before a dialog is built. Most tests need only a bare Frame as the dialog owner; the lease-pool
 * test opens a console session whose server holds a pool with one included and one excluded range.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Choice;
import java.awt.Frame;
import java.awt.List;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** How attribute values are quoted, parsed, range-checked and kept clear of lease pools. */
@Timeout(value = 30, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class RadiusAttribRulesTest {

	/**
	 * Searches a newly built RADIUSOptions list for the given number, and fails the test with that
	 * number when no option matches.
	 */
	static RADIUSAttrib option(int id) {
		for (Object o : new RADIUSOptions().GetOptions())
			if (((RADIUSAttrib) o).GetID() == id)
				return (RADIUSAttrib) o;
		throw new AssertionError(id);
	}

	/**
	 * Replaces the option's data with the values in the order given and returns the option, so it
	 * can go straight into a dialog constructor; passing no values gives an empty list.
	 */
	static RADIUSAttrib with(RADIUSAttrib option, String... values) {
		option.SetData(new Vector(Arrays.asList(values)));
		return option;
	}

	/** Presses OK of the configuration dialog of option; returns the error shown, or null. */
	static String ok(RADIUSConfigDlg dlg) throws Exception {
		// The OK button is looked up by its label rather than by a field name.
		return ConsoleFixture.press(dlg, ConsoleFixture.find(dlg, MIButton.class, "OK"));
	}

	@Test
	void optionsAreNamedAfterTheirNumberInAscendingOrder() {
		// Starting at 0 means the first number must be positive; each later number must be greater
		// than the one before it.
		int last = 0;
		for (Object o : new RADIUSOptions().GetOptions()) {
			RADIUSAttrib a = (RADIUSAttrib) o;
			assertEquals("attribute-aa-" + a.GetID(), a.GetLDAPAttrib());
			assertEquals(a.GetID(), RADIUSAttrib.GetIDFromString(a.GetListString()));
			assertTrue(a.GetID() > last, a.GetListString());
			// An option has a choice list exactly when its type is TYPE_CHOICE.
			assertEquals(a.GetType() == RADIUSAttrib.TYPE_CHOICE, a.GetChoices() != null, a.GetListString());
			last = a.GetID();
		}
		// A list string whose parenthesised part is not a number yields -1.
		assertEquals(-1, RADIUSAttrib.GetIDFromString("(x)  Bad"));
	}

	@Test
	void attributeDialogListsByNumberAndClearsWhatIsTakenAway() throws Exception {
		Frame frame = new Frame();
		try {
			RADIUSAttribDlg dlg = new RADIUSAttribDlg(frame);
			Hashtable data = new Hashtable();
			data.put("attribute-aa-18", new Vector(Arrays.asList("\"Hi\"")));
			data.put("attribute-aa-12", new Vector(Arrays.asList("1500")));
			// The comment key is not an attribute, so it is neither listed nor returned, which
			// leaves the result at size 2.
			data.put("comment", new Vector(Arrays.asList("not an attribute")));
			dlg.SetData(data);
			List sel = (List) ConsoleFixture.field(dlg, "m_selList");
			assertArrayEquals(new String[] { "(12)  Framed MTU", "(18)  Reply Message" }, sel.getItems());
			// Index 1 is Reply Message (18) because the list is sorted by number; once removed,
			// its key comes back holding one empty string instead of disappearing.
			sel.select(1);
			ConsoleFixture.press(dlg, ConsoleFixture.field(dlg, "m_selRem"));
			Hashtable out = dlg.GetData();
			assertEquals(Arrays.asList("1500"), out.get("attribute-aa-12"));
			assertEquals(Arrays.asList(""), out.get("attribute-aa-18"));
			assertEquals(2, out.size());
			dlg.dispose();
		} finally {
			frame.dispose();
		}
	}

	@Test
	void stringsAreQuotedAndChoicesKeptAsTheirCode() throws Exception {
		Frame frame = new Frame();
		try {
			// a list of reply messages: shown without quotes, stored with them
			RADIUSConfigDlg dlg = new RADIUSConfigDlg(frame, with(option(18), "\"Hello, world\""));
			assertArrayEquals(new String[] { "Hello, world" }, ((List) ConsoleFixture.field(dlg, "m_itemList")).getItems());
			ConsoleFixture.type(dlg, "m_optEdit", "Bye");
			ConsoleFixture.press(dlg, ConsoleFixture.field(dlg, "m_addBtn"));
			assertNull(ok(dlg));
			// The loaded value and the added one both come back quoted, in list order.
			assertEquals(Arrays.asList("\"Hello, world\"", "\"Bye\""), dlg.GetAttrib().GetData());

			// a single string may not be empty
			dlg = new RADIUSConfigDlg(frame, with(option(19)));
			assertEquals("String value cannot be empty.", ok(dlg));
			ConsoleFixture.type(dlg, "m_optEdit", "555 1234");
			assertNull(ok(dlg));
			assertEquals(Arrays.asList("\"555 1234\""), dlg.GetAttrib().GetData());

			// a choice shows its label and stores its code
			dlg = new RADIUSConfigDlg(frame, with(option(6), "2"));
			Choice choice = (Choice) ConsoleFixture.field(dlg, "m_optChoice");
			assertEquals("Framed", choice.getSelectedItem());
			choice.select("NAS Prompt");
			assertNull(ok(dlg));
			// NAS Prompt is stored as its code 7, just as code 2 was shown as Framed.
			assertEquals(Arrays.asList("7"), dlg.GetAttrib().GetData());
		} finally {
			frame.dispose();
		}
	}

	@Test
	void numbersOutsideTheirRangeAreRefused() throws Exception {
		Frame frame = new Frame();
		try {
			RADIUSConfigDlg dlg = new RADIUSConfigDlg(frame, with(option(12), "1500"));
			ConsoleFixture.type(dlg, "m_optEdit", "10");
			assertEquals("Value must be between 64 and 65535", ok(dlg));
			// The refused value leaves the stored 1500 untouched.
			assertEquals(Arrays.asList("1500"), dlg.GetAttrib().GetData());
			ConsoleFixture.type(dlg, "m_optEdit", "576");
			assertNull(ok(dlg));
			assertEquals(Arrays.asList("576"), dlg.GetAttrib().GetData());

			dlg = new RADIUSConfigDlg(frame, with(option(27)));
			ConsoleFixture.type(dlg, "m_optEdit", "3000000000");
			// 3000000000 is above 2147483647, the largest Java int.
			assertEquals("Value must be between 0 and 2147483647", ok(dlg));
			ConsoleFixture.type(dlg, "m_optEdit", "3600");
			assertNull(ok(dlg));
			assertEquals(Arrays.asList("3600"), dlg.GetAttrib().GetData());
		} finally {
			frame.dispose();
		}
	}

	@Test
	void framedAddressMayNotLieInALeasePoolRange() throws Exception {
		String pool = ConsoleFixture.add("Using LeasePools Using pool1", "leasepool", "cn=pool1", "network=10.0.0.0",
			"netmask=255.255.255.0", "ranges=10.0.0.10-10.0.0.19", "ranges=!10.0.0.30-10.0.0.39");
		try (ConsoleFixture f = new ConsoleFixture(3, pool)) {
			// 255.255.255.254 is the "from the NAS pool" choice
			RADIUSConfigDlg dlg = new RADIUSConfigDlg(f.ui, with(option(8), "4294967294"));
			assertTrue(((java.awt.Checkbox) ConsoleFixture.field(dlg, "m_usrRadio")).getState());
			ConsoleFixture.check(dlg, "m_defRadio");
			ConsoleFixture.type(dlg, "m_optAddr", "10.0.0.15");
			assertEquals("The IP Address: 10.0.0.15 specified in the attribute: (8) Framed IP Address, conflicts with the lease pool"
				+ " range: 10.0.0.10-10.0.0.19  located in the lease pool object: pool1.", ok(dlg));
			// an excluded range is free; the address is kept as one number
			ConsoleFixture.type(dlg, "m_optAddr", "10.0.0.35");
			assertNull(ok(dlg));
			assertEquals(Arrays.asList("167772195"), dlg.GetAttrib().GetData());
		}
	}
}
