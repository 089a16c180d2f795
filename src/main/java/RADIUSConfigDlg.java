import java.awt.BorderLayout;
import java.awt.CheckboxGroup;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Lets the user configure RADIUS options.
 * 
*/
public class RADIUSConfigDlg extends MIDialog implements ActionListener, ItemListener{
  private Frame m_parentWnd;
  private Panel m_dataPnl;
  private GridBagLayout m_gb;  // GridBag LayoutManager
  private GridBagConstraints m_const;  // GridBag LayoutManager constraints
  private RADIUSAttrib m_option;  // Contains data and descriptive information for a single attribute or vendor specific sub-attribute
  private int m_optType;
  private boolean m_bShowList;

  private MIMultiLabel m_optDesc; // Attribute or sub-attribute's description
  private MILabel m_optTitle; // Attribute or sub-attribute's name
  private MITextField m_optEdit; // data for string or int types
  private MIIPPanel m_optAddr; // data for mask/address types
  private MIChoice m_optChoice;
  private MICheckbox m_selRadio,  m_usrRadio,  m_defRadio;
  private CheckboxGroup m_optGrp;
  private MIButton m_addBtn,  m_delBtn;
  private MIList m_itemList;
  private MIErrorDlg m_err;

  /**
   * Creates the dialog for the given attribute.
   * 
   */
  public RADIUSConfigDlg(Frame pParent, String pTitle,
    boolean pModal, RADIUSAttrib pOption) {
    super(pParent, pTitle, pModal);

    m_parentWnd = pParent;
    m_option = pOption;
    // BuildDataPanel must run before SetPanelData, because it creates the components and sets
    // m_bShowList and m_optType, which SetPanelData depends on. The panel is handed to the dialog
    // only once it is filled.
    BuildDataPanel();
    SetPanelData();
    super.AddDataPanel(m_dataPnl);
  }

  /**
   * Creates a modal dialog for the given attribute.
   * 
   */
  public RADIUSConfigDlg(Frame pParent, String pTitle, RADIUSAttrib pOption) {
    super(pParent, pTitle, true);

    m_parentWnd = pParent;
    m_option = pOption;
    BuildDataPanel();
    SetPanelData();
    super.AddDataPanel(m_dataPnl);
  }

  /**
   * Creates a modal dialog with the default title for the given attribute.
   * 
   */
  public RADIUSConfigDlg(Frame pParent, RADIUSAttrib pOption) {
    super(pParent, "RADIUS Option Configuration", true);

    m_parentWnd = pParent;
    m_option = pOption;
    BuildDataPanel();
    SetPanelData();
    super.AddDataPanel(m_dataPnl);
  }

  /**
   * Adds MIChoice components to MIDialog
   * 
   */
  private void AddChoiceComps() {
    m_optChoice = new MIChoice();
    Vector items = m_option.GetChoices();
    for(int i = 0;i < items.size();i++)
      m_optChoice.add((String)items.elementAt(i));
    if(!m_bShowList)
      m_const.insets = new Insets(1, 15, 15, 15);
    else
      m_const.insets = new Insets(1, 15, 5, 15);
    m_const.fill = GridBagConstraints.NONE;
    m_const.anchor = GridBagConstraints.WEST;
    m_gb.setConstraints(m_optChoice, m_const);
    m_dataPnl.add(m_optChoice);
  }

