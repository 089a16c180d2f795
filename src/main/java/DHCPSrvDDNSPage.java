/*
 * Edits the dynamic DNS settings of a DHCP server: a static and a dynamic time-to-live field, plus
 * a list of zones that limits which zones are updated. SetData loads the three values from a
 * Hashtable of String arrays. The Add and Remove buttons change the zone list on the page only.
 * GetData writes all three values back under the same keys, but only once hasBeenShowed is true.
 * Both build methods share and change m_const, so BuildTtlPanel must run before BuildDDNSPanel.
 */
import COM.zenvenix.ui.containers.NdBorderPanel;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

public class DHCPSrvDDNSPage extends Panel
  implements ActionListener {

  private GridBagLayout      m_gb;
  private GridBagConstraints m_const;

  private MILabel            m_domLbl;
  private MIButton           m_addBtn;
  private MIButton           m_remBtn;
  private MIMultiLabel       m_descLbl;
  private MIList             m_domList;
  private MITextField        m_domEdit;

  private MITextField        m_statEdit;
  private MITextField        m_dynEdit;

  private mainUI mui ;
  /**
   * Applied in SetData to the incoming zone array before its entries are added to the list.
   */
  private SortArray sort = new SortArray();

  private String srvIP;
  /**
   * Guard for GetData: while it is false, GetData leaves the given Hashtable untouched.
   */
  protected boolean hasBeenShowed = false;

  public DHCPSrvDDNSPage(mainUI mui) {
    this.mui = mui;
    m_gb    = new GridBagLayout();
    m_const = new GridBagConstraints();


    // A weighty of 0.5 applies to every row added to this panel, since no later step changes it.
    m_const.weightx = 1.0;
    m_const.weighty = 0.5;
    setLayout(m_gb);
    BuildTtlPanel();
    BuildDDNSPanel();
  }

  private void BuildTtlPanel(){
    MILabel lbl;

    m_const.fill = GridBagConstraints.HORIZONTAL;

    m_const.anchor = GridBagConstraints.WEST;
    // Each TTL row is a label of width 1 followed by a field with REMAINDER, which ends the row;
    // the insets leave a 35-pixel margin on the outer side of each pair.
    m_const.gridwidth = 1;
    m_const.insets = new Insets(3, 35, 3, 2);
    lbl = new MILabel("Static Time To Live");
    m_gb.setConstraints(lbl, m_const);
    add(lbl);

    m_statEdit = new MITextField(10);
    m_statEdit.setTextType(2);
    m_const.gridwidth = GridBagConstraints.REMAINDER;
    m_const.insets = new Insets(3, 2, 3, 35);
    m_gb.setConstraints(m_statEdit, m_const);
    add(m_statEdit);

    m_const.gridwidth = 1;
    m_const.insets = new Insets(3, 35, 3, 2);
    lbl = new MILabel("Dynamic Time To Live");
    m_gb.setConstraints(lbl, m_const);
    add(lbl);

    m_dynEdit = new MITextField(10);
    m_dynEdit.setTextType(2);
    m_const.gridwidth = GridBagConstraints.REMAINDER;
    m_const.insets = new Insets(3, 2, 3, 35);
    m_gb.setConstraints(m_dynEdit, m_const);
    add(m_dynEdit);
  }

  private void BuildDDNSPanel() {
    NdBorderPanel panel = new NdBorderPanel();
    GridBagLayout gb    = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();

    panel.setLayout(gb);
    panel.setLabel("Dynamic DNS Configuration");
    panel.setLabelFont(dfInfo.DEF_FONT);

    m_descLbl = new MIMultiLabel("If DHCP is configured to dynamically update a DNS "
                                 + "server, it will send updates to all zones by "
                                 + "default. To specifically define which DNS zones "
                                 + "will be updated by the DHCP server, add the zone "
                                 + "names to the list below.", 4);
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill      = GridBagConstraints.HORIZONTAL;
    gbc.weightx   = 1.0;
    gbc.insets    = new Insets(3,3,7,3);
    gbc.gridheight= 1;
    gb.setConstraints(m_descLbl, gbc);
    panel.add(m_descLbl);

    m_domLbl  = new MILabel("Zone");
    gbc.insets = new Insets(3,3,3,3);
    // The Zone label spans two columns and the edit field takes the rest of the row; fill NONE
    // keeps both at their preferred size.
    gbc.gridwidth = 2;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill   = GridBagConstraints.NONE;
    gb.setConstraints(m_domLbl, gbc);
    panel.add(m_domLbl);

    m_domEdit = new MITextField(20);
    m_domEdit.setTextType(4);
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gb.setConstraints(m_domEdit, gbc);
    panel.add(m_domEdit);

    Container btnContainer = new Panel(new FlowLayout());
    m_addBtn = new MIButton("Add");
    m_addBtn.addActionListener(this);
    m_remBtn = new MIButton("Remove");
    m_remBtn.addActionListener(this);
    btnContainer.add(m_addBtn);
    btnContainer.add(m_remBtn);

    // The button row and the list below it keep the REMAINDER width set for the edit field, so
    // each takes a full row, now stretched horizontally.
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.CENTER;
    gb.setConstraints(btnContainer, gbc);
    panel.add(btnContainer);

    m_domList = new MIList(7, false);
    gb.setConstraints(m_domList, gbc);
    panel.add(m_domList);

    // Setting BOTH and REMAINDER here makes the bordered panel a full row below the TTL rows;
    // these settings overwrite the ones BuildTtlPanel left behind.
    m_const.fill      = GridBagConstraints.BOTH;
    m_const.gridwidth = GridBagConstraints.REMAINDER;
    m_const.insets    = new Insets(3,15,3,15);
    m_gb.setConstraints(panel, m_const);
    add(panel);
  }

  public void SetData(Hashtable v) {
    if(v==null) return;
    // Zones go through sort.fwdSort and are then appended in the resulting order to whatever the
    // list already holds, so calling SetData twice adds them again.
    String[] strings = (String[])v.get("registry-dnslimitdomain");
    if(strings!=null && strings.length>0) {
      sort.fwdSort(strings,0);
      for(int i=0; i<strings.length; i++)
        m_domList.add(strings[i]);
    }
    // Only the first element of each TTL array is shown; a missing key leaves the field as it was.
    strings = (String[])v.get("ddns-static-ttl-opt");
    if(strings!=null && strings.length>0)
      m_statEdit.setText(strings[0]);
    strings = (String[])v.get("ddns-dynamic-ttl-opt");
    if(strings!=null && strings.length>0)
      m_dynEdit.setText(strings[0]);
  }
  
  public void GetData(Hashtable v){
    if(v==null || !hasBeenShowed) return;
    int size = m_domList.getItemCount();
    String[] strings;
    // An empty list is stored as a one-element array holding "", so the zone key is always
    // written.
    if(size>0) {
      strings = new String[size];
      for(int i=0; i<size; i++)
        strings[i] = m_domList.getItem(i);
    } else {
      strings = new String[1];
      strings[0] = "";
    }
    String[] strings1 = new String[1];
    // TTL texts are trimmed, so an empty field is stored as "".
    strings1[0] = m_dynEdit.getText().trim();
    String[] strings2 = new String[1];
    strings2[0] = m_statEdit.getText().trim();
    v.put("registry-dnslimitdomain",strings);
    v.put("ddns-static-ttl-opt",strings2);
    v.put("ddns-dynamic-ttl-opt",strings1);
  }

  public void actionPerformed(ActionEvent e) {
    Object src = e.getSource();
    if(src == m_addBtn) {
      // Text that is empty after trimming brings up an error message and nothing is added;
      // duplicates are not checked, so the same zone can be added twice.
      String str = m_domEdit.getText().trim();
      if(str==null || str.length()==0) {
        MITools.postmsg(mui, "ERROR","You must enter zone name before add.");
        return;
      }
      m_domList.add(str);
      m_domEdit.setText("");
      // Clearing and refocusing the field lets the next zone be typed at once.
      m_domEdit.requestFocus();
    } else if(src == m_remBtn) {
      int idx = m_domList.getSelectedIndex();
      // A negative index means no row is selected, which brings up the error message instead of a
      // delete.
      if(idx<0) {
        MITools.postmsg(mui, "ERROR","You must select a zone before delete.");
        return;
      }
      m_domList.delItem(idx);
    }

  }

}
