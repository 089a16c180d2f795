/*
 * Builds the Time To Live tab, which offers either the zone's TTL (shown read-only) or a custom
 * value entered as a count plus a unit. The TTL is held as a string of seconds in m_ttlStr, with
 * "-1" meaning use the zone TTL. checkData turns the form into that string, converting the chosen
 * unit to seconds. SetData goes the other way, showing the seconds in the largest whole unit.
 * GetData returns whatever the last of SetZoneTTL, SetData or checkData stored, and the item
 * listener switches which controls are enabled when a radio is picked.
 */
import java.awt.BorderLayout;
import java.awt.CheckboxGroup;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class DNSRRTtl extends Panel implements ItemListener
{

	public DNSRRTtl(Frame parent)
	{
		m_parentWnd = parent;
	
		m_gb    = new GridBagLayout();
		m_const = new GridBagConstraints();

		// REMAINDER makes each panel added to this page start its own row, so the text sits above
		// the data panel.
		m_const.gridwidth = GridBagConstraints.REMAINDER;
	
		m_const.weightx = 1.0;
		m_const.fill = GridBagConstraints.BOTH;
	
		setLayout(m_gb);
		BuildTextPanel();
	
		BuildInfoPanel();
	}

	private void BuildTextPanel()
	{
		// panel to contain the multilabel
		Panel txtPanel = new Panel(new BorderLayout(0,0));
	
		String mlabel =	new String(
			"Use this dialog to determine the resource record "+
			"time-to-live (TTL) value associated with this "+
			"hostname.  This is the time (in seconds) that the " +
			"resource will be stored in a non-authoritative "+
			"(non-local) nameserver cache.  You can use the "+
			"parent zone TTL, or configure a custom life-span for "+
			"the resource.");

		MIMultiLabel mline = new MIMultiLabel(mlabel);

		txtPanel.add("North",mline);
	
		// m_const is shared by both builders, so each one sets height, weight and insets before
		// applying it. Weighty 0 keeps the text at its natural height, leaving spare space to the
		// data panel.
		m_const.gridheight = 1;
		m_const.weighty = 0.0;
		m_const.insets = new Insets(0,15,0,15);

		m_gb.setConstraints(txtPanel,m_const);
	
		add(txtPanel);
	}

	private void BuildInfoPanel()
	{

		Panel dataPanel = new Panel();
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gc = new GridBagConstraints();

		dataPanel.setLayout(gb);
	
		gc.gridwidth =GridBagConstraints.REMAINDER;
		gc.gridheight =1;
		
		gc.weightx = 1.0;
		gc.weighty = 0;
		
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.insets = new Insets(2,2,2,2);

		m_ttlGrp = new CheckboxGroup();
		m_zoneRadio   = new MICheckbox("Use zone time-to-live", m_ttlGrp, true);
		m_zoneRadio.addItemListener(this);
		gb.setConstraints(m_zoneRadio,gc);
		dataPanel.add(m_zoneRadio);

		Panel zonePnl = new Panel(new GridLayout());
		m_zoneLbl  = new MILabel("Zone TTL");
		m_zoneEdit = new MITextField(20);
		// The zone TTL field stays disabled throughout; it only displays what SetZoneTTL gives it.
		m_zoneEdit.setEnabled(false);
		zonePnl.add(m_zoneLbl);
		zonePnl.add(m_zoneEdit);

		gc.insets = new Insets(2,10,10,2);
		gc.fill   = GridBagConstraints.NONE;

		gb.setConstraints(zonePnl,gc);
		dataPanel.add(zonePnl);

		m_configRadio   = new MICheckbox("Configure individual time-to-live for this record", m_ttlGrp, false);
		m_configRadio.addItemListener(this);

		gc.insets = new Insets(2,2,2,2);
		gc.fill = GridBagConstraints.HORIZONTAL;
		gb.setConstraints(m_configRadio,gc);
		dataPanel.add(m_configRadio);

		Panel configPnl = new Panel(new GridLayout());
		m_ttlLbl = new MILabel("Time To Live");
		m_configEdit = new MITextField(12);
		m_configEdit.setTextType(2);

		m_ttlTime   = new MIChoice();
		m_ttlTime.add("Seconds");
		m_ttlTime.add("Minutes");
		m_ttlTime.add("Hours");
		m_ttlTime.add("Days");

		// These start disabled because the zone radio is the group's initial selection.
		m_ttlLbl.setEnabled(false);
		m_configEdit.setEnabled(false);
		m_ttlTime.setEnabled(false);

		configPnl.add(m_ttlLbl);
		configPnl.add(m_configEdit);
		configPnl.add(m_ttlTime);
	
		gc.insets = new Insets(2,10,2,2);
		gc.fill   = GridBagConstraints.NONE;
		gb.setConstraints(configPnl,gc);
		dataPanel.add(configPnl);	

		m_const.gridheight = 4;
	
		m_const.weighty = 1.0;
	
		m_const.insets = new Insets(3,35,3,35);

		m_gb.setConstraints(dataPanel,m_const);
	
		add(dataPanel);

	}

	/**
	 * Only SELECTED events are acted on; the radio being deselected in the same group needs no
	 * handling of its own.
	 */
	public void itemStateChanged(ItemEvent ev)
	{
		Object obj  = ev.getSource();

		if(obj == m_zoneRadio)
		{

			if(ev.getStateChange() == ItemEvent.SELECTED)
			{
				m_zoneLbl.setEnabled(true);

				m_ttlLbl.setEnabled(false);
				m_configEdit.setEnabled(false);
				m_ttlTime.setEnabled(false);
			}
		} 
		else if(obj == m_configRadio)
		{
			if(ev.getStateChange() == ItemEvent.SELECTED)
			{
				m_zoneLbl.setEnabled(false);

				m_ttlLbl.setEnabled(true);
				m_configEdit.setEnabled(true);
				m_ttlTime.setEnabled(true);
			}
		}
	}

	/**
	 * Divides by 60, 60 and 24 while each division is exact, and keeps the last unit reached. For
	 * example, 7200 becomes 120 minutes, then 2, giving "2" Hours; 172800 gives "2" Days; 90 stays
	 * "90" Seconds. An input of 0 passes every test and comes out as "0" Days.
	 */
	private void ConvertSeconds(String secs)
	{

		int conVal = MITools.getIntValue(secs);

		m_iSeconds = secs;
		m_strTime = "Seconds";

		if((conVal % 60) == 0)	
		{
			conVal = conVal/60;

			if((conVal%60) == 0)
			{
				conVal = conVal/60;
		
				if((conVal%24) == 0)
				{
					conVal = conVal/24;
					m_iSeconds = Integer.toString(conVal);
					m_strTime = "Days";
					return;
				}
			
				m_iSeconds = Integer.toString(conVal);
				m_strTime = "Hours";
				return;
			}	

			m_iSeconds = Integer.toString(conVal);
			m_strTime = "Minutes";
			return;
		}	

		m_iSeconds = secs;
		m_strTime = "Seconds";

	}

	/**
	 * Multiplies by the unit's seconds: "2" with Hours gives "7200". For "Seconds" or any unit not
	 * listed, the text is returned exactly as entered.
	 */
	private String GetSecondsString(String strVal, String strTime)
	{
		String retStr = strVal;
		int timeVal = MITools.getIntValue(strVal);

		if(strTime.equals("Seconds"))
		{
			retStr = strVal;
		}
		else if(strTime.equals("Minutes"))
		{
			timeVal = timeVal*60;
			retStr = Integer.toString(timeVal);
		}
		else if(strTime.equals("Hours"))
		{
			timeVal = timeVal*3600;
			retStr = Integer.toString(timeVal);
		}
		else if(strTime.equals("Days"))
		{
			timeVal = timeVal*86400;
			retStr = Integer.toString(timeVal);
		}

		return retStr;
	}

	/**
	 * Also stores the value in m_ttlStr, so GetData returns the zone TTL until SetData or
	 * checkData replaces it.
	 */
	public void SetZoneTTL(String val)
	{
		m_ttlStr = val;
		m_zoneEdit.setText(m_ttlStr);
	} 

	/**
	 * Disables both radios as well, so the selection can't change; checkData still reads whichever
	 * radio is selected.
	 */
	public void SetReadOnly()
	{
		m_ttlTime.setEnabled(false);
		m_ttlLbl.setEnabled(false);
		m_configEdit.setEnabled(false);
		m_configRadio.setEnabled(false);

		m_zoneLbl.setEnabled(false);
		m_zoneRadio.setEnabled(false);
		m_zoneEdit.setEnabled(false);
	}

	public void ResetPage()
	{
		m_ttlGrp.setSelectedCheckbox(m_zoneRadio);

		m_ttlTime.select("Seconds");
		m_configEdit.setText("");

		m_ttlLbl.setEnabled(false);
		m_ttlTime.setEnabled(false);
		m_configEdit.setEnabled(false);
	}

	/**
	 * Returns false only when custom is selected with a blank (after trimming) field; an error
	 * dialog is shown and m_ttlStr keeps its earlier value.
	 */
	public boolean checkData()
	{
	
		boolean ret = true;

		if((MICheckbox)m_ttlGrp.getSelectedCheckbox() == m_zoneRadio)
		{
			// "-1" is the marker that SetData reads back as the zone TTL.
			m_ttlStr = "-1";
		}
		else
		{
			String str = m_configEdit.getText().trim();
			
			if(str.length() == 0)
			{
				m_err = new MIErrorDlg(m_parentWnd,"Resource TTL","");

				m_err.SetError("You have not entered a custom TTL");

				m_err.setVisible(true);

				ret = false;
			}
			else
			{
				String elctd = m_ttlTime.getSelectedItem();

				m_ttlStr = GetSecondsString(str,elctd);
			}
		}
	
		return ret;
	}

	/**
	 * "-1" or "default" selects the zone option. Any other value is treated as seconds and shown
	 * in the largest exact unit, with the custom controls enabled.
	 */
	public void SetData(String startTTL)
	{

		m_ttlStr = startTTL;

		if(m_ttlStr.compareTo("-1") == 0 || m_ttlStr.compareTo("default") == 0)
		{

			m_ttlGrp.setSelectedCheckbox(m_zoneRadio);	
		} 
		else
		{
			m_ttlGrp.setSelectedCheckbox(m_configRadio);

			ConvertSeconds(m_ttlStr);

			m_configEdit.setText(m_iSeconds);
			m_ttlTime.select(m_strTime);

			m_zoneLbl.setEnabled(false);

			m_ttlLbl.setEnabled(true);
			m_configEdit.setEnabled(true);
			m_ttlTime.setEnabled(true);
		}
	}

	public String GetData()
	{

		return m_ttlStr;
	}

	////////////////////////////////////////////////////////////////////////////////
	//                   DATA
	////////////////////////////////////////////////////////////////////////////////
	private Frame 		    m_parentWnd;
	private GridBagLayout	  m_gb;
	private GridBagConstraints   m_const;

	// variables for text panel
	private MIMultiLabel       m_mainLbl;

	// variables for information panel; top
	private MILabel 					 m_zoneLbl;
	private MILabel						 m_ttlLbl;
	
	private MITextField				 m_zoneEdit;
	private MITextField				 m_configEdit;
	
	private MIChoice           m_ttlTime;
	
	private MICheckbox				 m_zoneRadio;
	private MICheckbox				 m_configRadio;
	
	private CheckboxGroup			 m_ttlGrp;

	/**
	 * Results of ConvertSeconds: the count to show and a unit name matching one of the choice
	 * items.
	 */
	private String						 m_iSeconds;
	private String						 m_strTime;

	/**
	 * Seconds as a string, or "-1" for the zone TTL.
	 */
	private String						 m_ttlStr;

	private MIErrorDlg			 m_err;
}
