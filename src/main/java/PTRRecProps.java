/*
 * Panel for editing a PTR record in one of two modes: a standard mode, where the owner comes from
 * IP octets, and a textual mode, where the owner is typed freely. The constructor builds the
 * controls and calls PopulateIPField, which presets the leading octets taken from the tree node
 * selected in mainUI. SetInfo must then supply the zone type, because isReverse decides whether
 * standard mode is available at all, and SetData fills the fields from a record. checkData
 * validates the input and stores the owner and host that GetName and GetValue return. The
 * Associations button opens a DNSAssocDlg, whose edited list comes back through PTRadapter and
 * GetRecList.
 */
import COM.zenvenix.ui.containers.NdBorderPanel;

import java.awt.CheckboxGroup;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;
import java.util.Vector;

public class PTRRecProps extends NdBorderPanel implements ActionListener, ItemListener
{
	private String m_nameStr;
	private String m_valStr;
	private String m_ipStr;
	private String m_zonename = "";
	private String m_zoneid;
	private String m_ttlStr;

    private GridBagLayout m_gb;
	private GridBagConstraints m_const;

    private MILabel m_nameLbl;
    private MILabel m_ipLbl;

    private MITextField m_nameEdit;
    private MITextField m_txtEdit;

	private MIIPPanel m_ipEdit;

	private CheckboxGroup mGrp;
	private MICheckbox mStdRadio;
	private MICheckbox mTxtRadio;

	private Frame m_parentWnd;
	
	private Vector vIPElems;
	/**
	 * These are the bounds from a hyphenated zone-name label such as 0-63. A value of -1 means no
	 * range check is made.
	 */
	private int startIP = -1;
	private int endIP   = -1;
	/**
	 * Number of leading octets taken from the zone name; the loop in actionPerformed and checkData
	 * also uses this count to decide which octets form the owner.
	 */
	private int mOctets;
	private int m_zonetype;
	
	private MIButton	m_assoc;
	protected DNSAssocDlg m_assocDlg;
	protected DNSRRList m_list;

	/**
	 * When the association dialog closes with button 1, copies that dialog's record list into the
	 * owning panel.
	 */
	static class PTRadapter extends WindowAdapter
	{
		private PTRRecProps owner;
		
		PTRadapter(PTRRecProps target)
		{
			this.owner = target;
			owner = target;
		}
		
		public void windowClosing(WindowEvent e)
		{
			if ( owner.m_assocDlg.GetButtonPressed() == 1 )
				owner.m_list = owner.m_assocDlg.GetRecList();
		}
	}

    public PTRRecProps(Frame parent)
    {
		m_parentWnd = parent;
		m_list = null;

        m_gb = new GridBagLayout();
        m_const = new GridBagConstraints();
        setLayout(m_gb);

		setLabel("PTR Resource Properties", 4);
		setLabelFont(dfInfo.DEF_FONT);

        m_const.fill = GridBagConstraints.HORIZONTAL;
		m_const.weightx = 1;
		m_const.insets = new Insets(0,20,2,20);
        m_const.gridwidth = GridBagConstraints.REMAINDER;

		mGrp = new CheckboxGroup();
		mStdRadio = new MICheckbox("Standard PTR Record", mGrp, true);
		mStdRadio.addItemListener(this);
		m_gb.setConstraints(mStdRadio, m_const);
		add(mStdRadio);

		m_ipEdit = new MIIPPanel();
		m_gb.setConstraints(m_ipEdit, m_const);
		add(m_ipEdit);

		mTxtRadio = new MICheckbox("RFC 1101 textual PTR Record", mGrp, false);
		mTxtRadio.addItemListener(this);
		m_gb.setConstraints(mTxtRadio, m_const);
		add(mTxtRadio);

        m_txtEdit = new MITextField();
		m_txtEdit.setEnabled(false);
        m_gb.setConstraints(m_txtEdit, m_const);
        add(m_txtEdit);

        m_nameLbl = new MILabel("Name (FQDN)");
        m_gb.setConstraints(m_nameLbl, m_const);
        add(m_nameLbl);

        m_nameEdit = new MITextField(20);
		m_nameEdit.setTextType(4);
        m_gb.setConstraints(m_nameEdit, m_const);
        add(m_nameEdit);

		Panel btnPnl = new Panel(new FlowLayout());
		m_assoc = new MIButton("Associations");
		m_assoc.addActionListener(this);
		btnPnl.add(m_assoc);

		m_const.insets = new Insets(10,0,10,0);
		m_gb.setConstraints(btnPnl, m_const);
		add(btnPnl);
		
		PopulateIPField();
    }

