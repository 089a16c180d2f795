import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * RADIUSAttrib contains all the relevant information about a RADIUS attribute.
 * Each attribute is identified by a number.
 *
 */
public class RADIUSAttrib 
{
  /** Datatype is determined by radio buttons */
  public static final int TYPE_CHOICE = 1;
  
  /** Datatype is IP Address */
  public static final int TYPE_IP = 2;

  /** Datatype is Address Mask */
  public static final int TYPE_MASK = 3;
  
  /** Datatype is Integer */
  public static final int TYPE_INT = 4;
  
  /** Datype is string */
  public static final int TYPE_STRING = 5;
  
  /** Datatype is Long */
  public static final int TYPE_LONG = 6;
  
  /** Attribute identification number */
  private int m_id;
  
  /** Attribute identification type from the above constants */
  private int m_type;
  
  /** Attribute value range, ints */
  private int m_hiInt, m_loInt;
  
  /** Attribute value range, longs */
  private long m_hiLong, m_loLong;
  
  /** title */
  private String m_title;
  
  /** description of the allowed values */
  private String m_desc;
  
  /** associated LDAP attribute */
  private String m_ldapAttrib;
  
  /** Flags whether to add to the listbox or not */
  private boolean m_bShowList;
  
  /** the string to add if we want to add an attribute to the listbox */
  private String m_listStr;
  
  /** Holds textual descriptions equal to binary flags in other vectors. */
  private Hashtable m_choiceHash;
  
  /** Holds names of radio buttons along with flag values */
  private Vector m_vRadios;
  
  /** Holds the data, which is either checked boxes or an integer */
  private Vector m_data;
  
  /** 
   * RADIUSAttrib constructor
   * 
   * @param    id identification number for this attribute
   * @param    title title string presented in combo box
   * @param    desc description of this attribute
   * @param    type data type see TYPE_ fields
   * @param    attrib corresponding LDAP attribute
   * @param    bShow boolean that determines whether or not a string to
   *           for the combo box will be created
   */
  public RADIUSAttrib( int id, String title, String desc, int type, 
                       String attrib, boolean bShow )
  {
    m_id = id;
    m_type = type;
    m_title = title;
    m_desc = desc;
    m_ldapAttrib = attrib;
    m_bShowList = bShow;

    // The list string has the form "(id)  title", for example "(7)  Title". GetIDFromString
    // depends on the leading "(" and the ")" after the number.
    m_listStr = new String( "(" + m_id + ")  " + m_title );
    
    m_choiceHash = new Hashtable();
    m_vRadios = new Vector();
    m_data = new Vector();
  }
  
  /**
   * Called to determine if attribute is equal to input attribute.
   * 
   * @param     attrib RADIUSAttrib to check against
   * @return    true if both attribute IDs are equal
   */ 
  public boolean equals( RADIUSAttrib attrib )
  {
    // This overloads equals(Object) rather than overriding it. Collection lookups such as
    // Vector.indexOf still compare by Object.equals, and hashCode is unchanged. Two attributes
    // with the same id count as equal here whatever their titles.
    if ( m_id == attrib.GetID() )
      return true;
    else
      return false;
  }

  /**
   * Extract the identifying number from the listbox string.
   * 
   * @param    text string to extract number from
   * @return    number or -1 if it is invalid
   */
  static int GetIDFromString( String text )
  {
    // The number should start at the second character and end when it reaches
    // the ')'
    int thru_pos = text.indexOf( ')' );
    
    // Extract the number as a string
    String number = text.substring( 1, thru_pos );
    
    // Parse the string as a number if there is something there
    int val;
    // For "(7)  Title", ')' is at index 2, so substring(1, 2) gives "7". For "()" the substring is
    // empty, and the result is -1.
    if ( null != number  &&  number.length() > 0 )
    {
      try
      {
        // Text that is not a number, such as "(x)", is caught here and returns -1.
        val = Integer.parseInt( number );
      }
      catch( NumberFormatException nfe )
      {
        val = -1; // invalid
      }
    }
    else
      val = -1;  // invalid
      
    return val;
  }

  /**
   * Stores data into the vector in the order they are read.
   * 
   * @param     data Vector containing data associated with this attrib
   */
  public void SetData( Vector data )
  {
    // The caller's vector is stored, not copied, and GetData returns this same vector. Changes on
    // either side show up on both.
    m_data = data;
  }
  
  /**
   * Takes hashtable of values for bitflags and stores it.
   * 
   * @param     choices Hashtable that pairs text (associated with the radio 
   *            buttons) and integers (associated with their binary flag 
   *            equivalent)
   */ 
  public void SetChoices( Hashtable choices )
  {
    // Keys must be Strings and values Integers. GetChoices and GetChoiceValue cast to those types
    // and would throw a ClassCastException otherwise.
    m_choiceHash = choices;
  }

