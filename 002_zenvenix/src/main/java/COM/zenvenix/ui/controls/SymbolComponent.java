package COM.zenvenix.ui.controls;

/**
 * The SymbolComponent class is the PaintedControl under the name the
 * field classes use for drawn symbols such as the cross.
 *
 * @version $Revision: 6.6 $
 */

public abstract class SymbolComponent extends PaintedControl
{

public SymbolComponent()
{
    super();
}

}
