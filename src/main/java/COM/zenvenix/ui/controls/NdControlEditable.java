/*
 * Declares the three calls an editable control implements: start, validate and end an edit.
 */
package COM.zenvenix.ui.controls;

public interface NdControlEditable
{
    public void startEdit();

    public void validateEdit();

    public void endEdit();

}   // NdControlEditable
