/*
 * Item control state: checked starts false, the label empty, and the items array stays null until
 * set.
 */
package COM.zenvenix.ui.controls;

import COM.zenvenix.ui.base.NdConstants;

class ItemControlState extends ControlState implements NdConstants
{

boolean checked;
String label;
String [] items;

ItemControlState()
{
    checked = false;
    label = "";
}

}
