/*
 * Provides the property page for a CNAME resource record: an alias field followed by the zone
 * suffix, a target host shown either as a fixed bold label or as an editable field with a
 * host-selection button, and a comment field. SetInfo must run before SetData, because it stores
 * the zone and record type that SetData, SetHost and the labels branch on; while the type is still
 * -1, SetData and SetHost change nothing. checkData reads the fields into the name and value
 * strings that GetName and GetValue return, so those two give null until checkData has succeeded.
 * The comment travels inside the value string, after a (char)6 separator.
 */
import COM.zenvenix.ui.containers.NdBorderPanel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class CNameProps
	extends	NdBorderPanel
	implements ActionListener
{
	private String m_nameStr;
	private String m_valStr;
	private Frame  m_parentWnd;
	/**
	 * Cast from the MIPropSheet passed in; it opens the host-selection panel when the select
	 * button is pressed.
	 */
	private DNSRRSheet m_parentDlg;
	private GridBagLayout m_gb;
	private GridBagConstraints m_const;
	private MILabel m_aliasLbl;
	private MILabel m_domLbl;
	private MILabel m_hostLbl;
	private MILabel m_cmtLbl;
	private MILabel m_recLbl;
	private MITextField m_aliasEdit;
	private MITextField m_extEdit;
	private MITextField m_cmtEdit;
	private MIMultiLabel m_titleLbl;
	private MIButton m_hostBtn;
	
	private String m_zonename;
	/**
	 * Non-null means the target is fixed and shown in m_recLbl; null means the m_extEdit field and
	 * m_hostBtn exist instead. Most methods choose between the two on this value.
	 */
	private String m_recName;
	/**
	 * Starts at -1, which matches neither group of type codes, so type-dependent methods do
	 * nothing until SetInfo sets it.
	 */
	private int	   m_rrType;

	/*
	 * Builds the CNAME property page; a fixed record name shows a label,
	 * otherwise a host field with a select button is shown
	 */
	public CNameProps( Frame parent, MIPropSheet parentDlg, String recName )
	{
		super();

		Container cp;
		
		m_parentWnd = parent;
		m_parentDlg = (DNSRRSheet)parentDlg;
		m_recName = recName;
		m_zonename = "";
		m_rrType = -1;
		
		setLayout(new BorderLayout());

		setLabel("CNAME Resource Properties",4);
		setLabelFont(dfInfo.DEF_FONT);

		// Display Panel for Name information
		cp = new Panel();
		m_gb = new GridBagLayout();
		m_const = new GridBagConstraints();

		String str1 = "The CNAME resource is an alias from one domain ";
		String str2 = " to another.";
		cp.setLayout(m_gb);
		m_const.fill = GridBagConstraints.BOTH;
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_titleLbl = new MIMultiLabel(str1+str2,3);
		// The title goes straight onto this panel's North region, outside the grid panel cp.
		add("North",m_titleLbl);

		m_aliasLbl = new MILabel("Alias");
		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_const.weightx = 1;
		m_const.insets = new Insets(20,30,4,30);
		m_gb.setConstraints(m_aliasLbl,m_const);
		cp.add(m_aliasLbl);

		m_aliasEdit = new MITextField(20);
		m_const.gridwidth=GridBagConstraints.RELATIVE;
		m_const.insets = new Insets(3,30,4,2);
		m_gb.setConstraints(m_aliasEdit,m_const);
		cp.add(m_aliasEdit);
	
		// The zone is still empty here, so this label shows only "." until SetInfo or SetZoneName
		// replaces it.
		m_domLbl = new MILabel("."+m_zonename);
		m_const.insets = new Insets(3,1,4,30);
		m_const.gridwidth=GridBagConstraints.REMAINDER;
		m_gb.setConstraints(m_domLbl,m_const);
		cp.add(m_domLbl);

		m_hostLbl = new MILabel("Host");
		m_const.insets = new Insets(3,30,4,30);
		m_gb.setConstraints(m_hostLbl,m_const);
		cp.add(m_hostLbl);

		if (m_recName!=null)
		{
			m_recLbl = new MILabel(recName);
			m_recLbl.setFont(dfInfo.DEF_BOLD_FONT);
			m_const.insets = new Insets(3,30,4,30);
			m_gb.setConstraints(m_recLbl,m_const);
			cp.add(m_recLbl);
		}
		else
		{
			m_extEdit = new MITextField(20);
			m_extEdit.setTextType(4);
			m_const.gridwidth=1;
			m_const.insets = new Insets(3,30,4,20);
			m_gb.setConstraints(m_extEdit,m_const);
			cp.add(m_extEdit);	

			m_hostBtn = new MIButton("Select Host >>");
			m_hostBtn.addActionListener(this);
			// Anchor and fill are changed for the button only; the comment row below resets both
			// to WEST and HORIZONTAL.
			m_const.anchor=GridBagConstraints.EAST;
			m_const.fill = GridBagConstraints.NONE;
			m_const.gridwidth=GridBagConstraints.REMAINDER;
			m_const.insets = new Insets(3,10,4,30);
			m_gb.setConstraints(m_hostBtn,m_const);
			cp.add(m_hostBtn);
		}

		m_cmtLbl = new MILabel("Comment");
		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_const.anchor=GridBagConstraints.WEST;
		m_const.gridwidth=GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(3,30,4,30);
		m_gb.setConstraints(m_cmtLbl,m_const);
		cp.add(m_cmtLbl);

		m_cmtEdit = new MITextField(20);
		m_const.insets = new Insets(3,30,25,30);
		m_gb.setConstraints(m_cmtEdit,m_const);
		cp.add(m_cmtEdit);

		add("Center",cp);
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource()==m_hostBtn && m_parentDlg!=null)
		{
			// Display the host selection panel
			m_parentDlg.ShowRightPanel(true);
			m_hostBtn.setEnabled(false);
		}
	}

	public void EnableSelect()
	{
		m_hostBtn.setEnabled(true);
	}

	public void SetHost(String host)
	{
		// Update host edit field
		if (m_rrType==5  ||
			m_rrType==66 ||
			m_rrType==16 ||
			m_rrType==73 ||
			m_rrType==41 ||
			m_rrType==40 )
		{
			m_extEdit.setText(host);
		}
		else if (m_rrType==6  ||
				 m_rrType==17 ||
				 m_rrType==74 ||
				 m_rrType==67 ||
				 m_rrType==20 ||
				 m_rrType==21 )
		{
			m_extEdit.setText(host);
		}
	}

	public void SetInfo(String zoneName, int rrType)
	{
		String domStr;

		m_zonename = zoneName;
		m_rrType = rrType;

		// Reset domain name in dialog
		domStr = "";
		// Long zones are cut to keep the label short: a 30-character zone shows its first 22
		// characters plus "...". A zone such as "example.com" shows as ".example.com." with a
		// trailing dot.
		if (m_zonename.length() > 24)
		{
			domStr = m_zonename.substring(0,22) + "...";
		}
		else
		{
			domStr = m_zonename + ".";
		}
		m_domLbl.setText("." + domStr);

		// Reset alias field type and host label
		if (m_rrType==5  ||
			m_rrType==66 ||
			m_rrType==16 ||
			m_rrType==73 ||
			m_rrType==41 ||
			m_rrType==40 )
		{
			m_aliasEdit.setTextType(5);
			m_hostLbl.setText("Host");
		}
		else if (m_rrType==6  ||
				 m_rrType==17 ||
				 m_rrType==74 ||
				 m_rrType==67 ||
				 m_rrType==20 ||
				 m_rrType==21 )
		{
			m_aliasEdit.setTextType(2);
			m_hostLbl.setText("Pointer");
		}
	}

	public void SetInfo(String zoneName, String strHost, int rrType)
	{
		SetInfo(zoneName,rrType);
		m_recName = strHost;
		if (m_rrType==5  ||
			m_rrType==66 ||
			m_rrType==16 ||
			m_rrType==73 ||
			m_rrType==41 ||
			m_rrType==40 )
		{
			m_recLbl.setText(strHost+"."+m_zonename+".");
		}
		else if (m_rrType==6  ||
				 m_rrType==17 ||
				 m_rrType==74 ||
				 m_rrType==67 ||
				 m_rrType==20 ||
				 m_rrType==21 )
		{
			m_recLbl.setText(strHost+"."+m_zonename+".");
		}
	}

	public void SetZoneName(String zoneName)
	{
		String domStr;

		m_zonename = zoneName;

		// Reset domain name in dialog
		domStr = "";
		if (m_zonename.length() > 24)
		{
			domStr = m_zonename.substring(0,22) + "...";
		}
		else
		{
			// Unlike SetInfo, a short zone gets no trailing dot here.
			domStr = m_zonename;
		}
		m_domLbl.setText("." + domStr);
	}

	public void SetData(String[] data)
	{
		String aliasStr;
		String hostStr;
		String cmtStr;
		String sep;
		int n, last;

		// Arrays with fewer than three entries are ignored; data[1] is never read.
		if (data.length >= 3)
		{
			// Check resource record type and initialize fields
			cmtStr="";
			if (m_rrType==6  ||
				m_rrType==17 ||
				m_rrType==74 ||
				m_rrType==67 ||
				m_rrType==20 ||
				m_rrType==21 )
			{
				// Set alias field
				aliasStr = data[0];
				n = aliasStr.indexOf(m_zonename);
				if (n!=-1 && n!=0)
				{
					aliasStr= aliasStr.substring(0,n-1);
				}
				m_aliasEdit.setText(aliasStr);

				// Set comment, if any
				hostStr = data[2];
				last = hostStr.indexOf( (char)6);
				if (last!=-1)
				{
					cmtStr = hostStr.substring(last+1);
					// Writes the host without its comment back into the caller's array, so the
					// caller sees the change.
					data[2] = hostStr.substring(0,last);
				}				

				// Set host field
				if (m_recName!=null)
				{
					m_recName = data[2];
					m_recLbl.setText(data[2]+"."+m_zonename+".");
				}
				else
				{
					m_extEdit.setText(data[2]);
				}
			}
			else if (m_rrType==5  ||
					 m_rrType==66 ||
					 m_rrType==16 ||
					 m_rrType==73 ||
					 m_rrType==41 ||
					 m_rrType==40 )
			{
				// Set name field
				aliasStr = data[0];
				n = aliasStr.indexOf(m_zonename);
				if (n!=-1 && n!=0)
				{
					aliasStr= aliasStr.substring(0,n-1);
				}
				m_aliasEdit.setText(aliasStr);

				// Set comment, if any
				hostStr = data[2];
				sep = new String(new char[] { (char)6 });
				last = data[2].indexOf( sep );
				if (last!=-1)
				{
					cmtStr = data[2].substring(last+1);
					hostStr = data[2].substring(0,last);
				}				

				// Set host field
				n = hostStr.indexOf(m_zonename);
				if (n!=-1 && n!=0)
				{
					hostStr = hostStr.substring(0,n-1);
				}

				if (m_recName!=null)
				{
					m_recName = hostStr;
					m_recLbl.setText(hostStr+"."+m_zonename+".");
				}
				else
				{
					m_extEdit.setText(hostStr);
				}
			}

			// Setup Comment, if it exists
			if (cmtStr.length() >0)
			{
				m_cmtEdit.setText(cmtStr);
			}
		}
	}

	public void ResetPage()
	{
		m_aliasEdit.setText("");
		if (m_recName==null)
			m_extEdit.setText("");
		m_cmtEdit.setText("");
	}

	public boolean checkData()
	{
		String cmtStr;
		// Created up front and shown with a specific message at the first failed check.
		MIErrorDlg msg = new MIErrorDlg(m_parentWnd,"CNAME Record Error","");

		// Get Cname
		m_nameStr = m_aliasEdit.getText().trim();
		if (m_nameStr.length()==0)
		{
			msg.SetError("You must enter a name for the CNAME Record");
			msg.setVisible(true);
			return false;
		}

		// Get Record Name
		if (m_recName!=null)
		{
			m_valStr = m_recName;
		}
		else
		{
			m_valStr = m_extEdit.getFQDNText();
			if (m_valStr.length()==0)
			{
				msg.SetError("You must enter a hostname for the CNAME Record");
				msg.setVisible(true);
				return false;
			}
		}
		// An in-zone host keeps its zone suffix only when it has more than one label before the
		// zone: "host.sub.example.com" becomes "host.sub.example.com", while "host.example.com"
		// becomes just "host".
		int index = m_valStr.indexOf(m_zonename);
		if (index != -1 && index != 0)
		{
		    m_valStr = m_valStr.substring(0, index - 1);
		    if (m_valStr.indexOf(".") != -1)
			m_valStr += "." + m_zonename;
		}

		// Get Comment
		cmtStr = m_cmtEdit.getText().trim();
		if (cmtStr.length()>0)
		{
			m_valStr += (char)6;
			// Commas in the comment become semicolons before it is joined after the (char)6
			// separator, the same separator SetData splits on.
			m_valStr += cmtStr.replace(',',';');			
		}

		return true;
	}

	public String GetName()
	{
		return (m_nameStr);
	}

	public String GetValue()
	{
		return (m_valStr);
	}
}
