package COM.zenvenix.ui.controls;

import COM.zenvenix.ui.base.ItemRenderer;
import COM.zenvenix.ui.base.NdComponent;
import COM.zenvenix.ui.util.NdImageMaker;

import java.awt.Dimension;
import java.awt.Graphics;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * <code>NdButton</code> represents a button component, which can respond to user input.
 * Like most components, it can have text, graphics, or both.  There
 * are four possible states: <code>RAISED</code>, <code>PUSHED</code>,
 * <code>DISABLED_RAISED</code> and <code>DISABLED_PUSHED</code>.  In the PUSHED
 * state, the label and image are shifted a little to create an illusion of movement.
 * If the button is part of a NdButtonGroup and uses the sticky press style,
 * pushing another button of the group returns the previously PUSHED button
 * to the RAISED state.
 * <p>
 * A typical usage of the NdButton object
 * <blockquote><pre>
 * NdButton button = new NdButton("Delete");
 * button.setBounds(10, 10, 100, 40);
 * </pre></blockquote>
 */
public class NdButton extends NdControl implements Serializable
{
  public static final String VERSION_ID = "$Revision: 1.48.2.10 $";

  /**
   * Constant value for raised state.
   */
  public static final int RAISED = 1;

  /**
   * Constant value for pushed state.
   */
  public static final int PUSHED = 2;

  /**
   * Constant value for disabled-non pushed state.
   */
  public static final int DISABLED_RAISED = 3;

  /**
   * Constant value for disabled pushed state.
   */
  public static final int DISABLED_PUSHED = 4;

  /**
   * Constant value for the default press style.
   * In this style, the button pops back to the RAISED state
   * when the mouse is released.
   */
  public static final int STYLE_PUSHPOP = 1;

  /**
   * Constant value for sticky press style. In this style, the 
   * button toggles between the RAISED and PUSHED states.
   */
  public static final int STYLE_STICKY = 2;

  /**
   * State recorded when the mouse or key was pressed, used to
   * decide the button state on release (not serialized).
   */
  private transient boolean pushedOnPress = false;

  /**
   * True while Space or Enter is held down on this button
   * (transient).
   */
  private transient boolean keyDown = false;

  /**
   * my renderer; a utility object
   * (transient).
   */
  private transient ItemRenderer renderer;

  /**
   * True if the button can be pressed.
   * Used to discard repeated mouse presses before a release
   * (transient).
   */
  private transient boolean canPress = true;


  /**
   * return an Insets type describing the default 
   * editor margins.  Subclasses may override this method to
   * provide different default margins.
   */
  protected java.awt.Insets getDefaultMargins()
  {
    // Default margins are 2 at top and bottom, 5 at left and right.
    return new java.awt.Insets(2, 5, 2, 5);
  }

  /**
   * Returns the image to be displayed for disabled button.
   *
   * @return the disabled image Image.
   */
  public java.awt.Image getDisabledImage()
  {
    // Fetch the images for the ButtonModel
    ButtonModel sModel = (ButtonModel) model;
    if (sModel.disabledImage == null)
    {
      return null;
    }
    else
    {
      return sModel.disabledImage;
    }

  }

  /**
   * set disabled image for this NdButton.
   * @param image the disabled image to set
   */
  public synchronized void setDisabledImage(java.awt.Image image)
  {
    ButtonModel sModel = (ButtonModel) model;
    sModel.disabledImage = image;
    stateChanged();
  }

  /**
   * set the visual state of this NdButton, one of RAISED, PUSHED, 
   * DISABLED_RAISED, or DISABLED_PUSHED.
   */
  public void setState(int pushState)
  {
    setPushState(pushState);
  }

  /**
   * Return the visual state of this NdButton, one of RAISED, PUSHED, 
   * DISABLED_RAISED, or DISABLED_PUSHED.
   */
  public int getState()
  {
    return getPushState();
  }

  /**
   * Returns true if the button is in the PUSHED or DISABLED_PUSHED state.
   */
  public boolean getPushed()
  {
    return isPushed();
  }

  /**
   * Get the current style properties tied to this NdButton.
   */
  public NdButtonStyle getStyle()
  {
    // Get a copy of the control style from the superclass
    NdButtonStyle style = new NdButtonStyle();
    this.fillStyle(style);
    return style;
  }

