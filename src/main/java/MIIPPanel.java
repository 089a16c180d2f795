import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.Serializable;
import java.util.StringTokenizer;

//------------------------------------------------------------------------
//
// Class:
//    MIIPPanel
//
// Purpose:
//    This class defines a panel composed of text fields which
//    enforces IP address input.
//
//------------------------------------------------------------------------
public class MIIPPanel extends Panel
                       implements Serializable,
                                  FocusListener
{

   private Frame m_parentWnd;
   protected MITextField[] m_editOctets;
   /**
    * Scratch storage shared by ParseIP(), CheckOctetInput(), PopulateNetMask() and setOctet(). Its
    * contents depend on whichever of them ran last, and "" or -1 marks a missing octet.
    */
   private String[] m_strOctets;
   private int[] m_intOctets;
   /**
    * Mirrors which fields are enabled. Only the constructor and disableOctets() write it.
    */
   private boolean[] m_enbOctets;
   /**
    * Set on an address panel that drives a mask panel. m_rootPnl is the reverse link held by the
    * mask panel.
    */
   private MIIPPanel m_netMask;
   private MIIPPanel m_rootPnl;
   private MILabel m_revLbl;
   private MITextField m_revEdit;
   private boolean m_isMask;
   private boolean m_allowAll;
   private String m_IPAddr;
   private String m_revAddr;
   private String m_maskAddr;
   protected int m_numOctets;
   /**
    * The first octet the mask was last derived from, or -1 if none has been.
    */
   protected int m_origOct;
   /**
    * The octet a digit on a full octet switched from, till that digit's typed key arrives, and the
    * digit when that key still reached the octet left, till the next octet gains focus.
    */
   private MITextField m_switchOctet;
   private char m_switchDigit;

   //------------------------------------------------------------------------
   //
   // Class:
   //    IpKeyHandler
   //
   // Purpose:
   //    This class defines a key adapter which is used to catch key presses
   //    and determine when a focus switch between octets is to occur based
   //    on key input.
   //
   //------------------------------------------------------------------------
   static class IpKeyHandler extends KeyAdapter
   {
      private MIIPPanel owner;

      //------------------------------------------------------------------------
      //
      // Method: 
      //    keyPressed()
      //
      // Purpose:
      //    This method is called in response to a key press on one of the text
      //    editor fields.  If an octet switch is necessary based on the key
      //    press, then it is done.  A period key press is consumed.
      //
      //------------------------------------------------------------------------
      public void keyPressed(KeyEvent e)
      {
         int index = -1;
         int start;
         int end;
         char keyChar;

         keyChar = e.getKeyChar();

         // Check if a focus shift is needed
         for (int i=0; i<owner.m_numOctets; i++) {
            // Matching by identity gives the octet index. If the source is not one of the fields,
            // index stays -1 and handleOctetSwitch() does nothing.
            if (e.getSource() == owner.m_editOctets[i]) {
               start = owner.m_editOctets[i].getSelectionStart();
               end = owner.m_editOctets[i].getSelectionEnd();

               index = i;

               // Check to see if this represents an automatic octet switch
               if ((owner.m_editOctets[i].getText().length() >= 3) &&
                   (keyChar >= '0' && keyChar <= '9') &&
                   (start == end)) {
                  // A digit typed into a field that already holds three characters, with nothing
                  // selected, validates the octet and moves on. When text is selected, the digit
                  // replaces it, so no switch is made.
                  if (owner.handleOctetSwitch(i, e.isShiftDown()) != -1)
                     owner.m_switchOctet = owner.m_editOctets[i];
               }

               break;
            }
         }

         // Check to see if the insertion was caused by a period or a tab
         if (keyChar == '.' || keyChar == '\t') {
            // Both keys validate the current octet and move focus, with Shift reversing the
            // direction. The period is consumed so it is not inserted into an octet; the tab is
            // not consumed.
            owner.handleOctetSwitch(index, e.isShiftDown());
             
            if (keyChar == '.') 
               e.consume();
         }
      }

      public void keyTyped(KeyEvent e)
      {
         // The typed key of a switching press may reach either octet. A period is never inserted;
         // a digit that reached the octet left goes to the next one when it gains focus.
         if (e.getKeyChar() == '.') {
            e.consume();
         }
         else if (e.getSource() == owner.m_switchOctet) {
            e.consume();
            owner.m_switchDigit = e.getKeyChar();
         }
         owner.m_switchOctet = null;
      }

      //------------------------------------------------------------------------
      //
      // Constructor: 
      //    IpKeyHandler()
      //
      // Purpose:
      //    This constructor initializes the keyhandler with the associated
      //    panel.
      //
      //------------------------------------------------------------------------
      IpKeyHandler(MIIPPanel o)
      {
         super();
         owner = o;
      }
   }

   //------------------------------------------------------------------------
   //
   // Constructor: 
   //    MIIPPanel()
   //
   // Purpose:
   //    This constructor initializes the IP panel without any associated
   //    address.
   //
   //------------------------------------------------------------------------
   public MIIPPanel()
   {
      super();
      // Zero gaps keep the four fields packed together.
      setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
      m_parentWnd = null;
      m_rootPnl = null;
      m_isMask = false;
      m_allowAll = false;
      m_netMask = null;
      m_revLbl = null;
      m_revEdit = null;
      m_IPAddr = new String("");
      m_revAddr = new String("");

      // m_numOctets is fixed at 4. Several methods index octets 0 to 3 directly and size local
      // arrays as 4, so changing it affects them.
      m_numOctets = 4;
      // -1 matches no valid first octet, so once a first octet is entered, the next
      // PopulateNetMask() call rewrites the mask.
      m_origOct = -1;
      m_editOctets = new MITextField[m_numOctets];
      m_strOctets = new String[m_numOctets];
      m_intOctets = new int[m_numOctets];
      m_enbOctets = new boolean[m_numOctets];
 
      for (int i=0; i<m_numOctets; i++) {
         m_editOctets[i] = new MITextField(3);
         m_editOctets[i].setTextType(2);
         // Each field gets its own key handler, but all share this panel as the focus listener,
         // which finds the octet index by comparing the event source.
         m_editOctets[i].addKeyListener(new IpKeyHandler(this));
         m_editOctets[i].addFocusListener(this);
         add(m_editOctets[i]);
         m_strOctets[i] = new String("");
         // -1 in m_intOctets marks an octet that is blank or not yet parsed.
         m_intOctets[i] = -1;
         m_enbOctets[i] = true;
      }
   }

   //------------------------------------------------------------------------
   //
   // Constructor: 
   //    MIIPPanel()
   //
   // Purpose:
   //    This constructor initializes the IP panel with the specified IP
   //    address, which may either be valid or invalid.
   //
   //------------------------------------------------------------------------
   public MIIPPanel(String address)
   {
      this();

      if (ParseIP(address)) {
         m_IPAddr = address;
         // Recording the first octet stops PopulateNetMask() from replacing the mask on the first
         // focus loss while the first octet is unchanged and all octets are filled. An invalid
         // address leaves every field blank and m_origOct at -1.
         m_origOct = m_intOctets[0];

         // Populate the text fields with the specific IP address
         for (int i=0; i<m_numOctets; i++) {
            m_editOctets[i].setText(m_strOctets[i]);
         }
      }
   }

   //------------------------------------------------------------------------
   //
   // Constructor: 
   //    MIIPPanel()
   //
   // Purpose:
   //    This constructor initializes the IP panel with a parent frame and
   //    whether the panel is a collection of mask octets or IP address
   //    octets.
   //
   //------------------------------------------------------------------------
   public MIIPPanel(Frame wnd, boolean isMask)
   {
      this();
      m_parentWnd = wnd;
      m_isMask = isMask;
   }

   //------------------------------------------------------------------------
   //
   // Constructor: 
   //    MIIPPanel()
   //
   // Purpose:
   //    This constructor initializes the IP panel with the specified mask
   //    property.
   //
   //------------------------------------------------------------------------
   public MIIPPanel(boolean isMask)
   {
      this();
      m_isMask = isMask;
   }

   //------------------------------------------------------------------------
   //
   // Constructor: 
   //    MIIPPanel()
   //
   // Purpose:
   //    This constructor initializes the IP panel with a parent frame.
   //
   //------------------------------------------------------------------------
   public MIIPPanel(Frame parent)
   {
      this();
      m_parentWnd = parent;
   }

   //------------------------------------------------------------------------
   //
   // Constructor: 
   //    MIIPPanel()
   //
   // Purpose:
   //    This constructor initializes the IP panel as having a specific mask
   //    type, a parent frame, and an IP address.
   //
   //------------------------------------------------------------------------
   public MIIPPanel(Frame parent, boolean isMask, String address)
   {
      this();
      m_parentWnd = parent;
      m_isMask = isMask;

      if (ParseIP(address)) {
         m_IPAddr = address;
         // As in the single-address constructor, recording the first octet keeps the mask from
         // being rederived until that octet changes.
         m_origOct = m_intOctets[0];

         // Populate the text fields with the specific IP address
         for (int i=0; i<m_numOctets; i++) {
            m_editOctets[i].setText(m_strOctets[i]);
         }
      }
   }

   //------------------------------------------------------------------------
   //
   // Method: 
   //    SetRootPanel()
   //
   // Purpose:
   //    This method is called to set the root address panel for computing
   //    either the reverse IP address or the network mask.
   //
   //------------------------------------------------------------------------
   public void SetRootPanel(MIIPPanel rootPnl)
   {
      m_rootPnl = rootPnl;
   }

   //------------------------------------------------------------------------
   //
   // Method: 
   //    SetIsMask()
   //
   // Purpose:
   //    This method is called to set the mask type property of the IP
   //    address panel.
   //
   //------------------------------------------------------------------------
   public void SetIsMask(boolean isMask)
   {
      m_isMask = isMask;
   }

   //------------------------------------------------------------------------
   //
   // Method: 
   //    SetAllowAll()
   //
   // Purpose:
   //    This method is called to set the flag determining whether or not
   //    the IP address panel will contain a fixed first octet, or whether
   //    it accept arbitrary values within the fixed field boundary.
   //
   //------------------------------------------------------------------------
   public void SetAllowAll(boolean allowAll)
   {
      m_allowAll = allowAll;
   }

   //------------------------------------------------------------------------
   //
   // Method: 
   //    SetMaskPanel()
   //
   // Purpose:
   //    This method is called to set the network mask address panel.  This
   //    forces the appropriate properties to be set on the mask panel.
   //
   //------------------------------------------------------------------------
   public void SetMaskPanel(MIIPPanel netMask)
   {
      // Links both ways. The mask panel is forced into mask mode and points back here, which lets
      // its focusLost() refresh the reverse name through this panel. netMask must not be null,
      // since it is dereferenced at once.
      m_netMask = netMask;
      m_netMask.SetIsMask(true);
      m_netMask.SetRootPanel(this);
   }

   //------------------------------------------------------------------------
   //
   // Method: 
   //    SetRevLabel()
   //
   // Purpose:
   //    This method is called to set a label that will be updated with
   //    changes to the reverse IP address.  This only makes sense if
   //    this IP panel is accompanied by an associated network mask panel.
   //
   //------------------------------------------------------------------------
   public void SetRevLabel(MILabel revLbl)
   {
      m_revLbl = revLbl;
   }

   //------------------------------------------------------------------------
   //
   // Method: 
   //    SetRevEdit()
   //
   // Purpose:
   //    This method is called to set a text field that will be updated
   //    with changes to the reverse IP address.  This only makes sense
   //    if this IP panel is accompanied by an associated network mask panel.
   //
   //------------------------------------------------------------------------
   public void SetRevEdit(MITextField revEdit)
   {
      m_revEdit = revEdit;
   }

   //------------------------------------------------------------------------
   //
   // Method: 
   //    getText()
   //
   // Purpose:
   //    This method is called to retrieve the IP address associated with
   //    the IP address panel.
   //
   //------------------------------------------------------------------------
   public String getText()
   {
      // This rebuilds the address from the visible fields on every call and, as a side effect,
      // overwrites m_IPAddr, m_strOctets and m_intOctets. A blank field produces an empty octet,
      // which ParseIP rejects, so any blank octet yields an empty string.
      m_IPAddr = m_editOctets[0].getText().trim();

      for (int i=1; i<m_numOctets; i++) {
         m_IPAddr = m_IPAddr + "." + m_editOctets[i].getText().trim();
      }

      // Verify that the retrieved address is valid, otherwise return 
      // an empty address
      if (!ParseIP(m_IPAddr)) {
         m_IPAddr = "";
      }

      return m_IPAddr;
   }

   /**
    * Appends a prefix length to str. The length is 8 for each full octet before index ind, plus
    * the leading one bits of this octet: 0 adds none, 128 adds one, and so on up to six for 252.
    * So 224 at index 2 gives "/19" (16 + 3). Indexes 1 and 2 are matched explicitly, and every
    * other index takes the third-octet lengths 24 to 30. An octet value not listed, such as 254 or
    * 255, returns str unchanged with no "/", and callers turn that into an empty result.
    */
   private String MaskIP(String str, int octet, int ind)
   {
      // Append the prefix length for the mask octet value and its position
      if (octet == 0) {
         if (ind == 1) {
            str = str + "/" + "8";
         }
         else if (ind == 2) {
            str = str + "/" + "16";
         }
         else {
            str = str + "/" + "24";
         }
      }
      else if (octet == 128) {
         if (ind == 1) {
            str = str + "/" + "9";
         }
         else if (ind == 2) {
            str = str + "/" + "17";
         }
         else {
            str = str + "/" + "25";
         }
      }
      else if (octet == 192) {
         if (ind == 1) {
            str = str + "/" + "10";
         }
         else if (ind == 2) {
            str = str + "/" + "18";
         }
         else {
            str = str + "/" + "26";
         }
      }
      else if (octet == 224) {
         if (ind == 1) {
            str = str + "/" + "11";
         }
         else if (ind == 2) {
            str = str + "/" + "19";
         }
         else {
            str = str + "/" + "27";
         }
      }
      else if (octet == 240) {
         if (ind == 1) {
            str = str + "/" + "12";
         }
         else if (ind == 2) {
            str = str + "/" + "20";
         }
         else {
            str = str + "/" + "28";
         }
      }
      else if (octet == 248) {
         if (ind == 1) {
            str = str + "/" + "13";
         }
         else if (ind == 2) {
            str = str + "/" + "21";
         }
         else {
            str = str + "/" + "29";
         }
      }
      else if (octet == 252) {
         if (ind == 1) {
            str = str + "/" + "14";
         }
         else if (ind == 2) {
            str = str + "/" + "22";
         }
         else {
            str = str + "/" + "30";
         }
      }

      return (str);
   }

   //------------------------------------------------------------------------
   //
   // Method: 
   //    getMaskedACL()
   //
   // Purpose:
   //    Returns a masked IP address by applying the specified netmask
   //    to the current IP address field.
   //
   //------------------------------------------------------------------------
   public String getMaskedACL(MIIPPanel netMask)
   {
      String rc = new String("");
      String str = "";
      String tmpStr;
      StringTokenizer st1;
      StringTokenizer st2;
      String ipStr;
      String netStr;
      int ipInt;
      int netInt;
      int iterations;
      
      // If no valid netmask was specified, then return the actual IP address
      if (netMask == null) {
         return getText();
      }

      // Retrieve the netmask address and the entire IP address and check to
      // see if it is anything valid
      netStr = netMask.getText();
      ipStr = getText();
      if (ipStr.length() == 0) {
         rc = "";
         return rc;
      }

      // If no netmask was specified, then return the normal IP address
      if (netStr.length() == 0) {
         rc = ipStr;
         return rc;
      }

      // Parse both strings into individual tokens so that they may
      // be converted one at a time
      st1 = new StringTokenizer(ipStr, ".");
      st2 = new StringTokenizer(netStr, ".");
      iterations = 0;

      // Both strings passed ParseIP through getText(), so each has exactly four tokens and
      // nextToken() cannot run out within m_numOctets passes.
      while (iterations < m_numOctets) {
         // Retrieve the next token and convert into an integer
         tmpStr = st2.nextToken();
         netInt = StrToInt(tmpStr);

         tmpStr = st1.nextToken();
         ipInt = StrToInt(tmpStr);

         // Check to see if this is an acceptable mask sequence before
         // truncating the input
         if (netInt == 255 || tmpStr.compareTo("0") == 0) {
            if (netInt != 0) {
               if (iterations != 0)
                  str = str + ".";
               str = str + tmpStr;
            }
         }
         else {
            if (iterations != 0)
               str = str + ".";
            str = str + tmpStr;
         }

         if (netInt == 0 && ipInt == 0) {
            rc = MaskIP(str, 0, iterations);
            break;
         }
         else if (netInt == 128 && (ipInt == 0 || ipInt == 128)) {
            rc = MaskIP(str, 128, iterations);
            break;
         }
         else if (netInt == 192 && (ipInt == 0 || ipInt == 64 || ipInt == 128 || ipInt == 192)) {
            rc = MaskIP(str, 192, iterations);
            break;
         }
         else if (netInt == 224 && (ipInt == 0 || ipInt == 32 || 
                                    ipInt == 64 || ipInt == 96 || 
                                    ipInt == 128 || ipInt == 160 || 
                                    ipInt == 192 || ipInt == 224)) {
            rc = MaskIP(str, 224, iterations);
            break;
         }
         else if (netInt == 240 && (ipInt == 0 || ipInt == 16 || 
                                    ipInt == 32 || ipInt == 48 || 
                                    ipInt == 64 || ipInt == 80 || 
                                    ipInt == 96 || ipInt == 112 || 
                                    ipInt == 128 || ipInt == 144 || 
                                    ipInt == 160 || ipInt == 176 || 
                                    ipInt == 192 || ipInt == 208 || 
                                    ipInt == 224 || ipInt == 240)) {
            rc = MaskIP(str, 240, iterations);
            break;
         }
         else if (netInt == 248 && (ipInt == 0 || ipInt == 8 || 
                                    ipInt == 16 || ipInt == 24 || 
                                    ipInt == 32 || ipInt == 40 || 
                                    ipInt == 48 || ipInt == 56 || 
                                    ipInt == 64 || ipInt == 72 || 
                                    ipInt == 80 || ipInt == 88 || 
                                    ipInt == 96 || ipInt == 104 || 
                                    ipInt == 112 || ipInt == 120 || 
                                    ipInt == 128 || ipInt == 136 || 
                                    ipInt == 144 || ipInt == 152 || 
                                    ipInt == 160 || ipInt == 168 || 
                                    ipInt == 176 || ipInt == 184 || 
                                    ipInt == 192 || ipInt == 200 || 
                                    ipInt == 208 || ipInt == 216 || 
                                    ipInt == 224 || ipInt == 232 || 
                                    ipInt == 240 || ipInt == 248)) {
            rc = MaskIP(str, 248, iterations);
            break;
         }
         else if (netInt == 252 && (ipInt == 0 || ipInt == 4 || 
                                    ipInt == 8 || ipInt == 12 || 
                                    ipInt == 16 || ipInt == 20 || 
                                    ipInt == 24 || ipInt == 28 || 
                                    ipInt == 32 || ipInt == 36 || 
                                    ipInt == 40 || ipInt == 44 || 
                                    ipInt == 48 || ipInt == 52 || 
                                    ipInt == 56 || ipInt == 60 || 
                                    ipInt == 64 || ipInt == 68 || 
                                    ipInt == 72 || ipInt == 76 || 
                                    ipInt == 80 || ipInt == 84 || 
                                    ipInt == 88 || ipInt == 92 || 
                                    ipInt == 96 || ipInt == 100 || 
                                    ipInt == 104 || ipInt == 108 || 
                                    ipInt == 112 || ipInt == 116 || 
                                    ipInt == 120 || ipInt == 124 || 
                                    ipInt == 128 || ipInt == 132 || 
                                    ipInt == 136 || ipInt == 140 || 
                                    ipInt == 144 || ipInt == 148 || 
                                    ipInt == 152 || ipInt == 156 || 
                                    ipInt == 160 || ipInt == 164 || 
                                    ipInt == 168 || ipInt == 172 || 
                                    ipInt == 176 || ipInt == 180 || 
                                    ipInt == 184 || ipInt == 188 || 
                                    ipInt == 192 || ipInt == 196 || 
                                    ipInt == 200 || ipInt == 204 || 
                                    ipInt == 208 || ipInt == 212 || 
                                    ipInt == 216 || ipInt == 220 || 
                                    ipInt == 224 || ipInt == 228 || 
                                    ipInt == 232 || ipInt == 236 || 
                                    ipInt == 240 || ipInt == 244 || 
                                    ipInt == 248 || ipInt == 252)) {
            rc = MaskIP(str, 252, iterations);
            break;
         }
                  
         iterations = iterations + 1;
      }

      if (rc.indexOf("/") == -1) {
         rc = "";
      }

      return rc;
   }

   public String getMaskedAddress(MIIPPanel netMask)
   {
      String rc = new String("");
      String str = "";
      String tmpStr;
      StringTokenizer st1;
      StringTokenizer st2;
      String ipStr;
      String netStr;
      int netInt;
      int iterations;
      
      // If no valid netmask was specified, then return the actual IP address
      if (netMask == null) {
         return getText();
      }

      // Retrieve the netmask address and the entire IP address and check to
      // see if it is anything valid
      netStr = netMask.getText();
      ipStr = getText();
      if (ipStr.length() == 0) {
         rc = "";
         return rc;
      }

      // If no netmask was specified, then return the normal IP address
      if (netStr.length() == 0) {
         rc = ipStr;
         return rc;
      }

      // Parse both strings into individual tokens so that they may
      // be converted one at a time
      st1 = new StringTokenizer(ipStr, ".");
      st2 = new StringTokenizer(netStr, ".");
      iterations = 0;

      while (iterations < m_numOctets) {
         // Retrieve the next token and convert into an integer
         tmpStr = st2.nextToken();
         netInt = StrToInt(tmpStr);

         tmpStr = st1.nextToken();

         // Check to see if this is an acceptable mask sequence before
         // truncating the input
         if ((netInt != 255) && (tmpStr.compareTo("0") != 0))
            ;
         else {
            if (netInt == 255) {
               if (iterations != 0)
                  str = str + ".";
               str = str + tmpStr;
            }
         }

         // Each range rounds the mask octet down to the nearest value MaskIP handles, so 200
         // counts as 192 and 254 as 252. The ranges cover 0 to 254, so the first mask octet below
         // 255 always ends the loop.
         if (netInt >= 0 && netInt < 128) {
            rc = MaskIP(str, 0, iterations);
            break;
         }
         else if (netInt >= 128 && netInt < 192) {
            rc = MaskIP(str, 128, iterations);
            break;
         }
         else if (netInt >= 192 && netInt < 224) {
            rc = MaskIP(str, 192, iterations);
            break;
         }
         else if (netInt >= 224 && netInt < 240) {
            rc = MaskIP(str, 224, iterations);
            break;
         }
         else if (netInt >= 240 && netInt < 248) {
            rc = MaskIP(str, 240, iterations);
            break;
         }
         else if (netInt >= 248 && netInt < 252) {
            rc = MaskIP(str, 248, iterations);
            break;
         }
         else if (netInt >= 252 && netInt < 255) {
            rc = MaskIP(str, 252, iterations);
            break;
         }
                  
         iterations = iterations + 1;
      }

      // If a mask has been correctly computed, then need to make sure it
      // is in the proper form (i.e. "/" followed by some bits), otherwise
      // an empty string is returned
      if (rc.indexOf("/") == -1) {
         rc = "";
      }

      return rc;
   }

   //------------------------------------------------------------------------
   //
   // Method: 
   //    GetRevFromMask()
   //
   // Purpose:
   //    This method is called to give a "reverse" result of the CGM when
   //    it is determined by the mask specified.
   //
   //    argument:  netMName is the network mask panel used to determine
   //               the reverse address.
   //
   //------------------------------------------------------------------------
   public String GetRevFromMask(MIIPPanel netMName)
   {
      // This follows the same rules as GetReverseIP(), but the mask panel is passed in and nothing
      // is cached. A null panel, an empty mask or an invalid address all return an empty string.
      // As a side effect, this panel's parsed octet arrays end up holding the address.
      String ReverseAdd=""; 
      String ipAddStr;
      String nmAddStr;
      String nmOctets_str[] = new String[4];
      String ip1 = "";
      String ip2 = "";
      String ip3 = "";
      String ip4 = "";
      String temp_end_ip = "";
      int nmOctets[] = new int[4];
      boolean valid;
      int ip_fourth_int;


      if (netMName == null) {
         return ("");
      }

      //Retreive the net mask & ip add as a string
      nmAddStr = netMName.getText();
      ipAddStr = getText();
 
      //If there is a netmask address there than use it in the CGM
      if (nmAddStr.length() != 0) {
        
        // Convert the net mask into usable object
        ParseIP(nmAddStr);

        nmOctets[0] = m_intOctets[0];
        nmOctets[1] = m_intOctets[1];
        nmOctets[2] = m_intOctets[2];
        nmOctets[3] = m_intOctets[3];

        nmOctets_str[0] = m_strOctets[0];
        nmOctets_str[1] = m_strOctets[1];
        nmOctets_str[2] = m_strOctets[2];
        nmOctets_str[3] = m_strOctets[3];

        // Convert the ipAdd into its usable object
        valid = ParseIP(ipAddStr);
        if (!valid) {
           ReverseAdd = "";
           return ReverseAdd;
        }

        if ((nmOctets[3] != 255) && (nmOctets[2] != 255) && (nmOctets[1] != 255)) {
           ReverseAdd = m_strOctets[0] + ".in-addr.arpa";
           return ReverseAdd;
        }

        if ((nmOctets[3] != 255) && (nmOctets[2] != 255)) {
           ReverseAdd = m_strOctets[1] + "." + m_strOctets[0] + ".in-addr.arpa";
           return ReverseAdd;
        }


        if (nmOctets[3] == 0) {
           ReverseAdd = m_strOctets[2] + "." + m_strOctets[1] + "." +
                        m_strOctets[0] + ".in-addr.arpa";
           return ReverseAdd;
        }

        ip1 = m_strOctets[0];
        ip2 = m_strOctets[1];
        ip3 = m_strOctets[2];
        ip4 = m_strOctets[3];

        ip_fourth_int = m_intOctets[3]; // using int to compare octents

        if (nmOctets[3] == 128) {
           if (ip_fourth_int < 128) {
              temp_end_ip = "127";
           }
           else {
              temp_end_ip = "255";
           }
           ReverseAdd = ip4 + "-" + temp_end_ip + "."+ ip3 + "." + ip2 + "." + ip1 + ".in-addr.arpa";
           return ReverseAdd;
        }

        else if (nmOctets[3] == 192) {
           if (ip_fourth_int < 64) {
              temp_end_ip = "63";
           }
           else if (ip_fourth_int < 128) {
              temp_end_ip = "127";
           }
           else if (ip_fourth_int < 192) {
              temp_end_ip = "191";
           }
           else {
              temp_end_ip = "255";
           }
           ReverseAdd = ip4 + "-" + temp_end_ip + "."+ ip3 + "." + ip2 + "." + ip1 + ".in-addr.arpa";
           return ReverseAdd;
        }

        else if (nmOctets[3] == 224) {
           if (ip_fourth_int < 32) {
              temp_end_ip = "31";
           }
           else if (ip_fourth_int < 64) {
              temp_end_ip = "63";
           }
           else if (ip_fourth_int < 96) {
              temp_end_ip = "95";
           }
           else if (ip_fourth_int < 128) {
              temp_end_ip = "127";
           }
           else if (ip_fourth_int < 160) {
              temp_end_ip = "159";
           }
           else if (ip_fourth_int < 192) {
              temp_end_ip = "191";
           }
           else if (ip_fourth_int < 224) {
              temp_end_ip = "223";
           }
           else {
              temp_end_ip = "255";
           }
           ReverseAdd = ip4 + "-" + temp_end_ip + "."+ ip3 + "." + ip2 + "." + ip1 + ".in-addr.arpa";
           return ReverseAdd;
        }

        else if (nmOctets[3] == 240) {
           if (ip_fourth_int < 16) {
              temp_end_ip = "15";
           }
           else if (ip_fourth_int < 32) {
              temp_end_ip = "31";
           }
           else if (ip_fourth_int < 48) {
              temp_end_ip = "47";
           }
           else if (ip_fourth_int < 64) {
              temp_end_ip = "63";
           }
           else if (ip_fourth_int < 80) {
              temp_end_ip = "79";
           }
           else if (ip_fourth_int < 96) {
              temp_end_ip = "95";
           }
           else if (ip_fourth_int < 112) {
              temp_end_ip = "111";
           }
           else if (ip_fourth_int < 128) {
              temp_end_ip = "127";
           }
           else if (ip_fourth_int < 144) {
              temp_end_ip = "143";
           }
           else if (ip_fourth_int < 160) {
              temp_end_ip = "159";
           }
           else if (ip_fourth_int < 176) {
              temp_end_ip = "175";
           }
           else if (ip_fourth_int < 192) {
              temp_end_ip = "191";
           }
           else if (ip_fourth_int < 208) {
              temp_end_ip = "207";
           }
           else if (ip_fourth_int < 224) {
              temp_end_ip = "223";
           }
           else if (ip_fourth_int < 240) {
              temp_end_ip = "239";
           }
           else {
              temp_end_ip = "255";
           }
           ReverseAdd = ip4 + "-" + temp_end_ip + "."+ ip3 + "." + ip2 + "." + ip1 + ".in-addr.arpa";
           return ReverseAdd;
        }

        else if (nmOctets[3] == 248) {
           if (ip_fourth_int < 8) {
              temp_end_ip = "7";
           }                   
           else if (ip_fourth_int < 16) {
              temp_end_ip = "15";
           }
           else if (ip_fourth_int < 24) {
              temp_end_ip = "23";
           }
           else if (ip_fourth_int < 32) {
              temp_end_ip = "31";
           }
           else if (ip_fourth_int < 40) {
              temp_end_ip = "39";
           }
           else if (ip_fourth_int < 48) {
              temp_end_ip = "47";
           }
           else if (ip_fourth_int < 56) {
              temp_end_ip = "55";
           }
           else if (ip_fourth_int < 64) {
              temp_end_ip = "63";
           }
           else if (ip_fourth_int < 72) {
              temp_end_ip = "71";
           }
           else if (ip_fourth_int < 80) {
              temp_end_ip = "79";
           }
           else if (ip_fourth_int < 88) {
              temp_end_ip = "87";
           }
           else if (ip_fourth_int < 96) {
              temp_end_ip = "95";
           }
           else if (ip_fourth_int < 104) {
              temp_end_ip = "103";
           }
           else if (ip_fourth_int < 112) {
              temp_end_ip = "111";
           }
           else if (ip_fourth_int < 120) {
              temp_end_ip = "119";
           }
           else if (ip_fourth_int < 128) {
              temp_end_ip = "127";
           }
           else if (ip_fourth_int < 136) {
              temp_end_ip = "135";
           }
           else if (ip_fourth_int < 144) {
              temp_end_ip = "143";
           }
           else if (ip_fourth_int < 152) {
              temp_end_ip = "151";
           }
           else if (ip_fourth_int < 160) {
              temp_end_ip = "159";
           }
           else if (ip_fourth_int < 168) {
              temp_end_ip = "167";
           }
           else if (ip_fourth_int < 176) {
              temp_end_ip = "175";
           }
           else if (ip_fourth_int < 184) {
              temp_end_ip = "183";
           }
           else if (ip_fourth_int < 192) {
              temp_end_ip = "191";
           }
           else if (ip_fourth_int < 200) {
              temp_end_ip = "199";
           }
           else if (ip_fourth_int < 208) {
              temp_end_ip = "207";
           }
           else if (ip_fourth_int < 216) {
              temp_end_ip = "215";
           }
           else if (ip_fourth_int < 224) {
              temp_end_ip = "223";
           }
           else if (ip_fourth_int < 232) {
              temp_end_ip = "231";
           }
           else if (ip_fourth_int < 240) {
              temp_end_ip = "239";
           }
           else if (ip_fourth_int < 248) {
              temp_end_ip = "247";
           }
           else {
              temp_end_ip = "255";
           }
           ReverseAdd = ip4 + "-" + temp_end_ip + "."+ ip3 + "." + ip2 + "." + ip1 + ".in-addr.arpa";
           return ReverseAdd;
        }

        else if (nmOctets[3] == 252) {
           if (ip_fourth_int < 4) {
              temp_end_ip = "3";
           }                   
           else if (ip_fourth_int < 8) {
              temp_end_ip = "7";
           }
           else if (ip_fourth_int < 12) {
              temp_end_ip = "11";
           }
           else if (ip_fourth_int < 16) {
              temp_end_ip = "15";
           }
           else if (ip_fourth_int < 20) {
              temp_end_ip = "19";
           }
           else if (ip_fourth_int < 24) {
              temp_end_ip = "23";
           }
           else if (ip_fourth_int < 28) {
              temp_end_ip = "27";
           }
           else if (ip_fourth_int < 32) {
              temp_end_ip = "31";
           }
           else if (ip_fourth_int < 36) {
              temp_end_ip = "35";
           }
           else if (ip_fourth_int < 40) {
              temp_end_ip = "39";
           }
           else if (ip_fourth_int < 44) {
              temp_end_ip = "43";
           }
           else if (ip_fourth_int < 48) {
              temp_end_ip = "47";
           }
           else if (ip_fourth_int < 52) {
              temp_end_ip = "51";
           }
           else if (ip_fourth_int < 56) {
              temp_end_ip = "55";
           }
           else if (ip_fourth_int < 60) {
              temp_end_ip = "59";
           }
           else if (ip_fourth_int < 64) {
              temp_end_ip = "63";
           }
           else if (ip_fourth_int < 68) {
              temp_end_ip = "67";
           }
           else if (ip_fourth_int < 72) {
              temp_end_ip = "71";
           }
           else if (ip_fourth_int < 76) {
              temp_end_ip = "75";
           }
           else if (ip_fourth_int < 80) {
              temp_end_ip = "79";
           }
           else if (ip_fourth_int < 84) {
              temp_end_ip = "83";
           }
           else if (ip_fourth_int < 88) {
              temp_end_ip = "87";
           }
           else if (ip_fourth_int < 92) {
              temp_end_ip = "91";
           }
           else if (ip_fourth_int < 96) {
              temp_end_ip = "95";
           }                   
           else if (ip_fourth_int < 100) {
              temp_end_ip = "99";
           }
           else if (ip_fourth_int < 104) {
              temp_end_ip = "103";
           }
           else if (ip_fourth_int < 108) {
              temp_end_ip = "107";
           }
           else if (ip_fourth_int < 112) {
              temp_end_ip = "111";
           }
           else if (ip_fourth_int < 116) {
              temp_end_ip = "115";
           }
           else if (ip_fourth_int < 120) {
              temp_end_ip = "119";
           }
           else if (ip_fourth_int < 124) {
              temp_end_ip = "123";
           }
           else if (ip_fourth_int < 128) {
              temp_end_ip = "127";
           }
           else if (ip_fourth_int < 132) {
              temp_end_ip = "131";
           }
           else if (ip_fourth_int < 136) {
              temp_end_ip = "135";
           }
           else if (ip_fourth_int < 140) {
              temp_end_ip = "139";
           }
           else if (ip_fourth_int < 144) {
              temp_end_ip = "143";
           }
           else if (ip_fourth_int < 148) {
              temp_end_ip = "147";
           }
           else if (ip_fourth_int < 152) {
              temp_end_ip = "151";
           }
           else if (ip_fourth_int < 156) {
              temp_end_ip = "155";
           }
           else if (ip_fourth_int < 160) {
              temp_end_ip = "159";
           }                   
           else if (ip_fourth_int < 164) {
              temp_end_ip = "163";
           }
           else if (ip_fourth_int < 168) {
              temp_end_ip = "167";
           }
           else if (ip_fourth_int < 172) {
              temp_end_ip = "171";
           }
           else if (ip_fourth_int < 176) {
              temp_end_ip = "175";
           }
           else if (ip_fourth_int < 180) {
              temp_end_ip = "179";
           }
           else if (ip_fourth_int < 184) {
              temp_end_ip = "183";
           }
           else if (ip_fourth_int < 188) {
              temp_end_ip = "187";
           }
           else if (ip_fourth_int < 192) {
              temp_end_ip = "191";
           }
           else if (ip_fourth_int < 196) {
              temp_end_ip = "195";
           }
           else if (ip_fourth_int < 200) {
              temp_end_ip = "199";
           }
           else if (ip_fourth_int < 204) {
              temp_end_ip = "203";
           }
           else if (ip_fourth_int < 208) {
              temp_end_ip = "207";
           }                   
           else if (ip_fourth_int < 212) {
              temp_end_ip = "211";
           }
           else if (ip_fourth_int < 216) {
              temp_end_ip = "215";
           }
           else if (ip_fourth_int < 220) {
              temp_end_ip = "219";
           }
           else if (ip_fourth_int < 224) {
              temp_end_ip = "223";
           }
           else if (ip_fourth_int < 228) {
              temp_end_ip = "227";
           }
           else if (ip_fourth_int < 232) {
              temp_end_ip = "231";
           }
           else if (ip_fourth_int < 236) {
              temp_end_ip = "235";
           }
           else if (ip_fourth_int < 240) {
              temp_end_ip = "239";
           }
           else if (ip_fourth_int < 244) {
              temp_end_ip = "243";
           }
           else if (ip_fourth_int < 248) {
              temp_end_ip = "247";
           }
           else if (ip_fourth_int < 252) {
              temp_end_ip = "251";
           }
           else {
              temp_end_ip = "255";
           }
           ReverseAdd = ip4 + "-" + temp_end_ip + "."+ ip3 + "." + ip2 + "." + ip1 + ".in-addr.arpa";
           return ReverseAdd;
        } // end of nmOctets[3] == 252

        // Any other mask value gives the zone of the first three octets
        ReverseAdd = ip3 + "." + ip2 + "." + ip1 + ".in-addr.arpa";
      } // End if nmAddStr.Length 

      // end of GetRevFromMask()
      return ReverseAdd;
   }


   //------------------------------------------------------------------------
   //
   // Method: 
   //    GetReverseIP()
   //
   // Purpose:
   //    This method is called to give a "reverse" result of the CGM when
   //    it is determined by the associated network mask panel.
   //
   //------------------------------------------------------------------------
   public String GetReverseIP()
   {
      String ipAddrStr;

      // Without a linked mask panel the cached name is reset to empty.
      if (m_netMask == null) {
         m_revAddr = "";
         return m_revAddr;
      }

      // Retreive the net mask & ip add as a string
      m_maskAddr = m_netMask.getText();
      ipAddrStr = getText();
 
      // If there is a valid netmask address, use it to create reverse IP
      if (m_maskAddr.length() != 0) {
        int nmOctets[] = new int[4];
        int ip_fourth_int;
        String nmOctets_str[] = new String[4];
        String ip1 = "";
        String ip2 = "";
        String ip3 = "";
        String ip4 = "";
        String temp_end_ip = "";
        boolean valid;
        
        // Convert the net mask into usable object
        ParseIP(m_maskAddr);

        nmOctets[0] = m_intOctets[0];
        nmOctets[1] = m_intOctets[1];
        nmOctets[2] = m_intOctets[2];
        nmOctets[3] = m_intOctets[3];

        nmOctets_str[0] = m_strOctets[0];
        nmOctets_str[1] = m_strOctets[1];
        nmOctets_str[2] = m_strOctets[2];
        nmOctets_str[3] = m_strOctets[3];

        // Convert the ipAdd into its usable object
        valid = ParseIP(ipAddrStr);
        if (!valid) {
           m_revAddr = "";
           return m_revAddr;
        }

        // Masks without 255 in the lower octets give a zone built from
        // the leading octets of the address
        if ((nmOctets[3] != 255) && (nmOctets[2] != 255) && (nmOctets[1] != 255)) {
           m_revAddr = m_strOctets[0] + ".in-addr.arpa";
           return m_revAddr;
        }
        else if ((nmOctets[3] != 255) && (nmOctets[2] != 255)) {
           m_revAddr = m_strOctets[1] + "." + m_strOctets[0] + ".in-addr.arpa";
           return m_revAddr;
        }
        else if (nmOctets[3] == 0) {
           m_revAddr = m_strOctets[2] + "." + m_strOctets[1] + "." +
                        m_strOctets[0] + ".in-addr.arpa";
           return m_revAddr;
        }

        // Split the IP address into its octets
        ip1 = m_strOctets[0];
        ip2 = m_strOctets[1];
        ip3 = m_strOctets[2];
        ip4 = m_strOctets[3];

        ip_fourth_int = m_intOctets[3]; // using int to compare octents

        // These rules are based on mask value
        if (nmOctets[3] == 128) {
           if (ip_fourth_int < 128) {
             temp_end_ip = "127";
           }
           else {
             temp_end_ip = "255";
           }
           m_revAddr = ip4 + "-" + temp_end_ip + "."+ ip3 + "." + ip2 + "." + ip1 + ".in-addr.arpa";
           return m_revAddr;
        }
        else if (nmOctets[3] == 192) {
           if (ip_fourth_int < 64) {
              temp_end_ip = "63";
           }
           else if (ip_fourth_int < 128) {
             temp_end_ip = "127";
           }
           else if (ip_fourth_int < 192) {
             temp_end_ip = "191";
           }
           else {
             temp_end_ip = "255";
           }
           m_revAddr = ip4 + "-" + temp_end_ip + "."+ ip3 + "." + ip2 + "." + ip1 + ".in-addr.arpa";
           return m_revAddr;
        }
        else if (nmOctets[3] == 224) {
           if (ip_fourth_int < 32) {
             temp_end_ip = "31";
           }
           else if (ip_fourth_int < 64) {
             temp_end_ip = "63";
           }
           else if (ip_fourth_int < 96) {
             temp_end_ip = "95";
           }
           else if (ip_fourth_int < 128) {
             temp_end_ip = "127";
           }
           else if (ip_fourth_int < 160) {
             temp_end_ip = "159";
           }
           else if (ip_fourth_int < 192) {
             temp_end_ip = "191";
           }
           else if (ip_fourth_int < 224) {
             temp_end_ip = "223";
           }
           else {
             temp_end_ip = "255";
           }
           m_revAddr = ip4 + "-" + temp_end_ip + "."+ ip3 + "." + ip2 + "." + ip1 + ".in-addr.arpa";
           return m_revAddr;
        }
        else if (nmOctets[3] == 240) {
           if (ip_fourth_int < 16) {
             temp_end_ip = "15";
           }
           else if (ip_fourth_int < 32) {
             temp_end_ip = "31";
           }
           else if (ip_fourth_int < 48) {
             temp_end_ip = "47";
           }
           else if (ip_fourth_int < 64) {
             temp_end_ip = "63";
           }
           else if (ip_fourth_int < 80) {
             temp_end_ip = "79";
           }
           else if (ip_fourth_int < 96) {
             temp_end_ip = "95";
           }
           else if (ip_fourth_int < 112) {
             temp_end_ip = "111";
           }
           else if (ip_fourth_int < 128) {
             temp_end_ip = "127";
           }
           else if (ip_fourth_int < 144) {
             temp_end_ip = "143";
           }
           else if (ip_fourth_int < 160) {
             temp_end_ip = "159";
           }
           else if (ip_fourth_int < 176) {
             temp_end_ip = "175";
           }
           else if (ip_fourth_int < 192) {
             temp_end_ip = "191";
           }
           else if (ip_fourth_int < 208) {
             temp_end_ip = "207";
           }
           else if (ip_fourth_int < 224) {
             temp_end_ip = "223";
           }
           else if (ip_fourth_int < 240) {
             temp_end_ip = "239";
           }
           else {
             temp_end_ip = "255";
           }
           m_revAddr = ip4 + "-" + temp_end_ip + "."+ ip3 + "." + ip2 + "." + ip1 + ".in-addr.arpa";
           return m_revAddr;
        }
        else if (nmOctets[3] == 248) {
           if (ip_fourth_int < 8) {
             temp_end_ip = "7";
           }                   
           else if (ip_fourth_int < 16) {
             temp_end_ip = "15";
           }
           else if (ip_fourth_int < 24) {
             temp_end_ip = "23";
           }
           else if (ip_fourth_int < 32) {
             temp_end_ip = "31";
           }
           else if (ip_fourth_int < 40) {
             temp_end_ip = "39";
           }
           else if (ip_fourth_int < 48) {
             temp_end_ip = "47";
           }
           else if (ip_fourth_int < 56) {
             temp_end_ip = "55";
           }
           else if (ip_fourth_int < 64) {
             temp_end_ip = "63";
           }
           else if (ip_fourth_int < 72) {
             temp_end_ip = "71";
           }
           else if (ip_fourth_int < 80) {
             temp_end_ip = "79";
           }
           else if (ip_fourth_int < 88) {
             temp_end_ip = "87";
           }
           else if (ip_fourth_int < 96) {
             temp_end_ip = "95";
           }
           else if (ip_fourth_int < 104) {
             temp_end_ip = "103";
           }
           else if (ip_fourth_int < 112) {
             temp_end_ip = "111";
           }
           else if (ip_fourth_int < 120) {
             temp_end_ip = "119";
           }
           else if (ip_fourth_int < 128) {
             temp_end_ip = "127";
           }
           else if (ip_fourth_int < 136) {
             temp_end_ip = "135";
           }
           else if (ip_fourth_int < 144) {
             temp_end_ip = "143";
           }
           else if (ip_fourth_int < 152) {
             temp_end_ip = "151";
           }
           else if (ip_fourth_int < 160) {
             temp_end_ip = "159";
           }
           else if (ip_fourth_int < 168) {
             temp_end_ip = "167";
           }
           else if (ip_fourth_int < 176) {
             temp_end_ip = "175";
           }
           else if (ip_fourth_int < 184) {
             temp_end_ip = "183";
           }
           else if (ip_fourth_int < 192) {
             temp_end_ip = "191";
           }
           else if (ip_fourth_int < 200) {
             temp_end_ip = "199";
           }
           else if (ip_fourth_int < 208) {
             temp_end_ip = "207";
           }
           else if (ip_fourth_int < 216) {
             temp_end_ip = "215";
           }
           else if (ip_fourth_int < 224) {
             temp_end_ip = "223";
           }
           else if (ip_fourth_int < 232) {
             temp_end_ip = "231";
           }
           else if (ip_fourth_int < 240) {
             temp_end_ip = "239";
           }
           else if (ip_fourth_int < 248) {
             temp_end_ip = "247";
           }
           else {
             temp_end_ip = "255";
           }
           m_revAddr = ip4 + "-" + temp_end_ip + "."+ ip3 + "." + ip2 + "." + ip1 + ".in-addr.arpa";
           return m_revAddr;
        }
        else if (nmOctets[3] == 252) {
           if (ip_fourth_int < 4) {
             temp_end_ip = "3";
           }                   
           else if (ip_fourth_int < 8) {
             temp_end_ip = "7";
           }
           else if (ip_fourth_int < 12) {
             temp_end_ip = "11";
           }
           else if (ip_fourth_int < 16) {
             temp_end_ip = "15";
           }
           else if (ip_fourth_int < 20) {
             temp_end_ip = "19";
           }
           else if (ip_fourth_int < 24) {
             temp_end_ip = "23";
           }
           else if (ip_fourth_int < 28) {
             temp_end_ip = "27";
           }
           else if (ip_fourth_int < 32) {
             temp_end_ip = "31";
           }
           else if (ip_fourth_int < 36) {
             temp_end_ip = "35";
           }
           else if (ip_fourth_int < 40) {
             temp_end_ip = "39";
           }
           else if (ip_fourth_int < 44) {
             temp_end_ip = "43";
           }
           else if (ip_fourth_int < 48) {
             temp_end_ip = "47";
           }
           else if (ip_fourth_int < 52) {
             temp_end_ip = "51";
           }
           else if (ip_fourth_int < 56) {
             temp_end_ip = "55";
           }
           else if (ip_fourth_int < 60) {
             temp_end_ip = "59";
           }
           else if (ip_fourth_int < 64) {
             temp_end_ip = "63";
           }
           else if (ip_fourth_int < 68) {
             temp_end_ip = "67";
           }
           else if (ip_fourth_int < 72) {
             temp_end_ip = "71";
           }
           else if (ip_fourth_int < 76) {
             temp_end_ip = "75";
           }
           else if (ip_fourth_int < 80) {
             temp_end_ip = "79";
           }
           else if (ip_fourth_int < 84) {
             temp_end_ip = "83";
           }
           else if (ip_fourth_int < 88) {
             temp_end_ip = "87";
           }
           else if (ip_fourth_int < 92) {
             temp_end_ip = "91";
           }
           else if (ip_fourth_int < 96) {
             temp_end_ip = "95";
           }
           else if (ip_fourth_int < 100) {
             temp_end_ip = "99";
           }
           else if (ip_fourth_int < 104) {
             temp_end_ip = "103";
           }
           else if (ip_fourth_int < 108) {
             temp_end_ip = "107";
           }
           else if (ip_fourth_int < 112) {
             temp_end_ip = "111";
           }
           else if (ip_fourth_int < 116) {
             temp_end_ip = "115";
           }
           else if (ip_fourth_int < 120) {
             temp_end_ip = "119";
           }
           else if (ip_fourth_int < 124) {
             temp_end_ip = "123";
           }
           else if (ip_fourth_int < 128) {
             temp_end_ip = "127";
           }
           else if (ip_fourth_int < 132) {
             temp_end_ip = "131";
           }
           else if (ip_fourth_int < 136) {
             temp_end_ip = "135";
           }
           else if (ip_fourth_int < 140) {
             temp_end_ip = "139";
           }
           else if (ip_fourth_int < 144) {
             temp_end_ip = "143";
           }
           else if (ip_fourth_int < 148) {
             temp_end_ip = "147";
           }
           else if (ip_fourth_int < 152) {
             temp_end_ip = "151";
           }
           else if (ip_fourth_int < 156) {
             temp_end_ip = "155";
           }
           else if (ip_fourth_int < 160) {
             temp_end_ip = "159";
           }
           else if (ip_fourth_int < 164) {
             temp_end_ip = "163";
           }
           else if (ip_fourth_int < 168) {
             temp_end_ip = "167";
           }
           else if (ip_fourth_int < 172) {
             temp_end_ip = "171";
           }
           else if (ip_fourth_int < 176) {
             temp_end_ip = "175";
           }
           else if (ip_fourth_int < 180) {
             temp_end_ip = "179";
           }
           else if (ip_fourth_int < 184) {
             temp_end_ip = "183";
           }
           else if (ip_fourth_int < 188) {
             temp_end_ip = "187";
           }
           else if (ip_fourth_int < 192) {
             temp_end_ip = "191";
           }
           else if (ip_fourth_int < 196) {
             temp_end_ip = "195";
           }
           else if (ip_fourth_int < 200) {
             temp_end_ip = "199";
           }
           else if (ip_fourth_int < 204) {
             temp_end_ip = "203";
           }
           else if (ip_fourth_int < 208) {
             temp_end_ip = "207";
           }
           else if (ip_fourth_int < 212) {
             temp_end_ip = "211";
           }
           else if (ip_fourth_int < 216) {
             temp_end_ip = "215";
           }
           else if (ip_fourth_int < 220) {
             temp_end_ip = "219";
           }
           else if (ip_fourth_int < 224) {
             temp_end_ip = "223";
           }
           else if (ip_fourth_int < 228) {
             temp_end_ip = "227";
           }
           else if (ip_fourth_int < 232) {
             temp_end_ip = "231";
           }
           else if (ip_fourth_int < 236) {
             temp_end_ip = "235";
           }
           else if (ip_fourth_int < 240) {
             temp_end_ip = "239";
           }
           else if (ip_fourth_int < 244) {
             temp_end_ip = "243";
           }
           else if (ip_fourth_int < 248) {
             temp_end_ip = "247";
           }
           else if (ip_fourth_int < 252) {
             temp_end_ip = "251";
           }
           else {
             temp_end_ip = "255";
           }
           m_revAddr = ip4 + "-" + temp_end_ip + "."+ ip3 + "." + ip2 + "." + ip1 + ".in-addr.arpa";
           return m_revAddr;
        } // end of nmOctets[3] == 252

        // Any other mask value gives the zone of the first three octets
        m_revAddr = ip3 + "." + ip2 + "." + ip1 + ".in-addr.arpa";
      } // End if nmAddStr.Length 
      else {
         // An empty mask gives an empty name.
         m_revAddr = "";
      }
      return m_revAddr;
   }

   //------------------------------------------------------------------------
   //
   // Method: 
   //    setText()
   //
   // Purpose:
   //    This method is called to set the actual IP address according to
   //    the address provided.
   //
   //------------------------------------------------------------------------
   public boolean setText(String ipAddr)
   {
      // Populate the text fields with the associated IP address, if valid,
      // otherwise set every octet to zero
      if (ParseIP(ipAddr)) {
         // Only the fields and the parsed arrays change here; m_IPAddr and m_origOct keep their
         // values.
         for (int i=0; i<m_numOctets; i++) {
            m_editOctets[i].setText(m_strOctets[i]);
         }

         return true;
      }
      else {
         // ParseIP has already reset the parsed arrays to "" and -1, so they differ from the "0"
         // shown in the fields until the next parse.
         for (int i=0; i<m_numOctets; i++) {
            m_editOctets[i].setText("0");
         }

         return false;
      }
   }

   //------------------------------------------------------------------------
   //
   // Method: 
   //    setOctet()
   //
   // Purpose:
   //    This method is called to set an individual octet of the IP address
   //    according to the IP value supplied.  Note that this method does not
   //    do any validity checking on the contributed input.
   //
   //------------------------------------------------------------------------
   public void setOctet(String ipInput, int octet)
   {
      // Set the octet text and integer values according to the input
      m_editOctets[octet].setText(ipInput);
      // There is no range check. Non-numeric text stores -1 in m_intOctets, and octet must be 0 to
      // 3 or the array access throws.
      m_strOctets[octet] = ipInput;
      m_intOctets[octet] = StrToInt(ipInput);
   }

   //------------------------------------------------------------------------
   //
   // Method: 
   //    getOctet()
   //
   // Purpose:
   //    This method is called to retrieve an individual octet of the IP
   //    address as a text string.  The IP value is trimmed for white
   //    space before returning.
   //
   //------------------------------------------------------------------------
   public String getOctet(int octet)
   {
      // Retrieve the trimmed input at the specified octet
      return m_editOctets[octet].getText().trim();
   }

   //------------------------------------------------------------------------
   //
   // Method: 
   //    disableOctets()
   //
   // Purpose:
   //    This method is called to disable the specified number of contiguous
   //    octets of the IP panel from the left.  A 0, 1, 2, 3, or 4 will disable
   //    0, 1, 2, 3, or all octets with octets disabled on the left justified.
   //    This method is to be used when a netmask has contiguous "255's", and
   //    one desires to prevent the user from entering illegal addresses.
   //
   //------------------------------------------------------------------------
   public void disableOctets(int num)
   {
      // Enable or disable the appropriate number of octets
      if (num >= 0 && num <= m_numOctets) {
         // Disabled octets form a prefix from the left, and backward traversal in GetNextOctet()
         // depends on that. m_enbOctets is kept in step because requestFocus(), clearOctets(),
         // clearOctet(), isFocusTraversable() and traversal read the flags, not the fields. A num
         // outside 0 to 4 changes nothing.
         for (int i=0; i<num; i++) {
            m_editOctets[i].setEnabled(false);
            m_enbOctets[i] = false;
         }

         for (int i=num; i<m_numOctets; i++) {
            m_editOctets[i].setEnabled(true);
            m_enbOctets[i] = true;
         }
      }
   }

   //------------------------------------------------------------------------
   //
   // Method: 
   //    setEnabled()
   //
   // Purpose:
   //    This method is called to enable or disable all of the internal text
   //    field octets.  Note that this method is handled as a special case
   //    of disableOctets() where changes to the octet enable flags also
   //    occur.
   //
   //------------------------------------------------------------------------
   public void setEnabled(boolean isEnabled)
   {
      // Check if all the octets should be disabled or enabled
      if (!isEnabled) {
         // This overrides the component method and goes through disableOctets() so the flags
         // follow the fields. The superclass setEnabled() is not called.
         disableOctets(m_numOctets);
      }
      else {
         disableOctets(0);
      }
   }

   //------------------------------------------------------------------------
   //
   // Method: 
   //    clearOctets()
   //
   // Purpose:
   //    This method is called to clear all of the enabled octets, i.e.
   //    set their values to the empty string.
   //
   //------------------------------------------------------------------------
   public void clearOctets()
   {
      // Clear the octets according to their enable flags
      for (int i=0; i<m_numOctets; i++) {
         
         // Check whether the octet is enabled
         if (m_enbOctets[i]) {
            m_editOctets[i].setText("");
         }
         else {

            // Disabled octets will only be cleared if the IP panel is
            // a network mask
            if (m_isMask) {
               m_editOctets[i].setText("");
            } 
         }
      }
   }

   //------------------------------------------------------------------------
   //
   // Method: 
   //    clearOctet()
   //
   // Purpose:
   //    This method is called to clear the specified octet.  This method
   //    is very similar to clearOctets() except that it only works on
   //    one octet at a time.
   //
   //------------------------------------------------------------------------
   public void clearOctet(int index)
   {
      // Check if the octet index is valid
      if (index >= 0 && index < m_numOctets) {

         // Modify the value of the editable octet according to its enabled flag
         if (m_enbOctets[index]) {
            m_editOctets[index].setText("");
         }
         else {

            // Disabled octets can still be modified by the network mask
            if (m_isMask) {
               m_editOctets[index].setText("");
            }
         }
      } 
   }

   //------------------------------------------------------------------------
   //
   // Method: 
   //    requestFocus()
   //
   // Purpose:
   //    This method is called when the panel is desired to be gain focus.
   //    When focus is achieved, it goes to the first non-disabled octet.
   //    Note that this method is needed for keyboard traversal which may
   //    occur if there are multiple panels which interrelate subnet masks
   //    to network addresses, which could pop functions and focus traversal.
   //
   //------------------------------------------------------------------------
   public void requestFocus()
   {
      // Go through all the octets and give first non-disabled octet focus
      for (int i=0; i<m_numOctets; i++) {
         // If every octet is disabled, no field is asked for focus.
         if (m_enbOctets[i]) {
            m_editOctets[i].requestFocus();
            break;
         }
      }
   }

   //------------------------------------------------------------------------
   //
   // Method: 
   //    isFocusTraversable()
   //
   // Purpose:
   //    This method is called where the architecture requires a visual
   //    component be able to handle focus as part of keyboard traversal.
   //    This IP address panel has focus if one or more of its internal
   //    octets can receive focus.
   //
   //------------------------------------------------------------------------
   public boolean isFocusTraversable()
   {
      boolean rc = false;

      // Check to see whether one or more octets can accept focus
      for (int i=0; i<m_numOctets; i++) {
         if (m_enbOctets[i]) {
            rc = true;
            break;
         }
      }

      return rc;
   }

   //------------------------------------------------------------------------
   //
   // Method: 
   //    StrToInt()
   //
   // Purpose:
   //    This method is used to do a String to Integer translation.  It
   //    returns -1 for null, empty or non-numeric input.
   //
   //------------------------------------------------------------------------
   private int StrToInt(String str)
   {
      int rc = -1;

      // Attempt to convert the string to an integer
      if (str != null && str.length() != 0) {
         try {
            // Integer.parseInt accepts a leading sign, so "-1" comes back as -1, the same as
            // invalid text.
            rc = Integer.parseInt(str);
         }
         catch (NumberFormatException e) {
            rc = -1;
         }
      }

      return rc;
   }

   //------------------------------------------------------------------------
   //
   // Method: 
   //    ParseIP()
   //
   // Purpose:
   //    This method is called to determine whether the input string is
   //    valid, and, if it is valid, decode the string into its component
   //    octets and store each individually.
   //
   //    argument:  ipStr is the IP address as a displayable string.
   //
   //    Returns:  True, if valid IP, false, otherwise.
   //
   //------------------------------------------------------------------------
   private boolean ParseIP(String ipStr)
   {
      boolean rc = true;
      StringTokenizer st;
      int index;
      
      // Make sure valid string is not null, 0, or too long
      if (ipStr == null || ipStr.length() == 0 || ipStr.length() > 15) {
         rc = false;
      }
      else {

         // Parse the string into tokens and check to make sure there are
         // the appropriate number of octets for an IP address
         st = new StringTokenizer(ipStr, ".");

         if (st.countTokens() != m_numOctets) {
            rc = false;
         }
         else {

            // Catalog all of the octets of the address and make sure
            // each is a valid octet
            index = 0;

            while (index < m_numOctets) {
               m_strOctets[index] = st.nextToken();
               m_intOctets[index] = StrToInt(m_strOctets[index]);

               // StrToInt returns -1 for non-numeric text, which this test rejects along with
               // values above 255.
               if (m_intOctets[index] < 0 || m_intOctets[index] > 255) {
                  rc = false;
                  break;
               }

               index = index + 1;
            }
         }
      }

      // If the verification failed, then clear all of the internal storage
      // for the IP address
      if (!rc) {
         for (int i=0; i<m_numOctets; i++) {
            m_strOctets[i] = "";
            m_intOctets[i] = -1;
         }
      }

      return rc;
   }

   //------------------------------------------------------------------------
   //
   // Method: 
   //    PopulateNetMask()
   //
   // Purpose:
   //    This method is called to compute the network mask from the current
   //    IP address entry.  Note that this method only manipulates the network
   //    mask if it is out of date.
   //
   //------------------------------------------------------------------------
   private void PopulateNetMask()
   {
      // Retrieve the IP address octet information
      for (int i=0; i<m_numOctets; i++) {
         // A blank field is stored as "-1" so that StrToInt returns -1 and the test below treats
         // the octet as missing. This replaces the parsed arrays with the field contents.
         m_strOctets[i] = m_editOctets[i].getText().trim();
         if (m_strOctets[i].length() == 0)
            m_strOctets[i] = "-1";
         
         m_intOctets[i] = StrToInt(m_strOctets[i]);
      }

      // If any of the lower octets are -1, or the first octet has changed,
      // fully update the mask
      if (m_intOctets[1] == -1 || m_intOctets[2] == -1 || m_intOctets[3] == -1 || m_origOct != m_intOctets[0]) {
         m_origOct = m_intOctets[0];

         // Populate the network mask based on the entry of the first octet
         if (m_intOctets[0] >= 1 && m_intOctets[0] <= 127) {
            m_netMask.setText("255.0.0.0");
         }
         else if (m_intOctets[0] >= 128 && m_intOctets[0] <= 191) {
            m_netMask.setText("255.255.0.0");
         }
         else if (m_intOctets[0] >= 192 && m_intOctets[0] <= 223) {
            m_netMask.setText("255.255.255.0");
         }
         else {
            m_netMask.setText("0.0.0.0");
         }
      }
   }

   //------------------------------------------------------------------------
   //
   // Method: 
   //    CheckOctetInput()
   //
   // Purpose:
   //    This method is called to perform domain validation of IP octet entry.
   //    Out of range input is clamped to the allowable values.
   //
   //------------------------------------------------------------------------
   private boolean CheckOctetInput(int octet)
   {
      boolean rc = true;
      int limit = 0;

      // Retrieve octet input and convert to integer
      m_strOctets[octet] = m_editOctets[octet].getText().trim();
      // Blank or non-numeric text becomes -1 here and is rewritten to "0" below. Every rewrite
      // updates the field, m_strOctets and m_intOctets together.
      m_intOctets[octet] = StrToInt(m_strOctets[octet]);
      limit = m_intOctets[octet];

      // If input is less than 0, then modify it to be zero
      if (limit < 0) {
         m_editOctets[octet].setText("0");
         m_strOctets[octet] = "0";
         m_intOctets[octet] = 0;
         limit = 0;
      }
      else if (limit > 255) {
         m_editOctets[octet].setText("255");
         m_strOctets[octet] = "255";
         m_intOctets[octet] = 255;
         limit = 255;
      }

      // If this is a mask octet, then validation applies to all octets
      if (m_isMask)  {

         // Only certain values are allowable for mask networks
         if ((limit == 0 || limit == 255 || limit == 128 ||
              limit == 192 || limit == 224 || limit == 240 ||
              limit == 248 || limit == 252 || limit == 254) && octet != 1) {
            rc = true;
         }
         else {

            // The second octet and any other invalid value may only be
            // zero or 255, otherwise it is forced to 255
            if (limit == 0 || limit == 255) {
               rc = true;
            }
            else {
               limit = 255;
               rc = true;
               m_editOctets[octet].setText("255");
               m_strOctets[octet] = "255";
               m_intOctets[octet] = 255;
            }
         }
      }
      else {

         // This is an IP address entry.  Validation only applies to the
         // first octet
         if (octet == 0 && !m_allowAll) {

            // Enable all other octets
            m_editOctets[1].setEnabled(true);
            m_editOctets[2].setEnabled(true);
            m_editOctets[3].setEnabled(true);

            // The first entry in an IP address has limits and resetting
            // invalid values to the allowable range
            if (limit == 0) {
               limit = 1;
               m_editOctets[octet].setText("1");
               m_strOctets[octet] = "1";
               m_intOctets[octet] = 1;
               rc = true;
            }
            else if (limit > 223) {
               limit = 223;
               m_editOctets[octet].setText("223");
               m_strOctets[octet] = "223";
               m_intOctets[octet] = 223;
               rc = true;
            }
            else {
               rc = true;
            }
         }
         else {
            rc = true;
         }
      }

      return rc;
   }

   //------------------------------------------------------------------------
   //
   // Method: 
   //    GetNextOctet()
   //
   // Purpose:
   //    This method is called to determine the next IP address octet to
   //    receive focus based on keyboard entries.  The currently contributed
   //    octet represents the current octet with focus, and, if no suitable
   //    octet with appropriate focus control is located in the direction of
   //    octet traversal, then there is no next octet.
   //
   //------------------------------------------------------------------------
   private int GetNextOctet(int oct, boolean back)
   {
      int nextOct = -1;

      // -1 means there is no octet to move to, so focus stays where it is. Forward moves do not
      // check m_enbOctets because disableOctets() only disables octets from the left. Backward
      // moves stop at a disabled neighbour.
      if (back == false) {

         // The comparison here is based on a forward traversal
         if (oct == (m_numOctets-1)) {
            nextOct = -1;
         }
         else {
            nextOct = oct + 1;
         }
      }
      else {

         // The comparisons here is based on reverse traversal logic
         if (oct == 0) {
            nextOct = -1;
         }
         else {
            if (m_enbOctets[oct-1] == true) {
               nextOct = oct - 1;
            }
            else {
               nextOct = -1;
            }
         }
      }

      return nextOct;
   }

   //------------------------------------------------------------------------
   //
   // Method: 
   //    handleOctetSwitch()
   //
   // Purpose:
   //    This method is called to handle focus requirements based on keyboard
   //    entries.  Note that the argument flag is used to determine the
   //    direction of the focus traversal based on the traversal keystrokes
   //    inserted by the user. This method performs domain verification on
   //    the current input before attempting to determine the next octet
   //    to receive focus.
   //
   //    arguments:  The index of the current octet and the traversal flag.
   //
   //------------------------------------------------------------------------
   private int handleOctetSwitch(int index, boolean isBack)
   {
      // Do some domain verifications to ensure that what is left entered
      // is valid IP address parameters
      int nextOctet = -1;

      // index is -1 when the key event did not come from an octet field.
      if (index == -1) {
         return nextOctet;
      }

      // CheckOctetInput() clamps the octet in place before focus moves, so the field being left
      // holds an in-range value.
      if (CheckOctetInput(index) == true) {
         nextOctet = GetNextOctet(index, isBack);

         if (nextOctet != -1) {
            m_editOctets[nextOctet].requestFocus();
            // Selecting the whole target octet lets the next digits replace its contents.
            m_editOctets[nextOctet].selectAll();
         }
      }
      else {
         nextOctet = index;

         m_editOctets[nextOctet].requestFocus();
         m_editOctets[nextOctet].selectAll();
      }

      return nextOctet;
   }

   //------------------------------------------------------------------------
   //
   // Method: 
   //    focusGained()
   //
   // Purpose:
   //    This method is called when one of the internal fields receives focus
   //    by keyboard traversal.  This method is used to select the entire
   //    octet contents.
   //
   //------------------------------------------------------------------------
   public void focusGained(FocusEvent event)
   {
      MITextField thisOctet;

      // The cast assumes the source is an MITextField; the constructor registers this listener on
      // the octet fields. Selecting all lets typing replace the whole octet.
      thisOctet = (MITextField) event.getSource();
      thisOctet.selectAll();
      if (m_switchDigit != 0) {
         thisOctet.setText(String.valueOf(m_switchDigit));
         thisOctet.setCaretPosition(1);
         m_switchDigit = 0;
      }
   }

   //------------------------------------------------------------------------
   //
   // Method: 
   //    focusLost()
   //
   // Purpose:
   //    This method is called when an internal octet field relinquishes
   //    its focus as a result of a keyboard traversal.  This method performs
   //    domain verification on the input composed in the specific octet.  
   //
   //------------------------------------------------------------------------
   public void focusLost(FocusEvent event)
   {
      MITextField currentOctet; 
      int octetIndex;

      currentOctet = (MITextField) event.getSource();
      octetIndex = -1;

      // Search for index of field which lost focus
      for (int i=0; i<m_numOctets; i++) {
         if (event.getSource() == m_editOctets[i]) {
            octetIndex = i;
            break;
         }
      }

      // Deselect the contents of the field and do some domain verifications
      currentOctet.select(0,0);

      // Perform verification on contents of the octet
      if (CheckOctetInput(octetIndex) == true) {

         // If the IP panel has an associated network mask, then it is
         // necessary to update the network mask correspondingly.  Note
         // that the IP panel may be a mask and as such have an associated
         // root address panel.
         if (m_netMask != null) {
            // The mask is recomputed before the reverse name is built, so GetReverseIP() reads the
            // updated mask. When both a label and a text field are set, GetReverseIP() runs once
            // for each.
            PopulateNetMask();

            // Populate label, if needed
            if (m_revLbl != null) {
               m_revLbl.setText(GetReverseIP());
            }

            if (m_revEdit != null) {
                m_revEdit.setText(GetReverseIP());
            }
         }
         else {
            // This panel is a mask linked through SetMaskPanel(), and the reverse name is built
            // from the address panel, so it is rebuilt there. The label takes priority, and the
            // text field is updated only when no label is set.
            if (m_rootPnl != null) {
               if (m_revLbl != null) {
                  m_revLbl.setText(m_rootPnl.GetReverseIP());
               }
               else if (m_revEdit != null) {
                   m_revEdit.setText(m_rootPnl.GetReverseIP());
               }
            }
         }
      }
      else {

         // Ask for it back
         currentOctet.requestFocus();
         currentOctet.selectAll();
      } 
   }
}