	// fills and locks the leading octets taken from the reverse zone name
	private void PopulateIPField()
	{
		// Without a mainUI parent, nothing is collected and mOctets becomes 0.
		vIPElems = new Vector();
		if ( m_parentWnd instanceof mainUI )
		{
			mainUI parent = (mainUI) m_parentWnd; 
			userObj o = (userObj) parent.oldnode.get();
			String name = o.name;
			// Falls back to vname when the node name does not contain in-addr.arpa.
			if ( name.indexOf("in-addr.arpa") == -1 )
				name = o.vname;

			StringTokenizer st = new StringTokenizer(name, ".");
			while ( st.hasMoreTokens() )
			{
				String val = st.nextToken();
				if ( val.compareTo("in-addr") == 0 )
					break;

				// A label such as 0-63 sets startIP and endIP instead of becoming an octet.
				if ( val.indexOf("-") != -1 )
				{
					StringTokenizer inner = new StringTokenizer(val, "-");
					startIP = MITools.getIntValue(inner.nextToken());
					endIP   = MITools.getIntValue(inner.nextToken());
					continue;
				}

				vIPElems.addElement(val);
			}
		}

		mOctets = vIPElems.size();
		// Zone labels run in reverse order. For 2.168.192.in-addr.arpa, vIPElems is 2, 168, 192,
		// and the index mOctets-1-x places these as octets 0 to 2, giving 192.168.2.
		for ( int x = 0; x < mOctets; x++ )
		{
			m_ipEdit.setOctet((String) vIPElems.elementAt(x), mOctets-1-x);
		}
		m_ipEdit.disableOctets(mOctets);		
	}
	
    /**
     *  SetData() - puts the data into the appropriate fields
     *  <code>r</code>: an array representing the record
     *
     *  The array needs at least three elements, which are used as follows:
     *  0. owner of the PTR record
     *  1. IP Address
     *  2. DATA section of the RR
     */
    public void SetData(String[] r)
    {
        if ( r.length >= 3 )
        {
			// Outside reverse zones, the record's owner r[0] goes into the text field and standard
			// mode is switched off.
			if ( !isReverse() )
			{
				mGrp.setSelectedCheckbox(mTxtRadio);
				mStdRadio.setEnabled(false);
				m_ipEdit.setEnabled(false);
				m_txtEdit.setEnabled(true);
				m_assoc.setEnabled(false);

				m_txtEdit.setText(r[0]);
			}
			else
			{
				// Tries the IP in r[1] first, then r[0]. If setText returns false for both, the
				// record is shown in textual mode with r[0] as its owner.
				if ( m_ipEdit.setText(r[1]) )
				{}
				else if ( m_ipEdit.setText(r[0]) )
				{}
				else
				{
					mGrp.setSelectedCheckbox(mTxtRadio);
					mStdRadio.setEnabled(false);
					m_ipEdit.clearOctets();
					m_ipEdit.setEnabled(false);
					m_txtEdit.setEnabled(true);
					m_assoc.setEnabled(false);

					m_txtEdit.setText(r[0]);
				}
			}
				
			m_nameEdit.setText(r[2]);
        }
    }

    public void ResetPage()
    {
		m_ipEdit.clearOctets();
        m_nameEdit.setText("");
		m_list = null;
    }

	public void SetTTL(String ttl)
	{
		m_ttlStr = ttl;
	}
	
	private boolean isReverse()
	{
		// Only these zone type codes count as reverse. m_zonetype is 0 until SetInfo runs, so
		// isReverse is false before then.
		if ( m_zonetype != 6                      &&
		     m_zonetype != 67 && m_zonetype != 17    &&
		     m_zonetype != 74 && m_zonetype != 20 &&
		     m_zonetype != 21 )
			return false;
		
		return true;
	}
	
	public void SetInfo(String owner, int ztype, String zoneid)
	{
		m_zonename = owner;
		m_zoneid   = zoneid;
		m_zonetype = ztype;
		if ( !isReverse() )
		{
			mGrp.setSelectedCheckbox(mTxtRadio);
			mStdRadio.setEnabled(false);
			m_ipEdit.setEnabled(false);
			m_txtEdit.setEnabled(true);
			m_assoc.setEnabled(false);
		}
	}

