import java.applet.AppletContext;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Image;
import java.io.File;
import java.io.PrintWriter;
import java.net.URL;
import java.text.SimpleDateFormat;

/**
 * Every member is static and package-private, so the class is used without instances and only code
 * in the same package can read or change it. Besides the constants it keeps mutable shared fields,
 * among them the clockFmt formatter. Its pattern "K:mm:ss.SS" prints the 0-11 hour with no AM/PM
 * marker, so 13:05:07.123 becomes "1:05:07.123", the same as the morning's 1:05. SimpleDateFormat
 * keeps internal state while it formats, so threads must not use this one instance at the same
 * time.
 */
public class dfInfo {

   // DEFAULT FONT AND TEXT BOX STUFF
   static String fontName = "Dialog";
   /**
    * The font constants below read fontName, fontSize and fontStyle once, when the class loads.
    * These three must stay declared above those constants: a static field that is initialized
    * later would still be null or 0 when the fonts are built. Assigning new values at run time
    * does not change the Font objects already created.
    */
   static int fontSize = 12; 
   /**
    * Only DEF_FONT reads this field; the bold and italic variants pass their style directly, so
    * changing fontStyle leaves them as they are.
    */
   static int fontStyle = Font.PLAIN;
   /**
    * Built from the three fields above, so as declared it is Dialog, plain, 12 point.
    */
   static final Font DEF_FONT = new Font(fontName, fontStyle, fontSize);
   /**
    * Uses the same name and size as DEF_FONT and fixes only the style, so an edit to fontName or
    * fontSize in the source moves this font and the italic one along with DEF_FONT.
    */
   static final Font DEF_BOLD_FONT = new Font(fontName, Font.BOLD, fontSize);
   static final Font DEF_ITALIC_FONT = new Font(fontName, Font.ITALIC, fontSize);
   /**
    * The large and small fonts fix their own sizes, 18 bold and 9 plain, and take only the name
    * from fontName, so they keep those sizes whatever fontSize holds.
    */
   static final Font DEF_LARGE_FONT = new Font(fontName, Font.BOLD, 18);
   static final Font DEF_SMALL_FONT = new Font(fontName, Font.PLAIN, 9);

   // DEFAULT TEXT FIELD
   final static int DEF_TEXT_HEIGHT = 24;
   final static int DEF_TEXT_WIDTH = 150;
   final static int DEF_TEXT_LENGTH = 32;

   // DEFAULT COLORS
   final static Color DEF_BKGRND = Color.lightGray;
   /**
    * Both colors are java.awt.Color's shared constants, which cannot be modified, so handing them
    * to components needs no copy.
    */
   final static Color DEF_COMP_BKGRND = Color.white;

  //GRAPHIC IMAGES
   static Image IMG_QUES = null;
   /**
    * The image fields start as null and hold an image only once code elsewhere assigns one, so any
    * reader must handle null until then.
    */
   static Image IMG_ERROR = null;
   static Image IMG_STOP = null;
   static Image IMG_SPLASH = null;
   static Image IMG_PGM_ICON = null;

   // DEFAULT PORT
   final static int DEF_PORT = 2040;
   /**
    * 1812 is the well-known port number assigned to RADIUS authentication; DEF_PORT is a separate
    * default kept beside it.
    */
   final static int DEF_RADIUS_PORT = 1812;

   // DEFAULT COL WIDTH AND ROW HEIGHT IN THE JTREE
   final static int DEF_COL_WIDTH = 50;
   final static int DEF_ROW_HEIGHT = 18;

   // DEFAULT LEASE TIME
   final static int DEF_LEASE_TIME = 3;

   // TURN TREE UPDATE ON OR OFF
   static boolean turnOnTreeUpdate = true;

   // Lan conection time out
   static int SOCKET_TIMEOUT = 300000;

   // CURSOR
   final static Cursor WAIT_CURSOR = new Cursor(Cursor.WAIT_CURSOR);
   /**
    * Both cursors are built once at class load from java.awt.Cursor's predefined type codes, so
    * the same two objects can be set on components to show a busy pointer and then restore the
    * normal one.
    */
   final static Cursor DEFAULT_CURSOR = new Cursor(Cursor.DEFAULT_CURSOR);

   // ENCRYPTION ON FLAG
   static boolean isEncryptOn = true;

   // simple time format
   static SimpleDateFormat clockFmt = new SimpleDateFormat("K:mm:ss.SS");

   // Tree Icon
   static Image[] tree_img = null;
   /**
    * tree_img and toolbar_img are null arrays at load; their length and what each index holds are
    * decided by the code that fills them, so callers must check for null before indexing.
    */
   static Image[] toolbar_img = null;

   /**
    * Null at class load and stays null until the running applet's context is stored here, so any
    * code that shows documents through it has to run after that assignment.
    */
   static AppletContext appCntxt = null;
   /**
    * Also null at load; once set, a relative path such as helpDir + h_index can be resolved
    * against it with the URL(URL, String) constructor.
    */
   static URL	docURL = null;

   // applet flags
   static boolean debug = false;		// debug flag
   /**
    * Both debug flags default to false, and no code in this class reads them.
    */
   static boolean uiDebug = false;		// debug flag
   /**
    * False at load, so the frame-based layout is the default.
    */
   static boolean isNoFrame = false;	// use frames

   // get parameter

   final static String SetupFlags = "SetupFlags";
   /**
    * User, Host and Pass are null until login values are stored; the password sits in a plain
    * String for as long as this field holds it.
    */
   static String User = null;
   static String Host = null;
   static String Pass = null;
   /**
    * webPort is text while Port is an int, so a port given as a string must be parsed before it
    * can go into Port; Integer.parseInt("2040") yields 2040. Port is 0 until assigned.
    */
   static String webPort = null;
   static int Port;
   /**
    * False at load, like the other boolean flags declared without an initializer.
    */
   static boolean isListViewUpdate;

   // to determine which port to use
   static IOStream updateIO = null;

   // to determine if the program was launched in applet mode or not
   static boolean isApplet = true;

   /**
    * Null until a writer is assigned, so debug output through it needs a null check first.
    */
   static PrintWriter debugOut = null;
   static File oldfile = null;