  /**
   * Apply the given style to this NdButton.
   */
  public synchronized void setStyle(NdControlStyle control_style)
  {
    // Set the parent style
    super.setStyle(control_style);

    // Set the button properties
    NdButtonStyle button_style = (NdButtonStyle) control_style;
    // The cast throws ClassCastException unless the style is an NdButtonStyle.
    ButtonModel buttonModel = (ButtonModel) model;
    buttonModel.alignment = button_style.alignment;
    buttonModel.imagePlacement = button_style.imagePlacement;
    buttonModel.borderThickness = button_style.shadowThickness;
    buttonModel.showFocusMarquee = button_style.showHighlight;
    buttonModel.pressStyle = button_style.pressStyle;
  }

  /**
   * deserialize this NdButton, initialize transient members.
   */
  private void readObject(ObjectInputStream ois)
                  throws IOException, ClassNotFoundException
  {
    //load the serialized members
    ois.defaultReadObject();

    //initialize these non-serializable members
    renderer = new ItemRenderer(this);
    // This resets the press state recorded for this button.
    pushedOnPress = false;
    canPress = true;
  }

  /**
   * Returns the image to be displayed when the mouse buttons are pressed
   * over the button.
   *
   * @return the pushed Icon for the button, or the regular icon
   * if no Icon for the pushed state exists.
   */
  public java.awt.Image getPushedImage()
  {
    // Fetch the images for the ButtonModel
    ButtonModel sModel = (ButtonModel) model;
    // Falls back to the base image, so null only when neither image is set.
    java.awt.Image pic = sModel.pushedImage;

    // If no image for pushed state, provide regular image
    if (pic == null)
      pic = sModel.image;

    return pic;
  }

  /**
   * set the pushed image for this button.
   * @param image the image to set
   */
  public synchronized void setPushedImage(java.awt.Image image)
  {
    ButtonModel sModel = (ButtonModel) model;
    sModel.pushedImage = image;
    stateChanged();
  } // setPushedImage

  /**
   * Pushes the button when the Space or Enter key is pressed and fires an
   * action event when it is released.
   * This allows these keys to function like the mouse for control interactions.
   *
   * @param event The key event
   */
  public void processKeyEvent(java.awt.event.KeyEvent event)
  {
    int id = event.getID();
    int keyCode = event.getKeyCode();
    ButtonModel buttonModel = (ButtonModel) model;

    if (id == event.KEY_PRESSED && (keyCode == event.VK_SPACE || keyCode == event.VK_ENTER))
    {
      // The key path records whether the button was already pushed. A sticky release then toggles
      // from that value.
      if (!keyDown)
        pushedOnPress = isPushed();
      keyDown = true;
      buttonModel.pushed = true;
      updatePushState();
    }
    else if (id == event.KEY_RELEASED && (keyCode == event.VK_SPACE || keyCode == event.VK_ENTER))
    {
      keyDown = false;
      if (buttonModel.pressStyle == STYLE_STICKY)
        buttonModel.pushed = !pushedOnPress;
      else
	buttonModel.pushed = false;
      updatePushState();
      // The action event fires on every Space or Enter release, with no hit test, and the group
      // is then updated.
      this.postActionEvent();
      if (buttonModel.group != null)
        buttonModel.group.setPushedButton(this);
    }
    // Every key event, handled or not, is still passed on to listeners.
    super.processKeyEvent(event);
  }

  /**
   * Tracks mouse drags, showing the button pushed while the
   * pointer is inside it.
   */
  protected void processMouseMotionEvent(java.awt.event.MouseEvent event)
  {
    ButtonModel buttonModel = (ButtonModel) model;
    if (event.getID() == event.MOUSE_DRAGGED)
    {
      boolean hit = isInside(event.getX(), event.getY());
      // State changes and redraws only when the pointer crosses the button edge, not on every drag
      // event.
      if (buttonModel.pushed != hit)
      {
        buttonModel.pushed = hit;
        updatePushState();
      }
    }
    super.processMouseMotionEvent(event);
  }

