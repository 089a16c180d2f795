package COM.zenvenix.ui.fields;

import java.text.DecimalFormat;

/**
 * Field for processing string representations of long integers formatted by
 * <code>DecimalFormat</code> instances (similar to NdDecimalField).
 * <p>
 * The format given to <code>setFormat</code> is passed to the integer field
 * part, which removes the decimal separator, sets the maximum and minimum
 * fraction digits to zero and changes parsing to parse integers only.
 */
public class NdIntegerField extends NdDecimalField
{
  public static final String  VERSION_ID =
    "$Revision: 1.4.2.5 $";
  
  /**
   * Returns the text component cast to an integer field part, or null when the field has no text
   * component yet. The cast relies on createFieldPart building an NdIntegerFieldPart.
   */
  private NdIntegerFieldPart getIntegerFieldPart( )
  {
    NdIntegerFieldPart     partComponent = null;
    NdTextComponent        textComponent;

    textComponent = getTextComponent( );
    if ( textComponent != null ) {
      partComponent = (NdIntegerFieldPart) textComponent;
    }
    return partComponent;
  }

  protected NdFieldPart createFieldPart( )
  {
    return (NdFieldPart) new NdIntegerFieldPart( );
  }

  /**
   * Builds the field's Long from its single part value. If the part text did not parse, this
   * returns null and keeps the exception as the last create-value exception.
   */
  protected synchronized Object createFieldValue
  (
    NdFieldPartValue partValues[]
  )
  {
    NdIntegerFieldPartValue value;
    Long                    rc = null;
    
    value = (NdIntegerFieldPartValue) partValues[0];
    // Reset last exception encountered.
    setLastCreateValueException( null );
    try {
      rc = new Long( value.getLongValue( ) );
    }
    catch ( Exception e ) {
      // Record the exception; no value is created.
      setLastCreateValueException( e );
    }
    return rc;
  }
  
  /**
   * Inverse of createFieldValue: wraps a Long in a one-element part-value array. objectValue must
   * be a Long, or the cast throws.
   */
  protected synchronized NdFieldPartValue[] createFieldPartValues
  (
    Object objectValue
  )
  {
    NdFieldPartValue   rc[];
    long               longValue;

    rc = new NdFieldPartValue[1];
    longValue = ((Long)objectValue).longValue( );
    rc[0] = new NdIntegerFieldPartValue( longValue );
    return rc;
  }
  
  /**
   * Creates an integer text field whose content is string representation of
   * the long integer zero.
   */
  public NdIntegerField( )
  {
    this( 0 );
  }
  
  /**
   * Creates an integer text field with default integer format, initialized
   * with the given long integer.
   *
   * @param initLongValue  the long integer value with which to initialize the
   *                       field
   */
  public NdIntegerField
  (
    long initLongValue
  )
  {
    // The cast selects the String superclass constructor over the DecimalFormat one. The value is
    // then set by setLongValue below.
    super( (String) null );
    setLongValue( initLongValue );
  }

  /**
   * Creates an integer text field with default integer format, initialized
   * with the given string representation of a long integer value.
   *
   * @param initString  a string representation of the integer, in the default
   *               decimal format, with which to initialize the field's contents
   */
  public NdIntegerField
  (
    String initString
  )
  {
    super( (String) null );
    
    if ( initString != null ) {
      NdFieldPartValue partValues[];
      partValues = new NdFieldPartValue[1];
      // A part value built from text carries no long, so the part shows this string as given
      // instead of reformatting it.
      partValues[0] = new NdIntegerFieldPartValue( initString );
      setFieldPartValues( partValues );
    }
  }

  /**
   * Creates an integer text field with the given integer format.
   *
   * @param initFormat  an instance of DecimalFormat specifying the format to be
   *                    used
   */
  public NdIntegerField
  (
    DecimalFormat initFormat
  )
  {
    super( initFormat );
  }

  /**
   * Creates an integer text field with the given integer format, and
   * initialized with the given string representation of a long integer.
   *
   * @param initString     a string representation of the integer with which
   *                       to initialize the field's contents
   * @param initFormat     an instance of DecimalFormat specifying the format to
   *                       be used
   */
  public NdIntegerField
  (
    String        initString,
    DecimalFormat initFormat
  )
  {
    super( initFormat );

    NdFieldPartValue partValues[];
    partValues = new NdFieldPartValue[1];
    // Unlike the String-only constructor, initString is not checked for null here.
    partValues[0] = new NdIntegerFieldPartValue( initString );
    setFieldPartValues( partValues );
  }

  /**
   * @param newFormat  an instance of DecimalFormat specifying the format to be
   *                   used
   */
  public synchronized void setFormat
  (
    DecimalFormat newFormat
  )
  {
    NdIntegerFieldPart     fieldPart;
    fieldPart = getIntegerFieldPart( );
    // The part stores an integer-only copy of newFormat; the caller's format is not changed.
    fieldPart.setFormat( newFormat );
  }

  /**
   * @return  the long integer value of the field's contents
   *
   * @exception NdUnconfirmedValueException  if the editing state of the field
   *                     is unconfirmed
   */
  public long getLongValue( ) throws NdUnconfirmedValueException
  {
    return ((Long)getObjectValue( )).longValue( );
  }
  
  public void setLongValue( long newValue )
  {
    setObjectValue( new Long( newValue ) );
  }
}