   // License messages
   final static String UNLIMITED_LICENSE =  "Unlimited";
   /**
    * "Unlimited Trial License" begins with UNLIMITED_LICENSE's text, so a startsWith or contains
    * test on "Unlimited" matches both; only equals tells the two apart.
    */
   final static String TRIAL_LICENSE =  "Unlimited Trial License";

   // Tree View name
   final static String dmViewRootName =  "Name Space";
   /**
    * The captions of the four tree views. The matching view menu entries further down add " View",
    * for example "Network" here against menu_netView "Network View", so a root caption and a menu
    * caption never compare equal.
    */
   final static String serviceViewRootName =  "Services";
   final static String netViewRootName =  "Network";
   final static String locViewRootName =  "Locations";
  
   // all the root object's names
   final static String dnsServRoot = "DNS Services";
   /**
    * dnsServRoot, dhcpServRoot and radiusRoot caption the service roots. radiusRoot has the same
    * text as the RADIUS constant among the directory commands, so equals cannot tell which of the
    * two a value came from.
    */
   final static String dhcpServRoot = "DHCP Services";
   final static String radiusRoot = "RADIUS Services";

   // object's type
   final static int DNS_TYPE = 1;
   /**
    * DNS_TYPE, DHCP_TYPE and RADIUS_TYPE are 1, 2 and 3, the same numbers as SERV_DNS_ROOT_TYPE,
    * SERV_DHCP_ROOT_TYPE and SERV_RADIUS_ROOT_TYPE. One switch over both sets would have duplicate
    * case labels and would not compile, so code must know which family an int comes from.
    */
   final static int DHCP_TYPE = 2;
   final static int RADIUS_TYPE = 3;
   /**
    * The service-view codes lie between 0 and 17, the network view uses 20 and 21, the name space
    * view 40 and 41, and the location view 60 to 74, so the band a code falls in shows which tree
    * it belongs to.
    */
   final static int SERV_ROOT_TYPE = 0;
   final static int SERV_DNS_ROOT_TYPE = 1;
   final static int SERV_DHCP_ROOT_TYPE = 2;
   final static int SERV_RADIUS_ROOT_TYPE = 3;
   final static int SERV_DNS_OBJ_TYPE = 4;
   final static int SERV_DM_OBJ_TYPE = 5;
   final static int SERV_REVDM_OBJ_TYPE = 6;
   final static int SERV_DHCP_OBJ_TYPE = 7;
   /**
    * No constant uses 8, so the lease object code jumps from 7 to 9; 11, 12 and 13 are likewise
    * unused before SERV_DM_ROOT_TYPE at 14.
    */
   final static int SERV_LEASE_OBJ_TYPE = 9;
   final static int SERV_RADIUS_OBJ_TYPE = 10;
   final static int SERV_DM_ROOT_TYPE = 14;
   // indicates dhcp service is a primary(0) or backup(1)
   final static int SERV_DHCP_BACKUP_TYPE = 15;
   /**
    * SERV_DM_SHD_TYPE and SERV_REVDM_SHD_TYPE continue the numbering at 16 and 17, right after the
    * DHCP backup code 15.
    */
   final static int SERV_DM_SHD_TYPE = 16;
   final static int SERV_REVDM_SHD_TYPE = 17;
   /**
    * NETV_ROOT_TYPE and NETV_NET_OBJ_TYPE are the only network view codes: a root at 20 and its
    * objects at 21.
    */
   final static int NETV_ROOT_TYPE = 20;
   final static int NETV_NET_OBJ_TYPE = 21;
   /**
    * The name space view follows the same root-then-object pattern at 40 and 41, one band of 20
    * above the network view.
    */
   final static int DMV_ROOT_TYPE = 40;
   final static int DMV_DM_OBJ_TYPE = 41;
   /**
    * The location codes list the same node kinds as the service view, in the same order, but not
    * at one fixed offset. SERV_DNS_ROOT_TYPE 1 maps to 62 and SERV_DHCP_OBJ_TYPE 7 to 68, both
    * plus 61, while SERV_LEASE_OBJ_TYPE 9 maps to 69 and SERV_DM_ROOT_TYPE 14 to 71. Translate
    * between the two sets by name, not by arithmetic.
    */
   final static int LOCV_ROOT_TYPE = 60;
   final static int LOCV_LOC_OBJ_TYPE = 61;
   /**
    * 62 to 64 are the DNS, DHCP and RADIUS roots within a location, in the same order as the
    * service type numbers 1 to 3.
    */
   final static int LOCV_DNS_ROOT_TYPE = 62;
   final static int LOCV_DHCP_ROOT_TYPE = 63;
   final static int LOCV_RADIUS_ROOT_TYPE = 64;
   /**
    * From 65 to 74 the location codes run without gaps, unlike the service band, where 8 and 11 to
    * 13 are skipped.
    */
   final static int LOCV_DNS_OBJ_TYPE = 65;
   final static int LOCV_DM_OBJ_TYPE = 66;
   final static int LOCV_REVDM_OBJ_TYPE = 67;
   final static int LOCV_DHCP_OBJ_TYPE = 68;
   final static int LOCV_LEASE_OBJ_TYPE = 69;
   final static int LOCV_RADIUS_OBJ_TYPE = 70;
   final static int LOCV_DM_ROOT_TYPE = 71;
   // indicates dhcp service is a primary(0) or backup(1)
   final static int LOCV_DHCP_BACKUP_TYPE= 72;
   final static int LOCV_DM_SHD_TYPE = 73;
   final static int LOCV_REVDM_SHD_TYPE = 74;

   // Location View's object types
   final static String LV_DNS_ROOT = "50";
   /**
    * The location view kinds are decimal strings rather than ints, so they have to be compared
    * with equals. They also sort as text, where "100" comes before "50".
    */
   final static String LV_DNS_OBJ = "51";
   final static String LV_PRIMARY_DM = "52";
   /**
    * The DNS family runs from "50" to "58" without gaps, the DHCP family from "70" to "74" and the
    * RADIUS family from "80" to "84".
    */
   final static String LV_SLAVE_DM = "53";
   final static String LV_PRIMARY_REVDM = "54";
   final static String LV_SLAVE_REVDM = "55";
   final static String LV_DM_RESOURCE = "56";
   final static String LV_ROOT_DM = "57";
   final static String LV_ROOTDM_RES = "58";

