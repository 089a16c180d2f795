package COM.zenvenix.ui.dialogs;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;

/**
 * The NdInformDialog class provides a modal dialog box to inform the
 * user about the occurence of some event. Only one button labeled
 * "Ok" is displayed. A static method, inform() conveniently displays
 * an information dialog.
 *
 * @see NdDialog
 */
public class NdInformDialog extends NdDialog
{
   public static final String VERSION_ID = "$Revision: 1.9.6.3 $";

   /**
    * A flag rather than a null test, so getIcon is asked only once even if it returned null.
    */
   private static boolean iconLoaded = false;
   private static Image icon;

/**
 * Displays a modal information dialog with a single button
 * labelled "Ok" ad an informational icon (a tiny "i") on
 * the left-hand side.
 *
 * @param parent a Component specifying a Frame window component
 * @param message a String specifying the message
 */
   public static void inform(Component parent, String message)
   {
      loadIcon(parent);
      Frame owner = NdDialog.getFrame(parent);
      // A plain NdDialog with no buttons set, so it shows the single default "Ok" button; the
      // answer is discarded.
      NdDialog dialog = new NdDialog(owner, message);
      dialog.setIcon(icon);
      dialog.getAnswer();
   }


/**
 * Instantiates a modal NdInformDialog window.
 *
 * @param owner a Frame object specifying the dialog owner
 * @param message a String specifying the message
 */
   public NdInformDialog(Frame owner, String message)
   {
      super(owner, message);
      loadIcon(owner);
      setIcon(icon);
   }

   private static void loadIcon(Component parent)
   {
      if (!iconLoaded) {
         icon = NdDialogIcons.getIcon(parent, NdDialogIcons.INFORMATION);
         iconLoaded = true;
      }
   }
}
