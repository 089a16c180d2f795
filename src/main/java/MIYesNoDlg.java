/*
 * Shows a modal question dialog with an icon on the left, a multi-line message in the centre and
 * Yes, No and Cancel buttons below. The constructors differ only in the number of text lines,
 * which sets the height, and in the icon image. showButton and setButtonText adjust the buttons
 * before showing. setVisible centres the dialog on its parent within the screen, and pressing a
 * button stores its code, closes the dialog and leaves the code for GetSelection.
 */
import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

public class MIYesNoDlg
    extends Dialog
    implements ActionListener
{
    /**
     * Codes stored by actionPerformed and accepted by showButton and setButtonText; GetSelection
     * returns 0 until a button is pressed.
     */
    public static final int YES = 1;
    public static final int NO = 2;
    public static final int CANCEL = 3;

    private MIButton		m_yesBtn,
        				m_noBtn,
                		m_cancelBtn;
    private MIMultiLabel	m_descLbl;
    private MIIcon          m_icon;
    private int				m_selection;
    private Panel			m_btnPnl;
    private Frame			m_parentWnd;

    public MIYesNoDlg( Frame parent, String strTitle, String strDesc )
    {
        super( parent, strTitle, true );
        // Fixed height for the default three text lines, equal to lines = 3 in the other
        // constructors.
        super.setSize( 425, 125 );
        super.setResizable( false );

        m_parentWnd = parent;
        setLayout( new BorderLayout() );

        m_icon = new MIIcon( dfInfo.IMG_QUES );
        add( "West", m_icon );

        m_descLbl = new MIMultiLabel( strDesc, 3 );
        add( "Center", m_descLbl );
        AddItems();
    }

    public MIYesNoDlg( Frame parent, String strTitle, String strDesc, int lines )
    {
        super( parent, strTitle, true );
		// Fewer than three lines are raised to three, so the height never drops below 125.
		if( lines < 3 )
			lines = 3;
        // Each line past three adds 25 pixels: lines = 5 gives 125 + 2 * 25 = 175.
        super.setSize( 425, ( 125 + ( lines - 3 ) * 25 ) );
        super.setResizable( false );

        m_parentWnd = parent;
        setLayout( new BorderLayout() );

        m_icon = new MIIcon( dfInfo.IMG_QUES );
        add( "West", m_icon );

        m_descLbl = new MIMultiLabel( strDesc, lines );
        add( "Center", m_descLbl );
        AddItems();
    }

    public MIYesNoDlg( Frame parent, String strTitle, String strDesc, Image img, int lines )
    {
        super( parent, strTitle, true );
		if( lines < 3 )
			lines = 3;
        super.setSize( 425, ( 125 + ( lines - 3 ) * 25 ) );
        super.setResizable( false );

        m_parentWnd = parent;
        setLayout( new BorderLayout() );

        // Shows the supplied image in place of the question icon.
        m_icon = new MIIcon( img );
        add( "West", m_icon );

        m_descLbl = new MIMultiLabel( strDesc, lines );
        add( "Center", m_descLbl );
        AddItems();
    }

    public void setVisible( boolean visible )
    {
        if ( visible )
        {
            // reposition the dialog
            Dimension d = getToolkit().getScreenSize();
            Rectangle pr = m_parentWnd.getBounds();
            Rectangle r = getBounds();
            // Centres on the parent, then clamps: a negative x or y becomes 0, and a dialog whose
            // right or bottom edge would pass the screen is moved back to fit.
            int x = pr.x + ( pr.width - r.width ) / 2;
            int y = pr.y + ( pr.height - r.height ) / 2;

            if( x < 0 )
                x = 0;
            if( ( x + r.width ) > d.width )
                x = d.width - r.width;
            if( y < 0 )
                y = 0;
            if( ( y + r.height ) > d.height )
                y = d.height - r.height;

            setLocation( x, y );
        }
        super.setVisible( visible );
    }

    public void showButton( int nBtn, boolean bShow )
    {
        // Codes other than YES, NO and CANCEL are ignored.
        switch( nBtn )
        {
        case YES:
            m_yesBtn.setVisible( bShow );
            break;
        case NO:
            m_noBtn.setVisible( bShow );
            break;
        case CANCEL:
            m_cancelBtn.setVisible( bShow );
            break;
        }
    }

    public void setButtonText( int nBtn, String strText )
    {
        switch( nBtn )
        {
        case YES:
            m_yesBtn.setLabel( strText );
            break;
		case NO:
            m_noBtn.setLabel( strText );
            break;
        case CANCEL:
            m_cancelBtn.setLabel( strText );
            break;
        }
    }

    public int GetSelection()
    {
        return( m_selection );
    }

    public void actionPerformed( ActionEvent ae )
    {
        Object	o = ae.getSource();

        // Each button stores its code, sends a closing event so window listeners run, then
        // disposes; events from other sources change nothing.
        if( o == m_yesBtn )
        {
            m_selection = YES;
            dispatchEvent( new WindowEvent( this, WindowEvent.WINDOW_CLOSING ) );
            dispose();
        }
        else if( o == m_noBtn )
        {
            m_selection = NO;
            dispatchEvent( new WindowEvent( this, WindowEvent.WINDOW_CLOSING ) );
            dispose();
        }
        else if( o == m_cancelBtn )
        {
            m_selection = CANCEL;
            dispatchEvent( new WindowEvent( this, WindowEvent.WINDOW_CLOSING ) );
            dispose();
        }
    }

    private void AddItems()
    {
        // The buttons sit in Yes, No, Cancel order in a centred flow row along the bottom.
        m_btnPnl = new Panel( new FlowLayout() );
        m_yesBtn = new MIButton( "Yes" );
        m_yesBtn.addActionListener( this );
        m_noBtn = new MIButton( "No" );
        m_noBtn.addActionListener( this );
        m_cancelBtn = new MIButton( "Cancel" );
        m_cancelBtn.addActionListener( this );
        m_btnPnl.add( m_yesBtn );
        m_btnPnl.add( m_noBtn );
        m_btnPnl.add( m_cancelBtn );
        add( "South", m_btnPnl );
    }
}