  /**
   * Adds MICheckbox and MIIPPanel components to MIDialog
   * 
   */
  private void AddIpComps() {
    m_optGrp = new CheckboxGroup();
    // The define radio is always created, even when there are no radios to show. This keeps the
    // group's selection non-null, so with no radios the address field is always the value that
    // gets read and saved.
    m_defRadio = new MICheckbox("Define IP Address", m_optGrp, true);
    m_defRadio.addItemListener(this);
    // add the define ip address radio button
    if(m_option.GetNumRadios() > 0) {
      m_const.insets = new Insets(1, 15, 1, 15);
      m_const.fill = GridBagConstraints.HORIZONTAL;
      m_const.anchor = GridBagConstraints.WEST;
      m_gb.setConstraints(m_defRadio, m_const);
      m_dataPnl.add(m_defRadio);
    }
    // add the address component
    m_optAddr = new MIIPPanel(false);
    m_const.insets = new Insets(1, 30, 3, 15);
    m_gb.setConstraints(m_optAddr, m_const);
    m_dataPnl.add(m_optAddr);
    // add the selected radio button
    if(m_option.GetNumRadios() == 1) {
      m_selRadio = new MICheckbox(m_option.GetRadioName(0), m_optGrp, false);
      m_selRadio.addItemListener(this);
      if(!m_bShowList)
        m_const.insets = new Insets(2, 15, 15, 15);
      else
        m_const.insets = new Insets(2, 15, 5, 15);
      m_gb.setConstraints(m_selRadio, m_const);
      m_dataPnl.add(m_selRadio);
    } else if(m_option.GetNumRadios() == 2) {
      m_selRadio = new MICheckbox(m_option.GetRadioName(0), m_optGrp, false);
      m_selRadio.addItemListener(this);
      m_const.insets = new Insets(2, 15, 3, 15);
      m_gb.setConstraints(m_selRadio, m_const);
      m_dataPnl.add(m_selRadio);
      // add the user radio button
      m_usrRadio = new MICheckbox(m_option.GetRadioName(1), m_optGrp, false);
      m_usrRadio.addItemListener(this);
      if(!m_bShowList)
        m_const.insets = new Insets(2, 15, 15, 15);
      else
        m_const.insets = new Insets(2, 15, 5, 15);
      m_gb.setConstraints(m_usrRadio, m_const);
      m_dataPnl.add(m_usrRadio);
    }
  }

  /**
   * Adds one MIIPPanel to MIDialog
   * 
   */
  private void AddMaskComps() {
    m_optAddr = new MIIPPanel(true);
    if(!m_bShowList)
      m_const.insets = new Insets(1, 15, 15, 15);
    else
      m_const.insets = new Insets(1, 15, 5, 15);
    m_const.fill = GridBagConstraints.HORIZONTAL;
    m_const.anchor = GridBagConstraints.WEST;
    m_gb.setConstraints(m_optAddr, m_const);
    m_dataPnl.add(m_optAddr);
  }

  /**
   * Adds one MITextField component to the MIDialog
   * 
   */
  private void AddIntComps() {
    String optName = m_optTitle.getText();
    // The current title is read and the type tag is appended to it.
    m_optTitle.setText(optName + "   (NUMBER)");
    m_optEdit = new MITextField(15);
    m_optEdit.setTextType(2);

    if(!m_bShowList)
      m_const.insets = new Insets(1, 15, 15, 15);
    else
      m_const.insets = new Insets(1, 15, 5, 15);
    m_const.fill = GridBagConstraints.NONE;
    m_const.anchor = GridBagConstraints.WEST;
    m_gb.setConstraints(m_optEdit, m_const);
    m_dataPnl.add(m_optEdit);
  }

  /**
   * Adds one MITextField component to the MIDialog
   * 
   */
  private void AddStringComps() {
    String optName = m_optTitle.getText();
    m_optTitle.setText(optName + "   (STRING)");
    m_optEdit = new MITextField(15);
    m_optEdit.setTextType(5);
    if(!m_bShowList)
      m_const.insets = new Insets(1, 15, 15, 25);
    else
      m_const.insets = new Insets(1, 15, 5, 25);
    m_const.fill = GridBagConstraints.HORIZONTAL;
    m_const.anchor = GridBagConstraints.WEST;
    m_gb.setConstraints(m_optEdit, m_const);
    m_dataPnl.add(m_optEdit);
  }

