/*
 * Read-only panel that shows the owner, type and data of a resource record. All three text fields
 * are disabled. SetRecType fills the type, while SetData fills the owner and data and remembers
 * them for GetName and GetValue.
 */
import COM.zenvenix.ui.containers.NdBorderPanel;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class OtherRecProps extends NdBorderPanel
{
    private String m_nameStr;
	private String m_valStr;

    private GridBagLayout m_gb;
	private GridBagConstraints m_const;

    private MILabel m_nameLbl;
    private MILabel m_typeLbl;
    private MILabel m_dataLbl;

    private MITextField m_nameEdit;
    private MITextField m_typeEdit;
    private MITextField m_dataEdit;

	private Frame m_parentWnd;

    public OtherRecProps(Frame parent)
    {
		m_parentWnd = parent;

        m_gb = new GridBagLayout();
        m_const = new GridBagConstraints();
        setLayout(m_gb);

        // Using fill HORIZONTAL with gridwidth REMAINDER stacks every label and field on its own
        // full-width row.
        m_const.fill = GridBagConstraints.HORIZONTAL;
        m_const.gridwidth = GridBagConstraints.REMAINDER;

        m_nameLbl = new MILabel("Label");
        m_gb.setConstraints(m_nameLbl, m_const);
        add(m_nameLbl);
        m_nameEdit = new MITextField(20);
		m_nameEdit.setEnabled(false);
        m_gb.setConstraints(m_nameEdit, m_const);
        add(m_nameEdit);

        m_typeLbl = new MILabel("Type");
        m_gb.setConstraints(m_typeLbl, m_const);
        add(m_typeLbl);
        m_typeEdit = new MITextField(20);
		m_typeEdit.setEnabled(false);
        m_gb.setConstraints(m_typeEdit, m_const);
        add(m_typeEdit);

        m_dataLbl = new MILabel("Data");
        m_gb.setConstraints(m_dataLbl, m_const);
        add(m_dataLbl);
        m_dataEdit = new MITextField(20);
		m_dataEdit.setEnabled(false);
        m_gb.setConstraints(m_dataEdit, m_const);
        add(m_dataEdit);
    }

    public void SetRecType(String type)
    {
        m_typeEdit.setText(type);
    }

    /**
     *  SetData() - puts the data into the appropriate fields
     *  <code>r</code>: an array representing the record
     *
     *  The array needs at least three elements, which are used as follows:
     *  0. Name of the host in the domain (owner)
     *  2. DATA section of the RR
     */
    public void SetData(String[] r)
    {
        // Arrays shorter than three are ignored, which leaves earlier values in place; element 1
        // is never read.
        if ( r.length >= 3 )
        {
            m_nameStr = r[0];
            m_valStr = r[2];
            m_nameEdit.setText(r[0]);
            m_dataEdit.setText(r[2]);
        }
    }

    /**
     * Clears only the name and data fields. The type field and the strings returned by GetName and
     * GetValue keep their last values.
     */
    public void ResetPage()
    {
        m_nameEdit.setText("");
		m_dataEdit.setText("");
    }

	public String GetName()
	{
		return m_nameStr;
	}

	public String GetValue()
	{
		return m_valStr;
	}
}
