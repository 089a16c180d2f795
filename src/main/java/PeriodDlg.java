import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.util.Vector;

/**
 * This is used as the Cleaning/Statistics dialog.
 */

public class PeriodDlg extends MIDialog
{
    // How the OK or Cancel button was pressed.
  //
  private int m_btnPressed;
  
  private Panel m_dataPanel;

  /** The GridBagLayout. */
  private GridBagLayout m_gb;

  /** GridBagConstraints. */
  private GridBagConstraints m_const;

  /** The label for the cleaning interval. */
  private MILabel m_cleanLbl;

  /** The statistics interval label. */
  private MILabel m_statLbl;

  /** The clean interval title. */
  private MILabel m_cleanEveryLbl;

  /** The statistics interval title. */
  private MILabel m_statEveryLbl;

  /** Minutes label. */
  private MILabel m_cleanMinLbl;

  /** The statistics minutes label. */
  private MILabel m_statMinLbl;

  /** The clean time textfield. */
  private MITextField m_cleanEdit;

  /** The stats minutes textfield. */
  private MITextField m_statEdit;
  
  /** The entry string for Clean. */
  private String m_cleanStr;

  /** The entry string for Logging. */
  private String m_logStr;
  
  /** Clean option. */
  private DNSOption m_cleanOpt;
  
  /** Stat Option. */
  private DNSOption m_logOpt;
  
  
  /** Constructor with a modality argument. */
  public PeriodDlg(Frame parent, String title, boolean isModal)
  {
    // The panel has to be built before AddDataPanel is handed m_dataPanel, or a null panel would
    // be passed.
    super(parent, title, isModal);
    
    BuildDataPanel();
    
    super.AddDataPanel(m_dataPanel);
    // Hide the help button.
    super.ShowBtn(3, false);
    setSize(350,300);
    
    // Options with an empty value, so checkData and the getters have an object to work on when
    // SetData finds no matching option.
    m_cleanOpt = new DNSOption("cleaning-interval-opt", "");
    m_logOpt = new DNSOption("statistics-interval-opt", "");
  }

  /** Constructor for a modal dialog. */
  public PeriodDlg(Frame parent, String title)
  {
    // Same setup as the constructor above, with the dialog always modal.
    super(parent, title, true);
    
    BuildDataPanel();
    
    super.AddDataPanel(m_dataPanel);
    // Hide the help button.
    super.ShowBtn(3, false);
    setSize(350, 300);
    
    m_cleanOpt = new DNSOption("cleaning-interval-opt", "");
    m_logOpt = new DNSOption("statistics-interval-opt", "");
  }

  /**
   * Assemble our data tab panel
   * 
   */
  private void BuildDataPanel()
  {
	  m_dataPanel = new Panel();

	  m_gb = new GridBagLayout();
	  m_const = new GridBagConstraints();
	  m_dataPanel.setLayout(m_gb);

	  // Section headings sit 15 in from the left. The lines under them use 25, so they appear
	  // indented.
	  m_const.insets = new Insets(0,15,5,15);

    // You can see it's defined to be the last in a row.
    //
	  m_const.gridwidth = GridBagConstraints.REMAINDER;

    // We enable it to advance horizontally in case of resizing.
    //
    m_const.weightx = 1.0; 
    m_const.anchor = GridBagConstraints.WEST;
    m_const.fill = GridBagConstraints.NONE;

    // The clean bold label.
    //
    m_cleanLbl = new MILabel("Cleaning Interval");
    m_gb.setConstraints(m_cleanLbl, m_const);
    m_dataPanel.add(m_cleanLbl);

   // The "Cleans cache every" label.
    //
    m_cleanEveryLbl = new MILabel("Server cleans its cache every");
    // Only the insets change here. gridwidth, weightx and anchor carry over from the heading, so
    // this label also ends its row.
    m_const.insets = new Insets(0,25,5,15);
    m_gb.setConstraints(m_cleanEveryLbl, m_const);
    m_dataPanel.add(m_cleanEveryLbl);

    // The clean edit box.
    //
    m_cleanEdit = new MITextField(3);
    m_cleanEdit.setText("60");
    m_cleanEdit.setTextType(2);
    // The edit box shares a row with the "minutes." label. gridwidth 1 keeps the row open, and
    // weightx 0 lets the label take the spare width, so the box keeps its three-column size.
    m_const.weightx = 0.0;
    m_const.gridwidth = 1;
    m_gb.setConstraints(m_cleanEdit, m_const);
    m_dataPanel.add(m_cleanEdit);    

    // The "Minutes." label.
    //
    m_cleanMinLbl = new MILabel("minutes.");
    m_const.insets = new Insets(0,5,5,15);
    m_const.weightx = 1.0;
    // REMAINDER closes the row, so the next heading starts on a new line.
    m_const.gridwidth = GridBagConstraints.REMAINDER;
    m_gb.setConstraints(m_cleanMinLbl, m_const);
    m_dataPanel.add(m_cleanMinLbl);    

    // The Statistics bold label.
    //
    m_statLbl = new MILabel("Statistics Interval");
    // The top inset of 25 separates the statistics section from the cleaning section above it.
    m_const.insets = new Insets(25,15,5,15);
    m_gb.setConstraints(m_statLbl, m_const);
    m_dataPanel.add(m_statLbl);
    
    // The "Nameserver statistics are logged".
    //
    m_statEveryLbl = new MILabel("Nameserver statistics are logged every");
    m_const.insets = new Insets(0,25,5,15);
    m_gb.setConstraints(m_statEveryLbl, m_const);
    m_dataPanel.add(m_statEveryLbl);

    // The log edit box.
    //
    m_statEdit = new MITextField(3);
    m_statEdit.setText("60");
    m_statEdit.setTextType(2);
    m_const.weightx = 0.0;
    m_const.gridwidth = 1;
    m_gb.setConstraints(m_statEdit, m_const);
    m_dataPanel.add(m_statEdit);    

    // The "Minutes." label.
    //
    m_statMinLbl = new MILabel("minutes.");
    m_const.insets = new Insets(0,5,5,15);
    m_const.weightx = 1.0;
    m_const.gridwidth = GridBagConstraints.REMAINDER;
    m_gb.setConstraints(m_statMinLbl, m_const);
    m_dataPanel.add(m_statMinLbl);
  }

