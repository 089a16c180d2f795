import static org.junit.jupiter.api.Assertions.*;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.Label;
import java.awt.List;
import java.awt.TextComponent;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.Field;

/** Drives the RADIUS sheets as a user does: fields, radios, lists and buttons of the console's own pages. */
class RadiusUi {
	static final String[] SETUP = {
		ConsoleFixture.add("Using Services Using radius-rd1.a.com", "radiusService,objectclass=service",
			"cn=rd1", "dnsname=rd1.a.com", "ipaddress=10.0.0.3", "port=1812"),
		ConsoleFixture.add("Using Services Using radius-rd1.a.com Using proxy-up1", "radiusProxy",
			"cn=up1", "ipaddress=10.0.0.8", "sharedsecret=s", "clienttimeout=30", "defAuthMeth=1"),
		ConsoleFixture.add("Using Users Using jdoe", "User", "cn=jdoe", "ubcname=MetaIP\\\\jdoe"),
	};
	static final String RD1 = "Using Services Using radius-rd1.a.com";

	static Object field(Object o, String name) throws Exception {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (f.getName().equals(name)) {
					f.setAccessible(true);
					return f.get(o);
				}
		throw new NoSuchFieldException(name);
	}

	/** The button labelled label inside c, or null. */
	static MIButton button(Container c, String label) {
		for (Component k : c.getComponents()) {
			if (k instanceof MIButton && label.equals(((MIButton) k).getLabel()))
				return (MIButton) k;
			if (k instanceof Container && button((Container) k, label) != null)
				return button((Container) k, label);
		}
		return null;
	}

	/** Types text into the text field or address panel name of page. */
	static void type(Object page, String name, String text) throws Exception {
		Object c = field(page, name);
		if (c instanceof MIIPPanel)
			((MIIPPanel) c).setText(text);
		else
			((TextComponent) c).setText(text);
	}

	/** Clicks the radio or check box name of page and tells the page, as a click does. */
	static void choose(Object page, String name) throws Exception {
		Checkbox cb = (Checkbox) field(page, name);
		cb.setState(true);
		if (page instanceof ItemListener)
			((ItemListener) page).itemStateChanged(new ItemEvent(cb, ItemEvent.ITEM_STATE_CHANGED, cb, ItemEvent.SELECTED));
	}

	/** Selects the first item of the list name of page that starts with prefix. */
	static void pick(Object page, String name, String prefix) throws Exception {
		List l = (List) field(page, name);
		for (int i = 0; i < l.getItemCount(); i++)
			if (l.getItem(i).startsWith(prefix)) {
				l.select(i);
				return;
			}
		fail(prefix + " not in " + name);
	}

	/**
	 * Presses button of owner through owner's handler, on its own thread since modal dialogs block
	 * it; returns the text of the error dialog the press raised (closed here), or null.
	 */
	static String press(Object owner, Object button) throws Exception {
		Thread t = new Thread(() -> ((ActionListener) owner).actionPerformed(
				new ActionEvent(button, ActionEvent.ACTION_PERFORMED, "")));
		t.setDaemon(true);
		t.start();
		String error = null;
		for (int i = 0; i < 200 && t.isAlive(); i++) {
			for (Window w : Window.getWindows())
				if (w instanceof MIErrorDlg && w.isShowing()) {
					error = (String) field(field(w, "m_descLbl"), "m_lblStr");
					w.dispose();
				}
			t.join(50);
		}
		assertFalse(t.isAlive(), "still busy");
		return error;
	}

	/** Presses button of owner and returns the dialog of the given class it opens. */
	static <T extends Window> T pressOpen(Object owner, Object button, Class<T> type) throws Exception {
		T w = ConsoleFixture.open(() -> ((ActionListener) owner).actionPerformed(
				new ActionEvent(button, ActionEvent.ACTION_PERFORMED, "")), type);
		assertNotNull(w, type.getName());
		return w;
	}

	static <T extends Window> T menu(ConsoleFixture f, String label, Class<T> type) throws Exception {
		T w = ConsoleFixture.open(() -> f.ui.actionPerformed(new ActionEvent(f.ui, ActionEvent.ACTION_PERFORMED, label)), type);
		assertNotNull(w, label);
		return w;
	}

	static String names(MITreeNode node) {
		StringBuilder s = new StringBuilder();
		for (MITreeNode n = (MITreeNode) node.firstChild(); n != null; n = (MITreeNode) n.nextSibling())
			s.append(s.length() > 0 ? "," : "").append(((userObj) n.get()).name);
		return s.toString();
	}

	/** Expands RADIUS Services and selects the service cn; returns the RADIUS Services node. */
	static MITreeNode select(ConsoleFixture f, String cn) {
		MITreeNode root = f.expand(ConsoleFixture.child(f.root(), dfInfo.radiusRoot));
		f.select(cn == null ? root : ConsoleFixture.child(root, cn));
		return root;
	}

	/** Double-clicks the list row named cn, which opens its property sheet of the given class. */
	static <T extends Window> T openRow(ConsoleFixture f, String cn, Class<T> type) throws Exception {
		String[][] rows = f.ui.table.getData();
		int row = 0;
		while (!rows[row][2].equals(cn))
			row++;
		int r = row;
		T w = ConsoleFixture.open(() -> {
			f.ui.table.selectRow(r);
			f.ui.onGridEvent(new COM.zenvenix.ui.grids.NdGridEvent(f.ui.table, 2012));
		}, type);
		assertNotNull(w, cn);
		return w;
	}
}
