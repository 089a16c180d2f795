import static org.junit.jupiter.api.Assertions.*;

import java.awt.Checkbox;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Drives the DHCP sheets and dialogs as a user does: fields, boxes and buttons of the console's own pages. */
class DhcpUi {
	// two DHCP servers, a pool of dh1 with a static lease, a zone open to DDNS updates
	static final String[] SETUP = {
		ConsoleFixture.add("Using Services Using dhcp-dh1.a.com", "dhcpService,objectclass=service",
			"cn=dh1", "dnsname=dh1.a.com", "ipaddress=10.0.0.2", "role=standalone", "location=East"),
		ConsoleFixture.add("Using Services Using dhcp-dh2.a.com", "dhcpService,objectclass=service",
			"cn=dh2", "dnsname=dh2.a.com", "ipaddress=10.0.0.3", "role=standalone"),
		ConsoleFixture.add("Using LeasePools Using pool1", "leasepool", "cn=pool1", "hostserver=dh1.a.com",
			"network=10.0.0.0", "netmask=255.255.255.0", "ranges=10.0.0.10-10.0.0.19"),
		ConsoleFixture.add("Using LeasePools Using pool1 Using 001122334455", "StaticLease", "cn=001122334455",
			"macaddress=00:11:22:33:44:55", "ipaddress=10.0.0.11", "hardware-opt=ethernet"),
		ConsoleFixture.add("Using NetDomains Using a.com", "netdomain", "cn=a.com", "hostserver=ns1.a.com",
			"allowupdate=none"),
		ConsoleFixture.add("Using Locations Using East", "location", "cn=East", "location=East", "ipport=10.0.9.1:2040"),
	};

	static Object get(Object o, String name) throws Exception {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
			}
		throw new NoSuchFieldException(name);
	}

	/** Presses the button held in field btn of owner, as a click does. */
	static void press(Object owner, String btn) throws Exception {
		Object b = get(owner, btn);
		((ActionListener) owner).actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, ""));
	}

	/** Checks the box held in field box of owner, as a click does. */
	static void check(Object owner, String box) throws Exception {
		Checkbox c = (Checkbox) get(owner, box);
		c.setState(true);
		for (java.awt.event.ItemListener l : c.getItemListeners())
			l.itemStateChanged(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, c, ItemEvent.SELECTED));
	}

	interface Step {
		void run() throws Exception;
	}

	/**
	 * Runs step on its own thread (it may open modal dialogs), answers the error dialogs it shows
	 * with OK and returns their messages once it has ended.
	 */
	static List<String> act(Step step) throws Exception {
		List<String> msgs = new ArrayList<>();
		Thread t = new Thread(() -> {
			try {
				step.run();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		t.setDaemon(true);
		t.setUncaughtExceptionHandler((th, e) -> msgs.add("exception " + e));
		t.start();
		for (int i = 0; i < 400 && t.isAlive(); i++) {
			for (Window w : Window.getWindows())
				if (w instanceof MIErrorDlg && w.isShowing()) {
					msgs.add((String) get(get(w, "m_descLbl"), "m_lblStr"));
					press(w, "m_okBtn");
				}
			t.join(25);
		}
		assertFalse(t.isAlive(), "still running; messages " + msgs);
		return msgs;
	}

	/** Runs step on its own thread and returns the window of class type it opens. */
	static <T extends Window> T open(Step step, Class<T> type) throws Exception {
		T w = ConsoleFixture.open(() -> {
			try {
				step.run();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}, type);
		assertNotNull(w, type.getName());
		return w;
	}

	static void menu(mainUI ui, String label) {
		ui.actionPerformed(new ActionEvent(ui, ActionEvent.ACTION_PERFORMED, label));
	}

	static MITreeNode dhcpRoot(ConsoleFixture f) {
		MITreeNode dhcp = f.expand(ConsoleFixture.child(f.root(), dfInfo.dhcpServRoot));
		f.select(dhcp);
		return dhcp;
	}

	static String column(mainUI ui, int col) {
		StringBuilder s = new StringBuilder();
		String[][] data = ui.table.getData();
		for (int i = 0; data != null && i < data.length; i++)
			s.append(i > 0 ? "," : "").append(data[i][col]);
		return s.toString();
	}

	static void type(Object page, String field, String text) throws Exception {
		Object c = get(page, field);
		if (c instanceof MIIPPanel)
			((MIIPPanel) c).setText(text);
		else
			((java.awt.TextComponent) c).setText(text);
	}
}