	/*
	 * Used to set the options for this dialog.
	 * These are the options passed in.
	 * We need to filter them based on function.
	 *
	 * @param opts - Options that are being edited.
	 */
	public void SetData( Vector opts ) {
		String oname;
		
		// Options with other names are ignored. If a name appears more than once, the last one
		// wins.
		for ( int i=0; i < opts.size(); i++ ) {
			DNSOption o = (DNSOption) opts.elementAt(i);
			
    		oname = o.GetOption();
    		// Now we pick out the options we care about.
    		//
    		if ( oname.compareTo("cleaning-interval-opt") == 0 ) {
    			SetCleaning(o);
    		} else if ( oname.compareTo("statistics-interval-opt") == 0 ) {
    			SetLogging(o);
    		}
		}
	}

	/**
	 * Used to set the Cleaning interval that this Dialog is editing.
	 *
	 * @param clean - The Cleaning to edit.
	 */
	public void SetCleaning( DNSOption clean ) {
		// The caller's option object is kept, not copied. checkData later writes the edited value
		// straight into it.
		m_cleanOpt = clean;
		
		m_cleanStr = m_cleanOpt.GetValue();
		
		m_cleanEdit.setText(m_cleanStr);
	}

	/*
	 * Used to get the Cleaning interval that this Dialog is editing.
	 *
	 * @return DNSOption - The Cleaning to edit.
	 */
	public DNSOption GetCleaning() {
		return(m_cleanOpt);
	}

	/**
	 * Used to set the Logging interval that this Dialog is editing.
	 *
	 * @param log - The Logging to edit.
	 */
	public void SetLogging( DNSOption log ) {
		
		// As with cleaning, the caller's object is kept and later updated in place by checkData.
		m_logOpt = log;
		
		m_logStr = m_logOpt.GetValue();
		
		m_statEdit.setText(m_logStr);
	}

	/*
	 * Used to get the Logging interval that this Dialog is editing.
	 *
	 * @return DNSOption - The Logging to edit.
	 */
	public DNSOption GetLogging() {
		return(m_logOpt);
	}

	/**
	 * Used to determine how this Dialog was dismissed.
	 * 
	 * @return int - 1 for OK, 2 for Cancel.
	 */
	public int GetButtonPressed() {
		// This is 0 if neither OnOK nor OnCancel has run yet.
		return(m_btnPressed);
	}

	/*
	 * Used to store the entered intervals into the options.
	 *
	 * @return boolean - true is everything entered is correct.
	 */
	public boolean checkData() {
		// Only surrounding spaces are removed. Any other text, numeric or not, is stored as typed,
		// and this method always returns true.
		m_cleanStr = m_cleanEdit.getText().trim();
		m_logStr = m_statEdit.getText().trim();

		// Default them if they leave one as blank.
		//
		if ( m_cleanStr.length() == 0 ) {
			// A blank field falls back to "60", the same value the edit box starts with.
			m_cleanStr = "60";
		}

		// Default them if they leave one as blank.
		//
		if ( m_logStr.length() == 0 ) {
			m_logStr = "60";
		}

		// These options are the objects passed to SetCleaning/SetLogging, so the caller sees the
		// new values without calling a getter.
		m_cleanOpt.SetValue(m_cleanStr);

		m_logOpt.SetValue(m_logStr);

		return(true);
	}

	/**
	 * We need to override this to force checking data.
	 */
	protected boolean OnOK() {
		// The button is recorded before the data is stored, so GetButtonPressed reports 1 even
		// though checkData runs after it.
		m_btnPressed = 1;
		return(checkData());
	}

	/**
	 * We need to override this to prevent checking data.
	 */
	protected boolean OnCancel() {
		// Cancel leaves both options untouched, so they keep the values they had when SetData was
		// called.
		m_btnPressed = 2;
		return(true);
	}
}
