import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.TextComponent;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import COM.zenvenix.ui.controls.NdButton;
import COM.zenvenix.ui.grids.NdGridEvent;
import stubs.AdminService;

/**
 * A console session behind the registration check: starts the stand-in admin service on a free
 * port, sends the setup commands, then connects as MetaIP.connect does once the check has passed
 * (keyExchange, mainUI, setMainUI, a second stream in dfInfo.updateIO) and builds the main window
 * with the chosen product serial. The stand-in itself never passes the check.
 * Its helpers drive the console's windows as a user does, for the job tests of every area.
 */
class ConsoleFixture implements AutoCloseable {
	static final String USER = "admin";
	static final String PASS = "secret";
	static final char Q = '\u0001';

	final AdminService service;
	final mainUI ui;
	// the session-wide values in dfInfo this fixture replaced, given back on close
	private final int oldPort = dfInfo.Port;
	private final IOStream oldUpdateIO = dfInfo.updateIO;

	ConsoleFixture(int serial, String... setup) throws Exception {
		service = new AdminService(0, USER, PASS);
		service.start();
		// the login frame loads dfInfo's tree and toolbar images
		if (dfInfo.tree_img == null)
			new MetaIP().dispose();
		dfInfo.User = USER;
		dfInfo.Pass = PASS;
		dfInfo.Host = "127.0.0.1";
		dfInfo.Port = service.getPort();
		IOStream io = MITools.keyExchange(dfInfo.Host, dfInfo.Port, PASS, USER, false);
		for (String cmd : setup) {
			io.write(cmd);
			String reply = io.quickRead();
			if (!reply.startsWith("OK"))
				throw new IllegalStateException(cmd + " -> " + reply);
		}
		ui = new mainUI(io, null, serial, new MIBitSet(4));
		io.setMainUI(ui);
		dfInfo.updateIO = MITools.keyExchange(dfInfo.Host, dfInfo.Port, PASS, USER, false);
	}

	/** The ADD a property sheet sends for a new object: path, objectclass, then attr=value terms. */
	static String add(String path, String objectclass, String... attrs) {
		StringBuilder s = new StringBuilder(path + " With " + Q
				+ "objectclass=top,objectclass=MetaIPObject,objectclass=" + objectclass);
		for (String a : attrs)
			s.append(',').append(a);
		return s.append(Q).append(" Add").toString();
	}

	/** Sends one command on the window's stream and returns the reply. */
	String send(String cmd) {
		ui.uiIO.write(cmd);
		return ui.uiIO.quickRead();
	}

	/** The child of node whose name (or view name) is name, or null. */
	static MITreeNode child(MITreeNode node, String name) {
		for (MITreeNode n = (MITreeNode) node.firstChild(); n != null; n = (MITreeNode) n.nextSibling()) {
			userObj o = (userObj) n.get();
			if (o.name.equalsIgnoreCase(name) || o.vname.equalsIgnoreCase(name))
				return n;
		}
		return null;
	}

	/** Expands node the way a click on the tree does and returns it. */
	MITreeNode expand(MITreeNode node) {
		ui.tree.setNodeExpanded(node, true);
		ui.tree.bind();
		return node;
	}

	/** Selects node in the tree as a click does; the window then fills the list for it. */
	void select(MITreeNode node) {
		ui.tree.deselectAll();
		ui.tree.selectNode(node);
		ui.onTreeEvent(new COM.zenvenix.ui.grids.NdTreeEvent(ui.tree, COM.zenvenix.ui.grids.NdTreeEvent.SELECT));
	}

	MITreeNode root() {
		return (MITreeNode) ui.tree.getFirstRootNode();
	}

	interface Step {
		void run() throws Exception;
	}

	// the action each window open() returned came from, still running while the window is modal
	private static final Map<Window, CountDownLatch> actions = new WeakHashMap<>();

