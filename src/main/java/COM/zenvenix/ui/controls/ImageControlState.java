/*
 * Image control state: text starts empty, border style 2, gap 0, with a normal image, a pressed
 * image and a selected flag.
 */
package COM.zenvenix.ui.controls;

import COM.zenvenix.ui.base.NdConstants;

import java.awt.Image;

class ImageControlState extends ControlState implements NdConstants
{

int borderStyle;
String text;
Image image;
int gap=0;
Image pressedImage;
boolean selected;

ImageControlState()
{
    text = "";
    borderStyle = 2;
    selected = false;
    pressedImage = null;
}

}
