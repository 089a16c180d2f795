package COM.zenvenix.ui.dialogs;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.awt.TextArea;
import java.awt.TextComponent;
import java.awt.TextField;
import java.awt.event.ActionEvent;

/**
  The NdInputDialog is a modal dialog asking the user for a line
  or several lines of text, shown with the question mark icon.

  <p>The question may be asked by using method <id>query</id>.
  If you want to also set the size of the text input,
  use the constructor where the size is given.

  @see     java.awt.Dialog
  @see     java.awt.Frame
  @see     java.awt.Image
  @see     NdDialog
  @see     NdConfirmDialog
  @see     NdDialogIcons
  @see     NdInformDialog
  */

public class NdInputDialog extends NdDialog
  {
  /** Version identification string */
  public static final String VERSION_ID =
    "$Revision: 1.12.6.3 $";

  /**
   * Set once the lookup is done, so getIcon() is called at most once even if it returns null.
   */
  private static boolean iconLoaded = false;
  private static Image icon = null;

  private static void loadIcon(Component comp)
    {
    if (!iconLoaded)
      {
      icon = NdDialogIcons.getIcon(comp,NdDialogIcons.QUESTION);
      iconLoaded = true;
      }
    }

  // ==================================
  //
  // Instance variables.
  //

  private String input;

  /** Component allowing the input. */

  private TextComponent inputComponent;

  // ==================================
  //
  // Methods.
  //

  private TextComponent createInputComponent(int cols, int lines)
    {
    TextComponent textComponent;
    // Exactly 1 gives a single-line TextField; any other value gives a TextArea with that many
    // rows.
    if (lines == 1)
      textComponent = new TextField(cols);
    else textComponent = new TextArea(lines,cols);
    textComponent.setEditable(true);
    return textComponent;
    }

  // Overriden method, calls superclass's closeDialog
  // after reading the text into "input".

  protected void closeDialog(ActionEvent evt, int index)
    {
    // The text is read before the superclass hides the dialog and notifies its listeners. A
    // listener calling getInput() therefore sees the typed text, since the answer is already set.
    input = inputComponent.getText();
    super.closeDialog(evt,index);
    }

  /**
   * Constructs a dialog asking for a single line of text.
   *
   * @param owner a Frame to which the dialog is attached to.
   * @param prompt the prompt to be displayed.
   */

  public NdInputDialog(Frame owner, String prompt)
    {
    // Defaults to 32 columns and one line, which gives a TextField.
    this(owner,prompt,32,1);
    }

  /**
   * Constructs a dialog requesting text input from the user.
   * One can either get it from a text field
   * or a text area by using the <id>lines</id> parameter.
   *
   * @param owner a Frame to which the dialog is attached to.
   * @param prompt the prompt to be displayed.
   * @param cols input field width.
   * @param lines input field height. If 1, a singleline text field is created.
   */

  public NdInputDialog(Frame owner, String prompt, int cols, int lines)
    {
    super(owner,prompt);
    loadIcon(owner);
    // Stays empty unless a button closes the dialog, because only closeDialog() assigns it.
    this.input = "";
    setIcon(icon);
    inputComponent = createInputComponent(cols,lines);
    // As the custom component, it takes the extra space when the dialog is resized.
    setCustomComponent(inputComponent);
    }

  /**
   * Ask the user for input.
   *
   * @param comp the component whose Frame's is used for the dialog's parent.
   * @param prompt the prompt to be displayed to the user when asking for the input.
   * @return the input given by the user.
   *
   */

  public static String query(Component comp, String prompt)
    {
    loadIcon(comp);
    Frame owner = getFrame(comp);
    NdInputDialog dialog = new NdInputDialog(owner,prompt);
    // No buttons are set, so the dialog gets a single "Ok" button. The call blocks until it is
    // pressed and then returns the text.
    return dialog.getInput();
    }

  /**
   * Get the input.
   *
   * @return the text typed by the user when a button was pressed,
   *  or an empty string if the dialog was not closed by a button.
   *
   */

  public String getInput()
    { getAnswer(); return input; }
  }
