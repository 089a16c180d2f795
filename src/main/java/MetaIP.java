/*
 * Shows a login window that collects user name, password, server and port. On OK it stores them in
 * the shared dfInfo fields, runs MITools.keyExchange, checks the registration status over the
 * returned IOStream and opens mainUI. The constructor first resolves the image directory from the
 * class path, then lays out the form and loads every console image into dfInfo. Enter and Escape
 * in the frame or any field are routed through actionPerformed as OK and Cancel, and buttonClicked
 * keeps a second press from running while one is being handled. main reads the command-line flags
 * after building the frame and before showing it.
 */
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

public class MetaIP extends Frame implements ActionListener, KeyListener {
	Label lpasswd, luser, lserver, lport;
	MITextField tuser, tpasswd;
	MITextField tsport, tserver;
	MIButton ok, cancel, bhelp;
	String server_list;
	/**
	 * Set to true as soon as OK or Cancel starts being handled, so a repeated click or Enter is
	 * ignored; it is reset to false only after a failed login that still has retries left.
	 */
	boolean buttonClicked = false;
	/**
	 * Number of failed logins so far, starting at 0; actionPerformed compares it with 3.
	 */
	int tryTime;

	protected String userName;
	protected String passwd;
	protected int port;
	protected IOStream uiIO;
	protected String imgdir = "image";
	
	/**
	 * Static so that main can read it after the constructor sets it and place the debug log file
	 * next to the program.
	 */
	static String m_exePath = null;
	
