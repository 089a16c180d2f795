/*
 * Shows SNMP trap settings in an AWT panel: three checkboxes and a percentage field for the
 * lease-pool trap. SetData loads them from the registry-enabledtraps number and the
 * registry-saturationtrap text. GetData writes them back as a sum of 1, 2 and 4 plus the field
 * text. GetData does nothing until hasBeenShowed is true, and nothing after changePlatform(1).
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;

/**
 * This is the DHCP Server Properties SNMP trap configuration page
 **/

public class DHCPSrvSNMPPage extends Panel implements ItemListener {

    public DHCPSrvSNMPPage(mainUI mui) {
    	// The BorderLayout holds the grid panel at NORTH so the rows stay at the top.
    	super(new BorderLayout());
	this.mui = mui;
	m_gb = new GridBagLayout();
	m_const = new GridBagConstraints();
	BuildPanel();
    }


    private void BuildPanel(){
    	Container tmpPanel = new Panel();
    	tmpPanel.setLayout(m_gb);

    	m_const.fill = GridBagConstraints.HORIZONTAL;
    	m_const.gridwidth = GridBagConstraints.REMAINDER;
    	m_const.insets = new Insets(10 ,35 ,10 ,35);
    	m_const.weightx = 1.0;
    	m_const.weighty = 0.0;
    	m_const.anchor = GridBagConstraints.NORTHWEST;
    	m_newCheck = new MICheckbox("Generate SNMP trap when issuing a new lease");
    	m_gb.setConstraints(m_newCheck, m_const);
    	tmpPanel.add(m_newCheck);

    	m_useCheck = new MICheckbox("Generate SNMP trap when lease pool is");
    	m_useCheck.setState(true);
    	m_useCheck.addItemListener(this);
    	// The checkbox (width 3), the field (width 1) and the % used label (REMAINDER) share one
    	// row.
    	m_const.gridwidth = 3;
    	m_const.insets = new Insets(10 ,35 ,10 ,1);
    	m_gb.setConstraints(m_useCheck, m_const);
    	tmpPanel.add(m_useCheck);
    
    	m_useEdit = new MITextField(3);
    	m_useEdit.setText("90");
    	m_useEdit.setTextType(2);
    	m_const.gridwidth = 1;
    	m_const.insets = new Insets(10 ,1 ,10 ,1);
    	m_gb.setConstraints(m_useEdit, m_const);
    	tmpPanel.add(m_useEdit);
	
    	m_useLbl = new MILabel("% used");
    	m_const.gridwidth = GridBagConstraints.REMAINDER;
    	m_const.insets = new Insets(10 ,1 ,10 ,1);
    	m_gb.setConstraints(m_useLbl, m_const);
    	tmpPanel.add(m_useLbl);
	
    	m_chngCheck = new MICheckbox("Generate SNMP trap when DHCP Service changes role");
    	m_chngCheck.setState(true);
    	m_const.gridwidth = GridBagConstraints.REMAINDER;
    	m_const.insets = new Insets(10 ,35 ,10 ,35);
    	m_gb.setConstraints(m_chngCheck, m_const);
    	tmpPanel.add(m_chngCheck);

    	add(BorderLayout.NORTH, tmpPanel);


    }
	
	
    /** item event handler */
    public void itemStateChanged(ItemEvent e){
    	// The percentage field is enabled only while the pool checkbox is selected.
    	if(e.getSource() == m_useCheck)
	    if(e.getStateChange() == ItemEvent.SELECTED)
		m_useEdit.setEnabled(true);
	    else m_useEdit.setEnabled(false);
	}
	
	
    /** set information to the UI component */
    public void SetData(Hashtable data){
	if(data == null) 
	    return;
	
	String str[] = (String[])data.get("registry-enabledtraps");
	if(str != null && str.length > 0){
	    int num = MITools.getIntValue(str[0]);
	    // Values 0 to 7 are decoded with MITools.isBitOn at positions 1, 2 and 3. An out-of-range
	    // value or a missing key falls back to new-lease off and the other two on. Each setState
	    // of the pool box is paired with enabling or disabling the field so the two match.
	    if(num >= 0 && num <= 7){
		if(MITools.isBitOn(1, num)) m_newCheck.setState(true);
		else m_newCheck.setState(false);
		if(MITools.isBitOn(2, num)){
		    m_useCheck.setState(true);
		    m_useEdit.setEnabled(true);
		}
		else{
		    m_useCheck.setState(false);
		    m_useEdit.setEnabled(false);
		}
		if(MITools.isBitOn(3, num)) m_chngCheck.setState(true);
		else m_chngCheck.setState(false);
	    }
	    else{
		m_newCheck.setState(false);
		m_useCheck.setState(true);
		m_useEdit.setEnabled(true);
		m_chngCheck.setState(true);
	    }
	}
	else{
	    m_newCheck.setState(false);
	    m_useCheck.setState(true);
	    m_useEdit.setEnabled(true);
	    m_chngCheck.setState(true);
	}

	// A negative parsed percentage keeps the current text, which is 90 by default.
	str = (String[])data.get("registry-saturationtrap");
	if(str != null && str.length > 0
	   && MITools.getIntValue(str[0]) >= 0)
	    m_useEdit.setText(str[0]);
    }
    
    
    /**  when platform is changed */
    public void changePlatform(int platform){
	//if Unix and Solaris
	if(platform == 1) isUnixType = true;
	else isUnixType = false;
    }


    /** get information out of the UI component*/
    public void GetData(Hashtable data){
	if(data == null || !hasBeenShowed)
	    return;

	if(isUnixType) return;

	// Example: new-lease and role-change checked with the pool box clear gives 1 + 4 = 5.
	int num = 0;
	if(m_newCheck.getState()) num++;
	if(m_useCheck.getState()) num += 2;
	if(m_chngCheck.getState()) num += 4;
	String[] str = new String[1];
	str[0] = String.valueOf(num);
	data.put("registry-enabledtraps", str);

	str = new String[1];
	// The percentage text is written even when the pool box is unchecked.
	str[0] = m_useEdit.getText().trim();
	data.put("registry-saturationtrap", str);
    }



    /////////////////////components
    private GridBagLayout m_gb;
    private GridBagConstraints m_const;

    private MICheckbox m_newCheck, m_useCheck, m_chngCheck;
    private MITextField m_useEdit;
    private MILabel m_useLbl;

    private mainUI mui;	

    protected boolean hasBeenShowed = false;
    private boolean isUnixType = false;

}
