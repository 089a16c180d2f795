/*
 * Provides an editing panel for a LOC resource record: latitude and longitude in degrees, minutes
 * and seconds with a hemisphere choice, plus altitude, footprint size, horizontal and vertical
 * precision, and a free comment. SetData splits an existing value string into these fields.
 * checkData checks the fields, then builds the name into m_nameStr and the value string into
 * m_valStr; GetName and GetValue only return those results, so checkData has to run first. SetInfo
 * and SetHost redraw the header label from the zone and host parts. The host button asks the
 * parent sheet to show its right panel and stays disabled until EnableSelect is called.
 */
import COM.zenvenix.ui.containers.NdBorderPanel;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

public class LOCRecProps extends NdBorderPanel implements ActionListener {

  /**
   * Hold checkData's output for GetName and GetValue. Both stay null until checkData first runs,
   * and a failed check can leave a partial value in m_valStr.
   */
  private String         m_nameStr;
  private String         m_valStr;
  private GridBagLayout  m_gb;
  /**
   * This one constraints object is reused for every component. GridBagLayout.setConstraints stores
   * a copy, so each setting carries over to later components until it is changed, which makes the
   * order of assignments in the constructor significant.
   */
  private GridBagConstraints m_const;
  private MIMultiLabel   m_descLbl;
  private MILabel        m_hostLbl;
  private MILabel        m_domLbl;
  private MILabel        m_cmtLbl;
  private MILabel        m_recLbl;
  private MILabel        m_latLbl;
  private MILabel        m_latdegLbl;
  private MILabel        m_latminLbl;
  private MILabel        m_latsecLbl;
  private MITextField    m_latdegEdit;
  private MITextField    m_latminEdit;
  private MITextField    m_latsecEdit;
  private MITextField    m_cmtEdit;
  private MIChoice       m_latlocChoice;
  private MILabel        m_longLbl;
  private MILabel        m_longdegLbl;
  private MILabel        m_longminLbl;
  private MILabel        m_longsecLbl;
  private MITextField    m_longdegEdit;
  private MITextField    m_longminEdit;
  private MITextField    m_longsecEdit;
  private MIChoice       m_longlocChoice;
  private MILabel        m_altLbl;
  private MILabel        m_metLbl;
  private MITextField    m_altEdit;
  private MILabel        m_locLbl;
  private MILabel        m_horizLbl;
  private MILabel        m_vertLbl;
  private MILabel        m_precLbl;
  private MITextField    m_locEdit;
  private MITextField    m_horizEdit;
  private MITextField    m_vertEdit;
 
  // other data members
  private Frame m_parentWnd;
  private DNSRRSheet m_parentDlg;
  private String m_zonename;
  /**
   * Host part of the record name. While it is null the label shows "*" in front of the zone and
   * GetName returns "*".
   */
  private String m_recName;
  private MILabel m_locMeter;
  private MILabel m_horizMeter;
  private MILabel m_vertMeter;
  /**
   * Created only when the constructor receives a null record name; otherwise it stays null.
   */
  private MIButton m_hostBtn;  // user clicks to show the host selection panel

