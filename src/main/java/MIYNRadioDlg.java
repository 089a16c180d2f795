/*
 * Shows a modal dialog that asks a yes/no question through a pair of radio buttons with OK and
 * Cancel. The constructor lays out a question icon, a multi-line description, the radios and a
 * button row using one GridBag constraints object that is changed between components. SetData or
 * SetSelection preset the radio, and setVisible centres the dialog on its parent. When a button is
 * pressed, actionPerformed records the button and the radio and closes the dialog; the caller then
 * reads GetButtonPressed, GetSelection or GetYesNoStr.
 */
import java.awt.CheckboxGroup;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

public class MIYNRadioDlg
    extends Dialog
    implements ActionListener
{
    /**
     * Values GetButtonPressed returns; the field holds 0, the OK value, until a button is pressed.
     */
    public static final int OK_BTN		= 0;
    public static final int CANCEL_BTN	= 1;

    private GridBagLayout 
        m_gb;
    /**
     * Shared constraints object. setConstraints takes a copy, so each component keeps the values
     * current at that moment, and later components inherit whatever earlier steps left, such as
     * fill, weightx and gridwidth.
     */
    private GridBagConstraints 
        m_const;

    /**
     * True when Yes was selected at the moment a button was pressed; false until then.
     */
    protected boolean
        m_selection;
    private int
        m_btnPressed;

    private MIButton
        m_okBtn,
        m_cancelBtn;
    private MIMultiLabel
        m_descLbl;
    protected CheckboxGroup
        m_radioGrp;
    private MICheckbox
        m_yesRadio,
        m_noRadio;
    private MIIcon
        m_icon;
    private Panel
        m_btnPnl;
    private Frame
        m_parentWnd;

    public MIYNRadioDlg( Frame parent, String strTitle, String strDesc )
    {
        super( parent, strTitle, true );
        super.setSize( 425, 210 );
        super.setResizable( false );

        m_parentWnd = parent;

        m_gb = new GridBagLayout();
        m_const = new GridBagConstraints();
        setLayout( m_gb );

        m_icon = new MIIcon( dfInfo.IMG_QUES );

        // The icon spans five rows of the first column, aligned to the top.
        m_const.gridheight = 5;
        m_const.weightx = 0.0;
        m_const.anchor = GridBagConstraints.NORTH;
        m_const.fill = GridBagConstraints.VERTICAL;
        m_gb.setConstraints( m_icon, m_const );
        add( m_icon );
        
        m_descLbl = new MIMultiLabel( strDesc, 3 );
        m_const.fill = GridBagConstraints.HORIZONTAL;
        m_const.weightx = 1.0;
        m_const.gridheight = 2;
        // REMAINDER carries over to the radios and the button panel, so each of them also ends its
        // row.
        m_const.gridwidth = GridBagConstraints.REMAINDER;
        m_gb.setConstraints( m_descLbl, m_const );
        add( m_descLbl );

        // Must follow the label setup, because the radios and buttons rely on the constraints it
        // left.
        AddRadios();

        AddItems();
    }

    public MIYNRadioDlg( Frame parent, MIPropSheet mps, String strTitle, String strDesc )
    {
        this( parent, strTitle, strDesc );
        // For these two sheet types the radios are disabled, so the user cannot change the preset
        // value.
        if( (mps instanceof DNSSlvSheet) ||
            (mps instanceof DNSSlvRevSheet) )
        {
            m_yesRadio.setEnabled( false );
            m_noRadio.setEnabled( false );
        }
    }

    public void setVisible( boolean visible )
    {
        if ( visible )
        {
            // reposition the dialog
            Dimension d = getToolkit().getScreenSize();
            Rectangle pr = m_parentWnd.getBounds();
            Rectangle r = getBounds();
            // Centres on the parent, then clamps to the screen. A parent at x 100 and 800 wide
            // with a 425-wide dialog gives x = 100 + 375/2 = 287. If x plus 425 passed the screen
            // width, x would move left to fit.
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

    public void SetYesText( String str )
    {
        m_yesRadio.setLabel( str );
    }
    public void SetNoText( String str )
    {
        m_noRadio.setLabel( str );
    }

    public String GetYesNoStr()
    {
        if( m_selection )
            return "YES";
        else
            return "NO";
    }

    public void SetData( Vector vecData )
    {
        // Only a vector of exactly one DNSOption presets from its value; any other size selects
        // Yes.
        if( vecData.size() != 1 )
        {
            SetSelection( "yes" );
            return;
        }
        DNSOption dnsOpt = (DNSOption)vecData.elementAt( 0 );
        SetSelection( dnsOpt.GetValue() );
    }

    public void SetSelection( String str )
    {
        // Any value other than 'yes', in any case, selects No.
        if( str.equalsIgnoreCase( "yes" ) )
            m_radioGrp.setSelectedCheckbox( m_yesRadio );
        else
            m_radioGrp.setSelectedCheckbox( m_noRadio );
    }

    public boolean GetSelection()
    {
        return( m_selection );
    }

    public int GetButtonPressed()
    {
        return( m_btnPressed );
    }

    public void actionPerformed( ActionEvent ae )
    {
        // Any source other than OK counts as Cancel; the radio state is recorded either way.
        if( ae.getSource() == m_okBtn )
            m_btnPressed = OK_BTN;
        else
            m_btnPressed = CANCEL_BTN;

        if( (MICheckbox)m_radioGrp.getSelectedCheckbox() == m_yesRadio )
            m_selection = true;
        else
            m_selection = false;

        // The closing event is sent before dispose so window listeners see it.
        dispatchEvent( new WindowEvent( this, WindowEvent.WINDOW_CLOSING ) );
        dispose();
    }

    private void AddRadios()
    {
        // Add the radio buttons
        m_radioGrp = new CheckboxGroup();
        m_yesRadio = new MICheckbox( "Yes", m_radioGrp, true );
        m_noRadio = new MICheckbox( "No", m_radioGrp, false );

        // Yes and No go on rows 2 and 3 under the two-row description.
        m_const.gridheight = 1;
        m_const.gridy = 2;
        m_gb.setConstraints( m_yesRadio, m_const );
        add( m_yesRadio );
        m_const.gridy = 3;
        m_gb.setConstraints( m_noRadio, m_const );
        add( m_noRadio );
    }

    private void AddItems()
    {
        m_btnPnl = new Panel( new FlowLayout() );
        m_okBtn = new MIButton( "OK" );
        m_okBtn.addActionListener( this );
        m_cancelBtn = new MIButton( "Cancel" );
        m_cancelBtn.addActionListener( this );
        m_btnPnl.add( m_okBtn );
        m_btnPnl.add( m_cancelBtn );
        // The OK and Cancel panel takes row 4, the last of the five rows the icon spans.
        m_const.gridy = 4;
        m_gb.setConstraints( m_btnPnl, m_const );
        add( m_btnPnl );
    }
}
