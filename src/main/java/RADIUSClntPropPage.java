/*
 * Edits one RADIUS client's name, host, comment and shared secret, arranged as label and field
 * rows in a grid. SetData fills the widgets from a Hashtable whose values are Vectors under "cn",
 * "ipaddress", "comment" and "sharedsecret". checkData copies the widgets into cached strings
 * through UpdateData and validates them. GetData writes those cached strings back as one-element
 * Vectors. The Attributes button opens RADIUSAttribDlg, and AttribAdapter keeps the dialog's
 * result in m_newData, which GetData then extends. Because GetData reads the cached strings and
 * not the widgets, checkData or UpdateData must run before it for edits to be captured.
 */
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
import java.util.Hashtable;
import java.util.Vector;

public class RADIUSClntPropPage extends Panel implements ActionListener, ItemListener
{
    public RADIUSClntPropPage(Frame pFrm)
    {
	m_parentWnd = pFrm;
	m_data = null;
	m_newData = null;
	m_gb = new GridBagLayout();
	m_const = new GridBagConstraints();
	this.setLayout(m_gb);
	// BuildDataPanel reads m_gb and m_const, so both must exist before it runs.
	BuildDataPanel();
    }

    /**
     * Each row pairs a left component placed with RELATIVE and a right component placed with
     * REMAINDER, which ends the row. m_const is shared across all rows, so every field a row
     * changes must be set again for the next row. The left column is inset 35 from the panel's
     * left edge and the right column 35 from its right edge.
     */
    private void BuildDataPanel()
    {
	m_clntLbl = new MILabel("Client Name");
	m_clntEdit = new MITextField(20);
	m_clntEdit.setTextType(5);

	m_hostGrp = new CheckboxGroup();
	m_fqdnRadio = new MICheckbox("Client Hostname", m_hostGrp, true);
	m_fqdnRadio.addItemListener(this);
	m_nameEdit = new MITextField(20);
	m_nameEdit.setTextType(4);
	m_ipRadio = new MICheckbox("Client IP Address", m_hostGrp, false);
	m_ipRadio.addItemListener(this);
	// The IP panel starts disabled because the hostname radio is created selected.
	m_ipEdit = new MIIPPanel();
	m_ipEdit.setEnabled(false);

	m_commentLbl = new MILabel("Comment");
	m_commentEdit = new MITextField(20);
	m_commentEdit.setTextType(5);
	m_scrtLbl = new MILabel("Shared Secret");
	m_scrtEdit = new MITextField(20);
	m_scrtEdit.setTextType(5);
	m_scrtEdit.setEchoChar('*');
	m_verifyLbl = new MILabel("Verify");
	m_verifyEdit = new MITextField(20);
	m_verifyEdit.setTextType(5);
	m_verifyEdit.setEchoChar('*');
	// The button sits in its own FlowLayout panel so that the HORIZONTAL fill stretches the panel
	// and not the button, which keeps its preferred size.
	Panel p = new Panel(new FlowLayout());
	m_attribBtn = new MIButton("Attributes");
	m_attribBtn.addActionListener(this);
	p.add(m_attribBtn);

	// GridBagLayout.setConstraints stores a copy, so m_const can be changed after each call
	// without affecting components already placed.
	m_const.fill = GridBagConstraints.HORIZONTAL;
	m_const.anchor = GridBagConstraints.WEST;
	m_const.insets = new Insets(10, 35, 3, 2);
	m_const.gridwidth = GridBagConstraints.RELATIVE;
	m_const.gridheight = 1;
	m_const.weightx = .5;
	m_gb.setConstraints(m_clntLbl, m_const);
	add(m_clntLbl);
	m_const.gridwidth = GridBagConstraints.REMAINDER;
	m_const.insets = new Insets(3, 2, 3, 35);
	m_const.weightx = 1.0;
	m_gb.setConstraints(m_clntEdit, m_const);
	add(m_clntEdit);
	
	m_const.gridwidth = GridBagConstraints.RELATIVE;
	m_const.insets = new Insets(3, 35, 3, 2);
	m_const.weightx = .5;
	m_gb.setConstraints(m_fqdnRadio, m_const);
	add(m_fqdnRadio);
	m_const.gridwidth = GridBagConstraints.REMAINDER;
	m_const.insets = new Insets(3, 2, 3, 35);
	m_const.weightx = 1.0;
	m_gb.setConstraints(m_nameEdit, m_const);
	add(m_nameEdit);

	m_const.gridwidth = GridBagConstraints.RELATIVE;
	m_const.insets = new Insets(3, 35, 3, 2);
	m_const.weightx = .5;
	m_gb.setConstraints(m_ipRadio, m_const);
	add(m_ipRadio);
	m_const.gridwidth = GridBagConstraints.REMAINDER;
	m_const.insets = new Insets(3, 2, 3, 35);
	m_const.weightx = 1.0;
	m_gb.setConstraints(m_ipEdit, m_const);
	add(m_ipEdit);

	m_const.gridwidth = GridBagConstraints.RELATIVE;
	m_const.insets = new Insets(3, 35, 10, 2);
	m_const.weightx = .5;
	m_gb.setConstraints(m_commentLbl, m_const);
	add(m_commentLbl);
	m_const.gridwidth = GridBagConstraints.REMAINDER;
	m_const.insets = new Insets(3, 2, 10, 35);
	m_const.weightx = 1.0;
	m_gb.setConstraints(m_commentEdit, m_const);
	add(m_commentEdit);
	
	m_const.gridwidth = GridBagConstraints.RELATIVE;
	// A top inset of 20 instead of 3 sets the secret and verify pair apart from the rows above.
	m_const.insets = new Insets(20, 35, 3, 2);
	m_const.weightx = .5;
	m_gb.setConstraints(m_scrtLbl, m_const);
	add(m_scrtLbl);
	m_const.gridwidth = GridBagConstraints.REMAINDER;
	m_const.insets = new Insets(20, 2, 3, 35);
	m_const.weightx = 1.0;
	m_gb.setConstraints(m_scrtEdit, m_const);
	add(m_scrtEdit);

	m_const.gridwidth = GridBagConstraints.RELATIVE;
	m_const.insets = new Insets(3, 35, 10, 2);
	m_const.weightx = .5;
	m_gb.setConstraints(m_verifyLbl, m_const);
	add(m_verifyLbl);
	m_const.gridwidth = GridBagConstraints.REMAINDER;
	m_const.insets = new Insets(3, 2, 10, 35);
	m_const.weightx = 1.0;
	m_gb.setConstraints(m_verifyEdit, m_const);
	add(m_verifyEdit);
	
	m_const.gridwidth = GridBagConstraints.REMAINDER;
	m_const.insets = new Insets(3, 35, 10, 35);
	m_const.weightx = 1.0;
	m_gb.setConstraints(p, m_const);
	add(p);
    }

