/**
 * Holds one option name and value pair; the constructor stores new String copies, while the
 * setters keep the given references, and toString renders " option = value ".
 */
public class DNSOption
{

	public DNSOption(String option, String value)
	{
		m_option = new String(option);
		m_value = new String(value);
	}
	public void SetOption(String option)
	{
		m_option = option;
	}
	public String GetOption()
	{
		return m_option;
	}
	public void SetValue(String value)
	{
		m_value = value;
	}
	public String GetValue()
	{
		return m_value;
	}
	public String toString()
	{
		return ( " " + m_option + " = " + m_value + " " );
	}
	private String     m_option;
	private String     m_value;
}
