/*
 * Shows a dialog for editing a list of free-form option strings, which are typed into a text field
 * and added to a list, with duplicates skipped, or removed from the list by selection. SetData
 * picks the DNSOption entries named "freeform-options" or "freeform-opt" from a vector and hands
 * each to SetOption, which stores it and shows its value with commas turned into semicolons. When
 * OnOK runs, checkData rebuilds m_vOptions from the list items, wrapping each in a new DNSOption
 * named by mOptionName. GetFreeForms and GetData return that vector, and GetButtonPressed reports
 * 1 after OnOK, 2 after OnCancel and 0 before either.
 */
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * FreeFormDlg.java 	    	
 *
 */

public class FreeFormDlg 
	extends		MIDialog
	implements	ActionListener {

	// Controls
	private 	int btnPressed;
	/**
	 * Kept from the constructor argument; nothing in this class reads it again.
	 */
	private 	Frame		    m_parentWnd;
    private 	Panel		    m_dataPanel;
    private 	GridBagLayout	m_gb;
    private 	GridBagConstraints	    m_const;
    private 	MILabel 	    m_freeLbl;
    private 	MIMultiLabel    m_descLbl;
    private 	MIButton	    m_addBtn,
				    			m_delBtn;	
    private 	MITextField	    m_freeEdit;
    private 	MIList		    m_freeformList;
    private 	Vector 		    m_vOptions;  // list of freeform options
    /**
     * Name given to every DNSOption built by checkData; it stays "freeform-options" unless
     * setOptionName changes it.
     */
    private 	String 		    mOptionName;
	    
    //--------------------------------------------------------------------------
    /**
     * Constructor
     */
    public FreeFormDlg(Frame wndParent, String strTitle, boolean bModal) {
  		///////////////////////////////////////////////////////////////////////

		// call base-class
		super(wndParent, strTitle, bModal);

		m_parentWnd = wndParent;

		// The vector must exist before SetOption or checkData add to it.
		m_vOptions = new Vector();
		mOptionName = "freeform-options";
			
		// Has to run before AddDataPanel, because BuildDataPanel is what creates m_dataPanel.
		BuildDataPanel();
		
		super.AddDataPanel(m_dataPanel);
		// Hides base-class button 3, so the dialog is left with the other buttons MIDialog
		// provides.
		super.ShowBtn(3, false);
		
		setSize(375, 450);
		
		///////////////////////////////////////////////////////////////////////
    }

    //--------------------------------------------------------------------------
    /**
     * Constructor for a modal dialog
     */
    public FreeFormDlg(Frame wndParent, String strTitle) {
		///////////////////////////////////////////////////////////////////////

		// call base-class
		super(wndParent, strTitle, true);

		// Repeats the three-argument constructor's setup with the modal flag fixed at true.
		m_parentWnd = wndParent;

		m_vOptions = new Vector();
		mOptionName = "freeform-options";
		
		BuildDataPanel();
		
		super.AddDataPanel(m_dataPanel);
		super.ShowBtn(3, false);
		
		setSize(375, 450);
		
		///////////////////////////////////////////////////////////////////////
    }

    //--------------------------------------------------------------------------
    /**
     *  	Builds the data panel
     *
     */
    private void BuildDataPanel() {
		///////////////////////////////////////////////////////////////////////

		// build the data panel
		m_dataPanel = new Panel();
		m_gb = new GridBagLayout();
		// One constraints object is reused for every control; GridBagLayout.setConstraints stores
		// a copy, so changing fields afterwards only affects controls added later.
		m_const = new GridBagConstraints();
	
		m_dataPanel.setLayout(m_gb);

		// description label
		m_const.insets = new Insets(15, 15, 5, 15);
		// REMAINDER ends the row at each control, so every control sits on its own row in one
		// column.
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.weightx = 1.0;
		m_const.gridheight = 3;		
		m_const.anchor = GridBagConstraints.WEST;
		m_const.fill = GridBagConstraints.HORIZONTAL;
		
		//build desc label
		m_descLbl = new MIMultiLabel("", 5);
		
		String desc = "This option is included in order to allow you to ";
		desc += "support options that the Admin Console may not provide. ";
		desc += "It is important that you enter the options completely ";
		desc += "and properly as no error checking is done and the ";
		desc += "exporter will write these options directly to the ";
		desc += "server without verification.";
		m_descLbl.setText(desc);

		// Replaces the insets set above before any control has used them.
		m_const.insets = new Insets(5, 15, 5, 15);
		// Gives the description row the spare vertical space; it is reset to 0 for the label and
		// field so they stay compact.
		m_const.weighty = 1.0;
		m_gb.setConstraints( m_descLbl, m_const );
		m_dataPanel.add( m_descLbl );
			
		m_freeLbl = new MILabel("Free Form Option");
		m_const.insets = new Insets(5, 15, 1, 15);		
		m_const.weighty = 0.0;
		m_const.gridheight = 1;
		m_gb.setConstraints( m_freeLbl, m_const );
		m_dataPanel.add( m_freeLbl);
		
		m_freeEdit = new MITextField (30);
		m_const.insets = new Insets(1, 15, 1, 15);		    
		m_gb.setConstraints( m_freeEdit, m_const );
		m_dataPanel.add( m_freeEdit);

		// Add and Remove share one FlowLayout row, which then counts as a single cell of the grid.
		Container btnPanel = new Panel(new FlowLayout());
		
		m_addBtn = new MIButton("Add");
		m_addBtn.addActionListener(this);
		
		m_delBtn = new MIButton("Remove");		  
		m_delBtn.addActionListener(this); 
		
		btnPanel.add(m_addBtn);
		btnPanel.add(m_delBtn);
		
		m_const.insets = new Insets(1, 25, 1, 15);
		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_gb.setConstraints( btnPanel, m_const );
		m_dataPanel.add(btnPanel);

		m_freeformList = new MIList(8, false);
		m_const.insets = new Insets(1, 15, 5, 15);
		// REMAINDER height makes the list the last row, and BOTH fill with weight 1.0 lets it grow
		// in both directions.
		m_const.gridheight = GridBagConstraints.REMAINDER;
		m_const.fill = GridBagConstraints.BOTH;
		m_const.weightx = 1.0;
		m_const.weighty = 1.0;
		m_gb.setConstraints( m_freeformList, m_const );
		m_dataPanel.add( m_freeformList );

		///////////////////////////////////////////////////////////////////////
    }
    
	//--------------------------------------------------------------------------
	/**
 	*	ActionEvent handler
 	*
 	*/
 	public void actionPerformed(ActionEvent e){
 		///////////////////////////////////////////////////////////////////////
 		
 		Object 	src = e.getSource();
 
 		if (src == m_addBtn){
 			// Trimming means input made only of spaces counts as empty and adds nothing.
 			String tempStr = m_freeEdit.getText().trim();
 			
 			// if there is text
			if (tempStr.length() != 0){
				// The whole list is scanned so that the same text is never added twice.
				int numItems = m_freeformList.getItemCount();
				boolean found = false;
				
				// if we have items in the list
				if (numItems != 0){
					// check to make sure we don't already have the text
					for (int i = 0; i < numItems; i++){
						// compareTo is case-sensitive, so "Opt" and "opt" both get added.
						if (tempStr.compareTo(m_freeformList.getItem(i)) == 0){
							found = true;
							break;
						}
					}
					
					// if we didn't find it, insert it
					if (!found)
						m_freeformList.add(tempStr);
				}
				else {// insert first item
					m_freeformList.add(tempStr);
				}
			}						
			
			// reset the add field
			m_freeEdit.setText("");
		}
		
		else if (src == m_delBtn){
			// -1 means nothing is selected, and Remove then does nothing.
			int ind = m_freeformList.getSelectedIndex();
			
			if (ind != -1){
				m_freeformList.delItem(ind);
			}
		}

		else{     	 	
		    	// default to base-class
		    	super.actionPerformed(e);
		}
		
		////////////////////////////////////////////////////////////////////////
 	}
 	
 	
 	//--------------------------------------------------------------------------
 	/**
 	*   set the option name
 	*/
 	public void setOptionName(String newName) {
 	//--------------------------------------------------------------------------
	
		mOptionName = newName;
	
 	}
 
 	//--------------------------------------------------------------------------
	/**
 	*  set data from a vector of options, keeping only the freeform ones
 	*/
	public void SetData(Vector vecData) {
	///////////////////////////////////////////////////////////////////////

		DNSOption dnsOpt;

		// Every element is cast to DNSOption, so the vector must hold only DNSOption objects.
		for (int i = 0; i < vecData.size(); i++){
			dnsOpt = (DNSOption)vecData.elementAt(i);
			String optionName = dnsOpt.GetOption();
			// Both names are accepted regardless of mOptionName, so a loaded option named
			// "freeform-opt" is saved back under mOptionName by checkData.
			if (optionName.compareTo("freeform-options") == 0
			    || optionName.compareTo("freeform-opt") == 0) {
				SetOption(dnsOpt);
			}
		}
	
	///////////////////////////////////////////////////////////////////////
	}
	
	/**
	* set the data
	*/
	public void SetOption(DNSOption dnsOpt){
	//////////////////////////////////////////////////////////////////////

		// add to vector and list of options
		m_vOptions.addElement(dnsOpt);
		// Commas in the stored value become semicolons in the list, for example "a,b,c" is shown
		// as "a;b;c".
		String opt = dnsOpt.GetValue();
		
		StringBuffer strOpt = new StringBuffer(opt);
	
		for (int i = 0; i < strOpt.length(); i++) {
			if (strOpt.charAt(i) == ',')
			strOpt.setCharAt(i, ';');
		}
		opt = strOpt.toString();
		// Added without the duplicate check that the Add button applies.
		m_freeformList.add(opt);
	
	//////////////////////////////////////////////////////////////////////
	}
    
	//--------------------------------------------------------------------------
	/** 
	* check data, and set the data
	* 
	*/
	public boolean checkData(){
	////////////////////////////////////////////////////////////////////////////


		// get all the listed options
		int numOpts = m_freeformList.getItemCount();
			
		// clear the options vector
		m_vOptions.removeAllElements();
	
		// insert into values into vector
		for (int i = 0; i < numOpts; i++) {
			// get the value
			String value = m_freeformList.getItem(i);
			// Every list item becomes a new DNSOption named mOptionName, so the option names
			// stored by SetOption are not kept.
			DNSOption dnsOpt = new DNSOption(mOptionName, value);

			// add it to the vector
			m_vOptions.addElement(dnsOpt);
		}
		
		// Nothing is validated, so OnOK always passes.
		return true;
		
	////////////////////////////////////////////////////////////////////////////
	}
	
   //---------------------------------------------------------------------------
   /**
    * GetFreeForms.  Gets the vector full of free forms.
    */
   public Vector GetFreeForms () {
   //---------------------------------------------------------------------------
    
    	return m_vOptions;
    
   }
   
   //---------------------------------------------------------------------------
   /**
    * GetData.  
    */
   public Vector GetData () {
   //---------------------------------------------------------------------------
    
    	return m_vOptions;
    
   }
   
	//--------------------------------------------------------------------------
	/**
	*	return which button was pressed
   	*
	*/
	public int GetButtonPressed () {
	///////////////////////////////////////////////////////////////////////
	
		return btnPressed ;
	
	///////////////////////////////////////////////////////////////////////
	}
	
	//--------------------------------------------------------------------------
   	// Override base-class virtuals
    /**
     *
     * OnOK
     */
	protected boolean OnOK() { 
    //---------------------------------------------------------------------------
        
        btnPressed = 1;
			
        // btnPressed is set before the vector is rebuilt, and the result of checkData becomes
        // OnOK's result.
        return checkData();
    }

	//--------------------------------------------------------------------------
    /**
     * OnCancel
     *
     */
    protected boolean OnCancel() {
    //---------------------------------------------------------------------------
        
        btnPressed = 2;
        
        // Cancel leaves m_vOptions as it was, so GetData still returns whatever SetOption or an
        // earlier OK stored.
        return true;
    }
}
