/*
 * Shows search results in a sortable grid inside a modal dialog and lets the user open one row's
 * properties or delete the selected rows. The constructor asks the server whether the user has
 * admin access, turns the result vector into grid rows, then builds the header, panel and popup
 * menu, in that order, because the grid is made from gridHdr and m_resData. Buttons, popup items
 * and grid activation all lead to showPpt or delObjs, which talk to the server through the parent
 * frame's uiIO stream, so the frame must be a mainUI. Deletions and confirmed property edits set a
 * dirty flag that callers read through isDataDirty.
 */
import COM.zenvenix.ui.grids.NdGridEvent;
import COM.zenvenix.ui.grids.NdGridListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * class SrchResDlg - Search results dialog
 */

public class SrchResDlg extends MIDialog
    implements ActionListener, ItemListener
{
    /**
     * Each element of resultVector must be a String array with at least six slots and a non-null
     * slot 2; the title shows the starting match count, which makeGridNiceAgain later recomputes
     * from the grid.
     */
    public SrchResDlg( Frame frame, Vector resultVector, String searchStr )
    {
	super( frame,
	       "Search Results for: '"+searchStr+"'      "+
	       "Number of matches = " + resultVector.size(), true );
	super.setSize( 635, 400 );
        super.setResizable( true );
	m_hDelItems = new Hashtable();
	m_parentWnd = frame;
        m_srchStr = searchStr;
	m_vRes = resultVector;
        // Must follow the assignment of m_parentWnd, since isUserAdmin casts it to reach the
        // server stream; the answer decides later whether the Delete button and warning are added.
        m_bIsAdmin = isUserAdmin();
	m_resData = buildData();
	buildHeader();
	buildPanel();
	buildPopupMenu();
    }


    /**
     * Properties (button or popup item) opens only the first selected row; Delete (button or item)
     * runs delObjs over the whole selection; any other source goes to MIDialog's handler.
     */
    public void actionPerformed( ActionEvent e )
    {
	Object obj = e.getSource();
        int[] selRows = m_table.getSelectedRows();

        if( obj == m_propBtn || obj == popPpt )
	{
	    if( selRows != null )
            {
		showPpt( selRows[0] );
            }
	}
	else if( obj == m_delBtn || obj == popDelete )
       	{	    
	    if( selRows != null )
            {
		delObjs();
            }
	}
	else
            super.actionPerformed( e );
    }


    /**
     * Builds seven-column grid rows, writing "Unknown" for null fields: record slots 3, 4, 0 and 1
     * fill columns 0 to 3, slot 5 fills column 6, and slot 2 is split into columns 4 and 5. A null
     * record leaves its row full of nulls.
     */
    private String[][] buildData()
    {
	String results[][] = null;
	String res[][] = new String[m_vRes.size()][7];

        for( int i = 0; i < m_vRes.size(); i++ )
	{
	    String rec[] = null;
            int brk;

	    rec = (String[])m_vRes.elementAt(i);
	    if( rec != null )
	    {
		if( rec[3] == null )
		    res[i][0] = "Unknown";
		else
		    res[i][0] = rec[3];

		if( rec[4] == null )
		    res[i][1] = "Unknown";
		else
		    res[i][1] = rec[4];

		if( rec[0] == null )
		    res[i][2] = "Unknown";
		else
		    res[i][2] = rec[0];

		if( rec[1] == null )
		    res[i][3] = "Unknown";
		else
		    res[i][3] = rec[1];

		if( rec[5] == null )
		    res[i][6] = "Unknown";
		else
		    res[i][6] = rec[5];


		brk = rec[2].indexOf(0x01);
		if( brk > -1 )
		{
		    res[i][4] = rec[2].substring( 0, brk );
		    res[i][5] = rec[2].substring( brk+1, rec[2].length() );
		}
		else
		{
		    res[i][4] = rec[2];
		    res[i][5] = "";
		}
	    }
	}

	results = MITools.joinData( results, res );
	return results;
    }


    /**
     * Gives four columns their titles and widths; buildPanel depends on gridHdr being filled
     * first.
     */
    private void buildHeader()
    {
	gridHdr = new GridHeadInfo[4];

	gridHdr[0] = new GridHeadInfo( "Object Field", 85 );
	gridHdr[1] = new GridHeadInfo( "Matched Text", 175 );
	gridHdr[2] = new GridHeadInfo( "Service", 120 );
	gridHdr[3] = new GridHeadInfo( "Location", 300 );
    }


    /**
     * Lays the grid in the centre and a button row below it, sorts the grid on column 3, and adds
     * the Delete button and sub-object warning only for admins.
     */
    public void buildPanel()
    {
	Panel panel = new Panel( new BorderLayout( 30, 20 ) );
	Panel btnPanel;

	// The popup listener goes on both the panel and the grid so that a popup click on either opens
	// the menu.
	panel.addMouseListener( new popUpListener( this ) );
        m_table = new MIGrid( gridHdr, m_resData );
	m_table.addNdGridListener( new MIGridListener() );
	m_table.addMouseListener( new popUpListener( this ) );
	m_table.setIndentValue( 2 );
	m_table.Sort( 3, true );
        panel.add( m_table, BorderLayout.CENTER );


	btnPanel = new Panel( new FlowLayout( FlowLayout.CENTER ) );
	m_propBtn = new MIButton( "Properties" );
	m_propBtn.addActionListener( this );
	m_delBtn = new MIButton( "Delete" );
	m_delBtn.addActionListener( this );

	btnPanel.add( m_propBtn );
        if( m_bIsAdmin == true )
            btnPanel.add( m_delBtn );
        m_warnLbl = new MILabel("WARNING! Deleting an object will cause its sub-objects to be deleted.");
        if( m_bIsAdmin == true )
            btnPanel.add( m_warnLbl );
	panel.add( btnPanel, BorderLayout.SOUTH );

	AddDataPanel( panel );

        // Hides the base dialog's buttons 1 and 3 and relabels button 2 "Close".
        ShowBtn( 1, false );
        ShowBtn( 3, false );
        setBtnLabel( 2, "Close" );
    }


    /**
     * Both menu items report to actionPerformed; the menu is added to the dialog so popup.show can
     * open it over the grid or panel, which sit in the dialog's component tree.
     */
    private void buildPopupMenu()
    {
        popup = new PopupMenu();

        popPpt = new MenuItem( dfInfo.menu_ppt );
        popPpt.addActionListener( this );
        popDelete = new MenuItem( dfInfo.menu_delete );
        popDelete.addActionListener( this );

        popup.add( popPpt );
        popup.add( popDelete );
        add( popup );
    }


    /** reconstructs the resource record data from the row passed
     *  @param rec      grid row; uses its first three elements.
     *  @return the record, or null if the record type is not recognized
     */

    private String[] buildRRdata( String rec[] )
    {
	// The record type is the word before the first space of rec[2], and rec[1] minus its
	// three-character prefix is split on tabs. Example: type "a" with rec[1] "56:www\t300\tx"
	// gives [0] "www\t300\tx", [2] "www", [3] "300" (or "default" when getIntValue reports a
	// negative value), [4] "a", [5] "-", [6] "x", with the object id in [7].
	String drec = new String( rec[1] );
        String rr, new_rec[] = new String[8], n, pref;
        StringTokenizer rrSub;

        /** keep the object id in the last slot
         */

        new_rec[7] = new String( rec[0] );

        pref = rec[2];
        rr = pref.substring( 0, pref.indexOf( ' ' ) );

        // Types that RRToLdapRec cannot map stop here with null, before any tokens are read.
        if( MITools.RRToLdapRec( rr ) == null )
            return null;

        drec = drec.substring( 3 );

        /** break apart the attribute string
         */

        rrSub = new StringTokenizer( drec, "\t" );

        new_rec[0] = drec;
        new_rec[1] = "56";
        new_rec[2] = rrSub.nextToken();
        n = rrSub.nextToken();
        if( MITools.getIntValue( n ) <0 )
            new_rec[3] = "default";
        else
            new_rec[3] = n;
        new_rec[4] = rr;

        // These types carry one extra field in slot 5; the remaining tab fields are joined with
        // single spaces into slot 6.
        if( rr.equalsIgnoreCase( "mx" ) ||
            rr.equalsIgnoreCase( "srv" ) )
        {
            new_rec[5] = rrSub.nextToken();

            new_rec[6] = rrSub.nextToken();
            while( rrSub.hasMoreTokens() )
            {
                new_rec[6] += " " + rrSub.nextToken();
            }
        }
        else if( rr.equalsIgnoreCase( "a" ) ||
                 rr.equalsIgnoreCase( "ptr" ) )
        {
            new_rec[5] = "-";

            new_rec[6] = rrSub.nextToken();
            // Removes one trailing 0x01 marker, the same separator that buildData splits on, so
            // the value shows without it.
            if (new_rec[6].endsWith("\001")) {
              new_rec[6] = new_rec[6].substring(0, new_rec[6].length()-1);
            }
        }
        else if( rr.equalsIgnoreCase( "aaaa" ) ||
                 rr.equalsIgnoreCase( "cname" ) ||
                 rr.equalsIgnoreCase( "hinfo" ) ||
                 rr.equalsIgnoreCase( "loc" ) ||
                 rr.equalsIgnoreCase( "mb" ) ||
                 rr.equalsIgnoreCase( "mg" ) ||
                 rr.equalsIgnoreCase( "minfo" ) ||
                 rr.equalsIgnoreCase( "mr" ) ||
                 rr.equalsIgnoreCase( "rp" ) ||
                 rr.equalsIgnoreCase( "srv" ) ||
                 rr.equalsIgnoreCase( "txt" ) ||
                 rr.equalsIgnoreCase( "wks" ) )
        {
            new_rec[5] = "-";
            new_rec[6] = rrSub.nextToken();
            while( rrSub.hasMoreTokens() )
            {
                new_rec[6] += " " + rrSub.nextToken();
            }
        }
        else   /* don't recognize the resource record */
        {
            return null;
        }

       return new_rec;
    }


    /** reconstructs the reverse-domain resource record data from the row passed
     *  @param rec      grid row; uses its first four elements.
     *  @return the record, or null if the record type is not supported
     */

    private String[] buildRevRRdata( String rec[] )
    {
	// Same layout as buildRRdata, but slot 2 comes from the first word of rec[3] for ptr (left
	// null if rec[3] has no space) or from the first tab field for cname and a; the field after it
	// fills slot 3 and the next fills slot 5.
	String drec = new String( rec[1] );
        String rr, new_rec[] = new String[8], n;
        StringTokenizer rrSub;

        /** keep the object id in the last slot
         */

        new_rec[7] = new String( rec[0] );

        rr = rec[2].substring( 0, rec[2].indexOf( ' ' ) );

        if( MITools.RRToLdapRec( rr ) == null )
            return null;

        drec = drec.substring( 3 );

        /** break apart the attribute string
         */

        rrSub = new StringTokenizer( drec, "\t" );

        new_rec[0] = drec;
        new_rec[1] = "56";

        if( rr.equalsIgnoreCase( "ptr" ) )
        {
            int idx = rec[3].indexOf(' ');
            if( idx > -1 )
                new_rec[2] = rec[3].substring( 0, idx );
            // For ptr the first tab field is read and dropped, so slot 3 is taken from the second
            // field.
            n = rrSub.nextToken();
        }
        else if( rr.equalsIgnoreCase( "cname" ) ||
                 rr.equalsIgnoreCase( "a" ) )
        {
            new_rec[2] = rrSub.nextToken();
        }
        else
            return null;

        n = rrSub.nextToken();
        if( MITools.getIntValue( n ) <0 )
            new_rec[3] = "default";
        else
            new_rec[3] = n;

        new_rec[4] = rr;

        new_rec[5] = rrSub.nextToken();
        // Drops the final character of that field, so "abc;" becomes "abc".
        new_rec[5] = new_rec[5].substring( 0, new_rec[5].length() - 1 );

       return new_rec;
    }



    /**
     * After confirmation, each selected row takes a delete path chosen by its type code in column
     * 1; newSelArray records either the row index to remove from the grid or -1 to keep the row.
     * Rows marked Modified and rows of type 51 or 71 are refused and trigger a message after the
     * loop.
     */
    private void delObjs()
    {
        int[] rowsSelected, newSelArray;
        boolean bModifiedSeen = false;
	boolean bServiceDelete = false;
        // m_hDelItems collects ids whose matching rows makeGridNiceAgain removes; clearing it
        // stops ids from an earlier delete from being swept again.
        m_hDelItems.clear();

        rowsSelected = m_table.getSelectedRows();
        newSelArray = new int[rowsSelected.length];

        if( userApproves( rowsSelected ) == true )
        {
            m_table.setCursor( dfInfo.WAIT_CURSOR );

            if (rowsSelected != null && rowsSelected.length > 0)
            {
                for( int i = 0; i <rowsSelected.length; i++ )
                {
                    String rowdata[] =
                       m_table.getRowData( rowsSelected[i] );
		
		    if (rowdata != null && rowdata.length >= 3) {
			if (rowdata[3].equals("Modified")) {
			    bModifiedSeen = true;
			    newSelArray[i] = -1;
			} else if (rowdata[1].startsWith("56:")) {
			    // "56:" rows remove an attribute rather than an object: the text after the prefix,
			    // with commas turned into semicolons, is sent as "<id> With <value> DelAtt", so
			    // "56:a,b" sends "a;b".
			    String val = new String(rowdata[1]);
			    val = val.substring(3);
			    val = val.replace(',', ';');
			    ((mainUI)m_parentWnd).uiIO.write(rowdata[0] + 
							     " With " + val + 
							     " DelAtt");
			    String res = ((mainUI)m_parentWnd).uiIO.quickRead();
			    // Success needs a reply longer than two characters that starts with "OK" in any
			    // case.
			    if (res == null || res.length() <= 2 || 
				!res.substring(0,2).equalsIgnoreCase("OK")) {
				newSelArray[i] = -1;
			    } else {
				newSelArray[i] = rowsSelected[i];
			    }
			} else if( rowdata[1].equals("51") )
			{
			    bServiceDelete = true;
			    newSelArray[i] = -1;
			}
			else if( rowdata[1].equals( "71" ) )
			{
			    bServiceDelete = true;
			    newSelArray[i] = -1;
			}
			else if( rowdata[1].equals( "81" ) )
			{  
			    String s;
			    
			    // Type 81 goes through delServiceObj with column 3 and the constant 3; on success
			    // its id is recorded so that other rows carrying that id are swept too.
			    s = MITools.getObjId( rowdata[0] );
			    if( ((mainUI)m_parentWnd).delServiceObj(
					     (mainUI)m_parentWnd, s, 
					     rowdata[3], 
					     3 ) == 
				true )
			    {
				m_hDelItems.put( s, "" );
				newSelArray[i] = rowsSelected[i];
			    }
			    else 
				newSelArray[i] = -1;
			}
			else if( rowdata[1].equals( "53" ) ||
				 rowdata[1].equals( "55" ) )
			{
			    String cont, obj, secSrv[];
			    Hashtable m_objRes[];
			    
			    /** determine if this is a primary or secondary zone
			     *  first, get the secondary server attribute
			     */
			    
			    obj = MITools.getObjId( rowdata[0] );
			    ((mainUI)m_parentWnd).uiIO.write(obj+
							     " with secondaryserver=*"+
							     " getex" );

			    m_objRes = ((mainUI)m_parentWnd).uiIO.readObj();
			    // If the lookup does not give exactly one object, the row is kept in the grid
			    // and no delete is sent.
			    if( m_objRes == null || 
				m_objRes.length !=1 || 
				m_objRes[0] == null )
			    {
				newSelArray[i] = -1;
			    }
			    else
			    {
				// Without a secondaryserver attribute the row is kept and nothing is deleted;
				// otherwise delSlaveZone receives column 3, the object's container and the first
				// secondary server.
				secSrv = (String[])m_objRes[0].get("secondaryserver");
				if( secSrv == null )
				{
				    /* this is a primary zone */
				    newSelArray[i] = -1;
				}
				else
				{
				    cont = MITools.getContainer( obj );
				    if( ((mainUI)m_parentWnd).delSlaveZone(
											rowdata[3], 
											cont, 
											secSrv[0] ) == true )
				    {
					newSelArray[i] = rowsSelected[i];
				    }
				    else
					newSelArray[i] = -1;
				}
			    }
			}
			else if( rowdata[1].equals("52") ||
				 rowdata[1].equals("54") )
			{
			    /** this is a master zone */
			    
			    String obj = MITools.getObjId( rowdata[0] );
			    // On success the zone id is recorded for the sweep in makeGridNiceAgain.
			    if( ((mainUI)m_parentWnd).delMasterZone( obj ) ==
				true )
			    {
				m_hDelItems.put( obj, "" );
				newSelArray[i] = rowsSelected[i];
			    }
			    else
				newSelArray[i] = -1;
			}
			else if (rowdata[1].equals("User") &&
				 rowdata[4].equals("Loc: MetaIP\\\\Administrator"))
			{
			    // This one user row is always kept, and no message is shown for it.
			    newSelArray[i] = -1;
			}
			else
			{
			    String s;
			    
			    s = MITools.getObjId( rowdata[0] );
			    if( s != null && s.length() != 0 )
			    {
				((mainUI)m_parentWnd).uiIO.write(
					       s + " Del" );
				
				/** determine if successful */
				String response =((mainUI)m_parentWnd).
				    uiIO.quickRead();
				if (response != null && response.length() > 2 &&
				    response.substring(0,2).equalsIgnoreCase("OK"))
				{
				    // Only type 72 records its id for the sweep; other types just lose their own
				    // row.
				    if (rowdata[1].equals("72"))
					m_hDelItems.put( s, "" );
				    newSelArray[i] = rowsSelected[i];
				}
				else
				    newSelArray[i] = -1;
			    }
			}
                    }
		    else
			MITools.DEBUG("rowdata is invalid");
                }

                // Going from the last entry deletes higher rows first, which keeps lower indexes
                // valid as long as the selection lists rows in ascending order.
                for( int i = newSelArray.length; i > 0; i-- )
                {
		    if( newSelArray[i - 1] != -1 )
		    {
			m_table.deleteRow( newSelArray[i - 1] );
			m_bDataDirty = true;
		    }
                }
		// Clearing the selection lets the sweep in makeGridNiceAgain delete only the rows it
		// selects itself.
		m_table.deselectAll();
            } 

	    // Each message is shown once after the loop, however many rows were refused.
	    if (bServiceDelete == true)
	    {
		MITools.postmsg( m_parentWnd, "Not Allowed", 
				 "Deleting DNS and DHCP services from this list is not allowed" );
	    }
            
            if( bModifiedSeen == true )
            {
		MITools.postmsg( m_parentWnd, "Not Allowed", 
				 "Deleting a modified object from this list is not allowed" );
            }
            
            m_table.setCursor( dfInfo.DEFAULT_CURSOR );
        // Runs only when the user approved the delete; it sweeps the recorded ids, then refreshes
        // the buttons and the title.
        makeGridNiceAgain();
        }
    }

    /**
     * Sends "using services getex" and returns true only when the first returned object's
     * "?access" attribute has "A" as its first value; a null reply, a missing attribute or any
     * other value gives false.
     */
    private boolean isUserAdmin()
    {
	Hashtable[] m_objRes;
        ((mainUI)m_parentWnd).uiIO.write( "using services getex" );

        m_objRes = ((mainUI)m_parentWnd).uiIO.readObj();
	if (m_objRes != null)
	{
	    String[] aAccess = (String[])m_objRes[0].get("?access");
	    if (aAccess != null && aAccess.length != 0)
		if (aAccess[0] != null)
		    if (aAccess[0].equals(new String("A")))
			return true;
	}
	return false;
    }

    /**
     * Becomes true once any row is deleted or a property sheet is confirmed, and this class never
     * sets it back to false.
     */
    public boolean isDataDirty()
    {
	return m_bDataDirty;
    }

    /**
     * Empty, as ItemListener requires this method and the dialog has no item handling.
     */
    public void itemStateChanged( ItemEvent e )
    {
    }


    /**
     * Selects every row whose column 0 matches a recorded id and deletes them in one call. For
     * types 73, 82, 83 and 84 the text from the last " Using" on is dropped first, so "obj1 Using
     * svc" matches "obj1"; a " Using" at position 0 is not stripped. Then it resets the button
     * states and the title count.
     */
    public void makeGridNiceAgain()
    {
	m_table.setCursor( dfInfo.WAIT_CURSOR );
        if( m_hDelItems.isEmpty() == false )
        {
            String rowData[][];

            rowData = m_table.getData();

            if( rowData != null && rowData.length >0 )
            {
                for( int i = rowData.length - 1; i >= 0; i-- )
                {
                    String searchItem = null;
		    if (rowData[i][1].equals("73") ||
			rowData[i][1].equals("82") ||
			rowData[i][1].equals("83") ||
			rowData[i][1].equals("84") )
		    {
			searchItem = new String(rowData[i][0]);
			// strip the " Using ..." suffix from column 0
			int j;
			j = searchItem.lastIndexOf(" Using");
			if (j > 0)
			    searchItem = searchItem.substring(0, j);
		    }
		    else 
			searchItem = new String( rowData[i][0] );
		    
                    if( searchItem != null )
                    {
                        if( m_hDelItems.containsKey( searchItem ) == true )
                        {
                            m_table.selectRow( i );
                        }
                    }
                }
            }

            // Deletes every currently selected row, so it relies on the earlier deselectAll
            // leaving only the sweep's own selections.
            m_table.delSelectedRows();
        }
        
        int[] selVect;
        selVect = m_table.getSelectedRows();
        // The Delete item is re-enabled here, while Properties stays enabled only for a single
        // selected row.
        if( selVect != null )
        {
            m_propBtn.setEnabled(true );
            popDelete.setEnabled(true);
            if( selVect.length >1 )
            {
                m_propBtn.setEnabled( false );
                popPpt.setEnabled( false );
            }
            else
            {
                m_propBtn.setEnabled( true );
                popPpt.setEnabled( true );
            }
        }

	setTitle( "Search Results for: '"+m_srchStr+"'      "+
		  "Number of matches = " + m_table.getRowCount() );
	m_table.setCursor( dfInfo.DEFAULT_CURSOR );
    }


    /**
     * Forwards press, click and release alike, because which of these events is the popup trigger
     * differs between platforms.
     */
    class popUpListener extends MouseAdapter
    {
        public void mousePressed( MouseEvent e )
        {
            owner.showPopup( e );
        }

        public void mouseClicked( MouseEvent e )
        {
            owner.showPopup( e );
        }

        public void mouseReleased( MouseEvent e )
        {
            owner.showPopup( e );
        }

        popUpListener( SrchResDlg wnd )
        {
            super();
            owner = wnd;
            owner = wnd;
        }

        private SrchResDlg owner;
    }


    /**
     * Opens the menu only for popup-trigger events, at the mouse position within the component
     * that received the event.
     */
    public void showPopup( MouseEvent e )
    {
        if( e.isPopupTrigger() == true )
        {
            popup.show( (Component)e.getSource(), e.getX(), e.getY() );
        }
    }


    /**
     * Rows already marked Modified are refused. Type "56" rows are rebuilt with buildRRdata when
     * column 0 contains NetDomains, or with buildRevRRdata when it contains RevDomains; an
     * unsupported type returns null, and then no sheet is opened.
     */
    private void showPpt( int row )
    {
	m_table.setCursor( dfInfo.WAIT_CURSOR );

	String rowData[] = m_table.getRowData( row );
	if( rowData[3].equals( "Modified" ) == true )
	{
	    MITools.postmsg( m_parentWnd, "Not Allowed", 
			     "Attempting to modify a previously modified object  in this list is not allowed. Close this window and requery or modify from the main window." );
	    m_table.setCursor( dfInfo.DEFAULT_CURSOR );
	    return;
	}
	else if (rowData[1].startsWith("56")) 
	{
            if (rowData[0].indexOf("NetDomains") > -1) {
		rowData = buildRRdata(rowData);
            } else if (rowData[0].indexOf("RevDomains") > -1) {
                rowData = buildRevRRdata(rowData);
            } else {
                // neither a forward nor a reverse domain record: nothing to show
                m_table.setCursor(dfInfo.DEFAULT_CURSOR);
                return;
            }
	}
	if( rowData != null )
	{
	    // User rows open a read-only user sheet using column 0; every other row opens the parent's
	    // property sheet with the row data.
	    if( rowData[1].equals("User") )
		ShowUserProp(rowData[0]);
	    else
	    { 
		((mainUI)m_parentWnd).setPropertyButtonPressed( -1 );
		((mainUI)m_parentWnd).showPptSheet( false, 1, rowData );
		// Setting the pressed value to -1 before opening the sheet keeps an earlier sheet's result
		// from being read here; only 1 marks the row as Modified.
		if( ((mainUI)m_parentWnd).getPropertyButtonPressed() == 1 )
		{
		    // The row is read again from the grid because rowData may have been replaced by a
		    // rebuilt record.
		    String newData[] = m_table.getRowData( row );
		    newData[3] = "Modified";
		    m_table.changeRow( newData, row );
		    m_bDataDirty = true;
		}
	    }
	}
        m_table.setCursor( dfInfo.DEFAULT_CURSOR );
    }

    /**
     * On each grid event, Properties is enabled only for a single selection; with several rows
     * selected it returns early, so activation opens nothing.
     */
    class MIGridListener implements NdGridListener
    {
	/**
	 * Implemented event handler for a NdGrid.
	 * @param evt NdGridEvent.
	 */
	public void onGridEvent( NdGridEvent evt )
	{
	    int[] selRows = m_table.getSelectedRows();
	    if( selRows != null )
	    {
		/** If there are multiple selections, disallow properties */

		if( selRows.length >1 )
		{
		    m_propBtn.setEnabled( false );
		    popPpt.setEnabled( false );
		    return;
		}
		else
		{
		    m_propBtn.setEnabled( true );
		    popPpt.setEnabled( true );
		}

		// grid event 2012 opens the properties of the selected row
		if( evt.getID() == NdGridEvent.ACTIVATE )
		{
		    showPpt( selRows[0] );
		}
	    }
	}
    }

    /**
     * Any row of type 72, 52, 54, 53 or 55 brings the zone and lease pool warning; otherwise more
     * than 30 rows (31 ordinary rows, say) brings the slow-delete message. GetSelection is read
     * after setVisible returns, and only choice 1 (OK) approves.
     */
    private boolean userApproves( int[] selRows )
    {
	boolean deletingMeta = false;
	for( int i = 0; i < selRows.length; i++ )
	{
	    String rowData[] = m_table.getRowData( selRows[i] );
	    if( 
		rowData[1].equals( "72" )	||
		rowData[1].equals( "52" )	||
		rowData[1].equals( "54" )	||
		rowData[1].equals( "53" )	||
		rowData[1].equals( "55" ) )
	    {
		deletingMeta = true;
		break;
	    }
	}

	String msg = null;

	if( deletingMeta )
	    msg = "At least one DNS Zone or DHCP Lease Pool has been selected for deletion. Select 'OK' to DELETE.";
	else if( selRows.length > 30 )
	    msg = "DELETE the selected row(s)? Deleting this many rows may take up to several minutes to complete.";
	else
	    msg = "DELETE the selected row(s)?";

	MIYesNoDlg dlg = new MIYesNoDlg( 
					m_parentWnd, 
					"Confirm Delete", 
					msg );
	dlg.setButtonText( 1, "OK" );
	dlg.setButtonText( 2, "Cancel" );
	dlg.showButton( 3, false );
	dlg.setVisible( true );
		
	if( dlg.GetSelection() == 1 )
	    return true;
	else
	    /** cancel */
	    return false;
    }

    /**
     * Fetches the object with "<oid> WITH objectclass=User GET" and fills a view-only sheet with
     * the first result; if the parent is not a mainUI or the reply is null, the sheet opens empty.
     */
    private void ShowUserProp( String oid )
    {
	if( oid != null )
	{
	    UserSheet propDlg =
		new UserSheet(m_parentWnd,"Meta IP User (Read Only)");
            Hashtable[] obj;
            if( m_parentWnd instanceof mainUI )
            {
                IOStream io = ((mainUI)m_parentWnd).uiIO;
                io.write(oid + " WITH objectclass=User GET");
                obj = io.readObj();
		propDlg.setViewAccess( true );
                if( obj != null )
                    propDlg.SetData(obj[0]);
            }
            propDlg.setVisible( true );
	}
    }

    protected void OnHelp()
    {
    }

    private boolean m_bDataDirty = false;
    private boolean m_bIsAdmin = false;
    private PopupMenu popup;
    private MenuItem popDelete, popPpt;
    private Vector m_vRes;
    /**
     * Keys are object ids filled in by delObjs and read by makeGridNiceAgain; the empty-string
     * values are never used.
     */
    private Hashtable m_hDelItems;
    private Frame m_parentWnd;
    /**
     * Seven columns per row, built once by buildData and handed to the grid.
     */
    private String m_resData[][];
    private String m_srchStr;
    private GridHeadInfo[] gridHdr;
    private MIGrid m_table;
    private MIButton m_propBtn, m_delBtn;
    private MILabel m_warnLbl;
};
