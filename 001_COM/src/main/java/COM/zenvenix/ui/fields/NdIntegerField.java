/*
 * Edits one whole-number value through a single NdIntegerFieldPart. createFieldValue turns the
 * part's value into a Long object value, and createFieldPartValues turns a Long back into a
 * one-element part-value array. A failed conversion is recorded as the last create-value exception
 * and yields null instead of throwing. Formats given to the field go to the part, which strips any
 * fraction from them.
 */
package COM.zenvenix.ui.fields;

import java.text.DecimalFormat;

public class NdIntegerField extends NdDecimalField

{
    public static final String  VERSION_ID =
        "$Revision: 1.4.2.5 $";

    //
    //Start of protected methods
    //

    protected synchronized Object createFieldValue(NdFieldPartValue[] fieldPartValues)

    {
        NdIntegerFieldPartValue fieldPartValue =
            (NdIntegerFieldPartValue)fieldPartValues[0];
        Long  fieldValue = null;

        // Cleared first so that a successful conversion leaves no exception from an earlier
        // attempt.
        setLastCreateValueException(null);

        try

        {
            fieldValue = new Long(fieldPartValue.getLongValue());
        }

        catch (Exception e)

        {
            // For example, a part value built from a string stores a ParseException, so
            // getLongValue throws, the error is kept and null is returned.
            setLastCreateValueException(e);
            //Field value will be null.
        }

        return fieldValue;
    }

    protected synchronized NdFieldPartValue[] createFieldPartValues(Object fieldValue)

    {
        NdFieldPartValue[]  fieldPartValues = new NdFieldPartValue[1];
        // The object value must be a Long; any other type fails this cast with ClassCastException.
        long                longValue = ((Long)fieldValue).longValue();

        fieldPartValues[0] = new NdIntegerFieldPartValue(longValue);

        return fieldPartValues;
    }

    protected NdFieldPart createFieldPart()

    {
        return new NdIntegerFieldPart();
    }

    //
    //Start of public methods
    //

    public synchronized void setFormat(DecimalFormat format)

    {
        // The part clones the format and makes it integer-only, so the caller's DecimalFormat is
        // left unchanged.
        getIntegerPart().setFormat(format);
    }

    public NdIntegerField()

    {
        this(0L);
    }

    public NdIntegerField(long longValue)

    {
        super((String)null);
        setLongValue(longValue);
    }

    public NdIntegerField(String longStr)

    {
        super((String)null);

        NdFieldPartValue[] fieldPartValues;

        // A null string leaves the field as the superclass built it from a null string, with no
        // part values set.
        if (longStr == null) return;
        fieldPartValues = new NdFieldPartValue[1];
        // This value holds no long, so NdIntegerFieldPart.setFieldPartValue catches its
        // ParseException and puts the raw string into the part as text.
        fieldPartValues[0] = new NdIntegerFieldPartValue(longStr);
        setFieldPartValues(fieldPartValues);
    }

    public NdIntegerField(DecimalFormat format)

    {
        super(format);
    }

    public NdIntegerField(String longStr, DecimalFormat format)

    {
        super(format);

        NdFieldPartValue[] fieldPartValues = new NdFieldPartValue[1];

        fieldPartValues[0] = new NdIntegerFieldPartValue(longStr);
        setFieldPartValues(fieldPartValues);
    }

    public long getLongValue()
        throws NdUnconfirmedValueException

    {
        return ((Long)getObjectValue()).longValue();
    }

    public void setLongValue(long longValue)

    {
        setObjectValue(new Long(longValue));
    }

    //
    //Start of field components accessors
    //

    private NdIntegerFieldPart getIntegerPart()

    {
        NdIntegerFieldPart part = null;

        NdTextComponent comp = getTextComponent();
        // The cast assumes the text component is the NdIntegerFieldPart made by createFieldPart;
        // null is returned when there is no component.
        if (comp != null) part = (NdIntegerFieldPart)comp;
        return part;
    }
}
