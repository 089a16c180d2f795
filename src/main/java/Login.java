/*
 * Shows the login window that collects a user name, password and port, then tries to open a
 * session and build the main console. OK, Cancel, and Enter or Escape typed in any field all end
 * in actionPerformed. For OK it runs connect(); for Cancel it closes the frame and stops the
 * applet. connect() stores the credentials in dfInfo, opens an IOStream through
 * MITools.keyExchange and maps the registration status through getProductNumber. On success it
 * hands the stream to a new mainUI, while buttonClicked and tryTime decide when further presses
 * are ignored and when failures end the applet.
 */
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class Login extends Frame implements ActionListener, KeyListener
{
	Label luser, lpasswd, lserver;
	MITextField tuser, tpasswd, tsport;
	MIButton ok, cancel, bhelp;
	MIApplet applet;
	/**
	 * Set when an OK or Cancel press is taken; it stays true after Cancel or a successful login,
	 * so later presses do nothing, and is cleared only when a failed OK attempt is still within
	 * the retry limit.
	 */
	boolean buttonClicked = false;
	String server_list;
	/**
	 * Counts failed OK attempts. Once it reaches 3, the next OK press still calls connect() first;
	 * the frame is disposed either way, and the applet is stopped only if connect() failed.
	 */
	int tryTime;

	public Login()
	{
		super();

		setIconImage(dfInfo.IMG_PGM_ICON);

		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints g = new GridBagConstraints();
		setLayout(gb);
		this.addWindowListener(new LoginListener(this));
		addKeyListener(this);
		addNotify();
		setSize(300, 210);
		setFont(dfInfo.DEF_FONT);
		setBackground(dfInfo.DEF_BKGRND);

		luser = new Label("User Name");
		luser.setFont(new Font("Dialog", Font.PLAIN, 12));
		// The constraints object g is reused for every component, and setConstraints stores a
		// copy, so later edits to g leave placed components alone. RELATIVE makes each label the
		// next-to-last cell of its row, and gridwidth 0 (REMAINDER) ends the row with its field.
		g.gridwidth = GridBagConstraints.RELATIVE;
		g.gridheight = 1;
		g.weightx = 0.0;
		g.weighty = 0.0;
		g.anchor = GridBagConstraints.WEST;
		g.fill = GridBagConstraints.HORIZONTAL;
		g.insets = new Insets(15, 20, 3, 3);
		gb.setConstraints(luser, g);
		add(luser);

		tuser = new MITextField(10);
		tuser.addKeyListener(this);
		g.gridwidth = 0;
		g.insets = new Insets(15, 2, 3, 20);
		gb.setConstraints(tuser, g);
		add(tuser);

		lpasswd = new Label("Password");
		lpasswd.setFont(new Font("Dialog", Font.PLAIN, 12));
		g.gridwidth = GridBagConstraints.RELATIVE;
		g.insets = new Insets(2, 20, 3, 3);
		gb.setConstraints(lpasswd, g);
		add(lpasswd);

		tpasswd = new MITextField(10);
		tpasswd.setEchoCharacter('*');
		tpasswd.addKeyListener(this);
		g.gridwidth = 0;
		g.insets = new Insets(2, 2, 3, 20);
		gb.setConstraints(tpasswd, g);
		add(tpasswd);

		lserver = new Label("Server Port");
		lserver.setFont(new Font("Dialog", Font.PLAIN, 12));
		g.gridwidth = GridBagConstraints.RELATIVE;
		g.insets = new Insets(2, 20, 15, 3);
		gb.setConstraints(lserver, g);
		add(lserver);

		tsport = new MITextField();
		tsport.addKeyListener(this);
		g.fill = GridBagConstraints.NONE;
		g.gridwidth = 0;
		g.insets = new Insets(2, 2, 15, 20);
		gb.setConstraints(tsport, g);
		add(tsport);
		tsport.setTextType(2);

		Container tc = new Panel(new FlowLayout());

		ok = new MIButton("OK");
		ok.setFont(new Font("Dialog", Font.PLAIN, 12));
		tc.add(ok);
		ok.addActionListener(this);

		cancel = new MIButton("Cancel");
		cancel.setFont(new Font("Dialog", Font.PLAIN, 12));
		tc.add(cancel);
		cancel.addActionListener(this);

		bhelp = new MIButton("Help");
		bhelp.setFont(new Font("Dialog", Font.PLAIN, 12));
		tc.add(bhelp);
		bhelp.addActionListener(this);

		g.gridwidth = 0;
		g.gridheight = 0;
		g.weightx = 1.0;
		g.weighty = 1.0;
		g.anchor = GridBagConstraints.CENTER;
		g.fill = GridBagConstraints.HORIZONTAL;
		g.insets = new Insets(5, 10, 5, 10);
		gb.setConstraints(tc, g);
		add(tc);

		setTitle("Meta IP/Admin Console Login");

		MITools.DEBUG("finish INI");
	}

	public Login(MIApplet applet)
	{
		this();

		// Default port shown to the user; connect() also falls back to 2040 when the field does
		// not parse as an integer.
		tsport.setText(Integer.toString(2040));
		this.applet = applet;
		tuser.requestFocus();
	}

	public void actionPerformed(ActionEvent ev)
	{
		Object eventSrc = ev.getSource();

		if(eventSrc == this.bhelp)
		{
			MITools.showHelp(dfInfo.helpDir + dfInfo.h_login, this.applet);
			return;
		}

		if(eventSrc == this.cancel)
		{
			if(!buttonClicked)
			{
				buttonClicked = true;
				this.hide();
				this.dispose();

				applet.stop();
				applet.destroy();
			}
		}
		else if(eventSrc == this.ok)
		{
			if(!buttonClicked)
			{
				buttonClicked = true;
				boolean connected = connect();
				// tryTime goes 0, 1, 2, 3 over successive failures, so the fourth failed press
				// meets tryTime == 3 and closes the window and the applet; earlier failures only
				// bump the counter and re-arm the buttons.
				if(connected || tryTime == 3)
				{
					if(!connected)
					{
						this.dispose();
						applet.stop();
						applet.destroy();
					}
					else
					{
						this.dispose();
					}
				}
				else
				{
					tryTime++;
					buttonClicked = false;
				}
			}
		}
	}

	/**
	 * Overrides Window.show.  Centers the frame on the screen
	 * before showing it.
	 */
	public void show()
	{
		Dimension screenSize = this.getToolkit().getScreenSize();
		Rectangle frameBounds = this.getBounds();

		Rectangle screenBounds = new Rectangle(0, 0, screenSize.width, screenSize.height);
		// Example: a 1024x768 screen and the 300x210 frame give x = (1024 - 300) / 2 = 362 and y =
		// (768 - 210) / 2 = 279.
		int x = screenBounds.x + (screenBounds.width - frameBounds.width) / 2;
		int y = screenBounds.y + (screenBounds.height - frameBounds.height) / 2;

		this.setLocation(x, y);
		super.show();
	}

	public void showInfo(String info)
	{
		InfoDialog dlg = new InfoDialog(this, "Login Error", info);
		dlg.show();
		// Every failing path of connect() reports through here, so this is what restores the
		// cursor that connect() set to WAIT_CURSOR.
		this.setCursor(Cursor.DEFAULT_CURSOR);
	}

	protected String userName;
	protected String passwd;
	/**
	 * Not reset per attempt: a blank port field leaves the value from an earlier attempt, or 0 if
	 * none was parsed.
	 */
	protected int port;
	protected IOStream uiIO;

	boolean connect()
	{
		this.setCursor(Cursor.WAIT_CURSOR);

		userName = tuser.getText().trim();
		// Commas in the user name become semicolons before it is stored; the password is taken as
		// typed, without trimming.
		userName = userName.replace(',', ';');

		passwd = tpasswd.getText();
		String sport = tsport.getText().trim();
		if(sport != null && sport.length() != 0)
		{
			try
			{
				port = Integer.parseInt(sport);
			}
			catch(NumberFormatException e)
			{
				port = 2040;
			}
		}
		if(userName == null || userName.length() == 0 || passwd == null || passwd.length() == 0)
		{
			String message, field;

			if(userName == null || userName.length() == 0)
				field = "User Name";
			else
				field = "Password";

			message = dfInfo.loginMsg(field);
			showInfo(message);
			return false;
		}
		//check connection and authorization
		dfInfo.User = userName;
		dfInfo.Pass = passwd;
		dfInfo.Port = port;

		// The credentials and port are already in dfInfo when the key exchange runs; a null stream
		// is treated as failure and answered with a checklist message.
		uiIO = MITools.keyExchange();

		if(uiIO == null)
		{
			String message = "The java applet is experiencing difficulty accessing\n"
				+ "the Meta IP Admin Service.  Please verify the following:\n"
				+ "1. Login information (User Name and Password) are correct.\n"
				+ "2. Admin. Service is running and its port is set correctly.\n"
				+ "3. Your machine is allowed to log in to Meta IP/Manager.\n"
				+ "This can be done through the Meta IP Manager Control panel.";

			showInfo(message);
			return false;
		}

		// The status reply is mapped by getProductNumber to 3, 2, 1, 0 or -1. A 0 triggers a
		// second lookup of the DemoActivation registry value, and an absent or unmapped result
		// becomes -1, which rejects the login.
		uiIO.write("REGSTATUS 0 -");
		String status = uiIO.readStatus();
		int productSerial = getProductNumber(status);


		if(productSerial == 0)
		{
			String value[] = MITools.getRegValue(uiIO, dfInfo.regKey + "DemoActivation", dfInfo.localIP);
			if(value != null && value.length != 0 && value[0] != null)
				productSerial = getProductNumber(value[0]);
			else
				productSerial = -1;
		}

		if(productSerial == -1)
		{
			showInfo("Incorrect Registration key.");
			return false;
		}

		MITools.DEBUG("productSerial: " + productSerial);

		// The new mainUI takes the stream, and setMainUI links the stream back to it; when
		// dfInfo.turnOnTreeUpdate is set, a lowest-priority DynamicUpdateTree thread is started
		// and kept in mui.treeUpdate.
		MIBitSet security = new MIBitSet(4);
		mainUI mui = new mainUI(uiIO, applet, productSerial, security);
		uiIO.setMainUI(mui);

		if(dfInfo.turnOnTreeUpdate)
		{
			DynamicUpdateTree t = new DynamicUpdateTree(mui);
			t.setPriority(Thread.MIN_PRIORITY);
			t.start();
			mui.treeUpdate = t;
		}

		dfInfo.updateIO = MITools.keyExchange();

		int newSetup = 0;

		if(newSetup < 0 || newSetup > 2)
		{
			newSetup = 0;
		}

		mui.newSetup = newSetup;
		mui.show();

		this.setCursor(Cursor.DEFAULT_CURSOR);
		return true;
	}

	private int getProductNumber(String status)
	{
		int productNumber = MITools.getIntValue(status);
		// Example: a status that MITools.getIntValue reads as 128 yields 2; any value other than
		// 255, 128, 1 or 0 yields -1.
		if(productNumber == 255)
		{
			productNumber = 3;
		}
		else if(productNumber == 128)
		{
			productNumber = 2;
		}
		else if(productNumber == 1)
		{
			productNumber = 1;
		}
		else if(productNumber == 0)
		{
			productNumber = 0;
		}
		else
		{
			productNumber = -1;
		}

		return productNumber;
	}

	static class LoginListener extends WindowAdapter
	{
		private Login adaptee;

		LoginListener(Login adaptee)
		{
			this.adaptee = adaptee;
		}

		/**
		 * Closing the window from its frame does the same teardown as Cancel but without the
		 * buttonClicked check.
		 */
		public void windowClosing(WindowEvent e)
		{
			adaptee.hide();
			adaptee.dispose();

			adaptee.applet.stop();
			adaptee.applet.destroy();
		}
	}

	public void keyPressed(KeyEvent newEvent)
	{
		int keyCode = newEvent.getKeyCode();
		if(keyCode == KeyEvent.VK_ENTER)
		{
			// Enter and Escape, from the frame or any of the three text fields, are turned into OK
			// and Cancel events and go through actionPerformed, so the same guard and retry count
			// apply.
			this.ok.requestFocus();
			ActionEvent aev = new ActionEvent(this.ok, ActionEvent.ACTION_PERFORMED, "OK");
			this.actionPerformed(aev);
		}
		else if(keyCode == KeyEvent.VK_ESCAPE)
		{
			this.cancel.requestFocus();
			ActionEvent aev = new ActionEvent(this.cancel, ActionEvent.ACTION_PERFORMED, "Cancel");
			this.actionPerformed(aev);
		}
	}

	public void keyReleased(KeyEvent newEvent)
	{}

	public void keyTyped(KeyEvent newEvent)
	{}
}
