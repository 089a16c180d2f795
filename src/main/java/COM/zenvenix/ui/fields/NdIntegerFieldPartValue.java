package COM.zenvenix.ui.fields;

import java.text.ParseException;

/**
 * Class for holding an integer field part's value, parsing the field part
 * value to see if it can be converted to a long.   The parse can produce just
 * two results: either a long value, or a parse exception.
 */
public class NdIntegerFieldPartValue extends NdTextFieldPartValue
{
  public static final String  VERSION_ID =
    "$Revision: 1.2 $";

  private long longValue;
  private ParseException parseError;
  
  /**
   * The text is plain base-10 with no field format applied; for example, -42 gives "-42".
   */
  public NdIntegerFieldPartValue
  (
    long srcLongValue
  )
  {
    super( Long.toString( srcLongValue, 10 ) );
    longValue = srcLongValue;
  }

  public NdIntegerFieldPartValue
  (
    String text
  )
  {
    super( text );
    // A value built from text never carries a long, so getLongValue always throws for it.
    parseError = new ParseException( "Long value not specified.", 0 );
  }

  /**
   * Captures the part's text and its parse result at this moment. A parse failure is stored and
   * thrown later by getLongValue.
   */
  public NdIntegerFieldPartValue
  (
    NdIntegerFieldPart src
  )
  {
    super( src.getText( ) );
    
    try {
      longValue = src.getLongValue( );
    }
    catch ( ParseException e ) {
      parseError = e;
    }
  }

  /**
   * Copy constructor.  Required for correct functioning of <code>clone</code>.
   *
   * @param src  the given instance from which a copy will be made
   */
  public NdIntegerFieldPartValue
  (
    NdIntegerFieldPartValue src
  )
  {
    super( src );
    
    longValue = src.longValue;
    parseError = src.parseError;
  }

  /**
   * @return the long value
   * @exception java.text.ParseException
   *     if there was not numeric string to convert to a long value
   */
  public long getLongValue( )
    throws ParseException
    {
      // A null parseError means longValue holds a valid parse result.
      if ( parseError == null ) {
	return longValue;
      }
      else {
	throw parseError;
      }
    }
  
  /**
   * Returns a copy of this value.
   *
   * @return copy of this object
   */
  public Object clone( )
  {
    return new NdIntegerFieldPartValue( this );
  }

}
