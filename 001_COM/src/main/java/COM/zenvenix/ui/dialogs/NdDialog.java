package COM.zenvenix.ui.dialogs;

import COM.zenvenix.ui.base.NdComponent;
import COM.zenvenix.ui.controls.NdButton;
import COM.zenvenix.ui.controls.NdLabel;

import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The NdDialog class provides a modal dialog box.  A NdDialog displays
 * a message and lets the user select an optional custom component and
 * one of the buttons labelled "Ok" by default. The icon displayed on
 * the left-hand side of the dialog is initially undefined: to make it
 * appear you must specify one, using setIcon().
 * A NdDialog object notifies its registered action listeners of the result.
 *
 * @see NdDialogIcons
 */
public class NdDialog extends Dialog
{
   /**
    * String identifying the NdDialog version.
    * Value: "$Revision: 1.25.2.2 $"
    */
   public static final String VERSION_ID = "$Revision: 1.25.2.2 $";

   /**
    * Answer value while no button has closed the dialog; getAnswer relies on it to decide whether
    * to show.
    */
   private static final int NO_ANSWER = -1;
   private static final int RESIZABLE_TOOLKIT = 1;

   static final String OK_LABEL = "Ok";

   private Frame owner;
   private Image icon;
   private String message;
   private Component customComponent;
   NdButton buttons[];
   private int answer;
   private boolean built;
   private ActionListener listener;
   private ButtonHandler buttonListener;


/**
 * Instantiates a modal NdDialog.
 *
 * @param owner a Frame object specifying the dialog owner
 * @param message a String specifying the message to display
 */
   public NdDialog(Frame owner, String message)
   {
      this(owner, message, true);
   }

/**
 * Instantiates a NdDialog.
 *
 * @param owner a Frame object specifying the dialog owner
 * @param message a String specifying the message to display
 * @param modal a boolean specifying whether the dialog is modal
 */
   public NdDialog(Frame owner, String message, boolean modal)
   {
      super(owner, modal);
      this.buttonListener = new ButtonHandler();
      this.owner = owner;
      icon = null;
      buttons = null;
      this.message = message;
      customComponent = null;
      answer = NO_ANSWER;
      listener = null;
      // Only toolkit type 1 gets a resizable dialog; every other type is fixed size.
      if (NdComponent.getToolkitType() == RESIZABLE_TOOLKIT) {
         setResizable(true);
      } else {
         setResizable(false);
      }
   }


/**
 * Registers an ActionListener.
 *
 * @param l an ActionListener object
 */
   public void addActionListener(ActionListener l)
   {
      listener = AWTEventMulticaster.add(listener, l);
   }


/**
 * Gets the dialog answer: the integer value of the index of the
 * chosen button, i.e. 0 for the first button, 1 for the second
 * one, etc.
 *
 * @return an int identifying the selected button
 */
   public int getAnswer()
   {
      // The layout is built once, on the first call; icon, buttons and custom component set later
      // are not shown.
      if (!isVisible()) {
         synchronized(this) {
            if (!built) {
               addComponents();
               pack();
            }
         }
      }
      // Shows only a hidden, unanswered dialog; once a button has closed it, the stored index is
      // returned without reopening.
      if (!isVisible() && answer == NO_ANSWER) {
         Dimension dialogSize = getSize();
         Rectangle ownerBounds = owner != null ? owner.getBounds()
            : new Rectangle(getToolkit().getScreenSize());
         // Centres on the owner, or on the screen when there is none; e.g. owner x 100, width 600
         // and dialog width 200 give x 300.
         setLocation(ownerBounds.x +
                     (ownerBounds.width - dialogSize.width) / 2,
                     ownerBounds.y +
                     (ownerBounds.height - dialogSize.height) / 2);
         show();
      }
      return answer;
   }


/**
 * Gets the Frame parent of a Component or null if the component
 * has no Frame ancestor.
 *
 * @param component a Component object whose frame is to be found
 * @return a Frame object
 */
   public static Frame getFrame(Component component)
   {
      // The component itself counts when it is a Frame; it must not be null.
      if (component instanceof Frame) {
         return (Frame) component;
      }
      for (Component parent = component.getParent();
           parent != null;
           parent = parent.getParent())
      {
         if (parent instanceof Frame) {
            return (Frame) parent;
         }
      }
      return null; // no Frame ancestor found
   }


/**
 * Gets the dialog buttons.
 *
 * @return an array of NdButton objects specifying the dialog buttons
 */
   public synchronized NdButton[] getButtons()
   {
      return buttons;
   }

/**
 * Unregisters the specified ActionListener.
 *
 * @param l an ActionListener object
 */
   public void removeActionListener(ActionListener l)
   {
      listener = AWTEventMulticaster.remove(listener, l);
   }


/**
 * Sets the icon displayed in the top-left corner of the dialog.
 * By default, the icon is set to null and it is not displayed.
 *
 * @param image an Image object specifying an icon to display
 */
   public void setIcon(Image image)
   {
      icon = image;
   }


/**
 * Sets the dialog buttons.
 *
 * @param buttonArray an array of NdButton objects specifying the dialog buttons
 */
   public synchronized void setButtons(NdButton buttonArray[])
   {
      // The array is copied, so later edits to the caller's array do not change the buttons; the
      // NdButton objects are shared.
      buttons = new NdButton[buttonArray.length];
      System.arraycopy(buttonArray, 0, buttons, 0, buttonArray.length);
   }


/**
 * Sets the dialog buttons.
 *
 * @param labels an array of String objects specifying the dialog buttons
 */
   public synchronized void setButtons(String labels[])
   {
      buttons = new NdButton[labels.length];
      for (int i = 0; i < labels.length; ++i) {
         buttons[i] = new NdButton();
         buttons[i].setLabel(labels[i]);
      }
   }


/**
 * Sets the custom component to display in the center of the dialog;
 * the custom component is initially set to null and it is stretched to
 * fill all the available space in the dialog. Only a dialog <I>before</I>
 * it is built can take advantage of this method.
 *
 * @param component a Component object to place in the center of the dialog
 */
   public void setCustomComponent(Component component)
   {
      customComponent = component;
   }


