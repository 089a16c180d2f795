import java.awt.EventQueue;
import java.awt.Window;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.AdminService;

/**
 * A console session behind the registration check: starts the stand-in admin service on a free
 * port, sends the setup commands, then connects as MetaIP.connect does once the check has passed
 * (keyExchange, mainUI, setMainUI, a second stream in dfInfo.updateIO) and builds the main window
 * with the chosen product serial. The stand-in itself never passes the check.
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

	// the action each window open() returned came from, still running while the window is modal
	private static final Map<Window, CountDownLatch> actions = new WeakHashMap<>();

	/**
	 * Runs action on the event thread, as a menu choice runs (a modal dialog then holds it), and
	 * waits for a showing window of the given class; returns it, or null after about 10 s.
	 */
	static <T extends Window> T open(Runnable run, Class<T> type) throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		EventQueue.invokeLater(() -> {
			try {
				run.run();
			} finally {
				done.countDown();
			}
		});
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing()) {
					actions.put(w, done);
					return type.cast(w);
				}
			Thread.sleep(50);
		}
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

	public void close() {
		ui.dispose();
		service.close();
		dfInfo.Port = oldPort;
		dfInfo.updateIO = oldUpdateIO;
	}
}
