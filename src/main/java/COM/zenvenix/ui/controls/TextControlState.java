/*
 * Text control state: text starts empty, mode 1 and gap 3. Align, index, image and selected keep
 * Java defaults.
 */
package COM.zenvenix.ui.controls;

import COM.zenvenix.ui.base.NdConstants;

import java.awt.Image;

class TextControlState extends ControlState
                              implements NdConstants
{

int mode;
String text;
int align;
Image image;
int gap;
int index;
boolean selected;

TextControlState()
{
    text = "";
    mode = 1;
    gap = 3;
}

}
