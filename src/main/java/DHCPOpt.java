/*
 * Holds one DHCP option's metadata (numeric ID, type, class, title and description) together with
 * a value slot for each kind of data. The value kinds are a boolean with its true and false
 * labels, an integer, a string, an IP address, a chosen item with its list of choices, and two
 * IP-address vectors. Each field is read and written through a matching getter and setter, and
 * each setter stores the reference it is given. GetListString renders the option as a list line
 * with a zero-padded ID, and GetIDFromString reads that ID back.
 */
import java.util.Vector;

public class DHCPOpt
{

    public DHCPOpt()
    {
        m_optID = 0;
        m_optType = 0;
        m_optClass = 0;
        m_optTitle = new String("");
        m_optDesc = new String("");
        m_optChoices = new Vector();
        m_optTrueLbl = new String("");
        m_optFalseLbl = new String("");
        m_optTF = true;
        m_optInt = 0;
        m_optStr = new String("");
        m_optIPAddr = new String("");
        m_optChoice = new String("");
        m_optIPList = new Vector();
        m_optSEIPList = new Vector();
    }

    /**
     * Unlike the no-argument constructor, this constructor leaves the true and false labels null
     * until SetTrueLbl or SetFalseLbl is called. The five-argument constructor does the same.
     */
    public DHCPOpt(int id, int type, int class1)
    {
        m_optID = id;
        m_optType = type;
        m_optClass = class1;
        m_optTitle = new String("");
        m_optDesc = new String("");
        m_optChoices = new Vector();
        m_optTF = true;
        m_optInt = 0;
        m_optStr = new String("");
        m_optIPAddr = new String("");
        m_optChoice = new String("");
        m_optIPList = new Vector();
        m_optSEIPList = new Vector();
    }

    public DHCPOpt(int id, int type, int class1, String title, String desc)
    {
        m_optID = id;
        m_optType = type;
        m_optClass = class1;
        m_optTitle = title;
        m_optDesc = desc;
        m_optChoices = new Vector();
        m_optTF = true;
        m_optInt = 0;
        m_optStr = new String("");
        m_optIPAddr = new String("");
        m_optChoice = new String("");
        m_optIPList = new Vector();
        m_optSEIPList = new Vector();
    }

    public String GetListString()
    {
        // A negative ID yields just the title, with no number in parentheses.
        if(m_optID < 0)
        {
            return m_optTitle;
        } else
        {
            // IDs are zero-padded to three digits: 7 gives "(007) Title" and 42 gives "(042)
            // Title". An ID of 255, or any longer ID, is used unpadded.
            String id = String.valueOf(m_optID);
            if(id.length() == 1)
            {
                StringBuffer sb = new StringBuffer("00");
                id = sb.append(id).toString();
            } else
            if(id.length() == 2)
            {
                StringBuffer sb = new StringBuffer("0");
                id = sb.append(id).toString();
            }
            StringBuffer sb = (new StringBuffer("(")).append(id);
            sb = sb.append(") ").append(m_optTitle);
            return sb.toString();
        }
    }

    /**
     * Parses the text between the first character and the first ')', so "(007) Title" gives 7. A
     * string with no ')' or with an empty or non-numeric ID gives -1. A title-only line from a
     * negative ID therefore reads back as -1 if the title has no ')'.
     */
    public int GetIDFromString(String str)
    {
        int type = 0;
        int index = 0;
        index = str.indexOf(')');
        if(index < 0)
            return -1;
        String id = str.substring(1, index);
        if(id != null && id.length() > 0)
            try
            {
                type = Integer.parseInt(id);
            }
            catch(NumberFormatException e)
            {
                type = -1;
            }
        else
            type = -1;
        return type;
    }

    public void SetID(int id)
    {
        m_optID = id;
    }

    public int GetID()
    {
        return m_optID;
    }

    public void SetType(int type)
    {
        m_optType = type;
    }

    public int GetType()
    {
        return m_optType;
    }

    public void SetClass(int cls)
    {
        m_optClass = cls;
    }

    public int GetClass()
    {
        return m_optClass;
    }

    public void SetTitle(String title)
    {
        m_optTitle = title;
    }

    public String GetTitle()
    {
        return m_optTitle;
    }

    public void SetDescription(String desc)
    {
        m_optDesc = desc;
    }

    public String GetDescription()
    {
        return m_optDesc;
    }

    /**
     * Stores the caller's Vector itself, so later changes to it show through GetChoices. The IP
     * list setters behave the same way.
     */
    public void SetChoices(Vector choices)
    {
        m_optChoices = choices;
    }

    public Vector GetChoices()
    {
        return m_optChoices;
    }

    public void SetTrueLbl(String theTrue)
    {
        m_optTrueLbl = theTrue;
    }

    public String GetTrueLbl()
    {
        return m_optTrueLbl;
    }

    public void SetFalseLbl(String theFalse)
    {
        m_optFalseLbl = theFalse;
    }

    public String GetFalseLbl()
    {
        return m_optFalseLbl;
    }

    public void SetTFData(boolean data)
    {
        m_optTF = data;
    }

    public boolean GetTFData()
    {
        return m_optTF;
    }

    public void SetIntData(int data)
    {
        m_optInt = data;
    }

    public int GetIntData()
    {
        return m_optInt;
    }

    public void SetStrData(String data)
    {
        m_optStr = data;
    }

    public String GetStrData()
    {
        return m_optStr;
    }

    public void SetIPAddrData(String data)
    {
        m_optIPAddr = data;
    }

    public String GetIPAddrData()
    {
        return m_optIPAddr;
    }

    public void SetChoiceData(String data)
    {
        m_optChoice = data;
    }

    public String GetChoiceData()
    {
        return m_optChoice;
    }

    public void SetIPListData(Vector data)
    {
        m_optIPList = data;
    }

    public Vector GetIPListData()
    {
        return m_optIPList;
    }

    public void SetSEIPListData(Vector data)
    {
        m_optSEIPList = data;
    }

    public Vector GetSEIPListData()
    {
        return m_optSEIPList;
    }

    /**
     * These are plain ints with no range checks; only the sign of the ID changes what
     * GetListString returns.
     */
    private int m_optID;
    private int m_optType;
    private int m_optClass;
    private String m_optTitle;
    private String m_optDesc;
    private Vector m_optChoices;
    private String m_optTrueLbl;
    private String m_optFalseLbl;
    private boolean m_optTF;
    private int m_optInt;
    private String m_optStr;
    private String m_optIPAddr;
    private String m_optChoice;
    private Vector m_optIPList;
    private Vector m_optSEIPList;
}
