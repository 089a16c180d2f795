package COM.zenvenix.ui.fields;

/**
 * A field class for processing string representations of long integers
 * in decimal format.  These are not formatted by a format, and thus cannot
 * represent scaled (e.g. numbers as percentages), decimal numbers, or any
 * other number format with embedded separators.
 * <p>
 * The real-world values of fields of this class are objects of type
 * <code>Long</code>.
 */
public class NdNumberField extends NdRestrictedTextField
{
  public static final String  VERSION_ID =
    "$Revision: 1.7.2.6 $";
  
  /**
   * Returns the text component cast to a number field part, or null when there is none yet. The
   * cast relies on createFieldPart building an NdNumberFieldPart.
   */
  private NdNumberFieldPart getNumberFieldPart( )
  {
    NdNumberFieldPart      partComponent = null;
    NdTextComponent        textComponent;

    textComponent = getTextComponent( );
    if ( textComponent != null ) {
      partComponent = (NdNumberFieldPart) textComponent;
    }
    return partComponent;
  }

  protected NdFieldPart createFieldPart( )
  {
    return (NdFieldPart) new NdNumberFieldPart( );
    }
  
  /**
   * Returns a Long, or null if the part text is not a base-10 long. On null, the exception is kept
   * for processInvalidEntry.
   */
  protected synchronized Object createFieldValue
  (
    NdFieldPartValue partValues[]
  )
  {
    NdNumberFieldPartValue value;
    Long               rc = null;
    
    value = (NdNumberFieldPartValue) partValues[0];
    // Reset last exception encountered.
    setLastCreateValueException( null );
    try {
      rc = new Long( value.getLongValue( ) );
    }
    catch ( Exception e ) {
      // Record the exception for the invalid entry message.
      setLastCreateValueException( e );
    }
    return rc;
  }
  
  /**
   * objectValue must be a Long. The part value's text is unpadded base-10.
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
    rc[0] = new NdNumberFieldPartValue( longValue );
    return rc;
    }
  
  /**
   * Constructs a number field initialized to the string representation
   * for decimal zero.
   */
  public NdNumberField( )
  {
    this( 0 );
  }

  /**
   * Constructs a number field displaying the given string representation of
   * a long integer.
   *
   * @param initString   a string representing a long integer in decimal format.
   */
  public NdNumberField
  (
    String initString
  )
  {
    super( );
    
    if ( initString != null ) {
      NdFieldPartValue partValues[];
      partValues = new NdFieldPartValue[1];
      // A text-built part value has no long, so the part shows initString as given, with no zero
      // padding.
      partValues[0] = new NdNumberFieldPartValue( initString );
      setFieldPartValues( partValues );
      }
    }
  
  /**
   * Constructs a number field displaying the string representation of the
   * indicated number.
   *
   * @param initLongValue  the long integer with which to initialize the field
   */
  public NdNumberField
  (
    long initLongValue
  )
  {
    super( );
    setLongValue( initLongValue );
  }

  /**
   * Returns whether the field's contents produce a value.
   */
  public synchronized boolean checkValidity( )
  {
    boolean rc = true;
    // The contents are valid only when an unconfirmed value can be built, that is, when the value
    // is non-null.
    if ( getUnconfirmedObjectValue( ) == null ) {
      rc = false;
    }
    return rc;
  }

  /**
   * Tell user that the entry is not valid.
   */
  public synchronized void processInvalidEntry( )
  {
    StringBuffer   buffer = new StringBuffer( );
    String         exMessage;
    
    buffer.append( "Invalid entry." );
    exMessage = getLastCreateValueExceptionMessage( );
    // The message must not be null here. An empty message shows only "Invalid entry.".
    if ( exMessage.length( ) > 0 ) {
      buffer.append( "\n" ); buffer.append( exMessage );
    }
    InformPopup.showInform( this, buffer.toString( ) );
  }
  
  /**
   * @return  the long integer value of the field's contents, if any numeric
   *          string currently exists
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