  /**
   * Returns the NdButtonGroup that the NdButton belongs to.
   * If the NdButton doesn't belong to a group, return null.
   */
  public NdButtonGroup getGroup()
  {
    return ((ButtonModel) model).group;
  }

  /**
   * set the model's group.  This determines which NdButtonGroup 
   * the button's state depends on.  Set group to null if it's not
   * part of a group.
   */
  public synchronized void setGroup(NdButtonGroup group)
  {
    ((ButtonModel) model).group = group;
    stateChanged();
  }

  /**
   * @return the pushed disabled text string
   */
  public String getDisabledPushedLabel()
  {
    return ((ButtonModel) model).disabledPushedLabel;
  }

  /**
   * set the pushed disabled text string for this button.
   * @param label the pushed disabled string to set
   */
  public synchronized void setDisabledPushedLabel(String label)
  {
    ((ButtonModel) model).disabledPushedLabel = label;
    stateChanged();
  }

  /**
   * Return a proxy value object that stores the current state
   * of this NdButton.
   */
  public NdButtonValue getValue()
  {
    // Get the parent control value
    NdButtonValue value = new NdButtonValue();
    this.fillValue(value);
    return value;
  }

  /**
   * Apply the given value to this NdButton.
   */
  public synchronized void setValue(NdControlValue control_value)
  {
    // Set the parent value
    super.setValue(control_value);

    // Get the NdButtonValue specific properties
    NdButtonValue value = (NdButtonValue) control_value;

    //copy the new values to the button value
    ButtonModel buttonModel = (ButtonModel) model;
    buttonModel.label = value.label;
    buttonModel.image = value.image;
    buttonModel.disabledImage = value.disabledImage;

    //pushed text
    buttonModel.pushedLabel = value.pushedLabel;
    //pushed icon
    buttonModel.pushedImage = value.pushedImage;
    buttonModel.disabledPushedImage = value.disabledPushedImage;
    buttonModel.group = value.group;

    // The state is copied directly, and the pushed flag that the event handlers use follows it.
    buttonModel.pushState = value.state;
    buttonModel.pushed = isPushed();

  } // setValue

  /**
   * correspond the state of this button to the 
   * state of the model and redraw it.
   */
  private void updatePushState()
  {
    ButtonModel sModel = (ButtonModel) model;

    // First handle the pushed state
    if (sModel.pushed == true)
    {
      // The pushed flag is applied first. Pushing a DISABLED_RAISED button or releasing a
      // DISABLED_PUSHED button throws.
      if (sModel.pushState == NdButton.RAISED)
      {
        sModel.pushState = NdButton.PUSHED;
      }
      else
      {
        if (sModel.pushState == DISABLED_RAISED)
          throw new RuntimeException("Illegal state change");
      }
    }
    else
    {
      if (sModel.pushState == NdButton.PUSHED)
      {
        sModel.pushState = NdButton.RAISED;
      }
      else
      {
        if (sModel.pushState == DISABLED_PUSHED)
          throw new RuntimeException("Illegal state change");
      }

    }

    //now handle the disabled state
    if (isEnabled())
    {
      //handle disabled, pushed and disabled, non-pushed
      if (sModel.pushState == NdButton.DISABLED_RAISED)
        sModel.pushState = NdButton.RAISED;
      else
      {
        if (sModel.pushState == NdButton.DISABLED_PUSHED)
          sModel.pushState = NdButton.PUSHED;
      }
    }
    else
    {    // not enabled
      if (sModel.pushState == PUSHED)
      {
        sModel.pushState = DISABLED_PUSHED;
      }
      else
      {
        if (sModel.pushState == NdButton.RAISED)
          sModel.pushState = DISABLED_RAISED;
      }
    }

    redraw();
  }

  /**
   * Returns the image to display when the button is in the 
   * disabled pushed state.
   * @return the disabled pushed image for the button.
   */
  public java.awt.Image getDisabledPushedImage()
  {
    ButtonModel sModel = (ButtonModel) model;

    return sModel.disabledPushedImage;
  }

  /**
   * Specifies the image to display when the button is disabled (grayed out)
   * and in the pushed state.
   */
  public synchronized void setDisabledPushedImage(java.awt.Image disabledPushedImage)
  {
    ButtonModel sModel = (ButtonModel) model;

    sModel.disabledPushedImage = disabledPushedImage;
    stateChanged();
  }

