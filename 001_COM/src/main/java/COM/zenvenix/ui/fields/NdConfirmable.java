package COM.zenvenix.ui.fields;

/**
 * The NdConfirmable interface represents implementations of Objects which
 * are capable of being formally "confirmed".
 * It records whether getting user input is still in progress or is complete.
 * 
 */
public interface NdConfirmable
{
    /**
     * Gets the value from the UI, whether it's pre-confirmation or not.
     * @return the UnconfirmedValue.
     */
    Object getUnconfirmedObjectValue();

    /**
     * Indicates whether the value has been confirmed or is questionable.
     * @return true if the input value has been completely confirmed
     * and no further validation is needed for the entry process.
     */
    boolean isConfirmed();

    /**
     * Processes a change in the confirmed state.
     * @param confirmedState the new confirmed state
     */
    void processConfirmerChanged(boolean confirmedState);

    /**
     * Passes the value to the confirmer.
     * @return true if the value is already confirmed or has been
     * successfully assigned
     */
    boolean tryConfirmEntry();

    /**
     * Cancels the entry in progress.
     */
    void cancelEntry();
}
