/*
 * Keeps an NdFormatField in step with confirmations: a confirm makes the field sync its
 * unconfirmed value, and a cancel does nothing.
 */
package COM.zenvenix.ui.fields;

class FormatFieldConfirmListener implements NdConfirmableListener
{
    private NdFormatField formatField;

    public FormatFieldConfirmListener( NdFormatField formatField )
    {
        this.formatField = formatField;
    }

    public void confirmableConfirmed( NdConfirmableEvent evt )
    {
        this.formatField.syncUnconfirmedValue();
    }

    public void confirmableCanceled( NdConfirmableEvent evt )
    {
    }
}
