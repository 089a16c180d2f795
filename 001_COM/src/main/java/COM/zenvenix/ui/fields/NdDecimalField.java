package COM.zenvenix.ui.fields;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * A field which allows the entry of values with decimal precision. For example,
 * the number 47.29 could be entered.
 */
public class NdDecimalField extends NdNumberField 
{
  static public final String VERSION_ID = "$Revision: 1.8.2.6 $";

  synchronized public void setPositiveSuffixAllowed(boolean isAllowed)
  {
    this.getDecimalPart().setPositiveSuffixAllowed(isAllowed);
  }

  synchronized public void setNegativePrefixAllowed(boolean isAllowed)
  {
    this.getDecimalPart().setNegativePrefixAllowed(isAllowed);
  }

  synchronized public void setSignAllowed(boolean isAllowed)
  {
    this.getDecimalPart().setSignAllowed(isAllowed);
  }

  synchronized public void setFormat(DecimalFormat format)
  {
    this.getDecimalPart().setFormat(format);
  }

  synchronized public void setPositivePrefixAllowed(boolean isAllowed)
  {
    this.getDecimalPart().setPositivePrefixAllowed(isAllowed);
  }

  synchronized public void setGroupingAllowed(boolean isAllowed)
  {
    this.getDecimalPart().setGroupingAllowed(isAllowed);
  }

  /**
   * Gets the confirmed double value of the field.
   *
   * @return double confirmed double value of the field.
   * @throws NdUnconfirmedValueException If the field has not been
   * confirmed.
   */
  public double getDoubleValue() 
    throws NdUnconfirmedValueException
  {
    // Throws ClassCastException if the stored object is not a Double.
    return ((Double) this.getObjectValue()).doubleValue();
  }


  /**
   * Create a numeric value object from a set of field part values 
   * describing a numeric value.
   * 
   * @param values an array of field part values describing
   * a numeric value.
   *
   * @return Object representing the numeric value described
   * by the given values.
   *
   * @see #createFieldPartValues
   */
  synchronized protected Object createFieldValue(NdFieldPartValue[] values)
  {
    NdDecimalFieldPartValue value;
    // Only the first part is read. A decimal field is described by a single part.
    value = (NdDecimalFieldPartValue) values[0];
      
    Double number = null;

    // Reset so that an exception from an earlier attempt is not reported for this one.
    this.setLastCreateValueException(null);
  
    try
    {
      number = new Double(value.getDoubleValue());
    }//try to create a double
    catch (Exception e)
    {
      // Any failure, including a parse error, yields null and is recorded for the error message.
      this.setLastCreateValueException(e);
    }//catch exception creating a double

    // A null result marks the entry as invalid.
    return number;
  }
  
  /**
   * Allow/restrict the use of the negative sign.
   *
   * @param isAllowed true, makes entry of the negative sign possible.
   */
  synchronized public void setNegativeAllowed(boolean isAllowed)
  {
    this.getDecimalPart().setNegativeAllowed(isAllowed);
  }

  /**
   * Sets the confirmed double value of the field.
   *
   * @param value double confirmed value which will be assigned to the field.
   */
  public void setDoubleValue(double value)
  {
    this.setObjectValue(new Double(value));
  }

  /**
   * Returns null when there is no text component. The setters dereference the result, so they
   * require a text component to exist.
   */
  private NdDecimalFieldPart getDecimalPart()
  {
    NdDecimalFieldPart result = null;

    NdTextComponent textComponent = this.getTextComponent();

    if (textComponent != null)
    {
      result = (NdDecimalFieldPart) textComponent;
    }//if textComponent is not null

    return result;
  }

  /** 
   * Initialize to a double value of 0 and the default format. 
   */
  public NdDecimalField()
  {
    this(0.0);
  }

  /** 
   * Initialize to a double value and the default format. 
   *
   * @param value double value entered initially into the field.
   */
  public NdDecimalField(double value)
  {
    // No initial value is passed up. The format is set first, then the value.
    super(null);

    // Throws ClassCastException if the default locale's NumberFormat is not a DecimalFormat.
    this.setFormat((DecimalFormat) NumberFormat.getInstance());

    this.setDoubleValue(value);
  }

  /**
   * Initialize to a string value and the default format. 
   *
   * @param value string requested value to assign to the field.
   */
  public NdDecimalField(String value)
  {
    super(null);

    this.setFormat((DecimalFormat) NumberFormat.getInstance());

    // A null string leaves the field at the value it had after construction.
    if (value != null)
    {
      NdFieldPartValue fieldPartValues[] = new NdFieldPartValue[1];
      fieldPartValues[0] = new NdDecimalFieldPartValue(value);
      this.setFieldPartValues(fieldPartValues);
    }//if value is not null
  }

  /** 
   * Initialize to the given format. 
   *
   * @param format DecimalFormat format of the field.
   */
  public NdDecimalField(DecimalFormat format)
  {
    super(null);

    this.setFormat(format);
  }

  /**
   * Create a numeric value field parts describing the given object.
   * 
   * @param value Double object whose value is 
   * used to create a list of field part values.
   *
   * @return an array of field part values describing the 
   * given object.
   *
   * @see #createFieldValue
   */
  synchronized protected NdFieldPartValue[] createFieldPartValues(Object value)
  {
    NdFieldPartValue parts[] = new NdFieldPartValue[1];
    // Throws ClassCastException unless the value is a Double.
    double doubleValue = ((Double) value).doubleValue();

    // A single part, matching createFieldValue, which reads only values[0].
    parts[0] = new NdDecimalFieldPartValue(doubleValue);
    
    return parts;
  }

  /**
   * Initialize to a string value with a given format. 
   *
   * @param value string requested value to assign to the field.
   * @param format DecimalFormat format of the field.
   */
  public NdDecimalField(String value, DecimalFormat format)
  {
    super(null);

    // Here the value is assigned before the format is applied, and it is passed on without a null
    // check.
    NdFieldPartValue fieldPartValues[] = new NdFieldPartValue[1];
    fieldPartValues[0] = new NdDecimalFieldPartValue(value);
    this.setFieldPartValues(fieldPartValues);

    this.setFormat(format);
  }

  /**
   * Allow/restrict the use of the positive sign.
   *
   * @param isAllowed true, makes entry of the + sign possible.
   */
  synchronized public void setPositiveAllowed(boolean isAllowed)
  {
    this.getDecimalPart().setPositiveAllowed(isAllowed);
  }

  /**
   * Allow/restrict the use of negative suffix. This feature
   * is used in certain accounting formats, notably
   * some in which a negative sign is indicated by an ending 
   * parenthesis ')'.
   *
   * @param isAllowed true, enables usage of negative suffix.
   */
  synchronized public void setNegativeSuffixAllowed(boolean isAllowed)
  {
    this.getDecimalPart().setNegativeSuffixAllowed(isAllowed);
  }

  /**
   * Allow/restrict the use of decimal entry.
   *
   * @param isAllowed true, makes entry of the decimal point possible.
   */
  synchronized public void setDecimalAllowed(boolean isAllowed)
  {
    this.getDecimalPart().setDecimalAllowed(isAllowed);
  }

  /**
   * Create part for a decimal value.
   *
   * @return NdFieldPart field part which describes the decimal value.
   */
  @Override
	protected NdFieldPart createFieldPart()
  {
    // getDecimalPart casts the text component to NdDecimalFieldPart, so the setters depend on this
    // type.
    return new NdDecimalFieldPart();
  }
}
