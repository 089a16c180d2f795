package COM.zenvenix.ui.fields;

import java.awt.Image;
import java.text.ChoiceFormat;

/**
 * An NdChoiceField object is an NdField designed to provide a user-visible
 * choice from among a set of limits and their string or image representations.
 * 
 */
public class NdChoiceField extends NdTextComponentFieldImpl
{
    public static final String VERSION_ID = "$Revision: 1.12.2.7 $";

    // Gets the underlying field part as a choice field part,
    // or null if there is none.
    private NdChoiceFieldPart choicePart()
    {
	// The cast throws ClassCastException if the field part is some other kind of text component.
	NdChoiceFieldPart choicePart = null;
	NdTextComponent fieldPart =
	    (NdTextComponent) getTextComponent();
	if (fieldPart != null) {
	    choicePart = (NdChoiceFieldPart) fieldPart;
	}
	return choicePart;
    }

    private void initDefaultEditorControl()
    {
	// Relies on the field part that super() created through createFieldPart, so constructors call
	// this before setChoices.
	setDefaultFieldEditorControl(choicePart().getFieldEditorControl());
    }

    /**
     * Returns the limits array where each element specifies the lower bound
     * of an interval. An object value that falls within an interval
     * activates the corresponding choice at getStringAt(i).
     * @return the limits array
     * 
     */
    public synchronized double [] getLimits() {
	return choicePart().getLimits();
    }

    /**
     * Returns the String activated by the choice value.
     * @return the String activated by the choice value.
     * 
     */
    public synchronized String getChoiceString()
	throws NdUnconfirmedValueException
    {
	return choicePart().getStringAt(getChoiceIndex());
    }

    /**
     * Returns the String activated by interval limits[choiceIndex].
     * @return the String activated by interval limits[choiceIndex].
     * 
     */
    public synchronized String getStringAt(int choiceIndex)
    {
	return choicePart().getStringAt(choiceIndex);
    }

    /**
     * Returns a copy of the strings associated with the choices.
     * @return the strings of the choices
     * 
     */
    public synchronized String [] getStrings()
    {
	return choicePart().getStrings();
    }

    /**
     * Alters the limits, strings, and images of the choice field.
     * The limits are a list of ascending values indicating the
     * value of the lower bound of half open intervals.
     * Values in the strings and images arrays are associated
     * with intervals defined by the limits array. If they are not null the
     * strings and images are associated by array index
     * with the limits. If the limits
     * array is not in ascending order or if the size of the arrays is
     * not the same, an exception is thrown. View limits, strings and
     * images arrays as parallel arrays.
     * @param limits the limits of the intervals that can be selected
     * @param strings the values to be displayed, can be null
     * @param images an array of shared images
     * 
     */
    public void setChoices(double [] limits, String [] strings,
		Image [] images)
    {
	// applyChoices throws IllegalArgumentException before the value is touched, so a rejected call
	// leaves the current value unchanged. It also rejects an empty limits array, which makes
	// limits[0] here always valid.
	choicePart().applyChoices(limits,strings,images);
	// Note limits[0] is the value returned by default, even
	// if its strings or image are different from the value currently
	// selected.
	setChoiceValue(limits[0]);
    }

    /**
     * Alters the limits and strings of the choice field,
     * clearing the Images.
     * @param limits the limits of the intervals
     * @param strings the values associated with the intervals
     * defined by the limits array
     * 
     */
    public void setChoices(double [] limits, String [] strings)
    {
	choicePart().applyChoices(limits,strings,null);
	// Note limits[0] is the value returned by default, even
	// if its strings or images are different from the value currently
	// selected.
	setChoiceValue(limits[0]);
    }

    /**
     * Alters the strings of the choice field. The limits become
     * the indexes of the strings.
     * @param strings the values associated with the intervals
     * @see #setChoices(double[],String[],Image[])
     * 
     */
    public void setChoices(String [] strings)
    {
	// Limits become the indexes, so three strings give limits {0.0, 1.0, 2.0} and the choice value
	// equals the choice index.
	int numChoices = strings.length;
	double [] limits = new double [numChoices];
	for (int index = 0; index < numChoices; index++) {
	    limits[index] = (double) index;
	}
	choicePart().applyChoices(limits,strings,null);
	// Note limits[0] is the value returned by default, even
	// if its strings or images are different from the value currently
	// selected.
	setChoiceValue(limits[0]);
    }