   /**
    * Parsed as numbers, these overlap the int type codes: Integer.parseInt(LV_DHCP_ROOT) is 70,
    * equal to LOCV_RADIUS_OBJ_TYPE. Values from the two families must not be mixed.
    */
   final static String LV_DHCP_ROOT = "70";
   final static String LV_DHCP_OBJ = "71";
   final static String LV_DHCP_LP = "72";
   final static String LV_STATICLEASE = "73";
   final static String LV_AUDIT_IP = "74";

   final static String LV_RADIUS_ROOT = "80";
   final static String LV_RADIUS_OBJ = "81";
   final static String LV_RADIUS_CLIENT = "82";
   final static String LV_RADIUS_PROXY = "83";
   final static String LV_RADIUS_REALM = "84";

   /**
    * LV_LOC_OBJ is the only three-digit kind, at "100".
    */
   final static String LV_LOC_OBJ = "100";


   // DISPLAY VARIABLES
   final static String MASTER = "Master";
   /**
    * MASTER and SLAVE name the two zone roles, and DM and REVDM give the words used in zone
    * captions. The menu and title strings below spell these words out again as literals instead of
    * reusing the constants, so changing one place does not change the other.
    */
   final static String SLAVE = "Slave";
   final static String DM = "Zone";
   final static String REVDM = "Reverse Zone";
   final static String SUBNET = "Subnet";

   /**
    * DASH is a single hyphen kept for display.
    */
   final static String DASH = "-";
   final static String EMPTY = "";
   /**
    * RUN, STOP and UNKNOWN are the status words. The numeric status codes further down use 1 for
    * normal, 0 for error and 2 for stopped, and nothing in this class maps one set to the other.
    */
   final static String RUN = "Running";
   final static String STOP = "Stopped";
   final static String UNKNOWN = "Unknown";

   /**
    * STANDALONE, PRIMARY and BACKUP are the display words for a service's role.
    */
   final static String STANDALONE = "Standalone";
   final static String PRIMARY = "Primary";
   final static String BACKUP = "Backup";
   /**
    * NS and PTR equal the second column of the "nsrec" and "ptrrec" rows in rTypes.
    */
   final static String NS = "NS";
   final static String PTR = "PTR";

   /**
    * CLIENT, REALM and PROXY match the wording of LD_RDCLIENT, LD_RDREALM and LD_RDPROXY without
    * the "radius" prefix; DNS is the bare protocol word.
    */
   final static String CLIENT = "Client";
   final static String REALM = "Realm";
   final static String PROXY = "Proxy";
   final static String DNS = "DNS";

   // server status's msg
   final static int NORMAL_STATUS = 1;
   /**
    * ERROR_STATUS is 0, so an int field or array slot that was never written, and so still holds
    * Java's default 0, reads as an error until a real status is stored.
    */
   final static int ERROR_STATUS = 0;
   final static int STOPPED_STATUS = 2;

   // Directory structure variable
   final static int ACL_READ = 0;
   /**
    * ACL_READ is 0 and ACL_ALL is 1, so the wider access has the higher number, and an unset int
    * that defaults to 0 means read only.
    */
   final static int ACL_ALL = 1;

   /**
    * SERVICES, NETDOMAINS, REVDOMAINS, LEASEPOOLS and LOCATIONS are capitalized plural names, each
    * followed by a lower-case singular one, for example LEASEPOOLS with LD_LP "leasepool".
    * SERVICES has the same text as serviceViewRootName, so the two compare equal.
    */
   final static String SERVICES = "Services";

   /**
    * LD_DNS, LD_DHCP and LD_RADIUS are the values that DNS_SER_TYPE, DHCP_SER_TYPE and
    * RADIUS_SER_TYPE repeat after "objectclass=", so DNS_SER_TYPE equals "objectclass=" + LD_DNS.
    * Changing one without the other breaks that match.
    */
   final static String  LD_DNS = "dnsService";
   final static String  LD_DHCP = "dhcpService";
   final static String  LD_RADIUS = "radiusService";

   final static String NETDOMAINS = "NetDomains";

   /**
    * LD_NETDM and LD_REVDM are all lower case, while LD_STAT further down begins with a capital,
    * so case-sensitive comparisons need the exact spelling of each.
    */
   final static String  LD_NETDM = "netdomain";                 
   final static String REVDOMAINS = "RevDomains";

   final static String LD_REVDM = "revdomain";

   final static String LEASEPOOLS = "LeasePools";
   final static String  LD_LP = "leasepool";
   final static String  LD_STAT = "StaticLease";                 

   /**
    * The three RADIUS sub-object names begin with "radius", as LD_RADIUS does, so
    * startsWith("radius") matches the service class and all three.
    */
   final static String  LD_RDCLIENT = "radiusClient";                  
   final static String  LD_RDPROXY = "radiusProxy";         
   final static String  LD_RDREALM = "radiusRealm";         

   /**
    * LOCATIONS has the same text as locViewRootName, so the container name and the tree caption
    * compare equal.
    */
   final static String LOCATIONS = "Locations";
   final static String LD_LOC = "location";       

   // directory commands

   final static String RADIUS = "RADIUS Services";
   /**
    * Each command word begins with a space so that it can be appended straight after the previous
    * token. USING and WITH also end with one, so "a" + USING + "b" gives "a Using b" with no extra
    * separator.
    */
   final static String USING = " Using ";
   final static String WITH = " With ";
   /**
    * " Get" is a prefix of " GetEX" and " Del" of " DelAtt", and LIST and RLIST differ only in the
    * R, so command words must be matched whole, not with startsWith.
    */
   final static String LIST = " List";
   final static String RLIST = " Rlist";
   final static String SET = " Set";
   final static String DEL = " Del";
   final static String GET = " Get";
   final static String GETEX = " GetEX";
   final static String ADD = " Add";
   final static String DELATT = " DelAtt";
   final static String RECGET = " Recget";

   // directory attributes

   final static String CN = "cn";
   /**
    * CN and ID are short attribute names with no prefix, in lower case like the rest of this
    * group.
    */
   final static String ID = "id";

   final static String DNS_SER_TYPE = "objectclass=dnsService";
   final static String DHCP_SER_TYPE ="objectclass=dhcpService";
   final static String RADIUS_SER_TYPE ="objectclass=radiusService";
   final static String HOST_SERV = "hostserver"; 
   /**
    * AREC and CNAMEREC repeat the first column of rTypes rows 0 and 3, so looking either one up in
    * rTypes gives "A" or "CNAME".
    */
   final static String AREC = "arec";

