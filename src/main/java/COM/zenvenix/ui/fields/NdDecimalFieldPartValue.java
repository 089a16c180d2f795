package COM.zenvenix.ui.fields;

import java.text.ParseException;

/**
 * NdDecimalFieldPartValue is the primitive used to communicate the state of
 * a NdDecimalFieldPart.
 */


public class NdDecimalFieldPartValue extends NdTextFieldPartValue {

  /**
  * Identifies the revision of this file.
  */
  public static final String VERSION_ID = "$Revision: 1.3 $";

  /**
   * The value stays 0.0 whenever parseException is set.
   */
  private double value;
  private ParseException parseException;

  /**
  * Creates a NdDecimalFieldPartValue with the given double value.
  */
  public NdDecimalFieldPartValue(double value) {
    // The text comes from Double.toString, not the field's locale format. For example, 1234.5
    // gives "1234.5".
    super(Double.toString(value));
    this.value = value;
  }

  /**
  * Creates a NdDecimalFieldPartValue using the given String representation.
  * A new ParseException is generated and accessible via getDoubleValue().
  */
  public NdDecimalFieldPartValue(String text) {
    super(text);
    // This constructor never parses the text, so getDoubleValue always throws for such a value.
    parseException = new ParseException ("Double value not specified.", 0);
  }

  /**
  * Creates a NdDecimalFieldPartValue from the given NdDecimalFieldPart.
  */
  public NdDecimalFieldPartValue(NdDecimalFieldPart part) {
    super(part.getText());
    try {
      value = part.getDoubleValue();
    }
    catch (ParseException e) {
      // keep the error and report it later via getDoubleValue()
      parseException = e;
    }
  }

  /**
  * Creates a NdDecimalFieldPartValue from the given NdDecimalFieldPartValue.
  */
  public NdDecimalFieldPartValue(NdDecimalFieldPartValue value) {
    super(value);
    this.value = value.value;
    // The copy holds the same exception object as the source.
    parseException = value.parseException;
  }

  /**
  * Returns the double value of this NdDecimalFieldPartValue.  Throws the
  * internally set ParseException if a conversion error was encountered.
  *
  * @exception ParseException Thrown if an error occurred during parsing.
  * @return The double value contained in this NdDecimalFieldPartValue.
  */
  public double getDoubleValue() throws ParseException {
    // A null exception is the only sign that the stored value is valid.
    if (parseException == null) {
      return value;
    }
    throw parseException;
  }

  /**
  * Produces a new copy of this NdDecimalFieldPartValue.
  */
  public Object clone(){
    return new NdDecimalFieldPartValue(this);
  }

}