  /**
   * builds the data panel for the options
   * 
   */
  private void BuildDataPanel() {
    m_dataPnl = new Panel();
    m_gb = new GridBagLayout();
    m_const = new GridBagConstraints();
    m_dataPnl.setLayout(m_gb);
    // add the description
    Container tmp = new Panel(new BorderLayout());
    m_optDesc = new MIMultiLabel(m_option.GetDesc(), 3);
    m_optDesc.setPreferredWidth(425);
    tmp.add("Center", m_optDesc);
    // m_const is shared by every component added later, so these settings carry over. Because
    // gridwidth stays REMAINDER, each component sits on its own row, and weightx stays 1.0.
    m_const.gridwidth = GridBagConstraints.REMAINDER;
    m_const.gridheight = 1;
    m_const.weightx = 1.0;
    m_const.insets = new Insets(15, 15, 15, 15);
    m_const.fill = GridBagConstraints.BOTH;
    m_gb.setConstraints(tmp, m_const);
    m_dataPnl.add(tmp);
    // build the display for the selected option
    m_optTitle = new MILabel(m_option.GetTitle());

    m_const.insets = new Insets(5, 15, 1, 15);
    m_const.fill = GridBagConstraints.HORIZONTAL;
    m_const.anchor = GridBagConstraints.WEST;
    m_gb.setConstraints(m_optTitle, m_const);
    m_dataPnl.add(m_optTitle);

    // These must be read before the switch. Every Add*Comps method checks m_bShowList to pick its
    // bottom inset: 15 when its component is the last row, 5 when the Add/Delete buttons and the
    // list follow.
    m_bShowList = m_option.GetShowList();
    m_optType = m_option.GetType();
    // An unknown type adds no input component. SetDataOnSwitch then ignores it, and checkData
    // stores an empty vector.
    switch(m_optType) {
      case 1: // choice
        AddChoiceComps();
        break;
      case 2: // ip address
        AddIpComps();
        break;
      case 3: // mask
        AddMaskComps();
        break;
      case 4: // integer
        AddIntComps();
        break;
      case 5: // string
        AddStringComps();
        break;
      // Long values use the same text field setup as integers. Only the range checks differ.
      case 6: // long
        AddIntComps();
        break;
      default:
        break;
    }
    if(m_bShowList) {
      Container buttonMap = new Panel(new FlowLayout());
      m_addBtn = new MIButton("Add");
      m_addBtn.addActionListener(this);
      m_delBtn = new MIButton("Delete");
      m_delBtn.addActionListener(this);
      buttonMap.add(m_addBtn);
      buttonMap.add(m_delBtn);
      m_const.insets = new Insets(4, 15, 3, 15);
      m_const.fill = GridBagConstraints.HORIZONTAL;
      m_const.anchor = GridBagConstraints.CENTER;
      m_gb.setConstraints(buttonMap, m_const);
      m_dataPnl.add(buttonMap);

      m_itemList = new MIList(6, false);
      m_const.insets = new Insets(2, 15, 15, 15);
      m_const.fill = GridBagConstraints.HORIZONTAL;
      m_const.anchor = GridBagConstraints.CENTER;
      // gridheight REMAINDER makes the list the last row of the panel.
      m_const.gridheight = GridBagConstraints.REMAINDER;
      m_gb.setConstraints(m_itemList, m_const);
      m_dataPnl.add(m_itemList);
    }
  }
  /**
   * Parses the number for int type using the passed in radix.
   * 
   */
  private int ParseInt(String pSource, int pRadix) {
    // -1 stands for null, empty or unparsable input. Callers check it against the option's range
    // like any other number.
    int result = -1;

    if(pSource == null || pSource.length() == 0)
      return result;
    try {
      result = Integer.parseInt(pSource, pRadix);
    } catch(NumberFormatException e) {
      result = -1;
    }
    return result;
  }

