/*
 * Shows CustACL in a 650x350 dialog. SetData passes entries straight to the panel, but GetData
 * returns only what OnOK copied, so it stays null until OK is pressed.
 */
import java.awt.Frame;
import java.util.Vector;

public class CustACLDlg extends MIDialog
{
	private CustACL m_ACLPnl;
	private Frame m_parentWnd;
	private Vector m_data;

	public CustACLDlg(Frame parent, String title, boolean modal)
	{
		super(parent, title, modal);
		m_parentWnd = parent;
		m_ACLPnl = new CustACL(m_parentWnd);
		AddDataPanel(m_ACLPnl);
		setSize(650, 350);
		m_data = null;
	}

	public CustACLDlg(Frame parent, String title)
	{
		this(parent, title, true);
	}

	public void SetData(Vector data)
	{
		m_ACLPnl.SetData(data);
	}

	public Vector GetData()
	{
		return m_data;
	}

	protected boolean OnOK()
	{
		m_data = m_ACLPnl.GetData();
		// OK records 1 and cancel records 2.
		m_btnPressed = 1;
		return true; // close dialog.
	}

	protected boolean OnCancel()
	{
		m_btnPressed = 2;
		return true; // close dialog.
	}

	protected void OnHelp()
	{
		MITools.showHelp(dfInfo.helpDir + "CustomACL.html",
		(mainUI)m_parentWnd);
	}
}
