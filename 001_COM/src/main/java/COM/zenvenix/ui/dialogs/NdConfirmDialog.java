package COM.zenvenix.ui.dialogs;

import COM.zenvenix.ui.controls.NdButton;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;

/**
 * The NdConfirmDialog class provides a modal dialog box to ask a question
 * whose answer is either "OK" or "Cancel". Two static methods are provided
 * to display a confirmation dialog: confirm() and ask().
 *
 * @see NdDialog
 */
public class NdConfirmDialog extends NdDialog
{
   public static final String VERSION_ID = "$Revision: 1.19.2.1 $";

   public final static int CONFIRM_OK = 0;
   public final static int CONFIRM_CANCEL = 1;
   /**
    * The yes/no constants alias the ok/cancel ones, so both pairs equal the button indexes 0 and 1
    * that getAnswer returns.
    */
   public final static int QUESTION_YES = CONFIRM_OK;
   public final static int QUESTION_NO = CONFIRM_CANCEL;

   private static Image icon = null;

   private final static String YES_LABEL = "Yes";
   private final static String NO_LABEL = "No";
   private final static String OK_LABEL = "Ok";
   private final static String CANCEL_LABEL = "Cancel";


/**
 * Instantiates a modal NdConfirmDialog.
 *
 * @param owner a Frame object specifying the dialog owner
 * @param message a String specifying the message to display
 */
   public NdConfirmDialog(Frame owner, String message)
   {
      this(owner, message, true);
   }

/**
 * Instantiates a NdConfirmDialog.
 *
 * @param owner a Frame object specifying the dialog owner
 * @param message a String specifying the message to display
 * @param modal a boolean specifying whether the dialog is modal
 */
   public NdConfirmDialog(Frame owner, String message, boolean modal)
   {
      super(owner, message, modal);
      loadIcon(owner);
      // The shared icon was loaded just above, so every instance shows the same warning image.
      setIcon(icon);
      NdButton buttons[] = new NdButton[2];
      buttons[0] = new NdButton(OK_LABEL);
      buttons[1] = new NdButton(CANCEL_LABEL);
      setButtons(buttons);
   }


/**
 * Displays a confirmation dialog whose answer is either "Yes" or "No".
 *
 * @param parent a Component specifying a Frame window component
 * @param message a String specifying the question
 * @return an int specifying the question's answer
 */
   public static int ask(Component parent, String message)
   {
      loadIcon(parent);
      Frame owner = NdDialog.getFrame(parent);
      NdConfirmDialog dialog = new NdConfirmDialog(owner, message);
      NdButton buttons[] = dialog.getButtons();
      // Only the labels change; the first button still yields 0, matching QUESTION_YES.
      buttons[0].setLabel(YES_LABEL);
      buttons[1].setLabel(NO_LABEL);
      return dialog.getAnswer();
   }


   private static void loadIcon(Component parent)
   {
      // Loaded once for the class; later parents are ignored, and the repeat call from the
      // constructor does nothing.
      if (icon == null) {
         icon = NdDialogIcons.getIcon(parent, NdDialogIcons.WARNING);
      }
   }

/**
 * Displays a confirmation dialog whose answer is either "Ok" or "Cancel".
 *
 * @param parent a Component specifying a Frame window component
 * @param message a String specifying the question
 * @return an int specifying the question's answer
 */
   public static int confirm(Component parent, String message)
   {
      loadIcon(parent);
      Frame owner = NdDialog.getFrame(parent);
      // For this modal dialog getAnswer blocks until a button closes it.
      return (new NdConfirmDialog(owner, message)).getAnswer();
   }
}
