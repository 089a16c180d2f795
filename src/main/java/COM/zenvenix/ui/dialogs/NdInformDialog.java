package COM.zenvenix.ui.dialogs;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;

/**
  This class informs the user of some event and waits
  until the user closes the dialog with its button.

  <p>The static method <id>inform</id> shows a modal dialog
  with the information icon and returns only after the
  dialog was closed.

  @see     java.awt.Dialog
  @see     java.awt.Frame
  @see     java.awt.Image
  @see     NdDialog
  @see     NdDialogIcons
  */

public class NdInformDialog extends NdDialog
  {
  /** Version identification string */
  public static final String VERSION_ID =
    "$Revision: 1.9.6.3 $";

  /**
   * The flag, not a null test, marks the lookup as done, so it runs at most once even if it yields
   * null.
   */
  private static boolean iconLoaded = false;
  private static Image icon = null;

  private static void loadIcon(Component comp)
    {
    if (!iconLoaded)
      {
      icon = NdDialogIcons.getIcon(comp,NdDialogIcons.INFORMATION);
      iconLoaded = true;
      }
    }

  // ==================================
  //
  // Methods.
  //

  /**
   * Creates the <id>NdInformDialog</id> with the given prompt
   * and, unless buttons are set, a single "Ok" button.
   *
   * @param owner the dialog's parent.
   * @param prompt describes the dialog's purpose to the user.
   */

  public NdInformDialog(Frame owner, String prompt)
    {
    super(owner,prompt);
    loadIcon(owner);
    setIcon(icon);
    }

  /**
   * Displays the message and waits until the button is pressed.
   *
   * @param comp the component whose Frame's is used for the dialog's parent.
   * @param message the text to be informed.
   */

  public static void inform(Component comp, String message)
    {
    loadIcon(comp);
    Frame owner = getFrame(comp);
    // Builds a plain NdDialog with no buttons set, so layout adds the single "Ok" button.
    NdDialog dialog = new NdDialog(owner,message);
    dialog.setIcon(icon);
    // Blocks until "Ok" is pressed, because the dialog is modal; the answer index is not needed.
    dialog.getAnswer();
    }

  }