  /**
   * Parses the number for long type using the passed in radix.
   * 
   */
  private long ParseLong(String pSource, int pRadix) {
    // Same -1 convention as ParseInt, but for long values.
    long result = -1;

    if(pSource == null || pSource.length() == 0)
      return result;
    try {
      result = Long.parseLong(pSource, pRadix);
    } catch(NumberFormatException e) {
      result = -1;
    }
    return result;
  }
  /**
   * Adds an item to the item list if it is not already there.
   * 
   */
  private void AddToList(String pValue) {
    int numItems = m_itemList.getItemCount();
    int i = 0;
    String lstItem;
    // looks to see if the selected item is already in the list
    for(i = 0;i < numItems;i++) {
      lstItem = m_itemList.getItem(i);
      // This is an exact, case-sensitive match. A value already in the list is not added a second
      // time.
      if(pValue.compareTo(lstItem) == 0)
        break;
    }
    // if it wasn't found add it to the list
    if(i == numItems)
      m_itemList.add(pValue);
  }

  /**
   * Sets the data for the selected MIChoice component.
   * 
   */
  private void SetChoiceData(String pValue) {
    String strKey = "";
    String option = "";
    Vector items = m_option.GetChoices();
    // the selection must be a key in the hashtable
    for(int i = 0;i < items.size();i++) {
      strKey = (String)items.elementAt(i);
      // pValue is a stored value, while the widget shows the key, so each key is looked up by its
      // value's string. If no value matches, nothing is selected or added.
      if(pValue.compareTo(m_option.GetChoiceValue(strKey).toString()) == 0) {
        option = strKey;
        break;
      }
    }
    // select the MIChoice
    if(option.length() != 0) {
      if(!m_bShowList)
        m_optChoice.select(option);
      else
        AddToList(option);
    }
  }

  /**
   * Sets the data for the Mask component and the IP address option variable.
   * 
   */
  private void SetIPData(String pValue) {
    // The address is converted here for display, but the radio values below are compared with the
    // unconverted pValue.
    String ipAddr = MITools.ForwardNumbertoIp(pValue);
    int numRadio = m_option.GetNumRadios();
    // In list mode the radios are ignored, and every value is added to the list in converted form.
    if(!m_bShowList && numRadio > 0) {
      // see if the ip matches the first radio button
      if(pValue.compareTo(m_option.GetRadioValue(0)) == 0) {
        m_optGrp.setSelectedCheckbox(m_selRadio);
        m_optAddr.setEnabled(false);
      } else if(numRadio == 2) {
        // see if the ip matches the second radio button
        if(pValue.compareTo(m_option.GetRadioValue(1)) == 0) {
          m_optGrp.setSelectedCheckbox(m_usrRadio);
          m_optAddr.setEnabled(false);
        } else {
          // so it must be the define ip address
          m_optGrp.setSelectedCheckbox(m_defRadio);
          m_optAddr.setText(ipAddr);
        }
      } else {
        // it is different than the first radio item,
        // so it must be the define ip address
        m_optGrp.setSelectedCheckbox(m_defRadio);
        m_optAddr.setText(ipAddr);
      }
    } else if(!m_bShowList && numRadio == 0) {
      // there are no radio buttons, so it must be the define ip address
      m_optGrp.setSelectedCheckbox(m_defRadio);
      m_optAddr.setText(ipAddr);
    } else if(m_bShowList)
      AddToList(ipAddr);
  }

  /**
   * Sets the data for the Mask MIIPPanel component.
   * 
   */
  private void SetMaskData(String pValue) {
    String mask = MITools.ForwardNumbertoIp(pValue);
    if(!m_bShowList)
      m_optAddr.setText(mask);
    else
      AddToList(mask);
  }

  /**
   * Sets the data for the int MITextField component.
   * 
   */
  private void SetIntData(String pValue) {
    if(!m_bShowList)
      m_optEdit.setText(pValue);
    else
      AddToList(pValue);
  }