  /**
   * Constructor for class LOCRecProps.
   * @parent  The parent frame for this dialog.
   * @recName The record name for this record
   **/
  public LOCRecProps(Frame parent, MIPropSheet parentDlg, String recName) {
    m_parentWnd  = parent;
    // The cast lets actionPerformed call ShowRightPanel. A sheet of another type makes the
    // constructor throw ClassCastException, while a null sheet passes the cast.
    m_parentDlg  = (DNSRRSheet)parentDlg;
    m_recName = recName;
    // The zone starts empty, so the header reads "*.." or "name.." until SetInfo supplies the real
    // zone.
    m_zonename   = "";

    // Initialize the grid bag layout
    m_gb         = new GridBagLayout();
    m_const      = new GridBagConstraints();
    this.setLayout(m_gb);
    this.setLabel("LOC Resource Properties", 4);
    this.setLabelFont( dfInfo.DEF_FONT );

    // Add description
    m_descLbl = new MIMultiLabel("LOC is a resource used to publish physical location "+
                   "for a particular host.", 3);
    // The description takes a whole row by itself, stretched horizontally.
    m_const.gridwidth   = GridBagConstraints.REMAINDER;
    m_const.gridheight  = 1;
    m_const.weightx     = 1.0;
    m_const.weighty     = 0.0;
    m_const.anchor      = GridBagConstraints.WEST;
    m_const.fill        = GridBagConstraints.HORIZONTAL;
    m_const.insets      = new Insets(0,0,0,0);
    m_gb.setConstraints(m_descLbl,m_const);
    this.add(m_descLbl);

    // Add host label
    m_hostLbl  = new MILabel("Host");
    m_const.insets      = new Insets(0,0,2,0);
    m_const.gridwidth   = 3;
    m_gb.setConstraints(m_hostLbl,m_const);
    this.add(m_hostLbl);
    
    // Add record name label
    m_recLbl   = new MILabel("");
    m_recLbl.setFont(dfInfo.DEF_BOLD_FONT);
    // With no host yet, the name label shares its row with the select button; with a host, the
    // label takes the whole row.
    if (m_recName == null) {
      m_recLbl.setText("*." + m_zonename + ".");
      m_const.insets      = new Insets(0,0,2,10);  // reserve space for 'Select...' button
      // Seven columns for the label, leaving the rest of the row to the button that follows.
      m_const.gridwidth   = 7;
      m_gb.setConstraints(m_recLbl,m_const);
      this.add(m_recLbl);
      // add host select button
      m_hostBtn = new MIButton("Select Host >>");
      m_hostBtn.addActionListener(this);
      m_const.anchor      = GridBagConstraints.EAST;
      m_const.gridwidth   = GridBagConstraints.REMAINDER;
      // NONE keeps the button at its preferred width, and the EAST anchor pins it to the right
      // edge.
      m_const.fill        = GridBagConstraints.NONE;
      m_const.insets      = new Insets(0,5,2,5);
      m_gb.setConstraints(m_hostBtn, m_const);
      this.add(m_hostBtn);
    }
    else {
      m_recLbl.setText(m_recName + "." + m_zonename + ".");
      m_const.insets      = new Insets(0,0,2,0);
      m_const.gridwidth   = GridBagConstraints.REMAINDER;
      m_gb.setConstraints(m_recLbl,m_const);
      this.add(m_recLbl);
    }
      
    // Add lattitude entry
    m_latLbl   = new MILabel("Lattitude");
    // Restores the fill and anchor that the button branch may have changed, since m_const carries
    // them into this row.
    m_const.fill        = GridBagConstraints.HORIZONTAL;
    m_const.anchor      = GridBagConstraints.WEST;
    m_const.insets      = new Insets(0,0,2,0);
    // Both coordinate rows use the same column pattern: label 3 wide, then a 2-wide field and a
    // 1-wide unit label for each of degrees, minutes and seconds, then the hemisphere choice ends
    // the row. The right inset of 3 on each unit label separates it from the next field.
    m_const.gridwidth   = 3;
    m_gb.setConstraints(m_latLbl,m_const);
    this.add(m_latLbl);

    m_latdegEdit  = new MITextField(3);
    m_latdegEdit.setTextType( 2 );
    m_latdegEdit.setText("0");
    m_const.gridwidth   = 2;
    m_gb.setConstraints(m_latdegEdit,m_const);
    this.add(m_latdegEdit);

    m_latdegLbl  = new MILabel("Deg");
    m_const.gridwidth   = 1;
    m_const.insets      = new Insets(0,0,2,3);
    m_gb.setConstraints(m_latdegLbl,m_const);
    this.add(m_latdegLbl);

    m_latminEdit  = new MITextField(3);
    m_latminEdit.setTextType( 2 );
    m_latminEdit.setText("0");
    m_const.gridwidth   = 2;
    m_const.insets      = new Insets(0,0,2,0);
    m_gb.setConstraints(m_latminEdit,m_const);
    this.add(m_latminEdit);

    m_latminLbl  = new MILabel("Min");
    m_const.gridwidth   = 1;
    m_const.insets      = new Insets(0,0,2,3);
    m_gb.setConstraints(m_latminLbl,m_const);
    this.add(m_latminLbl);

    m_latsecEdit  = new MITextField(3);
    m_latsecEdit.setTextType( 2 );
    m_latsecEdit.setText("0");
    m_const.gridwidth   = 2;
    m_const.insets      = new Insets(0,0,2,0);
    m_gb.setConstraints(m_latsecEdit,m_const);
    this.add(m_latsecEdit);

    m_latsecLbl  = new MILabel("Sec");
    m_const.gridwidth   = 1;
    m_const.insets      = new Insets(0,0,2,3);
    m_gb.setConstraints(m_latsecLbl,m_const);
    this.add(m_latsecLbl);

    // Choice order matters only for display; SetData and checkData select and compare the items by
    // their text.
    m_latlocChoice= new MIChoice();
    m_latlocChoice.add("North");
    m_latlocChoice.add("South");
		// REMAINDER closes the latitude row so the longitude label starts a new one.
		m_const.gridwidth   = GridBagConstraints.REMAINDER;
    m_const.insets      = new Insets(0,0,2,0);
    m_gb.setConstraints(m_latlocChoice,m_const);
    this.add(m_latlocChoice);

    // Add longitude entry
    m_longLbl  = new MILabel("Longitude");
    m_const.gridwidth   = 3;
    m_gb.setConstraints(m_longLbl,m_const);
    this.add(m_longLbl);
    
    m_longdegEdit  = new MITextField(3);
    m_longdegEdit.setTextType( 2 );
    m_longdegEdit.setText("0");
    m_const.gridwidth   = 2;
    m_gb.setConstraints(m_longdegEdit,m_const);
    this.add(m_longdegEdit);

    m_longdegLbl  = new MILabel("Deg");
    m_const.gridwidth   = 1;
    m_const.insets      = new Insets(0,0,2,3);
    m_gb.setConstraints(m_longdegLbl,m_const);
    this.add(m_longdegLbl);

    m_longminEdit  = new MITextField(3);
    m_longminEdit.setTextType( 2 );
    m_longminEdit.setText("0");
    m_const.gridwidth   = 2;
    m_const.insets      = new Insets(0,0,2,0);
    m_gb.setConstraints(m_longminEdit,m_const);
    this.add(m_longminEdit);

    m_longminLbl  = new MILabel("Min");
    m_const.gridwidth   = 1;
    m_const.insets      = new Insets(0,0,2,3);
    m_gb.setConstraints(m_longminLbl,m_const);
    this.add(m_longminLbl);

    m_longsecEdit  = new MITextField(3);
    m_longsecEdit.setTextType(2);
    m_longsecEdit.setText("0");
    m_const.gridwidth   = 2;
    m_const.insets      = new Insets(0,0,2,0);
    m_gb.setConstraints(m_longsecEdit,m_const);
    this.add(m_longsecEdit);

    m_longsecLbl  = new MILabel("Sec");
    m_const.gridwidth   = 1;
    m_const.insets      = new Insets(0,0,2,3);
    m_gb.setConstraints(m_longsecLbl,m_const);
    this.add(m_longsecLbl);

    m_longlocChoice= new MIChoice();
    m_longlocChoice.add("East");
    m_longlocChoice.add("West");
		m_const.gridwidth   = GridBagConstraints.REMAINDER;
    m_const.insets      = new Insets(0,0,2,0);
    m_gb.setConstraints(m_longlocChoice,m_const);
    this.add(m_longlocChoice);

    m_altLbl   = new MILabel("Altitude");
    m_const.gridwidth   = 3;
    // The altitude label spans two rows with a NORTH anchor, so it also sits beside the
    // Locus/Horizontal/Vertical heading row below.
    m_const.gridheight  = 2;
    m_const.anchor      = GridBagConstraints.NORTH;
    m_gb.setConstraints(m_altLbl, m_const);
    this.add(m_altLbl);

    m_altEdit  = new MITextField(10);
    m_altEdit.setTextType(2);
    m_altEdit.setText("0");
    m_const.gridwidth   = 8;
    // Height goes back to one so every later cell takes a single row.
    m_const.gridheight  = 1;
    m_const.anchor      = GridBagConstraints.CENTER;
    m_gb.setConstraints(m_altEdit,m_const);
    this.add(m_altEdit);

    m_metLbl  = new MILabel("meters");
		m_const.gridwidth   = GridBagConstraints.REMAINDER;
    m_gb.setConstraints(m_metLbl,m_const);
    this.add(m_metLbl);
    
    m_locLbl  = new MILabel("Locus");
    m_const.gridwidth   = 3;
    // A fixed column 4 places the Locus heading over the size field, which is also put at column 4
    // in the next row.
    m_const.gridx       = 4;
    m_gb.setConstraints(m_locLbl, m_const);
    this.add(m_locLbl);

    m_horizLbl  = new MILabel("Horizontal");
    m_const.gridwidth   = 4;
    // RELATIVE resumes placing each component after the previous one.
    m_const.gridx       = GridBagConstraints.RELATIVE;
    m_gb.setConstraints(m_horizLbl, m_const);
    this.add(m_horizLbl);

    m_vertLbl  = new MILabel("Vertical");
		m_const.gridwidth   = GridBagConstraints.REMAINDER;
    m_gb.setConstraints(m_vertLbl, m_const);
    this.add(m_vertLbl);
    
    m_precLbl  = new MILabel("Precision");
    m_const.gridwidth   = 3;
    // Column 0 restarts the precision row at the left. The value stays fixed until the size field
    // sets column 4 and its meters label sets RELATIVE again.
    m_const.gridx       = 0;
    m_gb.setConstraints(m_precLbl, m_const);
    this.add(m_precLbl);

    m_locEdit  = new MITextField(5);
    m_locEdit.setTextType(2);
    m_locEdit.setText("0");
    m_const.gridwidth   = 2;
    m_const.gridx       = 4;
    m_gb.setConstraints(m_locEdit, m_const);
    this.add(m_locEdit);
    
    m_locMeter  = new MILabel("meters");
    m_const.gridwidth   = 1;
    m_const.gridx       = GridBagConstraints.RELATIVE;
    m_gb.setConstraints(m_locMeter, m_const);
    this.add(m_locMeter);
    
    m_horizEdit  = new MITextField(5);
    m_horizEdit.setTextType(2);
    m_horizEdit.setText("0");
    m_const.gridwidth   = 3;
    m_gb.setConstraints(m_horizEdit, m_const);
    this.add(m_horizEdit);
    
    m_horizMeter  = new MILabel("meters");
    m_const.gridwidth   = 1;
    m_gb.setConstraints(m_horizMeter, m_const);
    this.add(m_horizMeter);
    
    m_vertEdit  = new MITextField(5);
    m_vertEdit.setTextType(2);
    m_vertEdit.setText("0");
    m_const.gridwidth   = 3;
    m_gb.setConstraints(m_vertEdit, m_const);
    this.add(m_vertEdit);
    
    m_vertMeter  = new MILabel("meters");
		m_const.gridwidth   = GridBagConstraints.REMAINDER;
    m_gb.setConstraints(m_vertMeter, m_const);
    this.add(m_vertMeter);

    // Add comment fields
    m_cmtLbl  = new MILabel("Comment");
    // Larger top and bottom insets set the comment row apart from the precision fields.
    m_const.insets      = new Insets(5,0,5,0);
    m_const.gridwidth   = 3;
    m_gb.setConstraints(m_cmtLbl,m_const);
    this.add(m_cmtLbl);
    m_cmtEdit = new MITextField(20);
		m_const.gridwidth   = GridBagConstraints.REMAINDER;
    m_gb.setConstraints(m_cmtEdit,m_const);
    this.add(m_cmtEdit);
  }

