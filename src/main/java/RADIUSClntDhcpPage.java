/*
 * A panel of three radio buttons that choose whether RADIUS IP assignment leases addresses from
 * DHCP. SetData selects a button from the first value stored under "usedhcp" or "useDHCP". GetData
 * writes the choice back as "0", "1" or "2" in a one-element vector under "useDHCP". Item events
 * are received but nothing is done with them.
 */
import java.awt.CheckboxGroup;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Vector;

//----------------------
// Class RADIUSClntDhcpPage
// Page selecting the DHCP lease behavior for RADIUS IP assignment
//----------------------
public class RADIUSClntDhcpPage extends Panel implements ItemListener
{
	private Frame                 m_parentWnd;
	private	GridBagLayout 		  m_gb;
	private GridBagConstraints    m_const;
	private MICheckbox              m_noLeaseRadio;
	private MICheckbox              m_whenPossRadio;
	private MICheckbox              m_frmdSrvRadio;
	private CheckboxGroup         m_DHCPGroup;
	private MIErrorDlg            m_err;
	private MIMultiLabel          m_desc;
	private MILabel				  m_contLbl;
	
	/**
	 * Keeps the last non-empty table passed to SetData.
	 */
	protected Hashtable           m_data;
	/**
	 * GetData writes into this table when it is non-null and otherwise creates a new one. Nothing
	 * in this class assigns it after the constructor.
	 */
	protected Hashtable			  m_newData;
	
	public RADIUSClntDhcpPage( Frame parent )
	{
		super();
		
		m_parentWnd = parent;
		
        m_data = null;
        m_newData = null;
		m_gb = new GridBagLayout();
		m_const = new GridBagConstraints();
		
		setLayout( m_gb );

			// Build the data panel
		BuildDataPanel();
	}

	private void BuildDataPanel()
	{
        String radioText = 
        	"RADIUS IP assignment behavior for Access-Accept "+
        	"attributes, Framed-ADDRESS and Framed-Netmask:";
        
        m_desc = new MIMultiLabel( radioText, 3 );

        m_DHCPGroup =  new CheckboxGroup();
        // The first button starts selected, so GetData returns "0" if SetData never changes it.
        m_noLeaseRadio = new MICheckbox( "DO NOT lease from DHCP", m_DHCPGroup, true );
        m_noLeaseRadio.addItemListener( this );
        
        m_whenPossRadio = new MICheckbox( "LEASE from DHCP whenever possible", m_DHCPGroup, false );
        m_whenPossRadio.addItemListener( this );
        
        m_frmdSrvRadio = new MICheckbox( "LEASE from DHCP ONLY when the client ", m_DHCPGroup, false );
        // A plain label that continues the third button's text on the next row. Clicking it does
        // not select the button.
        m_contLbl	= new MILabel( "       requests a framed service-type" );
        m_frmdSrvRadio.addItemListener( this );

		m_const.anchor = GridBagConstraints.WEST;
		m_const.weightx = 1.0;
		// The large bottom inset separates the description from the buttons. The rows after it
		// reset the bottom inset to 0.
		m_const.insets = new Insets( 5,30,30,30 );
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.gridheight = 1;
		m_const.fill = GridBagConstraints.HORIZONTAL;

		m_gb.setConstraints( m_desc, m_const );
		add( m_desc );

		m_const.insets = new Insets( 5,30,0,30 );
		m_gb.setConstraints( m_noLeaseRadio, m_const );
		add( m_noLeaseRadio );
		m_gb.setConstraints( m_whenPossRadio, m_const );
		add( m_whenPossRadio );
		m_gb.setConstraints( m_frmdSrvRadio, m_const );
		add( m_frmdSrvRadio );
		m_gb.setConstraints( m_contLbl, m_const );
		add( m_contLbl );
	}

	public void itemStateChanged(ItemEvent evt)
	{
	}


	public void SetData( Hashtable data )
	{
        
		// A null or empty table leaves both the selection and m_data unchanged.
		if( data == null || data.isEmpty() )
			return;
		
		m_data = data;
		
		// The lowercase key is checked first. The value must be a Vector whose first element is a
		// String.
		Vector vals = (Vector) ( data.get("usedhcp") != null ? data.get("usedhcp") : data.get("useDHCP") );
		
		if( vals != null )
		{
            String str = (String)vals.firstElement();
            // "1" selects whenever possible, "2" selects framed service only, and any other value,
            // including "0", selects no lease.
            if( str.equals("1") )
                m_DHCPGroup.setSelectedCheckbox( m_whenPossRadio );
            else if( str.equals("2") )
                m_DHCPGroup.setSelectedCheckbox( m_frmdSrvRadio );
            else
                m_DHCPGroup.setSelectedCheckbox( m_noLeaseRadio );
        }

	}

	public Hashtable GetData()
	{
		Hashtable retData;

		// When m_newData is set, "useDHCP" is written into that same table rather than into a
		// copy.
		retData = ( m_newData == null ) ? new Hashtable() : m_newData;
        
        Vector val = new Vector(1);
        // "0" is the default, covering the no-lease button and the case where no button is
        // selected.
        String sVal = "0";
		MICheckbox selected = (MICheckbox) m_DHCPGroup.getSelectedCheckbox();
        
        if( selected == m_whenPossRadio )
            sVal = "1";
        else if( selected == m_frmdSrvRadio )
            sVal = "2";
            
        val.addElement( sVal );
        // The value is always stored under "useDHCP", even when SetData read it from "usedhcp".
        retData.put( "useDHCP", val );
        
		return( retData );

	}

}
