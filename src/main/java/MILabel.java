/*
 * Left-aligned AWT label in the shared default font whose preferred size the caller can fix.
 */
import java.awt.Dimension;
import java.awt.Label;

public class	MILabel	extends Label
{
private int		m_width;
private int		m_height;

public MILabel(String		label)
{
	super(label);
	
	super.setAlignment(Label.LEFT);
	super.setFont(dfInfo.DEF_FONT);
}

public MILabel()
{
	this("");
}

public Dimension	getPreferredSize()
{
	// The fixed size applies only when both values are nonzero; otherwise AWT's own measurement is
	// used.
	if(m_width != 0 && m_height != 0)
		return new Dimension(m_width, m_height);
	else
		return super.getPreferredSize();
}

public void	setPreferredSize(int width, int height)
{
	m_width = width;
	m_height = height;
}

public void	setPreferredSize(Dimension d)
{
	m_width = d.width;
	m_height = d.height;
}

public void	setEnabled(boolean	enabled)
{
	// The label is hidden and shown around the change, so it ends up visible even if it was hidden
	// before.
	super.setVisible(false);
	super.setEnabled(enabled);
	super.setVisible(true);
}

}
