/*
 * Presents and edits the properties of one DNS server as an AWT form: host name, domain, IP
 * address, administrator email, nameserver type, comment and, for one product serial, an LDAP
 * location. SetData fills the controls from a hashtable of single-element vectors and remembers
 * the loaded type code in m_uiType. UpdateData, called through checkData, copies the controls back
 * into string fields and sets the upgrade and downgrade flags by comparing the chosen code with
 * m_uiType. GetData then rebuilds a hashtable from those fields. Type changes are pushed to the
 * parent sheet, and focus changes on the name fields fill in the email address.
 */
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Vector;

public class DNSSrvPropPage extends Panel 
    implements FocusListener, ItemListener {
    //--------------------------Constructor------------------------------
    public DNSSrvPropPage(Frame frame, MIPropSheet ms) {
        m_parentWnd = frame;
        m_parentSheet = ms;
        m_gb = new GridBagLayout();
        m_const = new GridBagConstraints();
        setLayout(m_gb);

        // The frame is cast to mainUI without a check, so constructing this page with any other
        // Frame throws ClassCastException.
        mui = (mainUI)frame;

        // The three strings start empty rather than null, so the length checks in focusLost can
        // run before SetData or UpdateData has set them.
        m_emailStr = new String("");
        m_hostStr = new String("");
        m_domStr = new String("");

        //add controls
        AddDataPanel();

        // The location row is hidden by AddDataPanel and is shown and filled only when
        // productSerial is 3.
        if(mui.productSerial == 3) {
         m_locLbl.setVisible(true);
         m_locChoice.setVisible(true);

         PopulateLocation();
        }  
    }

    //---------------------------AddDataPanel----------------------------
    private void AddDataPanel() {
        //first row: Name lbl and TextField
        m_const.insets = new Insets(20, 20, 5, 0);
        // All rows share the single m_const object, so each control must set its own insets and
        // gridwidth before setConstraints. A label takes RELATIVE and its field takes REMAINDER,
        // which ends the row.
        m_const.fill = GridBagConstraints.HORIZONTAL;
        m_const.gridheight = 1;
        m_const.weighty = 1.0;
        m_const.weightx = 1.0;
        m_const.gridwidth = GridBagConstraints.RELATIVE;
        m_nameLbl = new MILabel("TCP Host Name");
        m_gb.setConstraints(m_nameLbl, m_const);
        add(m_nameLbl);
        m_nameEdit = new MITextField(20);
        m_nameEdit.setTextType(4);
        m_nameEdit.addFocusListener(this);
        m_const.insets = new Insets(0, 0, 5, 20);
        m_const.gridwidth = GridBagConstraints.REMAINDER;
        m_gb.setConstraints(m_nameEdit, m_const);
        add(m_nameEdit);

        //second row: txtfld and label for domainname
        m_domainLbl = new MILabel("Domain Name");
        m_const.gridwidth = GridBagConstraints.RELATIVE;
        m_const.insets = new Insets(5, 20, 5, 0);
        m_gb.setConstraints(m_domainLbl, m_const);
        add(m_domainLbl);
        m_domainEdit = new MITextField(20);
        m_domainEdit.setTextType(4);
        m_domainEdit.addFocusListener(this);
        m_const.gridwidth = GridBagConstraints.REMAINDER;
        m_const.insets = new Insets(5, 0, 5, 20);
        m_gb.setConstraints(m_domainEdit, m_const);
        add(m_domainEdit);

        //3rd row: ip address lbl and textfield
        m_ipLbl = new MILabel("IP Address");
        m_const.insets = new Insets(5, 20, 5, 0);
        m_const.gridwidth = GridBagConstraints.RELATIVE;
        m_gb.setConstraints(m_ipLbl, m_const);
        add(m_ipLbl);
        m_ipPanel = new MIIPPanel();
        m_const.insets = new Insets(5, 0, 5, 20);
        m_const.gridwidth = GridBagConstraints.REMAINDER;
        m_gb.setConstraints(m_ipPanel, m_const);
        add(m_ipPanel);

        //4th row: admin email lbl and panel
        m_mailLbl = new MILabel("Administrator's Email");
        m_const.insets = new Insets(5, 20, 5, 0);
        m_const.gridwidth = GridBagConstraints.RELATIVE;
        m_gb.setConstraints(m_mailLbl, m_const);
        add(m_mailLbl);
        m_mailPanel = new MIEMailPanel();
        // This is a placeholder address until focusLost knows both the host and the domain and
        // builds the real one.
        m_mailPanel.SetAddress("dns-admin@ ");
        m_const.insets = new Insets(5, 0, 5, 20);
        m_const.gridwidth = GridBagConstraints.REMAINDER;
        m_gb.setConstraints(m_mailPanel, m_const);
        add(m_mailPanel);


        //5th row: vendor lbl and choice
        m_typeLbl = new MILabel("Nameserver Version / Type");
        m_const.insets = new Insets(5, 20, 5, 0);
        m_const.gridwidth = GridBagConstraints.RELATIVE;
        m_gb.setConstraints(m_typeLbl, m_const);
        add(m_typeLbl);
        m_typeChoice = new MIChoice();
        // These labels must match the strings compared in itemStateChanged, UpdateData and
        // SetData. SetData later removes some of them, depending on the loaded type.
        m_typeChoice.add("Meta IP NT 8.2.x");
        m_typeChoice.add("Meta IP UNIX 8.2.x");
        m_typeChoice.add("Meta IP NT 8.1.x");
        m_typeChoice.add("Meta IP UNIX 8.1.x");
        m_typeChoice.add("BIND 8.1.x");
        m_typeChoice.add("BIND 4.9.x");
        m_typeChoice.add("Microsoft");
        m_typeChoice.addItemListener(this);
        m_const.insets = new Insets(5, 0, 5, 20);
        m_const.gridwidth = GridBagConstraints.REMAINDER;
        m_gb.setConstraints(m_typeChoice, m_const);
        add(m_typeChoice);

        //6th row: comment lbl and edit
        m_commentLbl = new MILabel("Comment");
        m_const.insets = new Insets(5, 20, 5, 0);
        m_const.gridwidth = GridBagConstraints.RELATIVE;
        m_gb.setConstraints(m_commentLbl, m_const);
        add(m_commentLbl);
        m_commentEdit = new MITextField(20);
        m_commentEdit.setTextType(5);
        m_const.insets = new Insets(5, 0, 5, 20);
        m_const.gridwidth = GridBagConstraints.REMAINDER;
        m_gb.setConstraints(m_commentEdit, m_const);
        add(m_commentEdit);

        //Location
        m_locLbl = new MILabel("LDAP Location");
        m_const.insets = new Insets(5, 20, 20, 0);
        m_const.gridwidth = GridBagConstraints.RELATIVE;
        // The location row is added last, so gridheight REMAINDER makes it the final row of the
        // grid.
        m_const.gridheight = GridBagConstraints.REMAINDER;
        m_gb.setConstraints(m_locLbl, m_const);
        add(m_locLbl);

        m_locChoice = new MIChoice();
        m_const.insets = new Insets(5, 0, 20, 20);
        m_const.gridwidth = GridBagConstraints.REMAINDER;
        m_const.gridheight = GridBagConstraints.REMAINDER;
        m_gb.setConstraints(m_locChoice, m_const);
        add(m_locChoice);

        // Hidden by default; the constructor makes both controls visible again when productSerial
        // is 3.
        m_locLbl.setVisible(false);
        m_locChoice.setVisible(false);
    }
    //---------------------------PageActivated--------------------------------------

    public void PageActivated() {
        m_nameEdit.requestFocus();
    }

    //---------------------------PopulateLocation----------------------------------
    private void PopulateLocation() {

        if(m_parentWnd instanceof mainUI) {
            // The id of the current node is scanned for "location=" followed by a value that ends
            // at the character with code 1. For example, an id containing "location=West" followed
            // by that character gives loc "West". The +9 skips the nine characters of "location=".
            userObj v = (userObj)((mainUI)m_parentWnd).oldnode.get();

            String loc = "";
            int startlocation = v.id.indexOf("location=");
            if( startlocation != -1) {
                String delim = "";
                delim = delim + (char)1;
                int endlocation = v.id.indexOf(delim, startlocation + 9);
                // If no terminating character follows, loc stays empty and nothing is preselected.
                if(endlocation != -1)
                    loc = v.id.substring(startlocation + 9, endlocation);
            }

            IOStream io = ((mainUI)m_parentWnd).uiIO;
            // The request is written to the shared uiIO stream and the reply is read at once as an
            // array of hashtables, one per location. Only the first "cn" value of each entry is
            // added.
            io.write("USING Locations LIST");
            Hashtable zones[] = io.readObj();

            if (zones != null && zones.length > 0) {
                for (int i   = 0; i < zones.length; i++) {
                    String []sa = (String [])zones[i].get("cn");
                    if(sa != null && sa[0] != null)
                        m_locChoice.add(sa[0]);
                }

            }

            // The selection happens after the choice has been filled, so the stored location can
            // be found among the added items.
            if(loc.length() != 0) {
                m_locChoice.select(loc);
            }
        }

    }



    //-------------------------itemStateChanged-----------------------------------

    public void itemStateChanged(ItemEvent e) {

        if (e.getSource() == m_typeChoice) {
            // The label is mapped to the same code string that UpdateData uses, so "BIND 8.1.x"
            // gives "2", and any unknown label falls back to "0".
            String vendor = m_typeChoice.getSelectedItem();

            if (vendor.compareTo("Meta IP NT 8.1.x")==0) {
                m_vendStr = "0";
            }
            else if (vendor.compareTo("BIND 4.9.x")==0) {
                m_vendStr = "1";
            }
            else if (vendor.compareTo("BIND 8.1.x")==0) {
                m_vendStr = "2";
            }
            else if (vendor.compareTo("Microsoft")==0) {
                m_vendStr = "3";
            }
            else if (vendor.compareTo("Meta IP UNIX 8.1.x")==0) {
                m_vendStr = "4";
            }
            else if (vendor.compareTo("Meta IP NT 8.2.x")==0) {
                m_vendStr = "5";
            }
            else if (vendor.compareTo("Meta IP UNIX 8.2.x")==0) {
                m_vendStr = "6";
            }
            else
                m_vendStr = "0";

            // Only a DNSSrvSheet parent is told about the new vendor code; any other sheet type is
            // ignored.
            if(m_parentSheet instanceof DNSSrvSheet)
                ((DNSSrvSheet)m_parentSheet).SetVendor(m_vendStr);

        }


    }
    //---------------------------------focusGained--------------------------------

    public void focusGained(FocusEvent e) {
    }

    //--------------------------------focusLost-----------------------------------

    /*
     * when the host name text field loses focus then update the
     * email address with the corresponding host name
     * if there is no domain name then keep the 'blue term' in
     * the domain part of the mail panel.
     */
    public void focusLost(FocusEvent e) {
        Object o = e.getSource();
        if(o == m_nameEdit) {
            // The host name is captured only while m_hostStr is still empty, so later edits of the
            // field do not change it here; UpdateData rereads it.
            if( m_hostStr.length() == 0) {
                m_hostStr = m_nameEdit.getFQDNText();
                //strip of the trailing DOT
                if(m_hostStr.length() > 0 && m_hostStr.charAt(m_hostStr.length() - 1) == '.')
                    m_hostStr = m_hostStr.substring(0, m_hostStr.length()  - 1);
            }
        } else if( o == m_domainEdit) {
            if(m_domStr.length() == 0)
                m_domStr = m_domainEdit.getFQDNText();
        }
        
        if( m_hostStr.length() == 0 || m_domStr.length() ==0)
            return;

        //set the email address
        String emailStr = "dns-admin@" + m_hostStr + "." + m_domStr;
        m_mailPanel.SetAddress(emailStr);
    }

    //---------------------------------UpdateData--------------------------------

    public void UpdateData() {
        // Every field is overwritten from the controls, and any trailing dot is dropped from the
        // host name, as in focusLost.
        m_hostStr = m_nameEdit.getFQDNText();
        if(  m_hostStr.length() > 0 && m_hostStr.charAt(m_hostStr.length() - 1) == '.')
          m_hostStr = m_hostStr.substring(0, m_hostStr.length() - 1);

        m_domStr = m_domainEdit.getFQDNText();

        //update the IP string
        m_ipStr = m_ipPanel.getText();

        //get the email address
        m_emailStr = m_mailPanel.GetAddress();

        //get the comment text and trim it
        m_commentStr = m_commentEdit.getText().trim();

        //get vendor
        String vendor = m_typeChoice.getSelectedItem();

        // This is the same label-to-code table as itemStateChanged. SetData holds the reverse
        // mapping, so all three must change together.
        if (vendor.compareTo("Meta IP NT 8.1.x")==0) {
            m_vendStr = "0";
        }
        else if (vendor.compareTo("BIND 4.9.x")==0) {
            m_vendStr = "1";
        }
        else if (vendor.compareTo("BIND 8.1.x")==0) {
            m_vendStr = "2";
        }
        else if (vendor.compareTo("Microsoft")==0) {
            m_vendStr = "3";
        }
        else if (vendor.compareTo("Meta IP UNIX 8.1.x")==0) {
            m_vendStr = "4";
        }
        else if (vendor.compareTo("Meta IP NT 8.2.x")==0) {
            m_vendStr = "5";
        }
        else if (vendor.compareTo("Meta IP UNIX 8.2.x")==0) {
            m_vendStr = "6";
        }
        else
            m_vendStr = "0";

 
        // Only these four type pairs count: 6 to 4 and 5 to 0 are downgrades, 4 to 6 and 0 to 5
        // are upgrades. m_uiType is the type loaded in SetData, or "" if SetData never ran, which
        // matches no pair. The flags are cleared here first, then set for the current choice.
        bDowngrade = false;
        bUpgrade = false;
        if(m_uiType.equals("6") && m_vendStr.equals("4")) {
            bDowngrade = true;
             return;
        }
  
        if(m_uiType.equals("5") && m_vendStr.equals("0")) {
            bDowngrade = true;
            return;
        }

        if(m_uiType.equals("4") && m_vendStr.equals("6")) {
           bUpgrade = true;
           return;
        }

        if(m_uiType.equals("0") && m_vendStr.equals("5")) {
           bUpgrade = true;
        }
    }
    //--------------------------------checkData------------------------------------

    public boolean checkData() {
        // Calling UpdateData first means that validation, and the upgrade and downgrade flags it
        // sets, reflect the controls as they are now.
        UpdateData();

        // A new dialog is created for each check. Fields are tested in the order host, domain, IP,
        // email, and only the first empty one is reported.
        m_err = new MIErrorDlg(m_parentWnd, "DNS Service Properties", "");

        if(m_hostStr.length() == 0) {
            m_err.SetError("The hostname field cannot be empty");
            m_err.setVisible(true);
            return false;
        }

        if(m_domStr.length() == 0) {
            m_err.SetError("The domain field cannot be empty");
            m_err.setVisible(true);
            return false;
        }

        if(m_ipStr.length() == 0) {
            m_err.SetError("The IP Address field cannot be empty");
            m_err.setVisible(true);
            return false;
        }

        if(m_emailStr.length() == 0) {
            m_err.SetError("The Admin email field cannot be empty");
            m_err.setVisible(true);
            return false;
        }

        return true;
    }

    //-----------------------------SetData---------------------------------------

    public void SetData(Hashtable h) {

     // For a null or empty table nothing changes, so the fields keep their empty-string or null
     // start values and the type choice keeps all seven items.
     if(!(h == null || h.isEmpty())) {
       //get Name value from data Model
        Vector v = (Vector)h.get("cn");
        if(v != null) {
          // Only the first value of each vector is used.
          m_hostStr = (String)v.elementAt(0);
          m_nameEdit.setText(m_hostStr);
          // A loaded host name cannot be edited; the domain and IP fields below are disabled the
          // same way.
          m_nameEdit.setEnabled(false);
        }

        //get Domain name value from data Model
        v = (Vector)h.get("dnsname");
        if(v != null) {
            /*
             * need to parse thru this string, ie. subtract out the
             * cn from it
             */
            m_domStr = (String)v.elementAt(0);
            // dnsname holds the full name, so the host name and its dot are cut off the front. For
            // example, cn "ns1" and dnsname "ns1.example.com" give "example.com". This relies on
            // cn having been read first.
            m_domStr = m_domStr.substring(m_hostStr.length() + 1);
            m_domainEdit.setText(m_domStr);
            m_domainEdit.setEnabled(false);
        }

        //get IPaddress value from data Model
        v = (Vector)h.get("ipaddress");
        if(v != null) {
            m_ipStr = (String)v.elementAt(0);
            m_ipPanel.setText(m_ipStr);
            m_ipPanel.setEnabled(false);
        }

        //get admin email value from data Model
        v = (Vector)h.get("adminemail");
        if(v != null) {
            m_emailStr = (String)v.elementAt(0);
            m_mailPanel.SetAddress(m_emailStr);
        }

        //get comment from data Model
        v = (Vector)h.get("comment");
        if(v != null) {
            m_commentStr = (String)v.elementAt(0);
           m_commentEdit.setText(m_commentStr);
        }

        //get ui-tye from data Model
        v = (Vector)h.get("ui-type");
        if(v != null) {
         // m_uiType keeps the loaded code for UpdateData's upgrade and downgrade comparison. In
         // this branch m_vendStr holds a label, which is used for select. UpdateData or
         // itemStateChanged later replaces it with a code.
         m_uiType = (String)v.elementAt(0);

         if (m_uiType.compareTo("0")==0) {
          m_vendStr = "Meta IP NT 8.1.x";
         }
         else if (m_uiType.compareTo("1")==0) {
            m_vendStr = "BIND 4.9.x";
         }
         else if (m_uiType.compareTo("2")==0) {
            m_vendStr = "BIND 8.1.x";
         }
         else if (m_uiType.compareTo("3")==0) {
            m_vendStr = "Microsoft";
         }
         else if (m_uiType.compareTo("4")==0) {
            m_vendStr = "Meta IP UNIX 8.1.x";
         }
         else if (m_uiType.compareTo("5")==0) {
            m_vendStr = "Meta IP NT 8.2.x";
         }
         else if (m_uiType.compareTo("6")==0) {
            m_vendStr = "Meta IP UNIX 8.2.x";
         }
         else 
            m_vendStr = "Meta IP";

         // For UNIX types 4 and 6 only the two UNIX items remain, and for NT types 0 and 5 only
         // the two NT items. The user can therefore move only between the 8.1.x and 8.2.x items
         // that UpdateData treats as upgrade or downgrade pairs. Any other code disables the
         // choice.
         if(m_uiType.equals("4") || m_uiType.equals("6")) {
            m_typeChoice.remove("BIND 4.9.x");
            m_typeChoice.remove("BIND 8.1.x");
            m_typeChoice.remove("Microsoft");       
            m_typeChoice.remove("Meta IP NT 8.1.x");       
            m_typeChoice.remove("Meta IP NT 8.2.x");       
            m_typeChoice.setEnabled(true);
            m_typeLbl.setEnabled(true);
         } 
         else if(m_uiType.equals("0") || m_uiType.equals("5")) {
            m_typeChoice.remove("BIND 4.9.x");
            m_typeChoice.remove("BIND 8.1.x");
            m_typeChoice.remove("Microsoft");       
            m_typeChoice.remove("Meta IP UNIX 8.1.x");       
            m_typeChoice.remove("Meta IP UNIX 8.2.x");       
            m_typeChoice.setEnabled(true);
            m_typeLbl.setEnabled(true);
         } else {
            m_typeChoice.setEnabled(false);
            m_typeLbl.setEnabled(false);
         }

          m_typeChoice.select(m_vendStr);
          if(m_parentSheet instanceof DNSSrvSheet)
             ((DNSSrvSheet)m_parentSheet).SetVendor(m_uiType);
        }  else {
          //no ui-type in the data model: default to Meta IP NT 8.2.x
          m_uiType = "5";
          m_vendStr = "Meta IP NT 8.2.x";
          m_typeChoice.remove("BIND 4.9.x");
          m_typeChoice.remove("BIND 8.1.x");
          m_typeChoice.remove("Microsoft");       
          m_typeChoice.remove("Meta IP UNIX 8.1.x");       
          m_typeChoice.remove("Meta IP UNIX 8.2.x");       
          m_typeChoice.setEnabled(true);
          m_typeLbl.setEnabled(true);
          m_typeChoice.select(m_vendStr);
          if(m_parentSheet instanceof DNSSrvSheet)
             ((DNSSrvSheet)m_parentSheet).SetVendor(m_uiType);
        }

        String loc;
        // The stored location is selected only if it is non-empty. It can match only items that
        // PopulateLocation has added.
        v = (Vector)h.get("location");
        if(v != null) {
            loc = (String)v.elementAt(0);
            if(loc != null && loc.length() > 0) {
                m_locChoice.select(loc);
            }
        } 

     }
    }

    //-----------------------getCN---------------------------------------

    public String GetCN() {
        return m_hostStr;
    }

    //-----------------------getSrvc-------------------------------------

    public String GetSrvc() {
        // This is the fully qualified service name. For example, "ns1" and "example.com" give
        // "ns1.example.com", the same string that GetData stores as dnsname.
        return m_hostStr + "." + m_domStr;
    }

    //------------------------getIP--------------------------------------

    public String GetIP() {
        return m_ipStr;
    }

    //-----------------------------------checkDowngrade---------------------------

    public boolean checkDowngrade() {
        boolean pass = false;

        // checkData also refreshes bDowngrade through UpdateData, so the test below sees the
        // current choice.
        pass = checkData();
        if(pass) {
         if(bDowngrade) {
           question = new MIYesNoDlg(m_parentWnd, "DNS Server Downgrade",
                "You have chosen to downgrade your DNS Server.  Are you sure you want to do this?"); 
           question.showButton(3, false);
           // QuestionAdapter clears bDowngrade when the dialog closes without selection 1. The
           // result is therefore whatever bDowngrade holds once setVisible returns.
           question.addWindowListener(new QuestionAdapter(this)); 
           question.setVisible(true);
           pass = bDowngrade;
         }
        }
        return pass;
    }

    //-----------------------QuestionAdapter------------------------------------------
    //inner class that handles window Closing for question

    static class QuestionAdapter extends WindowAdapter {
        /**
         * The adapter is a static nested class, so it reaches the page's question, bDowngrade and
         * m_vendStr only through this explicit reference.
         */
        private DNSSrvPropPage page = null;
        public void windowClosing(WindowEvent e) {
            // Any answer other than selection 1 cancels the downgrade. The chosen code is moved
            // back to its 8.2.x partner, "4" to "6" and "0" to "5", so GetData writes the original
            // type.
            if(page.question.GetSelection() != 1) {
              page.bDowngrade = false;    
              if(page.m_vendStr.equals("4")) {
                 page.m_vendStr = "6";
              }
              else if(page.m_vendStr.equals("0")) {
                page.m_vendStr = "5";
              }
           }
        }

        QuestionAdapter(DNSSrvPropPage page) {
            this.page = page;
        }
    }

    //--------------------------------isDowngrade------------------------------------

    public boolean isDowngrade() {
        // This returns the same flag as GetDowngrade.
        return bDowngrade;
    }    

    //--------------------------------checkUpgrade------------------------------------

    public boolean checkUpgrade() {
        boolean pass = false;

        // bUpgrade is set only by UpdateData, so this returns a current answer only after
        // checkData or checkDowngrade has run. The dialog is informational, and the method then
        // always returns true.
        if(  bUpgrade) {
           MIErrorDlg dl = new MIErrorDlg(m_parentWnd, "DNS Server Upgrade", "You have chosen to upgrade to a Meta IP 8.2.x DNS Service which must support the $TTL directive.  This action will change your zone data for this service so that the $TTL value will be your current configuration and the negative cache TTL will be 30 minutes.");
           dl.setVisible(true); 
           pass = true;
        }
        return pass;
    }    

    //------------------------------GetDowngrade--------------------------------------

    public boolean GetDowngrade() {
        return bDowngrade;
    }

    //------------------------------getData---------------------------------------

    public Hashtable GetData() {

        Hashtable hash;
        Vector v;

        // Each value is wrapped in a one-element Vector under the same keys SetData reads. The
        // fields are set only by SetData or UpdateData, so UpdateData should run first.
        hash = new Hashtable();

        //cn
        v = new Vector(1);
        v.addElement(m_hostStr);
        hash.put("cn", v);

        //DOMAIN
        v = new Vector(1);
        // This rebuilds the full name that SetData split apart, for example "ns1" and
        // "example.com" into "ns1.example.com".
        String domainFull = m_hostStr + "." + m_domStr;
        v.addElement(domainFull);
        hash.put("dnsname", v);

        //IP
        v = new Vector(1);
        v.addElement(m_ipStr);
        hash.put("ipaddress", v);

        //admin email
        v = new Vector(1);
        v.addElement(m_emailStr);
        hash.put("adminemail", v);

       //ui-type
        v = new Vector(1);
        v.addElement(m_vendStr);
        hash.put("ui-type", v);

        //comment
        v = new Vector(1);
        v.addElement(m_commentStr);
        hash.put("comment", v);

        //Location
        v = new Vector(1);
        // The location is read straight from the choice rather than from a field, so it reflects
        // the current selection even when the location row is hidden.
        v.addElement(m_locChoice.getSelectedItem());
        hash.put("location", v);
        return hash;
    }

//--------------------DATA MEMEBERS----------------------------------------------

    private Frame m_parentWnd;
    private MIPropSheet m_parentSheet;
    private GridBagLayout m_gb;
    /**
     * This is one mutable constraints object that AddDataPanel reuses for every control.
     */
    private GridBagConstraints m_const;

    //UI COMPONENTS
    private MILabel m_nameLbl;
    private MILabel m_domainLbl;
    private MILabel m_ipLbl;
    private MILabel m_mailLbl;
    private MILabel m_typeLbl;
    private MILabel m_commentLbl;
    private MITextField m_nameEdit;
    private MITextField m_domainEdit;
    private MITextField m_commentEdit;
    private MIChoice m_typeChoice;
    private MIEMailPanel m_mailPanel;
    private MIIPPanel m_ipPanel;

    //Location
    private MILabel m_locLbl;
    /**
     * This stays hidden and empty unless productSerial is 3, when PopulateLocation fills it.
     */
    protected MIChoice m_locChoice;

    //need mainUI handle
    private mainUI mui;

    private String m_domStr;
    private String m_emailStr;
    private String m_commentStr;

    /**
     * This holds the host name without a trailing dot; GetCN, GetSrvc and GetData return it.
     */
    protected String m_hostStr;
    protected String m_ipStr;
    /**
     * This normally holds a type code from "0" to "6". After SetData it briefly holds a label
     * until UpdateData or itemStateChanged maps it back to a code.
     */
    protected String m_vendStr;

    //track downgrades
    protected String m_uiType = "";
    /**
     * Both flags are recomputed by each UpdateData call. bDowngrade can also be cleared by
     * QuestionAdapter.
     */
    protected boolean bDowngrade = false;
    protected boolean bUpgrade = false;
    /**
     * This is the confirmation dialog from checkDowngrade, kept in a field so that QuestionAdapter
     * can read its selection.
     */
    protected MIYesNoDlg question;
    private MIErrorDlg m_err;
}
