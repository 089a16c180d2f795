package COM.zenvenix.ui.fields;

import java.text.Format;
import java.util.Locale;

/**
 * The NdFormatField class is a specialized field which formats data using
 * the Format class.  Subclasses may use this class by passing in a correct
 * Format to the setFormat method.
 *
 */
public abstract class NdFormatField extends NdFieldImpl {

  /**
  * Identifies the revision of this file.
  */
  public static final String VERSION_ID = "$Revision: 1.4.2.5 $";

  // the format that will be used to process the data
  private Format format;

  // the formatter used to process FieldPartValues to actual values
  private FormattedFieldParts formatter;

  /**
  * Synchronizes the memory copy of the underlying data with the actual
  * value of the field.
  */
  void syncUnconfirmedValue() {
    // This is a round trip: the current value is parsed and its string is rebuilt. If the rebuilt
    // text differs from what is shown, the parsed value is set, so the display takes the
    // formatter's form.
    Object parsedValue = getUnconfirmedObjectValue();
    String parsedValueString = NdFieldImpl.createFieldStringValue(formatter.createPartValues(parsedValue));
    if (!getUnconfirmedStringValue().equals(parsedValueString)) {
      // the string can't be re-generated, so we just take this as the new value
      setObjectValue(parsedValue);
    }
  }

  /**
  * Converts the given field part value list into an Object representing the value
  * of the field.
  *
  * @return The object equivalent of the value.
  */
  protected synchronized Object createFieldValue (NdFieldPartValue values[]) {
    Object newVal = null;
    // The last exception is cleared first so an earlier failure is not reported again. Any
    // Exception from parsing leaves the result null and is stored instead of thrown.
    setLastCreateValueException(null);
    try {
      newVal = formatter.parseValues(values);
    }
    catch (Exception e) {
      // the failure is not thrown; callers get it via the last create value exception
      setLastCreateValueException(e);
    }
    return newVal;
  }

  /**
  * Creates the field part values for a given object.
  *
  * @return The field part value list.
  */
  protected synchronized NdFieldPartValue[] createFieldPartValues (Object value) {
    return (formatter.createPartValues(value));
  }

  /**
  * Sets the format used to process the data.
  */
  protected void setFormat (Format format, Locale locale) {
    // keep a reference to the format
    this.format = (Format)format.clone();
    // reset the locale
    setLocale(locale);
    // pass the format onto the FormattedFieldParts, which will create
    // the appropriate Field parts.
    formatter.setFormatAndLocale(format, locale);
    // now copy the new field parts
    NdFieldPart fieldParts[] = formatter.rebuildParts();
    // customize the field parts
    customizeFieldPartAttributes(fieldParts);
    // remove the old field parts
    removeAllFieldParts();
    // add the new field parts
    for (NdFieldPart part : fieldParts) {
      // Old parts are already removed and the new ones customized. Parts are added in the order
      // rebuildParts returns them.
      addFieldPart(part);
    }
  }

  /**
  * Returns the current format.
  */
  protected Format getFormat() {
    // This returns the private clone made in setFormat. Changing it alters this field's copy, not
    // the formatter's.
    return format;
  }

  /**
  * Sets the FormattedFieldParts builder class.
  */
  protected synchronized void setFieldPartFormatter (FormattedFieldParts formatter) {
    // The formatter must be assigned before setFormat, which calls it. setFormat is the first
    // point where it is used.
    this.formatter = formatter;
    setFormat(formatter.getFormat(), formatter.getLocale());
  }

  /**
  * Returns the FormattedFieldParts builder class for this field.
  */
  protected FormattedFieldParts getFieldPartFormatter() {
    return formatter;
  }

  /**
  * Allows a subclass to customize the attributes of the given field parts,
  * but just before they are added to the field.
  */
  protected void customizeFieldPartAttributes (NdFieldPart[] parts) {
    // do nothing here
  }

  /**
  * Creates a new NdFormatField.
  */
  protected NdFormatField() {
    // No formatter exists yet. setFieldPartFormatter must run before any value is created or
    // parsed.
    addNdConfirmableListener(new FormatFieldConfirmListener(this));
  }

}
