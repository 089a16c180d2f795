package COM.zenvenix.ui.dialogs;

import COM.zenvenix.ui.controls.NdButton;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;

/**
 * The NdConfirmDialog is a modal dialog whose purpose
 * is to force the user to confirm some option. For simple dialogs
 * you can also use method confirm. Unlike the NdInformDialog,
 * it returns the index of the button that was pressed.
 *
 * @see     java.awt.event.ActionEvent
 * @see     NdDialogIcons
 * @see     NdInformDialog
 */

public class NdConfirmDialog extends NdDialog
  {
  /** Version identification string */
  public static final String VERSION_ID =
    "$Revision: 1.19.2.1 $";

  // ==================================
  //
  // Return codes for confirm()
  //

  /** Ok pressed  */
  public static final int CONFIRM_OK = 0;

  /** Cancel pressed  */
  public static final int CONFIRM_CANCEL = 1;

  // ==================================
  //
  // Return codes for ask().
  // These are the indices of the corresponding buttons.
  //

  /** Yes pressed  */
  public static final int QUESTION_YES = 0;

  /** No pressed  */
  public static final int QUESTION_NO = 1;

  // ==================================
  //
  // Static attributes.
  //

  // The warning icon is used by both confirm() and ask().
  private static Image icon = null;

  /** Default button text */
  private static final String YES_LABEL = "Yes";
  /**
   * Button order fixes the return codes: index 0 is "Ok" or "Yes" (CONFIRM_OK, QUESTION_YES), and
   * index 1 is "Cancel" or "No".
   */
  private static final String NO_LABEL = "No";
  private static final String OK_LABEL = "Ok";
  private static final String CANCEL_LABEL = "Cancel";

  // ==================================
  //
  // Private static methods.
  //

  private static void ensureIcon(Component comp)
    {
    // Created once and then shared by every confirm dialog. The component passed on the first call
    // is the one used to build the image.
    if (icon == null)
      icon = NdDialogIcons.getIcon(comp,NdDialogIcons.WARNING);
    }

  // ==================================
  //
  // Methods.
  //

  /**
   * Constructs a confirm dialog.
   *
   * @param owner a Frame to which the dialog is attached to.
   * @param message the prompt to be displayed.
   */

  public NdConfirmDialog( Frame owner, String message )
    {
    this(owner,message, true);
    }


  /**
   * Constructs a modal or modeless confirm dialog.
   *
   * @param owner a Frame to which the dialog is attached to.
   * @param message the prompt to be displayed.
   * @param modal true if the dialog is to be modal.
   */

  public NdConfirmDialog( Frame owner, String message, boolean modal )
    {
    super(owner,message,modal);
    // Uses the owner frame as the context for building the image.
    ensureIcon(owner);
    setIcon(icon);
    // The positions in this array are the answers that getAnswer() returns, so keep them in line
    // with the CONFIRM_ and QUESTION_ constants.
    NdButton[] buttons = new NdButton[2];
    buttons[0] = new NdButton(OK_LABEL);
    buttons[1] = new NdButton(CANCEL_LABEL);
    setButtons(buttons);
    }

  /**
   * Ask the user a question and wait for his/her response.
   * The text for the two buttons is "Yes" and "No" instead
   * of "Ok" and "Cancel" here.
   *
   * @param comp is some component used to obtain a Frame.
   * @param message is the message to be asked.
   * @return an integer telling which button was pressed:<br>
   *  <ul compact>
   *  <li> QUESTION_YES for "Yes" pressed, </li>
   *  <li> QUESTION_NO for "No" pressed.  </li>
   *  </ul>
   */

  public static int ask(Component comp, String message)
    {
    ensureIcon(comp);
    Frame owner = NdDialog.getFrame(comp);
    NdDialog dialog = new NdConfirmDialog(owner,message);
    // getButtons() returns the live array, and layout has not happened yet, so relabelling here
    // changes what is shown. The answer indices stay 0 and 1.
    NdButton[] buttons = dialog.getButtons();
    buttons[0].setLabel(YES_LABEL);
    buttons[1].setLabel(NO_LABEL);
    // The dialog is modal, so this blocks until a button is pressed.
    return dialog.getAnswer();
    }


  /**
   * Ask the user to confirm some decision.
   *
   * @param comp is some component used to obtain a Frame.
   * @param message is the message to be asked.
   * @return <id>CONFIRM_OK</id> if "Ok" pressed, or
   *  <id>CONFIRM_CANCEL</id> if "Cancel" pressed.
   */

  public static int confirm(Component comp, String message)
    {
    ensureIcon(comp);
    Frame owner = NdDialog.getFrame(comp);
    NdDialog dialog = new NdConfirmDialog(owner,message);
    return dialog.getAnswer();
    }

  }
