import COM.zenvenix.ui.grids.NdGridColPos;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * QueryDlg is a dialog that is being displayed when configuring Outbound Queries.
 */

public class QueryDlg
extends MIDialog
implements ActionListener
{
  
  /** How the OK or Cancel button was pressed. */
  private int m_btnPressed;
  
  /** The Parent Window of this dialog. */
  private Frame m_parentWnd;
  
  /** The Panel on the Tab. */
  private Panel m_dataPanel;
  
  /** The GridBagLayout. */
  private GridBagLayout m_gb;

  /** The GridBagConstraint. */
  private GridBagConstraints m_const;

  /** The Description MultiLine Label. */
  private MIMultiLabel m_descLbl;
  
  /** The Label for the IP Address. */
  private MILabel m_ipLbl;
  
  /** The Label for the Port Address. */
  private MILabel m_portLbl;
  
  /** The Add Button. */
  private MIButton m_addBtn;
  
  /** The Delete Button. */
  private MIButton m_delBtn;
  
  /** The IP Address Text Field. */
  private MIIPPanel m_ipAddr;

  /** The Port Address Text Field. */
  private MITextField m_portEdit;
  
  /** Our list Table. */
  private MIGrid m_listTable;
  
  /** An Error Dialog. */
  private MIErrorDlg m_err;

  /** A vector of options that we are maintaining data on. */
  private Vector m_vOptions;
  
  /** 
   * Constructor with a modality argument.
   * 
   * @param parent the parent <code>Frame</code>
   * @param title the <code>String</code> titilizing this dialog
   * @param isModal whether this dialog is modal
   */
  public QueryDlg( Frame parent, String title, boolean isModal)
  {
    super( parent, title, isModal );
 
	// Kept as the parent for the error dialog that checkData may show.
	m_parentWnd = parent;
    m_vOptions = new Vector();

    BuildDataPanel();    
    super.AddDataPanel( m_dataPanel );
    // Hide the help button.
    super.ShowBtn(3, false);
    setSize(375,450);
  }
    
  /** 
   * Constructor for a modal dialog.
   * 
   * @param parent the parent <code>Frame</code>
   * @param title the <code>String</code> titilizing this dialog
   */
  public QueryDlg( Frame parent, String title ) 
  {
    super( parent, title, true );

    m_parentWnd = parent;
    m_vOptions = new Vector();
    
    BuildDataPanel();    
    super.AddDataPanel( m_dataPanel );
    // Hide the help button.
    super.ShowBtn(3, false);
    setSize(375,450);
  }
  
  /**
   * Create our data panel.
   */
  private void BuildDataPanel() 
  {	    
	m_dataPanel = new Panel();

	// the general look of the window
	m_gb = new GridBagLayout();
	m_const = new GridBagConstraints();
	m_dataPanel.setLayout(m_gb);

	// This is the long 2 line description.
	//
	m_const.insets = new Insets( 15,15,5,15);
	m_const.gridwidth = GridBagConstraints.REMAINDER;
	m_const.weightx = 1.0; 
	// The description spans two grid rows. weighty 1.0 lets it take the spare height, and weighty
	// is reset to 0 below.
	m_const.gridheight = 2;
	m_const.anchor = GridBagConstraints.WEST;
	m_const.fill = GridBagConstraints.HORIZONTAL;

	m_descLbl = new MIMultiLabel("",5);

	String t = new String("This setting changes the behavior of outbound ");
	t = t+ "queries. To specify a remote name service, type in the ";
	t = t+ "IP address and port that service is listening on. Default ";
	t = t+ "behavior is any (*) IP address, port 53. To specify 'any' ";
	t = t+ "IP address, only specify a port number and select [Add].";

	m_descLbl.setText(t);
	
	m_const.insets = new Insets(5,5,5,5);
	m_const.weighty = 1.0; 
  	m_gb.setConstraints(m_descLbl, m_const);
  	m_dataPanel.add(m_descLbl);
  
  	// This is the IP Label.
  	//
  	m_ipLbl = new MILabel("IP Address");
    m_const.insets = new Insets(5,25,5,15);
    m_const.weighty = 0.0; 
    m_const.gridheight = 1;
    // RELATIVE makes the label next-to-last in its row, so the IP panel that follows with
    // REMAINDER lands beside it.
    m_const.gridwidth = GridBagConstraints.RELATIVE;
    m_gb.setConstraints(m_ipLbl, m_const);
    m_dataPanel.add(m_ipLbl);

    // This is the IP Address IP Panel.
    //
    m_ipAddr = new MIIPPanel();
    m_const.gridwidth = GridBagConstraints.REMAINDER;
   	m_const.insets = new Insets(5,5,5,5);
   	// NONE keeps the IP panel at its own size instead of stretching it across the row.
   	m_const.fill = GridBagConstraints.NONE;
   	m_gb.setConstraints(m_ipAddr, m_const);
    m_dataPanel.add(m_ipAddr);

    // This is the Port Label.
    //
    m_portLbl = new MILabel("Port");
    m_const.insets = new Insets(5,25,5,15);
    m_const.gridwidth = GridBagConstraints.RELATIVE;
    m_const.fill = GridBagConstraints.HORIZONTAL;
    m_gb.setConstraints(m_portLbl, m_const);
    m_dataPanel.add(m_portLbl);
    
    // This is the Port Text Field.
    //
    m_portEdit = new MITextField(4);
    m_const.gridwidth = GridBagConstraints.REMAINDER;  
    m_const.insets = new Insets(5,5,5,5);
    m_const.fill = GridBagConstraints.NONE;
    m_gb.setConstraints(m_portEdit, m_const);
    m_dataPanel.add(m_portEdit);
    
    // Place the button panel on the window
    //
    Panel btnPanel = new Panel(new FlowLayout(FlowLayout.LEFT));
    m_addBtn = new MIButton("Add");
    m_addBtn.addActionListener(this);
    m_delBtn = new MIButton("Delete");
    m_delBtn.addActionListener(this);
    btnPanel.add(m_addBtn);
    btnPanel.add(m_delBtn);
    m_const.insets = new Insets(15,25,5,15);
    // gridwidth is still REMAINDER from the port field, so the button panel takes a whole row.
    m_const.fill = GridBagConstraints.HORIZONTAL;
    m_gb.setConstraints(btnPanel, m_const);
    m_dataPanel.add(btnPanel);

    // This is the list box of records.
    //
    GridHeadInfo[] gHead = new GridHeadInfo[2];
    
    gHead[0] = new GridHeadInfo("IP Address");
    gHead[1] = new GridHeadInfo("Port");
    
    m_listTable = new MIGrid(gHead, null, 6, true);
    m_listTable.setHeaderBackground(dfInfo.DEF_BKGRND);
    
    // Both columns are 137 wide, 274 in all, inside the 375-wide dialog.
    for ( int i=0; i < 2 ; i++) {
    	m_listTable.setColWidth(new NdGridColPos(0, i), 137);
    }

    m_const.insets = new Insets(5,25,5,15);
    m_gb.setConstraints(m_listTable, m_const);
    m_dataPanel.add(m_listTable);
  }
 
  /** 
   * Handles ActionListener callbacks from the add and delete buttons.
   * 
   * @param e the triggering ActionEvent
   */
  public void actionPerformed( ActionEvent e ) 
  {
    Object source = e.getSource();
    
    if (source == m_addBtn) {
    	String info[] = new String[2];
    	info[0] = m_ipAddr.getText();
    	info[1] = m_portEdit.getText();
    	
    	// Check to see if they entered an address.
    	//
    	if ( info[0].length() == 0) info[0] = "*";
    	
    	if ( info[0].length() != 0 &&
                info[1].length() != 0 ) {
			// Do we have this server already?
			//
			if ( m_listTable.rowInGrid(info)) {
				return;
			}
			m_listTable.addRow(info);
			
			// Clear out new entries.
			//
			m_ipAddr.clearOctets();
			// The fields are cleared only after a row was actually added.
			m_portEdit.setText("");
    	}
    } else if (source == m_delBtn) {
       // The Delete button was hit
       //
       if (m_listTable.getSelectedRows() != null) {
         // Delete any/all selected rows
         //
         m_listTable.delSelectedRow();
         m_listTable.deselectAll();
       }
    }
  	else {
    	// Every other source goes to MIDialog, which handles its own buttons.
    	super.actionPerformed(e);
  	}
  	
  }

	/*
	 * Used to set the NS that this Dialog is editing.
	 */
	public void SetData(Vector opts) {
		for ( int i=0; i < opts.size(); i++ ) {
			DNSOption o = (DNSOption) opts.elementAt(i);
			
			if ( o.GetOption().compareTo("query-source-opt") == 0 ) {
				SetIPPort(o);
			}				
		}
	}

	/**
	 * Used to set the NS that this Dialog is editing.
	 *
	 * @param a - The NS to edit.
	 */
	public void SetIPPort( DNSOption a ) {
		// The option is kept even if its value does not form a row, so GetIPPort after Cancel
		// returns exactly what was passed in.
		m_vOptions.addElement(a);
		
		String t = a.GetValue();
		
		String []rowData;
		
		// A new Query Source will be in the form:
		// query-source-opt address b.c.d.e port f;
		//
		StringTokenizer st = new StringTokenizer(t, " ");
		
		// Only the four-token shape is shown. For example, "address * port 53" gives the row ["*",
		// "53"]. Any other token count adds the option without a grid row.
		if ( st.countTokens() == 4 ) {
			rowData = new String[2];
			
			st.nextToken(); // 'address'
			rowData[0] = st.nextToken();
			
			st.nextToken(); // 'port'
			rowData[1] = st.nextToken();
			
			// Now add a row.
			//
			m_listTable.addRow(rowData);
		}
	}

	/*
	 * Used to get the Options that this Dialog is editing.
	 *
	 * @return Vector - The Options set from this Dialog.
	 */
	public Vector GetIPPort() {
		return(m_vOptions);
	}

	/*
	 * Used to determine how this Dialog was dismissed.
	 *
	 * @return int - 1 for OK, 2 for Cancel.
	 */
	public int GetButtonPressed() {
		return(m_btnPressed);
	}

	/*
	 * Used to determine if data entered is Ok.
	 *
	 * @return boolean - true is everything entered is correct.
	 */
	private boolean checkData() {
		// Make sure we have at least one address / port pair.
		//
		int cnt = m_listTable.getRowCount();		

		// An empty list is rejected. The false result goes back through OnOK, and m_vOptions is
		// left as it was.
		if ( cnt == 0 ) {
			m_err = new MIErrorDlg( m_parentWnd,  "Error", "");
			m_err.SetError("You must define an IP Address / Port pair");
			m_err.setVisible(true);

			return(false);
		}

		// The list is rebuilt from the grid, replacing the objects given to SetIPPort. Callers
		// must read the result from GetIPPort.
		m_vOptions.removeAllElements();
		
		for ( int i=0; i < cnt; i++ ) {
			String rowData[] = m_listTable.getRowData(i);
			
			// A new QS will be in the form:
			// query-source-opt address b.c.d.e port f;
			//
			String t = "address ";
			// The row ["*", "53"] gives "address * port 53". SetIPPort can read this back as four
			// tokens as long as neither cell contains a space.
			t = t+rowData[0]+" port "+rowData[1];
			
			DNSOption o = new DNSOption("query-source-opt", t);
			m_vOptions.addElement(o);
		}		

		return(true);
	}

  /**
   * We need to override this to force checking data.
   */
  protected boolean OnOK() {
	  // The button is recorded even when checkData refuses the data.
	  m_btnPressed = 1;
	  return (checkData());
  }

  /**
   * We need to override this to prevent checking data.
   */
  protected boolean OnCancel() {
	  // Cancel skips checkData, so m_vOptions still holds the options passed to SetIPPort.
	  m_btnPressed = 2;
	  return(true);
  }
}
