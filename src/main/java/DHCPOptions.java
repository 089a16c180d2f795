import java.util.Vector;

/**
 * The DHCP options that DHCPOptDlg offers, built from dfInfo.dhcpOpts: one DHCPOpt per row, whose
 * GetListString() is the row's display name, so MITools.getFirstIndex maps it back to the
 * attribute name. Rows without an "(nnn)" number are server parameters and get ID -1. Each
 * option gets the value type DHCPConfigDlg edits it with (RFC 2132 formats) and the option class
 * of its RFC 2132 section; class type 11 lists every option.
 */
public class DHCPOptions
{
    // value types, as DHCPConfigDlg reads them
    static final int TYPE_BOOL = 51;
    static final int TYPE_INT = 52;
    static final int TYPE_STRING = 53;
    static final int TYPE_IPADDR = 54;
    static final int TYPE_CHOICE = 55;
    static final int TYPE_IPLIST = 56;
    static final int TYPE_SEIPLIST = 57;
    static final int TYPE_UNKNOWN = 60;

    static final int ALL_OPTIONS = 11;

    // option classes: type i + 1 is classTitles[i]
    private static final String classTitles[] = {
	"Server Parameters",
	"Vendor Extensions",
	"IP Layer Parameters per Host",
	"IP Layer Parameters per Interface",
	"Link Layer Parameters per Interface",
	"TCP Parameters",
	"Application and Service Parameters",
	"DHCP Extensions",
	"Other Options"
    };

    // option numbers by value type; the numbers not listed here are TYPE_UNKNOWN
    private static final int boolOpts[] = { 19, 20, 27, 29, 30, 31, 34, 36, 39 };
    private static final int intOpts[] = { 2, 13, 22, 23, 24, 26, 35, 37, 38, 57, 58, 59 };
    private static final int stringOpts[] = { 12, 14, 15, 17, 18, 40, 47, 56, 60, 64, 66, 67, 86, 87 };
    private static final int ipAddrOpts[] = { 1, 16, 28, 32, 50, 54 };
    private static final int choiceOpts[] = { 46, 52, 53 };
    private static final int ipListOpts[] = { 3, 4, 5, 6, 7, 8, 9, 10, 11, 41, 42, 44, 45, 48, 49,
					      65, 68, 69, 70, 71, 72, 73, 74, 75, 76, 85 };
    private static final int seIPListOpts[] = { 21, 33 };

    public DHCPOptions()
    {
	m_classes = new Vector();
	for ( int i = 0; i < classTitles.length; i++ )
	    m_classes.addElement( new DHCPOptClass( i + 1, classTitles[i] ) );
	m_classes.addElement( new DHCPOptClass( ALL_OPTIONS, "All Options" ) );

	m_options = new Vector();
	for ( int i = 0; i < dfInfo.dhcpOpts.length; i++ )
	    m_options.addElement( MakeOption( dfInfo.dhcpOpts[i][0], dfInfo.dhcpOpts[i][1] ) );
    }

    public Vector GetClasses()
    {
	return m_classes;
    }

    public Vector GetOptions()
    {
	return m_options;
    }

    private DHCPOpt MakeOption( String attr, String display )
    {
	DHCPOpt opt = new DHCPOpt();
	int id = opt.GetIDFromString( display );
	String title = display;
	int type;

	if ( id >= 0 )
	    title = display.substring( display.indexOf( ')' ) + 1 ).trim();

	opt.SetID( id );
	opt.SetTitle( title );
	opt.SetDescription( display );
	opt.SetClass( GetClassOf( id ) );

	if ( id < 0 ) {
	    // server parameters, by their attribute name
	    if ( attr.equals( "next-server-opt" ) )
		type = TYPE_IPADDR;
	    else if ( attr.equals( "dynamic-bootp-lease-length-opt" ) )
		type = TYPE_INT;
	    else if ( attr.equals( "get-lease-hostnames-opt" ) ||
		      attr.equals( "use-host-decl-names-opt" ) )
		type = TYPE_BOOL;
	    else
		type = TYPE_STRING;
	}
	else if ( Contains( boolOpts, id ) )
	    type = TYPE_BOOL;
	else if ( Contains( intOpts, id ) )
	    type = TYPE_INT;
	else if ( Contains( stringOpts, id ) )
	    type = TYPE_STRING;
	else if ( Contains( ipAddrOpts, id ) )
	    type = TYPE_IPADDR;
	else if ( Contains( choiceOpts, id ) )
	    type = TYPE_CHOICE;
	else if ( Contains( ipListOpts, id ) )
	    type = TYPE_IPLIST;
	else if ( Contains( seIPListOpts, id ) )
	    type = TYPE_SEIPLIST;
	else
	    type = TYPE_UNKNOWN;
	opt.SetType( type );

	if ( type == TYPE_BOOL ) {
	    opt.SetTrueLbl( "True" );
	    opt.SetFalseLbl( "False" );
	}
	else if ( id == 21 ) {
	    // address and mask pairs
	    opt.SetTrueLbl( "Address" );
	    opt.SetFalseLbl( "Mask" );
	}
	else if ( id == 33 ) {
	    // destination and router pairs
	    opt.SetTrueLbl( "Destination" );
	    opt.SetFalseLbl( "Router" );
	}
	else if ( type == TYPE_CHOICE ) {
	    // DHCPConfigDlg stores 46 as 1/2/4/8 and 52, 53 as the 1-based position
	    Vector choices = new Vector();
	    if ( id == 46 ) {
		choices.addElement( "B-node" );
		choices.addElement( "P-node" );
		choices.addElement( "M-node" );
		choices.addElement( "H-node" );
	    }
	    else if ( id == 52 ) {
		choices.addElement( "file" );
		choices.addElement( "sname" );
		choices.addElement( "file and sname" );
	    }
	    else {
		choices.addElement( "DHCPDISCOVER" );
		choices.addElement( "DHCPOFFER" );
		choices.addElement( "DHCPREQUEST" );
		choices.addElement( "DHCPDECLINE" );
		choices.addElement( "DHCPACK" );
		choices.addElement( "DHCPNAK" );
		choices.addElement( "DHCPRELEASE" );
		choices.addElement( "DHCPINFORM" );
	    }
	    opt.SetChoices( choices );
	}
	return opt;
    }

    // the class type of an option number: its RFC 2132 section
    private int GetClassOf( int id )
    {
	if ( id < 0 )
	    return 1;
	if ( id <= 18 )
	    return 2;
	if ( id <= 25 )
	    return 3;
	if ( id <= 33 )
	    return 4;
	if ( id <= 36 )
	    return 5;
	if ( id <= 39 )
	    return 6;
	if ( id <= 49 || (id >= 64 && id <= 65) || (id >= 68 && id <= 76) || (id >= 85 && id <= 87) )
	    return 7;
	if ( id <= 61 || id == 66 || id == 67 )
	    return 8;
	return 9;
    }

    private static boolean Contains( int list[], int id )
    {
	for ( int i = 0; i < list.length; i++ )
	    if ( list[i] == id )
		return true;
	return false;
    }

    private Vector m_classes;
    private Vector m_options;
}
