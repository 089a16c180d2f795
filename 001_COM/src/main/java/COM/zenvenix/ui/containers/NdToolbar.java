package COM.zenvenix.ui.containers;

import COM.zenvenix.ui.base.NdActionEvent;
import COM.zenvenix.ui.base.NdActionListener;
import COM.zenvenix.ui.base.NdComponent;
import COM.zenvenix.ui.base.NdSeparator;
import COM.zenvenix.ui.base.ActionListenerChain;
import COM.zenvenix.ui.controls.NdButton;
import COM.zenvenix.ui.controls.NdButtonStyle;
import COM.zenvenix.ui.controls.NdButtonValue;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;

/**
 * This component manages a group of components that can be selected
 * or accessed together.
 * @version $Revision: 1.19.2.9 $
 */
public
class NdToolbar extends NdComponent {
   /** @serial */
   static public final String VERSION_ID =
      "$Revision: 1.19.2.9 $";

   // constants
   /** @serial */
   static private final int BORDER_WIDTH = 1;

   /** @serial */
   static private final int BORDER_OFFSET = BORDER_WIDTH;

   /**
    * Specifies vertical orientation.
    */
   public static final int ORIENT_VERTICAL = 0;

   /**
    * Specifies horizontal orientation.
    */
   public static final int ORIENT_HORIZONTAL = 1;

