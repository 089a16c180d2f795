/*
 * A modal wizard that steps through the service page, a choice page, one of the client, realm or
 * proxy pages, and a summary page, all stacked in a CardLayout and tracked by the page counter
 * m_currPage (1 to 6). Next validates the current page through checkData before moving on. On the
 * last page it creates the service and then the chosen object, refreshes the parent and closes. At
 * construction it reads the existing RADIUS service names so that a duplicate service name can be
 * rejected before anything is created.
 */
import java.awt.CardLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Vector;

public class RADIUSWiz extends Dialog implements ActionListener
{
	public RADIUSWiz(Frame parent, String labels)
	{
		super(parent, labels, true);

		super.setSize(450, 450);
		super.setResizable(false); 
		m_parentWnd = parent;

		AddCardPanel();
		AddButtons();
		BuildCurrentLists();
	}

	/**
	 * Centers the dialog over the parent and then clamps it to the screen. For example, a parent
	 * at x=100 and 800 wide gives a 450-wide dialog a centerx of 100 + (800 - 450) / 2 = 275. If
	 * that position would push the right edge past the screen width, centerx is pulled back to
	 * d.width - 450.
	 */
	public void setVisible(boolean the_show)
  	{
      	// Move the dialog to be centered on the user's UI if possible
      if (the_show == true)
      {
			Dimension d = this.getToolkit().getScreenSize();
			Rectangle parentrect = m_parentWnd.getBounds();
			Rectangle rect = this.getBounds();

			int centerx, centery;

			// Calculate the centered X pos
			centerx = parentrect.x + ((parentrect.width - rect.width) / 2);
			centery = parentrect.y + ((parentrect.height - rect.height) / 2);

			// Make sure its within boundaries
			if (centerx < 0)
				centerx = 0;
			if (centerx + rect.width > d.width)
				centerx = d.width - rect.width;

			if (centery < 0)
				centery = 0;
			if (centery + rect.height > d.height)
				centery = d.height - rect.height;

			// Move the window
			this.setLocation(centerx, centery);
      }
      super.setVisible(the_show);
  }

	private void AddCardPanel()
	{
		m_dataPnl = new Panel(new CardLayout());

		m_srvPage = new RADIUSWizSrv(m_parentWnd);
		m_chcePage = new RADIUSWizChoice(m_parentWnd);
		m_clntPage = new RADIUSWizClnt(m_parentWnd);
		m_rlmPage = new RADIUSWizRlm(m_parentWnd);
		m_prxyPage = new RADIUSWizProxy(m_parentWnd);
		m_sumPage = new RADIUSWizSum();

		// Add the Panels to the Card's Layout Manager
		m_dataPnl.add(m_srvPage, "SRV");
		m_dataPnl.add(m_chcePage, "CHOICE");
		m_dataPnl.add(m_clntPage, "CLNT");
		m_dataPnl.add(m_rlmPage, "RLM");
		m_dataPnl.add(m_prxyPage, "PRXY");
		m_dataPnl.add(m_sumPage, "SUM");

		// Page numbers follow the order the cards were added: 1 SRV, 2 CHOICE, 3 CLNT, 4 RLM, 5
		// PRXY, 6 SUM. CardLayout next and previous step in that same order, so adding cards in a
		// different order would break navigation.
		m_numPages = 6;
		m_currPage = 1;

		super.add("Center", m_dataPnl);
	}

	private void AddButtons()
	{
		Panel buttonPnl = new Panel(new FlowLayout(FlowLayout.RIGHT));

		m_backBtn = new MIButton("< Back");
		m_backBtn.addActionListener(this);
		m_backBtn.setEnabled(false);
		m_nextBtn = new MIButton("Next >");
		m_nextBtn.addActionListener(this);
		m_cancelBtn = new MIButton("Cancel");
		m_cancelBtn.addActionListener(this);

		buttonPnl.add(m_backBtn);
		buttonPnl.add(m_nextBtn);
		buttonPnl.add(m_cancelBtn);

		super.add("South", buttonPnl);
	}

	/**
	 * Pages 2 (choice) and 6 (summary) have no checks of their own, so the default case lets them
	 * pass.
	 */
	private boolean checkData()
	{
		boolean bOK = false;

		switch (m_currPage)
		{
			case 1:
				bOK = m_srvPage.checkData();
				break;
			case 3:
				bOK = m_clntPage.checkData();
				break;
			case 4:
				bOK = m_rlmPage.checkData();
				break;
			case 5:
				bOK = m_prxyPage.checkData();
				break;
			default:
				bOK = true;
		}

		return bOK;
	}