	// main login window
	public MetaIP() {
		//set up for the pathname of image directory
		String thePath =System.getProperty("java.class.path") ;
		// Only a class path that names an existing directory, with no double backslash and at most
		// one colon, is taken as the program directory. Any other class path leaves images loading
		// from the relative "image" directory.
		if (thePath != null && thePath.length() > 0 && thePath.indexOf("\\\\") == -1 && thePath.indexOf(':')==thePath.lastIndexOf(':') && new File(thePath).isDirectory() ) 
		{
			m_exePath = thePath;
			// For a class path of "/opt/app", images load from "/opt/app/image".
			imgdir = m_exePath+"/"+imgdir;
		}
		/* Image */
		setIconImage(getToolkit().getImage(imgdir +"/mip41exe.jpg"));
		// The single constraints object is reused for every component, so each row changes only
		// some fields and the rest, such as weightx 0 and anchor WEST, carry over from earlier
		// rows.
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gc = new GridBagConstraints();
		setLayout(gb);
		// close the window if user click on the close button
		addWindowListener(new LoginListener(this));
		addKeyListener(this);
		addNotify();
		setSize(300, 220);
		setFont(dfInfo.DEF_FONT);
		setBackground(dfInfo.DEF_BKGRND);
		/* the layout for UserName */
		luser = new Label("User Name");
		luser.setFont(new Font("Dialog", Font.PLAIN, 12));
		// RELATIVE makes the label the next-to-last cell in its row, and gridwidth 0 (REMAINDER)
		// on the field ends the row, which gives a two-column form.
		gc.gridwidth = GridBagConstraints.RELATIVE;
		gc.gridheight = 1;
		gc.weightx = 0;
		gc.weighty = 0;
		gc.anchor = GridBagConstraints.WEST;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.insets = new Insets(15, 20, 3, 3);
		gb.setConstraints(luser, gc);
		this.add(luser);
		tuser = new MITextField(10);
		tuser.addKeyListener(this);
		gc.gridwidth = 0;
		gc.insets = new Insets(15, 2, 3, 20);
		gb.setConstraints(tuser, gc);
		this.add(tuser);
		/* the layout for Password */
		lpasswd = new Label("Password");
		lpasswd.setFont(new Font("Dialog", Font.PLAIN, 12));
		gc.gridwidth = GridBagConstraints.RELATIVE;
		gc.insets = new Insets(2, 20, 3, 3);
		gb.setConstraints(lpasswd, gc);
		this.add(lpasswd);
		tpasswd = new MITextField(10);
		tpasswd.setEchoCharacter('*');
		tpasswd.addKeyListener(this);
		gc.gridwidth = 0;
		gc.insets = new Insets(2, 2, 3, 20);
		gb.setConstraints(tpasswd, gc);
		this.add(tpasswd);
		/* the layout for Server */
		lserver = new Label("Server Name");
		lserver.setFont(new Font("Dialog", Font.PLAIN, 12));
		gc.gridwidth = GridBagConstraints.RELATIVE;
		gc.insets = new Insets(2, 20, 3, 3);
		gb.setConstraints(lserver, gc);
		this.add(lserver);
		tserver = new MITextField(20);
		tserver.addKeyListener(this);
		tserver.setText("localhost");
		// fill stays NONE from here on, so the server and port fields and the port label keep
		// their preferred widths instead of stretching.
		gc.fill = GridBagConstraints.NONE;
		gc.gridwidth = 0;
		gc.insets = new Insets(2, 2, 3, 20);
		gb.setConstraints(tserver, gc);
		this.add(tserver);
		tserver.setTextType(4);
		/* the layout for Port */
		lport = new Label("Server Port");
		lport.setFont(new Font("Dialog", Font.PLAIN, 12));
		gc.gridwidth = GridBagConstraints.RELATIVE;
		gc.insets = new Insets(2, 20, 15, 3);
		gb.setConstraints(lport, gc);
		this.add(lport);
		tsport = new MITextField(5);
		tsport.addKeyListener(this);
		// 2040 is also the port connect falls back to when the field holds text that is not a
		// number.
		tsport.setText(Integer.toString(2040));
		gc.fill = GridBagConstraints.NONE;
		gc.gridwidth = 0;
		gc.insets = new Insets(2, 2, 15, 20);
		gb.setConstraints(tsport, gc);
		this.add(tsport);
		tsport.setTextType(2);
		/* the last row ---*/
		// The OK, Cancel and Help buttons
		Container buttonPanel = new Panel(new FlowLayout());
		ok = new MIButton("OK");
		ok.setFont(new Font("Dialog", Font.PLAIN, 12));
		buttonPanel.add(ok);
		ok.addActionListener(this);
		cancel = new MIButton("Cancel");
		cancel.setFont(new Font("Dialog", Font.PLAIN, 12));
		buttonPanel.add(cancel);
		cancel.addActionListener(this);
		bhelp = new MIButton("Help");
		bhelp.setFont(new Font("Dialog", Font.PLAIN, 12));
		buttonPanel.add(bhelp);
		bhelp.addActionListener(this);
		// gridheight 0 (REMAINDER) and weights of 1.0 give the button panel the last row and all
		// of the leftover space.
		gc.gridwidth = 0;
		gc.gridheight = 0;
		gc.weightx = 1.0;
		gc.weighty = 1.0;
		gc.anchor = GridBagConstraints.CENTER;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.insets = new Insets(5, 10, 5, 10);
		gb.setConstraints(buttonPanel, gc);
		this.add(buttonPanel);
		/* focus on the UserName field */
		tuser.requestFocus();
		//load up all images here
		MITools.DEBUG("OK before get Img");
		// The images go into static dfInfo arrays before any console window exists.
		getAllImages();
		this.setTitle("Meta IP/Admin Console Login");
		MITools.DEBUG("finish INI");
		// do not allow user to resize login pannel
		this.setResizable(false);
	}
	// Handle the OK, Cancel and Help buttons
	public void actionPerformed(ActionEvent evt) {
		Object obj = evt.getSource();
		// Help needs only the server name, which is copied into dfInfo.Host before the help is
		// started; no login is required for it.
		if (obj == bhelp) {
			String host = tserver.getText();
			if (host != null && host.length() > 0) {
				dfInfo.Host = host;
				MITools.startHelp(dfInfo.helpDir + dfInfo.h_login, null);
			} else {
				MITools.postmsg(this, "Error", "Please enter server name before click Help button.");
			}
		} else if (obj == cancel) {
			if (!buttonClicked)	{
				// authorization canceled
				buttonClicked = true;
				hide();
				dispose();
				System.exit(0);
			}
		} else if ((obj == ok)
			&&
		!buttonClicked) {
			buttonClicked = true;
			// load the main console after login suceessful
			boolean connected = connect();
			// When tryTime is 0, 1 or 2, a failed login increments it and re-enables the buttons.
			// A fourth failure, with tryTime at 3, ends the program with status 1, so OK can fail
			// at most four times.
			if (!connected && tryTime < 3) {
				tryTime++;
				buttonClicked = false;
				return;
			} else if (!connected) {
				hide();
				dispose();
				System.exit(1);
			} else {
				// On success only the login frame closes; the main console that connect showed
				// keeps running.
				hide();
				dispose();
			}
		}
	}
	// Override the show() method to center the window on the screen
	public void show() {
		// With a 1024x768 screen and the 300x220 frame, the frame is placed at (362, 274).
		Dimension d1 = this.getToolkit().getScreenSize();
		Rectangle b1 = this.getBounds();
		Rectangle bounds = new Rectangle(0, 0, d1.width, d1.height);
		setLocation(bounds.x + (bounds.width - b1.width) / 2, bounds.y
			+ (bounds.height - b1.height) / 2);
		super.show();
	}
	// display the Error message
	public void showInfo(String msg)
	{
		new InfoDialog(this, "Login Error", msg).show();
		// connect sets the wait cursor at its start, and each of its failing returns goes through
		// here, so the cursor is restored.
		this.setCursor(Frame.DEFAULT_CURSOR);
	}
	// check the information about Password and server port
	boolean connect() {
		/*
		 * Check the information to make sure it's valid,then
		 * 
		 * 1. Connect to the admin port and initiate the Java Server Key
		 * exchange. 
		 * 2. Check the registration status. 3. If
		 * OK, load the main UI 4. otherwise, show a message
		 */
		
		/* make sure the cursor is the right */
		this.setCursor(Frame.WAIT_CURSOR);
		// get the data
		userName = tuser.getText().trim();
		
		//replace the ',' delimiter with ';'
		userName = userName.replace(',', ';');  

		// The password is not trimmed, unlike the user name, port and server.
		passwd = tpasswd.getText();
		String sportstring = tsport.getText().trim();
		String host = tserver.getText().trim();
		// An empty port field leaves port at its previous value, which is 0 on the first attempt;
		// text such as "abc" makes it 2040.
		if (sportstring != null && sportstring.length() != 0) {
			try	{
				port = Integer.parseInt(sportstring);
			} catch (NumberFormatException e) {
				port = 2040;
			}
		}
		// The text was trimmed above, so it cannot be null here; an empty server name becomes
		// "localhost".
		if (host == null || host.length() == 0)	{
			host = "localhost";
		}
		// User Name or Password is empty
		if (userName == null || userName.length() == 0
			|| passwd == null
			|| passwd.length() == 0) {
			String field;
			// The user name is checked first, so when both fields are empty the message names User
			// Name.
			if (userName == null || userName.length() == 0) {
				field = "User Name";
			} else {
				field = "Password";
			}
			showInfo(dfInfo.loginMsg(field));
			return false;
		}
		// These shared values are set before MITools.keyExchange is called, and that call takes no
		// arguments.
		dfInfo.User = userName;
		dfInfo.Host = host;
		dfInfo.Pass = passwd;
		dfInfo.Port = port;

		/* key exchange here */
		uiIO = MITools.keyExchange();

		int java_stat = -1;
		if (uiIO == null) {
			// login fail
			showInfo("The java applet is experiencing difficulty accessing\n"
				+ "the Meta IP Admin Service.  Please verify the following:\n"
				+ "1. Login information (User Name and Password) are correct.\n"
				+ "2. Admin. Service is running and its port is set correctly.\n"
				+ "3. Your machine is allowed to log in to Meta IP/Manager.\n"
				+ "This can be done through the Meta IP Manager Control panel.");
			return false;
		} else// Get the Registration serial
		{
			// The REGSTATUS reply is mapped to a product number. A result of 0 triggers a second
			// lookup of the DemoActivation registry value, which is mapped the same way, and a
			// final -1 rejects the login.
			uiIO.write("REGSTATUS 0 -");
			java_stat = getProductNumber(uiIO.readStatus());
			if (java_stat == 0) {
				String val[] = MITools.getRegValue(
					uiIO,
					dfInfo.regKey + "DemoActivation",
					dfInfo.localIP);
				if (val != null && val.length != 0 && val[0] != null)
					java_stat = getProductNumber(val[0]);
				else
					java_stat = -1;
			}
			if (java_stat != -1) {
				MITools.DEBUG("productSerial: " + java_stat);
			} else {
				showInfo("Incorrect Registration key.");
				return false;
			}
		}
		MIBitSet bset = new MIBitSet(4);

		mainUI ui = new mainUI(uiIO, null, java_stat, bset);

		uiIO.setMainUI(ui);
		DynamicUpdateTree treeUpdate = null;
		// The tree update thread runs at the lowest priority and is attached to the console unless
		// main turned it off with -noTreeUpdate.
		if (dfInfo.turnOnTreeUpdate) {
			treeUpdate = new DynamicUpdateTree(ui);
			treeUpdate.setPriority(Thread.MIN_PRIORITY);
			treeUpdate.start();
			ui.treeUpdate = treeUpdate;
		}
		// A second key exchange opens another IOStream, kept in dfInfo.updateIO and separate from
		// uiIO.
		dfInfo.updateIO = MITools.keyExchange();
		int value = 0;
		if (value < 0 || value > 2)
			value = 0;
		ui.newSetup = value;

		ui.show();
		// The cursor is restored only after the console is shown.
		this.setCursor(Frame.DEFAULT_CURSOR);
		 
		return true;
	}

