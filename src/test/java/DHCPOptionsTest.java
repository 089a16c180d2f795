import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Frame;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class DHCPOptionsTest {

	/** Every dfInfo row is offered once, and its list string maps back to the row's attribute. */
	@Test
	void everyOptionMapsBackToItsAttributeWithATypeTheConfigDialogEdits() {
		Vector opts = new DHCPOptions().GetOptions();
		assertEquals(dfInfo.dhcpOpts.length, opts.size());
		for (int i = 0; i < opts.size(); i++) {
			DHCPOpt opt = (DHCPOpt) opts.elementAt(i);
			assertEquals(dfInfo.dhcpOpts[i][0], MITools.getFirstIndex(dfInfo.dhcpOpts, opt.GetListString()));
			int t = opt.GetType();
			assertTrue(t >= DHCPOptions.TYPE_BOOL && t <= DHCPOptions.TYPE_SEIPLIST || t == DHCPOptions.TYPE_UNKNOWN,
					opt.GetListString() + " type " + t);
			if (t == DHCPOptions.TYPE_CHOICE)
				assertFalse(opt.GetChoices().isEmpty(), opt.GetListString());
		}
		// numbered rows keep their number, the server parameters have none
		DHCPOpt router = (DHCPOpt) opts.elementAt(9);
		assertEquals(3, router.GetID());
		assertEquals("Router", router.GetTitle());
		assertEquals(-1, ((DHCPOpt) opts.elementAt(0)).GetID());
		assertEquals(DHCPOptions.TYPE_IPLIST, router.GetType());
	}

	/** The class filter of DHCPOptDlg.SetAvailList: type 11 shows all, each option is in one class. */
	@Test
	void eachOptionFallsInOneClassAndAllOptionsShowsThemAll() {
		DHCPOptions o = new DHCPOptions();
		Vector classes = o.GetClasses();
		Vector opts = o.GetOptions();
		int all = -1;
		int[] seen = new int[opts.size()];
		for (int c = 0; c < classes.size(); c++) {
			DHCPOptClass cls = (DHCPOptClass) classes.elementAt(c);
			if (cls.GetTitle().equals("All Options")) {
				all = cls.GetType();
				continue;
			}
			int n = 0;
			for (int i = 0; i < opts.size(); i++)
				if (((DHCPOpt) opts.elementAt(i)).GetClass() == cls.GetType()) {
					seen[i]++;
					n++;
				}
			assertTrue(n > 0, cls.GetTitle() + " is empty");
		}
		assertEquals(DHCPOptions.ALL_OPTIONS, all);
		for (int i = 0; i < seen.length; i++)
			assertEquals(1, seen[i], ((DHCPOpt) opts.elementAt(i)).GetListString());
	}

	/** The dialog opens on "All Options" and splits them by the options the object already has. */
	@Test
	void dialogListsSetOptionsAsSelectedAndTheRestAsAvailable() {
		Frame f = new Frame();
		try {
			Hashtable set = new Hashtable();
			set.put("option-routers", new String[] { "10.0.0.1" });
			Hashtable inh = new Hashtable();
			inh.put("filename-opt", new String[] { "boot" });
			DHCPOptDlg dlg = new DHCPOptDlg(f, set, null, inh);
			assertArrayEquals(new String[] { "(003) Router" }, dlg.m_selList.getItems());
			assertEquals(dfInfo.dhcpOpts.length - 1, dlg.m_availList.getItemCount());
			assertArrayEquals(new String[] { "File Name" }, dlg.m_inhList.getItems());
			dlg.dispose();
		} finally {
			f.dispose();
		}
	}

	/** A stored option the user removes stays out of the selected list when another class is shown, and is deleted. */
	@Test
	void aRemovedStoredOptionStaysRemovedWhenTheClassChanges() throws Exception {
		Frame f = new Frame();
		try {
			Hashtable set = new Hashtable();
			set.put("option-routers", new String[] { "10.0.0.1" });
			DHCPOptDlg dlg = new DHCPOptDlg(f, set, null, new Hashtable());
			assertNotNull(ConsoleFixture.open(() -> dlg.setVisible(true), DHCPOptDlg.class));
			dlg.m_selList.select(0);
			ConsoleFixture.mouse(ConsoleFixture.find(dlg, Component.class, "Remove"));
			assertEquals(0, dlg.m_selList.getItemCount());
			ConsoleFixture.choose(dlg, "m_grpChoice", "Vendor Extensions");
			assertEquals(0, dlg.m_selList.getItemCount());
			assertTrue(Arrays.asList(dlg.m_availList.getItems()).contains("(003) Router"));
			assertTrue(dlg.opt_del.containsKey("option-routers"));
			ConsoleFixture.close(dlg);
		} finally {
			f.dispose();
		}
	}
}