  /**
   * return true if the button is in the PUSHED state 
   * (ie pushState == PUSHED or DISABLED_PUSHED)
   */
  public boolean isPushed()
  {
    int pushState = ((ButtonModel) model).pushState;
    return pushState == PUSHED || pushState == DISABLED_PUSHED;
  }

  /**
   * Fill <code>style</code> with the current values of the style properties
   * of this control.  This is so we can export a style object outside the
   * package and yet allow the properties for that style to be package-private.
   */
  void fillStyle(NdButtonStyle style)
  {
    // Fill the parent style
    super.fillStyle(style);

    // Get the style
    ButtonModel buttonModel = (ButtonModel) model;

    // Fill in my properties
    style.alignment = buttonModel.alignment;
    style.imagePlacement = buttonModel.imagePlacement;
    style.shadowThickness = buttonModel.borderThickness;
    style.showHighlight = buttonModel.showFocusMarquee;

    //button margins
    java.awt.Insets margins = getMargins();
    style.leftMargin = margins.left;
    style.rightMargin = margins.right;
    style.topMargin = margins.top;
    style.bottomMargin = margins.bottom;

    //mouse sensitivity style
    style.pressStyle = buttonModel.pressStyle;
  }

  /**
   * Construct a button with the given style and value.
   */
  public NdButton(NdButtonStyle style, NdButtonValue value)
  {
    this();
    //[re]set all instance values
    this.setStyle(style);
    this.setValue(value);
  }

  /**
   * Creates a NdButton object with no set text or icon.
   */
  public NdButton()
  {
    super();
    model = new ButtonModel();
    renderer = new ItemRenderer(this);
  }

  /**
   * Creates a NdButton.
   *
   * @param label String in the text area.
   */
  public NdButton(String label)
  {
    this();
    setLabel(label);
  }

  /**
   * Creates a NdButton.
   *
   * @param image Image in the icon area.
   */
  public NdButton(java.awt.Image image)
  {
    this();
    this.setImage(image);
  }

  /**
   * @return the space, in points, between this button's 
   * image and label.
   */
  public int getInternalGap()
  {
    return ((ButtonModel) model).internalGap;
  }

  /**
   * Set the space, in points, between the image and the text 
   * for the button.
   */
  public void setInternalGap(int gap)
  {
    ((ButtonModel) model).internalGap = gap;
    stateChanged();
  }

  /**
   * @return button's enumerated integer alignment constant.
   */
  public int getAlignment()
  {
    return ((ButtonModel) model).alignment;
  }

  /**
   * This method sets the alignment of the NdButton's
   * contents.
   */
  public synchronized void setAlignment(int alignment)
  {
    ((ButtonModel) model).alignment = alignment;
    stateChanged();
  }

  /**
   * Create a button with the given style.
   */
  public NdButton(NdButtonStyle style)
  {
    this();
    //[re]set all instance values
    this.setStyle(style);
  }

  /**
   * Create a button with the given value.
   */
  public NdButton(NdButtonValue value)
  {
    this();
    this.setValue(value);
  }

  /**
   * Get the label of the NdButton; may be null.
   */
  public String getLabel()
  {
    return ((ButtonModel) model).label;
  }

  /**
   * Specifies the text string to display on the default button appearance.
   * Null string accepted and means do not print.
   */
  public synchronized void setLabel(String label)
  {
    ((ButtonModel) model).label = label;
    stateChanged();
  }

  /**
   * set label based on pushState       
   */
  public synchronized void setLabel(String string, int pushState)
  {
    // Any value other than the four state constants throws.
    if (pushState == RAISED)
      setLabel(string);
    else if (pushState == PUSHED)
      setPushedLabel(string);
    else if (pushState == DISABLED_RAISED)
      setDisabledLabel(string);
    else if (pushState == DISABLED_PUSHED)
      setDisabledPushedLabel(string);
    else
      throw new RuntimeException("SetLabel: Invalid button pushState");
  }

