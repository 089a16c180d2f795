/*
 * Builds a wizard page for a RADIUS realm: a name and comment row, then an optional alias group
 * whose Add and Remove buttons edit a list. SetData fills the page from an existing record and
 * locks the name. checkData copies the fields into m_realmStr and m_commentStr through UpdateData
 * and rejects an empty or reserved name. CreateRealm joins those strings and every listed alias
 * into one text command, writes it to the parent mainUI's uiIO stream and reads back the reply.
 * CreateRealm reads the stored strings, not the edit boxes, so checkData or SetData has to run
 * before it.
 */
import COM.zenvenix.ui.containers.NdBorderPanel;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Vector;

public class RADIUSWizRlm
    extends Panel
    implements ActionListener, ItemListener
{
    /**
     * Starts true and becomes false only when SetData receives a non-empty record.
     */
    boolean newItem;
    /**
     * m_data keeps the record last given to SetData, or null for a new realm.
     */
    protected Hashtable m_data, m_newData;
    private Frame m_parentWnd;
    private GridBagLayout m_gb;
    /**
     * One constraints object is shared by every add in BuildDataPanel and BuildAliasPanel, so each
     * component inherits whatever fields the previous one left unchanged.
     */
    private GridBagConstraints m_const;

    private MILabel m_realmLbl, m_commentLbl,  m_aliasLbl;
    private MITextField m_realmEdit, m_commentEdit, m_aliasEdit; 

    private MICheckbox m_DefaultChk, m_FallbkChk;
    
    private MIList m_aliasList;
    private MIButton m_addBtn, m_remBtn;

    /**
     * Snapshots of the edit boxes, filled by UpdateData or SetData and read by checkData and
     * CreateRealm.
     */
    private String m_realmStr, m_commentStr;
   
    private MIErrorDlg m_err;
        
    public RADIUSWizRlm(Frame wnd)
    {
    	
        m_parentWnd = wnd;
		newItem = true;
		m_data = m_newData = null;
     				
		m_gb = new GridBagLayout( );
        m_const = new GridBagConstraints( );       
		setLayout( m_gb );

		BuildDataPanel( );
	}
	
	private void BuildDataPanel()
	{		 
		// Realm fields
		
		m_realmLbl = new MILabel("Realm Name");
		m_realmEdit = new MITextField( 20 );
		m_realmEdit.setTextType( 5 );
		
		m_commentLbl = new MILabel("Comment");
		m_commentEdit = new MITextField( 20 ); 
		m_commentEdit.setTextType( 5 );
		
		// Realm name and comment layout
		m_const.fill = GridBagConstraints.HORIZONTAL;
        m_const.anchor = GridBagConstraints.WEST;
		m_const.insets = new Insets( 10,35,3,2 );
        // RELATIVE puts the label in the next-to-last cell and REMAINDER on the following field
        // ends the row, giving two-column label/field rows; weightx 0.5 against 1.0 gives the
        // field column twice the spare width.
        m_const.gridwidth = GridBagConstraints.RELATIVE;
        m_const.gridheight = 1;
        m_const.weightx = 0.5;
        m_gb.setConstraints( m_realmLbl, m_const );
        add( m_realmLbl );
        
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets( 3,2,3, 35 );
        m_const.weightx = 1.0;
        m_gb.setConstraints( m_realmEdit, m_const );
        add( m_realmEdit );

        m_const.gridwidth = GridBagConstraints.RELATIVE;
		m_const.insets = new Insets( 3,35,10,2 );
        m_const.weightx = 0.5;
   		m_gb.setConstraints( m_commentLbl, m_const );
		add( m_commentLbl );
        
        m_const.gridwidth = GridBagConstraints.REMAINDER;
        m_const.insets = new Insets( 3,2,10,35 );
		m_const.weightx = 1.0;
		m_gb.setConstraints( m_commentEdit, m_const );
		add( m_commentEdit );
						
        // Called last, so the alias group starts with m_const still holding fill HORIZONTAL,
        // anchor WEST, gridheight 1 and weightx 1.0 from the comment field.
        BuildAliasPanel();
	}
	
	private void BuildAliasPanel()
	{
		Container cp;
		GridBagLayout sgb = new GridBagLayout();
		GridBagConstraints sc = new GridBagConstraints();
		
		NdBorderPanel aliases = new NdBorderPanel();
		aliases.setLayout(sgb);
		aliases.setLabel("Aliases (Optional)");
		aliases.setLabelFont(dfInfo.DEF_FONT);
		
		//"Alias" label & field
		m_aliasLbl = new MILabel("Alias");
		
		Insets sSides = new Insets(3,3,3,3);
		sc.insets = sSides;
		// The alias label keeps the default width of one cell and sits against its field, and the
		// field's REMAINDER ends this first row.
		sc.anchor = GridBagConstraints.EAST;
		sc.fill = GridBagConstraints.NONE;
		sgb.setConstraints(m_aliasLbl, sc);
		aliases.add(m_aliasLbl);
		
		m_aliasEdit = new MITextField(20);
		sc.gridwidth = GridBagConstraints.REMAINDER;
		sgb.setConstraints(m_aliasEdit, sc);
		aliases.add(m_aliasEdit);
		
		//Buttons: Add  Remove
		cp = new Panel(new FlowLayout(FlowLayout.LEFT));
		
		m_addBtn = new MIButton("Add");
		m_addBtn.addActionListener( this );
		m_remBtn = new MIButton("Remove");
		m_remBtn.addActionListener( this );
		
		cp.add(m_addBtn);
		cp.add(m_remBtn);
		
		
        // RELATIVE here and REMAINDER on the list put the button panel and the list side by side
        // on one row; the insets from the alias row carry over.
        sc.gridwidth = GridBagConstraints.RELATIVE;
        sc.fill = GridBagConstraints.HORIZONTAL;
        sc.anchor = GridBagConstraints.CENTER;
        sgb.setConstraints( cp, sc);
        aliases.add(cp);
        
 		//Alias List
		m_aliasList = new MIList(4, false);
		sc.gridwidth = GridBagConstraints.REMAINDER;
		sgb.setConstraints(m_aliasList, sc);
		aliases.add(m_aliasList);

		
		// Add the alias group to this panel
        m_const.insets = new Insets( 3,15,3,15 );
		// REMAINDER gives the bordered alias group a full row of its own below the comment row.
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		this.m_gb.setConstraints( aliases, m_const );
		this.add( aliases );
		
	}
	
  /**
   * Handles both alias buttons; the event source picks the branch, and any other source does
   * nothing.
   */
  public void actionPerformed( ActionEvent evt )
  {
  	if( evt.getSource() == m_addBtn )
  	{
  		// Trimmed, so input of only spaces counts as empty and returns with the error below,
  		// leaving the box as it was.
  		String toAdd = m_aliasEdit.getText().trim();
  		if(toAdd == null || toAdd.length() == 0)
  		{
  			MITools.postmsg(m_parentWnd,"ERROR", "You must enter an Alias in the edit box before attempting an add.");
  			return;
  		}
  		
		//Check to see if it is already in the list. if so, don't add.
		boolean found = false;
		// The duplicate test ignores case and shows no message: with 'foo' listed, typing ' Foo '
		// is skipped, though the box is still cleared.
		for(int i=0; i< m_aliasList.getItemCount(); ++i)
		{
			if(toAdd.equalsIgnoreCase(m_aliasList.getItem(i)) )
			{
				//already in list. don't add
				found = true;
				break;
			}
		}
		
		//check for reserved names
		if(toAdd.equalsIgnoreCase("unknown") || toAdd.equalsIgnoreCase("default") )
		{
				MITools.postmsg(m_parentWnd, "ERROR", "'" + toAdd + "' is a reserved name and cannot be used.");				
				found = true;
		}
		
		// An alias may not have the same name as the realm.
		else if(toAdd.equalsIgnoreCase(m_realmEdit.getText()))
		{
			MITools.postmsg(m_parentWnd, "ERROR", "An alias cannot have the same name as the realm itself");
			found = true;
		}
		
		
		
		// found is true for a duplicate, a reserved name or the realm's own name, so only an alias
		// that passes all three checks is stored, lowercased.
		if(! found)
		{
			m_aliasList.insert(toAdd.toLowerCase());
		}
		
		//finally, clear and put focus..
		m_aliasEdit.setText("");
		m_aliasEdit.requestFocus();
		
	 }
  	else if( evt.getSource() == m_remBtn )
  	{
  		// A negative index is taken as no selection and reported instead of deleting anything.
  		int x = m_aliasList.getSelectedIndex();
  		if(x >= 0)
  		{
 			m_aliasList.delItem(x);  			
  		}
  		else
  		{
  			MITools.postmsg(m_parentWnd,"ERROR", "You must select an Alias before attempting a delete.");
  		}
  	}
 	
  }
  
 public void itemStateChanged( ItemEvent itemEvent )
 {
 }

 /**
  * Copies the boxes into the string fields untrimmed; checkData calls it before validating.
  */
 public void UpdateData()
 {
 	m_realmStr = m_realmEdit.getText();
 	m_commentStr = m_commentEdit.getText();
 	
 }
  
/**
 * Returns false at the first failing rule after showing a dialog and moving focus to the realm
 * box; the reserved-name test ignores case, so 'Default' is refused as well.
 */
public boolean checkData()
{
	UpdateData();
	m_err = new MIErrorDlg( m_parentWnd, "RADIUS Realm Error", "" );
	
	
	if( m_realmStr.length() == 0 )
	{
	   	  m_err.SetError( "You must enter name for this realm." );
	      m_err.setVisible( true );
	      m_realmEdit.requestFocus();
	      return false;
    }
    
    // Do not allow 'unknown' / 'default' as realm name
	if(m_realmStr.equalsIgnoreCase("unknown") || m_realmStr.equalsIgnoreCase("default") )
	{
	  	m_err.SetError("'" + m_realmStr + "' is a reserved name and cannot be used.");
	  	m_err.setVisible(true);
	  	m_realmEdit.requestFocus();
	  	return false;
	 }  
  
  
  return true;

}   

  /**
   * Each attribute value is a Vector; only the first element is used for cn and comment, while all
   * aliases are copied. A null or empty record leaves the page as a new item.
   */
  public void SetData( Hashtable obj )
  {	
  	//called if we are doing an edit. Fills in the existing data.
     if( obj == null || obj.isEmpty() )
        return;       // new option, don't set any options
     
     newItem = false;
     m_data = obj;
     
     //realm
     Vector vTmp = (Vector)m_data.get( "cn" );
     if(  vTmp != null )
     {
         m_realmStr = (String)vTmp.elementAt( 0 );
         m_realmEdit.setText( m_realmStr );
         // Disabled so that an edited realm keeps its name.
         m_realmEdit.setEnabled( false );
     }

     //comment
     vTmp = (Vector)m_data.get( "comment" );
     if(  vTmp != null )
     {
         m_commentStr = (String)vTmp.elementAt( 0 );
         m_commentEdit.setText( m_commentStr );
      }
      

      //Aliases, if any
      vTmp = (Vector)m_data.get( "aliases" );
      if( vTmp != null)
      {
      	String tmpStr;
      	int iterations = vTmp.size();
      	for(int i=0; i< iterations; ++i)
      	{
      		tmpStr = (String)vTmp.elementAt( i );
      		// Lowercased in the same way actionPerformed stores new aliases.
      		m_aliasList.insert(tmpStr.toLowerCase());
      	}
      }
   }
  
  /**
   * Returns false without sending anything when the parent is not a mainUI; otherwise returns true
   * only when the reply holds exactly one row whose first string is exactly 'OK'.
   */
  public boolean CreateRealm(String path)
  {      
        String cmd;
        if( m_parentWnd instanceof mainUI )
        {
        	String aliasString = "";        	
        	String tmpStr;
        	
        	//Add the aliases, if any
        	int iterations = m_aliasList.getItemCount();
        	// Each alias becomes its own repeated attribute: list 'a', 'b' gives
        	// ',aliases=a,aliases=b', and an empty list adds nothing.
        	for(int i=0; i< iterations; ++i)
        	{
        		aliasString += ",aliases=";
        		tmpStr = m_aliasList.getItem(i);
        		aliasString += tmpStr;
        	}
        	
        	//create command string
		    cmd =  "USING Services"
				+ " USING radius-" + path
				+ " USING " + (char)1	    
				+ "realm-" + m_realmStr + (char)1
				+ " WITH " + (char)1 
		    	+ "objectclass=top," 
		    	+ "objectclass=MetaIPObject,objectclass=radiusRealm,"
		    	+ "cn=" + m_realmStr
		    	+ ",comment=" + m_commentStr;

			//append alias, if applicable
			if( iterations > 0 )
				cmd += aliasString;

					        	
        	// The acl attribute is followed by a (char)1 that closes the one after WITH, just as
        	// the realm name sits between a pair after the third USING; ADD ends the command. For
        	// realm r on path p with no aliases: USING Services USING radius-p USING, then realm-r
        	// between two (char)1, then WITH and the objectclass, cn=r, comment and acl list
        	// between two more, then ADD.
        	cmd += ",acl=" + "A MetaIP\\\\~Administrators" + (char)1
        	+ " ADD";
            
        }  
        else 
            return false;
                   
        //send it out to the server	  
        IOStream io = ((mainUI)m_parentWnd).uiIO; 
        
        // The following read is taken as the reply to this write, so the two calls must stay
        // paired.
        io.write( cmd );
        Vector list = io.read();
	  
	  	if( list == null || list.size() != 1 )
      		return false;
      	String args[] = (String[])list.elementAt(0);
      	if( args[0].compareTo("OK") == 0 )
      	{
      		return true;
        }
	      
        else 
            return false;
        	
  }
      
	
    
}