    /**
     * Alters the limits and images of the choice field.
     * The images are associated by array index with the half-open
     * intervals whose lower bounds are given by the limits array.
     * If the size of the arrays differs, an exception is thrown.
     * Each entry may be set to null.
     * @param limits the lower bounds of half-open intervals
     * that can be selected
     * @param images an array of shared images
     * 
     */
    public void setChoices(double [] limits, Image [] images)
    {
	choicePart().applyChoices(limits,null,images);
	// Note limits[0] is the value returned by default, even
	// if its strings or image are different from the value currently
	// selected.
	setChoiceValue(limits[0]);
    }

    /**
     * Alters the images of the choice field. The limits become
     * the indexes of the images.
     * @param images an array of shared images
     * @see #setChoices(double[],Image[])
     * 
     */
    public void setChoices(Image [] images)
    {
	// Same index-as-limit scheme as setChoices(String[]), counted from the images array.
	int numChoices = images.length;
	double [] limits = new double [numChoices];
	for (int index = 0; index < numChoices; index++) {
	    limits[index] = (double) index;
	}
	choicePart().applyChoices(limits,null,images);
	// Note limits[0] is the value returned by default, even
	// if its strings or images are different from the value currently
	// selected.
	setChoiceValue(limits[0]);
    }

    /**
     * Alters both the images and the strings of the choice field.
     * @param strings the values associated with the intervals
     * @param images an array of shared images
     * @see #setChoices(double[],String[],Image[])
     * 
     */
    public void setChoices(String [] strings, Image [] images)
    {
	// The count comes from strings; images may be null, but if given it must be the same length or
	// applyChoices throws.
	int numChoices = strings.length;
	double [] limits = new double [numChoices];
	for (int index = 0; index < numChoices; index++) {
	    limits[index] = (double) index;
	}
	choicePart().applyChoices(limits,strings,images);
	// Note limits[0] is the value returned by default, even
	// if its strings or image are different from the value currently
	// selected.
	setChoiceValue(limits[0]);
    }

    /**
     * Sets the choice field from a ChoiceFormat object.
     * @param choices a ChoiceFormat object
     * @see #setChoices(double[],String[],Image[])
     * 
     */
    public void setChoices(ChoiceFormat choices)
    {
	// Formats and limits come from the same ChoiceFormat, so the two arrays are parallel.
	String [] strings = (String []) choices.getFormats();
	double [] limits = choices.getLimits();
	choicePart().applyChoices(limits,strings,null);
	// Note limits[0] is the value returned by default, even
	// if its strings or image are different from the value currently
	// selected.
	setChoiceValue(limits[0]);
    }

    /**
     * Returns the number of choices available in this choice field.
     * This returns the size of the limits array and can be
     * used to iterate over the limits, strings and images arrays.
     * @return the number of choices available in this choice field.
     * 
     */
    public synchronized int getNumChoices()
    {
	return choicePart().getNumChoices();
    }

    /**
     * Returns the Image related to the choice at choiceIndex. Note that
     * images may be optionally specified when creating the object,
     * and the array entries corresponding to any choice not having
     * an explicitly specified image are set to null.
     * @param choiceIndex the index to a choice
     * @return the Image related to the choice at choiceIndex
     * 
     */
    public synchronized Image getImageAt(int choiceIndex)
    {
	return choicePart().getImageAt(choiceIndex);
    }

    /**
     * Returns the Image related to the currently activated choice. Note that
     * images may be optionally specified when creating the object,
     * and the array entries corresponding to any choice not having
     * an explicitly specified image are set to null.
     * @return the Image related to the currently activated choice
     * 
     */
    public synchronized Image getChoiceImage()
	throws NdUnconfirmedValueException
    {
	return choicePart().getImageAt(getChoiceIndex());
    }

    /**
     * Returns the index of the currently activated choice.
     * @return the index of the currently activated choice
     * 
     */
    public synchronized int getChoiceIndex()
	throws NdUnconfirmedValueException
    {
	// NdUnconfirmedValueException from getChoiceValue propagates unchanged.
	return findChoiceIndex(getChoiceValue());
    }

    /**
     * Returns the index of the choice which becomes activated when
     * a value v is set.
     * @param v the activated choice value
     * @return the index of the choice which becomes activated
     * 
     */
    public synchronized int findChoiceIndex(double v)
    {
	return choicePart().findChoiceIndex(v);
    }

    protected NdFieldPart createFieldPart()
    {
	// Starts the part with one choice at limit 0.0, so it has a non-empty limits array before the
	// constructor applies the real choices.
	String [] defaultChoices = { new String("") };
	return new NdChoiceFieldPart(defaultChoices);
    }

