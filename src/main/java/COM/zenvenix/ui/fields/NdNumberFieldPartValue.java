package COM.zenvenix.ui.fields;

import java.text.ParseException;

/**
 * Class for holding a number field part's value, parsing the field part
 * value to see if it can be converted to a long.   The parse can produce just
 * two results: either a long value, or a parse exception.
 */
public class NdNumberFieldPartValue extends NdTextFieldPartValue
{
  public static final String  VERSION_ID =
    "$Revision: 1.3 $";
  
   private long longValue;
  private ParseException parseError;
  
  public NdNumberFieldPartValue
  (
    long srcLongValue
  )
  {
    // The text is unpadded base-10, so 42 gives "42" even where the part would display "00042".
    super( Long.toString( srcLongValue, 10 ) );
    longValue = srcLongValue;
  }

  public NdNumberFieldPartValue
  (
    String text
  )
  {
    super( text );
    // A value built from text never carries a long, so getLongValue always throws for it.
    parseError = new ParseException( "Long value not specified.", 0 );
  }

  /**
   * Captures the part's text and its trimmed parse result now. A failure is stored and thrown
   * later by getLongValue.
   */
  public NdNumberFieldPartValue
  (
    NdNumberFieldPart src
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
  public NdNumberFieldPartValue
  (
    NdNumberFieldPartValue src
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
    return (Object) new NdNumberFieldPartValue( this );
  }

}
