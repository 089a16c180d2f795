/*
 * Holds a list entry's selected flag, text and items array; text starts empty.
 */
package COM.zenvenix.ui.controls;

import COM.zenvenix.ui.base.NdConstants;

class NdListItem extends ControlState implements NdConstants
{
   boolean selected;
   String  text;
   String  items[];

   /**
    * Instantiates a NdListItem.
    */
   NdListItem()
   {
      super();
      text = "";
   }
}
