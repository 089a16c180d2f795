import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Property page for one reverse zone. Field values are kept as strings: SetData and SetStartData
 * fill them, checkData refreshes them from the widgets, and GetData packs each one into a
 * one-element Vector.
 */
public class DNSMstrRevProps extends Panel
{
	private GridBagLayout gb;
	private GridBagConstraints c;
	
	private MILabel m_netLabel;
	private MILabel m_maskLabel;
	private MILabel m_revLabel;
	private MILabel m_revNameLabel;
	private MITextField m_revNameEdit;
	private MITextField m_commentEdit;
	private MILabel m_adminLabel;
	private MILabel m_commentLbl;

	private MIEMailPanel m_mailPanel;

	private MIIPPanel m_netPanel;
	private MIIPPanel m_maskPanel;

	private Frame m_parentWnd;
	private DNSMstrRevSheet m_parentDlg;
	private boolean bShadow;

	private String m_mstrStr;
	private String m_shdMstr;
	private String m_commentStr;
	private String m_ipStr;
	private String m_maskStr;
	private String m_emailStr;
	private String m_revStr;
	private String m_servername;

	private MIErrorDlg m_err;

	public DNSMstrRevProps(Frame parent, DNSMstrRevSheet parentDlg)
	{
		m_parentWnd = parent;
		m_parentDlg = parentDlg;
		bShadow = false;
		gb = new GridBagLayout();
		c = new GridBagConstraints();
		c.fill = c.BOTH;
		// REMAINDER lets the single general panel take the whole row of this page.
		c.gridwidth = c.REMAINDER;
		c.insets = new Insets(3,25,3,25);

		this.setLayout(gb);

		AddGeneralPanel();
	}

	private void AddGeneralPanel()
	{
		Container gen_panel = new Panel();
		GridBagLayout gen_gb = new GridBagLayout();
		GridBagConstraints gen_c = new GridBagConstraints();

		// We need to create a label because its on the left.
		m_netLabel = new MILabel("Network:");

		m_netPanel = new MIIPPanel(m_parentWnd, false);

		// We need to create a label because its on the left.
		m_maskLabel = new MILabel("Net Mask:");

		m_maskPanel = new MIIPPanel(m_parentWnd, true);
		// The net panel is given the mask panel, and both panels update the reverse zone name
		// field below.
		m_netPanel.SetMaskPanel(m_maskPanel);

		// We need to create a label because its on the left.
		m_revLabel = new MILabel("Reverse Zone:");

		// the network and mask panels keep the reverse zone name field updated
		m_revNameEdit = new MITextField(20);
		m_revNameEdit.setTextType(6);
		m_revNameEdit.setExcludeChars(" *?<>,\"");
		m_netPanel.SetRevEdit(m_revNameEdit);
		m_maskPanel.SetRevEdit(m_revNameEdit);

		m_adminLabel = new MILabel("Admin E-mail:");
		m_mailPanel = new MIEMailPanel();

		m_commentLbl = new MILabel("Comments:");
		m_commentEdit = new MITextField(20);

		gen_panel.setLayout(gen_gb);

		gen_c.insets = new Insets(22,2,22,2);
		gen_c.weightx = 0.5;
		gen_c.weighty = 0;
		gen_c.gridheight = 1;
		// In each row, a RELATIVE label followed by a REMAINDER field gives a two-column grid.
		gen_c.gridwidth = GridBagConstraints.RELATIVE;
		gen_c.anchor = GridBagConstraints.WEST;
		gen_gb.setConstraints(m_netLabel, gen_c);
		gen_panel.add(m_netLabel);

		gen_c.weightx = 1;
		gen_c.gridwidth = GridBagConstraints.REMAINDER;
		gen_gb.setConstraints(m_netPanel, gen_c);
		gen_panel.add(m_netPanel);

		gen_c.weightx = 0.5;
		gen_c.gridwidth = GridBagConstraints.RELATIVE;
		gen_gb.setConstraints(m_maskLabel, gen_c);
		gen_panel.add(m_maskLabel);

		gen_c.weightx = 1;
		gen_c.gridwidth = GridBagConstraints.REMAINDER;
		gen_gb.setConstraints(m_maskPanel, gen_c);
		gen_panel.add(m_maskPanel);

		gen_c.weightx = 0.5;
		gen_c.gridwidth = GridBagConstraints.RELATIVE;
		gen_gb.setConstraints(m_revLabel, gen_c);
		gen_panel.add(m_revLabel);

		gen_c.weightx = 1;
		gen_c.gridwidth = GridBagConstraints.REMAINDER;
		// gen_c is reused, so this HORIZONTAL fill also applies to every component added after it.
		gen_c.fill = GridBagConstraints.HORIZONTAL;
		gen_gb.setConstraints(m_revNameEdit, gen_c);
		gen_panel.add(m_revNameEdit);

		gen_c.weightx = 0.5;
		gen_c.gridwidth = GridBagConstraints.RELATIVE;
		gen_gb.setConstraints(m_adminLabel, gen_c);
		gen_panel.add(m_adminLabel);

		gen_c.weightx = 1;
		gen_c.gridwidth = GridBagConstraints.REMAINDER;
		gen_gb.setConstraints(m_mailPanel, gen_c);
		gen_panel.add(m_mailPanel);

		gen_c.weightx = 0.5;
		gen_c.gridwidth = GridBagConstraints.RELATIVE;
		gen_gb.setConstraints(m_commentLbl, gen_c);
		gen_panel.add(m_commentLbl);

		gen_c.weightx = 1;
		gen_c.gridwidth = GridBagConstraints.REMAINDER;
		gen_gb.setConstraints(m_commentEdit, gen_c);
		gen_panel.add(m_commentEdit);


		c.gridheight = 2;
		c.weightx = 1;
		c.weighty = 1;
		gb.setConstraints(gen_panel, c);
		this.add(gen_panel);
	}

