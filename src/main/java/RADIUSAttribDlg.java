/*
 * A dialog for choosing RADIUS attributes, with a list of attributes not yet chosen on the left
 * and the chosen ones on the right. Both lists hold only display strings, kept sorted by the
 * numeric ID that RADIUSAttrib parses from each string. The attribute objects themselves live in
 * m_options and are found again by that ID or by LDAP name. SetData moves incoming attributes to
 * the right list and records them in m_currOpts. The Configure buttons open RADIUSConfigDlg, whose
 * closing is handled by RadiusAdapter, and GetData turns the right list back into a table.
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

//===============================================================================
//  Dialog to select RADIUS attributes
//===============================================================================

public class RADIUSAttribDlg extends MIDialog implements ActionListener
{
	private Frame			m_parentWnd;
	private Panel			m_dataPnl;
	private GridBagLayout		m_gb;
	private GridBagConstraints	m_const;

	private MILabel			m_availLbl;
	private MILabel			m_selLbl;
	protected MIList			m_availList;
	protected MIList			m_selList;
	private MIButton			m_availConfig;
	private MIButton			m_selConfig;
	private MIButton			m_selRem;

	private RADIUSOptions 		m_radOpts;
	/**
	 * Holds the attribute being configured. actionPerformed clears it on every event, and
	 * RadiusAdapter replaces it with the attribute the config dialog returns.
	 */
	protected RADIUSAttrib		m_selOption;
	protected Vector			m_options;
	protected Vector			m_currOpts;

	/**
	 * Holds ACTION_ADD or ACTION_EDIT. It is set just before a config dialog is shown, so
	 * RadiusAdapter knows whether to move the list entry across.
	 */
	protected int				m_action;

	protected final static int ACTION_ADD	= 100;
	protected final static int ACTION_EDIT	= 200;

	/**
	 * Handles the config dialog's closing. Only button value 1 commits a change, so any other
	 * close leaves the lists and m_options as they were.
	 */
	static class RadiusAdapter extends WindowAdapter
	{
		private RADIUSAttribDlg owner;
		RadiusAdapter( RADIUSAttribDlg adaptee )
		{
			super();
			owner = adaptee;
		}
		public void windowClosing( WindowEvent event )
		{
			RADIUSConfigDlg dlg = (RADIUSConfigDlg)event.getSource();
			if( dlg.GetButtonPressed() == 1 )
			{
					// for both ADD and EDIT; the attribute has to go in
				owner.m_options.removeElement( owner.m_selOption );
				// The old object is removed before the returned one is appended, so m_options
				// keeps one entry for this attribute. FindOptInVector returns the first match it
				// finds.
				owner.m_selOption = dlg.GetAttrib();
				owner.m_options.addElement( owner.m_selOption );
				if( owner.m_action == ACTION_ADD )
				{
						// item gets added to selected list ONLY
						// if being ADDED...
					int sel = owner.m_availList.getSelectedIndex();
					// The entry moved is whatever is selected in the available list when the
					// config dialog closes. If nothing is selected, the lists are left unchanged.
					if( sel != -1 )
					{
						owner.SortedListInsert(	owner.m_availList.getSelectedItem(),
										owner.m_selList );
					
						owner.m_availList.delItem( sel );
					}
				}
			}
		}
	}

	public RADIUSAttribDlg(Frame parent, String title, boolean modal)
	{
		super(parent, title, modal);

		m_parentWnd = parent;
		m_radOpts = new RADIUSOptions();
		// m_options holds every known attribute and is the only store both FindOptInVector
		// overloads search.
		m_options = m_radOpts.GetOptions();
		// Attributes loaded by SetData are kept here so GetData can tell which of them the user
		// has since removed.
		m_currOpts = new Vector();

		// BuildDataPanel must run before AddDataPanel, because it creates m_dataPnl and also fills
		// the available list.
		BuildDataPanel();
		super.AddDataPanel( m_dataPnl );
		setSize(490, 350);

	}

	public RADIUSAttribDlg( Frame parent, String title )
	{
			// create a modal dialog
		this( parent, title, true );
	}

	public RADIUSAttribDlg( Frame parent )
	{
			// create a modal dialog with default title
		this( parent, "RADIUS Attributes", true );
	}

	private void BuildDataPanel()
	{
		m_dataPnl = new Panel();
		m_gb = new GridBagLayout();
		m_const = new GridBagConstraints();

		m_dataPnl.setLayout( m_gb );

			// Available options label
		m_availLbl = new MILabel("Available Options");

			// Available options list
		m_availList = new MIList( 15, false );

			// Config button
		m_availConfig = new MIButton("Configure");
		m_availConfig.addActionListener( this );

			// Selected options label
		m_selLbl = new MILabel("Selected Options");

			// Selected options list
		m_selList = new MIList( 7, false );

			// Config button
		m_selConfig = new MIButton("Configure");
		m_selConfig.addActionListener( this );

			//	Remove button for selected list
		m_selRem = new MIButton("Remove");
		m_selRem.addActionListener( this );

		Panel butPanel = new Panel( new FlowLayout() );
		butPanel.add( m_selConfig );
		butPanel.add( m_selRem );

			// do layout of all components on panel
		m_const.gridwidth = GridBagConstraints.RELATIVE;
		m_const.weightx = 1.0;
		m_const.insets = new Insets( 10,35,1,10 );
		m_const.anchor = GridBagConstraints.WEST;
		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_gb.setConstraints( m_availLbl, m_const );
		m_dataPnl.add( m_availLbl );

		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.weightx = 0.5;
		m_const.insets = new Insets( 10,10,1,35 );
		m_const.anchor = GridBagConstraints.WEST;
		m_gb.setConstraints( m_selLbl, m_const );
		m_dataPnl.add( m_selLbl );

		m_const.gridwidth = GridBagConstraints.RELATIVE;
		// Both lists span five rows and take all vertical growth through weighty 1.0.
		m_const.gridheight = 5;
		m_const.weightx = 1.0;
		m_const.weighty = 1.0;
		m_const.insets = new Insets( 1,35,2,10 );
		m_const.anchor = GridBagConstraints.CENTER;
		m_const.fill = GridBagConstraints.BOTH;
		m_gb.setConstraints( m_availList, m_const );
		m_dataPnl.add( m_availList );

		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.weighty = 1.0;
		m_const.weightx = 0.5;
		m_const.insets = new Insets( 1,10,2,35 );
		m_gb.setConstraints( m_selList, m_const );
		m_dataPnl.add( m_selList );

		// gridheight and weighty are reset here; otherwise the buttons would also span five rows
		// and stretch vertically.
		m_const.gridheight = 1;
		m_const.gridwidth = GridBagConstraints.RELATIVE;
		m_const.weightx = 1.0;
		m_const.weighty = 0.0;
		m_const.fill = GridBagConstraints.NONE;
		m_const.insets = new Insets( 2,35,10,10 );
		m_gb.setConstraints( m_availConfig, m_const );
		m_dataPnl.add( m_availConfig );

		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.weightx = 0.5;
		m_const.insets = new Insets( 2,10,10,35 );
		m_gb.setConstraints( butPanel, m_const );
		m_dataPnl.add( butPanel );

		SetAvailList();

	}

	/**
	 * This is one step of an insertion sort by ID. With list IDs 1, 4, 26, inserting 5 fails the
	 * test at 1 and 4, then goes in at index 2, giving 1, 4, 5, 26. The test is strict, so an
	 * equal ID goes after the existing ones. An empty list, or an ID larger than every other,
	 * leaves j == size and the string is appended.
	 */
	protected void SortedListInsert( String option, MIList list )
	{
		int size = list.getItemCount();
		int idVal = RADIUSAttrib.GetIDFromString( option );
		int cmpVal;
		int j = 0;

		for( j = 0; j < size; ++j )
		{
			cmpVal = RADIUSAttrib.GetIDFromString( list.getItem(j) );
			if( idVal < cmpVal )
			{
				list.add( option, j );
				break;
			}
		}
			// if we reached the end, append to list
		if( j == size )
			list.add( option );

	}

	private void SetAvailList()
	{
		RADIUSAttrib entry;

		int size = m_options.size();
		for( int j = 0; j < size; ++j )
		{
			entry = (RADIUSAttrib)m_options.elementAt(j);
			SortedListInsert( entry.GetListString(), m_availList );
		}

	}

	/**
	 * Returns the first attribute whose GetID equals id, or null if there is none.
	 */
	private RADIUSAttrib FindOptInVector( int id )
	{
		RADIUSAttrib entry = null;

		int size = m_options.size();
		for( int j = 0; j < size; ++j )
		{
			entry = (RADIUSAttrib)m_options.elementAt(j);
			if( entry.GetID() == id )
				return( entry );
		}
		return( null );
	}

	/**
	 * Matches the LDAP attribute name exactly, using compareTo equal to zero.
	 */
	private RADIUSAttrib FindOptInVector( String id )
	{
		RADIUSAttrib entry = null;

		int size = m_options.size();
		for( int j = 0; j < size; ++j )
		{
			entry = (RADIUSAttrib)m_options.elementAt(j);
			if( id.compareTo( entry.GetLDAPAttrib() ) == 0 )
				return( entry );
		}
		return( null );
	}

	protected boolean OnOK()
	{
		// OK records 1 and Cancel records 2 in m_btnPressed; neither reads the lists.
		m_btnPressed = 1;
		return( true );
	}

	protected boolean OnCancel()
	{
		m_btnPressed = 2;
		return( true );
	}

	protected void OnHelp()
	{
		if( m_parentWnd instanceof mainUI )
		{
			// The help path is dfInfo.helpDir followed directly by the page name. Help is shown
			// only when the parent is a mainUI.
			StringBuffer sb = new StringBuffer( String.valueOf( dfInfo.helpDir ) );
			MITools.showHelp(
				sb.append("RADIUSAttributes.html").toString(),
				(mainUI) m_parentWnd );
		}
	}

	/**
	 * Only keys containing "attribute-aa" that exactly match an option's LDAP name are used, and
	 * each value is cast to Vector. Each match is filled with its data, moved from the available
	 * list to the selected list, and remembered in m_currOpts.
	 */
	public void SetData( Hashtable data )
	{
		if( data == null )
			return;

		Enumeration attrKeys = data.keys();
		RADIUSAttrib option;
		String key;

		while( attrKeys.hasMoreElements() )
		{
			key = ((String)attrKeys.nextElement());
			if( key.indexOf("attribute-aa") != -1 )
			{
				option = FindOptInVector( key );
				if( option != null )
				{
					option.SetData( (Vector) data.get(key) );
					m_availList.remove( option.GetListString()	);
					SortedListInsert( option.GetListString(), m_selList );
					m_currOpts.addElement( option );
				}
			}
		}
	}

	/**
	 * For each selected string, parses the ID, finds the option and stores its data under its LDAP
	 * name.
	 */
	public Hashtable GetData()
	{
		Hashtable data = new Hashtable();
		RADIUSAttrib option = null;
		String optionKey;

		int nodes = m_selList.getItemCount();
		int index = 0;

		for( int j = 0; j < nodes; ++j )
		{
			option = null;
			optionKey = m_selList.getItem(j);
			// index stays -1 when there is no key, so the lookup is skipped.
			index = -1;

			if( optionKey != null )
				index = RADIUSAttrib.GetIDFromString(optionKey);

			if( index != -1 )
				option = FindOptInVector( index );

			if( option != null )
				data.put( option.GetLDAPAttrib(), option.GetData() );
		}

		// An attribute that SetData loaded but that is no longer selected gets a one-element
		// vector holding "". For example, if A and B were loaded and B was then removed, the
		// result holds A's values and B mapped to [""].
		if( m_currOpts.size() != 0 )
		{
			nodes = m_currOpts.size();
			for( int j = 0; j < nodes; ++j )
			{
				option = (RADIUSAttrib)m_currOpts.elementAt(j);
				if( (Vector) data.get(option.GetLDAPAttrib()) == null)
				{
						// signal to directory that this attribute should be removed
					Vector temp = new Vector();
					temp.addElement("");
					data.put( option.GetLDAPAttrib(), temp );
				}
			}
		}

		// When nothing is selected and nothing was loaded, the result is null rather than an empty
		// table.
		return( data.isEmpty() ? null : data );
	}

	public void actionPerformed(ActionEvent e)
	{
		Object src = e.getSource();
		RADIUSConfigDlg confDlg;

		m_selOption = null;

		if( src == m_availConfig )
		{
			String optionKey = m_availList.getSelectedItem();
			int index = -1;

			if( optionKey != null )
				index = RADIUSAttrib.GetIDFromString(optionKey);

			if( index != -1 )
				m_selOption = FindOptInVector( index );

			if( m_selOption != null )
			{
				confDlg = new RADIUSConfigDlg( m_parentWnd, m_selOption );
				// m_action is set before the dialog is shown so the adapter sees the right mode.
				// Each Configure click attaches its own new RadiusAdapter.
				m_action = ACTION_ADD;
				confDlg.addWindowListener( new RadiusAdapter( this ) );
				confDlg.pack();
				confDlg.setVisible(true);
			}
		}

		else if( src == m_selConfig )
		{
			String optionKey = m_selList.getSelectedItem();
			int index = -1;

			if( optionKey != null )
				index = RADIUSAttrib.GetIDFromString(optionKey);

			if( index != -1 )
				m_selOption = FindOptInVector( index );

			if( m_selOption != null )
			{
				confDlg = new RADIUSConfigDlg( m_parentWnd, m_selOption );
				m_action = ACTION_EDIT;
				confDlg.addWindowListener( new RadiusAdapter( this ) );
				confDlg.pack();
				confDlg.setVisible(true);
			}
		}

		else if( src == m_selRem )
		{
			// Remove returns the string to its sorted place in the available list. The option
			// object stays in m_options, and if it was loaded, GetData then emits the removal
			// marker for it.
			int sel = m_selList.getSelectedIndex();
			if( sel != -1 )
			{
				SortedListInsert(	m_selList.getSelectedItem(),
														m_availList );
				m_selList.delItem( sel );
			}
		}

		else
		{
			// Events from any other source go to MIDialog's handler.
			super.actionPerformed( e );
		}

	}

}
