import java.awt.CardLayout;
import java.awt.Container;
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

// This is the main shadow zone create wizard.

public class ShadowWiz extends Dialog
    implements ActionListener                                                    {

    private Frame		        m_parentWnd;
    private Panel		        m_dataPnl;
    private MIButton	        m_backBtn;
    private MIButton	        m_nextBtn;
    private MIButton	        m_cancelBtn;
    private int					m_numPages;
    private int					m_currPage;

    private ShdwWizZonePage     m_znePage;
    private ShdwWizSrvcPage     m_srvPage;
    private ShdwWizSummPage     m_sumPage;

    private	Vector				m_vSrvs;	// holds the domain name, ip address, and admin email
    private	Vector				m_vFwds;	// just forward zones;
    private	Vector				m_vRevs;	// just reverse zones

	public ShadowWiz( Frame wnd, String sTitle )						{
		super( wnd, sTitle, true );
		super.setSize( 480, 500 );
		super.setResizable( false );
		m_parentWnd = wnd;

		AddCardPanel();
		AddButtons();

	    BuildCurrentLists();		// build up current list of zones
	}

	public	void setVisible( boolean bFlag )		{
		Dimension		scrnSize;
		Rectangle		parent;
		Rectangle		dlg;
		int				x;
		int				y;
		
		if( bFlag == true )	{	// we are showing the dialog here
			scrnSize = getToolkit().getScreenSize();
			parent = m_parentWnd.getBounds();
			dlg = this.getBounds();
			x = parent.x + ( ( parent.width - dlg.width ) / 2 );
			y = parent.y + ( ( parent.height - dlg.height ) / 2 );
			
			// adjust for screen
			if( x < 0 )	x = 0;
			if( ( x + dlg.width ) > scrnSize.width )	x = scrnSize.width - dlg.width;
			if( y < 0 )	y = 0;
			if( ( y + dlg.height ) > scrnSize.height )	y = scrnSize.height - dlg.height;
			this.setLocation( x, y );
		}
		super.setVisible( bFlag );
	}

	private	void	AddCardPanel()	{
		// display the card panel for our wizard
		m_dataPnl = new Panel( new CardLayout() );
	
		// initialize panels and add them
		m_znePage = new ShdwWizZonePage();
		m_srvPage = new ShdwWizSrvcPage( m_parentWnd );
		m_sumPage = new ShdwWizSummPage();

		m_dataPnl.add( m_znePage, "ZNE" );
		m_dataPnl.add( m_srvPage, "SRV" );
		m_dataPnl.add( m_sumPage, "SUM" );	

		m_numPages = 3;
		m_currPage = 1;							// default to page one

		super.add( "Center", m_dataPnl );
	}

	private	void	AddButtons()	{
		Panel	p;
	
		// place buttons on our panel
		p = new Panel( new FlowLayout( FlowLayout.RIGHT ) );
		m_backBtn = new MIButton( "< Back" );
		m_backBtn.addActionListener( this );
		m_backBtn.setEnabled( false );
		m_nextBtn = new MIButton( "Next >" );
		m_nextBtn.addActionListener( this );
		m_cancelBtn = new MIButton( "Cancel" );
		m_cancelBtn.addActionListener( this );
		p.add( m_backBtn );
		p.add( m_nextBtn );
		p.add( m_cancelBtn );
		super.add( "South", p );
	}

	//   checks the data on a page, returns true if page is ok
	private	boolean	checkData()	{
		boolean		bRet;

		bRet = true;
		switch( m_currPage ) {
		case 1:		// zone page
			bRet = m_znePage.checkData();
			if( bRet == true ) {		// force server and summary pages to update this value
				m_srvPage.SetZone( m_znePage.GetZone() );
				m_sumPage.SetZoneName( m_znePage.GetZone() );
			}
			break;
		case 2:		// server page
			bRet = m_srvPage.checkData();
			if( bRet == true ) {		// force summary page to update these values
				m_sumPage.SetPrimary( m_srvPage.GetPrimary() );
				m_sumPage.SetShadow( m_srvPage.GetSrv() );
			}
			break;
		default:
			break;
		}
		return bRet;
	}

	private	boolean	CreateObjects()		{
		IOStream		io;
		Vector			vAnswer;
		
		// build up the create shadow zone method
		if( m_parentWnd instanceof mainUI ) {
			String [] vTable;
			String sCn;
		 	String sSrv;
		 	String sPrim;
			String sEmail;
			String sShadow = "";
			String sBasic = "";
	
			// build up the strings to create our objects
			sCn = m_znePage.GetZone();
			sSrv = m_srvPage.GetSrv();
		  
		  	sPrim = "";		// find the primary master here
		  	sEmail = "";
		  	for( int i = 0; i < m_vSrvs.size(); i++ ) {
		  		vTable = ( String [] )m_vSrvs.elementAt( i );
		  		if( vTable[0].equals( m_srvPage.GetPrimary() ) ) {
		  			sPrim = vTable[1];
		  			sEmail = vTable[2];
		  			break;
		  		}
		  	}
	
			//  place into sub-tree based on whether it's a net or rev dom
			if( sCn.indexOf( "in-addr.arpa" ) != -1 ) {			//  reverse zone, put under RevDomains
				// no domain name, so create generic shadow zone and the basic zone it points to
				sShadow = "USING RevDomains USING " + sCn + " USING " + sSrv + " WITH "; 
				sShadow += ( '\u0001' + "objectclass=top,objectclass=MetaIPObject" );
				sShadow += ( ",objectclass=" + "ShadowZone,cn=" + sCn );
				sShadow += ",InheritOpts=0";
				sShadow += ",InheritRRs=0";
				sShadow += ",hostserver=" + sSrv + ",masters-opt=" + sPrim + ",adminemail=" + sEmail;
				sShadow += ",retry=1800,refresh=10800,expire=604800,timetolive=86400,serial=1";
				sShadow += ",allowtransfer=any,allowquery=any,allowupdate=none";
				sShadow += ",acl=A MetaIP\\\\~Administrators";
				sShadow += ",nsrec=@" + "\t" + "-1" + "\t" + sSrv + '\u0001';
				sShadow += ( " " + "ADD" );
		
				// create the shadow zone in basic dns
				sBasic = "USING RevDomains USING " + sCn + " WITH "; 
				sBasic += ( '\u0001' + "masters-opt=" + sPrim + '\u0001' );
				sBasic += ( " " + "ADD" );
			} else {	//   create under the NetDomains tree
				// no domain name, so create generic shadow zone and the basic zone it points to
				sShadow = "USING NetDomains USING " + sCn + " USING " + sSrv + " WITH "; 
				sShadow += ( '\u0001' + "objectclass=top,objectclass=MetaIPObject" );
				sShadow += ( ",objectclass=" + "ShadowZone,cn=" + sCn );
				sShadow += ",InheritOpts=0";
				sShadow += ",InheritRRs=0";
				sShadow += ",hostserver=" + sSrv + ",masters-opt=" + sPrim + ",adminemail=" + sEmail;
				sShadow += ",retry=1800,refresh=10800,expire=604800,timetolive=86400,serial=1";
				sShadow += ",allowtransfer=any,allowquery=any,allowupdate=none";
				sShadow += ",acl=A MetaIP\\\\~Administrators";
				sShadow += ",nsrec=@" + "\t" + "-1" + "\t" + sSrv + '\u0001';
				sShadow += ( " " + "ADD" );
		
				// create the shadow zone in basic dns
				sBasic = "USING NetDomains USING " + sCn + " WITH "; 
				sBasic += ( '\u0001' + "masters-opt=" + sPrim + '\u0001' );
				sBasic += ( " " + "ADD" );
			}

			
			// now we're ready to build the zone, send the create statement to the server
			io = ( ( mainUI )m_parentWnd ).uiIO;
			io.write( sShadow );
			vAnswer = io.read();
			if( vAnswer == null || vAnswer.size() != 1 ) return false;				// check for failure

			vTable = ( String [] )vAnswer.elementAt( 0 );
			if( vTable[0].compareTo( "OK" ) == 0 )		return true;
			else												return false;
		}
	    return false;
	}
    

	public void actionPerformed( ActionEvent e )	{
		Object obj = e.getSource();
	
		CardLayout cl; 
		
	 	// determine if cancel button was hit first
	 	if( obj == m_cancelBtn ) {	// cancel button pressed
			setVisible( false );
			dispatchEvent( new WindowEvent( this, WindowEvent.WINDOW_CLOSING ) );
			dispose();
	 	} else if ( obj == m_backBtn ) {	// back button hit, just flip cards
			cl = ( CardLayout )( m_dataPnl.getLayout() );
			cl.previous( m_dataPnl );
			m_currPage--;
			if( m_currPage == 1 )			m_backBtn.setEnabled( false );
			if( m_currPage != m_numPages )					m_nextBtn.setLabel( "Next >" );
	    } else if ( obj == m_nextBtn ) {
	        if( checkData() == true ) {
				if( m_currPage == m_numPages ) {			// first check to see if we need to flip cards
					if( CreateObjects() == true ) {
						( ( mainUI )m_parentWnd ).refresh();
				    	dispatchEvent( new WindowEvent( this, WindowEvent.WINDOW_CLOSING ) );
				    	setVisible( false );
				    	dispose();						// get rid of window
				    }	
				} else {
					cl = ( CardLayout )( m_dataPnl.getLayout() );
					cl.next( m_dataPnl );
					m_currPage++;
					if( m_currPage != 1 )	m_backBtn.setEnabled( true );
					if( m_currPage == m_numPages )			m_nextBtn.setLabel( "Finish" );
				}
			}
		}
	}

	private	void	BuildCurrentLists()		{
		IOStream		io;
		Hashtable		vTable[];
		String			sTmp;
	  
		m_vSrvs = new Vector();			// holds the domain name, ip address, and admin email
		m_vFwds = new Vector();			// just forward zones;
		m_vRevs = new Vector();			// just reverse zones

		if( m_parentWnd instanceof mainUI ) {
			// get information on configured dns servers
		    io = ( ( mainUI )m_parentWnd ).uiIO;
			io.write( "USING Services " +
					  "WITH objectclass=dnsService " +
					  "WITH dnsname=*,ipaddress=*,adminemail=* " +
					  "LIST" );
			vTable = ( Hashtable [] )io.readObj();
			if( vTable != null ) {
				String dnsName[];
				String ipadd[];
				String adminemail[];
				for( int i = 0; i < vTable.length; i++ ) {
					dnsName = ( String [] )vTable[i].get( "dnsname" );
					ipadd = ( String [] )vTable[i].get( "ipaddress" );
					adminemail = ( String [] )vTable[i].get( "adminemail" );
					if( dnsName != null && ipadd != null && adminemail != null ) {
						String[] srvInfo = new String[3];
						srvInfo[0] = dnsName[0];
						srvInfo[1] = ipadd[0];
						srvInfo[2] = adminemail[0];
						m_vSrvs.addElement(srvInfo);
					}
				}
			}
		
		    // get the list of current forward configured domains
			io.write( "USING NetDomains WITH hostserver=* LIST" );
			vTable = ( Hashtable [] )io.readObj();
			if( vTable != null ) {
				String cn[];
				String hostserver[];
				for( int i = 0; i < vTable.length; i++ ) {
					cn = ( String [] )vTable[i].get( "cn" );
					hostserver = ( String [] )vTable[i].get( "hostserver" );

					sTmp = "";
					if( hostserver != null )	sTmp = hostserver[0];
					if( cn != null && cn[0].compareTo( "RootCacheZone.default" ) != 0 && MITools.checkIP( sTmp ) == false )		{
						m_vFwds.addElement( cn[0] );		// skip root cache zone					
					}
				}
			}
		
		    // get the list of current reverse configured domains
			io.write( "USING RevDomains WITH hostserver=* LIST" );
			vTable = ( Hashtable [] )io.readObj();
			if( vTable != null ) {
				String cn[];
				String hostserver[];
				for( int i = 0; i < vTable.length; i++ ) {
					cn = ( String [] )vTable[i].get( "cn" );
					hostserver = ( String [] )vTable[i].get( "hostserver" );

					sTmp = "";
					if( hostserver != null ) sTmp = hostserver[0];
					if( cn != null && MITools.checkIP( sTmp ) == false ) {
						m_vRevs.addElement( cn[0] );
					}
				}
			}
		}
		
		// set the data for the different wizard pages
		m_znePage.SetData( m_vFwds, m_vRevs );
		m_srvPage.SetData( m_vSrvs );
	}
  
}