   protected void closeDialog(ActionEvent event, int answer)
   {
      // Answer is stored before hiding so the blocked show in getAnswer returns with it set.
      this.answer = answer;
      setVisible(false);
      dispose();
      // Listeners receive a fresh event whose source is the dialog, not the button; ID, command
      // and modifiers are kept.
      event = new ActionEvent(this,
                              event.getID(),
                              event.getActionCommand(),
                              event.getModifiers());
      ActionListener lis = listener;
      if (lis != null) {
         lis.actionPerformed(event);
      }
   }


   protected synchronized void addComponents()
   {
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      setLayout(gridbag);
      if (icon != null) {
         NdLabel iconLabel = new NdLabel();
         iconLabel.setImage(icon);
         c.anchor = GridBagConstraints.NORTH;
         // With a custom component the icon spans two rows, beside both the message and the
         // component.
         c.gridheight = (customComponent == null ? 1 : 2);
         c.insets = new Insets(6, 6, 0, 0);
         add(iconLabel, c);
         c.anchor = GridBagConstraints.CENTER;
         c.gridheight = 1;
      }
      c.insets = new Insets(4, 4, 4, 4);
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.anchor = GridBagConstraints.WEST;
      add(new NdLabel(message), c);
      c.anchor = GridBagConstraints.CENTER;
      if (customComponent != null) {
         c.fill = GridBagConstraints.BOTH;
         c.weighty = 1.0;
         c.weightx = 1.0;
         add(customComponent, c);
         // Fill and weights are reset so the button panel below is not stretched.
         c.fill = GridBagConstraints.NONE;
         c.weighty = 0.0;
         c.weightx = 0.0;
      }
      // No buttons set: a single "Ok" button is created, giving answer 0.
      if (buttons == null) {
         buttons = new NdButton[1];
         buttons[0] = new NdButton();
         buttons[0].setLabel(OK_LABEL);
      }
      Panel buttonPanel = new Panel();
      GridLayout grid = new GridLayout();
      grid.setHgap(6);
      buttonPanel.setLayout(grid);
      // Runs only once per dialog through the built flag; a second run would register the handler
      // on each button again.
      for (int i = 0; i < buttons.length; ++i) {
         buttons[i].addActionListener(this.buttonListener);
         buttonPanel.add(buttons[i]);
      }
      c.insets = new Insets(8, 4, 4, 4);
      c.gridwidth = GridBagConstraints.REMAINDER;
      add(buttonPanel, c);
      validate();
      built = true;
   }


// Dialog button event handler: this nested class intercepts the events
// generated by the dialog buttons and provides a unified communication
// channel to the dialog by means of closeDialog().

   class ButtonHandler implements ActionListener
   {
      public void actionPerformed(ActionEvent event)
      {
         Object source = event.getSource();
         // -1 marks an event from a component not in buttons; such events are ignored.
         int answer = -1;
         // Locked on the dialog so setButtons cannot replace the array during the scan.
         synchronized(NdDialog.this) {
            for (int i = 0; i < buttons.length; ++i) {
               if (buttons[i] == source) {
                  answer = i;
                  break;
               }
            }
         }
         if (answer >= 0) {
            closeDialog(event, answer);
         }
      }
   }
}