    /**
     * The dialog is seeded with earlier attribute edits (m_newData) if there are any, otherwise
     * with the loaded data. The listener is attached before setVisible so that the dialog's close
     * is seen.
     */
    public void actionPerformed(ActionEvent e)
    {
	if(e.getSource() == m_attribBtn)
	{
	    RADIUSAttribDlg dlg = new RADIUSAttribDlg(m_parentWnd);
	    if(m_newData == null)
		dlg.SetData(m_data);
	    else
		dlg.SetData(m_newData);
	    dlg.addWindowListener(new AttribAdapter(this));
	    dlg.setVisible(true);
	}
    }

    /**
     * Only SELECTED events act. The newly chosen radio sends its own SELECTED event, so the
     * DESELECTED event from the other radio can be ignored.
     */
    public void itemStateChanged(ItemEvent e)
    {
	Object src = e.getSource();

	if((src == m_fqdnRadio) && (e.getStateChange() == e.SELECTED))
	{
	    m_nameEdit.setEnabled(true);
	    m_ipEdit.setEnabled(false);
	}
	else if((src == m_ipRadio) && (e.getStateChange() == e.SELECTED))
	{
	    m_nameEdit.setEnabled(false);
	    m_ipEdit.setEnabled(true);
	}
    }

    /**
     * The host string comes from whichever radio is selected: getFQDNText for a hostname, or the
     * IP panel's text otherwise.
     */
    public void UpdateData()
    {
	m_clntStr = m_clntEdit.getText();
	if((MICheckbox)m_hostGrp.getSelectedCheckbox() == m_fqdnRadio)
	    m_clntIP = m_nameEdit.getFQDNText();
	else
	    m_clntIP = m_ipEdit.getText();
	m_commentStr = m_commentEdit.getText();
	m_scrtStr = m_scrtEdit.getText();
	m_verifyStr = m_verifyEdit.getText();
    }

    /**
     * Checks run in order and stop at the first failure, showing one error. For example, secret
     * "abc" with verify "abd" passes the non-empty check but fails the comparison. The error
     * dialog is created fresh on each call and its text is set before it is shown.
     */
    public boolean checkData()
    {
	UpdateData();
	m_err = new MIErrorDlg(m_parentWnd, "RADIUS Client Error", "");

	if(m_clntStr.length() == 0)
	{
	    m_err.SetError("You must enter name for this client.");
	    m_err.setVisible(true);
	    return false;
	}
	if(m_clntIP.length() == 0)
	{
	    m_err.SetError("You must enter an address for the server");
	    m_err.setVisible(true);
	    return false;
	}
	if((m_scrtStr.length() == 0) || (m_verifyStr.length() == 0))
	{
	    m_err.SetError("You must enter and verify the shared secret");
	    m_err.setVisible(true);
	    return false;
	}
	if(m_scrtStr.compareTo(m_verifyStr) != 0)
	{
	    m_err.SetError("The shared secret and verification do not match");
	    m_err.setVisible(true);
	    return false;
	}
	return true;
    }