    protected synchronized NdFieldPartValue [] createFieldPartValues(Object objVal)
    {
	NdFieldPartValue [] fieldPartVals = new NdFieldPartValue [1];
	// objVal must be a Double. The stored choice is the raw value, not its limit: with limits {0,
	// 10}, 15 selects index 1 but the part value keeps 15 alongside the string at index 1.
	double choices = ((Double) objVal).doubleValue();
	int setIndex = choicePart().findChoiceIndex(choices);
	String str = choicePart().getStringAt(setIndex);
	fieldPartVals[0] = new NdChoiceFieldPartValue(choices,str);
	return fieldPartVals;
    }

    protected synchronized Object createFieldValue(NdFieldPartValue [] fieldPartVals)
    {
	// Only the first part value is read; this is the inverse of createFieldPartValues.
	NdChoiceFieldPartValue choicePartVal = (NdChoiceFieldPartValue)fieldPartVals[0];
	return new Double(choicePartVal.getChoice());
    }

    /**
     * Constructs an NdChoiceField object with 1 default choice,
     * the string "Default".
     * 
     */
    public NdChoiceField()
    {
	// One choice, "Default", at limit 0.0.
	this(new String [] { new String("Default") } );
    }

    /**
     * Constructs an NdChoiceField object.
     * @param limits a list of real numbers which identify choices
     * @param strings an array of strings
     * @param images an array of Image objects
     * 
     */
    public NdChoiceField(double [] limits, String [] strings, Image [] images)
    {
	super();
	// Runs before setChoices, once the field part from super() exists.
	initDefaultEditorControl();
	setChoices(limits,strings,images);
    }

    /**
     * Constructs an NdChoiceField object.
     * @param limits a list of real numbers which identify choices
     * @param strings an array of strings
     * 
     */
    public NdChoiceField(double [] limits, String [] strings)
    {
	this(limits,strings,null);
    }

    /**
     * Constructs an NdChoiceField object.
     * @param limits a list of real numbers which identify choices
     * @param images an array of shared images
     * 
     */
    public NdChoiceField(double [] limits, Image [] images)
    {
	this(limits,null,images);
    }

    /**
     * Constructs an NdChoiceField object.
     * @param strings an array of strings
     * 
     */
    public NdChoiceField(String [] strings)
    {
	super();
	initDefaultEditorControl();
	setChoices(strings);
    }

    /**
     * Constructs an NdChoiceField object.
     * @param images an array of Image objects
     * 
     */
    public NdChoiceField(Image [] images)
    {
	super();
	initDefaultEditorControl();
	setChoices(images);
    }

    /**
     * Constructs an NdChoiceField object.
     * @param strings an array of strings.
     * @param images an array of shared Image objects
     * 
     */
    public NdChoiceField(String [] strings, Image [] images)
    {
	super();
	initDefaultEditorControl();
	setChoices(strings,images);
    }

    /**
     * Constructs an NdChoiceField object from a ChoiceFormat object.
     * @param choices a ChoiceFormat object
     * 
     */
    public NdChoiceField(ChoiceFormat choices)
    {
	super();
	initDefaultEditorControl();
	setChoices(choices);
    }

    /**
     * Returns a copy of the Images, where array index n belongs to
     * the choice at the same index.
     * @return a list of Images
     * 
     */
    public synchronized Image [] getImages()
    {
	return choicePart().getImages();
    }

    /**
     * Returns the NdTextStyle object currently
     * controlling the display of the editable data.
     * @return the NdTextStyle object currently
     * controlling the display of the editable data.
     * 
     */
    public synchronized NdTextStyle getTextStyle()
    {
	return choicePart().getTextStyle();
    }

    /**
     * Sets the NdTextStyle object which
     * controls the display of the editable data.
     * @param style the new text style
     * 
     */
    public synchronized void setTextStyle(NdTextStyle style)
    {
	choicePart().setTextStyle(style);
	// Validate before redraw, because a new style may change the part's size.
	validate();
	redraw();
    }

    /**
     * Enables handling of invalid key input in the choice part.
     * 
     */
    public synchronized void enableInvalidKeyEvents()
    {
	choicePart().enableInvalidKeyEvents();
    }

    /**
     * Disables handling of invalid key input in the choice part.
     * 
     */
    public synchronized void disableInvalidKeyEvents()
    {
	choicePart().disableInvalidKeyEvents();
    }

    /**
     * Sets the data value for the editable data part.
     * @see NdField#setValue
     * 
     */
    public void setChoiceValue(double choice)
    {
	// Boxed as a Double because createFieldPartValues casts the object value to Double.
	setObjectValue(new Double(choice));
    }

    /**
     * Returns the saved value for the editable data part.
     * @return the saved value for the editable data part.
     * @see #setChoiceValue
     * 
     */
    public double getChoiceValue()
	throws NdUnconfirmedValueException
    {
	// The object value must be a Double; any other type throws ClassCastException.
	return ((Double) getObjectValue()).doubleValue();
    }
}
