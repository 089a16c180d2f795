/*
 * Builds a fixed, ordered catalog of RADIUS attributes that a user can configure, and hands it out
 * through a getter. The constructor runs the builder once. For each attribute the builder puts
 * together a label, a link anchor and help text, then creates a RADIUSAttrib from the attribute
 * number and a kind code. It may attach a choice table, preset radio values or a numeric range,
 * and then appends the entry to the one shared Vector. Once every entry is in place, the
 * constructor trims the Vector to its final size. Nothing in this class removes or reorders
 * entries afterwards.
 */
import java.util.Hashtable;
import java.util.Vector;

/**
 * Holds one list of attribute descriptors per instance, filled completely during construction, so
 * a new instance always starts with the same 31 entries in the same order.
 */
public class RADIUSOptions
{


    //---CONSTRUCTOR

    public RADIUSOptions()
    {
        // build the list of user-configurable options
        BuildOptionList();
        // Trimming must come after BuildOptionList: run earlier, it would shrink an empty Vector
        // and the 31 appends would then have to grow it again. Run here, it cuts the spare
        // capacity from 35 slots down to the 31 entries actually added.
        m_options.trimToSize();
    }


    //---PRIVATE VARIABLES

    private Vector m_options = new Vector(35);


    //---PUBLIC METHODS

    public Vector GetOptions()
    {
        // Returns the internal Vector itself rather than a copy. Anything a caller adds, removes
        // or changes in it is seen by every later caller of this method on the same instance.
        return(m_options);
    }


    //---PRIVATE METHODS

