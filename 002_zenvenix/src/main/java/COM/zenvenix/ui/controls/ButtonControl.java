package COM.zenvenix.ui.controls;

/**
 * The ButtonControl class is the down pointing ArrowControl used as the
 * button that opens a field's editor control.
 *
 * @version $Revision: 1.11 $
 */

public class ButtonControl extends ArrowControl
{

public ButtonControl()
{
    super(DIRECTION_DOWN);
}

}