  public void actionPerformed(ActionEvent ev) {
    // Only the host button is handled. Disabling it prevents a second request while the panel is
    // shown, until EnableSelect turns it back on.
    if (ev.getSource() == m_hostBtn) {
      if (m_parentDlg != null) {
        m_parentDlg.ShowRightPanel( true );
        m_hostBtn.setEnabled( false );
      }
    }
  }

  /**
   * Uses m_hostBtn, which the constructor creates only when it received a null record name.
   */
  public void EnableSelect() {
    m_hostBtn.setEnabled(true);
  }

  /**
   * Public method to set the host name of the record.
   */
  public void SetHost(String recName) {
    m_recName    = recName;
    String domName = "";
    // Zone names longer than 24 characters are cut to their first 22 and followed by "..." with no
    // trailing dot. A 30-character zone shows 22 characters plus "...", while a 10-character zone
    // shows in full with a final dot.
    if (m_zonename.length() > 24) {
      domName = m_zonename.substring(0, 22) + "...";
    } 
    else {
      domName = m_zonename + ".";
    }
    m_recLbl.setText(m_recName + "." + domName);    
  }

  /**
   * Public method to set the zone name that the record must belong to.
   */
  public void SetInfo(String zoneName) {
    // Keeps the current host part and only redraws the label, showing "*" while no host has been
    // chosen.
    m_zonename    = zoneName;
    String domName = "";
    if (m_zonename.length() > 24) {
      domName = m_zonename.substring(0, 22) + "...";
    } 
    else {
      domName = m_zonename + ".";
    }
    if (m_recName == null) {
      m_recLbl.setText("*." + domName);
    } 
    else {
      m_recLbl.setText(m_recName + "." + domName);
    }
  }

