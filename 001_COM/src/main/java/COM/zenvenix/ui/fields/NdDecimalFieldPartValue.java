/*
 * Holds a field part's text together with either its parsed double or the ParseException that
 * parsing raised. getDoubleValue returns the double or rethrows the exception.
 */
package COM.zenvenix.ui.fields;

import java.text.ParseException;

public class NdDecimalFieldPartValue
  extends NdTextFieldPartValue
{
  public static final String VERSION_ID =
      "$Revision: 1.3 $";
  private double doubleValue;
  private ParseException parseError;
  
  public NdDecimalFieldPartValue(double d)
  {
    // The text is Double.toString output, so 1.5 becomes "1.5" and 1e7 becomes "1.0E7".
    super(Double.toString(d));
    doubleValue = d;
  }
  
  public NdDecimalFieldPartValue(String str)
  {
    super(str);
    // No parsing happens here; the stored error at offset 0 makes every getDoubleValue call throw.
    parseError = new ParseException("Double value not specified.", 0);
  }

  public NdDecimalFieldPartValue(NdDecimalFieldPart fp)
  {
    super(fp.getText());
    try
    {
      doubleValue = fp.getDoubleValue();
    }
    catch (ParseException pe)
    {
      parseError = pe;
    }
  }
  
  public NdDecimalFieldPartValue(NdDecimalFieldPartValue fpv)
  {
    super(fpv);
    doubleValue = fpv.doubleValue;
    parseError = fpv.parseError;
  }

  public double getDoubleValue() throws ParseException
  {
    if (parseError == null)
    {
      return doubleValue;
    }
    throw parseError;
  }

  public Object clone()
  {
    return new NdDecimalFieldPartValue(this);
  }
}
