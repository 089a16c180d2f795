import COM.zenvenix.ui.grids.NdGridColPos;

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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *  Foreign dialog
 */
public class ForeignDlg extends MIDialog
	implements ActionListener, ItemListener {
 
	// Whether OK or Cancel was pressed
	private int				m_btnPressed;

    // Parent window. Used for Close/Cancel checking
    private Frame	m_parentWnd;

    // Container for the dialog elements
    private Panel 	m_dataPanel;
    
    // Is IXFR supported
	private boolean bIXFR;

	// Dialog layout
    private GridBagLayout m_gb;
    private GridBagConstraints m_const;
 
    // IP Address elements
    private MILabel 		m_ipLbl;
    private MILabel	    	m_bogusLbl;
    private MILabel 		m_fmtLbl;
    private MILabel 		m_bogusDesc;
    private MILabel 		m_ixfrLbl;
    private MILabel 		m_ixfrDesc;
    private MILabel 		m_fmtDesc;
    private MILabel 		m_fmtDesc2;
    private MIIPPanel     	m_ipEdit;

    // Radio box groups
    private CheckboxGroup	m_bogusGrp;
    private CheckboxGroup	m_fmtGrp;
    private CheckboxGroup	m_ixfrGrp;
    // Radio boxes for "is bogus" option
    private MICheckbox    	m_yesRadio;
    private MICheckbox	    m_noRadio;
    // Radio boxes for the format option
    private MICheckbox		m_oneRadio;
    private MICheckbox 		m_manyRadio;
    // Radio buttons for IXFR support
	private MICheckbox		m_yesIxfr;
	private MICheckbox		m_noIxfr;

    // Add, edit and delete buttons
    private MIButton		m_addBtn;
    private MIButton 		m_editBtn;
    private MIButton		m_delBtn;

    // Display the list of relations
    private MIGrid           m_listTable;

    // Error dialog
    private MIErrorDlg 		m_err;
    
    // Multi-line label for dialog description
    private MIMultiLabel m_descLbl;
    
    // Store options for returning to caller
    private Vector m_vOptions;

    // Constructor
    public ForeignDlg(Frame parentWnd, String title, boolean modal) {
    	// This constructor never sets bIXFR, so it stays false: the grid has three columns and no
    	// IXFR controls are built.
    	super(parentWnd, title, modal);
    	m_parentWnd = parentWnd;

    	m_vOptions = new Vector();
    	
    	BuildDataPanel();
    	super.AddDataPanel(m_dataPanel);
    	
        // No help button
    	super.ShowBtn(3, false);

    	setSize(250, 200);
    } // Constructor

    public ForeignDlg(Frame parentWnd, String title, String version) {
    	super(parentWnd, title, true);
    	m_parentWnd = parentWnd;

        // Only the exact version strings "5" and "6" turn on IXFR support. A null version throws
        // NullPointerException here.
        if(version.compareTo("5") == 0 || version.compareTo("6") == 0) {
            bIXFR = true;
        }
        else {
            bIXFR = false;
        }

    	m_vOptions = new Vector();
    	
    	BuildDataPanel();
    	super.AddDataPanel(m_dataPanel);
    	
        // No help button
    	super.ShowBtn(3, false);

        // The extra 25 pixels of height leave room for the IXFR label, description and radio row.
        if(bIXFR)
    	    setSize(475, 550);
        else
    	    setSize(475, 525);

        setResizable(true);

    } // Constructor

    /**
     * Controls are added top to bottom in call order, and each one uses REMAINDER so it takes a
     * whole row. m_const is reused throughout, so fill, anchor and weights carry over to later
     * controls until they are reset.
     */
    private void BuildDataPanel() {
    	m_dataPanel = new Panel();

    	// Layout for the dialog
    	m_gb = new GridBagLayout();
    	m_const = new GridBagConstraints();

	// Set the parent panel
	m_dataPanel.setLayout(m_gb);
	// The scope help text
	String strHelpMsg = "Foreign Relations: use this dialog to set policies ";
 	strHelpMsg += "regarding how this service interacts with other domain ";
 	strHelpMsg += "name services. (These settings are exported as options ";
 	strHelpMsg += "in the BIND \"server{};\" configuration file ";
 	strHelpMsg += "statement.)";
	m_descLbl = new MIMultiLabel(strHelpMsg, 3);

	// Add the multi-line label
	m_const.insets = new Insets(5, 5, 5, 5);
	m_const.gridwidth = GridBagConstraints.REMAINDER;
	m_const.fill = GridBagConstraints.HORIZONTAL;
	m_const.weightx = 1;
	m_const.weighty = 1;	
	m_gb.setConstraints(m_descLbl, m_const);
	m_dataPanel.add(m_descLbl);
	
        // Declare all the elements at the top of the dialog
    	// for setting the IP address of the remote name service
    	m_const.insets = new Insets(5, 15, 00, 15);
    	m_const.gridwidth = GridBagConstraints.REMAINDER;
    	// Fill is NONE so the IP label and the IP entry keep their preferred width. Fill goes back
    	// to HORIZONTAL only for the grid panel at the bottom.
    	m_const.fill = GridBagConstraints.NONE;
    	m_const.weightx = 1;
    	m_const.weighty = 0;
    	m_const.anchor = GridBagConstraints.WEST;
    	m_ipLbl = new MILabel("Remote Name Service IP Address");
    	m_gb.setConstraints(m_ipLbl, m_const);
    	m_dataPanel.add(m_ipLbl);

    	m_ipEdit = new MIIPPanel();
    	m_const.insets = new Insets(0, 15, 5, 15);
    	m_const.gridwidth = GridBagConstraints.REMAINDER;
    	// Rows with weighty 1 share the extra height when the dialog is resized.
    	m_const.weighty = 1;
    	m_gb.setConstraints(m_ipEdit, m_const);
    	m_dataPanel.add(m_ipEdit);

        m_bogusLbl = new MILabel("Bogus Server:");
        m_bogusDesc = new MILabel("The specified name service hosts faulty DNS information");
	    m_const.insets = new Insets(5, 15, 00, 15);
    	m_const.gridwidth = GridBagConstraints.REMAINDER;
        m_gb.setConstraints(m_bogusLbl, m_const);
        m_dataPanel.add(m_bogusLbl);
        m_const.insets = new Insets(1, 25, 0, 25);
        m_gb.setConstraints(m_bogusDesc, m_const);
        m_dataPanel.add(m_bogusDesc);

        Panel radioBox = new Panel(new FlowLayout(FlowLayout.LEFT));
        m_bogusGrp = new CheckboxGroup();
	    m_yesRadio = new MICheckbox("Yes - Bogus Server", m_bogusGrp, false);
        // Only the bogus radios get an item listener. Their selection enables or disables the
        // format and IXFR controls in itemStateChanged.
        m_yesRadio.addItemListener(this);
	    radioBox.add(m_yesRadio);

       	m_noRadio = new MICheckbox("No - Service is trustworthy", m_bogusGrp, true);
        m_noRadio.addItemListener(this);
        radioBox.add(m_noRadio);
        m_const.insets = new Insets(1, 15, 5, 15);
    	m_const.gridwidth = GridBagConstraints.REMAINDER;
    	m_gb.setConstraints(radioBox, m_const);	
	    m_dataPanel.add(radioBox);

        // Zone format options
        String strText = "Many Answers is more efficient, but not understood by BIND 4.9.5 and older";
        String strText2 = "name servers.  The specified name service zone transfers with:";

        m_fmtLbl = new MILabel("Zone Transfer Format:");
        m_fmtDesc = new MILabel(strText);
        m_fmtDesc2 = new MILabel(strText2);

        m_const.insets = new Insets(5, 15, 0, 15);
    	m_const.gridwidth = GridBagConstraints.REMAINDER;
    	m_gb.setConstraints(m_fmtLbl, m_const);
    	m_dataPanel.add(m_fmtLbl);
        m_const.insets = new Insets(0, 25, 0, 25);
        m_gb.setConstraints(m_fmtDesc, m_const);
        m_dataPanel.add(m_fmtDesc);
        m_const.insets = new Insets(0, 25, 1, 25);
        m_gb.setConstraints(m_fmtDesc2, m_const);
        m_dataPanel.add(m_fmtDesc2);

        Panel fmtPanel = new Panel(new FlowLayout(FlowLayout.LEFT));
    	m_fmtGrp = new CheckboxGroup();
    	m_oneRadio = new MICheckbox("One-Answer", m_fmtGrp, true);
    	fmtPanel.add(m_oneRadio);

    	m_manyRadio = new MICheckbox("Many Answers (BIND 8.x)", m_fmtGrp, false);
    	fmtPanel.add(m_manyRadio);
    	m_const.insets = new Insets(0, 15, 5, 15);
        m_const.gridwidth = GridBagConstraints.REMAINDER;
	    m_gb.setConstraints(fmtPanel, m_const);	
	    m_dataPanel.add(fmtPanel);

        // IXFR option only for versions that support it
        Panel ixfrPanel = new Panel(new BorderLayout(10, 0));
        if(bIXFR) {
            m_ixfrLbl = new MILabel("Support IXFR:");
            m_ixfrDesc = new MILabel("The specified name service supports incremental zone transfers");

            m_const.insets = new Insets(5, 15, 00, 15);
    	    m_const.gridwidth = GridBagConstraints.REMAINDER;
            m_gb.setConstraints(m_ixfrLbl, m_const);
        	m_dataPanel.add(m_ixfrLbl);
            m_const.insets = new Insets(1, 25, 0, 25);
            m_gb.setConstraints(m_ixfrDesc, m_const);
        	m_dataPanel.add(m_ixfrDesc);

            Panel ixfrBox = new Panel(new FlowLayout(FlowLayout.LEFT));
            m_ixfrGrp = new CheckboxGroup();
        	m_yesIxfr = new MICheckbox("Yes - Supports IXFR", m_ixfrGrp, false);
    	    ixfrBox.add(m_yesIxfr);

        	m_noIxfr = new MICheckbox("No - Does Not Support IXFR", m_ixfrGrp, true);
    	    ixfrBox.add(m_noIxfr);

            m_const.insets = new Insets(1, 15, 5, 15);
    	    m_const.gridwidth = GridBagConstraints.REMAINDER;
    	    m_gb.setConstraints(ixfrBox, m_const);	
	        m_dataPanel.add(ixfrBox);

        	ixfrPanel = new Panel(new BorderLayout(10, 0));
        	// "list of relations" grid
	    	GridHeadInfo info[] = new GridHeadInfo[4];
		    info[0] = new GridHeadInfo("IP Address");
		    info[1] = new GridHeadInfo("Bogus");
		    info[2] = new GridHeadInfo("Format");
            info[3] = new GridHeadInfo("IXFR");

	    	// The grid has four columns in IXFR mode: IP, Bogus, Format, IXFR. The row arrays
	    	// built in actionPerformed and SetRelation must match this order.
	    	m_listTable = new MIGrid(info, 
				null, 6, 
				true);
	    	// Make the background color of the header buttons
	    	// the same as the background color of the dialog box
	    	m_listTable.setHeaderBackground(dfInfo.DEF_BKGRND);

            // Four columns of 88 pixels each make a grid about 352 pixels wide.
            for(int i=0; i<4; i++){
		        m_listTable.setColWidth(new NdGridColPos(0, i), 88);
            }

	    	ixfrPanel.add("Center", m_listTable);
        }
        else {
        	// "list of relations" grid
	    	GridHeadInfo info[] = new GridHeadInfo[3];
		    info[0] = new GridHeadInfo("IP Address");
		    info[1] = new GridHeadInfo("Bogus");
		    info[2] = new GridHeadInfo("Format");

    	    m_listTable = new MIGrid(info, 
				null, 6, 
				true);
	        // Make the background color of the header buttons
	        // the same as the background color of the dialog box
	        m_listTable.setHeaderBackground(dfInfo.DEF_BKGRND);

            for(int i=0; i<4; i++){
		        m_listTable.setColWidth(new NdGridColPos(0, i), 118);
            }

	    	ixfrPanel.add("Center", m_listTable);
        }

	    // Add, Edit and Delete are stacked in a single column with 15 pixels between them.
	    Panel buttonPanel = new Panel(new GridLayout(3, 1, 5, 15));
	    m_addBtn = new MIButton("Add");
	    // make sure we get alerted about this button being pressed
	    m_addBtn.addActionListener(this);
	    m_editBtn = new MIButton("Edit");
	    // make sure we get alerted about this button being pressed
	    m_editBtn.addActionListener(this);
	    m_delBtn = new MIButton("Delete");
	    // make sure we get alerted about this button being pressed
	    m_delBtn.addActionListener(this);
	    buttonPanel.add(m_addBtn);
	    buttonPanel.add(m_editBtn);
	    buttonPanel.add(m_delBtn);
	    ixfrPanel.add("East", buttonPanel);
	
    	// Fill is HORIZONTAL so the grid and its buttons stretch across the dialog width.
    	m_const.fill = GridBagConstraints.HORIZONTAL;
	    m_const.insets = new Insets(5, 15, 5, 15);
	    m_gb.setConstraints(ixfrPanel, m_const);	
	    m_dataPanel.add(ixfrPanel);

    } // BuildDataPanel()

    // To handle button clicks
    public void actionPerformed(ActionEvent evt) {
        Object src = evt.getSource();

        if(src == m_addBtn) {
            // To contain all the row elements
            String[] rowData = null;

            // The row length must equal the grid's column count, so IXFR mode needs the fourth
            // cell.
            if(bIXFR) {
                rowData = new String[4];
            }
            else {
                rowData = new String[3];
            }
            // get the IP address
            rowData[0] = m_ipEdit.getText();
            // get is bogus
            if(m_bogusGrp.getSelectedCheckbox() == m_yesRadio) {
                // For a bogus server, format and IXFR do not apply and are stored as "-".
                // checkData treats "-" in the format column as the mark for writing the short
                // two-token value.
                rowData[1] = "YES";
                rowData[2] = "-";
                if(bIXFR) rowData[3] = "-";
            }
            else {
                rowData[1] = "NO";
                // get format
                if(m_fmtGrp.getSelectedCheckbox() == m_oneRadio)
                    rowData[2] = "one-answer";
                else
                    rowData[2] = "many-answers";

                if(bIXFR) {
                    // get ixfr support
                    if(m_ixfrGrp.getSelectedCheckbox() == m_yesIxfr)
                        rowData[3] = "YES";
                    else
                        rowData[3] = "NO";
                }
            }

            // An empty IP address adds nothing. A row that rowInGrid reports as already present is
            // not added either, and the IP field is cleared only when a row is actually added.
            if(rowData[0].length() != 0) {
                // First check to see that the relation isn't duplicate
                if(!m_listTable.rowInGrid(rowData)) {
                    // Add the row to the list
                    m_listTable.addRow(rowData);
                    // Clear the address at the top
                    m_ipEdit.clearOctets();
                }
            }
        }
        else if(src == m_editBtn) {
        	// Edit loads the first selected row into the controls and then removes that row. The
        	// user must press Add to put the edited relation back.
        	int[] rows = m_listTable.getSelectedRows();
            if(rows != null) {
                String rowData[] = m_listTable.getRowData(rows[0]);
                
                // First initialize the IP Address
                m_ipEdit.setText(rowData[0]);
                // See if its a bogus server
                if(rowData[1].compareTo("YES") == 0) {
                	// Setting the selection from code does not fire an ItemEvent in AWT, so
                	// itemStateChanged never runs here. The enabling and disabling below repeat
                	// its work by hand.
                	m_bogusGrp.setSelectedCheckbox(m_yesRadio);
                    // gray stuff out
                    m_fmtLbl.setEnabled(false);
                    m_oneRadio.setEnabled(false);
                    m_manyRadio.setEnabled(false);
                    if(bIXFR) {
                        m_ixfrLbl.setEnabled(false);
                        m_ixfrDesc.setEnabled(false);
                        m_yesIxfr.setEnabled(false);
                        m_noIxfr.setEnabled(false);
                    }
                }
                else {
                	m_bogusGrp.setSelectedCheckbox(m_noRadio);
                    m_fmtLbl.setEnabled(true);
                    m_oneRadio.setEnabled(true);
                    m_manyRadio.setEnabled(true);
                    // Now intialize the format option
                    if(rowData[2].compareTo("one-answer") == 0) {
	                	m_fmtGrp.setSelectedCheckbox(m_oneRadio);
                    }
                    else {
                    	m_fmtGrp.setSelectedCheckbox(m_manyRadio);
                    }
                    if(bIXFR) {
                        m_ixfrLbl.setEnabled(true);
                        m_ixfrDesc.setEnabled(true);
                        m_yesIxfr.setEnabled(true);
                        m_noIxfr.setEnabled(true);
                        // rowData[3] exists only in IXFR mode, where the grid has four columns.
                        if(rowData[3].compareTo("YES") == 0) {
	                	    m_ixfrGrp.setSelectedCheckbox(m_yesIxfr);
                        }
                        else {
                    	    m_ixfrGrp.setSelectedCheckbox(m_noIxfr);
                        }
                    }
                }

                m_ipEdit.requestFocus();

                m_listTable.delSelectedRow();
	            m_listTable.deselectAll();
            }
        }
        else if(src == m_delBtn) {
        	int[] rows = m_listTable.getSelectedRows();
        
            if(rows != null) {
            	m_listTable.delSelectedRow();
	            m_listTable.deselectAll();
            }
        }
   	    // Pass the rest off to the base dialog
   	    else super.actionPerformed(evt);
    } // actionPerformed(ActionEvent evt)

    // For gray-outing
    public void itemStateChanged(ItemEvent evt)  {
    	Object src = evt.getSource();

        // Only SELECTED events act. The deselect event sent to the other radio of the group is
        // ignored.
        if(src == m_yesRadio && evt.getStateChange() == ItemEvent.SELECTED) {
            m_fmtLbl.setEnabled(false);
            m_oneRadio.setEnabled(false);
            m_manyRadio.setEnabled(false);

            if(bIXFR) {
                m_ixfrLbl.setEnabled(false);
                m_ixfrDesc.setEnabled(false);
                m_yesIxfr.setEnabled(false);
                m_noIxfr.setEnabled(false);
            }
        }
        else if(src == m_noRadio && evt.getStateChange() == ItemEvent.SELECTED) {
            m_fmtLbl.setEnabled(true);
            m_oneRadio.setEnabled(true);
            m_manyRadio.setEnabled(true);

            if(bIXFR) {
                m_ixfrLbl.setEnabled(true);
                m_ixfrDesc.setEnabled(true);
                m_yesIxfr.setEnabled(true);
                m_noIxfr.setEnabled(true);
            }
        }
    }

    // Set the options that need to go in the list box
    public void SetData(Vector vData) {
    	// Only "bogus-opt" options become rows and all others are skipped. Every element must be a
    	// DNSOption, or the cast throws ClassCastException.
    	for(int i=0; i < vData.size(); i++) {
    		DNSOption option = (DNSOption)vData.elementAt(i);
    		
    		if(option.GetOption().compareTo("bogus-opt") == 0) {
    			SetRelation(option);
    		}
    	}    	
    } // SetData(Vector vData);
    
    // Set the server relation data
    public void SetRelation(DNSOption servRel)  {
    	// The option is kept even if its value has the wrong token count and no row is added for
    	// it.
    	m_vOptions.addElement(servRel);
		String str = servRel.GetValue();
		StringTokenizer st = new StringTokenizer(str," ");
        String[] rowData = null;

        if(bIXFR) {
            rowData = new String[4];
        }
        else {
            rowData = new String[3];
        }

		if(st.countTokens() == 2) {
			rowData[0] = st.nextToken();
			rowData[1] = st.nextToken();
			rowData[2] = "-";
            if(bIXFR) rowData[3] = "-";

			// add row to list
			m_listTable.addRow(rowData);
		}
		else if (st.countTokens() == 4) {
			rowData[0] = st.nextToken();
			rowData[1] = st.nextToken();
            if(bIXFR) {
                rowData[3] = st.nextToken();
                // checkData writes "IXFRHOLDER" when IXFR is not supported. It is shown here as
                // "NO".
                if(rowData[3].equals("IXFRHOLDER"))
                    rowData[3] = "NO";
            }
            else {
			    // The IXFR token is skipped because a three-column grid has no IXFR cell.
			    st.nextToken();
            }
			rowData[2] = st.nextToken();

			// add row to list
			m_listTable.addRow(rowData);
		}
    }
    
    // Return all the server relation data
    public Vector GetForeignRelations(){
    	// This returns the live Vector. Until OK passes checkData, it holds the options given to
    	// SetData; after that, it holds the options rebuilt from the grid.
    	return m_vOptions;
    }

    // To check if OK was pressed or Cancelled
    public int GetButtonPressed() { return m_btnPressed; }

    // Validate the data on the dialog before exiting
    private boolean checkData() {
        // Validate the data for the list of relations
		int length = m_listTable.getRowCount();
	
		// An empty list blocks OK: an error is shown and false is returned.
		if (length == 0) {
		    m_err = new MIErrorDlg(m_parentWnd, "Error", ""); 
		    m_err.SetError("You must define a foreign relationship");
		    m_err.setVisible(true);	
		    return false;
		}

		// The options are rebuilt from the grid rows, replacing those given to SetData.
		m_vOptions.removeAllElements();
		for (int i = 0; i < length; i++) {

			String[] strTemp = m_listTable.getRowData(i);
            if(bIXFR) {
                // "-" in the format column marks a bogus row, which is written as "ip bogus" only.
                if(strTemp[2].compareTo("-") == 0)
				    m_vOptions.addElement
						(new DNSOption("bogus-opt", strTemp[0] + " " + strTemp[1]));
                else
				    m_vOptions.addElement
				        (new DNSOption("bogus-opt", strTemp[0] + " " + strTemp[1] + " " + strTemp[3] + " "  + strTemp[2]));
            }
            else {
                if(strTemp[2].compareTo("-") == 0)
				    m_vOptions.addElement
						(new DNSOption("bogus-opt", strTemp[0] + " " + strTemp[1]));
                else
				    m_vOptions.addElement
							(new DNSOption("bogus-opt", strTemp[0] + " " +  strTemp[1] + " "  +
												"IXFRHOLDER" + " "  + strTemp[2]));
            }
		}
							
		// Success
		return true;

    } // checkData

    // To check if OK was called
    protected boolean OnOK() {
    	// The code is set to 1 before validation, so it stays 1 even when checkData fails.
    	m_btnPressed = 1;
    	return checkData();
    }
    // To check if Cancel was called
    protected boolean OnCancel() { m_btnPressed = 2; return true; }
}