  /**
   * Set the name and zone information for this record.
   * @zoneName The zone in which the record belongs.
   * @recName The name associated with this record.
   */
  public void SetInfo(String zoneName, String recName) {
    // Sets both name parts at once; the label uses the same truncation as SetHost.
    m_zonename    = zoneName;
    m_recName     = recName;
    String domName = "";
    if (m_zonename.length() > 24) {
      domName = m_zonename.substring(0, 22) + "...";
    } 
    else {
      domName = m_zonename + ".";
    }
    m_recLbl.setText(m_recName + "." + domName);
  }

  /** 
   * Set the record with the given data set.
   * @data The data elements for the record.
   * <br>
   * data[0]   The Name of the record
   * <br>
   * data[2]   The data value for this record
   * <br>
   * <br>
   * Where data[2] is broken down into the following sub-elements:
   * Latitude and longatude are in the form of (d1 m1 s1 {N|S} d2 m2 s2 {E|W})
   * Altitude is in the form of (alt m)
   * Footprint Size is in the form of (size m)
   * Horizontal Precision is in the form of (precision m)
   * Vertical Precision is in the form of (precision m)
   */
  public void SetData(String[] data) {
    // Arrays shorter than three leave the page unchanged. data[1] is never read.
    if (data.length >= 3) {
      // grab the name and set it accordingly.
      String nam = data[0];
      int ind = nam.indexOf( m_zonename );
      if ((ind != -1) && (ind != 0)) {
        nam = nam.substring(0,ind-1);
      }
      m_recName = nam;
      m_recLbl.setText(nam + "." + m_zonename + ".");

      // grab the comment out of the data field.
      String cmt  = "";
      String tmp  = data[2];
      // Character 6 separates the value from the comment, matching the separator that checkData
      // appends. The caller's data[2] is overwritten with only the value part.
      String ctrl = String.valueOf( (char)6 );
      int tmpind  = tmp.indexOf( ctrl );
      if (tmpind != -1) {
        data[2] = tmp.substring(0,tmpind);
        cmt     = tmp.substring(tmpind+1);
      }
      if (cmt.length() > 0) {
        m_cmtEdit.setText( cmt );
      }

      // grab the lattitude data
      StringTokenizer stk = new StringTokenizer(data[2], " ");
      int cnt = 0;
      // Non-letter tokens fill degrees, minutes and seconds in turn; an N or S token picks the
      // hemisphere and ends the loop. For "42 21 N ...", degrees become 42, minutes 21, and
      // seconds keep their previous text.
      while ((cnt < 4) && stk.hasMoreTokens()) {
        String tmptok = stk.nextToken();
        if ((tmptok.compareTo("N") != 0) && (tmptok.compareTo("S") != 0)) {
          switch (cnt) {
            case 0: m_latdegEdit.setText(tmptok);
                    break;
            case 1: m_latminEdit.setText(tmptok);
                    break;
            case 2: m_latsecEdit.setText(tmptok);
                    break;
          }
          cnt++;
        }
        else {
          if (tmptok.compareTo("N") == 0) {
            m_latlocChoice.select( "North" );
          } 
          else {
            m_latlocChoice.select( "South" );
          }
          break;
        }
      }

      // grab the longatitude data
      if (stk.hasMoreTokens()) {
        cnt = 0;
        while ((cnt < 4) && stk.hasMoreTokens()) {
          String tmptok = stk.nextToken();
          // Mirrors the latitude loop, with W or E ending it and choosing West or East.
          if ((tmptok.compareTo("W") != 0) && (tmptok.compareTo("E") != 0)) {
            switch (cnt) {
              case 0: m_longdegEdit.setText(tmptok);
                      break;
              case 1: m_longminEdit.setText(tmptok);
                      break;
              case 2: m_longsecEdit.setText(tmptok);
                      break;
            }
            cnt++;
          }
          else {
            if (tmptok.compareTo("W") == 0)  {
              m_longlocChoice.select( "West" );
            }
            else {
              m_longlocChoice.select( "East" );
            }
            break;
          }
        }
      }
      else {
        return;
      }

      //grab the altitude portion 
      if (stk.hasMoreTokens()) {
        String tmptok = stk.nextToken();
        // Cuts off a lowercase or uppercase unit and everything after it: "-24.5m" becomes
        // "-24.5". A token with no unit is used whole.
        int metind1 = tmptok.indexOf("m");
        if (metind1 == -1) 
          metind1 = tmptok.indexOf("M");
        if (metind1 == -1) 
          metind1 = tmptok.length();
        m_altEdit.setText(tmptok.substring(0, metind1) );
      }
      else {
        return;
      }

      // grab the next element of footprint size
      if (stk.hasMoreTokens()) {
        // The footprint size goes into the Locus field.
        String tmptok = stk.nextToken();
        int metind1 = tmptok.indexOf("m");
        if (metind1 == -1) 
          metind1 = tmptok.indexOf("M");
        if (metind1 == -1) 
          metind1 = tmptok.length();
        m_locEdit.setText(tmptok.substring(0, metind1));
      }
      else {
        return;
      }

      // grab the next element of the horizontal precision
      if (stk.hasMoreTokens()) {  
        String tmptok = stk.nextToken();
        int metind1 = tmptok.indexOf("m");
        if (metind1 == -1) {
          metind1 = tmptok.indexOf("M");
        }
        if (metind1 == -1) {
          metind1 = tmptok.length();
        }
        m_horizEdit.setText(tmptok.substring(0, metind1));
      }
      else {
        return;
      }
      
      // grab the next element of vertical precision
      if (stk.hasMoreTokens()) {  
        String tmptok = stk.nextToken();
        int metind1 = tmptok.indexOf("m");
        if (metind1 == -1) {
          metind1 = tmptok.indexOf("M");
        }
        if (metind1 == -1) {
          metind1 = tmptok.length();
        }
        m_vertEdit.setText(tmptok.substring(0, metind1));
      }
      else {
        return;
      }
      // All six parts were read. Any tokens beyond the vertical precision are ignored.
      return;
    }
  }

