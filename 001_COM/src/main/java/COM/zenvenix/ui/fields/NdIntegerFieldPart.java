/*
 * Integer-only form of the decimal field part. Any DecimalFormat it receives is cloned and changed
 * so that it shows no fraction digits and parses only the integer portion. Values move in and out
 * through NdIntegerFieldPartValue, which carries either a long or the ParseException that stopped
 * one from being read.
 */
package COM.zenvenix.ui.fields;

import java.text.DecimalFormat;
import java.text.ParseException;

public class NdIntegerFieldPart extends NdDecimalFieldPart

{
    public static final String  VERSION_ID =
        "$Revision: 1.5.2.1 $";

    //
    //Start of private methods
    //

    private static DecimalFormat toIntegerFormat(DecimalFormat format)

    {
        // Cloning keeps the caller's format object unchanged by the settings below.
        DecimalFormat iformat = (DecimalFormat)format.clone();

        iformat.setMinimumFractionDigits(0);
        iformat.setMaximumFractionDigits(0);
        iformat.setDecimalSeparatorAlwaysShown(false);
        // When parsing, input stops at the decimal separator, so "12.7" reads as 12.
        iformat.setParseIntegerOnly(true);
        return iformat;
    }

    //
    //Start of NdFieldPart implementation
    //

    public synchronized NdFieldPartValue getFieldPartValue()

    {
        return new NdIntegerFieldPartValue(this);
    }

    public synchronized void setFieldPartValue(NdFieldPartValue fieldPartValue)

    {
        try

        {
            // A value that carries a long is written as a number; one built from a string throws
            // ParseException here, and its text is written instead.
            setLongValueNoNotify(((NdIntegerFieldPartValue)fieldPartValue).getLongValue());
        }

        catch (ParseException e)

        {
            // toString supplies the text held by the NdTextFieldPartValue superclass.
            setTextNoNotify(((NdIntegerFieldPartValue)fieldPartValue).toString());
        }
    }

    //
    //Start of public methods
    //

    public synchronized void setFormat(DecimalFormat format)

    {
        super.setFormat(toIntegerFormat(format));
    }

    public NdIntegerFieldPart()

    {
        super();
    }

    public NdIntegerFieldPart(long longValue)

    {
        setLongValue(longValue);
    }

    public NdIntegerFieldPart(String decimalString)

    {
        super(decimalString);
    }

    public NdIntegerFieldPart(DecimalFormat format)

    {
        super(format);
    }

    public NdIntegerFieldPart(String decimalString, DecimalFormat format)

    {
        super(decimalString, format);
    }
}
