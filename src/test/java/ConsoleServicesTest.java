/*
 * Exercises the Update and Restart and Start/Stop dialogs against a fixture seeded with one DNS
 * service serving zone a.com and one DHCP service with pool1. Each dialog lists both services and
 * refuses an action when nothing is selected. After Select All, runToResult presses the action,
 * waits for the UpdateResult window to finish and returns its log. Service state is then checked
 * by reading the servicestatus attributes back through status.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.List;
import java.awt.TextArea;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(60)
class ConsoleServicesTest {

	static final String[] SETUP = {
		ConsoleFixture.add("Using Services Using dns-ns1.a.com", "dnsService,objectclass=service",
			"cn=ns1", "dnsname=ns1.a.com", "ipaddress=10.0.0.1"),
		ConsoleFixture.add("Using NetDomains Using a.com", "netdomain", "cn=a.com", "hostserver=ns1.a.com"),
		ConsoleFixture.add("Using Services Using dhcp-dh1.a.com", "dhcpService,objectclass=service",
			"cn=dh1", "dnsname=dh1.a.com", "ipaddress=10.0.0.2"),
		ConsoleFixture.add("Using LeasePools Using pool1", "leasepool", "cn=pool1", "hostserver=dh1.a.com",
			"network=10.0.0.0", "netmask=255.255.255.0", "ranges=10.0.0.10-10.0.0.19"),
	};

	/**
	 * Sends a GETEX that asks for ?servicestatus plus kind and returns that attribute's value. For
	 * example, svc "dhcp-dh1.a.com" and kind "dhcp" read ?servicestatusdhcp, which is "1" after a
	 * start and "2" after a stop.
	 */
	static String status(ConsoleFixture f, String svc, String kind) {
		return ConsoleFixture.values(f.read("Using Services Using " + svc + " With ?servicestatus" + kind + "=* GETEX"),
			"?servicestatus" + kind);
	}

	/** Presses label, which hides the dialog and runs the work under a result window; returns its text when done. */
	static String runToResult(MIDialog dlg, String label) throws Exception {
		// clickOpen presses the button and returns the result window that opens.
		UpdateResult result = ConsoleFixture.clickOpen(dlg, label, UpdateResult.class);
		assertNotNull(result);
		MIButton close = ConsoleFixture.find(result, MIButton.class, "Close");
		// Close counts as finished once it becomes enabled, so the log is read only after the work
		// is done.
		assertTrue(ConsoleFixture.waitFor(close::isEnabled));
		String text = ConsoleFixture.find(result, TextArea.class, null).getText();
		ConsoleFixture.click(result, "Close");
		ConsoleFixture.close(result);
		// The action dialog has to be disposed, not merely hidden.
		assertFalse(dlg.isDisplayable());
		return text;
	}

	@Test
	void updateAndRestartSendsTheConfigurationAndRestartsTheServices() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3, SETUP)) {
			UpdateShow dlg = f.menu(dfInfo.menu_update, UpdateShow.class);
			List list = ConsoleFixture.find(dlg, List.class, null);
			assertEquals("ns1.a.com (DNS),dh1.a.com (DHCP)", String.join(",", list.getItems()));
			// nothing selected
			MIErrorDlg none = ConsoleFixture.clickOpen(dlg, "Update and Restart", MIErrorDlg.class);
			assertNotNull(none);
			ConsoleFixture.close(none);
			ConsoleFixture.click(dlg, "Select All");
			// The log must show the zone statement built for a.com and one exported entry, pool1,
			// for the DHCP service.
			String text = runToResult(dlg, "Update and Restart");
			assertTrue(text.contains("zone \"a.com\" { type master; };"), text);
			assertTrue(text.contains("OK Exported 1 entries to dhcp-dh1.a.com"), text);
			assertTrue(text.endsWith("Finish Update"), text);
			// The update also stamps lastupdate on the zone entry.
			assertNotNull(ConsoleFixture.values(f.read("Using NetDomains Using a.com Get"), "lastupdate"));

			UpdateShow all = f.menu(dfInfo.menu_updateAll, UpdateShow.class);
			ConsoleFixture.click(all, "Select All");
			// The update-all menu opens a second UpdateShow, and its Restart sets both services to
			// status "1".
			text = runToResult(all, "Restart");
			assertTrue(text.endsWith("Finish ReStart"), text);
			assertEquals("1", status(f, "dns-ns1.a.com", "dns"));
			assertEquals("1", status(f, "dhcp-dh1.a.com", "dhcp"));
		}
	}

	@Test
	void startStopRunsTheChosenServices() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3, SETUP)) {
			StartStopShowDlg dlg = f.menu(dfInfo.menu_startStop, StartStopShowDlg.class);
			List list = ConsoleFixture.find(dlg, List.class, null);
			assertEquals(2, list.getItemCount());
			MIErrorDlg none = ConsoleFixture.clickOpen(dlg, "Start", MIErrorDlg.class);
			assertNotNull(none);
			ConsoleFixture.close(none);
			ConsoleFixture.click(dlg, "Select All");
			String text = runToResult(dlg, "Start");
			assertTrue(text.contains("Starting the DNS service on 10.0.0.1\nOK The DNS service on 10.0.0.1 is running"), text);
			assertTrue(text.endsWith("Finished Starting Services"), text);
			assertEquals("1", status(f, "dns-ns1.a.com", "dns"));
			assertEquals("1", status(f, "dhcp-dh1.a.com", "dhcp"));

			StartStopShowDlg stop = f.menu(dfInfo.menu_startStop, StartStopShowDlg.class);
			// Index 1 is the DHCP service, so only dh1 turns to "2" while ns1 stays "1".
			ConsoleFixture.find(stop, List.class, null).select(1);
			text = runToResult(stop, "Stop");
			assertTrue(text.endsWith("Finished Stopping Services"), text);
			assertEquals("1", status(f, "dns-ns1.a.com", "dns"));
			assertEquals("2", status(f, "dhcp-dh1.a.com", "dhcp"));
		}
	}
}