  /**
   * Reset the page to default values
   */ 
  public void ResetPage() {
    // Clears only the text fields. The hemisphere choices, the record name and the header label
    // keep their current state.
    m_latdegEdit.setText("0");
    m_latminEdit.setText("0");
    m_latsecEdit.setText("0");

    m_longdegEdit.setText("0");
    m_longminEdit.setText("0");
    m_longsecEdit.setText("0");

    m_altEdit.setText("0");

    m_locEdit.setText("0");
    m_horizEdit.setText("0");
    m_vertEdit.setText("0");

    m_cmtEdit.setText("");
  }

  /**
   * Method to check the invalid data and pop up an error dialog to
   * user when the data is incomplete or improper for a LOC record type.
   */
  public boolean checkData() {
    // The dialog is created up front but shown only for the first incomplete field found, after
    // which the method returns false.
    MIErrorDlg edlg = new MIErrorDlg(m_parentWnd, "LOC Record Error", "");
    // A null host becomes "*", matching the label shown when no host is selected.
    if (m_recName == null) {
      m_nameStr = "*";
    }
    else {
      m_nameStr = m_recName;
    }

    // Check for latitude data
    String latdeg = m_latdegEdit.getText().trim();
    String latmin = m_latminEdit.getText().trim();
    String latsec = m_latsecEdit.getText().trim();
    String latloc = m_latlocChoice.getSelectedItem();

    // The check covers only blank fields; content is copied into the value as typed.
    if ((latdeg.length() == 0) || (latmin.length() == 0) || (latsec.length() == 0)) {
      edlg.SetError( "The " + "Lattitude" + " for the " + "LOC" +
                                               " record is incomplete" );
      edlg.setVisible(true);
      return false;
    }

    // Each part is followed by a space. North, West, altitude -24 and size 30 give "42 21 54 N 71
    // 6 18 W -24m 30m ", so the value ends in a space unless a comment follows.
    m_valStr = latdeg + " " + latmin + " " + latsec + " ";
    if (latloc.compareTo( "North" ) == 0) {
      m_valStr = m_valStr + "N ";
    }
    else {
      m_valStr = m_valStr + "S ";
    }
    
    // Check for longitude data
    String longdeg= m_longdegEdit.getText().trim();
    String longmin= m_longminEdit.getText().trim();
    String longsec= m_longsecEdit.getText().trim();
    String longloc= m_longlocChoice.getSelectedItem();

    if ((longdeg.length() == 0) || (longmin.length() == 0) || (longsec.length() == 0)) {
      edlg.SetError( "The " + "Longitude" + " for the " + "LOC" +
                                               " record is incomplete" );
      edlg.setVisible(true);
      return false;
    }

    m_valStr = m_valStr + longdeg + " " + longmin + " " + longsec + " ";
    if (longloc.compareTo( "East" ) == 0) {
      m_valStr = m_valStr + "E ";
    }
    else {
      m_valStr = m_valStr + "W ";
    }
    
    // Grab altitude data
    String alt = m_altEdit.getText().trim();
    if ((alt.length() == 0)) {
      edlg.SetError( "The " + "Altitude" + " for the " + "LOC" +
                                               " record is incomplete" );
      edlg.setVisible(true);
      return false;
    }
    // The "m" unit is appended here; SetData strips it off again when reading a value.
    m_valStr = m_valStr + alt + "m ";

    // Check for footprint size data
    String locus   = m_locEdit.getText().trim();
    
    // The size and the two precisions are optional, but a precision needs the size before it. A
    // blank field adds nothing to the value.
    if ((locus.length() == 0) && ((m_horizEdit.getText().trim().length() != 0) ||
                                  (m_vertEdit.getText().trim().length() != 0))) {
      edlg.SetError( "The " + "Footprint Size" + " for the " + "LOC" +
                                               " record is incomplete" );
      edlg.setVisible(true);
      return false;
    }
    // A blank size is left out entirely, which the check above allows only when both precisions
    // are blank too.
    if (locus.length() != 0) {
      m_valStr = m_valStr + locus + "m ";
    }

    // Check for horizontal precision size data
    String horiz   = m_horizEdit.getText().trim();
    
    // The horizontal precision is written before the vertical one, the order SetData reads them
    // back in.
    if (horiz.length() != 0) {
      m_valStr = m_valStr + horiz + "m ";
    }

    // Check for vertical precision size data
    String vert   = m_vertEdit.getText().trim();
    
    if (vert.length() != 0) {
      m_valStr = m_valStr + vert + "m ";
    }

    // grab the comment
    String cmt = m_cmtEdit.getText().trim();
    if (cmt.length() > 0) {
      // The separator lets SetData split the comment off again. Commas become semicolons, so
      // "roof, north side" is stored as "roof; north side".
      char separator = ((char)6);
      cmt = cmt.replace(',',';');
      m_valStr = m_valStr + separator + cmt;
    }
    // On success m_valStr holds the complete value and m_nameStr the host part, both ready for
    // GetValue and GetName.
    return true;
  }

  /**
   * Get the name set by checkData; "*" when no host was selected.
   */
  public String GetName() {
    return m_nameStr;
  }

  /**
   * Get the record value built by checkData.
   */
  public String GetValue() {
    return m_valStr;
  }

}
