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

public class DNSWiz extends Dialog implements ActionListener
{
	// The parent window
	private Frame m_parentWnd;

	// Panel controls
	private Panel m_dataPnl;

	// Button controls
	private MIButton m_backBtn;
	private MIButton m_nextBtn;
	private MIButton m_cancelBtn;

	// Pages for the wizard
	private DNSWizSrvPage m_srvPage;
	private DNSWizFwdPage m_fwdPage;
	private DNSWizRevPage m_revPage;
	private DNSWizSumPage m_sumPage;

	// The page currently shown and the total number of pages
	private int m_currPage;
	private int m_numPages;

	// The current list of services, forward and reverse zones.
	private Vector m_vSrvs, m_vFwds, m_vRevs;

	// The service and forward zone made by an earlier Finish that did not complete.
	private String m_createdSrv, m_createdFwd;

	/**
	 * Create a new instance of the DNS Wizard
	 *
	 * @param	parent		The parent window
	 * @param	title		The title of the wizard
	 */
	public DNSWiz(Frame parent, String title)
	{
		super(parent, title, true);

		super.setSize(450, 450);
		super.setResizable(false);

		m_parentWnd = parent;

		AddCardPanel();
		AddButtons();

		// These lists are taken when the dialog is built; CreateObjects checks against them and
		// adds what it creates.
		BuildCurrentLists();
	}

	/**
	 * Set the visibility attribute.
	 *
	 * @param	vis		True to show the window, False to hide it.
	 */
	public void setVisible(boolean vis)
	{
		if (vis)
		{
			Dimension dim = getToolkit().getScreenSize();

			Rectangle pr, fr;

			pr = m_parentWnd.getBounds();
			fr = this.getBounds();

			int posx, posy;

			// The dialog is centred over the parent, then clamped to the screen. For example, a
			// parent at x=100 with width 800 gives 100 + (800-450)/2 = 275. The right and bottom
			// clamps run last, so they take effect.
			posx = pr.x + (pr.width - fr.width) / 2;
			posy = pr.y + (pr.height - fr.height) / 2;

			if (posx < 0)
				posx = 0;

			if (posx + fr.width > dim.width)
				posx = dim.width - fr.width;

			if (posy < 0)
				posy = 0;

			if (posy + fr.height > dim.height)
				posy = dim.height - fr.height;

			setLocation(posx, posy);
		}

		super.setVisible(vis);
	}

	////////////////////////////////////////////////////////////////////
	// AddCardPanel
	//		Add the CardLayout Manager to the panel, and add each of the
	//		pages in the wizard.
	//
	////////////////////////////////////////////////////////////////////

	private void AddCardPanel()
	{
		m_dataPnl = new Panel(new CardLayout());

		m_srvPage = new DNSWizSrvPage(m_parentWnd);
		m_fwdPage = new DNSWizFwdPage(m_parentWnd);
		m_revPage = new DNSWizRevPage(m_parentWnd);
		m_sumPage = new DNSWizSumPage();

		m_dataPnl.add(m_srvPage, "SRV");
		m_dataPnl.add(m_fwdPage, "FWD");
		m_dataPnl.add(m_revPage, "REV");
		m_dataPnl.add(m_sumPage, "SUM");

		// This must match the number of cards added above. m_currPage counts from 1.
		m_numPages = 4;
		m_currPage = 1;

		super.add("Center", m_dataPnl);
	}

	////////////////////////////////////////////////////////////////////
	// AddButtons
	//		Add the back, next, and cancel buttons to the end of the
	//		wizard.
	//
	////////////////////////////////////////////////////////////////////

	private void AddButtons()
	{
		Panel btnPnl = new Panel(new FlowLayout(FlowLayout.RIGHT));

		m_backBtn   = new MIButton("< Back");
		m_backBtn.addActionListener(this);
		m_backBtn.setEnabled(false);

		m_nextBtn   = new MIButton("Next >");
		m_nextBtn.addActionListener(this);

		m_cancelBtn = new MIButton("Cancel");
		m_cancelBtn.addActionListener(this);

		btnPnl.add(m_backBtn); btnPnl.add(m_nextBtn); btnPnl.add(m_cancelBtn);

		super.add("South", btnPnl);

	}