	/**
	 * Runs action on the event thread, as a menu choice runs (a modal dialog then holds it), and
	 * waits for a showing window of the given class; returns it, or null after about 10 s.
	 */
	static <T extends Window> T open(Step run, Class<T> type) throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		EventQueue.invokeLater(() -> {
			try {
				run.run();
			} catch (RuntimeException e) {
				throw e;
			} catch (Exception e) {
				throw new RuntimeException(e);
			} finally {
				done.countDown();
			}
		});
		for (int i = 0; i < 200; i++) {
			T w = showing(type);
			if (w != null) {
				actions.put(w, done);
				return w;
			}
			Thread.sleep(50);
		}
		return null;
	}

	/** A showing window of the given class, or null. */
	static <T extends Window> T showing(Class<T> type) {
		for (Window w : Window.getWindows())
			if (type.isInstance(w) && w.isShowing())
				return type.cast(w);
		return null;
	}

	/** Closes a window open() found and waits for the rest of its action, which may still use the stream. */
	static void close(Window w) throws InterruptedException {
		w.dispose();
		CountDownLatch done = actions.remove(w);
		if (done != null)
			done.await(10, TimeUnit.SECONDS);
	}

	/** Waits up to about 10 s for cond. */
	static boolean waitFor(BooleanSupplier cond) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			if (cond.getAsBoolean())
				return true;
			Thread.sleep(50);
		}
		return cond.getAsBoolean();
	}

	// ---- the main window

	/** Chooses the main window's menu item or toolbar button with that label. */
	void menu(String label) {
		ui.actionPerformed(new ActionEvent(ui, ActionEvent.ACTION_PERFORMED, label));
	}

	/** Chooses the menu item label and returns the window of the given class it opens. */
	<T extends Window> T menu(String label, Class<T> type) throws Exception {
		T w = open(() -> menu(label), type);
		assertNotNull(w, label);
		return w;
	}

	/** The names of the children of node, joined by commas. */
	static String names(MITreeNode node) {
		StringBuilder s = new StringBuilder();
		for (MITreeNode n = (MITreeNode) node.firstChild(); n != null; n = (MITreeNode) n.nextSibling())
			s.append(s.length() > 0 ? "," : "").append(((userObj) n.get()).name);
		return s.toString();
	}

	/** The cells of column col of the window's list, joined by commas. */
	String column(int col) {
		StringBuilder s = new StringBuilder();
		String[][] data = ui.table.getData();
		for (int i = 0; data != null && i < data.length; i++)
			s.append(i > 0 ? "," : "").append(data[i][col]);
		return s.toString();
	}

	/** The index of the list row named name. */
	int row(String name) {
		int row = 0;
		while (!ui.table.getRowData(row)[2].equals(name))
			row++;
		return row;
	}

	/** Double-clicks the list row named name, which opens its property sheet of the given class. */
	<T extends Window> T openRow(String name, Class<T> type) throws Exception {
		int r = row(name);
		T w = open(() -> {
			ui.table.selectRow(r);
			ui.onGridEvent(new NdGridEvent(ui.table, NdGridEvent.ACTIVATE));
		}, type);
		assertNotNull(w, name);
		return w;
	}

	// ---- reading objects back through the stand-in

	/** The store's reply to a GET of id, for assertions. */
	String get(String id) {
		return send(id + " GET");
	}

	/** The first object of the reply to cmd, or null. */
	Hashtable read(String cmd) {
		ui.uiIO.write(cmd);
		Hashtable[] h = ui.uiIO.readObj();
		return h == null ? null : h[0];
	}

	/** The values of attr in h, joined by commas, or null. */
	static String values(Hashtable h, String attr) {
		String[] v = (String[]) h.get(attr);
		return v == null ? null : String.join(",", v);
	}

	// ---- the parts of a sheet, dialog or page

	/** The field name of o (declared in its class or a superclass). */
	static Object field(Object o, String name) throws Exception {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (f.getName().equals(name)) {
					f.setAccessible(true);
					return f.get(o);
				}
		throw new NoSuchFieldException(name);
	}

	/** The text an MIErrorDlg shows. */
	static String message(Window error) throws Exception {
		return (String) field(field(error, "m_descLbl"), "m_lblStr");
	}

	static <T extends Component> T find(Container c, Class<T> type, String label) {
		List<T> l = all(c, type, label);
		return l.isEmpty() ? null : l.get(0);
	}

	/** The components of that type (and label) inside c, in the order they were added. */
	static <T extends Component> List<T> all(Container c, Class<T> type, String label) {
		List<T> l = new ArrayList<>();
		for (Component k : c.getComponents()) {
			if (type.isInstance(k) && (label == null || label.equals(labelOf(k))))
				l.add(type.cast(k));
			if (k instanceof Container)
				l.addAll(all((Container) k, type, label));
		}
		return l;
	}

	static String labelOf(Component k) {
		if (k instanceof NdButton)
			return ((NdButton) k).getLabel();
		if (k instanceof Checkbox)
			return ((Checkbox) k).getLabel();
		if (k instanceof Button)
			return ((Button) k).getLabel();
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

	/** Clicks the radio or check box name of page and tells the page, as a click does. */
	static void check(Object page, String name) throws Exception {
		Checkbox cb = (Checkbox) field(page, name);
		EventQueue.invokeAndWait(() -> {
			cb.setState(true);
			if (page instanceof ItemListener)
				((ItemListener) page).itemStateChanged(new ItemEvent(cb, ItemEvent.ITEM_STATE_CHANGED, cb, ItemEvent.SELECTED));
		});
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

	/** Selects the first item of the list name of page that starts with prefix. */
	static void pick(Object page, String name, String prefix) throws Exception {
		java.awt.List l = (java.awt.List) field(page, name);
		for (int i = 0; i < l.getItemCount(); i++)
			if (l.getItem(i).startsWith(prefix)) {
				l.select(i);
				return;
			}
		fail(prefix + " not in " + name);
	}

	// ---- buttons

	/** Clicks the button of c with that label as a click does: it must be there and enabled. */
	static void click(Container c, String label) {
		Component b = find(c, Component.class, label);
		assertNotNull(b, "button " + label);
		assertTrue(b.isEnabled(), label + " is disabled");
		if (b instanceof NdButton)
			((NdButton) b).postActionEvent();
		else
			((Button) b).dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label));
	}

	/** Clicks the button with that label on the event thread (it opens a modal window) and returns the window of that type, or null. */
	static <T extends Window> T clickOpen(Container c, String label, Class<T> type) throws InterruptedException {
		return open(() -> click(c, label), type);
	}

	/** Presses button of owner (a field name of owner, or the button) through owner's handler, here and now. */
	static void fire(Object owner, Object button) throws Exception {
		Object b = button instanceof String ? field(owner, (String) button) : button;
		((ActionListener) owner).actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, ""));
	}

	/**
	 * Runs step on the event thread, as a click runs (it may open modal dialogs), answers the error
	 * dialogs it shows with OK and returns their messages once it has ended.
	 */
	static List<String> act(Step step) throws Exception {
		List<String> msgs = Collections.synchronizedList(new ArrayList<>());
		CountDownLatch done = new CountDownLatch(1);
		EventQueue.invokeLater(() -> {
			try {
				step.run();
			} catch (Throwable e) {
				msgs.add("exception " + e);
			} finally {
				done.countDown();
			}
		});
		for (int i = 0; i < 400 && !done.await(25, TimeUnit.MILLISECONDS); i++) {
			MIErrorDlg w = showing(MIErrorDlg.class);
			if (w != null) {
				msgs.add(message(w));
				fire(w, "m_okBtn");
			}
		}
		assertEquals(0, done.getCount(), "still running; messages " + msgs);
		return msgs;
	}

	/** Presses button of owner as act() runs a step; returns the messages of the error dialogs it raised. */
	static List<String> act(Object owner, Object button) throws Exception {
		return act(() -> fire(owner, button));
	}

	/** Presses button of owner as act() runs a step; returns the text of the last error dialog it raised, or null. */
	static String press(Object owner, Object button) throws Exception {
		List<String> msgs = act(owner, button);
		return msgs.isEmpty() ? null : msgs.get(msgs.size() - 1);
	}

	/** Presses button of owner and returns the window of the given class it opens. */
	static <T extends Window> T pressOpen(Object owner, Object button, Class<T> type) throws Exception {
		T w = open(() -> fire(owner, button), type);
		assertNotNull(w, type.getName());
		return w;
	}

	/** OK on a property sheet: the error it shows, or null once it has saved and closed. */
	static String ok(MIPropSheet sheet) throws Exception {
		String error = press(sheet, sheet.m_okBtn);
		if (error == null)
			assertFalse(sheet.isShowing(), "sheet still open");
		return error;
	}

	/** Clicks c with the mouse (java.awt.Robot) as a user does, and waits until the click is handled or a modal window holds it. */
	static void mouse(Component c) throws Exception {
		java.awt.Robot r = new java.awt.Robot();
		java.awt.Point p = c.getLocationOnScreen();
		r.mouseMove(p.x + c.getWidth() / 2, p.y + c.getHeight() / 2);
		r.mousePress(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
		r.mouseRelease(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
		r.waitForIdle();
	}

	public void close() {
		ui.dispose();
		service.close();
		dfInfo.Port = oldPort;
		dfInfo.updateIO = oldUpdateIO;
	}
}
