import java.awt.Frame;
import java.util.Vector;

/*
	WINS ACL Dialog - UI for setting up the access list
*/

public class WINSACLDlg extends MIDialog {
	
	// private var.
	private WINSACLPage m_ACLPnl;
	/**
	 * Stays null until OK is pressed; Cancel leaves the previous lists, so callers should check
	 * GetButtonPressed first.
	 */
	private Vector vAllow;
	private Vector vDeny;
	/**
	 * 0 until the dialog closes, 1 after OK, 2 after Cancel.
	 */
	private int m_btnPressed;
	
	private Frame m_parentWnd;
	
	/**
	 * Create a new instance.
	 * @param parentWnd the parent frame
	 */
	public WINSACLDlg(Frame parentWnd, String title, boolean modal) {
		super(parentWnd, title, modal);

		m_parentWnd = parentWnd;	
		//creat new panel	
		m_ACLPnl = new WINSACLPage();
		//add to dialog
		super.AddDataPanel(m_ACLPnl);
		
		setSize(440, 410);
	}//constructor
	
	/**
	 * Create a new modal instance.
	 * @param parentWnd the parent frame
	 */
	public WINSACLDlg(Frame parentWnd, String title) {
		this(parentWnd, title, true);
	}//constructor

	// redefines functions from base class
	protected boolean OnOK(){
		// update dialog info
		m_ACLPnl.UpdateData();
		// get data from dialog
		vAllow = m_ACLPnl.GetAllow();
		vDeny = m_ACLPnl.GetDeny();
		m_btnPressed = 1;

		return true;//close dialog
	}//OnOK

	protected boolean OnCancel(){
		m_btnPressed = 2;

		return true;//close dialog
	}//OnCancel

 	/**
 	 * The parent frame must be a mainUI; the cast throws otherwise.
 	 */
 	protected void OnHelp(){
		// cast parent frame into a mainUI
		mainUI m_parentUI = (mainUI)m_parentWnd;
		// invoke ShowHelp
		
		MITools.showHelp(dfInfo.helpDir + "WINSAccess.html", m_parentUI);

	}//OnHelp

	// main methods
	public void SetData(Vector vAllow, Vector vDeny){
		// Only fills the panel; GetAllowed and GetDenied stay unchanged until OK.
		m_ACLPnl.SetData(vAllow, vDeny);
		return;
	}//SetData

	// access methods
	public int GetButtonPressed(){
        return m_btnPressed;
    }//GetButtonPressed
    
    public Vector GetAllowed(){
        return vAllow;
    }//GetAllowed
    
    public Vector GetDenied(){
        return vDeny;
    }//GetDenied
	
}//WINSACLDlg
