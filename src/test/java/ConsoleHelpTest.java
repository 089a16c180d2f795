import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/*
 * Help and Export to Browser hand the page to the browser through "rundll32 url.dll" (Windows);
 * on this machine that program does not exist, so each ends at the console's own message that the
 * browser could not show the file.
 */
@Timeout(60)
class ConsoleHelpTest {
	static final char Q = ConsoleFixture.Q;

	@Test
	void helpReadsTheWebPortAndHandsThePageToTheBrowser() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3,
				"SETREG " + Q + "SOFTWARE\\MetaInfo\\MetaWeb\\Sites\\IPAdmin\\Port,1,4,8080" + Q + " 127.0.0.1")) {
			dfInfo.webPort = null;
			MIErrorDlg msg = f.menu(dfInfo.menu_help, MIErrorDlg.class);
			assertEquals("8080", dfInfo.webPort);
			assertEquals("ERROR", msg.getTitle());
			assertEquals("Can not show help file: Help/Index.html on browser.", ConsoleFixture.message(msg));
			ConsoleFixture.close(msg);
		} finally {
			dfInfo.webPort = null;
		}
	}

	@Test
	void exportSendsTheListToTheServiceAndOpensTheFileItNames() throws Exception {
		try (ConsoleFixture f = new ConsoleFixture(3)) {
			MIErrorDlg msg = f.menu(dfInfo.menu_browserExport, MIErrorDlg.class);
			assertEquals("Can not show help file: dump1.html on browser.", ConsoleFixture.message(msg));
			ConsoleFixture.close(msg);
		} finally {
			dfInfo.webPort = null;
		}
	}
}
