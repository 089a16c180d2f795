/*
 * Snapshot of an integer part: its text, plus either a parsed long or the ParseException that
 * stopped the parse. getLongValue returns the long only when no exception is stored, and otherwise
 * rethrows that stored exception each time it is called.
 */
package COM.zenvenix.ui.fields;

import java.text.ParseException;

public class NdIntegerFieldPartValue extends NdTextFieldPartValue

{
    public static final String  VERSION_ID =
        "$Revision: 1.2 $";

    private long longValue;
    private ParseException parseException;

    public long getLongValue() throws ParseException

    {
        // The same stored exception object is thrown on every call, never a new one.
        if (parseException == null)
            return longValue;
        else
            throw parseException;
    }

    //
    //Start of public methods
    //

    public NdIntegerFieldPartValue(long value)

    {
        super(Long.toString(value, 10));
        this.longValue = value;
    }

    public NdIntegerFieldPartValue(String value)

    {
        super(value);
        // The string is never parsed here, so getLongValue always throws for a value built this
        // way.
        parseException = new ParseException("Long value not specified.", 0);
    }

    public NdIntegerFieldPartValue(NdIntegerFieldPart fieldPart)

    {
        super(fieldPart.getText());

        try

        {
            this.longValue = fieldPart.getLongValue();
        }

        catch (ParseException e)

        {
            // longValue stays 0; callers see the failure only through getLongValue.
            parseException = e;
        }
    }

    public NdIntegerFieldPartValue(NdIntegerFieldPartValue fieldPartValue)

    {
        super(fieldPartValue);
        this.longValue = fieldPartValue.longValue;
        // The copy shares the exception object with the source.
        parseException = fieldPartValue.parseException;
    }

    public Object clone()

    {
        return new NdIntegerFieldPartValue(this);
    }
}
