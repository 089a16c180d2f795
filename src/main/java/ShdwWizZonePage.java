/*
 * Builds the opening page of the shadow zone wizard, with three explanation labels and a choice of
 * zones to copy. SetData fills the choice, checkData captures the selection, and GetZone returns
 * what the last checkData read.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.util.Vector;

public
class ShdwWizZonePage extends Panel
{
	public ShdwWizZonePage ()
	{
		super();
		c = new GridBagConstraints();
		setLayout(gb);
		String strDesc1 = "This wizard will help you to create a split namespace ";
			   strDesc1 += "allowing the creation of two Primary Master Zones on two ";
			   strDesc1 += "separate nameservices. This is a common method of hiding ";
			   strDesc1 += "private/sensitive zone information from public scrutiny ";
			   strDesc1 += "with firewall implementations.";
		m_desc1 = new MIMultiLabel(strDesc1,5);
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		c.gridheight = 1;
		c.insets = new Insets(25,15,10,15);
		gb.setConstraints(m_desc1,c);
		add(m_desc1);
		String strDesc2 = "The zone selected below will be hosted as a Master ";
			   strDesc2 += "Zone on separate nameservices, with no relation between ";
			   strDesc2 += "the zones excepting the zone name. This implementation is ";
			   strDesc2 += "commonly referred to as \"Split Namespace\" with the ";
			   strDesc2 += "original (private) zone being the Primary Master Zone and ";
			   strDesc2 += "the new (public) copy called a \"Shadow Zone\".";
		m_desc2 = new MIMultiLabel(strDesc2,6);
		// Reuses the constraints as they were left after m_desc1, so this label gets the same
		// insets.
		gb.setConstraints(m_desc2,c);
		add(m_desc2);
		String strDesc3 = "Please select the zone name you wish to replicate ";
			   strDesc3 += "from the list below.";
		m_desc3 = new MIMultiLabel(strDesc3,3);
		c.insets = new Insets(25,15,0,15);
		gb.setConstraints(m_desc3,c);
		add(m_desc3);
		m_zoneChoice = new MIChoice();
		c.insets = new Insets(0,15,25,15);
		gb.setConstraints(m_zoneChoice,c);
		add(m_zoneChoice);

	}

	/**
	 * Adds every entry of mod first and then every entry of unmod, so the two groups appear in
	 * that order; each element must be a String or the cast throws, and existing items are not
	 * cleared.
	 */
	public void SetData(Vector mod,Vector unmod)
	{
		int i = 0;
		for(i = 0;i<mod.size();i++)
			m_zoneChoice.add((String)mod.elementAt(i));
		for(i = 0;i<unmod.size();i++)
			m_zoneChoice.add((String)unmod.elementAt(i));

	}

	public boolean checkData()
	{
		// The selection is stored before it is tested, so GetZone returns null before the first
		// checkData call and returns the rejected value after a failed one.
		m_zoneStr = m_zoneChoice.getSelectedItem();
		if(m_zoneStr == null || m_zoneStr.length()==0)
			return false;

		return true;
	}
	public String GetZone(){return m_zoneStr;}

	private GridBagLayout			gb = new GridBagLayout();
	private GridBagConstraints c;
	private MIMultiLabel				m_desc1;
	private MIMultiLabel				m_desc2;
	private MIMultiLabel				m_desc3;
	private MIChoice						m_zoneChoice;
	private String							m_zoneStr;

}