	////////////////////////////////////////////////////////////////////
	// checkData
	//		Before moving forward in the wizard, validate the data
	//		provided on the current page.
	//
	////////////////////////////////////////////////////////////////////

	private boolean checkData()
	{
		boolean valid = true;

		// The summary page (4) has no case, so it always validates.
		switch(m_currPage)
		{
			case 1:
				valid = m_srvPage.checkData();

				// The email, name and IP are handed on even when validation fails. Because this
				// runs on every Next from page 1, later pages always start from the current
				// service values.
				m_fwdPage.SetAdminEmail(m_srvPage.GetEmail());
				m_revPage.SetAdminEmail(m_srvPage.GetEmail());

				m_sumPage.SetSrv(m_srvPage.GetDNSName());
				m_sumPage.SetIP(m_srvPage.GetIP());
				break;

			case 2:
				valid = m_fwdPage.checkData();

				m_sumPage.SetFwd(m_fwdPage.GetCN());
				break;

			case 3:
				valid = m_revPage.checkData();

				m_sumPage.SetRev(m_revPage.GetName());
				break;
		}

		return (valid);
	}

	////////////////////////////////////////////////////////////////////
	// CreateObjects
	//		Create the DNS service, then the forward and reverse zones
	//		(shadow zones where the zone already exists).
	//
	////////////////////////////////////////////////////////////////////

	private boolean CreateObjects()
	{
		MIErrorDlg dlg = new MIErrorDlg(m_parentWnd, "DNS Wizard Error", "");
		String errMsg = "";
		boolean content = true;

		// First create the DNS service

		String tmpStr = m_srvPage.GetCN();
		boolean srvDone = (m_createdSrv != null && m_createdSrv.equals(tmpStr));

		// A service with this name already exists, so stop before creating anything; nothing has
		// been written yet at this point.
		if (!srvDone && m_vSrvs.indexOf(tmpStr) != -1)
		{
			errMsg = "A Meta IP object already exists for the service " + tmpStr;
			dlg.SetError(errMsg); dlg.setVisible(true);
			return (false);
		}

		// The steps run in order (service, forward zone, reverse zone), and each runs only if the
		// one before it succeeded. Objects created by earlier steps are left in place when a later
		// step fails.
		if (srvDone || (content = m_srvPage.CreateService()) == true)
		{
			if (!srvDone)
			{
				m_vSrvs.addElement(tmpStr);
				m_createdSrv = tmpStr;
				m_createdFwd = null;
			}

			tmpStr = m_fwdPage.GetCN();

			// If the forward zone already exists, a shadow zone is added to it instead of creating
			// the zone again.
			if (srvDone && m_createdFwd != null && m_createdFwd.equals(tmpStr))
				content = true;
			else if (m_vFwds.indexOf(tmpStr) != -1)
			{
				// The message is set before each step, so if the step fails, the message names
				// that step.
				errMsg = "Error Creating Shadow Zone for " + tmpStr;
				content = m_fwdPage.CreateShadow(m_srvPage.GetDNSName(),
												 m_srvPage.GetIP());
			}
			else
			{
				errMsg = "Error Creating Forward Zone for " + tmpStr;
				content = m_fwdPage.CreateZone(m_srvPage.GetDNSName(),
										   	   m_srvPage.GetIP());
			}

			if (content == true)
			{
				if (m_vFwds.indexOf(tmpStr) == -1)
					m_vFwds.addElement(tmpStr);
				m_createdFwd = tmpStr;

				tmpStr = m_revPage.GetCN();

				if (m_vRevs.indexOf(tmpStr) != -1)
				{
					errMsg = "Error Creating Shadow Zone for " + tmpStr;
					content = m_revPage.CreateShadow(m_srvPage.GetDNSName(),
													 m_srvPage.GetIP());
				}
				else
				{
					errMsg = "Error Creating Reverse Zone for " + tmpStr;
					content = m_revPage.CreateZone(m_srvPage.GetDNSName(),
											   	   m_srvPage.GetIP());
				}
			}
		}
		else
			errMsg = "Error Creating Service for " + tmpStr;

		if (!content)
		{
			dlg.SetError(errMsg); dlg.setVisible(true);
		}

		return (content);
	}

