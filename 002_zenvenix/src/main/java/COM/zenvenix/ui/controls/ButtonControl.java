package COM.zenvenix.ui.controls;

/**
 * The ButtonControl class is the down pointing ArrowControl used as the
 * button that opens a field's editor control.
 */

public class ButtonControl extends ArrowControl
{
}
