import java.awt.BorderLayout;
import java.awt.CheckboxGroup;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 *  Forwarding dialog
 */
public class ForwardDlg extends MIDialog
	implements ActionListener{
	
    // Parent window.
    private Frame		m_parentWnd;

    // Hold the exit code for the dialog
    private int		m_btnPressed;

    // Container for the dialog elements
    private Panel 		m_dataPanel;

    // Layout for the dialog
    private GridBagLayout 		m_gb;
	private GridBagConstraints	m_const;

    // Declare all the elements at the top of the dialog	
    private MILabel 	m_forwardingLbl;
    private MILabel 	m_forwardersLbl;
    private MILabel 	m_remoteLbl;

    private MIButton	m_addBtn;
    private MIButton 	m_delBtn;

    // Remote server IP address entry
    private MIIPPanel     	m_ipAddr;	

    // Declare elements in the controlling panel
    private MICheckbox  	m_offRadio;
    private MICheckbox 		m_firstRadio;
    private MICheckbox  	m_onlyRadio;
    private CheckboxGroup 	m_radioGrp;
    // Forwarder list
    private MIList		    m_forwardList;
    // The forward_opt option
    private DNSOption		m_forward;
    // Hold the list of forwarders
    private Vector			m_vForwarders;

    // Constructor
    public ForwardDlg(Frame parentWnd, String title, boolean modal) {
    	super(parentWnd,title, modal);
    	m_parentWnd = parentWnd;

    	m_vForwarders = new Vector();
    	// This default has an empty value. It is replaced by SetForwarding or filled in by
    	// checkData on OK.
    	m_forward = new DNSOption("forward-opt", "");
    	BuildDataPanel();

    	super.AddDataPanel(m_dataPanel);

    	// No help button
    	super.ShowBtn(3, false);

    	// Set the size of the dialog
    	setSize(300, 400);
    }

    // Modal constructor
    public ForwardDlg(Frame parentWnd, String title) {
    	// This is the same as the other constructor, except it is always modal.
    	super(parentWnd,title, true);
    	m_parentWnd = parentWnd;

    	m_vForwarders = new Vector();
    	m_forward = new DNSOption("forward-opt", "");
    	BuildDataPanel();

    	super.AddDataPanel(m_dataPanel);

    	// No help button
    	super.ShowBtn(3, false);

    	// Set the size of the dialog
    	setSize(300, 400);
    } // Constructor

    private void BuildDataPanel() {
    	m_dataPanel = new Panel();

    	// Layout for the dialog
    	m_gb = new GridBagLayout();
    	m_const = new GridBagConstraints();

	// Set the parent panel
	m_dataPanel.setLayout(m_gb);
	
	// The forwarding elements
    	m_const.insets = new Insets(15, 15, 5, 15);
    	m_const.gridwidth = GridBagConstraints.REMAINDER;
    	m_const.weightx = 1;
    	m_const.gridheight = 1;
    	// Align to the left
    	m_const.anchor = GridBagConstraints.WEST;
    	// Fill the entire horizontal width
    	m_const.fill = GridBagConstraints.HORIZONTAL;
	
	// Set the label for the forwarding panel
	m_forwardingLbl = new MILabel("Forwarding");
	m_gb.setConstraints(m_forwardingLbl, m_const);
	m_dataPanel.add(m_forwardingLbl);

	// The panel controlling forwarding
	Panel radioPanel = new Panel(new GridLayout(2,1));
	m_radioGrp = new CheckboxGroup();
	// "first" is selected by default, so an unset forwarding mode is saved as "first".
	m_firstRadio = new MICheckbox("Check local cache, then forward", m_radioGrp, true);
	radioPanel.add(m_firstRadio);
	
	m_onlyRadio = new MICheckbox("Forward Only", m_radioGrp, false); 
	radioPanel.add(m_onlyRadio);
	// Set the parameters for the forwarding panel
	m_const.gridwidth = GridBagConstraints.REMAINDER;
	m_const.insets = new Insets(5, 25, 5, 15);
	m_gb.setConstraints(radioPanel, m_const);
	m_dataPanel.add(radioPanel);

	// The label controlling the forwarders part of the dialog
	m_forwardersLbl = new MILabel("Forwarders");
	// A larger top inset separates the Forwarders section from the radio panel above.
	m_const.insets = new Insets(15, 15, 5, 15);
	m_gb.setConstraints(m_forwardersLbl, m_const);

	m_dataPanel.add(m_forwardersLbl);

	// The forwarders panel
    Panel dataEntryPanel = new Panel(new BorderLayout());
	m_remoteLbl = new MILabel("Remote Server IP Address");
	dataEntryPanel.add("North", m_remoteLbl);

	// The IP address for panel
	m_ipAddr = new MIIPPanel();
	dataEntryPanel.add("Center", m_ipAddr);

	// The add, delete buttons
	Panel buttonPanel = new Panel(new FlowLayout(FlowLayout.LEFT));	
	m_addBtn = new MIButton("Add");
	m_addBtn.addActionListener(this);
	m_delBtn = new MIButton("Delete");
	m_delBtn.addActionListener(this);
	buttonPanel.add(m_addBtn);
	buttonPanel.add(m_delBtn);
	dataEntryPanel.add("South", buttonPanel);

	// Alter the margins
	m_const.insets = new Insets(5, 25, 5, 15);
	m_gb.setConstraints(dataEntryPanel, m_const);
	
	m_dataPanel.add(dataEntryPanel);

	// The list of forwarders
    	m_forwardList = new MIList(5, false);
	m_const.insets = new Insets(5, 25, 5, 45);
	m_gb.setConstraints(m_forwardList, m_const);
	m_dataPanel.add(m_forwardList);
    } // BuildDataPanel()

    // To handle button clicks
    public void actionPerformed(ActionEvent evt) {
    	Object src = evt.getSource();
    	
    	if(src == m_addBtn) {
    		// Get the string in the text area
    		String str = m_ipAddr.getText();
    		
    		// An empty address is ignored.
    		if (str.length() != 0) {
    			// Make sure that it isn't already in there
    			boolean bInList = false;
    			int length = m_forwardList.getItemCount();
    		
    			// Make sure its not in the list already
    			for (int i = 0; i < length; i++) {
    				// Duplicates are detected by exact string match.
    				if (str.compareTo(m_forwardList.getItem(i)) == 0) {
    					bInList = true;
    					break;
    				}
    			}
    		    
    			if (bInList == false) {
    				// Add the new forwarder
    		    	m_forwardList.add(str);
    			}
    			// Reset the text box
    			m_ipAddr.clearOctets();
    		}
    	}
    	else if(src == m_delBtn) {
    		// Get the index of the current selected item
    		int index = m_forwardList.getSelectedIndex();
    		
    		// -1 means nothing is selected.
    		if (index != -1) {
    			// delete it
    			m_forwardList.delItem(index);
    		}
    	}
    	else super.actionPerformed(evt);
    } // actionPerformed(ActionEvent evt)

    public int GetButtonPressed() { return m_btnPressed; }

    // Set the options on the dialog
    public void SetData(Vector vData) {
    	// "forward-opt" sets the radio selection. Each "forwarders-opt" adds one address to the
    	// list, and other options are ignored.
    	for(int i=0; i < vData.size(); i++) {
    		DNSOption option = (DNSOption)vData.elementAt(i);
    		String strOption = option.GetOption();
    		
    		if (strOption.compareTo("forward-opt") == 0) {
    			SetForwarding(option);
    		}
    		else if (strOption.compareTo("forwarders-opt") == 0) {
    			SetForwarder(option);
    		}
    	}    	
    } // SetData(Vector vData);

    // Set the forwarding option
    public void SetForwarding(DNSOption forwarding) {
    	// The caller's DNSOption is kept, and checkData later calls SetValue on this same object.
    	// The caller's option therefore changes when OK is pressed.
    	m_forward = forwarding;
    
    	String str = forwarding.GetValue();
    	
    	if (str.compareTo("first") == 0) {
    		m_radioGrp.setSelectedCheckbox(m_firstRadio);
    	}
    	else if (str.compareTo("only") == 0) {
    		m_radioGrp.setSelectedCheckbox(m_onlyRadio);
    	}
    	else {
    		m_radioGrp.setSelectedCheckbox(m_firstRadio);
    	}
    } // SetForwarding

    // Return the forward_opt option
    public DNSOption GetForwarding() {
    	return m_forward;
    } // GetForwarding
	

    public void SetForwarder(DNSOption forwarder) {
    	// Unlike Add, duplicates are not checked here, so repeated options appear twice in the
    	// list.
    	m_vForwarders.addElement(forwarder);
    	String str = forwarder.GetValue();
    	
    	m_forwardList.add(str);
    } // SetForwarder

    // Return the list of forwarders
    public Vector GetForwarders() {
    	// This returns the live Vector, which is rebuilt from the list only when OK is pressed.
    	return m_vForwarders;
    } // GetForwarders

    // Validate the data on the screen
    private boolean checkData() {
        // Get the selected forwarding mode
		MICheckbox forwardBox = (MICheckbox)m_radioGrp.getSelectedCheckbox();

		// Get the data to be sent back
		if (forwardBox == m_firstRadio) {
	    	m_forward.SetValue("first");
		}
		else {
	    	// Any selection other than the first radio is saved as "only".
	    	m_forward.SetValue("only");
		}

		// New DNSOption objects are made from the list, in list order. The objects passed to
		// SetForwarder are dropped from the Vector.
		m_vForwarders.removeAllElements();

		int numForwarders = m_forwardList.getItemCount();	
		for (int i = 0; i < numForwarders; i++) {
		    DNSOption option = new DNSOption("forwarders-opt", m_forwardList.getItem(i));
		    m_vForwarders.addElement(option);
		}

		// success
		return true;

    } // checkData

    protected boolean OnOK() {
    	// checkData always succeeds here, so OK always closes with code 1.
    	m_btnPressed = 1;
    	return checkData();
    }

    protected boolean OnCancel() {
    	// Cancel leaves m_forward and m_vForwarders as SetData set them.
    	m_btnPressed = 2;
    	return true;
    }

} // class ForwardDlg