  /**
   * Sets the data for the string MITextField component.
   * 
   */
  private void SetStringData(String pValue) {
    // take the text between the quotes the radius data is enclosed in
    StringTokenizer st = new StringTokenizer(pValue, "\"");
    String str = "";
    if(st.countTokens() >= 1)
      str = st.nextToken();
    if(str.length() > 0)
      if(!m_bShowList)
        m_optEdit.setText(str);
      else
        AddToList(str);
  }

  /**
   * Performs a switch of the possible components set values.
   * 
   */
  private void SetDataOnSwitch(String pPanelData) {
    // Null or empty entries are skipped.
    if(pPanelData == null || pPanelData.length() <= 0)
      return;
    switch(m_optType) {
      case 1: // choice
        SetChoiceData(pPanelData);
        break;
      case 2: // ip address
        SetIPData(pPanelData);
        break;
      case 3: // mask
        SetMaskData(pPanelData);
        break;
      case 4: // integer
        SetIntData(pPanelData);
        break;
      case 5: // string
        SetStringData(pPanelData);
        break;
      case 6: // long
        SetIntData(pPanelData);
        break;
    }
  }

  /**
   * Sets all the data of the data panel components to the option's current values.
   * 
   */
  private void SetPanelData() {
    Vector panelData = m_option.GetData();
    String panelStr;

    // With no stored data the components keep their defaults: the define radio is selected and the
    // fields are empty.
    if(panelData.isEmpty())
      return;
    if(!m_bShowList)
      SetDataOnSwitch((String)panelData.elementAt(0));
    else {
      for(int i = 0;i < panelData.size();i++) {
        panelStr = ((String)panelData.elementAt(i));
        SetDataOnSwitch(panelStr);
      }
    }
  }

  /**
   * Called when a button is pressed.
   * 
   */
  public void actionPerformed(ActionEvent pEvent) {
    String itemStr, localStr, strData;
    Object evtSrc = pEvent.getSource();
    int localValue;
    long longVal;

    if(evtSrc == m_addBtn) {
      switch(m_optType) {
        case 1: // choice
          itemStr = m_optChoice.getSelectedItem();
          // The selected key is turned into its value and then back into the key by SetChoiceData,
          // which adds it to the list.
          SetChoiceData(m_option.GetChoiceValue(itemStr).toString());
          break;
        case 2: // ip address
          MICheckbox selected = (MICheckbox)m_optGrp.getSelectedCheckbox();
          if(selected == m_defRadio) {
            localStr = m_optAddr.getText();
            if(localStr.length() > 0) {
              localStr = MITools.IPtoForwardNumber(localStr);
              // SetMaskData converts the forward number back to address text and adds it to the
              // list. The add button exists only in list mode, so every add branch here goes down
              // the list path.
              SetMaskData(localStr);
              // The octets are cleared once the address has been added, ready for the next entry.
              m_optAddr.clearOctets();
            }
          } else if(selected == m_selRadio)
            SetMaskData(m_option.GetRadioValue(0));
          else
            SetMaskData(m_option.GetRadioValue(1));
          break;
        case 3: // mask
          localStr = m_optAddr.getText();
          if(localStr.length() > 0) {
            localStr = MITools.IPtoForwardNumber(localStr);
            SetMaskData(localStr);
            m_optAddr.clearOctets();
          }
          break;
        case 4: // integer
          localStr = m_optEdit.getText();
          if(localStr.length() > 0) {
            localValue = ParseInt(localStr, 10);
            // The range is inclusive at both ends. The entered text is stored as typed, so "007"
            // stays "007".
            if(localValue >= m_option.GetLoRange() && localValue <= m_option.GetHiRange()) {
              SetIntData(localStr);
              m_optEdit.setText("");
            } else {
              localStr = "Value must be between " + m_option.GetLoRange() + " and " + m_option.GetHiRange();
              m_err = new MIErrorDlg(m_parentWnd, "Option Configuration Error", localStr);
              m_err.setVisible(true);
            }
          }
          break;
        case 5: // string
          strData = m_optEdit.getText();
          if(strData.length() > 0) {
            // The text is wrapped in quotes so that SetStringData's tokenizer strips them again.
            // If the text itself contains a quote, only the part before it is added. Text made
            // only of quotes adds nothing.
            SetStringData("\"" + strData + "\""); // enclose the string in quotes
            m_optEdit.setText("");
          }
          break;
        case 6: // long
          localStr = m_optEdit.getText();
          if(localStr.length() > 0) {
            longVal = ParseLong(localStr, 10);
            // Same check against the long range, which is also inclusive.
            if(longVal >= m_option.GetLoLong() && longVal <= m_option.GetHiLong()) {
              SetIntData(localStr);
              m_optEdit.setText("");
            } else {
              localStr = "Value must be between " + m_option.GetLoLong() + " and " + m_option.GetHiLong();
              m_err = new MIErrorDlg(m_parentWnd, "Option Configuration Error", localStr);
              m_err.setVisible(true);
            }
          }
          break;
      }
      return;
    } else if(evtSrc == m_delBtn) {
      // The delete removes the entry at the selected index.
      int curIndex = m_itemList.getSelectedIndex();
      if(curIndex >= 0)
        m_itemList.delItem(curIndex);
      return;
    } else
      super.actionPerformed(pEvent);
  }

