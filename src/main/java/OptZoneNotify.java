/*
 * Dialog for editing the list of extra addresses a master zone notifies when it changes. SetData
 * loads every also-notify-opt entry from an option vector into both m_vOptions and the on-screen
 * list. The Add and Delete buttons then edit only the list. When OK is pressed, checkData rebuilds
 * m_vOptions from the list contents, and callers read that vector through GetNotifies alongside
 * GetButtonPressed. Other action events are passed to the MIDialog base.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class OptZoneNotify extends MIDialog implements ActionListener
{
	/**
	 * Holds 1 after OK and 2 after Cancel; it stays 0 until either is pressed.
	 */
	private int m_btnPressed;
	private Frame m_parentWnd;
// data
	private Panel m_dataPanel;
	private GridBagLayout m_gb;
	private GridBagConstraints m_const;

	private MIMultiLabel	m_descLbl;
	private MILabel			m_ipLbl;
	private MIIPPanel		m_ipEdit;
	private MIButton		m_addBtn;
	private MIButton		m_delBtn;
	private MIList			m_ipList;

	private MIErrorDlg m_err;

// data stuff for options
	private Vector m_vOptions;

	public OptZoneNotify(Frame parent, String title, boolean isModal)
	{
		super(parent, title, isModal);
		m_parentWnd = parent;

		m_vOptions = new Vector();
		BuildDataPanel();
        super.AddDataPanel(m_dataPanel);
		super.ShowBtn(3, false);
		setSize(400, 400);
	}

	/**
	 * Sets up the dialog like the other constructor but is always modal. For a DNSSlvSheet or
	 * DNSSlvRevSheet, every address control is disabled, so the loaded addresses cannot be edited
	 * here.
	 */
	public OptZoneNotify(Frame parent, MIPropSheet sheet, String title)
	{
		super(parent, title, true);
		m_parentWnd = parent;

		m_vOptions = new Vector();
		BuildDataPanel();
        super.AddDataPanel(m_dataPanel);
		super.ShowBtn(3, false);
		setSize(400, 400);

		if ( sheet instanceof DNSSlvSheet || sheet instanceof DNSSlvRevSheet )
		{
			m_ipLbl.setEnabled(false);
			m_ipEdit.setEnabled(false);
			m_addBtn.setEnabled(false);
			m_delBtn.setEnabled(false);
			m_ipList.setEnabled(false);
		}
	}
	
	/**
	 * All children share one GridBagConstraints object, and GridBagLayout.setConstraints stores a
	 * copy of it. Each block therefore resets only the fields it changes, and the rest carry over;
	 * for example, anchor WEST set for the label also applies to the address panel.
	 */
	private void BuildDataPanel()
	{
        m_dataPanel = new Panel();
        m_gb = new GridBagLayout();
        m_const = new GridBagConstraints();
        m_dataPanel.setLayout(m_gb);

		String desc = "Additional Notification addresses allow the ";
		desc += "master zone to notify additional IP addresses when the ";
		desc += "zone is changed";
		m_descLbl = new MIMultiLabel(desc, 3);
		m_const.insets = new Insets(5,5,5,5);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_const.weightx = 1;
		m_const.weighty = 1;
		m_gb.setConstraints(m_descLbl, m_const);
		m_dataPanel.add(m_descLbl);

		m_const.insets = new Insets(5,15,0,15);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.fill = GridBagConstraints.NONE;
		m_const.weightx = 1;
		m_const.weighty = 0;
		m_const.anchor = GridBagConstraints.WEST;
		m_ipLbl = new MILabel("IP Address of secondary");
		m_gb.setConstraints(m_ipLbl, m_const);
		m_dataPanel.add(m_ipLbl);

		m_ipEdit = new MIIPPanel();
		m_const.insets = new Insets(0,15,5,15);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.weighty = 1;
		m_gb.setConstraints(m_ipEdit, m_const);
		m_dataPanel.add(m_ipEdit);

		Panel btnPnl = new Panel(new FlowLayout());
		m_addBtn = new MIButton("Add");
		m_addBtn.addActionListener(this);
		m_delBtn = new MIButton("Delete");
		m_delBtn.addActionListener(this);
		btnPnl.add(m_addBtn);
		btnPnl.add(m_delBtn);
		
		m_const.insets = new Insets(5,5,5,5);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_const.anchor = GridBagConstraints.CENTER;
		m_const.weightx = 1;
		m_const.weighty = 1;
		m_gb.setConstraints(btnPnl, m_const);
		m_dataPanel.add(btnPnl);


		Panel listPnl = new Panel(new BorderLayout(10, 0));
		m_ipList = new MIList(10, false);
		listPnl.add("Center", m_ipList);

		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		// Setting gridheight to REMAINDER makes the list panel the last row of the grid.
		m_const.gridheight = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(5, 45, 5, 45);
		m_gb.setConstraints(listPnl, m_const);
		m_dataPanel.add(listPnl);
	}
	
	public void actionPerformed(ActionEvent e)
	{
		Object src = e.getSource();

		if ( src == m_addBtn )
		{
			String temp = m_ipEdit.getText();
			// An empty address string is ignored, and the entry field is cleared only after an
			// address has been added.
			if ( temp.length() != 0 )
			{
				// drop an existing entry so the address is not listed twice
				try
				{
					// Any IllegalArgumentException from remove is swallowed, so the add below runs
					// whether or not the address was already listed.
					m_ipList.remove(temp);
				}
				catch (IllegalArgumentException excp)
				{}
				m_ipList.add(temp);
				m_ipEdit.clearOctets();
			}
			return;	
		}
		else if ( src == m_delBtn )
		{
			// A value of -1 means no row is selected, and then nothing is removed.
			int idx = m_ipList.getSelectedIndex();
			if ( idx != -1 )
				m_ipList.remove(idx);
			return;
		}
		else
			super.actionPerformed(e);
	}
	
	/**
	 * Options not named also-notify-opt are skipped. Matching options are appended to whatever
	 * m_vOptions and the list already hold.
	 */
	public void SetData(Vector vOptions)
	{
		for ( int x = 0; x < vOptions.size(); x++ )
		{
			DNSOption opt = (DNSOption) vOptions.elementAt(x);
			if ( opt.GetOption().compareTo("also-notify-opt") == 0 )
			{
				m_vOptions.addElement(opt);
				m_ipList.add(opt.GetValue());
			}
		}
	}

	/**
	 * Returns the vector the dialog itself keeps. After OK it holds fresh DNSOption objects built
	 * from the list; after Cancel it still holds the objects passed to SetData.
	 */
	public Vector GetNotifies()
	{
		return m_vOptions;
	}

	public int GetButtonPressed()
	{
		return m_btnPressed;
	}
	
	/**
	 * An empty list is rejected with an error dialog, and m_vOptions is left untouched. Otherwise
	 * the vector is replaced wholesale with one also-notify-opt option per list row, in display
	 * order.
	 */
	private boolean checkData()
	{
		int count = m_ipList.getItemCount();

		if ( count == 0 )
		{
			m_err = new MIErrorDlg(m_parentWnd, "Error", "");
			m_err.SetError("You must define an IP Address");
			m_err.setVisible(true);

			return false;
		}

		m_vOptions.removeAllElements();
		for ( int x = 0; x < count; x++ )
		{
			String item = m_ipList.getItem(x);
			DNSOption opt = new DNSOption("also-notify-opt", item);
			m_vOptions.addElement(opt);
		}

		return true;
	}


	/**
	 * m_btnPressed is set before validation, so it reads 1 even when checkData fails.
	 */
	protected boolean OnOK()
	{
		m_btnPressed = 1;
		return checkData();
	}
	protected boolean OnCancel()
	{
		m_btnPressed = 2;
		return true;
	}
}