   final static String CNAMEREC = "cnamerec";
   final static String ACL = "acl";
   /**
    * QUICK_ACL and the other names in this group that begin with "?" carry a leading question mark
    * that plain names such as ACL lack. QUICK_ACL is "?access", not "?acl", so it cannot be built
    * by putting a question mark in front of ACL.
    */
   final static String QUICK_ACL = "?access";
   final static String SERV_STARTUP = "?servicestartup";
   final static String RUN_SINCE = "?runningsince";
   final static String LEASE_COUNT = "?leasecount";
   final static String SUBDOMAIN = "subzone";
   /**
    * "modifytimestamp" is the standard LDAP attribute that records when an entry was last
    * modified.
    */
   final static String TIME_STAMP = "modifytimestamp"; 

   // record types
   final static String rTypes[][] = {
	{"arec",     "A"      },
	{"aaaarec",  "AAAA"   },
	{"afsdbrec", "AFSDB"  },
	{"cnamerec", "CNAME"  },
	{"hinforec", "HINFO"  },
	{"isdnrec",  "ISDN"   },
	{"locrec",   "LOC"    },
	{"mbrec",    "MB"     },
	{"mgrec",    "MG"     },
	{"minforec", "MINFO"  },
	{"mrrec",    "MR"     },
	{"mxrec",    "MX"     },
	{"nsrec",    "NS"     },
	{"nsaprec",  "NSAP"   },
	{"nxtrec",   "NXT"    },
	{"ptrrec",   "PTR"    },
	{"pxrec",    "PX"     },
	{"rprec",    "RP"     },
	{"rtrec",    "RT"     },
	{"srvrec",   "SRV"    },
	{"txtrec",   "TXT"    },
        {"wksrec",   "WKS"    },
        {"x25rec",   "X25"    }
   };

