/*
 * Builds the first wizard page for a RADIUS service: host name, domain, server IP, comment, a
 * listen port prefilled with 1812, and a location choice that is shown and filled from the server
 * only when the parent's productSerial is 3. checkData pulls the controls into string fields
 * through UpdateData and rejects the first empty required one, and GetCN and GetFullName expose
 * the derived names. CreateService formats those stored strings as one text command, writes it on
 * the parent mainUI's uiIO stream and succeeds only on a single 'OK' reply row. It reads the
 * stored strings, so checkData or UpdateData must run before it.
 */
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.util.Hashtable;
import java.util.Vector;

/* Wizard panel that handles the service data fields.
 */


public class RADIUSWizSrv
	extends	Panel
{
    private Frame m_parentWnd;
    private GridBagLayout m_gb;
    private GridBagConstraints m_const;
    
    // Component controls
    
    private MILabel m_srvLbl, m_ipLbl, m_commentLbl, m_locLbl, m_nameLbl, m_zoneLbl, m_portLbl;
    private MITextField m_srvEdit, m_commentEdit, m_nameEdit, m_zoneEdit, m_portEdit; 
    private MIIPPanel m_ipEdit;
    private MIChoice m_locChoice;
    
    /**
     * When this is null, CreateService leaves the location attribute out.
     */
    private String m_ldapLoc;
   
    // Variables to store form data
    
    private String m_srvStr, m_srvIP, m_commentStr, m_cnStr, m_portStr, m_domStr;
    
    private MIErrorDlg m_err;
    
    /**
     * The constructor casts the window straight to mainUI, so this page needs a mainUI parent.
     */
    private mainUI mui;

	private MIMultiLabel m_desc;
	
    public RADIUSWizSrv( Frame wnd )
    {
        m_parentWnd = wnd;
			
		mui = (mainUI) m_parentWnd;
		
		m_gb = new GridBagLayout( );
       	m_const = new GridBagConstraints( );       
		
		setLayout( m_gb );
		
		BuildDataPanel( );
		
		// BuildDataPanel has already added the location row hidden; it is made visible and filled
		// only here, after it exists.
		if( mui.productSerial == 3 )  // show the LDAP location choice
		{
			m_locLbl.setVisible( true );
			m_locChoice.setVisible( true );
			PopulateLocation( );
		}
	}
	
	private void BuildDataPanel( )
	{
		// Description Label
			
		String mlabel = "This wizard will allow you to create a RADIUS service.";
		mlabel += " Use this page to enter the valid information for the ";
		mlabel		+= "service itself.";
			
		m_desc = new MIMultiLabel( mlabel, 4 );
			
		// Service fields
			
		m_srvLbl = new MILabel( "TCP Host Name" );
		m_srvEdit = new MITextField( 20 ); 
		m_srvEdit.setTextType( 4 );
			
		m_zoneLbl = new MILabel( "Domain Name" );
		m_zoneEdit = new MITextField( 20 ); 
		m_zoneEdit.setTextType( 4 );
			
		m_ipLbl = new MILabel( "Server IP Address" );
		m_ipEdit = new MIIPPanel( );
			
		m_commentLbl = new MILabel( "Comment" );
		m_commentEdit = new MITextField( 20 ); 
		m_commentEdit.setTextType( 5 );
		
		m_portLbl = new MILabel( "Listen on Port" );
		m_portEdit = new MITextField( 20 ); 
		m_portEdit.setTextType( 2 );
			
		m_locLbl = new MILabel( "LDAP Location" );
		m_locChoice = new MIChoice( );
			
		// Hidden but still placed in the layout; the constructor reveals them only when
		// productSerial is 3.
		m_locLbl.setVisible( false );
		m_locChoice.setVisible( false );
			
		// Field layout
		
		m_const.anchor = GridBagConstraints.WEST;
		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		// The description spans the full row width and two grid rows above the fields.
		m_const.gridheight = 2;
		m_const.weightx = 1.0;
		m_const.weighty = 0.0;
		m_const.insets = new Insets( 3,20,5,20 );
		m_gb.setConstraints( m_desc, m_const );
		add( m_desc );		
		
		m_const.anchor = GridBagConstraints.WEST;
		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_const.gridwidth = GridBagConstraints.RELATIVE;
		m_const.gridheight = 1;
		m_const.weightx = 0.5;
		m_const.weighty = 0.0;
		m_const.insets = new Insets( 3,35,3,2 );
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.weightx = 1.0;
		m_const.insets = new Insets( 3,2,3, 35 );
		
        // From here every pair repeats one pattern: the label is RELATIVE with weightx 0.5 and a
        // left inset of 35, and the field is REMAINDER with weightx 1.0 and a right inset of 35,
        // so the field column gets twice the spare width.
        m_const.gridwidth = GridBagConstraints.RELATIVE;
        m_const.weightx = 0.5;
		m_const.insets = new Insets( 3,35,3,2 );
		m_gb.setConstraints( m_srvLbl, m_const );
		add( m_srvLbl );
		
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.weightx = 1.0;
		m_const.insets = new Insets( 3,2,3, 35 );
		m_gb.setConstraints( m_srvEdit, m_const );
		add( m_srvEdit );

		m_const.gridwidth = GridBagConstraints.RELATIVE;
		m_const.weightx = 0.5;
		m_const.insets = new Insets( 3,35,3,2 );
		m_gb.setConstraints( m_zoneLbl, m_const );
		add( m_zoneLbl );
		
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.weightx = 1.0;
		m_const.insets = new Insets( 3,2,3,35);
		m_gb.setConstraints( m_zoneEdit, m_const );
		add( m_zoneEdit );

		m_const.gridwidth = GridBagConstraints.RELATIVE;
		m_const.weightx = 0.5;
		m_const.insets = new Insets( 3,35,3,2 );
		m_gb.setConstraints( m_ipLbl, m_const );
		add( m_ipLbl );

		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.weightx = 1.0;
		m_const.insets = new Insets( 3,2,3, 35 );
		m_gb.setConstraints( m_ipEdit, m_const );
		add( m_ipEdit );
		
		m_const.gridwidth = GridBagConstraints.RELATIVE;
		m_const.weightx = 0.5;
		m_const.insets = new Insets( 3,35,3,2 );
		m_gb.setConstraints( m_commentLbl, m_const );
		add( m_commentLbl );

		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.weightx = 1.0;
		m_const.insets = new Insets( 3,2,3, 35 );
		m_gb.setConstraints( m_commentEdit, m_const );
		add( m_commentEdit );
		
		m_const.gridwidth = GridBagConstraints.RELATIVE;
		m_const.weightx = 0.5;
		m_const.insets = new Insets( 3,35,3,2 );
		m_gb.setConstraints( m_portLbl, m_const );
		add( m_portLbl );

		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.weightx = 1.0;
		m_const.insets = new Insets( 3,2,3, 35 );
		m_gb.setConstraints( m_portEdit, m_const );
		add( m_portEdit );
		// Prefilled with 1812; the empty-port message in checkData names the same default.
		m_portEdit.setText(Integer.toString(1812));

		m_const.gridwidth = GridBagConstraints.RELATIVE;
		m_const.weightx = 0.5;
		m_const.insets = new Insets( 3,35,3,2 );
		m_gb.setConstraints( m_locLbl, m_const );
		add( m_locLbl );
		
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.weightx = 1.0;
		m_const.insets = new Insets( 3,2,3, 35 );
		m_gb.setConstraints( m_locChoice, m_const );
		add( m_locChoice );

	}
	
	/**
	 * Sends 'USING Locations LIST' and reads back an array of records; each record's cn is a
	 * String array whose first entry becomes a choice item. Records without cn are skipped, and a
	 * null or empty reply leaves the choice empty.
	 */
	private void PopulateLocation( )
	{
		if( m_parentWnd instanceof mainUI )
		{
			IOStream io = ((mainUI)m_parentWnd).uiIO;
			io.write( "USING Locations LIST" );
			Hashtable[] obj = io.readObj( );
			
			if( obj != null && obj.length > 0 )
			{
				for( int i=0; i < obj.length; i++ )
				{
					String tmpStr[] = (String[])obj[i].get( "cn" );
					if( tmpStr != null && tmpStr[0] != null )
						m_locChoice.add( tmpStr[0] );
				}
			}
		}
	}

	public void UpdateData( )
	{
		// The trailing dot is dropped from the host name only: 'srv1.' becomes 'srv1', while the
		// domain is kept as typed.
		m_srvStr = m_srvEdit.getFQDNText( );
		
		// check for final '.'
		if( m_srvStr.length() > 0 )
			if( m_srvStr.charAt( m_srvStr.length()-1 ) == '.' )
				m_srvStr = m_srvStr.substring( 0, m_srvStr.length() - 1 );
				
		// cn is the bare host name, which GetCN returns.
		m_cnStr = m_srvStr;
			
		m_domStr = m_zoneEdit.getFQDNText( );
				
		m_srvIP = m_ipEdit.getText( );
		m_commentStr = m_commentEdit.getText( );
		m_portStr = m_portEdit.getText( );
		m_ldapLoc = m_locChoice.getSelectedItem( );
	}

   /**
    * Checks run in the order host, domain, IP, port; the first empty one shows the dialog, takes
    * focus and returns false. Comment and location are optional, and only emptiness is tested.
    */
   public boolean checkData( )
   {
   	  UpdateData( );
   	  
   	  m_err = new MIErrorDlg( m_parentWnd, "RADIUS Service Properties", "" );
      
      // Check service information 
      
      if( m_cnStr.length() == 0 )
      {
    	  m_err.SetError( "The TCP host name field cannot be empty" );
    	  m_err.setVisible( true );
    	  m_srvEdit.requestFocus();
    	  return false;
      }
      
      if( m_domStr.length() == 0 )
      {
    	  m_err.SetError( "The domain name field cannot be empty" );
    	  m_err.setVisible( true );
    	  m_zoneEdit.requestFocus();
    	  return false;
      }
      
      if( m_srvIP.length() == 0 )
      {
    	  m_err.SetError( "The server IP Address cannot be empty" );
    	  m_err.setVisible( true );
    	  m_ipEdit.requestFocus();
    	  return false;
      }
      
      if( m_portStr.length() == 0 )
      {
    	  m_err.SetError( "The port field cannot be empty. Default value is '1812'." );
    	  m_err.setVisible( true );
    	  m_portEdit.requestFocus();
    	  return false;
      }
      
     return true;
   }    
   
   public String GetCN( )
   {
   	   return m_cnStr;
   }
   
   /**
    * Joins host and domain with a dot, so 'srv1' and 'corp' give 'srv1.corp', the same name
    * CreateService puts after 'radius-'.
    */
   public String GetFullName( )
   {
   	   return m_srvStr + "." + m_domStr;
   }
   
   public boolean CreateService( )
   {
          String cmd;
        
        if( m_parentWnd instanceof mainUI )
        {
            // The target 'radius-' plus the full name uses the same prefix that
            // RADIUSWizRlm.CreateRealm builds from its path argument. The attributes sit between
            // two (char)1 characters after WITH, and location is added only when m_ldapLoc is not
            // null.
            cmd = "USING Services"
					+ " USING radius-" + m_srvStr + "." + m_domStr
					+ " WITH " + (char)1 
			    	+ "objectclass=top," 
			    	+ "objectclass=MetaIPObject,objectclass=radiusService,objectclass=service,"
			    	+ "cn=" + m_cnStr
			    	+ ",dnsname=" + m_srvStr + "." + m_domStr
			    	+ ",ipaddress=" + m_srvIP
			    	+ ",port=" + m_portStr
			    	+ ",comment=" + m_commentStr
			    	+ ( m_ldapLoc != null ? ",location=" + m_ldapLoc : "" )
			    	+ ",acl=" + "A MetaIP\\\\~Administrators" + (char)1
			    	+ " ADD";
            
        }  
        else 
            return false;
        
        IOStream io = ((mainUI)m_parentWnd).uiIO; 
        io.write( cmd );
        Vector list = io.read( );

        // Success needs exactly one reply row whose first string equals 'OK' exactly; a null reply
        // or any other row count fails.
        if( list == null || list.size() != 1 )
      		return false;

      	String args[] = (String[])list.elementAt(0);
      	if( args[0].compareTo("OK") == 0 )
			return true;
		else
		    return false;
        
   }    
}
