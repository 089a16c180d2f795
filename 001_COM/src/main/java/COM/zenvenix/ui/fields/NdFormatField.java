package COM.zenvenix.ui.fields;

import java.text.Format;
import java.util.Locale;

/**
 * This specialization of NdField represents a field that uses a
 * <code>java.text.Format</code> object to create the string
 * representation of its value.
 *
 * @see java.text.Format
 */
public abstract class NdFormatField
        extends NdFieldImpl
{

  /**
   * The formatter must be assigned before setFormat, because setFormat calls the formatter. With
   * the order reversed, setFormat would use the previous formatter or hit null.
   */
  protected synchronized void setFieldPartFormatter(
          NdFieldPartFormatter fieldPartFormatter)
  {
    this.fieldPartFormatter = fieldPartFormatter;
    setFormat(this.fieldPartFormatter.getFormat(),
            this.fieldPartFormatter.getLocale());
  }

  protected NdFieldPartFormatter getFieldPartFormatter()
  {
    return fieldPartFormatter;
  }

  /**
   * A hook for subclasses to adjust the new parts before they are attached. By default it does
   * nothing.
   */
  protected void customizeFieldPartAttributes(NdFieldPart[] fieldParts)
  {
    return;
  }

  /**
   * Sets the format and locale that will be used by the field.
   */
  protected void setFormat(Format format, Locale locale)
  {
    // The field keeps its own clone, so later changes to the caller's format do not alter
    // getFormat(). This throws NullPointerException until a field part formatter has been set.
    this.format = (Format) format.clone();
    setLocale(locale);

    // Synchronize the field part formatter with this format.
    fieldPartFormatter.setFormat(format, locale);

    // Build the field part array.
    NdFieldPart[] fieldParts =
            fieldPartFormatter.createFieldParts();

    // Allow the customizeFieldPartAttributes method a
    // chance to modify the fields.
    customizeFieldPartAttributes(fieldParts);

    // Attach the field parts to the field.
    removeAllFieldParts();
    // Old parts are removed first so the field holds only the parts built for the new format.
    for (NdFieldPart fieldPart : fieldParts)
    {
      addFieldPart(fieldPart);
    }
  }

  protected Format getFormat()
  {
    return format;
  }

  protected synchronized Object createFieldValue(NdFieldPartValue[] fieldPartValues)
  {
    Object obj = null;
    // Cleared before every attempt so an exception from an earlier call is not reported again. Any
    // failure returns null.
    setLastCreateValueException(null);

    try
    {
      obj = fieldPartFormatter.createFieldValue(fieldPartValues);
    }
    catch (Exception ex)
    {
      setLastCreateValueException(ex);
    }
    return obj;
  }

  protected synchronized NdFieldPartValue[] createFieldPartValues(Object obj)
  {
    return fieldPartFormatter.createFieldPartValues(obj);
  }

  /**
   * This method determines if the text displayed in the field
   * conforms to the format of the field and, if it does not,
   * makes it so.
   */
  void updateIfReformatted()
  {
    // Reformats the unconfirmed value and compares the result with the displayed text.
    // setObjectValue runs only on a mismatch, which avoids redundant updates.
    Object obj = getUnconfirmedObjectValue();
    String strOne =
            NdFieldImpl.createFieldStringValue(
            fieldPartFormatter.createFieldPartValues(obj));
    if (!getUnconfirmedStringValue().equals(strOne))
    {
      setObjectValue(obj);
    }
  }
  private Format format;
  private NdFieldPartFormatter fieldPartFormatter;
  public static final String VERSION_ID =
          "$Revision: 1.4.2.5 $";

  protected NdFormatField()
  {
    // The listener is registered at construction. fieldPartFormatter stays null until
    // setFieldPartFormatter is called.
    NdConfirmableFormatListener temp =
            new NdConfirmableFormatListener(this);
    addNdConfirmableListener(temp);
  }
}