	public void SetStartData()
	{
		// The server is queried only when the parent is mainUI; otherwise the host server name
		// becomes "".
		if(m_parentWnd instanceof mainUI)
		{
			//first get the server name
			userObj userobj = (userObj)((mainUI)m_parentWnd).oldnode.get();
			m_servername = userobj.dnsname;

			//the string to use to query the host for the fields I need
			String str = new String("USING Services WITH objectclass=dnsService ");
			//add the servername into the string
			str += "WITH dnsname=" + m_servername;
			//finish the string
			str += " WITH adminemail=* WITH ipaddress=* WITH ui-type=* RLIST";

			//send the string
			IOStream io = ((mainUI)m_parentWnd).uiIO;
			io.write(str);

			//get the return value
			Hashtable[] vect = io.readObj();
			String[] tmpstr;
			if(vect != null)
			{
				//get the admin email address
				tmpstr = (String[])vect[0].get("adminemail");
				if(tmpstr != null)
				{
					//This is a multivalued field, but we only want the first
					//value.
					if(tmpstr[0] != null)
					{
						m_emailStr = tmpstr[0];
						//Let's tell our mail panel about it.
						m_mailPanel.SetAddress(m_emailStr);
					}
				}
				//get the ip address of the dns server.
				tmpstr = (String[])vect[0].get("ipaddress");
				if(tmpstr != null)
				{
					if(tmpstr[0] != null)
						m_mstrStr = tmpstr[0];
				}

				tmpstr = (String[])vect[0].get("ui-type");
				if(tmpstr != null)
				{
					if(tmpstr[0] != null)
					{
						//pass the server type on to the parent sheet
						m_parentDlg.SetServerType(tmpstr[0]);
					}
				}
			}
		}
		else
			m_servername = new String("");
	}

	/**
	 * The name and the comment are trimmed. The ip, mask and e-mail strings are taken as returned.
	 */
	private void UpdateData()
	{
		m_revStr = m_revNameEdit.getText().trim();
		m_ipStr = m_netPanel.getText();
		m_maskStr = m_maskPanel.getText();
		m_emailStr = m_mailPanel.GetAddress();
		m_commentStr = m_commentEdit.getText().trim();
	}

	public String GetName()
	{
		return m_revStr;
	}

	/**
	 * This returns "" for a master and the zone name for a shadow.
	 */
	public String GetMstr()
	{
		if(!bShadow)
			return "";
		else
			return m_revStr;
	}

	public String GetNet()
	{
		return m_ipStr;
	}

	public String GetMask()
	{
		return m_maskStr;
	}

	public String GetHostServer()
	{
		return m_servername;
	}

	/**
	 * Fields are checked in a fixed order (network, netmask, e-mail), and only the first empty one
	 * is reported. The zone name and the comment are not checked. It returns true only when all
	 * three are non-empty.
	 */
	public boolean checkData()
	{
		// The getters return only what this copied in, or what SetData loaded.
		UpdateData();

		m_err = new MIErrorDlg(m_parentWnd, "Reverse Zone Properties", "");

		if(m_ipStr.length() == 0)
		{
			m_err.SetError("The Network Address field cannot be empty");
			m_err.setVisible(true);
			return false;
		}
		else if(m_maskStr.length() == 0)
		{
			m_err.SetError("The netmask field cannot be empty");
			m_err.setVisible(true);
			return false;
		}
		else if(m_emailStr.length() == 0)
		{
			m_err.SetError("The admin email field cannot be empty");
			m_err.setVisible(true);
			return false;
		}
		else
			return true;
	}

