package COM.zenvenix.ui.fields;

import COM.zenvenix.ui.grids.NdGrid;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.text.ChoiceFormat;

/**
 * An NdChoiceFieldPart object is an NdFieldPart text component
 * designed to provide a user-visible choice from among a set of
 * limits and their string or image representations.
 * 
 */
public class NdChoiceFieldPart extends NdTextComponent
    implements NdFieldPart {
    public static final String VERSION_ID = "$Revision: 1.12.2.2 $";

    /**
     * Sentinel index. It is returned when no key selects a choice, and it is held by choiceIndex
     * until a value is applied.
     */
    private static final int NO_INDEX = -1;

    private double []  limits;

    private String []  strings;

    private Image []   images;

    // Index of the limit interval holding the current choice,
    // or NO_INDEX if none has been set yet.
    private int choiceIndex;

    private boolean invalidKeyEventsEnabled;

    private boolean ndChoiceEventsEnabled;

    private NdChoiceFieldListener choiceListener;

    /**
     * True while applyValue replaces the text and image; redraw(Rectangle) does nothing during
     * that time.
     */
    private boolean updating;

    private NdFieldPartProxy fieldPartProxy;

    private ChoiceFieldEditor editorControl;

    /**
     * When false, getFieldEditorControl returns null.
     */
    private boolean hasEditorControl;

    //-------------------------------------
    // implements NdFieldPart:
    //-------------------------------------

    public synchronized int getID() {
	return fieldPartProxy.getID();
    }

    public synchronized void setID(int id) {
	fieldPartProxy.setID(id);
    }

    public synchronized NdTextStyle getStyle() {
	return getTextStyle();
    }

    public synchronized void setStyle(NdTextStyle textStyle) {
	setTextStyle(textStyle);
    }

    //
    // Switch on the key code and return the index of the choice the
    // key selects, or NO_INDEX. A typed character selects the next
    // (or, with shift, the previous) choice whose string starts with
    // that character; the list is searched circularly.
    //
    private synchronized int indexForKey(KeyEvent event) {
	int index;

	index = NO_INDEX;
	// Consumed events and disabled components never select a choice.
	if (event.isConsumed()) {
	    return index;
	}

	if (!isEnabled()) {
	    return index;
	}
	switch (event.getID()) {
	case KeyEvent.KEY_TYPED:
	    {
		char c = event.getKeyChar();

		switch (mapCharToKey(c)) {

		// These keys pass through without selecting anything.
		case KeyEvent.VK_BACK_SPACE:
		case KeyEvent.VK_TAB:
		case KeyEvent.VK_ENTER:
		case KeyEvent.VK_ESCAPE:
		    break;

		default:
		    //
		    // If its a control key ignore it
		    // so that commands can be processed, else process
		    // as a character
		    //
		    if ((event.getModifiers() & InputEvent.CTRL_MASK) != 0) {
			beepOnInvalidChar(c);
			break;
		    }

		    String search = (new Character(c)).toString();
		    if ((event.getModifiers() & InputEvent.SHIFT_MASK) != 0) {
			index = findPrevIndex(search);
		    } else {
			index = findNextIndex(search);
		    }
		    // Consumed even when no choice matches.
		    event.consume();
		    //
		    // Report the key as invalid if no choice, including
		    // the current one, starts with it.
		    if (invalidKeyEventsEnabled && (index==NO_INDEX)
			    && !matchesAt(search,choiceIndex)) {
			processInvalidKeyEvent(event);
		    }
		    break;
		}
	    }
	    break;
	//
	// Navigation keys move among the choices, wrapping around.
	//

	case KeyEvent.KEY_PRESSED:
	    // Ctrl combinations are left alone, and navigation does nothing with zero or one choice.
	    if (((event.getModifiers() & InputEvent.CTRL_MASK) != 0)
	    	|| (limits.length <= 1)) {
		break;
	    }
	    switch (event.getKeyCode()) {
	    case KeyEvent.VK_HOME:
		index = 0;
		event.consume();
		break;
	    case KeyEvent.VK_END:
		index = limits.length-1;
		event.consume();
		break;
	    case KeyEvent.VK_UP:
	    case KeyEvent.VK_LEFT:
		// With four choices, Up at index 0 goes to 3, and Down at index 3 goes to 0.
		index = choiceIndex - 1;
		if (index < 0) {
		    index = limits.length-1;
		}
		event.consume();
		break;
	    case KeyEvent.VK_DOWN:
	    case KeyEvent.VK_RIGHT:
		index = choiceIndex + 1;
		if (index >= limits.length) {
		    index = 0;
		}
		event.consume();
		break;
	    default:
		break;
	    }
	    break;
	default:
	    break;
	}
	return index;
    }

    //
    // Process a key input method on the component
    //
    protected void processKeyEvent(KeyEvent event) {
	// The index is computed before processKeyEventBase handles the event, and the choice is applied only
	// afterwards.
	int index = indexForKey(event);
	processKeyEventBase(event);

	if (index != NO_INDEX) {
	    // Passing the limit itself maps back to the same index, since indexForValue(limits[i]) ==
	    // i for strictly ascending limits.
	    setChoice(limits[index]);
	}
    }

    protected void processNdChoiceFieldEvent(NdChoiceFieldEvent event) {
	NdField choiceField = getField();

	if (choiceField != null) {
	    switch(event.getID()) {
	    // 2004 is the id fireChoiceChanged dispatches. The owning field is told before the
	    // listener.
	    case 2004:
		choiceField.fieldPartValueChanged(this);
		break;
	    default:
		break;
	    }
	}

	if (choiceListener != null) {
	    switch(event.getID()) {
	    case 2004:
		((NdChoiceFieldListener) choiceListener).choiceValueChanged(event);
		break;
	    default:
		break;
	    }
	}
    }

    protected void processInvalidKeyEvent(KeyEvent event) {
	Toolkit tk = getToolkit();
	tk.beep();
    }

    /**
     * Returns the NdField to which this field part has been added,
     * or null if this field part is not part of any field.
     * @return the NdField to which this field part has been added
     * or null if not added to any field.
     * 
     */
    public synchronized NdField getField() {
	NdField field = null;
	if (fieldPartProxy != null) {
	    field = fieldPartProxy.getField();
	}
	return field;
    }

    /**
     * Sets the NdField to which this field part has been added.
     * Note that this can be called
     * with an param of null in order to remove the field part
     * from an NdField
     * @param field the field to which this field part has been added
     * @see #getField
     * 
     */
    public synchronized void setField(NdField field) {
	// Joining a field turns choice events on so that changes reach fieldPartValueChanged. Passing
	// null does not turn them off.
	if (field != null) {
	    enableNdChoiceFieldEvents();
	}
	fieldPartProxy.setField(field);
    }

    /**
     * Handles key bindings. Overrides NdTextComponent.
     * @see NdTextComponent#beepOnInvalidChar
     * 
     */
    void beepOnInvalidChar(char c) {
	if (getField() != null) {
	    int keyCode = mapCharToKey(c);
	    // Ctrl-Z is passed over here only while the part belongs to a field.
	    if (keyCode == KeyEvent.VK_Z) {
		    //
		    // Allow ctrl-z commands to bubble up to the form
		    // level so they can be processed there.
		    //
		return;
	    }
	}
	super.beepOnInvalidChar(c);
    }

    /**
     * Returns the maximum size for this field part.
     * Overrides Component.
     * @return The maximum size for this field part.
     * @see Component#getMaximumSize
     * 
     */
    public synchronized Dimension getMaximumSize() {
	// Inside a field, the part never grows past its preferred size.
	if (getField() == null) {
	    return super.getMaximumSize();
	}
	return getPreferredSize();
    }

    //
    // searchIndex - returns the first index from startOfRange to
    // endOfRange (inclusive, in either direction) whose choice string
    // starts with the search text, or NO_INDEX.
    private int searchIndex(String search, int startOfRange,
			int endOfRange) {
	int    compareIndex = NO_INDEX;
	int    iteration = 1;

	// Walks in either direction. Start 5 and end 2 checks 5, 4, 3, 2; stopIndex is one step beyond
	// endOfRange.
	if (startOfRange > endOfRange) {
	    iteration = -1;
	}
	int stopIndex = endOfRange+iteration;

	for (int index = startOfRange; index != stopIndex; index += iteration) {
	    if (matchesAt (search,index)) {
		compareIndex = index;
		break;
	    }
	}
	return compareIndex;
    }

    //
    // Determines whether this search text starts
    // a choice at the given index. The search is case-insensitive.
    // Returns true if the search text matches the choice otherwise false.
    //
    private boolean matchesAt(String search, int choiceIndex) {
	int searchLength;
	boolean matches = false;

	// A null string never matches, and neither does a search longer than the string.
	searchLength = 1;
	if (strings[choiceIndex] != null) {
	    if (strings[choiceIndex].length() >= search.length()) {
		searchLength = search.length();
		if (strings[choiceIndex].regionMatches
			(true, 0, search, 0, searchLength)) {
		    matches = true;
		}
	    }
	}
	else {
	    matches = false;
	}
	return matches;
    }

    //
    //-------------------------------------
    // Internal usage only
    //-------------------------------------
    protected NdChoiceFieldPart() {
	// Leaves limits, strings and images null until choices are applied.
	super(false);
	initDefaults();
    }

    public NdChoiceFieldPart(double [] limits, String [] strings, Image [] images) {
	super(false);
	initDefaults();
	setChoices(limits,strings,images);
    }

    public NdChoiceFieldPart(double [] limits, String [] strings) {
	this(limits,strings,null);
    }

    public NdChoiceFieldPart(double [] limits, Image [] images) {
	this(limits,null,images);
    }

    public NdChoiceFieldPart(String [] strings) {
	super(false);
	initDefaults();
	setChoices(strings);
    }

    public NdChoiceFieldPart(Image [] images) {
	super(false);
	initDefaults();
	setChoices(images);
    }

    public NdChoiceFieldPart(String [] strings, Image [] images) {
	super(false);
	initDefaults();
	setChoices(strings,images);
    }

    public NdChoiceFieldPart(ChoiceFormat choices) {
	super(false);
	initDefaults();
	setChoices(choices);
    }

    /**
     * Returns a copy, so callers cannot alter the internal limits.
     */
    public synchronized double [] getLimits() {
	int numChoices =limits.length;
	double [] choices = new double [numChoices];
	System.arraycopy(limits,0,choices,0, numChoices);
	return choices;
    }

    /**
     * Returns the text string at the given choice index.
     * @param choice an index into the strings array
     * @return the text string at the given choice index.
     * @see #setChoices(ChoiceFormat)
     * 
     */
    public synchronized String getStringAt(int choice) {
	return strings[choice];
    }

    /**
     * Returns a copy of the strings of the choices.
     * @return a copy of the strings of the choices.
     * 
     */
    public synchronized String [] getStrings() {
	int numChoices = limits.length;
	String [] strings = new String [numChoices];
	System.arraycopy(this.strings,0,strings,0, numChoices);
	return strings;
    }

    /**
     * Returns the string currently selected by the index choiceIndex.
     * @return the string currently selected by the index choiceIndex.
     * @see #setChoice
     * @see #setChoices(ChoiceFormat)
     * 
     */
    public synchronized String getChoiceString() {
	return strings[choiceIndex];
    }

    /**
     * Returns an array of Image objects.
     * @return an array of Image objects.
     * 
     */
    public synchronized Image [] getImages() {
	int numChoices = limits.length;
	Image [] images = new Image [numChoices];
	System.arraycopy(this.images,0,images,0, numChoices);
	return images;
    }

    public synchronized NdTextStyle getTextStyle() {
	return buildCurrentStyle();
    }

    public synchronized void setTextStyle(NdTextStyle textStyle) {
	applyStyle(textStyle);
    }

    //
    // Returns true if the limits are in strictly ascending order.
    //
    private boolean isAscending(double [] limits) {
	boolean ascending = true;

	int numChoices = limits.length;
	// Strictly ascending: {0, 1, 1} is rejected. A single limit always passes.
	for (int index = 0; index < numChoices-1; index++) {
	    if (limits[index+1] <= limits[index]) {
		ascending = false;
		break;
	    }
	}
	return ascending;
    }

    //
    // Copies the limits, strings, and images into this part and selects
    // the first choice without notifying. If the array lengths differ or
    // the limits are not ascending, an exception is thrown.
    //
    synchronized void applyChoices(double [] limits,
			String [] strings, Image [] images) {
	// Null strings or images are allowed and become arrays of nulls of the limits' length.
	if (limits.length < 1) {
	    throw new IllegalArgumentException
		("limits array must have at least 1 entry.");
	}
	else if ((strings != null) && (limits.length != strings.length)) {
	    throw new IllegalArgumentException
		("limits and strings arrays must be the same size.");
	}
	else if ((images != null) && (limits.length != images.length)) {
	    throw new IllegalArgumentException
		("limits and imageRefs arrays must be the same size.");
	}
	else if (!isAscending(limits)) {
	    throw new IllegalArgumentException
		("limits array is not an ascending list of half open intervals.");
	}

	int numChoices = limits.length;
	// The caller's arrays are copied, so later changes to them do not affect this part.
	this.limits = new double [numChoices];
	System.arraycopy(limits,0,this.limits,0, numChoices);

	this.strings = new String [numChoices];
	if (strings != null) {
	    System.arraycopy(strings,0,this.strings,0, numChoices);
	}

	this.images = new Image [numChoices];
	if (images != null) {
	    System.arraycopy(images,0,this.images,0, numChoices);
	}
	//
	// Arrays have new entries, update the bindings and whatnot.
	//
	if (editorControl != null) {
	    ((NdGrid)editorControl.getUIImplementation()).bind();
	}

	// Resetting the index makes the following applyValue always see a change, so the new first
	// choice's text and image are shown.
	choiceIndex = NO_INDEX;
	// Applied without notifying; setChoices fires the change itself afterwards.
	applyValue(limits[0]);
    }

    //
    // Shows the text and image of the choice that the given value
    // selects, without notifying. The return value says whether the
    // setting actually changed the choice.
    //
    private synchronized boolean applyValue(double choice) {
	int    index;
	boolean changed = false;

	index = indexForValue (choice);

	//
	// Before generating changes, do a comparison to see if we have to.
	//
	if (choiceIndex == index) {
	    // no change needed
	}
	else {
	    choiceIndex = index;

	    updating = true;

	    int us = 0;
	    // 
	    // remember whether the two positions differed before
	    // the text is replaced
	    //
	    if (getSelectionStartImpl() != getSelectionEndImpl()) {
		us = 1;
	    } 
	    // 
	    // apply the new text to the edit field
	    //
	    if (strings[choiceIndex] != null) {
		applyText(strings[choiceIndex]);
	    } else {
		// A null string is shown as empty text.
		applyText("");
	    }
	    if (us == 1) {
		selectAllImpl();
	    } 

	    //
	    // Show the choice's image, if any.
	    //
	    if (images[choiceIndex] != null) {
		setDisplayImage(images[choiceIndex]);
	    } else {
		setDisplayImage(null);
	    }
	    // Cleared before the final redraw() so that this call is not suppressed.
	    updating = false;

	    redraw();

	    changed = true;
	}
	return changed;
    }

    /**
     * Alter the limits, strings, and images of the choices.
     * These parallel arrays define half open intervals whose lower bounds
     * are given by the limits. The first choice becomes selected.
     * If the array lengths differ or the
     * limits are not in ascending order, an exception is thrown.
     * Note that the arrays provided as parameters are
     * copied, so that subsequent changes to the arrays will not affect the
     * state of this object.
     * @param limits the current limiting values
     * @param strings the text strings, can be null
     * @param images the images, can be null
     * @see #setChoices(double[],String[])
     * @see #setChoices(double[],Image[])
     * @see #setChoices(String[],Image[])
     * @see #setChoices(String[])
     * @see #setChoices(Image[])
     * @see #setChoices(ChoiceFormat)
     * 
     */
    public void setChoices(double [] limits, String [] strings, Image [] images) {
	applyChoices(limits,strings,images);
	// Fires even when the selected index is the same as before, unlike setChoice.
	fireChoiceChanged();
    }

    /**
     * Alters the limits and strings, updating the Images exactly as
     * if null had been specified for the images array.
     * @param limits the current limiting values of the half open intervals
     * @param strings the String objects associated with each half open interval.
     * @see #setChoices(double[],String[],Image[])
     * 
     */
    public void setChoices(double [] limits, String [] strings)
    {
	setChoices(limits,strings,null);
    }

    /**
     * Alters the strings which can be set. The limits become
     * the indexes of the strings.
     * @param strings an array of strings
     * @see #setChoices(double[],String[],Image[])
     * @see #getNumChoices
     * 
     */
    public void setChoices(String [] strings) {
	int numChoices = strings.length;
	double [] limits =  new double [numChoices];
	for (int index = 0; index < numChoices; index++) {
	    limits[index] = (double) index;
	}
	setChoices(limits,strings,null);
    }

    /**
     * Sets the limits and the image related to each half open interval
     * they define, clearing the strings.
     * @param limits the lower bounds of the intervals
     * @param images an array of Image objects
     * @see #setChoices(double[],String[],Image[])
     * @see #getNumChoices
     * 
     */
    public void setChoices(double [] limits, Image [] images)
    {
	setChoices(limits,null,images);
    }

    /**
     * Alters the images which can be set. The limits become
     * the indexes of the images.
     * @param images an array of Image objects
     * @see #setChoices(double[],String[],Image[])
     * @see #getNumChoices
     * 
     */
    public void setChoices(Image [] images)
    {
	int numChoices = images.length;
	double [] limits =  new double [numChoices];
	for (int index = 0; index < numChoices; index++) {
	    limits[index] = (double) index;
	}
	setChoices(limits,null,images);
    }

    /**
     * Alters both strings and images. The limits become
     * the indexes of the strings.
     * @param strings an array of strings
     * @param images an array of Image objects
     * @see #setChoices(double[],String[],Image[])
     * @see #getNumChoices
     * 
     */
    public void setChoices(String [] strings, Image [] images)
    {
	int numChoices = strings.length;
	double [] limits =  new double [numChoices];
	for (int index = 0; index < numChoices; index++) {
	    limits[index] = (double) index;
	}
	setChoices(limits,strings,images);
    }

    /**
     * Sets the limits and strings from the given ChoiceFormat object.
     * @param choices a ChoiceFormat object
     * @see #setChoices(double[],String[],Image[])
     * 
     */
    public void setChoices(ChoiceFormat choices)
    {
	String [] strings = (String []) choices.getFormats();
	double [] limits = choices.getLimits();
	setChoices(limits,strings,null);
    }

    /**
     * Returns the number of choices available in this choice field.
     * This returns the size of the limits array and can be
     * used to iterate over the limits, strings and images arrays.
     * @return the number of choices available in this choice field.
     * 
     */
    public int getNumChoices()
    {
	return limits.length;
    }

    /**
     * The value of the limit associated with the current choice.
     * @return the value of the limit associated with the choice
     * @see #setChoice
     * 
     */
    public synchronized double getChoice()
    {
	// Returns the limit, not the value that was set. With limits {0, 10, 20}, setChoice(7) selects
	// index 1, and getChoice returns 10.
	return limits[choiceIndex];
    }

    /**
     * The actual index of the choice.
     * @return The actual index of the choice
     * 
     */
    public synchronized int getChoiceIndex()
    {
	return choiceIndex;
    }

    /**
     * Returns the index of the choice which becomes activated when
     * the given value is set.
     * @param value a value
     * @return the index of the choice which becomes activated.
     * 
     */
    public synchronized int findChoiceIndex(double value)
    {
	return indexForValue(value);
    }

    //
    // Find the smallest index whose limit is not less than the given
    // value; values below the first limit map to the first index and
    // values at or above the last limit to the last index.
    //
    private int indexForValue(double value)
    {
	int index = NO_INDEX;
	int lastElement = limits.length-1;

	// With limits {0, 10, 20}: -5 and 0 give 0, 5 and 10 give 1, 15, 20 and 25 give 2. The loop
	// stops because the value is below the last limit.
	if (value < limits[0]) {
	    index = 0;
	} else if (value >= limits[lastElement]) {
	    index = lastElement;
	} else {
	    index = 0;
	    while (value > limits[index]) {
		index++;
	    }
	}
	return index;
    }

    //
    // Find the index of the next choice after the current one whose
    // string starts with the search string, wrapping around to the start.
    //
    private int findNextIndex(String search) {
	int index = NO_INDEX;
	int lastElement = limits.length-1;

	// Searches after the current choice to the end, then from the start to just before it; the
	// current choice itself is never returned.
	if (choiceIndex < (lastElement)) {
	    index = searchIndex(search,choiceIndex+1,lastElement);
	}
	if (index == NO_INDEX) {
	    if (choiceIndex > 0) {
		index = searchIndex(search,0,choiceIndex-1);
	    }
	}
	return index;
    }

    //
    // Find the index of the previous choice before the current one whose
    // string starts with the search string, wrapping around to the end.
    //
    private int findPrevIndex(String search) {
	int index = NO_INDEX;
	int lastElement = limits.length-1;

	// Mirror of findNextIndex: backwards to index 0, then from the last index down to just after
	// the current one.
	if (choiceIndex > 0) {
	    index = searchIndex(search,choiceIndex-1,0);
	}
	if (index == NO_INDEX) {
	    if (choiceIndex < lastElement) {
		index = searchIndex(search,lastElement,choiceIndex+1);
	    }
	}
	return index;
    }

    public void redraw(Rectangle r) {
	// Repaints are held back while applyValue is changing text and image.
	if (!updating) {
	    super.redraw(r);
	}
    }

    /**
     * Selects the choice for the given value and notifies listeners
     * if the choice changed.
     * @param choice the value
     * @see #getChoice()
     * 
     */
    public void setChoice(double choice) {
	// Notifies only when the index changes; a new value within the same interval is silent.
	if (applyValue(choice)) {
	    fireChoiceChanged();
	}
    }

    public synchronized Dimension getMinimumSize() {
	if (getField() == null) {
	    return super.getMinimumSize();
	}
	return getPreferredSize();
    }

    /**
     * Dispatches an event telling observers of this component
     * that the choice has changed.
     * @see #getChoice()
     * 
     */
    private void fireChoiceChanged() {
	// Delivered through processEvent, which drops it unless choice events are enabled or a
	// listener is registered.
	dispatchEvent(new NdChoiceFieldEvent(this,2004));
    }

    //
    // Informs the NdField which is holding this field part that its
    // size requirements may have changed.
    //
    void relayoutParent() {
	NdField field = getField();
	// Inside a field, the size change goes to the field and rebuildLayout; otherwise the inherited
	// handling runs.
	if (getField() != null) {
	    field.fieldPartSizeChanged(this);
	    rebuildLayout();
	}
	else {
	    super.relayoutParent();
	}
    }

    public synchronized void addNdChoiceFieldListener(NdChoiceFieldListener listener)
    {
	choiceListener = (NdChoiceFieldListener) ChoiceFieldListenerChain.add(choiceListener, listener);
    }

    protected synchronized void enableNdChoiceFieldEvents() {
	ndChoiceEventsEnabled = true;
    }

    protected synchronized void disableNdChoiceFieldEvents() {
	ndChoiceEventsEnabled = false;
    }

    protected void processEvent(AWTEvent event) {
	if (event instanceof NdChoiceFieldEvent) {
	    // The event is dropped when choice events are off and no listener is registered.
	    if (ndChoiceEventsEnabled || (choiceListener != null)) {
		processNdChoiceFieldEvent((NdChoiceFieldEvent)event);
	    }
	}
	else {
	    super.processEvent (event);
	}
    }

    /**
     * Enables handling of invalid key input.
     * @see #processInvalidKeyEvent
     * 
     */
    public synchronized void enableInvalidKeyEvents() {
	invalidKeyEventsEnabled = true;
    }

    /**
     * Disables handling of invalid key input.
     * @see #processInvalidKeyEvent
     * 
     */
    public synchronized void disableInvalidKeyEvents() {
	invalidKeyEventsEnabled = false;
    }

    public synchronized void removeNdChoiceFieldListener(NdChoiceFieldListener listener)
    {
	choiceListener = ChoiceFieldListenerChain.remove(choiceListener, listener);
    }

    /**
     * Applies the value without firing a change event, so values pushed in from the field are not
     * reported back.
     */
    public void setChoiceNoNotify(double v) {
	applyValue(v);
    }

    public synchronized NdFieldPartValue getFieldPartValue() {
	// Pairs the current limit with the string at the current index.
	return new NdChoiceFieldPartValue(getChoice(),getChoiceString());
    }

    public synchronized void setFieldPartValue(NdFieldPartValue fieldVal) {
	setChoiceNoNotify(((NdChoiceFieldPartValue)fieldVal).getChoice());
    }

    /**
     * Returns the Image at the given choice index.
     * @return the Image at the given choice index.
     * @see #setChoices(double[],String[],Image[])
     * @see #setChoices(double[],Image[])
     * 
     */
    public synchronized Image getImageAt(int choice) {
	return images[choice];
    }

    /**
     * Returns the Image of the currently selected choice.
     * @return An Image object
     * @see #setChoice
     * @see #setChoices(double[],String[],Image[])
     * @see #setChoices(double[],Image[])
     * 
     */
    public synchronized Image getChoiceImage() {
	return images[choiceIndex];
    }

    public boolean getHasFieldEditorControl() {
	return hasEditorControl;
    }

    public synchronized void setHasFieldEditorControl(boolean has) {
	hasEditorControl = has;
    }

    /**
     * Returns the editor control for this field part, created on
     * first use, or null if this part has no editor control.
     * @return the object used to edit this instance.
     * 
     */
    public synchronized NdFieldEditorControl getFieldEditorControl() {
	ChoiceFieldEditor result = null;
	if (hasEditorControl) {
	    // Created on first request and reused afterwards.
	    if (editorControl == null) {
		editorControl = new ChoiceFieldEditor(this);
	    }
	    result = editorControl;
	}
	return (NdFieldEditorControl)result;
    }

    /**
     * Returns the component implementing the user interface of this part.
     * @return the UI implementation component.
     * 
     */
    public synchronized Component getUIImplementation() {
	return fieldPartProxy.getUIImplementation();
    }

    private void initDefaults() {
	// Starts with no choice selected and with an editor control enabled.
	choiceIndex = NO_INDEX;
	setInputEnabled(true);
	fieldPartProxy = new NdFieldPartProxy(this,this);
	hasEditorControl = true;
    }

}
