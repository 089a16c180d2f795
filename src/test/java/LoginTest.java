import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.ActionEvent;
import java.net.URL;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.AdminService;

class LoginTest {

    private static AdminService service;

    @BeforeAll
    static void startService() throws Exception {
        service = new AdminService(0, "admin", "secret");
        service.start();
    }

    @AfterAll
    static void stopService() {
        service.close();
    }

    /** Presses OK on the MetaIP login frame and returns the text of the Login Error dialog it shows. */
    private static String pressOk(MetaIP login, String user, String pass) throws Exception {
        login.tuser.setText(user);
        login.tpasswd.setText(pass);
        login.tsport.setText(String.valueOf(service.getPort()));
        return errorShownBy(() -> login.actionPerformed(new ActionEvent(login.ok, ActionEvent.ACTION_PERFORMED, "OK")));
    }

    private static String errorShownBy(ConsoleFixture.Step press) throws Exception {
        InfoDialog dialog = ConsoleFixture.open(press, InfoDialog.class);
        assertNotNull(dialog, "no Login Error dialog");
        assertEquals("Login Error", dialog.getTitle());
        String text = String.join("\n", (Vector<String>) ConsoleFixture.field(dialog.label, "m_lines"));
        dialog.hide(); // what its OK button does; show() holds the dialog's lock until then
        ConsoleFixture.close(dialog);
        return text;
    }

    @Test
    void loginFrameNamesTheFaultAndStopsAtTheRegistrationCheck() throws Exception {
        MetaIP login = new MetaIP();
        try {
            assertEquals("You did not enter a User Name to login with.\nPlease try again.", pressOk(login, "", ""));
            assertEquals("You did not enter a Password to login with.\nPlease try again.", pressOk(login, "admin", ""));
            String refused = pressOk(login, "admin", "wrong");
            assertTrue(refused.startsWith("The java applet is experiencing difficulty accessing"), refused);
            assertTrue(refused.contains("1. Login information (User Name and Password) are correct."), refused);
            assertEquals(3, login.tryTime);
        } finally {
            login.dispose();
        }
        // the stand-in is never registered: the right login ends at the console's own check
        MetaIP second = new MetaIP();
        try {
            assertEquals("Incorrect Registration key.", pressOk(second, "admin", "secret"));
        } finally {
            second.dispose();
        }
    }

    @Test
    void loginFrameGoesOnAfterAPortOutOfRange() throws Exception {
        MetaIP login = new MetaIP();
        try {
            login.tuser.setText("admin");
            login.tpasswd.setText("secret");
            login.tsport.setText("99999");
            String refused = errorShownBy(() -> login.actionPerformed(new ActionEvent(login.ok, ActionEvent.ACTION_PERFORMED, "OK")));
            assertTrue(refused.startsWith("The java applet is experiencing difficulty accessing"), refused);
            assertEquals("Incorrect Registration key.", pressOk(login, "admin", "secret"));
        } finally {
            login.dispose();
        }
    }

    @Test
    void appletLoginOpensFromTheHostAndStopsAtTheRegistrationCheck() throws Exception {
        MIApplet applet = new MIApplet();
        new AppletHost(applet, new URL("http://localhost/"), Map.of());
        boolean noFrame = dfInfo.isNoFrame;
        Login login = null;
        try {
            applet.init();
            assertEquals("localhost", dfInfo.Host);
            applet.start();
            login = ConsoleFixture.showing(Login.class);
            assertNotNull(login);
            login.tuser.setText("admin");
            login.tpasswd.setText("secret");
            login.tsport.setText(String.valueOf(service.getPort()));
            Login l = login;
            assertEquals("Incorrect Registration key.",
                    errorShownBy(() -> l.actionPerformed(new ActionEvent(l.ok, ActionEvent.ACTION_PERFORMED, "OK"))));
        } finally {
            if (login != null)
                login.dispose();
            // what init() set for the applet
            dfInfo.isNoFrame = noFrame;
            dfInfo.appCntxt = null;
            dfInfo.docURL = null;
        }
    }

    @Test
    void keyExchangeGivesAWorkingSessionOnlyForTheRightLogin() {
        assertNull(MITools.keyExchange("127.0.0.1", service.getPort(), "wrong", "admin", false));
        assertNull(MITools.keyExchange("127.0.0.1", service.getPort(), "secret", "someone", false));

        IOStream io = MITools.keyExchange("127.0.0.1", service.getPort(), "secret", "admin", false);
        assertNotNull(io);
        assertFalse(io.isEncryptOn);
        io.write("USING Users GET");
        Hashtable[] users = io.readObj();
        assertEquals("cn=Users", ((String[]) users[0].get("id"))[0]);

        // registration: status 0, and the DemoActivation value is refused even after it is set
        io.write("REGSTATUS 0 -");
        assertEquals("0", io.readStatus());
        io.write("SETREG \u0001" + dfInfo.regKey + "DemoActivation,2,3,255\u0001 \u0001" + dfInfo.localIP + "\u0001");
        assertTrue(io.quickRead().startsWith("OK"));
        assertNull(MITools.getRegValue(io, dfInfo.regKey + "DemoActivation", dfInfo.localIP));
    }
}
