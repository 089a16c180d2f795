/*
 * Builds a page for granting view and administrator rights to users and groups, which are moved
 * between an available list and two rights lists with Add and Remove buttons. The lists are only
 * built when the parent is a mainUI whose productSerial is 3; otherwise the page shows only a
 * notice label, and the list methods skip their work. PopulateAccounts fills the lists from the
 * server, SetData moves the names found in an "acl" vector into the rights lists, and GetData
 * turns the rights lists back into "V name" and "A name" strings. SetData only removes names that
 * are already in the available list, so PopulateAccounts must run first or a user can appear in
 * two lists.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

// This is the class that contains the "User Rights" option.

public class SecurityPage extends Panel
	implements ActionListener																		{
	
	private	GridBagLayout			m_gb;
	private	GridBagConstraints		m_const;
	private	MILabel					m_availLbl;
	private	MILabel					m_viewLbl;
	private	MILabel					m_adminLbl;
	private	MIList					m_availList;
	private	MIList					m_viewList;
	private	MIList					m_adminList;
	private	MIButton				m_viewAdd;
	private	MIButton				m_viewRemove;
	private	MIButton				m_adminAdd;
	private	MIButton				m_adminRemove;
	private	MICheckbox				m_propagate;
	private	MICheckbox				m_showUsers;
	private	Frame					m_parentWnd;

	/**
	 * Set once a non-null account list has been read; GetData uses it to choose between the list
	 * contents and a default ACL.
	 */
	private	boolean					m_bLoaded;
	/**
	 * Set by every SetData call, even one that changes nothing, and reported by isDataSet.
	 */
	private	boolean					bDataSet;
	private	Vector					m_vAdmin;
	private	Vector					m_vView;
	private MIMultiLabel			m_entLbl;

	public SecurityPage( Frame wnd )																	{
		m_parentWnd = wnd;
	  m_vAdmin = null;
	  m_vView = null;
	  m_bLoaded = false;
	  bDataSet = false;
		
		// initialize grid bag variables
		m_gb = new GridBagLayout();
		m_const = new GridBagConstraints();
		this.setLayout( m_gb );
		m_const.fill = GridBagConstraints.BOTH;
		m_const.insets = new Insets( 5, 5, 5, 5 );
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.weightx = 1.0;
		m_const.weighty = 1.0;

		// The cast needs wnd to be a mainUI, or a ClassCastException is thrown.
		if( ( ( mainUI ) m_parentWnd ).productSerial == 3 )	BuildAddRemovePanels();
		else	BuildEnterprisePnl();		// add label indicating this featuer only available in Enterprise install
	}

	// constructor without a parent window
	public	SecurityPage()		{
		m_parentWnd = null;
		m_vAdmin = null;
		m_vView = null;
		
		// initialize grid bag variables
		m_gb = new GridBagLayout();
		m_const = new GridBagConstraints();
		this.setLayout( m_gb );
		m_const.fill = GridBagConstraints.BOTH;
		m_const.insets = new Insets( 5, 5, 5, 5 );
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.weightx = 1.0;
		m_const.weighty = 1.0;

		// With no parent there is no server connection to read accounts from, so only the notice
		// is shown.
		BuildEnterprisePnl();
	}

	private	void	BuildAddRemovePanels()		{
		Panel					p1;
		Panel					p2;
		Panel					p3;
		GridBagLayout			gb;
		GridBagConstraints		con;

		// initialize panel for rights
		p1 = new Panel();
		gb = new GridBagLayout();
		con = new GridBagConstraints();
		p1.setLayout( gb );
		con.fill = GridBagConstraints.BOTH;
		con.gridwidth = 1;
		con.weightx = 0.25;
		con.weighty = 1.0;
		con.insets = new Insets( 15, 5, 15, 5 );

		// build up the panel for available list here
		p2 = new Panel( new BorderLayout() );
		m_availLbl = new MILabel( "Users and Groups Available" );
		m_availList = new MIList( 10, false );
		p2.add( "North", m_availLbl );
		p2.add( "Center", m_availList );
		// Spanning eight rows lets the available list stand beside both rights groups, which sit
		// at rows 1 to 3 and 6 to 8.
		con.gridheight = 8;
		gb.setConstraints( p2, con );
		p1.add( p2 );

		// build up panel and add for view rights
		p3 = new Panel( new GridLayout( 2, 1, 5, 20 ) );
		m_viewAdd = new MIButton( "Add ->" );
		m_viewRemove = new MIButton( "<- Remove" );
		m_viewAdd.addActionListener( this );
		m_viewRemove.addActionListener( this );
		p3.add( m_viewAdd );
		p3.add( m_viewRemove );
		// The same constraints object is reused for every block, so each block resets fill,
		// gridheight and gridy; weightx stays 1.0 for all later blocks.
		con.fill = GridBagConstraints.NONE;
		con.weightx = 1.0;
		con.gridheight = 2;
		con.gridy = 2;
		gb.setConstraints( p3, con );
		p1.add( p3 );

		// build up the panel for view list here
		p2 = new Panel( new BorderLayout() );
		m_viewLbl = new MILabel( "View Rights" );
		m_viewList = new MIList( 5, false );
		p2.add( "North", m_viewLbl );
		p2.add( "Center", m_viewList );
		con.fill = GridBagConstraints.BOTH;
		con.gridheight = 3;
		con.gridy = 1;
		gb.setConstraints( p2, con );
		p1.add( p2 );

		// build up panel and add for administrator rights
		p3 = new Panel( new GridLayout( 2, 1, 5, 10 ) );
		m_adminAdd = new MIButton( "Add ->" );
		m_adminRemove = new MIButton( "<- Remove" );
		m_adminAdd.addActionListener( this );
		m_adminRemove.addActionListener( this );
		p3.add( m_adminAdd );
		p3.add( m_adminRemove );
		con.fill = GridBagConstraints.NONE;
		con.gridheight = 2;
		con.gridy = 6;
		gb.setConstraints( p3, con );
		p1.add( p3 );

		// build up panel and add for administrator list here
		p2 = new Panel( new BorderLayout() );
		m_adminLbl = new MILabel( "Administrator Rights" );
		m_adminList = new MIList( 5, false );
		p2.add( "North", m_adminLbl );
		p2.add( "Center", m_adminList );
		con.fill = GridBagConstraints.BOTH;
		con.gridheight = 3;
		con.gridy = 6;
		gb.setConstraints( p2, con );
		p1.add( p2 );
		// The rights panel takes one row of the page's outer grid, which the constructor set up to
		// fill the width.
		m_const.gridheight = 1;
		m_gb.setConstraints( p1, m_const );
		this.add( p1 );
	}

	private	void		BuildCheckPanel()		{
		// initialize panel for check boxes
		Panel p1 = new Panel( new BorderLayout() );
		m_propagate = new MICheckbox( "Replace Permissions on all Child Containers" );
		m_showUsers = new MICheckbox( "Show Users" );
		p1.add( "North", m_propagate );
		p1.add( "South", m_showUsers );
		// A gridheight of 0 is GridBagConstraints.REMAINDER, and a weighty of 0 keeps this row
		// from taking extra height.
		m_const.gridheight = 0;
		m_const.weighty = 0.0;
		m_gb.setConstraints( p1, m_const );
		this.add( p1 );
	}

	private	void	BuildEnterprisePnl()		{
		String		sInfo;

		sInfo = "Security Information is only available in ";	// build the information string;
		sInfo = sInfo + "Enterprise istallations of Meta IP 4.1";
		m_entLbl = new MIMultiLabel( sInfo, dfInfo.DEF_LARGE_FONT );
		
		// build grid and set constraints
		m_const.fill = GridBagConstraints.BOTH;
		m_const.insets = new Insets( 5, 5, 5, 5 );
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		// REMAINDER in both directions, with full weights, makes the label take up the whole page.
		m_const.gridheight = 0;
		m_const.anchor = GridBagConstraints.CENTER;
		m_const.weightx = 1.0;
		m_const.weighty = 1.0;
		m_gb.setConstraints( m_entLbl, m_const );
		this.add( m_entLbl );
	}

	/**
	 * This may only be called on the serial 3 page, because the buttons and lists are never
	 * created otherwise.
	 */
	public	void	enableViewRights( boolean bFlag )													{
		m_viewAdd.setEnabled( bFlag );
		m_viewRemove.setEnabled( bFlag );
		m_viewList.setEnabled( bFlag );
		m_viewLbl.setEnabled( bFlag );
	}

	//  populates the free accounts list
	public	void	PopulateAccounts()	{
		IOStream io;
		Hashtable []		vTable;
		String []			table;
		
		// The account list is fetched only once. m_bLoaded is set only on a non-null reply, so a
		// failed read lets a later call try again.
		// the lists exist only on the page of serial 3, as in SetData and GetData
		if( !m_bLoaded && m_parentWnd != null && m_parentWnd instanceof mainUI && ( ( mainUI )m_parentWnd ).productSerial == 3 ) {
		    io = ( ( mainUI )m_parentWnd ).uiIO;
			// readObj is expected to return one Hashtable per account, each holding a String array
			// under "ubcname". Only the first value in that array is used.
			io.write( "USING Users WITH ubcname=* LIST" );
			vTable = ( Hashtable [] )io.readObj();
			if( vTable != null ) {
				m_bLoaded = true;
				for( int i = 0; i < vTable.length; i++ )  {		// fill out list
					table = ( String [] )vTable[i].get( "ubcname" );
					if( table != null && table[0] != null ) {
						// The administrators group goes straight into the admin list and never
						// into the available list; actionPerformed refuses to remove it, so it
						// stays there.
						if( table[0].compareTo("MetaIP\\\\~Administrators") == 0 )		m_adminList.add( table[0] );
            else																		m_availList.add( table[0] );
					}
				}
			}
		}
	}

	public	boolean	isDataSet()		{
	  return bDataSet;
	}

	//  sets the data on this panel
	public void	SetData( Hashtable vTable )	{
		Vector				vList;
		String				sTmp;
		String				sRight;
		String				sUser;
		StringTokenizer		st;
		int					i;
		int					j;
		boolean				bFlag;
	    
		bDataSet = true;
		// vTable must not be null. If there is no "acl" entry, nothing is changed.
		vList = ( Vector )vTable.get( "acl" );
		if( vList != null && m_parentWnd != null && ( ( mainUI )m_parentWnd ).productSerial == 3 ) {
			for( i = 0; i < vList.size(); i++ ) {
				sTmp = ( String )vList.elementAt( i );
				// Each entry is "right name", for example "V jdoe" gives sRight "V" and sUser
				// "jdoe". An entry with fewer than two tokens is skipped, and any tokens after the
				// second are ignored.
				st = new StringTokenizer( sTmp, " " );
				if( st.countTokens() >= 2 ) {
					bFlag = false;						// right not recognized yet
					sRight = st.nextToken();
					sUser = st.nextToken();
					if( sRight.compareTo("V") == 0 )		{		//   viewer
					  // The administrators group is not added here because PopulateAccounts
					  // already put it in the admin list, and adding it again would make a
					  // duplicate.
					  if( sUser.compareTo("MetaIP\\\\~Administrators") != 0 )	m_viewList.add( sUser );
						bFlag = true;
					} else if( sRight.compareTo("A") == 0 )	{		// administrator
					  	if( sUser.compareTo("MetaIP\\\\~Administrators") != 0 )		m_adminList.add( sUser );				
						bFlag = true;
					}
					// Only a recognized right takes the name out of the available list, so "X
					// jdoe" leaves jdoe available.
					if( bFlag == true ) {		// check to see if it's in the free list
						j = m_availList.getItemCount();
						for( int k = 0; k < j; k++ ) {
							// Only the first exact match is removed, so a name listed twice keeps
							// its second copy.
							if( sUser.compareTo( m_availList.getItem( k ) ) == 0 ) {
								m_availList.delItem( k );
								break;
							}
						}						
					}
				}
			}
		}
	}
	
	//  gets the data on this panel	
	public Hashtable	GetData()			{
		Hashtable		vTable;
		Vector			vList;
		String			sTmp;
		int				size;
		
		vTable = new Hashtable();
		// On any other product serial an empty table is returned.
		if( m_parentWnd != null && ( ( mainUI )m_parentWnd ).productSerial == 3 ) {
			vList = new Vector();
			// If no accounts were ever read, the list contents are ignored and the ACL holds just
			// the single administrator-group entry.
			if( m_bLoaded ) {											// if list has been accessed
			  size = m_viewList.getItemCount();
				for( int i = 0; i < size; i++ )	{
					sTmp = "V " + m_viewList.getItem( i );
					// Commas in names become semicolons, so "V cn=a,o=b" is sent as "V cn=a;o=b".
					sTmp = sTmp.replace( ',', ';' );
					vList.addElement( sTmp );
				}
				size = m_adminList.getItemCount();
				for( int i = 0; i < size; i++ ) {
					sTmp = "A " + m_adminList.getItem( i );
					sTmp = sTmp.replace( ',', ';' );
					vList.addElement( sTmp );
				}
			}  else vList.addElement( "A MetaIP\\\\~Administrators" );
	
			// An empty vector is left out, and the returned table then has no "acl" key.
			if( vList.size() > 0 )		vTable.put( "acl", vList );
		}
		return vTable;
	}

	//  handles the action events generated from these buttons
	public	void	actionPerformed( ActionEvent evt )	{
		int 	index;
		Object	obj;
		
		obj = evt.getSource();
		if( obj == m_viewAdd ) {			// user added to view rights
			// The lists use single selection, so at most one name moves per click, and -1 means
			// nothing is selected.
			index = m_availList.getSelectedIndex();
			if( index != -1 ) {
				m_viewList.add( m_availList.getItem( index ) );
				// The item is copied before it is deleted, because getItem reads it by the same
				// index.
				m_availList.delItem( index );
			}
		} else if( obj == m_viewRemove ) {  // user removed from view rights
			index = m_viewList.getSelectedIndex();
			if( index != -1 ) {
				m_availList.add( m_viewList.getItem( index ) );
				m_viewList.delItem( index );
			}
		} else if( obj == m_adminAdd ) {
			index = m_availList.getSelectedIndex();
			if( index != -1 ) {
			  // The UILogin entry cannot be given admin rights, though it can still be given view
			  // rights.
			  if( m_availList.getItem( index ).compareTo("MetaIP\\\\~UILogin") != 0 ) {
			  	m_adminList.add( m_availList.getItem( index ) );
				m_availList.delItem( index );
			  }
			}
		} else if( obj == m_adminRemove ) {
			index = m_adminList.getSelectedIndex();
			if( index != -1 ) {
				String		sTmp;
				sTmp = m_adminList.getItem( index );
				// The administrators group cannot be removed, which keeps it in the admin list.
				if( sTmp.compareTo("MetaIP\\\\~Administrators") != 0 ) {
					m_availList.add( sTmp );
					m_adminList.delItem( index );
				}
			}
		}
	}
}