  /**
   * get label based on pushState  
   */
  public String getLabel(int pushState)
  {
    // Any value other than the four state constants throws.
    if (pushState == RAISED)
      return getLabel();
    else if (pushState == PUSHED)
      return getPushedLabel();
    else if (pushState == DISABLED_RAISED)
      return getDisabledLabel();
    else if (pushState == DISABLED_PUSHED)
      return getDisabledPushedLabel();
    else
      throw new RuntimeException("getLabel: Invalid button pushState");
  }

  /**
   * Returns button's image and label text placement.
   */
  public int getImagePlacement()
  {
    return ((ButtonModel) model).imagePlacement;
  }

  /**
   * Specifies placement of a button's image relative to the label text.
   */
  public synchronized void setImagePlacement(int imagePlacement)
  {
    ((ButtonModel) model).imagePlacement = imagePlacement;
    stateChanged();
  }

  /**
   * @return the disabled text string
   */
  public String getDisabledLabel()
  {
    return ((ButtonModel) model).disabledLabel;
  }

  /**
   * set the disabled text string for this button.
   * @param label disabled string to set
   */
  public synchronized void setDisabledLabel(String label)
  {
    ((ButtonModel) model).disabledLabel = label;
    stateChanged();
  }

  /**
   * return the width of the button border.
   */
  public int getBorderThickness()
  {
    return ((ButtonModel) model).borderThickness;
  }

  /**
   * set the width of the border.
   */
  public synchronized void setBorderThickness(int thickness)
  {
    ((ButtonModel) model).borderThickness = thickness;
    stateChanged();
  }

  /**
   * Compatibility alias for getBorderThickness.
   */
  public int getShadowThickness()
  {
    return getBorderThickness();
  }

  public synchronized void setShadowThickness(int border)
  {
    setBorderThickness(border);
  }

  /**
   * Fill <code>value</code> with the current values of the value properties
   * of this control.  This is so we can export a value object outside the
   * package and yet allow the properties for that value to be package-private.
   */
  void fillValue(NdButtonValue value)
  {
    // Fill the parent value object
    super.fillValue(value);

    // Get the value
    ButtonModel buttonModel = (ButtonModel) model;

    // Fill in my properties
    value.label = buttonModel.label;
    value.pushedLabel = buttonModel.pushedLabel;
    value.image = buttonModel.image;
    value.pushedImage = buttonModel.pushedImage;
    value.disabledImage = buttonModel.disabledImage;
    value.disabledPushedImage = buttonModel.disabledPushedImage;
    value.group = buttonModel.group;

    // These properties are synthesized...
    value.state = isEnabled() ?
                  (isPushed() ? PUSHED : RAISED) :
                  (isPushed() ? DISABLED_PUSHED : DISABLED_RAISED);
    value.isEnabled = isEnabled();
  }

  /**
   * Get the image that's in the NdButton.
   */
  public java.awt.Image getImage()
  {
    return ((ButtonModel) model).image;
  }

  /**
   * set the image associated with this NdButton.
   */
  public synchronized void setImage(java.awt.Image image)
  {
    ((ButtonModel) model).image = image;
    // The renderer gets the image right away, though each draw sets it again from the current
    // state.
    renderer.setImage(image);
    stateChanged();
  }

  /**
   * set image based on pushstate         
   */
  public synchronized void setImage(java.awt.Image image, int pushState)
  {
    // Any value other than the four state constants throws.
    if (pushState == RAISED)
      setImage(image);
    else if (pushState == PUSHED)
      setPushedImage(image);
    else if (pushState == DISABLED_RAISED)
      setDisabledImage(image);
    else if (pushState == DISABLED_PUSHED)
      setDisabledPushedImage(image);
    else
      throw new RuntimeException("SetImage: Invalid button pushState");
  }

  /**
   * get image based on pushstate         
   */
  public java.awt.Image getImage(int pushState)
  {
    // Any value other than the four state constants throws.
    if (pushState == RAISED)
      return getImage();
    else if (pushState == PUSHED)
      return getPushedImage();
    else if (pushState == DISABLED_RAISED)
      return getDisabledImage();
    else if (pushState == DISABLED_PUSHED)
      return getDisabledPushedImage();
    else
      throw new RuntimeException("getImage: Invalid button pushState");
  }