    /**
     * Null or empty input returns early and leaves m_data as it was. Only the first element of
     * each Vector is used.
     */
    public void SetData(Hashtable data)
    {
	if((data == null) || (data.isEmpty()))
	    return;
	m_data = data;
	Vector tmp = (Vector)data.get("cn");
	if(tmp != null)
	{
	    m_clntStr = (String)tmp.elementAt(0);
	    m_clntEdit.setText(m_clntStr);
	    // cn identifies an existing client, so once it is loaded it is locked.
	    m_clntEdit.setEnabled(false);//cannot change name
	}
	tmp = (Vector)data.get("ipaddress");
	if(tmp != null)
	{
	    m_clntIP = (String)tmp.elementAt(0);
	    // A value that MITools.checkIP rejects is treated as a hostname. The radio, the enabled
	    // states and the target field are switched together so they stay consistent.
	    if(MITools.checkIP(m_clntIP) == false)
	    {
		m_hostGrp.setSelectedCheckbox(m_fqdnRadio);
		m_nameEdit.setEnabled(true);
		m_ipEdit.setEnabled(false);
		m_nameEdit.setText(m_clntIP);
	    }
	    else
	    {
		m_hostGrp.setSelectedCheckbox(m_ipRadio);
		m_nameEdit.setEnabled(false);
		m_ipEdit.setEnabled(true);
		m_ipEdit.setText(m_clntIP);
	    }
	}
	tmp = (Vector)data.get("comment");
	if(tmp != null)
	{
	    m_commentStr = (String)tmp.elementAt(0);
	    m_commentEdit.setText(m_commentStr);
	}
	tmp = (Vector)data.get("sharedsecret");
	if(tmp != null)
	{
	    m_scrtStr = (String)tmp.elementAt(0);
	    // The stored secret is copied into the verify field, so checkData passes without the
	    // secret being typed again.
	    m_verifyStr = m_scrtStr;
	    m_scrtEdit.setText(m_scrtStr);
	    m_verifyEdit.setText(m_verifyStr);
	}
    }

    /**
     * When attributes were edited, the four keys are put into m_newData itself, so the returned
     * map carries both sets and m_newData is changed in place. Otherwise a new map holds just
     * these four keys.
     */
    public Hashtable GetData()
    {
	Hashtable data;
	Vector tmp;

	if(m_newData == null)
	    data = new Hashtable();
	else
	    data = m_newData;
	tmp = new Vector(1);
	tmp.addElement(m_clntStr);
	data.put("cn", tmp);

	tmp = new Vector(1);
	tmp.addElement(m_clntIP);
	data.put("ipaddress", tmp);

	tmp = new Vector(1);
	tmp.addElement(m_commentStr);
	data.put("comment", tmp);

	tmp = new Vector(1);
	tmp.addElement(m_scrtStr);
	data.put("sharedsecret", tmp);

	return data;
    }

    /**
     * Only windowClosing after OK takes the dialog's data; Cancel, or a close that raises no such
     * event, leaves m_newData as it was.
     */
    static class AttribAdapter extends WindowAdapter
    {
	private RADIUSClntPropPage page;

	AttribAdapter(RADIUSClntPropPage page)
	{
	    super();
	    this.page = page;
	}
	public void windowClosing(WindowEvent e)
	{
	    // The cast holds because this adapter is only registered on a RADIUSAttribDlg, in
	    // actionPerformed.
	    RADIUSAttribDlg dlg = (RADIUSAttribDlg)e.getSource();
	    if(dlg.GetButtonPressed() == 1)
		page.m_newData = dlg.GetData();
	}
    }

    /**
     * m_data is the map last given to SetData. m_newData stays null until the attribute dialog
     * closes through OK.
     */
    protected Hashtable m_data;
    protected Hashtable m_newData;

    private MITextField m_clntEdit;
    private MITextField m_commentEdit;
    private MITextField m_scrtEdit;
    private MITextField m_verifyEdit;
    private MITextField m_nameEdit;
    private MIIPPanel m_ipEdit;
    private MICheckbox m_fqdnRadio;
    private MICheckbox m_ipRadio;
    private CheckboxGroup m_hostGrp;
    private MIButton m_attribBtn;
    private MILabel m_clntLbl;
    private MILabel m_ipLbl;
    private MILabel m_commentLbl;
    private MILabel m_scrtLbl;
    private MILabel m_verifyLbl;
    /**
     * These cached values are written by SetData and UpdateData and read by checkData and GetData.
     */
    private String m_clntStr;
    private String m_clntIP;
    private String m_commentStr;
    private String m_scrtStr;
    private String m_verifyStr;
    private MIErrorDlg m_err;
    private Frame m_parentWnd;
    private GridBagLayout m_gb;
    private GridBagConstraints m_const;
}
