/*
 * Compound field whose parts are built by a PatternDefinition from a pattern string and a locale.
 * The object value is an Object[] with one entry per pattern element, in element order. The type
 * of each entry follows the part type code: 1 and 3 are String, 2 is NdChoiceFieldPartValue, 4 and
 * 6 are Long, 5 is Double and 7 is Calendar on input. Parts whose ID is Integer.MIN_VALUE carry no
 * element and are skipped in both directions. Changes to the pattern or locale set patternChanged,
 * and the parts are rebuilt only while it is set.
 */
package COM.zenvenix.ui.fields;

import java.util.Calendar;
import java.util.Locale;

public class NdPatternField extends NdFieldImpl

{
    private PatternDefinition pattern;
    /**
     * Set by initPattern, applyLocale and applyPattern; cleared only at the end of
     * rebuildFieldParts.
     */
    private boolean patternChanged;

    public static final String  VERSION_ID =
        "$Revision: 1.6.2.11 $";

    //
    //Start of protected methods
    //

    protected synchronized NdFieldPartValue[] createFieldPartValues(Object fieldValue)

    {
        Object[]              elementValues = (Object[])fieldValue;
        int                   i, len, index, id;
        NdFieldPartValue[]    fieldPartValues = null;
        NdFieldPart[]         fieldParts;
        int                   patternElementsCount = pattern.getElementsCount();

        // The count must match exactly; a pattern with 3 elements given 2 values throws before any
        // part is touched.
        if (elementValues.length != patternElementsCount)
            throw new IllegalArgumentException
                ("Incorrect number of element values." +
                "\nNumber of elements in pattern = " + patternElementsCount);

        fieldParts = getFieldParts();
        len = fieldParts.length;

        // With no parts the result is null, not an empty array.
        if (len < 1) return fieldPartValues;

        fieldPartValues = new NdFieldPartValue[len];

        // Part types are indexed by part position i, while element values use index.
        int[] partTypes = pattern.getFieldPartTypes();
        String s;
        Long  lv;
        Double dv;
        Calendar cal;

        // index moves forward only for parts that have an element. For parts [text, literal with
        // no ID, number], part 0 takes values[0], part 1 keeps its own value and part 2 takes
        // values[1].
        index = 0;

        for (i = 0; i < len; i++)

        {
            id = fieldParts[i].getID();

            // Parts without an element ID take no element value.
            if (id == Integer.MIN_VALUE)

                fieldPartValues[i] = fieldParts[i].getFieldPartValue();

            else

                switch(partTypes[i])

                {
                    case 1:
                    case 3:

                        // A wrong element type throws right away instead of being recorded, unlike
                        // createFieldValue.
                        if (elementValues[index] instanceof String)

                        {
                            s = (String)elementValues[index];
                            fieldPartValues[i] = new NdTextFieldPartValue(s);
                            index++;
                            // continue moves on to the next part, so a match never falls into the
                            // next case.
                            continue;
                        }

                        else

                            throw elementTypeError(id, "java.lang.String");

                    case 2:

                        if (elementValues[index] instanceof NdChoiceFieldPartValue)

                        {
                            NdChoiceFieldPartValue cv = (NdChoiceFieldPartValue)elementValues[index];
                            // The choice value is copied, so the part does not share the caller's
                            // object.
                            fieldPartValues[i] = new NdChoiceFieldPartValue(cv);
                            index++;
                            continue;
                        }

                        else

                            throw elementTypeError(id,
                                "COM.zenvenix.ui.fields.NdChoiceFieldPartValue");

                    case 4:

                        if (elementValues[index] instanceof Long)

                        {
                            lv = (Long)elementValues[index];
                            // Type 4 and type 6 both take a Long; the part type decides whether it
                            // is wrapped as a number or an integer part value.
                            fieldPartValues[i] = new NdNumberFieldPartValue(lv.longValue());
                            index++;
                            continue;
                        }

                        else

                            throw elementTypeError(id, "java.lang.Long");

                    case 5:

                        if (elementValues[index] instanceof Double)

                        {
                            dv = (Double)elementValues[index];
                            fieldPartValues[i] = new NdDecimalFieldPartValue(dv.doubleValue());
                            index++;
                            continue;
                        }

                        else

                            throw elementTypeError(id, "java.lang.Double");

                    case 6:

                        if (elementValues[index] instanceof Long)

                        {
                            lv = (Long)elementValues[index];
                            fieldPartValues[i] = new NdIntegerFieldPartValue(lv.longValue());
                            index++;
                            continue;
                        }

                        else

                            throw elementTypeError(id, "java.lang.Long");

                    case 7:

                        if (elementValues[index] instanceof Calendar)

                        {
                            cal = (Calendar)elementValues[index];
                            // The part's text comes from the date format of that part, so the cast
                            // assumes type 7 parts are NdDateTimeFieldPart.
                            s = ((NdDateTimeFieldPart)fieldParts[i]).getDateFormat().format(cal.getTime());
                            fieldPartValues[i] = new NdDateTimeFieldPartValue(cal, s);
                            index++;
                            continue;
                        }

                        else

                            throw elementTypeError(id, "java.util.Calendar");

                    default:

                        // The message names the element at the current element index, not at the
                        // part position.
                        PatternElement pe =
                            pattern.getElementList().getElement(index);
                        throw new IllegalArgumentException
                            ("Unknown pattern element type " + pe.getTypeString());
                }
        }

        return fieldPartValues;
    }