   // DHCP options
   final static String dhcpOpts[][] = {
	{"filename-opt",                               "File Name"                        },
	{"server-name-opt",                            "Server Name"                      },
	{"next-server-opt",                            "Next Server"                      },
	{"dynamic-bootp-lease-cutoff-opt",             "Dynamic Bootp Lease Cutoff"       },
	{"dynamic-bootp-lease-length-opt",             "Dynamic Bootp Lease Length"       },
	{"get-lease-hostnames-opt",                    "Get Lease Hostnames"              },
	{"use-host-decl-names-opt",                    "Use Host Declared Names"          },
	{"option-subnet-mask",                         "(001) Subnet Mask"                },
	{"option-time-offset",                         "(002) Time Offset"                },
	{"option-routers",                             "(003) Router"                     },
	{"option-time-servers",                        "(004) Time Server"                },
	{"option-ien116-name-servers",                 "(005) IEN 116 Name Server"        },
	{"option-domain-name-servers",                 "(006) Domain Name Server"         },
	{"option-log-servers",                         "(007) Log Server"                 },
	{"option-cookie-servers",                      "(008) Cookie Server"              },
	{"option-lpr-servers",                         "(009) LPR Server"                 },
	{"option-impress-servers",                     "(010) Impress Server"             },
	{"option-resource-location-servers",           "(011) Resource Location Server"   },
	{"option-host-name",                           "(012) Host Name"                  },
	{"option-boot-size",                           "(013) Boot File Size"             },
	{"option-merit-dump",                          "(014) Merit Dump File"            },
	{"option-domain-name",                         "(015) Domain Name"                },
	{"option-swap-server",                         "(016) Swap Server"                },
	{"option-root-path",                           "(017) Root Path"                  },
	{"option-extensions-path",                     "(018) Extensions Path"            },
	{"option-ip-forwarding",                       "(019) Enable IP Forwarding"       },
	{"option-non-local-source-routing",            "(020) Enable Non Local Source Routing" },
	{"option-policy-filter",                       "(021) Policy Filter"              },
	{"option-max-dgram-reassembly",                "(022) Max Datagram Reassembly Size"   },
	{"option-default-ip-ttl",                      "(023) Default IP Time to Live"    },
	{"option-path-mtu-aging-timeout",              "(024) Path MTU Aging Timeout"     },
	{"option-path-mtu-plateau-table",              "(025) Path MTU Plateau Table"     },
	{"option-interface-mtu",                       "(026) Interface MTU"              },
	{"option-all-subnets-local",                   "(027) All Subnets are Local"      },
	{"option-broadcast-address",                   "(028) Broadcast Address"          },
	{"option-perform-mask-discovery",              "(029) Perform Mask Discovery"     },
	{"option-mask-supplier",                       "(030) Mask Supplier"              },
	{"option-router-discovery",                    "(031) Perform Router Discovery"   }, 
	{"option-router-solicitation-address",         "(032) Router Solicitation Address"},
	{"option-static-routes",                       "(033) Static Route"               },
	{"option-trailer-encapsulation",               "(034) Trailer Encapsulation"      },
	{"option-arp-cache-timeout",                   "(035) ARP Cache Timeout"          },
	{"option-ieee802-3-encapsulation",             "(036) Ethernet Encapsulation"     },
	{"option-default-tcp-ttl",                     "(037) TCP Default Time to Live"   },
	{"option-tcp-keepalive-interval",              "(038) TCP Keepalive Interval"     },
	{"option-tcp-keepalive-garbage",               "(039) TCP Keepalive Garbage"      },
	{"option-nis-domain",                          "(040) NIS Domain"                 },
	{"option-nis-servers",                         "(041) Network Information Servers"},
	{"option-ntp-servers",                         "(042) Network Time Protocol Servers"            },
	{"option-vendor-encapsulated-options",         "(043) Vendor Specific Information"              },
	{"option-netbios-name-servers",                "(044) NetBIOS over TCP/IP Name Server"          },
	{"option-netbios-dd-server",                   "(045) NetBIOS over TCP/IP Datagram Server"      },
	{"option-netbios-node-type",                   "(046) NetBIOS over TCP/IP Node Type"            },
	{"option-netbios-scope",                       "(047) NetBIOS over TCP/IP Scope"                },
	{"option-font-servers",                        "(048) X Window System Font Server"              },
	{"option-x-display-manager",                   "(049) X Window System Display Manager"          },
	{"option-dhcp-requested-address",              "(050) Requested IP Address"                     },
	{"option-dhcp-option-overload",                "(052) Option Overload"                          },
	{"option-dhcp-message-type",                   "(053) DHCP Message Type"                        },
	{"option-dhcp-server-identifier",              "(054) Server Identifier"                        },
	{"option-dhcp-parameter-request-list",         "(055) Parameter Request List"                   },
	{"option-dhcp-message",                        "(056) Message"                                  },
	{"option-dhcp-max-message-size",               "(057) Maximum DHCP Message Size"                },
	{"option-dhcp-renewal-time",                   "(058) Renewal (T1) Time Value"                  },
	{"option-dhcp-rebinding-time",                 "(059) Rebinding (T2) Time Value"                },
	{"option-dhcp-class-identifier",               "(060) Vendor class identifier"                  },
	{"option-dhcp-client-identifier",              "(061) Client-identifier"                        },
	{"option-nis-plus-domain",                     "(064) NIS+ Domain"                              },
	{"option-nis-plus-server",                     "(065) NIS+ Servers"                             },
	{"option-tftp-server",                         "(066) TFTP server name"                         },
	{"option-bootfile-name",                       "(067) Bootfile name"                            },
	{"option-mobile-ip",                           "(068) Mobile IP Home Agent"                     },
	{"option-smtp-servers",                        "(069) SMTP Servers"                             },
	{"option-pop3-servers",                        "(070) POP3 Servers"                             },
	{"option-nntp-servers",                        "(071) NNTP Servers"                             },
	{"option-default-www-servers",                 "(072) Default WWW Servers"                      },
	{"option-default-finger-servers",              "(073) Default Finger Servers"                   },
	{"option-default-irc-server",                  "(074) Default IRC Servers"                      },
	{"option-street-talk-servers",                 "(075) Street Talk Servers"                      },
	{"option-stda-servers",                        "(076) STDA Servers"                             },
	{"option-option-78",                           "(078) Option 78"                                },
	{"option-option-79",                           "(079) Option 79"                                },
	{"option-option-80",                           "(080) Option 80"                                },
	{"option-option-81",                           "(081) Option 81"                                },
	{"option-option-82",                           "(082) Option 82"                                },
	{"option-option-83",                           "(083) Option 83"                                },
	{"option-option-84",                           "(084) Option 84"                                },
	{"option-nds-servers",                         "(085) NDS Servers Option"                       },
	{"option-nds-treename",                        "(086) NDS Tree Name Option"                     },
	{"option-nds-context",                         "(087) NDS Context Option"  		      	}, 
	{"option-option-88",                           "(088) Option 88"                           	},
	{"option-option-89",                           "(089) Option 89"                                },
	{"option-option-90",                           "(090) Option 90"                                },
	{"option-option-91",                           "(091) Option 91"                                },
	{"option-option-92",                           "(092) Option 92"                                },
	{"option-option-93",                           "(093) Option 93"                                },
	{"option-option-94",                           "(094) Option 94"                                },
	{"option-option-95",                           "(095) Option 95"                                },
	{"option-option-96",                           "(096) Option 96"                                },
	{"option-option-97",                           "(097) Option 97"                                },
	{"option-option-98",                           "(098) Option 98"                                },
	{"option-option-99",                           "(099) Option 99"                                },
	{"option-option-100",                          "(100) Option 100"                               },
	{"option-option-101",                          "(101) Option 101"                               }, 
	{"option-option-102",                          "(102) Option 102"                               },
	{"option-option-103",                          "(103) Option 103"                               },
	{"option-option-104",                          "(104) Option 104"                               },
	{"option-option-105",                          "(105) Option 105"                               },
	{"option-option-106",                          "(106) Option 106"                               },
	{"option-option-107",                          "(107) Option 107"                               },
	{"option-option-108",                          "(108) Option 108"                               },
	{"option-option-109",                          "(109) Option 109"                               },
	{"option-option-110",                          "(110) Option 110"                               },
	{"option-option-111",                          "(111) Option 111"                               },
	{"option-option-112",                          "(112) Option 112"                               },
	{"option-option-113",                          "(113) Option 113"                               },
	{"option-option-114",                          "(114) Option 114"                               },
	{"option-option-115",                          "(115) Option 115"                               },
	{"option-option-116",                          "(116) Option 116"                               },
	{"option-option-117",                          "(117) Option 117"                               },
	{"option-option-118",                          "(118) Option 118"                               },
	{"option-option-119",                          "(119) Option 119"                               },
	{"option-option-120",                          "(120) Option 120"                               },
	{"option-option-121",                          "(121) Option 121"                               },
	{"option-option-122",                          "(122) Option 122"                               },
	{"option-option-123",                          "(123) Option 123"                               },
	{"option-option-124",                          "(124) Option 124"                               },
	{"option-option-125",                          "(125) Option 125"                               }, 
	{"option-option-126",                          "(126) Option 126"                               },
	{"option-option-127",                          "(127) Option 127"                               },
	{"option-option-128",                          "(128) Option 128"                               },
	{"option-option-129",                          "(129) Option 129"                               },
	{"option-option-130",                          "(130) Option 130"                               },
	{"option-option-131",                          "(131) Option 131"                               },
	{"option-option-132",                          "(132) Option 132"                               },
	{"option-option-133",                          "(133) Option 133"                               },
	{"option-option-134",                          "(134) Option 134"                               },
	{"option-option-135",                          "(135) Option 135"                               },
	{"option-option-136",                          "(136) Option 136"                               },
	{"option-option-137",                          "(137) Option 137"                               },
	{"option-option-138",                          "(138) Option 138"                               },
	{"option-option-139",                          "(139) Option 139"                               },
	{"option-option-140",                          "(140) Option 140"                               },
	{"option-option-141",                          "(141) Option 141"                               }, 
	{"option-option-142",                          "(142) Option 142"                               },
	{"option-option-143",                          "(143) Option 143"                               },
	{"option-option-144",                          "(144) Option 144"                               },
	{"option-option-145",                          "(145) Option 145"                               },
	{"option-option-146",                          "(146) Option 146"                               },
	{"option-option-147",                          "(147) Option 147"                               },
	{"option-option-148",                          "(148) Option 148"                               },
	{"option-option-149",                          "(149) Option 149"                               },
	{"option-option-150",                          "(150) Option 150"                               },
	{"option-option-151",                          "(151) Option 151"                               },
	{"option-option-152",                          "(152) Option 152"                               },
	{"option-option-153",                          "(153) Option 153"                               },
	{"option-option-154",                          "(154) Option 154"                               },
	{"option-option-155",                          "(155) Option 155"                               },
	{"option-option-156",                          "(156) Option 156"                               },
	{"option-option-157",                          "(157) Option 157"                               },
	{"option-option-158",                          "(158) Option 158"                               },
	{"option-option-159",                          "(159) Option 159"                               },
	{"option-option-160",                          "(160) Option 160"                               },
	{"option-option-161",                          "(161) Option 161"                               },
	{"option-option-162",                          "(162) Option 162"                               },
	{"option-option-163",                          "(163) Option 163"                               },
	{"option-option-164",                          "(164) Option 164"                               },
	{"option-option-165",                          "(165) Option 165"                               },
	{"option-option-166",                          "(166) Option 166"                               },
	{"option-option-167",                          "(167) Option 167"                               },
	{"option-option-168",                          "(168) Option 168"                               },
	{"option-option-169",                          "(169) Option 169"                               },
	{"option-option-170",                          "(170) Option 170"                               },
	{"option-option-171",                          "(171) Option 171"                               },
	{"option-option-172",                          "(172) Option 172"                               },
	{"option-option-173",                          "(173) Option 173"                               },
	{"option-option-174",                          "(174) Option 174"                               },
	{"option-option-175",                          "(175) Option 175"                               },
	{"option-option-176",                          "(176) Option 176"                               },
	{"option-option-177",                          "(177) Option 177"                               },
	{"option-option-178",                          "(178) Option 178"                               },
	{"option-option-179",                          "(179) Option 179"                               },
	{"option-option-180",                          "(180) Option 180"                               },
	{"option-option-181",                          "(181) Option 181"                               },
	{"option-option-182",                          "(182) Option 182"                               },
	{"option-option-183",                          "(183) Option 183"                               },
	{"option-option-184",                          "(184) Option 184"                               },
	{"option-option-185",                          "(185) Option 185"                               },
	{"option-option-186",                          "(186) Option 186"                               },
	{"option-option-187",                          "(187) Option 187"                               },
	{"option-option-188",                          "(188) Option 188"                               },
	{"option-option-189",                          "(189) Option 189"                               },
	{"option-option-190",                          "(190) Option 190"                               },
	{"option-option-191",                          "(191) Option 191"                               },
	{"option-option-192",                          "(192) Option 192"                               },
	{"option-option-193",                          "(193) Option 193"                               },
	{"option-option-194",                          "(194) Option 194"                               },
	{"option-option-195",                          "(195) Option 195"                               },
	{"option-option-196",                          "(196) Option 196"                               },
	{"option-option-197",                          "(197) Option 197"                               },
	{"option-option-198",                          "(198) Option 198"                               },
	{"option-option-199",                          "(199) Option 199"                               },
	{"option-option-200",                          "(200) Option 200"                               },
	{"option-option-201",                          "(201) Option 201"                               },
	{"option-option-202",                          "(202) Option 202"                               },
	{"option-option-203",                          "(203) Option 203"                               },
	{"option-option-204",                          "(204) Option 204"                               },
	{"option-option-205",                          "(205) Option 205"                               },
	{"option-option-206",                          "(206) Option 206"                               },
	{"option-option-207",                          "(207) Option 207"                               },
	{"option-option-208",                          "(208) Option 208"                               },
	{"option-option-209",                          "(209) Option 209"                               },
	{"option-option-210",                          "(210) Option 210"                               },
	{"option-option-211",                          "(211) Option 211"                               },
	{"option-option-212",                          "(212) Option 212"                               },
	{"option-option-213",                          "(213) Option 213"                               },
	{"option-option-214",                          "(214) Option 214"                               },
	{"option-option-215",                          "(215) Option 215"                               },
	{"option-option-216",                          "(216) Option 216"                               },
	{"option-option-217",                          "(217) Option 217"                               },
	{"option-option-218",                          "(218) Option 218"                               },
	{"option-option-219",                          "(219) Option 219"                               },
	{"option-option-220",                          "(220) Option 220"                               },
	{"option-option-221",                          "(221) Option 221"                               },
	{"option-option-222",                          "(222) Option 222"                               },
	{"option-option-223",                          "(223) Option 223"                               },
	{"option-option-224",                          "(224) Option 224"                               },
	{"option-option-225",                          "(225) Option 225"                               },
	{"option-option-226",                          "(226) Option 226"                               },
	{"option-option-227",                          "(227) Option 227"                               },
	{"option-option-228",                          "(228) Option 228"                               },
	{"option-option-229",                          "(229) Option 229"                               },
	{"option-option-230",                          "(230) Option 230"                               },
	{"option-option-231",                          "(231) Option 231"                               },
	{"option-option-232",                          "(232) Option 232"                               },
	{"option-option-233",                          "(233) Option 233"                               },
	{"option-option-234",                          "(234) Option 234"                               },
	{"option-option-235",                          "(235) Option 235"                               },
	{"option-option-236",                          "(236) Option 236"                               },
	{"option-option-237",                          "(237) Option 237"                               },
	{"option-option-238",                          "(238) Option 238"                               },
	{"option-option-239",                          "(239) Option 239"                               },
	{"option-option-240",                          "(240) Option 240"                               },
	{"option-option-241",                          "(241) Option 241"                               },
	{"option-option-242",                          "(242) Option 242"                               }, 
	{"option-option-243",                          "(243) Option 243"                               },
	{"option-option-244",                          "(244) Option 244"                               },
	{"option-option-245",                          "(245) Option 245"                               },
	{"option-option-246",                          "(246) Option 246"                               },
	{"option-option-247",                          "(247) Option 247"                               },
	{"option-option-248",                          "(248) Option 248"                               },
	{"option-option-249",                          "(249) Option 249"                               },
	{"option-option-250",                          "(250) Option 250"                               },
	{"option-option-251",                          "(251) Option 251"                               },
	{"option-option-252",                          "(252) Option 252"                               },
	{"option-option-253",                          "(253) Option 253"                               },
	{"option-option-254",                          "(254) Option 254"                               }

    };

