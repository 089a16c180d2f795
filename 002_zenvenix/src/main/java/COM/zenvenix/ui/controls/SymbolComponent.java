package COM.zenvenix.ui.controls;

/**
 * The SymbolComponent class is the PaintedControl under the name the
 * field classes use for drawn symbols such as the cross.
 */

public abstract class SymbolComponent extends PaintedControl
{
}
