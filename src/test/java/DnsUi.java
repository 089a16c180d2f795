import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.concurrent.atomic.AtomicInteger;

/** The DNS jobs' store, the typing of addresses and keys into DNS pages, and the way to a DNS record sheet and tree node. */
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

	/**
	 * Types text into the field name of page; an address panel gets each octet typed and loses the
	 * focus of each, as tabbing through it does (that fills a linked reverse-zone name).
	 */
	static void type(Object page, String name, String text) throws Exception {
		Object c = ConsoleFixture.field(page, name);
		if (c instanceof MIIPPanel) {
			MIIPPanel p = (MIIPPanel) c;
			String[] octets = text.split("\\.");
			for (int i = 0; i < p.m_editOctets.length; i++) {
				p.m_editOctets[i].setText(i < octets.length ? octets[i] : "");
				p.focusLost(new FocusEvent(p.m_editOctets[i], FocusEvent.FOCUS_LOST));
			}
		} else
			ConsoleFixture.type(page, name, text);
	}

	/**
	 * Clicks c, then types text key by key to the focus owner as a user does (java.awt.Robot; lower
	 * case, digits and unshifted signs); each key is handled before the next is pressed.
	 */
	static void keys(Component c, String text) throws Exception {
		Robot r = new Robot();
		AtomicInteger released = new AtomicInteger();
		AWTEventListener count = e -> {
			if (e.getID() == KeyEvent.KEY_RELEASED)
				released.incrementAndGet();
		};
		Point p = c.getLocationOnScreen();
		r.mouseMove(p.x + c.getWidth() / 2, p.y + c.getHeight() / 2);
		r.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		r.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		assertTrue(ConsoleFixture.waitFor(c::isFocusOwner), "no focus");
		Toolkit.getDefaultToolkit().addAWTEventListener(count, AWTEvent.KEY_EVENT_MASK);
		for (int i = 0; i < text.length(); i++) {
			int code = KeyEvent.getExtendedKeyCodeForChar(text.charAt(i)), n = i + 1;
			r.keyPress(code);
			r.keyRelease(code);
			ConsoleFixture.waitFor(() -> released.get() >= n);
			EventQueue.invokeAndWait(() -> { });
		}
		Toolkit.getDefaultToolkit().removeAWTEventListener(count);
	}

	/** New on the selected zone opens DNSRRSheet; picks the record type there. */
	static DNSRRSheet newRecord(ConsoleFixture f, String type) throws Exception {
		DNSRRSheet s = f.menu(dfInfo.menu_new, DNSRRSheet.class);
		ConsoleFixture.choose(ConsoleFixture.field(s, "m_props"), "m_resChoice", type);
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
}
