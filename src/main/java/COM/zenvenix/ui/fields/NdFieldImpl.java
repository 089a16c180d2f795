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
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.text.ParseException;

/**
 * Base for fields made of parts (column 0) and a control panel (column 1). For each part it keeps
 * the last confirmed value and a changed flag. unconfirmed is true from the first part change
 * until a confirm or cancel. Subclasses supply validation, repair and value conversion.
 */
public abstract class NdFieldImpl 
  extends NdBorderPanel
  implements NdField 
{ 
  public static final String VERSION_ID = 
    "$Revision: 1.26.2.9 $";
  
  //  Panel parts
  private FieldPartsPanel  fieldPartsPanel;
  private ControlPanel     controlPanel;
  private NdConfirmer      confirmer;
  /**
   * True while values are written internally, so fieldPartValueChanged ignores those writes.
   */
  private boolean          updatingValues;
  private boolean          unconfirmed;
  
  /**
   * One PartState per attached part, added in attachPart and removed in detachPart.
   */
  private FieldPartMap     partStates;
  //  Current Focus Field Part
  private NdFieldPart      focusPart;
  static final int NONE = -1; 

  /**
   * Null or -1 on an axis means that axis comes from getDefaultPreferredSize.
   */
  private Dimension preferredSize;
  
  private boolean                 confirmableEventsEnabled;
  //  Confirmable listener for Dispatch Confirmable Entry Events.
  private NdConfirmableListener   confirmableListener;

  /**
   * Parts that reported an editor control when attached. This decides whether the button can be
   * hidden.
   */
  private int      editorControlPartCount;
  private boolean  fieldPartEditorControlsEnabled;
  private NdFieldEditorControl       defaultEditorControl;
  private boolean  editorControlButtonAlwaysHidden;  
  private java.lang.Exception lastCreateValueException;


  /**
   * Sets up state before the panels exist. setStyle runs last because it styles both panels.
   */
  private void initLayout() 
  {
    fieldPartEditorControlsEnabled = true;
    partStates = new FieldPartMap();
    setLayout(new GridBagLayout());     
    //  Create the Parts Panel
    fieldPartsPanel = new FieldPartsPanel();
    //  No Parts Exist before a component is added.  
    {
      //  Parts Panel resides in first column.
      GridBagConstraints gc = new GridBagConstraints();
      // The parts panel goes in column 0 with weightx 1, so it takes any extra width.
      gc.ipadx = 0;
      gc.ipady = 0;
      gc.insets = new Insets(0,0,0,0);
      gc.gridx = 0;
      gc.gridwidth = 1;
      gc.fill = GridBagConstraints.BOTH ;
      gc.anchor = GridBagConstraints.WEST;
      gc.weightx = 1; 
      gc.weighty = 1;
    
      add(fieldPartsPanel, gc);
    }
    {
      //  Create Control Panel...
      controlPanel = new ControlPanel(this, fieldPartsPanel);
      //  The Control Panel resides in the second column 
      GridBagConstraints gc = new GridBagConstraints();
      gc.ipadx = 0;
      gc.ipady = 0;
      gc.insets = new Insets(0,0,0,0);
      gc.gridx = 1;
      gc.gridwidth = 1;
      gc.fill = GridBagConstraints.BOTH;
      gc.anchor = GridBagConstraints.WEST;
      // The control panel has weightx 0, so it keeps its preferred width in column 1.
      gc.weightx = 0;
      gc.weighty = 1;
      add(controlPanel, gc);
    }
    // Key events are enabled for this field.
    enableEvents(AWTEvent.KEY_EVENT_MASK);
    //  Only the parts take keys: a focus gained by the field or by
    //  the sheet of its parts panel (its only child yet) is passed on.
    FocusPasser passer = new FocusPasser();
    addFocusListener(passer);
    fieldPartsPanel.getComponent(0).addFocusListener(passer);
    setStyle(createDefaultStyle());
  }

  private void layoutParent() 
  {
    Container p = getParent();
    if (p != null) p.doLayout(); 
  }

  /**
   * Lays out the parent without repainting on each reshape, then restores the previous setting.
   * Callers follow with redraw.
   */
  private void layoutWithoutRepaint() 
  {
    boolean oldValue = getRepaintOnReshape();
    setRepaintOnReshape(false);
    layoutParent();
    setRepaintOnReshape(oldValue);
  }

  /**
   * The default control always enables the button. Otherwise the focused part decides, and only
   * while part controls are enabled.
   */
  private void updateEditorControlButton() 
  {
    if (defaultEditorControl != null) {
      controlPanel.setFieldEditorControlButtonEnabled(true);
    } else {
      if ((!fieldPartEditorControlsEnabled) || (focusPart == null)) {
        controlPanel.setFieldEditorControlButtonEnabled(false);
      } else {
        //  Retrieve the current Structure which maps 
        //  the Field Part Enabled state associated with the
        //  Focus Part.
        PartState e = partStates.getEntry(focusPart);
        // focusPart must have a state entry, that is, it must still be attached.
        if (e.fieldEditorControlAvailable) {
          controlPanel.setFieldEditorControlButtonEnabled(true);
        } else {
          controlPanel.setFieldEditorControlButtonEnabled(false);
        }
      }
    }
  }

  private void showEditorControlButton() 
  {
    // While always-hidden is set, the button is never shown, though hiding still works.
    if (editorControlButtonAlwaysHidden)
      return;
    // Revalidate only when visibility actually changes, because that changes the control panel's
    // width.
    if (!controlPanel.isFieldEditorControlButtonVisible()){
      controlPanel.setFieldEditorControlButtonVisible(true);
      updateEditorControlButton();
      validate();
    } else {
      updateEditorControlButton();
    }
  }

  private void hideEditorControlButton() 
  {
    if (controlPanel.isFieldEditorControlButtonVisible()){
      controlPanel.setFieldEditorControlButtonVisible(false);
      validate();
    }
  }

  /**
   * Records the part's current value as its last confirmed value. Parts with an editor control are
   * counted, and the button is shown only while part controls are enabled.
   */
  private void attachPart(NdFieldPart part) 
  {
    //  Set the Field of this Part to the reciever.
    part.setField(this);
    //  Create the new Part Value Structure
    //  which maps the Last Confirmed Value
    //  and Field Part Enabled State to 
    //  the Field Part that was Added.
    PartState e = new PartState();
    //  Retrive the Confirmed Value 
    //  from the Part.
    e.value = part.getFieldPartValue();
    //  Record the Part Value Structure.
    partStates.putEntry(part, e);
    //  Does the Part have an assoicated Field Editor Control ?
    if (part.getHasFieldEditorControl()){
      // A part with an editor control starts with that control available.
      // setFieldEditorControlAvailable can turn it off later.
      e.fieldEditorControlAvailable = true;
      //  Check to see if Part Field Editor Controls are 
      //  Enabled.  The default is TRUE, which means.  
      //  They should be.
      if (fieldPartEditorControlsEnabled) showEditorControlButton();
      //  Count the Parts with Editor Controls
      editorControlPartCount++;
    }
  }

  /**
   * Focus is cleared first so the editor button no longer reflects this part. The button is hidden
   * only when no counted part and no default control remain.
   */
  private void detachPart(NdFieldPart part) 
  {
    //  Does this part have the focus?
    if (focusPart == part) setFocusFieldPart(null);

    //  Does the Part have an assoicated Field Editor Control ?
    if (part.getHasFieldEditorControl()){
      //  Decrement the Part Editor Control Count
      editorControlPartCount--;
      if ((editorControlPartCount == 0) && (defaultEditorControl == null))
	hideEditorControlButton();
    }
    //  Remove the Part Value Mapping
    if (partStates.removeEntry(part) != null) part.setField(null);

  }

  private boolean hasConfirmerControl() 
  {
    boolean rval = false;
    if ((confirmer != null) && (confirmer instanceof NdConfirmerControl)) 
      rval = true;
    return(rval);
  }

  /**
   * Runs only while the field is unconfirmed. The entry gets one repair attempt through
   * processInvalidEntry and is then checked again. On success, every part's current value becomes
   * its last confirmed value. On failure, the field stays unconfirmed and the snapshots are left
   * alone.
   */
  private synchronized boolean confirmUnconfirmedValues() 
  {
    boolean rval = false;
    if (unconfirmed) {
      //  Check Validity of contents 
      rval = checkValidity();
      //  If values are not valid.  
      //  Then invoke Process Invalid Entry 
      //  so that the subclass can fix it.  
      if (!rval) 
      {
	//  Attempt to correct the invalid state,
	processInvalidEntry();
	//  And Check the validity again.
	rval = checkValidity();
      }
      
      //  If the Values are Valid
      //  Accept the Value as the Last 
      //  Confirmed Value.
      if(rval) {
	//  Save the confirmed values 
	//  as the last confirmed values.
	NdFieldPart[] parts = getFieldParts();
	for(int i=0, length =parts.length; i<length; i++) 
	{
	  // Assumes every part returned by getFieldParts has an entry, which attachPart guarantees for
	  // parts added through this class.
	  PartState e = partStates.getEntry(parts[i]);
	  e.value = parts[i].getFieldPartValue();
	  e.changed = false;
	}
        //Clear the Unconfirmed Flag
	unconfirmed = false;
        //  Notify Linked Confirmable 
        //  that the current state has changed.
        if( confirmer != null) confirmer.processConfirmableChanged();
      }
    }
    return(rval);
  }

  /**
   * Restores each part's last confirmed value. updatingValues is held while doing so, so the
   * parts' change callbacks do not mark the field unconfirmed again. Returns true only if there
   * was something to cancel.
   */
  private synchronized boolean cancelUnconfirmedValues() 
  {
    boolean rval = false;
    if (unconfirmed) {
      //  Restore the last confirmed values.
      updatingValues = true;
      NdFieldPart[] parts = getFieldParts();
      for(int i=0, length =parts.length; i<length; i++) {
	PartState e = partStates.getEntry(parts[i]);
	parts[i].setFieldPartValue(e.value);
	e.changed = false;
      }
      updatingValues = false;
      //  Clear the Unconfirmed Flag 
      //  so that the confirmed 
      //  value is reflected.
      unconfirmed = false;
      //  Notify Linked Confirmable 
      //  that the current state has changed.
      if( confirmer != null) confirmer.processConfirmableChanged();
      rval = true;
    } 
    return(rval);        
  }

  private void fireConfirmableEvent(int eventID) 
  {
    NdConfirmableEvent ce = new NdConfirmableEvent(this, eventID);
    dispatchEvent(ce);
  }

  /**
   * partValues is taken in getFieldParts order and must have at least as many entries as there are
   * parts. Every part is marked changed, whether or not its value differs.
   */
  private void setUnconfirmedPartValues(NdFieldPartValue[] partValues) 
  {
    NdFieldPart[] parts = getFieldParts();
    int partCount = parts.length;
    //  Update all values without firing.
    updatingValues = true;
    for(int i=0; i<partCount; i++) {
      parts[i].setFieldPartValue(partValues[i]);
      //  Mark the Part as Changed...
      PartState e = partStates.getEntry(parts[i]);
      e.changed = true;
    }
    unconfirmed = true;
    updatingValues = false;    
  }

  /**
   * Puts the values into the parts, then replaces the snapshots with clones, so later changes to
   * the caller's objects do not alter the confirmed state. The confirmer is not notified here.
   * setObjectValue does that.
   */
  private void setConfirmedPartValues(NdFieldPartValue[] partValues) 
  {
    //  Set Unconfirmed 
    setUnconfirmedPartValues(partValues);
    //  Accept the Confirmed Values.
    NdFieldPart[] parts = getFieldParts();
    for(int i=0, length =parts.length; i<length; i++) {
      PartState e = partStates.getEntry(parts[i]);
      // The stored snapshot is a clone of the caller's value object.
      e.value = (NdFieldPartValue)partValues[i].clone();
      e.changed = false;
    }
    unconfirmed = false;
  }

  private NdFieldPartValue[] getUnconfirmedPartValues() 
  {
    NdFieldPart[] parts = getFieldParts();
    int partCount = parts.length;
    NdFieldPartValue[] partValues = new NdFieldPartValue[partCount];
    for(int i=0; i<partCount; i++) {
        partValues[i] = parts[i].getFieldPartValue();
    }
    return(partValues);            
  }

  private NdFieldPartValue[] getConfirmedPartValues() 
  {
    NdFieldPart[] parts = getFieldParts();
    int partCount = parts.length;
    NdFieldPartValue[] partValues = new NdFieldPartValue[partCount];
    for(int i=0; i<partCount; i++) {
      partValues[i] = getLastConfirmedFieldPartValue(parts[i]);
    }
    return(partValues);            
  }

  private synchronized String  getConfirmedStringValue() 
  {
    return(createFieldStringValue(getConfirmedPartValues()));
  }


  static NdFieldStyle createDefaultStyle() 
  {
    return(new NdFieldStyle());
  }

  FieldPartsPanel
  getFieldPartsPanel()
  {
    return(fieldPartsPanel);
  }

  ControlPanel
  getControlPanel()
  {
    return(controlPanel);
  }

  /**
   * Returns the control panel's preferred width. When a confirmer control is installed but hidden,
   * it also reserves the width the confirmer would take if shown, so the width stays the same when
   * it appears. Example: control height 21 gives rint(10.5) = 10 (rint rounds halves to even),
   * plus insets 1 + 0, so 11 is added.
   */
  int
  getControlPanelWidth()
  {
    int rval = 0;
    //  get the current Control Panel.
    ControlPanel cp = getControlPanel();
    Dimension controlSize = cp.getPreferredSize();
    rval = controlSize.width;
    //  Is the Confirm Control installed but not visible ?
    NdConfirmerControl c = getConfirmerControl();
    if ((c != null) && !c.getUIImplementation().isVisible()){
      int controlHeight = cp.getPreferredControlHeight();
      int controlWidth = 
	(int) Math.rint(((double)controlHeight) / 2.0);	      
      //  Add the Control Width + the Insets for the Control and Spacers
      rval += controlWidth +
	ControlPanel.SLOT_INSETS.left + 
	ControlPanel.SLOT_INSETS.right;
    }
    return(rval);
  }


  // ======= Abstract Method =======
  public abstract boolean checkValidity();
  // ===============================

  // =='Generic' Field Value Management'==
  
  //  Hook invoked when the entry is invalid,
  //  so that the subclass can correct it.
  // ===============================
  public abstract void processInvalidEntry();

  // ===============================
  protected NdFieldImpl() 
  {
    super(6);
    initLayout();
  }


  // == Operators, Functions, Predicates.  
  //  Diagnostic Function which 
  //  returns the last exception produced 
  //  by Field Value 'Conversion'.
  protected java.lang.Exception 
  getLastCreateValueException()
  {
    return(lastCreateValueException);
  }

  // ===============================
  protected void  
  setLastCreateValueException(java.lang.Exception e)
  {
    lastCreateValueException = e;
  }

  //  Diagnostic Function which returns a 
  //  Potential Exception string produced 
  //  from the unconfirmed value just produced and 
  //  a Exception passed in, such as a Parse Exception.
  protected String
  getLastCreateValueExceptionMessage()
  {
    String rval = null;
    Throwable e = getLastCreateValueException();
    if (e != null) {
      StringBuffer report = new StringBuffer();    
      //  A parse Exception has been generated.
      if( e instanceof ParseException )
      {
        ParseException pe = (ParseException) e;
        //  Retrieve the invalid 
        //  offset in the string.
        int erroffset = pe.getErrorOffset();
        //  Report the location of the error
        String errString = 
          getUnconfirmedStringValue().substring(erroffset);
        //  Provide Context for the error message.
        report.append(new StringBuffer("Parse error at: ").append(errString).toString());
        String exceptionMessage = pe.getMessage();
        if (exceptionMessage.length() > 0) 
        {
          report.append("\n");
          report.append(exceptionMessage);
        }
      }else{
        //  Some other type of exception has been generated.
        report.append(e.toString()); 
      }
      rval = report.toString();
    } else {
      //  Return the Empty Strings
      rval = new String("");
    }
    //  Return the Message
    return(rval);

  }

  protected synchronized void
  enableNdConfirmableEvents()
  {
    //  Enable Confirmable Events 
    //  in the Listener Mask.
    enableEvents(0L);
    //  Set the Confirmable Events Flag
    //  to true to indicate that confirmable
    //  events should be processed.
    confirmableEventsEnabled = true;

  }

  protected synchronized void
  disableNdConfirmableEvents()
  {
    confirmableEventsEnabled = false;
  }


  //Process an event.
  protected void 
  processEvent(AWTEvent e)
  {
    // Confirmable events stop here and never reach super.processEvent. They are dropped when
    // neither the enable flag nor a listener is set.
    if (e instanceof NdConfirmableEvent) {
      // if object has Confirmable events  enabled 
      // or a Confirmable listener attached, 
      // then call Confirmable event processor.
      if (confirmableEventsEnabled || 
        (confirmableListener != null))
	{
	  processNdConfirmableEvent((NdConfirmableEvent)e);
	}
    } else {

      //  Handle all other events.
      super.processEvent(e);
    }
  }


  //Process a Confirmable entry event.
  protected void 
  processNdConfirmableEvent(NdConfirmableEvent e) 
  {
    // Notify listener that an event has occurred. 

    if ( confirmableListener != null) 
    {
      // Only 2002 (confirmed) and 2003 (canceled), the ids fired by tryConfirmEntry and
      // cancelEntry, reach the listener. Any other id is ignored.
      switch(e.getID())
      {
        //  Entry confirmed
        case NdConfirmableEvent.CONFIRMABLE_CONFIRMED:
          confirmableListener.confirmableConfirmed(e);
          break;
        //  Entry canceled
        case NdConfirmableEvent.CONFIRMABLE_CANCELED:
          confirmableListener.confirmableCanceled(e);
          break;
        default: break;
      }
    }
  }


  //  Subclass Event processing Hook
  //   <!--  Create Field Value hook -->
  protected Object
  createFieldValue(NdFieldPartValue[] partValues) 
  {
    return(createFieldStringValue(partValues));
  }

  //   <!--  Create Field Part Values Hook -->
  protected NdFieldPartValue[]  
  createFieldPartValues(Object valueObject) 
  {
    //  This method should be completely implemented 
    //  by the Subclass.  The Default implemenation
    //  is a null stub. 
    return(null);
  }

  //   <!--  Set Field Value Hook -->
  protected void
  setFieldPartValues(NdFieldPartValue[] partValues) 
  {
    //  This method may be overridden.
    //  For Side Effects.

    //  Establish the Confirmed 
    //  Field Part Values.
    setConfirmedPartValues(partValues);
  }


  //  Returns the Last Confirmed Value of the 
  //  indicated Field Part. The value is returned as a Field
  //  Part Value.  
  //  <!-- Confirmed Field Part Value -->
  // =======================================
  protected synchronized NdFieldPartValue
  getLastConfirmedFieldPartValue(NdFieldPart part)  
  {
    // Returns a clone, so callers cannot alter the stored snapshot.
    PartState e = partStates.getEntry(part);
    //  Return a copy of the confirmed state
    //  of the current part values.
    return((NdFieldPartValue) e.value.clone());
  }

  //   <!-- Confirmed Object Value -->
  protected synchronized Object
  getLastConfirmedObjectValue() 
  {
    return(createFieldValue(getConfirmedPartValues()));
  }

  // =======================================
  //   <!--  Set Confirmed Object Value -->
  protected synchronized void
  setObjectValue(Object value) 
  {    
    // The default createFieldPartValues returns null, so a subclass must override it before
    // setting values. The message states this.
    NdFieldPartValue partValues[] = createFieldPartValues(value);
    if (partValues == null)
      throw new NullPointerException("The implementation of "+
                                     "NdFieldImpl.createFieldPartValues\n"+
                                     "must be overridden so that it does not "+
                                     "return null.");
    setConfirmedPartValues(partValues);
    // The confirmer is notified only after parts and snapshots both hold the new value.
    if (confirmer != null) confirmer.processConfirmableChanged();
  }


  // <!-- Set Unconfirmed Object Value -->  
  protected synchronized void
  setUnconfirmedObjectValue(Object value) 
  {
    NdFieldPartValue values[] = null;
    values = createFieldPartValues(value);
    if (values == null)
      throw new NullPointerException("The implementation of "+
                                     "NdFieldImpl.createFieldPartValues\n"+
                                     "must be overridden so that it does not "+
                                     "return null.");
    setUnconfirmedPartValues(values);
    if( confirmer != null) confirmer.processConfirmableChanged();
  }          

  //  Changes the current Focus Part 
  //  The Focus part controls
  //  whether the editor control button is 
  //  available for use. 
  //  Defaultly it is null
  //  meaning no Field Part is focused.
  protected synchronized void
  setFocusFieldPart(NdFieldPart part)
  {
    focusPart = part;
    updateEditorControlButton();
  }            


  // ===============================

  //  Default behaviour for generating a String from the 
  //  Value of a Field Part Value
  //  <!-- Default Field Value as String  -->
  public static String
  createFieldStringValue(NdFieldPartValue[] partValues) 
  {
    StringBuffer sb = new StringBuffer();
    // Plain concatenation in part order with no separator. For example, parts "12", ":", "30" give
    // "12:30", and no parts give "".
    for(NdFieldPartValue p:partValues)
    {
      sb.append(p.toString());
    }
    return(sb.toString());
  }

  //  Returns the number of Field Parts  
  // ===============================
  //   <!-- Returns the Field Part Count -->
  public synchronized int 
  getFieldPartCount() 
  {
    return(fieldPartsPanel.getPartCount());
  }

  //   <!-- Returns the Field Part at the indexed Position -->
  public synchronized NdFieldPart 
  getFieldPart(int pAt) 
  {
    return(fieldPartsPanel.getPart(pAt));
  }

  //   <!-- Returns All currently installed 
  //   Field Parts in the order that they 
  //   are currently are installed -->
  public synchronized NdFieldPart[] 
  getFieldParts()
  {
    return(fieldPartsPanel.getParts());
  } 

  //   <!-- Appends a field Part to the array -->
  public synchronized void 
  addFieldPart(NdFieldPart part) 
  {
    //  Maintain State - Attach the Part for proper handling
    attachPart(part);
    //  Add the component.
    fieldPartsPanel.addPart(part);

  }      

  //   <!-- Inserts a field Part at this point in the array -->
  public synchronized void 
  addFieldPart(NdFieldPart part, int pAt) 
  {
    //  Maintain State - Attach the Part for proper handling
    attachPart(part);
    //  Add the component.
    fieldPartsPanel.addPartAt(part, pAt);
  } 

  /**
   * The part is attached before it is added to the panel, so its state entry exists when it first
   * appears.
   */
  public synchronized void 
  addFieldPart(NdFieldPart part, Object constraints) 
  {
    //  Maintain State - Attach the Part for proper handling
    attachPart(part);
    //  Add the component.
    fieldPartsPanel.addPartWithConstraints(part, constraints);
  } 

  public synchronized void 
  addFieldPart(NdFieldPart part, Object constraints, int pAt) 
  {
    //  Maintain State - Attach the Part for proper handling
    attachPart(part);
    //  Add the component.
    fieldPartsPanel.insertPart(part, constraints, pAt);
  }

  //   <!-- Removes this field part at this point in the array -->
  public synchronized void 
  removeFieldPart(int index) 
  {
    //  Maintian State - dettach the field part for 
    //  proper handling.
    NdFieldPart p = getFieldPart(index);
    removeFieldPart(p);
  }

  //   <!-- removes this field part -->
  public synchronized void 
  removeFieldPart(NdFieldPart part) 
  {
    //  Remove the component.
    fieldPartsPanel.removePart(part);
    // The part leaves the panel before it is detached. Detaching clears focus, fixes the
    // editor-button count and drops the state entry.
    detachPart(part);
  }

  //   <!-- Removes all field parts -->
  public synchronized void
  removeAllFieldParts() 
  {
    int i;
    // Removes from the last index down, so the indexes of the parts still waiting to be removed do
    // not shift.
    for (i = getFieldPartCount() - 1; i >= 0; i--) 
      removeFieldPart(getFieldPart(i));
  }

  //   <!-- Find out field style -->
  public synchronized NdFieldStyle  
  getStyle() 
  {
    // Builds a new style from the current settings each time.
    NdFieldStyle s = new NdFieldStyle();
    s.setBackgroundColor(getBackground());
    s.setBorderStyle(getBorderStyle());
    s.setBorderThickness(getBorderThickness());
    s.setInnerMargin(getInnerMargin());
    s.setBorderColor(getBorderColor());
    //  Copy the Field Parts Panel attributes.
    s.setFieldPartsPanelBgColor(fieldPartsPanel.getBackground());
    s.setFieldPartsPanelBorderStyle(fieldPartsPanel.getBorderStyle());
    s.setFieldPartsPanelBorderThickness(fieldPartsPanel.getBorderThickness());
    s.setFieldPartsPanelInnerMargin(fieldPartsPanel.getInnerMargin());
    s.setFieldPartsPanelBorderColor(fieldPartsPanel.getBorderColor());
    return(s);
  }


  //   <!--  Change field style -->
  public synchronized void 
  setStyle(NdFieldStyle s) 
  {
    //  Copy the Changes Into the Other Elements.
    setBackground(s.getBackgroundColor());
    setBorderStyle(s.getBorderStyle());
    setBorderThickness(s.getBorderThickness());
    setInnerMargin(s.getInnerMargin());
    setBorderColor(s.getBorderColor());
    //  Copy the Changes Into the Other Elements.
    fieldPartsPanel.setBackground(s.getFieldPartsPanelBgColor());
    fieldPartsPanel.setBorderStyle(s.getFieldPartsPanelBorderStyle());
    fieldPartsPanel.setBorderColor(s.getFieldPartsPanelBorderColor());
    fieldPartsPanel.setBorderThickness(s.getFieldPartsPanelBorderThickness());
    fieldPartsPanel.setInnerMargin(s.getFieldPartsPanelInnerMargin());
    //  Layout the fieldParts.
    fieldPartsPanel.doLayout();
    //  Set the control Panel Attributes
    controlPanel.setBackground(s.getBackgroundColor());
    layoutWithoutRepaint();
    redraw();
  }

  //   <!--  Change this field's preferred Size -->
  public synchronized void 
  setPreferredSize(Dimension d) 
  {
    //  Set the Preferred Size
    if (d != null) {
      // Copied so later changes to the caller's Dimension do not move this field.
      preferredSize = new Dimension(d);
    } else {
      preferredSize = d;
    }
    //  Layout the Components
    layoutWithoutRepaint();
    redraw();
  }

  //   <!--  Change Preferred Width   -->
  public synchronized void  
  setPreferredWidth(int w) 
  {
    if (preferredSize != null) {
      preferredSize.width = w;
    } else {
      // -1 height means the default height is used (see getPreferredSize).
      preferredSize = new Dimension(w, -1);
    }
    layoutWithoutRepaint();
    //  Repaint the Field
    redraw();        
  }


  //   <!--  Change Preferred Height   -->
  public synchronized void 
  setPreferredHeight(int h) 
  {
    if (preferredSize != null) {
      preferredSize.height = h;
    } else {
      // -1 width means the default width is used (see getPreferredSize).
      preferredSize = new Dimension(-1,h);
    }
    layoutWithoutRepaint();
    //  Repaint the Field
    redraw();        
  }

  /**
   * A -1 on either axis of the stored size takes that axis from the default. Example: stored (120,
   * -1) with default (80, 22) gives (120, 22). The stored Dimension itself is never returned.
   */
  public synchronized Dimension
  getPreferredSize() 
  {
    Dimension d = null;
    Dimension rval = null;
    if (preferredSize != null) { 
      rval = new Dimension(preferredSize);
      //  Check to make sure it is not a 
      //  combination that includes a -1
      if ((preferredSize.width == -1) 
       || (preferredSize.height == -1) ) 
      {
        //  Get the Default Preferred Size
        d = getDefaultPreferredSize();
        //  Copy 
        if (preferredSize.width == -1) rval.width  = d.width;
        if (preferredSize.height == -1) rval.height  = d.height;
        d = null;
      }
    } else {
      //  Return the Default Preferred Size
      rval = getDefaultPreferredSize();
    }
    return(rval);
  }

  //  Return the preferred size of the field set 
  //  by the super class.  
  //  <!-- Get Field Preferred Size  -->
  public synchronized  Dimension 
  getDefaultPreferredSize() 
  {                        
    // The size the layout derives from the children, ignoring any size set on this field.
    return(super.getPreferredSize());
  }

  //  <!-- Notify Field that Component Part has Changed Size  -->
  public void 
  fieldPartSizeChanged(NdFieldPart part) 
  {
    synchronized (this) {
      //  Notify the Field Parts Panel that
      //  a Part has been changed.
      fieldPartsPanel.onPartSizeChanged(part);
    }
  }           

  //  Notify Field that Part has Changed.
  //  <!-- Notify Field that Component Part has Changed  -->
  // ===============================
  public void 
  fieldPartValueChanged(NdFieldPart part) 
  {
    // Callbacks that arrive while values are written internally are ignored. Any other change
    // marks its part and the whole field unconfirmed.
    synchronized(this) { 
      //  Update the Unconfirmed values
      //  unless they are being updated internally. 
      if (!updatingValues) {
	//  Mark the Part as Changed...
	PartState e = partStates.getEntry(part);
	//  Mark the Part as changed.
	e.changed = true;
	
	//  Mark the Field as Unconfirmed.
	unconfirmed = true;
        //  Notify Linked Confirmable 
        //  that the current state has changed.
        if(confirmer != null) confirmer.processConfirmableChanged();
      }
      
    }
    
  }          

  //  Process Key Events from a Field Part.
  //  <!--  Process Key Events from a Field Part.  -->
  public void 
  processFieldPartKeyEvent(NdFieldPart part, KeyEvent e) 
  {
    //  Did the subclass implementation indicate
    //  that they would handle this key 
    //  press in a special way.'
    if (e.isConsumed()) return;
    // Consumed events are left to whoever consumed them. Keys are handled only while the field is
    // enabled and the confirmer is a visible control.
    synchronized(this) { 
      if (!isEnabled()) return;
      //  Do we have a confirmer ?
      if (!hasConfirmerControl()) return;
    }
    switch(e.getID()) {
        
      // Enter confirms, and Escape or Ctrl+Z cancels. The typed character is mapped to a key code
      // for the field's locale, and a handled key is consumed so it goes no further.
      case KeyEvent.KEY_TYPED:
        //  Is this a CR 
        switch (NdTextComponent.mapCharToKeyCode(e.getKeyChar(), 
                                                 getLocale())) {
          case KeyEvent.VK_ENTER: 
            //  Consume The Event
            e.consume();
            //  Confirm
            tryConfirmEntry();
            break;
          case KeyEvent.VK_ESCAPE:
            //  Consume The Event
            e.consume();
            //  Cancel
            cancelEntry();
            break;
          case KeyEvent.VK_Z:
            if ((e.getModifiers() & KeyEvent.CTRL_MASK) != 0) {
              //  Consume The Event
              e.consume();
              //  Cancel                                            
              cancelEntry();
            }
          default: 
        }
      default: 
    }
  }

  //  Process Focus Events from a Field 
  //  Part to track the focused part.
  //  <!--  Process Focus Events from a Field Part.  -->
  public void 
  processFieldPartFocusEvent(NdFieldPart part, FocusEvent e) 
  {
    if (!isEnabled()) return;
    switch(e.getID()) {
      case FocusEvent.FOCUS_GAINED:
        //  Track the Focused Part so the 
        //  Field may decide what Actions 
        //  are appropriate.
        setFocusFieldPart(part);
        break;
      case FocusEvent.FOCUS_LOST:
        //  Track the Focused Part so the 
        //  Field may decide what Actions 
        //  are appropriate.
        setFocusFieldPart(null);
      default: 
    }        
  }

  //  <!--  Enable this Actions Button For this Part -->
  public void
  setFieldEditorControlAvailable(NdFieldPart part, boolean enabled) 
  {
    //  Retrieve the part from the current.
    PartState e = partStates.getEntry(part); 
    //  Check to make sure that it exists.
    if (e != null) e.fieldEditorControlAvailable = enabled;
    // Parts without a state entry are ignored. The button picks up the new flag on the next focus
    // change.
    return;
  }      

  /**
   * Uses the same precedence as updateEditorControlButton: default first, then the focused part.
   */
  public boolean
  isFieldEditorControlAvailable() 
  {
    //  Tracks the possible return value
    //  of this call.
    boolean rval = false;
    //  Check to see if there is a default;
    //  if so disregard all children.
    if (defaultEditorControl != null)
      rval = true;
    else {
      //  Check to see if Parts List has 
      //  a focused parts.
      if ((fieldPartEditorControlsEnabled) 
       && (focusPart != null) 
       && ((partStates.getEntry(focusPart)).fieldEditorControlAvailable))
	rval = true;
    }
    return(rval);
  }

  //  Queries if any field part has an 
  //  Field Editor Control.
  // <!-- Does Field Have any Field Editor Controls? -->
  public synchronized boolean
  getHasFieldEditorControl()
  {
    // True when a default control exists, or when part controls are enabled and at least one
    // counted part has an editor control.
    boolean rval = false;
    if ((defaultEditorControl != null) 
       || (fieldPartEditorControlsEnabled
	 && (editorControlPartCount > 0)))
      rval = true;
    return(rval);
  }

  //  Returns the focused Field Editor Control 
  //  if available.
  // <!-- Return Current Field Editor Control  -->
  public synchronized NdFieldEditorControl
  getFieldEditorControl() 
  {
    //  Tracks the possible return value
    //  of this call.
    NdFieldEditorControl rval = defaultEditorControl;
    //  If the focused part has an available editor control
    //  it takes precedence over the default.
    if ((fieldPartEditorControlsEnabled) 
       && (focusPart != null) 
       && ((partStates.getEntry(focusPart)).fieldEditorControlAvailable)) {
      // An available editor control on the focused part replaces the default, even when the part
      // returns null.
      rval = focusPart.getFieldEditorControl();
    }
    //  If we got an editor control
    if (rval != null) {
      //  Set the Field Parent
      rval.setField(this);
      //  Synchronize the new Control with the Current.
      rval.synchronizeSelection(); 
    }
    //  Return the Current Control
    return(rval);
  }

  //  Deactivates the field editor control.
  public void
  deactivateFieldEditorControl() 
  {
    synchronized(this) { 
      controlPanel.deactivateFieldEditorControl();
    }
  }


  //        <!--  NdField Text Components -->

  //  Get the Current Value of this Field 
  //  If the Field cannot be confirmed,
  //  an NdUnconfirmedValueException is thrown.
  // =======================================
  //   <!-- Get Object Field Value -->
  public Object
  getObjectValue() 
    throws NdUnconfirmedValueException 
  {
    // Confirms first, so a pending edit is validated before it is read. Throws when confirmation
    // fails or the created value is null. The message comes from the last creation exception when
    // one is recorded.
    Object v = null;
    //  Attempt to update the last confirmed value,
    //  then retrieve the last confirmed value.
    boolean gotValue = tryConfirmEntry();
    //  If the attempt to confirm succeeded,
    //  get the confirmed value.
    if (gotValue) {
      v = getLastConfirmedObjectValue();
    }
    //  Return the value
    if (!gotValue || (v == null)) 
    {
      //  Do we have a Creation Exception that 
      //  may be manifest?
      if (getLastCreateValueException() != null)
      {
	//  Get A message for the exception.
	String message = getLastCreateValueExceptionMessage();
	//  Yes Throw an Exception.
	throw new NdUnconfirmedValueException(this, message);
      } else {
	//  We do not have a create Value Exception
	//  Throw the Exception.
	throw new NdUnconfirmedValueException(this);
      }
    }
    return (v);
  }

  //  Get the String representation of this Field.
  // =======================================
  //   <!-- Get String Field Value -->
  public String
  getStringValue()
    throws NdUnconfirmedValueException 
  {                       
    // Same contract as getObjectValue, but yields the concatenated part strings.
    String v = null;
    //  Attempt to update the last confirmed value,
    //  then retrieve the last confirmed value.
    boolean gotValue = tryConfirmEntry();
    //  If the attempt to confirm succeeded,
    //  get the confirmed value.
    if ((gotValue)) {
      v = getConfirmedStringValue();
    }
    //  Return the value
    if (!gotValue || (v == null)) {
      //  Do we have a Creation Exception that 
      //  may be manifest?
      if (getLastCreateValueException() != null) {
	//  Get A message for the exception.
	String message = getLastCreateValueExceptionMessage();
	//  Yes Throw an Exception.
	throw new NdUnconfirmedValueException(this, message);
      } else {
	//  We do not have a create Value Exception
	//  Throw the Exception.
	throw new NdUnconfirmedValueException(this);
      }
    }
    return (v);
  }
      
  /**
   * Built from the parts' current values, whether confirmed or not.
   */
  public synchronized String  getUnconfirmedStringValue() 
  {
    return(createFieldStringValue(getUnconfirmedPartValues()));
  }

  //  Returns the Field Part 
  //  that currently has the focus.
  public NdFieldPart
  getFocusFieldPart()
  {
    return(focusPart);
  }

  //  Attempt to reconcile all 
  //  components so that a confirmed
  //  value is returned. 
  //  <!--  Attempt to Confirm Unconfirmed Entry -->
  public boolean  tryConfirmEntry() 
  {    
    // Returns true without firing when the field is already confirmed. The confirmed event (id
    // 2002) fires only when unconfirmed values were actually accepted.
    boolean rval = true;
    //  If the value is confirmed then 
    //  it is valid.
    //  Otherwise confirm the other values.  
    //  If that fails, then it is not valid
    if (!isConfirmed()) {
      //  Attempt to confirm the value.
      //  If it succeeds the rval is true 
      rval = confirmUnconfirmedValues();        
      //  If confirmed, fire a confirmed event.
      if (rval) fireConfirmableEvent(NdConfirmableEvent.CONFIRMABLE_CONFIRMED);
    } 
    return(rval);
  }

  //  Resets unconfirmed field 
  //  and editor control fields
  //  <!--  Cancel Entry -->
  public void  cancelEntry() 
  {
    // The canceled event (id 2003) fires only when unconfirmed values were actually restored.
    if (cancelUnconfirmedValues()) 
      fireConfirmableEvent(NdConfirmableEvent.CONFIRMABLE_CANCELED);
  }
            
  //  Returns true if the Value 
  //  is confirmed.
  // <!--  Is Field Confirmed -->
  public boolean  isConfirmed() 
  { 
    // True when no part has changed since the last confirm, cancel or confirmed set.
    return(!unconfirmed);
  }


  //   <!-- getUnconfirmed Field -->
  public synchronized Object
  getUnconfirmedObjectValue() 
  {
    return(createFieldValue(getUnconfirmedPartValues()));
  }

  //  A pass through 
  // <!-- NdConfirmableListener processConfirmerChanged() -->
  public synchronized void
  processConfirmerChanged(boolean lastError)
  {
    //  Has a Confirmer Control 
    if (hasConfirmerControl()) validate(); 
  }

  //  Confirmers.  
  // <!-- Retrieve Confirmer Control -->
  public synchronized NdConfirmerControl
  getConfirmerControl()
  {
    NdConfirmerControl c = null;
    if (hasConfirmerControl()) 
      c = (NdConfirmerControl) confirmer;       
    return(c);
  }

  //  Use Set Confirmer to change the Confirmer 
  //  Control.  
  // <!-- Set Confirmer Control -->
  public synchronized void
  setConfirmerControl(NdConfirmerControl c) 
  { 
    // The control is registered as the confirmer first, then placed in the control panel.
    setConfirmer(c);
    controlPanel.setConfirmerControl(c);
    layoutWithoutRepaint();
    redraw();
  }


  // <!--  Retrieve the Current Confirmer  -->
  public NdConfirmer 
  getConfirmer() 
  {
    return(confirmer);    
  }

  //  Set the Confirmer.
  //  <!-- Establish or change the Current Confirmer  -->
  public synchronized void
  setConfirmer(NdConfirmer c)
  {
    //  Does this field have
    //  a control ?
    if (hasConfirmerControl()) controlPanel.setConfirmerControl(null);
    // Unregister from the old confirmer before registering with the new one.
    if (confirmer != null) confirmer.removeConfirmable(this);
    confirmer = c;
    if (confirmer != null) confirmer.addConfirmable(this);
  }                

  public synchronized void
  addNdConfirmableListener(NdConfirmableListener l)
  {
    // A single listener field holds the combination built by ConfirmableListenerMulticaster.
    confirmableListener = 
      ConfirmableListenerMulticaster.add(confirmableListener,l);
  }
          
  public synchronized void
  removeNdConfirmableListener(NdConfirmableListener l)
  {
    confirmableListener = 
      ConfirmableListenerMulticaster.remove(confirmableListener,l);
  }

  //  Default Field Editor Control.  
  //  <!-- Retrieve Default Field Editor Control -->
  public NdFieldEditorControl
  getDefaultFieldEditorControl()
  {
    return(defaultEditorControl);
  }
  
  //  May be used by the field to affect a new 
  //  Default.  
  // <!-- Set Default Field Edit Control  -->
  public synchronized void
  setDefaultFieldEditorControl(NdFieldEditorControl b)
  {
    //  Set the New Default 
    defaultEditorControl = b;
    //  Hide the button if no editor control remains
    if ((defaultEditorControl == null) 
       && (!fieldPartEditorControlsEnabled || 
          (editorControlPartCount == 0)))
      hideEditorControlButton();
    else {
      // The button is kept visible whenever a default control is set, even when no part has one.
      if (defaultEditorControl != null)  showEditorControlButton();
    }
  }   

  //  Queries if the containing field
  //  allows field parts to contribute buttons.
  //  <!-- Field Part  Action Buttons Enabled? -->
  public  boolean
  getFieldPartEditorControlsEnabled()
  {
    return(fieldPartEditorControlsEnabled);
  }

  //  Sets if the containing field allows field parts 
  //  to contribute field control buttons.  
  //  <!-- Set Field Part Action Buttons Enabled -->
  public synchronized void
  setFieldPartEditorControlsEnabled(boolean b)
  { 
    // No change means no show or hide.
    if (fieldPartEditorControlsEnabled == b) return;
    fieldPartEditorControlsEnabled = b;
    if (fieldPartEditorControlsEnabled) {
      // Enabling shows the button only if some part has an editor control.
      if (editorControlPartCount > 0) showEditorControlButton();
    } else {
      // Disabling keeps the button while a default control still exists.
      if (defaultEditorControl == null) hideEditorControlButton();
    }
  }

  //  Queries if the Field Editor Control 
  //  button is always hidden.
  //  <!-- Returns true if Editor Control Button Always Hidden -->
  public boolean
  isFieldEditorControlButtonAlwaysHidden()
  {
    return(editorControlButtonAlwaysHidden);
  }

  //  Controls if the Field Editor Control button
  //  is always hidden.  
  //  <!-- Make Editor Control Button alway hidden  -->
  public synchronized void
  setFieldEditorControlButtonAlwaysHidden(boolean a)
  {
    //  Do nothing if no change occurs.
    if (editorControlButtonAlwaysHidden != a) {
      editorControlButtonAlwaysHidden = a;
      if (editorControlButtonAlwaysHidden) 
      {
        hideEditorControlButton();
      } else {
        // Leaving always-hidden shows the button again only if there is a control to offer.
        if (getHasFieldEditorControl()) showEditorControlButton();
      }
    }
  }

  //                      CONFIRMABLE , DISPLAYABLE      
  //  <!-- Supports Confirmable Interface -->
  public boolean
  getIsConfirmed()
  {
    return(isConfirmed());
  }

  // Supports the Confirmable Interface
  //           ==================================================>

  static class 
  FieldPartsPanel 
    extends NdBorderPanel 
  {
    //  The installed Field Parts in display order.
    private FieldPartVector parts = new FieldPartVector();

    /**
     * The parts sit in one row, one column each. A trailing sheet is added first and parts are
     * always inserted at an index no greater than the part count. That keeps the sheet as the last
     * component, and keeps each part's component index equal to its index in parts.
     */
    public 
    FieldPartsPanel()
    {
      // Presumably builds no border of its own, since the argument is 0.
      super(0);
      //  Create the Inner Component Layout
      setLayout(new GridBagLayout());
      //  A trailing sheet takes up any leftover space
      //  so that the parts stay packed at the leading edge.
      Container sheet = new Panel();
      sheet.setLayout(new GridBagLayout());
      //  Create a Spacer Constraint.  
      GridBagConstraints p = createPartConstraints();      
      //  The new component will take up any slack.
      p.gridx = GridBagConstraints.RELATIVE;
      // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the sheet ends the row. Its weights
      // take all leftover space, which keeps the parts packed at the leading edge.
      p.gridwidth = 0;
      //  The Sheet should stretch both horizontally and vertically.
      p.weightx = 1;      
      p.weighty = 1;      
      p.fill = GridBagConstraints.BOTH;
      //  Add a Sheet at any leftover space.
      add(sheet, p);
    }

    public synchronized void 
    onPartSizeChanged(NdFieldPart part)
    {
      //  Redo the Layout
      doLayout();
      //  Validate the Children 
      //  and show them.  validateTree must be called holding the tree lock.
      synchronized (getTreeLock()) {
        validateTree();
      }
    }


    //  Creates the constraints for a part 
    //  placed in the next column.
    public synchronized GridBagConstraints 
    createPartConstraints()
    {
      //  Create new constraints.
      GridBagConstraints p = new GridBagConstraints();      
      //  Currently no IPad allowance
      p.ipadx = 0;
      p.ipady = 0;
      p.insets = new Insets(0,0,0,0);
      //  Each part is added in column fashion 
      //  in one row.
      p.gridx = GridBagConstraints.RELATIVE;
      p.gridwidth = 1;
      //  Docking
      p.anchor  = GridBagConstraints.WEST;
      p.weightx = 0;      
      // The Part keeps its preferred size
      p.fill = GridBagConstraints.NONE;
      return(p);
    }

    public synchronized int
    getPartCount() 
    {
      return(parts.size());            
    }


    //Returns the Part at the indexed Position
    // <!-- Get Field Part at Indexed Postitions  -->
    public synchronized NdFieldPart  getPart(int pAt) 
    {
      return(parts.partAt(pAt));
    }

    //Returns the Array of Currently installed parts.  
    // <!-- Gather the installed Field Parts -->
    public synchronized NdFieldPart[]
    getParts() 
    {
      NdFieldPart[] rval = new NdFieldPart[getPartCount()];
      //  Copy the vectors elements 
      //  to the Array, rval.
      parts.copyPartsInto(rval);
      //  Return the Array of Components.
      return(rval);
    }

    //Appends a field Part after the installed parts.
    //<!-- Appends a field Part -->
    public synchronized void 
    addPart(NdFieldPart part) 
    {
      int pat = getPartCount();
      insertPart(part,createPartConstraints(),pat);
    }      

    //Inserts a field Part at this point in the array 
    //in the same fashion as the addPart Command.
    //<!-- Inserts a field Part at this point -->
    public synchronized void 
    addPartAt(NdFieldPart part, int pAt) 
    {
      insertPart(part,createPartConstraints(),pAt);
    } 

    //Adds a Part to Panel, with Specified Constraints at the endmost position.
    //<!-- Adds a Part to Panel, with Specified Constraints at the endmost position. -->
    public synchronized void 
    addPartWithConstraints(NdFieldPart part, Object constraints) 
    {              
      insertPart(part, constraints, getPartCount());
    }

    //Inserts a Part to Panel, with Specified Constraints at the specified position.
    //<!-- Inserts a Part to Panel, with Specified Constraints at the specified position. -->
    public synchronized void 
    insertPart(NdFieldPart part, Object constraints, int pAt) 
    {
      //  Ensure proper index
      int p = pAt;
      // NONE means append after the current last part.
      if (p ==  NONE) p = getPartCount();
      //  Inserts into the vector.
      parts.insertPartAt(part, p);
      //  Add the Component to the page                                
      add(part.getUIImplementation(), constraints, p);  
    }

    //Remove the part at the given index.
    // <!-- Remove the part at the given index -->
    public synchronized void 
    removePartAt(int partAt) 
    {
      removePart(getPart(partAt));
    }

    //Remove the specified part.  
    // <!-- Remove the specified part-->
    public synchronized void 
    removePart(NdFieldPart part) 
    {
      // The part is removed from the vector first, then its component from the panel.
      parts.removePart(part);
      //  Remove the component.
      remove(part.getUIImplementation());
    }

    //Make Sure that we apply the background color to the 
    //trailing sheet of the FieldPartsPanel 
    //so that it looks like a flat panel.
    // <!-- Normalize the Background -->
    public synchronized void 
    setBackground(Color c) 
    {
      super.setBackground(c);
      // The last component is always the trailing sheet, so it takes the panel background and the
      // empty space looks flat.
      int limit = getComponentCount()-1;
      if (limit >= 0)
        //  Set the background of the last component 
        getComponent(limit).setBackground(c);
    }              
    
  }

  //  Passes a focus on to the parts.  The field gains it by
  //  requestFocus and passes it to its first part; the empty
  //  sheet after the parts gains it by a click (AWT focuses an
  //  empty Panel on a click) and passes it to the last part.
  //  Parts that take no input are skipped, as in focus traversal.
  class FocusPasser extends FocusAdapter
  {
    public void focusGained(FocusEvent e)
    {
      if (e.getComponent() == NdFieldImpl.this) transferFocus();
      else e.getComponent().transferFocusBackward();
    }
  }

  //A Control Panel is a panel that manages 
  //the layout of any special buttons that 
  //may be created for the Field Parts.
  // <!--   FieldControlParent-->         
  // ===============================

  static class ControlPanel 
    extends Panel 
    implements NdFieldControlParent 
  {
    //  The Indexed Slot Positions for the 
    //  Components.
    private final static int BUTTON_SLOT = 0; 
    /**
     * These are indexes into getComponent, matching the add order in the constructor. EDITOR_SLOT
     * and CONFIRMER_SLOT also index the three-entry controls array.
     */
    private final static int EDITOR_SLOT = 0; 
    private final static int SPACER_SLOT = 1; 
    private final static int CONFIRMER_SLOT = 2; 
    private final static int CONFIRMER_CHILD_SLOT = 2; 
    //  The Field Component.
    private NdField field;
    //  The Parts panel.
    private Component partsPanel;
    //  An Array the holds all attached controls.
    private NdFieldControlChild[] controls;
    //  The confirmer control if it exists.
    private NdConfirmerControl confirmerControl;   
    private FieldEditorButton editorButton;        
    /**
     * One pixel of left gap for each control slot. getControlPanelWidth adds the same left and
     * right values when it reserves room for a hidden confirmer.
     */
    static final Insets SLOT_INSETS = new Insets(0,1,0,0);


    public 
    ControlPanel(NdField f, Component partsPanel)
    {
      //  Set the Pointer to the Field 
      //  and Field Parts Panel
      field = f;
      this.partsPanel = partsPanel;
      //  Setup the Component Array.
      controls = new NdFieldControlChild[3];
      //  Slots in a row: editor button, spacer, 
      //  confirmer and a trailing spacer.
      setLayout(new GridBagLayout());
      //  First slot is the editor button.
      Container button = new Panel();
      button.setLayout(new GridBagLayout());
      //  Add the first column to the parent panel.
      GridBagConstraints bc = new GridBagConstraints();
      //  Currently no IPad allowance
      bc.ipadx = 0;
      bc.ipady = 0;
      bc.insets = new Insets(0,0,0,0);
      bc.gridx = 0;
      bc.gridwidth = 1;
      bc.fill = GridBagConstraints.BOTH; 
      bc.anchor = GridBagConstraints.WEST;
      bc.weightx = 0;      
      bc.weighty = 1;      
      // The order of these adds fixes the component indexes the slot constants rely on: button 0,
      // spacer 1, confirmer 2, end spacer 3.
      add(button, bc);
      //  The Next Slot is a spacer between 
      //  the button and the confirmer.
      Container spacer = new Panel();
      spacer.setLayout(new GridBagLayout());
      // The same constraints object is reused for the next slots, changing only gridx. This works
      // because GridBagLayout stores its own copy of the constraints on each add.
      bc.gridx = 1;
      add(spacer, bc);
      //  This Slot is the Confirmer Slot.  
      Container confirmer = new Panel();
      confirmer.setLayout(new GridBagLayout());
      bc.gridx = 2;
      add(confirmer, bc);
      //  Create a Spacer Constraint.  
      Container endSpacer = new Panel();
      endSpacer.setLayout(new GridBagLayout());
      GridBagConstraints ep = new GridBagConstraints();
      //  Currently no IPad allowance
      ep.ipadx = 0;
      ep.ipady = 0;
      ep.insets = new Insets(0,0,0,0);
      ep.gridx = GridBagConstraints.RELATIVE;
      ep.gridwidth = 0;
      //  The Spacer should stretch both horizontally and vertically.
      ep.weightx = 1;      
      ep.weighty = 1;      
      ep.fill = GridBagConstraints.BOTH;
      //  Add a Spacer at any leftover space.
      add(endSpacer, ep);


    }

    public int getPreferredControlHeight()
    {
      Dimension partSize = partsPanel.getPreferredSize();
      Insets bi = getInsets();
      // The parts panel's preferred height minus this panel's own top and bottom insets. Example:
      // 24 with insets 2 and 2 gives 20.
      return(partSize.height - (bi.bottom + bi.top));
    }

    public synchronized void 
    setBackground(Color c)
    {
      super.setBackground(c);
      //  Walk the List of The Components
      //  and set their background color.
      for(Component cmp:getComponents()) cmp.setBackground(c);
    }


    public synchronized void
    setConfirmerControl(NdConfirmerControl c)
    {
      //  Get the Confirmer Slot.
      controls[CONFIRMER_SLOT] = c;
      
      Container confirmerSlot = 
        (Container) getComponent(CONFIRMER_SLOT);
      //  Remove any contents from the confirmer
      //  slot.
      confirmerSlot.removeAll();
      //  If we previously had 
      //  a control remove it 
      //  from the control parent
      //  chain.
      if (confirmerControl != null) {
	// Unlink the previous confirmer control from this control parent before replacing it.
	confirmerControl.setControlParent(null);
      }
      //  Assign the new Confirmer control.  
      confirmerControl = c;
      //  Add the child to the root element 
      //  of the control chain.
      if (c != null) {
	//  Attach the current control parent 
	//  to the new confirmer.
	confirmerControl.setControlParent(this);
	//  Make sure that there is a slot
	GridBagConstraints cp = new GridBagConstraints();
	//  Currently no IPad allowance
	cp.ipadx = 0;
	cp.ipady = 0;
	// Cloned so each slot holds its own Insets rather than sharing the static one.
	cp.insets = (Insets) SLOT_INSETS.clone();
	cp.gridx = 0;
	cp.gridwidth = 1;
	cp.fill = GridBagConstraints.BOTH; 
	cp.anchor = GridBagConstraints.CENTER;
	cp.weightx = 1;      
	cp.weighty = 1;      
	//  Add the Component
	confirmerSlot.add(c.getUIImplementation(), cp);
      }      
    }

    public synchronized boolean
    isFieldEditorControlButtonVisible()
    {
      boolean rval = false;
      //  might be null 
      //  if the button was never 
      //  allocated.
      if (editorButton != null)
	rval = editorButton.isVisible();
      return(rval);
    }

    public synchronized void
    setFieldEditorControlButtonVisible(boolean v)
    {
      //  Create the Button lazily 
      //  the first time it is shown.
      if ((editorButton == null) && v) {
	// The button is created only the first time it is shown, and it starts disabled.
	// updateEditorControlButton decides later whether it is enabled. Until it exists, the
	// visibility and enabled queries return false.
	FieldEditorButton b = 
          new FieldEditorButton(field, partsPanel);
	editorButton = b;
	//  Disable the Button.      
	editorButton.setEnabled(false);
	//  Record the button in the editor slot.
	controls[EDITOR_SLOT] = b;
	b.setControlParent(this);
	//  Add the Editor Button 
	//  to the editor slot.
	Container editorSlot = 
          (Container) getComponent(EDITOR_SLOT);
	//  Make sure that there is a slot
	GridBagConstraints a = new GridBagConstraints();
	//  Currently no IPad allowance
	a.ipadx = 0;
	a.ipady = 0;
	a.insets = (Insets) SLOT_INSETS.clone();
	a.gridx = 0;
	a.gridwidth = 1;
	a.fill = GridBagConstraints.BOTH; 
	a.anchor = GridBagConstraints.CENTER;
	a.weightx = 1;      
	a.weighty = 1;      
	//  Add the Component
	editorSlot.add(editorButton, a);
      }
      //  Is there an editor button ?
      if (editorButton != null) {
	//  Either Hide or Display the 
	//  Editor  Button
	editorButton.setVisible(v);
      }        
    }

    public synchronized void
    setFieldEditorControlButtonEnabled(boolean v)
    {
      if (editorButton != null) {
	//  Set the Button Enabled State
	editorButton.setEnabled(v);
      }
    }          

    public synchronized boolean
    isFieldEditorControlButtonEnabled()
    {
      boolean rval = false;
      //  might be null 
      //  if the button was never 
      //  allocated.
      if (editorButton != null)
	rval = editorButton.isEnabled();
      return(rval);
    }

    public synchronized void
    deactivateFieldEditorControl()
    {
      if (editorButton != null) {
        //  Deactivate the Editor Button's control
        editorButton.deactivateFieldEditorControl();
      }
    }

  }          

}
