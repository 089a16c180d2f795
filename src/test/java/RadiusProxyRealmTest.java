/*
 * Drives the RADIUS proxy and realm sheets against the rd1 service of the SETUP store, then checks
 * what the store holds afterwards. Both tests run into the rule that proxy, realm and alias names
 * must be unique within one service, using the up1 proxy from SETUP as the clash. Each then
 * corrects the name and saves.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** The RADIUS proxy and realm jobs of the main window, each with two items and one mistake the code checks. */
@Timeout(value = 30, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class RadiusProxyRealmTest extends RadiusUi {
	@Test
	void proxySheetAddsProxiesAndMovesTheDefaultMethod() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3, SETUP)) {
			select(f, "rd1");
			RADIUSPrxySheet s = f.menu(dfInfo.menu_newRProxy, RADIUSPrxySheet.class);
			Object props = ConsoleFixture.field(s, "m_props");
			ConsoleFixture.type(props, "m_prxyEdit", "up1");
			ConsoleFixture.type(props, "m_nameEdit", "up2.b.com");
			ConsoleFixture.type(props, "m_timeEdit", "20");
			ConsoleFixture.type(props, "m_scrtEdit", "k");
			ConsoleFixture.type(props, "m_verifyEdit", "k");
			// Marking up2 as the default authentication method must take that mark away from up1,
			// which SETUP created with defAuthMeth=1; the last assertion checks this.
			ConsoleFixture.check(props, "m_DefaultChk");
			assertEquals("The name you provided 'up1' exists as either a proxy, realm, or alias name within an object within this service.",
				ConsoleFixture.press(s, s.m_okBtn));
			ConsoleFixture.type(props, "m_prxyEdit", "up2");
			assertNull(ConsoleFixture.press(s, s.m_okBtn));

			s = f.menu(dfInfo.menu_newRProxy, RADIUSPrxySheet.class);
			props = ConsoleFixture.field(s, "m_props");
			ConsoleFixture.type(props, "m_prxyEdit", "up3");
			// up3 is addressed by IP and marked as fallback rather than as default.
			ConsoleFixture.check(props, "m_ipRadio");
			ConsoleFixture.type(props, "m_ipEdit", "10.0.0.10");
			ConsoleFixture.type(props, "m_timeEdit", "5");
			ConsoleFixture.type(props, "m_scrtEdit", "k");
			ConsoleFixture.type(props, "m_verifyEdit", "k");
			ConsoleFixture.check(props, "m_FallbkChk");
			assertNull(ConsoleFixture.press(s, s.m_okBtn));

			String up2 = f.send(RD1 + " Using proxy-up2 Get");
			assertTrue(up2.contains(";ipaddress;1;up2.b.com;") && up2.contains(";clienttimeout;1;20;")
				&& up2.contains(";defauthmeth;1;1;"), up2);
			assertTrue(f.send(RD1 + " Using proxy-up3 Get").contains(";fallbkauthmeth;1;1;"));
			assertFalse(f.send(RD1 + " Using proxy-up1 Get").contains("defauthmeth"));
		}
	}

	@Test
	void realmSheetAddsRealmsWithAliasesNoOtherObjectUses() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3, SETUP)) {
			select(f, "rd1");
			RADIUSRlmSheet s = f.menu(dfInfo.menu_newRRealm, RADIUSRlmSheet.class);
			Object props = ConsoleFixture.field(s, "m_props");
			ConsoleFixture.type(props, "m_realmEdit", "corp");
			for (String alias : new String[] { "UP1", "Corp-East" }) {
				// Add accepts each alias at once. The clash with proxy up1 shows only at OK, and
				// the message names the alias in lower case although UP1 was typed.
				ConsoleFixture.type(props, "m_aliasEdit", alias);
				assertNull(ConsoleFixture.press(props, ConsoleFixture.field(props, "m_addBtn")));
			}
			assertTrue(ConsoleFixture.press(s, s.m_okBtn).startsWith("An Alias name you provided 'up1' exists"));
			// Removing the clashing alias leaves only Corp-East, which is stored as corp-east.
			ConsoleFixture.pick(props, "m_aliasList", "up1");
			ConsoleFixture.press(props, ConsoleFixture.field(props, "m_remBtn"));
			assertNull(ConsoleFixture.press(s, s.m_okBtn));

			s = f.menu(dfInfo.menu_newRRealm, RADIUSRlmSheet.class);
			props = ConsoleFixture.field(s, "m_props");
			ConsoleFixture.type(props, "m_realmEdit", "lab");
			ConsoleFixture.type(props, "m_commentEdit", "test lab");
			assertNull(ConsoleFixture.press(s, s.m_okBtn));

			String corp = f.send(RD1 + " Using realm-corp Get");
			assertTrue(corp.contains(";aliases;1;corp-east;"), corp);
			assertTrue(f.send(RD1 + " Using realm-lab Get").contains(";comment;1;test lab;"));
			// The new realm lab is expected in the last row of the window's table, with its name
			// in column 2.
			String[][] rows = f.ui.table.getData();
			assertEquals("lab", rows[rows.length - 1][2]);
		}
	}
}
