package COM.zenvenix.ui.dialogs;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.awt.TextArea;
import java.awt.TextComponent;
import java.awt.TextField;
import java.awt.event.ActionEvent;

/**
 * The NdInputDialog class provides a modal dialog box to ask the
 * user for some input text. An icon appears on the left-hand side of
 * the dialog box; the input field, either a one or many-line text
 * field, is placed below the message and an "Ok" button appears at
 * the bottom.
 *
 * A static method, query(), conveniently displays an input dialog.
 *
 * @see NdDialog
 */
public class NdInputDialog extends NdDialog
{
   public static final String VERSION_ID = "$Revision: 1.12.6.3 $";

   private static boolean iconLoaded = false;
   private static Image icon;

   private String input;
   private TextComponent inputField;


/**
 * Instantiates a modal NdInputDialog object with a single-line
 * input field.
 *
 * @param owner a Frame object specifying the dialog owner
 * @param message a String specifying the message to display
 */
   public NdInputDialog(Frame owner, String message)
   {
      // Defaults: 32 columns and one row, which selects a single-line TextField.
      this(owner, message, 32, 1);
   }

/**
 * Instantiates a modal NdInputDialog object with an input field
 * of the given size; a single row gives a single-line field.
 *
 * @param owner a Frame object specifying the dialog owner
 * @param message a String specifying the message to display
 * @param cols an int specifying the number of columns in the text field
 * @param rows an int specifying the number of rows in the text field
 */
   public NdInputDialog(Frame owner,
                        String message,
                        int cols,
                        int rows)
   {
      super(owner, message);
      loadIcon(owner);
      // Stays empty until a button closes the dialog and closeDialog copies the field's text.
      input = "";
      setIcon(icon);
      inputField = createInputComponent(cols, rows);
      setCustomComponent(inputField);
   }


/**
 * Displays a modal input dialog.
 *
 * @param parent a Component specifying a frame window component
 * @param message a String specifying the message to display
 * @return a String specifying the input text
 */
   public static String query(Component parent, String message)
   {
      loadIcon(parent);
      Frame owner = NdDialog.getFrame(parent);
      return (new NdInputDialog(owner, message)).getInput();
   }


/**
 * Gets the input text.
 *
 * @return a String specifying the input text
 */
   public String getInput()
   {
      // Shows the dialog first if it is still unanswered; for a modal dialog this waits for a
      // button.
      getAnswer();
      return input;
   }


   private static void loadIcon(Component parent)
   {
      if (!iconLoaded) {
         icon = NdDialogIcons.getIcon(parent, NdDialogIcons.QUESTION);
         iconLoaded = true;
      }
   }


   private TextComponent createInputComponent(int cols, int rows)
   {
      TextComponent c;
      // Only exactly one row gives a TextField; any other value, including 0, makes a TextArea.
      if (rows == 1) {
         c = new TextField(cols);
      } else {
         c = new TextArea(rows, cols);
      }
      c.setEditable(true);
      return c;
   }


   protected void closeDialog(ActionEvent event, int answer)
   {
      // The text is read before the parent hides and disposes the dialog and notifies listeners,
      // so listeners calling getInput already see it.
      input = inputField.getText();
      super.closeDialog(event, answer);
   }
}
