/*
 * Builds a wizard page where the user picks which name service will host a shadow copy of a zone.
 * SetData fills the choice with the first string of each entry in a service vector. SetZone then
 * asks the parent's IO stream for the zone's host, secondary and stub servers, records the host as
 * the primary, and removes all of those names from the choice. checkData copies the current
 * selection into the field that GetSrv returns, so GetSrv reflects the last checkData call.
 */
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.util.Hashtable;
import java.util.Vector;

public
class ShdwWizSrvcPage extends Panel
{
	public ShdwWizSrvcPage (Frame parent)
	{
		m_parentWnd = parent;

		m_vSvc = new Vector ();

		gb						= new GridBagLayout ();
		// One constraints object is reused for every component, and GridBagLayout.setConstraints
		// stores a copy, so later inset changes do not affect components already added.
		c						= new GridBagConstraints ();
		
		setLayout (gb);
		String strDesc1 = "The zone selected already has a primary master copy. ";
			   strDesc1 += "Please indicate which name service you would like the new ";
			   strDesc1 += "\"Shadow Zone\" to be hosted on.";
		m_desc1 = new MIMultiLabel (strDesc1, 4);
		// REMAINDER ends the row after each component, so the labels and the choice stack in one
		// column that stretches horizontally.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		c.gridheight = 1;
		c.insets = new Insets (25, 15, 10, 15);
		gb.setConstraints (m_desc1, c);
		add (m_desc1);
		m_desc2 = new MIMultiLabel ("Shadow zone name service.", 2);
		c.insets = new Insets (25, 15, 5, 15);
		gb.setConstraints (m_desc2, c);
		add (m_desc2);
		m_srvcChoice = new MIChoice ();
		c.insets = new Insets (0, 15, 10, 15);
		gb.setConstraints (m_srvcChoice, c);
		add (m_srvcChoice);
		String strDesc3 = "Depending on your firewall and network ";
			   strDesc3 += "implementation, you may have to configure the root zone ";
			   strDesc3 += "and/or the zone access controls to suit your needs. For ";
			   strDesc3 += "details, reference DNS and Bind 3rd edition, chapter 15 ";
			   strDesc3 += "DNS and Internet Firewalls.";
		m_desc3 = new MIMultiLabel (strDesc3, 5);
		c.insets = new Insets (25, 15, 10, 15);
		gb.setConstraints (m_desc3, c);
		add (m_desc3);
	
	}


	public boolean checkData()
	{

		// The selection is stored before it is tested, so GetSrv returns whatever this call read,
		// even when the check returns false.
		m_srvStr = m_srvcChoice.getSelectedItem();
		if (m_srvStr == null || m_srvStr.length() == 0)
			return false;

		return true;
	}
	public String GetSrv(){return m_srvStr;}
	public String GetPrimary(){return m_priStr;}
	/**
	 * Keeps the vector for RemoveSvc and appends the first string of each String[] entry without
	 * clearing earlier items, so a second call lists the services twice.
	 */
	public void SetData(Vector vSvc)
	{
		m_vSvc = vSvc;
		for(int i = 0;i<vSvc.size();i++)
		{
			String [] strArr = (String [])vSvc.elementAt(i);
			m_srvcChoice.add(strArr[0]);
		}
	}
	/**
	 * Removes strName from the choice only if it matches the first string of some entry in the
	 * stored vector; the exception thrown when that item is already gone is swallowed.
	 */
	private void RemoveSvc(String strName)
	{
		for(int i = 0;i<m_vSvc.size();i++)
		{
			String [] strArr = (String [])m_vSvc.elementAt(i);
			if(strName.compareTo(strArr[0]) == 0)
			{
				try
					{m_srvcChoice.remove(strArr[0]);}
				catch(IllegalArgumentException iae){}//ignores if doesn't exist 
			}
		}
	
	}

	/**
	 * Does nothing unless the parent frame is a mainUI; call it after SetData, since RemoveSvc
	 * only knows the names from that vector.
	 */
	public void SetZone(String strZone)
	{
		if(m_parentWnd instanceof mainUI)
		{
			mainUI parent = (mainUI)m_parentWnd;
			IOStream io = parent.uiIO;
			String strSend;
			// A zone such as 1.168.192.in-addr.arpa is queried under RevDomains; any other zone is
			// queried under NetDomains.
			if(strZone.indexOf("in-addr.arpa") != -1)//It's a rev name
				strSend = "USING RevDomains WITH cn=" + strZone + " WITH hostserver=*,secondaryserver=*,stubserver=*,masters-opt=* LIST";
			else
				strSend = "USING NetDomains WITH cn=" + strZone + " WITH hostserver=*,secondaryserver=*,stubserver=*,masters-opt=* LIST";

			io.write(strSend);
			// The reply is read straight after the request is written, and only the first table is
			// used.
			Hashtable tables []= (Hashtable[]) io.readObj();
			if(tables != null)
			{
				String strArr[];
				strArr = (String[])tables[0].get("hostserver");
				m_priStr = strArr[0];
				RemoveSvc(m_priStr);
				strArr = (String[])tables[0].get("secondaryserver");
				// Absent secondary or stub lists are skipped; every name they hold is removed, so
				// only services that do not already serve the zone remain.
				if(strArr != null)
					for(int i = 0;i<strArr.length;i++)
						RemoveSvc(strArr[i]);
				strArr = (String[])tables[0].get("stubserver");
				if(strArr != null)
					for(int i = 0;i<strArr.length;i++)
						RemoveSvc(strArr[i]);

			}
			// An empty choice means every supplied service already serves this zone, or none was
			// supplied, so the user is told that no host is available.
			if(m_srvcChoice.getItemCount()==0)
			{
				MIErrorDlg dlg = new MIErrorDlg(m_parentWnd,"Shadow Zone Wizard","There are no available services which can host a shadow for this zone.");
				dlg.setVisible(true);

			}
		}
	}
	private GridBagLayout							gb;
	private GridBagConstraints 				c;
	private Frame										m_parentWnd;
	private MIMultiLabel								m_desc1;
	private MIMultiLabel								m_desc2;
	private MIMultiLabel								m_desc3;
	private MIChoice									m_srvcChoice;
	private String										m_srvStr;
	private String										m_priStr;
	private Vector										m_vSvc;
}
