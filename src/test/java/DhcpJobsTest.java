/*
 * Three tests each build a ConsoleFixture from SETUP, reach the DHCP node through the inherited
 * dhcpRoot, and open a sheet, dialog or wizard from a menu entry. They fill private page fields
 * found by name, press buttons through act, which returns the messages shown during the press, and
 * then query the store with send to check the saved attributes. No state is shared between tests,
 * and each fixture is closed when its try block ends.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The DHCP server jobs and the DHCP wizard as a user runs them from the main window, behind the
 * registration check, against the stand-in: each opens the console's own sheet or dialog, fills it,
 * presses its buttons and reads the store back. The lease jobs are in DhcpLeaseJobsTest.
 */
@Timeout(60)
class DhcpJobsTest extends DhcpUi {
	@Test
	void newServersWithAnOptionAFilterAndAFailoverPartner() throws Exception {
		// try-with-resources closes the fixture, so each test starts again from SETUP alone and
		// sees nothing another test saved.
		try (ConsoleFixture f = new ConsoleFixture(3, SETUP)) {
			dhcpRoot(f);
			DHCPSrvSheet sheet = f.menu(dfInfo.menu_newDhcp, DHCPSrvSheet.class);
			// The sheet keeps its pages in private fields, so typing targets the page object
			// rather than the sheet itself.
			Object props = ConsoleFixture.field(sheet, "m_props");
			ConsoleFixture.type(props, "m_nameEdit", "dh3");
			ConsoleFixture.type(props, "m_dmEdit", "a.com");
			// the address is still missing
			assertEquals(List.of("The IP Address field cannot be empty."), ConsoleFixture.act(sheet, "m_okBtn"));
			// A failed check leaves the sheet open, which lets the test fill the address and press
			// OK again on the same sheet.
			assertTrue(sheet.isShowing());
			ConsoleFixture.type(props, "m_ipEdit", "10.0.0.4");

			Object filter = ConsoleFixture.field(sheet, "m_filter");
			ConsoleFixture.type(filter, "m_valEdit", "MSFT");
			ConsoleFixture.fire(filter, "m_addBtn");

			DHCPOptDlg opts = ConsoleFixture.pressOpen(props, "m_optBtn", DHCPOptDlg.class);
			// The option is picked by its list string rather than a fixed position, so the test
			// does not depend on the order of the available list.
			opts.m_availList.select(List.of(opts.m_availList.getItems()).indexOf("(015) Domain Name"));
			DHCPConfigDlg cfg = ConsoleFixture.pressOpen(opts, "m_availConfig", DHCPConfigDlg.class);
			ConsoleFixture.type(cfg, "m_optEdit", "a.com");
			// An empty list means OK showed no message, after which the option moves from the
			// available list to the selected one.
			assertEquals(List.of(), ConsoleFixture.act(cfg, "m_okBtn"));
			assertEquals(List.of("(015) Domain Name"), List.of(opts.m_selList.getItems()));
			assertEquals(List.of(), ConsoleFixture.act(opts, "m_okBtn"));

			sheet.SetCurrTab("Service");
			Object service = ConsoleFixture.field(sheet, "m_service");
			// Polls until the Service page holds the address typed on the Properties page, so the
			// startup radio is set only once the page has loaded.
			assertTrue(ConsoleFixture.waitFor(() -> "10.0.0.4".equals(((DHCPServicePage) service).m_ip)));
			ConsoleFixture.check(service, "m_disabledRadio");

			// Both the Properties and Service pages are saved together by this single OK, as the
			// checks on dh3 below show.
			assertEquals(List.of(), ConsoleFixture.act(sheet, "m_okBtn"));
			assertFalse(sheet.isShowing());
			String dh3 = f.send("Using Services Using dhcp-dh3.a.com Get");
			assertTrue(dh3.contains(";ipaddress;1;10.0.0.4;"), dh3);
			assertTrue(dh3.contains(";option-domain-name;1;a.com;"), dh3);
			assertTrue(dh3.contains(";expression;1;process if hw-addr is-equal \"MSFT\";"), dh3);
			// A server saved without the backup radio is stored with the standalone role.
			assertTrue(dh3.contains(";role;1;standalone;"), dh3);
			assertTrue(f.column(2).contains("dh3"), f.column(2));
			assertTrue(f.send("Using Services With objectclass=DHCPservice With ipaddress=10.0.0.4 With ?servicestartupDHCP=* LIST")
				.contains(";?servicestartupdhcp;1;3;"));

			// dh4 is made the backup of dh3, which becomes its primary
			DHCPSrvSheet backup = f.menu(dfInfo.menu_newDhcp, DHCPSrvSheet.class);
			Object bprops = ConsoleFixture.field(backup, "m_props");
			ConsoleFixture.type(bprops, "m_nameEdit", "dh4");
			ConsoleFixture.type(bprops, "m_dmEdit", "a.com");
			ConsoleFixture.type(bprops, "m_ipEdit", "10.0.0.5");
			// m_priChoice lists existing servers, so dh3 has to be saved first before it can be
			// picked as the primary.
			ConsoleFixture.check(bprops, "m_backRadio");
			((MIChoice) ConsoleFixture.field(bprops, "m_priChoice")).select("dh3.a.com");
			assertEquals(List.of(), ConsoleFixture.act(backup, "m_okBtn"));
			String dh4 = f.send("Using Services Using dhcp-dh4.a.com Get");
			assertTrue(dh4.contains(";role;1;backup;") && dh4.contains(";peername;1;dh3.a.com;"), dh4);
			// the peer address with its octets reversed: 10.0.0.4
			assertTrue(dh4.contains(";registry-peerserver;1;67108874;"), dh4);
			// Saving the backup also rewrites the primary's role and peer, so dh3 is read again
			// from the store.
			dh3 = f.send("Using Services Using dhcp-dh3.a.com Get");
			assertTrue(dh3.contains(";role;1;primary;") && dh3.contains(";peername;1;dh4.a.com;"), dh3);
		}
	}