   // label names for the dialogs
   
   final static String lb_update = "Select which service(s) you want to update / restart.";
   /**
    * lb_update and lb_startStop share the opening "Select which service(s) you want to" and differ
    * only in the verbs at the end.
    */
   final static String lb_startStop = "Select which service(s) you want to start / stop.";
   final static String lb_ddnsConfig = "Please select zone(s) which you want to configure DDNS Update Rights.";
   
   // error msgs
   final static String err001 = "The java applet is experiencing difficulty accessing\nthe Meta IP Admin Service." +
							"  Please verify the following:" + "\n1. Login information (User Name and Password) are correct.\n2. Admin. Service is running and its port is set correctly.\n3. Your machine is allowed to log in to Meta IP/Manager.\nThis can be done through the Meta IP Manager Control panel.";
   /**
    * err002 has no line breaks, unlike err001, whose "\n" breaks split it into a lead sentence and
    * three numbered checks.
    */
   final static String err002 = "Could not make a connection with the Meta IP Administrative Server. Please make sure that this service is running, and then try to log in again.";

   /**
    * ok and error hold "OK" and "ERROR", and unlike the other constants their field names are
    * lower case, so references must use exactly that case.
    */
   final static String ok = "OK";
   final static String error = "ERROR";
   /**
    * err011, err012 and err031 use "\n" to split their text over two lines, while err010 and
    * err030 are single sentences.
    */
   final static String err010 = "Unknown resource type.";
   final static String err011 = "The zone need to have at lease one A type record\nbefore you can create this resouce type.";
   final static String err012 = "E-mail value is invalid.\nThe email format must be name@zone.";
   final static String err030 = "Unable to get zone Id.";
   final static String err031 = "You must select a server to host this zone as a secondary.\nPlease try again.";