	/**
	 * Maps the status value to a product number: 255 gives 3, 128 gives 2, 1 gives 1, 0 gives 0,
	 * and any other value gives -1.
	 */
	private int getProductNumber(String statusStr) {
		int status = MITools.getIntValue(statusStr);
		if (status == 255)
			return 3;
		else if (status == 128)
			return 2;
		else if (status == 1)
			return 1;
		else if (status == 0)
			return 0;

		return -1;
	}
	// Catch the Enter key and Esc key to get same function as Button click
	public void keyPressed(KeyEvent evt) {

		int key_num = evt.getKeyCode();

		// 1001 is ActionEvent.ACTION_PERFORMED, so Enter behaves exactly like clicking OK,
		// including the buttonClicked guard.
		if (key_num == KeyEvent.VK_ENTER) {
			ok.requestFocus();
			actionPerformed(new ActionEvent(ok, 1001, "OK"));
		} else if (key_num == KeyEvent.VK_ESCAPE) {
			cancel.requestFocus();
			actionPerformed(new ActionEvent(cancel, 1001, "Cancel"));
		}
	}

	public void keyReleased(KeyEvent event) {
	}

	public void keyTyped(KeyEvent event) {
	}

	public static void main(String args[]) {
		// The frame is built first because its constructor sets m_exePath, which the -d option
		// needs.
		MetaIP i = new MetaIP();
		if (args != null && args.length > 0) {
			for (int m = 0; m < args.length; m++) {
				// Debug mode, will set dfInfo.debug = true and remove the old log file
				if (args[m].equals("-d")) {
					dfInfo.debug = true;
					if ( m_exePath != null && m_exePath.length() > 0)
						dfInfo.oldfile = new File(m_exePath , "metaip.log");
					else
						dfInfo.oldfile = new File("metaip.log");
					// Debug mode starts with a fresh log by deleting any earlier metaip.log.
					if (dfInfo.oldfile.exists())
						dfInfo.oldfile.delete();
				} else if (args[m].equals("-uid")) {
					dfInfo.debug = true;
					dfInfo.uiDebug = true;
				} else if (args[m].equalsIgnoreCase("-noTreeUpdate")) {
					dfInfo.turnOnTreeUpdate = false;
				}
				else if (args[m].equalsIgnoreCase("-h"))
				{
					System.out.println("Usage: MetaIPibm [-option]");
					System.out.println("  -d: " + "Turn on the debuger");
					System.out.println("  -noTreeUpdate: " + "Turn off dynamic update in Tree Control");
					System.out.println("  -h: " + "print out this Usage ");
					// Exits before the window is shown, although the frame and its images were
					// already created.
					System.exit(0);
				}
			}
		}
		i.show();
		dfInfo.isApplet = false;

	}
	public void getAllImages() {
		//Set up for all the images here
		Toolkit toolkit = getToolkit();
		// Fills 25 tree icons at fixed indexes 0 to 24 and then 10 toolbar icons at indexes 0 to
		// 9.
		dfInfo.tree_img = new Image[25];
		dfInfo.tree_img[0] = toolkit.getImage( imgdir+ "/dhcpservice_col.jpg");
		dfInfo.tree_img[1] = toolkit.getImage( imgdir+ "/dhcpservice_col2.jpg");
		dfInfo.tree_img[2] = toolkit.getImage( imgdir+ "/dnsservice_col.jpg");
		dfInfo.tree_img[3] = toolkit.getImage( imgdir+ "/dnsservice_col2.jpg");
		dfInfo.tree_img[4] = toolkit.getImage( imgdir+ "/location_root.jpg");
		dfInfo.tree_img[5] = toolkit.getImage( imgdir+ "/location_root2.jpg");
		dfInfo.tree_img[6] = toolkit.getImage( imgdir+ "/location_col.jpg");
		dfInfo.tree_img[7] = toolkit.getImage( imgdir+ "/location_col2.jpg");
		dfInfo.tree_img[8] = toolkit.getImage( imgdir+ "/network_root.jpg");
		dfInfo.tree_img[9] = toolkit.getImage( imgdir+ "/network_root2.jpg");
		dfInfo.tree_img[10] = toolkit.getImage(imgdir+  "/network_col.jpg");
		dfInfo.tree_img[11] = toolkit.getImage(imgdir+  "/network_col2.jpg");
		dfInfo.tree_img[12] = toolkit.getImage(imgdir+  "/domain_col.jpg");
		dfInfo.tree_img[13] = toolkit.getImage(imgdir+  "/domain_col2.jpg");
		dfInfo.tree_img[14] = toolkit.getImage(imgdir+  "/fwddm_obj.jpg");
		dfInfo.tree_img[15] = toolkit.getImage(imgdir+  "/revdm_obj.jpg");
		dfInfo.tree_img[16] = toolkit.getImage(imgdir+  "/radius_col.jpg");
		dfInfo.tree_img[17] = toolkit.getImage(imgdir+  "/radius_col2.jpg");
		dfInfo.tree_img[18] = toolkit.getImage(imgdir+  "/service_root.jpg");
		dfInfo.tree_img[19] = toolkit.getImage(imgdir+  "/service_root2.jpg");
		dfInfo.tree_img[20] = toolkit.getImage(imgdir+  "/rootdm_obj.jpg");
		dfInfo.tree_img[21] = toolkit.getImage(imgdir+  "/lease_obj.jpg");
		dfInfo.tree_img[22] = toolkit.getImage(imgdir+  "/fwddm_slave.jpg");
		dfInfo.tree_img[23] = toolkit.getImage(imgdir+  "/revdm_slave.jpg");
		dfInfo.tree_img[24]	= toolkit.getImage(imgdir+"/dhcpservice_slave.jpg");
		//Toolbar button Image
		dfInfo.toolbar_img = new Image[10];
		dfInfo.toolbar_img[0] = toolkit.getImage(imgdir+"/new.jpg");
		dfInfo.toolbar_img[1] = toolkit.getImage(imgdir+"/open.jpg");
		dfInfo.toolbar_img[2] = toolkit.getImage(imgdir+"/delete.jpg");
		dfInfo.toolbar_img[3] = toolkit.getImage(imgdir+"/cut.jpg");
		dfInfo.toolbar_img[4] = toolkit.getImage(imgdir+"/copy.jpg");
		dfInfo.toolbar_img[5] = toolkit.getImage(imgdir+"/paste.jpg");
		dfInfo.toolbar_img[6] = toolkit.getImage(imgdir+"/search.jpg");
		dfInfo.toolbar_img[7] = toolkit.getImage(imgdir+"/help.jpg");
		dfInfo.toolbar_img[8] = toolkit.getImage(imgdir+"/prop.jpg");
		dfInfo.toolbar_img[9] = toolkit.getImage(imgdir+"/redo.jpg");
		dfInfo.IMG_QUES = toolkit.getImage(imgdir+"/ques.jpg"); 
		dfInfo.IMG_ERROR = toolkit.getImage(imgdir+"/warn.jpg");
		dfInfo.IMG_STOP = toolkit.getImage(imgdir+"/stop.jpg");
		dfInfo.IMG_SPLASH = toolkit.getImage(imgdir+"/splash.jpg"); 
		dfInfo.IMG_PGM_ICON = toolkit.getImage(imgdir+"/mip41exe.jpg");
	}
	/**
	 * Closing the window hides and disposes the frame but, unlike Cancel, does not call
	 * System.exit.
	 */
	static class LoginListener extends WindowAdapter {
		private MetaIP login;
		public void windowClosing(WindowEvent e) {
			login.hide();
			login.dispose();
		}
		LoginListener(MetaIP login) {
			this.login = login;
		}
	}
}