    protected synchronized Object createFieldValue(NdFieldPartValue[] fieldPartValues)

    {
        int i, len, index;
        NdFieldPart[] fieldParts;
        Object[] fieldValue = null;
        int elementsCount = pattern.getElementsCount();

        // Cleared first so a successful build leaves no stale error.
        setLastCreateValueException(null);

        if (elementsCount < 1)

        {
            // An empty pattern is recorded as an error instead of giving an empty array.
            setLastCreateValueException(new IllegalArgumentException(
                "Attempt to create value for a pattern field which" +
                "\nhas a pattern with no elements."));
            return null;
        }

        fieldValue = new Object[elementsCount];
        // The loop runs over the part values, assuming they line up one to one with getFieldParts.
        len = fieldPartValues.length;
        index = 0;
        fieldParts = getFieldParts();

        int[] partTypes = pattern.getFieldPartTypes();

        for (i = 0; i < len; i++)

        {
            // Parts without an element ID contribute no element value.
            if (fieldParts[i].getID() == Integer.MIN_VALUE) continue;

            try

            {
                // Any failure inside this switch is caught below: a ParseException from a
                // string-built number value, a ClassCastException, or the unknown-type error. The
                // whole result is then null, never a partly filled array.
                switch(partTypes[i])

                {
                    case 1:
                    case 3:

                        NdTextFieldPartValue ftv =
                            (NdTextFieldPartValue)fieldPartValues[i];
                        // A fresh String copy of the part's text.
                        fieldValue[index] = new String(ftv.toString());
                        index++;
                        break;

                    case 2:

                        NdChoiceFieldPartValue fcv =
                            (NdChoiceFieldPartValue)fieldPartValues[i];
                        // The choice value is copied so the returned array does not share the
                        // part's object.
                        fieldValue[index] = new NdChoiceFieldPartValue(fcv);
                        index++;
                        break;

                    case 4:

                        NdNumberFieldPartValue fnv =
                            (NdNumberFieldPartValue)fieldPartValues[i];
                        fieldValue[index] = new Long(fnv.getLongValue());
                        index++;
                        break;

                    case 5:

                        NdDecimalFieldPartValue fdv =
                            (NdDecimalFieldPartValue)fieldPartValues[i];
                        fieldValue[index] = new Double(fdv.getDoubleValue());
                        index++;
                        break;

                    case 6:

                        NdIntegerFieldPartValue fiv =
                            (NdIntegerFieldPartValue)fieldPartValues[i];
                        fieldValue[index] = new Long(fiv.getLongValue());
                        index++;
                        break;

                    case 7:

                        NdDateTimeFieldPartValue fdtv =
                            (NdDateTimeFieldPartValue)fieldPartValues[i];
                        // Unlike the other cases, the date-time value is stored as returned,
                        // without a copy.
                        fieldValue[index] = fdtv.getDateTimeValue();
                        index++;
                        break;

                    default:

                        PatternElement pe =
                            pattern.getElementList().getElement(index);
                        throw new IllegalArgumentException
                            ("Unknown pattern element type " + pe.getTypeString());
                }
            }

            catch (Exception e)

            {
                setLastCreateValueException(e);
                return null;
            }
        }

        return fieldValue;
    }

    /**
     * Empty hook that rebuildFieldParts calls with the new parts before they are added; subclasses
     * can override it to adjust them.
     */
    protected void customizeFieldPartAttributes(NdFieldPart[] fieldParts)

    {
    }

