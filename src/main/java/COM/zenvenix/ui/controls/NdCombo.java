/*
 * An abstract combo composite that places a current control (a label by default) on the left, a
 * square button on the right, and a popup window for a subclass-supplied drop-down component.
 * Enter or a button click toggles editing. startEdit activates the drop-down, sizes it and shows
 * the popup below the combo. When the popup window closes, onDropDownClosed deactivates it, clears
 * editing and returns focus to the container. The ViewportState fields are reused: scrollPolicy
 * for shadow thickness, preferredSize for the maximum drop-down size, view for the drop-down
 * component and expanded for always-show-button.
 */
package COM.zenvenix.ui.controls;

import COM.zenvenix.ui.base.NdComponent;
import COM.zenvenix.ui.base.NdPopupWindow;
import COM.zenvenix.ui.util.NdImageMaker;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 *
 * NdCombo implements a combo box combined with a drop-down component.
 */
public abstract class NdCombo extends NdComposite implements NdControlEditable
{

  /**
   * The repository revision number.
   */
  public static final String VERSION_ID =
  "$Revision: 1.35.2.8 $";


    private NdButton button;
    /**
     * Used whenever setCurrentControl receives null.
     */
    private NdLabel defaultControl;
    private NdControl currentControl;
    private NdPopupWindow dropDownPopup;
    /**
     * True from startEdit until the popup window reports closed; the Enter key and the button both
     * read it to choose between opening and closing.
     */
    boolean editing;

    /**
     * Minimum width and height for the current control's preferred size, before the button width
     * and PADDING are added.
     */
    private static final int MIN_SIZE = 21;
    private static final int PADDING = 2;

	/**
	 * Children are added through super.add because this class's own add and remove ignore their
	 * arguments.
	 */
	public NdCombo()
	{
                activeState = new ViewportState();

		button = new NdButton();
                button.setForeground(getForeground());
                button.addActionListener(new ButtonActionListener());
                button.setImage(NdImageMaker.createImage(13,button));
                super.add(button);
                defaultControl = new NdLabel();
                currentControl = defaultControl;
                super.add(defaultControl);
                dropDownPopup = new NdPopupWindow();
                editing = false;


	}

      /**
       * Shadow thickness serves as both the inset in insetBounds and the border width in draw.
       */
      public void setShadowThickness(int t)
    {
      ((ViewportState)activeState).scrollPolicy = t;
      stateChanged();
    }



    public int getShadowThickness()
    {
       return ((ViewportState)activeState).scrollPolicy;
    }


    /**
     * The Dimension is copied on the way in and on the way out, so no caller can change the stored
     * size through its own object.
     */
    public void setMaxDropDownComponentSize(Dimension val)
    {
        ((ViewportState)activeState).preferredSize = new Dimension(val);
        stateChanged();

    }

    public Dimension getMaxDropDownComponentSize()
    {

        return new Dimension(((ViewportState)activeState).preferredSize);
    }

    public NdButton getButton()
    {

        return button;
    }

    public NdControl getCurrentControl()
    {
        return currentControl;
    }

    /**
     * Swaps the child only when the control changes, adding it only if it is not already
     * contained. Bounds are recomputed from the combo's own size at the origin.
     */
    public void setCurrentControl(NdControl aControl)
    {
            if(aControl == null) aControl = defaultControl;
            if(aControl != currentControl)
            {
                    super.remove(currentControl);
                    if(aControl.getContainer() != this) super.add(aControl);
            }
            currentControl = aControl;
            Rectangle b = getBounds();
            b.y = 0;
            b.x = 0;
            aControl.setBounds(controlBounds(b));
            stateChanged();

    }

     public void setDropDownComponent(Component someComponent)
    {
         ((ViewportState)activeState).view = someComponent;
    }

    public Component getDropDownComponent()
    {
        return ((ViewportState)activeState).view;
    }


   /**
    * The drop-down is activated before its size is requested. The popup point starts at (0,
    * height), just below the combo, and gains each virtual ancestor's location until a real
    * component is reached. Example: a combo of height 21 at (10,5) inside a virtual parent at
    * (30,40) gives (0,21), then (10,26), then (40,66).
    */
   public void startEdit()
   {
       activateDropDownComponent();
       Dimension pd = getDropDownComponentSize(getSize(),getMaxDropDownComponentSize());
       editing = true;
       Point point = new Point(0,getSize().height);
       // walk up through virtual controls to the first real component
       Component c = this;
       while (c instanceof NdControl && ((NdControl)c).isVirtual() ) {
           Point d = c.getLocation();
           point.translate(d.x, d.y);
           c = c.getParent();
       }
       dropDownPopup.show(c,getDropDownComponent(),point.x,point.y,pd.width,pd.height);
       dropDownPopup.getPopupWindow().addWindowListener(new DropDownCloseListener(this));

   }

       public void validateEdit()
   {

   }

       /**
        * Only hides the popup; editing is reset later, when the window-closed listener calls
        * onDropDownClosed.
        */
       public void endEdit()
   {
        if (dropDownPopup.isShowing())
        {
                dropDownPopup.hide();
        }
   }

   /**
    * Reached from DropDownCloseListener.windowClosed after the popup window closes.
    */
   void onDropDownClosed()
   {
        deactivateDropDownComponent();
        editing = false;
        getContainer().requestFocus();
   }


   /**
    * A real combo opens its own popup; a virtual one hands the request to the base class.
    */
   protected void requestStartEdit()
   {
    	if (isVirtual() == false)
        {
     		startEdit();
        }
     	else
     	{
     		super.requestStartEdit();
     	}
    }