	/**
	 * This casts the parent to mainUI without a check. It overwrites the network and netmask
	 * loaded from the data with the server's values, but only when both come back.
	 */
	private void GetNetInfo()
	{
		IOStream uiIO = ((mainUI)m_parentWnd).uiIO;

		String str = new String("USING RevDomains USING ");
		str += m_revStr;
		str += " WITH network=*,netmask=* GETEX";

		uiIO.write(str);

		//Get the information from the server..
		Hashtable[] vect = uiIO.readObj();
		if(vect != null)
		{
			//extract the data from the returned object
			String[] temp = (String[])vect[0].get("network");
			String[] temp2 = (String[])vect[0].get("netmask");
			if(temp != null && temp2 != null)
			{
				m_ipStr = temp[0];
				m_netPanel.setText(m_ipStr);

				m_maskStr = temp2[0];
				m_maskPanel.setText(m_maskStr);
			}
		}
	}

	public void SetData(Hashtable data)
	{
		Vector temp = (Vector)data.get("cn");
		if(temp != null)
		{
			//get the data from the object
			m_revStr = (String)temp.elementAt(0);
			m_revNameEdit.setText(m_revStr);
			//make sure the name field is disabled
			m_revNameEdit.setEnabled(false);
		}

		//check to see if this is a shadow or a master
		bShadow = false;
		Vector newtemp = (Vector)data.get("objectclass");
		if(newtemp != null)
		{
			for(int j = 0; j < newtemp.size(); j++)
			{
				// Any objectclass value equal to "shadowzone", in any case, marks the zone as a
				// shadow.
				if(((String)newtemp.elementAt(j)).equalsIgnoreCase("shadowzone"))
				{
					bShadow = true;
					break;
				}
			}
		}

		//now get the network and netmask of the domain.
		newtemp = (Vector)data.get("network");
		if(newtemp != null)
		{
			m_ipStr = (String)newtemp.elementAt(0);
			m_netPanel.setText(m_ipStr);
			//make sure the ip field is disabled
			m_netPanel.setEnabled(false);
		}

		newtemp = (Vector)data.get("netmask");
		if(newtemp != null)
		{
			m_maskStr = (String)newtemp.elementAt(0);
			m_maskPanel.setText(m_maskStr);
			//make sure the netmask field is disabled
			m_maskPanel.setEnabled(false);
		}

		//load the hostserver name
		newtemp = (Vector)data.get("hostserver");
		if(newtemp != null)
		{
			m_servername = (String)newtemp.elementAt(0);
		}

		//load the administrators email address
		newtemp = (Vector)data.get("adminemail");
		if(newtemp != null)
		{
			m_emailStr = (String)newtemp.elementAt(0);
			m_mailPanel.SetAddress(m_emailStr);
		}

		//load the comment string
		newtemp = (Vector)data.get("comment");
		if(newtemp != null)
		{
			m_commentStr = (String)newtemp.elementAt(0);
			m_commentEdit.setText(m_commentStr);
		}

		//now see if we need to load the network and netmask
		if(bShadow)
			GetNetInfo();
	}

	/**
	 * Only the widgets are cleared. The e-mail panel, the stored strings and the disabled state of
	 * the fields keep their values.
	 */
	public void ResetPage()
	{
		//this will clear out all the fields on the page
		m_revNameEdit.setText("");
		m_netPanel.clearOctets();
		m_maskPanel.clearOctets();
		m_commentEdit.setText("");
	}

	public Hashtable GetData()
	{
		Hashtable data = new Hashtable();

		Vector val = new Vector(1);
		val.addElement(m_revStr);
		// A shadow sends only its name. Network and netmask are left out because they are read
		// from the server.
		if(!bShadow)
		{
			//just load the attributes we need for a master
			data.put("cn", val);

			//load the network address
			Vector val1 = new Vector(1);
			val1.addElement(m_ipStr);
			data.put("network", val1);

			//load the network mask
			Vector val2 = new Vector(1);
			val2.addElement(m_maskStr);
			data.put("netmask", val2);
		}
		else
		{
			//just load the attributes we need for a shadow
			data.put("cn", val);
		}

		//load the comment field
		Vector val1 = new Vector(1);
		val1.addElement(m_commentStr);
		data.put("comment", val1);

		//load the host server
		Vector val2 = new Vector(1);
		val2.addElement(m_servername);
		data.put("hostserver", val2);

		//load the administrators email address
		Vector val3 = new Vector(1);
		val3.addElement(m_emailStr);
		data.put("adminemail", val3);

		// This is the host server's ip address taken from SetStartData, not a value from this
		// page.
		Vector val4 = new Vector(1);
		val4.addElement(m_mstrStr);
		data.put("masters-opt", val4);

		return data;
	}
}