	////////////////////////////////////////////////////////////////////
	// actionPerformed
	//		Handle the back, next and cancel buttons
	//
	////////////////////////////////////////////////////////////////////

	public void actionPerformed(ActionEvent e)
	{
		CardLayout cardLO = null;
		Object src;

		if ((src = e.getSource()) == m_cancelBtn)
		{
			setVisible(false);
			// Listeners registered for window closing are notified before the dialog is disposed.
			dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
			dispose();
			return;
		}
		else if (src == m_backBtn)
		{
			cardLO = (CardLayout) m_dataPnl.getLayout();
			// Back is disabled on page 1, so previous() never wraps round to the last card.
			cardLO.previous(m_dataPnl);

			m_currPage--;

			if (m_currPage == 1)
				m_backBtn.setEnabled(false);

			if (m_currPage != m_numPages)
				m_nextBtn.setLabel("Next >");
		}
		else if (src == m_nextBtn)
		{
			if (checkData() == true)
			{
				if (m_currPage == m_numPages)
				{
					// The dialog closes only when every object was created. On failure it stays on
					// the summary page so Finish can be retried. The parent is cast to mainUI for
					// the refresh.
					if (CreateObjects())
					{
						((mainUI) m_parentWnd).refresh();
						dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
						setVisible(false);
						dispose();
					}
				}
				else
				{
					cardLO = (CardLayout) m_dataPnl.getLayout();
					cardLO.next(m_dataPnl);

					m_currPage++;

					if (m_currPage != 1)
						m_backBtn.setEnabled(true);

					if (m_currPage == m_numPages)
						m_nextBtn.setLabel("Finish");
				}
			}
		}
	}

	////////////////////////////////////////////////////////////////////
	// BuildCurrentLists
	//
	// 		Iterate through each of the Meta IP objects to create a list
	//		of the current services, forward zones and reverse ones.
	//
	////////////////////////////////////////////////////////////////////

	private void BuildCurrentLists()
	{
		m_vSrvs = new Vector(); m_vFwds = new Vector(); m_vRevs = new Vector();

		// With any other parent, all three lists stay empty, so every name counts as new.
		if (m_parentWnd instanceof mainUI)
		{
			IOStream uiIO = ((mainUI) m_parentWnd).uiIO;
			String query;

			query = "USING Services WITH objectclass=dnsService LIST";

			uiIO.write(query);

			// Each returned object's "cn" holds a String array, and only its first value is kept.
			// Objects without a cn are skipped, and a null reply leaves the list empty.
			Hashtable tmpTbl[] = uiIO.readObj();
			String[] objs = null;

			if (tmpTbl != null)
			{
				for (int i = 0; i < tmpTbl.length; i++)
				{
					objs = (String[]) tmpTbl[i].get("cn");

					if (objs != null)
						m_vSrvs.addElement(objs[0]);
				}
			}

			query = "USING NetDomains LIST";

			uiIO.write(query);
			tmpTbl = uiIO.readObj();

			if (tmpTbl != null)
			{
				for (int i = 0; i < tmpTbl.length; i++)
				{
					objs = (String[]) tmpTbl[i].get("cn");

					if (objs != null)
						m_vFwds.addElement(objs[0]);
				}
			}

			query = "USING RevDomains LIST";

			uiIO.write(query);
			tmpTbl = uiIO.readObj();

			if (tmpTbl != null)
			{
				for (int i = 0; i < tmpTbl.length; i++)
				{
					objs = (String[]) tmpTbl[i].get("cn");

					if (objs != null)
						m_vRevs.addElement(objs[0]);
				}
			}
		}
	}
}