    protected void requestEndEdit()
    {
     	if (isVirtual() == false)
        {
     		 endEdit();
        }
     	else
     	{
     		super.requestEndEdit();
     	}
    }



    /**
     * Only the current control reports focus, taking the combo's own focus state; the button and
     * any other component report false.
     */
    public synchronized boolean isControlInFocus(Component c)
    {
        if(c == currentControl)
        {
                return isControlInFocus();
        }
        return false;
    }


   /**
    * Enter toggles between starting and ending the edit, then the event continues to super.
    */
   public void processKeyEvent(KeyEvent e)
   {

    if(e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_ENTER)
    {
        if(editing == false)
        {
            requestStartEdit();
        }
        else
        {
            requestEndEdit();
        }
        redraw();
    }
      super.processKeyEvent(e);
    }



   public  boolean isFocusTraversable()
  {
    return true;
   }

    /**
     * Without a virtual container, the bounds shrink by the shadow thickness on every side: 120x25
     * with thickness 2 gives (2,2,116,21).
     */
    private Rectangle insetBounds(Rectangle realBounds)
    {
       if(getVirtualContainer() == null)
       {
            int s = ((ViewportState)activeState).scrollPolicy;
            return new Rectangle(realBounds.x + s, realBounds.y + s, realBounds.width - 2 * s, realBounds.height - 2 * s);
       }
       else
       {
           return realBounds;
       }
    }

    /**
     * The button is a square of the inset height at the right edge: (97,2,21,21) for the example
     * above.
     */
    private Rectangle buttonBounds(Rectangle realBounds)
    {
        Rectangle w = insetBounds(realBounds);
        return new Rectangle(w.x + w.width - w.height, w.y, w.height, w.height);
    }

    /**
     * The control takes the remaining width: (2,2,95,21) for the same example.
     */
    private Rectangle controlBounds(Rectangle realBounds)
    {
        Rectangle w = insetBounds(realBounds);
        return new Rectangle(w.x, w.y, w.width - w.height, w.height);
    }



    /**
     * The current control's size is clamped to at least 21 each way, then widened by the height
     * (the square button) plus PADDING: 60x15 becomes 60x21, then width 83.
     */
    public synchronized Dimension getDefaultPreferredSize()
    {

        Dimension d = currentControl.preferredSize();
        if(d.width < MIN_SIZE) d.width = MIN_SIZE;
        if(d.height < MIN_SIZE) d.height = MIN_SIZE;
        d.width += d.height + PADDING;
         return d;
    }

    /**
     * Lays out the button and current control from the new size at origin (0,0) after the base
     * reshape.
     */
    public synchronized void reshape(int x,int y,int width,int height)
    {
        super.reshape(x,y,width,height);
        Rectangle realBounds = getBounds();
        realBounds = getBounds();
        realBounds.x = 0;
        realBounds.y = 0;
        Rectangle bl = buttonBounds(realBounds);
        Rectangle control = controlBounds(realBounds);

        button.setBounds(bl.x,bl.y,bl.width,bl.height);
        currentControl.setBounds(control.x,control.y,control.width,control.height);

    }

    public void draw(Graphics g, Rectangle clip)
    {
       Rectangle realBounds = getBounds();
       realBounds.y = 0;
       realBounds.x = 0;
       // Only a real combo draws its own border, with the same thickness used as the inset.
       if(!isVirtual())
       {
            NdComponent.drawBorder(g,
                                realBounds.x,realBounds.y,realBounds.width,realBounds.height,
                                4,getShadowThickness(),Color.lightGray);
       }
       super.draw(g,clip);
     }

    /**
     * Ignored, so children change only through setCurrentControl and setAlwaysShowButton.
     */
    public synchronized void add(NdControl c)
    {

    }

    public synchronized void remove(NdControl c)
    {

    }

    /**
     * Subclass hooks: activate runs at the start of startEdit, deactivate on popup close, and the
     * size method receives the combo size and the maximum size.
     */
    public abstract void activateDropDownComponent();
    public abstract void deactivateDropDownComponent();
    public abstract Dimension getDropDownComponentSize(Dimension my,Dimension max);

    public void setAlwaysShowButton(boolean flag)
    {
      // The early return keeps the button from being added or removed twice.
      if(((ViewportState)activeState).expanded == flag) return;
      ((ViewportState)activeState).expanded = flag;
      if(flag == true)
      {
        super.add(button);
      }
      else
      {
            super.remove(button);
      }
      stateChanged();

    }

    public boolean getAlwaysShowButton()
    {
        return ((ViewportState)activeState).expanded;
    }


     /**
      * This inner listener reads the enclosing combo's editing flag, toggles the edit, then
      * forwards the click through postActionEvent.
      */
     class ButtonActionListener implements ActionListener
    {
       public void actionPerformed(ActionEvent ev)
       {
          if(editing == false)
          {
              requestStartEdit();
          }
          else
          {
              requestEndEdit();
          }
          postActionEvent(ev);
       }
    }


      /**
       * A static class holding an explicit combo reference, registered on the popup window in
       * startEdit.
       */
      static class DropDownCloseListener extends WindowAdapter
    {
        private NdCombo combo;
        public void windowClosed(WindowEvent e)
        {
            combo.onDropDownClosed();
        }

        DropDownCloseListener(NdCombo combo)
        {
            super();
            this.combo = combo;
        }
    }



}