	@Test
	void serverServiceStartsAndDdnsRightsGoToTheZone() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3, SETUP)) {
			f.select(ConsoleFixture.child(dhcpRoot(f), "dh1"));
			// Tree focus makes the Properties menu act on the selected dh1 node instead of a table
			// row.
			f.ui.isTreeFocus = true;
			DHCPSrvSheet sheet = f.menu(dfInfo.menu_ppt, DHCPSrvSheet.class);
			sheet.SetCurrTab("Service");
			Object service = ConsoleFixture.field(sheet, "m_service");
			java.awt.Label status = (java.awt.Label) ConsoleFixture.field(service, "m_srvStatLbl");
			// The status label is filled asynchronously, so the test waits for Stopped before
			// pressing Start.
			assertTrue(ConsoleFixture.waitFor(() -> status.getText().equals("Stopped")), status.getText());
			ConsoleFixture.fire(service, "m_startBtn");
			// There is no wait here: the label already reads Running once the start press has
			// returned.
			assertEquals("Running", status.getText());
			assertTrue(f.send("Using Services With objectclass=DHCPservice With ipaddress=10.0.0.2 With ?servicestatusDHCP=* LIST")
				.contains(";?servicestatusdhcp;1;1;"));

			sheet.SetCurrTab("Properties");
			Object props = ConsoleFixture.field(sheet, "m_props");
			ConsoleFixture.check(props, "m_ddnsCheck");
			DDNSConfigDlg ddns = ConsoleFixture.pressOpen(props, "m_ddnsBtn", DDNSConfigDlg.class);
			assertEquals(List.of(), ConsoleFixture.act(ddns, "m_okBtn"));
			// The zone grant is written when the DDNS dialog's OK is pressed; it is checked before
			// the sheet is cancelled and does not rely on the sheet's own OK.
			assertTrue(f.send("Using NetDomains Using a.com Get").contains(";allowupdate;1;10.0.0.2;"));
			ConsoleFixture.fire(sheet, "m_cancelBtn");
			assertFalse(sheet.isShowing());
		}
	}

	@Test
	void wizardPagesCheckTheirFieldsAndReachTheRanges() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3, SETUP)) {
			dhcpRoot(f);
			DHCPWiz wiz = f.menu(dfInfo.menu_dhcpWiz, DHCPWiz.class);
			Object srv = ConsoleFixture.field(wiz, "m_srvPage");
			ConsoleFixture.type(srv, "m_nameEdit", "dh5");
			ConsoleFixture.type(srv, "m_dmEdit", "a.com");
			// In the wizard m_helpBtn moves to the next page, and its label becomes Finish on the
			// last page; here the server page refuses to move on without an address.
			assertEquals(List.of("The IP Address field cannot be empty."), ConsoleFixture.act(wiz, "m_helpBtn"));
			ConsoleFixture.type(srv, "m_ipEdit", "10.0.5.1");
			assertEquals(List.of(), ConsoleFixture.act(wiz, "m_helpBtn"));
			Object lp = ConsoleFixture.field(wiz, "m_lpPage");
			ConsoleFixture.type(lp, "m_nameEdit", "pool5");
			ConsoleFixture.type(lp, "m_netEdit", "10.0.5.0");
			ConsoleFixture.type(lp, "m_maskEdit", "255.255.255.0");
			assertEquals(List.of(), ConsoleFixture.act(wiz, "m_helpBtn"));
			Object lp2 = ConsoleFixture.field(wiz, "m_lp2ndPage");
			assertEquals("10.0.5.1", ((MIIPPanel) ConsoleFixture.field(lp2, "m_startEdit")).getText());
			assertEquals("10.0.5.254", ((MIIPPanel) ConsoleFixture.field(lp2, "m_endEdit")).getText());
			ConsoleFixture.type(lp2, "m_startEdit", "10.0.5.50");
			ConsoleFixture.type(lp2, "m_endEdit", "10.0.5.10");
			// A start above the end is rejected by the include button, with the same message that
			// MITools.checkContinue returns.
			assertEquals(List.of("The Ending IP address must be greater than or equal the Starting IP address."),
				ConsoleFixture.act(lp2, "m_incBtn"));
			ConsoleFixture.type(lp2, "m_startEdit", "10.0.5.10");
			ConsoleFixture.type(lp2, "m_endEdit", "10.0.5.50");
			assertEquals(List.of(), ConsoleFixture.act(lp2, "m_incBtn"));
			assertEquals("Finish", ((MIButton) ConsoleFixture.field(wiz, "m_helpBtn")).getLabel());
			// Finish sends the commands whose literals are hidden (DHCPWiz.finish), so it ends here
			wiz.dispose();
		}
	}
}