    private void BuildOptionList()
    {
        // create entry for Service Type interface option.
        String srvTypeTxt    = "Service Type";
        // Each link anchor is the prefix "attribute-aa-" followed by the same number passed as the
        // first constructor argument, here 6. A new entry should keep the number in the anchor and
        // the number in the constructor identical.
        String srvTypeLink   = "attribute-aa-6";
        // Help text is plain prose that is passed to the constructor unchanged; nothing in this
        // class parses or checks it.
        String srvTypeHelp   = "Service type indicates " +
                               "the type of service the user has " +
                               "requested, or the type of service " +
                               "to be provided.";
        // Maps each label shown to the user onto its numeric code. Labels must be unique, because
        // putting a label a second time silently replaces the earlier code. Hashtable iteration
        // follows hashing rather than insertion order, so the order of these put calls does not by
        // itself fix the order in which the choices are listed.
        Hashtable srvTypeChc = new Hashtable();
        // Service type codes run contiguously from 1 to 9 with no zero entry, unlike the routing,
        // compression and login service tables further down, which start at 0.
        srvTypeChc.put("Login", new Integer(1));
        srvTypeChc.put("Framed", new Integer(2));
        srvTypeChc.put("Callback Login", new Integer(3));
        srvTypeChc.put("Callback Framed", new Integer(4));
        srvTypeChc.put("Outbound", new Integer(5));
        srvTypeChc.put("Administrative", new Integer(6));
        srvTypeChc.put("NAS Prompt", new Integer(7));
        srvTypeChc.put("Authenticate Only", new Integer(8));
        srvTypeChc.put("Callback NAS Prompt", new Integer(9));
        // Arguments are the attribute number, label, help text, a kind code, the link anchor and a
        // boolean flag. Within this method, kind 1 is always followed by SetChoices, kind 2 by
        // AddRadio, kind 4 by SetIntRange and kind 6 by SetLongRange, while kinds 3 and 5 get no
        // further setup. A new entry should follow the same pairing.
        RADIUSAttrib srvTypeOpt = new RADIUSAttrib(
                                            6,
                                            srvTypeTxt,
                                            srvTypeHelp,
                                            1,
                                            srvTypeLink, false);
        // The choice table is attached before the entry is appended, so the entry is fully
        // configured by the time it joins the list.
        srvTypeOpt.SetChoices(srvTypeChc);
        // Append order decides list order. Entries are added in ascending attribute number, from 6
        // up to 63, and numbers that do not appear in this method, such as 17 or 21, are simply
        // absent from the list.
        m_options.addElement(srvTypeOpt);


        // create entry for Framed Protocol interface option.
        String frmProtoTxt    = "Framed Protocol";
        String frmProtoLink   = "attribute-aa-7";
        String frmProtoHelp   = "Framed protocol indicates " +
                                "the framing to be used for " +
                                "framed access.";
        // Framing codes run from 1 to 5. Each label string is a Hashtable key, so two framings
        // cannot share a label.
        Hashtable frmProtoChc = new Hashtable();
        frmProtoChc.put("PPP", new Integer(1));
        frmProtoChc.put("SLIP", new Integer(2));
        frmProtoChc.put("AppleTalk Remote Access Protocol", new Integer(3));
        // This put call is split across two lines only for length; it maps one label to code 4
        // like the others.
        frmProtoChc.put("Gandalf SingleLink/MultiLink Protocol",
                        new Integer(4));
        frmProtoChc.put("Xylogics IPX/SLIP", new Integer(5));
        // Another kind 1 entry, so its choices come from the table built just above rather than
        // from free input.
        RADIUSAttrib frmProtoOpt = new RADIUSAttrib(
                                          7,
                                          frmProtoTxt,
                                          frmProtoHelp,
                                          1,
                                          frmProtoLink, false);
        frmProtoOpt.SetChoices(frmProtoChc);
        m_options.addElement(frmProtoOpt);


        // create entry for Framed IP Address interface option.
        String frmIPTxt   = "Framed IP Address";
        // The anchor suffix 8 matches the attribute number given to the constructor below.
        String frmIPLink  = "attribute-aa-8";
        String frmIPHelp  = "Framed IP address indicates " +
                            "the address to be configured " +
                            "for the user.";
        // Kind 2 entry whose presets are added as radio options with string values rather than
        // through a Hashtable.
        RADIUSAttrib frmIPOpt = new RADIUSAttrib(
                                            8,
                                            frmIPTxt,
                                            frmIPHelp,
                                            2,
                                            frmIPLink, false);
        // The preset value is the dotted address read as one unsigned 32-bit number: 255·2^24 +
        // 255·2^16 + 255·2^8 + 255 = 4294967295, which is 2^32 − 1. It is passed as a decimal
        // string because it does not fit in a Java int.
        frmIPOpt.AddRadio("Allow user to select address (255.255.255.255)",
                          "4294967295");
        frmIPOpt.AddRadio("Assign address from NAS pool (255.255.255.254)",
                          "4294967294");
        m_options.addElement(frmIPOpt);


        // create entry for Framed IP Netmask interface option.
        String frmNetTxt  = "Framed IP Netmask";
        // Netmask entry, attribute number 9, same anchor pattern as the others.
        String frmNetLink = "attribute-aa-9";
        String frmNetHelp = "Framed IP netmask indicates " +
                            "the IP netmask to be configured " +
                            "for the user when the user is " +
                            "a router to a network.";
        // This is the only entry in the list built with kind 3, and no choices, radio presets or
        // range are attached to it afterwards.
        RADIUSAttrib frmNetOpt = new RADIUSAttrib(
                                        9,
                                        frmNetTxt,
                                        frmNetHelp,
                                        3,
                                        frmNetLink, false);
        m_options.addElement(frmNetOpt);


        // create entry for Framed Routing interface option.
        String frmRtTxt   = "Framed Routing";
        // Routing entry, number 10. Its codes start at 0, where "None" means no routing.
        String frmRtLink  = "attribute-aa-10";
        String frmRtHelp  = "Framed routing indicates " +
                            "the routing method for the user " +
                            "when the user is a router to a network.";
        // Codes 0 to 3 line up with the labels so that "Send and listen" (3) is the sum of send
        // (1) and listen (2).
        Hashtable frmRtChc = new Hashtable();
        frmRtChc.put("None", new Integer(0));
        frmRtChc.put("Send routing packets", new Integer(1));
        frmRtChc.put("Listen for routing packets", new Integer(2));
        frmRtChc.put("Send and listen", new Integer(3));
        // Kind 1 again, paired with the routing table attached two lines below.
        RADIUSAttrib frmRtOpt = new RADIUSAttrib(
                                          10,
                                          frmRtTxt,
                                          frmRtHelp,
                                          1,
                                          frmRtLink, false);
        frmRtOpt.SetChoices(frmRtChc);
        m_options.addElement(frmRtOpt);


        // create entry for Filter-Id interface option.
        String filterIdTxt  = "Filter Id";
        // Filter entry, number 11, the first in the list constructed with the boolean flag set to
        // true.
        String filterIdLink = "attribute-aa-11";
        // Long help texts are joined from several pieces, first with + and then with +=. Every
        // piece except the last ends in a space, so "to be " followed by "used" reads as "to be
        // used"; dropping that trailing space would run the two words together.
        String filterIdHelp = "Filter ID indicates the name of " +
                              "the filter list for this user." +
                              " Identifying a filter list by name " +
                              "allows the filter to be ";
        filterIdHelp += "used on different NASes without regard to " +
                        "filter-list ";
        filterIdHelp += "implementation details.";
        // Kind 5 entry with no choices or range attached, and the flag set to true.
        RADIUSAttrib filterIdOpt = new RADIUSAttrib(
                                              11,
                                              filterIdTxt,
                                              filterIdHelp,
                                              5,
                                              filterIdLink, true);
        m_options.addElement(filterIdOpt);


        // create entry for Framed MTU interface option.
        String frmMtuTxt  = "Framed MTU";
        // MTU entry, number 12, limited to a 16-bit integer range below.
        String frmMtuLink = "attribute-aa-12";
        String frmMtuHelp = "Framed MTU indicates " +
                            "the maximum transmission unit " +
                            "to be ";
        frmMtuHelp += "configured for the user when it is not " +
                      "negotiated by some ";
        frmMtuHelp += "other means such as PPP.";
        // Kind 4 entry; its numeric range is set immediately after construction.
        RADIUSAttrib frmMtuOpt = new RADIUSAttrib(
                                          12,
                                          frmMtuTxt,
                                          frmMtuHelp,
                                          4,
                                          frmMtuLink, false);
        // The bounds run from 64 up to 65535, the largest value a 16-bit unsigned field can hold.
        // Whether the bounds are treated as inclusive is decided inside RADIUSAttrib.
        frmMtuOpt.SetIntRange(64, 65535);
        m_options.addElement(frmMtuOpt);


        // create entry for Framed Compression interface option.
        String frmCompTxt  = "Framed Compression";
        String frmCompLink = "attribute-aa-13";
        // The help text is split into two pieces, and the first ends with a space before "used".
        String frmCompHelp = "Framed compression indicates " +
                             "a compression protocol to be ";
        frmCompHelp += "used for the link.";
        // Compression codes run from 0 to 2, with 0 for no compression.
        Hashtable frmCompChc = new Hashtable();
        frmCompChc.put("None", new Integer(0));
        frmCompChc.put("VJ TCP/IP header compression", new Integer(1));
        frmCompChc.put("IPX header compression", new Integer(2));
        // Kind 1 entry with the flag set to true, unlike the earlier kind 1 entries, which pass
        // false.
        RADIUSAttrib frmCompOpt = new RADIUSAttrib(
                                        13,
                                        frmCompTxt,
                                        frmCompHelp,
                                        1,
                                        frmCompLink, true);
        frmCompOpt.SetChoices(frmCompChc);
        m_options.addElement(frmCompOpt);


        // create entry for Login IP Host interface option.
        String loginHostTxt  = "Login IP Host";
        // Host entry, number 14, offered as radio presets in the same way as the framed IP
        // address.
        String loginHostLink = "attribute-aa-14";
        String loginHostHelp = "Login IP host indicates " +
                               "the system with which to connect " +
                               "the ";
        loginHostHelp += "user when the Login-Service Attribute " +
                         "is included.";
        // Kind 2 entry with the flag set to true.
        RADIUSAttrib loginHostOpt = new RADIUSAttrib(
                                            14,
                                            loginHostTxt,
                                            loginHostHelp,
                                            2,
                                            loginHostLink, true);
        loginHostOpt.AddRadio("Allow user to select address",
                              "4294967295");
        loginHostOpt.AddRadio("NAS should select host",
                              "0");
        m_options.addElement(loginHostOpt);


        // create entry for Login Service interface option.
        String loginSrvTxt   = "Login Service";
        String loginSrvLink  = "attribute-aa-15";
        String loginSrvHelp  = "Login service indicates " +
                               "the service which should be used to " +
                               "connect the ";
        loginSrvHelp += "user to the login host.";
        // Login service codes run from 0 to 4. Because the keys are labels, "Telnet" maps to 0,
        // and renaming a label changes only the key, not the code.
        Hashtable loginSrvChc = new Hashtable();
        loginSrvChc.put("Telnet", new Integer(0));
        loginSrvChc.put("Rlogin", new Integer(1));
        loginSrvChc.put("TCP Clear", new Integer(2));
        loginSrvChc.put("PortMaster", new Integer(3));
        loginSrvChc.put("LAT", new Integer(4));
        // Kind 1 entry, paired with the login service table attached below.
        RADIUSAttrib loginSrvOpt = new RADIUSAttrib(
                                          15,
                                          loginSrvTxt,
                                          loginSrvHelp,
                                          1,
                                          loginSrvLink, false);
        loginSrvOpt.SetChoices(loginSrvChc);
        m_options.addElement(loginSrvOpt);


        // create entry for Login TCP Port interface option.
        String loginPortTxt  = "Login TCP Port";
        // Port entry, number 16, restricted to the TCP port number range below.
        String loginPortLink = "attribute-aa-16";
        String loginPortHelp = "Login TCP port indicates " +
                               "the TCP port with which the user is ";
        loginPortHelp += "to be connected when the Login-Service " +
                         "Attribute is also ";
        loginPortHelp += "present.";
        // Kind 4 entry whose range is set immediately after construction.
        RADIUSAttrib loginPortOpt = new RADIUSAttrib(
                                             16,
                                             loginPortTxt,
                                             loginPortHelp,
                                             4,
                                             loginPortLink, false);
        // 0 to 65535 covers every value of a 16-bit unsigned port number.
        loginPortOpt.SetIntRange(0, 65535);
        m_options.addElement(loginPortOpt);


        // create entry for Reply Message interface option.
        String replyMsgTxt  = "Reply Message";
        // Attribute number 17 is skipped: the list jumps from 16 to 18, and the anchor suffix
        // follows that jump.
        String replyMsgLink = "attribute-aa-18";
        String replyMsgHelp = "Reply message indicates " +
                              "the text which MAY be displayed to ";
        replyMsgHelp += "the user.";
        // Kind 5 entry with the flag set to true and no further setup.
        RADIUSAttrib replyMsgOpt = new RADIUSAttrib(
                                            18,
                                            replyMsgTxt,
                                            replyMsgHelp,
                                            5,
                                            replyMsgLink, true);
        m_options.addElement(replyMsgOpt);


        // create entry for Callback Number interface option.
        String cbNumberTxt  = "Callback Number";
        // Callback number entry, number 19, with free-form input and no presets.
        String cbNumberLink = "attribute-aa-19";
        String cbNumberHelp = "Callback number indicates " +
                              "a dialing string to be used for ";
        cbNumberHelp += "callback.";
        // Kind 5 entry with the flag set to false.
        RADIUSAttrib cbNumberOpt = new RADIUSAttrib(
                                          19,
                                          cbNumberTxt,
                                          cbNumberHelp,
                                          5,
                                          cbNumberLink, false);
        m_options.addElement(cbNumberOpt);

        // create entry for Callback Id interface option.
        String cbIdTxt  = "Callback Id";
        String cbIdLink = "attribute-aa-20";
        String cbIdHelp = "Callback ID indicates " +
                          "the name of a place to be called, to ";
        cbIdHelp += "be interpreted by NAS.";
        // Kind 5 entry for number 20. Number 21 does not appear anywhere in this list.
        RADIUSAttrib cbIdOpt = new RADIUSAttrib(
                                          20,
                                          cbIdTxt,
                                          cbIdHelp,
                                          5,
                                          cbIdLink, false);
        m_options.addElement(cbIdOpt);


        // create entry for Framed Route interface option.
        String frmRouteTxt  = "Framed Route";
        // Framed route entry, number 22.
        String frmRouteLink = "attribute-aa-22";
        String frmRouteHelp = "Framed route provides " +
                              "routing information to be configured ";
        frmRouteHelp += "for the user on the NAS. It is used in " +
                        "the Access Accept ";
        frmRouteHelp += "packet and can appear multiple times.";
        // Kind 5 entry with the flag set to true.
        RADIUSAttrib frmRouteOpt = new RADIUSAttrib(
                                            22,
                                            frmRouteTxt,
                                            frmRouteHelp,
                                            5,
                                            frmRouteLink, true);
        m_options.addElement(frmRouteOpt);


        // create entry for Framed IPX Network interface option.
        String frmIpxTxt  = "Framed IPX Network";
        // IPX network entry, number 23, with a single radio preset.
        String frmIpxLink = "attribute-aa-23";
        String frmIpxHelp = "Framed IPX network indicates " +
                            "the IPX network number to be ";
        frmIpxHelp += "configured for the user.";
        // Kind 2 entry; unlike the two address entries above, it is given only one preset.
        RADIUSAttrib frmIpxOpt = new RADIUSAttrib(
                                           23,
                                           frmIpxTxt,
                                           frmIpxHelp,
                                           2,
                                           frmIpxLink, false);
        // 4294967294 is 2^32 − 2, the same value used for the NAS pool preset of the framed IP
        // address.
        frmIpxOpt.AddRadio("NAS should select an IPX network",
                           "4294967294");
        m_options.addElement(frmIpxOpt);


        // create entry for State interface option.
        String stateTxt  = "State";
        // State entry, number 24. Its help text is joined from four pieces.
        String stateLink = "attribute-aa-24";
        String stateHelp = "State is available to be sent by " +
                           "the server to the client ";
        stateHelp += "in an Access Challenge and MUST be sent " +
                     "unmodified from the ";
        stateHelp += "clent to the server in the new Access " +
                     "Request reply to that ";
        stateHelp += "challenge, if any.";
        // Kind 5 entry with the flag set to true.
        RADIUSAttrib stateOpt = new RADIUSAttrib(
                                           24,
                                           stateTxt,
                                           stateHelp,
                                           5,
                                           stateLink, true);
        m_options.addElement(stateOpt);


        // create entry for Class interface option.
        String classTxt  = "Class";
        // Class entry, number 25. Its first piece ends without a trailing space, so the following
        // piece starts with one instead.
        String classLink = "attribute-aa-25";
        String classHelp = "Class is available to be sent by " +
                           "the server to the client in";
        classHelp += " an Access Accept and should be sent " +
                     "unmodified by the ";
        classHelp += "client to the accounting server as part of " +
                     "the Accounting ";
        classHelp += "Request packet if accounting is supported.";
        // Kind 5 entry with the flag set to false.
        RADIUSAttrib classOpt = new RADIUSAttrib(
                                           25,
                                           classTxt,
                                           classHelp,
                                           5,
                                           classLink, false);
        m_options.addElement(classOpt);


        // create entry for Vendor-Specific interface option.
        String vendorSpecTxt  = "Vendor Specific";
        // Vendor specific entry, number 26.
        String vendorSpecLink = "attribute-aa-26";
        String vendorSpecHelp = "Vendor specific is available to allow " +
                                "vendors to support ";
        vendorSpecHelp += "their own extended attributes not suitable " +
                          "for general use.";
        // Kind 5 entry with the flag set to true; no vendor structure is described here, only the
        // text field.
        RADIUSAttrib vendorSpecOpt = new RADIUSAttrib(
                                       26,
                                       vendorSpecTxt,
                                       vendorSpecHelp,
                                       5,
                                       vendorSpecLink, true);
        m_options.addElement(vendorSpecOpt);


        // create entry for Session Timeout interface option.
        String sessTimeoutTxt  = "Session Timeout";
        // Session timeout entry, number 27, measured in seconds.
        String sessTimeoutLink = "attribute-aa-27";
        String sessTimeoutHelp = "Session timeout sets " +
                                 "the maximum number of seconds " +
                                 "of service ";
        sessTimeoutHelp += "to be provided to the user before " +
                           "termination of the ";
        sessTimeoutHelp += "session or prompt.";
        // Kind 6 entry, which within this method is always followed by SetLongRange rather than
        // SetIntRange.
        RADIUSAttrib sessTimeoutOpt = new RADIUSAttrib(
                                 27,
                                 sessTimeoutTxt,
                                 sessTimeoutHelp,
                                 6,
                                 sessTimeoutLink, false);
        // Integer.MAX_VALUE is widened to a long, so the upper bound is 2147483647 seconds, not
        // the unsigned 32-bit maximum of 4294967295.
        sessTimeoutOpt.SetLongRange(0, Integer.MAX_VALUE);
        m_options.addElement(sessTimeoutOpt);


        // create entry for Idle Timeout interface option.
        String idleTimeoutTxt  = "Idle Timeout";
        String idleTimeoutLink = "attribute-aa-28";
        String idleTimeoutHelp = "Idle timeout sets " +
                                 "the maximum number of consecutive " +
                                 "seconds ";
        idleTimeoutHelp       += "of idle connection allowed " +
                                 "to the user before termination ";
        idleTimeoutHelp       += "of the session or prompt.";
        // Kind 6 entry again, set up in the same way as the session timeout.
        RADIUSAttrib idleTimeoutOpt = new RADIUSAttrib(
                                 28,
                                 idleTimeoutTxt,
                                 idleTimeoutHelp,
                                 6,
                                 idleTimeoutLink, false);
        // Same long range as the session timeout: 0 up to 2147483647 seconds.
        idleTimeoutOpt.SetLongRange(0, Integer.MAX_VALUE);
        m_options.addElement(idleTimeoutOpt);


        // create entry for Termination Action interface option.
        String termActTxt  = "Termination Action";
        String termActLink = "attribute-aa-29";
        String termActHelp = "Termination action indicates " +
                             "what action the NAS should take ";
        termActHelp += "when the specified service is completed.";
        // Only two termination codes: 0 for the default and 1 for a RADIUS request.
        Hashtable termActChc = new Hashtable();
        termActChc.put("Default", new Integer(0));
        termActChc.put("RADIUS-Request", new Integer(1));
        // Kind 1 entry, paired with the two-code table attached below.
        RADIUSAttrib termActOpt = new RADIUSAttrib(
                                  29,
                                 termActTxt,
                                 termActHelp,
                                 1,
                                 termActLink, false);
        termActOpt.SetChoices(termActChc);
        m_options.addElement(termActOpt);


        // create entry for Proxy State interface option.
        String proxyStateTxt  = "Proxy State";
        // Attribute number 33 follows 29 directly; 30, 31 and 32 do not appear in this list.
        String proxyStateLink = "attribute-aa-33";
        String proxyStateHelp = "Proxy state is available to be " +
                                "sent by a proxy server to ";
        proxyStateHelp += "another server when forwarding requests.";
        // Kind 5 entry with the flag set to true.
        RADIUSAttrib proxyStateOpt = new RADIUSAttrib(
                                      33,
                                      proxyStateTxt,
                                      proxyStateHelp,
                                      5,
                                      proxyStateLink, true);
        m_options.addElement(proxyStateOpt);


        // create entry for Login LAT Service interface option.
        String loginLatSrvTxt  = "Login LAT Service";
        // LAT service entry, number 34, the first of three consecutive LAT string entries.
        String loginLatSrvLink = "attribute-aa-34";
        String loginLatSrvHelp = "Login LAT service indicates " +
                                 "the system with which the user ";
        loginLatSrvHelp += "is to be connected by LAT.";
        // Kind 5 entry with the flag set to false.
        RADIUSAttrib loginLatSrvOpt = new RADIUSAttrib(
                                     34,
                                     loginLatSrvTxt,
                                     loginLatSrvHelp,
                                     5,
                                     loginLatSrvLink, false);
        m_options.addElement(loginLatSrvOpt);


        // create entry for Login LAT Node interface option.
        String loginLatNodeTxt  = "Login LAT Node";
        String loginLatNodeLink = "attribute-aa-35";
        String loginLatNodeHelp = "Login LAT node indicates " +
                                  "the node with which the user is to ";
        loginLatNodeHelp        += "automatically connected by LAT.";
        // Kind 5 entry for number 35, set up in the same way as the LAT service entry.
        RADIUSAttrib loginLatNodeOpt = new RADIUSAttrib(
                                   35,
                                   loginLatNodeTxt,
                                   loginLatNodeHelp,
                                   5,
                                   loginLatNodeLink, false);
        m_options.addElement(loginLatNodeOpt);


        // create entry for Login LAT Group interface option.
        String loginLatGrpTxt  = "Login LAT Group";
        String loginLatGrpLink = "attribute-aa-36";
        String loginLatGrpHelp = "Login LAT group contains " +
                                 "a string identifying the LAT group ";
        loginLatGrpHelp += "codes which this client user is " +
                           "authorized to use.";
        // Kind 5 entry for number 36, the last of the three consecutive LAT entries.
        RADIUSAttrib loginLatGrpOpt = new RADIUSAttrib(
                                    36,
                                    loginLatGrpTxt,
                                    loginLatGrpHelp,
                                    5,
                                    loginLatGrpLink, false);
        m_options.addElement(loginLatGrpOpt);


        // create entry for Framed AppleTalk Link interface option.
        String frmAtalkLnkTxt  = "Framed AppleTalk Link";
        // AppleTalk link entry, number 37, restricted to a 16-bit range.
        String frmAtalkLnkLink = "attribute-aa-37";
        String frmAtalkLnkHelp = "Framed AppleTalk link " +
                                 "indicates the AppleTalk network number ";
        frmAtalkLnkHelp += "which should be used for the serial link " +
                           "to the user which ";
        frmAtalkLnkHelp += "is another AppleTalk router.";
        RADIUSAttrib frmAtalkLnkOpt = new RADIUSAttrib(
                                  37,
                                  frmAtalkLnkTxt,
                                  frmAtalkLnkHelp,
                                  4,
                                  frmAtalkLnkLink, false);
        // The range 0 to 65535 matches the 16-bit bounds used for the TCP port.
        frmAtalkLnkOpt.SetIntRange(0, 65535);
        m_options.addElement(frmAtalkLnkOpt);


        // create entry for Framed AppleTalk Network interface option.
        String frmAtalkNetTxt  = "Framed AppleTalk Network";
        String frmAtalkNetLink = "attribute-aa-38";
        String frmAtalkNetHelp = "Framed AppleTalk network indicates " +
                                 "the AppleTalk network ";
        frmAtalkNetHelp += "number which the NAS should probe to " +
                           "allocate an AppleTalk ";
        frmAtalkNetHelp += "node for the user.";
        // Kind 4 entry with the flag set to true; it is the only kind 4 entry in this method with
        // that flag set.
        RADIUSAttrib frmAtalkNetOpt = new RADIUSAttrib(
                                   38,
                                   frmAtalkNetTxt,
                                   frmAtalkNetHelp,
                                   4,
                                   frmAtalkNetLink, true);
        // Same 0 to 65535 range as the AppleTalk link entry above.
        frmAtalkNetOpt.SetIntRange(0, 65535);
        m_options.addElement(frmAtalkNetOpt);


        // create entry for Framed AppleTalk Zone interface option.
        String frmAtalkZoneTxt  = "Framed AppleTalk Zone";
        String frmAtalkZoneLink = "attribute-aa-39";
        String frmAtalkZoneHelp = "Framed AppleTalk zone indicates " +
                                  "the AppleTalk default zone to ";
        frmAtalkZoneHelp += "used for this user.";
        // Kind 5 entry for number 39, the last AppleTalk entry.
        RADIUSAttrib frmAtalkZoneOpt = new RADIUSAttrib(
                                    39,
                                    frmAtalkZoneTxt,
                                    frmAtalkZoneHelp,
                                    5,
                                    frmAtalkZoneLink, false);
        m_options.addElement(frmAtalkZoneOpt);


        // create entry for Port Limit interface option.
        String portLimitTxt  = "Port Limit";
        // The list jumps from 39 to 62; every number in between is absent.
        String portLimitLink = "attribute-aa-62";
        String portLimitHelp = "Port limit sets " +
                               "the maximum number of ports " +
                               "to be provided to ";
        portLimitHelp += "the user by the NAS.";
        // Kind 4 entry whose range is set immediately after construction.
        RADIUSAttrib portLimitOpt = new RADIUSAttrib(
                                       62,
                                       portLimitTxt,
                                       portLimitHelp,
                                       4,
                                       portLimitLink, false);
        // A port count limited to 0 to 65535, the same 16-bit span as the other kind 4 entries
        // except the MTU.
        portLimitOpt.SetIntRange(0, 65535);
        m_options.addElement(portLimitOpt);


        // create entry for Login LAT Port interface option.
        String loginLatPortTxt  = "Login LAT Port";
        String loginLatPortLink = "attribute-aa-63";
        String loginLatPortHelp = "Login LAT port indicates " +
                                  "the port with which the user is to ";
        loginLatPortHelp        += "be connected by LAT.";
        // Kind 5 entry for number 63, the highest attribute number in the list.
        RADIUSAttrib loginLatPortOpt = new RADIUSAttrib(
                                     63,
                                     loginLatPortTxt,
                                     loginLatPortHelp,
                                     5,
                                     loginLatPortLink, false);
        // This is the last of 31 appends, which stays within the initial capacity of 35, so the
        // Vector never has to grow before the constructor trims it.
        m_options.addElement(loginLatPortOpt);


    }

}
