/*
 * Restricted text part that always accepts digits, plus whatever its insertable set allows. It
 * reads its text as a base-10 long. It writes a long back with leading zeros up to getNumChars
 * characters, keeping any minus sign in front. Part values go through NdNumberFieldPartValue, and
 * text is used instead when no long is available.
 */
package COM.zenvenix.ui.fields;

import java.text.ParseException;

public class NdNumberFieldPart extends NdRestrictedTextFieldPart

{
    public static final String  VERSION_ID =
        "$Revision: 1.7.2.2 $";

    //
    //Start of private methods
    //

    private static void padWithChar(StringBuffer buff, int numChars, char padChar)

    {
        // Inserts at the front until the length reaches numChars; "7" padded to 3 becomes "007".
        // Nothing changes when the buffer is already that long or longer.
        for (int i = buff.length(); i < numChars; i++)
            buff.insert(0, padChar);
    }

    //
    //Start of package methods
    //

    void fillBuffer(StringBuffer buff, int numChars)

    {
        // Same left padding, but with the part's reset character instead of '0'.
        padWithChar(buff, numChars, getResetChar());
    }

    //
    //Start of NdRestrictedTextFieldPart implementation
    //

    boolean isAllowedChar(char c)

    {
        boolean ok = false;

        // Digits are allowed even when the insertable set is empty; any other character is checked
        // against the superclass set.
        if (Character.isDigit(c))

            ok = true;

        else

            ok = super.isAllowedChar(c);

        return ok;
    }

    //
    //Start of NdFieldPart implementation
    //

    public synchronized NdFieldPartValue getFieldPartValue()

    {
        return new NdNumberFieldPartValue(this);
    }

    public synchronized void setFieldPartValue(NdFieldPartValue fieldPartValue)

    {
        try

        {
            // Built from a string, the value throws ParseException here, and its text is written
            // instead.
            setLongValueNoNotify(((NdNumberFieldPartValue)fieldPartValue).getLongValue());
        }

        catch (ParseException e)

        {
            setTextNoNotify(((NdNumberFieldPartValue)fieldPartValue).toString());
        }
    }

    //
    //Start of public methods
    //

    // Pads with leading zeros up to the configured number of characters.
    private String formatLong(long value)

    {
        String str = Long.toString(value, 10);
        int numChars = getNumChars();

        // A numChars of -1 turns padding off; text already at the width is left as it is.
        if ((numChars != -1) &&
            (str.length() < numChars))

        {
            // The sign is stripped before padding and put back after it, so the zeros go after the
            // '-'. For -5 at width 4, "5" pads to "005" at width 3, and the result is "-005".
            boolean negative = (value < 0);
            StringBuffer buff = new StringBuffer(negative ? str.substring(1) : str);

            padWithChar(buff, negative ? numChars - 1 : numChars, '0');
            if (negative)
                buff.insert(0, '-');
            str = buff.toString();
        }

        return str;
    }

    public synchronized long getLongValue()
        throws ParseException

    {
        // Surrounding whitespace is trimmed, so " 042 " reads as 42.
        String str = getText().trim();
        long value = 0;

        try

        {
            // Empty text, non-digit text or a number outside the long range throws
            // NumberFormatException here.
            value = Long.valueOf(str, 10).longValue();
        }

        catch (NumberFormatException e)

        {
            // Rewrapped with error offset 0, so the exact failing position is not kept.
            throw new ParseException(e.toString(), 0);
        }

        return value;
    }

    public void setLongValue(long longValue)

    {
        // Unlike setLongValueNoNotify, this goes through setText instead of setTextNoNotify.
        setText(formatLong(longValue));
    }

    public void setLongValueNoNotify(long longValue)

    {
        setTextNoNotify(formatLong(longValue));
    }

    public NdNumberFieldPart()

    {
        super();
    }

    public NdNumberFieldPart(String longStr)

    {
        super(longStr);
    }

    public NdNumberFieldPart(long longValue)

    {
        setLongValue(longValue);
    }
}
