/*
 * Builds a composite AWT field from an ordered row of field parts in a parts panel, with a control
 * panel to its right that can hold an editor-control button and a confirmer control. Each attached
 * part gets a PartState in partStates holding its last confirmed value and a changed flag. Part
 * edits mark the field unconfirmed; tryConfirmEntry validates and snapshots the current part
 * values, while cancelEntry writes the snapshots back, and each then dispatches a confirmable
 * event to listeners. Object and string values are built from the part values through the
 * overridable createFieldValue and createFieldPartValues. Editor-button visibility and enablement
 * follow the default editor control, the count of parts that have editor controls, the focused
 * part and the always-hidden flag.
 */
package COM.zenvenix.ui.fields;

import COM.zenvenix.ui.containers.NdBorderPanel;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.text.ParseException;

/**
 * An implementation of NdField.
 */

public abstract class NdFieldImpl extends NdBorderPanel
	implements NdField
{
    public static final String VERSION_ID = "$Revision: 1.26.2.9 $" ;

    /**
     * Sits in column 0 of this field's grid with weightx 1, so it takes all extra width; it also
     * serves as the reference component for the control panel's height.
     */
    private FieldPartsPanel	fieldPartsPanel;
    /**
     * Sits in column 1 with weightx 0, so its width is its preferred width, set by the slots it
     * currently holds.
     */
    private ControlPanel controlPanel;

    /**
     * Told through processConfirmableChanged after every change to the confirmed state; when it is
     * also an NdConfirmerControl, its UI is placed in the control panel's confirmer slot.
     */
    private NdConfirmer confirmer;

    /**
     * Maps NdFieldPart's to PartState's.
     */
    private FieldPartMap partStates;

    /**
     * True only while setPartValues or cancelValues write values into parts, so that
     * fieldPartValueChanged ignores the change callbacks those writes may trigger.
     */
    private boolean			applyingValue;
    /**
     * Set by part edits and setPartValues, cleared by confirmValues, cancelValues and
     * setConfirmedValues; isConfirmed returns its negation.
     */
    private boolean			hasUnconfirmedChanges;

    /**
     * The part that last gained focus; it is null after a focus loss or after that part is
     * detached. It selects whose editor control getFieldEditorControl returns and whether the
     * editor button is enabled.
     */
    private NdFieldPart	focusFieldPart;

    /**
     * -1 has two roles: as an index it means append at the end in addPart, and as a preferredSize
     * width or height it means unset, to be taken from the layout default.
     */
    static final int NO_INDEX = -1;

    /**
     * Null means the layout default is used; a width or height equal to NO_INDEX is filled in from
     * the default by getPreferredSize.
     */
    private Dimension preferredSize;

    /**
     * processEvent handles NdConfirmableEvent when this flag is set or when a listener is
     * registered.
     */
    private boolean confirmableEventsEnabled;

    /**
     * The listeners for events describing a user's
     * interaction with this field in the role of NdConfirmable.
     */
    private NdConfirmableListener confirmableListener;

    /**
     * The number of field parts that have field editor controls.
     */
    private int fieldEditorControlPartCount;

    /**
     * The user can activate an editor control via an editor control
     * button.
     */
    private boolean		partEditorControlsEnabled;

    /**
     * When non-null, the editor button is shown and enabled whatever the parts report, and
     * getFieldEditorControl falls back to it when the focused part offers no control.
     */
    private NdFieldEditorControl defaultEditorControl;

    /**
     * Indicates if the editor control button is forced to be hidden.
     */
    private boolean editorControlButtonAlwaysHidden;

    /**
     * Recorded by subclasses through setLastCreateValueException; getObjectValue and
     * getStringValue turn it into the message of the NdUnconfirmedValueException they throw.
     */
    private Exception lastCreateValueException;

    /**
     * Maintains the control slots that are the children of the ControlPanel.
     */
    static class ControlPanel extends Panel
	implements NdFieldControlParent
    {
	/*
	 * Value must be no less than FIRST_SLOT and no greater than
	 * LAST_SLOT.
	 */

	private static final int EDITOR_BUTTON_SLOT = 0;

	private static final int FIRST_SLOT = 0;

	private static final int MIDDLE_SLOT = 1;

	/**
	 * Slot constants double as child component indexes, because the constructor adds the slot
	 * panels in order at gridx 0, 1 and 2; getComponent(CONFIRMER_SLOT) therefore returns the
	 * confirmer slot panel.
	 */
	private static final int CONFIRMER_SLOT = 2;

	private static final int LAST_SLOT = 2;

	/**
	 * Passed to the FieldEditorButton when it is created.
	 */
	private NdField field;
	/**
	 * Its preferred height fixes getPreferredControlHeight and is also passed to the editor
	 * button.
	 */
	private Component fieldComponent;

	/**
	 * The members of this array are the NdFieldControlChild's that are
	 * the children of the ControlPanel.
	 */
	private NdFieldControlChild[] controlChildren;

	/**
	 * The control currently in the confirmer slot; its control parent is set to this panel while
	 * it is placed and reset to null when it is replaced.
	 */
	private NdConfirmerControl confirmerControl;

	/**
	 * Created only on the first request to make it visible; while it is null, the button getters
	 * return false and the setters do nothing.
	 */
	private FieldEditorButton editorControlButton;

	/**
	 * The insets for each component within the control panel.
	 */
	static final Insets CELL_INSETS = new Insets(0, 1, 0, 0);

	/**
	 * Does nothing when the button has never been created.
	 */
	public synchronized void deactivateFieldEditorControl
	    () {
	    if (editorControlButton != null) {
		editorControlButton.deactivateFieldEditorControl();
	    }
	}

	/**
	 * Synchronizes background with children.
	 */
	public synchronized void setBackground 
	    (Color color) {

	    // Only direct children, the slot panels and the filler, receive the colour here; the
	    // controls inside the slots are not touched by this loop.
	    super.setBackground(color);

	    Component[] children = getComponents();
	    for (Component child: children) {
		child.setBackground(color);
	    }   
	}

	/**
	 * Calls made before the button exists are dropped, so the caller must set the enabled state
	 * again after creating it, as showEditorControlButton does.
	 */
	public synchronized void setFieldEditorControlButtonEnabled
	    (boolean value) {
	    if (editorControlButton != null) {
		editorControlButton.setEnabled(value);
	    }
	}

	/**
	 * Reports false when the button has never been created.
	 */
	public synchronized boolean isFieldEditorControlButtonEnabled
	    () {

	    boolean enabled = false;
	    if (editorControlButton != null) {
		enabled = editorControlButton.isEnabled();
	    }

	    return enabled;
	}

	/**
	 * Replaces the whole content of the confirmer slot: the slot is emptied, the old control is
	 * detached, and the new control, if any, is parented to this panel and added so it fills the
	 * slot. Passing null leaves the slot empty.
	 */
	public synchronized void setConfirmerControl
	    (NdConfirmerControl control) {

	    controlChildren[CONFIRMER_SLOT] = control;

	    // The cast holds because the constructor puts a Panel at every slot index.
	    Container slot = (Container) getComponent(CONFIRMER_SLOT);
	    slot.removeAll();

	    // The old control is detached before the field is overwritten, because afterwards there
	    // would be no reference left to reach it.
	    if (confirmerControl != null) {
		confirmerControl.setControlParent(null);
	    }

	    confirmerControl = control;

	    if (confirmerControl != null) {
		confirmerControl.setControlParent(this);
		GridBagConstraints constraints =
		    new GridBagConstraints();

		constraints.ipadx = 0;
		constraints.ipady = 0;
		// CELL_INSETS is a shared static, mutable Insets, so each constraints object gets its own
		// clone.
		constraints.insets = (Insets) CELL_INSETS.clone();
		constraints.gridx = 0;
		constraints.gridwidth = 1;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;

		slot.add(confirmerControl.getUIImplementation(),
			 constraints);
	    }
	}

	/**
	 * The button is created only when value is true, so hiding before the first show creates
	 * nothing. A new button starts disabled and is added to the editor slot; its enabled state is
	 * then set by the outer field.
	 */
	public synchronized void setFieldEditorControlButtonVisible
	    (boolean value) {

	    if (editorControlButton == null && value) {
		editorControlButton = new FieldEditorButton
		    (field, fieldComponent);
		editorControlButton.setEnabled(false);
		controlChildren[EDITOR_BUTTON_SLOT] =
		    editorControlButton;

		editorControlButton.setControlParent(this);

		Container slot = (Container) getComponent
		    (EDITOR_BUTTON_SLOT);
		GridBagConstraints constraints =
		    new GridBagConstraints();

		constraints.ipadx = 0;
		constraints.ipady = 0;
		constraints.insets = (Insets) CELL_INSETS.clone();
		constraints.gridx = 0;
		constraints.gridwidth = 1;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;

		slot.add(editorControlButton, constraints);
	    }

	    // This runs after creation as well, so the newly created button is explicitly made
	    // visible.
	    if (editorControlButton != null) {
		editorControlButton.setVisible(value);
	    }
	}

	/**
	 * The reference component's preferred height minus this panel's top and bottom insets; for
	 * example, height 24 with insets 2 and 2 gives 20.
	 */
	public int getPreferredControlHeight
	    () {

	    int height = fieldComponent.getPreferredSize().height;
	    Insets insets = getInsets();
	    height -= (insets.bottom + insets.top);

	    return height;
	}

	/**
	 * Adds three slot panels at gridx 0, 1 and 2 with weightx 0, then a filler with REMAINDER
	 * width and weightx 1 that absorbs any extra width, so the slots stay packed to the left.
	 */
	public ControlPanel
	    (NdField field, Component fieldComponent) {

	    this.field = field;
	    this.fieldComponent = fieldComponent;
	    // One entry per slot; CONFIRMER_SLOT + 1 gives 3.
	    controlChildren = new NdFieldControlChild[CONFIRMER_SLOT + 1];

	    setLayout(new GridBagLayout());

	    // Editor control button slot...
	    Container container = new Panel();
	    container.setLayout(new GridBagLayout());
 
	    GridBagConstraints constraints = new GridBagConstraints();

	    constraints.ipadx = 0;
	    constraints.ipady = 0;
	    constraints.insets = new Insets(0, 0, 0, 0);
	    constraints.gridx = 0;
	    constraints.gridwidth = 1;
	    constraints.fill = GridBagConstraints.BOTH;
	    constraints.anchor = GridBagConstraints.WEST;
	    constraints.weightx = 0.0;
	    constraints.weighty = 1.0;
	
	    add(container, constraints);

	    // Middle slot and confirmer slot...

	    container = new Panel();
	    container.setLayout(new GridBagLayout());

	    // Reusing the constraints object after add is allowed because GridBagLayout copies the
	    // constraints when a component is added.
	    constraints.gridx = 1;	    
	    add(container, constraints);
	    
	    container = new Panel();
	    container.setLayout(new GridBagLayout());
	    
	    constraints.gridx = 2;		
	    add(container, constraints);

	    // The filler is the fourth child, after all the slot indexes, so the slot constants still
	    // match component indexes.
	    container = new Panel();
	    container.setLayout(new GridBagLayout());

	    // Expand the container to fill the remaining space...
	    constraints = new GridBagConstraints();
	    constraints.ipadx = 0;
	    constraints.ipady = 0;
	    constraints.insets = new Insets(0, 0, 0, 0);
	    constraints.gridx = GridBagConstraints.RELATIVE;
	    constraints.gridwidth = GridBagConstraints.REMAINDER;
	    constraints.weightx = 1.0;
	    constraints.weighty = 1.0;
	    constraints.fill = GridBagConstraints.BOTH;

	    add(container, constraints);
	}

	/**
	 * Reports false when the button has never been created.
	 */
	public synchronized boolean isFieldEditorControlButtonVisible
	    () {

	    boolean visible = false;

	    if (editorControlButton != null) {
		visible = editorControlButton.isVisible();
	    }

	    return visible;
	}

    }

    /**
     * Maintains the NdFieldPart's that are the
     * children of the FieldPartsPanel.
     */
    static class FieldPartsPanel extends NdBorderPanel {

	/**
	 * Kept in the same order as the part components: parts take component indexes 0 to n-1 and the
	 * filler stays last at index n.
	 */
	private FieldPartVector parts = new FieldPartVector();

	/**
	 * Each part keeps its natural size with no weight, anchored west, so parts pack to the left
	 * while the filler takes any extra width.
	 */
	public synchronized GridBagConstraints createPartConstraints
	    () {

	    GridBagConstraints constraints =
		new GridBagConstraints();

	    constraints.ipadx = 0;
	    constraints.ipady = 0;
	    constraints.insets = new Insets(0, 0, 0, 0);
	    // Relative columns follow the child order, so a part takes the column of its position.
	    constraints.gridx = GridBagConstraints.RELATIVE;
	    constraints.gridwidth = 1;
	    constraints.anchor = GridBagConstraints.WEST;
	    constraints.weightx = 0.0;
	    constraints.fill = GridBagConstraints.NONE;

	    return constraints;
	}

	/**
	 * The part argument is not consulted; the whole panel is laid out again and its tree validated
	 * so that a changed part size takes effect.
	 */
	public synchronized void revalidatePart
	    (NdFieldPart part) {

	    doLayout();
	    validateTree();
	}

	/**
	 * Synchronizes background with filler.
	 */
	public synchronized void setBackground 
	    (Color color) {

	    super.setBackground(color);

	    // The last child is the filler, because parts are only ever inserted at indexes below the
	    // part count.
	    int i = getComponentCount() - 1;
	    if (i >= 0) {
		getComponent(i).setBackground(color);
	    }
	}

	/**
	 * Appending at index getPartCount() puts the part just before the filler.
	 */
	public synchronized void addPart
	    (NdFieldPart part) {

	    int i = getPartCount();
	    addPart(part, createPartConstraints(), i);
	}

	public synchronized void addPart
	    (NdFieldPart part, int index) {

	    addPart(part, createPartConstraints(), index);
	}

	public synchronized void addPart
	    (NdFieldPart part, Object constraints) {

	    int index = getPartCount();
	    addPart(part, constraints, index);
	}

	public synchronized void addPart
	    (NdFieldPart part, Object constraints, int index) {

	    // NO_INDEX lets callers ask for an append without first reading the count.
	    if (NO_INDEX == index) {
		index = getPartCount();
	    }

	    // The vector and the component list get the same index, which keeps part order and column
	    // order the same.
	    parts.insertPartAt(part, index);
	    add(part.getUIImplementation(), constraints, index);
	}

	public synchronized NdFieldPart[] getParts
	    () {

	    // A fresh array each call, so callers can change it without touching the panel's list.
	    NdFieldPart[] range = new NdFieldPart[getPartCount()];
	    parts.copyPartsInto(range);

	    return range;
	}

	public FieldPartsPanel() {

	    // The constructor adds the filler first; as addPart inserts at indexes up to the part
	    // count, every part lands ahead of it.
	    super(0);

	    setLayout(new GridBagLayout());

	    /*
	     * Expand filler to fill the remaining space.
	     */
	    
	    Container container = new Panel();
	    container.setLayout(new GridBagLayout());

	    GridBagConstraints constraints =
		createPartConstraints();

	    // These settings override the part defaults so the filler ends the row and takes the
	    // remaining width and height.
	    constraints.gridx = GridBagConstraints.RELATIVE;
	    constraints.gridwidth = GridBagConstraints.REMAINDER;
	    constraints.weightx = 1.0;
	    constraints.weighty = 1.0;
	    constraints.fill = GridBagConstraints.BOTH;

	    add(container, constraints);
	}

	public synchronized NdFieldPart getPart
	    (int index) {

	    return parts.partAt(index);
	}

	public synchronized int getPartCount
	    () {

	    return parts.size();
	}

	/**
	 * Resolves the index to a part and then removes it by identity from both the vector and the
	 * component list.
	 */
	public synchronized void removePart
	    (int index) {

	    removePart(getPart(index));
	}

	public synchronized void removePart
	    (NdFieldPart part) {

	    parts.removePart(part);
	    remove(part.getUIImplementation());
	}

    } 

    // References to wrapper --------------------------------------------
    
    /**
     * Does NOT send event.
     */
    public synchronized void removeNdConfirmableListener
	(NdConfirmableListener listener) {

	// The multicaster returns the new listener chain, which replaces the field under the same lock
	// that addNdConfirmableListener uses.
	confirmableListener = ConfirmableListenerMulticaster.remove
	    (confirmableListener, listener);
    }

    /**
     * For a ParseException, the text is the unconfirmed string from the error offset on, plus the
     * exception message on a new line when it is non-empty; for example, "12:7x" with offset 4
     * gives "Parse error at: x". Other exceptions use toString, and an empty string is returned
     * when none was recorded.
     */
    protected String getLastCreateValueExceptionMessage
	() {

	String string = null;

	Exception exception = getLastCreateValueException();
	if (exception != null) {
	    StringBuffer buffer = new StringBuffer();

	    if (exception instanceof ParseException) {
		ParseException parseException = (ParseException)
		    exception;

		int index = parseException.getErrorOffset();
		// The offset is applied to the concatenated unconfirmed part values, so it refers to that
		// string.
		String unparsedString = getUnconfirmedStringValue().substring
		    (index);
		buffer.append("Parse error at: " + unparsedString);

		String message = parseException.getMessage();
		if (message.length() > 0) {
		    buffer.append("\n");
		    buffer.append(message);
		}
	    } else {
		buffer.append(exception.toString());
	    }

	    string = buffer.toString();
	} else {
	    string = new String("");
	}

	return string;
    }

    // Public------------------------------------------------------------
    // isConfirmed
    // --------------------------------------------------------

    public boolean isConfirmed() {

	return !hasUnconfirmedChanges;
    }

    // NdFieldImpl---------------------------------------------
    // computeControlPanelWidth
    // -------------------------------------------

    int computeControlPanelWidth() {

	// Starts from the panel's preferred width. When a confirmer control exists but is hidden, it
	// adds half the control height, rounded by Math.rint, plus the cell insets; for example,
	// height 21 gives rint(10.5) = 10 (rint rounds halves to even) plus 1 + 0, or 11 more.
	ControlPanel controlPanel = getControlPanel();

	int controlPanelWidth =
	    controlPanel.getPreferredSize().width;

	NdConfirmerControl confirmerControl =
	    getConfirmerControl();

	if (confirmerControl != null && 
	    !confirmerControl.getUIImplementation().isVisible()) {

	    controlPanelWidth += (int) Math.rint
		(controlPanel.getPreferredControlHeight() / 2.0) +
		ControlPanel.CELL_INSETS.left +
		ControlPanel.CELL_INSETS.right;
	}

	return controlPanelWidth;
    }

    // Public------------------------------------------------------------
    // processConfirmerChanged
    // ----------------------------------------------

    public synchronized void processConfirmerChanged(boolean removed) {

	// Only a confirmer that is a control takes up layout space, so only then is the field
	// validated again; the removed flag is not read.
	if (isConfirmerControl()) {
	    validate();
	}
    }

    // Private-----------------------------------------------------------
    // detachFieldPart
    // --------------------------------------------------------

    private void detachFieldPart(NdFieldPart part) {

	// Focus is cleared first so that the editor button's enabled state no longer refers to the
	// departing part.
	if (focusFieldPart == part) {
	    setFocusFieldPart(null);
	}

	if (part.getHasFieldEditorControl()) {
	    fieldEditorControlPartCount--;

	    // The button is hidden only when the last part with an editor control leaves and no
	    // default control would keep it visible.
	    if (fieldEditorControlPartCount == 0 &&
		defaultEditorControl == null) {

		hideEditorControlButton();
	    }
	}

	// The part's field reference is cleared only if the part had been attached, so a part this
	// field never attached is not reset.
	if (partStates.removeEntry(part) != null) {
	    part.setField(null);
	}
    }

    // addFieldPart------------------------------------------------------
    // addFieldPart
    // -----------------------------------------------------

    public synchronized void addFieldPart(NdFieldPart part) {

	// Attaching first creates the part's state and field link before its component enters the
	// panel, so callbacks from the part find an entry.
	attachFieldPart(part);
	fieldPartsPanel.addPart(part);
    }

    public synchronized void addFieldPart(NdFieldPart part, int index) {

	attachFieldPart(part);
	fieldPartsPanel.addPart(part, index);
    }

    public synchronized void addFieldPart
	(NdFieldPart part, Object constraints) {

	attachFieldPart(part);
	fieldPartsPanel.addPart(part, constraints);
    }

    // getStyle----------------------------------------------------------
    // createDefaultStyle
    // --------------------------------------------------

    static NdFieldStyle createDefaultStyle() {

	return new NdFieldStyle();
    }

    // addFieldPart------------------------------------------------------
    // addFieldPart
    // -----------------------------------------------------

    public synchronized void addFieldPart(NdFieldPart part, Object constraints, int index) {

	attachFieldPart(part);
	fieldPartsPanel.addPart(part, constraints, index);
    }

    // getStyle----------------------------------------------------------
    // getStyle
    // --------------------------------------------------------------

    public synchronized NdFieldStyle getStyle() {

	// Captures the field's own border settings and the parts panel's settings; the control panel
	// has no separate entry because setStyle gives it the field background.
	NdFieldStyle style = new NdFieldStyle();

	// Field style---------------------------------------------------
	style.setBackgroundColor(getBackground());
	style.setBorderStyle(getBorderStyle());
	style.setBorderThickness(getBorderThickness());
	style.setInnerMargin(getInnerMargin());
	style.setBorderColor(getBorderColor());

	// FieldPartPanel style------------------------------------------
	style.setFieldPartsPanelBgColor(fieldPartsPanel.getBackground());
	style.setFieldPartsPanelBorderStyle(fieldPartsPanel.getBorderStyle());

	style.setFieldPartsPanelBorderThickness
	    (fieldPartsPanel.getBorderThickness());

	style.setFieldPartsPanelInnerMargin(fieldPartsPanel.getInnerMargin());
	style.setFieldPartsPanelBorderColor(fieldPartsPanel.getBorderColor());

	return style;
    }

    // setStyle----------------------------------------------------------
    // setStyle
    // --------------------------------------------------------------

    public synchronized void setStyle(NdFieldStyle style) {

	// Applies the field's border settings, then the parts panel's, then the control panel
	// background, and lays out and repaints once at the end.
	setBackground(style.getBackgroundColor());
	setBorderStyle(style.getBorderStyle());
	setBorderThickness(style.getBorderThickness());
	setInnerMargin(style.getInnerMargin());
	setBorderColor(style.getBorderColor());

	// Field Parts panel---------------------------------------------
	fieldPartsPanel.setBackground
	    (style.getFieldPartsPanelBgColor());
	fieldPartsPanel.setBorderStyle
	    (style.getFieldPartsPanelBorderStyle());
	fieldPartsPanel.setBorderColor
	    (style.getFieldPartsPanelBorderColor());
	fieldPartsPanel.setBorderThickness
	    (style.getFieldPartsPanelBorderThickness());
	fieldPartsPanel.setInnerMargin
	    (style.getFieldPartsPanelInnerMargin());

	// Lays out the parts panel at once so that its new border and margin reposition the parts
	// before the parent lays out.
	fieldPartsPanel.doLayout();

	// Button panel--------------------------------------------------
	controlPanel.setBackground(style.getBackgroundColor());

	// Relayout runs with repaint-on-reshape off, and redraw then paints once.
	relayoutQuietly();
	redraw();
    }

    // Public------------------------------------------------------------
    // processFieldPartKeyEvent
    // ---------------------------------------------

    public void processFieldPartKeyEvent
	(NdFieldPart part, KeyEvent event) {

	// Acts only on unconsumed typed keys while the field is enabled and its confirmer is a
	// control: Enter confirms, Escape cancels, and Ctrl with a typed Z cancels. Consuming the
	// event keeps it from being handled again.
	if (event.isConsumed()) {
	    return;
	}

	// The lock covers only the checks; it is released before cancelEntry or tryConfirmEntry
	// dispatch events to listeners.
	synchronized (this) {
	    if (!isEnabled()) {
		return;
	    }

	    if (!isConfirmerControl()) {
		return;
	    }
	}

	switch (event.getID()) {
	case KeyEvent.KEY_TYPED:
	    
	    // KEY_TYPED events carry a character and no key code, so the character is mapped to a key
	    // code for the locale before the switch.
	    switch (NdTextComponent.mapCharToKeyCode
		    (event.getKeyChar(), getLocale())) {

	    case KeyEvent.VK_Z:
		
		if ((event.getModifiers() & KeyEvent.CTRL_MASK) != 0) {
		    event.consume();
		    cancelEntry();
		}
		break;
		
	    case KeyEvent.VK_ENTER:
		event.consume();
		tryConfirmEntry();
		break;
		
	    case KeyEvent.VK_ESCAPE:
		event.consume();
		cancelEntry();
		break;
		
	    default:
		break;
		
	    }
	    break;
	    
	default:
	    break;
	    
	}
    }

    // Private-----------------------------------------------------------
    // relayoutQuietly
    // ------------------------------------------------------

    private void relayoutQuietly() {

	// Turns repaint-on-reshape off while the parent lays out, then restores the saved value, so
	// the reshape does not repaint; callers then call redraw once.
	boolean saveRepaintFlag = getRepaintOnReshape();
	setRepaintOnReshape(false);
	layoutParent();
	setRepaintOnReshape(saveRepaintFlag);
    }

    // Public------------------------------------------------------------
    // setFieldEditorControlAvailable
    // ---------------------------------------------

    public void setFieldEditorControlAvailable
	(NdFieldPart part, boolean value) {

	// Unknown parts are ignored. The button's enabled state is not recomputed here; the new flag
	// takes effect at the next call to updateEditorControlButtonEnabled, such as on a focus
	// change.
	PartState fieldPartState = partStates.getEntry(part);
	if (fieldPartState != null) {
	    fieldPartState.fieldEditorControlAvailable = value;
	}
    }

    // setPreferredHeight------------------------------------------------
    // setPreferredHeight
    // ----------------------------------------------

    public synchronized void setPreferredHeight(int height) {

	// On a field with no size set, setPreferredHeight(30) stores (-1, 30), so getPreferredSize
	// uses the default width with height 30.
	if (preferredSize != null) {
	    preferredSize.height = height;
	} else {
	    preferredSize = new Dimension(NO_INDEX, height);
	}

	relayoutQuietly();
	redraw();
    }

    // setFieldEditorControlButtonAlwaysHidden---------------------------
    // setFieldEditorControlButtonAlwaysHidden
    // -----------------------

    public synchronized void
	setFieldEditorControlButtonAlwaysHidden
	(boolean alwaysHidden) {

	// Acts only when the value changes. Clearing the flag shows the button again only if
	// getHasFieldEditorControl says some editor control is available.
	if (editorControlButtonAlwaysHidden != alwaysHidden) {
	    editorControlButtonAlwaysHidden = alwaysHidden;

	    if (editorControlButtonAlwaysHidden) {
		hideEditorControlButton();
	    } else {
		if (getHasFieldEditorControl()) {
		    showEditorControlButton();
		}
	    }
	}
    }

    // Constructors------------------------------------------------------
    // <constructor>
    // --------------------------------------------------------

    /**
     * Constructs an NdFieldImpl.
     */
    protected NdFieldImpl() {

	super(6);

	// The child panels, the part-state map and the default style are all in place here, before any
	// part can be attached.
	initLayout();
    }

    // Public------------------------------------------------------------
    // getUnconfirmedObjectValue
    // ---------------------------------------------

    public synchronized Object getUnconfirmedObjectValue() {

	// Built from the parts' current values rather than the confirmed snapshots, and nothing is
	// confirmed as a side effect.
	return createFieldValue(getUnconfirmedPartValues());
    }

    // Protected---------------------------------------------------------
    // getLastConfirmedFieldPartValue
    // -----------------------------------------

    protected synchronized NdFieldPartValue getLastConfirmedFieldPartValue
	(NdFieldPart part) {

	// A clone is returned, so the caller cannot change the stored snapshot.
	return (NdFieldPartValue)
	    partStates.getEntry(part).value.clone();
    }

    // Protected---------------------------------------------------------
    // setUnconfirmedObjectValue
    // ------------------------------------------

    protected 
	synchronized void setUnconfirmedObjectValue
	(Object value) {

	// The new values go into the parts and every part is marked changed, leaving the field
	// unconfirmed, so cancelEntry would restore the previous confirmed values.
	NdFieldPartValue partValues[] = createFieldPartValues
	    (value);
	
	if (partValues == null) {
	    throw new NullPointerException
		("The implementation of " +
		 "NdFieldImpl.createFieldPartValues\n" +
		 "must be overridden so that it does not return null.");
	}

	setPartValues(partValues);

	if (confirmer != null) {
	    confirmer.processConfirmableChanged();
	}
    }

    // NdField ----------------------------------------------------------
    // getFieldPartEditorControlsEnabled
    // -------------------------------------------------

    public boolean getFieldPartEditorControlsEnabled() {

	return partEditorControlsEnabled;
    }

    // setFieldPartEditorControlsEnabled---------------------------------
    // setFieldPartEditorControlsEnabled
    // -------------------------------------------------

    public synchronized void setFieldPartEditorControlsEnabled
	(boolean enabled) {

	// Enabling shows the button only if at least one part has an editor control; disabling hides
	// it unless a default control keeps it. For example, enabling with no such parts changes only
	// the flag.
	if (partEditorControlsEnabled == enabled) {
	    return;
	}

	partEditorControlsEnabled = enabled;
	
	if (partEditorControlsEnabled &&
	    fieldEditorControlPartCount > 0) {
	    showEditorControlButton();
	} else if (!partEditorControlsEnabled &&
		   defaultEditorControl == null) {
	    hideEditorControlButton();
	}
	
    }

    // Public------------------------------------------------------------
    // getIsConfirmed
    // --------------------------------------------------

    public boolean getIsConfirmed() {

	return isConfirmed();
    }

    // Private-----------------------------------------------------------
    // attachFieldPart
    // ------------------------------------------------------

    private void attachFieldPart(NdFieldPart part) {

	// The part's current value becomes its confirmed snapshot, so a newly attached part does not
	// make the field unconfirmed.
	part.setField(this);

        PartState fieldPartState = new PartState();
	fieldPartState.value = part.getFieldPartValue();
	partStates.putEntry(part, fieldPartState);

	if (part.getHasFieldEditorControl()) {

	    fieldPartState.fieldEditorControlAvailable = true;

	    // showEditorControlButton does not read the part count, so incrementing it afterwards does
	    // not change the outcome.
	    if (partEditorControlsEnabled) {
		showEditorControlButton();
	    }

	    fieldEditorControlPartCount++;
	}
    }

    // addNdConfirmableListener------------------------------------------
    // addNdConfirmableListener
    // ---------------------------------------------

    public synchronized void addNdConfirmableListener
	(NdConfirmableListener listener) {

	confirmableListener =
	    ConfirmableListenerMulticaster.add(confirmableListener, listener);
    }

    // Private-----------------------------------------------------------
    // setConfirmedValues
    // -------------------------------------------------

    private void setConfirmedValues
	(NdFieldPartValue[] partValues) {

	// Writes the values into the parts, then stores a clone of each as that part's snapshot and
	// clears every changed flag and the field's unconfirmed flag. The array is indexed in part
	// order and must have at least as many entries as there are parts.
	setPartValues(partValues);

	NdFieldPart[] parts = getFieldParts();
	int n = parts.length;
	for (int i = 0; i < n; i++) {
	    PartState state = 
		partStates.getEntry(parts[i]);

	    state.value = (NdFieldPartValue)
		partValues[i].clone();
	    state.changed = false;
	}

	hasUnconfirmedChanges = false;
    }

    // Private-----------------------------------------------------------
    // getLastConfirmedValues
    // -------------------------------------------

    private NdFieldPartValue[] getLastConfirmedValues() {

	// One cloned snapshot per part, in part order, matching createFieldStringValue and
	// createFieldValue.
	NdFieldPart[] parts = getFieldParts();
	int n = parts.length;
	NdFieldPartValue[] partValues = new NdFieldPartValue[n];
	for (int i = 0; i < n; i++) {
	    partValues[i] = getLastConfirmedFieldPartValue(parts[i]);
	}

	return partValues;
    }

    // enableNdConfirmableEvents-----------------------------------------
    // enableNdConfirmableEvents
    // ---------------------------------------------

    protected synchronized void enableNdConfirmableEvents() {

	// enableEvents(0) turns on no AWT event mask; the flag alone is what processEvent checks.
	enableEvents(0);
	confirmableEventsEnabled = true;
    }

    // disableNdConfirmableEvents----------------------------------------
    // disableNdConfirmableEvents
    // --------------------------------------------

    protected synchronized void disableNdConfirmableEvents() {

	// A registered listener still receives events after this, because processEvent also accepts a
	// non-null listener.
	confirmableEventsEnabled = false;
    }

    // setFieldPartValues------------------------------------------------
    // setFieldPartValues
    // ---------------------------------------------

    protected void setFieldPartValues
	(NdFieldPartValue partValues[]) {

	// Makes the given values the confirmed state directly, without telling the confirmer or
	// posting a confirmable event.
	setConfirmedValues(partValues);
    }

    // Public------------------------------------------------------------
    // fieldPartValueChanged
    // --------------------------------------------

    public void fieldPartValueChanged(NdFieldPart part) {

	// Writes made by the field itself are ignored through applyingValue; otherwise the part and
	// the field are marked unconfirmed and the confirmer is told.
	synchronized (this) {
	    if (applyingValue) {
		return;
	    }
	
	    partStates.getEntry(part).changed = true;

	    hasUnconfirmedChanges = true;

	    if (confirmer != null) {
		confirmer.processConfirmableChanged();
	    }
	}
    }

    // Friend------------------------------------------------------------
    // getFieldPartsPanel
    // ---------------------------------------------

    FieldPartsPanel getFieldPartsPanel() {

	return fieldPartsPanel;
    }
    
    // tryConfirmEntry---------------------------------------------------

    public boolean tryConfirmEntry() {
	
	// Returns true at once when nothing is unconfirmed. The confirmed event, the ID that
	// processNdConfirmableEvent routes to confirmableConfirmed, is posted only when values were
	// actually confirmed. The method is not synchronized, so listeners run outside the field's
	// lock.
	boolean accepted = true;

	if (!isConfirmed()) {

	    accepted = confirmValues();

	    if (accepted) {
		postConfirmableEvent(2002);
	    }
	}

	return accepted;
    }

    // processInvalidEntry-----------------------------------------------
    // processInvalidEntry
    // ----------------------------------------------

    abstract public void processInvalidEntry();

    // Private-----------------------------------------------------------
    // confirmValues
    // ------------------------------------------------------

    private synchronized boolean confirmValues() {

	// Returns false when nothing is unconfirmed. On a failed check, processInvalidEntry gets one
	// chance to repair the entry before a second check; on success, each part's current value
	// becomes its snapshot, all flags are cleared and the confirmer is told.
	boolean accepted = false;

	if (!hasUnconfirmedChanges) {
	    return accepted;
	}
	
	accepted = checkValidity();

	if (!accepted) {
	    processInvalidEntry();

	    accepted = checkValidity();
	} 

	if (accepted) {

	    NdFieldPart parts[] = getFieldParts();
	    int n = parts.length;
	    
	    for (int i = 0; i < n; i++) {
		
		PartState fieldPartState =
		    partStates.getEntry(parts[i]);
		
		fieldPartState.value =
		    parts[i].getFieldPartValue();
		fieldPartState.changed = false;
	    }
	    
	    hasUnconfirmedChanges = false;
	    
	    if (confirmer != null) {
		confirmer.processConfirmableChanged();
	    }

	    accepted = true;
	}

	return accepted;
    }

    // setPreferredWidth-------------------------------------------------
    // setPreferredWidth
    // -----------------------------------------------

    public synchronized void setPreferredWidth(int width) {

	// Mirrors setPreferredHeight: a field with no size set gets (width, -1), so the height comes
	// from the default.
	if (preferredSize != null) {
	    preferredSize.width = width;
	} else {
	    preferredSize = new Dimension(width, NO_INDEX);
	}

	relayoutQuietly();
	redraw();
    }

    // Private-----------------------------------------------------------
    // showEditorControlButton
    // ---------------------------------------------

    private void showEditorControlButton() {

	// The always-hidden flag takes priority. The tree is validated only when visibility actually
	// changes; otherwise just the enabled state is refreshed.
	if (editorControlButtonAlwaysHidden) {
	    return;
	}

	if (controlPanel.isFieldEditorControlButtonVisible() == false) {
	    controlPanel.setFieldEditorControlButtonVisible(true);
	    updateEditorControlButtonEnabled();

	    // Validate tree because button is visible or invisible.
	    validate();
	} else {
	    updateEditorControlButtonEnabled();
	}

    }

    // getHasFieldEditorControl------------------------------------------
    // getHasFieldEditorControl
    // -------------------------------------------

    public synchronized boolean getHasFieldEditorControl() {

	// True when a default control exists, or when part controls are enabled and at least one
	// attached part has one.
	boolean enabled = false;

	if (defaultEditorControl != null ||
	    (partEditorControlsEnabled && 
	     fieldEditorControlPartCount > 0)) {

	    enabled = true;
	}

	return enabled;
    }

    // getFieldEditorControl---------------------------------------------
    // getFieldEditorControl
    // ---------------------------------------------

    public synchronized NdFieldEditorControl
	getFieldEditorControl() {

	// The focused part's control replaces the default when part controls are enabled and that
	// part's control is marked available. Whatever is chosen is bound to this field and has its
	// selection synchronized before it is returned; null comes back when neither applies.
	NdFieldEditorControl control = defaultEditorControl;

	if (partEditorControlsEnabled && focusFieldPart != null) {
	    PartState fieldPartState =
		partStates.getEntry(focusFieldPart);

	    if (fieldPartState.fieldEditorControlAvailable) {
		control = focusFieldPart.getFieldEditorControl();      
	    }
	}

	if (control != null) {
	    control.setField(this);
	    control.synchronizeSelection();
	}

	return control;
    }

    // Public------------------------------------------------------------
    // getDefaultFieldEditorControl
    // ------------------------------------------

    public NdFieldEditorControl getDefaultFieldEditorControl() {
	return defaultEditorControl;
    }

    // Private-----------------------------------------------------------
    // initLayout
    // ----------------------------------------------------------

    private void initLayout() {

	// Part editor controls start enabled, so a part with an editor control shows the button as
	// soon as it is attached.
	partEditorControlsEnabled = true;

	partStates = new FieldPartMap();

	setLayout(new GridBagLayout());

	fieldPartsPanel = new FieldPartsPanel();
	GridBagConstraints constraints =
	    new GridBagConstraints();

	constraints.ipadx = 0;
	constraints.ipady = 0;
	constraints.insets = new Insets(0, 0, 0, 0);
	constraints.gridx = 0;
	constraints.gridwidth = 1;
	constraints.fill = GridBagConstraints.BOTH;
	constraints.anchor = GridBagConstraints.WEST;
	constraints.weightx = 1.0;
	constraints.weighty = 1.0;

	add(fieldPartsPanel, constraints);

	// The parts panel is the reference component, so the control panel's height follows the parts
	// panel.
	controlPanel = new ControlPanel(this, fieldPartsPanel);

	constraints = new GridBagConstraints();
	constraints.ipadx = 0;
	constraints.ipady = 0;
	constraints.insets = new Insets(0, 0, 0, 0);
	constraints.gridx = 1;
	constraints.gridwidth = 1;
	constraints.fill = GridBagConstraints.BOTH;
	constraints.anchor = GridBagConstraints.WEST;
	constraints.weightx = 0.0;
	constraints.weighty = 1.0;

	add(controlPanel, constraints);

	// Key events are turned on for this component.
	enableEvents(AWTEvent.KEY_EVENT_MASK);

	// Must come after both panels exist, because setStyle writes to the parts panel and the
	// control panel.
	setStyle(createDefaultStyle());
    }

    // NdConfirmable-----------------------------------------------------
    // cancelEntry
    // ----------------------------------------------------

    public void cancelEntry() {

	// The cancel event, the ID routed to confirmableCanceled, is posted only when something was
	// actually rolled back.
	if (cancelValues()) {
	    postConfirmableEvent(2003);
	}
    }

    // Private-----------------------------------------------------------
    // cancelValues
    // -------------------------------------------------------

    private synchronized boolean cancelValues() {

	// Returns false when nothing is unconfirmed. Otherwise each part gets its snapshot back while
	// applyingValue suppresses the resulting change callbacks; then the flags are cleared and the
	// confirmer is told.
	boolean cancelled = false;

	if (!hasUnconfirmedChanges) {
	    return cancelled;
	}

	applyingValue = true;

	NdFieldPart[] parts = getFieldParts();

	int n = parts.length;

	for (int i = 0; i < n; i++) {

	    PartState fieldPartState =
		partStates.getEntry(parts[i]);

	    parts[i].setFieldPartValue
		(fieldPartState.value);

	    fieldPartState.changed = false;
	}

	applyingValue = false;
	hasUnconfirmedChanges = false;

	if (confirmer != null) {
	    confirmer.processConfirmableChanged();
	}

	cancelled = true;

	return cancelled;
    }

    // NdField-----------------------------------------------------------
    // getFieldPartCount
    // --------------------------------------------------

    public synchronized int getFieldPartCount() {

	return fieldPartsPanel.getPartCount();
    }

    // setDefaultFieldEditorControl--------------------------------------
    // setDefaultFieldEditorControl
    // -----------------------------------------

    public synchronized void setDefaultFieldEditorControl
	(NdFieldEditorControl control) {

	// Clearing the default hides the button only when no part control would keep it; for example,
	// null with part controls enabled and two such parts leaves it shown. Setting a control shows
	// the button.
	defaultEditorControl = control;

	if (defaultEditorControl == null &&
	    (!partEditorControlsEnabled ||
	     fieldEditorControlPartCount == 0)) {
	    hideEditorControlButton();
	} else if (defaultEditorControl != null) {
	    showEditorControlButton();
	}
    }

    // NdField-----------------------------------------------------------
    // isFieldEditorControlAvailable
    // -----------------------------------------

    public boolean isFieldEditorControlAvailable() {

	// Uses the same order of checks as updateEditorControlButtonEnabled: the default first, then
	// the focused part's availability flag.
	boolean enabled = false;

        if (defaultEditorControl != null) {
	    enabled = true;
	} else if (partEditorControlsEnabled && focusFieldPart != null) {
	    PartState fieldPartState =
		partStates.getEntry(focusFieldPart);

	    if (fieldPartState.fieldEditorControlAvailable) {
		enabled = true;
	    }
	}

	return enabled;

    }

    // Private-----------------------------------------------------------
    // hideEditorControlButton
    // ---------------------------------------------

    private void hideEditorControlButton() {

	// Validates only when the button was visible, since an absent or hidden button needs no layout
	// change.
	if (controlPanel.isFieldEditorControlButtonVisible()) {
	    controlPanel.setFieldEditorControlButtonVisible(false);

	    // Validate tree because button is visible or invisible.
	    validate();
	}
    }

    // NdField-----------------------------------------------------------
    // deactivateFieldEditorControl
    // -------------------------------------------

    public void deactivateFieldEditorControl() {

	synchronized (this) {
	    // The lock is held while the control panel deactivates the button's control.
	    controlPanel.deactivateFieldEditorControl();
	}
    }

    // Public------------------------------------------------------------
    // processFieldPartFocusEvent
    // --------------------------------------------

    public void processFieldPartFocusEvent
	(NdFieldPart part, FocusEvent event) {

	// AWT delivers a focus loss before the matching gain, so moving focus from one part to another
	// ends with the new part recorded.
	if (!isEnabled()) {
	    return;
	}

	switch (event.getID()) {
	case FocusEvent.FOCUS_GAINED:
	    setFocusFieldPart(part);
	    break;

	case FocusEvent.FOCUS_LOST:
	    setFocusFieldPart(null);
	    break;

	default:
	    break;
	}
    }

    // processEvent------------------------------------------------------

    protected void processEvent(AWTEvent event) {

	// Confirmable events never reach the superclass, and they are dropped when neither the flag
	// nor a listener is set; all other events go to the superclass as usual.
	if (event instanceof NdConfirmableEvent) {
	    if (confirmableEventsEnabled || confirmableListener != null) {
		processNdConfirmableEvent
		    ((NdConfirmableEvent) event);
	    }	
	} else {
	    super.processEvent(event);
	}
    }

    // isFieldEditorControlButtonAlwaysHidden----------------------------
    // isFieldEditorControlButtonAlwaysHidden
    // -------------------------------------

    public boolean
	isFieldEditorControlButtonAlwaysHidden() {
	return editorControlButtonAlwaysHidden;
    }

    // getConfirmer------------------------------------------------------
    // getConfirmer
    // -------------------------------------------------

    public NdConfirmer getConfirmer() {

	return confirmer;
    }

    // setConfirmer------------------------------------------------------
    // setConfirmer
    // ---------------------------------------------------

    public synchronized void setConfirmer
	(NdConfirmer newConfirmer) {

	// A control confirmer is first removed from the control panel slot, and the old confirmer
	// unregisters this field before the new one registers it. The new control is not placed in the
	// slot here; setConfirmerControl does that.
	if (isConfirmerControl()) {
	    controlPanel.setConfirmerControl(null);
	}

	if (confirmer != null) {
	    confirmer.removeConfirmable(this);
	}

	confirmer = newConfirmer;

	if (confirmer != null) {
	    confirmer.addConfirmable(this);
	}
    }

    // Private-----------------------------------------------------------
    // getLastConfirmedStringValue
    // --------------------------------------------

    private synchronized String getLastConfirmedStringValue() {

	// Built from clones of the snapshots, not from the parts' current values.
	return createFieldStringValue(getLastConfirmedValues());
    }

    // NdField-----------------------------------------------------------
    // getObjectValue
    // ------------------------------------------------

    public Object getObjectValue()
	throws NdUnconfirmedValueException {

	// Confirms pending edits first; it throws NdUnconfirmedValueException when confirmation fails
	// or the value comes out null, adding the recorded create-value message when there is one.
	Object object = null;

	boolean confirmed = tryConfirmEntry();

	if (confirmed) {
	    object = getLastConfirmedObjectValue();
	}

	if (!confirmed || object == null) {
	    if (getLastCreateValueException() != null) {
		String message = getLastCreateValueExceptionMessage();
		throw new NdUnconfirmedValueException(this,
						      message);
	    } else {
		throw new NdUnconfirmedValueException(this);
	    }
	}

	return object;
    }

    // createFieldValue--------------------------------------------------

    protected Object createFieldValue(NdFieldPartValue[] values) { 
	// By default the value is the concatenated string of the part values; subclasses override this
	// to return a typed object.
	return createFieldStringValue(values);
    }

    // Protected---------------------------------------------------------
    // getLastConfirmedObjectValue
    // -----------------------------------------

    protected synchronized Object getLastConfirmedObjectValue() {

	// Uses the snapshots, so pending edits are not included.
	return createFieldValue(getLastConfirmedValues());
    }

    // Protected---------------------------------------------------------
    // setObjectValue
    // ------------------------------------------------------

    protected synchronized void setObjectValue(Object fieldValue) {

	// The values become the confirmed state at once and the confirmer is told, but no confirmable
	// event is posted.
	NdFieldPartValue[] partValues = 
	    createFieldPartValues(fieldValue);
	
	if (partValues == null) {
	    throw new NullPointerException
		("The implementation of " + 
		 "NdFieldImpl.createFieldPartValues\n" +
		 "must be overridden so that it does not return null.");
	}

	setConfirmedValues(partValues);

	if (confirmer != null) {
	    confirmer.processConfirmableChanged();
	}
    }

    // NdField-----------------------------------------------------------
    // getStringValue
    // -----------------------------------------------

    public String getStringValue()
	throws NdUnconfirmedValueException {

	String string = null;

	// Same flow as getObjectValue, using the confirmed string value.
	boolean confirmed = tryConfirmEntry();

	if (confirmed) {
	    string = getLastConfirmedStringValue();
	}

	if (!confirmed || string == null) {

	    if (getLastCreateValueException() != null) {
		String message = getLastCreateValueExceptionMessage();
		throw new NdUnconfirmedValueException
		    (this, message);
	    } else {
		throw new NdUnconfirmedValueException(this);
	    }
	}

	return string;
    }

    // getFocusFieldPart-------------------------------------------------
    // getFocusFieldPart
    // -----------------------------------------

    public NdFieldPart getFocusFieldPart() {
	return focusFieldPart;
    }

    // Protected---------------------------------------------------------
    // setFocusFieldPart
    // -------------------------------------------

    protected synchronized void setFocusFieldPart
	(NdFieldPart part) {

	// The editor button's enabled state is refreshed at once, because it depends on the focused
	// part.
	focusFieldPart = part;

	updateEditorControlButtonEnabled();
    }

    // Public------------------------------------------------------------
    // getFieldPart
    // ------------------------------------------

    public synchronized NdFieldPart getFieldPart(int index) {

	return fieldPartsPanel.getPart(index);
    }

    // Protected---------------------------------------------------------
    // createFieldPartValues
    // --------------------------------------

    protected NdFieldPartValue[]
	createFieldPartValues(Object objectValue) {

	// The base version returns null, so setObjectValue and setUnconfirmedObjectValue throw
	// NullPointerException unless a subclass overrides this.
	return null;
    }

    // Private-----------------------------------------------------------
    // setPartValues
    // ------------------------------------------------

    private void setPartValues
	(NdFieldPartValue partValues[]) {

	// Writes values in part order, so an array shorter than the part count throws
	// ArrayIndexOutOfBoundsException. It leaves every part marked changed and the field
	// unconfirmed; setConfirmedValues clears those flags afterwards when the values are to count
	// as confirmed.
	NdFieldPart[] parts = getFieldParts();
	int n = parts.length;

	applyingValue = true;

	for (int i = 0; i < n; i++) {

	    parts[i].setFieldPartValue(partValues[i]);

	    PartState state =
		partStates.getEntry(parts[i]);
	    state.changed = true;
	}

	hasUnconfirmedChanges = true;
	applyingValue = false;
    }

    // Private-----------------------------------------------------------
    // getUnconfirmedPartValues
    // -------------------------------------------

    private NdFieldPartValue[] getUnconfirmedPartValues() {

	// Reads each part's current value in part order.
	NdFieldPart[] parts = getFieldParts();
	int n = parts.length;
	NdFieldPartValue[] partValues = new NdFieldPartValue[n];
	for (int i = 0; i < n; i++) {
	    partValues[i] = parts[i].getFieldPartValue();
	}
	return partValues;
    }

    // isConfirmerControl------------------------------------------------
    // isConfirmerControl
    // -----------------------------------------

    private boolean isConfirmerControl() {

	// True only for a non-null confirmer that is also an NdConfirmerControl, meaning its UI lives
	// in this field's control panel.
	boolean isControl = false;
	if (confirmer != null) {
	    if (confirmer instanceof NdConfirmerControl) {
		isControl = true;
	    }
	}

	return isControl;
    }

    // Friend------------------------------------------------------------
    // getControlPanel
    // -------------------------------------------

    ControlPanel getControlPanel() {

	return controlPanel;
    }

    // Protected---------------------------------------------------------
    // getLastCreateValueException
    // -----------------------------------

    protected Exception getLastCreateValueException() {

	return lastCreateValueException;
    }

    // Protected---------------------------------------------------------
    // setLastCreateValueException
    // -----------------------------------

    protected void setLastCreateValueException(Exception exception) {

	lastCreateValueException = exception;
    }

    // Public------------------------------------------------------------
    // fieldPartSizeChanged
    // -------------------------------------------

    public void fieldPartSizeChanged(NdFieldPart part) {

	synchronized (this) {
	    // The lock is held while the parts panel lays out again and validates.
	    fieldPartsPanel.revalidatePart(part);
	}
    }

    // postConfirmableEvent----------------------------------------------
    // postConfirmableEvent
    // ---------------------------------------------

    private void postConfirmableEvent
	(int type) {

	// dispatchEvent runs processEvent synchronously on the calling thread, so listeners have run
	// by the time this returns.
	dispatchEvent
	    (new NdConfirmableEvent
	     (this, type));
    }

    // Protected---------------------------------------------------------
    // processNdConfirmableEvent
    // --------------------------------------------

    protected void processNdConfirmableEvent
	(NdConfirmableEvent event) {

	// Only the confirmed and canceled IDs reach a listener method; other IDs are ignored, and
	// nothing happens without a listener.
	if (confirmableListener != null) {

	    switch (event.getID()) {

	    case 2002:
		confirmableListener.confirmableConfirmed(event);
		break;

	    case 2003:
		confirmableListener.confirmableCanceled(event);
		break;

	    default:
		break;
	    }
	}
    }

    // NdField-----------------------------------------------------------
    // getFieldParts
    // -------------------------------------------------

    public synchronized NdFieldPart[] getFieldParts() {

	// The parts panel returns a new array, so callers may change it freely.
	return fieldPartsPanel.getParts();
    }

    // Private-----------------------------------------------------------
    // layoutParent
    // ------------------------------------------------------

    private void layoutParent() {

	// Only the parent's doLayout is called; a field with no parent is not laid out here.
	Container parent = getParent();

	if (parent != null) {
	    parent.doLayout();
	}
    }

    /**
     * Used to implement tryConfirmEntry.
     */
    public abstract boolean checkValidity();

    public synchronized void removeAllFieldParts() {

	// Walks from the last index down, so each removal does not shift the indexes still to be
	// visited.
	for (int i = getFieldPartCount() - 1 ; i >= 0 ; i--)
	    removeFieldPart(getFieldPart(i));
    }

    // --------------------------------------------
    // getConfirmerControl
    // -------------------------------------------

    public 
	synchronized NdConfirmerControl getConfirmerControl() {

	// Null when there is no confirmer or it is not a control.
	NdConfirmerControl control = null;

	if (isConfirmerControl()) {
	    control = (NdConfirmerControl) confirmer;
	}

	return control;
    }

    // --------------------------------------------
    // setConfirmerControl
    // -------------------------------------------

    public synchronized void setConfirmerControl
	(NdConfirmerControl control) {

	// setConfirmer first clears any old control from the slot and registers the new confirmer;
	// only then does the control panel place the new control's UI.
	setConfirmer(control);
	controlPanel.setConfirmerControl(control);

	relayoutQuietly();
	redraw();
    }

    // setPreferredSize--------------------------------------------------
    // setPreferredSize
    // ---------------------------------------------

    public synchronized void setPreferredSize(Dimension size) {

	// A copy is stored so later changes to the caller's Dimension have no effect; null returns to
	// the layout default.
	if (size != null) {
	    preferredSize = new Dimension(size);
	} else {
	    preferredSize = size;
	}

	relayoutQuietly();
	redraw();
    }

    // getPreferredSize--------------------------------------------------
    // getPreferredSize
    // ---------------------------------------------

    public synchronized Dimension getPreferredSize() {

	// Returns a new Dimension, with unset parts taken from the default; for example, a stored (-1,
	// 30) with a default of (120, 22) gives (120, 30).
	Dimension size = null;

	if (preferredSize != null) {

	    // Do not simply return this variable as it might be
	    // reset by the method in the case of the
	    // NO_INDEX setting.
	    size = new Dimension(preferredSize);

	    // If preferred size is not fully set then initialize
	    // unset elements to default.
	    if (preferredSize.width == NO_INDEX ||
		preferredSize.height == NO_INDEX) {

		Dimension defaultSize = getDefaultPreferredSize();

		if (preferredSize.width == NO_INDEX) {
		    size.width = defaultSize.width;
		}

		if (preferredSize.height == NO_INDEX) {
		    size.height = defaultSize.height;
		}
	    }

	} else {
	    size = getDefaultPreferredSize();
	}
	
	return size;
    }

    // Public------------------------------------------------------------
    // getDefaultPreferredSize
    // ---------------------------------------------

    public 
	synchronized Dimension getDefaultPreferredSize() {

	// The superclass's layout-based size, which ignores any size set through the setters.
	return super.getPreferredSize();
    }

    // NdFieldImpl-------------------------------------------------------
    // updateEditorControlButtonEnabled
    // --------------------------------------

    private void updateEditorControlButtonEnabled() {

	// The default control enables the button; otherwise the focused part's availability flag
	// decides, provided part controls are enabled; in every other case the button is disabled.
	if (defaultEditorControl != null) {

	    controlPanel.setFieldEditorControlButtonEnabled(true);

	} else if (partEditorControlsEnabled && focusFieldPart != null) {

	    PartState fieldPartState =
		partStates.getEntry(focusFieldPart);

	    if (fieldPartState.fieldEditorControlAvailable) {

		controlPanel.setFieldEditorControlButtonEnabled
		    (true);

	    } else {

		controlPanel.setFieldEditorControlButtonEnabled
		    (false);

	    }

	} else {

	    controlPanel.setFieldEditorControlButtonEnabled
		(false);

	}

    }

    // NdField-----------------------------------------------------------
    // createFieldStringValue
    // --------------------------------------

    public static String createFieldStringValue
	(NdFieldPartValue[] partValues) {

	// Joins each value's toString with no separator; for example, "12", ":" and "30" give "12:30",
	// and an empty array gives "".
	StringBuffer buffer = new StringBuffer();

	for (NdFieldPartValue partValue: partValues) {
	    buffer.append(partValue.toString());
	}

        return buffer.toString();
    }

    // NdFieldImpl-------------------------------------------------------
    // getUnconfirmedStringValue
    // ----------------------------------------

    public synchronized String getUnconfirmedStringValue() {

	// Reflects pending edits, not the confirmed snapshots.
	return createFieldStringValue
	    (getUnconfirmedPartValues());
    }

    // removeFieldPart()-------------------------------------------------
    // removeFieldPart(NdFieldPart)
    // ----------------------------------------

    public synchronized void removeFieldPart(NdFieldPart part) {

	// The component leaves the panel first; detaching then clears focus, adjusts the editor-part
	// count and drops the part's state.
	fieldPartsPanel.removePart(part);
	detachFieldPart(part);
    }

    public synchronized void removeFieldPart(int index) {

	// Resolves the index through the parts panel, then removes by identity.
	NdFieldPart part = getFieldPart(index);
	removeFieldPart(part);
    }

}