  /**
   * Called when a radio button is selected.
   * 
   */
  public void itemStateChanged(ItemEvent pEvent) {
    Object evtSrc = pEvent.getSource();
    if(evtSrc == m_defRadio) {
      // Only SELECTED events act here. The matching deselect events sent by the group are ignored.
      if(pEvent.getStateChange() == ItemEvent.SELECTED)
        m_optAddr.setEnabled(true);
    }
    // disable the address components
    else if(evtSrc == m_selRadio || evtSrc == m_usrRadio) {
      if(pEvent.getStateChange() == ItemEvent.SELECTED)
        m_optAddr.setEnabled(false);
    }
  }

  /**
   * Checks to see that the data is valid and, if so, stores it in the option.
   * 
   */
  private boolean checkData() {
    boolean frmIP = false, valid = true;
    Vector addrVec;

    String itemStr, localStr, strData;
    int localValue;
    long longVal;

    final String fxIp = "Framed IP Address";

    // The overlap check runs only for the option titled this way. Case is ignored.
    if(m_option.GetTitle().equalsIgnoreCase(fxIp))
      frmIP = true;

    Vector optData = new Vector();

    // The error dialog is created up front with no message, and SetError fills in the message
    // before it is shown.
    m_err = new MIErrorDlg(m_parentWnd, "Option Configuration Error", "");
    // check to see if the data is a list
    if(m_bShowList) {
      int numItems = m_itemList.getItemCount();
      for(int i = 0;i < numItems;i++) {
        strData = m_itemList.getItem(i);
        switch(m_optType) {
          case 1: // choice
            // List items are keys, so each one is converted to its value before it is stored.
            optData.addElement(m_option.GetChoiceValue(strData).toString());
            break;
          case 2: // ip address
            if(strData.length() > 0)
              optData.addElement(MITools.IPtoForwardNumber(strData));
            break;
          case 3: // mask
            if(strData.length() > 0)
              optData.addElement(MITools.IPtoForwardNumber(strData));
            break;
          case 4: // integer
            if(strData.length() > 0)
              optData.addElement(strData);
            break;
          case 5: // string
            if(strData.length() > 0)
              optData.addElement("\"" + strData + "\"");
            break;
          case 6: // long
            if(strData.length() > 0)
              optData.addElement(strData);
            break;
        }
      }
    } else
      switch(m_optType) {
        case 1: // choice
          itemStr = m_optChoice.getSelectedItem();
          optData.addElement(m_option.GetChoiceValue(itemStr).toString());
          break;
        case 2: // ip address
          MICheckbox selected = (MICheckbox)m_optGrp.getSelectedCheckbox();
          // The address is checked and stored only when it is not empty. If it is empty, nothing
          // is stored for this option.
          if(selected == m_defRadio) {
            localStr = m_optAddr.getText();
            if(localStr.length() > 0) {
              // forward convert the IP then check it
              // to add it to the list
              localStr = MITools.IPtoForwardNumber(localStr);
              // see if the Framed IP Address assignments overlap
              if(frmIP) {
                // The parent must be a mainUI here, or the cast throws. This applies only on the
                // Framed IP Address path.
                addrVec = RADIUSUtil.GetLPRanges(((mainUI)m_parentWnd).uiIO);
                // A true result from checkFramedIpAddr means the address is not accepted. The
                // method then returns without storing anything.
                valid = !RADIUSUtil.checkFramedIpAddr(m_parentWnd, addrVec, localStr);
                if(valid == false)
                  return false;
              }
              optData.addElement(localStr);
            }
          } else if(selected == m_selRadio)
            optData.addElement(m_option.GetRadioValue(0));
          else
            optData.addElement(m_option.GetRadioValue(1));
          break;
        case 3: // mask
          localStr = m_optAddr.getText();
          if(localStr.length() > 0) {
            // forward convert the IP then add it to the list
            localStr = MITools.IPtoForwardNumber(localStr);
            optData.addElement(localStr);
          }
          break;
        case 4: // integer
          localStr = m_optEdit.getText();
          if(localStr.length() > 0) {
            localValue = ParseInt(localStr, 10);
            if(localValue >= m_option.GetLoRange() && localValue <= m_option.GetHiRange())
              optData.addElement(localStr);
            else {
              localStr = "Value must be between " + m_option.GetLoRange() + " and " + m_option.GetHiRange();
              m_err.SetError(localStr);
              m_err.setVisible(true);
              return false;
            }
          }
          break;
        case 5: // string
          strData = m_optEdit.getText();
          if(strData.length() > 0)
            // enclose string in quotes
            optData.addElement("\"" + strData + "\"");
          else {
            m_err.SetError("String value cannot be empty.");
            m_err.setVisible(true);
            return false;
          }
          break;
        case 6: // long
          localStr = m_optEdit.getText();
          if(localStr.length() > 0) {
            longVal = ParseLong(localStr, 10);
            if(longVal >= m_option.GetLoLong() && longVal <= m_option.GetHiLong())
              optData.addElement(localStr);
            else {
              localStr = "Value must be between " + m_option.GetLoLong() + " and " + m_option.GetHiLong();
              m_err.SetError(localStr);
              m_err.setVisible(true);
              return false;
            }
          }
          break;
      }
    // This replaces the option's data. An empty list, or an empty address, mask, integer or long
    // field, stores an empty vector. Only the string type rejects empty input. Items added or
    // deleted in the list reach the option only here.
    m_option.SetData(optData);
    return true;
  }

  /**
   * Checks the data in the data panel and if it is valid then the modal dialog
   * is closed.
   * 
   */
  protected boolean OnOK() {
    if(checkData()) {
      // 1 marks OK and 2 marks Cancel. Cancel never calls checkData, so the option keeps the data
      // it had when the dialog opened.
      m_btnPressed = 1;
      return true;
    }
    return false;
  }

  /**
   * Closes the modal dialog without storing the data.
   * 
   */
  protected boolean OnCancel() {
    m_btnPressed = 2;
    return true;

  }

  /**
   * Shows the help file for the options dialog.
   * 
   */
  protected void OnHelp() {
    final mainUI mainWindow = (mainUI)m_parentWnd;
    final String helpFile = dfInfo.helpDir + "RADIUSAttributes.html";
    MITools.showHelp(helpFile, mainWindow);
  }

  /**
   * Returns the option that was configured.
   * 
   */
  public RADIUSAttrib GetAttrib() {
    return m_option;
  }
}
