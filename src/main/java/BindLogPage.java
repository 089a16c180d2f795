/*
 * Builds an AWT form for defining logging entries and lists the defined entries in a table. The
 * constructor prepares one shared GridBagConstraints and calls four builders that each add one
 * panel to this container, so the panels appear top to bottom in call order. itemStateChanged
 * enables or disables the filename and debug-level fields to match the selected output and
 * severity. actionPerformed swaps the channel-name input between a drop-down and a text field,
 * reads the form into a five-column row when the enable button is pressed, and deletes table rows.
 */
import COM.zenvenix.ui.containers.NdBorderPanel;
import COM.zenvenix.ui.grids.NdGridColPos;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class BindLogPage extends Panel implements ActionListener, ItemListener
	{
	public BindLogPage()
		{
		// Every builder reuses these settings; with gridwidth REMAINDER each added panel ends its
		// own row, and weightx 1 lets it stretch with the width of the page.
		m_const.fill = GridBagConstraints.BOTH;
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets( 3, 5, 3, 5 );
		m_const.weightx = 1;
		setLayout(m_gb);

		// This call order fixes the vertical order of the panels. Each builder sets gridheight on
		// m_const just before its setConstraints call, because GridBagLayout keeps a copy of the
		// constraints at that moment.
		buildCatPanel();
		buildChannelPanel();
		buildBtnPanel();
		buildActivePanel();
		}

	////////////////////////
	private void buildCatPanel()
		{
		NdBorderPanel catPnl = new NdBorderPanel();
		catPnl.setLayout(new GridLayout());
		catPnl.setLabel( "Category -- what the engine logs", 4 );
		catPnl.setLabelFont(dfInfo.DEF_FONT);
	
		// Whichever item is selected here is copied as-is into the Category column when a row is
		// added.
		m_catChoice = new MIChoice();
		m_catChoice.add("Default");
		m_catChoice.add("Config");
		m_catChoice.add("Parser");
		m_catChoice.add("Queries");
		m_catChoice.add("Lame-servers");
		m_catChoice.add("Statistics");
		m_catChoice.add("Panic");
		m_catChoice.add("Update");
		m_catChoice.add("ncache");
		m_catChoice.add("Xfer-in");
		m_catChoice.add("Xfer-out");
		m_catChoice.add("Db");
		m_catChoice.add("Eventlib");
		m_catChoice.add("Packet");
		m_catChoice.add("Notify");
		m_catChoice.add("Cname");
		m_catChoice.add("Security");
		m_catChoice.add("Os");
		m_catChoice.add("Insist");
		m_catChoice.add("Maintenance");
		m_catChoice.add("load");
		m_catChoice.add("Response Checks");
		// itemStateChanged has an empty branch for this source, so a category change has no effect
		// on the form.
		m_catChoice.addItemListener(this);

		catPnl.add(m_catChoice);

		m_const.gridheight = 1;
		m_gb.setConstraints(catPnl, m_const);
		add(catPnl);
		}

	////////////////////////
	private void buildChannelPanel()
		{
	
		NdBorderPanel	channelPnl = new NdBorderPanel();
		GridBagLayout	gb = new GridBagLayout();
		GridBagConstraints 	gc = new GridBagConstraints();

		channelPnl.setLayout( gb );
		channelPnl.setLabel( "Channel -- where the log information is sent", 4 );
		channelPnl.setLabelFont(dfInfo.DEF_FONT);

		// gc is reused for every child of the channel panel, so any field set for one component
		// carries over to the next; later blocks reset anchor, fill and gridwidth where they need
		// a different value.
		gc.gridwidth = 1;
		gc.gridheight = 1;
		gc.fill = GridBagConstraints.NONE;
		gc.anchor = GridBagConstraints.WEST;
		gc.weightx = 1;
		m_nameLbl = new MILabel( "Name" );
		gb.setConstraints( m_nameLbl, gc );
		channelPnl.add( m_nameLbl );

		m_namePnl = new Panel( new CardLayout() );
		m_nameChoice = new MIChoice();
		m_nameChoice.add("Default Syslog");
		m_nameChoice.add("Default Debug");
		m_nameEdit = new MITextField( 10 );
		m_namePnl.add( m_nameChoice, "CHOICE" );
		m_namePnl.add( m_nameEdit, "EDIT" );
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.gridwidth = 6;
		gc.insets = new Insets( 0,0,0,3 );
		gb.setConstraints( m_namePnl, gc );
		channelPnl.add( m_namePnl );

		// Set to true because the CHOICE card starts visible; actionPerformed flips it on each
		// click of the toggle button and reads the name from whichever card it says is showing.
		m_choiceShowing = true;
		m_nameChange = new MIButton( "User Defined" );
		m_nameChange.setPreferredSize( 100,25 );
		m_nameChange.addActionListener( this );
		gc.fill = GridBagConstraints.NONE;
		gc.gridwidth = GridBagConstraints.REMAINDER;
		gc.insets = new Insets( 0,2,0,0 );
		gb.setConstraints( m_nameChange, gc );
		channelPnl.add( m_nameChange );

		m_outLbl = new MILabel( "Output" );
		gc.gridwidth = 1;
		gc.fill = GridBagConstraints.NONE;
		gb.setConstraints( m_outLbl, gc );
		channelPnl.add( m_outLbl );

		Panel outRadios = new Panel( new FlowLayout( FlowLayout.LEFT ) );
		m_outGrp = new CheckboxGroup();
		// The first radio button starts selected, which is why the whole filename line below is
		// created disabled; only selecting m_fileRadio enables it.
		m_sysRadio = new MICheckbox( "NT Event Viewer", m_outGrp, true );
		m_fileRadio = new MICheckbox( "File on System", m_outGrp, false );
		m_nullRadio = new MICheckbox( "Null (bit bucket)", m_outGrp, false );
		m_sysRadio.addItemListener( this );
		m_fileRadio.addItemListener( this );
		m_nullRadio.addItemListener( this );
		outRadios.add( m_sysRadio );
		outRadios.add( m_fileRadio );
		outRadios.add( m_nullRadio );
		gc.gridwidth = GridBagConstraints.REMAINDER;
		gb.setConstraints( outRadios, gc );
		channelPnl.add( outRadios );

		m_fileLbl = new MILabel( "Filename" );
		m_fileLbl.setEnabled( false );
		gc.gridwidth = 1;
		gb.setConstraints( m_fileLbl, gc );
		channelPnl.add( m_fileLbl );

		m_fileEdit = new MITextField( 10 );
		m_fileEdit.setEnabled( false );
		gc.gridwidth = 3;
		gb.setConstraints( m_fileEdit, gc );
		channelPnl.add(  m_fileEdit );

		m_verLbl = new MILabel( "# Versions" );
		m_verLbl.setEnabled( false );
		gc.anchor = GridBagConstraints.EAST;
		gc.gridwidth = 1;
		gb.setConstraints( m_verLbl, gc );
		channelPnl.add(  m_verLbl );
		m_verEdit = new MITextField( 2 );
		m_verEdit.setEnabled( false );
		gc.anchor = GridBagConstraints.WEST;
		gc.gridwidth = 1;
		gb.setConstraints( m_verEdit, gc );
		channelPnl.add( m_verEdit );

		m_sizeLbl = new MILabel( "Max size:" );
		m_sizeLbl.setEnabled( false );
		gc.anchor = GridBagConstraints.EAST;
		gc.gridwidth = 1;
		gb.setConstraints( m_sizeLbl, gc );
		channelPnl.add(  m_sizeLbl );
		// The size field and its Kb label share one grid cell so they stay side by side at the
		// right edge.
		Panel sizePnl = new Panel( new FlowLayout( FlowLayout.RIGHT, 0,0 ) );
		m_sizeEdit = new MITextField( 3 );
		m_kbLbl = new MILabel( "Kb" );
		m_sizeEdit.setEnabled( false );
		m_kbLbl.setEnabled( false );
		sizePnl.add( m_sizeEdit );
		sizePnl.add( m_kbLbl );
		gc.anchor = GridBagConstraints.EAST;
		gc.gridwidth = GridBagConstraints.REMAINDER;
		gb.setConstraints( sizePnl, gc );
		channelPnl.add( sizePnl );

		m_sevLbl = new MILabel( "Severity" );
		gc.anchor = GridBagConstraints.WEST;
		gc.gridwidth = 1;
		gb.setConstraints( m_sevLbl, gc );
		channelPnl.add(  m_sevLbl );
		m_sevChoice = new MIChoice();
		m_sevChoice.add("Critical");
		m_sevChoice.add("Error");
		m_sevChoice.add("Warning");
		m_sevChoice.add("Notice");
		m_sevChoice.add("Info");
		m_sevChoice.add("Debug 1-99");
		// itemStateChanged compares the selected text with the last item to decide whether the
		// debug-level field is enabled.
		m_sevChoice.addItemListener( this );
		gc.gridwidth = 2;
		gb.setConstraints( m_sevChoice, gc );
		channelPnl.add( m_sevChoice );

		Panel dbgLvl = new Panel( new FlowLayout( FlowLayout.RIGHT ) );
		m_lvlLbl = new MILabel( "Debug Level (1-99)" );
		m_lvlEdit = new MITextField( 2 );
		// Created disabled because the drop-down starts on its first item, not the debug item.
		m_lvlLbl.setEnabled( false );
		m_lvlEdit.setEnabled( false );
		dbgLvl.add( m_lvlLbl );
		dbgLvl.add( m_lvlEdit );
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.gridwidth = GridBagConstraints.REMAINDER;
		gb.setConstraints( dbgLvl, gc );
		channelPnl.add( dbgLvl );

		m_stmpLbl = new MILabel( "Stamps" );
		gc.fill = GridBagConstraints.NONE;
		gc.gridwidth = 1;
		gb.setConstraints( m_stmpLbl, gc );
		channelPnl.add(  m_stmpLbl );
		Panel stmpPnl = new Panel( new FlowLayout( FlowLayout.LEFT ) );
		m_timeCheck = new MICheckbox( "Time" );
		m_sevCheck = new MICheckbox( "Severity" );
		m_catCheck = new MICheckbox( "Category" );
		stmpPnl.add( m_timeCheck );
		stmpPnl.add( m_sevCheck );
		stmpPnl.add( m_catCheck );
		gc.gridwidth = GridBagConstraints.REMAINDER;
		gb.setConstraints( stmpPnl, gc );
		channelPnl.add( stmpPnl );

		// The channel panel takes three grid rows; the category and button panels take one row
		// each.
		m_const.gridheight = 3;
		m_gb.setConstraints(channelPnl, m_const);
		add( channelPnl );
		}

	////////////////////////
	private void	buildBtnPanel()
		{
		Panel btnPnl = new Panel( new FlowLayout() );
		m_enableBtn = new MIButton( "Enable Log" );
		m_enableBtn.addActionListener(this);
		btnPnl.add( m_enableBtn );

		m_const.gridheight = 1;
		m_gb.setConstraints( btnPnl, m_const );
		add(btnPnl);
		}

	////////////////////////
	private void	buildActivePanel()
		{
		NdBorderPanel	activePnl = new NdBorderPanel();
		activePnl.setLayout( new BorderLayout( 5,5 ) );
		activePnl.setLabel( "Active DNS Engine Logging", 4 );
		activePnl.setLabelFont(dfInfo.DEF_FONT);
	
		Panel headPnl = new Panel( new BorderLayout() );
		GridHeadInfo hdr[] = new GridHeadInfo[5];
		hdr[0] = new GridHeadInfo( "Category" );
		hdr[1] = new GridHeadInfo( "Channel" );
		hdr[2] = new GridHeadInfo( "Output" );
		hdr[3] = new GridHeadInfo( "Severity" );
		hdr[4] = new GridHeadInfo( "Stamps" );

		// The five headers match the five strings that actionPerformed builds for each row, in the
		// same order.
		m_activeTable = new MIGrid( hdr, null, 6, true );
		m_activeTable.setHeaderBackground( dfInfo.DEF_BKGRND );
		// Gives each of the five columns a width of 75.
		for( int i = 0 ; i < 5; i++ )
			m_activeTable.setColWidth( new NdGridColPos( 0,i ), 75 );
		headPnl.add( "Center", m_activeTable );
		
		Panel btnPnl = new Panel( new GridLayout( 2,1,40,40 ) );
		m_editBtn = new MIButton( "Edit" );
		// Edit and Delete stay disabled until the first row is added, and become disabled again
		// when the last row is deleted.
		m_editBtn.setEnabled( false );
		m_editBtn.addActionListener( this );
		m_delBtn = new MIButton( "Delete" );
		m_delBtn.setEnabled( false );
		m_delBtn.addActionListener( this );
		btnPnl.add( m_editBtn );
		btnPnl.add( m_delBtn );

		activePnl.add( "Center", headPnl );
		activePnl.add( "East", btnPnl );
	
		m_const.gridheight = 3;
		m_gb.setConstraints( activePnl, m_const );
		add(activePnl);
		}

	///////////////////
	private void	EnableFileLine( boolean val )
		{
		// Toggles all seven widgets of the filename line at once, so the file-related inputs are
		// always enabled or disabled together.
		m_fileLbl.setEnabled(val);
		m_fileEdit.setEnabled(val);
		m_verLbl.setEnabled(val);
		m_verEdit.setEnabled(val);
		m_sizeLbl.setEnabled(val);
		m_sizeEdit.setEnabled(val);
		m_kbLbl.setEnabled(val);
		}

	///////////////
	public void itemStateChanged( ItemEvent evt )
		{
		Object	obj = evt.getSource();
		if( obj == m_catChoice )
			{
			}
		else if( obj == m_sysRadio || obj == m_nullRadio )
			{
			// The event-viewer and null outputs use no file, so the filename, versions and size
			// inputs are disabled.
			EnableFileLine( false );
			}
		else if( obj == m_fileRadio )
			{
			EnableFileLine(true);
			}
		else if( obj == m_sevChoice )
			{
			if( m_sevChoice.getSelectedItem().compareTo( "Debug 1-99" ) == 0 )
				{
				m_lvlLbl.setEnabled( true );
				m_lvlEdit.setEnabled( true );
				}
			else
				{
				m_lvlLbl.setEnabled( false );
				m_lvlEdit.setEnabled( false );
				}
			}
		}

	///////////////
	public void actionPerformed( ActionEvent evt )
		{
		Object obj = evt.getSource();

		// Both branches fire on the same button and are told apart by m_choiceShowing. For
		// example, the first click shows EDIT and relabels the button "System Defined"; the second
		// click shows CHOICE again and restores "User Defined".
		if( obj == m_nameChange && m_choiceShowing )
			{
			CardLayout lay = (CardLayout)m_namePnl.getLayout();
			lay.show( m_namePnl, "EDIT" );
			m_choiceShowing = false;
			m_nameChange.setLabel( "System Defined" );
			}
		else if( obj == m_nameChange && !m_choiceShowing )
			{
			CardLayout lay = (CardLayout)m_namePnl.getLayout();
			lay.show( m_namePnl, "CHOICE" );
			m_choiceShowing = true;
			m_nameChange.setLabel( "User Defined" );
			}
		else if( obj == m_enableBtn )
			{
			// Slots follow the table headers: category, channel name, output, severity, stamps.
			String[] str = new String[5];
			str[0] = m_catChoice.getSelectedItem();
			// Reads the name from whichever card is visible, so a user-defined name comes from the
			// text field.
			if( m_choiceShowing )
				str[1] = m_nameChoice.getSelectedItem();
			else
				str[1] = m_nameEdit.getText();
			// If no radio matches the selected checkbox, str[2] stays null.
			Checkbox chk = m_outGrp.getSelectedCheckbox();
			if( chk == m_sysRadio )
				str[2] = "Event Viewer";
			else if( chk == m_fileRadio )
				str[2] = "File System";
			else if( chk == m_nullRadio )
				str[2] = "Bit Bucket";
			
			str[3] = m_sevChoice.getSelectedItem();
			// Each checked stamp adds a letter and a space; for example, Time and Category checked
			// give "T C ", and none checked gives "".
			str[4] = "";
			if( m_timeCheck.getState() )
				str[4] += "T ";
			if( m_sevCheck.getState() )
				str[4] += "S ";
			if( m_catCheck.getState())
				str[4] += "C ";
			
			// A row is dropped without any message when the name is empty (an empty user-defined
			// field) or when no stamp box is checked.
			if( str[1].length() == 0 || str[4].length() == 0 )
				return;
			m_activeTable.addRow( str );
			// After any successful add the table has at least one row, so both buttons can act.
			m_editBtn.setEnabled( true );
			m_delBtn.setEnabled( true );
			}
		else if( obj == m_editBtn )
			{
			// Only the first entry of the selection array is used when several rows are selected.
			int[] rows = m_activeTable.getSelectedRows();
			if( rows != null )
				m_activeTable.getRowData( rows[0] );
			}
		else if( obj == m_delBtn )
			{
			int[] rows = m_activeTable.getSelectedRows();
			if( rows != null )
				{
				// After deleting, the selection is cleared, and if the table is now empty both
				// buttons return to their initial disabled state.
				m_activeTable.delSelectedRow();
				m_activeTable.deselectAll();
				if( m_activeTable.getRowCount() == 0 )
					{
					m_editBtn.setEnabled( false );
					m_delBtn.setEnabled( false );
					}
				}
			}
		}

	/////////////
	private		MIChoice	m_catChoice;

	/**
	 * Adds the current form values as a new table row.
	 */
	private		MIButton	m_enableBtn;
	private		MIButton	m_editBtn;
	private		MIButton	m_delBtn;
	/**
	 * The table of defined entries; its row count decides whether Edit and Delete are enabled.
	 */
	private		MIGrid		m_activeTable;

	private		MILabel		m_outLbl;
	private		MILabel		m_fileLbl, m_verLbl, m_sizeLbl, m_stmpLbl, m_kbLbl;
	private		MILabel		m_sevLbl, m_lvlLbl, m_nameLbl;
	private		MIChoice	m_nameChoice, m_sevChoice;

	private		CheckboxGroup m_outGrp;
	private		MICheckbox	m_sysRadio, m_fileRadio, m_nullRadio;
	private		MICheckbox	m_timeCheck, m_sevCheck, m_catCheck;
	private		MITextField	m_fileEdit, m_verEdit, m_sizeEdit, m_lvlEdit, m_nameEdit;
	private		MIButton	m_nameChange;
	/**
	 * True while the CHOICE card of m_namePnl is visible and false while EDIT is visible.
	 */
	private		boolean		m_choiceShowing;
	/**
	 * Uses a CardLayout holding the name drop-down under "CHOICE" and the name text field under
	 * "EDIT".
	 */
	private		Panel		m_namePnl;

	/**
	 * The layout of this page and the shared constraints used by all four builders; gridheight is
	 * set again before each panel is added.
	 */
	private		GridBagLayout	m_gb = new GridBagLayout();
	private		GridBagConstraints	m_const = new GridBagConstraints();
	}
