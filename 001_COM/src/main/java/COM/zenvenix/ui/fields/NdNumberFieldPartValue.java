/*
 * Snapshot of a number part: its text, plus either a parsed long or the ParseException that
 * stopped the parse. getLongValue returns the long only when no exception is stored, and otherwise
 * rethrows that stored exception.
 */
package COM.zenvenix.ui.fields;

import java.text.ParseException;

public class NdNumberFieldPartValue extends NdTextFieldPartValue

{
    public static final String  VERSION_ID =
        "$Revision: 1.3 $";

    /**
     * Left at 0 whenever parseException is set.
     */
    private long longValue;
    private ParseException parseException;

    //
    //Start of public methods
    //

    public NdNumberFieldPartValue(long fieldPartValue)

    {
        super(Long.toString(fieldPartValue, 10));
        this.longValue = fieldPartValue;
    }

    public NdNumberFieldPartValue(String fieldPartValue)

    {
        super(fieldPartValue);
        // The string is not parsed here, so getLongValue always throws for a value built this way.
        parseException = new ParseException("Long value not specified.", 0);
    }

    public NdNumberFieldPartValue(NdNumberFieldPart fieldPart)

    {
        super(fieldPart.getText());

        try

        {
            this.longValue = fieldPart.getLongValue();
        }

        catch (ParseException e)

        {
            // A failure keeps the part's text and stores the exception for getLongValue to rethrow
            // later.
            parseException = e;
        }
    }

    public NdNumberFieldPartValue(NdNumberFieldPartValue fieldPartValue)

    {
        super(fieldPartValue);
        this.longValue = fieldPartValue.longValue;
        // The copy shares the exception object with the source.
        parseException = fieldPartValue.parseException;
    }

    public long getLongValue()
        throws ParseException

    {
        // The same stored exception is thrown on every call.
        if (parseException == null)
            return longValue;
        else
            throw parseException;
    }

    public Object clone()
    {
        return new NdNumberFieldPartValue(this);
    }

}
