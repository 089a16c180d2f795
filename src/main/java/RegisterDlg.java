/**
 * Dialog that shows a RegisterPage panel with button 1 hidden and button 2 labelled "Close"; its
 * help button opens the about-box help page.
 */
public class RegisterDlg extends MIDialog 
{
	private RegisterPage m_regPnl;
	private mainUI mui;

	public RegisterDlg( mainUI mui, String title, boolean mode)
	{
		super( mui, title, mode );
		this.mui = mui;

		m_regPnl = new RegisterPage( mui );
		AddDataPanel( m_regPnl );
		ShowBtn(1,false);
		setBtnLabel( 2, "Close" );
		setSize(460, 540);
	}


	/**
	 * Same dialog, always modal.
	 */
	public RegisterDlg( mainUI mui, String title)
	{
		this(mui, title, true);
	}

//---------------------------------------------------------------------
//
//			OnHelp() pops up the about box help
//
//---------------------------------------------------------------------
        protected void OnHelp()
        {
                MITools.showHelp("Help/Aboutbox.html", mui);
        }

}