  /**
   * Returns the drawing style passed to the renderer.
   */
  public int getDrawingStyle()
  {
    return ((ButtonModel) model).drawingStyle;
  }

  public synchronized void setDrawingStyle(int drawingStyle)
  {
    ((ButtonModel) model).drawingStyle = drawingStyle;
    stateChanged();
  }

  public int getPressStyle()
  {
    return ((ButtonModel) model).pressStyle;
  }

  /**
   * Set the button's press style.
   * The choices can be STYLE_PUSHPOP or STYLE_STICKY.
   */
  public synchronized void setPressStyle(int pressStyle)
  {
    ((ButtonModel) model).pressStyle = pressStyle;
    stateChanged();
  }

  /**
   * check whether the button can receive input focus
   * same as the enabled state for buttons.
   */
  public boolean isFocusTraversable()
  {
    // Disabled buttons never take focus.
    return isEnabled();
  }

  /**
   * Returns true if the coordinates x,y are in the button.
   * @param x int coordinate relative to the button
   * @param y int coordinate relative to the button
   */
  private boolean isInside(int x, int y)
  {
    java.awt.Rectangle r = getBounds();
    // Coordinates are relative to the button, so only width and height of the bounds matter. The
    // right and bottom edges are excluded.
    if (x >= 0 && x < r.width && y >= 0 && y < r.height) {
        return true;
    }
    else {
        return false;
    }
  }

  /**
   * Get the showHighlight preference
   * unadvertised alias for getShowFocusMarquee
   */
  public boolean getShowHighlight()
  {
    return getShowFocusMarquee();
  }

  /**
   * set the setShowHighlight preference
   * unadvertised alias for setShowFocusMarquee
   */
  public void setShowHighlight(boolean showHighlight)
  {
    setShowFocusMarquee(showHighlight);
  }