   // msgs returned from the admin server	
   static String duplicateMsg(String type, String str) { 
	// Builds the duplicate-name message by plain concatenation. duplicateMsg("Zone", "abc")
	// returns A Zone with the name "abc" already exists., then a line break, then Please use a
	// different name. The article is always "A" whatever type is passed, and a null argument shows
	// up as the text null.
	return "A " + type + " with the name \"" + str + "\" already exists.\n" +
			"Please use a different name.";
   }

   /**
    * Inserts the missing field's name into a fixed sentence. loginMsg("password") gives "You did
    * not enter a password to login with.", then a line break, then "Please try again."; a null
    * argument becomes "null".
    */
   static String loginMsg(String str) { 
	return "You did not enter a " + str + " to login with.\nPlease try again.";
   }

   // warning msgs
   static String warn001 = "This process may take a few moments.";

   // help file names
    static String helpDir = "Help/";
    /**
     * Help page names are bare file names without the folder, and helpDir ends in "/", so helpDir
     * + h_index is "Help/Index.html". Like helpDir, these fields are not final and can be
     * reassigned.
     */
    static String h_index = "Index.html";
    static String h_order = "Order.html";
    static String h_dhcp_ppt = "DHCPServiceProperty.html";
    static String h_dns_ppt = "DNSServiceProperty.html";
    static String h_domain_ppt = "DomainsProperty.html"; 
    static String h_xdomain_ppt = "ExternalDomainProperty.html"; 
    static String h_leasepool_ppt = "LeasePoolProperty.html";
    static String h_mailserver_ppt = "MailServerProperty.html";
    static String h_resource_ppt = "ResourceProperty.html"; 
    static String h_revDomain_ppt = "ReverseDomainProperty.html"; 
    static String h_server_ppt = "ServerProperty.html";
    static String h_staticlease_ppt = "StaticLeaseProperty.html";
    static String h_roundrobin = "RoundRobin.html";
    static String h_import = "Import.html";
    static String h_login = "LoggingIn.html";
    static String h_dhcpOption = "DHCPOptions.html";
    static String h_dnsOption = "DNSOptions.html";
    static String h_resourceWiz = "DomainResourceWizard.html";
    /**
     * text_menu below spells out "Help/TOC.html" instead of combining helpDir and h_TOC, so
     * changing either field does not move it.
     */
    static String h_TOC = "TOC.html";

   // winNT specific.........
   static String regKey = "SOFTWARE\\MetaInfo\\MetaIP\\";
   /**
    * winNtRoot is built from regKey once, when the class loads. Because regKey ends in a
    * backslash, the DNS subkey path follows it directly, and later assignments to regKey do not
    * change winNtRoot. Each "\\" in the source is a single backslash in the string.
    */
   static String winNtRoot = regKey + "DNS\\WINS Domains\\";
   /**
    * setupFlags holds the same text as the final SetupFlags constant higher up, but this copy is
    * not final and can be reassigned.
    */
   static String setupFlags = "SetupFlags";
   /**
    * localHost and localIP name the loopback host in two forms: by name, and as the IPv4 address
    * 127.0.0.1.
    */
   static String localHost = "localhost";
   static String localIP = "127.0.0.1";






   // frame constants

   static String ftarget_header = "header";
   /**
    * ftarget_header, ftarget_menu and ftarget_content name frames, while ftarget_blank is the
    * reserved HTML target "_blank", which AppletContext.showDocument opens as a new unnamed
    * window.
    */
   static String ftarget_menu = "menu";
   static String ftarget_content = "content";
   static String ftarget_blank = "_blank";
   /**
    * text_content, text_menu and text_header already include the "Help/" folder, unlike the h_
    * names, so they must not be prefixed with helpDir; doing so would give
    * "Help/Help/welcome.html".
    */
   static String text_content = "Help/welcome.html";
   static String text_menu = "Help/TOC.html";
   static String text_header = "Help/header.html";

   // parent menu names


   static String menu_file = "File";
   /**
    * The menu captions are not final, so any code can rename one at run time; a comparison against
    * a caption must read the current field instead of a copied literal.
    */
   static String menu_edit = "Edit";
   static String menu_view = "View";
   static String menu_tool = "Tools";
   static String menu_help = "Help";

   // submenu names

