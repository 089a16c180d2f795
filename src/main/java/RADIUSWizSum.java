/*
 * Shows the wizard's closing page: two full-width text labels stacked in one column, with no input
 * fields or server calls.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;

public class RADIUSWizSum
	extends	Panel
{
	public RADIUSWizSum()
	{
		// gb and c are declared below, but field initializers run before the constructor body, so
		// both already exist here.
		setLayout( gb );
			
		// Description Label
			
		String mlabel = "The RADIUS service will be created in the ";
		mlabel += "Meta IP 4 Admin Console. This service can be accessed from ";
		mlabel		+= "the Service View, as a sub-container of RADIUS Services.";
		m_desc1 = new MIMultiLabel( mlabel, 4 );
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		c.gridheight = 1;
		c.insets = new Insets( 25,15,10,15 );
		gb.setConstraints( m_desc1, c );
		add( m_desc1 );
		
		// Description Label 2
			
		mlabel = "When you are finished editing the new service and ";
		mlabel += "clients / proxies, you will have to export the data out ";
		mlabel += "to the actual RADIUS service. This can be done by ";
		mlabel += "selecting the RADIUS service from the tree, then ";
		mlabel += "FILE/UPDATE from the menu.";
		m_desc3 = new MIMultiLabel( mlabel, 5 );
		// Reuses c unchanged, so the second label gets the same full-width row and insets as the
		// first.
		gb.setConstraints( m_desc3, c );
		add( m_desc3 );
	}
	
	private GridBagLayout gb = new GridBagLayout( );
	
	private GridBagConstraints c = new GridBagConstraints( );
	
	private MIMultiLabel m_desc1, m_desc3;
	

}