  public void draw(Graphics g, java.awt.Rectangle area)
  {
    // The clip starts at the origin with the component size. For example, a 100x40 button with
    // border 2 gives an allocated box of (2,2,96,36).
    java.awt.Rectangle clipRect = new java.awt.Rectangle(getSize());
    java.awt.Rectangle allocatedBox;
    java.awt.Rectangle focusBox;
    int bt = getBorderThickness(); //border indent for button box


    //get a window into client zone
    allocatedBox = new java.awt.Rectangle(clipRect.x + bt, clipRect.y + bt, clipRect.width - 2 * bt, clipRect.height - 2 * bt);
    // The focus box is copied before margins apply, so the marquee sits just inside the border.
    focusBox = new java.awt.Rectangle(allocatedBox.x, allocatedBox.y, allocatedBox.width, allocatedBox.height);

    g.setColor(getBackground());
    // Only the area inside the border is filled. The border is drawn last over the full clip.
    g.fillRect(allocatedBox.x, allocatedBox.y, allocatedBox.width, allocatedBox.height);
    g.setColor(getForeground());

    // With the default margins, (2,2,96,36) becomes (7,4,86,32).
    java.awt.Insets margins = getMargins();
    allocatedBox.x += margins.left;
    allocatedBox.y += margins.top;

    allocatedBox.width -= (margins.left + margins.right);
    allocatedBox.height -= (margins.top + margins.bottom);


    //variables to be passed to ItemRenderer
    java.awt.Image labelImage = null;
    String labelText = null;

    //pad for focus marquee
    int marqueePad = 0;

    //pad for button press
    if (!isEnabled())
    {
      int pressPad = 4;
    }
    int pressPad = 2;

    // When pushed, the content moves 2 down and right but keeps its right and bottom edges. For
    // example, (7,4,86,32) becomes (9,6,84,30).
    if (isPushed())
    {
      allocatedBox.x += pressPad;
      allocatedBox.y += pressPad;
      allocatedBox.width -= pressPad;
      allocatedBox.height -= pressPad;
    }

    //copy Label to pass to ItemRenderer
    if (getLabel() != null)
    {
      if (isPushed() && isEnabled())
      {                                       //1
        if (getPushedLabel() != null)       //special case
          labelText = getPushedLabel();
        else
          labelText = getLabel();
      }
      else if (isPushed() && !isEnabled())
      {                         //2
        // The disabled pushed label falls back to the pushed label, then to the base label.
        labelText = getDisabledPushedLabel();
        if (labelText == null)
        {
          if (getPushedLabel() == null)
            labelText = getLabel();
          else
            labelText = getPushedLabel();
        }
      }
      else if (!isPushed() && isEnabled())
      {                          //3
        labelText = getLabel();
      }
      else if (!isPushed() && !isEnabled())
      {                      //4 or else mistake
        // The disabled label falls back to the base label.
        labelText = getDisabledLabel();
        if (labelText == null)
        {
          labelText = getLabel();
        }
      }
      else
      {
        throw new RuntimeException("Invalid state");
      }
    }

    //copy image to pass to ItemRenderer
    if (getImage() != null)
    {
      if (isPushed() && isEnabled())
      {                                       //1
        if (getPushedImage() != null)
          labelImage = getPushedImage();
        else
          labelImage = getImage();
      }
      else if (isPushed() && !isEnabled())
      {                         //2
        // When no disabled image is set, one is made from the pushed or base image on every draw.
        labelImage = getDisabledPushedImage();
        if (labelImage == null)
        {
          if (getPushedImage() == null)
            labelImage = NdImageMaker.createDisabledImage(getImage(), this);
          else
            labelImage = NdImageMaker.createDisabledImage(getPushedImage(), this);
        }
      }
      else if (!isPushed() && isEnabled())
      {                          //3
        labelImage = getImage();
      }
      else if (!isPushed() && !isEnabled())
      {                      //4 or else mistake
        labelImage = getDisabledImage();
        if (labelImage == null)
        {
          labelImage = NdImageMaker.createDisabledImage(getImage(), this);
        }
      }
      else
      {
        throw new RuntimeException("Invalid state");
      }
    }

    // Configure the renderer for this property set, under the lock that sizing holds over it
    synchronized (this)
    {
      renderer.setProperties(labelText, getFont(), labelImage, getAlignment(), getImagePlacement(), getInternalGap(), getDrawingStyle());
      renderer.setAllocatedBox(allocatedBox);

      // Tell the renderer to draw itself in the given graphical context
      renderer.draw(g);
    }

    // draw marquee 
    if (isControlInFocus() && getShowFocusMarquee())
    {
      NdComponent.drawMarquee(
        g,
        focusBox.x + 1 + marqueePad,
        focusBox.y + 1 + marqueePad,
        focusBox.width - 2 + marqueePad,
        focusBox.height - 2 + marqueePad,
        getForeground(),
        getBackground());
    }

    //draw button box without recoloring
    NdComponent.drawBorder(
      g,
      clipRect,
      (isPushed() ? 4 : 3),
      bt,
      getBackground());
  } // draw


  /**
   * Processes mouse events occurring on this button and 
   * forwards them to listeners.
   * The state changes as follows:
   * <pre>
   *  for MOUSE_PRESSED event:
   *     pushedOnPress records whether the button was raised,
   *     and the button takes on the PUSHED state.
   *  for MOUSE_RELEASED event:
   *     For a Sticky button, a release inside the button toggles
   *     its state; a release outside restores the state it had
   *     before the press, except that a grouped button stays pushed.
   *     For a Pushpop button, button reverts to state RAISED.
   *  an ActionEvent message is posted if the MOUSE_RELEASED 
   *     event is a hit in the button, and the button 
   *     is set as the group.pushedButton.
   * </pre>
   * Repeated presses before a release are discarded.
   * @param event the mouse event
   */
  protected void processMouseEvent(java.awt.event.MouseEvent event)
  {
    int id = event.getID();
    ButtonModel buttonModel = (ButtonModel) model;
    NdButtonGroup group = buttonModel.group;

    if (id == event.MOUSE_PRESSED)
    {
      // canPress stays false from a press until the next release. A repeated press returns early,
      // so listeners never see it.
      if (!canPress)
        return;  //discard spurious press
      // In the mouse path pushedOnPress is true when the button was raised before the press. The
      // key path stores the opposite sense, so the two release rules read it differently.
      pushedOnPress = !buttonModel.pushed;  //true if button was raised, false otherwise
      buttonModel.pushed = true;
      updatePushState();
      canPress = false;
    }
    else if (id == event.MOUSE_RELEASED)
    {
      boolean hit = isInside(event.getX(), event.getY());
      canPress = true;

      // Sticky release rules: a raised button stays pushed only on a hit. An ungrouped pushed
      // button pops up only on a hit. A grouped pushed button stays pushed whether or not it is
      // hit, because no branch clears the flag set at press time.
      if (buttonModel.pressStyle == STYLE_STICKY)
      {
        if (pushedOnPress)
        {
          //button was raised: it stays pushed only if hit
          buttonModel.pushed = hit;
        }
        else if (group == null)
        {
          //button was pushed and has no group:
          //it pops up only if hit
          buttonModel.pushed = !hit;
        }
        else if (group != null && !hit)
        {
          //the event is a release outside of the button
          buttonModel.pushed = true;
        }
      }
      else
      {    // (pressStyle != STICKY) 
        buttonModel.pushed = false;
      }

      // The state is updated before the action event so listeners see the new state.
      updatePushState();

      //post action event and update group
      if (hit)
      {
        postActionEvent();
        // The group is notified only after a hit. It may then raise another member or push this
        // one.
        if (group != null)
          group.setPushedButton(this);
      }
    }
    //pass the event onto listeners
    super.processMouseEvent(event);
  }