	public void itemStateChanged(ItemEvent e)
	{
		MICheckbox btn = (MICheckbox) mGrp.getSelectedCheckbox();
		// Standard mode is re-enabled only in reverse zones. After enabling the panel, this
		// repeats the disableOctets call from PopulateIPField with the same mOctets.
		if ( btn == mStdRadio && e.getStateChange() == ItemEvent.SELECTED && isReverse() )
		{
			m_ipEdit.setEnabled(true);
			m_ipEdit.disableOctets(mOctets);
			m_txtEdit.setEnabled(false);
			m_assoc.setEnabled(true);
		}
		else if ( btn == mTxtRadio && e.getStateChange() == ItemEvent.SELECTED )
		{
			m_ipEdit.setEnabled(false);
			m_txtEdit.setEnabled(true);
			m_assoc.setEnabled(false);
		}
	}
	
	public void actionPerformed(ActionEvent e)
	{
		Object src = e.getSource();

		if ( src == m_assoc )
		{
			String name = m_ipEdit.getText();
			
			String val = new String("");
			for ( int x = 4; x > vIPElems.size(); x-- )
				val += m_ipEdit.getOctet(x-1) + ".";

			if ( val.length() > 0 )
				val = val.substring(0, val.length() - 1);

			// No dialog opens when nothing beyond the zone octets was collected. For example, when
			// all four octets come from the zone name, the loop never runs.
			if ( val.length() > 0 )
			{
				m_assocDlg = new DNSAssocDlg(m_parentWnd, "Record Associations", "PTR");
				// Reuses the list accepted on a previous visit, so those edits are shown again.
				if ( m_list != null )
					m_assocDlg.SetRecList(m_list);

				m_assocDlg.SetInfo(m_zonename, m_zoneid, m_ttlStr, val, name, 6);
				m_assocDlg.addWindowListener(new PTRadapter(this));
				m_assocDlg.setVisible(true);
			}
			return;	
		}
	}
	
	public boolean checkData()
	{
		MIErrorDlg err = new MIErrorDlg(m_parentWnd, "PTR Record Error", "");

		MICheckbox btn = (MICheckbox) mGrp.getSelectedCheckbox();
		// m_nameStr serves only the empty check below. GetName returns m_ipStr, the zone-relative
		// owner built after it.
		if ( btn == mStdRadio )
		{
			m_nameStr = m_ipEdit.getText(); 
			if ( m_nameStr.length() == 0 )
			{
				err.SetError("You must enter an IP Address for the PTR record");
				err.setVisible(true);
				return false;
			}
			
			String val = new String("");
			for ( int x = 4; x > vIPElems.size(); x-- )
				val += m_ipEdit.getOctet(x-1) + ".";

			m_ipStr = val.length() > 0 ? val.substring(0, val.length() - 1) : val;
			// When the zone name gave a range, the owner must parse as an int within it. With a
			// range of 0-63, an owner of 45 passes and 70 is rejected, as is a getIntValue result
			// of -1.
			if ( startIP != -1 && endIP != -1 )
			{
				int temp = MITools.getIntValue(m_ipStr);
				if ( temp == -1 || temp < startIP || temp > endIP )
				{
					err.SetError("You must enter an IP Address in the "+startIP+" to "+endIP+" range");
					err.setVisible(true);
					return false;
				}
			}
		}
		else
		{
			// In textual mode, the owner text is taken exactly as typed, without trimming.
			m_ipStr = m_txtEdit.getText();
			if ( m_ipStr.length() == 0 )
			{
				err.SetError("You must enter an owner for the PTR Record");
				err.setVisible(true);
				return false;
			}
		}

		// Both modes require a host name, taken from the name field through getFQDNText.
		m_valStr = m_nameEdit.getFQDNText();
		if ( m_valStr.length() == 0 )
		{
			err.SetError("You must enter a host for the PTR record");
			err.setVisible(true);
			return false;
		}

		return true;
	}
	
    public String GetName()
    {
        return m_ipStr;
    }

	public String GetValue()
	{
		return m_valStr;
	}

	/*
	 *  GetRecList() - returns the list of associations that can be saved to the zone
	 */
	public DNSRRList GetRecList()
	{
		return m_list;
	}
}
