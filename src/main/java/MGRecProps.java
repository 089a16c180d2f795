/*
 * Builds an AWT property page for an MG record, which ties a mail group name to a mailbox account,
 * plus a comment. A null record name in the constructor gives an editable group name plus a button
 * that asks the parent sheet to open its right-hand panel. A non-null name shows the group as a
 * fixed bold label. The form sits in an inner GridBag panel in the centre of a BorderLayout, with
 * the note above it. The owning sheet loads values through SetInfo or SetData, then calls
 * checkData before reading GetName and GetValue.
 */
import COM.zenvenix.ui.containers.NdBorderPanel;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MGRecProps extends NdBorderPanel implements ActionListener {
	private GridBagLayout m_gb;
	private GridBagConstraints m_const;
	private Frame m_parentWnd;
	private MILabel m_cmtLbl;
	private MILabel m_groupLbl;
	private MILabel m_recLbl;
	private MITextField m_mailEdit;
	private MITextField m_cmtEdit;
	private MITextField m_nameEdit;
	private MIMultiLabel m_titleLbl;
	private MILabel m_mailLbl;
	private MIButton m_hostBtn;
	private DNSRRSheet m_parentDlg;
	private String m_nameStr;
	private String m_valStr;
	private String m_zonename;
	/**
	 * Null means new-record mode, with m_nameEdit and m_hostBtn. Non-null means fixed-record mode,
	 * with only m_recLbl, and the methods below branch on this.
	 */
	private String m_recName;

    public MGRecProps( Frame parent, MIPropSheet parentDlg, String recname ) {
		super();
		m_parentWnd = parent;
		// Any parent that is not a DNSRRSheet makes this cast throw ClassCastException.
		m_parentDlg = (DNSRRSheet)parentDlg;
		m_recName = recname;
		m_zonename = "";
		setLayout( new BorderLayout() );
		setLabel( "MG Resource Properties", 4 );
		setLabelFont( dfInfo.DEF_FONT );

		Panel p = new Panel();
		m_gb = new GridBagLayout();
		m_const = new GridBagConstraints();
		p.setLayout( m_gb );

		m_const.fill = m_const.HORIZONTAL;
		m_const.gridwidth = m_const.REMAINDER;
		m_const.anchor = m_const.WEST;
		String str = "This resource groups mail lists (MINFO records) to a ";
		str += "single mail box account.";
		m_titleLbl = new MIMultiLabel( str, 3 );
		m_gb.setConstraints( m_titleLbl, m_const );
		// The note goes to the north area of this panel's BorderLayout, above the form panel p
		// added in the centre.
		this.add( "North", m_titleLbl );

		m_groupLbl = new MILabel( "Mail Group Name" );
		m_const.insets = new Insets( 5, 30, 0, 30 );
		m_const.weightx = 1.0;
		m_gb.setConstraints( m_groupLbl, m_const );
		p.add( m_groupLbl );

		if( m_recName != null ) {
			m_recLbl = new MILabel( "" );
			m_recLbl.setFont( dfInfo.DEF_BOLD_FONT );
			m_recLbl.setText( m_recName );
			m_gb.setConstraints( m_recLbl, m_const );
			p.add( m_recLbl );
		}
		else {
			m_nameEdit = new MITextField( 20 );
			m_nameEdit.setTextType( 5 );
			// RELATIVE leaves the last cell of the row for the selection button.
			m_const.gridwidth = m_const.RELATIVE;
			m_const.insets = new Insets( 5, 30, 0, 15 );
			m_gb.setConstraints( m_nameEdit, m_const );
			p.add( m_nameEdit );

			m_hostBtn = new MIButton( "Select MINFO >>" );
			m_hostBtn.addActionListener( this );
			m_const.anchor = m_const.EAST;
			m_const.gridwidth = m_const.REMAINDER;
			m_const.fill = m_const.NONE;
			m_const.insets = new Insets( 5, 10, 0, 20 );
			m_gb.setConstraints( m_hostBtn, m_const );
			p.add( m_hostBtn );
		}

		m_mailLbl = new MILabel( "Mail Box Account (Use \".\" instead of \"@\")" );
		// Restores fill, width and anchor, which the button branch changed in the shared
		// constraints.
		m_const.fill = m_const.HORIZONTAL;
		m_const.gridwidth = m_const.REMAINDER;
		m_const.anchor = m_const.WEST;
		m_const.insets = new Insets( 5, 30, 0, 30 );
		m_gb.setConstraints( m_mailLbl, m_const );
		p.add( m_mailLbl );

		m_mailEdit = new MITextField( 20 );
		m_mailEdit.setTextType( 4 );
		m_const.insets = new Insets( 5, 30, 0, 30 );
		m_gb.setConstraints( m_mailEdit, m_const );
		p.add( m_mailEdit );

		m_cmtLbl = new MILabel( "Comment" );
		m_const.insets = new Insets( 5, 30, 0, 30 );
		m_const.weightx = 1.0;
		m_gb.setConstraints( m_cmtLbl, m_const );
		p.add( m_cmtLbl );

		m_cmtEdit = new MITextField( 20 );
		m_const.insets = new Insets( 5, 30, 0, 30 );
		m_gb.setConstraints( m_cmtEdit, m_const );
		p.add( m_cmtEdit );

		this.add( "Center", p );
	}

    /**
     * Disables the button while the parent's selection panel is open; EnableSelect turns it back
     * on.
     */
    public void actionPerformed( ActionEvent ae ) {
		if( ae.getSource() == m_hostBtn && m_parentDlg != null  ) {
			m_parentDlg.ShowRightPanel( true );
			m_hostBtn.setEnabled( false );
		}
	}

    /**
     * Valid only in new-record mode, where m_hostBtn exists.
     */
    public void EnableSelect() {
		m_hostBtn.setEnabled( true );
	}

    /**
     * Puts the chosen name into the group-name field, which exists only in new-record mode.
     */
    public void SetHost( String hostname ) {
		m_nameEdit.setText( hostname );
	}

    /**
     * Only records the zone; this page has no zone label to update.
     */
    public void SetInfo( String zonename ) {
		m_zonename = zonename;
	}

    /**
     * Writes the name into whichever control the mode created, and updates m_recName only in
     * fixed-record mode.
     */
    public void SetInfo( String zonename, String recname ) {
		m_zonename = zonename;
		if( m_recName == null )
			m_nameEdit.setText( recname );
		else {
			m_recLbl.setText( recname );
			m_recName = recname;
		}
	}

	/**
	 * data[0] is the group name and data[2] the mailbox, optionally followed by character 6 and a
	 * comment; arrays under 3 entries are ignored. No zone suffix is removed from the name here.
	 * The value without its comment is written back into the caller's data[2].
	 */
	public void SetData( String[] data ) {
		if( data.length < 3 ) return;

		if( m_recName == null )
			m_nameEdit.setText( data[0] );
		else {
			m_recName = data[0];
			m_recLbl.setText( data[0] );
		}

		String valStr = data[2];
		int pos = -1;
		String flag = String.valueOf( (char)6 );
		String cmtStr = "";
		pos = valStr.indexOf( flag );
		if( pos != -1 ) {
			cmtStr = valStr.substring( pos + 1 );
			data[2] = valStr.substring( 0, pos );
		}
		m_cmtEdit.setText( cmtStr );
		m_mailEdit.setText( data[2] );
	}

    public void ResetPage() {
		if( m_recName == null )
			m_nameEdit.setText( "" );
		m_mailEdit.setText( "" );
		m_cmtEdit.setText( "" );
	}

	/**
	 * Takes the name from the control the mode created, requires a non-empty mailbox, and appends
	 * a non-blank comment after character 6 with commas turned into semicolons. For example,
	 * mailbox 'list.zn' with comment 'x,y' becomes 'list.zn', char 6, 'x;y'. When it returns
	 * false, an error dialog has been shown and m_nameStr and m_valStr already hold the new input.
	 */
	public boolean checkData() {
		MIErrorDlg ed = new MIErrorDlg( m_parentWnd, "MG Record Error", "" );

		if( m_recName == null )
			m_nameStr = m_nameEdit.getText().trim();
		else
			m_nameStr = m_recLbl.getText().trim();

		m_valStr = m_mailEdit.getFQDNText();
		if( m_valStr.length() == 0 ) {
			ed.SetError( "You must enter an email address for the MG record" );
			ed.setVisible( true );
			return false;
		}

		String tmpStr = m_cmtEdit.getText().trim();
		if( tmpStr.length() > 0 ) {
			tmpStr = tmpStr.replace( (char)',', (char)';' );
			char flag = (char)6;
			tmpStr = m_valStr + flag + tmpStr;
			m_valStr = tmpStr;
		}

		return true;
	}

	/**
	 * Returns what the last checkData call stored, or null before any call.
	 */
	public String GetName() {
		return m_nameStr;
	}

	public String GetValue() {
		return m_valStr;
	}
}