  /**
   * @return the pushed text string
   */
  public String getPushedLabel()
  {
    ButtonModel sModel = (ButtonModel) model;
    // Falls back to the base label, so null only when neither label is set.
    String str = sModel.pushedLabel;

    // If no string for pushed state, provide regular string
    if (str == null)
      str = sModel.label;

    return str;
  }

  /**
   * set the pushed text string for this button.
   * @param str the pushed Enabled string to set
   */
  public synchronized void setPushedLabel(String str)
  {
    ButtonModel sModel = (ButtonModel) model;
    sModel.pushedLabel = str;
    stateChanged();
  }

  /**
   * replacement for default preferred size.
   * Computes how much real estate is required to layout all 
   * of the components of the button, and then adds border thickness
   * and margins.
   */
  public Dimension getDefaultPreferredSize()
  {
    Dimension d;
    // Locked because the renderer is shared and is reconfigured here.
    synchronized (this)
    {

      if (isPushed())
      {
        getPushedLabel();
        getPushedImage();
      }
      else
      {
        getLabel();
        getImage();
      }

      // Measured with the base label and image whatever the state. For example, a 60x16 item with
      // default margins and border 2 gives 74x24.
      renderer.setProperties(getLabel(), getFont(), getImage(), getAlignment(), getImagePlacement(), getInternalGap(), getDrawingStyle());
      d = renderer.getItemUsedSize();
    }

    java.awt.Insets m = getMargins();
    int bt2 = getBorderThickness() * 2;

    d.width += (m.left + m.right + bt2);
    d.height += (m.top + m.bottom + bt2);

    return d;
  }

  /**
   * Preference - whether to draw the focus marquee.
   */
  public boolean getShowFocusMarquee()
  {
    return ((ButtonModel) model).showFocusMarquee;
  }

  /**
   * Same as isEnabled().
   */
  public boolean getEnabled()
  {
    return isEnabled();
  }

  public synchronized void setShowFocusMarquee(boolean showFocusMarquee)
  {
    ((ButtonModel) model).showFocusMarquee = showFocusMarquee;
    stateChanged();
  }

  /**
   * sets the visual state of the button simultaneously synchronizes the 
   * pushed field.  Disabled states disable the button.
   */
  public synchronized void setPushState(int state)
  {
    ButtonModel sModel = (ButtonModel) model;
    // pushState is set before isPushed is read, so the pushed flag is derived from the new state.
    sModel.pushState = state;
    sModel.pushed = isPushed();
    // Disabled states disable the component, but enabled states never re-enable it.
    if (state == DISABLED_RAISED || state == DISABLED_PUSHED)
    {
      setEnabled(false);
    }
    stateChanged();
  }

  /**
   * Return the visual state of this NdButton, one of RAISED, PUSHED, 
   * DISABLED_RAISED, or DISABLED_PUSHED.
   */
  public int getPushState()
  {
    return ((ButtonModel) model).pushState;
  }
}
