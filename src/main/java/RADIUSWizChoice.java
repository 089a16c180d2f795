/*
 * Builds a wizard page where the user picks one of three object kinds to create under a RADIUS
 * service, and keeps the choice as a string. The constructor stacks two description labels and
 * three radio buttons, with the buttons sharing one CheckboxGroup so only one can be selected. The
 * panel registers itself as the listener on each button, and itemStateChanged updates m_typeStr
 * whenever a button becomes selected. Callers read the result through GetType, which returns
 * "CLIENT" until another button is picked.
 */
import java.awt.CheckboxGroup;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class RADIUSWizChoice extends Panel implements ItemListener
{
	private GridBagLayout			gb;
	private GridBagConstraints		c;
	private Frame					m_parentWnd;
	
	private MIMultiLabel 			m_desc1;
	private MIMultiLabel 			m_desc2;
	private MIMultiLabel			m_desc3;
	
	private CheckboxGroup 			m_typeGrp;
	private MICheckbox				m_clntRadio;
	private MICheckbox				m_prxyRadio;
	private MICheckbox				m_rlmRadio;
	
	/**
	 * Holds "CLIENT", "PROXY" or "REALM"; it starts as "CLIENT" to match the client button, which
	 * is created selected.
	 */
	private String					m_typeStr;

	//-------------------------------------------------------------------------
	public RADIUSWizChoice(Frame owner)
	{
		m_parentWnd = owner;
		m_typeStr = "CLIENT";

    	gb = new GridBagLayout();
    	c = new GridBagConstraints();
		setLayout(gb);
		
		String str = new String("After you have created a RADIUS service, you can ");
		str += "add clients to the service or make the service a proxy ";
		str += "server.";
		m_desc1 = new MIMultiLabel(str, 4);
		// These constraints are reused for every later component, and only the insets change
		// below. As a result, each label and button takes its own full-width row.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		c.gridheight = 1;
		c.insets = new Insets(25, 15, 10, 15);
		gb.setConstraints(m_desc1, c);
		add(m_desc1);		
			
		str = "Please select which type of object you would like to ";
		str += "create under this service.";
		m_desc2 = new MIMultiLabel(str, 2);
		gb.setConstraints(m_desc2, c);
		add(m_desc2);		
	
		m_typeGrp = new CheckboxGroup();
		m_clntRadio = new MICheckbox("Create a client for the service", m_typeGrp,
										true);
		m_clntRadio.addItemListener(this);
		
		m_prxyRadio = new MICheckbox("Create a proxy for the service", m_typeGrp,
										false);
		m_prxyRadio.addItemListener(this);
		m_rlmRadio =  new MICheckbox("Create a realm for the service", m_typeGrp,
										false);
		m_rlmRadio.addItemListener(this);
		// The top inset of 10 on the first button and the bottom inset of 25 on the last one frame
		// the button block against the labels and the panel edge.
		c.insets = new Insets(10, 15, 5, 15);
		gb.setConstraints(m_clntRadio, c);
		add(m_clntRadio);
		c.insets = new Insets(5, 15, 5, 15);
		gb.setConstraints(m_prxyRadio, c);
		add(m_prxyRadio);
		c.insets = new Insets(5, 15, 25, 15);
		gb.setConstraints(m_rlmRadio, c);
		add(m_rlmRadio);
		
	}
	
	//-------------------------------------------------------------------------
	public void itemStateChanged(ItemEvent evt)
	{
		Object src = evt.getSource();
		
		// Only SELECTED events change the string, so the result always follows the newly chosen
		// button.
		if (src == m_clntRadio && evt.getStateChange() == ItemEvent.SELECTED) {
			m_typeStr = "CLIENT";
		} else if (src == m_prxyRadio && evt.getStateChange() == ItemEvent.SELECTED) {
			m_typeStr = "PROXY";
		} else if (src == m_rlmRadio && evt.getStateChange() == ItemEvent.SELECTED) {
			m_typeStr = "REALM";
		}
	}
	
	// query functions ------------------------------------------------------
	public String GetType()
	{
		return m_typeStr;
	}
	
}