	/**
	 * The duplicate check is an exact, case-sensitive indexOf against the names gathered in
	 * BuildCurrentLists. The child object is created only if CreateService succeeds, and errMsg
	 * records which step failed. If the chosen type matches none of the three, bOK keeps the true
	 * value from service creation.
	 */
	private boolean CreateObjects()
	{
		MIErrorDlg dlg = new MIErrorDlg(m_parentWnd, "RADIUS Wizard Error", "");
		String errMsg = "";
		int currPage = 1;

		// Check to make sure that we aren't adding dups of a service
		String srvName = m_srvPage.GetCN();
		if (m_vSrvs.indexOf(srvName) != -1)
		{
			dlg.SetError("A Meta IP object already exists for the service "+srvName);
			dlg.setVisible(true);
			return false;
		}

		// Try to create Service object
		// If successful, then get Service full name and create remaining
		// necessary object
		boolean bOK = m_srvPage.CreateService();
		if (bOK == true)
		{
			String srv = m_srvPage.GetFullName();

			String type = m_chcePage.GetType();
			if (type.compareTo("CLIENT") == 0)
			{
				errMsg = "Error Creating RADIUS Client";
				bOK = m_clntPage.CreateClient(srv);
			}
			else if (type.compareTo("PROXY") == 0)
			{
				errMsg = "Error Creating RADIUS Proxy";
				bOK = m_prxyPage.CreateProxy(srv);
			}
			else if (type.compareTo("REALM") == 0)
			{
				errMsg = "Error Creating RADIUS Realm";
				bOK = m_rlmPage.CreateRealm(srv);
			}
		}
		else
		{
			errMsg = "Error Creating Service for "+srvName;
		}

		// Were there errors creating objects?
		if (bOK == false)
		{
			dlg.SetError(errMsg);
			dlg.setVisible(true);
		}

		return bOK;
	}

	public void actionPerformed(ActionEvent evt)
	{
		Object source = evt.getSource();
		if (source == m_cancelBtn)
		{
			this.setVisible(false);

			// Dispatching WINDOW_CLOSING notifies any window listeners before the dialog is
			// disposed.
			this.dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));

			this.dispose();
		}
		else if (source == m_backBtn)
		{
			// Pages 3 to 5 are alternatives and the summary can follow any of them, so Back from
			// pages 3 to 6 always returns to the choice page. The previous-card branch is reached
			// only from page 2, which goes to page 1.
			if (m_currPage == 3 || m_currPage == 4 ||
				m_currPage == 5 || m_currPage == 6)
			{
				((CardLayout)m_dataPnl.getLayout()).show(m_dataPnl, "CHOICE");
				m_currPage = 2;
			}
			else
			{
				((CardLayout)m_dataPnl.getLayout()).previous(m_dataPnl);
				m_currPage--;
			}

			// Adjust button status
			if (m_currPage == 1)
				m_backBtn.setEnabled(false);
			if (m_currPage != m_numPages)
				m_nextBtn.setLabel("Next >");
		}
		else if (source == m_nextBtn)
		{
			// Verify the page and finish if done
			if (checkData() == true)
			{
				if (m_currPage == m_numPages)
				{
					// If creation fails, the error has already been shown and the wizard stays
					// open on the summary page.
					if (CreateObjects())
					{
						((mainUI)m_parentWnd).refresh();
						this.dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
						this.setVisible(false);
						this.dispose();
                  return;
					}
				}
				else
				{
					// Do decision tree
					if (m_currPage == 2)
					{
						// If the type matches none of the three, m_currPage stays at 2, but the
						// button updates below still run.
						String type = m_chcePage.GetType();
						if (type.compareTo("CLIENT") == 0)
						{
							((CardLayout)m_dataPnl.getLayout()).show(m_dataPnl, "CLNT");
							m_currPage = 3;
						}
						else if (type.compareTo("REALM") == 0)
						{
							((CardLayout)m_dataPnl.getLayout()).show(m_dataPnl, "RLM");
							m_currPage = 4;
						}
						else if (type.compareTo("PROXY") == 0)
						{
							((CardLayout)m_dataPnl.getLayout()).show(m_dataPnl, "PRXY");
							m_currPage = 5;
						}
					}
					else if (m_currPage == 3 || m_currPage == 4)
					{
						((CardLayout)m_dataPnl.getLayout()).show(m_dataPnl, "SUM");
						m_currPage = 6;
					}
					else
					{
						((CardLayout)m_dataPnl.getLayout()).next(m_dataPnl);
						m_currPage++;
					}

					if (m_currPage != 1)
						m_backBtn.setEnabled(true);
					if (m_currPage == m_numPages)
						m_nextBtn.setLabel("Finish");
				}
			}
		}
	}

	/**
	 * The list is filled only when the parent is a mainUI; otherwise it stays empty and no
	 * duplicate is caught. Only the first cn value of each object is kept, and objects without a
	 * cn are skipped.
	 */
	private void BuildCurrentLists()
	{
		// Build current list of service
		m_vSrvs = new Vector();
		if (m_parentWnd instanceof mainUI)
		{
			Hashtable objs[];

			IOStream os = ((mainUI)m_parentWnd).uiIO;

			String query = "USING Services WITH objectclass=radiusService LIST";
			os.write(query);

			objs = os.readObj();
			if (objs != null)
			{
				String[] value;
				for (int i = 0; i < objs.length; i++)
				{
					value = (String [])objs[i].get("cn");
					if (value != null)
						m_vSrvs.addElement(value[0]);
				}

			}
		}
	}

	private Frame m_parentWnd;

	// Key panels
	private Panel m_dataPnl;
	private MIButton m_backBtn;
	private MIButton m_nextBtn;
	private MIButton m_cancelBtn;

	private int m_numPages;
	private int m_currPage;

	// Data panels
	private RADIUSWizSrv m_srvPage;
	private RADIUSWizChoice m_chcePage;
	private RADIUSWizClnt m_clntPage;
	private RADIUSWizRlm m_rlmPage;
	private RADIUSWizProxy m_prxyPage;
	private RADIUSWizSum m_sumPage;

	// Lists built at start to catch errors early
	private Vector m_vSrvs;
}