   // data members
   /**
    * @serial
    */
   ActionListener actionListener;
   /**
    * setInsets reads this flag when it is called, adding BORDER_WIDTH to each side. Changing the
    * flag later does not recompute the stored insets.
    */
   private boolean bordered = true;
   private Insets insets;
   private int gap = 4;
   private boolean hideWhenClipped;
   private int orientation = ORIENT_HORIZONTAL;
   private NdRowColumnLayout rowColumnLayout =
      new NdRowColumnLayout(0, 4, gap);
   /**
    * The fields are copied into locals before the null checks, so a listener removed on another
    * thread is not cleared between the check and the call. Action listeners are called before
    * NdActionListeners.
    */
   private ActionListener forwardingListener = 
      new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            ActionListener selfListener = actionListener;
            NdActionListener ndListener = ndActionListener;
            if(selfListener != null)
               selfListener.actionPerformed(evt);
            if(ndListener != null)
               ndListener.onAction(new NdActionEvent(evt));
         }
   };

   /**
    * @serial
    */
   NdActionListener ndActionListener;
   /**
    * Looked up once through loadClass and reused for every child added.
    */
   private static Class actionListenerClass; // for loadClass method

   /////////////////////////////////////////////////////////////////////////
   // Constructors
   /////////////////////////////////////////////////////////////////////////

   /**
    * Constructs a NdToolbar.
    */
   public
   NdToolbar()
   {
      super.setLayout(rowColumnLayout);
      // 5 is the default padding of 4 plus the 1-pixel border, the same as setPadding(4) gives on
      // a bordered toolbar.
      int padding = bordered ? 5 : 4;
      insets = new Insets(padding, padding, padding, padding);
   }

   /////////////////////////////////////////////////////////////////////////
   // Public methods
   /////////////////////////////////////////////////////////////////////////
   /**
    * AWT overloaded method - do nothing do to layout
    */
   public void
   setLayout(
      LayoutManager lm)
   {
      //
      // this method has been overridden to keep the
      // layout manager installed by the constructor.
      //
   }

   public NdButton
     addButton(
        String command,
        Image image,
        String label,
        int imagePlacement)
   {
      return addButton(command, image, label, imagePlacement, null);
   }

   /**
    * Gets the layout orientation for the NdToolbar.
    * @return Orientation of NdToolbar.
    */
   public int
   getOrientation()
   {
      return orientation;
   }

   /**
    * Retrieves the insets of the container.
    */
   public Insets
   getInsets()
   {
      // cloning is done to maintain thread safety
      Insets insets = (Insets) this.insets.clone();
      // Callers get a copy, so changing it does not affect the layout.
      return insets;
   }

      /**
       * Sets the inset dimensions of the NdToolbar and generates an invalidate()
       * message for the NdToolbar
       */
   public synchronized void
   setInsets(
      Insets insets)
   {
      // The copy is made before the border is added, so the caller's Insets is not changed. For
      // example, setPadding(4) on a bordered toolbar stores 5 on each side.
      this.insets = (Insets) insets.clone();

      // allow for the border
      if(bordered) {
         this.insets.top    += BORDER_WIDTH;
         this.insets.left   += BORDER_WIDTH;
         this.insets.right  += BORDER_WIDTH;
         this.insets.bottom += BORDER_WIDTH;
      }

      invalidate();
   }

   /**
    * Creates an NdButton and adds it to this NdToolbar
    * Any of these methods will create an NdButton instance of the label,
    * image or command string that is supplied. The supplied arguments
    * are initial instance attributes.
    * @param actionCommand String that specifies the command that is
    * associated with the action listener class.
    * @param image image for this NdButton.
    * @param label String that contains the name of this NdButton.
    * @param imagePlacement integer that specifies where in the NdButton
    * the image is placed.
    * @param buttonValue currently not used.
    */
   public NdButton
   addButton(
      String actionCommand,
      Image image,
      String label,
      int imagePlacement,
      NdButtonValue buttonValue)
   {
      NdButton button =  new NdButton(label);
      NdButtonStyle style = button.getStyle();

      // Either an image or a label is enough. The check runs after the button is built but before
      // anything is added.
      if((image == null) && (label == null)) {
         throw new NullPointerException("Image and label can't both be null");
      }

      if(image != null) {
         button.setImage(image);
         // Placement 0 is treated as 3, the value the two-argument overloads pass.
         if (imagePlacement == 0) imagePlacement = 3;
         style.imagePlacement = imagePlacement;
         button.setStyle(style);
      }
      if(actionCommand != null) {
         button.setActionCommand(actionCommand);
      }
      add(button);
      return button;
   }

   protected void
   addImpl(
      Component c,
      Object constraint,
      int index)
   {
      // The child is added to the container before the listener hook is attempted.
      super.addImpl(c, constraint, index);

      // set a proxy as an actionlistener to get action on all items of the tool
      // bar
      Class[] c_array;
      if (actionListenerClass == null)
         actionListenerClass = NdToolbar.loadClass("java.awt.event.ActionListener");
      c_array = new Class[1];
      c_array[0] = actionListenerClass;
      // see if there is a public addactionlistener method
      try {
         Class c_info = c.getClass();
         // Any child with a public addActionListener(ActionListener) gets the forwarding listener.
         // Children without one throw, and the exception is swallowed so the add still succeeds.
         Method c_method = c_info.getMethod("addActionListener", c_array);
         c_method.invoke(c, this.forwardingListener);
      } catch (Exception e) { }
   }

   /**
    * Sets the gap between adjacent components that are
    * added to the NdToolbar.
    * @param gap value of gap between adjacent components.
    */
   public synchronized void
   setGap(
      int gap)
   {
      ((NdRowColumnLayout) getLayout()).setGap(gap);
      // This only marks the toolbar for layout. The new gap takes effect on the next validate.
      invalidate();
   }

   public int
   getGap()
   {
      NdRowColumnLayout layout = (NdRowColumnLayout) getLayout();
      int gap = layout.getGap();
      return gap;
   }

   public NdButton
   addButton(
      String actionCommand,
      Image image)
   {
      return addButton(actionCommand, image, null, 3, null);
   }

   public NdButton
   addButton(
      String actionCommand,
      String label)
   {
      return addButton(actionCommand, null, label, 3, null);
   }

   /**
    * Tests whether this NdToolbar draws a border around its edges.
    * @return False = Toolbar is not surrounded by a border.
    */
   public boolean
   isBordered()
   {
      return bordered;
   }

   public NdSeparator
   addLineSeparator()
   {
      NdSeparator separator = new NdSeparator();
      add(separator);
      return separator;
   }

   public NdSeparator
   addLineSeparator(
      int widthRatio,
      int heightRatio)
   {;
      NdSeparator separator = new NdSeparator();
      separator.setLineThickness(widthRatio);
      separator.setLineStyle(heightRatio);
      add(separator);
      return separator;
   }

   /**
    * Sets the padding between the insets of the NdToolbar and the
    * components that are added.
    * A padding value of zero produces no padding between the insets and
    * components that are added. The NdToolbar resizes to fit all of its
    * children plus the insets and the padding.
    * @param padding value of padding between the insets.
    * Generates an invalidate() message for this NdToolbar.
    */
   public synchronized void
   setPadding(
      int padding)
   {
      setInsets(new Insets(padding, padding, padding, padding));
   }

   public int
   getPadding()
   {
      // The value includes the border, so setPadding(4) on a bordered toolbar reads back as 5.
      Insets insets = getInsets();
      int padding = insets.top;
      return padding;
   }

   public void
   removeActionListener(
      ActionListener listener)
   {
      actionListener = AWTEventMulticaster.remove(actionListener, listener);
   }

   public synchronized void
   setHideWhenClipped(
      boolean hide)
   {
      hideWhenClipped = hide;
      // Turning the option off shows every child again, including those the layout hid.
      if(!hide) {
         // show everything if transition from yes to no by setting each
         // children's visibility to true
         Component components[] = getComponents();
         for(int i = 0; i < components.length; i++) {
            components[i].setVisible(true);
         }
      }
      invalidate();
   }

   public boolean
   getHideWhenClipped()
   {
      return hideWhenClipped;
   }

   public NdSeparator
   addSpaceSeparator(
      int spaceSize)
   {
      NdSeparator separator = new NdSeparator();
      separator.setLineStyle(3);
      separator.setLineThickness(spaceSize);
      add(separator);
      return separator;
   }

   /////////////////////////////////////////////////////////////////////////
   // Public methods override
   /////////////////////////////////////////////////////////////////////////
   public void
   addActionListener(
      ActionListener listener)
   {
      // AWTEventMulticaster chains listeners, and adding null leaves the chain unchanged.
      actionListener = AWTEventMulticaster.add(actionListener, listener);
   }

   public synchronized void
   removeNdActionListener(
      NdActionListener listener)
   {
      ndActionListener = ActionListenerChain.remove(ndActionListener, listener);
   }

   /**
    * A missing class is rethrown as NoClassDefFoundError, so callers need no checked handler.
    */
   private static Class loadClass(String s) {
      try { return(Class.forName(s)); }
      catch (ClassNotFoundException e) { throw(new NoClassDefFoundError(e.getMessage())); } }

   public synchronized void
   addNdActionListener(
      NdActionListener listener)
   {
      ndActionListener = ActionListenerChain.add(ndActionListener,  listener);
   }

   /**
    * Sets the layout alignment (Justify) for the NdToolbar.
    * @param value Alignment of this NdToolbar.
    */
   public synchronized void
   setAlignment(
      int value)
   {
      ((NdRowColumnLayout) getLayout()).setAlignment(value);
      invalidate();
   }

   public int
   getAlignment()
   {
      NdRowColumnLayout layout = (NdRowColumnLayout) getLayout();
      int alignment = layout.getAlignment();
      return alignment;
   }

   /**
    * Draws the border for the NdToolbar.
    */
   public void
   draw(
      Graphics g,
      Rectangle clip)
   {
      int borderWidth;
      int borderOffset;
      boolean isBordered;

      Rectangle r = new Rectangle(getSize());
      // The fields are read under the lock and the drawing is done outside it.
      synchronized(this) {
         borderWidth = BORDER_WIDTH;
         borderOffset = BORDER_OFFSET;
         isBordered = bordered;
      }

      g.setColor(getBackground());
      g.fillRect(r.x, r.y, r.width, r.height);

      if(isBordered) {
         drawBorder(g, r, borderWidth, borderOffset, Color.lightGray);
      }
   }

   /**
    * Sets the border that surrounds the NdToolbar.
    * The default is NdToolbar is programmed to include a border.
    * A toolbar with shorter dimensions will fit within a smaller drawing space
    * and look more compact when borders are not drawn around the toolbar.
    * @param value Boolean expression false indicates no borders are drawn
    * around the toolbar in the drawing area.
    */
   public synchronized void
   setBordered(
      boolean value)
   {
      bordered = value;
      invalidate();
   }

   /**
    * Lays out the children. This method is for internal use only.
    */
   public void
   layout()
   {
      super.layout();

      // Clipping runs only after the normal layout has placed the children.
      if(!hideWhenClipped) return;

      Rectangle r= new Rectangle(getSize());
      synchronized(this) {
         // insets will have already been calculated to include border
         // calculations
         r.x += insets.left;
         r.y += insets.top;
         r.width -= (insets.left + insets.right);
         r.height -= (insets.top + insets.bottom);
      }

      // don't do anything if the container is not large enough to have
      // a valid display area
      if((r.width <= 0) || (r.height <= 0)) return;

      // Right and bottom are the far edges of the inner area. For example, a 100x30 toolbar with
      // insets of 5 covers x 5 to 95. A child at x 90 with width 10 ends at 100, so it is hidden.
      int right = r.x + r.width;
      int bottom = r.y + r.height;

      // hide every child that isn't fully contained in the rectangle,
      // and show the others
      Component components[] = getComponents();
      for(int i = 0; i < components.length; i++) {
         Rectangle bound = components[i].getBounds();
         boolean visible = (bound.x >= r.x) && (bound.y >= r.y) &&
                           ((bound.x + bound.width) <= right) &&
                           ((bound.y + bound.height) <= bottom);
         components[i].setVisible(visible);
      }
   }

   /**
    * Sets the orientation for the NdToolbar which allows switching between
    * a vertical and horizontal layout of the window.
    * @param orientation to set for the NdToolbar.
    */
   public synchronized void
   setOrientation(
      int orientation)
   {
      //
      // Map the toolbar orientation to the layout style.
      //
      int rowStyle;

      // Vertical maps to row style 1 and horizontal to 0. Any other value throws before any field
      // changes.
      switch(orientation) {
      case ORIENT_VERTICAL:
         rowStyle = 1;
         break;
      case ORIENT_HORIZONTAL:
         rowStyle = 0;
         break;
      default:
         throw new IllegalArgumentException("Invalid orientation specification");
      }

      this.orientation = orientation;

      //
      // Update the layout manager and revalidate container.
      //
      ((NdRowColumnLayout) getLayout()).setStyle(rowStyle);

      invalidate();
   }
}
