package COM.zenvenix.ui.fields;

/**
 * Thrown when the value of a confirmable object is asked for while its entry
 * cannot be confirmed.
 */
public class NdUnconfirmedValueException extends Exception
{
  public static final String VERSION_ID = "$Revision$";

  /**
   * Constructs the exception for the given confirmable, with no message.
   *
   * @param confirmable the object whose entry could not be confirmed
   */
  public NdUnconfirmedValueException(NdConfirmable confirmable)
  {
  }

  /**
   * Constructs the exception for the given confirmable, with a message.
   *
   * @param confirmable the object whose entry could not be confirmed
   * @param message     the reason the entry could not be confirmed
   */
  public NdUnconfirmedValueException(NdConfirmable confirmable, String message)
  {
    super(message);
  }
}
