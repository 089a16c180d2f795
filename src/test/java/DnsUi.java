import static org.junit.jupiter.api.Assertions.*;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.TextComponent;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

/** Drives the DNS sheets, dialogs and wizards as a user does, through the console's own handlers. */
class DnsUi {
	// a DNS server with its root hints, a forward and a reverse zone, a second DNS server, a DHCP
	// server with a pool, and the location every server belongs to
	static final String[] SETUP = {
		ConsoleFixture.add("Using Locations Using Main", "location", "cn=Main", "location=Main", "ipport=127.0.0.1:2040"),
		ConsoleFixture.add("Using Services Using dns-ns1.a.com", "dnsService,objectclass=service", "cn=ns1",
			"dnsname=ns1.a.com", "ipaddress=10.0.0.1", "adminemail=root@a.com", "location=Main", "ui-type=5"),
		ConsoleFixture.add("Using Services Using dns-ns2.a.com", "dnsService,objectclass=service", "cn=ns2",
			"dnsname=ns2.a.com", "ipaddress=10.0.0.3", "adminemail=root@a.com", "location=Main", "ui-type=5"),
		ConsoleFixture.add("Using NetDomains Using RootCacheZone.default", "netdomain", "cn=RootCacheZone.default",
			"hintserver=ns1.a.com", "arec=a.root-servers.net\t3600000\t198.41.0.4",
			"nsrec=.\t3600000\ta.root-servers.net"),
		ConsoleFixture.add("Using NetDomains Using a.com", "netdomain", "cn=a.com", "hostserver=ns1.a.com",
			"masters-opt=10.0.0.1", "adminemail=root@a.com", "timetolive=86400", "nsrec=@\t-1\tns1.a.com",
			"arec=www\t-1\t10.0.0.5"),
		ConsoleFixture.add("Using RevDomains Using 0.0.10.in-addr.arpa", "revdomain", "cn=0.0.10.in-addr.arpa",
			"hostserver=ns1.a.com", "masters-opt=10.0.0.1", "adminemail=root@a.com", "network=10.0.0.0",
			"netmask=255.255.255.0", "ptrrec=5\t-1\twww.a.com."),
		ConsoleFixture.add("Using Services Using dhcp-dh1.a.com", "dhcpService,objectclass=service", "cn=dh1",
			"dnsname=dh1.a.com", "ipaddress=10.0.0.2", "role=standalone", "location=Main"),
		ConsoleFixture.add("Using LeasePools Using pool1", "leasepool", "cn=pool1", "hostserver=dh1.a.com",
			"network=10.0.0.0", "netmask=255.255.255.0", "ranges=10.0.0.10-10.0.0.19"),
	};

	static Object field(Object o, String name) throws Exception {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (f.getName().equals(name)) {
					f.setAccessible(true);
					return f.get(o);
				}
		throw new NoSuchFieldException(name);
	}

	/**
	 * Types text into the field name of page; an address panel gets each octet typed and loses the
	 * focus of each, as tabbing through it does (that fills a linked reverse-zone name).
	 */
	static void type(Object page, String name, String text) throws Exception {
		Object c = field(page, name);
		if (c instanceof MIIPPanel) {
			MIIPPanel p = (MIIPPanel) c;
			String[] octets = text.split("\\.");
			for (int i = 0; i < p.m_editOctets.length; i++) {
				p.m_editOctets[i].setText(i < octets.length ? octets[i] : "");
				p.focusLost(new FocusEvent(p.m_editOctets[i], FocusEvent.FOCUS_LOST));
			}
		} else
			((TextComponent) c).setText(text);
	}

	/** Fills the text fields of c in order with texts (null skips one); address panels get ip. */
	static int fill(Container c, String ip, String[] texts, int next) {
		for (Component k : c.getComponents()) {
			if (k instanceof MIIPPanel)
				((MIIPPanel) k).setText(ip);
			else if (k instanceof TextComponent) {
				if (next < texts.length && texts[next] != null)
					((TextComponent) k).setText(texts[next]);
				next++;
			} else if (k instanceof Container)
				next = fill((Container) k, ip, texts, next);
		}
		return next;
	}

	/** Picks item in the choice name of page and tells the page, as a pick does. */
	static void choose(Object page, String name, String item) throws Exception {
		Choice c = (Choice) field(page, name);
		EventQueue.invokeAndWait(() -> {
			c.select(item);
			if (page instanceof ItemListener)
				((ItemListener) page).itemStateChanged(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
		});
	}

	/** Clicks the radio or check box name of page and tells the page, as a click does. */
	static void click(Object page, String name) throws Exception {
		java.awt.Checkbox cb = (java.awt.Checkbox) field(page, name);
		EventQueue.invokeAndWait(() -> {
			cb.setState(true);
			if (page instanceof ItemListener)
				((ItemListener) page).itemStateChanged(new ItemEvent(cb, ItemEvent.ITEM_STATE_CHANGED, cb, ItemEvent.SELECTED));
		});
	}

	/**
	 * Clicks button of owner (a field name or the button) on the event thread, as a click does; waits
	 * until the handler returns, closing any error dialog it raises; returns that error's text or null.
	 */
	static String press(Object owner, Object button) throws Exception {
		Object b = button instanceof String ? field(owner, (String) button) : button;
		AtomicBoolean done = new AtomicBoolean();
		EventQueue.invokeLater(() -> {
			try {
				((ActionListener) owner).actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, ""));
			} finally {
				done.set(true);
			}
		});
		String error = null;
		for (int i = 0; i < 200 && !done.get(); i++) {
			for (Window w : Window.getWindows())
				if (w instanceof MIErrorDlg && w.isShowing()) {
					error = (String) field(field(w, "m_descLbl"), "m_lblStr");
					EventQueue.invokeLater(w::dispose);
				}
			Thread.sleep(50);
		}
		assertTrue(done.get(), "still busy");
		return error;
	}

	/** OK on a property sheet: the error it shows, or null once it has saved and closed. */
	static String ok(MIPropSheet sheet) throws Exception {
		String error = press(sheet, sheet.m_okBtn);
		if (error == null)
			assertFalse(sheet.isShowing(), "sheet still open");
		return error;
	}

	/** Runs a main window menu item and returns the window of the given class it opens. */
	static <T extends Window> T menu(ConsoleFixture f, String label, Class<T> type) throws Exception {
		T w = ConsoleFixture.open(() -> f.ui.actionPerformed(new ActionEvent(f.ui, ActionEvent.ACTION_PERFORMED, label)), type);
		assertNotNull(w, label);
		return w;
	}

	/** New on the selected zone opens DNSRRSheet; picks the record type there. */
	static DNSRRSheet newRecord(ConsoleFixture f, String type) throws Exception {
		DNSRRSheet s = menu(f, dfInfo.menu_new, DNSRRSheet.class);
		choose(field(s, "m_props"), "m_resChoice", type);
		return s;
	}

	/** Expands DNS Services, then the server cn; selects path[last] under it; returns the selected node. */
	static MITreeNode select(ConsoleFixture f, String... path) {
		MITreeNode n = ConsoleFixture.child(f.root(), dfInfo.dnsServRoot);
		for (int i = 0; i <= path.length; i++) {
			if (!n.isExpanded() || n.firstChild() == null)
				f.expand(n);
			if (i < path.length)
				n = ConsoleFixture.child(n, path[i]);
		}
		f.select(n);
		return n;
	}

	/** The store's reply to a GET of id, for assertions. */
	static String get(ConsoleFixture f, String id) {
		return f.send(id + " GET");
	}
}
