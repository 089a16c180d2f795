import COM.zenvenix.ui.containers.NdBorderPanel;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

public class SRVRecProps extends NdBorderPanel implements ActionListener
{

/******************************************************************************
 *
 * Fields
 *
 ******************************************************************************/
private String									m_nameStr;
private String									m_valStr;
private GridBagLayout							m_gb;
private GridBagConstraints						m_const;
private MILabel									m_srvLbl;
private MILabel									m_protLbl;
private MILabel									m_nameLbl;
private MILabel									m_priLbl;
private MILabel									m_wghtLbl;
private MILabel									m_portLbl;
private MILabel									m_cmtLbl;
private MITextField								m_srvEdit;
private MITextField								m_nameEdit;
private MITextField								m_cmtEdit;
private MITextField								m_priEdit;
private MITextField								m_wghtEdit;
private MITextField								m_portEdit;
private MIMultiLabel							m_titleLbl;
private MITextField								m_remoteEdit;
private MIChoice								m_protChoice;
private MILabel									m_domLbl;
private MILabel									m_hostLbl;
private MILabel									m_recLbl;
private MIButton								m_hostBtn;
private String									m_zonename;
private String									m_recName;
private Frame								m_parentWnd;
private DNSRRSheet								m_parentDlg;

/******************************************************************************
 *
 * Constructors
 *
 ******************************************************************************/
public SRVRecProps (Frame parent, MIPropSheet pSheet, String recName)
{
	m_parentWnd	= parent;
	m_parentDlg = (DNSRRSheet) pSheet;
	m_zonename	= "";
	m_recName	= recName;

	// set the layout
	setLabel("SRV Resource Properties", 4);
	setLabelFont(dfInfo.DEF_FONT);

	m_gb		= new GridBagLayout();
	m_const		= new GridBagConstraints();

	setLayout(m_gb);

	// add the components
	m_const.fill = GridBagConstraints.HORIZONTAL;
	m_const.gridwidth = GridBagConstraints.REMAINDER;
	m_const.weightx = 1.0;

	String		descrip =   "The SRV resource allows DNS to direct traffic for " +
							"specific IP services within the current domain. " +
							"Additional features are added for priority (like " +
							"MX records) and weight (load control)";

	m_titleLbl = new MIMultiLabel(descrip, 3);
	m_const.insets = new Insets(1, 0, 1, 0);
	m_gb.setConstraints(m_titleLbl, m_const);
	add(m_titleLbl);

	m_srvLbl	= new MILabel("Service");
	m_srvEdit	= new MITextField(6);

	m_protLbl	= new MILabel("Protocol");

	m_protChoice = new MIChoice();
	m_protChoice.add("TCP");
	m_protChoice.add("UDP");

	m_nameLbl	= new MILabel("Name (optional)");
	m_nameEdit	= new MITextField(6);

	m_priLbl	= new MILabel("Priority");
	m_priEdit	= new MITextField(6);
	m_priEdit.setTextType(2);

	m_wghtLbl	= new MILabel("Weight");
	m_wghtEdit	= new MITextField(6);
	m_wghtEdit.setTextType(2);

	m_portLbl	= new MILabel("Port");
	m_portEdit	= new MITextField(6);
	m_portEdit.setTextType(2);

	m_const.insets = new Insets(0, 6, 0, 6);
	m_const.weightx = 1.0;
	m_const.weighty = 1.0;
	m_const.gridwidth = 1;
	m_const.gridheight = 1;
	m_const.anchor = GridBagConstraints.WEST;
	m_gb.setConstraints(m_srvLbl, m_const);
	add(m_srvLbl);
	m_gb.setConstraints(m_protLbl, m_const);
	add(m_protLbl);

	m_const.gridwidth = GridBagConstraints.REMAINDER;
	m_gb.setConstraints(m_nameLbl, m_const);
	add(m_nameLbl);

	m_const.gridwidth = 1;
	m_gb.setConstraints(m_srvEdit, m_const);
	add(m_srvEdit);
	m_gb.setConstraints(m_protChoice, m_const);
	add(m_protChoice);
	m_const.gridwidth = GridBagConstraints.REMAINDER;
	m_gb.setConstraints(m_nameEdit, m_const);
	add(m_nameEdit);

	m_const.insets = new Insets(2, 6, 0, 6);
	m_const.gridwidth = 1;
	m_gb.setConstraints(m_priLbl, m_const);
	add(m_priLbl);
	m_gb.setConstraints(m_wghtLbl, m_const);
	add(m_wghtLbl);

	m_const.gridwidth = GridBagConstraints.REMAINDER;
	m_gb.setConstraints(m_portLbl, m_const);
	add(m_portLbl);

	m_const.insets = new Insets(0, 6, 0, 6);
	m_const.gridwidth = 1;
	m_gb.setConstraints(m_priEdit, m_const);
	add(m_priEdit);
	m_gb.setConstraints(m_wghtEdit, m_const);
	add(m_wghtEdit);
	m_const.gridwidth = GridBagConstraints.REMAINDER;
	m_gb.setConstraints(m_portEdit, m_const);
	add(m_portEdit);

	m_hostLbl = new MILabel("Service Host");
	m_const.insets = new Insets(2, 15, 0, 15);
	m_const.gridwidth = GridBagConstraints.REMAINDER;
	m_gb.setConstraints(m_hostLbl, m_const);
	add(m_hostLbl);

	if (m_recName == null)
	{
		m_remoteEdit = new MITextField(25);
		m_remoteEdit.setTextType(3);
		m_remoteEdit.setOtherChars(".-_");
		m_const.insets = new Insets(0, 15, 0, 15);
		m_const.gridwidth = 3;
		m_gb.setConstraints(m_remoteEdit, m_const);
		add(m_remoteEdit);

		m_hostBtn = new MIButton("Select Host >>");
		m_hostBtn.addActionListener(this);

		m_const.anchor = GridBagConstraints.EAST;
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.fill = GridBagConstraints.NONE;
		m_const.insets = new Insets(0, 10, 0, 6);
		m_gb.setConstraints(m_hostBtn, m_const);
		add(m_hostBtn);
	}
	else
	{
		m_recLbl = new MILabel(m_recName + "." + m_zonename + ".");
		m_recLbl.setFont(dfInfo.DEF_BOLD_FONT);
		m_const.insets = new Insets(0, 25, 0, 25);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_gb.setConstraints(m_recLbl, m_const);
		add(m_recLbl);
	}

	m_cmtLbl	= new MILabel("Comment");
	m_const.insets = new Insets(3, 6, 0, 6);
	m_const.weightx = 1.0;
	m_const.gridwidth = GridBagConstraints.REMAINDER;
	m_const.gridheight = 1;
	m_const.fill = GridBagConstraints.HORIZONTAL;
	m_const.anchor = GridBagConstraints.WEST;
	m_gb.setConstraints(m_cmtLbl, m_const);
	add(m_cmtLbl);

	m_cmtEdit	= new MITextField(20);
	m_const.insets = new Insets(3, 6, 0, 6);
	m_const.gridwidth = GridBagConstraints.REMAINDER;
	m_const.gridheight = 0;
	m_const.anchor = GridBagConstraints.WEST;
	m_gb.setConstraints(m_cmtEdit, m_const);
	add(m_cmtEdit);
}

/******************************************************************************
 *
 * Event Listeners
 *
 ******************************************************************************/
public void actionPerformed (ActionEvent ae)
{
	Object obj = ae.getSource();

	// select the computer
	if ((obj == m_hostBtn) && (m_parentDlg != null))
	{
		m_parentDlg.ShowRightPanel(true);
		m_hostBtn.setEnabled(false);
	}
}

/******************************************************************************
 *
 * Class Functions
 *
 ******************************************************************************/
public void EnableSelect()
{ m_hostBtn.setEnabled(true); }

/******************************************************************************
 *
 * Class Functions
 *
 ******************************************************************************/
public void SetHost(String host)
{ m_remoteEdit.setText(host); }

/******************************************************************************
 *
 * Class Functions
 *
 ******************************************************************************/
public void SetInfo (String zone)
{
	m_zonename = zone;
	String	zoneStr = "";

	if (zone.length() > 24)
		zoneStr = zone.substring(0, 22) + "...";
	else
		zoneStr = zone + ".";

	if (m_recName != null)
		m_recLbl.setText(m_recName + "." + zoneStr);
}

/******************************************************************************
 *
 * Class Functions
 *
 ******************************************************************************/
public void SetInfo (String zone, String rec)
{
	m_zonename = zone;
	m_recName = rec;
	String	zoneStr = "";

	if (zone.length() > 24)
		zoneStr = zone.substring(0, 22) + "...";
	else
		zoneStr = zone + ".";

	m_recLbl.setText(m_recName + "." + zoneStr);
}

/******************************************************************************
 *
 * Class Functions
 *
 ******************************************************************************/
public void SetData (String[] vals)
{
	String	tmpStr;
	String	valStr;
	int		hostIndex = 6;

	if (vals.length >= hostIndex)
	{
		StringTokenizer	st = new StringTokenizer(vals[0], ".");
		int				counter = 0;

		while (st.hasMoreTokens())
		{
			valStr = st.nextToken();

			switch (counter)
			{
			case 0:
				m_srvEdit.setText(valStr);
				break;

			case 1:
				valStr = valStr.toUpperCase();
				m_protChoice.select(valStr);
				break;

			default:
				tmpStr = m_nameEdit.getText().trim();
				if (tmpStr.length() == 0)
					tmpStr = valStr;
				else
					tmpStr = tmpStr + "." + valStr;
				m_nameEdit.setText(tmpStr);
				break;
			}

			counter++;
		}

		m_priEdit.setText(vals[2]);
		m_wghtEdit.setText(vals[3]);
		m_portEdit.setText(vals[4]);

		// host and comment are separated by a \u0006 character
		String	hostStr = vals[5];
		String	tok = String.valueOf('\u0006');
		int		tokIndex = vals[5].indexOf(tok);
		valStr = "";
		hostStr = vals[5];

		if (tokIndex != -1)
		{
			valStr = vals[5].substring(tokIndex + 1);
			hostStr = vals[5].substring(0, tokIndex);
		}

		m_cmtEdit.setText(valStr);
		tokIndex = hostStr.indexOf(m_zonename);

		if ((tokIndex != -1) && (tokIndex != 0))
			hostStr = hostStr.substring(0, tokIndex - 1);

		// sort out the host value
		if (m_recName == null)
			m_remoteEdit.setText(hostStr);
		else
		{
			m_recName = hostStr;
			m_recLbl.setText(hostStr + "." + m_zonename + ".");
		}
	}
}

/******************************************************************************
 *
 * Class Functions
 *
 ******************************************************************************/
public void ResetPage()
{
	m_srvEdit.setText("");

	if (m_recName == null)
		m_remoteEdit.setText("");

	m_nameEdit.setText("");
	m_priEdit.setText("");
	m_wghtEdit.setText("");
	m_portEdit.setText("");
	m_cmtEdit.setText("");
}

/******************************************************************************
 *
 * Class Functions
 *
 ******************************************************************************/
public boolean checkData()
{
	MIErrorDlg		errDlg = new MIErrorDlg(m_parentWnd, "SRV Record Error", "");
	String			valStr;
	String			srvStr = m_srvEdit.getText().trim();
	String			protStr = m_protChoice.getSelectedItem();
	String			nameStr = m_nameEdit.getText().trim();

	if ((srvStr.length() == 0) || (protStr.length() == 0))
	{
		errDlg.SetError("You must provide a service, and protocol.");
		errDlg.setVisible(true);
		return false;
	}

	if (nameStr.length() != 0)
		m_nameStr = srvStr + "." + protStr + "." + nameStr;
	else
		m_nameStr = srvStr + "." + protStr;

	String		priStr = m_priEdit.getText().trim();
	String		wghtStr = m_wghtEdit.getText().trim();
	String		portStr = m_portEdit.getText().trim();

	if ((priStr.length() == 0) || (wghtStr.length() == 0) || (portStr.length() == 0))
	{
		errDlg.SetError("You must provide a priority, weight, and port.");
		errDlg.setVisible(true);
		return false;
	}

	m_valStr = priStr + "\t" + wghtStr + "\t" + portStr + "\t";

	if (m_recName != null)
		valStr = m_recName;
	else
	{
		valStr = m_remoteEdit.getText().trim();
		if (valStr.length() == 0)
		{
			errDlg.SetError("You must enter a host for the SRV record");
			errDlg.setVisible(true);
			return false;
		}
	}

	m_valStr += valStr;

	valStr = m_cmtEdit.getText().trim();
	if (valStr.length() > 0)
	{
		valStr = valStr.replace(',', ';');
		valStr = '\u0006' + valStr;
		m_valStr += valStr;
	}

	return true;
}

/******************************************************************************
 *
 * Class Functions
 *
 ******************************************************************************/
public String GetName ()
{ return m_nameStr; }

/******************************************************************************
 *
 * Class Functions
 *
 ******************************************************************************/
public String GetValue ()
{ return m_valStr; }

}
