package COM.zenvenix.ui.controls;

/**
 * The PaintedControl class is the PaintedButton under the name the
 * field classes use: a drawn button whose content is painted by
 * paintContent, with the static fillThickLine helper.
 */

public abstract class PaintedControl extends PaintedButton
{
}
