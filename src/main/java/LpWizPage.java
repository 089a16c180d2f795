/*
 * Builds the first wizard page for a new lease pool, collecting a name, an IP network and a subnet
 * mask. checkData calls UpdateData to copy the fields into m_leaseName, m_network and m_netmask,
 * and rejects the first empty one in that order. It then runs verifiedNetwork to make sure the
 * network has no bits outside the mask. Each failure is shown in a new MIErrorDlg and returns
 * false.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;

public class LpWizPage extends Panel
{
	private mainUI mui;
	private GridBagLayout m_gb;
	private GridBagConstraints m_const;
	private MILabel m_nameLbl;
	private MILabel m_netLbl;
	private MILabel m_maskLbl;
	private MITextField m_nameEdit;
	protected MIIPPanel m_netEdit;
	protected MIIPPanel m_maskEdit;
	private MIErrorDlg m_err;

	protected String m_leaseName;
	protected String m_network;
	protected String m_netmask;

	public LpWizPage(mainUI mui)
	{
		this.mui = mui;

		m_gb = new GridBagLayout();
		m_const = new GridBagConstraints();

		m_const.fill = GridBagConstraints.HORIZONTAL;
		m_const.gridwidth = GridBagConstraints.REMAINDER;
		m_const.insets = new Insets(10, 10, 1, 10);
		m_const.weightx = 1.0;

		setLayout(m_gb);
		BuildDataPanel();
	}

	private void BuildDataPanel()
	{
		int namelen = 15;
		//Build Information Label
		String msg = new String("This page will help you create a new lease pool. ");
		msg = msg + "In the fields below, please enter lease pool ";
		msg = msg + "name, network, and netmask of this lease pool.";
		MIMultiLabel aley = new MIMultiLabel(msg, 5);
		m_gb.setConstraints(aley, m_const);
		add(aley);

		m_nameLbl = new MILabel("What is the name of this lease pool ?");
		m_gb.setConstraints(m_nameLbl, m_const);
		add(m_nameLbl);

		m_nameEdit = new MITextField(namelen);
		m_const.insets = new Insets(1, 10, 5, 10);
		m_gb.setConstraints(m_nameEdit, m_const);
		add(m_nameEdit);

		m_netLbl = new MILabel("What is the IP network ?");
		m_const.insets = new Insets(5, 10, 1, 10);
		m_gb.setConstraints(m_netLbl, m_const);
		add(m_netLbl);

		m_netEdit = new MIIPPanel();
		m_const.insets = new Insets(1, 10, 5, 10);
		m_gb.setConstraints(m_netEdit, m_const);
		add(m_netEdit);

		m_maskLbl = new MILabel("What is the subnet mask ?");
		m_const.insets = new Insets(5, 10, 1, 10);
		m_gb.setConstraints(m_maskLbl, m_const);
		add(m_maskLbl);

		m_maskEdit = new MIIPPanel(true);
		// The network panel is linked to the mask panel before the mask is added to the page.
		m_netEdit.SetMaskPanel(m_maskEdit);
		m_const.insets = new Insets(1, 10, 5, 10);
		m_gb.setConstraints(m_maskEdit, m_const);
		add(m_maskEdit);
	}

	public void UpdateData()
	{
		// Only the name is trimmed; the two IP values are taken as the panels return them.
		m_leaseName = m_nameEdit.getText().trim();
		m_network = m_netEdit.getText();
		m_netmask = m_maskEdit.getText();
	}

	public boolean checkData()
	{
		UpdateData();

		m_err = new MIErrorDlg(mui, "LeasePool Properties", "");
		if(m_leaseName.length() == 0)
		{
			m_err.SetError("The Lease Pool Name field cannot be empty");
			m_err.setVisible(true);
			return false;
		}
		else if(m_network.length() == 0)
		{
			m_err.SetError("The IP Network field cannot be empty");
			m_err.setVisible(true);
			return false;
		}
		else if(m_netmask.length() == 0)
		{
			m_err.SetError("The Subnet Mask field cannot be empty");
			m_err.setVisible(true);
			return false;
		}

		String st = verifiedNetwork();

		if(!st.equals("OK"))
		{
			m_err.SetError(st);
			m_err.setVisible(true);
			return false;
		}

		return true;
	}

	/*
	** verifiedNetwork
	** check the network against the subnet mask
	** return: "OK" or an error message
	** get the network and subnetmask
	** AND operation bitwise
	*/
	private String verifiedNetwork()
	{
		String network = MITools.IPtoNumber(m_network);
		String netmask = MITools.IPtoNumber(m_netmask);

		long lm = MITools.getLongValue(network);
		long hm = MITools.getLongValue(netmask);
		// If either value is not positive, the check is skipped and OK is returned.
		if(lm > 0 && hm > 0)
		{
			long andv = lm & hm;
			// Example: a network value of 0xC0A80105 with mask 0xFFFFFF00 gives 0xC0A80100, which
			// differs, so the page is rejected and the message offers that result converted back
			// by NumbertoIp; a network of 0xC0A80100 passes.
			if(andv == lm)
			{
				return "OK";
			}
			else
			{
				String min = MITools.NumbertoIp(String.valueOf(andv));
				return new String("Invalid network value.  The network value should be ").concat(min).concat(".");
			}
		}
		return "OK";
	}
}