   static String menu_new = "New...";
   static String menu_wizard = "Wizards";
   static String menu_import = "Import DNS Configuration";
   static String menu_userAndGroup = "Meta IP Users and Groups";
   static String menu_ldap = "LDAP Replication";
   static String menu_setupWiz = "Meta IP Setup Wizard";
   static String menu_upgrade = "DNS Upgrade Wizard";
   static String menu_dhcpWiz = "DHCP Wizard";
   static String menu_dnsWiz = "DNS Wizard";
   static String menu_lpWiz = "Lease Pool Wizard";
   static String menu_domainWiz = "Shadow Zone Wizard";
   static String menu_revDmWiz = "Reverse Zone Wizard";
   static String menu_resourceWiz = "Zone Resource Wizard";
   /**
    * menu_roundRobin contains literal double quotes around Round Robin, written as \" in the
    * source.
    */
   static String menu_roundRobin = "Resource \"Round Robin\"";
   static String menu_radiusWiz = "RADIUS Wizard";
   static String menu_userAndGroupWiz = "Meta IP User and Group Wizards";
   static String menu_quit = "Quit";
   static String menu_ppt = "Properties";

   static String menu_newSubDm = "Sub Zone";
   /**
    * menu_newNet has the same text as netViewRootName, "Network", so equals cannot tell this menu
    * caption from the tree root caption. menu_newloc is the singular "Location", while the view
    * root is "Locations".
    */
   static String menu_newNet = "Network";
   static String menu_newDns = "DNS Service";
   static String menu_newDhcp = "DHCP Service";
   static String menu_newRadius = "RADIUS Service";
   static String menu_newResource = "Zone Resource";
   /**
    * menu_newPrimDm and menu_newSlaveDm equal TITLE_MST_DM and TITLE_SLV_DM without the trailing "
    * Properties".
    */
   static String menu_newPrimDm = "Zone Master";
   static String menu_newSlaveDm = "Zone Slave";
   /**
    * menu_newPriRevDm and menu_newSlaveRevDm end with a space, so "Reverse Zone Master " does not
    * equal "Reverse Zone Master"; an exact comparison has to include the space, or both sides must
    * be trimmed.
    */
   static String menu_newPriRevDm = "Reverse Zone Master ";
   static String menu_newSlaveRevDm = "Reverse Zone Slave ";
   static String menu_newLP = "Lease Pool";
   static String menu_newStaticLease = "Static Lease";
   static String menu_newRClient = "RADIUS Client";
   static String menu_newRUser = "RADIUS User";
   static String menu_newRProxy = "RADIUS Proxy";
   static String menu_newRRealm = "RADIUS Realm";

   /**
    * menu_update and menu_startStop name the same two actions that the dialog labels lb_update and
    * lb_startStop describe.
    */
   static String menu_refresh = "Refresh";
   static String menu_updateAll = "Update and Restart All";
   static String menu_update = "Update/Restart Service(s)";
   static String menu_startStop = "Start/Stop Service(s)";
   static String menu_restartServ = "Restart Service";
   /**
    * menu_expand has spaces around its "/", while menu_update and menu_startStop do not, so each
    * caption has to be matched exactly as written.
    */
   static String menu_expand = "Expand / Collapse";
   static String menu_obj = "Object";
   static String menu_newloc = "Location";
   static String menu_manage = "Manage Leases";

   static String menu_search = "Search";
   static String menu_delete = "Delete";
   static String menu_cut = "Cut";
   static String menu_copy = "Copy";
   static String menu_paste = "Paste";
   /**
    * menu_dmView to menu_locView add " View" to the tree root captions, except that the location
    * entry uses the singular "Location" where locViewRootName is "Locations".
    */
   static String menu_dmView = "Name Space View";
   static String menu_serviceView = "Services View";
   static String menu_netView = "Network View";
   static String menu_locView = "Location View";
   static String menu_browserExport = "Export to Browser";

   static String menu_about = "About Meta IP";
   static String menu_content = "Table of Contents";
   /**
    * menu_order ends in "...", like menu_new, and equality tests against it must include the dots.
    */
   static String menu_order = "How to Order...";

   // window titles

   final static String TITLE_DNS = "DNS Service Properties";
   /**
    * Every window title here that ends in " Properties" gives an object caption when that suffix
    * is removed: TITLE_DNS without it is "DNS Service", the same text as menu_newDns, and the DHCP
    * and RADIUS titles match menu_newDhcp and menu_newRadius in the same way.
    */
   final static String TITLE_DHCP = "DHCP Service Properties";
   final static String TITLE_RADIUS = "RADIUS Service Properties";

   // netdomains
   final static String TITLE_MST_DM = "Zone Master Properties";
   final static String TITLE_ROOT_DM = "Zone Root Properties";
   final static String TITLE_SLV_DM = "Zone Slave Properties";

   // revdomains
   final static String TITLE_MST_REVDM = "Reverse Zone Master Properties";
   /**
    * The reverse zone titles read "Reverse Zone Master" and "Reverse Zone Slave" with no trailing
    * space, unlike menu_newPriRevDm and menu_newSlaveRevDm.
    */
   final static String TITLE_SLV_REVDM = "Reverse Zone Slave Properties";
   /**
    * TITLE_DMRR is menu_newResource's "Zone Resource" followed by " Properties".
    */
   final static String TITLE_DMRR = "Zone Resource Properties";

   // leasepools
   final static String TITLE_LP = "Lease Pool Properties";
   /**
    * TITLE_LP and TITLE_STATLSE relate to menu_newLP and menu_newStaticLease in the same way, each
    * title adding " Properties".
    */
   final static String TITLE_STATLSE = "Static Lease Properties";

   // radius
   final static String TITLE_RAD_CLIENT = "RADIUS Client Properties";
   /**
    * The RADIUS sub-object titles follow the same rule: menu_newRRealm's "RADIUS Realm" plus "
    * Properties" gives TITLE_RAD_REALM.
    */
   final static String TITLE_RAD_REALM = "RADIUS Realm Properties";
   final static String TITLE_RAD_PROXY = "RADIUS Proxy Properties";

   // main login page

   final static String TITLE_LOGIN = "Meta IP/Admin Console Login";
   /**
    * TITLE_LOGIN is TITLE_MAINUI's text followed by " Login", so a startsWith test on the main
    * title also matches the login title.
    */
   final static String TITLE_MAINUI = "Meta IP/Admin Console";

   // DNS User Group Frame
   final static String TITLE_UANDG = "Meta IP Users and Groups";

   final static String TITLE_LDAPLOC = "LDAP Location Properties";
   /**
    * Ends with ": " so that the search text can be appended directly: TITLE_SEARCHRES + "abc"
    * gives "Search Results for: abc".
    */
   final static String TITLE_SEARCHRES = "Search Results for: ";

}
