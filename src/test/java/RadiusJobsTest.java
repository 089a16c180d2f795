/*
 * Drives the RADIUS service sheet, client sheet and RADIUS wizard through a ConsoleFixture built
 * from the SETUP store, then checks both the main window and the stored objects. Each test opens a
 * dialog from a menu or a table row, fills its fields by field name, presses buttons and reads
 * what press returns: an error text when the dialog refuses the input, null when it accepts it.
 * Once the dialogs close, f.send queries the store, and the reply is searched for
 * ";attribute;1;value;" pieces. Each test builds its own fixture in try-with-resources, so no test
 * sees another's objects.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** The RADIUS service, client and wizard jobs of the main window, each with two items and one mistake the code checks. */
@Timeout(value = 30, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class RadiusJobsTest extends RadiusUi {
	@Test
	void serviceSheetAddsServicesThenStartsOneAndDisablesItsStartup() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3, SETUP)) {
			MITreeNode root = select(f, null);
			// Both hosts get the same refusal first: the zone field is still empty, so OK must
			// report the missing domain name and leave the sheet open.
			for (String host : new String[] { "rd2", "rd3" }) {
				RADIUSSrvSheet s = f.menu(dfInfo.menu_newRadius, RADIUSSrvSheet.class);
				Object props = ConsoleFixture.field(s, "m_props");
				ConsoleFixture.type(props, "m_srvEdit", host);
				ConsoleFixture.type(props, "m_ipEdit", "10.0.1." + host.charAt(2));
				assertEquals("The domain name field cannot be empty", ConsoleFixture.press(s, s.m_okBtn));
				assertTrue(s.isShowing());
				ConsoleFixture.type(props, "m_zoneEdit", "a.com");
				assertNull(ConsoleFixture.press(s, s.m_okBtn));
				assertFalse(s.isShowing());
			}
			// rd1 comes from SETUP, and the tree lists the two new services after it.
			assertEquals("rd1,rd2,rd3", ConsoleFixture.names(root));
			// The service is read as radius-<dns name>, so rd3 in zone a.com is radius-rd3.a.com;
			// its port is expected to be 1812 although the sheet never typed one.
			String rd3 = f.send("Using Services Using radius-rd3.a.com Get");
			assertTrue(rd3.contains(";dnsname;1;rd3.a.com;") && rd3.contains(";ipaddress;1;10.0.1.3;")
				&& rd3.contains(";port;1;1812;"), rd3);

			select(f, "rd1");
			RADIUSSrvSheet s = f.menu(dfInfo.menu_ppt, RADIUSSrvSheet.class);
			s.SetCurrTab("Service");
			Object service = ConsoleFixture.field(s, "m_service");
			java.awt.Label status = (java.awt.Label) ConsoleFixture.field(service, "m_srvStatLbl");
			// SETUP gives rd1 no running state, so the service page first shows it as stopped.
			assertEquals("Stopped", status.getText());
			assertNull(ConsoleFixture.press(service, ConsoleFixture.field(service, "m_startBtn")));
			assertEquals("Running", status.getText());
			// The disabled startup choice is saved only by the sheet's OK, after the start button
			// has already taken effect.
			ConsoleFixture.check(service, "m_disabledRadio");
			assertNull(ConsoleFixture.press(s, s.m_okBtn));
			String st = f.send("Using Services With cn=rd1 With ?servicestatusradius=*,?servicestartupradius=* List");
			// Expects status 1 for the running service and startup 3 for the disabled choice.
			assertTrue(st.contains(";?servicestatusradius;1;1;") && st.contains(";?servicestartupradius;1;3;"), st);
		}
	}

	@Test
	void clientSheetAddsClientsWithAttributesAndLoginsThenEditsOne() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3, SETUP)) {
			select(f, "rd1");
			RADIUSClntSheet s = f.menu(dfInfo.menu_newRClient, RADIUSClntSheet.class);
			Object props = ConsoleFixture.field(s, "m_props");
			ConsoleFixture.type(props, "m_clntEdit", "nas1");
			ConsoleFixture.type(props, "m_nameEdit", "nas1.a.com");
			ConsoleFixture.type(props, "m_scrtEdit", "pw");
			// The verification differs only in letter case, so OK refuses it only if the
			// comparison is case-sensitive.
			ConsoleFixture.type(props, "m_verifyEdit", "pW");
			assertEquals("The shared secret and verification do not match", ConsoleFixture.press(s, s.m_okBtn));
			ConsoleFixture.type(props, "m_verifyEdit", "pw");
			// The attribute dialog opens from the properties page, and its configure dialog takes
			// the value Welcome for the item picked by "(18)". Both dialogs must close with OK for
			// the attribute to reach the sheet.
			RADIUSAttribDlg attrs = ConsoleFixture.pressOpen(props, ConsoleFixture.field(props, "m_attribBtn"), RADIUSAttribDlg.class);
			ConsoleFixture.pick(attrs, "m_availList", "(18)");
			RADIUSConfigDlg conf = ConsoleFixture.pressOpen(attrs, ConsoleFixture.field(attrs, "m_availConfig"), RADIUSConfigDlg.class);
			ConsoleFixture.type(conf, "m_optEdit", "Welcome");
			ConsoleFixture.press(conf, ConsoleFixture.field(conf, "m_addBtn"));
			assertNull(ConsoleFixture.press(conf, ConsoleFixture.find(conf, MIButton.class, "OK")));
			assertNull(ConsoleFixture.press(attrs, ConsoleFixture.find(attrs, MIButton.class, "OK")));
			// The when-possible DHCP choice is what the nas1 reply later shows as usedhcp 1.
			ConsoleFixture.check(ConsoleFixture.field(s, "m_dhcpOpt"), "m_whenPossRadio");
			Object users = ConsoleFixture.field(s, "m_users");
			// The doubled backslash in the literal is the same ubcname that SETUP gives jdoe.
			ConsoleFixture.pick(users, "m_availList", "MetaIP\\\\jdoe");
			ConsoleFixture.press(users, ConsoleFixture.field(users, "m_addBtn"));
			assertNull(ConsoleFixture.press(s, s.m_okBtn));

			s = f.menu(dfInfo.menu_newRClient, RADIUSClntSheet.class);
			props = ConsoleFixture.field(s, "m_props");
			ConsoleFixture.type(props, "m_clntEdit", "nas2");
			// nas2 is addressed by IP rather than by name, so its reply holds the typed address as
			// ipaddress.
			ConsoleFixture.check(props, "m_ipRadio");
			ConsoleFixture.type(props, "m_ipEdit", "10.0.0.9");
			ConsoleFixture.type(props, "m_scrtEdit", "pw2");
			ConsoleFixture.type(props, "m_verifyEdit", "pw2");
			assertNull(ConsoleFixture.press(s, s.m_okBtn));
			assertTrue(f.send(RD1 + " Using client-nas2 Get").contains(";ipaddress;1;10.0.0.9;"));
			// nas1 was given a host name, and that name itself is stored as its ipaddress.
			String nas1 = f.send(RD1 + " Using client-nas1 Get");
			assertTrue(nas1.contains(";ipaddress;1;nas1.a.com;") && nas1.contains(";sharedsecret;1;pw;")
				&& nas1.contains(";attribute-aa-18;1;\"Welcome\";") && nas1.contains(";usedhcp;1;1;")
				&& nas1.contains(";loginallowed;1;MetaIP\\\\jdoe;"), nas1);

			// nas1 again: its login taken away, the removal of its attribute cancelled
			s = f.openRow("nas1", RADIUSClntSheet.class);
			users = ConsoleFixture.field(s, "m_users");
			// jdoe is the only login nas1 holds, so the text MetaIP picks it.
			ConsoleFixture.pick(users, "m_selList", "MetaIP");
			ConsoleFixture.press(users, ConsoleFixture.field(users, "m_remBtn"));
			props = ConsoleFixture.field(s, "m_props");
			attrs = ConsoleFixture.pressOpen(props, ConsoleFixture.field(props, "m_attribBtn"), RADIUSAttribDlg.class);
			ConsoleFixture.pick(attrs, "m_selList", "(18)");
			ConsoleFixture.press(attrs, ConsoleFixture.field(attrs, "m_selRem"));
			// Cancel drops the removal made in this dialog, so the Welcome attribute must survive.
			// The login removal was made on the sheet itself, so the sheet's OK saves it.
			assertNull(ConsoleFixture.press(attrs, ConsoleFixture.find(attrs, MIButton.class, "Cancel")));
			assertNull(ConsoleFixture.press(s, s.m_okBtn));
			nas1 = f.send(RD1 + " Using client-nas1 Get");
			assertTrue(!nas1.contains("loginallowed") && nas1.contains(";attribute-aa-18;1;\"Welcome\";"), nas1);
		}
	}

	@Test
	void wizardCreatesServicesWithAClientOrARealm() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3, SETUP)) {
			MITreeNode root = select(f, null);
			// Each run is { host, host to retry with or null, choice radio }. The first run reuses
			// rd1, which SETUP already holds, so Finish must fail and the run retries as wc. The
			// second run adds wr with a realm and needs no retry.
			String[][] runs = { { "rd1", "wc", "m_clntRadio" }, { "wr", null, "m_rlmRadio" } };
			for (String[] run : runs) {
				RADIUSWiz w = f.menu(dfInfo.menu_radiusWiz, RADIUSWiz.class);
				Object srv = ConsoleFixture.field(w, "m_srvPage");
				ConsoleFixture.type(srv, "m_srvEdit", run[0]);
				ConsoleFixture.type(srv, "m_zoneEdit", "a.com");
				ConsoleFixture.type(srv, "m_ipEdit", "10.0.2.1");
				assertNull(ConsoleFixture.press(w, ConsoleFixture.find(w, MIButton.class, "Next >")));
				// The choice made here decides whether the next page filled is the client page or
				// the realm page.
				ConsoleFixture.check(ConsoleFixture.field(w, "m_chcePage"), run[2]);
				assertNull(ConsoleFixture.press(w, ConsoleFixture.find(w, MIButton.class, "Next >")));
				if (run[2].equals("m_clntRadio")) {
					Object clnt = ConsoleFixture.field(w, "m_clntPage");
					ConsoleFixture.type(clnt, "m_clntEdit", "nas9");
					ConsoleFixture.type(clnt, "m_nameEdit", "nas9.a.com");
					ConsoleFixture.type(clnt, "m_scrtEdit", "x");
					ConsoleFixture.type(clnt, "m_verifyEdit", "x");
				} else {
					Object rlm = ConsoleFixture.field(w, "m_rlmPage");
					ConsoleFixture.type(rlm, "m_realmEdit", "home");
					ConsoleFixture.type(rlm, "m_aliasEdit", "house");
					ConsoleFixture.press(rlm, ConsoleFixture.field(rlm, "m_addBtn"));
				}
				assertNull(ConsoleFixture.press(w, ConsoleFixture.find(w, MIButton.class, "Next >")));
				if (run[1] != null) {
					// a service of that host name is there already: back to the first page
					assertEquals("A Meta IP object already exists for the service rd1", ConsoleFixture.press(w, ConsoleFixture.find(w, MIButton.class, "Finish")));
					assertNull(ConsoleFixture.press(w, ConsoleFixture.find(w, MIButton.class, "< Back")));
					assertNull(ConsoleFixture.press(w, ConsoleFixture.find(w, MIButton.class, "< Back")));
					// srv is the service page read before the Next presses. Renaming the host
					// there to run[1] clears the clash, and the three Next presses bring the
					// wizard forward again to Finish.
					ConsoleFixture.type(srv, "m_srvEdit", run[1]);
					for (int i = 0; i < 3; i++)
						assertNull(ConsoleFixture.press(w, ConsoleFixture.find(w, MIButton.class, "Next >")));
				}
				assertNull(ConsoleFixture.press(w, ConsoleFixture.find(w, MIButton.class, "Finish")));
				assertFalse(w.isShowing());
			}
			// Only wc and wr are added; the refused rd1 run created nothing.
			assertEquals("rd1,wc,wr", ConsoleFixture.names(root));
			String client = f.send("Using Services Using radius-wc.a.com Using client-nas9 Get");
			// Unlike nas1, the wizard's client is expected with usedhcp 0.
			assertTrue(client.contains(";ipaddress;1;nas9.a.com;") && client.contains(";usedhcp;1;0;"), client);
			assertTrue(f.send("Using Services Using radius-wr.a.com Using realm-home Get").contains(";aliases;1;house;"));
		}
	}
}
