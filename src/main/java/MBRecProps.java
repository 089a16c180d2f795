/*
 * Builds an AWT property page for editing an MB resource record: a user login followed by the zone
 * name, the SMTP host, and a comment. The record name given to the constructor picks the mode.
 * Null gives an editable host field plus a button that opens the parent sheet's right-hand panel,
 * while a non-null name shows the host as a fixed bold label. The owning sheet fills the page
 * through SetInfo or SetData, calls checkData to validate and pack the input, and then reads the
 * packed result through GetName and GetValue.
 */
import COM.zenvenix.ui.containers.NdBorderPanel;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MBRecProps extends NdBorderPanel implements ActionListener {
	private GridBagLayout m_gb;
	private GridBagConstraints m_const;
	private MILabel m_nameLbl;
	private MILabel m_domLbl;
	private MILabel m_hostLbl;
	private MILabel m_cmtLbl;
	private MILabel m_recLbl;
	private MITextField m_nameEdit;
	private MITextField m_hostEdit;
	private MITextField m_cmtEdit;
	private MIMultiLabel m_titleLbl;
	private MIButton m_hostBtn;
	private Frame m_parentWnd;
	/**
	 * Holds the parent sheet cast to DNSRRSheet in the constructor, so passing any other
	 * MIPropSheet throws ClassCastException there.
	 */
	private DNSRRSheet m_parentDlg;
	private String m_zonename;
	private String m_nameStr;
	private String m_valStr;
	/**
	 * Null means new-record mode, where m_hostEdit and m_hostBtn exist. Non-null means
	 * fixed-record mode, where only m_recLbl exists, and every mode-dependent method branches on
	 * this field.
	 */
	private String m_recName;

    public MBRecProps( Frame parent, MIPropSheet parentDlg, String recname ) {
		super();
		String str;
		m_parentWnd = parent;
		m_parentDlg = (DNSRRSheet)parentDlg;
		m_recName = recname;
		// Starts empty until SetInfo or SetZoneName supplies the zone and rewrites the '@' label.
		m_zonename = "";

		m_gb = new GridBagLayout();
		m_const = new GridBagConstraints();
		setLayout( m_gb );
		setLabel( "MB (Mail Box) Resource Properties", 4 );
		setLabelFont( dfInfo.DEF_FONT );

		// add title note
		m_const.fill = m_const.HORIZONTAL;
		// One GridBagConstraints object is reused for every component, so each field set here
		// carries over to later components until changed. REMAINDER ends the row after the
		// component.
		m_const.gridwidth = m_const.REMAINDER;
		m_const.weightx = 1.0;
		str = "The MB resource is an archaic method for using DNS to ";
		str += "route SMTP traffic.  The MX record obsoleted MB.";
		m_titleLbl = new MIMultiLabel( str, 3 );
		m_gb.setConstraints( m_titleLbl, m_const );
		this.add( m_titleLbl );

		m_nameLbl = new MILabel( "User Login" );
		m_gb.setConstraints( m_nameLbl, m_const );
		this.add( m_nameLbl );

		m_nameEdit = new MITextField( 20 );
		// RELATIVE makes the login field next-to-last in its row, so the '@zone' label can close
		// the row beside it.
		m_const.gridwidth = m_const.RELATIVE;
		m_gb.setConstraints( m_nameEdit, m_const );
		this.add( m_nameEdit );

		m_domLbl = new MILabel( "@" + m_zonename );
		m_const.gridwidth = m_const.REMAINDER;
		m_gb.setConstraints( m_domLbl, m_const );
		this.add( m_domLbl );

		m_hostLbl = new MILabel( "SMTP host for user" );
		m_const.insets = new Insets( 5, 2, 2, 2 );
		m_gb.setConstraints( m_hostLbl, m_const );
		this.add( m_hostLbl );

		if( m_recName == null ) {
			m_hostEdit = new MITextField( 15 );
			m_hostEdit.setTextType( 4 );
			m_const.gridwidth = 1;
			m_const.insets = new Insets( 2, 2, 2, 2 );
			m_gb.setConstraints( m_hostEdit, m_const );
			this.add( m_hostEdit );

			m_hostBtn = new MIButton( "Select Host >>" );
			m_hostBtn.addActionListener( this );
			// EAST with NONE keeps the button at its natural size against the right edge; these
			// values persist in the shared constraints.
			m_const.anchor = m_const.EAST;
			m_const.gridwidth = m_const.REMAINDER;
			m_const.fill = m_const.NONE;
			m_const.insets = new Insets( 2, 2, 2, 10 );
			m_gb.setConstraints( m_hostBtn, m_const );
			this.add( m_hostBtn );
		}
		else {
			m_recLbl = new MILabel( m_recName );
			m_recLbl.setFont( dfInfo.DEF_BOLD_FONT );
			m_const.insets = new Insets( 2, 2, 2, 2 );
			m_gb.setConstraints( m_recLbl, m_const );
			this.add( m_recLbl );
		}

		m_cmtLbl = new MILabel( "Comment" );
		// Resets anchor, fill and width because the host branch may have left EAST, NONE and 1 in
		// the shared constraints.
		m_const.anchor = m_const.WEST;
		m_const.fill = m_const.HORIZONTAL;
		m_const.gridwidth = m_const.REMAINDER;
		m_const.insets = new Insets( 5, 2, 2, 2 );
		m_const.weightx = 1.0;
		m_gb.setConstraints( m_cmtLbl, m_const );
		this.add( m_cmtLbl );

		m_cmtEdit = new MITextField( 20 );
		m_gb.setConstraints( m_cmtEdit, m_const );
		this.add( m_cmtEdit );
	}

    /**
     * Disables the button once the selection panel is open, so it can't be pressed twice.
     * EnableSelect turns it back on, and SetHost writes a chosen name into the host field.
     */
    public void actionPerformed( ActionEvent ae ) {
		if( ae.getSource() == m_hostBtn && m_parentDlg != null  ) {
			m_parentDlg.ShowRightPanel( true );
			m_hostBtn.setEnabled( false );
		}
	}

    /**
     * Valid only in new-record mode, the one mode where m_hostBtn was created.
     */
    public void EnableSelect() {
		m_hostBtn.setEnabled( true );
	}

    public void SetHost( String hostname ) {
		m_hostEdit.setText( hostname );
	}

    /**
     * For display, names over 24 characters are cut to 22 plus '...', so a 30-character zone shows
     * as 25 characters. m_zonename keeps the full name for SetData.
     */
    public void SetInfo( String zonename ) {
		m_zonename = zonename;
		String zoneStr = "";
		if( zonename.length() > 24 ) {
			zoneStr = zonename.substring( 0, 22 ) + "...";
		}
		else {
			zoneStr = zonename;
		}

		m_domLbl.setText( "@" + zoneStr );
	}

    /**
     * Needs a page built with a non-null record name, since m_recLbl exists only then. The label
     * shows record@zone using the shortened zone.
     */
    public void SetInfo( String zonename, String recname ) {
		m_zonename = zonename;
		String zoneStr = "";
		if( zonename.length() > 24 ) {
			zoneStr = zonename.substring( 0, 22 ) + "...";
		}
		else {
			zoneStr = zonename;
		}

		m_domLbl.setText( "@" + zoneStr );

		m_recName = recname;
		m_recLbl.setText( recname + "@" + zoneStr );
	}

    public void SetZoneName( String zonename ) {
		m_zonename = zonename;
		String zoneStr = "";
		if( zonename.length() > 24 ) {
			zoneStr = zonename.substring( 0, 22 ) + "...";
		}
		else {
			zoneStr = zonename;
		}

		m_domLbl.setText( "@" + zoneStr );
	}

	/**
	 * Expects data[0] as the owner name and data[2] as the value, optionally followed by character
	 * 6 and a comment; arrays shorter than 3 are ignored. The zone and the character before it are
	 * cut from the name: with zone 'zn', 'jdoe.zn' gives pos 5 and becomes 'jdoe'. A name lacking
	 * the zone, or starting with it, is kept whole.
	 */
	public void SetData( String[] data ) {
		if( data.length < 3 ) return;

		int pos = -1;
		String nameStr = data[0];
		pos = nameStr.indexOf( m_zonename );
		if( pos != -1 && pos != 0 ) {
			nameStr = nameStr.substring( 0, pos-1 );
		}
		String valStr = data[2];
		String flag = String.valueOf( (char)6 );
		String cmtStr = "";
		pos = valStr.indexOf( flag );
		if( pos != -1 ) {
			cmtStr = valStr.substring( pos + 1 );
			// Writes the value without its comment back into the caller's array, so the caller
			// sees data[2] changed.
			data[2] = valStr.substring( 0, pos );
		}

		m_nameEdit.setText( nameStr );
		if( m_recName == null )
			m_hostEdit.setText( data[2] );
		else {
			// In fixed-record mode the loaded value replaces the record name, which checkData then
			// returns as the value.
			m_recName = data[2];
			m_recLbl.setText( data[2] + "@" + m_zonename );
		}
		m_cmtEdit.setText( cmtStr );
	}

    public void ResetPage() {
		if( m_recName == null )
			m_hostEdit.setText( "" );
		m_nameEdit.setText( "" );
		m_cmtEdit.setText( "" );
	}

	/**
	 * Reports the first missing field in an error dialog and returns false. On success it stores
	 * the trimmed user name and the value for GetName and GetValue, taking the value from the host
	 * field in new-record mode and from m_recName otherwise. A non-blank comment is appended after
	 * character 6 with commas turned into semicolons: host 'mx1' with comment 'a,b' becomes 'mx1',
	 * char 6, 'a;b', the layout SetData splits.
	 */
	public boolean checkData() {
		String tmpStr = "";
		MIErrorDlg ed = new MIErrorDlg( m_parentWnd, "MB Record Error", "" );
		m_nameStr = m_nameEdit.getText().trim();
		if( m_nameStr.length() == 0 ) {
			ed.SetError( "You must enter a user for the MB record" );
			ed.setVisible( true );
			return false;
		}

		if( m_recName == null ) {
			m_valStr = m_hostEdit.getFQDNText();

			if( m_valStr.length() == 0 ) {
				ed.SetError( "You must enter a host for the MB record" );
				ed.setVisible( true );
				return false;
			}
		}
		else {
			m_valStr = m_recName;
		}

		tmpStr = m_cmtEdit.getText().trim();
		if( tmpStr.length() > 0 ) {
			tmpStr = tmpStr.replace( (char)',', (char)';' );
			char flag = (char)6;
			tmpStr = m_valStr + flag + tmpStr;
			m_valStr = tmpStr;
		}

		return true;
	}

	/**
	 * Returns what the last checkData call stored, or null if it has not run yet.
	 */
	public String GetName() {
		return m_nameStr;
	}

	public String GetValue() {
		return m_valStr;
	}
}
