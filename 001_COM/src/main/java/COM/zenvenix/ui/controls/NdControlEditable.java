package COM.zenvenix.ui.controls;

/**
 * Defines the interface required for controls which can be edited.
 *
 */
public interface NdControlEditable {

    public void startEdit();
    
    public void endEdit();

    /**
     * Validates the edit.
     */
    public void validateEdit();
}
