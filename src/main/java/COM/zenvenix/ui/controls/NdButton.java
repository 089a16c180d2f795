package COM.zenvenix.ui.controls;

import COM.zenvenix.ui.base.TextImageItem;
import COM.zenvenix.ui.base.NdComponent;
import COM.zenvenix.ui.util.NdImageMaker;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * A button whose label, images, push state and press style all live in the ImageButtonModel held
 * in activeState. Every accessor casts activeState to that type, so it must never hold any other
 * model.
 */
public class NdButton extends NdControl implements Serializable
{
    public static final String VERSION_ID =
    "$Revision: 1.48.2.10 $";

    /*
     * public states
     */
    public static final int RAISED          = 1;
    /**
     * isPushed is true for PUSHED and DISABLED_PUSHED. NdButtonValue repeats these numbers, and
     * setValue copies its state straight into the model, so both sets must stay equal.
     */
    public static final int PUSHED          = 2;
    public static final int DISABLED_RAISED = 3;
    public static final int DISABLED_PUSHED = 4;

    /*
     * pressing styles
     */
    public static final int STYLE_PUSHPOP = 1;
    /**
     * A sticky button toggles on each complete click, and a push-pop button pops out on every
     * release. NdButtonGroup compares NdButtonStyle.pressStyle with STYLE_STICKY, so the values in
     * NdButtonStyle must match these.
     */
    public static final int STYLE_STICKY  = 2;

    /**
     * Sizing and drawing share this renderer, and each loads its properties again before use.
     */
    private transient TextImageItem contentRenderer = new TextImageItem(this);

    /*
     * this flag prevents the initial click from the mouse
     * from toggling a sticky button.
     * press must be "armed" by initializing it to true
     * a press toggle the button, then disarms it by setting
     * it to false.
     * Only then when the mouse is released is the button
     * again armable
     */
    private transient boolean pressArmed = true;
    /*
     * state recorded when a press begins
     */
    private transient boolean pushedBeforePress = false;

    /*
     * Basic Constructor: set up default button model dataholder
     */
    public NdButton()
    {
        // Every other constructor chains here first, so the model exists before any setter casts
        // it.
        activeState = new ImageButtonModel();
    }

    /*
     * Constructor: create button with label
     */
    public NdButton(String aString)
    {
        this();
        setLabel(aString);
    }

    /*
     * Constructor: create button with image
     */
    public NdButton(Image anImage)
    {
        this();
        setImage(anImage);
    }

