/*
 * Text field holding one long, edited in a single NdNumberFieldPart that accepts digits. The two
 * create methods convert between the Long object value and a one-element part-value array. A
 * failed conversion is recorded and gives null, which checkValidity reports as invalid and
 * processInvalidEntry turns into an error message.
 */
package COM.zenvenix.ui.fields;

public class NdNumberField extends NdRestrictedTextField

{
    public static final String  VERSION_ID =
        "$Revision: 1.7.2.6 $";

    //
    //Start of protected methods
    //

    protected synchronized Object createFieldValue(NdFieldPartValue[] fieldPartValues)

    {
        NdNumberFieldPartValue fieldPartValue =
            (NdNumberFieldPartValue)fieldPartValues[0];
        // Stays null when getLongValue throws, which marks the entry as invalid.
        Long  fieldValue = null;

        setLastCreateValueException(null);

        try

        {
            fieldValue = new Long(fieldPartValue.getLongValue());
        }

        catch (Exception e)

        {
            setLastCreateValueException(e);
            //Field value will be null.
        }

        return fieldValue;
    }

    protected synchronized NdFieldPartValue[] createFieldPartValues(Object fieldValue)

    {
        NdFieldPartValue[]  fieldPartValues = new NdFieldPartValue[1];
        // The object value must be a Long; any other type fails this cast.
        long                longValue = ((Long)fieldValue).longValue();

        fieldPartValues[0] = new NdNumberFieldPartValue(longValue);

        return fieldPartValues;
    }

    protected NdFieldPart createFieldPart()

    {
        return new NdNumberFieldPart();
    }

    //
    //Start of public methods
    //

    public synchronized boolean checkValidity()

    {
        // Valid exactly when the current unconfirmed text converts, since createFieldValue returns
        // null on any parse failure.
        boolean ok = (getUnconfirmedObjectValue() != null);
        return ok;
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

    public synchronized void processInvalidEntry()

    {
        StringBuffer errorBuff = new StringBuffer();
        errorBuff.append("Invalid entry.");

        // The message from the last failed conversion goes on a second line only when it is
        // non-empty; otherwise the text shown is just "Invalid entry.".
        String errorMessage = getLastCreateValueExceptionMessage();

        if (errorMessage.length() > 0)

        {
            errorBuff.append("\n");
            errorBuff.append(errorMessage);
        }

        ErrorHandler.showError(this, errorBuff.toString());
    }

    public NdNumberField()

    {
        this(0L);
    }

    public NdNumberField(String longStr)

    {
        // The implicit superclass constructor has already run, so a null string leaves the field
        // with no part values set.
        if (longStr == null) return;

        NdFieldPartValue[] fieldPartValues = new NdFieldPartValue[1];
        // The string-built value carries no long, so the part's setFieldPartValue falls back to
        // putting the raw text in.
        fieldPartValues[0] = new NdNumberFieldPartValue(longStr);
        setFieldPartValues(fieldPartValues);
    }

    public NdNumberField(long longValue)

    {
        setLongValue(longValue);
    }

    //
    //Start of field components accessors
    //

    private NdNumberFieldPart getNumberPart()

    {
        NdNumberFieldPart part = null;

        NdTextComponent comp = getTextComponent();
        // The cast assumes the component is the NdNumberFieldPart made by createFieldPart.
        if (comp != null) part = (NdNumberFieldPart)comp;
        return part;
    }
}
