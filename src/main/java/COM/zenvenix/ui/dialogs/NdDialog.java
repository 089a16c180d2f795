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
  The NdDialog is a dialog showing an optional icon, a prompt
  message, an optional custom component and a row of buttons.

  <p>The components are laid out the first time <id>getAnswer()</id>
  is called. The dialog is then centered on its owner frame and shown.
  Pressing any button closes the dialog; the answer is the index of
  the pressed button, and registered ActionListeners are notified
  with an event whose source is the dialog.

  @see NdInputDialog
  @see NdConfirmDialog
  @see NdInformDialog
  @see NdDialogIcons
  @see java.awt.Dialog
  @see java.awt.Insets
  @see java.awt.GridBagLayout
  @see java.awt.GridBagConstraints
  @see java.awt.Image
  */

public class NdDialog extends Dialog
  {
  /** Version identification string */
  public static final String VERSION_ID =
    "$Revision: 1.25.2.2 $";

  /** Default value for unanswered dialogs. */
  private static final int NO_ANSWER = -1;
  private static final int DEFAULT_ANSWER = 1;

  // ======================
  //
  //   CLASS INSTANCE DATA
  //
  // ======================

  /** Default button text */

  static final String OK_LABEL = "Ok";

  // ======================
  //
  //   INSTANCE DATA
  //
  // ======================

  private Frame owner;

  /** Icon shown beside the message. */

  private Image icon;

  /** Message to the user. */

  private String message;

  /** Supplied custom component. */

  private Component customComponent;

  /** Buttons added to the dialog. */

  NdButton[] buttons;

  /** Index of the pressed button. */

  private int answer;

  /** Components only added once. */

  private boolean laidOut = false;

  /**  A list of event listeners. */

  private ActionListener actionListener;

  /**
   * One listener serves every button. It finds the pressed button by identity in the buttons
   * array.
   */
  private ButtonListener buttonListener = new ButtonListener();

  // ========================
  //
  // Protected methods.
  //
  // ========================

  /**
    Lays out the dialog components with a GridBagLayout:
    the icon (if any) on the left, the prompt message, the
    custom component (if any) taking the extra space, and
    a row of buttons. If no buttons were set, a single "Ok"
    button is created.
  */

  protected synchronized void addComponents()
    {
    GridBagLayout     gbl     = new GridBagLayout();
    GridBagConstraints   gbc     = new GridBagConstraints();

    setLayout(gbl);

    //  Lay out the icon image.
    if (icon != null)
      {
      NdLabel iconLabel = new NdLabel();
      iconLabel.setImage(icon);
      gbc.anchor    = GridBagConstraints.NORTH;
      // With a custom component, the icon spans both the message row and the custom component row.
      gbc.gridheight = customComponent == null ? 1 : 2;
      gbc.insets    = new Insets(6,6,0,0);
      add(iconLabel,gbc);
      // Reset, because the same constraints object is reused for the components that follow.
      gbc.anchor    = GridBagConstraints.CENTER;
      gbc.gridheight = 1;
      }

    //  Make the borders a bit larger and lay out the prompt.
    gbc.insets    = new Insets(4,4,4,4);
    // REMAINDER ends the row, so the custom component and the buttons each start a new row.
    gbc.gridwidth   = GridBagConstraints.REMAINDER;
    gbc.anchor = GridBagConstraints.WEST;
    add(new NdLabel(message),gbc);
    gbc.anchor = GridBagConstraints.CENTER;

    //  If a custom component was supplied, lay it out.
    if (customComponent != null)
      {
      // Only the custom component gets fill and weight, so it takes all the extra space when the
      // dialog is resized. The values are reset so the button row does not stretch.
      gbc.fill      = GridBagConstraints.BOTH;
      gbc.weighty    = 1;
      gbc.weightx    = 1;
      add(customComponent,gbc);
      gbc.fill      = GridBagConstraints.NONE;
      gbc.weighty    = 0;
      gbc.weightx    = 0;
      }

    //  Lay out the buttons.

    if (buttons == null)
      { buttons = new NdButton[1];
      buttons[0] = new NdButton();
      buttons[0].setLabel(OK_LABEL); }
    Panel buttonPanel = new Panel();
    // GridLayout with defaults puts all buttons in one row, with equal widths and a 6 pixel gap.
    GridLayout gl = new GridLayout();
    gl.setHgap(6);
    buttonPanel.setLayout(gl);
    for (int i = 0; i < buttons.length; ++i)
      {
      // Listeners are attached here, so this method must run only once. The laidOut flag guards
      // that.
      buttons[i].addActionListener(buttonListener);
      buttonPanel.add(buttons[i]);
      }
    gbc.insets    = new Insets(8,4,4,4);
    gbc.gridwidth   = GridBagConstraints.REMAINDER;
    add(buttonPanel,gbc);

    //  Validate the layout.
    validate();
    // Checked by getAnswer(), so that components and listeners are not added twice.
    laidOut = true;
    }

  /**
    This method is called when a button is hit, no matter what button it was.
    The answer here is the index of the button.

    <p>The event dispatched is created from the original,
    and its <id>source()</id> is the dialog itself.
    */

  protected void closeDialog(ActionEvent evt, int index)
    {
    // The answer is set before the dialog is hidden, because hiding a modal dialog lets the
    // blocked show() in getAnswer() return and read it.
    answer = index;
    setVisible(false);
    dispose();

    // The listeners get a copy of the button event with the dialog as its source; the id, command
    // and modifiers are kept.
    ActionEvent me =
      new ActionEvent( this,evt.getID(),
        evt.getActionCommand(),
        evt.getModifiers() );

    // Read into a local first, so a removeActionListener() between the test and the call cannot
    // leave a null.
    ActionListener listener = this.actionListener;
    if (listener != null) listener.actionPerformed(me);
    }

  // ========================
  //
  // Public methods.
  //
  // ========================

  /**
    Alternate constructor specifying just the owner frame and
    the prompt message. The dialog will be modal.

    @param owner the parent frame for this dialog.
    @param message the prompt displayed for the user.
    */

  public NdDialog(Frame owner, String message)
    {
    this(owner,message,true);
    }

  /**
    Creates a modal or modeless dialog without a title.
    The dialog is resizable only with toolkit type 1.

    @param owner the parent frame for this dialog.
    @param message the prompt displayed for the user.
    @param modal modal or modeless
    */

  public NdDialog(Frame owner, String message, boolean modal)
    {
    super(owner,modal);
    this.owner    = owner;
    this.icon     = null;
    this.buttons    = null;
    this.message    = message;
    this.customComponent = null;
    this.answer     = NO_ANSWER;
    this.actionListener = null;

    // Only toolkit type 1 gets a resizable dialog.
    if (NdComponent.getToolkitType() == 1)
      setResizable(true);
    else setResizable(false);
    }

  // ========================
  //
  // Events
  //
  // ========================

  /**
    Adds an ActionListener.  The listener will receive an ActionEvent
    when the dialog is closed by a button.
    @param listener the ActionListener
    */

  public void addActionListener(ActionListener listener)
    {
    // AWTEventMulticaster chains the listeners; adding to a null chain returns the listener
    // itself.
    actionListener = AWTEventMulticaster.add(actionListener, listener);
    }

  /**
    Removes the specified ActionListener so it no longer receives
    event notification from this dialog.
    @param listener the ActionListener
    */

  public void removeActionListener(ActionListener listener)
    {
    actionListener = AWTEventMulticaster.remove(actionListener, listener);
    }

  /**
    Sets the icon shown beside the message.

    @param img the icon image, or null for none.
    */

  public void setIcon(Image img)
    {
    icon = img;
    }

  /**
    Describes the buttons the user can press on.

    @param buttons the buttons; the array is copied, the buttons are not.
    */

  public synchronized void setButtons(NdButton[] buttons)
    {
    // A null array throws here. An empty array leaves no button to close the dialog. A new array
    // takes effect only before the first getAnswer(), because layout and listener setup happen
    // once.
    this.buttons = new NdButton[buttons.length];
    System.arraycopy(buttons,0,this.buttons,0,
      buttons.length);
    }

  /**
    Returns the buttons of this dialog. The returned array is not a copy.

    @return the buttons, or null if none have been set yet.
    */

  public synchronized NdButton[] getButtons()
    {
    // ask() relies on getting the live array to relabel the buttons before layout.
    return buttons;
    }

  /**
    Describes the buttons the user can press on by their labels.

    @param buttons the labels of the buttons to create.
    */

  public synchronized void setButtons(String[] buttons)
    {
    this.buttons = new NdButton[buttons.length];
    for (int i = 0; i < buttons.length; ++i)
      {
      this.buttons[i] = new NdButton();
      this.buttons[i].setLabel(buttons[i]);
      }
    }

  /**
    Sets a component laid out below the message.

    @param component such as a panel, label etc.
    */

  public void setCustomComponent(Component component)
    {
    customComponent = component;
    }


  // ========================
  //
  // Static methods
  //
  // ========================

  /**
   * Get the parent frame object.
   *
   * @param comp is any component.
   * @return the component itself if it is a Frame, else the
   *  nearest Frame among its parents, or null if there is none.
   *
   */

  public static Frame getFrame(Component comp)
    {
    if (comp instanceof Frame) return (Frame) comp;
    // comp must not be null; getParent() is called on it directly.
    for (Component c = comp.getParent(); c != null; c = c.getParent())
      if (c instanceof Frame) return (Frame) c;
    return null;
    }

  // ==================================
  //
  // Methods echoing the Dialog methods.
  //
  // ==================================

  /**
    Lays out the components if not yet done, then shows the dialog
    centered on its owner unless it is visible or already answered.

    @returns the <id>index</id> of the button pressed, or -1 if none.
    */

  public int getAnswer()
    {
    if (!isVisible())
      {
      // Synchronized with setButtons() so the array cannot change while the buttons are being laid
      // out.
      synchronized (this)
        {
        if (!laidOut)
          {
          addComponents();
          pack();
          }
        }
      }

    // After an answer the dialog is not shown again; the stored index is returned.
    if (!isVisible() && answer == NO_ANSWER)
      {
      // Show the dialog only if it has not been answered yet.

      Dimension dialogSize = getSize();
      // Centers on the owner, or on the screen when there is none, e.g. owner x=100, width 400, dialog width 200: x
      // = 100 + (400-200)/2 = 200. A dialog larger than the owner ends up left of or above it.
      Rectangle ownerBB = owner != null ? owner.getBounds()
        : new Rectangle(getToolkit().getScreenSize());
      setLocation( ownerBB.x + (ownerBB.width - dialogSize.width)/2,
        ownerBB.y + (ownerBB.height - dialogSize.height)/2 );
      // For a modal dialog this blocks until closeDialog() hides it. For a modeless one it returns
      // at once and -1 comes back; the answer then reaches the ActionListeners.
      show();
      }
    return answer;
    }

  /** Closes the dialog with the index of the pressed button.
      */

  class ButtonListener implements ActionListener
    {
    public void actionPerformed(ActionEvent evt)
      {
      Object pressed = evt.getSource();
      // Stays -1 when the source is not in the current array, such as a button from an array that
      // was replaced. Such events are ignored.
      int index = -1;
      synchronized (NdDialog.this)
        {
        for (int i = 0; i < buttons.length; ++i)
          if ( buttons[i] == pressed )
            { index = i; break; }
        }

      if (index >= 0)
        closeDialog(evt,index);
      }
    }
  }  // NdDialog
