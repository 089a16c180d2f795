/**
 * Pairs an integer type with a display title; the constructor sets both, and the setters can
 * change either later.
 */
public class DHCPOptClass
{

	public DHCPOptClass(int type, String title)
	{
		m_type = type;
		m_title = title;
	}

	public int GetType()
	{
		return m_type;
	}

	public void SetType(int type)
	{
		m_type = type;
	}

	public String GetTitle()
	{
		return m_title;
	}

	public void SetTitle(String title)
	{
		m_title = title;
	}

private 	int m_type;
private 	String m_title;
}
