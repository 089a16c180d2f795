package COM.zenvenix.ui.fields;

import java.text.DecimalFormat;
import java.text.ParseException;

/**
 * Field part for processing string representations of long integers formatted
 * by <code>DecimalFormat</code> instances.
 * <p>
 * This class overrides <code>setFormat</code> to remove the decimal separator,
 * set the maximum and minimum fraction digits to zero and change parsing to
 * parse integers only.
 */
public class NdIntegerFieldPart extends NdDecimalFieldPart
{
  public static final String  VERSION_ID =
    "$Revision: 1.5.2.1 $";
  
  /**
   * Returns an integer-only copy of newFormat with no fraction digits and no decimal separator
   * shown. Parsing stops at the decimal separator, so "12.7" parses as 12.
   */
  private static DecimalFormat toIntegerFormat
  (
    DecimalFormat newFormat
  )
  {
    DecimalFormat rc;

    // Clone so that the original will not be changed.
    rc = (DecimalFormat) newFormat.clone( );
    rc.setMinimumFractionDigits( 0 );
    rc.setMaximumFractionDigits( 0 );
    rc.setDecimalSeparatorAlwaysShown( false );
    rc.setParseIntegerOnly( true );
    return rc;
  }
  
  /**
   * Creates integer field part with default decimal format.
   */
  public NdIntegerFieldPart( )
  {
    super( );
  }
  
  public NdIntegerFieldPart
  (
    long initLongValue
  )
  {
    // No explicit super call, so the default-format superclass constructor runs before the value
    // is set.
    setLongValue( initLongValue );
    }

  /**
   * Creates an integer field part with default decimal format, initialized
   * with the given string representation of an integer.
   *
   * @param initValue  the string representation of the integer with which to
   *                   initialize the field part
   */
  public NdIntegerFieldPart
  (
    String initValue
  )
  {
    super( initValue );
  }

  public NdIntegerFieldPart
  (
    DecimalFormat initFormat
  )
  {
    super( initFormat );
  }

  /**
   * Creates an integer field part with the indicated initial value
   * string and indicated format.
   *
   * @param initString  the string representation of a long integer in the
   *                initial format
   * @param initFormat   the initial format
   */
  public NdIntegerFieldPart
  (
    String        initString,
    DecimalFormat initFormat
  )
  {
    super( initString, initFormat );
  }

  /**
   * Sets the format to be used for the long value of the text and applies the
   * format. Overrides the superclass <code>setFormat</code> to use a copy of
   * the format that has no decimal separator, zero maximum and minimum
   * fraction digits and parses integers only.
   *
   * @param newFormat  an instance of DecimalFormat specifying the format to be
   *                   used
   */
  public synchronized void setFormat
  (
    DecimalFormat newFormat
  )
  {
    // Every format passed here reaches the superclass only as an integer-only copy.
    super.setFormat( toIntegerFormat( newFormat ) );
  }

  public synchronized NdFieldPartValue getFieldPartValue( )
  {
    return (NdFieldPartValue) new NdIntegerFieldPartValue( this );
  }

  /**
   * A value that has a long is reformatted with the current format. A value without one, such as
   * one built from text or a failed parse, is shown as its raw text. Neither path sends a
   * notification.
   */
  public synchronized void setFieldPartValue
  (
    NdFieldPartValue newValue
  )
  {
    try {
      setLongValueNoNotify(((NdIntegerFieldPartValue)newValue).getLongValue( ));
    }
    catch ( ParseException e ) {
      setTextNoNotify( ((NdIntegerFieldPartValue)newValue).toString( ) );
    }
  }  
}
