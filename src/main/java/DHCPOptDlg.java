/*
 * Lets the user assign DHCP options to a subnet item using three AWT lists: Available, Selected
 * and Inherited. The lists are rebuilt from the caller's hashtables whenever the class choice
 * changes, keeping only catalogue options of that class. Configuring or viewing an entry opens a
 * DHCPConfigDlg. When that dialog closes with OK, the nested ConfigAdapter writes its result into
 * opt_new and moves the entry between lists. Remove records the key in opt_del instead. OK leaves
 * both session tables filled with the pending additions and deletions, and Cancel empties them.
 */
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Dialog for DHCP options for the subnet items.  Extends MIDialog.
 */
public class DHCPOptDlg extends MIDialog 
    implements ItemListener, ActionListener
{

    // ====================================================================
    // Constructors
    // ====================================================================
    /**
     * Constructor with parent frame, title, modality and DHCP options hashtables.
     * @param parent   The parent frame.
     * @param title    Title of the dialog.
     * @param modal    Is the dialog modal?
     * @param opt      The DHCP options hashtable.
     * @param optD     The new DHCP options hashtable.
     * @param optI     The inherited DHCP options hashtable.
     */
    public DHCPOptDlg( Frame parent, String title, boolean modal,
                               Hashtable opt, Hashtable optD, Hashtable optI )
    {
        super( parent, title, modal );

        m_parentWnd = parent;

        // The class and option vectors must be loaded before BuildDataPanel, which fills the class
        // choice from m_dhcpClasses.
        m_dhcpOptions = new DHCPOptions();
        m_dhcpClasses = m_dhcpOptions.GetClasses();
        m_dhcpOpts = m_dhcpOptions.GetOptions();
        BuildDataPanel();
        super.AddDataPanel( m_dataPnl );
        this.setSize( 500, 500 );
	// The three caller tables and the two session tables are set up before SetAvailList, because
	// it reads all five to sort each option into a list.
	optData = opt;
	inhOpt = optI;
	newOpt = optD;

	opt_new = new Hashtable();
	opt_del = new Hashtable();

	SetAvailList();
    }


    /**
     * Constructor with parent frame, title and DHCP options Hashtable.
     * @param parent   The parent frame.
     * @param title    Title of the dialog.
     * @param opt      The DHCP options Hashtable.
     * @param opt1     The new DHCP options Hashtable.
     * @param inh      The inherited DHCP options Hashtable.
     */
    public DHCPOptDlg( Frame parent, String title, Hashtable opt, Hashtable opt1, Hashtable inh )
    {
        this( parent, title, true, opt, opt1, inh );
    }


    /**
     * Default constructor with parent frame.
     * @param parent   The parent frame.
     * @param opt      The DHCP options hashtable.
     * @param optD     The new DHCP options.
     * @param optI     The inherited DHCP options.
     */
    public DHCPOptDlg( Frame parent, Hashtable opt, Hashtable optD, Hashtable optI )
    {
        this( parent, "DHCP Options", true, opt, optD, optI );
    }

    /**
     * Build the dialog's data panel.
     */
    private void BuildDataPanel()
    {
        // One GridBagConstraints object is reused for every component. This works because
        // setConstraints stores a copy, so later changes to m_const affect only components added
        // afterwards.
        m_dataPnl = new Panel();
        m_gb = new GridBagLayout();
        m_const = new GridBagConstraints();

	m_dataPnl.setLayout( m_gb );

	m_grpLbl = new MILabel( "DHCP Option Class" );
	m_grpChoice = new MIChoice();
	m_grpChoice.addItemListener( this );

	String title;
	// Choice entries follow the order of m_dhcpClasses, and SetAvailList maps the selected title
	// back to its class by string comparison.
	for ( int i = 0; i < m_dhcpClasses.size(); i++ ) {
	    title = ((DHCPOptClass)m_dhcpClasses.elementAt( i )).GetTitle();
	    m_grpChoice.add( title );
	}
	// This is the initial selection that SetAvailList reads when the constructor calls it.
	m_grpChoice.select( "All Options" );

	m_availLbl = new MILabel( "Available Options" );
	m_availList = new MIList( 15, false );
	m_availList.addActionListener( this );

	m_availConfig = new MIButton( "Configure" );
	m_availConfig.addActionListener( this );

	m_inhLbl = new MILabel( "Inherited Options" );
	// The Inherited and Selected groups start disabled; SetAvailList enables each group only when
	// its list ends up non-empty.
	m_inhLbl.setEnabled( false );
	m_inhList = new MIList( 7, false );
	m_inhList.addActionListener( this );
	m_inhList.setEnabled( false );
	m_inhView = new MIButton( "View" );
	m_inhView.setEnabled( false );
	m_inhView.addActionListener( this );

	m_selLbl = new MILabel( "Selected Options" );
	m_selLbl.setEnabled( false );
	m_selList = new MIList( 7, false );
	m_selList.addActionListener( this );
	m_selList.setEnabled( false );

	m_selConfig = new MIButton( "Configure" );
	m_selConfig.setEnabled(false);
	m_selConfig.addActionListener( this );

	m_selRem = new MIButton( "Remove" );
	m_selRem.setEnabled(false);
	m_selRem.addActionListener( this );

	Container selBtnPnl = new Panel( new FlowLayout() );
	selBtnPnl.add( m_selConfig );
	selBtnPnl.add( m_selRem );

	// First row: the class label, then the choice, whose REMAINDER width ends the row.
	m_const.gridwidth = 2;
	m_const.weightx = 1.0;
	m_const.gridheight = 1;
	m_const.weighty = 0.5;
	m_const.insets = new Insets( 5, 5, 7, 2 );
	m_const.anchor = m_const.WEST;
	m_const.fill = m_const.HORIZONTAL;
	m_gb.setConstraints( m_grpLbl, m_const );
	m_dataPnl.add( m_grpLbl );

	m_const.gridwidth = m_const.REMAINDER;
	m_const.weightx = 0.5;
	m_const.insets = new Insets( 5, 2, 7, 5 );
	m_gb.setConstraints( m_grpChoice, m_const );
	m_dataPnl.add( m_grpChoice );

	m_const.gridwidth = 5;
	m_const.weightx = 1.0;
	m_const.insets = new Insets( 7, 5, 2, 10 );
	m_gb.setConstraints( m_availLbl, m_const );
	m_dataPnl.add( m_availLbl );

	m_const.gridwidth = m_const.REMAINDER;
	m_const.weightx = 0.5;
	m_const.insets = new Insets( 7, 10, 2, 5 );
	m_gb.setConstraints( m_inhLbl, m_const );
	m_dataPnl.add( m_inhLbl );

	// The Available list spans six columns and five rows. The Inherited list, View button,
	// Selected label and Selected list stack in the remaining column beside it.
	m_const.gridwidth = 6;
	m_const.gridheight = 5;
	m_const.weightx = 1.0;
	m_const.weighty = 1.0;
	m_const.insets = new Insets( 2, 5, 2, 10 );
	m_const.anchor = m_const.CENTER;
	m_const.fill = m_const.BOTH;
	m_gb.setConstraints( m_availList, m_const );
	m_dataPnl.add( m_availList );

	m_const.gridheight = 1;
	m_const.gridwidth = m_const.REMAINDER;
	m_const.weightx = 0.0;
	m_const.insets = new Insets( 2, 10, 2, 5 );
	m_gb.setConstraints( m_inhList, m_const );
	m_dataPnl.add( m_inhList );

	m_const.gridheight = 1;
        m_const.fill = m_const.NONE;
	// gridy 4 pins the View button to a fixed row; setting gridy back to RELATIVE lets the
	// Selected label and list follow below it.
	m_const.gridy = 4;
        m_const.weighty = 0.5;
	m_gb.setConstraints( m_inhView, m_const );
	m_dataPnl.add( m_inhView );

	m_const.fill = m_const.HORIZONTAL;
	m_const.anchor = m_const.WEST;

	m_const.gridy = m_const.RELATIVE;
        m_const.weighty = 0.5;
	m_gb.setConstraints( m_selLbl, m_const );
	m_dataPnl.add( m_selLbl );

	m_const.gridheight = 1;
	m_const.gridy = m_const.RELATIVE;
	m_const.anchor = m_const.CENTER;
	m_const.fill = m_const.BOTH;
	m_const.weighty = 1.0;
	m_gb.setConstraints( m_selList, m_const );
	m_dataPnl.add( m_selList );

	m_const.gridheight = 1;
	m_const.gridwidth = 5;
	m_const.weightx = 1.0;
	m_const.weighty = 0.0;
	// gridx 0 returns to the left edge for the bottom row: the Available Configure button, then
	// the panel holding the Selected buttons.
	m_const.gridx = 0;
	m_const.fill = m_const.NONE;
	m_const.insets = new Insets( 2, 5, 7, 10 );
	m_gb.setConstraints( m_availConfig, m_const );
	m_dataPnl.add( m_availConfig );

	m_const.gridwidth = m_const.REMAINDER;
	m_const.weightx = 0.5;
	m_const.insets = new Insets( 2, 10, 7, 5 );
	m_const.gridx = m_const.RELATIVE;
	m_gb.setConstraints( selBtnPnl, m_const );
	m_dataPnl.add( selBtnPnl );
    }

    /**
     * Rebuilds all three lists from scratch for the chosen class. Placement is recomputed from the
     * tables each time, so edits held in opt_new and opt_del survive switching classes.
     */
    private void SetAvailList()
    {
        String title;
	String str;
	String class_4;
	int opt_class = 0;

	title = m_grpChoice.getSelectedItem();

	// Finds the type of the class whose title matches the choice; if none matches, opt_class stays
	// 0 and the lists are only cleared.
	for ( int i = 0; i < m_dhcpClasses.size(); i++ ) {
	    class_4 = ((DHCPOptClass)m_dhcpClasses.elementAt( i )).GetTitle();
	    if ( class_4.compareTo( title ) == 0 ) {
		opt_class = ((DHCPOptClass)m_dhcpClasses.elementAt( i )).GetType();
		break;
	    }
	}

	if ( m_availList.getItemCount() > 0 )
	    m_availList.removeAll();

	if ( m_selList.getItemCount() > 0 )
	    m_selList.removeAll();

	if ( m_inhList.getItemCount() > 0 )
	    m_inhList.removeAll();

	if ( opt_class != 0 ) {
	    for ( int i = 0; i < m_dhcpOpts.size(); i++ ) {
      	        DHCPOpt opt = (DHCPOpt)m_dhcpOpts.elementAt( i );
		int opt_type = opt.GetClass();

		// ALL_OPTIONS admits every option whatever its own class.
		if ( opt_class == DHCPOptions.ALL_OPTIONS || opt_type == opt_class ) {
		    str = opt.GetListString();

        	    // The display string is converted to the key used by every hashtable here, so the
        	    // tables are keyed by that index, not by the shown text.
        	    String index = MITools.getFirstIndex( dfInfo.dhcpOpts, str );

		    // A key pending deletion goes to Available even if stored; otherwise a value in
		    // optData, opt_new or newOpt puts it in Selected. Example: a key in optData and in
		    // opt_del lands in Available, and a key only in opt_new lands in Selected.
		    if ( !(opt_del != null && opt_del.containsKey( index )) &&
		         ((optData != null && optData.containsKey( index )) ||
		          (opt_new != null && opt_new.containsKey( index )) ||
		          (newOpt != null && newOpt.containsKey( index ))) )
			m_selList.add( str );
		    else
			m_availList.add( str );

		    // Inherited placement is decided separately, so one option can appear in Inherited and
		    // also in Selected or Available.
		    if ( inhOpt != null && inhOpt.containsKey( index ) )
			m_inhList.add( str );
		}
	    }
	}

	// Each group's label, list and buttons are enabled exactly when its list has entries, so an
	// empty group cannot be operated.
	if ( m_selList.getItemCount() > 0 ) {
	    m_selLbl.setEnabled( true );
	    m_selList.setEnabled( true );
	    m_selConfig.setEnabled( true );
	    m_selRem.setEnabled( true );
	}
	else {
	    m_selLbl.setEnabled( false );
	    m_selList.setEnabled( false );
	    m_selConfig.setEnabled( false );
	    m_selRem.setEnabled( false );
	}

	if ( m_availList.getItemCount() > 0 ) {
	    m_availLbl.setEnabled( true );
	    m_availList.setEnabled( true );
	    m_availConfig.setEnabled( true );
	}
	else {
	    m_availLbl.setEnabled( false );
	    m_availList.setEnabled( false );
	    m_availConfig.setEnabled( false );
	}

	if ( m_inhList.getItemCount() > 0 ) {
	    m_inhLbl.setEnabled( true );
	    m_inhList.setEnabled( true );
	    m_inhView.setEnabled( true );
	}
	else {
	    m_inhLbl.setEnabled( false );
	    m_inhList.setEnabled( false );
	    m_inhView.setEnabled( false );
	}
    }

    /**
     * Only the class choice registers this listener, and a new class rebuilds the lists.
     */
    public void itemStateChanged( ItemEvent e )
    {
	if ( e.getSource() == m_grpChoice )
	    SetAvailList();
    }

    /**
     * Linear search by option ID that stops at the first option whose GetID equals opt_no.
     */
    private DHCPOpt FindOptInVector( int opt_no )
    {
        DHCPOpt ret_opt = null;

        for ( int i = 0; i < m_dhcpOpts.size(); i++ ) {
            ret_opt = (DHCPOpt)m_dhcpOpts.elementAt( i );
            if ( ret_opt.GetID() == opt_no )
                break;
        }

	return ret_opt;
    }

    /**
     * Same search by title, used when the selected text yields no ID.
     */
    private DHCPOpt FindOptInVector( String opt_no )
    {
        DHCPOpt ret_opt = null;

        for ( int i = 0; i < m_dhcpOpts.size(); i++ ) {
            ret_opt = (DHCPOpt)m_dhcpOpts.elementAt( i );
            if ( opt_no.equals( ret_opt.GetTitle() ) )
                break;
        }

	return ret_opt;
    }

    public void actionPerformed( ActionEvent e )
    {
        // Handles action events from the three lists and the Configure, View and Remove buttons;
        // any other source, such as the base dialog's buttons, is passed to MIDialog.
        Object src = e.getSource();
	DHCPOpt opt = null;
	// h exists only to call GetIDFromString on the selected text.
	DHCPOpt h = new DHCPOpt();

	int ret = -1;
	String t = null;
	String[] optVal = null;

	if ( src == m_availConfig || src == m_selConfig ||
	     src == m_inhView || src == m_availList ||
	     src == m_selList || src == m_inhList ) {
	    int list = 0;
	    boolean inh = false;

	    // The source decides which list's selection is used, which list code the config dialog
	    // carries back, and the inh flag passed to DHCPConfigDlg.
	    if ( src == m_inhView || src == m_inhList ) {
		t = (String)m_inhList.getSelectedItem();
	        list = INH_LIST;
		inh = true;
	    }
	    else if ( src == m_selConfig || src == m_selList ) {
	        t = (String)m_selList.getSelectedItem();
	        list = SEL_LIST;
	    }
	    else {
	        t = (String)m_availList.getSelectedItem();
	        list = AVAIL_LIST;
	    }

	    // GetIDFromString gives -1 when it finds no ID, and the lookup then falls back to matching
	    // the whole string against option titles. With nothing selected, t stays null and opt
	    // stays null, so no dialog opens.
	    ret = -1;
	    if ( t != null )
	        ret = h.GetIDFromString( t );  // Find the opt with ID

	    if ( ret != -1 )
		opt = FindOptInVector( ret );
	    else if ( ret == -1 && t != null ) {
		opt = FindOptInVector( t );
	    }

	    // For Selected, the value is looked up newest first: opt_new, then newOpt, then optData,
	    // so a reconfigured option opens with its latest value. Entries from Available open with
	    // optVal null. inhOpt needs no null test here because the Inherited list only gets entries
	    // when inhOpt is non-null.
	    if ( opt != null ) {
		// Check to see if it has the considered option
                String index = MITools.getFirstIndex( dfInfo.dhcpOpts, t );

	        // Create a data hashtable, get data from the opt hash
		// and pass it to the DHCPConfigDlg box
		if ( (src == m_selConfig || src == m_selList) &&
		      opt_new.containsKey( index ))
		    optVal = (String[])opt_new.get( index );
		else if ( (src == m_selConfig || src == m_selList) &&
		           newOpt != null && newOpt.containsKey( index ) )
		    optVal = (String[])newOpt.get( index );
		else if ( (src == m_selConfig || src == m_selList) &&
		           optData != null && optData.containsKey( index ) )
		    optVal = (String[])optData.get( index );
		else if ( (src == m_inhView || src == m_inhList) &&
		          inhOpt.containsKey( index ) )
		    optVal = (String[])inhOpt.get( index );


		if ( optVal != null )
		MITools.DEBUG( "optVal[0] (" + optVal[0] + ") length " + optVal.length );

		DHCPConfigDlg cfgDlg;

		// The config dialog carries the key and the source list so that ConfigAdapter can file its
		// result on closing; the tables are updated there, not here.
		cfgDlg = new DHCPConfigDlg( m_parentWnd, opt, optVal, inh );
		cfgDlg.addWindowListener( new ConfigAdapter( this ) );
	        cfgDlg.setKey( index );
        	cfgDlg.setListView( list );
		cfgDlg.setVisible(true);

	    } // opt != null
	} // if src
	else if ( src == m_selRem ) {
	    t = (String)m_selList.getSelectedItem();

	    MITools.DEBUG( "OK del Opt (" + t + ")" );
	    if ( t != null ) {
	        m_selList.remove( t );
        	m_availList.insert( t );

	        // This session's edit is simply dropped. An option that is already stored also has
	        // its key put into opt_del so the stored value is removed.
	        String index = MITools.getFirstIndex( dfInfo.dhcpOpts, t );

                if ( opt_new.containsKey( index ) )
		    opt_new.remove( index );
		// Only the keys in opt_del are ever tested, so an empty string serves as the value.
		if ( (optData != null && optData.containsKey( index )) ||
		     (newOpt != null && newOpt.containsKey( index )) )
		    opt_del.put( index, "" );

	        // Emptying Selected disables its group, and Available is re-enabled since it now holds
	        // at least the moved entry.
	        if ( m_selList.getItemCount() <= 0 ) {
        	    m_selLbl.setEnabled( false );
        	    m_selList.setEnabled( false );
        	    m_selConfig.setEnabled( false );
        	    m_selRem.setEnabled( false );
		}

		if ( m_availConfig.isEnabled() == false ) {
		    m_availLbl.setEnabled( true );
        	    m_availList.setEnabled( true );
        	    m_availConfig.setEnabled( true );
		}
	    }
	}
	else 
	    super.actionPerformed( e );
    }

    // ====================================================================
    // Method to handle the OK button.
    // ====================================================================
    protected boolean OnOK()
    {
        // Code 1 marks OK, the same value ConfigAdapter accepts from DHCPConfigDlg. opt_new and
        // opt_del are left as they are.
        m_btnPressed = 1;
        return true;
    }

    // ====================================================================
    // Method to handle the Cancel button.
    // ====================================================================
    protected boolean OnCancel()
    {
        // Clearing both session tables discards every pending change. The caller's tables are only
        // read by this dialog, so they are unchanged.
        m_btnPressed = 2;
	opt_new.clear();
	opt_del.clear();

        return true;
    }

    // ====================================================================
    // Method to handle the Help button.
    // ====================================================================
    protected void OnHelp()
    {
	// The parent frame is cast to mainUI, so a dialog built with any other Frame throws
	// ClassCastException when Help is pressed.
	MITools.showHelp( dfInfo.helpDir + "DHCPOptions.html", (mainUI)m_parentWnd );
    }

    // ====================================================================
    // Window adapter for the config dialog.
    // ====================================================================
    static class ConfigAdapter extends WindowAdapter
    {
    	/**
    	 * The dialog whose tables and lists are updated when a config dialog closes.
    	 */
    	private DHCPOptDlg owner;

    	ConfigAdapter( DHCPOptDlg parent )
    	{
    	    super();
    	    owner = parent;
    	}

    	/**
    	 * Only a DHCPConfigDlg closed with button code 1 and non-empty data changes anything;
    	 * every other close returns without effect.
    	 */
    	public void windowClosing( WindowEvent e )
    	{	
    	    Object src = e.getSource();
	    if ( src instanceof DHCPConfigDlg ) {
	        DHCPConfigDlg config = (DHCPConfigDlg)src;
		if ( config.GetButtonPressed() != 1 )
		    return;

		String[] config_data = config.getData();
		if ( config_data == null || config_data.length <= 0 ) {
		    MITools.DEBUG( "DHCPConfigDlg adapter: data is null" );
		    return;
		}

		String key = config.getKey();
		// The result is stored under its key whichever list it came from, so configuring the same
		// entry again opens this value first.
		owner.opt_new.put( key, config_data );
		// Only an entry configured from Available has to move. Its key leaves opt_del, so a
		// removed-then-reconfigured option is kept. Its list string, recovered from the key with
		// getLastIndex, moves to Selected.
		if ( config.getListView() == owner.AVAIL_LIST ) {
		    if ( owner.opt_del.containsKey( key ))
		      owner.opt_del.remove( key );

	        // Syncronize the available and selected lists
           	    String s;

		    s = MITools.getLastIndex( dfInfo.dhcpOpts, key );
		    MITools.DEBUG( "value (" + s + ") data[0] " + config_data[0] );

		    owner.m_availList.remove( s );
		    owner.m_selList.insert( s );

		    // Selected has just gained an entry, so its group is enabled; Available is disabled if
		    // this was its last entry.
		    if ( owner.m_selConfig.isEnabled() == false ) {
		        owner.m_selLbl.setEnabled( true );
		        owner.m_selList.setEnabled( true );
		        owner.m_selConfig.setEnabled( true );
		        owner.m_selRem.setEnabled( true );
		    }

		    if ( owner.m_availList.getItemCount() <= 0 ) {
		        owner.m_availLbl.setEnabled( false );
		        owner.m_availList.setEnabled( false );
		        owner.m_availConfig.setEnabled( false );
		    }
		}
	    }
	}
    }

    // ====================================================================
    // Attributes of the DHCP options dialog.
    // ====================================================================
    private DHCPOptions m_dhcpOptions;
    /**
     * DHCPOptClass entries that back the class choice, in the same order.
     */
    private Vector m_dhcpClasses;
    /**
     * Catalogue of DHCPOpt entries, filtered by class in SetAvailList and searched by
     * FindOptInVector.
     */
    private Vector m_dhcpOpts;
    /**
     * Caller tables keyed by the getFirstIndex key with String[] values, only read by this dialog.
     * optData and newOpt put an option in Selected, and inhOpt puts it in Inherited.
     */
    private Hashtable optData;
    private Hashtable newOpt;
    private Hashtable inhOpt;

    // ====================================================================
    // Attributes of the DHCP options data panel.
    // ====================================================================
    private Frame m_parentWnd;
    private Panel m_dataPnl;
    private GridBagLayout m_gb;
    /**
     * Shared constraints, changed between adds in BuildDataPanel.
     */
    private GridBagConstraints m_const;
    protected MILabel m_grpLbl;
    protected MILabel m_availLbl;
    protected MILabel m_inhLbl;
    protected MILabel m_selLbl;
    private MIChoice m_grpChoice;
    protected MIList m_availList;
    protected MIList m_selList;
    protected MIList m_inhList;
    protected MIButton m_availConfig;
    protected MIButton m_selConfig;
    protected MIButton m_inhView;
    protected MIButton m_selRem;

    // ====================================================================
    // Attributes of the DHCP options panel settings.
    // ====================================================================
    protected Hashtable opt_new;
    /**
     * opt_new holds String[] values accepted from config dialogs in this session; opt_del holds
     * keys whose stored value is to be removed, with values that are never read.
     */
    protected Hashtable opt_del;
    /**
     * Source-list codes handed to DHCPConfigDlg.setListView and compared in ConfigAdapter.
     */
    protected final int AVAIL_LIST = 1;
    protected final int SEL_LIST = 2;
    protected final int INH_LIST = 3;
}