    //
    //Start of private methods
    //

    private void initPattern()

    {
        // Starting with the flag set means the first setLocale or setPattern always builds parts,
        // even when nothing else changes.
        patternChanged = true;
        pattern = new PatternDefinition();
        setConfirmerControl(new NdStdConfirmerControl());
    }

    private RuntimeException elementTypeError(int elementID, String typeStr)

    {
        return new IllegalArgumentException
            ("Incorrect element value type at element with ID = " + elementID + "." +
             "\nRequired type = " + typeStr);
    }

    private void applyLocale(Locale locale)

    {
        // The field's locale is always updated; the pattern is marked changed only when its locale
        // actually differs.
        super.setLocale(locale);

        if (!pattern.getLocale().equals(locale))

        {
            patternChanged = true;
            pattern.setLocale(locale);
        }
    }

    private void applyPattern(String ps)

    {
        String pattStr = pattern.getPatternString();

        // When no pattern string is set yet, any call counts as a change; after that, only a
        // different string does.
        if (pattStr != null)

        {
            if (!pattStr.equals(ps))

            {
                pattern.setPatternString(ps);
                patternChanged = true;
            }
        }

        else

        {
            pattern.setPatternString(ps);
            patternChanged = true;
        }
    }

    private void rebuildFieldParts()

    {
        // The definition is reset before building so parts from an earlier pattern are not carried
        // over.
        pattern.reset();
        pattern.buildFieldParts();

        FieldPartList fieldPartsVector = pattern.getFieldPartsVector();
        int           len = fieldPartsVector.size();
        NdFieldPart[] fieldParts = null;

        if (len > 0)

        {
            fieldParts = new NdFieldPart[len];
            fieldPartsVector.toArray(fieldParts);
            // Customization happens before the parts are added to the field.
            customizeFieldPartAttributes(fieldParts);
        }

        // Old parts are removed even when the new list is empty, which leaves the field with no
        // parts.
        removeAllFieldParts();

        if (len > 0)

        {
            for (int i = 0; i < len; i++)
                addFieldPart(fieldParts[i]);
        }

        validate();
        // Cleared last so the next setter starts with no pending change.
        patternChanged = false;
    }

    //
    //Start of public methods
    //

    public synchronized boolean checkValidity()

    {
        // Valid exactly when createFieldValue produced an array, because every conversion failure
        // makes it null.
        boolean ok = (getUnconfirmedObjectValue() != null);
        return ok;
    }

    public Object[] getElementValues()

        throws NdUnconfirmedValueException

    {
        // Entries follow pattern element order, with ID-less parts skipped.
        return (Object[])getObjectValue();
    }

    public void setElementValues(Object[] values)

    {
        // The array must match the pattern's element count and the type for each part, or
        // createFieldPartValues throws IllegalArgumentException.
        setObjectValue(values);
    }

    public synchronized void processInvalidEntry()

    {
        StringBuffer errorBuff = new StringBuffer();
        errorBuff.append("Invalid entry.");

        String errorMessage = getLastCreateValueExceptionMessage();

        if (errorMessage.length() > 0)

        {
            errorBuff.append("\n");
            errorBuff.append(errorMessage);
        }

        ErrorHandler.showError(this, errorBuff.toString());
    }

    //
    //Start of constructors
    //

    protected NdPatternField()

    {
        this(Locale.getDefault());
    }

    protected NdPatternField(Locale locale)

    {
        // The pattern string stays null here; setLocale still builds parts, because initPattern
        // set the change flag.
        initPattern();
        setLocale(locale);
    }

    public NdPatternField(String pattern)

    {
        this(pattern, Locale.getDefault());
    }

    public NdPatternField(String pattern, Locale locale)

    {
        initPattern();
        setPattern(pattern, locale);
    }

    public synchronized void setLocale(Locale locale)

    {
        applyLocale(locale);
        // The rebuild happens only when the locale or pattern actually changed.
        if (patternChanged) rebuildFieldParts();
    }

    public synchronized void setPattern(String ps, Locale locale)

    {
        // Both the pattern and the locale are applied before the single check, so changing both
        // causes one rebuild, not two.
        applyPattern(ps);
        applyLocale(locale);
        if (patternChanged) rebuildFieldParts();
    }

    public synchronized void setPattern(String ps)

    {
        applyPattern(ps);
        if (patternChanged) rebuildFieldParts();
    }

    public String getPattern()

    {
        return pattern.getPatternString();
    }
}
