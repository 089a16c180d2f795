package COM.zenvenix.ui.fields;

import java.text.ParseException;

/**
 * A field part class for processing a field containing the string
 * representations of long integers.
 * Numbers are produced from the text content of this field part by
 * the method <code>getLongValue</code> using  
 * <code>Long.valueOf( String s, 10 )</code>.
 * <p>
 * The binary number is converted to a decimal string by
 * <code>Long.toString(long i, 10)</code>, and if this string is shorter than
 * <code>getNumChars()</code> (when that is not -1), zeros are inserted into
 * the string on the left until it has that length.
 */  
public class NdNumberFieldPart extends NdRestrictedTextFieldPart
{            
  public static final String  VERSION_ID =
    "$Revision: 1.7.2.2 $";  

  /**
   * Gives base-10 text, left-padded with '0' to getNumChars() unless that is -1. With 5 chars, 42
   * gives "00042". Longer values are not cut: 123456 stays "123456".
   */
  private String formatLongValue
  (
    long longValue
  )
  {
    String        rc;
    int           maxChars;
    
    rc = Long.toString( longValue, 10 );
    maxChars = getNumChars( );
    if ( ( maxChars != -1 ) && ( rc.length( ) < maxChars ) ) {
      boolean         negative = ( longValue < 0 );
      StringBuffer    buffer = new StringBuffer( negative ? rc.substring( 1 ) : rc );
      padBuffer( buffer, negative ? maxChars - 1 : maxChars, '0' );
      if ( negative ) {
        buffer.insert( 0, '-' );
      }
      rc = buffer.toString( );
    }
    return rc;
  }
  
  /**
   * Inserts padChar at the front until the buffer reaches requiredLength. A buffer already that
   * long is left unchanged.
   */
  private static void padBuffer
  (
    StringBuffer buffer,
    int          requiredLength,
    char         padChar
  )
  {
    int      length;

    length = buffer.length( );
    while ( length < requiredLength ) {
      buffer.insert( 0, padChar );
      length++;
    }
    return;
  }
  
  /**  
   * A character is acceptable if it is a digit, or if it is acceptable in
   * the superclass.
   */
  boolean isAcceptableChar( char insChar )
  {
    boolean             rc;
    
    // Digits are always accepted, even if they are not in the insertable set. Other characters
    // must be in the set.
    if ( Character.isDigit( insChar ) ) {
      rc = true;
    }
    else {
      rc = super.isAcceptableChar( insChar );
    }
    return rc;
  }
    
  
  /**
   * Pads the buffer on the left with the reset character until it has the
   * given length.
   */
  void padBuffer
  (
    StringBuffer buffer,
    int          requiredLength
  )
  {
    // Pad with reset char.
    padBuffer( buffer, requiredLength, getResetChar( ) );
  }

  public NdNumberFieldPart( )
  {
    super( );
  }
  
  public NdNumberFieldPart( String initValue )
  {
    super( initValue );
  }

  public NdNumberFieldPart( long initLongValue )
  {
    setLongValue( initLongValue );
  }

  /**
   * Returns a long representation of the field part's trimmed contents.
   *
   * @exception java.text.ParseException
   *    if the text is not a valid decimal long value
   */
  public synchronized long getLongValue( )
    throws ParseException
  {
    // Surrounding whitespace is ignored. Empty text, or a value beyond the long range such as
    // "9223372036854775808", throws NumberFormatException, rethrown as ParseException at offset 0.
    String     pattern = getText( ).trim( );
    long   value   = 0;

    try {
      value = Long.valueOf( pattern, 10 );
    }
    catch ( NumberFormatException e ) {
      throw new ParseException( e.toString( ), 0 );
    }
    return value;
  }

  /**
   * @param newValue  the long value to be displayed in the field part
   */
  public void setLongValue( long newValue )
  {
    setText( formatLongValue( newValue ) );
  }

  /**
   * @param newValue  the long value to be displayed in the field part
   */
  public void setLongValueNoNotify( long newValue )
  {
    setTextNoNotify( formatLongValue( newValue ) );
  }


  public synchronized NdFieldPartValue getFieldPartValue( )
  {
    return (NdFieldPartValue) new NdNumberFieldPartValue( this );
  }

  /**
   * A value with a long is redisplayed with zero padding. A value without one shows its raw text.
   * Neither path notifies.
   */
  public synchronized void setFieldPartValue
  (
    NdFieldPartValue newValue
  )
  {
    try {
      setLongValueNoNotify(((NdNumberFieldPartValue)newValue).getLongValue( ) );
    }
    catch ( ParseException e ) {
      setTextNoNotify( ((NdNumberFieldPartValue)newValue).toString( ) );
    }
  }

}