  /**
   * Adds a radio button's text along with its value to the list of
   * radio buttons.
   * 
   * @param      text text names accompanying given radio buttons
   * @param      value value associated with each radio button
   */ 
  public void AddRadio( String text, String value )
  {
    // Radios keep the order they were added in. That order is the index used by GetRadioName and
    // GetRadioValue.
    m_vRadios.addElement( new CPair( text, value ));
  }
  
  /**
   * Set range of allowable values. 
   * 
   * @param     lo Lowest value
   * @param     hi Highest value
   */
  public void SetIntRange( int lo, int hi )
  {
    // Both ranges stay 0 until set. The int and long pairs are independent, and lo is not checked
    // against hi.
    m_loInt = lo;
    m_hiInt = hi;
  }
 
  /**
   * Set range of allowable values. 
   * 
   * @param     lo Lowest value
   * @param     hi Highest value
   */
  public void SetLongRange( long lo, long hi )
  {
    m_loLong = lo;
    m_hiLong = hi;
  }

 
  /**
   * Returns id number of this RADIUS attribute.
   * 
   * @return    ID number of this attribute
   */ 
  public int GetID()
  {
    return m_id;
  }
  
  /** 
   * Returns the string that will be added to the listbox.
   * 
   * @return    String to be placed in listbox.
   */
  public String GetListString()
  {
    return m_listStr;
  }
  
  /**
   * Return the vector that holds the data.
   * 
   * @return    Vector(may be empty) that holds the data for this an attribute.
   */
  public Vector GetData()
  {
    return m_data;
  }
  
  /** 
   * Returns a flag stating whether or not a string for the listbox text will
   * be created for this attribute.
   * 
   * @return true if the string will be created
   */
  public boolean GetShowList()
  {
    return m_bShowList;
  }

  /** Returns lo end of range of acceptable values */
  public int GetLoRange()
  {
    return m_loInt;
  }
  
  /** Returns hi end of range of acceptable values */
  public int GetHiRange()
  {
    return m_hiInt;
  }
  
  /** Returns lo end of range of acceptable longs */
  public long GetLoLong()
  {
    return m_loLong;
  }
  
  /** Returns hi end of range of acceptable longs */
  public long GetHiLong()
  {
    return m_hiLong;
  }

  /**
   * Returns data type of attribute.
   * 
   * @return    one of the constants 
   */
  public int GetType()
  {
    return m_type;
  }
  
  /**
   * Returns the title of the attribute as presented in the combo box.
   *  
   * @return    title of attribute
   */
  public String GetTitle()
  {
    return m_title;
  }
  
  /**
   * returns description of exactly what this attribute is.
   *   
   * @return    description of attribute
   */
  public String GetDesc()
  {
    return m_desc;
  }

  /**
   * Returns a string corresponding to an LDAP attribute.
   * 
   * @return    LDAP attribute string
   */
  public String GetLDAPAttrib()
  {
    return m_ldapAttrib;
  }

  /**
   * Returns the number of radio buttons used with this attribute.
   * 
   * @return    number of radio buttons used with this attribute
   */
  public int GetNumRadios()
  {
	  return m_vRadios.size();
  }
 
  /**
   * Returns the text of one of the radio buttons.
   * 
   * @param      i which button by index
   * @return     text to go with button
   */ 
  public String GetRadioName( int i )
  {
	  // An index outside 0 to GetNumRadios()-1 makes Vector.elementAt throw.
	  return ((CPair)m_vRadios.elementAt(i)).GetString();
  }
 
  /**
   * Returns the value associated with a given 
   * radiobutton by index.
   * 
   * @param      i the index of an enabled radiobutton
   * @return     String of the value associated with the button
   */ 
  public String GetRadioValue( int i )
  {
	  return ((CPair)m_vRadios.elementAt(i)).GetVal();
  }
  
  /**
   * Returns a collection of all the text values for choices. (keys)
   * 
   * @return     Collection or null
   */
  public Vector GetChoices()
  {
    
    // An empty table returns null, not an empty vector. The key order follows Hashtable
    // enumeration, not insertion order.
    if ( !m_choiceHash.isEmpty() )
    {
      // Build a vector of keys
      Vector vKeys = new Vector();
      Enumeration keys = m_choiceHash.keys();
      
      while ( keys.hasMoreElements() )
        vKeys.addElement( (String)keys.nextElement() );
        
      return vKeys;
    }
    else
      return null;
  }
  
  /**
   * Returns the value with which a choice is associated with.
   * 
   * @return     Integer or null if there is no keyed element
   */
  public Integer GetChoiceValue( String key )
  {
    // A key that is absent returns null.
    return (Integer)m_choiceHash.get( key );
  }

  /**
   * Helper class that is a pair, composed of a text string and a value string.
   */
	class CPair {
		private String m_str;
		private String m_val;
	
		public CPair(String first, String second) {
			m_str = first;
			m_val = second;
		}
	
		public String GetString() {
			return(m_str);
		}
	
		public String GetVal() {
			return(m_val);
		}
	}
}
