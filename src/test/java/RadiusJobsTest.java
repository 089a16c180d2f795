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
			for (String host : new String[] { "rd2", "rd3" }) {
				RADIUSSrvSheet s = menu(f, dfInfo.menu_newRadius, RADIUSSrvSheet.class);
				Object props = field(s, "m_props");
				type(props, "m_srvEdit", host);
				type(props, "m_ipEdit", "10.0.1." + host.charAt(2));
				assertEquals("The domain name field cannot be empty", press(s, s.m_okBtn));
				assertTrue(s.isShowing());
				type(props, "m_zoneEdit", "a.com");
				assertNull(press(s, s.m_okBtn));
				assertFalse(s.isShowing());
			}
			assertEquals("rd1,rd2,rd3", names(root));
			String rd3 = f.send("Using Services Using radius-rd3.a.com Get");
			assertTrue(rd3.contains(";dnsname;1;rd3.a.com;") && rd3.contains(";ipaddress;1;10.0.1.3;")
				&& rd3.contains(";port;1;1812;"), rd3);

			select(f, "rd1");
			RADIUSSrvSheet s = menu(f, dfInfo.menu_ppt, RADIUSSrvSheet.class);
			s.SetCurrTab("Service");
			Object service = field(s, "m_service");
			java.awt.Label status = (java.awt.Label) field(service, "m_srvStatLbl");
			assertEquals("Stopped", status.getText());
			assertNull(press(service, field(service, "m_startBtn")));
			assertEquals("Running", status.getText());
			choose(service, "m_disabledRadio");
			assertNull(press(s, s.m_okBtn));
			String st = f.send("Using Services With cn=rd1 With ?servicestatusradius=*,?servicestartupradius=* List");
			assertTrue(st.contains(";?servicestatusradius;1;1;") && st.contains(";?servicestartupradius;1;3;"), st);
		}
	}

	@Test
	void clientSheetAddsClientsWithAttributesAndLoginsThenEditsOne() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3, SETUP)) {
			select(f, "rd1");
			RADIUSClntSheet s = menu(f, dfInfo.menu_newRClient, RADIUSClntSheet.class);
			Object props = field(s, "m_props");
			type(props, "m_clntEdit", "nas1");
			type(props, "m_nameEdit", "nas1.a.com");
			type(props, "m_scrtEdit", "pw");
			type(props, "m_verifyEdit", "pW");
			assertEquals("The shared secret and verification do not match", press(s, s.m_okBtn));
			type(props, "m_verifyEdit", "pw");
			RADIUSAttribDlg attrs = pressOpen(props, field(props, "m_attribBtn"), RADIUSAttribDlg.class);
			pick(attrs, "m_availList", "(18)");
			RADIUSConfigDlg conf = pressOpen(attrs, field(attrs, "m_availConfig"), RADIUSConfigDlg.class);
			type(conf, "m_optEdit", "Welcome");
			press(conf, field(conf, "m_addBtn"));
			assertNull(press(conf, button(conf, "OK")));
			assertNull(press(attrs, button(attrs, "OK")));
			choose(field(s, "m_dhcpOpt"), "m_whenPossRadio");
			Object users = field(s, "m_users");
			pick(users, "m_availList", "MetaIP\\\\jdoe");
			press(users, field(users, "m_addBtn"));
			assertNull(press(s, s.m_okBtn));

			s = menu(f, dfInfo.menu_newRClient, RADIUSClntSheet.class);
			props = field(s, "m_props");
			type(props, "m_clntEdit", "nas2");
			choose(props, "m_ipRadio");
			type(props, "m_ipEdit", "10.0.0.9");
			type(props, "m_scrtEdit", "pw2");
			type(props, "m_verifyEdit", "pw2");
			assertNull(press(s, s.m_okBtn));
			assertTrue(f.send(RD1 + " Using client-nas2 Get").contains(";ipaddress;1;10.0.0.9;"));
			String nas1 = f.send(RD1 + " Using client-nas1 Get");
			assertTrue(nas1.contains(";ipaddress;1;nas1.a.com;") && nas1.contains(";sharedsecret;1;pw;")
				&& nas1.contains(";attribute-aa-18;1;\"Welcome\";") && nas1.contains(";usedhcp;1;1;")
				&& nas1.contains(";loginallowed;1;MetaIP\\\\jdoe;"), nas1);

			// nas1 again: its login taken away, the removal of its attribute cancelled
			s = openRow(f, "nas1", RADIUSClntSheet.class);
			users = field(s, "m_users");
			pick(users, "m_selList", "MetaIP");
			press(users, field(users, "m_remBtn"));
			props = field(s, "m_props");
			attrs = pressOpen(props, field(props, "m_attribBtn"), RADIUSAttribDlg.class);
			pick(attrs, "m_selList", "(18)");
			press(attrs, field(attrs, "m_selRem"));
			assertNull(press(attrs, button(attrs, "Cancel")));
			assertNull(press(s, s.m_okBtn));
			nas1 = f.send(RD1 + " Using client-nas1 Get");
			assertTrue(!nas1.contains("loginallowed") && nas1.contains(";attribute-aa-18;1;\"Welcome\";"), nas1);
		}
	}

	@Test
	void wizardCreatesServicesWithAClientOrARealm() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3, SETUP)) {
			MITreeNode root = select(f, null);
			String[][] runs = { { "rd1", "wc", "m_clntRadio" }, { "wr", null, "m_rlmRadio" } };
			for (String[] run : runs) {
				RADIUSWiz w = menu(f, dfInfo.menu_radiusWiz, RADIUSWiz.class);
				Object srv = field(w, "m_srvPage");
				type(srv, "m_srvEdit", run[0]);
				type(srv, "m_zoneEdit", "a.com");
				type(srv, "m_ipEdit", "10.0.2.1");
				assertNull(press(w, button(w, "Next >")));
				choose(field(w, "m_chcePage"), run[2]);
				assertNull(press(w, button(w, "Next >")));
				if (run[2].equals("m_clntRadio")) {
					Object clnt = field(w, "m_clntPage");
					type(clnt, "m_clntEdit", "nas9");
					type(clnt, "m_nameEdit", "nas9.a.com");
					type(clnt, "m_scrtEdit", "x");
					type(clnt, "m_verifyEdit", "x");
				} else {
					Object rlm = field(w, "m_rlmPage");
					type(rlm, "m_realmEdit", "home");
					type(rlm, "m_aliasEdit", "house");
					press(rlm, field(rlm, "m_addBtn"));
				}
				assertNull(press(w, button(w, "Next >")));
				if (run[1] != null) {
					// a service of that host name is there already: back to the first page
					assertEquals("A Meta IP object already exists for the service rd1", press(w, button(w, "Finish")));
					assertNull(press(w, button(w, "< Back")));
					assertNull(press(w, button(w, "< Back")));
					type(srv, "m_srvEdit", run[1]);
					for (int i = 0; i < 3; i++)
						assertNull(press(w, button(w, "Next >")));
				}
				assertNull(press(w, button(w, "Finish")));
				assertFalse(w.isShowing());
			}
			assertEquals("rd1,wc,wr", names(root));
			String client = f.send("Using Services Using radius-wc.a.com Using client-nas9 Get");
			assertTrue(client.contains(";ipaddress;1;nas9.a.com;") && client.contains(";usedhcp;1;0;"), client);
			assertTrue(f.send("Using Services Using radius-wr.a.com Using realm-home Get").contains(";aliases;1;house;"));
		}
	}
}
