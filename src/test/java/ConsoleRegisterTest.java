/*
 * Drives the About box and its licence dialog end to end: the fixture is built with product serial
 * 3 and seeded with three SETREG commands for user name, company and build. The test opens the box
 * from the menu and checks the values on f.ui and on the RegisterPage. It then opens the licence
 * dialog through Register and checks that both Set buttons are refused. The licence dialog is
 * closed before the About box.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.TextArea;
import java.awt.TextField;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(60)
class ConsoleRegisterTest {

	@Test
	void aboutBoxShowsTheRegistrationAndTheLicenceIsRefused() throws Exception {
		// Each seed is this prefix, then "name,n,length,value", then the closing quote and the
		// local address.
		String key = "SETREG " + ConsoleFixture.Q + dfInfo.regKey;
		String local = ConsoleFixture.Q + " 127.0.0.1";
		try (ConsoleFixture f = new ConsoleFixture(3, key + "UserName,1,10,John Smith" + local,
				key + "CompanyName,1,4,Acme" + local, key + "Build,2,3,412" + local)) {
			RegisterDlg about = f.menu(dfInfo.menu_about, RegisterDlg.class);
			RegisterPage page = ConsoleFixture.find(about, RegisterPage.class, null);
			// The stored values keep their leading space.
			assertEquals(" John Smith", f.ui.regUser);
			assertEquals(" Acme", f.ui.companyName);
			// The build arrives as text and is held as the int 412.
			assertEquals(412, f.ui.build);
			// the stand-in has no registration values and counts no DHCP client: a trial
			assertEquals("Number of DHCP Clients Licensed: Unlimited Trial License", page.clientTotal == null ? null
				: "Number of DHCP Clients Licensed: " + page.clientTotal);
			assertEquals("0", page.clientUsed);

			CPLicenseDlg lic = ConsoleFixture.clickOpen(page, "Register", CPLicenseDlg.class);
			assertNotNull(lic);
			List<MIButton> sets = ConsoleFixture.all(lic, MIButton.class, "Set");
			// Set with an empty host id is refused by the console
			MIErrorDlg empty = ConsoleFixture.open(() -> sets.get(0).postActionEvent(), MIErrorDlg.class);
			assertNotNull(empty);
			ConsoleFixture.close(empty);
			List<TextField> fields = ConsoleFixture.all(lic, TextField.class, null);
			// The first four fields are filled in order before the first Set, and the result area
			// becomes visible.
			fields.get(0).setText("0a0b0c0d");
			fields.get(1).setText("31Dec2027");
			fields.get(2).setText("aaaa-bbbb-cccc");
			fields.get(3).setText("MetaIP");
			sets.get(0).postActionEvent();
			TextArea result = ConsoleFixture.find(lic, TextArea.class, null);
			assertTrue(result.isVisible());
			assertEquals("Set License for local admin server ...\nERROR The licence could not be registered.\n", result.getText());

			// the pre SP3 number is refused as well
			fields.get(4).setText("1234-5678");
			// The second Set reads only the fifth field; its refusal is appended to the same text
			// area.
			sets.get(1).postActionEvent();
			assertTrue(result.getText().endsWith("\nSet License for local admin server ...\nERROR The licence could not be registered.\n"),
				result.getText());
			// The serial stays 3 after both refusals.
			assertEquals(3, f.ui.productSerial);
			ConsoleFixture.click(lic, "Close");
			ConsoleFixture.close(lic);
			ConsoleFixture.click(about, "Close");
			assertFalse(about.isShowing());
		}
	}
}