    /*
     * Method: readObject
     * does: refreshes necessary transient variables on deserialization
     */
    private void readObject(ObjectInputStream in)
        throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        // Transient fields come back with default values, so the renderer and the press flags are
        // set again here.
        contentRenderer = new TextImageItem(this);
        // Clears the state recorded for a press.
        pushedBeforePress = false;
        pressArmed = true;
    }

    /*
     * Method: isPushed
     * inputs: none
     * output: boolean value
     * does: returns true if pushed or disabled pushed and
     *        false otherwise.
     */
    public boolean isPushed()
    {
        ImageButtonModel ibModel = (ImageButtonModel) activeState;
        int possState = ibModel.imageState;
        if (possState == PUSHED || possState == DISABLED_PUSHED)
            return true;
        else
            return false;
    }

    /*
     * method: getAlignment
     * inputs: none
     * outputs: the horizontal alignment
     * does: returns the horizontal alignment
     */
    public int getAlignment()
    {
        // The accessors use model fields with unrelated names: gapX holds the alignment, gapY the
        // image placement, padding the internal gap, layoutMode the border thickness, visible the
        // marquee flag and count the press style.
        return ((ImageButtonModel) activeState).gapX;
    }

    /*
     * method: setAlignment
     * inputs: the horizontal alignment
     * outputs: none
     * does: sets the horizontal alignment of the contentRenderer
     */
    public synchronized void setAlignment(int aValue)
    {
        ((ImageButtonModel) activeState).gapX = aValue;
        stateChanged();
    }

    /*
     * method: getImagePlacement
     * inputs: none
     * outputs: the vertical alignment
     * does: returns the vertical alignment
     */
    public int getImagePlacement()
    {
        return ((ImageButtonModel) activeState).gapY;
    }

    /*
     * method: setImagePlacement
     * inputs: the vertical alignment
     * outputs: none
     * does: sets the vertical alignment of the contentRenderer
     */
    public synchronized void setImagePlacement(int aValue)
    {
        ((ImageButtonModel) activeState).gapY = aValue;
        stateChanged();
    }

    /*
     * method: getInternalGap
     * inputs: none
     * outputs: gap size
     * does: gets the gap between text and image
     */
    public int getInternalGap()
    {
        return ((ImageButtonModel) activeState).padding;
    }

    /*
     * method: setInternalGap
     * inputs: gap size
     * outputs: none
     * does: sets the gap between text and image
     */
    public void setInternalGap(int aValue)
    {
        ((ImageButtonModel) activeState).padding = aValue;
        stateChanged();
    }

    /*
     * method: getBorderThickness
     * inputs: none
     * outputs: border thickness
     * does: returns the border thickness
     */
    public int getBorderThickness()
    {
        return ((ImageButtonModel) activeState).layoutMode;
    }

    /*
     * method: setBorderThickness
     * inputs: number of pixels
     * outputs: none
     * does: sets the border thickness
     */
    public synchronized void setBorderThickness(int aValue)
    {
        ((ImageButtonModel) activeState).layoutMode = aValue;
        stateChanged();
    }

    /*
     * method: getShowFocusMarquee
     * inputs: none
     * outputs: boolean
     * does: determines whether or not a focus marquee shows around the button
     */
    public boolean getShowFocusMarquee()
    {
        return ((ImageButtonModel) activeState).visible;
    }

    /*
     * method: setShowFocusMarquee
     * inputs: boolean
     * outputs: none
     * does: sets whether or not a focus marquee shows around the button
     */
    public synchronized void setShowFocusMarquee(boolean aValue)
    {
        ((ImageButtonModel) activeState).visible = aValue;
        stateChanged();
    }

    /*
     * method: getPressStyle
     * inputs: none
     * outputs: STYLE_PUSHPOP, STYLE_STICKY
     * does: gets the pressing style
     */
    public int getPressStyle()
    {
        return ((ImageButtonModel) activeState).count;
    }

    /*
     * method: setPressStyle
     * inputs: STYLE_PUSHPOP, STYLE_STICKY
     * outputs: none
     * does: sets the pressing style
     */
    public synchronized void setPressStyle(int aValue)
    {
        ((ImageButtonModel) activeState).count = aValue;
        stateChanged();
    }

    /*
     * method: getLabel
     * inputs: none
     * outputs: the label (String)
     * does: gets the current label
     */
    public String getLabel()
    {
        // For labels, caption holds the disabled label, downName the disabled pushed one and
        // upName the pushed one. For images, upImage is plain, downImage disabled, hoverImage
        // pushed and selectedImage disabled pushed.
        return ((ImageButtonModel) activeState).label;
    }

    /*
     * method: setLabel
     * inputs: a String
     * outputs: none
     * does: sets the label
     */
    public synchronized void setLabel(String aString)
    {
        ((ImageButtonModel) activeState).label = aString;
        stateChanged();
    }

    /*
     * method: getDisabledLabel
     * inputs: none
     * outputs: the label (String)
     * does: gets the current disabled label
     */
    public String getDisabledLabel()
    {
        return ((ImageButtonModel) activeState).caption;
    }

    /*
     * method: setDisabledLabel
     * inputs: a String
     * outputs: none
     * does: sets the disabled label
     */
    public synchronized void setDisabledLabel(String aString)
    {
        ((ImageButtonModel) activeState).caption = aString;
        stateChanged();
    }

    /*
     * method: getDisabledPushedLabel
     * inputs: none
     * outputs: the label (String)
     * does: gets the current disabled pushed label
     */
    public String getDisabledPushedLabel()
    {
        return ((ImageButtonModel) activeState).downName;
    }

    /*
     * method: setDisabled Pushed Label
     * inputs: a String
     * outputs: none
     * does: sets the disabled pushed label
     */
    public synchronized void setDisabledPushedLabel(String aString)
    {
        ((ImageButtonModel) activeState).downName = aString;
        stateChanged();
    }

    /*
     * method: getDrawingStyle
     * inputs: none
     * outputs: the drawing style
     * does: gets the drawing style for the button
     */
    public int getDrawingStyle()
    {
        return ((ImageButtonModel) activeState).index;
    }

    /*
     * method: setDrawingStyle
     * inputs: the drawing style
     * outputs: none
     * does: sets the drawing style for the button
     */
    public synchronized void setDrawingStyle(int aValue)
    {
        ((ImageButtonModel) activeState).index = aValue;
        stateChanged();
    }

    /*
     * method: getImage
     * inputs: none
     * outputs: Image
     * does: gets the image in the button state
     */
    public Image getImage()
    {
        return ((ImageButtonModel) activeState).upImage;
    }

    /*
     * method: setImage
     * inputs: Image
     * outputs: none
     * does: sets the image of the button in the button state
     */
    public synchronized void setImage(Image anImage)
    {
        ((ImageButtonModel) activeState).upImage = anImage;
        // Only this image setter also passes the image to the renderer. Sizing and drawing call
        // setProperties anyway before they render.
        contentRenderer.setImage(anImage);
        stateChanged();
    }

    /*
     * method: getDisabledImage
     * inputs: none
     * outputs: Image
     * does: gets the disabled image in the button state
     */
    public Image getDisabledImage()
    {
        return ((ImageButtonModel) activeState).downImage;
    }

    /*
     * method: setDisabledImage
     * inputs: Image
     * outputs: none
     * does: sets the disabled image of the button in the button state
     */
    public synchronized void setDisabledImage(Image anImage)
    {
        ((ImageButtonModel) activeState).downImage = anImage;
        stateChanged();
    }

    /*
     * method: getPushedLabel
     * inputs: none
     * outputs: String
     * does: gets the pushed label in the button state,
     * or the label if none is set
     */
    public String getPushedLabel()
    {
        String returnString = ((ImageButtonModel) activeState).upName;

        // Falls back to the plain label, so this returns null only when both labels are null.
        return (returnString == null)
                ?((ImageButtonModel) activeState).label : returnString;
    }

    /*
     * method: setPushedLabel
     * inputs: String
     * outputs: none
     * does: sets the pushed label of the button
     */
    public synchronized void setPushedLabel(String aValue)
    {
        ((ImageButtonModel) activeState).upName = aValue;
        stateChanged();
    }

    /*
     * method: getPushedImage
     * inputs: none
     * outputs: Image
     * does: gets the pushed image in the button state,
     * or the image if none is set
     */
    public Image getPushedImage()
    {
        Image returnImage = ((ImageButtonModel) activeState).hoverImage;

        // Same fallback as getPushedLabel, here to the plain image.
        return (returnImage == null)
            ?((ImageButtonModel) activeState).upImage : returnImage;
    }

    /*
     * method: setPushedImage
     * inputs: Image
     * outputs: none
     * does: sets the pushed image in the button state
     */
    public synchronized void setPushedImage(Image anImage)
    {
        ((ImageButtonModel) activeState).hoverImage = anImage;
        stateChanged();
    }

    /*
     * method: getDisabledPushedImage
     * inputs: none
     * outputs: Image
     * does: gets the disabled pushed image in the button state
     */
    public Image getDisabledPushedImage()
    {
        return ((ImageButtonModel) activeState).selectedImage;
    }

    /*
     * method: setDisabledPushedImage
     * inputs: Image
     * outputs: none
     * does: sets the disabled pushed image in the button state
     */
    public synchronized void setDisabledPushedImage(Image anImage)
    {
        ((ImageButtonModel) activeState).selectedImage = anImage;
        stateChanged();
    }

    /*
     * method: getGroup
     * inputs: none
     * outputs: NdButtonGroup
     * does: gets the NdButtonGroup in the button state
     */
    public NdButtonGroup getGroup()
    {
        return ((ImageButtonModel) activeState).group;
    }

    /*
     * method: setGroup
     * inputs: NdButtonGroup
     * outputs: none
     * does: sets the button group in the button state
     */
    public synchronized void setGroup(NdButtonGroup aNdButtonGroup)
    {
        ((ImageButtonModel) activeState).group = aNdButtonGroup;
        stateChanged();
    }

    // Set the current state of a button
    public synchronized void setPushState(int aValue)
    {
        ImageButtonModel ibModel = (ImageButtonModel) activeState;

        ibModel.imageState = aValue;
        // Keeps the pressed flag in step with the new state. Without it, the next refreshState
        // would move PUSHED back to RAISED, or throw for DISABLED_PUSHED.
        ibModel.imagesLoaded = isPushed();

        // The disabled states disable the control, but RAISED or PUSHED does not enable it again.
        if (aValue == DISABLED_RAISED || aValue == DISABLED_PUSHED)
            setEnabled(false);
        stateChanged();
    }

    /*
     * method: getPushState
     * inputs: none
     * outputs: RAISED, PUSHED, DISABLED_RAISED, DISABLED_PUSHED
     * does: gets the current pushstate the button is in
     */
    public int getPushState()
    {
        return ((ImageButtonModel) activeState).imageState;
    }

    /*
     * method: setImage
     * inputs: Image, pushState
     * outputs: none
     * does: sets the image for a state.  Throws an exception
     * on error
     */
    public synchronized void setImage(Image anImage, int aValue)
    {
        // Accepts only the four push states. Any other value throws a RuntimeException and changes
        // nothing.
        if (aValue == RAISED)
            setImage(anImage);
        else if (aValue == PUSHED)
            setPushedImage(anImage);
        else if (aValue == DISABLED_RAISED)
            setDisabledImage(anImage);
        else if (aValue == DISABLED_PUSHED)
            setDisabledPushedImage(anImage);
        else
            throw new RuntimeException("SetImage: Invalid button pushState");
    }

    /*
     * method: getImage
     * inputs: pushState
     * outputs: Image
     * does: gets the image for a pushstate.
     * Throws an exception on error
     */
    public Image getImage(int aValue)
    {
        // PUSHED falls back to the plain image. The disabled states return null when they are
        // unset.
        if (aValue == RAISED)
            return getImage();
        else if (aValue == PUSHED)
            return getPushedImage();
        else if (aValue == DISABLED_RAISED)
            return getDisabledImage();
        else if (aValue == DISABLED_PUSHED)
            return getDisabledPushedImage();
        else
        {
            throw new RuntimeException("getImage: Invalid button pushState");
        }
    }

    /*
     * method: setLabel
     * inputs: String, pushState
     * outputs: none
     * does: sets the label for a state.  Throws an exception
     * on error
     */
    public synchronized void setLabel(String aString, int aValue)
    {
        // Accepts only the four push states. Any other value throws a RuntimeException.
        if (aValue == RAISED)
            setLabel(aString);
        else if (aValue == PUSHED)
            setPushedLabel(aString);
        else if (aValue == DISABLED_RAISED)
            setDisabledLabel(aString);
        else if (aValue == DISABLED_PUSHED)
            setDisabledPushedLabel(aString);
        else
            throw new RuntimeException("SetLabel: Invalid button pushState");
    }

    /*
     * method: getLabel
     * inputs: pushState
     * outputs: String
     * does: gets the label for a pushstate.
     * Throws an exception on error
     */
    public String getLabel(int aValue)
    {
        // PUSHED falls back to the plain label. The disabled states return null when they are
        // unset.
        if (aValue == RAISED)
            return getLabel();
        else if (aValue == PUSHED)
            return getPushedLabel();
        else if (aValue == DISABLED_RAISED)
            return getDisabledLabel();
        else if (aValue == DISABLED_PUSHED)
            return getDisabledPushedLabel();
        else
        {
            throw new RuntimeException("getLabel: Invalid button pushState");
        }
    }

    /*
     * Method: refreshState
     * inputs: none
     * outputs: none
     * does: changes state of button to be current depending
     * on the pressed flag and whether the button is enabled
     */
    private void refreshState()
    {
        // This runs in two passes. First the pressed flag imagesLoaded swaps RAISED and PUSHED,
        // then the enabled state swaps each for its DISABLED_ form. Order matters: imageState
        // DISABLED_RAISED with the flag set throws before the enabled pass, even if the control is
        // enabled again.
        ImageButtonModel ibModel = (ImageButtonModel) activeState;
        if (ibModel.imagesLoaded)
        {
            if (ibModel.imageState == RAISED)
                ibModel.imageState = PUSHED;
            else if (ibModel.imageState == DISABLED_RAISED)
            {
                throw new RuntimeException("Illegal state change");
            }
        }
        else
        {
            if (ibModel.imageState == PUSHED)
                ibModel.imageState = RAISED;
            else if (ibModel.imageState == DISABLED_PUSHED)
                throw new RuntimeException("Illegal state change");
        }

        if (isEnabled())
        {
            if (ibModel.imageState == DISABLED_RAISED)
                ibModel.imageState = RAISED;
            else if (ibModel.imageState == DISABLED_PUSHED)
                ibModel.imageState = PUSHED;
        }
        else
        {
            if (ibModel.imageState == RAISED)
                ibModel.imageState = DISABLED_RAISED;
            else if (ibModel.imageState == PUSHED)
                ibModel.imageState = DISABLED_PUSHED;
        }
        redraw();
    }
    
    /**
     * Tells whether a point lies inside the button.
     *
     * @param  aX  position x
     * @param  aY  position y
     * @return  true if the point is inside the button's bounds
     */
    private boolean containsPoint(int aX, int aY)
    {
        // Only the size is used, since event points are in component coordinates. The accepted
        // range is 0 to width-1 and 0 to height-1. For example, width 80 accepts x 79 and rejects
        // 80.
        Rectangle bounds = getBounds();
        if (aX < 0 || aX >= bounds.width || aY < 0 || aY >= bounds.height)
        {
            return false;
        }
        return true;
    }

    public void processKeyEvent(KeyEvent aKeyEvent)
    {
        // Space and Enter act as a click. Unlike the mouse path, this posts the action event on
        // every release.
        int id = aKeyEvent.getID();
        int keyCode = aKeyEvent.getKeyCode();

        ImageButtonModel ibModel = (ImageButtonModel) activeState;

        if (id == KeyEvent.KEY_PRESSED
            && (keyCode == KeyEvent.VK_SPACE || keyCode == KeyEvent.VK_ENTER))
        {
            // Records the push state before the press so that a sticky release can invert it. An
            // auto-repeated press keeps the state recorded by the first press.
            if (pressArmed)
            {
                pushedBeforePress = isPushed();
                pressArmed = false;
            }
            ibModel.imagesLoaded = true;
            refreshState();
        }
        else if (id == KeyEvent.KEY_RELEASED
            && (keyCode == KeyEvent.VK_SPACE || keyCode == KeyEvent.VK_ENTER))
        {
            if (ibModel.count == STYLE_STICKY)
            {
                // toggle the pushed state of a sticky button
                ibModel.imagesLoaded = !pushedBeforePress;
            }
            else
                ibModel.imagesLoaded = false;
            pressArmed = true;
            refreshState();
            postActionEvent();
            if (ibModel.group != null)
                ibModel.group.setPushedButton(this);
        }
        // The superclass runs after the state change, so key listeners see the updated state.
        super.processKeyEvent(aKeyEvent);
    }

    /**
     * Method: processMouseEvent
     * inputs: MouseEvent
     * output: none
     * does: handles possible mouse events that take place on a button
     */
    protected void processMouseEvent(MouseEvent aMouseEvent)
    {
        int id = aMouseEvent.getID();
        ImageButtonModel ibModel = (ImageButtonModel) activeState;
        NdButtonGroup group = ibModel.group;

        if (id == MouseEvent.MOUSE_PRESSED)
        {
            // A second press before any release is dropped entirely, including the super call, so
            // listeners never see it.
            if (!pressArmed)
                return;
            // Unlike the key path, this is true when the pressed flag was clear before the press.
            // The sticky branch below relies on that meaning.
            pushedBeforePress = !ibModel.imagesLoaded;
            // The button looks pushed as soon as it is pressed, whatever its style.
            ibModel.imagesLoaded = true;
            refreshState();
            pressArmed = false;
        }
        else if (id == MouseEvent.MOUSE_RELEASED)
        {
            boolean containsPoint = containsPoint(aMouseEvent.getX(),
                aMouseEvent.getY());
            // Re-arms on every release, inside the button or outside it.
            pressArmed = true;

            // a sticky button toggles when released inside it
            if (ibModel.count == STYLE_STICKY)
            {
                // True here means the button was raised before the press. Releasing inside then
                // pushes it, and releasing outside leaves it raised.
                if (pushedBeforePress)
                {
                    // stays pushed only if released inside the button
                    ibModel.imagesLoaded = containsPoint;
                }
                else if (group == null)
                {
                    // pops out if released inside the button
                    ibModel.imagesLoaded = !containsPoint;
                }
                else if (group != null && !containsPoint)
                {
                    // In a group, a pushed sticky button released inside keeps the flag set by the
                    // press, so clicking it again never raises it. Only the group raises it, when
                    // another button is chosen.
                    ibModel.imagesLoaded = true;
                }
            }
            
            // a push-pop button always pops out on release
            else
            {
                ibModel.imagesLoaded = false;
            }
            refreshState();

            // The action event and the group update need the release to fall inside the button, so
            // dragging out cancels the click.
            if (containsPoint)
            {
                postActionEvent();
                if (group != null)
                {
                    // Runs after refreshState, so the group finds this button already PUSHED,
                    // records it and raises the one pushed before.
                    group.setPushedButton(this);
                }
            }
        }
        super.processMouseEvent(aMouseEvent);
    }

    protected void processMouseMotionEvent(MouseEvent aMouseEvent)
    {
        ImageButtonModel ibModel = (ImageButtonModel) activeState;

        if (aMouseEvent.getID() == MouseEvent.MOUSE_DRAGGED)
        {
            boolean containsPoint = containsPoint(aMouseEvent.getX(),
                aMouseEvent.getY());

            // While dragging, the pushed look follows the pointer. refreshState runs only when the
            // flag changes, which avoids a redraw on every drag event.
            if (ibModel.imagesLoaded != containsPoint)
            {
                ibModel.imagesLoaded = containsPoint;
                refreshState();
            }
        }
        super.processMouseMotionEvent(aMouseEvent);
    }

    /**
     * only an enabled button takes focus on traversal
     *
     * @return    The Focus Traversable value
     */
    public boolean isFocusTraversable()
    {
        // A disabled button is skipped during focus traversal.
        return isEnabled();
    }

    protected Insets getDefaultMargins()
    {
        // Insets are top, left, bottom, right: 2 pixels above and below, 5 at each side.
        return new Insets(2, 5, 2, 5);
    }

    /*
     * returns the preferred size for a button
     * after taking into account margins, images, etc
     */
    public Dimension getDefaultPreferredSize()
    {
        Dimension itemUsedSize;
        // Kept under the lock so the renderer's properties and the measured size come from one
        // consistent model.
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

            // The size is always measured with the plain label and image, whatever the push state.
            contentRenderer.setProperties(getLabel(), getFont(), getImage(),
                getAlignment(), getImagePlacement(), getInternalGap(),
                getDrawingStyle());
            itemUsedSize = contentRenderer.getItemUsedSize();
        }
        Insets margins = getMargins();
        // The border counts on both sides. Example: content 40x16, border 2 and margins (2,5,2,5)
        // give 40+4+10 = 54 by 16+4+4 = 24.
        int borderThickness = 2 * getBorderThickness();

        itemUsedSize.width += borderThickness
            + margins.left + margins.right;
        itemUsedSize.height += borderThickness
            + margins.top + margins.bottom;

        return itemUsedSize;
    }

    /**
     * Draws the button with the label and image of its current state.
     *
     * @param  aGraphics  the images and labels are drawn here
     * @param  aRectangle the area to draw
     */
    public void draw(Graphics aGraphics, Rectangle aRectangle)
    {

        Rectangle setSize = new Rectangle(getSize());
        int borderThickness = getBorderThickness();
        // This is the area inside the border. The fill covers only this area, and the border is
        // drawn last over the full size.
        Rectangle area = new Rectangle(setSize.x + borderThickness,
            setSize.y + borderThickness,
            setSize.width - borderThickness * 2,
            setSize.height - borderThickness * 2);

        // The marquee uses the area before the margins are taken off.
        Rectangle focusMarquee = new Rectangle(area.x, area.y,
            area.width, area.height);

        aGraphics.setColor(getBackground());
        aGraphics.fillRect(area.x, area.y, area.width, area.height);

        aGraphics.setColor(getForeground());

        Insets margins = getMargins();

        area.x += margins.left;
        area.y += margins.top;
        area.width -= margins.left + margins.right;
        area.height -= margins.top + margins.bottom;

        int pushState = 0;
        String label = null;
        Image image = null;
        // pushedOffset is 4, so a pushed button's content moves 2 pixels right and down and loses
        // 2 in width and height. Its right and bottom edges stay in place.
        int pushedOffset = DISABLED_PUSHED;

        if (isPushed())
        {
            area.x += pushedOffset / 2;
            area.y += pushedOffset / 2;
            area.width -= pushedOffset / 2;
            area.height -= pushedOffset / 2;
        }

        /*
         * pick the label for the current state
         */
        if (getLabel() != null)
        {
            // Reached only when the plain label is set, so a pushed or disabled label on its own
            // is never drawn. Disabled labels fall back to the pushed label, then to the plain
            // one.
            if (isPushed() && isEnabled())
                if (getPushedLabel() != null)
                    label = getPushedLabel();
                else
                    label = getLabel();
            else if (isPushed() && !isEnabled())
            {
                label = getDisabledPushedLabel();
                if (label == null)
                {
                    if (getPushedLabel() == null)
                        label = getLabel();
                    else
                        label = getPushedLabel();
                }
            }
            else if (!isPushed() && isEnabled())
                label = getLabel();
            else if (!isPushed() && !isEnabled())
            {
                label = getDisabledLabel();
                if (label == null)
                    label = getLabel();
            }
            else
                throw new RuntimeException("Invalid state");
        }

        // Images follow the same rule. A missing disabled image is made from the pushed or plain
        // image by NdImageMaker on every draw.
        if (getImage() != null)
        {
            if (isPushed() && isEnabled())
                if (getPushedImage() != null)
                    image = getPushedImage();
                else
                    image = getImage();
            else if (isPushed() && !isEnabled())
            {
                image = getDisabledPushedImage();
                if (image == null)
                    if (getPushedImage() == null)
                        image = NdImageMaker.createDisabledImage(getImage(),
                            this);
                    else
                        image = NdImageMaker.createDisabledImage(
                            getPushedImage(), this);
            }
            else if (!isPushed() && isEnabled())
                image = getImage();
            else if (!isPushed() && !isEnabled())
            {
                image = getDisabledImage();
                if (image == null)
                    image = NdImageMaker.createDisabledImage(getImage(),
                        this);
            }
            else
                throw new RuntimeException("Invalid state");
        }
        // Set on every draw, because getDefaultPreferredSize loads the shared renderer with the
        // plain label and image. Kept under the lock that sizing holds over the renderer.
        synchronized (this)
        {
            contentRenderer.setProperties(label, getFont(), image,
                getAlignment(), getImagePlacement(), getInternalGap(),
                getDrawingStyle());

            contentRenderer.setAllocatedBox(area);
            contentRenderer.draw(aGraphics);
        }

        // print the focus marquee on top
        if (isControlInFocus() && getShowFocusMarquee())
        {
            // Drawn after the content, one pixel inside the area within the border, so it lies on
            // top of the content.
            NdComponent.drawMarquee(aGraphics,
                focusMarquee.x + 1,
                focusMarquee.y + 1,
                focusMarquee.width - 2,
                focusMarquee.height - 2,
                getForeground(), getBackground());
        }

        // now print borders
        NdComponent.drawBorder(aGraphics, setSize,
            isPushed() ? DISABLED_PUSHED : DISABLED_RAISED,
            borderThickness, getBackground());
    }

    /*
     * methods required to make button
     * compatible with NdControl
     */
    public NdButton(NdButtonStyle aNdButtonStyle)
    {
        this();
        setStyle(aNdButtonStyle);
    }

    public NdButton(NdButtonValue aNdButtonValue)
    {
        this();
        setValue(aNdButtonValue);
    }

    public NdButton(NdButtonStyle aNdButtonStyle,
        NdButtonValue aNdButtonValue)
    {
        this();
        setStyle(aNdButtonStyle);
        setValue(aNdButtonValue);
    }

    // set the current state of a button
    public void setState(int aValue)
    {
        // setState and getState are the NdControl names for setPushState and getPushState.
        setPushState(aValue);
    }

    // get the current state of a button
    public int getState()
    {
        return getPushState();
    }

    // tells whether the button is pushed
    public boolean getPushed()
    {
        return isPushed();
    }

    public boolean getEnabled()
    {
        return isEnabled();
    }

    public boolean getShowHighlight()
    {
        return getShowFocusMarquee();
    }

    public void setShowHighlight(boolean aValue)
    {
        setShowFocusMarquee(aValue);
    }

    public int getShadowThickness()
    {
        return getBorderThickness();
    }

    public synchronized void setShadowThickness(int aValue)
    {
        setBorderThickness(aValue);
    }

	// getStyle and getValue return the current settings
    public NdButtonStyle getStyle()
    {
		// Builds a new style object on each call. Changes to it reach the button only when passed
		// back to setStyle.
		NdButtonStyle aNdButtonStyle = new NdButtonStyle();
		fillButtonStyle(aNdButtonStyle);
		return (aNdButtonStyle);
    }

	public NdButtonValue getValue()
	{
		NdButtonValue aNdButtonValue = new NdButtonValue();
		fillButtonValue(aNdButtonValue);
		return (aNdButtonValue);
	}

    public synchronized void setStyle(NdControlStyle aNdControlStyle)
    {
        super.setStyle(aNdControlStyle);
        // The argument must be an NdButtonStyle. The superclass applies its own part before this
        // cast.
        NdButtonStyle aNdButtonStyle = (NdButtonStyle) aNdControlStyle;
        ImageButtonModel ibModel = (ImageButtonModel) activeState;

        ibModel.gapX = aNdButtonStyle.alignment;
        ibModel.gapY = aNdButtonStyle.imagePlacement;
        ibModel.layoutMode = aNdButtonStyle.shadowThickness;
        ibModel.visible = aNdButtonStyle.showHighlight;
        ibModel.count = aNdButtonStyle.pressStyle;
    }

    public synchronized void setValue(NdControlValue aNdControlValue)
    {
        super.setValue(aNdControlValue);
        NdButtonValue aNdButtonValue = (NdButtonValue) aNdControlValue;
        ImageButtonModel ibModel = (ImageButtonModel) activeState;

        ibModel.label = aNdButtonValue.label;
        ibModel.upImage = aNdButtonValue.image;
        ibModel.downImage = aNdButtonValue.disabledImage;
        ibModel.upName = aNdButtonValue.pushedLabel;
        ibModel.hoverImage = aNdButtonValue.pushedImage;
        ibModel.selectedImage = aNdButtonValue.disabledPushedImage;
        ibModel.group = aNdButtonValue.group;
        ibModel.imageState = aNdButtonValue.state;
        ibModel.imagesLoaded = isPushed();
    }

    void fillButtonStyle(NdButtonStyle aNdButtonStyle)
    {
        super.fillStyle(aNdButtonStyle);
        ImageButtonModel ibModel = (ImageButtonModel) activeState;

        aNdButtonStyle.alignment = ibModel.gapX;
        aNdButtonStyle.imagePlacement = ibModel.gapY;
        aNdButtonStyle.shadowThickness = ibModel.layoutMode;
        aNdButtonStyle.showHighlight = ibModel.visible;
        Insets margins = getMargins();

        aNdButtonStyle.leftMargin = margins.left;
        aNdButtonStyle.rightMargin = margins.right;
        aNdButtonStyle.topMargin = margins.top;
        aNdButtonStyle.bottomMargin = margins.bottom;
        aNdButtonStyle.pressStyle = ibModel.count;
    }

    void fillButtonValue(NdButtonValue aNdButtonValue)
    {
        super.fillValue(aNdButtonValue);

        ImageButtonModel ibModel = (ImageButtonModel) activeState;
        aNdButtonValue.label = ibModel.label;
        aNdButtonValue.pushedLabel = ibModel.upName;
        aNdButtonValue.image = ibModel.upImage;
        aNdButtonValue.pushedImage = ibModel.hoverImage;
        aNdButtonValue.disabledImage = ibModel.downImage;
        aNdButtonValue.disabledPushedImage = ibModel.selectedImage;
        aNdButtonValue.group = ibModel.group;

		if (isEnabled()){
			// The state is derived from the enabled and pushed checks rather than copied. A stored
			// RAISED on a disabled button is therefore reported as DISABLED_RAISED.
			aNdButtonValue.state = isPushed() ? PUSHED : RAISED;
		}
		else
		{
			aNdButtonValue.state = isPushed() ? DISABLED_PUSHED : DISABLED_RAISED;
		}
		aNdButtonValue.isEnabled = isEnabled(); 
    }
}
