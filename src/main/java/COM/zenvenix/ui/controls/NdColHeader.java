/*
 * A clickable column header control that keeps its label, image, alignment and sort direction in a
 * LabelControlState. Mouse and Enter/Space input set a selected flag while held, then post an
 * action event on release. draw paints a border that changes while selected, then a sort arrow at
 * the right edge when sort is nonzero, then a focus marquee, then the label and image.
 * getStyle/getValue and setStyle/setValue copy the alignment, label, image and sort between the
 * state and NdColHeaderStyle/NdColHeaderValue objects.
 */
package COM.zenvenix.ui.controls;

import COM.zenvenix.ui.base.NdComponent;
import COM.zenvenix.ui.util.UiFonts;
import COM.zenvenix.ui.util.NdImageMaker;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class NdColHeader extends NdControl
{

 

  /**
   * The repository revision number
   */
  public static final String VERSION_ID =
   "$Revision: 1.24.2.3 $";

  /**
   * Installs the LabelControlState that every accessor below casts activeState to, so the String
   * constructor calls this() before setLabel.
   */
  public NdColHeader()
  {
    activeState = new LabelControlState();
  }

   public NdColHeader(String label)
  {
    this();
    setLabel(label);
  }

  /** this should return the parent's background color */
  protected Color getDefaultBackground()
  {
     // The background follows the parent while attached and falls back to the system control
     // colour otherwise.
     if(getParent() != null) {
       return getParent().getBackground();
     } else {
       return SystemColor.control;
    }
  }

  protected Color getDefaultForeground()
  {
     return SystemColor.controlText;
  }

 protected Font getDefaultFont()
  {
    return UiFonts.getBoldFont();
  }

  /**
   * Alignment lives in the state's borderStyle field, the same field setStyle and fillStyle use,
   * so setting it either way changes one value.
   */
  public int getAlignment()
  {
    LabelControlState state = (LabelControlState)activeState;
    return state.borderStyle;
  }

  public synchronized void setAlignment(int alignment)
  {
    LabelControlState state = (LabelControlState)activeState;
    state.borderStyle = alignment;
    stateChanged();
  }


  public String getLabel()
  {
    LabelControlState state = (LabelControlState)activeState;
    return state.text;
  }

  public synchronized void setLabel(String text)
  {
    LabelControlState state = (LabelControlState)activeState;
    state.text = text;
    stateChanged();
  }

  public Image getImage()
  {
    LabelControlState state = (LabelControlState)activeState;
    return state.image;
  }

  public synchronized void setImage(Image image)
  {
    LabelControlState state = (LabelControlState)activeState;
    state.image = image;
    stateChanged();
  }

  /**
   * Sort lives in the state's gap field, and draw uses its sign: positive draws the up image,
   * negative the down image, zero no arrow.
   */
  public int getSort()
  {
    LabelControlState state = (LabelControlState)activeState;
    return state.gap;
  }

  public synchronized void setSort(int gap)
  {
    LabelControlState state = (LabelControlState)activeState;
    state.gap = gap;
    stateChanged();
  }

   /**
    * Creates the up image on first request and caches it in state.pressedImage; setUpImage
    * replaces it, and setting null makes the next call create it again.
    */
   public Image getUpImage()
  {
    LabelControlState state = (LabelControlState)activeState;
    if(state.pressedImage == null)
    {
        state.pressedImage = NdImageMaker.createImage(12,this);
    }
    return state.pressedImage;
  }

  public synchronized void setUpImage(Image hoverImage)
  {
        LabelControlState state = (LabelControlState)activeState;
        state.pressedImage = hoverImage;
        stateChanged();
  }

   /**
    * Same lazy caching as getUpImage, but for the down image held in state.hoverImage.
    */
   public Image getDownImage()
  {
    LabelControlState state = (LabelControlState)activeState;
    if(state.hoverImage == null)
    {
        state.hoverImage = NdImageMaker.createImage(13,this);
    }
    return state.hoverImage;
  }

  public synchronized void setDownImage(Image defaultImage)
  {
        LabelControlState state = (LabelControlState)activeState;
        state.hoverImage = defaultImage;
        stateChanged();
  }

   /**
    * Enter or Space pressed sets selected and redraws; release clears it, posts the action event
    * and redraws, with no position check. The event always goes on to super.
    */
   protected void processKeyEvent(KeyEvent e)
  {

      int id = e.getID();
      int keyCode = e.getKeyCode();
      LabelControlState state = (LabelControlState)activeState;
      if(id == KeyEvent.KEY_PRESSED && (keyCode == KeyEvent.VK_ENTER || keyCode == KeyEvent.VK_SPACE))
    {
        state.selected = true;
        redraw();
    }
    else  if(id == KeyEvent.KEY_RELEASED && (keyCode == KeyEvent.VK_ENTER || keyCode == KeyEvent.VK_SPACE))
    {
	state.selected = false;
        postActionEvent();
        redraw();
    }
    super.processKeyEvent(e);
  }

  /**
   * Coordinates are relative to the component, so only width and height matter: for 80x20, x=79 is
   * inside and x=80 is outside.
   */
  private boolean isInsideBounds(int x, int y)
  {
      Rectangle bounds = getBounds();
      if( (x < 0) || (x >= bounds.width) || (y < 0) || (y >= bounds.height ) )
      {
        return false;
      }
      return true;
  }


  /**
   * Any press selects, whatever the button. Release always deselects, but the action fires only if
   * the pointer is still inside, so releasing off the header cancels the click.
   */
  protected void processMouseEvent(MouseEvent e)
  {
      int id = e.getID();
      LabelControlState state = (LabelControlState)activeState;
      if(id == MouseEvent.MOUSE_PRESSED)
      {
        state.selected = true;
        redraw();
      }

       else  if(id == MouseEvent.MOUSE_RELEASED)
      {
              state.selected = false;
              if( isInsideBounds( e.getX(),e.getY()))
              {
                postActionEvent();
              }
              redraw();
      }
      super.processMouseEvent(e);
  }

  public void draw(Graphics g,Rectangle clip)
  {

    Color bg = getBackground();
    Color fg = getForeground();

    LabelControlState state = (LabelControlState)activeState;
    Rectangle a = new Rectangle(getSize());
    // Selected and unselected pass different style arguments to drawBorder, so the border differs
    // while the header is held.
    if(state.selected)
    {
        NdComponent.drawBorder(g,a,4,2,bg);

    }
    else
    {
        NdComponent.drawBorder(g,a,3,2,bg);
    }

     // The interior sits 2 px inside the border on each side: 100x24 gives (2,2,96,20).
     Rectangle clearRect = new Rectangle( a.x + 2,a.y + 2,a.width - 4,a.height - 4 );
     g.setColor(bg);
     g.fillRect(clearRect.x,clearRect.y,clearRect.width,clearRect.height);
     // The arrow needs a nonzero sort and an interior wider than 20. For interior width 96, rect.x
     // = 2+96-12 = 86, 10 wide. The interior then shrinks by 14 to 82 so the label stays clear of
     // the arrow.
     if((getSort() != 0) && clearRect.width > 20)
     {
        Rectangle rect = new Rectangle();
        rect.x = clearRect.x +  clearRect.width -12;
        rect.y = clearRect.y;
        rect.width = 10;
        rect.height = clearRect.height;
        if(getSort() > 0)
        {
            drawImage(g,getUpImage(),rect,2,0);
        }
        else
        {
            drawImage(g,getDownImage(),rect,2,0);
        }
        clearRect.width -= 14;

     }
    // The marquee is inset 1 px inside the interior, which may already be narrowed for the arrow.
    if( isControlInFocus())
    {
        NdComponent.drawMarquee(g,clearRect.x + 1 ,clearRect.y + 1,clearRect.width - 2, clearRect.height - 2,Color.black,bg);
    }
    g.setColor(fg);
    drawIcon(g,getImage(),getLabel(),clearRect,this.getFont(),getAlignment(),
                 3,0);
  }

  /**
   * Returns a fresh snapshot; changing it affects nothing until it is passed to setStyle.
   */
  public NdColHeaderStyle getStyle()
  {
    NdColHeaderStyle theStyle = new NdColHeaderStyle();
    fillStyle(theStyle);
    return theStyle;
  }

   public NdColHeaderValue getValue()
  {
    NdColHeaderValue theValue = new NdColHeaderValue();
    fillValue(theValue);
    return theValue;
  }

  public synchronized void setStyle(NdControlStyle aStyle)
  {
    // The cast runs before super.setStyle, so a style of another type throws before any base state
    // changes.
    NdColHeaderStyle theStyle = (NdColHeaderStyle)aStyle;
    LabelControlState state = (LabelControlState)activeState;

    super.setStyle(aStyle);
    state.borderStyle = theStyle.alignment;
  }

   /**
    * Copies the label, image and sort into the state; fillValue does the reverse mapping.
    */
   public synchronized void setValue(NdControlValue aValue)
  {
    super.setValue(aValue);
    NdColHeaderValue theValue = (NdColHeaderValue)aValue;
    LabelControlState state = (LabelControlState)activeState;
    state.text = theValue.label;
    state.image = theValue.image;
    state.gap = theValue.sort;
  }

  /**
   * The base fields are filled by super first, then the header-specific field.
   */
  void fillStyle(NdColHeaderStyle aStyle)
  {
    super.fillStyle(aStyle);
    aStyle.alignment = ((LabelControlState)activeState).borderStyle;
  }

   void fillValue(NdColHeaderValue aValue)
  {
    super.fillValue(aValue);
    LabelControlState state = (LabelControlState)activeState;
    aValue.label = state.text;
    aValue.image = state.image;
    aValue.sort = state.gap;
  }



  }
