/*
 * Collects a location name, an IP address and a port in a panel, checks that each is filled in,
 * and hands the values on as strings or as a table of attribute vectors. checkData copies the
 * three inputs into the m_*Str fields. GetCN, GetIP, GetPort and GetData only return what the last
 * checkData stored, so they give empty strings until it has run. GetData stores the name under
 * both "cn" and "location", and stores IP and port joined by a colon under "ipport".
 */
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.util.Hashtable;
import java.util.Vector;

public class LDAPLocPage extends Panel
{
private GridBagLayout		m_gb;
private GridBagConstraints	m_const;

protected Frame				m_parentWnd;
private MITextField			m_locEdit;
private MITextField			m_portEdit;
private MIIPPanel			m_ipEdit;
private MILabel				m_locLbl;
private MILabel				m_portLbl;
private MILabel				m_ipLbl;
private MIErrorDlg			m_err;
private String				m_locStr;
private String				m_ipStr;
private String				m_portStr;


	public LDAPLocPage(Frame parent)
	{
		m_parentWnd = parent;
		m_locStr = "";
		m_ipStr = "";
		m_portStr = "";
		BuildDataPanel();
	}


	/**
	 * Checks name, then IP, then port, shows an error for the first empty one and returns false.
	 * The values are stored even when a check fails, and the IP text is not trimmed, unlike the
	 * other two.
	 */
	public boolean checkData()
	{
		// After this function returns, call GetCN to get the cn value

		m_err = new MIErrorDlg(m_parentWnd, "New LDAP Location", "");

		m_locStr = m_locEdit.getText().trim();
		m_ipStr = m_ipEdit.getText();
		m_portStr = m_portEdit.getText().trim();

		if (m_locStr.length() == 0)
		{
			m_err.SetError("You must define a location name");
			m_err.setVisible(true);
			return(false);
		}

		if (m_ipStr.length() == 0)
		{
			m_err.SetError("You must define an IP Address");
			m_err.setVisible(true);
			return(false);
		}

		if (m_portStr.length() == 0)
		{
			m_err.SetError("You must define a port number");
			m_err.setVisible(true);
			return(false);
		}

		return(true);
	}


	public String GetCN()
	{
		return(m_locStr);
	}


	public String GetIP()
	{
		return(m_ipStr);
	}


	public String GetPort()
	{
		return(m_portStr);
	}


	public Hashtable GetData()
	{
		Hashtable	data = new Hashtable();
		Vector		vec = new Vector(1);

		// Both keys share this one vector, so a change to one key's list also shows under the
		// other.
		vec.addElement(m_locStr);
		data.put("cn", vec);
		data.put("location", vec);

		vec = new Vector(1);
		vec.addElement(m_ipStr + ":" + m_portStr);
		data.put("ipport", vec);
		
		return(data);
	}


	private void BuildDataPanel()
	{
		m_gb = new GridBagLayout();
		m_const = new GridBagConstraints();
		setLayout(m_gb);

		m_locLbl = new MILabel("Location:");
		m_locEdit = new MITextField(20);
		m_locEdit.setTextType(5);

		m_ipLbl = new MILabel("IP Address:");
		m_ipEdit = new MIIPPanel();

		m_portLbl = new MILabel("Port:");
		m_portEdit = new MITextField(20);
		// The port starts at 2040, so a user who leaves it alone passes the port check.
		m_portEdit.setText("2040");
		m_portEdit.setTextType(2);

		m_const.insets = new Insets(20, 20, 5, 0);
		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_const.gridheight = 1;
		m_const.weighty = 1.0;
		m_const.weightx = 1.0;
		// RELATIVE puts each label next-to-last in its row and REMAINDER ends the row with its
		// input, giving three label and input rows.
		m_const.gridwidth = GridBagConstraints.RELATIVE;
		m_gb.setConstraints(m_locLbl, m_const);
		add(m_locLbl);
		m_const.insets = new Insets(20, 0, 5, 20);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_gb.setConstraints(m_locEdit, m_const);
		add(m_locEdit);

		m_const.insets = new Insets(5, 20, 5, 0);
		m_const.gridwidth = GridBagConstraints.RELATIVE;
		m_gb.setConstraints(m_ipLbl, m_const);
		add(m_ipLbl);
		m_const.insets = new Insets(5, 0, 5, 20);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_gb.setConstraints(m_ipEdit, m_const);
		add(m_ipEdit);

		m_const.insets = new Insets(5, 20, 20, 0);
		m_const.gridwidth = GridBagConstraints.RELATIVE;
		m_gb.setConstraints(m_portLbl, m_const);
		add(m_portLbl);
		m_const.insets = new Insets(5, 0, 20, 20);
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_gb.setConstraints(m_portEdit, m_const);
		add(m_portEdit);

		return;
	}
}
