/*
 * Wraps a UsersPage panel in a dialog for entering user data. SetCurrentUsers passes the existing
 * users to the page, OnOK copies the page's data and records button 1, and OnCancel records button
 * 2. GetData returns that copied data, or null when OK was not pressed or the page returned an
 * empty vector.
 */
import java.awt.Frame;
import java.util.Vector;

//-----------------------------------------------------------------------------
//		   	       -- User Add Dialog Class--
//		   	This class extends MIDialog. It add an User Interface 
//              to get the User data from UsersPage class onto the center Panel.
//-----------------------------------------------------------------------------

public class UserAddDlg extends MIDialog 
{
    private Frame m_parentWnd;
    private UsersPage m_usersPage;
    private Vector m_vUsers;
    private Vector m_data;

	public UserAddDlg(Frame parent,String title,boolean modal)	
	{
		super(parent,title,modal);
		m_parentWnd = parent;
		// Both constructors build the same page and size; the second one is always modal.
		m_usersPage = new UsersPage(m_parentWnd);
		super.AddDataPanel(m_usersPage);
		super.setSize(475,560);
		m_data = null;
	}

	public UserAddDlg(Frame parent,String title)
	{
		super(parent,title,true);
		m_parentWnd = parent;
		m_usersPage = new UsersPage(m_parentWnd);
		super.AddDataPanel(m_usersPage);
		super.setSize(475,560);
		m_data = null;
    }

	public void SetCurrentUsers(Vector users)	
	{
        m_vUsers = users;
		m_usersPage.SetUsers(m_vUsers);
    }

	/**
	 * A null result means either no OK or empty input, so callers cannot tell these two cases
	 * apart.
	 */
	public Vector GetData()
	{ 
        if (m_data != null) {
            if (m_data.size() == 0)
                return null;
	        return m_data;
        }
		return null;
	}

	protected boolean OnOK () 
	{
		// The data is read only on OK, so after Cancel GetData returns null unless an earlier OK
		// stored some.
		m_data = m_usersPage.GetData();
		m_btnPressed = 1;
		return true;
    }

	protected boolean OnCancel() 
    {
        m_btnPressed = 2;
        return true;
    }

	protected void OnHelp() 
	{
		String file = new String("MetaIPAddUser.html");
		// The cast requires the parent frame to be a mainUI; any other Frame throws
		// ClassCastException here.
		MITools.showHelp(dfInfo.helpDir + file,(mainUI)m_parentWnd);
    }

}
