/*
 * Dialog for the max-transfer-time-in-opt value, entered in minutes with 120 as the default.
 * SetData picks the matching option from a vector and shows its value. On OK, checkData writes the
 * trimmed field text back into that same DNSOption, which GetTime returns. If no matching option
 * was supplied, GetTime returns the empty option built by the constructor, filled in on OK.
 */
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class OptZoneXfer extends MIDialog implements ActionListener
{
	/**
	 * Holds 1 after OK and 2 after Cancel; it stays 0 before either.
	 */
	private int m_btnPressed;
// data
	private Panel m_dataPanel;
	private GridBagLayout m_gb;
	private GridBagConstraints m_const;

	private MILabel			m_timeLbl;
	private MILabel			m_minLbl;
	private MITextField		m_timeEdit;
	private MIButton		m_defBtn;
	
// data stuff for options
	private String m_timeStr;
	private DNSOption m_timeOpt;


	public OptZoneXfer(Frame parent, String title, boolean isModal)
	{
		super(parent, title, isModal);
		
		BuildDataPanel();
        super.AddDataPanel(m_dataPanel);
		super.ShowBtn(3, false);
		setSize(350, 250);

		// Creating this option gives GetTime something to return when SetData finds no matching
		// option.
		m_timeOpt = new DNSOption("max-transfer-time-in-opt", "");
	}

	public OptZoneXfer(Frame parent, String title)
	{
		super(parent, title, true);

		BuildDataPanel();
        super.AddDataPanel(m_dataPanel);
		super.ShowBtn(3, false);
		setSize(350, 250);
		
		m_timeOpt = new DNSOption("max-transfer-time-in-opt", "");
	}

	private void BuildDataPanel()
	{
        m_dataPanel = new Panel();
        m_gb = new GridBagLayout();
        m_const = new GridBagConstraints();
        m_dataPanel.setLayout(m_gb);

		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(5,15,0,15);
		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_const.weightx = 1;
		m_const.anchor = GridBagConstraints.WEST;
		m_timeLbl = new MILabel("Max Transfer Time In");
		m_gb.setConstraints(m_timeLbl, m_const);
		m_dataPanel.add(m_timeLbl);

		m_timeEdit = new MITextField(4);
		m_timeEdit.setText("120");
		m_const.insets = new Insets(0,25,0,2);
		// A gridwidth of 1 puts the text field and the following minutes label on one row, and the
		// label's REMAINDER ends that row.
		m_const.gridwidth = 1;
		m_gb.setConstraints(m_timeEdit, m_const);
		m_dataPanel.add(m_timeEdit);

		m_minLbl = new MILabel("minutes.");
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(0,0,0,0);
		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_gb.setConstraints(m_minLbl, m_const);
		m_dataPanel.add(m_minLbl);

		Panel btnPnl = new Panel(new FlowLayout());
		m_defBtn = new MIButton("Default");
		m_defBtn.addActionListener(this);
		btnPnl.add(m_defBtn);
		
		m_const.insets = new Insets(15,25,5,5);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_gb.setConstraints(btnPnl, m_const);
		m_dataPanel.add(btnPnl);
	}
	
	public void actionPerformed(ActionEvent e)
	{
		Object src = e.getSource();

		// Default resets only the text field; the stored option changes only when OK runs
		// checkData.
		if ( src == m_defBtn )
		{
			m_timeEdit.setText("120");
			return;	
		}
		
		super.actionPerformed(e);
	}
	
	public void SetData(Vector vOptions)
	{
		for ( int x = 0; x < vOptions.size(); x++ )
		{
			DNSOption opt = (DNSOption) vOptions.elementAt(x);
			// If several options match, the last one wins, because each SetTime call replaces
			// m_timeOpt.
			if ( opt.GetOption().compareTo("max-transfer-time-in-opt") == 0 )
				SetTime(opt);
		}
	}
	
	public void SetTime(DNSOption opt)
	{
		// Keeps the caller's object, so checkData later updates that same object in place through
		// SetValue.
		m_timeOpt = opt;
		m_timeStr = opt.GetValue();
		m_timeEdit.setText(m_timeStr);
	}
	
	public DNSOption GetTime()
	{
		return m_timeOpt;
	}

	public int GetButtonPressed()
	{
		return m_btnPressed;
	}

	
	/**
	 * Blank input falls back to 120. The text is not checked to be numeric, so this method always
	 * returns true.
	 */
	private boolean checkData()
	{
		m_timeStr = m_timeEdit.getText().trim();
		if ( m_timeStr.length() == 0 )
			m_timeStr = "120";

		m_timeOpt.SetValue(m_timeStr);
		return true;
	}

	protected boolean OnOK()
	{
		m_btnPressed = 1;
		return checkData();
	}
	protected boolean OnCancel()
	{
		m_btnPressed = 2;
		return true;
	}
}
